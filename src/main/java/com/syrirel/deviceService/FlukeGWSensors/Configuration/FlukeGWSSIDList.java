/*
 * Gathers gateway SSIDs into a list that can only be made through its Builder. The Builder
 * collects entries from one or more collections, and build copies them into a new list whose
 * toString prints them comma separated inside braces.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The networks the gateway sees, as one list value (the gateway sends a plain SSID array).
 */
public class FlukeGWSSIDList extends ArrayList<FlukeGWSSID> {

    private FlukeGWSSIDList(Builder builder) {
        super(builder.mList);
    }

    @Override
    public String toString() {
        // Two entries print as FlukeGWSSIDList{a,b}, each through its own toString. An empty list
        // prints FlukeGWSSIDList{}.
        final StringBuilder sb = new StringBuilder("FlukeGWSSIDList{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(get(i));
        }
        sb.append('}');
        return sb.toString();
    }

    public static final class Builder {
        private final ArrayList<FlukeGWSSID> mList = new ArrayList<>();

        public Builder() {
        }

        /**
         * A null collection is skipped. Repeated calls append, keeping order and duplicates.
         */
        public Builder list(Collection<FlukeGWSSID> list) {
            if (list != null) {
                mList.addAll(list);
            }
            return this;
        }

        public FlukeGWSSIDList build() {
            return new FlukeGWSSIDList(this);
        }
    }
}
