/*
 * Mutable holder for one offer row with an int offerid, an int offer_type and seven string fields:
 * offer_name, offer_description, minlimits, valid_from, valid_to, status and isdelete. Nothing
 * here parses or compares these strings, so deciding whether an offer applies is left to the
 * caller. Objects are filled either through the full constructor or field by field with setters.
 */
package com.branebex.masalabazaar.utility;

public class Offer {
    int offerid;
    String offer_name;
    int offer_type;
    /**
     * valid_from and valid_to have no fixed format here, so comparing them as text only orders
     * them correctly if every producer writes the same sortable layout.
     */
    String offer_description, minlimits, valid_from, valid_to, status, isdelete;

    public Offer() {
    }

    /**
     * offer_type comes second, ahead of offer_name, unlike the field order; that swap would not
     * compile since the types differ, but the seven trailing strings can be mixed up silently.
     */
    public Offer(int offerid, int offer_type, String offer_name, String offer_description, String minlimits, String valid_from, String valid_to, String status, String isdelete) {
        this.offerid = offerid;
        this.offer_name = offer_name;
        this.offer_type = offer_type;
        this.offer_description = offer_description;
        this.minlimits = minlimits;
        this.valid_from = valid_from;
        this.valid_to = valid_to;
        this.status = status;
        this.isdelete = isdelete;
    }

    public int getOfferid() {
        return offerid;
    }

    public void setOfferid(int offerid) {
        this.offerid = offerid;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public int getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(int offer_type) {
        this.offer_type = offer_type;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public void setOffer_description(String offer_description) {
        this.offer_description = offer_description;
    }

    public String getMinlimits() {
        return minlimits;
    }

    public void setMinlimits(String minlimits) {
        this.minlimits = minlimits;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
