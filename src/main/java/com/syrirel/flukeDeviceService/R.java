package com.syrirel.flukeDeviceService;

public final class R {
    private R() {}

    public static final class array {
        public static final int optimize_options = 2130903096;
        public static final int values_emissivity = 2130903119;
        public static final int values_saturation = 2130903120;
        public static final int values_sort_by = 2130903121;
        public static final int values_units = 2130903122;
        public static final int values_user_markers = 2130903123;
        public static final int wifi_status = 2130903125;
        public static final int wifi_status_with_ssid = 2130903126;

        private array() {}
    }

    public static final class attr {
        public static final int alpha = 2130968618;
        public static final int antialias = 2130968624;
        public static final int autoMirrored = 2130968632;
        public static final int bar_length = 2130968660;
        public static final int bar_orientation_horizontal = 2130968661;
        public static final int bar_pointer_halo_radius = 2130968662;
        public static final int bar_pointer_radius = 2130968663;
        public static final int bar_thickness = 2130968664;
        public static final int bind = 2130968679;
        public static final int bindto = 2130968680;
        public static final int cancelIconParent = 2130968713;
        public static final int color_center_halo_radius = 2130968791;
        public static final int color_center_radius = 2130968792;
        public static final int color_pointer_halo_radius = 2130968793;
        public static final int color_pointer_radius = 2130968794;
        public static final int color_wheel_radius = 2130968795;
        public static final int color_wheel_thickness = 2130968796;
        public static final int coordinatorLayoutStyle = 2130968822;
        public static final int crossfade = 2130968840;
        public static final int custom_fileRoot = 2130968852;
        public static final int direction = 2130968867;
        public static final int dither = 2130968869;
        public static final int file = 2130968937;
        public static final int fileRoot = 2130968938;
        public static final int filter = 2130968939;
        public static final int font = 2130968963;
        public static final int fontProviderAuthority = 2130968965;
        public static final int fontProviderCerts = 2130968966;
        public static final int fontProviderFetchStrategy = 2130968967;
        public static final int fontProviderFetchTimeout = 2130968968;
        public static final int fontProviderPackage = 2130968969;
        public static final int fontProviderQuery = 2130968970;
        public static final int fontProviderSystemFontFamily = 2130968971;
        public static final int fontStyle = 2130968972;
        public static final int fontVariationSettings = 2130968973;
        public static final int fontWeight = 2130968974;
        public static final int gravity = 2130968981;
        public static final int keylines = 2130969046;
        public static final int layout_anchor = 2130969056;
        public static final int layout_anchorGravity = 2130969057;
        public static final int layout_behavior = 2130969058;
        public static final int layout_dodgeInsetEdges = 2130969103;
        public static final int layout_insetEdge = 2130969112;
        public static final int layout_keyline = 2130969113;
        public static final int leftLayout = 2130969117;
        public static final int middleLayout = 2130969173;
        public static final int mipMap = 2130969178;
        public static final int nestedScrollViewStyle = 2130969223;
        public static final int onClick = 2130969226;
        public static final int path = 2130969250;
        public static final int queryPatterns = 2130969278;
        public static final int rightLayout = 2130969290;
        public static final int shortcutMatchRequired = 2130969318;
        public static final int showHiddenFiles = 2130969322;
        public static final int sortOrder = 2130969337;
        public static final int state_encrypted = 2130969360;
        public static final int statusBarBackground = 2130969363;
        public static final int trashIconParent = 2130969500;
        public static final int ttcIndex = 2130969504;
        public static final int units = 2130969505;

        private attr() {}
    }

    public static final class color {
        public static final int action_bar_tabs_fluke_connect = 2131099675;
        public static final int action_bar_text_primary = 2131099676;
        public static final int alert_dialog_background_ = 2131099683;
        public static final int alert_dialog_divider = 2131099684;
        public static final int alert_dialog_title = 2131099685;
        public static final int almost_solid = 2131099686;
        public static final int androidx_core_ripple_material_light = 2131099689;
        public static final int androidx_core_secondary_text_default_material_light = 2131099690;
        public static final int blue = 2131099706;
        public static final int bottom_bar_background = 2131099707;
        public static final int bottom_text_bar_background = 2131099708;
        public static final int bottombar_yellow_grey = 2131099709;
        public static final int default_levels_high_color = 2131099848;
        public static final int default_levels_low_color = 2131099849;
        public static final int default_levels_no_color = 2131099850;
        public static final int dialog_color_key = 2131099890;
        public static final int dialog_separator = 2131099891;
        public static final int divider_gray = 2131099897;
        public static final int faq_text_color = 2131099901;
        public static final int fluke_color = 2131099908;
        public static final int flukeassets_color = 2131099912;
        public static final int gray = 2131099917;
        public static final int gray_transparent = 2131099923;
        public static final int header_color = 2131099927;
        public static final int header_text_color = 2131099928;
        public static final int main_background = 2131099943;
        public static final int marker_pin_mask = 2131099945;
        public static final int marker_pin_mask_pressed = 2131099946;
        public static final int menu_separator_dark = 2131099977;
        public static final int nav_drawer_background = 2131100031;
        public static final int nav_drawer_divider = 2131100032;
        public static final int nav_drawer_text_primary = 2131100033;
        public static final int no_report_text_color = 2131100036;
        public static final int notification_action_color_filter = 2131100041;
        public static final int notification_icon_bg_color = 2131100042;
        public static final int notification_material_background_media_default_color = 2131100043;
        public static final int primary_text_default_material_dark = 2131100050;
        public static final int pure_white = 2131100054;
        public static final int report_blue_button = 2131100058;
        public static final int report_dark_separator = 2131100059;
        public static final int report_separator = 2131100060;
        public static final int ripple_material_light = 2131100062;
        public static final int screen_background = 2131100064;
        public static final int searchview_color = 2131100065;
        public static final int secondary_text_default_material_dark = 2131100066;
        public static final int secondary_text_default_material_light = 2131100067;
        public static final int section_header_text_color = 2131100070;
        public static final int section_text_color = 2131100071;
        public static final int session_button_text_color = 2131100074;
        public static final int sidebar_background = 2131100076;
        public static final int sidebar_text_primary = 2131100077;
        public static final int sidebar_text_secondary = 2131100078;
        public static final int tab_background = 2131100088;
        public static final int tab_disabled_text = 2131100089;
        public static final int tab_enabled_text = 2131100090;
        public static final int tabs_primary_text_disabled = 2131100091;
        public static final int tabs_primary_text_enabled = 2131100092;
        public static final int temperature_map_clear_color_substitute_solid = 2131100097;
        public static final int temperature_map_clear_color_substitute_transparent = 2131100098;
        public static final int trans_black_mask = 2131100105;
        public static final int trans_white_mask = 2131100106;
        public static final int yellow = 2131100116;
        public static final int yellow_gradient_start = 2131100118;
        public static final int yellow_gradient_stop = 2131100119;
        public static final int yellow_transparent = 2131100120;

        private color() {}
    }

    public static final class dimen {
        public static final int action_bar_light_padding = 2131165263;
        public static final int actionbar_item_menu_text_size = 2131165266;
        public static final int activity_horizontal_margin = 2131165267;
        public static final int activity_vertical_margin = 2131165268;
        public static final int ambilwarna_hsvHeight = 2131165279;
        public static final int ambilwarna_hueWidth = 2131165280;
        public static final int ambilwarna_spacer = 2131165281;
        public static final int asset_header_icon_padding_bottom = 2131165292;
        public static final int asset_header_icon_padding_top = 2131165293;
        public static final int asset_list_icon_padding = 2131165299;
        public static final int asset_list_text_padding = 2131165301;
        public static final int asset_search_layout_margin_bottom = 2131165302;
        public static final int asset_search_layout_margin_end = 2131165303;
        public static final int asset_search_layout_margin_start = 2131165304;
        public static final int asset_search_text_height = 2131165305;
        public static final int asset_search_text_width = 2131165306;
        public static final int asset_section_padding_bottom = 2131165307;
        public static final int bar_length = 2131165313;
        public static final int bar_pointer_halo_radius = 2131165314;
        public static final int bar_pointer_radius = 2131165315;
        public static final int bar_thickness = 2131165316;
        public static final int bottom_button_height = 2131165318;
        public static final int bottom_button_width = 2131165319;
        public static final int bottombar_item_icon_size = 2131165320;
        public static final int color_center_halo_radius = 2131165339;
        public static final int color_center_radius = 2131165340;
        public static final int color_pointer_halo_radius = 2131165341;
        public static final int color_pointer_radius = 2131165342;
        public static final int color_wheel_radius = 2131165343;
        public static final int color_wheel_thickness = 2131165344;
        public static final int compat_button_inset_horizontal_material = 2131165345;
        public static final int compat_button_inset_vertical_material = 2131165346;
        public static final int compat_button_padding_horizontal_material = 2131165347;
        public static final int compat_button_padding_vertical_material = 2131165348;
        public static final int compat_control_corner_material = 2131165349;
        public static final int compat_notification_large_icon_max_height = 2131165350;
        public static final int compat_notification_large_icon_max_width = 2131165351;
        public static final int dimen_0dp = 2131165449;
        public static final int dimen_10dp = 2131165451;
        public static final int dimen_12dp = 2131165463;
        public static final int dimen_14sp = 2131165473;
        public static final int dimen_16dp = 2131165477;
        public static final int dimen_18dp = 2131165483;
        public static final int dimen_18sp = 2131165485;
        public static final int dimen_1dp = 2131165488;
        public static final int dimen_22sp = 2131165495;
        public static final int dimen_2dp = 2131165510;
        public static final int dimen_38dp = 2131165526;
        public static final int dimen_40dp = 2131165530;
        public static final int dimen_50dp = 2131165541;
        public static final int dimen_64dp = 2131165555;
        public static final int dimen_68dp = 2131165557;
        public static final int dimen_6dp = 2131165558;
        public static final int dimen_8dp = 2131165571;
        public static final int file_explorer_thumb_size = 2131165642;
        public static final int fluke_small_text = 2131165658;
        public static final int fragment_levels_width = 2131165660;
        public static final int help_side_padding = 2131165667;
        public static final int left_navigation_drawer_width = 2131165702;
        public static final int levels_slider_button_height = 2131165705;
        public static final int list_padding = 2131165707;
        public static final int marker_pin_arrow_height = 2131165720;
        public static final int marker_pin_arrow_width = 2131165721;
        public static final int marker_pin_height = 2131165722;
        public static final int marker_pin_width = 2131165723;
        public static final int min_sidebar_width = 2131165739;
        public static final int nav_drawer_divider_height = 2131165905;
        public static final int nav_drawer_row_height = 2131165906;
        public static final int no_report_button_margin = 2131165908;
        public static final int notification_action_icon_size = 2131165909;
        public static final int notification_action_text_size = 2131165910;
        public static final int notification_big_circle_margin = 2131165911;
        public static final int notification_content_margin_start = 2131165912;
        public static final int notification_large_icon_height = 2131165913;
        public static final int notification_large_icon_width = 2131165914;
        public static final int notification_main_column_padding_top = 2131165915;
        public static final int notification_media_narrow_margin = 2131165916;
        public static final int notification_right_icon_size = 2131165917;
        public static final int notification_right_side_padding_top = 2131165918;
        public static final int notification_small_icon_background_padding = 2131165919;
        public static final int notification_small_icon_size_as_large = 2131165920;
        public static final int notification_subtext_size = 2131165921;
        public static final int notification_top_pad = 2131165922;
        public static final int notification_top_pad_large_text = 2131165923;
        public static final int optimize_drawer_row_height = 2131165930;
        public static final int option_menu_padding_start = 2131165931;
        public static final int padding_17dp = 2131165934;
        public static final int padding_5dp = 2131165935;
        public static final int palette_item_size = 2131165936;
        public static final int palette_strip_height = 2131165937;
        public static final int palette_strip_item_width = 2131165938;
        public static final int pseudo_right_navigation_drawer_width = 2131165946;
        public static final int report_layout_item_height = 2131165953;
        public static final int report_page_margin = 2131165954;
        public static final int report_side_padding = 2131165955;
        public static final int right_navigation_drawer_width = 2131165960;
        public static final int shadow_width = 2131165981;
        public static final int slidingmenu_offset = 2131165994;
        public static final int spacing_16dp = 2131165995;
        public static final int subtitle_corner_radius = 2131166009;
        public static final int subtitle_outline_width = 2131166010;
        public static final int subtitle_shadow_offset = 2131166011;
        public static final int subtitle_shadow_radius = 2131166012;
        public static final int tab_host_default_height = 2131166014;
        public static final int tab_text_size = 2131166015;

