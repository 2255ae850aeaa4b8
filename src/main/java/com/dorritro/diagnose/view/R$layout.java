/*
 * Holds a fixed table of 465 named int constants and nothing else: no instance can be made, no
 * method runs, and no field can be reassigned. The field names are sorted by character code, so an
 * underscore-led name such as _xpopup_adapter_text comes before the abc_ names. The values rise
 * strictly in that same order, from 2131558400 on the first field to 2131559383 on the last, so no
 * two names share a number. Each field is a static final int set from a literal, so any class that
 * names one gets the number copied in when it is compiled.
 */
package com.dorritro.diagnose.view;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. It is used only through static reads such as R$layout.activity_diagnose. Reading
 * one of these fields from another class does not run this class's static initialization, because
 * each field is a constant variable whose value the reader already holds.
 */
public final class R$layout {
    /**
     * Lowest value in the table. This field and the 44 after it, through abc_tooltip, take the
     * consecutive values 2131558400 to 2131558444, each exactly one above the one before. The
     * leading underscore is part of the identifier, and it is why these names sort ahead of every
     * name that starts with a letter.
     */
    public static final int _xpopup_adapter_text = 2131558400;

    public static final int _xpopup_adapter_text_match = 2131558401;

    public static final int _xpopup_attach_impl_list = 2131558402;

    public static final int _xpopup_attach_popup_view = 2131558403;

    public static final int _xpopup_bottom_impl_list = 2131558404;

    public static final int _xpopup_bottom_popup_view = 2131558405;

    public static final int _xpopup_bubble_attach_popup_view = 2131558406;

    public static final int _xpopup_center_impl_confirm = 2131558407;

    public static final int _xpopup_center_impl_list = 2131558408;

    public static final int _xpopup_center_impl_loading = 2131558409;

    public static final int _xpopup_center_popup_view = 2131558410;

    public static final int _xpopup_divider = 2131558411;

    public static final int _xpopup_drawer_popup_view = 2131558412;

    public static final int _xpopup_fullscreen_popup_view = 2131558413;

    public static final int _xpopup_image_viewer_popup_view = 2131558414;

    public static final int _xpopup_partshadow_popup_view = 2131558415;

    public static final int _xpopup_position_popup_view = 2131558416;

    /**
     * Values follow name order across prefixes: the last _xpopup_ field holds 2131558416 and this
     * first abc_ field holds 2131558417. A name added between them in sort order has no free
     * integer here, so keeping the order would mean renumbering every later field in the opening
     * run.
     */
    public static final int abc_action_bar_title_item = 2131558417;

    public static final int abc_action_bar_up_container = 2131558418;

    public static final int abc_action_menu_item_layout = 2131558419;

    public static final int abc_action_menu_layout = 2131558420;

    public static final int abc_action_mode_bar = 2131558421;

    public static final int abc_action_mode_close_item_material = 2131558422;

    public static final int abc_activity_chooser_view = 2131558423;

    public static final int abc_activity_chooser_view_list_item = 2131558424;

    public static final int abc_alert_dialog_button_bar_material = 2131558425;

    public static final int abc_alert_dialog_material = 2131558426;

    public static final int abc_alert_dialog_title_material = 2131558427;

    public static final int abc_cascading_menu_item_layout = 2131558428;

    public static final int abc_dialog_title_material = 2131558429;

    public static final int abc_expanded_menu_layout = 2131558430;

    public static final int abc_list_menu_item_checkbox = 2131558431;

    public static final int abc_list_menu_item_icon = 2131558432;

    public static final int abc_list_menu_item_layout = 2131558433;

    public static final int abc_list_menu_item_radio = 2131558434;

    public static final int abc_popup_menu_header_item_layout = 2131558435;

    public static final int abc_popup_menu_item_layout = 2131558436;

    public static final int abc_screen_content_include = 2131558437;

    public static final int abc_screen_simple = 2131558438;

    public static final int abc_screen_simple_overlay_action_mode = 2131558439;

    public static final int abc_screen_toolbar = 2131558440;

    public static final int abc_search_dropdown_item_icons_2line = 2131558441;

