/*
 * Shows a report's detail screen as one list with section headers. A ReportDetailHelper owns the
 * data, view types, layout ids and header ids, and the adapter asks it for each of these. The
 * constructor passes the helper's data list to the base adapter and binds itself to the helper.
 * The three public update methods pass their data to the helper with a module index. convert picks
 * a binder by the entity's class: checkout rows get colours and arrows, the predicted-time row
 * gets a highlighted date, and image rows render HTML text on a background thread whose
 * subscription is stored in the row's view tags.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;
import com.crazysunj.multitypeadapter.helper.RecyclerViewAdapterHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.recyclerview.HeaderTypeAdapter;
import com.melmebex.huiyi.mine.entity.ReportCheckoutListData;
import com.melmebex.huiyi.mine.entity.ReportDetailErrorEntity;
import com.melmebex.huiyi.mine.entity.ReportDetailImageData;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.subscribe.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class NewReportDetailAdapter extends BaseQuickAdapter<MultiHeaderEntity, BaseViewHolder> implements HeaderTypeAdapter<BaseViewHolder> {
    private static final String UP_ARROW = "↑";
    private static final String DOWN_ARROW = "↓";
    private static final String PREDICT_TIME_FORMAT = "预计在 %s 完成检验";
    private static final int PREDICT_COLOR = Color.parseColor("#76acf8");

    private ReportDetailHelper dataSource;

    /**
     * The base adapter and the helper must share the same data list, so the adapter's rows stay
     * the ones the helper changes.
     */
    public NewReportDetailAdapter(ReportDetailHelper dataSource) {
        super(dataSource.getData());
        dataSource.bindAdapter(this);
        this.dataSource = dataSource;
    }

    /**
     * Puts the date into the message and highlights only that date inside the full text, using
     * PREDICT_COLOR.
     */
    private void bindPredictTime(BaseViewHolder helper, ReportDetailErrorEntity item) {
        String date = item.getTime();
        helper.setText(R.id.empty_report_detail_info,
                RecyclerViewAdapterHelper.highlightKeyword(String.format(PREDICT_TIME_FORMAT, date), date, PREDICT_COLOR));
    }

    /**
     * The mark "1" uses one highlight colour and appends the up arrow, "-1" uses another and the
     * down arrow, and any other mark keeps the default colour; for example value "5.6" with mark
     * "1" shows "5.6↑". An empty value gets no arrow.
     */
    private void bindCheckoutItem(BaseViewHolder helper, ReportCheckoutListData item) {
        TextView title = helper.getView(R.id.report_detail_item_name);
        TextView value = helper.getView(R.id.report_detail_item_real_value);
        title.setText(item.getItemName());
        helper.setText(R.id.report_detail_item_ref_range, item.getItemRefRange());

        String realValue = item.getItemRealValue();
        if ("1".equals(item.getViewItemMark())) {
            title.setTextColor(Color.parseColor("#f7657d"));
            value.setTextColor(Color.parseColor("#f7657d"));
            if (!TextUtils.isEmpty(realValue)) {
                realValue = realValue.concat(UP_ARROW);
            }
        } else if ("-1".equals(item.getViewItemMark())) {
            title.setTextColor(Color.parseColor("#0db89a"));
            value.setTextColor(Color.parseColor("#0db89a"));
            if (!TextUtils.isEmpty(realValue)) {
                realValue = realValue.concat(DOWN_ARROW);
            }
        } else {
            // Both views are reset to the default colour because a recycled row may still hold a
            // highlight colour from the item it showed before.
            title.setTextColor(mContext.getResources().getColor(R.color.black_666666));
            value.setTextColor(mContext.getResources().getColor(R.color.black_666666));
        }
        value.setText(realValue);
    }

    /**
     * A null item leaves the row as it was bound last time.
     */
    private void bindImageData(BaseViewHolder helper, ReportDetailImageData item) {
        if (item == null) {
            return;
        }

        // Cancels rendering still running from an earlier bind of this recycled row, so a late
        // result cannot overwrite this item's text.
        disposePending(helper, R.id.report_detail_check_desc);
        if (item.getCheckDesc() != null) {
            // Html.fromHtml runs on a new thread because its image getter downloads every embedded
            // image synchronously. The Disposable is kept as the tag under the same view id so the
            // next bind can cancel it.
            helper.itemView.setTag(R.id.report_detail_check_desc, Observable.just(item.getCheckDesc())
                    .observeOn(Schedulers.newThread())
                    .map(source -> Html.fromHtml(source, source1 -> {
                        Drawable drawable;
                        try (InputStream in = new URL(source1).openStream()) {
                            drawable = Drawable.createFromStream(in, "");
                        } catch (Exception e) {
                            // A failed download or decode returns null for that image, and the
                            // rest of the HTML still renders.
                            return null;
                        }
                        if (drawable == null) {
                            return null;
                        }
                        // The intrinsic size is treated as dp and converted to pixels with
                        // UiUtils.dpToPx, so images scale with screen density.
                        drawable.setBounds(0, 0, UiUtils.dpToPx(helper.itemView.getContext(), drawable.getIntrinsicWidth()), UiUtils.dpToPx(helper.itemView.getContext(), drawable.getIntrinsicHeight()));
                        return drawable;
                    }, null))
                    .compose(SchedulersCompat.applyExecutorSchedulers())
                    .subscribe(text -> helper.setText(R.id.report_detail_check_desc, text), e -> helper.setText(R.id.report_detail_check_desc, "")));
        }

        // Same cancel-and-render sequence as the description, kept apart so each text view has its
        // own pending task.
        disposePending(helper, R.id.report_detail_check_result);
        if (item.getCheckResult() != null) {
            helper.itemView.setTag(R.id.report_detail_check_result, Observable.just(item.getCheckResult())
                    .observeOn(Schedulers.newThread())
                    .map(source -> Html.fromHtml(source, source1 -> {
                        Drawable drawable;
                        try (InputStream in = new URL(source1).openStream()) {
                            drawable = Drawable.createFromStream(in, "");
                        } catch (Exception e) {
                            return null;
                        }
                        if (drawable == null) {
                            return null;
                        }
                        drawable.setBounds(0, 0, UiUtils.dpToPx(helper.itemView.getContext(), drawable.getIntrinsicWidth()), UiUtils.dpToPx(helper.itemView.getContext(), drawable.getIntrinsicHeight()));
                        return drawable;
                    }, null))
                    .compose(SchedulersCompat.applyExecutorSchedulers())
                    .subscribe(text -> helper.setText(R.id.report_detail_check_result, text), e -> helper.setText(R.id.report_detail_check_result, "")));
        }
        // These three labels are set at once. String.format prints a null field as "null".
        helper.setText(R.id.report_detail_check_no, String.format("检测号：%s", item.getCheckNo()));
        helper.setText(R.id.report_detail_audit_doctor_name, String.format("审核医生：%s", item.getAuditDoctName()));
        helper.setText(R.id.report_detail_hospital_name, String.format("来源：%s", item.getCorpName()));
    }

    /**
     * A tag that is null or not a Disposable is ignored. The tag is not cleared, and disposing an
     * already disposed RxJava Disposable again does nothing.
     */
    private static void disposePending(BaseViewHolder helper, int viewId) {
        Object pending = helper.itemView.getTag(viewId);
        if (pending instanceof Disposable) {
            ((Disposable) pending).dispose();
        }
    }

    @Override
    public long getHeaderId(int position) {
        return dataSource.getHeaderId(position);
    }

    /**
     * Error items and the checkout list both go to module index 0, while image data goes to module
     * index 1.
     */
    public void addErrorItem(ReportDetailErrorEntity entity) {
        dataSource.notifyModuleDataChanged(entity, 0);
    }

    public void setCheckoutList(List<ReportCheckoutListData> items) {
        dataSource.notifyModuleDataChanged(items, 0);
    }

    public void addImageItem(ReportDetailImageData image) {
        dataSource.notifyModuleDataChanged(image, 1);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, dataSource.getLayoutId(viewType));
    }

    /**
     * An error entity is bound only when its item type is -4000. Other error entities keep only
     * their layout's content.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiHeaderEntity item) {
        if (item instanceof ReportCheckoutListData) {
            bindCheckoutItem(helper, (ReportCheckoutListData) item);
        } else if (item instanceof ReportDetailImageData) {
            bindImageData(helper, (ReportDetailImageData) item);
        } else if (item instanceof ReportDetailErrorEntity && item.getItemType() == -4000) {
            bindPredictTime(helper, (ReportDetailErrorEntity) item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return dataSource.getItemViewType(position);
    }

    /**
     * Every header uses the same title layout.
     */
    @Override
    public BaseViewHolder createHeaderViewHolder(ViewGroup parent) {
        return createBaseViewHolder(parent, R.layout.item_report_checkout_title);
    }

    /**
     * Nothing is bound, so headers show only the static content of their layout.
     */
    @Override
    public void bindHeaderViewHolder(BaseViewHolder holder, int pos) {

    }
}
