/*
 * Holds one firmware entry's metadata as public fields: version split into major, minor and patch
 * numbers, a FileType, and timestamps kept as Long values.
 */
package com.syrirel.fluketools.firmwareupdate;

/**
 * Model class for Firmware Metadata
 */
public class FirmwareMetaData {


    public Long createdDate;
    public FileType firmwareFileType;
    public Boolean forceUpgrade;
    public Integer majorVersion;
    public Integer minorVersion;
    public String modelName;
    public Long modifiedDate;
    public String nextFirmware;
    public String objectStatusId;
    public Integer patchVersion;
    public String toolFirmwareId;
}
