package com.branebex.masalabazaar.options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.branebex.masalabazaar.Host;
import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.startup.ProfileActivity;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Item;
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
            assertEquals("Please Update Your Phone No. In Profile To Update Quotation", ShadowToast.getTextOfLatestToast());
            assertEquals(ProfileActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

            prefs.edit().putInt("userId", 7).putString("mobileNumber", "9876543210").commit();
            shadowOf(cart).clickMenuItem(R.id.updateQuotation);
            Host.finishBackgroundWork();
            assertEquals("Quotation Updated Successfully", ShadowToast.getTextOfLatestToast());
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
}
