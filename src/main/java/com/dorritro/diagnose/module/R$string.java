/*
 * Maps string resource names to fixed int ids, which Android code hands to resource lookups such
 * as Context.getString to get the text. The class holds only static final int fields and a private
 * constructor, so it keeps no state and nothing in it changes at run time. Most fields have
 * literal initializers, which makes them compile-time constants that javac copies into each
 * caller. Six fields are blank finals filled in by the static block at the end, so callers read
 * those from this class once it is loaded. All ids are positive, and in file order they rise from
 * 2132017152 to 2132021008.
 */
package com.dorritro.diagnose.module;

import androidx.annotation.StringRes;

/**
 * Final, with only a private constructor, so the class can be neither subclassed nor instantiated.
 * The $ is part of this top-level class name, so Java code reaches these fields through R$string.
 */
public final class R$string {
    /**
     * The literal makes this a constant variable, so javac inlines 2132017152 into every class
     * that reads it. Changing the number here has no effect on a caller until that caller is
     * recompiled as well.
     */
    public static final int Bluteooth_upgrade = 2132017152;

    /**
     * The annotation on its own line applies to the field below it. It marks the int as a string
     * resource id for annotation checks and adds no run-time behaviour, so the value callers get
     * is the same with or without it.
     */
    @StringRes
    public static final int DLC_view_HD_image = 2132017155;
    /**
     * Ids rise down the file: 2132017152, 2132017155, 2132017163 and then 2132017168 for the first
     * abc_ entry. Names starting with a capital come before lower-case ones here.
     */
    public static final int TEST = 2132017163;
    public static final int abc_action_bar_home_description = 2132017168;
    public static final int abc_action_bar_up_description = 2132017169;
    public static final int abc_action_menu_overflow_description = 2132017170;
    public static final int abc_action_mode_done = 2132017171;
    public static final int abc_activity_chooser_view_see_all = 2132017172;
    public static final int abc_activitychooserview_choose_application = 2132017173;
    public static final int abc_capital_off = 2132017174;
    public static final int abc_capital_on = 2132017175;
    public static final int abc_menu_alt_shortcut_label = 2132017176;
    public static final int abc_menu_ctrl_shortcut_label = 2132017177;
    public static final int abc_menu_delete_shortcut_label = 2132017178;
    public static final int abc_menu_enter_shortcut_label = 2132017179;
    public static final int abc_menu_function_shortcut_label = 2132017180;
    public static final int abc_menu_meta_shortcut_label = 2132017181;
    public static final int abc_menu_shift_shortcut_label = 2132017182;
    public static final int abc_menu_space_shortcut_label = 2132017183;
    public static final int abc_menu_sym_shortcut_label = 2132017184;
    public static final int abc_prepend_shortcut_label = 2132017185;
    public static final int abc_search_hint = 2132017186;
    public static final int abc_searchview_description_clear = 2132017187;
    public static final int abc_searchview_description_query = 2132017188;
    public static final int abc_searchview_description_search = 2132017189;
    public static final int abc_searchview_description_submit = 2132017190;
    public static final int abc_searchview_description_voice = 2132017191;
    public static final int abc_shareactionprovider_share_with = 2132017192;
    public static final int abc_shareactionprovider_share_with_application = 2132017193;
    public static final int abc_toolbar_collapse_description = 2132017194;

    @StringRes
    public static final int accept_device = 2132017218;

    @StringRes
    public static final int account_deregistration_failure = 2132017220;

    @StringRes
    public static final int account_for_nastf = 2132017221;

    @StringRes
    public static final int account_has_bound_device_tip = 2132017222;

    @StringRes
    public static final int account_not_exist_or_forbidden = 2132017223;

    @StringRes
    public static final int activate_the_success = 2132017225;

    @StringRes
    public static final int activation_time_device = 2132017227;

    @StringRes
    public static final int activity_join = 2132017230;

    @StringRes
    public static final int activity_time = 2132017232;

    @StringRes
    public static final int actual_payment = 2132017233;

    @StringRes
    public static final int add_vci = 2132017253;

    @StringRes
    public static final int agree_and_continue = 2132017256;

    @StringRes
    public static final int allow_access_iPhone_camera = 2132017309;

    @StringRes
    public static final int allow_access_iPhone_photos = 2132017310;

    @StringRes
    public static final int analyzing = 2132017311;
    public static final int androidx_startup = 2132017312;

    @StringRes
    public static final int app_binding = 2132017322;

    @StringRes
    public static final int app_cancel = 2132017325;

    @StringRes
    public static final int app_code = 2132017326;

    /**
     * A separate id from confirm (2132017751) and privacy_confirm (2132020041). Picking one of
     * these confirm fields in place of another looks up a different resource, even where the names
     * suggest the same word.
     */
    @StringRes
    public static final int app_confirm = 2132017327;

    @StringRes
    public static final int app_data_load_error_tips = 2132017329;

    @StringRes
    public static final int app_delete_failed = 2132017330;

    @StringRes
    public static final int app_exit = 2132017334;

    @StringRes
    public static final int app_got_it = 2132017336;

    @StringRes
    public static final int app_latest_version = 2132017340;

    @StringRes
    public static final int app_lms_label = 2132017341;

    @StringRes
    public static final int app_lms_name = 2132017342;

    @StringRes
    public static final int app_mobile_phone = 2132017347;

    @StringRes
    public static final int app_name = 2132017348;

    @StringRes
    public static final int app_next = 2132017351;

    @StringRes
    public static final int app_no = 2132017352;

    @StringRes
    public static final int app_no_data = 2132017353;

    @StringRes
    public static final int app_ok = 2132017354;

    @StringRes
    public static final int app_prev = 2132017355;

    @StringRes
    public static final int app_receive = 2132017356;

    @StringRes
    public static final int app_report = 2132017357;

    @StringRes
    public static final int app_set_success = 2132017359;

    @StringRes
    public static final int app_setting = 2132017360;

    @StringRes
    public static final int app_sign_in = 2132017361;

    @StringRes
    public static final int app_sign_up = 2132017362;

    @StringRes
    public static final int app_submit = 2132017364;

    @StringRes
    public static final int app_tip = 2132017366;

    @StringRes
    public static final int app_unbound = 2132017367;

    @StringRes
    public static final int app_update_content = 2132017369;

    @StringRes
    public static final int app_upgrade = 2132017370;

    @StringRes
    public static final int app_user_center = 2132017372;

    @StringRes
    public static final int app_yes = 2132017374;
    public static final int appbar_scrolling_view_behavior = 2132017376;

    @StringRes
    public static final int appointment_log_delete = 2132017378;

    @StringRes
    public static final int apps_download = 2132017379;

    @StringRes
    public static final int ask_confirm_save = 2132017393;

    @StringRes
    public static final int authsdk_app_name = 2132017395;
    public static final int auto_discern = 2132017396;
    public static final int auto_play = 2132017397;

    @StringRes
    public static final int auto_renew = 2132017398;
    public static final int back = 2132017406;

    @StringRes
    public static final int backup_code_login_title = 2132017408;

    @StringRes
    public static final int battery_share = 2132017437;

    @StringRes
    public static final int battery_test_tips = 2132017439;

    @StringRes
    public static final int bind_inentity_tips = 2132017457;

    @StringRes
    public static final int binddevice_tips = 2132017467;
    /**
     * ble_bt_error01 through ble_bt_error14 take consecutive ids, from 2132017468 to 2132017486.
     * The id rises by one per field, not per suffix value: 09 has 2132017476 and 0b has
     * 2132017477. An id therefore cannot be computed as a base plus the suffix read as hex, and
     * each name has to be matched to its own field.
     */
    public static final int ble_bt_error01 = 2132017468;
    public static final int ble_bt_error02 = 2132017469;
    public static final int ble_bt_error03 = 2132017470;
    public static final int ble_bt_error04 = 2132017471;
    public static final int ble_bt_error05 = 2132017472;
    public static final int ble_bt_error06 = 2132017473;
    public static final int ble_bt_error07 = 2132017474;
    public static final int ble_bt_error08 = 2132017475;
    public static final int ble_bt_error09 = 2132017476;
    public static final int ble_bt_error0b = 2132017477;
    public static final int ble_bt_error0c = 2132017478;
    public static final int ble_bt_error0d = 2132017479;
    public static final int ble_bt_error0e = 2132017480;
    public static final int ble_bt_error0f = 2132017481;
    public static final int ble_bt_error10 = 2132017482;
    public static final int ble_bt_error11 = 2132017483;
    public static final int ble_bt_error12 = 2132017484;
    public static final int ble_bt_error13 = 2132017485;
    public static final int ble_bt_error14 = 2132017486;
    public static final int ble_dis_conn = 2132017507;
    public static final int ble_error_tips1 = 2132017508;
    public static final int ble_error_tips2 = 2132017509;
    public static final int ble_test_failure = 2132017525;

    @StringRes
    public static final int bluetooth_connect = 2132017536;

    @StringRes
    public static final int bluetooth_connect_fail = 2132017539;

    @StringRes
    public static final int bluetooth_conning = 2132017540;

    @StringRes
    public static final int bluetooth_disconnect_connect = 2132017542;

    @StringRes
    public static final int bluetooth_no_conn = 2132017548;

    @StringRes
    public static final int bluetooth_title = 2132017560;
    public static final int bottom_sheet_behavior = 2132017566;

    @StringRes
    public static final int bottomsheet_action_expand_halfway = 2132017569;

    @StringRes
    public static final int brand_already_purchased = 2132017574;

    @StringRes
    public static final int brand_cannot_be_empty = 2132017575;

    @StringRes
    public static final int brand_choose = 2132017576;

    @StringRes
    public static final int brvah_load_complete = 2132017581;

    @StringRes
    public static final int brvah_load_end = 2132017582;

    @StringRes
    public static final int brvah_load_failed = 2132017583;

    @StringRes
    public static final int brvah_loading = 2132017584;
    public static final int bt_connecting = 2132017585;
    public static final int bt_dis_conn = 2132017586;

    @StringRes
    public static final int buy_software_tip_content = 2132017591;

    @StringRes
    public static final int buy_success_restart_app = 2132017592;

    @StringRes
    public static final int buy_tips = 2132017593;

    @StringRes
    public static final int cache_clearing_completed = 2132017595;

    /**
     * cancel (2132017627), app_cancel (2132017325), selector_cancel (2132020274) and
     * lms_app_cancel are four distinct ids. Replacing one with another changes which resource gets
     * resolved.
     */
    @StringRes
    public static final int cancel = 2132017627;

    @StringRes
    public static final int car_diag_software_expired_time = 2132017635;

    @StringRes
    public static final int car_immo_software_expired_time = 2132017636;

    @StringRes
    public static final int car_model_cannot_be_empty = 2132017639;

    @StringRes
    public static final int car_series = 2132017647;

    @StringRes
    public static final int car_series_cannot_be_empty = 2132017648;

    @StringRes
    public static final int change_sn = 2132017661;
    public static final int character_counter_content_description = 2132017662;
    public static final int character_counter_overflowed_content_description = 2132017663;
    public static final int character_counter_pattern = 2132017664;

    @StringRes
    public static final int charge_manage_diy_not_open = 2132017665;

    @StringRes
    public static final int charge_manage_diy_open = 2132017666;

    @StringRes
    public static final int chassis = 2132017667;
    public static final int check_privacy_agreement = 2132017670;
    public static final int choose_a_subscription = 2132017672;
    public static final int clause_disagree = 2132017676;
    public static final int clause_submit = 2132017677;
    public static final int clear_text_end_icon_content_description = 2132017687;
    public static final int clearing = 2132017688;
    public static final int click_for_instructions = 2132017690;

    @StringRes
    public static final int click_register = 2132017691;
    public static final int click_to_restart = 2132017692;
    public static final int close = 2132017693;

    @StringRes
    public static final int close_secondary_verification = 2132017694;

    @StringRes
    public static final int close_secondary_verification_tips1 = 2132017695;

    @StringRes
    public static final int close_secondary_verification_tips2 = 2132017696;

    @StringRes
    public static final int close_secondary_verification_tips2_new = 2132017697;

    @StringRes
    public static final int close_secondary_verification_title = 2132017698;

    @StringRes
    public static final int close_success = 2132017699;

    @StringRes
    public static final int closing_date = 2132017700;

    @StringRes
    public static final int coming_soon = 2132017727;
    public static final int common_google_play_services_enable_button = 2132017729;
    public static final int common_google_play_services_enable_text = 2132017730;
    public static final int common_google_play_services_enable_title = 2132017731;
    public static final int common_google_play_services_install_button = 2132017732;
    public static final int common_google_play_services_install_text = 2132017733;
    public static final int common_google_play_services_install_title = 2132017734;
    public static final int common_google_play_services_notification_channel_name = 2132017735;
    public static final int common_google_play_services_notification_ticker = 2132017736;
    public static final int common_google_play_services_unknown_issue = 2132017737;
    public static final int common_google_play_services_unsupported_text = 2132017738;
    public static final int common_google_play_services_update_button = 2132017739;
    public static final int common_google_play_services_update_text = 2132017740;
    public static final int common_google_play_services_update_title = 2132017741;
    public static final int common_google_play_services_updating_text = 2132017742;
    public static final int common_google_play_services_wear_update_text = 2132017743;

    @StringRes
    public static final int common_open_on_phone = 2132017744;

    @StringRes
    public static final int common_problems_are_as_follows = 2132017746;
    public static final int common_signin_button_text = 2132017747;
    public static final int common_signin_button_text_long = 2132017748;

    @StringRes
    public static final int compatible_with = 2132017749;

    @StringRes
    public static final int confirm = 2132017751;

    @StringRes
    public static final int confirm_exchange = 2132017753;

    @StringRes
    public static final int confirm_exchange_tips = 2132017754;
    public static final int confirm_payment = 2132017756;

    @StringRes
    public static final int confirm_transfer = 2132017759;

    @StringRes
    public static final int confirm_transfer_alert_content = 2132017760;

    @StringRes
    public static final int connect_now = 2132017762;

    @StringRes
    public static final int contact_customer_service = 2132017767;

    @StringRes
    public static final int contact_number = 2132017768;

    @StringRes
    public static final int content_cannot_be_empty = 2132017770;

    @StringRes
    public static final int continue_to_cancel = 2132017773;

    @StringRes
    public static final int copy_link = 2132017777;
    /**
     * copy_succeeded and copy_success are neighbours with the ids 2132017778 and 2132017779. They
     * are two separate resources, not aliases of one.
     */
    public static final int copy_succeeded = 2132017778;

    @StringRes
    public static final int copy_success = 2132017779;

    @StringRes
    public static final int correct_time_tips = 2132017782;

    @StringRes
    public static final int count_down_tips = 2132017784;

    @StringRes
    public static final int counts = 2132017785;

    @StringRes
    public static final int create_time = 2132017787;

    @StringRes
    public static final int creater_verification_code_step1 = 2132017788;

    @StringRes
    public static final int creater_verification_code_step1_tips = 2132017789;

    @StringRes
    public static final int creater_verification_code_step1_tips_new = 2132017790;

    @StringRes
    public static final int creater_verification_code_step2 = 2132017791;

    @StringRes
    public static final int creater_verification_code_step2_tips = 2132017792;

    @StringRes
    public static final int creater_verification_code_step2_tips_new = 2132017793;

    @StringRes
    public static final int creater_verification_code_step3 = 2132017794;

    @StringRes
    public static final int creater_verification_code_step3_tips = 2132017795;

    @StringRes
    public static final int creater_verification_code_step3_tips1 = 2132017796;

    @StringRes
    public static final int creater_verification_code_step3_tips2 = 2132017797;

    @StringRes
    public static final int creater_verification_code_step3_tips2_new = 2132017798;

    @StringRes
    public static final int creater_verification_code_step3_tips3 = 2132017799;

    @StringRes
    public static final int creater_verification_code_step3_tips3_warn = 2132017800;

    @StringRes
    public static final int creater_verification_code_step3_title = 2132017801;

    @StringRes
    public static final int creater_verification_code_step3_title_new = 2132017802;

    @StringRes
    public static final int creater_verification_code_step4 = 2132017803;

    @StringRes
    public static final int creater_verification_code_step4_tips = 2132017804;

    @StringRes
    public static final int creater_verification_code_step4_tips_new = 2132017805;

    @StringRes
    public static final int creater_verification_code_step5 = 2132017806;

    @StringRes
    public static final int creater_verification_code_step5_tips = 2132017807;

    @StringRes
    public static final int creater_verification_code_tips = 2132017808;

    @StringRes
    public static final int current_connect_sn = 2132017809;

    @StringRes
    public static final int current_version_not_remind = 2132017811;
    public static final int custom_header_hint_normal = 2132017813;
    public static final int custom_header_hint_release = 2132017814;
    public static final int custom_refreshing = 2132017815;

    @StringRes
    public static final int data_flow_report = 2132017819;

    @StringRes
    public static final int deduction_method = 2132017824;

    @StringRes
    public static final int delete_data = 2132017826;

    @StringRes
    public static final int delete_order_tips = 2132017829;

    @StringRes
    public static final int delete_tips_account = 2132017830;

    @StringRes
    public static final int delete_tips_account_ios = 2132017831;

    @StringRes
    public static final int demo_buy_tips = 2132017832;

    @StringRes
    public static final int demo_gateway_hint = 2132017833;

    @StringRes
    public static final int detail_info = 2132017834;

    @StringRes
    public static final int details = 2132017835;

    @StringRes
    public static final int device_bound_tips = 2132017837;

    @StringRes
    public static final int device_goto_bind = 2132017839;

    @StringRes
    public static final int device_model = 2132017844;

    @StringRes
    public static final int device_model_cannot_be_empty = 2132017845;

    @StringRes
    public static final int device_select_t_darts = 2132017849;

    @StringRes
    public static final int diag_trouble_ai_leed = 2132017856;

    @StringRes
    public static final int diag_vci_disconn = 2132017859;

    @StringRes
    public static final int diagnose_blue_connect = 2132017860;

    @StringRes
    public static final int diagnose_exception = 2132017861;

    @StringRes
    public static final int diagnose_exit_remind = 2132017863;

    @StringRes
    public static final int diagnose_guide_tip_five = 2132017864;

    @StringRes
    public static final int diagnose_guide_tip_three = 2132017867;

    @StringRes
    public static final int diagnose_guide_tip_two = 2132017868;

    @StringRes
    public static final int diagnose_server_tip = 2132017869;

    @StringRes
    public static final int diagnosis = 2132017870;

    @StringRes
    public static final int diagnosis_exit = 2132017876;

    @StringRes
    public static final int diagnosis_exit_tip = 2132017877;

    @StringRes
    public static final int diagnosis_help = 2132017878;

    @StringRes
    public static final int diagnosis_report = 2132017887;

    @StringRes
    public static final int diagnosis_scan_continue = 2132017889;
    /**
     * Blank final with no initializer, so the static block below must assign it exactly once or
     * the class will not compile. It is not a constant expression, so callers read 2132017890 from
     * this class at run time instead of inlining it. It also cannot serve as a case label in a
     * switch, unlike its literal neighbours.
     */
    public static final int diagnosis_server_running;

    @StringRes
    public static final int diagnosis_unfold = 2132017893;

    @StringRes
    public static final int diagnostic_button_scan = 2132017897;

    @StringRes
    public static final int dialog_add_device = 2132017899;

    @StringRes
    public static final int dialog_app_upgrade = 2132017900;

    @StringRes
    public static final int dialog_app_upgrade_des = 2132017901;

    @StringRes
    public static final int dialog_blue_content = 2132017902;
    public static final int dialog_blue_process_content = 2132017903;

