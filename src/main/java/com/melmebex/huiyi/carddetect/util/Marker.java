/*
 * An interface with no members; implementing it adds no methods.
 */
package com.melmebex.huiyi.carddetect.util;

public interface Marker {

}
