/*
 * Binds menu entries into grid cells with an icon and title, and routes a tap to the entry's href.
 * Each tap is debounced and logged by functionType. The href is turned into a router URL through
 * UrlUtils.buildWebViewUrl, with the union id appended if missing, and opened with Routers. How a
 * route that is not found is handled depends on jumpType. For "3", the same URL is opened again
 * with an spm parameter. For other types, the page opens in BroswerActivity, either at the
 * absolute href or at a URL built under the H5 base, path and version.
 */
package com.melmebex.huiyi.home.ui.adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mzule.activityrouter.router.Routers
import com.melmebex.huiyi.R
import com.melmebex.huiyi.broswer.ui.BroswerActivity
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl
import com.melmebex.huiyi.common.umeng.MobileAgentUtils
import com.melmebex.huiyi.core.AppConfig
import com.melmebex.huiyi.api.ApiEndpoints
import com.melmebex.huiyi.util.UrlUtils
import com.melmebex.huiyi.home.entity.MenuDataInfo
import com.ralvolin.android.utils.UiUtils

class OldAgeVersionHomeMenuAdapter : BaseQuickAdapter<MenuDataInfo, BaseViewHolder>(R.layout.item_old_home_menu_hospital){
    override fun convert(baseViewHolder: BaseViewHolder, menuDataInfo: MenuDataInfo) {
        baseViewHolder.getView<LinearLayout>(R.id.layout_grid).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Repeat taps within 1000, as judged by UiUtils, are ignored.
                if (UiUtils.isFastClickWithin(1000)) return
                MobileAgentUtils.onClickOldVersionMenu(mContext,menuDataInfo.functionType)
                // Putting the literal first keeps a null jumpType on the else branch instead of
                // throwing.
                if ("3" == menuDataInfo.jumpType) {
                    // A null href becomes an empty string before the union id is appended.
                    val routeUrl = UrlUtils.appendUnionIdIfMissing(if (menuDataInfo.href == null) "" else UrlUtils.buildWebViewUrl(menuDataInfo.href))
                    Routers.open(mContext, routeUrl, object : RouterCallbackImpl() {
                        override fun notFound(context: Context, uri: Uri) {
                            val retryUrl = UrlUtils.appendUnionIdIfMissing(
                                if (menuDataInfo.href == null) "" else UrlUtils.buildWebViewUrl(menuDataInfo.href))
                            // The retry rebuilds the same URL, adds an spm parameter with an empty
                            // value, and opens it with no callback, so a second miss is not
                            // handled here.
                            Routers.open(context, UrlUtils.appendSpmParam(retryUrl,""))
                        }
                    })
                } else {
                    // 如果 href 不是绝对路径，自动拼接 H5 host
                    val baseUrl: String = ApiEndpoints.getH5BaseUrl()
                    val version: String = AppConfig.getInstance().h5VersionOrDefault
                    // This is built before routing so that notFound can use it. For example, base
                    // "B/", version "V" and href "a/b" give "B/examplecorp/h5-cli/V/a/b" plus the
                    // union id.
                    val h5Url = UrlUtils.appendUnionIdIfMissing(StringBuilder().append(baseUrl).append("examplecorp/h5-cli/").append(version).append("/").append(menuDataInfo.href).toString())


                    Routers.open(mContext, UrlUtils.appendUnionIdIfMissing(
                        if (menuDataInfo.href == null) "" else UrlUtils.buildWebViewUrl(menuDataInfo.href))
                        , object : RouterCallbackImpl() {
                        override fun notFound(context: Context, uri: Uri) {
                                    // An href that starts with "http" is used as given. Any other
                                    // href uses h5Url. Both get an empty spm parameter.
                                    BroswerActivity.launch(mContext as Activity?,  UrlUtils.appendSpmParam(
                                            if (menuDataInfo.href != null && menuDataInfo.href.startsWith("http")) UrlUtils.appendUnionIdIfMissing(menuDataInfo.href) else h5Url, ""
                                        ))
                        }
                    })
                }
            }
        })
        // The icon URL is trimmed before loading, and icon must be non-null here.
        Glide.with(mContext).load(menuDataInfo.icon.trim()).into(baseViewHolder.getView<ImageView>(R.id.img_grid))
        baseViewHolder.getView<TextView>(R.id.tv_title_grid).text = menuDataInfo.title
    }
}
