/*
 * Gives Gson one adapter factory for the model types; each getInstance call returns a new
 * instance.
 */
package com.zalvilin.common.utils.parse;

import com.google.gson.TypeAdapterFactory;

public abstract class AutoGsonAdapterFactory implements TypeAdapterFactory {

    public static AutoGsonAdapterFactory getInstance() {
        return new AutoValueGson_AutoGsonAdapterFactory();
    }

}
