package com.ralvolin.network.subscribe;

/**
 * A failed request as a response observer sees it: the server's result code (or -1 when the
 * request itself failed), its message, and the failure that caused it, if any.
 */
public class ResponseError extends Exception {
    private final int code;

    public ResponseError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
