/*
 * Supplies int constants that name the app's string resources, the values that Android lookups
 * such as Resources.getString(int), Context.getString(int) and TextView.setText(int) take; no
 * method, state or call order is involved, so each field is used on its own wherever text is
 * needed. Every value has the high half 0x7f14, and the low 16 bits number the entries from 0x0000
 * upward, generally in the character-code order of the field names. Because each field is a static
 * final int with a literal initializer, javac copies the number into every class that reads it, so
 * a changed value reaches only code compiled afterwards.
 */
package com.dorritro.diag.carpal;

/**
 * Declared final, so no subclass can add fields that shadow these names; all members are static
 * constants, so callers read them as R$string.app_name without an instance. Each field is a bare
 * int, so the compiler accepts a string ID wherever any int is expected, including lookups for
 * other resource kinds; only a string lookup such as getString returns the intended text for these
 * values.
 */
public final class R$string {
    /**
     * Worked value: the high half 0x7f14 shifted up sixteen bits plus entry 0x0000 gives
     * 0x7f140000, which is 2132017152 in decimal. Because the top byte 0x7f is below 0x80, the
     * sign bit is clear, so this and every later value in the class is a positive int, and signed
     * comparisons of these IDs order them the same way as their hex form.
     */
    public static final int Bluteooth_upgrade=0x7f140000;
    /**
     * As compile-time constants these fields can serve as case labels, for example switch (id) {
     * case R$string.Cyl_Air: ... }. Java rejects two case labels with the same value in one
     * switch, so such a switch compiles only while the IDs it names stay distinct; Cyl_Air is
     * 0x7f140001, one above the first field.
     */
    public static final int Cyl_Air=0x7f140001;
    public static final int Cylinders=0x7f140002;
    public static final int DLC_view_HD_image=0x7f140003;
    public static final int EST_RWHP=0x7f140004;
    public static final int EST_gross_flywheel_HP=0x7f140005;
    public static final int No_software_to_support_model=0x7f140006;
    public static final int Please_slow_down_start_test=0x7f140007;
    public static final int Please_speed_dupto_completion=0x7f140008;
    public static final int Pressure=0x7f140009;
    public static final int REF_Cylinders=0x7f14000a;
    public static final int TEST=0x7f14000b;
    public static final int Tap_start_next_run=0x7f14000c;
    public static final int Top_artisan_new_produ=0x7f14000d;
    public static final int Valve_per_cylinder_number=0x7f14000e;
    /**
     * Names starting with a capital letter sort before lowercase ones in character-code order,
     * which is why this group fills the first sixteen slots, 0x0000 through 0x000f, and
     * abc_action_bar_home_description follows at 0x0010. Within the group the same order holds, so
     * TEST (0x000b) precedes Tap_start_next_run (0x000c) because capital E sorts below lowercase
     * a.
     */
    public static final int Vehicle_accelertate_tobegin=0x7f14000f;
    /**
     * Only the position matters: the value 0x7f140013 of abc_action_mode_done carries nothing
     * about its text, which the platform finds by indexing the packaged string table with it.
     * Names sharing the abc_ prefix therefore sit together from 0x0010 to 0x002a, and
     * abnormal_data_flow follows at 0x002b because abc sorts before abn.
     */
    public static final int abc_action_bar_home_description=0x7f140010;
    public static final int abc_action_bar_up_description=0x7f140011;
    public static final int abc_action_menu_overflow_description=0x7f140012;
    public static final int abc_action_mode_done=0x7f140013;
    public static final int abc_activity_chooser_view_see_all=0x7f140014;
    public static final int abc_activitychooserview_choose_application=0x7f140015;
    public static final int abc_capital_off=0x7f140016;
    public static final int abc_capital_on=0x7f140017;
    public static final int abc_menu_alt_shortcut_label=0x7f140018;
    public static final int abc_menu_ctrl_shortcut_label=0x7f140019;
    public static final int abc_menu_delete_shortcut_label=0x7f14001a;
    public static final int abc_menu_enter_shortcut_label=0x7f14001b;
    public static final int abc_menu_function_shortcut_label=0x7f14001c;
    public static final int abc_menu_meta_shortcut_label=0x7f14001d;
    public static final int abc_menu_shift_shortcut_label=0x7f14001e;
    public static final int abc_menu_space_shortcut_label=0x7f14001f;
    public static final int abc_menu_sym_shortcut_label=0x7f140020;
    public static final int abc_prepend_shortcut_label=0x7f140021;
    public static final int abc_search_hint=0x7f140022;
    public static final int abc_searchview_description_clear=0x7f140023;
    public static final int abc_searchview_description_query=0x7f140024;
    public static final int abc_searchview_description_search=0x7f140025;
    public static final int abc_searchview_description_submit=0x7f140026;
    public static final int abc_searchview_description_voice=0x7f140027;
    public static final int abc_shareactionprovider_share_with=0x7f140028;
    public static final int abc_shareactionprovider_share_with_application=0x7f140029;
    public static final int abc_toolbar_collapse_description=0x7f14002a;
    public static final int abnormal_data_flow=0x7f14002b;
    /**
     * The acc_ names form one unbroken run from 0x7f14002c to 0x7f140040 because they share a
     * prefix. acc_100_test_time opens it since the digit 1 sorts below any letter, and
     * accelerated_performance_test lands after the run at 0x0041 because the underscore in acc_
     * (0x5f) sorts below the e in acce (0x65).
     */
    public static final int acc_100_test_time=0x7f14002c;
    public static final int acc_cooling_fluid_deegre=0x7f14002d;
    public static final int acc_engine_load=0x7f14002e;
    public static final int acc_highest_speed=0x7f14002f;
    public static final int acc_nodata_tips=0x7f140030;
    public static final int acc_parameter=0x7f140031;
    /**
     * The three messages are numbered by spelling, not by meaning: one is 0x7f140032, three is
     * 0x7f140033 and two is 0x7f140034. Code that picks a message by a failure count must map each
     * count to its field explicitly; adding 1 to acc_per_testing_agreement_read_fail_one yields
     * the three message, not the two message.
     */
    public static final int acc_per_testing_agreement_read_fail_one=0x7f140032;
    public static final int acc_per_testing_agreement_read_fail_three=0x7f140033;
    public static final int acc_per_testing_agreement_read_fail_two=0x7f140034;
    public static final int acc_performance_test=0x7f140035;
    public static final int acc_performance_testing_data_invalid=0x7f140036;
    public static final int acc_piece_speed_time=0x7f140037;
    public static final int acc_piece_time=0x7f140038;
    public static final int acc_speed_warning_tip=0x7f140039;
    public static final int acc_start_next_run=0x7f14003a;
    public static final int acc_test_again=0x7f14003b;
    public static final int acc_test_begin_tips=0x7f14003c;
    public static final int acc_testing=0x7f14003d;
    public static final int acc_testing_tips_1=0x7f14003e;
    public static final int acc_vehicle_accelertate_tobegin=0x7f14003f;
    public static final int acc_warnning_Tips=0x7f140040;
    public static final int accelerated_performance_test=0x7f140041;
    public static final int accept_device=0x7f140042;
    public static final int accessibility_close=0x7f140043;
    public static final int account_deregistration_failure=0x7f140044;
    public static final int account_for_nastf=0x7f140045;
    public static final int account_has_bound_device_tip=0x7f140046;
    public static final int account_not_exist_or_forbidden=0x7f140047;
    public static final int action_last_check=0x7f140048;
    public static final int activate_the_success=0x7f140049;
    public static final int activation_faild_device_not_support=0x7f14004a;
    public static final int activation_time_device=0x7f14004b;
    public static final int active_closed_intake_grille=0x7f14004c;
    public static final int activity_expired=0x7f14004d;
    public static final int activity_join=0x7f14004e;
    public static final int activity_rules=0x7f14004f;
    public static final int activity_time=0x7f140050;
    public static final int actual_payment=0x7f140051;
    public static final int adas_calibration=0x7f140052;
    public static final int adas_calibration_no_support=0x7f140053;
    public static final int adas_execution_info=0x7f140054;
    public static final int add_device_obd_location=0x7f140055;
    /**
     * An offset from feedback1 does not reach the matching number: feedback1 is 0x7f140056, but
     * feedback1_new takes 0x7f140057, so feedback2 is 0x7f140058 and feedback1 + 4 gives
     * 0x7f14005a, which is feedback4 rather than feedback5. Select these by field name, not by
     * arithmetic on the first ID.
     */
    public static final int add_device_result_feedback1=0x7f140056;
    public static final int add_device_result_feedback1_new=0x7f140057;
    public static final int add_device_result_feedback2=0x7f140058;
    public static final int add_device_result_feedback3=0x7f140059;
    public static final int add_device_result_feedback4=0x7f14005a;
    public static final int add_device_result_feedback5=0x7f14005b;
    public static final int add_device_result_load_abnormal=0x7f14005c;
    public static final int add_device_result_net_abnormal=0x7f14005d;
    public static final int add_device_result_other_bind_tip=0x7f14005e;
    public static final int add_device_result_unsupport=0x7f14005f;
    public static final int add_device_step_1=0x7f140060;
    public static final int add_device_step_2=0x7f140061;
    public static final int add_device_step_2_tips=0x7f140062;
    public static final int add_device_step_3=0x7f140063;
    public static final int add_tdarts=0x7f140064;
    public static final int add_vci=0x7f140065;
    public static final int additional_information=0x7f140066;
    public static final int after_calibration=0x7f140067;
    public static final int agree_and_continue=0x7f140068;
    public static final int ai_album_permissions=0x7f140069;
    public static final int ai_ask_question=0x7f14006a;
    public static final int ai_chat_assistant=0x7f14006b;
    public static final int ai_chat_assistant_hello=0x7f14006c;
    public static final int ai_chat_assistant_hi=0x7f14006d;
    public static final int ai_chat_assistant_tip=0x7f14006e;
    public static final int ai_chat_basic_title=0x7f14006f;
    public static final int ai_chat_define=0x7f140070;
    public static final int ai_chat_disable_placeholder=0x7f140071;
    public static final int ai_chat_fault_info_failure=0x7f140072;
    /**
     * A name sorts directly before its own longer extensions when no other name falls between
     * them, so ai_chat_generated (0x7f140073) and ai_chat_generated_topfix (0x7f140074) are
     * adjacent. Adding a suffix to a name therefore lands the new entry right after the shorter
     * one in this sequence.
     */
    public static final int ai_chat_generated=0x7f140073;
    public static final int ai_chat_generated_topfix=0x7f140074;
    public static final int ai_chat_loading=0x7f140075;
    public static final int ai_chat_login_tip=0x7f140076;
    public static final int ai_chat_menu_camera=0x7f140077;
    public static final int ai_chat_menu_infrared=0x7f140078;
    public static final int ai_chat_more=0x7f140079;
    public static final int ai_chat_nav_title=0x7f14007a;
    public static final int ai_chat_pay_tips=0x7f14007b;
    public static final int ai_chat_pay_tips_tc=0x7f14007c;
    public static final int ai_chat_pay_trial=0x7f14007d;
    public static final int ai_chat_placeholder=0x7f14007e;
    public static final int ai_chat_pro_no_data=0x7f14007f;
    public static final int ai_chat_pro_pay_tips=0x7f140080;
    public static final int ai_chat_pro_query=0x7f140081;
    public static final int ai_chat_pro_text=0x7f140082;
    public static final int ai_chat_pro_title=0x7f140083;
    public static final int ai_chat_remaining=0x7f140084;
    public static final int ai_chat_statement=0x7f140085;
    public static final int ai_chat_text_max=0x7f140086;
    public static final int ai_chat_voice_cancel=0x7f140087;
    public static final int ai_chat_voice_cancel_tip=0x7f140088;
    public static final int ai_chat_voice_microphone_auth=0x7f140089;
    public static final int ai_chat_voice_placeholder=0x7f14008a;
    public static final int ai_chat_voice_recognition_auth=0x7f14008b;
    public static final int ai_chat_voice_recognition_empty=0x7f14008c;
    public static final int ai_chat_voice_siri_auth=0x7f14008d;
    public static final int ai_major_suggestion=0x7f14008e;
    public static final int ai_pro_choose=0x7f14008f;
    public static final int ai_quick_suggestion=0x7f140090;
    public static final int ai_report_fault_code=0x7f140091;
    public static final int ai_system_name=0x7f140092;
    public static final int ai_tsb_notice_brand=0x7f140093;
    public static final int ai_tsb_notice_modle=0x7f140094;
    public static final int ai_unfold_history_im=0x7f140095;
    public static final int ai_vehicle_info=0x7f140096;
    public static final int ai_vin_year=0x7f140097;
    public static final int alipay_payment=0x7f140098;
    public static final int alipay_standard_sdk_loading=0x7f140099;
    public static final int alipay_standard_sdk_loading_go_auth=0x7f14009a;
    public static final int alipay_standard_sdk_loading_go_pay=0x7f14009b;
    public static final int all_search_no_data=0x7f14009c;
    public static final int allow_access_iPhone_camera=0x7f14009d;
    public static final int allow_access_iPhone_photos=0x7f14009e;
    public static final int analyzing=0x7f14009f;
    public static final int androidx_startup=0x7f1400a0;
    public static final int annual_check_OBD_check=0x7f1400a1;
    public static final int annual_check_ipur_info=0x7f1400a2;
    public static final int annual_check_livedata_info=0x7f1400a3;
    public static final int annual_check_status=0x7f1400a4;
    public static final int annual_fault_count=0x7f1400a5;
    public static final int annual_fault_status=0x7f1400a6;
    public static final int annual_highlight_length=0x7f1400a7;
    public static final int annual_report_title=0x7f1400a8;
    public static final int app_about=0x7f1400a9;
    public static final int app_binding=0x7f1400aa;
    public static final int app_binding_succeeded=0x7f1400ab;
    public static final int app_ble_no_connect_tips=0x7f1400ac;
    /**
     * app_cancel (0x7f1400ad), cancel (0x7f1401db) and dialog_cancel (0x7f1402f2) are three
     * separate IDs, and likewise app_confirm (0x7f1400af) and confirm (0x7f140257). Each resolves
     * to its own entry in the string table, so a caller must use the specific field whose text it
     * wants; code comparing IDs must not treat these as interchangeable.
     */
    public static final int app_cancel=0x7f1400ad;
    public static final int app_code=0x7f1400ae;
    public static final int app_confirm=0x7f1400af;
    public static final int app_crash_tips=0x7f1400b0;
    public static final int app_data_load_error_tips=0x7f1400b1;
    public static final int app_delete_failed=0x7f1400b2;
    public static final int app_edit=0x7f1400b3;
    public static final int app_error=0x7f1400b4;
    public static final int app_error_reload=0x7f1400b5;
    public static final int app_exit=0x7f1400b6;
    public static final int app_freeze=0x7f1400b7;
    public static final int app_got_it=0x7f1400b8;
    public static final int app_i_known=0x7f1400b9;
    public static final int app_justNow=0x7f1400ba;
    public static final int app_language=0x7f1400bb;
    public static final int app_latest_version=0x7f1400bc;
    public static final int app_lms_label=0x7f1400bd;
    public static final int app_lms_name=0x7f1400be;
    public static final int app_login=0x7f1400bf;
    public static final int app_logs_txt_file_name=0x7f1400c0;
    public static final int app_message=0x7f1400c1;
    public static final int app_minute_ago=0x7f1400c2;
    public static final int app_mobile_phone=0x7f1400c3;
    public static final int app_name=0x7f1400c4;
    public static final int app_network_error_tips=0x7f1400c5;
    public static final int app_new_version_upgrade=0x7f1400c6;
    public static final int app_next=0x7f1400c7;
    public static final int app_no=0x7f1400c8;
    public static final int app_no_data=0x7f1400c9;
    public static final int app_ok=0x7f1400ca;
    public static final int app_prev=0x7f1400cb;
    public static final int app_receive=0x7f1400cc;
    public static final int app_report=0x7f1400cd;
    public static final int app_search=0x7f1400ce;
    public static final int app_set_success=0x7f1400cf;
    public static final int app_setting=0x7f1400d0;
    public static final int app_sign_in=0x7f1400d1;
    public static final int app_sign_up=0x7f1400d2;
    public static final int app_step=0x7f1400d3;
    public static final int app_submit=0x7f1400d4;
    public static final int app_time=0x7f1400d5;
    public static final int app_tip=0x7f1400d6;
    public static final int app_unbound=0x7f1400d7;
    public static final int app_unzipping=0x7f1400d8;
    public static final int app_update_content=0x7f1400d9;
    public static final int app_upgrade=0x7f1400da;
    public static final int app_upgrade_tip_content=0x7f1400db;
    public static final int app_user_center=0x7f1400dc;
    public static final int app_version_no_update=0x7f1400dd;
    public static final int app_yes=0x7f1400de;
    public static final int app_yesterday=0x7f1400df;
    public static final int appbar_scrolling_view_behavior=0x7f1400e0;
    public static final int application_scenario=0x7f1400e1;
    public static final int appointment_log_delete=0x7f1400e2;
    public static final int apps_download=0x7f1400e3;
    public static final int articles_browse=0x7f1400e4;
    /**
     * articles_counts_many (0x7f1400e5) and articles_counts_one (0x7f1400e6) are two ordinary
     * string IDs, not one plurals resource, since they live in this string class. The platform's
     * quantity selection therefore does not apply; the caller chooses between them with its own
     * count test.
     */
    public static final int articles_counts_many=0x7f1400e5;
    public static final int articles_counts_one=0x7f1400e6;
    public static final int articles_emptystate=0x7f1400e7;
    public static final int articles_feedback_thanks=0x7f1400e8;
    public static final int articles_pursuechat=0x7f1400e9;
    public static final int articles_recent_search=0x7f1400ea;
    public static final int articles_recent_viewed=0x7f1400eb;
    public static final int articles_search_text=0x7f1400ec;
    public static final int articles_startchat=0x7f1400ed;
    /**
     * Here source order and numeric order part ways: articles_updated_time is 0x7f1400f0 although
     * it is declared before articles_views_many (0x7f1400ee) and articles_views_one (0x7f1400ef).
     * Sorting these three by value gives views_many, views_one, updated_time, so code must not
     * assume that adjacent declarations carry adjacent or rising IDs; ask_confirm_save resumes the
     * sequence at 0x7f1400f1.
     */
    public static final int articles_updated_time=0x7f1400f0;
    public static final int articles_views_many=0x7f1400ee;
    public static final int articles_views_one=0x7f1400ef;
    public static final int ask_confirm_save=0x7f1400f1;
    public static final int at_least_choose_two=0x7f1400f2;
    public static final int authsdk_app_name=0x7f1400f3;
    public static final int auto_discern=0x7f1400f4;
    public static final int auto_play=0x7f1400f5;
    public static final int auto_renew=0x7f1400f6;
    public static final int autoauth_account_unlock=0x7f1400f7;
    public static final int automotion_expert=0x7f1400f8;
    public static final int autovin_fail_tip=0x7f1400f9;
    public static final int autovin_time_tips=0x7f1400fa;
    public static final int av_call_back=0x7f1400fb;
    public static final int av_chat=0x7f1400fc;
    public static final int avtive_code=0x7f1400fd;
    public static final int back=0x7f1400fe;
    public static final int back_key_tip=0x7f1400ff;
    /**
     * The entry number is a full 16-bit field, so moving from back_key_tip at 0x7f1400ff to this
     * field at 0x7f140100 carries into the third hex digit without touching the 0x7f14 half. That
     * low half has room for 0x10000 entries, far more than the fields declared here use.
     */
    public static final int backup_code_login_title=0x7f140100;
    public static final int banner_adapter_null_error=0x7f140101;
    public static final int bar=0x7f140102;
    public static final int barrage_description=0x7f140103;
    public static final int batch_download=0x7f140104;
    public static final int battery_boot_data=0x7f140105;
    public static final int battery_check_after=0x7f140106;
    public static final int battery_check_after_start=0x7f140107;
    public static final int battery_check_all_time=0x7f140108;
    public static final int battery_check_before_start=0x7f140109;
    public static final int battery_check_in_start=0x7f14010a;
    public static final int battery_check_ing=0x7f14010b;
    public static final int battery_check_result_abnormal=0x7f14010c;
    public static final int battery_check_result_normal=0x7f14010d;
    public static final int battery_check_result_tips=0x7f14010e;
    /**
     * Here adding works: tips1 is 0x7f14010f and tips5 is 0x7f140113, so tips1 + (n - 1) gives
     * tipsN for n from 1 to 5. n = 6 would give 0x7f140114, which is battery_check_step1, not a
     * sixth tip, so any such arithmetic needs an upper bound of 5.
     */
    public static final int battery_check_start_tips1=0x7f14010f;
    public static final int battery_check_start_tips2=0x7f140110;
    public static final int battery_check_start_tips3=0x7f140111;
    public static final int battery_check_start_tips4=0x7f140112;
    public static final int battery_check_start_tips5=0x7f140113;
    /**
     * Each step and its tips entry are interleaved: step1 0x7f140114, step1_tips 0x7f140115, step2
     * 0x7f140116, step2_tips 0x7f140117. A step's tips ID is its step ID plus 1, and the next step
     * is two entries on, a pattern that holds only for these two steps.
     */
    public static final int battery_check_step1=0x7f140114;
    public static final int battery_check_step1_tips=0x7f140115;
    public static final int battery_check_step2=0x7f140116;
    public static final int battery_check_step2_tips=0x7f140117;
    public static final int battery_check_tips1=0x7f140118;
    public static final int battery_check_tips2=0x7f140119;
    public static final int battery_check_tips3=0x7f14011a;
    public static final int battery_energy=0x7f14011b;
    public static final int battery_new_step1=0x7f14011c;
    public static final int battery_share=0x7f14011d;
    public static final int battery_start_data=0x7f14011e;
    public static final int battery_test_tips=0x7f14011f;
    /**
     * Title and content alternate, giving a fixed stride of 2: tipN is 0x7f140120 + 2 × (N − 1)
     * and tipN_content is that value plus 1. For N = 8 that is 0x7f140120 + 14 = 0x7f14012e, with
     * tip8_content at 0x7f14012f, matching the declared values; N = 9 would step past the group
     * into before_calibration at 0x7f140130.
     */
    public static final int battery_voltage_tip1=0x7f140120;
    public static final int battery_voltage_tip1_content=0x7f140121;
    public static final int battery_voltage_tip2=0x7f140122;
    public static final int battery_voltage_tip2_content=0x7f140123;
    public static final int battery_voltage_tip3=0x7f140124;
    public static final int battery_voltage_tip3_content=0x7f140125;
    public static final int battery_voltage_tip4=0x7f140126;
    public static final int battery_voltage_tip4_content=0x7f140127;
    public static final int battery_voltage_tip5=0x7f140128;
    public static final int battery_voltage_tip5_content=0x7f140129;
    public static final int battery_voltage_tip6=0x7f14012a;
    public static final int battery_voltage_tip6_content=0x7f14012b;
    public static final int battery_voltage_tip7=0x7f14012c;
    public static final int battery_voltage_tip7_content=0x7f14012d;
    public static final int battery_voltage_tip8=0x7f14012e;
    public static final int battery_voltage_tip8_content=0x7f14012f;
    public static final int before_calibration=0x7f140130;
    public static final int bind_inentity_tips=0x7f140131;
    public static final int bind_vci_connnect_first_tip=0x7f140132;
    public static final int bind_vci_connnect_second_2_tip=0x7f140133;
    public static final int bind_vci_connnect_second_tip=0x7f140134;
    public static final int bind_vci_connnect_second_tip_three=0x7f140135;
    public static final int bind_vci_connnect_second_tip_three_new=0x7f140136;
    public static final int bind_vci_connnect_second_tip_two=0x7f140137;
    public static final int bind_vci_connnect_second_tip_two_new=0x7f140138;
    public static final int bind_vci_connnect_third_tip=0x7f140139;
    public static final int bind_vehicle=0x7f14013a;
    public static final int binddevice_tips=0x7f14013b;
    public static final int ble_bt_error01=0x7f14013c;
    public static final int ble_bt_error02=0x7f14013d;
    public static final int ble_bt_error03=0x7f14013e;
    public static final int ble_bt_error04=0x7f14013f;
    public static final int ble_bt_error05=0x7f140140;
    public static final int ble_bt_error06=0x7f140141;
    public static final int ble_bt_error07=0x7f140142;
    public static final int ble_bt_error08=0x7f140143;
    public static final int ble_bt_error09=0x7f140144;
    /**
     * The name suffixes jump from 09 to 0b, yet the IDs stay consecutive (0x7f140144, then
     * 0x7f140145), so an ID cannot be computed from a hex code by adding it to error01's
     * 0x7f14013c. For code 0x0b that sum gives 0x7f140146, which is error0c, and for code 0x10 it
     * gives 0x7f14014b, which is error11; map each code to its field by name instead.
     */
    public static final int ble_bt_error0b=0x7f140145;
    public static final int ble_bt_error0c=0x7f140146;
    public static final int ble_bt_error0d=0x7f140147;
    public static final int ble_bt_error0e=0x7f140148;
    public static final int ble_bt_error0f=0x7f140149;
    public static final int ble_bt_error10=0x7f14014a;
    public static final int ble_bt_error11=0x7f14014b;
    public static final int ble_bt_error12=0x7f14014c;
    public static final int ble_bt_error13=0x7f14014d;
    public static final int ble_bt_error14=0x7f14014e;
    public static final int ble_cannot_check_error_ble=0x7f14014f;
    public static final int ble_check_need_continue_upgrade_tips=0x7f140150;
    public static final int ble_connect_fail=0x7f140151;
    public static final int ble_connect_fail_spec_title=0x7f140152;
    /**
     * Offsets from tip_1 work only inside 1 to 4: tip_1 is 0x7f140153, so tip_1 + 3 = 0x7f140156
     * is tip_4, but tip_1 + 4 = 0x7f140157 is ble_connect_fail_tip_content, not a fifth tip.
     */
    public static final int ble_connect_fail_tip_1=0x7f140153;
    public static final int ble_connect_fail_tip_2=0x7f140154;
    public static final int ble_connect_fail_tip_3=0x7f140155;
    public static final int ble_connect_fail_tip_4=0x7f140156;
    public static final int ble_connect_fail_tip_content=0x7f140157;
    public static final int ble_connect_fail_tip_content2=0x7f140158;
    public static final int ble_connect_fail_tip_feed=0x7f140159;
    public static final int ble_connect_fail_tip_feed_btn=0x7f14015a;
    public static final int ble_connect_fail_tip_more=0x7f14015b;
    /**
     * _more (0x7f14015b), _more_check_1, _more_check_2 and _more_new (0x7f14015e) run in that
     * order: the shorter name comes first, and check precedes new because c sorts below n.
     */
    public static final int ble_connect_fail_tip_more_check_1=0x7f14015c;
    public static final int ble_connect_fail_tip_more_check_2=0x7f14015d;
    public static final int ble_connect_fail_tip_more_new=0x7f14015e;
    public static final int ble_connect_fail_tip_title=0x7f14015f;
    public static final int ble_connect_not_finish=0x7f140160;
    public static final int ble_connecting=0x7f140161;
    public static final int ble_continue_upgrade=0x7f140162;
    public static final int ble_dis_conn=0x7f140163;
    public static final int ble_error_tips1=0x7f140164;
    public static final int ble_error_tips2=0x7f140165;
    public static final int ble_important_notice=0x7f140166;
    public static final int ble_recover_again=0x7f140167;
    public static final int ble_status_check=0x7f140168;
    public static final int ble_status_check_ble_normal_tips=0x7f140169;
    public static final int ble_status_check_error_tips=0x7f14016a;
    public static final int ble_status_checking=0x7f14016b;
    public static final int ble_status_normal_continue_upgrade_tips=0x7f14016c;
    public static final int ble_status_normal_use=0x7f14016d;
    public static final int ble_status_recover=0x7f14016e;
    public static final int ble_status_recover_btn=0x7f14016f;
    public static final int ble_status_recover_failure=0x7f140170;
    public static final int ble_status_recover_success=0x7f140171;
    public static final int ble_status_recover_tips=0x7f140172;
    public static final int ble_status_recovering=0x7f140173;
    public static final int ble_status_recovering_toast=0x7f140174;
    public static final int ble_test_failure=0x7f140175;
    public static final int ble_update_fail=0x7f140176;
    public static final int ble_update_successfully=0x7f140177;
    public static final int ble_updating_no_out_tips=0x7f140178;
    public static final int ble_updating_out_tips=0x7f140179;
    public static final int ble_upgrade_failure_restart=0x7f14017a;
    public static final int ble_upgrade_no=0x7f14017b;
    public static final int ble_upgrade_status_check_error_tips=0x7f14017c;
    public static final int ble_upgrading=0x7f14017d;
    public static final int ble_upgreade_result_verify=0x7f14017e;
    public static final int blue_permission_open_setting=0x7f14017f;
    public static final int bluetooth_connect=0x7f140180;
    public static final int bluetooth_connect_device_error_tip=0x7f140181;
    public static final int bluetooth_connect_error=0x7f140182;
    public static final int bluetooth_connect_fail=0x7f140183;
    public static final int bluetooth_conning=0x7f140184;
    public static final int bluetooth_device=0x7f140185;
    public static final int bluetooth_disconnect_connect=0x7f140186;

