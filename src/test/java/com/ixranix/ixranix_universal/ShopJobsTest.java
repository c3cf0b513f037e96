/*
 * Robolectric tests for the shop: the shop tab's lists, the per-shop product lists, product
 * details with add to cart, the cart with its totals and quantity changes, purchase history, and
 * checkout with its payment return. Each test drives real activities and fragments against
 * StubServer routes. To force a failure, a test swaps a route's handler for one answering null,
 * then puts back the handler that put returned. Server-side effects are checked through State, and
 * waitUntil and idle let asynchronous answers land before assertions. The private helpers read
 * RecyclerView rows as "|"-joined visible texts, so whole rows can be compared as strings.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.MainActivity.ContinueSaleActivity;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentCart;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentShop;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.Model.Spinner2Model;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.shop.DetailsProduct;
import com.ixranix.ixranix_universal.shop.Div2Product;
import com.ixranix.ixranix_universal.shop.DivProduct;
import com.ixranix.ixranix_universal.shop.Fragment.FragmentDescription;
import com.ixranix.ixranix_universal.shop.Fragment.FragmentFullImage;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.State;
import standin.StubServer;

public class ShopJobsTest extends AppTestBase {

    /**
     * Checks the shop tab's slider, suggested, top-seller and random lists and the three category
     * images. It also checks that rebuilding the tab's view asks each shop route once, without
     * piling a second copy onto the lists.
     */
    @Test
    public void shopTabShowsSliderSuggestedTopSellersRandomAndOpensTheCategoryLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shop = tab(main, 1, "fragment_shop");
        RecyclerView offers = shop.findViewById(R.id.rec_offer), top = shop.findViewById(R.id.rec_bazdid);
        // The slider's pager is the first child of imageSlider_shop. Waiting on all four counts
        // keeps the row assertions below from reading half-filled lists.
        waitUntil(() -> count(shop, R.id.rec_random) == 6 && count(shop, R.id.rec_offer) > 0 && count(shop, R.id.rec_bazdid) > 0
                && ((ViewPager) ((ViewGroup) shop.findViewById(R.id.imageSlider_shop)).getChildAt(0)).getAdapter().getCount() == 2);
        // Offer rows show name, discounted price and the original price, e.g. 450,000 against
        // 500,000; top-seller rows show only name and price.
        assertEquals(List.of("دیوان حافظ|450,000 ریال |500,000", "پرچم مخمل|1,250,000 ریال |1,500,000"), rows(offers));
        assertEquals(List.of("پرچم مخمل|1,250,000 ریال ", "دیوان حافظ|450,000 ریال ", "مثنوی معنوی|380,000 ریال "), rows(top).subList(0, 3));
        // Ten top sellers arrive, but only the first three rows are pinned by text.
        assertEquals(10, count(shop, R.id.rec_bazdid));

        List<String> opened = new ArrayList<>();
        // Each tap starts one activity, read back in order: img1 and img2 open the grid screen for
        // shops 3 and 2, and img3 opens the list screen for shop 1.
        for (int image : new int[]{R.id.img1, R.id.img2, R.id.img3}) {
            assertTrue(shop.findViewById(image).performClick());
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName() + ":" + next.getStringExtra("shop_id"));
        }
        assertEquals(List.of(".shop.Div2Product:3", ".shop.Div2Product:2", ".shop.DivProduct:1"), opened);

        // Its view made again (as on return from a back stack) asks again, and each list shows one set.
        List<AtomicInteger> answers = new ArrayList<>();
        // One counter per shop route, taken before the view is rebuilt, so each must reach exactly
        // one answer.
        for (String route : new String[]{"slider", "show_suggested_product", "show_top_sell_product", "random_product"}) answers.add(countAnswers("api_shop/" + route));
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("fragment_shop");
        // Detaching and attaching the fragment destroys and recreates its view while the fragment
        // object stays, as when it returns from the back stack.
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitUntil(() -> answers.stream().allMatch(a -> a.get() == 1));
        // Extra idle passes give any duplicate answer time to arrive and append to the lists
        // before the sizes are checked.
        for (int i = 0; i < 20; i++) idle(10);
        View again = f.getView();
        // Same sizes as the first load (2 slides, 2 offers, 10 top sellers, 6 random items), so
        // the rebuilt view holds one set of each list.
        assertEquals(List.of(2, 2, 10, 6), List.of(((ViewPager) ((ViewGroup) again.findViewById(R.id.imageSlider_shop)).getChildAt(0)).getAdapter().getCount(),
                count(again, R.id.rec_offer), count(again, R.id.rec_bazdid), count(again, R.id.rec_random)));
    }

    /**
     * Recreating the host activity must bring back the three fragments, which are built with
     * constructor arguments. After it, the shop lists load again, the cart shows its empty text
     * and the description keeps its text.
     */
    @Test
    public void shopCartAndDescriptionFragmentsComeBackWhenTheirScreenIsRecreated() {
        ActivityController<FragmentActivity> ctl = Robolectric.buildActivity(FragmentActivity.class).setup();
        ctl.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentShop(ctl.get()), "shop")
                .add(android.R.id.content, new FragmentCart(ctl.get()), "cart").add(android.R.id.content, new FragmentDescription("چاپ نفیس"), "desc").commitNow();
        // recreate makes a new activity instance, so the fragments found below are rebuilt by the
        // fragment manager, not by the code above.
        ctl.recreate();
        FragmentManager fm = ctl.get().getSupportFragmentManager();
        View shop = fm.findFragmentByTag("shop").getView(), cart = fm.findFragmentByTag("cart").getView();
        assertEquals("چاپ نفیس", text(fm.findFragmentByTag("desc").getView(), R.id.text_full_desc));
        // With no identifier saved the cart has nothing to list, so its not-found text appears.
        waitUntil(() -> count(shop, R.id.rec_random) == 6 && cart.findViewById(R.id.txt_not_found).isShown());
        // Tapping a random product must still open DetailsProduct from the recreated screen.
        row(shop.findViewById(R.id.rec_random), 0).performClick();
        follow(DetailsProduct.class);
    }

    /**
     * Tries the failing route first. It then restores the real one and expects eleven products for
     * shop 1 and two for shop 2.
     */
    @Test
    public void productListsShowEveryPageOfTheirShopTypeAndOpenDetails() throws Exception {
        // Answering null makes the product request fail; the returned handler is put back below.
        StubServer.Handler products = routes().put("api_shop/shop_products", r -> null);
        DivProduct failed = Robolectric.buildActivity(DivProduct.class, new Intent().putExtra("shop_id", "1")).setup().get();
        // The failed load must still hide the progress bar and show the connection-error toast.
        waitUntil(() -> !failed.findViewById(R.id.progress_divP).isShown());
        assertEquals("خطا در ارتباط با سرور", toast());
        routes().put("api_shop/shop_products", products);
        DivProduct list = Robolectric.buildActivity(DivProduct.class, new Intent().putExtra("shop_id", "1")).setup().get();
        // Row 0 and row 10 checked below are the first and the last of the eleven products.
        waitUntil(() -> count(list.getWindow().getDecorView(), R.id.recDivProduct) == 11);
        List<String> rows = rows(list.findViewById(R.id.recDivProduct));
        assertEquals("دیوان حافظ|450,000 ریال ", rows.get(0));
        assertEquals("دیوان شمس|700,000 ریال ", rows.get(10));

        Div2Product grid = Robolectric.buildActivity(Div2Product.class, new Intent().putExtra("shop_id", "2")).setup().get();
        waitUntil(() -> count(grid.getWindow().getDecorView(), R.id.recDiv2Product) == 2);
        assertEquals(List.of("پرچم مخمل|1,250,000 ریال ", "کتیبه ساتن|800,000 ریال "), rows(grid.findViewById(R.id.recDiv2Product)));
        // The second grid row opens DetailsProduct carrying product id 13 in the product_id extra.
        row(grid.findViewById(R.id.recDiv2Product), 1).performClick();
        assertEquals(13, follow(DetailsProduct.class).getIntent().getIntExtra("product_id", 0));
    }

    /**
     * Covers the details texts and the full-image view of its slides. It then tries a failed and a
     * successful add to cart, a repeat add that leaves one cart line and shows the already-in-cart
     * toast, and the link into the cart tab.
     */
    @Test
    public void detailsShowTheProductZoomItsImagesAddToCartOnceAndOpenTheCart() throws Exception {
        AppPreferenceTools prefs = new AppPreferenceTools(RuntimeEnvironment.getApplication());
        DetailsProduct details = details(1);
        // Waiting on the price text makes sure the product answer has been bound before the other
        // texts are checked.
        waitUntil(() -> texts(details).contains("450,000 ریال "));
        assertTrue(texts(details).containsAll(List.of("دیوان حافظ", "کد محصول: B-101", "چاپ نفیس", "دیوان کامل با جلد چرمی")));

        ViewPager slides = (ViewPager) ((ViewGroup) details.findViewById(R.id.imageSliderProduct)).getChildAt(0);
        waitUntil(() -> slides.getChildCount() > 0);
        // Tapping a slide opens FragmentFullImage in frame_full_image, with every image address of
        // the product in the full_image argument, here two.
        slides.getChildAt(0).findViewById(R.id.img_productDet).performClick();
        idle(10);
        Fragment full = details.getSupportFragmentManager().findFragmentById(R.id.frame_full_image);
        assertTrue(full instanceof FragmentFullImage);
        assertEquals(List.of("https://app-host.example/uploads/shop/b101-1.jpg", "https://app-host.example/uploads/shop/b101-2.jpg"),
                full.getArguments().getStringArrayList("full_image"));

        // A failed add must bring the add button back and hide progress_cart.
        StubServer.Handler add = routes().put("api_shop/add_to_cart", r -> null);
        click(details, R.id.store_add);
        waitUntil(() -> details.findViewById(R.id.store_add).isShown());
        assertFalse(details.findViewById(R.id.progress_cart).isShown());
        routes().put("api_shop/add_to_cart", add);
        click(details, R.id.store_add);
        waitUntil(() -> details.findViewById(R.id.txt_show_cart).isShown());
        // The identifier saved by the successful add names the server-side cart, which now has one
        // line.
        String identifier = prefs.getIdentifier();
        assertEquals(1, State.find("carts", "identifier", identifier).getAsJsonArray("lines").size());

        // A fresh details screen for the same product shares that identifier. Adding again must
        // keep one line and the same identifier, and still switch to the show-cart link.
        DetailsProduct again = details(1);
        click(again, R.id.store_add);
        waitUntil(() -> again.findViewById(R.id.txt_show_cart).isShown());
        assertEquals("این محصول در سبد خرید موجود می باشد", toast());
        assertEquals(identifier, prefs.getIdentifier());
        assertEquals(1, State.find("carts", "identifier", identifier).getAsJsonArray("lines").size());

        // The show-cart link opens MainActivity with the cart fragment visible and its one line
        // loaded.
        click(again, R.id.txt_show_cart);
        MainActivity main = follow(MainActivity.class);
        View cart = main.getSupportFragmentManager().findFragmentByTag("fragment_cart").getView();
        assertTrue(cart.isShown());
        waitUntil(() -> count(cart, R.id.rec_cart) == 1);
    }

    /**
     * Starts from an empty cart, then points at the seeded cart-seed-1 and works its quantities
     * down to nothing.
     */
    @Test
    public void cartShowsLinesAndTotalsChangesQuantitiesAndEmptiesToTheNotFoundText() {
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        View cart = tab(ctl.get(), 2, "fragment_cart");
        waitUntil(() -> cart.findViewById(R.id.txt_not_found).isShown());

        new AppPreferenceTools(ctl.get()).saveIdentifier("cart-seed-1");
        // Pausing and resuming makes the cart fragment load again with the newly saved identifier.
        ctl.pause().resume();
        waitUntil(() -> count(cart, R.id.rec_cart) == 2);
        RecyclerView lines = cart.findViewById(R.id.rec_cart);
        assertEquals(List.of("دیوان حافظ|چاپ نفیس|450,000 ریال |50,000|ریال|+|1|-", "کتیبه ساتن|1,600,000 ریال |+|2|-"), rows(lines));
        // 3 items; sum at full prices 500,000 + 1,600,000 = 2,100,000; 50,000 off for the one
        // discounted unit; total 2,050,000.
        assertTotals(cart, "3 کالا ", "2,100,000 ریال ", "50,000 ریال ", "2,050,000 ریال ");

        // One more unit of the first line gives sum 2 × 500,000 + 1,600,000 = 2,600,000, a doubled
        // discount of 100,000 and a total of 2,500,000.
        row(lines, 0).findViewById(R.id.add_myCart).performClick();
        waitUntil(() -> text(cart, R.id.txt_qty).equals("4 کالا "));
        assertTotals(cart, "4 کالا ", "2,600,000 ریال ", "100,000 ریال ", "2,500,000 ریال ");
        row(lines, 0).findViewById(R.id.mines_myCart).performClick();
        waitUntil(() -> text(cart, R.id.txt_qty).equals("3 کالا "));
        // Taking the first line from 1 to 0 removes it, leaving only the second line.
        row(lines, 0).findViewById(R.id.mines_myCart).performClick();
        waitUntil(() -> count(cart, R.id.rec_cart) == 1);
        assertEquals("کتیبه ساتن|1,600,000 ریال |+|2|-", rows(lines).get(0));
        row(lines, 0).findViewById(R.id.mines_myCart).performClick();
        waitUntil(() -> text(cart, R.id.txt_qty).equals("1 کالا "));
        // Removing the last unit empties the cart: the not-found text shows and the totals panel
        // constraintLayout8 hides.
        row(lines, 0).findViewById(R.id.mines_myCart).performClick();
        waitUntil(() -> cart.findViewById(R.id.txt_not_found).isShown());
        assertFalse(cart.findViewById(R.id.constraintLayout8).isShown());
    }

    /**
     * Checks that a reload does not blank the list, that the discount field follows the cart's
     * current lines, and that failing update and show requests only toast.
     */
    @Test
    public void cartKeepsItsLinesWhileReloadingShowsTheCurrentDiscountAndReportsFailedRequests() throws Exception {
        new AppPreferenceTools(RuntimeEnvironment.getApplication()).saveIdentifier("cart-seed-1");
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        View cart = tab(ctl.get(), 2, "fragment_cart");
        RecyclerView lines = cart.findViewById(R.id.rec_cart);
        waitUntil(() -> count(cart, R.id.rec_cart) == 2);
        // Right after resume the two lines are still counted, so the reload does not clear them
        // before new data arrives.
        ctl.pause().resume();
        assertEquals(2, count(cart, R.id.rec_cart));
        row(lines, 0).findViewById(R.id.mines_myCart).performClick();
        waitUntil(() -> count(cart, R.id.rec_cart) == 1);
        // With the discounted product gone, the discount text is empty and its label txt_dis is
        // hidden.
        assertEquals("", text(cart, R.id.txt_discount));
        assertFalse(cart.findViewById(R.id.txt_dis).isShown());
        // Adding product 1 again from its details screen brings back the 50,000 discount after the
        // next reload.
        DetailsProduct details = details(1);
        click(details, R.id.store_add);
        waitUntil(() -> details.findViewById(R.id.txt_show_cart).isShown());
        ctl.pause().resume();
        waitUntil(() -> count(cart, R.id.rec_cart) == 2);
        assertEquals("50,000 ریال ", text(cart, R.id.txt_discount));
        assertTrue(cart.findViewById(R.id.txt_dis).isShown());

        // With update_cart failing, the row must hide its own progress and show its count again.
        // This handler is not restored for the rest of the test.
        routes().put("api_shop/update_cart", r -> null);
        View line = row(lines, 0);
        line.findViewById(R.id.add_myCart).performClick();
        waitUntil(() -> line.findViewById(R.id.count_myCart).getVisibility() == View.VISIBLE && line.findViewById(R.id.progress_c_Pagination).getVisibility() == View.GONE);
        assertEquals("خطا در ارتباط با سرور", toast());
        // Clearing the toasts lets the wait below see only the toast from the failed reload.
        ShadowToast.reset();
        // A failing show_cart on reload toasts and keeps the two lines already shown.
        routes().put("api_shop/show_cart", r -> null);
        ctl.pause().resume();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("خطا در ارتباط با سرور", toast());
        assertEquals(2, count(cart, R.id.rec_cart));
    }

    /**
     * History must list only the order of the logged-in user 1. When every request fails, nothing
     * may reach RxJava's global error handler.
     */
    @Test
    public void purchaseHistoryListsOnlyTheLoggedInUsersOrders() {
        login();
        View cart = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2, "fragment_cart");
        waitUntil(() -> count(cart, R.id.rec_passMyCart) > 0);
        assertEquals(List.of("1|نام و نام خانوادگی: Ali Rezaei|900,000 ریال |پرداخت شده"), rows(cart.findViewById(R.id.rec_passMyCart)));

        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber go to this handler, so an empty list means
        // the cart screen handled each failure itself.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            failRequests();
            tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2, "fragment_cart");
            // Fifty idle passes give every failing request time to end.
            for (int i = 0; i < 50; i++) idle(10);
            assertEquals(List.of(), unhandled);
        } finally {
            // Resetting in finally restores the default handler for later tests, even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Checkout with the seeded cart. The cities follow the chosen province, and fields are checked
     * in the order name, mobile, address. An order is stored as pending, the unpaid return keeps
     * the cart, and an empty city list sends city 0.
     */
    @Test
    public void checkoutNeedsNameMobileAddressMakesAPendingOrderAndTheUnpaidReturnKeepsTheCart() throws Exception {
        login();
        AppPreferenceTools prefs = new AppPreferenceTools(RuntimeEnvironment.getApplication());
        prefs.saveIdentifier("cart-seed-1");
        ContinueSaleActivity sale = start(ContinueSaleActivity.class);
        Spinner provinces = sale.findViewById(R.id.spinner1), cities = sale.findViewById(R.id.spinner2);
        // Before any choice, the city spinner already holds two cities.
        waitUntil(() -> cities.getCount() == 2);
        assertEquals("ری", ((TextView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.txt)).getText().toString());
        provinces.setSelection(1);
        // After the second province is chosen, a first item with id 3 tells the new city list
        // apart from the old one.
        waitUntil(() -> cities.getAdapter().getCount() == 2 && ((Spinner2Model) cities.getAdapter().getItem(0)).getId() == 3);
        idle(50); // the city list is laid out before the user picks, as on a screen
        cities.setSelection(1);
        idle(50);

        String empty = sale.getString(R.string.empty_field);
        // Each press stops at the first empty field and sets the empty_field error on its layout;
        // filling a field clears its error.
        click(sale, R.id.btn_paySale);
        assertEquals(empty, ((TextInputLayout) sale.findViewById(R.id.txt_inputName)).getError());
        type(sale, R.id.edt_inputName, "Ali Rezaei");
        click(sale, R.id.btn_paySale);
        assertEquals(empty, ((TextInputLayout) sale.findViewById(R.id.txt_inputMobile)).getError());
        type(sale, R.id.edt_inputMobile, "09120000001");
        click(sale, R.id.btn_paySale);
        assertEquals(empty, ((TextInputLayout) sale.findViewById(R.id.txt_inputAddress)).getError());
        assertEquals(null, ((TextInputLayout) sale.findViewById(R.id.txt_inputName)).getError());
        // No order is stored while any field is empty.
        assertEquals(null, State.find("orders", "identifier", "cart-seed-1"));
        type(sale, R.id.edt_inputAddress, "Mashhad, Imam Reza St.");
        String failed = "پرداخت شما متاسفانه با مشکل مواجه شد";
        // With get_order_info failing, the progress hides and the payment-failed toast shows.
        StubServer.Handler orderRoute = routes().put("api_shop/get_order_info", r -> null);
        click(sale, R.id.btn_paySale);
        waitUntil(() -> !sale.findViewById(R.id.progress_payy).isShown());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        routes().put("api_shop/get_order_info", orderRoute);
        ShadowToast.reset();
        // With the route restored, the press still ends with the payment-failed toast. Now,
        // though, a pending order exists for user 1 with amount 2,050,000 (the cart total) and the
        // chosen province 2 and city 4.
        click(sale, R.id.btn_paySale);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sale.findViewById(R.id.progress_payy).isShown());
        JsonObject order = State.find("orders", "identifier", "cart-seed-1");
        assertEquals("1|Ali Rezaei|2050000|2|4|در انتظار پرداخت", String.join("|", order.get("user_id").getAsString(), order.get("fullname").getAsString(),
                order.get("amount").getAsString(), order.get("province").getAsString(), order.get("city").getAsString(), order.get("status").getAsString()));

        // A view intent on this scheme and host must resolve to ContinueSaleActivity.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("app://zarinpalpaymentcart_universal?Authority=A1&Status=OK"));
        assertEquals(ContinueSaleActivity.class.getName(), sale.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // This return is handled as unpaid: the failure toast shows, the cart identifier is kept,
        // the subscription stays off and the order stays pending.
        Robolectric.buildActivity(ContinueSaleActivity.class, back).setup();
        assertEquals("متاسفانه پرداخت شما با اشکال مواجه شد", ShadowToast.getTextOfLatestToast());
        assertEquals("cart-seed-1", prefs.getIdentifier());
        assertFalse(prefs.getSubscription_status());
        assertEquals("در انتظار پرداخت", State.find("orders", "identifier", "cart-seed-1").get("status").getAsString());

        // Back to a province whose city list comes back empty: the last province's city is not sent.
        routes().put("api_shop/show_city", r -> new ArrayList<>());
        // Province index 0 now gets an empty city list, so the order must carry province 1 and
        // city 0, not the city chosen under the previous province.
        AtomicInteger noCities = countAnswers("api_shop/show_city");
        provinces.setSelection(0);
        waitUntil(() -> noCities.get() > 0);
        idle(50);
        click(sale, R.id.btn_paySale);
        waitUntil(() -> "1|0".equals(State.find("orders", "identifier", "cart-seed-1").get("province").getAsString() + "|"
                + State.find("orders", "identifier", "cart-seed-1").get("city").getAsString()));
    }

    /**
     * Saves user 1's authentication info in preferences, so screens see a logged-in user without
     * going through Login.
     */
    private static void login() {
        new AppPreferenceTools(RuntimeEnvironment.getApplication()).saveUserAuthenticationInfo(new Gson().fromJson(
                "{\"user_id\":\"1\",\"name\":\"Ali Rezaei\",\"mobile\":\"09120000001\",\"email\":\"ali@example.com\"}", AuthResp.class));
    }

    /**
     * Opens the details screen for productId through the product_id extra.
     */
    private static DetailsProduct details(int productId) {
        return Robolectric.buildActivity(DetailsProduct.class, new Intent().putExtra("product_id", productId)).setup().get();
    }

    /** Taps the bottom bar's tab and returns the view of the fragment it shows. */
    private static View tab(MainActivity main, int position, String fragmentTag) {
        // In these tests, position 1 is the shop tab and 2 the cart tab; idle lets the fragment
        // transaction finish before its view is read.
        assertTrue(((ViewGroup) main.findViewById(R.id.top_navigation_constraint)).getChildAt(position).performClick());
        idle(10);
        View view = main.getSupportFragmentManager().findFragmentByTag(fragmentTag).getView();
        assertTrue(view.isShown());
        return view;
    }

    /**
     * Gives 0 while no adapter is set, so waitUntil conditions can poll before the first answer
     * arrives.
     */
    private static int count(View root, int recyclerId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertTotals(View cart, String... expected) {
        assertEquals(List.of(expected), List.of(text(cart, R.id.txt_qty), text(cart, R.id.txt_sum), text(cart, R.id.txt_discount), text(cart, R.id.txt_totalPrice)));
    }

    /** The row at position, bound by the list's own adapter (the shown one where it is laid out). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Positions that are not laid out get a new holder, created and bound apart from the list,
        // so rows past the screen can still be read or tapped.
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) return shown.itemView;
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder vh = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(vh, position);
        return vh.itemView;
    }

    /** The visible texts of each row, joined by "|". */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every adapter position is read, not just the visible ones, since row binds the rest.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(String.join("|", rowTexts(row(list, i))));
        return out;
    }

    private static List<String> rowTexts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not visible drops its whole subtree and empty texts are skipped, so an
        // offer row reads as name|price|original price.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rowTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull(t);
        // The toasts carry a custom view from the com.fxn.cue library, so the text is read from
        // its custom_text view.
        return ((TextView) t.getView().findViewById(com.fxn.cue.R.id.custom_text)).getText().toString();
    }
}
