// Stand-in for the app's backend server: one kept list of records, with ids and the page shape the callers read.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

final class Table {
    private final List<JSONObject> rows = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    /** Stores a copy of the record with a new id and create time; returns the stored record. */
    synchronized JSONObject add(JSONObject record) {
        JSONObject row = new JSONObject(true);
        row.putAll(record);
        row.put("id", ids.getAndIncrement());
        row.put("createTime", Misc.now());
        rows.add(row);
        return row;
    }

    synchronized List<JSONObject> find(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    synchronized JSONObject first(Predicate<JSONObject> filter) {
        for (JSONObject row : rows) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    synchronized int remove(Predicate<JSONObject> filter) {
        int before = rows.size();
        rows.removeIf(filter);
        return before - rows.size();
    }

    /** {records, total, current, size, pages} from the request's current/size (or pageNum/pageSize). */
    static JSONObject page(List<JSONObject> all, Req req) {
        int size = Math.max(1, req.integer("size", req.integer("pageSize", 10)));
        int current = Math.max(1, req.integer("current", req.integer("pageNum", 1)));
        int from = Math.min(all.size(), (current - 1) * size);
        JSONObject page = new JSONObject(true);
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total", all.size());
        page.put("current", current);
        page.put("size", size);
        page.put("pages", (all.size() + size - 1) / size);
        return page;
    }
}
