// Stands in for the Alipay SDK's H5PayResultModel (com.alipay.sdk:alipaysdk-android): the outcome
// of an H5 payment with the page to return to.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}
