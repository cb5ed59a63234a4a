/*
 * A bottom-aligned dialog that shows a scrolling picker of strings with optional confirm and
 * cancel buttons. A Builder collects the title, items, start index, button texts and listeners;
 * create then inflates the layout, fills the WheelView and wires the buttons. show widens the
 * window to the display and anchors it to the bottom. The positive listener receives the wheel's
 * center item at tap time. Neither button closes the dialog itself, so the listeners have to do
 * it.
 */
package com.melmebex.huiyi.mine.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;

import java.util.List;

public class WheelDialog extends Dialog {

  /**
   * Kept so show can reach the Activity's WindowManager; the context passed in has to be an
   * Activity for that step.
   */
  private Context context;

  /**
   * 构造
   *
   * @param context 上下文对象
   */
  public WheelDialog(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * 有参数构造
   *
   * @param context 上下文对象
   * @param theme 主题
   */
  public WheelDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
  }

  @Override public void show() {

    // Window setup sits inside try/catch, so a failure such as a non-Activity context only prints
    // a stack trace. The dialog still shows, without whatever setup came after the failing step.
    try {
      // 设置窗口弹出动画效果
      Window window = this.getWindow();
      window.setWindowAnimations(R.style.PopupAnimation);
      window.setGravity(Gravity.BOTTOM);
      WindowManager windowManager = ((Activity) context).getWindowManager();
      Display display = windowManager.getDefaultDisplay();
      WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
      // The width comes from the default display, so the dialog spans the full screen width in
      // pixels, for example 1080 on a display 1080 pixels wide.
      layoutParams.width = display.getWidth();
      this.getWindow().setAttributes(layoutParams);
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.show();
  }

  /**
   * 滚轮对话框的构建器
   */
  public static class Builder {
    /**
     * 上下文对象
     */
    Context context;
    private String title;
    /** List数据集合 */
    private List<String> items;
    /**
     * 确定按钮
     */
    private String positiveText;
    private String negativeText;
    /**
     * 确定按钮的监听
     */
    private ButtonClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * 是否显示TIPS
     */
    private boolean showTip = true;
    /**
     * Index of the item centred when the wheel opens; 0 is the first item.
     */
    private int centerIndex=0;
    public Builder(Context context) {
      this.context = context;
    }

    /**
     * 创建自定义对话框
     *
     * @return 自定义对话框对象
     */
    public WheelDialog create() {

      LayoutInflater inflater =
              (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Touches outside do not close the dialog, so it is closed by a listener or the back key.
      final WheelDialog dialog = new WheelDialog(context, R.style.Dialog);
      dialog.setCanceledOnTouchOutside(false);
      // 加载布局文件
      View layout = inflater.inflate(R.layout.item_wheelview, null);

      // 添加到对话框的内容视图
      dialog.addContentView(layout,
              new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT));

      // 设置显示标题
      ((TextView) layout.findViewById(R.id.pop_tittle)).setText(this.title);
      final WheelView wheelView = (WheelView) layout.findViewById(R.id.wheel_view);
      // setItems must be called before create, since a null list throws here; an empty list adds
      // nothing.
      for (int i = 0; i < items.size(); i++) {
        wheelView.addItem(items.get(i));
      }
      // Applied after all items are added, so the index refers to the filled wheel.
      wheelView.setCenterItem(centerIndex);

      // With no positive text the button is hidden. Text without a listener shows a button that
      // has no click handler from this code.
      if (positiveText != null) {
        ((RippleButton) layout.findViewById(R.id.positivebutton)).setText(positiveText);
        if (positiveListener != null) {
          ((RippleButton) layout.findViewById(R.id.positivebutton))
                  .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                      // The selection is read when the button is tapped, not when the dialog was
                      // built.
                      positiveListener.onButtonClick(dialog, BUTTON_POSITIVE,
                              wheelView.getCenterItem());
                    }
                  });
        }
      } else {
        layout.findViewById(R.id.positivebutton).setVisibility(View.GONE);
      }

      // The tip row is visible by default because showTip starts as true.
      if(showTip){
        layout.findViewById(R.id.dialog_tip).setVisibility(View.VISIBLE);
      }else{
        layout.findViewById(R.id.dialog_tip).setVisibility(View.GONE);
      }

      if (negativeText != null) {
        ((RippleButton) layout.findViewById(R.id.navagationbutton)).setText(negativeText);
        if (negativeListener != null) {
          ((RippleButton) layout.findViewById(R.id.navagationbutton))
                  .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                      negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                  });
        }
      } else {
        layout.findViewById(R.id.navagationbutton).setVisibility(View.GONE);
      }

      return dialog;
    }

    /**
     * 传入选中Item
     *
     * @param position item位置
     */
    public Builder setCenterIndex(int position) {
      this.centerIndex = position;
      return this;
    }

    /**
     * 设置按钮的显示内容和监听
     */
    public Builder setNegativeButtonRes(int negativeButtonText,
                                        final DialogInterface.OnClickListener listener) {
      // getText returns a CharSequence; the cast to String needs the resource to be plain,
      // unstyled text.
      this.negativeText = (String) context.getText(negativeButtonText);
      this.negativeListener = listener;
      return this;
    }

    public Builder setNegativeButton(String negativeButtonText,
                                     final android.content.DialogInterface.OnClickListener listener) {
      this.negativeText = negativeButtonText;
      this.negativeListener = listener;
      return this;
    }

    /**
     * 设置按钮的显示内容和监听
     */
    public Builder setPositiveButtonRes(int appointType, final ButtonClickListener listener) {
      this.positiveText = (String) context.getText(appointType);
      this.positiveListener = listener;
      return this;
    }

    public Builder setPositiveButton(String appointType, final ButtonClickListener listener) {
      this.positiveText = appointType;
      this.positiveListener = listener;
      return this;
    }

    public Builder setItems(List<String> items) {
      this.items = items;
      return this;
    }

    public Builder setShowTip(boolean show){
      this.showTip = show;
      return this;
    }

    /**
     * 设置对话框标题
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Unlike DialogInterface.OnClickListener, this callback also receives item, whatever
     * WheelView.getCenterItem returned at tap time.
     */
    public interface ButtonClickListener {
      void onButtonClick(DialogInterface dialog, int which, Object item);
    }
  }
}
