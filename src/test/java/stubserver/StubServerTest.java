package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

/** The rules of the stand-in server that the app's jobs rest on: the sid check and single-use SMS codes. */
public class StubServerTest {

    private static final String BASE = "http://127.0.0.1:" + Integer.getInteger("kouyu.stub.port", 8731);

    @BeforeClass
    public static void start() {
        StubServer.ensureStarted();
    }

    @Test
    public void sidIsCheckedOnEveryCallAndEndsAtLogoutAndPasswordChange() throws IOException {
        assertEquals(9708, call("/b2b/oral/first", "").get("code").getAsInt());
        assertEquals(9708, call("/b2b/oral/first", "sid=unknown").get("code").getAsInt());
        assertEquals(9706, call("/common/baselogin", "username=demo&password=" + b64("wrong-pass")).get("code").getAsInt());

        String mobile = newMobile();
        String sid = register(mobile, "KY101REG");
        assertEquals(0, call("/b2b/oral/first", "sid=" + sid).get("code").getAsInt());
        assertEquals(9714, call("/b2b/common/app/verify-library", "sid=" + sid).get("code").getAsInt());
        assertEquals(0, call("/b2b/common/app/register-bind-library", "libraryId=101&sid=" + sid).get("code").getAsInt());
        assertEquals(101, call("/b2b/common/app/verify-library", "sid=" + sid).getAsJsonObject("data").get("id").getAsInt());

        // A new password through the SMS reset, then a password login gives a second sid.
        assertEquals(0, call("/common/send_vcode", "mobile=" + mobile + "&use=1").get("code").getAsInt());
        String code = StubServer.lastSmsCode(mobile);
        assertEquals(0, call("/ci/user/basemobile", "mobile=" + mobile + "&password=" + b64("first-pass") + "&verify_code=" + code).get("code").getAsInt());
        JsonObject login = call("/common/baselogin", "username=" + mobile + "&password=" + b64("first-pass"));
        assertEquals(0, login.get("code").getAsInt());
        String sid2 = login.get("sid").getAsString();

        JsonObject changed = call("/ci/user/updatepwd", "sid=" + sid2 + "&oldPassword=" + b64("bad-old") + "&newPassword=" + b64("second-pass"));
        assertEquals(9713, changed.get("code").getAsInt());
        changed = call("/ci/user/updatepwd", "sid=" + sid2 + "&oldPassword=" + b64("first-pass") + "&newPassword=" + b64("second-pass"));
        assertEquals(0, changed.get("code").getAsInt());
        String sid3 = changed.get("sid").getAsString();
        assertEquals(9708, call("/b2b/oral/first", "sid=" + sid2).get("code").getAsInt());
        assertEquals(0, call("/b2b/oral/first", "sid=" + sid3).get("code").getAsInt());

        assertEquals(0, call("/common/logout", "sid=" + sid3).get("code").getAsInt());
        assertEquals(9708, call("/b2b/oral/pcenter-product-list", "courseType=1&sid=" + sid3).get("code").getAsInt());
    }

    @Test
    public void smsCodeIsUsableOnceAndOnlyForItsMobileAndUse() throws IOException {
        String mobile = newMobile();
        JsonObject check = call("/b2b/common/app/register-send-vcode", "clientType=14&libraryName=KY102REG&mobile=" + mobile);
        assertEquals(4, check.getAsJsonObject("data").get("use").getAsInt());
        assertEquals(9760, call("/b2b/common/app/register-send-vcode", "libraryName=NOPE&mobile=" + mobile).get("code").getAsInt());

        assertEquals(0, call("/common/send_vcode", "mobile=" + mobile + "&use=4").get("code").getAsInt());
        String code = StubServer.lastSmsCode(mobile);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals(9709, call("/ci/quick_register", "mobile=" + mobile + "&use=4&verifyCode=" + wrong).get("code").getAsInt());
        assertEquals(9709, call("/ci/quick_login", "mobile=13800000001&use=5&verifyCode=" + code).get("code").getAsInt());
        assertEquals(0, call("/ci/quick_register", "mobile=" + mobile + "&use=4&verifyCode=" + code).get("code").getAsInt());
        assertEquals(9707, call("/common/send_vcode", "mobile=" + mobile + "&use=4").get("code").getAsInt());

        // Checking a code leaves it usable; the action it was sent for takes it.
        assertEquals(0, call("/common/send_vcode", "mobile=" + mobile + "&use=5").get("code").getAsInt());
        String loginCode = StubServer.lastSmsCode(mobile);
        assertEquals(0, call("/common/verify_code", "mobile=" + mobile + "&use=5&verify_code=" + loginCode).get("code").getAsInt());
        assertEquals(9709, call("/common/verify_code", "mobile=" + mobile + "&use=1&verify_code=" + loginCode).get("code").getAsInt());
        assertEquals(0, call("/ci/quick_login", "mobile=" + mobile + "&use=5&verifyCode=" + loginCode).get("code").getAsInt());
        assertEquals(9709, call("/ci/quick_login", "mobile=" + mobile + "&use=5&verifyCode=" + loginCode).get("code").getAsInt());
        assertEquals(9709, call("/common/verify_code", "mobile=" + mobile + "&use=5&verify_code=" + loginCode).get("code").getAsInt());
    }

    /** Registers a new user by registration code and SMS code; returns his sid. */
    private static String register(String mobile, String registrationCode) throws IOException {
        assertEquals(0, call("/b2b/common/app/register-send-vcode", "libraryName=" + registrationCode + "&mobile=" + mobile).get("code").getAsInt());
        assertEquals(0, call("/common/send_vcode", "mobile=" + mobile + "&use=4").get("code").getAsInt());
        JsonObject user = call("/ci/quick_register", "mobile=" + mobile + "&use=4&verifyCode=" + StubServer.lastSmsCode(mobile));
        assertEquals(0, user.get("code").getAsInt());
        return user.getAsJsonObject("obj").get("sid").getAsString();
    }

    private static String newMobile() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static String b64(String password) throws IOException {
        return URLEncoder.encode(Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }

    private static JsonObject call(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }
}
