/*
 * Assigns the four views of the keyword results screen into SearchIndexActivity's fields by id,
 * and nulls them again on unbind. A second unbind throws. Each field stays null until the
 * constructor has run.
 */
package com.melmebex.huiyi.searches.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class SearchIndexActivity_ViewBinding<T extends SearchIndexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, so a layout whose id holds another view type
    // fails here rather than later in initViews.
    target.searchResultTab = Utils.findRequiredViewAsType(source, R.id.layout_search_result, "field 'searchResultTab'", TabLayout.class);
    target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'searchBack'", ImageView.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResultTab = null;
    target.newsViewpager = null;
    target.searchBack = null;
    target.searchTitle = null;

    // Nulling target last lets a repeated unbind reach the IllegalStateException above.
    this.target = null;
  }
}
