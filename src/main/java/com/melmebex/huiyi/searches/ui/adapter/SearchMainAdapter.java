/*
 * Renders the mixed search result list. Each SearchMainBean carries a view type that picks both a
 * layout and a bind method, and its getObject payload is cast to the bean class that type expects.
 * Row taps go to the ChildClickListener with a per-kind code, "see more" taps on section headers
 * go to the ItemClickCallback with a per-section code, and the ad banner opens the browser screen
 * itself. Both listeners are read only inside click handlers, so they must be set before the user
 * taps. The activity from the constructor supplies context for highlighting, colors, the dialer
 * intent and browser launches.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.LocationUtils;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.melmebex.huiyi.searches.entity.CorpBean;
import com.melmebex.huiyi.searches.entity.DeptsBean;
import com.melmebex.huiyi.searches.entity.DoctsBean;
import com.melmebex.huiyi.searches.entity.JibBean;
import com.melmebex.huiyi.searches.entity.NewsBean;
import com.melmebex.huiyi.searches.entity.SearchMainBean;
import com.melmebex.huiyi.searches.entity.ZzkBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.melmebex.huiyi.headlines.news.RoundedCornerTransform;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class SearchMainAdapter extends BaseMultiItemQuickAdapter<SearchMainBean, BaseViewHolder> {
    Activity activity;
    /**
     * Receives row taps as view, kind code and item. The codes used here are 0, 2, 3, 4 and 5, and
     * ZzkBean and NewsBean rows both send 5, so the receiver has to tell them apart by the item's
     * class.
     */
    ChildClickListener itemClickListener;
    /**
     * Receives "see more" taps from section headers; it stays null until setOnItemClickCallback is
     * called.
     */
    ItemClickCallback callback;

    // item types: 0 disease, 1 ad banner, 2 doctor, 3 hospital, 4 department, 5 article, 6 section header, 7 symptom
    public SearchMainAdapter(Activity activity, List<SearchMainBean> data) {
        super(data);
        // Types 0, 5 and 7 share item_search_news and differ only in which bind method reads them.
        // Each type appearing in the data needs an entry here so the base adapter can inflate a
        // layout for it.
        addItemType(0, R.layout.item_search_news);
        addItemType(7, R.layout.item_search_news);
        addItemType(2, R.layout.item_search_doct);
        addItemType(3, R.layout.item_search_corp);
        addItemType(4, R.layout.item_search_dept);
        addItemType(5, R.layout.item_search_news);
        addItemType(6, R.layout.item_search_head);
        addItemType(1, R.layout.item_search_banner);
        this.activity = activity;
    }

    public void setOnItemClickCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMainBean item) {
        // The switch is on the view type, not on item.getType(). Each case casts getObject to a
        // fixed class, so a bean whose payload does not match its view type fails here with a
        // ClassCastException.
        switch (helper.getItemViewType()) {
            case 7: {
                bindZzk(helper, (ZzkBean.ItemsBean) item.getObject());
                break;
            }
            case 0: {
                bindJib(helper, (JibBean.ItemsBean) item.getObject());
                break;
            }
            case 5: {
                bindNews(helper, (NewsBean.ItemsBeanX) item.getObject());
                break;
            }
            case 6: {
                // Headers receive the whole bean rather than its payload because they need getType
                // and getHaveMore.
                bindHead(helper, item);
                break;
            }
            case 2: {
                // Doctor and hospital rows also pass isExactType, which turns on the extra views
                // handled at the end of their bind methods.
                bindDoctor(helper, (DoctsBean.ItemsBean) item.getObject(), item.isExactType());
                break;
            }
            case 4: {
                bindDept(helper, (DeptsBean.ItemsBean) item.getObject());
                break;
            }
            case 3: {
                bindCorp(helper, (CorpBean.ItemsBean) item.getObject(), item.isExactType());
                break;
            }
            case 1: {
                bindAd(helper, item);
                break;
            }
        }
    }

    private void bindAd(BaseViewHolder helper, SearchMainBean item) {
        AppAd ad = (AppAd) item.getObject();
        // Only the first ad list and its first content entry are used. A null ad, a null or empty
        // ad list, or an empty content list sets the image to GONE so it takes no space.
        if (ad == null || ad.getAdList() == null || ad.getAdList().size() < 1) {
            helper.getView(R.id.item_image).setVisibility(View.GONE);
        } else {

            List<AppAd.AdListBean.ContentListBean> contentList = ad.getAdList().get(0).getContentList();
            if (contentList.size() > 0) {
                helper.getView(R.id.item_image).setVisibility(View.VISIBLE);
                RemoteImageView imageView = (RemoteImageView) helper.getView(R.id.item_image);
                imageView.setImageUri(contentList.get(0).getUrl());
                /**跳转广告*/
                imageView.setOnClickListener(v -> {
                    // The redirect URL gets an spm parameter of "android.searchMain" from UrlUtils
                    // before BroswerActivity opens it. The lambda captures contentList, so the URL
                    // is read at tap time.
                    BroswerActivity.launch(activity, UrlUtils.appendSpmParam(contentList.get(0).getRedirectUrl(), "android.searchMain"));
                });
            } else {
                helper.getView(R.id.item_image).setVisibility(View.GONE);
            }
        }
    }

    private void bindCorp(BaseViewHolder helper, CorpBean.ItemsBean item, boolean isExactType) {
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(activity, item.getName()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(activity, item.getCorp_tags()));
        LinearLayout taglayout = helper.getView(R.id.taglayout);
        // Recycled rows keep their old chips, so they are cleared before new ones are added. The
        // single-space split gives empty tokens for doubled spaces, and the isEmpty check skips
        // them.
        taglayout.removeAllViews();
        String corp_function = item.getCorp_function();
        String[] array = corp_function.split(" ");
        for (int i = 0; i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i])) {
                TextView textview = new TextView(taglayout.getContext());
                textview.setText(array[i]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 20, 0);
                textview.setPadding(10, 6, 10, 6);
                textview.setLayoutParams(lp);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so chips use 10sp text, while margins and
                // padding are in pixels.
                textview.setTextSize(2, 10);
                textview.setTextColor(activity.getResources().getColor(R.color.blue_76acf8));
                textview.setBackgroundResource(R.drawable.bg_stroke_circle_blue);
                taglayout.addView(textview);
            }
        }
        RemoteImageView imageView = (RemoteImageView) helper.getView(R.id.item_image);
        RoundedCornerTransform transform = new RoundedCornerTransform(activity, 10);
        imageView.setBitmapTransformation(transform);
        // Unlike SearchCorpAdapter, this passes R.mipmap.home_item_deafult as the first argument
        // of loadImage along with the logo URL.
        imageView.loadImage(R.mipmap.home_item_deafult, item.getCorp_logo());
        View layout = helper.getView(R.id.item_layout);
        SpmReports.clickReport().spm("android.searchCorp.list." + item.getCorp_id()).onClick(v -> {
            itemClickListener.onChildClick(v, 3, item);
        }).bind(layout);
        // The else branch hides layout_exact again because a recycled row may still show it from
        // an earlier item that had the flag.
        if (isExactType) {
            helper.getView(R.id.layout_exact).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_address, item.getAddress());
            helper.getView(R.id.iv_phone).setOnClickListener(v -> {
                // isFastClick drops rapid repeat taps so the dialer is not started twice.
                if (UiUtils.isFastClick()) return;
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in; it does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel:%s", item.getCorp_phone())));
                activity.startActivity(intent);
            });
            // The distance runs from the latitude and longitude held in AppConfig to the item's
            // lat and lng. With area "X" and distance "3.5" the line reads "X  3.5km", and an
            // empty distance leaves only "X".
            String distance = LocationUtils.getDistance(AppConfig.getInstance().getLatitude(), AppConfig.getInstance().getLongitude(), item.getLat(), item.getLng());
            helper.setText(R.id.tv_location, !TextUtils.isEmpty(distance) ? String.format("%s  %skm", item.getArea(), distance) : String.format("%s", item.getArea()));
        } else {
            helper.getView(R.id.layout_exact).setVisibility(View.GONE);
        }

    }

    private void bindDept(BaseViewHolder helper, DeptsBean.ItemsBean item) {
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(activity, item.getCorp_name()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(activity, item.getDept_name()));
        View layout = helper.getView(R.id.item_layout);
        // The report tag ends with the department code; the tap sends code 4 and the item.
        SpmReports.clickReport().spm("android.searchDept.list." + item.getDept_code()).onClick(v -> {
            itemClickListener.onChildClick(v, 4, item);
        }).bind(layout);
    }

    private void bindDoctor(BaseViewHolder helper, DoctsBean.ItemsBean item, boolean isExactType) {
        RemoteImageView imageView = (RemoteImageView) helper.getView(R.id.item_image);
        CircleCropTransform transform = new CircleCropTransform(imageView.getContext());
        imageView.setBitmapTransformation(transform);
        imageView.loadImage(R.mipmap.ic_avatar_doctor, item.getDoct_logo());
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(activity, String.format("%s %s", item.getDoct_name(), item.getDoct_profe())))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(activity, String.format("%s %s", item.getCorp_name(), item.getDept_name())))
                .setText(R.id.item_detail_name, StringUtils.highlightKeywords(activity, item.getDoct_spec()));
        final View layout = helper.getView(R.id.item_layout);
        // The report tag ends with the doctor code; the tap sends code 2 and the item.
        SpmReports.clickReport().spm("android.searchDoct.list." + item.getDoct_code()).onClick(v -> {
            itemClickListener.onChildClick(v, 2, item);
        }).bind(layout);
        // The score shows only when it is non-empty and not "0", e.g. "4.5" becomes "4.5 ". Both
        // views are set on every bind because rows are recycled.
        if (!TextUtils.isEmpty(item.getScore()) && !item.getScore().equals("0")) {
            helper.setVisible(R.id.item_remark, true);
            helper.setVisible(R.id.item_remark_rate, true);
            helper.setText(R.id.item_remark, item.getScore().equals("0") ? "" : String.format("%s ", item.getScore()));
        } else {
            helper.setVisible(R.id.item_remark, false);
            helper.setVisible(R.id.item_remark_rate, false);
        }
        if (isExactType) {
            ImageView rv_tag = (ImageView) helper.getView(R.id.rv_tag);
            String tag = item.getReserve_status();
            // The drawable is cleared first so a recycled row shows no stale icon. Each of the
            // three listed status strings maps to its own icon, and any other status leaves the
            // tag blank.
            rv_tag.setImageDrawable(null);
            switch (tag) {
                case "可预约":
                    rv_tag.setImageResource(R.mipmap.icon_search_keyuyue);
                    break;
                case "停诊":
                    rv_tag.setImageResource(R.mipmap.icon_search_tingzhen);
                    break;
                case "已满":
                    rv_tag.setImageResource(R.mipmap.icon_search_yiman);
                    break;
                case "":
                    break;
            }
            TextView tv_dept = (TextView) helper.getView(R.id.item_detail_name);
            // For rows with the flag set, the specialty text is given three lines.
            tv_dept.setLines(3);
        }
    }

    private void bindHead(BaseViewHolder helper, SearchMainBean item) {
        // The top spacer is hidden only for a header at layout position 0, so the list's first row
        // has no spacer above it; any later header shows it.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.divider_top_blank).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.divider_top_blank).setVisibility(View.VISIBLE);
        }

        // The section kind comes from item.getType(), separate from view type 6. Each case sets a
        // fixed title, and when getHaveMore() is 1 it shows see_more wired to the callback with a
        // section code: 0 sends 4, 2 sends 2, 3 sends 1, 4 sends 3, 5 sends 6 and 7 sends 5. Any
        // other have-more value makes see_more INVISIBLE, which keeps its space in the layout.
        switch (item.getType()) {
            case 0:
                helper.setText(R.id.search_head, "相关疾病");
                if (item.getHaveMore() == 1) {
                    helper.getView(R.id.see_more).setVisibility(View.VISIBLE);
                    helper.getView(R.id.see_more).setOnClickListener(v -> {
                        callback.onItemClick(v, 4);
                    });
                } else {
                    helper.getView(R.id.see_more).setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                helper.setText(R.id.search_head, "相关医生");
                if (item.getHaveMore() == 1) {
                    helper.getView(R.id.see_more).setVisibility(View.VISIBLE);
                    helper.getView(R.id.see_more).setOnClickListener(v -> {
                        callback.onItemClick(v, 2);
                    });
                } else {
                    helper.getView(R.id.see_more).setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                helper.setText(R.id.search_head, "相关医院");
                if (item.getHaveMore() == 1) {
                    helper.getView(R.id.see_more).setVisibility(View.VISIBLE);
                    helper.getView(R.id.see_more).setOnClickListener(v -> {
                        callback.onItemClick(v, 1);
                    });
                } else {
                    helper.getView(R.id.see_more).setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                helper.setText(R.id.search_head, "相关科室");
                if (item.getHaveMore() == 1) {
                    helper.getView(R.id.see_more).setVisibility(View.VISIBLE);
                    helper.getView(R.id.see_more).setOnClickListener(v -> {
                        callback.onItemClick(v, 3);
                    });
                } else {
                    helper.getView(R.id.see_more).setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                helper.setText(R.id.search_head, "相关文章");
                if (item.getHaveMore() == 1) {
                    helper.getView(R.id.see_more).setVisibility(View.VISIBLE);
                    helper.getView(R.id.see_more).setOnClickListener(v -> {
                        callback.onItemClick(v, 6);
                    });
                } else {
                    helper.getView(R.id.see_more).setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                helper.setText(R.id.search_head, "相关症状");
                if (item.getHaveMore() == 1) {
                    helper.getView(R.id.see_more).setVisibility(View.VISIBLE);
                    helper.getView(R.id.see_more).setOnClickListener(v -> {
                        callback.onItemClick(v, 5);
                    });
                } else {
                    helper.getView(R.id.see_more).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void bindNews(BaseViewHolder helper, NewsBean.ItemsBeanX item) {
        // Newlines in the summary are removed before highlighting, so a multi-line summary shows
        // as one run of text.
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(activity, item.getTitle()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(activity, item.getSummary().replaceAll("\n", "")));
        View layout = helper.getView(R.id.item_layout);
        SpmReports.clickReport().spm("android.searchNews.list." + item.getId()).onClick(v -> {
            itemClickListener.onChildClick(v, 5, item);
        }).bind(layout);
    }

    private void bindJib(BaseViewHolder helper, JibBean.ItemsBean item) {
        String search_summary = item.getSearch_summary();
        // A null or empty summary becomes an empty SpannableStringBuilder instead of being
        // highlighted, so such a row shows a blank detail.
        SpannableStringBuilder serachSummary = TextUtils.isEmpty(search_summary) ? new SpannableStringBuilder() : StringUtils.highlightKeywords(activity, search_summary.replaceAll("\n", ""));
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(activity, item.getName()))
                .setText(R.id.item_detail, serachSummary);
        View layout = helper.getView(R.id.item_layout);
        SpmReports.clickReport().spm("android.searchJib.list." + item.getCode()).onClick(v -> {
            itemClickListener.onChildClick(v, 0, item);
        }).bind(layout);
    }

    private void bindZzk(BaseViewHolder helper, ZzkBean.ItemsBean item) {
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(activity, item.getName()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(activity, item.getSearch_summary().replaceAll("\n", "")));
        View layout = helper.getView(R.id.item_layout);
        // These rows report under the android.searchZzk tag but pass code 5, the same code as
        // NewsBean rows.
        SpmReports.clickReport().spm("android.searchZzk.list." + item.getId()).onClick(v -> {
            itemClickListener.onChildClick(v, 5, item);
        }).bind(layout);
    }

    /**
     * Must be called before any row is tapped; every bind method reads this field inside its click
     * handler.
     */
    public void setOnItemLayoutCLickListener(ChildClickListener l) {
        this.itemClickListener = l;
    }


    /**
     * The int is the fixed per-section code chosen in bindHead, not an adapter position.
     */
    public interface ItemClickCallback {
        void onItemClick(View v, int position);
    }
}
