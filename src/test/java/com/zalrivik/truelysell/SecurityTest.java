/*
 * Drives the provider's security settings screens under Robolectric and checks the stored user row
 * in the Backend after each change. Each test builds an activity, types into its fields and
 * clicks. It then checks the next started intent, the latest toast and the stored rows. Flows that
 * cross screens pass the captured intent into the next Robolectric.buildActivity call, so that
 * screen gets the extras the previous one put in. setUp runs before every test and signs in the
 * provider before any screen is built.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.type;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.nextStarted;
import static com.zalrivik.truelysell.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalrivik.truelysell.activity.OTPVerifyActivity;
import com.zalrivik.truelysell.activity.SecuritySettingActivity;
import com.zalrivik.truelysell.activity.SuccessActivity;
import com.zalrivik.truelysell.activity.UploadDocumentActivity;
import com.zalrivik.truelysell.activity.VerifyEmailActivity;
import com.zalrivik.truelysell.activity.VerifyPhoneNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * The tests read what the screens stored from this object, so it has to be the same store the
     * screens write to.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // The backend is fetched first and the provider is signed in next. Every activity built
        // later in the test starts with that sign-in in place.
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.PROVIDER);
    }

    @Test
    public void menuOpensEachScreen() {
        Activity menu = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        // entries and screens are parallel. Index i pairs a menu view with the activity it must
        // start, so both must keep the same order and length.
        int[] entries = {R.id.txt_change_pwd, R.id.btn_number_change, R.id.btn_mail_update, R.id.btn_doc_change};
        List<Class<? extends Activity>> screens = List.of(ChangePasswordActivity.class, VerifyPhoneNumberActivity.class,
                VerifyEmailActivity.class, UploadDocumentActivity.class);
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // shadowOf(menu) hands back each started intent once. Reading it right after each
            // click pairs the intent with the entry that was clicked.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            // Building the target screen from the captured intent checks that it can start with
            // whatever the menu put into it.
            Robolectric.buildActivity(screens.get(i), next).setup();
        }
    }

    @Test
    public void emailChangesThroughTheCodeOnlyWhenTheCodeIsRight() {
        // No language labels are stored: the form's messages fall back to the bundled texts.
        VerifyEmailActivity form = Robolectric.buildActivity(VerifyEmailActivity.class).setup().get();
        // An empty form is refused at once with a toast, before any code is sent.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_mail, "paula@shop.test");
        type(form, R.id.edt_new_mail, "paula@new.test");
        // The current password has to come with the new address. "provider-pass" is the signed-in
        // provider's password, as the password test also relies on.
        type(form, R.id.edt_new_c_pwd, "provider-pass");
        form.findViewById(R.id.btn_save).performClick();
        Intent next = nextStarted(form);
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The code is read back from the otp_codes table rather than computed. The test takes the
        // first row as the code this request created.
        String code = Backend.str(backend.rows("otp_codes").get(0), "otp");

        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, next).setup().get();
        otp.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        // Builds a code that is surely wrong but still four digits. For a code of "0420": (420 +
        // 1) % 10000 = 421, which %04d turns into "0421". For "9999" it wraps to "0000".
        type(otp, R.id.otp_view, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        otp.findViewById(R.id.btn_proceed).performClick();
        settle();
        // After a wrong code no screen follows and the stored email is still the old one.
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertEquals("paula@shop.test", Backend.str(user(), "email"));

        // The same OTP screen is reused; only the typed code changes.
        type(otp, R.id.otp_view, code);
        otp.findViewById(R.id.btn_proceed).performClick();
        assertEquals(SuccessActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        assertEquals("paula@new.test", Backend.str(user(), "email"));
        // After a successful check the otp_codes table is empty.
        assertTrue(backend.rows("otp_codes").isEmpty());
    }

    @Test
    public void passwordChangesOnlyWithTheCurrentPassword() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(screen, R.id.edt_current_pwd, "provider-pass");
        type(screen, R.id.edt_new_pwd, "new-pass");
        type(screen, R.id.edt_confirm_pwd, "other-pass");
        screen.findViewById(R.id.btn_save).performClick();
        // The mismatch toast is read at once, with no wait. The two later cases wait with
        // idleUntil for their answer.
        assertEquals("The new passwords do not match", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_current_pwd, "wrong-pass");
        // Confirm now equals the new password, so only the wrong current password can cause the
        // refusal.
        type(screen, R.id.edt_confirm_pwd, "new-pass");
        screen.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password has to stay unchanged after the refusal.
        assertEquals("provider-pass", Backend.str(user(), "password"));

        type(screen, R.id.edt_current_pwd, "provider-pass");
        screen.findViewById(R.id.btn_save).performClick();
        // The screen finishing marks success; the toast and the stored password are checked only
        // after that.
        idleUntil(screen::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertEquals("new-pass", Backend.str(user(), "password"));
    }

    @Test
    public void phoneNumberChangesWithTheCodeSentToIt() {
        VerifyPhoneNumberActivity screen = Robolectric.buildActivity(VerifyPhoneNumberActivity.class).setup().get();
        type(screen, R.id.edt_country_code, "44");
        type(screen, R.id.edt_mobile, "7700900123");
        screen.findViewById(R.id.btn_send_otp).performClick();
        // The code entry area becomes visible only after sending. The test waits for it before
        // typing a code into it.
        idleUntil(() -> screen.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);

        type(screen, R.id.otp_view, Backend.str(backend.rows("otp_codes").get(0), "otp"));
        screen.findViewById(R.id.btn_verify).performClick();
        assertEquals(SuccessActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The country code and the number are stored in separate columns of the user row.
        assertEquals("44", Backend.str(user(), "country_code"));
        assertEquals("7700900123", Backend.str(user(), "mobileno"));
    }

    @Test
    public void pickedDocumentIsUploaded() throws Exception {
        UploadDocumentActivity screen = Robolectric.buildActivity(UploadDocumentActivity.class).setup().get();
        screen.findViewById(R.id.btn_upload).performClick();
        // Upload without a chosen file is refused with a toast.
        assertEquals("Please choose a document", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btn_choose_document).performClick();
        // No real picker runs under Robolectric. The test checks the GET_CONTENT intent and then
        // answers it by hand through receiveResult with a file Uri.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = File.createTempFile("licence", ".pdf");
        // "%PDF licence" is 12 ASCII bytes (4 + 1 + 7), which is the "12" the size column must
        // hold.
        Files.write(file.toPath(), "%PDF licence".getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen.findViewById(R.id.btn_upload).performClick();
        idleUntil(screen::isFinishing);

        JsonObject document = backend.rows("documents").get(0);
        // user_id "1" ties the document to the signed-in provider. document_name must match the
        // temp file's generated name.
        assertEquals("1", Backend.str(document, "user_id"));
        assertEquals(file.getName(), Backend.str(document, "document_name"));
        assertEquals("12", Backend.str(document, "size"));
        assertEquals("Your document has been uploaded", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looked up again at each assertion rather than cached.
     */
    private JsonObject user() {
        return backend.find("users", "1");
    }

}
