/*
 * Stores settings and account data in Android SharedPreferences files named "AUTH", "CONFIG",
 * "REC" and "PREF_UNIQUE_ID", with one setter and getter per key. Lists and the Startup object are
 * saved as Gson JSON strings. Startup, existing packs and user packs are also kept in fields: they
 * are filled from preferences on the first read and replaced on write, so later reads skip
 * parsing. The pack queries read the user packs, except getPacksForChannel, which reads the
 * existing packs. Static methods that take a Context read the same files and keys as the instance
 * methods.
 */
package com.zalvilin.common.data.datasources.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalvilin.common.data.datasources.remote.models.Pack;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.datasources.remote.models.Subscription;
import com.zalvilin.common.tvpauth.Installation;
import com.zalvilin.common.tvpauth.ValidationHelper;
import com.zalvilin.common.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SharedPrefDataSource {

	//region ----------- Variables -----------
	private Startup startup;
	/**
	 * Copy of the EXISTING_PACKS value in memory. It is null until set or loaded, and it stays
	 * null while nothing is stored.
	 */
	private List<Pack> existingPacks;
	/**
	 * Copy of the USER_PACKS value in memory. setUserPacks overwrites it even with null or an
	 * empty list.
	 */
	private List<Pack> userPacks;

	private final Context context;
	//endregion

	public SharedPrefDataSource(Context context) {
		this.context = context;
	}

	//region ------------- BBC iPlayer ----------
	public static void writeBbcIplayer(Context context, boolean bbcIpAllowed) {
		// Written to the "CONFIG" file with apply, so the disk write finishes asynchronously. A
		// read in the same process still sees the new value at once.
		SharedPreferences.Editor editor 	= context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
		editor.putBoolean("BBC_IPLAYER", bbcIpAllowed);
		editor.apply();
	}

	public static boolean readBbcIplayer(Context context) {
		SharedPreferences pref					= context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		return pref.getBoolean("BBC_IPLAYER", false);
	}
	//endregion

	//region ---------------- Tokens ----------------
	private static String readAccessToken(Context _context) {
		SharedPreferences pref	= _context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		// A missing key yields an empty string rather than null, so callers test it with
		// TextUtils.isEmpty.
		return pref.getString("ACCESS_TOKEN", "");
	}

	public List<Subscription> getSubscriptions() {
		SharedPreferences appSharedPrefs = context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		Gson gson = new GsonBuilder().create();
		String json = appSharedPrefs.getString("SUBSCRIPTIONS", null);
		if (json != null) {
			// The TypeToken keeps the element type, so Gson builds Subscription objects rather
			// than generic maps.
			Type type = new TypeToken<List<Subscription>>() {}.getType();

			return (List) gson.fromJson(json, type);
		}
		// When nothing has been stored, a new empty list is returned instead of null.
		return new ArrayList<>();
	}

	public void setSubscriptions(List<Subscription> subscriptions) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		Gson gson = new GsonBuilder().create();
		String subscriptionsJsonString = gson.toJson(subscriptions);
		editor.putString("SUBSCRIPTIONS", subscriptionsJsonString);
		editor.apply();
	}

	public void clearSubscriptions() {
		// Stores an empty JSON array instead of removing the key, so getSubscriptions then returns
		// an empty list.
		setSubscriptions(new ArrayList<>());
	}

	private static String readAccessTokenExpiryDate(Context _context) {
		SharedPreferences pref	= _context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		return pref.getString("ACCESS_TOKEN_EXPIRY_DATE", "");
	}
	//endregion

	public static String readEmail(Context context) {
		SharedPreferences pref = context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		// Defaults to null, unlike ACCESS_TOKEN, whose default is an empty string.
		return pref.getString("EMAIL", null);
	}

	public static boolean isLoggedIn(Context context) {
		// readAccessToken yields "" for a missing key, so an empty token counts as absent.
		// isAuthenticated has the same logic.
		return (readEmail(context) != null && !TextUtils.isEmpty(readAccessToken(context)));
	}

	public static String readPublicIp(Context context) {
		SharedPreferences pref	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		return pref.getString("PUBLICIP", null);
	}

	public static void setAcChecked(Context context) {
		SharedPreferences.Editor editor 	=context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putBoolean("IS_AC_CHECKED", true);
		editor.apply();
	}

	public void clearReceipt() {
		setReceipt(null);
	}

	public void setReceipt(String receipt) {
		SharedPreferences.Editor editor = context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("RECEIPT", receipt);
		editor.apply();
	}

	public void clearAccessToken() {
		// Putting null for a key removes it from SharedPreferences. Afterwards getAccessToken
		// returns an empty string, and isAuthenticated returns false.
		setAccessToken(null);
	}

	//region ----------------------------------- Setters ----------------------------------
	public void setAccessToken(String accessToken) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("ACCESS_TOKEN", accessToken);
		// Uses commit rather than apply, so the token is written to disk before this method
		// returns.
		editor.commit();
	}

	public void setAccessTokenExpiryDate(String date) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("ACCESS_TOKEN_EXPIRY_DATE", date);
		editor.commit();
	}

	public String getAccessToken() {
		return readAccessToken(context);
	}

	public String getAccessTokenExpiryDate() {
		return readAccessTokenExpiryDate(context);
	}

	public void clearEmail() {
		setEmail(null);
	}

	public void setEmail(String email) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("EMAIL", email);
		editor.apply();
	}

	public String getEmail() {
		return readEmail(context);
	}

	public void clearPostcode() {
		setPostcode(null);
	}

	public void setPostcode(String postcode) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		// An empty postcode is stored as null, which removes the key, so getPostcode returns null
		// rather than an empty string.
		editor.putString("POSTCODE", (TextUtils.isEmpty(postcode) ? null : postcode));
		editor.apply();
	}

	public String getPostcode() {
		SharedPreferences pref = context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		return pref.getString("POSTCODE", null);
	}
	//endregion

	public boolean isAuthenticated() {
		return (getEmail() != null && !TextUtils.isEmpty(getAccessToken()));
	}

	public String getInstallationId() {
		return Installation.getInstallationId(context);
	}

	//region ------------- Startup ------------
	public void setStartup(Startup startup) {
		// The field is updated before the value is saved, so getStartup returns it from memory
		// without reading preferences.
		this.startup = startup;

		//store permanently
		SharedPreferences.Editor editor 	= context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
		Gson gson = new GsonBuilder().create();
		editor.putString("STARTUP", gson.toJson(startup));
		editor.apply();
	}

	public Startup loadStartup(Context mContext) {
		if (startup == null) {
			SharedPreferences prefs = mContext.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
			String json = prefs.getString("STARTUP", null);
			Gson gson = new GsonBuilder().create();
			// If STARTUP was never stored, json is null and Gson returns null. The field then
			// stays null and preferences are read again on the next call.
			startup = gson.fromJson(json, Startup.class);
		}

		return startup;
	}
	//endregion

	//region ------------- Packs -------------
	public void setExistingPacks(List<Pack> packs) {
		// A null or empty list is ignored, so the packs stored earlier remain.
		if (packs == null || packs.isEmpty()) return;

		existingPacks = packs;
		SharedPreferences.Editor editor 	= context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
		Gson gson = new GsonBuilder().create();
		editor.putString("EXISTING_PACKS", gson.toJson(packs));
		editor.apply();
	}

	public List<Pack> getExistingPacks() {
		if (existingPacks == null) {
			SharedPreferences prefs = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
			String json = prefs.getString("EXISTING_PACKS", null);
			if (json != null) {
				Gson gson = new GsonBuilder().create();
				Type type = new TypeToken<List<Pack>>() {
				}.getType();
				existingPacks = gson.fromJson(json, type);
			}
		}
		return existingPacks;
	}

	public void clearExistingPacks() {
		setUserPacks(null);
	}

	public void setUserPacks(List<Pack> packs) {
		userPacks = packs;

		//store packs permanently
		SharedPreferences.Editor editor 	= context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
		// A null or empty list stores null, which removes the key. The field still keeps whatever
		// was passed, so an empty list stays in memory even though nothing is saved.
		String json = (packs == null || packs.isEmpty()) ? null : new GsonBuilder().create().toJson(packs);
		editor.putString("USER_PACKS", json);
		editor.apply();
	}

	public List<Pack> getUserPacks() {
		if (userPacks == null) {
			SharedPreferences prefs = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
			String json = prefs.getString("USER_PACKS", null);
			// When nothing is stored, userPacks stays null and null is returned, so the pack
			// queries below check for null.
			if (json != null) {
				Gson gson = new GsonBuilder().create();
				Type type = new TypeToken<List<Pack>>() {
				}.getType();
				userPacks = gson.fromJson(json, type);
			}
		}
		return userPacks;
	}

	//endregion

	public Startup getStartup() {
		return loadStartup(context);
	}

	//region ------------- Network -------------
	public void setPublicIp(String ip) {
		ValidationHelper.setPublicIp(ip);
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("PUBLICIP", ip);
		editor.apply();
	}

	public void setSpotxUsedTime(long time) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putLong("TIME_SPOTX_USED", time);
		editor.apply();
	}

	public long getSpotxUsedTime() {
		SharedPreferences pref	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		return pref.getLong("TIME_SPOTX_USED", 0);
	}
	//endregion

	//region ------------- Packs functions -------------
	public boolean hasGoogleVendor() {
		return hasAnyVendor("google");
	}

	public boolean hasChannel(int channelId) {
		List<Pack> packs = getUserPacks();
		if (packs != null) {
			for (Pack pack : packs) {
				if (pack != null) {
					for (String id : pack.getChannels()) {
						// The parsed id is unboxed for a numeric comparison, so "07" matches
						// channel 7. An id that is not a whole number throws
						// NumberFormatException.
						if (Integer.valueOf(id) == channelId) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	//true when the user packs are not all from the single recurly vendor and the flag is set
	public boolean isNonRecurlyEligible(boolean restrictMobile) {
		// Example: with restrictMobile false the result is always false. With true, it is false
		// only if some user pack lists exactly one vendor, "recurly".
		return !hasSingleVendor("recurly") && restrictMobile;
	}

	public boolean hasPremiumPlan(List<Pack> userPacks) {
		if (!userPacks.isEmpty()) {
			for (Pack pack : userPacks) {
				if ("google".equals("amazon") && (pack.getAddonCode().equals("premiumplus-monthly") || pack.getAddonCode().equals("premium-monthly"))) {
					return true;
				}
				// Matches only when Utils.storeName is "google" and the addon code is "plus".
				if ("google".equals(Utils.storeName) && pack.getAddonCode().equals("plus")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns an empty list, never null, when no existing packs are cached or stored.
	 */
	public List<Pack> getPacksForChannel(int channelId) {
		List<Pack> allPacks = getExistingPacks();
		List<Pack> packs = new ArrayList<>();
		if (allPacks != null && !allPacks.isEmpty()) {
			for (Pack pack : allPacks) {
				for (String id : pack.getChannels()) {
					if (Integer.valueOf(id) == channelId) {
						packs.add(pack);
						// Stops scanning this pack's channels, so a pack that lists the channel
						// twice is added once.
						break;
					}
				}
			}
		}
		return packs;
	}

	private boolean hasSingleVendor(String vendor) {
		// A count of 1 requests an exact single-vendor match, and any other value, such as -1,
		// means the vendor may appear anywhere.
		return matchesVendor(1, vendor);
	}

	private boolean hasAnyVendor(String vendorName) {
		return matchesVendor(-1, vendorName);
	}

	/**
	 * Returns true on the first user pack that matches. Example: vendors ["recurly"] match
	 * hasSingleVendor("recurly"), while ["recurly", "google"] do not, but they do match
	 * hasAnyVendor("google").
	 */
	private boolean matchesVendor(int packCount, String vendorName) {
		List<Pack> userPacks = getUserPacks();
		if (userPacks != null) {
			for (Pack pack : userPacks) {
				if (packCount == 1) {
					if ((pack.getVendors().size() == packCount) && pack.getVendors().get(0).equals(vendorName)) {
						return true;
					}
				} else {
					if (!pack.getVendors().isEmpty() && pack.getVendors().contains(vendorName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hasPackType(String packType) {
		List<Pack> userPacks = getUserPacks();
		if (userPacks != null && !userPacks.isEmpty()) {
			for (Pack pack : userPacks) {
				// The comparison ignores case, and packs with a null type are skipped.
				if (pack.getType() != null && pack.getType().equalsIgnoreCase(packType)) {
					return true;
				}
			}
		}
		return false;
	}
	//endregion

	//region ------------- User code -------------
	public void setUserCode(String code) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("USER_CODE", code);
		editor.apply();
	}

	public String getUserCode() {
		SharedPreferences pref	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		// Returns "guest" when no code has been stored.
		return pref.getString("USER_CODE", "guest");
	}
	//endregion----------------------------

	//region ------------- Consent -------------
	public void setTargetingConsent(int targetingConsent) {
		SharedPreferences.Editor editor = context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putInt("TARGETING_CONSENT", targetingConsent);
		editor.apply();
	}

	public int getTargetingConsent() {
		SharedPreferences pref = context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		// Returns 0 when no consent value has been stored.
		return pref.getInt("TARGETING_CONSENT", 0);
	}
	//endregion---------------------

	//region ------------- Subscription state -------------
	public void setSubscriptionState(String subscriptionState) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("SUBSCRIPTION_STATE", subscriptionState);
		editor.apply();
	}

	public String getSubscriptionState() {
		SharedPreferences pref	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		// Returns "guest" when no state has been stored; the start date below uses the same
		// default.
		return pref.getString("SUBSCRIPTION_STATE", "guest");
	}

	public void setSubscriptionStartDate(String subscriptionStartDate) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putString("SUBSCRIPTION_START_DATE", subscriptionStartDate);
		editor.apply();
	}

	public String getSubscriptionStartDate() {
		SharedPreferences pref	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		return pref.getString("SUBSCRIPTION_START_DATE", "guest");
	}

	//generates and stores a random id on first use
	public synchronized String getUniqueId() {
		SharedPreferences pref = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
		String id = pref.getString("PREF_UNIQUE_ID", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			SharedPreferences.Editor editor 	= pref.edit();
			editor.putString("PREF_UNIQUE_ID", id);
			editor.apply();
		}
		return id;
	}

	//endregion

	//region ------------- Recordings -------------
	public void setRecordingId(String recordingId) {
		// Kept in its own "REC" file, apart from the account data in "AUTH".
		SharedPreferences.Editor editor 	= context.getSharedPreferences("REC", Context.MODE_PRIVATE).edit();
		editor.putString("RECORDING_ID", recordingId);
		editor.apply();
	}
	//endregion

	//region ------------- Privacy -------------
	public void setPrivacyVersion(int version) {
		SharedPreferences.Editor editor 	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE).edit();
		editor.putInt("PRIVACY_VERSION", version);
		editor.apply();
	}

	public int getPrivacyVersion() {
		SharedPreferences pref	= context.getSharedPreferences("AUTH", Context.MODE_PRIVATE);
		// Returns -1 when no privacy version has been stored.
		return pref.getInt("PRIVACY_VERSION", -1);
	}
	//endregion
}
