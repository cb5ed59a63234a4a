package com.ralvolin.network;

import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps an ApiResponse: its data on success, else an ApiException with its code and message.
 */
public class HttpResultFunc<T> implements Function<ApiResponse<T>, T> {
    @Override
    public T apply(ApiResponse<T> response) {
        if (!response.isSuccess()) {
            throw new ApiException(response.getResultCode(), response.getMsg());
        }
        return response.getData();
    }
}
