package com.fentatix.commons.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed call of the site API: an HTTP error answer (whose body can be read as an AlefError),
 * a network failure or anything else.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx HTTP status. */
        HTTP,
        /** Anything else. */
        UNEXPECTED
    }

    private final String url;
    private final Response<?> response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, String url, Response<?> response, Kind kind, Throwable exception,
                      Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /** Wraps any error of an Rx call: HTTP errors keep their response, IO errors are NETWORK. */
    static RetrofitException asRetrofitException(Throwable throwable, Retrofit retrofit) {
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            String url = response != null ? response.raw().request().url().toString() : null;
            return httpError(url, response, retrofit);
        }
        if (throwable instanceof IOException) {
            return networkError((IOException) throwable);
        }
        return unexpectedError(throwable);
    }

    public String getUrl() {
        return url;
    }

    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The HTTP error body read as the given type, or null when there is no response body.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null || retrofit == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
