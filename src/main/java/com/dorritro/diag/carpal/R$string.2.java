package com.dorritro.diag.carpal;

// Integer identifiers of the app's string resources.
public final class R$string {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. Every entry here shares the high half 0x7f14, so only the low 16 bits
     * tell strings apart.
     */
    public static final int bluetooth_disconnect_tips=0x7f140187;
    public static final int bluetooth_error_one=0x7f140188;
    public static final int bluetooth_error_three=0x7f140189;
    public static final int bluetooth_error_title=0x7f14018a;
    public static final int bluetooth_error_two=0x7f14018b;
    public static final int bluetooth_no_conn=0x7f14018c;
    public static final int bluetooth_please_check=0x7f14018d;
    public static final int bluetooth_search_device_tip=0x7f14018e;
    public static final int bluetooth_search_not_available_des=0x7f14018f;
    public static final int bluetooth_search_tips=0x7f140190;
    public static final int bluetooth_tdarts_connect_failue=0x7f140191;
    /**
     * These five tips happen to be consecutive (0x192 to 0x196), so base + n arithmetic would work
     * today. A name sorting between them would shift the later ones, so look each one up by name
     * rather than by offset.
     */
    public static final int bluetooth_tdarts_search_tips_0=0x7f140192;
    public static final int bluetooth_tdarts_search_tips_1=0x7f140193;
    public static final int bluetooth_tdarts_search_tips_2=0x7f140194;
    public static final int bluetooth_tdarts_search_tips_3=0x7f140195;
    public static final int bluetooth_tdarts_search_tips_4=0x7f140196;
    /**
     * The feedback entry sorts after tips_4 only because "f" comes after "4". The numbered tips
     * stay a contiguous run only while nothing else sorts inside that range.
     */
    public static final int bluetooth_tdarts_search_tips_feedback=0x7f140197;
    public static final int bluetooth_title=0x7f140198;
    public static final int bluetooth_unconnected=0x7f140199;
    public static final int bms_function_introduction=0x7f14019a;
    public static final int bms_reset_conditions=0x7f14019b;
    public static final int bms_reset_method=0x7f14019c;
    public static final int bms_risk_advisory=0x7f14019d;
    public static final int bottom_sheet_behavior=0x7f14019e;
    public static final int bottomsheet_action_collapse=0x7f14019f;
    public static final int bottomsheet_action_expand=0x7f1401a0;
    public static final int bottomsheet_action_expand_halfway=0x7f1401a1;
    public static final int bottomsheet_drag_handle_clicked=0x7f1401a2;
    public static final int bottomsheet_drag_handle_content_description=0x7f1401a3;
    public static final int bound_by_oneself=0x7f1401a4;
    public static final int brake_fluid_filling_amount=0x7f1401a5;
    public static final int brand_already_purchased=0x7f1401a6;
    public static final int brand_cannot_be_empty=0x7f1401a7;
    public static final int brand_choose=0x7f1401a8;
    public static final int brand_not_surpport=0x7f1401a9;
    public static final int browser_open=0x7f1401aa;
    public static final int brush_hidden_history=0x7f1401ab;
    public static final int brush_hidden_history_no_record=0x7f1401ac;
    public static final int brvah_load_complete=0x7f1401ad;
    public static final int brvah_load_end=0x7f1401ae;
    public static final int brvah_load_failed=0x7f1401af;
    public static final int brvah_loading=0x7f1401b0;
    public static final int bt_connecting=0x7f1401b1;
    public static final int bt_dis_conn=0x7f1401b2;
    public static final int bt_dis_conn_two=0x7f1401b3;
    /**
     * The alphabetical packing means adding or removing one name shifts every later entry. For
     * example, a new name sorting between buy and buy_car would move buy_car from 0x7f1401b5 to
     * 0x7f1401b6, and every later field would move by one too.
     */
    public static final int buy=0x7f1401b4;
    public static final int buy_car=0x7f1401b5;
    public static final int buy_more_vehicle=0x7f1401b6;
    public static final int buy_software_tip_content=0x7f1401b7;
    public static final int buy_success_restart_app=0x7f1401b8;
    public static final int buy_tips=0x7f1401b9;
    public static final int buy_vehicle=0x7f1401ba;
    public static final int cache_clearing_completed=0x7f1401bb;
    public static final int calculate=0x7f1401bc;
    /**
     * The weekday names are ordered alphabetically, not by calendar: Fri, Mon, Sat, Sun, Thur,
     * Tue, Wed, at 0x1bd to 0x1c3. Adding a day index to calend_Fri does not give the matching
     * weekday, so map days to these fields explicitly.
     */
    public static final int calend_Fri=0x7f1401bd;
    public static final int calend_Mon=0x7f1401be;
    public static final int calend_Sat=0x7f1401bf;
    public static final int calend_Sun=0x7f1401c0;
    public static final int calend_Thur=0x7f1401c1;
    public static final int calend_Tue=0x7f1401c2;
    public static final int calend_Wed=0x7f1401c3;
    public static final int calibration_duration=0x7f1401c4;
    public static final int calibration_fail=0x7f1401c5;
    public static final int calibration_param=0x7f1401c6;
    public static final int calibration_success=0x7f1401c7;
    public static final int calibration_time=0x7f1401c8;
    /**
     * Names carrying a library's prefix, like these, are merged into the same numbering as the
     * app's own strings. Their indexes interleave with the app's entries by name, so the library's
     * string set also moves the app's IDs.
     */
    public static final int call_notification_answer_action=0x7f1401c9;
    public static final int call_notification_answer_video_action=0x7f1401ca;
    public static final int call_notification_decline_action=0x7f1401cb;
    public static final int call_notification_hang_up_action=0x7f1401cc;
    public static final int call_notification_incoming_text=0x7f1401cd;
    public static final int call_notification_ongoing_text=0x7f1401ce;
    public static final int call_notification_screening_text=0x7f1401cf;
    public static final int call_state_calling=0x7f1401d0;
    public static final int call_state_connected=0x7f1401d1;
    public static final int call_state_connecting=0x7f1401d2;
    public static final int call_state_failed=0x7f1401d3;
    public static final int call_state_incoming=0x7f1401d4;
    public static final int call_state_no_response=0x7f1401d5;
    public static final int call_state_on_hold=0x7f1401d6;
    public static final int call_state_reconnecting=0x7f1401d7;
    public static final int call_state_ringing=0x7f1401d8;
    public static final int call_state_user_busy=0x7f1401d9;
    public static final int camera_permission_open_setting=0x7f1401da;
    public static final int cancel=0x7f1401db;
    public static final int car_battery_miles=0x7f1401dc;
    public static final int car_brand=0x7f1401dd;
    public static final int car_brand_choose=0x7f1401de;
    public static final int car_brand_choose_end=0x7f1401df;
    public static final int car_brand_choose_end_tip=0x7f1401e0;
    public static final int car_brand_name=0x7f1401e1;
    public static final int car_change_brand=0x7f1401e2;
    public static final int car_diag_software_expired_time=0x7f1401e3;
    public static final int car_immo_software_expired_time=0x7f1401e4;
    public static final int car_info_sure_content=0x7f1401e5;
    public static final int car_info_sure_title=0x7f1401e6;
    public static final int car_model_cannot_be_empty=0x7f1401e7;
    public static final int car_name=0x7f1401e8;
    public static final int car_not_support=0x7f1401e9;
    public static final int car_number=0x7f1401ea;
    public static final int car_replace_brand=0x7f1401eb;
    public static final int car_replace_tip=0x7f1401ec;
    public static final int car_replace_true=0x7f1401ed;
    public static final int car_scan_downloading_tips=0x7f1401ee;
    public static final int car_series=0x7f1401ef;
    public static final int car_series_cannot_be_empty=0x7f1401f0;
    public static final int car_static_lib_version_not_same=0x7f1401f1;
    public static final int car_sure_bind=0x7f1401f2;
    public static final int car_technical_parameter=0x7f1401f3;
    public static final int car_toggle_loading=0x7f1401f4;
    public static final int car_unsupported=0x7f1401f5;
    public static final int car_updating_tips=0x7f1401f6;
    public static final int car_vin_somany_brand=0x7f1401f7;
    public static final int car_vin_toomany=0x7f1401f8;
    public static final int car_window_one_key_lift=0x7f1401f9;
    /**
     * The trailing digits 1 and 2 sort directly, giving 0x1fa and 0x1fb. Multi-digit suffixes
     * would sort as text, so 10 would come before 2.
     */
    public static final int carpal_activation_successful_is_not_supported1=0x7f1401fa;
    public static final int carpal_activation_successful_is_not_supported2=0x7f1401fb;
    public static final int carpal_series=0x7f1401fc;
    public static final int change_sn=0x7f1401fd;
    public static final int character_counter_content_description=0x7f1401fe;
    public static final int character_counter_overflowed_content_description=0x7f1401ff;
    public static final int character_counter_pattern=0x7f140200;
    public static final int charge_manage_diy_not_open=0x7f140201;
    public static final int charge_manage_diy_open=0x7f140202;
    public static final int chassis=0x7f140203;
    public static final int chassis_number=0x7f140204;
    public static final int check_click_back=0x7f140205;
    public static final int check_privacy_agreement=0x7f140206;
    public static final int checking=0x7f140207;
    public static final int choose_a_subscription=0x7f140208;
    public static final int choose_other=0x7f140209;
    public static final int choose_test_vehicle=0x7f14020a;
    public static final int choose_vehicle_brands=0x7f14020b;
    public static final int clause_disagree=0x7f14020c;
    public static final int clause_submit=0x7f14020d;
    public static final int clean_code=0x7f14020e;
    public static final int clear_all=0x7f14020f;
    public static final int clear_all_history_tips=0x7f140210;
    public static final int clear_away=0x7f140211;
    public static final int clear_cache_software_downloading_tip=0x7f140212;
    public static final int clear_cache_software_downloading_tip_new=0x7f140213;
    public static final int clear_cache_software_unpacking_tip=0x7f140214;
    public static final int clear_cache_success=0x7f140215;
    public static final int clear_success=0x7f140216;
    public static final int clear_text_end_icon_content_description=0x7f140217;
    public static final int clearing=0x7f140218;
    public static final int click_add_device=0x7f140219;
    public static final int click_for_instructions=0x7f14021a;
    public static final int click_register=0x7f14021b;
    public static final int click_to_restart=0x7f14021c;
    public static final int close=0x7f14021d;
    public static final int close_secondary_verification=0x7f14021e;
    public static final int close_secondary_verification_tips1=0x7f14021f;
    public static final int close_secondary_verification_tips2=0x7f140220;
    public static final int close_secondary_verification_tips2_new=0x7f140221;
    public static final int close_secondary_verification_title=0x7f140222;
    public static final int close_success=0x7f140223;
    public static final int closing_date=0x7f140224;
    public static final int cm=0x7f140225;
    public static final int cm_hint=0x7f140226;
    /**
     * The com_ and common_ prefixed blocks come from bundled libraries but share the one 0x7f14
     * range. A library update that adds or drops strings renumbers everything that sorts after
     * them.
     */
    public static final int com_crashlytics_android_build_id=0x7f140227;
    public static final int com_facebook_device_auth_instructions=0x7f140228;
    public static final int com_facebook_image_download_unknown_error=0x7f140229;
    public static final int com_facebook_internet_permission_error_message=0x7f14022a;
    public static final int com_facebook_internet_permission_error_title=0x7f14022b;
    public static final int com_facebook_like_button_liked=0x7f14022c;
    public static final int com_facebook_like_button_not_liked=0x7f14022d;
    public static final int com_facebook_loading=0x7f14022e;
    public static final int com_facebook_loginview_cancel_action=0x7f14022f;
    public static final int com_facebook_loginview_log_in_button=0x7f140230;
    public static final int com_facebook_loginview_log_in_button_continue=0x7f140231;
    public static final int com_facebook_loginview_log_in_button_long=0x7f140232;
    public static final int com_facebook_loginview_log_out_action=0x7f140233;
    public static final int com_facebook_loginview_log_out_button=0x7f140234;
    public static final int com_facebook_loginview_logged_in_as=0x7f140235;
    public static final int com_facebook_loginview_logged_in_using_facebook=0x7f140236;
    public static final int com_facebook_send_button_text=0x7f140237;
    public static final int com_facebook_share_button_text=0x7f140238;
    public static final int com_facebook_smart_device_instructions=0x7f140239;
    public static final int com_facebook_smart_device_instructions_or=0x7f14023a;
    public static final int com_facebook_smart_login_confirmation_cancel=0x7f14023b;
    public static final int com_facebook_smart_login_confirmation_continue_as=0x7f14023c;
    public static final int com_facebook_smart_login_confirmation_title=0x7f14023d;
    public static final int com_facebook_tooltip_default=0x7f14023e;
    public static final int coming_soon=0x7f14023f;
    /**
     * commom_problem and common_problem (0x240 and 0x251) are separate entries with distinct IDs.
     * Code referencing one does not pick up the other, and names are matched exactly as spelled.
     */
    public static final int commom_problem=0x7f140240;
    public static final int common_google_play_services_enable_button=0x7f140241;
    public static final int common_google_play_services_enable_text=0x7f140242;
    public static final int common_google_play_services_enable_title=0x7f140243;
    public static final int common_google_play_services_install_button=0x7f140244;
    public static final int common_google_play_services_install_text=0x7f140245;
    public static final int common_google_play_services_install_title=0x7f140246;
    public static final int common_google_play_services_notification_channel_name=0x7f140247;
    public static final int common_google_play_services_notification_ticker=0x7f140248;
    public static final int common_google_play_services_unknown_issue=0x7f140249;
    public static final int common_google_play_services_unsupported_text=0x7f14024a;
    public static final int common_google_play_services_update_button=0x7f14024b;
    public static final int common_google_play_services_update_text=0x7f14024c;
    public static final int common_google_play_services_update_title=0x7f14024d;
    public static final int common_google_play_services_updating_text=0x7f14024e;
    public static final int common_google_play_services_wear_update_text=0x7f14024f;
    public static final int common_open_on_phone=0x7f140250;
    public static final int common_problem=0x7f140251;
    public static final int common_problems_are_as_follows=0x7f140252;
    public static final int common_signin_button_text=0x7f140253;
    public static final int common_signin_button_text_long=0x7f140254;
    public static final int compatible_with=0x7f140255;
    public static final int compression_ratio=0x7f140256;
    public static final int confirm=0x7f140257;
    public static final int confirm_and_download=0x7f140258;
    public static final int confirm_exchange=0x7f140259;
    public static final int confirm_exchange_tips=0x7f14025a;
    public static final int confirm_number=0x7f14025b;
    public static final int confirm_payment=0x7f14025c;
    public static final int confirm_selection=0x7f14025d;
    public static final int confirm_to_delete_report=0x7f14025e;
    public static final int confirm_transfer=0x7f14025f;
    public static final int confirm_transfer_alert_content=0x7f140260;
    public static final int confirm_vin_tips=0x7f140261;
    public static final int connect_now=0x7f140262;
    public static final int connect_select_device_not_same=0x7f140263;
    public static final int connect_the_vci=0x7f140264;
    public static final int connected_to_the_vci_and_turn_on_the_ignition_key=0x7f140265;
    public static final int connecting_the_device=0x7f140266;
    public static final int contact_customer_service=0x7f140267;
    public static final int contact_number=0x7f140268;
    public static final int contact_us=0x7f140269;
    public static final int content_cannot_be_empty=0x7f14026a;
    public static final int content_not_found=0x7f14026b;
    public static final int continue_clear_cache=0x7f14026c;
    public static final int continue_to_cancel=0x7f14026d;
    public static final int continue_to_download=0x7f14026e;
    public static final int continue_vehiche=0x7f14026f;
    public static final int coolant_filling_amount=0x7f140270;
    public static final int copy_link=0x7f140271;
    /**
     * copy_succeeded and copy_success are two different resources with adjacent IDs (0x272,
     * 0x273). Switching a caller from one to the other changes which text is shown.
     */
    public static final int copy_succeeded=0x7f140272;
    public static final int copy_success=0x7f140273;
    public static final int copy_toast_msg=0x7f140274;
    public static final int copyright_statement=0x7f140275;
    public static final int correct_time_tips=0x7f140276;
    public static final int count=0x7f140277;
    public static final int count_down_tips=0x7f140278;
    public static final int counts=0x7f140279;
    public static final int cranking_is_start_tip=0x7f14027a;
    public static final int create_time=0x7f14027b;
    /**
     * The step fields sort with their tips variants interleaved: step1 is 0x27c and step2 is
     * 0x27f, not 0x27d. Step numbers cannot be turned into IDs by arithmetic.
     */
    public static final int creater_verification_code_step1=0x7f14027c;
    public static final int creater_verification_code_step1_tips=0x7f14027d;
    public static final int creater_verification_code_step1_tips_new=0x7f14027e;
    public static final int creater_verification_code_step2=0x7f14027f;
    public static final int creater_verification_code_step2_tips=0x7f140280;
    public static final int creater_verification_code_step2_tips_new=0x7f140281;
    /**
     * Step 3 has the most variants, eight fields from 0x282 to 0x289 plus title_new at 0x28a. A
     * sequence of steps must be listed field by field rather than derived from a stride.
     */
    public static final int creater_verification_code_step3=0x7f140282;
    public static final int creater_verification_code_step3_tips=0x7f140283;
    public static final int creater_verification_code_step3_tips1=0x7f140284;
    public static final int creater_verification_code_step3_tips2=0x7f140285;
    public static final int creater_verification_code_step3_tips2_new=0x7f140286;
    public static final int creater_verification_code_step3_tips3=0x7f140287;
    public static final int creater_verification_code_step3_tips3_warn=0x7f140288;
    public static final int creater_verification_code_step3_title=0x7f140289;
    public static final int creater_verification_code_step3_title_new=0x7f14028a;
    public static final int creater_verification_code_step4=0x7f14028b;
    public static final int creater_verification_code_step4_tips=0x7f14028c;
    public static final int creater_verification_code_step4_tips_new=0x7f14028d;
    public static final int creater_verification_code_step5=0x7f14028e;
    public static final int creater_verification_code_step5_tips=0x7f14028f;
    public static final int creater_verification_code_tips=0x7f140290;
    public static final int current_connect_sn=0x7f140291;
    public static final int current_free_vehicle_supported=0x7f140292;
    public static final int current_version_not_remind=0x7f140293;
    public static final int current_voltage=0x7f140294;
    public static final int custom_header_hint_normal=0x7f140295;
    public static final int custom_header_hint_release=0x7f140296;
    public static final int custom_refreshing=0x7f140297;
    public static final int cylinder_arrangement=0x7f140298;
    public static final int cylinder_bore=0x7f140299;
    public static final int cylinder_volume=0x7f14029a;
    public static final int data_flow_report=0x7f14029b;
    public static final int data_stream_error_finish=0x7f14029c;
    public static final int data_stream_no_data=0x7f14029d;
    public static final int days_left=0x7f14029e;
    public static final int deadline=0x7f14029f;
    public static final int deduction_method=0x7f1402a0;
    public static final int delete_current_model=0x7f1402a1;
    public static final int delete_data=0x7f1402a2;
    public static final int delete_local_car_model=0x7f1402a3;
    public static final int delete_model=0x7f1402a4;
    public static final int delete_order_tips=0x7f1402a5;
    public static final int delete_tips_account=0x7f1402a6;
    public static final int delete_tips_account_ios=0x7f1402a7;
    public static final int demo_buy_tips=0x7f1402a8;
    public static final int demo_gateway_hint=0x7f1402a9;
    public static final int detail_info=0x7f1402aa;
    public static final int details=0x7f1402ab;
    public static final int detailsn=0x7f1402ac;
    public static final int device_bound_tips=0x7f1402ad;
    public static final int device_disconnect_tips=0x7f1402ae;
    public static final int device_goto_bind=0x7f1402af;
    public static final int device_guide_pre_add_device_des=0x7f1402b0;
    public static final int device_guide_pre_des=0x7f1402b1;
    public static final int device_guide_pre_no_device=0x7f1402b2;
    public static final int device_is_readly=0x7f1402b3;
    public static final int device_model=0x7f1402b4;
    public static final int device_model_cannot_be_empty=0x7f1402b5;
    public static final int device_only_support_free_brand_num=0x7f1402b6;
    public static final int device_only_support_free_vehicle=0x7f1402b7;
    public static final int device_select_des=0x7f1402b8;
    public static final int device_select_t_darts=0x7f1402b9;
    public static final int diag_checking_can_not_exit_tips=0x7f1402ba;
    public static final int diag_fca_login=0x7f1402bb;
    public static final int diag_ignore=0x7f1402bc;
    public static final int diag_normal=0x7f1402bd;
    public static final int diag_pre_dict=0x7f1402be;
    public static final int diag_root_dict=0x7f1402bf;
    public static final int diag_trouble_ai_leed=0x7f1402c0;
    public static final int diag_unlock=0x7f1402c1;
    public static final int diag_updata_tip=0x7f1402c2;
    public static final int diag_vci_disconn=0x7f1402c3;
    public static final int diagnose_blue_connect=0x7f1402c4;
    public static final int diagnose_exception=0x7f1402c5;
    public static final int diagnose_exit_livedata=0x7f1402c6;
    public static final int diagnose_exit_remind=0x7f1402c7;
    /**
     * Alphabetical packing puts these guide tips in the order five, four, one, three, two (0x2c8
     * to 0x2cc). Iterating the IDs upward shows the tips out of step order.
     */
    public static final int diagnose_guide_tip_five=0x7f1402c8;
    public static final int diagnose_guide_tip_four=0x7f1402c9;
    public static final int diagnose_guide_tip_one=0x7f1402ca;
    public static final int diagnose_guide_tip_three=0x7f1402cb;
    public static final int diagnose_guide_tip_two=0x7f1402cc;
    public static final int diagnose_server_tip=0x7f1402cd;
    public static final int diagnosis=0x7f1402ce;
    public static final int diagnosis_back_tip=0x7f1402cf;
    public static final int diagnosis_clear_fault_code=0x7f1402d0;
    public static final int diagnosis_clear_fault_code_tips=0x7f1402d1;
    public static final int diagnosis_clearing_code=0x7f1402d2;
    public static final int diagnosis_dtc_num=0x7f1402d3;
    public static final int diagnosis_exit=0x7f1402d4;
    public static final int diagnosis_exit_tip=0x7f1402d5;
    public static final int diagnosis_help=0x7f1402d6;
    public static final int diagnosis_name=0x7f1402d7;
    public static final int diagnosis_no_car=0x7f1402d8;
    public static final int diagnosis_no_dtc=0x7f1402d9;
    public static final int diagnosis_no_exist=0x7f1402da;
    public static final int diagnosis_operation=0x7f1402db;
    public static final int diagnosis_reading_code=0x7f1402dc;
    public static final int diagnosis_reference=0x7f1402dd;
    public static final int diagnosis_remove_code=0x7f1402de;
    public static final int diagnosis_report=0x7f1402df;
    public static final int diagnosis_scan=0x7f1402e0;
    public static final int diagnosis_scan_continue=0x7f1402e1;
    public static final int diagnosis_server_running=0x7f1402e2;
    public static final int diagnosis_show_actual=0x7f1402e3;
    public static final int diagnosis_show_all=0x7f1402e4;
    public static final int diagnosis_unfold=0x7f1402e5;
    public static final int diagnosis_unit=0x7f1402e6;
    public static final int diagnosis_unknown=0x7f1402e7;
    public static final int diagnosis_value=0x7f1402e8;
    public static final int diagnostic_button_scan=0x7f1402e9;
    public static final int diagnostic_reports_no_data=0x7f1402ea;
    public static final int dialog_add_device=0x7f1402eb;
    public static final int dialog_app_upgrade=0x7f1402ec;
    public static final int dialog_app_upgrade_des=0x7f1402ed;
    public static final int dialog_blue_content=0x7f1402ee;
    public static final int dialog_blue_process_content=0x7f1402ef;
    public static final int dialog_brand_content=0x7f1402f0;
    public static final int dialog_brand_title=0x7f1402f1;
    public static final int dialog_cancel=0x7f1402f2;
    public static final int dialog_choose_free_vehicle=0x7f1402f3;
    public static final int dialog_choose_free_vehicle_buy_content=0x7f1402f4;
    public static final int dialog_common_library_upgrades_des=0x7f1402f5;
    public static final int dialog_delete_car_brand=0x7f1402f6;
    public static final int dialog_delete_vehicle_model=0x7f1402f7;
    public static final int dialog_diag_process_content=0x7f1402f8;
    public static final int dialog_down_soft=0x7f1402f9;
    public static final int dialog_download_app=0x7f1402fa;
    public static final int dialog_fake_del_content=0x7f1402fb;
    public static final int dialog_feedback_problem=0x7f1402fc;
    public static final int dialog_go_setting=0x7f1402fd;
    public static final int dialog_login=0x7f1402fe;
    public static final int dialog_login_content=0x7f1402ff;
    public static final int dialog_moto_buy_content=0x7f140300;
    public static final int dialog_moto_free_soft_content=0x7f140301;
    public static final int dialog_moto_free_soft_left=0x7f140302;
    public static final int dialog_moto_free_soft_right=0x7f140303;
    public static final int dialog_moto_seletect_free_soft_content=0x7f140304;
    public static final int dialog_not_choose=0x7f140305;
    public static final int dialog_open_app=0x7f140306;
    public static final int dialog_prompt=0x7f140307;
    public static final int dialog_select_brand_content=0x7f140308;
    public static final int dialog_store_content=0x7f140309;
    public static final int dialog_store_continue_buy=0x7f14030a;
    public static final int dialog_vci_firmware_des=0x7f14030b;
    public static final int dialog_vci_firmware_warn_des=0x7f14030c;
    /**
     * This is entry 0x30d, the highest shown. The entry field has 16 bits, so the type can hold up
     * to 0xffff entries. Any table change can move this value even though the name stays the same.
     */
    public static final int dialog_vci_vol_content=0x7f14030d;
}
