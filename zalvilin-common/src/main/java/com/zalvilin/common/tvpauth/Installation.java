/*
 * Keeps one random UUID per app install in a file under the app's files directory. The first call
 * creates the file if it is missing, then reads it and caches the value in a static field. The
 * method is synchronized, so two concurrent first calls cannot both write the file.
 */
package com.zalvilin.common.tvpauth;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first run and kept in the app's files, so it lasts until the app's data
 * is cleared.
 */
public final class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    private Installation() {
    }

    public static synchronized String getInstallationId(Context context) {
        // After the first successful read, the cached value is returned and the file is not
        // touched again in this process.
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // The file is only written when it is missing, so an existing file's contents are
                // returned as they are.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // An I/O failure becomes unchecked, and sID stays null, so the next call tries
                // again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // The length is cast to int, which is ample for the 36-byte UUID string written below.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            // A random UUID's string form is 36 ASCII characters, so its UTF-8 encoding has one
            // byte per character.
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
