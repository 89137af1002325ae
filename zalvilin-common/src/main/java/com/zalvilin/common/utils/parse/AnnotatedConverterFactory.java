/*
 * Routes Retrofit's body conversion to a delegate converter factory chosen by the annotation types
 * on the API method. The Builder records annotation-to-factory pairs, and build copies them into a
 * new factory. Retrofit then calls responseBodyConverter and requestBodyConverter, which hand all
 * of their arguments to the first matching delegate or otherwise answer null.
 */
package com.zalvilin.common.utils.parse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Picks a converter by an annotation on the API method (e.g. @Json -> Gson). Methods without a
 * registered annotation get no converter here, so Retrofit's built-in ones (ResponseBody) apply.
 */
public final class AnnotatedConverterFactory extends Converter.Factory {

    private final Map<Class<? extends Annotation>, Converter.Factory> factories;

    AnnotatedConverterFactory(Map<Class<? extends Annotation>, Converter.Factory> factories) {
        // Copied so that pairs added to the Builder after build do not change a factory that is
        // already built.
        this.factories = new LinkedHashMap<>(factories);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Annotations are tried in the order Retrofit passes them. The first one with a registered
        // factory decides, and that delegate's answer is returned as is, null included, without
        // trying later annotations.
        for (Annotation annotation : annotations) {
            Converter.Factory factory = factories.get(annotation.annotationType());
            if (factory != null) {
                return factory.responseBodyConverter(type, annotations, retrofit);
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method annotations pick the factory; parameter annotations are passed on to the
        // delegate but never looked up.
        for (Annotation annotation : methodAnnotations) {
            Converter.Factory factory = factories.get(annotation.annotationType());
            if (factory != null) {
                return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            }
        }
        return null;
    }

    public static final class Builder {
        private final Map<Class<? extends Annotation>, Converter.Factory> factories = new LinkedHashMap<>();

        public Builder add(Class<? extends Annotation> annotation, Converter.Factory factory) {
            if (annotation == null || factory == null) {
                throw new NullPointerException("annotation and factory are required");
            }
            // Registering the same annotation again replaces its earlier factory.
            factories.put(annotation, factory);
            return this;
        }

        public AnnotatedConverterFactory build() {
            return new AnnotatedConverterFactory(factories);
        }
    }
}
