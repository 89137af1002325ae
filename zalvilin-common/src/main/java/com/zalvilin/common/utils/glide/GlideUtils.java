package com.zalvilin.common.utils.glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {


	private static RequestOptions roundedCornersOptions;

	/**
	 * Options that apply round corners to a glide request, created once and reused.
	 */
	public static RequestOptions getRoundedCornersOptions(){
		// Built on first use and then shared by every caller. It is passed to apply and never
		// changed here.
		if(roundedCornersOptions == null){
			roundedCornersOptions = new RequestOptions()
					.centerCrop()
					.optionalTransform(new RoundedCorners(10));
		}
		return roundedCornersOptions;
	}

}
