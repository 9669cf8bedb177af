/*
 * Drives CartListActivity over a database seeded with two items: 101 with cid 1 at 640, and 201
 * with cid 2 at 180. The tests cover sending the cart as a quotation, offer pricing with the
 * bottom-bar totals, editing and removing rows through their actions and dialogs, and the
 * empty-cart screen. addOffer stores one discount per cid. The row and text helpers lay out the
 * RecyclerView and read text from a row or from the activity.
 */
package com.branebex.masalabazaar.options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branebex.masalabazaar.Host;
import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.startup.MainActivity;
import com.branebex.masalabazaar.startup.ProfileActivity;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Discount;
import com.branebex.masalabazaar.utility.Item;
import com.branebex.masalabazaar.utility.Offer;
import com.branebex.masalabazaar.utility.Quotation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import restapi.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartListActivityTest {

    DatabaseHandler db;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserDetailsLog", 0);
        db.addItem(new Item(1, 101, "Black Pepper", "Kala Mari", "1", "640", "1", "1", "http://store.example/images/pepper.png"));
        db.addItem(new Item(2, 201, "Turmeric Powder", "Haldar", "1", "180", "1", "1", "http://store.example/images/turmeric.png"));
    }

    @Test
    public void updateQuotationAsksForAMobileNumberThenSendsTheCart() throws Exception {
        db.addQuotation(new Quotation(2, 201, "2", "180", "0", "0"));
        ShopServer server = Host.startShopServer(ShopServer.CATALOGUE);
        try {
            CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
            shadowOf(cart).clickMenuItem(R.id.updateQuotation);
            // With no stored mobileNumber, the menu action shows this toast and opens
            // ProfileActivity.
            assertEquals("Please Update Your Phone No. In Profile To Update Quotation", ShadowToast.getTextOfLatestToast());
            assertEquals(ProfileActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

            prefs.edit().putInt("userId", 7).putString("mobileNumber", "9876543210").commit();
            shadowOf(cart).clickMenuItem(R.id.updateQuotation);
            // With userId and mobileNumber set, the action posts the cart in a background task;
            // this waits for the task and its toast.
            Host.finishBackgroundWork();
            assertEquals("Quotation Updated Successfully", ShadowToast.getTextOfLatestToast());
            // The server keeps each posted quotation; userid, mobileno, qty and mrp arrive as
            // strings, while itemid is read as a number.
            JSONObject sent = server.quotations.get(0);
            assertEquals("7", sent.getString("userid"));
            assertEquals("9876543210", sent.getString("mobileno"));
            JSONObject row = sent.getJSONArray("rows").getJSONObject(0);
            assertEquals(201, row.getInt("itemid"));
            assertEquals("2", row.getString("qty"));
            assertEquals("180", row.getString("mrp"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pricesEachRowByTheOfferThatApplies() {
        db.addQuotation(new Quotation(1, 101, "1", "640", "0", "0"));
        db.addQuotation(new Quotation(2, 201, "2", "180", "0", "0"));
        CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        // With no offers stored, the offer price equals the mrp of 640.
        assertEquals(640f, offerMrp(101), 0.001f);
        // The cart total is 640 × 1 + 180 × 2 = 1000; with no offer, the offer total is the same.
        assertEquals("Rs. 1000.0", text(cart, R.id.text_action_bottom1));
        assertEquals("Rs. 1000.0", text(cart, R.id.text_action_bottom3));
        assertEquals("Discount Offer On MRP. 0.00% ", text(cart, R.id.text_action_bottom4));
        assertEquals("Competitor is 0.00% Equal", text(cart, R.id.text_action_bottom5));
        View row = row(cart, 1);
        assertEquals("Haldar", text(row, R.id.cItemName));
        assertEquals("2 Kg", text(row, R.id.cQty));
        assertEquals("180.00", text(row, R.id.cItemPrice));
        assertEquals("360.00", text(row, R.id.cItemTotal));

        // Offers 1 and 2 have type 1 with limits 500 and 1000, and offer 3 has type 2; each array
        // lists the discount percentages for cid 1 and cid 2.
        addOffer(1, 1, "500", new String[] {"5", "3"});
        addOffer(2, 1, "1000", new String[] {"10", "10"});
        addOffer(3, 2, "0", new String[] {"12", "15"});
        cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        // A total of exactly 1000 gets offer 1, not offer 2, so the 1000 limit is not met: 640 ×
        // 0.95 = 608 and 180 × 0.97 = 174.6.
        assertEquals(608f, offerMrp(101), 0.001f);
        assertEquals(174.6f, offerMrp(201), 0.001f);
        // The offer total 608 + 2 × 174.6 = 957.2, set against 1000, is 4.28% off.
        assertEquals("Discount Offer On MRP. 4.28% ", text(cart, R.id.text_action_bottom4));
        assertEquals("174.60", text(row(cart, 1), R.id.cOfferPrice));
        assertEquals("349.20", text(row(cart, 1), R.id.cOfferTotal));

        // A stored groupOfferId of 3 prices by offer 3 instead: 640 × 0.88 = 563.2 and 180 × 0.85
        // = 153, so 563.2 + 2 × 153 = 869.2.
        prefs.edit().putInt("groupOfferId", 3).commit();
        cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        assertEquals(563.2f, offerMrp(101), 0.001f);
        assertEquals(153f, offerMrp(201), 0.001f);
        assertEquals("Rs. 869.2", text(cart, R.id.text_action_bottom3));
    }

    @Test
    public void removeEditAndCompareChangeTheStoredRows() throws Exception {
        db.addQuotation(new Quotation(1, 101, "1", "640", "0", "0"));
        db.addQuotation(new Quotation(2, 201, "2", "180", "0", "0"));
        CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        row(cart, 1).findViewById(R.id.layout_action2).performClick();
        // Action 2 edits the quantity and action 3 the competitor price, each through a dialog.
        Host.answerLatestDialog("3");
        assertEquals("3", db.getQuotation(201).getQty());
        row(cart, 1).findViewById(R.id.layout_action3).performClick();
        Host.answerLatestDialog("170");
        assertEquals("170", db.getQuotation(201).getCompare_mrp());
        row(cart, 1).findViewById(R.id.layout_action2).performClick();
        // An empty quantity and a lone '.' as price are refused with a toast and leave the stored
        // values as they were.
        Host.answerLatestDialog("");
        assertEquals("Please Enter Qty", ShadowToast.getTextOfLatestToast());
        row(cart, 1).findViewById(R.id.layout_action3).performClick();
        Host.answerLatestDialog(".");
        assertEquals("Please Enter Competitor Price", ShadowToast.getTextOfLatestToast());
        assertEquals("3", db.getQuotation(201).getQty());
        assertEquals("170", db.getQuotation(201).getCompare_mrp());

        cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        // 640 for item 101, whose competitor price is still 0, plus 3 × 170 for item 201 gives
        // 1150.
        assertEquals("Rs. 1150.0", text(cart, R.id.text_action_bottom2));
        // Against the cart total 640 + 3 × 180 = 1180 the difference is -30, and -30 / 1150 is
        // -2.61%.
        assertEquals("Competitor is -2.61% Cheaper", text(cart, R.id.text_action_bottom5));
        // Action 1 deletes the row and restarts CartListActivity to redraw the list.
        row(cart, 0).findViewById(R.id.layout_action1).performClick();
        assertEquals("Product Removed From the Cart.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, db.getQuotation(101));
        assertEquals(1, db.getQuotationsCount());
        assertEquals(CartListActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCartOffersToStartShopping() {
        // With no cart rows the empty layout shows, and its button leads back to MainActivity.
        CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_cart_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.layout_items).getVisibility());
        cart.findViewById(R.id.bAddNew).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    private void addOffer(int offerid, int type, String minlimits, String[] discounts) {
        // Discount cid k takes discounts[k - 1], so {"5", "3"} gives cid 1 five percent and cid 2
        // three.
        db.addOffer(new Offer(offerid, type, "Offer " + offerid, "", minlimits, "", "", "1", "0"));
        for (int cid = 1; cid <= discounts.length; cid++) {
            db.addDiscount(new Discount(offerid, cid, discounts[cid - 1]));
        }
    }

    private float offerMrp(int itemid) {
        return Float.parseFloat(db.getQuotation(itemid).getOffer_mrp());
    }

    private static View row(CartListActivity cart, int position) {
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        // The RecyclerView binds no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and .itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        // Accepts a row view or the activity; any other type fails the cast.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((CartListActivity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