        private dimen() {}
    }

    public static final class drawable {
        public static final int actionbar_background = 2131230841;
        public static final int actionbar_divider = 2131230842;
        public static final int actionbar_divider_fluke_connect = 2131230843;
        public static final int actionbar_scrubber_control_disabled_holo = 2131230844;
        public static final int actionbar_scrubber_control_focused_holo = 2131230845;
        public static final int actionbar_scrubber_control_normal_holo = 2131230846;
        public static final int actionbar_scrubber_control_pressed_holo = 2131230847;
        public static final int actionbar_scrubber_control_selector_holo_light = 2131230848;
        public static final int actionbar_scrubber_primary_holo = 2131230849;
        public static final int actionbar_scrubber_progress_horizontal_holo_light = 2131230850;
        public static final int actionbar_scrubber_secondary_holo = 2131230851;
        public static final int actionbar_scrubber_track_holo_light = 2131230852;
        public static final int ambilwarna_arrow_down = 2131230872;
        public static final int ambilwarna_arrow_right = 2131230873;
        public static final int ambilwarna_cursor = 2131230874;
        public static final int ambilwarna_target = 2131230875;
        public static final int arrow_down = 2131230879;
        public static final int arrow_right = 2131230881;
        public static final int back_white = 2131230904;
        public static final int background_fake_bottom_tab = 2131230906;
        public static final int background_fake_bottom_tab_inverted = 2131230907;
        public static final int bottom_bar_background = 2131230931;
        public static final int bottom_tab_selected = 2131230933;
        public static final int bottom_tab_unselected = 2131230934;
        public static final int bottom_tabs_background = 2131230935;
        public static final int btn_yellow = 2131230948;
        public static final int camera_icon = 2131230971;
        public static final int camera_remote_arrow_down = 2131230972;
        public static final int camera_remote_arrow_left = 2131230973;
        public static final int camera_remote_arrow_right = 2131230974;
        public static final int camera_remote_arrow_up = 2131230975;
        public static final int camera_remote_f1 = 2131230976;
        public static final int camera_remote_f2 = 2131230977;
        public static final int camera_remote_f3 = 2131230978;
        public static final int camera_remote_frame = 2131230979;
        public static final int camera_remote_laser = 2131230980;
        public static final int camera_remote_trigger = 2131230981;
        public static final int cancel_white = 2131230982;
        public static final int checkbox_simplest = 2131231000;
        public static final int checkmark = 2131231001;
        public static final int color_box = 2131231018;
        public static final int dialog_background = 2131231122;
        public static final int dialog_clear_holo_dark = 2131231123;
        public static final int dialog_full_holo_dark = 2131231124;
        public static final int dotted = 2131231133;
        public static final int drawer_shadow = 2131231138;
        public static final int editmeasurementicon = 2131231144;
        public static final int edittext_custom_cursor_drawable = 2131231145;
        public static final int email = 2131231149;
        public static final int fluke_activated_background_holo_light = 2131231309;
        public static final int fluke_badge_smartview = 2131231311;
        public static final int fluke_btn_check_holo_light = 2131231312;
        public static final int fluke_btn_check_off_disabled_focused_holo_light = 2131231313;
        public static final int fluke_btn_check_off_disabled_holo_light = 2131231314;
        public static final int fluke_btn_check_off_focused_holo_light = 2131231315;
        public static final int fluke_btn_check_off_holo_light = 2131231316;
        public static final int fluke_btn_check_off_pressed_holo_light = 2131231317;
        public static final int fluke_btn_check_on_disabled_focused_holo_light = 2131231318;
        public static final int fluke_btn_check_on_disabled_holo_light = 2131231319;
        public static final int fluke_btn_check_on_focused_holo_light = 2131231320;
        public static final int fluke_btn_check_on_holo_light = 2131231321;
        public static final int fluke_btn_check_on_pressed_holo_light = 2131231322;
        public static final int fluke_btn_default_disabled_focused_holo_light = 2131231323;
        public static final int fluke_btn_default_disabled_holo_light = 2131231324;
        public static final int fluke_btn_default_focused_holo_light = 2131231325;
        public static final int fluke_btn_default_holo_light = 2131231326;
        public static final int fluke_btn_default_normal_holo_light = 2131231327;
        public static final int fluke_btn_default_pressed_holo_light = 2131231328;
        public static final int fluke_btn_radio_holo_light = 2131231329;
        public static final int fluke_btn_radio_off_disabled_focused_holo_light = 2131231330;
        public static final int fluke_btn_radio_off_disabled_holo_light = 2131231331;
        public static final int fluke_btn_radio_off_focused_holo_light = 2131231332;
        public static final int fluke_btn_radio_off_holo_light = 2131231333;
        public static final int fluke_btn_radio_off_pressed_holo_light = 2131231334;
        public static final int fluke_btn_radio_on_disabled_focused_holo_light = 2131231335;
        public static final int fluke_btn_radio_on_disabled_holo_light = 2131231336;
        public static final int fluke_btn_radio_on_focused_holo_light = 2131231337;
        public static final int fluke_btn_radio_on_holo_light = 2131231338;
        public static final int fluke_btn_radio_on_pressed_holo_light = 2131231339;
        public static final int fluke_btn_rating_star_off_focused_holo_light = 2131231340;
        public static final int fluke_btn_rating_star_off_normal_holo_light = 2131231341;
        public static final int fluke_btn_rating_star_off_pressed_holo_light = 2131231342;
        public static final int fluke_btn_rating_star_on_focused_holo_light = 2131231343;
        public static final int fluke_btn_rating_star_on_normal_holo_light = 2131231344;
        public static final int fluke_btn_rating_star_on_pressed_holo_light = 2131231345;
        public static final int fluke_connect_tab_indicator_holo = 2131231347;
        public static final int fluke_connect_tab_selected_focused_holo = 2131231348;
        public static final int fluke_connect_tab_selected_holo = 2131231349;
        public static final int fluke_connect_tab_selected_pressed_holo = 2131231350;
        public static final int fluke_connect_tab_unselected_focused_holo = 2131231351;
        public static final int fluke_connect_tab_unselected_holo = 2131231352;
        public static final int fluke_connect_tab_unselected_pressed_holo = 2131231353;
        public static final int fluke_edit_text_holo_light = 2131231355;
        public static final int fluke_fastscroll_thumb_default_holo = 2131231356;
        public static final int fluke_fastscroll_thumb_holo = 2131231357;
        public static final int fluke_fastscroll_thumb_pressed_holo = 2131231358;
        public static final int fluke_ic_navigation_drawer = 2131231359;
        public static final int fluke_ic_navigation_drawer_white = 2131231360;
        public static final int fluke_item_background_holo_light = 2131231361;
        public static final int fluke_list_activated_holo = 2131231362;
        public static final int fluke_list_focused_holo = 2131231363;
        public static final int fluke_list_longpressed_holo = 2131231364;
        public static final int fluke_list_pressed_holo_light = 2131231365;
        public static final int fluke_list_selector_background_transition_holo_light = 2131231366;
        public static final int fluke_list_selector_disabled_holo_light = 2131231367;
        public static final int fluke_list_selector_holo_light = 2131231368;
        public static final int fluke_progress_bg_holo_light = 2131231370;
        public static final int fluke_progress_horizontal_holo_light = 2131231371;
        public static final int fluke_progress_indeterminate_horizontal_holo_light = 2131231372;
        public static final int fluke_progress_primary_holo_light = 2131231373;
        public static final int fluke_progress_secondary_holo_light = 2131231374;
        public static final int fluke_progressbar_indeterminate_holo1 = 2131231375;
        public static final int fluke_progressbar_indeterminate_holo2 = 2131231376;
        public static final int fluke_progressbar_indeterminate_holo3 = 2131231377;
        public static final int fluke_progressbar_indeterminate_holo4 = 2131231378;
        public static final int fluke_progressbar_indeterminate_holo5 = 2131231379;
        public static final int fluke_progressbar_indeterminate_holo6 = 2131231380;
        public static final int fluke_progressbar_indeterminate_holo7 = 2131231381;
        public static final int fluke_progressbar_indeterminate_holo8 = 2131231382;
        public static final int fluke_ratingbar_full_empty_holo_light = 2131231383;
        public static final int fluke_ratingbar_full_filled_holo_light = 2131231384;
        public static final int fluke_ratingbar_full_holo_light = 2131231385;
        public static final int fluke_scrubber_control_disabled_holo = 2131231386;
        public static final int fluke_scrubber_control_focused_holo = 2131231387;
        public static final int fluke_scrubber_control_normal_holo = 2131231388;
        public static final int fluke_scrubber_control_pressed_holo = 2131231389;
        public static final int fluke_scrubber_control_selector_holo_light = 2131231390;
        public static final int fluke_scrubber_primary_holo = 2131231391;
        public static final int fluke_scrubber_progress_horizontal_holo_light = 2131231392;
        public static final int fluke_scrubber_secondary_holo = 2131231393;
        public static final int fluke_scrubber_track_holo_light = 2131231394;
        public static final int fluke_spinner_background_holo_light = 2131231395;
        public static final int fluke_spinner_default_holo_light = 2131231396;
        public static final int fluke_spinner_disabled_holo_light = 2131231397;
        public static final int fluke_spinner_focused_holo_light = 2131231398;
        public static final int fluke_spinner_pressed_holo_light = 2131231399;
        public static final int fluke_switch_bg_disabled_holo_light = 2131231400;
        public static final int fluke_switch_bg_focused_holo_light = 2131231401;
        public static final int fluke_switch_bg_holo_light = 2131231402;
        public static final int fluke_switch_inner_holo_light = 2131231403;
        public static final int fluke_switch_thumb_activated_holo_light = 2131231404;
        public static final int fluke_switch_thumb_disabled_holo_light = 2131231405;
        public static final int fluke_switch_thumb_holo_light = 2131231406;
        public static final int fluke_switch_thumb_pressed_holo_light = 2131231407;
        public static final int fluke_switch_track_holo_light = 2131231408;
        public static final int fluke_tab_indicator_holo = 2131231409;
        public static final int fluke_tab_selected_focused_holo = 2131231410;
        public static final int fluke_tab_selected_holo = 2131231411;
        public static final int fluke_tab_selected_pressed_holo = 2131231412;
        public static final int fluke_tab_unselected_focused_holo = 2131231413;
        public static final int fluke_tab_unselected_holo = 2131231414;
        public static final int fluke_tab_unselected_pressed_holo = 2131231415;
        public static final int fluke_text_select_handle_left = 2131231416;
        public static final int fluke_text_select_handle_middle = 2131231417;
        public static final int fluke_text_select_handle_right = 2131231418;
        public static final int fluke_textfield_activated_holo_light = 2131231419;
        public static final int fluke_textfield_default_holo_light = 2131231420;
        public static final int fluke_textfield_disabled_focused_holo_light = 2131231421;
        public static final int fluke_textfield_disabled_holo_light = 2131231422;
        public static final int fluke_textfield_focused_holo_light = 2131231423;
        public static final int flukeassets_activated_background_holo_dark = 2131231424;
        public static final int flukeassets_btn_check_holo_dark = 2131231425;
        public static final int flukeassets_btn_check_off_disabled_focused_holo_dark = 2131231426;
        public static final int flukeassets_btn_check_off_disabled_holo_dark = 2131231427;
        public static final int flukeassets_btn_check_off_focused_holo_dark = 2131231428;
        public static final int flukeassets_btn_check_off_holo_dark = 2131231429;
        public static final int flukeassets_btn_check_off_pressed_holo_dark = 2131231430;
        public static final int flukeassets_btn_check_on_disabled_focused_holo_dark = 2131231431;
        public static final int flukeassets_btn_check_on_disabled_holo_dark = 2131231432;
        public static final int flukeassets_btn_check_on_focused_holo_dark = 2131231433;
        public static final int flukeassets_btn_check_on_holo_dark = 2131231434;
        public static final int flukeassets_btn_check_on_pressed_holo_dark = 2131231435;
        public static final int flukeassets_btn_default_disabled_focused_holo_dark = 2131231436;
        public static final int flukeassets_btn_default_disabled_holo_dark = 2131231437;
        public static final int flukeassets_btn_default_focused_holo_dark = 2131231438;
        public static final int flukeassets_btn_default_holo_dark = 2131231439;
        public static final int flukeassets_btn_default_normal_holo_dark = 2131231440;
        public static final int flukeassets_btn_default_pressed_holo_dark = 2131231441;
        public static final int flukeassets_btn_radio_holo_dark = 2131231442;
        public static final int flukeassets_btn_radio_off_disabled_focused_holo_dark = 2131231443;
        public static final int flukeassets_btn_radio_off_disabled_holo_dark = 2131231444;
        public static final int flukeassets_btn_radio_off_focused_holo_dark = 2131231445;
        public static final int flukeassets_btn_radio_off_holo_dark = 2131231446;
        public static final int flukeassets_btn_radio_off_pressed_holo_dark = 2131231447;
        public static final int flukeassets_btn_radio_on_disabled_focused_holo_dark = 2131231448;
        public static final int flukeassets_btn_radio_on_disabled_holo_dark = 2131231449;
        public static final int flukeassets_btn_radio_on_focused_holo_dark = 2131231450;
        public static final int flukeassets_btn_radio_on_holo_dark = 2131231451;
        public static final int flukeassets_btn_radio_on_pressed_holo_dark = 2131231452;
        public static final int flukeassets_edit_text_holo_dark = 2131231453;
        public static final int flukeassets_fastscroll_thumb_default_holo = 2131231454;
        public static final int flukeassets_fastscroll_thumb_holo = 2131231455;
        public static final int flukeassets_fastscroll_thumb_pressed_holo = 2131231456;
        public static final int flukeassets_item_background_holo_dark = 2131231457;
        public static final int flukeassets_list_activated_holo = 2131231458;
        public static final int flukeassets_list_focused_holo = 2131231459;
        public static final int flukeassets_list_longpressed_holo = 2131231460;
        public static final int flukeassets_list_pressed_holo_dark = 2131231461;
        public static final int flukeassets_list_selector_background_transition_holo_dark = 2131231462;
        public static final int flukeassets_list_selector_disabled_holo_dark = 2131231463;
        public static final int flukeassets_list_selector_holo_dark = 2131231464;
        public static final int flukeassets_progress_bg_holo_dark = 2131231465;
        public static final int flukeassets_progress_horizontal_holo_dark = 2131231466;
        public static final int flukeassets_progress_indeterminate_horizontal_holo_dark = 2131231467;
        public static final int flukeassets_progress_primary_holo_dark = 2131231468;
        public static final int flukeassets_progress_secondary_holo_dark = 2131231469;
        public static final int flukeassets_progressbar_indeterminate_holo1 = 2131231470;
        public static final int flukeassets_progressbar_indeterminate_holo2 = 2131231471;
        public static final int flukeassets_progressbar_indeterminate_holo3 = 2131231472;
        public static final int flukeassets_progressbar_indeterminate_holo4 = 2131231473;
        public static final int flukeassets_progressbar_indeterminate_holo5 = 2131231474;
        public static final int flukeassets_progressbar_indeterminate_holo6 = 2131231475;
        public static final int flukeassets_progressbar_indeterminate_holo7 = 2131231476;
        public static final int flukeassets_progressbar_indeterminate_holo8 = 2131231477;
        public static final int flukeassets_spinner_background_holo_dark = 2131231478;
        public static final int flukeassets_spinner_default_holo_dark = 2131231479;
        public static final int flukeassets_spinner_disabled_holo_dark = 2131231480;
        public static final int flukeassets_spinner_focused_holo_dark = 2131231481;
        public static final int flukeassets_spinner_pressed_holo_dark = 2131231482;
        public static final int flukeassets_switch_bg_disabled_holo_dark = 2131231483;
        public static final int flukeassets_switch_bg_focused_holo_dark = 2131231484;
        public static final int flukeassets_switch_bg_holo_dark = 2131231485;
        public static final int flukeassets_switch_inner_holo_dark = 2131231486;
        public static final int flukeassets_switch_thumb_activated_holo_dark = 2131231487;
        public static final int flukeassets_switch_thumb_disabled_holo_dark = 2131231488;
        public static final int flukeassets_switch_thumb_holo_dark = 2131231489;
        public static final int flukeassets_switch_thumb_pressed_holo_dark = 2131231490;
        public static final int flukeassets_switch_track_holo_dark = 2131231491;
        public static final int flukeassets_tab_indicator_holo = 2131231492;
        public static final int flukeassets_tab_selected_focused_holo = 2131231493;
        public static final int flukeassets_tab_selected_holo = 2131231494;
        public static final int flukeassets_tab_selected_pressed_holo = 2131231495;
        public static final int flukeassets_tab_unselected_focused_holo = 2131231496;
        public static final int flukeassets_tab_unselected_holo = 2131231497;
        public static final int flukeassets_tab_unselected_pressed_holo = 2131231498;
        public static final int flukeassets_text_select_handle_left = 2131231499;
        public static final int flukeassets_text_select_handle_middle = 2131231500;
        public static final int flukeassets_text_select_handle_right = 2131231501;
        public static final int flukeassets_textfield_activated_holo_dark = 2131231502;
        public static final int flukeassets_textfield_default_holo_dark = 2131231503;
        public static final int flukeassets_textfield_disabled_focused_holo_dark = 2131231504;
        public static final int flukeassets_textfield_disabled_holo_dark = 2131231505;
        public static final int flukeassets_textfield_focused_holo_dark = 2131231506;
        public static final int ic_action_about = 2131231567;
        public static final int ic_action_accept = 2131231568;
        public static final int ic_action_add_to_queue = 2131231569;
        public static final int ic_action_alarms = 2131231570;
        public static final int ic_action_brightness_auto = 2131231571;
        public static final int ic_action_cancel = 2131231572;
        public static final int ic_action_collapse = 2131231573;
        public static final int ic_action_collection = 2131231574;
        public static final int ic_action_collection_add = 2131231575;
        public static final int ic_action_done = 2131231576;
        public static final int ic_action_download = 2131231577;
        public static final int ic_action_edit = 2131231578;
        public static final int ic_action_email = 2131231579;
        public static final int ic_action_expand = 2131231580;
        public static final int ic_action_import_export = 2131231581;
        public static final int ic_action_labels = 2131231582;
        public static final int ic_action_new = 2131231583;
        public static final int ic_action_next_item = 2131231584;
        public static final int ic_action_not_secure = 2131231585;
        public static final int ic_action_overflow = 2131231586;
        public static final int ic_action_previous_item = 2131231587;
        public static final int ic_action_previous_item_white = 2131231588;
        public static final int ic_action_refresh = 2131231589;
        public static final int ic_action_rotate_left = 2131231590;
        public static final int ic_action_rotate_right = 2131231591;
        public static final int ic_action_search = 2131231592;
        public static final int ic_action_secure = 2131231593;
        public static final int ic_action_settings = 2131231594;
        public static final int ic_action_share = 2131231595;
        public static final int ic_action_sort_by_size = 2131231596;
        public static final int ic_action_view_as_grid = 2131231597;
        public static final int ic_action_view_as_list = 2131231598;
        public static final int ic_add_marker = 2131231600;
        public static final int ic_arrowright = 2131231618;
        public static final int ic_assign = 2131231620;
        public static final int ic_backarrow_white = 2131231624;
        public static final int ic_bars = 2131231625;
        public static final int ic_camera_gray = 2131231644;
        public static final int ic_camera_ltgray = 2131231645;
        public static final int ic_check_large = 2131231654;
        public static final int ic_check_small = 2131231655;
        public static final int ic_close = 2131231664;
        public static final int ic_colorfull = 2131231668;
        public static final int ic_config = 2131231670;
        public static final int ic_drawer = 2131231684;
        public static final int ic_edit_gray = 2131231689;
        public static final int ic_edit_ltgray = 2131231690;
        public static final int ic_edit_white = 2131231691;
        public static final int ic_flukemenu = 2131231712;
        public static final int ic_help_alignment = 2131231725;
        public static final int ic_help_autoscale = 2131231726;
        public static final int ic_help_documents = 2131231727;
        public static final int ic_help_gear = 2131231728;
        public static final int ic_help_home_menu = 2131231729;
        public static final int ic_help_image_info = 2131231730;
        public static final int ic_help_levels = 2131231731;
        public static final int ic_help_optimize_analyze = 2131231732;
        public static final int ic_help_screen_capture = 2131231733;
        public static final int ic_image = 2131231736;
        public static final int ic_launcher = 2131231754;
        public static final int ic_menu = 2131231761;
        public static final int ic_minus = 2131231770;
        public static final int ic_next_item = 2131231777;
        public static final int ic_plus = 2131231796;
        public static final int ic_previous_item = 2131231799;
        public static final int ic_select_settings = 2131231823;
        public static final int ic_settings = 2131231826;
        public static final int ic_share = 2131231829;
        public static final int ic_trash = 2131231840;
        public static final int ic_zoom = 2131231864;
        public static final int image_listitem_selector = 2131231872;
        public static final int left_nav_drawer_background = 2131231894;
        public static final int levels_slider_lb = 2131231895;
        public static final int levels_slider_lt = 2131231896;
        public static final int levels_slider_rb = 2131231897;
        public static final int levels_slider_rt = 2131231898;
        public static final int marker_pin_bubble = 2131231919;
        public static final int nav_tab = 2131231951;
        public static final int notification_action_background = 2131231963;
        public static final int notification_bg = 2131231964;
        public static final int notification_bg_low = 2131231965;
        public static final int notification_bg_low_normal = 2131231966;
        public static final int notification_bg_low_pressed = 2131231967;
        public static final int notification_bg_normal = 2131231968;
        public static final int notification_bg_normal_pressed = 2131231969;
        public static final int notification_icon_background = 2131231973;
        public static final int notification_template_icon_bg = 2131231975;
        public static final int notification_template_icon_low_bg = 2131231976;
        public static final int notification_tile_bg = 2131231977;
        public static final int notify_panel_notification_icon_bg = 2131231978;
        public static final int overflow_menu = 2131231988;
        public static final int pdf = 2131231995;
        public static final int pip = 2131232000;
        public static final int placeholder_report_image = 2131232001;
        public static final int pressed_trans_white_state = 2131232007;
        public static final int red_btn_default_disabled_focused_holo_dark = 2131232019;
        public static final int red_btn_default_disabled_holo_dark = 2131232020;
        public static final int red_btn_default_focused_holo_dark = 2131232021;
        public static final int red_btn_default_holo_dark = 2131232022;
        public static final int red_btn_default_normal_holo_dark = 2131232023;
        public static final int red_btn_default_pressed_holo_dark = 2131232024;
        public static final int remove_lightgray = 2131232029;
        public static final int report_background_gradient = 2131232030;
        public static final int report_item_select_color = 2131232031;
        public static final int report_select_border = 2131232032;
        public static final int right_arrow_blue = 2131232038;
        public static final int right_drawer_background = 2131232041;
        public static final int rounded_edit_background = 2131232046;
        public static final int search_icon = 2131232047;
        public static final int searchview_cursor = 2131232049;
        public static final int searchview_edit_text_holo_light = 2131232050;
        public static final int searchview_textfield_activated_holo_light = 2131232051;
        public static final int searchview_textfield_default_holo_light = 2131232052;
        public static final int searchview_textfield_disabled_focused_holo_light = 2131232053;
        public static final int searchview_textfield_disabled_holo_light = 2131232054;
        public static final int searchview_textfield_focused_holo_light = 2131232055;
        public static final int secondary_tab_selected_focused_holo = 2131232056;
        public static final int secondary_tab_selected_holo = 2131232057;
        public static final int secondary_tab_selected_pressed_holo = 2131232058;
        public static final int secondary_tab_unselected_focused_holo = 2131232059;
        public static final int secondary_tab_unselected_holo = 2131232060;
        public static final int secondary_tab_unselected_pressed_holo = 2131232061;
        public static final int select_icon = 2131232065;
        public static final int selector_transparent_to_lighter = 2131232070;
        public static final int shadow = 2131232083;
        public static final int shadowright = 2131232088;
        public static final int sidebar_background = 2131232099;
        public static final int slider_bottom_left = 2131232102;
        public static final int slider_bottom_right = 2131232103;
        public static final int slider_top_left = 2131232104;
        public static final int slider_top_right = 2131232105;
        public static final int sort_filter_gray = 2131232107;
        public static final int text_color = 2131232149;
        public static final int top_tab_background = 2131232183;
        public static final int top_tab_selected = 2131232184;
        public static final int top_tab_unselected = 2131232185;
        public static final int transparent_list_selector = 2131232188;
        public static final int vertical_tab_background = 2131232200;
        public static final int visible_ir = 2131232206;

