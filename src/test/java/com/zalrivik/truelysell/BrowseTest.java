/*
 * Robolectric tests that drive the category and shop browsing screens against the backend handle
 * from TestSupport and check what the lists render. Lists fill asynchronously, so each check first
 * idles until a RecyclerView holds an expected number of rows, then reads its texts. A click is
 * followed by reading the Intent the screen started and building the next activity from that
 * Intent. Paging is tested by inserting rows before a screen opens and scrolling its
 * NestedScrollView to the bottom. TestSupport.unreachable makes one page request fail, so a later
 * bottom scroll must ask for that page again without duplicating rows.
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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Backend handle that later tests insert into, so that a list grows beyond its first page.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Taken from TestSupport before every test, so the rows inserted below land in the data
        // the screens load.
        backend = TestSupport.backend();
    }

    @Test
    public void guestSeesCategoriesAndOpensOneWithItsShopsAndServices() {
        // No signIn call is made here, so the screen is opened as a guest.
        ViewAllCategoryActivity activity = Robolectric.buildActivity(ViewAllCategoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_recyclerView);
        idleUntilListed(list, 3);
        assertTrue(texts(list).containsAll(List.of("Beauty", "Cleaning", "Repairs")));

        // The first row is the category whose id the next screen receives as the string extra "1".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("category"));

        CategoryBasedShopServiceActivity category = Robolectric.buildActivity(CategoryBasedShopServiceActivity.class, next).setup().get();
        RecyclerView shops = category.findViewById(R.id.rv_cat_shops);
        idleUntilListed(shops, 2);
        // The six strings are the name, address and rating of each of the two shops, in row order.
        assertEquals(List.of("Paula's Salon", "12 Main Street", "4.5", "Nail Corner", "3 Park Lane", "3.5"), texts(shops));
        RecyclerView services = category.findViewById(R.id.rv_cat_services);
        idleUntilListed(services, 3);
        assertTrue(texts(services).containsAll(List.of("Haircut", "Hair colouring", "Manicure")));
        // The absence of "Flat cleaning" shows that only the services of the chosen category are
        // listed.
        assertFalse(texts(services).contains("Flat cleaning"));
    }

    @Test
    public void aCategoryKeepsItsShopsAndServicesWhenTheScreenTurns() {
        // The extras are built by hand in the same shape as the browse click produces, with an
        // empty subcategory and an empty search.
        ActivityController<CategoryBasedShopServiceActivity> controller = Robolectric.buildActivity(CategoryBasedShopServiceActivity.class,
                new Intent().putExtra("category", "1").putExtra("subcategory", "").putExtra("search", "")).setup();
        idleUntilListed(controller.get().findViewById(R.id.rv_cat_shops), 2);
        // recreate destroys the activity and builds a new one, so the checks below show that both
        // lists are filled again with the same rows.
        controller.recreate();
        RecyclerView shops = controller.get().findViewById(R.id.rv_cat_shops);
        idleUntilListed(shops, 2);
        assertEquals(List.of("Paula's Salon", "12 Main Street", "4.5", "Nail Corner", "3 Park Lane", "3.5"), texts(shops));
        RecyclerView services = controller.get().findViewById(R.id.rv_cat_services);
        idleUntilListed(services, 3);
        assertFalse(texts(services).contains("Flat cleaning"));
    }

    @Test
    public void signedInUserPagesThroughAllCategories() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        // Together with the three seeded categories this makes 13, more than the first page of 10
        // rows that the screen waits for below.
        for (int i = 1; i <= 10; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("category_name", "Extra " + i);
            backend.insert("categories", category);
        }
        ViewAllCategoryActivity activity = Robolectric.buildActivity(ViewAllCategoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_recyclerView);
        idleUntilListed(list, 10);

        // Reaching the bottom of the NestedScrollView is what asks for the next page.
        scrollToBottom(activity, R.id.idNestedSV);
        idleUntilListed(list, 13);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Beauty", "Extra 7", "Extra 10")));
        // An exact count of 13 shows that the second page was added only once.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void featuredShopsAreListedByTypeAndLoadMoreEndsItsSpinner() {
        // Type "2" selects the featured shops, as the header text asserted below shows.
        Activity activity = Robolectric.buildActivity(ViewAllShopsActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        RecyclerView list = activity.findViewById(R.id.shop_recyclerview);
        idleUntilListed(list, 2);
        assertEquals("Featured shops", ((TextView) activity.findViewById(R.id.tv_services)).getText().toString());
        assertEquals(List.of("Paula's Salon", "12 Main Street", "4.5", "Nail Corner", "3 Park Lane", "3.5"), texts(list));

        for (int i = 1; i <= 10; i++) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_name", "Featured " + i);
            // Status "1" and featured "1" make each new shop eligible for the featured list,
            // giving 12 with the two seeded shops.
            shop.addProperty("status", "1");
            shop.addProperty("featured", "1");
            backend.insert("shops", shop);
        }
        // A fresh screen is opened because the first one had already loaded its list before these
        // rows existed.
        Activity popular = Robolectric.buildActivity(ViewAllShopsActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        RecyclerView all = popular.findViewById(R.id.shop_recyclerview);
        idleUntilListed(all, 10);
        // A page that failed to load is asked for again at the next bottom scroll.
        TestSupport.unreachable(() -> scrollToBottom(popular, R.id.idNestedSV));
        // The loading spinner has to hide again after the failed request, or the test waits here.
        idleUntil(() -> popular.findViewById(R.id.idPBLoading).getVisibility() == View.GONE);
        scrollToBottom(popular, R.id.idNestedSV);
        // The second bottom scroll asks for the same page again, and this time it succeeds, giving
        // 2 + 10 = 12 rows.
        idleUntilListed(all, 12);
        assertEquals(View.GONE, popular.findViewById(R.id.idPBLoading).getVisibility());
    }

    @Test
    public void laterPagesOfACategorysServicesFollowTheFirstAndAFailedOneComesAgain() {
        // Ten more services in category 1, with the popular flag set on the even ones only.
        for (int i = 1; i <= 10; i++) {
            JsonObject service = new JsonObject();
            service.addProperty("service_title", "Beauty extra " + i);
            service.addProperty("category", "1");
            service.addProperty("status", "1");
            service.addProperty("popular", i % 2 == 0 ? "1" : "0");
            backend.insert("services", service);
        }
        CategoryBasedShopServiceActivity activity = Robolectric.buildActivity(CategoryBasedShopServiceActivity.class,
                new Intent().putExtra("category", "1").putExtra("subcategory", "").putExtra("search", "")).setup().get();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager_services)).setCurrentItem(1);
        RecyclerView services = activity.findViewById(R.id.rv_cat_services);
        idleUntilListed(services, 10);
        // The services RecyclerView sits two levels below its NestedScrollView, which also holds
        // that tab's loading spinner.
        NestedScrollView scroll = (NestedScrollView) services.getParent().getParent();
        View spinner = scroll.findViewById(R.id.idPBLoading);
        // Lays out the views so that the heights read on the next line are real.
        TestSupport.settle();
        // The largest scroll offset is the content height minus the viewport height.
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();

        // A page that failed to load is asked for again at the next bottom scroll.
        TestSupport.unreachable(() -> scroll.scrollTo(0, bottom));
        // The spinner shows while the failing page request is in flight.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idleUntil(() -> spinner.getVisibility() == View.GONE);
        // The failed page adds no rows.
        assertEquals(10, services.getAdapter().getItemCount());

        // Scrolling to the top first makes the next scroll a real change in position, so reaching
        // the bottom registers again.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, bottom);
        // 3 seeded beauty services plus the 10 inserted ones give 13.
        idleUntilListed(services, 13);
        texts(services);
        HashSet<String> titles = new HashSet<>();
        // Collects every bound row's service name into a set, so repeated titles count only once.
        for (int i = 0; i < services.getAdapter().getItemCount(); i++) {
            View row = services.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.tv_service_name)).getText().toString());
        }
        // Thirteen distinct titles show that the retried page brought new services and no row was
        // listed twice.
        assertEquals(13, titles.size());
    }
}
