/*
 * Maps bridge method names to JsHandler instances in a single process-wide registry. The private
 * constructor fills the map once, getInstance creates that one instance lazily under a lock, and
 * callers then fetch a handler by exact name with getHandler; registerMethod can add or replace
 * entries afterwards. Many names are bound to handler classes whose names differ from the method
 * name, and two of the declared names get no handler here.
 */
package com.melmebex.huiyi.common.jsbrige;

import com.melmebex.huiyi.common.jsbrige.handler.AddNumbersHandler;
import com.melmebex.huiyi.common.jsbrige.handler.BackHandler;
import com.melmebex.huiyi.common.jsbrige.handler.CameraHandler;
import com.melmebex.huiyi.common.jsbrige.handler.CaptchaResultHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ClearBackStackHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ClearCacheHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ConfirmDialogHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ConsultChatHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ControlTitleBarHandler;
import com.melmebex.huiyi.common.jsbrige.handler.DelayedReloadHandler;
import com.melmebex.huiyi.common.jsbrige.handler.GetUserIdHandler;
import com.melmebex.huiyi.common.jsbrige.handler.HandlerAvailableHandler;
import com.melmebex.huiyi.common.jsbrige.handler.IdentityVerifyHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ImageBrowserHandler;
import com.melmebex.huiyi.common.jsbrige.handler.InquiryChatHandler;
import com.melmebex.huiyi.common.jsbrige.handler.InterceptHandler;
import com.melmebex.huiyi.common.jsbrige.handler.JsHandler;
import com.melmebex.huiyi.common.jsbrige.handler.MapNavigationHandler;
import com.melmebex.huiyi.common.jsbrige.handler.NoopHandler;
import com.melmebex.huiyi.common.jsbrige.handler.OpenLocationHandler;
import com.melmebex.huiyi.common.jsbrige.handler.OpenMicroAppHandler;
import com.melmebex.huiyi.common.jsbrige.handler.OpenPageHandler;
import com.melmebex.huiyi.common.jsbrige.handler.PayHandler;
import com.melmebex.huiyi.common.jsbrige.handler.PdfOpenHandler;
import com.melmebex.huiyi.common.jsbrige.handler.PushMessageHandler;
import com.melmebex.huiyi.common.jsbrige.handler.RefreshChatHandler;
import com.melmebex.huiyi.common.jsbrige.handler.RefreshHandler;
import com.melmebex.huiyi.common.jsbrige.handler.RefreshPreviousHandler;
import com.melmebex.huiyi.common.jsbrige.handler.SelectPatientHandler;
import com.melmebex.huiyi.common.jsbrige.handler.SetBadgeHandler;
import com.melmebex.huiyi.common.jsbrige.handler.SetImmersiveNavigationHandler;
import com.melmebex.huiyi.common.jsbrige.handler.SetRightButtonHandler;
import com.melmebex.huiyi.common.jsbrige.handler.SetSwipeEnabledHandler;
import com.melmebex.huiyi.common.jsbrige.handler.SetTitleHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ShareCardHandler;
import com.melmebex.huiyi.common.jsbrige.handler.ShareHandler;
import com.melmebex.huiyi.common.jsbrige.handler.UploadPhotoHandler;
import com.melmebex.huiyi.common.jsbrige.handler.WeChatLoginHandler;

import java.util.HashMap;

public class BridgeMethodRegistry {
    /**
     * Volatile so that a thread passing getInstance's unlocked null check sees a fully constructed
     * registry with its filled map, not a partly built one.
     */
    private static volatile BridgeMethodRegistry instance;

    /**
     * One handler per name: HashMap.put replaces any earlier entry stored under the same key.
     */
    private HashMap<String, JsHandler> handlers;

    /**
     * 打开一个页面
     */
    public static final String openViewMethod = "openView";

    /**
     * 设置页面标题
     */
    public static final String setTitleMethod = "setTitle";

    /**
     * 返回上一页面
     */
    public static final String backViewMethod = "backView";

    /**
     * pop到根视图控制器
     */
    public static final String popToRootViewControllerMethod = "popToRootViewController";

