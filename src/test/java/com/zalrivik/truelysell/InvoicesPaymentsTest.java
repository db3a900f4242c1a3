/*
 * Robolectric tests for the invoice, payment history and deposit screens, run against the fake
 * Backend from TestSupport. Each test signs in itself as customer or provider, builds an activity
 * and waits for the asynchronous loads with idleUntil helpers. It then checks the rendered texts,
 * the row counts, or the request the DownloadManager shadow recorded. pickDate drives the real
 * date picker, so the fields get the app's own date format.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.scrollToBottom;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;

import backend.Backend;

/** Invoices (listed, searched between two dates, exported), both payment history tabs, and deposits. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesPaymentsTest {

    private Backend backend;

    /**
     * Only fetches the backend and signs nobody in; tests differ in role, and one switches role
     * midway.
     */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @Test
    public void customerSearchesInvoicesBetweenTwoDates() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.product_recycler_view);
        idleUntilListed(list, 3);
        assertTrue(texts(list).containsAll(List.of("Flat cleaning", "Manicure", "Haircut", "$30", "10:00 AM - 10:30 AM")));

        // Month is zero-based: (2024, 3, 1) is 1 April 2024, shown as 01-04-2024, and (2024, 4,
        // 31) is 31 May 2024.
        pickDate(activity, R.id.edt_from_date, 2024, 3, 1);
        pickDate(activity, R.id.edt_to_date, 2024, 4, 31);
        assertEquals("01-04-2024", activity.<EditText>findViewById(R.id.edt_from_date).getText().toString());
        // more runs the date search; Haircut falls outside 1 April to 31 May and drops out,
        // leaving two rows.
        activity.findViewById(R.id.more).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Flat cleaning", "Manicure")));
        assertFalse(shown.contains("Haircut"));

        // less clears the search and the to-date field, bringing back all three rows.
        activity.findViewById(R.id.less).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("", activity.<EditText>findViewById(R.id.edt_to_date).getText().toString());
    }

    @Test
    public void invoicesPageOnAndAskAgainForAPageThatFailed() {
        // Ten copies of payment 1 get booking ids 201 to 210 and service dates 2024-02-01 to
        // 2024-02-10, where %02d pads the day. That makes 13 invoices, more than the first page of
        // 10.
        for (int day = 1; day <= 10; day++) {
            JsonObject invoice = backend.find("booking_payments", "1").deepCopy();
            invoice.addProperty("booking_id", String.valueOf(200 + day));
            invoice.addProperty("service_date", String.format("2024-02-%02d", day));
            backend.insert("booking_payments", invoice);
        }
        TestSupport.signIn(TestSupport.CUSTOMER);
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.product_recycler_view);
        idleUntilListed(list, 10);

        // The first scroll's request fails, and the loading bar hiding marks its end; the next
        // scroll loads the page and reaches 13 rows.
        TestSupport.unreachable(() -> scrollToBottom(activity, R.id.idNestedSV));
        idleUntil(() -> activity.findViewById(R.id.idPBLoading).getVisibility() == View.GONE);
        scrollToBottom(activity, R.id.idNestedSV);
        idleUntilListed(list, 13);
        assertTrue(texts(list).containsAll(List.of("Flat cleaning", "2024-02-10", "2024-02-01")));
    }

    @Test
    public void providerExportsAnInvoiceThroughTheDownloadManager() {
        TestSupport.signIn(TestSupport.PROVIDER);
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.product_recycler_view);
        idleUntilListed(list, 3);
        texts(list);
        // The status icon on row 0 starts the export of that invoice.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_status).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The activity keeps the id that DownloadManager returned in downloadReference; the
        // request's URI carries booking_id=103, the booking of row 0.
        DownloadManager.Request request = downloads.getRequest(activity.downloadReference);
        assertEquals("https://invoices.example/api/payment/export_invoice?booking_id=103", shadowOf(request).getUri().toString());
    }

    @Test
    public void bothPaymentHistoryTabsListTheirPayments() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        PaymentHistoryActivity activity = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        // The orders list sits in a tab whose view appears after setup, so the test waits until it
        // exists.
        idleUntil(() -> activity.findViewById(R.id.order_payment_history_recyclerview) != null);
        RecyclerView orders = activity.findViewById(R.id.order_payment_history_recyclerview);
        // The activity's own (unused) list shares the id of the service tab's list: take the tab's.
        RecyclerView serviceTab = activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.payment_history_recyclerview);
        idleUntilListed(serviceTab, 3);
        idleUntilListed(orders, 2);
        // The two tabs format amounts differently: USD 30 for services, and $ 30.00 for products.
        assertTrue(texts(serviceTab).containsAll(List.of("Haircut", "USD 30", "2024-03-01", "Carl Customer", "Paid")));
        List<String> productPayments = texts(orders);
        assertEquals(List.of("Argan Hair Oil", "Carl Customer", "2024-05-02", "$ 30.00", "Delivered",
                "Herbal Shampoo", "Carl Customer", "2024-05-02", "$ 10.00", "Delivered"), productPayments);
    }

    @Test
    public void providerSeesDepositsAndACustomerIsRefused() {
        TestSupport.setUpPicasso();
        TestSupport.signIn(TestSupport.PROVIDER);
        ProviderDepositHistoryActivity activity = Robolectric.buildActivity(ProviderDepositHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.deposit_recycler_view);
        idleUntilListed(list, 2);
        assertEquals(List.of("Paula Provider", "DepositedBy Admin", "2024-04-30", "USD120.00",
                "Paula Provider", "DepositedBy Admin", "2024-05-31", "USD85.50"), texts(list));

        // The same screen as a customer ends with the no-data text shown and the list hidden.
        TestSupport.signIn(TestSupport.CUSTOMER);
        ProviderDepositHistoryActivity refused = Robolectric.buildActivity(ProviderDepositHistoryActivity.class).setup().get();
        idleUntil(() -> refused.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.deposit_recycler_view).getVisibility());
    }

    /** Opens the field's date picker and picks the date as a user does (month from 0). */
    private static void pickDate(InvoiceActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns as soon as the field holds any text, so it expects the field to be empty before
        // the pick.
        idleUntil(() -> activity.<EditText>findViewById(field).getText().length() > 0);
    }
}