        private drawable() {}
    }

    public static final class id {
        public static final int CACHE_DIR = 2131296259;
        public static final int CUSTOM = 2131296261;
        public static final int EXTERNAL_DIR = 2131296262;
        public static final int INTERNAL_DIR = 2131296264;
        public static final int accessibility_action_clickable_span = 2131296287;
        public static final int accessibility_custom_action_0 = 2131296288;
        public static final int accessibility_custom_action_1 = 2131296289;
        public static final int accessibility_custom_action_10 = 2131296290;
        public static final int accessibility_custom_action_11 = 2131296291;
        public static final int accessibility_custom_action_12 = 2131296292;
        public static final int accessibility_custom_action_13 = 2131296293;
        public static final int accessibility_custom_action_14 = 2131296294;
        public static final int accessibility_custom_action_15 = 2131296295;
        public static final int accessibility_custom_action_16 = 2131296296;
        public static final int accessibility_custom_action_17 = 2131296297;
        public static final int accessibility_custom_action_18 = 2131296298;
        public static final int accessibility_custom_action_19 = 2131296299;
        public static final int accessibility_custom_action_2 = 2131296300;
        public static final int accessibility_custom_action_20 = 2131296301;
        public static final int accessibility_custom_action_21 = 2131296302;
        public static final int accessibility_custom_action_22 = 2131296303;
        public static final int accessibility_custom_action_23 = 2131296304;
        public static final int accessibility_custom_action_24 = 2131296305;
        public static final int accessibility_custom_action_25 = 2131296306;
        public static final int accessibility_custom_action_26 = 2131296307;
        public static final int accessibility_custom_action_27 = 2131296308;
        public static final int accessibility_custom_action_28 = 2131296309;
        public static final int accessibility_custom_action_29 = 2131296310;
        public static final int accessibility_custom_action_3 = 2131296311;
        public static final int accessibility_custom_action_30 = 2131296312;
        public static final int accessibility_custom_action_31 = 2131296313;
        public static final int accessibility_custom_action_4 = 2131296314;
        public static final int accessibility_custom_action_5 = 2131296315;
        public static final int accessibility_custom_action_6 = 2131296316;
        public static final int accessibility_custom_action_7 = 2131296317;
        public static final int accessibility_custom_action_8 = 2131296318;
        public static final int accessibility_custom_action_9 = 2131296319;
        public static final int action0 = 2131296322;
        public static final int action_bar_item_close = 2131296327;
        public static final int action_bar_item_left = 2131296328;
        public static final int action_bar_item_menu_icon = 2131296329;
        public static final int action_bar_item_menu_text = 2131296330;
        public static final int action_bar_item_save = 2131296331;
        public static final int action_bar_right_menu_layout = 2131296332;
        public static final int action_bar_title = 2131296337;
        public static final int action_bar_title_center = 2131296338;
        public static final int action_cancel = 2131296341;
        public static final int action_container = 2131296342;
        public static final int action_divider = 2131296344;
        public static final int action_email = 2131296346;
        public static final int action_image = 2131296347;
        public static final int action_info = 2131296348;
        public static final int action_open_pdf = 2131296354;
        public static final int action_print = 2131296355;
        public static final int action_settings = 2131296357;
        public static final int action_text = 2131296358;
        public static final int actions = 2131296361;
        public static final int activated = 2131296363;
        public static final int add_layout = 2131296402;
        public static final int arrow2 = 2131296508;
        public static final int asset_report = 2131296592;
        public static final int asset_search_layout = 2131296595;
        public static final int async = 2131296666;
        public static final int background_shape = 2131296686;
        public static final int basic_report = 2131296689;
        public static final int blocking = 2131296715;
        public static final int bottom = 2131296718;
        public static final int bottom_button = 2131296721;
        public static final int btn_add_summary = 2131296736;
        public static final int btn_auto_scale = 2131296737;
        public static final int btn_cancel = 2131296738;
        public static final int btn_create_report = 2131296739;
        public static final int btn_delete_marker = 2131296740;
        public static final int btn_done = 2131296742;
        public static final int btn_edit = 2131296745;
        public static final int btn_ok = 2131296749;
        public static final int btn_select_measurements = 2131296751;
        public static final int btn_share = 2131296752;
        public static final int byDate = 2131296766;
        public static final int byName = 2131296767;
        public static final int cancel_action = 2131296785;
        public static final int celsius = 2131296817;
        public static final int chk_alarm_name = 2131296859;
        public static final int chronometer = 2131296861;
        public static final int clear = 2131296873;
        public static final int colorpicker_hue = 2131296890;
        public static final int colorpicker_saturation = 2131296891;
        public static final int colorpicker_value = 2131296892;
        public static final int container = 2131296988;
        public static final int container_list_frame = 2131296992;
        public static final int create_report_button = 2131297024;
        public static final int create_report_header = 2131297025;
        public static final int current_value = 2131297049;
        public static final int custom_actionbar = 2131297054;
        public static final int dialog_button = 2131297177;

