/*
 * Gives each layout resource a Java name bound to the int ID that identifies it in the app's
 * compiled resources, so code can pass a layout by name rather than by raw number. Every member is
 * a public static final int with the same lint annotation, the names are listed in ascending order
 * and the values rise strictly with them. The class keeps no other state and declares no methods,
 * and its private constructor leaves the static fields as the only way to use it. As compile-time
 * constants, the values are copied into calling code when that code is compiled.
 */
package com.dorritro.presenter.module;

import androidx.annotation.LayoutRes;

/**
 * Final and given only a private constructor, so it can be neither subclassed nor instantiated;
 * callers read fields as R$layout.name. The dollar sign is an ordinary Java identifier character
 * here, so this is a top-level class with that exact name, not a nested one, and any import or
 * reference must spell it as R$layout.
 */
public final class R$layout {
  @LayoutRes
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  /**
   * Each value follows the Android resource ID form of one package byte, one type byte and a
   * 16-bit entry index: 0x7f0d0001 splits into package 0x7f, type 0x0d and entry 1. Every constant
   * in this class shares type byte 0x0d, while the menu class declares 0x0f, so a layout ID here
   * and the menu ID there can never be equal.
   */
  @LayoutRes
  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  /**
   * As a decimal int, 0x7f0d0000 is 127 × 16777216 + 13 × 65536 = 2131558400, and this entry,
   * 0x7f0d0002, is 2131558402. The top byte 0x7f is below 0x80, so the sign bit is clear and every
   * value in the class is a positive int; a check such as id > 0 holds for all of them.
   */
  @LayoutRes
  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  @LayoutRes
  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  @LayoutRes
  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  @LayoutRes
  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  @LayoutRes
  public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;

  @LayoutRes
  public static final int _xpopup_center_impl_confirm = 0x7f0d0007;

  @LayoutRes
  public static final int _xpopup_center_impl_list = 0x7f0d0008;

  @LayoutRes
  public static final int _xpopup_center_impl_loading = 0x7f0d0009;

  @LayoutRes
  public static final int _xpopup_center_popup_view = 0x7f0d000a;

  @LayoutRes
  public static final int _xpopup_divider = 0x7f0d000b;

  @LayoutRes
  public static final int _xpopup_drawer_popup_view = 0x7f0d000c;

  @LayoutRes
  public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;

  @LayoutRes
  public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;

  @LayoutRes
  public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;

  /**
   * Names here follow ASCII order, and '_' (0x5F) sorts before 'a' (0x61), so the 17 names
   * beginning with an underscore come first and hold entries 0 through 0x10 (16), immediately
   * ahead of the abc_ names that start at 0x11.
   */
  @LayoutRes
  public static final int _xpopup_position_popup_view = 0x7f0d0010;

  @LayoutRes
  public static final int abc_action_bar_title_item = 0x7f0d0011;

  @LayoutRes
  public static final int abc_action_bar_up_container = 0x7f0d0012;

  @LayoutRes
  public static final int abc_action_menu_item_layout = 0x7f0d0013;

  @LayoutRes
  public static final int abc_action_menu_layout = 0x7f0d0014;

  @LayoutRes
  public static final int abc_action_mode_bar = 0x7f0d0015;

  @LayoutRes
  public static final int abc_action_mode_close_item_material = 0x7f0d0016;

  @LayoutRes
  public static final int abc_activity_chooser_view = 0x7f0d0017;

  @LayoutRes
  public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;

  @LayoutRes
  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;

  @LayoutRes
  public static final int abc_alert_dialog_material = 0x7f0d001a;

  @LayoutRes
  public static final int abc_alert_dialog_title_material = 0x7f0d001b;

  @LayoutRes
  public static final int abc_cascading_menu_item_layout = 0x7f0d001c;

  @LayoutRes
  public static final int abc_dialog_title_material = 0x7f0d001d;

  @LayoutRes
  public static final int abc_expanded_menu_layout = 0x7f0d001e;

  @LayoutRes
  public static final int abc_list_menu_item_checkbox = 0x7f0d001f;

  @LayoutRes
  public static final int abc_list_menu_item_icon = 0x7f0d0020;

