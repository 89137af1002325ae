package com.zalvilin.app.utils;

import java.util.Arrays;

/**
 * This class is used for compatibility with the {@link java.lang.Record} class
 */
public final class RecordHashHelper {

    /**
     * Calculate the hash code given the data fields of the {@link Record}
     * @param type The {@link Class} of the Record. You can obtain it using {@code getClass()} method
     * @param data An array objects.
     * @return the calculated hash code
     */
    public static int hash(Class<?> type, Object[] data) {
        // 31 * hash of the fields + hash of the record type
        return 31 * Arrays.hashCode(data) + type.hashCode();
    }
}
