/*
 * Holds one int constant per drawable resource, each an id that the platform's resource lookups
 * take to load the matching image, shape, selector or animation. The class has no state beyond
 * these constants and no methods. Its private constructor and final modifier allow neither
 * instances nor subclasses, so it is used only through static field reads. Values rise strictly
 * with the alphabetical order of the names, from 0x7f08002b to 0x7f080741, so no two names share
 * an id. Every field is a static final int with a constant initializer, so Java copies each value
 * into any class that reads it when that class is compiled, and such callers keep the old value
 * until they are rebuilt.
 */
package com.dorritro.dc.lib;

/**
 * Every value shares the upper 16 bits 0x7f08 and differs only in the low 16 bits. In the
 * platform's id layout the top byte is the package, the next byte the type and the low 16 bits the
 * entry index. Because the top byte 0x7f is below 0x80, every id here is a positive Java int. None
 * is zero, the value the platform treats as no resource. Being constant variables, these fields
 * can also serve as case labels in a switch.
 */
public final class R$drawable {
  /**
   * This is the lowest value, entry 0x002b = 43. It sorts first because the underscore (0x5F in
   * ASCII) comes before every lowercase letter (from 0x61), and ids here follow that character
   * order.
   */
  public static final int _xpopup_shadow = 0x7f08002b;

  /**
   * The abc_ entries continue directly after 43 with no gap: each field is the one before it plus
   * one, so this one is 0x2c = 44.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002c;

  public static final int abc_action_bar_item_background_material = 0x7f08002d;

  public static final int abc_btn_borderless_material = 0x7f08002e;

  public static final int abc_btn_check_material = 0x7f08002f;

  /**
   * Only the name separates a drawable from its _anim twin; the two ids are neighbours (0x2f and
   * 0x30) but are separate resources, so code cannot reach one by adjusting the other.
   */
  public static final int abc_btn_check_material_anim = 0x7f080030;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080031;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080032;

  public static final int abc_btn_colored_material = 0x7f080033;

  public static final int abc_btn_default_mtrl_shape = 0x7f080034;

  public static final int abc_btn_radio_material = 0x7f080035;

  public static final int abc_btn_radio_material_anim = 0x7f080036;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080037;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080038;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080039;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08003a;

  public static final int abc_cab_background_internal_bg = 0x7f08003b;

  public static final int abc_cab_background_top_material = 0x7f08003c;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003d;

  public static final int abc_control_background_material = 0x7f08003e;

  public static final int abc_dialog_material_background = 0x7f08003f;

  public static final int abc_edit_text_material = 0x7f080040;

  public static final int abc_ic_ab_back_material = 0x7f080041;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080042;

  public static final int abc_ic_clear_material = 0x7f080043;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080044;

  public static final int abc_ic_go_search_api_material = 0x7f080045;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080046;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080047;

  public static final int abc_ic_menu_overflow_material = 0x7f080048;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080049;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08004a;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004b;

  public static final int abc_ic_search_api_material = 0x7f08004c;

  public static final int abc_ic_voice_search_api_material = 0x7f08004d;

  public static final int abc_item_background_holo_dark = 0x7f08004e;

  public static final int abc_item_background_holo_light = 0x7f08004f;

  public static final int abc_list_divider_material = 0x7f080050;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080051;

  public static final int abc_list_focused_holo = 0x7f080052;

  public static final int abc_list_longpressed_holo = 0x7f080053;

  public static final int abc_list_pressed_holo_dark = 0x7f080054;

  public static final int abc_list_pressed_holo_light = 0x7f080055;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080056;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080057;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080058;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080059;

  public static final int abc_list_selector_holo_dark = 0x7f08005a;

  public static final int abc_list_selector_holo_light = 0x7f08005b;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005c;

  public static final int abc_popup_background_mtrl_mult = 0x7f08005d;

  public static final int abc_ratingbar_indicator_material = 0x7f08005e;

  public static final int abc_ratingbar_material = 0x7f08005f;

  public static final int abc_ratingbar_small_material = 0x7f080060;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080061;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080062;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080063;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080064;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080065;

  public static final int abc_seekbar_thumb_material = 0x7f080066;

  public static final int abc_seekbar_tick_mark_material = 0x7f080067;

  public static final int abc_seekbar_track_material = 0x7f080068;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080069;

  public static final int abc_spinner_textfield_background_material = 0x7f08006a;

