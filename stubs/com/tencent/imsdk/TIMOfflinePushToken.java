// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

/** A phone vendor's push token with the IM console's id of that vendor's channel. */
public class TIMOfflinePushToken {
    final long businessId;
    final String token;

    public TIMOfflinePushToken(long businessId, String token) {
        this.businessId = businessId;
        this.token = token;
    }
}
