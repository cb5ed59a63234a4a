/*
 * Shows a hospital's function menu as a RecyclerView grid, where each item's own item type (4, 3
 * or 2) picks one of three cell layouts and holders. getItemViewType passes that type through,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder with an
 * icon, a title, an optional subtitle and a status badge. Each bound cell also gets a click
 * handler. The handler shows a toast for items not yet available, or else opens a route or
 * launches the in-app browser and then sends a click report. The hospital code given at
 * construction is appended as corp-union parameters to each URL a click builds.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.HospitalHomePageBean;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

public class HospitalHomePageMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Menu entries in display order. The adapter keeps the caller's list reference, so
     * getItemCount and binding read that list directly.
     */
    private List<HospitalHomePageBean.FunctionsBean.ListBean> items;

    /**
     * Item types also serve as view types. An item whose getItemType returns 4, 3 or 2 gets the
     * matching holder, and any other value falls back to the default view type 0.
     */
    private static final int TYPE_GRID4 = 4;
    private static final int TYPE_GRID3 = 3;
    private static final int TYPE_GRID2 = 2;

    private Context context;
    /**
     * Appended as corp-union parameters to every URL built on click, in both the router path and
     * the browser path.
     */
    private String hospitalCode;

    public HospitalHomePageMenuAdapter(Context context, List<HospitalHomePageBean.FunctionsBean.ListBean> items, String hospitalCode) {
        this.context = context;
        this.items = items;
        this.hospitalCode = hospitalCode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item of type 3 returns 3 here, and onCreateViewHolder inflates the grid3
        // layout for it. An item of type 1 returns super's value, 0, and gets a blank placeholder
        // view.
        if (items.get(position).getItemType() == TYPE_GRID4) {
            return TYPE_GRID4;
        }
        if (items.get(position).getItemType() == TYPE_GRID3) {
            return TYPE_GRID3;
        }
        if (items.get(position).getItemType() == TYPE_GRID2) {
            return TYPE_GRID2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final HospitalHomePageBean.FunctionsBean.ListBean item = items.get(position);
        // The listener is set on every bind, placeholder holders included, and captures this
        // position's item. A recycled holder therefore always clicks through to the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 1000 ms of the previous one are ignored, so a double tap does not
                // open two pages or send two reports.
                if (UiUtils.isFastClickWithin(1000)) {
                    return;
                }
                // Label 2 marks an item as not yet available. It only shows a "coming soon" toast
                // and skips both navigation and the click report.
                if (item.getLabel() == 2) {
                    ToastUtil.toastShortMessage("即将上线");
                } else {
                    if (item.getJumpType() == 3) {
                        // Jump type 3 goes through the router. A non-null href is turned into a
                        // web-view URL, a null href becomes an empty string, and the hospital's
                        // corp-union parameters are added either way.
                        Routers.open(v.getContext(), UrlUtils.appendCorpUnionParams(item.getHref() == null ? "" : UrlUtils.buildWebViewUrl(item.getHref()),hospitalCode), new RouterCallbackImpl() {
                            @Override
                            public void notFound(Context context, Uri uri) {
                                Routers.open(context, UrlUtils.appendSpmParam(UrlUtils.appendCorpUnionParams(item.getHref() == null ? "" : UrlUtils.buildWebViewUrl(item.getHref()),hospitalCode), "android.hospitalV1"));
                            }
                        });
                    } else {
                        // Relative hrefs resolve under the H5 base: href "a/index" becomes base +
                        // "melmebex/h5-cli/" + H5 version + "/a/index". This is built even when the
                        // href turns out to be absolute.
                        String localUrl = ApiEndpoints.getH5BaseUrl() + "melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + item.getHref();
                        localUrl = UrlUtils.appendCorpUnionParams(localUrl,hospitalCode);
                        // The test is a plain substring check, so "https" and "http" anywhere in
                        // the href both pick the href itself plus corp-union params. Every other
                        // href uses localUrl.
                        String url = item.getHref() != null && item.getHref().contains("http") ? UrlUtils.appendCorpUnionParams(item.getHref(),hospitalCode) : localUrl;
                        url = UrlUtils.appendSpmParam(url, "android.hospitalV1");
                        // The adapter's Context is cast to Activity here, so the adapter must be
                        // constructed with an Activity.
                        BroswerActivity.launch((Activity) context, url);
                    }
                    // Sent for every jump type once navigation starts. The spm id ends with the
                    // function type, or with the title's pinyin when the function type is null;
                    // for example, function type "reg" gives "android.hospitalV1.functions.reg".
                    SpmReports.clickReport().setSpmId("android.hospitalV1.functions." + (item.getFunctionType() == null ? PinyinComparator.toPinyin(item.getTitle()) : item.getFunctionType())).report();
                }


            }
        });
        if (holder instanceof MyViewHolder4) {
            // The holders share no base type, so each of the three branches repeats the icon,
            // title and badge binding against its own view fields.
            Glide.with(context).load(item.getIcon().trim()).into(((MyViewHolder4) holder).iconView);
            // Titles longer than five characters wrap after the fourth: a six-character title
            // "ABCDEF" shows as "ABCD" over "EF", while a five-character title stays on one line.
            if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().length() > 5) {
                ((MyViewHolder4) holder).titleView.setText(item.getTitle().substring(0, 4) + "\n" + item.getTitle().substring(4));
            } else {
                ((MyViewHolder4) holder).titleView.setText(item.getTitle());
            }

            // Label 0 hides the badge. Labels 1, 3 and 4 show their badge with full text opacity,
            // and label 2 shows the soon badge at half opacity. Every branch, label 0 included, sets
            // opacity explicitly, because holders are reused.
            if (item.getLabel() == 0) {
                ((MyViewHolder4) holder).titleView.setAlpha(1);
                ((MyViewHolder4) holder).labelIcon.setVisibility(View.GONE);
            } else {

                // A nonzero label outside 1 to 4 sets neither drawable nor opacity, so it keeps
                // whatever a reused holder last showed, and the badge is still made visible.
                if (item.getLabel() == 1) {
                    ((MyViewHolder4) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_new_online_label));
                    ((MyViewHolder4) holder).titleView.setAlpha(1);
                } else if (item.getLabel() == 2) {
                    ((MyViewHolder4) holder).titleView.setAlpha(0.5f);
                    ((MyViewHolder4) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_soon_label));
                } else if (item.getLabel() == 3) {
                    ((MyViewHolder4) holder).titleView.setAlpha(1);
                    ((MyViewHolder4) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_hot_label));
                } else if (item.getLabel() == 4) {
                    //推荐使用
                    ((MyViewHolder4) holder).titleView.setAlpha(1);
                    ((MyViewHolder4) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_recommend_to_use_label));
                }
                ((MyViewHolder4) holder).labelIcon.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof MyViewHolder3) {
            ((MyViewHolder3) holder).titleView.setText(item.getTitle());
            ((MyViewHolder3) holder).subTitleView.setText(item.getSubTitle());
            // Unlike the grid-4 cell, titles here are set without splitting, and the subtitle's
            // opacity follows the title's in every label branch.
            Glide.with(context).load(item.getIcon().trim()).into(((MyViewHolder3) holder).iconView);
            if (item.getLabel() == 0) {
                ((MyViewHolder3) holder).titleView.setAlpha(1);
                ((MyViewHolder3) holder).subTitleView.setAlpha(1);
                ((MyViewHolder3) holder).labelIcon.setVisibility(View.GONE);
            } else {
                if (item.getLabel() == 1) {
                    ((MyViewHolder3) holder).titleView.setAlpha(1);
                    ((MyViewHolder3) holder).subTitleView.setAlpha(1);
                    ((MyViewHolder3) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_new_online_label));
                } else if (item.getLabel() == 2) {
                    ((MyViewHolder3) holder).titleView.setAlpha(0.5f);
                    ((MyViewHolder3) holder).subTitleView.setAlpha(0.5f);
                    ((MyViewHolder3) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_soon_label));
                } else if (item.getLabel() == 3) {
                    ((MyViewHolder3) holder).titleView.setAlpha(1);
                    ((MyViewHolder3) holder).subTitleView.setAlpha(1);
                    ((MyViewHolder3) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_hot_label));
                } else if (item.getLabel() == 4) {
                    //推荐使用
                    ((MyViewHolder3) holder).titleView.setAlpha(1);
                    ((MyViewHolder3) holder).subTitleView.setAlpha(1);
                    ((MyViewHolder3) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_recommend_to_use_label));
                }
                ((MyViewHolder3) holder).labelIcon.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof MyViewHolder2) {
            ((MyViewHolder2) holder).titleView.setText(item.getTitle());
            ((MyViewHolder2) holder).subTitleView.setText(item.getSubTitle());
            // The grid-2 cell follows the same label rules as grid 3 but uses its own badge
            // drawables with a "2" suffix.
            Glide.with(context).load(item.getIcon().trim()).into(((MyViewHolder2) holder).iconView);
            if (item.getLabel() == 0) {
                ((MyViewHolder2) holder).titleView.setAlpha(1);
                ((MyViewHolder2) holder).subTitleView.setAlpha(1);
                ((MyViewHolder2) holder).labelIcon.setVisibility(View.GONE);
            } else {
                if (item.getLabel() == 1) {
                    ((MyViewHolder2) holder).titleView.setAlpha(1);
                    ((MyViewHolder2) holder).subTitleView.setAlpha(1);
                    ((MyViewHolder2) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_new_online_label2));
                } else if (item.getLabel() == 2) {
                    ((MyViewHolder2) holder).titleView.setAlpha(0.5f);
                    ((MyViewHolder2) holder).subTitleView.setAlpha(0.5f);
                    ((MyViewHolder2) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_soon_label2));
                } else if (item.getLabel() == 3) {
                    ((MyViewHolder2) holder).titleView.setAlpha(1);
                    ((MyViewHolder2) holder).subTitleView.setAlpha(1);
                    ((MyViewHolder2) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_hot_label2));
                } else if (item.getLabel() == 4) {
                    //推荐使用
                    ((MyViewHolder2) holder).titleView.setAlpha(1);
                    ((MyViewHolder2) holder).subTitleView.setAlpha(1);
                    ((MyViewHolder2) holder).labelIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_recommend_to_use_label2));
                }
                ((MyViewHolder2) holder).labelIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Each known view type inflates its own layout with attachToRoot false, because
        // RecyclerView attaches item views itself.
        if (viewType == TYPE_GRID4) {
            View v = LayoutInflater.from(context).inflate(R.layout.hospital_homepage_adapter_item_grid, viewGroup, false);
            return new MyViewHolder4(v);
        } else if (viewType == TYPE_GRID3) {
            View v = LayoutInflater.from(context).inflate(R.layout.hospital_homepage_adapter_item_grid3, viewGroup, false);
            return new MyViewHolder3(v);
        } else if (viewType == TYPE_GRID2) {
            View v = LayoutInflater.from(context).inflate(R.layout.hospital_homepage_adapter_item_grid2, viewGroup, false);
            return new MyViewHolder2(v);
        }
        // Unrecognised view types get an empty View. onBindViewHolder matches none of its holder
        // checks for it and only sets the click listener.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }


    /**
     * Cell for type-4 items: an icon, a title and a badge, without a subtitle.
     */
    public class MyViewHolder4 extends RecyclerView.ViewHolder {
        ImageView labelIcon;
        ImageView iconView;
        TextView titleView;

        public MyViewHolder4(View itemView) {
            super(itemView);

            labelIcon = (ImageView) itemView.findViewById(R.id.tvIsOnline);
            iconView = (ImageView) itemView.findViewById(R.id.img_grid);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_grid);

        }
    }

    /**
     * Cell for type-3 items. It looks up the same view ids as the other holders plus a subtitle,
     * so every grid layout must define those ids.
     */
    public class MyViewHolder3 extends RecyclerView.ViewHolder {
        ImageView labelIcon;
        ImageView iconView;
        TextView titleView;
        TextView subTitleView;

        public MyViewHolder3(View itemView) {
            super(itemView);

            labelIcon = (ImageView) itemView.findViewById(R.id.tvIsOnline);
            iconView = (ImageView) itemView.findViewById(R.id.img_grid);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_grid);
            subTitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);

        }
    }

    /**
     * Cell for type-2 items, with the same fields and ids as the type-3 cell. Only the layout and
     * the badge drawables differ.
     */
    public class MyViewHolder2 extends RecyclerView.ViewHolder {


        ImageView labelIcon;
        ImageView iconView;
        TextView titleView;
        TextView subTitleView;

        public MyViewHolder2(View itemView) {
            super(itemView);

            labelIcon = (ImageView) itemView.findViewById(R.id.tvIsOnline);
            iconView = (ImageView) itemView.findViewById(R.id.img_grid);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_grid);
            subTitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);

        }
    }


}
