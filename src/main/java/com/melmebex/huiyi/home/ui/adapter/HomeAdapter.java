/*
 * Binds the home page list through a single RecyclerView adapter whose rows come from a
 * HomeAdapterHelper, which supplies the shared data list, the view type of each position and the
 * layout for each type. Public add methods hand content to the helper under a numbered level: 0
 * remind, 1 doctors with a title, 2 district header, 3 home items, 4 empty state, 5 space. The
 * refresh methods ask the helper to re-notify one level, and convert sends each row to a bind
 * method chosen by the row's runtime class. A click on a home item row opens group selection,
 * hospital selection, a remote lookup or an in-app browser page.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.multitypeadapter.entity.LevelData;
import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.api.entity.NewCommonTitieData;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.ui.viewholder.ShimmerViewHolder;
import com.melmebex.huiyi.common.widget.HomeDoctorMenu;
import com.melmebex.huiyi.common.widget.HomeRemindSwitcher;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.DistrictSelectData;
import com.melmebex.huiyi.home.entity.DoctorItemData;
import com.melmebex.huiyi.home.entity.EmptyData;
import com.melmebex.huiyi.home.entity.NewDoctorData;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.entity.RemindData;
import com.melmebex.huiyi.home.entity.RemindFooterData;
import com.melmebex.huiyi.home.entity.SpaceData;
import com.melmebex.huiyi.home.ui.activity.HospitalSelectActivity;
import com.melmebex.huiyi.home.ui.activity.SelectGroupActivity;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<MultiHeaderEntity, ShimmerViewHolder> {

    /**
     * Source of rows, view types and layouts, and the receiver of every level notification from
     * the add and refresh methods.
     */
    private HomeAdapterHelper dataSource;

    /**
     * Titles shown in the list; TITLE_MORE and TITLE_COLLAPSE also serve as the fold state of a
     * remind footer, since its click handler compares the stored title with TITLE_MORE.
     */
    public static final String REMIND_TITLE = "就医提醒";
    public static final String DOCTOR_TITLE = "曾挂号医生";
    public static final String HOSPITAL_LIST_TITLE = "医院列表";
    public static final String TITLE_MORE = "查看更多";
    public static final String TITLE_COLLAPSE = "点击收回";
    /**
     * Area followed by distance: area "Chaoyang" and distance "2.5" give "Chaoyang 2.5km".
     */
    public static final String DISTANCE_FORMAT = "%s %skm";

    public HomeAdapter(HomeAdapterHelper homeAdapterHelper) {
        // The base adapter keeps the helper's list as its data, and bindAdapter then gives the
        // helper this adapter so it can send change notifications.
        super(homeAdapterHelper.getData());
        homeAdapterHelper.bindAdapter(this);
        dataSource = homeAdapterHelper;
    }

    /**
     * Rows whose type is not listed here get no binding in this method.
     */
    @Override
    protected void convert(ShimmerViewHolder helper, MultiHeaderEntity item) {
        // Dispatch goes by the item's class, not by view type; the layout was already picked from
        // the helper's view type in onCreateDefViewHolder.
        if (item instanceof RemindData) {
            bindRemind(helper, ((RemindData) item));
        } else if (item instanceof NewDoctorData) {
            bindDoctors(helper, ((NewDoctorData) item));
        } else if (item instanceof NewHomeItem) {
            bindHomeItem(helper, ((NewHomeItem) item));
        } else if (item instanceof NewCommonTitieData) {
            bindCommonTitle(helper, ((NewCommonTitieData) item));
        } else if (item instanceof RemindFooterData) {
            bindRemindFooter(helper, (RemindFooterData) item);
        } else if (item instanceof DistrictSelectData) {
            bindDistrictSelect(helper, ((DistrictSelectData) item));
        } else if (item instanceof EmptyData) {
            bindEmpty(helper, ((EmptyData) item));
        } else if (item instanceof SpaceData) {
            bindSpace(helper, ((SpaceData) item));
        }
    }

    private void bindSpace(ShimmerViewHolder helper, SpaceData item) {
    }

    @Override
    protected ShimmerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The helper maps each view type to its layout, so view types and layouts always come from
        // the same source.
        return createBaseViewHolder(parent, dataSource.getLayoutId(viewType));
    }

    @Override
    protected int getDefItemViewType(int position) {
        return dataSource.getItemViewType(position);
    }

    /**
     * Each refresh method passes a fixed level index that matches the add methods below; for
     * example, level 1 holds the doctors module.
     */
    public void refreshSectionZero() {
        dataSource.notifyLevelChanged(0);
    }

    public void refreshSectionOne() {
        dataSource.notifyLevelChanged(1);
    }

    public void refreshSectionThree() {
        dataSource.notifyLevelChanged(3);
    }

    public void refreshSectionFour() {
        dataSource.notifyLevelChanged(4);
    }

    public void refreshSectionFive() {
        dataSource.notifyLevelChanged(5);
    }

    public void clearSections() {
        dataSource.clearAll();
    }

    private void bindRemindFooter(ShimmerViewHolder helper, RemindFooterData item) {
        // footer的itemType加上6000作为折叠的类型
        final int type = item.getItemType() + 6000;
        TextView more = helper.getView(R.id.footer_remind);
        more.setText(item.getTitle());
        // The stored title decides the direction. While it reads TITLE_MORE, a click unfolds the
        // type (foldType with false) and switches the text to TITLE_COLLAPSE; otherwise the click
        // folds the type again and restores TITLE_MORE.
        more.setOnClickListener(v -> {
            if (TITLE_MORE.equals(item.getTitle())) {
                dataSource.foldType(type, false);
                item.setTitle(TITLE_COLLAPSE);
            } else {
                dataSource.foldType(type, true);
                item.setTitle(TITLE_MORE);
            }
            // The title lives on the item, so a rebind after scrolling shows whatever state the
            // last click left.
            more.setText(item.getTitle());
        });
    }

    private void bindRemind(BaseViewHolder helper, RemindData item) {
        ((HomeRemindSwitcher) helper.getView(R.id.item_home_remind_switcher)).setData(item);
    }

    private void bindHomeItem(BaseViewHolder helper, NewHomeItem item) {
        // The placeholder shows until the logo loads.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.home_item_deafult);
        Glide.with(mContext).load(item.getCorpLogo()).apply(requestOptions).into(((RoundedImageView) helper.getView(R.id.item_home_icon)));
        helper.setText(R.id.item_home_name, item.getName());
        // setGone with false removes the tags view from layout when the item has no tags.
        if (TextUtils.isEmpty(item.getCorpTags())) {
            helper.setGone(R.id.item_home_tags, false);
        } else {
            helper.setGone(R.id.item_home_tags, true);
        }
        helper.setText(R.id.item_home_tags, item.getCorpTags());
        bindCondition(helper, item.getFuncTagList());
        TextView distanceView = helper.getView(R.id.item_home_dis);
        // With no distance only the area is shown; otherwise the area and the distance are joined
        // by DISTANCE_FORMAT.
        if (TextUtils.isEmpty(item.getDistance())) {
            distanceView.setText(item.getArea());
        } else {
            // A formatting failure falls back to showing the area alone.
            try {
                distanceView.setText(String.format(DISTANCE_FORMAT, item.getArea(), item.getDistance()));
            } catch (Exception e) {
                distanceView.setText(item.getArea());
            }
        }
        // Offline rows show the waiting badge and are drawn at half opacity. Online rows hide the
        // badge with setVisible, which keeps its layout space.
        helper.setVisible(R.id.wait_online, !item.isOnline());
        // The frequent-hospital marker is shown only for starred items and is removed from layout
        // otherwise.
        helper.setGone(R.id.home_item_often_hospital, item.isStar());
        helper.setAlpha(R.id.home_item_view, item.isOnline() ? 1f : .5f);
        // The click is reported under an spm tag built from the corporation id: id 12 gives
        // android.homePage.list.12.
        SpmReports.clickReport()
                .spm(String.format("android.homePage.list.%d", item.getCorpId()))
                .onClick(v -> {
                    if (com.ralvolin.android.utils.UiUtils.isFastClick())
                        return;
                    // The group check comes before the online check, so a grouped item still opens
                    // group selection while offline.
                    if (item.isHasGroup()) {
                        SelectGroupActivity.lauch(((Activity) v.getContext()), item.getGroupId());
                    } else {
                        if (!item.isOnline()) {
                            Toast.makeText(com.melmebex.huiyi.common.app.HuiyiApplication.getInstance(),
                                    v.getResources().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String nativeUrl = UrlConfig.current().getNativeValue("hospital");
                        // Items with sub-hospitals go to hospital selection first. Only when there
                        // are none does the configured native hospital URL decide the path: fetch
                        // the union list remotely if it is empty, open it in the browser
                        // otherwise.
                        if (item.getHasLeaf()) {
                            HospitalSelectActivity.launch(((Activity) v.getContext()),
                                    String.valueOf(item.getCorpId()));
                        } else if (TextUtils.isEmpty(nativeUrl)) {
                            // Both consumers receive this adapter, the clicked view and the item,
                            // so the result can act on the row that was tapped.
                            RemoteApi
                                    .getUpgradeUnionList()
                                    .subscribe(new HospitalClickConsumer(this, v, item),
                                            new HospitalErrorConsumer(this, v, item));
                        } else {
                            // The corporation id and the union id (or its default) are appended
                            // first, then the spm parameter.
                            nativeUrl = UrlUtils.appendCorpUnionIdQuery(nativeUrl, String.valueOf(item.getCorpId()),
                                    AppConfig.getInstance().getUnionIdOrDefault());
                            BroswerActivity.launch((Activity) v.getContext(), UrlUtils.appendSpmParam(nativeUrl, "android.homePage"));
                        }
                    }
                })
                .attach(helper.getView(R.id.home_item_view));
    }

    // 计算当前doctor的数量
    private int getDoctorCount() {
        // Only the first row of level 1 is inspected, the single NewDoctorData that addDoctors
        // puts there. A missing level, an empty level, a row of another type or a null doctor list
        // each give 0.
        LevelData<MultiHeaderEntity> levelData = dataSource.getLevelData(1);
        int count = 0;
        if (levelData == null) {
            return count;
        }
        List<MultiHeaderEntity> myDoctors = levelData.getData();
        if (myDoctors == null || myDoctors.isEmpty()) {
            return count;
        }
        MultiHeaderEntity data = myDoctors.get(0);
        if (data instanceof NewDoctorData) {
            List<DoctorItemData> doctors = ((NewDoctorData) data).getDoctorItemDatas();
            if (doctors == null) {
                return count;
            }
            return doctors.size();
        }
        return count;
    }

    // 顶部数据存在时返回1，否则返回0
    private int getTopCount() {
        // Level 0 counts as one entry whenever it has any row, however many it holds.
        LevelData<MultiHeaderEntity> levelData = dataSource.getLevelData(0);
        int count = 0;
        if (levelData == null) {
            return count;
        }
        List<MultiHeaderEntity> topDatas = levelData.getData();
        if (topDatas == null || topDatas.isEmpty()) {
            return count;
        }
        return 1;
    }

    private void bindCondition(BaseViewHolder helper, List<String> list) {
        // With no tags, every tag slot and the empty placeholder are made invisible but keep their
        // layout space.
        if (list == null || list.size() == 0) {
            helper.setVisible(R.id.item_home_condition_empty, false);
            helper.setVisible(R.id.item_home_condition_first, false);
            helper.setVisible(R.id.item_home_condition_second, false);
            helper.setVisible(R.id.item_home_condition_third, false);
        } else {
            // The placeholder is removed from layout, and up to three slots are filled in order. A
            // two-tag list shows the first and second slots and hides the third; tags beyond the
            // third are not shown.
            helper.setGone(R.id.item_home_condition_empty, false);
            int length = list.size();
            if (length >= 1) {
                helper.setVisible(R.id.item_home_condition_first, true);
                helper.setText(R.id.item_home_condition_first, list.get(0));
            } else {
                helper.setVisible(R.id.item_home_condition_first, false);
            }
            if (length >= 2) {
                helper.setVisible(R.id.item_home_condition_second, true);
                helper.setText(R.id.item_home_condition_second, list.get(1));
            } else {
                helper.setVisible(R.id.item_home_condition_second, false);
            }
            if (length >= 3) {
                helper.setVisible(R.id.item_home_condition_third, true);
                helper.setText(R.id.item_home_condition_third, list.get(2));
            } else {
                helper.setVisible(R.id.item_home_condition_third, false);
            }
        }
    }

    /**
     * Callback for a click on the district header. It receives the row's layout position, the
     * whole row view, the arrow image and the district text view.
     */
    public interface HeadSelectListener {
        void onHeadSelect(int position, View view, View imageView, TextView tv);
    }

    /**
     * Null until setListener is called; while null, header clicks do nothing.
     */
    HeadSelectListener listener;

    public void setListener(HeadSelectListener listener) {
        this.listener = listener;
    }

    private void bindDistrictSelect(ShimmerViewHolder helper, DistrictSelectData item) {
        helper.setText(R.id.item_home_title, item.getContent());
        helper.setVisible(R.id.item_bottom_divide_line, true);
        // The selector is visible only when the item allows area selection, and only the selector
        // carries the click handler.
        helper.setVisible(R.id.item_home_choice, item.isSupportSelectArea());
        ImageView imageView = helper.getView(R.id.item_arrow);
        TextView tv = helper.getView(R.id.item_arrow_title);
        tv.setText(item.getSelectDistrict());
        tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        imageView.setBackgroundResource(R.mipmap.ic_cityseclect_down_selected);
        SpmReports.clickReport()
                .spm("android.homePage.list.headSelect")
                .onClick(v -> {
                    if (com.ralvolin.android.utils.UiUtils.isFastClick())
                        return;
                    if (listener != null)
                        listener.onHeadSelect(helper.getLayoutPosition(), helper.itemView,
                                imageView, tv);
                })
                .attach(helper.getView(R.id.item_home_choice));
    }

    /**
     * Level 2 holds the district header.
     */
    public void addDistrictSelect(DistrictSelectData districtSelectData) {
        dataSource.notifyModuleDataChanged(districtSelectData, 2);
    }


    public void addDoctors(List<DoctorItemData> list) {
        // The doctor list is wrapped in one NewDoctorData row and registered with a DOCTOR_TITLE
        // header under level 1, the shape getDoctorCount reads back.
        dataSource.notifyModuleDataAndHeaderChanged(new NewDoctorData(list), new NewCommonTitieData(1, DOCTOR_TITLE), 1);
    }

    private void bindDoctors(BaseViewHolder helper, NewDoctorData item) {
        LinearLayout doctorLayout = helper.getView(R.id.home_doctor);
        // Holders are reused, so menus from an earlier bind are cleared first; without this,
        // doctor menus would pile up on every rebind.
        if (doctorLayout.getChildCount() > 0) {
            doctorLayout.removeAllViewsInLayout();
        }
        List<DoctorItemData> list = item.getDoctorItemDatas();
        for (int i = 0; i < list.size(); i++) {
            DoctorItemData doctorItemData = list.get(i);
            HomeDoctorMenu menu = new HomeDoctorMenu(helper.itemView.getContext());
            // Each menu gets its index within the doctor list.
            menu.bind(doctorItemData, i);
            doctorLayout.addView(menu);
        }
    }

    private void bindCommonTitle(BaseViewHolder helper, NewCommonTitieData item) {
    }

    public void addEmpty(EmptyData emptyData) {
        // Level 4 holds the empty-state row, level 0 the reminders, level 3 the list of home items
        // and level 5 the spacer.
        dataSource.notifyModuleDataChanged(emptyData, 4);
    }

    private void bindEmpty(ShimmerViewHolder holder, EmptyData item) {
        holder.setText(R.id.tv_empty, item.getContent());
    }

    public void addRemind(RemindData remindData) {
        dataSource.notifyModuleDataChanged(remindData, 0);
    }

    public void addHomeItems(List<NewHomeItem> list) {
        dataSource.notifyModuleDataChanged(list, 3);
    }

    public void addSpace(SpaceData spaceData) {
        dataSource.notifyModuleDataChanged(spaceData, 5);
    }

}
