/*
 * Builds the elderly home screen from two lists: a three-column grid of menu tiles and a vertical
 * list of hospitals, each with its own adapter made together with the fragment. initView finds the
 * views and attaches layout managers and adapters. initData then fetches the menu groups and the
 * hospitals separately, merges the groups into one tile list and hands each result to its adapter.
 * Both requests end at the fragment's DESTROY event, and a failure only prints the stack trace,
 * leaving that list as it was.
 */
package com.melmebex.huiyi.home.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.home.entity.MenuDataInfo;
import com.melmebex.huiyi.home.entity.OldVersionHospitalMenuData;
import com.melmebex.huiyi.home.ui.activity.SelectVersionActivity;
import com.melmebex.huiyi.home.ui.adapter.OldAgeVersionHomeAdapter;
import com.melmebex.huiyi.home.ui.adapter.OldAgeVersionHomeMenuAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab of the elderly edition (MainActivity shows it without the bottom bar): the union's menu
 * tiles above its hospitals, and the way back to choosing the edition.
 */
public class OldAgeVersionHomeFragment extends BaseFragment {
    /**
     * These view fields are package-private and stay null until initView runs.
     */
    View changeVersionView;
    RecyclerView menuList;
    RecyclerView hospitalList;

    /**
     * Both adapters are final and created with the fragment; initView only attaches them to their
     * lists.
     */
    private final OldAgeVersionHomeMenuAdapter menuAdapter = new OldAgeVersionHomeMenuAdapter();
    private final OldAgeVersionHomeAdapter hospitalAdapter = new OldAgeVersionHomeAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_old_age_home;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        changeVersionView = rootView.findViewById(R.id.left_view);
        menuList = rootView.findViewById(R.id.old_home_menu_list);
        hospitalList = rootView.findViewById(R.id.old_home_hospital_list);
        // Opens SelectVersionActivity with the flag false, so the user can choose the edition
        // again.
        changeVersionView.setOnClickListener(v -> SelectVersionActivity.Companion.launch(getActivity(), false));
        // Three tiles per row, so the tile order fills each row from left to right.
        menuList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        menuList.setAdapter(menuAdapter);
        hospitalList.setLayoutManager(new LinearLayoutManager(getContext()));
        hospitalList.setAdapter(hospitalAdapter);
    }

    @Override
    public void initData() {
        // The menu groups' tiles are shown together, in the order the server sends them.
        RemoteApi.getOldVersionMenu()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(groups -> {
                    List<MenuDataInfo> menus = new ArrayList<>();
                    for (OldVersionHospitalMenuData group : groups) {
                        // Each group's tiles are appended whole; groups of 2 and 4 tiles give 6
                        // tiles, which fill two rows of three.
                        menus.addAll(group.getList());
                    }
                    menuAdapter.setNewData(menus);
                }, Throwable::printStackTrace);
        // The hospital request is independent of the menu request, so either one can fail while
        // the other still shows.
        RemoteApi.getOldAgeHospitals()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(hospitalAdapter::setNewData, Throwable::printStackTrace);
    }
}
