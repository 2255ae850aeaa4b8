/*
 * Holds a table of named int constants, one per drawable, that other code passes wherever a
 * drawable is referred to by number instead of by object. No code runs here. The class has only
 * compile-time constants and a private constructor, so it keeps no instance and no state that can
 * change. Each value is a static final int set by a literal, so javac copies the number into every
 * class that reads it, and callers never load this class to get it. Values rise with each field
 * down the file but skip ahead in many places, so treat them as opaque keys, not positions.
 */
package com.dorritro.diagnose.view;

/**
 * Declared final so it cannot be subclassed, and the '$' in its name is a legal Java identifier
 * character that needs no special handling. Any class that uses a constant from here depends on
 * the number being the same one the drawable lookup expects. If a value changes, rebuild every
 * class that references it, because each of those classes holds its own inlined copy.
 */
public final class R$drawable {
  /**
   * A leading underscore is a legal identifier start, and the field is used like every other one.
   * Its value, 2131230763, is the smallest in the class. The next field,
   * abc_ab_share_pack_mtrl_alpha, is 2131230764, exactly one higher.
   */
  public static final int _xpopup_shadow = 2131230763;

  /**
   * From here through abc_vector_test (2131230842) each value is one more than the one before it.
   * Even so, never derive one constant from another by adding an offset. The run breaks right
   * after about_dot, and a computed neighbour would land on a number that no field in this class
   * holds.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230764;

  public static final int abc_action_bar_item_background_material = 2131230765;

  public static final int abc_btn_borderless_material = 2131230766;

  public static final int abc_btn_check_material = 2131230767;

  public static final int abc_btn_check_material_anim = 2131230768;

  /**
   * The numeric suffixes in this name and the next are part of the identifier, not a value. This
   * field is 2131230769 and abc_btn_check_to_on_mtrl_015 is 2131230770; the two are related only
   * by their position in the file.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230769;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230770;

  public static final int abc_btn_colored_material = 2131230771;

  public static final int abc_btn_default_mtrl_shape = 2131230772;

  public static final int abc_btn_radio_material = 2131230773;

  public static final int abc_btn_radio_material_anim = 2131230774;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230775;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230776;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230777;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230778;

  public static final int abc_cab_background_internal_bg = 2131230779;

  public static final int abc_cab_background_top_material = 2131230780;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230781;

  public static final int abc_control_background_material = 2131230782;

  public static final int abc_dialog_material_background = 2131230783;

  public static final int abc_edit_text_material = 2131230784;

  public static final int abc_ic_ab_back_material = 2131230785;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230786;

  public static final int abc_ic_clear_material = 2131230787;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230788;

  public static final int abc_ic_go_search_api_material = 2131230789;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230790;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230791;

  /**
   * Compare with another ID only by int equality. For example, a drawable ID check against this
   * field is `id == abc_ic_menu_overflow_material`, which reduces to `id == 2131230792` once the
   * compiler inlines it.
   */
  public static final int abc_ic_menu_overflow_material = 2131230792;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230793;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230794;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230795;

  public static final int abc_ic_search_api_material = 2131230796;

  public static final int abc_ic_voice_search_api_material = 2131230797;

  public static final int abc_item_background_holo_dark = 2131230798;

  public static final int abc_item_background_holo_light = 2131230799;

  public static final int abc_list_divider_material = 2131230800;

  public static final int abc_list_divider_mtrl_alpha = 2131230801;

  public static final int abc_list_focused_holo = 2131230802;

  public static final int abc_list_longpressed_holo = 2131230803;

  public static final int abc_list_pressed_holo_dark = 2131230804;

  public static final int abc_list_pressed_holo_light = 2131230805;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230806;

  public static final int abc_list_selector_background_transition_holo_light = 2131230807;

  public static final int abc_list_selector_disabled_holo_dark = 2131230808;

  public static final int abc_list_selector_disabled_holo_light = 2131230809;

  public static final int abc_list_selector_holo_dark = 2131230810;

  public static final int abc_list_selector_holo_light = 2131230811;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230812;

  public static final int abc_popup_background_mtrl_mult = 2131230813;

  public static final int abc_ratingbar_indicator_material = 2131230814;

  public static final int abc_ratingbar_material = 2131230815;

  public static final int abc_ratingbar_small_material = 2131230816;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230817;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230818;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230819;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230820;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230821;

  public static final int abc_seekbar_thumb_material = 2131230822;

  public static final int abc_seekbar_tick_mark_material = 2131230823;

  public static final int abc_seekbar_track_material = 2131230824;

  public static final int abc_spinner_mtrl_am_alpha = 2131230825;

  public static final int abc_spinner_textfield_background_material = 2131230826;

  public static final int abc_star_black_48dp = 2131230827;

  public static final int abc_star_half_black_48dp = 2131230828;

  public static final int abc_switch_thumb_material = 2131230829;

  public static final int abc_switch_track_mtrl_alpha = 2131230830;

  public static final int abc_tab_indicator_material = 2131230831;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230832;

  public static final int abc_text_cursor_material = 2131230833;

  public static final int abc_text_select_handle_left_mtrl = 2131230834;

  public static final int abc_text_select_handle_middle_mtrl = 2131230835;

  public static final int abc_text_select_handle_right_mtrl = 2131230836;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230837;

  public static final int abc_textfield_default_mtrl_alpha = 2131230838;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230839;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230840;

  public static final int abc_textfield_search_material = 2131230841;

  public static final int abc_vector_test = 2131230842;

  /**
   * about_dot, at 2131230843, ends the unbroken run that starts at 2131230763. That run covers 81
   * values with no gaps, since 2131230843 - 2131230763 + 1 = 81.
   */
  public static final int about_dot = 2131230843;

  /**
   * The sequence jumps here. about_dot is 2131230843 and this field is 2131230896, 53 higher. This
   * is the first place in the file where arithmetic on neighbouring IDs would go wrong, so code
   * that needs a set of these drawables should list each constant by name.
   */
  public static final int authsdk_bg_loading_dialog = 2131230896;

  public static final int authsdk_checkbox_checked_bg = 2131230897;

  public static final int authsdk_checkbox_uncheck_bg = 2131230898;

  public static final int authsdk_dialog_login_btn_bg = 2131230899;

  public static final int authsdk_dialog_shape_corner = 2131230900;

  public static final int authsdk_load_dot_white = 2131230901;

  public static final int authsdk_privacy_btn = 2131230902;

  public static final int authsdk_privacy_btn_normal = 2131230903;

  public static final int authsdk_privacy_btn_press = 2131230904;

  public static final int authsdk_privacyclose_bg = 2131230905;

  public static final int authsdk_return_bg = 2131230906;

  public static final int authsdk_waiting_icon = 2131230907;

  public static final int avd_hide_password = 2131230908;

  public static final int avd_show_password = 2131230909;

  /**
   * Another jump: avd_show_password is 2131230909 and bg_adas_input is 2131230913, a step of 4.
   * The steps between neighbours vary across the file, so no single stride describes the layout.
   */
  public static final int bg_adas_input = 2131230913;

  public static final int bg_adas_input_error = 2131230914;

  public static final int bg_air_table = 2131230915;

  public static final int bg_app = 2131230916;

  public static final int bg_auto_vin_history_pop = 2131230918;

  /**
   * bg_auto_vin_history_pop is 2131230918 and this field is 2131230925, a step of 7. Keep any
   * lookup from these IDs to other data keyed by the value itself, for example in a map or a
   * switch, so that the uneven spacing does not matter.
   */
  public static final int bg_btn_frame_r5_red = 2131230925;

  public static final int bg_btn_theme = 2131230928;

  public static final int bg_btn_theme_red = 2131230930;

  public static final int bg_btn_theme_second = 2131230931;

  public static final int bg_btn_theme_second_gray = 2131230932;

  public static final int bg_button = 2131230933;

  public static final int bg_button_activation_not = 2131230934;

  public static final int bg_button_activation_select = 2131230935;

  /**
   * bg_button_activation_select is 2131230935 and this field is 2131230944, a step of 9. Sorting
   * IDs numerically gives the same order as the field order shown here, but the code gives that
   * order no further meaning.
   */
  public static final int bg_card_shadow_white = 2131230944;

  public static final int bg_corners05_solid_9e9e9e_lms = 2131230947;

  public static final int bg_corners05_solid_dddddd_lms = 2131230949;

  /**
   * Each field is a constant variable, so it can be a case label in a switch on an int. A switch
   * with two labels of equal value does not compile. That cannot happen among these fields,
   * because each value is larger than the one above it and no two are equal.
   */
  public static final int bg_diag_button = 2131230957;

  public static final int bg_diagnose_item_list = 2131230966;

  public static final int bg_diagnose_topscan_list_group = 2131230974;

  public static final int bg_diagnose_topscan_list_highlight = 2131230975;

