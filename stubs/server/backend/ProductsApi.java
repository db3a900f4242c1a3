// Part of the backend stand-in (see Backend.java): the endpoints of products, cart, billing addresses, checkout and order payment.
// Tables: products (per shop, with prices and stock), carts (one line per customer and product), billing_addresses,
// orders (made of the cart at checkout: code, billing copy, items, amounts, delivery_status "1" placed .. "6"
// cancelled, payment_status "unpaid", then "paid" or "pending" for cash on delivery), subscriptions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

class ProductsApi {

    static void register(Backend backend) {
        // ---- The provider's products ----

        backend.on("callMyProductList", "Products listed", request -> {
            JsonObject shop = ownShop(backend, request, request.required("shop_id"));
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : backend.rows("products")) {
                if (Backend.str(shop, "id").equals(Backend.str(product, "shop_id"))) {
                    products.add(product);
                }
            }
            JsonObject data = Backend.page(products, request.intParam("per_page", 10), request.intParam("page", 1));
            data.add("product_list", data.remove("list"));
            return data;
        });

        backend.on("callProductDetails", "Product details", request -> ownProduct(backend, request).deepCopy());

        backend.on("callDeleteProduct", "Product deleted", request -> {
            JsonObject product = ownProduct(backend, request);
            backend.delete("products", Backend.str(product, "id"));
            return idOf(product);
        });

        // product_id "0" or empty adds a product to shop_id; any other id changes that product.
        backend.on("callManageProduct", "Product saved", request -> {
            JsonObject product;
            String productId = request.param("product_id").trim();
            if (productId.isEmpty() || productId.equals("0")) {
                JsonObject shop = ownShop(backend, request, request.required("shop_id"));
                product = new JsonObject();
                product.addProperty("shop_id", Backend.str(shop, "id"));
                product.addProperty("provider_id", Backend.str(shop, "provider_id"));
                String code = backend.settings().get("currency_code").getAsString();
                product.addProperty("currency_code", code);
                product.addProperty("currency", Currency.getInstance(code).getSymbol(Locale.US));
                product.addProperty("status", "1");
            } else {
                product = ownProduct(backend, request);
            }
            String name = request.required("product_name");
            double price = amount(request.required("price"), "Price");
            double salePrice = request.has("sale_price") ? amount(request.param("sale_price"), "Sale price") : price;
            if (salePrice > price) {
                throw new Backend.Refusal("The sale price cannot be above the price");
            }
            product.addProperty("product_name", name);
            product.addProperty("price", money(price));
            product.addProperty("sale_price", money(salePrice));
            product.addProperty("short_description", request.param("short_description").trim());
            product.addProperty("description", request.param("description").trim());
            if (!product.has("id")) {
                backend.insert("products", product);
            }
            List<byte[]> images = request.files.get("product_image");
            if (images != null && !images.isEmpty()) {
                product.addProperty("product_image", "uploads/product/" + Backend.str(product, "id") + ".jpg");
                product.addProperty("product_image_bytes", images.get(0).length);
            }
            return product.deepCopy();
        });

        // ---- What customers see ----

        backend.on("callUserProductList", "Products listed", request -> {
            request.userOrGuest();
            String search = request.param("search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : backend.rows("products")) {
                JsonObject shop = backend.find("shops", Backend.str(product, "shop_id"));
                if (!offered(product, shop)
                        || request.has("shop_id") && !request.param("shop_id").equals(Backend.str(shop, "id"))
                        || request.has("category") && !request.param("category").equals(Backend.str(shop, "category"))
                        || request.has("subcategory") && !request.param("subcategory").equals(Backend.str(shop, "subcategory"))
                        || !Backend.str(product, "product_name").toLowerCase(Locale.ROOT).contains(search)) {
                    continue;
                }
                products.add(product);
            }
            JsonObject data = Backend.page(products, request.intParam("per_page", 10), request.intParam("page", 1));
            data.add("product_list", data.remove("list"));
            return data;
        });