  @LayoutRes
  public static final int abc_list_menu_item_layout = 0x7f0d0021;

  @LayoutRes
  public static final int abc_list_menu_item_radio = 0x7f0d0022;

  @LayoutRes
  public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;

  @LayoutRes
  public static final int abc_popup_menu_item_layout = 0x7f0d0024;

  @LayoutRes
  public static final int abc_screen_content_include = 0x7f0d0025;

  @LayoutRes
  public static final int abc_screen_simple = 0x7f0d0026;

  @LayoutRes
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;

  @LayoutRes
  public static final int abc_screen_toolbar = 0x7f0d0028;

  @LayoutRes
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;

  @LayoutRes
  public static final int abc_search_view = 0x7f0d002a;

  @LayoutRes
  public static final int abc_select_dialog_material = 0x7f0d002b;

  @LayoutRes
  public static final int abc_tooltip = 0x7f0d002c;

  /**
   * Values are not consecutive: the entry index jumps from 0x2c (44) for abc_tooltip to 0x38 (56)
   * here, a step of 12. Code must not derive one layout ID from another by adding an offset, nor
   * walk a numeric range expecting every number in it to match a constant of this class.
   */
  @LayoutRes
  public static final int activity_agree_privacy = 0x7f0d0038;

  @LayoutRes
  public static final int activity_backup_code = 0x7f0d003a;

  @LayoutRes
  public static final int activity_bind_email = 0x7f0d0040;

  /**
   * Names that differ only by a suffix, as this one does from activity_bind_email (entries 0x41
   * and 0x40), are separate constants with separate values. Nothing in this class relates them, so
   * code that chooses between such variants has to pick the constant itself, and changing one
   * value does not affect the other.
   */
  @LayoutRes
  public static final int activity_bind_email_hd = 0x7f0d0041;

  @LayoutRes
  public static final int activity_camera = 0x7f0d0044;

  @LayoutRes
  public static final int activity_clip_image = 0x7f0d0049;

  @LayoutRes
  public static final int activity_custom_web = 0x7f0d004c;

  @LayoutRes
  public static final int activity_del_user_for_hd = 0x7f0d0050;

  @LayoutRes
  public static final int activity_email_code = 0x7f0d0061;

  /**
   * Because every field is a constant variable, javac copies the literal into each class that
   * reads it rather than loading the field. If the resources are regenerated and a value changes,
   * a caller compiled earlier keeps the old number until it is rebuilt, so this class and
   * everything that reads it must be compiled together against the same resource table.
   */
  @LayoutRes
  public static final int activity_email_code_ad800 = 0x7f0d0062;

  @LayoutRes
  public static final int activity_email_code_china_hd = 0x7f0d0063;

  @LayoutRes
  public static final int activity_feedback_again = 0x7f0d006e;

  @LayoutRes
  public static final int activity_feedback_again_hd = 0x7f0d006f;

  @LayoutRes
  public static final int activity_feedback_detail = 0x7f0d0070;

  @LayoutRes
  public static final int activity_feedback_detail_for_hd = 0x7f0d0071;

  @LayoutRes
  public static final int activity_feedback_for_hd = 0x7f0d0072;

  @LayoutRes
  public static final int activity_feedback_lms = 0x7f0d0074;

  @LayoutRes
  public static final int activity_feedback_log = 0x7f0d0075;

  @LayoutRes
  public static final int activity_feedback_log_hd = 0x7f0d0076;

  @LayoutRes
  public static final int activity_feedback_success = 0x7f0d0077;

  @LayoutRes
  public static final int activity_feedback_video = 0x7f0d0078;

  @LayoutRes
  public static final int activity_feedback_zip_log = 0x7f0d0079;

  @LayoutRes
  public static final int activity_image_list = 0x7f0d0086;

  @LayoutRes
  public static final int activity_image_select = 0x7f0d0087;

  @LayoutRes
  public static final int activity_input_phone = 0x7f0d0089;

  @LayoutRes
  public static final int activity_input_phone_hd = 0x7f0d008a;

  @LayoutRes
  public static final int activity_login_code = 0x7f0d008e;

  @LayoutRes
  public static final int activity_login_for_code_china = 0x7f0d008f;

