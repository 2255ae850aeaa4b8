/*
 * Declares Android string resource ids as named int constants, one field per string key, so that
 * other code can name a string by a compact number instead of by its key text. Every field that
 * has an initializer is a compile-time constant, and Java copies such values into each class that
 * reads them, so callers only see a changed value after they are recompiled. There are no methods,
 * no mutable state and no required order of calls: each field is read on its own by qualified
 * name.
 */
package com.dorritro.tdmall;

/**
 * The class is final, so it cannot be subclassed, and it has no instance fields or methods, so
 * every use goes through the static fields. As written it is a top-level class whose name contains
 * a dollar sign, which Java allows in identifiers, so source code reaches a field as
 * R$string.field_name.
 */
public final class R$string {
    /**
     * In the Android resource-id layout 0xPPTTEEEE, 0x7f1404fe splits into a package byte 0x7f, a
     * type byte 0x14 and an entry index 0x04fe, which is 1278. As a decimal int it is 2130706432 +
     * 1310720 + 1278 = 2132018430. It stays positive because the top byte 0x7f is below 0x80.
     */
    public static final int http_code_z10117=0x7f1404fe;
    /**
     * This value is one above the previous field, 0x7f1404fe + 1 = 0x7f1404ff. Two keys must not
     * share a number, because a lookup by number could then return only one string for both keys.
     */
    public static final int http_code_z10118=0x7f1404ff;
    public static final int http_code_z10119=0x7f140500;
    public static final int http_code_z10120=0x7f140501;
    public static final int http_code_z10121=0x7f140502;
    /**
     * The digits in a key name do not set its id. The name jumps from 10121 to 10130, but the
     * value only steps from 0x7f140502 to 0x7f140503. Code must therefore never compute an id from
     * the digits in a name; it has to read the field.
     */
    public static final int http_code_z10130=0x7f140503;
    public static final int http_code_z10131=0x7f140504;
    public static final int http_code_z10132=0x7f140505;
    public static final int http_code_z10133=0x7f140506;
    public static final int http_code_z10134=0x7f140507;
    public static final int http_code_z10135=0x7f140508;
    public static final int http_code_z10136=0x7f140509;
    /**
     * The key http_code_z102001 follows http_code_z10136 because the names are compared character
     * by character. After the shared prefix "10", the '2' of 102001 sorts after the '1' of 10136.
     * The id rises by one, from 0x7f140509 to 0x7f14050a.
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
    /**
     * A suffixed key such as the _zf variant on the next line is a separate entry with its own id,
     * 0x7f140537, one above 0x7f140536. Callers pick one field or the other explicitly; nothing
     * here links the two values.
     */
    public static final int http_code_z106400=0x7f140536;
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
     * The order here is textual, not numeric. 12207 is smaller than the 108051 before it, yet it
     * comes after it because its second digit '2' sorts above '0'. Its id is 0x7f140562 + 1 =
     * 0x7f140563.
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
     * The four-digit key 2100 follows the five-digit 15163 because the leading '2' sorts above
     * '1', whatever the length. The ids continue from 0x7f14058c to 0x7f14058d.
     */
    public static final int http_code_z2100=0x7f14058d;
    public static final int http_code_z2101=0x7f14058e;
    public static final int http_code_z2980=0x7f14058f;
    /**
     * The key z401 sits after z2980 because '4' sorts above '2', and z500 comes next at
     * 0x7f140591. The number of digits in a name has no effect on where it is placed or what id it
     * gets.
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
    /**
     * The key z60001 follows z5006 because '6' sorts above '5' in the first digit. The step from
     * 0x7f140598 to 0x7f140599 keeps the per-line increment of one.
     */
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
    /**
     * Names starting with '9' come last among these digit-suffixed keys. That is why z996 and
     * z9999 close the run, at 0x7f140613 and 0x7f140614.
     */
    public static final int http_code_z996=0x7f140613;
    public static final int http_code_z9999=0x7f140614;
    /**
     * The key http_server_error comes after every http_code_ key because 's' sorts above 'c' after
     * the shared "http_". It takes 0x7f140615, one above http_code_z9999.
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
    public static final int ijkplayer_dummy=0x7f140620;
    public static final int img_load_error=0x7f140621;
    public static final int immo_dialog_msg=0x7f140622;
    public static final int imperial=0x7f140623;
    public static final int important_tip=0x7f140624;
    public static final int inch=0x7f140626;
    public static final int inch_hint=0x7f140627;
    public static final int index_home_title2=0x7f140628;
    public static final int indicator_color_error=0x7f140629;
    public static final int ing_calibration=0x7f14062a;
    /**
     * An uppercase letter sorts before an underscore in ASCII ('V' is 0x56, '_' is 0x5f). So
     * inputVehicle_VIN_correctly, at 0x7f14062b, comes before input_activation_code, at
     * 0x7f14062c.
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
     * A key that is a prefix of others sorts first. Here integral, at 0x7f140644, precedes
     * integral_at_least at 0x7f140645 and the rest of the integral_ keys that follow it.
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
    /**
     * These four keys differ only in their last word and follow text order: default, high, low,
     * min. That gives ids 0x7f140670 through 0x7f140673, one apart.
     */
    public static final int jg_channel_name_p_default=0x7f140670;
    public static final int jg_channel_name_p_high=0x7f140671;
    public static final int jg_channel_name_p_low=0x7f140672;
    public static final int jg_channel_name_p_min=0x7f140673;
    public static final int jump_ad=0x7f140674;
    public static final int key_part_1=0x7f140675;
    public static final int key_part_2=0x7f140676;
    public static final int label_search_device=0x7f140677;
    public static final int label_select_device=0x7f140678;
    public static final int language_choose=0x7f14067a;
    public static final int latest_version=0x7f14067b;
    public static final int left_front_wheel=0x7f14067c;
    public static final int left_rear_wheel=0x7f14067d;
    public static final int list_conditions=0x7f14067e;
    /**
     * The liveData_ keys come before the live_ keys because 'D' (0x44) sorts below '_' (0x5f). The
     * liveData_ run ends at 0x7f140684, on the line before live_check_limit.
     */
    public static final int liveData_chart_more=0x7f14067f;
    public static final int liveData_chart_tip=0x7f140680;
    public static final int liveData_save=0x7f140681;
    public static final int liveData_save_error=0x7f140682;
    public static final int liveData_save_tip=0x7f140683;
    public static final int liveData_select_error=0x7f140684;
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
     * Within the lms_ keys, lms_PG100 precedes lms_Pulse because 'G' (0x47) sorts below 'u'
     * (0x75). Both precede lms_a11y_ because 'P' (0x50) sorts below 'a' (0x61). The ids rise
     * 0x7f14076e, 0x7f14076f, 0x7f140770.
     */
    public static final int lms_PG100=0x7f14076e;
    public static final int lms_Pulse=0x7f14076f;
    public static final int lms_a11y_account_list=0x7f140770;
    public static final int lms_a11y_attachment_thumbnail=0x7f140771;
    public static final int lms_a11y_clear_input=0x7f140772;
    public static final int lms_a11y_close_dialog=0x7f140773;
    public static final int lms_a11y_expand_account_list=0x7f140774;
    public static final int lms_a11y_feedback_attachments=0x7f140775;
    public static final int lms_a11y_feedback_detail_list=0x7f140776;
    public static final int lms_a11y_feedback_enter_select_mode=0x7f140777;
    public static final int lms_a11y_feedback_records_list=0x7f140778;
    public static final int lms_a11y_feedback_submit_disabled=0x7f140779;
    public static final int lms_a11y_feedback_submit_enabled=0x7f14077a;
    public static final int lms_a11y_feedback_type_selected=0x7f14077b;
    public static final int lms_a11y_hide_password=0x7f14077c;
    public static final int lms_a11y_identity_selected=0x7f14077d;
    public static final int lms_a11y_log_selected=0x7f14077e;
    public static final int lms_a11y_password_is_hidden=0x7f14077f;

