// Stands in for Broccoli (me.samlss:broccoli, not served on Maven Central).
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers views with placeholder drawables while their data loads: show() puts each drawable in
 * place of the view's background (and hides a TextView's text), removeAllPlaceholders() puts the
 * views back as they were.
 */
public class Broccoli {
    private final List<PlaceholderParameter> parameters = new ArrayList<>();
    private final List<Drawable> backgrounds = new ArrayList<>();
    private final List<Integer> textColors = new ArrayList<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        parameters.add(parameter);
        return this;
    }

    public void show() {
        for (int i = backgrounds.size(); i < parameters.size(); i++) {
            PlaceholderParameter p = parameters.get(i);
            backgrounds.add(p.view.getBackground());
            textColors.add(p.view instanceof TextView ? ((TextView) p.view).getCurrentTextColor() : 0);
            if (p.view instanceof TextView) ((TextView) p.view).setTextColor(0);
            p.view.setBackground(p.drawable);
            if (p.drawable instanceof BroccoliGradientDrawable) ((BroccoliGradientDrawable) p.drawable).start();
        }
    }

    public void removeAllPlaceholders() {
        // Backwards, so a view covered twice ends with what it had before the first cover.
        for (int i = backgrounds.size() - 1; i >= 0; i--) {
            PlaceholderParameter p = parameters.get(i);
            if (p.drawable instanceof BroccoliGradientDrawable) ((BroccoliGradientDrawable) p.drawable).stop();
            p.view.setBackground(backgrounds.get(i));
            if (p.view instanceof TextView) ((TextView) p.view).setTextColor(textColors.get(i));
        }
        parameters.clear();
        backgrounds.clear();
        textColors.clear();
    }
}
