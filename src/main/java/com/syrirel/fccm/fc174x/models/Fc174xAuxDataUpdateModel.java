/*
 * Observable state for editing one auxiliary input: gain, offset and unit as strings, the aux
 * number, and the name and position of the selected aux entry, plus a probe model string and a
 * changed flag. The bindable properties notify bound views from their setters through
 * notifyPropertyChanged. fcProbeModel and isPropertyChanged are plain fields with no @Bindable
 * getter and no notification, so bindings never refresh from them.
 */
package com.syrirel.fccm.fc174x.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class Fc174xAuxDataUpdateModel extends BaseObservable {
    private String gain;
    private String offset;
    private String unit;
    private int auxNumber;
    private String selectedAuxName;
    private int selectedAuxPosition;
    private String fcProbeModel;

    /**
     * Nothing in this class sets it; it starts false and changes only through setPropertyChanged.
     */
    private boolean isPropertyChanged;

    public String getFcProbeModel() {
        return fcProbeModel;
    }

    public void setFcProbeModel(String fcProbeModel) {
        this.fcProbeModel = fcProbeModel;
    }

    @Bindable
    public int getSelectedAuxPosition() {
        return selectedAuxPosition;
    }

    public void setSelectedAuxPosition(int selectedAuxPosition) {
        this.selectedAuxPosition = selectedAuxPosition;
        notifyPropertyChanged(118);
    }

    @Bindable
    public String getSelectedAuxName() {
        return selectedAuxName;
    }

    public void setSelectedAuxName(String selectedAuxName) {
        this.selectedAuxName = selectedAuxName;
        notifyPropertyChanged(117);
    }

    @Bindable
    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
        notifyPropertyChanged(42);
    }

    @Bindable
    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
        notifyPropertyChanged(91);
    }

    @Bindable
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        notifyPropertyChanged(139);
    }

    @Bindable
    public int getAuxNumber() {
        return auxNumber;
    }

    public void setAuxNumber(int auxNumber) {
        this.auxNumber = auxNumber;
        notifyPropertyChanged(9);
    }

    public boolean isPropertyChanged() {
        return isPropertyChanged;
    }

    public void setPropertyChanged(boolean propertyChanged) {
        isPropertyChanged = propertyChanged;
    }
}