  public static final int bg_diagnose_topscan_list_highlight_gary = 2131230976;

  public static final int bg_diagnose_topscan_list_select = 2131230977;

  public static final int bg_diagnose_topscan_list_theme = 2131230978;

  public static final int bg_dialog = 2131230980;

  public static final int bg_dialog_bottom = 2131230981;

  public static final int bg_dialog_shape = 2131230982;

  public static final int bg_discount = 2131230983;

  public static final int bg_down_soft_list = 2131230984;

  public static final int bg_down_soft_list_1 = 2131230985;

  public static final int bg_down_soft_list_2 = 2131230986;

  public static final int bg_down_soft_list_3 = 2131230987;

  /**
   * bg_down_soft_list_3 is 2131230987 and this field is 2131230989, a step of 2. The _1, _2 and _3
   * fields just above are 2131230985, 2131230986 and 2131230987. Those suffixes are plain name
   * text and cannot be used to compute an ID.
   */
  public static final int bg_dtc_explain_detail = 2131230989;

  public static final int bg_edittext = 2131230990;

  public static final int bg_edittext_focused = 2131230991;

  public static final int bg_edittext_normal = 2131230992;

  public static final int bg_fault_code_btn = 2131230993;

  public static final int bg_fault_code_shape = 2131230994;

  public static final int bg_fca_region = 2131230995;

  public static final int bg_feedback = 2131230996;

  public static final int bg_feedback_attachment = 2131230997;

  public static final int bg_feedback_carpal = 2131230998;

  public static final int bg_feedback_carpal_gooloo = 2131230999;

  public static final int bg_feedback_carpal_rhinovy = 2131231000;

  public static final int bg_feedback_customer_bg = 2131231001;

  public static final int bg_feedback_customer_bg_ts = 2131231002;

  public static final int bg_feedback_edit = 2131231003;

  public static final int bg_feedback_edit_batterylab = 2131231004;

  public static final int bg_feedback_edit_carpal = 2131231005;

  public static final int bg_feedback_edit_gooloo_obd = 2131231006;

  public static final int bg_feedback_edit_rhinovy_obd = 2131231007;

  public static final int bg_feedback_edit_topscan = 2131231008;

  public static final int bg_feedback_finished = 2131231009;

  public static final int bg_feedback_replied = 2131231010;

  public static final int bg_feedback_resolved = 2131231011;

  public static final int bg_feedback_resolved_black = 2131231012;

  public static final int bg_feedback_resolved_white = 2131231013;

  public static final int bg_feedback_topvci = 2131231014;

  public static final int bg_feedback_ts = 2131231015;

  public static final int bg_feedback_unanswered = 2131231016;

  public static final int bg_feedback_user_bg = 2131231017;

  public static final int bg_feedback_user_bg_ts = 2131231018;

  public static final int bg_frame_cc_et = 2131231020;

  public static final int bg_horizontal_progress = 2131231023;

  public static final int bg_input = 2131231024;

  public static final int bg_input_theme = 2131231028;

  /**
   * bg_input_theme is 2131231028 and this field is 2131231037, a step of 9. The name is used
   * exactly as written; references must match its spelling character for character, or the source
   * will not compile.
   */
  public static final int bg_key_higtlight = 2131231037;

  public static final int bg_keyboard_preview = 2131231038;

  public static final int bg_livedata_setting_type = 2131231040;

  public static final int bg_main_bg = 2131231043;

  public static final int bg_mall_order_no_data = 2131231046;

  public static final int bg_mall_order_no_data1 = 2131231047;

  /**
   * bg_mall_order_no_data1 is 2131231047 and this field is 2131231055, a step of 8. Like every
   * value here, it is positive and well inside the int range, so it can be stored, compared and
   * passed as a plain int without sign or overflow concerns.
   */
  public static final int bg_mine_tool = 2131231055;

  public static final int bg_minimsg_loading_gray = 2131231056;

  public static final int bg_ocr_dialog_card = 2131231057;

  public static final int bg_ocr_select_active_type = 2131231058;

  public static final int bg_ocr_select_type = 2131231059;

  public static final int bg_ocr_tip = 2131231060;

  public static final int bg_pay_way = 2131231061;

  public static final int bg_per_testing_btn = 2131231062;

  public static final int bg_per_testing_button = 2131231063;

  public static final int bg_per_testing_calendar = 2131231064;

  public static final int bg_per_testing_line_v = 2131231065;

  public static final int bg_per_testing_line_v_layer = 2131231066;

  public static final int bg_per_testing_range = 2131231067;

  public static final int bg_per_testing_report_big_item = 2131231068;

  public static final int bg_per_testing_rv = 2131231069;

  public static final int bg_per_testing_rv_bottom = 2131231070;

  public static final int bg_per_testing_rv_middle = 2131231071;

  public static final int bg_per_testing_rv_top = 2131231072;

  public static final int bg_pop_diagnose_input = 2131231076;

  public static final int bg_popup_autovin_help = 2131231077;

  public static final int bg_rank_bg = 2131231079;

  public static final int bg_rect_corners_6 = 2131231081;

  public static final int bg_report = 2131231082;

  public static final int bg_report_dash_line_v = 2131231083;

  public static final int bg_report_dash_line_v_layer = 2131231084;

  public static final int bg_report_status_new = 2131231087;

  public static final int bg_ripple_white = 2131231089;

  public static final int bg_scan_rect = 2131231092;

  public static final int bg_scrollbar = 2131231093;

  public static final int bg_select_account_nor = 2131231094;

  public static final int bg_shadow_white_radius5 = 2131231095;

  public static final int bg_subscribe_radius = 2131231096;

  public static final int bg_subscribe_select = 2131231097;

  public static final int bg_system_press_item = 2131231098;

  public static final int bg_system_select = 2131231101;

  public static final int bg_txt_f2_r2 = 2131231107;

  public static final int bg_un_key_background = 2131231108;

  public static final int bg_upgrade_goolooobd_progress = 2131231109;

  public static final int bg_upgrade_progress = 2131231110;

  public static final int bg_upgrade_progress_topscan = 2131231111;

  public static final int bg_upgrade_rhinovyobd_progress = 2131231112;

  public static final int bg_upgrade_topvci_progress = 2131231113;

  public static final int bg_upgrade_ts001_progress = 2131231114;

  public static final int bg_verification_help = 2131231115;

  public static final int bg_view_examples = 2131231116;

  public static final int bg_white_r20 = 2131231117;

  public static final int bg_white_r3 = 2131231118;

  public static final int bg_white_r6 = 2131231119;

  public static final int blue_shape = 2131231120;

  public static final int bottom_shadow_bg = 2131231124;

  public static final int bottom_shadow_new = 2131231125;

  public static final int bottom_stork_1_bg = 2131231126;

  public static final int btn_back_selector = 2131231127;

  public static final int btn_checkbox_checked_mtrl = 2131231128;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231129;

  public static final int btn_checkbox_unchecked_mtrl = 2131231130;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231131;

  public static final int btn_clean_dtc = 2131231132;

  public static final int btn_comm = 2131231133;

  public static final int btn_continue_feedback_battery = 2131231134;

  public static final int btn_continue_feedback_bg = 2131231135;

  public static final int btn_continue_feedback_bg_ts = 2131231136;

  public static final int btn_delete_bg = 2131231137;

  public static final int btn_delete_bg_carpal = 2131231138;

  public static final int btn_delete_bg_carpal_gooloo = 2131231139;

  public static final int btn_delete_bg_rhinovy_obd = 2131231140;

  public static final int btn_delete_bg_topscan = 2131231141;

  public static final int btn_delete_transparent_bg = 2131231142;

  public static final int btn_foreground_selector = 2131231143;

  public static final int btn_graph = 2131231144;

  public static final int btn_green_shape = 2131231145;

  public static final int btn_livedata_bg = 2131231146;

  public static final int btn_radio_off_mtrl = 2131231147;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231148;

  public static final int btn_radio_on_mtrl = 2131231149;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231150;

  public static final int btn_record = 2131231151;

  public static final int btn_report = 2131231152;

  public static final int btn_sel_top = 2131231153;

  public static final int btn_selector = 2131231154;

  public static final int btn_selector_trans = 2131231155;

  public static final int btn_view_all = 2131231156;

  public static final int check_battery_classic_bg = 2131231163;

  public static final int check_bg = 2131231164;

  public static final int check_blue_bg = 2131231165;

  public static final int check_classic_bg_carpal = 2131231166;

  public static final int check_ec002_bg = 2131231167;

  public static final int check_gooloo_classic_bg = 2131231168;

  public static final int check_green_bg = 2131231169;

  public static final int check_origin_bg = 2131231170;

  public static final int check_privacy = 2131231171;

  public static final int check_red_bg = 2131231172;

  public static final int check_rhinovy_classic_bg = 2131231173;

