package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class that captures the lifecycle of an Eddystone URL Beacon.
 */
public class EddystoneURLBeacon extends Beacon {
    
    private static final String TAG = EddystoneURLBeacon.class.getName();
    
    private static final String[] uriTypeStrings =
            {"http://www.", "https://www.", "http://", "https://", "urn:uuid:"};
    
    private static final String[] uriKeyStrings =
            {".com/", ".org/", ".edu/", ".net/", ".info/",
                    ".biz/", ".gov/", ".com", ".org",
                    ".edu", ".net", ".info", ".biz", ".gov"};
    
    private URL mUrl;
    
    public EddystoneURLBeacon(URL url) {
        super();
        
        mUrl = url;
    }
    
    public EddystoneURLBeacon(byte[] bytes, BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice);
        
        update(bytes);
    }
    
    /**
     * Decodes the scheme prefix and the URL body. On any early return mUrl keeps its previous
     * value, which is null for a newly parsed beacon.
     */
    private void update(byte[] bytes) {
        URL url;
        
        // The offset to the start of the URL in bytes.
        final int URL_START_OFFSET = 14;
        
        if (bytes == null || bytes.length < URL_START_OFFSET) {
            return;
        }
        
        // The loop reads length + 2 bytes starting at offset 14. Example: bytes[7] = 12 gives
        // length 4, so bytes 14-19 are read.
        int length = (bytes[7] - 8);
        mTransmissionPower = bytes[8 + 4];
        byte uriIndex = bytes[8 + 5];
        
        if (uriIndex < 0 || uriIndex >= uriTypeStrings.length) {
            // Leave the URL unset when the scheme prefix is unknown.
            return;
        }
        
        String address = uriTypeStrings[uriIndex];
        
        // bytes[7] is at most 127, so length + 2 is at most 121 and the byte counter never wraps.
        // A value of 6 or less reads no body and leaves only the prefix.
        for (byte i = 0; i < length + 2; i++) {
            if (URL_START_OFFSET + i >= bytes.length) {
                // Leave the URL unset when the advertisement is truncated.
                return;
            }
            // Values below 0x20 are expansion codes into uriKeyStrings (0 to 13). Bytes 0x80 and
            // above are negative as Java bytes, so they also land here and abort decoding.
            if (bytes[URL_START_OFFSET + i] < 0x20) {
                byte key = bytes[URL_START_OFFSET + i];
                if (key < 0 || key >= uriKeyStrings.length) {
                    // Leave the URL unset when the expansion code is unknown.
                    return;
                }
                address += uriKeyStrings[key];
            } else {
                // Other bytes are appended as single characters without any charset decoding.
                char ch = (char) bytes[URL_START_OFFSET + i];
                address += ch;
            }
        }
        
        try {
            url = new URL(address);
        } catch (MalformedURLException ex) {
            // Leave the URL unset when the address is malformed.
            return;
        }
        
        mUrl = url;
    }
    
    @Override
    public String getTypeString() {
        return "EddystoneURL";
    }
    
    /**
     * @return The {@link URL} pointed to by this beacon
     */
    public URL getUrl() {
        return mUrl;
    }
    
    /**
     * Sets the URL
     *
     * @param url A {@link URL} that points to a web resource.
     */
    public void setUrl(URL url) {
        mUrl = url;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EddystoneURLBeacon)) return false;
        if (!super.equals(o)) return false;
        
        EddystoneURLBeacon that = (EddystoneURLBeacon) o;
        
        // Two null URLs are equal, and a null URL hashes to 0. java.net.URL
        // equality and hashing may resolve the host name.
        return getUrl() != null ? getUrl().equals(that.getUrl()) : that.getUrl() == null;
        
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }
    
    @Override
    public String toString() {
        return "EddystoneURLBeacon{" +
                "mUrl=" + mUrl +
                "}";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The URL travels as a Serializable after the base fields, and the Parcel constructor
        // reads it back in that order.
        dest.writeSerializable(mUrl);
    }
    
    protected EddystoneURLBeacon(Parcel in) {
        super(in);
        mUrl = (URL) in.readSerializable();
    }
    
    public static final Parcelable.Creator<EddystoneURLBeacon> CREATOR =
            new Parcelable.Creator<EddystoneURLBeacon>() {
                @Override
                public EddystoneURLBeacon createFromParcel(Parcel in) {
                    return new EddystoneURLBeacon(in);
                }
                
                @Override
                public EddystoneURLBeacon[] newArray(int size) {
                    return new EddystoneURLBeacon[size];
                }
            };
    
}
