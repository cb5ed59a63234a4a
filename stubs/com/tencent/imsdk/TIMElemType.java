// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

public enum TIMElemType {
    Text(1),
    Custom(4);

    private final int value;

    TIMElemType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
