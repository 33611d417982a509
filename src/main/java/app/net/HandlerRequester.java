package app.net;

import android.os.Handler;

import app.callback.Callback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkManager;
import com.ixleria.kouyu.utils.ActivityStack;
import com.ixleria.kouyu.utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Requests whose reply the screen parses itself. The signed parameters go out as a GET query;
 * the reply comes back through the handler: with code 0 as msg.what = successWhat and the reply
 * text in msg.obj, otherwise as failWhat with a message to show. Code 9708 (sid no longer valid)
 * sends the user back to the login screen.
 */
public class HandlerRequester {

    private final NetworkManager apiClient;

    public HandlerRequester() {
        this.apiClient = KouYuApplication.getInstance().getHttpClient();
    }

    public Disposable getRequest(String url, Map<String, String> params, final Handler handler,
                                 final int successWhat, final int failWhat) {
        return apiClient.request(apiClient.getApiService().getRawWithQuery(url, apiClient.signParams(params)),
                new Callback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                        int code = reply.get("code").getAsInt();
                        if (code == 0) {
                            handler.obtainMessage(successWhat, body).sendToTarget();
                        } else if (code == 9708) {
                            ActivityStack.getInstance().logoutAndRestart();
                        } else {
                            String message = reply.has("message") && !reply.get("message").isJsonNull()
                                    ? reply.get("message").getAsString() : null;
                            handler.obtainMessage(failWhat, AppUtils.getErrorMessage(code, message)).sendToTarget();
                        }
                    }

                    @Override
                    public void onError(CommonException e) {
                        handler.obtainMessage(failWhat, String.valueOf(e.getMessage())).sendToTarget();
                    }
                });
    }
}
