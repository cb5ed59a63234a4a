/*
 * Custom app bar that inflates its own layout into itself and exposes a left slot, a right slot
 * and a title. Every constructor chains to the three-argument one, which inflates the layout and
 * finds the child views, so the setters only work after construction. Each setter returns the same
 * bar, so calls can be chained.
 */
package com.melmebex.huiyi.devices.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class DeviceHomeAppBar extends FrameLayout {
    
    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private TextView titleView;
    
    
    
    public DeviceHomeAppBar(Context context) {
        this(context, null);
    }
    
    public DeviceHomeAppBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DeviceHomeAppBar(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    /**
     * Passing true attaches the inflated views as children of this FrameLayout. If an id is
     * missing from that layout, findViewById returns null and the matching setter would then fail.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_device_home_appbar, this,
                true);
        leftContainer = findViewById(R.id.left);
        titleView = findViewById(R.id.tv_title);
        rightContainer = findViewById(R.id.right);
    }
    
    public DeviceHomeAppBar setLeftClickListener(View.OnClickListener listener){
        leftContainer.setOnClickListener(listener);
        return this;
    }
    
    public DeviceHomeAppBar setRightClickListener(View.OnClickListener listener){
        rightContainer.setOnClickListener(listener);
        return this;
    }
    
    public  DeviceHomeAppBar setTitle(String title){
        titleView.setText(title);
        return this;
    }
}
