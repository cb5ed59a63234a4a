/*
 * Maps an IM token response to its token string, giving an empty string when the response or its
 * token is null so later steps never receive null.
 */
package com.melmebex.huiyi.home.ui.activity;

import com.melmebex.huiyi.im.entity.IMTokenBean;

import io.reactivex.functions.Function;

class ImTokenExtractor implements Function<IMTokenBean, String> {
  final MainActivity activity;

  ImTokenExtractor(MainActivity activity) {
    this.activity = activity;
  }

  @Override public String apply(IMTokenBean imTokenBean) throws Exception {
    return imTokenBean != null && imTokenBean.token != null ? imTokenBean.token : "";
  }
}
