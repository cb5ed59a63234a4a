package com.ralvolin.network;

/**
 * Unwraps the scan answers, which use the same envelope as every other call.
 */
public class ScanHttpResultFunc<T> extends HttpResultFunc<T> {
}
