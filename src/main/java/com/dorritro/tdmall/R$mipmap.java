/*
 * Holds a flat table of named int constants, each a fixed positive value from 2131755009 to
 * 2131756412, that other code uses to name resource entries by symbol instead of by literal
 * number. It has no methods and no mutable state: callers read fields directly, such as
 * R$mipmap.tab_home. Every field is a static final int set from a literal, so each one is a
 * compile-time constant that javac copies into every class that reads it. The values rise strictly
 * down the list, which is sorted by field name, and no two fields share a value, so the constants
 * can serve as map keys or switch labels without clashing.
 */
package com.dorritro.tdmall;

/**
 * The class is final and holds nothing but static constants, so nothing can subclass it. The '$'
 * is an ordinary Java identifier character, so referencing code spells the type exactly as
 * R$mipmap. No field holds zero or a negative number, which keeps every constant clear of 0 when a
 * caller uses 0 to mean "no image".
 */
public final class R$mipmap {
    /**
     * This is the smallest value in the table; every later field is larger. Because the field is a
     * compile-time constant, javac inlines 2131755009 at each use site. If the value here changes,
     * classes compiled earlier keep the old number until they are recompiled.
     */
    public static final int adas_icon_mark = 2131755009;
    public static final int adas_icon_scan = 2131755010;
    /**
     * The two adas_pic entries hold the adjacent values 2131755011 and 2131755012. Names must be
     * used exactly as spelled here, because a renamed field is a different symbol and every
     * reference to it stops compiling.
     */
    public static final int adas_pic_failed = 2131755011;
    public static final int adas_pic_secuess = 2131755012;
    /**
     * The numbers are not contiguous. adas_pic_secuess is 2131755012, but this field is
     * 2131755017, so 2131755013 through 2131755016 belong to no field in this class. Arithmetic
     * such as adas_pic_secuess + 1 therefore lands on a value that nothing here names.
     */
    public static final int bg_account_sel = 2131755017;
    /**
     * The bg_account_sel variants sort right after the bare name, so they take the next three
     * values, 2131755018 to 2131755020. Choosing a variant is up to the caller; each one is an
     * independent constant.
     */
    public static final int bg_account_sel_carpal_gooloo = 2131755018;
    public static final int bg_account_sel_ec002 = 2131755019;
    public static final int bg_account_sel_topscan = 2131755020;
    public static final int bg_apps = 2131755021;
    /**
     * Another gap: bg_apps is 2131755021 and this field is 2131755023, so 2131755022 is unused
     * here. Neighbouring names do not guarantee neighbouring values.
     */
    public static final int bg_arrow_white = 2131755023;
    public static final int bg_blue = 2131755024;
    public static final int bg_card_adas = 2131755025;
    public static final int bg_graph_title = 2131755029;
    public static final int bg_green = 2131755030;
    /**
     * The base entry and its _press partner differ by exactly 1 (2131755032 and 2131755033) only
     * because the two names sort next to each other. Renaming either one could separate them, so
     * code should refer to both fields rather than add 1.
     */
    public static final int bg_home_action = 2131755032;
    public static final int bg_home_action_press = 2131755033;
    public static final int bg_home_shadow_left_white = 2131755039;
    public static final int bg_home_shadow_right_white = 2131755040;
    /**
     * The bg_identity entries come in triplets suffixed _normal, _now and _select. Those suffixes
     * sort in that order, so each triplet is consecutive; for car_enthusiast the values are
     * 2131755041, 2131755042 and 2131755043. Mapping a state index to _normal + index depends on
     * that sort order, so naming each field explicitly is more robust.
     */
    public static final int bg_identity_car_enthusiast_normal = 2131755041;
    public static final int bg_identity_car_enthusiast_now = 2131755042;
    public static final int bg_identity_car_enthusiast_select = 2131755043;
    /**
     * The car_owners triplet runs from 2131755044 to 2131755046 and follows straight on from
     * car_enthusiast_select, with no gap in between.
     */
    public static final int bg_identity_car_owners_normal = 2131755044;
    public static final int bg_identity_car_owners_now = 2131755045;
    public static final int bg_identity_car_owners_select = 2131755046;
    public static final int bg_identity_car_technician_normal = 2131755047;
    public static final int bg_identity_car_technician_now = 2131755048;
    public static final int bg_identity_car_technician_select = 2131755049;
    /**
     * The secrecy triplet, 2131755050 to 2131755052, sorts after the car_ triplets because "s"
     * follows "c". The whole identity block of twelve entries therefore fills 2131755041 to
     * 2131755052 without holes.
     */
    public static final int bg_identity_secrecy_normal = 2131755050;
    public static final int bg_identity_secrecy_now = 2131755051;
    public static final int bg_identity_secrecy_select = 2131755052;
    /**
     * bg_identity_state sorts after every triplet because "state" follows "secrecy", so it takes
     * 2131755053, the value right after the last _select entry.
     */
    public static final int bg_identity_state = 2131755053;
    public static final int bg_interests_banner = 2131755054;
    public static final int bg_keyboard_preview = 2131755055;
    public static final int bg_lightblue = 2131755056;
    public static final int bg_login = 2131755057;
    public static final int bg_main_discount = 2131755058;
    public static final int bg_maintain = 2131755059;
    public static final int bg_orange = 2131755064;
    public static final int bg_pink = 2131755068;
    /**
     * bg_report_status, bg_report_status_new and bg_report_status_no hold the consecutive values
     * 2131755069, 2131755070 and 2131755071, in the order the names sort.
     */
    public static final int bg_report_status = 2131755069;
    public static final int bg_report_status_new = 2131755070;
    public static final int bg_report_status_no = 2131755071;
    /**
     * The numerals in bg_shadow_white_20 and bg_shadow_white_64 are only part of the names;
     * neither field's value is derived from them (2131755079 and 2131755080).
     */
    public static final int bg_shadow_white_20 = 2131755079;
    public static final int bg_shadow_white_64 = 2131755080;
    public static final int bg_system_scan = 2131755082;
    public static final int bg_system_scan_press = 2131755083;
    public static final int bg_title_pdf = 2131755084;
    public static final int bg_yellow = 2131755085;
    public static final int binding_icon_connect = 2131755088;
    public static final int binding_icon_email_batterylab = 2131755089;
    public static final int binding_icon_email_topcanpro = 2131755090;
    public static final int binding_icon_phone_topvci = 2131755091;
    /**
     * The four blank_pic entries take the consecutive values 2131755092 to 2131755095 in
     * alphabetical order: network, no_data, service_error, timeout.
     */
    public static final int blank_pic_network = 2131755092;
    public static final int blank_pic_no_data = 2131755093;
    public static final int blank_pic_service_error = 2131755094;
    public static final int blank_pic_timeout = 2131755095;
    public static final int bluetooth_search_t_darts = 2131755096;
    public static final int brand_icon = 2131755097;
    public static final int car_per_testing_date_left = 2131755098;
    public static final int car_per_testing_date_right = 2131755099;
    /**
     * cb_check and cb_nocheck differ by 1 (2131755100 and 2131755101), with the checked form first
     * because "check" sorts before "nocheck".
     */
    public static final int cb_check = 2131755100;
    public static final int cb_nocheck = 2131755101;
    public static final int checkbox_discount = 2131755102;
    /**
     * The three checkbox_icon states sort as disable, nor, sel and so take 2131755103, 2131755104
     * and 2131755105.
     */
    public static final int checkbox_icon_disable = 2131755103;
    public static final int checkbox_icon_nor = 2131755104;
    public static final int checkbox_icon_sel = 2131755105;
    public static final int circle_head_default = 2131755106;
    public static final int ck_pic_nor = 2131755107;
    public static final int ck_pic_sel = 2131755108;
    public static final int close = 2131755109;
    public static final int close_new = 2131755110;
    public static final int company_logo = 2131755111;
    public static final int conner_bg = 2131755112;
    public static final int count_bg = 2131755113;
    /**
     * The creater_step values follow alphabetical order, not step order. five is 2131755114, four
     * is 2131755115, one is 2131755116, and the three_* entries come last. Walking the steps by
     * adding to creater_step_one would reach three_one and never return to four or five.
     */
    public static final int creater_step_five = 2131755114;
    public static final int creater_step_four = 2131755115;
    public static final int creater_step_one = 2131755116;
    /**
     * Within the three_ group the order is one, three, two (2131755117, 2131755118, 2131755119),
     * again because names sort by character.
     */
    public static final int creater_step_three_one = 2131755117;
    public static final int creater_step_three_three = 2131755118;
    public static final int creater_step_three_two = 2131755119;
    public static final int data_bg_fuel = 2131755120;
    public static final int data_icon_car = 2131755121;
    public static final int demo_logo = 2131755122;
    public static final int det_label_left = 2131755123;
    public static final int det_label_right = 2131755124;
    public static final int device_connect_fail = 2131755125;
    public static final int diagnose_drag_float_clock = 2131755127;
    public static final int diagnosis_enter = 2131755128;
    public static final int diagnosis_icon = 2131755129;
    public static final int discount_close = 2131755132;
    public static final int dtc_close = 2131755134;
    public static final int dtc_search = 2131755135;
    public static final int ec_register_bg = 2131755136;
    public static final int fac_up_click = 2131755137;
    /**
     * The faq_step_one entries have the same non-numeric ordering: five is 2131755139, four is
     * 2131755140 and three is 2131755141. The faq_step_two entries follow at 2131755142 and
     * 2131755143.
     */
    public static final int faq_step_one_five = 2131755139;
    public static final int faq_step_one_four = 2131755140;
    public static final int faq_step_one_three = 2131755141;
    public static final int faq_step_two_one = 2131755142;
    public static final int faq_step_two_two = 2131755143;
    public static final int fault_code_arrow = 2131755144;
    public static final int fault_code_details = 2131755145;
    public static final int fault_code_mask = 2131755146;
    public static final int fault_code_more = 2131755147;
    /**
     * The fb_ entries run from 2131755148 to 2131755153. fb_checked and fb_unchecked are five
     * apart rather than adjacent, because fb_del, fb_file_bg and fb_success sort between them.
     */
    public static final int fb_add = 2131755148;
    public static final int fb_checked = 2131755149;
    public static final int fb_del = 2131755150;
    public static final int fb_file_bg = 2131755151;
    public static final int fb_success = 2131755152;
    public static final int fb_unchecked = 2131755153;
    public static final int fca_down_click = 2131755154;
    public static final int fca_down_unclick = 2131755155;
    public static final int fca_logo = 2131755157;
    public static final int fca_dorritro_logo = 2131755158;
    public static final int feedback_add_photo_topscan = 2131755159;
    public static final int feedback_detail_white_bg = 2131755160;
    public static final int feedback_icon_add = 2131755161;
    public static final int feedback_icon_pdf = 2131755162;
    public static final int feedback_pic_add = 2131755163;
    public static final int feedback_pic_add_black = 2131755164;
    public static final int feedback_pic_add_white = 2131755165;
    /**
     * The feedback_pic_bg variants take seven consecutive values, 2131755166 through 2131755171,
     * one per suffix. Each suffix is a separate constant, with no shared base value.
     */
    public static final int feedback_pic_bg_battery = 2131755166;
    public static final int feedback_pic_bg_black = 2131755167;
    public static final int feedback_pic_bg_ec002 = 2131755168;
    public static final int feedback_pic_bg_gooloo_obd = 2131755169;
    public static final int feedback_pic_bg_rhinovy_obd = 2131755170;
    public static final int feedback_pic_bg_topscan = 2131755171;
    public static final int feedback_pic_carpal = 2131755172;
    public static final int feedback_pic_carpal_gooloo = 2131755173;
    public static final int feedback_pic_dark = 2131755174;
    public static final int feedback_pic_loading = 2131755175;
    public static final int feedback_pic_rhinovy_obd = 2131755176;
    public static final int feedback_pic_white = 2131755177;
    /**
     * The star entries sort as empty, empty_topscan, full, so the plain empty and full stars are
     * two apart (2131755178 and 2131755180), not one.
     */
    public static final int feedback_star_empty = 2131755178;
    public static final int feedback_star_empty_topscan = 2131755179;
    public static final int feedback_star_full = 2131755180;
    public static final int float_mini_gray = 2131755181;
    public static final int float_mini_red = 2131755182;
    /**
     * The seven fuel_btn entries form one unbroken run, 2131755183 to 2131755189: green1, green2,
     * grey1, grey2, grey3, red1, red2. The colour groups have different sizes (two, three and
     * two).
     */
    public static final int fuel_btn_green1 = 2131755183;
    public static final int fuel_btn_green2 = 2131755184;
    public static final int fuel_btn_grey1 = 2131755185;
    public static final int fuel_btn_grey2 = 2131755186;
    public static final int fuel_btn_grey3 = 2131755187;
    public static final int fuel_btn_red1 = 2131755188;
    public static final int fuel_btn_red2 = 2131755189;
    public static final int gateway_switch_bg = 2131755190;
    public static final int gift_check = 2131755191;
    public static final int gift_uncheck = 2131755192;
    public static final int guide_arrow = 2131755193;
    public static final int guide_close = 2131755194;
    public static final int hd_share = 2131755198;
    public static final int history_detail_bg = 2131755200;
    public static final int history_detail_bg_bar = 2131755201;
    public static final int history_icon_diagnosis = 2131755203;
    public static final int history_icon_packup = 2131755204;
    public static final int history_icon_search = 2131755205;
    public static final int history_icon_time = 2131755206;
    public static final int history_icon_unfold = 2131755207;
    public static final int home_add = 2131755212;
    public static final int home_add_car_bg = 2131755213;
    public static final int home_auto_vin = 2131755216;
    public static final int home_banner = 2131755217;
    /**
     * home_bg, home_bg1 and home_bg2 are consecutive at 2131755218, 2131755219 and 2131755220,
     * because the bare name sorts before its numbered forms.
     */
    public static final int home_bg = 2131755218;
    public static final int home_bg1 = 2131755219;
    public static final int home_bg2 = 2131755220;
    public static final int home_btn_mes = 2131755222;
    /**
     * home_drap_down and home_drap_up are adjacent at 2131755228 and 2131755229.
     */
    public static final int home_drap_down = 2131755228;
    public static final int home_drap_up = 2131755229;
    public static final int home_engine_rate = 2131755231;
    public static final int home_icon_adas = 2131755234;
    public static final int home_icon_arrow = 2131755235;
    public static final int home_icon_enter = 2131755240;
    public static final int home_immo = 2131755246;
    public static final int home_logo_pro = 2131755251;
    public static final int home_more = 2131755252;
    public static final int home_moto = 2131755253;
    public static final int home_performance_test = 2131755255;
    public static final int home_pic_bg = 2131755256;
    public static final int home_pre_check_function = 2131755257;
    public static final int home_rv_oil = 2131755261;
    public static final int home_tdarts = 2131755265;
    public static final int home_vehicle_diagnosis = 2131755269;
    public static final int home_windows = 2131755271;
    /**
     * From here the ic_ prefix covers roughly 2131755274 to 2131755881, but the run is full of
     * gaps. For example, ic_camera_bg is 2131755323 and ic_check is 2131755353, so the range
     * cannot be treated as a dense array.
     */
    public static final int ic_account = 2131755274;
    public static final int ic_account_check = 2131755275;
    public static final int ic_adas_wheel = 2131755277;
    public static final int ic_add_vehicle = 2131755280;
    public static final int ic_af = 2131755281;
    public static final int ic_afs = 2131755282;
    public static final int ic_airbag = 2131755283;
    public static final int ic_aoff = 2131755284;
    public static final int ic_apps = 2131755285;
    public static final int ic_arrow_down = 2131755286;
    public static final int ic_arrow_down_lms = 2131755287;
    public static final int ic_auto_vin = 2131755291;
    public static final int ic_autovin_scan = 2131755292;
    public static final int ic_back = 2131755293;
    public static final int ic_back_battery = 2131755294;
    public static final int ic_back_ts001 = 2131755295;
    public static final int ic_battery = 2131755296;
    public static final int ic_battery_classic_check = 2131755297;
    public static final int ic_bg_artidiag = 2131755299;
    public static final int ic_big_feedback = 2131755300;
    public static final int ic_bind_account_email = 2131755301;
    public static final int ic_bind_account_phone = 2131755302;
    public static final int ic_bind_account_wx = 2131755303;
    public static final int ic_bind_email_hd = 2131755305;
    public static final int ic_bind_email_ts001 = 2131755306;
    public static final int ic_bind_facebook = 2131755307;
    public static final int ic_bind_google = 2131755308;
    public static final int ic_bind_phone_hd = 2131755309;
    public static final int ic_bind_phone_ts001 = 2131755310;
    public static final int ic_bind_wechat_ts001 = 2131755311;
    public static final int ic_ble_error_connect = 2131755312;
    public static final int ic_ble_firmware_updates = 2131755313;
    public static final int ic_bleed = 2131755314;
    public static final int ic_blue_classic_uncheck = 2131755315;
    public static final int ic_blue_connect_false = 2131755316;
    public static final int ic_blue_connect_true = 2131755317;
    public static final int ic_bms = 2131755318;
    public static final int ic_brake = 2131755319;
    public static final int ic_browser = 2131755321;
    public static final int ic_browser_open_img = 2131755322;
    public static final int ic_camera_bg = 2131755323;
    /**
     * ic_check and ic_check_2 differ by 1. Their unchecked partners, ic_uncheck and ic_uncheck_2,
     * sit far later at 2131755832 and 2131755833.
     */
    public static final int ic_check = 2131755353;
    public static final int ic_check_2 = 2131755354;
    public static final int ic_check_pwd = 2131755356;
    public static final int ic_checkall = 2131755357;
    public static final int ic_checkall_press = 2131755358;
    public static final int ic_checkbox_checked_carpal = 2131755359;
    public static final int ic_checkbox_normal_carpal = 2131755360;
    public static final int ic_clean = 2131755361;
    public static final int ic_clean_press = 2131755362;
    public static final int ic_close = 2131755363;
    public static final int ic_close_page = 2131755364;
    public static final int ic_close_search = 2131755365;
    public static final int ic_close_white = 2131755366;
    public static final int ic_comm_btn = 2131755367;
    public static final int ic_comm_press_btn = 2131755368;
    public static final int ic_comment_close = 2131755369;
    /**
     * The _chinese variants always sort directly after their base name, so each pair is
     * consecutive. Here the pair is 2131755370 and 2131755371; ic_no_response and ic_replied
     * follow the same pattern further down.
     */
    public static final int ic_complete = 2131755370;
    public static final int ic_complete_chinese = 2131755371;
    public static final int ic_coolant = 2131755372;
    public static final int ic_copy = 2131755373;
    public static final int ic_copy_key_ad900 = 2131755374;
    public static final int ic_copy_link_img = 2131755375;
    public static final int ic_copy_topdonid = 2131755376;
    public static final int ic_dash_pressure_bg = 2131755383;
    public static final int ic_dash_pressure_center = 2131755384;
    public static final int ic_dash_pressure_indicator = 2131755385;
    /**
     * The four default avatar entries are consecutive from 2131755392 to 2131755395, with the bare
     * name first and _big before the suffixed forms because "b" precedes "r" and "t".
     */
    public static final int ic_default_user_avatar = 2131755392;
    public static final int ic_default_user_avatar_big = 2131755393;
    public static final int ic_default_user_avatar_rhinovy = 2131755394;
    public static final int ic_default_user_avatar_topvci = 2131755395;
    public static final int ic_del = 2131755396;
    public static final int ic_del_photo = 2131755397;
    public static final int ic_delete_pic = 2131755398;
    public static final int ic_device_connect_darts = 2131755400;
    public static final int ic_device_connect_error = 2131755401;
    public static final int ic_device_connect_success = 2131755403;
    public static final int ic_diag_clear = 2131755412;
    public static final int ic_diag_feedback = 2131755413;
    public static final int ic_diag_more = 2131755414;
    public static final int ic_diag_report = 2131755415;
    public static final int ic_diag_scan = 2131755416;
    public static final int ic_diag_translate = 2131755417;
    public static final int ic_diag_translated = 2131755418;
    public static final int ic_diagnose = 2131755419;
    public static final int ic_down = 2131755424;
    public static final int ic_down_list = 2131755425;
    public static final int ic_download_image = 2131755426;
    public static final int ic_download_pdf = 2131755427;
    public static final int ic_dpf = 2131755428;
    /**
     * The dtc entries come in plain and _gray pairs, each pair adjacent: frezee is 2131755431 and
     * 2131755432, and question is 2131755433 and 2131755434. A gray value is its plain value + 1
     * only while the names keep sorting this way.
     */
    public static final int ic_dtc_frezee = 2131755431;
    public static final int ic_dtc_frezee_gray = 2131755432;
    public static final int ic_dtc_question = 2131755433;
    public static final int ic_dtc_question_gray = 2131755434;
    public static final int ic_dtc_report_info_select = 2131755437;
    public static final int ic_dtc_report_info_unselect = 2131755438;
    public static final int ic_dtc_search = 2131755439;
    public static final int ic_dtc_search_gray = 2131755440;
    public static final int ic_dtc_warning = 2131755441;
    public static final int ic_edit_search = 2131755442;
    public static final int ic_egr = 2131755443;
    public static final int ic_ellipsis = 2131755444;
    public static final int ic_email = 2131755445;
    public static final int ic_enlarge = 2131755447;
    public static final int ic_et_search_black = 2131755450;
    public static final int ic_ets = 2131755451;
    public static final int ic_fast_reverse = 2131755452;
    public static final int ic_fault_code = 2131755454;
    public static final int ic_feedback = 2131755458;
    public static final int ic_feedback_add_photo = 2131755459;
    public static final int ic_feedback_add_photo_ts = 2131755460;
    public static final int ic_feedback_arrow_hd = 2131755461;
    public static final int ic_feedback_edit = 2131755462;
    public static final int ic_feedback_edit_artidiag = 2131755463;
    public static final int ic_feedback_edit_battery = 2131755464;
    public static final int ic_feedback_edit_topscan = 2131755465;
    public static final int ic_feedback_edit_ts = 2131755466;
    public static final int ic_feedback_icon_record = 2131755467;
    public static final int ic_feedback_log = 2131755468;
    public static final int ic_feedback_log_ec002 = 2131755469;
    public static final int ic_feedback_normal_photo = 2131755470;
    public static final int ic_feedback_star_empty_hd = 2131755471;
    public static final int ic_feedback_star_full_hd = 2131755472;
    public static final int ic_feedback_success = 2131755473;
    public static final int ic_feedback_success_battery = 2131755474;
    public static final int ic_feedback_success_ts = 2131755475;
    public static final int ic_feedback_time = 2131755476;
    public static final int ic_feedback_time_artidiag = 2131755477;
    public static final int ic_feedback_type_pdf = 2131755478;
    /**
     * The ic_feedback_wait variants fill eight consecutive values, 2131755479 through 2131755486,
     * from the bare name to _ts.
     */
    public static final int ic_feedback_wait = 2131755479;
    public static final int ic_feedback_wait_battery = 2131755480;
    public static final int ic_feedback_wait_black = 2131755481;
    public static final int ic_feedback_wait_carpal = 2131755482;
    public static final int ic_feedback_wait_carpal_gooloo = 2131755483;
    public static final int ic_feedback_wait_ec002 = 2131755484;
    public static final int ic_feedback_wait_rhinovy_obd = 2131755485;
    public static final int ic_feedback_wait_ts = 2131755486;
    public static final int ic_feedback_white_log = 2131755487;
    public static final int ic_firmware_updates = 2131755488;
    public static final int ic_firmware_updates_no = 2131755489;
    public static final int ic_folder = 2131755490;
    public static final int ic_folder_gallery = 2131755491;
    public static final int ic_folder_report = 2131755492;
    public static final int ic_freeze_help = 2131755494;
    public static final int ic_freeze_help_not = 2131755495;
    public static final int ic_frezee = 2131755496;
    public static final int ic_gallery = 2131755498;
    public static final int ic_gear = 2131755499;
    public static final int ic_gooloo_classic_check = 2131755500;
    public static final int ic_gooloo_classic_uncheck = 2131755501;
    public static final int ic_graph = 2131755504;
    public static final int ic_graph_btn = 2131755505;
    public static final int ic_graph_press_btn = 2131755506;
    public static final int ic_head_customer = 2131755508;
    public static final int ic_head_customer_battery = 2131755509;
    public static final int ic_head_customer_carpal = 2131755510;
    public static final int ic_head_customer_carpal_gooloo = 2131755511;
    public static final int ic_head_customer_rhinovy_obd = 2131755512;
    public static final int ic_head_customer_ts = 2131755513;
    public static final int ic_help = 2131755522;
    public static final int ic_help_close_ts001 = 2131755523;
    public static final int ic_help_red = 2131755525;
    public static final int ic_home = 2131755526;
    public static final int ic_home_adas = 2131755527;
    public static final int ic_home_back_white = 2131755529;
    public static final int ic_home_left_bg = 2131755536;
    public static final int ic_image_error = 2131755545;
    public static final int ic_image_list_close = 2131755546;
    public static final int ic_image_placeholder = 2131755547;
    public static final int ic_immo = 2131755548;
    public static final int ic_important_tips = 2131755549;
    public static final int ic_injec = 2131755550;
    public static final int ic_input_code = 2131755551;
    public static final int ic_input_email_hd = 2131755552;
    public static final int ic_input_phone = 2131755553;
    public static final int ic_keyboard_delete = 2131755561;
    public static final int ic_keyboard_hide = 2131755562;
    public static final int ic_language = 2131755564;
    public static final int ic_launcher_round = 2131755566;
    /**
     * The livedata groups are uneven. chart and dash each have four entries (click_false, select,
     * selected, simple), but number has only three and no click_false. So dash starts at chart +
     * 5, not chart + 4: 2131755567 becomes 2131755572 because ic_livedata_close sits between them.
     */
    public static final int ic_livedata_chart_click_false = 2131755567;
    public static final int ic_livedata_chart_select = 2131755568;
    public static final int ic_livedata_chart_selected = 2131755569;
    public static final int ic_livedata_chart_simple = 2131755570;
    public static final int ic_livedata_close = 2131755571;
    public static final int ic_livedata_dash_click_false = 2131755572;
    public static final int ic_livedata_dash_select = 2131755573;
    public static final int ic_livedata_dash_selected = 2131755574;
    public static final int ic_livedata_dash_simple = 2131755575;
    /**
     * The number group runs 2131755576 to 2131755578, and ic_livedata_open follows at 2131755579
     * without a gap.
     */
    public static final int ic_livedata_number_select = 2131755576;
    public static final int ic_livedata_number_selected = 2131755577;
    public static final int ic_livedata_number_simple = 2131755578;
    public static final int ic_livedata_open = 2131755579;
    public static final int ic_livedata_seek_item = 2131755580;
    public static final int ic_livedata_setting = 2131755581;
    public static final int ic_livedata_setting_type_chart = 2131755582;
    public static final int ic_livedata_setting_type_dash = 2131755583;
    public static final int ic_livedata_setting_type_text = 2131755584;
    public static final int ic_lms_back = 2131755585;
    public static final int ic_lms_back_black = 2131755586;
    public static final int ic_lms_back_white = 2131755587;
    /**
     * Every ic_lms colour pair puts _check one below _uncheck, because "check" sorts before
     * "uncheck". Blue is 2131755588 and 2131755589, green is 2131755598 and 2131755599, and red is
     * 2131755608 and 2131755609.
     */
    public static final int ic_lms_blue_check = 2131755588;
    public static final int ic_lms_blue_uncheck = 2131755589;
    public static final int ic_lms_check = 2131755590;
    public static final int ic_lms_default_head = 2131755591;
    public static final int ic_lms_default_logo = 2131755592;
    public static final int ic_lms_ec002_check = 2131755593;
    public static final int ic_lms_ec002_uncheck = 2131755594;
    public static final int ic_lms_feedback_success = 2131755595;
    public static final int ic_lms_feedback_success_artidiag = 2131755596;
    public static final int ic_lms_feedback_success_ec002 = 2131755597;
    public static final int ic_lms_green_check = 2131755598;
    public static final int ic_lms_green_uncheck = 2131755599;
    public static final int ic_lms_head_altra = 2131755600;
    public static final int ic_lms_head_battery = 2131755601;
    public static final int ic_lms_head_ec002 = 2131755602;
    public static final int ic_lms_head_ts001 = 2131755603;
    /**
     * The orange pair is 2131755604 and 2131755605, which is not 2 above ic_lms_head_ts001 but 1,
     * since the next name in sort order is orange_check itself.
     */
    public static final int ic_lms_orange_check = 2131755604;
    public static final int ic_lms_orange_uncheck = 2131755605;
    public static final int ic_lms_pwd_invisible = 2131755606;
    public static final int ic_lms_pwd_visible = 2131755607;
    public static final int ic_lms_red_check = 2131755608;
    public static final int ic_lms_red_uncheck = 2131755609;
    public static final int ic_lms_uncheck = 2131755610;
    public static final int ic_lms_yellow_check = 2131755611;
    public static final int ic_lms_yellow_uncheck = 2131755612;
    public static final int ic_lock = 2131755613;
    public static final int ic_log_edit = 2131755614;
    /**
     * The ic_login_bg variants take ten consecutive values, 2131755615 to 2131755624.
     * ic_login_bg_ec002_zx lands right after ic_login_bg_ec002 because a longer name with the same
     * prefix sorts immediately after it.
     */
    public static final int ic_login_bg_artidiag = 2131755615;
    public static final int ic_login_bg_batterylab = 2131755616;
    public static final int ic_login_bg_carpal = 2131755617;
    public static final int ic_login_bg_ec002 = 2131755618;
    public static final int ic_login_bg_ec002_zx = 2131755619;
    public static final int ic_login_bg_tc = 2131755620;
    public static final int ic_login_bg_topscan_zx = 2131755621;
    public static final int ic_login_bg_topscanpro = 2131755622;
    public static final int ic_login_bg_topvci = 2131755623;
    public static final int ic_login_bg_white = 2131755624;
    public static final int ic_login_close = 2131755625;
    public static final int ic_logo_login = 2131755626;
    /**
     * The logo entries split into a round block (2131755627 to 2131755632) and a square block
     * (2131755633 to 2131755636). The round block has two extra suffixes, so equal suffixes in the
     * two blocks are not a fixed distance apart.
     */
    public static final int ic_logo_round = 2131755627;
    public static final int ic_logo_round_batterylab = 2131755628;
    public static final int ic_logo_round_rlink = 2131755629;
    public static final int ic_logo_round_topscanpro = 2131755630;
    public static final int ic_logo_round_topvci = 2131755631;
    public static final int ic_logo_round_ts001 = 2131755632;
    public static final int ic_logo_square_batterylab = 2131755633;
    public static final int ic_logo_square_topscanpro = 2131755634;
    public static final int ic_logo_square_topvci = 2131755635;
    public static final int ic_logo_square_ts001 = 2131755636;
    public static final int ic_maintenance = 2131755646;
    public static final int ic_mall_banner_car = 2131755647;
    public static final int ic_manage_subscription = 2131755648;
    public static final int ic_me_vci_add = 2131755653;
    public static final int ic_menu_lock = 2131755656;
    public static final int ic_mine_arrow = 2131755657;
    public static final int ic_more = 2131755667;
    public static final int ic_more_red = 2131755668;
    public static final int ic_moto_vin = 2131755669;
    public static final int ic_no_check = 2131755675;
    public static final int ic_no_data = 2131755676;
    public static final int ic_no_data_artidiag = 2131755677;
    public static final int ic_no_data_battery = 2131755678;
    public static final int ic_no_data_ts = 2131755679;
    public static final int ic_no_response = 2131755680;
    public static final int ic_no_response_chinese = 2131755681;
    public static final int ic_nox = 2131755683;
    public static final int ic_obd = 2131755684;
    public static final int ic_odo = 2131755686;
    public static final int ic_oil = 2131755688;
    public static final int ic_onescan = 2131755689;
    public static final int ic_onescan_press = 2131755690;
    public static final int ic_pause = 2131755713;
    public static final int ic_pay_fail = 2131755714;
    public static final int ic_pay_success = 2131755715;
    public static final int ic_pdf = 2131755716;
    public static final int ic_per_testing_date = 2131755724;
    public static final int ic_per_testing_date_left = 2131755725;
    public static final int ic_per_testing_date_right = 2131755726;
    public static final int ic_per_testing_date_right_gray = 2131755727;
    public static final int ic_per_testing_report_down = 2131755728;
    public static final int ic_per_testing_report_right = 2131755729;
    public static final int ic_per_testing_warning = 2131755730;
    public static final int ic_phone = 2131755731;
    public static final int ic_photo_preview_download = 2131755732;
    public static final int ic_picker_bottom_hd = 2131755733;
    public static final int ic_play = 2131755734;
    public static final int ic_pop_close = 2131755735;
    public static final int ic_progress = 2131755736;
    public static final int ic_protocol_read_error = 2131755737;
    public static final int ic_record = 2131755738;
    public static final int ic_record_press = 2131755739;
    public static final int ic_register_logo_hd = 2131755740;
    public static final int ic_replied = 2131755741;
    public static final int ic_replied_chinese = 2131755742;
    public static final int ic_report = 2131755743;
    public static final int ic_report_new = 2131755744;
    public static final int ic_report_press = 2131755745;
    public static final int ic_rhinovy_classic_check = 2131755747;
    public static final int ic_rhinovy_classic_uncheck = 2131755748;
    public static final int ic_right_arrow = 2131755749;
    public static final int ic_sas = 2131755750;
    public static final int ic_save_qrcode = 2131755751;
    public static final int ic_save_qrcode_ad900 = 2131755752;
    public static final int ic_scan_press = 2131755754;
    public static final int ic_scr = 2131755757;
    public static final int ic_search = 2131755758;
    public static final int ic_search_data = 2131755759;
    public static final int ic_search_loading = 2131755760;
    public static final int ic_search_refresh = 2131755761;
    public static final int ic_search_stop_refresh = 2131755762;
    public static final int ic_seat = 2131755763;
    /**
     * The numbered help entries sort by character, not by number: help1 is 2131755764, help10 is
     * 2131755765, help11 is 2131755766 and help2 is 2131755767. Stepping from help1 by adding k
     * does not reach helpN for N above 1.
     */
    public static final int ic_secondary_verification_help1 = 2131755764;
    public static final int ic_secondary_verification_help10 = 2131755765;
    public static final int ic_secondary_verification_help11 = 2131755766;
    public static final int ic_secondary_verification_help2 = 2131755767;
    public static final int ic_secondary_verification_help3 = 2131755768;
    public static final int ic_secondary_verification_help4 = 2131755769;
    public static final int ic_secondary_verification_help5 = 2131755770;
    public static final int ic_secondary_verification_help6 = 2131755771;
    public static final int ic_secondary_verification_help7 = 2131755772;
    public static final int ic_secondary_verification_help8 = 2131755773;
    /**
     * help9 is the last of the eleven at 2131755774. The whole block is contiguous, but only in
     * the character order shown above.
     */
    public static final int ic_secondary_verification_help9 = 2131755774;
    public static final int ic_set_password_tips = 2131755784;
    public static final int ic_setting = 2131755785;
    public static final int ic_sfd_user_info_camera = 2131755788;
    public static final int ic_sfd_user_info_email = 2131755789;
    public static final int ic_sfd_user_info_name = 2131755790;
    public static final int ic_sfd_user_info_phone = 2131755791;
    public static final int ic_sfd_user_info_store = 2131755792;
    public static final int ic_sfd_user_info_upload = 2131755793;
    public static final int ic_share = 2131755794;
    public static final int ic_share_image = 2131755796;
    public static final int ic_share_link_img = 2131755797;
    public static final int ic_share_pdf = 2131755798;
    public static final int ic_speed = 2131755800;
    public static final int ic_subscribe_clock = 2131755803;
    public static final int ic_subscribe_to = 2131755804;
    public static final int ic_sus = 2131755805;
    public static final int ic_t_darts = 2131755809;
    public static final int ic_take_photo = 2131755811;
    public static final int ic_tips = 2131755812;
    public static final int ic_title = 2131755815;
    public static final int ic_titlebar_more_img = 2131755817;
    public static final int ic_toast_warn = 2131755818;
    public static final int ic_top_check = 2131755819;
    public static final int ic_top_un = 2131755820;
    public static final int ic_topping = 2131755821;
    public static final int ic_tpms = 2131755822;
    public static final int ic_transport = 2131755825;
    public static final int ic_ts001_classic_check = 2131755826;
    public static final int ic_ts_head_customer = 2131755827;
    public static final int ic_tyre = 2131755828;
    public static final int ic_ultra_classic_check = 2131755829;
    public static final int ic_ultra_classic_uncheck = 2131755830;
    public static final int ic_uncheck = 2131755832;
    public static final int ic_uncheck_2 = 2131755833;
    public static final int ic_uncheck_pwd = 2131755834;
    public static final int ic_up = 2131755835;
    public static final int ic_up_arrow = 2131755836;
    public static final int ic_update_battery_lms = 2131755837;
    public static final int ic_update_bg_goolooobd = 2131755838;
    public static final int ic_update_bg_rhinovyobd = 2131755839;
    public static final int ic_update_bg_topscan = 2131755840;
    public static final int ic_update_carpal_gooloo_lms = 2131755842;
    public static final int ic_update_deepscan_lms = 2131755843;
    public static final int ic_update_rhinovy_obd_lms = 2131755844;
    public static final int ic_update_topscan_lms = 2131755845;
    public static final int ic_update_topvci_lms = 2131755846;
    public static final int ic_update_topvci_pro_lms = 2131755847;
    public static final int ic_update_ts001_lms = 2131755848;
    public static final int ic_upgrade = 2131755849;
    public static final int ic_upgrade_down = 2131755850;
    public static final int ic_upgrade_new = 2131755851;
    public static final int ic_user_feedback_no_reply_tips = 2131755852;
    public static final int ic_user_feedback_pdf_battery_img = 2131755853;
    public static final int ic_user_feedback_pdf_img = 2131755854;
    public static final int ic_user_feedback_pdf_ts001_img = 2131755855;
    public static final int ic_user_video_play_img = 2131755858;
    /**
     * ic_vci_0, ic_vci_1 and ic_vci_2 are consecutive (2131755859 to 2131755861). Here the index
     * digit and the sort order agree because each index is a single digit.
     */
    public static final int ic_vci_0 = 2131755859;
    public static final int ic_vci_1 = 2131755860;
    public static final int ic_vci_2 = 2131755861;
    public static final int ic_verification = 2131755862;
    public static final int ic_verification_ad900 = 2131755863;
    /**
     * The six ic_view_examples entries run 2131755864 to 2131755869. They come before _arrow,
     * _fail and _success (2131755870 to 2131755872) because the digit characters sort before the
     * underscore.
     */
    public static final int ic_view_examples1 = 2131755864;
    public static final int ic_view_examples2 = 2131755865;
    public static final int ic_view_examples3 = 2131755866;
    public static final int ic_view_examples4 = 2131755867;
    public static final int ic_view_examples5 = 2131755868;
    public static final int ic_view_examples6 = 2131755869;
    public static final int ic_view_examples_arrow = 2131755870;
    public static final int ic_view_examples_fail = 2131755871;
    public static final int ic_view_examples_success = 2131755872;
    public static final int ic_vin_input = 2131755874;
    public static final int ic_vin_pic_notice = 2131755875;
    public static final int ic_vin_scan = 2131755876;
    public static final int ic_white_back = 2131755880;
    public static final int ic_window = 2131755881;
    public static final int icon_account_change = 2131755882;
    public static final int icon_account_clear = 2131755883;
    public static final int icon_account_clear_white = 2131755884;
    public static final int icon_active_bottom_remind = 2131755885;
    public static final int icon_active_note = 2131755886;
    public static final int icon_active_test_bell = 2131755887;
    public static final int icon_arrow = 2131755888;
    public static final int icon_back = 2131755889;
    public static final int icon_black_arrow = 2131755891;
    public static final int icon_blue_arrow = 2131755892;
    public static final int icon_blue_down = 2131755893;
    public static final int icon_blue_up = 2131755894;
    public static final int icon_card_coin_medium = 2131755895;
    public static final int icon_card_coin_small = 2131755896;
    public static final int icon_check = 2131755897;
    public static final int icon_clear = 2131755898;
    public static final int icon_cup = 2131755901;
    public static final int icon_diagnosis_exit = 2131755902;
    public static final int icon_document = 2131755903;
    public static final int icon_drop_down = 2131755905;
    public static final int icon_dtc_brand_blue = 2131755906;
    public static final int icon_dtc_brand_default = 2131755907;
    public static final int icon_dtc_brand_red = 2131755908;
    public static final int icon_fire = 2131755909;
    public static final int icon_gateway_hint_flush = 2131755910;
    public static final int icon_livedata_setting_down = 2131755912;
    public static final int icon_livedata_setting_up = 2131755913;
    public static final int icon_lms_white_back = 2131755914;
    public static final int icon_orange_arrow = 2131755915;
    public static final int icon_popup_alipay = 2131755917;
    public static final int icon_popup_close = 2131755918;
    public static final int icon_popup_google = 2131755919;
    public static final int icon_popup_paypal = 2131755920;
    public static final int icon_popup_tab_price = 2131755921;
    public static final int icon_popup_wepay = 2131755922;
    public static final int icon_radio = 2131755923;
    public static final int icon_scan_line = 2131755926;
    public static final int icon_star = 2131755930;
    public static final int icon_subscribe_select = 2131755931;
    public static final int icon_system_adas = 2131755932;
    public static final int icon_system_car = 2131755933;
    public static final int icon_system_moto = 2131755934;
    public static final int icon_test_light = 2131755935;
    public static final int icon_truble_more = 2131755936;
    public static final int icon_uncheck = 2131755937;
    public static final int icon_warn = 2131755939;
    public static final int id_card_bg = 2131755940;
    public static final int id_diag_clear = 2131755941;
    public static final int im_icon_no = 2131755942;
    public static final int im_icon_notpass = 2131755943;
    public static final int im_icon_pass = 2131755944;
    public static final int im_pic_failed = 2131755945;
    public static final int im_pic_pass = 2131755946;
    public static final int ima_add_device = 2131755947;
    public static final int img_about_next = 2131755948;
    public static final int img_about_selected = 2131755949;
    public static final int img_about_unselected = 2131755950;
    public static final int img_account_switch_selected = 2131755951;
    public static final int img_account_switch_unselected = 2131755952;
    public static final int img_add = 2131755953;
    public static final int img_arrow_right_white = 2131755956;
    public static final int img_back = 2131755957;
    public static final int img_black_next = 2131755958;
    public static final int img_cache_selected = 2131755959;
    public static final int img_cache_unselected = 2131755960;
    public static final int img_code = 2131755961;
    /**
     * img_coilreader1 to img_coilreader4 take the consecutive values 2131755962 to 2131755965.
     */
    public static final int img_coilreader1 = 2131755962;
    public static final int img_coilreader2 = 2131755963;
    public static final int img_coilreader3 = 2131755964;
    public static final int img_coilreader4 = 2131755965;
    public static final int img_contact_us_facebook = 2131755966;
    public static final int img_contact_us_ir = 2131755967;
    public static final int img_contact_us_mail = 2131755968;
    public static final int img_contact_us_phone = 2131755969;
    public static final int img_contact_us_twitter = 2131755970;
    /**
     * The selected and uncheck device lists are parallel sets of seven with the same suffixes in
     * the same order, so each uncheck value equals its selected partner + 7. For example,
     * img_device_selected_battery is 2131755973 and img_device_uncheck_battery is 2131755980.
     */
    public static final int img_device_selected = 2131755972;
    public static final int img_device_selected_battery = 2131755973;
    public static final int img_device_selected_carpal = 2131755974;
    public static final int img_device_selected_carpal_gooloo = 2131755975;
    public static final int img_device_selected_ec002 = 2131755976;
    public static final int img_device_selected_rhinovy_obd = 2131755977;
    public static final int img_device_selected_ts = 2131755978;
    public static final int img_device_uncheck = 2131755979;
    public static final int img_device_uncheck_battery = 2131755980;
    public static final int img_device_uncheck_carpal = 2131755981;
    public static final int img_device_uncheck_carpal_gooloo = 2131755982;
    public static final int img_device_uncheck_ec002 = 2131755983;
    public static final int img_device_uncheck_rhinovy_obd = 2131755984;
    public static final int img_device_uncheck_ts = 2131755985;
    public static final int img_dialog_close = 2131755986;
    public static final int img_email = 2131755987;
    public static final int img_error = 2131755988;
    public static final int img_firmware_selected = 2131755992;
    public static final int img_firmware_unselected = 2131755993;
    /**
     * img_helo_close and img_help_close are two distinct constants (2131755994 and 2131755995).
     * Each name must be referenced exactly as written.
     */
    public static final int img_helo_close = 2131755994;
    public static final int img_help_close = 2131755995;
    public static final int img_language_select = 2131755996;
    public static final int img_language_selected = 2131755997;
    public static final int img_language_unselected = 2131755998;
    public static final int img_load_error = 2131755999;
    public static final int img_login_account = 2131756000;
    public static final int img_login_account_ad800 = 2131756001;
    public static final int img_login_dialog_banner = 2131756002;
    public static final int img_login_password = 2131756003;
    public static final int img_login_password_ad800 = 2131756004;
    public static final int img_login_pop = 2131756005;
    public static final int img_login_pop_ad800 = 2131756006;
    public static final int img_logout_selected = 2131756007;
    public static final int img_logout_unselected = 2131756008;
    public static final int img_mailbox_del = 2131756009;
    public static final int img_manage_selected = 2131756010;
    public static final int img_manage_unselected = 2131756011;
    public static final int img_modle_selected = 2131756012;
    public static final int img_modle_unselected = 2131756013;
    public static final int img_next = 2131756014;
    public static final int img_next_white = 2131756015;
    public static final int img_page_empty = 2131756016;
    public static final int img_pas = 2131756017;
    public static final int img_password_selected = 2131756018;
    public static final int img_password_unselected = 2131756019;
    /**
     * The img_paw entries sort err, open, shut, yes, yes_nor and occupy 2131756020 through
     * 2131756024.
     */
    public static final int img_paw_err = 2131756020;
    public static final int img_paw_open = 2131756021;
    public static final int img_paw_shut = 2131756022;
    public static final int img_paw_yes = 2131756023;
    public static final int img_paw_yes_nor = 2131756024;
    public static final int img_per_testing_clock_bg = 2131756025;
    public static final int img_read_fail = 2131756026;
    public static final int img_reading_agreement = 2131756027;
    public static final int img_report_describe_bg = 2131756028;
    public static final int img_report_edit = 2131756029;
    public static final int img_selected = 2131756030;
    public static final int img_setup = 2131756031;
    public static final int img_unit_selected = 2131756032;
    public static final int img_unit_unselected = 2131756033;
    public static final int img_unselected = 2131756034;
    public static final int img_upper_level = 2131756035;
    public static final int input_selelct = 2131756036;
    public static final int input_unselect = 2131756037;
    public static final int item_system_adas = 2131756040;
    /**
     * iv_darts2_* sorts before iv_darts_* because the character '2' precedes '_'. So iv_darts2_0
     * is 2131756042 while iv_darts_0 is 2131756045, even though the shorter name looks as if it
     * should come first.
     */
    public static final int iv_darts2_0 = 2131756042;
    public static final int iv_darts2_1 = 2131756043;
    public static final int iv_darts2_2 = 2131756044;
    public static final int iv_darts_0 = 2131756045;
    public static final int iv_darts_1 = 2131756046;
    public static final int iv_darts_2 = 2131756047;
    public static final int lib_img_back = 2131756078;
    public static final int limit_discounts = 2131756079;
    public static final int list_down_arrow = 2131756080;
    public static final int list_email = 2131756081;
    public static final int list_qr_code = 2131756082;
    public static final int list_sd_card = 2131756083;
    public static final int lms_feedback_log_icon = 2131756084;
    public static final int lms_feedback_success_gooloo_obd = 2131756085;
    public static final int lms_feedback_success_rhinovy_obd = 2131756086;
    public static final int lms_front_normal_image = 2131756087;
    public static final int lms_ic_arrow_right_battery = 2131756088;
    public static final int lms_ic_arrow_right_white = 2131756089;
    public static final int lms_login_battery_bg = 2131756090;
    public static final int lms_login_bg = 2131756091;
    public static final int lms_login_bg_ad800 = 2131756092;
    public static final int lms_login_logo = 2131756093;
    public static final int lms_normal_image = 2131756094;
    /**
     * Each lms_other_view blank picture has a plain and an _hd entry that are adjacent, with the
     * plain form first. network is 2131756095 and 2131756096, and the other three pairs continue
     * up to 2131756102.
     */
    public static final int lms_other_view_blank_pic_network = 2131756095;
    public static final int lms_other_view_blank_pic_network_hd = 2131756096;
    public static final int lms_other_view_blank_pic_no_data = 2131756097;
    public static final int lms_other_view_blank_pic_no_data_hd = 2131756098;
    public static final int lms_other_view_blank_pic_service_error = 2131756099;
    public static final int lms_other_view_blank_pic_service_error_hd = 2131756100;
    public static final int lms_other_view_blank_pic_timeout = 2131756101;
    public static final int lms_other_view_blank_pic_timeout_hd = 2131756102;
    public static final int lms_reverse_normal_image = 2131756103;
    public static final int lms_select_log = 2131756104;
    public static final int lms_select_log_carpal = 2131756105;
    public static final int lms_select_log_carpal_gooloo = 2131756106;
    public static final int lms_select_log_ec002 = 2131756107;
    public static final int lms_select_log_rhinovy_obd = 2131756108;
    public static final int lms_select_log_topscan = 2131756109;
    public static final int login_bg_pic = 2131756112;
    public static final int login_icon_back = 2131756113;
    public static final int login_icon_facebook_white = 2131756114;
    public static final int login_icon_goole_ec002 = 2131756115;
    public static final int login_icon_goole_white = 2131756116;
    public static final int login_icon_wechat_green = 2131756117;
    public static final int login_icon_wechat_white = 2131756118;
    public static final int login_notice_pass = 2131756119;
    public static final int login_notice_pass_def_hd = 2131756120;
    public static final int login_notice_pass_hd = 2131756121;
    public static final int login_notice_wrong = 2131756122;
    public static final int login_notice_wrong_hd = 2131756123;
    public static final int login_num_drop = 2131756124;
    public static final int login_pic_logo = 2131756125;
    public static final int login_pic_nor = 2131756126;
    public static final int login_pic_sel = 2131756127;
    public static final int login_third_wechat = 2131756128;
    public static final int login_top_logo = 2131756129;
    public static final int logo_bg = 2131756130;
    public static final int logo_front = 2131756131;
    public static final int mail_conner_bg = 2131756132;
    /**
     * The 33 maintain_ entries fill 2131756133 to 2131756165 with no gaps, one value per name in
     * alphabetical order from maintain_a_f to maintain_windows.
     */
    public static final int maintain_a_f = 2131756133;
    public static final int maintain_abs = 2131756134;
    public static final int maintain_adblue = 2131756135;
    public static final int maintain_afs = 2131756136;
    public static final int maintain_aftertreatment = 2131756137;
    public static final int maintain_airbag = 2131756138;
    public static final int maintain_bms = 2131756139;
    public static final int maintain_coolant = 2131756140;
    public static final int maintain_dpf = 2131756141;
    public static final int maintain_egr = 2131756142;
    public static final int maintain_epb = 2131756143;
    public static final int maintain_gear = 2131756144;
    public static final int maintain_gearbox = 2131756145;
    public static final int maintain_immo = 2131756146;
    public static final int maintain_immo_password = 2131756147;
    public static final int maintain_injector = 2131756148;
    public static final int maintain_language = 2131756149;
    public static final int maintain_nox = 2131756150;
    public static final int maintain_odo = 2131756151;
    public static final int maintain_oil = 2131756152;
    public static final int maintain_power_balance = 2131756153;
    public static final int maintain_seats = 2131756154;
    public static final int maintain_start_stop = 2131756155;
    public static final int maintain_steering = 2131756156;
    public static final int maintain_sunroof = 2131756157;
    public static final int maintain_suspension = 2131756158;
    public static final int maintain_throttle = 2131756159;
    public static final int maintain_tire = 2131756160;
    public static final int maintain_tpms = 2131756161;
    public static final int maintain_transport = 2131756162;
    public static final int maintain_tyre = 2131756163;
    public static final int maintain_vgt = 2131756164;
    public static final int maintain_windows = 2131756165;
    /**
     * The maintaininfo_ block follows directly at 2131756166 to 2131756171, because "maintaininfo"
     * sorts after every "maintain_" name once the underscore is compared with "i".
     */
    public static final int maintaininfo_dlc = 2131756166;
    public static final int maintaininfo_item = 2131756167;
    public static final int maintaininfo_search = 2131756168;
    public static final int maintaininfo_trouble_code = 2131756169;
    public static final int maintaininfo_trouble_light = 2131756170;
    public static final int maintaininfo_tsb = 2131756171;
    public static final int mall_discounts = 2131756172;
    public static final int mall_icon_mune = 2131756173;
    public static final int manual_car = 2131756174;
    public static final int manual_moto = 2131756175;
    public static final int mark = 2131756176;
    public static final int me_add = 2131756177;
    public static final int me_blue_arrow = 2131756178;
    public static final int me_cardview_bg = 2131756179;
    public static final int me_data_stream = 2131756180;
    public static final int me_diagnostic_record = 2131756181;
    public static final int me_edit = 2131756183;
    public static final int me_firmware_upgrade = 2131756184;
    public static final int me_head_default = 2131756185;
    public static final int me_history_records = 2131756188;
    public static final int me_mall = 2131756189;
    public static final int me_model_management = 2131756190;
    public static final int me_model_query = 2131756191;
    public static final int me_personal_information = 2131756192;
    public static final int me_point_bg = 2131756193;
    public static final int me_product_faq = 2131756194;
    public static final int me_record_coin = 2131756195;
    public static final int me_renawal_service_phone = 2131756196;
    public static final int me_renewal_service = 2131756197;
    public static final int me_scan = 2131756199;
    public static final int me_setting = 2131756200;
    public static final int me_tdart_bind = 2131756201;
    public static final int me_tdart_firmware = 2131756202;
    public static final int me_user_manual = 2131756206;
    public static final int me_vci_add = 2131756207;
    public static final int me_vci_management = 2131756208;
    public static final int me_wallet_bg = 2131756209;
    public static final int me_wallet_logo = 2131756210;
    public static final int me_wallet_recharge_bg = 2131756211;
    public static final int message_icon_back = 2131756212;
    public static final int moto_vci_guide_one = 2131756214;
    public static final int moto_vci_guide_one_xct = 2131756215;
    /**
     * The msg_ entries run 2131756216 to 2131756233 with one hole. msg_sale is 2131756227 and
     * msg_setting is 2131756229, so 2131756228 is unnamed here.
     */
    public static final int msg_activities = 2131756216;
    public static final int msg_activities_msg = 2131756217;
    public static final int msg_arrow = 2131756218;
    public static final int msg_clear = 2131756219;
    public static final int msg_default = 2131756220;
    public static final int msg_ic_activities = 2131756221;
    public static final int msg_ic_email = 2131756222;
    public static final int msg_ic_push = 2131756223;
    public static final int msg_ic_sale = 2131756224;
    public static final int msg_ic_system = 2131756225;
    public static final int msg_push_bg = 2131756226;
    public static final int msg_sale = 2131756227;
    public static final int msg_setting = 2131756229;
    public static final int msg_setting_switch_on = 2131756230;
    public static final int msg_switch_off = 2131756231;
    public static final int msg_switch_on = 2131756232;
    public static final int msg_system = 2131756233;
    public static final int net_error = 2131756235;
    public static final int nissan_logo = 2131756236;
    public static final int no_data = 2131756237;
    public static final int notice_del = 2131756240;
    public static final int order_icon_process = 2131756241;
    public static final int order_icon_success = 2131756242;
    /**
     * The password_open and password_shut groups use the same four suffixes in the same order, so
     * each _shut value is its _open partner + 4. For example, password_open_ad800 is 2131756243
     * and password_shut_ad800 is 2131756247.
     */
    public static final int password_open_ad800 = 2131756243;
    public static final int password_open_artidiag = 2131756244;
    public static final int password_open_battery = 2131756245;
    public static final int password_open_ts001 = 2131756246;
    public static final int password_shut_ad800 = 2131756247;
    public static final int password_shut_artidiag = 2131756248;
    public static final int password_shut_battery = 2131756249;
    public static final int password_shut_ts001 = 2131756250;
    public static final int pci_icon_del = 2131756251;
    public static final int pdf_footer = 2131756252;
    public static final int pdf_head = 2131756253;
    public static final int popup_bg = 2131756255;
    public static final int popup_bg_arrow = 2131756256;
    /**
     * The six popup_btn_close variants fill 2131756257 through 2131756262, with the bare name
     * first and the suffixed names after it in character order.
     */
    public static final int popup_btn_close = 2131756257;
    public static final int popup_btn_close_ad800 = 2131756258;
    public static final int popup_btn_close_black = 2131756259;
    public static final int popup_btn_close_black_ad800 = 2131756260;
    public static final int popup_btn_close_topscan = 2131756261;
    public static final int popup_btn_close_white = 2131756262;
    public static final int pre_check_function_bg = 2131756264;
    public static final int progress_load = 2131756265;
    /**
     * The rank entries sort as bg, down, one, three, two. So rank_one is 2131756270, rank_three is
     * 2131756271 and rank_two is 2131756272; numeric order cannot be recovered from these values.
     */
    public static final int rank_bg = 2131756268;
    public static final int rank_down = 2131756269;
    public static final int rank_one = 2131756270;
    public static final int rank_three = 2131756271;
    public static final int rank_two = 2131756272;
    public static final int renault_logo = 2131756273;
    public static final int report_icon_cl = 2131756274;
    public static final int report_icon_drop = 2131756275;
    public static final int report_icon_head = 2131756276;
    public static final int report_icon_help = 2131756277;
    public static final int report_icon_pickup = 2131756278;
    public static final int report_list_adas = 2131756279;
    public static final int report_list_diag = 2131756280;
    public static final int report_pic_car = 2131756281;
    public static final int reset_icon_notice = 2131756282;
    public static final int scankit_back_mirroring = 2131756283;
    public static final int scankit_ic_photo = 2131756284;
    public static final int search_device_tdarts = 2131756286;
    /**
     * The same applies to secondary_verification: one is 2131756287, three is 2131756288 and two
     * is 2131756289.
     */
    public static final int secondary_verification_one = 2131756287;
    public static final int secondary_verification_three = 2131756288;
    public static final int secondary_verification_two = 2131756289;
    public static final int select_icon_check_blue = 2131756291;
    public static final int select_icon_check_red = 2131756292;
    public static final int select_icon_check_yellow = 2131756293;
    public static final int select_icon_down_black = 2131756294;
    public static final int select_icon_up_black = 2131756295;
    public static final int setting_input_battery_clear = 2131756305;
    public static final int setting_input_clear = 2131756306;
    public static final int setting_input_clear_ad800 = 2131756307;
    public static final int setting_input_ts001_clear = 2131756308;
    /**
     * The digits in shadow_155056 belong to the name only; the field's value is 2131756309 and
     * bears no relation to them.
     */
    public static final int shadow_155056 = 2131756309;
    public static final int soft_feedback = 2131756310;
    public static final int soft_moto_feedback = 2131756311;
    public static final int soft_moto_no_data = 2131756312;
    public static final int soft_no_data = 2131756313;
    public static final int software_bg1 = 2131756314;
    public static final int software_bg2 = 2131756315;
    public static final int software_bg3 = 2131756316;
    public static final int splash_bg = 2131756317;
    public static final int store_add_vci = 2131756319;
    public static final int store_clear = 2131756320;
    public static final int store_diag = 2131756321;
    public static final int store_immo = 2131756322;
    public static final int store_introduce = 2131756323;
    public static final int store_moto = 2131756324;
    public static final int store_no_data = 2131756325;
    public static final int store_normal = 2131756326;
    public static final int store_search = 2131756327;
    public static final int store_validity = 2131756328;
    /**
     * Each tab_ entry is immediately followed by its _selected form, so each pair differs by 1:
     * tab_home is 2131756332 and tab_home_selected is 2131756333. The four pairs fill 2131756332
     * to 2131756339 contiguously.
     */
    public static final int tab_home = 2131756332;
    public static final int tab_home_selected = 2131756333;
    public static final int tab_mine = 2131756334;
    public static final int tab_mine_selected = 2131756335;
    public static final int tab_msg = 2131756336;
    public static final int tab_msg_selected = 2131756337;
    public static final int tab_store = 2131756338;
    public static final int tab_store_selected = 2131756339;
    public static final int tablayout_indicator = 2131756340;
    public static final int tdarts_no_data = 2131756341;
    public static final int test_light_program = 2131756342;
    public static final int test_light_program_guide = 2131756343;
    public static final int testlight_dialog_cancle = 2131756344;
    public static final int testlight_dialog_top = 2131756345;
    public static final int dorritro_banner = 2131756346;
    public static final int dorritro_bg = 2131756347;
    public static final int tp_intro = 2131756348;
    public static final int trans_error = 2131756350;
    public static final int trans_success = 2131756356;
    public static final int trouble_code_arrow = 2131756358;
    public static final int trouble_code_arrow_new = 2131756359;
    public static final int trouble_code_down_arrow = 2131756360;
    public static final int trouble_code_no_data = 2131756361;
    public static final int trouble_code_up_arrow = 2131756362;
    public static final int vci = 2131756381;
    public static final int vci_icon_device = 2131756384;
    public static final int vci_icon_video = 2131756386;
    public static final int vci_offline = 2131756388;
    public static final int vci_online = 2131756389;
    /**
     * vci_state_0 to vci_state_2 are consecutive (2131756391 to 2131756393). They are unrelated to
     * ic_vci_0 to ic_vci_2, which hold separate values 532 lower.
     */
    public static final int vci_state_0 = 2131756391;
    public static final int vci_state_1 = 2131756392;
    public static final int vci_state_2 = 2131756393;
    public static final int vehicle_add_changer = 2131756394;
    public static final int vehicle_free = 2131756395;
    public static final int vehicle_list_detail_add = 2131756396;
    public static final int vehicle_list_detail_del = 2131756397;
    public static final int vehicle_model_search = 2131756398;
    public static final int vehicle_select_pic1 = 2131756399;
    public static final int vehicle_select_pic2 = 2131756400;
    public static final int vin_pic_notice = 2131756402;
    public static final int vw_logo = 2131756403;
    public static final int vw_relate_loading = 2131756404;
    /**
     * The xct_ entries repeat suffixes used elsewhere but are distinct constants.
     * xct_bg_home_shadow_left_white is 2131756406, while bg_home_shadow_left_white is 2131755039.
     */
    public static final int xct_app_name = 2131756405;
    public static final int xct_bg_home_shadow_left_white = 2131756406;
    public static final int xct_bg_home_shadow_right_white = 2131756407;
    public static final int xct_home_bg_diagnostic = 2131756408;
    public static final int xct_home_btn_enter = 2131756409;
    public static final int xct_icon_black_arrow = 2131756410;
    public static final int xct_vehicle_select_pic1 = 2131756411;
    /**
     * This is the largest value in the table. The span from 2131755009 to 2131756412 covers 1404
     * integers, but only the 995 fields above use them, so 409 numbers in that range match no
     * field here.
     */
    public static final int xct_vehicle_select_pic2 = 2131756412;

    /**
     * The constructor is private and nothing in the class calls it, so no instance is ever
     * created; every use goes through the static fields.
     */
    private R$mipmap() {
    }
}
