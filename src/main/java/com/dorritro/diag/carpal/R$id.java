/*
 * Declares a final class holding only public static final int constants, each binding a name to a
 * fixed 32-bit value. It has no methods, no instance state and no call order, so callers only read
 * the fields. The 879 fields form two runs: 441 from 0x7f0901b0 to 0x7f090368 and 438 from
 * 0x7f0a0ba4 to 0x7f0a0d59. Within each run every value is exactly one above the field before it,
 * and the names ascend in ASCII order. Each initializer is a constant expression, so Java copies
 * the values into any class that reads them when that class is compiled.
 */
package com.dorritro.diag.carpal;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static. The
 * dollar sign is an ordinary identifier character here, so source reaching these fields through
 * this class writes R$id.cl_root. Every field is a constant variable, which means it can serve as
 * a case label in a switch statement; two labels with equal values in one switch fail to compile,
 * so no two values here may repeat.
 */
public final class R$id {
    /**
     * First value of the first run. 0x7f0901b0 is 2131296688 in decimal, below Integer.MAX_VALUE,
     * so the sign bit is clear and signed comparison orders these ints the same way unsigned
     * comparison would. Integer.toHexString prints it as 7f0901b0, which helps when matching a
     * logged value back to a name. Each later field in this run adds one: cl_second is 0x7f0901b1,
     * and cl_wheel_eyebrow_height_title, twenty fields further down, is 0x7f0901b0 + 20 =
     * 0x7f0901c4.
     */
    public static final int cl_root = 0x7f0901b0;
    public static final int cl_second = 0x7f0901b1;
    /**
     * cl_second comes before cl_secrecy because their names first differ at 'o' (0x6F) against 'r'
     * (0x72). This ASCII ordering of names runs through the whole class alongside the one-step
     * increase in values. A new name inserted between them would force every later value in the
     * run up by one if both patterns are kept.
     */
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
    /**
     * The three cl_wheel_eyebrow_height names take 0x7f0901c2, 0x7f0901c3 and 0x7f0901c4. The bare
     * name comes first, then _content, then _title, because 'c' sorts before 't' after the shared
     * prefix.
     */
    public static final int cl_wheel_eyebrow_height = 0x7f0901c2;
    public static final int cl_wheel_eyebrow_height_content = 0x7f0901c3;
    public static final int cl_wheel_eyebrow_height_title = 0x7f0901c4;
    /**
     * clarity follows every cl_ name because '_' (0x5F) is below 'a' (0x61) in ASCII. An
     * underscore continuation of a prefix therefore sorts ahead of any lowercase continuation, and
     * this rule decides many of the orderings below.
     */
    public static final int clarity = 0x7f0901c5;
    public static final int clayout = 0x7f0901c6;
    public static final int clear_text = 0x7f0901c7;
    public static final int clip_horizontal = 0x7f0901c8;
    public static final int clip_vertical = 0x7f0901c9;
    public static final int clockwise = 0x7f0901ca;
    public static final int closest = 0x7f0901cb;
    /**
     * cly_parent (0x7f0901cc) sits between clockwise and collapseActionView because the names
     * compare "clo" < "cly" < "col" letter by letter.
     */
    public static final int cly_parent = 0x7f0901cc;
    public static final int collapseActionView = 0x7f0901cd;
    public static final int column = 0x7f0901ce;
    public static final int column_reverse = 0x7f0901cf;
    /**
     * The ten com_facebook_ constants take the contiguous range 0x7f0901d0 to 0x7f0901d9. They
     * sort after column_reverse ("col" < "com") and before compatible, because '_' at the fourth
     * character is below 'p'.
     */
    public static final int com_facebook_body_frame = 0x7f0901d0;
    public static final int com_facebook_button_xout = 0x7f0901d1;
    public static final int com_facebook_device_auth_instructions = 0x7f0901d2;
    public static final int com_facebook_fragment_container = 0x7f0901d3;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0901d4;
    /**
     * The suffixes _0 and _or order as shown because the digit '0' (0x30) is below the letter 'o'
     * (0x6F), giving 0x7f0901d5 and 0x7f0901d6.
     */
    public static final int com_facebook_smart_instructions_0 = 0x7f0901d5;
    public static final int com_facebook_smart_instructions_or = 0x7f0901d6;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0901d7;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0901d8;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0901d9;
    public static final int compatible = 0x7f0901da;
    public static final int compatible_with_text = 0x7f0901db;
    public static final int compound = 0x7f0901dc;
    public static final int compress = 0x7f0901dd;
    /**
     * confirm_button (0x7f0901de) comes before confirmation_code (0x7f0901df) because '_' is below
     * 'a' at the eighth character.
     */
    public static final int confirm_button = 0x7f0901de;
    public static final int confirmation_code = 0x7f0901df;
    /**
     * The seventeen connecting_ names occupy 0x7f0901e0 through 0x7f0901f0, since 0x1f0 − 0x1e0 =
     * 16 plus the first field. Longer names that extend a shorter one, such as
     * connecting_phone_connect_lottie after connecting_phone_connect, come right after it.
     */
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
    /**
     * connector_view follows the connecting_ block because "connecti" is below "connecto" ('i' <
     * 'o'). connector_view_alternative extends that name and takes the next value, 0x7f0901f2.
     */
    public static final int connector_view = 0x7f0901f1;
    public static final int connector_view_alternative = 0x7f0901f2;
    /**
     * The bare name cons (0x7f0901f3) comes before every cons_ name, because a name that is a
     * prefix of another sorts first.
     */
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
    /**
     * cons_loading is 0x7f0901ff and cons_main is 0x7f090200. The low byte wraps from 0xff to 0x00
     * with a carry into the next hex digit, but the step is still exactly one.
     */
    public static final int cons_loading = 0x7f0901ff;
    public static final int cons_main = 0x7f090200;
    public static final int cons_mt = 0x7f090201;
    public static final int cons_right = 0x7f090202;
    /**
     * cons_serial_number (0x7f090203) and cons_serialnumber (0x7f090204) are separate constants
     * with different values. Java treats them as unrelated names, so code written against one does
     * not match a value produced from the other.
     */
    public static final int cons_serial_number = 0x7f090203;
    public static final int cons_serialnumber = 0x7f090204;
    public static final int cons_start_line = 0x7f090205;
    public static final int cons_tab = 0x7f090206;
    public static final int cons_top = 0x7f090207;
    public static final int cons_validity = 0x7f090208;
    public static final int cons_validity_period = 0x7f090209;
    public static final int cons_vehicle_health = 0x7f09020a;
    public static final int cons_vp = 0x7f09020b;
    /**
     * constraint follows cons_vp because the names first differ at the fifth character, where '_'
     * is below 't'.
     */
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
     * In the content group the order is the bare name, then content1 to content8, then
     * contentGroup and contentPanel, then content_lay. That follows ASCII: digits (0x30–0x39) <
     * uppercase (0x41–0x5A) < '_' (0x5F) < lowercase. content is 0x7f090224 and content8 is
     * 0x7f09022c.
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
    /**
     * Java names are case-sensitive, so currentState (0x7f090240) is a different constant from
     * current (0x7f09023f).
     */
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
    /**
     * defaultStyle (0x7f09024e) comes before default_activity_button (0x7f09024f) and default_mode
     * (0x7f090250) because 'S' (0x53) is below '_' (0x5F).
     */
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
    /**
     * diag_main_content (0x7f090263) comes before diagnose_search_img because '_' is below 'n' at
     * the fifth character. Both come before the dialog_ names because 'g' is below 'l'.
     */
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
    /**
     * disableHome, disableIntraAutoTransition, disablePostScroll and disableScroll all precede
     * disabled, since each continues "disable" with an uppercase letter and uppercase sorts below
     * lowercase 'd'.
     */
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
    /**
     * The drag names with an uppercase continuation run from dragAnticlockwise (0x7f090292) to
     * dragUp (0x7f09029a). drag_custom_view comes after them, and dragger after that, by the order
     * uppercase < '_' < lowercase.
     */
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
    /**
     * east (0x7f0902a7) follows easeOut because "ease" and "east" first differ at 'e' against 't'.
     */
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
    /**
     * end, endToStart, end_barrier, end_line, end_ling and end_padder take six consecutive values
     * from 0x7f0902ba. end_line (0x7f0902bd) and end_ling (0x7f0902be) differ only in their last
     * letter and are distinct constants.
     */
    public static final int end = 0x7f0902ba;
    public static final int endToStart = 0x7f0902bb;
    public static final int end_barrier = 0x7f0902bc;
    public static final int end_line = 0x7f0902bd;
    public static final int end_ling = 0x7f0902be;
    public static final int end_padder = 0x7f0902bf;
    /**
     * engineHomeFragment (0x7f0902c0) and engine_home_text (0x7f0902c5) differ in case and
     * punctuation and hold different values. The five camelCase engine names precede the
     * underscore ones because 'H', 'M', 'R', 'S' and 'T' all sort below '_'.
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
    /**
     * The twenty-one engine_std_ names cover 0x7f0902cd to 0x7f0902e1. engine_std_lay sorts
     * between the _item_ and _lottie_ names because "lay" is below "lot".
     */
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
    /**
     * et_edit_report_name (0x7f090300) and et_input_report_name (0x7f090311) share a suffix but
     * are separate constants in different parts of the sorted list.
     */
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
    /**
     * et_nickName keeps a capital N. Java resolves the identifier case-sensitively, so only that
     * exact spelling reaches 0x7f090318.
     */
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
     * The forty-seven exo_ names take 0x7f090332 through 0x7f090360, since 0x360 − 0x332 = 46 plus
     * the first field. They sit after exitUntilCollapsed because "exi" is below "exo".
     */
    public static final int exo_ad_overlay = 0x7f090332;
    public static final int exo_artwork = 0x7f090333;
    public static final int exo_basic_controls = 0x7f090334;
    public static final int exo_bottom_bar = 0x7f090335;
    public static final int exo_buffering = 0x7f090336;
    public static final int exo_center_controls = 0x7f090337;
    public static final int exo_check = 0x7f090338;
    public static final int exo_content_frame = 0x7f090339;
    /**
     * exo_controller, exo_controller_placeholder and exo_controls_background run in that order.
     * "controlle" is below "controls" because 'l' is below 's', and the placeholder name extends
     * exo_controller.
     */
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
    /**
     * expand, expand_activities_button and expanded_menu take 0x7f090361 to 0x7f090363. The
     * underscore continuation comes before "expanded" because '_' is below 'e'.
     */
    public static final int expand = 0x7f090361;
    public static final int expand_activities_button = 0x7f090362;
    public static final int expanded_menu = 0x7f090363;
    public static final int express = 0x7f090364;
    public static final int fab_scroll_to_end = 0x7f090365;
    public static final int fade = 0x7f090366;
    public static final int fast = 0x7f090367;
    /**
     * Last value of the first run. 0x7f090368 − 0x7f0901b0 = 0x1b8 = 440, which matches the 441
     * fields of that run stepping by one. In decimal it is 2131297128. A new name placed after
     * fill with the next value 0x7f090369 keeps the pattern of this run.
     */
    public static final int fill = 0x7f090368;

