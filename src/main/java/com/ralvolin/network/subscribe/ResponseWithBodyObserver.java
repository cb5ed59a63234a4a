package com.ralvolin.network.subscribe;

import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * Like ResponseObserver, but keeps the whole HTTP response (headers, cookies): any answer with a
 * body goes to onSuccess, whose body the caller checks; an HTTP failure or a request error goes to
 * onError(ResponseError).
 */
public abstract class ResponseWithBodyObserver<T> implements Observer<Response<ApiResponse<T>>> {

    public abstract void onSuccess(Response<ApiResponse<T>> response);

    public boolean onError(ResponseError e) {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<ApiResponse<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            onError(new ResponseError(response.code(), response.message(), null));
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(new ResponseError(-1, t.getMessage(), t));
    }

    @Override
    public void onComplete() {
    }
}
