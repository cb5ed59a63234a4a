// Stands in for crazysunj MultiTypeAdapter (not served by Maven Central).
package com.crazysunj.multitypeadapter.entity;

/** A row of a RecyclerViewAdapterHelper list: its item type picks the layout. */
public interface MultiHeaderEntity {
    long getId();

    long getHeaderId();

    int getItemType();
}