    @StringRes
    public static final int dialog_choose_free_vehicle_buy_content = 2132017908;

    @StringRes
    public static final int dialog_delete_vehicle_model = 2132017911;

    @StringRes
    public static final int dialog_diag_process_content = 2132017912;

    @StringRes
    public static final int dialog_moto_free_soft_right = 2132017923;

    @StringRes
    public static final int dialog_prompt = 2132017927;

    @StringRes
    public static final int dialog_store_continue_buy = 2132017930;

    @StringRes
    public static final int dialog_vci_firmware_warn_des = 2132017932;

    @StringRes
    public static final int dialog_vci_vol_content = 2132017933;

    @StringRes
    public static final int dialog_vci_vol_tips = 2132017934;

    @StringRes
    public static final int disagree = 2132017935;

    @StringRes
    public static final int do_not_switch = 2132017940;

    @StringRes
    public static final int download_Exit = 2132017942;

    @StringRes
    public static final int download_fail = 2132017944;

    @StringRes
    public static final int download_pause = 2132017945;

    @StringRes
    public static final int download_success = 2132017946;

    @StringRes
    public static final int download_waiting = 2132017947;

    @StringRes
    public static final int downloading_out_of_memory_tip = 2132017948;

    @StringRes
    public static final int edit_save_file_name = 2132017956;

    @StringRes
    public static final int email_not_register = 2132017958;

    @StringRes
    public static final int email_or_password_address_error = 2132017959;

    @StringRes
    public static final int email_or_password_error = 2132017960;

    @StringRes
    public static final int email_registerd = 2132017961;

    @StringRes
    public static final int emission_pre_check_not_pass_tips = 2132017964;

    @StringRes
    public static final int emission_pre_check_not_ready = 2132017965;

    @StringRes
    public static final int emission_pre_check_pass_tips = 2132017966;

    @StringRes
    public static final int emission_pre_check_problems = 2132017967;

    @StringRes
    public static final int emission_pre_check_progress_error = 2132017968;

    @StringRes
    public static final int emission_pre_check_ready = 2132017969;

    @StringRes
    public static final int engine = 2132017975;

    @StringRes
    public static final int enter_activation_code = 2132017985;

    @StringRes
    public static final int enter_the_backup_code = 2132017986;

    @StringRes
    public static final int enter_your_full_contact_number = 2132017989;

    @StringRes
    public static final int enter_your_full_name = 2132017990;

    @StringRes
    public static final int enter_your_store_information = 2132017991;

    @StringRes
    public static final int enter_your_store_information_new = 2132017992;

    @StringRes
    public static final int equity_account = 2132017998;

    @StringRes
    public static final int equity_account_2 = 2132017999;

    @StringRes
    public static final int error_email = 2132018001;
    public static final int error_icon_content_description = 2132018002;

    @StringRes
    public static final int error_dorritro_id_not_same = 2132018003;

    @StringRes
    public static final int europe_fca_official_site = 2132018004;

    @StringRes
    public static final int exchange_query_account = 2132018005;

    @StringRes
    public static final int exchange_right_now = 2132018006;

    @StringRes
    public static final int excluding_tax = 2132018007;

    @StringRes
    public static final int excluding_tax_explain = 2132018008;

    @StringRes
    public static final int exit = 2132018012;

    @StringRes
    public static final int exiting = 2132018013;

    @StringRes
    public static final int exo_controls_cc_disabled_description = 2132018014;

    @StringRes
    public static final int exo_controls_cc_enabled_description = 2132018015;

    @StringRes
    public static final int exo_controls_custom_playback_speed = 2132018016;

    @StringRes
    public static final int exo_controls_fastforward_description = 2132018017;

    @StringRes
    public static final int exo_controls_fullscreen_enter_description = 2132018018;

    @StringRes
    public static final int exo_controls_fullscreen_exit_description = 2132018019;

    @StringRes
    public static final int exo_controls_hide = 2132018020;

    @StringRes
    public static final int exo_controls_next_description = 2132018021;

    @StringRes
    public static final int exo_controls_overflow_hide_description = 2132018022;

    @StringRes
    public static final int exo_controls_overflow_show_description = 2132018023;

    @StringRes
    public static final int exo_controls_pause_description = 2132018024;

    @StringRes
    public static final int exo_controls_play_description = 2132018025;

    @StringRes
    public static final int exo_controls_playback_speed = 2132018026;

    @StringRes
    public static final int exo_controls_playback_speed_normal = 2132018027;

    @StringRes
    public static final int exo_controls_previous_description = 2132018028;

    @StringRes
    public static final int exo_controls_repeat_all_description = 2132018029;

    @StringRes
    public static final int exo_controls_repeat_off_description = 2132018030;

    @StringRes
    public static final int exo_controls_repeat_one_description = 2132018031;

    @StringRes
    public static final int exo_controls_rewind_description = 2132018032;

    @StringRes
    public static final int exo_controls_seek_bar_description = 2132018033;

    @StringRes
    public static final int exo_controls_settings_description = 2132018034;

    @StringRes
    public static final int exo_controls_show = 2132018035;

    @StringRes
    public static final int exo_controls_shuffle_off_description = 2132018036;

    @StringRes
    public static final int exo_controls_shuffle_on_description = 2132018037;

    @StringRes
    public static final int exo_controls_stop_description = 2132018038;

    @StringRes
    public static final int exo_controls_time_placeholder = 2132018039;

    @StringRes
    public static final int exo_controls_vr_description = 2132018040;

    @StringRes
    public static final int exo_download_completed = 2132018041;

    @StringRes
    public static final int exo_download_description = 2132018042;
    public static final int exo_download_downloading = 2132018043;
    public static final int exo_download_failed = 2132018044;

    @StringRes
    public static final int exo_download_notification_channel_name = 2132018045;
    public static final int exo_download_removing = 2132018046;
    public static final int exo_item_list = 2132018047;
    public static final int exo_track_bitrate = 2132018048;
    public static final int exo_track_mono = 2132018049;
    public static final int exo_track_resolution = 2132018050;
    public static final int exo_track_role_alternate = 2132018051;
    public static final int exo_track_role_closed_captions = 2132018052;
    public static final int exo_track_role_commentary = 2132018053;
    public static final int exo_track_role_supplementary = 2132018054;
    public static final int exo_track_selection_auto = 2132018055;
    public static final int exo_track_selection_none = 2132018056;
    public static final int exo_track_selection_title_audio = 2132018057;
    public static final int exo_track_selection_title_text = 2132018058;
    public static final int exo_track_selection_title_video = 2132018059;
    public static final int exo_track_stereo = 2132018060;
    public static final int exo_track_surround = 2132018061;
    public static final int exo_track_surround_5_point_1 = 2132018062;
    public static final int exo_track_surround_7_point_1 = 2132018063;
    public static final int exo_track_unknown = 2132018064;

    @StringRes
    public static final int expired = 2132018065;

    @StringRes
    public static final int expired_new = 2132018066;

    @StringRes
    public static final int explanation = 2132018067;
    public static final int exposed_dropdown_menu_content_description = 2132018068;
    public static final int fab_transformation_scrim_behavior = 2132018069;
    public static final int fab_transformation_sheet_behavior = 2132018070;
    /**
     * Holds only the resource id 2132018071. The text behind it is obtained by resolving this id
     * through Resources and is not part of this class.
     */
    public static final int facebook_app_id = 2132018071;

    @StringRes
    public static final int facebook_client_token = 2132018072;

    @StringRes
    public static final int facebook_has_bind_tip = 2132018073;

    @StringRes
    public static final int faild = 2132018074;

    @StringRes
    public static final int faq_video_guide = 2132018114;

    @StringRes
    public static final int fault_code_info_no_data = 2132018151;

    @StringRes
    public static final int fault_code_info_request_error = 2132018152;

    @StringRes
    public static final int fault_code_report = 2132018153;

    @StringRes
    public static final int fb_login_protocol_scheme = 2132018159;

    /**
     * fca_102039 to fca_102054 share their numbers with http_code_z102039 to http_code_z102054,
     * but their ids differ. For example, fca_102039 is 2132018160, while http_code_z102039 is
     * 2132018448.
     */
    @StringRes
    public static final int fca_102039 = 2132018160;

    @StringRes
    public static final int fca_102040 = 2132018161;

    @StringRes
    public static final int fca_102041 = 2132018162;

    @StringRes
    public static final int fca_102042 = 2132018163;

    @StringRes
    public static final int fca_102043 = 2132018164;

    @StringRes
    public static final int fca_102044 = 2132018165;

    @StringRes
    public static final int fca_102045 = 2132018166;

    @StringRes
    public static final int fca_102046 = 2132018167;

    @StringRes
    public static final int fca_102047 = 2132018168;

    @StringRes
    public static final int fca_102048 = 2132018169;

    @StringRes
    public static final int fca_102049 = 2132018170;

    @StringRes
    public static final int fca_102050 = 2132018171;

    @StringRes
    public static final int fca_102051 = 2132018172;

    @StringRes
    public static final int fca_102052 = 2132018173;

    @StringRes
    public static final int fca_102053 = 2132018174;

    @StringRes
    public static final int fca_102054 = 2132018175;

    @StringRes
    public static final int fca_403042 = 2132018176;

    @StringRes
    public static final int fca_choose_europe_hint = 2132018177;

    @StringRes
    public static final int fca_current_account_number = 2132018178;

    @StringRes
    public static final int fca_gateway_hint = 2132018179;

    @StringRes
    public static final int fca_gateway_unlock = 2132018181;

    @StringRes
    public static final int fca_login = 2132018182;

    @StringRes
    public static final int fca_north_america_gateway_hint = 2132018183;

    @StringRes
    public static final int fca_other_hint = 2132018184;

    @StringRes
    public static final int feed_back_delete_tips = 2132018185;

    @StringRes
    public static final int feed_back_unreplay = 2132018186;

    @StringRes
    public static final int feedback_problem_type_1 = 2132018192;

    @StringRes
    public static final int feedback_problem_type_2 = 2132018193;

    @StringRes
    public static final int feedback_problem_type_3 = 2132018194;

    @StringRes
    public static final int feedback_problem_type_4 = 2132018195;

    @StringRes
    public static final int feedback_problem_type_5 = 2132018196;

    @StringRes
    public static final int feedback_problem_type_6 = 2132018197;

    @StringRes
    public static final int feedback_problem_type_7 = 2132018198;

    @StringRes
    public static final int feedback_problem_type_8 = 2132018199;

    @StringRes
    public static final int feedback_problem_type_9 = 2132018200;

    @StringRes
    public static final int feedback_title = 2132018202;

    @StringRes
    public static final int fgh_mask_bottom = 2132018213;

    @StringRes
    public static final int fgh_mask_top_pull = 2132018214;

    @StringRes
    public static final int fgh_mask_top_release = 2132018215;

    @StringRes
    public static final int fgh_text_game_over = 2132018216;

    @StringRes
    public static final int fgh_text_loading = 2132018217;

    @StringRes
    public static final int fgh_text_loading_failed = 2132018218;

    @StringRes
    public static final int fgh_text_loading_finish = 2132018219;

    @StringRes
    public static final int file_md5_result_failed = 2132018220;

    @StringRes
    public static final int file_zip_failed = 2132018221;

    @StringRes
    public static final int firmware_downloading = 2132018230;

    @StringRes
    public static final int firmware_is_the_latest_version = 2132018231;

    @StringRes
    public static final int firmware_unziping = 2132018234;

    @StringRes
    public static final int firmware_update_successfully = 2132018244;

    @StringRes
    public static final int firmware_updating = 2132018246;

    @StringRes
    public static final int firmware_upgrade_package = 2132018249;

    @StringRes
    public static final int firmware_version_low = 2132018252;

    @StringRes
    public static final int forget_result_msg = 2132018255;

    @StringRes
    public static final int frame_play = 2132018259;

    @StringRes
    public static final int free = 2132018260;

    @StringRes
    public static final int free_soft_selected = 2132018262;

    @StringRes
    public static final int friend_order_rebate_points = 2132018265;

    @StringRes
    public static final int friend_refund_deduction_points = 2132018266;

    @StringRes
    public static final int full_name = 2132018276;

    @StringRes
    public static final int full_system_report = 2132018277;

    @StringRes
    public static final int function_trial_tip = 2132018291;

    @StringRes
    public static final int gateway = 2132018292;

    @StringRes
    public static final int gateway_mall_product_desc = 2132018295;

    @StringRes
    public static final int gateway_mall_product_desc_neutral = 2132018296;

    @StringRes
    public static final int gateway_purchase_nissan = 2132018297;

    @StringRes
    public static final int gateway_unlock = 2132018298;

    @StringRes
    public static final int gateway_unlock_use_tips = 2132018299;

    @StringRes
    public static final int general_payment_terms = 2132018301;

    @StringRes
    public static final int generic_library = 2132018303;

    @StringRes
    public static final int get_faild = 2132018304;

    @StringRes
    public static final int get_vin = 2132018306;

    @StringRes
    public static final int geting_vehicle = 2132018307;

    @StringRes
    public static final int give_score = 2132018308;

    @StringRes
    public static final int go_buy = 2132018309;

    @StringRes
    public static final int go_to_renewal = 2132018310;

    @StringRes
    public static final int google_has_bind_tip = 2132018314;

    @StringRes
    public static final int got_it = 2132018319;

    @StringRes
    public static final int have_deducted = 2132018322;

    @StringRes
    public static final int have_new_device_receive = 2132018323;

    @StringRes
    public static final int have_read_privacy_agreement1 = 2132018325;

    @StringRes
    public static final int have_read_privacy_agreement2 = 2132018326;

    /**
     * help_label is 2132018341 and lms_help_label is 2132019224. Fields with and without the lms_
     * prefix that share the rest of a name are independent ids throughout this class.
     */
    @StringRes
    public static final int help_label = 2132018341;

    @StringRes
    public static final int help_tips1 = 2132018342;

    @StringRes
    public static final int help_tips2_new = 2132018343;

    @StringRes
    public static final int help_tips2_with_symbol = 2132018344;

    @StringRes
    public static final int help_tips3 = 2132018345;

    @StringRes
    public static final int help_tips4 = 2132018346;

    @StringRes
    public static final int help_tips5 = 2132018347;

    @StringRes
    public static final int help_tips6 = 2132018348;
    public static final int hide_bottom_view_on_scroll_behavior = 2132018349;

    @StringRes
    public static final int hint_code_email = 2132018351;

    @StringRes
    public static final int hint_email = 2132018352;

    @StringRes
    public static final int hint_enter_again = 2132018353;

    @StringRes
    public static final int hint_login_password = 2132018354;

    @StringRes
    public static final int historical_diagnosis = 2132018355;

    @StringRes
    public static final int history_delete_record = 2132018356;

    @StringRes
    public static final int home_guide_tip_one = 2132018366;

    @StringRes
    public static final int home_no_data_tips = 2132018367;

    /**
     * The http_code fields are ordered by text, not by number. http_code1000 (2132018373) comes
     * just before http_code101 (2132018374), so the ids do not follow the numeric value of the
     * suffix.
     */
    @StringRes
    public static final int http_code1000 = 2132018373;

    @StringRes
    public static final int http_code101 = 2132018374;

    @StringRes
    public static final int http_code102 = 2132018375;

    @StringRes
    public static final int http_code103 = 2132018376;

    @StringRes
    public static final int http_code104 = 2132018377;

    @StringRes
    public static final int http_code105 = 2132018378;

    @StringRes
    public static final int http_code106 = 2132018379;

    @StringRes
    public static final int http_code107 = 2132018380;

    @StringRes
    public static final int http_code108 = 2132018381;

    @StringRes
    public static final int http_code109 = 2132018382;

    @StringRes
    public static final int http_code110 = 2132018383;

    @StringRes
    public static final int http_code111 = 2132018384;

    @StringRes
    public static final int http_code112 = 2132018385;

    @StringRes
    public static final int http_code113 = 2132018386;

    @StringRes
    public static final int http_code114 = 2132018387;

    @StringRes
    public static final int http_code115 = 2132018388;

    @StringRes
    public static final int http_code201 = 2132018389;

    @StringRes
    public static final int http_code202 = 2132018390;

    @StringRes
    public static final int http_code203 = 2132018391;

    @StringRes
    public static final int http_code204 = 2132018392;

    @StringRes
    public static final int http_code205 = 2132018393;

    @StringRes
    public static final int http_code206 = 2132018394;

    @StringRes
    public static final int http_code207 = 2132018395;

    @StringRes
    public static final int http_code208 = 2132018396;

    @StringRes
    public static final int http_code209 = 2132018397;

    @StringRes
    public static final int http_code211 = 2132018398;

    @StringRes
    public static final int http_code212 = 2132018399;

    @StringRes
    public static final int http_code213 = 2132018400;

    @StringRes
    public static final int http_code215 = 2132018401;

    @StringRes
    public static final int http_code216 = 2132018402;

    @StringRes
    public static final int http_code217 = 2132018403;

    @StringRes
    public static final int http_code218 = 2132018404;

    /**
     * This literal id, 2132018405, is unrelated to http_code_z401. That field is a blank final set
     * to 2132018576 in the static block, so only this one is inlined into callers.
     */
    @StringRes
    public static final int http_code401 = 2132018405;

    @StringRes
    public static final int http_code504 = 2132018406;

    @StringRes
    public static final int http_code997 = 2132018407;

    @StringRes
    public static final int http_code998 = 2132018408;

    @StringRes
    public static final int http_code999 = 2132018409;

    /**
     * The z-prefixed set follows the same text order. http_code_z1000 (2132018410) comes before
     * http_code_z100001 (2132018411) and http_code_z10001 (2132018412). A code number therefore
     * cannot be turned into an id by arithmetic, and a lookup has to go by field name.
     */
    @StringRes
    public static final int http_code_z1000 = 2132018410;

    @StringRes
    public static final int http_code_z100001 = 2132018411;

    @StringRes
    public static final int http_code_z10001 = 2132018412;

    @StringRes
    public static final int http_code_z1001 = 2132018413;

    @StringRes
    public static final int http_code_z10100 = 2132018414;

    @StringRes
    public static final int http_code_z10101 = 2132018415;

    @StringRes
    public static final int http_code_z10102 = 2132018416;

    @StringRes
    public static final int http_code_z10103 = 2132018417;

    @StringRes
    public static final int http_code_z10104 = 2132018418;

    @StringRes
    public static final int http_code_z10105 = 2132018419;

    @StringRes
    public static final int http_code_z10106 = 2132018420;

    @StringRes
    public static final int http_code_z10107 = 2132018421;

    @StringRes
    public static final int http_code_z10108 = 2132018422;

    @StringRes
    public static final int http_code_z10110 = 2132018423;

    @StringRes
    public static final int http_code_z10111 = 2132018424;

    @StringRes
    public static final int http_code_z10112 = 2132018425;

    @StringRes
    public static final int http_code_z10113 = 2132018426;

    @StringRes
    public static final int http_code_z10114 = 2132018427;

    @StringRes
    public static final int http_code_z10115 = 2132018428;

    @StringRes
    public static final int http_code_z10116 = 2132018429;

    @StringRes
    public static final int http_code_z10117 = 2132018430;

    @StringRes
    public static final int http_code_z10118 = 2132018431;

    @StringRes
    public static final int http_code_z10119 = 2132018432;

    @StringRes
    public static final int http_code_z10120 = 2132018433;

    @StringRes
    public static final int http_code_z10121 = 2132018434;

    @StringRes
    public static final int http_code_z10130 = 2132018435;

