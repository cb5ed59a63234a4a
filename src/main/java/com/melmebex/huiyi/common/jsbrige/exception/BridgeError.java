/*
 * Checked exception type that declares no members of its own.
 */
package com.melmebex.huiyi.common.jsbrige.exception;

public class BridgeError extends Exception {

}
