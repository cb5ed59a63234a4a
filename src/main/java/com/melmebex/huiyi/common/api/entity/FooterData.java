/*
 * Footer-style list entry for the multi-type adapter, holding a type and content, and its header
 * id is always -1.
 */
package com.melmebex.huiyi.common.api.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.melmebex.huiyi.common.pay.wxpay.MD5;

public class FooterData implements MultiHeaderEntity {
    private int type;
    private String content;
    private long id;

    public FooterData(int type, String content) {
        this.content = content;
        this.type = type;
        // id is the hash code of MD5.StringToMD5(content), widened to long, so equal content gives
        // equal ids.
        this.id = MD5.StringToMD5(content).hashCode();
    }

    public String getContent() {
        return content;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        // Maps the stored type to the adapter's item type by subtracting 6000, so 6002 gives 2.
        return type - 6000;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