    public static final int abc_search_view = 2131558442;

    public static final int abc_select_dialog_material = 2131558443;

    /**
     * Ends the opening run at 2131558444; after it the values are no longer consecutive.
     */
    public static final int abc_tooltip = 2131558444;

    /**
     * First break in the sequence: this value is 12 above abc_tooltip's 2131558444, so the 11
     * integers 2131558445 to 2131558455 belong to no field in this class. Code that steps through
     * the numeric range must not assume every integer in it has a name here. Across the whole
     * table, 984 integers lie between the lowest and highest values, and only 465 of them are
     * used.
     */
    public static final int activity_agree_privacy = 2131558456;

    public static final int activity_backup_code = 2131558458;

    public static final int activity_bind_email = 2131558464;

    /**
     * Adjacent to activity_bind_email (2131558464 and 2131558465) only because no other name sorts
     * between the two. The code ties no field to another: item_feedback_log is 2131558929 and
     * item_feedback_log_hd is 2131558932, three apart, because item_feedback_log_detail and
     * item_feedback_log_detail_hd sort between them.
     */
    public static final int activity_bind_email_hd = 2131558465;

    public static final int activity_camera = 2131558468;

    public static final int activity_clip_image = 2131558473;

    public static final int activity_custom_web = 2131558476;

    public static final int activity_del_user_for_hd = 2131558480;

    /**
     * Each value is a compile-time constant and differs from every other field's, so these fields
     * can serve together as case labels in one switch statement. Giving two fields the same number
     * would make any switch that lists both fail to compile with a duplicate label.
     */
    public static final int activity_diagnose = 2131558488;

    public static final int activity_email_code = 2131558497;

    public static final int activity_email_code_ad800 = 2131558498;

    public static final int activity_email_code_china_hd = 2131558499;

    public static final int activity_feedback_again = 2131558510;

    public static final int activity_feedback_again_hd = 2131558511;

    public static final int activity_feedback_detail = 2131558512;

    public static final int activity_feedback_detail_for_hd = 2131558513;

    public static final int activity_feedback_for_hd = 2131558514;

    /**
     * Sits two above activity_feedback_for_hd's 2131558514, leaving 2131558515 unused, so
     * neighbouring names in sort order do not always have neighbouring numbers.
     */
    public static final int activity_feedback_lms = 2131558516;

    public static final int activity_feedback_log = 2131558517;

    public static final int activity_feedback_log_hd = 2131558518;

    public static final int activity_feedback_success = 2131558519;

    public static final int activity_feedback_video = 2131558520;

    public static final int activity_feedback_zip_log = 2131558521;

    public static final int activity_image_list = 2131558534;

    public static final int activity_image_select = 2131558535;

    public static final int activity_input_phone = 2131558537;

    public static final int activity_input_phone_hd = 2131558538;

    public static final int activity_livedata_item_choose = 2131558541;

    public static final int activity_login_code = 2131558542;

    public static final int activity_login_for_code_china = 2131558543;

    public static final int activity_login_for_code_china_hd = 2131558544;

    public static final int activity_login_for_code_hd = 2131558545;

    public static final int activity_login_for_onekey = 2131558546;

    public static final int activity_login_for_password = 2131558547;

    public static final int activity_login_for_password_ad800 = 2131558548;

    public static final int activity_login_for_password_china_hd = 2131558549;

    public static final int activity_login_new = 2131558550;

    public static final int activity_modify_name_for_hd = 2131558563;

    public static final int activity_my_identity = 2131558565;

    public static final int activity_ocr = 2131558566;

    public static final int activity_ocr_car = 2131558567;

    public static final int activity_ocr_car_hd = 2131558568;

    /**
     * A name that extends another sorts directly after it, which is why this 2131558569 follows
     * activity_ocr_car_hd's 2131558568.
     */
    public static final int activity_ocr_car_hd_bottom = 2131558569;

    public static final int activity_ocr_hd = 2131558570;

    public static final int activity_ocr_hd_bottom = 2131558571;

    public static final int activity_ocr_scan = 2131558572;

    public static final int activity_ocr_scan_hd = 2131558573;