  @LayoutRes
  public static final int activity_login_for_code_china_hd = 0x7f0d0090;

  @LayoutRes
  public static final int activity_login_for_code_hd = 0x7f0d0091;

  @LayoutRes
  public static final int activity_login_for_onekey = 0x7f0d0092;

  @LayoutRes
  public static final int activity_login_for_password = 0x7f0d0093;

  @LayoutRes
  public static final int activity_login_for_password_ad800 = 0x7f0d0094;

  @LayoutRes
  public static final int activity_login_for_password_china_hd = 0x7f0d0095;

  /**
   * Each value differs from all others here, since the list rises strictly from top to bottom, and
   * each is a compile-time constant. Together these let the fields serve as case labels in a
   * switch on an int layout ID without a duplicate-label compile error.
   */
  @LayoutRes
  public static final int activity_login_new = 0x7f0d0096;

  @LayoutRes
  public static final int activity_modify_name_for_hd = 0x7f0d00a3;

  @LayoutRes
  public static final int activity_my_identity = 0x7f0d00a5;

  @LayoutRes
  public static final int activity_pdf_viewer = 0x7f0d00b1;

  @LayoutRes
  public static final int activity_pdfcreator = 0x7f0d00b2;

  @LayoutRes
  public static final int activity_preview = 0x7f0d00b7;

  @LayoutRes
  public static final int activity_register = 0x7f0d00b8;

  @LayoutRes
  public static final int activity_register_code = 0x7f0d00b9;

  @LayoutRes
  public static final int activity_register_for_ad800 = 0x7f0d00ba;

  @LayoutRes
  public static final int activity_register_for_china_hd = 0x7f0d00bb;

  /**
   * To split any constant into its parts, mask and shift: for 0x7f0d00bc here, id & 0xFFFF gives
   * entry 0xbc (188), (id >>> 16) & 0xFF gives type 0x0d and id >>> 24 gives package 0x7f. The
   * unsigned shift only differs from >> for values with the sign bit set, which none of these
   * have.
   */
  @LayoutRes
  public static final int activity_register_for_pad = 0x7f0d00bc;

  @LayoutRes
  public static final int activity_register_forgotpassword = 0x7f0d00bd;

  @LayoutRes
  public static final int activity_revoke_privacy_authorization = 0x7f0d00bf;

  @LayoutRes
  public static final int activity_secondary_verification = 0x7f0d00c2;

  @LayoutRes
  public static final int activity_secondary_verification_first = 0x7f0d00c3;

  @LayoutRes
  public static final int activity_secondary_verification_help = 0x7f0d00c4;

  @LayoutRes
  public static final int activity_secondary_verification_second = 0x7f0d00c5;

  @LayoutRes
  public static final int activity_secondary_verification_third = 0x7f0d00c6;

  @LayoutRes
  public static final int activity_select_account = 0x7f0d00c7;

  @LayoutRes
  public static final int activity_set_password = 0x7f0d00c8;

  @LayoutRes
  public static final int activity_set_password_hd = 0x7f0d00c9;

  @LayoutRes
  public static final int activity_sfd_user_info = 0x7f0d00cb;

  @LayoutRes
  public static final int activity_temp = 0x7f0d00d0;

  @LayoutRes
  public static final int activity_userinfo_for_hd = 0x7f0d00d9;

  @LayoutRes
  public static final int activity_webview_ad800 = 0x7f0d00e0;

  @LayoutRes
  public static final int adapter_camera = 0x7f0d00e3;

  @LayoutRes
  public static final int adapter_folder = 0x7f0d00e4;

  @LayoutRes
  public static final int adapter_images_item = 0x7f0d00e5;

  @LayoutRes
  public static final int authsdk_dialog_layout = 0x7f0d00fc;

  @LayoutRes
  public static final int authsdk_loading_dialog_layout = 0x7f0d00fd;

  /**
   * No constant in this class is 0; the smallest is 0x7f0d0000. A field or parameter that uses 0
   * to mean that no layout was chosen therefore cannot be confused with any value declared here.
   */
  @LayoutRes
  public static final int base_empty = 0x7f0d00fe;

