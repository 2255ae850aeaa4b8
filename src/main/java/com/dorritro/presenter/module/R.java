package com.dorritro.presenter.module;

public final class R {
  private R() {}

  public static final class mipmap {
    public static final int bg_account_sel = 0x7f100009;

    public static final int bg_account_sel_carpal_gooloo = 0x7f10000a;

    public static final int bg_account_sel_ec002 = 0x7f10000b;

    public static final int bg_account_sel_topscan = 0x7f10000c;

    public static final int bg_identity_car_enthusiast_normal = 0x7f100021;

    public static final int bg_identity_car_enthusiast_now = 0x7f100022;

    public static final int bg_identity_car_enthusiast_select = 0x7f100023;

    public static final int bg_identity_car_owners_normal = 0x7f100024;

    public static final int bg_identity_car_owners_now = 0x7f100025;

    public static final int bg_identity_car_owners_select = 0x7f100026;

    public static final int bg_identity_car_technician_normal = 0x7f100027;

    public static final int bg_identity_car_technician_now = 0x7f100028;

    public static final int bg_identity_car_technician_select = 0x7f100029;

    public static final int bg_identity_secrecy_normal = 0x7f10002a;

    public static final int bg_identity_secrecy_now = 0x7f10002b;

    public static final int bg_identity_secrecy_select = 0x7f10002c;

    public static final int bg_identity_state = 0x7f10002d;

    public static final int bg_login = 0x7f100031;

    public static final int binding_icon_connect = 0x7f100050;

    public static final int binding_icon_email_batterylab = 0x7f100051;

    public static final int binding_icon_email_topcanpro = 0x7f100052;

    public static final int binding_icon_phone_topvci = 0x7f100053;

    public static final int blank_pic_network = 0x7f100054;

    public static final int blank_pic_no_data = 0x7f100055;

    public static final int blank_pic_service_error = 0x7f100056;

    public static final int blank_pic_timeout = 0x7f100057;

    public static final int ck_pic_nor = 0x7f100063;

    public static final int ck_pic_sel = 0x7f100064;

    public static final int creater_step_five = 0x7f10006a;

    public static final int creater_step_four = 0x7f10006b;

    public static final int creater_step_one = 0x7f10006c;

    public static final int creater_step_three_one = 0x7f10006d;

    public static final int creater_step_three_three = 0x7f10006e;

    public static final int creater_step_three_two = 0x7f10006f;

    public static final int ec_register_bg = 0x7f100080;

    public static final int fb_add = 0x7f10008c;

    public static final int fb_checked = 0x7f10008d;

    public static final int fb_del = 0x7f10008e;

    public static final int fb_unchecked = 0x7f100091;

    public static final int feedback_add_photo_topscan = 0x7f100097;

    public static final int feedback_detail_white_bg = 0x7f100098;

    public static final int feedback_icon_pdf = 0x7f10009a;

    public static final int feedback_pic_add_black = 0x7f10009c;

    public static final int feedback_pic_add_white = 0x7f10009d;

    public static final int feedback_pic_bg_battery = 0x7f10009e;

    public static final int feedback_pic_bg_black = 0x7f10009f;

    public static final int feedback_pic_bg_ec002 = 0x7f1000a0;

    public static final int feedback_pic_bg_gooloo_obd = 0x7f1000a1;

    public static final int feedback_pic_bg_rhinovy_obd = 0x7f1000a2;

    public static final int feedback_pic_bg_topscan = 0x7f1000a3;

    public static final int feedback_pic_carpal = 0x7f1000a4;

    public static final int feedback_pic_carpal_gooloo = 0x7f1000a5;

    public static final int feedback_pic_dark = 0x7f1000a6;

    public static final int feedback_pic_rhinovy_obd = 0x7f1000a8;

    public static final int feedback_pic_white = 0x7f1000a9;

    public static final int feedback_star_empty = 0x7f1000aa;

    public static final int feedback_star_empty_topscan = 0x7f1000ab;

    public static final int feedback_star_full = 0x7f1000ac;

    public static final int ic_account = 0x7f10010a;

    public static final int ic_account_check = 0x7f10010b;

    public static final int ic_arrow_down = 0x7f100116;

    public static final int ic_arrow_down_lms = 0x7f100117;

    public static final int ic_back_battery = 0x7f10011e;

    public static final int ic_back_ts001 = 0x7f10011f;

    public static final int ic_battery_classic_check = 0x7f100121;

