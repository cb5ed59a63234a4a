/*
 * Builds action sheets around a caller-supplied content view. Both factories make the content fill
 * its parent in both directions and let a touch outside cancel the sheet. Only the dialog variant
 * also sets the menu window animation.
 */
package com.ralvolin.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ActionSheetFactory {

    public static ActionSheetDialog createActionSheetDialog(Context context, View contentView) {
        ActionSheetDialog actionSheet = new ActionSheetDialog(context);
        actionSheet.getWindow().setWindowAnimations(R.style.MenuDialogAnimation);
        actionSheet.replaceContent(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionSheet.setCanceledOnTouchOutside(true);
        return actionSheet;
    }

    public static ActionSheet createActionSheet(Context context, View contentView) {
        ActionSheet actionSheet = ActionSheet.create(context);
        actionSheet.replaceContent(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionSheet.setCanceledOnTouchOutside(true);
        return actionSheet;
    }

}
