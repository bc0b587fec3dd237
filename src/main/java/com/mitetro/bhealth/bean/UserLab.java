/*
 * Reads fields of the locally stored user record and substitutes fallback values when DBManager
 * has no user. Each getter calls DBManager.getInstance().getUser() itself and keeps no copy, so
 * successive calls see whatever record is stored at that moment. The class holds no state besides
 * its lazily created singleton, reached through get(). With no user, most getters fall back to "",
 * 0 or false, while the three SpO2 alert settings fall back to 120, 900 and 85.
 */
package com.mitetro.bhealth.bean;

import android.text.TextUtils;

import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.db.LocalUserEntity;

public class UserLab {
    /**
     * Single shared instance, created on the first call to get().
     */
    private static UserLab mUserLab;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserLab get() {
        if (mUserLab == null) {
            synchronized (UserLab.class) {
                if (mUserLab == null) {
                    mUserLab = new UserLab();
                }
            }
        }
        return mUserLab;
    }

    public String getAvatar() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getAvatar();
    }

    public String getBirthday() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getBirthday();
    }

    public float getDBP() {
        // Goes through getUser(), which is the same DBManager lookup the other getters make
        // inline.
        LocalUserEntity userDO = getUser();
        if (userDO == null) {
            return 0;
        }
        return userDO.getDBP();
    }

    public String getEmailAddress() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getEmail();

    }

    public int getFirmwareGroup() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return 0;
        }
        return userDO.getFirmwareGroup();

    }

    public String getGender() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getGender();
    }

    public String getHeadPortrait() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getHeadPortrait();
    }

    public String getHeight() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getHeight();
    }

    public String getInstitutionsId() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getInstitutionsId();
    }

    public String getMobilePhoneNumber() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }

        return userDO.getMobilePhoneNumber();
    }

    public String getName() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getName();
    }

    public String getPatientId() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getPatientId();
    }

    public float getSBP() {
        LocalUserEntity userDO = getUser();
        if (userDO == null) {
            return 0;
        }
        return userDO.getSBP();
    }

    public String getSessionToken() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }

        return userDO.getSessionToken();
    }

    public int getSpo2AlertHigh() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            // Fallback for the high alert setting when no user is stored. The matching interval
            // and low fallbacks are 900 and 85.
            return 120;
        }

        return userDO.getSpo2AlertHigh();
    }

    public int getSpo2AlertInterval() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            // Fallback for the alert interval when no user is stored.
            return 900;
        }

        return userDO.getSpo2AlertInterval();
    }

    public int getSpo2AlertLow() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            // Fallback for the low alert setting when no user is stored. It sits below the high
            // fallback of 120.
            return 85;
        }

        return userDO.getSpo2AlertLow();
    }

    /**
     * 获取微信ID
     */
    public String getUnionId() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }

        return userDO.getUnionId();
    }

    /**
     * 获取测量时用到的数据单位
     */
    public int getUnitType() {
        LocalUserEntity userDO = getUser();
        if (userDO == null) {
            return 0;
        }
        return userDO.getUnitType();
    }

    /**
     * Returns whatever DBManager holds, which may be null. The null-checking getters above handle
     * that case; direct callers of this method must check it themselves.
     */
    public LocalUserEntity getUser() {
        return DBManager.getInstance().getUser();
    }

    public String getUserId() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }

        return userDO.getUserId();
    }

    public String getUserName() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getUserName();
    }

    public String getUserType() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getUserType();
    }

    /**
     * Wear test flags: bit 0 = skipped, bit 1 = passed.
     */
    public int getWearTestState() {
        LocalUserEntity userDO = getUser();
        if (userDO == null) {
            return 0;
        }
        return userDO.getWearTestState();
    }

    public String getWeight() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return "";
        }
        return userDO.getWeight();
    }

    public boolean isPassed() {
        boolean b = false;
        LocalUserEntity userDO = getUser();
        if (userDO == null) {
            return b;
        }
        // Tests bit 1 only. For example, state 3 (binary 11) gives true here and in isSkipped, and
        // state 1 gives false here.
        b = (userDO.getWearTestState() & 2) == 2;
        return b;
    }

    public boolean isSkipped() {
        boolean b = false;
        LocalUserEntity userDO = getUser();
        if (userDO == null) {
            return b;
        }
        // Tests bit 0 only. For example, state 1 gives true here while isPassed stays false, and
        // state 2 gives false here.
        b = (userDO.getWearTestState() & 1) == 1;
        return b;
    }

    public boolean isSpo2AlertOn() {
        LocalUserEntity userDO = DBManager.getInstance().getUser();
        if (userDO == null) {
            return false;
        }

        // No stored user means alerts count as off.
        return userDO.isSpo2AlertOn();
    }

    /**
     * 判断个人信息是否完整
     */
    public boolean isUserInfoWhole() {
        // Name, weight, height, gender and birthday must all be non-empty, and at least one of
        // head portrait or avatar must be non-empty. With no stored user every getter returns "",
        // so the result is false. Each getter makes its own DBManager lookup, so one call can look
        // up the user as many as seven times.
        return !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getWeight())
                && !TextUtils.isEmpty(getHeight()) && !TextUtils.isEmpty(getGender())
                && !TextUtils.isEmpty(getBirthday())&& (!TextUtils.isEmpty(getHeadPortrait() )|| !TextUtils.isEmpty(getAvatar()));
    }

}
