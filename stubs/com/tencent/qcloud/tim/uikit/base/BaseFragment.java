// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;

/** Base class of the chat screens' fragments. */
public class BaseFragment extends Fragment {
}
