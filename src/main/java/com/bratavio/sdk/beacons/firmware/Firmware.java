/*
 * Holds one firmware image and its metadata, and loads raw firmware bytes from the app's assets,
 * from storage or through ByteUtils. The static fromFile variants read a file and let
 * FirmwareCollection pick the matching image by loader, datalog, name or description.
 * fromLegacyFile instead uses the private constructor, which reads a FirmwareLegacyHeader from the
 * whole file and computes the image offset, size and checksums from the header's target UUID.
 * Callers check isValid before use, since fields that constructor sets can stay null. Reads
 * through the overload without a Context share one static lock.
 */
package com.bratavio.sdk.beacons.firmware;

import android.content.Context;
import android.content.res.AssetManager;

import com.bratavio.sdk.utilities.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

public class Firmware {
    private static final String DEFAULT_FILE_PATH = "firmware/firmware.sfw";
    private static final String TICCAA_LEGACY_DEFAULT_FILE_PATH = "firmware/bleTag_cc_27_nl_enc.bin";

    /**
     * Static lock shared by all instances, held by getFirmwareFile(String, boolean) around each
     * ByteUtils.readFile call.
     */
    private static Object syncObject = new Object();

    private String name;
    private String description;
    private byte[] deviceTypes;
    private byte[] data;
    /**
     * Checksum pair copied from the legacy header in the private constructor or set through the
     * setters; isValid requires both to be non-null.
     */
    private byte[] checksumEmpty;
    private byte[] checksumData;
    private Integer revision;
    private Integer size;
    /**
     * Position computed by the private constructor from the legacy header size, or set through
     * setOffset; may stay null.
     */
    private Integer offset;
    private FirmwareHeader header;
    private boolean loader;
    private FirmwareLegacyHeader legacyHeader;

    public Firmware() {
        super();
    }

