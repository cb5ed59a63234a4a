/*
 * Binds each hospital record into an item_old_home_hospital row and makes the row open that
 * hospital's home page. On each bind, a click listener is set on the row container. Glide loads
 * the logo, and the name and distance text are filled in. The star badge, distance row, tags and
 * divider are then shown or hidden from the record's fields. Every visibility toggle sets both
 * states because rows are reused for different records.
 */
package com.melmebex.huiyi.home.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmebex.huiyi.R
import com.melmebex.huiyi.common.umeng.MobileAgentUtils
import com.melmebex.huiyi.home.entity.OldAgeVersionHomeHospitalData
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity
import com.ralvolin.android.utils.UiUtils

class OldAgeVersionHomeAdapter : BaseQuickAdapter<OldAgeVersionHomeHospitalData, BaseViewHolder>(R.layout.item_old_home_hospital){
    override fun convert(baseViewHolder: BaseViewHolder, hospital: OldAgeVersionHomeHospitalData?) {
        baseViewHolder.getView<RelativeLayout>(R.id.item_contain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When UiUtils reports a repeat tap within 1000, the click does nothing: no event
                // is logged and no page opens.
                if (UiUtils.isFastClickWithin(1000)) {
                    return
                }
                MobileAgentUtils.onEvent(mContext, "HospitalList", null);
                // The adapter's context must be an Activity and the bound record non-null here, or
                // the cast or !! throws.
                HospitalHomePageActivity.start(mContext as Activity, hospital!!.corpId)
            }
        })
        Glide.with(mContext).load(hospital?.corpLogo).into(baseViewHolder.getView<ImageView>(R.id.item_home_icon))
        baseViewHolder.getView<TextView>(R.id.item_home_name).text = hospital?.name
        // The distance is shown with a km suffix, e.g. dis 2.5 gives "2.5km".
        baseViewHolder.getView<TextView>(R.id.item_home_dis).text = "${hospital?.dis}km"

        // A null record or null isStar counts as false, so the badge is hidden.
        if (hospital?.isStar == true){
            baseViewHolder.getView<ImageView>(R.id.wait_online).visibility = View.VISIBLE
        }else{
            baseViewHolder.getView<ImageView>(R.id.wait_online).visibility = View.GONE
        }
        // 判断距离 何时展示或隐藏
        val llDistance = baseViewHolder.getView<LinearLayout>(R.id.ll_distance)
        // The row hides when the distance is exactly 0.0 or either coordinate is null or empty,
        // e.g. lat "" hides it even with dis 3.0.
        if(hospital?.dis == 0.0 || hospital?.lat.isNullOrEmpty() || hospital?.lng.isNullOrEmpty()){
            llDistance.visibility = View.GONE
        }else{
            llDistance.visibility = View.VISIBLE
        }
        // 标签
        val tvTags = baseViewHolder.getView<TextView>(R.id.item_home_tags)
        val divider = baseViewHolder.getView<View>(R.id.view_divider)
        // The tags text and its divider are always shown or hidden together.
        if (hospital?.corpTags.isNullOrEmpty()){
            tvTags.visibility = View.GONE
            divider.visibility = View.GONE
        }else {
            divider.visibility = View.VISIBLE
            tvTags.visibility = View.VISIBLE
            tvTags.text = hospital?.corpTags
        }
    }
}
