/*
 * Shows and sends messages in a doctor consultation chat. initViews reads the ChatParams extra
 * built by createIntent, sets up the adapter, applies the open or closed state and queries
 * history, and pull to refresh adds older pages at the front. Text is sent directly. Pictures from
 * the album or camera arrive in onActivityResult, are compressed, sent and added to the list.
 * Incoming messages arrive over EventBus between the register call in initViews and the unregister
 * call in onDestroy. A layout listener keeps the attachment panel and the keyboard from showing
 * together.
 */
package com.mitetro.bhealth.ui.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.LCIMImageMessage;

import com.mitetro.bhealth.adapter.ChartItemAdapter;
import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.bean.ChatParams;
import com.mitetro.bhealth.bean.event.IMMsgEvent;
import com.mitetro.bhealth.bean.server.CmdAVIMMessage;
import com.mitetro.bhealth.common.keyboard.SoftSwitchListener;
import com.mitetro.bhealth.ring.utils.FileUtils;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.ring.view.ImagePreviewActivity;
import com.mitetro.bhealth.utils.AVIMClientInstance;
import com.mitetro.bhealth.utils.CameraUtils;
import com.mitetro.bhealth.utils.ImageUtils;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.ActivityChatBinding;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

/**
 * Chat with a doctor in the conversation the caller created last
 * (AVIMClientInstance.getCurrentConversation). Status "2" (ended) or an invalid consultation
 * closes the input; a command message for this consultation can change the status.
 */
public class ChatActivity extends BaseActivity<ActivityChatBinding> implements SoftSwitchListener {

    private static final String TAG = "ChatActivity";
    private static final int REQUEST_PICK = 1;
    /**
     * REQUEST_TAKE is used both for the camera permission request and for the camera activity
     * result.
     */
    private static final int REQUEST_TAKE = 2;

    /**
     * Set in initViews from the intent extra; command messages update its status.
     */
    private ChatParams chatParams;
    private ChartItemAdapter adapter;
    /**
     * The file the camera writes to, kept so onActivityResult can send it; null until takePicture
     * runs.
     */
    private File takeFile;
    /**
     * The last keyboard state the layout listener saw, so switchTo runs only when it changes.
     */
    private boolean keyboardOpen;

    public static void start(Context context, long startAt, long endAt, String doctorName,
                             String consultationId, boolean isOld, String status,
                             boolean isInvalid, String doctorAvatar) {
        context.startActivity(createIntent(context, startAt, endAt, doctorName, consultationId,
                isOld, status, isInvalid, doctorAvatar));
    }

    /**
     * The result carries nothing; callers only refresh on return.
     */
    public static void startF(Fragment fragment, long startAt, long endAt, String doctorName,
                              String consultationId, boolean isOld, int requestCode, String status,
                              boolean isInvalid, String doctorAvatar) {
        fragment.startActivityForResult(createIntent(fragment.requireContext(), startAt, endAt,
                doctorName, consultationId, isOld, status, isInvalid, doctorAvatar), requestCode);
    }

