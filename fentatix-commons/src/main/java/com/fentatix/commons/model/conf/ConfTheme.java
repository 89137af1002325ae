/*
 * Gson target for the channel image config that getConfFile returns, binding prehome background
 * video variants, the prehome logo and the error background to public strings.
 */
package com.fentatix.commons.model.conf;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class ConfTheme {
    @SerializedName("prehome_bg-video_default")
    public String background;
    @SerializedName("prehome_bg-video_xl")
    public String backgroundLandscape;
    @SerializedName("logo_prehome")
    public String logo;

    @SerializedName("error_bg-error_default")
    public String error;

    @SerializedName("prehome_bg-video_xs")
    public String backgroundSm;


}
