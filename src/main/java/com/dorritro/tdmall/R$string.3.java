package com.dorritro.tdmall;

/**
 * Integer ids of the string resources. Each value is a key into the app's resource table, not the
 * text itself. Code gets the text at run time through Context.getString or Resources.getString,
 * which picks the variant for the current locale. Every id follows the Android 0xPPTTEEEE layout:
 * one package byte, one type byte, then a 16-bit entry index.
 */
public final class R$string {

  /**
   * Worked example: 0x7f130b27 splits into package 0x7f (the app's own resources), type 0x13
   * (shared by every valued entry in this class), and entry 0x0b27. Ids only have to be unique
   * within the type, not consecutive. The indices rise in the same order as the alphabetically
   * sorted names, so adding or removing one string can shift the numbers of everything after it.
   */
  public static final int point_card_no_records=0x7f130b27;

  public static final int point_card_payment;

  /**
   * Because these are compile-time constants, callers may copy the number straight into their own
   * code, switch cases or annotations. Do not store a raw id in preferences, a database or a
   * message that outlives one build. A later build can map the same number to a different string.
   * Persist the resource name or the resolved text instead.
   */
  public static final int point_card_payment_agreement=0x7f130b29;

  public static final int point_card_payment_agreement_no_symbol=0x7f130b2a;

  public static final int point_card_pwd_placeholder=0x7f130b2b;

  public static final int point_card_recent_records=0x7f130b2c;

  public static final int point_card_recent_records_10=0x7f130b2d;

  public static final int point_card_recharge=0x7f130b2e;

  public static final int point_card_recharge_immediately=0x7f130b2f;

  public static final int point_card_recharge_no_stock=0x7f130b30;

  public static final int point_card_recharge_no_stock_toast=0x7f130b31;

  public static final int point_card_recharge_result_title=0x7f130b32;

  public static final int point_card_recharge_spec_conten=0x7f130b33;

  public static final int point_card_recharge_spec_conten_neutral=0x7f130b34;

  public static final int point_card_recharge_spec_title=0x7f130b35;

  public static final int point_card_select_recharge_amount=0x7f130b36;

  public static final int point_card_serier_no=0x7f130b37;

  public static final int point_card_serier_no_placeholder=0x7f130b38;

  public static final int point_card_t_coin;

  public static final int point_card_t_coin_recharge=0x7f130b3a;

  public static final int point_card_trading=0x7f130b3b;

  public static final int point_card_trading_history=0x7f130b3c;

  public static final int points_will_expire_soon=0x7f130b3d;

  public static final int popup_trouble_code_status_title=0x7f130b3e;

  public static final int preferential_activity_expired=0x7f130b3f;

  public static final int privacy_agreement=0x7f130b41;

  public static final int privacy_agreement_content=0x7f130b42;

  public static final int privacy_agreement_content_again=0x7f130b43;

  public static final int privacy_agreement_tips=0x7f130b44;

  public static final int privacy_agreement_tips_again=0x7f130b45;

  public static final int privacy_agreement_tips_new=0x7f130b46;

  public static final int privacy_agreement_tips_new1=0x7f130b47;

  public static final int privacy_cancel=0x7f130b48;

  public static final int privacy_confirm=0x7f130b49;

  public static final int privacy_policy=0x7f130b4a;

  public static final int privacy_statement=0x7f130b4b;

  public static final int privacy_tips=0x7f130b4c;

  public static final int process_of_activation=0x7f130b4d;

  public static final int product_amount=0x7f130b4e;

  public static final int product_buy=0x7f130b4f;

  public static final int product_list=0x7f130b50;

  public static final int product_number=0x7f130b51;

  public static final int product_returned=0x7f130b52;

  public static final int product_subscription=0x7f130b53;

  public static final int progress_state=0x7f130b54;

  public static final int prompt_success=0x7f130b56;

  public static final int purchased=0x7f130b58;

  public static final int push_notification=0x7f130b59;

