package com.dorritro.diagnose.view;

import androidx.annotation.StringRes;

/**
 * Holds the numeric ids of string resources as int constants. Each value has to equal the id that
 * the app's resource table gives the same name. Resources.getString and similar lookups go by the
 * number alone, so a changed value shows a different string, or throws Resources.NotFoundException
 * when no string carries it.
 */
public final class R$string {
    @StringRes
    public static final int lms_ble_bt_error13 = 2132019147;

    /**
     * Each field is a static final int with a constant initializer, so the Java compiler copies
     * the number into every class that reads it. Code built against an older value keeps that old
     * number until it is recompiled as well.
     */
    @StringRes
    public static final int lms_ble_bt_error14 = 2132019148;

    /**
     * The ids rise by one per entry in the order of the names. For example, lms_ble_bt_error13 is
     * 2132019147, lms_ble_bt_error14 is 2132019148 and lms_ble_test_failure is 2132019149. A new
     * name sorting between them would take a number in this run, so values here cannot be chosen
     * by hand.
     */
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
    public static final int lms_details;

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

    /**
     * The nine problem types run without a break from 2132019192 for type_1 to 2132019200 for
     * type_9. Reaching type_n as type_1 plus n minus 1 holds only while no other name sorts into
     * this run and no tenth type is added. A type_10 would sort between type_1 and type_2.
     */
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

    /**
     * lms_feedback_video_limit and lms_feedback_video_limit_new are two separate strings,
     * 2132019205 and 2132019206. Choosing one of them is left to the caller, since neither id
     * refers to the other.
     */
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

    /**
     * lms_help_verfiycode_tips_1 to _5 are contiguous, from 2132019225 to 2132019229. The email
     * set _1 to _3 is contiguous too, from 2132019220 to 2132019222. The two sets do not share a
     * range, and neither includes its _title entry.
     */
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

    @StringRes
    public static final int lms_identity_policy1 = 2132019235;

    /**
     * Names sort as text, not as numbers, so lms_identity_policy10 (2132019236) follows
     * lms_identity_policy1 (2132019235), and lms_identity_policy2 only comes at 2132019244. The
     * suffix number therefore says nothing about the order of the ids. Offsetting from policy1 by
     * the suffix lands on the wrong entries from policy2 onward.
     */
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

    /**
     * lms_identity_policy2 to lms_identity_policy9 take 2132019244 to 2132019251, after all of
     * policy10 to policy17. This puts policy9 just before lms_identity_policy_title at 2132019252.
     */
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

    /**
     * lms_login_password_error_tip (2132019276) and login_password_error_tip (2132019441) are
     * different resources even though their names differ only by the lms_ prefix. The same holds
     * for the lms_login_forgotten, lms_login_hint_password, lms_login_logout_tip,
     * lms_login_remember and lms_login_sign_up pairs. A caller has to pick the prefix on purpose.
     */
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
    public static final int lms_modify_name_tips;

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

    @StringRes
    public static final int lms_setting_http_error = 2132019374;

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
    public static final int load_generate_report;

    @StringRes
    public static final int local_software_function_not_support_tips = 2132019434;

    @StringRes
    public static final int login_email_error_tip;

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

    /**
     * login_password_error_tip_v2 is its own id, 2132019443, next to the unsuffixed and _interim
     * entries. Moving a caller from one to the other changes which text is shown.
     */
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
    public static final int low_battery_warning = 2132019449;

    /**
     * The m3_ and material_ entries use the same numbering sequence as the lms_ entries. One
     * ordering of names sets every id in this class, whatever the prefix.
     */
    @StringRes
    public static final int m3_exceed_max_badge_text_suffix = 2132019450;

    @StringRes
    public static final int m3_ref_typeface_brand_medium = 2132019451;

    @StringRes
    public static final int m3_ref_typeface_brand_regular = 2132019452;

    @StringRes
    public static final int m3_ref_typeface_plain_medium = 2132019453;

    @StringRes
    public static final int m3_ref_typeface_plain_regular = 2132019454;

    /**
     * The m3_sys_motion_easing_ entries are typed as string ids even though their names describe
     * motion curves. Whatever reads them gets them through the string resource lookup, not as
     * another resource type.
     */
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