  @LayoutRes
  public static final int base_empty_hd = 0x7f0d00ff;

  @LayoutRes
  public static final int brvah_quick_view_load_more = 0x7f0d0104;

  @LayoutRes
  public static final int custom_dialog = 0x7f0d0151;

  @LayoutRes
  public static final int custom_full_port = 0x7f0d0152;

  @LayoutRes
  public static final int design_bottom_navigation_item = 0x7f0d0155;

  @LayoutRes
  public static final int design_bottom_sheet_dialog = 0x7f0d0156;

  @LayoutRes
  public static final int design_layout_snackbar = 0x7f0d0157;

  @LayoutRes
  public static final int design_layout_snackbar_include = 0x7f0d0158;

  @LayoutRes
  public static final int design_layout_tab_icon = 0x7f0d0159;

  @LayoutRes
  public static final int design_layout_tab_text = 0x7f0d015a;

  @LayoutRes
  public static final int design_menu_item_action_area = 0x7f0d015b;

  @LayoutRes
  public static final int design_navigation_item = 0x7f0d015c;

  @LayoutRes
  public static final int design_navigation_item_header = 0x7f0d015d;

  @LayoutRes
  public static final int design_navigation_item_separator = 0x7f0d015e;

  @LayoutRes
  public static final int design_navigation_item_subheader = 0x7f0d015f;

  @LayoutRes
  public static final int design_navigation_menu = 0x7f0d0160;

  @LayoutRes
  public static final int design_navigation_menu_item = 0x7f0d0161;

  @LayoutRes
  public static final int design_text_input_end_icon = 0x7f0d0162;

  @LayoutRes
  public static final int design_text_input_start_icon = 0x7f0d0163;

  @LayoutRes
  public static final int dialog_agree_privacy = 0x7f0d0167;

  @LayoutRes
  public static final int dialog_agree_privacy_hd = 0x7f0d0168;

  @LayoutRes
  public static final int dialog_bottom_examples = 0x7f0d016a;

  @LayoutRes
  public static final int dialog_bottom_identity = 0x7f0d016b;

  @LayoutRes
  public static final int dialog_bottom_picker = 0x7f0d016c;

  @LayoutRes
  public static final int dialog_bottom_picker_hd = 0x7f0d016d;

  @LayoutRes
  public static final int dialog_classic = 0x7f0d0172;

  @LayoutRes
  public static final int dialog_classic_hd = 0x7f0d0173;

  @LayoutRes
  public static final int dialog_code_help = 0x7f0d0174;

  @LayoutRes
  public static final int dialog_comment = 0x7f0d0175;

  @LayoutRes
  public static final int dialog_comment_hd = 0x7f0d0176;

  @LayoutRes
  public static final int dialog_loading = 0x7f0d017e;

  @LayoutRes
  public static final int dialog_tip = 0x7f0d0187;

  @LayoutRes
  public static final int dialog_update_lms = 0x7f0d018a;

  @LayoutRes
  public static final int doi_activity_login_code = 0x7f0d018c;

  @LayoutRes
  public static final int doi_activity_login_for_password = 0x7f0d018d;

  @LayoutRes
  public static final int doi_activity_register = 0x7f0d018e;

  @LayoutRes
  public static final int doi_activity_set_password = 0x7f0d018f;

  @LayoutRes
  public static final int exo_list_divider = 0x7f0d0194;

  @LayoutRes
  public static final int exo_player_control_view = 0x7f0d0195;

  @LayoutRes
  public static final int exo_player_view = 0x7f0d0196;

  @LayoutRes
  public static final int exo_styled_player_control_ffwd_button = 0x7f0d0197;

  @LayoutRes
  public static final int exo_styled_player_control_rewind_button = 0x7f0d0198;

  @LayoutRes
  public static final int exo_styled_player_control_view = 0x7f0d0199;

  @LayoutRes
  public static final int exo_styled_player_view = 0x7f0d019a;

  @LayoutRes
  public static final int exo_styled_settings_list = 0x7f0d019b;

  @LayoutRes
  public static final int exo_styled_settings_list_item = 0x7f0d019c;

  @LayoutRes
  public static final int exo_styled_sub_settings_list_item = 0x7f0d019d;