  public static final int put_away=0x7f130b5a;

  public static final int qing_code_exception=0x7f130b5e;

  public static final int qr_code=0x7f130b5f;

  public static final int qrcode_not_support=0x7f130b60;

  public static final int ranking_list=0x7f130b61;

  /**
   * Resource names are used exactly as written, including mixed case like "VIN". Java field names
   * are case sensitive, and lookups by name, such as Resources.getIdentifier, match the key
   * verbatim. To rename the field, rename the string key in every values folder; the new field
   * then appears with a new id.
   */
  public static final int read_VIN_exception=0x7f130b62;

  public static final int read_firmware_info_failed=0x7f130b63;

  public static final int reading_code_abnormal=0x7f130b64;

  public static final int real_time_day;

  public static final int receive_device_success=0x7f130b68;

  public static final int recommend_notification=0x7f130b69;

  public static final int record_no_data=0x7f130b6a;

  public static final int reference_range=0x7f130b6b;

  public static final int refunded_time=0x7f130b6c;

  public static final int region=0x7f130b6d;

  public static final int region_all;

  public static final int region_american=0x7f130b6f;

  public static final int region_americas=0x7f130b70;

  public static final int region_asia=0x7f130b71;

  public static final int region_china=0x7f130b72;

  public static final int region_common=0x7f130b73;

  public static final int region_europe=0x7f130b74;

  public static final int region_north_american=0x7f130b75;

  public static final int register_privacy_and_agreement=0x7f130b76;

  public static final int reject_device=0x7f130b77;

  public static final int reject_device_content=0x7f130b78;

  public static final int reject_device_success=0x7f130b79;

  public static final int remind=0x7f130b7a;

  public static final int renault_gateway_hint=0x7f130b7e;

  public static final int renault_gateway_hint_new_nissan=0x7f130b7f;

  public static final int renault_gateway_hint_new_nissan_deepscan=0x7f130b80;

  public static final int renault_gateway_unlock;

  public static final int renewal=0x7f130b82;

  public static final int replay=0x7f130b84;

  public static final int report_already_save=0x7f130b8c;

  public static final int report_application_software_version=0x7f130b8d;

  public static final int report_brand_of_vehicle=0x7f130b8e;

  public static final int report_car_info=0x7f130b8f;

  public static final int report_car_model=0x7f130b90;

  public static final int report_create_report=0x7f130b91;

  public static final int report_customer=0x7f130b92;

  public static final int report_customer_edit=0x7f130b93;

  public static final int report_customer_telephone_number=0x7f130b94;

  public static final int report_customer_telephone_number_edit=0x7f130b95;

  public static final int report_data_stream_name=0x7f130b96;

  public static final int report_data_stream_number=0x7f130b97;

  public static final int report_data_stream_reference=0x7f130b98;

  public static final int report_delete;

  public static final int report_diagnosis_path=0x7f130b9a;

  public static final int report_diagnosis_time=0x7f130b9b;

  public static final int report_disclaimer_content=0x7f130b9c;

  public static final int report_disclaimer_content_one=0x7f130b9d;

  public static final int report_disclaimer_content_two=0x7f130b9e;

  public static final int report_driving_distance=0x7f130b9f;

  public static final int report_driving_distance_edit=0x7f130ba0;

  public static final int report_engine=0x7f130ba1;

  public static final int report_fault_code=0x7f130ba2;

  public static final int report_generalize=0x7f130ba3;

  public static final int report_has_been_uploaded=0x7f130ba4;

  public static final int report_has_error_code=0x7f130ba5;

  public static final int report_head_address=0x7f130ba6;

  public static final int report_head_create_date=0x7f130ba7;

  public static final int report_head_number=0x7f130ba8;

  public static final int report_head_phone_number=0x7f130ba9;

  public static final int report_head_store=0x7f130baa;

  public static final int report_is_created=0x7f130bab;

  public static final int report_license_plate=0x7f130bac;

  public static final int report_mileage=0x7f130bad;

