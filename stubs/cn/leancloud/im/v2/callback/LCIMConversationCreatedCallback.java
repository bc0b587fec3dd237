// Stand-in for the LeanCloud IM SDK's callback LCIMConversationCreatedCallback: called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;

public abstract class LCIMConversationCreatedCallback {
    public abstract void done(LCIMConversation conversation, LCIMException e);
}
