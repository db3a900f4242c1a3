// Part of the backend stand-in (see Backend.java): the endpoints of shops: the provider's shops, their details, categories and the shop fee.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ShopsApi {

    /** The form fields of a shop that callManageShop stores as they come. */
    private static final String[] SHOP_FIELDS = {"shop_name", "description", "country_code", "contact_no", "email",
            "address", "country_id", "state_id", "city_id", "postal_code", "shop_location", "shop_latitude",
            "shop_longitude", "availability", "category", "subcategory"};

    static void register(Backend backend) {
        // type: "1" active, "2" inactive, "3" all. A shop's status is stored as "1" active or "2" inactive.
        backend.on("callMyShopsList", "Shops listed", request -> {
            JsonObject provider = request.provider();
            String type = request.param("type");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : providerShops(backend, provider)) {
                if (!type.equals("1") && !type.equals("2") || type.equals(Backend.str(shop, "status"))) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"id", "shop_name", "contact_no", "address", "shop_location"}) {
                        row.addProperty(field, Backend.str(shop, field));
                    }
                    row.addProperty("status", "1".equals(Backend.str(shop, "status")) ? "Active" : "Inactive");
                    JsonArray gallery = new JsonArray();
                    for (String image : images(shop)) {
                        JsonObject picture = new JsonObject();
                        picture.addProperty("mobile_image", image);
                        gallery.add(picture);
                    }
                    row.add("gallery", gallery);
                    shops.add(row);
                }
            }
            return Backend.page(shops, request.intParam("per_page", 10), request.intParam("page", 1));
        });

        backend.on("callShopDetails", "Shop details", request -> {
            request.userOrGuest();
            JsonObject shop = backend.require("shops", request.required("shop_id"), "Shop");
            JsonObject data = shop.deepCopy();
            data.remove("images");
            data.addProperty("category_name", name(backend, "categories", Backend.str(shop, "category"), "category_name"));
            data.addProperty("subcategory_name", name(backend, "subcategories", Backend.str(shop, "subcategory"), "subcategory_name"));
            data.addProperty("country_name", name(backend, "countries", Backend.str(shop, "country_id"), "name"));
            data.addProperty("state_name", name(backend, "states", Backend.str(shop, "state_id"), "name"));
            data.addProperty("city_name", name(backend, "cities", Backend.str(shop, "city_id"), "name"));
            JsonArray gallery = new JsonArray();
            for (String image : images(shop)) {
                JsonObject picture = new JsonObject();
                picture.addProperty("shop_image", image);
                picture.addProperty("thumb_image", image);
                gallery.add(picture);
            }
            data.add("gallery", gallery);
            JsonArray services = new JsonArray();
            for (JsonObject service : backend.rows("services")) {
                if (Backend.str(shop, "id").equals(Backend.str(service, "shop_id")) && "1".equals(Backend.str(service, "status"))) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"id", "service_title", "service_amount", "currency_code", "duration", "duration_in"}) {
                        row.addProperty(field, Backend.str(service, field));
                    }
                    services.add(row);
                }
            }
            data.add("services_list", services);
            data.add("staff_list", rowsOfShop(backend, "staff", shop));
            data.add("reviews", rowsOfShop(backend, "reviews", shop));
            return data;
        });

        // status: "0" deletes the shop, "1" activates it, "2" deactivates it.
        backend.on("callChangeShopStatus", "Shop status changed", request -> {
            JsonObject shop = ownShop(backend, request.provider(), request.required("shop_id"));
            String status = request.required("status");
            switch (status) {
                case "0":
                    backend.delete("shops", Backend.str(shop, "id"));
                    break;
                case "1":
                case "2":
                    shop.addProperty("status", status);
                    break;
                default:
                    throw new Backend.Refusal("Unknown status " + status);
            }
            return null;
        });

        // The fee rule of the seed's settings: free_shops shops are free, each further shop needs a paid
        // shop_fee. A fee due is a failure answer whose data holds the fee.
        backend.on("callCheckShopPay", "You can add a shop", request -> {
            JsonObject provider = request.provider();
            JsonObject data = new JsonObject();
            data.addProperty("url", "");
            if (mayAddShop(backend, provider)) {
                data.addProperty("shop_amount", "0");
                return data;
            }
            data.addProperty("shop_amount", Backend.str(backend.settings(), "shop_fee"));
            throw new Backend.Refusal("402", "Please pay the shop fee to add another shop", data);
        });

        // Multipart: shop_id "0" adds a shop (when the fee rule allows it), another id edits that shop.
        backend.on("callManageShop", "Shop saved", request -> {
            JsonObject provider = request.provider();
            String shopId = request.required("shop_id");
            for (String field : SHOP_FIELDS) {
                request.required(field);
            }
            if ("1".equals(request.param("tax_allow"))) {
                request.required("tax_number");
            }
            JsonObject shop;
            if (shopId.equals("0")) {
                if (!mayAddShop(backend, provider)) {
                    throw new Backend.Refusal("402", "Please pay the shop fee to add another shop");
                }
                shop = new JsonObject();
                shop.addProperty("provider_id", Backend.str(provider, "id"));
                shop.addProperty("status", "1");
                backend.insert("shops", shop);
            } else {
                shop = ownShop(backend, provider, shopId);
            }
            for (String field : SHOP_FIELDS) {
                shop.addProperty(field, request.param(field));
            }
            shop.addProperty("tax_allow", request.param("tax_allow"));
            shop.addProperty("tax_number", request.param("tax_number"));
            shop.addProperty("all_days", request.param("all_days"));
            JsonArray images = shop.has("images") ? shop.getAsJsonArray("images") : new JsonArray();
            for (byte[] ignored : request.files.getOrDefault("images[]", new ArrayList<>())) {
                images.add("uploads/shop/" + Backend.str(shop, "id") + "_" + (images.size() + 1) + ".jpg");
            }
            shop.add("images", images);
            return null;
        });

        // Records a paid shop fee (the gateway's payment id); each one allows one more shop.
        backend.on("callShopPayment", "Shop fee paid", request -> {
            JsonObject provider = request.provider();
            String fee = Backend.str(backend.settings(), "shop_fee");
            String amount = request.required("amount");
            if (!amount.matches("[0-9.]+") || Double.parseDouble(fee) != Double.parseDouble(amount)) {
                throw new Backend.Refusal("The shop fee is " + fee);
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("provider_id", Backend.str(provider, "id"));
            payment.addProperty("amount", fee);
            payment.addProperty("transaction_id", request.required("transaction_id"));
            backend.insert("shop_payments", payment);
            return null;
        });
    }

    private static List<JsonObject> providerShops(Backend backend, JsonObject provider) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : backend.rows("shops")) {
            if (Backend.str(provider, "id").equals(Backend.str(shop, "provider_id"))) {
                shops.add(shop);
            }
        }
        return shops;
    }

    private static boolean mayAddShop(Backend backend, JsonObject provider) {
        int paid = 0;
        for (JsonObject payment : backend.rows("shop_payments")) {
            if (Backend.str(provider, "id").equals(Backend.str(payment, "provider_id"))) {
                paid++;
            }
        }
        int free = backend.settings().get("free_shops").getAsInt();
        return providerShops(backend, provider).size() < free + paid;
    }

    private static JsonObject ownShop(Backend backend, JsonObject provider, String shopId) throws Backend.Refusal {
        JsonObject shop = backend.require("shops", shopId, "Shop");
        if (!Backend.str(provider, "id").equals(Backend.str(shop, "provider_id"))) {
            throw new Backend.Refusal("403", "This is not your shop");
        }
        return shop;
    }

    /** The seed's shop_image, then the pictures uploaded with callManageShop. */
    private static List<String> images(JsonObject shop) {
        List<String> images = new ArrayList<>();
        if (Backend.str(shop, "shop_image") != null) {
            images.add(Backend.str(shop, "shop_image"));
        }
        if (shop.has("images")) {
            for (JsonElement image : shop.getAsJsonArray("images")) {
                images.add(image.getAsString());
            }
        }
        return images;
    }

    private static String name(Backend backend, String table, String id, String field) {
        JsonObject row = backend.find(table, id);
        return row == null ? "" : Backend.str(row, field);
    }

    private static JsonArray rowsOfShop(Backend backend, String table, JsonObject shop) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : backend.rows(table)) {
            if (Backend.str(shop, "id").equals(Backend.str(row, "shop_id"))) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }
}
