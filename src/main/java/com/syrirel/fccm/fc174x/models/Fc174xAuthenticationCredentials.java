/*
 * Observable holder for login form input: user name, password and a remember flag. The constructor
 * sets all three, and each setter stores its value and calls notifyPropertyChanged so bound views
 * re-read the matching getter.
 */
package com.syrirel.fccm.fc174x.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class Fc174xAuthenticationCredentials extends BaseObservable {
    private String userName;
    private String password;
    private boolean isRemember;

    public Fc174xAuthenticationCredentials(String userName, String password, boolean isRemember) {
        this.userName = userName;
        this.password = password;
        this.isRemember = isRemember;
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    @Bindable
    public boolean isRemember() {
        return isRemember;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(142);
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(93);
    }

    /**
     * The setter name drops the "is" prefix so that it pairs with the isRemember getter.
     */
    public void setRemember(boolean remember) {
        isRemember = remember;
        notifyPropertyChanged(107);
    }

}
