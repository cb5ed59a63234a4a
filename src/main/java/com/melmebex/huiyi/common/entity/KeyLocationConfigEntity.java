package com.melmebex.huiyi.common.entity;

/**
 * The location key config item, by config name.
 */
public class KeyLocationConfigEntity {
    private AddressKey addressKey;

    public AddressKey getAddressKey() {
        return addressKey;
    }
}