    public static final int ic_bg_artidiag = 0x7f100123;

    public static final int ic_bind_account_email = 0x7f100125;

    public static final int ic_bind_account_phone = 0x7f100126;

    public static final int ic_bind_account_wx = 0x7f100127;

    public static final int ic_bind_email_hd = 0x7f100129;

    public static final int ic_bind_email_ts001 = 0x7f10012a;

    public static final int ic_bind_facebook = 0x7f10012b;

    public static final int ic_bind_google = 0x7f10012c;

    public static final int ic_bind_phone_hd = 0x7f10012d;

    public static final int ic_bind_phone_ts001 = 0x7f10012e;

    public static final int ic_bind_wechat_ts001 = 0x7f10012f;

    public static final int ic_blue_classic_uncheck = 0x7f100133;

    public static final int ic_camera_bg = 0x7f10013b;

    public static final int ic_check_pwd = 0x7f10015c;

    public static final int ic_checkbox_checked_carpal = 0x7f10015f;

    public static final int ic_checkbox_normal_carpal = 0x7f100160;

    public static final int ic_close = 0x7f100163;

    public static final int ic_close_page = 0x7f100164;

    public static final int ic_close_search = 0x7f100165;

    public static final int ic_comment_close = 0x7f100169;

    public static final int ic_complete = 0x7f10016a;

    public static final int ic_complete_chinese = 0x7f10016b;

    public static final int ic_copy_key_ad900 = 0x7f10016e;

    public static final int ic_copy_topdonid = 0x7f100170;

    public static final int ic_default_user_avatar = 0x7f100180;

    public static final int ic_default_user_avatar_big = 0x7f100181;

    public static final int ic_default_user_avatar_rhinovy = 0x7f100182;

    public static final int ic_default_user_avatar_topvci = 0x7f100183;

    public static final int ic_del_photo = 0x7f100185;

    public static final int ic_diag_translate = 0x7f100199;

    public static final int ic_diag_translated = 0x7f10019a;

    public static final int ic_download_image = 0x7f1001a2;

    public static final int ic_download_pdf = 0x7f1001a3;

    public static final int ic_feedback = 0x7f1001c2;

    public static final int ic_feedback_add_photo = 0x7f1001c3;

    public static final int ic_feedback_add_photo_ts = 0x7f1001c4;

    public static final int ic_feedback_arrow_hd = 0x7f1001c5;

    public static final int ic_feedback_edit = 0x7f1001c6;

    public static final int ic_feedback_edit_artidiag = 0x7f1001c7;

    public static final int ic_feedback_edit_battery = 0x7f1001c8;

    public static final int ic_feedback_edit_topscan = 0x7f1001c9;

    public static final int ic_feedback_edit_ts = 0x7f1001ca;

    public static final int ic_feedback_log = 0x7f1001cc;

    public static final int ic_feedback_log_ec002 = 0x7f1001cd;

    public static final int ic_feedback_normal_photo = 0x7f1001ce;

    public static final int ic_feedback_star_empty_hd = 0x7f1001cf;

    public static final int ic_feedback_star_full_hd = 0x7f1001d0;

    public static final int ic_feedback_success_battery = 0x7f1001d2;

    public static final int ic_feedback_success_ts = 0x7f1001d3;

    public static final int ic_feedback_time = 0x7f1001d4;

    public static final int ic_feedback_time_artidiag = 0x7f1001d5;

    public static final int ic_feedback_type_pdf = 0x7f1001d6;

    public static final int ic_feedback_wait = 0x7f1001d7;

    public static final int ic_feedback_wait_battery = 0x7f1001d8;

    public static final int ic_feedback_wait_black = 0x7f1001d9;

    public static final int ic_feedback_wait_carpal = 0x7f1001da;

    public static final int ic_feedback_wait_carpal_gooloo = 0x7f1001db;

    public static final int ic_feedback_wait_ec002 = 0x7f1001dc;

    public static final int ic_feedback_wait_rhinovy_obd = 0x7f1001dd;

    public static final int ic_feedback_wait_ts = 0x7f1001de;

    public static final int ic_feedback_white_log = 0x7f1001df;

    public static final int ic_gooloo_classic_check = 0x7f1001ec;

    public static final int ic_gooloo_classic_uncheck = 0x7f1001ed;

    public static final int ic_head_customer = 0x7f1001f4;

    public static final int ic_head_customer_battery = 0x7f1001f5;

    public static final int ic_head_customer_carpal = 0x7f1001f6;

