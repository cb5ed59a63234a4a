package com.melmebex.huiyi.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melmebex.huiyi.common.api.entity.ShareBean;
import com.melmebex.huiyi.core.EventMessages.StatusEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a page link or a bitmap to one platform through Umeng share. The outcome is posted as a
 * StatusEvent, which the H5 share handlers wait for: 1 shared, 0 cancelled, -1 failed.
 */
public class ShareHelper implements UMShareListener {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The bean is the content that share2 is then called with. */
    public ShareHelper(Activity activity, ShareBean shareBean) {
        this(activity);
    }

    /** Shares the page as a link card: title, text, thumbnail image and url. */
    public void share2(ShareBean shareBean, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setDescription(shareBean.getText());
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            web.setThumb(new UMImage(activity, shareBean.getImageUrl()));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(this).share();
    }

    public void shareBitmap(Bitmap bitmap, SHARE_MEDIA platform) {
        new ShareAction(activity).setPlatform(platform).withMedia(new UMImage(activity, bitmap))
                .setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        EventBus.getDefault().post(new StatusEvent(StatusEvent.STATE_ONE));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        EventBus.getDefault().post(new StatusEvent(StatusEvent.STATE_MINUS_ONE));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        EventBus.getDefault().post(new StatusEvent(StatusEvent.STATE_ZERO));
    }
}
