/*
 * Retrofit converter factory that turns a RawBody parameter into an OkHttp RequestBody, sending
 * its bytes as they are under its media type. It returns null for response bodies, for string
 * conversion and for any other request type, so other registered factories handle those.
 */
package com.lorrenia.framework.network.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RawBodyConverterFactory extends Converter.Factory {

    /**
     * Static entry point; the private constructor keeps construction here.
     */
    public static final RawBodyConverterFactory create() {
        return new RawBodyConverterFactory();
    }

    private RawBodyConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only an exact RawBody parameter type is claimed.
        if (RawBody.class.equals(type)) {
            return new Converter<RawBody, RequestBody>() {
                @Override
                public RequestBody convert(RawBody value) throws IOException {
                    return toRequestBody(value);
                }

                public RequestBody toRequestBody(RawBody value) throws IOException {
                    // The media type becomes the body's Content-Type, and the array length becomes
                    // its content length.
                    return RequestBody.create(value.mediaType, value.content);
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