    @StringRes
    public static final int http_code_z10131 = 2132018436;

    @StringRes
    public static final int http_code_z10132 = 2132018437;

    @StringRes
    public static final int http_code_z10133 = 2132018438;

    @StringRes
    public static final int http_code_z10134 = 2132018439;

    @StringRes
    public static final int http_code_z10135 = 2132018440;

    @StringRes
    public static final int http_code_z10136 = 2132018441;

    @StringRes
    public static final int http_code_z102001 = 2132018442;

    @StringRes
    public static final int http_code_z102003 = 2132018443;

    @StringRes
    public static final int http_code_z102004 = 2132018444;

    @StringRes
    public static final int http_code_z102005 = 2132018445;

    @StringRes
    public static final int http_code_z102006 = 2132018446;

    @StringRes
    public static final int http_code_z102007 = 2132018447;

    @StringRes
    public static final int http_code_z102039 = 2132018448;

    @StringRes
    public static final int http_code_z102040 = 2132018449;

    @StringRes
    public static final int http_code_z102041 = 2132018450;

    @StringRes
    public static final int http_code_z102042 = 2132018451;

    @StringRes
    public static final int http_code_z102043 = 2132018452;

    @StringRes
    public static final int http_code_z102044 = 2132018453;

    @StringRes
    public static final int http_code_z102045 = 2132018454;

    @StringRes
    public static final int http_code_z102046 = 2132018455;

    @StringRes
    public static final int http_code_z102047 = 2132018456;

    @StringRes
    public static final int http_code_z102048 = 2132018457;

    @StringRes
    public static final int http_code_z102049 = 2132018458;

    @StringRes
    public static final int http_code_z102050 = 2132018459;

    @StringRes
    public static final int http_code_z102051 = 2132018460;

    @StringRes
    public static final int http_code_z102052 = 2132018461;

    @StringRes
    public static final int http_code_z102053 = 2132018462;

    @StringRes
    public static final int http_code_z102054 = 2132018463;

    @StringRes
    public static final int http_code_z102059 = 2132018464;

    @StringRes
    public static final int http_code_z102060 = 2132018465;

    @StringRes
    public static final int http_code_z102070 = 2132018466;

    @StringRes
    public static final int http_code_z102071 = 2132018467;

    @StringRes
    public static final int http_code_z102072 = 2132018468;

    @StringRes
    public static final int http_code_z102073 = 2132018469;

    @StringRes
    public static final int http_code_z102074 = 2132018470;

    @StringRes
    public static final int http_code_z102075 = 2132018471;

    @StringRes
    public static final int http_code_z102076 = 2132018472;

    @StringRes
    public static final int http_code_z102077 = 2132018473;

    @StringRes
    public static final int http_code_z102078 = 2132018474;

    @StringRes
    public static final int http_code_z103001 = 2132018475;

    @StringRes
    public static final int http_code_z103002 = 2132018476;

    @StringRes
    public static final int http_code_z103003 = 2132018477;

    @StringRes
    public static final int http_code_z103004 = 2132018478;

    @StringRes
    public static final int http_code_z103005 = 2132018479;

    @StringRes
    public static final int http_code_z103007 = 2132018480;

    @StringRes
    public static final int http_code_z103008 = 2132018481;

    @StringRes
    public static final int http_code_z103021 = 2132018482;

    @StringRes
    public static final int http_code_z103100 = 2132018483;

    @StringRes
    public static final int http_code_z103401 = 2132018484;

    @StringRes
    public static final int http_code_z103403 = 2132018485;

    @StringRes
    public static final int http_code_z106400 = 2132018486;

    /**
     * The _zf variant has its own id, 2132018487, one above http_code_z106400 at 2132018486. The
     * two share a number in their names but are separate fields.
     */
    @StringRes
    public static final int http_code_z106400_zf = 2132018487;

    @StringRes
    public static final int http_code_z108000 = 2132018488;

    @StringRes
    public static final int http_code_z108001 = 2132018489;

    @StringRes
    public static final int http_code_z108002 = 2132018490;

    @StringRes
    public static final int http_code_z108003 = 2132018491;

    @StringRes
    public static final int http_code_z108004 = 2132018492;

    @StringRes
    public static final int http_code_z108005 = 2132018493;

    @StringRes
    public static final int http_code_z108006 = 2132018494;

    @StringRes
    public static final int http_code_z108007 = 2132018495;

    @StringRes
    public static final int http_code_z108008 = 2132018496;

    @StringRes
    public static final int http_code_z108009 = 2132018497;

    @StringRes
    public static final int http_code_z108010 = 2132018498;

    @StringRes
    public static final int http_code_z108011 = 2132018499;

    @StringRes
    public static final int http_code_z108012 = 2132018500;

    @StringRes
    public static final int http_code_z108013 = 2132018501;

    @StringRes
    public static final int http_code_z108014 = 2132018502;

    @StringRes
    public static final int http_code_z108015 = 2132018503;

    @StringRes
    public static final int http_code_z108016 = 2132018504;

    @StringRes
    public static final int http_code_z108017 = 2132018505;

    @StringRes
    public static final int http_code_z108018 = 2132018506;

    @StringRes
    public static final int http_code_z108019 = 2132018507;

    @StringRes
    public static final int http_code_z108020 = 2132018508;

    @StringRes
    public static final int http_code_z108021 = 2132018509;

    @StringRes
    public static final int http_code_z108022 = 2132018510;

    @StringRes
    public static final int http_code_z108023 = 2132018511;

    @StringRes
    public static final int http_code_z108024 = 2132018512;

    @StringRes
    public static final int http_code_z108025 = 2132018513;

    @StringRes
    public static final int http_code_z108026 = 2132018514;

    @StringRes
    public static final int http_code_z108027 = 2132018515;

    @StringRes
    public static final int http_code_z108028 = 2132018516;

    @StringRes
    public static final int http_code_z108029 = 2132018517;

    @StringRes
    public static final int http_code_z108030 = 2132018518;

    @StringRes
    public static final int http_code_z108031 = 2132018519;

    @StringRes
    public static final int http_code_z108032 = 2132018520;

    @StringRes
    public static final int http_code_z108033 = 2132018521;

    @StringRes
    public static final int http_code_z108036 = 2132018522;

    @StringRes
    public static final int http_code_z108037 = 2132018523;

    @StringRes
    public static final int http_code_z108038 = 2132018524;

    @StringRes
    public static final int http_code_z108039 = 2132018525;

    @StringRes
    public static final int http_code_z108046 = 2132018526;

    @StringRes
    public static final int http_code_z108048 = 2132018527;

    @StringRes
    public static final int http_code_z108049 = 2132018528;

    @StringRes
    public static final int http_code_z108050 = 2132018529;

    @StringRes
    public static final int http_code_z108051 = 2132018530;

    @StringRes
    public static final int http_code_z12207 = 2132018531;

    @StringRes
    public static final int http_code_z12400 = 2132018532;

    @StringRes
    public static final int http_code_z12500 = 2132018533;

    @StringRes
    public static final int http_code_z12510 = 2132018534;

    @StringRes
    public static final int http_code_z12511 = 2132018535;

    @StringRes
    public static final int http_code_z12600 = 2132018536;

    @StringRes
    public static final int http_code_z12700 = 2132018537;

    @StringRes
    public static final int http_code_z13100 = 2132018538;

    @StringRes
    public static final int http_code_z13107 = 2132018539;

    @StringRes
    public static final int http_code_z13108 = 2132018540;

    @StringRes
    public static final int http_code_z13121 = 2132018541;

    @StringRes
    public static final int http_code_z13122 = 2132018542;

    @StringRes
    public static final int http_code_z13123 = 2132018543;

    @StringRes
    public static final int http_code_z13124 = 2132018544;

    @StringRes
    public static final int http_code_z13125 = 2132018545;

    @StringRes
    public static final int http_code_z13126 = 2132018546;

    @StringRes
    public static final int http_code_z13129 = 2132018547;

    @StringRes
    public static final int http_code_z13130 = 2132018548;

    @StringRes
    public static final int http_code_z13131 = 2132018549;

    @StringRes
    public static final int http_code_z13132 = 2132018550;

    @StringRes
    public static final int http_code_z13133 = 2132018551;

    @StringRes
    public static final int http_code_z13135 = 2132018552;

    @StringRes
    public static final int http_code_z13136 = 2132018553;

    @StringRes
    public static final int http_code_z13137 = 2132018554;

    @StringRes
    public static final int http_code_z13216 = 2132018555;

    @StringRes
    public static final int http_code_z13220 = 2132018556;

    @StringRes
    public static final int http_code_z13221 = 2132018557;

    @StringRes
    public static final int http_code_z13233 = 2132018558;

    @StringRes
    public static final int http_code_z13234 = 2132018559;

    @StringRes
    public static final int http_code_z13235 = 2132018560;

    @StringRes
    public static final int http_code_z15100 = 2132018561;

    @StringRes
    public static final int http_code_z15108 = 2132018562;

    @StringRes
    public static final int http_code_z15109 = 2132018563;

    @StringRes
    public static final int http_code_z15111 = 2132018564;

    @StringRes
    public static final int http_code_z15113 = 2132018565;

    @StringRes
    public static final int http_code_z15117 = 2132018566;

    @StringRes
    public static final int http_code_z15118 = 2132018567;

    @StringRes
    public static final int http_code_z15129 = 2132018568;

    @StringRes
    public static final int http_code_z15130 = 2132018569;

    @StringRes
    public static final int http_code_z15149 = 2132018570;

    @StringRes
    public static final int http_code_z15162 = 2132018571;

    @StringRes
    public static final int http_code_z15163 = 2132018572;

    @StringRes
    public static final int http_code_z2100 = 2132018573;

    @StringRes
    public static final int http_code_z2101 = 2132018574;

    @StringRes
    public static final int http_code_z2980 = 2132018575;
    public static final int http_code_z401;

    @StringRes
    public static final int http_code_z500 = 2132018577;

    @StringRes
    public static final int http_code_z5000 = 2132018578;

    @StringRes
    public static final int http_code_z5001 = 2132018579;

    @StringRes
    public static final int http_code_z5002 = 2132018580;

    @StringRes
    public static final int http_code_z5003 = 2132018581;

    @StringRes
    public static final int http_code_z5004 = 2132018582;

    @StringRes
    public static final int http_code_z5005 = 2132018583;

    @StringRes
    public static final int http_code_z5006 = 2132018584;

    @StringRes
    public static final int http_code_z60001 = 2132018585;

    @StringRes
    public static final int http_code_z60002 = 2132018586;

    @StringRes
    public static final int http_code_z60003 = 2132018587;

    @StringRes
    public static final int http_code_z60100 = 2132018588;

    @StringRes
    public static final int http_code_z60101 = 2132018589;

    @StringRes
    public static final int http_code_z60102 = 2132018590;

    @StringRes
    public static final int http_code_z60103 = 2132018591;

    @StringRes
    public static final int http_code_z60104 = 2132018592;

    @StringRes
    public static final int http_code_z60105 = 2132018593;

    @StringRes
    public static final int http_code_z60106 = 2132018594;

    @StringRes
    public static final int http_code_z60107 = 2132018595;

    @StringRes
    public static final int http_code_z60109 = 2132018596;

    @StringRes
    public static final int http_code_z60110 = 2132018597;

    @StringRes
    public static final int http_code_z60111 = 2132018598;

    @StringRes
    public static final int http_code_z60112 = 2132018599;

    @StringRes
    public static final int http_code_z60113 = 2132018600;

    @StringRes
    public static final int http_code_z60114 = 2132018601;

    @StringRes
    public static final int http_code_z60115 = 2132018602;

    @StringRes
    public static final int http_code_z60116 = 2132018603;

    @StringRes
    public static final int http_code_z60117 = 2132018604;

    @StringRes
    public static final int http_code_z60118 = 2132018605;

    @StringRes
    public static final int http_code_z60119 = 2132018606;

    @StringRes
    public static final int http_code_z60120 = 2132018607;

    @StringRes
    public static final int http_code_z60121 = 2132018608;

    @StringRes
    public static final int http_code_z60122 = 2132018609;

    @StringRes
    public static final int http_code_z60123 = 2132018610;

    @StringRes
    public static final int http_code_z60124 = 2132018611;

    @StringRes
    public static final int http_code_z60125 = 2132018612;

    @StringRes
    public static final int http_code_z60126 = 2132018613;

    @StringRes
    public static final int http_code_z60127 = 2132018614;

    @StringRes
    public static final int http_code_z60128 = 2132018615;

    @StringRes
    public static final int http_code_z60129 = 2132018616;

    @StringRes
    public static final int http_code_z60130 = 2132018617;

    @StringRes
    public static final int http_code_z60131 = 2132018618;

    @StringRes
    public static final int http_code_z60132 = 2132018619;

    @StringRes
    public static final int http_code_z60133 = 2132018620;

    @StringRes
    public static final int http_code_z60201 = 2132018621;

    @StringRes
    public static final int http_code_z60202 = 2132018622;

    @StringRes
    public static final int http_code_z60203 = 2132018623;

    @StringRes
    public static final int http_code_z60204 = 2132018624;

    @StringRes
    public static final int http_code_z60205 = 2132018625;

    @StringRes
    public static final int http_code_z60206 = 2132018626;

    @StringRes
    public static final int http_code_z60208 = 2132018627;

    @StringRes
    public static final int http_code_z60300 = 2132018628;

    @StringRes
    public static final int http_code_z60301 = 2132018629;

    @StringRes
    public static final int http_code_z60302 = 2132018630;

    @StringRes
    public static final int http_code_z60303 = 2132018631;

    @StringRes
    public static final int http_code_z60304 = 2132018632;

    @StringRes
    public static final int http_code_z60305 = 2132018633;

    @StringRes
    public static final int http_code_z60306 = 2132018634;

    @StringRes
    public static final int http_code_z60307 = 2132018635;

    @StringRes
    public static final int http_code_z60308 = 2132018636;

    @StringRes
    public static final int http_code_z60309 = 2132018637;

    @StringRes
    public static final int http_code_z60310 = 2132018638;

    @StringRes
    public static final int http_code_z60311 = 2132018639;

    @StringRes
    public static final int http_code_z60312 = 2132018640;

    @StringRes
    public static final int http_code_z60313 = 2132018641;

    @StringRes
    public static final int http_code_z60314 = 2132018642;

    @StringRes
    public static final int http_code_z60315 = 2132018643;

    @StringRes
    public static final int http_code_z60317 = 2132018644;

    @StringRes
    public static final int http_code_z60319 = 2132018645;

    @StringRes
    public static final int http_code_z60320 = 2132018646;

    @StringRes
    public static final int http_code_z60323 = 2132018647;

    @StringRes
    public static final int http_code_z60325 = 2132018648;

    @StringRes
    public static final int http_code_z60326 = 2132018649;

    @StringRes
    public static final int http_code_z60327 = 2132018650;

    @StringRes
    public static final int http_code_z60328 = 2132018651;

    @StringRes
    public static final int http_code_z60329 = 2132018652;

    @StringRes
    public static final int http_code_z60331 = 2132018653;

    @StringRes
    public static final int http_code_z60332 = 2132018654;

    @StringRes
    public static final int http_code_z60333 = 2132018655;

    @StringRes
    public static final int http_code_z60335 = 2132018656;

    @StringRes
    public static final int http_code_z60336 = 2132018657;

    @StringRes
    public static final int http_code_z60337 = 2132018658;

    @StringRes
    public static final int http_code_z60338 = 2132018659;

    @StringRes
    public static final int http_code_z60340 = 2132018660;

    @StringRes
    public static final int http_code_z60341 = 2132018661;

    @StringRes
    public static final int http_code_z60400 = 2132018662;

    @StringRes
    public static final int http_code_z60402 = 2132018663;

    @StringRes
    public static final int http_code_z60403 = 2132018664;

    @StringRes
    public static final int http_code_z60404 = 2132018665;

    @StringRes
    public static final int http_code_z60408 = 2132018666;

    @StringRes
    public static final int http_code_z60410 = 2132018667;

    @StringRes
    public static final int http_code_z60411 = 2132018668;

    @StringRes
    public static final int http_code_z60503 = 2132018669;

    @StringRes
    public static final int http_code_z60508 = 2132018670;

    @StringRes
    public static final int http_code_z60517 = 2132018671;

    @StringRes
    public static final int http_code_z60518 = 2132018672;

    @StringRes
    public static final int http_code_z60519 = 2132018673;

    @StringRes
    public static final int http_code_z60520 = 2132018674;

    @StringRes
    public static final int http_code_z60521 = 2132018675;

    @StringRes
    public static final int http_code_z60522 = 2132018676;

    @StringRes
    public static final int http_code_z60523 = 2132018677;

    @StringRes
    public static final int http_code_z60555 = 2132018678;

    @StringRes
    public static final int http_code_z60556 = 2132018679;

    @StringRes
    public static final int http_code_z60557 = 2132018680;

    @StringRes
    public static final int http_code_z60558 = 2132018681;

    @StringRes
    public static final int http_code_z60559 = 2132018682;

    @StringRes
    public static final int http_code_z60560 = 2132018683;

    @StringRes
    public static final int http_code_z60561 = 2132018684;

    @StringRes
    public static final int http_code_z60567 = 2132018685;

    @StringRes
    public static final int http_code_z60568 = 2132018686;

    @StringRes
    public static final int http_code_z60569 = 2132018687;

    @StringRes
    public static final int http_code_z60570 = 2132018688;

    @StringRes
    public static final int http_code_z60571 = 2132018689;

    @StringRes
    public static final int http_code_z60575 = 2132018690;

    @StringRes
    public static final int http_code_z60578 = 2132018691;

    @StringRes
    public static final int http_code_z60579 = 2132018692;

    @StringRes
    public static final int http_code_z60581 = 2132018693;

    @StringRes
    public static final int http_code_z60582 = 2132018694;

    @StringRes
    public static final int http_code_z60583 = 2132018695;

    @StringRes
    public static final int http_code_z60584 = 2132018696;

    @StringRes
    public static final int http_code_z60585 = 2132018697;

    @StringRes
    public static final int http_code_z60586 = 2132018698;

    @StringRes
    public static final int http_code_z60700 = 2132018699;

    @StringRes
    public static final int http_code_z60701 = 2132018700;

    @StringRes
    public static final int http_code_z60703 = 2132018701;

    @StringRes
    public static final int http_code_z65201 = 2132018702;

    @StringRes
    public static final int http_code_z65202 = 2132018703;

    @StringRes
    public static final int http_code_z65203 = 2132018704;

    @StringRes
    public static final int http_code_z65204 = 2132018705;

    @StringRes
    public static final int http_code_z69021 = 2132018706;

    @StringRes
    public static final int http_code_z996 = 2132018707;

    @StringRes
    public static final int http_code_z9999 = 2132018708;

    @StringRes
    public static final int http_server_error = 2132018709;

    @StringRes
    public static final int http_time_out = 2132018710;
    public static final int icon_content_description = 2132018711;

    @StringRes
    public static final int identity_car_enthusiast = 2132018712;

    @StringRes
    public static final int identity_car_owners = 2132018713;

    @StringRes
    public static final int identity_car_technician = 2132018714;

    @StringRes
    public static final int identity_secrecy = 2132018715;

    @StringRes
    public static final int identity_unknow = 2132018716;

    @StringRes
    public static final int identity_verification_instructions = 2132018717;

    @StringRes
    public static final int if_clear_cache = 2132018718;
    public static final int ijkplayer_dummy = 2132018720;

    @StringRes
    public static final int img_load_error = 2132018721;

    @StringRes
    public static final int immo_dialog_msg = 2132018722;