  public static final int report_model=0x7f130bae;

  public static final int report_model_software_version_number=0x7f130baf;

  public static final int report_name=0x7f130bb0;

  public static final int report_overview_content=0x7f130bb1;

  public static final int report_remark=0x7f130bb2;

  public static final int report_select_all;

  public static final int report_sub_models=0x7f130bb4;

  public static final int report_sub_models_edit=0x7f130bb5;

  public static final int report_summarize_tips=0x7f130bb6;

  public static final int report_system_status=0x7f130bb7;

  public static final int report_system_type_after=0x7f130bb8;

  public static final int report_system_type_before=0x7f130bb9;

  public static final int report_system_type_ing=0x7f130bba;

  public static final int report_trouble_code_status_curr=0x7f130bbb;

  public static final int report_trouble_code_status_his=0x7f130bbc;

  public static final int report_trouble_code_status_pending=0x7f130bbd;

  public static final int report_trouble_code_status_seriousness=0x7f130bbe;

  public static final int report_trouble_code_status_slight=0x7f130bbf;

  public static final int report_trouble_code_status_temporary=0x7f130bc0;

  public static final int report_vin_code=0x7f130bc1;

  public static final int report_year=0x7f130bc2;

  public static final int request_data_please_wait;

  public static final int request_fail=0x7f130bc4;

  public static final int request_gps_permission=0x7f130bc5;

  public static final int request_report_name=0x7f130bc6;

  public static final int request_vin_and_mileage=0x7f130bc7;

  public static final int resend=0x7f130bc8;

  public static final int reset=0x7f130bc9;

  public static final int restore_rights_and_interests=0x7f130bcc;

  public static final int restore_rights_and_interests_tips=0x7f130bcd;

  public static final int restoring_rights_and_interests=0x7f130bce;

  public static final int result=0x7f130bcf;

  public static final int result_nonsupport=0x7f130bd0;

  public static final int result_support=0x7f130bd1;

  public static final int revoke_authorization_1=0x7f130bd2;

  public static final int revoke_authorization_tips1=0x7f130bd3;

  public static final int revoke_authorization_tips2=0x7f130bd4;

  public static final int revoke_authorization_tips2_neutral=0x7f130bd5;

  public static final int revoke_authorization_tips2_new=0x7f130bd6;

  public static final int revoke_authorization_tips3=0x7f130bd7;

  public static final int revoke_authorization_tips4=0x7f130bd8;

  public static final int revoke_authorization_tips4_neutral=0x7f130bd9;

  public static final int revoke_authorization_tips5=0x7f130bda;

  public static final int revoke_authorization_tips5_neutral=0x7f130bdb;

  public static final int revoke_authorization_tips6=0x7f130bdc;

  public static final int revoke_confirm=0x7f130bdd;

  public static final int revoke_faild=0x7f130bde;

  public static final int revoke_privacy_authorization=0x7f130bdf;

  public static final int rewards_being_issued=0x7f130be0;

  public static final int rewards_issued=0x7f130be1;

  public static final int rfid_pke=0x7f130be2;

  public static final int right_front_wheel=0x7f130be3;

  public static final int right_rear_wheel=0x7f130be4;

  public static final int rights_and_interests_empty=0x7f130be5;

  public static final int rights_and_interests_querying=0x7f130be6;

  public static final int route=0x7f130be8;

  public static final int save_backup_code_tips=0x7f130bea;

  public static final int save_backup_code_title=0x7f130beb;

  public static final int save_backup_code_warn=0x7f130bec;

  public static final int save_download_files=0x7f130bed;

  public static final int save_report_success=0x7f130bef;

  public static final int save_reporting=0x7f130bf0;

  public static final int scan_ble_disconnect_tip=0x7f130bf1;

  public static final int scan_progress=0x7f130bf2;

  public static final int scan_qr=0x7f130bf3;

  public static final int scan_qr_code_to_share=0x7f130bf4;

  public static final int scan_text=0x7f130bf5;

