// Stand-in for the LeanCloud IM SDK's conversation: messages kept in LCStore, delivered to the open clients of the other members.
package cn.leancloud.im.v2;

import cn.leancloud.LCStore;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LCIMConversation {
    private final LCIMClient client;
    private final String conversationId;
    private final List<String> members;

    @SuppressWarnings("unchecked")
    LCIMConversation(LCIMClient client, Map<String, Object> row) {
        this.client = client;
        this.conversationId = (String) row.get("objectId");
        this.members = new ArrayList<>((List<String>) row.get("m"));
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return members;
    }

    /** The newest message of the conversation, or null. */
    public LCIMMessage getLastMessage() {
        // Reads the store on every call, where the LeanCloud SDK returns the last message it has
        // cached for the conversation.
        List<LCIMMessage> last = history(Long.MAX_VALUE, 1);
        return last.isEmpty() ? null : last.get(0);
    }

    /**
     * Stores the message in LCStore and hands it on the main thread to each other member's client
     * open in this process, where the LeanCloud SDK sends it through its realtime server.
     */
    public void sendMessage(LCIMMessage message, LCIMConversationCallback callback) {
        LCIMClient.run(() -> {
            client.checkOpen();
            Map<String, Object> row = new LinkedHashMap<>();
            message.write(row);
            row.put("conv", conversationId);
            row.put("from", client.getClientId());
            row = LCStore.create("_Message", row);
            message.messageId = (String) row.get("objectId");
            message.conversationId = conversationId;
            message.from = client.getClientId();
            message.timestamp = ((Number) row.get("createdAt")).longValue();
            Map<String, Object> conversation = LCStore.update("_Conversation", conversationId, Collections.singletonMap("lm", message.timestamp));
            LCIMMessageHandler handler = LCIMMessageManager.getHandler();
            for (String member : members) {
                LCIMClient receiver = LCIMClient.openClient(member);
                if (handler != null && receiver != null && receiver != client) {
                    Map<String, Object> stored = row;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> handler.onMessage(LCIMMessageManager.fromRow(stored),
                            new LCIMConversation(receiver, conversation), receiver));
                }
            }
            return message;
        }, (result, e) -> callback.done(e));
    }

    public void queryMessages(int limit, LCIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /** Up to limit messages sent before the given time (the given message's own), oldest first. */
    public void queryMessages(String messageId, long timestamp, int limit, LCIMMessagesQueryCallback callback) {
        LCIMClient.run(() -> {
            client.checkOpen();
            return history(timestamp, limit);
        }, callback::done);
    }

    private List<LCIMMessage> history(long timestamp, int limit) {
        List<Map<String, Object>> rows = LCStore.find("_Message", row -> conversationId.equals(row.get("conv"))
                && ((Number) row.get("createdAt")).longValue() < timestamp);
        List<LCIMMessage> messages = new ArrayList<>();
        for (Map<String, Object> row : rows.subList(Math.max(0, rows.size() - limit), rows.size())) {
            messages.add(LCIMMessageManager.fromRow(row));
        }
        return messages;
    }
}
