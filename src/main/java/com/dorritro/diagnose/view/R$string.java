/*
 * Defines int constants that each name one string resource, for code to pass to Android calls that
 * take a string resource ID, such as Context.getString. Callers read the fields directly; the
 * class has no methods and no instance fields. Each field given a constant initializer is a
 * compile-time constant, so javac copies its value into every class that reads it. A changed value
 * therefore reaches a caller only when that caller is recompiled. Values mostly rise with the
 * sorted field names but skip numbers in many places, so an ID must be taken from its own field,
 * never worked out from a neighbour.
 */
package com.dorritro.diagnose.view;

import androidx.annotation.StringRes;

/**
 * Final, with every member static, so code reaches these values only as R$string.name; an instance
 * created through the default constructor gives access to nothing more.
 */
public final class R$string {
    @StringRes
    public static final int lms_ble_bt_error13 = 2132019147;

    /**
     * lms_ble_bt_error14 is exactly one above lms_ble_bt_error13 (2132019148 against 2132019147),
     * but that holds only for this pair; other numbered series below are not laid out by suffix,
     * so each error string is picked by its own field.
     */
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

    /**
     * lms_card_in_use, lms_card_locked and lms_card_not_found take 2132019153, 2132019154 and
     * 2132019155. They are three independent IDs, so choosing one of them by adding an offset to
     * lms_card_in_use works only while this exact run stays unbroken.
     */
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

    /**
     * lms_confim_unbind_content (2132019159) and lms_confim_unbind_content_fill (2132019160) are
     * separate resources; using one where the other is expected compiles without complaint because
     * both are plain ints, but it resolves to a different string.
     */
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

    /**
     * The four explanation tips take 2132019185 through 2132019188 in suffix order, which matches
     * name order only because every suffix here is a single digit.
     */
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
     * The nine problem types run without a break from 2132019192 (type_1) to 2132019200 (type_9),
     * so 2132019192 plus n minus 1 gives the field for n from 1 to 9 and for no other n.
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

    /**
     * Right after lms_feedback_problem_type_9 (2132019200) comes lms_feedback_select_type at
     * 2132019201, so stepping one past the last problem type lands on this unrelated string
     * instead of failing.
     */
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
     * lms_feedback_video_limit (2132019205) and lms_feedback_video_limit_new (2132019206) are
     * distinct IDs; this class gives no link between them, so a caller that switches to the _new
     * form must change the field it reads.
     */
    @StringRes
    public static final int lms_feedback_video_limit_new = 2132019206;

    /**
     * The first-login tip comes in four fields, plain, _neutral, _new and _new_neutral, at
     * 2132019207 through 2132019210. Picking a variant means picking a field; nothing here falls
     * back from one variant to another.
     */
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

    /**
     * These tip fields spell the word as verfiycode while their title field spells it verifycode;
     * both spellings must be used exactly, and since f sorts before i the title (2132019223) comes
     * after tips 1 to 3 (2132019220 to 2132019222).
     */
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
     * The second help series has tips 1 to 5 at 2132019225 through 2132019229 and its title at
     * 2132019230, following the same spelling split as the email help series above.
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

    /**
     * The policy numbers follow text order, not numeric order: lms_identity_policy1 is 2132019235,
     * lms_identity_policy10 is 2132019236 and lms_identity_policy2 is 2132019244. Adding 1 to
     * policy1 therefore yields policy10, so a loop over policy numbers must list the fields by
     * name.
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

    /**
     * lms_identity_policy2 sits at 2132019244, eight above policy1, because policy10 through
     * policy17 (2132019236 to 2132019243) sort between them.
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

    /**
     * lms_identity_policy_title (2132019252) follows lms_identity_policy9 (2132019251) because the
     * underscore sorts after every digit, so the title ends the series' value range.
     */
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

    /**
     * Three password-error forms exist across this class: lms_login_password_error_tip
     * (2132019276), this _interim form (2132019277), and the login_ forms declared further down,
     * each under a separate ID.
     */
    @StringRes
    public static final int lms_login_password_error_tip_interim = 2132019277;

