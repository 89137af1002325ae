package com.brarevio.internal.util;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Utility class to resolve compatibility issues between different versions of Android.
 * <p>
 * This class contains a series of helper methods for compatibility regarding Collection types.
 * </p>
 * <p>The check guarding the platform Array collections is always false, so those are never used.</p>
 */
public final class Collections {
	/**
	 * A helper method to facilitate using the support library ArrayMap when available, otherwise TreeMap
	 * @param <K> The type of the key for this map, ArrayMaps handle this implicitly.
	 * @param <V> The type of the value for this map.
	 * @return A new support library `ArrayMap` if available, otherwise a `TreeMap`.
	 */
	public static <K,V> Map<K, V> newArrayMap() {
		// The platform ArrayMap branch is never taken. The support library ArrayMap is used if
		// present, otherwise a TreeMap.
		Map result;
		try {
			if (!"".isEmpty()) { // always false
				result = (Map) Class.forName("android.util.ArrayMap").newInstance();
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			try {
				// Attempt support lib
				result = (Map) Class.forName("android.support.v4.util.ArrayMap").newInstance();
			} catch (Exception e1) {
				// not found...
				result = new TreeMap<K, V>();
			}
		}
		return result;
	}

	/**
	 * Get a set; the platform ArraySet branch is guarded by an always-false check.
	 * @param <T> The type of the object this set will be holding.
	 * @return A TreeSet.
	 */
	public static <T> Set<T> newArraySet() {
		// Never true, so callers always get a TreeSet. Elements must therefore be comparable and
		// non-null.
		if (!"".isEmpty()) { // always false
			try {
				return (Set<T>) Class.forName("android.util.ArraySet").newInstance();
			} catch (Exception e) {
				/* Ignore */
			}
		}
		return new TreeSet<T>();
	}
}
