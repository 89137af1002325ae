package com.brarevio.internal.settings;

import android.content.SharedPreferences;

import com.brarevio.internal.core.SPXContext;

import java.util.Random;

/**
 * FeatureToggles, holds boolean flags for enabling and disabling code paths.
 *  Provides two means of controlling values, by local probability, and retrieving control flags.
 */
public class FeatureToggles {
	/**
	 * Holds per-feature results, plus the probability each was rolled with.
	 */
	private SharedPreferences prefs;

	/**
	 * Initializes the SharedPreference.
	 * @param context The context to pull the preferences from.
	 */
	public FeatureToggles(final SPXContext context) {
		this.prefs = context.getPreferences();
	}

	/**
	 * Roll a dice to see if action should be taken given the probability [0,1]
	 * @param probability A percentage between 0 and 1, i.e. 0.5 = 50%.
	 * @return The result of rolling any success for this feature.
	 */
	private boolean rollProbability(final float probability) {
		// Rolls are the 100 values 0.00 to 0.99. With probability 0.5 the rolls 0.00 to 0.49 pass,
		// which is 50 of 100. A probability of 0 never passes, and 1 always does.
		Random r = new Random();
		float roll = (float)r.nextInt(100) / 100F;
		return roll < probability;
	}

	/**
	 * Return the success/fail as a boolean value for a named feature, given a probability.
	 * @param probability A percentage between 0 and 1, i.e. 0.5 = 50%.
	 * @param name The feature by name.
	 * @return The result of rolling any success for this feature.
	 */
	public boolean isFeatureEnabled(final float probability, final String name) {
		String key = String.format("feature_toggles.%s", name);
		String prob_key = String.format("%s.probability", key);
		boolean result;

		// -1 means no roll has been stored yet.
		float lastProbability = prefs.getFloat(prob_key, -1f);

		// A feature is only rolled again when its probability changes. Otherwise this store keeps
		// returning the earlier result.
		if (lastProbability == -1f || lastProbability != probability) {
			// Probability changed... re-roll
			result = rollProbability(probability);

			// Set the prob
			SharedPreferences.Editor prefEdit = this.prefs.edit();
			prefEdit.putFloat(prob_key, probability);
			prefEdit.putBoolean(key, result);
			// apply() writes in the background; the value in memory is visible at once.
			prefEdit.apply();
		} else {
			// THIS is the case where the probability has not been changed
			// So we can use the stored value
			result = prefs.getBoolean(key, false);
		}

		return result;
	}

	/**
	 * Get a raw flag value.
	 * @param name The feature flag name.
	 * @param defVal The default value to return, should the flag not be present.
	 * @return The boolean value of this flag.
	 */
	public boolean getFlag(final String name, final boolean defVal) {
		// Reads the bare name, not the "feature_toggles." key that isFeatureEnabled writes.
		return this.prefs.getBoolean(name, defVal);
	}
}
