/*
 * Robolectric tests for a provider's products in one shop and for the customer's product grid,
 * product page, cart and checkout totals. Each test signs in, may seed rows through the Backend
 * that setUp supplies, builds activities, and waits for list rows. It then clicks views and checks
 * texts, toasts, started intents and backend rows. Intents captured with shadowOf start the next
 * screen, so screens are chained as the app chains them. receiveResult then feeds RESULT_OK back
 * to check that the caller closes. The seed data has five products, three of them in shop "1", and
 * a cart line for user "2" holding product 4 once.
 */
package com.zalrivik.truelysell;

import static com.zalrivik.truelysell.TestSupport.holderWith;
import static com.zalrivik.truelysell.TestSupport.type;
import static com.zalrivik.truelysell.TestSupport.idleUntil;
import static com.zalrivik.truelysell.TestSupport.nextStarted;
import static com.zalrivik.truelysell.TestSupport.idleUntilListed;
import static com.zalrivik.truelysell.TestSupport.scrollToBottom;
import static com.zalrivik.truelysell.TestSupport.text;
import static com.zalrivik.truelysell.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** The provider's products and the customer's product list, product page and cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Set again in setUp before each test; helpers such as product, addProducts and cartOf read
     * and write it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @Test
    public void providerAddsEditsAndDeletesAProductOfAShop() {
        TestSupport.signIn(TestSupport.PROVIDER);
        // The "sShopID" extra picks shop "1", whose three products form the list.
        MyProductActivity list = Robolectric.buildActivity(MyProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProductActivity.class).putExtra("sShopID", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_products_recyclerview);
        idleUntilListed(rows, 3);
        // For Argan Hair Oil, "$15.00" and "$20.00" are its two shown prices.
        assertTrue(texts(rows).containsAll(List.of("Argan Hair Oil", "$15.00", "$20.00", "Herbal Shampoo", "Wide Tooth Comb")));

        list.findViewById(R.id.fab_add_product).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // The same form serves adding and editing, and the "Action" extra picks the mode.
        assertEquals("Add", add.getStringExtra("Action"));
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class, add).setup().get();
        type(form, R.id.et_product_name, "Rose Conditioner");
        type(form, R.id.et_price, "14");
        type(form, R.id.et_sale_price, "12");
        type(form, R.id.et_short_description, "Softens dry hair.");
        TestSupport.pickImage(form, R.id.iv_product_image, "rose.jpg");
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(form::isFinishing);
        assertEquals("Product saved", ShadowToast.getTextOfLatestToast());
        JsonObject added = product("Rose Conditioner");
        assertEquals("1", Backend.str(added, "shop_id"));
        // The typed "14" is stored with two decimals, as "14.00".
        assertEquals("14.00", Backend.str(added, "price"));
        assertEquals("12.00", Backend.str(added, "sale_price"));
        assertEquals("Softens dry hair.", Backend.str(added, "short_description"));
        // The image is stored under the new product's id, keeping the picked file's ".jpg"
        // extension.
        assertEquals("uploads/product/" + Backend.str(added, "id") + ".jpg", Backend.str(added, "product_image"));

        // Clearing the earlier add intent makes nextStarted return the edit intent.
        shadowOf(list).clearNextStartedActivities();
        holderWith(rows, "Argan Hair Oil").findViewById(R.id.iv_edit).performClick();
        Intent edit = nextStarted(list);
        assertEquals("Edit", edit.getStringExtra("Action"));
        AddProductActivity editor = Robolectric.buildActivity(AddProductActivity.class, edit).setup().get();
        assertEquals("Argan Hair Oil", ((EditText) editor.findViewById(R.id.et_product_name)).getText().toString());
        type(editor, R.id.et_sale_price, "13");
        editor.findViewById(R.id.btn_save).performClick();
        idleUntil(editor::isFinishing);
        assertEquals("13.00", Backend.str(backend.find("products", "1"), "sale_price"));
        // No image was picked while editing, so the stored image path stays as it was.
        assertEquals("uploads/product/argan.png", Backend.str(backend.find("products", "1"), "product_image"));

        holderWith(rows, "Herbal Shampoo").findViewById(R.id.iv_delete).performClick();
        // Waiting for "Rose Conditioner" as well proves the rows were reloaded after the delete,
        // not just trimmed.
        idleUntil(() -> "Product deleted".equals(ShadowToast.getTextOfLatestToast()) && texts(rows).contains("Rose Conditioner"));
        assertFalse(texts(rows).contains("Herbal Shampoo"));
        assertNull(backend.find("products", "2"));
    }

    @Test
    public void productFormRefusesAMissingNameOrPriceAndASalePriceAboveThePrice() {
        TestSupport.signIn(TestSupport.PROVIDER);
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class)
                        .putExtra("Action", "Add").putExtra("sShopID", "1")).setup().get();
        // The name is checked first, then the price, then the sale price against the price. The
        // first two toasts are asserted right after the click, with no wait.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the product name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_product_name, "Gold Serum");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_price, "10");
        type(form, R.id.et_sale_price, "12");
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> "The sale price cannot be above the price".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // The count stays at the five seeded products, so a refused save writes nothing.
        assertEquals(5, backend.rows("products").size());
    }

    @Test
    public void customerFillsTheCartChangesAQuantityRemovesALineAndSeesTheTotal() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        ProductListActivity shop = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView grid = shop.findViewById(R.id.product_recycler_view);
        idleUntilListed(grid, 5);
        addToCart(grid, "Argan Hair Oil");
        addToCart(grid, "Herbal Shampoo");

        shop.findViewById(R.id.iv_cart).performClick();
        Intent open = shadowOf(shop).getNextStartedActivityForResult().intent;
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, open).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_item_recyclerview);
        idleUntilListed(lines, 3);
        // 32.50 is Argan Hair Oil at 15.00, Herbal Shampoo at 10.00 and the seeded Nail Polish Red
        // line at 7.50.
        assertEquals("32.50", total(cart));

        holderWith(lines, "Argan Hair Oil").findViewById(R.id.more).performClick();
        // One more Argan Hair Oil adds 15.00: 32.50 + 15.00 = 47.50.
        idleUntil(() -> "47.50".equals(total(cart)));
        holderWith(lines, "Nail Polish Red").findViewById(R.id.txt_remove).performClick();
        // Removing the 7.50 line leaves 2 × 15.00 + 10.00 = 40.00.
        idleUntil(() -> "40.00".equals(total(cart)));
        List<String> shown = texts(lines);
        assertFalse(shown.contains("Nail Polish Red"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Argan Hair Oil", "$ 15.00", "2", "Herbal Shampoo")));
        // Product 4's line is gone, product 1 now has qty 2, and product 2 has qty 1, in backend
        // row order.
        assertEquals(List.of("1:2", "2:1"), cartOf("2"));

        // A full cart reaches checkout; a RESULT_OK from there closes the cart and the list.
        cart.findViewById(R.id.btn_checkout).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(OrderCheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        shadowOf(cart).receiveResult(checkout, Activity.RESULT_OK, new Intent());
        // RESULT_OK from checkout closes the cart, which passes RESULT_OK on to its own caller.
        assertTrue(cart.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        // Feeding the cart's RESULT_OK back to the grid closes the grid too.
        shadowOf(shop).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void cartRefusesMoreThanTheStockAndShopNowOpensCheckout() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        ProductListActivity shop = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView grid = shop.findViewById(R.id.product_recycler_view);
        idleUntilListed(grid, 5);
        holderWith(grid, "Wide Tooth Comb").findViewById(R.id.btn_shop_now).performClick();
        assertEquals(OrderCheckOutActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
        // Shop now adds product 3 to the cart before opening checkout, so the seeded "4:1" line is
        // followed by "3:1".
        assertEquals(List.of("4:1", "3:1"), cartOf("2"));

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_item_recyclerview);
        idleUntilListed(lines, 2);
        holderWith(lines, "Wide Tooth Comb").findViewById(R.id.more).performClick();
        // 7.50 + 2 × 6.00 = 19.50.
        idleUntil(() -> "19.50".equals(total(cart)));
        holderWith(lines, "Wide Tooth Comb").findViewById(R.id.more).performClick();
        // 7.50 + 3 × 6.00 = 25.50.
        idleUntil(() -> "25.50".equals(total(cart)));
        holderWith(lines, "Wide Tooth Comb").findViewById(R.id.more).performClick();
        // A fourth comb is refused with a stock message naming the 3 left.
        idleUntil(() -> "Only 3 of Wide Tooth Comb left in stock".equals(ShadowToast.getTextOfLatestToast()));
        // The refused step leaves the stored qty at 3.
        assertEquals(List.of("4:1", "3:3"), cartOf("2"));
    }

    @Test
    public void productPageShowsTheProductWithRecommendationsAndAddsItToTheCart() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        ProductListActivity shop = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView grid = shop.findViewById(R.id.product_recycler_view);
        idleUntilListed(grid, 5);
        holderWith(grid, "Argan Hair Oil").findViewById(R.id.card_view).performClick();
        // The card click starts the product page later, so the test waits until an intent is
        // queued.
        idleUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent open = shadowOf(shop).getNextStartedActivityForResult().intent;

        ProductViewActivity page = Robolectric.buildActivity(ProductViewActivity.class, open).setup().get();
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Argan Hair Oil", "$15.00", "$20.00", "Light oil for shiny hair.",
                "Cold-pressed argan oil, 100 ml. A few drops on damp hair.", "Recommend for you", "Herbal Shampoo", "Wide Tooth Comb")));
        // Glass Cleaner is not one of shop "1"'s products, and it must not be recommended.
        assertFalse(shown.contains("Glass Cleaner"));

        // Clearing earlier intents makes the wait below match only the cart that add-to-cart
        // opens.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.btn_add_to_cart).performClick();
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("Cart updated", ShadowToast.getTextOfLatestToast());
        // The new line for product 1 comes after the seeded "4:1".
        assertEquals(List.of("4:1", "1:1"), cartOf("2"));
        Intent cart = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        shadowOf(page).receiveResult(cart, Activity.RESULT_OK, new Intent());
        // RESULT_OK from the cart closes the product page, which passes RESULT_OK on.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void providersProductsKeepTheirRowsWhenALaterPageFailsAndLoadItAtTheNextBottom() {
        TestSupport.signIn(TestSupport.PROVIDER);
        // Ten copies of product 3 give shop "1" thirteen products, ten of which fit the first
        // page.
        addProducts("Extra comb ", 10);
        MyProductActivity list = Robolectric.buildActivity(MyProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProductActivity.class).putExtra("sShopID", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_products_recyclerview);
        idleUntilListed(rows, 10);

        TestSupport.unreachable(() -> scrollToBottom(list, R.id.idNestedSV));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After a failed next page, the loaded rows stay shown and the empty text stays hidden.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.txt_no_data).getVisibility());

        scrollToBottom(list, R.id.idNestedSV);
        // The next bottom asks for the failed page again and reaches all thirteen rows.
        idleUntilListed(rows, 13);
        assertTrue(texts(rows).containsAll(List.of("Argan Hair Oil", "Extra comb 1", "Extra comb 10")));
    }

    @Test
    public void aProductWithoutASalePriceIsListedAndSearchedAtItsPrice() {
        TestSupport.signIn(TestSupport.PROVIDER);
        JsonObject brush = backend.find("products", "3").deepCopy();
        // Without sale_price, the row below shows the price "$18.00" in both price slots.
        brush.remove("sale_price");
        brush.addProperty("product_name", "Boar Brush");
        brush.addProperty("price", "18.00");
        brush.addProperty("short_description", "Soft bristles.");
        backend.insert("products", brush);
        MyProductActivity list = Robolectric.buildActivity(MyProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProductActivity.class).putExtra("sShopID", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_products_recyclerview);
        idleUntilListed(rows, 4);
        assertEquals(List.of("Boar Brush", "$18.00", "$18.00"), texts(holderWith(rows, "Boar Brush")));

        type(list, R.id.et_search, "Comb");
        // Search filters the loaded rows at once, so no wait comes before this check.
        assertEquals(List.of("Wide Tooth Comb", "$6.00", "$6.00"), texts(rows));
    }

    @Test
    public void productGridAsksAgainForAPageThatFailedToLoad() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        // Five seeded plus ten added products make fifteen, and the first page shows ten.
        addProducts("Extra comb ", 10);
        ProductListActivity shop = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView grid = shop.findViewById(R.id.product_recycler_view);
        idleUntilListed(grid, 10);

        TestSupport.unreachable(() -> scrollToBottom(shop, R.id.idNestedSV));
        idleUntil(() -> shop.findViewById(R.id.idPBLoading).getVisibility() == View.GONE);
        scrollToBottom(shop, R.id.idNestedSV);
        idleUntilListed(grid, 15);
        // Glass Cleaner appears only once the retried page has loaded.
        assertTrue(texts(grid).containsAll(List.of("Glass Cleaner", "Extra comb 1", "Extra comb 10")));
    }

    @Test
    public void cartAndCheckoutShowTheTotalToTheCent() {
        TestSupport.signIn(TestSupport.CUSTOMER);
        // With product 2 on sale at 9.99, the total is the seeded 7.50 plus 9.99, which is 17.49.
        backend.find("products", "2").addProperty("sale_price", "9.99");
        JsonObject line = new JsonObject();
        line.addProperty("user_id", "2");
        line.addProperty("product_id", "2");
        line.addProperty("qty", "1");
        backend.insert("carts", line);

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        idleUntilListed(cart.findViewById(R.id.cart_item_recyclerview), 2);
        assertEquals("17.49", total(cart));
        OrderCheckOutActivity checkout = Robolectric.buildActivity(OrderCheckOutActivity.class).setup().get();
        idleUntilListed(checkout.findViewById(R.id.cart_item_recyclerview), 2);
        // Checkout must show the same cent-exact total as the cart.
        assertEquals("17.49", text(checkout, R.id.txt_total_value));
    }

    private JsonObject product(String name) {
        for (JsonObject row : backend.rows("products")) {
            if (name.equals(Backend.str(row, "product_name"))) {
                return row;
            }
        }
        // Fails with the product name instead of returning null to the assertions.
        throw new AssertionError("No product " + name);
    }

    /** Adds products to the first shop, named name + 1 to name + count. */
    private void addProducts(String name, int count) {
        for (int i = 1; i <= count; i++) {
            // Each copy keeps product 3's shop and prices; only the name changes, from name + 1 up
            // to name + count.
            JsonObject product = backend.find("products", "3").deepCopy();
            product.addProperty("product_name", name + i);
            backend.insert("products", product);
        }
    }

    /** The user's cart as product:qty. */
    private List<String> cartOf(String userId) {
        // Keeps backend row order, so the seeded line comes first in the lists the tests compare.
        return backend.rows("carts").stream().filter(line -> userId.equals(Backend.str(line, "user_id")))
                .map(line -> Backend.str(line, "product_id") + ":" + Backend.str(line, "qty")).toList();
    }

    private void addToCart(RecyclerView grid, String name) {
        // Without the reset, the toast from the previous add would already match and the wait
        // would return before this add is done.
        ShadowToast.reset();
        holderWith(grid, name).findViewById(R.id.btn_add_cart).performClick();
        idleUntil(() -> "Cart updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String total(CartActivity cart) {
        // Reads the total without a currency sign, such as "32.50".
        return ((android.widget.TextView) cart.findViewById(R.id.txt_total_value)).getText().toString();
    }
}
