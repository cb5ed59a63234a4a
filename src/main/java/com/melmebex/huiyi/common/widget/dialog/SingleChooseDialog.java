/*
 * Builds a bottom action sheet that lists cancel reasons with exactly one of them marked. Tapping
 * a row moves the mark to that row. The confirm button passes the marked reason to the caller's
 * listener and closes the sheet. The adapter and both helpers work on the caller's own list, so
 * the select flags end up set on the caller's beans.
 */
package com.melmebex.huiyi.common.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.melmebex.huiyi.im.entity.ConversationInfo;
import com.ralvolin.widget.ActionSheet;
import com.ralvolin.widget.ActionSheetFactory;

import java.util.List;

/**
 * Description : 单选对话框
 */
public class SingleChooseDialog {

  /**
   * The list must be non-empty when no item is marked, because item 0 is then marked in place. An
   * existing mark is kept as the initial choice.
   */
  public static ActionSheet createSingleChoiceSheet(Context context, String title,
      List<ConversationInfo.CancelReasonListBean> reasonList, ReasonSelectedListener listener) {
    if (!hasSelected(reasonList)) {
      reasonList.get(0).setSelect(true);
    }
    // Inflated without a parent, so the sheet itself decides the root's size and placement.
    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_choose, null);
    final ActionSheet overlayMenu = ActionSheetFactory.createActionSheet(context, contentView);
    TextView titleTv = (TextView) contentView.findViewById(R.id.dialog_title);
    titleTv.setText(title);
    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
        false));
    final ReasonAdapter reasonAdapter = new ReasonAdapter();
    // The adapter holds the same list that selectOnly changes. Passing it back through setNewData
    // redraws the rows with the new flags.
    reasonAdapter.setNewData(reasonList);
    recyclerView.setAdapter(reasonAdapter);
    // For example, tapping position 2 in a four-row list sets the flags to false, false, true,
    // false. Exactly one reason stays marked.
    reasonAdapter.setOnItemClickListener((adapter, view, position) -> {
      adapter.setNewData(selectOnly(position, reasonList));
    });

    RippleButton dialogButton = (RippleButton) contentView.findViewById(R.id.dialog_button);
    dialogButton.setOnClickListener(view -> {
      // Reports the first marked reason in the adapter's data, then dismisses the sheet. Since
      // selection always leaves one mark, a null only reaches the listener if the list changed
      // elsewhere.
      listener.onSelected(getSelected(reasonAdapter.getData()));
      overlayMenu.dismiss();
    });
    return overlayMenu;
  }

  /**
   * Changes the list in place and returns the same instance, as a raw List, for setNewData.
   */
  private static List selectOnly(int position,
      List<ConversationInfo.CancelReasonListBean> reasonList) {
    for (int i = 0; i < reasonList.size(); i++) {
      if (i == position) {
        reasonList.get(i).setSelect(true);
      } else {
        reasonList.get(i).setSelect(false);
      }
    }
    return reasonList;
  }

  /**
   * Draws one reason per row. The selected row gets the accent text color and the selected icon,
   * and every other row gets the dark text and the unselected icon.
   */
  private static class ReasonAdapter extends BaseQuickAdapter<ConversationInfo
      .CancelReasonListBean, BaseViewHolder> {

    public ReasonAdapter() {
      super(R.layout.item_select_refund);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationInfo.CancelReasonListBean item) {
      TextView title = helper.getView(R.id.item_title);
      ImageView image = helper.getView(R.id.item_image);
      title.setText(item.getName());
      if (item.isSelect()) {
        title.setTextColor(mContext.getResources().getColor(R.color.color_08BCB8));
        image.setImageResource(R.mipmap.icon_selected);
      } else {
        title.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        image.setImageResource(R.mipmap.icon_unselected);
      }
    }
  }

  /**
   * Returns the first bean whose flag is set, or null when none is set or the list is empty.
   */
  private static ConversationInfo.CancelReasonListBean getSelected(
      List<ConversationInfo.CancelReasonListBean> reasonList) {
    for (ConversationInfo.CancelReasonListBean reasonListBean : reasonList) {
      if (reasonListBean.isSelect()) {
        return reasonListBean;
      }
    }
    return null;
  }

  /**
   * True as soon as any bean is marked. An empty list gives false.
   */
  private static boolean hasSelected(List<ConversationInfo.CancelReasonListBean> reasonList) {
    for (ConversationInfo.CancelReasonListBean reasonListBean : reasonList) {
      if (reasonListBean.isSelect()) {
        return true;
      }
    }
    return false;
  }

  public interface ReasonSelectedListener {
    void onSelected(ConversationInfo.CancelReasonListBean reason);
  }
}