  public static final int abc_star_black_48dp = 0x7f08006b;

  public static final int abc_star_half_black_48dp = 0x7f08006c;

  public static final int abc_switch_thumb_material = 0x7f08006d;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08006e;

  public static final int abc_tab_indicator_material = 0x7f08006f;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080070;

  public static final int abc_text_cursor_material = 0x7f080071;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080072;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080073;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080074;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080075;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080076;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080077;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080078;

  public static final int abc_textfield_search_material = 0x7f080079;

  /**
   * This closes the first unbroken run: 0x7a = 122, so 43 through 122 is 80 consecutive values,
   * one for _xpopup_shadow and one for each of the 79 abc_ fields.
   */
  public static final int abc_vector_test = 0x7f08007a;

  /**
   * Values jump here from 0x7a to 0xb0 = 176, leaving the 53 values 0x7b through 0xaf unnamed in
   * this class. Neighbours in name order are therefore not always neighbours in value, so an id
   * must never be derived from another by adding an offset.
   */
  public static final int authsdk_bg_loading_dialog = 0x7f0800b0;

  public static final int authsdk_checkbox_checked_bg = 0x7f0800b1;

  public static final int authsdk_checkbox_uncheck_bg = 0x7f0800b2;

  public static final int authsdk_dialog_login_btn_bg = 0x7f0800b3;

  public static final int authsdk_dialog_shape_corner = 0x7f0800b4;

  public static final int authsdk_load_dot_white = 0x7f0800b5;

  public static final int authsdk_privacy_btn = 0x7f0800b6;

  public static final int authsdk_privacy_btn_normal = 0x7f0800b7;

  public static final int authsdk_privacy_btn_press = 0x7f0800b8;

  public static final int authsdk_privacyclose_bg = 0x7f0800b9;

  public static final int authsdk_return_bg = 0x7f0800ba;

  /**
   * The authsdk_ group is itself unbroken: 0xb0 through 0xbb is 12 values for its 12 fields.
   */
  public static final int authsdk_waiting_icon = 0x7f0800bb;

  public static final int avd_hide_password = 0x7f0800bc;

  public static final int avd_show_password = 0x7f0800bd;

  /**
   * Another jump: after avd_show_password at 0xbd, the five values 0xbe through 0xc2 are skipped
   * before 0xc3.
   */
  public static final int bg_air_table = 0x7f0800c3;

  public static final int bg_app = 0x7f0800c4;

  /**
   * Gaps can fall inside a shared prefix as well: bg_btn_theme is 0xd0 and the next bg_btn_theme_
   * name is 0xd4, three values apart. A shared prefix therefore guarantees nothing about
   * adjacency.
   */
  public static final int bg_btn_theme = 0x7f0800d0;

  public static final int bg_btn_theme_second_gray = 0x7f0800d4;

  /**
   * Digits and letters inside a name are part of the name only; this one carries a six-character
   * run, yet its id is 0x7f0800e3, which has no link to that run.
   */
  public static final int bg_corners05_solid_9e9e9e_lms = 0x7f0800e3;

  public static final int bg_corners05_solid_dddddd_lms = 0x7f0800e5;

  /**
   * This is the first value whose entry index needs more than eight bits: 0x106 = 262. It shows
   * that the entry part spans the full low 16 bits rather than one byte.
   */
  public static final int bg_dialog_shape = 0x7f080106;

  public static final int bg_feedback = 0x7f080114;

  public static final int bg_feedback_carpal = 0x7f080116;

  public static final int bg_feedback_customer_bg = 0x7f080119;

  public static final int bg_feedback_customer_bg_ts = 0x7f08011a;

  public static final int bg_feedback_edit = 0x7f08011b;

  public static final int bg_feedback_edit_carpal = 0x7f08011d;

  public static final int bg_feedback_edit_topscan = 0x7f080120;

  public static final int bg_feedback_finished = 0x7f080121;

  public static final int bg_feedback_replied = 0x7f080122;

  public static final int bg_feedback_resolved = 0x7f080123;

  public static final int bg_feedback_resolved_black = 0x7f080124;

  public static final int bg_feedback_resolved_white = 0x7f080125;

  public static final int bg_feedback_topvci = 0x7f080126;

  public static final int bg_feedback_ts = 0x7f080127;

  public static final int bg_feedback_unanswered = 0x7f080128;

