/*
 * Tells Glide's list preloader which image URL to fetch ahead of time for each list position, and
 * builds the request used to fetch it.
 */
package com.fentatix.channel.android.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import java.util.Collections;
import java.util.List;

public class WIPreloadModelProvider implements ListPreloader.PreloadModelProvider {

    private final Context context;
    private List<Object> objects;

    public  WIPreloadModelProvider(Context ctx, List<Object> objects) {
        this.context = ctx;
        this.objects = objects;
    }

    @NonNull
    @Override
    public List getPreloadItems(int position) {
        Object url = null;
        // A position past the end, such as 3 in a three-item list, gives nothing to preload; a
        // negative position still reaches get and throws.
        if (position >= objects.size())
            return Collections.emptyList();
        url = objects.get(position);

        // Each element is cast to String, so a non-String element throws ClassCastException; null
        // or empty strings are skipped.
        if (TextUtils.isEmpty((String) url)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(url);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull final Object url){
        return GlideApp.with(context).load((String) url);
    }
}
