/*
 * Converts a Startup value of 38 properties between a JSON object and Java objects with Gson. The
 * package-private constructor only forwards its values to the superclass. GsonTypeAdapter holds
 * one delegate adapter per property, taken from the Gson instance passed in when the adapter is
 * built. read takes the JSON object key by key into local variables that start at null, false or
 * 0, and builds a single AutoValue_Startup only after the object is closed. write emits every
 * property under the same key strings in a fixed order, so its output uses exactly the keys that
 * read recognises.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Concrete Startup type that read creates; it declares no fields of its own and passes every value
 * straight to the superclass constructor.
 */
final class AutoValue_Startup extends $AutoValue_Startup {

  /**
   * Parameter order is a contract with both the superclass and the call at the end of read. The
   * first sixteen parameters are all String, and several later runs share a type, so swapping two
   * neighbours would still compile and put a value in the wrong property.
   */
  AutoValue_Startup(String url_auth, String url_account_get, String url_account_update, String url_account_create, String url_receipt_validation, String url_catchup, String url_epg, String url_stream_live, String url_stream_catchup, String url_stream_recording, String url_recording, String url_record_episode, String url_cancel_record_episode, String url_channels, String url_featured_tiles, String url_packs, boolean cache_http_evictable_on_exit, int cache_time_clear_memory_after_exit_seconds, int inactive_hours_limit_stream, String url_buy_packs_info, List<String> placeholders, int amazon_spotx_id, int google_spotx_id, List<Integer> forbidden_ads_channels, List<Integer> channels_plus_kids, List<String> three_months_trial_models, boolean spotx_enabled, List<IPlayerChannel> iplayer_channelsid_values, List<String> tv_promo_logos, List<String> tv_promo_logos_intent, List<String> promo_logos_10inch, List<String> promo_logos_7inch, List<String> promo_logos_mobile, List<String> no_promo_logos, boolean banners_allowed, boolean is_offer, boolean interstitials_allowed, boolean open_with_bbc_iplayer) {
    super(url_auth, url_account_get, url_account_update, url_account_create, url_receipt_validation, url_catchup, url_epg, url_stream_live, url_stream_catchup, url_stream_recording, url_recording, url_record_episode, url_cancel_record_episode, url_channels, url_featured_tiles, url_packs, cache_http_evictable_on_exit, cache_time_clear_memory_after_exit_seconds, inactive_hours_limit_stream, url_buy_packs_info, placeholders, amazon_spotx_id, google_spotx_id, forbidden_ads_channels, channels_plus_kids, three_months_trial_models, spotx_enabled, iplayer_channelsid_values, tv_promo_logos, tv_promo_logos_intent, promo_logos_10inch, promo_logos_7inch, promo_logos_mobile, no_promo_logos, banners_allowed, is_offer, interstitials_allowed, open_with_bbc_iplayer);
  }