  public static final int check_ts001_classic_bg = 2131231174;

  public static final int check_ultra_classic_bg = 2131231175;

  public static final int check_yellow_bg = 2131231176;

  public static final int circle_blue = 2131231177;

  public static final int circle_rect_blue = 2131231178;

  public static final int circle_rect_gray = 2131231179;

  public static final int circle_rect_selector = 2131231180;

  public static final int circle_red = 2131231181;

  /**
   * The com_facebook_ fields behave like every other entry: plain int keys with no extra behaviour
   * in this class. Here they start at 2131231182, one above circle_red at 2131231181.
   */
  public static final int com_facebook_auth_dialog_background = 2131231182;

  public static final int com_facebook_auth_dialog_cancel_background = 2131231183;

  public static final int com_facebook_auth_dialog_header_background = 2131231184;

  public static final int com_facebook_button_background = 2131231185;

  public static final int com_facebook_button_icon = 2131231186;

  public static final int com_facebook_button_like_background = 2131231187;

  public static final int com_facebook_button_like_icon_selected = 2131231188;

  public static final int com_facebook_close = 2131231189;

  public static final int com_facebook_favicon_blue = 2131231190;

  public static final int com_facebook_profile_picture_blank_portrait = 2131231191;

  public static final int com_facebook_profile_picture_blank_square = 2131231192;

  public static final int com_facebook_tooltip_black_background = 2131231193;

  public static final int com_facebook_tooltip_black_bottomnub = 2131231194;

  public static final int com_facebook_tooltip_black_topnub = 2131231195;

  public static final int com_facebook_tooltip_black_xout = 2131231196;

  public static final int com_facebook_tooltip_blue_background = 2131231197;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131231198;

  public static final int com_facebook_tooltip_blue_topnub = 2131231199;

  public static final int com_facebook_tooltip_blue_xout = 2131231200;

  public static final int common_full_open_on_phone = 2131231201;

  /**
   * The common_google_signin_ fields run in steps of one, from 2131231202 through 2131231219. As
   * with every run in this file, that spacing lets no caller replace the named constants with
   * arithmetic.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231202;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231203;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231204;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231205;

  public static final int common_google_signin_btn_icon_disabled = 2131231206;

  public static final int common_google_signin_btn_icon_light = 2131231207;

  public static final int common_google_signin_btn_icon_light_focused = 2131231208;

  public static final int common_google_signin_btn_icon_light_normal = 2131231209;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231210;

  public static final int common_google_signin_btn_text_dark = 2131231211;

  public static final int common_google_signin_btn_text_dark_focused = 2131231212;

  public static final int common_google_signin_btn_text_dark_normal = 2131231213;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231214;

  public static final int common_google_signin_btn_text_disabled = 2131231215;

  public static final int common_google_signin_btn_text_light = 2131231216;

  public static final int common_google_signin_btn_text_light_focused = 2131231217;

  public static final int common_google_signin_btn_text_light_normal = 2131231218;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231219;

  public static final int corners_danmu = 2131231220;

  public static final int countdown_bg = 2131231221;

  public static final int cv_bg_material = 2131231222;

  public static final int data_stream_progress_drawable = 2131231224;

  public static final int default_scroll_handle_bottom = 2131231225;

  public static final int default_scroll_handle_left = 2131231226;

  public static final int default_scroll_handle_right = 2131231227;

  public static final int default_scroll_handle_top = 2131231228;

  public static final int design_fab_background = 2131231229;

  public static final int design_ic_visibility = 2131231230;

  public static final int design_ic_visibility_off = 2131231231;

  public static final int design_password_eye = 2131231232;

  public static final int design_snackbar_background = 2131231233;

  public static final int detail_coupon_horizontal_line = 2131231234;

  public static final int detail_coupon_horizontal_line_ccc = 2131231235;

  public static final int diagnose_drag_txt_bg = 2131231238;

  public static final int diagnose_drag_txt_red_bg = 2131231239;

  public static final int discount_btn_left = 2131231241;

  public static final int dotted_line = 2131231242;

  public static final int dropdown_bg_selector = 2131231243;

  public static final int dropdown_list_selector = 2131231244;

  public static final int empty_drawable = 2131231247;

  public static final int engine_speed_progress_drawable_blue = 2131231248;

  public static final int engine_speed_progress_drawable_orange = 2131231249;

  public static final int engine_speed_progress_drawable_red = 2131231250;

  /**
   * The exo_ fields form the longest unbroken run in the middle of the file, from 2131231251 here
   * to exo_styled_controls_vr at 2131231329. That is 79 consecutive values, since 2131231329 -
   * 2131231251 + 1 = 79.
   */
  public static final int exo_controls_fastforward = 2131231251;

  public static final int exo_controls_fullscreen_enter = 2131231252;

  public static final int exo_controls_fullscreen_exit = 2131231253;

  public static final int exo_controls_next = 2131231254;

  public static final int exo_controls_pause = 2131231255;

  public static final int exo_controls_play = 2131231256;

  public static final int exo_controls_previous = 2131231257;

  public static final int exo_controls_repeat_all = 2131231258;

  public static final int exo_controls_repeat_off = 2131231259;

  public static final int exo_controls_repeat_one = 2131231260;

  public static final int exo_controls_rewind = 2131231261;

  public static final int exo_controls_shuffle_off = 2131231262;

  public static final int exo_controls_shuffle_on = 2131231263;

  public static final int exo_controls_vr = 2131231264;

  public static final int exo_edit_mode_logo = 2131231265;

  public static final int exo_ic_audiotrack = 2131231266;

  public static final int exo_ic_check = 2131231267;

  public static final int exo_ic_chevron_left = 2131231268;

  public static final int exo_ic_chevron_right = 2131231269;

  public static final int exo_ic_default_album_image = 2131231270;

  public static final int exo_ic_forward = 2131231271;

  public static final int exo_ic_fullscreen_enter = 2131231272;

  public static final int exo_ic_fullscreen_exit = 2131231273;

  public static final int exo_ic_pause_circle_filled = 2131231274;

  public static final int exo_ic_play_circle_filled = 2131231275;

  public static final int exo_ic_rewind = 2131231276;

  public static final int exo_ic_settings = 2131231277;

  public static final int exo_ic_skip_next = 2131231278;

  public static final int exo_ic_skip_previous = 2131231279;

  public static final int exo_ic_speed = 2131231280;

  public static final int exo_ic_subtitle_off = 2131231281;

  public static final int exo_ic_subtitle_on = 2131231282;

  public static final int exo_icon_circular_play = 2131231283;

  public static final int exo_icon_fastforward = 2131231284;

  public static final int exo_icon_fullscreen_enter = 2131231285;

  public static final int exo_icon_fullscreen_exit = 2131231286;

  public static final int exo_icon_next = 2131231287;

  public static final int exo_icon_pause = 2131231288;

  public static final int exo_icon_play = 2131231289;

  public static final int exo_icon_previous = 2131231290;

  public static final int exo_icon_repeat_all = 2131231291;

  public static final int exo_icon_repeat_off = 2131231292;

  public static final int exo_icon_repeat_one = 2131231293;

  public static final int exo_icon_rewind = 2131231294;

  public static final int exo_icon_shuffle_off = 2131231295;

  public static final int exo_icon_shuffle_on = 2131231296;

  public static final int exo_icon_stop = 2131231297;

  public static final int exo_icon_vr = 2131231298;

  public static final int exo_notification_fastforward = 2131231299;

  public static final int exo_notification_next = 2131231300;

  public static final int exo_notification_pause = 2131231301;

  public static final int exo_notification_play = 2131231302;

  public static final int exo_notification_previous = 2131231303;

  public static final int exo_notification_rewind = 2131231304;

  public static final int exo_notification_small_icon = 2131231305;

  public static final int exo_notification_stop = 2131231306;

  public static final int exo_rounded_rectangle = 2131231307;

  public static final int exo_styled_controls_audiotrack = 2131231308;

  public static final int exo_styled_controls_check = 2131231309;

  public static final int exo_styled_controls_fastforward = 2131231310;

  public static final int exo_styled_controls_fullscreen_enter = 2131231311;

  public static final int exo_styled_controls_fullscreen_exit = 2131231312;

  public static final int exo_styled_controls_next = 2131231313;

  public static final int exo_styled_controls_overflow_hide = 2131231314;

  public static final int exo_styled_controls_overflow_show = 2131231315;

  public static final int exo_styled_controls_pause = 2131231316;

  public static final int exo_styled_controls_play = 2131231317;

  public static final int exo_styled_controls_previous = 2131231318;

  public static final int exo_styled_controls_repeat_all = 2131231319;

  public static final int exo_styled_controls_repeat_off = 2131231320;

  public static final int exo_styled_controls_repeat_one = 2131231321;

  public static final int exo_styled_controls_rewind = 2131231322;

