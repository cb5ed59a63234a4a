/*
 * Renders a mixed home list of to-do menus, a rotating tips line, and school entries framed by a
 * title row and a fold/unfold footer, choosing a binder by item type in convert. The public
 * setters wrap new data and pass it to the MuYingIndexHelper by module type, and the helper drives
 * rebinding. The tips row holds the only running state: a single-thread scheduler ticks every ten
 * seconds and posts the next tip onto a TextSwitcher, and the view's attach and detach events
 * restart or stop that ticking. babyDetail and the image click listener are read only when to-do
 * menus are built, so set them before the to-do data arrives.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.api.entity.FooterData;
import com.melmebex.huiyi.common.api.entity.ImageTitieData;
import com.melmebex.huiyi.common.ui.BaseHelperAdapter;
import com.melmebex.huiyi.common.widget.ImageTextMenu;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.muying.entity.HuiYiHomeTipsData;
import com.melmebex.huiyi.muying.entity.MuYingIndexData;
import com.melmebex.huiyi.muying.ui.TipsActivity;
import com.melmebex.huiyi.muying.ui.adapter.index.MuYingIndexHelper;
import com.melmebex.huiyi.news.entity.NewsClassifyData;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MuYingIndexAdapter extends BaseHelperAdapter<MultiHeaderEntity, MuYingIndexHelper> {

    private static final String SCHOOL_TITLE = "孕妇学校";
    BabyDetailData babyDetail;
    private ImageTextMenu.OnImageClickListener onImageClickListener;
    /**
     * The scheduler is shut down when the tips view detaches, so startTipsTask replaces it before
     * scheduling again.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * This holds the single live rotation; every bind or reattach cancels it before starting a new
     * one, so two timers never advance the same tips.
     */
    private ScheduledFuture<?> tipsTask;
    /**
     * This points at the listener from the latest tips bind; older listeners compare themselves to
     * it and ignore events.
     */
    private View.OnAttachStateChangeListener tipsAttachListener;

    public MuYingIndexAdapter(MuYingIndexHelper helper) {
        super(helper);
    }

    /**
     * The field is cleared only when a cancel actually happens; a task that is already cancelled
     * keeps its reference, which is harmless because it will not run again.
     */
    private void cancelTipsTask() {
        if (tipsTask != null && !tipsTask.isCancelled()) {
            tipsTask.cancel(true);
            tipsTask = null;
        }
    }

    /**
     * The first tip shows after one second, and each further step follows ten seconds after the
     * previous one started.
     */
    private void startTipsTask(Runnable step) {
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        tipsTask = scheduler.scheduleAtFixedRate(step, 1, 10, TimeUnit.SECONDS);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiHeaderEntity item) {
        // An item type with no matching case leaves the row as inflated, with nothing bound.
        switch (item.getItemType()) {
            // to-do list
            case MuYingIndexHelper.TYPE_FUNCTION:
                convertToDoList(helper, (MuYingIndexData.ToDoList) item);
                break;
            // tips
            case MuYingIndexHelper.TYPE_TIPS:
                convertTips(helper, (HuiYiHomeTipsData)item);
                break;
            // school records
            case MuYingIndexHelper.TYPE_GRAVIDA_SCHOOL:
                convertSchool(helper, (NewsClassifyData.RecordsData)item);
                break;
            // footer
            case -5998:
                convertFooter(helper, (FooterData)item);
                break;
            // title
            case -998:
                convertTitle(helper, (ImageTitieData)item);
                break;
        }
    }

    private void convertTitle(BaseViewHolder helper, ImageTitieData item) {
        helper.setImageResource(R.id.title_icon, item.getImage());
        helper.setText(R.id.title_title, item.getContent());
    }

    /**
     * The footer's label doubles as its fold state. Because the label is stored on the item, a
     * rebound footer keeps showing the right text.
     */
    private void convertFooter(BaseViewHolder helper, FooterData item) {
        int type = item.getType();
        TextView more = helper.getView(R.id.item_muying_more);
        more.setText(item.getContent());
        SpmReports.clickReport()
                .spm("android.momBabyHomePage.school.more")
                .onClick(v -> {
                    // With the "查看更多" label, the click calls foldType with false and switches the
                    // label to "点击收回". With any other label, it calls foldType with true and sets
                    // "查看更多" again.
                    if ("查看更多".equals(item.getContent())) {
                        ((MuYingIndexHelper) this.helper).foldType(type, false);
                        item.setContent("点击收回");
                    } else {
                        ((MuYingIndexHelper) this.helper).foldType(type, true);
                        item.setContent("查看更多");
                    }
                    more.setText(item.getContent());
                }).bind(more);
    }

    private void convertToDoList(BaseViewHolder helper, MuYingIndexData.ToDoList item) {
        LinearLayout llFunctions = helper.getView(R.id.item_muying_functions);
        // Recycled holders still hold the menus from their previous bind, so these are cleared
        // first to keep menus from piling up. The addView calls below request the layout pass that
        // removeAllViewsInLayout skips.
        if (llFunctions.getChildCount() > 0) {
            llFunctions.removeAllViewsInLayout();
        }
        List<MuYingIndexData.ToDoListBean> toDoList = item.getToDoList();
        int size = toDoList.size();
        for (int i = 0; i < size; i++) {
            MuYingIndexData.ToDoListBean toDoListBean = toDoList.get(i);
            // A fresh menu is built for every entry on every bind, and it gets the babyDetail and
            // listener current at that moment.
            ImageTextMenu menu = new ImageTextMenu(helper.itemView.getContext(),
                    3, babyDetail);
            menu.bindEntity(toDoListBean, i);
            llFunctions.addView(menu);
            menu.setOnImageClickListener(onImageClickListener);
        }
    }

    /**
     * Each bind tears down the old rotation before anything else, so an empty or null tips list
     * leaves no timer running, only the switcher's old text.
     */
    private void convertTips(BaseViewHolder helper, HuiYiHomeTipsData item) {
        cancelTipsTask();
        List<HuiYiHomeTipsData.Tips> tips = item.getTips();
        if (tips == null || tips.isEmpty()) return;
        TextSwitcher tvContent = helper.getView(R.id.item_muying_tips_content);
        // A ViewSwitcher cannot hold more than two children, and setFactory adds two. Without this
        // clear, rebinding the same view would throw.
        tvContent.removeAllViews();
        tvContent.setFactory(() -> {
            TextView textView = new TextView(tvContent.getContext());
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            return textView;
        });
        // The index tag holds the next tip to show, so the rotation survives without extra fields
        // and resets to the first tip on each bind.
        tvContent.setTag(R.id.index_tag, 0);
        // The runnable runs on the scheduler thread and only reads the tag there. The text change
        // and both tag updates are posted to the UI thread.
        Runnable tipsStep = () -> {
            int position = (int) tvContent.getTag(R.id.index_tag);
            int size = tips.size();
            tvContent.post(() -> {
                tvContent.setText(tips.get(position).getTipTittle());
                // The shown tip's id is stored so the click handler below opens whichever tip is
                // on screen at that moment.
                tvContent.setTag(R.id.position, tips.get(position).getTipId());
                int next = position + 1;
                // The index wraps: with 3 tips, showing index 2 gives next 3, which equals the
                // size, so the tag goes back to 0.
                tvContent.setTag(R.id.index_tag, next == size ? 0 : next);
            });
        };
        startTipsTask(tipsStep);
        // The listener from the previous bind is removed from this view before its replacement is
        // added.
        tvContent.removeOnAttachStateChangeListener(tipsAttachListener);
        tipsAttachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // If a listener from an earlier bind is still attached to another recycled view,
                // it fails this identity check and does nothing, so it cannot restart or kill the
                // current rotation.
                if (tipsAttachListener != this) return;
                cancelTipsTask();
                startTipsTask(tipsStep);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (tipsAttachListener != this) return;
                cancelTipsTask();
                // Shutting down stops the worker thread while the list is off screen;
                // startTipsTask builds a new scheduler on reattach.
                scheduler.shutdownNow();
            }
        };
        tvContent.addOnAttachStateChangeListener(tipsAttachListener);
        SpmReports.clickReport()
                .spm("android.momBabyHomePage.tips.0")
                .onClick(v -> {
                    String tipId = (String) tvContent.getTag(R.id.position);
                    TipsActivity.launch((Activity) mContext, tipId, 248, 0);
                }).bind(helper.getView(R.id.item_muying_tips));

    }

    /**
     * The image is loaded as a bitmap with a placeholder and error fallback, centre-cropped, then
     * wrapped in a drawable with 6 dp rounded corners.
     */
    private void convertSchool(BaseViewHolder helper, NewsClassifyData.RecordsData item) {
        RoundedImageView ivSchool = helper.getView(R.id.item_muying_gravida_school_icon);
        helper.setText(R.id.item_muying_gravida_school_title, item.getTitle());
        final Context context = ivSchool.getContext();
        Glide.with(context).asBitmap().load(item.getTitleImg()).
                apply(new RequestOptions().error(R.mipmap.news_item_deafult)
                        .placeholder(R.mipmap.news_item_deafult).centerCrop())
                .into(new BitmapImageViewTarget(ivSchool) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCornerRadius(UiUtils.dpToPx(context, 6));
                        ivSchool.setImageDrawable(drawable);
                    }
                });
        String summary = item.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            // The summary holds name and hospital separated by "###". "A###B" sets name A and
            // hospital B, and "A" sets name A and clears the hospital. "###" splits to zero parts
            // because trailing empty strings are dropped, so neither view is set; the same happens
            // for an empty summary.
            String[] split = summary.split("###");
            if(split.length == 1) {
                helper.setText(R.id.item_muying_gravida_school_name, split[0]);
                helper.setText(R.id.item_muying_gravida_school_hospital, "");
            } else if(split.length >= 2) {
                helper.setText(R.id.item_muying_gravida_school_name, split[0]);
                helper.setText(R.id.item_muying_gravida_school_hospital, split[1]);

            }
        }
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // The report id ends with the pinyin form of the entry title, so each school entry reports
        // under its own id.
        SpmReports.clickReport()
                .spm("android.momBabyHomePage.school." + PinyinComparator.toPinyin(item.getTitle()))
                .onClick(v -> {
                    // Rapid repeat taps are dropped, so the browser page is not opened twice.
                    if (UiUtils.isFastClick()) return;
                    String url = UrlUtils.buildNewsDetailUrl(String.valueOf(item.getId()));
                    BroswerActivity.launch((Activity)v.getContext(), UrlUtils.appendSpmParam(url, "android.momBabyHomePage"), true);
                }).bind(helper.getView(R.id.item_muying_gravida_school));
    }

    public void setToDoList(List<MuYingIndexData.ToDoListBean> data) {
        ((MuYingIndexHelper)helper).notifyModuleDataChanged(
                new MuYingIndexData.ToDoList(data), MuYingIndexHelper.TYPE_FUNCTION);
    }

    /**
     * The footer starts with the "查看更多" label, which puts the toggle in convertFooter in its
     * unfold-on-click state.
     */
    public void setSchoolList(List<NewsClassifyData.RecordsData> data) {
        ((MuYingIndexHelper)helper).notifyModuleDataAndHeaderAndFooterChanged(new ImageTitieData(MuYingIndexHelper.TYPE_GRAVIDA_SCHOOL,  SCHOOL_TITLE, R.mipmap.ic_school), data,
                new FooterData(MuYingIndexHelper.TYPE_GRAVIDA_SCHOOL, "查看更多"), MuYingIndexHelper.TYPE_GRAVIDA_SCHOOL);
    }

    public void setTips(HuiYiHomeTipsData item) {
        ((MuYingIndexHelper)helper).notifyModuleDataChanged(item, MuYingIndexHelper.TYPE_TIPS);
    }

    /**
     * This only affects menus built on later to-do binds; rows already shown keep the value they
     * were built with.
     */
    public void setBabyDetail(BabyDetailData babyDetail) {
        this.babyDetail = babyDetail;
    }

    /**
     * As with babyDetail, only menus created after this call receive the listener.
     */
    public void setOnImageClickListener(ImageTextMenu.OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
