package com.melmebex.huiyi.api.service;

/**
 * Scan service (ApiEndpoints.tpsBaseUrl). RemoteApi builds it but calls nothing on it.
 */
public interface ScanApi {
}
