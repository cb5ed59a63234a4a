/*
 * Classifies a throwable as a network failure when it is a connection, socket, timeout,
 * unknown-host or Retrofit HTTP error; null counts as no error.
 */
package com.melmebex.huiyi.cache.disk;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;

/**
 * 网络异常判断
 */
public final class NetworkErrors {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final NetworkErrors INSTANCE = new NetworkErrors();

    private NetworkErrors() {
    }

    /**
     * is a network error?
     */
    public final boolean isNetworkError(@Nullable Throwable throwable) {
        if (throwable == null) {
            return false;
        } else
            return throwable instanceof ConnectException || throwable instanceof SocketException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException || throwable instanceof HttpException;
    }
}
