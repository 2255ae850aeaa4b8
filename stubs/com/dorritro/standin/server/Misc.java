// Stand-in for the app's backend server: messages, history records, translation, AI answers, app config,
// server time, push terminals, legal texts, countries, the security-gateway rights (none are granted)
// and the reports the app only hands in. Also reads the data folder for the other areas.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;
import com.dorritro.standin.server.StandInServer.Raw;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Misc {
    static final String GET_APP_CONFIG = "api/v1/baseinfo/appConfig/get";
    static final String GET_SERVICE_TIME_URL = "api/v1/baseinfo/serviceTime/get";
    static final String GET_ONLINE_REPORT = "api/v1/user/online/report";
    static final String GET_MSG_PUSH = "api/v1/user/msgPush/addTerminal";
    static final String GET_DELETE_MSG_PUSH = "api/v1/user/msgPush/deleteTerminal";
    static final String URL_USER_STATEMENT = "api/v1/baseinfo/legalDocuments/getStatement";
    static final String URL_QUERY_COUNTRY_LIST = "api/v1/baseinfo/area/countryList";
    static final String URL_QUERY_AREA_LIST = "api/v1/baseinfo/area/areaList";
    static final String URL_GET_OPERATE_MANUAL = "api/v1/baseinfo/operateManual/get";
    static final String URL_QUERY_VWRELATE = "api/v1/user/vwRelate/query";
    static final String URL_SAVE_VWRELATE = "api/v1/user/vwRelate/save";
    static final String URL_GATEWAY_LOGIN = "api/v1/baseinfo/auth/gateway/login";
    static final String URL_GATEWAY_AUTHLOGIN = "api/v1/baseinfo/auth/gateway/authLogin";
    static final String URL_AUTHGATEWAY = "api/v1/baseinfo/auth/gateway/authGateway";
    static final String URL_ADINITIATE = "api/v1/baseinfo/auth/gateway/adInitiate";
    static final String URL_TRACKRESPONSE = "api/v1/baseinfo/auth/gateway/trackResponse";
    static final String URL_QUERYSOFTEXPIRE = "api/v1/baseinfo/auth/gateway/querySoftExpire";
    static final String URL_QUERYSGWRIGHTS = "api/v1/baseinfo/auth/gateway/queryUserAllEquity";

    /** Business code the AI screens read as "no questions left, recharge". */
    static final int AI_RECHARGE = 69015;

    /** Message type of the notices the server leaves (transfers, orders), as the message screens ask for them. */
    static final int SYSTEM_MESSAGE = 1002;

    /** A message's isRead as the message list reads it: 1 shows the unread dot, 2 is read. */
    static final int UNREAD = 1;
    static final int READ = 2;

    /** Business code for a right the account does not hold (gateway unlock is bought, never granted here). */
    static final int NO_RIGHTS = 4030;

    /** A right's chargeType: a number of unlocks (2 is a time span). */
    static final int COUNT_RIGHT = 1;

    /** A gateway login's authType: the gateway account signed in through this server (1 is the maker's own service). */
    static final int GATEWAY_ACCOUNT_LOGIN = 2;

    /** How long a signed page address holds (seconds). */
    static final long LINK_SECONDS = 600;
    private static final long DAY = 24L * 3600 * 1000;

    private final StandInServer server;
    private final Table messages = new Table();
    private final Table history = new Table();
    private final Table terminals = new Table();
    private final Table answers = new Table();
    private final Table handedIn = new Table();
    private final Table settings = new Table();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    Misc(StandInServer s) {
        server = s;
        // messages
        s.route("api/v1/msg/msgSendLog/getMsg", r -> {
            String me = r.user().getString("dorritroId");
            JSONArray types = r.list("typeIds");
            return Table.page(messages.find(m -> me.equals(m.getString("dorritroId"))
                    && (types.isEmpty() || types.toJavaList(Integer.class).contains(m.getIntValue("msgTypeId")))), r);
        });
        s.route("api/v1/msg/msgSendLog/getMsgDetail", r -> {
            JSONObject m = myMessage(r, r.str("msgLogNum"));
            m.put("isRead", READ);
            return m;
        });
        s.route("api/v1/msg/msgSendLog/readMsg", r -> {
            String me = r.user().getString("dorritroId");
            List<String> nums = new ArrayList<>();
            r.list("msgLogNums").forEach(n -> nums.add(n.toString()));
            if (!r.str("msgLogNum").isEmpty()) {
                nums.add(r.str("msgLogNum"));
            }
            List<JSONObject> read = messages.find(m -> me.equals(m.getString("dorritroId"))
                    && (nums.isEmpty() || nums.contains(m.getString("msgLogNum"))));
            read.forEach(m -> m.put("isRead", READ));
            return read.size();
        });
        s.route("api/v1/msg/msgSendLog/getUnread", r -> {
            String me = r.user().getString("dorritroId");
            List<JSONObject> unread = messages.find(m -> me.equals(m.getString("dorritroId")) && m.getIntValue("isRead") == UNREAD);
            Map<Integer, Integer> byType = new java.util.TreeMap<>();
            unread.forEach(m -> byType.merge(m.getIntValue("msgTypeId"), 1, Integer::sum));
            JSONArray records = new JSONArray();
            byType.forEach((type, n) -> {
                JSONObject row = new JSONObject(true);
                row.put("msgTypeId", type);
                row.put("unreadRow", n);
                records.add(row);
            });
            JSONObject data = new JSONObject(true);
            data.put("allUnreadRow", unread.size());
            data.put("records", records);
            return data;
        });
        s.route("api/v1/msg/msgReceiveInfo/addMsgReceiveInfo", r -> {
            String me = r.user().getString("dorritroId");
            for (Object type : r.list("msgTypeIds")) {
                settings.remove(x -> me.equals(x.getString("dorritroId")) && type.toString().equals(x.getString("msgTypeId")));
                JSONObject row = new JSONObject(true);
                row.put("dorritroId", me);
                row.put("msgTerminal", r.str("msgTerminal"));
                row.put("msgTypeId", type.toString());
                row.put("isReceive", r.integer("isReceive", 1));
                settings.add(row);
            }
            return null;
        });
        s.route("api/v1/msg/msgReceiveInfo/getMsgReceiveInfos", r -> {
            String me = r.user().getString("dorritroId");
            return settings.find(x -> me.equals(x.getString("dorritroId")));
        });
        // history of vehicles entered
        s.route("api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate", r -> {
            String me = r.user().getString("dorritroId");
            List<JSONObject> kept = new ArrayList<>();
            for (Object o : r.list("historyEnterCarInfoList")) {
                JSONObject rec = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(o.toString());
                String key = rec.getString("appunikey");
                if (key != null) {
                    history.remove(h -> me.equals(h.getString("dorritroId")) && key.equals(h.getString("appunikey")));
                }
                rec.put("dorritroId", me);
                kept.add(history.add(rec));
            }
            return kept;
        });
        s.route("api/v1/baseinfo/historyEnterCarInfo/query", r -> {
            String me = r.user().getString("dorritroId");
            return Table.page(history.find(h -> me.equals(h.getString("dorritroId"))
                    && (r.str("sn").isEmpty() || r.str("sn").equals(h.getString("sn")))
                    && (r.str("vin").isEmpty() || r.str("vin").equals(h.getString("vin")))), r);
        });
        s.route("api/v1/baseinfo/historyEnterCarInfo/delete", r -> {
            String me = r.user().getString("dorritroId");
            List<String> keys = new ArrayList<>();
            for (String k : new String[]{"ids", "appunikeys", "appunikey", "id"}) {
                r.list(k).forEach(x -> keys.add(x.toString()));
            }
            return history.remove(h -> me.equals(h.getString("dorritroId"))
                    && (keys.contains(h.getString("id")) || keys.contains(h.getString("appunikey"))));
        });
        // translation: the stand-in has no translator, so each text comes back unchanged and says so
        s.route("api/v1/baseinfo/outBaseInfo/translate", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object o : r.list("content")) {
                JSONObject t = new JSONObject(true);
                t.put("translatedText", o instanceof JSONObject ? ((JSONObject) o).getString("text") : o.toString());
                t.put("targetId", r.str("targetId"));
                t.put("translated", false);
                out.add(t);
            }
            return out;
        });
        s.route("api/v1/baseinfo/outBaseInfo/getByAI", this::answer);
        s.route("api/v1/baseinfo/outBaseInfo/identifyByAI", r -> {
            // Reads the QR or bar code in the uploaded picture (imageUrl names a kept upload); failing that, the
            // VINs (17 characters) and fault codes written in the text fields the caller sends.
            String imageUrl = r.str("imageUrl");
            String read = readCode(server.software.uploaded(imageUrl.substring(imageUrl.lastIndexOf('/') + 1)));
            String text = (r.str("content") + " " + imageUrl + " " + r.str("fileName")).toUpperCase(Locale.ROOT);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b[A-HJ-NPR-Z0-9]{17}\\b|\\b[PBCU][0-9A-F]{4}\\b").matcher(text);
            List<String> found = new ArrayList<>();
            while (m.find()) {
                found.add(m.group());
            }
            JSONObject data = new JSONObject(true);
            data.put("content", read != null ? read : String.join(" ", found));
            return data;
        });
        s.route("api/v1/baseinfo/outBaseInfo/ai/likes", r -> {
            JSONObject answer = answers.first(a -> r.str("recordId").equals(a.getString("recordId")));
            if (answer == null) {
                throw new Fail(4004, "no answer " + r.str("recordId"));
            }
            // the assistant sends likeType (1 useful, 2 not useful)
            answer.put("likes", r.params.containsKey("likeType") ? r.params.get("likeType")
                    : r.params.containsKey("likes") ? r.params.get("likes") : r.params.get("type"));
            return answer;
        });
        // session upkeep and app settings
        s.route(GET_APP_CONFIG, r -> {
            JSONObject config = dataObject("config.json");
            config.put("systemTime", server.clock());
            return config;
        });
        s.route(GET_SERVICE_TIME_URL, r -> server.clock());
        s.route(GET_ONLINE_REPORT, r -> {
            r.user().put("lastVisitTime", now());
            return null;
        });
        s.route(GET_MSG_PUSH, r -> {
            JSONObject user = r.userOrNull();
            List<JSONObject> kept = new ArrayList<>();
            for (Object o : r.list("terminalList")) {
                JSONObject t = new JSONObject(true);
                t.putAll(o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(o.toString()));
                t.put("dorritroId", user == null ? "" : user.getString("dorritroId"));
                kept.add(terminals.add(t));
            }
            return kept;
        });
        s.route(GET_DELETE_MSG_PUSH, r -> {
            List<String> ids = new ArrayList<>();
            r.list("registrationIdList").forEach(i -> ids.add(i.toString()));
            return terminals.remove(t -> ids.contains(t.getString("registrationId")));
        });
        s.route(URL_USER_STATEMENT, r -> {
            File html = new File(server.dataDir, "statements/" + r.str("type").replaceAll("[^0-9A-Za-z]", "") + ".html");
            if (!html.isFile()) {
                throw new Fail(4004, "no statement of type " + r.str("type"));
            }
            JSONObject data = new JSONObject(true);
            data.put("type", r.str("type"));
            data.put("version", String.valueOf(html.lastModified() / 1000));
            data.put("htmlContent", read(html));
            // the account screens open the document's page by its address
            data.put("legalDocumentsH5Url", server.baseUrl() + "statements/" + html.getName());
            return data;
        });
        s.routePrefix("statements/", r -> {
            File html = new File(server.dataDir, "statements/" + r.path.substring("statements/".length()).replaceAll("[^0-9A-Za-z.]", ""));
            if (!html.isFile()) {
                throw new Fail(4004, "no statement " + r.path);
            }
            return new Raw("text/html; charset=utf-8", Files.readAllBytes(html.toPath()));
        });
        s.route(URL_QUERY_COUNTRY_LIST, r -> dataArray("countries.json"));
        s.route(URL_QUERY_AREA_LIST, r -> {
            JSONObject areas = dataObject("areas.json");
            JSONArray list = areas.getJSONArray(r.str("countryId"));
            return list == null ? new JSONArray() : list;
        });
        s.route(URL_GET_OPERATE_MANUAL, r -> {
            for (Object o : dataArray("manuals.json")) {
                if (r.str("productModelId").equals(((JSONObject) o).getString("productModelId"))) {
                    return o;
                }
            }
            throw new Fail(4004, "no manual for " + r.str("productModelId"));
        });
        s.route(URL_SAVE_VWRELATE, r -> {
            r.user();
            handedIn.remove(x -> "vwRelate".equals(x.getString("kind")) && r.str("email").equals(x.getString("email")));
            return keep("vwRelate", r);
        });
        s.route(URL_QUERY_VWRELATE, r -> {
            r.user();
            return handedIn.first(x -> "vwRelate".equals(x.getString("kind")) && r.str("email").equals(x.getString("email")));
        });
        // security gateway: unlocking is a paid right; the stand-in grants none and keeps what is reported
        s.route(URL_GATEWAY_LOGIN, this::gatewayLogin);
        for (String path : new String[]{URL_GATEWAY_AUTHLOGIN, URL_AUTHGATEWAY, URL_ADINITIATE, URL_QUERYSOFTEXPIRE}) {
            s.route(path, r -> {
                throw new Fail(NO_RIGHTS, "no gateway rights for this account");
            });
        }
        // the account's holding of each unlock right asked for: a count right with none left
        s.route(URL_QUERYSGWRIGHTS, r -> {
            JSONArray held = new JSONArray();
            for (Object type : r.list("equityTypeList")) {
                JSONObject right = new JSONObject(true);
                right.put("equityType", type);
                right.put("chargeType", COUNT_RIGHT);
                right.put("remainTimes", 0);
                right.put("available", 0);
                held.add(right);
            }
            return held;
        });
        s.route(URL_TRACKRESPONSE, r -> keep("trackResponse", r));
        s.route("api/v1/baseinfo/gatewayUnlockRecord/save", r -> keep("gatewayUnlockRecord", r));
        // reports and records the app hands in
        s.route("api/v1/user/getInCarRecord/save", r -> keep("inCarRecord", r));
        s.route("api/v1/outProduce/testReport/addTestReport", r -> keep("testReport", r));
        s.route("api/v1/baseinfo/diagnosis/pushdetail/shareEmail", r -> keep("shareEmail", r));
        s.route("api/v1/user/customize/backup", r -> keep("customizeBackup", r));
        // a hidden-function restore hands back the latest backup the account kept for that VCI
        s.route("api/v1/user/customize/restore", r -> {
            String dorritroId = r.user().getString("dorritroId");
            List<JSONObject> backups = handedIn.find(x -> "customizeBackup".equals(x.getString("kind"))
                    && dorritroId.equals(x.getString("dorritroId")) && r.str("sn").equals(x.getString("sn")));
            if (backups.isEmpty()) {
                throw new Fail(4004, "no backup for " + r.str("sn"));
            }
            JSONObject info = new JSONObject(true);
            info.put("fileUrl", server.software.ossUrl(backups.get(backups.size() - 1).getString("fileSecret")));
            JSONObject data = new JSONObject(true);
            data.put("customizeInfo", info);
            return data;
        });
        s.route("api/v1/trackdata/trackData/save", r -> keep("trackData", r));
        s.route("api/v1/trackdata/trackData/saveFile", r -> keep("trackDataFile", r));
        // The campaign popups the operator published (advice_popups.json), as a page; one meant for a product
        // model is sent only for that model, one meant for a device only for that device's serial number.
        s.route("api/v1/user/advice/popWindow", r -> {
            List<JSONObject> popups = new ArrayList<>();
            for (Object o : dataArray("advice_popups.json")) {
                JSONObject popup = (JSONObject) o;
                String model = popup.getString("modelId");
                String sn = popup.getString("sn");
                if ((model == null || model.equals(r.str("modelId"))) && (sn == null || sn.equals(r.str("sn")))) {
                    popups.add(popup);
                }
            }
            return Table.page(popups, r);
        });
        // the campaign in force that the operator published (publishActivity) for every device or for this serial,
        // with its days from its start and to its end
        s.route("api/v1/user/userActivity/popWindow", r -> {
            long now = System.currentTimeMillis();
            JSONObject campaign = handedIn.first(x -> "activity".equals(x.getString("kind")) && x.getLongValue("endTime") > now
                    && (x.getString("sn") == null || x.getString("sn").equals(r.str("sn"))));
            if (campaign == null) {
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.putAll(campaign);
            data.put("startRemainingDays", Math.max(0, (campaign.getLongValue("startTime") - now) / DAY));
            data.put("endRemainingDays", (campaign.getLongValue("endTime") - now) / DAY);
            data.put("activityH5Url", server.baseUrl() + "h5/share/#/activity?id=" + campaign.getString("id"));
            data.put("activityIntroUrl", server.baseUrl() + "h5/share/#/activityIntro?id=" + campaign.getString("id"));
            return data;
        });
        // a signed address that holds until it expires (seconds); getPage takes its expires and sign and a page type
        s.route("api/v1/platBaesinfo/dynamicUrl/generateUrl", r -> {
            JSONObject link = new JSONObject(true);
            link.put("kind", "dynamicUrl");
            link.put("expires", String.valueOf(System.currentTimeMillis() / 1000 + LINK_SECONDS));
            link.put("sign", UUID.randomUUID().toString().replace("-", ""));
            handedIn.add(link);
            return server.baseUrl() + "api/v1/platBaesinfo/dynamicUrl/getPage?expires=" + link.getString("expires")
                    + "&sign=" + link.getString("sign");
        });
        // the address of the page of that type (h5/page_<type>.html), for a link this server signed that has not expired
        s.route("api/v1/platBaesinfo/dynamicUrl/getPage", r -> {
            JSONObject link = handedIn.first(x -> "dynamicUrl".equals(x.getString("kind"))
                    && r.str("expires").equals(x.getString("expires")) && r.str("urlSign").equals(x.getString("sign")));
            if (link == null || link.getLongValue("expires") * 1000 < System.currentTimeMillis()) {
                throw new Fail(4003, "link not signed or expired");
            }
            String page = "h5/page_" + r.str("type").replaceAll("[^0-9]", "") + ".html";
            if (!new File(server.dataDir, page).isFile()) {
                throw new Fail(4004, "no page of type " + r.str("type"));
            }
            return server.baseUrl() + page;
        });
        // H5 pages the app opens in a web view (BASE_URL + "h5/share/#/..."): one page that reads its route
        // (a page the data folder holds under its own name is served as it is)
        s.routePrefix("h5/", r -> {
            File page = new File(server.dataDir, "h5/" + r.path.substring("h5/".length()).replaceAll("[^0-9A-Za-z_.]", ""));
            return new StandInServer.Raw("text/html;charset=utf-8",
                    read(page.isFile() ? page : new File(server.dataDir, "h5/index.html")).getBytes(StandardCharsets.UTF_8));
        });
        s.route("api/v1/pay/redirectErpProduct", r -> server.baseUrl() + "api/v1/pay/outMallOrder/mallDetaiols?productId=" + r.str("productId"));
    }

    /** The operator publishes a campaign for the next days, for one device's serial (or every device when null). */
    JSONObject publishActivity(String sn, String title, String content, int days) {
        JSONObject campaign = new JSONObject(true);
        campaign.put("kind", "activity");
        campaign.put("sn", sn);
        campaign.put("title", title);
        campaign.put("content", content);
        campaign.put("popWidow", true);
        campaign.put("startTime", System.currentTimeMillis());
        campaign.put("endTime", System.currentTimeMillis() + days * DAY);
        return handedIn.add(campaign);
    }

    /** Kept records of one kind (what the app reported), for tests and the start command. */
    List<JSONObject> kept(String kind) {
        return handedIn.find(x -> kind.equals(x.getString("kind")));
    }

    /**
     * A gateway account's login. Through a maker's own unlock service (authType 1) the login is the unlock itself, a
     * paid right that is never granted here. The others (authType 2) sign the gateway account in for a signed-in user
     * who has a device bound (the serial, when sent, one of his), and the app asks for the unlock rights afterwards.
     */
    private JSONObject gatewayLogin(Req r) throws Fail {
        JSONObject user = r.userOrNull();
        String sn = r.str("sn");
        List<JSONObject> bound = user == null ? new ArrayList<>() : server.devices.devicesOf(user.getString("dorritroId"));
        if (r.integer("authType", 0) != GATEWAY_ACCOUNT_LOGIN || bound.isEmpty()
                || (!sn.isEmpty() && bound.stream().noneMatch(d -> sn.equals(d.getString("sn"))))) {
            throw new Fail(NO_RIGHTS, "no gateway rights for this account");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", UUID.randomUUID().toString());
        return data;
    }

    private JSONObject keep(String kind, Req r) throws Fail {
        JSONObject row = new JSONObject(true);
        row.putAll(r.params);
        if (r.arrayBody != null) {
            row.put("items", r.arrayBody);
        }
        if (!r.files.isEmpty()) {
            row.put("files", server.software.store(r.files.values()));
        }
        JSONObject user = r.userOrNull();
        row.put("dorritroId", user == null ? "" : user.getString("dorritroId"));
        row.put("kind", kind);
        return handedIn.add(row);
    }

    /** Leaves a message for an account (transfers, orders); the message screens read these. */
    void message(String dorritroId, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("dorritroId", dorritroId);
        m.put("title", title);
        m.put("content", content);
        m.put("msgTypeId", SYSTEM_MESSAGE);
        m.put("summary", content);
        m.put("htmlContent", "<p>" + content.replace("&", "&amp;").replace("<", "&lt;") + "</p>");
        m.put("sendGmtTime", now());
        m.put("sendTime", now());
        m.put("isRead", UNREAD);
        JSONObject kept = messages.add(m);
        kept.put("msgLogNum", "M" + kept.getString("id"));
    }

    private JSONObject myMessage(Req r, String num) throws Fail {
        String me = r.user().getString("dorritroId");
        JSONObject m = messages.first(x -> num.equals(x.getString("msgLogNum")) && me.equals(x.getString("dorritroId")));
        if (m == null) {
            throw new Fail(4004, "no message " + num);
        }
        return m;
    }

    /**
     * An AI answer built from the question and the fault data held: the code's description, system,
     * place and causes, joined to what was asked.
     */
    /** AI questions the user has left: the free ones from config.json until the first answer counts them. */
    private int aiLeft(JSONObject user) {
        return user.containsKey("aiRemainingTimes") ? user.getIntValue("aiRemainingTimes")
                : dataObject("config.json").getIntValue("aiFreeTimes");
    }

    /** Puts the user's AI quota fields (remainingTimes, limited, unlimitedExpirationTime) on data. */
    void quota(JSONObject user, JSONObject data) {
        data.put("remainingTimes", String.valueOf(user == null ? 0 : aiLeft(user)));
        // 1 = counted questions (2 would be unlimited, which only a purchase gives).
        data.put("limited", 1);
        data.put("unlimitedExpirationTime", 0L);
    }

    private Object answer(Req r) throws Fail {
        JSONObject user = r.user();
        int left = aiLeft(user);
        if (left <= 0) {
            throw new Fail(AI_RECHARGE, "no AI questions left");
        }
        user.put("aiRemainingTimes", --left);
        String question = r.str("content");
        String code = r.str("faultCode");
        List<JSONObject> facts = code.isEmpty() ? new ArrayList<>() : server.faults.matching(code, r.str("carBrandDetailName"));
        StringBuilder text = new StringBuilder();
        if (facts.isEmpty()) {
            text.append(code.isEmpty() ? "No fault code was given" : "No repair data is held for " + code).append('.');
        } else {
            JSONObject f = facts.get(0);
            text.append(code.toUpperCase(Locale.ROOT)).append(": ").append(f.getString("description")).append('.');
            if (f.getString("systemName") != null) {
                text.append(" System: ").append(f.getString("systemName")).append('.');
            }
            if (f.getString("componentLocation") != null) {
                text.append(" Where: ").append(f.getString("componentLocation")).append('.');
            }
            JSONArray causes = f.getJSONArray("causes");
            if (causes != null && !causes.isEmpty()) {
                text.append(" Likely causes: ").append(String.join("; ", causes.toJavaList(String.class))).append('.');
            }
        }
        if (!question.isEmpty()) {
            text.append(" You asked: \"").append(question).append("\".");
        }
        JSONObject row = new JSONObject(true);
        row.put("question", question);
        row.put("faultCode", code);
        row.put("content", text.toString());
        JSONObject kept = answers.add(row);
        kept.put("recordId", kept.getLongValue("id"));
        JSONObject data = new JSONObject(true);
        data.put("content", kept.getString("content"));
        data.put("recordId", kept.getLongValue("recordId"));
        quota(user, data);
        return data;
    }

    /** The text of the QR or bar code in a picture, or null when there is none (or no picture). */
    private static String readCode(byte[] picture) {
        if (picture == null) {
            return null;
        }
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            if (image == null) {
                return null;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(w, h, pixels)));
            return new com.google.zxing.MultiFormatReader().decode(bitmap).getText();
        } catch (IOException | com.google.zxing.NotFoundException e) {
            return null;
        }
    }

    // ---- data folder ----

    JSONArray dataArray(String name) {
        Object o = cache.computeIfAbsent(name, n -> {
            File f = new File(server.dataDir, n);
            return f.isFile() ? JSON.parse(read(f)) : new JSONArray();
        });
        return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
    }

    /** A fresh copy of a JSON object file, so callers may add to it. */
    JSONObject dataObject(String name) {
        File f = new File(server.dataDir, name);
        return f.isFile() ? JSON.parseObject(read(f)) : new JSONObject();
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
