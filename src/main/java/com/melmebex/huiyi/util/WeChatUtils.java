/*
 * Opens a WeChat mini program when the WeChat app is installed, and otherwise asks the user
 * whether to download it. openMiniProgram checks the package through UrlUtils. It then either
 * sends a launch request through the WeChat open SDK or shows a CustomDialog whose download button
 * opens a fixed link with ACTION_VIEW.
 */
package com.melmebex.huiyi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melmebex.huiyi.common.widget.CustomDialog;

public class WeChatUtils {

    /**
     * 手机是否安装微信
     */
    public static boolean isWeChatInstalled(Context context) {
        return UrlUtils.isPackageInstalled(context, "com.tencent.mm");
    }

    public static void openMiniProgram(Context context, String path, String wxId, int type) {
        if (isWeChatInstalled(context)) {
            sendLaunchMiniProgramRequest(context, path, wxId, type);
        } else {
            new CustomDialog.Builder(context)
                    .setTitle("该功能需要下载微信，未检测到微信应用，是否去下载？")
                    .setNegativeButton("去下载", (dialog, which) -> {
                        Uri uri = Uri.parse("https://dldir1.qq.com/weixin/android/weixin7012android1620.apk");
                        // This is started from the given context, so that context must be able to
                        // launch an activity.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }).setPositiveButton("取消", (dialog, id) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }
    }

    public static void sendLaunchMiniProgramRequest(Context context, String path, String wxId, int type) {
        // A new API object is created on every call with a fixed app id. The request carries wxId
        // as userName, the page path, and type passed unchanged as miniprogramType.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxId;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }

}
