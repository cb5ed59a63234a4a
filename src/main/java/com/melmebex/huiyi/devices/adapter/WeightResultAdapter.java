/*
 * Shows body-composition results as item_weight_result rows, each drawing its value and unit
 * inside a CircleResultView. The row's label picks the unit and colour. Only the 体脂肪率 row uses the
 * weight set through setWeight, which selects a colour, a tip text and a badge from fixed weight
 * bands.
 */
package com.melmebex.huiyi.devices.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.view.CircleResultView;

public class WeightResultAdapter extends BaseQuickAdapter<MeasureData, BaseViewHolder> {
  /**
   * Holds 0.0 until setWeight is called, which resolveStateColor places in the lowest band;
   * setWeight does not rebind rows, so the adapter must be refreshed to show a new value.
   */
  double weight;
  public void setWeight(double weight) {
    this.weight = weight;
  }

  public WeightResultAdapter() {
    super(R.layout.item_weight_result);
  }

  @Override protected void convert(BaseViewHolder helper, MeasureData item) {
    helper.setText(R.id.item_childname, item.getChildName());
    CircleResultView circleView = helper.getView(R.id.item_circleview);
    TextView tipsView = helper.getView(R.id.item_tips);
    // A switch on a String throws NullPointerException if getChildName is null; a label matching
    // no case leaves the circle view unchanged.
    switch (item.getChildName()) {
      case "体脂肪率":
        // The CRLF puts the unit on its own line under the value, e.g. value 22.5 becomes "22.5"
        // then "%".
        circleView.setTextAndColor(item.getValue() + "\r\n" + "%", resolveStateColor(weight,tipsView));
        break;
      case "肌肉含量":
        circleView.setTextAndColor(item.getValue() + "\r\n" + "kg",R.color.color_95d452);
        break;
      case "体水分率":
        circleView.setTextAndColor(item.getValue() + "\r\n" + "%",R.color.color_95d452);
        break;
      case "内脏脂肪":
        circleView.setTextAndColor(item.getValue(),R.color.color_95d452);
        break;
      case "骨量":
        circleView.setTextAndColor(item.getValue() + "\r\n" + "kg",R.color.color_95d452);
        break;
      case "基础代谢率":
        circleView.setTextAndColor(item.getValue() + "\r\n" + "kcal",R.color.color_95d452);
        break;
    }
  }

  /**
   * Maps weight onto four bands and updates tipsView's text, badge background and visibility:
   * above 80.9 gives 过重, below 53.5 gives 偏轻, 53.5 to 69.4 inclusive gives 正常, otherwise 偏重. For
   * example, 70.0 fails all three tests and gets color_ffcd00. Returns a colour resource id, not a
   * resolved colour.
   */
  private int resolveStateColor(double weight, TextView tipsView) {
    int colorId = 0;
    tipsView.setVisibility(View.VISIBLE);
    if (weight > 80.9) {
      tipsView.setText("过重");
      tipsView.setBackgroundResource(R.drawable.bg_round_ff5256);
      colorId = R.color.color_ff5256;
    } else if (weight < 53.5) {
      colorId = R.color.color_429fff;
      tipsView.setText("偏轻");
      tipsView.setBackgroundResource(R.drawable.bg_round_429fff);
    } else if (weight <= 69.4) {
      tipsView.setText("正常");
      colorId = R.color.color_95d452;
      tipsView.setBackgroundResource(R.drawable.bg_round_95d452);
    } else {
      colorId = R.color.color_ffcd00;
      tipsView.setText("偏重");
      tipsView.setBackgroundResource(R.drawable.bg_round_ffcd00);
    }
    return colorId;
  }
}
