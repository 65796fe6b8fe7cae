/*
 * Retrofit converter factory that answers only for responses declared as BaseResponse2: it closes
 * the body without reading it and returns a new BaseResponse2. For every other response type, and
 * for request bodies and strings, it returns null, which tells Retrofit to ask the next registered
 * factory.
 */
package com.lorrenia.framework.network.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EmptyResponseConverterFactory extends Converter.Factory {

    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static EmptyResponseConverterFactory create() {
        return new EmptyResponseConverterFactory();
    }

    private EmptyResponseConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type must match exactly, so a subclass or a generic type wrapping BaseResponse2
        // falls through to null.
        if (BaseResponse2.class.equals(type)) {
            return new Converter<ResponseBody, BaseResponse2>() {

                @Override
                public BaseResponse2 convert(ResponseBody value) throws IOException {
                    return readEmpty(value);
                }

                // The body is discarded; callers only get an empty result object.
                public BaseResponse2 readEmpty(ResponseBody value) throws IOException {
                    // Closing the body releases the underlying connection even though no bytes are
                    // read.
                    value.close();
                    return new BaseResponse2();
                }
            };
        }
        // Null lets Retrofit hand this type to the next converter factory in its list.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
