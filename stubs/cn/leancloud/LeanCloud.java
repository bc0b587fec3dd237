// Stand-in for the LeanCloud SDK's entry point (cn.leancloud.LeanCloud) over the in-process LCStore.
package cn.leancloud;

import android.content.Context;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class LeanCloud {
    private LeanCloud() {
    }

    /** The server url is where the files saved through LCFile are served from. */
    public static void initialize(Context context, String appId, String appKey, String serverUrl) {
        LCStore.setServerUrl(serverUrl);
    }

    /** Runs the work on an io thread and delivers on the main thread, as the Android SDK does. */
    public static <T> Observable<T> background(Callable<T> work) {
        return Observable.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
