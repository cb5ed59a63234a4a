package com.ralvolin.network;

import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.TmsResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps a TmsResponse: its data on success, else an ApiException with its code and message.
 */
public class TmsHttpResultFunc<T> implements Function<TmsResponse<T>, T> {
    @Override
    public T apply(TmsResponse<T> response) {
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        return response.getData();
    }
}
