/*
 * Holds integer identifiers for the application's string resources, one public static final int
 * per string name, so other code can ask the Android resource system for text by number instead of
 * by name. Callers pass these numbers to methods such as Context.getString, Resources.getText or
 * TextView.setText(int). Those methods resolve the number against the packaged resource table at
 * run time, for the device's current configuration. The class keeps no mutable state and needs no
 * call order. Every value shares the high half 0x7f14 and differs only in its low 16 bits.
 */
package com.dorritro.diag.carpal;

/**
 * Declared final and holding only static constants, so it carries no instance state and nothing
 * depends on creating or extending it. The dollar sign is an ordinary identifier character in
 * Java, so code refers to this class by exactly that name.
 */
public final class R$string {
    /**
     * An Android resource ID packs three parts: the top byte 0x7f marks the application's own
     * package, the next byte selects the resource type, and the low 16 bits index the entry within
     * that type. For this field, 0x7f140a7d splits into 0x7f, 0x14 and 0x0a7d, which is entry 2685
     * and the smallest entry index in this class.
     */
    public static final int oil_risk_advisory=0x7f140a7d;
    public static final int oil_supply_mode=0x7f140a7e;
    /**
     * Each field is static final with a constant initializer, so javac copies the number into
     * every class that reads it rather than loading it from here. If a value here changes without
     * those classes being recompiled, they keep the old number. Their lookups then return some
     * other string or throw Resources.NotFoundException.
     */
    public static final int ok=0x7f140a7f;
    public static final int oli_select_tip=0x7f140a80;
    public static final int on_the_list=0x7f140a81;
    public static final int one_year=0x7f140a82;
    public static final int online_customer_service=0x7f140a83;
    public static final int only_email=0x7f140a84;
    public static final int open_album=0x7f140a85;
    public static final int open_camera_permission=0x7f140a86;
    /**
     * Because these are compile-time constants, callers can use them as case labels in a switch on
     * an int. Each label must be distinct; open_failed at 0x7f140a87 and open_success at
     * 0x7f140a91 are ten apart, so a switch over both compiles.
     */
    public static final int open_failed=0x7f140a87;
    public static final int open_gps=0x7f140a88;
    public static final int open_secondary_verification_exit_tips=0x7f140a89;
    public static final int open_secondary_verification_first_step_tips=0x7f140a8a;
    public static final int open_secondary_verification_first_step_tips_new=0x7f140a8b;
    public static final int open_secondary_verification_save_tips=0x7f140a8c;
    public static final int open_secondary_verification_second_step_tips=0x7f140a8d;
    public static final int open_secondary_verification_second_step_title=0x7f140a8e;
    public static final int open_secondary_verification_success_tips=0x7f140a8f;
    public static final int open_secondary_verification_success_tips_new=0x7f140a90;
    public static final int open_success=0x7f140a91;
    public static final int operating_instruction=0x7f140a92;
    public static final int operation_step=0x7f140a93;
    /**
     * Lookups by name through Resources.getIdentifier must match the resource name exactly,
     * including case. A call with "order_no" instead of "order_No" finds nothing and returns 0.
     * Passing that 0 on to getString throws Resources.NotFoundException rather than returning
     * empty text.
     */
    public static final int order_No=0x7f140a94;
    public static final int order_delete=0x7f140a95;
    public static final int order_delete_tip=0x7f140a96;
    public static final int order_detail=0x7f140a97;
    public static final int order_discount=0x7f140a98;
    public static final int order_list_view=0x7f140a99;
    public static final int order_manage=0x7f140a9a;
    public static final int order_payment=0x7f140a9b;
    public static final int order_processing=0x7f140a9c;
    public static final int order_status_be_canceled=0x7f140a9d;
    public static final int order_status_be_paid=0x7f140a9e;
    public static final int order_status_be_shipped=0x7f140a9f;
    public static final int order_status_refunded=0x7f140aa0;
    public static final int order_status_tips=0x7f140aa1;
    public static final int order_total=0x7f140aa2;
    public static final int order_validity_no_limit=0x7f140aa3;
    public static final int ormit_and_more=0x7f140aa4;
    public static final int other_problems=0x7f140aa5;
    public static final int other_regions=0x7f140aa6;
    public static final int other_type_query=0x7f140aa7;
    public static final int out_of_memory=0x7f140aa8;
    public static final int out_of_memory_content=0x7f140aa9;
    public static final int pa=0x7f140aaa;
    /**
     * Worked step: this value is 0x7f140aab, whose low half 0x0aab is 2731. That is 46 more than
     * oil_risk_advisory's 2685, and this field comes 46 fields after it, so in this stretch the
     * numbers rise by one per field.
     */
    public static final int package_download_failed=0x7f140aab;
    public static final int package_installed=0x7f140aac;
    public static final int package_installing=0x7f140aad;
    public static final int package_search_placeholder=0x7f140aae;
    public static final int package_upgrade=0x7f140aaf;
    public static final int pages_no=0x7f140ab0;
    public static final int part_softpackage_expire=0x7f140ab1;
    public static final int passed=0x7f140ab2;
    public static final int password_requirements=0x7f140ab3;
    public static final int password_toggle_content_description=0x7f140ab4;
    public static final int paste=0x7f140ab5;
    public static final int paste_text=0x7f140ab6;
    public static final int path_password_eye=0x7f140ab7;
    public static final int path_password_eye_mask_strike_through=0x7f140ab8;
    public static final int path_password_eye_mask_visible=0x7f140ab9;
    public static final int path_password_strike_through=0x7f140aba;
    public static final int pay_canceled=0x7f140abb;
    public static final int pay_failured=0x7f140abc;
    public static final int pay_result=0x7f140abd;
    public static final int pay_success_exit_diagnose=0x7f140abe;
    public static final int pay_successful=0x7f140abf;
    public static final int payment_exception=0x7f140ac0;
    public static final int payment_failed=0x7f140ac1;
    public static final int payment_in_progress=0x7f140ac2;
    public static final int payment_received=0x7f140ac3;
    public static final int payment_success=0x7f140ac4;
    public static final int paypal_payment=0x7f140ac5;
    public static final int pdf_page_as_image=0x7f140ac6;
    public static final int per_testing_abnormal_communication=0x7f140ac7;
    public static final int per_testing_agreement_read_fail=0x7f140ac8;
    public static final int per_testing_agreement_read_fail_content=0x7f140ac9;
    public static final int per_testing_agreement_read_fail_one=0x7f140aca;
    public static final int per_testing_agreement_read_fail_three=0x7f140acb;
    public static final int per_testing_agreement_read_fail_two=0x7f140acc;
    public static final int per_testing_bluetooth_not_connected=0x7f140acd;
    public static final int per_testing_read_fail=0x7f140ace;
    public static final int per_testing_reading_agreement=0x7f140acf;
    public static final int performance_restart_the_test=0x7f140ad0;
    public static final int performance_test_data_invalidate_tips=0x7f140ad1;
    public static final int performance_testing_connect=0x7f140ad2;
    public static final int performance_testing_data_invalid=0x7f140ad3;
    public static final int performance_testing_edit_toast=0x7f140ad4;
    public static final int performance_testing_hint_complete=0x7f140ad5;
    public static final int performance_testing_hint_start_up=0x7f140ad6;
    public static final int performance_testing_no_connect=0x7f140ad7;
    public static final int performance_testing_speed_complete=0x7f140ad8;
    public static final int performance_testing_speed_ok=0x7f140ad9;
    public static final int performance_testing_speed_range=0x7f140ada;
    public static final int performance_testing_speed_start_up=0x7f140adb;
    /**
     * Worked step: the low half 0x0adc is 2780, which is 2685 plus 95. This field sits 95 fields
     * after oil_risk_advisory, so the one-per-field step still holds here.
     */
    public static final int performance_testing_toast_empty=0x7f140adc;
    public static final int performance_testing_warning=0x7f140add;
    public static final int performance_testing_warning_content=0x7f140ade;
    public static final int performance_zero_start_test=0x7f140adf;
    public static final int permission_dialog_info=0x7f140ae0;
    public static final int permission_dialog_title=0x7f140ae1;
    public static final int permission_request_blue_app=0x7f140ae2;
    public static final int permission_request_camera_app=0x7f140ae3;
    public static final int permission_request_location_app=0x7f140ae4;
    public static final int permission_request_storage_app=0x7f140ae5;
    /**
     * The values never change at run time and are fixed when the class is compiled, so any thread
     * may read them without locking or other coordination.
     */
    public static final int permission_status=0x7f140ae6;
    public static final int person_change_password=0x7f140ae7;
    public static final int person_delete_user=0x7f140ae8;
    public static final int person_delete_user_success=0x7f140ae9;
    public static final int person_delete_user_tip=0x7f140aea;
    public static final int person_email=0x7f140aeb;
    public static final int person_exit=0x7f140aec;
    public static final int person_head=0x7f140aed;
    public static final int person_headshot=0x7f140aee;
    public static final int person_headshot_camera=0x7f140aef;
    public static final int person_headshot_change=0x7f140af0;
    public static final int person_headshot_no_camera=0x7f140af1;
    public static final int person_headshot_no_power_camera=0x7f140af2;
    public static final int person_headshot_phone=0x7f140af3;
    public static final int person_info=0x7f140af4;
    public static final int person_integral=0x7f140af5;
    public static final int person_log_out=0x7f140af6;
    public static final int person_name=0x7f140af7;
    public static final int person_new_password=0x7f140af8;
    public static final int person_new_password2=0x7f140af9;
    public static final int person_nickname=0x7f140afa;
    public static final int person_old_password=0x7f140afb;
    public static final int person_save=0x7f140afc;
    public static final int person_update_success=0x7f140afd;
    public static final int personal_Information_guidelines=0x7f140afe;
    public static final int personal_center=0x7f140aff;
    public static final int pic_error_tips=0x7f140b00;
    public static final int picture=0x7f140b01;
    public static final int plase_enter_VIN_code=0x7f140b02;
    public static final int play_the_video=0x7f140b03;
    public static final int ple_input_autoauth_email_hint=0x7f140b04;
    public static final int ple_input_email_or_psd=0x7f140b05;
    public static final int please_activate_VCI=0x7f140b06;
    public static final int please_activate_td=0x7f140b07;
    public static final int please_contact_human_service=0x7f140b08;
    public static final int please_enter=0x7f140b09;
    public static final int please_enter_account=0x7f140b0a;
    public static final int please_enter_email=0x7f140b0b;
    public static final int please_entertitle=0x7f140b0c;
    public static final int please_input_recipient_info=0x7f140b0d;
    public static final int please_input_dorritro_id=0x7f140b0e;
    public static final int please_input_dorritro_id_again=0x7f140b0f;
    public static final int please_input_verify_code=0x7f140b10;
    public static final int please_input_vin=0x7f140b11;
    public static final int please_open_blue=0x7f140b12;
    public static final int please_question=0x7f140b13;
    /**
     * The capital letter is part of both the Java field name and the resource name. Code must
     * spell it as written: point_card_insufficient_balance would not compile as a field reference,
     * and as a getIdentifier name it would yield 0.
     */
    public static final int point_card_Insufficient_balance=0x7f140b14;
    public static final int point_card_Insufficient_balance_spec=0x7f140b15;
    public static final int point_card_activation_no_data=0x7f140b16;
    public static final int point_card_activation_records=0x7f140b17;
    public static final int point_card_balance=0x7f140b18;
    public static final int point_card_clear_tips=0x7f140b19;
    public static final int point_card_consum=0x7f140b1a;
    public static final int point_card_delete_active_records_tips=0x7f140b1b;
    public static final int point_card_delete_records_alert_tips=0x7f140b1c;
    public static final int point_card_gift_activating=0x7f140b1d;
    public static final int point_card_gift_activation_failure=0x7f140b1e;
    public static final int point_card_gift_activation_result=0x7f140b1f;
    public static final int point_card_gift_activation_spec=0x7f140b20;
    public static final int point_card_gift_activation_success=0x7f140b21;
    public static final int point_card_gift_card=0x7f140b22;
    public static final int point_card_gift_card_activation=0x7f140b23;
    public static final int point_card_gift_type_diag=0x7f140b24;
    public static final int point_card_gift_type_recharge=0x7f140b25;
    public static final int point_card_no_more_trading_records=0x7f140b26;
    /**
     * Context.getString returns a plain String. Resources.getText returns a CharSequence that can
     * keep any styling spans stored with the resource. Pick getText when such markup has to
     * survive into a view.
     */
    public static final int point_card_no_records=0x7f140b27;
    public static final int point_card_payment=0x7f140b28;
    public static final int point_card_payment_agreement=0x7f140b29;
    public static final int point_card_payment_agreement_no_symbol=0x7f140b2a;
    public static final int point_card_pwd_placeholder=0x7f140b2b;
    public static final int point_card_recent_records=0x7f140b2c;
    public static final int point_card_recent_records_10=0x7f140b2d;
    public static final int point_card_recharge=0x7f140b2e;
    public static final int point_card_recharge_immediately=0x7f140b2f;
    public static final int point_card_recharge_no_stock=0x7f140b30;
    public static final int point_card_recharge_no_stock_toast=0x7f140b31;
    public static final int point_card_recharge_result_title=0x7f140b32;
    public static final int point_card_recharge_spec_conten=0x7f140b33;
    public static final int point_card_recharge_spec_conten_neutral=0x7f140b34;
    public static final int point_card_recharge_spec_title=0x7f140b35;
    public static final int point_card_select_recharge_amount=0x7f140b36;
    public static final int point_card_serier_no=0x7f140b37;
    public static final int point_card_serier_no_placeholder=0x7f140b38;
    public static final int point_card_t_coin=0x7f140b39;
    public static final int point_card_t_coin_recharge=0x7f140b3a;
    public static final int point_card_trading=0x7f140b3b;
    public static final int point_card_trading_history=0x7f140b3c;
    public static final int points_will_expire_soon=0x7f140b3d;
    public static final int popup_trouble_code_status_title=0x7f140b3e;
    public static final int preferential_activity_expired=0x7f140b3f;
    /**
     * Worked step: 0x7f140b40 has low half 0x0b40, which is 2880, that is 2685 plus 195. The
     * fields between here and the first one account for the 195, so the entry numbering is still
     * continuous.
     */
    public static final int prepare_download=0x7f140b40;
    public static final int privacy_agreement=0x7f140b41;
    public static final int privacy_agreement_content=0x7f140b42;
    public static final int privacy_agreement_content_again=0x7f140b43;
    public static final int privacy_agreement_tips=0x7f140b44;
    public static final int privacy_agreement_tips_again=0x7f140b45;
    public static final int privacy_agreement_tips_new=0x7f140b46;
    public static final int privacy_agreement_tips_new1=0x7f140b47;
    public static final int privacy_cancel=0x7f140b48;
    public static final int privacy_confirm=0x7f140b49;
    public static final int privacy_policy=0x7f140b4a;
    public static final int privacy_statement=0x7f140b4b;
    public static final int privacy_tips=0x7f140b4c;
    public static final int process_of_activation=0x7f140b4d;
    public static final int product_amount=0x7f140b4e;
    public static final int product_buy=0x7f140b4f;
    public static final int product_list=0x7f140b50;
    public static final int product_number=0x7f140b51;
    public static final int product_returned=0x7f140b52;
    public static final int product_subscription=0x7f140b53;
    public static final int progress_state=0x7f140b54;
    public static final int project_id=0x7f140b55;
    /**
     * These are plain ints, not text. String.valueOf(prompt_success), or concatenating it into a
     * message, yields the decimal form of the ID rather than the string. For 0x7f140b56 that is
     * 0x7f140000, or 2,132,017,152, plus 0x0b56, or 2902, giving 2,132,020,054.
     */
    public static final int prompt_success=0x7f140b56;
    public static final int pseudo_custom_title=0x7f140b57;
    public static final int purchased=0x7f140b58;
    public static final int push_notification=0x7f140b59;
    public static final int put_away=0x7f140b5a;
    public static final int pwk_change_to_energy_disallow=0x7f140b5b;
    public static final int pwk_now_is_energy=0x7f140b5c;
    public static final int pwk_now_is_normal=0x7f140b5d;
    public static final int qing_code_exception=0x7f140b5e;
    public static final int qr_code=0x7f140b5f;
    public static final int qrcode_not_support=0x7f140b60;
    public static final int ranking_list=0x7f140b61;
    public static final int read_VIN_exception=0x7f140b62;
    public static final int read_firmware_info_failed=0x7f140b63;
    public static final int reading_code_abnormal=0x7f140b64;
    public static final int real_time_data_report=0x7f140b65;
    public static final int real_time_day=0x7f140b66;
    public static final int rear_tyre_spec=0x7f140b67;
    public static final int receive_device_success=0x7f140b68;
    public static final int recommend_notification=0x7f140b69;
    public static final int record_no_data=0x7f140b6a;
    public static final int reference_range=0x7f140b6b;
    public static final int refunded_time=0x7f140b6c;
    /**
     * One ID covers every language. The resource table stores per-configuration values under the
     * same number, so code can hold this int and resolve it later, getting text in whatever locale
     * is active at the moment of the lookup.
     */
    public static final int region=0x7f140b6d;
    public static final int region_all=0x7f140b6e;
    public static final int region_american=0x7f140b6f;
    public static final int region_americas=0x7f140b70;
    public static final int region_asia=0x7f140b71;
    public static final int region_china=0x7f140b72;
    public static final int region_common=0x7f140b73;
    public static final int region_europe=0x7f140b74;
    public static final int region_north_american=0x7f140b75;
    public static final int register_privacy_and_agreement=0x7f140b76;
    public static final int reject_device=0x7f140b77;
    public static final int reject_device_content=0x7f140b78;
    public static final int reject_device_success=0x7f140b79;
    public static final int remind=0x7f140b7a;
    public static final int remote_boot=0x7f140b7b;
    public static final int remove_device_content=0x7f140b7c;
    public static final int remove_device_title=0x7f140b7d;
    public static final int renault_gateway_hint=0x7f140b7e;
    public static final int renault_gateway_hint_new_nissan=0x7f140b7f;
    public static final int renault_gateway_hint_new_nissan_deepscan=0x7f140b80;
    public static final int renault_gateway_unlock=0x7f140b81;
    public static final int renewal=0x7f140b82;
    public static final int repair_library=0x7f140b83;
    public static final int replay=0x7f140b84;
    public static final int reply_busy=0x7f140b85;
    public static final int reply_call_back=0x7f140b86;
    public static final int reply_call_back_later=0x7f140b87;
    public static final int reply_call_driving_back_later=0x7f140b88;
    public static final int reply_call_in_a_meeting_back_later=0x7f140b89;
    public static final int reply_send_custom_message=0x7f140b8a;
    public static final int reply_with_message=0x7f140b8b;
    public static final int report_already_save=0x7f140b8c;
    public static final int report_application_software_version=0x7f140b8d;
    public static final int report_brand_of_vehicle=0x7f140b8e;
    public static final int report_car_info=0x7f140b8f;
    public static final int report_car_model=0x7f140b90;
    public static final int report_create_report=0x7f140b91;
    public static final int report_customer=0x7f140b92;
    public static final int report_customer_edit=0x7f140b93;
    public static final int report_customer_telephone_number=0x7f140b94;
    public static final int report_customer_telephone_number_edit=0x7f140b95;
    public static final int report_data_stream_name=0x7f140b96;
    public static final int report_data_stream_number=0x7f140b97;
    public static final int report_data_stream_reference=0x7f140b98;
    public static final int report_delete=0x7f140b99;
    public static final int report_diagnosis_path=0x7f140b9a;
    public static final int report_diagnosis_time=0x7f140b9b;
    public static final int report_disclaimer_content=0x7f140b9c;
    public static final int report_disclaimer_content_one=0x7f140b9d;
    public static final int report_disclaimer_content_two=0x7f140b9e;
    public static final int report_driving_distance=0x7f140b9f;
    public static final int report_driving_distance_edit=0x7f140ba0;
    public static final int report_engine=0x7f140ba1;
    public static final int report_fault_code=0x7f140ba2;
    public static final int report_generalize=0x7f140ba3;
    /**
     * Worked step: the low half 0x0ba4 is 2980, which is 2685 plus 295. Adding or removing a name
     * earlier in this range would shift every later entry index, which is why callers refer to the
     * field and never to the literal number.
     */
    public static final int report_has_been_uploaded=0x7f140ba4;
    public static final int report_has_error_code=0x7f140ba5;
    public static final int report_head_address=0x7f140ba6;
    public static final int report_head_create_date=0x7f140ba7;
    public static final int report_head_number=0x7f140ba8;
    public static final int report_head_phone_number=0x7f140ba9;
    public static final int report_head_store=0x7f140baa;
    public static final int report_is_created=0x7f140bab;
    public static final int report_license_plate=0x7f140bac;
    public static final int report_mileage=0x7f140bad;
    public static final int report_model=0x7f140bae;
    public static final int report_model_software_version_number=0x7f140baf;
    public static final int report_name=0x7f140bb0;
    public static final int report_overview_content=0x7f140bb1;
    public static final int report_remark=0x7f140bb2;
    public static final int report_select_all=0x7f140bb3;
    public static final int report_sub_models=0x7f140bb4;
    public static final int report_sub_models_edit=0x7f140bb5;
    public static final int report_summarize_tips=0x7f140bb6;
    public static final int report_system_status=0x7f140bb7;
    public static final int report_system_type_after=0x7f140bb8;
    public static final int report_system_type_before=0x7f140bb9;
    public static final int report_system_type_ing=0x7f140bba;
    public static final int report_trouble_code_status_curr=0x7f140bbb;
    public static final int report_trouble_code_status_his=0x7f140bbc;
    public static final int report_trouble_code_status_pending=0x7f140bbd;
    public static final int report_trouble_code_status_seriousness=0x7f140bbe;
    public static final int report_trouble_code_status_slight=0x7f140bbf;
    public static final int report_trouble_code_status_temporary=0x7f140bc0;
    public static final int report_vin_code=0x7f140bc1;
    public static final int report_year=0x7f140bc2;
    /**
     * The build tool that writes this class assigns the numbers, so an ID saved to disk or sent
     * elsewhere by one build may name a different string, or none, in another build. Store the
     * resource name instead when the reference must outlive the installed version.
     */
    public static final int request_data_please_wait=0x7f140bc3;
    public static final int request_fail=0x7f140bc4;
    public static final int request_gps_permission=0x7f140bc5;
    public static final int request_report_name=0x7f140bc6;
    public static final int request_vin_and_mileage=0x7f140bc7;
    public static final int resend=0x7f140bc8;
    public static final int reset=0x7f140bc9;
    public static final int reset_conditions=0x7f140bca;
    public static final int reset_method=0x7f140bcb;
    public static final int restore_rights_and_interests=0x7f140bcc;
    public static final int restore_rights_and_interests_tips=0x7f140bcd;
    public static final int restoring_rights_and_interests=0x7f140bce;
    public static final int result=0x7f140bcf;
    public static final int result_nonsupport=0x7f140bd0;
    public static final int result_support=0x7f140bd1;
    public static final int revoke_authorization_1=0x7f140bd2;
    public static final int revoke_authorization_tips1=0x7f140bd3;
    public static final int revoke_authorization_tips2=0x7f140bd4;
    public static final int revoke_authorization_tips2_neutral=0x7f140bd5;
    /**
     * Each suffixed variant is its own resource with its own number: revoke_authorization_tips2 is
     * 0x7f140bd4, the _neutral form 0x7f140bd5, and the _new form 0x7f140bd6. Which one appears
     * depends entirely on which field the caller passes. Nothing here links them or falls back
     * from one to another.
     */
    public static final int revoke_authorization_tips2_new=0x7f140bd6;
    public static final int revoke_authorization_tips3=0x7f140bd7;
    public static final int revoke_authorization_tips4=0x7f140bd8;
    public static final int revoke_authorization_tips4_neutral=0x7f140bd9;
    public static final int revoke_authorization_tips5=0x7f140bda;
    public static final int revoke_authorization_tips5_neutral=0x7f140bdb;
    public static final int revoke_authorization_tips6=0x7f140bdc;
    public static final int revoke_confirm=0x7f140bdd;
    public static final int revoke_faild=0x7f140bde;
    public static final int revoke_privacy_authorization=0x7f140bdf;
    public static final int rewards_being_issued=0x7f140be0;
    public static final int rewards_issued=0x7f140be1;
    public static final int rfid_pke=0x7f140be2;
    public static final int right_front_wheel=0x7f140be3;
    public static final int right_rear_wheel=0x7f140be4;
    public static final int rights_and_interests_empty=0x7f140be5;
    public static final int rights_and_interests_querying=0x7f140be6;
    public static final int risk_advisory=0x7f140be7;
    public static final int route=0x7f140be8;
    public static final int salesiq_advertisebadge_content=0x7f140be9;
    public static final int save_backup_code_tips=0x7f140bea;
    public static final int save_backup_code_title=0x7f140beb;
    public static final int save_backup_code_warn=0x7f140bec;
    public static final int save_download_files=0x7f140bed;
    public static final int save_location=0x7f140bee;
    public static final int save_report_success=0x7f140bef;
    public static final int save_reporting=0x7f140bf0;
    public static final int scan_ble_disconnect_tip=0x7f140bf1;
    public static final int scan_progress=0x7f140bf2;
    public static final int scan_qr=0x7f140bf3;
    public static final int scan_qr_code_to_share=0x7f140bf4;
    public static final int scan_text=0x7f140bf5;
    public static final int scan_the_qr_code=0x7f140bf6;
    public static final int scan_the_qr_code_to_activate=0x7f140bf7;
    public static final int scan_vin_error=0x7f140bf8;
    public static final int scan_vin_title=0x7f140bf9;
    public static final int scankit_confirm=0x7f140bfa;
    public static final int scankit_light=0x7f140bfb;
    public static final int scankit_light_off=0x7f140bfc;
    public static final int scankit_no_code_tip=0x7f140bfd;
    public static final int scankit_scan_tip=0x7f140bfe;
    public static final int scankit_talkback_back=0x7f140bff;
    /**
     * Worked carry: the previous field ends at 0x0bff, which is 3071, and this one is 0x0c00,
     * which is 3072, or 2685 plus 387. The increment carries only within the low 16 bits, so the
     * 0x7f14 package-and-type half stays the same.
     */
    public static final int scankit_talkback_photo=0x7f140c00;
    public static final int scankit_title=0x7f140c01;
    public static final int scankit_title_all=0x7f140c02;
    public static final int scankit_title_all_level_two=0x7f140c03;
    public static final int scankit_title_qr=0x7f140c04;
    public static final int scankit_title_qr_level_two=0x7f140c05;
    public static final int scheduled_time=0x7f140c06;
    public static final int sd_card=0x7f140c07;
    public static final int search_back=0x7f140c08;
    public static final int search_field_placeholder=0x7f140c09;
    public static final int search_learn_more=0x7f140c0a;
    public static final int search_menu_title=0x7f140c0b;
    public static final int search_result_empty=0x7f140c0c;
    /**
     * Android treats 0 as "no resource", and every value here is nonzero. Because the top byte
     * 0x7f is below 0x80, each value is also a positive int, well under Integer.MAX_VALUE. Code
     * can therefore keep 0 or a negative number as its own "not set" marker without clashing with
     * any field.
     */
    public static final int searchbar_scrolling_view_behavior=0x7f140c0d;
    public static final int searching=0x7f140c0e;
    public static final int searchview_clear_text_content_description=0x7f140c0f;
    public static final int searchview_navigation_content_description=0x7f140c10;
    public static final int secondary_authentication_account_diff=0x7f140c11;
    public static final int secondary_verification=0x7f140c12;
    public static final int secondary_verification_help_tips1=0x7f140c13;
    public static final int secondary_verification_help_tips1_new=0x7f140c14;
    public static final int secondary_verification_help_tips1_new2=0x7f140c15;
    public static final int secondary_verification_help_tips2=0x7f140c16;
    public static final int secondary_verification_help_tips2_new=0x7f140c17;
    public static final int secondary_verification_help_tips3=0x7f140c18;
    public static final int secondary_verification_help_tips3_new=0x7f140c19;
    public static final int secondary_verification_help_tips4=0x7f140c1a;
    public static final int secondary_verification_tips_1=0x7f140c1b;
    /**
     * This is the largest value in the class: 0x7f140c1c, low half 0x0c1c, which is 3100. That is
     * 415 above the first entry's 2685. With 416 fields in all, the entry indexes 2685 through
     * 3100 are each used once, from oil_risk_advisory to this field.
     */
    public static final int secondary_verification_tips_2=0x7f140c1c;
}
