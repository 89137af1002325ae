package com.welmeren.presentation.radio;

import com.welmeren.common.service.RadioServiceBase;

/**
 * The handset's radio service, bound by the main screen's mini player.
 */
public class RadioServiceMobile extends RadioServiceBase {
}
