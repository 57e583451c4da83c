package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;

/**
 * Class holds the properties of the BluFi module.
 *
 *
 * The class will hold all the properties of the BluFi module, those being:
 * <ul>
 *  <li>Server address</li>
 *  <li>Server type</li>
 *  <li>Bluetooth LE firmware revision</li>
 *  <li>Bluetooth LE hardware revision</li>
 *  <li>Wi-Fi firmware revision</li>
 *  <li>Sent packets</li>
 *  <li>Received Packets</li>
 *  <li>SSID</li>
 *  <li>Gateway address</li>
 *  <li>Current state</li>
 *  <li>Server status</li>
 *  <li>Counter for the number of successes</li>
 *  <li>Counter for the number of failures</li>
 *  <li>IP Address / Subnet / DNS</li>
 *  <li>RSSI for both management interface and data interface</li>
 *  <li>MAC address</li>
 * </ul>
 *
 */
public class BlufiConfig implements Parcelable {

    
    /** BlufiConfig parcel creator. */
    public static final Parcelable.Creator<BlufiConfig> CREATOR = new Parcelable.Creator<BlufiConfig>() {

        @Override
        public BlufiConfig createFromParcel(Parcel source) {
            // Unparcels through the protected constructor, which depends on writeToParcel keeping
            // the same field order.
            return new BlufiConfig(source);
        }


        @Override
        public BlufiConfig[] newArray(int size) {
            return new BlufiConfig[size];
        }
    };

    /** MAC address of the device. */  /*package-private*/

    String macAddress;
    /** SSID of for the Wi-Fi module */  /*package-private*/
    String SSID;
    /** Server address */  /*package-private*/
    String serverAddress;
    /** Server type */  /*package-private*/
    String serverType;
    /** Sent packets counter as text*/  /*package-private*/
    String sent;
    /** Received packets counter as text. */  /*package-private*/
    String received;
    /** Radio signal strength on the management channel*/ /*package-private*/
    int mgmtRSSI;
    /** Radio signal strength on the data channel.*/
    int dataRSSI; /*package-private*/
    /** Ble firmware revision number */    /*package-private*/
    int bleRevision;
    /** Ble hardware revision number. */  /*package-private*/
    int bleHwRevision;
    /** Wi-Fi firmware revision number*/  /*package-private*/
    int wifiRevision;
    /** Defines the overall state of the module. */ /*package-private*/
    int state;
    /** Status of the server connection.*/ /*package-private*/
    int serverStatus;
    /** Sent packets counter. */  /*package-private*/
    long sentPackets;
    /** Received packets counter */  /*package-private*/
    long receivedPackets;
    /** Success counter*/   /*package-private*/
    int successCounter;
    /** Failure counter. */   /*package-private*/
    int failureCounter;
    /** IP address of the Wi-Fi module */     /*package-private*/
    InetAddress ipAddress;
    /** Address of the gateway */  /*package-private*/
    InetAddress gateway;
    /** Address of the DNS server */     /*package-private*/
    InetAddress dns;
    /** Subnet of the Wi-Fi module */     /*package-private*/
    InetAddress subnet;


