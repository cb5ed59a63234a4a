package com.ralvolin.network.exception;

/**
 * A server answer that reports failure: its result code and message.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
