package com.syrirel.fluketools.firmwareupdate;

import java.util.List;

/**
 * Model class for Firmware List
 */
public class FirmwareList {

    /**
     * count and status are kept as received; nothing here checks count against data.size().
     */
    public List<FirmwareMetaData> data;
    public int count;
    public String status;

}