  public static final int scan_the_qr_code=0x7f130bf6;

  public static final int scan_the_qr_code_to_activate=0x7f130bf7;

  public static final int scan_vin_error=0x7f130bf8;

  public static final int scan_vin_title=0x7f130bf9;

  public static final int scankit_confirm=0x7f130bfa;

  public static final int scankit_light=0x7f130bfb;

  public static final int scankit_light_off=0x7f130bfc;

  public static final int scankit_no_code_tip=0x7f130bfd;

  public static final int scankit_scan_tip=0x7f130bfe;

  public static final int scankit_talkback_back=0x7f130bff;

  public static final int scankit_talkback_photo=0x7f130c00;

  public static final int scankit_title=0x7f130c01;

  public static final int scankit_title_all=0x7f130c02;

  public static final int scankit_title_all_level_two=0x7f130c03;

  public static final int scankit_title_qr=0x7f130c04;

  public static final int scankit_title_qr_level_two=0x7f130c05;

  public static final int scheduled_time=0x7f130c06;

  public static final int sd_card=0x7f130c07;

  public static final int search_back=0x7f130c08;

  public static final int search_field_placeholder=0x7f130c09;

  public static final int search_learn_more=0x7f130c0a;

  public static final int search_menu_title=0x7f130c0b;

  public static final int search_result_empty=0x7f130c0c;

  public static final int searchbar_scrolling_view_behavior=0x7f130c0d;

  public static final int searching=0x7f130c0e;

  public static final int searchview_clear_text_content_description=0x7f130c0f;

  public static final int searchview_navigation_content_description=0x7f130c10;

  public static final int secondary_authentication_account_diff=0x7f130c11;

  public static final int secondary_verification=0x7f130c12;

  public static final int secondary_verification_help_tips1=0x7f130c13;

  public static final int secondary_verification_help_tips1_new=0x7f130c14;

  public static final int secondary_verification_help_tips1_new2=0x7f130c15;

  public static final int secondary_verification_help_tips2=0x7f130c16;

  public static final int secondary_verification_help_tips2_new=0x7f130c17;

  public static final int secondary_verification_help_tips3=0x7f130c18;

  public static final int secondary_verification_help_tips3_new=0x7f130c19;

  public static final int secondary_verification_help_tips4=0x7f130c1a;

  public static final int secondary_verification_tips_1=0x7f130c1b;

  public static final int secondary_verification_tips_2=0x7f130c1c;

  public static final int secondary_verification_tips_2_new=0x7f130c1d;

  public static final int secondary_verification_tips_3=0x7f130c1e;

  public static final int secondary_verification_tips_3_new=0x7f130c1f;

  public static final int secondary_verification_tips_4=0x7f130c20;

  public static final int secondary_verification_tips_4_new=0x7f130c21;

  public static final int secondary_verification_tips_4_new2=0x7f130c22;

  public static final int secondary_verification_tips_5=0x7f130c23;

  public static final int secondary_verification_tips_5_new=0x7f130c24;

  public static final int secondary_verification_title_1=0x7f130c25;

  public static final int secondary_verification_title_2=0x7f130c26;

  public static final int secondary_verification_title_3=0x7f130c27;

  public static final int select_a_cause_for_diagnosis=0x7f130c28;

  public static final int select_at_least_one=0x7f130c29;

  public static final int select_free_vehicle=0x7f130c2d;

  public static final int select_reason=0x7f130c2e;

  public static final int select_service=0x7f130c2f;

  public static final int select_vehicle=0x7f130c30;

  public static final int selector_all_image=0x7f130c31;

  public static final int selector_cancel=0x7f130c32;

  public static final int selector_confirm=0x7f130c33;

  public static final int selector_hint=0x7f130c34;

  public static final int selector_image=0x7f130c35;

  public static final int selector_image_num=0x7f130c36;

  public static final int selector_permissions_hint=0x7f130c37;

  public static final int selector_preview=0x7f130c38;