  @LayoutRes
  public static final int exo_track_selection_dialog = 0x7f0d019e;

  @LayoutRes
  public static final int foot_feedback_log_detail = 0x7f0d01a0;

  @LayoutRes
  public static final int foot_feedback_log_detail_hd = 0x7f0d01a1;

  @LayoutRes
  public static final int fragment_feedback_log = 0x7f0d01af;

  @LayoutRes
  public static final int help_item = 0x7f0d01d7;

  @LayoutRes
  public static final int item_feedback_detail_photo_hd = 0x7f0d020f;

  @LayoutRes
  public static final int item_feedback_img = 0x7f0d0210;

  @LayoutRes
  public static final int item_feedback_log = 0x7f0d0211;

  @LayoutRes
  public static final int item_feedback_log_detail = 0x7f0d0212;

  @LayoutRes
  public static final int item_feedback_log_detail_hd = 0x7f0d0213;

  @LayoutRes
  public static final int item_feedback_log_hd = 0x7f0d0214;

  @LayoutRes
  public static final int item_feedback_photo = 0x7f0d0215;

  @LayoutRes
  public static final int item_feedback_photo_grid = 0x7f0d0216;

  @LayoutRes
  public static final int item_feedback_photo_hd = 0x7f0d0217;

  /**
   * Fields can also be looked up by name with Class.getField and read with getInt, which returns
   * the same int as the compiled reference; a misspelt name then fails at run time with
   * NoSuchFieldException instead of at compile time.
   */
  @LayoutRes
  public static final int item_feedback_pop = 0x7f0d0218;

  @LayoutRes
  public static final int item_feedback_zip_log = 0x7f0d0219;

  @LayoutRes
  public static final int item_feedback_zip_log_child = 0x7f0d021a;

  @LayoutRes
  public static final int item_feedback_zip_log_child_hd = 0x7f0d021b;

  @LayoutRes
  public static final int item_feedback_zip_log_hd = 0x7f0d021c;

  @LayoutRes
  public static final int item_pdf_page = 0x7f0d0256;

  @LayoutRes
  public static final int item_pdf_viewer = 0x7f0d0258;

  @LayoutRes
  public static final int jpush_banner = 0x7f0d0286;

  @LayoutRes
  public static final int jpush_full = 0x7f0d0287;

  @LayoutRes
  public static final int jpush_interstitial = 0x7f0d0288;

  @LayoutRes
  public static final int jpush_popwin_layout = 0x7f0d0289;

  @LayoutRes
  public static final int jpush_webview_layout = 0x7f0d028a;

  @LayoutRes
  public static final int jz_dialog_brightness = 0x7f0d028b;

  @LayoutRes
  public static final int jz_dialog_progress = 0x7f0d028c;

  @LayoutRes
  public static final int jz_dialog_volume = 0x7f0d028d;

  @LayoutRes
  public static final int jz_layout_clarity = 0x7f0d028e;

  @LayoutRes
  public static final int jz_layout_clarity_item = 0x7f0d028f;

  @LayoutRes
  public static final int jz_layout_std = 0x7f0d0290;

  @LayoutRes
  public static final int layout_dialog_common = 0x7f0d0299;

  @LayoutRes
  public static final int layout_expand_edittext = 0x7f0d02a3;

  @LayoutRes
  public static final int layout_feedback_success = 0x7f0d02a6;

  @LayoutRes
  public static final int layout_feedback_success_hd = 0x7f0d02a7;

  @LayoutRes
  public static final int layout_identity_item = 0x7f0d02a9;

  @LayoutRes
  public static final int layout_image_list_pop = 0x7f0d02aa;

  @LayoutRes
  public static final int layout_item_info = 0x7f0d02ad;

  @LayoutRes
  public static final int layout_register_hint = 0x7f0d02bb;

  @LayoutRes
  public static final int layout_register_pw_hint = 0x7f0d02bc;

  @LayoutRes
  public static final int layout_thrid_login = 0x7f0d02c0;

  @LayoutRes
  public static final int layout_thrid_login_out = 0x7f0d02c1;

  @LayoutRes
  public static final int layout_toast = 0x7f0d02c2;