        public static final int dialog_content = 2131297179;
        public static final int dialog_custom_view_container = 2131297180;
        public static final int display_range_max_temp = 2131297200;

        public static final int display_range_min_temp = 2131297201;
        public static final int divider = 2131297209;

        public static final int edit_background_temp = 2131297276;

        public static final int edit_item = 2131297281;
        public static final int edit_marker_name = 2131297282;
        public static final int edit_text_view = 2131297296;
        public static final int editor = 2131297298;
        public static final int end = 2131297329;
        public static final int end_padder = 2131297335;

        public static final int extra_controls_container = 2131297429;
        public static final int fahrenheit = 2131297446;

        public static final int fake_action_bar_light = 2131297449;

        public static final int filter_layout = 2131297506;
        public static final int filter_mode = 2131297507;

        public static final int forever = 2131297550;
        public static final int fragment_container = 2131297561;
        public static final int fragment_image = 2131297563;
        public static final int fragment_ir_blend = 2131297564;
        public static final int fragment_levels = 2131297565;
        public static final int fragment_palette = 2131297566;

        public static final int grp_average_temp = 2131297636;
        public static final int grp_background_temp = 2131297637;

        public static final int grp_dialog_parent = 2131297639;

        public static final int grp_emissivity = 2131297641;
        public static final int grp_fake_list_view = 2131297642;
        public static final int grp_fragment_ir_blend_root = 2131297643;
        public static final int grp_generating = 2131297644;

        public static final int grp_intercepting_layout = 2131297646;
        public static final int grp_marker_bubble = 2131297647;
        public static final int grp_marker_name = 2131297648;
        public static final int grp_marker_pin = 2131297649;
        public static final int grp_min_max = 2131297650;
        public static final int grp_palette_container = 2131297651;
        public static final int grp_palette_scroll = 2131297652;
        public static final int grp_preview_root = 2131297653;
        public static final int grp_progress_veil = 2131297654;
        public static final int grp_report_page_root = 2131297655;
        public static final int grp_root_bottom_bar_item = 2131297656;
        public static final int grp_root_fragment_levels = 2131297657;
        public static final int grp_show_marker = 2131297658;
        public static final int high_alarm_temp = 2131297701;
        public static final int high_boundary_temp = 2131297702;
        public static final int horizontal_button_separator = 2131297716;
        public static final int icon = 2131297733;
        public static final int icon_group = 2131297735;
        public static final int id_optimize_background_temp = 2131297742;
        public static final int id_optimize_color_alarm = 2131297743;
        public static final int id_optimize_emissivity = 2131297744;
        public static final int id_optimize_levels = 2131297745;
        public static final int id_optimize_palette = 2131297746;
        public static final int id_optimize_saturation = 2131297747;
        public static final int id_optimize_transmission_correction = 2131297748;
        public static final int id_optimize_ultra_contrast = 2131297749;
        public static final int id_optimize_units = 2131297750;
        public static final int id_span_scale = 2131297751;
        public static final int id_tabs_container = 2131297752;
        public static final int image_button = 2131297760;
        public static final int img_a4 = 2131297773;
        public static final int img_company_logo = 2131297780;
        public static final int img_company_logo_camera = 2131297781;
        public static final int img_created_by = 2131297782;
        public static final int img_creation_date = 2131297783;
        public static final int img_custom_text = 2131297784;
        public static final int img_dialog_background = 2131297785;
        public static final int img_icon = 2131297786;
        public static final int img_none = 2131297789;
        public static final int img_page_number = 2131297792;
        public static final int img_page_number_total_pages = 2131297793;
        public static final int img_palette_item = 2131297794;
        public static final int img_photo_view = 2131297795;
        public static final int img_reference_image = 2131297796;
        public static final int img_report_page = 2131297797;
        public static final int img_thermal_image = 2131297804;
        public static final int img_us_letter = 2131297806;
        public static final int info = 2131297818;
        public static final int italic = 2131297875;
        public static final int landscape = 2131297907;
        public static final int landscape_upsidedown = 2131297908;
        public static final int layout_a4 = 2131297916;
        public static final int layout_basic_info = 2131297919;
        public static final int layout_cancel = 2131297920;
        public static final int layout_choose_photo = 2131297922;
        public static final int layout_comments_and_text_notes = 2131297923;
        public static final int layout_company_logo = 2131297924;
        public static final int layout_created_by = 2131297926;
        public static final int layout_creation_date = 2131297927;
        public static final int layout_custom_text = 2131297929;
        public static final int layout_delete = 2131297930;
        public static final int layout_delete_photo = 2131297931;
        public static final int layout_edit = 2131297934;
        public static final int layout_footer_left = 2131297936;
        public static final int layout_footer_right = 2131297937;
        public static final int layout_header = 2131297938;
        public static final int layout_image_info = 2131297939;
        public static final int layout_image_options = 2131297940;
        public static final int layout_marker_info = 2131297941;
        public static final int layout_none = 2131297942;
        public static final int layout_page_number = 2131297943;
        public static final int layout_page_number_total_pages = 2131297944;
        public static final int layout_reference_image = 2131297945;
        public static final int layout_take_photo = 2131297953;
        public static final int layout_thermal_image = 2131297954;
        public static final int layout_us_letter = 2131297956;
        public static final int layout_view_pdf = 2131297957;
        public static final int left = 2131297960;
        public static final int level_span = 2131297965;
        public static final int levels_slider = 2131297966;
        public static final int line1 = 2131297988;
        public static final int line3 = 2131297989;
        public static final int list = 2131297991;