    /**
     * Keys starting with m3_ come before main_ because the digit '3' (0x33) sorts below 'a'
     * (0x61). So main_please_select follows at 0x7f14090a.
     */
    public static final int m3_sys_motion_easing_legacy_decelerate=0x7f140905;
    public static final int m3_sys_motion_easing_linear=0x7f140906;
    public static final int m3_sys_motion_easing_standard=0x7f140907;
    public static final int m3_sys_motion_easing_standard_accelerate=0x7f140908;
    public static final int m3_sys_motion_easing_standard_decelerate=0x7f140909;
    public static final int main_please_select=0x7f14090a;
    /**
     * The maintance_function_ keys run from this line down to maintance_function_windows, which
     * makes 32 fields. Their ids are contiguous from 0x7f14090c to 0x7f14092b, and 0x92b - 0x90c +
     * 1 = 32 confirms it. They precede the maintenance_ keys because 'a' sorts below 'e' at the
     * sixth character.
     */
    public static final int maintance_function_a_f=0x7f14090c;
    public static final int maintance_function_abs=0x7f14090d;
    public static final int maintance_function_adblue=0x7f14090e;
    public static final int maintance_function_afs=0x7f14090f;
    public static final int maintance_function_aftertreatment=0x7f140910;
    public static final int maintance_function_airbag=0x7f140911;
    public static final int maintance_function_bms=0x7f140912;
    public static final int maintance_function_coolant=0x7f140913;
    public static final int maintance_function_dpf=0x7f140914;
    public static final int maintance_function_egr=0x7f140915;
    public static final int maintance_function_epb=0x7f140916;
    public static final int maintance_function_gear=0x7f140917;
    public static final int maintance_function_gearbox=0x7f140918;
    public static final int maintance_function_immo=0x7f140919;
    public static final int maintance_function_immo_password=0x7f14091a;
    public static final int maintance_function_injector=0x7f14091b;
    public static final int maintance_function_language=0x7f14091c;
    public static final int maintance_function_nox=0x7f14091d;
    public static final int maintance_function_odo=0x7f14091e;
    public static final int maintance_function_oil=0x7f14091f;
    public static final int maintance_function_power_balance=0x7f140920;
    public static final int maintance_function_seats=0x7f140921;
    public static final int maintance_function_steering=0x7f140922;
    public static final int maintance_function_stop_start=0x7f140923;
    public static final int maintance_function_sunroof=0x7f140924;
    public static final int maintance_function_suspension=0x7f140925;
    public static final int maintance_function_throttle=0x7f140926;
    public static final int maintance_function_tire=0x7f140927;
    public static final int maintance_function_tpms=0x7f140928;
    public static final int maintance_function_transport=0x7f140929;
    public static final int maintance_function_vgt=0x7f14092a;
    public static final int maintance_function_windows=0x7f14092b;
    /**
     * The key maintenance_bill_number comes before maintenanceinformation_dlc because '_' (0x5f)
     * sorts below 'i' (0x69) right after the shared "maintenance". Each key in both groups has its
     * own id.
     */
    public static final int maintenance_bill_number=0x7f14092c;
    public static final int maintenance_trouble_code_placeholder=0x7f14092e;
    public static final int maintenance_trouble_code_report=0x7f14092f;
    public static final int maintenance_trouble_code_search_empty=0x7f140930;
    public static final int maintenance_trouble_code_steps=0x7f140931;
    public static final int maintenanceinformation_dlc=0x7f140932;
    public static final int maintenanceinformation_moto_dlc=0x7f140933;
    public static final int maintenanceinformation_moto_wire=0x7f140934;
    public static final int maintenanceinformation_title=0x7f140935;
    public static final int maintenanceinformation_trouble_code=0x7f140936;
    public static final int maintenanceinformation_trouble_light=0x7f140937;
    public static final int maintenanceinformation_tsb=0x7f140938;
    public static final int make_order_time=0x7f140939;
    public static final int mall_ai_right;
    public static final int mall_ai_right_description=0x7f14093b;
    public static final int mall_appear_in_market=0x7f14093c;
    public static final int mall_car;
    public static final int mall_carpal_product_pop_tips=0x7f14093e;
    public static final int mall_gateway_product_pop_tips=0x7f14093f;
    public static final int mall_limit_discounts=0x7f140940;
    public static final int mall_motor;
    public static final int mall_order_no_data=0x7f140942;
    public static final int mall_order_suggest=0x7f140943;
    public static final int mall_order_suggest_neutral=0x7f140944;
    public static final int mall_product;
    public static final int mall_purchase_terms;
    public static final int mall_purchase_terms_tip;
    public static final int mall_right_products;
    public static final int mall_selected_free_count;
    public static final int mall_subscribe_no_more_tip;
    public static final int manage_subscription=0x7f14094b;
    public static final int material_clock_display_divider=0x7f14094f;
    public static final int material_clock_toggle_content_description=0x7f140950;
    public static final int material_hour_24h_suffix=0x7f140951;
    public static final int material_hour_selection=0x7f140952;
    public static final int material_hour_suffix=0x7f140953;
    public static final int material_minute_selection=0x7f140954;
    public static final int material_minute_suffix=0x7f140955;
    public static final int material_motion_easing_accelerated=0x7f140956;
    public static final int material_motion_easing_decelerated=0x7f140957;
    public static final int material_motion_easing_emphasized=0x7f140958;
    public static final int material_motion_easing_linear=0x7f140959;
    public static final int material_motion_easing_standard=0x7f14095a;
    public static final int material_slider_range_end=0x7f14095b;
    public static final int material_slider_range_start=0x7f14095c;
    public static final int material_slider_value=0x7f14095d;
    public static final int material_timepicker_am=0x7f14095e;
    public static final int material_timepicker_clock_mode_description=0x7f14095f;
    public static final int material_timepicker_hour=0x7f140960;
    public static final int material_timepicker_minute=0x7f140961;
    public static final int material_timepicker_pm=0x7f140962;
    public static final int material_timepicker_select_time=0x7f140963;
    public static final int material_timepicker_text_input_mode_description=0x7f140964;
    public static final int max_four_livedata=0x7f140965;
    public static final int me_check=0x7f14096b;
    public static final int measurable_vehicl_query=0x7f14096c;
    public static final int member_not_credited=0x7f14096d;
    public static final int menu_home=0x7f14096e;
    public static final int message_clear_success=0x7f14096f;
    public static final int message_clear_tip=0x7f140970;
    public static final int message_system_push=0x7f140971;
    public static final int message_system_push_desc=0x7f140972;
    public static final int message_thanks=0x7f140973;
    public static final int metric=0x7f140974;
    public static final int mine_connect_time_tips=0x7f140980;
    public static final int mine_continue_feedback=0x7f140981;
    public static final int mine_device_connect=0x7f140983;
    public static final int mine_device_connect_again_later=0x7f140984;
    public static final int mine_device_connect_done=0x7f140985;
    public static final int mine_device_connect_retry=0x7f140986;
    public static final int mine_device_connect_status=0x7f140987;
    public static final int mine_device_connecting=0x7f140988;
    public static final int mine_device_connection_success=0x7f140989;
    public static final int mine_device_no_find_bluetooth=0x7f14098a;
    public static final int mine_device_search=0x7f14098b;
    public static final int mine_done=0x7f14098c;
    public static final int mine_feedback=0x7f14098d;
    public static final int mine_feedback_content=0x7f14098e;
    public static final int mine_feedback_doing=0x7f14098f;
    public static final int mine_feedback_title=0x7f140990;
    public static final int mine_feedback_type=0x7f140991;
    public static final int mine_file_add=0x7f140992;
    public static final int mine_input_title=0x7f140993;
    public static final int mine_my_feedback=0x7f140994;
    public static final int mine_need_connect_tips=0x7f140996;
    public static final int mine_question_describe=0x7f140998;
    public static final int mine_question_tips=0x7f140999;
    public static final int mine_resolved=0x7f14099a;
    public static final int mine_submit=0x7f14099e;
    public static final int mine_update_title=0x7f1409a3;
    /**
     * The key mm takes 0x7f1409a6 and mm_hint takes 0x7f1409a7. The shorter key sorts first
     * because it is a prefix of the longer one.
     */
    public static final int mm=0x7f1409a6;
    public static final int mm_hint=0x7f1409a7;
    public static final int model_name=0x7f1409ee;
    public static final int model_year=0x7f1409f0;
    public static final int modify=0x7f1409f1;
    public static final int month_end=0x7f1409f2;
    public static final int month_rankings=0x7f1409f3;
    public static final int monthly_growth_star=0x7f1409f4;
    public static final int more_advanced_function_tips=0x7f1409f5;
    public static final int more_advanced_function_title=0x7f1409f6;
    public static final int most_select=0x7f1409f7;
    public static final int motor_diag_software_expired_time=0x7f1409f8;
    public static final int msg_feedback_no_data=0x7f1409fc;
    public static final int msg_no_data=0x7f1409fd;
    public static final int msg_notification_no_data=0x7f1409fe;
    public static final int msg_system_no_data=0x7f1409ff;
    /**
     * The mtrl_ keys run from this line through mtrl_timepicker_confirm, which makes 62 fields.
     * Their ids are contiguous from 0x7f140a00 to 0x7f140a3d, and 0x3d + 1 = 62 matches the line
     * count.
     */
    public static final int mtrl_badge_numberless_content_description=0x7f140a00;
    public static final int mtrl_checkbox_button_icon_path_checked=0x7f140a01;
    public static final int mtrl_checkbox_button_icon_path_group_name=0x7f140a02;
    public static final int mtrl_checkbox_button_icon_path_indeterminate=0x7f140a03;
    public static final int mtrl_checkbox_button_icon_path_name=0x7f140a04;
    public static final int mtrl_checkbox_button_path_checked=0x7f140a05;
    public static final int mtrl_checkbox_button_path_group_name=0x7f140a06;
    public static final int mtrl_checkbox_button_path_name=0x7f140a07;
    public static final int mtrl_checkbox_button_path_unchecked=0x7f140a08;
    public static final int mtrl_checkbox_state_description_checked=0x7f140a09;
    public static final int mtrl_checkbox_state_description_indeterminate=0x7f140a0a;
    public static final int mtrl_checkbox_state_description_unchecked=0x7f140a0b;
    public static final int mtrl_chip_close_icon_content_description=0x7f140a0c;
    public static final int mtrl_exceed_max_badge_number_content_description=0x7f140a0d;
    public static final int mtrl_exceed_max_badge_number_suffix=0x7f140a0e;
    public static final int mtrl_picker_a11y_next_month=0x7f140a0f;
    public static final int mtrl_picker_a11y_prev_month=0x7f140a10;
    public static final int mtrl_picker_announce_current_range_selection=0x7f140a11;
    public static final int mtrl_picker_announce_current_selection=0x7f140a12;
    public static final int mtrl_picker_announce_current_selection_none=0x7f140a13;
    public static final int mtrl_picker_cancel=0x7f140a14;
    public static final int mtrl_picker_confirm=0x7f140a15;
    public static final int mtrl_picker_date_header_selected=0x7f140a16;
    public static final int mtrl_picker_date_header_title=0x7f140a17;
    public static final int mtrl_picker_date_header_unselected=0x7f140a18;
    public static final int mtrl_picker_day_of_week_column_header=0x7f140a19;
    public static final int mtrl_picker_end_date_description=0x7f140a1a;
    public static final int mtrl_picker_invalid_format=0x7f140a1b;
    public static final int mtrl_picker_invalid_format_example=0x7f140a1c;
    public static final int mtrl_picker_invalid_format_use=0x7f140a1d;
    public static final int mtrl_picker_invalid_range=0x7f140a1e;
    public static final int mtrl_picker_navigate_to_current_year_description=0x7f140a1f;
    public static final int mtrl_picker_navigate_to_year_description=0x7f140a20;
    public static final int mtrl_picker_out_of_range=0x7f140a21;
    public static final int mtrl_picker_range_header_only_end_selected=0x7f140a22;
    public static final int mtrl_picker_range_header_only_start_selected=0x7f140a23;
    public static final int mtrl_picker_range_header_selected=0x7f140a24;
    public static final int mtrl_picker_range_header_title=0x7f140a25;
    public static final int mtrl_picker_range_header_unselected=0x7f140a26;
    public static final int mtrl_picker_save=0x7f140a27;
    public static final int mtrl_picker_start_date_description=0x7f140a28;
    public static final int mtrl_picker_text_input_date_hint=0x7f140a29;
    public static final int mtrl_picker_text_input_date_range_end_hint=0x7f140a2a;
    public static final int mtrl_picker_text_input_date_range_start_hint=0x7f140a2b;
    public static final int mtrl_picker_text_input_day_abbr=0x7f140a2c;
    public static final int mtrl_picker_text_input_month_abbr=0x7f140a2d;
    public static final int mtrl_picker_text_input_year_abbr=0x7f140a2e;
    public static final int mtrl_picker_today_description=0x7f140a2f;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f140a30;
    public static final int mtrl_picker_toggle_to_day_selection=0x7f140a31;
    public static final int mtrl_picker_toggle_to_text_input_mode=0x7f140a32;
    public static final int mtrl_picker_toggle_to_year_selection=0x7f140a33;
    public static final int mtrl_switch_thumb_group_name=0x7f140a34;
    public static final int mtrl_switch_thumb_path_checked=0x7f140a35;
    public static final int mtrl_switch_thumb_path_morphing=0x7f140a36;
    public static final int mtrl_switch_thumb_path_name=0x7f140a37;
    public static final int mtrl_switch_thumb_path_pressed=0x7f140a38;
    public static final int mtrl_switch_thumb_path_unchecked=0x7f140a39;
    public static final int mtrl_switch_track_decoration_path=0x7f140a3a;
    public static final int mtrl_switch_track_path=0x7f140a3b;
    public static final int mtrl_timepicker_cancel=0x7f140a3c;
    public static final int mtrl_timepicker_confirm=0x7f140a3d;
    /**
     * The key must_input, at 0x7f140a3e, follows the mtrl_ run because 'u' sorts above 't' after
     * the shared "m". It is one above mtrl_timepicker_confirm.
     */
    public static final int must_input=0x7f140a3e;
    public static final int my_devices=0x7f140a3f;
    public static final int my_tool=0x7f140a40;
    public static final int my_dorritro_wallet=0x7f140a41;
    public static final int nastf_right;
    public static final int nastf_unbound_tips=0x7f140a43;
    public static final int nav_app_bar_navigate_up_description=0x7f140a45;
    public static final int nav_app_bar_open_drawer_description=0x7f140a46;
    public static final int network_is_abnormal_check_the_network;
    public static final int networkkit_httpdns_domain=0x7f140a49;
    public static final int new_device_receive_tip=0x7f140a4a;
    public static final int new_version=0x7f140a4b;
    public static final int new_version_update=0x7f140a4c;
    public static final int nissan_gateway_hint=0x7f140a4e;
    public static final int nissan_gateway_mall_product_desc=0x7f140a4f;
    public static final int nissan_gateway_mall_product_desc_neutral=0x7f140a50;
    public static final int nissan_gateway_unlock;
    public static final int noSoft_diag_msg=0x7f140a52;
    public static final int noSoft_immo_msg=0x7f140a53;
    public static final int noSoft_motor_msg=0x7f140a54;
    public static final int no_account=0x7f140a55;
    public static final int no_cars=0x7f140a56;
    public static final int no_device=0x7f140a57;
    public static final int no_device_need_accept=0x7f140a58;
    public static final int no_diagnostic_logging=0x7f140a59;
    public static final int no_download_car_type=0x7f140a5a;
    public static final int no_longer_remind=0x7f140a5b;
    public static final int no_net=0x7f140a5c;
    public static final int no_pass=0x7f140a5d;
    public static final int no_related_products_found;
    public static final int no_support_adas=0x7f140a5f;
    public static final int no_url=0x7f140a60;
    public static final int none_electricity_active=0x7f140a62;
    public static final int none_subscrib_tips=0x7f140a64;
    public static final int none_subscrib_title=0x7f140a65;
    public static final int nosoft_adas_msg=0x7f140a66;
    public static final int not_on_the_list=0x7f140a67;
    public static final int not_prompt_again=0x7f140a68;
    public static final int not_scanned=0x7f140a69;
    public static final int notbedetermined_vehicle=0x7f140a6a;
    public static final int note=0x7f140a6b;
    public static final int notice_engine_toast=0x7f140a6c;
    public static final int notice_list=0x7f140a6d;
    public static final int obfcm_right;
    public static final int obtain_verification_code=0x7f140a74;
    public static final int ocr_description_back=0x7f140a75;
    public static final int ocr_description_shooting=0x7f140a76;
    public static final int official_forum=0x7f140a77;
    public static final int official_support=0x7f140a78;
    /**
     * Because each initialized field is a constant variable, a value such as ok can serve as a
     * switch case label or as an annotation argument. Two such labels in one switch must not hold
     * the same value, and the distinct ids here keep that rule.
     */
    public static final int ok=0x7f140a7f;
    public static final int oli_select_tip=0x7f140a80;
    public static final int on_the_list=0x7f140a81;
    public static final int one_year=0x7f140a82;
    public static final int only_email=0x7f140a84;
    public static final int open_album=0x7f140a85;
    public static final int open_camera_permission=0x7f140a86;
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
    /**
     * The key order_No precedes order_delete_tip and the other lowercase order_ keys because 'N'
     * (0x4e) sorts below 'd' (0x64). Its id is 0x7f140a94.
     */
    public static final int order_No=0x7f140a94;
    public static final int order_delete;
    public static final int order_delete_tip=0x7f140a96;
    public static final int order_detail;
    public static final int order_discount=0x7f140a98;
    public static final int order_list_view=0x7f140a99;
    public static final int order_manage=0x7f140a9a;
    public static final int order_payment=0x7f140a9b;
    public static final int order_processing;
    public static final int order_status_be_canceled=0x7f140a9d;
    public static final int order_status_be_paid=0x7f140a9e;
    public static final int order_status_be_shipped=0x7f140a9f;
    public static final int order_status_refunded;
    public static final int order_status_tips=0x7f140aa1;
    public static final int order_total=0x7f140aa2;
    public static final int order_validity_no_limit;
    public static final int ormit_and_more=0x7f140aa4;
    public static final int other_problems=0x7f140aa5;
    public static final int other_regions=0x7f140aa6;
    public static final int other_type_query=0x7f140aa7;
    public static final int out_of_memory=0x7f140aa8;
    public static final int out_of_memory_content=0x7f140aa9;
    /**
     * A two-letter key still gets a full 32-bit id. The key pa is 0x7f140aaa, between
     * out_of_memory_content and package_download_failed.
     */
    public static final int pa=0x7f140aaa;
    public static final int package_download_failed=0x7f140aab;
    public static final int package_installed=0x7f140aac;
    public static final int package_installing=0x7f140aad;
    public static final int package_search_placeholder=0x7f140aae;
    public static final int package_upgrade=0x7f140aaf;
    public static final int pages_no=0x7f140ab0;
    public static final int part_softpackage_expire;
    public static final int passed=0x7f140ab2;
    public static final int password_requirements=0x7f140ab3;
    public static final int password_toggle_content_description=0x7f140ab4;
    public static final int paste=0x7f140ab5;
    public static final int paste_text=0x7f140ab6;
    public static final int path_password_eye=0x7f140ab7;
    public static final int path_password_eye_mask_strike_through=0x7f140ab8;
    public static final int path_password_eye_mask_visible=0x7f140ab9;
    public static final int path_password_strike_through=0x7f140aba;
    public static final int pay_canceled;
    public static final int pay_failured;
    public static final int pay_result=0x7f140abd;
    public static final int pay_success_exit_diagnose=0x7f140abe;
    public static final int pay_successful;
    public static final int payment_exception;
    public static final int payment_failed;
    public static final int payment_in_progress;
    public static final int payment_received=0x7f140ac3;
    public static final int payment_success=0x7f140ac4;
    public static final int paypal_payment;
    public static final int pdf_page_as_image=0x7f140ac6;
    /**
     * The per_testing_ keys precede the performance_testing_ keys because '_' (0x5f) sorts below
     * 'f' (0x66) after the shared "per". The first performance_testing_ id is 0x7f140ad2.
     */
    public static final int per_testing_abnormal_communication=0x7f140ac7;
    public static final int per_testing_agreement_read_fail=0x7f140ac8;
    public static final int per_testing_agreement_read_fail_content=0x7f140ac9;
    public static final int per_testing_agreement_read_fail_one=0x7f140aca;
    public static final int per_testing_agreement_read_fail_three=0x7f140acb;
    public static final int per_testing_agreement_read_fail_two=0x7f140acc;
    public static final int per_testing_bluetooth_not_connected=0x7f140acd;
    public static final int per_testing_read_fail=0x7f140ace;
    public static final int per_testing_reading_agreement=0x7f140acf;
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
    public static final int performance_testing_toast_empty=0x7f140adc;
    public static final int performance_testing_warning=0x7f140add;
    public static final int performance_testing_warning_content=0x7f140ade;
    /**
     * The permission_ keys follow performance_ because 'm' sorts above 'f' after the shared "per".
     * They start at 0x7f140ae0.
     */
    public static final int permission_dialog_info=0x7f140ae0;
    public static final int permission_dialog_title=0x7f140ae1;
    public static final int permission_request_blue_app=0x7f140ae2;
    public static final int permission_request_camera_app=0x7f140ae3;
    public static final int permission_request_location_app=0x7f140ae4;
    public static final int permission_request_storage_app=0x7f140ae5;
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
    /**
     * Every person_ key comes before personal_ because '_' (0x5f) sorts below 'a' (0x61) after the
     * shared "person". So personal_Information_guidelines, at 0x7f140afe, follows
     * person_update_success at 0x7f140afd.
     */
    public static final int personal_Information_guidelines=0x7f140afe;
    public static final int personal_center=0x7f140aff;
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
     * The uppercase 'I' after point_card_ sorts below every lowercase letter. That places
     * point_card_Insufficient_balance, at 0x7f140b14, ahead of point_card_activation_no_data.
     */
    public static final int point_card_Insufficient_balance=0x7f140b14;
    public static final int point_card_Insufficient_balance_spec;
    public static final int point_card_activation_no_data=0x7f140b16;
    public static final int point_card_activation_records=0x7f140b17;
    public static final int point_card_balance;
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
   * The key point_card_no_records follows point_card_no_more_trading_records because 'r' sorts
   * above 'm' after the shared "point_card_no_".
   */
  public static final int point_card_no_records=0x7f130b27;

