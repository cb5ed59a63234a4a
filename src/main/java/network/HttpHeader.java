package network;

/**
 * One header line of a request.
 */
public interface HttpHeader {
}