  /**
   * Reads and writes Startup as a JSON object. It keeps no per-call state: read and write use only
   * locals and the final delegate fields, so one instance can serve many calls.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Startup> {
    /**
     * One delegate per property, in constructor-parameter order. read decodes a key's value with
     * its field and write encodes it with the same field, so changing a field's type changes both
     * directions.
     */
    private final TypeAdapter<String> urlAuthAdapter;
    private final TypeAdapter<String> urlAccountGetAdapter;
    private final TypeAdapter<String> urlAccountUpdateAdapter;
    private final TypeAdapter<String> urlAccountCreateAdapter;
    private final TypeAdapter<String> urlReceiptValidationAdapter;
    private final TypeAdapter<String> urlCatchupAdapter;
    private final TypeAdapter<String> urlEpgAdapter;
    private final TypeAdapter<String> urlStreamLiveAdapter;
    private final TypeAdapter<String> urlStreamCatchupAdapter;
    private final TypeAdapter<String> urlStreamRecordingAdapter;
    private final TypeAdapter<String> urlRecordingAdapter;
    private final TypeAdapter<String> urlRecordEpisodeAdapter;
    private final TypeAdapter<String> urlCancelRecordedEpisodeAdapter;
    private final TypeAdapter<String> urlChannelsAdapter;
    private final TypeAdapter<String> urlFeaturedTilesAdapter;
    private final TypeAdapter<String> urlPacksAdapter;
    private final TypeAdapter<Boolean> cacheHttpEvictableAdapter;
    private final TypeAdapter<Integer> cacheTimeClearMemoryAdapter;
    private final TypeAdapter<Integer> inactiveTimeHoursAdapter;
    private final TypeAdapter<String> buyPacksInfoUrlAdapter;
    private final TypeAdapter<List<String>> placeholdersAdapter;
    private final TypeAdapter<Integer> amazonSpotXIDAdapter;
    private final TypeAdapter<Integer> googleSpotXIDAdapter;
    private final TypeAdapter<List<Integer>> forbiddenAdsChannelsAdapter;
    private final TypeAdapter<List<Integer>> channelsPlusKidsAdapter;
    private final TypeAdapter<List<String>> threeMonthTrialModelsAdapter;
    private final TypeAdapter<Boolean> spotXEnabledAdapter;
    private final TypeAdapter<List<IPlayerChannel>> iplayerChannelsIdValuesAdapter;
    private final TypeAdapter<List<String>> promoLogosTVAdapter;
    private final TypeAdapter<List<String>> promoLogoIntentTVAdapter;
    private final TypeAdapter<List<String>> promoLogos10inchAdapter;
    private final TypeAdapter<List<String>> promoLogos7inchAdapter;
    private final TypeAdapter<List<String>> promoLogosMobileAdapter;
    private final TypeAdapter<List<String>> noPromoSquareTranspAdapter;
    private final TypeAdapter<Boolean> bannersAllowedAdapter;
    private final TypeAdapter<Boolean> isOfferAdapter;
    private final TypeAdapter<Boolean> interstitialAllowedAdapter;
    private final TypeAdapter<Boolean> shouldOpenWithBBCiPlayerAdapter;

