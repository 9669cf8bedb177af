/*
 * Opens ItemDetailsActivity for item 201 and works its quantity controls, the running total and
 * the add-to-cart button. It checks the stored cart row, the category position saved for
 * MainActivity and the move to CartListActivity. It also checks that a zero quantity and a
 * repeated add are both refused.
 */
package com.branebex.masalabazaar.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.options.CartListActivity;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Item;
import com.branebex.masalabazaar.utility.Quotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailsActivityTest {

    @Test
    public void showsTheItemChangesQuantityAndAddsItToTheCart() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The seventh value, "2", shows up as the starting quantity: 2.0 Kg, and 180 × 2 = 360.
        db.addItem(new Item(2, 201, "Turmeric Powder", "Haldar", "1", "180", "2", "1", "http://store.example/images/turmeric.png"));
        ItemDetailsActivity details = open();
        assertEquals("Turmeric Powder", text(details, R.id.dItemname));
        assertEquals("MRP. 180.0", text(details, R.id.dItemPrice));
        assertEquals("2.0 Kg", text(details, R.id.dQty));
        assertEquals("Total Rs. 360.0", text(details, R.id.dsubTotal));

        assertEquals("2.0", text(details, R.id.integer_number));
        // Each press adds one, 2 → 4, giving 180 × 4 = 720.
        details.findViewById(R.id.increase).performClick();
        details.findViewById(R.id.increase).performClick();
        assertEquals("4.0 Kg", text(details, R.id.dQty));
        assertEquals("Total Rs. 720.0", text(details, R.id.dsubTotal));
        // Four presses from 4 reach 1 after three, and the fourth leaves it at 1.
        for (int i = 0; i < 4; i++) details.findViewById(R.id.decrease).performClick();
        assertEquals("1.0 Kg", text(details, R.id.dQty));
        ((EditText) details.findViewById(R.id.integer_number)).setText(".");
        // Text that does not parse leaves the total at 180.0, the price of one unit.
        assertEquals("Total Rs. 180.0", text(details, R.id.dsubTotal));
        ((EditText) details.findViewById(R.id.integer_number)).setText("4");
        assertEquals("Total Rs. 720.0", text(details, R.id.dsubTotal));

        // Stores the quantity and mrp as float strings, 4.0 and 180.0, and saves catActive 1 for
        // this cid-2 item.
        details.findViewById(R.id.text_action_bottom1).performClick();
        assertEquals("Item added to cart.", ShadowToast.getTextOfLatestToast());
        Quotation row = db.getQuotation(201);
        assertEquals(2, row.getCid());
        assertEquals("4.0", row.getQty());
        assertEquals("180.0", row.getMrp());
        assertEquals(1, details.getSharedPreferences("UserDetailsLog", 0).getInt("catActive", -1));
        assertEquals(CartListActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        ItemDetailsActivity again = open();
        ((EditText) again.findViewById(R.id.integer_number)).setText("0");
        // Zero is refused before the duplicate check; then 1 meets the existing row for 201, and
        // no second row is added.
        again.findViewById(R.id.text_action_bottom1).performClick();
        assertEquals("Please Enter Qty", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.integer_number)).setText("1");
        again.findViewById(R.id.text_action_bottom1).performClick();
        assertEquals("Item Already added to cart.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getQuotationsCount());
    }

    private static ItemDetailsActivity open() {
        // ImagePosition carries the item id 201, the same way MainActivity sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class).putExtra("ImagePosition", 201);
        return Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
