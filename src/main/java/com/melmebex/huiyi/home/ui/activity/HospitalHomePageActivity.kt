/*
 * Shows one hospital's home page for the corp id it is started with, reloading that page through
 * the presenter on every onResume. The contract's view callbacks (setTopBannerData, setBannerData,
 * setNoticeData, setFunctionMenuData, showRetry) then fill or reset the views. The bean's
 * functions list is split in place: its first entry feeds the column grid and the rest feed the
 * vertical list, so showFunctionGrid must read it before showHomeList removes it. Scrolling stores
 * the offset in scrollY and fades the header from a transparent, white-on-image style to an opaque
 * white one. Two flags stop the notice dialog and the grid divider from repeating when the same
 * activity reloads.
 */
package com.melmebex.huiyi.home.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Outline
import android.os.Build
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.melmebex.huiyi.R
import com.melmebex.huiyi.base.BaseMvpActivity
import com.melmebex.huiyi.broswer.ui.BroswerActivity
import com.melmebex.huiyi.core.AppConfig
import com.melmebex.huiyi.core.stats.SpmReports
import com.melmebex.huiyi.util.UrlUtils
import com.melmebex.huiyi.common.widget.CustomDialogLeftText
import com.melmebex.huiyi.common.widget.ContentViewHolder
import com.melmebex.huiyi.common.widget.banner.AppAdBannerHolder
import com.melmebex.huiyi.home.entity.HospitalHomePageBean
import com.melmebex.huiyi.home.entity.HospitalNoticeData
import com.melmebex.huiyi.home.ui.adapter.HospitalHomePageAdapter
import com.melmebex.huiyi.home.ui.adapter.HospitalHomePageMenuAdapter
import com.melmebex.huiyi.home.ui.contract.HospitalHomePageContract
import com.melmebex.huiyi.home.ui.widget.DividerGridItemDecoration
import com.melmebex.huiyi.home.ui.widget.LooperView
import com.melmebex.huiyi.search.ui.activity.SearchActivity
import com.melmebex.huiyi.searches.entity.AppAd
import com.ralvolin.android.utils.UiUtils

class HospitalHomePageActivity : BaseMvpActivity<HospitalHomePageContract.Presenter>(), HospitalHomePageContract.View {

    /**
     * Hospital id read from the launch intent; it is passed to every load, to the menu and list
     * adapters, and to the search and hospital-index links.
     */
    private var mCorpId: String = ""
    /**
     * Last vertical offset reported by the NestedScrollView, read by setScrollTopView to choose
     * and blend the header style.
     */
    private var scrollY = 0
    /**
     * Set once the tip dialog has been shown, so later onResume reloads of this activity do not
     * pop it again.
     */
    private var hasShowNotice = false
    /**
     * Keeps the two-column divider and padding from being added twice, since showFunctionGrid runs
     * on every reload and addItemDecoration stacks decorations.
     */
    private var hasSetItemDecoration = false

    /**
     * Each view is looked up on first use and asserted non-null, so touching one before the
     * content view is set, or with a layout lacking the id, throws.
     */
    private val toolBar by lazy { findViewById<View>(R.id.toolBar)!! }
    private val ivBackIcon by lazy { findViewById<ImageView>(R.id.ivBackIcon)!! }
    private val tvHospitalTitle by lazy { findViewById<TextView>(R.id.tvHospitalTitle)!! }
    private val ivGoHospital by lazy { findViewById<TextView>(R.id.ivGoHospital)!! }
    private val flSearch by lazy { findViewById<View>(R.id.flSearch)!! }
    private val rlSearch by lazy { findViewById<View>(R.id.rlSearch)!! }
    private val search_icon by lazy { findViewById<ImageView>(R.id.search_icon)!! }
    private val et_search by lazy { findViewById<TextView>(R.id.et_search)!! }
    private val contentHospitalHomePage by lazy { findViewById<ContentViewHolder>(R.id.contentHospitalHomePage)!! }
    private val svHospitalHomePage by lazy { findViewById<NestedScrollView>(R.id.svHospitalHomePage)!! }
    private val FlHospitalHomePageTopView by lazy { findViewById<View>(R.id.FlHospitalHomePageTopView)!! }
    private val hospitalHomePageTopBanner by lazy { findViewById<ConvenientBanner<AppAd.AdListBean>>(R.id.hospitalHomePageTopBanner)!! }
    private val rvGridList by lazy { findViewById<RecyclerView>(R.id.rvGridList)!! }
    private val flLooperview by lazy { findViewById<View>(R.id.flLooperview)!! }
    private val looperview by lazy { findViewById<LooperView>(R.id.looperview)!! }
    private val hospitalHomePageBanner by lazy { findViewById<ConvenientBanner<AppAd.AdListBean>>(R.id.hospitalHomePageBanner)!! }
    private val rvHospitalHomePage by lazy { findViewById<RecyclerView>(R.id.rvHospitalHomePage)!! }

