// Stand-in for the LeanCloud IM SDK's error type (cn.leancloud.im.v2.LCIMException).
package cn.leancloud.im.v2;

import cn.leancloud.LCException;

public class LCIMException extends LCException {
    public LCIMException(int code, String message) {
        super(code, message);
    }

    public LCIMException(Throwable cause) {
        super(cause);
    }

    public static LCIMException wrapperException(Throwable e) {
        return e instanceof LCIMException ? (LCIMException) e : new LCIMException(e);
    }
}
