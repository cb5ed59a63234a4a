/*
 * Logs the user out through RemoteApi.logout and reacts to the response. Local state is cleared
 * only when the response has a message. A toast is shown only if the caller asks for one. The two
 * entry points differ in how much state they clear and in whether they notify a LogoutCallback.
 * Neither blocks: all of the work happens inside the subscribe handlers.
 */
package com.melmebex.huiyi.input;

import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.module.im.ImManager;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.ToastUtils;

/**
 * Local login state is cleared only when the logout request returns a non-null msg. A null msg
 * counts as failure.
 */
public class LogoutHelper {
  /**
   * 注销
   *
   * @param isNeedToast 是否需要提示退出登录结果
   */
  public static void logout(final boolean isNeedToast) {
    // Only the user session and WebView cookies are cleared here, with no IM logout and no cache
    // reset.
    RemoteApi.logout()
            .subscribe(apiResponse -> {
              if (apiResponse.getMsg() != null) {
                UserManager.getInstance().logout();
                BridgeWebView.clearCookies();
                if (isNeedToast) {
                  ToastUtils.showShortTextAlias(HuiyiApplication.getInstance(),"退出登录成功");
                }
              } else {
                if (isNeedToast) {
                  ToastUtils.showShortTextAlias(HuiyiApplication.getInstance(),"退出登录失败,请重新退出");
                }
              }
            }, throwable -> {
              // A request error leaves all local login state as it is. With a network connection
              // the toast shows the throwable's message, and without one it shows a fixed offline
              // prompt.
              if (isNeedToast) {
                HuiyiApplication context = HuiyiApplication.getInstance();

                if (NetworkUtils.isNetworkConnected(context)) {
                  ToastUtils.showShortTextAlias(context,throwable.getMessage());
                } else {
                  ToastUtils.showShortTextAlias(context,"暂未连接上网络!\n请连接后点击重试~");
                }
              }
            });
  }

  /**
   * On success this clears the IM session, the user session, the WebView cookies, the cached main
   * data and the last patient, then calls onSuccess. A null callback is allowed.
   */
  public static void logoutWithCallback(final boolean isNeedToast, LogoutCallback callback) {
    RemoteApi.logout()
            .subscribe(apiResponse -> {
              if (apiResponse.getMsg() != null) {
                ImManager.getInstance().logout();
                UserManager.getInstance().logout();
                BridgeWebView.clearCookies();
                AppConfig.getInstance().setBongMainDataCache(null);
                AppConfig.getInstance().clearLastPatient();
                if (isNeedToast) {
                  ToastUtils.showShortTextAlias(HuiyiApplication.getInstance(),"退出登录成功");
                }
                if (callback != null) {
                  callback.onSuccess();
                }
              } else {
                if (isNeedToast) {
                  ToastUtils.showShortTextAlias(HuiyiApplication.getInstance(),"退出登录失败,请重新退出");
                }
                if (callback != null) {
                  callback.onFailure();
                }
              }
            }, throwable -> {
              if (isNeedToast) {
                HuiyiApplication context = HuiyiApplication.getInstance();

                if (NetworkUtils.isNetworkConnected(context)) {
                  ToastUtils.showShortTextAlias(context,throwable.getMessage());
                } else {
                  ToastUtils.showShortTextAlias(context,"暂未连接上网络!\n请连接后点击重试~");
                }
              }
              // A request error counts as failure too, so the callback gets onFailure for both a
              // null message and an exception.
              if (callback != null) {
                callback.onFailure();
              }
            });
  }

  /**
   * Reports the logout result to the caller. Exactly one method runs per logout call.
   */
  public interface LogoutCallback {
    void onSuccess();

    void onFailure();
  }

}
