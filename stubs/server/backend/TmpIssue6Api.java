// TMP-ISSUE6: part of the backend stand-in (see Backend.java) that only lets this branch run alone. It copies two
// endpoints that their owners serve (callMaster types 1-3: issue 5's StaffApi; getStripeDetails: issue 8's
// BookingApi) with their seed rows as a fallback. Backend registers it first, so the owners' endpoints replace
// it once merged; drop this file and its line in Backend.java then.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class TmpIssue6Api {

    private static final String FALLBACK = "{"
            + "\"countries\": [{\"id\": \"1\", \"name\": \"United States\"}, {\"id\": \"2\", \"name\": \"Canada\"}],"
            + "\"states\": [{\"id\": \"1\", \"country_id\": \"1\", \"name\": \"New York\"}, {\"id\": \"2\", \"country_id\": \"1\", \"name\": \"California\"},"
            + " {\"id\": \"3\", \"country_id\": \"2\", \"name\": \"Ontario\"}],"
            + "\"cities\": [{\"id\": \"1\", \"state_id\": \"1\", \"name\": \"New York City\"}, {\"id\": \"2\", \"state_id\": \"1\", \"name\": \"Buffalo\"},"
            + " {\"id\": \"3\", \"state_id\": \"2\", \"name\": \"Los Angeles\"}, {\"id\": \"4\", \"state_id\": \"3\", \"name\": \"Toronto\"}],"
            + "\"payment_gateways\": [{\"id\": \"1\", \"secret_key\": \"sk_test_standin\", \"publishable_key\": \"pk_test_standin\","
            + " \"braintree_key\": \"sandbox_standin_tokenization_key\", \"razorpay_apikey\": \"rzp_test_standin\"}]}";

    static void register(Backend backend) {
        backend.on("callMaster", "Values listed", request -> {
            request.user();
            fill(backend);
            String[] source;
            switch (request.required("type")) {
                case "1": source = new String[]{"countries", null}; break;
                case "2": source = new String[]{"states", "country_id"}; break;
                case "3": source = new String[]{"cities", "state_id"}; break;
                default: throw new Backend.Refusal("Unknown type " + request.param("type"));
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : backend.rows(source[0])) {
                if (source[1] == null || request.param("id").equals(Backend.str(row, source[1]))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("value", Backend.str(row, "id"));
                    item.addProperty("label", Backend.str(row, "name"));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        backend.on("getStripeDetails", "Payment keys", request -> {
            request.user();
            fill(backend);
            JsonObject keys = backend.rows("payment_gateways").get(0).deepCopy();
            keys.remove("id");
            return keys;
        });
    }

    /** Adds the owners' seed rows to the tables that this branch's seed lacks. */
    static void fill(Backend backend) {
        JsonObject fallback = JsonParser.parseString(FALLBACK).getAsJsonObject();
        for (String table : fallback.keySet()) {
            if (backend.table(table).size() == 0) {
                backend.table(table).addAll(fallback.getAsJsonArray(table));
            }
        }
    }
}
