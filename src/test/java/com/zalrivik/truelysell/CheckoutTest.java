/*
 * Robolectric tests for billing addresses, checkout, the order summary and paying for the order,
 * each run signed in as the customer. A test follows the screens in order: checkout starts the
 * address form or the summary through started Intents, the summary's pay button opens a dialog of
 * payment methods, and the chosen method starts a payment screen. Results are handed back with
 * receiveResult, and the stored rows are read from the backend to check what each step wrote.
 * Stripe and PayPal answer unpaid unless a test switches them, and the After method switches them
 * back so one test cannot affect the next.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.holderWith;
import static com.zalrivik.truelysell.TestSupport.type;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.nextStarted;
import static com.zalrivik.truelysell.TestSupport.pick;
import static com.zalrivik.truelysell.TestSupport.settle;
import static com.zalrivik.truelysell.TestSupport.text;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.PayPal;
import com.braintreepayments.cardform.view.CardForm;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.stripe.android.Stripe;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.payment.Orderpaymentactivity;
import com.zalrivik.truelysell.utils.PreferenceStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** Billing addresses, checkout, the order summary and the order's payment. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Used to read stored orders, carts, products and billing addresses after each screen acts.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // With the customer signed in, the screens start from one seeded billing address and one
        // cart line.
        TestSupport.signIn(TestSupport.CUSTOMER);
    }

    @After
    public void unpaid() {
        // Resets both payment gateways to decline, because some tests switch them to paid.
        Stripe.answerPaid(false);
        PayPal.answerPaid(false);
    }

    @Test
    public void customerAddsABillingAddressPickingCountryStateAndCity() {
        OrderCheckOutActivity checkout = Robolectric.buildActivity(OrderCheckOutActivity.class).setup().get();
        RecyclerView addresses = checkout.findViewById(R.id.billing_addr_recyclerview);
        idleUntilListed(addresses, 1);
        checkout.findViewById(R.id.add_new_layout).performClick();
        // The form is started for a result, and this same Intent is later used to deliver that
        // result back to checkout.
        Intent add = shadowOf(checkout).getNextStartedActivityForResult().intent;

        AddBillingDetailsActivity form = Robolectric.buildActivity(AddBillingDetailsActivity.class, add).setup().get();
        type(form, R.id.et_first_name, "Carl Customer");
        type(form, R.id.et_mobile, "5550202");
        type(form, R.id.et_mail, "carl@mail.test");
        type(form, R.id.et_address, "77 Queen Street");
        type(form, R.id.et_postal_code, "M5H 2N2");
        // Country is picked first because choosing a country empties the state and city, as the
        // editing test shows.
        pick(form.findViewById(R.id.et_country), "Canada");
        pick(form.findViewById(R.id.et_state), "Ontario");
        pick(form.findViewById(R.id.et_city), "Toronto");
        // Each picker closes on its pick and fills its field.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Toronto", ((TextView) form.findViewById(R.id.et_city)).getText().toString());
        form.findViewById(R.id.btn_save).performClick();
        // Saving completes asynchronously, and the form finishes only after the backend answers.
        idleUntil(form::isFinishing);
        assertEquals("Billing address saved", ShadowToast.getTextOfLatestToast());
        // The new address takes id "2" after the seeded "1", and its user_id "2" is the signed-in
        // customer.
        JsonObject saved = backend.find("billing_addresses", "2");
        assertEquals(List.of("2", "77 Queen Street", "Canada", "Ontario", "Toronto", "M5H 2N2"),
                List.of(Backend.str(saved, "user_id"), Backend.str(saved, "address"), Backend.str(saved, "country_name"),
                        Backend.str(saved, "state_name"), Backend.str(saved, "city_name"), Backend.str(saved, "zipcode")));

        // Handing RESULT_OK back to checkout makes it load its addresses again, so the new one
        // appears.
        shadowOf(checkout).receiveResult(add, Activity.RESULT_OK, new Intent());
        idleUntilListed(addresses, 2);
        assertTrue(texts(addresses).containsAll(List.of("8 Elm Street", "77 Queen Street")));
    }

    @Test
    public void addressFormNamesTheFirstMissingField() {
        // Without extras the form opens empty.
        AddBillingDetailsActivity form = Robolectric.buildActivity(AddBillingDetailsActivity.class).setup().get();
        form.findViewById(R.id.btn_save).performClick();
        // Fields are checked in form order, so an empty form names the full name first, and once
        // the name, mobile, mail and address are filled the country is named next.
        assertEquals("Please enter the full name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_first_name, "Carl Customer");
        type(form, R.id.et_mobile, "5550202");
        type(form, R.id.et_mail, "carl@mail.test");
        type(form, R.id.et_address, "8 Elm Street");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select country", ShadowToast.getTextOfLatestToast());
        settle();
        // After settling, the table still holds only the seeded address, so a refused save stores
        // nothing.
        assertEquals(1, backend.rows("billing_addresses").size());
    }

    @Test
    public void checkoutRefusesToProceedWithoutAnAddressThenPlacesTheOrder() {
        OrderCheckOutActivity checkout = Robolectric.buildActivity(OrderCheckOutActivity.class).setup().get();
        RecyclerView addresses = checkout.findViewById(R.id.billing_addr_recyclerview);
        RecyclerView lines = checkout.findViewById(R.id.cart_item_recyclerview);
        idleUntilListed(addresses, 1);
        idleUntilListed(lines, 1);
        // No address has been selected yet, so checkout refuses to go on.
        checkout.findViewById(R.id.btn_checkout).performClick();
        assertEquals("Please enter the billing address", ShadowToast.getTextOfLatestToast());

        // The cart's plus and minus work here too.
        holderWith(lines, "Nail Polish Red").findViewById(R.id.more).performClick();
        // Raising the quantity to 2 makes the total 15.00, which is twice the 7.50 seen on the
        // summary.
        idleUntil(() -> "15.00".equals(((TextView) checkout.findViewById(R.id.txt_total_value)).getText().toString()));
        // Two orders already exist, so the order placed below gets id "3".
        assertEquals(2, backend.rows("orders").size());

        // Selecting the address card and the office option sets what the order records as its
        // billing address and address type.
        holderWith(addresses, "8 Elm Street").findViewById(R.id.card_view).performClick();
        checkout.findViewById(R.id.radio_office).performClick();
        checkout.findViewById(R.id.btn_checkout).performClick();
        // The summary starts only after the order request returns.
        idleUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent summary = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals("3", summary.getStringExtra("orderId"));
        JsonObject order = backend.find("orders", "3");
        // The order code is the id padded to five digits, and the quantity and total follow the
        // raised cart line.
        assertEquals(List.of("ORD00003", "2", "office", "15.00", "2", "1", "unpaid"),
                List.of(Backend.str(order, "order_code"), Backend.str(order, "user_id"), Backend.str(order, "address_type"),
                        Backend.str(order, "total_amt"), Backend.str(order, "total_qty"), Backend.str(order, "delivery_status"),
                        Backend.str(order, "payment_status")));
        // Placing the order empties the cart.
        assertTrue(backend.rows("carts").isEmpty());
        // Checks the stock left on product 4 after the order.
        assertEquals(28, backend.find("products", "4").get("stock").getAsInt());

        // When the summary returns RESULT_OK, checkout finishes and passes RESULT_OK on.
        shadowOf(checkout).receiveResult(summary, Activity.RESULT_OK, new Intent());
        assertTrue(checkout.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
    }

    @Test
    public void anotherCountryClearsTheStateAndCityOfAnAddressBeingEdited() {
        OrderCheckOutActivity checkout = Robolectric.buildActivity(OrderCheckOutActivity.class).setup().get();
        RecyclerView addresses = checkout.findViewById(R.id.billing_addr_recyclerview);
        idleUntilListed(addresses, 1);
        // The edit button opens the same form, filled with the stored address.
        holderWith(addresses, "8 Elm Street").findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(checkout).getNextStartedActivityForResult().intent;

        AddBillingDetailsActivity form = Robolectric.buildActivity(AddBillingDetailsActivity.class, edit).setup().get();
        assertEquals("New York", text(form, R.id.et_state));
        pick(form.findViewById(R.id.et_country), "Canada");
        // Picking another country empties both the state and the city.
        assertEquals(List.of("", ""), List.of(text(form, R.id.et_state), text(form, R.id.et_city)));
        form.findViewById(R.id.btn_save).performClick();
        // With the state emptied, saving is refused and the state is named as missing.
        assertEquals("Please select state", ShadowToast.getTextOfLatestToast());

        pick(form.findViewById(R.id.et_state), "Ontario");
        pick(form.findViewById(R.id.et_city), "Toronto");
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(form::isFinishing);
        // Editing updates row "1" in place rather than adding a new address.
        JsonObject saved = backend.find("billing_addresses", "1");
        assertEquals(List.of("Canada", "Ontario", "Toronto"), List.of(Backend.str(saved, "country_name"),
                Backend.str(saved, "state_name"), Backend.str(saved, "city_name")));
    }

    @Test
    public void removingTheLastItemAtCheckoutLeavesNoTotalToPay() {
        OrderCheckOutActivity checkout = Robolectric.buildActivity(OrderCheckOutActivity.class).setup().get();
        RecyclerView lines = checkout.findViewById(R.id.cart_item_recyclerview);
        idleUntilListed(lines, 1);
        // The totals area is shown while the cart has a line.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.amount_layout).getVisibility());
        holderWith(lines, "Nail Polish Red").findViewById(R.id.txt_remove).performClick();
        idleUntil(() -> backend.rows("carts").isEmpty());
        // Removing the last line hides the totals once the cart row is gone.
        idleUntil(() -> checkout.findViewById(R.id.amount_layout).getVisibility() == View.GONE);
        assertEquals(0, lines.getAdapter().getItemCount());
    }

    @Test
    public void summaryShowsTheOrderAndItsLabelsAndCashOnDeliveryConfirmsIt() {
        // A cached language file: every label of the screen, two of them named.
        JsonObject labels = new JsonObject();
        // Each field's SerializedName key gets an empty entry, so every label of the screen is
        // present in the cached language data.
        for (Field field : LanguageResponse.Data.Language.ProductScreen.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(SerializedName.class)) {
                labels.add(field.getAnnotation(SerializedName.class).value(), new JsonObject());
            }
        }
        // Only these two labels get a name, so the check below can find them among the shown
        // texts.
        labels.getAsJsonObject("txt_delivery").addProperty("name", "Shipping");
        labels.getAsJsonObject("txt_total_qty").addProperty("name", "Items");
        // Stored before the summary opens so that it reads these labels.
        PreferenceStorage.setKey(CommonLangModel.ProductScreen, labels.toString());
        OrderSummaryActivity summary = openSummary();
        List<String> shown = texts(summary.getWindow().getDecorView());
        // $7.50 is the order of one nail polish.
        assertTrue(shown.toString(), shown.containsAll(List.of("ORD00003", "$7.50", "8 Elm Street", "Nail Polish Red", "Shipping", "Items")));

        Dialog dialog = paymentDialog(summary, R.id.radio_cashon_delivery);
        // Confirming cash on delivery needs no payment screen, and the summary finishes at once
        // with RESULT_OK.
        dialog.findViewById(R.id.btn_yes).performClick();
        idleUntil(summary::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        assertEquals("Order confirmed", ShadowToast.getTextOfLatestToast());
        JsonObject order = backend.find("orders", "3");
        // For cash on delivery the order code is stored as the transaction id, and the status
        // becomes pending rather than paid.
        assertEquals(List.of("cod", "cod", "ORD00003", "pending"), List.of(Backend.str(order, "payment_type"),
                Backend.str(order, "payment_method"), Backend.str(order, "transaction_id"), Backend.str(order, "payment_status")));
    }

    @Test
    public void cardPaymentIsDeclinedUntilTheGatewaySaysPaidThenConfirmsTheOrder() {
        OrderSummaryActivity summary = openSummary();
        paymentDialog(summary, R.id.rb_debit_credit_cards).findViewById(R.id.btn_yes).performClick();
        Intent open = shadowOf(summary).getNextStartedActivityForResult().intent;
        // The payment screen receives the page name, currency, amount and order id as string
        // extras.
        assertEquals(List.of("Cart", "USD", "7.50", "3"), List.of(open.getStringExtra("PAGE"), open.getStringExtra("currencyCode"),
                open.getStringExtra("amount"), open.getStringExtra("orderId")));

        Orderpaymentactivity pay = Robolectric.buildActivity(Orderpaymentactivity.class, open).setup().get();
        // The card button is enabled only after the payment screen finishes its setup
        // asynchronously.
        idleUntil(() -> pay.findViewById(R.id.btn_pay_card).isEnabled());
        CardForm card = pay.findViewById(R.id.card_form);
        card.getCardEditText().setText("4242424242424242");
        card.getExpirationDateEditText().setText("12/40");
        card.getCvvEditText().setText("123");
        pay.findViewById(R.id.btn_pay_card).performClick();
        // The gateway declines by default, so the screen stays open and the order stays unpaid.
        idleUntil(() -> "Your card was declined".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("unpaid", Backend.str(backend.find("orders", "3"), "payment_status"));

        // From here the gateway answers paid, so the same card details now succeed.
        Stripe.answerPaid(true);
        pay.findViewById(R.id.btn_pay_card).performClick();
        idleUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        JsonObject order = backend.find("orders", "3");
        assertEquals(List.of("online", "stripe", "paid"), List.of(Backend.str(order, "payment_type"),
                Backend.str(order, "payment_method"), Backend.str(order, "payment_status")));
        // The stored transaction id is the token the gateway returned.
        assertTrue(Backend.str(order, "transaction_id").startsWith("tok_"));

        // The summary finishes with RESULT_OK once the payment screen returns RESULT_OK.
        shadowOf(summary).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertTrue(summary.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
    }

    @Test
    public void payPalPaysOnlyWhenTheBuyerApproves() {
        OrderSummaryActivity summary = openSummary();
        paymentDialog(summary, R.id.paypal).findViewById(R.id.btn_yes).performClick();
        Intent open = shadowOf(summary).getNextStartedActivityForResult().intent;
        Orderpaymentactivity pay = Robolectric.buildActivity(Orderpaymentactivity.class, open).setup().get();
        idleUntil(() -> pay.findViewById(R.id.btn_pay_paypal).isEnabled());
        pay.findViewById(R.id.btn_pay_paypal).performClick();
        // Settling is needed here because there is no finish to wait for when the buyer has not
        // approved.
        settle();
        assertFalse(pay.isFinishing());
        assertEquals("unpaid", Backend.str(backend.find("orders", "3"), "payment_status"));

        PayPal.answerPaid(true);
        pay.findViewById(R.id.btn_pay_paypal).performClick();
        idleUntil(pay::isFinishing);
        JsonObject order = backend.find("orders", "3");
        assertEquals(List.of("paypal", "paid"), List.of(Backend.str(order, "payment_method"), Backend.str(order, "payment_status")));
        // The stored transaction id is the nonce PayPal returned.
        assertTrue(Backend.str(order, "transaction_id").startsWith("paypal-nonce-"));
    }

    @Test
    public void webPaymentEndsOkOnItsSuccessPageAndCancelledOnItsFailurePage() {
        OrderSummaryActivity summary = openSummary();
        paymentDialog(summary, R.id.radio_moyasar).findViewById(R.id.btn_yes).performClick();
        Intent open = shadowOf(summary).getNextStartedActivityForResult().intent;
        // The web method is paid in a web page screen rather than in the card and PayPal screen.
        assertEquals(SubscriptionWebPaymentActivity.class.getName(), open.getComponent().getClassName());

        SubscriptionWebPaymentActivity paid = Robolectric.buildActivity(SubscriptionWebPaymentActivity.class, open).setup().get();
        WebView page = paid.findViewById(R.id.webView);
        // The loaded URL carries the login id, amount, currency, action and order id taken from
        // the order.
        assertEquals("https://payments-host.example/api/payment/payments?loginid=2&amount=7.50&currency=USD&action=4&order_id=3",
                shadowOf(page).getLastLoadedUrl());
        // Simulates the page navigating to its success URL, which the screen's WebViewClient
        // watches for.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://payments-host.example/api/payment/success?order_id=3");
        // The screen finishes only after a delay, so the main looper's clock is moved three
        // seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        assertEquals("Payment was successful", ShadowToast.getTextOfLatestToast());

        // A second screen is built from the same Intent to follow the failure path.
        SubscriptionWebPaymentActivity failed = Robolectric.buildActivity(SubscriptionWebPaymentActivity.class, open).setup().get();
        WebView failedPage = failed.findViewById(R.id.webView);
        // Navigating to the failure URL ends the screen with RESULT_CANCELED.
        shadowOf(failedPage).getWebViewClient().shouldOverrideUrlLoading(failedPage, "https://payments-host.example/api/payment/failed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
    }

    /** Places an order of the seeded cart (one nail polish) billed to the seeded address, and opens its summary. */
    private OrderSummaryActivity openSummary() {
        OrderCheckOutActivity checkout = Robolectric.buildActivity(OrderCheckOutActivity.class).setup().get();
        RecyclerView addresses = checkout.findViewById(R.id.billing_addr_recyclerview);
        idleUntilListed(addresses, 1);
        // Selecting the seeded address is needed, because checkout refuses to go on without one.
        holderWith(addresses, "8 Elm Street").findViewById(R.id.card_view).performClick();
        checkout.findViewById(R.id.btn_checkout).performClick();
        // The summary is built from the Intent that checkout started for the new order.
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, nextStarted(checkout)).setup().get();
        // Waits until the summary lists the order's single line before it is returned.
        idleUntilListed(summary.findViewById(R.id.cart_item_recyclerview), 1);
        return summary;
    }

    /**
     * Opens the summary's payment dialog, selects the method with the given radio id, and returns
     * the dialog so the caller can press its yes button.
     */
    private static Dialog paymentDialog(OrderSummaryActivity summary, int method) {
        summary.findViewById(R.id.btn_checkout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(method).performClick();
        return dialog;
    }
}
