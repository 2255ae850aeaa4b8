// Stand-in for the app's backend server: the diagnosis history (historyEnterCarInfo/*). Records the app uploads
// are kept under a server uid and handed back, newest first, by serial number; deleting takes them away.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class History {
    private final Table records = new Table();

    History(StandInServer s) {
        s.route("api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate", r -> {
            JSONArray list = r.list("historyEnterCarInfoList");
            if (!list.isEmpty() && !(list.get(0) instanceof JSONObject)) {
                list = JSON.parseArray(r.str("historyEnterCarInfoList"));
            }
            JSONArray results = new JSONArray();
            for (Object o : list) {
                JSONObject record = (JSONObject) o;
                String key = record.getString("appunikey");
                JSONObject kept = key == null ? null : records.first(x -> key.equals(x.getString("appunikey")));
                long now = System.currentTimeMillis();
                if (kept == null) {
                    kept = records.add(record);
                    kept.put("uid", kept.getIntValue("id"));
                } else {
                    kept.putAll(record);
                }
                kept.put("serverUpdateTime", now);
                JSONObject result = new JSONObject(true);
                result.put("appunikey", key == null ? "" : key);
                result.put("errorCode", 2000);
                result.put("uid", kept.getIntValue("uid"));
                result.put("serverUpdateTime", now);
                results.add(result);
            }
            JSONObject data = new JSONObject(true);
            data.put("uploadList", results);
            return data;
        });
        s.route("api/v1/baseinfo/historyEnterCarInfo/query", r -> {
            String sn = r.str("sn");
            String vin = r.str("vin");
            // a maintenance function's records only, when the query names one (0: all)
            String function = r.str("diagShowSecondaryTypeEx");
            boolean anyFunction = function.isEmpty() || "0".equals(function);
            List<JSONObject> found = new ArrayList<>(records.find(x ->
                    (sn.isEmpty() || sn.equals(x.getString("sn")))
                            && (vin.isEmpty() || vin.equalsIgnoreCase(String.valueOf(x.getString("vin"))))
                            && (anyFunction || function.equals(x.getString("diagShowSecondaryTypeEx")))));
            Collections.reverse(found);
            return Table.page(found, r);
        });
        s.route("api/v1/baseinfo/historyEnterCarInfo/delete", r -> {
            Set<Integer> uids = new HashSet<>();
            for (Object uid : r.list("uidList")) {
                uids.add(Integer.valueOf(uid.toString()));
            }
            records.remove(x -> uids.contains(x.getIntValue("uid")));
            JSONObject data = new JSONObject(true);
            data.put("errorList", new JSONArray());
            return data;
        });
    }
}
