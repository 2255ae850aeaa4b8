// Stand-in for the app's backend server: fault codes and their repair data, read from the data folder
// (faults/faultcodes.json), and the other reference lists (car brands, DLC places, bulletins, coverage)
// read from ref/*.json and filtered by what the caller asks.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Faults {
    private final StandInServer server;

    Faults(StandInServer s) {
        server = s;
        // each repair record names its id and the address of its XML file, which the lookup downloads
        s.route("api/v1/baseinfo/faultCode/getFaultCode", r -> {
            List<JSONObject> rows = records(r);
            // the record the caller picked (dateId), when it names one
            rows.removeIf(row -> !r.str("dateId").isEmpty() && !r.str("dateId").equals(row.getString("repairDataId")));
            return rows;
        });
        // the code's description, with the repair records that have an XML file (and its address) to download
        s.route("api/v1/baseinfo/faultCode/getFaultCodeInfo", r -> {
            JSONObject info = info(r);
            List<JSONObject> withFile = records(r);
            withFile.removeIf(row -> row.getString("fileUrl") == null);
            info.put("faultCodeCarInfos", withFile);
            return info;
        });
        // the cars that have repair data for the code (one row each, with its record id): one row goes straight to its
        // record, several let the user pick the car model and year
        s.route("api/v1/baseinfo/faultCode/getFaultCodeCarModel", r -> {
            info(r);
            return records(r);
        });
        s.route("api/v1/baseinfo/platObd/getObdFaultCode", r -> {
            String key = r.str("faultCode").toUpperCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject f : all()) {
                if (f.getString("faultCode").toUpperCase(Locale.ROOT).startsWith(key)
                        && (r.str("carBrandId").isEmpty() || r.str("carBrandId").equals(f.getString("carBrandDetailId")))) {
                    found.add(f);
                }
            }
            return Table.page(found, r);
        });
        // the details of the codes asked for, in the page shape the trouble lists read (data.rows); no rows for a code
        // the server holds nothing of
        s.route("api/v1/baseinfo/platObd/getPlatObdList", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (Object code : r.list("faultCodes")) {
                matching(code.toString(), "").forEach(f -> found.add(detail(f)));
            }
            JSONObject page = new JSONObject(true);
            page.put("page", 1);
            page.put("pageSize", found.size());
            page.put("pageTotal", 1);
            page.put("rowTotal", found.size());
            page.put("rows", found);
            return page;
        });
        s.route("api/v1/platBaesinfo/platObd/getPlatObdById", r -> {
            for (JSONObject f : all()) {
                if (f.getIntValue("id") == r.integer("id", -1)) {
                    return detail(f);
                }
            }
            throw new Fail(4004, "no fault code " + r.str("id"));
        });
        // the brands (ref/getObdCarBrand.json); for a searched code, the brands that have a record of it, each row
        // carrying that record's id, which the brand's detail page loads
        s.route("api/v1/baseinfo/platObd/getObdCarBrand", r -> {
            List<JSONObject> brands = new ArrayList<>();
            for (Object o : server.misc.dataArray("ref/getObdCarBrand.json")) {
                JSONObject brand = withAddresses((JSONObject) o);
                if (!r.str("faultCode").isEmpty()) {
                    List<JSONObject> found = matching(r.str("faultCode"), brand.getString("carBrandName"));
                    if (found.isEmpty()) {
                        continue;
                    }
                    brand.put("id", found.get(0).getIntValue("id"));
                    brand.put("faultCode", found.get(0).getString("faultCode"));
                }
                brands.add(brand);
            }
            return brands;
        });
        // the connector place of one car: one object, the first row that matches brand, model and year
        s.route("api/v1/platBaesinfo/carDlc/getCarDlc", r -> {
            List<?> found = (List<?>) reference(r);
            if (found.isEmpty()) {
                throw new Fail(4004, "no connector place for this car");
            }
            return found.get(0);
        });
        // pictures and bulletins the lists name by an img/ address, served from the data folder's img/
        s.routePrefix("img/", r -> {
            java.io.File f = new java.io.File(server.dataDir, r.path);
            if (!f.isFile() || !f.getCanonicalPath().startsWith(new java.io.File(server.dataDir, "img").getCanonicalPath())) {
                throw new Fail(4004, "no file " + r.path);
            }
            return new StandInServer.Raw(r.path.endsWith(".pdf") ? "application/pdf" : "image/png",
                    java.nio.file.Files.readAllBytes(f.toPath()));
        });
        for (String path : new String[]{
                "api/v1/baseinfo/carBaseinfo/listCarBrands",
                "api/v1/platBaesinfo/faultLightIcon/getByPage",
                "api/v1/platBaesinfo/carDlc/getCarBrandByDlc",
                "api/v1/platBaesinfo/carDlc/getCarModelByDlc", "api/v1/platBaesinfo/carDlc/getCarYearByDlc",
                "api/v1/platBaesinfo/tsb/outInterface/getCarBrand", "api/v1/platBaesinfo/tsb/outInterface/getCarModel",
                "api/v1/platBaesinfo/tsb/outInterface/getCarYears", "api/v1/platBaesinfo/tsb/outInterface/systemType",
                "api/v1/platBaesinfo/tsb/outInterface/subsystemType", "api/v1/platBaesinfo/tsb/outInterface/getTsbFilePage",
                "api/v1/baseinfo/outMeasurableModel/selectList", "api/v1/baseinfo/outMeasurableModel/selectPage",
                "api/v1/user/baseinfo/template/getAppTplByType"}) {
            s.route(path, r -> reference(r));
        }
    }

    /** A code's record as the guide's detail reads it: its definition and its repair steps. */
    private static JSONObject detail(JSONObject f) {
        JSONObject detail = new JSONObject(true);
        detail.putAll(f);
        detail.put("faultDesc", f.getString("description"));
        detail.put("definition", f.getString("description"));
        detail.put("maintenancePlan", String.join("<br>", f.getJSONArray("causes").toJavaList(String.class)));
        return detail;
    }

    private List<JSONObject> records(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : matching(r.str("faultCode"), r.str("carBrandDetailName"))) {
            JSONObject row = new JSONObject(true);
            row.putAll(f);
            row.put("repairDataId", f.getIntValue("id"));
            if (f.getString("fileName") != null && !f.getString("fileName").isEmpty()) {
                row.put("fileUrl", server.software.ossUrl(f.getString("fileName")));
            }
            out.add(row);
        }
        return out;
    }

    private List<JSONObject> all() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : server.misc.dataArray("faults/faultcodes.json")) {
            out.add((JSONObject) o);
        }
        return out;
    }

    /** Entries for a code: the brand's own first, else the generic ones (no brand). */
    List<JSONObject> matching(String code, String brand) {
        List<JSONObject> own = new ArrayList<>();
        List<JSONObject> generic = new ArrayList<>();
        for (JSONObject f : all()) {
            if (!f.getString("faultCode").equalsIgnoreCase(code.trim())) {
                continue;
            }
            String b = f.getString("carBrandName");
            if (b == null || b.isEmpty()) {
                generic.add(f);
            } else if (brand.isEmpty() || b.equalsIgnoreCase(brand)) {
                own.add(f);
            }
        }
        return own.isEmpty() ? generic : own;
    }

    private JSONObject info(Req r) throws Fail {
        List<JSONObject> found = matching(r.str("faultCode"), r.str("carBrandDetailName"));
        if (found.isEmpty()) {
            throw new Fail(4004, "no repair data for " + r.str("faultCode"));
        }
        JSONObject info = new JSONObject(true);
        info.putAll(found.get(0));
        JSONArray problems = new JSONArray();
        JSONArray causes = info.getJSONArray("causes");
        for (int i = 0; causes != null && i < causes.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", info.getIntValue("id") * 100 + i + 1);
            p.put("sort", i + 1);
            p.put("title", causes.getString(i));
            p.put("languageId", info.getString("languageId"));
            problems.add(p);
        }
        info.put("problemDescriptions", problems);
        server.misc.quota(r.userOrNull(), info);
        return info;
    }

    /**
     * A reference list from ref/&lt;last path part&gt;.json: rows whose fields equal every request field
     * they share; a page when the caller pages, else the list.
     */
    private Object reference(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        JSONArray rows = server.misc.dataArray("ref/" + name + ".json");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            boolean keep = true;
            for (String key : r.params.keySet()) {
                Object want = r.params.get(key);
                if (row.containsKey(key) && want != null && !(want instanceof JSONArray) && !want.toString().isEmpty()
                        && !want.toString().equalsIgnoreCase(String.valueOf(row.get(key)))) {
                    keep = false;
                }
            }
            if (keep) {
                found.add(withAddresses(row));
            }
        }
        boolean paged = r.params.containsKey("current") || r.params.containsKey("pageNum");
        return paged ? Table.page(found, r) : found;
    }

    /** A copy of the row whose img/ addresses (also inside lists and objects) point at this server. */
    private JSONObject withAddresses(JSONObject row) {
        JSONObject copy = new JSONObject(true);
        row.forEach((k, v) -> copy.put(k, withAddress(v)));
        return copy;
    }

    private Object withAddress(Object v) {
        if (v instanceof String && ((String) v).startsWith("img/")) {
            return server.baseUrl() + v;
        } else if (v instanceof JSONObject) {
            return withAddresses((JSONObject) v);
        } else if (v instanceof JSONArray) {
            JSONArray list = new JSONArray();
            ((JSONArray) v).forEach(x -> list.add(withAddress(x)));
            return list;
        }
        return v;
    }
}