  /**
   * The lms_ names occupy entries 0x2cb through 0x2e4 with no gap, 26 values in a row, and
   * m3_alert_dialog continues the run at 0x2e5. Such runs are local:
   * material_timepicker_textinput_display at 0x2f7 is followed by mtrl_alert_dialog at 0x2fc, so
   * contiguity in one stretch says nothing about the next.
   */
  @LayoutRes
  public static final int lms_activity_base_info = 0x7f0d02cb;

  @LayoutRes
  public static final int lms_activity_bind_account = 0x7f0d02cc;

  @LayoutRes
  public static final int lms_activity_bind_account_hd = 0x7f0d02cd;

  @LayoutRes
  public static final int lms_activity_env = 0x7f0d02ce;

  @LayoutRes
  public static final int lms_activity_login = 0x7f0d02cf;

  @LayoutRes
  public static final int lms_activity_modify_name = 0x7f0d02d0;

  @LayoutRes
  public static final int lms_activity_modify_pass = 0x7f0d02d1;

  @LayoutRes
  public static final int lms_activity_pdf_view = 0x7f0d02d2;

  @LayoutRes
  public static final int lms_activity_pdf_view_hd = 0x7f0d02d3;

  @LayoutRes
  public static final int lms_activity_userinfo = 0x7f0d02d4;

  @LayoutRes
  public static final int lms_activity_webview = 0x7f0d02d5;

  @LayoutRes
  public static final int lms_album_image_item = 0x7f0d02d6;

  @LayoutRes
  public static final int lms_del_user = 0x7f0d02d7;

  @LayoutRes
  public static final int lms_dialog_choose = 0x7f0d02d8;

  @LayoutRes
  public static final int lms_dialog_classic = 0x7f0d02d9;

  @LayoutRes
  public static final int lms_dialog_deregistration_failure = 0x7f0d02da;

  @LayoutRes
  public static final int lms_dialog_help = 0x7f0d02db;

  @LayoutRes
  public static final int lms_dialog_loading = 0x7f0d02dc;

  @LayoutRes
  public static final int lms_dialog_login = 0x7f0d02dd;

  @LayoutRes
  public static final int lms_dialog_privacy = 0x7f0d02de;

  @LayoutRes
  public static final int lms_item__feedback_frag_photo_preview = 0x7f0d02df;

  @LayoutRes
  public static final int lms_item_account = 0x7f0d02e0;

  @LayoutRes
  public static final int lms_item_history_account = 0x7f0d02e1;

  @LayoutRes
  public static final int lms_new_dialog_loading = 0x7f0d02e2;

  @LayoutRes
  public static final int lms_title = 0x7f0d02e3;

  @LayoutRes
  public static final int lms_title_ad800 = 0x7f0d02e4;

  @LayoutRes
  public static final int m3_alert_dialog = 0x7f0d02e5;

  @LayoutRes
  public static final int m3_alert_dialog_actions = 0x7f0d02e6;

  @LayoutRes
  public static final int m3_alert_dialog_title = 0x7f0d02e7;

  @LayoutRes
  public static final int m3_auto_complete_simple_item = 0x7f0d02e8;

  @LayoutRes
  public static final int material_chip_input_combo = 0x7f0d02ea;

  @LayoutRes
  public static final int material_clock_display = 0x7f0d02eb;

  @LayoutRes
  public static final int material_clock_display_divider = 0x7f0d02ec;

  @LayoutRes
  public static final int material_clock_period_toggle = 0x7f0d02ed;

  @LayoutRes
  public static final int material_clock_period_toggle_land = 0x7f0d02ee;

  @LayoutRes
  public static final int material_clockface_textview = 0x7f0d02ef;

  @LayoutRes
  public static final int material_clockface_view = 0x7f0d02f0;

  @LayoutRes
  public static final int material_radial_view_group = 0x7f0d02f1;

  @LayoutRes
  public static final int material_textinput_timepicker = 0x7f0d02f2;

  @LayoutRes
  public static final int material_time_chip = 0x7f0d02f3;

  @LayoutRes
  public static final int material_time_input = 0x7f0d02f4;