    public static final int activity_ocr_scan_hd_bottom = 2131558574;

    public static final int activity_pdf_viewer = 2131558577;

    public static final int activity_pdfcreator = 2131558578;

    public static final int activity_preview = 2131558583;

    public static final int activity_register = 2131558584;

    public static final int activity_register_code = 2131558585;

    public static final int activity_register_for_ad800 = 2131558586;

    public static final int activity_register_for_china_hd = 2131558587;

    public static final int activity_register_for_pad = 2131558588;

    public static final int activity_register_forgotpassword = 2131558589;

    public static final int activity_report_rv = 2131558590;

    public static final int activity_revoke_privacy_authorization = 2131558591;

    public static final int activity_secondary_verification = 2131558594;

    public static final int activity_secondary_verification_first = 2131558595;

    public static final int activity_secondary_verification_help = 2131558596;

    public static final int activity_secondary_verification_second = 2131558597;

    public static final int activity_secondary_verification_third = 2131558598;

    public static final int activity_select_account = 2131558599;

    public static final int activity_set_password = 2131558600;

    public static final int activity_set_password_hd = 2131558601;

    public static final int activity_sfd_user_info = 2131558603;

    public static final int activity_temp = 2131558608;

    public static final int activity_userinfo_for_hd = 2131558617;

    public static final int activity_view_pager = 2131558621;

    public static final int activity_webview_ad800 = 2131558624;

    public static final int adapter_camera = 2131558627;

    public static final int adapter_folder = 2131558628;

    public static final int adapter_images_item = 2131558629;

    public static final int adapter_report_piu = 2131558630;

    public static final int authsdk_dialog_layout = 2131558652;

    public static final int authsdk_loading_dialog_layout = 2131558653;

    /**
     * Every value in the table is positive and lies between 2131558400 and 2131559383, so none of
     * them equals 0 or -1. A caller that reserves either number to mean that no field was chosen
     * cannot collide with one of these.
     */
    public static final int base_empty = 2131558654;

    public static final int base_empty_hd = 2131558655;

    public static final int bottom = 2131558657;

    public static final int browser_actions_context_menu_page = 2131558658;

    public static final int browser_actions_context_menu_row = 2131558659;

    public static final int brvah_quick_view_load_more = 2131558660;

    /**
     * Follows brvah_quick_view_load_more's 2131558660 with a jump of 72, leaving the 71 integers
     * 2131558661 to 2131558731 unused by any field here, the second-widest break in the table.
     */
    public static final int com_facebook_activity_layout = 2131558732;

    public static final int com_facebook_device_auth_dialog_fragment = 2131558733;

    public static final int com_facebook_login_fragment = 2131558734;

    public static final int com_facebook_smart_device_dialog_fragment = 2131558735;

    public static final int com_facebook_tooltip_bubble = 2131558736;

    public static final int custom_dialog = 2131558737;

    public static final int custom_full_port = 2131558738;

    /**
     * Starts a run of 15 fields with consecutive values, 2131558741 through
     * design_text_input_start_icon's 2131558755.
     */
    public static final int design_bottom_navigation_item = 2131558741;

    public static final int design_bottom_sheet_dialog = 2131558742;

    public static final int design_layout_snackbar = 2131558743;

    public static final int design_layout_snackbar_include = 2131558744;

    public static final int design_layout_tab_icon = 2131558745;

    public static final int design_layout_tab_text = 2131558746;

    public static final int design_menu_item_action_area = 2131558747;

    public static final int design_navigation_item = 2131558748;

    public static final int design_navigation_item_header = 2131558749;

    public static final int design_navigation_item_separator = 2131558750;

    public static final int design_navigation_item_subheader = 2131558751;

    public static final int design_navigation_menu = 2131558752;

    public static final int design_navigation_menu_item = 2131558753;

    public static final int design_text_input_end_icon = 2131558754;

    public static final int design_text_input_start_icon = 2131558755;

    public static final int dfa_floatmini = 2131558758;

    public static final int dialog_agree_privacy = 2131558759;

    public static final int dialog_agree_privacy_hd = 2131558760;

