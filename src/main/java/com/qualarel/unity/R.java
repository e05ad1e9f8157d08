package com.qualarel.unity;

public final class R {
    private R() {}

    public static final class style {
        public static int Theme_NativeShareTransparent = 2131952332;

        private style() {}
    }

    public static final class layout {
        public static int native_share_custom_dialog_holder = 2131558625;
        public static int native_share_grid_element = 2131558626;
        public static int native_share_grid_view = 2131558627;

        private layout() {}
    }

    public static final class id {
        public static int native_share_app_icon = 2131362534;
        public static int native_share_app_name = 2131362535;
        public static int native_share_grid_view_holder = 2131362536;

        private id() {}
    }
}
