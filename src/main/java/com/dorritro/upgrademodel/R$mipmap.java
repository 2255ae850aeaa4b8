/*
 * Holds the int resource IDs for the module's mipmap images, one public static final constant per
 * image, which Android code passes to calls such as setImageResource or Resources.getDrawable to
 * load that picture. The fields are listed in alphabetical order of name, and each value is larger
 * than the one before it, so the numbers follow the names rather than any screen, step or flow.
 * Because each field is a compile-time constant, the Java compiler copies its number into the code
 * that uses it. Nothing here is read or changed at run time, and the class holds no state.
 */
package com.dorritro.upgrademodel;

/**
 * Final with only a private constructor, so it works purely as a namespace for the constants and
 * can neither be subclassed nor instantiated.
 */
public final class R$mipmap {
    /**
     * The bg_account_sel family gives one ID per suffix, and each suffix is a separate image, so a
     * caller picking one by variant must choose the field itself: a suffix cannot be added to a
     * base ID. For example, bg_account_sel is 2131755017 and bg_account_sel_ec002 is 2131755019,
     * two apart because bg_account_sel_carpal_gooloo sorts between them.
     */
    public static final int bg_account_sel = 2131755017;
    public static final int bg_account_sel_carpal_gooloo = 2131755018;
    public static final int bg_account_sel_ec002 = 2131755019;
    public static final int bg_account_sel_topscan = 2131755020;
    /**
     * Each identity role comes as a _normal, _now and _select triple with consecutive values, for
     * example 2131755041 to 2131755043 for car_enthusiast. The three suffixes sort in that order,
     * so every triple in this table stays adjacent and keeps the same internal order.
     */
    public static final int bg_identity_car_enthusiast_normal = 2131755041;
    public static final int bg_identity_car_enthusiast_now = 2131755042;
    public static final int bg_identity_car_enthusiast_select = 2131755043;
    public static final int bg_identity_car_owners_normal = 2131755044;
    public static final int bg_identity_car_owners_now = 2131755045;
    public static final int bg_identity_car_owners_select = 2131755046;
    public static final int bg_identity_car_technician_normal = 2131755047;
    public static final int bg_identity_car_technician_now = 2131755048;
    public static final int bg_identity_car_technician_select = 2131755049;
    public static final int bg_identity_secrecy_normal = 2131755050;
    public static final int bg_identity_secrecy_now = 2131755051;
    public static final int bg_identity_secrecy_select = 2131755052;
    /**
     * bg_identity_state sorts after every bg_identity_ triple and stands alone, at 2131755053,
     * just past bg_identity_secrecy_select at 2131755052.
     */
    public static final int bg_identity_state = 2131755053;
    /**
     * Values are not contiguous across the table. bg_login is 2131755057, four above
     * bg_identity_state, so an ID cannot be derived by counting field positions.
     */
    public static final int bg_login = 2131755057;
    /**
     * The binding_icon_ IDs run consecutively from 2131755088 to 2131755091 and have no value link
     * to the ic_bind_ icons further down, which are separate images with their own IDs.
     */
    public static final int binding_icon_connect = 2131755088;
    public static final int binding_icon_email_batterylab = 2131755089;
    public static final int binding_icon_email_topcanpro = 2131755090;
    public static final int binding_icon_phone_topvci = 2131755091;
    /**
     * The four blank_pic_ images share one stem and differ only by their network, no_data,
     * service_error or timeout suffix. The lms_other_view_blank_pic_ fields further down use the
     * same four suffixes, each with an _hd twin, and this class does not tie the two sets
     * together.
     */
    public static final int blank_pic_network = 2131755092;
    public static final int blank_pic_no_data = 2131755093;
    public static final int blank_pic_service_error = 2131755094;
    public static final int blank_pic_timeout = 2131755095;
    /**
     * ck_pic_nor and ck_pic_sel form a pair with consecutive values, 2131755107 and 2131755108,
     * because nor sorts before sel. Code that switches between them swaps one whole ID for the
     * other.
     */
    public static final int ck_pic_nor = 2131755107;
    public static final int ck_pic_sel = 2131755108;
    /**
     * The creater_step_ values follow name order, not step order. creater_step_five is 2131755114
     * and creater_step_one is 2131755116, and the three_ sub-steps run three_one 2131755117,
     * three_three 2131755118 and three_two 2131755119. Adding an offset to one step's ID therefore
     * does not give the next step.
     */
    public static final int creater_step_five = 2131755114;
    public static final int creater_step_four = 2131755115;
    public static final int creater_step_one = 2131755116;
    public static final int creater_step_three_one = 2131755117;
    public static final int creater_step_three_three = 2131755118;
    public static final int creater_step_three_two = 2131755119;
    public static final int ec_register_bg = 2131755136;
    /**
     * The fb_ icons run from 2131755148 to 2131755150 and then jump to fb_unchecked at 2131755153.
     * fb_checked and fb_unchecked are therefore not adjacent, and each must be referenced by name.
     */
    public static final int fb_add = 2131755148;
    public static final int fb_checked = 2131755149;
    public static final int fb_del = 2131755150;
    public static final int fb_unchecked = 2131755153;
    /**
     * The feedback_ images keep one field per variant suffix, for example feedback_pic_bg_battery
     * at 2131755166 through feedback_pic_bg_topscan at 2131755171. A caller that picks a
     * background per variant needs its own mapping from variant to field.
     */
    public static final int feedback_add_photo_topscan = 2131755159;
    public static final int feedback_detail_white_bg = 2131755160;
    public static final int feedback_pic_add_black = 2131755164;
    public static final int feedback_pic_add_white = 2131755165;
    public static final int feedback_pic_bg_battery = 2131755166;
    public static final int feedback_pic_bg_black = 2131755167;
    public static final int feedback_pic_bg_ec002 = 2131755168;
    public static final int feedback_pic_bg_gooloo_obd = 2131755169;
    public static final int feedback_pic_bg_topscan = 2131755171;
    public static final int feedback_pic_carpal = 2131755172;
    public static final int feedback_pic_carpal_gooloo = 2131755173;
    public static final int feedback_pic_dark = 2131755174;
    public static final int feedback_pic_white = 2131755177;
    /**
     * feedback_star_empty, its _topscan twin and feedback_star_full sit at 2131755178 to
     * 2131755180. The _topscan empty star has no matching _topscan full star in this table.
     */
    public static final int feedback_star_empty = 2131755178;
    public static final int feedback_star_empty_topscan = 2131755179;
    public static final int feedback_star_full = 2131755180;
    /**
     * ic_account and ic_account_check differ by one (2131755274 and 2131755275) only because no
     * other name sorts between them.
     */
    public static final int ic_account = 2131755274;
    public static final int ic_account_check = 2131755275;
    public static final int ic_arrow_down_lms = 2131755287;
    public static final int ic_back_battery = 2131755294;
    public static final int ic_back_ts001 = 2131755295;
    public static final int ic_battery_classic_check = 2131755297;
    public static final int ic_bg_artidiag = 2131755299;
    public static final int ic_bind_account_email = 2131755301;
    public static final int ic_bind_account_phone = 2131755302;
    public static final int ic_bind_account_wx = 2131755303;
    public static final int ic_bind_email_ts001 = 2131755306;
    public static final int ic_bind_facebook = 2131755307;
    public static final int ic_bind_google = 2131755308;
    public static final int ic_bind_phone_ts001 = 2131755310;
    public static final int ic_bind_wechat_ts001 = 2131755311;
    public static final int ic_blue_classic_uncheck = 2131755315;
    /**
     * ic_check_pwd (2131755356) and ic_uncheck_pwd (2131755834) lie far apart because names
     * starting with ic_u sort much later. Switching between them means holding both IDs, since
     * neither can be reached by offsetting the other.
     */
    public static final int ic_check_pwd = 2131755356;
    public static final int ic_checkbox_checked_carpal = 2131755359;
    public static final int ic_checkbox_normal_carpal = 2131755360;
    public static final int ic_close = 2131755363;
    public static final int ic_close_page = 2131755364;
    public static final int ic_comment_close = 2131755369;
    public static final int ic_complete = 2131755370;
    public static final int ic_complete_chinese = 2131755371;
    public static final int ic_copy_key_ad900 = 2131755374;
    public static final int ic_copy_topdonid = 2131755376;
    /**
     * The three default avatar IDs are 2131755392, 2131755393 and 2131755395. The step of two
     * before the _topvci entry shows that related names cannot be assumed to have consecutive
     * values.
     */
    public static final int ic_default_user_avatar = 2131755392;
    public static final int ic_default_user_avatar_big = 2131755393;
    public static final int ic_default_user_avatar_topvci = 2131755395;
    public static final int ic_del_photo = 2131755397;
    /**
     * The ic_feedback_ block runs from 2131755458 to 2131755487 and holds the edit, log, time,
     * wait and success icons with their variant suffixes. Within each stem the bare name sorts
     * first, for example ic_feedback_wait at 2131755479 before ic_feedback_wait_battery at
     * 2131755480.
     */
    public static final int ic_feedback = 2131755458;
    public static final int ic_feedback_add_photo = 2131755459;
    public static final int ic_feedback_add_photo_ts = 2131755460;
    public static final int ic_feedback_arrow_hd = 2131755461;
    public static final int ic_feedback_edit = 2131755462;
    public static final int ic_feedback_edit_artidiag = 2131755463;
    public static final int ic_feedback_edit_battery = 2131755464;
    public static final int ic_feedback_edit_topscan = 2131755465;
    public static final int ic_feedback_edit_ts = 2131755466;
    public static final int ic_feedback_log = 2131755468;
    public static final int ic_feedback_log_ec002 = 2131755469;
    public static final int ic_feedback_normal_photo = 2131755470;
    public static final int ic_feedback_star_empty_hd = 2131755471;
    public static final int ic_feedback_star_full_hd = 2131755472;
    public static final int ic_feedback_success_battery = 2131755474;
    public static final int ic_feedback_success_ts = 2131755475;
    public static final int ic_feedback_time = 2131755476;
    public static final int ic_feedback_time_artidiag = 2131755477;
    public static final int ic_feedback_wait = 2131755479;
    public static final int ic_feedback_wait_battery = 2131755480;
    public static final int ic_feedback_wait_black = 2131755481;
    public static final int ic_feedback_wait_carpal = 2131755482;
    public static final int ic_feedback_wait_carpal_gooloo = 2131755483;
    public static final int ic_feedback_wait_ec002 = 2131755484;
    public static final int ic_feedback_wait_ts = 2131755486;
    public static final int ic_feedback_white_log = 2131755487;
    public static final int ic_gooloo_classic_check = 2131755500;
    public static final int ic_gooloo_classic_uncheck = 2131755501;
    /**
     * ic_head_customer and its suffixed variants run from 2131755508 to 2131755513.
     * ic_ts_head_customer is separate, at 2131755827, because it sorts under ic_t.
     */
    public static final int ic_head_customer = 2131755508;
    public static final int ic_head_customer_battery = 2131755509;
    public static final int ic_head_customer_carpal = 2131755510;
    public static final int ic_head_customer_carpal_gooloo = 2131755511;
    public static final int ic_head_customer_ts = 2131755513;
    public static final int ic_help = 2131755522;
    public static final int ic_help_close_ts001 = 2131755523;
    public static final int ic_home = 2131755526;
    public static final int ic_home_back_white = 2131755529;
    public static final int ic_important_tips = 2131755549;
    public static final int ic_input_code = 2131755551;
    /**
     * The ic_lms_ block runs from 2131755585 to 2131755612 and lists colour check and uncheck
     * pairs side by side. For example, ic_lms_red_check is 2131755608 and ic_lms_red_uncheck is
     * 2131755609. The bare ic_lms_check (2131755590) and ic_lms_uncheck (2131755610) are not
     * adjacent.
     */
    public static final int ic_lms_back = 2131755585;
    public static final int ic_lms_back_black = 2131755586;
    public static final int ic_lms_back_white = 2131755587;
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
    public static final int ic_lms_orange_check = 2131755604;
    public static final int ic_lms_orange_uncheck = 2131755605;
    /**
     * ic_lms_pwd_invisible sorts before ic_lms_pwd_visible, so it has the lower value of the pair:
     * 2131755606 against 2131755607.
     */
    public static final int ic_lms_pwd_invisible = 2131755606;
    public static final int ic_lms_pwd_visible = 2131755607;
    public static final int ic_lms_red_check = 2131755608;
    public static final int ic_lms_red_uncheck = 2131755609;
    public static final int ic_lms_uncheck = 2131755610;
    public static final int ic_lms_yellow_check = 2131755611;
    public static final int ic_lms_yellow_uncheck = 2131755612;
    /**
     * The ic_login_bg_ entries give each variant its own background, from 2131755615 up to
     * ic_login_bg_white at 2131755624. Picking one is a matter of naming the right field.
     */
    public static final int ic_log_edit = 2131755614;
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
    /**
     * The round logo set has six entries, from ic_logo_round at 2131755627 to 2131755632, and the
     * square set has four, from 2131755633 to 2131755636. Not every round logo here has a square
     * twin.
     */
    public static final int ic_logo_login = 2131755626;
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
    public static final int ic_mine_arrow = 2131755657;
    public static final int ic_net_loading = 2131755672;
    public static final int ic_no_data = 2131755676;
    public static final int ic_no_data_artidiag = 2131755677;
    public static final int ic_no_data_battery = 2131755678;
    public static final int ic_no_data_ts = 2131755679;
    /**
     * ic_no_response and ic_no_response_chinese are separate IDs, as are the ic_complete and
     * ic_replied pairs. Nothing in this class links a bare image to its _chinese counterpart.
     */
    public static final int ic_no_response = 2131755680;
    public static final int ic_no_response_chinese = 2131755681;
    public static final int ic_picker_bottom_hd = 2131755733;
    public static final int ic_protocol_read_error = 2131755737;
    public static final int ic_register_logo_hd = 2131755740;
    public static final int ic_replied = 2131755741;
    public static final int ic_replied_chinese = 2131755742;
    public static final int ic_right_arrow = 2131755749;
    public static final int ic_save_qrcode = 2131755751;
    public static final int ic_save_qrcode_ad900 = 2131755752;
    public static final int ic_search = 2131755758;
    /**
     * The secondary verification help images sort as help1, help10, help11 and then help2 to
     * help9. So help1 is 2131755764, help10 is 2131755765 and help2 is 2131755767. Computing help1
     * plus n minus 1 picks the wrong image for every n above 1, so a numbered sequence has to be
     * built from the fields by name.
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
    public static final int ic_secondary_verification_help9 = 2131755774;
    /**
     * The six ic_sfd_user_info_ icons have consecutive values, 2131755788 to 2131755793, in name
     * order: camera, email, name, phone, store, upload.
     */
    public static final int ic_sfd_user_info_camera = 2131755788;
    public static final int ic_sfd_user_info_email = 2131755789;
    public static final int ic_sfd_user_info_name = 2131755790;
    public static final int ic_sfd_user_info_phone = 2131755791;
    public static final int ic_sfd_user_info_store = 2131755792;
    public static final int ic_sfd_user_info_upload = 2131755793;
    public static final int ic_toast_warn = 2131755818;
    public static final int ic_ts001_classic_check = 2131755826;
    public static final int ic_ts_head_customer = 2131755827;
    public static final int ic_ultra_classic_check = 2131755829;
    public static final int ic_ultra_classic_uncheck = 2131755830;
    public static final int ic_uncheck_pwd = 2131755834;
    /**
     * The ic_update_ entries run from 2131755837 to 2131755848, one per variant suffix. Each is
     * looked up by its own field, with no shared base value.
     */
    public static final int ic_update_battery_lms = 2131755837;
    public static final int ic_update_bg_goolooobd = 2131755838;
    public static final int ic_update_bg_topscan = 2131755840;
    public static final int ic_update_carpal_gooloo_lms = 2131755842;
    public static final int ic_update_deepscan_lms = 2131755843;
    public static final int ic_update_topscan_lms = 2131755845;
    public static final int ic_update_topvci_lms = 2131755846;
    public static final int ic_update_topvci_pro_lms = 2131755847;
    public static final int ic_update_ts001_lms = 2131755848;
    public static final int ic_user_feedback_no_reply_tips = 2131755852;
    public static final int ic_user_feedback_pdf_battery_img = 2131755853;
    public static final int ic_user_feedback_pdf_img = 2131755854;
    public static final int ic_user_feedback_pdf_ts001_img = 2131755855;
    public static final int ic_user_video_play_img = 2131755858;
    public static final int ic_vci_1 = 2131755860;
    public static final int ic_verification = 2131755862;
    public static final int ic_verification_ad900 = 2131755863;
    /**
     * icon_account_clear and its _white twin are adjacent, at 2131755883 and 2131755884, and are
     * two separate images.
     */
    public static final int icon_account_clear = 2131755883;
    public static final int icon_account_clear_white = 2131755884;
    public static final int icon_back = 2131755889;
    public static final int icon_dot_tips = 2131755904;
    public static final int icon_lms_white_back = 2131755914;
    public static final int icon_orange_arrow = 2131755915;
    public static final int id_card_bg = 2131755940;
    public static final int ima_add_device = 2131755947;
    public static final int img_back = 2131755957;
    public static final int img_code = 2131755961;
    /**
     * img_device_selected_ and img_device_uncheck_ each have six entries in the same suffix order
     * (bare, battery, carpal, carpal_gooloo, ec002, ts). In every pair here the uncheck ID is 7
     * above its selected twin, for example 2131755972 and 2131755979, or 2131755978 and 2131755985
     * for ts.
     */
    public static final int img_device_selected = 2131755972;
    public static final int img_device_selected_battery = 2131755973;
    public static final int img_device_selected_carpal = 2131755974;
    public static final int img_device_selected_carpal_gooloo = 2131755975;
    public static final int img_device_selected_ec002 = 2131755976;
    public static final int img_device_selected_ts = 2131755978;
    public static final int img_device_uncheck = 2131755979;
    public static final int img_device_uncheck_battery = 2131755980;
    public static final int img_device_uncheck_carpal = 2131755981;
    public static final int img_device_uncheck_carpal_gooloo = 2131755982;
    public static final int img_device_uncheck_ec002 = 2131755983;
    public static final int img_device_uncheck_ts = 2131755985;
    public static final int img_email = 2131755987;
    public static final int img_error = 2131755988;
    public static final int img_helo_close = 2131755994;
    /**
     * The img_login_account, img_login_password and img_login_pop entries each have an _ad800 twin
     * exactly one above them, for example 2131756000 and 2131756001.
     */
    public static final int img_login_account = 2131756000;
    public static final int img_login_account_ad800 = 2131756001;
    public static final int img_login_dialog_banner = 2131756002;
    public static final int img_login_password = 2131756003;
    public static final int img_login_password_ad800 = 2131756004;
    public static final int img_login_pop = 2131756005;
    public static final int img_login_pop_ad800 = 2131756006;
    public static final int img_mailbox_del = 2131756009;
    /**
     * img_pas (2131756017) stands apart from the img_paw_ group. That group runs err, open, shut,
     * yes and yes_nor from 2131756020 to 2131756024.
     */
    public static final int img_pas = 2131756017;
    public static final int img_paw_err = 2131756020;
    public static final int img_paw_open = 2131756021;
    public static final int img_paw_shut = 2131756022;
    public static final int img_paw_yes = 2131756023;
    public static final int img_paw_yes_nor = 2131756024;
    public static final int img_report_edit = 2131756029;
    public static final int input_selelct = 2131756036;
    public static final int input_unselect = 2131756037;
    /**
     * lib_img_back (2131756078) is a different image from img_back (2131755957) and from
     * login_icon_back, so a back arrow must be chosen by its exact field.
     */
    public static final int lib_img_back = 2131756078;
    public static final int lms_feedback_log_icon = 2131756084;
    public static final int lms_feedback_success_gooloo_obd = 2131756085;
    public static final int lms_ic_arrow_right_battery = 2131756088;
    public static final int lms_ic_arrow_right_white = 2131756089;
    public static final int lms_login_battery_bg = 2131756090;
    public static final int lms_login_bg_ad800 = 2131756092;
    /**
     * Each cause in the lms_other_view_blank_pic_ group has a bare entry followed by its _hd twin.
     * In all four pairs here the _hd ID is one higher, for example network at 2131756095 and
     * network_hd at 2131756096.
     */
    public static final int lms_other_view_blank_pic_network = 2131756095;
    public static final int lms_other_view_blank_pic_network_hd = 2131756096;
    public static final int lms_other_view_blank_pic_no_data = 2131756097;
    public static final int lms_other_view_blank_pic_no_data_hd = 2131756098;
    public static final int lms_other_view_blank_pic_service_error = 2131756099;
    public static final int lms_other_view_blank_pic_service_error_hd = 2131756100;
    public static final int lms_other_view_blank_pic_timeout = 2131756101;
    public static final int lms_other_view_blank_pic_timeout_hd = 2131756102;
    /**
     * lms_select_log and its variant suffixes run from 2131756104 to 2131756109, one separate ID
     * per suffix.
     */
    public static final int lms_select_log = 2131756104;
    public static final int lms_select_log_carpal = 2131756105;
    public static final int lms_select_log_carpal_gooloo = 2131756106;
    public static final int lms_select_log_ec002 = 2131756107;
    public static final int lms_select_log_topscan = 2131756109;
    public static final int login_bg_pic = 2131756112;
    public static final int login_icon_back = 2131756113;
    public static final int login_icon_facebook_white = 2131756114;
    public static final int login_icon_goole_ec002 = 2131756115;
    public static final int login_icon_goole_white = 2131756116;
    public static final int login_icon_wechat_green = 2131756117;
    public static final int login_icon_wechat_white = 2131756118;
    /**
     * The five login_notice_ entries sort as pass, pass_def_hd, pass_hd, wrong and wrong_hd, with
     * values 2131756119 to 2131756123. pass_def_hd therefore sits between the two pass images.
     */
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
    public static final int logo_front = 2131756131;
    public static final int no_data = 2131756237;
    public static final int notice_del = 2131756240;
    /**
     * The password_open_ and password_shut_ groups list the same four suffixes in the same order,
     * so in each pair the shut ID is 4 above the open ID. For example, password_open_ad800 is
     * 2131756243 and password_shut_ad800 is 2131756247.
     */
    public static final int password_open_ad800 = 2131756243;
    public static final int password_open_artidiag = 2131756244;
    public static final int password_open_battery = 2131756245;
    public static final int password_open_ts001 = 2131756246;
    public static final int password_shut_ad800 = 2131756247;
    public static final int password_shut_artidiag = 2131756248;
    public static final int password_shut_battery = 2131756249;
    public static final int password_shut_ts001 = 2131756250;
    /**
     * The five popup_btn_close_ variants have consecutive values from 2131756258 to 2131756262.
     */
    public static final int popup_btn_close_ad800 = 2131756258;
    public static final int popup_btn_close_black = 2131756259;
    public static final int popup_btn_close_black_ad800 = 2131756260;
    public static final int popup_btn_close_topscan = 2131756261;
    public static final int popup_btn_close_white = 2131756262;
    public static final int reset_icon_notice = 2131756282;
    /**
     * Name order again governs the values here: secondary_verification_one is 2131756287, three is
     * 2131756288 and two is 2131756289, so step two has the highest value.
     */
    public static final int secondary_verification_one = 2131756287;
    public static final int secondary_verification_three = 2131756288;
    public static final int secondary_verification_two = 2131756289;
    /**
     * The select_icon_check_ colours take 2131756291 to 2131756293, followed by the
     * select_icon_down_black and select_icon_up_black pair at 2131756294 and 2131756295.
     */
    public static final int select_icon_check_blue = 2131756291;
    public static final int select_icon_check_red = 2131756292;
    public static final int select_icon_check_yellow = 2131756293;
    public static final int select_icon_down_black = 2131756294;
    public static final int select_icon_up_black = 2131756295;
    /**
     * The setting_input_ clear icons are one separate ID per variant, 2131756305 to 2131756308,
     * with the bare setting_input_clear between the battery and ad800 entries.
     */
    public static final int setting_input_battery_clear = 2131756305;
    public static final int setting_input_clear = 2131756306;
    public static final int setting_input_clear_ad800 = 2131756307;
    public static final int setting_input_ts001_clear = 2131756308;
    public static final int upgrade_bg_top = 2131756364;
    public static final int upgrade_icon_download = 2131756365;
    public static final int upgrade_icon_enter = 2131756366;
    public static final int upgrade_icon_new = 2131756367;
    public static final int upgrade_icon_unzip = 2131756368;
    /**
     * The bluetooth, firmware and recovery upgrade pictures each have a _faild twin one above
     * them: 2131756369 and 2131756370, 2131756372 and 2131756373, and 2131756374 and 2131756375.
     * Recovery also has search_faild at 2131756376 and success at 2131756377.
     */
    public static final int upgrade_pic_bluetooth = 2131756369;
    public static final int upgrade_pic_bluetooth_faild = 2131756370;
    public static final int upgrade_pic_firmware = 2131756372;
    public static final int upgrade_pic_firmware_faild = 2131756373;
    public static final int upgrade_pic_recovery = 2131756374;
    public static final int upgrade_pic_recovery_faild = 2131756375;
    public static final int upgrade_pic_recovery_search_faild = 2131756376;
    public static final int upgrade_pic_recovery_success = 2131756377;
    public static final int upgrade_pic_success = 2131756378;
    /**
     * upgrade_scan_bg and upgrade_scan_bluetooth_icon are adjacent, at 2131756379 and 2131756380.
     */
    public static final int upgrade_scan_bg = 2131756379;
    public static final int upgrade_scan_bluetooth_icon = 2131756380;
    /**
     * vci_state_0 to vci_state_2 are consecutive, 2131756391 to 2131756393. Single-digit suffixes
     * sort in numeric order, so vci_state_0 plus n gives vci_state_n for n from 0 to 2. An n of 3
     * or more gives a value that is not among these fields.
     */
    public static final int vci_state_0 = 2131756391;
    public static final int vci_state_1 = 2131756392;
    public static final int vci_state_2 = 2131756393;

    /**
     * The private constructor stops instantiation, so all access goes through the static fields.
     */
    private R$mipmap() {
    }
}
