/*
 * Robolectric tests for the provider's coupon, reward, offer and review screens, run against the
 * fake Backend that TestSupport supplies. Each test builds an activity, clicks and types into its
 * views, and polls with idleUntil or idleUntilListed until the asynchronous requests answer. It
 * then checks both the rendered row texts and the stored backend rows. Screens are chained as in
 * the app: the intent a click started is read from shadowOf(...).getNextStartedActivity() and
 * passed to the next Robolectric.buildActivity. Several tests seed extra rows by deep-copying a
 * seeded row, to push the lists past their first page.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.text;
import static com.zalrivik.truelysell.TestSupport.row;
import static com.zalrivik.truelysell.TestSupport.type;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.pick;
import static com.zalrivik.truelysell.TestSupport.scrollToBottom;
import static com.zalrivik.truelysell.TestSupport.settle;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CouponsRewardsTest {

    /**
     * Shared fake server; tests seed it with insert, read rows by table and id with find, and read
     * fields as strings through Backend.str.
     */
    private Backend backend;

    /**
     * Runs before each test, so every test in this class acts as the provider; the activities
     * built later pick up that session.
     */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.PROVIDER);
    }

    /**
     * Full coupon cycle: add from the service list, check the stored row and its history row, then
     * edit it and check the same row changed in place.
     */
    @Test
    public void couponAddedFromTheServiceListShowsInTheHistoryAndEditsBackWithItsName() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView services = coupons.findViewById(R.id.coupon_recyclerview);
        // The list fills asynchronously; reading texts before it holds four rows would see an
        // empty adapter.
        idleUntilListed(services, 4);
        assertTrue(texts(services).containsAll(List.of("Haircut", "PROCOLOUR10", "Add coupon")));
        row(services, 0).findViewById(R.id.txt_add_coupon).performClick();
        Intent add = shadowOf(coupons).getNextStartedActivity();
        assertEquals("Add", add.getStringExtra("Action"));
        assertEquals("1", add.getStringExtra("service_ID"));

        // Passing the captured intent on gives the form the same Action and service_ID extras it
        // gets in the app.
        AddCouponActivity form = Robolectric.buildActivity(AddCouponActivity.class, add).setup().get();
        type(form, R.id.edt_coupon_name, "PROMO10");
        type(form, R.id.coupon_user_count, "25");
        type(form, R.id.edt_percentage, "15");
        form.findViewById(R.id.edt_from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based here: (2025, 2, 5) is 5 March 2025, which the field shows as
        // 05-03-2025.
        picker.updateDate(2025, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is written by the picker's callback, so the test polls instead of reading it
        // at once.
        idleUntil(() -> text(form, R.id.edt_from_date).equals("05-03-2025"));
        type(form, R.id.edt_validity, "30");
        type(form, R.id.edt_description, "Spring offer");
        form.findViewById(R.id.btn_save).performClick();
        // The save request is asynchronous; the success toast marks the moment the row exists.
        idleUntil(() -> "Coupon saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Id 3 is the new row, coming after the two seeded coupons.
        JsonObject saved = backend.find("service_coupons", "3");
        // The typed name PROMO10 is stored with a PRO prefix added, giving PROPROMO10.
        assertEquals("PROPROMO10", Backend.str(saved, "coupon_name"));
        // Type 1 with percentage 15 and amount 0. The end date is the start plus the 30 validity
        // days: 5 March plus 26 days is 31 March, and 4 more days is 04-04-2025.
        assertEquals("1|1|15|0|05-03-2025|04-04-2025|25", String.join("|", Backend.str(saved, "service_id"),
                Backend.str(saved, "coupon_type"), Backend.str(saved, "coupon_percentage"), Backend.str(saved, "coupon_amount"),
                Backend.str(saved, "start_date"), Backend.str(saved, "end_date"), Backend.str(saved, "user_limit")));

        ServiceCouponHistoryActivity history = Robolectric.buildActivity(ServiceCouponHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.coupon_history_recyclerview);
        idleUntilListed(list, 3);
        // Row texts in order: name, percentage with %, service, start date, validity days, user
        // limit 25, used count 0 and the Active status.
        assertEquals(List.of("PROPROMO10", "15%", "Haircut", "05-03-2025", "30", "User limits", "25", "Coupon used", "0", "Active"),
                texts(row(list, 0)));

        row(list, 0).findViewById(R.id.ibtn_edit).performClick();
        Intent edit = shadowOf(history).getNextStartedActivity();
        assertEquals("Edit", edit.getStringExtra("Action"));
        // The edit form shows the name without the PRO prefix, so saving writes PROPROMO10 again
        // rather than adding a second prefix.
        AddCouponActivity editForm = Robolectric.buildActivity(AddCouponActivity.class, edit).setup().get();
        assertEquals("PROMO10", text(editForm, R.id.edt_coupon_name));
        type(editForm, R.id.edt_percentage, "20");
        editForm.findViewById(R.id.btn_save).performClick();
        // No toast is awaited here, so the test polls the stored percentage until the async update
        // lands.
        idleUntil(() -> "20".equals(Backend.str(backend.find("service_coupons", "3"), "coupon_percentage")));
        assertEquals("PROPROMO10", Backend.str(backend.find("service_coupons", "3"), "coupon_name"));
        // A count of 3 shows the edit updated row 3 and did not insert a fourth row.
        assertEquals(3, backend.rows("service_coupons").size());
    }

    /**
     * Save checks the fields in order and toasts only the first gap; the coupon name is checked
     * before the price.
     */
    @Test
    public void couponFormStopsAtTheFirstMissingField() {
        Intent add = new Intent().putExtra("Action", "Add").putExtra("service_ID", "1");
        AddCouponActivity form = Robolectric.buildActivity(AddCouponActivity.class, add).setup().get();
        type(form, R.id.coupon_user_count, "5");
        // The date is typed straight into the field, skipping the picker, so only the name and
        // price checks can fail.
        type(form, R.id.edt_from_date, "01-04-2025");
        // Choosing fixed amount reveals the price layout, and the price then becomes a required
        // field.
        form.findViewById(R.id.radio_fixed_amount).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.price_layout).getVisibility());
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the coupon", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edt_coupon_name, "SPRING");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());
        // settle lets any pending work run, so a stray save would show up; two rows means only the
        // seed remains.
        settle();
        assertEquals(2, backend.rows("service_coupons").size());
    }

    /**
     * Row 1 is seeded coupon 1, PROCOLOUR10; row 0 is coupon 2, which is deleted at the end.
     */
    @Test
    public void historySwitchesAndDeletesCouponsOnlyAfterTheConfirmation() {
        ServiceCouponHistoryActivity history = Robolectric.buildActivity(ServiceCouponHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.coupon_history_recyclerview);
        idleUntilListed(list, 2);
        assertTrue(texts(row(list, 1)).containsAll(List.of("PROCOLOUR10", "10%", "Hair colouring", "Active")));

        // Tapping the Active badge only opens a confirm dialog; the status changes only after yes.
        row(list, 1).findViewById(R.id.active_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Deactivate service coupon"));
        confirm.findViewById(R.id.btn_cancel).performClick();
        settle();
        // Status 1 means active; the cancelled dialog left it unchanged.
        assertEquals("1", Backend.str(backend.find("service_coupons", "1"), "status"));

        row(list, 1).findViewById(R.id.active_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Yes stores status 2 (inactive), then the list reloads both rows, with row 1 now showing
        // Inactive, and a toast appears.
        idleUntil(() -> "2".equals(Backend.str(backend.find("service_coupons", "1"), "status")));
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && texts(row(list, 1)).contains("Inactive"));
        assertEquals("Coupon status changed", ShadowToast.getTextOfLatestToast());

        // The Inactive badge takes the reverse path and sets status 1 again.
        row(list, 1).findViewById(R.id.inactive_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> "1".equals(Backend.str(backend.find("service_coupons", "1"), "status")));
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && texts(row(list, 1)).contains("Active"));

        row(list, 0).findViewById(R.id.ibtn_delete).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(texts(delete.getWindow().getDecorView()).contains("Delete service coupon"));
        delete.findViewById(R.id.btn_yes).performClick();
        // Deleting row 0 removes coupon 2 from the backend as well as from the list, leaving one
        // row.
        idleUntil(() -> backend.find("service_coupons", "2") == null);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("PROCOLOUR10"));
    }

    @Test
    public void couponHistoryLoadsAPageThatFailedOnTheNextScrollAndKeepsTheSearch() {
        // Ten copies of coupon 1, named PROEXTRA1 to PROEXTRA10, make 12 coupons, so a second page
        // is needed after the first 10 rows.
        for (int i = 1; i <= 10; i++) {
            JsonObject coupon = backend.find("service_coupons", "1").deepCopy();
            coupon.addProperty("coupon_name", "PROEXTRA" + i);
            backend.insert("service_coupons", coupon);
        }
        ServiceCouponHistoryActivity history = Robolectric.buildActivity(ServiceCouponHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.coupon_history_recyclerview);
        idleUntilListed(list, 10);
        type(history, R.id.et_search, "EXTRA");

        // The first scroll's request fails because the server can't be reached; awaitAnswer waits
        // for its progress dialog to close, and the next scroll asks for the page again.
        TestSupport.unreachable(() -> scrollToBottom(history, R.id.idNestedSV));
        awaitAnswer();
        scrollToBottom(history, R.id.idNestedSV);
        awaitAnswer();
        // The EXTRA filter stays on across the page load. Only the ten PROEXTRA coupons match, and
        // clearing the filter then shows all 12, which proves the second page arrived and was
        // kept.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("PRONAILS5"));

        type(history, R.id.et_search, "");
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(List.of("PRONAILS5", "PROCOLOUR10")));
    }

    @Test
    public void searchedCouponOpensItsDetailsWithTheTypeAndThePercentage() {
        ServiceCouponHistoryActivity history = Robolectric.buildActivity(ServiceCouponHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.coupon_history_recyclerview);
        idleUntilListed(list, 2);
        // Searching COLOUR leaves one row, PROCOLOUR10; its view button starts the details
        // activity.
        type(history, R.id.et_search, "COLOUR");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.ibtn_view).performClick();
        Intent view = shadowOf(history).getNextStartedActivity();

        CouponDetailsViewActivity details = Robolectric.buildActivity(CouponDetailsViewActivity.class, view).setup().get();
        // Only the first 17 texts are compared. The 27333 valid days equal the day count from
        // 01-03-2025 to 31-12-2099: 27375 days for the 75 years to 01-03-2100, plus 18 leap days,
        // minus the 60 days from 31-12-2099 to 01-03-2100.
        assertEquals(List.of("PROCOLOUR10", "User count", "50", "Coupon used", "3", "Status", "Active", "Coupon type", "Percentage",
                "Amount", "10%", "From date", "01-03-2025", "End date", "31-12-2099", "Valid days", "27333"),
                texts(details.getWindow().getDecorView()).subList(0, 17));
    }

    @Test
    public void rewardGivenToACustomerWhoReachedTheThreshold() {
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        RecyclerView list = rewards.findViewById(R.id.rewards_recyclerview);
        idleUntilListed(list, 3);
        // Only row 0, Carl Customer, offers Give reward; the other two rows lack the link.
        assertTrue(texts(row(list, 0)).containsAll(List.of("Carl Customer", "Give reward")));
        assertFalse(texts(row(list, 1)).contains("Give reward"));
        assertFalse(texts(row(list, 2)).contains("Give reward"));

        row(list, 0).findViewById(R.id.txt_rewards).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // pick chooses from the field's selection list, and the choice lands in the EditText.
        pick(form.findViewById(R.id.edt_service), "Haircut");
        assertEquals("Haircut", ((EditText) form.findViewById(R.id.edt_service)).getText().toString());
        pick(form.findViewById(R.id.edt_reward_type), "Discount");
        EditText discount = form.findViewById(R.id.edt_discount);
        assertEquals("Discount", ((EditText) form.findViewById(R.id.edt_reward_type)).getText().toString());
        // Choosing Discount enables the discount field; saving with it empty gives the discount
        // toast and sends nothing.
        assertTrue(discount.isEnabled());
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter discount", ShadowToast.getTextOfLatestToast());

        discount.setText("10");
        ((EditText) form.findViewById(R.id.edt_message)).setText("Thanks for your visits");
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> "Reward saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // New reward 2 comes after the seeded one: user 2, service 1, type 1 for Discount,
        // discount 10, the message, and status 1.
        JsonObject reward = backend.find("service_rewards", "2");
        assertEquals("2|1|1|10|Thanks for your visits|1", String.join("|", Backend.str(reward, "user_id"), Backend.str(reward, "service_id"),
                Backend.str(reward, "reward_type"), Backend.str(reward, "reward_discount"), Backend.str(reward, "description"),
                Backend.str(reward, "status")));
        // On success the dialog closes and the list reloads. It still has three rows, but row 0 no
        // longer offers the link.
        assertFalse(form.isShowing());
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && !texts(row(list, 0)).contains("Give reward"));
    }

    @Test
    public void rewardEditedInTheDialogAndDeletedAfterTheConfirmation() {
        RewardsHistoryActivity history = Robolectric.buildActivity(RewardsHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rewards_history_recyclerview);
        idleUntilListed(list, 1);
        // Seeded reward 1 is Free with discount 0; the row shows the discount joined to the
        // description, as in "0 A free clean…".
        assertEquals(List.of("Flat cleaning", "Active", "0 A free clean for a loyal customer", "Name", "Evan Ellis", "Mobile number", "5550404"),
                texts(row(list, 0)));

        row(list, 0).findViewById(R.id.ibtn_edit).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Free", ((EditText) form.findViewById(R.id.edt_reward_type)).getText().toString());
        // Free keeps the discount field disabled; switching to Discount enables it.
        assertFalse(form.findViewById(R.id.edt_discount).isEnabled());
        pick(form.findViewById(R.id.edt_reward_type), "Discount");
        ((EditText) form.findViewById(R.id.edt_discount)).setText("15");
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> "15".equals(Backend.str(backend.find("service_rewards", "1"), "reward_discount")));
        // Saved as type 1 with discount 15, and the row text then starts with 15.
        assertEquals("1", Backend.str(backend.find("service_rewards", "1"), "reward_type"));
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && texts(row(list, 0)).contains("15 A free clean for a loyal customer"));

        row(list, 0).findViewById(R.id.ibtn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> "Reward deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Delete sets status 0 and keeps the row in the backend; the list drops it, leaving none.
        assertEquals("0", Backend.str(backend.find("service_rewards", "1"), "status"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rewardsHistoryPagesKeepTheSearchAndTheRowsWhenTheNextPageIsEmpty() {
        // Ten Bonus copies plus the seeded reward make 11, so the seeded one falls on the second
        // page of 10.
        for (int i = 1; i <= 10; i++) {
            JsonObject reward = backend.find("service_rewards", "1").deepCopy();
            reward.addProperty("description", "Bonus " + i);
            backend.insert("service_rewards", reward);
        }
        RewardsHistoryActivity history = Robolectric.buildActivity(RewardsHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rewards_history_recyclerview);
        idleUntilListed(list, 10);
        type(history, R.id.et_search, "Bonus");
        // With the Bonus search on, page two brings only the seeded reward, which doesn't match.
        // So 10 rows show, and clearing the search reveals it.
        scrollToBottom(history, R.id.idNestedSV);
        awaitAnswer();
        assertEquals(10, list.getAdapter().getItemCount());
        type(history, R.id.et_search, "");
        assertTrue(texts(list).contains("0 A free clean for a loyal customer"));

        RewardsHistoryActivity again = Robolectric.buildActivity(RewardsHistoryActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.rewards_history_recyclerview);
        idleUntilListed(rows, 10);
        // The oldest reward is gone from the server, so the second page comes back empty.
        backend.delete("service_rewards", "1");
        scrollToBottom(again, R.id.idNestedSV);
        awaitAnswer();
        // An empty later page must keep the list and its 10 rows, and must not switch to the
        // no-data view.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void refusedRewardEditClosesTheDialogWithTheServerMessage() {
        RewardsHistoryActivity history = Robolectric.buildActivity(RewardsHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rewards_history_recyclerview);
        idleUntilListed(list, 1);
        row(list, 0).findViewById(R.id.ibtn_edit).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        pick(form.findViewById(R.id.edt_reward_type), "Discount");
        ((EditText) form.findViewById(R.id.edt_discount)).setText("0");
        form.findViewById(R.id.btn_save).performClick();
        // The server refuses a discount of 0 with this message; the dialog still closes, and the
        // stored type stays 0 (Free).
        idleUntil(() -> "The discount must be above 0".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isShowing());
        assertEquals("0", Backend.str(backend.find("service_rewards", "1"), "reward_type"));
    }

    @Test
    public void addRewardFormValidatesItsFields() {
        AddRewardActivity form = Robolectric.buildActivity(AddRewardActivity.class).setup().get();
        // An empty form stops at the service check. With the service, the Free type and discount 0
        // filled in, the message is the next field required.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select service", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_service, "Haircut");
        type(form, R.id.edt_reward_type, "Free");
        type(form, R.id.edt_discount, "0");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerEditedInTheOfferDialogAndDeleted() {
        ServiceofferHistoryActivity offers = Robolectric.buildActivity(ServiceofferHistoryActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.service_offer_recyclerView);
        idleUntilListed(list, 2);
        assertEquals(List.of("Haircut", "15", "%", "30", "1-6-2025", "To", "30-6-2025"), texts(row(list, 0)));

        row(list, 0).findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog is filled from offer 1, for example its start time of 10:00 AM.
        assertEquals("10:00 AM", ((EditText) dialog.findViewById(R.id.edt_start_time)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_offer)).setText("25");
        // Submit stores 25 on offer 1, closes the dialog and reloads the row.
        dialog.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "Service offer updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", Backend.str(backend.find("service_offers", "1"), "offer_percentage"));
        assertFalse(dialog.isShowing());
        idleUntil(() -> texts(row(list, 0)).contains("25"));

        // The test clicks no confirmation here: the delete goes straight to the backend and
        // removes offer 2 from the list.
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(backend.find("service_offers", "2"));
        assertEquals("Service offer deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsReceivedAreListedNewestFirst() {
        ReviewHistoryActivity reviews = Robolectric.buildActivity(ReviewHistoryActivity.class).setup().get();
        RecyclerView list = reviews.findViewById(R.id.reviews_recyclerview);
        // Rows are ordered by date, newest first, not by id.
        idleUntilListed(list, 3);
        // The seed's ids run in another order than its dates (1: 12-03, 2: 16-03, 3: 11-03).
        assertEquals(List.of("Manicure", "Dana Diaz", "16-03-2025", "Neat nails, a short wait."), texts(row(list, 0)));
        assertEquals(List.of("Haircut", "Carl Customer", "12-03-2025", "Quick and friendly haircut."), texts(row(list, 1)));
        assertEquals(List.of("Flat cleaning", "Evan Ellis", "11-03-2025", "Clean flat, came late."), texts(row(list, 2)));
        assertEquals(5f, ((RatingBar) row(list, 1).findViewById(R.id.rating)).getRating(), 0f);
    }

    @Test
    public void reviewsPageThatFailedToLoadLoadsOnTheNextScroll() {
        for (int i = 1; i <= 10; i++) {
            // The ten copies of review 3 are dated 01-01-2025, older than every seeded review,
            // making 13 reviews over two pages.
            JsonObject review = backend.find("service_reviews", "3").deepCopy();
            review.addProperty("date", "01-01-2025");
            review.addProperty("review", "Older review " + i);
            backend.insert("service_reviews", review);
        }
        ReviewHistoryActivity reviews = Robolectric.buildActivity(ReviewHistoryActivity.class).setup().get();
        RecyclerView list = reviews.findViewById(R.id.reviews_recyclerview);
        idleUntilListed(list, 10);

        // The first scroll fails; the second repeats the request, and the list grows to 13.
        TestSupport.unreachable(() -> scrollToBottom(reviews, R.id.idNestedSV));
        awaitAnswer();
        scrollToBottom(reviews, R.id.idNestedSV);
        idleUntilListed(list, 13);
        assertTrue(texts(list).contains("Older review 10"));
    }

    /** Waits until the request in flight is answered (its progress dialog closes). */
    private static void awaitAnswer() {
        // Treats the most recent dialog as the request's progress dialog, so call it only after a
        // request has opened one.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
