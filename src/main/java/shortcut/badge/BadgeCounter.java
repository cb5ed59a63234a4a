/*
 * Contract for applying a badge count to a component, which may fail with BadgeException, and for
 * listing launcher class names.
 */
package shortcut.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgeCounter {
    void applyBadge(Context context, ComponentName componentName, int badgeCount) throws BadgeException;

    List<String> getLauncherClassNames();
}