    /**
     * TypeToken.getParameterized returns a wildcard-typed TypeToken, so each List lookup needs an
     * unchecked cast to the exact generic type; the annotation silences only those casts.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      // Each lookup asks Gson for the adapter it has for the type. Gson caches adapters by type,
      // so the repeated String, Boolean and Integer lookups normally return a shared instance
      // rather than separate ones.
      this.urlAuthAdapter = gson.getAdapter(String.class);
      this.urlAccountGetAdapter = gson.getAdapter(String.class);
      this.urlAccountUpdateAdapter = gson.getAdapter(String.class);
      this.urlAccountCreateAdapter = gson.getAdapter(String.class);
      this.urlReceiptValidationAdapter = gson.getAdapter(String.class);
      this.urlCatchupAdapter = gson.getAdapter(String.class);
      this.urlEpgAdapter = gson.getAdapter(String.class);
      this.urlStreamLiveAdapter = gson.getAdapter(String.class);
      this.urlStreamCatchupAdapter = gson.getAdapter(String.class);
      this.urlStreamRecordingAdapter = gson.getAdapter(String.class);
      this.urlRecordingAdapter = gson.getAdapter(String.class);
      this.urlRecordEpisodeAdapter = gson.getAdapter(String.class);
      this.urlCancelRecordedEpisodeAdapter = gson.getAdapter(String.class);
      this.urlChannelsAdapter = gson.getAdapter(String.class);
      this.urlFeaturedTilesAdapter = gson.getAdapter(String.class);
      this.urlPacksAdapter = gson.getAdapter(String.class);
      // Primitive properties use the boxed Boolean and Integer adapters; read unboxes their
      // results and write boxes the primitive accessors' values.
      this.cacheHttpEvictableAdapter = gson.getAdapter(Boolean.class);
      this.cacheTimeClearMemoryAdapter = gson.getAdapter(Integer.class);
      this.inactiveTimeHoursAdapter = gson.getAdapter(Integer.class);
      this.buyPacksInfoUrlAdapter = gson.getAdapter(String.class);
      // A parameterized List type makes Gson use its collection adapter, which decodes a JSON
      // array element by element with the String adapter.
      this.placeholdersAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.amazonSpotXIDAdapter = gson.getAdapter(Integer.class);
      this.googleSpotXIDAdapter = gson.getAdapter(Integer.class);
      this.forbiddenAdsChannelsAdapter = gson.getAdapter((TypeToken<List<Integer>>) TypeToken.getParameterized(List.class, Integer.class));
      this.channelsPlusKidsAdapter = gson.getAdapter((TypeToken<List<Integer>>) TypeToken.getParameterized(List.class, Integer.class));
      this.threeMonthTrialModelsAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.spotXEnabledAdapter = gson.getAdapter(Boolean.class);
      // Elements are encoded and decoded by whatever adapter the supplied Gson resolves for
      // IPlayerChannel, so each element's JSON shape is decided there.
      this.iplayerChannelsIdValuesAdapter = gson.getAdapter((TypeToken<List<IPlayerChannel>>) TypeToken.getParameterized(List.class, IPlayerChannel.class));
      this.promoLogosTVAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.promoLogoIntentTVAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.promoLogos10inchAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.promoLogos7inchAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.promoLogosMobileAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.noPromoSquareTranspAdapter = gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class, String.class));
      this.bannersAllowedAdapter = gson.getAdapter(Boolean.class);
      this.isOfferAdapter = gson.getAdapter(Boolean.class);
      this.interstitialAllowedAdapter = gson.getAdapter(Boolean.class);
      this.shouldOpenWithBBCiPlayerAdapter = gson.getAdapter(Boolean.class);
    }

    /**
     * Builds one Startup from the next JSON value. Example:
     * {"url_auth":"a","banners_allowed":null,"extra":[1]} gives urlAuth "a" and bannersAllowed
     * false, because the null is skipped. Every other reference property is null and every other
     * number is 0, and the unknown key extra is consumed and dropped.
     */
    @Override
    public Startup read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object is consumed so the reader moves on, and the
      // result is null rather than a Startup filled with defaults.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // beginObject throws if the next token is not an object (an array or a string, say), so
      // malformed input fails instead of being read as defaults.
      jsonReader.beginObject();
      // Locals hold the values seen so far; a key absent from the JSON leaves its local at this
      // initial value, which is what the constructor finally receives.
      String url_auth = null;
      String url_account_get = null;
      String url_account_update = null;
      String url_account_create = null;
      String url_receipt_validation = null;
      String url_catchup = null;
      String url_epg = null;
      String url_stream_live = null;
      String url_stream_catchup = null;
      String url_stream_recording = null;
      String url_recording = null;
      String url_record_episode = null;
      String url_cancel_record_episode = null;
      String url_channels = null;
      String url_featured_tiles = null;
      String url_packs = null;
      // Primitives start at false and 0, so an absent key, a key with JSON null and an explicit
      // false or 0 all give the same result and cannot be told apart afterwards.
      boolean cache_http_evictable_on_exit = false;
      int cache_time_clear_memory_after_exit_seconds = 0;
      int inactive_hours_limit_stream = 0;
      String url_buy_packs_info = null;
      List<String> placeholders = null;
      int amazon_spotx_id = 0;
      int google_spotx_id = 0;
      List<Integer> forbidden_ads_channels = null;
      List<Integer> channels_plus_kids = null;
      List<String> three_months_trial_models = null;
      boolean spotx_enabled = false;
      List<IPlayerChannel> iplayer_channelsid_values = null;
      List<String> tv_promo_logos = null;
      List<String> tv_promo_logos_intent = null;
      List<String> promo_logos_10inch = null;
      List<String> promo_logos_7inch = null;
      List<String> promo_logos_mobile = null;
      List<String> no_promo_logos = null;
      boolean banners_allowed = false;
      boolean is_offer = false;
      boolean interstitials_allowed = false;
      boolean open_with_bbc_iplayer = false;
      // Keys may arrive in any order; when a key appears twice, its later value overwrites the
      // earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and skipped before the switch. Reference properties therefore
        // stay null. The skip also protects primitives: the boxed adapters return null for JSON
        // null, and assigning that to a boolean or int local would throw a NullPointerException on
        // unboxing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive on the JSON key, not on accessor names. For
        // example, write takes the value for url_cancel_record_episode from
        // urlCancelRecordedEpisode(), so these key strings must stay identical to the ones in
        // write.
        switch (_name) {
          case "url_auth": {
            url_auth = this.urlAuthAdapter.read(jsonReader);
            break;
          }
          case "url_account_get": {
            url_account_get = this.urlAccountGetAdapter.read(jsonReader);
            break;
          }
          case "url_account_update": {
            url_account_update = this.urlAccountUpdateAdapter.read(jsonReader);
            break;
          }
          case "url_account_create": {
            url_account_create = this.urlAccountCreateAdapter.read(jsonReader);
            break;
          }
          case "url_receipt_validation": {
            url_receipt_validation = this.urlReceiptValidationAdapter.read(jsonReader);
            break;
          }
          case "url_catchup": {
            url_catchup = this.urlCatchupAdapter.read(jsonReader);
            break;
          }
          case "url_epg": {
            url_epg = this.urlEpgAdapter.read(jsonReader);
            break;
          }
          case "url_stream_live": {
            url_stream_live = this.urlStreamLiveAdapter.read(jsonReader);
            break;
          }
          case "url_stream_catchup": {
            url_stream_catchup = this.urlStreamCatchupAdapter.read(jsonReader);
            break;
          }
          case "url_stream_recording": {
            url_stream_recording = this.urlStreamRecordingAdapter.read(jsonReader);
            break;
          }
          case "url_recording": {
            url_recording = this.urlRecordingAdapter.read(jsonReader);
            break;
          }
          case "url_record_episode": {
            url_record_episode = this.urlRecordEpisodeAdapter.read(jsonReader);
            break;
          }
          case "url_cancel_record_episode": {
            url_cancel_record_episode = this.urlCancelRecordedEpisodeAdapter.read(jsonReader);
            break;
          }
          case "url_channels": {
            url_channels = this.urlChannelsAdapter.read(jsonReader);
            break;
          }
          case "url_featured_tiles": {
            url_featured_tiles = this.urlFeaturedTilesAdapter.read(jsonReader);
            break;
          }
          case "url_packs": {
            url_packs = this.urlPacksAdapter.read(jsonReader);
            break;
          }
          case "cache_http_evictable_on_exit": {
            // The Boolean result is unboxed into the primitive local; it cannot be null here
            // because JSON nulls were skipped above.
            cache_http_evictable_on_exit = this.cacheHttpEvictableAdapter.read(jsonReader);
            break;
          }
          case "cache_time_clear_memory_after_exit_seconds": {
            // Gson's Integer adapter reads with nextInt, so a fractional number or one outside the
            // int range makes the read fail with an exception rather than being truncated.
            cache_time_clear_memory_after_exit_seconds = this.cacheTimeClearMemoryAdapter.read(jsonReader);
            break;
          }
          case "inactive_hours_limit_stream": {
            inactive_hours_limit_stream = this.inactiveTimeHoursAdapter.read(jsonReader);
            break;
          }
          case "url_buy_packs_info": {
            url_buy_packs_info = this.buyPacksInfoUrlAdapter.read(jsonReader);
            break;
          }
          case "placeholders": {
            // An empty JSON array gives an empty list, which stays distinct from the null left by
            // an absent or null key.
            placeholders = this.placeholdersAdapter.read(jsonReader);
            break;
          }
          case "amazon_spotx_id": {
            amazon_spotx_id = this.amazonSpotXIDAdapter.read(jsonReader);
            break;
          }
          case "google_spotx_id": {
            google_spotx_id = this.googleSpotXIDAdapter.read(jsonReader);
            break;
          }
          case "forbidden_ads_channels": {
            forbidden_ads_channels = this.forbiddenAdsChannelsAdapter.read(jsonReader);
            break;
          }
          case "channels_plus_kids": {
            channels_plus_kids = this.channelsPlusKidsAdapter.read(jsonReader);
            break;
          }
          case "three_months_trial_models": {
            three_months_trial_models = this.threeMonthTrialModelsAdapter.read(jsonReader);
            break;
          }
          case "spotx_enabled": {
            spotx_enabled = this.spotXEnabledAdapter.read(jsonReader);
            break;
          }
          case "iplayer_channelsid_values": {
            // Each array element is decoded by the IPlayerChannel adapter, and a failure in any
            // element fails the whole read.
            iplayer_channelsid_values = this.iplayerChannelsIdValuesAdapter.read(jsonReader);
            break;
          }
          case "tv_promo_logos": {
            tv_promo_logos = this.promoLogosTVAdapter.read(jsonReader);
            break;
          }
          case "tv_promo_logos_intent": {
            tv_promo_logos_intent = this.promoLogoIntentTVAdapter.read(jsonReader);
            break;
          }
          case "promo_logos_10inch": {
            promo_logos_10inch = this.promoLogos10inchAdapter.read(jsonReader);
            break;
          }
          case "promo_logos_7inch": {
            promo_logos_7inch = this.promoLogos7inchAdapter.read(jsonReader);
            break;
          }
          case "promo_logos_mobile": {
            promo_logos_mobile = this.promoLogosMobileAdapter.read(jsonReader);
            break;
          }
          case "no_promo_logos": {
            no_promo_logos = this.noPromoSquareTranspAdapter.read(jsonReader);
            break;
          }
          case "banners_allowed": {
            banners_allowed = this.bannersAllowedAdapter.read(jsonReader);
            break;
          }
          case "is_offer": {
            is_offer = this.isOfferAdapter.read(jsonReader);
            break;
          }
          case "interstitials_allowed": {
            interstitials_allowed = this.interstitialAllowedAdapter.read(jsonReader);
            break;
          }
          case "open_with_bbc_iplayer": {
            open_with_bbc_iplayer = this.shouldOpenWithBBCiPlayerAdapter.read(jsonReader);
            break;
          }
          // Unrecognised keys have their whole value skipped, nested arrays and objects included,
          // so extra keys do not break parsing. As the last case, it needs no break.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace. Without it the reader would stay inside this object, and the
      // caller's next read would fail or misread.
      jsonReader.endObject();
      // Arguments go in constructor order, which must be kept in step with the parameter list
      // whenever a property is added, removed or moved.
      return new AutoValue_Startup(
          url_auth, 
          url_account_get, 
          url_account_update, 
          url_account_create, 
          url_receipt_validation, 
          url_catchup, 
          url_epg, 
          url_stream_live, 
          url_stream_catchup, 
          url_stream_recording, 
          url_recording, 
          url_record_episode, 
          url_cancel_record_episode, 
          url_channels, 
          url_featured_tiles, 
          url_packs, 
          cache_http_evictable_on_exit, 
          cache_time_clear_memory_after_exit_seconds, 
          inactive_hours_limit_stream, 
          url_buy_packs_info, 
          placeholders, 
          amazon_spotx_id, 
          google_spotx_id, 
          forbidden_ads_channels, 
          channels_plus_kids, 
          three_months_trial_models, 
          spotx_enabled, 
          iplayer_channelsid_values, 
          tv_promo_logos, 
          tv_promo_logos_intent, 
          promo_logos_10inch, 
          promo_logos_7inch, 
          promo_logos_mobile, 
          no_promo_logos, 
          banners_allowed, 
          is_offer, 
          interstitials_allowed, 
          open_with_bbc_iplayer);
    }

