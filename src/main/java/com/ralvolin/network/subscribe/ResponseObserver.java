package com.ralvolin.network.subscribe;

import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes an ApiResponse: a successful one goes to onSuccess, a failed one and any request error
 * to onError(ResponseError), which returns whether it handled the error.
 */
public abstract class ResponseObserver<T> implements Observer<ApiResponse<T>> {

    public abstract void onSuccess(ApiResponse<T> response);

    public boolean onError(ResponseError e) {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onError(new ResponseError(response.getResultCode(), response.getMsg(), null));
        }
    }

    @Override
    public void onError(Throwable t) {
        int code = t instanceof ApiException ? ((ApiException) t).getErrorCode() : -1;
        onError(new ResponseError(code, t.getMessage(), t));
    }

    @Override
    public void onComplete() {
    }
}
