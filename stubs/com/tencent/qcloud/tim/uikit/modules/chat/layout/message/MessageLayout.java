// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list. Adapter position 0 is an empty header, so message i sits at position i + 1.
 * Text messages show in a bubble beside the sender's avatar (own messages on the right); custom
 * messages are drawn by the custom draw listener; other kinds show a placeholder text.
 */
public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private IOnCustomMessageDrawListener drawListener;
    private OnItemClickListener itemClickListener;
    private int avatarRadius;
    private int[] avatarSize = {42, 42};

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RelativeLayout row = new RelativeLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                RelativeLayout row = (RelativeLayout) holder.itemView;
                row.removeAllViews();
                if (position > 0) bindRow(row, position, messages.get(position - 1));
            }

            @Override
            public int getItemCount() {
                return messages.size() + 1;
            }
        });
    }

    /** A message added while the list is binding (e.g. by a custom drawer) is added right after. */
    public void addMessageInfo(int index, MessageInfo info) {
        if (isComputingLayout()) {
            post(() -> addMessageInfo(Math.min(index, messages.size()), info));
            return;
        }
        messages.add(index, info);
        getAdapter().notifyItemInserted(index + 1);
        scrollToPosition(getAdapter().getItemCount() - 1);
    }

    public int getMessageCount() {
        return messages.size();
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        drawListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Corner radius of the avatars, in dp. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    /** Width and height of the avatars, in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    /** Menu for message index: copy (text messages) and delete (from the list and local store). */
    public void showItemPopMenu(int index, MessageInfo info, View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        if (info.getElement() instanceof TIMTextElem) menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 0, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("message", ((TIMTextElem) info.getElement()).getText()));
            } else {
                info.remove();
                messages.remove(index);
                getAdapter().notifyItemRemoved(index + 1);
            }
            return true;
        });
        menu.show();
    }

    private void bindRow(RelativeLayout row, int position, MessageInfo info) {
        ICustomMessageViewGroup group = new ICustomMessageViewGroup() {
            @Override
            public void addMessageItemView(View view) {
                row.addView(view, view.getLayoutParams() instanceof RelativeLayout.LayoutParams ? view.getLayoutParams()
                        : new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void addMessageContentView(View view) {
                row.addView(bubbleRow(view, position, info), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        };
        if (info.getElement() instanceof TIMTextElem) {
            group.addMessageContentView(text(((TIMTextElem) info.getElement()).getText()));
        } else if (info.getElement() instanceof TIMCustomElem) {
            if (drawListener != null) drawListener.onDraw(group, info);
        } else {
            // Any element that is neither text nor custom, and a message with no element at all,
            // shows this placeholder text in this stub, unlike TUIKit, which draws image, voice,
            // video and file messages itself.
            group.addMessageContentView(text("[暂不支持的消息]"));
        }
    }

    private TextView text(String s) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextColor(Color.BLACK);
        return t;
    }

    private View bubbleRow(View content, int position, MessageInfo info) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout line = new LinearLayout(getContext());
        line.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        int pad = (int) (8 * dp);
        line.setPadding(pad, pad, pad, pad);
        // The avatar is only a plain light-gray box with rounded corners in this stub, unlike
        // TUIKit, which shows the sender's avatar picture. Only its size, corner radius and click
        // listener follow the settings.
        View avatar = new View(getContext());
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.LTGRAY);
        round.setCornerRadius(avatarRadius * dp);
        avatar.setBackground(round);
        avatar.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onUserIconClick(v, position, info);
        });
        FrameLayout bubble = new FrameLayout(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(info.isSelf() ? 0xFFD6EBFF : Color.WHITE);
        shape.setCornerRadius(6 * dp);
        bubble.setBackground(shape);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.addView(content);
        bubble.setOnLongClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onMessageLongClick(v, position, info);
            return true;
        });
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams((int) (avatarSize[0] * dp), (int) (avatarSize[1] * dp));
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bubbleParams.setMargins(pad, 0, pad, 0);
        if (info.isSelf()) {
            line.addView(bubble, bubbleParams);
            line.addView(avatar, avatarParams);
        } else {
            line.addView(avatar, avatarParams);
            line.addView(bubble, bubbleParams);
        }
        return line;
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
