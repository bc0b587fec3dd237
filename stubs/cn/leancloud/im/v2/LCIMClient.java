// Stand-in for the LeanCloud IM SDK's client (cn.leancloud.im.v2.LCIMClient): one per id in this process.
package cn.leancloud.im.v2;

import cn.leancloud.LCStore;
import cn.leancloud.LeanCloud;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.functions.BiConsumer;

public class LCIMClient {
    private static final Map<String, LCIMClient> clients = new HashMap<>();
    private final String clientId;
    private volatile boolean opened;

    private LCIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized LCIMClient getInstance(String clientId) {
        return clients.computeIfAbsent(clientId, LCIMClient::new);
    }

    /** The open client with this id, or null: only open clients receive messages. */
    static synchronized LCIMClient openClient(String clientId) {
        LCIMClient client = clients.get(clientId);
        return client != null && client.opened ? client : null;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(LCIMClientCallback callback) {
        // Opening only sets this flag, and closing clears it; unlike the SDK, no connection to an
        // IM server is made or dropped.
        run(() -> {
            opened = true;
            return this;
        }, callback::done);
    }

    public void close(LCIMClientCallback callback) {
        run(() -> {
            opened = false;
            return this;
        }, callback::done);
    }

    /** The client's id joins the members; a unique conversation with the same members is reused. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique, LCIMConversationCreatedCallback callback) {
        run(() -> {
            checkOpen();
            List<String> all = new ArrayList<>(members);
            if (!all.contains(clientId)) {
                all.add(clientId);
            }
            synchronized (LCStore.class) {
                if (isUnique) {
                    List<Map<String, Object>> rows = LCStore.find("_Conversation", row -> Boolean.TRUE.equals(row.get("unique"))
                            && new HashSet<>((List<?>) row.get("m")).equals(new HashSet<>(all)));
                    if (!rows.isEmpty()) {
                        return new LCIMConversation(this, rows.get(0));
                    }
                }
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("name", name);
                fields.put("m", all);
                fields.put("c", clientId);
                fields.put("tr", isTransient);
                fields.put("unique", isUnique);
                fields.put("attr", attributes == null ? new HashMap<>() : attributes);
                return new LCIMConversation(this, LCStore.create("_Conversation", fields));
            }
        }, callback::done);
    }

    public LCIMConversationsQuery getConversationsQuery() {
        return new LCIMConversationsQuery(this);
    }

    void checkOpen() throws LCIMException {
        if (!opened) {
            throw new LCIMException(4210, "client is not open: " + clientId);
        }
    }

    /** Runs the work on an io thread and calls back on the main thread. */
    static <T> void run(Callable<T> work, BiConsumer<T, LCIMException> done) {
        LeanCloud.background(work).subscribe(result -> done.accept(result, null),
                e -> done.accept(null, LCIMException.wrapperException(e)));
    }
}
