/*
 * Maps each layout resource name to a fixed int identifier that callers pass to layout inflation
 * or content-view calls. Every value has the same upper sixteen bits, 0x7f0d. Only the low sixteen
 * bits differ, and they rise in step with the alphabetical order of the field names. The class
 * keeps no state and needs no call order: it only holds constants, and its private constructor
 * keeps it from ever being instantiated.
 */
package com.dorritro.framework.module;

/**
 * Each field is a static final int set from a literal, so each is a constant expression that javac
 * copies into every class that reads it. A value changed here therefore reaches a caller only once
 * that caller is recompiled. The values must agree with the resource table packaged with the app,
 * or an inflate call will pick up another layout or throw Resources.NotFoundException.
 */
public final class R$layout {
  /**
   * Lowest id in the class, with low half 0x0000; as a decimal int 0x7f0d0000 is 2131558400, below
   * Integer.MAX_VALUE of 2147483647, so every id here is positive.
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  /**
   * One above its plain sibling (0x0001 versus 0x0000); the two are independent layouts, and a
   * caller picks one by naming its field, since nothing here ties them together.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  /**
   * The underscore-prefixed entries run without a break from 0x0000 to 0x0010, seventeen
   * consecutive values, ending at the _position entry below.
   */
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

  /**
   * These names sort after the underscore-prefixed ones because '_' is 0x5F in ASCII and 'a' is
   * 0x61, and the numbering carries straight on from 0x0010 to 0x0011 instead of restarting for a
   * new prefix.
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

  /**
   * A name that is a prefix of another sorts first, so this field gets 0x0026 and the longer
   * _overlay_action_mode name takes the next value, 0x0027.
   */
  public static final int abc_screen_simple = 0x7f0d0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;

  public static final int abc_screen_toolbar = 0x7f0d0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;

  public static final int abc_search_view = 0x7f0d002a;

  public static final int abc_select_dialog_material = 0x7f0d002b;

  public static final int abc_tooltip = 0x7f0d002c;

  /**
   * Values skip here: the previous field is 0x002c and this one is 0x0038, a gap of twelve, so
   * code must not compute one layout id by adding an offset to another or assume the ids fill a
   * range.
   */
  public static final int activity_agree_privacy = 0x7f0d0038;

  public static final int activity_backup_code = 0x7f0d003a;

  public static final int activity_bind_email = 0x7f0d0040;

  /**
   * Suffixed variants get separate ids, here 0x0041 beside 0x0040 for the unsuffixed name; which
   * of the two is inflated is decided where the id is passed, not in this table.
   */
  public static final int activity_bind_email_hd = 0x7f0d0041;

  public static final int activity_camera = 0x7f0d0044;

  public static final int activity_clip_image = 0x7f0d0049;

  public static final int activity_custom_web = 0x7f0d004c;

  public static final int activity_del_user_for_hd = 0x7f0d0050;

  /**
   * The email-code layouts hold three adjacent values, 0x0061, 0x0062 and 0x0063, reached after a
   * jump of seventeen from 0x0050 on the previous field.
   */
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

  /**
   * Another jump, from 0x0079 to 0x0086, thirteen apart; within a run of related names the step is
   * one, but nothing guarantees that across runs.
   */
  public static final int activity_image_list = 0x7f0d0086;

  public static final int activity_image_select = 0x7f0d0087;

  public static final int activity_input_phone = 0x7f0d0089;

  public static final int activity_input_phone_hd = 0x7f0d008a;

  /**
   * Because every value is a constant expression, any of these fields can serve as a case label in
   * a switch on a layout id; duplicate labels would not compile, and none arise, since the values
   * only increase down the class.
   */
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

  public static final int activity_pdf_viewer = 0x7f0d00b1;

  public static final int activity_pdfcreator = 0x7f0d00b2;

  public static final int activity_preview = 0x7f0d00b7;

  /**
   * Six register layouts take consecutive values 0x00b8 to 0x00bd, with the bare name first
   * because it is a prefix of the others, and register_for_pad before register_forgotpassword
   * because '_' sorts before 'g'.
   */
  public static final int activity_register = 0x7f0d00b8;

  public static final int activity_register_code = 0x7f0d00b9;

  public static final int activity_register_for_ad800 = 0x7f0d00ba;

  public static final int activity_register_for_china_hd = 0x7f0d00bb;

  public static final int activity_register_for_pad = 0x7f0d00bc;

  public static final int activity_register_forgotpassword = 0x7f0d00bd;

  public static final int activity_revoke_privacy_authorization = 0x7f0d00bf;

  /**
   * The secondary-verification layouts occupy 0x00c2 through 0x00c6; their suffixes sort as text,
   * so _first, _help, _second and _third come in alphabetical order rather than step order.
   */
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

  public static final int activity_webview_ad800 = 0x7f0d00e0;

  /**
   * After the webview entry at 0x00e0, the values resume at 0x00e3, and the three adapter_ names
   * take 0x00e3, 0x00e4 and 0x00e5 in turn.
   */
  public static final int adapter_camera = 0x7f0d00e3;