    public static final int dialog_autovin_select = 2131558761;

    public static final int dialog_bottom_examples = 2131558762;

    public static final int dialog_bottom_identity = 2131558763;

    public static final int dialog_bottom_picker = 2131558764;

    public static final int dialog_bottom_picker_hd = 2131558765;

    public static final int dialog_bottom_sheet_item = 2131558766;

    public static final int dialog_bottom_sheet_list = 2131558767;

    public static final int dialog_classic = 2131558770;

    public static final int dialog_classic_hd = 2131558771;

    public static final int dialog_code_help = 2131558772;

    public static final int dialog_comment = 2131558773;

    public static final int dialog_comment_hd = 2131558774;

    public static final int dialog_fca_europe = 2131558778;

    public static final int dialog_loading = 2131558782;

    public static final int dialog_mini_msgbox = 2131558787;

    public static final int dialog_select = 2131558789;

    public static final int dialog_support_more = 2131558790;

    public static final int dialog_tip = 2131558791;

    public static final int dialog_update_lms = 2131558794;

    public static final int doi_activity_login_code = 2131558796;

    public static final int doi_activity_login_for_password = 2131558797;

    public static final int doi_activity_register = 2131558798;

    public static final int doi_activity_set_password = 2131558799;

    public static final int exo_list_divider = 2131558804;

    public static final int exo_player_control_view = 2131558805;

    public static final int exo_player_view = 2131558806;

    public static final int exo_styled_player_control_ffwd_button = 2131558807;

    public static final int exo_styled_player_control_rewind_button = 2131558808;

    public static final int exo_styled_player_control_view = 2131558809;

    public static final int exo_styled_player_view = 2131558810;

    public static final int exo_styled_settings_list = 2131558811;

    public static final int exo_styled_settings_list_item = 2131558812;

    public static final int exo_styled_sub_settings_list_item = 2131558813;

    public static final int exo_track_selection_dialog = 2131558814;

    public static final int fca_mini_msgbox = 2131558815;

    public static final int foot_feedback_log_detail = 2131558816;

    public static final int foot_feedback_log_detail_hd = 2131558817;

    public static final int fragment_activetest_new_list = 2131558819;

    public static final int fragment_ecuinfo_list = 2131558823;

    public static final int fragment_fca = 2131558830;

    public static final int fragment_feedback_log = 2131558831;

    public static final int fragment_filedialog = 2131558832;

    public static final int fragment_freeze_list = 2131558833;

    public static final int fragment_fuel_level = 2131558834;

    public static final int fragment_gateway_hint_shop = 2131558835;

    public static final int fragment_input = 2131558837;

    public static final int fragment_list_list = 2131558838;

    public static final int fragment_livedata = 2131558839;

    public static final int fragment_livedata_comb_graph = 2131558840;

    public static final int fragment_livedata_graph = 2131558841;

    public static final int fragment_livedata_multi_graph = 2131558842;

    public static final int fragment_livedata_setting = 2131558843;

    public static final int fragment_livedata_txt = 2131558844;

    public static final int fragment_menu_list = 2131558850;

    public static final int fragment_msgbox = 2131558851;

    public static final int fragment_msgbox_ds = 2131558852;

    public static final int fragment_msgbox_group = 2131558853;

    public static final int fragment_pdf_viewer = 2131558854;

    public static final int fragment_report = 2131558855;

    public static final int fragment_report_edit = 2131558856;

    public static final int fragment_system_list = 2131558859;

    public static final int fragment_tdarts_arit_picture = 2131558860;

    public static final int fragment_tdarts_frcoilreader = 2131558861;

    public static final int fragment_tdarts_frequencydetection = 2131558862;

    public static final int fragment_trouble_list = 2131558863;

    public static final int fragment_webview = 2131558866;

    public static final int fragment_wheel_brow = 2131558867;

    /**
     * Changing this number affects only classes compiled after the change. Any class compiled
     * earlier still holds the old value, because a static final int set from a literal is copied
     * into each class that reads it. Every dependent class must therefore be rebuilt together with
     * this one.
     */
    public static final int guide_diagnose = 2131558868;

