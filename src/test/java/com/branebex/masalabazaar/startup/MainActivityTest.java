/*
 * Seeds one category with two items and opens MainActivity. It checks that the list shows that
 * category's items and that tapping one opens ItemDetailsActivity for the tapped item's id.
 */
package com.branebex.masalabazaar.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.product.ItemDetailsActivity;
import com.branebex.masalabazaar.utility.Category;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsItemsOfTheCategoryAndOpensTheTappedOne() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // With a single category the spinner selects position 0, whose listener lists the items of
        // cid 1.
        db.addCategory(new Category(1, "Whole Spices", "0"));
        db.addItem(new Item(1, 11, "Black Pepper", "Mari", "1", "600", "1", "1", "http://store.example/a.png"));
        db.addItem(new Item(1, 12, "Cumin", "Jiru", "2", "40", "250", "1", "http://store.example/b.png"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listItems);
        // Has Robolectric build the list's rows before they are counted and clicked.
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertEquals("Black Pepper", list.getItemAtPosition(0));

        // Row 1 is Cumin, so the extra must be its id 12, not the position 1.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("ImagePosition", 0));

        // Building the next screen from the captured intent shows that the id resolves to the
        // tapped item.
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, opened).setup().get();
        assertEquals("Cumin", ((TextView) details.findViewById(R.id.dItemname)).getText().toString());
    }
}
