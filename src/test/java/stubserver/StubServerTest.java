package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The rules of the stand-in server that the app's jobs rest on: the sid check and single-use SMS codes. Run by
 * Robolectric like the app's tests, so that it meets the one server those start in Robolectric's class loader.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    private static final String BASE = "http://127.0.0.1:" + Integer.getInteger("kouyu.stub.port", 8731);

    @Test
    public void sidIsCheckedOnEveryCallAndEndsAtLogoutAndSmsCodesServeOnce() throws IOException {
        StubServer.ensureStarted();
        assertEquals(9708, call("/b2b/oral/first", "").get("code").getAsInt());
        assertEquals(9708, call("/b2b/oral/first", "sid=unknown").get("code").getAsInt());

        String mobile = newMobile();
        assertEquals(0, call("/b2b/common/app/register-send-vcode", "libraryName=KY101REG&mobile=" + mobile).get("code").getAsInt());
        assertEquals(0, call("/common/send_vcode", "mobile=" + mobile + "&use=4").get("code").getAsInt());
        String code = StubServer.lastSmsCode(mobile);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals(9709, call("/ci/quick_register", "mobile=" + mobile + "&use=4&verifyCode=" + wrong).get("code").getAsInt());
        assertEquals(9709, call("/ci/quick_login", "mobile=13800000001&use=5&verifyCode=" + code).get("code").getAsInt());
        JsonObject user = call("/ci/quick_register", "mobile=" + mobile + "&use=4&verifyCode=" + code);
        assertEquals(0, user.get("code").getAsInt());
        String sid = user.getAsJsonObject("obj").get("sid").getAsString();
        assertEquals(0, call("/b2b/oral/first", "sid=" + sid).get("code").getAsInt());

        assertEquals(0, call("/common/send_vcode", "mobile=" + mobile + "&use=5").get("code").getAsInt());
        String loginCode = StubServer.lastSmsCode(mobile);
        assertEquals(0, call("/ci/quick_login", "mobile=" + mobile + "&use=5&verifyCode=" + loginCode).get("code").getAsInt());
        assertEquals(9709, call("/ci/quick_login", "mobile=" + mobile + "&use=5&verifyCode=" + loginCode).get("code").getAsInt());

        assertEquals(0, call("/common/logout", "sid=" + sid).get("code").getAsInt());
        assertEquals(9708, call("/b2b/oral/pcenter-product-list", "courseType=1&sid=" + sid).get("code").getAsInt());
    }

    private static String newMobile() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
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
