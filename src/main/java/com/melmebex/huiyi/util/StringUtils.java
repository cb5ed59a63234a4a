/*
 * Text helpers for display: masking part of an identifier, mapping type codes to labels, colouring
 * parts of a string with spans, testing whether one string occurs inside another, and rewriting a
 * version segment in a URL. The methods are static and share no state. The span builders take
 * colours from app resources through the passed Context, and replaceVersionInUrl reads the current
 * version from the AppConfig singleton.
 */
package com.melmebex.huiyi.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * 隐藏长度大于 15 的字符串中间部分字符（保留前 3 位和后 4 位）
     */
    public static String maskIdCard(String str) {
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(str)) {
            // Input of 15 characters or fewer, like null or empty input, returns "" rather than
            // the original.
            if (str.length() > 15) {
                for (int i = 0; i < str.length(); i ++) {
                    char ch = str.charAt(i);
                    // i > length - 5 keeps exactly the last 4 characters. For an 18-character
                    // string, indices 0 to 2 and 14 to 17 stay and the 11 characters between
                    // become '*'.
                    if (i < 3 || i > str.length() - 5) {
                        result.append(ch);
                    } else {
                        result.append('*');
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * 隐藏长度大于 6 的字符串中第 4 到第 7 位字符
     */
    public static String maskSegment(String str) {
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(str)) {
            // Input of 6 characters or fewer returns "".
            if (str.length() > 6) {
                for (int i = 0; i < str.length(); i ++) {
                    char ch = str.charAt(i);
                    // Exactly indices 3 to 6 are starred, so an 11-digit number keeps its first 3
                    // and last 4 digits around "****".
                    if (i >= 3 && i <= 6) {
                        result.append('*');
                    } else {
                        result.append(ch);
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * 获取类型对应的 label 信息
     */
    public static String getTypeLabel(String type) {
        String retStr = "";
        // type must not be null, and codes other than "1", "2" and "4" give "".
        if (type.equals("4")) {
            retStr = "仅咨询";
        } else if (type.equals("1")) {
            retStr = "开药";
        } else if (type.equals("2")) {
            retStr = "开检查检验";
        }
        return retStr;
    }

    /**
     * 根据字符串列表，获取第一个 Label 的值
     *
     * @param strList String类型的列表
     */
    public static String getFirstTypeLabel(List<String> strList) {

        // Only the first element decides the label, and a null or empty list gives "".
        if (strList == null || strList.size() == 0) return "";

        return getTypeLabel(strList.get(0));
    }

    /**
     * 高亮显示 String 串中 '#' 的文字
     *
     * @param sourceStr 待处理的文字
     */
    public static SpannableStringBuilder highlightHashtag(Context context, String sourceStr) {

        int lStIndex = -1;
        int lEdIndex = -1;

        SpannableStringBuilder style = null;

        // Returns null unless the text starts with '#'. The span then runs from index 0 through
        // the last '#'.
        if (sourceStr != null && sourceStr.contains("#")) {
            // '#' 位于开头
            if (sourceStr.startsWith("#")) {
                lStIndex = 0;
            }
            // '#' 获取最后一次出现的索引
            lEdIndex = sourceStr.lastIndexOf("#");
            // The end is made exclusive: in "#话题# 内容" the last '#' is at 3, so the span [0, 4)
            // covers "#话题#".
            lEdIndex += 1;
            // 对该内容进行设置新的颜色
            if (lStIndex != -1 && lEdIndex > lStIndex) {
                style = new SpannableStringBuilder(sourceStr);
                // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end also takes
                // the colour.
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0084ff)),
                        lStIndex, lEdIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        return style;
    }

    /**
     * 将 <em>某某</em> 标签内的文字红色高亮，并去除标签
     */
    public static SpannableStringBuilder highlightKeywords(Context context, String sourceStr) {
        int stIndex = 0;
        int edIndex = 0;

        SpannableStringBuilder style;

        if (sourceStr == null) {
            return new SpannableStringBuilder();
        }
        if (!sourceStr.contains("<em>") && !sourceStr.contains("</em>")) {
            return new SpannableStringBuilder(sourceStr);
        }
        try {
            // The styled text has every tag removed and each literal backslash-n turned into a
            // newline, so the span indices below must be measured in that stripped text.
            String tmpSource = sourceStr.replace("<em>", "").replace("</em>", "").replace("\\n", "\n");
            style = new SpannableStringBuilder(tmpSource);
            String remaining = sourceStr.replace("\\n", "\n");
            while (remaining.contains("<em>") || remaining.contains("</em>")) {
                // 获取 <em> 标签位置
                stIndex = remaining.indexOf("<em>");
                // 获取 </em> 标签位置
                edIndex = remaining.indexOf("</em>") - 4;
                // 去除标签
                remaining = remaining.replaceFirst("<em>", "").replaceFirst("</em>", "");
                // 将换行标签换成回车
                remaining = remaining.replace("\\n", "\n");
                // 对该内容进行设置新的颜色
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_F15A4A)),
                        stIndex, edIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            // Any failure, such as indices from unbalanced tags, returns the original text with
            // its tags and no colour.
            return new SpannableStringBuilder(sourceStr);
        }

        return style;
    }

    // 判断字符串是否全数字
    public static boolean isDigits(String str) {
        // The * quantifier lets the empty string match, so isDigits("") is true, while null
        // throws.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);

        return m.matches();
    }

    /**
     * 通过求最长公共子串，判断 key 是否包含整个 str
     *
     * @param str 要查找的文本
     * @param key 在此文本内查询
     */
    public static boolean containsText(String str, String key) {

        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)) {
            return false;
        }

        char chars_strKey[] = str.toCharArray();
        char chars_strKs[] = key.toCharArray();

        String subString = "";
        int subLen = 0;
        int position = 0;

        // temp[i][j] is the length of the common run ending at str[i] and key[j], so it is 1 plus
        // the diagonal when the characters match and 0 when they do not.
        int temp[][] = new int[chars_strKey.length][chars_strKs.length];

        for (int i = 0; i < chars_strKs.length; i++) {
            if (chars_strKey[0] == chars_strKs[i]) {
                temp[0][i] = 1;
                if (temp[0][i] > subLen) {
                    subLen = temp[0][i];
                    position = i;
                }
            } else {
                temp[0][i] = 0;
            }
        }

        for (int i = 0; i < chars_strKey.length; i++) {
            if (chars_strKs[0] == chars_strKey[i]) {
                temp[i][0] = 1;
                if (temp[i][0] > subLen) {
                    subLen = temp[i][0];
                    position = 0;
                }
            } else {
                temp[i][0] = 0;
            }
        }

        for (int i = 1; i < chars_strKey.length; i++) {
            for (int j = 1; j < chars_strKs.length; j++) {
                if (chars_strKey[i] == chars_strKs[j]) {
                    temp[i][j] = temp[i - 1][j - 1] + 1;
                    if (temp[i][j] > subLen) {
                        subLen = temp[i][j];
                        // position records where in key the longest run so far ends.
                        position = j;
                    }
                } else {
                    temp[i][j] = 0;
                }
            }
        }

        StringBuilder sub = new StringBuilder();

        // 得到最长公共子串
        for (int k = position - subLen + 1; k < position + 1; k++) {
            sub.append(chars_strKs[k]);
        }

        subString = sub.toString();

        // true only when the longest common run covers all of str, meaning str occurs contiguously
        // in key. For example, "ab" in "xaby" gives a run of 2 and returns true.
        return subString.length() >= str.length();
    }

    //将 h5 链接中的版本号替换为当前本地的版本号
    public static String replaceVersionInUrl(String str) {
        // Matches the first path segment of three dot-separated numbers, so "/app/1.2.3/page"
        // becomes "/app/" followed by the local version and "/page".
        Pattern pattern = Pattern.compile("/[0-9]+[.][0-9]+[.][0-9]+/");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceFirst("/" + AppConfig.getInstance().getH5VersionOrDefault() + "/");
    }
}
