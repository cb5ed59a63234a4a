package com.ralvolin.network.response;

/**
 * The envelope of the tms/h5 pages: {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class TmsResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
