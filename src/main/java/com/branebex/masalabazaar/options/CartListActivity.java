/*
 * Shows the stored cart of quotation rows with per-line prices and three running totals, after
 * rewriting each row's offer price in the database from the active offer. onCreate first updates
 * every row's offer price, then reads the rows back to build the totals and the adapter's list.
 * Row actions and the static dialogs write to the same database through the static db and mContext
 * fields, then call ReloadActivity so onCreate recomputes everything. The options menu turns all
 * quotations into JSON and posts them with PostAsync, but only when a usable mobile number is
 * stored.
 */
package com.branebex.masalabazaar.options;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.startup.MainActivity;
import com.branebex.masalabazaar.startup.ProfileActivity;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Item;
import com.branebex.masalabazaar.utility.JSONParser;
import com.branebex.masalabazaar.utility.Quotation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartListActivity extends AppCompatActivity {

    /**
     * Static so the static adapter and the static dialog methods can inflate views, show toasts
     * and start activities; it holds whichever instance last ran onCreate.
     */
    private static Context mContext;
    /**
     * Two-decimal formatter shared with the adapter; it is set in onCreate, so it is null until an
     * instance has been created.
     */
    public static DecimalFormat df1;
    /**
     * Shared database handle used by the static dialog callbacks; onCreate replaces it each time
     * it runs.
     */
    public static DatabaseHandler db;
    TextView text_action_bottom1,text_action_bottom2,text_action_bottom3,text_action_bottom4,text_action_bottom5;
    /**
     * Sums built by the loop in onCreate; nothing resets them, so they hold correct values only
     * for the single pass each instance makes.
     */
    float TotalAmount=0,CompareTotalAmount=0,OfferTotalAmount=0;
    /**
     * offerid is the offer applied to every line; a nonzero groupofferid takes its place over the
     * bill-based lookup.
     */
    int offerid=0,groupofferid=0;
    /**
     * Filled from preferences only when Update Quotation is chosen.
     */
    String userid="0",mobileno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        mContext = this;

        db = new DatabaseHandler(mContext);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        text_action_bottom1 = findViewById(R.id.text_action_bottom1);
        text_action_bottom2 = findViewById(R.id.text_action_bottom2);
        text_action_bottom3 = findViewById(R.id.text_action_bottom3);
        text_action_bottom4 = findViewById(R.id.text_action_bottom4);
        text_action_bottom5 = findViewById(R.id.text_action_bottom5);

        // Group offer id stored under "groupOfferId"; 0 means none is set.
        SharedPreferences sharedPref = getSharedPreferences("UserDetailsLog", Context.MODE_PRIVATE);
        groupofferid = sharedPref.getInt("groupOfferId",0);

        df1 = new DecimalFormat("0.00");
        // A stored group offer wins; otherwise DatabaseHandler picks the offer from the current
        // bill total, which it returns as a string.
        if (groupofferid!=0){
            offerid=groupofferid;
        }
        else{
            String TotalBill=db.getTotalBillAmount();
            offerid=db.getOfferId(TotalBill);
        }

        // With an offer, each line's offer price is mrp minus its category's discount percentage:
        // mrp 200 with discount "10" gives 0.10, then 20, then an offer price of 180.
        if (offerid>0){
            List<Quotation> quotations = db.getAllQuotation();
            for (Quotation in : quotations) {
                int oitemid = in.getItemid();
                int ocid = in.getCid();
                Log.d("CID",String.valueOf(ocid));
                float mrp = Float.parseFloat(in.getMrp());
                // The discount is looked up by offer id and the line's cid; null means this
                // category has no entry for the offer.
                String discount = db.getDiscountPercentage(offerid, ocid);
                if (discount!=null){
                    float discountAmount = Float.parseFloat(discount) / 100;
                    Log.d("cla", String.valueOf(discountAmount));
                    discountAmount=mrp*discountAmount;
                    Log.d("cla1", String.valueOf(discountAmount));
                    float offermrp = mrp -discountAmount;
                    Log.d("price", String.valueOf(offermrp));
                    db.updateQuotationOfferMrp(oitemid, offermrp);
                }
                else{
                    // A line whose category has no discount keeps its offer price equal to mrp.
                    db.updateQuotationOfferMrp(oitemid, mrp);
                }
            }
        }
        else{
            // With no offer, every line's offer price is reset to its mrp, so a discount written
            // on an earlier pass does not carry over.
            List<Quotation> quotations = db.getAllQuotation();
            for (Quotation in : quotations) {
                int oitemid = in.getItemid();
                float mrp = Float.parseFloat(in.getMrp());
                db.updateQuotationOfferMrp(oitemid, mrp);
            }
        }

        // Rows are read again after the updates so the offer prices just written are the ones
        // totalled and shown; the adapter gets copies.
        ArrayList<Quotation> quotationsList = new ArrayList<>();
        for (Quotation in : db.getAllQuotation()){
            Quotation quot = new Quotation();
            quot.setItemid(in.getItemid());
            quot.setCid(in.getCid());
            quot.setQty(in.getQty());
            quot.setMrp(in.getMrp());
            quot.setCompare_mrp(in.getCompare_mrp());
            quot.setOffer_mrp(in.getOffer_mrp());
            quotationsList.add(quot);
            // Quantity and all prices are stored as strings; Float.parseFloat throws
            // NumberFormatException if any is not numeric.
            float qty = Float.parseFloat(in.getQty());
            float price = Float.parseFloat(in.getMrp());
            TotalAmount+=(qty * price);

            // A compare price of 0 means none was entered, so mrp is used in its place for
            // CompareTotalAmount.
            float cmpprice = Float.parseFloat(in.getCompare_mrp());
            if (cmpprice==0)
                CompareTotalAmount+=(qty * price);
            else
                CompareTotalAmount+=(qty * cmpprice);

            // Likewise an offer price of 0 counts as mrp in OfferTotalAmount.
            float offprice = Float.parseFloat(in.getOffer_mrp());
            if (offprice==0)
                OfferTotalAmount+=(qty * price);
            else
                OfferTotalAmount+=(qty * offprice);

            // Gap between the competitor total and the offer total, as a share of the competitor
            // total: compare 500 and offer 450 give a diff of 50 and per 10. The labels are
            // rewritten on every pass, so after the last row they show the whole cart.
            Float Diff=CompareTotalAmount-OfferTotalAmount;
            Float per=(Diff/CompareTotalAmount)*100;
            text_action_bottom1.setText("Rs. " + TotalAmount);
            text_action_bottom2.setText("Rs. " + CompareTotalAmount);
            text_action_bottom3.setText("Rs. " + OfferTotalAmount);
            String cheapcost="";
            // A negative per (competitor total below ours) reads "Cheaper", a positive one
            // "Costlier", and zero "Equal".
            if (per<0)
                cheapcost="Cheaper";
            else if (per>0)
                cheapcost="Costlier";
            else
                cheapcost="Equal";

            // With no compare prices at all the total is 0, and a prompt is shown in place of the
            // percentage.
            if (CompareTotalAmount!=0)
                text_action_bottom5.setText("Competitor is "+df1.format(per)+"% "+cheapcost );
            else
                text_action_bottom5.setText("Enter Compare Price To Compare Our Price with Others" );

            // Discount relative to the MRP total: a total of 1000 and an offer total of 900 give
            // 10%.
            Float Diff1=TotalAmount-OfferTotalAmount;
            Float per1=(Diff1/TotalAmount)*100;
            text_action_bottom4.setText("Discount Offer On MRP. "+df1.format(per1)+"% ");
        }

        // Picks the visible panels by row count; the recycler is set up either way.
        setCartLayout();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(new SimpleStringRecyclerViewAdapter(recyclerView, quotationsList));

    }

    /**
     * Shows the item list and payment section when at least one quotation row exists; otherwise it
     * shows the empty-cart panel, whose button opens MainActivity.
     */
    protected void setCartLayout(){
        LinearLayout layoutCartItems = findViewById(R.id.layout_items);
        LinearLayout layoutCartPayments = findViewById(R.id.layout_payment);
        LinearLayout layoutCartNoItems = findViewById(R.id.layout_cart_empty);

        int count = db.getQuotationsCount();
        if(count > 0 ){
            layoutCartNoItems.setVisibility(View.GONE);
            layoutCartItems.setVisibility(View.VISIBLE);
            layoutCartPayments.setVisibility(View.VISIBLE);
        }else{
            layoutCartNoItems.setVisibility(View.VISIBLE);
            layoutCartItems.setVisibility(View.GONE);
            layoutCartPayments.setVisibility(View.GONE);
            Button bStartShopping = findViewById(R.id.bAddNew);
            bStartShopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Restarts the cart screen so onCreate recomputes offer prices and totals after a database
     * change; FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance, and in the
     * default launch mode that instance is itself recreated.
     */
    public static void ReloadActivity(Context mContext)
    {
        Intent intent = new Intent(mContext, CartListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Binds each copied Quotation to a row and looks up the item's name, price, image and unit
     * from the database; row actions change the database and reload the whole activity rather than
     * notifying the adapter.
     */
    public static class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        private ArrayList<Quotation> mCartlist;
        private RecyclerView mRecyclerView;

        /**
         * Caches a row's view references, which are looked up once per inflated row.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final SimpleDraweeView mImageView;
            public final LinearLayout mLayoutItem;
            public final LinearLayout mLayoutRemove;
            public final LinearLayout mLayoutEdit;
            public final LinearLayout mLayoutCompare;
            public final TextView cItemName;
            public final TextView cItemPrice;
            public final TextView cComparePrice;
            public final TextView cOfferPrice;
            public final TextView cItemTotal;
            public final TextView cCompareTotal;
            public final TextView cOfferTotal;
            public final TextView cQty;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mImageView = view.findViewById(R.id.image_cartlist);
                mLayoutItem = view.findViewById(R.id.layout_item_desc);
                mLayoutRemove = view.findViewById(R.id.layout_action1);
                mLayoutEdit = view.findViewById(R.id.layout_action2);
                mLayoutCompare = view.findViewById(R.id.layout_action3);
                cItemName = view.findViewById(R.id.cItemName) ;
                cItemPrice = view.findViewById(R.id.cItemPrice) ;
                cComparePrice = view.findViewById(R.id.cComparePrice) ;
                cOfferPrice = view.findViewById(R.id.cOfferPrice) ;
                cItemTotal = view.findViewById(R.id.cItemTotal) ;
                cCompareTotal = view.findViewById(R.id.cCompareTotal) ;
                cOfferTotal = view.findViewById(R.id.cOfferTotal) ;
                cQty = view.findViewById(R.id.cQty) ;
            }
        }

        public SimpleStringRecyclerViewAdapter(RecyclerView recyclerView, ArrayList<Quotation> quotationsList) {
            mCartlist = quotationsList;
            mRecyclerView = recyclerView;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_cartlist_item, parent, false);
            return new ViewHolder(view);
        }


        /**
         * Detaches the Fresco controller and clears the drawable callback so a recycled row stops
         * taking image updates meant for its old item.
         */
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.mImageView.getController() != null) {
                holder.mImageView.getController().onDetach();
            }
            if (holder.mImageView.getTopLevelDrawable() != null) {
                holder.mImageView.getTopLevelDrawable().setCallback(null);
            }
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A new handler is opened for each bind and captured by the remove listener below.
            final DatabaseHandler db2 = new DatabaseHandler(mContext);
            final Quotation quotation = mCartlist.get(position);
            // If no item matches, the display fields are left as they are and only the click
            // listeners below are set.
            Item item = db2.getItem(quotation.getItemid());
            if (item != null){
                holder.cItemName.setText(item.getGuj_item_fullname());

                // The price and item-total columns use the item's own price, while the compare and
                // offer columns come from the quotation row.
                float ItemPrice = Float.parseFloat(item.getItem_price());
                Uri uri = Uri.parse(item.getFilename());
                holder.mImageView.setImageURI(uri);
                holder.cItemPrice.setText(df1.format(ItemPrice));
                holder.cComparePrice.setText(df1.format(Float.parseFloat(quotation.getCompare_mrp())));
                holder.cOfferPrice.setText(df1.format(Float.parseFloat(quotation.getOffer_mrp())));
                holder.cItemTotal.setText(df1.format(Float.parseFloat(quotation.getQty()) * ItemPrice));
                holder.cCompareTotal.setText(df1.format(Float.parseFloat(quotation.getQty()) * Float.parseFloat(quotation.getCompare_mrp())));
                holder.cOfferTotal.setText(df1.format(Float.parseFloat(quotation.getQty()) * Float.parseFloat(quotation.getOffer_mrp())));
                // Measurement codes "1" to "9" map to unit labels; any other code leaves mtype
                // empty, so the quantity shows with only a trailing space.
                String measurement= item.getMeasurement();
                String mtype="";
                if (measurement.equals("1"))
                    mtype="Kg";
                else if (measurement.equals("2"))
                    mtype="g";
                else if (measurement.equals("3"))
                    mtype="Ltr";
                else if (measurement.equals("4"))
                    mtype="Nos";
                else if (measurement.equals("5"))
                    mtype="Sets";
                else if (measurement.equals("6"))
                    mtype="Pieces";
                else if (measurement.equals("7"))
                    mtype="Boxes";
                else if (measurement.equals("8"))
                    mtype="Packets";
                else if (measurement.equals("9"))
                    mtype="Bags";
                holder.cQty.setText(quotation.getQty()+" "+mtype);
            }

            // Deletes by item id, then reloads so the offer lookup and totals run again on the
            // smaller bill.
            holder.mLayoutRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db2.deleteQuotation(quotation.getItemid());
                    Toast.makeText(mContext, "Product Removed From the Cart.", Toast.LENGTH_SHORT).show();
                    ReloadActivity(mContext);
                }
            });
            // Edit and compare open the static dialogs, prefilled with the row's current values.
            holder.mLayoutEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(quotation.getItemid(),quotation.getQty());
                }
            });
            holder.mLayoutCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialogCompare(quotation.getItemid(),quotation.getCompare_mrp());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCartlist.size();
        }
    }

    /**
     * Quantity edit dialog. It is not cancelable, so only OK or Cancel closes it; OK saves input
     * that Float.parseFloat accepts and reloads the activity, while Cancel just closes it without
     * a reload.
     */
    public static void showInputDialog(final int itemid, String qtyvalue){

        // Parsing and printing again turns a stored "2" into "2.0" in the field; a non-numeric
        // stored value throws here.
        Float qty = Float.parseFloat(qtyvalue);
        View promptView = LayoutInflater.from(mContext).inflate(R.layout.input_dailog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // setup a dialog window
        alertDialogBuilder.setView(promptView);

        final EditText editText = promptView.findViewById(R.id.dailogedittext);
        final TextView textView = promptView.findViewById(R.id.dailogtextView);
        textView.setText("Enter Your Product Qty");
        editText.setHint("Enter Number..");
        editText.setText(String.valueOf(qty));
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String str = editText.getText().toString();
                        try {
                            // The parse only checks the text; its result is dropped and the typed
                            // string is stored as entered, so "2.50" stays "2.50".
                            Float.parseFloat(str);
                            db.updateQuotationQty(itemid,str);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "Please Enter Qty", Toast.LENGTH_SHORT).show();
                        }
                        // The reload runs after invalid input too, after the toast.
                        ReloadActivity(mContext);
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Competitor-price dialog with the same flow as showInputDialog; saving 0 makes the totals
     * treat the line as having no compare price.
     */
    public static void showInputDialogCompare(final int itemid, final String comparemrp){
        View promptView = LayoutInflater.from(mContext).inflate(R.layout.input_dailog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // setup a dialog window
        alertDialogBuilder.setView(promptView);

        final EditText editText = promptView.findViewById(R.id.dailogedittext);
        final TextView textView = promptView.findViewById(R.id.dailogtextView);
        textView.setText("Enter Competitor Price");
        editText.setHint("Enter Number..");
        editText.setText(comparemrp);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String str = editText.getText().toString();
                        try {
                            Float.parseFloat(str);
                            db.updateQuotationCompareMrp(itemid,str);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "Please Enter Competitor Price", Toast.LENGTH_SHORT).show();
                        }
                        ReloadActivity(mContext);
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.cartmenu, menu);
        return true;
    }

    /**
     * Called when the user clicks the Home/Update Quotation button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens MainActivity and finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i=new Intent(mContext, MainActivity.class);
                startActivity(i);
                finish();
                break;
            // Each quotation becomes a JSON object with six fields, and the whole array is sent as
            // one string.
            case R.id.updateQuotation:
                JSONArray jsonArray = new JSONArray();
                List<Quotation> quotations = db.getAllQuotation();
                for(Quotation in : quotations) {
                    JSONObject quotationJson = new JSONObject();
                    try {
                        quotationJson.put("itemid",in.getItemid());
                        quotationJson.put("cid",in.getCid());
                        quotationJson.put("qty",in.getQty());
                        quotationJson.put("mrp",in.getMrp());
                        quotationJson.put("comparemrp",in.getCompare_mrp());
                        quotationJson.put("offermrp",in.getOffer_mrp());

                    } catch (JSONException e) {
                        // A failed put is only logged; the partly filled object is still added
                        // below.
                        e.printStackTrace();
                    }
                    jsonArray.put(quotationJson);
                }
                SharedPreferences sharedPref = getSharedPreferences("UserDetailsLog", Context.MODE_PRIVATE);
                // The user id defaults to 0 when none is stored.
                userid = String.valueOf(sharedPref.getInt("userId",0));
                mobileno = sharedPref.getString("mobileNumber","");
                // An empty, "0" or "null" stored number sends the user to ProfileActivity instead
                // of posting.
                if (mobileno.equals("")||mobileno.equals("0")||mobileno==null||mobileno.equals("null")){
                    Toast.makeText(mContext,"Please Update Your Phone No. In Profile To Update Quotation",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    mContext.startActivity(intent);
                }
                else{
                    String jsonStr=jsonArray.toString();
                    // The argument order (userid, mobileno, JSON) matches args[0] to args[2] in
                    // doInBackground.
                    new PostAsync().execute(userid,mobileno,jsonStr);
                    Log.d("JsonArray",jsonStr);
                }
                break;
        }
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when an active network exists and reports it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed(){
        finish();
        Intent i=new Intent(mContext, MainActivity.class);
        startActivity(i);
    }

    /**
     * Posts the quotation off the main thread behind a progress dialog and shows the outcome as a
     * toast; being an inner class, it can use CartListActivity.this as the context for both.
     */
    class PostAsync extends AsyncTask<String, String, JSONObject> {
        JSONParser jsonParser = new JSONParser();
        private ProgressDialog pDialog;
        private static final String SAVE_QUOTATION_URL = "https://api.example/RestApi/Savequotation/";

        private static final String TAG_SUCCESS = "success";

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(CartListActivity.this);
            pDialog.setMessage("Updating in Process...");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; nothing is attached to cancel the request.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", args[0]);
                params.put("mobileno", args[1]);
                params.put("quotation", args[2]);

                Log.d("request", "starting");
                Log.d("JsonPass",params.toString());
                JSONObject object = jsonParser.makeHttpRequest(
                        SAVE_QUOTATION_URL, "POST", params);


                if (object != null) {
                    Log.d("JSON result", object.toString());
                    return object;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed only if it is still showing, since it may already have been
            // cancelled.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (json != null) {
                try {
                    // Success means the "success" field equals 1; if the field is missing, the
                    // JSONException is only logged and no toast appears.
                    if (json.getInt(TAG_SUCCESS)== 1) {
                        Toast.makeText(CartListActivity.this, "Quotation Updated Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CartListActivity.this, "There is Some Error Submitting Data", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                // A null result gets the same error toast as a response whose success value is not
                // 1.
                Toast.makeText(CartListActivity.this, "There is Some Error Submitting Data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
