/*
 * Describes one location inside a project, with map-provider settings, coordinate values,
 * data-file links, calibration flags and timestamps, and can be passed between Android components
 * as a Parcelable. Besides getters and setters, it starts requests through BluzoneClient for this
 * location's beacons and Blufis, for the overlay image at dataFileUrl, and for a beacon's
 * real-time location. Each request reports through a callback that receives either a result with a
 * null error or a null result with an error. Parceling depends on writeToParcel and the Parcel
 * constructor keeping one field order.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.cloud.domain.Beacon;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class Location implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor, which must read what
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {

        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
    /**
     * Stored as an int while projectId is a long; the parcel code writes and reads each with its
     * own width, so changing a type means changing both sides.
     */
    private int locationId;

    private long projectId;

    private String name;

    private String description;

    private String address;

    private int floorNumber;

    private String mapProviderMapId;

    private String mapProviderType;

    private String mapProviderAirportId;

    private String mapProviderBuildingId;

    private String mapProviderApiKey;

    /**
     * Six coordinate doubles are parceled one after another in this declared order (sw, ne, then
     * cntr), each latitude before its longitude.
     */
    private double swLatitude;

    private double swLongitude;

    private double neLatitude;

    private double neLongitude;

    private double cntrLatitude;

    private double cntrLongitude;

    private String mapUrl;

    /**
     * Data file name, extension and URL; of these, only dataFileUrl is used by code here, in
     * getOverlayImage.
     */
    private String dataFileName;

    private String dataFileExt;

    private String dataFileUrl;

    private String dataRoomsUri;

    private String dataFurnitureUri;

    private String dataPortalsUri;

    private String dataLegalSpaceUri;

    /**
     * These initial values apply only to objects made with the no-arg constructor; the Parcel
     * constructor overwrites every field, including these.
     */
    private boolean autoCreated = false;

    /**
     * Kept as an unparsed String; nothing in this class interprets it.
     */
    private String bounds;

    private double bearing = 0;

    /**
     * Starts at 1, unlike the other numeric fields, which start at 0.
     */
    private double opacity = 1;

    private boolean assetTrackingEnabled = false;

    /**
     * The three calibration flags are independent of each other, and each is parceled as its own
     * byte after assetTrackingEnabled.
     */
    private boolean humanCalibrationComplete = false;

    // Calibrations
    private boolean metalCalibrationComplete = false;

    private boolean boxCalibrationComplete = false;

    private Date dateCreated;

    private Date dateUpdated;

    public Location() {
    }

    /**
     * Reads fields in the same order as writeToParcel: ids, strings and floor number, six doubles,
     * more strings, then flags, bounds, bearing, opacity, the remaining flags and finally the two
     * dates. Any mismatch shifts all later values. Flag bytes read as true when nonzero.
     */
    protected Location(Parcel in) {
        this.locationId = in.readInt();
        this.projectId = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.address = in.readString();
        this.floorNumber = in.readInt();
        this.mapProviderMapId = in.readString();
        this.mapProviderType = in.readString();
        this.mapProviderAirportId = in.readString();
        this.mapProviderBuildingId = in.readString();
        this.mapProviderApiKey = in.readString();
        this.swLatitude = in.readDouble();
        this.swLongitude = in.readDouble();
        this.neLatitude = in.readDouble();
        this.neLongitude = in.readDouble();
        this.cntrLatitude = in.readDouble();
        this.cntrLongitude = in.readDouble();
        this.mapUrl = in.readString();
        this.dataFileName = in.readString();
        this.dataFileExt = in.readString();
        this.dataFileUrl = in.readString();
        this.dataRoomsUri = in.readString();
        this.dataFurnitureUri = in.readString();
        this.dataPortalsUri = in.readString();
        this.dataLegalSpaceUri = in.readString();
        this.autoCreated = in.readByte() != 0;
        this.bounds = in.readString();
        this.bearing = in.readDouble();
        this.opacity = in.readDouble();
        this.assetTrackingEnabled = in.readByte() != 0;
        this.humanCalibrationComplete = in.readByte() != 0;
        this.metalCalibrationComplete = in.readByte() != 0;
        this.boxCalibrationComplete = in.readByte() != 0;
        // A stored -1 marks a missing date and becomes null; any other value is taken as
        // milliseconds since the epoch for new Date.
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        long tmpDateUpdated = in.readLong();
        this.dateUpdated = tmpDateUpdated == -1 ? null : new Date(tmpDateUpdated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Asks the service for the beacons of this project and location, using getProjectId and
     * getLocationId, and returns at once. The list or the error arrives later through callback,
     * and the other argument is null.
     */
    public void getBeacons(final Project.BeaconListCallback callback) {
        BluzoneClient.getInstance().getBluzoneService().getBeacons(this.getProjectId(), this.getLocationId()).enqueue(
            new BluzoneCallback<List<Beacon>>() {

                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<List<Beacon>> response) {
                    // Only the body is passed on; the status and headers of response are dropped.
                    callback.onComplete(response.body(), null);
                }
            });
    }

    public double getBearing() {
        return bearing;
    }

    /**
     * Same request pattern as getBeacons, but for this project and location's Blufi devices,
     * reporting through Project.BlufiListCallback.
     */
    public void getBlufis(final Project.BlufiListCallback callback) {
        BluzoneClient.getInstance().getBluzoneService().getBlufis(this.getProjectId(), this.getLocationId()).enqueue(
            new BluzoneCallback<List<Blufi>>() {

                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }

                @Override
                void onSuccess(Response<List<Blufi>> response) {
                    callback.onComplete(response.body(), null);
                }
            });
    }

    public String getBounds() {
        return bounds;
    }

    public double getCntrLatitude() {
        return cntrLatitude;
    }

    public double getCntrLongitude() {
        return cntrLongitude;
    }

    public String getDataFileExt() {
        return dataFileExt;
    }

    public String getDataFileName() {
        return dataFileName;
    }

    public String getDataFileUrl() {
        return dataFileUrl;
    }

    public String getDataFurnitureUri() {
        return dataFurnitureUri;
    }

    public String getDataLegalSpaceUri() {
        return dataLegalSpaceUri;
    }

    public String getDataPortalsUri() {
        return dataPortalsUri;
    }

    public String getDataRoomsUri() {
        return dataRoomsUri;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public String getDescription() {
        return description;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getMapProviderAirportId() {
        return mapProviderAirportId;
    }

    public String getMapProviderApiKey() {
        return mapProviderApiKey;
    }

    public String getMapProviderBuildingId() {
        return mapProviderBuildingId;
    }

    public String getMapProviderMapId() {
        return mapProviderMapId;
    }

    public String getMapProviderType() {
        return mapProviderType;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getName() {
        return name;
    }

    public double getNeLatitude() {
        return neLatitude;
    }

    public double getNeLongitude() {
        return neLongitude;
    }

    public double getOpacity() {
        return opacity;
    }

    /**
     * Loads the overlay image at dataFileUrl, decodes it into a Bitmap and reports either the
     * image or an error through completion.
     */
    public void getOverlayImage(final OverlayCompletion completion) {
        // Without a URL no request is made: completion gets a null image and an Error with code
        // 404 whose message is the bzc_overlay_error string, read through the context of
        // User.getCurrentUser(). The return keeps the request below from running.
        if (dataFileUrl == null) {
            Context context = User.getCurrentUser().getContext();
            completion.onComplete(null, new Error(context.getString(R.string.bzc_overlay_error), 404));
            return;
        }

        // getImage receives dataFileUrl as it stands; on success the body is decoded, and on
        // failure the Error is passed straight to completion.
        BluzoneClient.getInstance().getBluzoneService().getImage(dataFileUrl).enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<ResponseBody> response) {
                // The body is read as a stream and decoded by BitmapFactory.decodeStream, which
                // returns null when the bytes are not a decodable image, so completion can receive
                // a null image together with a null error.
                InputStream stream = response.body().byteStream();
                Bitmap image = BitmapFactory.decodeStream(stream);
                completion.onComplete(image, null);
            }
        });
    }

    public long getProjectId() {
        return projectId;
    }

    public double getSwLatitude() {
        return swLatitude;
    }

    public double getSwLongitude() {
        return swLongitude;
    }

    public boolean isAssetTrackingEnabled() {
        return assetTrackingEnabled;
    }

    public boolean isAutoCreated() {
        return autoCreated;
    }

    public boolean isBoxCalibrationComplete() {
        return boxCalibrationComplete;
    }

    public boolean isHumanCalibrationComplete() {
        return humanCalibrationComplete;
    }

    public boolean isMetalCalibrationComplete() {
        return metalCalibrationComplete;
    }

    /**
     * Requests the real-time location of beacon by this location's project id and the beacon's
     * device id; the location id is not sent.
     */
    public void realTimeLocationForBeacon(Beacon beacon, final RealTimeLocationCallback callback) {

        BluzoneClient.getInstance().getBluzoneService().getRealTimeLocation(this.getProjectId(),
            beacon.getDeviceId()).enqueue(new BluzoneCallback<RealTimeLocation>() {
            @Override
            void onFail(Error error) {
                callback.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<RealTimeLocation> response) {
                callback.onComplete(response.body(), null);
            }
        });
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssetTrackingEnabled(boolean assetTrackingEnabled) {
        this.assetTrackingEnabled = assetTrackingEnabled;
    }

    public void setAutoCreated(boolean autoCreated) {
        this.autoCreated = autoCreated;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setBounds(String bounds) {
        this.bounds = bounds;
    }

    public void setBoxCalibrationComplete(boolean boxCalibrationComplete) {
        this.boxCalibrationComplete = boxCalibrationComplete;
    }

    public void setCntrLatitude(double cntrLatitude) {
        this.cntrLatitude = cntrLatitude;
    }

    public void setCntrLongitude(double cntrLongitude) {
        this.cntrLongitude = cntrLongitude;
    }

    public void setDataFileExt(String dataFileExt) {
        this.dataFileExt = dataFileExt;
    }

    public void setDataFileName(String dataFileName) {
        this.dataFileName = dataFileName;
    }

    public void setDataFileUrl(String dataFileUrl) {
        this.dataFileUrl = dataFileUrl;
    }

    public void setDataFurnitureUri(String dataFurnitureUri) {
        this.dataFurnitureUri = dataFurnitureUri;
    }

    public void setDataLegalSpaceUri(String dataLegalSpaceUri) {
        this.dataLegalSpaceUri = dataLegalSpaceUri;
    }

    public void setDataPortalsUri(String dataPortalsUri) {
        this.dataPortalsUri = dataPortalsUri;
    }

    public void setDataRoomsUri(String dataRoomsUri) {
        this.dataRoomsUri = dataRoomsUri;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setHumanCalibrationComplete(boolean humanCalibrationComplete) {
        this.humanCalibrationComplete = humanCalibrationComplete;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setMapProviderAirportId(String mapProviderAirportId) {
        this.mapProviderAirportId = mapProviderAirportId;
    }

    public void setMapProviderApiKey(String mapProviderApiKey) {
        this.mapProviderApiKey = mapProviderApiKey;
    }

    public void setMapProviderBuildingId(String mapProviderBuildingId) {
        this.mapProviderBuildingId = mapProviderBuildingId;
    }

    public void setMapProviderMapId(String mapProviderMapId) {
        this.mapProviderMapId = mapProviderMapId;
    }

    public void setMapProviderType(String mapProviderType) {
        this.mapProviderType = mapProviderType;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setMetalCalibrationComplete(boolean metalCalibrationComplete) {
        this.metalCalibrationComplete = metalCalibrationComplete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeLatitude(double neLatitude) {
        this.neLatitude = neLatitude;
    }

    public void setNeLongitude(double neLongitude) {
        this.neLongitude = neLongitude;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setSwLatitude(double swLatitude) {
        this.swLatitude = swLatitude;
    }

    public void setSwLongitude(double swLongitude) {
        this.swLongitude = swLongitude;
    }

    /**
     * Includes only the id, name, description and the two dates, not the map, coordinate or
     * calibration fields.
     */
    @Override
    public String toString() {
        return "Location{" + "locationId=" + locationId + ", name='" + name + '\'' + ", description='" + description
                + '\'' + ", dateCreated=" + dateCreated + ", dateUpdated=" + dateUpdated + '}';
    }

    /**
     * The field order here defines the parcel layout that the Parcel constructor reads back; add a
     * new field at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.locationId);
        dest.writeLong(this.projectId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.address);
        dest.writeInt(this.floorNumber);
        dest.writeString(this.mapProviderMapId);
        dest.writeString(this.mapProviderType);
        dest.writeString(this.mapProviderAirportId);
        dest.writeString(this.mapProviderBuildingId);
        dest.writeString(this.mapProviderApiKey);
        dest.writeDouble(this.swLatitude);
        dest.writeDouble(this.swLongitude);
        dest.writeDouble(this.neLatitude);
        dest.writeDouble(this.neLongitude);
        dest.writeDouble(this.cntrLatitude);
        dest.writeDouble(this.cntrLongitude);
        dest.writeString(this.mapUrl);
        dest.writeString(this.dataFileName);
        dest.writeString(this.dataFileExt);
        dest.writeString(this.dataFileUrl);
        dest.writeString(this.dataRoomsUri);
        dest.writeString(this.dataFurnitureUri);
        dest.writeString(this.dataPortalsUri);
        dest.writeString(this.dataLegalSpaceUri);
        // Each boolean is one byte, 1 or 0.
        dest.writeByte(this.autoCreated ? (byte) 1 : (byte) 0);
        dest.writeString(this.bounds);
        dest.writeDouble(this.bearing);
        dest.writeDouble(this.opacity);
        dest.writeByte(this.assetTrackingEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.humanCalibrationComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.metalCalibrationComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.boxCalibrationComplete ? (byte) 1 : (byte) 0);
        // A null date is written as -1 and comes back as null; otherwise the getTime()
        // milliseconds are written, so a Date of 1000 ms is written as 1000 and rebuilt as new
        // Date(1000).
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
        dest.writeLong(this.dateUpdated != null ? this.dateUpdated.getTime() : -1);
    }

    /**
     * Receives the decoded overlay image with a null error, or a null image with an error, from
     * getOverlayImage.
     */
    public interface OverlayCompletion {
        void onComplete(Bitmap image, Error error);
    }

    /**
     * Receives the result of realTimeLocationForBeacon: a RealTimeLocation with a null error, or
     * null with an error.
     */
    public interface RealTimeLocationCallback {
        void onComplete(RealTimeLocation rtl, Error error);
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing Location; it exposes its
     * fields only through getters, and no method here assigns them.
     */
    public class RealTimeLocation {

        private double altitude;

        private String beaconId;

        private double dispaleyRadius;

        private String generatorType;

        private double latitude;

        private int locationId;

        private double longitude;

        private String mac;

        private long projectId;

        private long timestamp;

        private String type;

        private double varianceX;

        private double varianceY;

        private double varianceZ;

        private int windowCalculationRange;

        public double getAltitude() {
            return altitude;
        }

        public String getBeaconId() {
            return beaconId;
        }

        public double getDispaleyRadius() {
            return dispaleyRadius;
        }

        public String getGeneratorType() {
            return generatorType;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getLocationId() {
            return locationId;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getMac() {
            return mac;
        }

        public long getProjectId() {
            return projectId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public double getVarianceX() {
            return varianceX;
        }

        public double getVarianceY() {
            return varianceY;
        }

        public double getVarianceZ() {
            return varianceZ;
        }

        public int getWindowCalculationRange() {
            return windowCalculationRange;
        }
    }
}
