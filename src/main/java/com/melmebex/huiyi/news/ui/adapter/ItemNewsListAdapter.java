/*
 * Binds news items into a multi-type list with four layouts: text, image, video and audio. convert
 * reads the holder's view type and calls the matching bind method. Each bind method fills the
 * publisher tag, publisher name, raw publish time and title, then loads that type's media: a
 * rounded cover image through Glide, or a proxied media URL handed to the video or audio player.
 * After binding, a click listener goes on the row container only when the item has a publisher. On
 * a tap it reports the click, plays a short press animation and opens the article in the in-app
 * browser.
 */
package com.melmebex.huiyi.news.ui.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiao.nicevideoplayer.NiceAudioPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.headlines.news.RoundedCornerTransform;
import com.melmebex.huiyi.news.entity.MyNewsData;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

public class ItemNewsListAdapter extends BaseMultiItemQuickAdapter<MyNewsData, BaseViewHolder> {

    /**
     * Registers the layout for each item type key; convert switches on these same keys, 1 to 4,
     * and binds nothing for any other value.
     */
    public ItemNewsListAdapter(List<MyNewsData> data){
        super(data);
        addItemType(1, R.layout.news_content_text_item);
        addItemType(2, R.layout.news_content_img_item);
        addItemType(3, R.layout.news_content_vedio_item);
        addItemType(4, R.layout.news_content_audio_item);
    }

    /**
     * The URL is the API base URL, then yuantu/h5-cli/, the configured H5 version and
     * article-details.html, with the item id added by appendIdUnionParams. The spm value
     * android.newsTopic marks this list as the source. mContext is cast to Activity, so the
     * adapter needs an Activity context.
     */
    private void openArticle(MyNewsData item) {
        String newsUrl = UrlUtils.appendIdUnionParams(String.format("%syuantu/h5-cli/%s/article-details.html", ApiEndpoints.getBaseUrl(), AppConfig.getInstance().getH5VersionOrDefault()), item.getId() + "");
        // If appendIdUnionParams yields an empty string, no page is opened.
        if (!TextUtils.isEmpty(newsUrl)) {
            BroswerActivity.launch((Activity) mContext, UrlUtils.appendSpmParam(newsUrl, "android.newsTopic"));
        }
    }

