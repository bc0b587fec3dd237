/*
 * Drive the patient's side of a consultation through the real screens under Robolectric and check
 * the outcome both on screen and in LCStore rows. Each test builds a ChatSession and uses openChat
 * to log in, pick a free doctor, describe the complaint and land in ChatActivity. A second IM
 * client logged in as the doctor sends text and status commands into the same conversation, and
 * status builds those commands. Pictures come from the Gallery provider: picked writes a PNG file
 * and returns a result intent whose content uri carries the file's path, which Gallery hands back
 * as _data and as a readable file. Gallery must be registered before a test reaches its picture
 * steps.
 */
package com.mitetro.bhealth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.server.CmdAVIMMessage;
import com.mitetro.bhealth.ring.view.ImagePreviewActivity;
import com.mitetro.bhealth.ui.chat.view.ChatActivity;
import com.mitetro.bhealth.ui.chat.view.FragmentFeedback;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cn.leancloud.LCStore;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

/**
 * The zh-rCN qualifier loads the app's Chinese resources, the language of the texts and toasts the
 * tests match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ChatTest {

    /** The gallery: a picked picture's uri gives its path (_data) and its bytes. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and sort are ignored; every query yields one row whose _data
         * column is the uri's path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        /**
         * Opens the file named by the uri path read-only; a missing file throws
         * FileNotFoundException.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Intent picked() throws Exception {
        // nanoTime in the name gives each call its own file, so the four complaint pictures are
        // four distinct files.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.parse("content://gallery" + file.getAbsolutePath()));
    }

    /** The doctor's own IM client in the same conversation. */
    private static LCIMConversation doctorSide(ChatSession s) {
        // An AtomicReference because the callback can run off the test thread while waitFor polls.
        AtomicReference<LCIMConversation> conversation = new AtomicReference<>();
        // The doctor's client id is the Doctor row's objectId.
        LCIMClient doctor = LCIMClient.getInstance(s.doctorId);
        doctor.open(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                // Members are only the patient, with no attributes, not transient and unique, so
                // the existing conversation with the same members is returned.
                doctor.createConversation(java.util.Collections.singletonList(s.patientId), "聊天", null, false, true,
                        new LCIMConversationCreatedCallback() {
                            @Override
                            public void done(LCIMConversation c, LCIMException e2) {
                                // Both error arguments are ignored; on failure the reference stays
                                // null and the wait below fails.
                                conversation.set(c);
                            }
                        });
            }
        });
        s.waitFor(() -> conversation.get() != null);
        return conversation.get();
    }

    private static Activity openChat(ChatSession s) {
        // The doctor's name is also the text clicked in the list.
        s.addDoctor("王医生", 0);
        s.login().findViewById(R.id.rl_zixun).performClick();
        ChatSession.click(s.waitForText("王医生"), "王医生");
        // waitFor returns the new top screen, on which the chat card is looked up again.
        s.waitFor(() -> s.runner.top().findViewById(R.id.card_chat) != null).findViewById(R.id.card_chat).performClick();
        Activity edit = s.waitFor(() -> s.runner.top().findViewById(R.id.ed_info) != null);
        ((EditText) edit.findViewById(R.id.ed_info)).setText("夜里咳嗽");
        edit.findViewById(R.id.right_tv).performClick();
        // Returns the ChatActivity the submitted description leads to.
        return s.waitFor(() -> s.runner.top() instanceof ChatActivity);
    }

    private static List<Map<String, Object>> sentBy(String from) {
        // Counts the _Message rows whose sender is the given client id; the patient's messages use
        // patientId.
        return LCStore.find("_Message", row -> from.equals(row.get("from")));
    }

    @Test
    public void chatShowsHistorySendsTextAndPictureReceivesAndFollowsTheStatus() throws Exception {
        // Registered under the authority picked() builds its uris with.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ChatSession s = new ChatSession();
        Activity chat = openChat(s);
        LCIMConversation doctor = doctorSide(s);
        LCIMTextMessage hello = new LCIMTextMessage();
        hello.setText("您好，请描述症状");
        send(doctor, hello);
        s.waitForText("您好，请描述症状");
        // Finishing the chat leaves the doctor detail on top, whose chat card is clicked again.
        chat.finish();
        // Reopened from the detail, the chat shows the history.
        s.runner.top().findViewById(R.id.card_chat).performClick();
        Activity reopened = s.waitFor(() -> s.runner.top() instanceof ChatActivity
                && AppRunner.visibleTexts(s.runner.top()).contains("您好，请描述症状"));
        checkSendAndStatus(s, doctor, reopened);
    }

    private static void checkSendAndStatus(ChatSession s, LCIMConversation doctor, Activity chat) throws Exception {

        ((EditText) chat.findViewById(R.id.et_input)).setText("咳嗽三天了");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits for exactly one patient message before reading its text.
        s.waitFor(() -> sentBy(s.patientId).size() == 1);
        assertEquals("咳嗽三天了", sentBy(s.patientId).get(0).get("text"));

        chat.findViewById(R.id.btn_choose).performClick();
        chat.findViewById(R.id.ll_album).performClick();
        // Robolectric records the activity started for a result; receiveResult then delivers
        // picked() as the gallery's answer.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked());
        s.waitFor(() -> sentBy(s.patientId).size() == 2);
        // -2 is LeanCloud's typed image-message type.
        assertEquals(-2, sentBy(s.patientId).get(1).get("type"));

        // Tapping the picture opens the preview.
        RecyclerView list = chat.findViewById(R.id.list);
        // Three items in the list, so the picture sent last sits at adapter position 2.
        s.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Laying the list out at 1080×1920 binds its view holders; without a layout
        // findViewHolderForAdapterPosition has none to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ImagePreviewActivity.class, s.runner.run(java.time.Duration.ZERO).getClass());
        // Closing the preview and turning the runner brings the chat back to the top.
        s.runner.top().finish();
        s.runner.run(java.time.Duration.ZERO);

        // The store was emptied in ChatSession, so the only Consultation row is the one openChat
        // created.
        String consultationId = (String) LCStore.find("Consultation", row -> true).get(0).get("objectId");
        send(doctor, status(consultationId, "2"));
        // Status "2" must disable the input and show tv_chat; status "1" must enable the input
        // again.
        s.waitFor(() -> !chat.findViewById(R.id.et_input).isEnabled());
        assertTrue(chat.findViewById(R.id.tv_chat).isShown());
        send(doctor, status(consultationId, "1"));
        s.waitFor(() -> chat.findViewById(R.id.et_input).isEnabled());
    }

    private static void send(LCIMConversation conversation, LCIMMessage message) {
        // The callback ignores errors; results are seen only through the waits on screen and
        // store.
        conversation.sendMessage(message, new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {
            }
        });
    }

    private static LCIMMessage status(String consultationId, String status) {
        CmdAVIMMessage cmd = new CmdAVIMMessage();
        cmd.setText("咨询状态变更");
        // consultationId must match the Consultation row's objectId for the chat to apply the
        // command.
        cmd.getAttrs().put("consultationId", consultationId);
        cmd.getAttrs().put("consultationStatus", status);
        return cmd;
    }

    @Test
    public void complaintNeedsTextOrPicturesAndTakesAtMostFour() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ChatSession s = new ChatSession();
        // right_tv on the chat screen opens the complaint form, hosted in frag_container.
        openChat(s).findViewById(R.id.right_tv).performClick();
        Activity host = s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentFeedback);
        FragmentFeedback feedback = (FragmentFeedback) ChatSession.fragment(host);
        // Submitting with neither text nor pictures must only show the warning toast.
        host.findViewById(R.id.btn_submit).performClick();
        assertTrue(s.toasted("请输入投诉内容或者上传图片."));

        // Drains the intents recorded so far so the next poll sees only what add_pic starts.
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // the screens opened so far
        }
        for (int i = 0; i < 4; i++) {
            host.findViewById(R.id.add_pic).performClick();
            assertNotNull(shadowOf(host).getNextStartedActivityForResult());
            // The picture is fed straight to the fragment with request code 1.
            feedback.onActivityResult(1, Activity.RESULT_OK, picked());
            // Copied into an effectively final local so the lambda can capture it.
            int count = i + 1;
            s.waitFor(() -> ((RecyclerView) host.findViewById(R.id.list_pics)).getAdapter().getItemCount() == count);
        }
        // After four pictures add_pic is hidden and a click on it starts nothing.
        assertFalse(host.findViewById(R.id.add_pic).isShown());
        host.findViewById(R.id.add_pic).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());

        ((EditText) host.findViewById(R.id.et_content)).setText("回复太慢");
        host.findViewById(R.id.btn_submit).performClick();
        s.waitFor(() -> host.findViewById(R.id.tv_success).isShown());
        // The first Feedback row must keep the typed text in detail and all four pictures in pics.
        Map<String, Object> saved = LCStore.find("Feedback", row -> true).get(0);
        assertTrue(((String) saved.get("detail")).contains("回复太慢"));
        assertEquals(4, ((List<?>) saved.get("pics")).size());
    }
}
