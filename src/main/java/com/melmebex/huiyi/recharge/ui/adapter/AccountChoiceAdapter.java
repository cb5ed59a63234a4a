/*
 * Renders a list of AccountData rows, each showing the card name and a shortened card number. A
 * row tap is forwarded, with that row's item, to one optional listener. maskCardNo is public and
 * static, so it can be used without an adapter instance.
 */
package com.melmebex.huiyi.recharge.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.recharge.entity.AccountData;

public class AccountChoiceAdapter extends BaseQuickAdapter<AccountData, BaseViewHolder> {

    public static final String CHOICE_TITLE = "选择需要操作的充值账户";

    private static final String ID_FORMAT = "(%s)";

    private OnAccountItemClickListener listener;

    public AccountChoiceAdapter() {
        super(R.layout.item_account_choice);
    }

    // Shows only the last four characters of the card number in parentheses
    public static String maskCardNo(final String cardNo) {
        // Null and empty input both give an empty string, without parentheses.
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        int length = cardNo.length();
        // Numbers of up to four characters are shown whole; for example, "123" becomes "(123)".
        if (length <= 4) {
            return String.format(ID_FORMAT, cardNo);
        }
        // For example, "6222000011112233" has length 16, so substring(12) yields "2233" and the
        // result is "(2233)".
        return String.format(ID_FORMAT, cardNo.substring(length - 4));
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountData item) {
        helper.setText(R.id.item_account_name, item.getCardName());
        helper.setText(R.id.item_account_id, maskCardNo(item.getCardNo()));
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The item passed is the one captured when this row was last bound.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public void setOnAccountItemClickListener(OnAccountItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAccountItemClickListener {
        void onItemClick(AccountData accountData);
    }

}
