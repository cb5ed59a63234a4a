/*
 * Runs a food search screen over a food list handed in by the launcher. launch serialises that
 * list to JSON and passes the hot words as a string list. initViews parses them back, fills the
 * hot-word panel and listens to the search bar. Each text change filters foodDatas by name and
 * switches the panel between its search, empty and result states, and tapping a hot word copies it
 * into the bar.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.melmebex.huiyi.muying.widget.MuYingSearchSwitch;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MuYingSearchActivity extends BaseActivity {
  @BindView(R.id.muying_search_bar) CommonSearchView mSearchBar;
  @BindView(R.id.muying_search_switch) MuYingSearchSwitch mSearchSwitch;

  private List<CanEatData.FoodDataBean.DataBean> foodDatas;

  /**
   * Case-sensitive substring match on the food name. Null entries and blank names are skipped, and
   * with no food data the result is an empty list, never null.
   */
  private List<CanEatData.FoodDataBean.DataBean> filterFoods(String word) {
    List<CanEatData.FoodDataBean.DataBean> filteredList = new ArrayList<>();

    if (foodDatas == null || foodDatas.isEmpty()) {
      return filteredList;
    }

    for (CanEatData.FoodDataBean.DataBean data : foodDatas) {
      if (data == null) {
        continue;
      }

      String foodName = data.getFoodName();
      if (TextUtils.isEmpty(foodName)) {
        continue;
      }

      if (foodName.contains(word)) {
        filteredList.add(data);
      }
    }

    return filteredList;
  }

  private void hideKeyboard() {
    // Hides the soft keyboard only when an input method is active and a focused view with a window
    // token exists.
    InputMethodManager inputMethodManager=(InputMethodManager)
        getSystemService(Context.INPUT_METHOD_SERVICE);
    if(inputMethodManager.isActive() && getCurrentFocus()!=null){
      if (getCurrentFocus().getWindowToken()!=null) {
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  public static void launch(Activity activity, ArrayList<String> hotWords, List<CanEatData.FoodDataBean.DataBean> dataBeans) {
    Intent intent = new Intent(activity, MuYingSearchActivity.class);
    intent.putStringArrayListExtra("hotWords", hotWords);
    // The bean list travels as a JSON string and is parsed back in initViews.
    intent.putExtra("foodDatas", JsonUtils.toJson(dataBeans));
    activity.startActivity(intent);
    UiUtils.applyTransition("right-in", activity);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mu_ying_search;
  }

  @Override
  protected void loadContent() {
  }

  @Override
  protected void onPause() {
    // Reports the time on screen since resumeTime under this module name before the superclass
    // pauses.
    SpmReports.timedReport()
        .setModule("android.canEatSearch")
        .setStartTime(resumeTime)
        .report();

    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void initViews() {

    Intent intent = getIntent();
    ArrayList<String> hotWords = intent.getStringArrayListExtra("hotWords");
    String foodDatasJson = intent.getStringExtra("foodDatas");
    // Without the JSON extra foodDatas stays null, so every search shows the empty state.
    if (!TextUtils.isEmpty(foodDatasJson)) {
      foodDatas = JsonUtils.parseList(foodDatasJson, CanEatData.FoodDataBean.DataBean.class);
    }

    mSearchSwitch.setHotNewData(hotWords);

    mSearchBar.setOnTextChangeListener(new CommonSearchView.SearchTextListener() {
      @Override
      public void onTextChanged(Editable s) {
        String word = s.toString();
        // Clearing the text returns to the hot-word panel.
        if (TextUtils.isEmpty(word)) {
          mSearchSwitch.showSearch();
        } else {
          List<CanEatData.FoodDataBean.DataBean> results = filterFoods(word);

          if (results.isEmpty()) {
            mSearchSwitch.showEmpty();
          } else {
            mSearchSwitch.showResult();
            mSearchSwitch.setResultNewData(results);
          }
        }
      }

      @Override
      public void onFocusChanged(EditText editText, boolean hasFocus) {

      }

      @Override
      public void onSearch() {
        // The search key only drops focus and the keyboard, since results already follow each text
        // change.
        mSearchBar.clearInputFocus();
        hideKeyboard();
      }

      @Override
      public void onCancel() {
        finish();
      }
    });

    mSearchSwitch.setOnSearchListener(hotWord -> {
      mSearchBar.setText(hotWord);
      // Moves the cursor to the end of the inserted word.
      mSearchBar.setSelection(hotWord.length());
    });
  }
}
