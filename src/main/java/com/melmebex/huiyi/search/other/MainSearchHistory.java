/*
 * Persists a list of search strings in the "Main_Search_HISTORY" preferences namespace as a count
 * key plus one key per index, and rebuilds the list in the same order. getInstance keeps the first
 * instance it creates, so only the context from that first call is used.
 */
package com.melmebex.huiyi.search.other;

import android.content.Context;

import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.ralvolin.android.utils.NamespacedPreferences;
import com.ralvolin.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainSearchHistory {
    private NamespacedPreferences prefs;
    private static MainSearchHistory instance;

    public MainSearchHistory(Context context) {
        prefs = new NamespacedPreferences(context, "Main_Search_HISTORY");
    }

    public static MainSearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new MainSearchHistory(context);
        }
        return instance;
    }

    public void clearHistory() {
        prefs.clear();
        ToastUtils.showShortTextAlias(HuiyiApplication.getInstance(), "清除成功");
    }

    /**
     * Saving ["a", "b"] writes History_size = 2, History_0 = "a" and History_1 = "b"; keys at
     * higher indexes from an earlier, longer list stay stored but are never read, because loading
     * stops at the stored count.
     */
    public void saveHistory(List<String> list) {
        prefs.putInt("History_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            prefs.remove("History_" + i);
            prefs.putString("History_" + i, list.get(i));
        }
    }

    public List<String> loadHistory() {
        List<String> result = new ArrayList<>();
        // The count defaults to 0, so nothing saved yields an empty list; an absent index key adds
        // a null entry.
        int size = prefs.getInt("History_size", 0);
        for (int i = 0; i < size; i++) {
            result.add(prefs.getString("History_" + i, null));
        }
        return result;
    }
}
