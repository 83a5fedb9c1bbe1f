package stubs;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: phone numbers and their SMS codes.
 * POST /users/send-sms-code {phone} "sends" a 6-digit code: the SMS stand-in keeps it in
 * {@link #SENT} for tests to read. POST /user/bind-phone {phone, code} binds a phone to the
 * Bearer user; POST /user/change-phone {phone, code} moves it to a new number, the code being
 * the one sent to the current number.
 */
public final class PhoneHandlers {
    /** The SMS stand-in: phone -> the last code sent to it. */
    public static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.on("POST", "/users/send-sms-code", r -> {
            SENT.put(phone(r.json()), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.on("POST", "/user/bind-phone", r -> {
            Users.User u = r.user();
            Map<String, Object> in = r.json();
            String phone = phone(in);
            check(phone, in);
            u.phone = phone;
            return null;
        });
        s.on("POST", "/user/change-phone", r -> {
            Users.User u = r.user();
            Map<String, Object> in = r.json();
            String phone = phone(in);
            if (u.phone == null) throw new StubServer.Fail(400, "尚未绑定手机号");
            check(u.phone, in);
            u.phone = phone;
            return null;
        });
    }

    static String phone(Map<String, Object> in) {
        String phone = String.valueOf(in.get("phone"));
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(400, "手机号格式不正确");
        return phone;
    }

    /** The code sent to phone must be the one given; it is used up. */
    static void check(String phone, Map<String, Object> in) {
        if (!String.valueOf(in.get("code")).equals(SENT.get(phone))) throw new StubServer.Fail(400, "验证码错误");
        SENT.remove(phone);
    }
}