    /**
     * The privacy-and-agreement text has a plain form, a _neutral form and a _tc form at
     * 2132019278 to 2132019280; each is a separate string resource.
     */
    @StringRes
    public static final int lms_login_privacy_and_agreement = 2132019278;

    @StringRes
    public static final int lms_login_privacy_and_agreement_neutral = 2132019279;

    @StringRes
    public static final int lms_login_privacy_and_agreement_tc = 2132019280;

    /**
     * lms_login_pwd_error_ins_tips (2132019281) and its _new form (2132019282) are separate IDs
     * that a caller chooses between by field.
     */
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

    /**
     * lms_network_permission_tips (2132019299) is not grouped with lms_camera_permission_tips
     * (2132019150) or lms_storage_permission_tips (2132019387); values follow name order, so
     * strings with a similar role can lie far apart.
     */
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

    /**
     * The three permission-request fields for camera, location and storage take 2132019309 to
     * 2132019311 and are distinct from the similarly named permission-tips fields above.
     */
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

    /**
     * The headshot fields run from 2132019318 to 2132019323 in name order; their order in this run
     * follows their names and not any order of screens or steps.
     */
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

    /**
     * lms_person_new_password2 (2132019329) is its own resource, one above lms_person_new_password
     * (2132019328), not a second use of it.
     */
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

    /**
     * Refresh-related strings are spread by name: lms_free_to_refresh is 2132019215,
     * lms_pull_to_refresh 2132019342, lms_refresh_success 2132019348 and lms_refreshing
     * 2132019349.
     */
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

    /**
     * The selectAccount fields take 2132019356 to 2132019364; their capital A sorts before the
     * underscore, which places them ahead of lms_select_the_log_file.
     */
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

    /**
     * lms_selectaccount_other_type (2132019366) comes after lms_select_the_log_file (2132019365)
     * because lowercase a sorts after the underscore. So the two camel-case and lowercase
     * spellings are different fields with values seven or more apart.
     */
    @StringRes
    public static final int lms_selectaccount_other_type = 2132019366;

    @StringRes
    public static final int lms_send_email_tip = 2132019367;

    /**
     * lms_send_sms_code_failure (2132019368) and lms_send_sms_code_success (2132019369) are
     * adjacent only because their names sort next to each other; a caller choosing by result must
     * still name the field.
     */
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

    /**
     * These lms_sign_ fields (2132019377 to 2132019382) share suffixes with the sign_ fields
     * declared later (2132020327 to 2132020332), but each pair holds two separate IDs, so dropping
     * or adding the lms_ prefix switches resources.
     */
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

    /**
     * lms_take_photo_tips1 and lms_take_photo_tips2 take 2132019392 and 2132019393, just after
     * lms_take_photo and lms_take_photo_retry.
     */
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

    /**
     * The lms_ui_ fields take 2132019407 to 2132019412 and mirror the ui_ fields at 2132020771 to
     * 2132020776; for example lms_ui_old_password is 2132019410 while ui_old_password is
     * 2132020774.
     */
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

    /**
     * The unbind fields, lms_unbind, lms_unbind_email, lms_unbind_failure and
     * lms_unbind_successful, take 2132019414 to 2132019417.
     */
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

    /**
     * lms_update_new_version_update is 2132019420, while the similarly named
     * updata_new_version_update below is 2132020794; they are different resources.
     */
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

    /**
     * lms_will_send_to (2132019432) is the highest lms_ value; the lms_ fields span 2132019147 to
     * 2132019432.
     */
    @StringRes
    public static final int lms_will_send_to = 2132019432;

    /**
     * load_generate_report at 2132019433 follows straight on from the last lms_ value, so the lms_
     * prefix marks no break in numbering.
     */
    @StringRes
    public static final int load_generate_report = 2132019433;

    @StringRes
    public static final int local_software_function_not_support_tips = 2132019434;

