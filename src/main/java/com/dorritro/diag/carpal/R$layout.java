/*
 * Holds one public static final int per layout name and nothing else: there are no methods, no
 * mutable state and no call order to respect. The 984 values form an unbroken run from 0x7f0d0000
 * to 0x7f0d03d7, handed out in ascending order of the field names, so subtracting 0x7f0d0000 from
 * any value gives that field's zero-based position in the list. Every field is a constant variable
 * under the Java rules, so a class that reads one has the number itself built into its own code,
 * and reading it never loads or initializes this class.
 */
package com.dorritro.diag.carpal;

/**
 * Final, with a single private constructor, so there are no subclasses and no instances, and every
 * member is read statically as R$layout.name. The dollar sign is an ordinary identifier character
 * in Java, so the type name has to be written with it exactly as shown wherever it is imported or
 * qualified.
 */
public final class R$layout {
    /**
     * Position 0 in the run, so its value is the base itself: 0x7f0d0000, or 2131558400 in
     * decimal. It leads the whole list because the underscore is character 0x5F and every
     * lowercase letter is 0x61 or above, so all 17 names that start with an underscore sort ahead
     * of abc_action_bar_title_item. Since the base is far from zero and every later value only
     * grows, no field here is 0 or negative, and a caller holding 0 does not hold any of these
     * IDs.
     */
    public static final int _xpopup_adapter_text = 0x7f0d0000;
    /**
     * Shows the tie-break used everywhere in the list: when one name is a prefix of another, the
     * shorter one comes first. So _xpopup_adapter_text takes 0x7f0d0000 and this longer name takes
     * the next value, 0x7f0d0001. The same rule later puts title before title_bar, and title_diag
     * before title_diag2.
     */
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
    /**
     * Position 0x0b = 11. The eleven underscore names before it all sort lower because their first
     * differing letter is a, b or c, each of which precedes d. The values are strictly increasing
     * and so pairwise distinct, which means any set of these constants can serve as case labels in
     * one switch without a duplicate-label error.
     */
    public static final int _xpopup_divider = 0x7f0d000b;
    public static final int _xpopup_drawer_popup_view = 0x7f0d000c;
    public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;
    public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;
    /**
     * Last of the 17 leading underscore names, ending at base + 16 = 0x7f0d0010. The very next
     * value, 0x7f0d0011, already belongs to abc_action_bar_title_item, so no spare slot is left
     * between naming groups. The grouping lives only in the names; nothing in a value marks where
     * one prefix ends and the next begins.
     */
    public static final int _xpopup_position_popup_view = 0x7f0d0010;
    /**
     * Opens the abc_ block of 28 entries, 0x7f0d0011 through 0x7f0d002c. Its position is 0x11 = 1
     * × 16 + 1 = 17, which matches the 17 underscore names ahead of it. The same check holds for
     * every field in the class: value minus base equals the number of names that sort before it. A
     * mismatch is the quickest sign that an edit broke the run.
     */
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
    /**
     * act_ names precede activity_ names because, after the shared letters a-c-t, the underscore
     * (0x5F) sorts below i (0x69). The nine act_ entries therefore occupy 0x7f0d002d through
     * 0x7f0d0035. That is positions 45 to 53, right after the 17 + 28 names of the first two
     * groups.
     */
    public static final int act_activity_mall = 0x7f0d002d;
    public static final int act_buy_vehicle = 0x7f0d002e;
    public static final int act_mall_order = 0x7f0d002f;
    public static final int act_mall_order_detail = 0x7f0d0030;
    public static final int act_mall_pay_result = 0x7f0d0031;
    public static final int act_mall_subscribe = 0x7f0d0032;
    public static final int act_mall_subscribe_terms = 0x7f0d0033;
    public static final int act_mall_webview = 0x7f0d0034;
    public static final int act_mall_webview_pay = 0x7f0d0035;
    /**
     * Starts the largest block: 173 activity_ names, from position 54 (0x36 = 3 × 16 + 6) to
     * position 226 (0xe2). Because only names beginning with activity_ can sort between
     * activity_about and activity_webview_title, a value inside 0x7f0d0036..0x7f0d00e2 is always
     * one of these activity_ fields, and a value outside that range never is.
     */
    public static final int activity_about = 0x7f0d0036;
    public static final int activity_add_device_result = 0x7f0d0037;
    public static final int activity_agree_privacy = 0x7f0d0038;
    public static final int activity_back_door = 0x7f0d0039;
    public static final int activity_backup_code = 0x7f0d003a;
    public static final int activity_battery_reference = 0x7f0d003b;
    public static final int activity_battery_start = 0x7f0d003c;
    public static final int activity_battery_test = 0x7f0d003d;
    public static final int activity_battery_test_result = 0x7f0d003e;
    public static final int activity_battery_test_tips = 0x7f0d003f;
    public static final int activity_bind_email = 0x7f0d0040;
    public static final int activity_bind_email_hd = 0x7f0d0041;
    public static final int activity_bluetooth = 0x7f0d0042;
    public static final int activity_brige = 0x7f0d0043;
    public static final int activity_camera = 0x7f0d0044;
    public static final int activity_car_input_vin = 0x7f0d0045;
    public static final int activity_car_load = 0x7f0d0046;
    public static final int activity_car_select = 0x7f0d0047;
    public static final int activity_car_start = 0x7f0d0048;
    public static final int activity_clip_image = 0x7f0d0049;
    public static final int activity_connector = 0x7f0d004a;
    public static final int activity_contact_us = 0x7f0d004b;
    public static final int activity_custom_web = 0x7f0d004c;
    public static final int activity_data_stream = 0x7f0d004d;
    public static final int activity_data_stream_play = 0x7f0d004e;
    public static final int activity_data_stream_play_db = 0x7f0d004f;
    public static final int activity_del_user_for_hd = 0x7f0d0050;
    public static final int activity_demo = 0x7f0d0051;
    public static final int activity_demo_car_input = 0x7f0d0052;
    public static final int activity_demo_location = 0x7f0d0053;
    public static final int activity_device_guide = 0x7f0d0054;
    public static final int activity_device_guide_pre = 0x7f0d0055;
    public static final int activity_diag_entry_list = 0x7f0d0056;
    public static final int activity_diag_feedback = 0x7f0d0057;
    /**
     * Holds 0x7f0d0058, position 88. carpal_activity_diagnose, further down, holds 0x7f0d010a,
     * position 266. The two names share a stem but are separate entries 178 positions apart, so
     * putting one in place of the other picks up a different layout rather than an alias of the
     * same one.
     */
    public static final int activity_diagnose = 0x7f0d0058;
    public static final int activity_diagnostic_record = 0x7f0d0059;
    public static final int activity_dialog_webview = 0x7f0d005a;
    public static final int activity_dlc_diagnostic_seat = 0x7f0d005b;
    public static final int activity_dlc_diagnostic_seat_detail = 0x7f0d005c;
    public static final int activity_dtc_explain = 0x7f0d005d;
    public static final int activity_dtc_guide_detail = 0x7f0d005e;
    public static final int activity_dtc_guide_first = 0x7f0d005f;
    public static final int activity_dtc_guide_two = 0x7f0d0060;
    public static final int activity_email_code = 0x7f0d0061;
    public static final int activity_email_code_ad800 = 0x7f0d0062;
    public static final int activity_email_code_china_hd = 0x7f0d0063;
    public static final int activity_engine = 0x7f0d0064;
    public static final int activity_faq = 0x7f0d0065;
    public static final int activity_faq_detail = 0x7f0d0066;
    public static final int activity_fault_code_data = 0x7f0d0067;
    public static final int activity_fault_code_data_details = 0x7f0d0068;
    public static final int activity_fault_code_error = 0x7f0d0069;
    public static final int activity_fault_code_info = 0x7f0d006a;
    public static final int activity_fault_code_status = 0x7f0d006b;
    public static final int activity_fault_code_svg = 0x7f0d006c;
    public static final int activity_fault_code_view = 0x7f0d006d;
    /**
     * activity_feedback_again (0x6e) and activity_feedback_again_hd (0x6f) differ by exactly 1,
     * because by the prefix rule nothing else can sort between them. Variant names are adjacent
     * only when this holds; where other names share the stem, the gap grows, as the ocr entries
     * further down show.
     */
    public static final int activity_feedback_again = 0x7f0d006e;
    public static final int activity_feedback_again_hd = 0x7f0d006f;
    public static final int activity_feedback_detail = 0x7f0d0070;
    public static final int activity_feedback_detail_for_hd = 0x7f0d0071;
    public static final int activity_feedback_for_hd = 0x7f0d0072;
    public static final int activity_feedback_info = 0x7f0d0073;
    public static final int activity_feedback_lms = 0x7f0d0074;
    public static final int activity_feedback_log = 0x7f0d0075;
    public static final int activity_feedback_log_hd = 0x7f0d0076;
    public static final int activity_feedback_success = 0x7f0d0077;
    public static final int activity_feedback_video = 0x7f0d0078;
    public static final int activity_feedback_zip_log = 0x7f0d0079;
    public static final int activity_free_soft_list = 0x7f0d007a;
    public static final int activity_freeze_list = 0x7f0d007b;
    public static final int activity_head_show = 0x7f0d007c;
    public static final int activity_head_show_explain = 0x7f0d007d;
    public static final int activity_head_show_list = 0x7f0d007e;
    public static final int activity_head_show_two = 0x7f0d007f;
    public static final int activity_historical_diagnosis = 0x7f0d0080;
    public static final int activity_historical_diagnosis_menu = 0x7f0d0081;
    public static final int activity_historical_diagnosis_report = 0x7f0d0082;
    public static final int activity_historical_diagnosis_report_edit = 0x7f0d0083;
    public static final int activity_historycal_diagnosis_maintainance = 0x7f0d0084;
    public static final int activity_im_pre_check = 0x7f0d0085;
    public static final int activity_image_list = 0x7f0d0086;
    public static final int activity_image_select = 0x7f0d0087;
    public static final int activity_input = 0x7f0d0088;
    public static final int activity_input_phone = 0x7f0d0089;
    public static final int activity_input_phone_hd = 0x7f0d008a;
    public static final int activity_language = 0x7f0d008b;
    public static final int activity_list_list = 0x7f0d008c;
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
    public static final int activity_login_register = 0x7f0d0097;
    /**
     * 0x98 = 9 × 16 + 8 = 152, so 152 names sort before activity_main, and in decimal the value is
     * 2131558400 + 152 = 2131558552. Because readers carry the number itself, changing it here
     * does not reach classes already built against the old number until they are rebuilt. A stale
     * class would then ask for whatever now sits at 0x7f0d0098.
     */
    public static final int activity_main = 0x7f0d0098;
    public static final int activity_maintainance = 0x7f0d0099;
    public static final int activity_maintainance_error = 0x7f0d009a;
    public static final int activity_maintainance_explain = 0x7f0d009b;
    public static final int activity_menu_list = 0x7f0d009c;
    public static final int activity_message_detail = 0x7f0d009d;
    public static final int activity_message_list = 0x7f0d009e;
    public static final int activity_message_setting = 0x7f0d009f;
    public static final int activity_mobilisten_image_viewer = 0x7f0d00a0;
    public static final int activity_model_query = 0x7f0d00a1;
    public static final int activity_model_query_result = 0x7f0d00a2;
    public static final int activity_modify_name_for_hd = 0x7f0d00a3;
    public static final int activity_msg = 0x7f0d00a4;
    public static final int activity_my_identity = 0x7f0d00a5;
    /**
     * activity_ocr is 0xa6 and activity_ocr_hd is 0xaa, a gap of 4 rather than 1.
     * activity_ocr_car, activity_ocr_car_hd and activity_ocr_car_hd_bottom sort between them
     * because c precedes h. The distance between two variants of one name therefore depends on
     * every other name in the list and cannot be assumed from the names alone.
     */
    public static final int activity_ocr = 0x7f0d00a6;
    public static final int activity_ocr_car = 0x7f0d00a7;
    public static final int activity_ocr_car_hd = 0x7f0d00a8;
    public static final int activity_ocr_car_hd_bottom = 0x7f0d00a9;
    public static final int activity_ocr_hd = 0x7f0d00aa;
    public static final int activity_ocr_hd_bottom = 0x7f0d00ab;
    public static final int activity_ocr_scan = 0x7f0d00ac;
    public static final int activity_ocr_scan_hd = 0x7f0d00ad;
    public static final int activity_ocr_scan_hd_bottom = 0x7f0d00ae;
    public static final int activity_pdf = 0x7f0d00af;
    public static final int activity_pdf_view = 0x7f0d00b0;
    public static final int activity_pdf_viewer = 0x7f0d00b1;
    /**
     * activity_pdf, activity_pdf_view, activity_pdf_viewer and this name take 0xaf, 0xb0, 0xb1 and
     * 0xb2. The prefix rule orders the first three, and activity_pdfcreator comes last because,
     * after the shared activity_pdf, the underscore (0x5F) sorts below c (0x63).
     */
    public static final int activity_pdfcreator = 0x7f0d00b2;
    public static final int activity_performance = 0x7f0d00b3;
    public static final int activity_performance_error = 0x7f0d00b4;
    public static final int activity_performance_report = 0x7f0d00b5;
    public static final int activity_pre_chat_form = 0x7f0d00b6;
    public static final int activity_preview = 0x7f0d00b7;
    public static final int activity_register = 0x7f0d00b8;
    public static final int activity_register_code = 0x7f0d00b9;
    public static final int activity_register_for_ad800 = 0x7f0d00ba;
    public static final int activity_register_for_china_hd = 0x7f0d00bb;
    public static final int activity_register_for_pad = 0x7f0d00bc;
    /**
     * Sorts after activity_register_for_pad (0xbc) and so takes 0xbd. After the shared
     * activity_register_for, the underscore in _pad is compared with g and comes first. The
     * register family thus runs 0xb8 to 0xbd with no foreign name inside it.
     */
    public static final int activity_register_forgotpassword = 0x7f0d00bd;
    public static final int activity_report_rv = 0x7f0d00be;
    public static final int activity_revoke_privacy_authorization = 0x7f0d00bf;
    public static final int activity_safe = 0x7f0d00c0;
    public static final int activity_scan = 0x7f0d00c1;
    public static final int activity_secondary_verification = 0x7f0d00c2;
    public static final int activity_secondary_verification_first = 0x7f0d00c3;
    public static final int activity_secondary_verification_help = 0x7f0d00c4;
    public static final int activity_secondary_verification_second = 0x7f0d00c5;
    public static final int activity_secondary_verification_third = 0x7f0d00c6;
    public static final int activity_select_account = 0x7f0d00c7;
    public static final int activity_set_password = 0x7f0d00c8;
    public static final int activity_set_password_hd = 0x7f0d00c9;
    public static final int activity_setting = 0x7f0d00ca;
    public static final int activity_sfd_user_info = 0x7f0d00cb;
    public static final int activity_soft_download = 0x7f0d00cc;
    public static final int activity_soft_list_down = 0x7f0d00cd;
    public static final int activity_soft_management = 0x7f0d00ce;
    public static final int activity_splash = 0x7f0d00cf;
    public static final int activity_temp = 0x7f0d00d0;
    public static final int activity_transfer_accept_device = 0x7f0d00d1;
    public static final int activity_transfer_choose_device = 0x7f0d00d2;
    public static final int activity_transfer_device = 0x7f0d00d3;
    public static final int activity_transfer_device_result = 0x7f0d00d4;
    public static final int activity_transfer_device_verify = 0x7f0d00d5;
    public static final int activity_tsb_technical = 0x7f0d00d6;
    public static final int activity_tsb_technical_list = 0x7f0d00d7;
    public static final int activity_update_time = 0x7f0d00d8;
    public static final int activity_userinfo_for_hd = 0x7f0d00d9;
    public static final int activity_vci_manager = 0x7f0d00da;
    public static final int activity_vehicle = 0x7f0d00db;
    public static final int activity_vehicle_management = 0x7f0d00dc;
    public static final int activity_view_pager = 0x7f0d00dd;
    public static final int activity_vin = 0x7f0d00de;
    public static final int activity_warning_light = 0x7f0d00df;
    public static final int activity_webview_ad800 = 0x7f0d00e0;
    public static final int activity_webview_js = 0x7f0d00e1;
    /**
     * Last activity_ entry, at position 226 = 0xe2 = 14 × 16 + 2. The next value, 0xe3, goes to
     * adapter_camera. Counting positions 54 to 226 inclusive gives the 173 entries of this block,
     * and activity_ and item_ together account for 345 of the 984 fields.
     */
    public static final int activity_webview_title = 0x7f0d00e2;
    /**
     * adapter_ follows activity_ because, after the shared a, d (0x64) sorts above c (0x63). The
     * four adapter_ entries sit at 0xe3 to 0xe6, positions 227 to 230.
     */
    public static final int adapter_camera = 0x7f0d00e3;
    public static final int adapter_folder = 0x7f0d00e4;
    public static final int adapter_images_item = 0x7f0d00e5;
    public static final int adapter_report_piu = 0x7f0d00e6;
    /**
     * ai_ comes after adapter_ because i sorts above d. Its 20 entries run from 0xe7 to 0xfa,
     * positions 231 to 250, and album_image_item follows at 0xfb.
     */
    public static final int ai_activity_assistant = 0x7f0d00e7;
    public static final int ai_activity_imagelist = 0x7f0d00e8;
    public static final int ai_dialog_car_info = 0x7f0d00e9;
    public static final int ai_item_answer_normal = 0x7f0d00ea;
    public static final int ai_item_answer_special = 0x7f0d00eb;
    public static final int ai_item_answer_special_new = 0x7f0d00ec;
    public static final int ai_item_ask = 0x7f0d00ed;
    public static final int ai_item_data_basic = 0x7f0d00ee;
    public static final int ai_item_data_special = 0x7f0d00ef;
    public static final int ai_item_guide = 0x7f0d00f0;
    public static final int ai_item_guide_new = 0x7f0d00f1;
    public static final int ai_item_recharge = 0x7f0d00f2;
    public static final int ai_item_xml_answer = 0x7f0d00f3;
    public static final int ai_sub_item_data_basic = 0x7f0d00f4;
    public static final int ai_sub_item_data_special = 0x7f0d00f5;
    public static final int ai_sub_item_data_special_new = 0x7f0d00f6;
    public static final int ai_sub_item_guide = 0x7f0d00f7;
    public static final int ai_sub_item_guide_new = 0x7f0d00f8;
    public static final int ai_view_input = 0x7f0d00f9;
    public static final int ai_view_load_status = 0x7f0d00fa;
    /**
     * album_image_item (0x7f0d00fb) and lms_album_image_item (0x7f0d02d6) end in the same words
     * but are distinct constants. They are 0x2d6 − 0xfb = 726 − 251 = 475 positions apart, because
     * the prefix alone decides where each one sorts.
     */
    public static final int album_image_item = 0x7f0d00fb;
    public static final int authsdk_dialog_layout = 0x7f0d00fc;
    public static final int authsdk_loading_dialog_layout = 0x7f0d00fd;
    public static final int base_empty = 0x7f0d00fe;
    public static final int base_empty_hd = 0x7f0d00ff;
    /**
     * The low part of the value rolls from 0x00ff (base_empty_hd) to 0x0100 here, at position 256,
     * without touching the upper 0x7f0d half. With 984 entries, the highest offset is 983, well
     * inside the 65536 values the lower 16 bits can carry, so every field in the class keeps the
     * same upper half.
     */
    public static final int bluetooth_search_tip_lay = 0x7f0d0100;
    /**
     * A plain one-word name follows the same ordering as the prefixed ones and gets no reserved
     * slot: bottom is 0x7f0d0101 and carpal_bottom is 0x7f0d010d. That is 0x10d − 0x101 = 12
     * positions later, with the intervening b and c names between them.
     */
    public static final int bottom = 0x7f0d0101;
    public static final int browser_actions_context_menu_page = 0x7f0d0102;
    public static final int browser_actions_context_menu_row = 0x7f0d0103;
    public static final int brvah_quick_view_load_more = 0x7f0d0104;
    public static final int car_start_data_error_lay = 0x7f0d0105;
    public static final int car_start_download_lay = 0x7f0d0106;
    public static final int car_start_error_lay = 0x7f0d0107;
    public static final int car_start_lay = 0x7f0d0108;
    public static final int car_start_tip_lay = 0x7f0d0109;
    /**
     * Opens the carpal_ block of 66 entries, 0x10a to 0x14b (positions 266 to 331). Many of its
     * names repeat an unprefixed name found elsewhere in the list. Each such pair is two
     * independent constants, and nothing in this class ties one to the other.
     */
    public static final int carpal_activity_diagnose = 0x7f0d010a;
    public static final int carpal_activity_livedata_item_choose = 0x7f0d010b;
    public static final int carpal_activity_report_rv = 0x7f0d010c;
    public static final int carpal_bottom = 0x7f0d010d;
    /**
     * Three mini_msgbox names exist: this one at 0x10e, dialog_mini_msgbox at 0x183 and
     * fca_mini_msgbox at 0x19f. They are reached only through their own fields, so choosing among
     * them has to be done by name; the shared suffix gives no numeric relationship.
     */
    public static final int carpal_dialog_mini_msgbox = 0x7f0d010e;
    public static final int carpal_fragment_activetest_list = 0x7f0d010f;
    public static final int carpal_fragment_activetest_new_list = 0x7f0d0110;
    public static final int carpal_fragment_ecuinfo_list = 0x7f0d0111;
    public static final int carpal_fragment_fca = 0x7f0d0112;
    public static final int carpal_fragment_filedialog = 0x7f0d0113;
    public static final int carpal_fragment_freeze_list = 0x7f0d0114;
    public static final int carpal_fragment_gateway_hint_shop = 0x7f0d0115;
    public static final int carpal_fragment_input = 0x7f0d0116;
    public static final int carpal_fragment_list_list = 0x7f0d0117;
    public static final int carpal_fragment_livedata = 0x7f0d0118;
    public static final int carpal_fragment_livedata_comb_graph = 0x7f0d0119;
    public static final int carpal_fragment_livedata_graph = 0x7f0d011a;
    public static final int carpal_fragment_livedata_multi_graph = 0x7f0d011b;
    public static final int carpal_fragment_livedata_setting = 0x7f0d011c;
    public static final int carpal_fragment_livedata_txt = 0x7f0d011d;
    public static final int carpal_fragment_menu_list = 0x7f0d011e;
    /**
     * carpal_fragment_msgbox is 0x11f (position 287), while fragment_msgbox is 0x1c3 (position
     * 451). The gap of 164 is simply the number of names that sort between them: the rest of
     * carpal_, then com_ through the early fragment_ entries.
     */
    public static final int carpal_fragment_msgbox = 0x7f0d011f;
    public static final int carpal_fragment_msgbox_std = 0x7f0d0120;
    public static final int carpal_fragment_pop = 0x7f0d0121;
    public static final int carpal_fragment_report = 0x7f0d0122;
    public static final int carpal_fragment_report_edit = 0x7f0d0123;
    public static final int carpal_fragment_system_list = 0x7f0d0124;
    public static final int carpal_fragment_tdarts_arit_picture = 0x7f0d0125;
    public static final int carpal_fragment_tdarts_frcoilreader = 0x7f0d0126;
    public static final int carpal_fragment_tdarts_frequencydetection = 0x7f0d0127;
    public static final int carpal_fragment_trouble_list = 0x7f0d0128;
    public static final int carpal_fragment_webview = 0x7f0d0129;
    public static final int carpal_item_activetest_new = 0x7f0d012a;
    public static final int carpal_item_adas = 0x7f0d012b;
    public static final int carpal_item_arti_picture = 0x7f0d012c;
    public static final int carpal_item_ecuinfo = 0x7f0d012d;
    public static final int carpal_item_filedialog = 0x7f0d012e;
    public static final int carpal_item_freeze = 0x7f0d012f;
    public static final int carpal_item_list = 0x7f0d0130;
    public static final int carpal_item_livedata = 0x7f0d0131;
    public static final int carpal_item_livedata_chart = 0x7f0d0132;
    public static final int carpal_item_livedata_check = 0x7f0d0133;
    public static final int carpal_item_livedata_choose = 0x7f0d0134;
    public static final int carpal_item_livedata_dashboard = 0x7f0d0135;
    public static final int carpal_item_livedata_graph = 0x7f0d0136;
    public static final int carpal_item_menu = 0x7f0d0137;
    public static final int carpal_item_only_text_left = 0x7f0d0138;
    public static final int carpal_item_pop_fault = 0x7f0d0139;
    public static final int carpal_item_report = 0x7f0d013a;
    public static final int carpal_item_report_data_stream_item = 0x7f0d013b;
    public static final int carpal_item_report_data_stream_title = 0x7f0d013c;
    public static final int carpal_item_report_describe = 0x7f0d013d;
    public static final int carpal_item_report_fuel_meter = 0x7f0d013e;
    public static final int carpal_item_report_other = 0x7f0d013f;
    public static final int carpal_item_report_rv_footer = 0x7f0d0140;
    public static final int carpal_item_report_rv_header = 0x7f0d0141;
    public static final int carpal_item_report_system_diagnosis = 0x7f0d0142;
    public static final int carpal_item_report_system_diagnosis_two = 0x7f0d0143;
    public static final int carpal_item_report_tire_pressure = 0x7f0d0144;
    public static final int carpal_item_report_trouble_code_item = 0x7f0d0145;
    public static final int carpal_item_report_trouble_code_title = 0x7f0d0146;
    public static final int carpal_item_report_wheel_brow = 0x7f0d0147;
    public static final int carpal_item_system = 0x7f0d0148;
    public static final int carpal_item_trouble_new = 0x7f0d0149;
    public static final int carpal_layout_inputbox = 0x7f0d014a;
    /**
     * Last carpal_ entry at 0x14b, position 331. title_diag near the end of the list is 0x3b7,
     * position 951, so the two are 620 positions apart despite ending in the same words.
     */
    public static final int carpal_title_diag = 0x7f0d014b;
    /**
     * The com_ block of five entries, 0x14c to 0x150, follows carpal_ because o sorts after a. Its
     * values come from the same alphabetical sequence as everything else, not from any separate
     * numbering.
     */
    public static final int com_facebook_activity_layout = 0x7f0d014c;
    public static final int com_facebook_device_auth_dialog_fragment = 0x7f0d014d;
    public static final int com_facebook_login_fragment = 0x7f0d014e;
    public static final int com_facebook_smart_device_dialog_fragment = 0x7f0d014f;
    public static final int com_facebook_tooltip_bubble = 0x7f0d0150;
    public static final int custom_dialog = 0x7f0d0151;
    public static final int custom_full_port = 0x7f0d0152;
    public static final int cv_layout_calendar_view = 0x7f0d0153;
    public static final int cv_week_bar = 0x7f0d0154;
    /**
     * The design_ block holds 15 entries, 0x155 to 0x163 (positions 341 to 355). The cv_ and
     * custom_ names before it take 0x151 to 0x154, because u and v sort below the e of design.
     */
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
    public static final int device_connecting_lay = 0x7f0d0164;
    public static final int device_searching_lay = 0x7f0d0165;
    public static final int dfa_floatmini = 0x7f0d0166;
    /**
     * Opens 37 dialog_ entries, 0x167 to 0x18b. dialog_agree_privacy (0x167) and
     * dialog_agree_privacy_hd (0x168) are adjacent by the prefix rule, while
     * activity_agree_privacy, with the same stem, sits at 0x38, 303 positions earlier.
     */
    public static final int dialog_agree_privacy = 0x7f0d0167;
    public static final int dialog_agree_privacy_hd = 0x7f0d0168;
    public static final int dialog_autovin_select = 0x7f0d0169;
    public static final int dialog_bottom_examples = 0x7f0d016a;
    public static final int dialog_bottom_identity = 0x7f0d016b;
    public static final int dialog_bottom_picker = 0x7f0d016c;
    public static final int dialog_bottom_picker_hd = 0x7f0d016d;
    public static final int dialog_bottom_sheet_item = 0x7f0d016e;
    public static final int dialog_bottom_sheet_list = 0x7f0d016f;
    public static final int dialog_calendar = 0x7f0d0170;
    public static final int dialog_can_upgrade = 0x7f0d0171;
    /**
     * dialog_classic is 0x172 (position 370). lms_dialog_classic is 0x2d9 (position 729) and
     * vci_dialog_classic is 0x3c6 (position 966). Three names ending alike thus map to three
     * unrelated positions spread across the list.
     */
    public static final int dialog_classic = 0x7f0d0172;
    public static final int dialog_classic_hd = 0x7f0d0173;
    public static final int dialog_code_help = 0x7f0d0174;
    public static final int dialog_comment = 0x7f0d0175;
    public static final int dialog_comment_hd = 0x7f0d0176;
    public static final int dialog_connect = 0x7f0d0177;
    public static final int dialog_discount = 0x7f0d0178;
    public static final int dialog_edit_speed = 0x7f0d0179;
    public static final int dialog_fca_europe = 0x7f0d017a;
    public static final int dialog_firmware_updating = 0x7f0d017b;
    public static final int dialog_input = 0x7f0d017c;
    public static final int dialog_inspect_select = 0x7f0d017d;
    public static final int dialog_loading = 0x7f0d017e;
    public static final int dialog_mall_free_function_hint = 0x7f0d017f;
    public static final int dialog_mall_loading = 0x7f0d0180;
    public static final int dialog_mall_pay_way = 0x7f0d0181;
    public static final int dialog_mall_software_description = 0x7f0d0182;
    public static final int dialog_mini_msgbox = 0x7f0d0183;
    public static final int dialog_reading = 0x7f0d0184;
    public static final int dialog_select = 0x7f0d0185;
    public static final int dialog_support_more = 0x7f0d0186;
    public static final int dialog_tip = 0x7f0d0187;
    public static final int dialog_tip_car_brand = 0x7f0d0188;
    public static final int dialog_tip_car_code = 0x7f0d0189;
    public static final int dialog_update_lms = 0x7f0d018a;
    public static final int dialog_upgrade_description = 0x7f0d018b;
    /**
     * doi_ sorts after dialog_ because o follows i. Its four entries, 0x18c to 0x18f, reuse
     * activity_ stems: doi_activity_register is 0x18e while activity_register is 0xb8, and the two
     * values have no arithmetic link beyond their sort positions.
     */
    public static final int doi_activity_login_code = 0x7f0d018c;
    public static final int doi_activity_login_for_password = 0x7f0d018d;
    public static final int doi_activity_register = 0x7f0d018e;
    public static final int doi_activity_set_password = 0x7f0d018f;
    /**
     * download_status_lay (0x190) comes before dropdown_list_item (0x191) because, after the
     * shared d, o sorts below r. The doi_ names before it sort lower still, since i precedes w.
     */
    public static final int download_status_lay = 0x7f0d0190;
    public static final int dropdown_list_item = 0x7f0d0191;
    public static final int dropdownlist_popupwindow = 0x7f0d0192;
    public static final int dropdownlist_view = 0x7f0d0193;
    /**
     * The exo_ block has 11 entries, 0x194 to 0x19e (positions 404 to 414). exo_list_divider comes
     * first because l sorts below p, the letter that begins the exo_player and exo_styled entries'
     * differing parts.
     */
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
    /**
     * Opens 50 fragment_ entries, 0x1a2 to 0x1d3 (positions 418 to 467). fca_mini_msgbox and the
     * two foot_ names take 0x19f to 0x1a1 just before it, since c and o sort below r.
     */
    public static final int fragment_activetest_list = 0x7f0d01a2;
    public static final int fragment_activetest_new_list = 0x7f0d01a3;
    public static final int fragment_device_guide_first = 0x7f0d01a4;
    public static final int fragment_device_guide_second = 0x7f0d01a5;
    public static final int fragment_device_guide_third = 0x7f0d01a6;
    public static final int fragment_ecuinfo_list = 0x7f0d01a7;
    public static final int fragment_engine_home = 0x7f0d01a8;
    public static final int fragment_engine_menu = 0x7f0d01a9;
    public static final int fragment_engine_report = 0x7f0d01aa;
    public static final int fragment_engine_std = 0x7f0d01ab;
    public static final int fragment_engine_trouble = 0x7f0d01ac;
    public static final int fragment_faq = 0x7f0d01ad;
    public static final int fragment_fca = 0x7f0d01ae;
    public static final int fragment_feedback_log = 0x7f0d01af;
    public static final int fragment_filedialog = 0x7f0d01b0;
    public static final int fragment_freeze_list = 0x7f0d01b1;
    public static final int fragment_fuel_level = 0x7f0d01b2;
    public static final int fragment_gateway_hint_shop = 0x7f0d01b3;
    public static final int fragment_home = 0x7f0d01b4;
    public static final int fragment_input = 0x7f0d01b5;
    public static final int fragment_list_list = 0x7f0d01b6;
    public static final int fragment_livedata = 0x7f0d01b7;
    public static final int fragment_livedata_comb_graph = 0x7f0d01b8;
    public static final int fragment_livedata_graph = 0x7f0d01b9;
    public static final int fragment_livedata_multi_graph = 0x7f0d01ba;
    public static final int fragment_livedata_setting = 0x7f0d01bb;
    public static final int fragment_livedata_txt = 0x7f0d01bc;
    public static final int fragment_mall = 0x7f0d01bd;
    public static final int fragment_mall_car_motor = 0x7f0d01be;
    public static final int fragment_mall_order = 0x7f0d01bf;
    public static final int fragment_me = 0x7f0d01c0;
    public static final int fragment_me_gooloo = 0x7f0d01c1;
    public static final int fragment_menu_list = 0x7f0d01c2;
    /**
     * fragment_msgbox, fragment_msgbox_ds and fragment_msgbox_group take 0x1c3, 0x1c4 and 0x1c5:
     * the bare name first by the prefix rule, then _ds before _group because d precedes g.
     */
    public static final int fragment_msgbox = 0x7f0d01c3;
    public static final int fragment_msgbox_ds = 0x7f0d01c4;
    public static final int fragment_msgbox_group = 0x7f0d01c5;
    public static final int fragment_pdf_viewer = 0x7f0d01c6;
    public static final int fragment_report = 0x7f0d01c7;
    public static final int fragment_report_edit = 0x7f0d01c8;
    public static final int fragment_service = 0x7f0d01c9;
    public static final int fragment_soft_list = 0x7f0d01ca;
    public static final int fragment_system_list = 0x7f0d01cb;
    public static final int fragment_tdarts_arit_picture = 0x7f0d01cc;
    public static final int fragment_tdarts_frcoilreader = 0x7f0d01cd;
    public static final int fragment_tdarts_frequencydetection = 0x7f0d01ce;
    public static final int fragment_trouble_list = 0x7f0d01cf;
    public static final int fragment_vehicle_soft_manager = 0x7f0d01d0;
    public static final int fragment_vehicle_vin = 0x7f0d01d1;
    public static final int fragment_webview = 0x7f0d01d2;
    public static final int fragment_wheel_brow = 0x7f0d01d3;
    public static final int guide_diagnose = 0x7f0d01d4;
    public static final int guide_diagnose_exit = 0x7f0d01d5;
    public static final int guide_diagnose_menu = 0x7f0d01d6;
    public static final int help_item = 0x7f0d01d7;
    /**
     * The two ime_ names take 0x1d8 and 0x1d9 and sit ahead of every item_ name because m (0x6d)
     * sorts below t (0x74). help_item precedes them at 0x1d7, since h precedes i.
     */
    public static final int ime_base_split_test_activity = 0x7f0d01d8;
    public static final int ime_secondary_split_test_activity = 0x7f0d01d9;
    /**
     * Opens 172 item_ entries, 0x1da to 0x285 (positions 474 to 645), the second largest block
     * after activity_. item_activetest_new follows at 0x1db, while carpal_item_activetest_new is
     * 0x12a, 177 positions earlier.
     */
    public static final int item_activetest = 0x7f0d01da;
    public static final int item_activetest_new = 0x7f0d01db;
    public static final int item_ad_banner_image = 0x7f0d01dc;
    public static final int item_adas = 0x7f0d01dd;
    public static final int item_arti_picture = 0x7f0d01de;
    public static final int item_auto_vin_car = 0x7f0d01df;
    public static final int item_auto_vin_select = 0x7f0d01e0;
    /**
     * Follows item_auto_vin_select (0x1e0) and takes 0x1e1 because, after item_auto, the
     * underscore (0x5F) sorts below v (0x76). Names that differ only by a missing underscore are
     * kept apart by this rule, not placed next to each other by meaning.
     */
    public static final int item_autovin_history_two = 0x7f0d01e1;
    public static final int item_back_door = 0x7f0d01e2;
    public static final int item_banner_image = 0x7f0d01e3;
    public static final int item_bluetooth = 0x7f0d01e4;
    public static final int item_buy_vehicle = 0x7f0d01e5;
    public static final int item_call_history = 0x7f0d01e6;
    public static final int item_car_info = 0x7f0d01e7;
    public static final int item_car_info_content = 0x7f0d01e8;
    public static final int item_car_info_finish = 0x7f0d01e9;
    public static final int item_car_info_finish_content = 0x7f0d01ea;
    public static final int item_car_info_title = 0x7f0d01eb;
    public static final int item_car_manager = 0x7f0d01ec;
    public static final int item_car_select = 0x7f0d01ed;
    public static final int item_car_select_header = 0x7f0d01ee;
    public static final int item_car_select_pop = 0x7f0d01ef;
    public static final int item_car_title = 0x7f0d01f0;
    public static final int item_car_vci_select = 0x7f0d01f1;
    public static final int item_car_vin_history = 0x7f0d01f2;
    public static final int item_contact_us = 0x7f0d01f3;
    public static final int item_data_stream = 0x7f0d01f4;
    public static final int item_data_stream_play = 0x7f0d01f5;
    public static final int item_demo = 0x7f0d01f6;
    public static final int item_demo_subject = 0x7f0d01f7;
    public static final int item_diag_entry = 0x7f0d01f8;
    public static final int item_diagnostic_record = 0x7f0d01f9;
    public static final int item_dialog_car_brand = 0x7f0d01fa;
    public static final int item_discount_btn_list = 0x7f0d01fb;
    public static final int item_dtc_guide = 0x7f0d01fc;
    public static final int item_dtc_guide_detail = 0x7f0d01fd;
    public static final int item_ecuinfo = 0x7f0d01fe;
    public static final int item_edit_reply_bubble = 0x7f0d01ff;
    /**
     * Opens the nine item_edit_report_ entries at 0x200, position 512 = 2 × 256. The
     * item_hd_report_ family starts at 0x223 (position 547), and both sit between item_ecuinfo and
     * item_report_ purely by their second word.
     */
    public static final int item_edit_report_data_stream_item = 0x7f0d0200;
    public static final int item_edit_report_data_stream_title = 0x7f0d0201;
    public static final int item_edit_report_footer = 0x7f0d0202;
    public static final int item_edit_report_header = 0x7f0d0203;
    public static final int item_edit_report_other = 0x7f0d0204;
    public static final int item_edit_report_system_diagnosis = 0x7f0d0205;
    public static final int item_edit_report_system_diagnosis_two = 0x7f0d0206;
    public static final int item_edit_report_trouble_code_item = 0x7f0d0207;
    public static final int item_edit_report_trouble_code_title = 0x7f0d0208;
    public static final int item_engine_trouble = 0x7f0d0209;
    public static final int item_fab_container = 0x7f0d020a;
    public static final int item_faq = 0x7f0d020b;
    public static final int item_faq_sec = 0x7f0d020c;
    public static final int item_fault_code = 0x7f0d020d;
    public static final int item_fault_code_details = 0x7f0d020e;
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
    public static final int item_fragment_help = 0x7f0d021e;
    public static final int item_free_soft_list = 0x7f0d021f;
    public static final int item_freeze = 0x7f0d0220;
    public static final int item_graph_value = 0x7f0d0221;
    public static final int item_gtc_brand = 0x7f0d0222;
    public static final int item_hd_report_data_stream_item = 0x7f0d0223;
    public static final int item_hd_report_data_stream_title = 0x7f0d0224;
    public static final int item_hd_report_footer = 0x7f0d0225;
    public static final int item_hd_report_header = 0x7f0d0226;
    public static final int item_hd_report_other = 0x7f0d0227;
    public static final int item_hd_report_system_diagnosis = 0x7f0d0228;
    public static final int item_hd_report_system_diagnosis_two = 0x7f0d0229;
    public static final int item_hd_report_trouble_code_item = 0x7f0d022a;
    public static final int item_hd_report_trouble_code_title = 0x7f0d022b;
    public static final int item_head_show = 0x7f0d022c;
    public static final int item_historical_diagnosis = 0x7f0d022d;
    public static final int item_historical_diagnosis_child = 0x7f0d022e;
    public static final int item_home_car = 0x7f0d022f;
    public static final int item_home_viewpage = 0x7f0d0230;
    public static final int item_im_pre_check = 0x7f0d0231;
    public static final int item_input_select = 0x7f0d0232;
    public static final int item_just_string = 0x7f0d0233;
    public static final int item_language = 0x7f0d0234;
    public static final int item_list = 0x7f0d0235;
    public static final int item_list_item = 0x7f0d0236;
    public static final int item_livedata = 0x7f0d0237;
    public static final int item_livedata_chart = 0x7f0d0238;
    public static final int item_livedata_check = 0x7f0d0239;
    public static final int item_livedata_choose = 0x7f0d023a;
    public static final int item_livedata_dashboard = 0x7f0d023b;
    public static final int item_livedata_graph = 0x7f0d023c;
    public static final int item_maintainance = 0x7f0d023d;
    public static final int item_maintainance_details = 0x7f0d023e;
    public static final int item_mall_car_motor = 0x7f0d023f;
    public static final int item_mall_free_vehicle = 0x7f0d0240;
    public static final int item_mall_order = 0x7f0d0241;
    public static final int item_mall_pay_way = 0x7f0d0242;
    public static final int item_mall_recycleview = 0x7f0d0243;
    public static final int item_mall_shop_title = 0x7f0d0244;
    public static final int item_mall_subscribe = 0x7f0d0245;
    public static final int item_menu = 0x7f0d0246;
    public static final int item_menu_pop = 0x7f0d0247;
    public static final int item_message_list = 0x7f0d0248;
    public static final int item_message_loading_dialog = 0x7f0d0249;
    public static final int item_message_operation = 0x7f0d024a;
    public static final int item_model_query_pop = 0x7f0d024b;
    public static final int item_model_query_result = 0x7f0d024c;
    public static final int item_msgbox_ds = 0x7f0d024d;
    public static final int item_msgbox_ds_header = 0x7f0d024e;
    public static final int item_msgbox_group = 0x7f0d024f;
    public static final int item_ocr_scan_tab = 0x7f0d0250;
    public static final int item_only_text = 0x7f0d0251;
    /**
     * item_only_text (0x251) and item_only_text_left (0x252) are adjacent, and
     * carpal_item_only_text_left is 0x138. Code that needs the left variant has to name the exact
     * field; no offset from item_only_text reaches the carpal_ one.
     */
    public static final int item_only_text_left = 0x7f0d0252;
    public static final int item_part_menu = 0x7f0d0253;
    public static final int item_part_result = 0x7f0d0254;
    public static final int item_pdf_dynamic_table = 0x7f0d0255;
    public static final int item_pdf_page = 0x7f0d0256;
    public static final int item_pdf_static_table = 0x7f0d0257;
    public static final int item_pdf_viewer = 0x7f0d0258;
    public static final int item_performance_distance = 0x7f0d0259;
    public static final int item_performance_report = 0x7f0d025a;
    public static final int item_performance_report_result = 0x7f0d025b;
    public static final int item_performance_report_speed = 0x7f0d025c;
    public static final int item_performance_speed = 0x7f0d025d;
    public static final int item_recycler_view = 0x7f0d025e;
    /**
     * Four report families exist: carpal_item_report_ from 0x13a, item_edit_report_ from 0x200,
     * item_hd_report_ from 0x223 and item_report_ from 0x25f (position 607). Members with the same
     * tail, for example _trouble_code_item, hold four different values, one per family.
     */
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
    public static final int item_service_fragment = 0x7f0d026f;
    public static final int item_soft_download = 0x7f0d0270;
    public static final int item_soft_vehicle_management = 0x7f0d0271;
    public static final int item_system = 0x7f0d0272;
    public static final int item_system_report = 0x7f0d0273;
    public static final int item_tablayout_title = 0x7f0d0274;
    public static final int item_transfer_accept = 0x7f0d0275;
    public static final int item_transfer_choose_device = 0x7f0d0276;
    public static final int item_transfer_device_result = 0x7f0d0277;
    public static final int item_transfer_device_result_child = 0x7f0d0278;
    public static final int item_transfer_device_verify = 0x7f0d0279;
    public static final int item_trouble_light = 0x7f0d027a;
    public static final int item_trouble_new = 0x7f0d027b;
    public static final int item_tsb_technical_list = 0x7f0d027c;
    public static final int item_tsp_pop = 0x7f0d027d;
    public static final int item_vci_manager = 0x7f0d027e;
    public static final int item_vci_manager_child = 0x7f0d027f;
    public static final int item_vci_manager_two = 0x7f0d0280;
    public static final int item_vci_manager_two_child = 0x7f0d0281;
    public static final int item_vci_manager_two_free_vehicle = 0x7f0d0282;
    public static final int item_vehicle = 0x7f0d0283;
    public static final int item_vehicle_management = 0x7f0d0284;
    public static final int item_vin = 0x7f0d0285;
    /**
     * The five jpush_ entries take 0x286 to 0x28a. The six jz_ entries follow at 0x28b to 0x290,
     * because p sorts below z.
     */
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
    /**
     * lay_ names precede layout_ names because, after l-a-y, the underscore sorts below o.
     * lay_ocr_type_scan_hd_bottom (0x296) and layout_customer_view (0x298) are therefore separated
     * only by lay_scan_select_type at 0x297.
     */
    public static final int lay_ocr_loading_analysis_dialog = 0x7f0d0291;
    public static final int lay_ocr_type_barcode = 0x7f0d0292;
    public static final int lay_ocr_type_barcode_hd = 0x7f0d0293;
    public static final int lay_ocr_type_scan = 0x7f0d0294;
    public static final int lay_ocr_type_scan_hd = 0x7f0d0295;
    public static final int lay_ocr_type_scan_hd_bottom = 0x7f0d0296;
    public static final int lay_scan_select_type = 0x7f0d0297;
    /**
     * Opens 45 layout_ entries, 0x298 to 0x2c4 (positions 664 to 708). layout_inputbox inside it
     * is 0x2ac, while carpal_layout_inputbox is 0x14a, 354 positions earlier.
     */
    public static final int layout_customer_view = 0x7f0d0298;
    public static final int layout_dialog_common = 0x7f0d0299;
    public static final int layout_dialog_description = 0x7f0d029a;
    public static final int layout_dialog_firmware_updating = 0x7f0d029b;
    public static final int layout_dialog_guide = 0x7f0d029c;
    public static final int layout_dialog_head_show_note = 0x7f0d029d;
    public static final int layout_dialog_head_show_safety_tips = 0x7f0d029e;
    public static final int layout_dialog_live_data = 0x7f0d029f;
    public static final int layout_dialog_upgrad = 0x7f0d02a0;
    public static final int layout_dlc = 0x7f0d02a1;
    public static final int layout_edit_input_dialog = 0x7f0d02a2;
    public static final int layout_expand_edittext = 0x7f0d02a3;
    public static final int layout_fault_code_no_data = 0x7f0d02a4;
    public static final int layout_feedback_pop = 0x7f0d02a5;
    public static final int layout_feedback_success = 0x7f0d02a6;
    public static final int layout_feedback_success_hd = 0x7f0d02a7;
    public static final int layout_generate_qr_code = 0x7f0d02a8;
    public static final int layout_identity_item = 0x7f0d02a9;
    public static final int layout_image_list_pop = 0x7f0d02aa;
    public static final int layout_input_select_pop = 0x7f0d02ab;
    public static final int layout_inputbox = 0x7f0d02ac;
    public static final int layout_item_info = 0x7f0d02ad;
    public static final int layout_keyboard_preview = 0x7f0d02ae;
    public static final int layout_level = 0x7f0d02af;
    public static final int layout_mall_dialog_common = 0x7f0d02b0;
    public static final int layout_mall_dialog_common_close = 0x7f0d02b1;
    public static final int layout_mall_mine_item = 0x7f0d02b2;
    public static final int layout_mall_tab = 0x7f0d02b3;
    public static final int layout_mall_title_bar = 0x7f0d02b4;
    public static final int layout_model_query = 0x7f0d02b5;
    public static final int layout_pdf_table = 0x7f0d02b6;
    public static final int layout_pdf_watermark = 0x7f0d02b7;
    public static final int layout_pic_add_item = 0x7f0d02b8;
    public static final int layout_push_dialog = 0x7f0d02b9;
    public static final int layout_push_float = 0x7f0d02ba;
    public static final int layout_register_hint = 0x7f0d02bb;
    public static final int layout_register_pw_hint = 0x7f0d02bc;
    public static final int layout_selector_mileage = 0x7f0d02bd;
    public static final int layout_send_email = 0x7f0d02be;
    public static final int layout_testlight_program = 0x7f0d02bf;
    public static final int layout_thrid_login = 0x7f0d02c0;
    public static final int layout_thrid_login_out = 0x7f0d02c1;
    public static final int layout_toast = 0x7f0d02c2;
    public static final int layout_tsp = 0x7f0d02c3;
    public static final int layout_vin_history_pop = 0x7f0d02c4;
    /**
     * The six lib_ entries take 0x2c5 to 0x2ca, between layout_vin_history_pop (0x2c4) and the
     * first lms_ name (0x2cb). i sorts below m, and layout_ sorts below lib_ because a precedes i.
     */
    public static final int lib_activity_bluetooth_upgrade = 0x7f0d02c5;
    public static final int lib_activity_bluetooth_upgrade_diagnosis = 0x7f0d02c6;
    public static final int lib_activity_bluetooth_upgrade_hd = 0x7f0d02c7;
    public static final int lib_activity_firmware_upgrade = 0x7f0d02c8;
    public static final int lib_activity_firmware_upgrade_hd = 0x7f0d02c9;
    public static final int lib_activity_firmware_upgrade_success = 0x7f0d02ca;
    /**
     * Opens 26 lms_ entries, 0x2cb to 0x2e4 (positions 715 to 740). The stems match names in other
     * blocks, such as lms_dialog_loading at 0x2dc against dialog_loading at 0x17e, but the values
     * are independent.
     */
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
    /**
     * The double underscore places this name at 0x2df, ahead of lms_item_account (0x2e0): after
     * lms_item_, the second underscore (0x5F) sorts below a (0x61).
     */
    public static final int lms_item__feedback_frag_photo_preview = 0x7f0d02df;
    public static final int lms_item_account = 0x7f0d02e0;
    public static final int lms_item_history_account = 0x7f0d02e1;
    public static final int lms_new_dialog_loading = 0x7f0d02e2;
    public static final int lms_title = 0x7f0d02e3;
    public static final int lms_title_ad800 = 0x7f0d02e4;
    /**
     * m3_ comes before material_ because the digit 3 (0x33) sorts below every letter. Its five
     * entries take 0x2e5 to 0x2e9.
     */
    public static final int m3_alert_dialog = 0x7f0d02e5;
    public static final int m3_alert_dialog_actions = 0x7f0d02e6;
    public static final int m3_alert_dialog_title = 0x7f0d02e7;
    /**
     * m3_auto_complete_simple_item is 0x2e8 and mtrl_auto_complete_simple_item is 0x302, 26
     * positions later. Likewise m3_alert_dialog (0x2e5) and mtrl_alert_dialog (0x2fc) are distinct
     * despite identical tails.
     */
    public static final int m3_auto_complete_simple_item = 0x7f0d02e8;
    public static final int m3_side_sheet_dialog = 0x7f0d02e9;
    /**
     * The material_ block holds 14 entries, 0x2ea to 0x2f7 (positions 746 to 759). It sorts after
     * m3_ because the letter a follows the digit.
     */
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
    public static final int message_operation_bottom_sheet = 0x7f0d02f8;
    public static final int message_setting_item = 0x7f0d02f9;
    public static final int mobilisten_item_message_action = 0x7f0d02fa;
    public static final int mobilisten_message_actions_list = 0x7f0d02fb;
    /**
     * Opens 32 mtrl_ entries, 0x2fc to 0x31b (positions 764 to 795). message_ and mobilisten_ take
     * 0x2f8 to 0x2fb before it, since e and o sort below t.
     */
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
    /**
     * The 15 notification_ entries run 0x31c to 0x32a (positions 796 to 810). part_error_tip_lay
     * follows at 0x32b because p follows n.
     */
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
    public static final int part_error_tip_lay = 0x7f0d032b;
    public static final int photo_preview_dialog_frag = 0x7f0d032c;
    /**
     * The 12 popup_ entries take 0x32d to 0x338. popupwindow_account_type and
     * popupwindow_support_online follow at 0x339 and 0x33a, because after popup the underscore
     * sorts below w.
     */
    public static final int popup_autonvin_history = 0x7f0d032d;
    public static final int popup_fault_code = 0x7f0d032e;
    public static final int popup_fca_region = 0x7f0d032f;
    public static final int popup_free_soft_guide = 0x7f0d0330;
    public static final int popup_list_share_button = 0x7f0d0331;
    public static final int popup_live_data_unit_setting = 0x7f0d0332;
    public static final int popup_menu = 0x7f0d0333;
    public static final int popup_order_help = 0x7f0d0334;
    public static final int popup_transfer_help = 0x7f0d0335;
    public static final int popup_trouble_ai_hint = 0x7f0d0336;
    public static final int popup_trouble_item_status_more = 0x7f0d0337;
    public static final int popup_trouble_level = 0x7f0d0338;
    public static final int popupwindow_account_type = 0x7f0d0339;
    public static final int popupwindow_support_online = 0x7f0d033a;
    /**
     * The four pwk_ entries take 0x33b to 0x33e. They follow popupwindow_ because w sorts above o.
     */
    public static final int pwk_input_btn_view = 0x7f0d033b;
    public static final int pwk_input_view = 0x7f0d033c;
    public static final int pwk_menu_view = 0x7f0d033d;
    public static final int pwk_pop_lay = 0x7f0d033e;
    public static final int salesiq_center_image_message_action_view = 0x7f0d033f;
    public static final int scankit_dialog_custom = 0x7f0d0340;
    public static final int scankit_dialog_layout = 0x7f0d0341;
    public static final int scankit_layout = 0x7f0d0342;
    public static final int scankit_title_landscape = 0x7f0d0343;
    public static final int scankit_zxl_capture = 0x7f0d0344;
    public static final int scankit_zxl_capture_customed = 0x7f0d0345;
    public static final int scankit_zxl_capture_new = 0x7f0d0346;
    /**
     * select_dialog_item_material is 0x347, position 839, while abc_select_dialog_material is
     * 0x2b, position 43. They are 796 positions apart, and sharing words gives no hint of either
     * value.
     */
    public static final int select_dialog_item_material = 0x7f0d0347;
    public static final int select_dialog_multichoice_material = 0x7f0d0348;
    public static final int select_dialog_singlechoice_material = 0x7f0d0349;
    /**
     * Opens 102 siq_ entries, 0x34a to 0x3af (positions 842 to 943), the third largest block. Its
     * internal order follows the same character comparison as the rest of the list.
     */
    public static final int siq_activity_articles = 0x7f0d034a;
    public static final int siq_activity_salesiq = 0x7f0d034b;
    /**
     * Sorts after the other two siq_activity_ names and takes 0x34c: after siq_activ the next
     * letters are i (0x69) in those names and t (0x74) here. The name is used exactly as spelled,
     * and the spelling alone decides its slot.
     */
    public static final int siq_activty_viewbotcardimage = 0x7f0d034c;
    public static final int siq_alert_dialog = 0x7f0d034d;
    public static final int siq_bottomsheet_dialog_dept = 0x7f0d034e;
    public static final int siq_bottomsheet_feedback = 0x7f0d034f;
    public static final int siq_bottomsheet_message_faillure = 0x7f0d0350;
    public static final int siq_chat_image_preview = 0x7f0d0351;
    public static final int siq_dialog_dropdown = 0x7f0d0352;
    public static final int siq_dialog_fragment_calender = 0x7f0d0353;
    public static final int siq_dialog_fragment_location = 0x7f0d0354;
    public static final int siq_dialog_fragment_timeslot = 0x7f0d0355;
    public static final int siq_dialog_layout = 0x7f0d0356;
    public static final int siq_dialog_phone_countries = 0x7f0d0357;
    public static final int siq_dialog_textview = 0x7f0d0358;
    public static final int siq_drag_to_dismiss_scrim_view = 0x7f0d0359;
    public static final int siq_drag_to_dismiss_view = 0x7f0d035a;
    public static final int siq_dropdown_item_chipview = 0x7f0d035b;
    public static final int siq_fragment_article_base = 0x7f0d035c;
    public static final int siq_fragment_article_category = 0x7f0d035d;
    public static final int siq_fragment_article_info = 0x7f0d035e;
    public static final int siq_fragment_articles_list = 0x7f0d035f;
    public static final int siq_fragment_chat = 0x7f0d0360;
    public static final int siq_fragment_conversation = 0x7f0d0361;
    public static final int siq_fragment_conversations_base = 0x7f0d0362;
    public static final int siq_fragment_prechat_form = 0x7f0d0363;
    public static final int siq_fragment_timezone_picker = 0x7f0d0364;
    public static final int siq_image_preview = 0x7f0d0365;
    public static final int siq_image_preview_bottom = 0x7f0d0366;
    public static final int siq_input_alert_dialog = 0x7f0d0367;
    public static final int siq_item_article = 0x7f0d0368;
    public static final int siq_item_article_category = 0x7f0d0369;
    public static final int siq_item_article_departments = 0x7f0d036a;
    public static final int siq_item_attachment_dialog = 0x7f0d036b;
    public static final int siq_item_base_message = 0x7f0d036c;
    public static final int siq_item_bot_skip = 0x7f0d036d;
    public static final int siq_item_bot_suggestions = 0x7f0d036e;
    public static final int siq_item_conversation = 0x7f0d036f;
    public static final int siq_item_countries = 0x7f0d0370;
    public static final int siq_item_dept_selection = 0x7f0d0371;
    public static final int siq_item_dropdown = 0x7f0d0372;
    public static final int siq_item_form_campaign = 0x7f0d0373;
    public static final int siq_item_form_dept = 0x7f0d0374;
    public static final int siq_item_form_email = 0x7f0d0375;
    public static final int siq_item_form_msg = 0x7f0d0376;
    public static final int siq_item_form_name = 0x7f0d0377;
    public static final int siq_item_form_phone = 0x7f0d0378;
    public static final int siq_item_innerview_mutiple_product = 0x7f0d0379;
    public static final int siq_item_location_suggestion = 0x7f0d037a;
    public static final int siq_item_message_bot_file_upload = 0x7f0d037b;
    public static final int siq_item_message_text = 0x7f0d037c;
    public static final int siq_item_message_text_merge_layout = 0x7f0d037d;
    public static final int siq_item_message_text_merge_layout_alternative = 0x7f0d037e;
    public static final int siq_item_message_text_with_reply = 0x7f0d037f;
    public static final int siq_item_message_text_with_status = 0x7f0d0380;
    public static final int siq_item_message_text_with_status_merge_layout = 0x7f0d0381;
    public static final int siq_item_msg_att = 0x7f0d0382;
    public static final int siq_item_msg_audio = 0x7f0d0383;
    public static final int siq_item_msg_feedback = 0x7f0d0384;
    public static final int siq_item_msg_img = 0x7f0d0385;
    public static final int siq_item_msg_info = 0x7f0d0386;
    public static final int siq_item_msg_location = 0x7f0d0387;
    public static final int siq_item_msg_requestlog = 0x7f0d0388;
    public static final int siq_item_msg_resource_sharing = 0x7f0d0389;
    public static final int siq_item_msg_widget_articles = 0x7f0d038a;
    public static final int siq_item_msg_widget_calendar = 0x7f0d038b;
    public static final int siq_item_msg_widget_dropdown = 0x7f0d038c;
    public static final int siq_item_msg_widget_happiness_rating = 0x7f0d038d;
    public static final int siq_item_msg_widget_image = 0x7f0d038e;
    public static final int siq_item_msg_widget_input_email = 0x7f0d038f;
    public static final int siq_item_msg_widget_input_name = 0x7f0d0390;
    public static final int siq_item_msg_widget_input_password = 0x7f0d0391;
    public static final int siq_item_msg_widget_input_phone = 0x7f0d0392;
    public static final int siq_item_msg_widget_input_url = 0x7f0d0393;
    public static final int siq_item_msg_widget_like_rating = 0x7f0d0394;
    public static final int siq_item_msg_widget_links = 0x7f0d0395;
    public static final int siq_item_msg_widget_location = 0x7f0d0396;
    public static final int siq_item_msg_widget_multiple_product = 0x7f0d0397;
    public static final int siq_item_msg_widget_phrases = 0x7f0d0398;
    public static final int siq_item_msg_widget_selection = 0x7f0d0399;
    public static final int siq_item_msg_widget_single_product = 0x7f0d039a;
    public static final int siq_item_msg_widget_slider = 0x7f0d039b;
    public static final int siq_item_msg_widget_star_rating = 0x7f0d039c;
    public static final int siq_item_msg_widget_timeslot = 0x7f0d039d;
    public static final int siq_item_replied_message = 0x7f0d039e;
    public static final int siq_item_salesiq_tab = 0x7f0d039f;
    public static final int siq_item_timeslot = 0x7f0d03a0;
    public static final int siq_item_timeslot_times = 0x7f0d03a1;
    public static final int siq_item_timezone = 0x7f0d03a2;
    /**
     * siq_item_typing_style0 and siq_item_typing_style1 take 0x3a3 and 0x3a4, because the digit 0
     * sorts below 1. A digit compares by its character code, so a later style10 would sort between
     * these two rather than after them.
     */
    public static final int siq_item_typing_style0 = 0x7f0d03a3;
    public static final int siq_item_typing_style1 = 0x7f0d03a4;
    public static final int siq_launcher = 0x7f0d03a5;
    public static final int siq_launcher_alias = 0x7f0d03a6;
    public static final int siq_layout_launcher = 0x7f0d03a7;
    public static final int siq_loading_view_holder = 0x7f0d03a8;
    public static final int siq_message_load_more_view_holder = 0x7f0d03a9;
    public static final int siq_resource_item_header = 0x7f0d03aa;
    public static final int siq_screenshot = 0x7f0d03ab;
    public static final int siq_widget_actions_item = 0x7f0d03ac;
    public static final int siq_widget_articles_item = 0x7f0d03ad;
    public static final int siq_widget_images_item = 0x7f0d03ae;
    public static final int siq_widget_links_item = 0x7f0d03af;
    public static final int slidebox_textview = 0x7f0d03b0;
    public static final int srl_classics_footer = 0x7f0d03b1;
    public static final int srl_classics_header = 0x7f0d03b2;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d03b3;
    public static final int tableview_calibration_parameter = 0x7f0d03b4;
    /**
     * title (0x3b5), title_bar (0x3b6), title_diag (0x3b7), title_diag2 (0x3b8), title_feedback
     * (0x3b9) and title_login_or_register (0x3ba) show the prefix rule in sequence. title_diag2
     * sits before title_feedback because, after title_, d sorts below f.
     */
    public static final int title = 0x7f0d03b5;
    public static final int title_bar = 0x7f0d03b6;
    public static final int title_diag = 0x7f0d03b7;
    public static final int title_diag2 = 0x7f0d03b8;
    public static final int title_feedback = 0x7f0d03b9;
    public static final int title_login_or_register = 0x7f0d03ba;
    /**
     * The seven ucrop_ entries take 0x3bb to 0x3c1 (positions 955 to 961). ui_car_type_lay follows
     * at 0x3c2, because c sorts below i.
     */
    public static final int ucrop_activity_photobox = 0x7f0d03bb;
    public static final int ucrop_aspect_ratio = 0x7f0d03bc;
    public static final int ucrop_controls = 0x7f0d03bd;
    public static final int ucrop_fragment_photobox = 0x7f0d03be;
    public static final int ucrop_layout_rotate_wheel = 0x7f0d03bf;
    public static final int ucrop_layout_scale_wheel = 0x7f0d03c0;
    public static final int ucrop_view = 0x7f0d03c1;
    public static final int ui_car_type_lay = 0x7f0d03c2;
    public static final int unit_pop = 0x7f0d03c3;
    public static final int utils_toast_view = 0x7f0d03c4;
    public static final int vap_lay = 0x7f0d03c5;
    public static final int vci_dialog_classic = 0x7f0d03c6;
    /**
     * The eight video_ entries take 0x3c7 to 0x3ce. view_mine_item follows at 0x3cf, because after
     * v-i the letter d sorts below e.
     */
    public static final int video_brightness = 0x7f0d03c7;
    public static final int video_layout_ad = 0x7f0d03c8;
    public static final int video_layout_custom = 0x7f0d03c9;
    public static final int video_layout_normal = 0x7f0d03ca;
    public static final int video_layout_sample_ad = 0x7f0d03cb;
    public static final int video_layout_standard = 0x7f0d03cc;
    public static final int video_progress_dialog = 0x7f0d03cd;
    public static final int video_volume_dialog = 0x7f0d03ce;
    public static final int view_mine_item = 0x7f0d03cf;
    public static final int view_my_gsy_video_player = 0x7f0d03d0;
    public static final int view_setting_item = 0x7f0d03d1;
    public static final int view_upgrade_progress = 0x7f0d03d2;
    public static final int vin_tips_popup = 0x7f0d03d3;
    /**
     * The three widget_pns_ names take 0x3d4 to 0x3d6, and widget_report_adas_result_table closes
     * the list. p sorts below r, so the pns names come first.
     */
    public static final int widget_pns_action_bar = 0x7f0d03d4;
    public static final int widget_pns_optional_viewgroup = 0x7f0d03d5;
    public static final int widget_pns_protocol = 0x7f0d03d6;
    /**
     * Final value: 0x7f0d03d7 = base + 983 (3 × 256 + 13 × 16 + 7), or 2131559383 in decimal, for
     * the 984th entry. Every field therefore lies in 0x7f0d0000..0x7f0d03d7, all positive and
     * below Integer.MAX_VALUE (2147483647). Comparing them as signed ints orders them exactly as
     * their names are ordered.
     */
    public static final int widget_report_adas_result_table = 0x7f0d03d7;

    /**
     * Private and empty, so nothing outside the class can create an instance. Since no instance
     * can exist, all access to the constants goes through the class name.
     */
    private R$layout() {
    }
}
