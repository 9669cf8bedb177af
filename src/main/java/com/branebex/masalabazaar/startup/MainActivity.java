/*
 * Main screen with a spinner of stored categories and a list of the chosen category's items, both
 * read from DatabaseHandler. onCreate wires the listeners, shows whatever is already stored, then
 * starts a DownloadData sync and redraws the categories once it finishes. Picking a category calls
 * showItems, and tapping an item opens ItemDetailsActivity for that item's id. The categories and
 * items fields are replaced on every reload and map adapter positions back to rows, so each
 * adapter must be built from the same list in the same order.
 */
package com.branebex.masalabazaar.startup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.miscellaneous.DownloadData;
import com.branebex.masalabazaar.options.CartListActivity;
import com.branebex.masalabazaar.product.ItemDetailsActivity;
import com.branebex.masalabazaar.utility.Category;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    DatabaseHandler db;
    Spinner spinnerCategory;
    ListView listItems;
    List<Category> categories = new ArrayList<>();
    List<Item> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        listItems = findViewById(R.id.listItems);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categories because the spinner adapter was built from that list
                // in order; for example, position 2 lists the items of the third stored category.
                showItems(categories.get(position).getCatid());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ItemDetailsActivity.class);
                // The extra named ImagePosition carries the item id, not the row position: row 1
                // of a list holding ids 11 and 12 sends 12.
                intent.putExtra("ImagePosition", items.get(position).getItemid());
                startActivity(intent);
            }
        });
        // Fills the screen from the last stored catalogue at once, so it is not empty while the
        // new sync runs.
        showCategories();
        SharedPreferences sharedPref = getSharedPreferences("DatabaseDetails", MODE_PRIVATE);
        // On the first run DatabaseDetails holds nothing yet, so the sync is sent an empty cdate
        // and a useCode of 0.
        new DownloadData(this) {
            @Override
            protected void onPostExecute(JSONObject json) {
                super.onPostExecute(json);
                // Reloads from the database after the sync, which may have added or changed
                // categories.
                showCategories();
            }
        }.execute(sharedPref.getString("cdate", ""), String.valueOf(sharedPref.getInt("useCode", 0)));
    }

    void showCategories() {
        categories = db.getAllCategory();
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getCategory_name());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(dataAdapter);
        // ItemDetailsActivity saves the position of the last item's category.
        int catActive = getSharedPreferences("UserDetailsLog", MODE_PRIVATE).getInt("catActive", 0);
        // Clamps a stale position: a saved 4 with only 3 categories left becomes 0.
        if (catActive < 0 || catActive >= categories.size()) {
            catActive = 0;
        }
        // With no categories nothing is selected, and the item list keeps whatever it showed
        // before.
        if (!categories.isEmpty()) {
            // The spinner's listener then lists the chosen category's items.
            spinnerCategory.setSelection(catActive);
        }
    }

    void showItems(int catid) {
        // Rebuilds items for catid, so list row i is items.get(i) for the click listener.
        items = db.getAllItem(catid);
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            names.add(item.getItem_fullname());
        }
        listItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart and profile entries each open their screen; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.cart:
                startActivity(new Intent(this, CartListActivity.class));
                return true;
            case R.id.profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
