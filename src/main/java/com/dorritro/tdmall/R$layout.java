/*
 * Maps layout names to integer ids, one public static final int per layout, inside a final class
 * that cannot be instantiated. Most fields get their value in the declaration, which makes them
 * compile-time constants. A smaller set is declared blank and assigned in the static initializer
 * at the bottom, so other classes read those values when R$layout is initialized instead of having
 * the number copied in. Every id starts with 0x7f0d, and the ids climb as the names run
 * alphabetically down the list. Each blank field's value falls between the values of its
 * alphabetical neighbours. No methods are involved; callers just read the fields.
 */
package com.dorritro.tdmall;

/** Java counterpart of the layout resources. */
public final class R$layout {
    /**
     * Fields given a literal in their declaration are constant variables. The compiler copies the
     * number into every class that reads them, so a changed value only reaches those classes after
     * they are recompiled. They can also serve as switch case labels and annotation values, which
     * the blank fields further down cannot.
     */
    public static final int _xpopup_adapter_text = 0x7f0d0000;
    public static final int _xpopup_adapter_text_match = 0x7f0d0001;
    public static final int _xpopup_attach_impl_list = 0x7f0d0002;
    public static final int _xpopup_attach_popup_view = 0x7f0d0003;
    public static final int _xpopup_bottom_impl_list = 0x7f0d0004;
    public static final int _xpopup_bottom_popup_view = 0x7f0d0005;
    public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;
    public static final int _xpopup_center_impl_confirm = 0x7f0d0007;
    public static final int _xpopup_center_impl_list = 0x7f0d0008;
    public static final int _xpopup_center_impl_loading = 0x7f0d0009;
    public static final int _xpopup_center_popup_view = 0x7f0d000a;
    public static final int _xpopup_divider = 0x7f0d000b;
    public static final int _xpopup_drawer_popup_view = 0x7f0d000c;
    public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;
    public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;
    public static final int _xpopup_position_popup_view = 0x7f0d0010;
    public static final int abc_action_bar_title_item = 0x7f0d0011;
    public static final int abc_action_bar_up_container = 0x7f0d0012;
    public static final int abc_action_menu_item_layout = 0x7f0d0013;
    public static final int abc_action_menu_layout = 0x7f0d0014;
    public static final int abc_action_mode_bar = 0x7f0d0015;
    public static final int abc_action_mode_close_item_material = 0x7f0d0016;
    public static final int abc_activity_chooser_view = 0x7f0d0017;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;
    public static final int abc_alert_dialog_material = 0x7f0d001a;
    public static final int abc_alert_dialog_title_material = 0x7f0d001b;
    public static final int abc_cascading_menu_item_layout = 0x7f0d001c;
    public static final int abc_dialog_title_material = 0x7f0d001d;
    public static final int abc_expanded_menu_layout = 0x7f0d001e;
    public static final int abc_list_menu_item_checkbox = 0x7f0d001f;
    public static final int abc_list_menu_item_icon = 0x7f0d0020;
    public static final int abc_list_menu_item_layout = 0x7f0d0021;
    public static final int abc_list_menu_item_radio = 0x7f0d0022;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;
    public static final int abc_popup_menu_item_layout = 0x7f0d0024;
    public static final int abc_screen_content_include = 0x7f0d0025;
    public static final int abc_screen_simple = 0x7f0d0026;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;
    public static final int abc_screen_toolbar = 0x7f0d0028;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;
    public static final int abc_search_view = 0x7f0d002a;
    public static final int abc_select_dialog_material = 0x7f0d002b;
    public static final int abc_tooltip = 0x7f0d002c;
    public static final int act_activity_mall = 0x7f0d002d;
    /**
     * Blank final, given 0x7f0d002e in the static block. That is one above act_activity_mall's
     * 0x7f0d002d, so it keeps the alphabetical order of the ids. Since it is not a constant
     * expression, code that needs a constant, such as a case label, cannot use it.
     */
    public static final int act_buy_vehicle;
    /**
     * This field and the next six get 0x7f0d002f through 0x7f0d0035 in the static block, in
     * declaration order. That continues the run from act_buy_vehicle and stays below
     * activity_agree_privacy at 0x7f0d0038.
     */
    public static final int act_mall_order;
    public static final int act_mall_order_detail;
    public static final int act_mall_pay_result;
    public static final int act_mall_subscribe;
    public static final int act_mall_subscribe_terms;
    public static final int act_mall_webview;
    public static final int act_mall_webview_pay;
    public static final int activity_agree_privacy = 0x7f0d0038;
    public static final int activity_backup_code = 0x7f0d003a;
    public static final int activity_bind_email = 0x7f0d0040;
    public static final int activity_bind_email_hd = 0x7f0d0041;
    public static final int activity_camera = 0x7f0d0044;
    public static final int activity_clip_image = 0x7f0d0049;
    public static final int activity_custom_web = 0x7f0d004c;
    public static final int activity_del_user_for_hd = 0x7f0d0050;
    public static final int activity_diagnose = 0x7f0d0058;
    public static final int activity_email_code = 0x7f0d0061;
    public static final int activity_email_code_ad800 = 0x7f0d0062;
    public static final int activity_email_code_china_hd = 0x7f0d0063;
    public static final int activity_feedback_again = 0x7f0d006e;
    public static final int activity_feedback_again_hd = 0x7f0d006f;
    public static final int activity_feedback_detail = 0x7f0d0070;
    public static final int activity_feedback_detail_for_hd = 0x7f0d0071;
    public static final int activity_feedback_for_hd = 0x7f0d0072;
    public static final int activity_feedback_lms = 0x7f0d0074;
    public static final int activity_feedback_log = 0x7f0d0075;
    public static final int activity_feedback_log_hd = 0x7f0d0076;
    public static final int activity_feedback_success = 0x7f0d0077;
    public static final int activity_feedback_video = 0x7f0d0078;
    public static final int activity_feedback_zip_log = 0x7f0d0079;
    public static final int activity_image_list = 0x7f0d0086;
    public static final int activity_image_select = 0x7f0d0087;
    public static final int activity_input_phone = 0x7f0d0089;
    public static final int activity_input_phone_hd = 0x7f0d008a;
    public static final int activity_livedata_item_choose = 0x7f0d008d;
    public static final int activity_login_code = 0x7f0d008e;
    public static final int activity_login_for_code_china = 0x7f0d008f;
    public static final int activity_login_for_code_china_hd = 0x7f0d0090;
    public static final int activity_login_for_code_hd = 0x7f0d0091;
    public static final int activity_login_for_onekey = 0x7f0d0092;
    public static final int activity_login_for_password = 0x7f0d0093;
    public static final int activity_login_for_password_ad800 = 0x7f0d0094;
    public static final int activity_login_for_password_china_hd = 0x7f0d0095;
    public static final int activity_login_new = 0x7f0d0096;
    public static final int activity_modify_name_for_hd = 0x7f0d00a3;
    public static final int activity_my_identity = 0x7f0d00a5;
    public static final int activity_ocr = 0x7f0d00a6;
    public static final int activity_ocr_car = 0x7f0d00a7;
    public static final int activity_ocr_car_hd = 0x7f0d00a8;
    public static final int activity_ocr_car_hd_bottom = 0x7f0d00a9;
    public static final int activity_ocr_hd = 0x7f0d00aa;
    public static final int activity_ocr_hd_bottom = 0x7f0d00ab;
    public static final int activity_ocr_scan = 0x7f0d00ac;
    public static final int activity_ocr_scan_hd = 0x7f0d00ad;
    public static final int activity_ocr_scan_hd_bottom = 0x7f0d00ae;
    public static final int activity_pdf_viewer = 0x7f0d00b1;
    public static final int activity_pdfcreator = 0x7f0d00b2;
    public static final int activity_preview = 0x7f0d00b7;
    public static final int activity_register = 0x7f0d00b8;
    public static final int activity_register_code = 0x7f0d00b9;
    public static final int activity_register_for_ad800 = 0x7f0d00ba;
    public static final int activity_register_for_china_hd = 0x7f0d00bb;
    public static final int activity_register_for_pad = 0x7f0d00bc;
    public static final int activity_register_forgotpassword = 0x7f0d00bd;
    public static final int activity_report_rv = 0x7f0d00be;
    public static final int activity_revoke_privacy_authorization = 0x7f0d00bf;
    public static final int activity_secondary_verification = 0x7f0d00c2;
    public static final int activity_secondary_verification_first = 0x7f0d00c3;
    public static final int activity_secondary_verification_help = 0x7f0d00c4;
    public static final int activity_secondary_verification_second = 0x7f0d00c5;
    public static final int activity_secondary_verification_third = 0x7f0d00c6;
    public static final int activity_select_account = 0x7f0d00c7;
    public static final int activity_set_password = 0x7f0d00c8;
    public static final int activity_set_password_hd = 0x7f0d00c9;
    public static final int activity_sfd_user_info = 0x7f0d00cb;
    public static final int activity_temp = 0x7f0d00d0;
    public static final int activity_userinfo_for_hd = 0x7f0d00d9;
    public static final int activity_view_pager = 0x7f0d00dd;
    public static final int activity_webview_ad800 = 0x7f0d00e0;
    public static final int adapter_camera = 0x7f0d00e3;
    public static final int adapter_folder = 0x7f0d00e4;
    public static final int adapter_images_item = 0x7f0d00e5;
    public static final int adapter_report_piu = 0x7f0d00e6;
    public static final int authsdk_dialog_layout = 0x7f0d00fc;
    public static final int authsdk_loading_dialog_layout = 0x7f0d00fd;
    public static final int base_empty = 0x7f0d00fe;
    public static final int base_empty_hd = 0x7f0d00ff;
    public static final int bottom = 0x7f0d0101;
    public static final int browser_actions_context_menu_page = 0x7f0d0102;
    public static final int browser_actions_context_menu_row = 0x7f0d0103;
    public static final int brvah_quick_view_load_more = 0x7f0d0104;
    public static final int com_facebook_activity_layout = 0x7f0d014c;
    public static final int com_facebook_device_auth_dialog_fragment = 0x7f0d014d;
    public static final int com_facebook_login_fragment = 0x7f0d014e;
    public static final int com_facebook_smart_device_dialog_fragment = 0x7f0d014f;
    public static final int com_facebook_tooltip_bubble = 0x7f0d0150;
    public static final int custom_dialog = 0x7f0d0151;
    public static final int custom_full_port = 0x7f0d0152;
    public static final int design_bottom_navigation_item = 0x7f0d0155;
    public static final int design_bottom_sheet_dialog = 0x7f0d0156;
    public static final int design_layout_snackbar = 0x7f0d0157;
    public static final int design_layout_snackbar_include = 0x7f0d0158;
    public static final int design_layout_tab_icon = 0x7f0d0159;
    public static final int design_layout_tab_text = 0x7f0d015a;
    public static final int design_menu_item_action_area = 0x7f0d015b;
    public static final int design_navigation_item = 0x7f0d015c;
    public static final int design_navigation_item_header = 0x7f0d015d;
    public static final int design_navigation_item_separator = 0x7f0d015e;
    public static final int design_navigation_item_subheader = 0x7f0d015f;
    public static final int design_navigation_menu = 0x7f0d0160;
    public static final int design_navigation_menu_item = 0x7f0d0161;
    public static final int design_text_input_end_icon = 0x7f0d0162;
    public static final int design_text_input_start_icon = 0x7f0d0163;
    public static final int dfa_floatmini = 0x7f0d0166;
    public static final int dialog_agree_privacy = 0x7f0d0167;
    public static final int dialog_agree_privacy_hd = 0x7f0d0168;
    public static final int dialog_autovin_select = 0x7f0d0169;
    public static final int dialog_bottom_examples = 0x7f0d016a;
    public static final int dialog_bottom_identity = 0x7f0d016b;
    public static final int dialog_bottom_picker = 0x7f0d016c;
    public static final int dialog_bottom_picker_hd = 0x7f0d016d;
    public static final int dialog_bottom_sheet_item = 0x7f0d016e;
    public static final int dialog_bottom_sheet_list = 0x7f0d016f;
    public static final int dialog_classic = 0x7f0d0172;
    public static final int dialog_classic_hd = 0x7f0d0173;
    public static final int dialog_code_help = 0x7f0d0174;
    public static final int dialog_comment = 0x7f0d0175;
    public static final int dialog_comment_hd = 0x7f0d0176;
    public static final int dialog_fca_europe = 0x7f0d017a;
    /**
     * Blank final, set to 0x7f0d017e in the static block. This places it between dialog_fca_europe
     * at 0x7f0d017a and dialog_mall_loading at 0x7f0d0180, so a constant and a blank field sit
     * next to each other in name order.
     */
    public static final int dialog_loading;
    public static final int dialog_mall_loading = 0x7f0d0180;
    /**
     * This field and the next get 0x7f0d0181 and 0x7f0d0182 in the static block. They fill the
     * values between dialog_mall_loading at 0x7f0d0180 and dialog_mini_msgbox at 0x7f0d0183.
     */
    public static final int dialog_mall_pay_way;
    public static final int dialog_mall_software_description;
    public static final int dialog_mini_msgbox = 0x7f0d0183;
    public static final int dialog_select = 0x7f0d0185;
    public static final int dialog_support_more = 0x7f0d0186;
    public static final int dialog_tip = 0x7f0d0187;
    public static final int dialog_update_lms = 0x7f0d018a;
    public static final int doi_activity_login_code = 0x7f0d018c;
    public static final int doi_activity_login_for_password = 0x7f0d018d;
    public static final int doi_activity_register = 0x7f0d018e;
    public static final int doi_activity_set_password = 0x7f0d018f;
    public static final int exo_list_divider = 0x7f0d0194;
    public static final int exo_player_control_view = 0x7f0d0195;
    public static final int exo_player_view = 0x7f0d0196;
    public static final int exo_styled_player_control_ffwd_button = 0x7f0d0197;
    public static final int exo_styled_player_control_rewind_button = 0x7f0d0198;
    public static final int exo_styled_player_control_view = 0x7f0d0199;
    public static final int exo_styled_player_view = 0x7f0d019a;
    public static final int exo_styled_settings_list = 0x7f0d019b;
    public static final int exo_styled_settings_list_item = 0x7f0d019c;
    public static final int exo_styled_sub_settings_list_item = 0x7f0d019d;
    public static final int exo_track_selection_dialog = 0x7f0d019e;
    public static final int fca_mini_msgbox = 0x7f0d019f;
    public static final int foot_feedback_log_detail = 0x7f0d01a0;
    public static final int foot_feedback_log_detail_hd = 0x7f0d01a1;
    public static final int fragment_activetest_new_list = 0x7f0d01a3;
    public static final int fragment_ecuinfo_list = 0x7f0d01a7;
    public static final int fragment_fca = 0x7f0d01ae;
    public static final int fragment_feedback_log = 0x7f0d01af;
    public static final int fragment_filedialog = 0x7f0d01b0;
    public static final int fragment_freeze_list = 0x7f0d01b1;
    public static final int fragment_fuel_level = 0x7f0d01b2;
    public static final int fragment_gateway_hint_shop = 0x7f0d01b3;
    public static final int fragment_input = 0x7f0d01b5;
    public static final int fragment_list_list = 0x7f0d01b6;
    public static final int fragment_livedata = 0x7f0d01b7;
    public static final int fragment_livedata_comb_graph = 0x7f0d01b8;
    public static final int fragment_livedata_graph = 0x7f0d01b9;
    public static final int fragment_livedata_multi_graph = 0x7f0d01ba;
    public static final int fragment_livedata_setting = 0x7f0d01bb;
    public static final int fragment_livedata_txt = 0x7f0d01bc;
    /**
     * These three blank fields get 0x7f0d01bd, 0x7f0d01be and 0x7f0d01bf in the static block. They
     * follow fragment_livedata_txt at 0x7f0d01bc and stay below fragment_menu_list at 0x7f0d01c2.
     */
    public static final int fragment_mall;
    public static final int fragment_mall_car_motor;
    public static final int fragment_mall_order;
    public static final int fragment_menu_list = 0x7f0d01c2;
    public static final int fragment_msgbox = 0x7f0d01c3;
    public static final int fragment_msgbox_ds = 0x7f0d01c4;
    public static final int fragment_msgbox_group = 0x7f0d01c5;
    public static final int fragment_pdf_viewer = 0x7f0d01c6;
    public static final int fragment_report = 0x7f0d01c7;
    public static final int fragment_report_edit = 0x7f0d01c8;
    public static final int fragment_system_list = 0x7f0d01cb;
    public static final int fragment_tdarts_arit_picture = 0x7f0d01cc;
    public static final int fragment_tdarts_frcoilreader = 0x7f0d01cd;
    public static final int fragment_tdarts_frequencydetection = 0x7f0d01ce;
    public static final int fragment_trouble_list = 0x7f0d01cf;
    public static final int fragment_webview = 0x7f0d01d2;
    public static final int fragment_wheel_brow = 0x7f0d01d3;
    public static final int guide_diagnose = 0x7f0d01d4;
    public static final int guide_diagnose_exit = 0x7f0d01d5;
    public static final int guide_diagnose_menu = 0x7f0d01d6;
    public static final int help_item = 0x7f0d01d7;
    public static final int ime_base_split_test_activity = 0x7f0d01d8;
    public static final int ime_secondary_split_test_activity = 0x7f0d01d9;
    public static final int item_activetest = 0x7f0d01da;
    public static final int item_activetest_new = 0x7f0d01db;
    public static final int item_adas = 0x7f0d01dd;
    public static final int item_arti_picture = 0x7f0d01de;
    public static final int item_auto_vin_select = 0x7f0d01e0;
    public static final int item_autovin_history_two = 0x7f0d01e1;
    /**
     * Blank final, set to 0x7f0d01e5 in the static block. That is between item_autovin_history_two
     * at 0x7f0d01e1 and item_ecuinfo at 0x7f0d01fe.
     */
    public static final int item_buy_vehicle;
    public static final int item_ecuinfo = 0x7f0d01fe;
    public static final int item_feedback_detail_photo_hd = 0x7f0d020f;
    public static final int item_feedback_img = 0x7f0d0210;
    public static final int item_feedback_log = 0x7f0d0211;
    public static final int item_feedback_log_detail = 0x7f0d0212;
    public static final int item_feedback_log_detail_hd = 0x7f0d0213;
    public static final int item_feedback_log_hd = 0x7f0d0214;
    public static final int item_feedback_photo = 0x7f0d0215;
    public static final int item_feedback_photo_grid = 0x7f0d0216;
    public static final int item_feedback_photo_hd = 0x7f0d0217;
    public static final int item_feedback_pop = 0x7f0d0218;
    public static final int item_feedback_zip_log = 0x7f0d0219;
    public static final int item_feedback_zip_log_child = 0x7f0d021a;
    public static final int item_feedback_zip_log_child_hd = 0x7f0d021b;
    public static final int item_feedback_zip_log_hd = 0x7f0d021c;
    public static final int item_filedialog = 0x7f0d021d;
    public static final int item_freeze = 0x7f0d0220;
    public static final int item_graph_value = 0x7f0d0221;
    public static final int item_list = 0x7f0d0235;
    public static final int item_list_item = 0x7f0d0236;
    public static final int item_livedata = 0x7f0d0237;
    public static final int item_livedata_chart = 0x7f0d0238;
    public static final int item_livedata_check = 0x7f0d0239;
    public static final int item_livedata_choose = 0x7f0d023a;
    public static final int item_livedata_dashboard = 0x7f0d023b;
    public static final int item_livedata_graph = 0x7f0d023c;
    /**
     * These seven blank fields get 0x7f0d023f through 0x7f0d0245 in the static block, one apiece
     * in declaration order. That runs from above item_livedata_graph at 0x7f0d023c up to just
     * below item_menu at 0x7f0d0246.
     */
    public static final int item_mall_car_motor;
    public static final int item_mall_free_vehicle;
    public static final int item_mall_order;
    public static final int item_mall_pay_way;
    public static final int item_mall_recycleview;
    public static final int item_mall_shop_title;
    public static final int item_mall_subscribe;
    public static final int item_menu = 0x7f0d0246;
    public static final int item_menu_pop = 0x7f0d0247;
    public static final int item_msgbox_ds = 0x7f0d024d;
    public static final int item_msgbox_ds_header = 0x7f0d024e;
    public static final int item_msgbox_group = 0x7f0d024f;
    public static final int item_ocr_scan_tab = 0x7f0d0250;
    public static final int item_only_text_left = 0x7f0d0252;
    public static final int item_pdf_page = 0x7f0d0256;
    public static final int item_pdf_viewer = 0x7f0d0258;
    public static final int item_report = 0x7f0d025f;
    public static final int item_report_data_stream_item = 0x7f0d0260;
    public static final int item_report_data_stream_title = 0x7f0d0261;
    public static final int item_report_describe = 0x7f0d0262;
    public static final int item_report_fuel_meter = 0x7f0d0263;
    public static final int item_report_img = 0x7f0d0264;
    public static final int item_report_other = 0x7f0d0265;
    public static final int item_report_rv_footer = 0x7f0d0266;
    public static final int item_report_rv_header = 0x7f0d0267;
    public static final int item_report_system_diagnosis = 0x7f0d0268;
    public static final int item_report_system_diagnosis_two = 0x7f0d0269;
    public static final int item_report_tire_pressure = 0x7f0d026a;
    public static final int item_report_trouble_code_item = 0x7f0d026b;
    public static final int item_report_trouble_code_title = 0x7f0d026c;
    public static final int item_report_wheel_brow = 0x7f0d026d;
    public static final int item_select = 0x7f0d026e;
    public static final int item_system = 0x7f0d0272;
    public static final int item_trouble_new = 0x7f0d027b;
    public static final int jpush_banner = 0x7f0d0286;
    public static final int jpush_full = 0x7f0d0287;
    public static final int jpush_interstitial = 0x7f0d0288;
    public static final int jpush_popwin_layout = 0x7f0d0289;
    public static final int jpush_webview_layout = 0x7f0d028a;
    public static final int jz_dialog_brightness = 0x7f0d028b;
    public static final int jz_dialog_progress = 0x7f0d028c;
    public static final int jz_dialog_volume = 0x7f0d028d;
    public static final int jz_layout_clarity = 0x7f0d028e;
    public static final int jz_layout_clarity_item = 0x7f0d028f;
    public static final int jz_layout_std = 0x7f0d0290;
    public static final int lay_ocr_loading_analysis_dialog = 0x7f0d0291;
    public static final int lay_ocr_type_barcode = 0x7f0d0292;
    public static final int lay_ocr_type_barcode_hd = 0x7f0d0293;
    public static final int lay_ocr_type_scan = 0x7f0d0294;
    public static final int lay_ocr_type_scan_hd = 0x7f0d0295;
    public static final int lay_ocr_type_scan_hd_bottom = 0x7f0d0296;
    public static final int lay_scan_select_type = 0x7f0d0297;
    public static final int layout_dialog_common = 0x7f0d0299;
    public static final int layout_dialog_live_data = 0x7f0d029f;
    public static final int layout_edit_input_dialog = 0x7f0d02a2;
    public static final int layout_expand_edittext = 0x7f0d02a3;
    public static final int layout_feedback_success = 0x7f0d02a6;
    public static final int layout_feedback_success_hd = 0x7f0d02a7;
    public static final int layout_generate_qr_code = 0x7f0d02a8;
    public static final int layout_identity_item = 0x7f0d02a9;
    public static final int layout_image_list_pop = 0x7f0d02aa;
    public static final int layout_inputbox = 0x7f0d02ac;
    public static final int layout_item_info = 0x7f0d02ad;
    public static final int layout_keyboard_preview = 0x7f0d02ae;
    public static final int layout_level = 0x7f0d02af;
    /**
     * This field and the next two get 0x7f0d02b0, 0x7f0d02b1 and 0x7f0d02b2 in the static block.
     * The constant layout_mall_tab then takes 0x7f0d02b3, and the blank layout_mall_title_bar
     * takes 0x7f0d02b4, so blank and constant fields interleave within one name prefix.
     */
    public static final int layout_mall_dialog_common;
    public static final int layout_mall_dialog_common_close;
    public static final int layout_mall_mine_item;
    public static final int layout_mall_tab = 0x7f0d02b3;
    public static final int layout_mall_title_bar;
    public static final int layout_pic_add_item = 0x7f0d02b8;
    public static final int layout_register_hint = 0x7f0d02bb;
    public static final int layout_register_pw_hint = 0x7f0d02bc;
    public static final int layout_send_email = 0x7f0d02be;
    public static final int layout_thrid_login = 0x7f0d02c0;
    public static final int layout_thrid_login_out = 0x7f0d02c1;
    public static final int layout_toast = 0x7f0d02c2;
    public static final int lms_activity_base_info = 0x7f0d02cb;
    public static final int lms_activity_bind_account = 0x7f0d02cc;
    public static final int lms_activity_bind_account_hd = 0x7f0d02cd;
    public static final int lms_activity_env = 0x7f0d02ce;
    public static final int lms_activity_login = 0x7f0d02cf;
    public static final int lms_activity_modify_name = 0x7f0d02d0;
    public static final int lms_activity_modify_pass = 0x7f0d02d1;
    public static final int lms_activity_pdf_view = 0x7f0d02d2;
    public static final int lms_activity_pdf_view_hd = 0x7f0d02d3;
    public static final int lms_activity_userinfo = 0x7f0d02d4;
    public static final int lms_activity_webview = 0x7f0d02d5;
    public static final int lms_album_image_item = 0x7f0d02d6;
    public static final int lms_del_user = 0x7f0d02d7;
    public static final int lms_dialog_choose = 0x7f0d02d8;
    public static final int lms_dialog_classic = 0x7f0d02d9;
    public static final int lms_dialog_deregistration_failure = 0x7f0d02da;
    public static final int lms_dialog_help = 0x7f0d02db;
    public static final int lms_dialog_loading = 0x7f0d02dc;
    public static final int lms_dialog_login = 0x7f0d02dd;
    public static final int lms_dialog_privacy = 0x7f0d02de;
    public static final int lms_item__feedback_frag_photo_preview = 0x7f0d02df;
    public static final int lms_item_account = 0x7f0d02e0;
    public static final int lms_item_history_account = 0x7f0d02e1;
    public static final int lms_new_dialog_loading = 0x7f0d02e2;
    public static final int lms_title = 0x7f0d02e3;
    public static final int lms_title_ad800 = 0x7f0d02e4;
    public static final int m3_alert_dialog = 0x7f0d02e5;
    public static final int m3_alert_dialog_actions = 0x7f0d02e6;
    public static final int m3_alert_dialog_title = 0x7f0d02e7;
    public static final int m3_auto_complete_simple_item = 0x7f0d02e8;
    public static final int m3_side_sheet_dialog = 0x7f0d02e9;
    public static final int material_chip_input_combo = 0x7f0d02ea;
    public static final int material_clock_display = 0x7f0d02eb;
    public static final int material_clock_display_divider = 0x7f0d02ec;
    public static final int material_clock_period_toggle = 0x7f0d02ed;
    public static final int material_clock_period_toggle_land = 0x7f0d02ee;
    public static final int material_clockface_textview = 0x7f0d02ef;
    public static final int material_clockface_view = 0x7f0d02f0;
    public static final int material_radial_view_group = 0x7f0d02f1;
    public static final int material_textinput_timepicker = 0x7f0d02f2;
    public static final int material_time_chip = 0x7f0d02f3;
    public static final int material_time_input = 0x7f0d02f4;
    public static final int material_timepicker = 0x7f0d02f5;
    public static final int material_timepicker_dialog = 0x7f0d02f6;
    public static final int material_timepicker_textinput_display = 0x7f0d02f7;
    public static final int mtrl_alert_dialog = 0x7f0d02fc;
    public static final int mtrl_alert_dialog_actions = 0x7f0d02fd;
    public static final int mtrl_alert_dialog_title = 0x7f0d02fe;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d02ff;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0300;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0301;
    public static final int mtrl_auto_complete_simple_item = 0x7f0d0302;
    public static final int mtrl_calendar_day = 0x7f0d0303;
    public static final int mtrl_calendar_day_of_week = 0x7f0d0304;
    public static final int mtrl_calendar_days_of_week = 0x7f0d0305;
    public static final int mtrl_calendar_horizontal = 0x7f0d0306;
    public static final int mtrl_calendar_month = 0x7f0d0307;
    public static final int mtrl_calendar_month_labeled = 0x7f0d0308;
    public static final int mtrl_calendar_month_navigation = 0x7f0d0309;
    public static final int mtrl_calendar_months = 0x7f0d030a;
    public static final int mtrl_calendar_vertical = 0x7f0d030b;
    public static final int mtrl_calendar_year = 0x7f0d030c;
    public static final int mtrl_layout_snackbar = 0x7f0d030d;
    public static final int mtrl_layout_snackbar_include = 0x7f0d030e;
    public static final int mtrl_navigation_rail_item = 0x7f0d030f;
    public static final int mtrl_picker_actions = 0x7f0d0310;
    public static final int mtrl_picker_dialog = 0x7f0d0311;
    public static final int mtrl_picker_fullscreen = 0x7f0d0312;
    public static final int mtrl_picker_header_dialog = 0x7f0d0313;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d0314;
    public static final int mtrl_picker_header_selection_text = 0x7f0d0315;
    public static final int mtrl_picker_header_title_text = 0x7f0d0316;
    public static final int mtrl_picker_header_toggle = 0x7f0d0317;
    public static final int mtrl_picker_text_input_date = 0x7f0d0318;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d0319;
    public static final int mtrl_search_bar = 0x7f0d031a;
    public static final int mtrl_search_view = 0x7f0d031b;
    public static final int notification_action = 0x7f0d031c;
    public static final int notification_action_tombstone = 0x7f0d031d;
    public static final int notification_media_action = 0x7f0d031e;
    public static final int notification_media_cancel_action = 0x7f0d031f;
    public static final int notification_template_big_media = 0x7f0d0320;
    public static final int notification_template_big_media_custom = 0x7f0d0321;
    public static final int notification_template_big_media_narrow = 0x7f0d0322;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0323;
    public static final int notification_template_custom_big = 0x7f0d0324;
    public static final int notification_template_icon_group = 0x7f0d0325;
    public static final int notification_template_lines_media = 0x7f0d0326;
    public static final int notification_template_media = 0x7f0d0327;
    public static final int notification_template_media_custom = 0x7f0d0328;
    public static final int notification_template_part_chronometer = 0x7f0d0329;
    public static final int notification_template_part_time = 0x7f0d032a;
    public static final int photo_preview_dialog_frag = 0x7f0d032c;
    public static final int popup_autonvin_history = 0x7f0d032d;
    public static final int popup_fca_region = 0x7f0d032f;
    public static final int popup_list_share_button = 0x7f0d0331;
    public static final int popup_live_data_unit_setting = 0x7f0d0332;
    public static final int popup_menu = 0x7f0d0333;
    /**
     * Blank final, set to 0x7f0d0334 in the static block. That is between popup_menu at 0x7f0d0333
     * and popup_trouble_item_status_more at 0x7f0d0337.
     */
    public static final int popup_order_help;
    public static final int popup_trouble_item_status_more = 0x7f0d0337;
    public static final int popupwindow_account_type = 0x7f0d0339;
    public static final int scankit_dialog_custom = 0x7f0d0340;
    public static final int scankit_dialog_layout = 0x7f0d0341;
    public static final int scankit_layout = 0x7f0d0342;
    public static final int scankit_title_landscape = 0x7f0d0343;
    public static final int scankit_zxl_capture = 0x7f0d0344;
    public static final int scankit_zxl_capture_customed = 0x7f0d0345;
    public static final int scankit_zxl_capture_new = 0x7f0d0346;
    public static final int select_dialog_item_material = 0x7f0d0347;
    public static final int select_dialog_multichoice_material = 0x7f0d0348;
    public static final int select_dialog_singlechoice_material = 0x7f0d0349;
    public static final int srl_classics_footer = 0x7f0d03b1;
    public static final int srl_classics_header = 0x7f0d03b2;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d03b3;
    public static final int tableview_calibration_parameter = 0x7f0d03b4;
    public static final int title_bar = 0x7f0d03b6;
    public static final int title_diag = 0x7f0d03b7;
    public static final int title_feedback = 0x7f0d03b9;
    public static final int title_login_or_register = 0x7f0d03ba;
    public static final int ucrop_activity_photobox = 0x7f0d03bb;
    public static final int ucrop_aspect_ratio = 0x7f0d03bc;
    public static final int ucrop_controls = 0x7f0d03bd;
    public static final int ucrop_fragment_photobox = 0x7f0d03be;
    public static final int ucrop_layout_rotate_wheel = 0x7f0d03bf;
    public static final int ucrop_layout_scale_wheel = 0x7f0d03c0;
    public static final int ucrop_view = 0x7f0d03c1;
    public static final int utils_toast_view = 0x7f0d03c4;
    public static final int vci_dialog_classic = 0x7f0d03c6;
    public static final int video_brightness = 0x7f0d03c7;
    public static final int video_layout_ad = 0x7f0d03c8;
    public static final int video_layout_custom = 0x7f0d03c9;
    public static final int video_layout_normal = 0x7f0d03ca;
    public static final int video_layout_sample_ad = 0x7f0d03cb;
    public static final int video_layout_standard = 0x7f0d03cc;
    public static final int video_progress_dialog = 0x7f0d03cd;
    public static final int video_volume_dialog = 0x7f0d03ce;
    public static final int view_my_gsy_video_player = 0x7f0d03d0;
    public static final int view_upgrade_progress = 0x7f0d03d2;
    public static final int widget_pns_action_bar = 0x7f0d03d4;
    public static final int widget_pns_optional_viewgroup = 0x7f0d03d5;
    public static final int widget_pns_protocol = 0x7f0d03d6;
    public static final int widget_report_adas_result_table = 0x7f0d03d7;

