/*
 * STAND-IN: the delivery-shop back end of ui/shop (HttpHelper), served by the stand-in server on SHOP_HOST
 * (the same host as HOST). Calls are form POSTs (no login, no token) answered with {SUCCESS, MSG, OBJECT}.
 * Everything is computed from the store: deliverymen ("shop_deliverymen"), stores ("shop_stores"), goods
 * ("shop_goods"), buyers with their balance ("shop_buyers"), orders ("shop_orders": the deliveryman, states,
 * the buyer's 4-digit VERIFICATIONCODE, GOODS with amounts) and evaluations ("shop_comments"); deductions
 * confirmed by scanning an owner's code come off the buyer's balance and are kept in "shop_deductions".
 * Information pages ("shop_information": INFORMATION_ID, page under files/) are web pages (a GET).
 * List TYPE: 0 all, 1 not picked up (SHIPPINGSTATUS 0), 2 delivering (SHIPPINGSTATUS 1), 3 settled.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

    static void register(final StandInServer server) {
        final Store store = server.store;

        // 订单列表: 配送员的订单按状态分类, 分页
        server.open("POST", "appDelivery/userHome", c -> {
            Map<String, String> f = form(c);
            if (store.find("shop_deliverymen", "id", f.get("DELIVERYMAN")) == null) {
                return answer(false, "配送员不存在", null);
            }
            int type = Integer.parseInt(f.getOrDefault("TYPE", "0"));
            List<Object> rows = new ArrayList<>();
            for (Object o : store.list("shop_orders")) {
                JSONObject order = (JSONObject) o;
                if (f.get("DELIVERYMAN").equals(order.getString("DELIVERYMAN")) && !order.getBooleanValue("DELIVERYMANDELETED")
                        && (type == 0 || type == 1 && order.getIntValue("SHIPPINGSTATUS") == 0
                        || type == 2 && order.getIntValue("SHIPPINGSTATUS") == 1
                        || type == 3 && order.getIntValue("SETTLEMENTSTATUS") == 1)) {
                    rows.add(row(store, order));
                }
            }
            return answer(true, "查询成功", page(rows, f));
        });

        // 信息页 (关于我们等): 网页按 INFORMATION_ID 取自 "shop_information"
        server.open("GET", "appFunction/getContent", c -> {
            JSONObject info = store.find("shop_information", "INFORMATION_ID", c.query.get("INFORMATION_ID"));
            return info == null ? answer(false, "信息不存在", null) : store.files.get(info.getString("page"));
        });

        server.open("POST", "appDelivery/orderDetail", c -> {
            JSONObject order = store.find("shop_orders", "ORDER_ID", form(c).get("ORDER_ID"));
            return order == null ? answer(false, "订单不存在", null) : answer(true, "查询成功", detail(store, order));
        });

        server.open("POST", "appDelivery/pickUp", c -> {
            synchronized (store) {
                JSONObject order = delivery(store, form(c));
                if (order == null || order.getIntValue("SHIPPINGSTATUS") != 0) {
                    return answer(false, order == null ? "订单不存在" : "订单已取货", null);
                }
                order.put("SHIPPINGSTATUS", 1);
                order.put("PICKUPTIME", now());
                order.put("SHIPPINGTIME", order.getString("PICKUPTIME"));
                return answer(true, "取货成功", null);
            }
        });

        server.open("POST", "appDelivery/verificationCode", c -> {
            synchronized (store) {
                Map<String, String> f = form(c);
                JSONObject order = delivery(store, f);
                if (order == null || order.getIntValue("SHIPPINGSTATUS") != 1) {
                    return answer(false, order == null ? "订单不存在" : "订单不在配送中", null);
                }
                if (!order.getString("VERIFICATIONCODE").equals(f.get("VERIFICATIONCODE"))) {
                    return answer(false, "验证码错误", null);
                }
                order.put("SHIPPINGSTATUS", 2);
                order.put("ORDERSTATUS", 4);
                order.put("RECEIVETIME", now());
                return answer(true, "已确认送达", null);
            }
        });

        // 取消配送: 订单回到待分配, 不再属于该配送员
        server.open("POST", "appDelivery/cancelDeliverOrder", c -> {
            synchronized (store) {
                JSONObject order = delivery(store, form(c));
                if (order == null || order.getIntValue("SHIPPINGSTATUS") != 0) {
                    return answer(false, order == null ? "订单不存在" : "订单已取货，不能取消", null);
                }
                order.remove("DELIVERYMAN");
                order.remove("DELIVERY_ID");
                return answer(true, "已取消配送", null);
            }
        });

        server.open("POST", "appFunction/delDeliverOrder", c -> {
            synchronized (store) {
                JSONObject order = store.find("shop_orders", "ORDER_ID", form(c).get("ORDER_ID"));
                if (order == null || order.getIntValue("SHIPPINGSTATUS") != 2) {
                    return answer(false, order == null ? "订单不存在" : "订单未送达，不能删除", null);
                }
                order.put("DELIVERYMANDELETED", true);
                return answer(true, "删除成功", null);
            }
        });

        // 用户评价: 对该配送员送达订单中商品的评价
        server.open("POST", "appDelivery/commentList", c -> {
            Map<String, String> f = form(c);
            List<Object> rows = new ArrayList<>();
            for (Object o : store.list("shop_comments")) {
                JSONObject comment = (JSONObject) o;
                JSONObject order = store.find("shop_orders", "ORDER_ID", comment.getString("ORDER_ID"));
                if (order == null || !String.valueOf(f.get("DELIVERYMAN")).equals(order.getString("DELIVERYMAN"))) {
                    continue;
                }
                JSONObject goods = store.find("shop_goods", "id", comment.getString("GOODS_ID"));
                JSONObject row = new JSONObject(true);
                row.put("COMMENT_ID", comment.getString("COMMENT_ID"));
                row.put("GOODS_ID", goods.getString("id"));
                row.put("GOODSNAME", goods.getString("name"));
                row.put("SPECIFICATIONS", goods.getString("specs"));
                row.put("AMOUNT", amount(order, goods.getString("id")));
                row.put("DIMENSION4", comment.getString("DIMENSION4"));
                row.put("ADDTIME", comment.getString("ADDTIME"));
                rows.add(row);
            }
            return answer(true, "查询成功", page(rows, f));
        });

        // 扫码抵扣: 从业主余额中扣除并记录
        server.open("POST", "appDelivery/confirmPrice", c -> {
            synchronized (store) {
                Map<String, String> f = form(c);
                JSONObject buyer = store.find("shop_buyers", "id", f.get("USER_ID"));
                if (buyer == null || store.find("shop_deliverymen", "id", f.get("DELIVERYMAN")) == null) {
                    return answer(false, buyer == null ? "用户不存在" : "配送员不存在", null);
                }
                BigDecimal price = new BigDecimal(f.get("PRICE"));
                if (price.signum() <= 0 || price.compareTo(buyer.getBigDecimal("balance")) > 0) {
                    return answer(false, price.signum() <= 0 ? "金额错误" : "余额不足", null);
                }
                buyer.put("balance", buyer.getBigDecimal("balance").subtract(price).toPlainString());
                JSONObject deduction = new JSONObject(true);
                deduction.put("USER_ID", f.get("USER_ID"));
                deduction.put("PRICE", price.toPlainString());
                deduction.put("DELIVERYMAN", f.get("DELIVERYMAN"));
                deduction.put("TIME", now());
                store.list("shop_deductions").add(deduction);
                return answer(true, "抵扣成功", null);
            }
        });
    }

    static JSONObject answer(boolean success, String msg, Object object) {
        JSONObject o = new JSONObject(true);
        o.put("SUCCESS", success);
        o.put("MSG", msg);
        o.put("OBJECT", object);
        return o;
    }

    /** The form fields of a POST (url-encoded or multipart). */
    static Map<String, String> form(StandInServer.Call c) throws UnsupportedEncodingException {
        Map<String, String> f = new HashMap<>();
        String type = String.valueOf(c.headers.get("content-type"));
        if (type.startsWith("multipart/")) {
            AccountApi.multipart(c).forEach((k, v) -> f.put(k, new String(v, StandardCharsets.UTF_8)));
            return f;
        }
        for (String pair : new String(c.body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return f;
    }

    /** Page PAGENUM (from 1; 0 is the first page too) of PAGESIZE rows. */
    static JSONArray page(List<Object> rows, Map<String, String> f) {
        int size = Integer.parseInt(f.getOrDefault("PAGESIZE", "20"));
        int from = (Math.max(Integer.parseInt(f.getOrDefault("PAGENUM", "1")), 1) - 1) * size;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** The order of ORDER_ID that is delivery DELIVERY_ID. */
    static JSONObject delivery(Store store, Map<String, String> f) {
        JSONObject order = store.find("shop_orders", "ORDER_ID", f.get("ORDER_ID"));
        return order != null && order.getString("DELIVERY_ID") != null
                && order.getString("DELIVERY_ID").equals(f.get("DELIVERY_ID")) ? order : null;
    }

    static int amount(JSONObject order, String goodsId) {
        for (Object g : order.getJSONArray("GOODS")) {
            if (goodsId.equals(((JSONObject) g).getString("GOODS_ID"))) {
                return ((JSONObject) g).getIntValue("AMOUNT");
            }
        }
        return 0;
    }

    /** A list row (OrderInfo); the buyer's phone goes under the list's key ONSIGNEETEL. */
    static JSONObject row(Store store, JSONObject order) {
        JSONObject buyer = store.find("shop_buyers", "id", order.getString("USER_ID"));
        JSONObject shop = store.find("shop_stores", "id", order.getString("STORE_ID"));
        JSONObject row = new JSONObject(true);
        row.put("ORDER_ID", order.getString("ORDER_ID"));
        row.put("DELIVERY_ID", order.getString("DELIVERY_ID"));
        row.put("STORENAME", shop.getString("name"));
        row.put("STORETEL", shop.getString("tel"));
        row.put("CONSIGNEE", buyer.getString("name"));
        row.put("ONSIGNEETEL", buyer.getString("tel"));
        row.put("ADDRESS", buyer.getString("address"));
        row.put("SHIPPINGSTATUS", order.getIntValue("SHIPPINGSTATUS"));
        row.put("SETTLEMENTSTATUS", order.getIntValue("SETTLEMENTSTATUS"));
        row.put("EXPECTTIME", order.getString("EXPECTTIME"));
        row.put("PICKUPTIME", order.getString("PICKUPTIME"));
        row.put("PAYTIME", order.getString("PAYTIME"));
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("GOODS")) {
            JSONObject g = store.find("shop_goods", "id", ((JSONObject) o).getString("GOODS_ID"));
            JSONObject item = new JSONObject(true);
            item.put("GOODSNAME", g.getString("name"));
            item.put("SPECIFICATIONS", g.getString("specs"));
            item.put("AMOUNT", ((JSONObject) o).getIntValue("AMOUNT"));
            goods.add(item);
        }
        row.put("GOODSLIST", goods);
        return row;
    }

    /** The order detail (DingDanXiangQingInfo): buyer, store, states, times, goods with the total count and money. */
    static JSONObject detail(Store store, JSONObject order) {
        JSONObject buyer = store.find("shop_buyers", "id", order.getString("USER_ID"));
        JSONObject shop = store.find("shop_stores", "id", order.getString("STORE_ID"));
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"ORDER_ID", "USER_ID", "STORE_ID", "ORDERSTATUS", "PAYSTATUS", "SHIPPINGSTATUS",
                "SETTLEMENTSTATUS", "ADDTIME", "PAYTIME", "EXPECTTIME", "SHIPPINGTIME", "RECEIVETIME"}) {
            d.put(key, order.getString(key));
        }
        d.put("STORENAME", shop.getString("name"));
        d.put("TEL", shop.getString("tel"));
        d.put("CONSIGNEE", buyer.getString("name"));
        d.put("CONSIGNEETEL", buyer.getString("tel"));
        d.put("PROVINCENAME", buyer.getString("province"));
        d.put("CITYNAME", buyer.getString("city"));
        d.put("DISTRICTNAME", buyer.getString("district"));
        d.put("ADDRESS", buyer.getString("address"));
        int num = 0;
        BigDecimal money = BigDecimal.ZERO;
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("GOODS")) {
            JSONObject g = store.find("shop_goods", "id", ((JSONObject) o).getString("GOODS_ID"));
            int amount = ((JSONObject) o).getIntValue("AMOUNT");
            num += amount;
            money = money.add(g.getBigDecimal("price").multiply(BigDecimal.valueOf(amount)));
            JSONObject item = new JSONObject(true);
            item.put("GOODS_ID", g.getString("id"));
            item.put("GOODSNAME", g.getString("name"));
            item.put("SPECIFICATIONS", g.getString("specs"));
            item.put("PRICE", g.getString("price"));
            item.put("AMOUNT", String.valueOf(amount));
            goods.add(item);
        }
        d.put("NUM", String.valueOf(num));
        d.put("GOODSMONEY", money.toPlainString());
        d.put("GOODSLIST", goods);
        return d;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
