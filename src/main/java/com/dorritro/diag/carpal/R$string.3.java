/*
 * Maps string resource names to fixed int IDs, one public static final int per name, with nothing
 * else in the class: no methods, no state beyond the constants, and no call order to keep. Each
 * value follows the Android resource ID layout, with a package byte, then a type byte, then a
 * 16-bit entry index. In the values shown, the index grows in plain character order of the names,
 * and declaration order does not always match it. The name can differ from the value in telling
 * ways: a number inside a name is never the number a field holds.
 */
package com.dorritro.diag.carpal;

/**
 * Excerpt: this file shows one part of the R$string class, holding string resource identifiers
 * from headshow_safety_tips through integral_at_least.
 */
public final class R$string {
    /**
     * The value splits into 0x7f for the package, 0x13 for the type and 0x049f for the entry,
     * which is 4*256 + 9*16 + 15 = 1183. Every field down to the end of the class shares the
     * 0x7f13 prefix, so only the low 16 bits tell these entries apart. The high byte is below
     * 0x80, so each value is a positive Java int.
     */
    public static final int headshow_safety_tips=0x7f13049f;
    public static final int headshow_safety_tips_one=0x7f1304a0;
    public static final int headshow_safety_tips_three=0x7f1304a1;
    public static final int headshow_safety_tips_title=0x7f1304a2;
    public static final int headshow_safety_tips_two=0x7f1304a3;
    /**
     * As compile-time constants, these fields are copied by javac into every class that reads
     * them. If a value here changes and a caller is not recompiled, that caller keeps the old ID
     * and resolves some other string. The same rule is what lets the fields serve as case labels
     * in a switch.
     */
    public static final int help_feedback=0x7f1304a4;
    public static final int help_label=0x7f1304a5;
    public static final int help_tips1=0x7f1304a6;
    public static final int help_tips2_new=0x7f1304a7;
    public static final int help_tips2_with_symbol=0x7f1304a8;
    public static final int help_tips3=0x7f1304a9;
    public static final int help_tips4=0x7f1304aa;
    public static final int help_tips5=0x7f1304ab;
    public static final int help_tips6=0x7f1304ac;
    public static final int hide_bottom_view_on_scroll_behavior=0x7f1304ad;
    public static final int hide_power_door_handles=0x7f1304ae;
    public static final int hint_code_email=0x7f1304af;
    public static final int hint_email=0x7f1304b0;
    public static final int hint_enter_again=0x7f1304b1;
    public static final int hint_login_password=0x7f1304b2;
    public static final int historical_diagnosis=0x7f1304b3;
    /**
     * Fields are reached only by name. The shown code gives no way to go from a value back to its
     * name, and declaration order is not a reliable index. That last point is shown below where
     * http_code1000 and http_code_z2100 sit out of step with their neighbours.
     */
    public static final int history_delete_record=0x7f1304b4;
    public static final int history_diag_type=0x7f1304b5;
    public static final int home_action_testing=0x7f1304b6;
    public static final int home_brush_hidden=0x7f1304b7;
    public static final int home_brush_hidden_tips=0x7f1304b8;
    public static final int home_diag_car_description=0x7f1304b9;
    public static final int home_engine_inspection=0x7f1304ba;
    public static final int home_engine_inspection_desc=0x7f1304bb;
    public static final int home_engine_rate_calculate_description=0x7f1304bc;
    public static final int home_function_Information_titel=0x7f1304bd;
    public static final int home_guide_tip_one=0x7f1304be;
    public static final int home_no_data_tips=0x7f1304bf;
    public static final int home_performance_test_description=0x7f1304c0;
    public static final int home_skip=0x7f1304c1;
    public static final int home_smog_check=0x7f1304c2;
    public static final int home_tab_voltage=0x7f1304c3;
    public static final int home_tag_performance=0x7f1304c4;
    /**
     * This value is 0x7f1304c6, one more than home_tag_performance's 0x7f1304c4 and skipping
     * 0x7f1304c5. The skipped value belongs to http_code1000, which is declared further down. In
     * character order "http_code100" sorts ahead of "http_code101", because '0' comes before '1'.
     */
    public static final int http_code101=0x7f1304c6;
    public static final int http_code102=0x7f1304c7;
    public static final int http_code103=0x7f1304c8;
    public static final int http_code104=0x7f1304c9;
    public static final int http_code105=0x7f1304ca;
    public static final int http_code106=0x7f1304cb;
    public static final int http_code107=0x7f1304cc;
    public static final int http_code108=0x7f1304cd;
    public static final int http_code109=0x7f1304ce;
    public static final int http_code110=0x7f1304cf;
    public static final int http_code111=0x7f1304d0;
    public static final int http_code112=0x7f1304d1;
    public static final int http_code113=0x7f1304d2;
    public static final int http_code114=0x7f1304d3;
    public static final int http_code115=0x7f1304d4;
    /**
     * Although it is declared after http_code115, this field holds the lowest of the http_code
     * values, 0x7f1304c5. Trace the comparison of "http_code1000" with "http_code101": the two
     * names match through "http_code10", and then '0' beats '1'. Code that assumes IDs rise down
     * the listing will misorder this entry.
     */
    public static final int http_code1000=0x7f1304c5;
    public static final int http_code201=0x7f1304d5;
    public static final int http_code202=0x7f1304d6;
    public static final int http_code203=0x7f1304d7;
    public static final int http_code204=0x7f1304d8;
    public static final int http_code205=0x7f1304d9;
    public static final int http_code206=0x7f1304da;
    public static final int http_code207=0x7f1304db;
    public static final int http_code208=0x7f1304dc;
    public static final int http_code209=0x7f1304dd;
    public static final int http_code211=0x7f1304de;
    public static final int http_code212=0x7f1304df;
    public static final int http_code213=0x7f1304e0;
    public static final int http_code215=0x7f1304e1;
    public static final int http_code216=0x7f1304e2;
    public static final int http_code217=0x7f1304e3;
    public static final int http_code218=0x7f1304e4;
    /**
     * The digits in the name have no link to the value: http_code401 holds 0x7f1304e5, not 401.
     * Turning a numeric code into one of these fields takes an explicit mapping from number to
     * field. Arithmetic on the ID cannot do it.
     */
    public static final int http_code401=0x7f1304e5;
    public static final int http_code504=0x7f1304e6;
    public static final int http_code997=0x7f1304e7;
    public static final int http_code998=0x7f1304e8;
    public static final int http_code999=0x7f1304e9;
    /**
     * The jump from http_code999 at 0x7f1304e9 to this field at 0x7f1304ea comes from character
     * order. After "http_code", the digit '9' (0x39) sorts before '_' (0x5f), so every http_code
     * name with a digit in that place gets a lower ID than every http_code_z name.
     */
    public static final int http_code_z1000=0x7f1304ea;
    /**
     * Here http_code_z10001 holds 0x7f1304ec while the next line, http_code_z100001, holds
     * 0x7f1304eb, so the values step backwards. Both names share "http_code_z1000"; the next
     * characters are '1' and '0', so the longer name sorts first and gets the lower index.
     */
    public static final int http_code_z10001=0x7f1304ec;
    public static final int http_code_z100001=0x7f1304eb;
    /**
     * Also traced by characters: "http_code_z1000" is a prefix of "http_code_z10001", and a
     * shorter prefix sorts first, which gives 0x7f1304ea before 0x7f1304ec. This field, "z1001",
     * compares '1' against '0' at its fifth character after the z. That puts it above both z1000
     * names, at 0x7f1304ed.
     */
    public static final int http_code_z1001=0x7f1304ed;
    public static final int http_code_z2100=0x7f13058d;
    public static final int http_code_z2101=0x7f13058e;
    public static final int http_code_z2980=0x7f13058f;
    public static final int http_code_z10100=0x7f1304ee;
    public static final int http_code_z10101=0x7f1304ef;
    public static final int http_code_z10102=0x7f1304f0;
    public static final int http_code_z10103=0x7f1304f1;
    public static final int http_code_z10104=0x7f1304f2;
    public static final int http_code_z10105=0x7f1304f3;
    public static final int http_code_z10106=0x7f1304f4;
    public static final int http_code_z10107=0x7f1304f5;
    public static final int http_code_z10108=0x7f1304f6;
    public static final int http_code_z10110=0x7f1304f7;
    public static final int http_code_z10111=0x7f1304f8;
    public static final int http_code_z10112=0x7f1304f9;
    public static final int http_code_z10113=0x7f1304fa;
    public static final int http_code_z10114=0x7f1304fb;
    public static final int http_code_z10115=0x7f1304fc;
    public static final int http_code_z10116=0x7f1304fd;
    public static final int http_code_z10117=0x7f1304fe;
    public static final int http_code_z10118=0x7f1304ff;
    public static final int http_code_z10119=0x7f130500;
    public static final int http_code_z10120=0x7f130501;
    public static final int http_code_z10121=0x7f130502;
    public static final int http_code_z10130=0x7f130503;
    public static final int http_code_z10131=0x7f130504;
    public static final int http_code_z10132=0x7f130505;
    public static final int http_code_z10133=0x7f130506;
    public static final int http_code_z10134=0x7f130507;
    public static final int http_code_z10135=0x7f130508;
    public static final int http_code_z10136=0x7f130509;
    public static final int http_code_z102001=0x7f13050a;
    public static final int http_code_z102003=0x7f13050b;
    public static final int http_code_z102004=0x7f13050c;
    public static final int http_code_z102005=0x7f13050d;
    public static final int http_code_z102006=0x7f13050e;
    public static final int http_code_z102007=0x7f13050f;
    public static final int http_code_z102039=0x7f130510;
    public static final int http_code_z102040=0x7f130511;
    public static final int http_code_z102041=0x7f130512;
    public static final int http_code_z102042=0x7f130513;
    public static final int http_code_z102043=0x7f130514;
    public static final int http_code_z102044=0x7f130515;
    public static final int http_code_z102045=0x7f130516;
    public static final int http_code_z102046=0x7f130517;
    public static final int http_code_z102047=0x7f130518;
    public static final int http_code_z102048=0x7f130519;
    public static final int http_code_z102049=0x7f13051a;
    public static final int http_code_z102050=0x7f13051b;
    public static final int http_code_z102051=0x7f13051c;
    public static final int http_code_z102052=0x7f13051d;
    public static final int http_code_z102053=0x7f13051e;
    public static final int http_code_z102054=0x7f13051f;
    public static final int http_code_z102059=0x7f130520;
    public static final int http_code_z102060=0x7f130521;
    public static final int http_code_z102070=0x7f130522;
    public static final int http_code_z102071=0x7f130523;
    public static final int http_code_z102072=0x7f130524;
    public static final int http_code_z102073=0x7f130525;
    public static final int http_code_z102074=0x7f130526;
    public static final int http_code_z102075=0x7f130527;
    public static final int http_code_z102076=0x7f130528;
    public static final int http_code_z102077=0x7f130529;
    public static final int http_code_z102078=0x7f13052a;
    public static final int http_code_z103001=0x7f13052b;
    public static final int http_code_z103002=0x7f13052c;
    public static final int http_code_z103003=0x7f13052d;
    public static final int http_code_z103004=0x7f13052e;
    public static final int http_code_z103005=0x7f13052f;
    public static final int http_code_z103007=0x7f130530;
    public static final int http_code_z103008=0x7f130531;
    public static final int http_code_z103021=0x7f130532;
    public static final int http_code_z103100=0x7f130533;
    public static final int http_code_z103401=0x7f130534;
    public static final int http_code_z103403=0x7f130535;
    public static final int http_code_z106400=0x7f130536;
    /**
     * This field sits at 0x7f130537, right after http_code_z106400 at 0x7f130536.
     * "http_code_z106400" is a full prefix of this name, and a shorter string that is a prefix of
     * a longer one sorts first. The suffix therefore adds one to the index and does not move the
     * entry elsewhere.
     */
    public static final int http_code_z106400_zf=0x7f130537;
    public static final int http_code_z108000=0x7f130538;
    public static final int http_code_z108001=0x7f130539;
    public static final int http_code_z108002=0x7f13053a;
    public static final int http_code_z108003=0x7f13053b;
    public static final int http_code_z108004=0x7f13053c;
    public static final int http_code_z108005=0x7f13053d;
    public static final int http_code_z108006=0x7f13053e;
    public static final int http_code_z108007=0x7f13053f;
    public static final int http_code_z108008=0x7f130540;
    public static final int http_code_z108009=0x7f130541;
    public static final int http_code_z108010=0x7f130542;
    public static final int http_code_z108011=0x7f130543;
    public static final int http_code_z108012=0x7f130544;
    public static final int http_code_z108013=0x7f130545;
    public static final int http_code_z108014=0x7f130546;
    public static final int http_code_z108015=0x7f130547;
    public static final int http_code_z108016=0x7f130548;
    public static final int http_code_z108017=0x7f130549;
    public static final int http_code_z108018=0x7f13054a;
    public static final int http_code_z108019=0x7f13054b;
    public static final int http_code_z108020=0x7f13054c;
    public static final int http_code_z108021=0x7f13054d;
    public static final int http_code_z108022=0x7f13054e;
    public static final int http_code_z108023=0x7f13054f;
    public static final int http_code_z108024=0x7f130550;
    public static final int http_code_z108025=0x7f130551;
    public static final int http_code_z108026=0x7f130552;
    public static final int http_code_z108027=0x7f130553;
    public static final int http_code_z108028=0x7f130554;
    public static final int http_code_z108029=0x7f130555;
    public static final int http_code_z108030=0x7f130556;
    public static final int http_code_z108031=0x7f130557;
    public static final int http_code_z108032=0x7f130558;
    public static final int http_code_z108033=0x7f130559;
    public static final int http_code_z108036=0x7f13055a;
    public static final int http_code_z108037=0x7f13055b;
    public static final int http_code_z108038=0x7f13055c;
    public static final int http_code_z108039=0x7f13055d;
    public static final int http_code_z108046=0x7f13055e;
    public static final int http_code_z108048=0x7f13055f;
    public static final int http_code_z108049=0x7f130560;
    public static final int http_code_z108050=0x7f130561;
    public static final int http_code_z108051=0x7f130562;
    /**
     * The move from http_code_z108051 (0x7f130562) to this field (0x7f130563) is still one step in
     * character order. The two names differ first at the second digit after the z, '0' against
     * '2', so every z10 name ends before any z12 name begins. That holds even though 12207 is
     * numerically smaller than 108051.
     */
    public static final int http_code_z12207=0x7f130563;
    public static final int http_code_z12400=0x7f130564;
    public static final int http_code_z12500=0x7f130565;
    public static final int http_code_z12510=0x7f130566;
    public static final int http_code_z12511=0x7f130567;
    public static final int http_code_z12600=0x7f130568;
    public static final int http_code_z12700=0x7f130569;
    public static final int http_code_z13100=0x7f13056a;
    public static final int http_code_z13107=0x7f13056b;
    public static final int http_code_z13108=0x7f13056c;
    public static final int http_code_z13121=0x7f13056d;
    public static final int http_code_z13122=0x7f13056e;
    public static final int http_code_z13123=0x7f13056f;
    public static final int http_code_z13124=0x7f130570;
    public static final int http_code_z13125=0x7f130571;
    public static final int http_code_z13126=0x7f130572;
    public static final int http_code_z13129=0x7f130573;
    public static final int http_code_z13130=0x7f130574;
    public static final int http_code_z13131=0x7f130575;
    public static final int http_code_z13132=0x7f130576;
    public static final int http_code_z13133=0x7f130577;
    public static final int http_code_z13135=0x7f130578;
    public static final int http_code_z13136=0x7f130579;
    public static final int http_code_z13137=0x7f13057a;
    public static final int http_code_z13216=0x7f13057b;
    public static final int http_code_z13220=0x7f13057c;
    public static final int http_code_z13221=0x7f13057d;
    public static final int http_code_z13233=0x7f13057e;
    public static final int http_code_z13234=0x7f13057f;
    public static final int http_code_z13235=0x7f130580;
    public static final int http_code_z15100=0x7f130581;
    public static final int http_code_z15108=0x7f130582;
    public static final int http_code_z15109=0x7f130583;
    public static final int http_code_z15111=0x7f130584;
    public static final int http_code_z15113=0x7f130585;
    public static final int http_code_z15117=0x7f130586;
    public static final int http_code_z15118=0x7f130587;
    public static final int http_code_z15129=0x7f130588;
    public static final int http_code_z15130=0x7f130589;
    public static final int http_code_z15149=0x7f13058a;
    public static final int http_code_z15162=0x7f13058b;
    public static final int http_code_z15163=0x7f13058c;
    public static final int http_code_z401=0x7f130590;
    public static final int http_code_z500=0x7f130591;
    /**
     * "http_code_z500" is a prefix of "http_code_z5000", so z500 takes 0x7f130591 and this field
     * takes 0x7f130592. The z5xxx run ends at 0x7f130598 with z5006. Then z60001 follows at
     * 0x7f130599, because '6' beats '5'.
     */
    public static final int http_code_z5000=0x7f130592;
    public static final int http_code_z5001=0x7f130593;
    public static final int http_code_z5002=0x7f130594;
    public static final int http_code_z5003=0x7f130595;
    public static final int http_code_z5004=0x7f130596;
    public static final int http_code_z5005=0x7f130597;
    public static final int http_code_z5006=0x7f130598;
    public static final int http_code_z60001=0x7f130599;
    public static final int http_code_z60002=0x7f13059a;
    public static final int http_code_z60003=0x7f13059b;
    public static final int http_code_z60100=0x7f13059c;
    public static final int http_code_z60101=0x7f13059d;
    public static final int http_code_z60102=0x7f13059e;
    public static final int http_code_z60103=0x7f13059f;
    public static final int http_code_z60104=0x7f1305a0;
    public static final int http_code_z60105=0x7f1305a1;
    public static final int http_code_z60106=0x7f1305a2;
    public static final int http_code_z60107=0x7f1305a3;
    public static final int http_code_z60109=0x7f1305a4;
    public static final int http_code_z60110=0x7f1305a5;
    public static final int http_code_z60111=0x7f1305a6;
    public static final int http_code_z60112=0x7f1305a7;
    public static final int http_code_z60113=0x7f1305a8;
    public static final int http_code_z60114=0x7f1305a9;
    public static final int http_code_z60115=0x7f1305aa;
    public static final int http_code_z60116=0x7f1305ab;
    public static final int http_code_z60117=0x7f1305ac;
    public static final int http_code_z60118=0x7f1305ad;
    public static final int http_code_z60119=0x7f1305ae;
    public static final int http_code_z60120=0x7f1305af;
    public static final int http_code_z60121=0x7f1305b0;
    public static final int http_code_z60122=0x7f1305b1;
    public static final int http_code_z60123=0x7f1305b2;
    public static final int http_code_z60124=0x7f1305b3;
    public static final int http_code_z60125=0x7f1305b4;
    public static final int http_code_z60126=0x7f1305b5;
    public static final int http_code_z60127=0x7f1305b6;
    public static final int http_code_z60128=0x7f1305b7;
    public static final int http_code_z60129=0x7f1305b8;
    public static final int http_code_z60130=0x7f1305b9;
    public static final int http_code_z60131=0x7f1305ba;
    public static final int http_code_z60132=0x7f1305bb;
    public static final int http_code_z60133=0x7f1305bc;
    public static final int http_code_z60201=0x7f1305bd;
    public static final int http_code_z60202=0x7f1305be;
    public static final int http_code_z60203=0x7f1305bf;
    public static final int http_code_z60204=0x7f1305c0;
    public static final int http_code_z60205=0x7f1305c1;
    public static final int http_code_z60206=0x7f1305c2;
    public static final int http_code_z60208=0x7f1305c3;
    public static final int http_code_z60300=0x7f1305c4;
    public static final int http_code_z60301=0x7f1305c5;
    public static final int http_code_z60302=0x7f1305c6;
    public static final int http_code_z60303=0x7f1305c7;
    public static final int http_code_z60304=0x7f1305c8;
    public static final int http_code_z60305=0x7f1305c9;
    public static final int http_code_z60306=0x7f1305ca;
    public static final int http_code_z60307=0x7f1305cb;
    public static final int http_code_z60308=0x7f1305cc;
    public static final int http_code_z60309=0x7f1305cd;
    public static final int http_code_z60310=0x7f1305ce;
    public static final int http_code_z60311=0x7f1305cf;
    public static final int http_code_z60312=0x7f1305d0;
    public static final int http_code_z60313=0x7f1305d1;
    public static final int http_code_z60314=0x7f1305d2;
    public static final int http_code_z60315=0x7f1305d3;
    public static final int http_code_z60317=0x7f1305d4;
    public static final int http_code_z60319=0x7f1305d5;
    public static final int http_code_z60320=0x7f1305d6;
    public static final int http_code_z60323=0x7f1305d7;
    public static final int http_code_z60325=0x7f1305d8;
    public static final int http_code_z60326=0x7f1305d9;
    public static final int http_code_z60327=0x7f1305da;
    public static final int http_code_z60328=0x7f1305db;
    public static final int http_code_z60329=0x7f1305dc;
    public static final int http_code_z60331=0x7f1305dd;
    public static final int http_code_z60332=0x7f1305de;
    public static final int http_code_z60333=0x7f1305df;
    public static final int http_code_z60335=0x7f1305e0;
    public static final int http_code_z60336=0x7f1305e1;
    public static final int http_code_z60337=0x7f1305e2;
    public static final int http_code_z60338=0x7f1305e3;
    public static final int http_code_z60340=0x7f1305e4;
    public static final int http_code_z60341=0x7f1305e5;
    public static final int http_code_z60400=0x7f1305e6;
    public static final int http_code_z60402=0x7f1305e7;
    public static final int http_code_z60403=0x7f1305e8;
    public static final int http_code_z60404=0x7f1305e9;
    public static final int http_code_z60408=0x7f1305ea;
    public static final int http_code_z60410=0x7f1305eb;
    public static final int http_code_z60411=0x7f1305ec;
    public static final int http_code_z60503=0x7f1305ed;
    public static final int http_code_z60508=0x7f1305ee;
    public static final int http_code_z60517=0x7f1305ef;
    public static final int http_code_z60518=0x7f1305f0;
    public static final int http_code_z60519=0x7f1305f1;
    public static final int http_code_z60520=0x7f1305f2;
    public static final int http_code_z60521=0x7f1305f3;
    public static final int http_code_z60522=0x7f1305f4;
    public static final int http_code_z60523=0x7f1305f5;
    public static final int http_code_z60555=0x7f1305f6;
    public static final int http_code_z60556=0x7f1305f7;
    public static final int http_code_z60557=0x7f1305f8;
    public static final int http_code_z60558=0x7f1305f9;
    public static final int http_code_z60559=0x7f1305fa;
    public static final int http_code_z60560=0x7f1305fb;
    public static final int http_code_z60561=0x7f1305fc;
    public static final int http_code_z60567=0x7f1305fd;
    public static final int http_code_z60568=0x7f1305fe;
    public static final int http_code_z60569=0x7f1305ff;
    public static final int http_code_z60570=0x7f130600;
    public static final int http_code_z60571=0x7f130601;
    public static final int http_code_z60575=0x7f130602;
    public static final int http_code_z60578=0x7f130603;
    public static final int http_code_z60579=0x7f130604;
    public static final int http_code_z60581=0x7f130605;
    public static final int http_code_z60582=0x7f130606;
    public static final int http_code_z60583=0x7f130607;
    public static final int http_code_z60584=0x7f130608;
    public static final int http_code_z60585=0x7f130609;
    public static final int http_code_z60586=0x7f13060a;
    public static final int http_code_z60700=0x7f13060b;
    public static final int http_code_z60701=0x7f13060c;
    public static final int http_code_z60703=0x7f13060d;
    public static final int http_code_z65201=0x7f13060e;
    public static final int http_code_z65202=0x7f13060f;
    public static final int http_code_z65203=0x7f130610;
    public static final int http_code_z65204=0x7f130611;
    public static final int http_code_z69021=0x7f130612;
    /**
     * "http_code_z69021" at 0x7f130612 comes before this name because '6' beats '9'. This name
     * then comes before "http_code_z9999", at 0x7f130614, because after the shared "z99" the digit
     * '6' beats '9'. A plain numeric sort would put 996 first among all the z codes, not near the
     * end.
     */
    public static final int http_code_z996=0x7f130613;
    public static final int http_code_z9999=0x7f130614;
    /**
     * This is the first field after the http_code family, at 0x7f130615. The names match through
     * "http_", and 'c' sorts before 's'. So every http_code value, 0x7f1304c5 through 0x7f130614,
     * forms one unbroken block below it.
     */
    public static final int http_server_error=0x7f130615;
    public static final int http_time_out=0x7f130616;
    public static final int icon_content_description=0x7f130617;
    public static final int identity_car_enthusiast=0x7f130618;
    public static final int identity_car_owners=0x7f130619;
    public static final int identity_car_technician=0x7f13061a;
    public static final int identity_secrecy=0x7f13061b;
    public static final int identity_unknow=0x7f13061c;
    public static final int identity_verification_instructions=0x7f13061d;
    public static final int if_clear_cache=0x7f13061e;
    public static final int if_no_brand_then_add_it=0x7f13061f;
    public static final int ijkplayer_dummy=0x7f130620;
    public static final int img_load_error=0x7f130621;
    public static final int immo_dialog_msg=0x7f130622;
    public static final int imperial=0x7f130623;
    public static final int important_tip=0x7f130624;
    public static final int in_maintenance=0x7f130625;
    public static final int inch=0x7f130626;
    public static final int inch_hint=0x7f130627;
    public static final int index_home_title2=0x7f130628;
    public static final int indicator_color_error=0x7f130629;
    public static final int ing_calibration=0x7f13062a;
    /**
     * This name sorts ahead of input_activation_code (0x7f13062c) and takes 0x7f13062b. After the
     * shared "input", the uppercase 'V' (0x56) comes before '_' (0x5f) in character order. With a
     * case-insensitive or underscore-first ordering this field would move, and the IDs of its
     * neighbours would shift with it.
     */
    public static final int inputVehicle_VIN_correctly=0x7f13062b;
    public static final int input_activation_code=0x7f13062c;
    public static final int input_hint_report_dialog=0x7f13062d;
    public static final int input_hint_system_type=0x7f13062e;
    public static final int input_num_range=0x7f13062f;
    public static final int input_oli=0x7f130630;
    public static final int input_phone=0x7f130631;
    public static final int input_plate_number=0x7f130632;
    public static final int input_product_name=0x7f130633;
    public static final int input_sequence=0x7f130634;
    public static final int input_store_address=0x7f130635;
    public static final int input_store_name=0x7f130636;
    public static final int input_vehicle_name=0x7f130637;
    public static final int input_vin_no_star=0x7f130638;
    public static final int input_wheel_brow=0x7f130639;
    public static final int inquiry_start=0x7f13063a;
    public static final int inquirying=0x7f13063b;
    public static final int install_remind=0x7f13063c;
    public static final int install_remind_content=0x7f13063d;
    public static final int installation_package_download_progress=0x7f13063e;
    public static final int installation_package_downloading=0x7f13063f;
    public static final int installation_package_downloading_tips=0x7f130640;
    public static final int insufficient_fuel_tip=0x7f130641;
    public static final int intake_air_temp=0x7f130642;
    public static final int intake_type=0x7f130643;
    public static final int integral=0x7f130644;
    public static final int integral_at_least=0x7f130645;
}
