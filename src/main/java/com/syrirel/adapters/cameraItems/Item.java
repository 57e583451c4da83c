/*
 * Contract for camera list rows. Each implementation returns the ordinal of getViewTypeEnum from
 * getViewType, and getters a row has no data for return null, empty or false.
 */
package com.syrirel.adapters.cameraItems;

import android.graphics.Bitmap;

public interface Item {
    public int getViewType();
    public RowType getViewTypeEnum();
    public boolean getIsSelected();
    public void setIsSelected(boolean isSelected);
    public String getFullPath();
    public String getLocalFileName();
    public String getFileName();
    public Bitmap getImage();
    public void setImage(Bitmap imageBitmap);
}
