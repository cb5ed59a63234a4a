// Stands in for crazysunj MultiTypeAdapter (not served by Maven Central).
package com.crazysunj.multitypeadapter.helper;

import android.support.v7.widget.RecyclerView;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.List;

/** The stand-in refreshes on the calling thread; see RecyclerViewAdapterHelper. */
public abstract class AsynAdapterHelper<T extends MultiHeaderEntity, A extends RecyclerView.Adapter>
        extends RecyclerViewAdapterHelper<T, A> {
    public AsynAdapterHelper(List<T> data) {
        super(data);
    }

    public AsynAdapterHelper(List<T> data, int level) {
        super(data, level);
    }
}
