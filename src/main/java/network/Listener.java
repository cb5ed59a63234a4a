package network;

/**
 * Common type of the request callbacks in ResponseListeners.
 */
public interface Listener {
}