  public static final int exo_styled_controls_settings = 2131231323;

  public static final int exo_styled_controls_shuffle_off = 2131231324;

  public static final int exo_styled_controls_shuffle_on = 2131231325;

  public static final int exo_styled_controls_speed = 2131231326;

  public static final int exo_styled_controls_subtitle_off = 2131231327;

  public static final int exo_styled_controls_subtitle_on = 2131231328;

  public static final int exo_styled_controls_vr = 2131231329;

  public static final int fade_blue = 2131231330;

  public static final int fca_region_pop_bg = 2131231331;

  public static final int focus_focus_failed = 2131231334;

  public static final int focus_focused = 2131231335;

  public static final int focus_focusing = 2131231336;

  public static final int folder_bg = 2131231337;

  public static final int frcoilreader_list = 2131231342;

  public static final int googleg_disabled_color_18 = 2131231343;

  public static final int googleg_standard_color_18 = 2131231344;

  public static final int gradient_black_and_transparent = 2131231345;

  public static final int gray_dot_bg = 2131231346;

  public static final int gray_dot_d9d9d9_bg = 2131231347;

  public static final int gray_point = 2131231348;

  public static final int help_dot = 2131231349;

  public static final int home_action_bg = 2131231350;

  public static final int home_btn_bg = 2131231351;

  /**
   * home_btn_bg is 2131231351 and this field is 2131231353, a step of 2. The ic_ fields from here
   * on skip often: ic_arrow_right is 2131231357 and ic_back is 2131231361, for example.
   */
  public static final int ic_add_tip_svg = 2131231353;

  public static final int ic_arrow_back_black_24 = 2131231354;

  public static final int ic_arrow_down = 2131231355;

  public static final int ic_arrow_right = 2131231357;

  public static final int ic_back = 2131231361;

  public static final int ic_backspace = 2131231367;

  public static final int ic_call_answer = 2131231372;

  public static final int ic_call_answer_low = 2131231373;

  public static final int ic_call_answer_video = 2131231374;

  public static final int ic_call_answer_video_low = 2131231375;

  public static final int ic_call_decline = 2131231376;

  public static final int ic_call_decline_low = 2131231377;

  /**
   * ic_call_decline_low is 2131231377 and this field is 2131231382, a step of 5. If an ID is boxed
   * into an Integer, compare with equals or unbox first. Integer.valueOf only guarantees cached
   * objects from -128 to 127, so two boxed copies of 2131231382 may not be == to each other.
   */
  public static final int ic_camera = 2131231382;

  public static final int ic_checkbox_fca_selector = 2131231393;

  public static final int ic_clear_black_24 = 2131231394;

  public static final int ic_clock_black_24dp = 2131231395;

  public static final int ic_cloud_download = 2131231397;

  public static final int ic_device_disconnect_svg = 2131231407;

  public static final int ic_diagnose_check = 2131231411;

  public static final int ic_diagnose_check_active_svg = 2131231412;

  public static final int ic_diagnose_check_no_active_svg = 2131231414;

  public static final int ic_diagnose_input_down = 2131231420;

  public static final int ic_diagnose_input_up = 2131231422;

  public static final int ic_diagnose_list_warn_msg_svg = 2131231423;

  public static final int ic_diagnose_list_warn_svg = 2131231424;

  public static final int ic_diagnose_radio = 2131231427;

  public static final int ic_diagnose_radio_active_svg = 2131231428;

  public static final int ic_diagnose_radio_dis_enable_svg = 2131231429;

  public static final int ic_diagnose_radio_no_active_svg = 2131231430;

  public static final int ic_diagnose_tip_bell_svg = 2131231432;

  public static final int ic_diagnose_tip_shrink_svg = 2131231434;

  public static final int ic_dialog_close = 2131231447;

  public static final int ic_eject = 2131231450;

  public static final int ic_enter = 2131231452;

  public static final int ic_file = 2131231453;

  public static final int ic_firmware_upgrade = 2131231454;

  public static final int ic_folder = 2131231455;

  public static final int ic_gif = 2131231456;

  public static final int ic_help = 2131231459;

  public static final int ic_keyboard_black_24dp = 2131231463;

  public static final int ic_keyboard_enter = 2131231464;

  public static final int ic_launcher_background = 2131231465;

  public static final int ic_launcher_foreground = 2131231466;

  public static final int ic_left = 2131231467;

  public static final int ic_level_green_end = 2131231468;

  public static final int ic_level_green_normal = 2131231469;

  public static final int ic_level_red_normal = 2131231470;

  public static final int ic_level_red_start = 2131231471;

  public static final int ic_lms_default_logo = 2131231474;

  public static final int ic_login_notice_pass_svg = 2131231479;

  public static final int ic_login_notice_wrong_svg = 2131231480;

  public static final int ic_m3_chip_check = 2131231481;

  public static final int ic_m3_chip_checked_circle = 2131231482;

  public static final int ic_m3_chip_close = 2131231483;

  /**
   * ic_m3_chip_close is 2131231483 and this field is 2131231539, a step of 56. It is one of the
   * larger jumps in the middle of the file.
   */
  public static final int ic_mtrl_checked_circle = 2131231539;

  public static final int ic_mtrl_chip_checked_black = 2131231540;

  public static final int ic_mtrl_chip_checked_circle = 2131231541;

  public static final int ic_mtrl_chip_close_circle = 2131231542;

  public static final int ic_next_plan = 2131231543;

  public static final int ic_ocr_back_svg = 2131231544;

  public static final int ic_ocr_barcode_svg = 2131231545;

  public static final int ic_ocr_flashlight_close_hd_svg = 2131231546;

  public static final int ic_ocr_flashlight_close_svg = 2131231547;

  public static final int ic_ocr_flashlight_open_hd_svg = 2131231548;

  public static final int ic_ocr_flashlight_open_svg = 2131231549;

  public static final int ic_ocr_scan_indicator_svg = 2131231550;

  public static final int ic_ocr_scan_svg = 2131231551;

  public static final int ic_ocr_scan_take = 2131231552;

  public static final int ic_ocr_scan_take_normal_svg = 2131231553;

  public static final int ic_ocr_scan_take_press_svg = 2131231554;

  public static final int ic_pad_notification = 2131231555;

  public static final int ic_phone_notification = 2131231559;

  public static final int ic_photo_camera = 2131231560;

  public static final int ic_radio_button_checked = 2131231565;

  public static final int ic_radio_button_unchecked = 2131231566;

  public static final int ic_radio_false_svg = 2131231567;

  public static final int ic_radio_theme = 2131231568;

  public static final int ic_radio_true_svg = 2131231569;

  public static final int ic_right = 2131231573;

  /**
   * ic_right is 2131231573 and this field is 2131231606, a step of 33. Integer.hashCode returns
   * the int itself. In a HashMap keyed by these IDs, each key's hash is therefore its own value,
   * for example 2131231606 for this one.
   */
  public static final int ic_search = 2131231606;

  public static final int ic_search_black_24 = 2131231607;

  public static final int ic_storage = 2131231615;

  public static final int ic_sync = 2131231616;

  public static final int ic_text = 2131231618;

  public static final int ic_trouble_help = 2131231620;

  public static final int ic_update_bg_svg = 2131231625;

  public static final int ic_update_ts001_bg_svg = 2131231626;

  public static final int ic_video_pause = 2131231628;

  public static final int ic_video_play = 2131231629;

  public static final int ic_warning = 2131231630;

  public static final int ic_wrap = 2131231631;

  public static final int icon_back = 2131231632;

  public static final int icon_image_select = 2131231633;

  public static final int icon_image_un_select = 2131231634;

  public static final int indeterminate_static = 2131231635;

  public static final int item_home_vehicle_bg = 2131231636;

  public static final int item_home_vehicle_selector = 2131231637;

  public static final int item_trouble_dialog_bg_down = 2131231639;

  public static final int item_trouble_dialog_bg_up = 2131231640;

  public static final int item_vehicle2_selector = 2131231641;

  public static final int item_vehicle_bg = 2131231642;

  public static final int item_vehicle_diag_selector = 2131231643;

  public static final int item_vehicle_selected_bg = 2131231644;

  public static final int item_vehicle_selector = 2131231645;

  /**
   * The jpush_ fields run from 2131231646 to 2131231654 in steps of one. Right after them, the jz_
   * fields continue from 2131231655 with no gap.
   */
  public static final int jpush_btn_blue_bg = 2131231646;

  public static final int jpush_btn_grey_bg = 2131231647;

  public static final int jpush_cancel_btn_bg = 2131231648;

  public static final int jpush_close = 2131231649;

  public static final int jpush_ic_richpush_actionbar_back = 2131231650;

  public static final int jpush_ic_richpush_actionbar_divider = 2131231651;

  public static final int jpush_interstitial_bg = 2131231652;

