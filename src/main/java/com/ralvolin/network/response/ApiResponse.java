/*
 * The fields have no setters here, so they keep their defaults (false, 0, null) until a
 * deserializer fills them. getMsg and getMessage both return msg.
 */
package com.ralvolin.network.response;

/**
 * The server's envelope: {"success":true,"resultCode":100,"msg":"...","data":...}.
 */
public class ApiResponse<T> {
    private boolean success;
    private int resultCode;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
