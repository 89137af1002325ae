package com.fentatix.videoanalytics;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f14005c;

        private string() {}
    }
}
