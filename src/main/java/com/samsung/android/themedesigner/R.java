package com.samsung.android.themedesigner;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int none = 0x7f020019;
    }

    public static final class attr {
        public static int indicatorPosition = 0x7f01009e;

        public static int label = 0x7f0100a3;

        public static int properties = 0x7f0100e6;

        public static int text = 0x7f01010f;

        public static int src = 0x7f010290;

        public static int tint = 0x7f010291;

        private attr() {}
    }

    public static final class bool {
        private bool() {}

        public static int light_status_bar = 0x7f040005;

        public static int nightMode = 0x7f040006;

        public static int portrait_only = 0x7f040007;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 0x7f05002b;

        public static int colorPrimary = 0x7f05002c;

        public static int colorPrimaryDark = 0x7f05002d;

        public static int colorPrimaryWithAlpha = 0x7f05002e;

        public static int onColorPrimary = 0x7f050047;

        public static int primary = 0x7f050073;

        public static int secondary = 0x7f050074;

        public static int surface = 0x7f050056;

        public static int transparent = 0x7f05005f;

        public static int volume_expand_panel_bg_color_captured_blur = 0x7f050062;

        public static int volume_icon_color = 0x7f050063;

        public static int volume_icon_earshock_color = 0x7f050064;

        public static int volume_panel_background_color = 0x7f050065;

        public static int volume_panel_expand_bg_stroke_color_blur = 0x7f050066;

        public static int volume_panel_on_background_color = 0x7f050067;

        public static int volume_panel_on_primary_color = 0x7f050068;

        public static int volume_panel_primary_color = 0x7f050069;

        public static int volume_panel_secondary_color = 0x7f05006a;

        public static int volume_panel_seekbar_background_stroke_color = 0x7f05006b;

        public static int volume_panel_seekbar_background_stroke_color_expand_blur = 0x7f05006c;

        public static int volume_panel_title_color = 0x7f05006d;

        public static int volume_panel_warning_color = 0x7f05006e;

        public static int volume_seekbar_background_color_captured_blur = 0x7f05006f;

        public static int volume_seekbar_background_stroke_color_expand = 0x7f050070;

        public static int volume_seekbar_background_stroke_color_expand_blur = 0x7f050071;

        public static int volume_seekbar_progress_color = 0x7f050072;
    }

    public static final class dimen {
        private dimen() {}

        public static int circle_ui_elevation = 0x7f060051;

        public static int menu_container_width = 0x7f060068;

        public static int volume_panel_expand_row_container_height = 0x7f060080;

        public static int volume_panel_expand_view_elevation = 0x7f060081;

        public static int volume_panel_expand_view_option_button_margin = 0x7f060082;

        public static int volume_panel_expand_view_option_button_size = 0x7f060083;

        public static int volume_panel_expand_width = 0x7f060084;

        public static int volume_panel_icon_margin_bottom = 0x7f060085;

        public static int volume_panel_icon_size = 0x7f060086;

        public static int volume_panel_seekbar_stroke_width_expand = 0x7f060087;
    }

    public static final class drawable {
        private drawable() {}

        public static int actionbar_ic_back = 0x7f07004f;

        public static int add_icon = 0x7f070050;

        public static int app_email = 0x7f070051;

        public static int app_tip = 0x7f070052;

        public static int appbar_rcsindicator = 0x7f070053;

        public static int apps_adaptive_appicon = 0x7f070054;

        public static int apps_background = 0x7f070055;

        public static int apps_foreground = 0x7f070056;

        public static int babita = 0x7f070057;

        public static int background_ic_statusbar = 0x7f070058;

        public static int baseline_add_black_48 = 0x7f070059;

        public static int baseline_brightness_3_black_48 = 0x7f07005a;

        public static int baseline_card_giftcard_black_48 = 0x7f07005b;

        public static int baseline_check_black_48 = 0x7f07005c;

        public static int baseline_check_circle_black_48 = 0x7f07005d;

        public static int baseline_check_circle_black_filled_48 = 0x7f07005e;

        public static int baseline_crop_black_48 = 0x7f07005f;

        public static int baseline_data_usage_black_48 = 0x7f070060;

        public static int baseline_edit_black_48 = 0x7f070061;

        public static int baseline_email_white_24dp = 0x7f070062;

        public static int baseline_favorite_black_48 = 0x7f070063;

        public static int baseline_info_outline_black_24 = 0x7f070064;

        public static int baseline_keyboard_black_24dp = 0x7f0701a0;

        public static int baseline_keyboard_black_48 = 0x7f070065;

        public static int baseline_more_vert_white_24dp = 0x7f0701a1;

        public static int baseline_nights_stay_black_48 = 0x7f070066;

        public static int baseline_palette_black_24dp = 0x7f0701a2;

        public static int baseline_restore_black_48 = 0x7f070067;

        public static int baseline_save_alt_black_48_1 = 0x7f070068;

        public static int baseline_save_alt_black_48_2 = 0x7f070069;

        public static int baseline_search_24 = 0x7f07006a;

        public static int baseline_view_carousel_black_48 = 0x7f07006b;

        public static int baseline_view_module_black_48 = 0x7f07006c;

        public static int baseline_volume_up_24 = 0x7f07006d;

        public static int baseline_wallpaper_black_48 = 0x7f07006e;

        public static int baseline_wb_sunny_black_48 = 0x7f07006f;

        public static int bg_card = 0x7f070070;

        public static int bg_card2 = 0x7f070071;

        public static int bg_card_stack = 0x7f070072;

        public static int bg_setting = 0x7f070073;

        public static int brightness_bg = 0x7f070074;

        public static int brightness_bg_v32 = 0x7f070075;

        public static int brightness_left = 0x7f070076;

        public static int brightness_outline = 0x7f070077;

        public static int button = 0x7f070080;

        public static int calculator = 0x7f070081;

        public static int calendar = 0x7f070082;

        public static int camera = 0x7f070083;

        public static int camera_lock = 0x7f070084;

        public static int chessboard = 0x7f070085;

        public static int circle_24px = 0x7f070086;

        public static int circle_custom_indicator = 0x7f070087;

        public static int circle_rb_rect = 0x7f070088;

        public static int circle_white = 0x7f070089;

        public static int clock = 0x7f07008a;

        public static int color_ic_wifi_on = 0x7f07008b;

        public static int common_back = 0x7f07008c;

        public static int common_chunking_bottom = 0x7f07008d;

        public static int common_chunking_top = 0x7f07008e;

        public static int common_more = 0x7f07008f;

        public static int connections = 0x7f070090;

        public static int contact_list_preset_02 = 0x7f070091;

        public static int contacts = 0x7f070092;

        public static int container = 0x7f070093;

        public static int current_wallpaper_small = 0x7f070094;

        public static int device_care = 0x7f070095;

        public static int device_media_btn = 0x7f070096;

        public static int display = 0x7f070097;

        public static int drawer_setting = 0x7f070098;

        public static int empty = 0x7f070099;

        public static int folder_empty_shape = 0x7f07009a;

        public static int gallery = 0x7f07009b;

        public static int home_ic_folder = 0x7f07009c;

        public static int homescreen_1 = 0x7f07009d;

        public static int homescreen_menu_page_navi_default_f = 0x7f07009e;

        public static int homescreen_menu_page_navi_headlines_f = 0x7f07009f;

        public static int homescreen_menu_page_navi_home_f = 0x7f0700a0;

        public static int homescreen_menu_page_navi_plus_f = 0x7f0700a1;

        public static int hschoi = 0x7f0700a2;

        public static int ic_2_1_bt_bg = 0x7f0700a3;

        public static int ic_add_create_new = 0x7f0700a4;

        public static int ic_add_create_new_on = 0x7f0700a5;

        public static int ic_arrow_forward_ios_black_24dp = 0x7f0700a6;

        public static int ic_bg_container_onedot = 0x7f0700a7;

        public static int ic_bottom_recent = 0x7f0700a8;

        public static int ic_bottom_recent_on = 0x7f0700a9;

        public static int ic_calendar_fg = 0x7f0700aa;

        public static int ic_check_circle = 0x7f0701a3;

        public static int ic_clipsticker = 0x7f0700b1;

        public static int ic_clipsticker_on = 0x7f0700b2;

        public static int ic_close = 0x7f0700b3;

        public static int ic_current_wallpaper = 0x7f0700b4;

        public static int ic_delete_black_24dp = 0x7f0700b5;

        public static int ic_expand = 0x7f0700b6;

        public static int ic_expand_more_black_24dp = 0x7f0700b7;

        public static int ic_galaxy_store = 0x7f0700b8;

        public static int ic_icon_custom = 0x7f0700b9;

        public static int ic_image_black_24dp = 0x7f0700ba;

        public static int ic_media_player_collapsed_bg = 0x7f0700bb;

        public static int ic_more_vert = 0x7f0701a4;

        public static int ic_music_note = 0x7f0700bc;

        public static int ic_noti_charging = 0x7f0700bd;

        public static int ic_noti_download = 0x7f0700be;

        public static int ic_noti_email = 0x7f0700bf;

        public static int ic_noti_profile1 = 0x7f0700c0;

        public static int ic_noti_profile2 = 0x7f0700c1;

        public static int ic_output_btn = 0x7f0700c2;

        public static int ic_slider_bar = 0x7f0700c3;

        public static int ic_slider_bar_bg = 0x7f0700c4;

        public static int ic_sticker_picker = 0x7f0700c5;

        public static int ic_tw_list_icon_reorder = 0x7f0700c6;

        public static int ic_volume = 0x7f0700c7;

        public static int ic_volume_popup_setting = 0x7f0700c8;

        public static int ic_wallpaper_picker = 0x7f0700c9;

        public static int icon_current_wallpaper = 0x7f0700ca;

        public static int icon_dark_mode_menu = 0x7f0700cb;

        public static int icon_dark_mode_menu_rotate = 0x7f0700cc;

        public static int icon_light_mode_menu = 0x7f0700cd;

        public static int icon_mask_apple = 0x7f0700ce;

        public static int icon_mask_avocado = 0x7f0700cf;

        public static int icon_mask_chat = 0x7f0700d0;

        public static int icon_mask_circle = 0x7f0700d1;

        public static int icon_mask_cloud = 0x7f0700d2;

        public static int icon_mask_cloud2 = 0x7f0700d3;

        public static int icon_mask_clover = 0x7f0700d4;

        public static int icon_mask_delmonte = 0x7f0700d5;

        public static int icon_mask_empty = 0x7f0700d6;

        public static int icon_mask_frog = 0x7f0700d7;

        public static int icon_mask_heart = 0x7f0700d8;

        public static int icon_mask_hexagon = 0x7f0700d9;

        public static int icon_mask_onedot = 0x7f0700da;

        public static int icon_mask_pebble = 0x7f0700db;

        public static int icon_mask_rect2 = 0x7f0700dc;

        public static int icon_mask_ribon = 0x7f0700dd;

        public static int icon_mask_roundrect = 0x7f0700de;

        public static int icon_mask_roundsquare = 0x7f0700df;

        public static int icon_mask_shield = 0x7f0700e0;

        public static int icon_mask_smile_face = 0x7f0700e1;

        public static int icon_mask_star = 0x7f0700e2;

        public static int icon_mask_star_12 = 0x7f0700e3;

        public static int icon_mask_star_36 = 0x7f0700e4;

        public static int icon_mask_teardrop = 0x7f0700e5;

        public static int icon_mask_thumb_up = 0x7f0700e6;

        public static int icon_mask_twitter = 0x7f0700e7;

        public static int icon_preview = 0x7f0700e8;

        public static int icon_select_image = 0x7f0700e9;

        public static int icon_shadow = 0x7f0700ea;

        public static int indicator_dark_bg = 0x7f0700eb;

        public static int indicator_light_bg = 0x7f0700ec;

        public static int inputfield_expand_final = 0x7f0700ed;

        public static int internet = 0x7f0700ee;

        public static int jkwoo = 0x7f0700ef;

        public static int keyboard_icon = 0x7f0701a5;

        public static int like1 = 0x7f0700f0;

        public static int like2 = 0x7f0700f1;

        public static int maintab_theme = 0x7f0700f2;

        public static int menu_container_bg = 0x7f0700f3;

        public static int message = 0x7f0700f4;

        public static int messages_counter_bubble = 0x7f0700f5;

        public static int more = 0x7f0700f6;

        public static int my_files = 0x7f0700f7;

        public static int nawoonghan = 0x7f0700f8;

        public static int noti_brightness = 0x7f0700f9;

        public static int noti_close = 0x7f0700fa;

        public static int noti_download = 0x7f0700fb;

        public static int noti_mail = 0x7f0700fc;

        public static int noti_message = 0x7f0700fd;

        public static int noti_missed_call = 0x7f0700fe;

        public static int noti_num_bg = 0x7f0700ff;

        public static int noti_panel_expandable_ic = 0x7f070100;

        public static int noti_right_indicator_icon = 0x7f070101;

        public static int noti_upload = 0x7f070102;

        public static int notifications = 0x7f07010f;

        public static int ogq_icon = 0x7f070111;

        public static int orc_bubble_photo_id_scheduled_bg = 0x7f070112;

        public static int orc_bubble_photo_id_scheduled_ic = 0x7f070113;

        public static int orc_bubble_received_normal = 0x7f070114;

        public static int orc_bubble_scheduled = 0x7f070115;

        public static int orc_bubble_sent_normal = 0x7f070116;

        public static int orc_bubble_sent_normal_rcs = 0x7f070117;

        public static int orc_conversation_appbar_ic = 0x7f070118;

        public static int orc_emoticon_off = 0x7f070119;

        public static int orc_ic_send = 0x7f07011a;

        public static int outline_folder_24 = 0x7f07011b;

        public static int outline_swap_horiz_24 = 0x7f07011c;

        public static int oval = 0x7f07011d;

        public static int oval_stroke_only = 0x7f07011e;

        public static int oval_white = 0x7f07011f;

        public static int paid_24px = 0x7f070120;

        public static int pen_up = 0x7f070121;

        public static int phone = 0x7f070122;

        public static int phone_keypad_ic_call = 0x7f070123;

        public static int phone_keypad_ic_delete = 0x7f070124;

        public static int phone_keypad_ic_videocall = 0x7f070125;

        public static int phone_keypad_ic_voice_mail = 0x7f070126;

        public static int phone_lock = 0x7f070127;

        public static int phone_thumbnail_floating_action_button_bg = 0x7f070128;

        public static int photo_id_circle = 0x7f070129;

        public static int photoid_bg_01 = 0x7f07012a;

        public static int preview_keyboard = 0x7f07012b;

        public static int preview_keyboard_crop = 0x7f07012c;

        public static int preview_message = 0x7f07012d;

        public static int preview_noti_8_1 = 0x7f07012e;

        public static int preview_noti_8_2 = 0x7f07012f;

        public static int preview_noti_v31 = 0x7f070130;

        public static int preview_noti_v33 = 0x7f070131;

        public static int preview_noti_v34 = 0x7f070132;

        public static int preview_volume_v34 = 0x7f070133;

        public static int preview_volume_v35 = 0x7f070134;

        public static int profile1 = 0x7f070135;

        public static int profile2 = 0x7f070136;

        public static int profile_ai_assistant = 0x7f070137;

        public static int profile_default = 0x7f070138;

        public static int profile_jjeong_choi = 0x7f070139;

        public static int profile_siwoo_lee = 0x7f07013a;

        public static int profile_st_ji = 0x7f07013b;

        public static int profile_ybl = 0x7f07013c;

        public static int pyh = 0x7f07013d;

        public static int qstile_battery_mode = 0x7f07013e;

        public static int qstile_bg = 0x7f07013f;

        public static int qstile_bluetooth = 0x7f070140;

        public static int qstile_darkmode = 0x7f070141;

        public static int qstile_data_connection = 0x7f070142;

        public static int qstile_device_control = 0x7f070143;

        public static int qstile_flashlight = 0x7f070144;

        public static int qstile_flightmode = 0x7f070145;

        public static int qstile_linktowindows = 0x7f070146;

        public static int qstile_location = 0x7f070147;

        public static int qstile_mobile_hotspot = 0x7f070148;

        public static int qstile_nearby_devices = 0x7f070149;

        public static int qstile_rotation = 0x7f07014a;

        public static int qstile_smartview = 0x7f07014b;

        public static int qstile_sound = 0x7f07014c;

        public static int qstile_torch = 0x7f07014d;

        public static int qstile_wifi = 0x7f07014e;

        public static int quick_panel_icon_autorotate = 0x7f07014f;

        public static int quick_panel_icon_bg_4x2 = 0x7f070150;

        public static int rose = 0x7f070151;

        public static int rotate_drawable_add = 0x7f070152;

        public static int round_squre = 0x7f070153;

        public static int round_squre_2 = 0x7f070154;

        public static int round_squre_bottom_half = 0x7f070155;

        public static int round_squre_dash_stroke = 0x7f070156;

        public static int round_squre_dash_stroke_only = 0x7f070157;

        public static int round_squre_loading = 0x7f070158;

        public static int round_squre_noti_preview = 0x7f070159;

        public static int round_squre_top_half = 0x7f07015a;

        public static int search_search = 0x7f07015b;

        public static int settings = 0x7f07015c;

        public static int smart_things = 0x7f07015d;

        public static int sound = 0x7f07015e;

        public static int square_stroke_only = 0x7f07015f;

        public static int stat_notify_wifi_available_network = 0x7f070160;

        public static int tab_stopwatch = 0x7f070161;

        public static int test_preview = 0x7f070163;

        public static int textinput_popup_01_pressed = 0x7f070164;

        public static int textinput_qwerty_btn = 0x7f070165;

        public static int textinput_qwerty_btn3 = 0x7f070166;

        public static int textinput_qwerty_candidate_btn = 0x7f070167;

        public static int textinput_qwerty_cm_key_ic_emoji = 0x7f070168;

        public static int textinput_qwerty_cm_key_ic_gif = 0x7f070169;

        public static int textinput_qwerty_cm_key_ic_search = 0x7f07016a;

        public static int textinput_qwerty_cm_key_ic_sticker = 0x7f07016b;

        public static int textinput_qwerty_cm_key_ic_voice_samsung = 0x7f07016c;

        public static int textinput_qwerty_ic_delete = 0x7f07016d;

        public static int textinput_qwerty_ic_enter = 0x7f07016e;

        public static int textinput_qwerty_ic_shift = 0x7f07016f;

        public static int textinput_qwerty_ic_textmode_on = 0x7f070170;

        public static int textinput_qwerty_preview_popup = 0x7f070171;

        public static int thchoi = 0x7f070172;

        public static int themepark_adaptive_appicon = 0x7f070173;

        public static int themepark_appicon = 0x7f070174;

        public static int themepark_appicon_background = 0x7f070175;

        public static int themepark_appicon_foreground = 0x7f070176;

        public static int themepark_appicon_monochrome = 0x7f070177;

        public static int themes = 0x7f070178;

        public static int thumbnail_ic_sysbar_back_dark = 0x7f070179;

        public static int thumbnail_ic_sysbar_home_dark = 0x7f07017a;

        public static int thumbnail_ic_sysbar_recent_dark = 0x7f07017b;

        public static int thumbnail_menu_add_preset = 0x7f07017c;

        public static int thumbnail_overflowimageview = 0x7f07017d;

        public static int title_search = 0x7f07017e;

        public static int transparent_tray = 0x7f070181;

        public static int tw_ic_ab_add_mtrl = 0x7f070182;

        public static int tw_ic_ab_edit_mtrl = 0x7f070183;

        public static int tw_ic_ab_more_mtrl = 0x7f070184;

        public static int tw_ic_ab_power_mtrl = 0x7f070185;

        public static int tw_ic_ab_setting_mtrl = 0x7f070186;

        public static int tw_ic_audio_bluetooth_mtrl = 0x7f070187;

        public static int tw_ic_audio_noti_mtrl = 0x7f070188;

        public static int tw_ic_audio_sound_ringtone = 0x7f070189;

        public static int tw_ic_audio_system_mtrl = 0x7f07018a;

        public static int voice_recorder = 0x7f07018b;

        public static int volume_panel_blur_image = 0x7f07018c;

        public static int volume_panel_expand_bg_blur_stroke = 0x7f07018d;

        public static int volume_panel_ic_volume_control_dnd = 0x7f07018e;

        public static int volume_panel_ic_volume_popup_live_caption_off = 0x7f07018f;

        public static int volume_panel_ic_volume_popup_setting = 0x7f070190;

        public static int volume_panel_round_squre = 0x7f070191;

        public static int volume_panel_round_squre_bottom_half = 0x7f070192;

        public static int volume_panel_seekbar_drawable = 0x7f070193;

        public static int volume_panel_tw_ic_audio_bluetooth_mtrl = 0x7f070194;

        public static int volume_panel_tw_ic_audio_noti_mtrl = 0x7f070195;

        public static int volume_panel_tw_ic_audio_sound_mtrl = 0x7f070196;

        public static int volume_panel_tw_ic_audio_system_mtrl = 0x7f070197;

        public static int volume_seek_bar_gradient = 0x7f070198;

        public static int volume_seekbar_progress_drawable_blur = 0x7f070199;

        public static int wallpaper = 0x7f07019a;

        public static int wcool = 0x7f07019b;

        public static int weather_ic_43_partlysunny = 0x7f07019c;

        public static int weather_unit = 0x7f07019d;

        public static int weather_widget_ic_update = 0x7f07019e;

        public static int youjiyeon = 0x7f07019f;
    }

    public static final class id {
        private id() {}

        public static int ENR1 = 0x7f080002;

        public static int ENR2 = 0x7f080003;

        public static int ENR3 = 0x7f080004;

        public static int ENR4 = 0x7f080005;

        public static int ENR5 = 0x7f080006;

        public static int RelativeLayout = 0x7f080009;

        public static int RelativeLayout1 = 0x7f08000a;

        public static int action_bar_container = 0x7f080030;

        public static int actionbar_arrow = 0x7f08003f;

        public static int actionbar_compose_message_list_sub_title = 0x7f080040;

        public static int actionbar_compose_message_list_title = 0x7f080041;

        public static int actionbar_icon = 0x7f080042;

        public static int attach_button_src = 0x7f08004a;

        public static int attach_icon_layout = 0x7f08004b;

        public static int badge_scheduled = 0x7f08004d;

        public static int body_text_view_1_1 = 0x7f080050;

        public static int body_text_view_1_2 = 0x7f080051;

        public static int body_text_view_2 = 0x7f080052;

        public static int body_text_view_3_1 = 0x7f080053;

        public static int body_text_view_3_2 = 0x7f080054;

        public static int body_text_view_4_1 = 0x7f080055;

        public static int body_text_view_4_2 = 0x7f080056;

        public static int body_text_view_4_3 = 0x7f080057;

        public static int body_text_view_5_1 = 0x7f080058;

        public static int body_text_view_5_2 = 0x7f080059;

        public static int bottom_row = 0x7f08005b;

        public static int camera_button = 0x7f08005d;

        public static int camera_button_tray = 0x7f08005e;

        public static int city_text = 0x7f080063;

        public static int common_date = 0x7f080065;

        public static int common_hour = 0x7f080066;

        public static int common_local_date = 0x7f080067;

        public static int composer_bottom_panel_layout = 0x7f080069;

        public static int composer_panel_layout = 0x7f08006a;

        public static int custom_layout_honeyboard_background = 0x7f080070;

        public static int custom_layout_honeyboard_background_img = 0x7f080071;

        public static int custom_layout_honeyboard_bubble_background = 0x7f080072;

        public static int custom_layout_honeyboard_bubble_text = 0x7f080073;

        public static int custom_layout_honeyboard_keycap_normal = 0x7f080074;

        public static int custom_layout_honeyboard_keycap_press = 0x7f080075;

        public static int custom_layout_honeyboard_text_color = 0x7f080076;

        public static int cutout = 0x7f080077;

        public static int date_divider_layout = 0x7f080078;

        public static int date_separator = 0x7f080079;

        public static int decorview = 0x7f08007b;

        public static int ecall_button = 0x7f080080;

        public static int ecall_button_tray = 0x7f080081;

        public static int edit_text_hint = 0x7f080083;

        public static int editor_sticker_layout = 0x7f080085;

        public static int function_backspace_background = 0x7f08008c;

        public static int function_backspce = 0x7f08008d;

        public static int function_enter = 0x7f08008e;

        public static int function_enter_background = 0x7f08008f;

        public static int function_shift = 0x7f080090;

        public static int function_shift_background = 0x7f080091;

        public static int function_symbol = 0x7f080092;

        public static int function_symbol_background = 0x7f080093;

        public static int hightlight_text = 0x7f08009a;

        public static int hint_text = 0x7f08009b;

        public static int hint_text_underline = 0x7f08009c;

        public static int hint_text_underline1 = 0x7f08009d;

        public static int hint_text_underline2 = 0x7f08009e;

        public static int history = 0x7f08009f;

        public static int id0 = 0x7f0800a4;

        public static int id2 = 0x7f0800a5;

        public static int id4 = 0x7f0800a6;

        public static int id5 = 0x7f0800a7;

        public static int id_badge_image = 0x7f0800a8;

        public static int id_badge_text = 0x7f0800a9;

        public static int id_calendar_image = 0x7f0800aa;

        public static int id_calendar_image_bg = 0x7f0800ab;

        public static int id_calendar_image_shadow = 0x7f0800ac;

        public static int id_calendar_text = 0x7f0800ad;

        public static int id_calendar_text_bg = 0x7f0800ae;

        public static int id_calendar_text_shadow = 0x7f0800af;

        public static int id_camera_image = 0x7f0800b0;

        public static int id_camera_image_bg = 0x7f0800b1;

        public static int id_camera_image_shadow = 0x7f0800b2;

        public static int id_folder_image = 0x7f0800b3;

        public static int id_folder_image_shadow = 0x7f0800b4;

        public static int id_folder_text = 0x7f0800b5;

        public static int id_folder_text_bg = 0x7f0800b6;

        public static int id_folder_text_shadow = 0x7f0800b7;

        public static int id_gallery_image = 0x7f0800b8;

        public static int id_gallery_image_bg = 0x7f0800b9;

        public static int id_gallery_image_shadow = 0x7f0800ba;

        public static int id_gallery_text = 0x7f0800bb;

        public static int id_gallery_text_bg = 0x7f0800bc;

        public static int id_gallery_text_shadow = 0x7f0800bd;

        public static int id_home_icons_for_marginTop = 0x7f0800be;

        public static int id_hotseat_for_marginTop = 0x7f0800bf;

        public static int id_internet_image = 0x7f0800c0;

        public static int id_internet_image_bg = 0x7f0800c1;

        public static int id_internet_image_shadow = 0x7f0800c2;

        public static int id_message_image = 0x7f0800c3;

        public static int id_message_image_bg = 0x7f0800c4;

        public static int id_message_image_shadow = 0x7f0800c5;

        public static int id_phone_image = 0x7f0800c6;

        public static int id_phone_image_bg = 0x7f0800c7;

        public static int id_phone_image_shadow = 0x7f0800c8;

        public static int id_settings_image = 0x7f0800c9;

        public static int id_settings_image_bg = 0x7f0800ca;

        public static int id_settings_image_shadow = 0x7f0800cb;

        public static int id_settings_text = 0x7f0800cc;

        public static int id_settings_text_bg = 0x7f0800cd;

        public static int id_settings_text_shadow = 0x7f0800ce;

        public static int image_picker = 0x7f0800d1;

        public static int indicator = 0x7f0800d2;

        public static int indicator_text_1 = 0x7f0800d3;

        public static int indicator_text_2 = 0x7f0800d4;

        public static int indicator_text_3 = 0x7f0800d5;

        public static int indicator_text_4 = 0x7f0800d6;

        public static int input_text = 0x7f0800d8;

        public static int input_text_1 = 0x7f0800d9;

        public static int input_text_2 = 0x7f0800da;

        public static int iv_actionbar_backbutton_img = 0x7f0800df;

        public static int iv_actionbar_backbutton_tint = 0x7f0800e0;

        public static int iv_actionbar_background = 0x7f0800e1;

        public static int iv_actionbar_moremenu = 0x7f0800e2;

        public static int iv_actionbar_serch = 0x7f0800e3;

        public static int iv_chunking_bottom_01 = 0x7f0800e4;

        public static int iv_chunking_bottom_02 = 0x7f0800e5;

        public static int iv_chunking_bottom_03 = 0x7f0800e6;

        public static int iv_chunking_top_01 = 0x7f0800e7;

        public static int iv_chunking_top_02 = 0x7f0800e8;

        public static int iv_chunking_top_03 = 0x7f0800e9;

        public static int iv_chunking_top_04 = 0x7f0800ea;

        public static int iv_delete = 0x7f0800eb;

        public static int iv_dial = 0x7f0800ec;

        public static int iv_dial_bg = 0x7f0800ed;

        public static int iv_dialpad = 0x7f0800ee;

        public static int iv_dialpad_button = 0x7f0800ef;

        public static int iv_input_field_container = 0x7f0800f0;

        public static int iv_list_item_icon_01 = 0x7f0800f1;

        public static int iv_list_item_icon_02_bg = 0x7f0800f2;

        public static int iv_list_item_icon_02_fg = 0x7f0800f3;

        public static int iv_list_item_icon_03_bg = 0x7f0800f4;

        public static int iv_list_item_icon_03_fg = 0x7f0800f5;

        public static int iv_list_item_icon_04_bg = 0x7f0800f6;

        public static int iv_list_item_icon_04_fg = 0x7f0800f7;

        public static int iv_list_item_icon_05_bg = 0x7f0800f8;

        public static int iv_list_item_icon_05_fg = 0x7f0800f9;

        public static int iv_list_item_icon_06_bg = 0x7f0800fa;

        public static int iv_list_item_icon_06_fg = 0x7f0800fb;

        public static int iv_list_item_icon_07_bg = 0x7f0800fc;

        public static int iv_list_item_icon_07_fg = 0x7f0800fd;

        public static int iv_main = 0x7f0800fe;

        public static int iv_sub_1 = 0x7f0800ff;

        public static int iv_video = 0x7f080100;

        public static int key_imageview_original_src = 0x7f080101;

        public static int key_imageview_original_tint = 0x7f080102;

        public static int key_view_enable_backup = 0x7f080103;

        public static int key_view_original_background = 0x7f080104;

        public static int key_view_original_background_tint = 0x7f080105;

        public static int keyboard = 0x7f080106;

        public static int keyboard_toolbar = 0x7f080107;

        public static int keyboard_toolbar_emoticon = 0x7f080108;

        public static int keyboard_toolbar_expand = 0x7f080109;

        public static int keyboard_toolbar_gif = 0x7f08010a;

        public static int keyboard_toolbar_search = 0x7f08010b;

        public static int keyboard_toolbar_sticker = 0x7f08010c;

        public static int keyboard_toolbar_voice = 0x7f08010d;

        public static int keyguard_message_area_charging = 0x7f08010e;

        public static int keyguard_wallpaper = 0x7f08010f;

        public static int l_actionbar_layout = 0x7f080110;

        public static int l_search_1 = 0x7f080111;

        public static int l_search_2 = 0x7f080112;

        public static int l_search_3 = 0x7f080113;

        public static int l_search_number_1 = 0x7f080114;

        public static int l_search_number_2 = 0x7f080115;

        public static int l_search_number_3 = 0x7f080116;

        public static int l_status_bar = 0x7f080117;

        public static int label_text = 0x7f080118;

        public static int label_text1 = 0x7f080119;

        public static int list_item_divider_01 = 0x7f08011e;

        public static int list_item_divider_02 = 0x7f08011f;

        public static int list_item_divider_03 = 0x7f080120;

        public static int main_text = 0x7f080122;

        public static int menu_add_preset = 0x7f080123;

        public static int msg1 = 0x7f080126;

        public static int msg2 = 0x7f080127;

        public static int msg3 = 0x7f080128;

        public static int msg4 = 0x7f080129;

        public static int msg5 = 0x7f08012a;

        public static int msg_avatar2 = 0x7f08012b;

        public static int msg_avatar4 = 0x7f08012c;

        public static int msg_list_item_contents_1 = 0x7f08012d;

        public static int msg_list_item_contents_2 = 0x7f08012e;

        public static int msg_list_item_contents_3 = 0x7f08012f;

        public static int msg_list_item_contents_4 = 0x7f080130;

        public static int msg_list_item_contents_5 = 0x7f080131;

        public static int msgs = 0x7f080132;

        public static int multiphonedecorview = 0x7f080133;

        public static int navi_default = 0x7f080135;

        public static int navi_headlines = 0x7f080136;

        public static int navi_home = 0x7f080137;

        public static int navi_plus = 0x7f080138;

        public static int navigation_bar = 0x7f080139;

        public static int no_id_1 = 0x7f08013b;

        public static int no_id_10 = 0x7f08013c;

        public static int no_id_10_bg = 0x7f08013d;

        public static int no_id_11 = 0x7f08013e;

        public static int no_id_11_bg = 0x7f08013f;

        public static int no_id_13 = 0x7f080140;

        public static int no_id_13_bg = 0x7f080141;

        public static int no_id_14 = 0x7f080142;

        public static int no_id_14_bg = 0x7f080143;

        public static int no_id_15 = 0x7f080144;

        public static int no_id_15_bg = 0x7f080145;

        public static int no_id_17 = 0x7f080146;

        public static int no_id_17_bg = 0x7f080147;

        public static int no_id_18 = 0x7f080148;

        public static int no_id_18_bg = 0x7f080149;

        public static int no_id_19 = 0x7f08014a;

        public static int no_id_19_bg = 0x7f08014b;

        public static int no_id_1_bg = 0x7f08014c;

        public static int no_id_2 = 0x7f08014d;

        public static int no_id_2_bg = 0x7f08014e;

        public static int no_id_3 = 0x7f08014f;

        public static int no_id_3_bg = 0x7f080150;

        public static int no_id_4 = 0x7f080151;

        public static int no_id_4_bg = 0x7f080152;

        public static int no_id_5 = 0x7f080153;

        public static int no_id_5_bg = 0x7f080154;

        public static int no_id_9 = 0x7f080155;

        public static int no_id_9_bg = 0x7f080156;

        public static int noti_count_image = 0x7f080159;

        public static int noti_count_text = 0x7f08015a;

        public static int noti_mail_image = 0x7f08015b;

        public static int noti_message_image = 0x7f08015c;

        public static int noti_missed_call_image = 0x7f08015d;

        public static int number_0 = 0x7f080161;

        public static int number_1 = 0x7f080162;

        public static int number_2 = 0x7f080163;

        public static int number_3 = 0x7f080164;

        public static int number_4 = 0x7f080165;

        public static int number_5 = 0x7f080166;

        public static int number_6 = 0x7f080167;

        public static int number_7 = 0x7f080168;

        public static int number_8 = 0x7f080169;

        public static int number_9 = 0x7f08016a;

        public static int number_row = 0x7f08016b;

        public static int overflowimageview = 0x7f08016e;

        public static int palette = 0x7f08016f;

        public static int preview_attribute = 0x7f080172;

        public static int preview_w = 0x7f080173;

        public static int rl_actionbar = 0x7f08017c;

        public static int rl_actionbar_layout = 0x7f08017d;

        public static int rl_list_layout_01 = 0x7f08017e;

        public static int rl_list_layout_02 = 0x7f08017f;

        public static int rl_list_layout_03 = 0x7f080180;

        public static int rl_list_layout_04 = 0x7f080181;

        public static int rl_list_layout_05 = 0x7f080182;

        public static int rl_list_layout_06 = 0x7f080183;

        public static int rl_list_layout_07 = 0x7f080184;

        public static int rl_status_bar = 0x7f080185;

        public static int rl_subheader_01 = 0x7f080186;

        public static int rl_subheader_02 = 0x7f080187;

        public static int rl_subheader_03 = 0x7f080188;

        public static int rl_text_01 = 0x7f080189;

        public static int rl_text_02 = 0x7f08018a;

        public static int rl_text_03 = 0x7f08018b;

        public static int rl_text_04 = 0x7f08018c;

        public static int rl_text_chunking = 0x7f08018d;

        public static int root_color = 0x7f08018e;

        public static int secondary_text = 0x7f08019d;

        public static int send_button = 0x7f08019f;

        public static int send_button_bg = 0x7f0801a0;

        public static int send_button_layout = 0x7f0801a1;

        public static int statusbar = 0x7f0801ad;

        public static int statusbarbackground = 0x7f0801ae;

        public static int sticker_button = 0x7f0801af;

        public static int switcher = 0x7f0801b2;

        public static int tablayout = 0x7f0801b4;

        public static int temperature_text = 0x7f0801c2;

        public static int text_a = 0x7f0801c7;

        public static int text_a_secondary = 0x7f0801c8;

        public static int text_b = 0x7f0801c9;

        public static int text_b_secondary = 0x7f0801ca;

        public static int text_c = 0x7f0801cb;

        public static int text_c_secondary = 0x7f0801cc;

        public static int text_cm = 0x7f0801cd;

        public static int text_d = 0x7f0801ce;

        public static int text_d_secondary = 0x7f0801cf;

        public static int text_e = 0x7f0801d0;

        public static int text_e_secondary = 0x7f0801d1;

        public static int text_f = 0x7f0801d2;

        public static int text_f_secondary = 0x7f0801d3;

        public static int text_g = 0x7f0801d4;

        public static int text_g_secondary = 0x7f0801d5;

        public static int text_h = 0x7f0801d6;

        public static int text_h_secondary = 0x7f0801d7;

        public static int text_i = 0x7f0801d8;

        public static int text_i_secondary = 0x7f0801d9;

        public static int text_j = 0x7f0801da;

        public static int text_j_secondary = 0x7f0801db;

        public static int text_k = 0x7f0801dc;

        public static int text_k_secondary = 0x7f0801dd;

        public static int text_l = 0x7f0801de;

        public static int text_l_secondary = 0x7f0801df;

        public static int text_m = 0x7f0801e0;

        public static int text_m_secondary = 0x7f0801e1;

        public static int text_n = 0x7f0801e2;

        public static int text_n_secondary = 0x7f0801e3;

        public static int text_o = 0x7f0801e4;

        public static int text_o_secondary = 0x7f0801e5;

        public static int text_p = 0x7f0801e6;

        public static int text_p_secondary = 0x7f0801e7;

        public static int text_period = 0x7f0801e8;

        public static int text_q = 0x7f0801e9;

        public static int text_q_secondary = 0x7f0801ea;

        public static int text_r = 0x7f0801eb;

        public static int text_r_secondary = 0x7f0801ec;

        public static int text_row_01 = 0x7f0801ed;

        public static int text_row_01_secondary = 0x7f0801ee;

        public static int text_row_02 = 0x7f0801ef;

        public static int text_row_02_secondary = 0x7f0801f0;

        public static int text_row_03 = 0x7f0801f1;

        public static int text_row_03_secondary = 0x7f0801f2;

        public static int text_s = 0x7f0801f3;

        public static int text_s_secondary = 0x7f0801f4;

        public static int text_space = 0x7f0801f5;

        public static int text_t = 0x7f0801f6;

        public static int text_t_secondary = 0x7f0801f7;

        public static int text_u = 0x7f0801f8;

        public static int text_u_secondary = 0x7f0801f9;

        public static int text_v = 0x7f0801fa;

        public static int text_v_secondary = 0x7f0801fb;

        public static int text_w = 0x7f0801fc;

        public static int text_w_secondary = 0x7f0801fd;

        public static int text_x = 0x7f0801fe;

        public static int text_x_secondary = 0x7f0801ff;

        public static int text_y = 0x7f080200;

        public static int text_y_secondary = 0x7f080201;

        public static int text_z = 0x7f080202;

        public static int text_z_secondary = 0x7f080203;

        public static int timer_hour_text = 0x7f080205;

        public static int timer_min_text = 0x7f080206;

        public static int timer_sec_text = 0x7f080207;

        public static int timer_start_button = 0x7f080208;

        public static int title = 0x7f080209;

        public static int title_2 = 0x7f08020b;

        public static int title_3 = 0x7f08020c;

        public static int title_4 = 0x7f08020d;

        public static int tv_actionbar_title = 0x7f080211;

        public static int tv_input_field = 0x7f080212;

        public static int tv_key_0 = 0x7f080213;

        public static int tv_key_1 = 0x7f080214;

        public static int tv_key_2 = 0x7f080215;

        public static int tv_key_3 = 0x7f080216;

        public static int tv_key_4 = 0x7f080217;

        public static int tv_key_5 = 0x7f080218;

        public static int tv_key_6 = 0x7f080219;

        public static int tv_key_7 = 0x7f08021a;

        public static int tv_key_8 = 0x7f08021b;

        public static int tv_key_9 = 0x7f08021c;

        public static int tv_key_pound = 0x7f08021d;

        public static int tv_key_star = 0x7f08021e;

        public static int tv_list_item_summary_01 = 0x7f08021f;

        public static int tv_list_item_summary_02 = 0x7f080220;

        public static int tv_list_item_summary_03 = 0x7f080221;

        public static int tv_list_item_summary_04 = 0x7f080222;

        public static int tv_list_item_summary_05 = 0x7f080223;

        public static int tv_list_item_summary_06 = 0x7f080224;

        public static int tv_list_item_summary_07 = 0x7f080225;

        public static int tv_list_item_title_01 = 0x7f080226;

        public static int tv_list_item_title_02 = 0x7f080227;

        public static int tv_list_item_title_03 = 0x7f080228;

        public static int tv_list_item_title_04 = 0x7f080229;

        public static int tv_list_item_title_05 = 0x7f08022a;

        public static int tv_list_item_title_06 = 0x7f08022b;

        public static int tv_list_item_title_07 = 0x7f08022c;

        public static int tv_search_name_1 = 0x7f08022d;

        public static int tv_search_name_2 = 0x7f08022e;

        public static int tv_search_name_3 = 0x7f08022f;

        public static int tv_search_number_1 = 0x7f080230;

        public static int tv_search_number_2 = 0x7f080231;

        public static int tv_search_number_3 = 0x7f080232;

        public static int tv_search_number_highlight_1 = 0x7f080233;

        public static int tv_search_number_highlight_2 = 0x7f080234;

        public static int tv_search_number_highlight_3 = 0x7f080235;

        public static int tv_sub_0 = 0x7f080236;

        public static int tv_sub_2 = 0x7f080237;

        public static int tv_sub_3 = 0x7f080238;

        public static int tv_sub_4 = 0x7f080239;

        public static int tv_sub_5 = 0x7f08023a;

        public static int tv_sub_6 = 0x7f08023b;

        public static int tv_sub_7 = 0x7f08023c;

        public static int tv_sub_8 = 0x7f08023d;

        public static int tv_sub_9 = 0x7f08023e;

        public static int update_text = 0x7f080242;

        public static int volume_seekbar_progress = 0x7f080249;

        public static int wallpaper = 0x7f08024a;

        public static int wallpaper_blur_view = 0x7f08024b;

        public static int weather_unit = 0x7f08024c;

        public static int weathericon = 0x7f08024d;

        public static int wifi_on = 0x7f08024e;

        public static int work_text = 0x7f080250;
        public static int about_this = 0x7f080300;

        public static int add_image = 0x7f080301;

        public static int agree = 0x7f080302;

        public static int alpha = 0x7f080303;

        public static int alpha_layout = 0x7f080304;

        public static int app_bar = 0x7f080305;

        public static int app_icon = 0x7f080306;

        public static int apply = 0x7f080307;

        public static int background = 0x7f080308;

        public static int bg = 0x7f080309;

        public static int bg_color = 0x7f08030a;

        public static int bg_color_night = 0x7f08030b;

        public static int blur_level_container = 0x7f08030c;

        public static int blur_level_slider_layout = 0x7f08030d;

        public static int bottom_area = 0x7f08030e;

        public static int bright_slider_left = 0x7f08030f;

        public static int bright_slider_right = 0x7f080310;

        public static int change = 0x7f080311;

        public static int change_icon_color = 0x7f080312;

        public static int change_icon_image = 0x7f080313;

        public static int change_light_mode = 0x7f080314;

        public static int change_preview_mode = 0x7f080315;

        public static int change_tray_color = 0x7f080316;

        public static int check = 0x7f080317;

        public static int check_box = 0x7f080318;

        public static int clear_icon = 0x7f080319;

        public static int clear_icon_pack = 0x7f08031a;

        public static int collapsed_app_icon = 0x7f08031b;

        public static int collapsed_title = 0x7f08031c;

        public static int collapsed_title_frame = 0x7f08031d;

        public static int collapsing_app_bar = 0x7f08031e;

        public static int color = 0x7f08031f;

        public static int colorDescription = 0x7f080320;

        public static int colorPanel = 0x7f080321;

        public static int colorPicker = 0x7f080322;

        public static int color_circle = 0x7f080323;

        public static int color_layout = 0x7f080324;

        public static int color_style_container = 0x7f080325;

        public static int color_title = 0x7f080326;

        public static int container = 0x7f080327;

        public static int content = 0x7f080328;

        public static int content_area = 0x7f080329;

        public static int contents = 0x7f08032a;

        public static int control_panel = 0x7f08032b;

        public static int create_new = 0x7f08032c;

        public static int crop = 0x7f08032d;

        public static int current_color_button = 0x7f08032e;

        public static int current_wallpaper = 0x7f08032f;

        public static int custom_layout = 0x7f080330;

        public static int custom_ui = 0x7f080331;

        public static int delete_button = 0x7f080332;

        public static int desc = 0x7f080333;

        public static int description = 0x7f080334;

        public static int detail_option_container = 0x7f080335;

        public static int detail_option_switch = 0x7f080336;

        public static int dev_members_frame = 0x7f080337;

        public static int dominant_color_list = 0x7f080338;

        public static int edit = 0x7f080339;

        public static int editStyleDescription = 0x7f08033a;

        public static int editStylePanel = 0x7f08033b;

        public static int editText = 0x7f08033c;

        public static int favorite = 0x7f08033d;

        public static int gallery = 0x7f08033e;

        public static int go_to_store = 0x7f08033f;

        public static int goodlock = 0x7f080340;

        public static int hide_custom_ui = 0x7f080341;

        public static int icon = 0x7f080342;

        public static int icon_color_title = 0x7f080343;

        public static int icon_container = 0x7f080344;

        public static int icon_edit_view = 0x7f080345;

        public static int image = 0x7f080346;

        public static int imageView0 = 0x7f080347;

        public static int imageView1 = 0x7f080348;

        public static int image_view = 0x7f080349;

        public static int image_view1 = 0x7f08034a;

        public static int import_icon_pack = 0x7f08034b;

        public static int indicator1 = 0x7f08034c;

        public static int indicator2 = 0x7f08034d;

        public static int indicator3 = 0x7f08034e;

        public static int install = 0x7f08034f;

        public static int install_theme = 0x7f080350;

        public static int intro = 0x7f080351;

        public static int key_cap_style_list = 0x7f080352;

        public static int key_cap_style_title = 0x7f080353;

        public static int license_no_wrap = 0x7f080354;

        public static int license_wrap = 0x7f080355;

        public static int linearLayout = 0x7f080356;

        public static int linearLayout2 = 0x7f080357;

        public static int linearLayout3 = 0x7f080358;

        public static int linearLayout4 = 0x7f080359;

        public static int linearLayout5 = 0x7f08035a;

        public static int linearLayout7 = 0x7f08035b;

        public static int link_text = 0x7f08035c;

        public static int locK_switch = 0x7f08035d;

        public static int lottieAnimationView = 0x7f08035e;

        public static int main_color = 0x7f08035f;

        public static int main_color_layout = 0x7f080360;

        public static int menu = 0x7f080361;

        public static int menu_container = 0x7f080362;

        public static int message = 0x7f080363;

        public static int my_action_layout = 0x7f080364;

        public static int name = 0x7f080365;

        public static int new_color_button = 0x7f080366;

        public static int next_button = 0x7f080367;

        public static int no_result = 0x7f080368;

        public static int no_wrap = 0x7f080369;

        public static int noti_background = 0x7f08036a;

        public static int noti_foreground = 0x7f08036b;

        public static int noti_icon = 0x7f08036c;

        public static int on_background = 0x7f08036d;

        public static int on_background_night = 0x7f08036e;

        public static int on_primary = 0x7f08036f;

        public static int osl = 0x7f080370;

        public static int package_name = 0x7f080371;

        public static int pager = 0x7f080372;

        public static int photo_id_background = 0x7f080373;

        public static int photo_id_text = 0x7f080374;

        public static int previe1 = 0x7f080375;

        public static int preview = 0x7f080376;

        public static int preview1 = 0x7f080377;

        public static int previewContainer = 0x7f080378;

        public static int preview_container = 0x7f080379;

        public static int preview_grid = 0x7f08037a;

        public static int preview_list = 0x7f08037b;

        public static int primary = 0x7f08037c;

        public static int qtile_off_background = 0x7f08037d;

        public static int qtile_off_foreground = 0x7f08037e;

        public static int qtile_on_background = 0x7f08037f;

        public static int qtile_on_foreground = 0x7f080380;

        public static int question = 0x7f080381;

        public static int quick_background = 0x7f080382;

        public static int quick_foreground = 0x7f080383;

        public static int rating = 0x7f080384;

        public static int receive_background = 0x7f080385;

        public static int receive_text = 0x7f080386;

        public static int recent_container = 0x7f080387;

        public static int recent_sticker_desc = 0x7f080388;

        public static int recycler = 0x7f080389;

        public static int recycler_new = 0x7f08038a;

        public static int recycler_popular = 0x7f08038b;

        public static int region_background = 0x7f08038c;

        public static int region_bg_image = 0x7f08038d;

        public static int region_bubble_background = 0x7f08038e;

        public static int region_bubble_text = 0x7f08038f;

        public static int region_funckey_background = 0x7f080390;

        public static int region_funckey_text = 0x7f080391;

        public static int region_key_normal = 0x7f080392;

        public static int region_key_press = 0x7f080393;

        public static int region_text_color = 0x7f080394;

        public static int region_tips = 0x7f080395;

        public static int region_toolbar_icon = 0x7f080396;

        public static int release = 0x7f080397;

        public static int sat_alpha_container = 0x7f080398;

        public static int saturation = 0x7f080399;

        public static int search = 0x7f08039a;

        public static int secondary = 0x7f08039b;

        public static int seek_bar = 0x7f08039c;

        public static int select_all = 0x7f08039d;

        public static int selected = 0x7f08039e;

        public static int selection_bar = 0x7f08039f;

        public static int selection_message = 0x7f0803a0;

        public static int sent_background = 0x7f0803a1;

        public static int sent_text = 0x7f0803a2;

        public static int seperator = 0x7f0803a3;

        public static int shape_title = 0x7f0803a4;

        public static int share_via_gts = 0x7f0803a5;

        public static int showColorPanel = 0x7f0803a6;

        public static int showEditStyle = 0x7f0803a7;

        public static int show_ime = 0x7f0803a8;

        public static int size_title = 0x7f0803a9;

        public static int start = 0x7f0803aa;

        public static int styleColorList = 0x7f0803ab;

        public static int style_list = 0x7f0803ac;

        public static int style_seperator = 0x7f0803ad;

        public static int sub_title = 0x7f0803ae;

        public static int sub_title_night = 0x7f0803af;

        public static int surface_color = 0x7f0803b0;

        public static int surface_color_night = 0x7f0803b1;

        public static int tab_layout = 0x7f0803b2;

        public static int test_button_icon = 0x7f0803b3;

        public static int textView2 = 0x7f0803b4;

        public static int textView3 = 0x7f0803b5;

        public static int textView8 = 0x7f0803b6;

        public static int textView9 = 0x7f0803b7;

        public static int title_frame = 0x7f0803b8;

        public static int title_view = 0x7f0803b9;

        public static int tnc = 0x7f0803ba;

        public static int toolbar = 0x7f0803bb;

        public static int toolbar_area = 0x7f0803bc;

        public static int tray_color_container = 0x7f0803bd;

        public static int tray_color_title = 0x7f0803be;

        public static int value_text = 0x7f0803bf;

        public static int version = 0x7f0803c0;

        public static int view2 = 0x7f0803c1;

        public static int view3 = 0x7f0803c2;

        public static int view4 = 0x7f0803c3;

        public static int wallpaper_picker = 0x7f0803c4;

        public static int warning = 0x7f0803c5;

        public static int wrap = 0x7f0803c6;
        public static int checkbox = 0x7f0803c7;

        public static int clip_sticker_desc = 0x7f0803c8;

        public static int download_wallpaper_desc = 0x7f0803c9;

        public static int handle = 0x7f0803ca;

        public static int no_item_guide = 0x7f0803cb;

        public static int price = 0x7f0803cc;

        public static int progress = 0x7f0803cd;

        public static int recycler_view = 0x7f0803ce;

        public static int reset = 0x7f0803cf;

        public static int type = 0x7f0803d0;

        public static int wallpaper_list = 0x7f0803d1;
    }

    public static final class integer {
        private integer() {}

        public static int content_column_width = 0x7f090004;

        public static int gts_version = 0x7f090006;
    }

    public static final class layout {
        private layout() {}

        public static int bright_slider = 0x7f0b001c;

        public static int color_picker_body = 0x7f0b001d;

        public static int preview_b_notification_1 = 0x7f0b0027;

        public static int preview_b_notification_2 = 0x7f0b0028;

        public static int preview_notification = 0x7f0b0029;

        public static int preview_q_appicon = 0x7f0b002a;

        public static int preview_q_iconpack = 0x7f0b002b;

        public static int preview_r_color = 0x7f0b002c;

        public static int preview_r_dialer = 0x7f0b002d;

        public static int preview_r_honeyboard = 0x7f0b002e;

        public static int preview_r_message = 0x7f0b002f;

        public static int preview_r_setting = 0x7f0b0030;

        public static int preview_s_clock = 0x7f0b0031;

        public static int preview_s_homescreen = 0x7f0b0032;

        public static int preview_s_lockscreen = 0x7f0b0033;

        public static int volume_panel_bt_row_preview = 0x7f0b0038;

        public static int volume_panel_noti_row_preview = 0x7f0b0039;

        public static int volume_panel_preview = 0x7f0b003a;

        public static int volume_panel_ring_row_preview = 0x7f0b003b;

        public static int volume_panel_row_space = 0x7f0b003c;

        public static int volume_panel_system_row_preview = 0x7f0b003d;
        public static int activity_about = 0x7f0b0100;

        public static int activity_content_list = 0x7f0b0101;

        public static int activity_customize2 = 0x7f0b0102;

        public static int activity_customize_theme = 0x7f0b0103;

        public static int activity_icon_edit = 0x7f0b0104;

        public static int activity_iconpack_edit = 0x7f0b0105;

        public static int activity_iconpack_image_select = 0x7f0b0106;

        public static int activity_iconpack_select = 0x7f0b0107;

        public static int activity_keyscafe = 0x7f0b0108;

        public static int activity_main_theme = 0x7f0b0109;

        public static int activity_splash = 0x7f0b010a;

        public static int activity_startup = 0x7f0b010b;

        public static int activity_sticker_chooser = 0x7f0b010c;

        public static int activity_sticker_setting = 0x7f0b010d;

        public static int activity_text_viewer = 0x7f0b010e;

        public static int activity_wallpaper_chooser = 0x7f0b010f;

        public static int activity_wallpaper_select = 0x7f0b0110;

        public static int animated_menu_icon_layout = 0x7f0b0111;

        public static int appicon_list_item = 0x7f0b0112;

        public static int circle_customized_item_layout = 0x7f0b0113;

        public static int circle_rect_layout = 0x7f0b0114;

        public static int color_picker_recent_item = 0x7f0b0115;

        public static int color_picker_view = 0x7f0b0116;

        public static int content_list_item = 0x7f0b0117;

        public static int content_list_item_default = 0x7f0b0118;

        public static int content_list_item_volumestar = 0x7f0b0119;

        public static int dialog_color_picker = 0x7f0b011a;

        public static int dialog_keyscafe_progress = 0x7f0b011b;

        public static int dialog_overlay_name = 0x7f0b011c;

        public static int dialog_progress = 0x7f0b011d;

        public static int dialog_theme_name = 0x7f0b011e;

        public static int dominant_color_list_item = 0x7f0b011f;

        public static int fragment_empty_content = 0x7f0b0120;

        public static int fragment_honeyboard_custom = 0x7f0b0121;

        public static int fragment_iconpack_custom = 0x7f0b0122;

        public static int fragment_lockscreen_custom = 0x7f0b0123;

        public static int fragment_message_custom = 0x7f0b0124;

        public static int fragment_permission = 0x7f0b0125;

        public static int fragment_quickstar_custom = 0x7f0b0126;

        public static int fragment_recent_sticker = 0x7f0b0127;

        public static int fragment_recommend_sticker = 0x7f0b0128;

        public static int fragment_simple_frro = 0x7f0b0129;

        public static int fragment_sticker_list = 0x7f0b012a;

        public static int fragment_terms = 0x7f0b012b;

        public static int fragment_volumestar_custom = 0x7f0b012c;

        public static int goodlock_custom_layout = 0x7f0b012d;

        public static int honeyboard_menu_container = 0x7f0b012e;

        public static int icon_bg_add_item = 0x7f0b012f;

        public static int icon_bg_item = 0x7f0b0130;

        public static int icon_pack_item = 0x7f0b0131;

        public static int icon_pack_item2 = 0x7f0b0132;

        public static int icon_pack_item_3rd = 0x7f0b0133;

        public static int icon_pack_item_download = 0x7f0b0134;

        public static int icon_pack_item_download_3rd = 0x7f0b0135;

        public static int icon_pack_item_header = 0x7f0b0136;

        public static int iconpack_menu_container = 0x7f0b0137;

        public static int install_theme_action_layout = 0x7f0b0138;

        public static int install_theme_icon_layout = 0x7f0b0139;

        public static int item_apply_preview = 0x7f0b013a;

        public static int item_apply_preview_volume = 0x7f0b013b;

        public static int keycap_list_item = 0x7f0b013c;

        public static int layout_about_item = 0x7f0b013d;

        public static int preview_dialer = 0x7f0b013e;

        public static int preview_grid_item = 0x7f0b013f;

        public static int preview_homescreen = 0x7f0b0140;

        public static int preview_list_item = 0x7f0b0141;

        public static int preview_list_padding = 0x7f0b0142;

        public static int preview_lockscreen = 0x7f0b0143;

        public static int preview_message = 0x7f0b0144;

        public static int preview_mode_action_layout = 0x7f0b0145;

        public static int quickstar_custom_ui = 0x7f0b0146;

        public static int quickstar_menu_container = 0x7f0b0147;

        public static int recommend_wallpaper_item = 0x7f0b0148;

        public static int slider_layout = 0x7f0b0149;

        public static int sticker_list_item = 0x7f0b014a;

        public static int sticker_pack_item = 0x7f0b014b;

        public static int sticker_setting_item = 0x7f0b014c;

        public static int style_edit_item2 = 0x7f0b014d;

        public static int tab_item = 0x7f0b014e;

        public static int tab_item_wallpaper = 0x7f0b014f;

        public static int volumestar_menu_container = 0x7f0b0150;

        public static int wallpaper_list_item = 0x7f0b0151;
        public static int dialog_apply = 0x7f0b0152;

        public static int dialog_icon_image_change = 0x7f0b0153;

        public static int fragment_clip_sticker = 0x7f0b0154;

        public static int fragment_content_list = 0x7f0b0155;

        public static int fragment_download_wallpaper = 0x7f0b0156;

        public static int fragment_homescreen_custom = 0x7f0b0157;
    }

    public static final class menu {
        private menu() {}

        public static int menu_change_icon_activity = 0x7f0a0100;

        public static int menu_content_list_activity = 0x7f0a0101;

        public static int menu_customize = 0x7f0a0102;

        public static int menu_iconpack_customize = 0x7f0a0103;

        public static int menu_iconpack_image_select = 0x7f0a0104;

        public static int menu_main_theme = 0x7f0a0105;

        public static int menu_ui_hide = 0x7f0a0106;
    }

    public static final class raw {
        private raw() {}

        public static int currency_info = 0x7f0e0100;

        public static int master_manifest_template = 0x7f0e0101;

        public static int overlay_manifest_template = 0x7f0e0102;

        public static int overlay_manifest_template2 = 0x7f0e0103;
    }

    public static final class string {
        private string() {}

        public static int about = 0x7f0c0148;

        public static int about_theme_park = 0x7f0c001b;

        public static int add_favorite = 0x7f0c0149;

        public static int added_favorite = 0x7f0c014a;

        public static int agree = 0x7f0c001c;

        public static int all = 0x7f0c001d;

        public static int all_apps = 0x7f0c001e;

        public static int allow = 0x7f0c001f;

        public static int angle = 0x7f0c0021;

        public static int app_icon = 0x7f0c0022;

        public static int app_message = 0x7f0c0023;

        public static int app_name = 0x7f0c0024;

        public static int apply = 0x7f0c0025;

        public static int apply_edit_sing_icon_desc = 0x7f0c0026;

        public static int apply_tip = 0x7f0c0027;

        public static int applying_theme = 0x7f0c0028;

        public static int ask_question = 0x7f0c0029;

        public static int background_color = 0x7f0c002a;

        public static int blur_level = 0x7f0c002b;

        public static int cancel = 0x7f0c014b;

        public static int change = 0x7f0c0033;

        public static int change_icons = 0x7f0c0034;

        public static int change_image_from = 0x7f0c0035;

        public static int change_setting = 0x7f0c0036;

        public static int choose_app = 0x7f0c0037;

        public static int click_button_to_create_new_item = 0x7f0c0038;

        public static int clip_sticker_desc = 0x7f0c0039;

        public static int color_color = 0x7f0c003c;

        public static int color_palette_applied = 0x7f0c003d;

        public static int confirm_initialization = 0x7f0c003e;

        public static int cont_desc_keyboard = 0x7f0c014c;

        public static int cont_desc_menu = 0x7f0c014d;

        public static int container_color = 0x7f0c003f;

        public static int create_new = 0x7f0c0040;

        public static int crop = 0x7f0c0041;

        public static int current_color = 0x7f0c0042;

        public static int current_wallpaper = 0x7f0c0043;

        public static int dark_mode = 0x7f0c0044;

        public static int delete = 0x7f0c0047;

        public static int deny = 0x7f0c0048;

        public static int desc_background_color = 0x7f0c0049;

        public static int desc_error_color = 0x7f0c004a;

        public static int desc_highlight_color = 0x7f0c004b;

        public static int desc_import_iconpack = 0x7f0c004c;

        public static int desc_on_background = 0x7f0c004d;

        public static int desc_on_primary = 0x7f0c004e;

        public static int desc_on_secondary = 0x7f0c004f;

        public static int desc_on_surface = 0x7f0c0050;

        public static int desc_primary_color = 0x7f0c0051;

        public static int desc_secondary = 0x7f0c0052;

        public static int desc_select_wallpaper = 0x7f0c0053;

        public static int desc_surface = 0x7f0c0054;

        public static int developer_11 = 0x7f0c0055;

        public static int developer_12 = 0x7f0c0056;

        public static int developer_13 = 0x7f0c0057;

        public static int developer_ai_assistant = 0x7f0c0058;

        public static int developer_intro1 = 0x7f0c0059;

        public static int developer_intro10 = 0x7f0c005a;

        public static int developer_intro11 = 0x7f0c005b;

        public static int developer_intro12 = 0x7f0c005c;

        public static int developer_intro13 = 0x7f0c005d;

        public static int developer_intro2 = 0x7f0c005e;

        public static int developer_intro3 = 0x7f0c005f;

        public static int developer_intro4 = 0x7f0c0060;

        public static int developer_intro5 = 0x7f0c0061;

        public static int developer_intro8 = 0x7f0c0062;

        public static int developer_intro9 = 0x7f0c0063;

        public static int developer_intro_ai_assistant = 0x7f0c0064;

        public static int developer_intro_siwoolee = 0x7f0c0065;

        public static int developer_name1 = 0x7f0c0066;

        public static int developer_name10 = 0x7f0c0067;

        public static int developer_name2 = 0x7f0c0068;

        public static int developer_name3 = 0x7f0c0069;

        public static int developer_name4 = 0x7f0c006a;

        public static int developer_name5 = 0x7f0c006b;

        public static int developer_name8 = 0x7f0c006c;

        public static int developer_name9 = 0x7f0c006d;

        public static int developer_siwoolee = 0x7f0c006e;

        public static int download = 0x7f0c006f;

        public static int download_stickers = 0x7f0c0070;

        public static int download_wallpaper_desc = 0x7f0c0071;

        public static int download_wallpapers = 0x7f0c0072;

        public static int downloaded = 0x7f0c0073;

        public static int edit = 0x7f0c0075;

        public static int edit_icon = 0x7f0c0076;

        public static int edit_style_description = 0x7f0c0077;

        public static int effect = 0x7f0c014e;

        public static int effects = 0x7f0c0078;

        public static int embo_strength = 0x7f0c0079;

        public static int empty_shape_not_allowed = 0x7f0c007a;

        public static int enter_name = 0x7f0c007b;

        public static int free = 0x7f0c007c;

        public static int free_new = 0x7f0c007d;

        public static int free_popular = 0x7f0c007e;

        public static int gallery = 0x7f0c007f;

        public static int glass_color = 0x7f0c0080;

        public static int gradient_color1 = 0x7f0c0081;

        public static int gradient_color2 = 0x7f0c0082;

        public static int grayscale = 0x7f0c0083;

        public static int highlight = 0x7f0c0084;

        public static int home_screen = 0x7f0c0085;

        public static int honeyboards_install_message = 0x7f0c0086;

        public static int icon_color = 0x7f0c0087;

        public static int icon_pack = 0x7f0c014f;

        public static int iconpack = 0x7f0c0088;

        public static int icons = 0x7f0c0150;

        public static int image = 0x7f0c0089;

        public static int install = 0x7f0c008c;

        public static int installing_theme = 0x7f0c008d;

        public static int items_are_selected = 0x7f0c008e;

        public static int keyboard = 0x7f0c008f;

        public static int keycap_style = 0x7f0c0090;

        public static int large_image_message = 0x7f0c0091;

        public static int latest = 0x7f0c0092;

        public static int light_color = 0x7f0c0093;

        public static int light_mode = 0x7f0c0094;

        public static int light_strength = 0x7f0c0095;

        public static int loading_image = 0x7f0c0096;

        public static int lock_screen = 0x7f0c0097;

        public static int main_color = 0x7f0c00d1;

        public static int main_color_description = 0x7f0c00d2;

        public static int main_text_color = 0x7f0c00d3;

        public static int make_your_own_theme = 0x7f0c00d4;

        public static int monochrome = 0x7f0c00d5;

        public static int msg_fail_generate_theme = 0x7f0c00d6;

        public static int my_wallpaper = 0x7f0c00d7;

        public static int network_error_no_connection = 0x7f0c00d9;

        public static int new_stickers = 0x7f0c00da;

        public static int next = 0x7f0c00db;

        public static int no = 0x7f0c00dc;

        public static int no_search_result = 0x7f0c00dd;

        public static int no_theme_text = 0x7f0c00de;

        public static int no_theme_title = 0x7f0c00df;

        public static int noise = 0x7f0c00e0;

        public static int ok = 0x7f0c0151;

        public static int open_source_license = 0x7f0c00e2;

        public static int overwrite = 0x7f0c00e3;

        public static int package_usage = 0x7f0c00e4;

        public static int package_usage_confirm_desc = 0x7f0c00e5;

        public static int package_usage_desc = 0x7f0c00e6;

        public static int package_usage_snackbar = 0x7f0c00e7;

        public static int paid_new = 0x7f0c00e8;

        public static int paid_popular = 0x7f0c00e9;

        public static int permission = 0x7f0c00ea;

        public static int permission_snackbar_string = 0x7f0c00eb;

        public static int photos_and_videos = 0x7f0c00ec;

        public static int please_wait = 0x7f0c00ed;

        public static int popular = 0x7f0c00ee;

        public static int popular_stickers = 0x7f0c00ef;

        public static int preview_type = 0x7f0c00f0;

        public static int progress_complete_launching_theme_store = 0x7f0c0152;

        public static int progress_creating_master = 0x7f0c0153;

        public static int progress_creating_overlays = 0x7f0c0154;

        public static int progress_installing_master = 0x7f0c0155;

        public static int progress_installing_master_d = 0x7f0c0156;

        public static int quickpanel = 0x7f0c00f1;

        public static int rating_this_application = 0x7f0c00f4;

        public static int recent_stickers_desc = 0x7f0c00f5;

        public static int region_description = 0x7f0c00f6;

        public static int release = 0x7f0c00f7;

        public static int required_permission = 0x7f0c00f8;

        public static int reset = 0x7f0c00f9;

        public static int samsung_icon_pack = 0x7f0c00fa;

        public static int samsung_keyboard_only = 0x7f0c00fb;

        public static int saturation = 0x7f0c00fc;

        public static int save = 0x7f0c00fd;

        public static int select_icon_pack = 0x7f0c00ff;

        public static int select_picture = 0x7f0c0100;

        public static int select_sticker = 0x7f0c0101;

        public static int select_wallpaper = 0x7f0c0102;

        public static int service_not_available = 0x7f0c0104;

        public static int service_not_available_system_user = 0x7f0c0105;

        public static int set_to_default_iconpack = 0x7f0c0106;

        public static int shader_type_basic = 0x7f0c0107;

        public static int shader_type_duotone = 0x7f0c0108;

        public static int shader_type_emboss = 0x7f0c0109;

        public static int shader_type_film_grain = 0x7f0c010a;

        public static int shader_type_glass = 0x7f0c010b;

        public static int shader_type_gradient = 0x7f0c010c;

        public static int shadow = 0x7f0c010d;

        public static int shadow_strength = 0x7f0c010e;

        public static int shape = 0x7f0c010f;

        public static int shape_changed = 0x7f0c0110;

        public static int shapes = 0x7f0c0157;

        public static int share = 0x7f0c0158;

        public static int share_via_gts = 0x7f0c0111;

        public static int size = 0x7f0c0112;

        public static int sobel_stride = 0x7f0c0113;

        public static int start = 0x7f0c0114;

        public static int sticker = 0x7f0c0119;

        public static int storage = 0x7f0c011a;

        public static int storage_permission_description = 0x7f0c011b;

        public static int style = 0x7f0c0159;

        public static int style_description = 0x7f0c011c;

        public static int sub_text_color = 0x7f0c011d;

        public static int system_default = 0x7f0c011f;

        public static int terms_and_condition = 0x7f0c0122;

        public static int terms_description = 0x7f0c0123;

        public static int text_Apply = 0x7f0c015a;

        public static int theme = 0x7f0c0124;

        public static int theme_applied = 0x7f0c0125;

        public static int theme_apply_warning_msg = 0x7f0c0126;

        public static int theme_name_applied = 0x7f0c0127;

        public static int theme_name_guide_text = 0x7f0c0128;

        public static int theme_not_found = 0x7f0c0129;

        public static int theme_park_needs_following_permission = 0x7f0c012a;

        public static int theme_setting_for_apps = 0x7f0c012b;

        public static int theme_star_description = 0x7f0c012c;

        public static int theme_store_install_message = 0x7f0c012d;

        public static int theme_tab_icon = 0x7f0c015b;

        public static int third_party_icon_pack = 0x7f0c012e;

        public static int toast_no_supported_application = 0x7f0c012f;

        public static int toast_please_click_back_again = 0x7f0c0130;

        public static int transparency = 0x7f0c0133;

        public static int tray_color = 0x7f0c0134;

        public static int unable_to_perform = 0x7f0c0135;

        public static int unable_to_perform_close_themepark = 0x7f0c0136;

        public static int unable_to_perform_img_size = 0x7f0c0137;

        public static int unsupported_plugin = 0x7f0c0138;

        public static int version = 0x7f0c0139;

        public static int volume_panel = 0x7f0c013a;

        public static int volume_panel_mute_all_sounds_on = 0x7f0c013b;

        public static int volume_panel_view_title = 0x7f0c013c;

        public static int wait_change_setting = 0x7f0c013d;

        public static int wait_while_installing = 0x7f0c013e;

        public static int wall_paper_change_warning = 0x7f0c013f;

        public static int warning = 0x7f0c0140;

        public static int warning_app_closing = 0x7f0c0141;

        public static int warning_color_palette_not_working = 0x7f0c0142;

        public static int warning_default_iconpack = 0x7f0c0143;

        public static int warning_default_theme = 0x7f0c0144;

        public static int warning_image_background = 0x7f0c0145;

        public static int welcome_to_theme_park = 0x7f0c0146;

        public static int yes = 0x7f0c0147;
    }

    public static final class style {
        private style() {}

        public static int OneUITheme = 0x7f0d00a6;

        public static int Translucent = 0x7f0d0119;
    }

    public static final class styleable {
        public static int[] AnimatedMenuIcon = {0x7f010290, 0x7f010291};

        public static int AnimatedMenuIcon_src = 0;

        public static int AnimatedMenuIcon_tint = 1;

        public static int CircleLayout_indicatorPosition = 0;

        public static int LabelColorLayout_label = 0;

        public static int ThemeFrameLayout_properties = 0;

        public static int ThemeImageView_properties = 0;

        public static int ThemeLinearLayout_properties = 0;

        public static int ThemeRelativeLayout_properties = 0;

        public static int ThemeSeekBarView_properties = 0;

        public static int ThemeTextView_properties = 0;

        public static int ThemeView_properties = 0;

        public static int[] CircleLayout = {0x7f01009e};

        public static int[] LabelColorLayout = {0x7f0100a3};

        public static int[] ThemeFrameLayout = {0x7f0100e6};

        public static int[] ThemeImageView = {0x7f0100e6};

        public static int[] ThemeLinearLayout = {0x7f0100e6};

        public static int[] ThemeRelativeLayout = {0x7f0100e6};

        public static int[] ThemeSeekBarView = {0x7f0100e6};

        public static int[] ThemeTextView = {0x7f0100e6};

        public static int[] ThemeView = {0x7f0100e6};

        private styleable() {}
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 0x7f0f0000;

        public static int provider_paths = 0x7f0f0001;
    }
}
