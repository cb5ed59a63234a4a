/*
 * Title entry for the multi-type adapter whose id is computed on first use from its content, and
 * its header id is always -1.
 */
package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.UUID;

/**
 * @Description: title 类
 */

public class NewCommonTitieData implements MultiHeaderEntity {
    private int type;
    private String content;
    private long id;

    public NewCommonTitieData(int type, String content) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public long getId() {
        // id is derived lazily from the content on first access
        if (id == 0 && !TextUtils.isEmpty(content)) {
            // Hashes a name-based UUID of the content bytes in the platform default charset, so
            // equal content gives equal ids, while null or empty content leaves id at 0.
            id = UUID.nameUUIDFromBytes(content.getBytes()).hashCode();
        }
        return id;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        // For example, type 1001 gives item type 1.
        return type - 1000;
    }

    public int getType() {
        return type;
    }
}