    @StringRes
    public static final int imperial = 2132018723;

    @StringRes
    public static final int important_tip = 2132018724;

    @StringRes
    public static final int index_home_title2 = 2132018728;

    @StringRes
    public static final int ing_calibration = 2132018730;

    @StringRes
    public static final int input_activation_code = 2132018732;

    @StringRes
    public static final int input_hint_report_dialog = 2132018733;

    @StringRes
    public static final int input_hint_system_type = 2132018734;

    @StringRes
    public static final int input_phone = 2132018737;

    @StringRes
    public static final int input_plate_number = 2132018738;

    @StringRes
    public static final int input_sequence = 2132018740;

    @StringRes
    public static final int input_store_address = 2132018741;

    @StringRes
    public static final int input_store_name = 2132018742;

    @StringRes
    public static final int input_vehicle_name = 2132018743;

    @StringRes
    public static final int input_vin_no_star = 2132018744;

    @StringRes
    public static final int inquiry_start = 2132018746;

    @StringRes
    public static final int install_remind = 2132018748;

    @StringRes
    public static final int install_remind_content = 2132018749;

    @StringRes
    public static final int integral = 2132018756;

    @StringRes
    public static final int integral_at_least = 2132018757;

    @StringRes
    public static final int integral_earn_record = 2132018758;

    @StringRes
    public static final int integral_earn_steps = 2132018759;

    @StringRes
    public static final int integral_earnd = 2132018760;

    @StringRes
    public static final int integral_exchange_faild = 2132018761;

    @StringRes
    public static final int integral_exchange_record = 2132018762;

    @StringRes
    public static final int integral_exchange_record_no_data = 2132018763;

    @StringRes
    public static final int integral_exchange_result = 2132018764;

    @StringRes
    public static final int integral_exchange_success = 2132018765;

    @StringRes
    public static final int integral_expired = 2132018766;

    @StringRes
    public static final int integral_explain = 2132018767;

    @StringRes
    public static final int integral_explain_tip1_detail = 2132018768;

    @StringRes
    public static final int integral_explain_tip1_title = 2132018769;

    @StringRes
    public static final int integral_explain_tip2_detail = 2132018770;

    @StringRes
    public static final int integral_explain_tip2_title = 2132018771;

    @StringRes
    public static final int integral_explain_tip3_detail = 2132018772;

    @StringRes
    public static final int integral_explain_tip3_title = 2132018773;

    @StringRes
    public static final int integral_explain_tip4_title = 2132018774;

    @StringRes
    public static final int integral_invitation_record = 2132018775;

    @StringRes
    public static final int integral_invite_Friend_explain = 2132018776;

    @StringRes
    public static final int integral_invite_expired_explain = 2132018777;

    @StringRes
    public static final int integral_invite_friends = 2132018778;

    @StringRes
    public static final int integral_invite_order_explain = 2132018779;

    @StringRes
    public static final int integral_invite_record = 2132018780;

    @StringRes
    public static final int integral_invite_share_explain = 2132018781;

    @StringRes
    public static final int integral_invite_tip1 = 2132018782;

    @StringRes
    public static final int integral_invite_tip1_neutral = 2132018783;

    @StringRes
    public static final int integral_invite_tip2 = 2132018784;

    @StringRes
    public static final int integral_invite_tip3 = 2132018785;

    @StringRes
    public static final int integral_invite_tip4 = 2132018786;

    @StringRes
    public static final int integral_invite_tip5 = 2132018787;

    @StringRes
    public static final int integral_invite_title = 2132018788;

    @StringRes
    public static final int integral_invite_title_expalin = 2132018789;

    @StringRes
    public static final int integral_join_record = 2132018790;

    @StringRes
    public static final int integral_mall = 2132018791;

    @StringRes
    public static final int integral_mall_list_no_data = 2132018792;

    @StringRes
    public static final int integral_not_enough = 2132018793;

    @StringRes
    public static final int integral_to_gift_tip = 2132018794;

    @StringRes
    public static final int introduce = 2132018796;

    @StringRes
    public static final int invitation_link_description = 2132018797;

    @StringRes
    public static final int invite_friend_number = 2132018798;
    public static final int item_view_role_description = 2132018799;
    public static final int jg_channel_name_p_default = 2132018800;
    public static final int jg_channel_name_p_high = 2132018801;
    public static final int jg_channel_name_p_low = 2132018802;
    public static final int jg_channel_name_p_min = 2132018803;

    @StringRes
    public static final int jump_ad = 2132018804;

    @StringRes
    public static final int key_part_1 = 2132018805;

    @StringRes
    public static final int key_part_2 = 2132018806;

    @StringRes
    public static final int label_select_device = 2132018808;

    @StringRes
    public static final int latest_version = 2132018811;

    @StringRes
    public static final int list_conditions = 2132018814;

    @StringRes
    public static final int liveData_save = 2132018817;

    @StringRes
    public static final int liveData_save_error = 2132018818;

    @StringRes
    public static final int live_check_limit = 2132018822;

    @StringRes
    public static final int live_check_tip = 2132018823;

    @StringRes
    public static final int live_comb = 2132018824;

    @StringRes
    public static final int live_data_cancel_all = 2132018826;

    @StringRes
    public static final int live_data_control_title = 2132018827;

    @StringRes
    public static final int live_data_reference_range = 2132018830;

    @StringRes
    public static final int live_data_style_dial = 2132018835;

    @StringRes
    public static final int live_data_style_line_graph = 2132018836;

    @StringRes
    public static final int live_data_style_number = 2132018837;

    @StringRes
    public static final int live_data_unit_name_title = 2132018838;

    @StringRes
    public static final int live_date_leave_tip = 2132018839;

    @StringRes
    public static final int live_date_legend = 2132018840;

    @StringRes
    public static final int live_exiting = 2132018841;

    @StringRes
    public static final int live_graph = 2132018842;

    @StringRes
    public static final int live_nocheck = 2132018843;

    @StringRes
    public static final int live_record_exit_tip = 2132018844;

    @StringRes
    public static final int live_record_save_success = 2132018845;

    @StringRes
    public static final int live_record_switch_tip = 2132018846;

    @StringRes
    public static final int live_record_type_tip = 2132018847;

    @StringRes
    public static final int live_recording_quit_tip = 2132018848;

    @StringRes
    public static final int live_reporting = 2132018849;

    @StringRes
    public static final int live_view_all = 2132018850;

    /**
     * Capital letters sort first, so lms_PG100 and lms_Pulse take 2132019054 and 2132019055 ahead
     * of the lms_a11y_ entries. This run starts 204 above live_view_all's 2132018850.
     */
    @StringRes
    public static final int lms_PG100 = 2132019054;

    @StringRes
    public static final int lms_Pulse = 2132019055;

    @StringRes
    public static final int lms_a11y_account_list = 2132019056;

    @StringRes
    public static final int lms_a11y_attachment_thumbnail = 2132019057;

    @StringRes
    public static final int lms_a11y_clear_input = 2132019058;

    @StringRes
    public static final int lms_a11y_close_dialog = 2132019059;

    @StringRes
    public static final int lms_a11y_expand_account_list = 2132019060;

    @StringRes
    public static final int lms_a11y_feedback_attachments = 2132019061;

    @StringRes
    public static final int lms_a11y_feedback_detail_list = 2132019062;

    @StringRes
    public static final int lms_a11y_feedback_enter_select_mode = 2132019063;

    @StringRes
    public static final int lms_a11y_feedback_records_list = 2132019064;

    @StringRes
    public static final int lms_a11y_feedback_submit_disabled = 2132019065;

    @StringRes
    public static final int lms_a11y_feedback_submit_enabled = 2132019066;

    @StringRes
    public static final int lms_a11y_feedback_type_selected = 2132019067;

    @StringRes
    public static final int lms_a11y_hide_password = 2132019068;

    @StringRes
    public static final int lms_a11y_identity_selected = 2132019069;

    @StringRes
    public static final int lms_a11y_log_selected = 2132019070;

    @StringRes
    public static final int lms_a11y_password_is_hidden = 2132019071;

    @StringRes
    public static final int lms_a11y_password_is_visible = 2132019072;

    @StringRes
    public static final int lms_a11y_qr_code = 2132019073;

    @StringRes
    public static final int lms_a11y_rating_default = 2132019074;

    @StringRes
    public static final int lms_a11y_rating_selected = 2132019075;

    @StringRes
    public static final int lms_a11y_remove_attachment = 2132019076;

    @StringRes
    public static final int lms_a11y_select_feedback_type = 2132019077;

    @StringRes
    public static final int lms_a11y_select_log_file = 2132019078;

    @StringRes
    public static final int lms_a11y_show_password = 2132019079;

    @StringRes
    public static final int lms_a11y_toggle_password_visibility = 2132019080;

    @StringRes
    public static final int lms_a11y_web_content = 2132019081;

    @StringRes
    public static final int lms_abnormal_account = 2132019082;

    @StringRes
    public static final int lms_abnormal_account_tips = 2132019083;

    @StringRes
    public static final int lms_accept_terms = 2132019084;

    @StringRes
    public static final int lms_account_create_tips = 2132019085;

    @StringRes
    public static final int lms_account_create_dorritro_tips = 2132019086;

    @StringRes
    public static final int lms_account_create_dorritro_tips_neutral = 2132019087;

    @StringRes
    public static final int lms_account_exists = 2132019088;

    @StringRes
    public static final int lms_account_locked_tips = 2132019089;

    @StringRes
    public static final int lms_account_locked_tips_hd = 2132019090;

    @StringRes
    public static final int lms_account_locked_tips_phone = 2132019091;

    @StringRes
    public static final int lms_account_locked_title = 2132019092;

    @StringRes
    public static final int lms_and = 2132019093;
    /**
     * Blank final set to 2132019094 in the static block, which places it between lms_and
     * (2132019093) and lms_app_code (2132019095). Callers read it at run time, and it cannot be
     * used as a switch case label.
     */
    public static final int lms_app_cancel;

    @StringRes
    public static final int lms_app_code = 2132019095;
    public static final int lms_app_confirm;

    @StringRes
    public static final int lms_app_ok = 2132019097;

    @StringRes
    public static final int lms_app_sign_in = 2132019098;

    @StringRes
    public static final int lms_app_sign_up = 2132019099;

    @StringRes
    public static final int lms_apple_bind_mobile_has_regist = 2132019100;

    @StringRes
    public static final int lms_authorization_failure = 2132019101;

    @StringRes
    public static final int lms_battery_lab = 2132019102;

    @StringRes
    public static final int lms_bind_account = 2132019103;

    @StringRes
    public static final int lms_bind_account_spec = 2132019104;

    @StringRes
    public static final int lms_bind_account_tips = 2132019105;

    @StringRes
    public static final int lms_bind_account_wx = 2132019106;

    @StringRes
    public static final int lms_bind_account_wx_login = 2132019107;

    @StringRes
    public static final int lms_bind_and_login = 2132019108;

    @StringRes
    public static final int lms_bind_email = 2132019109;

    @StringRes
    public static final int lms_bind_email_first = 2132019110;

    @StringRes
    public static final int lms_bind_email_success = 2132019111;

    @StringRes
    public static final int lms_bind_email_tips = 2132019112;

    @StringRes
    public static final int lms_bind_email_title = 2132019113;

    @StringRes
    public static final int lms_bind_email_title1 = 2132019114;

    @StringRes
    public static final int lms_bind_email_welcome_tips = 2132019115;

    @StringRes
    public static final int lms_bind_facebook = 2132019116;

    @StringRes
    public static final int lms_bind_facebook_login = 2132019117;

    @StringRes
    public static final int lms_bind_fail = 2132019118;

    @StringRes
    public static final int lms_bind_fail_and_retry = 2132019119;

    @StringRes
    public static final int lms_bind_google = 2132019120;

    @StringRes
    public static final int lms_bind_google_login = 2132019121;

    @StringRes
    public static final int lms_bind_mobile = 2132019122;

    @StringRes
    public static final int lms_bind_mobile_has_regist = 2132019123;

    @StringRes
    public static final int lms_bind_mobile_has_regist_btn = 2132019124;

    @StringRes
    public static final int lms_bind_mobile_has_regist_tips = 2132019125;

    @StringRes
    public static final int lms_bind_mobile_tip = 2132019126;

    @StringRes
    public static final int lms_bind_new_mobile_tip = 2132019127;

    @StringRes
    public static final int lms_bind_successful = 2132019128;

    @StringRes
    public static final int lms_binded = 2132019129;

    @StringRes
    public static final int lms_ble_bt_error01 = 2132019130;

    @StringRes
    public static final int lms_ble_bt_error02 = 2132019131;

    @StringRes
    public static final int lms_ble_bt_error03 = 2132019132;

    @StringRes
    public static final int lms_ble_bt_error04 = 2132019133;

    @StringRes
    public static final int lms_ble_bt_error05 = 2132019134;

    @StringRes
    public static final int lms_ble_bt_error06 = 2132019135;

    @StringRes
    public static final int lms_ble_bt_error07 = 2132019136;

    @StringRes
    public static final int lms_ble_bt_error08 = 2132019137;

    @StringRes
    public static final int lms_ble_bt_error09 = 2132019138;

    @StringRes
    public static final int lms_ble_bt_error0b = 2132019139;

    @StringRes
    public static final int lms_ble_bt_error0c = 2132019140;

    @StringRes
    public static final int lms_ble_bt_error0d = 2132019141;

    @StringRes
    public static final int lms_ble_bt_error0e = 2132019142;

    @StringRes
    public static final int lms_ble_bt_error0f = 2132019143;

    @StringRes
    public static final int lms_ble_bt_error10 = 2132019144;

    @StringRes
    public static final int lms_ble_bt_error11 = 2132019145;

    @StringRes
    public static final int lms_ble_bt_error12 = 2132019146;

    @StringRes
    public static final int lms_ble_bt_error13 = 2132019147;

    @StringRes
    public static final int lms_ble_bt_error14 = 2132019148;

    @StringRes
    public static final int lms_ble_test_failure = 2132019149;

    @StringRes
    public static final int lms_camera_permission_tips = 2132019150;

    @StringRes
    public static final int lms_cannot_recive_sms_code = 2132019151;

    @StringRes
    public static final int lms_cant_unbind_email_tips = 2132019152;

    @StringRes
    public static final int lms_card_in_use = 2132019153;

    @StringRes
    public static final int lms_card_locked = 2132019154;

    @StringRes
    public static final int lms_card_not_found = 2132019155;

    @StringRes
    public static final int lms_change_login_password = 2132019156;

    @StringRes
    public static final int lms_change_phone_success = 2132019157;

    @StringRes
    public static final int lms_change_successful = 2132019158;

    @StringRes
    public static final int lms_confim_unbind_content = 2132019159;

    @StringRes
    public static final int lms_confim_unbind_content_fill = 2132019160;

    @StringRes
    public static final int lms_confim_unbind_email = 2132019161;

    @StringRes
    public static final int lms_confirm_change = 2132019162;

    @StringRes
    public static final int lms_confirm_unbind = 2132019163;

    @StringRes
    public static final int lms_current_identify = 2132019164;

    @StringRes
    public static final int lms_delete_account_warning_title = 2132019165;

    @StringRes
    public static final int lms_delete_record = 2132019166;

    @StringRes
    public static final int lms_delete_tip = 2132019167;

    @StringRes
    public static final int lms_delete_tips_account = 2132019168;

    @StringRes
    public static final int lms_deselect_all = 2132019169;

    @StringRes
    public static final int lms_details = 2132019170;

    @StringRes
    public static final int lms_dialog_feedback_content = 2132019171;

    @StringRes
    public static final int lms_dialog_feedback_right_finish = 2132019172;

    @StringRes
    public static final int lms_email_address = 2132019173;

    @StringRes
    public static final int lms_email_bind_mobile_has_regist = 2132019174;

    @StringRes
    public static final int lms_email_change = 2132019175;

    @StringRes
    public static final int lms_email_change_tips = 2132019176;

    @StringRes
    public static final int lms_email_has_bind_tip = 2132019177;

    @StringRes
    public static final int lms_email_registered = 2132019178;

    @StringRes
    public static final int lms_email_registered_new = 2132019179;

    @StringRes
    public static final int lms_email_sent = 2132019180;

    @StringRes
    public static final int lms_emial_code = 2132019181;

    @StringRes
    public static final int lms_enter_email = 2132019182;

    @StringRes
    public static final int lms_enter_email_error_tips = 2132019183;

    @StringRes
    public static final int lms_explanation_time_tips = 2132019184;

    @StringRes
    public static final int lms_explanation_tips_1 = 2132019185;

    @StringRes
    public static final int lms_explanation_tips_2 = 2132019186;

    @StringRes
    public static final int lms_explanation_tips_3 = 2132019187;

    @StringRes
    public static final int lms_explanation_tips_4 = 2132019188;

    @StringRes
    public static final int lms_feedback_log_title = 2132019189;

    @StringRes
    public static final int lms_feedback_no_data = 2132019190;

    @StringRes
    public static final int lms_feedback_picture_limit = 2132019191;

    @StringRes
    public static final int lms_feedback_problem_type_1 = 2132019192;

    @StringRes
    public static final int lms_feedback_problem_type_2 = 2132019193;

    @StringRes
    public static final int lms_feedback_problem_type_3 = 2132019194;

    @StringRes
    public static final int lms_feedback_problem_type_4 = 2132019195;

    @StringRes
    public static final int lms_feedback_problem_type_5 = 2132019196;

    @StringRes
    public static final int lms_feedback_problem_type_6 = 2132019197;

    @StringRes
    public static final int lms_feedback_problem_type_7 = 2132019198;

    @StringRes
    public static final int lms_feedback_problem_type_8 = 2132019199;

    @StringRes
    public static final int lms_feedback_problem_type_9 = 2132019200;

    @StringRes
    public static final int lms_feedback_select_type = 2132019201;

    @StringRes
    public static final int lms_feedback_serialNumber = 2132019202;

    @StringRes
    public static final int lms_feedback_upload_fail = 2132019203;

    @StringRes
    public static final int lms_feedback_uploading = 2132019204;

    @StringRes
    public static final int lms_feedback_video_limit = 2132019205;

    @StringRes
    public static final int lms_feedback_video_limit_new = 2132019206;

    @StringRes
    public static final int lms_first_login_tips = 2132019207;

    @StringRes
    public static final int lms_first_login_tips_neutral = 2132019208;

    @StringRes
    public static final int lms_first_login_tips_new = 2132019209;

    @StringRes
    public static final int lms_first_login_tips_new_neutral = 2132019210;

    @StringRes
    public static final int lms_forget_result_msg = 2132019211;

    @StringRes
    public static final int lms_forgot_hasRegist_tips = 2132019212;

    @StringRes
    public static final int lms_forgot_pwd_tips = 2132019213;

    @StringRes
    public static final int lms_forgot_pwd_tips1 = 2132019214;

    @StringRes
    public static final int lms_free_to_refresh = 2132019215;

    @StringRes
    public static final int lms_front_side_of_id_card = 2132019216;

    @StringRes
    public static final int lms_google_play_not_support = 2132019217;

    @StringRes
    public static final int lms_goto_auth = 2132019218;

    @StringRes
    public static final int lms_has_send_email_code = 2132019219;

    @StringRes
    public static final int lms_help_email_verfiycode_tips_1 = 2132019220;

    @StringRes
    public static final int lms_help_email_verfiycode_tips_2 = 2132019221;

    @StringRes
    public static final int lms_help_email_verfiycode_tips_3 = 2132019222;

