/*
 * Robolectric tests that drive the customer's and the provider's order screens against the Backend
 * that setUp takes from TestSupport. Each test signs in, builds MyOrdersActivity or
 * ProviderOrdersListActivity, and waits for rows. It then clicks views and waits until the
 * backend's delivery_status and the row's progress label agree. The assertions use these status
 * strings: "1" is placed, "2" to "5" run from confirmed to delivered, and "6" is cancelled.
 * Helpers at the end seed older orders and read a status, a row's progress text or the shared list
 * view.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.row;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.scrollToBottom;
import static com.zalrivik.truelysell.TestSupport.texts;
import static com.zalrivik.truelysell.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.utils.PreferenceStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** The customer's and the provider's order lists: listing, filter, search, cancel and the delivery steps. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Set again in setUp before each test, so insert, find and status in a test all act on the
     * backend that test's screens load from.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @Test
    public void placedOrderShowsInTheCustomerAndProviderLists() {
        // Two checkouts as ProductsApi stores them: one confirmed (cash on delivery), one never confirmed.
        for (String payment : new String[]{"pending", "unpaid"}) {
            // Each checkout has a single item, so it adds at most one row to a list that shows
            // three seeded rows.
            backend.insert("orders", JsonParser.parseString("{\"order_code\": \"ORD-" + payment + "\", \"user_id\": \"2\", "
                    + "\"currency\": \"$\", \"delivery_status\": \"1\", \"payment_status\": \"" + payment + "\", "
                    + "\"created_at\": \"2024-07-01 09:00:00\", \"items\": [{\"product_name\": \"Cuticle oil\", "
                    + "\"product_price\": \"12.00\", \"qty\": \"3\", \"product_total\": \"36.00\", \"currency\": \"$\", "
                    + "\"shop_id\": \"3\", \"provider_id\": \"1\"}]}").getAsJsonObject());
        }

        TestSupport.signIn(TestSupport.CUSTOMER);
        RecyclerView mine = list(Robolectric.buildActivity(MyOrdersActivity.class).setup().get());
        // The count rises from three seeded rows to four, so only one of the two inserted
        // checkouts is listed.
        idleUntilListed(mine, 4);
        List<String> row = texts(row(mine, 0));
        // Row 0 is the "pending" checkout: "$12.00" joins the currency and product_price, "3" is
        // the qty, and a placed order still offers "Cancel order".
        assertTrue(row.toString(), row.containsAll(List.of("ORD-pending", "Cuticle oil", "$12.00", "3", "Order placed", "Cancel order")));
        // Settling before the count check makes sure no later load slips the "unpaid" checkout in
        // as a fifth row.
        TestSupport.settle();
        assertEquals(4, mine.getAdapter().getItemCount());

        TestSupport.signIn(TestSupport.PROVIDER);
        RecyclerView incoming = list(Robolectric.buildActivity(ProviderOrdersListActivity.class).setup().get());
        idleUntilListed(incoming, 4);
        assertTrue(texts(row(incoming, 0)).containsAll(List.of("ORD-pending", "Cuticle oil", "Order placed")));
        // The provider's status-change controls show for a placed order.
        assertEquals(View.VISIBLE, row(incoming, 0).findViewById(R.id.order_change_layout).getVisibility());
        // The "unpaid" checkout, never confirmed, is kept out of the provider's list as well.
        assertFalse(texts(incoming).contains("ORD-unpaid"));
    }

    @Test
    public void customerCancelsAPlacedOrderOnly() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        RecyclerView list = list(Robolectric.buildActivity(MyOrdersActivity.class).setup().get());
        idleUntilListed(list, 3);
        // Newest first: Glass Cleaner (ORD00002, placed), then the two delivered items of ORD00001.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_cancel_order).getVisibility());
        row(list, 0).findViewById(R.id.btn_cancel_order).performClick();
        // Order id "2" is ORD00002. The test waits for both the stored status "6" and the toast,
        // so the next wait does not race the request.
        idleUntil(() -> "6".equals(status("2")) && "Order cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order stays in the list with three rows and now reads "Cancelled".
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && "Cancelled".equals(progress(row(list, 0))));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_cancel_order).getVisibility());
    }

    @Test
    public void cancelOfAnOrderTheShopHasConfirmedMeanwhileIsRefused() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        RecyclerView list = list(Robolectric.buildActivity(MyOrdersActivity.class).setup().get());
        idleUntilListed(list, 3);
        // The status changes in the backend after the list has loaded, so the row on screen still
        // shows a placed order.
        backend.find("orders", "2").addProperty("delivery_status", "2");
        row(list, 0).findViewById(R.id.btn_cancel_order).performClick();
        idleUntil(() -> "Only a placed order can be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the newer status "2" untouched, so the cancel check runs against the
        // stored status, not the loaded row.
        assertEquals("2", status("2"));
    }

    @Test
    public void statusFilterWithItsLabelsAndSearch() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        // The language strings are stored before the activity is built; the dialog's labels below
        // are checked against these names.
        PreferenceStorage.setKey(CommonLangModel.ProductScreen, "{\"txt_my_order\":{\"name\":\"My orders\"},"
                + "\"txt_order_place\":{\"name\":\"Placed\"},\"txt_shipped\":{\"name\":\"Shipped\"},\"txt_delivered\":{\"name\":\"Delivered\"}}");
        PreferenceStorage.setKey(CommonLangModel.HomeString,
                "{\"lbl_filter_status_type\":{\"name\":\"Order status\"},\"lbl_filter_all\":{\"name\":\"Every order\"}}");
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        RecyclerView list = list(activity);
        idleUntilListed(list, 3);

        activity.findViewById(R.id.iv_filter).performClick();
        // getRootView from a known child gives the whole dialog tree, so texts can collect every
        // label in it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_status_delivered).getRootView();
        List<String> labels = texts(dialog);
        assertTrue(labels.toString(), labels.containsAll(List.of("Order status", "Every order")));
        dialog.findViewById(R.id.tv_status_delivered).performClick();
        // "Delivered" keeps only the two items of ORD00001.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).containsAll(List.of("ORD00001", "Argan Hair Oil", "Herbal Shampoo", "Delivered")));

        // After the reset, getLatestDialog refers to the second dialog and not the one already
        // closed.
        ShadowDialog.reset();
        activity.findViewById(R.id.iv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_status_all).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        activity.<android.widget.EditText>findViewById(R.id.et_search).setText("ORD00002");
        // No wait is needed here: typing an order code narrows the three loaded rows at once, down
        // to the single row of ORD00002.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void providerAcceptsAnOrderAndMovesItToDelivered() {
        TestSupport.signIn(TestSupport.PROVIDER);
        RecyclerView list = list(Robolectric.buildActivity(ProviderOrdersListActivity.class).setup().get());
        idleUntilListed(list, 3);
        // Glass Cleaner (ORD00002, placed) is the first row; each step sends its current status and moves it on.
        int[] buttons = {R.id.img_accept, R.id.btn_change_to_shipping, R.id.btn_delivery, R.id.btn_delivered};
        String[] shown = {"Order confirmed", "Shipped", "Out for delivery", "Delivered"};
        // Step i clicks buttons[i] and expects status i + 2 and label shown[i]. For example, step
        // 0 (img_accept) gives "2" and "Order confirmed", and step 3 (btn_delivered) gives "5" and
        // "Delivered".
        for (int step = 0; step < buttons.length; step++) {
            // Copied into per-iteration locals because the lambdas below need effectively final
            // values and step keeps changing.
            String next = String.valueOf(step + 2);
            String text = shown[step];
            View button = row(list, 0).findViewById(buttons[step]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            idleUntil(() -> next.equals(status("2")));
            idleUntil(() -> list.getAdapter().getItemCount() == 3 && text.equals(progress(row(list, 0))));
        }
        assertEquals("Delivery status changed", ShadowToast.getTextOfLatestToast());
        // Once the order is delivered, none of the four step buttons is shown on its row.
        for (int id : buttons) {
            assertFalse(row(list, 0).findViewById(id).isShown());
        }
    }

    @Test
    public void providerRejectsAnOrderAndAStaleStepIsRefused() {
        TestSupport.signIn(TestSupport.PROVIDER);
        RecyclerView list = list(Robolectric.buildActivity(ProviderOrdersListActivity.class).setup().get());
        idleUntilListed(list, 3);
        // ORD00002 was accepted from elsewhere after the list was loaded: this accept is stale.
        backend.find("orders", "2").addProperty("delivery_status", "2");
        // The row still shows status "1", so this accept carries an outdated status and must be
        // refused.
        row(list, 0).findViewById(R.id.img_accept).performClick();
        idleUntil(() -> "The order's status has changed, please reload".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", status("2"));

        // Rejecting from the now-confirmed status "2" is accepted and sets "6".
        row(list, 0).findViewById(R.id.img_cancel).performClick();
        idleUntil(() -> "6".equals(status("2")));
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && "Cancelled".equals(progress(row(list, 0))));
    }

    @Test
    public void customersNextPageKeepsTheChosenStatusAndIsAskedForAgainWhenItFails() {
        // With the twelve older one-item orders there are fifteen rows in all, and the first load
        // shows ten of them.
        addOlderOrders();
        TestSupport.signIn(TestSupport.CUSTOMER);
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        RecyclerView list = list(activity);
        idleUntilListed(list, 10);
        activity.findViewById(R.id.iv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_status_delivered).performClick();
        // The filter drops ORD00002, the placed order at the top.
        idleUntil(() -> !texts(list).contains("ORD00002"));

        // A next page that fails is asked for again at the next bottom.
        TestSupport.unreachable(() -> scrollToBottom(activity, R.id.idNestedSV));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        scrollToBottom(activity, R.id.idNestedSV);
        TestSupport.settle();
        // The thirteen rows are ORD00001's two items plus ORD-1 to ORD-11. ORD-OLD, still placed,
        // must not come with the next page.
        idleUntilListed(list, 13);
        // Settling again makes sure no further page adds rows beyond thirteen.
        TestSupport.settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("Order placed"));
    }

    @Test
    public void providersNextPageKeepsTheChosenStatusAndTheSearchAndIsAskedForAgainWhenItFails() {
        addOlderOrders();
        TestSupport.signIn(TestSupport.PROVIDER);
        ProviderOrdersListActivity filtered = Robolectric.buildActivity(ProviderOrdersListActivity.class).setup().get();
        RecyclerView list = list(filtered);
        idleUntilListed(list, 10);
        filtered.findViewById(R.id.iv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_status_delivered).performClick();
        idleUntil(() -> !texts(list).contains("ORD00002"));
        TestSupport.unreachable(() -> scrollToBottom(filtered, R.id.idNestedSV));
        // On the provider screen, the end of the failed request shows as the loading bar hiding
        // rather than as a dialog closing.
        idleUntil(() -> filtered.findViewById(R.id.idPBLoading).getVisibility() == View.GONE);
        scrollToBottom(filtered, R.id.idNestedSV);
        idleUntilListed(list, 13);
        TestSupport.settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("Order placed"));

        ProviderOrdersListActivity searched = Robolectric.buildActivity(ProviderOrdersListActivity.class).setup().get();
        RecyclerView found = list(searched);
        idleUntilListed(found, 10);
        // "Delivered" matches the progress label, so of the ten loaded rows only ORD00002's placed
        // row drops out, leaving nine.
        type(searched, R.id.et_search, "Delivered");
        assertEquals(9, found.getAdapter().getItemCount());
        scrollToBottom(searched, R.id.idNestedSV);
        // The next page must keep the search: it reaches the same thirteen delivered rows and
        // leaves out ORD-OLD.
        idleUntilListed(found, 13);
        TestSupport.settle();
        assertEquals(13, found.getAdapter().getItemCount());
        assertFalse(texts(found).contains("ORD-OLD"));
    }

    /** Orders older than the seeded ones: ORD-1 to ORD-11 delivered, and before them ORD-OLD still placed. */
    private void addOlderOrders() {
        // Dated before the ORD-n orders, so ORD-OLD is last in a newest-first list and only
        // arrives with a later page.
        addOrder("ORD-OLD", "2023-12-01 09:00:00", "1");
        for (int i = 1; i <= 11; i++) {
            // %02d pads the day, giving "2024-01-01" up to "2024-01-11", and status "5" shows as
            // "Delivered".
            addOrder("ORD-" + i, String.format("2024-01-%02d 09:00:00", i), "5");
        }
    }

    private void addOrder(String code, String createdAt, String status) {
        // user_id "2" and provider_id "1" put each order in both the customer's and the provider's
        // lists, and its single Wide Tooth Comb item makes one row.
        backend.insert("orders", JsonParser.parseString("{\"order_code\": \"" + code + "\", \"user_id\": \"2\", "
                + "\"currency\": \"$\", \"delivery_status\": \"" + status + "\", \"payment_status\": \"paid\", "
                + "\"created_at\": \"" + createdAt + "\", \"items\": [{\"product_name\": \"Wide Tooth Comb\", "
                + "\"product_price\": \"6.00\", \"qty\": \"1\", \"product_total\": \"6.00\", \"currency\": \"$\", "
                + "\"shop_id\": \"1\", \"provider_id\": \"1\"}]}").getAsJsonObject());
    }

    private String status(String orderId) {
        // Looks the order up by backend id, not by order_code, so "2" is ORD00002.
        return Backend.str(backend.find("orders", orderId), "delivery_status");
    }

    private static String progress(View row) {
        // tv_progress holds the status label of a row, such as "Order placed" or "Cancelled".
        return ((android.widget.TextView) row.findViewById(R.id.tv_progress)).getText().toString();
    }

    private static RecyclerView list(android.app.Activity activity) {
        // Both order screens use this same list id, so one helper serves both activities.
        return activity.findViewById(R.id.my_orders_recyclerview);
    }
}
