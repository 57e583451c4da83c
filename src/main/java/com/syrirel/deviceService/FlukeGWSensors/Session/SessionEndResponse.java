package com.syrirel.deviceService.FlukeGWSensors.Session;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * A Sensor Service End Response
 * <p>
 * See for more details {@link FlukeGWSession}
 * <p>
 * Use the {@link SessionEndResponse.Builder} to create a new {@code SessionEndResponse} object.
 */
public class SessionEndResponse {

    /**
     * Holds seconds, as read from and written to "end_time". getEndTime converts them on every
     * read.
     */
    @SerializedName("end_time")
    private long mEndTime;

    private SessionEndResponse(Builder builder) {
        mEndTime = builder.mEndTime;
    }

    /**
     * Gets end time in milliseconds.
     *
     * @return the end time
     */
    public long getEndTime() {
        // Seconds to milliseconds, e.g. 1500 s gives 1,500,000 ms. TimeUnit saturates at
        // Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
        return TimeUnit.SECONDS.toMillis(mEndTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionEndResponse that = (SessionEndResponse) o;
        // Compares the raw seconds, not the converted milliseconds.
        return Objects.equals(mEndTime, that.mEndTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEndTime);
    }

    @Override
    public String toString() {
        // Prints the raw seconds, not the millisecond value the getter returns.
        return "SessionEndResponse{"
                + "mEndTime='" + mEndTime + '\''
                + '}';
    }

    /**
     * A class for creating a new {@code SessionEndResponse}
     */
    public static final class Builder {
        private long mEndTime;

        /**
         * Creates a new session end response builder.
         */
        public Builder() {
        }

        /**
         * Creates a new session end response builder, with a copy old event data
         * on which it was created.
         *
         * @param original old end response data
         */
        public Builder(SessionEndResponse original) {
            // Copies raw seconds, so a rebuilt response returns the same getEndTime value.
            this.mEndTime = original.mEndTime;
        }

        /**
         * Sets end time in seconds
         *
         * @param endTime end time value
         * @return the builder
         */
        public Builder endTime(long endTime) {
            // Expects seconds. Passing milliseconds would be multiplied by 1000 again in
            // getEndTime.
            this.mEndTime = endTime;
            return this;
        }

        /**
         * Builds a new end response instance.
         *
         * @return the built instance
         */
        public SessionEndResponse build() {
            return new SessionEndResponse(this);
        }

    }
}
