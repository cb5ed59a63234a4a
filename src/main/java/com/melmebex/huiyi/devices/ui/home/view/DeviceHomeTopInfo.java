/*
 * Compound view that shows a name, sex and age, inflated from its own layout during construction.
 * Every constructor chains to the three-argument one, which finds the three text views and blanks
 * them. setInfo fills them in, and resetInfo puts them back to the placeholder state.
 */
package com.melmebex.huiyi.devices.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class DeviceHomeTopInfo extends FrameLayout {
    
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    
    
    public DeviceHomeTopInfo(Context context) {
        this(context, null);
    }
    
    public DeviceHomeTopInfo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DeviceHomeTopInfo(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_device_home_info_top, this,
                true);
        nameView = findViewById(R.id.tv_name);
        sexView = findViewById(R.id.tv_sex);
        ageView = findViewById(R.id.tv_age);
        // Shows the placeholder on all three fields, so a new view never displays empty or
        // layout-default text before setInfo is called.
        resetInfo();
    }
    
    public void resetInfo(){
        nameView.setText("--");
        sexView.setText("--");
        ageView.setText("--");
    }
    
    /**
     * Values are written as given, with no placeholder substitution, so callers wanting "--" for
     * missing data should call resetInfo instead.
     */
    public void setInfo(String name,String sex,String age){
        nameView.setText(name);
        sexView.setText(sex);
        ageView.setText(age);
    }
}