  @LayoutRes
  public static final int material_timepicker = 0x7f0d02f5;

  @LayoutRes
  public static final int material_timepicker_dialog = 0x7f0d02f6;

  @LayoutRes
  public static final int material_timepicker_textinput_display = 0x7f0d02f7;

  @LayoutRes
  public static final int mtrl_alert_dialog = 0x7f0d02fc;

  @LayoutRes
  public static final int mtrl_alert_dialog_actions = 0x7f0d02fd;

  @LayoutRes
  public static final int mtrl_alert_dialog_title = 0x7f0d02fe;

  @LayoutRes
  public static final int mtrl_alert_select_dialog_item = 0x7f0d02ff;

  @LayoutRes
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0300;

  @LayoutRes
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0301;

  @LayoutRes
  public static final int mtrl_auto_complete_simple_item = 0x7f0d0302;

  @LayoutRes
  public static final int mtrl_calendar_day = 0x7f0d0303;

  @LayoutRes
  public static final int mtrl_calendar_day_of_week = 0x7f0d0304;

  @LayoutRes
  public static final int mtrl_calendar_days_of_week = 0x7f0d0305;

  @LayoutRes
  public static final int mtrl_calendar_horizontal = 0x7f0d0306;

  @LayoutRes
  public static final int mtrl_calendar_month = 0x7f0d0307;

  @LayoutRes
  public static final int mtrl_calendar_month_labeled = 0x7f0d0308;

  @LayoutRes
  public static final int mtrl_calendar_month_navigation = 0x7f0d0309;

  @LayoutRes
  public static final int mtrl_calendar_months = 0x7f0d030a;

  @LayoutRes
  public static final int mtrl_calendar_vertical = 0x7f0d030b;

  @LayoutRes
  public static final int mtrl_calendar_year = 0x7f0d030c;

  @LayoutRes
  public static final int mtrl_layout_snackbar = 0x7f0d030d;

  @LayoutRes
  public static final int mtrl_layout_snackbar_include = 0x7f0d030e;

  @LayoutRes
  public static final int mtrl_navigation_rail_item = 0x7f0d030f;

  @LayoutRes
  public static final int mtrl_picker_actions = 0x7f0d0310;

  @LayoutRes
  public static final int mtrl_picker_dialog = 0x7f0d0311;

  @LayoutRes
  public static final int mtrl_picker_fullscreen = 0x7f0d0312;

  @LayoutRes
  public static final int mtrl_picker_header_dialog = 0x7f0d0313;

  @LayoutRes
  public static final int mtrl_picker_header_fullscreen = 0x7f0d0314;

  @LayoutRes
  public static final int mtrl_picker_header_selection_text = 0x7f0d0315;

  @LayoutRes
  public static final int mtrl_picker_header_title_text = 0x7f0d0316;

  @LayoutRes
  public static final int mtrl_picker_header_toggle = 0x7f0d0317;

  @LayoutRes
  public static final int mtrl_picker_text_input_date = 0x7f0d0318;

  @LayoutRes
  public static final int mtrl_picker_text_input_date_range = 0x7f0d0319;

  @LayoutRes
  public static final int notification_action = 0x7f0d031c;

  @LayoutRes
  public static final int notification_action_tombstone = 0x7f0d031d;

  @LayoutRes
  public static final int notification_media_action = 0x7f0d031e;

  @LayoutRes
  public static final int notification_media_cancel_action = 0x7f0d031f;

  @LayoutRes
  public static final int notification_template_big_media = 0x7f0d0320;

  @LayoutRes
  public static final int notification_template_big_media_custom = 0x7f0d0321;

  @LayoutRes
  public static final int notification_template_big_media_narrow = 0x7f0d0322;

  @LayoutRes
  public static final int notification_template_big_media_narrow_custom = 0x7f0d0323;

  @LayoutRes
  public static final int notification_template_custom_big = 0x7f0d0324;

  @LayoutRes
  public static final int notification_template_icon_group = 0x7f0d0325;

  @LayoutRes
  public static final int notification_template_lines_media = 0x7f0d0326;

  @LayoutRes
  public static final int notification_template_media = 0x7f0d0327;

