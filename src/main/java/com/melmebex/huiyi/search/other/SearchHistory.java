/*
 * Persists a list of search strings under the "SEARCH_HISTORY" namespace with the same
 * count-plus-index key scheme as MainSearchHistory, kept apart from it by the namespace.
 * getInstance keeps the first instance it creates, so only the context from that first call is
 * used.
 */
package com.melmebex.huiyi.search.other;

import android.content.Context;

import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.ralvolin.android.utils.NamespacedPreferences;
import com.ralvolin.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    /**
     * The entry at index i is stored under this prefix followed by i, for example History_3.
     */
    public static final String HISTORY_KEY_PREFIX = "History_";
    public static final String HISTORY_SIZE_KEY = "History_size";

    private NamespacedPreferences prefs;
    private static SearchHistory instance;

    public SearchHistory(Context context) {
        prefs = new NamespacedPreferences(context, "SEARCH_HISTORY");
    }

    public static SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context);
        }
        return instance;
    }

    public void clearHistory() {
        // Removes every key in this namespace, the count included, so loadHistory afterwards
        // returns an empty list; the confirmation toast uses the application context.
        prefs.clear();
        ToastUtils.showShortTextAlias(HuiyiApplication.getInstance(), "清除成功");
    }

    public void saveHistory(List<String> list) {
        // The count is written first and each index key is then replaced; with three items,
        // History_0 to History_2 are rewritten and any higher keys are left but not read.
        prefs.putInt(HISTORY_SIZE_KEY, list.size());
        for (int i = 0; i < list.size(); i++) {
            prefs.remove(HISTORY_KEY_PREFIX + i);
            prefs.putString(HISTORY_KEY_PREFIX + i, list.get(i));
        }
    }

    public List<String> loadHistory() {
        List<String> result = new ArrayList<>();
        // Reads exactly the stored count of entries; when no count is stored it is 0 and the
        // result is empty.
        int size = prefs.getInt(HISTORY_SIZE_KEY, 0);
        for (int i = 0; i < size; i++) {
            result.add(prefs.getString(HISTORY_KEY_PREFIX + i, null));
        }
        return result;
    }
}