  public static final int point_card_payment;

  public static final int point_card_payment_agreement=0x7f130b29;

  public static final int point_card_payment_agreement_no_symbol=0x7f130b2a;

  public static final int point_card_pwd_placeholder=0x7f130b2b;

  public static final int point_card_recent_records=0x7f130b2c;

  /**
   * The key point_card_recent_records_10 is one above point_card_recent_records: 0x7f130b2c + 1 =
   * 0x7f130b2d. The shorter key sorts first because it is a prefix of the longer one.
   */
  public static final int point_card_recent_records_10=0x7f130b2d;

  public static final int point_card_recharge=0x7f130b2e;

  public static final int point_card_recharge_immediately=0x7f130b2f;

  public static final int point_card_recharge_no_stock=0x7f130b30;

  public static final int point_card_recharge_no_stock_toast=0x7f130b31;

  public static final int point_card_recharge_result_title=0x7f130b32;

  public static final int point_card_recharge_spec_conten=0x7f130b33;

  /**
   * The _neutral key is a separate entry with its own id, 0x7f130b34, one above the plain key at
   * 0x7f130b33. Choosing between them is up to the caller.
   */
  public static final int point_card_recharge_spec_conten_neutral=0x7f130b34;

  public static final int point_card_recharge_spec_title=0x7f130b35;

