/*
 * Bridge handler that shows an action sheet offering Baidu Map and Amap navigation to a coordinate
 * pair taken from the JSON Coordinate array. A row's label gets an install hint when its package
 * is missing. On click, an installed app is opened with directions; otherwise a toast is shown and
 * the store page is opened through a market URI. The handler emits an empty string as soon as the
 * sheet is shown, not after the user picks a row.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.ralvolin.widget.ActionSheet;

import java.net.URISyntaxException;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapNavigationHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray coordinate = object.getJSONArray("Coordinate");
            // The array is final so that the click listener can capture it. In the Baidu latlng
            // parameter element 1 comes first and element 0 second, so the array is expected as
            // longitude then latitude. Fewer than two entries throws JSONException.
            final String[] coords = new String[]{coordinate.getString(0), coordinate.getString(1)};
            ActionSheet actionSheet = ActionSheet.create(container.getContext());
            String baiduMapTag = "百度地图";
            // Installation is checked here only to label the rows; the click handler checks again,
            // so the state at click time decides the action.
            if (!UrlUtils.isPackageInstalled(container.getContext(), "com.baidu.BaiduMap")) {
                baiduMapTag += "(点击安装)";
            }
            String amapTag = "高德地图";
            if (!UrlUtils.isPackageInstalled(container.getContext(), "com.autonavi.minimap")) {
                amapTag += "(点击安装)";
            }

            actionSheet.addItem(baiduMapTag);
            actionSheet.addItem(amapTag);
            actionSheet.setCancelText("取消");
            actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                @Override
                public void onButtonClick(View view, int position) {
                    // Positions follow the addItem order, so 0 is Baidu Map and 1 is Amap; any
                    // other position does nothing.
                    switch (position) {
                        case 0: {
                            if (UrlUtils.isPackageInstalled(container.getContext(), "com.baidu.BaiduMap")) {
                                try {
                                    // Intent.getIntent parses an intent: URI whose scheme and
                                    // package fragments target the Baidu Map app, asking for
                                    // driving directions with destination coordinates in the gcj02
                                    // type.
                                    Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + coords[1] + "," + coords[0] + "|name:我的目的地&mode=driving&region=北京&coord_type=gcj02&src=sampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    container.getContext().startActivity(intent);
                                } catch (URISyntaxException e) {
                                    // A malformed URI is only logged, so the sheet closes without
                                    // navigating.
                                    Logger.error("URISyntaxException", e.getMessage());
                                }
                            } else {
                                Toast.makeText(container.getContext(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                                try {
                                    // If no app can handle the market URI, startActivity throws
                                    // ActivityNotFoundException, and a second toast is shown
                                    // instead of the store page.
                                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    container.getContext().startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(container.getContext(), "您尚未安装应用市场,请前往下载", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        break;
                        case 1: {
                            if (UrlUtils.isPackageInstalled(container.getContext(), "com.autonavi.minimap")) {
                                try {
                                    // The launch uses the clicked view's context, while the app
                                    // name comes from the container's context; any failure is only
                                    // logged.
                                    UrlUtils.openAmap(view.getContext(), container.getContext().getString(R.string.app_name), coords[1], coords[0], "我的目的地");
                                } catch (Exception e) {
                                    Logger.error("Exception", e.getMessage());
                                }
                            } else {
                                Toast.makeText(container.getContext(), "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                                try {
                                    // Same store fallback as for Baidu Map, using the Amap package
                                    // id.
                                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    container.getContext().startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(container.getContext(), "您尚未安装应用市场,请前往下载", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        break;
                    }
                }
            });
            actionSheet.show();
        } catch (JSONException e) {
            // A missing Coordinate array or malformed data ends here, before any sheet is shown.
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
