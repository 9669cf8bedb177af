/*
 * Plain mutable holder for a category row: an int catid plus category_name and an isdelete flag,
 * both kept as strings that are never parsed or checked here.
 */
package com.branebex.masalabazaar.utility;

public class Category {

    int catid;
    String category_name, isdelete;

    /**
     * The empty constructor leaves catid at 0 and both strings null until the setters run.
     */
    public Category() {
    }

    public Category(int catid, String category_name, String isdelete) {
        this.catid = catid;
        this.category_name = category_name;
        this.isdelete = isdelete;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

}
