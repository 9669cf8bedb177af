/*
 * Keeps a local SQLite store of catalog and cart data in seven tables: categories, items,
 * quotation rows, offers, per-category discounts, notifications and groups. Most public methods
 * open the helper's database, run one insert, query, update or delete, and copy columns between
 * rows and model objects; apart from notifications, lookups and updates select by a business id
 * column (catid, itemid, offerid, gid) rather than the auto-assigned id. Quotation rows point at
 * items through itemid; getTotalBillAmount sums them, getOfferId picks the offer whose threshold
 * that sum exceeds, and getDiscountPercentage reads the percentage stored for that offer and a
 * category id. A schema change needs DATABASE_VERSION raised, and onUpgrade then drops and
 * recreates every table, discarding stored rows.
 */
package com.branebex.masalabazaar.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper caches one open connection; most methods here close it after use, and the next
 * getReadableDatabase or getWritableDatabase call opens it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes the framework run onUpgrade on installed copies the next time the
     * database is opened; lowering it makes opening fail, since SQLiteOpenHelper's default
     * onDowngrade throws.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "MasalaBazar";
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_ITEM = "item";
    private static final String TABLE_OFFER = "offer";
    private static final String TABLE_QUOTATION = "quotation";
    private static final String TABLE_DISCOUNT = "discount";
    private static final String TABLE_NOTIFICATION = "notifications";
    private static final String TABLE_GROUP = "groupmaster";

    //Column names for Category
    private static final String KEY_ID = "id";
    private static final String CATEGORY_NAME = "category_name";
    /**
     * Business id for a category, separate from the auto-assigned id; getCategory, updateCategory
     * and deleteCategory select on it.
     */
    private static final String CATID = "catid";

    //Column names for Notification
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    //Column names for Group
    private static final String GID = "gid";
    private static final String GROUPNAME = "groupname";

    //Column names for Item and Quotation
    private static final String CID = "cid";
    /**
     * Links a quotation row to its item, and is the key on which getItem, updateItem, getQuotation
     * and every quotation update select rows.
     */
    private static final String ITEMID = "itemid";
    private static final String ITEM_FULLNAME = "item_fullname";
    private static final String GUJ_ITEM_FULLNAME = "guj_item_fullname";
    private static final String FILENAME = "filename";
    private static final String ITEM_PRICE = "item_price";
    private static final String MEASUREMENT = "measurement";
    private static final String DEFAULT_QTY = "default_qty";
    private static final String QTY = "qty";
    private static final String MRP = "mrp";
    private static final String COMPARE_MRP = "compare_mrp";
    private static final String OFFER_MRP = "offer_mrp";


    //Column names for Offer and Discount
    private static final String OFFERID = "offerid";
    private static final String OFFER_NAME = "offer_name";
    private static final String OFFER_DESCRIPTION = "offer_description";
    private static final String MINLIMITS = "minlimits";
    private static final String VALID_FROM = "valid_from";
    private static final String VALID_TO = "valid_to";
    private static final String OFFER_TYPE = "offer_type";
    /**
     * Stored as TEXT and handed back unparsed by getDiscountPercentage, so callers must convert it
     * to a number themselves.
     */
    private static final String DISPER = "disper";
    /**
     * Declared TEXT, so integer values put here are stored as text such as '0'; comparing it with
     * the integer literals in the list queries still matches, because SQLite applies the column's
     * text affinity to the literal first. Item lists select rows where it equals 1, while
     * category, offer and group lists select rows where it equals 0.
     */
    private static final String ISDELETE = "isdelete";
    private static final String STATUS = "status";

    /**
     * Does not open the file; the first getReadableDatabase or getWritableDatabase call opens it
     * and runs onCreate on a new file or onUpgrade on an older version.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order matters: id is index 0 and catid index 1, which getAllCategory reads by
        // position.
        String CREATE_CATEGORY_TABLE = "CREATE TABLE " + TABLE_CATEGORY + "(" + KEY_ID + " INTEGER PRIMARY KEY," + CATID + " INTEGER ," + CATEGORY_NAME + " TEXT," + ISDELETE + " TEXT" + ")";
        db.execSQL(CREATE_CATEGORY_TABLE);

        // getAllItem and getSearchItem read cid at index 1 and itemid at index 2 by position, so
        // new columns must go after these or those reads shift. default_qty has INTEGER affinity,
        // so a numeric string stored there comes back as an integer.
        String CREATE_ITEM_TABLE = "CREATE TABLE " + TABLE_ITEM + "(" + KEY_ID + " INTEGER PRIMARY KEY," + CID + " INTEGER ," + ITEMID + " INTEGER ," + ITEM_FULLNAME + " TEXT," +FILENAME + " TEXT," + GUJ_ITEM_FULLNAME + " TEXT,"+ MEASUREMENT + " TEXT,"+ ITEM_PRICE + " TEXT,"+ DEFAULT_QTY + " INTEGER," + ISDELETE + " TEXT" + ")";
        db.execSQL(CREATE_ITEM_TABLE);

        // getAllQuotation reads cid, itemid, qty and mrp at positions 1 to 4. qty and mrp are TEXT
        // and become numbers only inside the SQL multiplication in getTotalBillAmount.
        String CREATE_QUOTATION_TABLE = "CREATE TABLE " + TABLE_QUOTATION + "(" + KEY_ID + " INTEGER PRIMARY KEY," + CID + " INTEGER ," + ITEMID + " INTEGER," + QTY + " TEXT ," + MRP + " TEXT," + OFFER_MRP + " TEXT," + COMPARE_MRP + " TEXT" +")";
        db.execSQL(CREATE_QUOTATION_TABLE);

        // minlimits has REAL affinity, which is why getOfferId can bind the bill total as a string
        // and still get a numeric comparison. getAllOffer reads offerid at position 1.
        String CREATE_OFFER_TABLE = "CREATE TABLE " + TABLE_OFFER + "(" + KEY_ID + " INTEGER PRIMARY KEY," + OFFERID + " INTEGER ," + OFFER_TYPE + " INTEGER," + OFFER_NAME + " TEXT ," + OFFER_DESCRIPTION + " TEXT," + MINLIMITS + " FLOAT," + VALID_FROM + " TEXT," + VALID_TO + " TEXT," + ISDELETE + " TEXT," + STATUS + " TEXT" + ")";
        db.execSQL(CREATE_OFFER_TABLE);

        // A discount is addressed by the pair (offerid, cid); the schema does not make that pair
        // unique, so lookups take whichever matching row the cursor returns first.
        String CREATE_DISCOUNT_TABLE = "CREATE TABLE " + TABLE_DISCOUNT + "(" + KEY_ID + " INTEGER PRIMARY KEY," + OFFERID + " INTEGER ," + CID + " INTEGER,"  + DISPER + " TEXT " + ")";
        db.execSQL(CREATE_DISCOUNT_TABLE);

        // Carries no business id or isdelete flag; rows are only ever added and listed.
        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY," + TITLE + " TEXT," + MESSAGE + " TEXT " + ")";
        db.execSQL(CREATE_NOTIFICATION_TABLE);

        String CREATE_GROUP_TABLE = "CREATE TABLE " + TABLE_GROUP + "(" + KEY_ID + " INTEGER PRIMARY KEY," + GID + " INTEGER ," + GROUPNAME + " TEXT," + ISDELETE + " TEXT " + ")";
        db.execSQL(CREATE_GROUP_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion and newVersion are, so any version step
        // leaves the app with empty tables until data is inserted again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUOTATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCOUNT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP);
        // Create tables again
        onCreate(db);
    }

    /**
     * CRUD Operations
     */

    // Category table
    public void addCategory(Category category) {
        // The insert's result is ignored, and catid has no unique constraint, so adding the same
        // catid twice yields two rows that share it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CATID, category.getCatid());
        values.put(CATEGORY_NAME, category.getCategory_name());
        values.put(ISDELETE, category.getIsdelete());

        // Inserting Row
        db.insert(TABLE_CATEGORY, null, values);
        db.close(); // Closing database connection
    }

    public Category getCategory(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Category category = null;
        // Matches on catid, not id, and fetches only catid and name, so the returned Category has
        // no isdelete value set. Returns null when no row matches.
        Cursor cursor = db.query(TABLE_CATEGORY, new String[] { CATID,CATEGORY_NAME }, CATID + "=" + id, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            category = new Category();
            // getInt is used here, while getAllCategory parses the same column from a string; a
            // NULL catid gives 0 here but throws there.
            category.setCatid(cursor.getInt(cursor.getColumnIndex(CATID)));
            category.setCategory_name(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return category;
    }

    public List<Category> getAllCategory() {
        List<Category> categoryList = new ArrayList<Category>();
        // Lists only categories whose isdelete equals 0, in no declared order.
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORY + " where isdelete = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category();
                // Index 1 is catid per the CREATE order; a NULL value makes Integer.parseInt throw
                // NumberFormatException.
                category.setCatid(Integer.parseInt(cursor.getString(1)));
                category.setCategory_name(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
                categoryList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return categoryList;
    }

    /**
     * Matches rows by catid and rewrites only name and isdelete; the return value is the number of
     * rows changed, 0 when no category has that catid. The connection is left open.
     */
    public int updateCategory(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CATEGORY_NAME, category.getCategory_name());
        values.put(ISDELETE, category.getIsdelete());
        return db.update(TABLE_CATEGORY, values, CATID + " = " + category.getCatid(), null);
    }

    // Deleting single Category
    public void deleteCategory(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that catid outright, unlike the isdelete flag that the list query
        // filters on.
        db.delete(TABLE_CATEGORY, CATID + " = ?", new String[] { String.valueOf(category.getCatid()) });
        db.close();
    }

    // Item table
    public void addItem(Item item) {
        // Stores the item's own itemid and cid; the auto-assigned id is never read back into the
        // Item.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CID, item.getCid());
        values.put(ITEMID, item.getItemid());
        values.put(ITEM_FULLNAME, item.getItem_fullname());
        values.put(GUJ_ITEM_FULLNAME, item.getGuj_item_fullname());
        values.put(ITEM_PRICE, item.getItem_price());
        values.put(MEASUREMENT, item.getMeasurement());
        // The model's default quantity goes into an INTEGER column, so a value like "5" is stored
        // as the number 5.
        values.put(DEFAULT_QTY, item.getDefault_customer_qty());
        values.put(FILENAME, item.getFilename());
        values.put(ISDELETE, item.getIsdelete());

        // Inserting Row
        db.insert(TABLE_ITEM, null, values);
        db.close(); // Closing database connection
    }

    public Item getItem(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Item item = null;
        // Selects by itemid and leaves isdelete out, so the returned Item carries no deleted flag;
        // null when nothing matches.
        Cursor cursor = db.query(TABLE_ITEM, new String[] { CID,ITEMID,ITEM_FULLNAME,GUJ_ITEM_FULLNAME,ITEM_PRICE,MEASUREMENT,DEFAULT_QTY,FILENAME }, ITEMID + "=" + id, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            item = new Item();
            // cid and itemid are read as strings and parsed; a NULL in either throws
            // NumberFormatException.
            item.setCid(Integer.parseInt(cursor.getString(cursor.getColumnIndex(CID))));
            item.setItemid(Integer.parseInt(cursor.getString(cursor.getColumnIndex(ITEMID))));
            item.setItem_price(cursor.getString(cursor.getColumnIndex(ITEM_PRICE)));
            item.setItem_fullname(cursor.getString(cursor.getColumnIndex(ITEM_FULLNAME)));
            item.setGuj_item_fullname(cursor.getString(cursor.getColumnIndex(GUJ_ITEM_FULLNAME)));
            item.setMeasurement(cursor.getString(cursor.getColumnIndex(MEASUREMENT)));
            // The INTEGER column is read back as text, e.g. 5 becomes "5".
            item.setDefault_customer_qty(cursor.getString(cursor.getColumnIndex(DEFAULT_QTY)));
            item.setFilename(cursor.getString(cursor.getColumnIndex(FILENAME)));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return item;
    }

    public List<Item> getAllItem(int cid) {
        List<Item> itemList = new ArrayList<Item>();
        // Lists items of one category with isdelete equal to 1, sorted by name with SQLite's
        // default binary collation, so uppercase names sort before lowercase ones.
        String selectQuery = "SELECT  * FROM " + TABLE_ITEM + " where isdelete = 1 and cid="+cid+" order by item_fullname";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();
                // Positions 1 and 2 are cid and itemid from the CREATE order.
                item.setCid(Integer.parseInt(cursor.getString(1)));
                item.setItemid(Integer.parseInt(cursor.getString(2)));
                item.setItem_price(cursor.getString(cursor.getColumnIndex(ITEM_PRICE)));
                item.setItem_fullname(cursor.getString(cursor.getColumnIndex(ITEM_FULLNAME)));
                item.setGuj_item_fullname(cursor.getString(cursor.getColumnIndex(GUJ_ITEM_FULLNAME)));
                item.setMeasurement(cursor.getString(cursor.getColumnIndex(MEASUREMENT)));
                item.setDefault_customer_qty(cursor.getString(cursor.getColumnIndex(DEFAULT_QTY)));
                item.setFilename(cursor.getString(cursor.getColumnIndex(FILENAME)));
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return itemList;
    }

    public List<Item> getSearchItem(String query) {
        List<Item> itemList = new ArrayList<Item>();
        // Searches across all categories; the pattern is bound, not concatenated, so quotes in the
        // text are harmless to the SQL.
        String selectQuery = "SELECT  * FROM " + TABLE_ITEM + " where isdelete = 1 and item_fullname like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The text is wrapped as a substring match, e.g. "rice" becomes "%rice%"; any % or _ the
        // user types acts as a wildcard, and SQLite's LIKE ignores case only for ASCII letters.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + query + "%" });
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();
                item.setCid(Integer.parseInt(cursor.getString(1)));
                item.setItemid(Integer.parseInt(cursor.getString(2)));
                item.setItem_price(cursor.getString(cursor.getColumnIndex(ITEM_PRICE)));
                item.setItem_fullname(cursor.getString(cursor.getColumnIndex(ITEM_FULLNAME)));
                item.setGuj_item_fullname(cursor.getString(cursor.getColumnIndex(GUJ_ITEM_FULLNAME)));
                // Unlike getAllItem, measurement and default quantity are not filled in, so search
                // results carry only ids, price, names and file name.
                item.setFilename(cursor.getString(cursor.getColumnIndex(FILENAME)));
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return itemList;
    }

    /**
     * Rewrites every column but itemid on rows matching the item's itemid; returns the count of
     * rows changed and leaves the connection open.
     */
    public int updateItem(Item item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CID, item.getCid());
        values.put(ITEM_FULLNAME, item.getItem_fullname());
        values.put(GUJ_ITEM_FULLNAME, item.getGuj_item_fullname());
        values.put(MEASUREMENT, item.getMeasurement());
        values.put(ITEM_PRICE, item.getItem_price());
        values.put(DEFAULT_QTY, item.getDefault_customer_qty());
        values.put(ISDELETE, item.getIsdelete());
        values.put(FILENAME, item.getFilename());
        return db.update(TABLE_ITEM, values, ITEMID + " = " + item.getItemid(), null);
    }

    public void deleteItem(Item item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by itemid; quotation rows referring to the same itemid are left in place.
        db.delete(TABLE_ITEM, ITEMID + " = ?", new String[] { String.valueOf(item.getItemid()) });
        db.close();
    }

    public int getItemCount() {
        // Counts every item row, whatever its isdelete value, by the size of the result set.
        String countQuery = "SELECT  id FROM " + TABLE_ITEM;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    // Quotation table
    public void addQuotation(Quotation quotation) {
        // Quotation rows are not checked for an existing row with the same itemid, so repeated
        // adds give several rows for one item, all of which the total in getTotalBillAmount
        // counts.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CID, quotation.getCid());
        values.put(ITEMID, quotation.getItemid());
        values.put(QTY, quotation.getQty());
        values.put(MRP, quotation.getMrp());
        values.put(COMPARE_MRP, quotation.getCompare_mrp());
        values.put(OFFER_MRP, quotation.getOffer_mrp());
        // Debug logging of the ids being inserted; it has no effect on the stored data.
        Log.d("Insert Data", String.valueOf(quotation.getItemid()));
        Log.d("cid", String.valueOf(quotation.getCid()));
        Log.d("itemid", String.valueOf(quotation.getItemid()));
        // Inserting Row
        db.insert(TABLE_QUOTATION, null, values);
        db.close(); // Closing database connection
    }

    public Quotation getQuotation(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Quotation quotation = null;
        // Selects by itemid; when several rows share it, only the first one the cursor returns is
        // mapped.
        Cursor cursor = db.query(TABLE_QUOTATION,new String[] { CID,ITEMID,QTY,MRP,COMPARE_MRP,OFFER_MRP }, ITEMID + " =" + id, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            quotation = new Quotation();
            quotation.setCid(Integer.parseInt(cursor.getString(cursor.getColumnIndex(CID))));
            quotation.setItemid(Integer.parseInt(cursor.getString(cursor.getColumnIndex(ITEMID))));
            quotation.setQty(cursor.getString(cursor.getColumnIndex(QTY)));
            quotation.setMrp(cursor.getString(cursor.getColumnIndex(MRP)));
            quotation.setCompare_mrp(cursor.getString(cursor.getColumnIndex(COMPARE_MRP)));
            quotation.setOffer_mrp(cursor.getString(cursor.getColumnIndex(OFFER_MRP)));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return quotation;
    }

    public List<Quotation> getAllQuotation() {
        List<Quotation> quotationList = new ArrayList<Quotation>();
        // Ordered by id, which for rows inserted without one is the largest existing id plus one,
        // so the list follows insertion order while the highest rows are kept.
        String selectQuery = "SELECT  * FROM " + TABLE_QUOTATION + " order by id";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Quotation quotation = new Quotation();
                // Positions 1 to 4 are cid, itemid, qty and mrp; the last two columns are fetched
                // by name.
                quotation.setCid(Integer.parseInt(cursor.getString(1)));
                quotation.setItemid(Integer.parseInt(cursor.getString(2)));
                quotation.setQty(cursor.getString(3));
                quotation.setMrp(cursor.getString(4));
                quotation.setCompare_mrp(cursor.getString(cursor.getColumnIndex(COMPARE_MRP)));
                quotation.setOffer_mrp(cursor.getString(cursor.getColumnIndex(OFFER_MRP)));
                quotationList.add(quotation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quotationList;
    }

    /**
     * Overwrites all columns of every row with this itemid; writing itemid back leaves it
     * unchanged.
     */
    public int updateQuotation(Quotation quotation) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(CID, quotation.getCid());
        values.put(ITEMID, quotation.getItemid());
        values.put(QTY, quotation.getQty());
        values.put(MRP, quotation.getMrp());
        values.put(COMPARE_MRP, quotation.getCompare_mrp());
        values.put(OFFER_MRP, quotation.getOffer_mrp());
        // updating row
        return db.update(TABLE_QUOTATION, values, ITEMID + " = " + quotation.getItemid(), null);
    }

    /**
     * Changes only mrp for rows with the quotation's itemid, leaving quantity and the other prices
     * as they were.
     */
    public int updateQuotationMrp(Quotation quotation) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MRP, quotation.getMrp());
        Log.d("MRP",String.valueOf(quotation.getMrp()));
        return db.update(TABLE_QUOTATION, values, ITEMID + " = " + quotation.getItemid(), null);
    }

    /**
     * itemid is written back with the same value the row was selected by, so only qty changes in
     * effect; returns 0 when the item has no quotation row.
     */
    public int updateQuotationQty(int itemid,String qty) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ITEMID , itemid);
        values.put(QTY, qty);
        return db.update(TABLE_QUOTATION, values, ITEMID + " = " + itemid, null);
    }

    /**
     * As with quantity, only compare_mrp actually changes here.
     */
    public int updateQuotationCompareMrp(int itemid,String comparemrp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ITEMID , itemid);
        values.put(COMPARE_MRP, comparemrp);
        return db.update(TABLE_QUOTATION, values, ITEMID + " = " + itemid, null);
    }

    /**
     * The Float is stored in a TEXT column and so kept as its text form, e.g. 12.5 becomes '12.5',
     * which getQuotation then returns as a string.
     */
    public int updateQuotationOfferMrp(int itemid,Float offermrp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(OFFER_MRP, offermrp);
        return db.update(TABLE_QUOTATION, values, ITEMID + " = " + itemid, null);
    }


    // Deleting the quotation rows of a single item
    public void deleteQuotation(int itemId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every quotation row for the item, so duplicates added for one itemid all go.
        db.delete(TABLE_QUOTATION, ITEMID + " = ?", new String[] { String.valueOf(itemId) });
        db.close();
    }

    // Getting quotations Count
    public int getQuotationsCount() {
        // Counts quotation rows, not the sum of their quantities; two rows with qty "3" give 2.
        String countQuery = "SELECT  cid FROM " + TABLE_QUOTATION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    // Getting total bill amount
    public String getTotalBillAmount() {
        // Each row contributes qty times mrp once SQLite reads the text as numbers, e.g. qty "2"
        // and mrp "150.5" give 301.0; text that does not start with a number counts as 0. An
        // aggregate always returns one row, so on an empty table that row holds NULL, and the
        // method then returns "0".
        String selectQuery = "SELECT  sum(qty*mrp) as total FROM " + TABLE_QUOTATION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String total = "0";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!cursor.isNull(cursor.getColumnIndex("total")))
                total = cursor.getString(cursor.getColumnIndex("total"));
            cursor.close();
            db.close();
        }
        return total;
    }

    // Getting Offer id
    public int getOfferId(String totalBill) {
        // 0 is returned when no offer qualifies, and callers then pass it on to the discount
        // lookups, which find a row only if one was stored with offerid 0.
        int offerid = 0;
        // Takes only offers of type 1 whose threshold is strictly below the bill and keeps the
        // highest one. With thresholds 500 and 1000, a bill of "750" picks the 500 offer, "1200"
        // picks the 1000 offer, and "500" picks none.
        String selectQuery = "SELECT  offerid FROM " + TABLE_OFFER + " where offer_type=1 and minlimits < ? order by minlimits desc limit 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { totalBill });
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            offerid = Integer.parseInt(cursor.getString(cursor.getColumnIndex(OFFERID)));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return offerid;
    }

    // Offer table
    public void addOffer(Offer offer) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(OFFERID, offer.getOfferid());
        values.put(OFFER_TYPE, offer.getOffer_type());
        values.put(OFFER_NAME, offer.getOffer_name());
        values.put(OFFER_DESCRIPTION, offer.getOffer_description());
        values.put(MINLIMITS, offer.getMinlimits());
        values.put(VALID_FROM, offer.getValid_from());
        values.put(VALID_TO, offer.getValid_to());
        values.put(ISDELETE, offer.getIsdelete());
        values.put(STATUS, offer.getStatus());

        // Inserting Row
        db.insert(TABLE_OFFER, null, values);
        db.close(); // Closing database connection
    }

    public Offer getOffer(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Offer offer = null;
        // Fetches only the offerid column, so the returned Offer is useful just as a check that
        // the offer exists.
        Cursor cursor = db.query(TABLE_OFFER,new String[] { OFFERID }, OFFERID + "=" + id, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            offer = new Offer();
            offer.setOfferid(Integer.parseInt(cursor.getString(cursor.getColumnIndex(OFFERID))));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return offer;
    }

    public List<Offer> getAllOffer() {
        List<Offer> offerList = new ArrayList<Offer>();
        // Only rows with isdelete equal to 0; each Offer gets just its offerid, read by position
        // 1, and its name.
        String selectQuery = "SELECT  * FROM " + TABLE_OFFER + " where isdelete = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Offer offer = new Offer();
                offer.setOfferid(Integer.parseInt(cursor.getString(1)));
                offer.setOffer_name(cursor.getString(cursor.getColumnIndex(OFFER_NAME)));
                offerList.add(offer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return offerList;
    }

    /**
     * Matches by offerid and writes the same offerid back along with all other fields; returns the
     * number of rows changed and does not close the connection.
     */
    public int updateOffer(Offer offer) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(OFFERID, offer.getOfferid());
        values.put(OFFER_TYPE, offer.getOffer_type());
        values.put(OFFER_NAME, offer.getOffer_name());
        values.put(OFFER_DESCRIPTION, offer.getOffer_description());
        values.put(MINLIMITS, offer.getMinlimits());
        values.put(VALID_FROM, offer.getValid_from());
        values.put(VALID_TO, offer.getValid_to());
        values.put(ISDELETE, offer.getIsdelete());
        values.put(STATUS, offer.getStatus());

        return db.update(TABLE_OFFER, values, OFFERID + " = " + offer.getOfferid(), null);
    }

    // Discount table
    public void addDiscount(Discount discount) {
        // Inserts unconditionally, so adding the same (offerid, cid) pair again creates a second
        // row instead of replacing the first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(OFFERID, discount.getOfferid());
        values.put(CID, discount.getCid());
        values.put(DISPER, discount.getDisper());

        // Inserting Row
        db.insert(TABLE_DISCOUNT, null, values);
        db.close(); // Closing database connection
    }

    public Discount getDiscount(int id, int cid){
        SQLiteDatabase db = this.getReadableDatabase();
        Discount discount = null;
        // Only disper is fetched, so the returned Discount has no offerid or cid set; null when
        // the pair has no row.
        Cursor cursor = db.query(TABLE_DISCOUNT,new String[] { DISPER }, OFFERID + "=" + id + " and " + CID + "=" + cid, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            discount = new Discount();
            discount.setDisper(cursor.getString(cursor.getColumnIndex(DISPER)));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return discount;
    }

    /**
     * Runs the same lookup as getDiscount but returns the stored percentage text directly, or null
     * when the pair has no row.
     */
    public String getDiscountPercentage(int id, int cid){
        String disper = null;
        Log.d("Check Data", id+"-"+cid);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_DISCOUNT,new String[] { DISPER }, OFFERID + "=" + id + " and " + CID + "=" + cid, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            disper = cursor.getString(cursor.getColumnIndex(DISPER));
            cursor.close();
            db.close();
            Log.d("Return Data", disper);
        } else if (cursor != null) {
            cursor.close();
        }
        return disper;
    }

    public int updateDiscount(Discount discount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISPER, discount.getDisper());
        // Updates only existing rows for the (offerid, cid) pair; when none exists it returns 0
        // and inserts nothing, so callers must use addDiscount for new pairs.
        return db.update(TABLE_DISCOUNT, values, OFFERID + "=" + discount.getOfferid() + " and " + CID + "=" + discount.getCid(), null);
    }

    // Notifications table
    public void addNotifications(Mnotifications mnotifications) {
        // Title and message go in as given; nothing checks for an identical notification already
        // stored.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TITLE, mnotifications.getTitle());
        values.put(MESSAGE, mnotifications.getMessage());
        // Inserting Row
        db.insert(TABLE_NOTIFICATION, null, values);
        db.close(); // Closing database connection
    }

    public List<Mnotifications> getAllNotifications() {
        List<Mnotifications> notificationList = new ArrayList<Mnotifications>();
        // The notifications table has no isdelete column
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION;
        // With no ORDER BY, SQLite promises no particular order for the returned notifications.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Mnotifications mnotifications = new Mnotifications();
                mnotifications.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                mnotifications.setMessage(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                notificationList.add(mnotifications);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notificationList;
    }

    // Group table
    public void addGroup(Group group) {
        // gid has no unique constraint, so adding a group twice stores two rows sharing that gid.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(GID, group.getGid());
        values.put(GROUPNAME, group.getGroupname());
        values.put(ISDELETE, group.getIsdelete());

        // Inserting Row
        db.insert(TABLE_GROUP, null, values);
        db.close(); // Closing database connection
    }

    public Group getGroup(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Group group = null;
        // Selects by gid and fetches only gid and name; null when no row matches.
        Cursor cursor = db.query(TABLE_GROUP, new String[] { GID,GROUPNAME }, GID + "=" + id, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            group = new Group();
            group.setGid(cursor.getInt(cursor.getColumnIndex(GID)));
            group.setGroupname(cursor.getString(cursor.getColumnIndex(GROUPNAME)));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return group;
    }

    public List<Group> getAllGroup() {
        List<Group> groupList = new ArrayList<Group>();
        // Only the group name is filled in for each listed row, so callers get no gid from this
        // list.
        String selectQuery = "SELECT  * FROM " + TABLE_GROUP + " where isdelete = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Group group = new Group();
                group.setGroupname(cursor.getString(cursor.getColumnIndex(GROUPNAME)));
                groupList.add(group);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return groupList;
    }

    // Updating single Group
    public int updateGroup(Group group) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GROUPNAME, group.getGroupname());
        values.put(ISDELETE, group.getIsdelete());
        // Matches by gid and rewrites name and isdelete; returns the number of rows changed, 0
        // when the gid is unknown.
        return db.update(TABLE_GROUP, values, GID + " = " + group.getGid(), null);
    }

}
