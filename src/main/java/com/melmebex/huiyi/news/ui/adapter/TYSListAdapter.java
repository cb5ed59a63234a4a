/*
 * Binds news items into a multi-type list with four layouts: text, image, video and audio. convert
 * dispatches on the holder's view type to a bind method for that type. Each bind method fills the
 * publisher logo, name and tag, a relative publish time, a title prefixed with the item's tag
 * name, and a footer with read and comment counts. It then loads that type's media: three
 * pictures, a preview text, or a proxied media URL for the video or audio player. Click reporting
 * and the article-opening action are attached together through SpmReports, keyed by item id.
 * bindModifyDate is a separate public helper that shows the modify date as month and day.
 */
package com.melmebex.huiyi.news.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.melmebex.huiyi.news.entity.MyNewsData;

import java.util.Date;
import java.util.List;

public class TYSListAdapter extends BaseMultiItemQuickAdapter<MyNewsData, BaseViewHolder> {

    /**
     * Same four type keys as convert's switch, each mapped to its own layout.
     */
    public TYSListAdapter(List<MyNewsData> data) {
        super(data);
        addItemType(1, R.layout.rc_news_content_text_item);
        addItemType(2, R.layout.rc_news_content_img_item);
        addItemType(3, R.layout.rc_news_content_vedio_item);
        addItemType(4, R.layout.rc_news_content_audio_item);
    }

    /**
     * Same article URL as the other list, built from the base URL, H5 version and item id, but
     * tagged android.newsPoster as the source. The cast requires an Activity context.
     */
    private void openArticle(MyNewsData item) {
        String newsUrl = UrlUtils.appendIdUnionParams(String.format("%syuantu/h5-cli/%s/article-details.html", ApiEndpoints.getBaseUrl(), AppConfig.getInstance().getH5VersionOrDefault()), item.getId() + "");
        if (!TextUtils.isEmpty(newsUrl)) {
            BroswerActivity.launch((Activity) mContext, UrlUtils.appendSpmParam(newsUrl, "android.newsPoster"));
        }
    }