        public static final int list_report_summary = 2131298001;
        public static final int list_reports = 2131298002;
        public static final int low_alarm_temp = 2131298100;
        public static final int low_boundary_temp = 2131298101;

        public static final int marker_arrow = 2131298132;

        public static final int media_actions = 2131298175;

        public static final int message = 2131298218;
        public static final int no_reports_txt = 2131298329;
        public static final int none = 2131298354;
        public static final int normal = 2131298357;
        public static final int notification_background = 2131298371;
        public static final int notification_main_column = 2131298373;
        public static final int notification_main_column_container = 2131298374;

        public static final int pager = 2131298428;
        public static final int progress_layout = 2131298568;
        public static final int progress_wheel = 2131298570;
        public static final int rename_file = 2131298671;
        public static final int report_search_text = 2131298681;
        public static final int reports_fragment_container = 2131298695;
        public static final int reports_gear = 2131298696;
        public static final int reports_swipe_list = 2131298699;

        public static final int right = 2131298719;
        public static final int right_icon = 2131298727;
        public static final int right_side = 2131298728;
        public static final int scroll_bottom_bar = 2131298824;
        public static final int search_edit_text = 2131298840;

        public static final int secondary_edit_text_view = 2131298861;
        public static final int secondary_message = 2131298867;
        public static final int seek_bar = 2131298878;
        public static final int select_image = 2131298893;
        public static final int select_layout = 2131298895;
        public static final int separator = 2131298989;
        public static final int slider_background = 2131299094;
        public static final int slider_touch_feedback = 2131299095;
        public static final int sortB = 2131299109;
        public static final int sort_mode = 2131299128;
        public static final int span_palette = 2131299135;
        public static final int start = 2131299161;
        public static final int status_bar_latest_event_content = 2131299193;
        public static final int switch_amb_temperature = 2131299272;
        public static final int switch_average_temperature = 2131299273;
        public static final int switch_background_temperature = 2131299274;
        public static final int switch_basic_info = 2131299275;
        public static final int switch_calibration_range = 2131299276;
        public static final int switch_camera_model = 2131299277;
        public static final int switch_camera_serial_number = 2131299278;
        public static final int switch_comments_and_text_notes_flag = 2131299279;
        public static final int switch_compass = 2131299280;
        public static final int switch_cover_page = 2131299281;
        public static final int switch_dew_point = 2131299282;
        public static final int switch_emissivity = 2131299283;
        public static final int switch_equipment = 2131299284;
        public static final int switch_humidity = 2131299285;
        public static final int switch_image_info = 2131299286;
        public static final int switch_image_range = 2131299287;
        public static final int switch_image_time = 2131299288;
        public static final int switch_ir_fusion_visible_image = 2131299289;
        public static final int switch_lens_description = 2131299290;
        public static final int switch_lens_serial_number = 2131299291;
        public static final int switch_manufacturer = 2131299292;
        public static final int switch_marker_info = 2131299293;
        public static final int switch_maximum_temperature = 2131299294;
        public static final int switch_minimum_temperature = 2131299295;
        public static final int switch_palette = 2131299296;
        public static final int switch_report_summary = 2131299297;
        public static final int switch_show_marker = 2131299298;
        public static final int switch_standard_deviation = 2131299299;
        public static final int switch_table_of_contents = 2131299300;
        public static final int switch_transmission = 2131299301;
        public static final int switch_work_order = 2131299302;
        public static final int sync_progress_bar = 2131299304;
        public static final int sync_progress_msg = 2131299305;
        public static final int tag_accessibility_actions = 2131299316;
        public static final int tag_accessibility_clickable_spans = 2131299317;
        public static final int tag_accessibility_heading = 2131299318;
        public static final int tag_accessibility_pane_title = 2131299319;
        public static final int tag_on_apply_window_listener = 2131299323;
        public static final int tag_on_receive_content_listener = 2131299324;
        public static final int tag_on_receive_content_mime_types = 2131299325;
        public static final int tag_screen_reader_focusable = 2131299327;
        public static final int tag_state_description = 2131299328;
        public static final int tag_transition_group = 2131299329;
        public static final int tag_unhandled_key_event_manager = 2131299331;
        public static final int tag_unhandled_key_listeners = 2131299332;
        public static final int tag_window_insets_animation_callback = 2131299333;

        public static final int text = 2131299423;
        public static final int text1 = 2131299424;
        public static final int text2 = 2131299425;
        public static final int textView = 2131299436;
        public static final int thermal_report = 2131299503;
        public static final int time = 2131299591;
        public static final int title = 2131299599;
        public static final int top = 2131299637;
        public static final int txt_a4 = 2131299787;
        public static final int txt_add = 2131299788;
        public static final int txt_additional_info = 2131299789;
        public static final int txt_basic_info = 2131299790;
        public static final int txt_basic_info_flag = 2131299791;
        public static final int txt_basic_report = 2131299792;
        public static final int txt_comments_and_text_notes = 2131299793;
        public static final int txt_company_info = 2131299794;
        public static final int txt_company_logo = 2131299795;
        public static final int txt_company_name = 2131299796;
        public static final int txt_cover_page = 2131299797;
        public static final int txt_cover_page_footer_label = 2131299798;
        public static final int txt_created_by = 2131299799;
        public static final int txt_created_on = 2131299800;
        public static final int txt_creation_date = 2131299801;
        public static final int txt_custom_text_label = 2131299802;

        public static final int txt_edit_cover_page = 2131299804;
        public static final int txt_edit_report_summary = 2131299805;
        public static final int txt_emissivity = 2131299806;
        public static final int txt_empty = 2131299807;
        public static final int txt_empty_report_list = 2131299808;
        public static final int txt_empty_report_summary_list = 2131299809;

        public static final int txt_error = 2131299811;
        public static final int txt_footer_left = 2131299812;

        public static final int txt_footer_left_option = 2131299813;
        public static final int txt_footer_options = 2131299814;
        public static final int txt_footer_right = 2131299815;
        public static final int txt_footer_right_option = 2131299816;
        public static final int txt_format_page_layout = 2131299817;
        public static final int txt_generating = 2131299818;

        public static final int txt_header = 2131299819;
        public static final int txt_header_flag = 2131299820;
        public static final int txt_header_label = 2131299821;
        public static final int txt_image_info = 2131299823;
        public static final int txt_image_info_flag = 2131299824;

        public static final int txt_image_options = 2131299826;

        public static final int txt_input_text = 2131299828;
        public static final int txt_ir = 2131299829;
        public static final int txt_ir_image = 2131299830;
        public static final int txt_logo_and_titles_label = 2131299831;
        public static final int txt_marker_info = 2131299832;
        public static final int txt_marker_info_flag = 2131299833;
        public static final int txt_marker_name = 2131299834;
        public static final int txt_measurements = 2131299835;
        public static final int txt_none = 2131299836;

        public static final int txt_page_number = 2131299838;
        public static final int txt_page_number_total = 2131299839;
        public static final int txt_page_size = 2131299840;
        public static final int txt_palette_item = 2131299841;

        public static final int txt_progress_percentage = 2131299843;
        public static final int txt_reference_image = 2131299844;

        public static final int txt_report_company_name = 2131299845;
        public static final int txt_report_subtitle = 2131299846;
        public static final int txt_report_summary = 2131299847;
        public static final int txt_report_title = 2131299848;

        public static final int txt_search_thermal_images = 2131299849;

        public static final int txt_selected_page_size = 2131299851;

        public static final int txt_subtitle = 2131299854;
        public static final int txt_summary_description = 2131299855;
        public static final int txt_summary_title = 2131299856;
        public static final int txt_table_of_contents = 2131299857;
        public static final int txt_temp_average = 2131299858;
        public static final int txt_temp_average_value = 2131299859;
        public static final int txt_temp_max = 2131299860;
        public static final int txt_temp_max_value = 2131299861;
        public static final int txt_temp_min = 2131299862;
        public static final int txt_temp_min_value = 2131299863;
        public static final int txt_temp_standard_deviation = 2131299864;
        public static final int txt_thermal_image = 2131299865;
        public static final int txt_thermal_image_report = 2131299866;
        public static final int txt_thermal_images = 2131299867;
        public static final int txt_title = 2131299868;
        public static final int txt_us_letter = 2131299869;
        public static final int txt_visible = 2131299870;
        public static final int webview = 2131300044;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int num_cols = 2131361813;
        public static final int status_bar_notification_info_maxnum = 2131361815;

        private integer() {}
    }

    public static final class layout {
        public static final int action_gear = 2131492893;

        public static final int activity_marker_details = 2131493026;

        public static final int activity_marker_details_done_button = 2131493027;
        public static final int activity_marker_details_separator = 2131493028;
        public static final int activity_optimize_analyze = 2131493036;
        public static final int activity_report_preview = 2131493047;
        public static final int activity_reports = 2131493050;

        public static final int choose_report_type = 2131493218;
        public static final int controller_bottombar_item = 2131493235;
        public static final int controller_bottombar_item_inverted = 2131493236;
        public static final int controller_bottombar_separator = 2131493237;
        public static final int custom_action_bar_light_layout = 2131493243;
        public static final int custom_dialog = 2131493246;

        public static final int dialog_alert = 2131493276;
        public static final int dialog_color_alarm_item = 2131493278;
        public static final int dialog_color_picker_holo = 2131493279;
        public static final int dialog_custom_list = 2131493280;
        public static final int dialog_edit_delete = 2131493281;
        public static final int dialog_image_picker = 2131493282;
        public static final int dialog_input = 2131493283;

        public static final int dialog_parent = 2131493285;

        public static final int dialog_report_list_click = 2131493287;
        public static final int emissivity_dialog_cell = 2131493314;
        public static final int empty_report_list = 2131493315;

