/*
 * Gson type adapter factory that routes each requested type to the static typeAdapter method of
 * the matching remote data model. Gson calls create for a type it needs to read or write; the raw
 * class is tested against each model class in a fixed order, and the first model it is assignable
 * to supplies the adapter, built with the calling Gson instance. Types that match no model get
 * null, leaving them to Gson's other factories and built-in adapters.
 */
package com.zalvilin.common.utils.parse;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponseAccount;
import com.zalvilin.common.data.datasources.remote.models.APIResponseChannels;
import com.zalvilin.common.data.datasources.remote.models.APIResponseError;
import com.zalvilin.common.data.datasources.remote.models.APIResponseFeaturedTiles;
import com.zalvilin.common.data.datasources.remote.models.APIResponsePacks;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseRecordings;
import com.zalvilin.common.data.datasources.remote.models.Auth;
import com.zalvilin.common.data.datasources.remote.models.Category;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.FeaturedTile;
import com.zalvilin.common.data.datasources.remote.models.IPlayerChannel;
import com.zalvilin.common.data.datasources.remote.models.Logo;
import com.zalvilin.common.data.datasources.remote.models.Pack;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.ResponseData;
import com.zalvilin.common.data.datasources.remote.models.RestrictionMessage;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.data.datasources.remote.models.Subscription;
import com.zalvilin.common.data.datasources.remote.models.TVPError;
import com.zalvilin.common.data.datasources.remote.models.TVPResponse;
import com.zalvilin.common.data.datasources.remote.models.TVPResponseAccount;
import com.zalvilin.common.data.datasources.remote.models.TVPResponseChannels;
import com.zalvilin.common.data.datasources.remote.models.TVPResponseError;
import com.zalvilin.common.data.datasources.remote.models.TVPResponseFeaturedTiles;
import com.zalvilin.common.data.datasources.remote.models.TVPResponsePacks;
import com.zalvilin.common.data.datasources.remote.models.TvplayerRecordings;
import com.zalvilin.common.data.datasources.remote.models.UserInfo;
import com.zalvilin.common.data.datasources.remote.models.Video;

/**
 * Created through AutoGsonAdapterFactory.getInstance.
 */
public final class AutoValueGson_AutoGsonAdapterFactory extends AutoGsonAdapterFactory {
  /**
   * The casts below are unchecked because each model's adapter is typed for that model, not for
   * the generic T that was requested.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Only the raw class is used, so the generic arguments of the requested type play no part in
    // the choice.
    Class<? super T>rawType = type.getRawType();
    // isAssignableFrom matches the model class itself and any subclass of it, so a requested
    // subtype of StreamInfo also gets StreamInfo's adapter here.
    if (StreamInfo.class.isAssignableFrom(rawType)) {
      // A new adapter is built on every matching call; Gson caches adapters per type, so this
      // normally runs once per type for a given Gson instance.
      return (TypeAdapter<T>) StreamInfo.typeAdapter(gson);
    }
    if (FeaturedTile.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FeaturedTile.typeAdapter(gson);
    }
    if (Auth.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Auth.typeAdapter(gson);
    }
    // Order matters: the checks run top to bottom and return on the first match, so if a requested
    // class were assignable to two of the models listed, the earlier one would win, and moving a
    // check can change which adapter a type gets.
    if (APIResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) APIResponse.typeAdapter(gson);
    }
    if (Video.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Video.typeAdapter(gson);
    }
    if (ApiResponseRecordings.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ApiResponseRecordings.typeAdapter(gson);
    }
    if (ResponseData.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ResponseData.typeAdapter(gson);
    }
    if (Category.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Category.typeAdapter(gson);
    }
    if (APIResponseAccount.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) APIResponseAccount.typeAdapter(gson);
    }
    // Each model has its own branch; a model added later needs a branch here too, or it falls
    // through to null.
    if (TVPResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPResponse.typeAdapter(gson);
    }
    if (RestrictionMessage.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) RestrictionMessage.typeAdapter(gson);
    }
    if (APIResponseFeaturedTiles.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) APIResponseFeaturedTiles.typeAdapter(gson);
    }
    if (TVPError.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPError.typeAdapter(gson);
    }
    if (Logo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Logo.typeAdapter(gson);
    }
    if (APIResponsePacks.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) APIResponsePacks.typeAdapter(gson);
    }
    if (Channel.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Channel.typeAdapter(gson);
    }
    if (TVPResponsePacks.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPResponsePacks.typeAdapter(gson);
    }
    if (APIResponseChannels.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) APIResponseChannels.typeAdapter(gson);
    }
    if (UserInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserInfo.typeAdapter(gson);
    }
    if (TVPResponseAccount.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPResponseAccount.typeAdapter(gson);
    }
    if (Recording.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Recording.typeAdapter(gson);
    }
    if (TVPResponseChannels.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPResponseChannels.typeAdapter(gson);
    }
    if (Programme.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Programme.typeAdapter(gson);
    }
    if (IPlayerChannel.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) IPlayerChannel.typeAdapter(gson);
    }
    if (AccountData.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AccountData.typeAdapter(gson);
    }
    if (Startup.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Startup.typeAdapter(gson);
    }
    if (TVPResponseFeaturedTiles.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPResponseFeaturedTiles.typeAdapter(gson);
    }
    if (TvplayerRecordings.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TvplayerRecordings.typeAdapter(gson);
    }
    if (Subscription.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Subscription.typeAdapter(gson);
    }
    if (Pack.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Pack.typeAdapter(gson);
    }
    if (TVPResponseError.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TVPResponseError.typeAdapter(gson);
    }
    // Last model check; a type that gets past it matches none of the listed models.
    if (APIResponseError.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) APIResponseError.typeAdapter(gson);
    }
    // Returning null is Gson's signal that this factory does not handle the type, so Gson moves on
    // to the next registered factory.
    return null;
  }
}
