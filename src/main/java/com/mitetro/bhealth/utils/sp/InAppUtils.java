/*
 * Lazily created singleton that reads and writes app flags in the SharedPreferences file "login",
 * opened with mode 0 (MODE_PRIVATE) from the application context. Setters use apply, which updates
 * the in-memory values at once and writes to disk in the background. Each getter returns a fixed
 * default until its setter is first called.
 */
package com.mitetro.bhealth.utils.sp;

import android.util.Log;

import com.mitetro.bhealth.app.App;

public class InAppUtils {

    /**
     * The stored value means "denied": isPermissionDenied reads it with a default of false, and
     * permissionDenied writes it.
     */
    private static final String PERMISSION_GRANTED = "permission_denied";

    private static final String MODE = "mode";

    private static final String LOGIN = "login";

    private static final String NEW_INSTALL = "new_install";

    private static final String AGREE_PRIVACY_POLICY = "agree_privacy_policy";

    private static final String IGNORED = "ignored";

    private static InAppUtils mInAppUtils;

    /**
     * Double-checked creation, so concurrent first callers share one instance.
     */
    public static InAppUtils get(){
        if (mInAppUtils == null){
            synchronized (InAppUtils.class){
                if (mInAppUtils == null){
                    mInAppUtils = new InAppUtils();
                }
            }
        }
        return mInAppUtils;
    }

    public boolean isPermissionDenied(){
        return App.getContext().getSharedPreferences(LOGIN,0).getBoolean(PERMISSION_GRANTED, false);
    }

    public void permissionDenied(boolean denied){
        App.getContext().getSharedPreferences(LOGIN,0).edit().putBoolean(PERMISSION_GRANTED, denied).apply();
    }

    public void saveLastMode(int mode){
        App.getContext().getSharedPreferences(LOGIN,0).edit().putInt(MODE,mode).apply();
        Log.i("TAG","update local mode state:"+mode);
    }

    public int getLastMode(){
        // Returns mode 1 when no mode has been saved yet.
        return App.getContext().getSharedPreferences(LOGIN,0).getInt(MODE, 1);
    }

    public boolean isNewInstalled(){
        // Stays true until newInstalled() writes false, and that call cannot reset it to true.
        return App.getContext().getSharedPreferences(LOGIN,0).getBoolean(NEW_INSTALL, true);
    }

    public void newInstalled(){
        App.getContext().getSharedPreferences(LOGIN,0).edit().putBoolean(NEW_INSTALL,false).apply();
    }

    public boolean isAgreePrivacyPolicy(){
        return App.getContext().getSharedPreferences(LOGIN,0).getBoolean(AGREE_PRIVACY_POLICY, false);
    }

    public void agreePrivacyPolicy(boolean agree){
        App.getContext().getSharedPreferences(LOGIN,0).edit().putBoolean(AGREE_PRIVACY_POLICY,agree).apply();
    }

    public boolean isIgnored(){
        return App.getContext().getSharedPreferences(LOGIN,0).getBoolean(IGNORED, false);
    }

    public void ignored(boolean ignored){
        App.getContext().getSharedPreferences(LOGIN,0).edit().putBoolean(IGNORED,ignored).apply();
    }
}
