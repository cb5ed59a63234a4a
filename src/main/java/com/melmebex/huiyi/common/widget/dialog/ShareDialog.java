/*
 * A bottom-anchored dialog that offers to share a ShareBean to several social platforms, copy its
 * URL, or close. showShareDialog builds a ShareHelper for the bean and saves the bean in the
 * arguments before showing the dialog. onCreate rebuilds both from those arguments when the fields
 * are empty, which happens after the framework recreates the fragment. onCreateView inflates the
 * panel and binds its taps through ButterKnife, and onDestroyView releases that binding. Every tap
 * goes to onShareClick, which picks a SHARE_MEDIA target for ShareHelper.share2, writes to the
 * clipboard, or dismisses the dialog.
 */
package com.melmebex.huiyi.common.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.api.entity.ShareBean;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.share.ShareHelper;
import com.ralvolin.android.utils.ToastUtils;

public class ShareDialog extends DialogFragment {
  private static final String TAG = "ShareDialog";
  /**
   * Set in onCreateView and released in onDestroyView, so it is valid only while the view exists.
   */
  Unbinder unbinder;
  private ShareHelper shareHelper;
  private ShareBean shareBean;

  public static ShareDialog newInstance() {
    return new ShareDialog();
  }

  /**
   * Stores the helper and the bean before show(), so both are in place before the panel can
   * receive taps. The bean also goes into the arguments, so a dialog that the framework recreates
   * builds both again in onCreate.
   */
  public void showShareDialog(FragmentManager fragmentManager, Activity
      activity, ShareBean shareBean) {
    shareHelper = new ShareHelper(activity, shareBean);
    this.shareBean = shareBean;
    Bundle args = new Bundle();
    args.putSerializable("shareBean", shareBean);
    setArguments(args);
    show(fragmentManager, "ShareDialog");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fields survive only on the instance that showShareDialog filled, so a recreated fragment
    // rebuilds them from the arguments. A non-null bean means that work is already done.
    if (shareBean == null && getArguments() != null) {
      shareBean = (ShareBean) getArguments().getSerializable("shareBean");
      shareHelper = new ShareHelper(getActivity(), shareBean);
    }
    // The style has to be set here, before the dialog is built, because it has no effect once the
    // dialog exists.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SimpleDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_share, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches every click listener the binding set. A second unbind on the same binding throws.
    unbinder.unbind();
  }

  @OnClick({R.id.dialog_share_qq, R.id.dialog_share_weibo,R.id
      .dialog_share_friend, R.id.dialog_share_wx_friend,R.id.dialog_share_qq_zone,R.id
      .dialog_share_link,R.id.dialog_share_cancel})
  public void onShareClick(View view) {

    // Each share branch leaves the dialog open. Only the cancel branch closes it.
    switch (view.getId()) {
      case R.id.dialog_share_qq:
        shareHelper.share2(shareBean, SHARE_MEDIA.QQ);
        break;
      case R.id.dialog_share_weibo:
        shareHelper.share2(shareBean, SHARE_MEDIA.SINA);
        break;
      case R.id.dialog_share_friend:
        shareHelper.share2(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
        break;
      case R.id.dialog_share_wx_friend:
        shareHelper.share2(shareBean, SHARE_MEDIA.WEIXIN);
        break;
      case R.id.dialog_share_qq_zone:
        shareHelper.share2(shareBean, SHARE_MEDIA.QZONE);
        break;
      case R.id.dialog_share_link:
        // Uses the application context, so the toast and the clipboard service do not depend on
        // the fragment's activity.
        Application app = HuiyiApplication.getInstance();
        ToastUtils.showShortTextAlias(app, "链接已复制到剪切板");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context
            .CLIPBOARD_SERVICE);
        // Copies only the bean's URL as plain text, which replaces whatever the clipboard held.
        cm.setPrimaryClip(ClipData.newPlainText("huiyi", shareBean.getUrl()));
        break;
      case R.id.dialog_share_cancel:
        dismiss();
        break;
      default:
        break;
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog window is only available once the dialog exists, so the layout changes are made
    // here rather than in onCreate.
    Window window = getDialog().getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // Anchors the panel to the bottom edge at full screen width. The transparent background lets
      // the layout's own corners and shape show through.
      params.gravity = Gravity.BOTTOM;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }
}
