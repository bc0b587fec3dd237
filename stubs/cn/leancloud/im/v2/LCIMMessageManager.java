// Stand-in for the LeanCloud IM SDK's message manager: the message handler and the typed message classes.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.annotation.LCIMMessageType;
import cn.leancloud.im.v2.messages.LCIMImageMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

import java.util.HashMap;
import java.util.Map;

public final class LCIMMessageManager {
    private static final Map<Integer, Class<? extends LCIMTypedMessage>> types = new HashMap<>();
    private static LCIMMessageHandler defaultHandler;

    static {
        // Only text and image messages are registered here, while the LeanCloud SDK also registers
        // its audio, video, location and file message types by default.
        registerLCIMMessageType(LCIMTextMessage.class);
        registerLCIMMessageType(LCIMImageMessage.class);
    }

    private LCIMMessageManager() {
    }

    public static synchronized void registerDefaultMessageHandler(LCIMMessageHandler handler) {
        defaultHandler = handler;
    }

    public static synchronized void registerLCIMMessageType(Class<? extends LCIMTypedMessage> messageClass) {
        types.put(messageClass.getAnnotation(LCIMMessageType.class).type(), messageClass);
    }

    static synchronized LCIMMessageHandler getHandler() {
        return defaultHandler;
    }

    /** A stored message as an instance of the class registered for its type (a plain message if none). */
    static LCIMMessage fromRow(Map<String, Object> row) {
        LCIMMessage message;
        Class<? extends LCIMTypedMessage> type;
        synchronized (LCIMMessageManager.class) {
            type = row.get("type") instanceof Number ? types.get(((Number) row.get("type")).intValue()) : null;
        }
        try {
            message = type == null ? new LCIMMessage() : type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        message.messageId = (String) row.get("objectId");
        message.conversationId = (String) row.get("conv");
        message.from = (String) row.get("from");
        message.timestamp = ((Number) row.get("createdAt")).longValue();
        message.read(row);
        return message;
    }
}
