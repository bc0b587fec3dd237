// Stand-in for the LeanCloud IM SDK's conversation query: the client's conversations, latest first.
package cn.leancloud.im.v2;

import cn.leancloud.LCQuery;
import cn.leancloud.LCStore;
import cn.leancloud.im.v2.callback.LCIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LCIMConversationsQuery {
    private static final int DEFAULT_LIMIT = 10;
    private final LCIMClient client;

    LCIMConversationsQuery(LCIMClient client) {
        this.client = client;
    }

    /** The store has no cache: every query reads it. */
    public void setQueryPolicy(LCQuery.CachePolicy policy) {
    }

    public void findInBackground(LCIMConversationQueryCallback callback) {
        LCIMClient.run(() -> {
            client.checkOpen();
            // Reads the store directly, most recently updated first, where the SDK queries the
            // server and may answer from its cache.
            List<Map<String, Object>> rows = LCStore.find("_Conversation", row -> ((List<?>) row.get("m")).contains(client.getClientId()));
            rows.sort((a, b) -> Long.compare(((Number) b.get("updatedAt")).longValue(), ((Number) a.get("updatedAt")).longValue()));
            List<LCIMConversation> conversations = new ArrayList<>();
            for (Map<String, Object> row : rows.subList(0, Math.min(DEFAULT_LIMIT, rows.size()))) {
                conversations.add(new LCIMConversation(client, row));
            }
            return conversations;
        }, callback::done);
    }
}
