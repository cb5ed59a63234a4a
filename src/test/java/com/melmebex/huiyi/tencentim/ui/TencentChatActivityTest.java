/*
 * Robolectric tests that drive the chat screen reached from the consultation list against an
 * in-process IM host and a test server. They check that history, sent text and a doctor's reply
 * appear, that an end-of-consultation custom message or an exhausted question quota hides the
 * input, that a new consultation sends its card to the doctor, and that an evaluate notice with a
 * bracketed keyword shows as text. Most tests start with openChat, which logs in, clicks the first
 * consultation row and builds the chat activity from the intent that click started. Every check
 * goes through shows, which runs the main looper for a short while and then searches the whole
 * view tree for a TextView holding the text.
 */
package com.melmebex.huiyi.tencentim.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.inquiry.ui.MyInquiryActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.ImHost;
import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TencentChatActivityTest extends AppTest {

    @Test
    public void showsTheChatSoFarSendsTextAndReceivesTheDoctorsReply() {
        Activity chat = openChat();
        assertTrue(until(() -> shows(chat, "请问咳嗽有痰吗"), 10000));
        // Once the doctor's earlier question is on screen, the patient's earlier message is
        // checked once, without waiting.
        assertTrue(shows(chat, "咳嗽三天，夜间加重，无发热"));
        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        chatLayout.getInputLayout().getInputText().setText("有白痰，晚上咳得厉害");
        // click matches Buttons by their exact text, so this reaches the send button nested
        // anywhere inside the input layout.
        click(chatLayout.getInputLayout(), "发送");
        assertTrue(shows(chat, "有白痰，晚上咳得厉害"));
        // The reply is sent from the doctor's id to the logged-in user's IM id, so it arrives in
        // the open chat.
        ImHost.sendText("doctor_2001", UserManager.getInstance().getRcUserId(), "建议先做个血常规");
        assertTrue(until(() -> shows(chat, "建议先做个血常规"), 10000));
    }

    @Test
    public void theDoctorEndingTheConsultationClosesTheInput() {
        Activity chat = openChat();
        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        assertTrue(until(() -> shows(chat, "已接诊"), 10000));
        // The payload is a JSON custom message of type app:penetrate whose content is
        // overInterrogation.
        ImHost.sendCustom("doctor_2001", UserManager.getInstance().getRcUserId(),
                "{\"type\":\"app:penetrate\",\"content\":\"overInterrogation\"}", false);
        assertTrue(until(() -> shows(chat, "问诊已结束，如有需要可再次咨询"), 10000));
        assertEquals(View.GONE, chatLayout.getInputLayout().getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_continue).getVisibility());
    }

    @Test
    public void theLastAllowedQuestionEndsTheConsultation() {
        Activity chat = openChat();
        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        assertTrue(until(() -> shows(chat, "已接诊"), 10000));
        // The quota the chat loads on opening is in before the question is asked.
        assertTrue(until(() -> "您还可以提问20条".equals(String.valueOf(chatLayout.getInputLayout().getInputText().getHint())), 10000));
        // The hint has already shown a quota of 20. Lowering this conversation's restPatientNum to
        // 1 on the server afterwards means the next send is the last question allowed.
        String id = chat.getIntent().getStringExtra("conversationId");
        Server.<Map<String, Object>>list("consultations").stream().filter(c -> String.valueOf(c.get("id")).equals(id))
                .forEach(c -> c.put("restPatientNum", 1));
        chatLayout.getInputLayout().getInputText().setText("最后一个问题");
        // The latest dialog is kept before sending, so the check that follows passes only for a
        // dialog opened after the send.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(chatLayout.getInputLayout(), "发送");
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(View.GONE, chatLayout.getInputLayout().getVisibility());
        assertTrue(shows(chat, "问诊已结束，如有需要可再次咨询"));
    }

    @Test
    public void aNewConsultationSendsItsCardToTheDoctor() {
        login("13800000000", "123456");
        Activity list = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        ChatInfo doctor = new ChatInfo();
        doctor.setId("doctor_2003");
        doctor.setChatName("王芳");
        Map<String, Object> consultation = Server.<Map<String, Object>>list("consultations").get(0);
        // illnessImg holds two comma-separated photo URLs on the test server; the card later shows
        // them as two rows in rvIllnessPhone.
        consultation.put("illnessImg", Server.url() + "/s.medapp.example/test/a.png," + Server.url() + "/s.medapp.example/test/b.png");
        String id = String.valueOf(consultation.get("id"));
        TencentChatActivity.launch(list, doctor, ChatFragment.IM_TYPE_NORMAL, id, "doctor_2003", 0, 1);
        // The chat is built from the intent that launch started from the list activity.
        Activity chat = Robolectric.buildActivity(TencentChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(until(() -> shows(chat, "咳嗽三天，夜间加重，无发热"), 10000));
        assertTrue(until(() -> shows(chat, "我们已通知医生尽快接诊"), 10000));
        // The doctor's history must hold a message whose first element is a custom element with
        // app:userInfoCustom in its data.
        assertTrue(ImHost.history("doctor_2003").stream().anyMatch(e -> e.elements.get(0) instanceof TIMCustomElem
                && new String(((TIMCustomElem) e.elements.get(0)).getData()).contains("app:userInfoCustom")));
        // the card's second photo opens the photo browser at that photo
        RecyclerView photos = chat.findViewById(R.id.rvIllnessPhone);
        assertTrue(until(() -> photos.getChildCount() == 2, 10000));
        photos.getChildAt(1).performClick();
        // The child at index 1 is the second photo, so the photo browser must be started with
        // position 1.
        assertEquals(1, shadowOf(chat).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void theEvaluateNoticeShowsAKeywordWithABracketAsText() {
        login("13800000000", "123456");
        AppConfig.getInstance().setChatShowEvaluate(true);
        // The message goes from the user to the doctor before the chat opens, so it is already in
        // the history. Its content is a JSON string nested inside the outer JSON. The keyword
        // inside it, "(满意度", has an opening bracket with no closing one. The test passes only if
        // the whole message shows as plain text.
        ImHost.sendCustom(UserManager.getInstance().getRcUserId(), "doctor_2001", "{\"type\":\"app:actionCustom\",\"content\":"
                + "\"{\\\"func\\\":\\\"evaluate\\\",\\\"message\\\":\\\"请为本次问诊(满意度)评分\\\",\\\"keyword\\\":\\\"(满意度\\\"}\"}", true);
        Activity chat = openChat();
        assertTrue(until(() -> shows(chat, "请为本次问诊(满意度)评分"), 10000));
    }

    /** Logs in, opens the user's first consultation from the list and brings up the chat it starts. */
    private Activity openChat() {
        login("13800000000", "123456");
        MyInquiryActivity list = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // frame always returns true, so this condition keeps running the looper until the list has
        // rows.
        assertTrue(until(() -> frame() && rows.getChildCount() > 0, 10000));
        rows.getChildAt(0).findViewById(R.id.item_view).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still take it on the next
        // line.
        assertTrue(until(() -> shadowOf(list).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(TencentChatActivity.class, intent).setup().get();
    }

    /**
     * The search recurses through every descendant, so each Button whose text matches is clicked,
     * not only the first one.
     */
    private static void click(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static boolean frame() {
        // This advances the main looper's clock by 20 ms and runs the tasks that fall due in that
        // time.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    private static boolean shows(Activity activity, String text) {
        frame();
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * The search is depth-first and matches substrings. Because EditText extends TextView, text
     * still typed in an input field also counts as shown.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
