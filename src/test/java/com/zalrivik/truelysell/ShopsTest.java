/*
 * Tests the provider's shop screens under Robolectric and checks both the views and the shop rows
 * stored in the Backend. The screens covered are the shop list, the three-page add and edit
 * wizard, the list filter, the status and delete dialogs, the paid-shop checkout, and the shop
 * details with their tabs. setUp signs in the provider and prepares Picasso before each test.
 * tearDown resets the static Checkout answer, settles queued work and dismisses the ProgressDlg
 * dialog, so state set by one test does not leak into the next. Helpers at the end add a fourth
 * stored shop, fill the wizard's first page and location, and drive the filter and confirm dialogs
 * that several tests share.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.text;
import static com.zalrivik.truelysell.TestSupport.row;
import static com.zalrivik.truelysell.TestSupport.type;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.nextStarted;
import static com.zalrivik.truelysell.TestSupport.pick;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.payment.Shoppaymentactivity;
import com.zalrivik.truelysell.utils.ProgressDlg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    /**
     * Holds the rows the screens write, which the assertions read directly.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(TestSupport.PROVIDER);
        // Picasso is set up before any screen is built, because the list and details screens are
        // created after setUp returns.
        TestSupport.setUpPicasso();
    }

    @After
    public void tearDown() {
        // answerPaid is a static setting, and one test switches it to true. Turning it back off
        // here keeps payments in later tests unapproved.
        Checkout.answerPaid(false);
        // Queued work is settled before the static progress dialog is dismissed, so nothing left
        // over can show it again afterwards.
        TestSupport.settle();
        ProgressDlg.dismissProgressDialog();
    }

    @Test
    public void addsAShopThroughTheThreePagesAndSeesItListed() {
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        // The provider starts with three shops. Waiting for three rows makes sure the list has
        // loaded before the add button is pressed.
        idleUntilListed(shops.findViewById(R.id.my_shop_recyclerView), 3);
        shops.findViewById(R.id.fab_add_shop).performClick();
        Intent add = nextStarted(shops);
        assertEquals(AddShopActivity.class.getName(), add.getComponent().getClassName());

        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class, add).setup().get();
        // Lets work queued while the wizard starts finish before fields are typed.
        settle();
        ViewPager pages = wizard.findViewById(R.id.viewpager_add_shop);
        type(wizard, R.id.et_title, "Corner Barber");
        // With only the title typed, Next stops at the description check and the pager stays on
        // page 0.
        wizard.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter the description", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages.getCurrentItem());

        fillBasicInfo(wizard);
        wizard.findViewById(R.id.btn_next).performClick();
        // fillBasicInfo fills everything except the location, so the next refusal names the shop
        // address.
        assertEquals("Please enter the shop address", ShadowToast.getTextOfLatestToast());

        // Tapping the location field moves the pager to page 1. setLocation then returns it to
        // page 0 and copies the location name into the field.
        wizard.findViewById(R.id.et_shop_location).performClick();
        assertEquals(1, pages.getCurrentItem());
        setLocation(wizard);
        assertEquals(0, pages.getCurrentItem());
        assertEquals("5 Elm Road", text(wizard, R.id.et_shop_location));

        wizard.findViewById(R.id.btn_next).performClick();
        // With every field valid, Next reaches page 2, where the category is already filled in as
        // "Beauty".
        assertEquals(2, pages.getCurrentItem());
        assertEquals("Beauty", text(wizard, R.id.et_category));
        wizard.findViewById(R.id.btn_submit).performClick();
        idleUntil(wizard::isFinishing);
        assertEquals("Shop saved", ShadowToast.getTextOfLatestToast());

        JsonObject stored = shopNamed("Corner Barber");
        // The stored row keeps the signed-in provider's id, the coordinates exactly as typed,
        // category "1", and hours that include day "7".
        assertEquals("1", Backend.str(stored, "provider_id"));
        assertEquals("40.7500", Backend.str(stored, "shop_latitude"));
        assertEquals("-73.9900", Backend.str(stored, "shop_longitude"));
        assertEquals("1", Backend.str(stored, "category"));
        assertTrue(Backend.str(stored, "availability").contains("\"day\":\"7\""));

        MyShopActivity again = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.my_shop_recyclerView);
        // A fresh list screen must now show four rows, including the new shop's name, phone and
        // address.
        idleUntilListed(list, 4);
        assertTrue(texts(list).containsAll(List.of("Corner Barber", "5550144", "5 Elm Road")));
    }

    @Test
    public void aSecondSubmitAfterAFailedOneSendsEachImageOnce() {
        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        // One image is attached before the first submit.
        TestSupport.pickImage(wizard, R.id.btn_add_image, "front.jpg");
        toHoursPage(wizard);
        // unreachable wraps the first submit so that it fails. The wizard must then stay open.
        TestSupport.unreachable(() -> wizard.findViewById(R.id.btn_submit).performClick());
        settle();
        assertFalse(wizard.isFinishing());

        wizard.findViewById(R.id.btn_submit).performClick();
        idleUntil(wizard::isFinishing);
        // The second submit succeeds, and the stored shop must hold exactly one image rather than
        // one per attempt.
        assertEquals(1, shopNamed("Corner Barber").getAsJsonArray("images").size());
    }

    @Test
    public void editsAShopKeepingItsIdCategoryLocationAndHours() {
        // storedShop adds a fourth shop, so it is row 3 (counting from zero), below the provider's
        // three.
        JsonObject shop = storedShop();
        String id = Backend.str(shop, "id");
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        idleUntilListed(list, 4);
        row(list, 3).findViewById(R.id.iv_edit).performClick();
        Intent edit = nextStarted(shops);

        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class, edit).setup().get();
        settle();
        // The wizard opens filled from the stored shop, including its category and an opening
        // time.
        assertEquals("Old Barber", text(wizard, R.id.et_title));
        assertEquals("Cleaning", text(wizard, R.id.et_category));
        assertEquals("09:00 AM", text(wizard, R.id.edt_open));
        type(wizard, R.id.et_title, "New Barber");
        // The stored location is reused, so Next goes straight on without the location page.
        wizard.findViewById(R.id.btn_next).performClick();

        // Every category is listed; tapping the shop's own keeps it and its subcategory.
        assertEquals(List.of("Beauty", "Cleaning", "Repairs"), pick(wizard.findViewById(R.id.et_category), "Cleaning"));
        assertEquals("Cleaning", text(wizard, R.id.et_category));
        // Submitting after re-picking the shop's own category must keep the ids stored with it.
        wizard.findViewById(R.id.btn_submit).performClick();
        idleUntil(wizard::isFinishing);

        JsonObject stored = backend.find("shops", id);
        // Still four rows: the edit updated the shop with the same id and added none.
        assertEquals(4, backend.rows("shops").size());
        assertEquals("New Barber", Backend.str(stored, "shop_name"));
        // Category "2" and subcategory "3" are kept, as is the stored latitude.
        assertEquals("2", Backend.str(stored, "category"));
        assertEquals("3", Backend.str(stored, "subcategory"));
        assertEquals("41.0000", Backend.str(stored, "shop_latitude"));
        String hours = Backend.str(stored, "availability");
        // The stored day "2" entry keeps its own hours, while day "1" is saved with 09:00 AM to
        // 06:00 PM.
        assertTrue(hours, hours.contains("{\"day\":\"2\",\"from_time\":\"08:00 AM\",\"to_time\":\"04:00 PM\"}"));
        assertTrue(hours, hours.contains("{\"day\":\"1\",\"from_time\":\"09:00 AM\",\"to_time\":\"06:00 PM\"}"));
    }

    @Test
    public void editsAShopWithNoStoredHours() {
        // The fourth shop's availability is set to an empty string before the list loads, so the
        // wizard has no stored hours to read.
        storedShop().addProperty("availability", "");
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        idleUntilListed(list, 4);
        row(list, 3).findViewById(R.id.iv_edit).performClick();
        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class, nextStarted(shops)).setup().get();
        settle();
        // Even with no stored hours, the opening field shows 09:00 AM.
        assertEquals("09:00 AM", text(wizard, R.id.edt_open));
        wizard.findViewById(R.id.btn_next).performClick();
        wizard.findViewById(R.id.btn_submit).performClick();
        idleUntil(wizard::isFinishing);
        String hours = Backend.str(shopNamed("Old Barber"), "availability");
        // With no stored hours, the save still writes day "7" with 09:00 AM to 06:00 PM.
        assertTrue(hours, hours.contains("{\"day\":\"7\",\"from_time\":\"09:00 AM\",\"to_time\":\"06:00 PM\"}"));
    }

    @Test
    public void anotherCategoryNeedsOneOfItsOwnSubcategories() {
        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        toHoursPage(wizard);
        // A new shop starts with the subcategory "Hair".
        assertEquals("Hair", text(wizard, R.id.et_subcategory));
        assertEquals(List.of("Beauty", "Cleaning", "Repairs"), pick(wizard.findViewById(R.id.et_category), "Cleaning"));
        // Picking another category empties the subcategory field.
        assertEquals("", text(wizard, R.id.et_subcategory));
        wizard.findViewById(R.id.btn_submit).performClick();
        // Submit then refuses until a subcategory of the new category is picked.
        assertEquals("Please enter the subcategory", ShadowToast.getTextOfLatestToast());

        // pick returns the names offered. For Cleaning that is only "Home cleaning", stored below
        // as subcategory "3".
        assertEquals(List.of("Home cleaning"), pick(wizard.findViewById(R.id.et_subcategory), "Home cleaning"));
        wizard.findViewById(R.id.btn_submit).performClick();
        idleUntil(wizard::isFinishing);
        JsonObject stored = shopNamed("Corner Barber");
        assertEquals("2", Backend.str(stored, "category"));
        assertEquals("3", Backend.str(stored, "subcategory"));
    }

    @Test
    public void filtersActiveAndInactiveShops() {
        // Shop "3" is set to status "2" before the list loads. The filter tests treat that status
        // as inactive.
        backend.find("shops", "3").addProperty("status", "2");
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        idleUntilListed(list, 3);

        filter(shops, R.id.tv_status_completed);
        // The tv_status_completed option leaves one row: "Nail Corner", marked "Inactive".
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).containsAll(List.of("Nail Corner", "Inactive")));

        filter(shops, R.id.tv_status_inprogress);
        // The tv_status_inprogress option leaves the other two shops.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        List<String> active = texts(list);
        assertTrue(active.containsAll(List.of("Paula's Salon", "Sparkle Cleaners")));
        assertFalse(active.contains("Nail Corner"));
    }

    @Test
    public void theNextPageOfActiveShopsHoldsActiveShopsOnly() {
        // Ten more active shops plus one inactive one give 14 shops in all: the 3 already stored
        // and 11 added, 13 of them active.
        for (int i = 0; i < 10; i++) {
            storedShop();
        }
        storedShop().addProperty("status", "2");
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        // The first page lists 10 rows.
        idleUntilListed(list, 10);
        RecyclerView.Adapter<?> all = list.getAdapter();
        filter(shops, R.id.tv_status_inprogress);
        // Applying the filter installs a new adapter. The test waits on adapter identity, because
        // the row count alone could match the old list.
        idleUntil(() -> list.getAdapter() != all);

        TestSupport.scrollToBottom(shops, R.id.idNestedSV);
        // Scrolling to the bottom loads the next page. Active shops total 13, which the list must
        // reach.
        idleUntilListed(list, 13);
        // Settling and checking again shows that no later page adds a 14th row, the inactive shop.
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("Inactive"));
    }

    @Test
    public void deactivatesThenDeletesAShop() {
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        idleUntilListed(list, 3);

        // Row 2 is shop "3". Its active_layout opens the confirmation dialog that confirm checks.
        row(list, 2).findViewById(R.id.active_layout).performClick();
        confirm("Deactivate shop");
        idleUntil(() -> "2".equals(Backend.str(backend.find("shops", "3"), "status")));
        // The row is looked up again on each check, because the list may rebind it. A deactivated
        // row shows its delete icon.
        idleUntil(() -> row(list, 2) != null && row(list, 2).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals("Shop status changed", ShadowToast.getTextOfLatestToast());

        row(list, 2).findViewById(R.id.iv_delete).performClick();
        confirm("Delete shop");
        // After confirming, the row is removed from the backend and then from the list.
        idleUntil(() -> backend.find("shops", "3") == null);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(texts(list).contains("Nail Corner"));
    }

    @Test
    public void shopFeeStaysUnpaidUnlessTheGatewayApprovesThenThePaidShopIsSaved() {
        // A fourth shop uses up the provider's free shops.
        storedShop();
        // The list must have loaded all four shops before the add button is pressed.
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        idleUntilListed(shops.findViewById(R.id.my_shop_recyclerView), 4);
        shops.findViewById(R.id.fab_add_shop).performClick();
        Intent pay = nextStarted(shops);
        // With four shops, adding opens the payment screen instead of the wizard. It passes PAGE
        // "Shop" and the fee "25".
        assertEquals(Shoppaymentactivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Shop", pay.getStringExtra("PAGE"));
        assertEquals("25", pay.getStringExtra("SHOPAMOUNT"));

        Shoppaymentactivity payment = Robolectric.buildActivity(Shoppaymentactivity.class, pay).setup().get();
        View payButton = payment.findViewById(R.id.btn_pay);
        // The pay button is enabled only once the screen is ready, so the test waits before
        // clicking.
        idleUntil(payButton::isEnabled);
        assertTrue(texts(payment.getWindow().getDecorView()).contains("USD 25"));
        payButton.performClick();
        // The gateway answers unpaid, so the payment fails. No payment row is written, no screen
        // follows, and the payment screen stays open.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment was not completed"));
        assertTrue(backend.rows("shop_payments").isEmpty());
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertFalse(payment.isFinishing());

        // With the gateway approving, the same button records one payment, finishes the screen and
        // starts the wizard.
        Checkout.answerPaid(true);
        payButton.performClick();
        idleUntil(payment::isFinishing);
        assertEquals(1, backend.rows("shop_payments").size());
        Intent add = nextStarted(payment);
        assertEquals(AddShopActivity.class.getName(), add.getComponent().getClassName());

        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class, add).setup().get();
        toHoursPage(wizard);
        wizard.findViewById(R.id.btn_submit).performClick();
        idleUntil(wizard::isFinishing);
        assertEquals("Shop saved", ShadowToast.getTextOfLatestToast());
        MyShopActivity again = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.my_shop_recyclerView);
        // The paid shop is the fifth in the list.
        idleUntilListed(list, 5);
        assertTrue(texts(list).contains("Corner Barber"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHoursGridLeavesTheShopCardsWhite() {
        AddShopActivity wizard = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        toHoursPage(wizard);
        RecyclerView days = wizard.findViewById(R.id.horizontal_recyclerview);
        // Taps day row 1 in the hours grid and applies it to all days before a list screen is
        // built.
        row(days, 1).findViewById(R.id.txt_day).performClick();
        wizard.findViewById(R.id.btn_all_days).performClick();
        settle();

        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        idleUntilListed(list, 3);
        View card = row(list, 0);
        // Draws the first shop card into a bitmap of its own size.
        Bitmap picture = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(picture));
        // The pixel 4 px in from the right edge, halfway down the card, must be white.
        assertEquals(Color.WHITE, picture.getPixel(card.getWidth() - 4, card.getHeight() / 2));
    }

    @Test
    public void opensAShopsDetailsAndTabs() {
        MyShopActivity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.my_shop_recyclerView);
        idleUntilListed(list, 3);
        row(list, 0).performClick();
        Intent open = nextStarted(shops);
        // Tapping row 0 opens the details with FROMPAGE "MYSHOP" and the shop's id and title.
        assertEquals("MYSHOP", open.getStringExtra("FROMPAGE"));
        assertEquals("1", open.getStringExtra("SERVICEID"));
        assertEquals("Paula's Salon", open.getStringExtra("SERVICETITLE"));

        ActivityShopDetails details = Robolectric.buildActivity(ActivityShopDetails.class, open).setup().get();
        ViewPager tabs = details.findViewById(R.id.viewpager_service_detail);
        // Waits for the tabs' adapter and for the overview text to load before reading anything.
        idleUntil(() -> tabs.getAdapter() != null && texts(details.getWindow().getDecorView()).contains("90 min(s)"));
        List<String> overview = texts(details.getWindow().getDecorView());
        assertTrue(overview.toString(), overview.containsAll(List.of("Paula's Salon", "Beauty", "Hair", "Cuts, colour and nails.",
                "12 Main Street", "Haircut", "USD 30", "Hair colouring", "90 min(s)")));

        tabs.setCurrentItem(1);
        // Tab 1 shows contact details and the opening days. Friday must be absent, as it has no
        // hours.
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("09:00 AM - 05:00 PM"));
        List<String> about = texts(details.getWindow().getDecorView());
        assertTrue(about.toString(), about.containsAll(List.of("salon@shop.test", "+1 5550111", "Sunday", "Thursday", "09:00 AM - 05:00 PM")));
        assertFalse(about.contains("Friday"));
        details.findViewById(R.id.tv_viewonmap).performClick();
        Intent map = nextStarted(details);
        assertEquals(MapsGetDirections.class.getName(), map.getComponent().getClassName());
        assertEquals("40.7128", map.getStringExtra("LATITUDE"));
        // The map screen itself starts a geo: intent with the shop's latitude and longitude, given
        // twice.
        MapsGetDirections directions = Robolectric.buildActivity(MapsGetDirections.class, map).setup().get();
        assertEquals("geo:40.7128,-74.0060?q=40.7128,-74.0060", nextStarted(directions).getData().toString());

        tabs.setCurrentItem(2);
        // Tab 2 shows the no-reviews text when the shop has no reviews.
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("No Reviews Available"));
    }

    @Test
    public void shopDetailsKeepTheShopAndBookWhenTheScreenTurns() {
        // Signs in as the customer, replacing the provider sign-in done in setUp.
        TestSupport.signIn(TestSupport.CUSTOMER);
        ActivityController<ActivityShopDetails> controller = Robolectric.buildActivity(ActivityShopDetails.class,
                new Intent().putExtra("SERVICEID", "1").putExtra("SERVICETITLE", "Paula's Salon")).setup();
        idleUntil(() -> texts(controller.get().getWindow().getDecorView()).contains("90 min(s)"));
        // recreate replaces the activity as a configuration change would. get() is read again
        // afterwards, so the assertions see the new instance.
        controller.recreate();
        ActivityShopDetails details = controller.get();
        // Waits until the new instance's service list has at least two rows before reading and
        // tapping.
        idleUntil(() -> details.findViewById(R.id.shop_service_recyclerview) != null
                && row(details.findViewById(R.id.shop_service_recyclerview), 1) != null);
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Paula's Salon", "Cuts, colour and nails.", "Hair colouring",
                "salon@shop.test", "09:00 AM - 05:00 PM")));

        row(details.findViewById(R.id.shop_service_recyclerview), 1).performClick();
        details.findViewById(R.id.btn_book).performClick();
        Intent book = nextStarted(details);
        assertEquals(ActivityBookServiceNew.class.getName(), book.getComponent().getClassName());
        // The booking intent carries the service tapped after the screen turned.
        assertEquals("Hair colouring", book.getStringExtra("SERVICETITLE"));
    }

    @Test
    public void customerReachesAShopFromItsCategoryAndBooksATappedService() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        ViewAllCategoryActivity launcher = Robolectric.buildActivity(ViewAllCategoryActivity.class).setup().get();
        RecyclerView categories = launcher.findViewById(R.id.category_recyclerView);
        // At least one category has to be listed before the first row is tapped.
        idleUntilListed(categories, 1);
        row(categories, 0).performClick();
        CategoryBasedShopServiceActivity category = Robolectric.buildActivity(CategoryBasedShopServiceActivity.class,
                nextStarted(launcher)).setup().get();
        RecyclerView shops = category.findViewById(R.id.rv_cat_shops);
        idleUntilListed(shops, 1);
        row(shops, 0).performClick();
        Intent open = nextStarted(category);
        assertEquals("1", open.getStringExtra("SERVICEID"));
        ActivityShopDetails details = Robolectric.buildActivity(ActivityShopDetails.class, open).setup().get();
        assertEquals("Paula's Salon", text(details, R.id.tv_titlename));
        ViewPager tabs = details.findViewById(R.id.viewpager_service_detail);
        idleUntil(() -> tabs.getAdapter() != null && details.findViewById(R.id.shop_service_recyclerview) != null
                && row(details.findViewById(R.id.shop_service_recyclerview), 1) != null);
        details.findViewById(R.id.btn_book).performClick();
        // Book with no service tapped is refused with a toast.
        assertEquals("Please select a service first", ShadowToast.getTextOfLatestToast());

        RecyclerView services = details.findViewById(R.id.shop_service_recyclerview);
        row(services, 1).performClick();
        details.findViewById(R.id.btn_book).performClick();
        Intent book = nextStarted(details);
        assertEquals(ActivityBookServiceNew.class.getName(), book.getComponent().getClassName());
        // Tapping service row 1 sends its id, amount, title and currency to the booking screen,
        // together with a serialized DAOManageAppointment.Data.
        assertEquals("2", book.getStringExtra("SERVICEID"));
        assertEquals("60", book.getStringExtra("SERVICEAMOUNT"));
        assertEquals("Hair colouring", book.getStringExtra("SERVICETITLE"));
        assertEquals("USD", book.getCharSequenceExtra("CURRENCY").toString());
        assertTrue(book.getSerializableExtra("data") instanceof DAOManageAppointment.Data);
    }

    // ---- helpers ----

    /** A fourth shop of the provider with every field the wizard edits. */
    private JsonObject storedShop() {
        JsonObject shop = new JsonObject();
        // Status "1" is active. Category "2" with subcategory "3" is Cleaning with Home cleaning.
        // availability holds only day "2", which the edit tests check is kept.
        String[][] fields = {{"provider_id", "1"}, {"shop_name", "Old Barber"}, {"description", "Cuts"}, {"country_code", "1"},
                {"contact_no", "5550155"}, {"email", "barber@shop.test"}, {"tax_allow", "0"}, {"tax_number", ""},
                {"address", "1 Oak Street"}, {"country_id", "1"}, {"state_id", "1"}, {"city_id", "1"}, {"postal_code", "10001"},
                {"shop_location", "1 Oak Street"}, {"shop_latitude", "41.0000"}, {"shop_longitude", "-74.0000"},
                {"category", "2"}, {"subcategory", "3"}, {"status", "1"},
                {"availability", "[{\"day\":\"2\",\"from_time\":\"08:00 AM\",\"to_time\":\"04:00 PM\"}]"}};
        for (String[] field : fields) {
            shop.addProperty(field[0], field[1]);
        }
        // Inserted before any list is built, so it appears as the fourth shop.
        backend.insert("shops", shop);
        return shop;
    }

    private void fillBasicInfo(Activity wizard) {
        type(wizard, R.id.et_about, "Beards and cuts");
        type(wizard, R.id.et_country_code, "1");
        type(wizard, R.id.et_mobile, "5550144");
        type(wizard, R.id.et_mail, "barber@shop.test");
        type(wizard, R.id.et_address, "5 Elm Road");
        // Country, state and city are picked with null, where no particular name is needed.
        pick(wizard.findViewById(R.id.et_country), null);
        pick(wizard.findViewById(R.id.et_state), null);
        pick(wizard.findViewById(R.id.et_city), null);
        type(wizard, R.id.et_postal_code, "10002");
    }

    private static void setLocation(Activity wizard) {
        type(wizard, R.id.et_location_name, "5 Elm Road");
        type(wizard, R.id.et_latitude, "40.7500");
        type(wizard, R.id.et_longitude, "-73.9900");
        // Fills the location page and applies it, which returns the pager to page 0.
        wizard.findViewById(R.id.btn_set_location).performClick();
    }

    /** Fills the first page and its location for a new shop, then goes on to the hours page. */
    private void toHoursPage(AddShopActivity wizard) {
        // Lets the wizard's start-up work finish before typing.
        settle();
        type(wizard, R.id.et_title, "Corner Barber");
        fillBasicInfo(wizard);
        wizard.findViewById(R.id.et_shop_location).performClick();
        setLocation(wizard);
        // With every field of page 0 valid, Next reaches the hours page.
        wizard.findViewById(R.id.btn_next).performClick();
    }

    private JsonObject shopNamed(String name) {
        // Returns the first stored shop with that name.
        for (JsonObject shop : backend.rows("shops")) {
            if (name.equals(Backend.str(shop, "shop_name"))) {
                return shop;
            }
        }
        // Fails the test with the name when no stored shop has it.
        throw new AssertionError("No stored shop " + name);
    }

    private static void filter(Activity shops, int option) {
        // Opens the filter dialog, then clicks the given option in the latest dialog shown.
        shops.findViewById(R.id.iv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog has to show the expected title before Yes is pressed, so each test confirms
        // the action it means.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(title));
        dialog.findViewById(R.id.btn_yes).performClick();
    }
}