    @StringRes
    public static final int lms_help_email_verifycode_tips_title = 2132019223;

    @StringRes
    public static final int lms_help_label = 2132019224;

    @StringRes
    public static final int lms_help_verfiycode_tips_1 = 2132019225;

    @StringRes
    public static final int lms_help_verfiycode_tips_2 = 2132019226;

    @StringRes
    public static final int lms_help_verfiycode_tips_3 = 2132019227;

    @StringRes
    public static final int lms_help_verfiycode_tips_4 = 2132019228;

    @StringRes
    public static final int lms_help_verfiycode_tips_5 = 2132019229;

    @StringRes
    public static final int lms_help_verifycode_tips_title = 2132019230;

    @StringRes
    public static final int lms_hint_account_place = 2132019231;

    @StringRes
    public static final int lms_hint_code_email_new = 2132019232;

    @StringRes
    public static final int lms_hint_new_email = 2132019233;

    @StringRes
    public static final int lms_id_photo_delete_tips = 2132019234;

    /**
     * The policy numbers also follow text order. lms_identity_policy1 is 2132019235 and
     * lms_identity_policy10 takes the next id, 2132019236, while lms_identity_policy2 only comes
     * at 2132019244. A loop that builds these names from 1 to 17 still finds each field, but the
     * ids it gets do not rise with the loop counter.
     */
    @StringRes
    public static final int lms_identity_policy1 = 2132019235;

    @StringRes
    public static final int lms_identity_policy10 = 2132019236;

    @StringRes
    public static final int lms_identity_policy11 = 2132019237;

    @StringRes
    public static final int lms_identity_policy12 = 2132019238;

    @StringRes
    public static final int lms_identity_policy13 = 2132019239;

    @StringRes
    public static final int lms_identity_policy14 = 2132019240;

    @StringRes
    public static final int lms_identity_policy15 = 2132019241;

    @StringRes
    public static final int lms_identity_policy16 = 2132019242;

    @StringRes
    public static final int lms_identity_policy17 = 2132019243;

    @StringRes
    public static final int lms_identity_policy2 = 2132019244;

    @StringRes
    public static final int lms_identity_policy3 = 2132019245;

    @StringRes
    public static final int lms_identity_policy4 = 2132019246;

    @StringRes
    public static final int lms_identity_policy5 = 2132019247;

    @StringRes
    public static final int lms_identity_policy6 = 2132019248;

    @StringRes
    public static final int lms_identity_policy7 = 2132019249;

    @StringRes
    public static final int lms_identity_policy8 = 2132019250;

    @StringRes
    public static final int lms_identity_policy9 = 2132019251;

    @StringRes
    public static final int lms_identity_policy_title = 2132019252;

    @StringRes
    public static final int lms_input_correct_mobile = 2132019253;

    @StringRes
    public static final int lms_input_mobile_place = 2132019254;

    @StringRes
    public static final int lms_input_new_email_tips = 2132019255;

    @StringRes
    public static final int lms_input_new_email_title = 2132019256;

    @StringRes
    public static final int lms_input_nickname = 2132019257;

    @StringRes
    public static final int lms_input_password_again = 2132019258;

    @StringRes
    public static final int lms_input_sms_code_place = 2132019259;

    @StringRes
    public static final int lms_install_facebook_hint = 2132019260;

    @StringRes
    public static final int lms_install_google_hint = 2132019261;

    @StringRes
    public static final int lms_install_weixin_hint = 2132019262;

    @StringRes
    public static final int lms_integral_record_invalid = 2132019263;

    @StringRes
    public static final int lms_integral_records_no_data = 2132019264;

    @StringRes
    public static final int lms_invegral_user_deregister = 2132019265;

    @StringRes
    public static final int lms_invite_no_invite_records = 2132019266;

    @StringRes
    public static final int lms_keyNow = 2132019267;

    @StringRes
    public static final int lms_local_mobile_login = 2132019268;

    @StringRes
    public static final int lms_login_email_error_tip = 2132019269;

    @StringRes
    public static final int lms_login_failure = 2132019270;

    @StringRes
    public static final int lms_login_forgotten = 2132019271;

    @StringRes
    public static final int lms_login_forgotten_tips = 2132019272;

    @StringRes
    public static final int lms_login_hint_password = 2132019273;

    @StringRes
    public static final int lms_login_lock_toast = 2132019274;

    @StringRes
    public static final int lms_login_logout_tip = 2132019275;

    @StringRes
    public static final int lms_login_password_error_tip = 2132019276;

    @StringRes
    public static final int lms_login_password_error_tip_interim = 2132019277;

    @StringRes
    public static final int lms_login_privacy_and_agreement = 2132019278;

    @StringRes
    public static final int lms_login_privacy_and_agreement_neutral = 2132019279;

    @StringRes
    public static final int lms_login_privacy_and_agreement_tc = 2132019280;

    @StringRes
    public static final int lms_login_pwd_error_ins_tips = 2132019281;

    @StringRes
    public static final int lms_login_pwd_error_ins_tips_new = 2132019282;

    @StringRes
    public static final int lms_login_remember = 2132019283;

    @StringRes
    public static final int lms_login_sign_up = 2132019284;

    @StringRes
    public static final int lms_missing_border = 2132019285;

    @StringRes
    public static final int lms_mobile_registered = 2132019286;

    @StringRes
    public static final int lms_modify = 2132019287;

    @StringRes
    public static final int lms_modify_has_regist = 2132019288;

    @StringRes
    public static final int lms_modify_mobile = 2132019289;

    @StringRes
    public static final int lms_modify_mobile_alert_content = 2132019290;

    @StringRes
    public static final int lms_modify_mobile_code_tips = 2132019291;

    @StringRes
    public static final int lms_modify_mobile_confirm = 2132019292;

    @StringRes
    public static final int lms_modify_mobile_tips = 2132019293;

    @StringRes
    public static final int lms_modify_mobile_welcome = 2132019294;

    @StringRes
    public static final int lms_modify_name_tips = 2132019295;

    @StringRes
    public static final int lms_modify_new_password = 2132019296;

    @StringRes
    public static final int lms_modify_password_for_email = 2132019297;

    @StringRes
    public static final int lms_my_identify = 2132019298;

    @StringRes
    public static final int lms_network_permission_tips = 2132019299;

    @StringRes
    public static final int lms_no_more_recharge_tips = 2132019300;

    @StringRes
    public static final int lms_not_bind_email_alert = 2132019301;

    @StringRes
    public static final int lms_not_bind_mobile_alert = 2132019302;

    @StringRes
    public static final int lms_not_set_password = 2132019303;

    @StringRes
    public static final int lms_not_uploaded_as_required = 2132019304;

    @StringRes
    public static final int lms_onekey_authfail = 2132019305;

    @StringRes
    public static final int lms_other_login = 2132019306;

    @StringRes
    public static final int lms_other_mobile_login = 2132019307;

    @StringRes
    public static final int lms_password_login = 2132019308;

    @StringRes
    public static final int lms_permission_request_camera = 2132019309;

    @StringRes
    public static final int lms_permission_request_location = 2132019310;

    @StringRes
    public static final int lms_permission_request_storage = 2132019311;

    @StringRes
    public static final int lms_person_change_password = 2132019312;

    @StringRes
    public static final int lms_person_delete_user_success = 2132019313;

    @StringRes
    public static final int lms_person_delete_user_tip = 2132019314;

    @StringRes
    public static final int lms_person_email = 2132019315;

    @StringRes
    public static final int lms_person_exit = 2132019316;

    @StringRes
    public static final int lms_person_head = 2132019317;

    @StringRes
    public static final int lms_person_headshot = 2132019318;

    @StringRes
    public static final int lms_person_headshot_camera = 2132019319;

    @StringRes
    public static final int lms_person_headshot_change = 2132019320;

    @StringRes
    public static final int lms_person_headshot_no_camera = 2132019321;

    @StringRes
    public static final int lms_person_headshot_no_power_camera = 2132019322;

    @StringRes
    public static final int lms_person_headshot_phone = 2132019323;

    @StringRes
    public static final int lms_person_id = 2132019324;

    @StringRes
    public static final int lms_person_info = 2132019325;

    @StringRes
    public static final int lms_person_log_out = 2132019326;

    @StringRes
    public static final int lms_person_name = 2132019327;

    @StringRes
    public static final int lms_person_new_password = 2132019328;

    @StringRes
    public static final int lms_person_new_password2 = 2132019329;

    @StringRes
    public static final int lms_person_nickname = 2132019330;

    @StringRes
    public static final int lms_person_old_password = 2132019331;

    @StringRes
    public static final int lms_person_save = 2132019332;

    @StringRes
    public static final int lms_person_update_success = 2132019333;

    @StringRes
    public static final int lms_phone_number = 2132019334;

    @StringRes
    public static final int lms_photo_is_blurry = 2132019335;

    @StringRes
    public static final int lms_please_install_app = 2132019336;

    @StringRes
    public static final int lms_privacy_protocol = 2132019337;

    @StringRes
    public static final int lms_privacy_service = 2132019338;

    @StringRes
    public static final int lms_privacy_statement = 2132019339;

    @StringRes
    public static final int lms_privacy_statement_for_identity_verification = 2132019340;

    @StringRes
    public static final int lms_processing = 2132019341;

    @StringRes
    public static final int lms_pull_to_refresh = 2132019342;

    @StringRes
    public static final int lms_pwd_login_tips = 2132019343;

    @StringRes
    public static final int lms_read_and_agree = 2132019344;

    @StringRes
    public static final int lms_read_more = 2132019345;

    @StringRes
    public static final int lms_read_privacy_text = 2132019346;

    @StringRes
    public static final int lms_read_privacy_text_neutral = 2132019347;

    @StringRes
    public static final int lms_refresh_success = 2132019348;

    @StringRes
    public static final int lms_refreshing = 2132019349;

    @StringRes
    public static final int lms_regist_dorritro_tips = 2132019350;

    @StringRes
    public static final int lms_register_privacy_and_agreement = 2132019351;

    @StringRes
    public static final int lms_register_tip = 2132019352;

    @StringRes
    public static final int lms_request_fail = 2132019353;

    @StringRes
    public static final int lms_reupload = 2132019354;

    @StringRes
    public static final int lms_reverse_side_of_id_card = 2132019355;

    @StringRes
    public static final int lms_selectAccount_bottom_spec = 2132019356;

    @StringRes
    public static final int lms_selectAccount_choose_btn_title = 2132019357;

    @StringRes
    public static final int lms_selectAccount_click_tips = 2132019358;

    @StringRes
    public static final int lms_selectAccount_expire_alert_tips = 2132019359;

    @StringRes
    public static final int lms_selectAccount_other_btn_title = 2132019360;

    @StringRes
    public static final int lms_selectAccount_spec = 2132019361;

    @StringRes
    public static final int lms_selectAccount_spec_neutral = 2132019362;

    @StringRes
    public static final int lms_selectAccount_spec_title = 2132019363;

    @StringRes
    public static final int lms_selectAccount_title = 2132019364;

    @StringRes
    public static final int lms_select_the_log_file = 2132019365;

    @StringRes
    public static final int lms_selectaccount_other_type = 2132019366;

    @StringRes
    public static final int lms_send_email_tip = 2132019367;

    @StringRes
    public static final int lms_send_sms_code_failure = 2132019368;

    @StringRes
    public static final int lms_send_sms_code_success = 2132019369;

    @StringRes
    public static final int lms_send_sms_code_tips = 2132019370;

    @StringRes
    public static final int lms_set_change_name = 2132019371;

    @StringRes
    public static final int lms_set_password = 2132019372;

    @StringRes
    public static final int lms_set_password_tips = 2132019373;
    /**
     * Blank final set to 2132019374 in the static block, between lms_set_password_tips
     * (2132019373) and lms_setting_person (2132019375). Unlike setting_http_error, it is read at
     * class load and not inlined.
     */
    public static final int lms_setting_http_error;

    @StringRes
    public static final int lms_setting_person = 2132019375;

    @StringRes
    public static final int lms_shooting_example = 2132019376;

    @StringRes
    public static final int lms_sign_confirm_password = 2132019377;

    @StringRes
    public static final int lms_sign_email = 2132019378;

    @StringRes
    public static final int lms_sign_enter_email = 2132019379;

    @StringRes
    public static final int lms_sign_get_code = 2132019380;

    @StringRes
    public static final int lms_sign_no_get_code = 2132019381;

    @StringRes
    public static final int lms_sign_read = 2132019382;

    @StringRes
    public static final int lms_skip_login = 2132019383;

    @StringRes
    public static final int lms_sms_code = 2132019384;

    @StringRes
    public static final int lms_sn_mismatch = 2132019385;

    @StringRes
    public static final int lms_standard_shooting = 2132019386;

    @StringRes
    public static final int lms_storage_permission_tips = 2132019387;

    @StringRes
    public static final int lms_strong_flash = 2132019388;

    @StringRes
    public static final int lms_switch_email = 2132019389;

    @StringRes
    public static final int lms_take_photo = 2132019390;

    @StringRes
    public static final int lms_take_photo_retry = 2132019391;

    @StringRes
    public static final int lms_take_photo_tips1 = 2132019392;

    @StringRes
    public static final int lms_take_photo_tips2 = 2132019393;

    @StringRes
    public static final int lms_tcview = 2132019394;

    @StringRes
    public static final int lms_term_of_service = 2132019395;

    @StringRes
    public static final int lms_tip_agree_terms = 2132019396;

    @StringRes
    public static final int lms_tip_enter_code = 2132019397;

    @StringRes
    public static final int lms_tip_enter_password = 2132019398;

    @StringRes
    public static final int lms_tip_loading = 2132019399;

    @StringRes
    public static final int lms_tip_login_successful = 2132019400;

    @StringRes
    public static final int lms_tip_no_email = 2132019401;

    @StringRes
    public static final int lms_tip_password_changed_successfully = 2132019402;

    @StringRes
    public static final int lms_tip_password_inconsistency = 2132019403;

    @StringRes
    public static final int lms_tip_registered_successfully = 2132019404;

    @StringRes
    public static final int lms_tip_save_success = 2132019405;

    @StringRes
    public static final int lms_topScan = 2132019406;

    @StringRes
    public static final int lms_ui_confirm_password = 2132019407;

    @StringRes
    public static final int lms_ui_modify_nickname = 2132019408;

    @StringRes
    public static final int lms_ui_new_password = 2132019409;

    @StringRes
    public static final int lms_ui_old_password = 2132019410;

    @StringRes
    public static final int lms_ui_please_input_your_name = 2132019411;

    @StringRes
    public static final int lms_ui_same_as_old_noes = 2132019412;

    @StringRes
    public static final int lms_unable_to_change = 2132019413;

    @StringRes
    public static final int lms_unbind = 2132019414;

    @StringRes
    public static final int lms_unbind_email = 2132019415;

    @StringRes
    public static final int lms_unbind_failure = 2132019416;

    @StringRes
    public static final int lms_unbind_successful = 2132019417;

    @StringRes
    public static final int lms_unsaved = 2132019418;

    @StringRes
    public static final int lms_update = 2132019419;

    @StringRes
    public static final int lms_update_new_version_update = 2132019420;

    @StringRes
    public static final int lms_upgrading = 2132019421;

    @StringRes
    public static final int lms_upload_front_facing_photo = 2132019422;

    @StringRes
    public static final int lms_upload_id_card = 2132019423;

    @StringRes
    public static final int lms_upload_reverse_side_photo = 2132019424;

    @StringRes
    public static final int lms_user_services_agreement = 2132019425;

    @StringRes
    public static final int lms_verification_code_login = 2132019426;

    @StringRes
    public static final int lms_view_examples = 2132019427;

    @StringRes
    public static final int lms_wechat_has_bind = 2132019428;

    @StringRes
    public static final int lms_welcome_to = 2132019429;

    @StringRes
    public static final int lms_welcome_to_td = 2132019430;

    @StringRes
    public static final int lms_welcome_use = 2132019431;

    @StringRes
    public static final int lms_will_send_to = 2132019432;

    @StringRes
    public static final int load_generate_report = 2132019433;

    @StringRes
    public static final int local_software_function_not_support_tips = 2132019434;

    /**
     * login_email_error_tip (2132019436) and lms_login_email_error_tip (2132019269) are
     * independent ids. The same holds for the other login_ fields and their lms_login_
     * counterparts.
     */
    @StringRes
    public static final int login_email_error_tip = 2132019436;

    @StringRes
    public static final int login_forgotten = 2132019437;

    @StringRes
    public static final int login_hint_password = 2132019438;

    @StringRes
    public static final int login_logout_tip = 2132019439;

    @StringRes
    public static final int login_new_user = 2132019440;

    @StringRes
    public static final int login_password_error_tip = 2132019441;

    @StringRes
    public static final int login_password_error_tip_interim = 2132019442;

    @StringRes
    public static final int login_password_error_tip_v2 = 2132019443;

    @StringRes
    public static final int login_register_now = 2132019444;

    @StringRes
    public static final int login_remember = 2132019445;

    @StringRes
    public static final int login_sign_up = 2132019446;

    @StringRes
    public static final int login_welcome = 2132019447;

    @StringRes
    public static final int login_welcome_neutral = 2132019448;

    @StringRes
    public static final int m3_ref_typeface_brand_medium = 2132019451;

    @StringRes
    public static final int m3_ref_typeface_brand_regular = 2132019452;

    @StringRes
    public static final int m3_ref_typeface_plain_medium = 2132019453;

    @StringRes
    public static final int m3_ref_typeface_plain_regular = 2132019454;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized = 2132019455;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2132019456;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2132019457;

    @StringRes
    public static final int m3_sys_motion_easing_emphasized_path_data = 2132019458;

    @StringRes
    public static final int m3_sys_motion_easing_legacy = 2132019459;

    @StringRes
    public static final int m3_sys_motion_easing_legacy_accelerate = 2132019460;

    @StringRes
    public static final int m3_sys_motion_easing_legacy_decelerate = 2132019461;

    @StringRes
    public static final int m3_sys_motion_easing_linear = 2132019462;

    @StringRes
    public static final int m3_sys_motion_easing_standard = 2132019463;

    @StringRes
    public static final int m3_sys_motion_easing_standard_accelerate = 2132019464;

    @StringRes
    public static final int m3_sys_motion_easing_standard_decelerate = 2132019465;

    @StringRes
    public static final int main_please_select = 2132019466;

    @StringRes
    public static final int maintance_function_a_f = 2132019468;

    @StringRes
    public static final int maintance_function_abs = 2132019469;

    @StringRes
    public static final int maintance_function_adblue = 2132019470;

    @StringRes
    public static final int maintance_function_afs = 2132019471;

    @StringRes
    public static final int maintance_function_aftertreatment = 2132019472;

    @StringRes
    public static final int maintance_function_airbag = 2132019473;

    @StringRes
    public static final int maintance_function_bms = 2132019474;

    @StringRes
    public static final int maintance_function_coolant = 2132019475;

    @StringRes
    public static final int maintance_function_dpf = 2132019476;

    @StringRes
    public static final int maintance_function_egr = 2132019477;

    @StringRes
    public static final int maintance_function_epb = 2132019478;

    @StringRes
    public static final int maintance_function_gear = 2132019479;

    @StringRes
    public static final int maintance_function_gearbox = 2132019480;

    @StringRes
    public static final int maintance_function_immo = 2132019481;

    @StringRes
    public static final int maintance_function_immo_password = 2132019482;

    @StringRes
    public static final int maintance_function_injector = 2132019483;

    @StringRes
    public static final int maintance_function_language = 2132019484;

    @StringRes
    public static final int maintance_function_nox = 2132019485;