    public static final int ic_head_customer_carpal_gooloo = 0x7f1001f7;

    public static final int ic_head_customer_rhinovy_obd = 0x7f1001f8;

    public static final int ic_head_customer_ts = 0x7f1001f9;

    public static final int ic_help = 0x7f100202;

    public static final int ic_help_close_ts001 = 0x7f100203;

    public static final int ic_home = 0x7f100206;

    public static final int ic_home_back_white = 0x7f100209;

    public static final int ic_image_error = 0x7f100219;

    public static final int ic_image_list_close = 0x7f10021a;

    public static final int ic_image_placeholder = 0x7f10021b;

    public static final int ic_important_tips = 0x7f10021d;

    public static final int ic_input_code = 0x7f10021f;

    public static final int ic_input_email_hd = 0x7f100220;

    public static final int ic_input_phone = 0x7f100221;

    public static final int ic_lms_back = 0x7f100241;

    public static final int ic_lms_back_black = 0x7f100242;

    public static final int ic_lms_back_white = 0x7f100243;

    public static final int ic_lms_blue_check = 0x7f100244;

    public static final int ic_lms_blue_uncheck = 0x7f100245;

    public static final int ic_lms_check = 0x7f100246;

    public static final int ic_lms_default_head = 0x7f100247;

    public static final int ic_lms_default_logo = 0x7f100248;

    public static final int ic_lms_ec002_check = 0x7f100249;

    public static final int ic_lms_ec002_uncheck = 0x7f10024a;

    public static final int ic_lms_feedback_success = 0x7f10024b;

    public static final int ic_lms_feedback_success_artidiag = 0x7f10024c;

    public static final int ic_lms_feedback_success_ec002 = 0x7f10024d;

    public static final int ic_lms_green_check = 0x7f10024e;

    public static final int ic_lms_green_uncheck = 0x7f10024f;

    public static final int ic_lms_head_altra = 0x7f100250;

    public static final int ic_lms_head_battery = 0x7f100251;

    public static final int ic_lms_head_ec002 = 0x7f100252;

    public static final int ic_lms_head_ts001 = 0x7f100253;

    public static final int ic_lms_orange_check = 0x7f100254;

    public static final int ic_lms_orange_uncheck = 0x7f100255;

    public static final int ic_lms_pwd_invisible = 0x7f100256;

    public static final int ic_lms_pwd_visible = 0x7f100257;

    public static final int ic_lms_red_check = 0x7f100258;

    public static final int ic_lms_red_uncheck = 0x7f100259;

    public static final int ic_lms_uncheck = 0x7f10025a;

    public static final int ic_lms_yellow_check = 0x7f10025b;

    public static final int ic_lms_yellow_uncheck = 0x7f10025c;

    public static final int ic_log_edit = 0x7f10025e;

    public static final int ic_login_bg_artidiag = 0x7f10025f;

    public static final int ic_login_bg_batterylab = 0x7f100260;

    public static final int ic_login_bg_carpal = 0x7f100261;

    public static final int ic_login_bg_ec002 = 0x7f100262;

    public static final int ic_login_bg_ec002_zx = 0x7f100263;

    public static final int ic_login_bg_tc = 0x7f100264;

    public static final int ic_login_bg_topscan_zx = 0x7f100265;

    public static final int ic_login_bg_topscanpro = 0x7f100266;

    public static final int ic_login_bg_topvci = 0x7f100267;

    public static final int ic_login_bg_white = 0x7f100268;

    public static final int ic_login_close = 0x7f100269;

    public static final int ic_logo_login = 0x7f10026a;

    public static final int ic_logo_round = 0x7f10026b;

    public static final int ic_logo_round_batterylab = 0x7f10026c;

    public static final int ic_logo_round_rlink = 0x7f10026d;

    public static final int ic_logo_round_topscanpro = 0x7f10026e;

    public static final int ic_logo_round_topvci = 0x7f10026f;

    public static final int ic_logo_round_ts001 = 0x7f100270;

    public static final int ic_logo_square_batterylab = 0x7f100271;

    public static final int ic_logo_square_topscanpro = 0x7f100272;

    public static final int ic_logo_square_topvci = 0x7f100273;

    public static final int ic_logo_square_ts001 = 0x7f100274;

    public static final int ic_mine_arrow = 0x7f100289;

    public static final int ic_no_data = 0x7f10029c;

    public static final int ic_no_data_artidiag = 0x7f10029d;

    public static final int ic_no_data_battery = 0x7f10029e;

