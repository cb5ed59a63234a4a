/*
 * Runs a patient's chat screen for an online doctor consultation, built on the IM UI kit's
 * ChatLayout. onCreateView reads the arguments, builds views in initView, then
 * loadConversationInfo fetches the conversation and sets the status panel, input visibility and
 * re-consult button. queryRestPatientNum and the input handler track how many questions remain.
 * Async network callbacks and EventBus events (registered in onCreate, unregistered in onDestroy)
 * change the shared view state when the doctor accepts, ends or refunds. Chat-visible custom
 * messages are CustomMessage JSON sent through chatLayout, while penetrate messages go straight to
 * the doctId conversation through the IM SDK.
 */
package com.melmebex.huiyi.tencentim.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ActivityStack;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.dialog.SingleChooseDialog;
import com.melmebex.huiyi.im.entity.ConversationInfo;
import com.melmebex.huiyi.tencentim.customize.draw.CustomMessageDrawer;
import com.melmebex.huiyi.tencentim.customize.entity.CustomMessage;
import com.melmebex.huiyi.tencentim.customize.entity.MyInquiryInfo;
import com.melmebex.huiyi.tencentim.customize.entity.MyNoticeMessage;
import com.melmebex.huiyi.tencentim.customize.entity.ReFundBean;
import com.ralvolin.network.IContext;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;
import com.ralvolin.widget.ActionSheet;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reports itself as active to IContext users only while attached to an activity; most state below
 * is filled from arguments in onCreateView and from network callbacks afterwards.
 */
public class ChatFragment extends BaseFragment implements IContext {
    /**
     * imType values; only IM_TYPE_ASSIST changes behaviour, by loading the doctor assistant in
     * loadConversationInfo.
     */
    public static final int IM_TYPE_NORMAL = 101;
    public static final int IM_TYPE_ASSIST = 102;
    public static final int IM_TYPE_REFUND = 103;
    /**
     * Conversation status codes: STATUS_IN_PROGRESS opens the end-inquiry dialog on load,
     * STATUS_FINISHED shows the finished panel and is the value posted when the patient ends the
     * inquiry.
     */
    public static final int STATUS_IN_PROGRESS = 2;
    public static final int STATUS_FINISHED = 3;
    private TitleBarLayout titleBar;
    private ChatLayout chatLayout;
    private View rootView;
    private ChatInfo chatInfo;
    private TextView titleText;
    private FrameLayout leftAction;
    private ImageView rightImage;
    private RelativeLayout inquiryFinishedLayout;
    private Button continueButton;
    private TextView statusText;
    private TextView statusDescText;
    private InputLayout inputLayout;
    private FrameLayout itemStatus;
    private LinearLayout noRecordsLayout;
    private int imType;
    /**
     * Status passed in the arguments; when it equals STATUS_FINISHED it overrides whatever status
     * the server reports.
     */
    private int conversationStatus;
    /**
     * Selects the first-entry path in loadConversationInfo, which sends the intake card instead of
     * restoring the status panel.
     */
    private boolean firstLoad;
    /**
     * Starts from the arguments but can be replaced by fetchConversationStatus, so later
     * re-consult, order-detail and evaluate calls use the server's id.
     */
    String conversationId;

    /**
     * 在线图文咨询已接诊
     **/
    private boolean inquiryStarted = false;
    /**
     * Each flag starts true and is cleared by the first matching event in getPenetrateEvent.
     * hadReceptionHandled is cleared even when the event's detail is not doctId, so later events of
     * that action are ignored. agreeRefundHandled is never cleared here.
     */
    private boolean overInterrogationHandled = true;
    private boolean hadReceptionHandled = true;
    private boolean agreeRefundHandled = true;

    /**
     * Null until getConversationInfo succeeds; queryRestPatientNum and sendEvaluateNotice
     * dereference it, so they must only run after that load.
     */
    ConversationInfo conversationInfo;
    private String doctCode;
    private String deptCode;
    private String doctId;
    private String corpId;
    /**
     * Stays 0 until the first remaining-count query returns, so a message sent before that while
     * inquiryStarted is true takes the exhausted path in initInputHandler.
     */
    private int restPatientNum;
    /**
     * Comes from the arguments, then is overwritten by the server value in loadConversationInfo;
     * it selects the re-consult flow and the order-detail page.
     */
    private int inquiryType;
    private String patientId;
    /**
     * Submission time in milliseconds; the accepted panel shows it plus 48 hours as the end time.
     */
    private long submitDate;
    private String rcDoctId;
    /**
     * Argument status if finished, otherwise the server's conversation status; recomputed by
     * fetchConversationStatus.
     */
    private int currentConversationStatus;
    /**
     * Count handed to ActivityStack.finishActivities by reportStep.
     */
    private int steps;

