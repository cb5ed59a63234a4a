/*
 * Lists consultations from RemoteApi in a RecyclerView, keeping only the rows that isListed
 * accepts. The adapter comes in through the constructor, so a subclass supplies its own row layout
 * and overrides isListed while reusing the loading code. initData reads the hospital id from the
 * arguments, fetches once, filters on the client, and replaces the adapter's data; errors are only
 * printed.
 */
package com.melmebex.huiyi.inquiry.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.inquiry.adapter.PicInquiryAdapter;
import com.melmebex.huiyi.inquiry.entity.ConversationData;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's picture/text consultations (those with a graphic status) of the "corpId" argument's
 * hospital, or of all hospitals when it is below 1.
 */
public class PicInquiryListFragment extends BaseFragment {
    private final BaseQuickAdapter<ConversationData, BaseViewHolder> adapter;

    public PicInquiryListFragment() {
        this(new PicInquiryAdapter());
    }

    /**
     * Subclasses pass their adapter here. The public no-argument constructor, which Android uses
     * to recreate the fragment, supplies the picture adapter.
     */
    protected PicInquiryListFragment(BaseQuickAdapter<ConversationData, BaseViewHolder> adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_list;
    }

    @Override
    public void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The fragment needs an arguments bundle. getInt returns 0 when "corpId" is absent, and 0
        // means all hospitals.
        int corpId = getArguments().getInt("corpId");
        // An id of 0 or below is sent as null: corpId 0 asks for every hospital, while 12 asks for
        // hospital 12 only. The other five filters are always null.
        RemoteApi.getConversations(null, corpId > 0 ? corpId : null, null, null, null, null)
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    List<ConversationData> kept = new ArrayList<>();
                    for (ConversationData data : list) {
                        // Filtering runs after the whole list has arrived, so the adapter only
                        // ever gets the kept rows.
                        if (isListed(data)) kept.add(data);
                    }
                    adapter.setNewData(kept);
                }, Throwable::printStackTrace);
    }

    /**
     * A graphic status of 0 leaves the row out.
     */
    protected boolean isListed(ConversationData data) {
        return data.getGraphicStatus() != 0;
    }
}
