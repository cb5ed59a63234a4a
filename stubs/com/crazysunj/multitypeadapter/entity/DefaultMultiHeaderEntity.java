// Stands in for crazysunj MultiTypeAdapter (not served by Maven Central).
package com.crazysunj.multitypeadapter.entity;

/** A row that belongs to no sticky header group. */
public abstract class DefaultMultiHeaderEntity implements MultiHeaderEntity {
    @Override
    public long getHeaderId() {
        return -1;
    }
}
