/*
 * Shows one item loaded from the local database by the id passed in the intent, lets the user set
 * a quantity, and adds the item to the cart. onCreate fills the views from the item, then wires
 * three controls that all write the shared qty field. The plus and minus buttons rewrite the
 * quantity box, and the box's text watcher reparses it and refreshes the quantity label and
 * subtotal. The add-to-cart action reads qty and ItemPrice as those handlers left them. Both the
 * up button and back open MainActivity instead of just returning.
 */
package com.branebex.masalabazaar.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.options.CartListActivity;
import com.branebex.masalabazaar.startup.MainActivity;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Item;
import com.branebex.masalabazaar.utility.Quotation;

public class ItemDetailsActivity extends AppCompatActivity {

    /**
     * itemid comes from the launching intent; cid is the item's category, kept for the cart
     * record.
     */
    int itemid,cid;
    String mtype;
    DatabaseHandler db;
    /**
     * qty holds the current quantity as a float and is shared by all handlers; TotalPrice is qty
     * times ItemPrice, recomputed on every change.
     */
    Float qty,ItemPrice,TotalPrice;
    Button decrease, increase;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SimpleDraweeView mImageView = findViewById(R.id.image_itemdetails);
        final TextView textViewAddToCart = findViewById(R.id.text_action_bottom1);
        final TextView dItemName=findViewById(R.id.dItemname);
        final TextView dsubTotal=findViewById(R.id.dsubTotal);
        final TextView dItemPrice=findViewById(R.id.dItemPrice);
        final EditText integer_number = findViewById(R.id.integer_number);
        final TextView dQty=findViewById(R.id.dQty);
        decrease = findViewById(R.id.decrease);
        increase = findViewById(R.id.increase);
        integer_number.setText("1");
        db = new DatabaseHandler(this);
        if (getIntent() != null) {
            // A missing extra gives item id 0.
            itemid = getIntent().getIntExtra("ImagePosition",0);
        }
        Item item = db.getItem(itemid);
        if (item != null){
            ItemPrice =Float.parseFloat(item.getItem_price());
            qty=Float.parseFloat(item.getDefault_customer_qty());
            // A stored default quantity of zero is raised to 1, so the item never opens with a
            // zero quantity.
            if(qty==0){
                qty=1f;
            }
            // This runs before the text watcher is attached below, so it triggers no
            // recalculation; a float shows as text such as "2.0".
            integer_number.setText(String.valueOf(qty));
            dItemName.setText(item.getItem_fullname());
            dItemPrice.setText("MRP. "+ItemPrice);
            // Example: qty 2 and price 45.5 give "Total Rs. 91.0".
            dsubTotal.setText("Total Rs. "+qty*ItemPrice);
            cid=item.getCid();
            SharedPreferences sharedPref = getSharedPreferences("UserDetailsLog", MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sharedPref.edit();
            // Stores one less than cid under catActive in the shared UserDetailsLog preferences,
            // e.g. cid 3 saves 2.
            prefEditor.putInt("catActive", cid-1);
            prefEditor.commit();
            String measurement=item.getMeasurement();
            // Maps the stored measurement code to a unit label; a code outside 1 to 9 leaves mtype
            // as it was.
            if(measurement.equals("1")){
                mtype="Kg";
            }else if(measurement.equals("2")){
                mtype="g";
            }else if(measurement.equals("3")){
                mtype="Ltr";
            }else if(measurement.equals("4")){
                mtype="Nos";
            }else if(measurement.equals("5")){
                mtype="Sets";
            }else if(measurement.equals("6")){
                mtype="Pieces";
            }else if(measurement.equals("7")){
                mtype="Boxes";
            }else if(measurement.equals("8")){
                mtype="Packets";
            }
            else if(measurement.equals("9")){
                mtype="Bags";
            }
            dQty.setText(qty+" "+mtype);
            Uri uri = Uri.parse(item.getFilename());
            mImageView.setImageURI(uri);
        }
        textViewAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typing 0 or less in the box sets qty to that value, so the request falls to the
                // toast branch.
                if (qty >0) {
                    Quotation quotation = db.getQuotation(itemid);
                    // Each item gets one cart line: an existing quotation for this id blocks a
                    // second add rather than updating its quantity.
                    if (quotation == null) {
                    db.addQuotation(new Quotation(cid,itemid,
                            String.valueOf(qty), String.valueOf(ItemPrice), "0", "0"));
                    Toast.makeText(ItemDetailsActivity.this, "Item added to cart.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ItemDetailsActivity.this, CartListActivity.class);
                    startActivity(intent);
                    // Closing this screen keeps it off the back stack behind the cart.
                    finish();
                    }
                    else{
                        Toast.makeText(ItemDetailsActivity.this, "Item Already added to cart.", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(ItemDetailsActivity.this, "Please Enter Qty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyText=integer_number.getText().toString();
                // An empty box or a lone "." can't be parsed, so it counts as 1; pressing plus
                // then gives 2.
                if(qtyText.equals("") || qtyText.equals(".")){
                    qtyText="1";
                }
                qty=Float.parseFloat(qtyText)+1;
                dQty.setText(qty+" "+mtype);
                // Rewriting the box fires onTextChanged, which recomputes the label and subtotal
                // again from the same value.
                integer_number.setText(String.valueOf(qty));
                TotalPrice=qty*ItemPrice;
                dsubTotal.setText("Total Rs. "+TotalPrice);
            }
        });
        // Decrease quantity on minus button click
        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyText=integer_number.getText().toString();
                if(qtyText.equals("") || qtyText.equals(".")){
                    qtyText="1";
                }
                // Minus never goes below 1: "1.0" becomes 0 and is clamped back to 1.
                qty=Float.parseFloat(qtyText)-1;
                if (qty < 1){
                    qty=1f;
                }
                dQty.setText(qty+" "+mtype);
                integer_number.setText(String.valueOf(qty));
                TotalPrice=qty*ItemPrice;
                dsubTotal.setText("Total Rs. "+TotalPrice);
            }
        });
        integer_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String qtyText=s.toString();
                // Blank or "." text is treated as 1 for the label and total, but the box itself
                // keeps what was typed.
                if(qtyText.equals("") || qtyText.equals(".")){
                    qtyText="1";
                }
                qty=Float.parseFloat(qtyText);
                dQty.setText(qty+" "+mtype);
                TotalPrice=qty*ItemPrice;
                dsubTotal.setText("Total Rs. "+TotalPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // This finishes and then starts MainActivity, so the up button lands on the main
                // screen rather than on whatever opened this one.
                Intent i = new Intent(ItemDetailsActivity.this, MainActivity.class);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed(){
        // Replaces the default back behaviour with a fresh MainActivity, the same as the up
        // button.
        Intent i = new Intent(ItemDetailsActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
