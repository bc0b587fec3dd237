// Stand-in for the LeanCloud IM SDK's callback LCIMConversationCallback: called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMException;

public abstract class LCIMConversationCallback {
    public abstract void done(LCIMException e);
}
