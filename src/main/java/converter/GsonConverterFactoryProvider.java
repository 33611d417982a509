/*
 * Decides, per declared reply type, how Retrofit turns an HTTP body into a value, and keeps one
 * Gson-backed factory for everything it does not handle itself; request bodies always go to that
 * factory.
 */
package converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converter for the ApiService: a reply declared as String is handed over as its raw text (the
 * callers parse it themselves), every other type is read by Gson.
 */
public class GsonConverterFactoryProvider extends Converter.Factory {

    /**
     * Built once per provider with default Gson settings, and reused for every non-String type in
     * both directions.
     */
    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create(new Gson());

    public static GsonConverterFactoryProvider create() {
        return new GsonConverterFactoryProvider();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // An exact identity test on the class, so only a plain String return type takes the text
        // path.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        // Runs even when reading fails, so the body's connection resources are
                        // released either way.
                        value.close();
                    }
                }
            };
        }
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
