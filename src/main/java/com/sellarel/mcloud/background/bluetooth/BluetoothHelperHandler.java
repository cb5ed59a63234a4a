package com.sellarel.mcloud.background.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.abHelper.BFactory;

/**
 * 蓝牙辅助类的逻辑处理
 */
class BluetoothHelperHandler extends Handler {

    final Bluetooth2Helper owner;

    BluetoothHelperHandler(Bluetooth2Helper bluetooth2Helper) {
        owner = bluetooth2Helper;
    }

    @Override
    public void handleMessage(Message message) {
        String tag = "handleMessage +" + message.what;
        switch (message.what) {
            // 开始搜索
            case 8192:
                if (!owner.adapter.isEnabled()) {
                    // Only sets the flag when the adapter is off at search start; nothing here
                    // clears it again.
                    owner.adapterWasDisabled = true;
                }
                owner.startSearch();
                break;

            // 取消搜索
            case 8193:
                owner.cancelSearch();
                // The cancel is reported only when cancelSearch() has left the search state at 0.
                if (owner.searchState == 0) {
                    String tag2 = "...end ACTION_CANCEL_SEARCH device type=" + owner.deviceType;
                    Message message2 = owner.handler.obtainMessage();
                    message2.what = 12289;
                    // Packs two values into one int: parent type in the low bits, device type
                    // shifted up 16. Example: device type 3 with parent type 1 gives 196609.
                    message2.arg1 = BFactory.getParentType(owner.deviceType) | owner.deviceType << 16;
                    owner.handler.sendMessage(message2);
                }
                break;

        }

        super.handleMessage(message);
    }
}
