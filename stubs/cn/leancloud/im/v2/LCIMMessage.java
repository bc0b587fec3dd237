// Stand-in for the LeanCloud IM SDK's message (cn.leancloud.im.v2.LCIMMessage).
package cn.leancloud.im.v2;

import java.io.IOException;
import java.util.Map;

public class LCIMMessage {
    protected String conversationId;
    protected String from;
    protected long timestamp;
    protected String messageId;

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    /** Writes the message's own content into its stored row (run on a background thread). */
    protected void write(Map<String, Object> row) throws IOException {
    }

    /** Reads the message's own content from its stored row. */
    protected void read(Map<String, Object> row) {
    }
}