        // The product with the other products of its shop as recommendations.
        backend.on("callUserProductDetails", "Product details", request -> {
            request.userOrGuest();
            JsonObject product = backend.require("products", request.required("product_id"), "Product");
            if (!offered(product, backend.find("shops", Backend.str(product, "shop_id")))) {
                throw new Backend.Refusal("404", "Product not found");
            }
            JsonObject data = product.deepCopy();
            JsonArray recommended = new JsonArray();
            for (JsonObject other : backend.rows("products")) {
                if (Backend.str(other, "shop_id").equals(Backend.str(product, "shop_id")) && other != product
                        && offered(other, backend.find("shops", Backend.str(other, "shop_id")))) {
                    recommended.add(other.deepCopy());
                }
            }
            data.add("recommended_products", recommended);
            return data;
        });

        // ---- The cart ----

        // Without cart_id the quantity is added to the product's line (made if missing); with it, the line
        // gets that quantity.
        backend.on("callManageUserCart", "Cart updated", request -> {
            JsonObject user = request.user();
            int qty = request.intParam("qty", 0);
            if (qty < 1) {
                throw new Backend.Refusal("The quantity must be at least 1");
            }
            JsonObject line;
            if (request.has("cart_id")) {
                line = ownRow(backend, "carts", request.param("cart_id"), user, "Cart item");
            } else {
                JsonObject product = backend.require("products", request.required("product_id"), "Product");
                if (!offered(product, backend.find("shops", Backend.str(product, "shop_id")))) {
                    throw new Backend.Refusal("404", "Product not found");
                }
                line = null;
                for (JsonObject row : backend.rows("carts")) {
                    if (Backend.str(row, "user_id").equals(Backend.str(user, "id"))
                            && Backend.str(row, "product_id").equals(Backend.str(product, "id"))) {
                        line = row;
                    }
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("user_id", Backend.str(user, "id"));
                    line.addProperty("product_id", Backend.str(product, "id"));
                    line.addProperty("qty", "0");
                }
                qty += Integer.parseInt(Backend.str(line, "qty"));
            }
            JsonObject product = backend.require("products", Backend.str(line, "product_id"), "Product");
            inStock(product, qty);
            line.addProperty("qty", String.valueOf(qty));
            if (!line.has("id")) {
                backend.insert("carts", line);
            }
            return cartLine(backend, line);
        });

