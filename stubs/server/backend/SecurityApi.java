// Part of the backend stand-in (see Backend.java): the endpoints of account security: email and phone change with one-time codes, password, documents.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

class SecurityApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend backend) {
        // The code goes to the new address; here it is printed on the log, as a mail would deliver it.
        backend.on("updateMailId", "A verification code has been sent to your new email", request -> {
            JsonObject user = request.user();
            String email = request.required("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.Refusal("Invalid email address");
            }
            for (JsonObject other : backend.rows("users")) {
                if (email.equalsIgnoreCase(Backend.str(other, "email")) && other != user) {
                    throw new Backend.Refusal("This email is already registered");
                }
            }
            sendCode(backend, user, "email", email);
            return null;
        });

        backend.on("verifyMailId", "Your email has been changed", request -> {
            JsonObject user = request.user();
            user.addProperty("email", checkCode(backend, user, "email", request.required("otp")));
            return null;
        });

        backend.on("updateMobileNumber", "A verification code has been sent to your new number", request -> {
            JsonObject user = request.user();
            String countryCode = request.required("country_code");
            String mobile = request.required("mobileno");
            if (!(countryCode + mobile).matches("\\+?[0-9]{5,16}")) {
                throw new Backend.Refusal("Invalid mobile number");
            }
            sendCode(backend, user, "mobile", countryCode.replace("+", "") + " " + mobile);
            return null;
        });

        backend.on("verifyMobileNumber", "Your mobile number has been changed", request -> {
            JsonObject user = request.user();
            String[] number = checkCode(backend, user, "mobile", request.required("otp")).split(" ");
            user.addProperty("country_code", number[0]);
            user.addProperty("mobileno", number[1]);
            return null;
        });

        backend.on("changePassword", "Your password has been changed", request -> {
            JsonObject user = request.user();
            if (!request.param("current_password").equals(Backend.str(user, "password"))) {
                throw new Backend.Refusal("The current password is wrong");
            }
            user.addProperty("password", request.required("new_password"));
            return null;
        });

        backend.on("uploadDocument", "Your document has been uploaded", request -> {
            JsonObject user = request.user();
            List<byte[]> files = request.files.get("document");
            if (files == null || files.isEmpty() || files.get(0).length == 0) {
                throw new Backend.Refusal("document is required");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Backend.str(user, "id"));
            row.addProperty("document_name", request.param("document_name"));
            row.addProperty("size", files.get(0).length);
            row.addProperty("content", Base64.getEncoder().encodeToString(files.get(0)));
            backend.insert("documents", row);
            return null;
        });
    }

    /** Keeps a new 4-digit code for the account's change of this kind, replacing an earlier one. */
    private static void sendCode(Backend backend, JsonObject user, String kind, String value) {
        JsonObject pending = pending(backend, user, kind);
        if (pending != null) {
            backend.delete("otp_codes", Backend.str(pending, "id"));
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Backend.str(user, "id"));
        row.addProperty("kind", kind);
        row.addProperty("value", value);
        row.addProperty("otp", code);
        backend.insert("otp_codes", row);
        System.out.println("[backend] one-time code for " + kind + " change of user " + Backend.str(user, "id")
                + " to " + value + ": " + code);
    }

    /** The value waiting for this code; the code is used up. */
    private static String checkCode(Backend backend, JsonObject user, String kind, String otp) throws Backend.Refusal {
        JsonObject pending = pending(backend, user, kind);
        if (pending == null || !otp.equals(Backend.str(pending, "otp"))) {
            throw new Backend.Refusal("Invalid OTP");
        }
        backend.delete("otp_codes", Backend.str(pending, "id"));
        return Backend.str(pending, "value");
    }

    private static JsonObject pending(Backend backend, JsonObject user, String kind) {
        for (JsonObject row : backend.rows("otp_codes")) {
            if (Backend.str(user, "id").equals(Backend.str(row, "user_id")) && kind.equals(Backend.str(row, "kind"))) {
                return row;
            }
        }
        return null;
    }
}
