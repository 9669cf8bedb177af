/*
 * Mutable holder that ties an offerid to a cid and carries disper as an unparsed string.
 */
package com.branebex.masalabazaar.utility;

public class Discount {
    int offerid,cid;
    String disper;

    public Discount() {
    }

    /**
     * Values are stored exactly as passed, with no check on the ids or on the format of disper, so
     * callers parse it themselves.
     */
    public Discount(int offerid, int cid, String disper) {
        this.offerid = offerid;
        this.cid = cid;
        this.disper = disper;
    }

    public int getOfferid() {
        return offerid;
    }

    public void setOfferid(int offerid) {
        this.offerid = offerid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getDisper() {
        return disper;
    }

    public void setDisper(String disper) {
        this.disper = disper;
    }
}
