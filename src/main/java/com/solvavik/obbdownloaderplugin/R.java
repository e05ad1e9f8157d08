package com.solvavik.obbdownloaderplugin;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}

        public static int font = 2130968773;

        public static int fontProviderAuthority = 2130968775;

        public static int fontProviderCerts = 2130968776;

        public static int fontProviderFetchStrategy = 2130968778;

        public static int fontProviderFetchTimeout = 2130968779;

        public static int fontProviderPackage = 2130968780;

        public static int fontProviderQuery = 2130968781;

        public static int fontStyle = 2130968783;

        public static int fontWeight = 2130968785;
    }

    public static final class bool {
        private bool() {}

        public static int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 2131099863;

        public static int notification_icon_bg_color = 2131099864;

        public static int notification_material_background_media_default_color = 2131099865;

        public static int primary_text_default_material_dark = 2131099871;

        public static int ripple_material_light = 2131099876;

        public static int secondary_text_default_material_dark = 2131099877;

        public static int secondary_text_default_material_light = 2131099878;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131165291;

        public static int compat_button_inset_vertical_material = 2131165292;

        public static int compat_button_padding_horizontal_material = 2131165293;

        public static int compat_button_padding_vertical_material = 2131165294;

        public static int compat_control_corner_material = 2131165295;

        public static int notification_action_icon_size = 2131165401;

        public static int notification_action_text_size = 2131165402;

        public static int notification_big_circle_margin = 2131165403;

        public static int notification_content_margin_start = 2131165404;

        public static int notification_large_icon_height = 2131165405;

        public static int notification_large_icon_width = 2131165406;

        public static int notification_main_column_padding_top = 2131165407;

        public static int notification_media_narrow_margin = 2131165408;

        public static int notification_right_icon_size = 2131165409;

        public static int notification_right_side_padding_top = 2131165410;

        public static int notification_small_icon_background_padding = 2131165411;

        public static int notification_small_icon_size_as_large = 2131165412;

        public static int notification_subtext_size = 2131165413;

        public static int notification_top_pad = 2131165414;

        public static int notification_top_pad_large_text = 2131165415;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 2131231207;

        public static int notification_bg = 2131231208;

        public static int notification_bg_low = 2131231209;

        public static int notification_bg_low_normal = 2131231210;

        public static int notification_bg_low_pressed = 2131231211;

        public static int notification_bg_normal = 2131231212;

        public static int notification_bg_normal_pressed = 2131231213;

        public static int notification_icon_background = 2131231214;

        public static int notification_template_icon_bg = 2131231216;

        public static int notification_template_icon_low_bg = 2131231217;

        public static int notification_tile_bg = 2131231218;

        public static int notify_panel_notification_icon_bg = 2131231219;
    }

    public static final class id {
        private id() {}

        public static int action0 = 2131361831;

        public static int action_container = 2131361839;

        public static int action_divider = 2131361841;

        public static int action_image = 2131361842;

        public static int action_text = 2131361849;

        public static int actions = 2131361850;

        public static int async = 2131361883;

        public static int blocking = 2131361891;

        public static int cancel_action = 2131361905;

        public static int chronometer = 2131361912;

        public static int end_padder = 2131361947;

        public static int forever = 2131362005;

        public static int icon = 2131362055;

        public static int icon_group = 2131362057;

        public static int info = 2131362063;

        public static int italic = 2131362070;

        public static int line1 = 2131362077;

        public static int line3 = 2131362078;

        public static int media_actions = 2131362271;

        public static int normal = 2131362292;

        public static int notification_background = 2131362293;

        public static int notification_main_column = 2131362294;

        public static int notification_main_column_container = 2131362295;

        public static int right_icon = 2131362321;

        public static int right_side = 2131362322;

        public static int status_bar_latest_event_content = 2131362360;

        public static int text = 2131362380;

        public static int text2 = 2131362381;

        public static int time = 2131362386;

        public static int title = 2131362387;
    }

    public static final class integer {
        private integer() {}

        public static int cancel_button_image_alpha = 2131427330;

        public static int status_bar_notification_info_maxnum = 2131427339;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 2131558538;

        public static int notification_action_tombstone = 2131558539;

        public static int notification_media_action = 2131558540;

        public static int notification_media_cancel_action = 2131558541;

        public static int notification_template_big_media = 2131558542;

        public static int notification_template_big_media_custom = 2131558543;

        public static int notification_template_big_media_narrow = 2131558544;

        public static int notification_template_big_media_narrow_custom = 2131558545;

        public static int notification_template_custom_big = 2131558546;

        public static int notification_template_icon_group = 2131558547;

        public static int notification_template_lines_media = 2131558548;

        public static int notification_template_media = 2131558549;

        public static int notification_template_media_custom = 2131558550;

        public static int notification_template_part_chronometer = 2131558551;

        public static int notification_template_part_time = 2131558552;
    }

    public static final class string {
        private string() {}

        public static int cancel_download_message = 2131886136;

        public static int cancel_download_title = 2131886137;

        public static int download_finished_message = 2131886196;

        public static int download_finished_title = 2131886197;

        public static int kilobytes_per_second = 2131886293;

        public static int notification_channel_description = 2131886406;

        public static int notification_channel_name = 2131886407;

        public static int notification_download_complete = 2131886408;

        public static int notification_download_failed = 2131886409;

        public static int obb_mismatch_message = 2131886413;

        public static int obb_mismatch_title = 2131886414;

        public static int permission_denied_message = 2131886425;

        public static int permission_denied_title = 2131886426;

        public static int permission_request_message = 2131886427;

        public static int permission_request_title = 2131886428;

        public static int state_completed = 2131886443;

        public static int state_connecting = 2131886444;

        public static int state_downloading = 2131886445;

        public static int state_failed = 2131886446;

        public static int state_failed_cancelled = 2131886447;

        public static int state_failed_fetching_url = 2131886448;

        public static int state_failed_sdcard_full = 2131886449;

        public static int state_failed_unlicensed = 2131886450;

        public static int state_fetching_url = 2131886451;

        public static int state_idle = 2131886452;

        public static int state_paused_by_request = 2131886453;

        public static int state_paused_network_setup_failure = 2131886454;

        public static int state_paused_network_unavailable = 2131886455;

        public static int state_paused_roaming = 2131886456;

        public static int state_paused_sdcard_unavailable = 2131886457;

        public static int state_paused_wifi_disabled = 2131886458;

        public static int state_paused_wifi_unavailable = 2131886459;

        public static int state_unknown = 2131886460;

        public static int status_bar_notification_info_overflow = 2131886461;

        public static int time_remaining = 2131886466;

        public static int time_remaining_notification = 2131886467;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2131951931;

        public static int TextAppearance_Compat_Notification_Info = 2131951932;

        public static int TextAppearance_Compat_Notification_Info_Media = 2131951933;

        public static int TextAppearance_Compat_Notification_Line2 = 2131951934;

        public static int TextAppearance_Compat_Notification_Line2_Media = 2131951935;

        public static int TextAppearance_Compat_Notification_Media = 2131951936;

        public static int TextAppearance_Compat_Notification_Time = 2131951937;

        public static int TextAppearance_Compat_Notification_Time_Media = 2131951938;

        public static int TextAppearance_Compat_Notification_Title = 2131951939;

        public static int TextAppearance_Compat_Notification_Title_Media = 2131951940;

        public static int Widget_Compat_NotificationActionContainer = 2131952055;

        public static int Widget_Compat_NotificationActionText = 2131952056;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] FontFamily = {2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782};

        public static int FontFamily_fontProviderAuthority = 0;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFallbackQuery = 2;

        public static int FontFamily_fontProviderFetchStrategy = 3;

        public static int FontFamily_fontProviderFetchTimeout = 4;

        public static int FontFamily_fontProviderPackage = 5;

        public static int FontFamily_fontProviderQuery = 6;

        public static int FontFamily_fontProviderSystemFontFamily = 7;

        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968773, 2130968783, 2130968784, 2130968785, 2130969013};

        public static int FontFamilyFont_android_font = 0;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;
    }
}