  public static final int jpush_richpush_btn_selector = 2131231653;

  public static final int jpush_richpush_progressbar = 2131231654;

  public static final int jz_add_volume = 2131231655;

  public static final int jz_back_normal = 2131231656;

  public static final int jz_back_pressed = 2131231657;

  public static final int jz_back_tiny_normal = 2131231658;

  public static final int jz_back_tiny_pressed = 2131231659;

  public static final int jz_backward_icon = 2131231660;

  public static final int jz_backwards_15 = 2131231661;

  /**
   * The numbers in jz_battery_level_10 through jz_battery_level_90 are name text only. The IDs
   * follow field order, so jz_battery_level_100 (2131231663) sits between _10 (2131231662) and _30
   * (2131231664). Mapping a level number to a drawable needs an explicit table, not arithmetic on
   * the suffix.
   */
  public static final int jz_battery_level_10 = 2131231662;

  public static final int jz_battery_level_100 = 2131231663;

  public static final int jz_battery_level_30 = 2131231664;

  public static final int jz_battery_level_50 = 2131231665;

  public static final int jz_battery_level_70 = 2131231666;

  public static final int jz_battery_level_90 = 2131231667;

  public static final int jz_bottom_bg = 2131231668;

  public static final int jz_bottom_progress = 2131231669;

  public static final int jz_bottom_seek_poster = 2131231670;

  public static final int jz_bottom_seek_progress = 2131231671;

  public static final int jz_brightness_video = 2131231672;

  public static final int jz_clarity_popwindow_bg = 2131231673;

  public static final int jz_click_back_selector = 2131231674;

  public static final int jz_click_back_tiny_selector = 2131231675;

  public static final int jz_click_pause_selector = 2131231676;

  public static final int jz_click_play_selector = 2131231677;

  public static final int jz_click_replay_selector = 2131231678;

  public static final int jz_click_share_selector = 2131231679;

  public static final int jz_close_volume = 2131231680;

  public static final int jz_dialog_progress = 2131231681;

  public static final int jz_dialog_progress_bg = 2131231682;

  public static final int jz_enlarge = 2131231683;

  public static final int jz_forward_15 = 2131231684;

  public static final int jz_forward_icon = 2131231685;

  public static final int jz_loading = 2131231686;

  public static final int jz_loading_bg = 2131231687;

  public static final int jz_pause_normal = 2131231688;

  public static final int jz_pause_pressed = 2131231689;

  public static final int jz_play_normal = 2131231690;

  public static final int jz_play_pressed = 2131231691;

  public static final int jz_restart_normal = 2131231692;

  public static final int jz_restart_pressed = 2131231693;

  public static final int jz_retry = 2131231694;

  public static final int jz_seek_poster_normal = 2131231695;

  public static final int jz_seek_poster_pressed = 2131231696;

  public static final int jz_share_normal = 2131231697;

  public static final int jz_share_pressed = 2131231698;

  public static final int jz_shrink = 2131231699;

  public static final int jz_title_bg = 2131231700;

  public static final int jz_volume_icon = 2131231701;

  public static final int jz_volume_progress_bg = 2131231702;

  /**
   * jz_volume_progress_bg is 2131231702 and this field is 2131231707, a step of 5. Storing an ID
   * in a narrower type loses it. A short holds at most 32767, so a cast like (short) 2131231707
   * keeps only the low 16 bits. A long holds it unchanged.
   */
  public static final int layer_list_progress_drawable = 2131231707;

  public static final int layer_list_progress_drawable_2 = 2131231708;

  public static final int layer_translate_progressbar = 2131231709;

  public static final int layout_rounded_corner = 2131231710;

  public static final int light_navgatioin_bar_bg = 2131231711;

  public static final int light_navgatioin_bar_bg_tra = 2131231712;

  public static final int line_under = 2131231713;

  public static final int list_share_pop_bg = 2131231719;

  public static final int livedata_check = 2131231720;

  public static final int livedata_select_false = 2131231722;

  public static final int livedata_select_no_active = 2131231723;

  public static final int livedata_select_true = 2131231724;

  public static final int lms_bg_verification_card = 2131231725;

  public static final int lms_bg_verification_help = 2131231726;

  public static final int lms_btn_bg = 2131231727;

  public static final int lms_btn_bg_ad800 = 2131231728;

  public static final int lms_btn_bg_new = 2131231729;

  public static final int lms_ic_arrow_right = 2131231730;

  public static final int lms_ic_arrow_right_ts001 = 2131231731;

  public static final int lms_loading_bg_carpal = 2131231732;

  public static final int lms_loading_bg_topvci = 2131231733;

  public static final int lms_login_bg = 2131231734;

  public static final int lms_login_bg_batterylab = 2131231735;

  public static final int lms_login_bg_topscan = 2131231736;

  public static final int lms_login_ts001_bg = 2131231737;

  public static final int lms_orange_btn_bg = 2131231738;

  public static final int lms_selector_btn_bg_copy = 2131231740;

  public static final int lms_shadow_shape_white_radius_5_bg = 2131231741;

  public static final int lms_shape_avatar_circle = 2131231742;

  public static final int lms_shape_item_artidiag_bg = 2131231743;

  public static final int lms_shape_item_batterylab_bg = 2131231744;

  public static final int lms_shape_item_bg = 2131231745;

  public static final int lms_shape_item_goolooobd_bg = 2131231746;

  public static final int lms_shape_item_rhinovyobd_bg = 2131231747;

  public static final int lms_shape_item_top_bg = 2131231748;

  public static final int lms_shape_item_topvci_bg = 2131231749;

  public static final int lms_shape_item_ts001_bg = 2131231750;

  public static final int lms_shape_item_ts001_international_bg = 2131231751;

  public static final int lock = 2131231752;

  public static final int login_mailbox_bg = 2131231753;

  public static final int m3_avd_hide_password = 2131231754;

  public static final int m3_avd_show_password = 2131231755;

  public static final int m3_bottom_sheet_drag_handle = 2131231756;

  public static final int m3_password_eye = 2131231757;

  public static final int m3_popupmenu_background_overlay = 2131231758;

  public static final int m3_radiobutton_ripple = 2131231759;

  public static final int m3_selection_control_ripple = 2131231760;

  public static final int m3_tabs_background = 2131231761;

  public static final int m3_tabs_line_indicator = 2131231762;

  public static final int m3_tabs_rounded_line_indicator = 2131231763;

  public static final int m3_tabs_transparent_background = 2131231764;

  public static final int material_cursor_drawable = 2131231772;

  public static final int material_ic_calendar_black_24dp = 2131231773;

  public static final int material_ic_clear_black_24dp = 2131231774;

  public static final int material_ic_edit_black_24dp = 2131231775;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231776;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231777;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231778;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231779;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231780;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231781;

  /**
   * The menu_ fields run in steps of one from 2131231782 to menu_password at 2131231790. Then
   * menu_unit skips to 2131231792.
   */
  public static final int menu_about = 2131231782;

  public static final int menu_account_switch = 2131231783;

  public static final int menu_cache = 2131231784;

  public static final int menu_firmware = 2131231785;

  public static final int menu_language = 2131231786;

  public static final int menu_logout = 2131231787;

  public static final int menu_manage = 2131231788;

  public static final int menu_model = 2131231789;

  public static final int menu_password = 2131231790;

  /**
   * menu_password is 2131231790 and this field is 2131231792, a step of 2. Any exhaustive handling
   * of the menu_ drawables has to name this field explicitly; it cannot be inferred from the
   * others.
   */
  public static final int menu_unit = 2131231792;

  public static final int mtrl_bottomsheet_drag_handle = 2131231794;

  /**
   * The mtrl_checkbox_button_ and mtrl_switch_thumb_ fields are consecutive from 2131231795 to
   * 2131231829. Each state-named field is its own ID, so switching between two states means
   * choosing between two distinct constants.
   */
  public static final int mtrl_checkbox_button = 2131231795;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131231796;

  public static final int mtrl_checkbox_button_icon = 2131231797;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231798;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231799;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231800;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231801;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231802;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231803;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231804;

  public static final int mtrl_dialog_background = 2131231805;

  public static final int mtrl_dropdown_arrow = 2131231806;

  public static final int mtrl_ic_arrow_drop_down = 2131231807;

  public static final int mtrl_ic_arrow_drop_up = 2131231808;

  public static final int mtrl_ic_cancel = 2131231809;

  public static final int mtrl_ic_check_mark = 2131231810;

  public static final int mtrl_ic_checkbox_checked = 2131231811;

  public static final int mtrl_ic_checkbox_unchecked = 2131231812;

  public static final int mtrl_ic_error = 2131231813;

  public static final int mtrl_ic_indeterminate = 2131231814;

  public static final int mtrl_navigation_bar_item_background = 2131231815;

  public static final int mtrl_popupmenu_background = 2131231816;