    /**
     * Parses a legacy file: the legacy header is read first because every offset, size, checksum
     * and revision below comes from it, and the fields are filled only when the header's UUID is
     * one of the twenty listed targets.
     */
    private Firmware(byte[] data, FirmwareHeader header) {
        super();

        this.legacyHeader = FirmwareLegacyHeader.fromData(data);

        UUID uuid = header.getUuid();

        // supported targets
        boolean supported = uuid.equals(UUID.fromString("B9D0A1B5-00AD-4BEF-B1FF-4E6EAEB5EB7F")) || uuid.equals(UUID.fromString("e0535e42-262e-4a2e-aded-c9d9e98cbf90"))
                            || uuid.equals(UUID.fromString("AAE43FB3-B278-4230-8B2E-6310EEDE6D96")) || uuid.equals(UUID.fromString("D8AA276A-4BCB-4290-92CE-E01273F109D1"))
                            || uuid.equals(UUID.fromString("9c1b41f9-3bf3-409d-bc69-59d8000d2b92")) || uuid.equals(UUID.fromString("04e3a442-4a75-4a4a-b66f-a3c6b77e84b2"))
                            || uuid.equals(UUID.fromString("7df810ba-fbde-4643-90ff-2707b9a26ecf")) || uuid.equals(UUID.fromString("c69763ab-0f92-41e2-93e5-942d2ead7f12"))
                            || uuid.equals(UUID.fromString("080cee51-fee6-4893-a0aa-8598453b2307")) || uuid.equals(UUID.fromString("09b31629-fc71-4781-ad86-ac6495222f4d"))
                            || uuid.equals(UUID.fromString("B8D0BB43-CE26-4259-A147-1E1839E68C55")) || uuid.equals(UUID.fromString("c7cbfb58-5f90-4898-ab4e-6522bc082db2"))
                            || uuid.equals(UUID.fromString("6737E74F-6B9A-435C-B243-464E58831F79")) || uuid.equals(UUID.fromString("BBA61CD8-DF30-4818-BD69-0FF60E5AB22B"))
                            || uuid.equals(UUID.fromString("5d646b36-7a4f-4206-9670-470bbcb348ec")) || uuid.equals(UUID.fromString("f95b92d7-0a55-49a9-8cdc-3ae1f971165d"))
                            || uuid.equals(UUID.fromString("f62a9247-219a-447f-a267-cd36c9b46061")) || uuid.equals(UUID.fromString("5292af47-a3e0-41e4-9fb4-5a756a73cc14"))
                            || uuid.equals(UUID.fromString("4c7d385f-4979-4070-9998-14479c28064d")) || uuid.equals(UUID.fromString("ba3b8dc4-0d27-43e6-8a2f-b3f380cc6d84"));
        // For these targets the image begins at legacy size plus 112 and spans legacy size plus 16
        // bytes; with a legacy size of 1000 the offset is 1112 and the size 1016, and the first
        // checksum pair is used.
        if (uuid.equals(UUID.fromString("B9D0A1B5-00AD-4BEF-B1FF-4E6EAEB5EB7F")) || uuid.equals(UUID.fromString("e0535e42-262e-4a2e-aded-c9d9e98cbf90"))
                || uuid.equals(UUID.fromString("AAE43FB3-B278-4230-8B2E-6310EEDE6D96")) || uuid.equals(UUID.fromString("D8AA276A-4BCB-4290-92CE-E01273F109D1"))
                || uuid.equals(UUID.fromString("9c1b41f9-3bf3-409d-bc69-59d8000d2b92")) || uuid.equals(UUID.fromString("04e3a442-4a75-4a4a-b66f-a3c6b77e84b2"))
                || uuid.equals(UUID.fromString("7df810ba-fbde-4643-90ff-2707b9a26ecf")) || uuid.equals(UUID.fromString("c69763ab-0f92-41e2-93e5-942d2ead7f12"))
                || uuid.equals(UUID.fromString("080cee51-fee6-4893-a0aa-8598453b2307")) || uuid.equals(UUID.fromString("09b31629-fc71-4781-ad86-ac6495222f4d"))) {
            // set the offset
            this.offset = this.legacyHeader.size + 7 * 16;

            // set the firmware size
            this.size = this.legacyHeader.size + 16;

            // set the checksum
            this.checksumData = this.legacyHeader.checksum_n;
            this.checksumEmpty = this.legacyHeader.checksum_empty_n;

            // targets whose image is the second part of the legacy file
        } else if (uuid.equals(UUID.fromString("B8D0BB43-CE26-4259-A147-1E1839E68C55")) || uuid.equals(UUID.fromString("c7cbfb58-5f90-4898-ab4e-6522bc082db2"))
                || uuid.equals(UUID.fromString("6737E74F-6B9A-435C-B243-464E58831F79")) || uuid.equals(UUID.fromString("BBA61CD8-DF30-4818-BD69-0FF60E5AB22B"))
                || uuid.equals(UUID.fromString("5d646b36-7a4f-4206-9670-470bbcb348ec")) || uuid.equals(UUID.fromString("f95b92d7-0a55-49a9-8cdc-3ae1f971165d"))
                || uuid.equals(UUID.fromString("f62a9247-219a-447f-a267-cd36c9b46061")) || uuid.equals(UUID.fromString("5292af47-a3e0-41e4-9fb4-5a756a73cc14"))
                || uuid.equals(UUID.fromString("4c7d385f-4979-4070-9998-14479c28064d")) || uuid.equals(UUID.fromString("ba3b8dc4-0d27-43e6-8a2f-b3f380cc6d84"))) {
            // set the offset
            this.offset = 2 * this.legacyHeader.size + 7 * 16 + 16;

            // set the firmware size
            this.size = this.legacyHeader.size + 16;

            // set the checksum
            this.checksumData = this.legacyHeader.checksum_n2;
            // For these targets the offset is twice the legacy size plus 128, which equals the
            // first group's offset plus its size: with a legacy size of 1000 the first image ends
            // at 1112 + 1016 = 2128, where this one starts; the size formula is the same and the
            // second checksum pair is used.
            this.checksumEmpty = this.legacyHeader.checksum_empty_n2;
        }

        // The supported list is exactly the union of the two groups above, so data, revision and
        // header are set only when offset, size and checksums were also set; any other UUID leaves
        // them null and isValid returns false.
        if (supported) {
            this.data = data;
            this.revision = this.legacyHeader.revision;
            // The stored header comes from combining the caller's header with the legacy header,
            // and isValid also requires this header to report itself valid.
            this.header = FirmwareHeader.fromLegacyHeader(header, this.legacyHeader);
            this.loader = false;
        }
    }