  public static final int bg_feedback_user_bg = 0x7f080129;

  public static final int bg_feedback_user_bg_ts = 0x7f08012a;

  /**
   * After bg_feedback_user_bg_ts at 0x12a, the 74 values 0x12b through 0x174 are skipped before
   * bg_scrollbar takes 0x175.
   */
  public static final int bg_scrollbar = 0x7f080175;

  public static final int bg_select_account_nor = 0x7f080176;

  public static final int bg_upgrade_progress = 0x7f080186;

  public static final int bg_upgrade_progress_topscan = 0x7f080187;

  public static final int bg_upgrade_topvci_progress = 0x7f080189;

  public static final int bg_upgrade_ts001_progress = 0x7f08018a;

  /**
   * The btn_ names run from 0x197 to 0x1ae with small skips, such as 0x19b to 0x19e and 0x1a2 to
   * 0x1a5. Any table that maps these ids to positions must list each one explicitly.
   */
  public static final int btn_back_selector = 0x7f080197;

  public static final int btn_checkbox_checked_mtrl = 0x7f080198;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080199;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08019a;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08019b;

  public static final int btn_continue_feedback_battery = 0x7f08019e;

  public static final int btn_continue_feedback_bg = 0x7f08019f;

  public static final int btn_continue_feedback_bg_ts = 0x7f0801a0;

  public static final int btn_delete_bg = 0x7f0801a1;

  public static final int btn_delete_bg_carpal = 0x7f0801a2;

  public static final int btn_delete_bg_topscan = 0x7f0801a5;

  public static final int btn_delete_transparent_bg = 0x7f0801a6;

  public static final int btn_foreground_selector = 0x7f0801a7;

  public static final int btn_green_shape = 0x7f0801a9;

  public static final int btn_radio_off_mtrl = 0x7f0801ab;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801ac;

  public static final int btn_radio_on_mtrl = 0x7f0801ad;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801ae;

  /**
   * The check_ group spans 0x1bb to 0x1c8 but leaves 0x1be to 0x1c0 and 0x1c5 unnamed, so its ten
   * fields cover fourteen values.
   */
  public static final int check_battery_classic_bg = 0x7f0801bb;

  public static final int check_bg = 0x7f0801bc;

  public static final int check_blue_bg = 0x7f0801bd;

  public static final int check_green_bg = 0x7f0801c1;

  public static final int check_origin_bg = 0x7f0801c2;

  public static final int check_privacy = 0x7f0801c3;

  public static final int check_red_bg = 0x7f0801c4;

  public static final int check_ts001_classic_bg = 0x7f0801c6;

  public static final int check_ultra_classic_bg = 0x7f0801c7;

  public static final int check_yellow_bg = 0x7f0801c8;

  /**
   * From here 0x1ce through 0x1e0 is one unbroken run of 19 values, one for each com_facebook_
   * field.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0801ce;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0801cf;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0801d0;

  public static final int com_facebook_button_background = 0x7f0801d1;

  public static final int com_facebook_button_icon = 0x7f0801d2;

  public static final int com_facebook_button_like_background = 0x7f0801d3;

  public static final int com_facebook_button_like_icon_selected = 0x7f0801d4;

  public static final int com_facebook_close = 0x7f0801d5;

  public static final int com_facebook_favicon_blue = 0x7f0801d6;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0801d7;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0801d8;

  public static final int com_facebook_tooltip_black_background = 0x7f0801d9;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0801da;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0801db;

  public static final int com_facebook_tooltip_black_xout = 0x7f0801dc;

  public static final int com_facebook_tooltip_blue_background = 0x7f0801dd;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0801de;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0801df;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0801e0;

  /**
   * This group begins at 0x1e1, right after the last com_facebook_ value 0x1e0, so two prefix
   * groups can sit back to back with no gap. It runs unbroken to 0x1f3, 19 values in all.
   */
  public static final int common_full_open_on_phone = 0x7f0801e1;

  public static final int common_google_signin_btn_icon_dark = 0x7f0801e2;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801e3;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0801e4;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0801e5;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0801e6;

  public static final int common_google_signin_btn_icon_light = 0x7f0801e7;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0801e8;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0801e9;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0801ea;

  public static final int common_google_signin_btn_text_dark = 0x7f0801eb;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0801ec;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0801ed;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0801ee;

  public static final int common_google_signin_btn_text_disabled = 0x7f0801ef;

