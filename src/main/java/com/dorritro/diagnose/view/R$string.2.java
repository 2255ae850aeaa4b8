package com.dorritro.diagnose.view;

/**
 * String resource identifiers.
 */
public final class R$string {
  /**
   * Each initialized field here is a compile-time constant, so javac copies its value into every
   * class that reads it. A changed value reaches those classes only when they are recompiled.
   */
  public static final int report_sub_models_edit=2132020149;

  public static final int report_summarize_tips;

  public static final int report_system_status;

  public static final int report_system_type_after;

  public static final int report_system_type_before;

  public static final int report_system_type_ing;

  public static final int report_trouble_code_status_curr;

  public static final int report_trouble_code_status_his;

  public static final int report_trouble_code_status_pending;

  public static final int report_trouble_code_status_seriousness=2132020158;

  public static final int report_trouble_code_status_slight=2132020159;

  public static final int report_trouble_code_status_temporary;

  public static final int report_vin_code=2132020161;

  public static final int report_year=2132020162;

  public static final int request_data_please_wait=2132020163;

  public static final int request_fail=2132020164;

  public static final int request_gps_permission=2132020165;

  public static final int request_report_name;

  public static final int request_vin_and_mileage=2132020167;

  public static final int resend=2132020168;

  public static final int reset=2132020169;

  public static final int restore_rights_and_interests=2132020172;

  public static final int restore_rights_and_interests_tips=2132020173;

  public static final int restoring_rights_and_interests=2132020174;

  public static final int result=2132020175;

  public static final int result_nonsupport=2132020176;

  public static final int result_support=2132020177;

  public static final int revoke_authorization_1=2132020178;

  public static final int revoke_authorization_tips1=2132020179;

  /**
   * Suffixed variants are separate entries with their own IDs. For example, tips2, tips2_neutral
   * and tips2_new are 2132020180, 2132020181 and 2132020182, so moving a caller to another variant
   * changes which entry it reads.
   */
  public static final int revoke_authorization_tips2=2132020180;

  public static final int revoke_authorization_tips2_neutral=2132020181;

  public static final int revoke_authorization_tips2_new=2132020182;

  public static final int revoke_authorization_tips3=2132020183;

  public static final int revoke_authorization_tips4=2132020184;

  public static final int revoke_authorization_tips4_neutral=2132020185;

  public static final int revoke_authorization_tips5=2132020186;

  public static final int revoke_authorization_tips5_neutral=2132020187;

  public static final int revoke_authorization_tips6=2132020188;

  public static final int revoke_confirm=2132020189;

  public static final int revoke_faild=2132020190;

  public static final int revoke_privacy_authorization=2132020191;

  public static final int rewards_being_issued=2132020192;

  public static final int rewards_issued=2132020193;

  public static final int rfid_pke=2132020194;

  public static final int right_front_wheel;

  public static final int right_rear_wheel;

  public static final int rights_and_interests_empty=2132020197;

  public static final int rights_and_interests_querying=2132020198;

  public static final int route;

  public static final int save_backup_code_tips=2132020202;

  public static final int save_backup_code_title=2132020203;

  public static final int save_backup_code_warn=2132020204;

  public static final int save_download_files;

  public static final int save_report_success;

  public static final int save_reporting=2132020208;

  public static final int scan_ble_disconnect_tip=2132020209;

  public static final int scan_progress;

  public static final int scan_qr;

  public static final int scan_qr_code_to_share=2132020212;

  public static final int scan_text;

  public static final int scan_the_qr_code=2132020214;

  public static final int scan_the_qr_code_to_activate=2132020215;

  public static final int scan_vin_error=2132020216;

  public static final int scan_vin_title=2132020217;

  public static final int scankit_confirm=2132020218;

  public static final int scankit_light=2132020219;

  public static final int scankit_light_off=2132020220;

  public static final int scankit_no_code_tip=2132020221;

  public static final int scankit_scan_tip=2132020222;

