/*
 * List entry for the multi-type adapter holding a type, content and an int image, and its header
 * id is always -1.
 */
package com.melmebex.huiyi.common.api.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.melmebex.huiyi.common.pay.wxpay.MD5;

public class ImageTitieData implements MultiHeaderEntity {
    private int type;
    private String content;
    private long id;
    private int image;

    public ImageTitieData(int type, String content, int image) {
        this.content = content;
        this.type = type;
        this.image = image;
        // Content and image are concatenated before hashing, so "Home" with 7 hashes "Home7" and
        // gets a different id than the same text with another image.
        this.id = MD5.StringToMD5(content + image).hashCode();
    }

    public String getContent() {
        return content;
    }

    @Override
    public long getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        // Subtracts 1000 from the stored type, so 1002 gives item type 2.
        return type - 1000;
    }

    public int getType() {
        return type;
    }
}
