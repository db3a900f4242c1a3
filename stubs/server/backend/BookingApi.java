// Part of the backend stand-in (see Backend.java): the endpoints of booking a service: availability, guests, coupons, summary and payment.
// Staff and their working hours: the staff area's table staff (availability JSON, day "1" = Sunday); bookings and their guests are stored in
// bookings and booking_guests, and a paid booking adds its row to booking_payments (the payment history's table).
// Coupons, offers and rewards are read from the coupons area's tables service_coupons, service_offers and service_rewards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class BookingApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /** The web payment page; its success and failure addresses are those BookAppointmentWebPayActivity watches. */
    static final String PAYMENT_PAGE = "https://payments.example/api/payment";

    static void register(Backend backend) {
        // What booking a service starts from (book_id "0" for a new booking).
        backend.on("callManageAppointment", "Appointment details", request -> {
            JsonObject user = request.user();
            JsonObject service = backend.require("services", request.required("service_id"), "Service");
            JsonObject shop = backend.require("shops", Backend.str(service, "shop_id"), "Shop");
            String serviceId = Backend.str(service, "id");
            JsonObject data = new JsonObject();
            String bookId = request.has("book_id") ? request.param("book_id") : "0";
            data.addProperty("book_id", bookId);
            data.addProperty("date", bookId.equals("0") ? "" : Backend.str(ownBooking(backend, request, user, bookId), "service_date"));
            data.addProperty("provider_id", Backend.str(service, "provider_id"));
            data.addProperty("service_title", Backend.str(service, "service_title"));
            data.addProperty("amount", Backend.str(service, "service_amount"));
            data.addProperty("duration", Backend.str(service, "duration"));
            data.addProperty("duration_in", Backend.str(service, "duration_in"));
            data.addProperty("location", Backend.str(shop, "shop_location"));
            data.addProperty("latitude", Backend.str(shop, "shop_latitude"));
            data.addProperty("longitude", Backend.str(shop, "shop_longitude"));
            JsonObject settings = null;
            for (JsonObject row : backend.rows("booking_service_settings")) {
                if (serviceId.equals(Backend.str(row, "service_id"))) {
                    settings = row;
                }
            }
            for (String field : new String[]{"home_service", "autoschedule", "autoschedule_session", "cod_option_status", "moyasar_option_status"}) {
                String value = settings == null ? null : Backend.str(settings, field);
                data.addProperty(field, value != null ? value : field.equals("home_service") ? "1" : field.equals("autoschedule_session") ? "" : "0");
            }
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : backend.rows("service_coupons")) {
                if (serviceId.equals(Backend.str(coupon, "service_id")) && couponRefusal(coupon) == null) {
                    coupons.add(pick(coupon, "id", "coupon_name"));
                }
            }
            data.add("coupon", coupons);
            JsonArray rewards = new JsonArray();
            for (JsonObject reward : backend.rows("service_rewards")) {
                if (serviceId.equals(Backend.str(reward, "service_id")) && Backend.str(user, "id").equals(Backend.str(reward, "user_id"))
                        && "1".equals(Backend.str(reward, "status"))) {
                    rewards.add(pick(reward, "id", "reward_discount", "reward_type"));
                }
            }
            data.add("reward", rewards);
            JsonArray offers = new JsonArray();
            for (JsonObject offer : backend.rows("service_offers")) {
                LocalDate end = date(Backend.str(offer, "end_date"));
                if (serviceId.equals(Backend.str(offer, "service_id")) && end != null && !end.isBefore(LocalDate.now())) {
                    offers.add(pick(offer, "id", "offer_percentage"));
                }
            }
            data.add("offers", offers);
            JsonArray addOns = new JsonArray();
            for (JsonObject addOn : backend.rows("booking_additional_services")) {
                if (serviceId.equals(Backend.str(addOn, "service_id"))) {
                    JsonObject row = pick(addOn, "service_name", "amount", "duration", "duration_in");
                    row.addProperty("service_id", Backend.str(addOn, "id"));
                    addOns.add(row);
                }
            }
            data.add("additional_services", addOns);
            JsonArray shops = new JsonArray();
            shops.add(pick(shop, "id", "shop_name"));
            data.add("shops", shops);
            JsonArray staffs = new JsonArray();
            for (JsonObject staff : staffOf(backend, serviceId)) {
                JsonObject row = pick(staff, "id", "shop_service", "home_service", "home_service_area");
                row.addProperty("name", name(staff));
                staffs.add(row);
            }
            data.add("staffs", staffs);
            return data;
        });

        // The free slots of the staff member (staff "0": of the shop) on that date, each as long as the duration.
        backend.on("callStaffAvailability", "Time slots listed", request -> {
            request.user();
            LocalDate date = bookableDate(request.required("date"));
            JsonObject service = backend.require("services", request.required("service_id"), "Service");
            String shopId = request.required("shop_id");
            String staffId = request.has("staff_id") ? request.param("staff_id") : "0";
            int minutes = request.intParam("duration", 0) * (Backend.str(service, "duration_in").startsWith("hr") ? 60 : 1);
            if (minutes <= 0) {
                throw new Backend.Refusal("duration is required");
            }
            LocalTime[] hours = workingHours(backend, shopId, staffId, date);
            List<LocalTime[]> busy = busy(backend, shopId, staffId, date, "");
            JsonArray slots = new JsonArray();
            for (LocalTime start = hours == null ? null : hours[0]; start != null
                    && !start.plusMinutes(minutes).isAfter(hours[1]) && start.plusMinutes(minutes).isAfter(start);
                 start = start.plusMinutes(minutes)) {
                LocalTime end = start.plusMinutes(minutes);
                if (isFree(busy, start, end)) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("id", String.valueOf(slots.size() + 1));
                    slot.addProperty("start_time", start.format(TIME));
                    slot.addProperty("end_time", end.format(TIME));
                    slots.add(slot);
                }
            }
            JsonObject data = new JsonObject();
            data.add("offers", "1".equals(request.param("check_offers")) ? offerOn(backend, Backend.str(service, "id"), date) : null);
            data.add("time", slots);
            return data;
        });

        // One slot ("09:00 AM - 09:30 AM") checked again: within the working hours and not taken.
        backend.on("callCheckAvailability", "Time slot is available", request -> {
            request.user();
            LocalDate date = bookableDate(request.required("date"));
            LocalTime[] slot = slot(request.required("time"));
            String staffId = request.has("staff_id") ? request.param("staff_id") : "0";
            String self = "edit".equals(request.param("action")) ? request.param("book_id") : "";
            checkSlot(backend, request.required("shop_id"), staffId, date, slot, self);
            JsonObject data = new JsonObject();
            data.add("offers", "1".equals(request.param("check_offers")) ? offerOn(backend, request.param("service_id"), date) : null);
            return data;
        });

        // Stores the appointment (book_id "0": a new one) once its slot is checked free.
        backend.on("callUpdateAppointment", "Appointment saved", request -> {
            JsonObject user = request.user();
            JsonObject service = backend.require("services", request.required("service_id"), "Service");
            String shopId = request.required("shop_id");
            LocalDate date = bookableDate(request.required("date"));
            LocalTime[] slot = slot(request.required("time"));
            String staffId = request.has("staff_id") ? request.param("staff_id") : "0";
            if (staffId.equals("0") && !staffOf(backend, Backend.str(service, "id")).isEmpty()) {
                throw new Backend.Refusal("Select a staff member");
            }
            String bookId = request.has("book_id") ? request.param("book_id") : "0";
            JsonObject booking = bookId.equals("0") ? new JsonObject() : ownBooking(backend, request, user, bookId);
            if ("2".equals(request.param("home_service")) && (!request.has("latitude") || !request.has("longitude"))) {
                throw new Backend.Refusal("Choose the home location");
            }
            checkSlot(backend, shopId, staffId, date, slot, bookId);
            booking.addProperty("user_id", Backend.str(user, "id"));
            booking.addProperty("user_name", Backend.str(user, "name"));
            booking.addProperty("provider_id", Backend.str(service, "provider_id"));
            booking.addProperty("service_id", Backend.str(service, "id"));
            booking.addProperty("shop_id", shopId);
            booking.addProperty("staff_id", staffId);
            booking.addProperty("service_date", date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            booking.addProperty("from_time", slot[0].format(TIME));
            booking.addProperty("to_time", slot[1].format(TIME));
            booking.addProperty("amount", Backend.str(service, "service_amount"));
            booking.addProperty("currency_code", Backend.str(service, "currency_code"));
            for (String field : new String[]{"home_service", "location", "latitude", "longitude", "notes", "offer_id", "coupon_id", "rewards_id", "reward_type"}) {
                booking.addProperty(field, request.param(field));
            }
            JsonArray addOns = new JsonArray();
            for (String id : request.param("addi_service").replaceAll("[\\[\\]\\s]", "").split(",")) {
                JsonObject addOn = backend.find("booking_additional_services", id);
                if (addOn != null && Backend.str(service, "id").equals(Backend.str(addOn, "service_id"))) {
                    addOns.add(id);
                }
            }
            booking.add("addi_services", addOns);
            booking.addProperty("status", "1");
            booking.addProperty("payment_status", "unpaid");
            if (bookId.equals("0")) {
                bookId = backend.insert("bookings", booking);
            }
            JsonObject data = new JsonObject();
            data.addProperty("book_id", bookId);
            return data;
        });

        backend.on("callGuestServiceList", "Services listed", request -> {
            request.user();
            JsonArray list = new JsonArray();
            for (JsonObject service : backend.rows("services")) {
                if (request.required("shop_id").equals(Backend.str(service, "shop_id")) && "1".equals(Backend.str(service, "status"))
                        && (!request.has("provider_id") || request.param("provider_id").equals(Backend.str(service, "provider_id")))) {
                    list.add(pick(service, "id", "service_title", "service_amount", "duration", "duration_in"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("service_lists", list);
            return data;
        });

        backend.on("callGuestStaffList", "Staff listed", request -> {
            request.user();
            JsonArray list = new JsonArray();
            for (JsonObject staff : staffOf(backend, request.required("service_id"))) {
                JsonObject row = pick(staff, "id");
                row.addProperty("name", name(staff));
                list.add(row);
            }
            if (list.size() == 0) {
                throw new Backend.Refusal("No staff give this service");
            }
            JsonObject data = new JsonObject();
            data.add("staff_lists", list);
            return data;
        });

        // The booking's guests ("" for none), each in a free slot of its staff on the booking's date.
        backend.on("callGuestBooking", "Guests saved", request -> {
            JsonObject user = request.user();
            String bookId = request.required("book_id");
            JsonObject booking = ownBooking(backend, request, user, bookId);
            JsonArray guests = request.has("guest_details") ? JsonParser.parseString(request.param("guest_details")).getAsJsonArray() : new JsonArray();
            LocalDate date = date(Backend.str(booking, "service_date"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : guests) {
                JsonObject guest = element.getAsJsonObject();
                JsonObject service = backend.require("services", Backend.str(guest, "service_id"), "Guest's service");
                String staffId = guest.has("staff_id") ? Backend.str(guest, "staff_id") : "0";
                LocalTime[] slot = slot(Backend.str(guest, "time"));
                LocalTime[] hours = workingHours(backend, Backend.str(booking, "shop_id"), staffId, date);
                if (hours == null || slot[0].isBefore(hours[0]) || slot[1].isAfter(hours[1])) {
                    throw new Backend.Refusal("The guest's time slot is outside the working hours");
                }
                List<LocalTime[]> busy = busy(backend, Backend.str(booking, "shop_id"), staffId, date, "");
                for (JsonObject other : rows) {
                    if (staffId.equals(Backend.str(other, "staff_id"))) {
                        busy.add(new LocalTime[]{LocalTime.parse(Backend.str(other, "from_time"), TIME), LocalTime.parse(Backend.str(other, "to_time"), TIME)});
                    }
                }
                if (!isFree(busy, slot[0], slot[1])) {
                    throw new Backend.Refusal("409", "The guest's time slot " + Backend.str(guest, "time") + " is already booked");
                }
                JsonObject row = pick(guest, "service_for", "guest_name");
                row.addProperty("book_id", bookId);
                row.addProperty("shop_id", Backend.str(booking, "shop_id"));
                row.addProperty("service_id", Backend.str(service, "id"));
                row.addProperty("staff_id", staffId);
                row.addProperty("service_date", Backend.str(booking, "service_date"));
                row.addProperty("from_time", slot[0].format(TIME));
                row.addProperty("to_time", slot[1].format(TIME));
                row.addProperty("amount", Backend.str(service, "service_amount"));
                rows.add(row);
            }
            for (JsonObject old : backend.rows("booking_guests")) {
                if (bookId.equals(Backend.str(old, "book_id"))) {
                    backend.delete("booking_guests", Backend.str(old, "id"));
                }
            }
            for (JsonObject row : rows) {
                backend.insert("booking_guests", row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", bookId);
            data.addProperty("url", PAYMENT_PAGE + "?book_id=" + bookId + "&amount=" + money(total(backend, booking)) + "&coupon_id=0");
            return data;
        });

        // The booking's service (its final amount is the whole booking's, after offer and reward) and its guests' services.
        backend.on("callBookingSummary", "Booking summary", request -> {
            JsonObject booking = ownBooking(backend, request, request.user(), request.required("book_id"));
            JsonObject service = backend.require("services", Backend.str(booking, "service_id"), "Service");
            JsonObject shop = backend.find("shops", Backend.str(booking, "shop_id"));
            JsonArray services = new JsonArray();
            JsonObject main = new JsonObject();
            main.addProperty("service_title", Backend.str(service, "service_title"));
            main.addProperty("shop_title", shop == null ? "" : Backend.str(shop, "shop_name"));
            main.addProperty("total_amount", money(amount(backend, booking)));
            main.addProperty("final_amount", money(total(backend, booking)));
            main.addProperty("currency_code", Backend.str(booking, "currency_code"));
            JsonArray addOns = new JsonArray();
            for (JsonElement id : booking.getAsJsonArray("addi_services")) {
                addOns.add(pick(backend.find("booking_additional_services", id.getAsString()), "service_name"));
            }
            main.add("addiservices", addOns);
            services.add(main);
            for (JsonObject guest : guestsOf(backend, Backend.str(booking, "id"))) {
                JsonObject guestService = backend.require("services", Backend.str(guest, "service_id"), "Service");
                JsonObject row = new JsonObject();
                row.addProperty("service_title", Backend.str(guestService, "service_title"));
                String name = Backend.str(guest, "guest_name");
                row.addProperty("shop_title", "1".equals(Backend.str(guest, "service_for")) || name == null || name.isEmpty() ? "Myself" : name);
                row.addProperty("total_amount", Backend.str(guest, "amount"));
                row.addProperty("final_amount", Backend.str(guest, "amount"));
                row.addProperty("currency_code", Backend.str(guestService, "currency_code"));
                services.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("services", services);
            return data;
        });

        // The service's stored coupon of that name, if it is active, in its dates and under its user limit.
        backend.on("callCheckCoupon", "Coupon applied", request -> {
            request.user();
            String serviceId = request.required("service_id");
            String name = request.required("coupon_name");
            for (JsonObject coupon : backend.rows("service_coupons")) {
                if (serviceId.equals(Backend.str(coupon, "service_id")) && name.equalsIgnoreCase(Backend.str(coupon, "coupon_name"))) {
                    String refusal = couponRefusal(coupon);
                    if (refusal != null) {
                        throw new Backend.Refusal(refusal);
                    }
                    JsonObject data = new JsonObject();
                    data.add("coupon", pick(coupon, "id", "coupon_type", "coupon_percentage", "coupon_amount"));
                    return data;
                }
            }
            throw new Backend.Refusal("404", "Invalid coupon code");
        });

        backend.on("getStripeDetails", "Payment keys", request -> {
            request.user();
            JsonObject keys = backend.rows("payment_gateways").get(0).deepCopy();
            keys.remove("id");
            return keys;
        });

        // The server's charge of a card token (the subscription payment).
        backend.on("subscriptionPayment", "Payment done", request -> {
            JsonObject user = request.user();
            JsonObject charge = new JsonObject();
            charge.addProperty("user_id", Backend.str(user, "id"));
            charge.addProperty("stripe_token", request.required("stripe_token"));
            charge.addProperty("amount", money(number(request.required("price"))));
            charge.addProperty("subscription_id", request.param("subscription_id"));
            charge.addProperty("description", request.param("description"));
            JsonObject data = new JsonObject();
            data.addProperty("transaction_id", "ch_" + backend.insert("charges", charge));
            return data;
        });

        // Marks the customer's booking paid with the gateway's transaction and records the payment.
        backend.on("postBookingServicePayment", "Booking paid", request -> {
            JsonObject user = request.user();
            if (!Backend.str(user, "id").equals(request.required("user_id"))) {
                throw new Backend.Refusal("403", "The payment's user is not the signed-in user");
            }
            JsonObject booking = ownBooking(backend, request, user, request.required("book_id"));
            if ("paid".equals(Backend.str(booking, "payment_status"))) {
                throw new Backend.Refusal("409", "This booking is already paid");
            }
            double amount = number(request.required("amount"));
            if (amount <= 0 || !payable(backend, booking, amount)) {
                throw new Backend.Refusal("The amount does not match the booking");
            }
            booking.addProperty("payment_status", "paid");
            booking.addProperty("paid_amount", money(amount));
            booking.addProperty("pay_type", request.required("pay_type"));
            booking.addProperty("transaction_id", request.required("transaction_id"));
            JsonObject payment = pick(booking, "user_id", "provider_id", "service_id", "from_time", "to_time", "currency_code");
            payment.addProperty("booking_id", Backend.str(booking, "id"));
            payment.addProperty("service_date", date(Backend.str(booking, "service_date")).toString());
            payment.addProperty("amount", money(amount));
            payment.addProperty("currency", "USD".equals(Backend.str(booking, "currency_code")) ? "$" : Backend.str(booking, "currency_code"));
            payment.addProperty("payment_type", request.param("pay_type"));
            payment.addProperty("status", "Paid");
            payment.addProperty("created_at", LocalDate.now() + " 00:00:00");
            backend.insert("booking_payments", payment);
            return null;
        });
    }

    private static JsonObject ownBooking(Backend backend, Backend.Request request, JsonObject user, String bookId) throws Backend.Refusal {
        JsonObject booking = backend.find("bookings", bookId);
        if (booking == null || !Backend.str(user, "id").equals(Backend.str(booking, "user_id"))) {
            throw new Backend.Refusal("404", "Booking not found");
        }
        return booking;
    }

    /** The active staff of the service's shop whose category and subcategory (where set) are the service's. */
    private static List<JsonObject> staffOf(Backend backend, String serviceId) throws Backend.Refusal {
        JsonObject service = backend.require("services", serviceId, "Service");
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject row : backend.rows("staff")) {
            if (Backend.str(service, "shop_id").equals(Backend.str(row, "shop_id")) && "1".equals(Backend.str(row, "status"))
                    && matches(row, service, "category") && matches(row, service, "subcategory")) {
                staff.add(row);
            }
        }
        return staff;
    }

    private static boolean matches(JsonObject staff, JsonObject service, String field) {
        String value = Backend.str(staff, field);
        return value == null || value.trim().isEmpty() || value.trim().equals(Backend.str(service, field));
    }

    private static String name(JsonObject staff) {
        String last = Backend.str(staff, "last_name");
        return (Backend.str(staff, "first_name") + " " + (last == null ? "" : last)).trim();
    }

    private static List<JsonObject> guestsOf(Backend backend, String bookId) {
        List<JsonObject> guests = new ArrayList<>();
        for (JsonObject row : backend.rows("booking_guests")) {
            if (bookId.equals(Backend.str(row, "book_id"))) {
                guests.add(row);
            }
        }
        return guests;
    }

    /** The opening and closing time of the staff member (or of the shop, for staff "0") on that day; null when closed. */
    private static LocalTime[] workingHours(Backend backend, String shopId, String staffId, LocalDate date) throws Backend.Refusal {
        JsonObject owner = staffId.equals("0") ? backend.require("shops", shopId, "Shop") : backend.require("staff", staffId, "Staff");
        String day = String.valueOf(date.getDayOfWeek().getValue() % 7 + 1);
        for (JsonElement entry : JsonParser.parseString(Backend.str(owner, "availability")).getAsJsonArray()) {
            JsonObject hours = entry.getAsJsonObject();
            if (day.equals(Backend.str(hours, "day"))) {
                return new LocalTime[]{LocalTime.parse(Backend.str(hours, "from_time"), TIME), LocalTime.parse(Backend.str(hours, "to_time"), TIME)};
            }
        }
        return null;
    }

    /** The times already booked for the staff member (staff "0": at the shop without staff), leaving out booking `except`. */
    private static List<LocalTime[]> busy(Backend backend, String shopId, String staffId, LocalDate date, String except) {
        List<LocalTime[]> busy = new ArrayList<>();
        List<JsonObject> taken = new ArrayList<>(backend.rows("booking_guests"));
        for (JsonObject booking : backend.rows("bookings")) {
            if (!Backend.str(booking, "id").equals(except) && !"cancelled".equals(Backend.str(booking, "status"))) {
                taken.add(booking);
            }
        }
        for (JsonObject row : taken) {
            if (staffId.equals(Backend.str(row, "staff_id")) && date.equals(date(Backend.str(row, "service_date")))
                    && (!staffId.equals("0") || shopId.equals(Backend.str(row, "shop_id")))) {
                busy.add(new LocalTime[]{LocalTime.parse(Backend.str(row, "from_time"), TIME), LocalTime.parse(Backend.str(row, "to_time"), TIME)});
            }
        }
        return busy;
    }

    private static boolean isFree(List<LocalTime[]> busy, LocalTime start, LocalTime end) {
        for (LocalTime[] taken : busy) {
            if (start.isBefore(taken[1]) && taken[0].isBefore(end)) {
                return false;
            }
        }
        return true;
    }

    private static void checkSlot(Backend backend, String shopId, String staffId, LocalDate date, LocalTime[] slot, String except) throws Backend.Refusal {
        LocalTime[] hours = workingHours(backend, shopId, staffId, date);
        if (hours == null || slot[0].isBefore(hours[0]) || slot[1].isAfter(hours[1])) {
            throw new Backend.Refusal("The time slot is outside the working hours");
        }
        if (!isFree(busy(backend, shopId, staffId, date, except), slot[0], slot[1])) {
            throw new Backend.Refusal("409", "The time slot is already booked");
        }
    }

    private static LocalTime[] slot(String time) throws Backend.Refusal {
        try {
            String[] ends = time.split(" - ");
            LocalTime[] slot = {LocalTime.parse(ends[0].trim(), TIME), LocalTime.parse(ends[1].trim(), TIME)};
            if (!slot[0].isBefore(slot[1])) {
                throw new IllegalArgumentException();
            }
            return slot;
        } catch (RuntimeException e) {
            throw new Backend.Refusal("Invalid time slot " + time);
        }
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDate bookableDate(String text) throws Backend.Refusal {
        LocalDate date = date(text);
        if (date == null || date.isBefore(LocalDate.now())) {
            throw new Backend.Refusal("Choose a date from today on");
        }
        return date;
    }

    /** The service's offer on that date, as the message shown to the customer; JSON null when none. */
    private static JsonElement offerOn(Backend backend, String serviceId, LocalDate date) {
        for (JsonObject offer : backend.rows("service_offers")) {
            LocalDate start = date(Backend.str(offer, "start_date"));
            LocalDate end = date(Backend.str(offer, "end_date"));
            if (serviceId.equals(Backend.str(offer, "service_id")) && start != null && end != null && !date.isBefore(start) && !date.isAfter(end)) {
                JsonObject message = new JsonObject();
                message.addProperty("title", "Offer");
                message.addProperty("msg", Backend.str(offer, "offer_percentage") + "% off from " + Backend.str(offer, "start_time")
                        + " to " + Backend.str(offer, "end_time"));
                return message;
            }
        }
        return JsonNull.INSTANCE;
    }

    private static String couponRefusal(JsonObject coupon) {
        LocalDate start = date(Backend.str(coupon, "start_date"));
        LocalDate end = date(Backend.str(coupon, "end_date"));
        if (!"1".equals(Backend.str(coupon, "status"))) {
            return "This coupon is not active";
        }
        if (start != null && LocalDate.now().isBefore(start) || end != null && LocalDate.now().isAfter(end)) {
            return "This coupon is not valid today";
        }
        if (number(Backend.str(coupon, "user_limit_count")) >= number(Backend.str(coupon, "user_limit"))
                && number(Backend.str(coupon, "user_limit")) > 0) {
            return "This coupon has reached its user limit";
        }
        return null;
    }

    /** The service with its add-ons. */
    private static double amount(Backend backend, JsonObject booking) {
        double amount = number(Backend.str(booking, "amount"));
        for (JsonElement id : booking.getAsJsonArray("addi_services")) {
            amount += number(Backend.str(backend.find("booking_additional_services", id.getAsString()), "amount"));
        }
        return amount;
    }

    /** What the whole booking costs: its service less the offer or reward it was booked with, and its guests' services. */
    private static double total(Backend backend, JsonObject booking) {
        double amount = amount(backend, booking);
        JsonObject offer = backend.find("service_offers", Backend.str(booking, "offer_id"));
        JsonObject reward = backend.find("service_rewards", Backend.str(booking, "rewards_id"));
        if (offer != null && Backend.str(booking, "service_id").equals(Backend.str(offer, "service_id")) && offerOn(backend, Backend.str(booking, "service_id"), date(Backend.str(booking, "service_date"))).isJsonObject()) {
            amount -= amount * number(Backend.str(offer, "offer_percentage")) / 100;
        }
        if (reward != null && Backend.str(booking, "user_id").equals(Backend.str(reward, "user_id"))
                && Backend.str(booking, "service_id").equals(Backend.str(reward, "service_id")) && "1".equals(Backend.str(reward, "status"))) {
            amount = "0".equals(Backend.str(reward, "reward_type")) ? 0 : amount - amount * number(Backend.str(reward, "reward_discount")) / 100;
        }
        for (JsonObject guest : guestsOf(backend, Backend.str(booking, "id"))) {
            amount += number(Backend.str(guest, "amount"));
        }
        return amount;
    }

    /** The booking's total, or its total less one valid coupon of its service (the app applies the coupon itself). */
    private static boolean payable(Backend backend, JsonObject booking, double amount) {
        double total = number(money(total(backend, booking)));
        boolean payable = Math.abs(amount - total) < 0.005;
        for (JsonObject coupon : backend.rows("service_coupons")) {
            if (Backend.str(booking, "service_id").equals(Backend.str(coupon, "service_id")) && couponRefusal(coupon) == null) {
                double off = "1".equals(Backend.str(coupon, "coupon_type")) ? total / 100 * number(Backend.str(coupon, "coupon_percentage"))
                        : number(Backend.str(coupon, "coupon_amount"));
                payable |= Math.abs(amount - (total - off)) < 0.005;
            }
        }
        return payable;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return BigDecimal.valueOf(Math.round(amount * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, row.has(field) ? row.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        return copy;
    }
}
