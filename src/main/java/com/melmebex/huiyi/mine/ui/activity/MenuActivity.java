/*
 * Lists every personal center section in one VirtualLayout list. The delegates are built by
 * MineFragment.menuSections, so the layout matches the personal center tab. The presenter first
 * hands over placeholder sections and then the real menu, and each answer replaces the whole set
 * of delegates. The screen's title is the "title" extra that launch puts in.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BaseMvpActivity;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.melmebex.huiyi.mine.ui.fragment.MineFragment;
import com.melmebex.huiyi.personal.presenter.MenuContract;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 二级菜单: every function of the personal center by section, opened from a section's "more" with
 * that section's name as its title. Grey placeholders show until the menu is in.
 */
public class MenuActivity extends BaseMvpActivity<MenuContract.MenuPresenter> implements MenuContract.MenuView {
    private DelegateAdapter delegateAdapter;

    /**
     * The title passed here is read back by initToolbarTitle.
     */
    public static void launch(Activity activity, String title) {
        activity.startActivity(new Intent(activity, MenuActivity.class).putExtra("title", title));
    }

    @Override
    protected MenuContract.MenuPresenter createPresenter() {
        return new MenuContract.MenuPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_menu;
    }

    @Override
    protected void initToolbarTitle() {
        ((TextView) findViewById(R.id.toolBarTitle)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The DelegateAdapter is bound to this layout manager, and each section's delegates are
        // set on it later.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        // The placeholders are requested before the real menu so the grey sections fill the list
        // while it loads.
        getMPresenter().loadPlaceholderMenu();
        getMPresenter().loadSecondaryMenu();
    }

    @Override
    public void setPlaceholderMenuData(@NotNull List<PersonalMenuData> personalMenuDataList) {
        // true turns on placeholder mode, and no click listeners are given because placeholder
        // rows do nothing when tapped.
        delegateAdapter.setAdapters(MineFragment.menuSections(this, personalMenuDataList, true, null, null));
        // setAdapters swaps the delegates, and this call makes the list redraw with them.
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMenuData(@NotNull List<PersonalMenuData> data) {
        // A tap opens the entry through MineFragment.open with the spm suffix ".menu" and the
        // entry's needLogin flag. No more-listener is given, since this screen already shows every
        // entry.
        delegateAdapter.setAdapters(MineFragment.menuSections(this, data, false,
                menu -> MineFragment.open(this, menu.getFunctionUrl(), ".menu", menu.isNeedLogin()), null));
        delegateAdapter.notifyDataSetChanged();
    }
}
