package com.melmebex.huiyi.api;

import h.a.x0.o_2;

import java.util.List;

public final class PrefixedListFunctionAlt implements o_2 {
    public final String first;
    public final String second;

    public PrefixedListFunctionAlt(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * input must be a List. It goes to RemoteApi.access$6900 with first and second, and the same
     * list is returned.
     */
    @Override
    public final Object apply(Object input) throws Exception {
        String first = this.first;
        String second = this.second;
        List list = (List) input;
        RemoteApi.access$6900(first, second, list);
        return list;
    }
}
