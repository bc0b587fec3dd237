// Stand-in for the LeanCloud IM SDK's typed message: a message type number and custom attributes.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.annotation.LCIMMessageType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LCIMTypedMessage extends LCIMMessage {
    private Map<String, Object> attrs = new HashMap<>();

    public int getMessageType() {
        LCIMMessageType type = getClass().getAnnotation(LCIMMessageType.class);
        return type == null ? 0 : type.type();
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    @Override
    protected void write(Map<String, Object> row) throws IOException {
        row.put("type", getMessageType());
        row.put("attrs", new HashMap<>(attrs));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void read(Map<String, Object> row) {
        if (row.get("attrs") instanceof Map) {
            attrs = new HashMap<>((Map<String, Object>) row.get("attrs"));
        }
    }
}
