// Stands in for Huawei HMSAgent (source that Huawei's tool generated into apps, not served on Maven Central; push host not rebuilt).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    /** 0 means the token request was accepted; the token itself would arrive later. */
    void onResult(int rtnCode);
}
