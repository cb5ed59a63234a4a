/*
 * Declares what a hosting screen offers to bridge code: going back, reloading, clearing the back
 * stack or cache, photo upload, and refreshing the previous screen. getContext narrows IContext's
 * return type to Activity.
 */
package com.melmebex.huiyi.common.jsbrige;

import android.app.Activity;

import com.ralvolin.network.IContext;

/**
 * 桥接容器接口
 */
public interface BridgeContainer extends IContext {
    /**
     * 获取上下文对象
     * @return 上下文对象
     */
    @Override
    Activity getContext();

    /**
     * 返回上一页
     */
    void back(boolean animated);

    /**
     * 重新加载
     */
    void reload();

    /**
     * 返回到入口控制器
     */
    void clearBackStack();

    /**
     * 上传照片
     * @param callback 回调
     */
    void uploadPhoto(boolean crop, PhotoUploadCallback callback, boolean base64);

    void clearCache();

    /**
     * Alter the previous activity
     */
    void refreshPrevious(boolean autoBack, String data);

    @Override
    boolean isActive();

    /**
     * Receives the outcome of uploadPhoto through onSuccess with the image path, onError or
     * onCancel.
     */
    interface PhotoUploadCallback{
        void onSuccess(String imgPath);

        void onError(Exception exception);

        void onCancel();
    }

}
