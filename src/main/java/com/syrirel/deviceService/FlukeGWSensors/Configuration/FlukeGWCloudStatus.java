/*
 * Carries the gateway's cloud link status: whether it is connected and how many messages wait in
 * its queue, mapped from the capitalised JSON keys "Connected" and "Queued_messages". Both values
 * come either from Gson or from the Builder, whose fields default to false and 0, and equals and
 * hashCode compare both.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FlukeGWCloudStatus {

    @SerializedName("Connected")
    private boolean mConnected;

    /**
     * Gson matches "Queued_messages" exactly, including case, so a key spelled with other
     * capitalisation is not read into this field.
     */
    @SerializedName("Queued_messages")
    private int mQueuedMessages;

    private FlukeGWCloudStatus(Builder builder) {
        mConnected = builder.mConnected;
        mQueuedMessages = builder.mQueuedMessages;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public int getQueuedMessages() {
        return mQueuedMessages;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        } else if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        FlukeGWCloudStatus other = (FlukeGWCloudStatus) obj;

        if (mConnected != other.mConnected
                || mQueuedMessages != other.mQueuedMessages) {

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[] {mConnected, mQueuedMessages});
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("FlukeGWCloudStatus ");
        sb.append("{");
        sb.append("mConnected=");
        sb.append(mConnected);
        // The label printed here differs from the field name, so logs show Queued_Messages rather
        // than mQueuedMessages.
        sb.append(", Queued_Messages=");
        sb.append(mQueuedMessages);
        sb.append("}");

        return sb.toString();
    }

    public static class Builder {

        private boolean mConnected;
        private int mQueuedMessages;

        /**
         * Sets the connected flag despite the is prefix; it returns the Builder for chaining, not
         * a boolean.
         */
        public Builder isConnected(boolean connected) {
            mConnected = connected;
            return this;
        }

        public Builder queuedMessages(int queuedMessages) {
            mQueuedMessages = queuedMessages;
            return this;
        }

        public FlukeGWCloudStatus build() {
            return new FlukeGWCloudStatus(this);
        }
    }
}