    /**
     * The value jumps from 2132019434 to 2132019436 here; no field takes 2132019435, one of the
     * gaps that rule out deriving an ID by counting fields.
     */
    @StringRes
    public static final int login_email_error_tip = 2132019436;

    /**
     * login_forgotten (2132019437) and lms_login_forgotten (2132019271) are separate IDs; choosing
     * the prefix chooses the resource.
     */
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
     * login_password_error_tip_v2 (2132019443) is a third form next to the plain (2132019441) and
     * _interim (2132019442) forms, each selected by field.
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

    /**
     * login_welcome_neutral (2132019448) is a separate resource from login_welcome (2132019447).
     */
    @StringRes
    public static final int login_welcome_neutral = 2132019448;

    @StringRes
    public static final int low_battery_warning = 2132019449;

    /**
     * The m3_ fields start at 2132019450 and carry on without a break through the typeface and
     * easing entries to 2132019465.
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
     * The eleven easing fields run from 2132019455 to 2132019465, including the _path_data entry;
     * each holds a string resource ID like every other field here, whatever the string holds.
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

    /**
     * main_please_select is 2132019466, and the next value used is 2132019468, so 2132019467 has
     * no field.
     */
    @StringRes
    public static final int main_please_select = 2132019466;

    /**
     * The 32 maintance_function_ fields fill 2132019468 to 2132019499 with no gap. The name prefix
     * is spelled maintance, so a search for maintenance misses them, and they sort ahead of the
     * maintenance_ fields.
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

    /**
     * maintenance_bill_number is 2132019500 and maintenance_trouble_code_placeholder is
     * 2132019502; 2132019501 has no field.
     */
    @StringRes
    public static final int maintenance_trouble_code_placeholder = 2132019502;

    @StringRes
    public static final int maintenance_trouble_code_report = 2132019503;

    @StringRes
    public static final int maintenance_trouble_code_search_empty = 2132019504;

    @StringRes
    public static final int maintenance_trouble_code_steps = 2132019505;

    /**
     * The maintenanceinformation_ fields take 2132019506 to 2132019512 and sort after every
     * maintenance_ field because the letter i sorts after the underscore.
     */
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

    /**
     * The mall_ fields run from 2132019514 to 2132019530 without a break, ordered by name rather
     * than by where they appear.
     */
    @StringRes
    public static final int mall_ai_right = 2132019514;

    @StringRes
    public static final int mall_ai_right_description = 2132019515;

    @StringRes
    public static final int mall_appear_in_market = 2132019516;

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

    /**
     * mall_order_suggest_neutral (2132019524) is a distinct ID from mall_order_suggest
     * (2132019523).
     */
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

    /**
     * manage_subscription (2132019531) and subscription_manage (2132020562) are two different
     * fields and resources despite the swapped words.
     */
    @StringRes
    public static final int manage_subscription = 2132019531;

    /**
     * The value jumps from 2132019531 to 2132019535; 2132019532 to 2132019534 have no field.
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
     * The slider fields for range end, range start and value take 2132019547 to 2132019549; end
     * precedes start only because of name order.
     */
    @StringRes
    public static final int material_slider_range_end = 2132019547;

    @StringRes
    public static final int material_slider_range_start = 2132019548;

    @StringRes
    public static final int material_slider_value = 2132019549;

    /**
     * The timepicker fields run from 2132019550 to 2132019556 by name, so am and pm (2132019550,
     * 2132019554) are not adjacent.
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
    public static final int max_four_livedata = 2132019557;

    /**
     * me_check is 2132019563, five above max_four_livedata at 2132019557; 2132019558 to 2132019562
     * have no field.
     */
    @StringRes
    public static final int me_check = 2132019563;

    @StringRes
    public static final int measurable_vehicl_query = 2132019564;

    @StringRes
    public static final int member_not_credited = 2132019565;

    @StringRes
    public static final int menu_home = 2132019566;

  public static final int report_sub_models_edit=2132020149;

  public static final int report_summarize_tips=2132020150;

  public static final int report_system_status=2132020151;

