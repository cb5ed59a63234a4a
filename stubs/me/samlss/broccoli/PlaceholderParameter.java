// Stands in for Broccoli (me.samlss:broccoli, not served on Maven Central).
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Which view gets a placeholder and what the placeholder draws. */
public class PlaceholderParameter {
    final View view;
    final Drawable drawable;

    private PlaceholderParameter(Builder builder) {
        view = builder.view;
        drawable = builder.drawable;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
