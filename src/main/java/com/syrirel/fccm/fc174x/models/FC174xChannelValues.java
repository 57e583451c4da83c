/*
 * Holds one channel's display state as an observable for Android data binding: name, colour, and
 * the voltage, current and power readings with flags that show or hide them. The getters are
 * marked @Bindable. Most setters store the value and then call notifyPropertyChanged with a fixed
 * property id, so bound views re-read that getter. The constructor assigns the fields directly and
 * raises no notifications.
 */
package com.syrirel.fccm.fc174x.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class FC174xChannelValues extends BaseObservable {

    private boolean voltageHide;
    private String voltValue;
    private boolean isCurrentReadingEnable;
    private String currentValue;
    private boolean isPowerReadingEnable;
    private String powerValue;
    private String channelName;
    private int channelColor;

    @Bindable
    public boolean isVoltageHide() {
        return voltageHide;
    }

    public void setVoltageHide(boolean voltageHide) {
        this.voltageHide = voltageHide;
        // The argument is a binding property id; each setter's id must stay in step with the id
        // generated for its own property, or a different binding gets refreshed.
        notifyPropertyChanged(152);
    }

    @Bindable
    public String getVoltValue() {
        return voltValue;
    }

    public void setVoltValue(String voltValue) {
        this.voltValue = voltValue;
        notifyPropertyChanged(151);
    }

    @Bindable
    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getPowerValue() {
        return powerValue;
    }

    public void setPowerValue(String powerValue) {
        this.powerValue = powerValue;
        notifyPropertyChanged(98);
    }

    @Bindable
    public int getChannelColor() {
        return channelColor;
    }

    public void setChannelColor(int channelColor) {
        this.channelColor = channelColor;
        notifyPropertyChanged(12);
    }

    @Bindable
    public boolean isCurrentReadingEnable() {
        return isCurrentReadingEnable;
    }

    /**
     * The setter name drops the "is" prefix so that it pairs with the isCurrentReadingEnable
     * getter.
     */
    public void setCurrentReadingEnable(boolean currentReadingEnable) {
        isCurrentReadingEnable = currentReadingEnable;
        notifyPropertyChanged(26);
    }

    @Bindable
    public boolean isPowerReadingEnable() {
        return isPowerReadingEnable;
    }

    public void setPowerReadingEnable(boolean powerReadingEnable) {
        isPowerReadingEnable = powerReadingEnable;
        notifyPropertyChanged(97);
    }

    @Bindable
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Sets all eight fields without notifying, so views bound afterwards get these values through
     * the getters.
     */
    public FC174xChannelValues(String channelName, int channelColor, boolean voltageHide,
                               String voltValue, boolean isCurrentReadingEnable,
                               String currentValue, boolean isPowerReadingEnable, String powerValue) {
        this.voltageHide = voltageHide;
        this.voltValue = voltValue;
        this.isCurrentReadingEnable = isCurrentReadingEnable;
        this.currentValue = currentValue;
        this.isPowerReadingEnable = isPowerReadingEnable;
        this.powerValue = powerValue;
        this.channelName = channelName;
        this.channelColor = channelColor;
    }
}
