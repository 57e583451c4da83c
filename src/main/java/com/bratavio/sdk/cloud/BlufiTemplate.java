/*
 * Extends Template with Wi-Fi settings (SSID, passphrase and security type), which are parcelled
 * after the base fields and saved to the server through the Bluzone service. saveTemplate rejects
 * enterprise security locally. Otherwise it sends the whole object asynchronously and reports the
 * outcome to an optional completion.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * A Blufi template holding Wi-Fi network settings.
 */
public class BlufiTemplate extends Template {

    public static final Creator<BlufiTemplate> CREATOR = new Creator<BlufiTemplate>() {
        @Override
        public BlufiTemplate createFromParcel(Parcel in) {
            return new BlufiTemplate(in);
        }

        @Override
        public BlufiTemplate[] newArray(int size) {
            return new BlufiTemplate[size];
        }
    };

    private String ssid;

    private String passphrase;

    private SecurityType securityType;

    public BlufiTemplate() {
    }

    /**
     * super reads the base fields first, then this constructor reads ssid, passphrase and
     * securityType, matching writeToParcel. SecurityType's class loader is needed to read its
     * nested Parcelable.
     */
    protected BlufiTemplate(Parcel in) {
        super(in);
        ssid = in.readString();
        passphrase = in.readString();
        securityType = in.readParcelable(SecurityType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPassphrase() {
        return this.passphrase;
    }

    public SecurityType getSecurityType() {
        return this.securityType;
    }

    public String getSsid() {
        return this.ssid;
    }
    
    /**
     * Save a Blufi template.
     */
    public void saveTemplate(final Device.Completion completion) {
        // The security type is checked before any network call. A value of 3 stops here, and the
        // completion, if one is given, receives a failure with a localized message.
        if (this.getSecurityType().getBlufiTemplateSecurityType() == 3) {
            // Enterprise security templates are rejected with an error
            if (completion != null) {
                Context context = User.getCurrentUser().getContext();
                completion.onComplete(false, new Error(context.getString(R.string.bzc_template_error_enterprise), -504));
            }
            return;
        }

        // The request carries the project and template ids from Template and this object as the
        // body. The callback runs later, so saveTemplate returns before the outcome is known.
        BluzoneClient.getInstance()
                .getBluzoneService().saveBlufiTemplate(getProjectId(), getTemplateId(), this).enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onSuccess(Response<ResponseBody> response) {
                if (completion != null) {
                    completion.onComplete(true, null);
                }
            }

            @Override
            void onFail(Error error) {
                if (completion != null) {
                    completion.onComplete(false, error);
                }
            }
        });
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public void setSSID(String SSID) {
        this.ssid = SSID;
    }

    /**
     * The security type of the Wi-Fi network that this Blufi will be connecting to.
     * @param type The Wifi network security type. 0: Open Network. 1: WEP. 2: WPA2. 3: Enterprise.
     */
    public void setSecurityType(int type) {
        // Only type 3 is created with the flag true. Any value outside 0 to 3 leaves the current
        // security type unchanged, which may still be null.
        switch (type) {
            case 0:
                securityType = new SecurityType("open", false);
                break;
            case 1:
                securityType = new SecurityType("WEP", false);
                break;
            case 2:
                securityType = new SecurityType("WPA2", false);
                break;
            case 3:
                securityType = new SecurityType("enterprise", true);
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must be written first because the Parcel constructor calls super(in)
        // before it reads this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(ssid);
        dest.writeString(passphrase);
        dest.writeParcelable(securityType, flags);
    }
}
