package interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every request carries: JSON is accepted, and the client names itself by its
 * package.
 */
public class CommonHeadersInterceptor implements Interceptor {

    private final Context context;

    public CommonHeadersInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", context.getPackageName())
                .build();
        return chain.proceed(request);
    }
}