    // Integer identifiers of the app's string resources.

    public static final int bluetooth_disconnect_tips=0x7f140187;
    /**
     * The title entry sits between the numbered ones because the words sort by spelling: one
     * 0x7f140188, three 0x7f140189, title 0x7f14018a, two 0x7f14018b. A caller showing errors one,
     * two, three in turn uses 0x…188, 0x…18b and 0x…189, not three consecutive IDs.
     */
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
     * With single-digit suffixes and nothing sorting between them, tips_0 + n gives tips_n for n
     * from 0 to 4 (0x7f140192 to 0x7f140196); n = 5 lands on 0x7f140197,
     * bluetooth_tdarts_search_tips_feedback.
     */
    public static final int bluetooth_tdarts_search_tips_0=0x7f140192;
    public static final int bluetooth_tdarts_search_tips_1=0x7f140193;
    public static final int bluetooth_tdarts_search_tips_2=0x7f140194;
    public static final int bluetooth_tdarts_search_tips_3=0x7f140195;
    public static final int bluetooth_tdarts_search_tips_4=0x7f140196;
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
     * The weekday names sort alphabetically, so their IDs run Fri, Mon, Sat, Sun, Thur, Tue, Wed
     * from 0x7f1401bd to 0x7f1401c3. A calendar header starting on Monday needs them in the order
     * 0x…1be, 0x…1c2, 0x…1c3, 0x…1c1, 0x…1bd, 0x…1bf, 0x…1c0, so it must list the fields
     * explicitly rather than step through the range.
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
    public static final int call_notification_answer_action=0x7f1401c9;
    public static final int call_notification_answer_video_action=0x7f1401ca;
    public static final int call_notification_decline_action=0x7f1401cb;
    public static final int call_notification_hang_up_action=0x7f1401cc;
    public static final int call_notification_incoming_text=0x7f1401cd;
    public static final int call_notification_ongoing_text=0x7f1401ce;
    public static final int call_notification_screening_text=0x7f1401cf;
    /**
     * The ten call_state_ IDs from 0x7f1401d0 to 0x7f1401d9 follow spelling, not call progress:
     * call_state_connected (0x7f1401d1) precedes call_state_connecting (0x7f1401d2) because e
     * sorts below i. Code turning a call state into text therefore needs its own mapping from
     * state to field.
     */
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
     * A field here only gives a number; whether text exists for it is decided by the packaged
     * string table. Resources.getString throws Resources.NotFoundException when an ID has no
     * entry, so the values in this class must stay in step with the resources shipped beside it.
     */
    public static final int com_crashlytics_android_build_id=0x7f140227;
    /**
     * The com_facebook_ prefix is part of each field name and nothing more: these IDs come from
     * the same 0x7f14 space and sequence as the app's own strings, so
     * com_facebook_device_auth_instructions directly follows com_crashlytics_android_build_id at
     * 0x7f140228 because cr sorts below fa.
     */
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
    public static final int commom_problem=0x7f140240;
    /**
     * Fifteen common_google_play_services_ IDs run unbroken from 0x7f140241 to 0x7f14024f, and the
     * app's common_open_on_phone and common_problem follow at 0x7f140250 and 0x7f140251, since
     * prefixed and unprefixed names share one sorted sequence.
     */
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
    /**
     * commom_problem (0x7f140240) and common_problem (0x7f140251) are separate fields with
     * separate IDs, as are copy_succeeded (0x7f140272) and copy_success (0x7f140273); a caller
     * gets exactly the entry selected by the name it writes.
     */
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
    public static final int copy_succeeded=0x7f140272;
    public static final int copy_success=0x7f140273;
    public static final int copy_toast_msg=0x7f140274;
    public static final int copyright_statement=0x7f140275;
    public static final int correct_time_tips=0x7f140276;
    public static final int count=0x7f140277;
    /**
     * Nothing in an ID says whether its stored text holds format specifiers. getString(id, args)
     * passes the text through String.format, which ignores surplus arguments but throws
     * MissingFormatArgumentException when a specifier has no argument, so callers must match the
     * placeholders of the text behind the field they use.
     */
    public static final int count_down_tips=0x7f140278;
    public static final int counts=0x7f140279;
    public static final int cranking_is_start_tip=0x7f14027a;
    public static final int create_time=0x7f14027b;
    /**
     * Step IDs do not share a stride: step1 0x7f14027c, step2 0x7f14027f, step3 0x7f140282, step4
     * 0x7f14028b, step5 0x7f14028e, giving gaps of 3, 3, 9 and 3 because each step is followed by
     * a different number of tips, title and _new entries. Stepping by 3 from step1 reaches
     * step3_tips1 instead of step4.
     */
    public static final int creater_verification_code_step1=0x7f14027c;
    public static final int creater_verification_code_step1_tips=0x7f14027d;
    public static final int creater_verification_code_step1_tips_new=0x7f14027e;
    public static final int creater_verification_code_step2=0x7f14027f;
    public static final int creater_verification_code_step2_tips=0x7f140280;
    public static final int creater_verification_code_step2_tips_new=0x7f140281;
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
    /**
     * The diag_ entries (0x7f1402ba to 0x7f1402c3) come before diagnose_ (from 0x7f1402c4) and
     * diagnosis_, since at the fifth character diag_ has an underscore (0x5f) where the others
     * have n (0x6e).
     */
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
     * The five guide tips are ordered by the spelling of their number words: five 0x7f1402c8, four
     * 0x7f1402c9, one 0x7f1402ca, three 0x7f1402cb, two 0x7f1402cc. A guide shown from one to five
     * uses 0x…2ca, 0x…2cc, 0x…2cb, 0x…2c9, 0x…2c8, so it needs an explicit list of fields.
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
    /**
     * The dialog_ names close the class as one run of 35 IDs, from dialog_add_device at 0x7f1402eb
     * to dialog_vci_vol_content at 0x7f14030d, that is 0x30d − 0x2eb + 1.
     */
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
     * The last field sits at entry 0x30d, which is 781 entries above the first field, so the
     * declared IDs span entries 0 through 781, well within the 0xffff limit of the low half.
     */
    public static final int dialog_vci_vol_content=0x7f14030d;
}
