/*
 * Drives the booking screen ActivityBookServiceNew through its pages under Robolectric: staff,
 * date and slot first, then guests, then the summary with coupons and payment. It also checks the
 * result addresses of BookAppointmentWebPayActivity. Each test seeds or reads rows of the Backend
 * that TestSupport returns, and checks toasts, fields and the stored bookings. Every page step
 * waits on a server reply, so clicks and picks go through helpers that let queued requests answer
 * (settle) or wait for a condition (idleUntil). Fields are searched only on the visible page,
 * because hidden pages keep views with the same ids. The card and PayPal gateways decline unless a
 * test tells them to pay.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.settle;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.braintreepayments.api.PayPal;
import com.stripe.android.Stripe;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Bookings are made for tomorrow. DATE is that day written day-month-year with zero padding,
     * the form the tests put in service_date, start_date and end_date.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private static final String DATE = TOMORROW.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    private Backend backend;
    /**
     * Assigned by start, so each test calls start, or a helper that calls it, before touching the
     * screen.
     */
    private ActivityBookServiceNew activity;

    /**
     * Each test gets a fresh Backend and a signed-in customer; the bookings checked later carry
     * this customer as user_id "2".
     */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.CUSTOMER);
    }

    /**
     * Both gateways go back to declining, so a test that made one pay cannot carry that into the
     * next.
     */
    @After
    public void tearDown() {
        Stripe.answerPaid(false);
        PayPal.answerPaid(false);
    }

    @Test
    public void customerBooksAServiceWithAnAddOnAndAGuestThroughThePagesToTheSummary() throws Exception {
        // Service "1" is the haircut: 30 minutes at Paula's Salon, with two add-ons.
        start("1");
        assertTrue(texts(page()).containsAll(List.of("Haircut", "30min(s)", "Paula's Salon", "Beard trim", "Hair wash")));

        RecyclerView addOns = activity.findViewById(R.id.addi_service_recyclerview);
        // The result is unused. The call runs first so the list's rows exist before position 0's
        // holder is taken.
        texts(addOns);
        // Ticking Beard trim lengthens each slot. The first becomes 09:00 AM - 09:45 AM, where the
        // plain haircut's is 09:00 AM - 09:30 AM in bookToGuests, and the next starts 45 minutes
        // later.
        addOns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box).performClick();
        assertEquals(List.of("Sara Stylist", "Tom Barber"), pick(view(R.id.edt_staff), "Sara Stylist"));
        pickDate();
        List<String> slots = pick(view(R.id.edt_timeslot), "09:00 AM - 09:45 AM");
        assertEquals("09:45 AM - 10:30 AM", slots.get(1));
        // Picking a slot checks it with the server, which answers with this toast.
        assertEquals("Time slot is available", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edt_notes)).setText("Short at the back");
        click(R.id.btn_continue);
        // The guest page appears only after the continue request answers.
        idleUntil(() -> activity.findViewById(R.id.add_guest_recyclerview) != null);

        RecyclerView guests = activity.findViewById(R.id.add_guest_recyclerview);
        guestField(guests, R.id.checkbox_select).performClick();
        // The row is booked for "Guest" rather than "Myself", then given the haircut with Tom
        // Barber at 10:00 AM.
        assertEquals(List.of("Myself", "Guest"), pick(guestField(guests, R.id.edt_shops), "Guest"));
        ((EditText) guestField(guests, R.id.edt_name)).setText("Gina Guest");
        assertEquals(List.of("Haircut", "Hair colouring"), pick(guestField(guests, R.id.edt_services), "Haircut"));
        pick(guestField(guests, R.id.edt_staff), "Tom Barber");
        pick(guestField(guests, R.id.edt_timeslot), "10:00 AM - 10:30 AM");
        click(R.id.btn_continue);

        // The main booking's 40 (haircut 30 plus beard trim 10) and the guest's 30 make USD70.
        TextView total = waitForTotal();
        assertEquals("USD70", total.getText().toString());
        List<String> summary = texts(activity.findViewById(R.id.service_item_recyclerview));
        assertEquals(List.of("Haircut", "Paula's Salon", "Beard trim", "40", "Haircut", "Gina Guest", "30"), summary);

        // The stored booking keeps user 2, service 1, staff 1 (Sara Stylist), the add-on's id in a
        // JSON list, and is still unpaid at this point.
        JsonObject booking = backend.rows("bookings").get(0);
        assertEquals(List.of("2", "1", "1", DATE, "09:00 AM", "09:45 AM", "Short at the back", "[\"1\"]", "unpaid"),
                List.of(Backend.str(booking, "user_id"), Backend.str(booking, "service_id"), Backend.str(booking, "staff_id"),
                        Backend.str(booking, "service_date"), Backend.str(booking, "from_time"), Backend.str(booking, "to_time"),
                        Backend.str(booking, "notes"), Backend.str(booking, "addi_services"), Backend.str(booking, "payment_status")));
        // The guest row points back at that booking, with staff 3, Tom Barber, from 10:00 AM.
        JsonObject guest = backend.rows("booking_guests").get(0);
        assertEquals(List.of(Backend.str(booking, "id"), "Gina Guest", "3", "10:00 AM"), List.of(Backend.str(guest, "book_id"),
                Backend.str(guest, "guest_name"), Backend.str(guest, "staff_id"), Backend.str(guest, "from_time")));
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedAndNoLongerOffered() throws Exception {
        start("1");
        pick(view(R.id.edt_staff), "Tom Barber");
        pickDate();
        // Another customer takes Tom's 10:00 AM to 10:30 AM after the slots were loaded, so the
        // list on screen is now stale.
        bookTom(DATE, "10:30 AM");

        // Picking the stale slot is refused, and the field is left empty.
        pick(view(R.id.edt_timeslot), "10:00 AM - 10:30 AM");
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_timeslot)).getText().toString());

        // Choosing the date again reloads the slots, and the taken one is gone.
        pickDate();
        List<String> slots = pick(view(R.id.edt_timeslot), "10:30 AM - 11:00 AM");
        assertFalse(slots.toString(), slots.contains("10:00 AM - 10:30 AM"));
        click(R.id.btn_continue);
        // There are two rows: the other customer's and this one.
        assertEquals(2, backend.rows("bookings").size());
    }

    @Test
    public void aDateWithNoFreeSlotOffersNoneOfTheDateBefore() throws Exception {
        start("1");
        pick(view(R.id.edt_staff), "Tom Barber");
        // The day after tomorrow is chosen first, so that its slots are loaded before the switch.
        pickDate(TOMORROW.plusDays(1));
        // Tom's 10:00 AM to 02:00 PM booking leaves him no free slot tomorrow.
        bookTom(DATE, "02:00 PM");

        pickDate(TOMORROW);
        assertEquals("No Timeslot Available", ShadowToast.getTextOfLatestToast());
        // The slot field opens no picker and stays empty, so the other day's slots are not carried
        // over.
        click(R.id.edt_timeslot);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_timeslot)).getText().toString());
    }

    @Test
    public void aGuestRowKeepsItsTickAndNameAndAnUnfinishedOneHoldsTheBooking() throws Exception {
        RecyclerView guests = bookToGuests();
        forGuest(guests, 0, "Haircut");
        ((EditText) guestField(guests, R.id.edt_name)).setText("Gina Guest");
        // Adding a row rebinds the list; the first row must keep its tick and name.
        click(R.id.txt_add_more);
        assertTrue(((CheckBox) guestField(guests, R.id.checkbox_select)).isChecked());
        assertEquals("Gina Guest", ((EditText) guestField(guests, R.id.edt_name)).getText().toString());

        pick(guestField(guests, R.id.edt_staff), "Tom Barber");
        // Without a slot, the guest row holds the booking back with a toast, and no summary total
        // appears.
        click(R.id.btn_continue);
        assertEquals("Select TimeSlot", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.txt_total_amount));

        // Once the slot is picked, the same continue reaches the summary and stores the guest's
        // name.
        pick(guestField(guests, R.id.edt_timeslot), "10:00 AM - 10:30 AM");
        click(R.id.btn_continue);
        waitForTotal();
        assertEquals("Gina Guest", Backend.str(backend.rows("booking_guests").get(0), "guest_name"));
    }

    @Test
    public void eachGuestRowListsTheStaffAndSlotsOfItsOwnService() throws Exception {
        // Nail art and Nora Nails sit under subcategory 2, so a staff list drawn from Nail art
        // would show Nora.
        backend.insert("services", fields("provider_id", "1", "shop_id", "1", "service_title", "Nail art", "service_amount", "20",
                "duration", "45", "duration_in", "min(s)", "category", "1", "subcategory", "2", "status", "1"));
        backend.insert("staff", fields("provider_id", "1", "shop_id", "1", "first_name", "Nora", "last_name", "Nails",
                "category", "1", "subcategory", "2", "status", "1"));
        RecyclerView guests = bookToGuests();
        forGuest(guests, 0, "Hair colouring");
        click(R.id.txt_add_more);
        // Row 1 gets Nail art after row 0 has Hair colouring; guestField below reads row 0 only.
        forGuest(guests, 1, "Nail art");

        // Row 0 still offers Sara and Tom, not Nora, and its first slot spans Hair colouring's 90
        // minutes.
        assertEquals(List.of("Sara Stylist", "Tom Barber"), pick(guestField(guests, R.id.edt_staff), "Tom Barber"));
        assertEquals("10:00 AM - 11:30 AM", pick(guestField(guests, R.id.edt_timeslot), null).get(0));
    }

    @Test
    public void aValidCouponLowersTheTotalAndAnUnknownOneIsRefused() throws Exception {
        JsonObject coupon = new JsonObject();
        // A percentage coupon (type "1") of 10% on service 1, valid from yesterday to tomorrow and
        // not yet used.
        for (String[] field : new String[][]{{"provider_id", "1"}, {"service_id", "1"}, {"coupon_name", "PROSAVE10"}, {"coupon_type", "1"},
                {"coupon_percentage", "10"}, {"coupon_amount", "0"}, {"start_date", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))},
                {"end_date", DATE}, {"user_limit", "10"}, {"user_limit_count", "0"}, {"status", "1"}}) {
            coupon.addProperty(field[0], field[1]);
        }
        backend.insert("service_coupons", coupon);
        TextView total = bookToPayment();
        assertEquals("USD30", total.getText().toString());

        // An unknown code is refused and leaves the total as it was.
        applyCoupon("NOTACOUPON");
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());
        assertEquals("USD30", total.getText().toString());
        applyCoupon("PROSAVE10");
        // 10% off 30 gives 27, shown as "USD27.0".
        assertEquals("USD27.0", total.getText().toString());
    }

    @Test
    public void cardPaymentIsDeclinedByDefaultAndBooksWhenTheGatewayPays() throws Exception {
        TextView total = bookToPayment();
        activity.findViewById(R.id.rb_debit_credit_cards).performClick();
        // The card option is chosen but the form is empty, so pay stops at once.
        click(R.id.btn_pay);
        assertEquals("Please enter a payment method", ShadowToast.getTextOfLatestToast());

        typeCard("4242424242424242", "1230", "123");
        click(R.id.btn_pay);
        // The gateway declines by default, so the booking stays unpaid and the screen stays open.
        settle();
        JsonObject booking = backend.rows("bookings").get(0);
        assertEquals("unpaid", Backend.str(booking, "payment_status"));
        assertFalse(activity.isFinishing());

        // Now the gateway pays: the same tap books, finishes the screen and records a payment row
        // tied to the booking.
        Stripe.answerPaid(true);
        click(R.id.btn_pay);
        idleUntil(activity::isFinishing);
        assertEquals("Successfully Booked", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("paid", "30", "stripe"), List.of(Backend.str(booking, "payment_status"),
                Backend.str(booking, "paid_amount"), Backend.str(booking, "pay_type")));
        // The stored transaction id is the Stripe token id, which starts with "tok_".
        assertTrue(Backend.str(booking, "transaction_id").startsWith("tok_"));
        assertTrue(backend.rows("booking_payments").stream()
                .anyMatch(payment -> Backend.str(booking, "id").equals(Backend.str(payment, "booking_id"))));
        // Paying leaves the shown total unchanged.
        assertEquals("USD30", total.getText().toString());
        // The server-side Stripe library's static apiKey is still unset after a card payment.
        assertNull("the app holds no secret key", com.stripe.Stripe.apiKey);
    }

    @Test
    public void razorpayCancelledIsShownAndPayPalBooksThroughTheHostWhenApproved() throws Exception {
        bookToPayment();
        activity.findViewById(R.id.razorPay).performClick();
        // The Razorpay checkout comes back cancelled here. The screen shows it as a failure, with
        // the response text after the label.
        click(R.id.btn_pay);
        assertEquals("Payment failed: Payment cancelled by user Payment cancelled by user", ShadowToast.getTextOfLatestToast());

        // With PayPal set to approve, its nonce, prefixed "paypal-nonce-", becomes the transaction
        // id.
        PayPal.answerPaid(true);
        activity.findViewById(R.id.paypal).performClick();
        click(R.id.btn_pay);
        idleUntil(activity::isFinishing);
        JsonObject booking = backend.rows("bookings").get(0);
        assertEquals(List.of("paid", "paypal"), List.of(Backend.str(booking, "payment_status"), Backend.str(booking, "pay_type")));
        assertTrue(Backend.str(booking, "transaction_id").startsWith("paypal-nonce-"));
    }

    @Test
    public void atHomeTheHomeLocationPageSetsTheAddressAndStaffOutsideTheirAreaAreRefused() throws Exception {
        start("2");
        // The service books at home from the start: no radio claims "At shop".
        assertFalse(((RadioButton) activity.findViewById(R.id.radio_at_shop)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radio_at_home)).isChecked());
        // The at-home radio opens the home location page, whose done button refuses an empty
        // address.
        click(R.id.radio_at_home);
        click(R.id.btn_done);
        assertEquals("Please enter the address", ShadowToast.getTextOfLatestToast());
        // At latitude 41.5 the address is outside Sara Stylist's area, so picking her is refused
        // and the field is cleared.
        typeHome("5 Elm Street", "41.5", "-74.0");
        pick(view(R.id.edt_staff), "Sara Stylist");
        assertEquals("Selected Staff not provide a service in your area ", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_staff)).getText().toString());

        // Choosing at home again reopens the page for a new position, 40.72, where Sara is
        // accepted.
        click(R.id.radio_at_home);
        typeHome("5 Elm Street", "40.72", "-74.0");
        pick(view(R.id.edt_staff), "Sara Stylist");
        pickDate();
        // Service 2's first slot spans 90 minutes.
        pick(view(R.id.edt_timeslot), "09:00 AM - 10:30 AM");
        click(R.id.btn_continue);
        // The booking row may come after the click returns, so the test waits for it.
        idleUntil(() -> backend.rows("bookings").size() == 1);
        JsonObject booking = backend.rows("bookings").get(0);
        // home_service "2" is stored with the typed address and position.
        assertEquals(List.of("2", "5 Elm Street", "40.72", "-74.0"), List.of(Backend.str(booking, "home_service"),
                Backend.str(booking, "location"), Backend.str(booking, "latitude"), Backend.str(booking, "longitude")));
    }

    @Test
    public void webPaySuccessUrlReturnsOkAndItsFailureUrlCancels() {
        String page = "https://payments.example/api/payment?book_id=1&amount=30&coupon_id=0";
        // The success path of the payment address ends with RESULT_OK, and the failed path with
        // RESULT_CANCELED, each with its toast.
        assertEquals(Activity.RESULT_OK, webPayResult(page, "https://payments.example/api/payment/success?book_id=1"));
        assertEquals("Payment was successful", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, webPayResult(page, "https://payments.example/api/payment/failed?book_id=1"));
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
    }

    // ---- Helpers: the caller's extras, and acting on the pages and pickers ----

    /** Starts the booking as the shop's overview does, with the appointment data the server gives for the service. */
    private void start(String serviceId) throws Exception {
        ApiInterface api = ApiClient.getClientNoHeader().create(ApiInterface.class);
        // The appointment data is fetched synchronously with execute, so the extras carry what the
        // server gives for that service before the screen starts.
        DAOManageAppointment.Data data = api.callManageAppointment("customer-token", "en", serviceId, "0").execute().body().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookServiceNew.class);
        intent.putExtra("SERVICEID", serviceId);
        intent.putExtra("SERVICEAMOUNT", data.getAmount().toString());
        intent.putExtra("SERVICETITLE", data.getServiceTitle());
        intent.putExtra("CURRENCY", Html.fromHtml("&#36;"));
        intent.putExtra("data", data);
        // setup runs the activity through create, start and resume, so its views exist when the
        // test continues.
        activity = Robolectric.buildActivity(ActivityBookServiceNew.class, intent).setup().get();
    }

    /** Books the service with the first staff member's first slot tomorrow, no guests, and waits for the summary's total. */
    private TextView bookToPayment() throws Exception {
        bookToGuests();
        // With no guest ticked, continue goes straight to the summary.
        click(R.id.btn_continue);
        return waitForTotal();
    }

    /** Books the service with the first staff member's first slot tomorrow and returns the guest rows. */
    private RecyclerView bookToGuests() throws Exception {
        start("1");
        pick(view(R.id.edt_staff), "Sara Stylist");
        pickDate();
        pick(view(R.id.edt_timeslot), "09:00 AM - 09:30 AM");
        click(R.id.btn_continue);
        idleUntil(() -> activity.findViewById(R.id.add_guest_recyclerview) != null);
        return activity.findViewById(R.id.add_guest_recyclerview);
    }

    /** Ticks the guest row, books it for a guest and picks its service. */
    private static void forGuest(RecyclerView guests, int position, String service) {
        TestSupport.row(guests, position).findViewById(R.id.checkbox_select).performClick();
        pick(TestSupport.row(guests, position).findViewById(R.id.edt_shops), "Guest");
        pick(TestSupport.row(guests, position).findViewById(R.id.edt_services), service);
    }

    /** Another customer's booking with Tom Barber on that date, from 10:00 AM. */
    private void bookTom(String date, String until) {
        // Staff 3 is Tom Barber, and user 1 is another customer, not the signed-in one.
        backend.insert("bookings", fields("user_id", "1", "service_id", "1", "shop_id", "1", "staff_id", "3",
                "service_date", date, "from_time", "10:00 AM", "to_time", until, "status", "1"));
    }

    /** A row for the stand-in's tables, from its fields and values in turn. */
    private static JsonObject fields(String... fieldsAndValues) {
        JsonObject row = new JsonObject();
        // Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return row;
    }

    private View page() {
        return activity.findViewById(R.id.book_service_container);
    }

    private void click(int id) {
        // settle lets any request started by the click answer before the test goes on.
        view(id).performClick();
        settle();
    }

    /** The view with this id on the page that is shown. */
    private View view(int id) {
        View view = null;
        // When several visible views share the id, the last one in traversal order wins.
        for (View candidate : visible(page(), id, new java.util.ArrayList<>())) {
            view = candidate;
        }
        assertNotNull("no visible view " + id, view);
        return view;
    }

    /** The views with this id on the page that is shown (hidden pages keep theirs). */
    private static List<View> visible(View root, int id, List<View> found) {
        // An invisible or gone view hides its whole subtree, so views on hidden pages are never
        // returned.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                visible(((android.view.ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** Picks the row with this text in the field's picker, then lets the requests it starts be answered. */
    private static List<String> pick(View field, String text) {
        List<String> rows = TestSupport.pick(field, text);
        // A pick can start a request, such as a slot check, so the replies are let in before
        // returning.
        settle();
        return rows;
    }

    private void pickDate() {
        pickDate(TOMORROW);
    }

    private void pickDate(LocalDate day) {
        click(R.id.edt_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so May is passed as 4.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static View guestField(RecyclerView guests, int id) {
        texts(guests);
        // Always reads the first guest row.
        return guests.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private TextView waitForTotal() {
        // The summary's total fills in after a request, so the test waits for both the view and
        // some text.
        idleUntil(() -> activity.findViewById(R.id.txt_total_amount) != null
                && ((TextView) activity.findViewById(R.id.txt_total_amount)).length() > 0);
        return activity.findViewById(R.id.txt_total_amount);
    }

    /**
     * The coupon code goes in the field with id edt_product_name.
     */
    private void applyCoupon(String name) {
        ((EditText) activity.findViewById(R.id.edt_product_name)).setText(name);
        click(R.id.btn_apply_coupon);
    }

    /**
     * Types straight into the card form library's own fields, found by that library's ids.
     */
    private void typeCard(String number, String expiry, String cvv) {
        ((EditText) activity.findViewById(com.braintreepayments.cardform.R.id.bt_card_form_card_number)).setText(number);
        ((EditText) activity.findViewById(com.braintreepayments.cardform.R.id.bt_card_form_expiration)).setText(expiry);
        ((EditText) activity.findViewById(com.braintreepayments.cardform.R.id.bt_card_form_cvv)).setText(cvv);
    }

    private void typeHome(String address, String latitude, String longitude) {
        ((EditText) activity.findViewById(R.id.edt_home_address)).setText(address);
        ((EditText) activity.findViewById(R.id.edt_home_latitude)).setText(latitude);
        ((EditText) activity.findViewById(R.id.edt_home_longitude)).setText(longitude);
        // Done submits the typed address and position.
        click(R.id.btn_done);
    }

    /** Opens the web payment page, lets it navigate to the result address and returns the result it sets. */
    private static int webPayResult(String page, String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookAppointmentWebPayActivity.class);
        intent.putExtra("URL", page);
        ActivityController<BookAppointmentWebPayActivity> controller = Robolectric.buildActivity(BookAppointmentWebPayActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.webView);
        // The page given in the URL extra is loaded as given.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Feeds the result address to the page's WebViewClient as if the page had navigated there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, result);
        // Moves the main looper's clock on three seconds, so work posted with a delay of up to
        // that runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getResultCode();
    }
}
