// Stand-in for the LeanCloud SDK's empty result (cn.leancloud.types.LCNull).
package cn.leancloud.types;

public final class LCNull {
    private static final LCNull INSTANCE = new LCNull();

    private LCNull() {
    }

    public static LCNull getINSTANCE() {
        return INSTANCE;
    }
}
