/*
 * Builds the "mine" page list from the config's MineTest groups, then loads an ad block and the
 * blacklist count into it. Each loadMineData call builds a new NewMineAdapter, and blackPosition
 * records where the "爽约记录" row sits so the count can refresh just that row. Config and user-data
 * events from EventBus rebuild the list at once while the fragment is added. Otherwise they set
 * needsRefresh, so onResume rebuilds the list later. Event registration lasts from onCreate to
 * onDestroy.
 */
package com.melmebex.huiyi.mine.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.format.MineItemFilter;
import com.melmebex.huiyi.mine.entity.BlackListItemDatas;
import com.melmebex.huiyi.mine.entity.MineItem;
import com.melmebex.huiyi.mine.entity.MineSection;
import com.melmebex.huiyi.mine.entity.MineTest;
import com.melmebex.huiyi.mine.ui.adapter.NewMineAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class NewMineFragment extends BaseFragment {

    String tag=NewMineFragment.class.getName();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Starts true so the first onResume builds the list, and is cleared only after a rebuild
     * there.
     */
    private boolean needsRefresh=true;
    NewMineAdapter adapter;
    /**
     * Index of the "爽约记录" row in the adapter's data, with 0 meaning not found. A real match is
     * never at 0, because index 0 always holds the header section.
     */
    private int blackPosition;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    private void loadAd() {
        RemoteApi.getAppAd(20L, UserManager.getInstance().getId())
                .subscribe(s->{
                    // Only the first ad entry's content list is used, and only when it is
                    // non-empty; otherwise nothing is passed to the adapter.
                    if(adapter!=null&&s.getAdList()!=null&&s.getAdList().size()>0&&s.getAdList().get(0).getContentList()!=null&&s.getAdList().get(0).getContentList().size()>0){
                        adapter.setAdContents(s.getAdList().get(0).getContentList());
                        adapter.notifyDataSetChanged();

                    }

                },throwable->throwable.printStackTrace());
    }

    private void loadBlackCount(){
        final String unionId = AppConfig.getInstance().getUnionIdOrDefault();
        RemoteApi.getBlackListItems(unionId)
                .subscribe(list -> {
                    // Counts the flagged period rows, one per blacklisted patient (the patient's
                    // records carry the flag too); a null list gives 0.
                    int blackCount=0;
                    if(list!=null){
                        for (int i =0; i<list.size(); i++) {
                            if(list.get(i).isBlackFlag()&&list.get(i).getItemType()==BlackListItemDatas.HEAD){
                                blackCount++;
                            }
                        }
                    }

                    // The count is stored in UserManager first, because the row refresh that
                    // follows only rebinds the row and carries no value.
                    UserManager.getInstance().setBlackListCount(blackCount);
                    notifyBlackItemChanged();

                },throwable -> {
                    // A failed request resets the stored count to 0 instead of keeping the old
                    // value.
                    UserManager.getInstance().setBlackListCount(0);
                    notifyBlackItemChanged();
                    throwable.printStackTrace();
                });

    }
    private void notifyBlackItemChanged(){
        if(adapter!=null){
            // Skipped when no blacklist row was found or the list has not been built yet.
            if(blackPosition!=0)
                adapter.notifyItemChanged(blackPosition);
        }
    }

    private void loadMineData(){
        List<MineTest> results = UrlConfig.current().getMineTests();
        // With no config data the current adapter and blackPosition are left as they are.
        if(results==null||results.isEmpty())
            return;
        // Reset so a rebuilt list that lacks the blacklist row does not keep an old index.
        blackPosition=0;
        List<MineSection> mineData = new ArrayList<>();
            // Group 0 feeds the adapter's top items and the last group is not read here, so only
            // groups 1 to size-2 become sections. With fewer than three groups the list stays
            // empty and gets no header.
            for (int position=1;position<results.size()-1;position++){


                if(position==1){
                    // One header section with empty text comes before all group rows.
                    mineData.add(new MineSection(true,""));
                }
                    for (int i = 0; i < results.get(position).getColumn().size(); i++) {
                        MineItem item=results.get(position).getColumn().get(i);
                        // An item is shown only when both filter checks return true.
                        boolean shouldDisplayItem = MineItemFilter.isUnionAllowed(item)
                                && MineItemFilter.isVersionTooLow(item);
                        if (shouldDisplayItem) {
                            // The first column of a group is marked 1, the last is marked 2; the
                            // others are marked 0.
                            if (i == 0) {
                                // Positions count all columns, shown or not. Three shown columns
                                // get 1, 0, 2, and a one-column group gets 1 because i == 0 is
                                // tested first. A filtered-out first or last column leaves the
                                // group without that marker.
                                mineData.add(new MineSection(item, 1));
                            } else if (i == results.get(position).getColumn().size() - 1) {
                                mineData.add(new MineSection(item, 2));
                            } else {
                                mineData.add(new MineSection(item, 0));
                            }

                        }

                    }
        }
        if(mineData.size()>0){


            for (int i = 0; i <mineData.size() ; i++) {
                if(mineData.get(i).getMineItem()!=null) {
                    String title = mineData.get(i).getMineItem().getTitle();
                    String tag=mineData.get(i).getMineItem().getTag();
                    // If several rows carry this title, the last one wins.
                    if(title!=null&&title.equals("爽约记录")){

                        blackPosition=i;
                        String logMessage = "setData: blackpostion=="+blackPosition;
                    }
                    // The flag is only ever set to true here and is not cleared when the tag is
                    // absent.
                    if(tag!=null&&tag.equals("feedbackQuery")){
                        AppConfig.getInstance().setFeedBackQuery(true);
                    }

                }
            }

        }


         // Every rebuild replaces the previous adapter, and the ad request is sent again for the
         // new one.
         adapter=new NewMineAdapter(getActivity(),mineData);
          adapter.setMineItems(results.get(0).getColumn());
          mRecyclerView.setAdapter(adapter);
          loadAd();


    }
    @Override
    public void initView(View view) {
        super.initView(view);
        ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams)mRecyclerView.getLayoutParams();
        //得到通知栏高度
        int bottomBarHeight=getResources().getDimensionPixelSize((getResources().getIdentifier("status_bar_height", "dimen", "android")));
        // Adds the status bar height to the current top margin so the list starts below the bar.
        layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin+bottomBarHeight
                ,layoutParams.rightMargin,layoutParams.bottomMargin);
    }
    @Override
    public void initData() {
        super.initData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        refreshLayout.setPureScrollModeOn(true);
        loadMineData();
        loadBlackCount();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayEvent event) {
        // Events that carry neither the "mineData" tag nor the "unionId" tag are ignored.
        if (!event.contains("mineData") && !event.contains("unionId")) {
            return;
        }
        // When the fragment is not attached, the rebuild waits for the next onResume through
        // needsRefresh.
        if (this.isAdded()) {
            loadMineData();
            loadBlackCount();
        } else {
            needsRefresh = true;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(EventMessages.TagArrayHolder holder) {
        // Only token, phone number, nickname or icon URL changes lead to a rebuild.
        if (!holder.contains("token") && !holder.contains("phoneNumber")
                && !holder.contains("nickname") && !holder.contains("iconUrl")) {
            return;
        }
        if (this.isAdded()) {
            loadMineData();
            loadBlackCount();
        } else {
            needsRefresh = true;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // resumeTime is inherited from BaseFragment, and the timed report is sent before the
        // superclass pause runs.
        SpmReports.timedReport()
                .spm("android.mine")
                .startTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The blacklist count is fetched on every resume, but the list is rebuilt only when
        // flagged.
        loadBlackCount();
        if(needsRefresh){
            loadMineData();
            needsRefresh=false;
        }
    }
}
