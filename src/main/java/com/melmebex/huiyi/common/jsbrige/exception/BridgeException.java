/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.melmebex.huiyi.common.jsbrige.exception;

public class BridgeException extends Exception {
    public BridgeException(String errMsg) {
        super(errMsg);
    }
}
