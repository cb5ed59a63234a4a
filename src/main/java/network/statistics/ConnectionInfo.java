package network.statistics;

/**
 * Statistics of one connection, handed to response callbacks.
 */
public class ConnectionInfo {
}
