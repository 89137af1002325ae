/*
 * Extends the player's DASH manifest parser so that, for CENC content protection, the default key
 * id is handed to the Widevine DRM callback before normal parsing continues.
 */
package com.zalvilin.common.utils.exoplayer;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TVPDashManifestParser extends DashManifestParser {

    private final WVMediaDrmCallback drmCallback;

    public TVPDashManifestParser(WVMediaDrmCallback cb){
        super();
        drmCallback = cb;
    }

    /**
     * The attributes are read while the parser still sits on the element, before the parent call
     * consumes it. Only a value of exactly "cenc" updates the key id, which is null if the
     * attribute is absent.
     */
    @Override
    protected Pair<String, DrmInitData.SchemeData> parseContentProtection(XmlPullParser it) throws XmlPullParserException, IOException {
        String value = it.getAttributeValue(null, "value");
        if(value != null && value.equals("cenc")){
            String defaultKid  = it.getAttributeValue(null, "cenc:default_KID");
            drmCallback.setDefaultKid(defaultKid);
        }
        return super.parseContentProtection(it);
    }

}