  public static final int selector_select=0x7f130c39;

  public static final int selector_this_month=0x7f130c3a;

  public static final int selector_this_today=0x7f130c3b;

  public static final int selector_this_week=0x7f130c3c;

  public static final int send=0x7f130c3d;

  public static final int send_email_tip=0x7f130c3e;

  public static final int send_reason=0x7f130c3f;

  public static final int send_success=0x7f130c40;

  public static final int serialnumber;

  public static final int server_custom=0x7f130c43;

  public static final int server_development=0x7f130c44;

  public static final int server_error=0x7f130c45;

  public static final int server_other=0x7f130c46;

  public static final int server_product=0x7f130c47;

  public static final int server_test=0x7f130c48;

  public static final int server_time_exception_content=0x7f130c49;

  public static final int server_time_exception_title=0x7f130c4a;

  public static final int service_error_code_input=0x7f130c4b;

  public static final int service_error_code_tips=0x7f130c4c;

  public static final int set_change_name=0x7f130c4d;

  public static final int set_clear_cache=0x7f130c4e;

  public static final int set_disclaimer=0x7f130c4f;

  public static final int set_version=0x7f130c50;

  public static final int seting_download_firmware=0x7f130c51;

  /**
   * Spellings such as "seting" and "titel" are the real resource keys. Correcting only the field
   * here breaks every caller and leaves the XML key unchanged. Change the key in each locale's
   * strings file, then update every reference together.
   */
  public static final int seting_prompt_Update=0x7f130c52;

  public static final int seting_update_content=0x7f130c53;

  public static final int seting_update_titel=0x7f130c54;

  public static final int setting_app_check_version=0x7f130c55;

  public static final int setting_ble_update=0x7f130c57;

  public static final int setting_device_update=0x7f130c58;

  public static final int setting_feedback=0x7f130c59;

  public static final int setting_firmware_update=0x7f130c5a;

  public static final int setting_firmware_update_checking=0x7f130c5b;

  public static final int setting_firmware_update_latest_version=0x7f130c5c;

  public static final int setting_firmware_update_updating_error=0x7f130c5d;

  public static final int setting_firmware_update_uversion=0x7f130c5e;

  public static final int setting_firmware_update_version=0x7f130c5f;

  public static final int setting_firmware_update_zip_error=0x7f130c60;

  public static final int setting_http_error=0x7f130c61;

  public static final int setting_notice=0x7f130c62;

  public static final int setting_person=0x7f130c63;

  /**
   * CamelCase and snake_case keys can sit side by side. Each field keeps the exact spelling of its
   * key, so the mixed styles must not be normalised in one place only.
   */
  public static final int shoppingMall_changeAccountTips=0x7f130c64;

  public static final int side_sheet_accessibility_pane_title=0x7f130c65;

  public static final int side_sheet_behavior=0x7f130c66;

  public static final int sign_confirm_password=0x7f130c67;

  public static final int sign_email=0x7f130c68;

  public static final int sign_enter_email=0x7f130c69;

  public static final int sign_get_code=0x7f130c6a;

  public static final int sign_no_get_code=0x7f130c6b;

  public static final int sign_read=0x7f130c6c;

  public static final int single_month;

  public static final int single_purchase=0x7f130c6e;

  public static final int single_quarter;

  /**
   * The entry index here is well above the one on the line before. That is allowed, because an id
   * only has to be distinct from the other string ids, not next to them.
   */
  public static final int soft_list_no_data=0x7f130d04;

  public static final int soft_list_no_data_suggest=0x7f130d05;

  public static final int soft_list_no_data_suggest_click_keywords=0x7f130d06;

  public static final int softpackage_expire;

  public static final int software_batch_download_tips=0x7f130d08;

  public static final int software_clear=0x7f130d09;

  public static final int software_description=0x7f130d0a;

  public static final int software_detail=0x7f130d0b;

  public static final int software_expire_explain=0x7f130d0c;

  public static final int software_fuction_expire_tip=0x7f130d0d;

