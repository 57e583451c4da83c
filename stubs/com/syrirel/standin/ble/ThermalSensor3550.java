package com.syrirel.standin.ble;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in (not part of the product): a 3550 thermal imaging sensor, the device side of its Bluetooth LE services,
 * for runs under Robolectric's Bluetooth shadows. It advertises its state service, which answers its centre-point
 * temperature (4-byte little-endian float) and its battery level and source (a byte each), and notifies a write to
 * its disconnect or stop-live-streaming characteristic. Its Wi-Fi list service holds the networks the sensor sees
 * (a test gives them): their count (a byte); a write of a network's number (from 1) selects it; the selected
 * network's name is read through the name characteristic (a write of 0x80 is answered 02 80 and the name's length;
 * 0x82 with an offset and a length is answered 02 82 and that part of the name) and its security as a 4-byte bit
 * set. The Wi-Fi connection and MQTT broker services take the number of the network to join (a write to the
 * connect characteristic) and text sent in parts through a characteristic (0x81 begins; 0x83, offset, length and
 * the part; an empty 0x83 ends), each command answered 2: the network's password and the broker's address. With
 * a network and its password it joins (its Wi-Fi status reads COMPLETED) and, given the broker, its broker status
 * reads 1. Its device id (16 bytes) is the id the cloud knows it by. Sizes and offsets are 2 bytes little-endian.
 */
public class ThermalSensor3550 extends BleInstrument {
    static final UUID STATE = UUID.fromString("B6981810-7562-11E2-B50D-00163E46F8FE");
    static final UUID CENTRE_TEMPERATURE = UUID.fromString("B6982938-7562-11E2-B50D-00163E46F8FE");
    static final UUID BATTERY_LEVEL = UUID.fromString("B698293B-7562-11E2-B50D-00163E46F8FE");
    static final UUID BATTERY_SOURCE = UUID.fromString("B698293A-7562-11E2-B50D-00163E46F8FE");
    static final UUID DISCONNECT = UUID.fromString("B698293C-7562-11E2-B50D-00163E46F8FE");
    static final UUID STOP_LIVE_STREAMING = UUID.fromString("B698293E-7562-11E2-B50D-00163E46F8FE");
    static final UUID WIFI_LIST = UUID.fromString("B698180C-7562-11E2-B50D-00163E46F8FE");
    static final UUID LIST_SIZE = UUID.fromString("B698292A-7562-11E2-B50D-00163E46F8FE");
    static final UUID SELECTED = UUID.fromString("B698292B-7562-11E2-B50D-00163E46F8FE");
    static final UUID SELECTED_NAME = UUID.fromString("B698292C-7562-11E2-B50D-00163E46F8FE");
    static final UUID SELECTED_SECURITY = UUID.fromString("B698292E-7562-11E2-B50D-00163E46F8FE");
    static final UUID WIFI_CONNECTION = UUID.fromString("B698180D-7562-11E2-B50D-00163E46F8FE");
    static final UUID CONNECT = UUID.fromString("B6982930-7562-11E2-B50D-00163E46F8FE");
    static final UUID PASSWORD = UUID.fromString("B6982931-7562-11E2-B50D-00163E46F8FE");
    static final UUID WIFI_STATUS = UUID.fromString("B6982932-7562-11E2-B50D-00163E46F8FE");
    static final UUID MQTT_BROKER = UUID.fromString("B698180E-7562-11E2-B50D-00163E46F8FE");
    static final UUID BROKER_ADDRESS = UUID.fromString("B6982933-7562-11E2-B50D-00163E46F8FE");
    static final UUID BROKER_STATUS = UUID.fromString("B6982934-7562-11E2-B50D-00163E46F8FE");
    static final UUID DEVICE_ID = UUID.fromString("B6982937-7562-11E2-B50D-00163E46F8FE");

    /** A network the sensor sees: its name and its security bits (2: WPA2 PSK CCMP, 0x40: WPS...). */
    public static final class Network {
        final String name;
        final int security;

        public Network(String name, int security) {
            this.name = name;
            this.security = security;
        }
    }

    private final List<Network> mNetworks = new ArrayList<>();
    private final ByteArrayOutputStream mText = new ByteArrayOutputStream();
    private int mSelected, mJoining;
    private String mJoined, mPassword, mBroker;