  public static final int mtrl_popupmenu_background_overlay = 2131231817;

  public static final int mtrl_switch_thumb = 2131231818;

  public static final int mtrl_switch_thumb_checked = 2131231819;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231820;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231821;

  public static final int mtrl_switch_thumb_pressed = 2131231822;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231823;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231824;

  public static final int mtrl_switch_thumb_unchecked = 2131231825;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231826;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231827;

  public static final int mtrl_switch_track = 2131231828;

  public static final int mtrl_switch_track_decoration = 2131231829;

  public static final int mtrl_tabs_default_indicator = 2131231830;

  public static final int navigation_empty_icon = 2131231831;

  public static final int notice_del_ts001 = 2131231834;

  public static final int notification_action_background = 2131231835;

  public static final int notification_bg = 2131231836;

  public static final int notification_bg_low = 2131231837;

  public static final int notification_bg_low_normal = 2131231838;

  public static final int notification_bg_low_pressed = 2131231839;

  public static final int notification_bg_normal = 2131231840;

  public static final int notification_bg_normal_pressed = 2131231841;

  public static final int notification_icon_background = 2131231842;

  public static final int notification_oversize_large_icon_bg = 2131231843;

  public static final int notification_template_icon_bg = 2131231844;

  public static final int notification_template_icon_low_bg = 2131231845;

  public static final int notification_tile_bg = 2131231846;

  public static final int notify_panel_notification_icon_bg = 2131231847;

  public static final int point = 2131231850;

  public static final int popwindow_bg_topvci = 2131231852;

  public static final int popwindow_bg_white = 2131231853;

  public static final int progress = 2131231854;

  public static final int progress_banner = 2131231855;

  public static final int progress_bar_ct = 2131231856;

  public static final int progress_bar_ct_topscan = 2131231857;

  public static final int progress_bar_goolooobd_ct = 2131231858;

  public static final int progress_bar_rhinovyobd_ct = 2131231859;

  public static final int progress_bar_topvci_ct = 2131231860;

  public static final int progress_bar_ts001_ct = 2131231861;

  public static final int progress_reading = 2131231862;

  /**
   * progress_reading is 2131231862 and this field is 2131231885, a step of 23.
   */
  public static final int radio_check_bg = 2131231885;

  public static final int recycler_scrollbar = 2131231886;

  public static final int recycleview_divider_item_line_1 = 2131231887;

  public static final int recycleview_divider_item_line_10_trans = 2131231888;

  public static final int recycleview_divider_item_line_20_trans = 2131231889;

  public static final int red_point = 2131231890;

  public static final int report_line_bottom = 2131231893;

  public static final int report_underline = 2131231894;

  public static final int rfid_frcoiler1 = 2131231895;

  public static final int rfid_frcoiler2 = 2131231896;

  public static final int rfid_frcoiler3 = 2131231897;

  public static final int rfid_frcoiler4 = 2131231898;

  public static final int rsb_default_thumb = 2131231923;

  /**
   * This is the widest jump between neighbouring fields in the class. rsb_default_thumb is
   * 2131231923 and this field is 2131232176, a step of 253. It is still one ordinary int key; the
   * size of the step has no meaning in this class.
   */
  public static final int scankit_appbar_pressed_selected = 2131232176;

  public static final int scankit_appbar_pressed_shape = 2131232177;

  public static final int scankit_back = 2131232178;

  public static final int scankit_dialog_bg = 2131232179;

  public static final int scankit_divider_h = 2131232180;

  public static final int scankit_flash_selected_selector2 = 2131232181;

  public static final int scankit_flash_selector = 2131232182;

  public static final int scankit_flashlight_layer_off = 2131232183;

  public static final int scankit_flashlight_layer_on = 2131232184;

  public static final int scankit_flashlight_off = 2131232185;

  public static final int scankit_flashlight_on = 2131232186;

  public static final int scankit_hivision_light = 2131232187;

  public static final int scankit_ic_back = 2131232188;

  public static final int scankit_ic_back_mirroring = 2131232189;

  public static final int scankit_ic_light_off = 2131232190;

  public static final int scankit_ic_light_on = 2131232191;

  public static final int scankit_ic_photo = 2131232192;

  public static final int scankit_photo = 2131232193;

  public static final int scankit_scan_light = 2131232194;

  public static final int scankit_scan_tail = 2131232195;

  public static final int seebar_bg_blue = 2131232196;

  public static final int seekbar_bg = 2131232197;

  public static final int seekbar_system = 2131232198;

  public static final int select_tab_56_indicator = 2131232201;

  public static final int select_tab_56_indicator_ts = 2131232202;

  public static final int select_tab_indicator = 2131232203;

  public static final int select_tab_indicator2 = 2131232204;

  public static final int select_tab_store_indicator = 2131232205;

  public static final int select_tab_subscribe_indicator = 2131232206;

  public static final int selector_bg_shape_down_half = 2131232207;

  public static final int selector_bg_shape_up_half = 2131232208;

  public static final int selector_bg_unit_checked = 2131232209;

  public static final int selector_bg_unit_nor = 2131232210;

  public static final int selector_btn_bg_blue = 2131232212;

  public static final int selector_btn_bg_blue_artidiag = 2131232213;

  public static final int selector_btn_bg_blue_topvci = 2131232214;

  public static final int selector_btn_bg_ec002 = 2131232215;

  public static final int selector_btn_bg_red = 2131232216;

  public static final int selector_btn_bg_red_d21929 = 2131232217;

  public static final int selector_btn_bg_red_f5222d = 2131232218;

  public static final int selector_btn_bg_take_photo = 2131232219;

  public static final int selector_btn_bg_tc = 2131232220;

  public static final int selector_btn_bg_white = 2131232221;

  public static final int selector_btn_bg_yellow_fbd823 = 2131232222;

  public static final int selector_dialog_btn_left_artidiag = 2131232224;

  public static final int selector_dialog_btn_left_batterylab = 2131232225;

  public static final int selector_dialog_btn_left_carpal = 2131232226;

  public static final int selector_dialog_btn_left_topvci = 2131232227;

  public static final int selector_dialog_btn_left_ts001 = 2131232228;

  public static final int selector_login_account_bg = 2131232229;

  public static final int selector_login_btn_bg = 2131232230;

  public static final int selector_other_btn_batterylab = 2131232231;

  public static final int selector_other_btn_ec002 = 2131232232;

  public static final int selector_other_btn_ts001 = 2131232233;

  public static final int selector_other_login_btn_bg = 2131232234;

  /**
   * selector_other_login_btn_bg is 2131232234 and this field is 2131232242, a step of 8. The
   * hex-like digits inside this name and others in the shape_ group are identifier text. This
   * class gives them no numeric meaning.
   */
  public static final int shape_16131e_corner_bg = 2131232242;

  public static final int shape_apps_bottom_bg = 2131232252;

  public static final int shape_battery_classic_bg = 2131232253;

  public static final int shape_battery_page_bg = 2131232254;

  public static final int shape_bg = 2131232255;

  public static final int shape_black_666666_radius_2_bg = 2131232257;

  public static final int shape_black_7f000000_radius_5_bg = 2131232258;

  public static final int shape_black_cursor_bg = 2131232259;

  public static final int shape_black_left_top_right_bottom_radius_5_bg = 2131232260;

  public static final int shape_black_radius_100_bg = 2131232261;

  public static final int shape_black_trans30_radius_2_bg = 2131232262;

  public static final int shape_black_trans30_radius_50_bg = 2131232263;

  public static final int shape_blue_215cb0_left_radius_5_bg = 2131232266;

  public static final int shape_blue_2b79d7_bg = 2131232267;

  public static final int shape_blue_2b79d8_radius_5_bg = 2131232268;

  public static final int shape_blue_7bb4f9_radius_5_bg = 2131232269;

  public static final int shape_blue_7bd9f8_radius_5_bg = 2131232270;

  public static final int shape_blue_bg = 2131232271;

  public static final int shape_blue_circle_bg = 2131232272;

  public static final int shape_blue_cursor_bg = 2131232273;

  public static final int shape_blue_cursor_bg_gooloo_obd = 2131232274;

  public static final int shape_blue_cursor_bg_topscan = 2131232275;

  public static final int shape_blue_eaf3ff_left_bottom_radius_5_bg = 2131232276;

  public static final int shape_blue_f4f9fe_radius_5_bg = 2131232277;

  public static final int shape_blue_gradient_radius_5_bg = 2131232278;

  public static final int shape_blue_left_top_right_top_radius_10_bg = 2131232279;

  public static final int shape_blue_notselected_bg = 2131232280;

  public static final int shape_blue_radius_5_bg = 2131232281;

  public static final int shape_bottom_bg = 2131232282;

  public static final int shape_btn_bg_2b79d8 = 2131232283;