    @StringRes
    public static final int maintance_function_odo = 2132019486;

    @StringRes
    public static final int maintance_function_oil = 2132019487;

    @StringRes
    public static final int maintance_function_power_balance = 2132019488;

    @StringRes
    public static final int maintance_function_seats = 2132019489;

    @StringRes
    public static final int maintance_function_steering = 2132019490;

    @StringRes
    public static final int maintance_function_stop_start = 2132019491;

    @StringRes
    public static final int maintance_function_sunroof = 2132019492;

    @StringRes
    public static final int maintance_function_suspension = 2132019493;

    @StringRes
    public static final int maintance_function_throttle = 2132019494;

    @StringRes
    public static final int maintance_function_tire = 2132019495;

    @StringRes
    public static final int maintance_function_tpms = 2132019496;

    @StringRes
    public static final int maintance_function_transport = 2132019497;

    @StringRes
    public static final int maintance_function_vgt = 2132019498;

    @StringRes
    public static final int maintance_function_windows = 2132019499;

    @StringRes
    public static final int maintenance_bill_number = 2132019500;

    @StringRes
    public static final int maintenance_trouble_code_placeholder = 2132019502;

    @StringRes
    public static final int maintenance_trouble_code_report = 2132019503;

    @StringRes
    public static final int maintenance_trouble_code_search_empty = 2132019504;

    @StringRes
    public static final int maintenance_trouble_code_steps = 2132019505;

    @StringRes
    public static final int maintenanceinformation_dlc = 2132019506;

    @StringRes
    public static final int maintenanceinformation_moto_dlc = 2132019507;

    @StringRes
    public static final int maintenanceinformation_moto_wire = 2132019508;

    @StringRes
    public static final int maintenanceinformation_title = 2132019509;

    @StringRes
    public static final int maintenanceinformation_trouble_code = 2132019510;

    @StringRes
    public static final int maintenanceinformation_trouble_light = 2132019511;

    @StringRes
    public static final int maintenanceinformation_tsb = 2132019512;

    @StringRes
    public static final int make_order_time = 2132019513;

    @StringRes
    public static final int mall_ai_right = 2132019514;

    @StringRes
    public static final int mall_ai_right_description = 2132019515;

    @StringRes
    public static final int mall_car = 2132019517;

    @StringRes
    public static final int mall_carpal_product_pop_tips = 2132019518;

    @StringRes
    public static final int mall_gateway_product_pop_tips = 2132019519;

    @StringRes
    public static final int mall_limit_discounts = 2132019520;

    @StringRes
    public static final int mall_motor = 2132019521;

    @StringRes
    public static final int mall_order_no_data = 2132019522;

    @StringRes
    public static final int mall_order_suggest = 2132019523;

    @StringRes
    public static final int mall_order_suggest_neutral = 2132019524;

    @StringRes
    public static final int mall_product = 2132019525;

    @StringRes
    public static final int mall_purchase_terms = 2132019526;

    @StringRes
    public static final int mall_purchase_terms_tip = 2132019527;

    @StringRes
    public static final int mall_right_products = 2132019528;

    @StringRes
    public static final int mall_selected_free_count = 2132019529;

    @StringRes
    public static final int mall_subscribe_no_more_tip = 2132019530;
    public static final int material_clock_display_divider = 2132019535;
    public static final int material_clock_toggle_content_description = 2132019536;
    public static final int material_hour_selection = 2132019538;
    public static final int material_hour_suffix = 2132019539;
    public static final int material_minute_selection = 2132019540;
    public static final int material_minute_suffix = 2132019541;
    public static final int material_motion_easing_accelerated = 2132019542;
    public static final int material_motion_easing_decelerated = 2132019543;
    public static final int material_motion_easing_emphasized = 2132019544;
    public static final int material_motion_easing_linear = 2132019545;
    public static final int material_motion_easing_standard = 2132019546;
    public static final int material_slider_range_end = 2132019547;
    public static final int material_slider_range_start = 2132019548;
    public static final int material_timepicker_am = 2132019550;
    public static final int material_timepicker_clock_mode_description = 2132019551;
    public static final int material_timepicker_hour = 2132019552;
    public static final int material_timepicker_minute = 2132019553;
    public static final int material_timepicker_pm = 2132019554;
    public static final int material_timepicker_select_time = 2132019555;
    public static final int material_timepicker_text_input_mode_description = 2132019556;

    @StringRes
    public static final int measurable_vehicl_query = 2132019564;

    @StringRes
    public static final int member_not_credited = 2132019565;

    @StringRes
    public static final int message_clear_tip = 2132019568;

    @StringRes
    public static final int message_thanks = 2132019571;

    @StringRes
    public static final int metric = 2132019572;

    @StringRes
    public static final int mine_connect_time_tips = 2132019584;

    @StringRes
    public static final int mine_continue_feedback = 2132019585;

    @StringRes
    public static final int mine_device_connect_done = 2132019589;

    @StringRes
    public static final int mine_device_connect_retry = 2132019590;

    @StringRes
    public static final int mine_done = 2132019596;

    @StringRes
    public static final int mine_feedback = 2132019597;

    @StringRes
    public static final int mine_feedback_content = 2132019598;

    @StringRes
    public static final int mine_feedback_doing = 2132019599;

    @StringRes
    public static final int mine_feedback_title = 2132019600;

    @StringRes
    public static final int mine_feedback_type = 2132019601;

    @StringRes
    public static final int mine_file_add = 2132019602;

    @StringRes
    public static final int mine_input_title = 2132019603;

    @StringRes
    public static final int mine_my_feedback = 2132019604;

    @StringRes
    public static final int mine_question_describe = 2132019608;

    @StringRes
    public static final int mine_question_tips = 2132019609;

    @StringRes
    public static final int mine_resolved = 2132019610;

    @StringRes
    public static final int mine_submit = 2132019614;

    @StringRes
    public static final int model_name = 2132019694;

    @StringRes
    public static final int modify = 2132019697;

    @StringRes
    public static final int month_end = 2132019698;

    @StringRes
    public static final int more_advanced_function_tips = 2132019701;

    @StringRes
    public static final int more_advanced_function_title = 2132019702;

    @StringRes
    public static final int most_select = 2132019703;

    @StringRes
    public static final int motor_diag_software_expired_time = 2132019704;
    public static final int mtrl_badge_numberless_content_description = 2132019712;
    public static final int mtrl_chip_close_icon_content_description = 2132019724;
    public static final int mtrl_exceed_max_badge_number_content_description = 2132019725;
    public static final int mtrl_exceed_max_badge_number_suffix = 2132019726;
    public static final int mtrl_picker_a11y_next_month = 2132019727;
    public static final int mtrl_picker_a11y_prev_month = 2132019728;
    public static final int mtrl_picker_announce_current_selection = 2132019730;
    public static final int mtrl_picker_cancel = 2132019732;
    public static final int mtrl_picker_confirm = 2132019733;
    public static final int mtrl_picker_date_header_selected = 2132019734;
    public static final int mtrl_picker_date_header_title = 2132019735;
    public static final int mtrl_picker_date_header_unselected = 2132019736;
    public static final int mtrl_picker_day_of_week_column_header = 2132019737;
    public static final int mtrl_picker_invalid_format = 2132019739;
    public static final int mtrl_picker_invalid_format_example = 2132019740;
    public static final int mtrl_picker_invalid_format_use = 2132019741;
    public static final int mtrl_picker_invalid_range = 2132019742;
    public static final int mtrl_picker_navigate_to_year_description = 2132019744;
    public static final int mtrl_picker_out_of_range = 2132019745;
    public static final int mtrl_picker_range_header_only_end_selected = 2132019746;
    public static final int mtrl_picker_range_header_only_start_selected = 2132019747;
    public static final int mtrl_picker_range_header_selected = 2132019748;
    public static final int mtrl_picker_range_header_title = 2132019749;
    public static final int mtrl_picker_range_header_unselected = 2132019750;
    public static final int mtrl_picker_save = 2132019751;
    public static final int mtrl_picker_text_input_date_hint = 2132019753;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2132019754;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2132019755;
    public static final int mtrl_picker_text_input_day_abbr = 2132019756;
    public static final int mtrl_picker_text_input_month_abbr = 2132019757;
    public static final int mtrl_picker_text_input_year_abbr = 2132019758;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132019760;
    public static final int mtrl_picker_toggle_to_day_selection = 2132019761;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2132019762;
    public static final int mtrl_picker_toggle_to_year_selection = 2132019763;
    public static final int mtrl_timepicker_confirm = 2132019773;
    public static final int must_input = 2132019774;
    public static final int my_dorritro_wallet = 2132019777;

    @StringRes
    public static final int nastf_right = 2132019778;

    @StringRes
    public static final int nastf_unbound_tips = 2132019779;
    public static final int nav_app_bar_navigate_up_description = 2132019781;
    public static final int nav_app_bar_open_drawer_description = 2132019782;
    public static final int network_is_abnormal_check_the_network;

    @StringRes
    public static final int new_device_receive_tip = 2132019786;

    @StringRes
    public static final int new_version = 2132019787;

    @StringRes
    public static final int nissan_gateway_hint = 2132019790;

    @StringRes
    public static final int nissan_gateway_mall_product_desc = 2132019791;

    @StringRes
    public static final int nissan_gateway_mall_product_desc_neutral = 2132019792;

    @StringRes
    public static final int nissan_gateway_unlock = 2132019793;

    @StringRes
    public static final int noSoft_diag_msg = 2132019794;

    @StringRes
    public static final int noSoft_immo_msg = 2132019795;

    @StringRes
    public static final int noSoft_motor_msg = 2132019796;

    @StringRes
    public static final int no_account = 2132019797;

    @StringRes
    public static final int no_cars = 2132019798;

    @StringRes
    public static final int no_device_need_accept = 2132019800;

    @StringRes
    public static final int no_download_car_type = 2132019802;

    @StringRes
    public static final int no_longer_remind = 2132019803;

    @StringRes
    public static final int no_net = 2132019804;

    @StringRes
    public static final int no_pass = 2132019805;

    @StringRes
    public static final int no_url = 2132019808;

    @StringRes
    public static final int none_subscrib_tips = 2132019812;

    @StringRes
    public static final int none_subscrib_title = 2132019813;

    @StringRes
    public static final int not_prompt_again = 2132019816;

    @StringRes
    public static final int not_scanned = 2132019817;

    @StringRes
    public static final int notbedetermined_vehicle = 2132019818;

    @StringRes
    public static final int note = 2132019819;
    public static final int notice_engine_toast = 2132019820;

    @StringRes
    public static final int obfcm_right = 2132019827;

    @StringRes
    public static final int obtain_verification_code = 2132019828;

    @StringRes
    public static final int official_forum = 2132019831;

    @StringRes
    public static final int official_support = 2132019832;

    /**
     * ok (2132019839), app_ok (2132017354), lms_app_ok (2132019097) and xpopup_ok (2132021003) are
     * four different ids. Each resolves its own resource.
     */
    @StringRes
    public static final int ok = 2132019839;

    @StringRes
    public static final int one_year = 2132019842;

    @StringRes
    public static final int only_email = 2132019844;

    @StringRes
    public static final int open_album = 2132019845;

    @StringRes
    public static final int open_failed = 2132019847;

    @StringRes
    public static final int open_gps = 2132019848;

    @StringRes
    public static final int open_secondary_verification_exit_tips = 2132019849;

    @StringRes
    public static final int open_secondary_verification_first_step_tips = 2132019850;

    @StringRes
    public static final int open_secondary_verification_first_step_tips_new = 2132019851;

    @StringRes
    public static final int open_secondary_verification_save_tips = 2132019852;

    @StringRes
    public static final int open_secondary_verification_second_step_tips = 2132019853;

    @StringRes
    public static final int open_secondary_verification_second_step_title = 2132019854;

    @StringRes
    public static final int open_secondary_verification_success_tips = 2132019855;

    @StringRes
    public static final int open_secondary_verification_success_tips_new = 2132019856;

    @StringRes
    public static final int open_success = 2132019857;

    @StringRes
    public static final int order_No = 2132019860;

    @StringRes
    public static final int order_delete = 2132019861;

    @StringRes
    public static final int order_delete_tip = 2132019862;

    @StringRes
    public static final int order_detail = 2132019863;

    @StringRes
    public static final int order_discount = 2132019864;

    @StringRes
    public static final int order_list_view = 2132019865;

    @StringRes
    public static final int order_manage = 2132019866;

    @StringRes
    public static final int order_payment = 2132019867;

    @StringRes
    public static final int order_processing = 2132019868;

    @StringRes
    public static final int order_status_be_canceled = 2132019869;

    @StringRes
    public static final int order_status_be_paid = 2132019870;

    @StringRes
    public static final int order_status_be_shipped = 2132019871;

    @StringRes
    public static final int order_status_refunded = 2132019872;

    @StringRes
    public static final int order_status_tips = 2132019873;

    @StringRes
    public static final int order_validity_no_limit = 2132019875;

    @StringRes
    public static final int other_regions = 2132019878;

    @StringRes
    public static final int other_type_query = 2132019879;

    @StringRes
    public static final int out_of_memory = 2132019880;

    @StringRes
    public static final int out_of_memory_content = 2132019881;

    @StringRes
    public static final int package_download_failed = 2132019883;

    @StringRes
    public static final int package_installed = 2132019884;

    @StringRes
    public static final int package_installing = 2132019885;

    @StringRes
    public static final int package_upgrade = 2132019887;

    @StringRes
    public static final int pages_no = 2132019888;

    @StringRes
    public static final int part_softpackage_expire = 2132019889;

    @StringRes
    public static final int password_requirements = 2132019891;
    public static final int password_toggle_content_description = 2132019892;

    @StringRes
    public static final int paste = 2132019893;

    @StringRes
    public static final int paste_text = 2132019894;
    public static final int path_password_eye = 2132019895;
    public static final int path_password_eye_mask_strike_through = 2132019896;
    public static final int path_password_eye_mask_visible = 2132019897;
    public static final int path_password_strike_through = 2132019898;

    @StringRes
    public static final int pay_canceled = 2132019899;

    @StringRes
    public static final int pay_failured = 2132019900;

    @StringRes
    public static final int pay_result = 2132019901;

    @StringRes
    public static final int pay_success_exit_diagnose = 2132019902;

    @StringRes
    public static final int pay_successful = 2132019903;

    @StringRes
    public static final int payment_failed = 2132019905;

    @StringRes
    public static final int payment_in_progress = 2132019906;

    @StringRes
    public static final int payment_received = 2132019907;

    @StringRes
    public static final int payment_success = 2132019908;
    public static final int pdf_page_as_image = 2132019910;

    @StringRes
    public static final int per_testing_agreement_read_fail = 2132019912;

    @StringRes
    public static final int per_testing_agreement_read_fail_content = 2132019913;

    @StringRes
    public static final int per_testing_agreement_read_fail_one = 2132019914;

    @StringRes
    public static final int per_testing_agreement_read_fail_three = 2132019915;

    @StringRes
    public static final int per_testing_agreement_read_fail_two = 2132019916;

    @StringRes
    public static final int per_testing_read_fail = 2132019918;

    @StringRes
    public static final int per_testing_reading_agreement = 2132019919;

    @StringRes
    public static final int performance_testing_warning = 2132019933;

    @StringRes
    public static final int permission_status = 2132019942;

    /**
     * The person_ fields mirror the lms_person_ fields by name but not by id. For example,
     * person_change_password is 2132019943, while lms_person_change_password is 2132019312.
     */
    @StringRes
    public static final int person_change_password = 2132019943;

    @StringRes
    public static final int person_delete_user = 2132019944;

    @StringRes
    public static final int person_delete_user_success = 2132019945;

    @StringRes
    public static final int person_delete_user_tip = 2132019946;

    @StringRes
    public static final int person_email = 2132019947;

    @StringRes
    public static final int person_exit = 2132019948;

    @StringRes
    public static final int person_head = 2132019949;

    @StringRes
    public static final int person_headshot = 2132019950;

    @StringRes
    public static final int person_headshot_camera = 2132019951;

    @StringRes
    public static final int person_headshot_change = 2132019952;

    @StringRes
    public static final int person_headshot_no_camera = 2132019953;

    @StringRes
    public static final int person_headshot_no_power_camera = 2132019954;

    @StringRes
    public static final int person_headshot_phone = 2132019955;

    @StringRes
    public static final int person_info = 2132019956;

    @StringRes
    public static final int person_integral = 2132019957;

    @StringRes
    public static final int person_log_out = 2132019958;

    @StringRes
    public static final int person_name = 2132019959;

    @StringRes
    public static final int person_new_password = 2132019960;

    @StringRes
    public static final int person_new_password2 = 2132019961;

    @StringRes
    public static final int person_nickname = 2132019962;

    @StringRes
    public static final int person_old_password = 2132019963;

    @StringRes
    public static final int person_save = 2132019964;

    @StringRes
    public static final int person_update_success = 2132019965;

    @StringRes
    public static final int personal_Information_guidelines = 2132019966;

    @StringRes
    public static final int personal_center = 2132019967;

    @StringRes
    public static final int picture = 2132019969;

    @StringRes
    public static final int plase_enter_VIN_code = 2132019970;

    @StringRes
    public static final int ple_input_autoauth_email_hint = 2132019972;

    @StringRes
    public static final int ple_input_email_or_psd = 2132019973;

    @StringRes
    public static final int please_activate_VCI = 2132019974;

    @StringRes
    public static final int please_contact_human_service = 2132019976;

    @StringRes
    public static final int please_enter = 2132019977;

    @StringRes
    public static final int please_enter_account = 2132019978;

    @StringRes
    public static final int please_input_recipient_info = 2132019981;

    @StringRes
    public static final int please_input_dorritro_id = 2132019982;

    @StringRes
    public static final int please_input_dorritro_id_again = 2132019983;

    @StringRes
    public static final int please_input_verify_code = 2132019984;

    @StringRes
    public static final int please_input_vin = 2132019985;

    @StringRes
    public static final int please_question = 2132019987;

    @StringRes
    public static final int point_card_Insufficient_balance = 2132019988;

    @StringRes
    public static final int point_card_Insufficient_balance_spec = 2132019989;

    @StringRes
    public static final int point_card_activation_no_data = 2132019990;

    @StringRes
    public static final int point_card_activation_records = 2132019991;

    @StringRes
    public static final int point_card_balance = 2132019992;

    @StringRes
    public static final int point_card_clear_tips = 2132019993;

    @StringRes
    public static final int point_card_consum = 2132019994;

    @StringRes
    public static final int point_card_delete_active_records_tips = 2132019995;

    @StringRes
    public static final int point_card_delete_records_alert_tips = 2132019996;

    @StringRes
    public static final int point_card_gift_activating = 2132019997;

    @StringRes
    public static final int point_card_gift_activation_failure = 2132019998;

    @StringRes
    public static final int point_card_gift_activation_result = 2132019999;

    @StringRes
    public static final int point_card_gift_activation_spec = 2132020000;

    @StringRes
    public static final int point_card_gift_activation_success = 2132020001;

    @StringRes
    public static final int point_card_gift_card = 2132020002;

    @StringRes
    public static final int point_card_gift_card_activation = 2132020003;

    @StringRes
    public static final int point_card_gift_type_diag = 2132020004;

    @StringRes
    public static final int point_card_gift_type_recharge = 2132020005;

    @StringRes
    public static final int point_card_no_more_trading_records = 2132020006;

    @StringRes
    public static final int point_card_no_records = 2132020007;

    @StringRes
    public static final int point_card_payment = 2132020008;