    /**
     * Reads through the Context overload; loader takes precedence over datalog, and only when both
     * are false is the latest regular image requested, with ota passed to whichever selector runs.
     */
    public static Firmware fromFile(String filePath, FirmwareHeader header, DeviceType dt, boolean loader, boolean ota, boolean datalog, Context context) {
        byte[] data = getFirmwareFile(filePath, false, context);
        FirmwareCollection fc = new FirmwareCollection(data);

        Firmware firmware = null;

        if (loader) { // loader requested
            firmware = fc.getLoaderFirmware(header, dt, ota);
        } else if (datalog) { // else is a datalog firmware?
            firmware = fc.getDatalogFirmware(header, dt, ota);
        } else { // else is a normal firmware
            firmware = fc.getLatestFirmware(header, dt, ota);
        }

        return firmware;
    }

    /**
     * Uses the locked reader without a Context, so the path goes to ByteUtils.readFile rather than
     * the assets, and a failed read returns null before any collection is built; the match is by
     * name, description and revision.
     */
    public static Firmware fromFile(String filePath, FirmwareHeader header, DeviceType dt, String name, String description, Integer revision) {
        // read the firmware file
        byte[] data = getFirmwareFile(filePath, false);
        if (data == null)
            return null;

        // get the firmware object
        FirmwareCollection fc = new FirmwareCollection(data);

        return fc.getFirmwareForName(header, dt, name, description, revision);
    }

    /**
     * Same reading path as the loader overload; the image is chosen only by description for the
     * given header and device type.
     */
    public static Firmware fromFile(String filePath, FirmwareHeader header, DeviceType dt, String description, Context context) {
        // read the firmware file
        byte[] data = getFirmwareFile(filePath, false, context);

        // get the firmware object
        FirmwareCollection fc = new FirmwareCollection(data);

        return fc.getFirmwareForDescription(header, dt, description);
    }

    /**
     * A null path selects the legacy default file; the bytes go through the private constructor,
     * so a Firmware is returned even when the header UUID is unsupported, and callers must check
     * isValid.
     */
    public static Firmware fromLegacyFile(String filePath, FirmwareHeader header) {
        return new Firmware(getFirmwareFile(filePath, true), header);
    }

    /**
     * Reads the stream to its end and closes it. Any exception yields null.
     */
    private static byte[] getBytes( InputStream inputStream )
    {
        try
        {
            // retrieve the data
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks; read returns -1 only at end of stream and exactly count
            // bytes are appended each pass, so a short read loses nothing.
            byte[] buffer = new byte[4096];
            int count;

            // read the whole file's data
            while ((count = inputStream.read(buffer)) != -1)
                output.write(buffer, 0, count);

            return output.toByteArray();
        } catch (Exception ex) {
            return null;
        } finally {
            // close the file
            try {
                // Closing in finally runs on success and failure alike; a close error is swallowed
                // so it cannot replace the returned bytes or the null.
                inputStream.close();
            } catch (Exception ex) {
                // ignore close failures
            }
        }
    }

    /**
     * A null path picks the legacy default or the regular default by the legacy flag, and the lock
     * makes concurrent callers of this overload read one at a time.
     */
    public static byte[] getFirmwareFile(String filePath, boolean legacy) {
        String fileName = filePath;

        // use the default file path if there is not a given file path
        if (fileName == null)
            fileName = legacy ? TICCAA_LEGACY_DEFAULT_FILE_PATH : DEFAULT_FILE_PATH;

        synchronized (syncObject) { // only one thread reads the file at a time
            return ByteUtils.readFile(fileName);
        }
    }

