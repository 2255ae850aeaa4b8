package com.dorritro.diag.carpal;

/**
 * Static resource identifier constants for view IDs, covering transition and text view names.
 */
public final class R$id {
  /**
   * Each value packs three fields into one int: the top byte 0x7f is the package, the next byte
   * 0x0a is the resource type, and the low 16 bits are the entry index. For transitionToStart,
   * 0x7f0a0ba4 splits into package 0x7f, type 0x0a and entry 0x0ba4, which is 2980. All constants
   * in this class share the 0x7f0a prefix, so only the low 16 bits tell them apart, and every
   * value here is unique.
   */
  public static final int transitionToStart = 0x7f0a0ba4;
  public static final int transition_clip = 0x7f0a0ba5;
  public static final int transition_current_scene = 0x7f0a0ba6;
  public static final int transition_image_transform = 0x7f0a0ba7;
  public static final int transition_layout_save = 0x7f0a0ba8;
  public static final int transition_pause_alpha = 0x7f0a0ba9;
  public static final int transition_position = 0x7f0a0baa;
  public static final int transition_scene_layoutid_cache = 0x7f0a0bab;
  public static final int transition_transform = 0x7f0a0bac;
  /**
   * The order is strict character-code order on the full name, not word order. So triangle falls
   * between the transition group and the trouble_level pair, and the entry index follows that
   * order.
   */
  public static final int triangle = 0x7f0a0bad;
  public static final int trouble_level_lay = 0x7f0a0bae;
  public static final int trouble_level_text = 0x7f0a0baf;
  public static final int tv = 0x7f0a0bb0;
  public static final int tv1 = 0x7f0a0bb1;
  public static final int tv2 = 0x7f0a0bb2;
  public static final int tv3 = 0x7f0a0bb3;
  public static final int tv4 = 0x7f0a0bb4;
  public static final int tv5 = 0x7f0a0bb5;
  public static final int tv6 = 0x7f0a0bb6;
  public static final int tv7 = 0x7f0a0bb7;
  /**
   * Upper-case letters sort before the underscore, which sorts before lower-case letters. That is
   * why tvAck through tvTitle, with a capital after "tv", come before the whole tv_ block, even
   * though tv_accept is alphabetically "earlier" if case is ignored.
   */
  public static final int tvAck = 0x7f0a0bb8;
  public static final int tvAsk = 0x7f0a0bb9;
  public static final int tvClickTips = 0x7f0a0bba;
  public static final int tvGuide1 = 0x7f0a0bbb;
  public static final int tvGuide2 = 0x7f0a0bbc;
  public static final int tvModel = 0x7f0a0bbd;
  public static final int tvNum = 0x7f0a0bbe;
  public static final int tvPageIndicator = 0x7f0a0bbf;
  public static final int tvRecharge = 0x7f0a0bc0;
  public static final int tvRechargeText = 0x7f0a0bc1;
  public static final int tvRichpushTitle = 0x7f0a0bc2;
  public static final int tvSpecial = 0x7f0a0bc3;
  public static final int tvStatus = 0x7f0a0bc4;
  public static final int tvSys = 0x7f0a0bc5;
  public static final int tvText = 0x7f0a0bc6;
  public static final int tvTime = 0x7f0a0bc7;
  public static final int tvTitle = 0x7f0a0bc8;
  /**
   * The tv_ group starts here and runs to the end of the class. Its entries continue straight on
   * from tvTitle at 0x0bc8, so tv_accept is 0x0bc9.
   */
  public static final int tv_accept = 0x7f0a0bc9;
  public static final int tv_accessory = 0x7f0a0bca;
  public static final int tv_account = 0x7f0a0bcb;
  public static final int tv_act_content = 0x7f0a0bcc;
  public static final int tv_act_count = 0x7f0a0bcd;
  public static final int tv_act_time = 0x7f0a0bce;
  public static final int tv_act_title = 0x7f0a0bcf;
  public static final int tv_activate = 0x7f0a0bd0;
  public static final int tv_activation_code = 0x7f0a0bd1;
  public static final int tv_activity = 0x7f0a0bd2;
  public static final int tv_actual_payment = 0x7f0a0bd3;
  public static final int tv_actual_payment_symbol = 0x7f0a0bd4;
  public static final int tv_actual_payment_value = 0x7f0a0bd5;
  public static final int tv_adas_no_data = 0x7f0a0bd6;
  public static final int tv_add = 0x7f0a0bd7;
  public static final int tv_add_device = 0x7f0a0bd8;
  public static final int tv_add_device_des = 0x7f0a0bd9;
  public static final int tv_advisory = 0x7f0a0bda;
  public static final int tv_after_title = 0x7f0a0bdb;
  public static final int tv_agree = 0x7f0a0bdc;
  public static final int tv_agreement = 0x7f0a0bdd;
  public static final int tv_all_check = 0x7f0a0bde;
  public static final int tv_app_name = 0x7f0a0bdf;
  public static final int tv_asking_tips = 0x7f0a0be0;
  public static final int tv_automatic_renewal = 0x7f0a0be1;
  public static final int tv_back = 0x7f0a0be2;
  public static final int tv_bar = 0x7f0a0be3;
  public static final int tv_before = 0x7f0a0be4;
  public static final int tv_before_title = 0x7f0a0be5;
  public static final int tv_bind_account = 0x7f0a0be6;
  public static final int tv_block_title = 0x7f0a0be7;
  public static final int tv_block_unit = 0x7f0a0be8;
  public static final int tv_block_value = 0x7f0a0be9;
  public static final int tv_blue_not_connected = 0x7f0a0bea;
  public static final int tv_bms_name = 0x7f0a0beb;
  public static final int tv_body_bottom = 0x7f0a0bec;
  public static final int tv_body_center = 0x7f0a0bed;
  public static final int tv_body_left = 0x7f0a0bee;
  public static final int tv_body_right = 0x7f0a0bef;
  public static final int tv_bottom = 0x7f0a0bf0;
  public static final int tv_bottom_left_unit = 0x7f0a0bf1;
  public static final int tv_bottom_login = 0x7f0a0bf2;
  public static final int tv_bottom_right_unit = 0x7f0a0bf3;
  public static final int tv_bottom_spec = 0x7f0a0bf4;
  public static final int tv_bottom_title = 0x7f0a0bf5;
  public static final int tv_brand = 0x7f0a0bf6;
  public static final int tv_brand_label = 0x7f0a0bf7;
  public static final int tv_brightness = 0x7f0a0bf8;
  public static final int tv_calibration_duration = 0x7f0a0bf9;
  public static final int tv_calibration_duration_title = 0x7f0a0bfa;
  public static final int tv_calibration_name = 0x7f0a0bfb;
  public static final int tv_calibration_parameter_title = 0x7f0a0bfc;
  public static final int tv_calibration_result = 0x7f0a0bfd;
  public static final int tv_calibration_time = 0x7f0a0bfe;
  public static final int tv_calibration_time_title = 0x7f0a0bff;
  /**
   * The low 16 bits roll from 0x0bff to 0x0c00 here, and the count continues without a break.
   * Check: tv_cancel is 92 places after transitionToStart, and 2980 + 92 = 3072, which is 0x0c00.
   */
  public static final int tv_cancel = 0x7f0a0c00;
  public static final int tv_car_brand_name = 0x7f0a0c01;
  public static final int tv_car_brand_value = 0x7f0a0c02;
  public static final int tv_car_model = 0x7f0a0c03;
  public static final int tv_car_name = 0x7f0a0c04;
  public static final int tv_car_series = 0x7f0a0c05;
  public static final int tv_car_series_value = 0x7f0a0c06;
  public static final int tv_car_soft_name = 0x7f0a0c07;
  public static final int tv_car_soft_value = 0x7f0a0c08;
  public static final int tv_car_year = 0x7f0a0c09;
  public static final int tv_check = 0x7f0a0c0a;
  public static final int tv_check_space = 0x7f0a0c0b;
  public static final int tv_check_tip = 0x7f0a0c0c;
  public static final int tv_check_version = 0x7f0a0c0d;
  public static final int tv_click_tips = 0x7f0a0c0e;
  public static final int tv_closing_date = 0x7f0a0c0f;
  public static final int tv_closing_date_content = 0x7f0a0c10;
  public static final int tv_cm = 0x7f0a0c11;
  public static final int tv_code = 0x7f0a0c12;
  public static final int tv_code_error = 0x7f0a0c13;
  public static final int tv_comb = 0x7f0a0c14;
  public static final int tv_combination = 0x7f0a0c15;
  public static final int tv_conditions = 0x7f0a0c16;
  public static final int tv_confirm = 0x7f0a0c17;
  public static final int tv_confirm_error = 0x7f0a0c18;
  public static final int tv_confirm_pas = 0x7f0a0c19;
  public static final int tv_connect_fail = 0x7f0a0c1a;
  public static final int tv_connect_now = 0x7f0a0c1b;
  public static final int tv_connect_search_device = 0x7f0a0c1c;
  /**
   * Names that differ only in a suffix or separator are separate IDs with separate values. For
   * example, tv_content1 and tv_content_1 are two different views, and one cannot be used in place
   * of the other.
   */
  public static final int tv_content = 0x7f0a0c1d;
  public static final int tv_content1 = 0x7f0a0c1e;
  /**
   * Digits sort before the underscore, so tv_content1 comes ahead of tv_content_1 and
   * tv_content_4.
   */
  public static final int tv_content_1 = 0x7f0a0c1f;
  public static final int tv_content_4 = 0x7f0a0c20;
  public static final int tv_content_5 = 0x7f0a0c21;
  public static final int tv_content_count = 0x7f0a0c22;
  public static final int tv_continue = 0x7f0a0c23;
  public static final int tv_copyright = 0x7f0a0c24;
  public static final int tv_country = 0x7f0a0c25;
  public static final int tv_counts_content = 0x7f0a0c26;
  public static final int tv_create_time = 0x7f0a0c27;
  public static final int tv_create_time_value = 0x7f0a0c28;
  public static final int tv_creater = 0x7f0a0c29;
  public static final int tv_current = 0x7f0a0c2a;
  public static final int tv_current_account = 0x7f0a0c2b;
  public static final int tv_current_sn = 0x7f0a0c2c;
  public static final int tv_customer_service = 0x7f0a0c2d;
  public static final int tv_daig_info = 0x7f0a0c2e;
  public static final int tv_data = 0x7f0a0c2f;
  public static final int tv_data_stream = 0x7f0a0c30;
  public static final int tv_data_tip = 0x7f0a0c31;
  public static final int tv_day = 0x7f0a0c32;
  public static final int tv_deduction_method = 0x7f0a0c33;
  public static final int tv_deduction_method_value = 0x7f0a0c34;
  public static final int tv_del = 0x7f0a0c35;
  public static final int tv_del_user = 0x7f0a0c36;
  public static final int tv_delete = 0x7f0a0c37;
  public static final int tv_delete_order = 0x7f0a0c38;
  public static final int tv_des = 0x7f0a0c39;
  public static final int tv_desc = 0x7f0a0c3a;
  public static final int tv_describe_content = 0x7f0a0c3b;
  public static final int tv_description = 0x7f0a0c3c;
  public static final int tv_device_connect_number = 0x7f0a0c3d;
  public static final int tv_device_connect_status = 0x7f0a0c3e;
  public static final int tv_device_connect_success = 0x7f0a0c3f;
  public static final int tv_device_model = 0x7f0a0c40;
  public static final int tv_device_model_name = 0x7f0a0c41;
  public static final int tv_device_model_value = 0x7f0a0c42;
  public static final int tv_device_name = 0x7f0a0c43;
  public static final int tv_device_value = 0x7f0a0c44;
  public static final int tv_diag = 0x7f0a0c45;
  public static final int tv_diag_history = 0x7f0a0c46;
  public static final int tv_diag_info = 0x7f0a0c47;
  public static final int tv_diag_value = 0x7f0a0c48;
  public static final int tv_diagnose = 0x7f0a0c49;
  public static final int tv_diagnostic_record = 0x7f0a0c4a;
  public static final int tv_disclaimer_content = 0x7f0a0c4b;
  public static final int tv_disclaimer_line = 0x7f0a0c4c;
  public static final int tv_disclaimer_title = 0x7f0a0c4d;
  public static final int tv_discounts_price = 0x7f0a0c4e;
  public static final int tv_discounts_price_value = 0x7f0a0c4f;
  public static final int tv_discounts_remind = 0x7f0a0c50;
  public static final int tv_distance_traveled = 0x7f0a0c51;
  public static final int tv_divide_characters = 0x7f0a0c52;
  public static final int tv_divider = 0x7f0a0c53;
  public static final int tv_download = 0x7f0a0c54;
  public static final int tv_download_tips = 0x7f0a0c55;
  public static final int tv_ds100 = 0x7f0a0c56;
  public static final int tv_dtc_clear = 0x7f0a0c57;
  public static final int tv_dtc_explain = 0x7f0a0c58;
  public static final int tv_duration = 0x7f0a0c59;
  public static final int tv_email = 0x7f0a0c5a;
  public static final int tv_email_hint = 0x7f0a0c5b;
  public static final int tv_email_title = 0x7f0a0c5c;
  public static final int tv_empty = 0x7f0a0c5d;
  public static final int tv_empty_state = 0x7f0a0c5e;
  public static final int tv_engine = 0x7f0a0c5f;
  public static final int tv_engine_default = 0x7f0a0c60;
  public static final int tv_engine_last_test = 0x7f0a0c61;
  public static final int tv_engine_name = 0x7f0a0c62;
  public static final int tv_engine_time = 0x7f0a0c63;
  public static final int tv_engine_title = 0x7f0a0c64;
  public static final int tv_equity_account = 0x7f0a0c65;
  public static final int tv_equity_account_value = 0x7f0a0c66;
  public static final int tv_eroremail = 0x7f0a0c67;
  public static final int tv_error = 0x7f0a0c68;
  public static final int tv_error_email = 0x7f0a0c69;
  public static final int tv_error_hint = 0x7f0a0c6a;
  public static final int tv_error_message = 0x7f0a0c6b;
  public static final int tv_error_msg = 0x7f0a0c6c;
  public static final int tv_europe = 0x7f0a0c6d;
  public static final int tv_expiration = 0x7f0a0c6e;
  public static final int tv_explanation = 0x7f0a0c6f;
  public static final int tv_facebook = 0x7f0a0c70;
  public static final int tv_facebook_title = 0x7f0a0c71;
  public static final int tv_fail_spec_title = 0x7f0a0c72;
  public static final int tv_fail_tip1 = 0x7f0a0c73;
  public static final int tv_fail_tip2 = 0x7f0a0c74;
  public static final int tv_fail_tip3 = 0x7f0a0c75;
  public static final int tv_fail_tip4 = 0x7f0a0c76;
  public static final int tv_fail_tip_dot1 = 0x7f0a0c77;
  public static final int tv_fail_tip_dot2 = 0x7f0a0c78;
  public static final int tv_fail_tip_dot3 = 0x7f0a0c79;
  public static final int tv_fail_tip_dot4 = 0x7f0a0c7a;
  public static final int tv_fail_tip_feed = 0x7f0a0c7b;
  public static final int tv_fail_tip_more = 0x7f0a0c7c;
  public static final int tv_faild_title = 0x7f0a0c7d;
  public static final int tv_fault_code = 0x7f0a0c7e;
  public static final int tv_feedback_type = 0x7f0a0c7f;
  public static final int tv_feedback_type_title = 0x7f0a0c80;
  public static final int tv_fifth = 0x7f0a0c81;
  public static final int tv_fifth_place = 0x7f0a0c82;
  public static final int tv_file_num = 0x7f0a0c83;
  public static final int tv_firmware_name = 0x7f0a0c84;
  public static final int tv_firmware_step = 0x7f0a0c85;
  public static final int tv_firmware_step1 = 0x7f0a0c86;
  public static final int tv_firmware_step2 = 0x7f0a0c87;
  public static final int tv_firmware_step_dot1 = 0x7f0a0c88;
  public static final int tv_firmware_step_dot2 = 0x7f0a0c89;
  public static final int tv_firmware_tips = 0x7f0a0c8a;
  public static final int tv_firmware_version = 0x7f0a0c8b;
  public static final int tv_firmware_version_size = 0x7f0a0c8c;
  public static final int tv_first_name = 0x7f0a0c8d;
  public static final int tv_first_place = 0x7f0a0c8e;
  public static final int tv_first_pos_explain_content = 0x7f0a0c8f;
  public static final int tv_first_pos_explain_tilte = 0x7f0a0c90;
  public static final int tv_first_unit = 0x7f0a0c91;
  public static final int tv_first_value = 0x7f0a0c92;
  public static final int tv_folder_name = 0x7f0a0c93;
  public static final int tv_folder_size = 0x7f0a0c94;
  public static final int tv_forget = 0x7f0a0c95;
  public static final int tv_forget_psd = 0x7f0a0c96;
  /**
   * tv_forget, tv_forget_psd, tv_forgetpass and tv_forgotten are four distinct IDs. Code that
   * looks up one of them will not find a view that was declared under another.
   */
  public static final int tv_forgetpass = 0x7f0a0c97;
  public static final int tv_forgotten = 0x7f0a0c98;
  public static final int tv_four = 0x7f0a0c99;
  public static final int tv_fourth = 0x7f0a0c9a;
  public static final int tv_fourth_place = 0x7f0a0c9b;
  public static final int tv_fraction = 0x7f0a0c9c;
  public static final int tv_fraction_hint = 0x7f0a0c9d;
  public static final int tv_frame = 0x7f0a0c9e;
  public static final int tv_free_add = 0x7f0a0c9f;
  public static final int tv_free_brand = 0x7f0a0ca0;
  public static final int tv_free_count = 0x7f0a0ca1;
  public static final int tv_fuel_gauge = 0x7f0a0ca2;
  public static final int tv_fuel_gauge_title = 0x7f0a0ca3;
  public static final int tv_fuel_level = 0x7f0a0ca4;
  public static final int tv_fuel_meter_after_title = 0x7f0a0ca5;
  public static final int tv_fuel_meter_before_title = 0x7f0a0ca6;
  public static final int tv_function = 0x7f0a0ca7;
  public static final int tv_gateway_remaining = 0x7f0a0ca8;
  public static final int tv_gearbox = 0x7f0a0ca9;
  public static final int tv_gearbox_title = 0x7f0a0caa;
  public static final int tv_get_code = 0x7f0a0cab;
  public static final int tv_getcode = 0x7f0a0cac;
  public static final int tv_google = 0x7f0a0cad;
  public static final int tv_google_title = 0x7f0a0cae;
  public static final int tv_got_it = 0x7f0a0caf;
  public static final int tv_graph = 0x7f0a0cb0;
  public static final int tv_help = 0x7f0a0cb1;
  public static final int tv_hint = 0x7f0a0cb2;
  public static final int tv_hint1 = 0x7f0a0cb3;
  public static final int tv_hint2 = 0x7f0a0cb4;
  public static final int tv_history = 0x7f0a0cb5;
  public static final int tv_history_diagnostic = 0x7f0a0cb6;
  public static final int tv_home_guide_des = 0x7f0a0cb7;
  public static final int tv_hour = 0x7f0a0cb8;
  public static final int tv_hud_name = 0x7f0a0cb9;
  public static final int tv_i_know = 0x7f0a0cba;
  public static final int tv_id = 0x7f0a0cbb;
  public static final int tv_identity = 0x7f0a0cbc;
  public static final int tv_identity_title = 0x7f0a0cbd;
  public static final int tv_im_name = 0x7f0a0cbe;
  public static final int tv_immo = 0x7f0a0cbf;
  public static final int tv_immo_value = 0x7f0a0cc0;
  public static final int tv_inch = 0x7f0a0cc1;
  public static final int tv_indicator = 0x7f0a0cc2;
  public static final int tv_interests_buy = 0x7f0a0cc3;
  public static final int tv_issue_description = 0x7f0a0cc4;
  public static final int tv_join = 0x7f0a0cc5;
  public static final int tv_key = 0x7f0a0cc6;
  public static final int tv_km = 0x7f0a0cc7;
  public static final int tv_know = 0x7f0a0cc8;
  public static final int tv_language_name = 0x7f0a0cc9;
  public static final int tv_last = 0x7f0a0cca;
  public static final int tv_left = 0x7f0a0ccb;
  public static final int tv_left_btn = 0x7f0a0ccc;
  public static final int tv_length = 0x7f0a0ccd;
  public static final int tv_level = 0x7f0a0cce;
  public static final int tv_limit = 0x7f0a0ccf;
  public static final int tv_line = 0x7f0a0cd0;
  public static final int tv_live_default = 0x7f0a0cd1;
  public static final int tv_live_last_test = 0x7f0a0cd2;
  public static final int tv_live_name = 0x7f0a0cd3;
  public static final int tv_live_time = 0x7f0a0cd4;
  public static final int tv_live_value = 0x7f0a0cd5;
  public static final int tv_lms_camera = 0x7f0a0cd6;
  public static final int tv_lms_close = 0x7f0a0cd7;
  public static final int tv_lms_gallery = 0x7f0a0cd8;
  public static final int tv_lms_nick = 0x7f0a0cd9;
  public static final int tv_lms_pass = 0x7f0a0cda;
  public static final int tv_lms_report = 0x7f0a0cdb;
  public static final int tv_lms_title = 0x7f0a0cdc;
  public static final int tv_loading_speed = 0x7f0a0cdd;
  public static final int tv_log_name = 0x7f0a0cde;
  public static final int tv_log_title = 0x7f0a0cdf;
  public static final int tv_login = 0x7f0a0ce0;
  public static final int tv_logo = 0x7f0a0ce1;
  public static final int tv_mailbox = 0x7f0a0ce2;
  public static final int tv_mall_order_suggest = 0x7f0a0ce3;
  public static final int tv_manage_subscription = 0x7f0a0ce4;
  public static final int tv_marquee_hint = 0x7f0a0ce5;
  public static final int tv_menu_one = 0x7f0a0ce6;
  public static final int tv_menu_two = 0x7f0a0ce7;
  public static final int tv_message = 0x7f0a0ce8;
  public static final int tv_method = 0x7f0a0ce9;
  public static final int tv_miles = 0x7f0a0cea;
  public static final int tv_min = 0x7f0a0ceb;
  public static final int tv_minute = 0x7f0a0cec;
  public static final int tv_mm = 0x7f0a0ced;
  public static final int tv_model = 0x7f0a0cee;
  public static final int tv_model_label = 0x7f0a0cef;
  public static final int tv_model_year = 0x7f0a0cf0;
  public static final int tv_money_symbol = 0x7f0a0cf1;
  public static final int tv_more = 0x7f0a0cf2;
  public static final int tv_moto = 0x7f0a0cf3;
  public static final int tv_moto_value = 0x7f0a0cf4;
  public static final int tv_move = 0x7f0a0cf5;
  public static final int tv_msg_type = 0x7f0a0cf6;
  public static final int tv_mt_name = 0x7f0a0cf7;
  public static final int tv_must_input = 0x7f0a0cf8;
  public static final int tv_name = 0x7f0a0cf9;
  public static final int tv_name_title = 0x7f0a0cfa;
  public static final int tv_nastf = 0x7f0a0cfb;
  public static final int tv_negligible = 0x7f0a0cfc;
  public static final int tv_negligible_title = 0x7f0a0cfd;
  public static final int tv_new_version = 0x7f0a0cfe;
  public static final int tv_next = 0x7f0a0cff;
  /**
   * The entry index crosses from 0x0cff to 0x0d00 at this line, with no gap in the sequence.
   */
  public static final int tv_nickname = 0x7f0a0d00;
  public static final int tv_no = 0x7f0a0d01;
  public static final int tv_no_data = 0x7f0a0d02;
  public static final int tv_no_data1 = 0x7f0a0d03;
  public static final int tv_no_data_feedback = 0x7f0a0d04;
  public static final int tv_no_device_des = 0x7f0a0d05;
  public static final int tv_no_login_mask = 0x7f0a0d06;
  public static final int tv_north_america = 0x7f0a0d07;
  public static final int tv_not_tested = 0x7f0a0d08;
  public static final int tv_note = 0x7f0a0d09;
  public static final int tv_note1 = 0x7f0a0d0a;
  public static final int tv_note2 = 0x7f0a0d0b;
  public static final int tv_note3 = 0x7f0a0d0c;
  public static final int tv_note_title = 0x7f0a0d0d;
  public static final int tv_now = 0x7f0a0d0e;
  public static final int tv_now_title = 0x7f0a0d0f;
  public static final int tv_num = 0x7f0a0d10;
  public static final int tv_number1 = 0x7f0a0d11;
  public static final int tv_number2 = 0x7f0a0d12;
  public static final int tv_official_support = 0x7f0a0d13;
  public static final int tv_ok = 0x7f0a0d14;
  public static final int tv_one = 0x7f0a0d15;
  public static final int tv_operation_tips_top = 0x7f0a0d16;
  /**
   * The capital N in tv_order_No is part of the name, and the field must be referenced with that
   * exact case. Lower-case tv_order_no would be a different identifier that is not declared in
   * this class.
   */
  public static final int tv_order_No = 0x7f0a0d17;
  public static final int tv_order_No_value = 0x7f0a0d18;
  public static final int tv_order_pay = 0x7f0a0d19;
  public static final int tv_ordinary = 0x7f0a0d1a;
  public static final int tv_ordinary_title = 0x7f0a0d1b;
  public static final int tv_original_price = 0x7f0a0d1c;
  public static final int tv_other = 0x7f0a0d1d;
  public static final int tv_overdue = 0x7f0a0d1e;
  public static final int tv_pa = 0x7f0a0d1f;
  public static final int tv_pager_indicator = 0x7f0a0d20;
  public static final int tv_pass = 0x7f0a0d21;
  public static final int tv_pass_error = 0x7f0a0d22;
  public static final int tv_password = 0x7f0a0d23;
  public static final int tv_pay = 0x7f0a0d24;
  public static final int tv_pb_horizontal = 0x7f0a0d25;
  public static final int tv_per_testing_report_time = 0x7f0a0d26;
  public static final int tv_period = 0x7f0a0d27;
  public static final int tv_period_title = 0x7f0a0d28;
  public static final int tv_phone = 0x7f0a0d29;
  public static final int tv_phone_title = 0x7f0a0d2a;
  public static final int tv_pic = 0x7f0a0d2b;
  public static final int tv_pic_count = 0x7f0a0d2c;
  public static final int tv_pic_title = 0x7f0a0d2d;
  public static final int tv_play_type = 0x7f0a0d2e;
  public static final int tv_point_card = 0x7f0a0d2f;
  public static final int tv_policy = 0x7f0a0d30;
  public static final int tv_prev = 0x7f0a0d31;
  public static final int tv_preview = 0x7f0a0d32;
  public static final int tv_price = 0x7f0a0d33;
  public static final int tv_price2 = 0x7f0a0d34;
  public static final int tv_private = 0x7f0a0d35;
  public static final int tv_problem = 0x7f0a0d36;
  public static final int tv_product_amount = 0x7f0a0d37;
  public static final int tv_product_amount_value = 0x7f0a0d38;
  public static final int tv_product_model = 0x7f0a0d39;
  public static final int tv_progress = 0x7f0a0d3a;
  public static final int tv_progress_title = 0x7f0a0d3b;
  public static final int tv_prompt = 0x7f0a0d3c;
  public static final int tv_purchase_terms = 0x7f0a0d3d;
  public static final int tv_pwhint1 = 0x7f0a0d3e;
  public static final int tv_pwhint2 = 0x7f0a0d3f;
  public static final int tv_pwlogin = 0x7f0a0d40;
  public static final int tv_qr_code = 0x7f0a0d41;
  public static final int tv_qus = 0x7f0a0d42;
  public static final int tv_range_max = 0x7f0a0d43;
  public static final int tv_range_min = 0x7f0a0d44;
  public static final int tv_ratary = 0x7f0a0d45;
  public static final int tv_rate_fuel_meter_after = 0x7f0a0d46;
  public static final int tv_rate_fuel_meter_after_sub = 0x7f0a0d47;
  public static final int tv_rate_fuel_meter_before = 0x7f0a0d48;
  public static final int tv_rate_fuel_meter_before_sub = 0x7f0a0d49;
  public static final int tv_reason = 0x7f0a0d4a;
  public static final int tv_recipient_info = 0x7f0a0d4b;
  public static final int tv_record = 0x7f0a0d4c;
  public static final int tv_record_time = 0x7f0a0d4d;
  public static final int tv_ref = 0x7f0a0d4e;
  public static final int tv_refer = 0x7f0a0d4f;
  public static final int tv_reference = 0x7f0a0d50;
  public static final int tv_refunded_time = 0x7f0a0d51;
  public static final int tv_refunded_time_value = 0x7f0a0d52;
  public static final int tv_refuse = 0x7f0a0d53;
  public static final int tv_region = 0x7f0a0d54;
  public static final int tv_regis = 0x7f0a0d55;
  public static final int tv_register = 0x7f0a0d56;
  public static final int tv_reject = 0x7f0a0d57;
  public static final int tv_remaining = 0x7f0a0d58;
  /**
   * This is the last entry in the block, at 0x0d59. A new name that sorts after tv_remaining_error
   * would take the next value, 0x7f0a0d5a. A name that sorts earlier would push this value and its
   * neighbours up by one.
   */
  public static final int tv_remaining_error = 0x7f0a0d59;
}