        public static final int fragment_basic_info = 2131493362;
        public static final int fragment_basic_report = 2131493363;
        public static final int fragment_brformat_page_layout = 2131493364;
        public static final int fragment_create_report_summary = 2131493365;

        public static final int fragment_edit_cover_page = 2131493367;
        public static final int fragment_edit_report_summary = 2131493368;
        public static final int fragment_empty_measurements_list = 2131493369;
        public static final int fragment_empty_report_summary = 2131493370;
        public static final int fragment_empty_reports_list = 2131493371;
        public static final int fragment_footer_left = 2131493372;
        public static final int fragment_footer_options = 2131493373;
        public static final int fragment_format_page_layout = 2131493374;
        public static final int fragment_header = 2131493375;

        public static final int fragment_image_info = 2131493377;
        public static final int fragment_image_options = 2131493378;

        public static final int fragment_ir_blend = 2131493381;
        public static final int fragment_irimage = 2131493382;
        public static final int fragment_levels = 2131493383;
        public static final int fragment_marker_info = 2131493384;

        public static final int fragment_page_size = 2131493388;
        public static final int fragment_palette = 2131493389;
        public static final int fragment_palette_item = 2131493390;
        public static final int fragment_report_image = 2131493391;

        public static final int fragment_report_preview = 2131493393;
        public static final int fragment_report_settings = 2131493394;
        public static final int fragment_reports = 2131493395;
        public static final int fragment_reports_list = 2131493396;

        public static final int fragment_template_chooser = 2131493401;

        public static final int fragment_thermal_image_report = 2131493404;
        public static final int fragment_thermal_images = 2131493405;
        public static final int levels_slider = 2131493493;

        public static final int notification_action = 2131493565;
        public static final int notification_action_tombstone = 2131493566;

        public static final int notification_media_action = 2131493568;
        public static final int notification_media_cancel_action = 2131493569;

        public static final int notification_template_big_media = 2131493573;
        public static final int notification_template_big_media_custom = 2131493574;
        public static final int notification_template_big_media_narrow = 2131493575;
        public static final int notification_template_big_media_narrow_custom = 2131493576;
        public static final int notification_template_custom_big = 2131493577;
        public static final int notification_template_icon_group = 2131493578;
        public static final int notification_template_lines_media = 2131493579;
        public static final int notification_template_media = 2131493580;
        public static final int notification_template_media_custom = 2131493581;
        public static final int notification_template_part_chronometer = 2131493582;
        public static final int notification_template_part_time = 2131493583;
        public static final int print_dialog = 2131493592;
        public static final int report_asset_group_list = 2131493599;
        public static final int report_list_select_layout = 2131493603;
        public static final int row_report_list = 2131493611;
        public static final int row_report_summary = 2131493612;
        public static final int simple_list_item_dark = 2131493650;
        public static final int special_optimize_cell_with_padding = 2131493654;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_optimize_analyze = 2131558400;
        public static final int fragment_report_preview = 2131558404;
        public static final int menu_thermal_images = 2131558452;

        public static final int reports = 2131558458;
        public static final int reports_menu = 2131558459;

        private menu() {}
    }

    public static final class raw {
        public static final int firebase_common_keep = 2131689473;
        public static final int firebase_crashlytics_keep = 2131689474;

        private raw() {}
    }

    public static final class string {
        public static final int a4 = 2131755013;
        public static final int action_search = 2131755059;
        public static final int action_settings = 2131755060;
        public static final int adapter_uninitialized = 2131755083;
        public static final int add = 2131755084;
        public static final int add_a_new_marker = 2131755086;
        public static final int add_company_logo = 2131755100;
        public static final int add_measurement_failed = 2131755115;
        public static final int add_report_summary = 2131755130;
        public static final int add_voice_note = 2131755143;
        public static final int additional_info = 2131755149;
        public static final int addon_lens_serial_number = 2131755154;
        public static final int addon_lens_type = 2131755155;
        public static final int addon_lense_type_description = 2131755156;
        public static final int aes_instance_key = 2131755179;
        public static final int aes_key = 2131755180;
        public static final int air_temperature = 2131755181;
        public static final int air_temperature_report = 2131755182;
        public static final int alarm_above = 2131755187;

        public static final int alarm_below = 2131755189;

        public static final int alarm_inside = 2131755193;
        public static final int alarm_isotherm = 2131755194;
        public static final int alarm_none = 2131755195;
        public static final int alarm_outside = 2131755196;
        public static final int alignment = 2131755215;
        public static final int all = 2131755216;
        public static final int alphabetical = 2131755222;
        public static final int amber = 2131755231;
        public static final int amber_inverted = 2131755232;
        public static final int analyze = 2131755235;
        public static final int api_authentication_password = 2131755240;
        public static final int api_authentication_user_name = 2131755241;
        public static final int app_name = 2131755242;
        public static final int asset = 2131755257;
        public static final int asset_id = 2131755289;
        public static final int assign_equipment = 2131755348;
        public static final int assign_work_order = 2131755362;
        public static final int auto_scale = 2131755389;
        public static final int average_temperature = 2131755427;
        public static final int average_temperature_abbreviated = 2131755428;
        public static final int background_temp_abbreviated_middle = 2131755434;
        public static final int background_temperature = 2131755435;
        public static final int background_temperature_format = 2131755436;
        public static final int bad_measurement_type = 2131755438;
        public static final int bad_status_code = 2131755439;
        public static final int basic_info = 2131755442;
        public static final int blue_red = 2131755465;
        public static final int bluetooth_manager_initialization_failed = 2131755468;
        public static final int calibration_date = 2131755534;
        public static final int calibration_range = 2131755535;
        public static final int camera = 2131755543;

        public static final int camera_family = 2131755545;
        public static final int camera_image = 2131755546;

        public static final int camera_manufacturer = 2131755550;

        public static final int camera_model = 2131755552;
        public static final int camera_serial_number = 2131755553;
        public static final int cancel = 2131755557;
        public static final int cancel_caps = 2131755558;
        public static final int capture = 2131755587;
        public static final int capture_started = 2131755594;
        public static final int capture_title = 2131755595;
        public static final int capturing = 2131755596;
        public static final int center_point_temp_format = 2131755598;
        public static final int centerbox = 2131755601;
        public static final int centerpoint = 2131755602;
        public static final int change_background_temperature = 2131755607;
        public static final int change_emissivity = 2131755609;
        public static final int characteristic_not_found = 2131755620;
        public static final int choose_photo = 2131755631;
        public static final int choose_report_type = 2131755633;
        public static final int client_visible = 2131755657;
        public static final int coldpoint = 2131755664;
        public static final int color_alarm = 2131755667;
        public static final int combine_graphs = 2131755675;
        public static final int comments_and_text_notes = 2131755680;
        public static final int common_google_play_services_unknown_issue = 2131755693;
        public static final int company_info = 2131755707;
        public static final int company_logo = 2131755708;
        public static final int company_name = 2131755709;
        public static final int compass = 2131755712;
        public static final int conn_requested = 2131755766;
        public static final int connect = 2131755767;
        public static final int connect_failed = 2131755768;
        public static final int connect_thermal_imager = 2131755785;
        public static final int connected = 2131755799;
        public static final int connecting = 2131755803;
        public static final int connecting_msg = 2131755806;
        public static final int connecting_to = 2131755809;
        public static final int connection_error = 2131755814;
        public static final int connection_timeout = 2131755819;
        public static final int cover_page = 2131755856;
        public static final int cover_page_footer = 2131755858;
        public static final int create_account_text = 2131755862;
        public static final int create_asset_report = 2131755863;
        public static final int create_basic_report = 2131755864;
        public static final int create_report = 2131755866;
        public static final int create_report_button = 2131755867;
        public static final int create_thermal_report = 2131755868;
        public static final int created_by = 2131755870;

        public static final int creation_date = 2131755874;

        public static final int custom = 2131755887;

        public static final int custom_text = 2131755890;

        public static final int default_display_range_max_temp = 2131755914;
        public static final int default_display_range_min_temp = 2131755915;

        public static final int default_high_alarm_temp = 2131755916;
        public static final int default_high_boundary_temp = 2131755917;

        public static final int default_low_alarm_temp = 2131755919;
        public static final int default_low_boundary_temp = 2131755920;

        public static final int degrees_c = 2131755927;
        public static final int degrees_celsius = 2131755928;
        public static final int degrees_f = 2131755929;
        public static final int degrees_fahrenheit = 2131755930;
        public static final int degrees_sign_celsius = 2131755931;
        public static final int degrees_sign_fahrenheit = 2131755932;
        public static final int delete = 2131755933;
        public static final int delete_marker = 2131755974;
        public static final int delete_marker_confirmation = 2131755975;
        public static final int delete_photo = 2131755986;
        public static final int description = 2131756031;

        public static final int descriptor_not_found = 2131756036;

        public static final int device_error = 2131756050;

        public static final int device_name = 2131756054;

        public static final int device_not_captured = 2131756058;
        public static final int device_not_found = 2131756059;
        public static final int device_not_registered = 2131756060;
        public static final int device_unspecified = 2131756061;
        public static final int dew_point = 2131756062;

        public static final int dew_point_err_msg = 2131756063;
        public static final int disconnect = 2131756075;

        public static final int disconnected = 2131756079;
        public static final int disconnecting = 2131756080;
        public static final int discover_services_failed = 2131756081;
        public static final int display_markers = 2131756085;
        public static final int done = 2131756100;

        public static final int download_error = 2131756117;

        public static final int download_pdf_viewer_dialog = 2131756128;

        public static final int downloading_data = 2131756145;

        public static final int dsp_software_version = 2131756148;

        public static final int edit = 2131756162;
        public static final int edit_cover_page = 2131756167;

        public static final int edit_measurement = 2131756171;
        public static final int edit_report_summary = 2131756172;

        public static final int edit_settings = 2131756173;

        public static final int ellipse = 2131756205;

        public static final int emissivity = 2131756214;
        public static final int emissivity_aluminum_polished = 2131756215;

        public static final int emissivity_aluminum_rough_surface = 2131756216;

        public static final int emissivity_aluminum_strongly_oxidized = 2131756217;

        public static final int emissivity_asbestos_board = 2131756218;

        public static final int emissivity_asbestos_fabric = 2131756219;

        public static final int emissivity_asbestos_paper = 2131756220;

        public static final int emissivity_asbestos_slate = 2131756221;

        public static final int emissivity_brass_common = 2131756222;

        public static final int emissivity_brass_dull_tarnished = 2131756223;

        public static final int emissivity_brass_polished = 2131756224;

        public static final int emissivity_brick_glazed_rough = 2131756225;

        public static final int emissivity_brick_refractory_rough = 2131756226;

        public static final int emissivity_bronze_polished = 2131756227;

        public static final int emissivity_bronze_porous_rough = 2131756228;

        public static final int emissivity_carbon_purified = 2131756229;

        public static final int emissivity_cast_iron_polished = 2131756230;

        public static final int emissivity_cast_iron_rough_casting = 2131756231;

        public static final int emissivity_charcoal_powdered = 2131756232;

        public static final int emissivity_chromium_polished = 2131756233;

        public static final int emissivity_clay_fired = 2131756234;

        public static final int emissivity_concrete = 2131756235;

        public static final int emissivity_copper_commercial_burnished = 2131756236;

        public static final int emissivity_copper_oxidized = 2131756237;

        public static final int emissivity_copper_oxidized_to_black = 2131756238;

        public static final int emissivity_copper_polished = 2131756239;

        public static final int emissivity_copper_polished_annealed = 2131756240;

        public static final int emissivity_enamel = 2131756241;

        public static final int emissivity_format = 2131756242;