  public static final int adapter_folder = 0x7f0d00e4;

  public static final int adapter_images_item = 0x7f0d00e5;

  /**
   * A gap of twenty-three separates 0x00e5 from this value, 0x00fc, and the next name with the
   * same prefix follows at 0x00fd.
   */
  public static final int authsdk_dialog_layout = 0x7f0d00fc;

  public static final int authsdk_loading_dialog_layout = 0x7f0d00fd;

  public static final int base_empty = 0x7f0d00fe;

  public static final int base_empty_hd = 0x7f0d00ff;

  /**
   * From 0x0104, the next field, custom_dialog, lands at 0x0151, seventy-seven further on, one of
   * the widest jumps in the class.
   */
  public static final int brvah_quick_view_load_more = 0x7f0d0104;

  public static final int custom_dialog = 0x7f0d0151;

  public static final int custom_full_port = 0x7f0d0152;

  /**
   * The design_ entries run unbroken from 0x0155 to 0x0163, fifteen values, one per field below.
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

  /**
   * Paired entries such as this one and the _hd name below differ by exactly one (0x0167, 0x0168),
   * because the suffix sorts directly after the bare name.
   */
  public static final int dialog_agree_privacy = 0x7f0d0167;

  public static final int dialog_agree_privacy_hd = 0x7f0d0168;

  public static final int dialog_bottom_examples = 0x7f0d016a;

  public static final int dialog_bottom_identity = 0x7f0d016b;

  public static final int dialog_bottom_picker = 0x7f0d016c;

  public static final int dialog_bottom_picker_hd = 0x7f0d016d;

  /**
   * Three layouts end in dialog_classic: this one (0x0172), lms_dialog_classic (0x02d9) and
   * vci_dialog_classic (0x03c6). Each is its own resource, and passing the wrong field inflates
   * another layout without any error.
   */
  public static final int dialog_classic = 0x7f0d0172;

  public static final int dialog_classic_hd = 0x7f0d0173;

  public static final int dialog_code_help = 0x7f0d0174;

  public static final int dialog_comment = 0x7f0d0175;

  public static final int dialog_comment_hd = 0x7f0d0176;

  public static final int dialog_loading = 0x7f0d017e;

  public static final int dialog_tip = 0x7f0d0187;

  public static final int dialog_update_lms = 0x7f0d018a;

  /**
   * The doi_ names take 0x018c to 0x018f; their unprefixed counterparts, such as
   * activity_login_code at 0x008e, are separate ids.
   */
  public static final int doi_activity_login_code = 0x7f0d018c;

  public static final int doi_activity_login_for_password = 0x7f0d018d;

  public static final int doi_activity_register = 0x7f0d018e;

  public static final int doi_activity_set_password = 0x7f0d018f;

  /**
   * The exo_ entries run from 0x0194 to 0x019e, eleven consecutive values.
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

  public static final int foot_feedback_log_detail = 0x7f0d01a0;

  public static final int foot_feedback_log_detail_hd = 0x7f0d01a1;

  /**
   * Forty steps separate this field from the next, 0x01af to 0x01d7.
   */
  public static final int fragment_feedback_log = 0x7f0d01af;

  public static final int help_item = 0x7f0d01d7;

  /**
   * The item_feedback_ rows take 0x020f to 0x021c, fourteen values. An _hd variant sits right
   * after its bare name except where a longer name sorts between them: _zip_log_child and its _hd
   * variant (0x021a, 0x021b) fall between _zip_log (0x0219) and _zip_log_hd (0x021c).
   */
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

  /**
   * A jump of fifty-eight leads to 0x0256, and item_pdf_viewer at 0x0258 then skips 0x0257, so
   * even two neighbouring fields need not be one apart.
   */
  public static final int item_pdf_page = 0x7f0d0256;

  public static final int item_pdf_viewer = 0x7f0d0258;

  /**
   * Forty-six above the previous 0x0258, and the jpush_ names then run from 0x0286 to 0x028a.
   */
  public static final int jpush_banner = 0x7f0d0286;

  public static final int jpush_full = 0x7f0d0287;

  public static final int jpush_interstitial = 0x7f0d0288;

  public static final int jpush_popwin_layout = 0x7f0d0289;

  public static final int jpush_webview_layout = 0x7f0d028a;

  /**
   * The jz_ names follow straight on at 0x028b to 0x0290, with no break after the previous run.
   */
  public static final int jz_dialog_brightness = 0x7f0d028b;

  public static final int jz_dialog_progress = 0x7f0d028c;

  public static final int jz_dialog_volume = 0x7f0d028d;

  public static final int jz_layout_clarity = 0x7f0d028e;

  public static final int jz_layout_clarity_item = 0x7f0d028f;

  public static final int jz_layout_std = 0x7f0d0290;

  /**
   * The layout_ fields are sorted but not dense: between 0x0299 and 0x02c2 the values skip several
   * times, landing on 0x02a3, 0x02a6, 0x02a9, 0x02ad and 0x02bb.
   */
  public static final int layout_dialog_common = 0x7f0d0299;

