/*
 * Reads, adds and removes this device's Umeng push tags. Each call looks up the PushAgent for the
 * given context, and results arrive through the passed callback rather than as return values.
 */
package com.melmebex.huiyi.common.umeng;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

/**
 * Umeng push tags of this device (the region's union id and the environment).
 */
public final class UMPushUtils {
    public static final UMPushUtils INSTANCE = new UMPushUtils();

    private UMPushUtils() {
    }

    public void getTags(Context context, TagManager.TagListCallBack callback) {
        PushAgent.getInstance(context).getTagManager().getTags(callback);
    }

    /**
     * The tags are passed on as one array, so several tags are added in a single request.
     */
    public void addTag(Context context, TagManager.TCallBack callback, String... tags) {
        PushAgent.getInstance(context).getTagManager().addTags(callback, tags);
    }

    public void deleteTag(Context context, TagManager.TCallBack callback, String... tags) {
        PushAgent.getInstance(context).getTagManager().deleteTags(callback, tags);
    }
}
