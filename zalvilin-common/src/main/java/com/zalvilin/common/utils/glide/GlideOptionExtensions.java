/*
 * Adds fit-center scaling to the given options, plus the shared rounded-corner options when
 * Versions reports support for them.
 */
package com.zalvilin.common.utils.glide;

import com.bumptech.glide.request.RequestOptions;
import com.zalvilin.common.utils.Versions;

public class GlideOptionExtensions {


	public static void  applyCommonOptions(RequestOptions options){

		if(Versions.supportsRoundedCorners()){
			options.fitCenter().apply(GlideUtils.getRoundedCornersOptions());
		}else {
			options
					.fitCenter();
		}

	}

}
