/*
 * Exercises DatabaseHandler on the Robolectric application context, seeding four items before each
 * test: three in category 1 and one in category 2. Item 13 differs from the others only by the "0"
 * in its eighth argument. The tests compare full names or ids in the order the handler returns
 * them.
 */
package com.branebex.masalabazaar.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    DatabaseHandler db;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addItem(new Item(1, 11, "Jeera Powder", "Jiru", "1", "300", "1", "1", "a.png"));
        db.addItem(new Item(1, 12, "Shahi Jeera", "Shahi Jiru", "1", "900", "1", "1", "b.png"));
        db.addItem(new Item(1, 13, "Jeera Whole", "Jiru", "1", "280", "1", "0", "c.png"));
        db.addItem(new Item(2, 21, "Haldi", "Haldar", "1", "180", "1", "1", "d.png"));
    }

    @Test
    public void searchFindsActiveItemsByPartOfTheirNameWhateverTheCase() {
        // Matching ignores case and finds the term anywhere in the full name. Jeera Whole contains
        // jEEra too but is left out, since item 13 is the one with "0".
        assertEquals(Arrays.asList("Jeera Powder", "Shahi Jeera"), names(db.getSearchItem("jEEra")));
        assertEquals(Arrays.asList("Haldi"), names(db.getSearchItem("ald")));
        assertTrue(db.getSearchItem("pepper").isEmpty());
    }

    @Test
    public void notificationsAreAddedAndListed() {
        Mnotifications first = new Mnotifications();
        first.setTitle("New stock");
        first.setMessage("Kashmiri chilli is back");
        db.addNotifications(first);
        Mnotifications second = new Mnotifications();
        second.setTitle("Offer");
        second.setMessage("5% above Rs. 500");
        db.addNotifications(second);
        List<Mnotifications> listed = db.getAllNotifications();
        assertEquals(2, listed.size());
        assertEquals("New stock", listed.get(0).getTitle());
        assertEquals("5% above Rs. 500", listed.get(1).getMessage());
    }

    @Test
    public void offersListOnlyTheLiveOnesAndTheBillPicksTheHighestThresholdBelowIt() {
        db.addOffer(new Offer(1, 1, "Above 500", "", "500", "", "", "1", "0"));
        db.addOffer(new Offer(2, 1, "Above 1000", "", "1000", "", "", "1", "0"));
        // The last two arguments "0","1" instead of "1","0" keep offer 3 out of getAllOffer, yet
        // getOfferId below still picks it.
        db.addOffer(new Offer(3, 1, "Old offer", "", "100", "", "", "0", "1"));
        List<String> offers = new ArrayList<>();
        for (Offer offer : db.getAllOffer()) offers.add(offer.getOffer_name());
        assertEquals(Arrays.asList("Above 500", "Above 1000"), offers);

        assertEquals("0", db.getTotalBillAmount());
        // getOfferId takes the offer with the highest threshold strictly below the amount. 50 has
        // none below it and gives 0, 500 has only 100 below it and gives 3, and 999 has 500 below
        // it and gives 1.
        assertEquals(0, db.getOfferId("50"));
        assertEquals(3, db.getOfferId("500"));
        assertEquals(1, db.getOfferId("999"));
        db.addQuotation(new Quotation(1, 11, "2", "600", "0", "0"));
        // With no quotations the total was the string "0". One row with "2" and "600" makes it
        // exceed 1000, so offer 2 wins.
        assertEquals(2, db.getOfferId(db.getTotalBillAmount()));
    }

    @Test
    public void countsAndDeletesChangeWhatIsListed() {
        assertEquals(4, db.getItemCount());
        db.deleteItem(db.getItem(12));
        assertEquals(3, db.getItemCount());
        assertEquals(Arrays.asList("Jeera Powder"), names(db.getAllItem(1)));

        db.addCategory(new Category(1, "Whole Spices", "0"));
        db.addCategory(new Category(2, "Ground Spices", "0"));
        // A fresh Category with the same fields still deletes the stored row, so deletion does not
        // depend on object identity.
        db.deleteCategory(new Category(1, "Whole Spices", "0"));
        assertEquals(1, db.getAllCategory().size());
        assertEquals("Ground Spices", db.getAllCategory().get(0).getCategory_name());

        db.addQuotation(new Quotation(1, 11, "1", "300", "0", "0"));
        db.addQuotation(new Quotation(2, 21, "1", "180", "0", "0"));
        assertEquals(2, db.getQuotationsCount());
        // The argument is an item id: it removes the quotation for item 11, whose own first
        // argument is 1.
        db.deleteQuotation(11);
        assertEquals(1, db.getQuotationsCount());
        assertEquals(21, db.getAllQuotation().get(0).getItemid());
    }

    private static List<String> names(List<Item> items) {
        List<String> names = new ArrayList<>();
        for (Item item : items) names.add(item.getItem_fullname());
        return names;
    }
}