  public static final int scankit_talkback_back=2132020223;

  public static final int scankit_talkback_photo=2132020224;

  public static final int scankit_title=2132020225;

  public static final int scankit_title_all=2132020226;

  public static final int scankit_title_all_level_two=2132020227;

  public static final int scankit_title_qr=2132020228;

  public static final int scankit_title_qr_level_two=2132020229;

  public static final int scheduled_time=2132020230;

  public static final int sd_card=2132020231;

  public static final int search_back=2132020232;

  public static final int search_field_placeholder=2132020233;

  public static final int search_learn_more;

  public static final int search_menu_title=2132020235;

  public static final int search_result_empty=2132020236;

  public static final int searchbar_scrolling_view_behavior=2132020237;

  public static final int searching=2132020238;

  public static final int searchview_clear_text_content_description=2132020239;

  public static final int searchview_navigation_content_description=2132020240;

  public static final int secondary_authentication_account_diff=2132020241;

  public static final int secondary_verification=2132020242;

  public static final int secondary_verification_help_tips1=2132020243;

  public static final int secondary_verification_help_tips1_new=2132020244;

  public static final int secondary_verification_help_tips1_new2=2132020245;

  public static final int secondary_verification_help_tips2=2132020246;

  public static final int secondary_verification_help_tips2_new=2132020247;

  public static final int secondary_verification_help_tips3=2132020248;

  public static final int secondary_verification_help_tips3_new=2132020249;

  public static final int secondary_verification_help_tips4=2132020250;

  /**
   * The numbered steps (_1 to _5) and their _new or _new2 variants all have distinct values, so
   * callers must name the exact variant they need.
   */
  public static final int secondary_verification_tips_1=2132020251;

  public static final int secondary_verification_tips_2=2132020252;

  public static final int secondary_verification_tips_2_new=2132020253;

  public static final int secondary_verification_tips_3=2132020254;

  public static final int secondary_verification_tips_3_new=2132020255;

  public static final int secondary_verification_tips_4=2132020256;

  public static final int secondary_verification_tips_4_new=2132020257;

  public static final int secondary_verification_tips_4_new2=2132020258;

  public static final int secondary_verification_tips_5=2132020259;

  public static final int secondary_verification_tips_5_new=2132020260;

  public static final int secondary_verification_title_1=2132020261;

  public static final int secondary_verification_title_2=2132020262;

  public static final int secondary_verification_title_3=2132020263;

  public static final int select_a_cause_for_diagnosis=2132020264;

  public static final int select_at_least_one=2132020265;

  public static final int select_free_vehicle=2132020269;

  public static final int select_reason=2132020270;

  public static final int select_service=2132020271;

  public static final int select_vehicle=2132020272;

  public static final int selector_all_image=2132020273;

  public static final int selector_cancel=2132020274;

  public static final int selector_confirm=2132020275;

  public static final int selector_hint=2132020276;

  public static final int selector_image=2132020277;

  public static final int selector_image_num=2132020278;

  public static final int selector_permissions_hint=2132020279;

  public static final int selector_preview=2132020280;

  public static final int selector_select=2132020281;

  public static final int selector_this_month=2132020282;

  public static final int selector_this_today=2132020283;

  public static final int selector_this_week=2132020284;

  public static final int send=2132020285;

  public static final int send_email_tip=2132020286;

  public static final int send_reason=2132020287;

  public static final int send_success;

  public static final int serialnumber=2132020289;

  public static final int server_custom=2132020291;

  public static final int server_development=2132020292;

  public static final int server_error=2132020293;

  public static final int server_other=2132020294;

  public static final int server_product=2132020295;

  public static final int server_test=2132020296;

  public static final int server_time_exception_content=2132020297;

  public static final int server_time_exception_title=2132020298;

  public static final int service_error_code_input=2132020299;

  public static final int service_error_code_tips=2132020300;

  public static final int set_change_name=2132020301;

