// Stand-in for Luban's (top.zibin.luban) OnCompressListener, which Maven Central does not serve.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
