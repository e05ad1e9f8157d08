package com.solvavik.androidpushnotificationsplugin;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_notification = 2131231065;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131886119;

        private string() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082691;

        private xml() {}
    }
}
