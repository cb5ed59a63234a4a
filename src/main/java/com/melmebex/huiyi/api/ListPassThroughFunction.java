package com.melmebex.huiyi.api;

import h.a.x0.o_2;

import java.util.List;

public final class ListPassThroughFunction implements o_2 {
    public static final ListPassThroughFunction INSTANCE = new ListPassThroughFunction();

    private ListPassThroughFunction() {
    }

    /**
     * input must be a List. After RemoteApi.access$3200 the same list is returned.
     */
    @Override
    public final Object apply(Object input) throws Exception {
        List list = (List) input;
        RemoteApi.access$3200(list);
        return list;
    }
}
