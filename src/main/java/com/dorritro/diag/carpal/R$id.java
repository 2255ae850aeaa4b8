package com.dorritro.diag.carpal;

/**
 * View ids for this app, one int per name. Each value follows the Android resource id layout
 * 0xPPTTEEEE: PP is the package byte (0x7f for the app's own package), TT is the resource type
 * byte and EEEE is the entry index within that type. Every value must match the compiled resource
 * table shipped in the same build. A value changed here alone makes findViewById and similar
 * lookups return the wrong view or nothing. Every field is a static final int with a constant
 * initialiser, so javac copies the number into each class that reads it. A renumbering therefore
 * reaches only the callers that are recompiled with it.
 */
public final class R$id {
    /**
     * The entry index here is 0x01b0 = 432. The type byte 0x09 is assigned at build time from the
     * resource types present, so code should not test for it. Entries run in ascending name order
     * without gaps. Adding or removing one name shifts the value of every name after it, so code
     * must refer to the field, never to the literal number.
     */
    public static final int cl_root = 0x7f0901b0;
    public static final int cl_second = 0x7f0901b1;
    public static final int cl_secrecy = 0x7f0901b2;
    public static final int cl_state = 0x7f0901b3;
    public static final int cl_store = 0x7f0901b4;
    public static final int cl_submit_success = 0x7f0901b5;
    public static final int cl_success = 0x7f0901b6;
    public static final int cl_sys = 0x7f0901b7;
    public static final int cl_technician = 0x7f0901b8;
    public static final int cl_testing = 0x7f0901b9;
    public static final int cl_tire_pressure = 0x7f0901ba;
    public static final int cl_tire_pressure_content = 0x7f0901bb;
    public static final int cl_tire_pressure_title = 0x7f0901bc;
    public static final int cl_title = 0x7f0901bd;
    public static final int cl_top = 0x7f0901be;
    public static final int cl_upgrade = 0x7f0901bf;
    public static final int cl_version = 0x7f0901c0;
    public static final int cl_wechat = 0x7f0901c1;
    public static final int cl_wheel_eyebrow_height = 0x7f0901c2;
    public static final int cl_wheel_eyebrow_height_content = 0x7f0901c3;
    public static final int cl_wheel_eyebrow_height_title = 0x7f0901c4;
    public static final int clarity = 0x7f0901c5;
    public static final int clayout = 0x7f0901c6;
    public static final int clear_text = 0x7f0901c7;
    public static final int clip_horizontal = 0x7f0901c8;
    public static final int clip_vertical = 0x7f0901c9;
    /**
     * Not every name marks a view. Names such as clockwise, easeIn or enterAlways are values that
     * layout attributes take, and the resource build also gives each of them an id in this same
     * run. They are ordered and numbered exactly like the view ids around them.
     */
    public static final int clockwise = 0x7f0901ca;
    public static final int closest = 0x7f0901cb;
    public static final int cly_parent = 0x7f0901cc;
    public static final int collapseActionView = 0x7f0901cd;
    public static final int column = 0x7f0901ce;
    public static final int column_reverse = 0x7f0901cf;
    /**
     * Names with a library prefix are sorted in among the app's own names and share one numbering.
     * Library ids get their final numbers only when the app is built. The app and a library
     * therefore agree on a value through this generated class, not through a number fixed in the
     * library.
     */
    public static final int com_facebook_body_frame = 0x7f0901d0;
    public static final int com_facebook_button_xout = 0x7f0901d1;
    public static final int com_facebook_device_auth_instructions = 0x7f0901d2;
    public static final int com_facebook_fragment_container = 0x7f0901d3;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0901d4;
    public static final int com_facebook_smart_instructions_0 = 0x7f0901d5;
    public static final int com_facebook_smart_instructions_or = 0x7f0901d6;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0901d7;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0901d8;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0901d9;
    public static final int compatible = 0x7f0901da;
    public static final int compatible_with_text = 0x7f0901db;
    public static final int compound = 0x7f0901dc;
    public static final int compress = 0x7f0901dd;
    public static final int confirm_button = 0x7f0901de;
    public static final int confirmation_code = 0x7f0901df;
    public static final int connecting_btn_lay = 0x7f0901e0;
    public static final int connecting_car = 0x7f0901e1;
    public static final int connecting_content = 0x7f0901e2;
    public static final int connecting_device = 0x7f0901e3;
    public static final int connecting_ok_btn = 0x7f0901e4;
    public static final int connecting_phone = 0x7f0901e5;
    public static final int connecting_phone_connect = 0x7f0901e6;
    public static final int connecting_phone_connect_lottie = 0x7f0901e7;
    public static final int connecting_reset_after_btn = 0x7f0901e8;
    public static final int connecting_reset_btn = 0x7f0901e9;
    public static final int connecting_tip = 0x7f0901ea;
    public static final int connecting_tips1 = 0x7f0901eb;
    public static final int connecting_tips2 = 0x7f0901ec;
    public static final int connecting_tips3 = 0x7f0901ed;
    public static final int connecting_vci = 0x7f0901ee;
    public static final int connecting_vci_connect = 0x7f0901ef;
    public static final int connecting_vci_connect_lottie = 0x7f0901f0;
    public static final int connector_view = 0x7f0901f1;
    public static final int connector_view_alternative = 0x7f0901f2;
    public static final int cons = 0x7f0901f3;
    public static final int cons_accept_device_remind = 0x7f0901f4;
    public static final int cons_blue_disconnect = 0x7f0901f5;
    public static final int cons_bms = 0x7f0901f6;
    public static final int cons_bottom = 0x7f0901f7;
    public static final int cons_end_line = 0x7f0901f8;
    public static final int cons_engine = 0x7f0901f9;
    public static final int cons_equity_account = 0x7f0901fa;
    public static final int cons_head = 0x7f0901fb;
    public static final int cons_hud = 0x7f0901fc;
    public static final int cons_im = 0x7f0901fd;
    public static final int cons_live = 0x7f0901fe;
    public static final int cons_loading = 0x7f0901ff;
    /**
     * The entry index carries from 0x01ff (cons_loading) to 0x0200 here with no gap. The index is
     * a 16-bit field, so crossing the low-byte boundary leaves the type byte untouched.
     */
    public static final int cons_main = 0x7f090200;
    public static final int cons_mt = 0x7f090201;
    public static final int cons_right = 0x7f090202;
    public static final int cons_serial_number = 0x7f090203;
    public static final int cons_serialnumber = 0x7f090204;
    public static final int cons_start_line = 0x7f090205;
    public static final int cons_tab = 0x7f090206;
    public static final int cons_top = 0x7f090207;
    public static final int cons_validity = 0x7f090208;
    public static final int cons_validity_period = 0x7f090209;
    public static final int cons_vehicle_health = 0x7f09020a;
    public static final int cons_vp = 0x7f09020b;
    public static final int constraint = 0x7f09020c;
    public static final int constraint_bottom = 0x7f09020d;
    public static final int constraint_bottom_update = 0x7f09020e;
    public static final int constraint_content = 0x7f09020f;
    public static final int constraint_data = 0x7f090210;
    public static final int constraint_exit = 0x7f090211;
    public static final int constraint_left = 0x7f090212;
    public static final int constraint_main = 0x7f090213;
    public static final int constraint_no_data = 0x7f090214;
    public static final int constraint_pay = 0x7f090215;
    public static final int constraint_query = 0x7f090216;
    public static final int constraint_report_head = 0x7f090217;
    public static final int constraint_right = 0x7f090218;
    public static final int constraint_search = 0x7f090219;
    /**
     * Order is by name, not by use. constraint_set_end gets a lower number than
     * constraint_set_start because 'e' sorts before 's'.
     */
    public static final int constraint_set_end = 0x7f09021a;
    public static final int constraint_set_start = 0x7f09021b;
    public static final int constraint_status_tip = 0x7f09021c;
    public static final int constraint_test_program = 0x7f09021d;
    public static final int constraint_title = 0x7f09021e;
    public static final int constraint_top = 0x7f09021f;
    public static final int constraint_tp = 0x7f090220;
    public static final int constraint_tp_main = 0x7f090221;
    public static final int container = 0x7f090222;
    public static final int container_view = 0x7f090223;
    /**
     * A name that is a prefix of others comes first, so content gets a lower number than content1.
     * Digits (0x30 to 0x39) sort before upper-case letters, so content1 through content8 come
     * before contentGroup.
     */
    public static final int content = 0x7f090224;
    public static final int content1 = 0x7f090225;
    public static final int content2 = 0x7f090226;
    public static final int content3 = 0x7f090227;
    public static final int content4 = 0x7f090228;
    public static final int content5 = 0x7f090229;
    public static final int content6 = 0x7f09022a;
    public static final int content7 = 0x7f09022b;
    public static final int content8 = 0x7f09022c;
    public static final int contentGroup = 0x7f09022d;
    public static final int contentPanel = 0x7f09022e;
    public static final int content_lay = 0x7f09022f;
    public static final int content_text = 0x7f090230;
    public static final int content_view = 0x7f090231;
    public static final int contiguous = 0x7f090232;
    public static final int continuousVelocity = 0x7f090233;
    public static final int controls_shadow = 0x7f090234;
    public static final int controls_wrapper = 0x7f090235;
    public static final int coordinator = 0x7f090236;
    public static final int coordinator_layout = 0x7f090237;
    public static final int cos = 0x7f090238;
    public static final int countdown_container = 0x7f090239;
    public static final int counterclockwise = 0x7f09023a;
    public static final int cradle = 0x7f09023b;
    public static final int cranking_result_lay = 0x7f09023c;
    public static final int creator_name = 0x7f09023d;
    public static final int creator_profile_icon = 0x7f09023e;
    public static final int current = 0x7f09023f;
    public static final int currentState = 0x7f090240;
    public static final int custom = 0x7f090241;
    public static final int customPanel = 0x7f090242;
    public static final int customStyle = 0x7f090243;
    public static final int cut = 0x7f090244;
    public static final int cv_per_testing = 0x7f090245;
    public static final int dark = 0x7f090246;
    public static final int dash_brand_tip = 0x7f090247;
    public static final int dash_tip = 0x7f090248;
    public static final int dataBinding = 0x7f090249;
    public static final int date_picker_actions = 0x7f09024a;
    public static final int decelerate = 0x7f09024b;
    public static final int decelerateAndComplete = 0x7f09024c;
    public static final int decor_content_parent = 0x7f09024d;
    public static final int defaultStyle = 0x7f09024e;
    public static final int default_activity_button = 0x7f09024f;
    public static final int default_mode = 0x7f090250;
    public static final int deltaRelative = 0x7f090251;
    public static final int demo_recycler = 0x7f090252;
    public static final int dependency_ordering = 0x7f090253;
    public static final int design_bottom_sheet = 0x7f090254;
    public static final int design_menu_item_action_area = 0x7f090255;
    public static final int design_menu_item_action_area_stub = 0x7f090256;
    public static final int design_menu_item_text = 0x7f090257;
    public static final int design_navigation_view = 0x7f090258;
    public static final int device_add_btn = 0x7f090259;
    public static final int device_car_info_img = 0x7f09025a;
    public static final int device_connect_fail = 0x7f09025b;
    public static final int device_guide_nav = 0x7f09025c;
    public static final int device_phone = 0x7f09025d;
    public static final int device_result_content = 0x7f09025e;
    public static final int device_result_content2 = 0x7f09025f;
    public static final int device_result_img = 0x7f090260;
    public static final int device_result_title = 0x7f090261;
    public static final int device_tip = 0x7f090262;
    public static final int diag_main_content = 0x7f090263;
    public static final int diagnose_search_img = 0x7f090264;
    public static final int dialog_button = 0x7f090265;
    public static final int dialog_content = 0x7f090266;
    public static final int dialog_content_lay = 0x7f090267;
    public static final int dialog_hint = 0x7f090268;
    public static final int dialog_inspect_select_btn = 0x7f090269;
    public static final int dialog_inspect_select_recycler = 0x7f09026a;
    public static final int dialog_message = 0x7f09026b;
    public static final int dialog_negative = 0x7f09026c;
    public static final int dialog_photo_vp = 0x7f09026d;
    public static final int dialog_positive = 0x7f09026e;
    public static final int dialog_save_tip = 0x7f09026f;
    public static final int dialog_sure_btn = 0x7f090270;
    public static final int dialog_tilte = 0x7f090271;
    public static final int dialog_tip_brand_head = 0x7f090272;
    public static final int dialog_tip_brand_text = 0x7f090273;
    public static final int dialog_tip_btn_line = 0x7f090274;
    public static final int dialog_tip_cancel_btn = 0x7f090275;
    public static final int dialog_tip_car_brand_recycler = 0x7f090276;
    public static final int dialog_tip_head_barrier = 0x7f090277;
    public static final int dialog_tip_line = 0x7f090278;
    public static final int dialog_tip_msg_lay = 0x7f090279;
    public static final int dialog_tip_msg_text = 0x7f09027a;
    public static final int dialog_tip_success_btn = 0x7f09027b;
    public static final int dialog_tip_title_text = 0x7f09027c;
    public static final int dialog_tip_vin_head = 0x7f09027d;
    public static final int dialog_tip_vin_text = 0x7f09027e;
    public static final int dialog_title = 0x7f09027f;
    public static final int dimensions = 0x7f090280;
    public static final int direct = 0x7f090281;
    public static final int disableHome = 0x7f090282;
    public static final int disableIntraAutoTransition = 0x7f090283;
    public static final int disablePostScroll = 0x7f090284;
    public static final int disableScroll = 0x7f090285;
    public static final int disabled = 0x7f090286;
    public static final int disjoint = 0x7f090287;
    public static final int display_always = 0x7f090288;
    public static final int download_bottom_lay = 0x7f090289;
    public static final int download_image = 0x7f09028a;
    public static final int download_next = 0x7f09028b;
    public static final int download_progress = 0x7f09028c;
    public static final int download_progress_lay = 0x7f09028d;
    public static final int download_progress_text = 0x7f09028e;
    public static final int download_recycler = 0x7f09028f;
    public static final int download_skip = 0x7f090290;
    public static final int download_tip = 0x7f090291;
    public static final int dragAnticlockwise = 0x7f090292;
    public static final int dragClockwise = 0x7f090293;
    public static final int dragDown = 0x7f090294;
    public static final int dragEnd = 0x7f090295;
    public static final int dragFAButton = 0x7f090296;
    public static final int dragLeft = 0x7f090297;
    public static final int dragRight = 0x7f090298;
    public static final int dragStart = 0x7f090299;
    public static final int dragUp = 0x7f09029a;
    public static final int drag_custom_view = 0x7f09029b;
    public static final int drag_here_to_dismiss_text_view = 0x7f09029c;
    public static final int dragger = 0x7f09029d;
    public static final int drawerContentContainer = 0x7f09029e;
    public static final int drawerLayout = 0x7f09029f;
    public static final int dropdown_menu = 0x7f0902a0;
    public static final int duration_image_tip = 0x7f0902a1;
    public static final int duration_progressbar = 0x7f0902a2;
    public static final int dv_per_testing = 0x7f0902a3;
    public static final int easeIn = 0x7f0902a4;
    public static final int easeInOut = 0x7f0902a5;
    public static final int easeOut = 0x7f0902a6;
    public static final int east = 0x7f0902a7;
    public static final int edge = 0x7f0902a8;
    public static final int edit = 0x7f0902a9;
    public static final int edit_content = 0x7f0902aa;
    public static final int edit_email = 0x7f0902ab;
    public static final int edit_or_reply_attachment_type_image = 0x7f0902ac;
    public static final int edit_or_reply_close = 0x7f0902ad;
    public static final int edit_or_reply_image_preview = 0x7f0902ae;
    public static final int edit_or_reply_message_sub_text = 0x7f0902af;
    public static final int edit_or_reply_title_text = 0x7f0902b0;
    public static final int edit_psd = 0x7f0902b1;
    public static final int edit_query = 0x7f0902b2;
    public static final int edit_text_id = 0x7f0902b3;
    public static final int edit_tip = 0x7f0902b4;
    public static final int edit_title = 0x7f0902b5;
    public static final int elastic = 0x7f0902b6;
    public static final int elv_tree = 0x7f0902b7;
    public static final int embed = 0x7f0902b8;
    public static final int empty_img = 0x7f0902b9;
    public static final int end = 0x7f0902ba;
    public static final int endToStart = 0x7f0902bb;
    public static final int end_barrier = 0x7f0902bc;
    public static final int end_line = 0x7f0902bd;
    public static final int end_ling = 0x7f0902be;
    public static final int end_padder = 0x7f0902bf;
    /**
     * Sorting compares character codes, and upper-case letters (0x41 to 0x5a) come before the
     * underscore (0x5f). That is why engineHomeFragment through engineTroubleFragment take lower
     * numbers than engine_home_text. The same rule puts contentGroup and contentPanel ahead of
     * content_lay.
     */
    public static final int engineHomeFragment = 0x7f0902c0;
    public static final int engineMenuFragment = 0x7f0902c1;
    public static final int engineReportFragment = 0x7f0902c2;
    public static final int engineStdFragment = 0x7f0902c3;
    public static final int engineTroubleFragment = 0x7f0902c4;
    public static final int engine_home_text = 0x7f0902c5;
    public static final int engine_line = 0x7f0902c6;
    public static final int engine_menu_recycler = 0x7f0902c7;
    public static final int engine_more_lay = 0x7f0902c8;
    public static final int engine_nav = 0x7f0902c9;
    public static final int engine_report_menu_lay = 0x7f0902ca;
    public static final int engine_report_menu_save = 0x7f0902cb;
    public static final int engine_report_recycler = 0x7f0902cc;
    public static final int engine_std_error_img_lay = 0x7f0902cd;
    public static final int engine_std_error_lay = 0x7f0902ce;
    public static final int engine_std_error_text = 0x7f0902cf;
    public static final int engine_std_item_img = 0x7f0902d0;
    public static final int engine_std_item_lay = 0x7f0902d1;
    public static final int engine_std_lay = 0x7f0902d2;
    public static final int engine_std_lottie_img = 0x7f0902d3;
    public static final int engine_std_lottie_lay = 0x7f0902d4;
    public static final int engine_std_lottie_text = 0x7f0902d5;
    public static final int engine_std_lottie_view = 0x7f0902d6;
    public static final int engine_std_menu_lay = 0x7f0902d7;
    public static final int engine_std_msg_img = 0x7f0902d8;
    public static final int engine_std_msg_lay = 0x7f0902d9;
    public static final int engine_std_msg_text = 0x7f0902da;
    public static final int engine_std_no_btn = 0x7f0902db;
    public static final int engine_std_no_support_img_lay = 0x7f0902dc;
    public static final int engine_std_no_support_lay = 0x7f0902dd;
    public static final int engine_std_no_support_text = 0x7f0902de;
    public static final int engine_std_text = 0x7f0902df;
    public static final int engine_std_vap = 0x7f0902e0;
    public static final int engine_std_yes_btn = 0x7f0902e1;
    public static final int engine_trouble_desc = 0x7f0902e2;
    public static final int engine_trouble_lay = 0x7f0902e3;
    public static final int engine_trouble_level = 0x7f0902e4;
    public static final int engine_trouble_level_img = 0x7f0902e5;
    public static final int engine_trouble_level_lay = 0x7f0902e6;
    public static final int engine_trouble_menu_clear = 0x7f0902e7;
    public static final int engine_trouble_menu_lay = 0x7f0902e8;
    public static final int engine_trouble_menu_report = 0x7f0902e9;
    public static final int engine_trouble_name = 0x7f0902ea;
    public static final int engine_trouble_recycler = 0x7f0902eb;
    public static final int enterAlways = 0x7f0902ec;
    public static final int enterAlwaysCollapsed = 0x7f0902ed;
    public static final int errorStateRelativeLayout = 0x7f0902ee;
    public static final int error_state_background = 0x7f0902ef;
    public static final int escape = 0x7f0902f0;
    public static final int et = 0x7f0902f1;
    public static final int et_brand = 0x7f0902f2;
    public static final int et_code = 0x7f0902f3;
    public static final int et_complete_speed = 0x7f0902f4;
    public static final int et_confirm_pass = 0x7f0902f5;
    public static final int et_content = 0x7f0902f6;
    public static final int et_customer_call = 0x7f0902f7;
    public static final int et_customer_name = 0x7f0902f8;
    public static final int et_edit_customer = 0x7f0902f9;
    public static final int et_edit_customer_telephone_number = 0x7f0902fa;
    public static final int et_edit_driving_distance = 0x7f0902fb;
    public static final int et_edit_engine = 0x7f0902fc;
    public static final int et_edit_mark = 0x7f0902fd;
    public static final int et_edit_model = 0x7f0902fe;
    public static final int et_edit_plate_number = 0x7f0902ff;
    public static final int et_edit_report_name = 0x7f090300;
    public static final int et_edit_subsystem = 0x7f090301;
    public static final int et_edit_vin = 0x7f090302;
    public static final int et_edit_year = 0x7f090303;
    public static final int et_email = 0x7f090304;
    public static final int et_engine = 0x7f090305;
    public static final int et_engine_sub = 0x7f090306;
    public static final int et_env = 0x7f090307;
    public static final int et_feedback_content = 0x7f090308;
    public static final int et_feedback_type = 0x7f090309;
    public static final int et_fuel_gauge = 0x7f09030a;
    public static final int et_h_l_b = 0x7f09030b;
    public static final int et_h_l_t = 0x7f09030c;
    public static final int et_h_r_b = 0x7f09030d;
    public static final int et_h_r_t = 0x7f09030e;
    public static final int et_input = 0x7f09030f;
    public static final int et_input_note = 0x7f090310;
    public static final int et_input_report_name = 0x7f090311;
    public static final int et_log_name = 0x7f090312;
    public static final int et_maintenance_bill_number = 0x7f090313;
    public static final int et_mileage = 0x7f090314;
    public static final int et_model = 0x7f090315;
    public static final int et_name = 0x7f090316;
    public static final int et_new_pass = 0x7f090317;
    public static final int et_nickName = 0x7f090318;
    public static final int et_note = 0x7f090319;
    public static final int et_old_pass = 0x7f09031a;
    public static final int et_pa_l_b = 0x7f09031b;
    public static final int et_pa_l_t = 0x7f09031c;
    public static final int et_pa_r_b = 0x7f09031d;
    public static final int et_pa_r_t = 0x7f09031e;
    public static final int et_pass = 0x7f09031f;
    public static final int et_phone = 0x7f090320;
    public static final int et_plate_number = 0x7f090321;
    public static final int et_reason = 0x7f090322;
    public static final int et_search = 0x7f090323;
    public static final int et_start_up_speed = 0x7f090324;
    public static final int et_store = 0x7f090325;
    public static final int et_subject = 0x7f090326;
    public static final int et_text = 0x7f090327;
    public static final int et_time = 0x7f090328;
    public static final int et_title = 0x7f090329;
    public static final int et_topdonid = 0x7f09032a;
    public static final int et_topdonid_again = 0x7f09032b;
    public static final int et_vehicle_sun_function_value = 0x7f09032c;
    public static final int et_ver = 0x7f09032d;
    public static final int et_ver_code = 0x7f09032e;
    public static final int et_vin = 0x7f09032f;
    public static final int et_year = 0x7f090330;
    public static final int exitUntilCollapsed = 0x7f090331;
    /**
     * This is another library-prefixed block, and the same ordering and numbering rules apply.
     * Layouts refer to these entries by name and are bound to the number at build time. Renaming a
     * field here without regenerating the resources breaks that binding.
     */
    public static final int exo_ad_overlay = 0x7f090332;
    public static final int exo_artwork = 0x7f090333;
    public static final int exo_basic_controls = 0x7f090334;
    public static final int exo_bottom_bar = 0x7f090335;
    public static final int exo_buffering = 0x7f090336;
    public static final int exo_center_controls = 0x7f090337;
    public static final int exo_check = 0x7f090338;
    public static final int exo_content_frame = 0x7f090339;
    public static final int exo_controller = 0x7f09033a;
    public static final int exo_controller_placeholder = 0x7f09033b;
    public static final int exo_controls_background = 0x7f09033c;
    public static final int exo_duration = 0x7f09033d;
    public static final int exo_error_message = 0x7f09033e;
    public static final int exo_extra_controls = 0x7f09033f;
    public static final int exo_extra_controls_scroll_view = 0x7f090340;
    public static final int exo_ffwd = 0x7f090341;
    public static final int exo_ffwd_with_amount = 0x7f090342;
    public static final int exo_fullscreen = 0x7f090343;
    public static final int exo_icon = 0x7f090344;
    public static final int exo_main_text = 0x7f090345;
    public static final int exo_minimal_controls = 0x7f090346;
    public static final int exo_minimal_fullscreen = 0x7f090347;
    public static final int exo_next = 0x7f090348;
    public static final int exo_overflow_hide = 0x7f090349;
    public static final int exo_overflow_show = 0x7f09034a;
    public static final int exo_overlay = 0x7f09034b;
    public static final int exo_pause = 0x7f09034c;
    public static final int exo_play = 0x7f09034d;
    public static final int exo_play_pause = 0x7f09034e;
    public static final int exo_position = 0x7f09034f;
    public static final int exo_prev = 0x7f090350;
    public static final int exo_progress = 0x7f090351;
    public static final int exo_progress_placeholder = 0x7f090352;
    public static final int exo_repeat_toggle = 0x7f090353;
    public static final int exo_rew = 0x7f090354;
    public static final int exo_rew_with_amount = 0x7f090355;
    public static final int exo_settings = 0x7f090356;
    public static final int exo_settings_listview = 0x7f090357;
    public static final int exo_shuffle = 0x7f090358;
    public static final int exo_shutter = 0x7f090359;
    public static final int exo_sub_text = 0x7f09035a;
    public static final int exo_subtitle = 0x7f09035b;
    public static final int exo_subtitles = 0x7f09035c;
    public static final int exo_text = 0x7f09035d;
    public static final int exo_time = 0x7f09035e;
    public static final int exo_track_selection_view = 0x7f09035f;
    public static final int exo_vr = 0x7f090360;
    public static final int expand = 0x7f090361;
    public static final int expand_activities_button = 0x7f090362;
    public static final int expanded_menu = 0x7f090363;
    public static final int express = 0x7f090364;
    public static final int fab_scroll_to_end = 0x7f090365;
    public static final int fade = 0x7f090366;
    public static final int fast = 0x7f090367;
    /**
     * This is the last entry, with index 0x0368 = 872. From cl_root (432) to here is 872 - 432 =
     * 440 steps, which matches the 441 fields in the class and shows the run is contiguous. A new
     * name gets a value only by regenerating this class from the resources. A field added by hand
     * has no entry in the resource table, so lookups with it find nothing.
     */
    public static final int fill = 0x7f090368;
}
