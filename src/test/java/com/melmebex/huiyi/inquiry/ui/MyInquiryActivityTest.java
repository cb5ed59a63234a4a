package com.melmebex.huiyi.inquiry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.tencentim.ui.TencentChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MyInquiryActivityTest extends AppTest {

    @Test
    public void listsTheUsersConsultationsAndOpensTheChat() {
        login("13800000000", "123456");
        MyInquiryActivity activity = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        boolean ok = until(() -> { org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); return list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2; }, 10000);
        dump(activity.getWindow().getDecorView(), "");
        System.out.println("DBG " + list.getAdapter().getItemCount() + " " + list.getChildCount() + " " + list.getHeight()+ " " + ((android.view.View) list.getParent()).getHeight());
        assertTrue(ok);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name_and_dept);
        assertEquals("张明  呼吸内科", name.getText().toString());
        list.getChildAt(0).findViewById(R.id.item_view).performClick();
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TencentChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    static void dump(android.view.View v, String in) {
        System.out.println("DBG " + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }
}