  /**
   * Static resource identifier constants for view IDs, covering transition and text view names.
   */
  public static final int transitionToStart = 0x7f0a0ba4;
  /**
   * The eight transition_ names, 0x7f0a0ba5 to 0x7f0a0bac, follow transitionToStart because 'T' is
   * below '_'. Among them, transition_pause_alpha comes before transition_position because "pa" is
   * below "po".
   */
  public static final int transition_clip = 0x7f0a0ba5;
  public static final int transition_current_scene = 0x7f0a0ba6;
  public static final int transition_image_transform = 0x7f0a0ba7;
  public static final int transition_layout_save = 0x7f0a0ba8;
  public static final int transition_pause_alpha = 0x7f0a0ba9;
  public static final int transition_position = 0x7f0a0baa;
  public static final int transition_scene_layoutid_cache = 0x7f0a0bab;
  public static final int transition_transform = 0x7f0a0bac;
  public static final int triangle = 0x7f0a0bad;
  public static final int trouble_level_lay = 0x7f0a0bae;
  public static final int trouble_level_text = 0x7f0a0baf;
  public static final int tv = 0x7f0a0bb0;
  /**
   * tv1 to tv7 take 0x7f0a0bb1 to 0x7f0a0bb7. Digits sort below letters, so these come before
   * every camelCase and underscore name that shares the same first two letters.
   */
  public static final int tv1 = 0x7f0a0bb1;
  public static final int tv2 = 0x7f0a0bb2;
  public static final int tv3 = 0x7f0a0bb3;
  public static final int tv4 = 0x7f0a0bb4;
  public static final int tv5 = 0x7f0a0bb5;
  public static final int tv6 = 0x7f0a0bb6;
  public static final int tv7 = 0x7f0a0bb7;
  /**
   * The camelCase names from tvAck (0x7f0a0bb8) to tvTitle (0x7f0a0bc8) all sort before tv_accept,
   * because uppercase letters are below '_'. Several have underscore counterparts with other
   * values: tvClickTips is 0x7f0a0bba but tv_click_tips is 0x7f0a0c0e, and tvModel is 0x7f0a0bbd
   * but tv_model is 0x7f0a0cee.
   */
  public static final int tvAck = 0x7f0a0bb8;
  public static final int tvAsk = 0x7f0a0bb9;
  public static final int tvClickTips = 0x7f0a0bba;
  public static final int tvGuide1 = 0x7f0a0bbb;
  public static final int tvGuide2 = 0x7f0a0bbc;
  public static final int tvModel = 0x7f0a0bbd;
  /**
   * tvNum (0x7f0a0bbe) and tv_num (0x7f0a0d10) are unrelated constants. The same holds for
   * tvPageIndicator (0x7f0a0bbf) and tv_pager_indicator (0x7f0a0d20), so a lookup by value tells
   * these pairs apart.
   */
  public static final int tvNum = 0x7f0a0bbe;
  public static final int tvPageIndicator = 0x7f0a0bbf;
  public static final int tvRecharge = 0x7f0a0bc0;
  public static final int tvRechargeText = 0x7f0a0bc1;
  public static final int tvRichpushTitle = 0x7f0a0bc2;
  public static final int tvSpecial = 0x7f0a0bc3;
  public static final int tvStatus = 0x7f0a0bc4;
  public static final int tvSys = 0x7f0a0bc5;
  public static final int tvText = 0x7f0a0bc6;
  public static final int tvTime = 0x7f0a0bc7;
  public static final int tvTitle = 0x7f0a0bc8;
  /**
   * tv_accept (0x7f0a0bc9) starts the tv_ names, which run to the end of the class. tv_accept
   * comes before tv_accessory because "accep" is below "acces" at 'p' against 's'.
   */
  public static final int tv_accept = 0x7f0a0bc9;
  public static final int tv_accessory = 0x7f0a0bca;
  public static final int tv_account = 0x7f0a0bcb;
  public static final int tv_act_content = 0x7f0a0bcc;
  public static final int tv_act_count = 0x7f0a0bcd;
  public static final int tv_act_time = 0x7f0a0bce;
  public static final int tv_act_title = 0x7f0a0bcf;
  public static final int tv_activate = 0x7f0a0bd0;
  public static final int tv_activation_code = 0x7f0a0bd1;
  public static final int tv_activity = 0x7f0a0bd2;
  public static final int tv_actual_payment = 0x7f0a0bd3;
  public static final int tv_actual_payment_symbol = 0x7f0a0bd4;
  public static final int tv_actual_payment_value = 0x7f0a0bd5;
  public static final int tv_adas_no_data = 0x7f0a0bd6;
  public static final int tv_add = 0x7f0a0bd7;
  public static final int tv_add_device = 0x7f0a0bd8;
  public static final int tv_add_device_des = 0x7f0a0bd9;
  public static final int tv_advisory = 0x7f0a0bda;
  public static final int tv_after_title = 0x7f0a0bdb;
  public static final int tv_agree = 0x7f0a0bdc;
  public static final int tv_agreement = 0x7f0a0bdd;
  public static final int tv_all_check = 0x7f0a0bde;
  public static final int tv_app_name = 0x7f0a0bdf;
  public static final int tv_asking_tips = 0x7f0a0be0;
  public static final int tv_automatic_renewal = 0x7f0a0be1;
  public static final int tv_back = 0x7f0a0be2;
  public static final int tv_bar = 0x7f0a0be3;
  public static final int tv_before = 0x7f0a0be4;
  public static final int tv_before_title = 0x7f0a0be5;
  public static final int tv_bind_account = 0x7f0a0be6;
  public static final int tv_block_title = 0x7f0a0be7;
  public static final int tv_block_unit = 0x7f0a0be8;
  public static final int tv_block_value = 0x7f0a0be9;
  public static final int tv_blue_not_connected = 0x7f0a0bea;
  public static final int tv_bms_name = 0x7f0a0beb;
  public static final int tv_body_bottom = 0x7f0a0bec;
  public static final int tv_body_center = 0x7f0a0bed;
  public static final int tv_body_left = 0x7f0a0bee;
  public static final int tv_body_right = 0x7f0a0bef;
  public static final int tv_bottom = 0x7f0a0bf0;
  public static final int tv_bottom_left_unit = 0x7f0a0bf1;
  public static final int tv_bottom_login = 0x7f0a0bf2;
  public static final int tv_bottom_right_unit = 0x7f0a0bf3;
  public static final int tv_bottom_spec = 0x7f0a0bf4;
  public static final int tv_bottom_title = 0x7f0a0bf5;
  public static final int tv_brand = 0x7f0a0bf6;
  public static final int tv_brand_label = 0x7f0a0bf7;
  public static final int tv_brightness = 0x7f0a0bf8;
  public static final int tv_calibration_duration = 0x7f0a0bf9;
  public static final int tv_calibration_duration_title = 0x7f0a0bfa;
  public static final int tv_calibration_name = 0x7f0a0bfb;
  public static final int tv_calibration_parameter_title = 0x7f0a0bfc;
  public static final int tv_calibration_result = 0x7f0a0bfd;
  public static final int tv_calibration_time = 0x7f0a0bfe;
  /**
   * tv_calibration_time_title is 0x7f0a0bff and tv_cancel is 0x7f0a0c00. The low byte wraps with a
   * carry, and the step is still one.
   */
  public static final int tv_calibration_time_title = 0x7f0a0bff;
  public static final int tv_cancel = 0x7f0a0c00;
  public static final int tv_car_brand_name = 0x7f0a0c01;
  public static final int tv_car_brand_value = 0x7f0a0c02;
  public static final int tv_car_model = 0x7f0a0c03;
  public static final int tv_car_name = 0x7f0a0c04;
  public static final int tv_car_series = 0x7f0a0c05;
  public static final int tv_car_series_value = 0x7f0a0c06;
  public static final int tv_car_soft_name = 0x7f0a0c07;
  public static final int tv_car_soft_value = 0x7f0a0c08;
  public static final int tv_car_year = 0x7f0a0c09;
  public static final int tv_check = 0x7f0a0c0a;
  public static final int tv_check_space = 0x7f0a0c0b;
  public static final int tv_check_tip = 0x7f0a0c0c;
  public static final int tv_check_version = 0x7f0a0c0d;
  public static final int tv_click_tips = 0x7f0a0c0e;
  public static final int tv_closing_date = 0x7f0a0c0f;
  public static final int tv_closing_date_content = 0x7f0a0c10;
  public static final int tv_cm = 0x7f0a0c11;
  public static final int tv_code = 0x7f0a0c12;
  public static final int tv_code_error = 0x7f0a0c13;
  public static final int tv_comb = 0x7f0a0c14;
  public static final int tv_combination = 0x7f0a0c15;
  public static final int tv_conditions = 0x7f0a0c16;
  public static final int tv_confirm = 0x7f0a0c17;
  public static final int tv_confirm_error = 0x7f0a0c18;
  public static final int tv_confirm_pas = 0x7f0a0c19;
  public static final int tv_connect_fail = 0x7f0a0c1a;
  public static final int tv_connect_now = 0x7f0a0c1b;
  public static final int tv_connect_search_device = 0x7f0a0c1c;
  public static final int tv_content = 0x7f0a0c1d;
  /**
   * tv_content1 (0x7f0a0c1e) comes before tv_content_1 (0x7f0a0c1f) because '1' is below '_'. The
   * two names look alike but hold different values.
   */
  public static final int tv_content1 = 0x7f0a0c1e;
  public static final int tv_content_1 = 0x7f0a0c1f;
  public static final int tv_content_4 = 0x7f0a0c20;
  public static final int tv_content_5 = 0x7f0a0c21;
  public static final int tv_content_count = 0x7f0a0c22;
  public static final int tv_continue = 0x7f0a0c23;
  public static final int tv_copyright = 0x7f0a0c24;
  public static final int tv_country = 0x7f0a0c25;
  public static final int tv_counts_content = 0x7f0a0c26;
  public static final int tv_create_time = 0x7f0a0c27;
  public static final int tv_create_time_value = 0x7f0a0c28;
  /**
   * tv_create_time and tv_create_time_value come before tv_creater because '_' is below 'r' at the
   * seventh character after the tv_ prefix.
   */
  public static final int tv_creater = 0x7f0a0c29;
  public static final int tv_current = 0x7f0a0c2a;
  public static final int tv_current_account = 0x7f0a0c2b;
  public static final int tv_current_sn = 0x7f0a0c2c;
  public static final int tv_customer_service = 0x7f0a0c2d;
  public static final int tv_daig_info = 0x7f0a0c2e;
  public static final int tv_data = 0x7f0a0c2f;
  public static final int tv_data_stream = 0x7f0a0c30;
  public static final int tv_data_tip = 0x7f0a0c31;
  public static final int tv_day = 0x7f0a0c32;
  public static final int tv_deduction_method = 0x7f0a0c33;
  public static final int tv_deduction_method_value = 0x7f0a0c34;
  /**
   * tv_del, tv_del_user, tv_delete and tv_delete_order take 0x7f0a0c35 to 0x7f0a0c38. "del_" sorts
   * below "dele" because '_' is below 'e'.
   */
  public static final int tv_del = 0x7f0a0c35;
  public static final int tv_del_user = 0x7f0a0c36;
  public static final int tv_delete = 0x7f0a0c37;
  public static final int tv_delete_order = 0x7f0a0c38;
  public static final int tv_des = 0x7f0a0c39;
  public static final int tv_desc = 0x7f0a0c3a;
  public static final int tv_describe_content = 0x7f0a0c3b;
  public static final int tv_description = 0x7f0a0c3c;
  public static final int tv_device_connect_number = 0x7f0a0c3d;
  public static final int tv_device_connect_status = 0x7f0a0c3e;
  public static final int tv_device_connect_success = 0x7f0a0c3f;
  public static final int tv_device_model = 0x7f0a0c40;
  public static final int tv_device_model_name = 0x7f0a0c41;
  public static final int tv_device_model_value = 0x7f0a0c42;
  public static final int tv_device_name = 0x7f0a0c43;
  public static final int tv_device_value = 0x7f0a0c44;
  public static final int tv_diag = 0x7f0a0c45;
  public static final int tv_diag_history = 0x7f0a0c46;
  public static final int tv_diag_info = 0x7f0a0c47;
  public static final int tv_diag_value = 0x7f0a0c48;
  public static final int tv_diagnose = 0x7f0a0c49;
  public static final int tv_diagnostic_record = 0x7f0a0c4a;
  public static final int tv_disclaimer_content = 0x7f0a0c4b;
  public static final int tv_disclaimer_line = 0x7f0a0c4c;
  public static final int tv_disclaimer_title = 0x7f0a0c4d;
  public static final int tv_discounts_price = 0x7f0a0c4e;
  public static final int tv_discounts_price_value = 0x7f0a0c4f;
  public static final int tv_discounts_remind = 0x7f0a0c50;
  public static final int tv_distance_traveled = 0x7f0a0c51;
  public static final int tv_divide_characters = 0x7f0a0c52;
  public static final int tv_divider = 0x7f0a0c53;
  public static final int tv_download = 0x7f0a0c54;
  public static final int tv_download_tips = 0x7f0a0c55;
  public static final int tv_ds100 = 0x7f0a0c56;
  public static final int tv_dtc_clear = 0x7f0a0c57;
  public static final int tv_dtc_explain = 0x7f0a0c58;
  public static final int tv_duration = 0x7f0a0c59;
  public static final int tv_email = 0x7f0a0c5a;
  public static final int tv_email_hint = 0x7f0a0c5b;
  public static final int tv_email_title = 0x7f0a0c5c;
  public static final int tv_empty = 0x7f0a0c5d;
  public static final int tv_empty_state = 0x7f0a0c5e;
  public static final int tv_engine = 0x7f0a0c5f;
  public static final int tv_engine_default = 0x7f0a0c60;
  public static final int tv_engine_last_test = 0x7f0a0c61;
  public static final int tv_engine_name = 0x7f0a0c62;
  public static final int tv_engine_time = 0x7f0a0c63;
  public static final int tv_engine_title = 0x7f0a0c64;
  public static final int tv_equity_account = 0x7f0a0c65;
  public static final int tv_equity_account_value = 0x7f0a0c66;
  /**
   * tv_eroremail (0x7f0a0c67) comes before tv_error (0x7f0a0c68) and tv_error_email (0x7f0a0c69).
   * The names first differ at 'e' against 'r', and each of the three is its own constant.
   */
  public static final int tv_eroremail = 0x7f0a0c67;
  public static final int tv_error = 0x7f0a0c68;
  public static final int tv_error_email = 0x7f0a0c69;
  public static final int tv_error_hint = 0x7f0a0c6a;
  public static final int tv_error_message = 0x7f0a0c6b;
  public static final int tv_error_msg = 0x7f0a0c6c;
  public static final int tv_europe = 0x7f0a0c6d;
  public static final int tv_expiration = 0x7f0a0c6e;
  public static final int tv_explanation = 0x7f0a0c6f;
  public static final int tv_facebook = 0x7f0a0c70;
  public static final int tv_facebook_title = 0x7f0a0c71;
  public static final int tv_fail_spec_title = 0x7f0a0c72;
  /**
   * The fail-tip names run tip1 to tip4 (0x7f0a0c73–0x7f0a0c76), then tip_dot1 to tip_dot4
   * (0x7f0a0c77–0x7f0a0c7a), then _feed and _more. tv_faild_title (0x7f0a0c7d) follows all of them
   * because '_' is below 'd'.
   */
  public static final int tv_fail_tip1 = 0x7f0a0c73;
  public static final int tv_fail_tip2 = 0x7f0a0c74;
  public static final int tv_fail_tip3 = 0x7f0a0c75;
  public static final int tv_fail_tip4 = 0x7f0a0c76;
  public static final int tv_fail_tip_dot1 = 0x7f0a0c77;
  public static final int tv_fail_tip_dot2 = 0x7f0a0c78;
  public static final int tv_fail_tip_dot3 = 0x7f0a0c79;
  public static final int tv_fail_tip_dot4 = 0x7f0a0c7a;
  public static final int tv_fail_tip_feed = 0x7f0a0c7b;
  public static final int tv_fail_tip_more = 0x7f0a0c7c;
  public static final int tv_faild_title = 0x7f0a0c7d;
  public static final int tv_fault_code = 0x7f0a0c7e;
  public static final int tv_feedback_type = 0x7f0a0c7f;
  public static final int tv_feedback_type_title = 0x7f0a0c80;
  public static final int tv_fifth = 0x7f0a0c81;
  public static final int tv_fifth_place = 0x7f0a0c82;
  public static final int tv_file_num = 0x7f0a0c83;
  public static final int tv_firmware_name = 0x7f0a0c84;
  public static final int tv_firmware_step = 0x7f0a0c85;
  public static final int tv_firmware_step1 = 0x7f0a0c86;
  public static final int tv_firmware_step2 = 0x7f0a0c87;
  public static final int tv_firmware_step_dot1 = 0x7f0a0c88;
  public static final int tv_firmware_step_dot2 = 0x7f0a0c89;
  public static final int tv_firmware_tips = 0x7f0a0c8a;
  public static final int tv_firmware_version = 0x7f0a0c8b;
  public static final int tv_firmware_version_size = 0x7f0a0c8c;
  public static final int tv_first_name = 0x7f0a0c8d;
  public static final int tv_first_place = 0x7f0a0c8e;
  public static final int tv_first_pos_explain_content = 0x7f0a0c8f;
  public static final int tv_first_pos_explain_tilte = 0x7f0a0c90;
  public static final int tv_first_unit = 0x7f0a0c91;
  public static final int tv_first_value = 0x7f0a0c92;
  public static final int tv_folder_name = 0x7f0a0c93;
  public static final int tv_folder_size = 0x7f0a0c94;
  /**
   * tv_forget, tv_forget_psd, tv_forgetpass and tv_forgotten are four distinct values, 0x7f0a0c95
   * to 0x7f0a0c98. They are ordered by '_' < 'p' and then "forge" < "forgo".
   */
  public static final int tv_forget = 0x7f0a0c95;
  public static final int tv_forget_psd = 0x7f0a0c96;
  public static final int tv_forgetpass = 0x7f0a0c97;
  public static final int tv_forgotten = 0x7f0a0c98;
  public static final int tv_four = 0x7f0a0c99;
  public static final int tv_fourth = 0x7f0a0c9a;
  public static final int tv_fourth_place = 0x7f0a0c9b;
  public static final int tv_fraction = 0x7f0a0c9c;
  public static final int tv_fraction_hint = 0x7f0a0c9d;
  public static final int tv_frame = 0x7f0a0c9e;
  public static final int tv_free_add = 0x7f0a0c9f;
  public static final int tv_free_brand = 0x7f0a0ca0;
  public static final int tv_free_count = 0x7f0a0ca1;
  public static final int tv_fuel_gauge = 0x7f0a0ca2;
  public static final int tv_fuel_gauge_title = 0x7f0a0ca3;
  public static final int tv_fuel_level = 0x7f0a0ca4;
  public static final int tv_fuel_meter_after_title = 0x7f0a0ca5;
  public static final int tv_fuel_meter_before_title = 0x7f0a0ca6;
  public static final int tv_function = 0x7f0a0ca7;
  public static final int tv_gateway_remaining = 0x7f0a0ca8;
  public static final int tv_gearbox = 0x7f0a0ca9;
  public static final int tv_gearbox_title = 0x7f0a0caa;
  /**
   * tv_get_code (0x7f0a0cab) and tv_getcode (0x7f0a0cac) differ by one underscore and name
   * different values.
   */
  public static final int tv_get_code = 0x7f0a0cab;
  public static final int tv_getcode = 0x7f0a0cac;
  public static final int tv_google = 0x7f0a0cad;
  public static final int tv_google_title = 0x7f0a0cae;
  public static final int tv_got_it = 0x7f0a0caf;
  public static final int tv_graph = 0x7f0a0cb0;
  public static final int tv_help = 0x7f0a0cb1;
  public static final int tv_hint = 0x7f0a0cb2;
  public static final int tv_hint1 = 0x7f0a0cb3;
  public static final int tv_hint2 = 0x7f0a0cb4;
  public static final int tv_history = 0x7f0a0cb5;
  public static final int tv_history_diagnostic = 0x7f0a0cb6;
  public static final int tv_home_guide_des = 0x7f0a0cb7;
  public static final int tv_hour = 0x7f0a0cb8;
  public static final int tv_hud_name = 0x7f0a0cb9;
  public static final int tv_i_know = 0x7f0a0cba;
  public static final int tv_id = 0x7f0a0cbb;
  public static final int tv_identity = 0x7f0a0cbc;
  public static final int tv_identity_title = 0x7f0a0cbd;
  public static final int tv_im_name = 0x7f0a0cbe;
  public static final int tv_immo = 0x7f0a0cbf;
  public static final int tv_immo_value = 0x7f0a0cc0;
  public static final int tv_inch = 0x7f0a0cc1;
  public static final int tv_indicator = 0x7f0a0cc2;
  public static final int tv_interests_buy = 0x7f0a0cc3;
  public static final int tv_issue_description = 0x7f0a0cc4;
  public static final int tv_join = 0x7f0a0cc5;
  public static final int tv_key = 0x7f0a0cc6;
  public static final int tv_km = 0x7f0a0cc7;
  public static final int tv_know = 0x7f0a0cc8;
  public static final int tv_language_name = 0x7f0a0cc9;
  public static final int tv_last = 0x7f0a0cca;
  public static final int tv_left = 0x7f0a0ccb;
  public static final int tv_left_btn = 0x7f0a0ccc;
  public static final int tv_length = 0x7f0a0ccd;
  public static final int tv_level = 0x7f0a0cce;
  public static final int tv_limit = 0x7f0a0ccf;
  public static final int tv_line = 0x7f0a0cd0;
  public static final int tv_live_default = 0x7f0a0cd1;
  public static final int tv_live_last_test = 0x7f0a0cd2;
  public static final int tv_live_name = 0x7f0a0cd3;
  public static final int tv_live_time = 0x7f0a0cd4;
  public static final int tv_live_value = 0x7f0a0cd5;
  public static final int tv_lms_camera = 0x7f0a0cd6;
  public static final int tv_lms_close = 0x7f0a0cd7;
  public static final int tv_lms_gallery = 0x7f0a0cd8;
  public static final int tv_lms_nick = 0x7f0a0cd9;
  public static final int tv_lms_pass = 0x7f0a0cda;
  public static final int tv_lms_report = 0x7f0a0cdb;
  public static final int tv_lms_title = 0x7f0a0cdc;
  public static final int tv_loading_speed = 0x7f0a0cdd;
  public static final int tv_log_name = 0x7f0a0cde;
  public static final int tv_log_title = 0x7f0a0cdf;
  public static final int tv_login = 0x7f0a0ce0;
  public static final int tv_logo = 0x7f0a0ce1;
  public static final int tv_mailbox = 0x7f0a0ce2;
  public static final int tv_mall_order_suggest = 0x7f0a0ce3;
  public static final int tv_manage_subscription = 0x7f0a0ce4;
  public static final int tv_marquee_hint = 0x7f0a0ce5;
  public static final int tv_menu_one = 0x7f0a0ce6;
  public static final int tv_menu_two = 0x7f0a0ce7;
  public static final int tv_message = 0x7f0a0ce8;
  public static final int tv_method = 0x7f0a0ce9;
  public static final int tv_miles = 0x7f0a0cea;
  public static final int tv_min = 0x7f0a0ceb;
  public static final int tv_minute = 0x7f0a0cec;
  public static final int tv_mm = 0x7f0a0ced;
  public static final int tv_model = 0x7f0a0cee;
  public static final int tv_model_label = 0x7f0a0cef;
  public static final int tv_model_year = 0x7f0a0cf0;
  public static final int tv_money_symbol = 0x7f0a0cf1;
  public static final int tv_more = 0x7f0a0cf2;
  public static final int tv_moto = 0x7f0a0cf3;
  public static final int tv_moto_value = 0x7f0a0cf4;
  public static final int tv_move = 0x7f0a0cf5;
  public static final int tv_msg_type = 0x7f0a0cf6;
  public static final int tv_mt_name = 0x7f0a0cf7;
  public static final int tv_must_input = 0x7f0a0cf8;
  public static final int tv_name = 0x7f0a0cf9;
  public static final int tv_name_title = 0x7f0a0cfa;
  public static final int tv_nastf = 0x7f0a0cfb;
  public static final int tv_negligible = 0x7f0a0cfc;
  public static final int tv_negligible_title = 0x7f0a0cfd;
  public static final int tv_new_version = 0x7f0a0cfe;
  /**
   * tv_next is 0x7f0a0cff and tv_nickname is 0x7f0a0d00. This is the third place where the low
   * byte wraps and carries into the next hex digit; the other two are at 0x7f0901ff and
   * 0x7f0a0bff.
   */
  public static final int tv_next = 0x7f0a0cff;
  public static final int tv_nickname = 0x7f0a0d00;
  public static final int tv_no = 0x7f0a0d01;
  /**
   * tv_no_data, tv_no_data1 and tv_no_data_feedback take 0x7f0a0d02 to 0x7f0a0d04, by the rule
   * that '1' sorts below '_'.
   */
  public static final int tv_no_data = 0x7f0a0d02;
  public static final int tv_no_data1 = 0x7f0a0d03;
  public static final int tv_no_data_feedback = 0x7f0a0d04;
  public static final int tv_no_device_des = 0x7f0a0d05;
  public static final int tv_no_login_mask = 0x7f0a0d06;
  public static final int tv_north_america = 0x7f0a0d07;
  public static final int tv_not_tested = 0x7f0a0d08;
  public static final int tv_note = 0x7f0a0d09;
  public static final int tv_note1 = 0x7f0a0d0a;
  public static final int tv_note2 = 0x7f0a0d0b;
  public static final int tv_note3 = 0x7f0a0d0c;
  public static final int tv_note_title = 0x7f0a0d0d;
  public static final int tv_now = 0x7f0a0d0e;
  public static final int tv_now_title = 0x7f0a0d0f;
  public static final int tv_num = 0x7f0a0d10;
  public static final int tv_number1 = 0x7f0a0d11;
  public static final int tv_number2 = 0x7f0a0d12;
  public static final int tv_official_support = 0x7f0a0d13;
  public static final int tv_ok = 0x7f0a0d14;
  public static final int tv_one = 0x7f0a0d15;
  public static final int tv_operation_tips_top = 0x7f0a0d16;
  /**
   * tv_order_No (0x7f0a0d17) keeps an uppercase N. It and tv_order_No_value come before
   * tv_order_pay (0x7f0a0d19) because 'N' (0x4E) is below 'p' (0x70).
   */
  public static final int tv_order_No = 0x7f0a0d17;
  public static final int tv_order_No_value = 0x7f0a0d18;
  public static final int tv_order_pay = 0x7f0a0d19;
  public static final int tv_ordinary = 0x7f0a0d1a;
  public static final int tv_ordinary_title = 0x7f0a0d1b;
  public static final int tv_original_price = 0x7f0a0d1c;
  public static final int tv_other = 0x7f0a0d1d;
  public static final int tv_overdue = 0x7f0a0d1e;
  public static final int tv_pa = 0x7f0a0d1f;
  public static final int tv_pager_indicator = 0x7f0a0d20;
  /**
   * tv_pass, tv_pass_error and tv_password are 0x7f0a0d21 to 0x7f0a0d23. "pass_" sorts below
   * "passw" because '_' is below 'w'.
   */
  public static final int tv_pass = 0x7f0a0d21;
  public static final int tv_pass_error = 0x7f0a0d22;
  public static final int tv_password = 0x7f0a0d23;
  public static final int tv_pay = 0x7f0a0d24;
  public static final int tv_pb_horizontal = 0x7f0a0d25;
  public static final int tv_per_testing_report_time = 0x7f0a0d26;
  public static final int tv_period = 0x7f0a0d27;
  public static final int tv_period_title = 0x7f0a0d28;
  public static final int tv_phone = 0x7f0a0d29;
  public static final int tv_phone_title = 0x7f0a0d2a;
  public static final int tv_pic = 0x7f0a0d2b;
  public static final int tv_pic_count = 0x7f0a0d2c;
  public static final int tv_pic_title = 0x7f0a0d2d;
  public static final int tv_play_type = 0x7f0a0d2e;
  public static final int tv_point_card = 0x7f0a0d2f;
  public static final int tv_policy = 0x7f0a0d30;
  public static final int tv_prev = 0x7f0a0d31;
  public static final int tv_preview = 0x7f0a0d32;
  public static final int tv_price = 0x7f0a0d33;
  public static final int tv_price2 = 0x7f0a0d34;
  public static final int tv_private = 0x7f0a0d35;
  public static final int tv_problem = 0x7f0a0d36;
  public static final int tv_product_amount = 0x7f0a0d37;
  public static final int tv_product_amount_value = 0x7f0a0d38;
  public static final int tv_product_model = 0x7f0a0d39;
  public static final int tv_progress = 0x7f0a0d3a;
  public static final int tv_progress_title = 0x7f0a0d3b;
  public static final int tv_prompt = 0x7f0a0d3c;
  public static final int tv_purchase_terms = 0x7f0a0d3d;
  public static final int tv_pwhint1 = 0x7f0a0d3e;
  public static final int tv_pwhint2 = 0x7f0a0d3f;
  public static final int tv_pwlogin = 0x7f0a0d40;
  public static final int tv_qr_code = 0x7f0a0d41;
  public static final int tv_qus = 0x7f0a0d42;
  public static final int tv_range_max = 0x7f0a0d43;
  public static final int tv_range_min = 0x7f0a0d44;
  /**
   * tv_ratary (0x7f0a0d45) comes before the four tv_rate_fuel_meter_ names because "rata" is below
   * "rate". Within those four, _after comes before _before, and each bare name comes before its
   * _sub form.
   */
  public static final int tv_ratary = 0x7f0a0d45;
  public static final int tv_rate_fuel_meter_after = 0x7f0a0d46;
  public static final int tv_rate_fuel_meter_after_sub = 0x7f0a0d47;
  public static final int tv_rate_fuel_meter_before = 0x7f0a0d48;
  public static final int tv_rate_fuel_meter_before_sub = 0x7f0a0d49;
  public static final int tv_reason = 0x7f0a0d4a;
  public static final int tv_recipient_info = 0x7f0a0d4b;
  public static final int tv_record = 0x7f0a0d4c;
  public static final int tv_record_time = 0x7f0a0d4d;
  /**
   * tv_ref, tv_refer, tv_reference and tv_refunded_time run 0x7f0a0d4e to 0x7f0a0d51. Each shorter
   * prefix comes first, and "refe" sorts below "refu".
   */
  public static final int tv_ref = 0x7f0a0d4e;
  public static final int tv_refer = 0x7f0a0d4f;
  public static final int tv_reference = 0x7f0a0d50;
  public static final int tv_refunded_time = 0x7f0a0d51;
  public static final int tv_refunded_time_value = 0x7f0a0d52;
  public static final int tv_refuse = 0x7f0a0d53;
  /**
   * tv_region (0x7f0a0d54) comes before tv_regis and tv_register because 'o' is below 's'.
   * tv_regis is a prefix of tv_register, so it takes the lower value, 0x7f0a0d55.
   */
  public static final int tv_region = 0x7f0a0d54;
  public static final int tv_regis = 0x7f0a0d55;
  public static final int tv_register = 0x7f0a0d56;
  public static final int tv_reject = 0x7f0a0d57;
  public static final int tv_remaining = 0x7f0a0d58;
  /**
   * Last value in the class. 0x7f0a0d59 − 0x7f0a0ba4 = 437, which matches the 438 fields of the
   * second run, and 0x7f0a0d59 is 2131365209 in decimal. Because readers inline these values at
   * compile time, changing any existing value here reaches other classes only after they are
   * recompiled.
   */
  public static final int tv_remaining_error = 0x7f0a0d59;
}
