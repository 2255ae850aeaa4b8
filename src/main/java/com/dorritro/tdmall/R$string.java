package com.dorritro.tdmall;

/**
 * Holds the integer IDs of string resources, one public static final int per name. Each value
 * follows the Android 0xPPTTEEEE layout. For example, 0x7f1404fe splits into package 0x7f, type
 * 0x14 and entry 0x04fe (1278). These fields are compile-time constants, so Java copies each value
 * into every class that reads it. A value changed here reaches a caller only once that caller is
 * recompiled too. Being constants, they can also serve as case labels in a switch.
 */
public final class R$string {
    /**
     * Fields run in name order, compared character by character rather than by the number in the
     * name, and the values rise along that order. A value therefore says nothing about the code in
     * its name, and the name cannot be worked out from the value.
     */
    public static final int http_code_z10117=0x7f1404fe;
    public static final int http_code_z10118=0x7f1404ff;
    public static final int http_code_z10119=0x7f140500;
    public static final int http_code_z10120=0x7f140501;
    public static final int http_code_z10121=0x7f140502;
    /**
     * The suffixes are not consecutive: z10121 is followed by z10130, so no field exists for
     * z10122 through z10129. Anything that turns a numeric code into one of these names has to
     * cope with a code that has no field.
     */
    public static final int http_code_z10130=0x7f140503;
    public static final int http_code_z10131=0x7f140504;
    public static final int http_code_z10132=0x7f140505;
    public static final int http_code_z10133=0x7f140506;
    public static final int http_code_z10134=0x7f140507;
    public static final int http_code_z10135=0x7f140508;
    public static final int http_code_z10136=0x7f140509;
    /**
     * z102001 comes after z10136 because the two names first differ at the fifth character, where
     * '1' sorts before '2'. A longer number can therefore sit after a shorter one with the same
     * leading digits.
     */
    public static final int http_code_z102001=0x7f14050a;
    public static final int http_code_z102003=0x7f14050b;
    public static final int http_code_z102004=0x7f14050c;
    public static final int http_code_z102005=0x7f14050d;
    public static final int http_code_z102006=0x7f14050e;
    public static final int http_code_z102007=0x7f14050f;
    public static final int http_code_z102039=0x7f140510;
    public static final int http_code_z102040=0x7f140511;
    public static final int http_code_z102041=0x7f140512;
    public static final int http_code_z102042=0x7f140513;
    public static final int http_code_z102043=0x7f140514;
    public static final int http_code_z102044=0x7f140515;
    public static final int http_code_z102045=0x7f140516;
    public static final int http_code_z102046=0x7f140517;
    public static final int http_code_z102047=0x7f140518;
    public static final int http_code_z102048=0x7f140519;
    public static final int http_code_z102049=0x7f14051a;
    public static final int http_code_z102050=0x7f14051b;
    public static final int http_code_z102051=0x7f14051c;
    public static final int http_code_z102052=0x7f14051d;
    public static final int http_code_z102053=0x7f14051e;
    public static final int http_code_z102054=0x7f14051f;
    public static final int http_code_z102059=0x7f140520;
    public static final int http_code_z102060=0x7f140521;
    public static final int http_code_z102070=0x7f140522;
    public static final int http_code_z102071=0x7f140523;
    public static final int http_code_z102072=0x7f140524;
    public static final int http_code_z102073=0x7f140525;
    public static final int http_code_z102074=0x7f140526;
    public static final int http_code_z102075=0x7f140527;
    public static final int http_code_z102076=0x7f140528;
    public static final int http_code_z102077=0x7f140529;
    public static final int http_code_z102078=0x7f14052a;
    public static final int http_code_z103001=0x7f14052b;
    public static final int http_code_z103002=0x7f14052c;
    public static final int http_code_z103003=0x7f14052d;
    public static final int http_code_z103004=0x7f14052e;
    public static final int http_code_z103005=0x7f14052f;
    public static final int http_code_z103007=0x7f140530;
    public static final int http_code_z103008=0x7f140531;
    public static final int http_code_z103021=0x7f140532;
    public static final int http_code_z103100=0x7f140533;
    public static final int http_code_z103401=0x7f140534;
    public static final int http_code_z103403=0x7f140535;
    public static final int http_code_z106400=0x7f140536;
    /**
     * z106400_zf is its own resource with its own ID (0x7f140537), one above z106400. It sorts
     * directly after z106400 because a name that extends another sorts right after it.
     */
    public static final int http_code_z106400_zf=0x7f140537;
    public static final int http_code_z108000=0x7f140538;
    public static final int http_code_z108001=0x7f140539;
    public static final int http_code_z108002=0x7f14053a;
    public static final int http_code_z108003=0x7f14053b;
    public static final int http_code_z108004=0x7f14053c;
    public static final int http_code_z108005=0x7f14053d;
    public static final int http_code_z108006=0x7f14053e;
    public static final int http_code_z108007=0x7f14053f;
    public static final int http_code_z108008=0x7f140540;
    public static final int http_code_z108009=0x7f140541;
    public static final int http_code_z108010=0x7f140542;
    public static final int http_code_z108011=0x7f140543;
    public static final int http_code_z108012=0x7f140544;
    public static final int http_code_z108013=0x7f140545;
    public static final int http_code_z108014=0x7f140546;
    public static final int http_code_z108015=0x7f140547;
    public static final int http_code_z108016=0x7f140548;
    public static final int http_code_z108017=0x7f140549;
    public static final int http_code_z108018=0x7f14054a;
    public static final int http_code_z108019=0x7f14054b;
    public static final int http_code_z108020=0x7f14054c;
    public static final int http_code_z108021=0x7f14054d;
    public static final int http_code_z108022=0x7f14054e;
    public static final int http_code_z108023=0x7f14054f;
    public static final int http_code_z108024=0x7f140550;
    public static final int http_code_z108025=0x7f140551;
    public static final int http_code_z108026=0x7f140552;
    public static final int http_code_z108027=0x7f140553;
    public static final int http_code_z108028=0x7f140554;
    public static final int http_code_z108029=0x7f140555;
    public static final int http_code_z108030=0x7f140556;
    public static final int http_code_z108031=0x7f140557;
    public static final int http_code_z108032=0x7f140558;
    public static final int http_code_z108033=0x7f140559;
    public static final int http_code_z108036=0x7f14055a;
    public static final int http_code_z108037=0x7f14055b;
    public static final int http_code_z108038=0x7f14055c;
    public static final int http_code_z108039=0x7f14055d;
    public static final int http_code_z108046=0x7f14055e;
    public static final int http_code_z108048=0x7f14055f;
    public static final int http_code_z108049=0x7f140560;
    public static final int http_code_z108050=0x7f140561;
    public static final int http_code_z108051=0x7f140562;
    /**
     * z12207 follows z108051 because "12" sorts after "10". All the 12xxx, 13xxx and 15xxx names
     * come after every 10xxxx name, however many digits each has.
     */
    public static final int http_code_z12207=0x7f140563;
    public static final int http_code_z12400=0x7f140564;
    public static final int http_code_z12500=0x7f140565;
    public static final int http_code_z12510=0x7f140566;
    public static final int http_code_z12511=0x7f140567;
    public static final int http_code_z12600=0x7f140568;
    public static final int http_code_z12700=0x7f140569;
    public static final int http_code_z13100=0x7f14056a;
    public static final int http_code_z13107=0x7f14056b;
    public static final int http_code_z13108=0x7f14056c;
    public static final int http_code_z13121=0x7f14056d;
    public static final int http_code_z13122=0x7f14056e;
    public static final int http_code_z13123=0x7f14056f;
    public static final int http_code_z13124=0x7f140570;
    public static final int http_code_z13125=0x7f140571;
    public static final int http_code_z13126=0x7f140572;
    public static final int http_code_z13129=0x7f140573;
    public static final int http_code_z13130=0x7f140574;
    public static final int http_code_z13131=0x7f140575;
    public static final int http_code_z13132=0x7f140576;
    public static final int http_code_z13133=0x7f140577;
    public static final int http_code_z13135=0x7f140578;
    public static final int http_code_z13136=0x7f140579;
    public static final int http_code_z13137=0x7f14057a;
    public static final int http_code_z13216=0x7f14057b;
    public static final int http_code_z13220=0x7f14057c;
    public static final int http_code_z13221=0x7f14057d;
    public static final int http_code_z13233=0x7f14057e;
    public static final int http_code_z13234=0x7f14057f;
    public static final int http_code_z13235=0x7f140580;
    public static final int http_code_z15100=0x7f140581;
    public static final int http_code_z15108=0x7f140582;
    public static final int http_code_z15109=0x7f140583;
    public static final int http_code_z15111=0x7f140584;
    public static final int http_code_z15113=0x7f140585;
    public static final int http_code_z15117=0x7f140586;
    public static final int http_code_z15118=0x7f140587;
    public static final int http_code_z15129=0x7f140588;
    public static final int http_code_z15130=0x7f140589;
    public static final int http_code_z15149=0x7f14058a;
    public static final int http_code_z15162=0x7f14058b;
    public static final int http_code_z15163=0x7f14058c;
    /**
     * z2100 follows z15163 because '2' sorts after '1'. In the same way z401 follows z2980, z500
     * follows z401, and z60001 follows the z500x names. z996 and z9999 come last. Numeric size
     * plays no part in the order.
     */
    public static final int http_code_z2100=0x7f14058d;
    public static final int http_code_z2101=0x7f14058e;
    public static final int http_code_z2980=0x7f14058f;
    /**
     * 0x7f140590 and 0x7f140591 are entries 0x590 and 0x591 of type 0x14. Only the low 16 bits
     * differ between neighbours in the same type.
     */
    public static final int http_code_z401=0x7f140590;
    public static final int http_code_z500=0x7f140591;
    public static final int http_code_z5000;
    public static final int http_code_z5001=0x7f140593;
    public static final int http_code_z5002=0x7f140594;
    public static final int http_code_z5003=0x7f140595;
    public static final int http_code_z5004=0x7f140596;
    public static final int http_code_z5005=0x7f140597;
    public static final int http_code_z5006=0x7f140598;
    public static final int http_code_z60001=0x7f140599;
    public static final int http_code_z60002=0x7f14059a;
    public static final int http_code_z60003=0x7f14059b;
    public static final int http_code_z60100=0x7f14059c;
    public static final int http_code_z60101=0x7f14059d;
    public static final int http_code_z60102=0x7f14059e;
    public static final int http_code_z60103=0x7f14059f;
    public static final int http_code_z60104=0x7f1405a0;
    public static final int http_code_z60105=0x7f1405a1;
    public static final int http_code_z60106=0x7f1405a2;
    public static final int http_code_z60107=0x7f1405a3;
    public static final int http_code_z60109=0x7f1405a4;
    public static final int http_code_z60110=0x7f1405a5;
    public static final int http_code_z60111=0x7f1405a6;
    public static final int http_code_z60112=0x7f1405a7;
    public static final int http_code_z60113=0x7f1405a8;
    public static final int http_code_z60114=0x7f1405a9;
    public static final int http_code_z60115=0x7f1405aa;
    public static final int http_code_z60116=0x7f1405ab;
    public static final int http_code_z60117=0x7f1405ac;
    public static final int http_code_z60118=0x7f1405ad;
    public static final int http_code_z60119=0x7f1405ae;
    public static final int http_code_z60120=0x7f1405af;
    public static final int http_code_z60121=0x7f1405b0;
    public static final int http_code_z60122=0x7f1405b1;
    public static final int http_code_z60123=0x7f1405b2;
    public static final int http_code_z60124=0x7f1405b3;
    public static final int http_code_z60125=0x7f1405b4;
    public static final int http_code_z60126=0x7f1405b5;
    public static final int http_code_z60127=0x7f1405b6;
    public static final int http_code_z60128=0x7f1405b7;
    public static final int http_code_z60129=0x7f1405b8;
    public static final int http_code_z60130=0x7f1405b9;
    public static final int http_code_z60131=0x7f1405ba;
    public static final int http_code_z60132=0x7f1405bb;
    public static final int http_code_z60133=0x7f1405bc;
    public static final int http_code_z60201=0x7f1405bd;
    public static final int http_code_z60202=0x7f1405be;
    public static final int http_code_z60203=0x7f1405bf;
    public static final int http_code_z60204=0x7f1405c0;
    public static final int http_code_z60205=0x7f1405c1;
    public static final int http_code_z60206=0x7f1405c2;
    public static final int http_code_z60208=0x7f1405c3;
    public static final int http_code_z60300=0x7f1405c4;
    public static final int http_code_z60301=0x7f1405c5;
    public static final int http_code_z60302=0x7f1405c6;
    public static final int http_code_z60303=0x7f1405c7;
    public static final int http_code_z60304=0x7f1405c8;
    public static final int http_code_z60305=0x7f1405c9;
    public static final int http_code_z60306=0x7f1405ca;
    public static final int http_code_z60307=0x7f1405cb;
    public static final int http_code_z60308=0x7f1405cc;
    public static final int http_code_z60309=0x7f1405cd;
    public static final int http_code_z60310=0x7f1405ce;
    public static final int http_code_z60311=0x7f1405cf;
    public static final int http_code_z60312=0x7f1405d0;
    public static final int http_code_z60313=0x7f1405d1;
    public static final int http_code_z60314=0x7f1405d2;
    public static final int http_code_z60315=0x7f1405d3;
    public static final int http_code_z60317=0x7f1405d4;
    public static final int http_code_z60319=0x7f1405d5;
    public static final int http_code_z60320=0x7f1405d6;
    public static final int http_code_z60323=0x7f1405d7;
    public static final int http_code_z60325=0x7f1405d8;
    public static final int http_code_z60326=0x7f1405d9;
    public static final int http_code_z60327=0x7f1405da;
    public static final int http_code_z60328=0x7f1405db;
    public static final int http_code_z60329=0x7f1405dc;
    public static final int http_code_z60331=0x7f1405dd;
    public static final int http_code_z60332=0x7f1405de;
    public static final int http_code_z60333=0x7f1405df;
    public static final int http_code_z60335=0x7f1405e0;
    public static final int http_code_z60336=0x7f1405e1;
    public static final int http_code_z60337=0x7f1405e2;
    public static final int http_code_z60338=0x7f1405e3;
    public static final int http_code_z60340=0x7f1405e4;
    public static final int http_code_z60341=0x7f1405e5;
    public static final int http_code_z60400=0x7f1405e6;
    public static final int http_code_z60402=0x7f1405e7;
    public static final int http_code_z60403=0x7f1405e8;
    public static final int http_code_z60404=0x7f1405e9;
    public static final int http_code_z60408=0x7f1405ea;
    public static final int http_code_z60410=0x7f1405eb;
    public static final int http_code_z60411=0x7f1405ec;
    public static final int http_code_z60503=0x7f1405ed;
    public static final int http_code_z60508=0x7f1405ee;
    public static final int http_code_z60517=0x7f1405ef;
    public static final int http_code_z60518=0x7f1405f0;
    public static final int http_code_z60519=0x7f1405f1;
    public static final int http_code_z60520=0x7f1405f2;
    public static final int http_code_z60521=0x7f1405f3;
    public static final int http_code_z60522=0x7f1405f4;
    public static final int http_code_z60523=0x7f1405f5;
    public static final int http_code_z60555=0x7f1405f6;
    public static final int http_code_z60556=0x7f1405f7;
    public static final int http_code_z60557=0x7f1405f8;
    public static final int http_code_z60558=0x7f1405f9;
    public static final int http_code_z60559=0x7f1405fa;
    public static final int http_code_z60560=0x7f1405fb;
    public static final int http_code_z60561=0x7f1405fc;
    public static final int http_code_z60567=0x7f1405fd;
    public static final int http_code_z60568=0x7f1405fe;
    public static final int http_code_z60569=0x7f1405ff;
    public static final int http_code_z60570=0x7f140600;
    public static final int http_code_z60571=0x7f140601;
    public static final int http_code_z60575=0x7f140602;
    public static final int http_code_z60578=0x7f140603;
    public static final int http_code_z60579=0x7f140604;
    public static final int http_code_z60581=0x7f140605;
    public static final int http_code_z60582=0x7f140606;
    public static final int http_code_z60583=0x7f140607;
    public static final int http_code_z60584=0x7f140608;
    public static final int http_code_z60585=0x7f140609;
    public static final int http_code_z60586=0x7f14060a;
    public static final int http_code_z60700=0x7f14060b;
    public static final int http_code_z60701=0x7f14060c;
    public static final int http_code_z60703=0x7f14060d;
    public static final int http_code_z65201=0x7f14060e;
    public static final int http_code_z65202=0x7f14060f;
    public static final int http_code_z65203=0x7f140610;
    public static final int http_code_z65204=0x7f140611;
    public static final int http_code_z69021=0x7f140612;
    public static final int http_code_z996=0x7f140613;
    public static final int http_code_z9999=0x7f140614;
    /**
     * The name order continues from the http_code_ group into http_server_error and http_time_out
     * because 's' and 't' sort after 'c'.
     */
    public static final int http_server_error=0x7f140615;
    public static final int http_time_out=0x7f140616;
    public static final int icon_content_description=0x7f140617;
    public static final int identity_car_enthusiast=0x7f140618;
    public static final int identity_car_owners=0x7f140619;
    public static final int identity_car_technician=0x7f14061a;
    public static final int identity_secrecy=0x7f14061b;
    public static final int identity_unknow=0x7f14061c;
    public static final int identity_verification_instructions=0x7f14061d;
    public static final int if_clear_cache=0x7f14061e;
    /**
     * No field here holds 0x7f14061f; ijkplayer_dummy takes 0x7f140620 after if_clear_cache at
     * 0x7f14061e. Adding 1 to one ID does not reliably give the next name's ID.
     */
    public static final int ijkplayer_dummy=0x7f140620;
    public static final int img_load_error=0x7f140621;
    public static final int immo_dialog_msg=0x7f140622;
    public static final int imperial=0x7f140623;
    public static final int important_tip=0x7f140624;
    /**
     * important_tip is 0x7f140624 and inch is 0x7f140626, so 0x7f140625 is not declared here. This
     * is another place where neighbouring IDs are two apart.
     */
    public static final int inch=0x7f140626;
    public static final int inch_hint=0x7f140627;
    public static final int index_home_title2=0x7f140628;
    public static final int indicator_color_error=0x7f140629;
    public static final int ing_calibration=0x7f14062a;
    /**
     * inputVehicle_VIN_correctly sorts ahead of input_activation_code because uppercase 'V' (0x56)
     * is below '_' (0x5F) in character order. Mixed-case names are ordered by these raw character
     * values.
     */
    public static final int inputVehicle_VIN_correctly=0x7f14062b;
    public static final int input_activation_code=0x7f14062c;
    public static final int input_hint_report_dialog=0x7f14062d;
    public static final int input_hint_system_type=0x7f14062e;
    public static final int input_num_range=0x7f14062f;
    public static final int input_oli=0x7f140630;
    public static final int input_phone=0x7f140631;
    public static final int input_plate_number=0x7f140632;
    public static final int input_product_name=0x7f140633;
    public static final int input_sequence=0x7f140634;
    public static final int input_store_address=0x7f140635;
    public static final int input_store_name=0x7f140636;
    public static final int input_vehicle_name=0x7f140637;
    public static final int input_vin_no_star=0x7f140638;
    public static final int input_wheel_brow=0x7f140639;
    public static final int inquiry_start=0x7f14063a;
    public static final int inquirying=0x7f14063b;
    public static final int install_remind=0x7f14063c;
    public static final int install_remind_content=0x7f14063d;
    public static final int installation_package_download_progress=0x7f14063e;
    public static final int installation_package_downloading=0x7f14063f;
    public static final int installation_package_downloading_tips=0x7f140640;
    public static final int insufficient_fuel_tip=0x7f140641;
    public static final int intake_air_temp=0x7f140642;
    /**
     * integral is 0x7f140644 after intake_air_temp at 0x7f140642, which leaves 0x7f140643 without
     * a field here.
     */
    public static final int integral=0x7f140644;
    public static final int integral_at_least=0x7f140645;
    public static final int integral_earn_record=0x7f140646;
    public static final int integral_earn_steps=0x7f140647;
    public static final int integral_earnd=0x7f140648;
    public static final int integral_exchange_faild=0x7f140649;
    public static final int integral_exchange_record=0x7f14064a;
    public static final int integral_exchange_record_no_data=0x7f14064b;
    public static final int integral_exchange_result=0x7f14064c;
    public static final int integral_exchange_success=0x7f14064d;
    public static final int integral_expired=0x7f14064e;
    public static final int integral_explain=0x7f14064f;
    public static final int integral_explain_tip1_detail=0x7f140650;
    public static final int integral_explain_tip1_title=0x7f140651;
    public static final int integral_explain_tip2_detail=0x7f140652;
    public static final int integral_explain_tip2_title=0x7f140653;
    public static final int integral_explain_tip3_detail=0x7f140654;
    public static final int integral_explain_tip3_title=0x7f140655;
    public static final int integral_explain_tip4_title=0x7f140656;
    public static final int integral_invitation_record=0x7f140657;
    public static final int integral_invite_Friend_explain=0x7f140658;
    public static final int integral_invite_expired_explain=0x7f140659;
    public static final int integral_invite_friends=0x7f14065a;
    public static final int integral_invite_order_explain=0x7f14065b;
    public static final int integral_invite_record=0x7f14065c;
    public static final int integral_invite_share_explain=0x7f14065d;
    public static final int integral_invite_tip1=0x7f14065e;
    public static final int integral_invite_tip1_neutral=0x7f14065f;
    public static final int integral_invite_tip2=0x7f140660;
    public static final int integral_invite_tip3=0x7f140661;
    public static final int integral_invite_tip4=0x7f140662;
    public static final int integral_invite_tip5=0x7f140663;
    public static final int integral_invite_title=0x7f140664;
    public static final int integral_invite_title_expalin=0x7f140665;
    public static final int integral_join_record=0x7f140666;
    public static final int integral_mall=0x7f140667;
    public static final int integral_mall_list_no_data=0x7f140668;
    public static final int integral_not_enough=0x7f140669;
    public static final int integral_to_gift_tip=0x7f14066a;
    public static final int into_activity=0x7f14066b;
    public static final int introduce=0x7f14066c;
    public static final int invitation_link_description=0x7f14066d;
    public static final int invite_friend_number=0x7f14066e;
    public static final int item_view_role_description=0x7f14066f;
    public static final int jg_channel_name_p_default=0x7f140670;
    public static final int jg_channel_name_p_high=0x7f140671;
    public static final int jg_channel_name_p_low=0x7f140672;
    public static final int jg_channel_name_p_min=0x7f140673;
    public static final int jump_ad=0x7f140674;
    public static final int key_part_1=0x7f140675;
    public static final int key_part_2=0x7f140676;
    public static final int label_search_device=0x7f140677;
    public static final int label_select_device=0x7f140678;
    /**
     * language_choose is 0x7f14067a after label_select_device at 0x7f140678, so 0x7f140679 has no
     * field in this class.
     */
    public static final int language_choose=0x7f14067a;
    public static final int latest_version=0x7f14067b;
    public static final int left_front_wheel=0x7f14067c;
    public static final int left_rear_wheel=0x7f14067d;
    public static final int list_conditions=0x7f14067e;
    /**
     * The liveData_ names sort before live_check_limit because 'D' (0x44) is below '_' (0x5F). The
     * group is split from the live_ names by case, not by meaning.
     */
    public static final int liveData_chart_more=0x7f14067f;
    public static final int liveData_chart_tip=0x7f140680;
    public static final int liveData_save=0x7f140681;
    public static final int liveData_save_error=0x7f140682;
    public static final int liveData_save_tip=0x7f140683;
    public static final int liveData_select_error=0x7f140684;
    /**
     * live_check_limit is 0x7f140686 after liveData_select_error at 0x7f140684, which leaves
     * 0x7f140685 undeclared here.
     */
    public static final int live_check_limit=0x7f140686;
    public static final int live_check_tip=0x7f140687;
    public static final int live_comb=0x7f140688;
    public static final int live_data_add=0x7f140689;
    public static final int live_data_cancel_all;
    public static final int live_data_control_title=0x7f14068b;
    public static final int live_data_display=0x7f14068c;
    public static final int live_data_recording=0x7f14068d;
    public static final int live_data_reference_range=0x7f14068e;
    public static final int live_data_restore=0x7f14068f;
    public static final int live_data_scope=0x7f140690;
    public static final int live_data_scope_current=0x7f140691;
    public static final int live_data_scope_title=0x7f140692;
    public static final int live_data_style_dial=0x7f140693;
    public static final int live_data_style_line_graph=0x7f140694;
    public static final int live_data_style_number=0x7f140695;
    public static final int live_data_unit_name_title=0x7f140696;
    public static final int live_date_leave_tip=0x7f140697;
    public static final int live_date_legend=0x7f140698;
    public static final int live_exiting=0x7f140699;
    public static final int live_graph=0x7f14069a;
    public static final int live_nocheck=0x7f14069b;
    public static final int live_record_exit_tip=0x7f14069c;
    public static final int live_record_save_success=0x7f14069d;
    public static final int live_record_switch_tip=0x7f14069e;
    public static final int live_record_type_tip=0x7f14069f;
    public static final int live_recording_quit_tip=0x7f1406a0;
    public static final int live_reporting=0x7f1406a1;
    public static final int live_view_all=0x7f1406a2;
    /**
     * Values jump from 0x7f1406a2 (live_view_all) to 0x7f14076e, a gap of 0xcc (204) entries that
     * have no field in this class. lms_PG100 and lms_Pulse come before the lms_a11y_ names because
     * uppercase letters sort ahead of lowercase ones.
     */
    public static final int lms_PG100=0x7f14076e;
    public static final int lms_Pulse=0x7f14076f;
    /**
     * The lms_a11y_ names keep the same rising order. lms_a11y_account_list at 0x7f140770 up to
     * lms_a11y_password_is_hidden at 0x7f14077f are sixteen consecutive entries with no gap.
     */
    public static final int lms_a11y_account_list=0x7f140770;
    public static final int lms_a11y_attachment_thumbnail=0x7f140771;
    public static final int lms_a11y_clear_input=0x7f140772;
    public static final int lms_a11y_close_dialog=0x7f140773;
    public static final int lms_a11y_expand_account_list=0x7f140774;
    public static final int lms_a11y_feedback_attachments=0x7f140775;
    public static final int lms_a11y_feedback_detail_list=0x7f140776;
    public static final int lms_a11y_feedback_enter_select_mode=0x7f140777;
    public static final int lms_a11y_feedback_records_list=0x7f140778;
    /**
     * The disabled and enabled variants are two separate IDs, 0x7f140779 and 0x7f14077a. Choosing
     * one of them is up to the caller, and neither can be derived from the other.
     */
    public static final int lms_a11y_feedback_submit_disabled=0x7f140779;
    public static final int lms_a11y_feedback_submit_enabled=0x7f14077a;
    public static final int lms_a11y_feedback_type_selected=0x7f14077b;
    public static final int lms_a11y_hide_password=0x7f14077c;
    public static final int lms_a11y_identity_selected=0x7f14077d;
    public static final int lms_a11y_log_selected=0x7f14077e;
    public static final int lms_a11y_password_is_hidden=0x7f14077f;
}