    @StringRes
    public static final int point_card_payment_agreement = 2132020009;

    @StringRes
    public static final int point_card_payment_agreement_no_symbol = 2132020010;

    @StringRes
    public static final int point_card_pwd_placeholder = 2132020011;

    @StringRes
    public static final int point_card_recent_records = 2132020012;

    @StringRes
    public static final int point_card_recent_records_10 = 2132020013;

    @StringRes
    public static final int point_card_recharge = 2132020014;

    @StringRes
    public static final int point_card_recharge_immediately = 2132020015;

    @StringRes
    public static final int point_card_recharge_no_stock = 2132020016;

    @StringRes
    public static final int point_card_recharge_no_stock_toast = 2132020017;

    @StringRes
    public static final int point_card_recharge_result_title = 2132020018;

    @StringRes
    public static final int point_card_recharge_spec_conten = 2132020019;

    @StringRes
    public static final int point_card_recharge_spec_conten_neutral = 2132020020;

    @StringRes
    public static final int point_card_recharge_spec_title = 2132020021;

    @StringRes
    public static final int point_card_select_recharge_amount = 2132020022;

    @StringRes
    public static final int point_card_serier_no = 2132020023;

    @StringRes
    public static final int point_card_serier_no_placeholder = 2132020024;

    @StringRes
    public static final int point_card_t_coin = 2132020025;

    @StringRes
    public static final int point_card_t_coin_recharge = 2132020026;

    @StringRes
    public static final int point_card_trading = 2132020027;

    @StringRes
    public static final int point_card_trading_history = 2132020028;

    @StringRes
    public static final int points_will_expire_soon = 2132020029;

    @StringRes
    public static final int privacy_agreement = 2132020033;

    @StringRes
    public static final int privacy_agreement_content = 2132020034;

    @StringRes
    public static final int privacy_agreement_content_again = 2132020035;

    @StringRes
    public static final int privacy_agreement_tips = 2132020036;

    @StringRes
    public static final int privacy_agreement_tips_again = 2132020037;

    @StringRes
    public static final int privacy_agreement_tips_new = 2132020038;

    @StringRes
    public static final int privacy_agreement_tips_new1 = 2132020039;

    @StringRes
    public static final int privacy_cancel = 2132020040;

    @StringRes
    public static final int privacy_confirm = 2132020041;

    @StringRes
    public static final int privacy_policy = 2132020042;

    @StringRes
    public static final int privacy_statement = 2132020043;

    @StringRes
    public static final int process_of_activation = 2132020045;

    @StringRes
    public static final int product_amount = 2132020046;

    @StringRes
    public static final int product_buy = 2132020047;

    @StringRes
    public static final int product_number = 2132020049;

    @StringRes
    public static final int product_returned = 2132020050;

    @StringRes
    public static final int product_subscription = 2132020051;

    @StringRes
    public static final int progress_state = 2132020052;

    @StringRes
    public static final int prompt_success = 2132020054;

    @StringRes
    public static final int put_away = 2132020058;

    @StringRes
    public static final int qr_code = 2132020063;

    @StringRes
    public static final int read_firmware_info_failed = 2132020067;

    @StringRes
    public static final int real_time_day = 2132020070;

    @StringRes
    public static final int receive_device_success = 2132020072;

    @StringRes
    public static final int record_no_data = 2132020074;

    @StringRes
    public static final int refunded_time = 2132020076;

    @StringRes
    public static final int region = 2132020077;

    @StringRes
    public static final int region_all = 2132020078;

    @StringRes
    public static final int region_common = 2132020083;

    @StringRes
    public static final int region_europe = 2132020084;

    @StringRes
    public static final int region_north_american = 2132020085;

    @StringRes
    public static final int register_privacy_and_agreement = 2132020086;

    @StringRes
    public static final int reject_device = 2132020087;

    @StringRes
    public static final int reject_device_content = 2132020088;

    @StringRes
    public static final int reject_device_success = 2132020089;

    @StringRes
    public static final int remind = 2132020090;

    @StringRes
    public static final int renault_gateway_hint = 2132020094;

    @StringRes
    public static final int renault_gateway_hint_new_nissan = 2132020095;

    @StringRes
    public static final int renault_gateway_unlock = 2132020097;

    @StringRes
    public static final int renewal = 2132020098;

    @StringRes
    public static final int replay = 2132020100;

    @StringRes
    public static final int report_car_info = 2132020111;

    @StringRes
    public static final int report_car_model = 2132020112;

    @StringRes
    public static final int report_create_report = 2132020113;

    @StringRes
    public static final int report_data_stream_name = 2132020118;

    @StringRes
    public static final int report_data_stream_number = 2132020119;

    @StringRes
    public static final int report_data_stream_reference = 2132020120;

    @StringRes
    public static final int report_delete = 2132020121;

    @StringRes
    public static final int report_diagnosis_path = 2132020122;

    @StringRes
    public static final int report_diagnosis_time = 2132020123;

    @StringRes
    public static final int report_disclaimer_content = 2132020124;

    @StringRes
    public static final int report_disclaimer_content_one = 2132020125;

    @StringRes
    public static final int report_disclaimer_content_two = 2132020126;

    @StringRes
    public static final int report_generalize = 2132020131;

    @StringRes
    public static final int report_head_address = 2132020134;

    @StringRes
    public static final int report_head_create_date = 2132020135;

    @StringRes
    public static final int report_head_number = 2132020136;

    @StringRes
    public static final int report_head_phone_number = 2132020137;

    @StringRes
    public static final int report_head_store = 2132020138;

    @StringRes
    public static final int report_is_created = 2132020139;

    @StringRes
    public static final int report_mileage = 2132020141;

    @StringRes
    public static final int report_name = 2132020144;

    @StringRes
    public static final int report_overview_content = 2132020145;

    @StringRes
    public static final int report_select_all = 2132020147;

    @StringRes
    public static final int report_system_status = 2132020151;

    @StringRes
    public static final int report_system_type_after = 2132020152;

    @StringRes
    public static final int report_system_type_before = 2132020153;

    @StringRes
    public static final int report_system_type_ing = 2132020154;

    @StringRes
    public static final int report_trouble_code_status_curr = 2132020155;

    @StringRes
    public static final int report_trouble_code_status_his = 2132020156;

    @StringRes
    public static final int report_trouble_code_status_pending = 2132020157;

    @StringRes
    public static final int report_trouble_code_status_temporary = 2132020160;

    @StringRes
    public static final int request_fail = 2132020164;

    @StringRes
    public static final int request_gps_permission = 2132020165;

    @StringRes
    public static final int request_report_name = 2132020166;

    @StringRes
    public static final int request_vin_and_mileage = 2132020167;

    @StringRes
    public static final int resend = 2132020168;

    @StringRes
    public static final int restore_rights_and_interests = 2132020172;

    @StringRes
    public static final int restore_rights_and_interests_tips = 2132020173;

    @StringRes
    public static final int restoring_rights_and_interests = 2132020174;

    @StringRes
    public static final int result_nonsupport = 2132020176;

    @StringRes
    public static final int result_support = 2132020177;

    @StringRes
    public static final int revoke_authorization_1 = 2132020178;

    @StringRes
    public static final int revoke_authorization_tips1 = 2132020179;

    @StringRes
    public static final int revoke_authorization_tips2 = 2132020180;

    @StringRes
    public static final int revoke_authorization_tips2_neutral = 2132020181;

    @StringRes
    public static final int revoke_authorization_tips2_new = 2132020182;

    @StringRes
    public static final int revoke_authorization_tips3 = 2132020183;

    @StringRes
    public static final int revoke_authorization_tips4 = 2132020184;

    @StringRes
    public static final int revoke_authorization_tips4_neutral = 2132020185;

    @StringRes
    public static final int revoke_authorization_tips5 = 2132020186;

    @StringRes
    public static final int revoke_authorization_tips5_neutral = 2132020187;

    @StringRes
    public static final int revoke_authorization_tips6 = 2132020188;

    @StringRes
    public static final int revoke_confirm = 2132020189;

    @StringRes
    public static final int revoke_faild = 2132020190;

    @StringRes
    public static final int revoke_privacy_authorization = 2132020191;

    @StringRes
    public static final int rewards_being_issued = 2132020192;

    @StringRes
    public static final int rewards_issued = 2132020193;

    @StringRes
    public static final int rights_and_interests_empty = 2132020197;

    @StringRes
    public static final int rights_and_interests_querying = 2132020198;

    @StringRes
    public static final int route = 2132020200;

    @StringRes
    public static final int save_backup_code_tips = 2132020202;

    @StringRes
    public static final int save_backup_code_title = 2132020203;

    @StringRes
    public static final int save_backup_code_warn = 2132020204;

    @StringRes
    public static final int save_download_files = 2132020205;

    @StringRes
    public static final int save_report_success = 2132020207;

    @StringRes
    public static final int save_reporting = 2132020208;

    @StringRes
    public static final int scan_qr = 2132020211;

    @StringRes
    public static final int scan_qr_code_to_share = 2132020212;

    @StringRes
    public static final int scan_text = 2132020213;

    @StringRes
    public static final int scan_vin_title = 2132020217;

    @StringRes
    public static final int sd_card = 2132020231;

    @StringRes
    public static final int search_back = 2132020232;

    @StringRes
    public static final int search_learn_more = 2132020234;

    @StringRes
    public static final int search_menu_title = 2132020235;

    @StringRes
    public static final int secondary_authentication_account_diff = 2132020241;

    @StringRes
    public static final int secondary_verification = 2132020242;

    @StringRes
    public static final int secondary_verification_help_tips1 = 2132020243;

    @StringRes
    public static final int secondary_verification_help_tips1_new = 2132020244;

    @StringRes
    public static final int secondary_verification_help_tips1_new2 = 2132020245;

    @StringRes
    public static final int secondary_verification_help_tips2 = 2132020246;

    @StringRes
    public static final int secondary_verification_help_tips2_new = 2132020247;

    @StringRes
    public static final int secondary_verification_help_tips3 = 2132020248;

    @StringRes
    public static final int secondary_verification_help_tips3_new = 2132020249;

    @StringRes
    public static final int secondary_verification_help_tips4 = 2132020250;

    @StringRes
    public static final int secondary_verification_tips_1 = 2132020251;

    @StringRes
    public static final int secondary_verification_tips_2 = 2132020252;

    @StringRes
    public static final int secondary_verification_tips_2_new = 2132020253;

    @StringRes
    public static final int secondary_verification_tips_3 = 2132020254;

    @StringRes
    public static final int secondary_verification_tips_3_new = 2132020255;

    @StringRes
    public static final int secondary_verification_tips_4 = 2132020256;

    @StringRes
    public static final int secondary_verification_tips_4_new = 2132020257;

    @StringRes
    public static final int secondary_verification_tips_4_new2 = 2132020258;

    @StringRes
    public static final int secondary_verification_tips_5 = 2132020259;

    @StringRes
    public static final int secondary_verification_tips_5_new = 2132020260;

    @StringRes
    public static final int secondary_verification_title_1 = 2132020261;

    @StringRes
    public static final int secondary_verification_title_2 = 2132020262;

    @StringRes
    public static final int secondary_verification_title_3 = 2132020263;

    @StringRes
    public static final int select_a_cause_for_diagnosis = 2132020264;

    @StringRes
    public static final int select_at_least_one = 2132020265;

    @StringRes
    public static final int select_vehicle = 2132020272;

    @StringRes
    public static final int selector_all_image = 2132020273;

    @StringRes
    public static final int selector_cancel = 2132020274;

    @StringRes
    public static final int selector_confirm = 2132020275;

    @StringRes
    public static final int selector_hint = 2132020276;

    @StringRes
    public static final int selector_image = 2132020277;

    @StringRes
    public static final int selector_image_num = 2132020278;

    @StringRes
    public static final int selector_permissions_hint = 2132020279;

    @StringRes
    public static final int selector_preview = 2132020280;

    @StringRes
    public static final int selector_select = 2132020281;

    @StringRes
    public static final int selector_this_month = 2132020282;

    @StringRes
    public static final int selector_this_today = 2132020283;

    @StringRes
    public static final int selector_this_week = 2132020284;

    @StringRes
    public static final int send = 2132020285;

    @StringRes
    public static final int send_email_tip = 2132020286;

    @StringRes
    public static final int send_success = 2132020288;

    @StringRes
    public static final int serialnumber = 2132020289;

    @StringRes
    public static final int server_custom = 2132020291;

    @StringRes
    public static final int server_development = 2132020292;

    @StringRes
    public static final int server_error = 2132020293;

    @StringRes
    public static final int server_other = 2132020294;

    @StringRes
    public static final int server_product = 2132020295;

    @StringRes
    public static final int server_test = 2132020296;

    @StringRes
    public static final int server_time_exception_content = 2132020297;

    @StringRes
    public static final int server_time_exception_title = 2132020298;

    @StringRes
    public static final int service_error_code_tips = 2132020300;

    @StringRes
    public static final int set_change_name = 2132020301;

    @StringRes
    public static final int seting_download_firmware = 2132020305;

    @StringRes
    public static final int seting_prompt_Update = 2132020306;

    @StringRes
    public static final int seting_update_content = 2132020307;

    @StringRes
    public static final int seting_update_titel = 2132020308;

    @StringRes
    public static final int setting_firmware_update_updating_error = 2132020317;

    @StringRes
    public static final int setting_firmware_update_version = 2132020319;
    /**
     * A literal, so 2132020321 is inlined into callers. lms_setting_http_error is a blank final
     * assigned in the static block, so only that one is looked up at run time.
     */
    public static final int setting_http_error = 2132020321;

    @StringRes
    public static final int setting_notice = 2132020322;

    @StringRes
    public static final int setting_person = 2132020323;

    @StringRes
    public static final int shoppingMall_changeAccountTips = 2132020324;

    /**
     * sign_confirm_password (2132020327) and lms_sign_confirm_password (2132019377) are separate
     * ids, as are the other sign_ and lms_sign_ pairs.
     */
    @StringRes
    public static final int sign_confirm_password = 2132020327;

    @StringRes
    public static final int sign_email = 2132020328;

    @StringRes
    public static final int sign_enter_email = 2132020329;

    @StringRes
    public static final int sign_get_code = 2132020330;

    @StringRes
    public static final int sign_no_get_code = 2132020331;

    @StringRes
    public static final int sign_read = 2132020332;

    @StringRes
    public static final int single_month = 2132020333;

    @StringRes
    public static final int single_purchase = 2132020334;

    @StringRes
    public static final int single_quarter = 2132020335;

    @StringRes
    public static final int soft_list_no_data_suggest = 2132020485;

    @StringRes
    public static final int softpackage_expire = 2132020487;

    @StringRes
    public static final int software_batch_download_tips = 2132020488;

    @StringRes
    public static final int software_clear = 2132020489;

    @StringRes
    public static final int software_description = 2132020490;

    @StringRes
    public static final int software_detail = 2132020491;

    @StringRes
    public static final int software_expire_explain = 2132020492;

    @StringRes
    public static final int software_introduce = 2132020495;

    @StringRes
    public static final int software_is_out_of_date = 2132020496;

    @StringRes
    public static final int software_name = 2132020501;

    @StringRes
    public static final int software_name_cannot_be_empty = 2132020502;

    @StringRes
    public static final int software_period_of_validity = 2132020503;

    @StringRes
    public static final int software_type = 2132020504;

    @StringRes
    public static final int software_type_adas = 2132020505;

    @StringRes
    public static final int software_type_cannot_be_empty = 2132020506;

    @StringRes
    public static final int software_type_car_IMMO = 2132020507;

    @StringRes
    public static final int software_type_car_diagnosis = 2132020508;

    @StringRes
    public static final int software_type_heavy_truck_diagnosis = 2132020509;

    @StringRes
    public static final int software_type_moto_diagnosis = 2132020510;

    @StringRes
    public static final int software_type_new_energy_diagnosis = 2132020511;

    @StringRes
    public static final int special_function_bms_description = 2132020516;

    @StringRes
    public static final int special_function_dpf_description = 2132020517;

    @StringRes
    public static final int special_function_epb_description = 2132020518;

    @StringRes
    public static final int special_function_oil_description = 2132020519;

    @StringRes
    public static final int special_function_throttle_description = 2132020520;

    @StringRes
    public static final int special_function_tpms_description = 2132020521;

    @StringRes
    public static final int specification_of_goods = 2132020522;

    @StringRes
    public static final int srl_component_falsify = 2132020525;

    @StringRes
    public static final int srl_content_empty = 2132020526;

    @StringRes
    public static final int srl_footer_failed = 2132020527;

    @StringRes
    public static final int srl_footer_finish = 2132020528;

    @StringRes
    public static final int srl_footer_loading = 2132020529;

    @StringRes
    public static final int srl_footer_nothing = 2132020530;

    @StringRes
    public static final int srl_footer_pulling = 2132020531;

    @StringRes
    public static final int srl_footer_refreshing = 2132020532;

    @StringRes
    public static final int srl_footer_release = 2132020533;

    @StringRes
    public static final int srl_header_failed = 2132020534;

    @StringRes
    public static final int srl_header_finish = 2132020535;

    @StringRes
    public static final int srl_header_loading = 2132020536;

    @StringRes
    public static final int srl_header_pulling = 2132020537;

    @StringRes
    public static final int srl_header_refreshing = 2132020538;

    @StringRes
    public static final int srl_header_release = 2132020539;

    @StringRes
    public static final int srl_header_secondary = 2132020540;

    @StringRes
    public static final int srl_header_update = 2132020541;

    @StringRes
    public static final int ssl_authentication_fails = 2132020542;
    public static final int status_bar_notification_info_overflow = 2132020545;

    @StringRes
    public static final int step_completed = 2132020546;

    @StringRes
    public static final int still = 2132020547;

    @StringRes
    public static final int store_free_soft_tips = 2132020550;

    @StringRes
    public static final int store_information = 2132020551;

    @StringRes
    public static final int sub_package = 2132020553;

    @StringRes
    public static final int sub_packages = 2132020554;

    @StringRes
    public static final int subfunction = 2132020555;

    @StringRes
    public static final int subscribe_faild_content = 2132020556;

    @StringRes
    public static final int subscribe_month = 2132020557;

    @StringRes
    public static final int subscribe_quarter = 2132020558;

    @StringRes
    public static final int subscribe_terms = 2132020559;

    @StringRes
    public static final int subscribe_to = 2132020560;

    @StringRes
    public static final int subscribe_year = 2132020561;

    @StringRes
    public static final int subscription_manage = 2132020562;

    @StringRes
    public static final int support_email = 2132020564;

    @StringRes
    public static final int support_xy_scaling = 2132020565;

    @StringRes
    public static final int system_and_trouble_code_none = 2132020571;

    @StringRes
    public static final int system_continue_scan = 2132020572;

    @StringRes
    public static final int system_readdtcing = 2132020576;

    @StringRes
    public static final int system_reports = 2132020577;

    @StringRes
    public static final int t_darts = 2132020583;

    @StringRes
    public static final int t_darts_connect_tips = 2132020585;

    @StringRes
    public static final int tab_feedback_completed = 2132020588;

    @StringRes
    public static final int tab_mall = 2132020594;

    @StringRes
    public static final int tab_me_model_management = 2132020597;

    @StringRes
    public static final int tab_me_user_manual = 2132020600;

    @StringRes
    public static final int tab_msg_activities = 2132020602;

    @StringRes
    public static final int tab_msg_activities_desc = 2132020603;

    @StringRes
    public static final int tab_msg_no_data = 2132020606;

    @StringRes
    public static final int tab_msg_system = 2132020608;

