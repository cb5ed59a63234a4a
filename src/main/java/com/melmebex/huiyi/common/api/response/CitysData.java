/*
 * Wraps a single list of UnionsBean. The getter returns the stored list itself, which is null
 * until set.
 */
package com.melmebex.huiyi.common.api.response;

import com.melmebex.huiyi.location.entity.UnionsBean;

import java.util.List;

public class CitysData {
    private List<UnionsBean> unions;

    public List<UnionsBean> getUnions() {
        return unions;
    }

    public void setUnions(List<UnionsBean> unions) {
        this.unions = unions;
    }
}
