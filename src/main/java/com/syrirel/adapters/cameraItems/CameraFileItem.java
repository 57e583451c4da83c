/*
 * Row item for a non-image file. The adapter reads its date and selection flag directly, and
 * selection starts false at construction.
 */
package com.syrirel.adapters.cameraItems;

import android.graphics.Bitmap;

public class CameraFileItem implements Item{
    String mFileName;
    String mDate;
    String mFilepath;
    Boolean mIsSelected;

    public CameraFileItem(String fileName, String date, String filepath){
        mFileName = fileName;
        mDate = date;
        mIsSelected = false;
        mFilepath=filepath;
    }

    @Override
    public int getViewType() {
        return getViewTypeEnum().ordinal();
    }

    @Override
    public RowType getViewTypeEnum() {
        return RowType.LIST_ITEM_FILE;
    }

    @Override
    public boolean getIsSelected() {
        return mIsSelected;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    @Override
    public String getFullPath() {
        return mFilepath;
    }

    @Override
    public String getLocalFileName() {
        return mFileName;
    }

    /**
     * Returns the path after its last slash, e.g. "/DCIM/A.MP4" gives "A.MP4"; with no slash,
     * lastIndexOf yields -1, so the whole path is returned.
     */
    @Override
    public String getFileName(){
        return mFilepath.substring(mFilepath.lastIndexOf('/')+1);
    }

    @Override
    public Bitmap getImage() { return null;}

    @Override
    public void setImage(Bitmap imageBitmap) {

    }
}
