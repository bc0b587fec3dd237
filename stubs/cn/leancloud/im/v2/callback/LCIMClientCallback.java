// Stand-in for the LeanCloud IM SDK's callback LCIMClientCallback: called on the main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMException;

public abstract class LCIMClientCallback {
    public abstract void done(LCIMClient client, LCIMException e);
}
