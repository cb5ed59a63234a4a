/*
 * Renders custom IM messages in the chat list. onDraw takes the message's custom element, parses
 * its bytes as JSON into a CustomMessage and switches on the type string to pick a builder. Most
 * builders inflate a layout, set its layout params, add it to the parent group and then fill in
 * text and click handlers, and several post EventBus events for other screens to handle. A message
 * that cannot be shown gets either a bare RelativeLayout or the empty-message layout, and the
 * empty-message path also calls remove on the MessageInfo.
 */
package com.melmebex.huiyi.tencentim.customize.draw;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.rvdivider.GridSpaceItemDecoration;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.broswer.ui.ImageBroswerActivity;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.text.TextHighlighter;
import com.melmebex.huiyi.tencentim.customize.entity.CustomMessage;
import com.melmebex.huiyi.tencentim.customize.entity.MessageItem;
import com.melmebex.huiyi.tencentim.customize.entity.MyBusinessCardInfo;
import com.melmebex.huiyi.tencentim.customize.entity.MyInquiryInfo;
import com.melmebex.huiyi.tencentim.customize.entity.MyNoticeMessage;
import com.melmebex.huiyi.tencentim.customize.entity.ReFundBean;
import com.melmebex.huiyi.tencentim.customize.entity.SheetBean;
import com.obtaria.framework.widget.HighlightSingleKeyWordTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no per-message state: each onDraw call builds new views from the message it is given.
 */
public class CustomMessageDrawer implements IOnCustomMessageDrawListener {

    private final static String emptyText = "";

    /**
     * Used for every inflation, for Glide loads and for launching screens; addBusinessCardView
     * casts it to Activity, so it must be an Activity whenever business cards can appear.
     */
    private final Context context;

    public CustomMessageDrawer(Context context) {
        this.context = context;
    }

    /**
     * Outcomes: a non-custom element returns with no view added; JSON that fails to parse gets a
     * blank view; a null result or a missing type adds nothing; an unknown type gets a blank view;
     * every known type goes to its own builder.
     */
    @Override
    public void onDraw(final ICustomMessageViewGroup parent, final MessageInfo messageInfo) {

        if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
            return;
        }

