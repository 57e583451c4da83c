/*
 * Carries one logged data packet with its index, a startup counter and two timestamps, so it can
 * pass between Android components as a Parcel or through Java serialization. The byte payload is
 * kept only as a Base64 string. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.bratavio.sdk.utilities;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.Serializable;

public class DataLogPacket implements Parcelable, Serializable {

	private long beaconTime;
	private int beaconStartupCount;
	private long unixTime;
	private int packetIndex;
	private String packetData;

	protected DataLogPacket(Parcel in) {
		this.beaconTime = in.readLong();
		this.beaconStartupCount = in.readInt();
		this.unixTime = in.readLong();
		this.packetIndex = in.readInt();
		this.packetData = in.readString();
	}

	/**
	 * Android calls this creator to rebuild single packets and arrays of them when unparceling.
	 */
	public static final Parcelable.Creator<DataLogPacket> CREATOR = new Parcelable.Creator<DataLogPacket>() {
		public DataLogPacket createFromParcel(Parcel in) {
			return new DataLogPacket(in);
		}

		public DataLogPacket[] newArray(int size) {
			return new DataLogPacket[size];
		}
	};

	public DataLogPacket(byte[] packetData, int packetIndex, int beaconStartupCount, long beaconTime, long unixTime) {

		// A null payload leaves packetData null, and NO_WRAP keeps the Base64 text on one line.
		if (packetData != null) {
			this.packetData = Base64.encodeToString(packetData, Base64.NO_WRAP);
		}
		this.packetIndex = packetIndex;
		this.beaconStartupCount = beaconStartupCount;
		this.beaconTime = beaconTime;
		this.unixTime = unixTime;
	}

	public DataLogPacket() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getBeaconStartupCount() {
		return beaconStartupCount;
	}

	public long getBeaconTime() {
		return beaconTime;
	}

	public String getPacketData() {
		return packetData;
	}

	public int getPacketIndex() {
		return packetIndex;
	}

	public long getUnixTime() {
		return unixTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.beaconTime);
		dest.writeInt(this.beaconStartupCount);
		dest.writeLong(this.unixTime);
		dest.writeInt(this.packetIndex);
		dest.writeString(this.packetData);

	}

	private static final long serialVersionUID = 0L;
}
