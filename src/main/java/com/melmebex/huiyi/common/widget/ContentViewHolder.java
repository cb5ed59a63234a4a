/*
 * Keeps one screen area in one of four states (content, error, empty, loading) by switching which
 * child of this ViewAnimator is displayed, using the VIEW_* indexes. The constructor inflates the
 * state layout into the holder and wires its controls. setContent then lifts a caller's view out
 * of its parent, puts it inside the holder, and puts the holder in the view's old slot with the
 * view's old layout params. The show methods change the displayed child and fill in prompt texts,
 * and the retry button and the empty-state pull-to-refresh forward to listeners held in fields.
 * The loading animation is chosen by date each time the view is attached.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.widget.dialog.FeedbackQRCodeDialog;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.UiUtils;

public class ContentViewHolder extends ViewAnimator {

    /**
     * Child indexes passed to setDisplayedChild; they must match the order of the holder's
     * children, so adding or moving a child changes what each show method displays.
     */
    public static final int VIEW_EMPTY = 2;
    public static final int VIEW_ERROR = 1;
    public static final int VIEW_LOADING = 3;
    public static final int VIEW_CONTENT = 0;

    protected RippleButton retryButton;
    protected TextView noDataText;
    protected TextView errorPromptText;
    protected ImageView loadingImage;
    private CharSequence defaultErrorPrompt;

    private ImageView noDataImage;
    private LinearLayout noDataLayout;
    private SwipeRefreshLayout emptyRefreshLayout;

    private SwipeRefreshLayout.OnRefreshListener emptyRefreshListener;
    protected TextView feedbackText;
    private View rootView;
    private ImageView retryImage;
    private OnClickListener retryListener;

    /**
     * Largest child count setContent keeps; when it is reached, the child at index 3 is dropped
     * before a new content view goes in.
     */
    private static final int VIEW_COUNT = 4;

    /**
     * Decides what showErrorState does: when true, the error child shows promptText; when false,
     * the empty child is shown instead.
     */
    private boolean promptEnabled = false;
    private String promptText;
    private FrameLayout parentContainer;

    public ContentViewHolder(Context context) {
        this(context, null);
    }

    public ContentViewHolder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    // Dates on which the festival loading animation is shown
    private boolean isFestivalPeriod(String dateStr) {
        // Uses an exact string match against a fixed list of seven days, so dateStr must have the
        // format DateUtils.formatDate returns; a null argument throws NullPointerException.
        if (dateStr.equals("2021-02-12")) {
            return true;
        } else if (dateStr.equals("2021-02-13")) {
            return true;
        } else if (dateStr.equals("2021-02-14")) {
            return true;
        } else if (dateStr.equals("2021-02-15")) {
            return true;
        } else if (dateStr.equals("2021-02-16")) {
            return true;
        } else if (dateStr.equals("2021-02-17")) {
            return true;
        } else if (dateStr.equals("2021-02-18")) {
            return true;
        }
        return false;
    }

    public void stopRefreshing() {
        // Clears the spinner only while a refresh is running, so this can be called in any state.
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
    }

    protected void initView(Context context) {

        // With this as the root, inflate attaches the layout's children to the holder and returns
        // the holder itself, so lookups through rootView and plain findViewById search the same
        // tree.
        rootView = inflate(context, R.layout.content_view_holder, this);
        retryButton = (RippleButton) rootView.findViewById(R.id.retry_btn);
        retryButton.setOnRippleCompleteListener(view -> {
            // Rapid repeated taps are dropped before any state change happens.
            if (UiUtils.isFastClick()) {
                return;
            }
            // The content child is shown before the retry listener runs, so the listener can
            // switch to loading or another state and have the last word.
            showContent();
            if (retryListener != null) {
                retryListener.onClick(view);
            }
        });
        noDataText = (TextView) rootView.findViewById(R.id.no_data);
        noDataImage = (ImageView) rootView.findViewById(R.id.no_data_img);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        errorPromptText = (TextView) findViewById(R.id.error_prompt_view);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_progress);

        //支持下拉刷新
        emptyRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_content_view_no_data);
        emptyRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.blue);
        // The lambda reads emptyRefreshListener at refresh time, so a listener set later through
        // setOnEmptyRefreshListener still takes effect; with none set, the spinner keeps running
        // until stopRefreshing is called.
        emptyRefreshLayout.setOnRefreshListener(() -> {
            if (emptyRefreshListener != null) {
                emptyRefreshListener.onRefresh();
            }
        });
        // Keeps the error text the layout was inflated with, read before any setErrorPrompt call
        // changes it.
        defaultErrorPrompt = errorPromptText.getText();

        feedbackText = (TextView) rootView.findViewById(R.id.tvFeedBack);
        retryImage = (ImageView) rootView.findViewById(R.id.ivRetry);
        // Each tap builds and shows a new dialog.
        feedbackText.setOnClickListener(view -> new FeedbackQRCodeDialog(getContext()).show());
        parentContainer = (FrameLayout) rootView.findViewById(R.id.flViewBg);

    }

    public boolean isRefreshing() {

        return emptyRefreshLayout.isRefreshing();
    }

    public int getCurrentViewIndex() {

        // Index of the displayed child, so it can be compared with the VIEW_* constants.
        return indexOfChild(getCurrentView());
    }

    public void centerNoData() {
        // The cast requires noDataLayout to sit in a FrameLayout, and setting the params back
        // requests a new layout pass; this also clears any top margin left by setNoDataTop.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noDataLayout.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        params.topMargin = 0;
        noDataLayout.setLayoutParams(params);
    }

    public void showLoading() {
        setDisplayedChild(VIEW_LOADING);
    }

    public void showEmpty() {
        setDisplayedChild(VIEW_EMPTY);
    }

    public void showEmptyWithPrompt(String tips) {

        setDisplayedChild(VIEW_EMPTY);
        setNoDataPrompt(tips);
    }

    public void showContent() {
        setDisplayedChild(VIEW_CONTENT);
    }

    public void showErrorState() {
        // promptText is written as is, so when it is null the error text ends up empty.
        if (promptEnabled) {
            if (errorPromptText != null) {
                errorPromptText.setText(promptText);
            }
            this.setDisplayedChild(VIEW_ERROR);
        } else {
            setDisplayedChild(VIEW_EMPTY);
        }
    }

    public void showNetworkError() {
        setDisplayedChild(VIEW_ERROR);
        // Only the connected branch hides feedbackText; when offline, its visibility stays as an
        // earlier call left it.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            setErrorPrompt(R.string.common_error_msg);
            feedbackText.setVisibility(GONE);
        } else {
            setErrorPrompt(R.string.common_no_network_msg);
        }
    }

    public void showErrorText(String errorMsg) {
        setDisplayedChild(VIEW_ERROR);
        // Hides the feedback link whatever an earlier showSystemError made visible.
        feedbackText.setVisibility(GONE);
        setErrorPrompt(errorMsg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Evaluated on every attach, so a holder created before a listed day still gets the
        // festival animation when attached on that day; Glide.with(this) ties the load to this
        // view's lifecycle.
        String date = DateUtils.formatDate(System.currentTimeMillis());
        if (isFestivalPeriod(date)) {
            Glide.with(this).load(R.raw.festival_loading).into(loadingImage);
        } else {
            Glide.with(this).load(R.raw.loading).into(loadingImage);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void showErrorWithRetry(String errorMsg, String retryMsg) {
        setDisplayedChild(VIEW_ERROR);
        feedbackText.setVisibility(GONE);
        setErrorPrompt(errorMsg);
        // Replaces the retry button label, and no method in this class resets it, so later error
        // states keep this label.
        setRetryText(retryMsg);
    }

    public void showSystemError() {
        setDisplayedChild(VIEW_ERROR);
        if (NetworkUtils.isNetworkConnected(getContext())) {
            setErrorPrompt(R.string.common_system_error_msg);
            feedbackText.setVisibility(VISIBLE);
            // getMeasuredHeight is 0 before the first measure pass, which gives a zero margin; for
            // example, a measured height of 1200 gives a top margin of 1200 / 6 = 200.
            int height = getMeasuredHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) retryImage.getLayoutParams();
            layoutParams.topMargin = height / 6;
            // Only the connected branch swaps the image and shows feedbackText; when offline, both
            // keep whatever an earlier call set.
            retryImage.setImageResource(R.mipmap.ic_system_error);
        } else {
            setErrorPrompt(R.string.common_no_network_msg);
        }
    }

    public void setContent(View contentView) {

        // Keeps the holder at four children: when it already has four, the child at index 3 is
        // removed so the new content view can take that index.
        if (getChildCount() == VIEW_COUNT) {
            removeViewAt(3);
        }
        // contentView must already have a parent; without one, parent is null and indexOfChild
        // throws NullPointerException. The slot index and layout params are read before removal so
        // the holder can take the view's exact place.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        int index = parent.indexOfChild(contentView);
        // A view can have only one parent, so it must leave its old parent before addView here;
        // likewise the holder must not already have a parent, or the final addView throws
        // IllegalStateException.
        parent.removeView(contentView);
        // Inside the holder, the content view always fills it, whatever params it had before.
        this.addView(contentView, VIEW_LOADING, new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(this, index, layoutParams);
    }

    public void setDefaultEmptyImage(int drawableRes) {
        noDataImage.setBackgroundResource(drawableRes);
    }

    public void setEmptyRefreshEnable(boolean enable) {
        // When disabled, pulling on the empty state does nothing, so emptyRefreshListener is not
        // called by a pull.
        emptyRefreshLayout.setEnabled(enable);
    }

    public void setErrorPrompt(int resStr) {

        errorPromptText.setText(resStr);
    }

    public void setNoData(FrameLayout.LayoutParams params) {
        noDataLayout.setLayoutParams(params);
    }

    public void setNoDataClickListener(OnClickListener clickListener) {

        noDataLayout.setOnClickListener(clickListener);
    }

    public void setNoDataPrompt(String str) {

        noDataText.setText(str);
    }

    /**
     * Pins the no-data block to the top with the given margin, which centerNoData undoes; it needs
     * the same FrameLayout parent for the cast.
     */
    public void setNoDataTop(int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noDataLayout.getLayoutParams();
        params.gravity = Gravity.TOP;
        params.topMargin = topMargin;
        noDataLayout.setLayoutParams(params);
    }

    public void setOnEmptyRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.emptyRefreshListener = listener;
    }

    public void setParentContainerBg(int drawableId) {
        parentContainer.setBackgroundResource(drawableId);
    }

    /**
     * Called after the built-in retry handling, and only when the tap was not filtered out as a
     * fast click.
     */
    public void setRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setRetryText(CharSequence str) {

        retryButton.setText(str);
    }

    public void setErrorPrompt(CharSequence str) {
        errorPromptText.setText(str);
    }
}