        backend.on("callUserCartList", "Cart listed", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject line : cart(backend, request.user())) {
                list.add(cartLine(backend, line));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        backend.on("callDeleteProductCart", "Item removed from the cart", request -> {
            JsonObject line = ownRow(backend, "carts", request.required("cart_id"), request.user(), "Cart item");
            backend.delete("carts", Backend.str(line, "id"));
            return idOf(line);
        });

        // ---- Billing addresses ----

        backend.on("callUserBillingAddress", "Billing addresses listed", request -> {
            JsonObject user = request.user();
            JsonArray list = new JsonArray();
            for (JsonObject address : backend.rows("billing_addresses")) {
                if (Backend.str(user, "id").equals(Backend.str(address, "user_id"))) {
                    list.add(address.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("billing_list", list);
            return data;
        });

        // id "0" adds an address; any other id changes that address of the user.
        // The names of country, state and city come from the master lists (countries, states, cities).
        backend.on("callManageBillingAddress", "Billing address saved", request -> {
            JsonObject user = request.user();
            String id = request.param("id").trim();
            JsonObject address = id.isEmpty() || id.equals("0") ? new JsonObject()
                    : ownRow(backend, "billing_addresses", id, user, "Billing address");
            String[] fields = {"full_name", "phone_no", "email_id", "address", "country_id", "state_id", "city_id", "zipcode"};
            for (String field : fields) {
                request.required(field);
            }
            for (String field : fields) {
                address.addProperty(field, request.param(field).trim());
            }
            address.addProperty("user_id", Backend.str(user, "id"));
            JsonObject country = backend.require("countries", request.param("country_id"), "Country");
            JsonObject state = backend.require("states", request.param("state_id"), "State");
            JsonObject city = backend.require("cities", request.param("city_id"), "City");
            if (!Backend.str(country, "id").equals(Backend.str(state, "country_id"))
                    || !Backend.str(state, "id").equals(Backend.str(city, "state_id"))) {
                throw new Backend.Refusal("The city, state and country do not match");
            }
            address.addProperty("country_name", Backend.str(country, "name"));
            address.addProperty("state_name", Backend.str(state, "name"));
            address.addProperty("city_name", Backend.str(city, "name"));
            if (!address.has("id")) {
                backend.insert("billing_addresses", address);
            }
            return address.deepCopy();
        });

        // ---- Checkout and payment ----

        // The cart becomes an order (stock taken, cart emptied) billed to one of the user's addresses.
        backend.on("callCheckOut", "Order placed", request -> {
            JsonObject user = request.user();
            JsonObject address = ownRow(backend, "billing_addresses", request.required("billing_address_id"), user,
                    "Billing address");
            String type = request.required("address_type");
            if (!type.equals("home") && !type.equals("office") && !type.equals("others")) {
                throw new Backend.Refusal("Unknown address type " + type);
            }
            List<JsonObject> cart = cart(backend, user);
            if (cart.isEmpty()) {
                throw new Backend.Refusal("Your cart is empty");
            }
            JsonArray items = new JsonArray();
            double total = 0;
            int qty = 0;
            for (JsonObject line : cart) {
                JsonObject product = backend.require("products", Backend.str(line, "product_id"), "Product");
                inStock(product, Integer.parseInt(Backend.str(line, "qty")));
                JsonObject item = cartLine(backend, line);
                item.remove("id");
                item.addProperty("shop_id", Backend.str(product, "shop_id"));
                item.addProperty("provider_id", Backend.str(product, "provider_id"));
                item.addProperty("currency_code", Backend.str(product, "currency_code"));
                items.add(item);
                total += Double.parseDouble(Backend.str(item, "product_total"));
                qty += Integer.parseInt(Backend.str(line, "qty"));
            }
            for (JsonObject line : cart) {
                JsonObject product = backend.find("products", Backend.str(line, "product_id"));
                if (product.has("stock")) {
                    product.addProperty("stock", product.get("stock").getAsInt() - Integer.parseInt(Backend.str(line, "qty")));
                }
                backend.delete("carts", Backend.str(line, "id"));
            }
            JsonObject first = items.get(0).getAsJsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("user_id", Backend.str(user, "id"));
            order.addProperty("billing_address_id", Backend.str(address, "id"));
            order.addProperty("address_type", type);
            order.add("billing_details", address.deepCopy());
            order.addProperty("currency", Backend.str(first, "currency"));
            order.addProperty("currency_code", Backend.str(first, "currency_code"));
            order.addProperty("total_products", String.valueOf(items.size()));
            order.addProperty("total_qty", String.valueOf(qty));
            order.addProperty("total_amt", money(total));
            order.addProperty("delivery_status", "1");
            order.addProperty("payment_status", "unpaid");
            order.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            order.add("items", items);
            String orderId = backend.insert("orders", order);
            order.addProperty("order_code", String.format("ORD%05d", Integer.parseInt(orderId)));
            JsonObject data = new JsonObject();
            data.addProperty("order_id", orderId);
            data.addProperty("order_code", Backend.str(order, "order_code"));
            return data;
        });

        backend.on("callProductOrderSummary", "Order summary", request -> {
            JsonObject order = ownRow(backend, "orders", request.required("order_id"), request.user(), "Order");
            JsonObject summary = order.deepCopy();
            summary.add("cart_list", summary.remove("items"));
            JsonObject data = new JsonObject();
            data.add("order_summary", summary);
            return data;
        });

        // payment_type "cod" leaves the order to be paid on delivery; any other type with status "success"
        // marks it paid through payment_method (the gateway) with its transaction id.
        backend.on("callOrderPaymentConfirm", "Order confirmed", request -> {
            JsonObject order = ownRow(backend, "orders", request.required("order_id"), request.user(), "Order");
            String type = request.required("payment_type");
            String method = request.required("payment_method");
            String transaction = request.required("transaction_id");
            if (!request.required("payment_status").equals("success")) {
                throw new Backend.Refusal("The payment did not go through");
            }
            if (!"unpaid".equals(Backend.str(order, "payment_status"))) {
                throw new Backend.Refusal("This order is already confirmed");
            }
            if ("6".equals(Backend.str(order, "delivery_status"))) {
                throw new Backend.Refusal("This order is cancelled");
            }
            order.addProperty("payment_type", type);
            order.addProperty("payment_method", method);
            order.addProperty("transaction_id", transaction);
            order.addProperty("payment_status", type.equals("cod") ? "pending" : "paid");
            order.addProperty("paid_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return idOf(order);
        });

        // A subscription recorded for the signed-in user.
        backend.on("postSuccessSubscription", "Subscription saved", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Backend.str(request.user(), "id"));
            row.addProperty("subscription_id", request.required("subscription_id"));
            row.addProperty("payment_type", request.required("payment_type"));
            row.addProperty("transaction_id", request.param("transaction_id"));
            row.addProperty("payment_details", request.param("payment_details"));
            backend.insert("subscriptions", row);
            return row.deepCopy();
        });
    }

    /** The shop with this id, which must be the signed-in provider's. */
    private static JsonObject ownShop(Backend backend, Backend.Request request, String shopId) throws Backend.Refusal {
        JsonObject provider = request.provider();
        JsonObject shop = backend.require("shops", shopId, "Shop");
        if (!Backend.str(provider, "id").equals(Backend.str(shop, "provider_id"))) {
            throw new Backend.Refusal("403", "This is not your shop");
        }
        return shop;
    }

    /** The product named by product_id, which must be one of the signed-in provider's. */
    private static JsonObject ownProduct(Backend backend, Backend.Request request) throws Backend.Refusal {
        JsonObject provider = request.provider();
        JsonObject product = backend.require("products", request.required("product_id"), "Product");
        if (!Backend.str(provider, "id").equals(Backend.str(product, "provider_id"))) {
            throw new Backend.Refusal("403", "This is not your product");
        }
        return product;
    }

    /** A row of the table that belongs to the user (its user_id). */
    private static JsonObject ownRow(Backend backend, String table, String id, JsonObject user, String what) throws Backend.Refusal {
        JsonObject row = backend.require(table, id, what);
        if (!Backend.str(user, "id").equals(Backend.str(row, "user_id"))) {
            throw new Backend.Refusal("404", what + " not found");
        }
        return row;
    }

    /** A product that customers can buy: active, in an active shop. */
    private static boolean offered(JsonObject product, JsonObject shop) {
        return "1".equals(Backend.str(product, "status")) && shop != null && "1".equals(Backend.str(shop, "status"));
    }

    private static void inStock(JsonObject product, int qty) throws Backend.Refusal {
        if (product.has("stock") && qty > product.get("stock").getAsInt()) {
            throw new Backend.Refusal("Only " + product.get("stock").getAsInt() + " of "
                    + Backend.str(product, "product_name") + " left in stock");
        }
    }

    /** The user's cart lines. */
    private static List<JsonObject> cart(Backend backend, JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : backend.rows("carts")) {
            if (Backend.str(user, "id").equals(Backend.str(line, "user_id"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** A cart line as the app reads it: the product's name, price (its sale price), image and the line total. */
    private static JsonObject cartLine(Backend backend, JsonObject line) throws Backend.Refusal {
        JsonObject product = backend.require("products", Backend.str(line, "product_id"), "Product");
        int qty = Integer.parseInt(Backend.str(line, "qty"));
        double price = Double.parseDouble(Backend.str(product, "sale_price"));
        JsonObject row = new JsonObject();
        row.addProperty("id", Backend.str(line, "id"));
        row.addProperty("product_id", Backend.str(product, "id"));
        row.addProperty("product_name", Backend.str(product, "product_name"));
        row.addProperty("product_price", money(price));
        row.addProperty("product_total", money(price * qty));
        row.addProperty("currency", Backend.str(product, "currency"));
        row.addProperty("qty", String.valueOf(qty));
        row.addProperty("product_image", Backend.str(product, "product_image"));
        return row;
    }

    private static double amount(String text, String what) throws Backend.Refusal {
        try {
            double value = Double.parseDouble(text.trim());
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // Refused below.
        }
        throw new Backend.Refusal(what + " must be an amount");
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static JsonElement idOf(JsonObject row) {
        JsonObject data = new JsonObject();
        data.addProperty("id", Backend.str(row, "id"));
        return data;
    }
}