    public static final int guide_diagnose_exit = 2131558869;

    public static final int guide_diagnose_menu = 2131558870;

    public static final int help_item = 2131558871;

    public static final int ime_base_split_test_activity = 2131558872;

    public static final int ime_secondary_split_test_activity = 2131558873;

    public static final int item_activetest = 2131558874;

    public static final int item_activetest_new = 2131558875;

    public static final int item_adas = 2131558877;

    public static final int item_arti_picture = 2131558878;

    public static final int item_auto_vin_select = 2131558880;

    public static final int item_autovin_history_two = 2131558881;

    /**
     * Jumps 29 from item_autovin_history_two's 2131558881, so the 28 integers between them name
     * nothing here.
     */
    public static final int item_ecuinfo = 2131558910;

    public static final int item_feedback_detail_photo_hd = 2131558927;

    public static final int item_feedback_img = 2131558928;

    public static final int item_feedback_log = 2131558929;

    public static final int item_feedback_log_detail = 2131558930;

    public static final int item_feedback_log_detail_hd = 2131558931;

    public static final int item_feedback_log_hd = 2131558932;

    public static final int item_feedback_photo = 2131558933;

    public static final int item_feedback_photo_grid = 2131558934;

    public static final int item_feedback_photo_hd = 2131558935;

    public static final int item_feedback_pop = 2131558936;

    public static final int item_feedback_zip_log = 2131558937;

    public static final int item_feedback_zip_log_child = 2131558938;

    public static final int item_feedback_zip_log_child_hd = 2131558939;

    public static final int item_feedback_zip_log_hd = 2131558940;

    public static final int item_filedialog = 2131558941;

    public static final int item_freeze = 2131558944;

    public static final int item_graph_value = 2131558945;

    public static final int item_list = 2131558965;

    public static final int item_list_item = 2131558966;

    public static final int item_livedata = 2131558967;

    public static final int item_livedata_chart = 2131558968;

    public static final int item_livedata_check = 2131558969;

    public static final int item_livedata_choose = 2131558970;

    public static final int item_livedata_dashboard = 2131558971;

    public static final int item_livedata_graph = 2131558972;

    /**
     * Because every value is unique, two of these fields compare equal with == only when they are
     * the same field, so an int received from elsewhere matches at most one name in this class.
     */
    public static final int item_menu = 2131558982;

    public static final int item_menu_pop = 2131558983;

    public static final int item_msgbox_ds = 2131558989;

    public static final int item_msgbox_ds_header = 2131558990;

    public static final int item_msgbox_group = 2131558991;

    public static final int item_ocr_scan_tab = 2131558992;

    public static final int item_only_text_left = 2131558994;

    public static final int item_pdf_page = 2131558998;

    public static final int item_pdf_viewer = 2131559000;

    /**
     * Starts an unbroken run: item_report, the 14 item_report_ names after it and item_select hold
     * the 16 consecutive values 2131559007 to 2131559022.
     */
    public static final int item_report = 2131559007;

    public static final int item_report_data_stream_item = 2131559008;

    public static final int item_report_data_stream_title = 2131559009;

    public static final int item_report_describe = 2131559010;

    public static final int item_report_fuel_meter = 2131559011;

    public static final int item_report_img = 2131559012;

    public static final int item_report_other = 2131559013;

    public static final int item_report_rv_footer = 2131559014;

    public static final int item_report_rv_header = 2131559015;

    public static final int item_report_system_diagnosis = 2131559016;

    public static final int item_report_system_diagnosis_two = 2131559017;

    public static final int item_report_tire_pressure = 2131559018;

    public static final int item_report_trouble_code_item = 2131559019;

    public static final int item_report_trouble_code_title = 2131559020;

    public static final int item_report_wheel_brow = 2131559021;

    public static final int item_select = 2131559022;

    public static final int item_system = 2131559026;

    public static final int item_trouble_new = 2131559035;

    /**
     * Starts a run of 18 consecutive values, 2131559046 to 2131559063, that ends at
     * lay_scan_select_type.
     */
    public static final int jpush_banner = 2131559046;

    public static final int jpush_full = 2131559047;

