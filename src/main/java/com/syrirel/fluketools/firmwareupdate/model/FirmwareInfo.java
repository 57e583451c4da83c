/*
 * Root of the units XML: each unit element directly under it becomes a FirmwareUnit in the list,
 * and strict = false lets any other elements pass unmapped.
 */
package com.syrirel.fluketools.firmwareupdate.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (name = "units", strict = false)
public class FirmwareInfo {

    @ElementList (inline = true)
    private List<FirmwareUnit> mFirmwareUnitList;

    public List<FirmwareUnit> getFirmwareUnitList() {
        return mFirmwareUnitList;
    }

    public void setFirmwareUnitList(List<FirmwareUnit> firmwareUnitList) {
        mFirmwareUnitList = firmwareUnitList;
    }

}
