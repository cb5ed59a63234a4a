/*
 * Holds one String id in a package-visible field with public accessors.
 */
package com.melmebex.huiyi.im.entity;

public class GoingOrder {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
