package com.melmebex.huiyi.api;

import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.util.LocationUtils;

import io.reactivex.functions.Function;

import java.util.List;

public final class PrefixedListFunction implements Function {
    public final String latitude;
    public final String longitude;

    public PrefixedListFunction(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * input must be a List of NewHomeItem. Each item gets its distance from the point (latitude,
     * longitude), as in RemoteApi.getCorpList, and the same list is returned.
     */
    @Override
    public final Object apply(Object input) throws Exception {
        List<NewHomeItem> list = (List<NewHomeItem>) input;
        for (NewHomeItem item : list) {
            item.setDistance(LocationUtils.getDistance(latitude, longitude, item.getLat(), item.getLng()));
        }
        return list;
    }
}
