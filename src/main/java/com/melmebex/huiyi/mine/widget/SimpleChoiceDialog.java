/*
 * A bottom sheet that lets the user pick a cancellation reason and submit it. Its arguments carry
 * the reason list and an id, and onViewCreated turns each reason into a radio button and wires
 * both buttons. Confirm maps the checked button back to its reason by child index, calls
 * RemoteApi.cancelAppointReg, and posts a NoPayloadEventE on success. The reason list and the
 * radio group's children must stay in the same order for that mapping to hold.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.EventMessages.NoPayloadEventE;
import com.melmebex.huiyi.mine.entity.NewRecordData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleChoiceDialog extends DialogFragment {

  /**
   * Argument keys read in onViewCreated: a parcelable list of cancel reasons, and the id sent with
   * the cancel request.
   */
  public static final String KEY_CANCEL_PARCELABLE = "CANCEL_PARCELABLE";
  public static final String KEY_CANCEL_ID = "CANCEL_ID";

  @BindView(R.id.dialog_cancel_title) TextView mTitle;
  @BindView(R.id.dialog_cancel) TextView mCancel;
  @BindView(R.id.dialog_confirm) TextView mConfirm;
  @BindView(R.id.dialog_radio_group) RadioGroup mRadioGroup;

  private String cancelId;

  Unbinder unbinder;

  private List<NewRecordData.CancelReasonListBean> cancelReasons;

  public static SimpleChoiceDialog newInstance() {
    return newInstanceWithArgs(null);
  }

  /**
   * A null bundle is replaced with an empty one so getArguments is non-null later. Without the
   * keys no reasons are listed and the id defaults to an empty string.
   */
  public static SimpleChoiceDialog newInstanceWithArgs(Bundle args) {
    SimpleChoiceDialog dialog = new SimpleChoiceDialog();

    if (args == null) {
      args = new Bundle();
    }

    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.SimpleChoiceDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_simple_choice, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views so the fragment keeps no references to them after its view is
    // destroyed.
    unbinder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    if (attributes == null) {
      return;
    }
    // Pins the window to the bottom at full width with a transparent background, so only the
    // layout's own drawing is visible.
    attributes.gravity = Gravity.BOTTOM;
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(attributes);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    mCancel.setOnClickListener(v -> {
      dismiss();
    });

    Bundle arguments = getArguments();
    cancelReasons = arguments.getParcelableArrayList(KEY_CANCEL_PARCELABLE);
    cancelId = arguments.getString(KEY_CANCEL_ID, "");
    final Context context = view.getContext();

    final RadioGroup.LayoutParams layoutParams =
        new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    if (cancelReasons != null) {
      for (NewRecordData.CancelReasonListBean cancelReason : cancelReasons) {
        // Buttons are added in list order, so reason i becomes child i of the group; indexOfChild
        // lines up with cancelReasons only while the group has no other children.
        RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radio_button_cancel, null);

        radioButton.setText(cancelReason.getName());

        mRadioGroup.addView(radioButton, layoutParams);
      }
    }

    mConfirm.setOnClickListener(v -> {
      int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
      // -1 means nothing is checked; the dialog stays open so the user can choose.
      if (checkedRadioButtonId == -1) {
        // 没选中
        Toast.makeText(context, "请选择取消原因", Toast.LENGTH_SHORT).show();
        return;
      }

      RadioButton checkedRadioButton = (RadioButton) mRadioGroup.findViewById(checkedRadioButtonId);
      int indexOfChild = mRadioGroup.indexOfChild(checkedRadioButton);

      if (cancelReasons != null) {
        // For example, checking the third button gives index 2 and sends the type of
        // cancelReasons.get(2).
        String reason_type = cancelReasons.get(indexOfChild).getType();

        RemoteApi.cancelAppointReg(cancelId, reason_type)
            .subscribe(result -> {
              Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
              EventBus.getDefault().post(
                  new NoPayloadEventE());
            }, throwable -> {
              Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
            });
      } else {
        Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
      }

      // The dialog closes as soon as the request is started, without waiting for the result; the
      // result toasts use the context captured above.
      dismiss();
    });
  }
}
