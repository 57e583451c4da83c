package com.syrirel.openaccess.file;

import android.os.FileObserver;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.ErrorCode;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.utilities.ZipDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Open Access File base class
 */
public abstract class OpenAccessFile {
    protected final static String element_PrivateRoot = "PrivateProperties";
    protected final static String element_Property = "PropertyNode";
    protected final static String element_PropertyKey = "PropertyKeyNode";
    protected final static String element_PropertyValue = "PropertyValueNode";

    protected final static String guid_UserAnnotations = "1b020fbc-437c-42c2-a1a7-33d0fba9bfb2";
    protected final static String guid_UserAnnotationsConverted = "937d797c-95d5-4d03-ab41-0057b6e54c29";
    protected final static String guid_PresentationSettings = "fa74c14d-1763-41d7-b0f8-f38b015cf398";
    protected final static String guid_ImageHeader = "4f0a615d-d113-460f-8f0f-15e86ad808b9";
    protected final static String guid_GraphConfiguration = "0a7a7980-2b57-4d91-82d2-584eb2a8bd0f";
    protected final static String guid_ReferenceImages = "c3847fa3-8a36-4e24-bf4f-ac4f70a0f1ac";
    protected final static String guid_Comments = "a1a8f6e9-7f79-4463-85e7-e957a19662f8";

    //Keys for private properties (TI GUID, user header tags, file)
    protected final static String key_UserAnnotations = "UserAnnotations";
    protected final static String key_UserAnnotationsConverted = "UserAnnotations_Converted";
    protected final static String key_PresentationSettings = "PresentationSettings";
    protected final static String key_ImageHeader = "ImageHeader";
    protected final static String key_GraphConfiguration = "GraphConfiguration";
    protected final static String key_ReferenceImages = "ReferenceImages";
    protected final static String key_Comments = "Comments";
    /**
     * Resolves to "PrivateProperties.xml".
     */
    protected final static String key_PrivateProperties = element_PrivateRoot + ".xml";

    /* Active file observers; each removes itself once its event has fired. */
    protected volatile static List<SimpleFileObserver> fileObservers = new ArrayList<SimpleFileObserver>();
    // Set while file writes are blocked; cleared in unblockFileWrite().
    protected volatile static boolean _isBlocked = false;
    // used in unblockFileWrite() to determine if this save request has been waiting.
    protected volatile boolean _shouldSaveAgain = false;

    /**
     * Save file info
     */
    File _file;
    IRImage _image;
    String _name;
    String _dir;
    String _path;
    CameraFamily _cameraFamily;
    ErrorCode _errorCode;

    /**
     * file must be non-null. _dir is null when the file has no parent path.
     */
    OpenAccessFile(File file, IRImage image) {
        _file = file;
        _image = image;
        _name = file.getName();
        _dir = file.getParent();
        _path = file.getAbsolutePath();
    }

    /**
     * Open the file with the first file type that can read it
     *
     * @param file File to open
     * @return Opened File object or null
     */
    public static OpenAccessFile open(File file, IRImage image, boolean readConvertedBg) {
        // Rex is tried before Gemini, and RexFile extends GeminiFile, so the first match picks the
        // subclass. A matching RexFile.canOpen also loads the file into SDKCalTemperatureUtils,
        // which RexFile.readIRData reads from.
        if (RexFile.canOpen(file))
            return new RexFile(file, image);
        if (NightcrawlerFile.canOpen(file))
            return new NightcrawlerFile(file, image);
        if (MuseFile.canOpen(file))
            return new MuseFile(file, image);
        if (GeminiFile.canOpen(file)) {
            return new GeminiFile(file, image, readConvertedBg);
        }
        if (RomulusFile.canOpen(file)) {
            return new RomulusFile(file, image);
        }

        // Returns null when no type matches, so callers must check before reading.
        return null;
    }

    /**
     * Check if a file can be opened
     *
     * @param file File to open
     * @return True if the file can be opened
     */
    public static boolean canOpen(File file) {
        // The order differs from open(). With short-circuit ||, RexFile.canOpen and its SDK load
        // run only when every other check fails.
        return NightcrawlerFile.canOpen(file) || MuseFile.canOpen(file)
                || RomulusFile.canOpen(file) || GeminiFile.canOpen(file) || RexFile.canOpen(file);
    }

    protected File getFile() {
        return _file;
    }

    /**
     * Get the error code from the asset read.
     *
     * @return Error code that was detected.
     */
    public ErrorCode getErrorCode() {
        return _errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        _errorCode = errorCode;
    }

    /**
     * Get OA file path
     *
     * @return OA file path
     */
    public String getPath() {
        return _path;
    }

    /**
     * The directory containing the IR image.
     *
     * @return the path of the directory containing the IR image.
     */
    public String getDir() {
        return _dir;
    }

    /**
     * The name of the image file without the path.
     *
     * @return image file name
     */
    public String getName() {
        return _name;
    }

    /**
     * Get image that was read
     *
     * @return IRImage
     */
    public IRImage getImage() {
        return _image;
    }

    public CameraFamily getCameraFamily() {
        return _cameraFamily;
    }

    public void setCameraFamily(CameraFamily cameraFamily) {
        _cameraFamily = cameraFamily;
    }

    /**
     * Read the image file
     */
    public abstract void read();

    public abstract void convert();

    /**
     * save the OA file
     */
    public abstract void save();

    /**
     * The block flag is static and shared by all instances. The pending-save flag belongs to this
     * instance, so only this instance's waiting save is replayed, once.
     */
    protected void unblockFileWrite() {
        _isBlocked = false;
        if (_shouldSaveAgain) {
            _shouldSaveAgain = false;
            this.save();
        }
    }

    /**
     * Replaces this file with the zip of the folder. The original is kept aside until the zip is
     * written, and put back if zipping throws.
     */
    protected void replaceWithZipOf(String folder) {
        File backup = new File(getFile().getAbsolutePath() + ".bak");
        getFile().renameTo(backup);
        try {
            new ZipDirectory().zip(folder);
        } catch (RuntimeException e) {
            getFile().delete();
            backup.renameTo(getFile());
            throw e;
        }
        backup.delete();
    }

    /**
     * Blocks writes for every OpenAccessFile, not just this one.
     */
    protected void blockFileWrite() {
        _isBlocked = true;
    }

    /*
      Set the IR image used by this file.
    */
    public void set_image(IRImage _image) {
        this._image = _image;
    }

    /* Observes the saved file and unblocks file writes on its first event. */
    protected class SimpleFileObserver extends FileObserver {
        /**
         * 0x800 is the same bit as FileObserver.MOVE_SELF, which fires when the watched path
         * itself is moved or renamed.
         */
        private static final int RENAME = 0x00000800;
        private File observedFile;

        public SimpleFileObserver(File file) {
            super(file.getAbsolutePath(), RENAME);
            observedFile = file;
        }

        @Override
        public void onEvent(int i, String s) {
            // Any event unblocks writes. unblockFileWrite may call save() again before this
            // observer stops.
            unblockFileWrite();
            this.stopWatching();
            // Dropping the observer from the static list releases it. While listed it stays
            // reachable, because a garbage-collected FileObserver stops delivering events.
            fileObservers.remove(this);
        }
    }

    protected int unsignedToBytes(byte b) {
        // Gives 0 to 255 instead of a sign-extended value, e.g. byte 0xFF gives 255 rather than
        // -1.
        return b & 0xFF;
    }
}
