// Stands in for crazysunj MultiTypeAdapter (not served by Maven Central).
package com.crazysunj.multitypeadapter.entity;

import java.util.List;

/** What one level (module) of a RecyclerViewAdapterHelper holds: its rows, header and footer. */
public class LevelData<T> {
    private final List<T> data;
    private final T header;
    private final T footer;

    public LevelData(List<T> data, T header, T footer) {
        this.data = data;
        this.header = header;
        this.footer = footer;
    }

    public List<T> getData() {
        return data;
    }

    public T getHeader() {
        return header;
    }

    public T getFooter() {
        return footer;
    }
}
