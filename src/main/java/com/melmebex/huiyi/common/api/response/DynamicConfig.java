/*
 * Holds one list of strings, navgationBarHidden, and a toString that delegates to the list's own
 * toString.
 */
package com.melmebex.huiyi.common.api.response;

import java.util.List;

public class DynamicConfig {
    private List<String> navgationBarHidden;

    public List<String> getNavgationBarHidden() {
        return navgationBarHidden;
    }

    public void setNavgationBarHidden(List<String> navgationBarHidden) {
        this.navgationBarHidden = navgationBarHidden;
    }

    @Override
    public String toString() {
        // A null list prints as navgationBarHidden=null.
        return "DynamicConfig{" +
                "navgationBarHidden=" + navgationBarHidden +
                '}';
    }
}
