// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

import java.util.List;

/** Told of the messages that arrive for the logged-in account. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
