// Stand-in for the backend's shop endpoints (api_shop/*): products, slider, carts by identifier, provinces, orders.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ShopApi {
    static final int PAGE_SIZE = 10;

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("api_shop/slider", r -> new ArrayList<>(State.table("shop_slider")));
        routes.put("api_shop/show_suggested_product", r -> summaries(p -> old(p) > price(p), null, 0));
        routes.put("api_shop/show_top_sell_product",
                r -> summaries(p -> true, Comparator.comparingInt((JsonObject p) -> -p.get("units_sold").getAsInt()), 0));
        routes.put("api_shop/random_product", r -> {
            List<JsonObject> all = summaries(p -> true, null, 0);
            Collections.shuffle(all);
            return all.subList(0, Math.min(6, all.size()));
        });
        routes.put("api_shop/shop_products",
                r -> summaries(p -> p.get("shop_type_id").getAsString().equals(r.p("shop_id")), null, r.i("page", 1)));
        routes.put("api_shop/show_product", r -> {
            JsonObject p = State.find("shop_products", "product_id", r.p("product_id"));
            if (p == null) return null;
            JsonObject out = p.deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement path : p.getAsJsonArray("images")) {
                JsonObject img = new JsonObject();
                img.addProperty("product_id", p.get("product_id").getAsInt());
                img.add("image_large", path);
                images.add(img);
            }
            out.add("images", images);
            return out;
        });
        routes.put("api_shop/add_to_cart", r -> {
            JsonObject p = State.find("shop_products", "product_id", r.p("product_id"));
            if (p == null) return fail();
            JsonObject cart = State.find("carts", "identifier", r.p("identifier"));
            JsonObject out = new JsonObject();
            out.addProperty("product_id", r.p("product_id"));
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("identifier", UUID.randomUUID().toString());
                cart.add("lines", new JsonArray());
                State.table("carts").add(cart);
            }
            out.addProperty("identifier", cart.get("identifier").getAsString());
            boolean ok = line(cart, "product_id", p.get("product_id").getAsInt()) == null;
            if (ok) {
                JsonObject line = new JsonObject();
                line.addProperty("id", nextLineId());
                line.addProperty("product_id", p.get("product_id").getAsInt());
                line.addProperty("qty", r.i("qty", 1));
                line.addProperty("size", r.p("size"));
                cart.getAsJsonArray("lines").add(line);
            }
            JsonObject totals = cart(cart);
            out.addProperty("success", ok);
            out.add("total_qty", totals.get("total_qty"));
            out.add("total_price", totals.get("total_price"));
            return out;
        });
        routes.put("api_shop/show_cart", r -> {
            JsonObject cart = State.find("carts", "identifier", r.p("identifier"));
            return cart == null ? fail() : cart(cart);
        });
        routes.put("api_shop/update_cart", r -> {
            JsonObject cart = State.find("carts", "identifier", r.p("identifier"));
            JsonObject line = cart == null ? null : line(cart, "id", r.i("factor_detail_id", -1));
            if (line == null) return fail();
            int qty = line.get("qty").getAsInt();
            switch (String.valueOf(r.p("mode"))) {
                case "increase": qty++; break;
                case "decrease": qty--; break;
                case "delete": qty = 0; break;
                default: return fail();
            }
            if (qty > 0) line.addProperty("qty", qty);
            else cart.getAsJsonArray("lines").remove(line);
            return cart(cart);
        });
        routes.put("api_shop/show_province", r -> new ArrayList<>(State.table("provinces")));
        routes.put("api_shop/show_city", r -> {
            List<JsonObject> out = new ArrayList<>();
            synchronized (State.table("cities")) {
                for (JsonObject c : State.table("cities")) {
                    if (c.get("province_id").getAsString().equals(r.p("province_id"))) out.add(c);
                }
            }
            return out;
        });
        routes.put("api_shop/get_order_info", r -> {
            JsonObject cart = State.find("carts", "identifier", r.p("identifier"));
            JsonObject totals = cart == null ? null : cart(cart);
            if (totals == null || totals.get("total_qty").getAsInt() == 0) return fail();
            JsonObject order = State.find("orders", "identifier", r.p("identifier"));
            if (order == null) {
                order = new JsonObject();
                order.addProperty("id", State.nextId("orders"));
                State.table("orders").add(order);
            }
            for (String k : new String[]{"pay_method", "user_id", "identifier", "mobile", "email", "postal_code", "province", "city", "address", "note"}) {
                order.addProperty(k, r.p(k));
            }
            order.addProperty("fullname", r.p("name"));
            order.add("amount", totals.get("total_price"));
            order.addProperty("status", "در انتظار پرداخت");
            JsonObject payInfo = new JsonObject();
            payInfo.add("total_amont", totals.get("total_price"));
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("pay_info", payInfo);
            return out;
        });
        routes.put("api_shop/show_sell_history", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (State.find("users", "id", r.p("user_id")) == null) return out;
            synchronized (State.table("orders")) {
                for (JsonObject o : State.table("orders")) {
                    if (o.get("user_id").getAsString().equals(r.p("user_id"))) out.add(o);
                }
            }
            return page(out, r.i("page", 1));
        });
    }

    private interface Filter { boolean test(JsonObject product); }

    /** Product summaries matching the filter, in id order unless sorted, one page of them when page > 0. */
    private static List<JsonObject> summaries(Filter filter, Comparator<JsonObject> order, int page) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (State.table("shop_products")) {
            for (JsonObject p : State.table("shop_products")) if (filter.test(p)) found.add(p);
        }
        if (order != null) found.sort(order);
        if (page > 0) found = page(found, page);
        else if (order != null) found = found.subList(0, Math.min(PAGE_SIZE, found.size()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : found) {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"product_id", "shop_type_id", "product_name", "product_intro", "product_thumb_image", "product_price", "product_old_price"}) {
                s.add(k, p.get(k));
            }
            out.add(s);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    private static int price(JsonObject p) { return p.get("product_price").getAsInt(); }

    private static int old(JsonObject p) { return p.get("product_old_price").getAsInt(); }

    private static JsonObject line(JsonObject cart, String field, int value) {
        for (JsonElement l : cart.getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get(field).getAsInt() == value) return l.getAsJsonObject();
        }
        return null;
    }

    private static int nextLineId() {
        int max = 0;
        synchronized (State.table("carts")) {
            for (JsonObject c : State.table("carts")) {
                for (JsonElement l : c.getAsJsonArray("lines")) max = Math.max(max, l.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** The cart's lines and totals; a line's discount is what its old price was above its price. */
    private static JsonObject cart(JsonObject cart) {
        int qty = 0, total = 0, discount = 0;
        JsonArray detail = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = State.find("shop_products", "product_id", l.get("product_id").getAsInt());
            int q = l.get("qty").getAsInt();
            int d = Math.max(0, old(p) - price(p)) * q;
            JsonObject row = new JsonObject();
            row.addProperty("id", l.get("id").getAsInt());
            row.addProperty("product_id", p.get("product_id").getAsInt());
            row.add("name", p.get("product_name"));
            row.add("intro", p.get("product_intro"));
            row.add("image", p.get("product_thumb_image"));
            row.addProperty("qty", q);
            row.addProperty("price_total", price(p) * q);
            row.addProperty("discount", d);
            detail.add(row);
            qty += q;
            total += price(p) * q;
            discount += d;
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("total_qty", qty);
        out.addProperty("total_price", total);
        out.addProperty("total_discount", discount);
        out.addProperty("total_price_w_discount", total + discount);
        out.add("cart_detail", detail);
        return out;
    }

    private static JsonObject fail() {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        return out;
    }
}