  public static final int report_system_type_after=2132020152;

  public static final int report_system_type_before=2132020153;

  public static final int report_system_type_ing=2132020154;

  /**
   * The six trouble-code statuses take 2132020155 to 2132020160 in name order (curr, his, pending,
   * seriousness, slight, temporary), which is not a severity order.
   */
  public static final int report_trouble_code_status_curr=2132020155;

  public static final int report_trouble_code_status_his=2132020156;

  public static final int report_trouble_code_status_pending=2132020157;

  public static final int report_trouble_code_status_seriousness=2132020158;

  public static final int report_trouble_code_status_slight=2132020159;

  public static final int report_trouble_code_status_temporary=2132020160;

  public static final int report_vin_code=2132020161;

  public static final int report_year=2132020162;

  public static final int request_data_please_wait=2132020163;

  /**
   * request_fail (2132020164) and lms_request_fail (2132019353) are separate resources.
   */
  public static final int request_fail=2132020164;

  public static final int request_gps_permission=2132020165;

  public static final int request_report_name=2132020166;

  public static final int request_vin_and_mileage=2132020167;

  public static final int resend=2132020168;

  public static final int reset=2132020169;

  /**
   * After reset at 2132020169 the next value is 2132020172, so 2132020170 and 2132020171 have no
   * field.
   */
  public static final int restore_rights_and_interests=2132020172;

  public static final int restore_rights_and_interests_tips=2132020173;

  public static final int restoring_rights_and_interests=2132020174;

  /**
   * result, result_nonsupport and result_support take 2132020175 to 2132020177; a boolean choice
   * between support and no support picks 2132020177 or 2132020176.
   */
  public static final int result=2132020175;

  public static final int result_nonsupport=2132020176;

  public static final int result_support=2132020177;

  /**
   * The revoke_authorization tips come with _neutral and _new variants. For example
   * revoke_authorization_tips2 is 2132020180, tips2_neutral 2132020181 and tips2_new 2132020182,
   * each a separate ID chosen by field.
   */
  public static final int revoke_authorization_1=2132020178;

  public static final int revoke_authorization_tips1=2132020179;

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

  /**
   * right_front_wheel (2132020195) and right_rear_wheel (2132020196) are one apart; this class
   * declares no left-hand counterparts.
   */
  public static final int right_front_wheel=2132020195;

  public static final int right_rear_wheel=2132020196;

  public static final int rights_and_interests_empty=2132020197;

  public static final int rights_and_interests_querying=2132020198;

  /**
   * route is 2132020200 with 2132020199 and 2132020201 unused on either side.
   */
  public static final int route=2132020200;

  /**
   * The three save_backup_code fields take 2132020202 to 2132020204, ending with _warn.
   */
  public static final int save_backup_code_tips=2132020202;

  public static final int save_backup_code_title=2132020203;

  public static final int save_backup_code_warn=2132020204;

  public static final int save_download_files=2132020205;

  public static final int save_report_success=2132020207;

  public static final int save_reporting=2132020208;

  public static final int scan_ble_disconnect_tip=2132020209;

  public static final int scan_progress=2132020210;

  public static final int scan_qr=2132020211;

  public static final int scan_qr_code_to_share=2132020212;

  public static final int scan_text=2132020213;

  public static final int scan_the_qr_code=2132020214;

  public static final int scan_the_qr_code_to_activate=2132020215;

  public static final int scan_vin_error=2132020216;

  public static final int scan_vin_title=2132020217;

  /**
   * The scankit_ fields run from 2132020218 to 2132020229; the _level_two forms (2132020227,
   * 2132020229) each follow their base title.
   */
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

  public static final int search_learn_more=2132020234;

  public static final int search_menu_title=2132020235;

  public static final int search_result_empty=2132020236;

  public static final int searchbar_scrolling_view_behavior=2132020237;

  public static final int searching=2132020238;

  public static final int searchview_clear_text_content_description=2132020239;

  public static final int searchview_navigation_content_description=2132020240;

