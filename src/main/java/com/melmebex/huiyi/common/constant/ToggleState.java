/*
 * Integer values for an on/off state: 1 means on and 0 means off.
 */
package com.melmebex.huiyi.common.constant;

public interface ToggleState {
    int ON = 1;
    int OFF = 0;
}
