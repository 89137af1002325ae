package com.brarevio.internal.util.info;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brarevio.internal.core.SPXContext;

import java.util.UUID;

/**
 * This class represents the referenced App application. It collects and exposes the App metrics
 * needed for an ad request.
 */
public class AppInfo {
    private SPXContext context;
    private String packageName;
    private ApplicationInfo applicationInfo;
    private PackageInfo packageInfo;

    /**
     * Construct the AppInfo provider class.
     * @param context The application context for this host app.
     */
    public AppInfo(final SPXContext context) {
        this.context = context;
        // Stays "" if the package lookup fails. In that case both info fields stay null.
        this.packageName = "";

        try {
            PackageManager packageManager = this.context.getContext().getPackageManager();
            this.packageName = this.context.getContext().getPackageName();
            this.applicationInfo = packageManager.getApplicationInfo(this.packageName, 0);
            this.packageInfo = packageManager.getPackageInfo(this.packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get this application's unique UID, generated once and stored in the preferences.
	 * @return The UUID for this application.
	 */
	public String getUid() {
		SharedPreferences prefs = context.getPreferences();
		// Generated on first call and kept in preferences, so it stays the same until app data is
		// cleared.
		String result = prefs.getString("app_info.uid", null);
		if (result == null) {
			result = UUID.randomUUID().toString();
			SharedPreferences.Editor prefsEditor = context.getPreferences().edit();
			prefsEditor.putString("app_info.uid", result);
			prefsEditor.apply();
		}
		return result;
	}

    /**
     * Get the package name
     *
     * @return String package name
     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Get the application name
     *
     * @return String application name
     */
    public String getAppName() {
        // Depends on applicationInfo having been loaded in the constructor.
        PackageManager packageManager = this.context.getContext().getPackageManager();
        return packageManager.getApplicationLabel(this.applicationInfo).toString();
    }

    /**
     * Get the application version name
     *
     * @return String application version name
     */
    public String getVersionName() {
        // Depends on packageInfo having been loaded in the constructor.
        return this.packageInfo.versionName;
    }

    /**
     * @return A string representation of the core App Info data
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("AppInfo: \n");
        result.append("          appPkg: ").append(this.getPackageName()).append("\n");
        // Calls getAppName and getVersionName, so it has the same dependency on the constructor
        // lookup.
        result.append("         appName: ").append(this.getAppName()).append("\n");
        result.append("  appVersionName: ").append(this.getVersionName()).append("\n");

        return result.toString();
    }
}
