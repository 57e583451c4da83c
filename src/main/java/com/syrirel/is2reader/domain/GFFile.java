/*
 * Gives a downloaded file a local path built from the device's own file name, instead of the
 * date-based name the parent class builds.
 */
package com.syrirel.is2reader.domain;

import com.dorvalia.util.FileUtil;

import java.io.File;
import java.text.ParseException;

public class GFFile extends GFile {
    public GFFile(String filename, String size, String moddate, String modtime, String type)
            throws ParseException {
        super(filename, size, moddate, modtime, type);
    }

    /**
     * Calculate local file name for downloaded file
     * @return local file name (full path)
     */
    @Override
    public String getLocalFileName() {
        // Keeps only the last path element, so "eMMC/DCIM/IMG.is2" becomes "IMG.is2".
        String name = new File(getFilename()).getName();
        // An empty, "." or ".." name cannot be used as a file name, so it is rejected.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            throw new IllegalArgumentException("Invalid file name: " + getFilename());
        }
        return FileUtil.getImagePath(name);
    }
}
