/*
 * Drives the consultation flow under a Simplified Chinese locale. Each test builds a ChatSession
 * with one free doctor, logs in, taps the consult entry on the home screen and follows the doctor
 * list into that doctor's detail page. ChatSession's wait helpers run the app until a condition
 * holds and then return the top activity, so each step acts on the screen that the previous click
 * produced.
 */
package com.mitetro.bhealth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.EditText;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ui.chat.view.ChatActivity;
import com.mitetro.bhealth.ui.chat.view.FragmentConsultationEdit;
import com.mitetro.bhealth.ui.chat.view.FragmentDoctorDetail;
import com.mitetro.bhealth.ui.chat.view.FragmentDoctorList;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ConsultTest {

    @Test
    public void doctorListLeadsToDetailWithPhoneNotOpen() throws Exception {
        ChatSession s = new ChatSession();
        // A price of 0 makes the doctor free, so submitting a description leads straight to the
        // chat screen; with a nonzero price the same submission ends on the order fragment
        // instead.
        s.addDoctor("王医生", 0);
        Activity main = s.login();
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.rl_zixun).performClick();
        Activity list = s.waitForText("王医生");
        assertTrue(ChatSession.fragment(list) instanceof FragmentDoctorList);
        assertTrue(AppRunner.visibleTexts(list).contains("协和医院   呼吸科"));

        ChatSession.click(list, "王医生");
        // The condition reads runner.top() again on every poll, so it sees whichever activity is
        // on top once the click has been handled.
        Activity detail = s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentDoctorDetail);
        assertTrue(AppRunner.visibleTexts(detail).contains("王医生"));
        detail.findViewById(R.id.card_phone).performClick();
        // The phone card only shows a toast here, and the test checks no screen change.
        assertTrue(s.toasted("暂无开通"));
    }

    @Test
    public void freeConsultationChecksTheDescriptionThenOpensTheChat() throws Exception {
        ChatSession s = new ChatSession();
        s.addDoctor("王医生", 0);
        s.login().findViewById(R.id.rl_zixun).performClick();
        ChatSession.click(s.waitForText("王医生"), "王医生");
        Activity detail = s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentDoctorDetail);
        detail.findViewById(R.id.card_chat).performClick();
        Activity edit = s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentConsultationEdit);

        assertTrue(edit.findViewById(R.id.right_tv).isShown());
        // getGlobalVisibleRect returns true only when part of the view is actually on screen, so
        // this checks that the description box is laid out and visible, not merely present.
        assertTrue(edit.findViewById(R.id.ed_info).getGlobalVisibleRect(new Rect()));
        // The first submit goes out with an empty description and must be refused with a toast
        // before any text is entered.
        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(s.toasted("请输入病情描述"));
        ((EditText) edit.findViewById(R.id.ed_info)).setText("夜里咳嗽");
        edit.findViewById(R.id.right_tv).performClick();
        Activity chat = s.waitFor(() -> s.runner.top() instanceof ChatActivity);
        assertTrue(AppRunner.visibleTexts(chat).contains("王医生"));
    }
}