  public static final int common_google_signin_btn_text_light = 0x7f0801f0;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0801f1;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0801f2;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0801f3;

  /**
   * The four default_scroll_handle_ entries take 0x1f9 to 0x1fc, and the design_ entries continue
   * straight on from 0x1fd to 0x201 with no gap.
   */
  public static final int default_scroll_handle_bottom = 0x7f0801f9;

  public static final int default_scroll_handle_left = 0x7f0801fa;

  public static final int default_scroll_handle_right = 0x7f0801fb;

  public static final int default_scroll_handle_top = 0x7f0801fc;

  public static final int design_fab_background = 0x7f0801fd;

  public static final int design_ic_visibility = 0x7f0801fe;

  public static final int design_ic_visibility_off = 0x7f0801ff;

  public static final int design_password_eye = 0x7f080200;

  public static final int design_snackbar_background = 0x7f080201;

  /**
   * A long jump: from 0x201 to 0x269 skips the 103 values 0x202 through 0x268.
   */
  public static final int folder_bg = 0x7f080269;

  public static final int googleg_disabled_color_18 = 0x7f08026f;

  public static final int googleg_standard_color_18 = 0x7f080270;

  public static final int gradient_black_and_transparent = 0x7f080271;

  public static final int gray_dot_bg = 0x7f080272;

  public static final int gray_dot_d9d9d9_bg = 0x7f080273;

  public static final int help_dot = 0x7f080275;

  /**
   * The ic_ names are spread thinly, from 0x27d to 0x38a, with many values between them unnamed
   * here.
   */
  public static final int ic_arrow_right = 0x7f08027d;

  public static final int ic_back = 0x7f080281;

  public static final int ic_clock_black_24dp = 0x7f0802a3;

  public static final int ic_gif = 0x7f0802e0;

  public static final int ic_keyboard_black_24dp = 0x7f0802e7;

  public static final int ic_left = 0x7f0802eb;

  public static final int ic_lms_default_logo = 0x7f0802f2;

  public static final int ic_login_notice_pass_svg = 0x7f0802f7;

  public static final int ic_login_notice_wrong_svg = 0x7f0802f8;

  public static final int ic_m3_chip_check = 0x7f0802f9;

  public static final int ic_m3_chip_checked_circle = 0x7f0802fa;

  public static final int ic_m3_chip_close = 0x7f0802fb;

  /**
   * A gap sits within the ic_ range: after ic_m3_chip_close at 0x2fb, the 55 values 0x2fc through
   * 0x332 pass before 0x333.
   */
  public static final int ic_mtrl_checked_circle = 0x7f080333;

  public static final int ic_mtrl_chip_checked_black = 0x7f080334;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080335;

  public static final int ic_mtrl_chip_close_circle = 0x7f080336;

  public static final int ic_photo_camera = 0x7f080348;

  public static final int ic_right = 0x7f080355;

  public static final int ic_update_bg_svg = 0x7f080389;

  public static final int ic_update_ts001_bg_svg = 0x7f08038a;

  public static final int icon_back = 0x7f080390;

  public static final int icon_image_select = 0x7f080391;

  public static final int icon_image_un_select = 0x7f080392;

  /**
   * The jpush_ group is unbroken: 0x39e through 0x3a6 is 9 values for 9 fields, and the jz_ group
   * starts at the very next value.
   */
  public static final int jpush_btn_blue_bg = 0x7f08039e;

  public static final int jpush_btn_grey_bg = 0x7f08039f;

  public static final int jpush_cancel_btn_bg = 0x7f0803a0;

  public static final int jpush_close = 0x7f0803a1;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f0803a2;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f0803a3;

  public static final int jpush_interstitial_bg = 0x7f0803a4;

  public static final int jpush_richpush_btn_selector = 0x7f0803a5;

  public static final int jpush_richpush_progressbar = 0x7f0803a6;

  /**
   * The jz_ group is the second longest unbroken run: 0x3a7 through 0x3d6 is 48 values for its 48
   * fields.
   */
  public static final int jz_add_volume = 0x7f0803a7;

  public static final int jz_back_normal = 0x7f0803a8;

  public static final int jz_back_pressed = 0x7f0803a9;

  public static final int jz_back_tiny_normal = 0x7f0803aa;

  public static final int jz_back_tiny_pressed = 0x7f0803ab;

