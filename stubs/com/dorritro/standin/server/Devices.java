// Stand-in for the app's backend server: devices (VCIs) bound to accounts, their transfer between accounts,
// the brands chosen for each device, the cars bound to them, the versions a device reports, its lock (set by the
// server's admin) and its functions.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Devices {
    // UrlConstant fields that name the same paths as the app's own literals.
    static final String URL_BIND_DEVICE = "api/v1/user/userDeviceApi/bind";
    static final String URL_UNBIND_DEVICE = "api/v1/user/userDeviceApi/unbind";
    static final String URL_GET_USER_DEVICE = "api/v1/user/userDeviceApi/deviceList";
    static final String URL_TRANSFER_DEVICE_CODE = "api/v1/user/userDeviceApi/transferCode";
    static final String URL_TRANSFER_DEVICE = "api/v1/user/userDeviceApi/appTransfer";
    static final String URL_WAIT_TRANSFER_DEVICE = "api/v1/user/userDeviceApi/appTransferPage";
    static final String URL_RECEIVE_TRANSFER_DEVICE = "api/v1/user/userDeviceApi/receiveTransfer";
    static final String URL_REJECT_TRANSFER_DEVICE = "api/v1/user/userDeviceApi/rejectTransfer";
    static final String GET_USER_CAR_URL = "api/v1/user/userCar/list";
    private static final long DAY = 24L * 3600 * 1000;
    /** The key the app is registered with (its account proxy's getAppKey), part of the key of a device's functions. */
    private static final String APP_KEY = "";

    private final StandInServer server;
    private final Table devices = new Table();
    private final Table transfers = new Table();
    private final Table cars = new Table();
    private final Table brandChoices = new Table();
    private final Table reports = new Table();

    Devices(StandInServer s) {
        server = s;
        s.route(URL_BIND_DEVICE, this::bind);
        s.route(URL_UNBIND_DEVICE, r -> {
            JSONObject device = owned(r, r.str("sn"));
            devices.remove(d -> d == device);
            return null;
        });
        s.route(URL_GET_USER_DEVICE, r -> {
            String owner = r.user().getString("dorritroId");
            String filter = r.str("sn").isEmpty() ? r.str("snOrNameEn") : r.str("sn");
            List<String> models = new ArrayList<>();
            r.list("productModelIds").forEach(m -> models.add(m.toString()));
            List<JSONObject> mine = devices.find(d -> owner.equals(d.getString("dorritroId"))
                    && (models.isEmpty() || models.contains(d.getString("productModelId")))
                    && (filter.isEmpty() || d.getString("sn").contains(filter) || d.getString("nameEn").contains(filter)));
            mine.forEach(Devices::maintenanceStatus);
            mine.forEach(this::functionConfig);
            return Table.page(mine, r);
        });
        s.route(URL_TRANSFER_DEVICE_CODE, r -> {
            JSONObject device = owned(r, r.str("sn"));
            server.accounts.issueTo(r.user());
            return device.getString("sn");
        });
        s.route(URL_TRANSFER_DEVICE, this::transfer);
        s.route(URL_WAIT_TRANSFER_DEVICE, r -> Table.page(waiting(r), r));
        s.route("api/v1/user/userDeviceApi/appTransferCount", r -> waiting(r).size());
        s.route(URL_RECEIVE_TRANSFER_DEVICE, r -> settle(r, true));
        s.route(URL_REJECT_TRANSFER_DEVICE, r -> settle(r, false));
        s.route("api/v1/user/outVci/bindCar", r -> {
            JSONObject user = r.user();
            JSONObject car = new JSONObject(true);
            car.putAll(r.params);
            car.put("dorritroId", user.getString("dorritroId"));
            cars.remove(c -> user.getString("dorritroId").equals(c.getString("dorritroId"))
                    && r.str("vin").equals(c.getString("vin")));
            return cars.add(car);
        });
        s.route(GET_USER_CAR_URL, r -> myCars(r));
        s.route("api/v1/user/userCar/vin/userCarDetail", r -> {
            String vin = r.str("vin");
            return myCars(r).stream().filter(c -> vin.isEmpty() || vin.equals(c.getString("vin"))).findFirst().orElse(null);
        });
        s.route("api/v1/user/motorcycle/checkUserDevice", this::checkUserDevice);
        s.route("api/v1/user/motorcycle/selected", r -> {
            String sn = r.str("sn");
            for (Object brandId : r.list("brandId")) {
                brandChoices.remove(c -> sn.equals(c.getString("sn")) && brandId.toString().equals(c.getString("brandId")));
                JSONObject choice = new JSONObject();
                choice.put("sn", sn);
                choice.put("brandId", brandId.toString());
                brandChoices.add(choice);
            }
            holdsDiagnosisSoftware(sn);
            return checkUserDevice(r);
        });
        s.route("api/v1/user/motorcycle/delete", r -> {
            String sn = r.str("sn");
            List<String> ids = new ArrayList<>();
            r.list("brandId").forEach(b -> ids.add(b.toString()));
            brandChoices.remove(c -> sn.equals(c.getString("sn")) && ids.contains(c.getString("brandId")));
            holdsDiagnosisSoftware(sn);
            return checkUserDevice(r);
        });
        // What a device reports of itself is kept per serial number; the info reads return it.
        s.route("api/v1/user/userDeviceApi/pushDeviceVersionInfo", r -> report(r));
        s.route("api/v1/user/userDeviceApi/checkDeviceSoftInfo", r -> report(r));
        for (String info : new String[]{"getDeviceGeneralInfo", "getDeviceNormalInfo", "getDeviceOrdinaryInfo", "getDeviceReleaseInfo"}) {
            s.route("api/v1/user/userDeviceApi/" + info, r -> {
                JSONObject out = new JSONObject(true);
                JSONObject device = devices.first(d -> r.str("sn").equals(d.getString("sn")));
                if (device != null) {
                    out.putAll(device);
                }
                List<JSONObject> reported = reports.find(d -> r.str("sn").equals(d.getString("sn")));
                if (!reported.isEmpty()) {
                    out.putAll(reported.get(reported.size() - 1));
                }
                out.putAll(server.software.firmwareFor(r.str("sn")));
                // the lock status as the app reads it: "2" (locked) or "1", AES under the owner's key (VciLockUtils)
                if (device != null) {
                    String key = md5(device.getString("dorritroId") + "YOUR_KEY_SALT");
                    out.put("deviceStatus", aes(key, device.getBooleanValue("locked") ? "2" : "1"));
                    out.put("deviceValue", device.getString("lockValue"));
                }
                return out;
            });
        }
    }

    private Object bind(Req r) throws Fail {
        JSONObject user = r.user();
        String sn = r.str("sn");
        if (sn.isEmpty()) {
            throw new Fail(4000, "no serial number");
        }
        JSONObject bound = devices.first(d -> sn.equals(d.getString("sn")));
        if (bound != null) {
            if (bound.getString("dorritroId").equals(user.getString("dorritroId"))) {
                return bound;
            }
            throw new Fail(4009, "device is bound to another account");
        }
        JSONObject device = new JSONObject(true);
        // The product every device of this stand-in is (data folder product.json).
        device.putAll(server.misc.dataObject("product.json"));
        device.put("latestProductModelId", device.getIntValue("productModelId"));
        device.put("sn", sn);
        device.put("serialNo", sn);
        device.put("randomNum", r.str("randomNum"));
        device.put("uuid", r.str("uuid"));
        device.put("nameEn", sn);
        device.put("dorritroId", user.getString("dorritroId"));
        device.put("bindingTime", Misc.now());
        device.put("firstBindingTimestamp", System.currentTimeMillis());
        device.put("isDefault", devices.find(d -> user.getString("dorritroId").equals(d.getString("dorritroId"))).isEmpty() ? 1 : 0);
        // the maintenance (software updates, soft type 0) the product comes with runs from the first binding
        JSONObject maintenance = new JSONObject(true);
        long ends = device.getLongValue("firstBindingTimestamp") + device.getIntValue("maintenanceDays") * DAY;
        maintenance.put("softType", 0);
        maintenance.put("maxEffectiveTime", ends);
        maintenance.put("maxEffectiveTimestamp", ends);
        JSONArray masks = new JSONArray();
        masks.add(maintenance);
        device.put("softCodeMask", masks);
        maintenanceStatus(device);
        return devices.add(device);
    }

    /** The maintenance's state as the server tells it now: 1 in force, 2 ended. */
    private static void maintenanceStatus(JSONObject device) {
        JSONArray masks = device.getJSONArray("softCodeMask");
        for (int i = 0; masks != null && i < masks.size(); i++) {
            JSONObject mask = masks.getJSONObject(i);
            mask.put("effectiveStatus", System.currentTimeMillis() < mask.getLongValue("maxEffectiveTime") ? 1 : 2);
        }
    }

    /**
     * The soft types a device holds, as its record carries them (softTypeTotal): the brands chosen for it are its
     * diagnosis software (soft type 0, the bit of value 2 that the app reads).
     */
    private void holdsDiagnosisSoftware(String sn) {
        JSONObject device = devices.first(d -> sn.equals(d.getString("sn")));
        if (device != null) {
            boolean any = brandChoices.first(c -> sn.equals(c.getString("sn"))) != null;
            device.put("softTypeTotal", any ? 2 : 0);
        }
    }

    /**
     * The device's diagnosis service period (soft type 0, the maintenance it was bound with) has run out: it ends
     * now, and its record tells so (effectiveStatus 2) until it is renewed by a paid order.
     */
    void endService(String sn) {
        JSONObject device = devices.first(d -> sn.equals(d.getString("sn")));
        JSONArray masks = device.getJSONArray("softCodeMask");
        for (int i = 0; i < masks.size(); i++) {
            JSONObject mask = masks.getJSONObject(i);
            if (mask.getIntValue("softType") == 0) {
                mask.put("maxEffectiveTime", System.currentTimeMillis());
                mask.put("maxEffectiveTimestamp", mask.getLongValue("maxEffectiveTime"));
            }
        }
        maintenanceStatus(device);
    }

    /**
     * The device's functions (product.json functionConfig; bit 0 the AI assistant) as the app reads them
     * (DiagUtils.parseFunctionConfigMask): AES under the owner's key, signed by the MD5 of that text.
     */
    private void functionConfig(JSONObject device) {
        String mask = aes(md5(device.getString("dorritroId") + APP_KEY), String.valueOf(device.getIntValue("functionConfig")));
        device.put("functionConfigMask", mask);
        device.put("functionConfigSign", md5(mask));
    }

    /** The server's admin locks a device (with the value its lock command carries) or unlocks it. */
    void lock(String sn, boolean locked, String value) {
        JSONObject device = devices.first(d -> sn.equals(d.getString("sn")));
        device.put("locked", locked);
        device.put("lockValue", value);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5 under the 32 characters of the key, as Base64: the form the app decrypts (AES256Util). */
    static String aes(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The devices a user holds, as the bind and list calls store them. */
    List<JSONObject> devicesOf(String dorritroId) {
        return devices.find(d -> dorritroId.equals(d.getString("dorritroId")));
    }

    private JSONObject owned(Req r, String sn) throws Fail {
        String owner = r.user().getString("dorritroId");
        JSONObject device = devices.first(d -> sn.equals(d.getString("sn")) && owner.equals(d.getString("dorritroId")));
        if (device == null) {
            throw new Fail(4004, "device not bound to this account");
        }
        return device;
    }

    private static List<String> serials(Req r) {
        List<String> sns = new ArrayList<>();
        for (Object d : r.list("devices")) {
            sns.add(d instanceof JSONObject ? ((JSONObject) d).getString("sn") : d.toString());
        }
        if (sns.isEmpty() && !r.str("sn").isEmpty()) {
            sns.add(r.str("sn"));
        }
        return sns;
    }

    private Object transfer(Req r) throws Fail {
        JSONObject user = r.user();
        server.accounts.checkCodeOf(user, r.str("validateCode"));
        String to = r.str("acceptDorritroId");
        if (!server.accounts.exists(to)) {
            throw new Fail(4004, "no account " + to);
        }
        List<JSONObject> made = new ArrayList<>();
        for (String sn : serials(r)) {
            JSONObject device = owned(r, sn);
            JSONObject t = new JSONObject(true);
            t.put("sn", sn);
            t.put("nameEn", device.getString("nameEn"));
            t.put("firstBindingTimestamp", device.getLongValue("firstBindingTimestamp"));
            t.put("fromDorritroId", user.getString("dorritroId"));
            t.put("acceptDorritroId", to);
            t.put("transferType", "transfer");
            transfers.add(t);
            // the result per device, as the transfer result screen reads it
            JSONObject done = new JSONObject(true);
            done.put("sn", sn);
            done.put("code", StandInServer.OK);
            done.put("msg", "transferred");
            made.add(done);
            server.misc.message(to, "Device transfer", user.getString("dorritroId") + " transfers device " + sn + " to you.");
        }
        return made;
    }

    private List<JSONObject> waiting(Req r) throws Fail {
        String me = r.user().getString("dorritroId");
        return transfers.find(t -> me.equals(t.getString("acceptDorritroId")));
    }

    private Object settle(Req r, boolean accept) throws Fail {
        String me = r.user().getString("dorritroId");
        int done = 0;
        for (String sn : serials(r)) {
            JSONObject t = transfers.first(x -> sn.equals(x.getString("sn")) && me.equals(x.getString("acceptDorritroId")));
            if (t == null) {
                continue;
            }
            transfers.remove(x -> x == t);
            JSONObject device = devices.first(d -> sn.equals(d.getString("sn")) && t.getString("fromDorritroId").equals(d.getString("dorritroId")));
            if (accept && device != null) {
                device.put("dorritroId", me);
                device.put("bindingTime", Misc.now());
            }
            done++;
        }
        if (done == 0) {
            throw new Fail(4004, "no waiting transfer for these devices");
        }
        return done;
    }

    private List<JSONObject> myCars(Req r) throws Fail {
        String me = r.user().getString("dorritroId");
        String sn = r.str("sn");
        return cars.find(c -> me.equals(c.getString("dorritroId")) && (sn.isEmpty() || sn.equals(c.getString("sn"))));
    }

    /** The brands a device may carry (from the data folder) and which of them the user chose. */
    private Object checkUserDevice(Req r) throws Fail {
        r.user();
        String sn = r.str("sn");
        JSONObject plan = server.misc.dataObject("brands.json");
        JSONObject device = devices.first(d -> sn.equals(d.getString("sn")));
        JSONArray brandList = new JSONArray();
        int chosen = 0;
        for (Object o : plan.getJSONArray("brands")) {
            JSONObject brand = new JSONObject(true);
            brand.putAll((JSONObject) o);
            String id = brand.getString("brandId");
            boolean selected = brandChoices.first(c -> sn.equals(c.getString("sn")) && id.equals(c.getString("brandId"))) != null;
            brand.put("isSelected", selected ? 1 : 0);
            brand.put("currentIsSected", selected);
            // a brand that came bought with the device (selWay 2) serves for its days from the device's first binding
            if (brand.containsKey("serviceDays") && device != null) {
                brand.put("effectTime", device.getLongValue("firstBindingTimestamp") + brand.getIntValue("serviceDays") * DAY);
            }
            chosen += selected ? 1 : 0;
            brandList.add(brand);
        }
        JSONObject data = new JSONObject(true);
        data.put("brandList", brandList);
        data.put("planOptions", plan.getIntValue("planOptions"));
        data.put("currentOption", chosen);
        data.put("isOneMoreOption", chosen < plan.getIntValue("planOptions"));
        data.put("userDeviceInfo", device);
        return data;
    }

    private Object report(Req r) {
        JSONObject row = new JSONObject(true);
        row.putAll(r.params);
        return reports.add(row);
    }
}
