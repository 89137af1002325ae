/*
 * Static helpers: a hex-encoded HMAC of a string, a random lowercase alphanumeric string, and a
 * one-line text write to a file under the device's primary external storage.
 */
package com.fentatix.videoanalytics;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    public static String hmacDigest(String msg, String keyString, String algo) {
        // Stays null when the encoding, key or algorithm is rejected, so callers get null rather
        // than an exception; a null message or key still throws NullPointerException.
        String digest = null;
        try {
            // algo names both the key type and the Mac algorithm, for example HmacSHA256.
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes("UTF-8"), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes("UTF-8"));

            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF makes negative bytes positive: -1 becomes ff, and 10 becomes
                // a, which the next check pads to 0a, so the result has two lowercase hex digits
                // per MAC byte.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
        }
        return digest;
    }

    public static String randomString(int len) {
        final String AB = "abcdefghijklmnopqrstuvwxyz1234567890";
        // Each of the len characters is drawn uniformly from the 36 in AB; a len of 0 or less
        // gives an empty string.
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    public static boolean writeToSD(final String text, final boolean mode, final String absolutePath) {

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        boolean ok = false;

        try {
            // absolutePath is appended to a fixed storage root, so it must start with a slash;
            // null writes to the default errors file.
            String path = "/storage/emulated/0"
                    + (absolutePath == null ? "/Fentatix/Errors.txt" : absolutePath);

            // mode true appends to an existing file, false overwrites it.
            fos = new FileOutputStream(path, mode);
            osw = new OutputStreamWriter(fos);
            osw.write(text + "\n");
            osw.flush();

            Log.d("FileUtil", "Fichier ecrit :  " + path);
            ok = true;
        } catch (Exception e) {
            // Any failure, such as a missing directory, returns false rather than throwing.
            Log.w("FileUtil", e.getMessage());
            ok = false;
        } finally {
            try {
                if (osw != null) {
                    osw.close();
                }
                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                Log.w("FileUtil", "Erreur d'écriture fichier\n" + e.getMessage());
                // A failure while closing also turns the result to false even if the write itself
                // succeeded.
                ok = false;
            }
        }

        return ok;
    }
}