    public ThermalSensor3550(String address, String name, UUID deviceId, float centreTemperature, int batteryLevel) {
        super(address, name, STATE, "FC3550", name);
        characteristic(STATE, CENTRE_TEMPERATURE, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(centreTemperature).array());
        characteristic(STATE, BATTERY_LEVEL, new byte[]{(byte) batteryLevel});
        characteristic(STATE, BATTERY_SOURCE, new byte[]{0});
        characteristic(STATE, DISCONNECT, new byte[1]);
        characteristic(STATE, STOP_LIVE_STREAMING, new byte[1]);
        characteristic(WIFI_LIST, LIST_SIZE, new byte[1]);
        characteristic(WIFI_LIST, SELECTED, new byte[1]);
        characteristic(WIFI_LIST, SELECTED_NAME, new byte[4]);
        characteristic(WIFI_LIST, SELECTED_SECURITY, new byte[4]);
        characteristic(WIFI_CONNECTION, CONNECT, new byte[1]);
        characteristic(WIFI_CONNECTION, PASSWORD, new byte[1]);
        characteristic(WIFI_CONNECTION, WIFI_STATUS, "DISCONNECTED".getBytes(StandardCharsets.US_ASCII));
        characteristic(MQTT_BROKER, BROKER_ADDRESS, new byte[1]);
        characteristic(MQTT_BROKER, BROKER_STATUS, new byte[1]);
        characteristic(MQTT_BROKER, DEVICE_ID, ByteBuffer.allocate(16).putLong(deviceId.getMostSignificantBits())
                .putLong(deviceId.getLeastSignificantBits()).array());
    }

    /** The networks the sensor sees. */
    public void sees(Network... networks) {
        mNetworks.addAll(Arrays.asList(networks));
        characteristic(WIFI_LIST, LIST_SIZE, new byte[]{(byte) mNetworks.size()});
    }

    /** The network the sensor joined with the password it was given, or null. */
    public String joined() {
        return mJoined;
    }

    public String password() {
        return mPassword;
    }

    /** The broker address the sensor was given. */
    public String broker() {
        return mBroker;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (SELECTED.equals(characteristic)) {
            mSelected = value[0] & 0xFF;
            int security = mNetworks.get(mSelected - 1).security;
            characteristic(WIFI_LIST, SELECTED_SECURITY, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(security).array());
        } else if (SELECTED_NAME.equals(characteristic)) {
            byte[] name = mNetworks.get(mSelected - 1).name.getBytes(StandardCharsets.UTF_8);
            if (value[0] == (byte) 0x80) {
                characteristic(WIFI_LIST, SELECTED_NAME, new byte[]{2, (byte) 0x80, (byte) name.length, (byte) (name.length >> 8)});
            } else if (value[0] == (byte) 0x82) {
                int offset = word(value, 1), length = word(value, 3);
                byte[] part = new byte[2 + length];
                part[0] = 2;
                part[1] = (byte) 0x82;
                System.arraycopy(name, offset, part, 2, length);
                characteristic(WIFI_LIST, SELECTED_NAME, part);
            }
        } else if (CONNECT.equals(characteristic)) {
            mJoining = value[0] & 0xFF;
        } else if (PASSWORD.equals(characteristic) || BROKER_ADDRESS.equals(characteristic)) {
            String text = text(value);
            if (text != null && PASSWORD.equals(characteristic)) {
                mPassword = text;
                mJoined = mNetworks.get(mJoining - 1).name;
                characteristic(WIFI_CONNECTION, WIFI_STATUS, "wpa_state=COMPLETED".getBytes(StandardCharsets.US_ASCII));
            } else if (text != null) {
                mBroker = text;
                characteristic(MQTT_BROKER, BROKER_STATUS, new byte[]{1});
            }
            characteristic(PASSWORD.equals(characteristic) ? WIFI_CONNECTION : MQTT_BROKER, characteristic, new byte[]{2});
        } else if (DISCONNECT.equals(characteristic) || STOP_LIVE_STREAMING.equals(characteristic)) {
            later(() -> notify(STATE, characteristic, value));
        }
    }

    /** A command of text sent in parts: the whole text once its end comes, else null. */
    private String text(byte[] command) {
        if (command[0] == (byte) 0x81) {
            mText.reset();
        } else if (command[0] == (byte) 0x83 && word(command, 3) > 0) {
            mText.write(command, 5, word(command, 3));
        } else if (command[0] == (byte) 0x83) {
            return new String(mText.toByteArray(), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static int word(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8;
    }
}