  public static final int set_clear_cache=2132020302;

  public static final int set_disclaimer;

  public static final int set_version=2132020304;

  public static final int seting_download_firmware=2132020305;

  public static final int seting_prompt_Update=2132020306;

  public static final int seting_update_content=2132020307;

  public static final int seting_update_titel=2132020308;

  public static final int setting_app_check_version=2132020309;

  public static final int setting_ble_update=2132020311;

  public static final int setting_device_update=2132020312;

  public static final int setting_feedback;

  public static final int setting_firmware_update=2132020314;

  public static final int setting_firmware_update_checking=2132020315;

  public static final int setting_firmware_update_latest_version=2132020316;

  public static final int setting_firmware_update_updating_error=2132020317;

  public static final int setting_firmware_update_uversion=2132020318;

  public static final int setting_firmware_update_version=2132020319;

  public static final int setting_firmware_update_zip_error=2132020320;

  public static final int setting_http_error=2132020321;

  public static final int setting_notice;

  public static final int setting_person=2132020323;

  public static final int shoppingMall_changeAccountTips=2132020324;

  public static final int side_sheet_accessibility_pane_title=2132020325;

  public static final int side_sheet_behavior=2132020326;

  public static final int sign_confirm_password=2132020327;

  public static final int sign_email=2132020328;

  public static final int sign_enter_email=2132020329;

  public static final int sign_get_code=2132020330;

  public static final int sign_no_get_code=2132020331;

  public static final int sign_read=2132020332;

  public static final int single_month=2132020333;

  public static final int single_purchase=2132020334;

  public static final int single_quarter=2132020335;

  public static final int soft_list_no_data=2132020484;

  public static final int soft_list_no_data_suggest=2132020485;

  public static final int soft_list_no_data_suggest_click_keywords=2132020486;

  public static final int softpackage_expire;

  public static final int software_batch_download_tips=2132020488;

  public static final int software_clear=2132020489;

  public static final int software_description=2132020490;

  public static final int software_detail=2132020491;

  public static final int software_expire_explain=2132020492;

  public static final int software_fuction_expire_tip=2132020493;

  public static final int software_fuction_expire_tip_new;

  public static final int software_introduce=2132020495;

  public static final int software_is_out_of_date=2132020496;

  public static final int software_list_guild_batch_download_tip=2132020497;

  public static final int software_list_guild_tdarts_connect_tip=2132020498;

  public static final int software_list_guild_vci_connect_tip=2132020499;

  public static final int software_list_guild_vin_recognize_tip=2132020500;

  public static final int software_name=2132020501;

  public static final int software_name_cannot_be_empty=2132020502;

  public static final int software_period_of_validity;

  public static final int software_type=2132020504;

  public static final int software_type_adas;

  public static final int software_type_car_IMMO;

  public static final int software_type_car_diagnosis;

  public static final int software_type_cannot_be_empty=2132020506;

  public static final int software_type_heavy_truck_diagnosis=2132020509;

  public static final int software_type_moto_diagnosis;

  public static final int software_type_new_energy_diagnosis=2132020511;

  public static final int spec_ip_0=2132020512;

  public static final int spec_ip_1=2132020513;

  public static final int spec_ip_2=2132020514;

  public static final int special_function_abnormality=2132020515;

  public static final int special_function_bms_description;

  public static final int special_function_dpf_description;

  public static final int special_function_epb_description;

  public static final int special_function_oil_description;

  public static final int special_function_throttle_description;

  public static final int special_function_tpms_description;

  public static final int specification_of_goods=2132020522;

  public static final int specification_of_product=2132020523;

  public static final int srl_component_falsify=2132020525;

  public static final int srl_content_empty=2132020526;

  public static final int srl_footer_failed=2132020527;

  public static final int srl_footer_finish=2132020528;

  public static final int srl_footer_loading=2132020529;

  public static final int srl_footer_nothing=2132020530;