        public static final int emissivity_formica = 2131756243;

        public static final int emissivity_frozen_soil = 2131756244;

        public static final int emissivity_glass = 2131756245;

        public static final int emissivity_glass_frosted = 2131756246;

        public static final int emissivity_gold_polished = 2131756247;

        public static final int emissivity_ice = 2131756248;

        public static final int emissivity_iron_hot_rolled = 2131756249;

        public static final int emissivity_iron_oxidized = 2131756250;

        public static final int emissivity_iron_sheet_galvanized_burnished = 2131756251;

        public static final int emissivity_iron_sheet_galvanized_oxidized = 2131756252;

        public static final int emissivity_iron_shiny_etched = 2131756253;

        public static final int emissivity_iron_wrought_polished = 2131756254;

        public static final int emissivity_lacquer_bakelite = 2131756255;

        public static final int emissivity_lacquer_black_dull = 2131756256;

        public static final int emissivity_lacquer_black_shiny = 2131756257;

        public static final int emissivity_lacquer_white = 2131756258;

        public static final int emissivity_lampblack = 2131756259;

        public static final int emissivity_lead_gray = 2131756260;

        public static final int emissivity_lead_oxidized = 2131756261;

        public static final int emissivity_lead_red_powdered = 2131756262;

        public static final int emissivity_lead_shiny = 2131756263;

        public static final int emissivity_mercury_pure = 2131756264;

        public static final int emissivity_nickel_on_cast_iron = 2131756265;

        public static final int emissivity_nickel_pure_polished = 2131756266;

        public static final int emissivity_paint_oil_average = 2131756267;

        public static final int emissivity_paint_silver_finish = 2131756268;

        public static final int emissivity_paper_black_dull = 2131756269;

        public static final int emissivity_paper_black_shiny = 2131756270;

        public static final int emissivity_paper_white = 2131756271;

        public static final int emissivity_platinum_pure_polished = 2131756272;

        public static final int emissivity_porcelain_glazed = 2131756273;

        public static final int emissivity_quartz = 2131756274;

        public static final int emissivity_rubber = 2131756275;

        public static final int emissivity_shellac_black_dull = 2131756276;

        public static final int emissivity_shellac_black_shiny = 2131756277;

        public static final int emissivity_snow = 2131756278;

        public static final int emissivity_steel_galvanized = 2131756279;

        public static final int emissivity_steel_oxidized_strongly = 2131756280;

        public static final int emissivity_steel_rolled_freshly = 2131756281;

        public static final int emissivity_steel_rough_surface = 2131756282;

        public static final int emissivity_steel_rusty_red = 2131756283;

        public static final int emissivity_steel_sheet_nickel_plated = 2131756284;

        public static final int emissivity_steel_sheet_rolled = 2131756285;

        public static final int emissivity_steel_stainless = 2131756286;

        public static final int emissivity_tape_Electrical = 2131756287;

        public static final int emissivity_tar_paper = 2131756288;

        public static final int emissivity_tin_burnished = 2131756289;

        public static final int emissivity_tungsten = 2131756290;

        public static final int emissivity_water = 2131756291;

        public static final int emissivity_zinc_sheet = 2131756292;

        public static final int empty_measurements_list = 2131756299;

        public static final int empty_report_list = 2131756301;

        public static final int empty_report_summary_list = 2131756302;

        public static final int empty_reports_list = 2131756303;

        public static final int enable_bluetooth = 2131756313;
        public static final int encryption__keys = 2131756318;

        public static final int equipment = 2131756372;

        public static final int equipment_location = 2131756374;

        public static final int equipment_status = 2131756378;

        public static final int equipment_type = 2131756381;

        public static final int error = 2131756383;

        public static final int error_parsing_is2_data = 2131756397;

        public static final int error_parsing_screenshot_data = 2131756398;

        public static final int failed_meas_type = 2131756463;

        public static final int fatal_error = 2131756478;

        public static final int files_could_not_open = 2131756602;

        public static final int files_could_not_open_format = 2131756603;

        public static final int filter_my_reports = 2131756605;

        public static final int fluke = 2131756626;

        public static final int fluke173x_menu_reset_energy_counter = 2131756628;

        public static final int fluke173x_menu_tool_details = 2131756629;

        public static final int footer_left = 2131756691;

        public static final int footer_options = 2131756692;
        public static final int footer_right = 2131756693;

        public static final int format_page_layout = 2131756702;

        public static final int full_sensor = 2131756726;

        public static final int generating_pdf_ = 2131756765;

        public static final int get_measurement_failed = 2131756769;

        public static final int getting_measurement_item = 2131756772;

        public static final int grayscale = 2131756792;

        public static final int grayscale_inverted = 2131756793;

        public static final int header = 2131756823;

        public static final int help = 2131756826;

        public static final int high_contrast = 2131756842;

        public static final int history = 2131756846;

        public static final int history_date_format = 2131756848;
        public static final int home = 2131756849;

        public static final int hot_metal = 2131756851;

        public static final int hotpoint = 2131756852;

        public static final int image_info = 2131756872;

        public static final int image_options = 2131756874;

        public static final int image_range = 2131756875;

        public static final int image_time = 2131756876;

        public static final int include_voice_notes = 2131756899;

        public static final int init_vector_keys = 2131756914;

        public static final int input_text = 2131756920;

        public static final int install = 2131756935;
        public static final int invalid_marker = 2131756984;

        public static final int invalid_unit_input = 2131756988;

        public static final int invalid_value_input = 2131756989;

        public static final int ir = 2131757009;

        public static final int ir_fusion_blending = 2131757013;

        public static final int ir_fusion_visible_image = 2131757016;

        public static final int ir_sensor_size = 2131757017;

        public static final int ironbow = 2131757019;

        public static final int isotherm_color = 2131757022;

        public static final int lens_description = 2131757074;

        public static final int lens_serial_number = 2131757075;

        public static final int levels = 2131757081;

        public static final int line = 2131757126;

        public static final int loading_equipment_list = 2131757164;

        public static final int loading_measurement_details = 2131757166;

        public static final int loading_measurement_history = 2131757167;

        public static final int loading_report = 2131757170;

        public static final int logging_in = 2131757214;

        public static final int login_error = 2131757222;

        public static final int login_failed = 2131757224;
        public static final int login_go_text = 2131757226;

        public static final int login_hint = 2131757227;

        public static final int logo_and_titles = 2131757228;

        public static final int looking_for_devices = 2131757230;

        public static final int manual_measurement = 2131757278;

        public static final int manual_measurement_unit_hint = 2131757279;

        public static final int manual_measurement_value_hint = 2131757280;

        public static final int manufacturer = 2131757284;

        public static final int marker_details = 2131757289;

        public static final int marker_info = 2131757290;

        public static final int marker_name = 2131757291;

        public static final int marker_name_cant_be_blank = 2131757292;

        public static final int max_allowed_chars = 2131757297;
        public static final int maximum_temperature = 2131757314;
        public static final int maximum_temperature_abbreviated = 2131757315;
        public static final int md5_key = 2131757353;

        public static final int measurement_data = 2131757359;

        public static final int measurement_data_background = 2131757360;

        public static final int measurement_data_error = 2131757361;

        public static final int measurement_data_uploaded = 2131757362;

        public static final int measurement_date_format = 2131757364;

        public static final int measurement_history_date_format = 2131757371;

        public static final int measurement_upload_failed = 2131757379;

        public static final int measurements = 2131757380;

        public static final int minimum_temperature = 2131757416;

        public static final int minimum_temperature_abbreviated = 2131757417;

        public static final int name = 2131757500;

        public static final int new_marker = 2131757517;
        public static final int next = 2131757527;
        public static final int next_caps = 2131757528;
        public static final int no_devices_discovered = 2131757544;
        public static final int no_gatt_info = 2131757546;
        public static final int no_measurement_data = 2131757557;
        public static final int none = 2131757599;
        public static final int note_hint = 2131757617;

        public static final int numeric = 2131757643;

        public static final int oca_software_version = 2131757662;

        public static final int off = 2131757663;

        public static final int ok = 2131757668;

        public static final int on = 2131757671;

        public static final int on_characteristic_read_failed = 2131757672;

        public static final int on_characteristic_write_failed = 2131757673;

        public static final int on_descriptor_read_failed = 2131757674;

        public static final int on_descriptor_write_failed = 2131757675;

        public static final int optimize = 2131757702;

        public static final int page_layout = 2131757716;

        public static final int page_number = 2131757718;

        public static final int page_number_total_pages = 2131757719;

        public static final int page_size = 2131757720;

        public static final int palette = 2131757727;

        public static final int password_hint = 2131757731;

        public static final int pdf_generation_failed_ = 2131757743;
        public static final int pip = 2131757777;

        public static final int playback = 2131757779;

        public static final int point = 2131757796;

        public static final int power_logger = 2131757809;

        public static final int power_logger_study_type_energy = 2131757817;

        public static final int power_logger_study_type_load = 2131757818;

        public static final int power_logger_study_type_unknown = 2131757819;

        public static final int power_logger_topology_single_phase = 2131757820;

        public static final int power_logger_topology_single_phase_it = 2131757821;

        public static final int power_logger_topology_split_phase = 2131757822;

        public static final int power_logger_topology_three_phase_delta = 2131757823;

        public static final int power_logger_topology_three_phase_delta_balanced = 2131757824;

        public static final int power_logger_topology_three_phase_delta_open_leg = 2131757825;

        public static final int power_logger_topology_three_phase_high_leg_delta = 2131757826;

        public static final int power_logger_topology_three_phase_two_element_delta = 2131757827;

        public static final int power_logger_topology_three_phase_whe = 2131757828;

        public static final int power_logger_topology_three_phase_whe_balanced = 2131757829;

        public static final int power_logger_topology_three_phase_whe_it = 2131757830;

        public static final int power_quality_analyzer = 2131757840;

        public static final int preview = 2131757862;
        public static final int print = 2131757867;
        public static final int read_characteristic_failed = 2131757978;
        public static final int read_descriptor_failed = 2131757979;
        public static final int read_timeout = 2131757981;
        public static final int record = 2131757999;
        public static final int recorded_data = 2131758001;
        public static final int rectangle = 2131758003;
        public static final int register_device_not_found = 2131758038;
        public static final int registering_mobile_device = 2131758039;
        public static final int registration_code = 2131758040;
        public static final int registration_confirm_password = 2131758041;
        public static final int registration_email = 2131758042;
        public static final int registration_error = 2131758044;

        public static final int registration_first_name = 2131758046;

        public static final int registration_last_name = 2131758047;
        public static final int registration_password = 2131758048;

        public static final int registration_success = 2131758050;

        public static final int registration_terms_of_service = 2131758051;

        public static final int registration_user_name = 2131758052;

        public static final int registration_wait_message = 2131758053;

        public static final int relative_humidity = 2131758062;

        public static final int rename_char_error = 2131758094;

        public static final int rename_image = 2131758097;

        public static final int report_basic = 2131758105;

        public static final int report_subtitle = 2131758109;

        public static final int report_summary = 2131758110;

        public static final int report_template_options = 2131758111;

        public static final int report_thermal_image = 2131758112;

        public static final int report_title = 2131758113;

        public static final int reports = 2131758115;
        public static final int reports_sync_message = 2131758117;
        public static final int request_error = 2131758122;
        public static final int rescan_devices = 2131758139;
        public static final int retry = 2131758154;
        public static final int retry_failed = 2131758155;

        public static final int retrying = 2131758157;

        public static final int retrying_connection = 2131758158;

