// Stand-in for the LeanCloud IM SDK's message handler: receives the messages sent to an open client in this process.
package cn.leancloud.im.v2;

public class LCIMMessageHandler {
    public void onMessage(LCIMMessage message, LCIMConversation conversation, LCIMClient client) {
    }

    public void onMessageReceipt(LCIMMessage message, LCIMConversation conversation, LCIMClient client) {
    }
}
