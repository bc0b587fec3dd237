/*
 * Exercises the MainActivity shell for a signed-up user: switching bottom tabs, the back-key
 * warning, the monitoring-time prompt raised through EventBus, and instant-messaging
 * notifications. Tab checks go through shown, which counts a fragment as on screen when it is
 * added and not hidden. The prompt test posts RingMsgEvent requests and compares ShadowDialog's
 * latest dialog to tell whether a new dialog appeared. The IM test opens a second LCIMClient as a
 * doctor, creates a conversation with the patient and sends messages, counting notifications
 * before and after the app goes to the background.
 */
package com.mitetro.bhealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.RingMsgEvent;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;
import cn.leancloud.im.v2.messages.LCIMTextMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void user() throws Exception {
        SignedIn.signUp();
    }

    @After
    public void close() {
        SignedIn.close();
    }

    @Test
    public void tabsSwitchAndOneBackPressOnlyWarns() throws Exception {
        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        // Home is the tab shown at start.
        assertTrue(shown(main, "MainFragment"));

        main.findViewById(R.id.tab_report_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "ReportFragment"));
        assertFalse(shown(main, "MainFragment"));
        main.findViewById(R.id.tab_me_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "MeFragment"));
        assertFalse(shown(main, "ReportFragment"));

        String warning = main.getString(R.string.again_hold_down_exit);
        // onKeyDown returns true, so the first back press is consumed and only shows the warning
        // toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        // A second press after the 2 s window (wall-clock time) warns again instead of exiting.
        Thread.sleep(2100);
        // Clears the recorded toast so the next assertion sees a new toast rather than the first
        // one.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void monitoringTimeReachedAsksOnceInForegroundAndNeverInBackground() throws Exception {
        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        // Cleared so the prompt is raised; later checks rely on it staying false after the prompt
        // is refused.
        BleManage.getInstance().isConfirmAutoTest = false;

        EventBus.getDefault().post(new RingMsgEvent(BleManage.REQUEST_OPEN_AUTO_TEST));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(AppRunner.visibleTexts(ask.getWindow().getDecorView()).contains("您设置的监测时间已到，是否开启"));
        EventBus.getDefault().post(new RingMsgEvent(BleManage.REQUEST_OPEN_AUTO_TEST));
        // A second request while the dialog is up creates no new dialog; the latest dialog is
        // still the same one.
        assertEquals(ask, ShadowDialog.getLatestDialog());

        ((androidx.appcompat.app.AlertDialog) ask).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BleManage.getInstance().isConfirmAutoTest);

        runner.background();
        // In the background a request shows nothing: the latest dialog is still the refused one
        // and the flag is unchanged.
        EventBus.getDefault().post(new RingMsgEvent(BleManage.REQUEST_OPEN_AUTO_TEST));
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertFalse(BleManage.getInstance().isConfirmAutoTest);
        runner.foreground();
        EventBus.getDefault().post(new RingMsgEvent(BleManage.REQUEST_OPEN_AUTO_TEST));
        // Back in the foreground, a new request brings a new dialog, so the earlier refusal does
        // not silence later prompts.
        assertNotSame(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void imMessageShowsANotificationOnlyWhileNoPageIsVisible() throws Exception {
        AppRunner runner = new AppRunner();
        SignedIn.start(runner);
        // The app's IM client has to be usable before another client can reach the patient.
        SignedIn.await(App::isAvimCanUse);
        String patient = UserLab.get().getPatientId();
        LCIMConversation[] conversation = new LCIMConversation[1];
        // A separate client id acts as the doctor; the conversation is created inside the open
        // callback because the client must be open first.
        LCIMClient doctor = LCIMClient.getInstance("doctor-1");
        doctor.open(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                // Only the patient is a member; attributes are null, the conversation is not
                // transient, and it is unique.
                doctor.createConversation(Collections.singletonList(patient), "聊天", null, false, true,
                        new LCIMConversationCreatedCallback() {
                            @Override
                            public void done(LCIMConversation c, LCIMException e) {
                                // The array slot hands the conversation from the callback back to
                                // the polling wait.
                                conversation[0] = c;
                            }
                        });
            }
        });
        SignedIn.await(() -> conversation[0] != null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // While a page is visible, the message raises no notification.
        send(conversation[0], "visible page");
        assertEquals(0, shadowOf(nm).size());
        runner.background();
        send(conversation[0], "请按时监测");
        // Once the app is in the background, exactly one notification appears, and it carries the
        // message text.
        SignedIn.await(() -> shadowOf(nm).size() == 1);
        assertEquals("请按时监测", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }

    /**
     * Sends a text message and waits for the send callback, then idles the main looper so the
     * app's main-thread handling has run before notifications are counted.
     */
    private static void send(LCIMConversation conversation, String text) throws InterruptedException {
        LCIMTextMessage message = new LCIMTextMessage();
        message.setText(text);
        boolean[] sent = new boolean[1];
        conversation.sendMessage(message, new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {
                sent[0] = true;
            }
        });
        SignedIn.await(() -> sent[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns false when no fragment has the tag, as well as when it is detached or hidden.
     */
    private static boolean shown(MainActivity main, String tag) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }
}
