// Part of the backend stand-in (see Backend.java): the endpoints of coupons, rewards, service offers and reviews.
// Everything here belongs to the signed-in provider: coupons (service_coupons), rewards given to customers
// (service_rewards), service offers (service_offers); the customers and their booking counts come from
// completed_bookings, the reviews from service_reviews, the reward threshold from reward_settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CouponsApi {

    static void register(Backend backend) {
        // ---- Coupons ----

        // The provider's services, each with the name of its active coupon ("" when it has none).
        backend.on("callServiceCoupon", "Service coupons listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject service : services(backend, providerId)) {
                JsonObject row = new JsonObject();
                row.addProperty("service_id", Backend.str(service, "id"));
                row.addProperty("service_title", Backend.str(service, "service_title"));
                row.addProperty("service_amount", Backend.str(service, "service_amount"));
                String couponName = "";
                for (JsonObject coupon : owned(backend, "service_coupons", providerId)) {
                    if (Backend.str(service, "id").equals(Backend.str(coupon, "service_id")) && "1".equals(Backend.str(coupon, "status"))) {
                        couponName = Backend.str(coupon, "coupon_name");
                    }
                }
                row.addProperty("coupon_name", couponName);
                rows.add(row);
            }
            return listPage(rows, request, "service_coupons_info");
        });

        // id "0" adds a coupon, any other id changes that coupon of the provider. Type "1" percentage, "2" amount.
        backend.on("callManageServiceCoupon", "Coupon saved successfully", request -> {
            String providerId = Backend.str(request.provider(), "id");
            JsonObject service = ownService(backend, providerId, request.required("service_id"));
            String type = request.required("coupon_type");
            if (!type.equals("1") && !type.equals("2")) {
                throw new Backend.Refusal("coupon_type must be 1 (percentage) or 2 (fixed amount)");
            }
            String value = type.equals("1") ? request.required("coupon_percentage") : request.required("coupon_amount");
            double number = number(value, "The coupon value");
            if (number <= 0 || type.equals("1") && number > 100) {
                throw new Backend.Refusal(type.equals("1") ? "The percentage must be between 1 and 100" : "The amount must be above 0");
            }
            int validDays = (int) number(request.required("valid_days"), "valid_days");
            Date start = date("dd-MM-yyyy", request.required("start_date"), "start_date");
            String name = request.required("coupon_name");
            String userLimit = String.valueOf((int) number(request.required("user_limit"), "user_limit"));
            JsonObject coupon = request.param("id").equals("0") || !request.has("id") ? new JsonObject()
                    : owned(backend, "service_coupons", providerId, request.param("id"), "Coupon");
            coupon.addProperty("provider_id", providerId);
            coupon.addProperty("service_id", Backend.str(service, "id"));
            coupon.addProperty("coupon_name", name);
            coupon.addProperty("coupon_type", type);
            coupon.addProperty("coupon_percentage", type.equals("1") ? value : "0");
            coupon.addProperty("coupon_amount", type.equals("2") ? value : "0");
            coupon.addProperty("start_date", request.param("start_date").trim());
            coupon.addProperty("end_date", format("dd-MM-yyyy", addDays(start, validDays)));
            coupon.addProperty("valid_days", String.valueOf(validDays));
            coupon.addProperty("user_limit", userLimit);
            coupon.addProperty("description", request.param("description").trim());
            if (!coupon.has("id")) {
                coupon.addProperty("user_limit_count", "0");
                coupon.addProperty("status", "1");
                backend.insert("service_coupons", coupon);
            }
            return coupon.deepCopy();
        });

        // Newest first; status answered as the text "Active" / "Inactive".
        backend.on("callServiceCouponHistory", "Coupon history listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : newestFirst(owned(backend, "service_coupons", providerId))) {
                JsonObject row = coupon.deepCopy();
                JsonObject service = backend.find("services", Backend.str(coupon, "service_id"));
                row.addProperty("service_title", service == null ? "" : Backend.str(service, "service_title"));
                row.addProperty("coupon_type_text", "1".equals(Backend.str(coupon, "coupon_type")) ? "Percentage" : "Fixed amount");
                row.addProperty("status", "1".equals(Backend.str(coupon, "status")) ? "Active" : "Inactive");
                rows.add(row);
            }
            return listPage(rows, request, "service_coupon_list");
        });

        // status "1" activates, "2" deactivates, "0" deletes the coupon.
        backend.on("callChangeCouponStatus", "Coupon status changed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            JsonObject coupon = owned(backend, "service_coupons", providerId, request.required("id"), "Coupon");
            String status = request.required("status");
            switch (status) {
                case "0":
                    backend.delete("service_coupons", Backend.str(coupon, "id"));
                    break;
                case "1":
                case "2":
                    coupon.addProperty("status", status);
                    break;
                default:
                    throw new Backend.Refusal("status must be 0, 1 or 2");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", Backend.str(coupon, "id"));
            data.addProperty("status", status);
            return data;
        });

        // ---- Rewards ----

        // The provider's customers with their completed bookings, most bookings first.
        backend.on("callUserRewards", "Customers listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            Map<String, JsonObject> customers = customers(backend, providerId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject customer : customers.values()) {
                JsonObject row = new JsonObject();
                String userId = Backend.str(customer, "user_id");
                row.addProperty("user_id", userId);
                row.addProperty("user_name", Backend.str(customer, "user_name"));
                row.addProperty("total_count", Backend.str(customer, "total_count"));
                String rewardId = "0";
                String option = "None";
                for (JsonObject reward : owned(backend, "service_rewards", providerId)) {
                    if (userId.equals(Backend.str(reward, "user_id")) && !"0".equals(Backend.str(reward, "status"))) {
                        rewardId = Backend.str(reward, "id");
                        option = rewardTypeText(reward);
                    }
                }
                row.addProperty("reward_id", rewardId);
                row.addProperty("reward_option", option);
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject row) -> -Integer.parseInt(Backend.str(row, "total_count"))));
            JsonObject data = listPage(rows, request, "rewards_userlist");
            String threshold = "5";
            for (JsonObject setting : owned(backend, "reward_settings", providerId)) {
                threshold = Backend.str(setting, "booking_reward_count");
            }
            data.addProperty("booking_reward_count", threshold);
            return data;
        });

        backend.on("callProviderServices", "Services listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            JsonArray list = new JsonArray();
            for (JsonObject service : services(backend, providerId)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "service_title", "currency_code", "service_amount", "duration", "duration_in"}) {
                    row.addProperty(field, Backend.str(service, field));
                }
                row.addProperty("user_id", providerId);
                JsonObject shop = backend.find("shops", Backend.str(service, "shop_id"));
                row.addProperty("service_location", shop == null ? "" : Backend.str(shop, "shop_location"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("provider_service_list", list);
            return data;
        });

        // id "0" gives a customer a reward, any other id changes that reward. Type "0" free, "1" discount.
        backend.on("callManageReward", "Reward saved successfully", request -> {
            String providerId = Backend.str(request.provider(), "id");
            String userId = request.required("user_id");
            if (!customers(backend, providerId).containsKey(userId)) {
                throw new Backend.Refusal("404", "Customer not found");
            }
            JsonObject service = ownService(backend, providerId, request.required("service_id"));
            String type = request.required("reward_type");
            if (!type.equals("0") && !type.equals("1")) {
                throw new Backend.Refusal("reward_type must be 0 (free) or 1 (discount)");
            }
            String discount = type.equals("0") ? "0" : request.required("reward_discount");
            if (type.equals("1") && number(discount, "The discount") <= 0) {
                throw new Backend.Refusal("The discount must be above 0");
            }
            String description = request.required("description");
            JsonObject reward = request.param("id").equals("0") || !request.has("id") ? new JsonObject()
                    : owned(backend, "service_rewards", providerId, request.param("id"), "Reward");
            reward.addProperty("provider_id", providerId);
            reward.addProperty("user_id", userId);
            reward.addProperty("service_id", Backend.str(service, "id"));
            reward.addProperty("reward_type", type);
            reward.addProperty("reward_discount", discount);
            reward.addProperty("description", description);
            if (!reward.has("id")) {
                reward.addProperty("status", "1");
                backend.insert("service_rewards", reward);
            }
            return reward.deepCopy();
        });

        // Every reward given, deleted ones too (status "0"), newest first.
        backend.on("callServiceRewardsHistory", "Rewards history listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            Map<String, JsonObject> customers = customers(backend, providerId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject reward : newestFirst(owned(backend, "service_rewards", providerId))) {
                JsonObject row = reward.deepCopy();
                JsonObject customer = customers.get(Backend.str(reward, "user_id"));
                row.addProperty("user_name", customer == null ? "" : Backend.str(customer, "user_name"));
                row.addProperty("user_mobile", customer == null ? "" : Backend.str(customer, "user_mobile"));
                JsonObject service = backend.find("services", Backend.str(reward, "service_id"));
                row.addProperty("service_title", service == null ? "" : Backend.str(service, "service_title"));
                row.addProperty("service_amount", service == null ? "" : Backend.str(service, "service_amount"));
                row.addProperty("reward_type_text", rewardTypeText(reward));
                rows.add(row);
            }
            return listPage(rows, request, "service_rewards_history");
        });

        // A deleted reward stays in the history with status "0".
        backend.on("callRewardsDelete", "Reward deleted successfully", request -> {
            String providerId = Backend.str(request.provider(), "id");
            JsonObject reward = owned(backend, "service_rewards", providerId, request.required("id"), "Reward");
            reward.addProperty("status", "0");
            JsonObject data = new JsonObject();
            data.addProperty("id", Backend.str(reward, "id"));
            return data;
        });

        // ---- Service offers ----

        backend.on("callServiceOfferHistoryList", "Service offers listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject offer : owned(backend, "service_offers", providerId)) {
                JsonObject row = offer.deepCopy();
                JsonObject service = backend.find("services", Backend.str(offer, "service_id"));
                row.addProperty("service_title", service == null ? "" : Backend.str(service, "service_title"));
                row.addProperty("service_amount", service == null ? "" : Backend.str(service, "service_amount"));
                rows.add(row);
            }
            return listPage(rows, request, "service_offer_list");
        });

        // Dates d-M-yyyy, times "hh:mm AM"; the offer runs from the start date to the end date.
        backend.on("callServiceOfferUpdate", "Service offer updated successfully", request -> {
            String providerId = Backend.str(request.provider(), "id");
            JsonObject offer = owned(backend, "service_offers", providerId, request.required("id"), "Service offer");
            double percentage = number(request.required("offer_percentage"), "The offer");
            if (percentage <= 0 || percentage > 100) {
                throw new Backend.Refusal("The offer must be between 1 and 100 percent");
            }
            Date start = date("d-M-yyyy", request.required("start_date"), "start_date");
            if (date("d-M-yyyy", request.required("end_date"), "end_date").before(start)) {
                throw new Backend.Refusal("The end date is before the start date");
            }
            for (String field : new String[]{"start_date", "end_date", "offer_percentage", "start_time", "end_time"}) {
                offer.addProperty(field, request.required(field));
            }
            return offer.deepCopy();
        });

        backend.on("callServiceOfferDelete", "Service offer deleted successfully", request -> {
            String providerId = Backend.str(request.provider(), "id");
            JsonObject offer = owned(backend, "service_offers", providerId, request.required("id"), "Service offer");
            backend.delete("service_offers", Backend.str(offer, "id"));
            JsonObject data = new JsonObject();
            data.addProperty("id", Backend.str(offer, "id"));
            return data;
        });

        // ---- Reviews ----

        // The provider's reviews by their date (dd-MM-yyyy), newest first.

        backend.on("callReviewList", "Reviews listed", request -> {
            String providerId = Backend.str(request.provider(), "id");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> reviews = owned(backend, "service_reviews", providerId);
            reviews.sort(Comparator.comparing((JsonObject review) -> LocalDate.parse(Backend.str(review, "date"),
                    DateTimeFormatter.ofPattern("dd-MM-yyyy"))).reversed());
            for (JsonObject review : reviews) {
                JsonObject row = review.deepCopy();
                JsonObject service = backend.find("services", Backend.str(review, "service_id"));
                row.addProperty("service_title", service == null ? "" : Backend.str(service, "service_title"));
                row.addProperty("avg_rating", Integer.parseInt(Backend.str(review, "rating")));
                rows.add(row);
            }
            return listPage(rows, request, "review_list");
        });
    }

    /** The provider's active services. */
    private static List<JsonObject> services(Backend backend, String providerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject service : backend.rows("services")) {
            if (providerId.equals(Backend.str(service, "provider_id")) && "1".equals(Backend.str(service, "status"))) {
                rows.add(service);
            }
        }
        return rows;
    }

    private static JsonObject ownService(Backend backend, String providerId, String serviceId) throws Backend.Refusal {
        JsonObject service = backend.require("services", serviceId, "Service");
        if (!providerId.equals(Backend.str(service, "provider_id"))) {
            throw new Backend.Refusal("403", "This service is not yours");
        }
        return service;
    }

    /** The rows of a table that belong to the provider. */
    private static List<JsonObject> owned(Backend backend, String table, String providerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : backend.rows(table)) {
            if (providerId.equals(Backend.str(row, "provider_id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The provider's row with this id, refused as not found when it is missing or someone else's. */
    private static JsonObject owned(Backend backend, String table, String providerId, String id, String what) throws Backend.Refusal {
        JsonObject row = backend.require(table, id, what);
        if (!providerId.equals(Backend.str(row, "provider_id"))) {
            throw new Backend.Refusal("404", what + " not found");
        }
        return row;
    }

    /** The provider's customers by user id: name, mobile and the count of their completed bookings. */
    private static Map<String, JsonObject> customers(Backend backend, String providerId) {
        Map<String, JsonObject> customers = new LinkedHashMap<>();
        for (JsonObject booking : owned(backend, "completed_bookings", providerId)) {
            String userId = Backend.str(booking, "user_id");
            JsonObject customer = customers.get(userId);
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("user_id", userId);
                customer.addProperty("user_name", Backend.str(booking, "user_name"));
                customer.addProperty("user_mobile", Backend.str(booking, "user_mobile"));
                customer.addProperty("total_count", "0");
                customers.put(userId, customer);
            }
            customer.addProperty("total_count", String.valueOf(Integer.parseInt(Backend.str(customer, "total_count")) + 1));
        }
        return customers;
    }

    private static String rewardTypeText(JsonObject reward) {
        return "0".equals(Backend.str(reward, "reward_type")) ? "Free" : "Discount";
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject row) -> -Integer.parseInt(Backend.str(row, "id"))));
        return rows;
    }

    /** The page asked for (per_page, page), its list under the name that the app's model reads. */
    private static JsonObject listPage(List<JsonObject> rows, Backend.Request request, String listName) {
        JsonObject data = Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
        data.add(listName, data.remove("list"));
        return data;
    }

    private static double number(String value, String what) throws Backend.Refusal {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(what + " must be a number");
        }
    }

    private static Date date(String pattern, String value, String what) throws Backend.Refusal {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(value.trim());
        } catch (ParseException e) {
            throw new Backend.Refusal(what + " must be a date like " + pattern);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