    /**
     * 将数据传给上一个页面
     */
    public static final String pushDataToParentMethod = "pushDataToParent";

    /**
     * 获取设备token
     */
    public static final String getDeviceTokenMethod = "getDeviceToken";

    /**
     * 设置应用图标角标
     */
    public static final String setBadgeMethod = "setBadge";

    /**
     * 调起照片上传
     */
    public static final String callPhotoUploadMethod = "callPhotoUpload";

    /**
     * 跳转地图APP导航
     */
    public static final String skipNavigationMethod = "skipNavigation";

    /**
     * 查看图片
     */
    public static final String imageBrowserMethod = "imageBrowser";

    /**
     * 拉起支付
     */
    public static final String payMethod = "pay";

    /**
     * Registered with a NoopHandler in the constructor.
     */
    public static final String videoTestMethod = "videoTest";

    /**
     * Not registered in the constructor, so getHandler returns null for this name unless
     * registerMethod adds it later.
     */
    public static final String joinVideoRoomMethod = "joinVideoRoom";

    /**
     * 清除缓存
     */
    public static final String clearCacheMethod = "clearCache";

    /**
     * Served by AddNumbersHandler.
     */
    public static final String addMethod = "add";

    /**
     * share and shareCard have separate handlers, ShareHandler and ShareCardHandler.
     */
    public static final String shareMethod = "share";
    public static final String shareCardMethod = "shareCard";

    /**
     * Like joinVideoRoom, no handler is registered for this name, so a lookup yields null.
     */
    public static final String banRefreshMethod = "banRefresh";

    /**
     * Served by OpenLocationHandler, not a handler named after the method.
     */
    public static final String callCarMethod = "callCar";

    /**
     * Served by ConfirmDialogHandler.
     */
    public static final String onSureBackMethod = "onSureBack";

    /**
     * Served by ConsultChatHandler, while createConsultation below goes to InquiryChatHandler.
     */
    public static final String goConsultationMethod = "goConsultation";

    public static final String createConsultationMethod = "createConsultation";

    /**
     * Served by RefreshChatHandler.
     */
    public static final String checkInMethod = "checkIn";

    //返回到时间控制器
    public static final String popToTimeViewControllerMethod = "popToTimeViewController";

    //拦截下拉刷新
    public static final String interceptRefreshLayoutMethod = "interceptRefreshLayout";

    //获取微信Code
    public static final String getWeixinCodeMethod = "getWeixinCode";

    public static final String setRightButtonMethod = "setRightButton";

    /**
     * Served by SetSwipeEnabledHandler.
     */
    public static final String setBackEnableMethod = "setBackEnable";


    //加载pdf文件
    public static final String loadPdfFileMethod = "loadPdfFile";

    /**
     * Served by IdentityVerifyHandler.
     */
    public static final String livingCertificationMethod = "livingCertification";

    /**
     * Served by RefreshHandler.
     */
    public static final String keepScreenOnMethod = "keepScreenOn";

    /**
     * Served by CameraHandler.
     */
    public static final String scanBankCardMethod = "scanBankCard";

    /**
     * Served by PushMessageHandler, whereas pushDataToParent goes to RefreshPreviousHandler.
     */
    public static final String pushDataToNextMethod = "pushDataToNext";

    /**
     * Served by CaptchaResultHandler.
     */
    public static final String verifySuccessfullyMethod = "verifySuccessfully";

    public static final String controlTitleBarMethod = "controlTitleBar";

    public static final String setImmersiveNavigationMethod = "setImmersiveNavigation";

    /**
     * Served by OpenMicroAppHandler.
     */
    public static final String openWxMiniProgramMethod = "openWxMiniProgram";

    //判断是否有注册某个方法
    public static final String hasBrigeMethodMethod = "hasBrigeMethod";

    /**
     * Served by SelectPatientHandler.
     */
    public static final String setupDefaultPatientMethod = "setupDefaultPatient";