    /**
     * Writes a Startup as one JSON object, or as JSON null when the object is null.
     */
    @Override
    public void write(JsonWriter jsonWriter, Startup object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every property is written on every call, in the fixed order below, whatever its value.
      jsonWriter.beginObject();
      // Each name call must be followed by exactly one value, written by the delegate. A null
      // String or List is written as JSON null, and if the writer is set not to serialize nulls,
      // JsonWriter drops that name together with its value.
      jsonWriter.name("url_auth");
      this.urlAuthAdapter.write(jsonWriter, object.urlAuth());
      jsonWriter.name("url_account_get");
      this.urlAccountGetAdapter.write(jsonWriter, object.urlAccountGet());
      jsonWriter.name("url_account_update");
      this.urlAccountUpdateAdapter.write(jsonWriter, object.urlAccountUpdate());
      jsonWriter.name("url_account_create");
      this.urlAccountCreateAdapter.write(jsonWriter, object.urlAccountCreate());
      jsonWriter.name("url_receipt_validation");
      this.urlReceiptValidationAdapter.write(jsonWriter, object.urlReceiptValidation());
      jsonWriter.name("url_catchup");
      this.urlCatchupAdapter.write(jsonWriter, object.urlCatchup());
      jsonWriter.name("url_epg");
      this.urlEpgAdapter.write(jsonWriter, object.urlEpg());
      jsonWriter.name("url_stream_live");
      this.urlStreamLiveAdapter.write(jsonWriter, object.urlStreamLive());
      jsonWriter.name("url_stream_catchup");
      this.urlStreamCatchupAdapter.write(jsonWriter, object.urlStreamCatchup());
      jsonWriter.name("url_stream_recording");
      this.urlStreamRecordingAdapter.write(jsonWriter, object.urlStreamRecording());
      jsonWriter.name("url_recording");
      this.urlRecordingAdapter.write(jsonWriter, object.urlRecording());
      jsonWriter.name("url_record_episode");
      this.urlRecordEpisodeAdapter.write(jsonWriter, object.urlRecordEpisode());
      jsonWriter.name("url_cancel_record_episode");
      // The accessor name and the key differ here, so renaming either side on its own breaks the
      // match with read.
      this.urlCancelRecordedEpisodeAdapter.write(jsonWriter, object.urlCancelRecordedEpisode());
      jsonWriter.name("url_channels");
      this.urlChannelsAdapter.write(jsonWriter, object.urlChannels());
      jsonWriter.name("url_featured_tiles");
      this.urlFeaturedTilesAdapter.write(jsonWriter, object.urlFeaturedTiles());
      jsonWriter.name("url_packs");
      this.urlPacksAdapter.write(jsonWriter, object.urlPacks());
      jsonWriter.name("cache_http_evictable_on_exit");
      // Primitive accessors are boxed for the Boolean and Integer adapters, so these properties
      // always come out as true, false or a number, never null.
      this.cacheHttpEvictableAdapter.write(jsonWriter, object.cacheHttpEvictable());
      jsonWriter.name("cache_time_clear_memory_after_exit_seconds");
      this.cacheTimeClearMemoryAdapter.write(jsonWriter, object.cacheTimeClearMemory());
      jsonWriter.name("inactive_hours_limit_stream");
      this.inactiveTimeHoursAdapter.write(jsonWriter, object.inactiveTimeHours());
      jsonWriter.name("url_buy_packs_info");
      this.buyPacksInfoUrlAdapter.write(jsonWriter, object.buyPacksInfoUrl());
      jsonWriter.name("placeholders");
      // A null list is written as JSON null and an empty one as [], which read turns back into
      // null and an empty list respectively.
      this.placeholdersAdapter.write(jsonWriter, object.placeholders());
      jsonWriter.name("amazon_spotx_id");
      this.amazonSpotXIDAdapter.write(jsonWriter, object.amazonSpotXID());
      jsonWriter.name("google_spotx_id");
      this.googleSpotXIDAdapter.write(jsonWriter, object.googleSpotXID());
      jsonWriter.name("forbidden_ads_channels");
      this.forbiddenAdsChannelsAdapter.write(jsonWriter, object.forbiddenAdsChannels());
      jsonWriter.name("channels_plus_kids");
      this.channelsPlusKidsAdapter.write(jsonWriter, object.channelsPlusKids());
      jsonWriter.name("three_months_trial_models");
      this.threeMonthTrialModelsAdapter.write(jsonWriter, object.threeMonthTrialModels());
      jsonWriter.name("spotx_enabled");
      this.spotXEnabledAdapter.write(jsonWriter, object.spotXEnabled());
      jsonWriter.name("iplayer_channelsid_values");
      // Each list element is encoded by the IPlayerChannel adapter resolved from Gson.
      this.iplayerChannelsIdValuesAdapter.write(jsonWriter, object.iplayerChannelsIdValues());
      jsonWriter.name("tv_promo_logos");
      this.promoLogosTVAdapter.write(jsonWriter, object.promoLogosTV());
      jsonWriter.name("tv_promo_logos_intent");
      this.promoLogoIntentTVAdapter.write(jsonWriter, object.promoLogoIntentTV());
      jsonWriter.name("promo_logos_10inch");
      this.promoLogos10inchAdapter.write(jsonWriter, object.promoLogos10inch());
      jsonWriter.name("promo_logos_7inch");
      this.promoLogos7inchAdapter.write(jsonWriter, object.promoLogos7inch());
      jsonWriter.name("promo_logos_mobile");
      this.promoLogosMobileAdapter.write(jsonWriter, object.promoLogosMobile());
      jsonWriter.name("no_promo_logos");
      this.noPromoSquareTranspAdapter.write(jsonWriter, object.noPromoSquareTransp());
      jsonWriter.name("banners_allowed");
      this.bannersAllowedAdapter.write(jsonWriter, object.bannersAllowed());
      jsonWriter.name("is_offer");
      this.isOfferAdapter.write(jsonWriter, object.isOffer());
      jsonWriter.name("interstitials_allowed");
      this.interstitialAllowedAdapter.write(jsonWriter, object.interstitialAllowed());
      jsonWriter.name("open_with_bbc_iplayer");
      this.shouldOpenWithBBCiPlayerAdapter.write(jsonWriter, object.shouldOpenWithBBCiPlayer());
      // Closes the object opened by beginObject; the two must stay paired or the writer is left
      // with an unfinished document.
      jsonWriter.endObject();
    }
  }

}
