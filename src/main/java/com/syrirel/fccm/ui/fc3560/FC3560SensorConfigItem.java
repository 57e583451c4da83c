package com.syrirel.fccm.ui.fc3560;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.team.database.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable holder for one sensor's configuration choices. writeToParcel and readFromParcel must
 * keep the same field order, because a parcel is read back strictly in the order it was written.
 */
public class FC3560SensorConfigItem implements Parcelable {

    public static final Creator<FC3560SensorConfigItem> CREATOR = new Creator<FC3560SensorConfigItem>() {
        @Override
        public FC3560SensorConfigItem createFromParcel(Parcel in) {
            return new FC3560SensorConfigItem(in);
        }

        @Override
        public FC3560SensorConfigItem[] newArray(int size) {
            return new FC3560SensorConfigItem[size];
        }
    };
    private MachineSubCategory mMachineSubCategory;
    private boolean mIsUserMeSelected;
    private boolean mIsUserTeamMemberSelected;
    private boolean mIsUserSelectTeamMemberSelected;
    private boolean mIsSensorConfigured;
    private List<UserAccount> mSelectedUsers = new ArrayList<>();

    private VibrationSubUnit mVibrationUnit;
    private VibrationSubUnit mTemperatureUnit;

    public FC3560SensorConfigItem() {

    }

    /**
     * Used by CREATOR. readFromParcel replaces every field, including the empty list that
     * mSelectedUsers starts with.
     */
    public FC3560SensorConfigItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Sets the mMachineSubCategory
     *
     * @param mMachineSubCategory {@link MachineSubCategory}
     */
    public void setMachineSubCategory(MachineSubCategory mMachineSubCategory) {
        this.mMachineSubCategory = mMachineSubCategory;
    }

    /**
     * Gets the mMachineSubCategory
     *
     * @return mMachineSubCategory
     */
    public MachineSubCategory getMachineSubCategory() {
        return mMachineSubCategory;
    }

    /**
     * Sets the mIsUserMeSelected
     *
     * @param mIsUserMeSelected true or false
     */
    public void setIsUserMeSelected(boolean mIsUserMeSelected) {
        this.mIsUserMeSelected = mIsUserMeSelected;
    }

    /**
     * Gets the mIsUserMeSelected
     *
     * @return mIsUserMeSelected
     */
    public boolean isUserMeSelected() {
        return mIsUserMeSelected;
    }

    /**
     * Sets the mIsUserTeamMemberSelected
     *
     * @param mIsUserTeamMemberSelected true or false
     */
    public void setIsUserTeamMemberSelected(boolean mIsUserTeamMemberSelected) {
        this.mIsUserTeamMemberSelected = mIsUserTeamMemberSelected;
    }

    /**
     * Gets the mIsUserTeamMemberSelected
     *
     * @return mIsUserTeamMemberSelected
     */
    public boolean isUserTeamMemberSelected() {
        return mIsUserTeamMemberSelected;
    }

    /**
     * Sets the mIsUserSelectTeamMemberSelected
     *
     * @param mIsUserSelectTeamMemberSelected true or false
     */
    public void setIsUserSelectTeamMemberSelected(boolean mIsUserSelectTeamMemberSelected) {
        this.mIsUserSelectTeamMemberSelected = mIsUserSelectTeamMemberSelected;
    }

    /**
     * Gets the mIsUserSelectTeamMemberSelected
     *
     * @return mIsUserSelectTeamMemberSelected
     */
    public boolean isUserSelectTeamMemberSelected() {
        return mIsUserSelectTeamMemberSelected;
    }

    /**
     * Sets the flag to indicate whether the Sensor is configured or not.
     *
     * @param mIsSensorConfigured true or false
     */
    public void setIsSensorConfigured(boolean mIsSensorConfigured) {
        this.mIsSensorConfigured = mIsSensorConfigured;
    }

    /**
     * Gets the flag to indicate whether the Sensor is configured or not.
     *
     * @return true or false
     */
    public boolean isSensorConfigured() {
        return mIsSensorConfigured;
    }

    /**
     * Sets the mSelectedUsers
     *
     * @param mSelectedUsers A list of {@link UserAccount}
     */
    public void setSelectedUsers(List<UserAccount> mSelectedUsers) {
        // Stores the caller's list itself, so later changes to that list show here. Passing null
        // replaces the default empty list with null.
        this.mSelectedUsers = mSelectedUsers;
    }

    /**
     * Gets the mSelectedUsers
     *
     * @return A list of {@link UserAccount}
     */
    public List<UserAccount> getSelectedUsers() {
        return mSelectedUsers;
    }

    /**
     * Sets the mVibrationUnit
     *
     * @param mVibrationUnit {@link VibrationSubUnit}
     */
    public void setVibrationUnit(VibrationSubUnit mVibrationUnit) {
        this.mVibrationUnit = mVibrationUnit;
    }

    /**
     * Gets the mVibrationUnit
     *
     * @return mVibrationUnit
     */
    public VibrationSubUnit getVibrationUnit() {
        return mVibrationUnit;
    }

    /**
     * Sets the mTemperatureUnit
     *
     * @param mTemperatureUnit {@link VibrationSubUnit}
     */
    public void setTemperatureUnit(VibrationSubUnit mTemperatureUnit) {
        this.mTemperatureUnit = mTemperatureUnit;
    }

    /**
     * Gets the mTemperatureUnit
     *
     * @return mTemperatureUnit
     */
    public VibrationSubUnit getTemperatureUnit() {
        return mTemperatureUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Order written here is machine sub category, four flags, users, vibration unit,
        // temperature unit. Any change must be made in readFromParcel too.
        parcel.writeParcelable(mMachineSubCategory, flags);
        // Each flag takes one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (mIsUserMeSelected ? 1 : 0));
        parcel.writeByte((byte) (mIsUserTeamMemberSelected ? 1 : 0));
        parcel.writeByte((byte) (mIsUserSelectTeamMemberSelected ? 1 : 0));
        parcel.writeByte((byte) (mIsSensorConfigured ? 1 : 0));
        parcel.writeList(mSelectedUsers);
        parcel.writeParcelable(mVibrationUnit, flags);
        parcel.writeParcelable(mTemperatureUnit, flags);
    }

    /**
     * Expects a marker byte before the value. Only a marker of 1 reads a Parcelable; any other
     * marker returns null without reading further.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel) {
        if (parcel.readByte() == 1) {
            return parcel.readParcelable(null);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void readFromParcel(@NonNull Parcel parcel) {
        // A class loader is passed so the parcel can find the concrete class when it rebuilds the
        // object.
        mMachineSubCategory = parcel.readParcelable(MachineSubCategory.class.getClassLoader());
        // Any nonzero byte counts as true, so 1 from writeToParcel reads back as true.
        mIsUserMeSelected = parcel.readByte() != 0;
        mIsUserTeamMemberSelected = parcel.readByte() != 0;
        mIsUserSelectTeamMemberSelected = parcel.readByte() != 0;
        mIsSensorConfigured = parcel.readByte() != 0;
        // readArrayList returns an untyped list, so the cast is unchecked and the elements are not
        // checked here.
        mSelectedUsers = (List<UserAccount>) parcel.readArrayList(UserAccount.class.getClassLoader());
        mVibrationUnit = parcel.readParcelable(VibrationSubUnit.class.getClassLoader());
        mTemperatureUnit = parcel.readParcelable(VibrationSubUnit.class.getClassLoader());
    }
}