    @Override
    public boolean isActive() {
        // Tied to isAdded, so callers see the fragment as inactive once it is detached.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy; the three @Subscribe methods
        // receive events only between these calls.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // All argument fields are read before the chatInfo check, so they are set even when the
        // fragment returns no view.
        Bundle bundle = getArguments();
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        firstLoad = bundle.getBoolean("isFirstLoad", false);
        conversationId = bundle.getString("conversationId");
        imType = bundle.getInt("imType", 0);
        doctId = bundle.getString("doctId");
        steps = bundle.getInt("steps", 0);
        conversationStatus = bundle.getInt("conversationStatus", 0);
        inquiryType = bundle.getInt("inquiryType", 0);
        // Without chatInfo nothing is inflated, chatLayout stays null, and onDestroy skips
        // exitChat because of its null check.
        if (chatInfo == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        // initView must run first: loadData's callbacks and initInputHandler use chatLayout,
        // inputLayout and the status views it assigns.
        initView();
        loadData();
        initInputHandler();
        return rootView;
    }

    /**
     * types is passed through to the server (0 on load, 1 after each sent message). The reply sets
     * restPatientNum; any value but 999 becomes a hint, e.g. 3 gives "您还可以提问3条". The hint shows
     * only once the inquiry is accepted. When the count reaches 0 the screen switches to the
     * finished state and tells the doctor via a penetrate message.
     */
    private void queryRestPatientNum(int types) {
        RemoteApi.queryRestPatientMessage(String.valueOf(inquiryType), conversationId,
                UserManager.getInstance().getId(), patientId, conversationInfo.getPatientName()
                , conversationInfo.getCorpId(), conversationInfo.getDoctCode(), conversationInfo.getDoctName(),
                types, 0).subscribe(response -> {
            String log = "queryRestPatientMessageUpdateStatus: " + response.toString();
            restPatientNum = response.getRestPatientNum();
            // 999 suppresses the remaining-count hint; other values, including 0, are shown.
            if (restPatientNum != 999) {
                String hint = "您还可以提问" + restPatientNum + "条";
                setInputHint(hint);
            }
            // Exhausted branch: re-consult dialog, tip and evaluate notice in the chat, input
            // hidden, continue button bound, panel set to finished, and "patientInquiryExhausted"
            // sent to the doctor.
            if (restPatientNum == 0) {
                new CustomDialog.Builder(getActivity()).setTitle("您的咨询条数已用完，如需再次咨询请点击下方“再次咨询”按钮")
                        .setNegativeButtonWithKey("再次咨询", "android.consult_chat.reconsult.show", (dialogInterface, i) ->
                                reconsultAndExit(conversationId, dialogInterface))
                        .setPositiveButtonWithKey("取消", "android.consult_chat.reconsult.cancleAlert",
                                (dialogInterface, i) ->
                                        dialogInterface.dismiss())
                        .create().show();
                sendTipMessage("问诊已结束，如有需要可再次咨询");
                sendEvaluateNotice(getString(R.string.msg_please_evaluation_service),
                        getString(R.string.keyword_evaluation_service));
                setInputVisible(false);
                setupContinueButton();
                statusText.setText("已完成");
                statusDescText.setText("问诊已结束，如有需要可再次咨询");
                sendPenetrateMessage("patientInquiryExhausted");
            }
        }, Throwable::printStackTrace);
    }

    /**
     * On success the returned value is used as the order id for the order-detail page, then the
     * dialog is dismissed and the host activity finished; errors are swallowed, so the dialog
     * stays open.
     */
    private void reconsultAndExit(String conversationId, DialogInterface dialogInterface) {
        RemoteApi.reConsultAgain(conversationId)
                .subscribe(response -> {
                    openConsultOrderDetail(response);
                    dialogInterface.dismiss();
                    getActivity().finish();
                }, throwable -> {
                });
    }

    /**
     * Wraps customInfo in a CustomMessage tagged with actionType, serialises it to JSON and sends
     * it as a custom chat message; CustomMessageDrawer renders such messages in the list.
     */
    private void sendCustomMessage(String customInfo, String actionType) {
        CustomMessage customMessage = new CustomMessage(actionType, customInfo);
        MessageInfo msgInfo = MessageInfoUtil.buildCustomMessage(JsonUtils.toJson(customMessage));
        chatLayout.sendMessage(msgInfo, false);
    }

    /**
     * Does nothing when AppConfig turns evaluation off; otherwise sends a read-marked notice
     * carrying the conversation id and the "evaluate" type, nested as JSON inside an
     * "app:actionCustom" message.
     */
    private void sendEvaluateNotice(String content, String evaluate) {
        AppConfig config = AppConfig.getInstance();
        if (!config.isChatShowEvaluate()) {
            return;
        }
        MyNoticeMessage noticeMessage = new MyNoticeMessage(content, evaluate,
                conversationInfo.getId() + "", "evaluate");
        String json = JsonUtils.toJson(noticeMessage);
        CustomMessage customMessage = new CustomMessage("app:actionCustom", json);
        MessageInfo msgInfo = MessageInfoUtil.buildCustomMessage(JsonUtils.toJson(customMessage));
        msgInfo.setRead(true);
        chatLayout.sendMessage(msgInfo, false);
    }

    /**
     * Tips are sent as "app:actionTips" custom messages and marked read, so they do not count as
     * unread for this user.
     */
    private void sendTipMessage(String tips) {
        CustomMessage customMessage = new CustomMessage("app:actionTips", tips);
        MessageInfo msgInfo = MessageInfoUtil.buildCustomMessage(JsonUtils.toJson(customMessage));
        msgInfo.setRead(true);
        chatLayout.sendMessage(msgInfo, false);
    }

    // 发送透传消息
    final void sendPenetrateMessage(String type) {
        final CustomMessage customMessage = new CustomMessage("app:penetrate", type);
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem customEle = new TIMCustomElem();
        customEle.setData((JsonUtils.toJson(customMessage).getBytes()));
        timMessage.addElement(customEle);
        TIMConversation userConversation = TIMManager.getInstance().
                getConversation(TIMConversationType.C2C, doctId);
        userConversation.sendOnlineMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                timMessage.toString();
            }
        });
    }

    // 发送自定义的退款消息
    final void sendRefundMessage(ReFundBean message) {
        CustomMessage customMessage = new CustomMessage("app:refund", JsonUtils.toJson(message));
        MessageInfo msgInfo = MessageInfoUtil.buildCustomMessage(JsonUtils.toJson(customMessage));
        chatLayout.sendMessage(msgInfo, false);
    }

    /**
     * The check-in tip is sent only after getCustomizeMsg succeeds. Only then is the assistant
     * looked up; success reveals the right image, stores rcDoctId and adds a second tip. Failure
     * of the inner call hides the image, failure of the outer call shows a toast.
     */
    private void loadDoctorAssist() {
        RemoteApi.getCustomizeMsg(conversationId).subscribe(response -> {
            sendTipMessage("您已报到成功，待医生上线后可恢复您的咨询。您可继续给医生留言或上传检查资料等");
            RemoteApi.getDoctAssist(doctId).subscribe(doctAssist -> {
                rcDoctId = doctAssist.getRcDoctId();
                rightImage.setVisibility(View.VISIBLE);
                setRightImageClick();
                sendTipMessage("如有疑问，可咨询医生助手");
            }, throwable -> {
                rightImage.setVisibility(View.INVISIBLE);
            });
        }, throwable -> ToastUtils.showShortToast(getActivity(), "获取信息失败"));
    }
    /**
     * Adds a "more" panel action with the complaint icon that opens ComplaintActivity.
     */
    private void addComplaintAction(){
        InputMoreActionUnit moreActionUnit = new InputMoreActionUnit();
        moreActionUnit.setIconResId(R.mipmap.icon_complaint);
        moreActionUnit.setTitleId(R.string.tv_complaint);
        moreActionUnit.setOnClickListener(view ->{
            ComplaintActivity.Companion.start(getActivity());
        });
        inputLayout.addAction(moreActionUnit);
    }

    /**
     * Central load: stores the conversation, refreshes patientId and inquiryType, queries
     * remaining questions with types 0 and adds the refund action. It then takes either the
     * first-entry path or the restore path below.
     */
    @SuppressLint("CheckResult")
    private void loadConversationInfo() {
        RemoteApi.getConversationInfo(conversationId)
                .subscribe(info -> {
                    conversationInfo = info;
                    patientId = info.getPatientId() + "";
                    inquiryType = info.getInquiryType();
                    queryRestPatientNum(0);
                    addRefundAction(info.getCancelReasonList(), info.isCanCancelInquiryOrder());
                    // On a first load, only the intake card and the tip are sent. deptCode,
                    // corpId, doctCode, submitDate and the status panel are filled only
                    // in the else branch.
                    if (firstLoad) {
                        // Tells the server the patient entered for the first time; success and
                        // failure are both ignored.
                        RemoteApi.getPatientEnterChatFirstTime(conversationId).subscribe(s -> {
                        }, throwable -> {
                        });

                        // The one-second delay sends the intake card before the three-second tip,
                        // so they appear in that order.
                        Observable.timer(1, TimeUnit.SECONDS).subscribe(aLong -> {
                            MyInquiryInfo inquiryInfo = new MyInquiryInfo();
                            inquiryInfo.setName(info.getPatientName());
                            inquiryInfo.setAge(String.valueOf(info.getPatientAge()));
                            inquiryInfo.setGender(info.getPatientSex());
                            inquiryInfo.setIllnessDesc(info.getIllnessDesc());
                            // getIsVisit() equal to 1 is labelled as already visited; any other
                            // value is labelled as not visited.
                            inquiryInfo.setInquiryStatus(info.getIsVisit() == 1 ? "已就诊" : "未就诊");
                            inquiryInfo.setId(info.getId());
                            inquiryInfo.setPatientId(info.getPatientId());
                            inquiryInfo.setIllness(info.getPreDiagnosis());
                            inquiryInfo.setIllnessImg(info.getIllnessImg());
                            inquiryInfo.setVisitPurposes(info.getVisitPurposes());
                            inquiryInfo.setListInquiryOrder(info.getListInquiryOrder());
                            Gson gson = new Gson();
                            String json = gson.toJson(inquiryInfo);
                            sendCustomMessage(json, "app:userInfoCustom");
                        });

                        Observable.timer(3, TimeUnit.SECONDS)
                                .subscribe(aLong -> sendTipMessage("我们已通知医生尽快接诊，您可继续补充咨询内容"));
                    } else {
                        deptCode = info.getDeptCode();
                        corpId = info.getCorpId() + "";
                        doctCode = info.getDoctCode();
                        patientId = info.getPatientId() + "";
                        inquiryType = info.getInquiryType();
                        submitDate = info.getSubmitDate();
                        deptCode = info.getDeptCode();
                        // Example: argument status 3 keeps 3 whatever the server says; argument
                        // status 0 takes the server's value.
                        currentConversationStatus = conversationStatus == STATUS_FINISHED ?
                                conversationStatus : info.getConversationStatus();
                        // Only the assist type loads the doctor assistant; IM_TYPE_NORMAL,
                        // IM_TYPE_REFUND and other values do nothing here.
                        if (imType != IM_TYPE_NORMAL) {
                            if (imType == IM_TYPE_ASSIST) {
                                loadDoctorAssist();
                            }
                        }
                        // Graphic status picks the panel: 2 waits for the doctor, the second group
                        // marks the inquiry accepted, the third marks it cancelled. Other values
                        // leave the panel and input as they were.
                        if (info.getGraphicStatus() == 2) {
                            inquiryStarted = false;
                            statusText.setText("待接诊");
                            statusDescText.setText("当前已通知医生接诊，请耐心等待");
                            setInputVisible(true);
                            continueButton.setVisibility(View.GONE);
                        } else if (info.getGraphicStatus() == 3 || info.getGraphicStatus() == 9 ||
                                info.getGraphicStatus() == 10 || info.getGraphicStatus() == 12
                                || info.getGraphicStatus() == 14) {
                            inquiryStarted = true;
                            statusText.setText("已接诊");
                            // 问诊在提交后 48 小时结束
                            statusDescText.setText("问诊将在" +
                                    DateUtils.formatMillisWithPattern(submitDate + 172800000L, "MM-dd HH:mm") + "结束，" +
                                    "请及时沟通");
                            setInputVisible(true);
                            continueButton.setVisibility(View.GONE);
                        } else if (info.getGraphicStatus() == 4 ||
                                info.getGraphicStatus() == 6 ||
                                info.getGraphicStatus() == 7 ||
                                info.getGraphicStatus() == 11 ||
                                info.getGraphicStatus() == 13) {
                            inquiryStarted = false;
                            statusText.setText("已取消");
                            statusDescText.setText("问诊已取消，如有需要可再次咨询");
                            setInputVisible(false);
                            continueButton.setVisibility(View.VISIBLE);
                        }

                        // Checked after the graphic-status block, so a finished conversation
                        // overwrites the panel text and hides the input even if the inquiry was
                        // accepted.
                        if (currentConversationStatus == STATUS_IN_PROGRESS) {
                            showEndInquiryDialog();
                        } else if (currentConversationStatus == STATUS_FINISHED) {
                            statusText.setText("已完成");
                            statusDescText.setText("问诊已结束，如有需要可再次咨询");
                            setInputVisible(false);
                            setupContinueButton();
                            // May replace conversationId and bind the continue button a second
                            // time once the order query returns.
                            fetchConversationStatus();
                            updateEmptyRecordsView();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The hint is applied only after acceptance, so the hint from the first remaining-count query
     * is dropped if the doctor has not accepted yet; the hadReception event re-applies it.
     */
    private void setInputHint(String hint) {
        if (chatLayout != null && inquiryStarted) {
            chatLayout.getInputLayout().getInputText().setHint(hint);
        }
    }

    private void initView() {
        noRecordsLayout = rootView.findViewById(R.id.ll_no_chatting_records);
        titleText = rootView.findViewById(R.id.action_bar_title);
        leftAction = rootView.findViewById(R.id.action_bar_left);
        rightImage = rootView.findViewById(R.id.action_right_img);
        inquiryFinishedLayout = rootView.findViewById(R.id.rl_inquiry_finished);
        continueButton = rootView.findViewById(R.id.btn_continue);
        statusText = rootView.findViewById(R.id.tv_status);
        statusDescText = rootView.findViewById(R.id.tv_status_desc);
        itemStatus = rootView.findViewById(R.id.item_status);

        chatLayout = rootView.findViewById(R.id.chat_layout);
        // initDefault has to run before the input, message and title-bar settings below, which act
        // on the components it creates.
        chatLayout.initDefault();

        titleText.setText(chatInfo.getChatName());

        // Turns off the file-sending action in the input panel.
        chatLayout.getInputLayout().disableSendFileAction(true);
        // 添加更多自定义消息
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDrawer(chatLayout.getContext()));

        //单聊组件的默认UI和交互初始化
        chatLayout.setChatInfo(chatInfo);

        inputLayout = chatLayout.getInputLayout();

        titleBar = chatLayout.getTitleBar();
        // The kit's title bar is hidden; this layout's own title text and back area replace it.
        titleBar.setVisibility(View.GONE);

        chatLayout.getMessageLayout().setAvatarRadius(50);
        chatLayout.getMessageLayout().setAvatarSize(new int[]{42, 42});
        //点击事件监听器
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
            }
        });

        // The back area closes the whole host activity, not just this fragment.
        leftAction.setOnClickListener(v -> getActivity().finish());
    }

    private void setupContinueButton() {
        // For inquiryType 2, the fee is fetched only to relabel the button before a click handler
        // is set. Other types go through a click report and reConsultAgainOnChartBottom. On failure, the button
        // turns gray with a "no slots" toast. Each call binds a new listener.
        if (inquiryType == 2) {
            RemoteApi.getInquiryFee(doctId).subscribe(response -> {
                int inquiryFee = response.getInquiryFee();
                setReconsultButton(inquiryFee);
                continueButton.setOnClickListener(v ->
                        openConsultInfoPage(corpId, doctCode, deptCode)
                );
            }, Throwable::printStackTrace);
        } else {
            // The click goes through the report wrapper with this spm key; bindView attaches it to
            // the continue button. On a non-success reply the button turns gray with a "no slots"
            // toast and stays gray.
            SpmReports.clickReport().setSpm("android.consult_chat.reconsult.re_consult")
                    .setClickListener(click -> RemoteApi.reConsultAgainOnChartBottom(conversationId).subscribe(response -> {
                        if (response.isSuccess()) {
                            openConsultInfoPage(corpId, doctCode, deptCode);
                        } else {
                            com.ralvolin.android.utils.ToastUtils.showShortTextAlias(getActivity(), "暂无号源");
                            continueButton.setBackgroundResource(R.color.gray);
                        }
                    }, throwable -> {
                        ToastUtils.showShortToast(getActivity(), "提交失败");
                    }))
                    .bindView(continueButton);
        }
    }

    private void setRightImageClick() {
        rightImage.setOnClickListener(v -> {
        });
    }

    /**
     * Passes the steps argument to ActivityStack.finishActivities with false as the second
     * argument.
     */
    private void reportStep() {
        ActivityStack.getInstance().finishActivities(steps, false);
    }

    /**
     * Also hides inquiryFinishedLayout in every case, including when the input is shown.
     */
    private void setInputVisible(boolean visible) {
        chatLayout.getInputLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
        inquiryFinishedLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the versioned consult-info page with doctor and department parameters plus
     * inquiryType. It then opens it in BroswerActivity with the chat spm tag, finishes the host
     * activity and plays the right-in transition.
     */
    private void openConsultInfoPage(String corpId, String doctCode, String deptCode) {
        String url = UrlUtils.appendDoctorDeptParams(ApiEndpoints.getH5BaseUrl() + "melmebex/h5-cli/" +
                AppConfig.getInstance().getH5VersionOrDefault() + "/consult-info.html", corpId, doctCode, deptCode);
        url += "&inquiryType=" + inquiryType;
        if (!TextUtils.isEmpty(url)) {
            BroswerActivity.launch(getActivity(), UrlUtils.appendSpmParam(url, "android.consult_chat"));
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.right_in, 0);
        }
    }

    /**
     * Chooses between the no-records placeholder and the message list. With no last message the
     * placeholder shows. Otherwise up to 5 local messages anchored at the last one are scanned;
     * the first that is not an "app:video" custom message shows the list and stops. Example:
     * [video, video, text] shows the placeholder twice, then the list at the third. A read error
     * shows the list; an empty result leaves both views unchanged.
     */
    private void updateEmptyRecordsView() {
        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                doctId);
        TIMMessage lastMsg = timConversation.getLastMsg();
        if (null == lastMsg) {
            noRecordsLayout.setVisibility(View.VISIBLE);
            chatLayout.getMessageLayout().setVisibility(View.GONE);
        } else {
            timConversation.getLocalMessage(5, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    noRecordsLayout.setVisibility(View.GONE);
                    chatLayout.getMessageLayout().setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    for (int i = 0; i < timMessages.size(); i++) {
                        TIMMessage message = timMessages.get(i);
                        // Only the first element is inspected; a type value of 4 is cast to
                        // TIMCustomElem and its bytes decoded as CustomMessage JSON.
                        if ((message.getElement(0).getType().value() == 4)) {
                            TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
                            CustomMessage customMessage = JsonUtils.fromJson(new String(customElem.getData()), CustomMessage.class);
                            if (!customMessage.getType().equals("app:video")) {
                                noRecordsLayout.setVisibility(View.GONE);
                                chatLayout.getMessageLayout().setVisibility(View.VISIBLE);
                                break;
                            } else {
                                noRecordsLayout.setVisibility(View.VISIBLE);
                                chatLayout.getMessageLayout().setVisibility(View.GONE);
                            }
                        } else {
                            noRecordsLayout.setVisibility(View.GONE);
                            chatLayout.getMessageLayout().setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up the current order by doctor, the user's rc id and inquiryType. conversationId is
     * replaced by the returned id and the status recomputed with the same finished-argument rule.
     * The button is rebound only when no order is active; only ApiException errors are shown to
     * the user.
     */
    private void fetchConversationStatus() {
        RemoteApi.getOrderStatus(doctId, UserManager.getInstance().getRcUserId(), inquiryType)
                .subscribe(value -> {
                    conversationId = value.getId();
                    currentConversationStatus = conversationStatus == STATUS_FINISHED ?
                            conversationStatus : value.getConversationStatus();
                    if (!value.isHasOrderOn()) setupContinueButton();
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ToastUtils.showShortToast(getContext(), throwable.getMessage());
                    }
                });
    }

    /**
     * Adds the refund action only when cancelling is allowed and at least one reason exists; a
     * null or empty list adds nothing. The choice is handled by CancelReasonListener, which holds
     * this fragment.
     */
    private void addRefundAction(List<ConversationInfo.CancelReasonListBean> cancelReasonList, boolean canCancelInquiryOrder) {
        if (canCancelInquiryOrder && cancelReasonList != null && cancelReasonList.size() > 0) {
            InputMoreActionUnit moreActionUnit = new InputMoreActionUnit();
            moreActionUnit.setIconResId(R.drawable.ic_refund);
            moreActionUnit.setTitleId(R.string.refund);
            moreActionUnit.setOnClickListener(v -> {
                ActionSheet sheet = SingleChooseDialog.createSingleChoiceSheet(getContext(),
                        "请选择退款原因", cancelReasonList, new CancelReasonListener(this));
                sheet.setCanceledOnTouchOutside(true);
                sheet.show();
            });
            inputLayout.addAction(moreActionUnit);
        }
    }

    private void loadData() {
        loadConversationInfo();
    }

    /**
     * The prescription id comes from the event message; corpId is the field set on the restore
     * path of loadConversationInfo.
     */
    private void openPrescriptionDetail(String pscId) {
        String url = ApiEndpoints.getH5BaseUrl() + "melmebex/h5-app/digital-health/prescription/prescription-detail?unionId=" +
                AppConfig.getInstance().getUnionIdOrDefault() + "&corpId=" + corpId + "&pscKey=" + pscId;
        BroswerActivity.launch(getActivity(), url);
    }

    /**
     * Every composed message is sent first. Only while the inquiry is accepted does the handler
     * then check the count. At 0 or below it shows the exhausted dialog and hides the input;
     * otherwise it re-queries with types 1. Example: with 1 left, sending one message makes the
     * query return 0, which runs the exhausted branch in queryRestPatientNum.
     */
    private void initInputHandler() {
        chatLayout.getInputLayout().setMessageHandler(messageInfo -> {
            chatLayout.sendMessage(messageInfo, false);
            if (inquiryStarted) {
                if (restPatientNum <= 0) {
                    new CustomDialog.Builder(getActivity()).setTitle("您的咨询条数已用完，如需再次咨询请点击下方“再次咨询”按钮")
                            .setNegativeButtonWithKey("再次咨询", "android.consult_chat.reconsult.show", (dialogInterface, i) ->
                                    reconsultAndExit(conversationId, dialogInterface))
                            .setPositiveButtonWithKey("取消", "android.consult_chat.reconsult.cancleAlert",
                                    (dialogInterface, i) ->
                                            dialogInterface.dismiss())
                            .create().show();
                    sendPenetrateMessage("patientInquiryExhausted");
                    setInputVisible(false);
                    setupContinueButton();
                } else {
                    queryRestPatientNum(1);
                }
            }
        });
    }

    /**
     * Cancel only dismisses. Confirm posts STATUS_FINISHED for this doctor and user. On success
     * the dialog closes, tip and evaluate notice are sent, the input is hidden, the doctor gets
     * "overInterrogation" and the continue button is bound. On failure a toast shows and the
     * dialog stays open.
     */
    private void showEndInquiryDialog() {
        CustomDialog customDialog = new CustomDialog.Builder(getContext())
                .setTitle("结束问诊")
                .setMessage("医生已给出诊断意见，申请结束问诊")
                .setPositiveButton("暂不结束", (dialogInterface, i) -> dialogInterface.dismiss())
                .setNegativeButton("确认结束", (dialogInterface, i) -> {
                    RemoteApi.updateChatStatus(doctId, UserManager.getInstance().getRcUserId(), STATUS_FINISHED)
                            .subscribe(updateChatStatus -> {
                                dialogInterface.dismiss();
                                sendTipMessage("您已结束问诊");
                                sendEvaluateNotice(getString(R.string.msg_please_evaluation_service),
                                        getString(R.string.keyword_evaluation_service));
                                setInputVisible(false);
                                sendPenetrateMessage("overInterrogation");
                                setupContinueButton();
                            }, throwable -> ToastUtils.showShortToast(getContext(), "提交失败"));
                })
                .create();
        customDialog.show();
    }

    /**
     * Calls getEvaluate with this conversation id and 8. Success opens the order detail; an error
     * opens the assessment page built from the doctor, corp and department names. Both paths
     * require conversationInfo to be loaded.
     */
    private void submitEvaluate(final String conversationId) {
        RemoteApi.getEvaluate(conversationId, 8)
                .subscribe(new ResponseObserver<Object>() {

                    @Override
                    public void onSuccess(@NotNull ApiResponse<Object> apiResponse) {
                        if (conversationInfo != null) {
                            openConsultOrderDetail(conversationId);
                        }
                    }

                    @Override
                    public boolean onError(@NotNull ResponseError error) {
                        if (conversationInfo != null) {
                            String url = UrlUtils.buildConsultAssessUrl(conversationId, conversationInfo.getDoctName(),
                                    conversationInfo.getCorpName(), conversationInfo.getDeptName());
                            BroswerActivity.launch(getActivity(), UrlUtils.appendSpmParam(url, "android.consult_chat"));
                        }
                        return true;
                    }
                });
    }


    //直接打开咨询订单详情
    private void openConsultOrderDetail(String id) {
        // inquiryType 6 uses the digital-health order page with corpid and unionId; every other
        // type uses the versioned h5-cli page with the chat spm tag appended.
        if (inquiryType == 6) {
            String url = ApiEndpoints.getH5BaseUrl() + "melmebex/h5-app/digital-health/further-consultation/consult-order-detail/?corpid=" + corpId +
                    "&unionId=" + AppConfig.getInstance().getUnionId() + "&id=" + id;
            BroswerActivity.launch(getActivity(), url);
        } else {
            String url = ApiEndpoints.getH5BaseUrl() + "melmebex/h5-cli/" +
                    AppConfig.getInstance().getH5VersionOrDefault() + "/consult-order-detail.html";
            BroswerActivity.launch(getActivity(), UrlUtils.appendSpmParam(String.format("%s?id=%s&unionId=%s&target=_blank",
                    url, id, AppConfig.getInstance().getUnionId()), "android.consult_chat"));
        }
    }

    /**
     * Hides the finished layout and relabels the continue button as re-consult.
     */
    private void setReconsultButton(int reconsultFee) {
        inquiryFinishedLayout.setVisibility(View.GONE);
        this.continueButton.setText("再次咨询");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 1 opens the order detail of the current conversationId; code 3 treats the message as a
     * prescription id; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInquiryAction(EventMessages.IntStringPair action) {
        switch (action.code) {
            case 1:
                openConsultOrderDetail(conversationId);
                break;
            case 3:
                openPrescriptionDetail(action.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLinkAction(EventMessages.StringPair action) {
        switch (action.key) {
            case "evaluate":
                submitEvaluate(action.value);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops any playing voice message when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPenetrateEvent(EventMessages.ActionEvent action) {
        if ("overInterrogation".equals(action.action)) {
            if (overInterrogationHandled) {
                if (action.detail.equals(doctId)) {//表示医生端将问诊结束了
                    overInterrogationHandled = false;
                    statusText.setText("已完成");
                    statusDescText.setText("问诊已结束，如有需要可再次咨询");
                    sendTipMessage("问诊已结束，如有需要可再次咨询");
                    sendEvaluateNotice(getString(R.string.msg_please_evaluation_service),
                            getString(R.string.keyword_evaluation_service));
                    setInputVisible(false);
                    continueButton.setVisibility(View.VISIBLE);
                    setupContinueButton();
                }
            }
        }
        if ("hadReception".equals(action.action)) {
            if (hadReceptionHandled) {
                hadReceptionHandled = false;
                if (action.detail.equals(doctId)) {//表示医生已接诊
                    inquiryStarted = true;
                    // Reuses restPatientNum from the last query, now that inquiryStarted lets
                    // setInputHint apply it.
                    if (restPatientNum != 999) {
                        String hint = "您还可以提问" + restPatientNum + "条";
                        setInputHint(hint);
                    }
                    sendTipMessage("医生已接诊，请尽快提问");
                    setInputVisible(true);
                    continueButton.setVisibility(View.GONE);
                    statusText.setText("已接诊");
                    // The end time is submitDate plus 172800000 ms (48 h): a submission at 09:30
                    // shows 09:30 on the date two days later, formatted as month-day hour:minute.
                    statusDescText.setText("问诊将在" + DateUtils.formatMillisWithPattern(submitDate + 172800000L, "MM-dd HH:mm") + "结束，" +
                            "请及时沟通");
                }
            }
        }
        if ("agreeRefund".equals(action.action)) {
            if (agreeRefundHandled) {
                // Because agreeRefundHandled is never cleared, every matching refund event
                // re-applies the cancelled panel and binds the continue button again.
                if (action.detail.equals(doctId)) {
                    statusText.setText("已取消");
                    statusDescText.setText("问诊已取消，如有需要可再次咨询");
                    setInputVisible(false);
                    continueButton.setVisibility(View.VISIBLE);
                    setupContinueButton();
                }
            }
        }
    }

}
