/*
 * Fetches incremental catalogue updates from the server on a background thread and merges them
 * into the local database on the main thread. doInBackground posts the cdate and useCode arguments
 * and hands the parsed JSON to onPostExecute. That method upserts categories, items, offers with
 * their per-category discounts, and groups, in that order, through the DatabaseHandler created in
 * onPreExecute. Only after every list is processed does it save the response cdate and a useCode
 * of 1 in the DatabaseDetails preferences, so a failed or rejected response leaves the previous
 * sync point in place.
 */
package com.branebex.masalabazaar.miscellaneous;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.branebex.masalabazaar.utility.Category;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Discount;
import com.branebex.masalabazaar.utility.Group;
import com.branebex.masalabazaar.utility.Item;
import com.branebex.masalabazaar.utility.JSONParser;
import com.branebex.masalabazaar.utility.Offer;
import com.branebex.masalabazaar.utility.Quotation;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask taking String parameters and yielding a JSONObject; an instance can run only once,
 * since AsyncTask rejects a second execute call.
 */
public class DownloadData extends
		AsyncTask<String, String, JSONObject> {
	/**
	 * Endpoint that receives the POST; the JSON response must carry success, cdate, catlist,
	 * itemlist, offerlist and grouplist.
	 */
	private static final String UPDATE_URL = "https://store.example/RestApi/Getupdate/";
	JSONParser jsonParser = new JSONParser();
	private Context context;
	private static final String TAG_SUCCESS = "success";
	private ProgressDialog pDialog;
	/**
	 * Created in onPreExecute, so it is null until execute runs; only onPostExecute reads it.
	 */
	DatabaseHandler db;
	
	public DownloadData(Context context) {
		this.context = context;
	}
	
	/**
	 * Runs on the calling thread before doInBackground, so the handler exists by the time
	 * onPostExecute needs it.
	 */
	@Override
	protected void onPreExecute() {
		db = new DatabaseHandler(context);
	}

	/**
	 * Expects args[0] as cdate and args[1] as useCode; with fewer than two arguments, or any
	 * exception from the request, the catch below returns null, the same result as a request that
	 * yields no JSON.
	 */
	@Override
	protected JSONObject doInBackground(String... args) {
		try {

			// building Parameters
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cdate", args[0]);
			params.put("useCode", args[1]);
			Log.d("request", "starting");
			Log.d("cdate", args[0]);
			Log.d("useCode", args[1]);

			// fetching updates by making HTTP request
			JSONObject json = jsonParser.makeHttpRequest(UPDATE_URL, "POST",
					params);

			// check your log for json response
			if (json != null) {
				Log.d("JSON result", json.toString());
				return json;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (pDialog != null && pDialog.isShowing()) {
        	pDialog.dismiss();
        }
		// A null result skips every write, leaving the stored cdate unchanged for the next run.
		if (json!=null) {
			
			int success = 0;
			try {
			// getInt throws JSONException when success is missing or not numeric, jumping to the
			// catch with nothing written; any value other than 1 also writes nothing.
			success = json.getInt(TAG_SUCCESS);
			if (success == 1) {
				// Read up front but saved only at the end, so a JSONException in any list below
				// stops the sync point from advancing while rows already written stay in the
				// database.
				String cdate = json.getString("cdate");
				
					    
					    
					    JSONArray categoryArray = json.getJSONArray("catlist");
				        
                    	for (int i = 0; i < categoryArray.length(); i++) {
                    		JSONObject categoryJson = categoryArray.getJSONObject(i);
                    	    int catid = categoryJson.getInt("id");
                    	    String category_name = categoryJson.getString("category_name");
                    	    String isdelete = categoryJson.getString("isdelete");
                    	    
                    	    // Each list uses the same lookup-then-update-or-add step by id, so ids
                    	    // found by the lookup are updated in place, and a rerun of the same
                    	    // response sends them to the update call instead of a second add.
                    	    Category existingCategory=db.getCategory(catid);
                    	    
                    	    if(existingCategory!=null)
                    	    {
                    	    	db.updateCategory(new Category(catid, category_name,isdelete));
                    	    }
                    	    else
                    	    {
                    	    	db.addCategory(new Category(catid, category_name,isdelete));
                    	    }
                    	    
                    	}
                    	
                    	
                    	
                    	 JSONArray itemArray = json.getJSONArray("itemlist");
                         
                     	for (int i = 0; i < itemArray.length(); i++) {
                     		JSONObject itemJson = itemArray.getJSONObject(i);
                     	    int itemid = itemJson.getInt("id");
                     	    int cid = itemJson.getInt("cid");
                     	    String item_fullname = itemJson.getString("item_fullname");
                     	   String guj_item_fullname = itemJson.getString("guj_item_fullname");
                     	    String measurement = itemJson.getString("measurement");
                     	    String item_price = itemJson.getString("item_price");
                     	    String default_qty = itemJson.getString("default_customer_qty");
                     	    // The activate field is passed in the position that the other record
                     	    // types fill with isdelete.
                     	    String isdelete = itemJson.getString("activate");
                     	    String filename = "https://store.example/"+itemJson.getString("filename");
                     	    
                     	    
                     	    Item existingItem=db.getItem(itemid);
                     	    
                     	    if(existingItem!=null)
                     	    {
                     	    	db.updateItem(new Item(cid,itemid, item_fullname,guj_item_fullname, measurement,item_price,default_qty,isdelete,filename));
                     	    }
                     	    else
                     	    {
                     	    	 db.addItem(new Item(cid, itemid, item_fullname,guj_item_fullname, measurement,item_price,default_qty,isdelete,filename));
                     	    }
                     	    
                     	    // An existing quotation for this item only has its price refreshed to
                     	    // item_price; none is created here when the lookup returns null.
                     	    Quotation existingQuotation=db.getQuotation(itemid);
                     	   
                     	    	
                     	    if(existingQuotation!=null)
                     	    {
                     	    	db.updateQuotationMrp(new Quotation(
                     					itemid,item_price));

                     	    }
                     	   
                     	}
                     	 JSONArray offerArray = json.getJSONArray("offerlist");
                         
                      	for (int i = 0; i < offerArray.length(); i++) {
                      		
                      		
                      		JSONObject offerJson = offerArray.getJSONObject(i);
                      	    int offerid = offerJson.getInt("id");
                      	    int offer_type = offerJson.getInt("offer_type");
                      	    String offer_name = offerJson.getString("offer_name");
                      	    String offer_description = offerJson.getString("offer_description");
                      	    String minlimits = offerJson.getString("minlimits");
                      	    String valid_from = offerJson.getString("valid_from_date");
                      	    String valid_to = offerJson.getString("valid_till_date");
                      	    String isdelete = offerJson.getString("isdelete");
                      	    String status = offerJson.getString("status");
                      	    
                      	    // catdata maps category ids, held as string keys, to discount values;
                      	    // for example {"3":"10"} on offer 7 yields Discount(7, 3, "10"). Every
                      	    // key must parse as an int.
                      	    JSONObject catjson=offerJson.getJSONObject("catdata");
                      	    
                      	    Iterator<String> keys = catjson.keys();
                      	    
                      	    while (keys.hasNext()){
                      	        String key = keys.next();
                      	        String disper=catjson.optString(key);
                      	        
                      	        // Discounts are keyed by the offer and category pair, and are
                      	        // written before the offer row itself.
                      	        Discount existingDiscount=db.getDiscount(offerid, Integer.parseInt(key));
                      	        
                      	        if(existingDiscount!=null)
                      	        {
                      	        	db.updateDiscount(new Discount(offerid, Integer.parseInt(key), disper));
                      	        }
                      	        else
                      	        {
                      	        	db.addDiscount(new Discount(offerid, Integer.parseInt(key), disper));

                      	        }
                      	        
                      	       Log.i("TAG", "key:"+key +"--Value::"+catjson.optString(key));
                      	    }
                      	  
                  	    	
                      	    	// The offer upsert runs after its discounts, once per offer
                      	    	// however many catdata keys it had, including none.
                      	    	Offer existingOffer=db.getOffer(offerid);

                      	    	if(existingOffer!=null)
                      	    	{
                      	    		db.updateOffer(new Offer(offerid, offer_type, offer_name,offer_description,minlimits,valid_from,valid_to,status,isdelete));

                      	    	}
                      	    	else
                      	    	{
                      	    		db.addOffer(new Offer(offerid, offer_type, offer_name,offer_description,minlimits,valid_from,valid_to,status,isdelete));

                      	    	}
                      	    	
                      	    	
                      	   
                      	}
                      	
                      	
                      	JSONArray groupArray = json.getJSONArray("grouplist");
                        
                     	for (int i = 0; i < groupArray.length(); i++) {
                     		JSONObject groupJson = groupArray.getJSONObject(i);
                     	    int gid = groupJson.getInt("id");
                     	    String groupname = groupJson.getString("group_name");
               	    
                     	    String isdelete = groupJson.getString("isdelete");
                     	    
                     	    
                     	    
                     	    
                     	    
                     	    Group existingGroup=db.getGroup(gid);
                     	    
                     	    if(existingGroup!=null)
                     	    {
                     	    	db.updateGroup(new Group(gid,groupname,isdelete));
                     	    }
                     	    else
                     	    {
                     	    	db.addGroup(new Group(gid,groupname,isdelete));
                     	    }
                     	    
                     	}

				 // Reached only when success is 1 and every list parsed; commit writes
				 // synchronously and stores useCode as 1 whatever value was sent in args[1].
				 SharedPreferences sharedPref = context.getSharedPreferences(
					         "DatabaseDetails", Context.MODE_PRIVATE);
					    SharedPreferences.Editor prefEditor = sharedPref.edit();
					    
					    prefEditor.putString("cdate", cdate);
					    prefEditor.putInt("useCode", 1);
					    prefEditor.commit();

			}
			
			}catch (JSONException e) {
				e.printStackTrace();
			}

		}
		

	}

}