  public static final int point_card_select_recharge_amount=0x7f130b36;

  public static final int point_card_serier_no=0x7f130b37;

  public static final int point_card_serier_no_placeholder=0x7f130b38;

  public static final int point_card_t_coin;

  public static final int point_card_t_coin_recharge=0x7f130b3a;

  public static final int point_card_trading=0x7f130b3b;

  public static final int point_card_trading_history=0x7f130b3c;

  /**
   * The key points_will_expire_soon follows all the point_card_ keys because 's' (0x73) sorts
   * above '_' (0x5f) after the shared "point".
   */
  public static final int points_will_expire_soon=0x7f130b3d;

  public static final int popup_trouble_code_status_title=0x7f130b3e;

  public static final int preferential_activity_expired=0x7f130b3f;

  public static final int privacy_agreement=0x7f130b41;

  public static final int privacy_agreement_content=0x7f130b42;

  public static final int privacy_agreement_content_again=0x7f130b43;

  public static final int privacy_agreement_tips=0x7f130b44;

  public static final int privacy_agreement_tips_again=0x7f130b45;

  public static final int privacy_agreement_tips_new=0x7f130b46;

  /**
   * The key privacy_agreement_tips_new1 follows privacy_agreement_tips_new, since the shorter key
   * is its prefix. Their ids are 0x7f130b46 and 0x7f130b47.
   */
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

