/*
 * Builds the provider's staff screens and the appointment settings under Robolectric, clicks
 * through them, and checks views, toasts and the rows stored in the Backend. The staff screens are
 * the list, the three-page add and edit wizard, and the staff details. setUp signs in the provider
 * and prepares Picasso before each test. Several tests call texts on a window or a list only for
 * its side effect before reaching into pages or rows. clickInRow does the same, then idles the
 * main looper after its click. The wizard tests move across pages with btn_next and btn_map_next
 * and finish with btn_submit, the order the wizard expects.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.holderWith;
import static com.zalrivik.truelysell.TestSupport.layOut;
import static com.zalrivik.truelysell.TestSupport.openPicker;
import static com.zalrivik.truelysell.TestSupport.pick;
import static com.zalrivik.truelysell.TestSupport.text;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.nextStarted;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.settle;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalrivik.truelysell.utils.PreferenceStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Backend;

/** The provider's staff screens and appointment settings against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * Holds the staff, sub subcategory and settings rows that the assertions read directly.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.PROVIDER);
        TestSupport.setUpPicasso();
    }

    @Test
    public void addsStaffThroughTheThreePagesAndSeesItListed() {
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        RecyclerView list = myStaff.findViewById(R.id.staff_recyclerview);
        // The provider starts with three staff members.
        idleUntilListed(list, 3);
        myStaff.findViewById(R.id.fab_add_staff).performClick();
        // The add intent is kept, because it is later passed back to the list through
        // receiveResult.
        Intent addIntent = shadowOf(myStaff).getNextStartedActivity();

        AddStaffActivity add = Robolectric.buildActivity(AddStaffActivity.class, addIntent).setup().get();
        // Called only for its side effect, before the wizard's fields are used.
        texts(add.getWindow().getDecorView());
        fillPersonalPage(add, "Ann");
        TestSupport.pickImage(add, R.id.btn_add_image, "ann.jpg");
        add.findViewById(R.id.btn_next).performClick();
        ViewPager pager = add.findViewById(R.id.viewpager_add_staff);
        assertEquals(1, pager.getCurrentItem());
        add.findViewById(R.id.btn_map_next).performClick();
        // btn_next leads to page 1 and btn_map_next to page 2.
        assertEquals(2, pager.getCurrentItem());

        // The category and subcategory come from the provider's own (Beauty, Hair).
        assertEquals("Beauty", text(add, R.id.et_category));
        // Assigning "Nail Corner" is stored as shop_id "3".
        pick(add.findViewById(R.id.et_assign_shop), "Nail Corner");
        Dialog subSub = openPicker(add.findViewById(R.id.et_subsubcategory));
        ((CheckBox) holderWith(subSub.findViewById(R.id.recyclerView), "Haircut").findViewById(R.id.subsub_checkbox)).performClick();
        subSub.findViewById(R.id.btn_done).performClick();
        ((EditText) add.findViewById(R.id.et_designation)).setText("Colour specialist");
        pick(add.findViewById(R.id.et_year), "4");
        // Four years and seven months appear in the list as "4Yrs&7Mnth" and on the details screen
        // as "4 Yrs & 7 Mnth".
        pick(add.findViewById(R.id.et_month), "7");
        ((EditText) add.findViewById(R.id.et_profile_desc)).setText("Trainee stylist");
        add.findViewById(R.id.btn_submit).performClick();
        idleUntil(add::isFinishing);

        assertEquals("Staff saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new staff member gets id "4", and the profile image path is built from that id.
        JsonObject stored = backend.find("staff", "4");
        assertEquals("Ann", Backend.str(stored, "first_name"));
        assertEquals("3", Backend.str(stored, "shop_id"));
        assertEquals("1", Backend.str(stored, "sub_subcategory"));
        assertEquals("Trainee stylist", Backend.str(stored, "about_emp"));
        assertEquals("uploads/staff/4.jpg", Backend.str(stored, "profile_img"));
        // The provider's hours by day: Monday ("2") is 08:00 AM to 04:00 PM; Sunday, with no hours, keeps the default.
        String availability = Backend.str(stored, "availability");
        assertTrue(availability, availability.contains("{\"day\":\"1\",\"from_time\":\"09:00 AM\",\"to_time\":\"06:00 PM\"}"));
        assertTrue(availability, availability.contains("{\"day\":\"6\",\"from_time\":\"08:00 AM\",\"to_time\":\"02:00 PM\"}"));

        // Reporting RESULT_OK for the add intent makes the list load again, now with four rows.
        shadowOf(myStaff).receiveResult(addIntent, Activity.RESULT_OK, null);
        idleUntilListed(list, 4);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Ann Other", "4Yrs&7Mnth")));

        // The details and the edit form show every field that was entered.
        clickInRow(list, 3, R.id.ibtn_view);
        ActivityStaffDetails details = Robolectric.buildActivity(ActivityStaffDetails.class, nextStarted(myStaff)).setup().get();
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Ann Other", "Colour specialist", "4 Yrs & 7 Mnth")));
        details.findViewById(R.id.btn_edit_shop).performClick();
        AddStaffActivity edit = Robolectric.buildActivity(AddStaffActivity.class, nextStarted(details)).setup().get();
        texts(edit.getWindow().getDecorView());
        // The edit wizard opened from the details must show every field entered on page 0.
        assertEquals("Other", text(edit, R.id.et_last_name));
        assertEquals("1 Elm Street", text(edit, R.id.et_address));
        assertEquals("Buffalo", text(edit, R.id.et_city));
        assertEquals("14201", text(edit, R.id.et_postal_code));
        edit.findViewById(R.id.btn_next).performClick();
        edit.findViewById(R.id.btn_map_next).performClick();
        assertEquals("Colour specialist", text(edit, R.id.et_designation));
        // The last page keeps the designation and the month.
        assertEquals("7", text(edit, R.id.et_month));
        edit.findViewById(R.id.btn_submit).performClick();
        idleUntil(edit::isFinishing);
        // The edit saves into row "4" and keeps the experience years and the address.
        JsonObject saved = backend.find("staff", "4");
        assertEquals("Other", Backend.str(saved, "last_name"));
        assertEquals("4", Backend.str(saved, "exp_year"));
        assertEquals("1 Elm Street", Backend.str(saved, "address"));
    }

    @Test
    public void loadsTheNextPageAtTheBottomOfTheList() {
        for (int i = 0; i < 10; i++) {
            // Copies of staff "2" with new first names, so each keeps that row's last name. That
            // yields names such as "Extra9 Nails".
            JsonObject staff = backend.find("staff", "2").deepCopy();
            staff.addProperty("first_name", "Extra" + i);
            backend.insert("staff", staff);
        }
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        RecyclerView list = myStaff.findViewById(R.id.staff_recyclerview);
        idleUntilListed(list, 10);
        // 13 staff in all. The first page holds 10.
        assertEquals(10, list.getAdapter().getItemCount());
        TestSupport.scrollToBottom(myStaff, R.id.idNestedSV);
        // Scrolling to the bottom loads the remaining 3.
        idleUntilListed(list, 13);
        assertTrue(texts(list).toString(), texts(list).contains("Extra9 Nails"));
    }

    @Test
    public void staffListShowsTheServersRefusal() {
        // A stale token makes the list request fail.
        PreferenceStorage.setKey("user_token", "stale-token");
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        idleUntil(() -> "Invalid token".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, the no-data text is shown and the list is hidden.
        assertEquals(View.VISIBLE, myStaff.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals(View.GONE, myStaff.findViewById(R.id.staff_recyclerview).getVisibility());
    }

    @Test
    public void editsAStaffMember() {
        AddStaffActivity edit = editFirstStaff();
        // The edit wizard opens filled with the first staff member's name, shop and subcategory.
        assertEquals("Sara", text(edit, R.id.et_first_name));
        assertEquals("Paula's Salon", text(edit, R.id.et_assign_shop));
        assertEquals("Hair", text(edit, R.id.et_subcategory));
        fillPersonalPage(edit, "Sarah");
        edit.findViewById(R.id.btn_next).performClick();
        edit.findViewById(R.id.btn_map_next).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        idleUntil(edit::isFinishing);

        // Still three rows: the edit updated staff "1" instead of adding one.
        assertEquals(3, backend.rows("staff").size());
        JsonObject stored = backend.find("staff", "1");
        assertEquals("Sarah", Backend.str(stored, "first_name"));
        // Shop, sub subcategories and home service area are kept from the stored row.
        assertEquals("1", Backend.str(stored, "shop_id"));
        assertEquals("1, 2", Backend.str(stored, "sub_subcategory"));
        assertEquals("40.80,-73.90,40.70,-74.05", Backend.str(stored, "home_service_area"));
        // Each day keeps its own hours when read back and saved again.
        String availability = Backend.str(stored, "availability");
        assertTrue(availability, availability.contains("{\"day\":\"1\",\"from_time\":\"09:00 AM\",\"to_time\":\"04:00 PM\"}"));
        assertTrue(availability, availability.contains("{\"day\":\"7\",\"from_time\":\"09:00 AM\",\"to_time\":\"03:00 PM\"}"));
    }

    @Test
    public void editsAStaffMemberWithNoStoredHours() {
        // Blanks staff "1"'s stored hours before the edit wizard opens.
        backend.find("staff", "1").addProperty("availability", "");
        AddStaffActivity edit = editFirstStaff();
        fillPersonalPage(edit, "Sara");
        edit.findViewById(R.id.btn_next).performClick();
        edit.findViewById(R.id.btn_map_next).performClick();
        // With no stored hours, the opening field shows 09:00 AM.
        assertEquals("09:00 AM", text(edit, R.id.edt_open));
        edit.findViewById(R.id.btn_submit).performClick();
        idleUntil(edit::isFinishing);
        String availability = Backend.str(backend.find("staff", "1"), "availability");
        // The save then writes day "7" with 09:00 AM to 06:00 PM.
        assertTrue(availability, availability.contains("{\"day\":\"7\",\"from_time\":\"09:00 AM\",\"to_time\":\"06:00 PM\"}"));
    }

    @Test
    public void subSubcategoryTicksFollowTheirRowsAndGoWithAnotherCategory() {
        // Adds 20 sub subcategories under subcategory "1". With the 2 it already has, the dialog
        // lists 22 rows.
        for (int i = 1; i <= 20; i++) {
            JsonObject style = new JsonObject();
            style.addProperty("subcategory", "1");
            style.addProperty("name", "Style " + i);
            backend.insert("sub_subcategories", style);
        }
        AddStaffActivity add = Robolectric.buildActivity(AddStaffActivity.class).setup().get();
        texts(add.getWindow().getDecorView());
        fillPersonalPage(add, "Ann");
        add.findViewById(R.id.btn_next).performClick();
        add.findViewById(R.id.btn_map_next).performClick();

        Dialog subSub = openPicker(add.findViewById(R.id.et_subsubcategory));
        RecyclerView rows = subSub.findViewById(R.id.recyclerView);
        idleUntilListed(rows, 22);
        // A 300 px tall list keeps only a few row views, so scrolling reuses them for other
        // positions.
        layOut(rows, 1080, 300);
        // Position 0 is ticked. It is "Haircut", the text shown once the dialog is done.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subsub_checkbox).performClick();
        // Scrolled to the end, the rows' views are used again for other sub subcategories: none is ticked.
        rows.scrollBy(0, 10000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(((CheckBox) rows.getChildAt(i).findViewById(R.id.subsub_checkbox)).isChecked());
        }
        rows.scrollBy(0, -10000);
        // Scrolling back shows position 0 still ticked, so each tick stays with its row and not
        // with a reused view.
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subsub_checkbox)).isChecked());
        subSub.findViewById(R.id.btn_done).performClick();
        assertEquals("Haircut", text(add, R.id.et_subsubcategory));

        // Another category lists every category and drops the subcategory and its sub subcategories.
        assertEquals(List.of("Beauty", "Cleaning", "Repairs"), pick(add.findViewById(R.id.et_category), "Cleaning"));
        // Picking another category empties both the subcategory and the sub subcategory fields.
        assertEquals("", text(add, R.id.et_subcategory));
        assertEquals("", text(add, R.id.et_subsubcategory));
    }

    @Test
    public void deactivatesAndDeletesAStaffMember() {
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        RecyclerView list = myStaff.findViewById(R.id.staff_recyclerview);
        idleUntilListed(list, 3);
        // Row 0 is staff "1"; clicking its active_layout opens the confirmation.
        clickInRow(list, 0, R.id.active_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> "Staff status changed".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on each check, since the list may rebind it. Once deactivated
        // it shows its inactive_layout and is stored with status "2".
        idleUntil(() -> TestSupport.row(list, 0) != null
                && TestSupport.row(list, 0).findViewById(R.id.inactive_layout).getVisibility() == View.VISIBLE);
        assertEquals("2", Backend.str(backend.find("staff", "1"), "status"));

        clickInRow(list, 0, R.id.ibtn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // After deleting, two rows remain both in the backend and in the list.
        idleUntil(() -> backend.rows("staff").size() == 2);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(texts(list).contains("Sara Stylist"));
        assertTrue(texts(list).contains("Nina Nails"));
    }

    @Test
    public void opensAStaffMembersDetailTabsAndEdit() {
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        RecyclerView list = myStaff.findViewById(R.id.staff_recyclerview);
        idleUntilListed(list, 3);
        clickInRow(list, 0, R.id.ibtn_view);
        // The view button of row 0 starts the details screen.
        Intent detailsIntent = nextStarted(myStaff);
        assertEquals(ActivityStaffDetails.class.getName(), detailsIntent.getComponent().getClassName());

        ActivityStaffDetails details = Robolectric.buildActivity(ActivityStaffDetails.class, detailsIntent).setup().get();
        List<String> shown = texts(details.getWindow().getDecorView());
        // The details show three tab titles along with the staff member's overview and contact
        // data.
        assertTrue(shown.toString(), shown.containsAll(List.of("Overview", "About seller", "Reviews")));
        assertTrue(shown.toString(), shown.containsAll(List.of("Sara Stylist", "Senior stylist", "6 Yrs & 3 Mnth", "Haircut, Colouring")));
        assertTrue(shown.toString(), shown.containsAll(List.of("Paula's Salon", "sara@shop.test", "+1 5550301")));
        // One row per day, each with that day's hours.
        assertTrue(shown.toString(), shown.containsAll(List.of("Sunday", "09:00 AM - 04:00 PM", "Saturday", "09:00 AM - 03:00 PM")));
        assertTrue(shown.toString(), shown.contains("No Reviews Available"));
        // The view-on-map link's click binding does nothing: no screen opens and the details stay.
        details.findViewById(R.id.tv_viewonmap).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());

        details.findViewById(R.id.btn_edit_shop).performClick();
        Intent edit = nextStarted(details);
        assertEquals(AddStaffActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the staff member as a serializable "staffDetails" extra.
        assertTrue(edit.getSerializableExtra("staffDetails") != null);
    }

    @Test
    public void staffDetailsKeepTheStaffMemberWhenTheScreenTurns() {
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        RecyclerView list = myStaff.findViewById(R.id.staff_recyclerview);
        idleUntilListed(list, 3);
        clickInRow(list, 0, R.id.ibtn_view);
        ActivityController<ActivityStaffDetails> details = Robolectric.buildActivity(ActivityStaffDetails.class,
                nextStarted(myStaff)).setup();
        // recreate replaces the activity as a configuration change would. Texts are read from the
        // new instance.
        details.recreate();
        List<String> shown = texts(details.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Sara Stylist", "Senior stylist", "sara@shop.test",
                "09:00 AM - 04:00 PM", "No Reviews Available")));
        // Sunday appears exactly once, so recreating the screen does not add the hours rows a
        // second time.
        assertEquals(1, Collections.frequency(shown, "Sunday"));
    }

    @Test
    public void savesAndReloadsAppointmentSettings() {
        AppointmentSettingsActivity settings = Robolectric.buildActivity(AppointmentSettingsActivity.class).setup().get();
        EditText interval = settings.findViewById(R.id.edt_interval);
        // Waits for the stored settings to load. The interval is "30" and multi-booking starts on.
        idleUntil(() -> interval.getText().toString().equals("30"));
        SwitchCompat multiBooking = settings.findViewById(R.id.switchMultiBooking);
        assertTrue(multiBooking.isChecked());
        interval.setText("45");
        multiBooking.performClick();
        settings.findViewById(R.id.switchAutoConfirm).performClick();
        // Saves an interval of 45 with both switches flipped; the screen finishing marks success.
        settings.findViewById(R.id.btn_save).performClick();
        idleUntil(settings::isFinishing);
        assertEquals("Appointment settings saved", ShadowToast.getTextOfLatestToast());

        AppointmentSettingsActivity again = Robolectric.buildActivity(AppointmentSettingsActivity.class).setup().get();
        EditText reloaded = again.findViewById(R.id.edt_interval);
        idleUntil(() -> reloaded.getText().toString().equals("45"));
        // A fresh screen reloads 45 with auto-confirm on and multi-booking off.
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchAutoConfirm)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchMultiBooking)).isChecked());

        // An empty interval is refused by the screen; nothing is sent.
        reloaded.setText("");
        again.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals("Please Enter Time Interval", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // The stored interval is still "45" after the refused save.
        assertEquals("45", Backend.str(backend.find("appointment_settings", "1"), "appointment_interval"));
    }

    @Test
    public void wizardStopsOnAnEmptyFieldAndShowsTheServersRefusal() {
        AddStaffActivity add = Robolectric.buildActivity(AddStaffActivity.class).setup().get();
        texts(add.getWindow().getDecorView());
        ViewPager pager = add.findViewById(R.id.viewpager_add_staff);
        fillPersonalPage(add, "Ann");
        ((EditText) add.findViewById(R.id.et_mail)).setText("");
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter the email", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        ((EditText) add.findViewById(R.id.et_mail)).setText("ann@shop.test");
        add.findViewById(R.id.btn_next).performClick();
        add.findViewById(R.id.btn_map_next).performClick();
        // Lets page 2 finish loading before its description is set.
        settle();
        ((EditText) add.findViewById(R.id.et_profile_desc)).setText("Trainee");
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting with no sub subcategory ticked is refused before anything is sent.
        assertEquals("Please enter the sub subcategory", ShadowToast.getTextOfLatestToast());

        // With no shop assigned the stand-in refuses; its message is shown and the wizard stays open.
        Dialog subSub = openPicker(add.findViewById(R.id.et_subsubcategory));
        ((CheckBox) holderWith(subSub.findViewById(R.id.recyclerView), "Colouring").findViewById(R.id.subsub_checkbox)).performClick();
        subSub.findViewById(R.id.btn_done).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        // The server's refusal text is shown as the toast. The wizard stays open and the staff
        // count stays at three.
        idleUntil(() -> "shop_id is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(3, backend.rows("staff").size());
    }

    // ---- helpers ----

    /** Opens the edit wizard of the first staff member of the list, its pages laid out. */
    private static AddStaffActivity editFirstStaff() {
        // Waits for the three listed staff members, then opens the edit wizard from row 0's edit
        // button.
        MyStaffActivity myStaff = Robolectric.buildActivity(MyStaffActivity.class).setup().get();
        RecyclerView list = myStaff.findViewById(R.id.staff_recyclerview);
        idleUntilListed(list, 3);
        clickInRow(list, 0, R.id.ibtn_edit);
        AddStaffActivity edit = Robolectric.buildActivity(AddStaffActivity.class, nextStarted(myStaff)).setup().get();
        // Called only for its side effect before the caller reads the wizard's fields.
        texts(edit.getWindow().getDecorView());
        return edit;
    }

    /**
     * Sets page 0's text fields directly with setText and picks country, state and city by name.
     * Every field that Next checks is then filled.
     */
    private static void fillPersonalPage(AddStaffActivity add, String firstName) {
        ((EditText) add.findViewById(R.id.et_first_name)).setText(firstName);
        ((EditText) add.findViewById(R.id.et_last_name)).setText("Other");
        ((EditText) add.findViewById(R.id.et_country_code)).setText("1");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("5550999");
        ((EditText) add.findViewById(R.id.et_mail)).setText("ann@shop.test");
        ((EditText) add.findViewById(R.id.et_dob)).setText("01-02-1999");
        ((EditText) add.findViewById(R.id.et_address)).setText("1 Elm Street");
        pick(add.findViewById(R.id.et_country), "United States");
        pick(add.findViewById(R.id.et_state), "New York");
        pick(add.findViewById(R.id.et_city), "Buffalo");
        ((EditText) add.findViewById(R.id.et_postal_code)).setText("14201");
    }

    private static void clickInRow(RecyclerView list, int position, int viewId) {
        // texts is called first, so the holder at that position can be found.
        texts(list);
        // findViewHolderForAdapterPosition returns null for a row without a holder, so the
        // position has to be listed.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        // Idles the main looper so the click's queued work, such as a dialog or a started intent,
        // is done before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
