/*
 * Drives the shopping screens end to end through Robolectric against Backend's in-memory state:
 * product list, product detail, cart, checkout, the purchase order form and the order and bill
 * lists. It checks both what the screens show and what Backend stored. Each test logs in and moves
 * from one activity to the next with startNext. Backend.fail makes a named server method answer
 * HTTP 500 until the next reset, so failure paths can be checked. The helpers wait on asynchronous
 * work before reading the UI: rows exist only once bound, prices arrive per row, and
 * request-driven screens show a progress dialog until the reply comes.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.custom.DatabaseHelper;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    /** Picks a row of the dashboard's "user_sale" choice list. */
    private static void userSale(DashboardActivity d, int row) {
        // This fixed item click opens the user_sale list, and chooseRow then picks among its
        // choices. The tests below pass 0 for the purchase order form, 1 for the pending order
        // list and 3 for the order detail list.
        d.onListItemClick(2, 2);
        chooseRow(row);
    }

    /** Waits until the screen's progress dialog (the latest dialog) is gone. */
    private static void waitIdle() throws Exception {
        // Only the newest dialog is checked, so this must be called while the progress dialog is
        // still the latest one; a dialog opened after it would be the one waited on instead.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View row(Activity a, int position) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycle);
        // A RecyclerView has no holder for a position until its adapter has data and the row is
        // bound, so reading it before then gives null.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        // The picker is the newest dialog because the click just opened it.
        // DatePickerDialog.updateDate takes a zero-based month, so callers pass 0 for January and
        // 11 for December.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback posted by the positive click before
        // the caller taps anything else.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void yes(String question) throws Exception {
        ((AlertDialog) waitForDialog(question)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the product list has every row's AddItem price, and returns it. */
    private static ProductActivity priced(ProductActivity products) throws Exception {
        // The list has three products. An entry of uniqueId is null until that row's price reply
        // arrives, so this waits for all three replies. With AddItem failing it would never
        // finish, which is why the second test's last part does not call it.
        waitFor(() -> products.uniqueId.size() == 3 && !products.uniqueId.contains(null));
        return products;
    }

    /** Clicks the view and runs the main looper until every request the click sent is answered. */
    private static void clickAndSettle(View v) throws Exception {
        AtomicInteger open = new AtomicInteger();
        // The listener counts in-flight requests: queued adds one and finished takes one off. The
        // count returns to zero only once every request the click started has ended, whether it
        // succeeded or failed.
        RequestQueue.RequestEventListener count = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.decrementAndGet();
        };
        // Registered before the click, so requests the click queues right away are counted too.
        AppController.getmInstance().getRequestQueue().addRequestEventListener(count);
        v.performClick();
        // If the click queues nothing, the count is already zero and this returns at once.
        waitFor(() -> open.get() == 0);
        // Removing the listener stops it from counting requests of later steps on the same shared
        // queue.
        AppController.getmInstance().getRequestQueue().removeRequestEventListener(count);
    }

    @Test
    public void cartCheckoutThenOrderListWithItsLines() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // This dashboard item opens the product list, with the aloe vera juice at row 0 and the
        // herbal tea at row 1.
        d.onListItemClick(5, 2);
        ProductActivity juice = priced(startNext(d, ProductActivity.class));
        row(juice, 0).findViewById(R.id.addToCart).performClick();
        ShoppingCartActivityNew cart = startNext(juice, ShoppingCartActivityNew.class);
        cart.findViewById(R.id.continueShopping).performClick();
        ProductActivity products = startNext(cart, ProductActivity.class);
        row(products, 1).findViewById(R.id.viewdetail).performClick();
        ViewProductActivity tea = startNext(products, ViewProductActivity.class);
        // The tea's detail screen shows its price of 168, the figure the later totals add.
        assertEquals("Price : ₹ 168", text(tea.getWindow().getDecorView(), R.id.productPrice));
        tea.findViewById(R.id.addToCart).performClick();
        cart = startNext(tea, ShoppingCartActivityNew.class);
        // A fresh dashboard reads the cart count when it is built. Its toolbar badge reaching 2
        // shows both items were stored.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> "2".equals(text(((Toolbar) home.findViewById(R.id.toolbar1)).getMenu().findItem(R.id.action_cart).getActionView(),
                R.id.actionbar_notifcation_textview)));

        // Newest first: the herbal tea, then the aloe vera juice, whose quantity goes up to 2.
        View line = row(cart, 1);
        assertEquals("Aloe Vera Juice 1L", text(line, R.id.itemTitle));
        line.findViewById(R.id.ivPlus).performClick();
        // The row is looked up again after the tap because the adapter may rebind it, leaving the
        // old view stale.
        line = row(cart, 1);
        assertEquals("2", text(line, R.id.tvqty));
        // The line total is quantity times price: 2 × 280 = 560.0.
        assertEquals("Total: ₹ 560.0", text(line, R.id.totalAmount));

        cart.findViewById(R.id.proceedToCheckout).performClick();
        CheckOutActivity checkout = startNext(cart, CheckOutActivity.class);
        // The checkout total adds both lines: 560 for the two juices plus 168 for the tea gives
        // 728.0.
        assertEquals("Total: ₹ 728.0", text(checkout.getWindow().getDecorView(), R.id.tvTotalAmount));
        // Checkout shows a progress dialog while it loads; waiting for it to close keeps the taps
        // below from landing early.
        waitIdle();
        ((CheckBox) checkout.findViewById(R.id.cbSameAddress)).setChecked(true);
        checkout.findViewById(R.id.placeOrder).performClick();
        // Placing the order first asks for confirmation, which yes answers.
        yes("Are you Sure to Save this Invoice");
        waitForDialog("Order Saved Successfully. Bill No INV1001");
        // The local cart table is empty once the order is saved.
        assertEquals(0, new DatabaseHelper(checkout).getNotesCount());
        // With the same-address box checked, the order Backend received carries the member's
        // address as its shipping address.
        assertEquals("12 MG Road", Backend.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("shippingaddress").getAsString());

        userSale(d, 1);
        PendingOrderListActivity list = startNext(d, PendingOrderListActivity.class);
        // With month 0 as January, the range is 1 to 31 January 2020, which holds no orders, so
        // the list answers No Data.
        pickDate(list.findViewById(R.id.btnFromDate), 2020, 0, 1);
        pickDate(list.findViewById(R.id.btnToDate), 2020, 0, 31);
        list.findViewById(R.id.btnShowData).performClick();
        waitForDialog("No Data");
        // The No Data dialog is dismissed so the next picker becomes the latest dialog that
        // pickDate reads.
        ShadowDialog.getLatestDialog().dismiss();
        // Moving the end to 31 December 2099 takes in the order just placed.
        pickDate(list.findViewById(R.id.btnToDate), 2099, 11, 31);
        list.findViewById(R.id.btnShowData).performClick();
        // Row 0 is the table header, so row 1 is the first order.
        View order = row(list, 1);
        // Bill no, gross 2 x 280 + 168 and points 2 x 25 + 15.
        assertEquals("INV1001", text(order, R.id.lbl4));
        assertEquals("728", text(order, R.id.lbl12));
        assertEquals("65", text(order, R.id.lbl13));

        // Tapping the bill number opens that bill's lines.
        order.findViewById(R.id.lbl4).performClick();
        PendingSaleDetailActivity bill = startNext(list, PendingSaleDetailActivity.class);
        // Row 2 is the juice line: quantity 2, amount 2 × 280 = 560 and points 2 × 25 = 50.
        line = row(bill, 2);
        assertEquals("P101", text(line, R.id.lbl2));
        assertEquals("2", text(line, R.id.lbl5));
        assertEquals("560", text(line, R.id.lbl13));
        assertEquals("50", text(line, R.id.lbl14));
    }

    @Test
    public void addingAnItemAgainUpdatesItsRowAndWaitsForItsPrice() throws Exception {
        // A product listed without an item code, put in the cart before the juice.
        Backend.state().getAsJsonArray("products").get(2).getAsJsonObject().addProperty("ItemCode", "");
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        d.onListItemClick(5, 2);
        ProductActivity products = priced(startNext(d, ProductActivity.class));
        // The blank-coded product goes in first, so the juice added later is not the cart's only
        // line.
        row(products, 2).findViewById(R.id.addToCart).performClick();
        ShoppingCartActivityNew cart = startNext(products, ShoppingCartActivityNew.class);
        cart.findViewById(R.id.continueShopping).performClick();
        products = priced(startNext(cart, ProductActivity.class));
        row(products, 0).findViewById(R.id.addToCart).performClick();
        cart = startNext(products, ShoppingCartActivityNew.class);
        cart.findViewById(R.id.continueShopping).performClick();
        products = priced(startNext(cart, ProductActivity.class));
        row(products, 0).findViewById(R.id.viewdetail).performClick();
        ViewProductActivity juice = startNext(products, ViewProductActivity.class);
        ((TextView) juice.findViewById(R.id.etQty)).setText("3");
        // clickAndSettle lets the add finish all its requests before the cart is checked.
        clickAndSettle(juice.findViewById(R.id.addToCart));
        startNext(juice, ShoppingCartActivityNew.class);
        // Adding the juice a second time updates its existing cart line instead of inserting one,
        // so the count stays at 2.
        assertEquals(2, new DatabaseHelper(juice).getNotesCount());
        // The quantity typed on the detail screen replaces the line's old one: the juice went in
        // as 1 and now reads 3, not 1 + 3 = 4.
        assertEquals("3", new DatabaseHelper(juice).getAllNotes().get(0).getQty());

        // A tap on a row whose price has not come is ignored.
        Backend.fail("AddItem");
        d.onListItemClick(5, 2);
        // priced is not used here because it would wait for prices that never come.
        ProductActivity unpriced = startNext(d, ProductActivity.class);
        // The tap lands on an unpriced row, and the count staying at 2 shows nothing was added.
        row(unpriced, 1).findViewById(R.id.addToCart).performClick();
        assertEquals(2, new DatabaseHelper(juice).getNotesCount());
    }

    @Test
    public void checkoutKeepsFractionsAndBillsTheMemberWithoutTheSaleDetail() throws Exception {
        // The tea's DP becomes 168.5, a price with a fraction, before login loads the list.
        Backend.state().getAsJsonArray("products").get(1).getAsJsonObject().addProperty("DP", 168.5);
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        d.onListItemClick(5, 2);
        ProductActivity products = priced(startNext(d, ProductActivity.class));
        row(products, 1).findViewById(R.id.addToCart).performClick();
        ShoppingCartActivityNew cart = startNext(products, ShoppingCartActivityNew.class);
        // From here GetSaleDetail answers HTTP 500, so checkout's detail request fails and the
        // screen reports a connection problem.
        Backend.fail("GetSaleDetail");
        cart.findViewById(R.id.proceedToCheckout).performClick();
        CheckOutActivity checkout = startNext(cart, CheckOutActivity.class);
        // The total keeps the half rupee: one tea at 168.5 shows 168.5, not a rounded 168.
        assertEquals("Total: ₹ 168.5", text(checkout.getWindow().getDecorView(), R.id.tvTotalAmount));
        // The connection dialog is dismissed and the order is still placed below, so the failed
        // detail request does not block billing.
        waitForDialog("Check your Internet Connection").dismiss();
        ((CheckBox) checkout.findViewById(R.id.cbSameAddress)).setChecked(true);
        checkout.findViewById(R.id.placeOrder).performClick();
        yes("Are you Sure to Save this Invoice");
        waitForDialog("Order Saved Successfully. Bill No INV1001");
        assertEquals("AR1000001", Backend.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("DisId").getAsString());
    }

    /** Opens the purchase order form for AR1000001 with the franchise at position godown. */
    private static UserSaleActivity2 purchaseOrder(DashboardActivity d, int godown) throws Exception {
        // Row 0 of the user_sale list opens the franchise choice that leads to the purchase order
        // form.
        userSale(d, 0);
        UserSaleActivity sale = startNext(d, UserSaleActivity.class);
        Spinner franchise = sale.findViewById(R.id.spn_franchise);
        // The franchise spinner fills from a server reply, so selecting before its adapter exists
        // would have nothing to select.
        waitFor(() -> franchise.getAdapter() != null);
        franchise.setSelection(godown);
        sale.findViewById(R.id.btnNext).performClick();
        UserSaleActivity2 form = startNext(sale, UserSaleActivity2.class);
        // The form's product spinner also fills from a reply, and items are added only once it is
        // there.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spn_Products)).getAdapter() != null);
        return form;
    }

    private static void addItem(UserSaleActivity2 form, int product, String qty) throws Exception {
        Spinner products = form.findViewById(R.id.spn_Products);
        products.setSelection(product);
        waitFor(() -> products.getSelectedItemPosition() == product);
        // Idling runs whatever the spinner's selection triggers on the main looper before the
        // quantity is typed and Add is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextInputLayout) form.findViewById(R.id.input_quantity)).getEditText().setText(qty);
        form.findViewById(R.id.btnAdd).performClick();
    }

    @Test
    public void purchaseOrderFromAnotherStateTakesIgstAndWalletDiscount() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // Franchise position 2 is one in another state, so the form charges IGST and no CGST.
        UserSaleActivity2 form = purchaseOrder(d, 2);
        addItem(form, 1, "2");
        addItem(form, 2, "1");
        RecyclerView items = form.findViewById(R.id.recycle);
        // Both lines must be listed before the totals are read.
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("650.0", text(form.getWindow().getDecorView(), R.id.lblGrandTotalAmount));
        assertEquals("78.0", text(form.getWindow().getDecorView(), R.id.lblIGSTAmount));
        assertEquals("0.0", text(form.getWindow().getDecorView(), R.id.lblCGSTAmount));
        ((TextView) form.findViewById(R.id.etWalletDiscount)).setText("100");
        form.findViewById(R.id.btnSubmit).performClick();
        yes("Are you Sure to Save this Invoice");
        waitForDialog("Order Saved Successfully. Bill No INV1001");

        // The saved net amount is 650 + 78 IGST = 728, less the 100 wallet discount, giving 628.
        assertEquals("628", Backend.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("NetAmount").getAsString());
        assertEquals(2400, Backend.state().getAsJsonArray("members").get(0).getAsJsonObject().get("Walletbalance").getAsInt());
        // Spinner position 1 is the first product, since position 0 is the placeholder, so its
        // stored stock reflects the 2 ordered.
        assertEquals(38, Backend.state().getAsJsonArray("products").get(0).getAsJsonObject().get("stock").getAsInt());

        userSale(d, 1);
        PendingOrderListActivity pending = startNext(d, PendingOrderListActivity.class);
        pickDate(pending.findViewById(R.id.btnFromDate), 2020, 0, 1);
        // The range from 1 January 2020 to 31 December 2099 takes in the order just placed.
        pickDate(pending.findViewById(R.id.btnToDate), 2099, 11, 31);
        pending.findViewById(R.id.btnShowData).performClick();
        // Net amount 650 + 78 IGST, and net payable after the wallet discount.
        assertEquals("728", text(row(pending, 1), R.id.lbl10));
        assertEquals("628", text(row(pending, 1), R.id.lbl12));

        // Row 3 of the user_sale list opens the order detail list.
        userSale(d, 3);
        OrderDetailActivity orders = startNext(d, OrderDetailActivity.class);
        View order = row(orders, 1);
        assertEquals("INV1001", text(order, R.id.lbl4));
        order.findViewById(R.id.lbl4).performClick();
        SaleDetailActivity bill = startNext(orders, SaleDetailActivity.class);
        // Row 0 of the bill is its header.
        assertEquals("Item Code", text(row(bill, 0), R.id.lbl2));
        // Row 2 is the second line, product P102, from spinner position 2.
        assertEquals("P102", text(row(bill, 2), R.id.lbl2));
        assertEquals("18", text(row(bill, 2), R.id.lbl12));
    }

    @Test
    public void purchaseOrderWithNoProductsOffersOnlyThePlaceholder() throws Exception {
        // The product list is replaced with an empty array before login.
        Backend.state().add("products", new JsonArray());
        UserSaleActivity2 form = purchaseOrder(loginAs("AR1000001", "pass1001"), 1);
        // With no products, the spinner holds only its placeholder entry.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spn_Products)).getCount());
        // The progress dialog must still close when the reply holds no products.
        waitIdle();
    }

    @Test
    public void quantityPastStockIsRefused() throws Exception {
        UserSaleActivity2 form = purchaseOrder(loginAs("AR1000001", "pass1001"), 1);
        // Spinner position 3 is the third product, and 6 is more than its stock, so the form
        // refuses it.
        addItem(form, 3, "6");
        waitForDialog("Insufficient Stock For Sale !");
        assertEquals(0, ((RecyclerView) form.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }
}
