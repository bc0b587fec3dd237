package com.mitetro.bhealth.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed in the account forms.
 */
public class InputUtils {

    // Mainland mobile number: 11 digits starting with 13-19.
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True for a non-empty string of digits only, such as an SMS code.
     */
    public static boolean isAllNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }
}
