/*
 * Two int constants: typeOne equals 1 and typeTwo equals 2.
 */
package com.melmebex.huiyi.core;

public class ModeFlags {
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
}
