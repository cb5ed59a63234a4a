package com.melmebex.huiyi.devices.utils;

import android.text.TextUtils;

import com.melmebex.huiyi.devices.entity.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Result-screen tags: the chosen ones go to the report as one string.
 */
public class TagUtils {

    /**
     * The selected tags' texts in list order, joined with ",", e.g. "饭后,运动后"; "" when none is
     * selected.
     */
    public static String joinSelectedTags(List<SelectBean> tags) {
        List<String> selected = new ArrayList<>();
        for (SelectBean tag : tags) {
            if (tag.isSelected()) {
                selected.add(tag.getS());
            }
        }
        return TextUtils.join(",", selected);
    }
}