    public static final int ic_no_data_ts = 0x7f10029f;

    public static final int ic_no_response = 0x7f1002a0;

    public static final int ic_no_response_chinese = 0x7f1002a1;

    public static final int ic_photo_preview_download = 0x7f1002d4;

    public static final int ic_picker_bottom_hd = 0x7f1002d5;

    public static final int ic_pop_close = 0x7f1002d7;

    public static final int ic_protocol_read_error = 0x7f1002d9;

    public static final int ic_register_logo_hd = 0x7f1002dc;

    public static final int ic_replied = 0x7f1002dd;

    public static final int ic_replied_chinese = 0x7f1002de;

    public static final int ic_rhinovy_classic_check = 0x7f1002e3;

    public static final int ic_rhinovy_classic_uncheck = 0x7f1002e4;

    public static final int ic_right_arrow = 0x7f1002e5;

    public static final int ic_save_qrcode = 0x7f1002e7;

    public static final int ic_save_qrcode_ad900 = 0x7f1002e8;

    public static final int ic_search = 0x7f1002ee;

    public static final int ic_search_data = 0x7f1002ef;

    public static final int ic_secondary_verification_help1 = 0x7f1002f4;

    public static final int ic_secondary_verification_help10 = 0x7f1002f5;

    public static final int ic_secondary_verification_help11 = 0x7f1002f6;

    public static final int ic_secondary_verification_help2 = 0x7f1002f7;

    public static final int ic_secondary_verification_help3 = 0x7f1002f8;

    public static final int ic_secondary_verification_help4 = 0x7f1002f9;

    public static final int ic_secondary_verification_help5 = 0x7f1002fa;

    public static final int ic_secondary_verification_help6 = 0x7f1002fb;

    public static final int ic_secondary_verification_help7 = 0x7f1002fc;

    public static final int ic_secondary_verification_help8 = 0x7f1002fd;

    public static final int ic_secondary_verification_help9 = 0x7f1002fe;

    public static final int ic_set_password_tips = 0x7f100308;

    public static final int ic_sfd_user_info_camera = 0x7f10030c;

    public static final int ic_sfd_user_info_email = 0x7f10030d;

    public static final int ic_sfd_user_info_name = 0x7f10030e;

    public static final int ic_sfd_user_info_phone = 0x7f10030f;

    public static final int ic_sfd_user_info_store = 0x7f100310;

    public static final int ic_sfd_user_info_upload = 0x7f100311;

    public static final int ic_share_image = 0x7f100314;

    public static final int ic_share_pdf = 0x7f100316;

    public static final int ic_take_photo = 0x7f100323;

    public static final int ic_toast_warn = 0x7f10032a;

    public static final int ic_ts001_classic_check = 0x7f100332;

    public static final int ic_ts_head_customer = 0x7f100333;

    public static final int ic_ultra_classic_check = 0x7f100335;

    public static final int ic_ultra_classic_uncheck = 0x7f100336;

    public static final int ic_uncheck_pwd = 0x7f10033a;

    public static final int ic_update_battery_lms = 0x7f10033d;

    public static final int ic_update_bg_goolooobd = 0x7f10033e;

    public static final int ic_update_bg_rhinovyobd = 0x7f10033f;

    public static final int ic_update_bg_topscan = 0x7f100340;

    public static final int ic_update_carpal_gooloo_lms = 0x7f100342;

    public static final int ic_update_deepscan_lms = 0x7f100343;

    public static final int ic_update_rhinovy_obd_lms = 0x7f100344;

    public static final int ic_update_topscan_lms = 0x7f100345;

    public static final int ic_update_topvci_lms = 0x7f100346;

    public static final int ic_update_topvci_pro_lms = 0x7f100347;

    public static final int ic_update_ts001_lms = 0x7f100348;

    public static final int ic_user_feedback_no_reply_tips = 0x7f10034c;

    public static final int ic_user_feedback_pdf_battery_img = 0x7f10034d;

    public static final int ic_user_feedback_pdf_img = 0x7f10034e;

    public static final int ic_user_feedback_pdf_ts001_img = 0x7f10034f;

    public static final int ic_user_video_play_img = 0x7f100352;

    public static final int ic_vci_1 = 0x7f100354;

    public static final int ic_verification = 0x7f100356;

    public static final int ic_verification_ad900 = 0x7f100357;

    public static final int ic_view_examples1 = 0x7f100358;

    public static final int ic_view_examples2 = 0x7f100359;