  /**
   * The key region_american precedes region_americas because it is a prefix of the longer key.
   * Their ids are 0x7f130b6f and 0x7f130b70. The key region_north_american sorts later because 'n'
   * sorts above 'a'.
   */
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

  /**
   * The six report_trouble_code_status_ keys follow text order: curr, his, pending, seriousness,
   * slight, temporary. Their ids step by one from 0x7f130bbb to 0x7f130bc0.
   */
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

  /**
   * The key revoke_authorization_1 precedes the _tips keys because '1' (0x31) sorts below 't'
   * (0x74) after the shared "revoke_authorization_".
   */
  public static final int revoke_authorization_1=0x7f130bd2;

  public static final int revoke_authorization_tips1=0x7f130bd3;

  public static final int revoke_authorization_tips2=0x7f130bd4;

  /**
   * After "revoke_authorization_tips2_ne", 'u' sorts below 'w'. So the _neutral key, at
   * 0x7f130bd5, comes before the _new key at 0x7f130bd6.
   */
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

  /**
   * Three save_backup_code_ keys end in tips, title and warn and follow text order. Their ids are
   * 0x7f130bea, 0x7f130beb and 0x7f130bec.
   */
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

  /**
   * The key secondary_verification_tips_4_new2 is one above the tips_4_new key, 0x7f130c21 + 1 =
   * 0x7f130c22, because the shorter key is its prefix.
   */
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

