/*
 * Maps LeanCloud error codes to string resource ids for user-facing messages, and returns -1 when
 * a code has no mapping.
 */
package com.mitetro.bhealth.utils;

import com.mitetro.ring.R;

/**
 * leancloud 错误码
 */


public class LCStatusCode {

    /**
     * Several codes share one message: 1 and 502 both report maintenance, 215 and 216 an
     * unverified email, 211 and 213 a missing user, and 205 and 210 a user name and password
     * mismatch. Any other code, including 0, returns -1, so callers check for -1 before looking up
     * the string.
     */
    public static int getCodeMessage(int code){
        switch (code){
            case 1://服务器调用失败
                return R.string.server_maintenance;
            case 502:
                return R.string.server_maintenance;
            case 124://timeout，服务器端响应超时
                return R.string.request_timeout_please_retry;
            case 602://发送短信失败
                return R.string.send_text_msg_failure;
            case 601://发送短信太频繁。为了防止短信被当成恶意骚扰攻击，每个应用短信发送的频率有限制。
                return R.string.can_not_send_sms_too_frequently;
            case 603://无效的验证码。
                return R.string.invalid_sms_code;
            case 219://登录失败次数超过限制。
                return R.string.login_exceed_limit;
            case 218://密码错误。
                return R.string.user_name_or_password_error;
            case 216:
                return R.string.email_not_verified;
            case 215://邮箱尚未验证。
                return R.string.email_not_verified;
            case 214://该手机号码已经被其他用户使用。
                return R.string.phone_already_register;
            case 213://无此用户。
                return R.string.no_user;
            case 211://查询不到用户。
                return R.string.no_user;
            case 210://用户名与密码不匹配。
                return R.string.username_password_not_match;
            case 205://找不到电子邮箱地址。
                return R.string.username_password_not_match;
            case 203://电子邮箱地址已经被使用。
                return R.string.email_is_registered;
            case 500://内部服务器错误。
                return R.string.can_not_connect_server;
            case 404://没有找到相应的 Api 调用。
                return R.string.can_not_connect_net;
        }
        return -1;
    }
}
