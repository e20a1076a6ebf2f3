/*
 * Stand-in server: the personal centre's writes. The SMS code is made per phone and kept in
 * "smsCodes" until the phone is saved with it; the password is changed after the old one is checked.
 * The app sends passwords here as MD5 (lower hex) but signs in with the plain text: a staff row
 * keeps one password, the seed's plain text or, once changed, the MD5 the app sent ("md5": true),
 * and every check compares MD5s (pwdMd5).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;

class MineApi {
    private static final Random RANDOM = new Random();

    static void register(final StandInServer s) {
        // 发验证码：为这个手机号生成6位验证码并记下（短信不真发）
        s.api("SEND_SMS_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                if (s.find("staff", "id", p.get("id")) == null) {
                    return state("state", "1", "用户不存在");
                }
                JSONObject sms = s.find("smsCodes", "phone", p.get("phone"));
                if (sms == null) {
                    s.list("smsCodes").add(sms = new JSONObject().fluentPut("phone", p.get("phone")));
                }
                sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
                return state("state", "0", "验证码已发送");
            }
        });
        // 修改手机号：验证码对上才改，用过即作废
        s.api("SAVE_PHONE_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject user = s.find("staff", "id", p.get("id"));
                JSONObject sms = s.find("smsCodes", "phone", p.get("phone"));
                if (user == null) {
                    return state("state", "1", "用户不存在");
                }
                if (sms == null || !sms.getString("code").equals(p.get("code"))) {
                    return state("state", "1", "验证码错误");
                }
                s.list("smsCodes").remove(sms);
                user.put("phone", p.get("phone"));
                return state("state", "0", "手机号修改成功");
            }
        });
        // 修改密码：原密码对、两次新密码一致才改
        s.api("UPDATE_PWD_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject user = s.find("staff", "id", p.get("id"));
                if (user == null || !pwdMd5(user).equals(p.get("oldPassword"))) {
                    return state("status", "1", "原密码错误");
                }
                if (!p.get("newPassword").equals(p.get("confirmPassword"))) {
                    return state("status", "1", "两次输入的新密码不一致");
                }
                user.put("password", p.get("newPassword"));
                user.put("md5", true);
                return state("status", "0", "密码修改成功，请重新登录");
            }
        });
    }

    /** The MD5 of the user's password, whichever form the row keeps. */
    static String pwdMd5(JSONObject user) {
        return user.getBooleanValue("md5") ? user.getString("password") : md5(user.getString("password"));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject state(String key, String value, String message) {
        return new JSONObject(true).fluentPut(key, value).fluentPut("message", message);
    }
}
