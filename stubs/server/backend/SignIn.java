// Stand-in for the app's sign-in, which is not part of this code: it saves for one of the backend
// stand-in's accounts what the missing sign-in screen would have saved in PreferenceStorage.
package backend;

import com.google.gson.JsonObject;
import com.zalrivik.truelysell.utils.PreferenceStorage;

public class SignIn {

    /** Signs in the seeded account with this email (Backend's seed.json, table "users"). */
    public static void signIn(Backend backend, String email) {
        JsonObject user = null;
        for (JsonObject row : backend.rows("users")) {
            if (email.equals(Backend.str(row, "email"))) {
                user = row;
            }
        }
        if (user == null) {
            throw new IllegalArgumentException("No seeded account " + email);
        }
        PreferenceStorage.setKey("user_token", Backend.str(user, "token"));
        PreferenceStorage.setKey("user_id", Backend.str(user, "id"));
        PreferenceStorage.setKey("USER_TYPE", Backend.str(user, "type"));
        PreferenceStorage.setKey("PNAME", Backend.str(user, "name"));
        PreferenceStorage.setKey("PIMAGE", Backend.str(user, "image"));
        PreferenceStorage.setKey("CURRENCYCODE", Backend.str(user, "currency_code"));
        PreferenceStorage.setKey("MY_LANGUAGE", "en");
        if ("1".equals(Backend.str(user, "type"))) {
            PreferenceStorage.setKey("PCATEGORY", Backend.str(user, "category"));
            PreferenceStorage.setKey("PCATEGORYNAME", Backend.str(user, "category_name"));
            PreferenceStorage.setKey("PSUBCATEGORY", Backend.str(user, "subcategory"));
            PreferenceStorage.setKey("PSUBCATEGORYNAME", Backend.str(user, "subcategory_name"));
        }
    }
}