  public static final int jz_backward_icon = 0x7f0803ac;

  public static final int jz_backwards_15 = 0x7f0803ad;

  /**
   * Order here is by characters, not numbers: "100" sorts before "30" because '1' precedes '3'. So
   * jz_battery_level_100 is 0x3af and jz_battery_level_30 is 0x3b0. Code that picks a level image
   * must map each level to its field by name, not by the rank of the id.
   */
  public static final int jz_battery_level_10 = 0x7f0803ae;

  public static final int jz_battery_level_100 = 0x7f0803af;

  public static final int jz_battery_level_30 = 0x7f0803b0;

  public static final int jz_battery_level_50 = 0x7f0803b1;

  public static final int jz_battery_level_70 = 0x7f0803b2;

  public static final int jz_battery_level_90 = 0x7f0803b3;

  public static final int jz_bottom_bg = 0x7f0803b4;

  public static final int jz_bottom_progress = 0x7f0803b5;

  public static final int jz_bottom_seek_poster = 0x7f0803b6;

  public static final int jz_bottom_seek_progress = 0x7f0803b7;

  public static final int jz_brightness_video = 0x7f0803b8;

  public static final int jz_clarity_popwindow_bg = 0x7f0803b9;

  public static final int jz_click_back_selector = 0x7f0803ba;

  public static final int jz_click_back_tiny_selector = 0x7f0803bb;

  public static final int jz_click_pause_selector = 0x7f0803bc;

  public static final int jz_click_play_selector = 0x7f0803bd;

  public static final int jz_click_replay_selector = 0x7f0803be;

  public static final int jz_click_share_selector = 0x7f0803bf;

  public static final int jz_close_volume = 0x7f0803c0;

  public static final int jz_dialog_progress = 0x7f0803c1;

  public static final int jz_dialog_progress_bg = 0x7f0803c2;

  public static final int jz_enlarge = 0x7f0803c3;

  public static final int jz_forward_15 = 0x7f0803c4;

  public static final int jz_forward_icon = 0x7f0803c5;

  public static final int jz_loading = 0x7f0803c6;

  public static final int jz_loading_bg = 0x7f0803c7;

  public static final int jz_pause_normal = 0x7f0803c8;

  public static final int jz_pause_pressed = 0x7f0803c9;

  public static final int jz_play_normal = 0x7f0803ca;

  public static final int jz_play_pressed = 0x7f0803cb;

  public static final int jz_restart_normal = 0x7f0803cc;

  public static final int jz_restart_pressed = 0x7f0803cd;

  public static final int jz_retry = 0x7f0803ce;

  public static final int jz_seek_poster_normal = 0x7f0803cf;

  public static final int jz_seek_poster_pressed = 0x7f0803d0;

  public static final int jz_share_normal = 0x7f0803d1;

  public static final int jz_share_pressed = 0x7f0803d2;

  public static final int jz_shrink = 0x7f0803d3;

  public static final int jz_title_bg = 0x7f0803d4;

  public static final int jz_volume_icon = 0x7f0803d5;

  public static final int jz_volume_progress_bg = 0x7f0803d6;

  public static final int layout_rounded_corner = 0x7f0803de;

  public static final int light_navgatioin_bar_bg = 0x7f0803df;

  public static final int light_navgatioin_bar_bg_tra = 0x7f0803e0;

  public static final int line_under = 0x7f0803e1;

  /**
   * The lms_ entries run from 0x3ef to 0x407 with skips at 0x3fb, 0x3fc, 0x3fe, 0x402 and 0x403.
   * Each variant with a different suffix is a separate resource with its own id.
   */
  public static final int lms_btn_bg = 0x7f0803ef;

  public static final int lms_btn_bg_ad800 = 0x7f0803f0;

  public static final int lms_btn_bg_new = 0x7f0803f1;

  public static final int lms_ic_arrow_right = 0x7f0803f2;

  public static final int lms_ic_arrow_right_ts001 = 0x7f0803f3;

  public static final int lms_loading_bg_carpal = 0x7f0803f4;

  public static final int lms_loading_bg_topvci = 0x7f0803f5;

  public static final int lms_login_bg = 0x7f0803f6;

  public static final int lms_login_bg_batterylab = 0x7f0803f7;

  public static final int lms_login_bg_topscan = 0x7f0803f8;

  public static final int lms_login_ts001_bg = 0x7f0803f9;

