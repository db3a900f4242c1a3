// Part of the backend stand-in (see Backend.java): the endpoints of the browse screens (categories,
// shops and services lists), open to the guest token.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BrowseApi {

    static void register(Backend backend) {
        backend.on("callAllFeaturedCategory", "Categories listed", request -> {
            request.userOrGuest();
            return Backend.page(backend.rows("categories"), request.intParam("per_page", 10), request.intParam("page", 1));
        });

        // type: "1" popular, "2" featured, "3" nearest (sorted by distance from the given point).
        backend.on("callAllShops", "Shops listed", request -> {
            request.userOrGuest();
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : backend.rows("shops")) {
                if (!"1".equals(Backend.str(shop, "status")) || !matches(request, shop, "shop_name")) {
                    continue;
                }
                String type = request.param("type");
                if (type.equals("1") && !"1".equals(Backend.str(shop, "popular"))
                        || type.equals("2") && !"1".equals(Backend.str(shop, "featured"))) {
                    continue;
                }
                JsonObject row = shop.deepCopy();
                JsonObject category = backend.find("categories", Backend.str(shop, "category"));
                row.addProperty("category_name", category == null ? "" : Backend.str(category, "category_name"));
                shops.add(row);
            }
            if (request.param("type").equals("3")) {
                shops.sort(Comparator.comparingDouble(shop -> distance(request, shop)));
            }
            return Backend.page(shops, request.intParam("per_page", 10), request.intParam("page", 1));
        });

        // type: "1" popular first, "2" newest first, "3" all by title.
        backend.on("callAllServices", "Services listed", request -> {
            request.userOrGuest();
            List<JsonObject> services = new ArrayList<>();
            for (JsonObject service : backend.rows("services")) {
                if (!"1".equals(Backend.str(service, "status")) || !matches(request, service, "service_title")) {
                    continue;
                }
                JsonObject row = service.deepCopy();
                JsonObject shop = backend.find("shops", Backend.str(service, "shop_id"));
                row.addProperty("shop_name", shop == null ? "" : Backend.str(shop, "shop_name"));
                services.add(row);
            }
            switch (request.param("type")) {
                case "1":
                    services.sort(Comparator.comparing(s -> !"1".equals(Backend.str(s, "popular"))));
                    break;
                case "2":
                    services.sort(Comparator.comparing((JsonObject s) -> Integer.parseInt(Backend.str(s, "id"))).reversed());
                    break;
                default:
                    services.sort(Comparator.comparing(s -> Backend.str(s, "service_title")));
            }
            return Backend.page(services, request.intParam("per_page", 10), request.intParam("page", 1));
        });
    }

    /** The category, subcategory and search filters that were sent. */
    private static boolean matches(Backend.Request request, JsonObject row, String titleField) {
        if (request.has("category") && !request.param("category").equals(Backend.str(row, "category"))) {
            return false;
        }
        if (request.has("subcategory") && !request.param("subcategory").equals(Backend.str(row, "subcategory"))) {
            return false;
        }
        String search = request.param("search").trim().toLowerCase();
        return search.isEmpty() || Backend.str(row, titleField).toLowerCase().contains(search);
    }

    private static double distance(Backend.Request request, JsonObject shop) {
        try {
            double dLat = Double.parseDouble(Backend.str(shop, "shop_latitude")) - Double.parseDouble(request.param("latitude"));
            double dLng = Double.parseDouble(Backend.str(shop, "shop_longitude")) - Double.parseDouble(request.param("longitude"));
            return dLat * dLat + dLng * dLng;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
