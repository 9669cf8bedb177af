/*
 * Runs MainActivity's startup sync against a local ShopServer and checks what lands in the
 * database and in the DatabaseDetails preferences. The first test syncs twice and edits the
 * catalogue between runs, to see a price change reach both the item and an existing cart row. The
 * second breaks one catalogue entry and checks that the sync date does not advance.
 */
package com.branebex.masalabazaar.miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;

import com.branebex.masalabazaar.Host;
import com.branebex.masalabazaar.startup.MainActivity;
import com.branebex.masalabazaar.utility.Category;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Group;
import com.branebex.masalabazaar.utility.Item;
import com.branebex.masalabazaar.utility.Offer;
import com.branebex.masalabazaar.utility.Quotation;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restapi.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void syncStoresTheCatalogueAndLaterPriceChanges() throws Exception {
        Path catalogue = folder.getRoot().toPath().resolve("catalogue.json");
        // Works on a copy, so the price edit below leaves the shared catalogue untouched for other
        // tests.
        Files.copy(ShopServer.CATALOGUE, catalogue);
        ShopServer server = Host.startShopServer(catalogue);
        try {
            // setup runs onCreate, which starts the DownloadData task that finishBackgroundWork
            // then waits for.
            Robolectric.buildActivity(MainActivity.class).setup();
            Host.finishBackgroundWork();

            // A second handler on the same application context reads what the sync wrote.
            DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
            List<String> categories = new ArrayList<>();
            for (Category category : db.getAllCategory()) categories.add(category.getCategory_name());
            assertEquals(Arrays.asList("Whole Spices", "Ground Spices", "Spice Blends"), categories);
            List<String> items = new ArrayList<>();
            for (Item item : db.getAllItem(1)) items.add(item.getItem_fullname());
            assertEquals(Arrays.asList("Black Pepper", "Cumin Seeds"), items);
            assertEquals("https://store.example/images/pepper.png", db.getItem(101).getFilename());
            List<Integer> offers = new ArrayList<>();
            for (Offer offer : db.getAllOffer()) offers.add(offer.getOfferid());
            assertEquals(Arrays.asList(1, 2, 3), offers);
            assertEquals("15", db.getDiscountPercentage(3, 2));
            List<String> groups = new ArrayList<>();
            for (Group group : db.getAllGroup()) groups.add(group.getGroupname());
            assertEquals(Arrays.asList("Hotel Owners", "Caterers"), groups);
            SharedPreferences details = RuntimeEnvironment.getApplication().getSharedPreferences("DatabaseDetails", 0);
            // A successful first sync records a non-empty cdate and sets useCode to 1, and the
            // next launch sends both back.
            assertNotEquals("", details.getString("cdate", ""));
            assertEquals(1, details.getInt("useCode", 0));

            db.addQuotation(new Quotation(2, 201, "2", "180", "0", "0"));
            String data = new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8);
            // The replace needs the catalogue's exact spacing; if the text differs, nothing
            // changes and the 195 checks fail.
            Files.write(catalogue, data.replace("\"item_price\": \"180\"", "\"item_price\": \"195\"").getBytes(StandardCharsets.UTF_8));
            Robolectric.buildActivity(MainActivity.class).setup();
            Host.finishBackgroundWork();

            // The new price reaches the stored item and also the mrp of the cart row added before
            // the sync.
            assertEquals("195", db.getItem(201).getItem_price());
            assertEquals("195", db.getQuotation(201).getMrp());
            // The counts stay at 3 categories and 6 items, so a second sync adds no duplicate
            // rows.
            assertEquals(3, db.getAllCategory().size());
            assertEquals(6, db.getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void syncThatBreaksOnALaterEntryKeepsTheOldSyncDate() throws Exception {
        Path catalogue = folder.getRoot().toPath().resolve("catalogue.json");
        String data = new String(Files.readAllBytes(ShopServer.CATALOGUE), StandardCharsets.UTF_8);
        // Dropping this one field from one entry makes that entry fail part-way through the sync.
        Files.write(catalogue, data.replace("\"default_customer_qty\": \"4\", ", "").getBytes(StandardCharsets.UTF_8));
        ShopServer server = Host.startShopServer(catalogue);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Host.finishBackgroundWork();
        } finally {
            server.stop();
        }
        // The other five items are still stored, but cdate stays empty and useCode 0, so the next
        // launch sends the same empty date and 0 again.
        assertEquals(5, new DatabaseHandler(RuntimeEnvironment.getApplication()).getItemCount());
        SharedPreferences details = RuntimeEnvironment.getApplication().getSharedPreferences("DatabaseDetails", 0);
        assertEquals("", details.getString("cdate", ""));
        assertEquals(0, details.getInt("useCode", 0));
    }
}