  public static final int lms_orange_btn_bg = 0x7f0803fa;

  public static final int lms_shadow_shape_white_radius_5_bg = 0x7f0803fd;

  public static final int lms_shape_item_artidiag_bg = 0x7f0803ff;

  public static final int lms_shape_item_batterylab_bg = 0x7f080400;

  public static final int lms_shape_item_bg = 0x7f080401;

  public static final int lms_shape_item_top_bg = 0x7f080404;

  public static final int lms_shape_item_topvci_bg = 0x7f080405;

  public static final int lms_shape_item_ts001_bg = 0x7f080406;

  public static final int lms_shape_item_ts001_international_bg = 0x7f080407;

  public static final int login_mailbox_bg = 0x7f080409;

  /**
   * The m3_ group (0x40e to 0x414, seven values) and the material_ group (0x41c to 0x425, ten
   * values) are each unbroken, with the values 0x415 through 0x41b between them left unnamed.
   */
  public static final int m3_popupmenu_background_overlay = 0x7f08040e;

  public static final int m3_radiobutton_ripple = 0x7f08040f;

  public static final int m3_selection_control_ripple = 0x7f080410;

  public static final int m3_tabs_background = 0x7f080411;

  public static final int m3_tabs_line_indicator = 0x7f080412;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080413;

  public static final int m3_tabs_transparent_background = 0x7f080414;

  public static final int material_cursor_drawable = 0x7f08041c;

  public static final int material_ic_calendar_black_24dp = 0x7f08041d;

  public static final int material_ic_clear_black_24dp = 0x7f08041e;

  public static final int material_ic_edit_black_24dp = 0x7f08041f;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080420;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080421;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080422;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080423;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080424;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080425;

  /**
   * Within the mtrl_ names, mtrl_ic_cancel at 0x441 and mtrl_ic_error at 0x445 leave three unnamed
   * values between them, and mtrl_tabs_default_indicator jumps to 0x456.
   */
  public static final int mtrl_dialog_background = 0x7f08043d;

  public static final int mtrl_dropdown_arrow = 0x7f08043e;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08043f;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080440;

  public static final int mtrl_ic_cancel = 0x7f080441;

  public static final int mtrl_ic_error = 0x7f080445;

  public static final int mtrl_navigation_bar_item_background = 0x7f080447;

  public static final int mtrl_popupmenu_background = 0x7f080448;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080449;

  public static final int mtrl_tabs_default_indicator = 0x7f080456;

  public static final int navigation_empty_icon = 0x7f080457;

  public static final int notice_del_ts001 = 0x7f08045a;

  /**
   * The notification_ and notify_ names cover 0x45b to 0x467 with one skip at 0x463, so twelve
   * fields span thirteen values.
   */
  public static final int notification_action_background = 0x7f08045b;

  public static final int notification_bg = 0x7f08045c;

  public static final int notification_bg_low = 0x7f08045d;

  public static final int notification_bg_low_normal = 0x7f08045e;

  public static final int notification_bg_low_pressed = 0x7f08045f;

  public static final int notification_bg_normal = 0x7f080460;

  public static final int notification_bg_normal_pressed = 0x7f080461;

  public static final int notification_icon_background = 0x7f080462;

  public static final int notification_template_icon_bg = 0x7f080464;

  public static final int notification_template_icon_low_bg = 0x7f080465;

  public static final int notification_tile_bg = 0x7f080466;

  public static final int notify_panel_notification_icon_bg = 0x7f080467;

  public static final int popwindow_bg_topvci = 0x7f08046c;

  public static final int popwindow_bg_white = 0x7f08046d;

  /**
   * The value after progress (0x46e) is 0x470, not 0x46f, and the progress_bar_ entries then skip
   * 0x472 and 0x473.
   */
  public static final int progress = 0x7f08046e;

  public static final int progress_bar_ct = 0x7f080470;

  public static final int progress_bar_ct_topscan = 0x7f080471;

  public static final int progress_bar_topvci_ct = 0x7f080474;

  public static final int progress_bar_ts001_ct = 0x7f080475;

  /**
   * This is the widest jump in the class: from 0x475 to 0x5c9 (entry 1481), leaving the 339 values
   * 0x476 through 0x5c8 unnamed here.
   */
  public static final int select_tab_56_indicator = 0x7f0805c9;

  public static final int select_tab_56_indicator_ts = 0x7f0805ca;