  /**
   * The secondary verification strings include _new and _new2 variants. For example
   * secondary_verification_help_tips1 is 2132020243, _new 2132020244 and _new2 2132020245, so each
   * variant is a separate ID.
   */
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

  /**
   * select_at_least_one is 2132020265 and select_free_vehicle 2132020269; the three values between
   * have no field.
   */
  public static final int select_free_vehicle=2132020269;

  public static final int select_reason=2132020270;

  public static final int select_service=2132020271;

  public static final int select_vehicle=2132020272;

  /**
   * The selector_ fields run from 2132020273 to 2132020284 by name, so the time-range entries
   * this_month, this_today and this_week end the run.
   */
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

  public static final int send_success=2132020288;

  public static final int serialnumber=2132020289;

  /**
   * server_custom starts at 2132020291 after serialnumber at 2132020289; the server_ fields fill
   * 2132020291 to 2132020298.
   */
  public static final int server_custom=2132020291;

  public static final int server_development=2132020292;

  public static final int server_error=2132020293;

  public static final int server_other=2132020294;

  public static final int server_product=2132020295;

  public static final int server_test=2132020296;

  /**
   * server_time_exception_content (2132020297) precedes server_time_exception_title (2132020298)
   * by name order.
   */
  public static final int server_time_exception_content=2132020297;

  public static final int server_time_exception_title=2132020298;

  public static final int service_error_code_input=2132020299;

  public static final int service_error_code_tips=2132020300;

  /**
   * set_change_name (2132020301) and lms_set_change_name (2132019371) are separate IDs.
   */
  public static final int set_change_name=2132020301;

  public static final int set_clear_cache=2132020302;

  public static final int set_disclaimer=2132020303;

  public static final int set_version=2132020304;

  /**
   * The seting_ fields (2132020305 to 2132020308) sort ahead of the setting_ fields because i
   * sorts before t, so the two spellings do not interleave.
   */
  public static final int seting_download_firmware=2132020305;

  public static final int seting_prompt_Update=2132020306;

  public static final int seting_update_content=2132020307;

  public static final int seting_update_titel=2132020308;

  public static final int setting_app_check_version=2132020309;

  /**
   * setting_app_check_version is 2132020309 and setting_ble_update 2132020311; 2132020310 has no
   * field.
   */
  public static final int setting_ble_update=2132020311;

  public static final int setting_device_update=2132020312;

  public static final int setting_feedback=2132020313;

  public static final int setting_firmware_update=2132020314;

  public static final int setting_firmware_update_checking=2132020315;

  public static final int setting_firmware_update_latest_version=2132020316;

  public static final int setting_firmware_update_updating_error=2132020317;

  public static final int setting_firmware_update_uversion=2132020318;

  public static final int setting_firmware_update_version=2132020319;

  public static final int setting_firmware_update_zip_error=2132020320;

  /**
   * setting_http_error (2132020321) and setting_person (2132020323) each have an lms_ twin at
   * 2132019374 and 2132019375.
   */
  public static final int setting_http_error=2132020321;

  public static final int setting_notice=2132020322;

  public static final int setting_person=2132020323;

  public static final int shoppingMall_changeAccountTips=2132020324;

  public static final int side_sheet_accessibility_pane_title=2132020325;

  public static final int side_sheet_behavior=2132020326;

  /**
   * The sign_ fields here are 2132020327 to 2132020332; the same suffixes with lms_ are at
   * 2132019377 to 2132019382.
   */
  public static final int sign_confirm_password=2132020327;

  public static final int sign_email=2132020328;

  public static final int sign_enter_email=2132020329;

  public static final int sign_get_code=2132020330;

  public static final int sign_no_get_code=2132020331;

  public static final int sign_read=2132020332;

  public static final int single_month=2132020333;

  public static final int single_purchase=2132020334;

  public static final int single_quarter=2132020335;

  /**
   * soft_list_no_data is 2132020484, 149 above single_quarter at 2132020335, the widest jump after
   * the one at report_sub_models_edit.
   */
  public static final int soft_list_no_data=2132020484;

