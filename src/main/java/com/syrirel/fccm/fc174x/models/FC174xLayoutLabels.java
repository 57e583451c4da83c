/*
 * Observable view model for one labelled layout item: title, description, disabled flag, an event
 * type string, an image given as an int or a Drawable, a click listener, and an optional
 * percentage, trigger value and visibility. Each of the four constructors sets only the fields it
 * takes and leaves the rest at Java defaults (null, false or 0). Most setters call
 * notifyPropertyChanged so bound views update. The listener has no setter and can be given only at
 * construction.
 */
package com.syrirel.fccm.fc174x.models;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class FC174xLayoutLabels extends BaseObservable {

    /**
     * Boxed Float, so it can be null; the first three constructors never set it.
     */
    private Float percentage;
    private String title;
    private String desc;
    private boolean isDisable;
    private String typeEvent;
    /**
     * Set only by two of the constructors; the other two leave it null.
     */
    private View.OnClickListener listener;
    /**
     * There are two image sources: image holds an int and drawable a Drawable, and each
     * constructor sets at most one of them.
     */
    private int image;

    private Drawable drawable;

    private boolean isVisible;
    private Float triggerValue;

    @Bindable
    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
        notifyPropertyChanged(94);
    }

    @Bindable
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
        notifyPropertyChanged(149);
    }

    @Bindable
    public Float getTriggerValue() {
        return triggerValue;
    }

    /**
     * Stores the value without raising a change notification.
     */
    public void setTriggerValue(Float triggerValue) {
        this.triggerValue = triggerValue;
    }

    @Bindable
    public View.OnClickListener getListener() {
        return listener;
    }

    @Bindable
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
        notifyPropertyChanged(47);
    }

    @Bindable
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        notifyPropertyChanged(37);
    }

    @Bindable
    public String getTypeEvent() {
        return typeEvent;
    }

    public void setTypeEvent(String typeEvent) {
        this.typeEvent = typeEvent;
        notifyPropertyChanged(136);
    }

    public FC174xLayoutLabels(String title, String desc, boolean isDisable, View.OnClickListener listener) {
        this.title = title;
        this.desc = desc;
        this.isDisable = isDisable;
        this.listener = listener;
    }

    public FC174xLayoutLabels(String title, String desc, boolean isDisable, String typeEvent, Drawable drawable, View.OnClickListener listener) {
        this.title = title;
        this.desc = desc;
        this.isDisable = isDisable;
        this.typeEvent = typeEvent;
        this.drawable = drawable;
        this.listener = listener;
    }

    public FC174xLayoutLabels(String title, String desc, boolean isDisable, String typeEvent, Drawable drawable) {
        this.title = title;
        this.desc = desc;
        this.isDisable = isDisable;
        this.typeEvent = typeEvent;
        this.drawable = drawable;
    }

    /**
     * The only constructor that sets image, percentage, triggerValue and isVisible; listener and
     * drawable stay null.
     */
    public FC174xLayoutLabels(String title, String desc, boolean isDisable, String typeEvent,
                              int image, Float percentage, Float triggerValue, boolean isVisible) {
        this.title = title;
        this.desc = desc;
        this.isDisable = isDisable;
        this.typeEvent = typeEvent;
        this.image = image;
        this.percentage = percentage;
        this.triggerValue = triggerValue;
        this.isVisible = isVisible;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getDesc() {
        return desc;
    }

    @Bindable
    public boolean isDisable() {
        return isDisable;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(132);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        notifyPropertyChanged(32);
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
        notifyPropertyChanged(34);
    }
}