  /**
   * The selector_this_ keys end in month, today and week and follow text order, at 0x7f130c3a,
   * 0x7f130c3b and 0x7f130c3c.
   */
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

  /**
   * The seting_ keys precede setting_ because 'i' sorts below 't' at the fourth character. The ids
   * move from 0x7f130c51 through 0x7f130c54 before setting_app_check_version at 0x7f130c55.
   */
  public static final int seting_download_firmware=0x7f130c51;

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
   * The soft_list_ keys precede software_ because '_' (0x5f) sorts below 'w' (0x77) after the
   * shared "soft". The first software_ id is 0x7f130d08.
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
   * The three spec_ip_ keys differ only in a final digit and map to 0x7f130d20 + N for N = 0, 1,
   * 2. This pattern holds only for these three lines and is not a rule callers can extend.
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

  /**
   * The key ssl_authentication_fails takes 0x7f130d3e and follows srl_header_update at 0x7f130d3d,
   * because 's' sorts above 'r' in the second character.
   */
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

  public static final int support_email=0x7f130d54;

  public static final int support_xy_scaling=0x7f130d55;

  public static final int system_and_trouble_code_none=0x7f130d5b;

  public static final int system_continue_scan=0x7f130d5c;

  public static final int system_exception=0x7f130d5d;