    /**
     * Tag and publisher name are hidden when the publisher is null or the value is empty.
     * Visibility is set in both branches because holders are recycled and would otherwise keep the
     * previous row's state.
     */
    private void bindAudioItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {
            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tvTag,false);
            } else {
                helper.setText(R.id.tvTag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tvTag,true);
            }
        } else {
            helper.setVisible(R.id.tvTag,false);
        }

        helper.setText(R.id.tvTime, item.getPublishTime());

        if (item.getPublisher() != null && !TextUtils.isEmpty(item.getPublisher().getPublisherName())) {
            helper.setVisible(R.id.tvOrganizationTitle,true);
            helper.setText(R.id.tvOrganizationTitle, item.getPublisher().getPublisherName());
        } else {
            helper.setVisible(R.id.tvOrganizationTitle,false);
        }

        bindTitle(helper.getView(R.id.tvContentTitle), item);

        // The player gets the address returned by the application's proxy for the media URL, not
        // the raw URL. The resource time is passed to setMaxLength before setUp.
        String url = HuiyiApplication.getProxy(mContext).getProxyUrl(item.getMultimediaUrl());
        NiceAudioPlayer player = helper.getView(R.id.audio_player);
        player.setMaxLength(item.getResourcesTime());
        player.setUp(url, null);
    }

    private void bindImageItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {
            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tvTag,false);
            } else {
                helper.setText(R.id.tvTag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tvTag,true);
            }
        } else {
            helper.setVisible(R.id.tvTag,false);
        }

        if (item.getPublisher() != null && !TextUtils.isEmpty(item.getPublisher().getPublisherName())) {
            helper.setVisible(R.id.tvOrganizationTitle,true);
            helper.setText(R.id.tvOrganizationTitle, item.getPublisher().getPublisherName());
        } else {
            helper.setVisible(R.id.tvOrganizationTitle,false);
        }

        helper.setText(R.id.tvTime, item.getPublishTime());
        bindTitle(helper.getView(R.id.tvContentTitle), item);

        // The 12 dp radius is converted to pixels for the current screen, and only the first two
        // of the four corner flags are set.
        RoundedCornerTransform transform = new RoundedCornerTransform(mContext, UiUtils.dpToPx(mContext, 12.0F));
        transform.setCorners(true, true, false, false);
        RequestOptions requestOptions = new RequestOptions()
                .transform(transform)
                .error(R.drawable.icon_new_error)
                .placeholder(R.drawable.icon_new_preview);

        // In Glide, the placeholder shows while loading, error shows when the load fails, and
        // fallback shows when the model passed to load is null.
        requestOptions = requestOptions.fallback(R.drawable.icon_new_error);

        // into() on a recycled ImageView replaces any earlier request still pending for that view,
        // so a fast scroll cannot leave another row's image here.
        Glide.with(mContext).load(item.getTitleImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iconCover));
    }

    private void bindTextItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {
            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tvTag,false);
            } else {
                helper.setVisible(R.id.tvTag,true);
                helper.setText(R.id.tvTag, item.getPublisher().getPublisherTag());
            }
        } else {
            helper.setVisible(R.id.tvTag,false);
        }

        helper.setText(R.id.tvSubTitle, item.getPreviewContent());

        helper.setText(R.id.tvTime, item.getPublishTime());

        if (item.getPublisher() != null && !TextUtils.isEmpty(item.getPublisher().getPublisherName())) {
            helper.setVisible(R.id.tvOrganizationTitle,true);
            helper.setText(R.id.tvOrganizationTitle, item.getPublisher().getPublisherName());
        } else {
            helper.setVisible(R.id.tvOrganizationTitle,false);
        }

        // A row shows either the cover image or the text block, never both. A non-empty title
        // image hides rl_txt_content and loads the cover; otherwise the cover is hidden and the
        // text block is shown.
        if (!TextUtils.isEmpty(item.getTitleImg())) {
            helper.setVisible(R.id.rl_txt_content,false);
            helper.setVisible(R.id.iconCover,true);
            RoundedCornerTransform transform = new RoundedCornerTransform(mContext, UiUtils.dpToPx(mContext, 12.0F));
            transform.setCorners(true, true, false, false);
            RequestOptions requestOptions = new RequestOptions()
                    .transform(transform)
                    .error(R.drawable.icon_new_error)
                    .placeholder(R.drawable.icon_new_preview);
            requestOptions = requestOptions.fallback(R.drawable.icon_new_error);
            Glide.with(mContext).load(item.getTitleImg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iconCover));
        } else {
            helper.setVisible(R.id.iconCover,false);
            helper.setVisible(R.id.rl_txt_content,true);
        }

        bindTitle(helper.getView(R.id.tvContentTitle), item);
    }

    private void bindVideoItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {
            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tvTag,false);
            } else {
                helper.setText(R.id.tvTag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tvTag,true);
            }
        } else {
            helper.setVisible(R.id.tvTag,false);
        }

        if (item.getPublisher() != null && !TextUtils.isEmpty(item.getPublisher().getPublisherName())) {
            helper.setVisible(R.id.tvOrganizationTitle,true);
            helper.setText(R.id.tvOrganizationTitle, item.getPublisher().getPublisherName());
        } else {
            helper.setVisible(R.id.tvOrganizationTitle,false);
        }

        helper.setText(R.id.tvTime, item.getPublishTime());
        bindTitle(helper.getView(R.id.tvContentTitle), item);

        // A new controller is built on every bind and attached to the recycled player; the cover
        // below is loaded into this controller's image view.
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        NiceVideoPlayer niceVideoPlayer = helper.getView(R.id.video);
        niceVideoPlayer.setController(controller);

        String url = HuiyiApplication.getProxy(mContext).getProxyUrl(item.getMultimediaUrl());

        RoundedCornerTransform transform = new RoundedCornerTransform(mContext, UiUtils.dpToPx(mContext, 12.0F));
        transform.setCorners(true, true, false, false);
        RequestOptions requestOptions = new RequestOptions()
                .transform(transform)
                .error(R.drawable.icon_new_error)
                .placeholder(R.mipmap.img_default_pure);
        requestOptions = requestOptions.fallback(R.drawable.icon_new_error);

        // Cross-fades over 800 ms from the placeholder to the loaded cover; with
        // setCrossFadeEnabled(true) the placeholder fades out while the image fades in.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(800).setCrossFadeEnabled(true).build();

        Glide.with(mContext).load(item.getCoverUrl()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade(options)).into(controller.imageView());
        niceVideoPlayer.setUp(url, null);

    }

    /**
     * Turns the publish time into a relative "time ago" string through DateUtils.
     */
    private String formatPublishTime(MyNewsData item) {
        String time = DateUtils.formatTimeAgo(item.getPublishTime());
        return time;
    }

    /**
     * highlightHashtag may return null, and then the plain title text is set instead. A null title
     * would be appended by StringBuffer as the text "null".
     */
    private void bindTitle(TextView tvTitle, MyNewsData item) {
        StringBuffer titleBuffer = new StringBuffer();

        titleBuffer.append(item.getTitle());

        SpannableStringBuilder spannableStringBuilder = StringUtils.highlightHashtag(mContext, titleBuffer.toString());
        if (spannableStringBuilder != null) {
            tvTitle.setText(spannableStringBuilder);
        } else {
            tvTitle.setText(titleBuffer.toString());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsData item) {

        // The view type read from the holder selects which bind method fills the row.
        int itemType = helper.getItemViewType();

        switch (itemType) {
            case 1:
                bindTextItem(helper, item);
                break;
            case 2:
                bindImageItem(helper, item);
                break;
            case 3:
                bindVideoItem(helper, item);
                break;
            case 4:
                bindAudioItem(helper, item);
                break;
            default:
                break;
        }

        // With no publisher, the listener is cleared so a recycled container cannot keep the
        // previous item's click action.
        if(item.getPublisher()!=null){
                helper.getView(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap is dropped when isFastClickWithin(1000) reports it, so a double
                        // tap opens the article only once. The report then uses the holder's
                        // layout position read at click time; with no header, the third row
                        // reports android.newsTopic.listHead.2.
                        if (UiUtils.isFastClickWithin(1000)) {
                            return;
                        }

                        // 构建SPM点击上报
                        SpmReports.clickReport()
                                .spm(String.format("android.newsTopic.listHead.%s", helper.getLayoutPosition()))
                                .report();

                        // Scales the row to 95% around its centre and, with one repeat in REVERSE
                        // mode, back to full size. fillAfter keeps the final frame, which is the
                        // unscaled one after the reverse pass. The article opens at once rather
                        // than after the animation.
                        ScaleAnimation clickAnimation = new ScaleAnimation(1, 0.95f, 1, 0.95f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        clickAnimation.setFillAfter(true);
                        clickAnimation.setRepeatMode(Animation.REVERSE);
                        clickAnimation.setRepeatCount(1);
                        view.startAnimation(clickAnimation);
                        openArticle(item);
                    }
                });
        } else {
            helper.getView(R.id.rl_container).setOnClickListener(null);
        }

    }

}
