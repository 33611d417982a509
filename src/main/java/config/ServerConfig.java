package config;

import app.net.EnvConfig;

/**
 * Server address used when the Retrofit instance is built: the base URL of the setting.
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return EnvConfig.getInstance().getMobiBaseUrl();
    }
}
