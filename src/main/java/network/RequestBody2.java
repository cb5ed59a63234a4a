package network;

/**
 * A request body, superseded by anet's BodyEntry.
 */
public interface RequestBody2 {
}
