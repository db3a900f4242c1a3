// Part of the backend stand-in (see Backend.java): the endpoints of orders, invoices, payment history and deposits.
//
// Table "orders" is the one that checkout writes (ProductsApi): one row per checkout with its "items" (product_name,
// product_price, qty, product_total, currency, product_image, shop_id, provider_id), delivery_status ("1" placed,
// "2" confirmed, "3" shipped, "4" out for delivery, "5" delivered, "6" cancelled), payment_status ("unpaid" until
// the payment is confirmed, then "paid", or "pending" for cash on delivery), billing_details, created_at, paid_at.
// The order lists show one row per item; cancel and the delivery steps act on the whole order.
// Table "booking_payments": one row per paid booking (its invoice): id, booking_id, user_id, provider_id,
// service_id, service_date ("yyyy-MM-dd"), from_time, to_time, amount, currency, currency_code, payment_type,
// status, created_at. Table "deposits": id, provider_id, amount, deposit_date, deposited_by.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class OrdersApi {

    private static final String[] STATUS_TEXTS = {"", "Order placed", "Order confirmed", "Shipped", "Out for delivery",
            "Delivered", "Cancelled"};

    static void register(Backend backend) {
        backend.on("callUserOrderList", "Orders listed", request -> orderList(backend, request, request.user()));
        backend.on("callProviderOrderList", "Orders listed", request -> orderList(backend, request, request.provider()));

        backend.on("callUserOrderCancel", "Order cancelled", request -> {
            JsonObject order = ownOrder(backend, request, request.user());
            if (!"1".equals(Backend.str(order, "delivery_status"))) {
                throw new Backend.Refusal("Only a placed order can be cancelled");
            }
            order.addProperty("delivery_status", "6");
            return null;
        });

        backend.on("callProviderCancelOrder", "Order cancelled", request -> {
            JsonObject order = ownOrder(backend, request, request.provider());
            if (status(order) >= 5) {
                throw new Backend.Refusal("This order can no longer be cancelled");
            }
            order.addProperty("delivery_status", "6");
            return null;
        });

        // The app sends the order's current status; the order moves on to the next one.
        backend.on("callChangeDeliveryStatus", "Delivery status changed", request -> {
            JsonObject order = ownOrder(backend, request, request.provider());
            if (!request.required("status").equals(Backend.str(order, "delivery_status"))) {
                throw new Backend.Refusal("The order's status has changed, please reload");
            }
            if (status(order) >= 5) {
                throw new Backend.Refusal("This order can no longer change");
            }
            order.addProperty("delivery_status", String.valueOf(status(order) + 1));
            return null;
        });

        backend.on("callUserInvoiceList", "Invoices listed", request -> invoices(backend, request, "user_id", request.user()));
        backend.on("callInvoiceList", "Invoices listed", request -> invoices(backend, request, "provider_id", request.provider()));

        backend.on("callPaymentList", "Payments listed", request -> {
            JsonObject user = request.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject payment : mine(backend.rows("booking_payments"), user)) {
                JsonObject service = backend.find("services", Backend.str(payment, "service_id"));
                JsonObject row = new JsonObject();
                row.addProperty("service_title", service == null ? "" : Backend.str(service, "service_title"));
                row.addProperty("service_image", service == null ? null : Backend.str(service, "service_image"));
                row.addProperty("date", Backend.str(payment, "created_at").split(" ")[0]);
                row.addProperty("currency_code", Backend.str(payment, "currency_code"));
                row.addProperty("amount", Backend.str(payment, "amount"));
                row.addProperty("user_name", customerName(backend, payment));
                row.addProperty("status", Backend.str(payment, "status"));
                rows.add(row);
            }
            return Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
        });

        backend.on("callOrderPaymentList", "Payments listed", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : items(backend, request.user())) {
                if (!"paid".equals(Backend.str(item, "payment_status"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("product_name", Backend.str(item, "product_name"));
                row.addProperty("product_image", Backend.str(item, "product_image"));
                row.addProperty("created_at", Backend.str(item, "paid_at"));
                row.addProperty("product_currency", Backend.str(item, "currency"));
                row.addProperty("product_total", Backend.str(item, "product_total"));
                row.addProperty("name", Backend.str(item, "name"));
                row.addProperty("delivery_status_text", Backend.str(item, "delivery_status_text"));
                rows.add(row);
            }
            return Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
        });

        backend.on("callDepositHistory", "Deposits listed", request -> {
            JsonObject provider = request.provider();
            JsonArray deposits = new JsonArray();
            String depositedBy = "";
            for (JsonObject deposit : backend.rows("deposits")) {
                if (Backend.str(provider, "id").equals(Backend.str(deposit, "provider_id"))) {
                    deposits.add(deposit.deepCopy());
                    depositedBy = Backend.str(deposit, "deposited_by");
                }
            }
            JsonObject data = new JsonObject();
            data.add("deposit", deposits);
            data.addProperty("currency_code", Backend.str(provider, "currency_code"));
            data.addProperty("deposited_by", depositedBy);
            return data;
        });
    }

    /**
     * One row per item of the account's placed orders (its own as a customer, its shops' items as a provider),
     * newest first, with the order's id, code, status and customer. A checkout whose payment was never confirmed
     * ("unpaid") is no placed order.
     */
    private static List<JsonObject> items(Backend backend, JsonObject user) {
        boolean provider = "1".equals(Backend.str(user, "type"));
        List<JsonObject> orders = backend.rows("orders");
        orders.sort(Comparator.comparing((JsonObject row) -> Backend.str(row, "created_at"))
                .thenComparing(row -> Integer.parseInt(Backend.str(row, "id"))).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders) {
            if ("unpaid".equals(Backend.str(order, "payment_status"))
                    || !provider && !Backend.str(user, "id").equals(Backend.str(order, "user_id"))) {
                continue;
            }
            JsonObject customer = backend.find("users", Backend.str(order, "user_id"));
            JsonObject billing = order.has("billing_details") ? order.getAsJsonObject("billing_details") : null;
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                if (provider && !Backend.str(user, "id").equals(Backend.str(row, "provider_id"))) {
                    continue;
                }
                JsonObject shop = backend.find("shops", Backend.str(row, "shop_id"));
                for (String field : new String[]{"id", "order_code", "delivery_status", "payment_status", "created_at", "paid_at"}) {
                    row.addProperty(field, Backend.str(order, field));
                }
                row.addProperty("shop_name", shop == null ? "" : Backend.str(shop, "shop_name"));
                row.addProperty("delivery_status_text", STATUS_TEXTS[status(order)]);
                row.addProperty("name", billing != null ? Backend.str(billing, "full_name")
                        : customer == null ? "" : Backend.str(customer, "name"));
                row.addProperty("mobileno", billing != null ? Backend.str(billing, "phone_no")
                        : customer == null ? "" : Backend.str(customer, "mobileno"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The order lists: the account's order items that match the filters sent. */
    private static JsonObject orderList(Backend backend, Backend.Request request, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : items(backend, user)) {
            if (request.has("status") && !request.param("status").equals(Backend.str(row, "delivery_status"))
                    || !contains(request, "order_code", row, "order_code") || !contains(request, "shop_name", row, "shop_name")
                    || !contains(request, "product_name", row, "product_name") || !contains(request, "customer_name", row, "name")) {
                continue;
            }
            rows.add(row);
        }
        return Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
    }

    private static JsonObject invoices(Backend backend, Backend.Request request, String owner, JsonObject user)
            throws Backend.Refusal {
        LocalDate from = date(request, "from_date");
        LocalDate to = date(request, "to_date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject payment : backend.rows("booking_payments")) {
            LocalDate day = LocalDate.parse(Backend.str(payment, "service_date"));
            if (!Backend.str(user, "id").equals(Backend.str(payment, owner))
                    || from != null && day.isBefore(from) || to != null && day.isAfter(to)) {
                continue;
            }
            JsonObject service = backend.find("services", Backend.str(payment, "service_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(payment, "booking_id"));
            row.addProperty("service_title", service == null ? "" : Backend.str(service, "service_title"));
            row.addProperty("service_image", service == null ? null : Backend.str(service, "service_image"));
            row.addProperty("service_date", Backend.str(payment, "service_date"));
            row.addProperty("from_time", Backend.str(payment, "from_time"));
            row.addProperty("to_time", Backend.str(payment, "to_time"));
            row.addProperty("service_amount", Backend.str(payment, "amount"));
            row.addProperty("currency", Backend.str(payment, "currency"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Backend.str(row, "service_date")).reversed());
        return Backend.page(rows, request.intParam("per_page", 10), request.intParam("page", 1));
    }

    /** The date field as the app's date picker writes it (dd-MM-yyyy), or null when it was not sent. */
    private static LocalDate date(Backend.Request request, String field) throws Backend.Refusal {
        if (!request.has(field)) {
            return null;
        }
        try {
            return LocalDate.parse(request.param(field).trim(), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        } catch (DateTimeParseException e) {
            throw new Backend.Refusal("Invalid date " + request.param(field));
        }
    }

    /** The order with the id sent: the customer's own, or one holding an item of the provider's shops. */
    private static JsonObject ownOrder(Backend backend, Backend.Request request, JsonObject user) throws Backend.Refusal {
        JsonObject order = backend.require("orders", request.required("order_id"), "Order");
        boolean mine = Backend.str(user, "id").equals(Backend.str(order, "user_id"));
        if ("1".equals(Backend.str(user, "type"))) {
            mine = false;
            for (JsonElement item : order.getAsJsonArray("items")) {
                mine |= Backend.str(user, "id").equals(Backend.str(item.getAsJsonObject(), "provider_id"));
            }
        }
        if (!mine) {
            throw new Backend.Refusal("403", "This order is not yours");
        }
        return order;
    }

    /** The rows of the account: its own as a customer, or those of its shops as a provider. */
    private static List<JsonObject> mine(List<JsonObject> rows, JsonObject user) {
        String owner = "1".equals(Backend.str(user, "type")) ? "provider_id" : "user_id";
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Backend.str(user, "id").equals(Backend.str(row, owner))) {
                mine.add(row);
            }
        }
        return mine;
    }

    private static boolean contains(Backend.Request request, String param, JsonObject row, String field) {
        String wanted = request.param(param).trim().toLowerCase();
        return wanted.isEmpty() || String.valueOf(Backend.str(row, field)).toLowerCase().contains(wanted);
    }

    private static int status(JsonObject order) {
        return Integer.parseInt(Backend.str(order, "delivery_status"));
    }

    private static String customerName(Backend backend, JsonObject row) {
        JsonObject customer = backend.find("users", Backend.str(row, "user_id"));
        return customer == null ? "" : Backend.str(customer, "name");
    }
}
