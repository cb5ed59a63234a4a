/*
 * Every five seconds on background threads, samples this app's memory and CPU use, stores them in
 * the shared DeviceInfo singleton, and logs them along with the other device and user fields
 * DeviceInfo holds. Memory comes from ActivityManager's per-process info for the process whose
 * name equals the package name. CPU comes from the first line of a single top run that ends with
 * the package name. Sampling starts in onCreate and ends when onDestroy sets stopped and disposes
 * the subscription. A sampling error logs a message and starts a fresh subscription.
 */
package com.melmebex.huiyi.common.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.util.Logger;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 在后台定时采集并记录设备与应用参数
 */
public class FormsService extends Service {

    /**
     * takeUntil reads this on every tick. It is set only in onDestroy.
     */
    private boolean stopped = false;
    public FormsService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startMonitoring();
    }
    private Disposable subscription;//订阅实例
    public final static String[] TOP_COMMAND = {
            "/system/bin/top", "-n", "1"
    };

    private DeviceInfo deviceInfo = DeviceInfo.getInstance();

    private void  startMonitoring(){
        //在后台定时记录各项参数(设备参数，用户参数等)
        subscription = Flowable.interval(5L, TimeUnit.SECONDS)//按指定的时间间隔发射从0开始递增的Long型值
                .takeUntil(tick -> stopped)//取走，直到”条件变为true”的时候就停止发射
                .subscribeOn(Schedulers.io())//指定 subscribe()发生的调度器
                .observeOn(Schedulers.newThread())//在新的线程中处理结果
                .subscribe(
                        aLong -> {
                            String processMemoryMb = getProcessMemoryMb();
                            // A null or empty result, meaning no process matched, is stored as
                            // "0".
                            if (TextUtils.isEmpty(processMemoryMb)) {
                                deviceInfo.setMemoryMb("0");
                            } else {
                                deviceInfo.setMemoryMb(processMemoryMb);
                            }
                            String cpuInfo = runCommandForLine(TOP_COMMAND, this.getPackageName());
                            if (TextUtils.isEmpty(cpuInfo)) {
                                deviceInfo.setCpu("0");
                            } else {
                                // Takes the two characters just before the first %. In "x 5%" that
                                // is " 5", trimmed to "5", and "37%" gives "37". A % at index 0 or
                                // 1 yields "0", and 100% yields "00".
                                int cpuIndex=cpuInfo.indexOf("%");
                                String  cpu= cpuIndex<2 ? "0" : cpuInfo.substring(cpuIndex-2,cpuIndex);
                                deviceInfo.setCpu(cpu.trim());
                            }
                            Logger.log("HuiyiApplicationLaunch","当前应用的cpu使用率："+deviceInfo.getCpu());
                            Logger.log("HuiyiApplicationLaunch","当前应用的cpu使用率："+cpuInfo);
                            Logger.log("HuiyiApplicationLaunch","网络信息："+deviceInfo.getNetwork());
                            Logger.log("HuiyiApplicationLaunch","mac地址："+deviceInfo.getMac());
                            Logger.log("HuiyiApplicationLaunch","设备品牌："+deviceInfo.getDeviceVendor()+"设备型号："+deviceInfo.getDeviceModel());
                            Logger.log("HuiyiApplicationLaunch","设备sdk版本："+deviceInfo.getDeviceSdk()+"系统类型："+deviceInfo.getOsName()+"系统版本："+deviceInfo.getOsVersion());
                            Logger.log("HuiyiApplicationLaunch","本地版本："+deviceInfo.getNativeVersion());
                            Logger.log("HuiyiApplicationLaunch","h5版本："+deviceInfo.getH5Version());
                            Logger.log("HuiyiApplicationLaunch","缓存大小="+deviceInfo.getCacheSpaceMb()+"数据大小="+deviceInfo.getDataSpaceMb()+"程序大小="+deviceInfo.getAppSpaceMb());
                            Logger.log("HuiyiApplicationLaunch","手机分辨率为："+deviceInfo.getResolution());
                            Logger.log("HuiyiApplicationLaunch","用户ID："+deviceInfo.getUid());
                            Logger.log("HuiyiApplicationLaunch","区域ID:"+deviceInfo.getUnionId());
                            Logger.log("HuiyiApplicationLaunch","当前占用内存："+deviceInfo.getMemoryMb());
                            Logger.log("HuiyiApplicationLaunch","启动时间为："+deviceInfo.getInitTime());
                        }
                ,throwable -> {
                            Logger.log("HuiyiApplicationLaunch","获取手机参数时发生错误");
                            // Resubscribes after an error and overwrites the subscription field,
                            // so onDestroy disposes the newest stream.
                            startMonitoring();
                        });
    }

    /**
     * Walks the running processes and returns, in whole MB, the Dalvik private dirty memory of the
     * one named after the package. For example, 2048 KB gives "2" and 1500 KB gives "1". Returns
     * null if no name matches.
     */
    private String getProcessMemoryMb() {
        int pid = 0;
        int uid = 0;
        int memSize = 0;
        ActivityManager am = (ActivityManager) getSystemService (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList= am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            pid = appProcess.pid; //pid
            uid = appProcess.uid;//用户ID
            String processName = appProcess.processName;//进程名
            //请求返回此进程的内存信息。
            int[] pids = new int[] { pid };
            Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);
            memSize = memoryInfo[0].dalvikPrivateDirty;//获取进程占内存用信息  kb单位
            int  mem =  (int) (memSize * 1.0F / 1024.0F);
            if (processName.equals(getPackageName())) {
                return String.valueOf(mem);
            }
        }
        return null;
    }



    /**
     * Reads the command output line by line until a line ends with the tag or the output runs out.
     * Returns that line, null at end of output, or the initial empty string if exec fails before
     * any read.
     */
    private String runCommandForLine(String[] command, String cpuInfoTag) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        Process process = null;
        String info="";
        try {
            process = Runtime.getRuntime().exec(command);
            inputStream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            do {
                info = reader.readLine();
            } while (info != null && !info.endsWith(cpuInfoTag));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Destroying the process after closing the streams stops top from running on once the
            // wanted line is found.
            if (process != null) process.destroy();
        }
        return info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before disposing, so any stream still reaching the takeUntil check also ends.
        stopped=true;
        Logger.log("HuiyiApplicationLaunch","onDestroy");
        if (subscription!=null){
            if(!this.subscription.isDisposed()){//判断subscription是否取消订阅 false 未取消 true 取消
                this.subscription.dispose();//取消订阅，避免内存泄露
                Logger.log("HuiyiApplicationLaunch","onDestroy--isUnsubscribed"+subscription.isDisposed());
            }
        }
    }
}
