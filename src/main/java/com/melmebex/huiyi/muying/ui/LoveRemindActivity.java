/*
 * Shows the care reminder for each day or week of one timeline and scrolls to a chosen entry.
 * initView reads the selected index and the remind type from the intent. loadData fetches the
 * index data for that type and turns each item into a labelled LoveRemindData, marked as selected
 * when its position equals the index. It then scrolls the list to that entry. Type 0 labels items
 * as days or weeks after birth; any other type labels them as pregnancy weeks.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.muying.entity.LoveRemindData;
import com.melmebex.huiyi.muying.entity.MuYingIndexData;
import com.melmebex.huiyi.muying.ui.adapter.LoveRemindAdapter;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoveRemindActivity extends AppBarActivity {

    @BindView(R.id.love_remind_list)
    RecyclerView mLoveRemindList;

    private LoveRemindAdapter adapter;
    /**
     * Zero-based position to highlight and scroll to; defaults to 0.
     */
    private int selectedIndex;
    /**
     * Sent with the server request and also picks the labelling scheme in loadData.
     */
    private int remindType;

    public static void launch(Activity activity, int index, int type) {
        Intent intent = new Intent(activity, LoveRemindActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        RemoteApi.getMuYingIndex(remindType)
                .map(homeData -> {
                    if (homeData == null) return null;
                    MuYingIndexData.DataBean data = homeData.getData();
                    if (data == null) return null;
                    List<MuYingIndexData.DataBean.ListBean> muYingIndexList = data.getList();
                    if (muYingIndexList == null || muYingIndexList.isEmpty()) return null;

                    List<LoveRemindData> loveRemindList = new ArrayList<>();
                    int size = muYingIndexList.size();
                    for (int i = 0; i < size; i++) {
                        MuYingIndexData.DataBean.ListBean item = muYingIndexList.get(i);
                        if (remindType == 0) {//前7项按天计，之后按周计
                            // Example: i=0 gives day 1 and i=6 gives day 7; i=7 gives week 2 (7 -
                            // 5) and i=8 gives week 3. The week count therefore starts at 2 right
                            // after the first seven days.
                            boolean isEarly = i < 7;
                            loveRemindList.add(new LoveRemindData(String.format(Locale.getDefault(), "宝宝出生%d%s", isEarly ? (i + 1) : (i - 5), isEarly ? "天" : "周"),
                                    item.getCareRemind(), i == selectedIndex));
                        } else {
                            // Pregnancy weeks are one-based, so i=0 is week 1 and i=9 is week 10.
                            loveRemindList.add(new LoveRemindData(String.format(Locale.getDefault(), "怀孕第%d周", i + 1), item.getCareRemind(), i == selectedIndex));
                        }
                    }
                    return loveRemindList;
                })
                .subscribe(loveRemindList -> {
                    if (loveRemindList == null || loveRemindList.isEmpty()) return;
                    adapter.setNewData(loveRemindList);
                    // Runs after the new data is set, so the selected position exists in the list.
                    mLoveRemindList.scrollToPosition(selectedIndex);
                }, throwable -> Toast.makeText(LoveRemindActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.love_remind));
        Intent intent = getIntent();
        // Both values must be read before loadData, which uses them for the query, the labels and
        // the selection.
        selectedIndex = intent.getIntExtra("index", 0);
        remindType = intent.getIntExtra("type", 0);

        adapter = new LoveRemindAdapter();
        mLoveRemindList.setLayoutManager(new LinearLayoutManager(this));
        mLoveRemindList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_remind;
    }
}