  public static final int srl_footer_pulling=2132020531;

  public static final int srl_footer_refreshing=2132020532;

  public static final int srl_footer_release=2132020533;

  public static final int srl_header_failed=2132020534;

  public static final int srl_header_finish=2132020535;

  public static final int srl_header_loading=2132020536;

  public static final int srl_header_pulling=2132020537;

  public static final int srl_header_refreshing=2132020538;

  public static final int srl_header_release=2132020539;

  public static final int srl_header_secondary=2132020540;

  public static final int srl_header_update=2132020541;

  public static final int ssl_authentication_fails=2132020542;

  public static final int status_bar_notification_info_overflow=2132020545;

  public static final int step_completed=2132020546;

  public static final int still=2132020547;

  public static final int storage_permission_open_setting=2132020548;

  public static final int store_bind_vci_tips=2132020549;

  public static final int store_free_soft_tips=2132020550;

  public static final int store_information=2132020551;

  public static final int sub_package=2132020553;

  public static final int sub_packages=2132020554;

  public static final int subfunction=2132020555;

  public static final int subscribe_faild_content=2132020556;

  public static final int subscribe_month=2132020557;

  public static final int subscribe_quarter=2132020558;

  public static final int subscribe_terms=2132020559;

  public static final int subscribe_to=2132020560;

  public static final int subscribe_year=2132020561;

  public static final int subscription_manage=2132020562;

  public static final int support_email=2132020564;

  public static final int support_xy_scaling=2132020565;

  public static final int system_and_trouble_code_none;

  public static final int system_continue_scan;

  public static final int system_exception=2132020573;

  public static final int system_normal=2132020575;

  public static final int system_readdtcing;

  public static final int system_reports=2132020577;

  public static final int t_darts=2132020583;

  public static final int t_darts_bind=2132020584;

  public static final int t_darts_connect_tips=2132020585;

  public static final int t_darts_firmware=2132020586;

  public static final int t_darts_manager=2132020587;

  public static final int tab_feedback_completed=2132020588;

  public static final int tab_home_add_car=2132020589;

  public static final int tab_home_check_more=2132020590;

  public static final int tab_home_maintainance=2132020591;

  public static final int tab_home_see_num=2132020592;

  public static final int tab_home_vehicle_diagnosis=2132020593;

  public static final int tab_mall=2132020594;

  public static final int tab_me_data_stream;

  public static final int tab_me_model_management=2132020597;

  public static final int tab_me_product_faq=2132020598;

  public static final int tab_me_renewal_service=2132020599;

  public static final int tab_me_user_manual=2132020600;

  public static final int tab_me_vci_management=2132020601;

  public static final int tab_msg_activities=2132020602;

  public static final int tab_msg_activities_desc=2132020603;

  public static final int tab_msg_check=2132020604;

  public static final int tab_msg_eamil_push=2132020605;

  public static final int tab_msg_no_data=2132020606;

  public static final int tab_msg_setting=2132020607;

  public static final int tab_msg_system=2132020608;

  public static final int tab_msg_system_desc=2132020609;

  public static final int tab_text_5=2132020610;

  public static final int tab_text_6=2132020611;

  public static final int tabbar_my=2132020612;

  public static final int table_of_measurable_models=2132020614;

  public static final int task_center=2132020618;

  public static final int td_wallet_tip_read_agreement=2132020619;

  public static final int tech_support;

  public static final int ten_year=2132020621;

  public static final int test_data_isReference_only=2132020622;

  public static final int test_light_program=2132020623;

  public static final int test_results_delete_success=2132020624;

  public static final int text_generating_pdf=2132020625;

  public static final int text_next=2132020626;

  public static final int text_next_page=2132020627;

  public static final int text_pdf_preview_not_support=2132020628;

  public static final int text_previous_page=2132020629;

  public static final int thankyou_for_review=2132020630;

  public static final int thankyou_for_using=2132020631;

  public static final int the_boot_model=2132020632;