    public static final int jpush_interstitial = 2131559048;

    public static final int jpush_popwin_layout = 2131559049;

    public static final int jpush_webview_layout = 2131559050;

    public static final int jz_dialog_brightness = 2131559051;

    public static final int jz_dialog_progress = 2131559052;

    public static final int jz_dialog_volume = 2131559053;

    public static final int jz_layout_clarity = 2131559054;

    public static final int jz_layout_clarity_item = 2131559055;

    public static final int jz_layout_std = 2131559056;

    public static final int lay_ocr_loading_analysis_dialog = 2131559057;

    public static final int lay_ocr_type_barcode = 2131559058;

    public static final int lay_ocr_type_barcode_hd = 2131559059;

    public static final int lay_ocr_type_scan = 2131559060;

    public static final int lay_ocr_type_scan_hd = 2131559061;

    /**
     * Every field is public, so a lookup by name through reflection, such as Class.getField with
     * this field's name, finds the field and reads the number stored in this class. That number
     * can differ from the copy held by a caller compiled against an older table, which reads its
     * own inlined copy instead.
     */
    public static final int lay_ocr_type_scan_hd_bottom = 2131559062;

    public static final int lay_scan_select_type = 2131559063;

    public static final int layout_dialog_common = 2131559065;

    public static final int layout_dialog_live_data = 2131559071;

    public static final int layout_edit_input_dialog = 2131559074;

    public static final int layout_expand_edittext = 2131559075;

    public static final int layout_feedback_success = 2131559078;

    public static final int layout_feedback_success_hd = 2131559079;

    public static final int layout_generate_qr_code = 2131559080;

    public static final int layout_identity_item = 2131559081;

    public static final int layout_image_list_pop = 2131559082;

    public static final int layout_inputbox = 2131559084;

    public static final int layout_item_info = 2131559085;

    public static final int layout_keyboard_preview = 2131559086;

    public static final int layout_level = 2131559087;

    public static final int layout_pic_add_item = 2131559096;

    public static final int layout_register_hint = 2131559099;

    public static final int layout_register_pw_hint = 2131559100;

    public static final int layout_send_email = 2131559102;

    public static final int layout_thrid_login = 2131559104;

    public static final int layout_thrid_login_out = 2131559105;

    public static final int layout_toast = 2131559106;

    /**
     * Starts an unbroken run from this 2131559115 through material_timepicker_textinput_display's
     * 2131559159. Its 45 fields hold consecutive values, the same length as the opening run.
     */
    public static final int lms_activity_base_info = 2131559115;

    public static final int lms_activity_bind_account = 2131559116;

    public static final int lms_activity_bind_account_hd = 2131559117;

    public static final int lms_activity_env = 2131559118;

    public static final int lms_activity_login = 2131559119;

    public static final int lms_activity_modify_name = 2131559120;

    public static final int lms_activity_modify_pass = 2131559121;

    public static final int lms_activity_pdf_view = 2131559122;

    public static final int lms_activity_pdf_view_hd = 2131559123;

    public static final int lms_activity_userinfo = 2131559124;

    public static final int lms_activity_webview = 2131559125;

    public static final int lms_album_image_item = 2131559126;

    public static final int lms_del_user = 2131559127;

    public static final int lms_dialog_choose = 2131559128;

    public static final int lms_dialog_classic = 2131559129;

    public static final int lms_dialog_deregistration_failure = 2131559130;

    public static final int lms_dialog_help = 2131559131;

    public static final int lms_dialog_loading = 2131559132;

    public static final int lms_dialog_login = 2131559133;

    public static final int lms_dialog_privacy = 2131559134;

    /**
     * The double underscore after item is part of the name as written, so a reference spelled with
     * a single underscore names no field here and fails to compile.
     */
    public static final int lms_item__feedback_frag_photo_preview = 2131559135;

    public static final int lms_item_account = 2131559136;

    public static final int lms_item_history_account = 2131559137;

    public static final int lms_new_dialog_loading = 2131559138;

    public static final int lms_title = 2131559139;

    public static final int lms_title_ad800 = 2131559140;