  public static final int selector_btn_bg_blue = 0x7f0805d4;

  public static final int selector_btn_bg_blue_artidiag = 0x7f0805d5;

  public static final int selector_btn_bg_blue_topvci = 0x7f0805d6;

  public static final int selector_btn_bg_red = 0x7f0805d8;

  public static final int selector_btn_bg_tc = 0x7f0805dc;

  public static final int selector_btn_bg_white = 0x7f0805dd;

  public static final int selector_dialog_btn_left_artidiag = 0x7f0805e0;

  public static final int selector_dialog_btn_left_batterylab = 0x7f0805e1;

  public static final int selector_dialog_btn_left_carpal = 0x7f0805e2;

  public static final int selector_dialog_btn_left_topvci = 0x7f0805e3;

  public static final int selector_dialog_btn_left_ts001 = 0x7f0805e4;

  public static final int selector_login_account_bg = 0x7f0805e5;

  public static final int selector_login_btn_bg = 0x7f0805e6;

  public static final int selector_other_btn_batterylab = 0x7f0805e7;

  public static final int selector_other_btn_ts001 = 0x7f0805e9;

  public static final int selector_other_login_btn_bg = 0x7f0805ea;

  /**
   * The shape_ names form the largest group, from 0x5f2 to 0x6fd, with many skips. Their ids, like
   * all others here, come only from these fields and cannot be computed from colour, radius or
   * other parts of a name.
   */
  public static final int shape_16131e_corner_bg = 0x7f0805f2;

  public static final int shape_battery_classic_bg = 0x7f0805fd;

  public static final int shape_battery_page_bg = 0x7f0805fe;

  public static final int shape_black_cursor_bg = 0x7f080603;

  public static final int shape_blue_2b79d7_bg = 0x7f08060b;

  public static final int shape_blue_bg = 0x7f08060f;

  public static final int shape_blue_cursor_bg = 0x7f080611;

  public static final int shape_blue_notselected_bg = 0x7f080618;

  public static final int shape_btn_del_user_battery_bg = 0x7f08061c;

  public static final int shape_change_nickname_battery_bg = 0x7f08061e;

  public static final int shape_choose_dialog_bg = 0x7f08061f;

  public static final int shape_choose_dialog_ts001_bg = 0x7f080620;

  public static final int shape_cir_dialog = 0x7f080621;

  public static final int shape_cir_gray_dialog = 0x7f080622;

  public static final int shape_cir_gray_dialog_1b212a = 0x7f080624;

  public static final int shape_cir_grey = 0x7f080626;

  public static final int shape_cir_grey_ts = 0x7f080628;

  public static final int shape_cir_toast = 0x7f080629;

  public static final int shape_cir_white_dialog = 0x7f08062b;

  public static final int shape_cir_white_ts001_dialog = 0x7f08062c;

  public static final int shape_coner_bottom_10_3b3e44_bg = 0x7f08062d;

  public static final int shape_coner_bottom_5_1b212a_bg = 0x7f08062f;

  public static final int shape_coner_bottom_5_ffffff_bg = 0x7f080631;

  public static final int shape_corner_5_19eeeeee_bg = 0x7f080632;

  public static final int shape_dialog_bg = 0x7f080633;

  public static final int shape_dialog_bg_gradient = 0x7f080634;

  public static final int shape_dialog_bg_gradient_ra_15 = 0x7f080635;

  public static final int shape_dialog_bg_topvci = 0x7f080636;

  public static final int shape_dialog_bg_white_ra_15 = 0x7f080637;

  public static final int shape_dialog_feedback_artidiag_bg = 0x7f080638;

  public static final int shape_dialog_feedback_ts001_bg = 0x7f080639;

  public static final int shape_dialog_help_bg = 0x7f08063a;

  public static final int shape_dialog_help_ts001_bg = 0x7f08063b;

  public static final int shape_edittext_white_bg = 0x7f08063f;

  public static final int shape_enable_yellow_bg = 0x7f080642;

  public static final int shape_get_code_battery_bg = 0x7f08064c;

  public static final int shape_get_code_blue_bg = 0x7f08064e;

  public static final int shape_get_code_cal_bg = 0x7f08064f;

  public static final int shape_get_code_carpal_bg = 0x7f080650;

  public static final int shape_get_code_green_bg = 0x7f080652;

