/*
 * Declares a class with no fields or methods of its own.
 */
package com.melmebex.huiyi.devices.entity;

public class BongData {
}
