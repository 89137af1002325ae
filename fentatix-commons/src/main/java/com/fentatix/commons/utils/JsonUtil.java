/*
 * Lets Gson turn a JSON array into a List of the given class, instead of generic maps.
 */
package com.fentatix.commons.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
	public static <T> List<T> getList(String jsonArray, Class<T> clazz) {
		Type typeOfT = TypeToken.getParameterized(List.class, clazz).getType();
		return new Gson().fromJson(jsonArray, typeOfT);
	}
}
