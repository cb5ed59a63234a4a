package com.melmebex.huiyi.common.entity;

/**
 * The "openscreenAnimation" config item: its key and the JSON of its options.
 */
public class OpenscreenAnimation {
    private String value;
    private String optionValue;

    public String getValue() {
        return value;
    }

    public String getOptionValue() {
        return optionValue;
    }
}
