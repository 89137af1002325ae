/*
 * Answers connectivity questions: the device's local IPv4 address, its public address as reported
 * by an address-check web service, whether a network is usable, and whether the active network is
 * Wi-Fi. The methods are independent static helpers that share no state. Only getExternalIpAddress
 * does network I/O, so Android requires it to run off the main thread.
 */
package com.fentatix.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class NetworkManager {

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * IPv4 address. IPv6 addresses are skipped. Returns null when no such address exists or
	 * enumeration fails.
	 */
	public static String getdeviceIpAddress() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						final String sAddr = addr.getHostAddress();
						final boolean isIPv4 = addr instanceof Inet4Address;
						if (isIPv4) {
							return sAddr;
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getExternalIpAddress() throws Exception {
		// The setting fentatix.checkip.url points the check at another host (e.g. a local stand-in).
		URL whatismyip = new URL(System.getProperty("fentatix.checkip.url", "https://checkip.amazonaws.com"));
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(FirebasePerfUrlConnection.openStream(whatismyip)));
			return in.readLine();
		} catch (UnknownHostException | SocketException moo) {
			moo.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
			if (networkCapabilities == null) return false;
			return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		} else {
			// Below API 29, any connected network among all known ones is enough, whether or not
			// it is the active one.
			Network[] networks = connectivityManager.getAllNetworks();
			NetworkInfo networkInfo;
			for (Network mNetwork : networks) {
				networkInfo = connectivityManager.getNetworkInfo(mNetwork);
				if (networkInfo != null && networkInfo.isConnected()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True when the active network is Wi-Fi.
	 */
	public static boolean isOnWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and the absence of an active network both give false
		// instead of an exception.
		NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