  public static final int shape_btn_del_user_battery_bg = 2131232284;

  public static final int shape_change_nickname_battery_bg = 2131232286;

  public static final int shape_choose_dialog_bg = 2131232287;

  public static final int shape_choose_dialog_ts001_bg = 2131232288;

  public static final int shape_cir_dialog = 2131232289;

  public static final int shape_cir_gray_dialog = 2131232290;

  public static final int shape_cir_gray_dialog_191919 = 2131232291;

  public static final int shape_cir_gray_dialog_1b212a = 2131232292;

  public static final int shape_cir_gray_dialog_202124 = 2131232293;

  public static final int shape_cir_grey = 2131232294;

  public static final int shape_cir_grey_ts = 2131232296;

  public static final int shape_cir_toast = 2131232297;

  public static final int shape_cir_toast_rhinovy = 2131232298;

  public static final int shape_cir_white_dialog = 2131232299;

  public static final int shape_cir_white_ts001_dialog = 2131232300;

  public static final int shape_coner_bottom_10_3b3e44_bg = 2131232301;

  public static final int shape_coner_bottom_5_191919_bg = 2131232302;

  public static final int shape_coner_bottom_5_1b212a_bg = 2131232303;

  public static final int shape_coner_bottom_5_2a1b1b_bg = 2131232304;

  public static final int shape_coner_bottom_5_ffffff_bg = 2131232305;

  public static final int shape_corner_5_19eeeeee_bg = 2131232306;

  public static final int shape_dialog_bg = 2131232307;

  public static final int shape_dialog_bg_gradient = 2131232308;

  public static final int shape_dialog_bg_gradient_ra_15 = 2131232309;

  public static final int shape_dialog_bg_topvci = 2131232310;

  public static final int shape_dialog_bg_white_ra_15 = 2131232311;

  public static final int shape_dialog_feedback_artidiag_bg = 2131232312;

  public static final int shape_dialog_feedback_ts001_bg = 2131232313;

  public static final int shape_dialog_help_bg = 2131232314;

  public static final int shape_dialog_help_ts001_bg = 2131232315;

  public static final int shape_dicount_bg = 2131232316;

  public static final int shape_edittext_grey_bg = 2131232317;

  public static final int shape_edittext_grey_bg_2_5 = 2131232318;

  public static final int shape_edittext_white_bg = 2131232319;

  public static final int shape_edittext_white_bg_2_5 = 2131232320;

  public static final int shape_eeeeee_corners5 = 2131232321;

  public static final int shape_enable_yellow_bg = 2131232322;

  public static final int shape_f5_down_half_10_bg = 2131232323;

  public static final int shape_f5_up_half_10_bg = 2131232324;

  public static final int shape_f5f5f5_radius_5_bg = 2131232325;

  public static final int shape_f8_r3_bg = 2131232326;

  public static final int shape_f9_7radius_bg = 2131232327;

  public static final int shape_fault_code_details_bg = 2131232328;

  public static final int shape_ff8_r2_bg = 2131232329;

  public static final int shape_fff3e6_r3_bg = 2131232330;

  public static final int shape_get_code_battery_bg = 2131232332;

  public static final int shape_get_code_battery_focused_bg = 2131232333;

  public static final int shape_get_code_blue_bg = 2131232334;

  public static final int shape_get_code_cal_bg = 2131232335;

  public static final int shape_get_code_carpal_bg = 2131232336;

  public static final int shape_get_code_gooloo_bg = 2131232337;

  public static final int shape_get_code_green_bg = 2131232338;

  public static final int shape_get_code_orange_bg = 2131232339;

  public static final int shape_get_code_red_bg = 2131232340;

  public static final int shape_get_code_rhinovy_bg = 2131232341;

  public static final int shape_get_code_ts001_bg = 2131232342;

  public static final int shape_get_code_yellow_bg = 2131232343;

  public static final int shape_gray_aaaaaa_bg = 2131232344;

  public static final int shape_gray_circle_bg = 2131232345;

  public static final int shape_gray_dicount_bg = 2131232347;

  public static final int shape_gray_discount_bg = 2131232348;

  public static final int shape_gray_e6e6e6_radius_5_bg = 2131232349;

  public static final int shape_gray_f0f5fb_radius_50_bg = 2131232350;

  public static final int shape_gray_f5f5f5_5_radius_bg = 2131232351;

  public static final int shape_gray_f5f5f5_radius_5_bg = 2131232352;

  public static final int shape_gray_radius_10_bg = 2131232353;

  public static final int shape_gray_radius_10_gray_f5f5f5_stroke_1_bg = 2131232354;

  public static final int shape_gray_radius_10_gray_stroke_1_bg = 2131232355;

  public static final int shape_gray_radius_3_bg = 2131232356;

  public static final int shape_gray_radius_3_gray_stroke_1_bg = 2131232357;

  public static final int shape_gray_radius_43_bg = 2131232358;

  public static final int shape_gray_radius_50_bg = 2131232359;

  public static final int shape_gray_radius_5_bg = 2131232360;

  public static final int shape_gray_radius_8_bg = 2131232361;

  public static final int shape_gray_radius_bg = 2131232362;

  public static final int shape_gray_white__radius_8_bg = 2131232363;

  public static final int shape_green_bg = 2131232364;

  public static final int shape_grey_radius_5_bg = 2131232365;

  public static final int shape_head_gradient_bg_artidiag = 2131232366;

  public static final int shape_home_bar_bg = 2131232367;

  public static final int shape_home_index_one_bg = 2131232368;

  public static final int shape_home_index_three_bg = 2131232369;

  public static final int shape_home_index_two_bg = 2131232370;

  public static final int shape_home_indicator_normal = 2131232371;

  public static final int shape_home_indicator_selected = 2131232372;

  public static final int shape_icon_mask = 2131232373;

  public static final int shape_item_bottom_line_bg = 2131232374;

  public static final int shape_key_bg = 2131232375;

  public static final int shape_keyboard_bg = 2131232376;

  public static final int shape_line_bg = 2131232377;

  public static final int shape_line_bg_carpal = 2131232378;

  public static final int shape_line_ts001_bg = 2131232379;

  public static final int shape_list_corner_item = 2131232380;

  public static final int shape_list_item = 2131232381;

  public static final int shape_livedata_icon1 = 2131232382;

  public static final int shape_livedata_icon2 = 2131232383;

  public static final int shape_livedata_icon3 = 2131232384;

  public static final int shape_livedata_icon4 = 2131232385;

  public static final int shape_login_line_bg_black = 2131232386;

  public static final int shape_login_line_bg_white = 2131232387;

  /**
   * shape_login_line_bg_white is 2131232387 and this field is 2131232408, a step of 21.
   */
  public static final int shape_menu_bg = 2131232408;

  public static final int shape_msg_circle_bg = 2131232409;

  public static final int shape_msg_titlebar = 2131232410;

  public static final int shape_new_point = 2131232411;

  public static final int shape_nor_radius_3_bg = 2131232412;

  public static final int shape_orange_bg = 2131232413;

  public static final int shape_orange_radius_10_bg = 2131232414;

  public static final int shape_orange_radius_2_bg = 2131232415;

  public static final int shape_progressbar = 2131232416;

  public static final int shape_progressbar_bg = 2131232417;

  public static final int shape_progressbar_gray_bg = 2131232418;

  public static final int shape_progressbar_progress = 2131232419;

  public static final int shape_progressbar_red_bg = 2131232420;

  public static final int shape_rank_progressbar = 2131232421;

  public static final int shape_rank_progressbar_bg = 2131232422;

  public static final int shape_rank_two_progressbar = 2131232423;

  public static final int shape_rank_two_progressbar_bg = 2131232424;

  public static final int shape_record_bg = 2131232425;

  public static final int shape_record_stop = 2131232426;

  public static final int shape_rect_ddd_bg = 2131232428;

  public static final int shape_rect_gray = 2131232429;

  public static final int shape_red_10f22222_radius_2_bg = 2131232433;

  public static final int shape_red_bg = 2131232434;

  public static final int shape_red_circle_bg = 2131232435;

  public static final int shape_red_dicount_bg = 2131232436;

  public static final int shape_red_f22222_left_radius_5_bg = 2131232437;

  public static final int shape_red_f22222_radius_5_bg = 2131232438;

  public static final int shape_red_fcf1f1_gradient_bg = 2131232439;

  public static final int shape_red_fe9088_radius_5_bg = 2131232440;

  public static final int shape_red_radius_2_bg = 2131232442;

  public static final int shape_red_radius_2_gradient_bg = 2131232443;

  public static final int shape_red_radius_50_bg = 2131232444;

  public static final int shape_red_radius_5_bg = 2131232445;

  public static final int shape_red_radius_5_gradient_bg = 2131232446;

  public static final int shape_red_radius_8_bg = 2131232447;

  public static final int shape_red_time_bg = 2131232448;

