// Stands in for the Alipay SDK's H5PayCallback (com.alipay.sdk:alipaysdk-android): the answer to a
// taken-over H5 payment.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
