/*
 * Keeps recent search keywords as one comma-joined string in preferences under "key_word", newest
 * first. addKeyWord reads that string, splits it on commas, rebuilds it with the keyword at the
 * front, and writes it back. A keyword already in the list is moved to the front. Once ten entries
 * exist, the oldest one is dropped to make room. getKeyWords splits the same string, and
 * clearKeyWords stores an empty one. A single instance is shared through getInstance.
 */
package com.melmebex.huiyi.search;

import android.content.Context;
import android.text.TextUtils;

import com.ralvolin.android.utils.SpUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 记录搜索历史
 */

public class SearchHistory {

    interface Keys {
        String keyWord = "key_word";
    }

    private SearchHistory() {

    }

    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile SearchHistory instance;

    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }

        return instance;
    }

    public boolean addKeyWord(Context context, String keyWord) {
        String old = SpUtils.getString2(context, Keys.keyWord);
        // With no history, the keyword is stored alone and the call reports true.
        if (TextUtils.isEmpty(old)) {
            SpUtils.put(context, Keys.keyWord, keyWord);
            return true;
        }

        // 判断是否存在相同的
        String[] wordArray = old.split(",");
        // Position of the first equal entry, or -1 when the keyword is new.
        int index = -1;
        for (int i = 0; i < wordArray.length; ++i) {
            if (wordArray[i].equals(keyWord)) {
                index = i;
                break;
            }
        }

        String result;
        // 考虑是否够长了
        // 长的话判断是否存在
        if (wordArray.length >= 10) {
            // 如果不存在,将最后一个替换掉
            if (index == -1) {
                // New keyword at capacity: for example, "a,…,j" plus "k" becomes "k,a,…,i", so the
                // oldest entry "j" falls off.
                result = keyWord + ",";
                for (int i = 0; i < 9; ++i) {
                    result += wordArray[i] + ",";
                }

                // Strips the trailing comma left by the join loop.
                result = result.substring(0, result.length() - 1);
            }
            // 存在则将其提到最前面
            else {
                result = keyWord + ",";
                // A repeat within the first ten is skipped, leaving ten entries. At position eleven
                // or later it falls outside the loop, also leaving ten.
                for (int i = 0; i < (index < 10 ? 10 : 9); ++i) {
                    if (i != index) {
                        result += wordArray[i] + ",";
                    }
                }

                result = result.substring(0, result.length() - 1);
            }
        }
        // 没有的话就直接添加
        else {
            // 不存在,直接加
            if (index == -1) {
                // Below ten, a new keyword is simply prepended: "a,b" plus "c" gives "c,a,b".
                result = keyWord + ",";
                for (int i = 0; i < wordArray.length; ++i) {
                    result += wordArray[i] + ",";
                }

                result = result.substring(0, result.length() - 1);
            }
            // 存在则将其移动至最前
            else {
                // Moves an existing entry to the front: "a,b,c" plus "b" gives "b,a,c".
                result = keyWord + ",";
                for (int i = 0; i < wordArray.length; ++i) {
                    if (i != index) {
                        result += wordArray[i] + ",";
                    }
                }

                result = result.substring(0, result.length() - 1);
            }
        }

        SpUtils.put(context, Keys.keyWord, result);

        // Reports a change only when the length differs. Moving "b" to the front in "a,b,c" keeps
        // length five and returns false.
        return old.length() != result.length();
    }

    public void clearKeyWords(Context context) {
        // Stores an empty string, which getKeyWords turns into null and addKeyWord treats as
        // having no history.
        SpUtils.put(context, Keys.keyWord, "");
    }

    public List<String> getKeyWords(Context context) {
        String keyWord = SpUtils.getString2(context, Keys.keyWord);
        if (TextUtils.isEmpty(keyWord)) {
            // Returns null, not an empty list, when nothing is stored.
            return null;
        }

        // Arrays.asList gives a fixed-size list, so add and remove on it throw
        // UnsupportedOperationException.
        return Arrays.asList(keyWord.split(","));
    }
}