  public static final int shape_register_bg_gradient = 2131232449;

  public static final int shape_screen_bg = 2131232450;

  public static final int shape_search_bg = 2131232451;

  public static final int shape_seekbar = 2131232452;

  public static final int shape_setting_menu_bg = 2131232453;

  public static final int shape_shallow_blue_5_dp = 2131232454;

  public static final int shape_soft_detail_btn_bg = 2131232455;

  public static final int shape_test_light_program_bg = 2131232456;

  public static final int shape_testlight_radius_50_bg = 2131232457;

  public static final int shape_theme_radius_3_bg = 2131232458;

  public static final int shape_theme_radius_5_bg = 2131232459;

  public static final int shape_title_bg = 2131232460;

  public static final int shape_title_red_circle_bg = 2131232461;

  public static final int shape_title_select_bg = 2131232462;

  public static final int shape_title_select_corner_bg = 2131232463;

  public static final int shape_titlebar = 2131232464;

  public static final int shape_trans_44_theme_radius_5_bg = 2131232465;

  public static final int shape_trans_radius_2_bg = 2131232466;

  /**
   * shape_trans_radius_2_bg is 2131232466 and this field is 2131232469, a step of 3. Renaming a
   * field here breaks the source of every class that refers to it by name. Compiled classes that
   * already inlined the old number keep using it until they are rebuilt.
   */
  public static final int shape_trans_radius_50_gray_999999_stroke_1_bg = 2131232469;

  public static final int shape_trans_radius_50_white_stroke_1_bg = 2131232470;

  public static final int shape_trans_radius_50_white_stroke_2_bg = 2131232471;

  public static final int shape_trans_radius_5_white_stroke_1_bg = 2131232475;

  public static final int shape_triangle = 2131232476;

  public static final int shape_trouble_code_bar_bg = 2131232477;

  public static final int shape_ts001_classic_bg = 2131232479;

  public static final int shape_vci_bar_bg = 2131232485;

  public static final int shape_vci_manager_normal_bg = 2131232486;

  public static final int shape_vci_manager_selected_bg = 2131232487;

  public static final int shape_vehicle_bg = 2131232488;

  public static final int shape_vehicle_manager_indicator_selected = 2131232489;

  public static final int shape_vin_bg = 2131232491;

  public static final int shape_white_bottom_radius_10_bg = 2131232492;

  public static final int shape_white_circle_bg = 2131232493;

  public static final int shape_white_cursor_bg = 2131232494;

  public static final int shape_white_down_half_10_bg = 2131232495;

  public static final int shape_white_left_top_right_top_radius_10_bg = 2131232496;

  public static final int shape_white_radius_10_bg = 2131232497;

  public static final int shape_white_radius_2_stroke_cccccc_1_bg = 2131232498;

  public static final int shape_white_radius_2_stroke_red_1_bg = 2131232499;

  public static final int shape_white_radius_50_red_stroke_1_bg = 2131232500;

  public static final int shape_white_radius_5_bg = 2131232501;

  public static final int shape_white_radius_5_blue_stroke_1_bg = 2131232502;

  public static final int shape_white_radius_5_red_storke_1_bg = 2131232503;

  public static final int shape_white_radius_8_bg = 2131232504;

  public static final int shape_white_top_radius_10_bg = 2131232505;

  public static final int shape_white_up_half_10_bg = 2131232506;

  public static final int shape_yellow_cursor_bg_rhinovy = 2131232507;

  public static final int shape_yellow_f8b753_radius_5_bg = 2131232508;

  public static final int shape_yellow_radius_8_bg = 2131232509;

  public static final int shape_yellow_time_bg = 2131232510;

  public static final int sidebar_background = 2131232512;

  /**
   * sidebar_background is 2131232512 and this field is 2131232526, a step of 14. Right after it,
   * system_color_selector is 2131232538, 12 more.
   */
  public static final int slice_114 = 2131232526;

  public static final int system_color_selector = 2131232538;

  public static final int tab_home_selector = 2131232539;

  public static final int tab_indicator_carpal = 2131232540;

  public static final int tab_mine_selector = 2131232542;

  public static final int tab_msg_selector = 2131232543;

  public static final int tab_store_selector = 2131232544;

  public static final int tab_textcolor_selector = 2131232545;

  public static final int table_blue_shape = 2131232546;

  public static final int table_white_shape = 2131232547;

  public static final int test_level_drawable = 2131232548;

  public static final int text_indicator = 2131232549;

  public static final int thumb_seekbar = 2131232550;

  public static final int tooltip_frame_dark = 2131232551;

  public static final int tooltip_frame_light = 2131232552;

  public static final int top_defaults_view_pickerview_selected_item = 2131232553;

  public static final int trans_divider = 2131232554;

  public static final int txt_selector_unit = 2131232555;

  /**
   * The ucrop_ fields run in steps of one from 2131232556 to 2131232574. unlock then follows at
   * 2131232575.
   */
  public static final int ucrop_crop = 2131232556;

  public static final int ucrop_ic_angle = 2131232557;

  public static final int ucrop_ic_crop = 2131232558;

  public static final int ucrop_ic_crop_unselected = 2131232559;

  public static final int ucrop_ic_cross = 2131232560;

  public static final int ucrop_ic_done = 2131232561;

  public static final int ucrop_ic_next = 2131232562;

  public static final int ucrop_ic_reset = 2131232563;

  public static final int ucrop_ic_rotate = 2131232564;

  public static final int ucrop_ic_rotate_unselected = 2131232565;

  public static final int ucrop_ic_scale = 2131232566;

  public static final int ucrop_ic_scale_unselected = 2131232567;

  public static final int ucrop_rotate = 2131232568;

  public static final int ucrop_scale = 2131232569;

  public static final int ucrop_shadow_upside = 2131232570;

  public static final int ucrop_vector_ic_crop = 2131232571;

  public static final int ucrop_vector_loader = 2131232572;

  public static final int ucrop_vector_loader_animated = 2131232573;

  public static final int ucrop_wrapper_controls_shape = 2131232574;

  public static final int unlock = 2131232575;

  /**
   * unlock is 2131232575 and this field is 2131232577, a step of 2. The video_ fields that come
   * next run consecutively from 2131232583 through 2131232613.
   */
  public static final int utils_toast_bg = 2131232577;

  public static final int vehicle_gradient_bg = 2131232579;

  public static final int vehicle_gradient_radius_10_bg = 2131232580;

  public static final int vehicle_list_detail_gradient_bg = 2131232581;

  public static final int vehicle_list_detail_gradient_blue_stroke_1_bg = 2131232582;

  public static final int video_back = 2131232583;

  public static final int video_backward_icon = 2131232584;

  public static final int video_brightness_6_white_36dp = 2131232585;

  public static final int video_click_error_selector = 2131232586;

  public static final int video_click_pause_selector = 2131232587;

  public static final int video_click_play_selector = 2131232588;

  public static final int video_dialog_progress = 2131232589;

  public static final int video_dialog_progress_bg = 2131232590;

  public static final int video_enlarge = 2131232591;

  public static final int video_error_normal = 2131232592;

  public static final int video_error_pressed = 2131232593;

  public static final int video_forward_icon = 2131232594;

  public static final int video_jump_btn_bg = 2131232595;

  public static final int video_loading = 2131232596;

  public static final int video_loading_bg = 2131232597;

  public static final int video_pause = 2131232598;

  public static final int video_pause_normal = 2131232599;

  public static final int video_pause_pressed = 2131232600;

  public static final int video_play = 2131232601;

  public static final int video_play_normal = 2131232602;

  public static final int video_play_pressed = 2131232603;

  public static final int video_progress = 2131232604;

  public static final int video_seek_progress = 2131232605;

  public static final int video_seek_thumb = 2131232606;

  public static final int video_seek_thumb_normal = 2131232607;

  public static final int video_seek_thumb_pressed = 2131232608;

  public static final int video_shrink = 2131232609;

  public static final int video_small_close = 2131232610;

  public static final int video_title_bg = 2131232611;

  public static final int video_volume_icon = 2131232612;

  public static final int video_volume_progress_bg = 2131232613;

  public static final int vin_history_close = 2131232614;

  public static final int vin_scrollbar = 2131232615;

  /**
   * This is the largest value in the class, 2131232616. The full spread from _xpopup_shadow is
   * 2131232616 - 2131230763 = 1853. It stays 16251031 below Integer.MAX_VALUE, 2147483647, so int
   * arithmetic on these values cannot overflow.
   */
  public static final int vw_relate_progress = 2131232616;

  /**
   * Because the only constructor is private, `new R$drawable()` compiles only inside this class,
   * and nothing here calls it. The class is used only through its static fields. Reading a field
   * that holds a constant creates no instance and, after inlining, does not even load the class.
   */
  private R$drawable() {}
}