  public static final int system_normal=0x7f130d5f;

  public static final int system_readdtcing=0x7f130d60;

  public static final int system_reports=0x7f130d61;

  /**
   * The t_darts keys precede the tab_ keys because '_' (0x5f) sorts below 'a' (0x61) after the
   * shared "t". The first tab_ id is 0x7f130d6c.
   */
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

  /**
   * The keys tab_text_5 and tab_text_6 differ only in their last digit and take adjacent ids,
   * 0x7f130d82 and 0x7f130d83.
   */
  public static final int tab_text_5=0x7f130d82;

  public static final int tab_text_6=0x7f130d83;

  /**
   * The key tabbar_my comes before table_of_measurable_models because 'b' sorts below 'l' at the
   * fourth character. Its id is 0x7f130d84.
   */
  public static final int tabbar_my=0x7f130d84;

  public static final int table_of_measurable_models=0x7f130d86;

  public static final int task_center=0x7f130d8a;

  public static final int td_wallet_tip_read_agreement=0x7f130d8b;

  public static final int tech_support=0x7f130d8c;

  /**
   * The key ten_year, at 0x7f130d8d, comes before test_data_isReference_only because 'n' sorts
   * below 's' after the shared "te". The key three_year is further down at 0x7f130da5.
   */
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

  /**
   * This is the last key declared. At 0x7f130dab it is the highest id among the 0x7f13 values,
   * since each shown line in that run rises above the one before it.
   */
  public static final int tip_agree_terms=0x7f130dab;
}
