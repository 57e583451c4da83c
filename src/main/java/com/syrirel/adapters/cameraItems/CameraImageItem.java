/*
 * Row item for an image file with an optional thumbnail Bitmap. setImage replaces the thumbnail,
 * and when it is null the adapter shows a default drawable.
 */
package com.syrirel.adapters.cameraItems;

import android.graphics.Bitmap;

public class CameraImageItem implements Item {
    private String mFileName;
    String mDate;
    private Bitmap mImage;
    String mFilepath;
    Boolean mIsSelected;

    public CameraImageItem(String fileName, String date, String filepath , Bitmap image){
        mFileName = fileName;
        mDate = date;
        // Selection starts false; the adapter's selected-item lists include this item once
        // setIsSelected(true) is called.
        mIsSelected = false;
        mFilepath = filepath;
        mImage = image;
    }

    @Override
    public int getViewType() {
        return getViewTypeEnum().ordinal();
    }

    @Override
    public RowType getViewTypeEnum() {
        return RowType.LIST_ITEM_IMAGE;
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
    public String getFileName(){
        // Name after the last slash of the full path, e.g. "/a/b.jpg" gives "b.jpg"; a path with
        // no slash is returned whole.
        return mFilepath.substring(mFilepath.lastIndexOf('/')+1);
    }

    @Override
    public Bitmap getImage() {
        return mImage;
    }

    @Override
    public void setImage(Bitmap imageBitmap) {
        mImage = imageBitmap;
    }

    @Override
    public String getFullPath() {
        return mFilepath;
    }

    @Override
    public String getLocalFileName() {
        return mFileName;
    }
}
