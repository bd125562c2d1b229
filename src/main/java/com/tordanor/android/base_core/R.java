package com.tordanor.android.base_core;

public final class R {

    private R() {

    }
    public static final class string {
        public static int app_name = 0x7f140020;

        private string() {

        }
    }
}
