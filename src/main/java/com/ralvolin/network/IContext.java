package com.ralvolin.network;

import android.content.Context;

/**
 * A screen that a request reports to: its context, and whether it is still showing.
 */
public interface IContext {
    Context getContext();

    boolean isActive();
}
