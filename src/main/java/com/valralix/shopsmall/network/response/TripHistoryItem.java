/*
 * Plain holder for one trip-history row, with all nine values kept as strings, a getter and a
 * setter each, and no checks or conversion.
 */
package com.valralix.shopsmall.network.response;

import android.app.LauncherActivity;

/**
 * Extends the platform LauncherActivity.ListItem, so each instance also carries that class's
 * public fields such as label, icon and packageName, which nothing here sets.
 */
public class TripHistoryItem extends LauncherActivity.ListItem {
    /**
     * Times, readings and distance are strings, so sorting or summing them needs parsing first.
     * The fields are package-private, so classes in this package can skip the setters, and any
     * field never set stays null.
     */
    String index, tripdate,triptype,stime,etime,sreading,ereading,totdist,reason;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTripdate() {
        return tripdate;
    }

    public void setTripdate(String tripdate) {
        this.tripdate = tripdate;
    }

    public String getTriptype() {
        return triptype;
    }

    public void setTriptype(String triptype) {
        this.triptype = triptype;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getSreading() {
        return sreading;
    }

    public void setSreading(String sreading) {
        this.sreading = sreading;
    }

    public String getEreading() {
        return ereading;
    }

    public void setEreading(String ereading) {
        this.ereading = ereading;
    }

    public String getTotdist() {
        return totdist;
    }

    public void setTotdist(String totdist) {
        this.totdist = totdist;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
