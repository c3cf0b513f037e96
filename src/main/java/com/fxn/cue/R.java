package com.fxn.cue;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int primary = 0x7f080186;

        private drawable() {}
    }

    public static final class id {
        public static final int custom_text = 0x7f0a00f8;

        private id() {}
    }

    public static final class layout {
        public static final int content_custom_toast = 0x7f0d0043;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f120023;

        private string() {}
    }
}
