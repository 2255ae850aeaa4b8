// Stand-in for the app's shop and billing backend: goods come from the data folder (mall/goods.json),
// orders are kept per account and stay unpaid; no payment is ever confirmed.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

final class Mall {
    /** Order state kept for every order: waiting for payment. */
    static final int UNPAID = 1;
    /** Business code for a payment the stand-in cannot confirm. */
    static final int NOT_PAID = 4020;

    private final StandInServer server;
    private final Table orders = new Table();
    private final AtomicLong orderNos = new AtomicLong(System.currentTimeMillis());

    Mall(StandInServer s) {
        server = s;
        s.route("api/v1/pay/outMallOrder/mallPage", r -> {
            String search = r.str("param").toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : goods()) {
                if (search.isEmpty() || g.getString("productName").toLowerCase(Locale.ROOT).contains(search)) {
                    found.add(g);
                }
            }
            return Table.page(found, r);
        });
        s.route("api/v1/pay/h5mall/pageGatewayGoods", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : goods()) {
                if (r.str("productType").isEmpty() || r.str("productType").equals(g.getString("productType"))) {
                    found.add(g);
                }
            }
            return Table.page(found, r);
        });
        s.route("api/v1/pay/outMallOrder/mallDetaiols", r -> detail(product(r.integer("productId", -1))));
        s.route("api/v1/pay/outMallOrder/getDiscProductDetail", r -> detail(product(r.integer("productId", r.integer("discProductId", -1)))));
        s.route("api/v1/pay/outMallOrder/mallSubmitOrder", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (Object o : r.list("mallSubmitOrderListReqVOS")) {
                JSONObject want = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
                JSONObject item = new JSONObject(true);
                item.putAll(product(want.getIntValue("productId")));
                // the chosen sku's price, when the product sells in skus
                for (Object sku : item.getJSONArray("skuList") == null ? new JSONArray() : item.getJSONArray("skuList")) {
                    if (((JSONObject) sku).getString("skuId").equals(want.getString("skuId"))) {
                        item.put("price", ((JSONObject) sku).getString("price"));
                        item.put("skuId", want.getString("skuId"));
                    }
                }
                item.put("num", Math.max(1, want.containsKey("quantity") ? want.getIntValue("quantity") : want.getIntValue("num")));
                items.add(item);
            }
            return order(r, items);
        });
        s.route("api/v1/pay/h5mall/fastSubmitGiftCardOrder", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject g : goods()) {
                if (r.str("productType").equals(g.getString("productType"))) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(g);
                    item.put("num", 1);
                    item.put("buyBrandList", r.list("buyBrandList"));
                    items.add(item);
                    break;
                }
            }
            return order(r, items);
        });
        s.route("api/v1/pay/outMallOrder/submitTrialOrder", r -> order(r, new ArrayList<>()));
        s.route("api/v1/pay/outMallOrder/mallSubmitPayOrder", r -> {
            JSONObject order = mine(r, r.str("orderNo"));
            order.put("payWay", r.str("payWay"));
            // PayPal pays on its own web page: here a page that cannot take the payment
            order.put("thirdPreOrderRes", "PAYPAL".equals(r.str("payWay"))
                    ? server.baseUrl() + "api/v1/pay/paypal/checkout?token=" + order.getString("payOrderNo") : "");
            return order;
        });
        s.route("api/v1/pay/paypal/checkout", r -> new StandInServer.Raw("text/html;charset=utf-8",
                ("<html><body><p>PayPal is not available: nothing was paid.</p><a href=\"/paypal/cancel_url?token="
                        + r.str("token") + "\">Back to the shop</a></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.route("api/v1/pay/pay/order", r -> {
            r.user();
            throw new Fail(NOT_PAID, "payment not completed");
        });
        s.route("api/v1/pay/outMallOrder/orderDateils", r -> mine(r, r.str("orderNo")));
        s.route("api/v1/pay/outMallOrder/orderList", r -> {
            String me = r.user().getString("dorritroId");
            JSONArray statuses = r.list("orderStatus");
            return Table.page(orders.find(o -> me.equals(o.getString("dorritroId"))
                    && (statuses.isEmpty() || statuses.contains(o.getIntValue("orderStatus")))), r);
        });
        s.route("api/v1/pay/outMallOrder/deleteOrderByIds", r -> {
            String me = r.user().getString("dorritroId");
            List<String> nos = new ArrayList<>();
            r.list("orderNos").forEach(n -> nos.add(n.toString()));
            return orders.remove(o -> me.equals(o.getString("dorritroId")) && nos.contains(o.getString("orderNo")));
        });
    }

    private List<JSONObject> goods() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : server.misc.dataArray("mall/goods.json")) {
            out.add((JSONObject) o);
        }
        return out;
    }

    private JSONObject product(int id) throws Fail {
        for (JSONObject g : goods()) {
            if (g.getIntValue("productId") == id) {
                return g;
            }
        }
        throw new Fail(4004, "no product " + id);
    }

    /** A product as its detail page reads it: its skus (single purchase and subscriptions) and, as nothing is ever
     * paid here, the state "not bought" (1). */
    private static JSONObject detail(JSONObject product) {
        JSONObject d = new JSONObject(true);
        d.putAll(product);
        d.putIfAbsent("skuList", new JSONArray());
        d.putIfAbsent("subscribeSkuList", new JSONArray());
        d.put("productStatus", 1);
        return d;
    }

    private JSONObject order(Req r, List<JSONObject> items) throws Fail {
        JSONObject user = r.user();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject item : items) {
            total = total.add(new BigDecimal(item.getString("price")).multiply(BigDecimal.valueOf(item.getIntValue("num"))));
        }
        JSONObject order = new JSONObject(true);
        long no = orderNos.incrementAndGet();
        order.put("orderNo", String.valueOf(no));
        order.put("payOrderNo", no);
        order.put("dorritroId", user.getString("dorritroId"));
        order.put("sn", r.str("sn"));
        order.put("items", items);
        // the order's lines as the order list and detail read them
        JSONArray details = new JSONArray();
        for (JSONObject item : items) {
            JSONObject line = new JSONObject(true);
            line.put("orderNo", String.valueOf(no));
            line.put("productId", item.getIntValue("productId"));
            line.put("productName", item.getString("productName"));
            line.put("productPrice", item.getString("price"));
            line.put("msrpPrice", item.getString("price"));
            line.put("skuId", item.getString("skuId"));
            line.put("currencyCode", item.getString("currency"));
            line.put("softCode", item.getString("softCode"));
            line.put("quantity", item.getIntValue("num"));
            details.add(line);
        }
        order.put("mallOrderDetailsResVOS", details);
        order.put("productType", items.isEmpty() ? 0 : items.get(0).getIntValue("productType"));
        order.put("totalAmount", total.toPlainString());
        order.put("orderStatus", UNPAID);
        order.put("status", UNPAID);
        order.put("isPaid", false);
        JSONObject kept = orders.add(order);
        server.misc.message(user.getString("dorritroId"), "Order " + no, "Order " + no + " waits for payment: " + total.toPlainString());
        return kept;
    }

    private JSONObject mine(Req r, String orderNo) throws Fail {
        String me = r.user().getString("dorritroId");
        JSONObject order = orders.first(o -> orderNo.equals(o.getString("orderNo")) && me.equals(o.getString("dorritroId")));
        if (order == null) {
            throw new Fail(4004, "no order " + orderNo);
        }
        return order;
    }
}
