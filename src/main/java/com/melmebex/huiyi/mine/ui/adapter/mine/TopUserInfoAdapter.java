/*
 * Fills rows with the user's nickname, account line and avatar from the PersonalHeadData given at
 * construction. When the data's own fields are null or empty it falls back to UserManager values,
 * and the phone fallback is masked only when it has exactly 11 characters. Each bind also writes
 * the data's nickname and head image URL back into UserManager, so binding has effects beyond the
 * view.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;

import org.jetbrains.annotations.NotNull;

public class TopUserInfoAdapter extends DelegateAdapter.Adapter<TopUserInfoAdapter.UserInfoViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Held by reference and read on every bind, so later changes to this object show on the next
     * bind.
     */
    private PersonalHeadData headData;

    public TopUserInfoAdapter(Context context, LayoutHelper layoutHelper, PersonalHeadData headData) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.headData = headData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 1007;
    }

    @Override
    public int getItemCount() {
        return layoutHelper.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NotNull UserInfoViewHolder holder, int position) {
        // A null or empty nickname falls back to UserManager's display name.
        if (headData.getNickName() == null || headData.getNickName().equals(""))
            holder.nickName.setText(UserManager.getInstance().getDisplayName());
        else
            holder.nickName.setText(headData.getNickName());
        if (headData.getPhoneNum() == null || headData.getPhoneNum().equals("")) {
            String phone = UserManager.getInstance().getPhoneNumberIfLoggedIn();
            // Only a number of exactly 11 characters is masked: characters 3 to 6 become four
            // asterisks, so "12345678901" shows as "123****8901". Any other length is shown whole.
            if (phone.length() == 11) {
                String phonePrefix = phone.substring(0, 3);
                String phoneSubfix = phone.substring(7, 11);
                phone = phonePrefix + "****" + phoneSubfix;
                holder.account.setText(String.format("帐号:%s", phone));
            } else {
                holder.account.setText(String.format("帐号:%s", phone));
            }
        } else {
            holder.account.setText(String.format("帐号:%s", headData.getPhoneNum()));
        }
        // The default icon is shown while the image loads and if loading fails.
        Glide.with(context).load(headData.getHeadImg())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_my_default_icon).error(R.mipmap.ic_my_default_icon))
                .into(holder.avatar);
        // These writes use headData's raw values even when the text above came from the
        // UserManager fallback, so an empty nickname is stored as it is.
        UserManager.getInstance().setNicknameNotifying(headData.getNickName());
        UserManager.getInstance().setHeadPortraitIconUrl(headData.getHeadImg());
    }

    @NotNull
    @Override
    public TopUserInfoAdapter.UserInfoViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new UserInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_top_user_info, parent, false));
    }

    static class UserInfoViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private RoundedImageView avatar;
        private TextView nickName;
        private TextView account;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.vLayoutUserInfo);
            avatar = itemView.findViewById(R.id.ivMineAvatar);
            nickName = itemView.findViewById(R.id.tvMineNickName);
            account = itemView.findViewById(R.id.tvMineAccount);
        }
    }
}
