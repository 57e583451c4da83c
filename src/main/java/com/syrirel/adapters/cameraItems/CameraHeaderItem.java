/*
 * Section header row whose title is returned both as the file name and as the local name; the
 * adapter shows getFileName in the header text. It has no image and cannot be selected.
 */
package com.syrirel.adapters.cameraItems;

import android.graphics.Bitmap;

public class CameraHeaderItem implements Item{
    private String mTitle;

    public CameraHeaderItem(String title){
        mTitle = title;
    }

    @Override
    public int getViewType() {
        return getViewTypeEnum().ordinal();
    }

    @Override
    public RowType getViewTypeEnum() {
            return RowType.HEADER_ITEM;
    }

    @Override
    public String getFileName() {
        return mTitle;
    }

    @Override
    public String getFullPath() {
        // An empty string, whereas the empty item returns null here.
        return "";
    }

    @Override
    public Bitmap getImage() {
        return null;
    }

    @Override
    public void setImage(Bitmap imageBitmap) {
    }

    @Override
    public String getLocalFileName() {
        return mTitle;
    }

    @Override
    public boolean getIsSelected() {
        return false;
    }

    @Override
    public void setIsSelected(boolean b) {
    }

}