        TIMCustomElem data = (TIMCustomElem) messageInfo.getElement();
        CustomMessage customMessage = null;
        try {
            // The payload bytes are decoded with the platform default charset before Gson parses
            // them.
            customMessage = new Gson().fromJson(new String(data.getData()), CustomMessage.class);
        } catch (Exception e) {
            addBlankView(parent);
            String logMessage = "invalid json: " + new String(data.getData());
            return;
        }
        // Unlike the parse-failure path above, this branch adds no view to parent.
        if (customMessage == null || customMessage.getType() == null) {
            String logMessage = "No Custom Data: " + new String(data.getData());
        } else {
            switch (customMessage.getType()) {
                case "app:custom":
                    // The content field is itself a JSON string, so it is parsed a second time
                    // into the bean for this type.
                    addSheetView(parent, JsonUtils.fromJson(customMessage.getContent(), MessageItem.class), messageInfo);
                    break;
                case "app:actionCustom":
                    addNoticeView(parent, JsonUtils.fromJson(customMessage.getContent(), MyNoticeMessage.class), messageInfo);
                    break;
                case "app:userInfoCustom":

                    // Any exception from parsing or building is caught and dropped. Because
                    // addInquiryView adds its view to parent before filling it, a failure partway
                    // through can leave a partly filled card in place.
                    try {
                        addInquiryView(parent, JsonUtils.fromJson(customMessage.getContent(), MyInquiryInfo.class), messageInfo);
                    } catch (Exception e) {
                    }

                    break;
                case "app:actionTips":
                    addTipsView(parent, customMessage, messageInfo);
                    break;
                case "app:penetrate":
                    String action = customMessage.getContent();
                    onPenetrate(parent, customMessage, messageInfo);
                    break;
                // Video messages are drawn as the empty-message layout, which also removes the
                // message.
                case "app:video":
                    addEmptyView(parent, messageInfo);
                    break;
                case "app:refund":
                    addRefundView(parent, JsonUtils.fromJson(customMessage.getContent(), ReFundBean.class), messageInfo);
                    break;
                case "app:businessCard":
                    addBusinessCardView(parent, JsonUtils.fromJson(customMessage.getContent(), MyBusinessCardInfo.class), messageInfo);
                    break;
                // Audit-pass messages read their fields from the CustomMessage itself and not from
                // a parsed content string.
                case "app:auditPass":
                    addAuditPassView(parent, customMessage);
                    break;
                default:
                    addBlankView(parent);
                    break;
            }
        }
    }

    /**
     * When the message came from another user, its content and sender are posted as an ActionEvent
     * on the default EventBus each time this runs. Own messages post nothing. Both cases end in
     * the empty view, so these messages show no visible content and are removed.
     */
    private void onPenetrate(final ICustomMessageViewGroup parent, final CustomMessage customMessage, final MessageInfo messageInfo) {
        if (!messageInfo.isSelf()) {
            EventMessages.ActionEvent event = new EventMessages.ActionEvent(customMessage.getContent(), messageInfo.getFromUser());
            EventBus.getDefault().post(event);
            addEmptyView(parent, messageInfo);
        } else {
            addEmptyView(parent, messageInfo);
        }
    }

    /**
     * Builds a centred refund status card. The refund status picks the description: 0 formats the
     * refund reason into emptyText, 1 puts the doctor name in front of the agreed text, and 2 puts
     * it in front of the refused text. Any other status leaves the texts as the layout has them.
     * reFundBean must not be null, because its status is read directly.
     */
    private void addRefundView(final ICustomMessageViewGroup parent, ReFundBean reFundBean, final MessageInfo messageInfo) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_refund_view, null);

        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
        TextView descText = (TextView) v.findViewById(R.id.tv_desc);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Layout-param margins are raw pixels, not dp, so this gap changes with screen density;
        // the same holds for the other margins in this class.
        layoutParams.topMargin = 50;
        v.setLayoutParams(layoutParams);
        switch (reFundBean.getRefundStatus()) {
            case 0:
                titleText.setText(emptyText);
                descText.setText(String.format(emptyText, reFundBean.getRefundReason()));
                break;
            case 1:
                titleText.setText(emptyText);
                descText.setText(String.format("%s医生同意了您的退款申请", reFundBean.getDoctName()));
                break;
            case 2:
                titleText.setText(emptyText);
                descText.setText(String.format("%s医生拒绝了您的退款申请", reFundBean.getDoctName()));
                break;
        }
        parent.addMessageItemView(v);
    }

    /**
     * Fills a full-width card with the diagnosis name, department, number and time, all read from
     * the CustomMessage. Tapping the background posts an IntStringPair made of 3 and the psc key.
     * The first value varies by card: 1 for inquiry, 2 for notice and 3 here.
     */
    private void addAuditPassView(final ICustomMessageViewGroup parent, final CustomMessage customMessage) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_im_audit_pass, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.back_ground);
        TextView diagnoseName = (TextView) v.findViewById(R.id.tvDiagnoseName);
        TextView deptName = (TextView) v.findViewById(R.id.tvDeptName);
        TextView pcsNo = (TextView) v.findViewById(R.id.tvPscNo);
        TextView pcsTime = (TextView) v.findViewById(R.id.tvPscTime);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 40;
        layoutParams.rightMargin = 32;
        v.setLayoutParams(layoutParams);
        parent.addMessageItemView(v);

        diagnoseName.setText(customMessage.getDiagnoseName());
        deptName.setText(customMessage.getDeptName());
        pcsNo.setText(customMessage.getPscNo());
        pcsTime.setText(customMessage.getPscTime());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessages.IntStringPair(3, customMessage.getPscKey()));
            }
        });
    }


    /**
     * Only messages from other users get a card; for own messages nothing is added to parent. This
     * is the only builder here that uses addMessageContentView instead of addMessageItemView, and
     * it sets no layout params. Note that the job title is written into the department-name view.
     */
    private void addBusinessCardView(final ICustomMessageViewGroup parent, final MyBusinessCardInfo customMessage, final MessageInfo messageInfo) {
        if (!messageInfo.isSelf()) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_im_business_card, null);
            parent.addMessageContentView(v);
            TextView name = (TextView) v.findViewById(R.id.item_name_title);
            TextView departmentName = (TextView) v.findViewById(R.id.item_department_name);
            RoundedImageView avatar = (RoundedImageView) v.findViewById(R.id.item_img);

            name.setText(customMessage.getName());
            departmentName.setText(customMessage.getJobTitle());


            // Glide shows the default head drawable while the avatar loads, and keeps it if the
            // load fails.
            Glide.with(context).load(customMessage.getAvatar())
                    .placeholder(R.drawable.icon_defalut_head).into(avatar);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the card URL in BroswerActivity; this cast needs context to be an
                    // Activity.
                    BroswerActivity.launch(((Activity) context), customMessage.getUrl());

                }
            });
        }
    }

    /**
     * Falls back to the empty view, which also removes the message, when parsing gave null, the
     * title is empty or sheetData is null. Otherwise it shows the title above a vertical list with
     * one title/value row per SheetBean. A sheetData list that is empty but not null still shows
     * the card, with no rows.
     */
    private void addSheetView(final ICustomMessageViewGroup parent, final MessageItem customMessage, final MessageInfo messageInfo) {
        if (customMessage == null || TextUtils.isEmpty(customMessage.getNewTitle()) || customMessage.getSheetData() == null) {
            addEmptyView(parent, messageInfo);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_customize_message, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.topMargin = 50;
            v.setLayoutParams(layoutParams);
            parent.addMessageItemView(v);


            TextView titleTv = v.findViewById(R.id.tv_title);
            RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
            titleTv.setText(customMessage.getNewTitle());
            // A new layout manager and adapter are made on every draw, because the view they
            // attach to is freshly inflated each time.
            LinearLayoutManager manager = new LinearLayoutManager(v.getContext());
            recyclerView.setLayoutManager(manager);
            SheetMessageAdapter adapter = new SheetMessageAdapter(customMessage.getSheetData());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adds the centred empty-message layout and then calls remove on the message, so every caller
     * that falls back to this method also has its message removed.
     */
    private void addEmptyView(final ICustomMessageViewGroup parent, final MessageInfo messageInfo) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_empty_message_info, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        v.setLayoutParams(layoutParams);
        parent.addMessageItemView(v);
        messageInfo.remove();
    }

    /**
     * Adds an empty RelativeLayout and leaves the message alone. onDraw uses it for JSON that
     * fails to parse and for unknown types.
     */
    private void addBlankView(final ICustomMessageViewGroup parent) {
        View v = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        v.setLayoutParams(layoutParams);
        parent.addMessageItemView(v);
    }

    /**
     * Reached only from addNoticeView, for own messages whose func is evaluate. The card appears
     * only while AppConfig's chat-evaluate flag is on; otherwise the message falls back to the
     * empty view and is removed.
     */
    private void addEvaluateView(final ICustomMessageViewGroup parent, final MyNoticeMessage message, final MessageInfo messageInfo) {
        if (AppConfig.getInstance().isChatShowEvaluate()) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_im_my_local_link_message_info, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.topMargin = 50;
            v.setLayoutParams(layoutParams);

            HighlightSingleKeyWordTextView tvLinkContent = v.findViewById(R.id.tvLinkContent);

            parent.addMessageItemView(v);
            tvLinkContent.setKeyWordText(message.getKeyword());
            tvLinkContent.setText(message.getMessage());
            // A tap posts a StringPair of func and extra, and does nothing when extra is empty.
            v.setOnClickListener(v12 -> {
                String extra = message.getExtra();
                if (TextUtils.isEmpty(extra)) {
                    return;
                }
                EventBus.getDefault().post(new EventMessages.StringPair(message.getFunc(), extra));
            });
        } else {
            addEmptyView(parent, messageInfo);
        }
    }


    /**
     * Only own messages are drawn; messages from others get the empty view and are removed. A func
     * of evaluate goes to addEvaluateView, and other notices show their message text. The message
     * must not be null, though a null func is handled because equals is called on the literal.
     */
    private void addNoticeView(final ICustomMessageViewGroup parent, final MyNoticeMessage message, final MessageInfo messageInfo) {
        if (!messageInfo.isSelf()) {
            addEmptyView(parent, messageInfo);
            return;
        }

        if ("evaluate".equals(message.getFunc())) {
            addEvaluateView(parent, message, messageInfo);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_im_my_noti, null);
            TextView textView = (TextView) v.findViewById(R.id.tv_text);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.topMargin = 50;
            v.setLayoutParams(layoutParams);
            parent.addMessageItemView(v);

            //设置扩展信息内容
            if (TextUtils.isEmpty(message.getExtra())) {
                textView.setText(message.getMessage());
            } else {
                // The extra is appended to the message and styled on its own. Example: message
                // "Order done " with extra "view" shows "Order done view", with only "view" in the
                // second style.
                TextHighlighter.highlightText(v.getContext(), textView,
                        message.getMessage() + message.getExtra(), message.getExtra(), R.style.text_14_color99, R.style.text_14_color_429fff);
            }

            // The tap posts an IntStringPair made of 2 and an empty string. It does so only when
            // extra is non-empty, which is the same case where the extra was appended and styled.
            v.setOnClickListener(v1 -> {
                if (!TextUtils.isEmpty(message.getExtra())) {
                    EventBus.getDefault().post(new EventMessages.IntStringPair(2, ""));
                }
            });
        }

    }

    /**
     * Own messages show the raw content string in a centred text card; messages from others get
     * the empty view and are removed.
     */
    private void addTipsView(final ICustomMessageViewGroup parent, final CustomMessage message, final MessageInfo messageInfo) {

        if (!messageInfo.isSelf()) {
            addEmptyView(parent, messageInfo);
            return;
        }

        View v = LayoutInflater.from(context).inflate(R.layout.item_im_my_local_message_info, null);
        TextView tvConent = (TextView) v.findViewById(R.id.tvLinkContent);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.topMargin = 50;
        v.setLayoutParams(layoutParams);
        parent.addMessageItemView(v);
        tvConent.setText(message.getContent());
    }


    /**
     * Builds the full-width inquiry card: illness name, the medical-record section, an optional
     * three-column photo grid parsed from illnessImg, the name line and the illness description.
     * Tapping the background posts an IntStringPair with 1. A null inquiryInfo throws at the first
     * getter after the view is already added, and onDraw's catch absorbs it.
     */
    private void addInquiryView(final ICustomMessageViewGroup parent, final MyInquiryInfo inquiryInfo, final MessageInfo messageInfo) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_im_my_inquiry_info, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.back_ground);
        TextView tvNameTitle = (TextView) v.findViewById(R.id.tv_name);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 40;
        layoutParams.rightMargin = 32;
        v.setLayoutParams(layoutParams);
        TextView tvIllnessName = (TextView) v.findViewById(R.id.tv_illness);
        TextView tvInquiryDesc = (TextView) v.findViewById(R.id.tv_inquiry_desc);
        TextView tvIllnessDesc = (TextView) v.findViewById(R.id.tv_illness_desc);
        RecyclerView recyclerViewPhone = (RecyclerView) v.findViewById(R.id.rvIllnessPhone);


        parent.addMessageItemView(v);

        tvIllnessName.setText(TextUtils.isEmpty(inquiryInfo.getIllness()) ? "" : "" + inquiryInfo.getIllness());

        String illnessImg = inquiryInfo.getIllnessImg();
        List<String> fileInfoList = null;

        bindMedicalRecord(v, inquiryInfo);
        //如果不是空的显示照片部分
        if (!TextUtils.isEmpty(illnessImg)) {
            // illnessImg can arrive as a plain comma-separated list or as an escaped JSON array.
            // For the array form, the &quot; entities and brackets are stripped before splitting.
            // Example: [&quot;a.jpg&quot;,&quot;b.jpg&quot;] becomes a.jpg,b.jpg, which gives two
            // entries.
            if (illnessImg.contains("&quot")) {
                illnessImg = illnessImg.replaceAll("&quot;", "");
                illnessImg = illnessImg.replaceAll("]", "");
                illnessImg = illnessImg.replaceAll("\\[", "");
                // split keeps any spaces after commas inside the entries, keeps empty entries in
                // the middle and drops trailing empty ones. Arrays.asList wraps the resulting
                // array in a fixed-size list.
                String[] fileInfoArray = illnessImg.split(",");
                fileInfoList = Arrays.asList(fileInfoArray);
            } else {
                String[] fileInfoArray = illnessImg.split(",");
                fileInfoList = Arrays.asList(fileInfoArray);
            }
            InquiryInfoPhotoAdapter adapter = new InquiryInfoPhotoAdapter();
            adapter.setNewData(fileInfoList);
            // Copied into a final local so the click lambda can capture it.
            final List<String> finalFileInfoList = fileInfoList;
            // The spacing is 8dp converted to pixels. The decoration's span count of 3 must match
            // the GridLayoutManager's 3, or the gaps fall in the wrong places.
            GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration.Builder(recyclerViewPhone)
                    .spanCount(3)
                    .spacing(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(recyclerViewPhone.getContext(), 8.0F))
                    .build();
            recyclerViewPhone.addItemDecoration(gridSpaceItemDecoration);
            recyclerViewPhone.setLayoutManager(new GridLayoutManager(recyclerViewPhone.getContext(), 3));
            recyclerViewPhone.setAdapter(adapter);
            recyclerViewPhone.setPadding(0, 0, 0, 0);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                //去大图接口
                ArrayList<String> list = new ArrayList<>(finalFileInfoList);
                ImageBroswerActivity.launch(context, list, null, position);
            });
        }

        if (messageInfo.isSelf()) {
            tvNameTitle.setText(String.format("",
                    inquiryInfo.getName(),
                    inquiryInfo.getGender(),
                    inquiryInfo.getAge() + ""));
            TextHighlighter.highlightText(v.getContext(), tvIllnessDesc,
                    "" + inquiryInfo.getIllnessDesc(),
                    inquiryInfo.getIllnessDesc(), R.style.text_16_color33, R.style.text_16_color99);
        } else {
            tvNameTitle.setText(String.format("",
                    inquiryInfo.getName(),
                    inquiryInfo.getGender(),
                    inquiryInfo.getAge() + ""));
            TextHighlighter.highlightText(v.getContext(), tvIllnessDesc,
                    "" + inquiryInfo.getIllnessDesc(),
                    inquiryInfo.getIllnessDesc(), R.style.text_16_color33, R.style.text_16_color99);
        }
        // Posts an IntStringPair made of 1 and an empty string.
        layout.setOnClickListener(v12 -> EventBus.getDefault().post(new EventMessages.IntStringPair(1, "")));
    }

    /**
     * 绑定病历信息
     */
    private void bindMedicalRecord(View v, MyInquiryInfo inquiryInfo) {
        // The purpose line shows only the first visit-purpose label and is hidden when the list is
        // null or empty. The whole record section is hidden when listInquiryOrder is null.
        LinearLayout llMedicalRecord = (LinearLayout) v.findViewById(R.id.ll_medical_record);
        TextView vistPurpose = (TextView) v.findViewById(R.id.tv_visit_purpose);
        TextView administative = (TextView) v.findViewById(R.id.tv_administrative);
        TextView doctor = (TextView) v.findViewById(R.id.tv_doctor);
        TextView time = (TextView) v.findViewById(R.id.tv_time);

        // 就诊目的
        if (inquiryInfo.getVisitPurposes() != null && inquiryInfo.getVisitPurposes().size() > 0) {
            vistPurpose.setVisibility(View.VISIBLE);
            vistPurpose.setText("" + StringUtils.getFirstTypeLabel(inquiryInfo.getVisitPurposes()));
        } else {
            vistPurpose.setVisibility(View.GONE);
        }

        // 行政 科室 医生
        if (inquiryInfo.getListInquiryOrder() != null) {
            administative.setText(inquiryInfo.getListInquiryOrder().getDeptName());
            // Joins the registration mode, two spaces, the fee and the doctor name into one line.
            doctor.setText(inquiryInfo.getListInquiryOrder().getAppointRegMode() + "  " + inquiryInfo.getListInquiryOrder().getInquiryFee() + "" + inquiryInfo.getListInquiryOrder().getDoctName());
            //预约就诊时间
            time.setText(inquiryInfo.getListInquiryOrder().getMedDate());
            llMedicalRecord.setVisibility(View.VISIBLE);
        } else {
            llMedicalRecord.setVisibility(View.GONE);
        }
    }


    /**
     * Inner adapter that shows each SheetBean as one title/value row. Its data is handed to the
     * base adapter in the constructor, so nothing needs to be set after creation.
     */
    class SheetMessageAdapter extends BaseQuickAdapter<SheetBean, BaseViewHolder> {

        public SheetMessageAdapter(List<SheetBean> sheetData) {
            super(R.layout.layout_message_sheet, sheetData);
        }

        @Override
        protected void convert(BaseViewHolder helper, SheetBean item) {
            helper.setText(R.id.item_title, item.getTitle());
            helper.setText(R.id.item_value, item.getValue());
        }
    }
}
