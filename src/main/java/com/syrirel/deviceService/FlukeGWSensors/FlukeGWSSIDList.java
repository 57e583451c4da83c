/*
 * Gson model of the SSID scan reply: a list of FlukeGWSSIDCollection entries, each holding a list
 * of FlukeGWSSID networks. Equality of collections follows list equality, which compares networks
 * one by one through FlukeGWSSID.equals, and hashCode is derived from the same list.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class FlukeGWSSIDList extends ArrayList<FlukeGWSSIDList.FlukeGWSSIDCollection> {
    public FlukeGWSSIDList() {
    }

    public FlukeGWSSIDList(Collection<? extends FlukeGWSSIDCollection> collection) {
        super(collection);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeGWSSIDList{");
        int i;
        // Joins elements with commas and none after the last, so an empty list prints
        // FlukeGWSSIDList{}.
        for (i = 0; i < size() - 1; i++) {
            final FlukeGWSSIDCollection fgwsc = get(i);
            sb.append(fgwsc.toString());
            sb.append(",");
        }
        if (size() > 0) {
            final FlukeGWSSIDCollection fgwsc = get(i);
            sb.append(fgwsc.toString());
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Non-static inner class, tied to an enclosing list instance; getSSIDList returns the stored
     * list itself, so changes a caller makes to it show in this object.
     */
    public class FlukeGWSSIDCollection {

        @SerializedName("SSIDList")
        private ArrayList<FlukeGWSSID> mSSIDList;

        public FlukeGWSSIDCollection() {
        }

        public ArrayList<FlukeGWSSID> getSSIDList() {
            return mSSIDList;
        }

        @Override
        public boolean equals(Object o) {
            final FlukeGWSSIDCollection that = (FlukeGWSSIDCollection) o;
            return Objects.equals(mSSIDList, that.mSSIDList);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mSSIDList);
        }
    }
}