  public static final int layout_expand_edittext = 0x7f0d02a3;

  public static final int layout_feedback_success = 0x7f0d02a6;

  public static final int layout_feedback_success_hd = 0x7f0d02a7;

  public static final int layout_identity_item = 0x7f0d02a9;

  public static final int layout_image_list_pop = 0x7f0d02aa;

  public static final int layout_item_info = 0x7f0d02ad;

  public static final int layout_register_hint = 0x7f0d02bb;

  public static final int layout_register_pw_hint = 0x7f0d02bc;

  public static final int layout_thrid_login = 0x7f0d02c0;

  public static final int layout_thrid_login_out = 0x7f0d02c1;

  public static final int layout_toast = 0x7f0d02c2;

  /**
   * From here through m3_auto_complete_simple_item the values run without a break, 0x02cb to
   * 0x02e8, thirty in all, crossing from the lms_ names into the m3_ ones.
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
   * Sorts before lms_item_account because the second underscore (0x5F) precedes 'a' (0x61), which
   * is why it holds 0x02df and the account item holds 0x02e0.
   */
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

  /**
   * The value 0x02e9 is skipped between the last m3_ field and this one; the material_ names then
   * run from 0x02ea to 0x02f7.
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

  /**
   * The mtrl_ entries span 0x02fc to 0x0319 without a break, thirty values, after a step of five
   * from 0x02f7.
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

  /**
   * The notification layouts take 0x031c to 0x032a, fifteen consecutive values, after a step of
   * three from 0x0319.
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

  /**
   * This field (0x032c) and popupwindow_account_type (0x0339) are thirteen apart even though they
   * sort next to each other.
   */
  public static final int photo_preview_dialog_frag = 0x7f0d032c;

  public static final int popupwindow_account_type = 0x7f0d0339;

  /**
   * The three select_dialog_ names sit at 0x0347, 0x0348 and 0x0349, after which the values leap
   * one hundred and four to 0x03b1.
   */
  public static final int select_dialog_item_material = 0x7f0d0347;

  public static final int select_dialog_multichoice_material = 0x7f0d0348;

  public static final int select_dialog_singlechoice_material = 0x7f0d0349;

  public static final int srl_classics_footer = 0x7f0d03b1;

  public static final int srl_classics_header = 0x7f0d03b2;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d03b3;

  /**
   * The title_ names skip as well: 0x03b3 before, 0x03b7 here, then 0x03b9 and 0x03ba.
   */
  public static final int title_diag = 0x7f0d03b7;

  public static final int title_feedback = 0x7f0d03b9;

  public static final int title_login_or_register = 0x7f0d03ba;

  /**
   * The ucrop_ names take seven consecutive values, 0x03bb to 0x03c1. The menu field in the
   * sibling class shares the prefix but has a different upper half, 0x7f0f rather than 0x7f0d.
   */
  public static final int ucrop_activity_photobox = 0x7f0d03bb;

  public static final int ucrop_aspect_ratio = 0x7f0d03bc;

  public static final int ucrop_controls = 0x7f0d03bd;

  public static final int ucrop_fragment_photobox = 0x7f0d03be;

  public static final int ucrop_layout_rotate_wheel = 0x7f0d03bf;

  public static final int ucrop_layout_scale_wheel = 0x7f0d03c0;

  public static final int ucrop_view = 0x7f0d03c1;

  /**
   * Resumes at 0x03c4 after a step of three from ucrop_view at 0x03c1; this layout and
   * layout_toast (0x02c2) are separate resources.
   */
  public static final int utils_toast_view = 0x7f0d03c4;

  public static final int vci_dialog_classic = 0x7f0d03c6;

  /**
   * The video_ names run from 0x03c7 to 0x03ce, eight values directly after vci_dialog_classic at
   * 0x03c6.
   */
  public static final int video_brightness = 0x7f0d03c7;

  public static final int video_layout_ad = 0x7f0d03c8;

  public static final int video_layout_custom = 0x7f0d03c9;

  public static final int video_layout_normal = 0x7f0d03ca;

  public static final int video_layout_sample_ad = 0x7f0d03cb;

  public static final int video_layout_standard = 0x7f0d03cc;

  public static final int video_progress_dialog = 0x7f0d03cd;

  public static final int video_volume_dialog = 0x7f0d03ce;

  /**
   * Near the end the values step by two: 0x03d0 here, 0x03d2 next, then 0x03d4.
   */
  public static final int view_my_gsy_video_player = 0x7f0d03d0;

  public static final int view_upgrade_progress = 0x7f0d03d2;

  public static final int widget_pns_action_bar = 0x7f0d03d4;

  public static final int widget_pns_optional_viewgroup = 0x7f0d03d5;

  /**
   * Highest id in the class, 0x7f0d03d6, decimal 2131559382; its low half, 982, bounds every entry
   * in this class.
   */
  public static final int widget_pns_protocol = 0x7f0d03d6;

  /**
   * Private and empty, so the class is never instantiated; every field is read through the class
   * name.
   */
  private R$layout() {
  }
}