    /**
     * Strings and addresses start as null and numbers as 0 until set.
     */
    public BlufiConfig() {

    }


    
    /**
     * Parcel data carries no field names or types, so reads must follow writeToParcel one for one.
     * Swapping bleRevision and bleHwRevision on one side would silently exchange their values.
     * Putting a read of a string where an int was written misaligns every field after it.
     */
    protected BlufiConfig(Parcel source) {

        // fields are read in the order writeToParcel writes them
        serverAddress = source.readString();

        serverType = source.readString();

        bleRevision = source.readInt();

        bleHwRevision = source.readInt();

        wifiRevision = source.readInt();

        SSID = source.readString();

        // Each address goes through Java serialization. A null written by writeSerializable reads
        // back as null, so unset addresses survive the round trip.
        ipAddress = (InetAddress)source.readSerializable();
        gateway = (InetAddress)source.readSerializable();
        dns = (InetAddress)source.readSerializable();
        subnet = (InetAddress)source.readSerializable();

        state = source.readInt();

        serverStatus = source.readInt();

        mgmtRSSI = source.readInt();

        dataRSSI = source.readInt();

        macAddress = source.readString();
        
        // The text counter and the numeric counter are stored independently. Nothing in this class
        // keeps sent and sentPackets, or received and receivedPackets, consistent with each other.
        sent = source.readString();

        sentPackets = source.readLong();
        
        received = source.readString();

        receivedPackets = source.readLong();

        successCounter = source.readInt();

        failureCounter = source.readInt();

    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */

    @Override
    public int describeContents() {

        // 0 because no file descriptors are written.
        return 0;
    }


    /* MEMBER FUNCTION SECTION */

    /**
     * Getter method for the Bluetooth LE hardware revision.
     *
     * @return Bluetooth LE hardware revision of the device.
     */
    public int getBleHwRevision()
    {
        return bleHwRevision;
    }

    /**
     * Getter method for the Bluetooth LE firmware revision.
     *
     * @return Revision of the BLE firmware.
     * @see BlufiConfig#getBleHwRevision()
     */
    public int getBleRevision() {
        return bleRevision;
    }

    /**
     * Getter method for the received signal strength of the data channel.
     *
     * @return The data channel signal strength as an integer value.
     */
    public int getDataRSSI() {
        return dataRSSI;
    }


    /**
     * Getter method for the DNS address of the Wi-Fi module.
     *
     * @return The DNS address used by the Wi-Fi module.
     */
    public InetAddress getDns() {
        return dns;
    }

    /**
     * Getter method for the failure counter variable.
     *
     * @return The failure counter.
     */
    public int getFailureCounter() {
        return failureCounter;
    }

    /**
     * Getter method for the gateway address.
     *
     * @return The gateway address of the Wi-Fi module.
     */
    public InetAddress getGateway() {
        return gateway;
    }

    /**
     * Getter method for the IP address.
     *
     * @return IP address of the Wi-Fi module.
     */
    public InetAddress getIpAddress() {
        return ipAddress;
    }

    /**
     * Getter method for the MAC address of the device.
     *
      * @return MAC address
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Getter method for the received signal strength of the management channel.
     *
     * @return The mgmt channel signal strength as an integer value.
     */
    public int getMgmtRSSI() {
        return mgmtRSSI;
    }

    /**
     * Getter method for the Wi-Fi packets received in a text string.
     *
     * @return The number of packets received as text.
     */
    public String getReceived() {
        return received;
    }


    /**
     * Getter method for the Wi-Fi packets received as number.
     *
     * @return The number of packets received as a number.
     */
    public long getReceivedPackets() {
        return receivedPackets;
    }

    /**
     * Getter method for the SSID string of the device.
     *
     * @return SSID of the currently selected Wi-Fi network.
     */
    public String getSSID() {
        return SSID;
    }

    /**
     * Getter method for the Wi-Fi packets sent in a text string.
     *
     * @return The number of packets sent as text.
     */
    public String getSent() {
        return sent;
    }

    /**
     * Getter method for the Wi-Fi packets sent as a number.
     *
     * @return The number of packets sent as a number.
     */
    public long getSentPackets() {
        return sentPackets;
    }

    /**
     * Getter method for the server address used by Wi-Fi.
     *
     * @return Server address used for communications as a string.
     */
    public String getServerAddress() {

        return serverAddress;
    }

    /**
     * Getter method for the server status.
     *
     * @return The server connection status.
     */
    public int getServerStatus() {
        return serverStatus;
    }

    /**
     * Getter method for the server type.
     *
     * @return The server type.
     */
    public String getServerType() {
        return serverType;
    }

    /**
     * Getter method for the module state.
     *
     * @return The state of the Wi-Fi module.
     */
    public int getState() {
        return state;
    }

    /**
     * Getter method for the subnet of the Wi-Fi module.
     *
     * @return The subnet address used by the Wi-Fi module.
     */
    public InetAddress getSubnet() {
        return subnet;
    }


    /**
     * Getter method for the success counter variable.
     *
     * @return The success counter.
     * @see BlufiConfig#getFailureCounter()
     */
    public int getSuccessCounter() {
        return successCounter;
    }

    /**
     * Getter method for the Wi-Fi firmware revision.
     *
     * @return Wi-Fi firmware revision of the device.
     */
    public int getWifiRevision()
    {
        return wifiRevision;
    }


    /* SETTER FUNCTION SECTION */

    /**
     * Setter method for the BleHwRevision.
     * The setBleHwRevision sets the hardware revision
     * of the Bluetooth LE chip
     * @param bleHwRevision revision as integer
     */
    public void setBleHwRevision(int bleHwRevision) {
        this.bleHwRevision = bleHwRevision;
    }
    
    /**
     * Setter method for the firmware revision.
     * The setBleRevision sets the firmware revision
     * of the Bluetooth LE firmware.
     * @param bleRevision The BLE revision as integer
     */
    public void setBleRevision(int bleRevision) {
        this.bleRevision = bleRevision;
    }
    
    /**
     * Setter method for the dataRSSI.
     * @param dataRSSI The data interface RSSI
     */
    public void setDataRSSI(int dataRSSI) {
        this.dataRSSI = dataRSSI;
    }
    
    /**
     * Setter method for the DNS IP address.
     *
     * @param dns The IP address of the DNS
     */
    public void setDns(InetAddress dns) {
        this.dns = dns;
    }
    
    /**
     * Setter method for the failure counter.
     * @param failureCounter The number of failures.
     */
    public void setFailureCounter(int failureCounter) {
        this.failureCounter = failureCounter;
    }
    
    /**
     * Setter method for the gateway.
     * @param gateway The IP address of the network gateway.
     */
    public void setGateway(InetAddress gateway) {
        this.gateway = gateway;
    }
    
    /**
     * Setter method for the IP address.
     * The setIpAddress sets the IP
     * address of the Wi-Fi module.
     *
     * @param ipAddress The IP address
     */
    public void setIpAddress(InetAddress ipAddress) {
        this.ipAddress = ipAddress;
    }
    
    /**
     * Setter method for the MAC address.
     * @param macAddress The device MAC address
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    
    /**
     * Setter method for the Management interface RSSI.
     * @param mgmtRSSI The management interface RSSI
     */
    public void setMgmtRSSI(int mgmtRSSI) {
        this.mgmtRSSI = mgmtRSSI;
    }

    /**
     * Setter method for received packets as text.
     * @param received The number of Wi-Fi packets received as text.
     */
    public void setReceived(String received) {
        this.received = received;
    }
    
    /**
     * Setter method for the received packets.
     *
     * @param receivedPackets The received data packets so far
     */
    public void setReceivedPackets(long receivedPackets) {
        this.receivedPackets = receivedPackets;
    }
    
    /**
     * Setter method for the SSID.
     *
     * @param  ssid The SSID of the network of the Wi-Fi module
     */
    public void setSSID(String ssid) {
        this.SSID = ssid;
    }

    /**
     * Setter method for the sent packets as text.
     *
     * @param sent The number of sent data packets as text
     */
    public void setSent(String sent) {
        this.sent = sent;
    }


    /**
     * Setter method for the sent packets.
     *
     * @param sentPackets The number of data packets sent from the Wi-Fi module
     */
    public void setSentPackets(long sentPackets) {
        this.sentPackets = sentPackets;
    }
    
    /**
     * Setter method for the server address that the Wi-Fi module will connect to.
     *
     * @param serverAddress The server address
     */
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
    
    /**
     * Setter method for the server connection status.
     *
     * @see BlufiConfig#setState(int)
     *
     * @param serverStatus value to set the status to as int
     *
     */
    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }
    
