package com.syrirel.deviceService.FlukeGWSensors.Session;

import java.util.ArrayList;

/**
 * A collection of {@link FlukeGWSession}
 */
public class FlukeGWSessions extends ArrayList<FlukeGWSession> {

    /**
     * Gson reads the gateway's session list into an empty one (for a list type without this it
     * makes a plain ArrayList, which is not a FlukeGWSessions).
     */
    private FlukeGWSessions() {
    }

    /**
     * Copies the builder's sessions, so later builder additions do not affect this collection.
     */
    private FlukeGWSessions(Builder builder) {
        addAll(builder.mSessions);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FlukeGWSessions{");

        int size = size();

        // Same joining as the sensor collection: 2 sessions give "FlukeGWSessions{a,b}", and an
        // empty list gives "FlukeGWSessions{}".
        int i = 0;
        for(; i < size - 1; i++){
            builder.append(get(i).toString()).append(",");
        }

        if (size > 0) {
            builder.append(get(i).toString());
        }
        builder.append('}');

        return builder.toString();
    }

    /**
     * A class for creating a new {@code FlukeGWSessions}
     */
    public static final class Builder {
        final ArrayList<FlukeGWSession> mSessions = new ArrayList<>();

        /**
         * Add a new session to the collection
         *
         * @param session Session to add to the collection
         * @return The builder instance
         */
        public Builder add(FlukeGWSession session) {
            // Unlike the other builders here, null is not rejected and is stored as an element.
            this.mSessions.add(session);
            return this;
        }


        /**
         * Builds a collection instance.
         *
         * @return built collection object
         */
        public FlukeGWSessions build() {
            return new FlukeGWSessions(this);
        }
    }
}
