package com.mitetro.bhealth.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 对activity进行集中管理，方便退出应用程序时统一结束
 */
public class ActivityManager {

    private static final String TAG = "ActivityManager";

    private static ActivityManager mActivityManager; //定义一个ActivityManager对象
    private List<Activity> mStackActivities; //保存已添加的Activity，退出时批量结束

    private ActivityManager() {
        mStackActivities = new ArrayList<>();
    }

    /**
     * 获得当前ActivityManager的单例对象
     *
     * @return 返回创建的ActivityManager 单例对象
     */
    public static ActivityManager get() {
        if (mActivityManager == null) {
            synchronized (ActivityManager.class) {
                if (mActivityManager == null) {
                    mActivityManager = new ActivityManager();
                }
            }
        }
        return mActivityManager;
    }

    /**
     * 将带有当前context参数的acitivity添加到栈对象里面
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // A null activity is ignored. Duplicates are not checked, so the same activity can be
        // added twice.
        if (activity == null) {
            return;
        }
        Log.d(TAG, "add activity:" + activity.getClass().getSimpleName());
        mStackActivities.add(activity);
    }

    /**
     * Finishes every tracked activity that is not already finishing, then empties the list, so
     * isAlive becomes false.
     */
    public void clear() {
        synchronized (this) {
            for (Activity ac : mStackActivities) {
                if (ac != null && !ac.isFinishing()) {
                    Log.d(TAG, String.format("delete activity:%s", ac.getClass().getName()));
                    ac.finish();
                }
            }
            mStackActivities.clear();
        }
    }

    /**
     * 从栈中移除掉context参数的activity，同时finish掉该activity
     *
     * @param activity
     */
    public void delete(Activity activity) {
        if (activity == null) {
            return;
        }
        // The activity is finished even when it was not tracked, unless it is already being
        // destroyed: one destroyed without finishing (a configuration change) shares its token with
        // the activity that replaces it. The remove result is only logged.
        final boolean res = mStackActivities.remove(activity);
        Log.d(TAG, String.format("res:%b", res));
        if (!activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 退出应用 清空 所有Activity资源,同时退出
     */
    public void exit() {
        clear();
        // finish() only requests closing. System.exit then ends the process at once.
        System.exit(0);
    }

    /**
     * 结束 指定类名的 Activity
     */
    public void finishActivity(Class<? extends Activity> claz) {
        // Matches on the simple class name and finishes only the first match, which stays in the
        // list.
        for (Activity ac : mStackActivities) {
            if (ac.getClass().getSimpleName().equals(claz.getSimpleName())) {
                ac.finish();
                return;
            }
        }
    }

    /**
     * 获取当前还有没有activity 在栈中
     *
     * @return 返回是true 或者false
     */
    public boolean isAlive() {
        return mStackActivities != null && mStackActivities.size() > 0;
    }


    /**
     * 判断是否存在指定的Activity
     *
     * @param cls
     * @return true 存在, false  不存在
     */
    public boolean isExist(Class<? extends Activity> cls) {
        // Compares simple names, so classes in different packages with the same name count as
        // present.
        for (Activity ac : mStackActivities) {
            if (ac.getClass().getSimpleName().equals(cls.getSimpleName())) {
                return true;
            }
        }
        return false;
    }


}