    public static final int ic_view_examples3 = 0x7f10035a;

    public static final int ic_view_examples4 = 0x7f10035b;

    public static final int ic_view_examples5 = 0x7f10035c;

    public static final int ic_view_examples6 = 0x7f10035d;

    public static final int ic_view_examples_arrow = 0x7f10035e;

    public static final int ic_view_examples_fail = 0x7f10035f;

    public static final int ic_view_examples_success = 0x7f100360;

    public static final int icon_account_clear = 0x7f10036b;

    public static final int icon_account_clear_white = 0x7f10036c;

    public static final int icon_back = 0x7f100371;

    public static final int icon_lms_white_back = 0x7f10038a;

    public static final int icon_orange_arrow = 0x7f10038b;

    public static final int id_card_bg = 0x7f1003a4;

    public static final int ima_add_device = 0x7f1003ab;

    public static final int img_code = 0x7f1003b9;

    public static final int img_device_selected = 0x7f1003c4;

    public static final int img_device_selected_battery = 0x7f1003c5;

    public static final int img_device_selected_carpal = 0x7f1003c6;

    public static final int img_device_selected_carpal_gooloo = 0x7f1003c7;

    public static final int img_device_selected_ec002 = 0x7f1003c8;

    public static final int img_device_selected_rhinovy_obd = 0x7f1003c9;

    public static final int img_device_selected_ts = 0x7f1003ca;

    public static final int img_device_uncheck = 0x7f1003cb;

    public static final int img_device_uncheck_battery = 0x7f1003cc;

    public static final int img_device_uncheck_carpal = 0x7f1003cd;

    public static final int img_device_uncheck_carpal_gooloo = 0x7f1003ce;

    public static final int img_device_uncheck_ec002 = 0x7f1003cf;

    public static final int img_device_uncheck_rhinovy_obd = 0x7f1003d0;

    public static final int img_device_uncheck_ts = 0x7f1003d1;

    public static final int img_email = 0x7f1003d3;

    public static final int img_error = 0x7f1003d4;

    public static final int img_helo_close = 0x7f1003da;

    public static final int img_help_close = 0x7f1003db;

    public static final int img_login_account = 0x7f1003e0;

    public static final int img_login_account_ad800 = 0x7f1003e1;

    public static final int img_login_dialog_banner = 0x7f1003e2;

    public static final int img_login_password = 0x7f1003e3;

    public static final int img_login_password_ad800 = 0x7f1003e4;

    public static final int img_login_pop = 0x7f1003e5;

    public static final int img_login_pop_ad800 = 0x7f1003e6;

    public static final int img_mailbox_del = 0x7f1003e9;

    public static final int img_pas = 0x7f1003f1;

    public static final int img_paw_err = 0x7f1003f4;

    public static final int img_paw_open = 0x7f1003f5;

    public static final int img_paw_shut = 0x7f1003f6;

    public static final int img_paw_yes = 0x7f1003f7;

    public static final int img_paw_yes_nor = 0x7f1003f8;

    public static final int img_report_edit = 0x7f1003fd;

    public static final int input_selelct = 0x7f100404;

    public static final int input_unselect = 0x7f100405;

    public static final int lms_feedback_log_icon = 0x7f100434;

    public static final int lms_feedback_success_gooloo_obd = 0x7f100435;

    public static final int lms_feedback_success_rhinovy_obd = 0x7f100436;

    public static final int lms_front_normal_image = 0x7f100437;

    public static final int lms_ic_arrow_right_battery = 0x7f100438;

    public static final int lms_ic_arrow_right_white = 0x7f100439;

    public static final int lms_login_battery_bg = 0x7f10043a;

    public static final int lms_login_bg_ad800 = 0x7f10043c;

    public static final int lms_normal_image = 0x7f10043e;

    public static final int lms_other_view_blank_pic_network = 0x7f10043f;

    public static final int lms_other_view_blank_pic_network_hd = 0x7f100440;

    public static final int lms_other_view_blank_pic_no_data = 0x7f100441;

    public static final int lms_other_view_blank_pic_no_data_hd = 0x7f100442;

    public static final int lms_other_view_blank_pic_service_error = 0x7f100443;

    public static final int lms_other_view_blank_pic_service_error_hd = 0x7f100444;

    public static final int lms_other_view_blank_pic_timeout = 0x7f100445;

    public static final int lms_other_view_blank_pic_timeout_hd = 0x7f100446;

    public static final int lms_reverse_normal_image = 0x7f100447;

