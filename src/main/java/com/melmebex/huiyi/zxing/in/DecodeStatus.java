package com.melmebex.huiyi.zxing.in;

/**
 * Where the scan screen stands; NONE is a plain scan started from the app.
 */
enum DecodeStatus {
    NONE
}
