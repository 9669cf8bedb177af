/*
 * Mutable holder pairing a cid and an itemid with qty and three price strings: mrp, compare_mrp
 * and offer_mrp. None of these values is parsed or related to the others here, so any arithmetic
 * between them belongs to the caller.
 */
package com.branebex.masalabazaar.utility;

public class Quotation {

    int cid, itemid;
    /**
     * qty is text, so a quantity of 2 arrives as "2" and must be parsed before it is multiplied by
     * a price.
     */
    String qty, mrp, compare_mrp, offer_mrp;

    public Quotation() {
    }

    public Quotation(int cid, int itemid, String qty, String mrp, String compare_mrp, String offer_mrp) {
        this.cid = cid;
        this.itemid = itemid;
        this.qty = qty;
        this.mrp = mrp;
        this.compare_mrp = compare_mrp;
        this.offer_mrp = offer_mrp;
    }

    /**
     * This short form sets only itemid and mrp; cid stays 0 and qty, compare_mrp and offer_mrp
     * stay null, so code reading such an object must handle those defaults.
     */
    public Quotation(int itemid, String mrp) {
        this.itemid = itemid;
        this.mrp = mrp;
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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getCompare_mrp() {
        return compare_mrp;
    }

    public void setCompare_mrp(String compare_mrp) {
        this.compare_mrp = compare_mrp;
    }

    public String getOffer_mrp() {
        return offer_mrp;
    }

    public void setOffer_mrp(String offer_mrp) {
        this.offer_mrp = offer_mrp;
    }
}
