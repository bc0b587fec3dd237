// Stand-in for the LeanCloud IM SDK's text message (type -1).
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.LCIMTypedMessage;
import cn.leancloud.im.v2.annotation.LCIMMessageType;

import java.io.IOException;
import java.util.Map;

@LCIMMessageType(type = -1)
public class LCIMTextMessage extends LCIMTypedMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void write(Map<String, Object> row) throws IOException {
        super.write(row);
        row.put("text", text);
    }

    @Override
    protected void read(Map<String, Object> row) {
        super.read(row);
        text = (String) row.get("text");
    }
}
