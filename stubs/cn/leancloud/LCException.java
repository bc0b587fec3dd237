// Stand-in for the LeanCloud SDK's error type (cn.leancloud.LCException): a code and a message.
package cn.leancloud;

public class LCException extends Exception {
    private final int code;

    public LCException(int code, String message) {
        super(message);
        this.code = code;
    }

    public LCException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = cause instanceof LCException ? ((LCException) cause).getCode() : 999;
    }

    public int getCode() {
        return code;
    }
}
