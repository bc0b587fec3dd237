/*
 * Wraps one instant-messaging client for the current patient in a lazily created singleton and
 * keeps the single conversation the chat screens use. login opens the client, sets the isLogin
 * flag and then registers for push. createConversation logs in first when needed, creates a
 * conversation with one doctor, retries once on failure and stores the result. The query and send
 * methods all act on that stored conversation and, when there is none, report a wrapped
 * NullPointerException through their callback. logout clears the flag and the singleton, so the
 * next getInstance builds a client for whoever is logged in then.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.leancloud.LCInstallation;
import cn.leancloud.LCQuery;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMConversationsQuery;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;
import cn.leancloud.im.v2.callback.LCIMConversationQueryCallback;
import cn.leancloud.im.v2.callback.LCIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.LCIMImageMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;
import cn.leancloud.push.PushService;

import com.mitetro.bhealth.adapter.ConsultationAdpater;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.ui.main.view.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClientInstance {
  /**
   * Set only by the createConversation callbacks and nulled after a failed retry; read by the
   * history and send methods.
   */
  private LCIMConversation conversation;
  private String TAG = "AVIMClientInstance";

  /**
   * Volatile so a value written inside a client callback is seen by later calls made from another
   * thread.
   */
  private volatile boolean isLogin = false;

  /**
   * Page size for every history query: at most 100 messages per call.
   */
  public static final int PAGE_COUNT = 100;

  /**
   * Double-checked locking in getInstance relies on this being volatile, so no thread sees a
   * partly built instance.
   */
  private static volatile AVIMClientInstance instance;
  private LCIMClient client;
  private LCIMMessage message;

  private AVIMClientInstance() {
    // The client is keyed by the patient id read at construction, so this instance serves only
    // that patient until logout drops it.
    client = LCIMClient.getInstance(UserLab.get().getPatientId());
  }

  public static AVIMClientInstance getInstance() {
    if (instance == null) {
      synchronized (AVIMClientInstance.class) {
        if (instance == null) {
          instance = new AVIMClientInstance();
        }
      }
    }
    return instance;
  }

    /**
     * 开启消息推送
     */
    private void startPushService(Context context) {
        // Tapping a notification opens MainActivity; the push channel subscribed to is the user
        // id, not the patient id.
        PushService.setDefaultPushCallback(context, MainActivity.class);
        PushService.subscribe(context, UserLab.get().getUserId(), MainActivity.class);
        // The third argument runs when the save completes and starts one more background save
        // whose result is not observed.
        LCInstallation.getCurrentInstallation().saveInBackground().subscribe(
                object -> Log.d(TAG, "startPushService success"),
                e -> Log.d(TAG, "startPushService failure:" + LCIMException.wrapperException(e).getMessage()),
                () -> LCInstallation.getCurrentInstallation().saveInBackground());

    }
  /**
   * 创建对话，获取对话实例，失败时重试一次
   */
  public void createConversation(final String doctorId, final OnCreateConversationListener callback) {
    // A null or empty doctor id fails at once through the callback without touching the client.
    if (TextUtils.isEmpty(doctorId)) {
      if (callback != null) {
        callback.createConversationError(new NullPointerException("objectId is empty"));
      }
      return;
    }
    if (isLogin) {
      android.util.Log.i(TAG, "doctorId:" + doctorId);
      // The member list holds only the doctor id.
      client.createConversation(Collections.singletonList(doctorId), "聊天", null, false, true,
          new LCIMConversationCreatedCallback() {

            @Override
            public void done(LCIMConversation conversation, LCIMException e) {
              if (e == null) {
                Log.i(TAG, "create conversation success:" + conversation.getConversationId());
                AVIMClientInstance.this.conversation = conversation;
                if (callback != null) {
                  callback.createConversationSuccess();
                }
              } else {
                // One retry with the same arguments; a second failure clears the stored
                // conversation and reports that error.
                Log.i(TAG, "create conversation error:" + e + " start retry");
                client.createConversation(Collections.singletonList(doctorId), "聊天", null, false,  true,
                    new LCIMConversationCreatedCallback() {

                      @Override
                      public void done(LCIMConversation conversation, LCIMException e) {
                        if (e == null) {
                          Log.i(TAG, "retry create conversation success:" + conversation.getConversationId());
                          AVIMClientInstance.this.conversation = conversation;
                          if (callback != null) {
                            callback.createConversationSuccess();
                          }
                        } else {
                          // Clearing it makes later queries and sends fail at once instead of
                          // using an earlier conversation.
                          AVIMClientInstance.this.conversation = null;
                            if (callback != null) {
                              callback.createConversationError(e);
                            }
                            Log.i(TAG, "retry create conversation error:" + e);
                        }
                      }
                    });
              }
            }
          });
    } else {
      // When not logged in, login runs first and then the same create-and-retry steps; a login
      // failure goes straight to the callback without any create attempt.
      login(new OnLoginImListener() {
        @Override
        public void onLoginImSuccess() {
            client.createConversation(Collections.singletonList(doctorId), "聊天", null, false,  true,
                    new LCIMConversationCreatedCallback() {

                      @Override
                      public void done(LCIMConversation conversation, LCIMException e) {
                        if (e == null) {
                          Log.i(TAG, "create conversation success:" + conversation.getConversationId());
                          AVIMClientInstance.this.conversation = conversation;
                          if (callback != null) {
                            callback.createConversationSuccess();
                          }
                        } else {
                          Log.i(TAG, "create conversation error:" + e + " start retry");
                          client.createConversation(Collections.singletonList(doctorId), "聊天", null, false,  true,
                              new LCIMConversationCreatedCallback() {

                                @Override
                                public void done(LCIMConversation conversation, LCIMException e) {
                                  if (e == null) {
                                    Log.i(TAG, "retry create conversation success:" + conversation.getConversationId());
                                    AVIMClientInstance.this.conversation = conversation;
                                    if (callback != null) {
                                      callback.createConversationSuccess();
                                    }
                                  } else {
                                    AVIMClientInstance.this.conversation = null;
                                    if (callback != null) {
                                      callback.createConversationError(e);
                                    }
                                    Log.i(TAG, "retry create conversation error:" + e);
                                  }
                                }
                              });
                        }
                      }
                    });

        }

            @Override
            public void onLoginImError(Throwable e) {
                if (callback != null) {
                    callback.createConversationError(e);
                }
            }
        });
    }
  }

  public LCIMConversation getCurrentConversation() {
      return conversation;
  }

  public boolean isLogin() {
    return isLogin;
  }

  /**
   * Each call opens the client again. On success isLogin is set before the listener runs, so code
   * called from the listener sees the client as logged in, and push registration starts only after
   * the listener returns.
   */
  public void login(final OnLoginImListener callback) {
    client.open(new LCIMClientCallback() {
      @Override
      public void done(LCIMClient client, LCIMException e) {
        // 成功登录
        if (e == null) {
          App.setAvimCanUse(true);
          isLogin = true;
          if (callback != null) {
            callback.onLoginImSuccess();
          }
            Log.i(TAG, "login im success");
            startPushService(App.getContext());
        } else {
          isLogin = false;
          if (callback != null) {
            callback.onLoginImError(e);
          }
          Log.i(TAG, "login im error:" + e);
        }
      }
    });
  }

  /**
   * Does nothing unless logged in. The close result is only logged; the next getInstance() binds
   * the client of the user who logs in next.
   */
  public void logout() {
    if (isLogin) {
      isLogin = false;
      // Dropping the singleton before close means later getInstance calls build a fresh client
      // even while this close is still pending.
      instance = null;
      client.close(new LCIMClientCallback() {
        @Override
        public void done(LCIMClient avimClient, LCIMException e) {
          if (e == null) {
            Log.i(TAG, "logout success");
          } else {
            Log.i(TAG, "logout error:" + e.getMessage());
          }
        }
      });
    }
  }

  /**
   * 历史消息
   */
  public void queryHistoty(final LCIMMessagesQueryCallback callback) {
    // With no conversation the callback gets a null list and the error at once, on the calling
    // thread.
    if (conversation == null) {
        callback.done(null, new LCIMException(new NullPointerException("can't find message")));
    } else {
      conversation.queryMessages(PAGE_COUNT, callback);
    }
  }

  /**
   * Same paging as queryHistotyByMessage, but anchored only on the timestamp, with the message id
   * left empty.
   */
  public void queryHistoty(long timeStamp, final LCIMMessagesQueryCallback callback) {
    if (conversation == null) {
        callback.done(null, new LCIMException(new NullPointerException("can't find message")));
    } else {
      conversation.queryMessages("", timeStamp, PAGE_COUNT, callback);
    }
  }

  /**
   * 指定消息之前的历史消息
   */
  public void queryHistotyByMessage(final LCIMMessage message, final LCIMMessagesQueryCallback callback) {
    if (conversation == null) {
        callback.done(null, new LCIMException(new NullPointerException("can't find message")));
    } else {
      // Paging uses both the id and the timestamp of the given message, so the message must not be
      // null.
      conversation.queryMessages(message.getMessageId(), message.getTimestamp(), PAGE_COUNT, callback);
    }
  }

  /**
   * Maps each conversation's member list to its last message, fetched from the network with the
   * cache bypassed, and passes the map to the adapter only when it has an entry. For example,
   * three conversations, one without a last message, give two entries; two conversations with
   * equal member lists keep only the later one.
   */
  public void queryLastMessage(final ConsultationAdpater adapter) {
    final Map<List<String>, LCIMMessage> messages = new HashMap<>();
    // The field is reused as the loop's temporary for each conversation's last message.
    message = null;
    LCIMConversationsQuery conversationsQuery = client.getConversationsQuery();
    conversationsQuery.setQueryPolicy(LCQuery.CachePolicy.NETWORK_ONLY);
    conversationsQuery.findInBackground(new LCIMConversationQueryCallback() {
      @Override
      public void done(List<LCIMConversation> list, LCIMException e) {
        // A null or empty list is only logged, and the exception e is not inspected.
        if (list != null && list .size() > 0) {
            for(LCIMConversation cons : list) {
                message = cons.getLastMessage();
                    if (message != null) {
                        messages.put(cons.getMembers(), message);
                    }
            }
          if(messages.size() > 0) {
              adapter.notifiyLastMessage(messages);
          }
        } else {
          Log.i(TAG, "can't find conversations");
        }
      }
    });
  }

  public void sendTextMsg(String msg, LCIMConversationCallback callback) {
    if (conversation == null) {
        // The callback must not be null; the error is delivered at once, on the calling thread.
        callback.done(new LCIMException(new NullPointerException("can't find conversation")));
      return;
    }
    LCIMTextMessage textMessage = new LCIMTextMessage();
    textMessage.setText(msg);
    conversation.sendMessage(textMessage, callback);
  }

  public void sendPictureMsg(String path, LCIMConversationCallback callback) {
    if (conversation == null) {
        callback.done(new LCIMException(new NullPointerException("can't find conversation")));
      return;
    }
    try {
        // Building the image message reads the file at path; a failure there is wrapped and passed
        // to the callback instead of being sent.
        LCIMImageMessage imgMessage = new LCIMImageMessage(path);
      conversation.sendMessage(imgMessage, callback);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
        callback.done(new LCIMException(e));
    } catch (IOException e) {
      e.printStackTrace();
        callback.done(new LCIMException(e));
    }
  }

  /**
   * Changes the flag without opening or closing the client.
   */
  public void setLogin(boolean isLogin) {
    this.isLogin = isLogin;
  }

  /**
   * 登录即时通讯监听器
   */
  public interface OnLoginImListener {
    /**
     * Called after isLogin is set to true and before push registration starts.
     */
    void onLoginImSuccess();

    void onLoginImError(Throwable e);
  }

  /**
   * 创建对话监听器
   */
  public interface OnCreateConversationListener {
    void createConversationSuccess();

    /**
     * Receives a login failure, the retry's error, or a NullPointerException for an empty doctor
     * id.
     */
    void createConversationError(Throwable e);
  }

}