    /**
     * Digits sort before letters, so the m3_ names come before the material_ names and take lower
     * values: 2131559141 here, against 2131559146 for material_chip_input_combo.
     */
    public static final int m3_alert_dialog = 2131559141;

    public static final int m3_alert_dialog_actions = 2131559142;

    public static final int m3_alert_dialog_title = 2131559143;

    public static final int m3_auto_complete_simple_item = 2131559144;

    public static final int m3_side_sheet_dialog = 2131559145;

    public static final int material_chip_input_combo = 2131559146;

    public static final int material_clock_display = 2131559147;

    public static final int material_clock_display_divider = 2131559148;

    public static final int material_clock_period_toggle = 2131559149;

    public static final int material_clock_period_toggle_land = 2131559150;

    public static final int material_clockface_textview = 2131559151;

    public static final int material_clockface_view = 2131559152;

    public static final int material_radial_view_group = 2131559153;

    public static final int material_textinput_timepicker = 2131559154;

    public static final int material_time_chip = 2131559155;

    public static final int material_time_input = 2131559156;

    public static final int material_timepicker = 2131559157;

    public static final int material_timepicker_dialog = 2131559158;

    public static final int material_timepicker_textinput_display = 2131559159;

    /**
     * Resumes four above material_timepicker_textinput_display's 2131559159, leaving 2131559160 to
     * 2131559163 unused. From here the values run unbroken through
     * notification_template_part_time's 2131559210: 47 consecutive fields, the longest such run in
     * the table.
     */
    public static final int mtrl_alert_dialog = 2131559164;

    public static final int mtrl_alert_dialog_actions = 2131559165;

    public static final int mtrl_alert_dialog_title = 2131559166;

    public static final int mtrl_alert_select_dialog_item = 2131559167;

    public static final int mtrl_alert_select_dialog_multichoice = 2131559168;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131559169;

    public static final int mtrl_auto_complete_simple_item = 2131559170;

    public static final int mtrl_calendar_day = 2131559171;

    public static final int mtrl_calendar_day_of_week = 2131559172;

    public static final int mtrl_calendar_days_of_week = 2131559173;

    public static final int mtrl_calendar_horizontal = 2131559174;

    public static final int mtrl_calendar_month = 2131559175;

    public static final int mtrl_calendar_month_labeled = 2131559176;

    public static final int mtrl_calendar_month_navigation = 2131559177;

    public static final int mtrl_calendar_months = 2131559178;

    public static final int mtrl_calendar_vertical = 2131559179;

    public static final int mtrl_calendar_year = 2131559180;

    public static final int mtrl_layout_snackbar = 2131559181;

    public static final int mtrl_layout_snackbar_include = 2131559182;

    public static final int mtrl_navigation_rail_item = 2131559183;

    public static final int mtrl_picker_actions = 2131559184;

    public static final int mtrl_picker_dialog = 2131559185;

    public static final int mtrl_picker_fullscreen = 2131559186;

    public static final int mtrl_picker_header_dialog = 2131559187;

    public static final int mtrl_picker_header_fullscreen = 2131559188;

    public static final int mtrl_picker_header_selection_text = 2131559189;

    public static final int mtrl_picker_header_title_text = 2131559190;

    public static final int mtrl_picker_header_toggle = 2131559191;

    public static final int mtrl_picker_text_input_date = 2131559192;

    public static final int mtrl_picker_text_input_date_range = 2131559193;

    public static final int mtrl_search_bar = 2131559194;

    public static final int mtrl_search_view = 2131559195;

    public static final int notification_action = 2131559196;

    public static final int notification_action_tombstone = 2131559197;

    public static final int notification_media_action = 2131559198;

    public static final int notification_media_cancel_action = 2131559199;

    public static final int notification_template_big_media = 2131559200;

    public static final int notification_template_big_media_custom = 2131559201;

    public static final int notification_template_big_media_narrow = 2131559202;

    public static final int notification_template_big_media_narrow_custom = 2131559203;

    public static final int notification_template_custom_big = 2131559204;

    public static final int notification_template_icon_group = 2131559205;

    public static final int notification_template_lines_media = 2131559206;

