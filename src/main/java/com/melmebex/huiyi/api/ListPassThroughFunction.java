package com.melmebex.huiyi.api;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListPassThroughFunction implements Function {
    public static final ListPassThroughFunction INSTANCE = new ListPassThroughFunction();

    private ListPassThroughFunction() {
    }

    /**
     * input must be a List; the same list is returned.
     */
    @Override
    public final Object apply(Object input) throws Exception {
        List list = (List) input;
        return list;
    }
}
