package app.net;

import com.ixleria.kouyu.utils.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Where the app finds its backend: read once from the setting file assets/env.properties
 * (mobi_base_url, and optionally client_id, client_secret, reading_share_url, bx_detail_url).
 * Needs the application to exist, because the file is read through its assets.
 */
public class EnvConfig {

    private static final String ENV_FILE = "env.properties";

    private static volatile EnvConfig instance;

    /**
     * The base URL from the setting; NetworkManager falls back to it when init gets none.
     */
    public static final String baseUrl = getInstance().getMobiBaseUrl();

    private final Properties properties = new Properties();

    private EnvConfig() {
        try (InputStream in = AppContextHolder.getAppContext().getAssets().open(ENV_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + ENV_FILE, e);
        }
    }

    public static EnvConfig getInstance() {
        if (instance == null) {
            synchronized (EnvConfig.class) {
                if (instance == null) {
                    instance = new EnvConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Base URL of the backend, ending in "/".
     */
    public String getMobiBaseUrl() {
        return properties.getProperty("mobi_base_url");
    }

    /**
     * app_id sent with every signed request.
     */
    public String getClientId() {
        return properties.getProperty("client_id", "kouyu_android");
    }

    /**
     * Key appended to the parameters before they are hashed into sign.
     */
    public String getClientSecret() {
        return properties.getProperty("client_secret", "kouyu_android_secret");
    }

    /**
     * Web page opened from the phonetic symbols screen.
     */
    public String getReadingShareUrl() {
        return properties.getProperty("reading_share_url", getMobiBaseUrl() + "h5/reading-share.html");
    }

    /**
     * Web page that tells about the bei-xue courses.
     */
    public String getBxDetailUrl() {
        return properties.getProperty("bx_detail_url", getMobiBaseUrl() + "h5/bx-detail.html");
    }
}
