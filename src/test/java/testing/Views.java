package testing;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Finds shown views by their text and clicks them the way a finger would. */
public final class Views {
    private Views() {
    }

    /** The TextViews on screen under root whose text is exactly this, in layout order. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** True when a view on screen under root has this text. */
    public static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
    }

    /** Clicks the first view on screen with this text, or the nearest clickable view around it. */
    public static void click(View root, String text) {
        View view = withText(root, text).get(0);
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getGlobalVisibleRect(new Rect())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