    // Assigned here so these ids are not inlined as compile-time constants.
    static {
        // Java requires each blank static final declared above to be assigned exactly once in this
        // initializer, so leaving out or repeating an assignment here is a compile error. The
        // assignments run when the class is first initialized, which happens before any other
        // class can read one of these fields. The fields that have literals in their declarations
        // are not touched here.
        act_buy_vehicle = 0x7f0d002e;
        act_mall_order = 0x7f0d002f;
        act_mall_order_detail = 0x7f0d0030;
        act_mall_pay_result = 0x7f0d0031;
        act_mall_subscribe = 0x7f0d0032;
        act_mall_subscribe_terms = 0x7f0d0033;
        act_mall_webview = 0x7f0d0034;
        act_mall_webview_pay = 0x7f0d0035;
        dialog_loading = 0x7f0d017e;
        dialog_mall_pay_way = 0x7f0d0181;
        dialog_mall_software_description = 0x7f0d0182;
        fragment_mall = 0x7f0d01bd;
        fragment_mall_car_motor = 0x7f0d01be;
        fragment_mall_order = 0x7f0d01bf;
        item_buy_vehicle = 0x7f0d01e5;
        item_mall_car_motor = 0x7f0d023f;
        item_mall_free_vehicle = 0x7f0d0240;
        item_mall_order = 0x7f0d0241;
        item_mall_pay_way = 0x7f0d0242;
        item_mall_recycleview = 0x7f0d0243;
        item_mall_shop_title = 0x7f0d0244;
        item_mall_subscribe = 0x7f0d0245;
        layout_mall_dialog_common = 0x7f0d02b0;
        layout_mall_dialog_common_close = 0x7f0d02b1;
        layout_mall_mine_item = 0x7f0d02b2;
        layout_mall_title_bar = 0x7f0d02b4;
        popup_order_help = 0x7f0d0334;
    }

    /**
     * Private and empty, so no instance can be created. Together with the final class, this means
     * the ids are only reached statically.
     */
    private R$layout() {}
}