  public static final int the_event_is_over=2132020634;

  public static final int the_model_does_not_exist=2132020635;

  public static final int the_model_file_is_incorrect=2132020636;

  public static final int the_obd_connection_position_is_as_follows=2132020638;

  public static final int theoretical_load=2132020639;

  public static final int third_account_unlock=2132020640;

  public static final int third_party_components=2132020641;

  public static final int third_party_processing=2132020642;

  public static final int this_model_does_not_have_this_maintenance_function=2132020643;

  public static final int this_model_has_no_current_language=2132020644;

  public static final int three_year=2132020645;

  public static final int timeout_reminder=2132020650;

  public static final int tip_agree_terms=2132020651;

  public static final int tip_delete_user=2132020654;

  public static final int tip_delete_user_new=2132020655;

  public static final int tip_drag_refresh=2132020656;

  public static final int tip_enter_code=2132020657;

  public static final int tip_enter_password=2132020658;

  public static final int tip_input_email_or_psd_empty=2132020659;

  public static final int tip_loading;

  public static final int tip_loading_more=2132020661;

  public static final int tip_login_successful=2132020662;

  public static final int tip_loosen_load=2132020663;

  public static final int tip_no_email=2132020664;

  public static final int tip_no_email_neutral=2132020665;

  public static final int tip_no_more_content=2132020666;

  public static final int tip_no_more_data=2132020667;

  public static final int tip_password_changed_successfully=2132020668;

  public static final int tip_password_inconsistency=2132020669;

  public static final int tip_please_complete_options=2132020670;

  public static final int tip_registered_successfully=2132020671;

  public static final int tip_save_success=2132020672;

  public static final int tips_authentication;

  public static final int tips_authentication_account_error_new;

  public static final int tips_download_information=2132020679;

  public static final int tips_no_data=2132020680;

  public static final int tips_no_device=2132020681;

  public static final int tips_not_wifi=2132020682;

  public static final int tips_not_wifi_cancel=2132020683;

  public static final int tips_not_wifi_confirm=2132020684;

  public static final int tips_vci_inconsistent;

  public static final int tire_pressure;

  public static final int title_cannot_be_empty=2132020688;

  public static final int to=2132020693;

  public static final int to_connect=2132020694;

  public static final int to_turn_on;

  public static final int toast_no_unread_msg=2132020697;

  public static final int toast_vehicle_is_unzip=2132020700;

  public static final int dorritro_account;

  public static final int dorritro_account_unlock=2132020702;

  public static final int dorritro_id_desc_answer_1=2132020703;

  public static final int dorritro_id_desc_answer_2=2132020704;

  public static final int dorritro_id_desc_question_1=2132020705;

  public static final int dorritro_id_desc_question_2=2132020706;

  public static final int dorritro_id_no_empty=2132020707;

  public static final int topping=2132020708;

  public static final int torch_close;

  public static final int torch_open;

  public static final int total_exec_time=2132020711;

  public static final int total_rankings=2132020712;

  public static final int transfer_device_abnormal=2132020717;

  public static final int transfer_device_abnormal_tip1=2132020718;

  public static final int transfer_device_desc=2132020719;

  public static final int transfer_device_desc_1=2132020720;

  public static final int transfer_device_desc_2=2132020721;

  public static final int transfer_device_desc_3=2132020722;

  public static final int transfer_device_desc_4=2132020723;

  public static final int transfer_device_faild=2132020724;

  public static final int transfer_device_faild_tip1=2132020725;

  public static final int transfer_device_list=2132020726;

  public static final int transfer_device_note_1=2132020727;

  public static final int transfer_device_note_2=2132020728;

  public static final int transfer_device_subcribe=2132020729;

  public static final int transfer_device_subcribe_tip1=2132020730;

  public static final int transfer_device_success=2132020731;

  public static final int transfer_device_success_tip1=2132020733;

  public static final int transfer_device_success_tip2=2132020734;

