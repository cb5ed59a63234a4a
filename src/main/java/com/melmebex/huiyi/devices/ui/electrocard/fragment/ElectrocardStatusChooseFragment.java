/*
 * Lets the user pick life-status options: four ordinary options and a fifth, exclusive one.
 * selectedOptions and optionViews share indices 0 to 4. Tapping one of the first four toggles it
 * and then recomputes the fifth, which is on only when none of the four are. Tapping the fifth
 * toggles it and, if it ends up on, clears the four. Every change restyles the buttons involved
 * and re-evaluates the next button. That button is clickable and blue only while at least one
 * option is on.
 */
package com.melmebex.huiyi.devices.ui.electrocard.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseFragment;

public class ElectrocardStatusChooseFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.btn_3)
    TextView btn3;
    @BindView(R.id.btn_4)
    TextView btn4;
    @BindView(R.id.btn_5)
    TextView btn5;
    @BindView(R.id.tv_start)
    TextView btnNext;
    /**
     * Filled in initView in the same order as selectedOptions.
     */
    private TextView optionViews[];
    /**
     * Index 4 is the exclusive option. With the click rules below it is on exactly when indices 0
     * to 3 are all off.
     */
    boolean selectedOptions[] = new boolean[5];
    String argumentId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_electrocard_choose;
    }

    private void refreshOption(int index) {
        styleOptionButton(optionViews[index], selectedOptions[index]);
        refreshNextButton();
    }

    /**
     * Example: with index 2 on, the loop breaks there and the fifth option becomes false. With
     * none of the four on, it becomes true.
     */
    private void updateAllOption() {
        boolean newVal = true;
        for (int i = 0; i < selectedOptions.length - 1; i++) {
            if (selectedOptions[i]) {
                newVal = false;
                break;
            }
        }
        selectedOptions[selectedOptions.length - 1] = newVal;
        styleOptionButton(btn5, selectedOptions[selectedOptions.length - 1]);
        refreshNextButton();
    }

    /**
     * While nothing is selected, the listener is removed, so taps on the next button do nothing.
     * The grey background marks that state.
     */
    private void refreshNextButton() {
        boolean valid = false;
        for (int i = 0; i < selectedOptions.length; i++) {
            if (selectedOptions[i]) {
                valid = true;
                break;
            }
        }
        btnNext.setOnClickListener(valid ? this : null);
        btnNext.setBackgroundResource(valid ? R.drawable.bg_rectangle_429fff : R.drawable.bg_rectangle_cccccc);
    }

    private void toggleOption(int index) {
        selectedOptions[index] = !selectedOptions[index];
    }

    private void styleOptionButton(TextView target, boolean selected) {
        target.setBackground(getResources().getDrawable(selected ? R.drawable.btn_electro_guide_bg_on : R.drawable.btn_electro_guide_bg_off));
        target.setTextColor(getResources().getColor(selected ? R.color.white : R.color.blue_429fff));
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // argumentId is read from the "id" argument in onCreate.
        tvTitle.setText(String.format("%s，您好，请选择您的生活状况，\r\n以获得更加准确的测量结果", argumentId));
        optionViews = new TextView[]{btn1, btn2, btn3, btn4, btn5};
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        styleOptionButton(btn1, false);
        styleOptionButton(btn2, false);
        styleOptionButton(btn3, false);
        styleOptionButton(btn4, false);
        // Starts with only the exclusive option on, which keeps the invariant and enables the next
        // button from the outset.
        styleOptionButton(btn5, true);
        selectedOptions[selectedOptions.length - 1] = true;
        refreshNextButton();
    }

    /**
     * Writes to tvTitle, so it only works while the views are bound.
     */
    public void setTitleText(String title) {
        tvTitle.setText(String.format("%s，您好，请选择您的生活状况，\r\n以获得更加准确的测量结果", title));

    }

    /**
     * Clears the first four only when the fifth is now on. Either way all four are restyled, and
     * refreshOption refreshes the next button each time.
     */
    private void resetSelection() {
        if (selectedOptions[selectedOptions.length - 1]) {
            for (int i = 0; i < selectedOptions.length - 1; i++) {
                selectedOptions[i] = false;
            }
        }
        refreshOption(0);
        refreshOption(1);
        refreshOption(2);
        refreshOption(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                toggleOption(0);
                refreshOption(0);
                updateAllOption();
                break;
            case R.id.btn_2:
                toggleOption(1);
                refreshOption(1);
                updateAllOption();
                break;
            case R.id.btn_3:
                toggleOption(2);
                refreshOption(2);
                updateAllOption();
                break;
            case R.id.btn_4:
                toggleOption(3);
                refreshOption(3);
                updateAllOption();
                break;
            case R.id.btn_5:
                // If the fifth option was on, the other four were already off. Turning it off then
                // leaves nothing selected, and the next button becomes disabled.
                toggleOption(4);
                refreshOption(4);
                resetSelection();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here, or this line throws NullPointerException. A
        // missing "id" key leaves argumentId null.
        argumentId = getArguments().getString("id");

    }
}
