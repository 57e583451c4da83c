package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

public class IPAddressConfig {
    public static final String DEFAULT_IP_ADDRESS = "0.0.0.0";
    public static final String DEFAULT_SUBNET_MASK = "255.255.255.255";

    @SerializedName("DefaultRoute")
    private String mDefaultRoute = null;
    @SerializedName("IPAddress")
    private InetAddress mIPAddress = null;
    @SerializedName("SubnetMask")
    private String mSubnetMask = DEFAULT_SUBNET_MASK;

    /**
     * getByName on a literal address only parses it, so no name lookup takes place. If it throws,
     * the stack trace is printed and the address stays null.
     */
    public IPAddressConfig() {
        try {
            mIPAddress = InetAddress.getByName(DEFAULT_IP_ADDRESS);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the builder's values as they are, replacing the field initializers, so a bare Builder
     * yields a null address and a null mask.
     */
    private IPAddressConfig(final Builder builder) {
        mDefaultRoute = builder.mDefaultRoute;
        mIPAddress = builder.mIPAddress;
        mSubnetMask = builder.mSubnetMask;
    }

    public InetAddress getIPAddress() {
        return mIPAddress;
    }

    public String getSubnetMask() {
        return mSubnetMask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IPAddressConfig that = (IPAddressConfig) o;
        return Objects.equals(mDefaultRoute, that.mDefaultRoute)
                && Objects.equals(mIPAddress, that.mIPAddress)
                && Objects.equals(mSubnetMask, that.mSubnetMask);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDefaultRoute, mIPAddress, mSubnetMask);
    }

    @Override
    public String toString() {
        return "IPAddressConfig {" +
                "mDefaultRoute=" + mDefaultRoute +
                ", mIPAddress=" + mIPAddress +
                ", mSubnetMask=" + mSubnetMask +
                '}';
    }

    public final static class Builder {

         private String mDefaultRoute;
         private InetAddress mIPAddress;
         private String mSubnetMask;

        public Builder() {
        }

        /**
         * Copies all three references from config, so calling build() after changing one setter
         * gives a variant of an existing config.
         */
        public Builder(IPAddressConfig config) {
            this.mDefaultRoute = config.mDefaultRoute;
            this.mIPAddress = config.mIPAddress;
            this.mSubnetMask = config.mSubnetMask;
        }

        public Builder defaultRoute(final String defaultRoute) {
            mDefaultRoute = defaultRoute;
            return this;
        }

        public Builder ipAddress(final InetAddress ipAddress) {
            mIPAddress = ipAddress;
            return this;
        }

        public Builder subnetMask(final String subnetMask) {
            mSubnetMask = subnetMask;
            return this;
        }

        public IPAddressConfig build(){
            return new IPAddressConfig(this);
        }
    }

}
