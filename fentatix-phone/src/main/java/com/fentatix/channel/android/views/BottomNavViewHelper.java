/*
 * Keeps a visible label on every item of a BottomNavigationView. It switches off the private
 * shifting flag of the menu view through reflection, then sets the label mode of each item to
 * labeled.
 */
package com.fentatix.channel.android.views;

import android.annotation.SuppressLint;

import com.fentatix.commons.utils.HCNXLog;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.lang.reflect.Field;

public class BottomNavViewHelper {
	public static void removeShiftMode(BottomNavigationView view) {
		@SuppressLint("RestrictedApi") BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
		try {
			// If the field does not exist, the NoSuchFieldException also skips the label loop,
			// since both sit in the same try; the error is only logged.
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			shiftingMode.setAccessible(false);
			for (int i = 0; i < menuView.getChildCount(); i++) {
				BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
				if (item != null) {
					item.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
				}
			}
		} catch (NoSuchFieldException e) {
			HCNXLog.e("BottomNavViewHelper", "Unable to get shift mode field");
		} catch (IllegalAccessException e) {
			HCNXLog.e("BottomNavViewHelper", "Unable to change value of shift mode");
		}
	}
}