  public static final int transfer_vci=2132020735;

  public static final int translate_error=2132020736;

  public static final int transmission=2132020737;

  public static final int trouble_code_count=2132020739;

  public static final int trouble_code_desc=2132020740;

  public static final int trouble_code_desc_first=2132020741;

  public static final int trouble_code_desc_fourth=2132020742;

  public static final int trouble_code_desc_second=2132020743;

  public static final int trouble_code_desc_third=2132020744;

  public static final int trouble_code_maintenance_data=2132020745;

  public static final int trouble_code_select_confirm=2132020746;

  public static final int trouble_code_select_continue=2132020747;

  public static final int trouble_desc;

  public static final int trouble_free;

  public static final int tsb_notice_brand=2132020750;

  public static final int tsb_notice_brand_toast=2132020751;

  public static final int tsb_notice_modle=2132020752;

  public static final int tsb_notice_modle_toast=2132020753;

  public static final int tsb_notice_subsystem=2132020754;

  public static final int tsb_notice_system;

  public static final int tsb_notice_system_toast=2132020756;

  public static final int tsb_notice_year=2132020757;

  public static final int tsb_notice_year_toast=2132020758;

  public static final int tsbtechnicallist_title=2132020759;

  public static final int tv_subscribe_tips=2132020761;

  public static final int two_year=2132020762;

  public static final int ucrop_crop=2132020763;

  public static final int ucrop_error_input_data_is_absent=2132020764;

  public static final int ucrop_label_edit_photo=2132020765;

  public static final int ucrop_label_original=2132020766;

  public static final int ucrop_menu_crop=2132020767;

  public static final int ucrop_mutate_exception_hint=2132020768;

  public static final int ucrop_rotate=2132020769;

  public static final int ucrop_scale=2132020770;

  public static final int ui_confirm_password=2132020771;

  public static final int ui_modify_nickname=2132020772;

  public static final int ui_new_password=2132020773;

  public static final int ui_old_password=2132020774;

  public static final int ui_please_input_your_name=2132020775;

  public static final int ui_same_as_old_noes=2132020776;

  public static final int un_download_softpackage_tip=2132020777;

  public static final int unable_to_obtain_verification_code=2132020778;

  public static final int under_release=2132020782;

  public static final int unfinished=2132020783;

  public static final int uninstall_soft_diag_no_data=2132020784;

  public static final int uninstall_soft_immo_no_data=2132020785;

  public static final int uninstall_soft_motor_no_data=2132020786;

  public static final int uninstall_soft_tdarts_no_data=2132020787;

  public static final int unlimited;

  public static final int unlock_count_remain=2132020789;

  public static final int unlock_method=2132020790;

  public static final int unlock_rights_need_buy;

  public static final int unlock_rights_to_buy=2132020792;

  public static final int unlock_rights_zero;

  public static final int updata_new_version_update=2132020794;

  public static final int updata_to_update=2132020795;

  public static final int update_account=2132020796;

  public static final int update_doing_tips=2132020797;

  public static final int update_equity_account_tips=2132020798;

  public static final int update_now=2132020799;

  public static final int update_rerequest=2132020800;

  public static final int update_successfully=2132020802;

  public static final int updated_version=2132020803;

  public static final int updating=2132020804;

  public static final int upgrade_detail=2132020806;

  public static final int upgrade_detail_version=2132020807;

  public static final int upgrade_more;

  public static final int upgrade_tips5=2132020809;

  public static final int upgradedto_latestfirmware=2132020810;

  public static final int uploadeds=2132020811;

  public static final int url_change_tips=2132020813;

  public static final int url_custom_tips=2132020814;

  public static final int url_error_tips=2132020815;

  public static final int user_account_register=2132020816;

  public static final int user_add_car=2132020817;

  public static final int user_already_exists=2132020818;

  public static final int user_already_exists_tips=2132020819;

  public static final int user_already_exists_tips1=2132020820;
}
