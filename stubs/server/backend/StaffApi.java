// Part of the backend stand-in (see Backend.java): the endpoints of staff and the provider's appointment settings,
// and the pickers' lists they share with the shop and billing-address screens (master lists, categories,
// subcategories, the provider's shops and availability).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StaffApi {

    /** The fields of a staff member that callManageStaff stores as they are sent. */
    private static final String[] STAFF_FIELDS = {"shop_id", "first_name", "last_name", "country_code", "contact_no", "email",
            "dob", "gender", "shop_service", "home_service", "home_service_area", "category", "subcategory", "sub_subcategory",
            "designation", "exp_year", "exp_month", "about_emp", "address", "country_id", "state_id", "city_id", "postal_code",
            "all_days", "availability"};

    static void register(Backend backend) {
        backend.on("callMyStaff", "Staff listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject staff : backend.rows("staff")) {
                if (providerId.equals(Backend.str(staff, "provider_id"))) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"id", "first_name", "last_name", "contact_no", "email", "exp_year",
                            "exp_month", "designation"}) {
                        row.addProperty(field, orEmpty(staff, field));
                    }
                    if (staff.has("profile_img")) {
                        row.addProperty("profile_img", Backend.str(staff, "profile_img"));
                    }
                    row.addProperty("status", "1".equals(Backend.str(staff, "status")) ? "Active" : "Inactive");
                    rows.add(row);
                }
            }
            return Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
        });

        backend.on("callStaffDetails", "Staff details", request -> details(backend, ownStaff(backend, request)));

        // status: "0" deletes, "1" activates, "2" deactivates.
        backend.on("callChangeStaffStatus", "Staff status changed", request -> {
            JsonObject staff = ownStaff(backend, request);
            String status = request.required("status");
            if (status.equals("0")) {
                backend.delete("staff", Backend.str(staff, "id"));
            } else if (status.equals("1") || status.equals("2")) {
                staff.addProperty("status", status);
            } else {
                throw new Backend.Refusal("Unknown status " + status);
            }
            return null;
        });

        // id "0" adds a staff member (active); any other id edits that member of the provider.
        backend.on("callManageStaff", "Staff saved", request -> {
            JsonObject provider = request.provider();
            for (String field : new String[]{"shop_id", "first_name", "contact_no", "email", "category", "subcategory"}) {
                request.required(field);
            }
            JsonObject shop = backend.require("shops", request.param("shop_id"), "Shop");
            if (!Backend.str(provider, "id").equals(Backend.str(shop, "provider_id"))) {
                throw new Backend.Refusal("403", "Not your shop");
            }
            boolean adding = request.param("id").trim().isEmpty() || request.param("id").equals("0");
            JsonObject staff = adding ? new JsonObject() : ownStaff(backend, request.param("id"), provider);
            for (String field : STAFF_FIELDS) {
                staff.addProperty(field, request.param(field));
            }
            if (adding) {
                staff.addProperty("provider_id", Backend.str(provider, "id"));
                staff.addProperty("status", "1");
                backend.insert("staff", staff);
            }
            if (request.files.containsKey("profile_img")) {
                staff.addProperty("profile_img", "uploads/staff/" + Backend.str(staff, "id") + ".jpg");
            }
            return null;
        });

        // active "1": only the active shops.
        backend.on("callMyShops", "Shops listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject shop : backend.rows("shops")) {
                if (!providerId.equals(Backend.str(shop, "provider_id"))
                        || request.param("active").equals("1") && !"1".equals(Backend.str(shop, "status"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "shop_name", "contact_no", "shop_location"}) {
                    row.addProperty(field, orEmpty(shop, field));
                }
                row.addProperty("address", shop.has("address") ? orEmpty(shop, "address") : orEmpty(shop, "shop_location"));
                row.addProperty("status", "1".equals(Backend.str(shop, "status")) ? "Active" : "Inactive");
                JsonArray gallery = new JsonArray();
                if (shop.has("shop_image")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("mobile_image", Backend.str(shop, "shop_image"));
                    gallery.add(image);
                }
                row.add("gallery", gallery);
                rows.add(row);
            }
            return Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
        });

        // type: "1" countries, "2" states of a country, "3" cities of a state, "4" categories,
        // "5" subcategories of a category, "6" sub-subcategories of a subcategory.
        backend.on("callMaster", "Values listed", request -> {
            request.user();
            String[] source;
            switch (request.required("type")) {
                case "1": source = new String[]{"countries", null, "name"}; break;
                case "2": source = new String[]{"states", "country_id", "name"}; break;
                case "3": source = new String[]{"cities", "state_id", "name"}; break;
                case "4": source = new String[]{"categories", null, "category_name"}; break;
                case "5": source = new String[]{"subcategories", "category", "subcategory_name"}; break;
                case "6": source = new String[]{"sub_subcategories", "subcategory", "name"}; break;
                default: throw new Backend.Refusal("Unknown type " + request.param("type"));
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : backend.rows(source[0])) {
                if (source[1] == null || request.param("id").equals(Backend.str(row, source[1]))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("value", Backend.str(row, "id"));
                    item.addProperty("label", Backend.str(row, source[2]));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        backend.on("getServiceCategories", "Categories listed", request -> {
            request.user();
            JsonObject data = new JsonObject();
            data.add("category_list", pick(backend.rows("categories"), null, null, "category_name"));
            return data;
        });

        backend.on("postServiceSubCategory", "Subcategories listed", request -> {
            request.user();
            JsonObject data = new JsonObject();
            data.add("subcategory_list", pick(backend.rows("subcategories"), "category", request.required("category"), "subcategory_name"));
            return data;
        });

        // The provider's own weekly availability ("" when none is set).
        backend.on("getAvailability", "Availability", request -> {
            JsonObject row = backend.find("provider_availability", Backend.str(request.provider(), "id"));
            JsonObject data = new JsonObject();
            data.addProperty("availability", row == null ? "" : orEmpty(row, "availability"));
            return data;
        });

        backend.on("GetProviderAppointment", "Appointment settings", request -> {
            JsonObject row = backend.find("appointment_settings", Backend.str(request.provider(), "id"));
            JsonObject data = new JsonObject();
            data.addProperty("appointment_interval", row == null ? "" : orEmpty(row, "appointment_interval"));
            data.addProperty("multi_booking", row == null ? "2" : orEmpty(row, "multi_booking"));
            data.addProperty("auto_confirm", row == null ? "2" : orEmpty(row, "auto_confirm"));
            return data;
        });

        // multi_booking and auto_confirm: "1" on, "2" off.
        backend.on("AddUpdateProviderAppointment", "Appointment settings saved", request -> {
            String providerId = Backend.str(request.provider(), "id");
            if (!providerId.equals(request.param("provider_id"))) {
                throw new Backend.Refusal("403", "Not your settings");
            }
            int interval = request.intParam("appointment_interval", -1);
            if (interval <= 0) {
                throw new Backend.Refusal("appointment_interval must be a number of minutes");
            }
            JsonObject row = backend.find("appointment_settings", providerId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", providerId);
                backend.table("appointment_settings").add(row);
            }
            row.addProperty("appointment_interval", String.valueOf(interval));
            row.addProperty("multi_booking", request.param("multi_booking").equals("1") ? "1" : "2");
            row.addProperty("auto_confirm", request.param("auto_confirm").equals("1") ? "1" : "2");
            return null;
        });
    }

    /** The provider's staff member of the request's staff_id. */
    private static JsonObject ownStaff(Backend backend, Backend.Request request) throws Backend.Refusal {
        return ownStaff(backend, request.required("staff_id"), request.provider());
    }

    private static JsonObject ownStaff(Backend backend, String staffId, JsonObject provider) throws Backend.Refusal {
        JsonObject staff = backend.require("staff", staffId, "Staff");
        if (!Backend.str(provider, "id").equals(Backend.str(staff, "provider_id"))) {
            throw new Backend.Refusal("404", "Staff not found");
        }
        return staff;
    }

    /** The staff member as DAOStaffDetails.Data reads it, with the names of its shop and categories. */
    private static JsonObject details(Backend backend, JsonObject staff) {
        JsonObject data = staff.deepCopy();
        for (String field : new String[]{"last_name", "designation", "exp_year", "exp_month", "address", "country_id",
                "state_id", "city_id", "postal_code"}) {
            data.addProperty(field, orEmpty(staff, field));
        }
        for (String[] place : new String[][]{{"countries", "country"}, {"states", "state"}, {"cities", "city"}}) {
            JsonObject row = backend.find(place[0], orEmpty(staff, place[1] + "_id"));
            data.addProperty(place[1] + "_name", row == null ? "" : Backend.str(row, "name"));
        }
        JsonObject shop = backend.find("shops", Backend.str(staff, "shop_id"));
        data.addProperty("shop_name", shop == null ? "" : Backend.str(shop, "shop_name"));
        JsonObject category = backend.find("categories", Backend.str(staff, "category"));
        data.addProperty("category_name", category == null ? "" : Backend.str(category, "category_name"));
        JsonObject subcategory = backend.find("subcategories", Backend.str(staff, "subcategory"));
        data.addProperty("subcategory_name", subcategory == null ? "" : Backend.str(subcategory, "subcategory_name"));
        JsonArray subSubcategories = new JsonArray();
        for (String id : orEmpty(staff, "sub_subcategory").split(",")) {
            JsonObject row = backend.find("sub_subcategories", id.trim());
            if (row != null) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id.trim());
                item.addProperty("sub_subcategory_name", Backend.str(row, "name"));
                subSubcategories.add(item);
            }
        }
        data.add("subsubcategory_list", subSubcategories);
        data.addProperty("all_days", "1".equals(Backend.str(staff, "all_days")) ? "Yes" : "No");
        return data;
    }

    /** The rows (of the parent, when given) as {id, <nameField>}. */
    private static JsonArray pick(List<JsonObject> rows, String parentField, String parentId, String nameField) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            if (parentField == null || parentId.equals(Backend.str(row, parentField))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Backend.str(row, "id"));
                item.addProperty(nameField, Backend.str(row, nameField));
                list.add(item);
            }
        }
        return list;
    }

    private static String orEmpty(JsonObject row, String field) {
        String value = Backend.str(row, field);
        return value == null ? "" : value;
    }
}
