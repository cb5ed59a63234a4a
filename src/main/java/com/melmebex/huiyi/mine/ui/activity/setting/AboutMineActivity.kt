/*
 * Builds the about-us settings screen. setData fills the app and H5 version labels and the Wi-Fi
 * update switch from AppConfig, then initMineList keeps the last config entry's column items that
 * pass MineItemFilter, or closes the screen when there are none. Click handlers open the feature
 * introduction, a location screen on a fast double tap, an update check through RemoteApi, and
 * browser pages for the legal and privacy items. The legal and privacy handlers read list, which
 * initMineList fills.
 */
package com.melmebex.huiyi.mine.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.SwitchCompat
import android.widget.FrameLayout
import android.widget.TextView
import com.melmebex.huiyi.R
import com.melmebex.huiyi.broswer.ui.BroswerActivity
import com.melmebex.huiyi.common.ui.AppBarActivity
import com.melmebex.huiyi.core.AppConfig
import com.melmebex.huiyi.core.UrlConfig
import com.melmebex.huiyi.api.RemoteApi
import com.melmebex.huiyi.util.UrlUtils as Utils
import com.melmebex.huiyi.format.MineItemFilter
import com.melmebex.huiyi.home.ui.activity.UpdateActivity
import com.melmebex.huiyi.location.ui.activity.LocationActivity
import com.melmebex.huiyi.mine.entity.MineItem
import com.ralvolin.android.utils.ToastUtils
import com.ralvolin.android.utils.UiUtils

class AboutMineActivity : AppBarActivity() {

    companion object {
        /**
         * Opens this screen from the given activity, with no extras or flags.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, AboutMineActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun checkUpdateVersion(activity: Activity) {
        // Rapid repeat taps are dropped so only one request goes out; a failed request prints
        // its stack trace and shows a short notice.
        if (UiUtils.isFastClick()) return

        // On success, a bean flagged isUpdate opens UpdateActivity with that bean; otherwise a
        // centered toast says the app is already up to date.
        RemoteApi.getUpdateInfo().subscribe({ updateBean ->
            if (updateBean.isUpdate) {
                UpdateActivity.lauch(activity, updateBean)
            } else {
                ToastUtils.showCenteredText(activity, "当前已经是最新版本")
            }
        }, { throwable ->
            throwable.printStackTrace()
            ToastUtils.showCenteredText(activity, "检查更新失败")
        })
    }

    /**
     * Holds the filtered column items. It stays null until initMineList gets past its empty
     * checks, and the legal and privacy click handlers read it.
     */
    var list: MutableList<MineItem>? = null

    private fun goToNext(v: Activity, nextUrl: String) {
        BroswerActivity.launch(v, nextUrl)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_about_mine
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.fl_function_introduction_view)!!.setOnClickListener { view ->
            if (UiUtils.isFastClick()) {
                return@setOnClickListener
            }

            FunctionIntroductionActivity.Companion.start(context as Activity)
        }
        // 点击安卓的版本信息
        this.findViewById<FrameLayout>(R.id.layout_android_version)!!.setOnClickListener {
            // The location screen opens only on a tap that UiUtils reports as a fast double click;
            // a single tap does nothing.
            if (UiUtils.isFastDoubleClick()) {
                LocationActivity.launch(context)
            }
        }

        findViewById<FrameLayout>(R.id.fl_check_update)!!.setOnClickListener {
            checkUpdateVersion(this)
        }

        // Each toggle writes straight to AppConfig, so the state that setData loads is saved on
        // every change.
        findViewById<SwitchCompat>(R.id.set_toggle)!!.setOnCheckedChangeListener { _, isChecked ->
            AppConfig.getInstance().setAllowWifiUpdate(isChecked)
        }

        // 法律条款与隐私声明
        findViewById<TextView>(R.id.tv_law)!!.setOnClickListener {
            // One browser page opens for each item whose title matches the legal notice title, so
            // two matching items open it twice and no match opens nothing.
            list!!.forEachIndexed { _, item ->
                if (item.title == "法律须知") {
                    // The union id is appended only when the built agreement URL does not already
                    // carry it.
                    val nextUrl = Utils.appendUnionIdIfMissing(Utils.buildUserAgreementUrl())
                    goToNext(context as Activity, nextUrl)
                }
            }
        }
        findViewById<TextView>(R.id.tv_privacy)!!.setOnClickListener {
            list!!.forEachIndexed { _, item ->
                if (item.title == "隐私声明") {
                    val nextUrl = Utils.appendUnionIdIfMissing(Utils.buildPrivacyPolicyUrl())
                    goToNext(context as Activity, nextUrl)
                }
            }
        }
    }

    private fun initMineList(){
        val mineTests = UrlConfig.current().mineTests
        // With no config, no entries or a null last entry there is nothing to show, so the screen closes
        // before list is set.
        if (mineTests == null || mineTests.lastOrNull() == null) {
            finish()
            return
        }

        // 获取最后一个元素对应的列表
        list = mineTests.last().column
        // 筛选出符合条件的项
        val iterator = list!!.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val isUnionAllowed = MineItemFilter.isUnionAllowed(item) // 渠道是否放开

            // An item is kept only when its channel is allowed and isVersionTooLow returns true.
            // For example, an allowed item whose version check returns false is removed. Removal
            // goes through the iterator, which edits list in place.
            if (!(isUnionAllowed && MineItemFilter.isVersionTooLow(item))) {
                iterator.remove()
            }
        }
    }
    private fun setData() {
        // The H5 label shows "H5 " followed by whatever h5VersionOrDefault returns.
        findViewById<TextView>(R.id.android_version)!!.text = Utils.getAppVersionName(context)
        findViewById<TextView>(R.id.h5_version)!!.text = "H5 ${AppConfig.getInstance().h5VersionOrDefault}"
        // 切换开关
        findViewById<SwitchCompat>(R.id.set_toggle)!!.isChecked = AppConfig.getInstance().isAllowWifiUpdate()
    }


    override fun initData() {
        // setData runs first, so the labels and the switch are filled even when initMineList then
        // finishes the activity.
        setData()
        initMineList()
    }

    override fun initView() {
        setTitle("关于我们")
        this.setAppBarStyle(4)
    }
}
