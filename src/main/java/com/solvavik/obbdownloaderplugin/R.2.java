package com.solvavik.obbdownloaderplugin;

public final class R {

    public static final class attr {
        public static int font = 2130969091;
        public static int fontProviderAuthority = 2130969093;
        public static int fontProviderCerts = 2130969094;
        public static int fontProviderFetchStrategy = 2130969095;
        public static int fontProviderFetchTimeout = 2130969096;
        public static int fontProviderPackage = 2130969097;
        public static int fontProviderQuery = 2130969098;
        public static int fontStyle = 2130969100;
        public static int fontWeight = 2130969102;

        private attr() {
        }
    }

    public static final class bool {
        public static int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100411;
        public static int notification_icon_bg_color = 2131100412;
        public static int notification_material_background_media_default_color = 2131100413;
        public static int primary_text_default_material_dark = 2131100419;
        public static int ripple_material_light = 2131100425;
        public static int secondary_text_default_material_dark = 2131100426;
        public static int secondary_text_default_material_light = 2131100427;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165297;
        public static int compat_button_inset_vertical_material = 2131165298;
        public static int compat_button_padding_horizontal_material = 2131165299;
        public static int compat_button_padding_vertical_material = 2131165300;
        public static int compat_control_corner_material = 2131165301;
        public static int notification_action_icon_size = 2131166059;
        public static int notification_action_text_size = 2131166060;
        public static int notification_big_circle_margin = 2131166061;
        public static int notification_content_margin_start = 2131166062;
        public static int notification_large_icon_height = 2131166063;
        public static int notification_large_icon_width = 2131166064;
        public static int notification_main_column_padding_top = 2131166065;
        public static int notification_media_narrow_margin = 2131166066;
        public static int notification_right_icon_size = 2131166067;
        public static int notification_right_side_padding_top = 2131166068;
        public static int notification_small_icon_background_padding = 2131166069;
        public static int notification_small_icon_size_as_large = 2131166070;
        public static int notification_subtext_size = 2131166071;
        public static int notification_top_pad = 2131166072;
        public static int notification_top_pad_large_text = 2131166073;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231361;
        public static int notification_bg = 2131231362;
        public static int notification_bg_low = 2131231363;
        public static int notification_bg_low_normal = 2131231364;
        public static int notification_bg_low_pressed = 2131231365;
        public static int notification_bg_normal = 2131231366;
        public static int notification_bg_normal_pressed = 2131231367;
        public static int notification_icon_background = 2131231368;
        public static int notification_template_icon_bg = 2131231369;
        public static int notification_template_icon_low_bg = 2131231370;
        public static int notification_tile_bg = 2131231371;
        public static int notify_panel_notification_icon_bg = 2131231372;

        private drawable() {
        }
    }

    public static final class id {
        public static int action0 = 2131361840;
        public static int action_container = 2131361851;
        public static int action_divider = 2131361853;
        public static int action_image = 2131361854;
        public static int action_text = 2131361861;
        public static int actions = 2131361862;
        public static int async = 2131361908;
        public static int blocking = 2131361925;
        public static int cancel_action = 2131361948;
        public static int chronometer = 2131361966;
        public static int end_padder = 2131362074;
        public static int forever = 2131362150;
        public static int icon = 2131362210;
        public static int icon_group = 2131362212;
        public static int info = 2131362226;
        public static int italic = 2131362240;
        public static int line1 = 2131362268;
        public static int line3 = 2131362269;
        public static int media_actions = 2131362487;
        public static int normal = 2131362553;
        public static int notification_background = 2131362555;
        public static int notification_main_column = 2131362556;
        public static int notification_main_column_container = 2131362557;
        public static int right_icon = 2131362607;
        public static int right_side = 2131362609;
        public static int status_bar_latest_event_content = 2131362685;
        public static int text = 2131362714;
        public static int text2 = 2131362715;
        public static int time = 2131362732;
        public static int title = 2131362735;

        private id() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131427332;
        public static int status_bar_notification_info_maxnum = 2131427399;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131558628;
        public static int notification_action_tombstone = 2131558629;
        public static int notification_media_action = 2131558630;
        public static int notification_media_cancel_action = 2131558631;
        public static int notification_template_big_media = 2131558632;
        public static int notification_template_big_media_custom = 2131558633;
        public static int notification_template_big_media_narrow = 2131558634;
        public static int notification_template_big_media_narrow_custom = 2131558635;
        public static int notification_template_custom_big = 2131558636;
        public static int notification_template_icon_group = 2131558637;
        public static int notification_template_lines_media = 2131558638;
        public static int notification_template_media = 2131558639;
        public static int notification_template_media_custom = 2131558640;
        public static int notification_template_part_chronometer = 2131558641;
        public static int notification_template_part_time = 2131558642;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel_download_message = 2131886147;
        public static int cancel_download_title = 2131886148;
        public static int download_finished_message = 2131886219;
        public static int download_finished_title = 2131886220;
        public static int kilobytes_per_second = 2131886330;
        public static int notification_channel_description = 2131886493;
        public static int notification_channel_name = 2131886494;
        public static int notification_download_complete = 2131886495;
        public static int notification_download_failed = 2131886496;
        public static int obb_mismatch_message = 2131886500;
        public static int obb_mismatch_title = 2131886501;
        public static int permission_denied_message = 2131886518;
        public static int permission_denied_title = 2131886519;
        public static int permission_request_message = 2131886520;
        public static int permission_request_title = 2131886521;
        public static int state_completed = 2131886543;
        public static int state_connecting = 2131886544;
        public static int state_downloading = 2131886545;
        public static int state_failed = 2131886546;
        public static int state_failed_cancelled = 2131886547;
        public static int state_failed_fetching_url = 2131886548;
        public static int state_failed_sdcard_full = 2131886549;
        public static int state_failed_unlicensed = 2131886550;
        public static int state_fetching_url = 2131886551;
        public static int state_idle = 2131886552;
        public static int state_paused_by_request = 2131886553;
        public static int state_paused_network_setup_failure = 2131886554;
        public static int state_paused_network_unavailable = 2131886555;
        public static int state_paused_roaming = 2131886556;
        public static int state_paused_sdcard_unavailable = 2131886557;
        public static int state_paused_wifi_disabled = 2131886558;
        public static int state_paused_wifi_unavailable = 2131886559;
        public static int state_unknown = 2131886560;
        public static int status_bar_notification_info_overflow = 2131886561;
        public static int time_remaining = 2131886567;
        public static int time_remaining_notification = 2131886568;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131952152;
        public static int TextAppearance_Compat_Notification_Info = 2131952153;
        public static int TextAppearance_Compat_Notification_Info_Media = 2131952154;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952155;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2131952156;
        public static int TextAppearance_Compat_Notification_Media = 2131952157;
        public static int TextAppearance_Compat_Notification_Time = 2131952158;
        public static int TextAppearance_Compat_Notification_Time_Media = 2131952159;
        public static int TextAppearance_Compat_Notification_Title = 2131952160;
        public static int TextAppearance_Compat_Notification_Title_Media = 2131952161;
        public static int Widget_Compat_NotificationActionContainer = 2131952512;
        public static int Widget_Compat_NotificationActionText = 2131952513;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] FontFamily = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};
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
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969830};

        private styleable() {
        }
    }

    private R() {
    }
}
