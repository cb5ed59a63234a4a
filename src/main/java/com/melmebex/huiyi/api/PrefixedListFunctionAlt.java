package com.melmebex.huiyi.api;

import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.util.LocationUtils;

import io.reactivex.functions.Function;

import java.util.List;

public final class PrefixedListFunctionAlt implements Function {
    public final String first;
    public final String second;

    public PrefixedListFunctionAlt(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * input must be a List of NewHomeItem. Each item gets its distance from the point (first,
     * second), latitude then longitude, as in RemoteApi.getNearbyServices, and the same list is
     * returned.
     */
    @Override
    public final Object apply(Object input) throws Exception {
        String first = this.first;
        String second = this.second;
        List<NewHomeItem> list = (List<NewHomeItem>) input;
        for (NewHomeItem item : list) {
            item.setDistance(LocationUtils.getDistance(first, second, item.getLat(), item.getLng()));
        }
        return list;
    }
}