    private void bindAudioItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {

            // On a failed logo load, publisher type 1 shows home_item_deafult and any other type
            // shows ic_avatar_doctor.
            Glide.with(mContext).load(item.getPublisher().getPublisherLogo())
                    .apply(new RequestOptions().error(item.getPublisher().getPublisherType() == 1 ? R.mipmap.home_item_deafult : R.mipmap.ic_avatar_doctor)).into((ImageView) helper.getView(R.id.img_icon));

            helper.setText(R.id.tv_publisher, item.getPublisher().getPublisherName());

            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                helper.setText(R.id.tv_tag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tv_tag, true);
            }

        }
        // tv_time gets the relative form from formatPublishTime, not the raw publish time.
        helper.setText(R.id.tv_time, formatPublishTime(item));
        bindTitle(helper.getView(R.id.tv_title), item);

        // The player streams the proxied address; the resource time is passed before setUp.
        String url = HuiyiApplication.getProxy(mContext).getProxyUrl(item.getMultimediaUrl());
        NiceAudioPlayer player = helper.getView(R.id.audio_player);
        player.setMaxLength(item.getResourcesTime());
        player.setUp(url, null);
        // Footer text built from the two counts; for example, 120 reads and 3 comments give "120
        // 阅读 · 3 评论".
        helper.setText(R.id.tv_bottom, new StringBuffer()
                .append(item.getReadCount())
                .append(" 阅读 · ")
                .append(item.getCommentCount())
                .append(" 评论")
                .toString());
    }

    private void bindImageItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {

            Glide.with(mContext).load(item.getPublisher().getPublisherLogo())
                    .apply(new RequestOptions().error(item.getPublisher().getPublisherType() == 1 ? R.mipmap.home_item_deafult : R.mipmap.ic_avatar_doctor)).into((ImageView) helper.getView(R.id.img_icon));

            helper.setText(R.id.tv_publisher, item.getPublisher().getPublisherName());

            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                helper.setText(R.id.tv_tag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tv_tag, true);
            }

        }

        helper.setText(R.id.tv_time, formatPublishTime(item));
        bindTitle(helper.getView(R.id.tv_title), item);

        // Loads the first three entries of getPictures into img_1 to img_3. The list must hold at
        // least three entries, or get throws IndexOutOfBoundsException.
        Glide.with(mContext).load(item.getPictures().get(0)).into((ImageView) helper.getView(R.id.img_1));
        Glide.with(mContext).load(item.getPictures().get(1)).into((ImageView) helper.getView(R.id.img_2));
        Glide.with(mContext).load(item.getPictures().get(2)).into((ImageView) helper.getView(R.id.img_3));
        helper.setText(R.id.tv_bottom, new StringBuffer()
                .append(item.getReadCount())
                .append(" 阅读 · ")
                .append(item.getCommentCount())
                .append(" 评论")
                .toString());
    }

    private void bindTextItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {

            Glide.with(mContext).load(item.getPublisher().getPublisherLogo())
                    .apply(new RequestOptions().error(item.getPublisher().getPublisherType() == 1 ? R.mipmap.home_item_deafult : R.mipmap.ic_avatar_doctor)).into((ImageView) helper.getView(R.id.img_icon));

            helper.setText(R.id.tv_publisher, item.getPublisher().getPublisherName());

            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                helper.setText(R.id.tv_tag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tv_tag, true);
            }

        }

        helper.setText(R.id.tv_time, formatPublishTime(item));
        bindTitle(helper.getView(R.id.tv_title), item);
        // On API 24 and up, the preview is parsed as HTML and only its plain text is kept. Below
        // that, only &nbsp; is replaced and any other markup is shown as is.
        if (!TextUtils.isEmpty(item.getPreviewContent())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                helper.setText(
                        R.id.tv_content,
                        Html.fromHtml(item.getPreviewContent(), Html.FROM_HTML_MODE_LEGACY)
                                .toString());
            } else {
                helper.setText(
                        R.id.tv_content,
                        item.getPreviewContent().replace("&nbsp;", " "));

            }
        } else {
            // Cleared explicitly so a recycled row does not show the previous item's preview.
            helper.setText(R.id.tv_content, "");
        }
        helper.setText(R.id.tv_bottom, new StringBuffer()
                .append(item.getReadCount())
                .append(" 阅读 · ")
                .append(item.getCommentCount())
                .append(" 评论")
                .toString());
    }

    private void bindVideoItem(BaseViewHolder helper, MyNewsData item) {

        if (item.getPublisher() != null) {

            Glide.with(mContext).load(item.getPublisher().getPublisherLogo())
                    .apply(new RequestOptions().error(item.getPublisher().getPublisherType() == 1 ? R.mipmap.home_item_deafult : R.mipmap.ic_avatar_doctor)).into((ImageView) helper.getView(R.id.img_icon));

            helper.setText(R.id.tv_publisher, item.getPublisher().getPublisherName());

            if (TextUtils.isEmpty(item.getPublisher().getPublisherTag())) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                helper.setText(R.id.tv_tag, item.getPublisher().getPublisherTag());
                helper.setVisible(R.id.tv_tag, true);
            }

        }
        helper.setText(R.id.tv_time, formatPublishTime(item));
        bindTitle(helper.getView(R.id.tv_title), item);

        // A fresh controller is attached to the recycled player on every bind. Unlike the other
        // list, the cover here has only a placeholder, with no rounded transform, error or
        // fallback image.
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        NiceVideoPlayer niceVideoPlayer = helper.getView(R.id.video);
        niceVideoPlayer.setController(controller);

        String url = HuiyiApplication.getProxy(mContext).getProxyUrl(item.getMultimediaUrl());

        // Fades from the placeholder to the cover over 800 ms, fading the placeholder out as the
        // image comes in.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(800).setCrossFadeEnabled(true).build();

        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().placeholder(R.mipmap.img_default_pure)).transition(DrawableTransitionOptions.withCrossFade(options)).into(controller.imageView());
        niceVideoPlayer.setUp(url, null);

        helper.setText(R.id.tv_bottom, new StringBuffer()
                .append(item.getReadCount())
                .append(" 阅读 · ")
                .append(item.getCommentCount())
                .append(" 评论")
                .toString());
    }

    private String formatPublishTime(MyNewsData item) {
        String time = DateUtils.formatTimeAgo(item.getPublishTime());
        return time;
    }

    /**
     * A non-empty tag name is wrapped in # and placed before the title; for example, tag Health
     * and title Sleep give "#Health#Sleep" for highlightHashtag to style. If highlightHashtag
     * returns null, the plain text is used.
     */
    private void bindTitle(TextView tvTitle, MyNewsData item) {
        StringBuffer titleBuffer = new StringBuffer();

        if (!TextUtils.isEmpty(item.getTagName())) {
            titleBuffer.append("#");
            titleBuffer.append(item.getTagName());
            titleBuffer.append("#");
        }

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

        // The holder's view type picks the bind method; values outside 1 to 4 bind nothing.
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

        // The spm carries the item id rather than the row position; id 42 gives
        // android.newsPoster.list.42. The click action is given to SpmReports and attached to
        // rl_content on every bind whether or not the item has a publisher. No fast-click check or
        // press animation is applied.
        SpmReports.clickReport()
                .spm(String.format(
                        "android.newsPoster.list.%s", item.getId()))
                .clickListener(view -> {
                    openArticle(item);
                })
                .attach(helper.getView(R.id.rl_content));

    }

    /**
     * Parses modifyDate with the pattern yyyy-MM-dd HH:mm:ss and shows it as MM月dd日; month 03 and
     * day 07 show as 03月07日. Any exception from parsing or formatting is printed, and the view
     * gets an empty string.
     */
    public void bindModifyDate(TextView tv_modify_date, MyNewsData item) {
        String time = "";
        try {
            Date date = DateUtils.parseDate(item.getModifyDate(), "yyyy-MM-dd HH:mm:ss");
            time = DateUtils.formatMillisWithPattern(date.getTime(), "MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_modify_date.setText(time);
    }
}