    /**
     * main_please_select is 2132019466 and this entry is 2132019468, so 2132019467 has no field in
     * this class. No code here can reach that id by name.
     */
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
    public static final int maintance_function_bms;

    @StringRes
    public static final int maintance_function_coolant = 2132019475;

    @StringRes
    public static final int maintance_function_dpf;

    @StringRes
    public static final int maintance_function_egr = 2132019477;

    @StringRes
    public static final int maintance_function_epb;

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
    public static final int maintance_function_oil;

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
    public static final int maintance_function_throttle;

    @StringRes
    public static final int maintance_function_tire = 2132019495;

    @StringRes
    public static final int maintance_function_tpms;

    @StringRes
    public static final int maintance_function_transport = 2132019497;

    @StringRes
    public static final int maintance_function_vgt = 2132019498;

    @StringRes
    public static final int maintance_function_windows = 2132019499;

    @StringRes
    public static final int maintenance_bill_number = 2132019500;

    /**
     * maintenance_bill_number is 2132019500 and this entry is 2132019502, which leaves 2132019501
     * with no field here.
     */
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
    public static final int mall_appear_in_market = 2132019516;

    @StringRes
    public static final int mall_car;

    @StringRes
    public static final int mall_carpal_product_pop_tips = 2132019518;

    @StringRes
    public static final int mall_gateway_product_pop_tips = 2132019519;

    @StringRes
    public static final int mall_limit_discounts = 2132019520;

    @StringRes
    public static final int mall_motor;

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

    @StringRes
    public static final int manage_subscription = 2132019531;

    /**
     * manage_subscription is 2132019531 and this entry is 2132019535, which leaves 2132019532 to
     * 2132019534 with no field here. Counting ids across this point gives the wrong entry.
     */
    @StringRes
    public static final int material_clock_display_divider = 2132019535;

    @StringRes
    public static final int material_clock_toggle_content_description = 2132019536;

    @StringRes
    public static final int material_hour_24h_suffix = 2132019537;

    @StringRes
    public static final int material_hour_selection = 2132019538;

    @StringRes
    public static final int material_hour_suffix = 2132019539;

    @StringRes
    public static final int material_minute_selection = 2132019540;

    @StringRes
    public static final int material_minute_suffix = 2132019541;

    /**
     * The material_motion_easing_ entries, like the m3_ ones, are declared as string ids. They
     * form a separate run of five ids, 2132019542 to 2132019546, from the m3_sys_motion_easing_
     * entries at 2132019455 to 2132019465.
     */
    @StringRes
    public static final int material_motion_easing_accelerated = 2132019542;

    @StringRes
    public static final int material_motion_easing_decelerated = 2132019543;

    @StringRes
    public static final int material_motion_easing_emphasized = 2132019544;

    @StringRes
    public static final int material_motion_easing_linear = 2132019545;

    @StringRes
    public static final int material_motion_easing_standard = 2132019546;

    /**
     * material_slider_range_end (2132019547) sorts before material_slider_range_start (2132019548)
     * because "end" precedes "start" as text. Their id order is therefore not start then end.
     */
    @StringRes
    public static final int material_slider_range_end = 2132019547;

    @StringRes
    public static final int material_slider_range_start = 2132019548;

    @StringRes
    public static final int material_slider_value = 2132019549;

    /**
     * In the timepicker run, material_timepicker_am is 2132019550 and material_timepicker_pm is
     * 2132019554, with clock_mode_description, hour and minute between them. The am and pm ids are
     * not adjacent.
     */
    @StringRes
    public static final int material_timepicker_am = 2132019550;

    @StringRes
    public static final int material_timepicker_clock_mode_description = 2132019551;

    @StringRes
    public static final int material_timepicker_hour = 2132019552;

    @StringRes
    public static final int material_timepicker_minute = 2132019553;

    @StringRes
    public static final int material_timepicker_pm = 2132019554;

    @StringRes
    public static final int material_timepicker_select_time = 2132019555;

    @StringRes
    public static final int material_timepicker_text_input_mode_description = 2132019556;

    @StringRes
    public static final int max_four_livedata;

    @StringRes
    public static final int me_check = 2132019563;

    @StringRes
    public static final int measurable_vehicl_query = 2132019564;

    @StringRes
    public static final int member_not_credited = 2132019565;

    @StringRes
    public static final int menu_home = 2132019566;
}