    /**
     * Looks in the app's assets first and falls back to a file on storage only when opening the
     * asset throws; if the asset opens but reading it fails, getBytes yields null and no storage
     * lookup happens.
     */
    public static byte[] getFirmwareFile(String filePath, boolean legacy, Context context) {

        // No context use to get assets folder
        if (context == null)
            return null;

        String fileName = filePath;

        // use the default file path if there is not a given file path
        if (fileName == null)
            fileName = legacy ? TICCAA_LEGACY_DEFAULT_FILE_PATH : DEFAULT_FILE_PATH;

        // try to get the asset with the given name or the default one
        try
        {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open( fileName );

            // retrieve the input stream data
            return getBytes( inputStream );
        }
        catch( Exception ex )
        {
            // fall through to the storage lookup
        }

        // there is no asset with this name? then try to look at the storage

        // create a new file object
        File file = new File( fileName );
        // A missing storage file returns null without trying to open it; the same null also
        // results from any open or read error below.
        if ( !file.exists() )
            return null;

        // try to open the file
        try
        {
            FileInputStream inputStream = new FileInputStream( file );

            // retrieve the file data
            return getBytes( inputStream );
        }
        catch( Exception ex)
        {
            return null;
        }
    }

    public byte[] getChecksumData() {
        return this.checksumData;
    }

    public byte[] getChecksumEmpty() {
        return this.checksumEmpty;
    }

    public byte[] getData() {
        return this.data;
    }

    public String getDescription() {
        return this.description;
    }

    public byte[] getDeviceTypes() {
        return this.deviceTypes;
    }

    public FirmwareHeader getHeader() {
        return this.header;
    }

    public String getName() {
        return this.name;
    }

    public Integer getOffset() {
        return this.offset;
    }

    public Integer getRevision() {
        return this.revision;
    }

    public Integer getSize() {
        return this.size;
    }

    public boolean isLoader() {
        return this.loader;
    }

    /**
     * Checks run in order and stop at the first missing part; name, description and device types
     * are not required, while the header must be present and report itself valid.
     */
    public boolean isValid() {
        boolean valid = true;

        if (this.data == null) {
            valid = false;
        } else if (this.size == null) {
            valid = false;
        } else if (this.revision == null) {
            valid = false;
        } else if (this.offset == null) {
            valid = false;
        } else if (this.header == null || !this.header.isValid()) {
        	valid = false;
        } else if (this.checksumEmpty == null) {
        	valid = false;
        } else if (this.checksumData == null) {
        	valid = false;
        }

        return valid;
    }

    public void setChecksumData(byte[] checksumData) {
        this.checksumData = checksumData;
    }

    public void setChecksumEmpty(byte[] checksumEmpty) {
        this.checksumEmpty = checksumEmpty;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceTypes(byte[] deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public void setHeader(FirmwareHeader header) {
        this.header = header;
    }

    public void setLoader(boolean loader) {
        this.loader = loader;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Name: ");
        sb.append(this.name);
        sb.append(" :: ");

        sb.append("Description: ");
        sb.append(this.description);
        sb.append(" :: ");

        sb.append("Device types: ");
        // Null arrays print as null; device types are joined with a comma and space and the
        // checksums below with a single space, each byte rendered as hex by ByteUtils.b2hexString.
        sb.append(this.deviceTypes != null ? ByteUtils.b2hexString(this.deviceTypes, 0, this.deviceTypes.length, ", ") : null);
        sb.append(" :: ");

        sb.append("Size: ");
        sb.append(this.size);
        sb.append(" :: ");

        sb.append("Revision: ");
        sb.append(this.revision);
        sb.append(" :: ");

        sb.append("Checksum_empty: ");
        sb.append(this.checksumEmpty != null ? ByteUtils.b2hexString(this.checksumEmpty, 0, this.checksumEmpty.length, " ") : null);
        sb.append(" :: ");

        sb.append("Checksum: ");
        sb.append(this.checksumData != null ? ByteUtils.b2hexString(this.checksumData, 0, this.checksumData.length, " ") : null);
        sb.append(" :: ");

        sb.append("Loader: ");
        sb.append(this.loader);

        return sb.toString();
    }
}
