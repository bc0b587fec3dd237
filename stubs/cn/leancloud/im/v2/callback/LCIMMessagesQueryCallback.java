// Stand-in for the LeanCloud IM SDK's callback LCIMMessagesQueryCallback: called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMException;
import java.util.List;

public abstract class LCIMMessagesQueryCallback {
    public abstract void done(List<LCIMMessage> messages, LCIMException e);
}
