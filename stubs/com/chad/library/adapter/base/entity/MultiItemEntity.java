// Stands in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central; 3.x+ is AndroidX).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