  public static final int software_fuction_expire_tip_new=0x7f130d0e;

  public static final int software_introduce=0x7f130d0f;

  public static final int software_is_out_of_date=0x7f130d10;

  public static final int software_list_guild_batch_download_tip=0x7f130d11;

  public static final int software_list_guild_tdarts_connect_tip=0x7f130d12;

  public static final int software_list_guild_vci_connect_tip=0x7f130d13;

  public static final int software_list_guild_vin_recognize_tip=0x7f130d14;

  public static final int software_name=0x7f130d15;

  public static final int software_name_cannot_be_empty=0x7f130d16;

  public static final int software_period_of_validity=0x7f130d17;

  public static final int software_type=0x7f130d18;

  public static final int software_type_adas=0x7f130d19;

  public static final int software_type_cannot_be_empty=0x7f130d1a;

  public static final int software_type_car_IMMO=0x7f130d1b;

  public static final int software_type_car_diagnosis=0x7f130d1c;

  public static final int software_type_heavy_truck_diagnosis=0x7f130d1d;

  public static final int software_type_moto_diagnosis=0x7f130d1e;

  public static final int software_type_new_energy_diagnosis=0x7f130d1f;

  /**
   * Entries with numbered suffixes each get their own unrelated id. Code that picks one by number
   * has to map each index to its field or look it up by name. Adding the suffix number to the
   * first id does not reliably reach the others.
   */
  public static final int spec_ip_0=0x7f130d20;

  public static final int spec_ip_1=0x7f130d21;

  public static final int spec_ip_2=0x7f130d22;

  public static final int special_function_abnormality=0x7f130d23;

  public static final int special_function_bms_description=0x7f130d24;

  public static final int special_function_dpf_description=0x7f130d25;

  public static final int special_function_epb_description=0x7f130d26;

  public static final int special_function_oil_description=0x7f130d27;

  public static final int special_function_throttle_description=0x7f130d28;

  public static final int special_function_tpms_description=0x7f130d29;

  public static final int specification_of_goods=0x7f130d2a;

  public static final int specification_of_product=0x7f130d2b;

  public static final int srl_component_falsify=0x7f130d2d;

  public static final int srl_content_empty=0x7f130d2e;

  public static final int srl_footer_failed=0x7f130d2f;

  public static final int srl_footer_finish=0x7f130d30;

  public static final int srl_footer_loading=0x7f130d31;

  public static final int srl_footer_nothing=0x7f130d32;

  public static final int srl_footer_pulling=0x7f130d33;

  public static final int srl_footer_refreshing=0x7f130d34;

  public static final int srl_footer_release=0x7f130d35;

  public static final int srl_header_failed=0x7f130d36;

  public static final int srl_header_finish=0x7f130d37;

  public static final int srl_header_loading=0x7f130d38;

  public static final int srl_header_pulling=0x7f130d39;

  public static final int srl_header_refreshing=0x7f130d3a;

  public static final int srl_header_release=0x7f130d3b;

  public static final int srl_header_secondary=0x7f130d3c;

  public static final int srl_header_update=0x7f130d3d;

  public static final int ssl_authentication_fails=0x7f130d3e;

  public static final int status_bar_notification_info_overflow=0x7f130d41;

  public static final int step_completed;

  public static final int still=0x7f130d43;

  public static final int storage_permission_open_setting=0x7f130d44;

  public static final int store_bind_vci_tips=0x7f130d45;

  public static final int store_free_soft_tips=0x7f130d46;

  public static final int store_information=0x7f130d47;

  public static final int sub_package;

  public static final int sub_packages;

  public static final int subfunction=0x7f130d4b;

  public static final int subscribe_faild_content;

  public static final int subscribe_month;

  public static final int subscribe_quarter;

  public static final int subscribe_terms=0x7f130d4f;

  public static final int subscribe_to=0x7f130d50;

  public static final int subscribe_year;

  public static final int subscription_manage=0x7f130d52;