  public static final int soft_list_no_data_suggest=2132020485;

  public static final int soft_list_no_data_suggest_click_keywords=2132020486;

  public static final int softpackage_expire=2132020487;

  public static final int software_batch_download_tips=2132020488;

  public static final int software_clear=2132020489;

  public static final int software_description=2132020490;

  public static final int software_detail=2132020491;

  public static final int software_expire_explain=2132020492;

  public static final int software_fuction_expire_tip=2132020493;

  public static final int software_fuction_expire_tip_new=2132020494;

  public static final int software_introduce=2132020495;

  public static final int software_is_out_of_date=2132020496;

  public static final int software_list_guild_batch_download_tip=2132020497;

  public static final int software_list_guild_tdarts_connect_tip=2132020498;

  public static final int software_list_guild_vci_connect_tip=2132020499;

  public static final int software_list_guild_vin_recognize_tip=2132020500;

  public static final int software_name=2132020501;

  public static final int software_name_cannot_be_empty=2132020502;

  public static final int software_period_of_validity=2132020503;

  public static final int software_type=2132020504;

  public static final int software_type_adas=2132020505;

  /**
   * Declaration order and value order differ here: software_type_cannot_be_empty is declared after
   * software_type_car_diagnosis but holds 2132020506, below software_type_car_IMMO (2132020507).
   * Only the value matters to callers.
   */
  public static final int software_type_car_IMMO=2132020507;

  public static final int software_type_car_diagnosis=2132020508;

  public static final int software_type_cannot_be_empty=2132020506;

  public static final int software_type_heavy_truck_diagnosis=2132020509;

  public static final int software_type_moto_diagnosis=2132020510;

  public static final int software_type_new_energy_diagnosis=2132020511;

  /**
   * spec_ip_0 through spec_ip_2 take 2132020512 to 2132020514, so suffix n maps to 2132020512 plus
   * n for n from 0 to 2.
   */
  public static final int spec_ip_0=2132020512;

  public static final int spec_ip_1=2132020513;

  public static final int spec_ip_2=2132020514;

  /**
   * The special_function description fields take 2132020516 to 2132020521, right after
   * special_function_abnormality at 2132020515.
   */
  public static final int special_function_abnormality=2132020515;

  public static final int special_function_bms_description=2132020516;

  public static final int special_function_dpf_description=2132020517;

  public static final int special_function_epb_description=2132020518;

  public static final int special_function_oil_description=2132020519;

  public static final int special_function_throttle_description=2132020520;

  public static final int special_function_tpms_description=2132020521;

  public static final int specification_of_goods=2132020522;

  public static final int specification_of_product=2132020523;

  /**
   * srl_component_falsify is 2132020525; 2132020524 has no field.
   */
  public static final int srl_component_falsify=2132020525;

  public static final int srl_content_empty=2132020526;

  /**
   * The srl_ footer fields (2132020527 to 2132020533) and header fields (2132020534 to 2132020541)
   * share state names, but a footer state and a header state never share an ID.
   */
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

  /**
   * status_bar_notification_info_overflow is 2132020545, three above ssl_authentication_fails at
   * 2132020542.
   */
  public static final int status_bar_notification_info_overflow=2132020545;

  public static final int step_completed=2132020546;

  public static final int still=2132020547;

  public static final int storage_permission_open_setting=2132020548;

  public static final int store_bind_vci_tips=2132020549;

  public static final int store_free_soft_tips=2132020550;

  public static final int store_information=2132020551;

  /**
   * sub_package (2132020553) and sub_packages (2132020554) are two separate resources.
   */
  public static final int sub_package=2132020553;

  public static final int sub_packages=2132020554;

  public static final int subfunction=2132020555;

  public static final int subscribe_faild_content=2132020556;

  /**
   * subscribe_month, subscribe_quarter and subscribe_year are not a contiguous run of three, since
   * subscribe_terms and subscribe_to sort between quarter and year.
   */
  public static final int subscribe_month=2132020557;

