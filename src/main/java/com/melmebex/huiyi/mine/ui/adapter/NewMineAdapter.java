/*
 * Binds the "mine" page list, which has a header section and item rows. The header shows the
 * avatar, the name or login entry, a strip of shortcut entries taken from mineItems, and an ad
 * banner from adContents. Both lists are supplied through setters and are read on each header
 * bind. Item rows show an icon, title and summary, with divider styling chosen by the section's
 * type tag. Taps on rows and shortcuts go through openItem, which sends the user to login first
 * when the entry needs it and the user is logged out, and otherwise opens the entry's URL through
 * the router.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.widget.RippleLinearLayout;
import com.melmebex.huiyi.common.widget.YTConvenientBanner;
import com.melmebex.huiyi.common.widget.banner.AppAdBannerHolder;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.format.MineItemFilter;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.entity.MineItem;
import com.melmebex.huiyi.mine.entity.MineSection;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class NewMineAdapter extends BaseSectionQuickAdapter<MineSection, BaseViewHolder> {

    /**
     * Used for routing, login launches, Glide and dimension lookups, so it must stay a live
     * Activity while the adapter is bound.
     */
    Activity activity;
    /**
     * Source of the header's shortcut strip; null means the strip is left empty.
     */
    List<MineItem> mineItems;

    /**
     * Source of the header banner pages; null or empty hides the banner.
     */
    List<AppAd.AdListBean.ContentListBean> adContents;

    public NewMineAdapter(Activity activity, List<MineSection> data) {
        // The first layout is used for item rows and the second for section headers.
        super(R.layout.item_mine, R.layout.header_mine, data);
        this.activity = activity;
    }

    /**
     * 跳转事件
     *
     * @param mineItem
     */
    private void openItem(MineItem mineItem, Boolean needLogin) {
        // The refresh runs before the fast-click check, so even a debounced tap rebinds every row
        // and the header.
        notifyDataSetChanged();
        if (UiUtils.isFastClick()) {
            return;
        }
        final String url = mineItem.getUrl();
        // An entry with an empty URL does nothing on tap, whether or not the user is logged in.
        if (!TextUtils.isEmpty(url)) {
            if (needLogin && !UserManager.getInstance().isLoggedIn()) {
                LoginWayActivity.Companion.launch(activity, "bottom-in");
            } else {
                // The URL gets an spm parameter of "android.mine" before it is handed to the
                // router.
                Routers.open(activity, UrlUtils.appendSpmParam(url, "android.mine"));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineSection item) {

        LinearLayout record_base_item_view = helper.getView(R.id.mime_content_view_item);
        RemoteImageView itemImage = helper.getView(R.id.item_image);

        final View divider_top = helper.getView(R.id.divider_top);
        final View divider_bottom = helper.getView(R.id.divider_bottom);

        final MineItem mineItem = item.getMineItem();
        // The login requirement is read at bind time and captured by the click lambda below.
        Boolean needLogin = mineItem.isNeedLogin();
        final int itemType = item.getTypeTag();
        FrameLayout.LayoutParams lpDividerTop = (FrameLayout.LayoutParams) divider_top.getLayoutParams();
        // Tag 2 shows only the bottom divider with no top inset. Tag 0 does the same but ends with
        // the top divider inset by w30. Tag 1 shows both dividers plus the top blank, with the
        // bottom divider inset by w30. Other tags leave the views as the recycled holder last set
        // them.
        switch (itemType) {
            case 2:
                helper.setVisible(R.id.divider_top_blank, false);
                divider_top.setVisibility(View.GONE);
                divider_bottom.setVisibility(View.VISIBLE);
                lpDividerTop.leftMargin = 0;
                break;
            case 0:
                helper.setVisible(R.id.divider_top_blank, false);
                divider_top.setVisibility(View.GONE);
                divider_bottom.setVisibility(View.VISIBLE);
                lpDividerTop.leftMargin = 0;
                // top
                lpDividerTop.leftMargin = UiUtils.dimenToPx(activity, R.dimen.w30);
                break;
            case 1:
                helper.setVisible(R.id.divider_top_blank, true);
                divider_top.setVisibility(View.VISIBLE);
                divider_bottom.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) divider_top.getLayoutParams()).leftMargin = 0;
                FrameLayout.LayoutParams lpDividerBottom = (FrameLayout.LayoutParams) divider_bottom.getLayoutParams();
                lpDividerBottom.leftMargin = UiUtils.dimenToPx(activity, R.dimen.w30);
                break;
            default:
                break;
        }
        itemImage.setImageUri(mineItem.getImageUrl());
        helper.setText(R.id.title, mineItem.getTitle());
        // The summary for this title is computed from the user's blacklist count instead of the
        // item's own summary. For example, a count of 3 shows "3位就诊人进入黑名单", and a count of 0 or
        // less clears it.
        if (mineItem.getTitle().equals("爽约记录")) {
            int count = UserManager.getInstance().getBlackListCount();
            if (count > 0) {
                helper.setText(R.id.summary, count + "位就诊人进入黑名单");
            } else {
                helper.setText(R.id.summary, "");
            }
        } else {
            helper.setText(R.id.summary, mineItem.getSummary());
        }
        // With tag "order" the spm becomes "android.mine.list_content.order", and a tap anywhere
        // on the row calls openItem.
        SpmReports.clickReport()
                .spm(String.format("%s.%s", "android.mine.list_content", mineItem.getTag()))
                .click(v -> openItem(mineItem, needLogin))
                .bind(record_base_item_view);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, MineSection item) {


        RoundedImageView roundedImageView = holder.getView(R.id.avatar);
        TextView mUserNameTV = holder.getView(R.id.username);
        TextView mBtnLogin = holder.getView(R.id.btn_login);
        RippleLinearLayout mTopLayout = holder.getView(R.id.top_layout);


        String url = "";
        // The avatar URL is used only when it is non-empty and is not the text "null" in any
        // letter case. Otherwise Glide is given an empty string.
        if (!TextUtils.isEmpty(UserManager.getInstance().getIconUrl()) && !UserManager.getInstance().getIconUrl().toLowerCase().equals("null")) {
            url = UserManager.getInstance().getIconUrl();
        }
        Glide.with(activity).load(url)
                .into(roundedImageView);
        // A logged-in user sees the display name, or the phone number when the name is empty. The
        // login button is hidden.
        if (UserManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getDisplayName())) {
                mUserNameTV.setText(UserManager.getInstance().getDisplayName());
            } else {
                mUserNameTV.setText(UserManager.getInstance().getPhoneNumber());
            }
            mUserNameTV.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.GONE);
            // The ripple handler is cleared so that a header previously bound while logged out no
            // longer opens login.
            mTopLayout.setOnRippleCompleteListener(null);

        } else {
            mUserNameTV.setVisibility(View.GONE);
            mBtnLogin.setVisibility(View.VISIBLE);
            // While logged out, both the login button and the whole top area open login. Each
            // reports its own spm, ".2" for the button and ".1" for the area.
            SpmReports.clickReport()
                    .spm("android.mine.login.2")
                    .click(v -> {
                        if (UiUtils.isFastClick()) {
                            return;
                        }
                        LoginWayActivity.Companion.launch(activity, "bottom-in");
                    })
                    .bind(mBtnLogin);
            SpmReports.clickReport()
                    .spm("android.mine.login.1")
                    .rippleClick(v -> {
                        if (UiUtils.isFastClick()) {
                            return;
                        }
                        LoginWayActivity.Companion.launch(activity, "bottom-in");
                    })
                    .bind(mTopLayout);

        }


        LinearLayout mBaner = holder.getView(R.id.item_mine_baner);
        // The strip is rebuilt from scratch on every header bind, so updating mineItems and
        // rebinding the header replaces the entries.
        mBaner.removeAllViews();
        if (mineItems != null) {
            for (int i = 0; i < mineItems.size(); i++) {
                final MineItem mineItem = mineItems.get(i);

                // An entry is shown only when both MineItemFilter checks return true for it.
                boolean isItem = MineItemFilter.isUnionAllowed(mineItem) &&MineItemFilter.isVersionTooLow(mineItem);
                if (isItem) {
                    View v = LayoutInflater.from(activity).inflate(R.layout.item_mine_baner, null);
                    View spmFrame = v.findViewById(R.id.spm_frame);
                    RemoteImageView remoteImageView = v.findViewById(R.id.item_mine_remoteView);
                    TextView title = v.findViewById(R.id.item_mine_tittle);
                    remoteImageView.setImageUri(mineItem.getImageUrl());
                    title.setText(mineItem.getTitle());
                    // Every entry gets weight 1, so the LinearLayout divides space among the
                    // entries equally by weight.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    v.setLayoutParams(params);


                    // The click is bound to the inner spm frame rather than the whole inflated
                    // view, and it uses the entry's own login flag.
                    SpmReports.clickReport()
                            .spm(String.format("%s.%s", "android.mine.list_content", mineItems.get(i).getTag()))
                            .click(v1 -> openItem(mineItem, mineItem.isNeedLogin()))
                            .bind(spmFrame);

                    mBaner.addView(v);
                }

            }
        }

        YTConvenientBanner convenientBanner = holder.getView(R.id.mime_banner);
        // Pages are rebuilt from adContents on each header bind. Indicator dots are hidden and
        // looping is turned off.
        if (adContents != null && adContents.size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            convenientBanner
                    .setPages(new CBViewHolderCreator<AppAdBannerHolder>() {
                        @Override
                        public AppAdBannerHolder createHolder() {
                            return new AppAdBannerHolder();
                        }
                    }, adContents)
                    .setPointViewVisible(false)
                    .setOnItemClickListener(position -> {
                        // Taps on the banner are ignored within 1000 ms of the previous one. This
                        // window is separate from the default fast-click check used elsewhere.
                        if (UiUtils.isFastClickWithin(1000)) {
                            return;
                        }
                        // Example: the page at position 2 reports "android.minePage.banner.2". The
                        // report is sent even when the redirect below is not opened.
                        String spm = String.format("android.minePage.banner.%d", position);
                        SpmReports.clickReport().spm(spm).report();
                        String url1 = adContents.get(position).getRedirectUrl();
                        // Only redirects starting with "http" open in the in-app browser. Anything
                        // else is reported but not opened.
                        if (!TextUtils.isEmpty(url1) && url1.startsWith("http")) {
                            BroswerActivity.launch(activity, UrlUtils.appendSpmParam(url1, "android.minePage"));
                        }
                    }).setCanLoop(false);
        } else {
            convenientBanner.setVisibility(View.GONE);
        }


    }

    /**
     * The list is only stored; the header picks it up the next time it is bound.
     */
    public void setAdContents(List<AppAd.AdListBean.ContentListBean> adContents) {
        this.adContents = adContents;
    }

    /**
     * The list is only stored; the shortcut strip changes on the next header bind.
     */
    public void setMineItems(List<MineItem> mineItems) {
        this.mineItems = mineItems;


    }
}