    /**
     * Setter method for the server type.
     *
     * @param serverType server type
     */
    public void setServerType(String serverType) {
        this.serverType = serverType;
    }


    /**
     * Setter method for the module state.
     *
     * @param state module state.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stored as given; null is accepted and parcels as null.
     */
    public void setSubnet(InetAddress subnet) {
        this.subnet = subnet;
    }

    /**
     * Stored as given with no range check.
     */
    public void setSuccessCounter(int successCounter) {
        this.successCounter = successCounter;
    }

    /**
     * Setter method for the Wi-Fi firmware revision.
     *
     * @param wifiRevision The Wi-Fi firmware revision
     */
    public void setWifiRevision(int wifiRevision) {
        this.wifiRevision = wifiRevision;
    }


    /**
     * more fancy string output.
     * @return string formatted output of this object
     *
     */
    @Override
    public String toString() {
      return "BlufiConfig{serverAddress=" + serverAddress + ", serverType='" + serverType +
              "', bleRevision=" + bleRevision + ", bleHwRevision=" + bleHwRevision +
              ", wifiRevision=" + wifiRevision + ", SSID='" + SSID + "', ipAddress=" + ipAddress +
              ", gateway=" + gateway + ", dns=" + dns + ", subnet=" + subnet + ", state=" + state +
              ", serverStatus=" + serverStatus + ", mgmtRSSI=" + mgmtRSSI + ", dataRSSI=" +
              dataRSSI + ", macAddress='" + macAddress + "', sent='" + sent +
              "', sentPackets=" + sentPackets + ", received='" + received + "'," +
              " receivedPackets=" + receivedPackets + ", successCounter=" +
              successCounter + ", failureCounter=" + failureCounter + "}";
    }

    /* PARCELABLE SECTION */

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */

    public void writeToParcel(Parcel dest, int flags) {

        // write server address
        dest.writeString(serverAddress);

        // write server type
        dest.writeString(serverType);

        // write BLE firmware revision
         dest.writeInt(bleRevision);

        // write BLE hardware revision
        dest.writeInt(bleHwRevision);

        // Each write from here on has a matching read at the same position in BlufiConfig(Parcel).
        dest.writeInt(wifiRevision);
        dest.writeString(SSID);
        // writeSerializable accepts null, so the four address fields may be unset when parcelled.
        dest.writeSerializable(ipAddress);
        dest.writeSerializable(gateway);
        dest.writeSerializable(dns);
        dest.writeSerializable(subnet);

        dest.writeInt(state);

        dest.writeInt(serverStatus);

        dest.writeInt(mgmtRSSI);

        dest.writeInt(dataRSSI);

        // write MAC address
        dest.writeString(macAddress);

        // Text form of the sent counter; it is written before its numeric twin, and the
        // constructor reads them in that order.
        dest.writeString(sent);

        // write sent packets count
        dest.writeLong(sentPackets);
        
        dest.writeString(received);

        dest.writeLong(receivedPackets);

        dest.writeInt(successCounter);

        // Last field in the parcel. A new field has to be added at the same position here and in
        // the constructor.
        dest.writeInt(failureCounter);

    }

}
