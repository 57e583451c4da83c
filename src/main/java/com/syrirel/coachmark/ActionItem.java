/*
 * Holds the content of one coach-mark entry, which QuickAction reads to inflate the entry's
 * layout, fill its title, message and button, and report which type was acted on. Icon, thumbnail
 * and selection are plain get/set fields.
 */
package com.syrirel.coachmark;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ActionItem {

    /**
     * NONE makes QuickAction hide both the button and the title of the entry.
     */
    public enum TYPE{
        SAVE, ASSET, NOTE,SHARE,NONE

    };

    private TYPE mType;
    private int mLayout;
    private String mMessage;
    private String mTitle;
    private Drawable mIcon;
    private Bitmap mThumb;
    private boolean mSelected;
    private String mButtonText;


    /**
     * Constructor
     */
    public ActionItem(String title, String message, int layout,TYPE type,String negativeText) {
        mTitle= title;
        mMessage = message;
        mLayout = layout;
        mType = type;
        // The negativeText argument becomes the button label; QuickAction only notifies its
        // listener when that label equals the OK string.
        mButtonText = negativeText;
    }

    String getButtonText() {
        return mButtonText;
    }

    public TYPE getType(){

        return mType;
    }
    public int getLayout(){

        return mLayout;
    }
    public String getMessage(){

        return mMessage;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }


    public String getTitle() {
        return this.mTitle;
    }


    public void setIcon(Drawable icon) {
        this.mIcon = icon;
    }


    public Drawable getIcon() {
        return this.mIcon;
    }


    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public boolean isSelected() {
        return this.mSelected;
    }

    public void setThumb(Bitmap thumb) {
        this.mThumb = thumb;
    }

    public Bitmap getThumb() {
        return this.mThumb;
    }
}