  public static final int shape_get_code_orange_bg = 0x7f080653;

  public static final int shape_get_code_red_bg = 0x7f080654;

  public static final int shape_get_code_ts001_bg = 0x7f080656;

  public static final int shape_get_code_yellow_bg = 0x7f080657;

  public static final int shape_gray_aaaaaa_bg = 0x7f080658;

  public static final int shape_gray_e6e6e6_radius_5_bg = 0x7f08065d;

  public static final int shape_gray_radius_8_bg = 0x7f080669;

  /**
   * The double underscore is part of this name as it stands, so only the exact field name refers
   * to this id.
   */
  public static final int shape_gray_white__radius_8_bg = 0x7f08066b;

  public static final int shape_green_bg = 0x7f08066c;

  public static final int shape_head_gradient_bg_artidiag = 0x7f08066e;

  public static final int shape_icon_mask = 0x7f080675;

  public static final int shape_line_bg = 0x7f080679;

  public static final int shape_line_bg_carpal = 0x7f08067a;

  public static final int shape_line_ts001_bg = 0x7f08067b;

  public static final int shape_login_line_bg_black = 0x7f080682;

  public static final int shape_login_line_bg_white = 0x7f080683;

  public static final int shape_orange_bg = 0x7f08069d;

  public static final int shape_red_bg = 0x7f0806b2;

  public static final int shape_red_circle_bg = 0x7f0806b3;

  public static final int shape_red_radius_8_bg = 0x7f0806bf;

  public static final int shape_register_bg_gradient = 0x7f0806c1;

  public static final int shape_title_bg = 0x7f0806cc;

  public static final int shape_ts001_classic_bg = 0x7f0806df;

  public static final int shape_white_cursor_bg = 0x7f0806ee;

  public static final int shape_white_radius_8_bg = 0x7f0806f8;

  public static final int shape_yellow_radius_8_bg = 0x7f0806fd;

  /**
   * After shape_yellow_radius_8_bg at 0x6fd, values jump to 0x71c, and the t names that follow run
   * from there to 0x729 with small skips.
   */
  public static final int tab_indicator_carpal = 0x7f08071c;

  public static final int table_blue_shape = 0x7f080722;

  public static final int table_white_shape = 0x7f080723;

  public static final int test_level_drawable = 0x7f080724;

  public static final int text_indicator = 0x7f080725;

  public static final int tooltip_frame_dark = 0x7f080727;

  public static final int tooltip_frame_light = 0x7f080728;

  public static final int top_defaults_view_pickerview_selected_item = 0x7f080729;

  /**
   * The ucrop_ group is unbroken: 0x72c through 0x73e is 19 values for its 19 fields.
   */
  public static final int ucrop_crop = 0x7f08072c;

  public static final int ucrop_ic_angle = 0x7f08072d;

  public static final int ucrop_ic_crop = 0x7f08072e;

  public static final int ucrop_ic_crop_unselected = 0x7f08072f;

  public static final int ucrop_ic_cross = 0x7f080730;

  public static final int ucrop_ic_done = 0x7f080731;

  public static final int ucrop_ic_next = 0x7f080732;

  public static final int ucrop_ic_reset = 0x7f080733;

  public static final int ucrop_ic_rotate = 0x7f080734;

  public static final int ucrop_ic_rotate_unselected = 0x7f080735;

  public static final int ucrop_ic_scale = 0x7f080736;

  public static final int ucrop_ic_scale_unselected = 0x7f080737;

  public static final int ucrop_rotate = 0x7f080738;

  public static final int ucrop_scale = 0x7f080739;

  public static final int ucrop_shadow_upside = 0x7f08073a;

  public static final int ucrop_vector_ic_crop = 0x7f08073b;

  public static final int ucrop_vector_loader = 0x7f08073c;

  public static final int ucrop_vector_loader_animated = 0x7f08073d;

  public static final int ucrop_wrapper_controls_shape = 0x7f08073e;

  /**
   * This is the highest value, entry 0x741 = 1857, far below the 16-bit entry limit of 0xFFFF =
   * 65535, so every id here fits the layout.
   */
  public static final int utils_toast_bg = 0x7f080741;

  /**
   * This is the only constructor and it is private, so no code outside this class can create an
   * instance. Since nothing inside calls it either, the fields are reached only as static members
   * such as R$drawable.ic_back.
   */
  private R$drawable() {}
}
