/*
 * Placeholder row of type EMPTY_ITEM that carries no file, path or image. Its getters return null,
 * getIsSelected returns false and the setters ignore their input, so it never appears in the
 * adapter's selected-item lists.
 */
package com.syrirel.adapters.cameraItems;

import android.graphics.Bitmap;

public class CameraEmptyItem implements Item{

    public CameraEmptyItem(){
    }

    @Override
    public int getViewType() {
        return getViewTypeEnum().ordinal();
    }

    @Override
    public RowType getViewTypeEnum() {
        return RowType.EMPTY_ITEM;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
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
        return null;
    }

    @Override
    public boolean getIsSelected() {
        return false;
    }

    @Override
    public void setIsSelected(boolean b) {

    }
}