    /**
     * All arguments travel as one Parcelable ChatParams under "chatParams", the key initViews
     * reads back.
     */
    private static Intent createIntent(Context context, long startAt, long endAt, String doctorName,
                                       String consultationId, boolean isOld, String status,
                                       boolean isInvalid, String doctorAvatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatParams", new ChatParams(doctorName, startAt, endAt, isOld, status,
                isInvalid, doctorAvatar, consultationId));
        return intent;
    }

    @Override
    public ActivityChatBinding getViewBinding() {
        return ActivityChatBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightMode(this);
        // The extra must be present, because chatParams is used on the next line and in
        // showStatus.
        chatParams = getIntent().getParcelableExtra("chatParams");
        viewBinding.titleBar.setCenterTitle(chatParams.getDoctor_name());
        adapter = new ChartItemAdapter();
        adapter.setDoctorAvatar(chatParams.getDoctor_avatar());
        viewBinding.list.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.list.setAdapter(adapter);
        viewBinding.refreshLayout.setEnableLoadMore(false);
        // Must come after chatParams is read, since the state depends on it.
        showStatus();
        // Registered only after chatParams and adapter are set, because onIMMsgEvent uses both.
        EventBus.getDefault().register(this);
        // On error the list stays as it is and only a log line is written; on success the messages
        // are appended and the list scrolls to the last row.
        AVIMClientInstance.getInstance().queryHistoty(new LCIMMessagesQueryCallback() {
            @Override
            public void done(List<LCIMMessage> messages, LCIMException e) {
                if (e != null) {
                    Log.i(TAG, "query history error:" + e);
                    return;
                }
                adapter.appendAVIMMessages(messages);
                scrollToBottom();
            }
        });
    }

    @Override
    public void setListener() {
        viewBinding.titleBar.setOnTitleBarListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onLeftIvClick() {
                finish();
            }

            @Override
            public void onRightTvClick() {
                FragmentFeedback.Companion.start(ChatActivity.this, chatParams.getConsultationId());
            }
        });
        // Pulling down loads the page before the oldest message shown.
        viewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // One callback serves both query paths below.
            LCIMMessagesQueryCallback callback = new LCIMMessagesQueryCallback() {
                @Override
                public void done(List<LCIMMessage> messages, LCIMException e) {
                    // Runs on every outcome, so the refresh indicator always stops.
                    viewBinding.refreshLayout.finishRefresh();
                    // An error or an empty page leaves the list unchanged.
                    if (e == null && messages != null && !messages.isEmpty()) {
                        // The page goes in front in its own order; every position shifts, so the
                        // whole list is refreshed.
                        adapter.getMessages().addAll(0, messages);
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            // With no message shown there is no anchor, so the plain history query is used.
            if (adapter.getMessages().isEmpty()) {
                AVIMClientInstance.getInstance().queryHistoty(callback);
            } else {
                AVIMClientInstance.getInstance().queryHistotyByMessage(adapter.getMessages().get(0), callback);
            }
        });
        adapter.setOnMessageClickListener((view, message) -> {
            if (message instanceof LCIMImageMessage) {
                LCIMImageMessage imageMessage = (LCIMImageMessage) message;
                // A non-empty local file path is preferred; otherwise the file URL is opened.
                ImagePreviewActivity.start(this, TextUtils.isEmpty(imageMessage.getLocalFilePath())
                        ? imageMessage.getFileUrl() : imageMessage.getLocalFilePath());
            }
        });
        viewBinding.btnSend.setOnClickListener(v -> sendText());
        // Toggles the panel; opening it hides the keyboard first, so the two never show at once.
        viewBinding.btnChoose.setOnClickListener(v -> {
            if (viewBinding.conPanel.getVisibility() == View.VISIBLE) {
                viewBinding.conPanel.setVisibility(View.GONE);
            } else {
                hideKeyboard();
                viewBinding.conPanel.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the input closes the panel, since the keyboard takes its place.
        viewBinding.etInput.setOnClickListener(v -> viewBinding.conPanel.setVisibility(View.GONE));
        viewBinding.llAlbum.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        });
        viewBinding.llTakePic.setOnClickListener(v -> {
            // Without camera permission it asks for it, and onRequestPermissionsResult takes the
            // picture once checkCamera passes.
            if (!CameraUtils.INSTANCE.checkCamera(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE);
                return;
            }
            takePicture();
        });
        // The visible frame shrinks by the keyboard's height while it is open. The panel takes
        // that height, so switching between the two keeps the input bar in place.
        View root = viewBinding.getRoot();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // The height hidden below the visible frame; a root of 2000 px and a frame bottom of
            // 1200 give 800.
            int keyboardHeight = root.getRootView().getHeight() - rect.bottom;
            // Only a gap larger than a quarter of the root counts as the keyboard; 800 > 2000 / 4
            // = 500 is open, while a smaller gap is not.
            boolean isOpen = keyboardHeight > root.getRootView().getHeight() / 4;
            if (isOpen) {
                viewBinding.conPanel.refreshHeight(keyboardHeight);
            }
            // Layout callbacks fire often, so switchTo is called only when the state flips.
            if (isOpen != keyboardOpen) {
                keyboardOpen = isOpen;
                switchTo(isOpen);
            }
        });
    }

    /**
     * Only opening acts, by hiding the panel; closing leaves the panel as it is.
     */
    @Override
    public void switchTo(boolean isOpen) {
        if (isOpen) {
            viewBinding.conPanel.setVisibility(View.GONE);
        }
    }

    private void showStatus() {
        // Invalid or status "2" means closed; calling equals on the literal also handles a null
        // status.
        boolean closed = chatParams.isInvalid() || "2".equals(chatParams.getStatus());
        viewBinding.tvChat.setVisibility(closed ? View.VISIBLE : View.GONE);
        viewBinding.etInput.setEnabled(!closed);
        viewBinding.btnSend.setEnabled(!closed);
        viewBinding.btnChoose.setEnabled(!closed);
        // Hiding the keyboard and panel leaves no open input once the consultation is closed.
        if (closed) {
            hideKeyboard();
            viewBinding.conPanel.setVisibility(View.GONE);
        }
    }

    private void scrollToBottom() {
        // An empty adapter has no position to scroll to.
        if (adapter.getItemCount() > 0) {
            viewBinding.list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void sendText() {
        // Trimmed first, so whitespace-only input sends nothing.
        String text = viewBinding.etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The input is cleared and the row added only after the send succeeds; on failure the text
        // stays in the field.
        AVIMClientInstance.getInstance().sendTextMsg(text, new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {
                if (e != null) {
                    Log.i(TAG, "send text error:" + e);
                    toast(R.string.send_text_msg_failure);
                    return;
                }
                viewBinding.etInput.setText("");
                adapter.addTextMsg(text);
                scrollToBottom();
            }
        });
    }

    private void takePicture() {
        // The app's own pictures directory; naming each file by the current milliseconds gives
        // every shot a new file.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        takeFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(this, takeFile.getAbsolutePath()));
        // Lets the camera app write to the URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE);
    }

    /**
     * The compressed copy is sent; the row shows the original, since the cache is cleared after
     * sending.
     */
    private void sendPicture(String path) {
        // The progress dialog covers compression and sending; the send callback and the
        // compression error both dismiss it.
        showProgressDialog(null);
        ImageUtils.getInstance().compose(path, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is what gets sent.
                AVIMClientInstance.getInstance().sendPictureMsg(file.getPath(), new LCIMConversationCallback() {
                    @Override
                    public void done(LCIMException e) {
                        dismissProgressDialog();
                        // The cache is cleared whether or not the send succeeded.
                        ImageUtils.getInstance().deleteCacheFile();
                        if (e != null) {
                            Log.i(TAG, "send picture error:" + e);
                            toast(R.string.send_text_msg_failure);
                            return;
                        }
                        adapter.addPictureMsg(path);
                        scrollToBottom();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "compress error:" + e);
                // A compression failure shows no toast and sends nothing.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults; if it was denied, nothing
        // happens.
        if (requestCode == REQUEST_TAKE && CameraUtils.INSTANCE.checkCamera(this)) {
            takePicture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Once a picture is chosen, the panel closes.
        viewBinding.conPanel.setVisibility(View.GONE);
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            // If no file comes back for the picked URI, nothing is sent.
            File file = CameraUtils.INSTANCE.getFileByUri(this, data.getData());
            if (file != null) {
                sendPicture(file.getPath());
            }
        } else if (requestCode == REQUEST_TAKE && takeFile != null) {
            sendPicture(takeFile.getPath());
        }
    }

    /**
     * Messages of other conversations are left to MainActivity's notification. A command message
     * for this consultation carries its new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMsgEvent(IMMsgEvent event) {
        LCIMConversation current = AVIMClientInstance.getInstance().getCurrentConversation();
        if (current == null || event.getAVIMConversation() == null
                || !current.getConversationId().equals(event.getAVIMConversation().getConversationId())) {
            return;
        }
        LCIMMessage message = event.getAVIMMessage();
        if (message instanceof CmdAVIMMessage) {
            CmdAVIMMessage cmd = (CmdAVIMMessage) message;
            // The status changes only when the consultation IDs match; TextUtils.equals treats two
            // nulls as equal.
            if (TextUtils.equals(cmd.getConsultationId(), chatParams.getConsultationId())) {
                chatParams.setStatus(cmd.getConsultationStatus());
                showStatus();
            }
        }
        // Every message of this conversation, command messages included, is appended.
        adapter.appendAVIMMessage(message);
        scrollToBottom();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