  /**
   * Holds the id of the text, not the text. Code that needs the value must resolve it through a
   * Context before using it.
   */
  public static final int support_email=0x7f130d54;

  public static final int support_xy_scaling=0x7f130d55;

  public static final int system_and_trouble_code_none=0x7f130d5b;

  public static final int system_continue_scan=0x7f130d5c;

  public static final int system_exception=0x7f130d5d;

  public static final int system_normal=0x7f130d5f;

  public static final int system_readdtcing=0x7f130d60;

  public static final int system_reports=0x7f130d61;

  public static final int t_darts=0x7f130d67;

  public static final int t_darts_bind=0x7f130d68;

  public static final int t_darts_connect_tips=0x7f130d69;

  public static final int t_darts_firmware=0x7f130d6a;

  public static final int t_darts_manager=0x7f130d6b;

  public static final int tab_feedback_completed=0x7f130d6c;

  public static final int tab_home_add_car=0x7f130d6d;

  public static final int tab_home_check_more=0x7f130d6e;

  public static final int tab_home_maintainance=0x7f130d6f;

  public static final int tab_home_see_num=0x7f130d70;

  public static final int tab_home_vehicle_diagnosis=0x7f130d71;

  public static final int tab_mall=0x7f130d72;

  public static final int tab_me_data_stream=0x7f130d73;

  public static final int tab_me_model_management=0x7f130d75;

  public static final int tab_me_product_faq=0x7f130d76;

  public static final int tab_me_renewal_service=0x7f130d77;

  public static final int tab_me_user_manual=0x7f130d78;

  public static final int tab_me_vci_management=0x7f130d79;

  public static final int tab_msg_activities=0x7f130d7a;

  public static final int tab_msg_activities_desc=0x7f130d7b;

  public static final int tab_msg_check=0x7f130d7c;

  public static final int tab_msg_eamil_push=0x7f130d7d;

  public static final int tab_msg_no_data=0x7f130d7e;

  public static final int tab_msg_setting=0x7f130d7f;

  public static final int tab_msg_system=0x7f130d80;

  public static final int tab_msg_system_desc=0x7f130d81;

  public static final int tab_text_5=0x7f130d82;

  public static final int tab_text_6=0x7f130d83;

  public static final int tabbar_my=0x7f130d84;

  public static final int table_of_measurable_models=0x7f130d86;

  public static final int task_center=0x7f130d8a;

  public static final int td_wallet_tip_read_agreement=0x7f130d8b;

  public static final int tech_support=0x7f130d8c;

  public static final int ten_year=0x7f130d8d;

  public static final int test_data_isReference_only=0x7f130d8e;

  public static final int test_light_program=0x7f130d8f;

  public static final int test_results_delete_success;

  public static final int text_generating_pdf=0x7f130d91;

  public static final int text_next=0x7f130d92;

  public static final int text_next_page=0x7f130d93;

  public static final int text_pdf_preview_not_support=0x7f130d94;

  public static final int text_previous_page=0x7f130d95;

  public static final int thankyou_for_review=0x7f130d96;

  public static final int thankyou_for_using=0x7f130d97;

  public static final int the_boot_model=0x7f130d98;

  public static final int the_event_is_over=0x7f130d9a;

  public static final int the_model_does_not_exist=0x7f130d9b;

  public static final int the_model_file_is_incorrect=0x7f130d9c;

  public static final int the_obd_connection_position_is_as_follows=0x7f130d9e;

  public static final int theoretical_load=0x7f130d9f;

  public static final int third_account_unlock=0x7f130da0;

  public static final int third_party_components=0x7f130da1;

  public static final int third_party_processing=0x7f130da2;

  public static final int this_model_does_not_have_this_maintenance_function=0x7f130da3;

  public static final int this_model_has_no_current_language=0x7f130da4;

  public static final int three_year=0x7f130da5;

  public static final int timeout_reminder=0x7f130daa;

  public static final int tip_agree_terms=0x7f130dab;
}
