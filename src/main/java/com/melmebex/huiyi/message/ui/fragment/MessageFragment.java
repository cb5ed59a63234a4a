/*
 * Builds the rows of the message tab by zipping two requests, the user's messages and the server's
 * message catalogs, into one list through joinTypes. Each configured type gets its unread count,
 * newest title and newest time worked out from the messages, and the catalogs follow unchanged.
 * joinTypes also records the catalog ids in catalogIds, which the row click reads later to tell
 * the detail screen which kind of row was tapped. A load runs on every resume and on every
 * pull-to-refresh.
 */
package com.melmebex.huiyi.message.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.common.widget.swiperefresh.RefreshUtils;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.message.entity.Message;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.message.ui.activity.MessageDetailActivity;
import com.melmebex.huiyi.message.ui.activity.MessageSettingActivity;
import com.melmebex.huiyi.message.ui.adapter.MessageTypeAdapter;
import com.melmebex.huiyi.util.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The MESSAGE tab: one row per message type with its newest message and unread count. The types
 * configured in UrlConfig take both from the user's messages; the server's message catalogs come
 * with their own and open as paged lists. The list is loaded again on every resume.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Both the success branch and the error branch of a load call finishRefresh on this, so the
     * spinner stops either way.
     */
    private MaterialRefreshLayout refreshLayout;
    private MessageTypeAdapter adapter;
    /**
     * The adapter is handed this list in initView, and each load then clears and refills this same
     * instance before notifying the adapter.
     */
    private final List<MessageType> messageTypes = new ArrayList<>();
    /**
     * Holds the type ids of the server catalogs from the last successful load. joinTypes rebuilds
     * it, and each row click reads it.
     */
    private final Set<Integer> catalogIds = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swip_refresh_layout);
        RecyclerView typeList = rootView.findViewById(R.id.message_type_list);
        adapter = new MessageTypeAdapter();
        adapter.setMessageTypes(messageTypes);
        // The boolean is true when the tapped id is among the last loaded catalog ids. If a
        // configured type shares an id with a catalog, it is true for that configured row as well.
        adapter.setOnItemClickListener(typeId ->
                MessageDetailActivity.lauch(getActivity(), catalogIds.contains(typeId), typeId));
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        typeList.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadMessageTypes();
            }
        });
        rootView.findViewById(R.id.message_setting).setOnClickListener(v -> MessageSettingActivity.lauch(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs at the first showing too, so this is also the initial load.
        loadMessageTypes();
    }

    private void loadMessageTypes() {
        // The same request key goes to both requests.
        String requestKey = RefreshUtils.getRequestKey(getContext());
        // zip calls joinTypes only once both requests have emitted, and a failure in either one
        // goes to the error branch. The subscription is dropped when the view is destroyed, so
        // neither callback reaches refreshLayout after that.
        Observable.zip(RemoteApi.getMessages("", requestKey), RemoteApi.getMessageTypes(requestKey), this::joinTypes)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(types -> {
                    refreshLayout.finishRefresh();
                    messageTypes.clear();
                    messageTypes.addAll(types);
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    // The toast shows the throwable's own message, and the rows shown before are
                    // left as they were.
                    refreshLayout.finishRefresh();
                    ToastUtils.showShortToast(getContext(), throwable.getMessage());
                });
    }

    /** The configured types, counted from messages, followed by the server's catalogs. */
    private List<MessageType> joinTypes(List<Message> messages, List<MessageType> catalogs) {
        List<MessageType> types = new ArrayList<>();
        List<MessageType> configured = UrlConfig.current().getMessageTypes();
        for (MessageType type : configured) {
            int unread = 0;
            Message newest = null;
            for (Message message : messages) {
                // Only messages whose msgType equals this type's id are counted for it.
                if (message.getMsgType() != type.getTypeId()) {
                    continue;
                }
                // Only newMsg == 1 counts as unread; any other value is taken as read.
                if (message.getNewMsg() == 1) {
                    unread++;
                }
                // The comparison is strict, so on equal dates the first one in list order stays.
                // With dates 5, 9, 9 the first 9 is kept.
                if (newest == null || message.getReceiveDate() > newest.getReceiveDate()) {
                    newest = message;
                }
            }
            // When a type has no message, it gets unread 0, an empty recent title and timeline 0.
            // The setters are chained on the configured entry itself.
            types.add(type.setUnread_count(unread)
                    .setRecent_message(newest == null ? "" : newest.getTitle())
                    .setType_timeline(newest == null ? 0 : newest.getReceiveDate()));
        }
        // The set is cleared first, so a catalog the server no longer sends stops counting as one.
        catalogIds.clear();
        for (MessageType catalog : catalogs) {
            catalogIds.add(catalog.getTypeId());
        }
        // Catalogs come after the configured types and keep the counts they came with.
        types.addAll(catalogs);
        return types;
    }
}