  public static final int subscribe_quarter=2132020558;

  public static final int subscribe_terms=2132020559;

  public static final int subscribe_to=2132020560;

  public static final int subscribe_year=2132020561;

  public static final int subscription_manage=2132020562;

  public static final int support_email=2132020564;

  public static final int support_xy_scaling=2132020565;

  /**
   * system_and_trouble_code_none is 2132020571, six above support_xy_scaling at 2132020565.
   */
  public static final int system_and_trouble_code_none=2132020571;

  public static final int system_continue_scan=2132020572;

  public static final int system_exception=2132020573;

  public static final int system_normal=2132020575;

  public static final int system_readdtcing=2132020576;

  public static final int system_reports=2132020577;

  /**
   * t_darts starts at 2132020583 after system_reports at 2132020577, leaving five values unused.
   */
  public static final int t_darts=2132020583;

  public static final int t_darts_bind=2132020584;

  public static final int t_darts_connect_tips=2132020585;

  public static final int t_darts_firmware=2132020586;

  public static final int t_darts_manager=2132020587;

  /**
   * The tab_home_ fields take 2132020589 to 2132020593, after tab_feedback_completed at
   * 2132020588.
   */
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

  /**
   * The tab_msg_ fields take 2132020602 to 2132020609; each _desc field is one above its base
   * field.
   */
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

  /**
   * table_of_measurable_models is 2132020614 and task_center 2132020618, leaving gaps on both
   * sides.
   */
  public static final int table_of_measurable_models=2132020614;

  public static final int task_center=2132020618;

  public static final int td_wallet_tip_read_agreement=2132020619;

  public static final int tech_support=2132020620;

  /**
   * Period strings lie apart by name: ten_year is 2132020621, three_year 2132020645 and two_year
   * 2132020762.
   */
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

  /**
   * tip_delete_user (2132020654) and tip_delete_user_new (2132020655) are separate IDs chosen by
   * field.
   */
  public static final int tip_delete_user=2132020654;

  public static final int tip_delete_user_new=2132020655;

  public static final int tip_drag_refresh=2132020656;

  public static final int tip_enter_code=2132020657;

  public static final int tip_enter_password=2132020658;

  /**
   * Several tip_ fields have lms_tip_ twins, such as tip_enter_code at 2132020657 against
   * lms_tip_enter_code at 2132019397; the prefix decides the resource.
   */
  public static final int tip_input_email_or_psd_empty=2132020659;

  public static final int tip_loading=2132020660;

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

  public static final int tips_vci_inconsistent=2132020685;

  public static final int tire_pressure;

  public static final int title_cannot_be_empty=2132020688;

  /**
   * to is 2132020693, five above title_cannot_be_empty at 2132020688.
   */
  public static final int to=2132020693;

  public static final int to_connect=2132020694;

  public static final int to_turn_on=2132020696;

  public static final int toast_no_unread_msg=2132020697;

  public static final int toast_vehicle_is_unzip=2132020700;

  /**
   * The seven fields starting here take 2132020701 to 2132020707, between toast_vehicle_is_unzip
   * (2132020700) and topping (2132020708), even though their names would not sort there, so value
   * order cannot be inferred from a name.
   */
  public static final int dorritro_account=2132020701;

  public static final int dorritro_account_unlock=2132020702;

  public static final int dorritro_id_desc_answer_1=2132020703;

  public static final int dorritro_id_desc_answer_2=2132020704;

  public static final int dorritro_id_desc_question_1=2132020705;

  public static final int dorritro_id_desc_question_2=2132020706;

  public static final int dorritro_id_no_empty=2132020707;

  public static final int topping=2132020708;

  /**
   * torch_close (2132020709) and torch_open (2132020710) are one apart; an on-or-off toggle picks
   * one of the two fields.
   */
  public static final int torch_close=2132020709;

  public static final int torch_open=2132020710;

  public static final int total_exec_time=2132020711;

  public static final int total_rankings=2132020712;

