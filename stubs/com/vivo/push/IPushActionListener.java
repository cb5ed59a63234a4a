// Stands in for vivo push (com.vivo.push, not served on Maven Central; push host not rebuilt).
package com.vivo.push;

public interface IPushActionListener {
    /** 0 means success. */
    void onStateChanged(int state);
}
