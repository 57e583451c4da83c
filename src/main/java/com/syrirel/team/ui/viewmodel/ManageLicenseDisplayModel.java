/*
 * Holder for one row's counts, its expiry as display text and as a number, a sensors text and two
 * id lists. Every field is a primitive, a String or an ArrayList of String, so the whole model can
 * be passed as a Serializable, for example in an Intent extra.
 */
package com.syrirel.team.ui.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the manage licences list: the licences of a product that expire on one date.
 */
public class ManageLicenseDisplayModel implements Serializable {

    private int total;
    private int available;
    private int used;
    private String expiryDate;
    /**
     * Numeric form of the expiry, set separately from the display string; nothing here keeps the
     * two in step.
     */
    private long expiryDateLong;
    private String sensorsString;
    /**
     * Final and created empty, so the getters never return null. With no setters, callers fill
     * these by adding to the live lists the getters return.
     */
    private final ArrayList<String> serialNumbers = new ArrayList<>();
    private final ArrayList<String> subscriptionIds = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public long getExpiryDateLong() {
        return expiryDateLong;
    }

    public void setExpiryDateLong(long expiryDateLong) {
        this.expiryDateLong = expiryDateLong;
    }

    public String getSensorsString() {
        return sensorsString;
    }

    public void setSensorsString(String sensorsString) {
        this.sensorsString = sensorsString;
    }

    public List<String> getSerialNumbers() {
        return serialNumbers;
    }

    public List<String> getSubscriptionIds() {
        return subscriptionIds;
    }
}
