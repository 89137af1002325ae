/*
 * Writes strings to fixed files on device storage and reads bundled asset files as text. Both
 * writers follow one pattern: open a stream that overwrites or appends, write, flush, and close.
 * Any failure is logged and returned as false instead of being thrown. The reader joins the lines
 * of an asset into one string and returns null on an I/O error.
 */
package com.fentatix.commons.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

	public static boolean writeSettings(final Context context, String configJson) {
		// The file is under the app's private files directory. If the subfolder is missing, the
		// stream constructor throws, and the catch turns that into a false result.
		String path = context.getFilesDir().getPath() + "/Acme/errors.txt";
		OutputStreamWriter osw = null;
		FileOutputStream fOut = null;
		// Only reported as written once the file has also been closed without error
		boolean written = false;
		try {
			fOut = new FileOutputStream(path, false);
			osw = new OutputStreamWriter(fOut);
			osw.write(configJson);
			osw.flush();
			written = true;
		} catch (Exception eee) {
			Log.w("writeSettings", eee.getMessage());
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null)
					fOut.close();
			} catch (IOException ee) {
				written = false;
				Log.w("writeSettings", "Erreur d'écriture fichier\n" + ee.getMessage());
			}
		}
		return written;
	}

	public static boolean writeToSD(String data, boolean append, String fileName) {
		// fileName is joined straight onto the storage root, so it needs a leading slash:
		// "/logs/a.txt" gives "/storage/emulated/0/logs/a.txt". A null fileName selects the
		// default file.
		String path = "/storage/emulated/0" + (fileName == null ? "/Acme/Errors.txt" : fileName);
		OutputStreamWriter osw = null;
		FileOutputStream fOut = null;
		// Only reported as written once the file has also been closed without error
		boolean written = false;
		try {
			fOut = new FileOutputStream(path, append);
			osw = new OutputStreamWriter(fOut);
			osw.write(data + "\n");
			osw.flush();
			HCNXLog.d("copy", "Fichier ecrit :  " + path);
			written = true;
		} catch (Exception eee) {
			HCNXLog.w("writeSettingsTxt", eee.getMessage());
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null)
					fOut.close();
			} catch (IOException ee) {
				written = false;
				HCNXLog.w("writeSettingsTxt", "Erreur d'écriture fichier\n" + ee.getMessage());
			}
		}
		return written;
	}

	public static String readAsset(Context context, String filename) {
		StringBuilder buf = new StringBuilder();
		try {
			InputStream json = context.getAssets().open(filename);
			BufferedReader in = new BufferedReader(new InputStreamReader(json, "UTF-8"));
			String str;
			// readLine strips line terminators, so a three-line asset comes back as one line with
			// no separators.
			while ((str = in.readLine()) != null) {
				buf.append(str);
			}
			json.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return buf.toString();
	}

}