    public static final int lms_select_log = 0x7f100448;

    public static final int lms_select_log_carpal = 0x7f100449;

    public static final int lms_select_log_carpal_gooloo = 0x7f10044a;

    public static final int lms_select_log_ec002 = 0x7f10044b;

    public static final int lms_select_log_rhinovy_obd = 0x7f10044c;

    public static final int lms_select_log_topscan = 0x7f10044d;

    public static final int login_bg_pic = 0x7f100450;

    public static final int login_icon_back = 0x7f100451;

    public static final int login_icon_facebook_white = 0x7f100452;

    public static final int login_icon_goole_ec002 = 0x7f100453;

    public static final int login_icon_goole_white = 0x7f100454;

    public static final int login_icon_wechat_green = 0x7f100455;

    public static final int login_icon_wechat_white = 0x7f100456;

    public static final int login_notice_pass = 0x7f100457;

    public static final int login_notice_pass_def_hd = 0x7f100458;

    public static final int login_notice_pass_hd = 0x7f100459;

    public static final int login_notice_wrong = 0x7f10045a;

    public static final int login_notice_wrong_hd = 0x7f10045b;

    public static final int login_num_drop = 0x7f10045c;

    public static final int login_pic_logo = 0x7f10045d;

    public static final int login_pic_nor = 0x7f10045e;

    public static final int login_pic_sel = 0x7f10045f;

    public static final int login_third_wechat = 0x7f100460;

    public static final int login_top_logo = 0x7f100461;

    public static final int logo_front = 0x7f100463;

    public static final int no_data = 0x7f1004cd;

    public static final int notice_del = 0x7f1004d0;

    public static final int password_open_ad800 = 0x7f1004d3;

    public static final int password_open_artidiag = 0x7f1004d4;

    public static final int password_open_battery = 0x7f1004d5;

    public static final int password_open_ts001 = 0x7f1004d6;

    public static final int password_shut_ad800 = 0x7f1004d7;

    public static final int password_shut_artidiag = 0x7f1004d8;

    public static final int password_shut_battery = 0x7f1004d9;

    public static final int password_shut_ts001 = 0x7f1004da;

    public static final int popup_btn_close_ad800 = 0x7f1004e2;

    public static final int popup_btn_close_black = 0x7f1004e3;

    public static final int popup_btn_close_black_ad800 = 0x7f1004e4;

    public static final int popup_btn_close_topscan = 0x7f1004e5;

    public static final int popup_btn_close_white = 0x7f1004e6;

    public static final int reset_icon_notice = 0x7f1004fa;

    public static final int secondary_verification_one = 0x7f1004ff;

    public static final int secondary_verification_three = 0x7f100500;

    public static final int secondary_verification_two = 0x7f100501;

    public static final int select_icon_check_blue = 0x7f100503;

    public static final int select_icon_check_red = 0x7f100504;

    public static final int select_icon_check_yellow = 0x7f100505;

    public static final int select_icon_down_black = 0x7f100506;

    public static final int select_icon_up_black = 0x7f100507;

    public static final int setting_input_battery_clear = 0x7f100511;

    public static final int setting_input_clear = 0x7f100512;

    public static final int setting_input_clear_ad800 = 0x7f100513;

    public static final int setting_input_ts001_clear = 0x7f100514;

    public static final int trans_error = 0x7f10053e;

    public static final int trans_success = 0x7f100544;

    public static final int vci_state_0 = 0x7f100567;

    public static final int vci_state_1 = 0x7f100568;

    public static final int vci_state_2 = 0x7f100569;

    public static final int vw_relate_loading = 0x7f100574;

    private mipmap() {}
  }

  public static final class plurals {
    public static final int exo_controls_fastforward_by_amount_description = 0x7f120000;

    public static final int exo_controls_rewind_by_amount_description = 0x7f120001;

    public static final int mtrl_badge_content_description = 0x7f120002;

    private plurals() {}
  }

  public static final class raw {
    public static final int loading = 0x7f13000b;

    public static final int logout = 0x7f13000c;

    public static final int rfid = 0x7f13000d;

    private raw() {}
  }

  public static final class xml {
    public static final int authenticator = 0x7f170000;

    public static final int file_paths = 0x7f170004;

    public static final int image_selector_file_paths = 0x7f170006;

    public static final int jz_network_security_config = 0x7f170008;

    public static final int util_code_provider_paths = 0x7f170017;

    private xml() {}
  }
}