    public static final int notification_template_media = 2131559207;

    public static final int notification_template_media_custom = 2131559208;

    public static final int notification_template_part_chronometer = 2131559209;

    public static final int notification_template_part_time = 2131559210;

    public static final int photo_preview_dialog_frag = 2131559212;

    public static final int popup_autonvin_history = 2131559213;

    public static final int popup_fca_region = 2131559215;

    public static final int popup_list_share_button = 2131559217;

    public static final int popup_live_data_unit_setting = 2131559218;

    public static final int popup_menu = 2131559219;

    public static final int popup_trouble_item_status_more = 2131559223;

    /**
     * popup_ names sort before popupwindow_ because the underscore's character code is lower than
     * that of w. That is why this field's 2131559225 comes after every popup_ value, the last of
     * which is 2131559223.
     */
    public static final int popupwindow_account_type = 2131559225;

    public static final int scankit_dialog_custom = 2131559232;

    public static final int scankit_dialog_layout = 2131559233;

    public static final int scankit_layout = 2131559234;

    public static final int scankit_title_landscape = 2131559235;

    public static final int scankit_zxl_capture = 2131559236;

    public static final int scankit_zxl_capture_customed = 2131559237;

    public static final int scankit_zxl_capture_new = 2131559238;

    /**
     * Begins the last three fields before the widest break; their values 2131559239 to 2131559241
     * are consecutive.
     */
    public static final int select_dialog_item_material = 2131559239;

    public static final int select_dialog_multichoice_material = 2131559240;

    public static final int select_dialog_singlechoice_material = 2131559241;

    /**
     * Widest break in the table: this value is 104 above select_dialog_singlechoice_material's
     * 2131559241, so the 103 integers 2131559242 to 2131559344 name nothing here.
     */
    public static final int srl_classics_footer = 2131559345;

    public static final int srl_classics_header = 2131559346;

    public static final int support_simple_spinner_dropdown_item = 2131559347;

    public static final int tableview_calibration_parameter = 2131559348;

    public static final int title_bar = 2131559350;

    public static final int title_diag = 2131559351;

    public static final int title_feedback = 2131559353;

    public static final int title_login_or_register = 2131559354;

    public static final int ucrop_activity_photobox = 2131559355;

    public static final int ucrop_aspect_ratio = 2131559356;

    public static final int ucrop_controls = 2131559357;

    public static final int ucrop_fragment_photobox = 2131559358;

    public static final int ucrop_layout_rotate_wheel = 2131559359;

    public static final int ucrop_layout_scale_wheel = 2131559360;

    public static final int ucrop_view = 2131559361;

    public static final int utils_toast_view = 2131559364;

    public static final int vci_dialog_classic = 2131559366;

    public static final int video_brightness = 2131559367;

    public static final int video_layout_ad = 2131559368;

    public static final int video_layout_custom = 2131559369;

    public static final int video_layout_normal = 2131559370;

    public static final int video_layout_sample_ad = 2131559371;

    public static final int video_layout_standard = 2131559372;

    public static final int video_progress_dialog = 2131559373;

    public static final int video_volume_dialog = 2131559374;

    /**
     * Follows video_volume_dialog's 2131559374 with one unused integer between them. Every name
     * starting video_ sorts before view_ because d precedes e at the same position, so those names
     * hold the lower numbers.
     */
    public static final int view_my_gsy_video_player = 2131559376;

    public static final int view_upgrade_progress = 2131559378;

    public static final int widget_pns_action_bar = 2131559380;

    public static final int widget_pns_optional_viewgroup = 2131559381;

    public static final int widget_pns_protocol = 2131559382;

    /**
     * Highest value in the table: 2131559383 leaves 15924264 below Integer.MAX_VALUE (2147483647).
     * Any value added after it must stay within that bound, or it no longer fits in an int literal
     * and the class fails to compile.
     */
    public static final int widget_report_adas_result_table = 2131559383;

    /**
     * Private and empty, so no code outside the class can create an instance, and there is no
     * instance state for one to carry; the fields are reached only through the class name.
     */
    private R$layout() {
    }
}
