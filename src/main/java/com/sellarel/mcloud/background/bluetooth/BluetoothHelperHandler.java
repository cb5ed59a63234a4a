/*
 * Runs search requests for a Bluetooth2Helper on this handler's thread. Message 8192 notes whether
 * the adapter was off and then starts a search. Message 8193 cancels the search and, if the
 * owner's searchState is then 0, posts 12289 to the owner's handler. Every message is also passed
 * on to the base Handler.
 */
package com.sellarel.mcloud.background.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.abHelper.BFactory;

/**
 * 蓝牙辅助类的逻辑处理
 */
class BluetoothHelperHandler extends Handler {

    final Bluetooth2Helper owner;

    BluetoothHelperHandler(Bluetooth2Helper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        String tag = "handleMessage +" + message.what;
        switch (message.what) {
            // 开始搜索
            case 8192:
                if (!owner.adapter.isEnabled()) {
                    // The flag is only set here and is never cleared by this handler.
                    owner.adapterWasDisabled = true;
                }
                owner.startSearch();
                break;

            // 取消搜索
            case 8193:
                owner.cancelSearch();
                if (owner.searchState == 0) {
                    String tag2 = "...end ACTION_CANCEL_SEARCH device type=" + owner.deviceType;
                    Message finished = owner.handler.obtainMessage();
                    finished.what = 12289;
                    // ORs the parent type with the device type shifted left 16 bits; for example,
                    // parent 1 and device 5 give 1 | 327680 = 327681.
                    finished.arg1 = BFactory.getParentType(owner.deviceType) | owner.deviceType << 16;
                    owner.handler.sendMessage(finished);
                }
                break;

        }

        super.handleMessage(message);
    }
}