    companion object {
        /**
         * Puts the corp id under the "corpId" extra, the same key dealIntent reads back.
         */
        fun start(activity: Activity, corpId: String) {
            with(Intent(activity, HospitalHomePageActivity::class.java)) {
                putExtra("corpId", corpId)
                activity.startActivity(this)
            }
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .titleBar(toolBar)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * Used as the prefix of every spm tag here and appended to outgoing banner URLs.
     */
    override fun pageName() = "android.hospitalV1"

    override fun createPresenter(): HospitalHomePageContract.Presenter {
        return HospitalHomePageContract.Presenter(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.hospital_homepage_activity
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun dealIntent() {
        super.dealIntent()
        // The key must match the one used in start(). If the extra is missing, mCorpId stays
        // empty.
        val corpId = intent.getStringExtra("corpId")
        if (corpId != null) {
            mCorpId = corpId
        }
    }

    /**
     * The load runs on every resume, not once, so returning from another screen refreshes all
     * sections with the same mCorpId.
     */
    override fun onResume() {
        super.onResume()
        loadHospitalHomepage(mCorpId)
    }

    override fun initData() {

    }

    override fun initView() {
        setListeners()
    }

    /**
     * Error state: the header switches to the solid white style with a black back icon and title,
     * hides the search bar and the hospital link, and shows the retry view whose listener calls
     * loadHospitalHomepage again.
     */
    override fun showRetry() {
        ivGoHospital.visibility = View.INVISIBLE
        tvHospitalTitle.setTextColor(resources.getColor(R.color.black))
        ivBackIcon.setImageResource(R.drawable.ic_black_back)
        contentHospitalHomePage.showSystemError()
        toolBar.setBackgroundResource(R.color.white)
        flSearch.visibility = View.GONE
        contentHospitalHomePage.setParentContainerBg(R.color.color_EEEFF3)
    }

    /**
     * A null response or null ad list hides the middle banner; an empty but non-null list still
     * takes the else branch.
     */
    override fun setBannerData(data: AppAd?) {
        val banList = data?.adList
        if (banList == null) {
            hospitalHomePageBanner.visibility = View.GONE
        } else {
            // View outlines exist only from Lollipop, so on older systems the banner keeps square
            // corners; here it is clipped to a rect rounded by the w12 dimension.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                with(hospitalHomePageBanner) {
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(
                                0, 0, view.width, view.height,
                                this@HospitalHomePageActivity.resources.getDimensionPixelOffset(R.dimen.w12).toFloat()
                            )
                        }
                    }
                    clipToOutline = true
                }
            }
            // Looping and swiping only make sense with at least two pages; a single ad is shown
            // fixed.
            if (banList.size > 1) {
                hospitalHomePageBanner.setCanLoop(true)
                hospitalHomePageBanner.setManualPageable(true)
            } else {
                hospitalHomePageBanner.setCanLoop(false)
                hospitalHomePageBanner.setManualPageable(false)
            }
            // isTurning guards against restarting the timer when a reload refills a banner that is
            // already turning; pages advance every 5000 ms.
            if (hospitalHomePageBanner != null && !hospitalHomePageBanner.isTurning() && banList.size > 1) {
                hospitalHomePageBanner.startTurning(5000)
            }
            hospitalHomePageBanner.visibility = View.VISIBLE
            hospitalHomePageBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
                .setPages(CBViewHolderCreator<AppAdBannerHolder> { AppAdBannerHolder() }, banList)
                .setPageIndicator(
                    intArrayOf(
                        R.drawable.shape_indicator_personal_banner_normal,
                        R.drawable.shape_indicator_personal_banner_selected
                    )
                )
                .setOnItemClickListener(object : OnItemClickListener {
                    // Clicks within 1000 ms of the last are dropped. Each ad reports its first
                    // content's adId, and only a non-empty URL starting with "http" opens the
                    // browser, with the page name added as an spm parameter.
                    override fun onItemClick(position: Int) {
                        if (UiUtils.isFastClickWithin(1000)) return
                        val appAd = banList[position]
                        val firstContentBean = appAd.contentList[0]
                        val url = firstContentBean.redirectUrl
                        SpmReports.clickReport()
                            .spm("android.hospitalV1.functions.${firstContentBean.adId}").send()
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            BroswerActivity.launch(
                                this@HospitalHomePageActivity,
                                UrlUtils.appendSpmParam(url, pageName())
                            )
                        }
                    }
                })
        }
    }

    /**
     * Switches the page from the error look back to normal (white background, hospital link and
     * search visible) before filling the menus.
     */
    override fun setFunctionMenuData(data: HospitalHomePageBean) {
        contentHospitalHomePage.setParentContainerBg(R.color.white)
        ivGoHospital.visibility = View.VISIBLE
        contentHospitalHomePage.showLoading()
        flSearch.visibility = View.VISIBLE
        if (data.functions != null) {
            // Removing through the iterator deletes every windowsTypeLevel 2 function from
            // data.functions in place without a concurrent-modification error; the grid and the
            // list both see only the remaining entries.
            val iterator = data.functions.iterator()
            while (iterator.hasNext()) {
                val function = iterator.next()
                if (function.windowsTypeLevel == 2) {
                    iterator.remove()
                }
            }
            // The title is set only when functions is non-null, so a null list leaves the previous
            // title.
            setHospitalTitleName(data)
            // Order matters: showFunctionGrid takes functions[0], then showHomeList removes it and
            // shows the rest. With [A, B, C] the grid shows A and the list shows B and C; with
            // only [A] the list is empty.
            if (data.functions.isNotEmpty()) {
                showFunctionGrid(data)
                showHomeList(data)
            } else {
                rvGridList.visibility = View.GONE
            }
        } else {
            rvGridList.visibility = View.GONE
        }
        // The notice shows at most once per activity instance, and only for non-empty tip text.
        if (!TextUtils.isEmpty(data.tipContent) && !hasShowNotice) {
            hasShowNotice = true
            var tip = data.tipContent
            // The HTML line breaks are dropped, and each run of four &nbsp; becomes one full-width
            // space before the text is trimmed.
            tip = tip.replace("<br/>", "")
            tip = tip.replace("&nbsp;&nbsp;&nbsp;&nbsp;", "　")
            showNoticeDialog(tip.trim())
        }
    }

    private fun showNoticeDialog(notice: String) {
        val dialog = CustomDialogLeftText.Builder(this)
            .setTitle("通知")
            .setMessage(notice)
            .setNegativeButton("确定") { dialogInterface, _ -> dialogInterface.dismiss() }.create()
        // Only the button closes the dialog; touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Below the h15 offset the header stays transparent; past it the header turns white and its
     * alpha grows with the distance over h30. If h15 were 45 px and h30 90 px, scrollY 90 gives
     * (90 − 45) / 90 = 0.5 alpha and scrollY 200 is capped at 1.
     */
    private fun setScrollTopView() {
        val afterMargin = resources.getDimensionPixelOffset(R.dimen.h15)
        if (scrollY >= afterMargin) {
            ivBackIcon.setImageResource(R.drawable.ic_black_back)
            flSearch.setBackgroundColor(resources.getColor(R.color.white))
            tvHospitalTitle.setTextColor(resources.getColor(R.color.black))
            toolBar.setBackgroundColor(resources.getColor(R.color.white))
            val height = resources.getDimensionPixelOffset(R.dimen.h30)
            // Integer subtraction is converted to float before division, so the fraction is not
            // truncated to 0.
            val percent = Math.min((scrollY - afterMargin).toFloat() / height, 1f)
            with(toolBar) {
                this.alpha = percent
            }
            with(flSearch) {
                this.alpha = percent
            }
            with(rlSearch) {
                this.alpha = percent
            }
            with(rlSearch) {
                this.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_hospital_homepage_search_bg2))
            }
            // The hospital link is recoloured and gets the black arrow, sized to its intrinsic
            // bounds, because setCompoundDrawables draws nothing without bounds.
            ivGoHospital.setTextColor(resources.getColor(R.color.colorPrimary))
            val arrowDrawable = resources.getDrawable(R.mipmap.icon_hospitalhome_blackarrow)
            arrowDrawable.setBounds(
                0,
                0,
                arrowDrawable.minimumWidth,
                arrowDrawable.minimumHeight
            )
            ivGoHospital.setCompoundDrawables(null, null, arrowDrawable, null);

            // The same percent drives the status bar toward dark icons, so it darkens in step with
            // the toolbar fade.
            ImmersionBar.with(this)
                .titleBar(toolBar)
                .statusBarDarkFont(true, percent)
                .init()
            search_icon.setImageDrawable(resources.getDrawable(R.drawable.icon_black_seach))
            et_search.setTextColor(resources.getColor(R.color.color_00_A1A7B3))
        } else {
            resetTopView()
        }
    }

    /**
     * Undoes everything setScrollTopView changes: full alpha, transparent backgrounds, white icons
     * and text, and light status bar icons.
     */
    private fun resetTopView() {
        flSearch.setBackgroundColor(resources.getColor(R.color.transparent))
        flSearch.alpha = 1f
        tvHospitalTitle.setTextColor(resources.getColor(R.color.white))
        ivBackIcon.setImageResource(R.mipmap.ic_left_white_back)
        toolBar.setBackgroundColor(resources.getColor(R.color.transparent))
        toolBar.alpha = 1f
        ImmersionBar.with(this)
            .titleBar(toolBar)
            .statusBarDarkFont(false)
            .init()
        rlSearch.alpha = 1f
        rlSearch.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_hospital_homepage_search_bg))
        ivGoHospital.setTextColor(resources.getColor(R.color.color_EEEFF3))
        val arrowDrawable = resources.getDrawable(R.mipmap.icon_go_white)
        arrowDrawable.setBounds(
            0,
            0,
            arrowDrawable.minimumWidth,
            arrowDrawable.minimumHeight
        )
        ivGoHospital.setCompoundDrawables(null, null, arrowDrawable, null)
        search_icon.setImageDrawable(resources.getDrawable(R.drawable.icon_white_search))
        et_search.setTextColor(resources.getColor(R.color.color_80_white))
    }

    private fun setHospitalTitleName(data: HospitalHomePageBean) {
        with(tvHospitalTitle) {
            this.text = data.name
        }
    }

    private fun setListeners() {
        // Every scroll event reapplies the header style, so setScrollTopView must stay cheap and
        // idempotent.
        svHospitalHomePage.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView, scrollX: Int, scrollY: Int,
                oldScrollX: Int, oldScrollY: Int
            ) {
                this@HospitalHomePageActivity.scrollY = scrollY
                setScrollTopView()
            }
        })
        ivBackIcon.setOnClickListener { finish() }
        // Opens the hospital index page built from the app's unionId and this corp id, after the
        // fast-click check and an spm report.
        ivGoHospital.setOnClickListener {
            if (UiUtils.isFastClickWithin(1000)) return@setOnClickListener
            SpmReports.clickReport().spm("android.hospitalV1.head.hospitcal")
                .send()
            BroswerActivity.launch(
                this@HospitalHomePageActivity,
                UrlUtils.buildNewIndexUrl(AppConfig.getInstance().unionId, mCorpId)
            )
        }
        flSearch.setOnClickListener {
            if (UiUtils.isFastClickWithin(1000)) return@setOnClickListener
            SpmReports.clickReport().spm("android.hospitalV1.head.search")
                .send()
            // Opens search for this corp id; the 0 is passed as given.
            SearchActivity.lauch(this, mCorpId, 0)
        }
        contentHospitalHomePage.setRetryListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadHospitalHomepage(mCorpId);
            }
        });
    }

    /**
     * Hides the notice ticker for a null or empty list; otherwise the LooperView gets the whole
     * list.
     */
    override fun setNoticeData(hospitalNoticeData: List<HospitalNoticeData>?) {
        if (hospitalNoticeData == null || hospitalNoticeData.isEmpty()) {
            flLooperview.visibility = View.GONE
        } else {
            flLooperview.visibility = View.VISIBLE
            looperview.setTipList(hospitalNoticeData)
        }
    }

    /**
     * Without top ads the static FlHospitalHomePageTopView takes the banner's place; with ads the
     * static view is hidden instead.
     */
    override fun setTopBannerData(data: AppAd?) {
        val banList = data?.adList
        if (banList == null) {
            FlHospitalHomePageTopView.visibility = View.VISIBLE
            hospitalHomePageTopBanner.visibility = View.GONE
        } else {
            FlHospitalHomePageTopView.visibility = View.GONE
            hospitalHomePageTopBanner.visibility = View.VISIBLE
            if (banList.size > 1) {
                hospitalHomePageTopBanner.setCanLoop(true)
                hospitalHomePageTopBanner.setManualPageable(true)
            } else {
                hospitalHomePageTopBanner.setCanLoop(false)
                hospitalHomePageTopBanner.setManualPageable(false)
            }
            // As with the middle banner, the timer starts only if not already turning and there
            // are two or more pages, here every 4000 ms.
            if (hospitalHomePageTopBanner != null && !hospitalHomePageTopBanner.isTurning() && banList.size > 1) {
                hospitalHomePageTopBanner.startTurning(4000)
            }
            // Moves the page indicator 45 dp from the banner edge.
            hospitalHomePageTopBanner.setPageTurningPointMargin(UiUtils.dpToPx(this, 45f))
            hospitalHomePageTopBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
                .setPages(CBViewHolderCreator<AppAdBannerHolder> { AppAdBannerHolder() }, banList)
                .setPageIndicator(
                    intArrayOf(
                        R.drawable.shape_indicator_personal_banner_normal,
                        R.drawable.shape_indicator_personal_banner_selected
                    )
                )
                .setOnItemClickListener(object : OnItemClickListener {
                    // Same click handling as the middle banner: 1000 ms debounce, spm report keyed
                    // by the first content's adId, and the browser only for http URLs.
                    override fun onItemClick(position: Int) {
                        if (UiUtils.isFastClickWithin(1000)) return
                        val appAd = banList[position]
                        val firstContentBean = appAd.contentList[0]

                        val url = firstContentBean.redirectUrl
                        SpmReports.clickReport()
                            .spm("android.hospitalV1.functions.${firstContentBean.adId}").send()
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            BroswerActivity.launch(
                                this@HospitalHomePageActivity,
                                UrlUtils.appendSpmParam(url, pageName())
                            )
                        }
                    }
                })
        }
    }

    /**
     * Only the first function drives the grid; its windowsType picks the column count: 1 gives 4,
     * 2 gives 3, 3 gives 2, 4 gives 3, anything else 4.
     */
    private fun showFunctionGrid(data: HospitalHomePageBean) {
        rvGridList.visibility = View.VISIBLE
        val menuData = data.functions[0]
        val layoutManager: GridLayoutManager
        val spanCount = when (menuData.windowsType) {
            1 -> 4
            2 -> 3
            3 -> 2
            4 -> 3
            else -> 4
        }

        // Every cell in the first function's list is stamped with the column count in itemType
        // before the list is handed to the menu adapter.
        for (cellBean in menuData.list) {
            cellBean.itemType = spanCount
        }

        val menuAdapter by lazy {
            HospitalHomePageMenuAdapter(this, menuData.list, mCorpId)
        }
        layoutManager = GridLayoutManager(this, spanCount)
        rvGridList.layoutManager = layoutManager
        // Only the two-column layout gets the 10 dp white divider and the 10 dp left, top and
        // right padding; these stay even if a later reload picks a different column count.
        if (spanCount == 2 && !hasSetItemDecoration) {
            hasSetItemDecoration = true
            rvGridList.addItemDecoration(
                DividerGridItemDecoration(
                    UiUtils.dpToPx(getContext(), 10f),
                    UiUtils.dpToPx(getContext(), 10f),
                    context.resources.getColor(R.color.white),
                    true
                )
            )
            rvGridList.setPadding(
                UiUtils.dpToPx(this, 10f), UiUtils.dpToPx(this, 10f),
                UiUtils.dpToPx(this, 10f), 0
            )
        }
        rvGridList.adapter = menuAdapter
    }

    /**
     * Must run after showFunctionGrid, since it drops the grid's entry from data.functions and
     * gives the remaining functions to the vertical list adapter.
     */
    private fun showHomeList(data: HospitalHomePageBean) {
        data.functions.removeAt(0)
        val adapter = HospitalHomePageAdapter(this, data.functions, mCorpId)
        val layoutManager = LinearLayoutManager(getContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvHospitalHomePage.layoutManager = layoutManager
        rvHospitalHomePage.adapter = adapter
    }

    private fun loadHospitalHomepage(corpId: String) {
        mPresenter.loadData(corpId)
    }
}
