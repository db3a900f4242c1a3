package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @Test
    public void guestSeesCategoriesAndOpensOneWithItsShopsAndServices() {
        ViewAllCategoryActivity activity = Robolectric.buildActivity(ViewAllCategoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_recyclerView);
        idleUntilListed(list, 3);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Beauty", "Cleaning", "Repairs")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("category"));

        CategoryBasedShopServiceActivity category = Robolectric.buildActivity(CategoryBasedShopServiceActivity.class, next).setup().get();
        RecyclerView shops = category.findViewById(R.id.rv_cat_shops);
        idleUntilListed(shops, 2);
        assertEquals(List.of("Paula's Salon", "12 Main Street", "4.5", "Nail Corner", "3 Park Lane", "3.5"), texts(shops));
        RecyclerView services = category.findViewById(R.id.rv_cat_services);
        idleUntilListed(services, 3);
        assertTrue(texts(services).containsAll(List.of("Haircut", "Hair colouring", "Manicure")));
        assertFalse(texts(services).contains("Flat cleaning"));
    }
}