    @StringRes
    public static final int tab_msg_system_desc = 2132020609;

    @StringRes
    public static final int tab_text_5 = 2132020610;

    @StringRes
    public static final int tab_text_6 = 2132020611;

    @StringRes
    public static final int table_of_measurable_models = 2132020614;

    @StringRes
    public static final int td_wallet_tip_read_agreement = 2132020619;

    @StringRes
    public static final int tech_support = 2132020620;

    @StringRes
    public static final int test_light_program = 2132020623;

    @StringRes
    public static final int test_results_delete_success = 2132020624;

    @StringRes
    public static final int text_generating_pdf = 2132020625;

    @StringRes
    public static final int text_next = 2132020626;

    @StringRes
    public static final int text_next_page = 2132020627;

    @StringRes
    public static final int text_pdf_preview_not_support = 2132020628;

    @StringRes
    public static final int text_previous_page = 2132020629;

    @StringRes
    public static final int thankyou_for_review = 2132020630;

    @StringRes
    public static final int thankyou_for_using = 2132020631;

    @StringRes
    public static final int the_boot_model = 2132020632;

    @StringRes
    public static final int the_event_is_over = 2132020634;

    @StringRes
    public static final int the_model_does_not_exist = 2132020635;

    @StringRes
    public static final int the_model_file_is_incorrect = 2132020636;

    @StringRes
    public static final int third_account_unlock = 2132020640;

    @StringRes
    public static final int third_party_components = 2132020641;

    @StringRes
    public static final int this_model_has_no_current_language = 2132020644;

    @StringRes
    public static final int timeout_reminder = 2132020650;

    @StringRes
    public static final int tip_agree_terms = 2132020651;

    @StringRes
    public static final int tip_delete_user = 2132020654;

    @StringRes
    public static final int tip_delete_user_new = 2132020655;

    @StringRes
    public static final int tip_drag_refresh = 2132020656;

    @StringRes
    public static final int tip_enter_code = 2132020657;

    @StringRes
    public static final int tip_enter_password = 2132020658;

    @StringRes
    public static final int tip_input_email_or_psd_empty = 2132020659;

    @StringRes
    public static final int tip_loading = 2132020660;

    @StringRes
    public static final int tip_loading_more = 2132020661;

    @StringRes
    public static final int tip_login_successful = 2132020662;

    @StringRes
    public static final int tip_loosen_load = 2132020663;

    @StringRes
    public static final int tip_no_email = 2132020664;

    @StringRes
    public static final int tip_no_email_neutral = 2132020665;

    @StringRes
    public static final int tip_no_more_content = 2132020666;

    @StringRes
    public static final int tip_no_more_data = 2132020667;

    @StringRes
    public static final int tip_password_changed_successfully = 2132020668;

    @StringRes
    public static final int tip_password_inconsistency = 2132020669;

    @StringRes
    public static final int tip_please_complete_options = 2132020670;

    @StringRes
    public static final int tip_registered_successfully = 2132020671;

    @StringRes
    public static final int tip_save_success = 2132020672;

    @StringRes
    public static final int tips_no_data = 2132020680;

    @StringRes
    public static final int tips_no_device = 2132020681;

    @StringRes
    public static final int tips_not_wifi = 2132020682;

    @StringRes
    public static final int tips_not_wifi_cancel = 2132020683;

    @StringRes
    public static final int tips_not_wifi_confirm = 2132020684;

    @StringRes
    public static final int tips_vci_inconsistent = 2132020685;

    @StringRes
    public static final int title_cannot_be_empty = 2132020688;

    @StringRes
    public static final int to = 2132020693;

    @StringRes
    public static final int to_connect = 2132020694;

    @StringRes
    public static final int to_turn_on = 2132020696;

    @StringRes
    public static final int toast_no_unread_msg = 2132020697;

    @StringRes
    public static final int toast_vehicle_is_unzip = 2132020700;

    /**
     * In this stretch the ids, not the names, set the order. dorritro_account (2132020701) sits
     * between toast_vehicle_is_unzip (2132020700) and torch_close (2132020709), so re-sorting the
     * fields by name would break the rising id order.
     */
    @StringRes
    public static final int dorritro_account = 2132020701;

    @StringRes
    public static final int dorritro_id_desc_answer_1 = 2132020703;

    @StringRes
    public static final int dorritro_id_desc_answer_2 = 2132020704;

    @StringRes
    public static final int dorritro_id_desc_question_1 = 2132020705;

    @StringRes
    public static final int dorritro_id_desc_question_2 = 2132020706;

    @StringRes
    public static final int dorritro_id_no_empty = 2132020707;

    @StringRes
    public static final int torch_close = 2132020709;

    @StringRes
    public static final int torch_open = 2132020710;

    @StringRes
    public static final int transfer_device_abnormal = 2132020717;

    @StringRes
    public static final int transfer_device_abnormal_tip1 = 2132020718;

    @StringRes
    public static final int transfer_device_desc = 2132020719;

    @StringRes
    public static final int transfer_device_desc_1 = 2132020720;

    @StringRes
    public static final int transfer_device_desc_2 = 2132020721;

    @StringRes
    public static final int transfer_device_desc_3 = 2132020722;

    @StringRes
    public static final int transfer_device_desc_4 = 2132020723;

    @StringRes
    public static final int transfer_device_faild = 2132020724;

    @StringRes
    public static final int transfer_device_faild_tip1 = 2132020725;

    @StringRes
    public static final int transfer_device_list = 2132020726;

    @StringRes
    public static final int transfer_device_note_1 = 2132020727;

    @StringRes
    public static final int transfer_device_note_2 = 2132020728;

    @StringRes
    public static final int transfer_device_subcribe = 2132020729;

    @StringRes
    public static final int transfer_device_subcribe_tip1 = 2132020730;

    @StringRes
    public static final int transfer_device_success = 2132020731;

    @StringRes
    public static final int transfer_device_success_tip1 = 2132020733;

    @StringRes
    public static final int transfer_device_success_tip2 = 2132020734;

    @StringRes
    public static final int transfer_vci = 2132020735;

    @StringRes
    public static final int translate_error = 2132020736;

    @StringRes
    public static final int transmission = 2132020737;

    @StringRes
    public static final int trouble_code_count = 2132020739;

    @StringRes
    public static final int trouble_code_desc = 2132020740;

    @StringRes
    public static final int trouble_code_desc_first = 2132020741;

    @StringRes
    public static final int trouble_code_desc_fourth = 2132020742;

    @StringRes
    public static final int trouble_code_desc_second = 2132020743;

    @StringRes
    public static final int trouble_code_desc_third = 2132020744;

    @StringRes
    public static final int trouble_code_maintenance_data = 2132020745;

    @StringRes
    public static final int trouble_code_select_confirm = 2132020746;

    @StringRes
    public static final int trouble_code_select_continue = 2132020747;

    @StringRes
    public static final int trouble_desc = 2132020748;

    @StringRes
    public static final int tsb_notice_brand = 2132020750;

    @StringRes
    public static final int tsb_notice_brand_toast = 2132020751;

    @StringRes
    public static final int tsb_notice_modle = 2132020752;

    @StringRes
    public static final int tsb_notice_modle_toast = 2132020753;

    @StringRes
    public static final int tsb_notice_subsystem = 2132020754;

    @StringRes
    public static final int tsb_notice_system = 2132020755;

    @StringRes
    public static final int tsb_notice_system_toast = 2132020756;

    @StringRes
    public static final int tsb_notice_year = 2132020757;

    @StringRes
    public static final int tsb_notice_year_toast = 2132020758;

    @StringRes
    public static final int tsbtechnicallist_title = 2132020759;

    @StringRes
    public static final int tv_subscribe_tips = 2132020761;

    @StringRes
    public static final int ucrop_crop = 2132020763;
    public static final int ucrop_error_input_data_is_absent = 2132020764;

    @StringRes
    public static final int ucrop_label_edit_photo = 2132020765;

    @StringRes
    public static final int ucrop_label_original = 2132020766;

    @StringRes
    public static final int ucrop_menu_crop = 2132020767;
    public static final int ucrop_mutate_exception_hint = 2132020768;

    @StringRes
    public static final int ucrop_rotate = 2132020769;

    @StringRes
    public static final int ucrop_scale = 2132020770;

    /**
     * ui_confirm_password (2132020771) and lms_ui_confirm_password (2132019407) are distinct. The
     * other ui_ fields and their lms_ui_ twins likewise have separate ids.
     */
    @StringRes
    public static final int ui_confirm_password = 2132020771;

    @StringRes
    public static final int ui_modify_nickname = 2132020772;

    @StringRes
    public static final int ui_new_password = 2132020773;

    @StringRes
    public static final int ui_old_password = 2132020774;

    @StringRes
    public static final int ui_please_input_your_name = 2132020775;

    @StringRes
    public static final int ui_same_as_old_noes = 2132020776;

    @StringRes
    public static final int unable_to_obtain_verification_code = 2132020778;

    @StringRes
    public static final int under_release = 2132020782;

    @StringRes
    public static final int unlimited = 2132020788;

    @StringRes
    public static final int unlock_count_remain = 2132020789;

    @StringRes
    public static final int unlock_rights_need_buy = 2132020791;

    @StringRes
    public static final int updata_new_version_update = 2132020794;

    @StringRes
    public static final int updata_to_update = 2132020795;

    @StringRes
    public static final int update_account = 2132020796;

    @StringRes
    public static final int update_doing_tips = 2132020797;

    @StringRes
    public static final int update_equity_account_tips = 2132020798;

    @StringRes
    public static final int update_now = 2132020799;

    @StringRes
    public static final int update_rerequest = 2132020800;

    @StringRes
    public static final int update_successfully = 2132020802;

    @StringRes
    public static final int updated_version = 2132020803;

    @StringRes
    public static final int updating = 2132020804;

    @StringRes
    public static final int upgrade_detail = 2132020806;

    @StringRes
    public static final int upgrade_detail_version = 2132020807;

    @StringRes
    public static final int upgrade_more = 2132020808;

    @StringRes
    public static final int url_change_tips = 2132020813;

    @StringRes
    public static final int url_custom_tips = 2132020814;

    @StringRes
    public static final int url_error_tips = 2132020815;

    @StringRes
    public static final int user_account_register = 2132020816;

    @StringRes
    public static final int user_already_exists = 2132020818;

    @StringRes
    public static final int user_already_exists_tips = 2132020819;

    @StringRes
    public static final int user_already_exists_tips1 = 2132020820;

    @StringRes
    public static final int user_already_exists_tips2 = 2132020821;

    @StringRes
    public static final int user_device_next = 2132020823;

    @StringRes
    public static final int user_diagnosis_unit = 2132020824;

    @StringRes
    public static final int user_feedback_customer_service_title = 2132020825;

    @StringRes
    public static final int user_feedback_finished = 2132020826;

    @StringRes
    public static final int user_feedback_number = 2132020827;

    @StringRes
    public static final int user_feedback_replied = 2132020828;

    @StringRes
    public static final int user_feedback_success = 2132020829;

    @StringRes
    public static final int user_feedback_success_tips = 2132020830;

    @StringRes
    public static final int user_feedback_unanswered = 2132020831;

    @StringRes
    public static final int user_feedback_user_title = 2132020832;

    @StringRes
    public static final int user_immediate_open = 2132020833;

    @StringRes
    public static final int user_info_supplement = 2132020834;

    @StringRes
    public static final int user_info_supplement_tips = 2132020835;

    @StringRes
    public static final int user_input_ver_code = 2132020836;

    @StringRes
    public static final int user_jump = 2132020837;

    @StringRes
    public static final int user_login_forgotten = 2132020838;

    @StringRes
    public static final int user_no_replied_tips = 2132020839;

    @StringRes
    public static final int user_services_agreement = 2132020840;

    @StringRes
    public static final int validity = 2132020842;

    @StringRes
    public static final int validity_period = 2132020843;

    @StringRes
    public static final int vci_active = 2132020844;

    @StringRes
    public static final int vci_boot_show_dialog = 2132020849;

    @StringRes
    public static final int vci_locked = 2132020856;

    @StringRes
    public static final int vci_locked_tips = 2132020857;

    @StringRes
    public static final int vci_manager = 2132020858;

    @StringRes
    public static final int vci_or_tdarts_no_data = 2132020859;

    @StringRes
    public static final int vci_sn_no_agree = 2132020863;

    @StringRes
    public static final int vci_status = 2132020864;

    @StringRes
    public static final int vehicle = 2132020868;

    @StringRes
    public static final int vehicle_download_failure_tips = 2132020871;

    @StringRes
    public static final int vehicle_free_forever = 2132020873;

    @StringRes
    public static final int vehicle_function = 2132020874;

    /**
     * Index names follow text order. vehicle_inquiry_function_index_10 through _47 take 2132020877
     * to 2132020914, and _6 through _9 come after them, so index n does not map to a fixed offset
     * from a base id.
     */
    @StringRes
    public static final int vehicle_inquiry_function_index_10 = 2132020877;

    @StringRes
    public static final int vehicle_inquiry_function_index_11 = 2132020878;

    @StringRes
    public static final int vehicle_inquiry_function_index_12 = 2132020879;

    @StringRes
    public static final int vehicle_inquiry_function_index_13 = 2132020880;

    @StringRes
    public static final int vehicle_inquiry_function_index_14 = 2132020881;

    @StringRes
    public static final int vehicle_inquiry_function_index_15 = 2132020882;

    @StringRes
    public static final int vehicle_inquiry_function_index_16 = 2132020883;

    @StringRes
    public static final int vehicle_inquiry_function_index_17 = 2132020884;

    @StringRes
    public static final int vehicle_inquiry_function_index_18 = 2132020885;

    @StringRes
    public static final int vehicle_inquiry_function_index_19 = 2132020886;

    @StringRes
    public static final int vehicle_inquiry_function_index_20 = 2132020887;

    @StringRes
    public static final int vehicle_inquiry_function_index_21 = 2132020888;

    @StringRes
    public static final int vehicle_inquiry_function_index_22 = 2132020889;

    @StringRes
    public static final int vehicle_inquiry_function_index_23 = 2132020890;

    @StringRes
    public static final int vehicle_inquiry_function_index_24 = 2132020891;

    @StringRes
    public static final int vehicle_inquiry_function_index_25 = 2132020892;

    @StringRes
    public static final int vehicle_inquiry_function_index_26 = 2132020893;

    @StringRes
    public static final int vehicle_inquiry_function_index_27 = 2132020894;

    @StringRes
    public static final int vehicle_inquiry_function_index_28 = 2132020895;

    @StringRes
    public static final int vehicle_inquiry_function_index_29 = 2132020896;

    @StringRes
    public static final int vehicle_inquiry_function_index_30 = 2132020897;

    @StringRes
    public static final int vehicle_inquiry_function_index_31 = 2132020898;

    @StringRes
    public static final int vehicle_inquiry_function_index_32 = 2132020899;

    @StringRes
    public static final int vehicle_inquiry_function_index_33 = 2132020900;

    @StringRes
    public static final int vehicle_inquiry_function_index_34 = 2132020901;

    @StringRes
    public static final int vehicle_inquiry_function_index_35 = 2132020902;

    @StringRes
    public static final int vehicle_inquiry_function_index_36 = 2132020903;

    @StringRes
    public static final int vehicle_inquiry_function_index_37 = 2132020904;

    @StringRes
    public static final int vehicle_inquiry_function_index_38 = 2132020905;

    @StringRes
    public static final int vehicle_inquiry_function_index_39 = 2132020906;

    @StringRes
    public static final int vehicle_inquiry_function_index_40 = 2132020907;

    @StringRes
    public static final int vehicle_inquiry_function_index_41 = 2132020908;

    @StringRes
    public static final int vehicle_inquiry_function_index_42 = 2132020909;

    @StringRes
    public static final int vehicle_inquiry_function_index_43 = 2132020910;

    @StringRes
    public static final int vehicle_inquiry_function_index_44 = 2132020911;

    @StringRes
    public static final int vehicle_inquiry_function_index_45 = 2132020912;

    @StringRes
    public static final int vehicle_inquiry_function_index_46 = 2132020913;

    @StringRes
    public static final int vehicle_inquiry_function_index_47 = 2132020914;

    /**
     * _6 is 2132020915, one above _47 (2132020914), and _9 ends the run at 2132020918. Code that
     * loops from 6 to 47 has to look up each field by name, not add the index to a base.
     */
    @StringRes
    public static final int vehicle_inquiry_function_index_6 = 2132020915;

    @StringRes
    public static final int vehicle_inquiry_function_index_7 = 2132020916;

    @StringRes
    public static final int vehicle_inquiry_function_index_8 = 2132020917;

    @StringRes
    public static final int vehicle_inquiry_function_index_9 = 2132020918;

    @StringRes
    public static final int vehicle_inquiry_info = 2132020919;

    @StringRes
    public static final int vehicle_inquiry_result = 2132020920;

    @StringRes
    public static final int vehicle_size = 2132020938;

    @StringRes
    public static final int vehicle_softpackage_user = 2132020939;

    @StringRes
    public static final int vehicle_start = 2132020942;

    @StringRes
    public static final int verifying = 2132020953;

    @StringRes
    public static final int version_current = 2132020954;

    @StringRes
    public static final int version_updating = 2132020956;

    @StringRes
    public static final int versions = 2132020957;

    @StringRes
    public static final int video_loading_failed = 2132020958;

    @StringRes
    public static final int vin_analysis_fail_title = 2132020960;

    @StringRes
    public static final int vin_enter_car = 2132020970;

    @StringRes
    public static final int vin_input_help_tips = 2132020973;

    @StringRes
    public static final int vin_input_length_less_error = 2132020975;

    @StringRes
    public static final int vin_input_words_count = 2132020976;

    @StringRes
    public static final int vw_gateway_hint = 2132020983;

    @StringRes
    public static final int vw_sfd_gateway_unlock = 2132020985;

    @StringRes
    public static final int wallet_card_type_unknown_title = 2132020987;

    @StringRes
    public static final int web = 2132020988;

    @StringRes
    public static final int welcome_use_app = 2132020991;

    @StringRes
    public static final int what_is_trouble_code = 2132020992;

    @StringRes
    public static final int whether_to_delete_data = 2132021000;
    public static final int xpopup_cancel = 2132021001;

    @StringRes
    public static final int xpopup_image_not_exist = 2132021002;
    public static final int xpopup_ok = 2132021003;
    public static final int xpopup_save = 2132021004;
    public static final int xpopup_saved_fail = 2132021005;
    public static final int xpopup_saved_to_gallery = 2132021006;

    @StringRes
    public static final int year = 2132021007;

    /**
     * The last and largest id, 2132021008, is 3856 above the first and smallest, 2132017152. The
     * difference of any two ids in this class therefore fits easily in an int, and subtracting
     * them cannot overflow.
     */
    @StringRes
    public static final int year_cannot_be_empty = 2132021008;

    // Assigned at class init, so these ids are not inlined into callers as constants
    static {
        // Each blank final gets its single assignment here. A second assignment, in this block or
        // anywhere else, would not compile, and leaving one out would fail compilation as well.
        diagnosis_server_running = 2132017890;
        // None of these six assignments reads another field; each stores only a literal, so their
        // order within the block has no effect on the results.
        http_code_z401 = 2132018576;
        lms_app_cancel = 2132019094;
        lms_app_confirm = 2132019096;
        lms_setting_http_error = 2132019374;
        network_is_abnormal_check_the_network = 2132019784;
    }

    /**
     * Private and empty, so no R$string instance can be created, and all use goes through the
     * static fields.
     */
    private R$string() {}
}
