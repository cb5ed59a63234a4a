/*
 * Binds DepartmentSelectActivity's view fields to the views found by id under a source view, and
 * clears them again later. The constructor must run before the activity uses those fields, and
 * unbind can succeed only once.
 */
package com.melmebex.huiyi.hospital.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class DepartmentSelectActivity_ViewBinding<T extends DepartmentSelectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DepartmentSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws if the id is missing or the view has
        // another type, and names the field in the message. vBlank is taken as a plain View, so no
        // type check applies to it.
        target.mFirstLevel = Utils.findRequiredViewAsType(source, R.id.first_level_department_select, "field 'mFirstLevel'", RecyclerView.class);
        target.mSecondLevel = Utils.findRequiredViewAsType(source, R.id.second_level_department_select, "field 'mSecondLevel'", RecyclerView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_department_select, "field 'mSearch'", CommonSearchView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_department_select, "field 'mRefresh'", MaterialRefreshLayout.class);
        target.mDepartmentSelect = Utils.findRequiredViewAsType(source, R.id.content_department_select, "field 'mDepartmentSelect'", ContentViewHolder.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_department_select, "field 'mTitle'", TextView.class);
        target.mDepartSelect = Utils.findRequiredViewAsType(source, R.id.depart_select_department_select, "field 'mDepartSelect'", TabLayout.class);
        target.llDepartmentSelectNotice = Utils.findRequiredViewAsType(source, R.id.llDepartmentSelectNotice, "field 'llDepartmentSelectNotice'", LinearLayout.class);
        target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the activity's view references, so code that runs later must
        // check them, as the scroll listener checks mSearch.
        target.mFirstLevel = null;
        target.mSecondLevel = null;
        target.mSearch = null;
        target.mRefresh = null;
        target.mDepartmentSelect = null;
        target.mTitle = null;
        target.mDepartSelect = null;
        target.llDepartmentSelectNotice = null;
        target.vBlank = null;

        this.target = null;
    }
}
