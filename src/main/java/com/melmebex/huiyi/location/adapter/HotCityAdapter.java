/*
 * Shows each hot city's name in a simple list row, inflating the layout only when no recycled view
 * is passed in and reusing that view otherwise.
 */
package com.melmebex.huiyi.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.adapter.BaseListAdapter;
import com.melmebex.huiyi.location.entity.UnionsBean;

public class HotCityAdapter extends BaseListAdapter<UnionsBean> {

    public HotCityAdapter(Context cnotext) {
        super(cnotext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items and context come from BaseListAdapter; position must lie within the item list.
        UnionsBean mHotCityInfo = items.get(position);
        if (convertView == null)
            convertView = View.inflate(context, R.layout.location_hotcityitem, null);
        TextView hotCity = ViewHolder.findView(convertView, R.id.hotcity);
        hotCity.setText(mHotCityInfo.getCity());
        return convertView;
    }

}