  /**
   * The transfer_device_ fields start at 2132020717 after total_rankings at 2132020712.
   */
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

  /**
   * transfer_device_success_tip1 is 2132020733, two above transfer_device_success at 2132020731;
   * 2132020732 has no field.
   */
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

  public static final int trouble_desc=2132020748;

  public static final int trouble_free=2132020749;

  /**
   * Four tsb_notice fields (brand, modle, system, year) each have a _toast form one above them,
   * while tsb_notice_subsystem has none.
   */
  public static final int tsb_notice_brand=2132020750;

  public static final int tsb_notice_brand_toast=2132020751;

  public static final int tsb_notice_modle=2132020752;

  public static final int tsb_notice_modle_toast=2132020753;

  public static final int tsb_notice_subsystem=2132020754;

  public static final int tsb_notice_system=2132020755;

  public static final int tsb_notice_system_toast=2132020756;

  public static final int tsb_notice_year=2132020757;

  public static final int tsb_notice_year_toast=2132020758;

  public static final int tsbtechnicallist_title=2132020759;

  public static final int tv_subscribe_tips=2132020761;

  public static final int two_year=2132020762;

  /**
   * The ucrop_ fields take 2132020763 to 2132020770 in name order.
   */
  public static final int ucrop_crop=2132020763;

  public static final int ucrop_error_input_data_is_absent=2132020764;

  public static final int ucrop_label_edit_photo=2132020765;

  public static final int ucrop_label_original=2132020766;

  public static final int ucrop_menu_crop=2132020767;

  public static final int ucrop_mutate_exception_hint=2132020768;

  public static final int ucrop_rotate=2132020769;

  public static final int ucrop_scale=2132020770;

  /**
   * The ui_ fields here, 2132020771 to 2132020776, are distinct from the lms_ui_ fields at
   * 2132019407 to 2132019412.
   */
  public static final int ui_confirm_password=2132020771;

  public static final int ui_modify_nickname=2132020772;

  public static final int ui_new_password=2132020773;

  public static final int ui_old_password=2132020774;

  public static final int ui_please_input_your_name=2132020775;

  public static final int ui_same_as_old_noes=2132020776;

  public static final int un_download_softpackage_tip=2132020777;

  public static final int unable_to_obtain_verification_code=2132020778;

  /**
   * under_release is 2132020782; 2132020779 to 2132020781 have no field.
   */
  public static final int under_release=2132020782;

  public static final int unfinished=2132020783;

  public static final int uninstall_soft_diag_no_data=2132020784;

  public static final int uninstall_soft_immo_no_data=2132020785;

  public static final int uninstall_soft_motor_no_data=2132020786;

  public static final int uninstall_soft_tdarts_no_data=2132020787;

  public static final int unlimited=2132020788;

  public static final int unlock_count_remain=2132020789;

  public static final int unlock_method=2132020790;

  public static final int unlock_rights_need_buy=2132020791;

  public static final int unlock_rights_to_buy=2132020792;

  public static final int unlock_rights_zero=2132020793;

  /**
   * The updata_ fields (2132020794, 2132020795) sort ahead of the update_ fields because a sorts
   * before e.
   */
  public static final int updata_new_version_update=2132020794;

  public static final int updata_to_update=2132020795;

  public static final int update_account=2132020796;

  public static final int update_doing_tips=2132020797;

  public static final int update_equity_account_tips=2132020798;

  public static final int update_now=2132020799;

  public static final int update_rerequest=2132020800;

  /**
   * update_successfully is 2132020802, two above update_rerequest at 2132020800.
   */
  public static final int update_successfully=2132020802;

  public static final int updated_version=2132020803;

  public static final int updating=2132020804;

  public static final int upgrade_detail=2132020806;

  public static final int upgrade_detail_version=2132020807;

  public static final int upgrade_more=2132020808;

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

  /**
   * user_already_exists_tips1 holds 2132020820, the highest value in the class, 1673 above the
   * lowest, 2132019147.
   */
  public static final int user_already_exists_tips1=2132020820;
}
