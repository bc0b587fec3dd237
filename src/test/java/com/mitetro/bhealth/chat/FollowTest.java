/*
 * Covers what a patient sees after a doctor follows them, using records written straight into
 * LCStore before login. One test seeds a relation flagged to show the followed-doctor card, plus
 * an ongoing free consultation. It checks that login lands on the card, that the flag is cleared
 * so the card shows once, and that the card's consult button opens the home consultation tab
 * listing the doctor. The other test puts the app in the background and has the doctor's IM client
 * send a message. It then checks the notification that appears and where tapping it leads.
 */
package com.mitetro.bhealth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ring.view.NewDoctorFollowActivity;
import com.mitetro.bhealth.ui.main.view.FragmentConsultation;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;
import cn.leancloud.LCStore;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FollowTest {

    /**
     * Stores a DoctorPatientRelation between the session's patient and doctor with
     * showFollowedDoctorCard set to true, which is the flag that makes login show the card.
     * Returns the stored row, whose objectId lets the test re-read it later.
     */
    private static Map<String, Object> relation(ChatSession s) {
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("idPatient", LCStore.pointer("Patients", s.patientId));
        relation.put("idDoctor", LCStore.pointer("Doctor", s.doctorId));
        relation.put("showFollowedDoctorCard", true);
        return LCStore.create("DoctorPatientRelation", relation);
    }

    @Test
    public void followedDoctorCardIsShownOnceAndConsultOpensTheConsultationList() throws Exception {
        ChatSession s = new ChatSession();
        s.addDoctor("赵医生", 0);
        String relationId = (String) relation(s).get("objectId");
        Map<String, Object> consultation = new LinkedHashMap<>();
        consultation.put("idPatient", LCStore.pointer("Patients", s.patientId));
        consultation.put("idDoctor", LCStore.pointer("Doctor", s.doctorId));
        // Together these fields make a current, valid, free consultation between the two, which
        // gives the consultation tab a row for the doctor that the final wait looks for.
        consultation.put("status", "0");
        consultation.put("price", 0);
        consultation.put("startAt", System.currentTimeMillis());
        consultation.put("isInvalid", false);
        LCStore.create("Consultation", consultation);

        Activity card = s.login();
        assertEquals(NewDoctorFollowActivity.class, card.getClass());
        assertTrue(AppRunner.visibleTexts(card).containsAll(List.of("赵医生", card.getString(R.string.new_doctor_follow_later))));
        // The flag is cleared in the stored row while the card is shown. Polling re-reads the
        // relation by id until showFollowedDoctorCard is false, and that cleared flag is what
        // makes the card a one-time screen.
        s.waitFor(() -> Boolean.FALSE.equals(LCStore.get("DoctorPatientRelation", relationId).get("showFollowedDoctorCard")));

        card.findViewById(R.id.tv_consultation).performClick();
        Activity main = s.waitFor(() -> s.runner.top() instanceof MainActivity);
        // The home activity finds its tab by the tag "ConsultationFragment"; the tab must both
        // exist and be the visible one.
        Object page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ConsultationFragment");
        assertTrue(page instanceof FragmentConsultation && ((FragmentConsultation) page).isVisible());
        s.waitForText("赵医生");
    }

    @Test
    public void messageWhileNoPageIsVisibleShowsANotificationThatOpensTheApp() throws Exception {
        ChatSession s = new ChatSession();
        s.addDoctor("赵医生", 0);
        Activity main = s.login();
        // Backgrounding the app first means none of its pages is in front when the message
        // arrives, which is the case in which a notification is expected.
        s.runner.background();
        // The doctor signs in as a separate IM client keyed by the doctor id. The nested callbacks
        // then open the client, create a conversation with the patient and send one text. None of
        // them reads its exception argument, so any failure shows up only as the notification wait
        // below timing out.
        LCIMClient doctor = LCIMClient.getInstance(s.doctorId);
        doctor.open(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                // The arguments are the member list, the conversation name, no attributes, false
                // for transient and true for unique.
                doctor.createConversation(java.util.Collections.singletonList(s.patientId), "聊天", null, false, true,
                        new LCIMConversationCreatedCallback() {
                            @Override
                            public void done(LCIMConversation c, LCIMException e2) {
                                LCIMTextMessage text = new LCIMTextMessage();
                                text.setText("记得复诊");
                                c.sendMessage(text, new LCIMConversationCallback() {
                                    @Override
                                    public void done(LCIMException e3) {
                                    }
                                });
                            }
                        });
            }
        });
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager records every posted notification; the wait polls until
        // the message has passed through the IM client and produced one.
        s.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals("记得复诊", shadowOf(shown.get(0)).getContentText().toString());
        // The notification's PendingIntent wraps an Intent, and getSavedIntent exposes it so its
        // target component can be compared with MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        shown.get(0).contentIntent.send();
        // Sending the PendingIntent only queues the activity start, so running with a zero
        // duration lets it be handled before the top activity is compared by identity.
        assertSame(main, s.runner.run(java.time.Duration.ZERO)); // the running home comes forward, no second one
        s.runner.close();
    }
}
