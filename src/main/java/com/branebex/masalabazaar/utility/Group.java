/*
 * Carries one customer group row (the id, the name and the delete flag), read back through the
 * getters.
 */
package com.branebex.masalabazaar.utility;

/**
 * Plain holder for one customer group row. isdelete is kept as text with no check on its value.
 */
public class Group {

    int gid;
    String groupname, isdelete;

    /**
     * Leaves gid at 0 and both strings null until they are set.
     */
    public Group() {
    }

    public Group(int gid, String groupname, String isdelete) {
        this.gid = gid;
        this.groupname = groupname;
        this.isdelete = isdelete;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsdelete() {
        return isdelete;
    }
}
