package com.melmebex.huiyi.common.response;

/**
 * The envelope of the Tencent map web API: status 0 is success.
 */
public class ResponseTencent<T> {
    private int status;
    private String message;
    private T result;

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
