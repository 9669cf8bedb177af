/*
 * Mutable holder for one item row, keyed by itemid and carrying an int cid. Apart from those two
 * ints, every field, including price, quantity and the isdelete flag, is a String that this class
 * never parses, so numeric work and validation fall to callers. Objects are filled either all at
 * once through the nine-argument constructor or one field at a time through setters after the
 * empty constructor.
 */
package com.branebex.masalabazaar.utility;

public class Item {

    int cid, itemid;
    /**
     * Price and quantity are text, so a price written as 12.50 stays the string "12.50", and
     * sorting or summing needs explicit parsing first.
     */
    String item_fullname, guj_item_fullname, measurement, item_price, default_customer_qty, isdelete, filename;

    /**
     * Leaves both ids at 0 and every string null until the setters fill them.
     */
    public Item() {
    }

    /**
     * Parameter order is cid before itemid, then item_fullname before guj_item_fullname; swapping
     * either pair still compiles because each pair shares a type.
     */
    public Item(int cid, int itemid, String item_fullname,String guj_item_fullname, String measurement, String item_price, String default_customer_qty, String isdelete, String filename) {
        this.cid = cid;
        this.itemid = itemid;
        this.item_fullname = item_fullname;
        this.guj_item_fullname = guj_item_fullname;
        this.measurement = measurement;
        this.item_price = item_price;
        this.default_customer_qty = default_customer_qty;
        this.isdelete = isdelete;
        this.filename = filename;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getGuj_item_fullname() {
        return guj_item_fullname;
    }

    public void setGuj_item_fullname(String guj_item_fullname) {
        this.guj_item_fullname = guj_item_fullname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getItem_fullname() {
        return item_fullname;
    }

    public void setItem_fullname(String item_fullname) {
        this.item_fullname = item_fullname;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getDefault_customer_qty() {
        return default_customer_qty;
    }

    public void setDefault_customer_qty(String default_customer_qty) {
        this.default_customer_qty = default_customer_qty;
    }
    public int getItemid() {
        return itemid;
    }
    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
