package shortcut.badge;

/**
 * Thrown when a launcher badge cannot be applied.
 */
public class BadgeException extends Exception {
    public BadgeException(String message) {
        super(message);
    }
}
