// Stand-in for the LeanCloud SDK's user (cn.leancloud.LCUser): a plain sign-in over the in-process LCStore.
package cn.leancloud;

import cn.leancloud.types.LCNull;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

public class LCUser extends LCObject {

    public LCUser() {
        super("_User");
    }

    public String getSessionToken() {
        return getString("sessionToken");
    }

    public String getUsername() {
        return getString("username");
    }

    public String getEmail() {
        return getString("email");
    }

    public String getMobilePhoneNumber() {
        return getString("mobilePhoneNumber");
    }

    /** The password is kept by the store apart from the user's fields. */
    public Observable<LCUser> signUpInBackground() {
        return LeanCloud.background(() -> {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                fields.put(e.getKey(), encode(e.getValue(), true));
            }
            Object password = fields.remove("password");
            setRow(LCStore.signUp(fields, password == null ? null : password.toString()));
            return this;
        });
    }

    public static Observable<LCUser> loginByEmail(String email, String password) {
        return LeanCloud.background(() -> user(LCStore.login("email", email, password, 211)));
    }

    public static Observable<LCUser> loginByMobilePhoneNumber(String phone, String password) {
        return LeanCloud.background(() -> user(LCStore.login("mobilePhoneNumber", phone, password, 213)));
    }

    public static Observable<LCUser> becomeWithSessionTokenInBackground(String sessionToken) {
        return LeanCloud.background(() -> {
            Map<String, Object> row = LCStore.findFirst("_User", "sessionToken", sessionToken);
            if (row == null) {
                throw new LCException(211, "Could not find user.");
            }
            return user(row);
        });
    }

    public static Observable<LCNull> requestEmailVerifyInBackground(String email) {
        return LeanCloud.background(() -> {
            // No mail leaves the process: the store keeps the link and prints it, where the cloud
            // sends the email.
            LCStore.mail(email, "verifyEmail");
            return LCNull.getINSTANCE();
        });
    }

    public static Observable<LCNull> requestPasswordResetInBackground(String email) {
        return LeanCloud.background(() -> {
            LCStore.mail(email, "resetPassword");
            return LCNull.getINSTANCE();
        });
    }

    /** Sends a code to a registered phone; an unknown one is refused with 213. */
    public static Observable<LCNull> requestPasswordResetBySmsCodeInBackground(String phone) {
        return LeanCloud.background(() -> {
            if (LCStore.findFirst("_User", "mobilePhoneNumber", phone) == null) {
                throw new LCException(213, "Mobile phone number isn't registered.");
            }
            // The store only keeps and prints the code, where the cloud sends it by SMS to the
            // phone.
            LCStore.sendSmsCode(phone);
            return LCNull.getINSTANCE();
        });
    }

    private static LCUser user(Map<String, Object> row) {
        LCUser user = new LCUser();
        user.setRow(row);
        return user;
    }
}