  @LayoutRes
  public static final int notification_template_media_custom = 0x7f0d0328;

  @LayoutRes
  public static final int notification_template_part_chronometer = 0x7f0d0329;

  @LayoutRes
  public static final int notification_template_part_time = 0x7f0d032a;

  @LayoutRes
  public static final int photo_preview_dialog_frag = 0x7f0d032c;

  @LayoutRes
  public static final int popupwindow_account_type = 0x7f0d0339;

  @LayoutRes
  public static final int select_dialog_item_material = 0x7f0d0347;

  @LayoutRes
  public static final int select_dialog_multichoice_material = 0x7f0d0348;

  @LayoutRes
  public static final int select_dialog_singlechoice_material = 0x7f0d0349;

  /**
   * Another jump: select_dialog_singlechoice_material sits at entry 0x349 (841) and this one at
   * 0x3b1 (945), a step of 104. The ordering by name still holds across it, so position in this
   * listing, not numeric distance, is the only relation between neighbouring constants.
   */
  @LayoutRes
  public static final int srl_classics_footer = 0x7f0d03b1;

  @LayoutRes
  public static final int srl_classics_header = 0x7f0d03b2;

  @LayoutRes
  public static final int support_simple_spinner_dropdown_item = 0x7f0d03b3;

  @LayoutRes
  public static final int title_diag = 0x7f0d03b7;

  @LayoutRes
  public static final int title_feedback = 0x7f0d03b9;

  @LayoutRes
  public static final int title_login_or_register = 0x7f0d03ba;

  @LayoutRes
  public static final int ucrop_activity_photobox = 0x7f0d03bb;

  @LayoutRes
  public static final int ucrop_aspect_ratio = 0x7f0d03bc;

  @LayoutRes
  public static final int ucrop_controls = 0x7f0d03bd;

  @LayoutRes
  public static final int ucrop_fragment_photobox = 0x7f0d03be;

  @LayoutRes
  public static final int ucrop_layout_rotate_wheel = 0x7f0d03bf;

  @LayoutRes
  public static final int ucrop_layout_scale_wheel = 0x7f0d03c0;

  @LayoutRes
  public static final int ucrop_view = 0x7f0d03c1;

  @LayoutRes
  public static final int utils_toast_view = 0x7f0d03c4;

  @LayoutRes
  public static final int vci_dialog_classic = 0x7f0d03c6;

  /**
   * Being final and fixed at compile time, the fields need no locking when read from several
   * threads, and no code can reassign them, so a name keeps one value for the life of the process.
   */
  @LayoutRes
  public static final int video_brightness = 0x7f0d03c7;

  @LayoutRes
  public static final int video_layout_ad = 0x7f0d03c8;

  @LayoutRes
  public static final int video_layout_custom = 0x7f0d03c9;

  @LayoutRes
  public static final int video_layout_normal = 0x7f0d03ca;

  @LayoutRes
  public static final int video_layout_sample_ad = 0x7f0d03cb;

  @LayoutRes
  public static final int video_layout_standard = 0x7f0d03cc;

  @LayoutRes
  public static final int video_progress_dialog = 0x7f0d03cd;

  @LayoutRes
  public static final int video_volume_dialog = 0x7f0d03ce;

  @LayoutRes
  public static final int view_my_gsy_video_player = 0x7f0d03d0;

  @LayoutRes
  public static final int view_upgrade_progress = 0x7f0d03d2;

  /**
   * The final three constants carry the highest values, ending at entry 0x3d6 (982). All layout
   * values here therefore fall between 0x7f0d0000 and 0x7f0d03d6, but because of the gaps only the
   * numbers declared in this class have names, and a value inside that span is not necessarily one
   * of them.
   */
  @LayoutRes
  public static final int widget_pns_action_bar = 0x7f0d03d4;

  @LayoutRes
  public static final int widget_pns_optional_viewgroup = 0x7f0d03d5;

  @LayoutRes
  public static final int widget_pns_protocol = 0x7f0d03d6;

  /**
   * An empty private constructor replaces the public no-argument constructor Java would otherwise
   * generate; without it, other code could create instances, which would carry no data since every
   * member is static.
   */
  private R$layout() {
  }
}