        public static final int retrying_thermal_imager = 2131758159;

        public static final int rotate = 2131758175;

        public static final int saturation = 2131758185;

        public static final int saturation_none = 2131758186;

        public static final int saturation_red_blue = 2131758187;

        public static final int saturation_standard = 2131758188;

        public static final int saturation_white_black = 2131758189;

        public static final int save_caps = 2131758195;

        public static final int saved = 2131758212;

        public static final int saving_report = 2131758223;
        public static final int scan_devices = 2131758228;
        public static final int scope_meter = 2131758237;
        public static final int search = 2131758242;

        public static final int search_hint = 2131758244;

        public static final int select_format = 2131758278;

        public static final int select_images_to_add_to_report = 2131758281;
        public static final int select_images_to_get_started = 2131758283;
        public static final int select_items_to_add_to_report = 2131758285;
        public static final int select_measurements = 2131758289;
        public static final int select_measurements_to_add_to_report = 2131758290;
        public static final int selected = 2131758326;
        public static final int send_email = 2131758330;
        public static final int send_report = 2131758334;
        public static final int serial_number = 2131758399;
        public static final int service_discovery_error = 2131758404;
        public static final int service_not_found = 2131758405;
        public static final int services_discovered = 2131758406;
        public static final int set = 2131758435;
        public static final int set_notification_failed = 2131758442;
        public static final int settings = 2131758448;
        public static final int share = 2131758463;
        public static final int show_marker = 2131758481;
        public static final int show_pdf = 2131758484;
        public static final int signout = 2131758494;
        public static final int signout_confirm_message = 2131758495;
        public static final int slider_description = 2131758504;
        public static final int smartview_report = 2131758506;
        public static final int sort_by = 2131758511;
        public static final int sort_by_date = 2131758512;
        public static final int sort_by_name = 2131758513;

        public static final int standard_deviation = 2131758535;

        public static final int standard_deviation_abbreviated = 2131758536;

        public static final int start_playback = 2131758555;

        public static final int start_recording = 2131758556;

        public static final int status_bar_notification_info_overflow = 2131758576;

        public static final int status_error = 2131758580;

        public static final int stop_device_scan = 2131758593;

        public static final int stop_playback = 2131758599;

        public static final int stop_recording = 2131758600;

        public static final int summary = 2131758650;
        public static final int summary_description = 2131758651;

        public static final int summary_title = 2131758653;
        public static final int table_of_contents = 2131758678;
        public static final int take_photo = 2131758682;

        public static final int temperature_a_to_temerature_b = 2131758715;

        public static final int temperature_abbreviated = 2131758716;

        public static final int text_annotation = 2131758762;

        public static final int thermal_image = 2131758778;

        public static final int thermal_image_pl = 2131758788;

        public static final int thermal_imager = 2131758790;

        public static final int thermal_images = 2131758800;

        public static final int time_ago = 2131758843;

        public static final int time_sec = 2131758852;

        public static final int title = 2131758864;

        public static final int title_activity_share_format_chooser = 2131758899;

        public static final int to_label = 2131758916;

        public static final int transmission = 2131758942;

        public static final int ultra_contrast = 2131758964;

        public static final int unable_to_obtain_adapter = 2131758971;

        public static final int unassigned = 2131758980;

        public static final int units = 2131758993;
        public static final int units_celsius = 2131758994;
        public static final int units_fahrenheit = 2131758995;
        public static final int unknown = 2131758996;
        public static final int uploading_data = 2131759053;
        public static final int us_letter = 2131759056;
        public static final int user = 2131759062;
        public static final int username = 2131759081;
        public static final int utf_8_key = 2131759082;
        public static final int view = 2131759129;
        public static final int view_pdf = 2131759146;
        public static final int visible = 2131759154;
        public static final int visible_image = 2131759155;
        public static final int vl_sensor_size = 2131759163;
        public static final int voice_note = 2131759165;
        public static final int work_order = 2131759249;
        public static final int workorders = 2131759258;
        public static final int write_characteristic_failed = 2131759259;
        public static final int write_descriptor_failed = 2131759260;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820562;
        public static final int AppTheme = 2131820563;
        public static final int AppThemeSmartView = 2131820565;
        public static final int AppThemeSmartView_FlukeConnect = 2131820566;
        public static final int AppTheme_Help = 2131820564;
        public static final int AutoCompleteTextViewFluke = 2131820585;
        public static final int AutoCompleteTextViewFlukeassets = 2131820586;
        public static final int ButtonFluke = 2131820811;
        public static final int ButtonFlukeassets = 2131820812;
        public static final int ButtonText1 = 2131820813;
        public static final int CheckBoxFlukeassets = 2131820819;
        public static final int EditTextFlukeassets = 2131820847;
        public static final int Fluke = 2131820865;
        public static final int FlukeActionBar = 2131820867;
        public static final int FlukeActionBarOverflowStyle = 2131820869;
        public static final int FlukeActionBarTabs = 2131820870;
        public static final int FlukeActionBarTabsText = 2131820872;
        public static final int FlukeActionBarTabsText_FlukeConnect = 2131820873;
        public static final int FlukeActionBarTabs_FlukeConnect = 2131820871;
        public static final int FlukeActionBarTitleText = 2131820874;
        public static final int FlukeActionBar_FlukeConnect = 2131820868;
        public static final int FlukeAlertDialogTheme = 2131820876;
        public static final int FlukeAlertDialogTheme_Clear = 2131820877;
        public static final int FlukeLightThemeActionBar = 2131820892;
        public static final int ImageButtonFluke = 2131820945;
        public static final int ImageButtonFlukeassets = 2131820946;
        public static final int MenuText = 2131820989;
        public static final int ProgressBarFluke = 2131821016;
        public static final int ProgressBarFlukeassets = 2131821017;
        public static final int RadioButtonFlukeassets = 2131821018;
        public static final int RatingBarfluke = 2131821019;
        public static final int ReportTypeHeader = 2131821026;
        public static final int ReportTypeListItem = 2131821027;
        public static final int SearchBoxStyle = 2131821046;
        public static final int SeekBarFluke = 2131821047;
        public static final int SpinnerDropDownItemFlukeassets = 2131821077;
        public static final int SpinnerFlukeassets = 2131821078;
        public static final int Spinnerfluke = 2131821079;
        public static final int SwitchFluke = 2131821083;
        public static final int SwitchFlukeText = 2131821084;
        public static final int TabFlukeassets = 2131821086;
        public static final int TabTextFlukeassets = 2131821087;
        public static final int TabTextfluke = 2131821088;
        public static final int Tabfluke = 2131821090;
        public static final int TextAppearanceWhite = 2131821191;
        public static final int TextAppearance_Compat_Notification = 2131821151;
        public static final int TextAppearance_Compat_Notification_Info = 2131821152;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131821153;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131821154;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131821155;
        public static final int TextAppearance_Compat_Notification_Media = 2131821156;
        public static final int TextAppearance_Compat_Notification_Time = 2131821157;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131821158;
        public static final int TextAppearance_Compat_Notification_Title = 2131821159;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131821160;
        public static final int Widget_Compat_NotificationActionContainer = 2131821404;
        public static final int Widget_Compat_NotificationActionText = 2131821405;
        public static final int Widget_Support_CoordinatorLayout = 2131821513;
        public static final int _Fluke = 2131821514;
        public static final int _fluke = 2131821515;
        public static final int button_red = 2131821518;
        public static final int marker_details_huge_text = 2131821575;
        public static final int marker_details_tiny_text = 2131821576;
        public static final int markers_list_item = 2131821577;
        public static final int markers_list_item_label = 2131821578;
        public static final int markers_list_item_value = 2131821579;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CameraFileExplorer = new int[]{2130968852, 2130969322, 2130969337};
        public static final int CameraFileExplorer_custom_fileRoot = 0;
        public static final int CameraFileExplorer_showHiddenFiles = 1;
        public static final int CameraFileExplorer_sortOrder = 2;
        public static final int[] Capability = new int[]{2130969278, 2130969318};
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int[] ColorBars = new int[]{2130968660, 2130968661, 2130968662, 2130968663, 2130968664};
        public static final int ColorBars_bar_length = 0;
        public static final int ColorBars_bar_orientation_horizontal = 1;
        public static final int ColorBars_bar_pointer_halo_radius = 2;
        public static final int ColorBars_bar_pointer_radius = 3;
        public static final int ColorBars_bar_thickness = 4;
        public static final int[] ColorPicker = new int[]{2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796};
        public static final int ColorPicker_color_center_halo_radius = 0;
        public static final int ColorPicker_color_center_radius = 1;
        public static final int ColorPicker_color_pointer_halo_radius = 2;
        public static final int ColorPicker_color_pointer_radius = 3;
        public static final int ColorPicker_color_wheel_radius = 4;
        public static final int ColorPicker_color_wheel_thickness = 5;
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968618, 2130969047};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] CoordinatorLayout = new int[]{2130969046, 2130969363};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130969056, 2130969057, 2130969058,
                2130969103, 2130969112, 2130969113};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FileExplorer = new int[]{2130968852, 2130968938, 2130969250, 2130969322, 2130969337};
        public static final int FileExplorer_custom_fileRoot = 0;
        public static final int FileExplorer_fileRoot = 1;
        public static final int FileExplorer_path = 2;
        public static final int FileExplorer_showHiddenFiles = 3;
        public static final int FileExplorer_sortOrder = 4;
        public static final int[] FontFamily = new int[]{2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
                2130968970, 2130968971};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968963,
                2130968972, 2130968973, 2130968974, 2130969504};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FragmentButton = new int[]{2130969226};
        public static final int FragmentButton_onClick = 0;
        public static final int[] FragmentImageButton = new int[]{2130969226};
        public static final int FragmentImageButton_onClick = 0;
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171,
                16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] HorizontalSnapScrollView = new int[]{2130969117, 2130969173, 2130969290};
        public static final int HorizontalSnapScrollView_leftLayout = 0;
        public static final int HorizontalSnapScrollView_middleLayout = 1;
        public static final int HorizontalSnapScrollView_rightLayout = 2;
        public static final int[] IRDrawable = new int[]{2130968624, 2130968632, 2130968840, 2130968869,
                2130968937, 2130968939, 2130968981, 2130969178};
        public static final int IRDrawable_antialias = 0;
        public static final int IRDrawable_autoMirrored = 1;
        public static final int IRDrawable_crossfade = 2;
        public static final int IRDrawable_dither = 3;
        public static final int IRDrawable_file = 4;
        public static final int IRDrawable_filter = 5;
        public static final int IRDrawable_gravity = 6;
        public static final int IRDrawable_mipMap = 7;
        public static final int[] LevelsSlider = new int[]{2130969505};
        public static final int LevelsSlider_units = 0;
        public static final int[] PhotoView = new int[]{2130968680};
        public static final int PhotoView_bindto = 0;
        public static final int[] SimpleFileExplorer = new int[]{2130968852, 2130968938, 2130969250, 2130969322, 2130969337};
        public static final int SimpleFileExplorer_custom_fileRoot = 0;
        public static final int SimpleFileExplorer_fileRoot = 1;
        public static final int SimpleFileExplorer_path = 2;
        public static final int SimpleFileExplorer_showHiddenFiles = 3;
        public static final int SimpleFileExplorer_sortOrder = 4;
        public static final int[] VerticalTextView = new int[]{2130968867};
        public static final int VerticalTextView_direction = 0;
        public static final int[] WifiEncryptionState = new int[]{2130969360};
        public static final int WifiEncryptionState_state_encrypted = 0;

        private styleable() {}
    }
}