    /**
     * Runs exactly once, from inside getInstance's synchronized block, so every registration below
     * is in the map before the instance becomes visible to other callers. A name declared above
     * but not registered here stays absent from the map.
     */
    private BridgeMethodRegistry() {
        handlers = new HashMap<String, JsHandler>();

        // Each name gets its own new handler object. The keys are all distinct, so the order has
        // no effect; a repeated key would let the later line win.
        this.registerMethod(openViewMethod, new OpenPageHandler());
        this.registerMethod(setTitleMethod, new SetTitleHandler());
        this.registerMethod(backViewMethod, new BackHandler());
        this.registerMethod(popToRootViewControllerMethod, new ClearBackStackHandler());
        this.registerMethod(pushDataToParentMethod, new RefreshPreviousHandler());
        // getDeviceToken is answered by GetUserIdHandler.
        this.registerMethod(getDeviceTokenMethod, new GetUserIdHandler());
        this.registerMethod(setBadgeMethod, new SetBadgeHandler());
        this.registerMethod(callPhotoUploadMethod, new UploadPhotoHandler());
        this.registerMethod(skipNavigationMethod, new MapNavigationHandler());
        this.registerMethod(imageBrowserMethod, new ImageBrowserHandler());
        this.registerMethod(videoTestMethod, new NoopHandler());
        this.registerMethod(payMethod, new PayHandler());
        // hasBrigeMethod is answered by HandlerAvailableHandler.
        this.registerMethod(hasBrigeMethodMethod, new HandlerAvailableHandler());
        this.registerMethod(clearCacheMethod, new ClearCacheHandler());
        this.registerMethod(addMethod, new AddNumbersHandler());
        this.registerMethod(shareMethod, new ShareHandler());
        this.registerMethod(shareCardMethod, new ShareCardHandler());
        this.registerMethod(callCarMethod, new OpenLocationHandler());
        this.registerMethod(onSureBackMethod, new ConfirmDialogHandler());
        this.registerMethod(goConsultationMethod, new ConsultChatHandler());
        this.registerMethod(createConsultationMethod, new InquiryChatHandler());
        this.registerMethod(checkInMethod, new RefreshChatHandler());
        this.registerMethod(popToTimeViewControllerMethod, new DelayedReloadHandler());
        this.registerMethod(interceptRefreshLayoutMethod, new InterceptHandler());
        this.registerMethod(getWeixinCodeMethod, new WeChatLoginHandler());
        this.registerMethod(setRightButtonMethod,new SetRightButtonHandler());
        this.registerMethod(setBackEnableMethod, new SetSwipeEnabledHandler());
        this.registerMethod(loadPdfFileMethod, new PdfOpenHandler());
        this.registerMethod(livingCertificationMethod, new IdentityVerifyHandler());
        this.registerMethod(keepScreenOnMethod, new RefreshHandler());
        this.registerMethod(scanBankCardMethod, new CameraHandler());
        this.registerMethod(pushDataToNextMethod, new PushMessageHandler());
        this.registerMethod(verifySuccessfullyMethod, new CaptchaResultHandler());
        this.registerMethod(controlTitleBarMethod, new ControlTitleBarHandler());
        this.registerMethod(setImmersiveNavigationMethod, new SetImmersiveNavigationHandler());
        this.registerMethod(openWxMiniProgramMethod, new OpenMicroAppHandler());
        this.registerMethod(setupDefaultPatientMethod, new SelectPatientHandler());
    }

    /**
     * Double-checked locking: once the instance exists, the first check returns it without
     * locking; the second check inside the lock stops two threads that both saw null from each
     * building a registry.
     */
    public static BridgeMethodRegistry getInstance() {
        if (instance == null) {
            synchronized (BridgeMethodRegistry.class) {
                if (instance == null) {
                    instance = new BridgeMethodRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Exact, case-sensitive lookup that returns null for any name with no entry, so callers have
     * to handle a missing handler.
     */
    public JsHandler getHandler(String handlerName){
        return handlers.get(handlerName);
    }

    /**
     * Stores or replaces the handler for methodName in the shared map, so a call here changes what
     * every later getHandler caller receives.
     */
    public void registerMethod(String methodName, JsHandler handler) {
        handlers.put(methodName, handler);
    }
}
