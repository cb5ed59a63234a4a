// Stands in for Huawei HMSAgent (source that Huawei's tool generated into apps, not served on Maven Central; push host not rebuilt).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /** 0 means connected. */
    void onConnect(int rst);
}
