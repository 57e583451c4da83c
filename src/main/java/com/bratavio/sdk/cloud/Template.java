/*
 * Template is a Parcelable model of a configuration template: id, name, description, config type,
 * beacon flags, creation and update dates, and project id. Static methods fetch beacon template
 * lists or BluFi template lists. delete removes this template within the signed-in user's current
 * project. The parcel constructor and writeToParcel share one field order, and a null date is
 * encoded as -1.
 */
package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.cloud.callbacks.Callback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class Template implements Parcelable {
    /**
     * Integer codes for BluFi template security modes, numbered 0 to 3.
     */
    public static final int BLUFI_TEMPLATE_SECURITY_OPEN = 0;
    public static final int BLUFI_TEMPLATE_SECURITY_WEP = 1;
    public static final int BLUFI_TEMPLATE_SECURITY_WPA2 = 2;
    public static final int BLUFI_TEMPLATE_SECURITY_ENTERPRISE = 3;

    /**
     * The wildcard element type lets one callback accept both List<Template> and
     * List<BlufiTemplate> results.
     */
    public interface TemplateListCallback {
        void onComplete(List<? extends Template> templates, Error error);
    }

    public interface TemplateCallback {
        void onComplete(Template template, Error error);
    }

    private int templateId;

    /**
     * Protected rather than private, so subclasses can read and set them directly.
     */
    protected String name;
    protected String description;

    private String configType;
    private boolean iBeacon;
    private boolean sBeacon;
    private Date dateCreated;
    private Date dateUpdated;
    private long projectId;

    /**
     * Field order must match writeToParcel exactly.
     */
    protected Template(Parcel in) {
        templateId = in.readInt();
        name = in.readString();
        description = in.readString();
        configType = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        iBeacon = in.readByte() != 0;
        sBeacon = in.readByte() != 0;
        long tmpDateCreated = in.readLong();
        // -1 is the marker for an absent date, so a null date on the writing side comes back as
        // null here.
        dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
        long tmpDateUpdated = in.readLong();
        dateUpdated = tmpDateUpdated == -1 ? null : new Date(tmpDateUpdated);
        projectId = in.readLong();
    }

    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    public Template() {

    }

    /**
     * The type string is passed to the service unchanged to choose which beacon templates to
     * return. The callback gets either the list or the error, never both.
     */
    public static void getBeaconTemplates(String type, final TemplateListCallback completion) {
        BluzoneClient.getInstance().getBluzoneService().getBeaconTemplates(type)
                .enqueue(new BluzoneCallback<List<Template>>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<List<Template>> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    /**
     * The service returns List<BlufiTemplate>, which the wildcard callback accepts as a list of
     * Template subtypes.
     */
    public static void getBlufiTemplates(final TemplateListCallback completion) {
        BluzoneClient.getInstance().getBluzoneService().getBlufiTemplates()
                .enqueue(new BluzoneCallback<List<BlufiTemplate>>() {
                    @Override
                    void onFail(Error error) {
                        completion.onComplete(null, error);
                    }

                    @Override
                    void onSuccess(Response<List<BlufiTemplate>> response) {
                        completion.onComplete(response.body(), null);
                    }
                });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id goes as a one-element string list; for example, templateId 42 becomes ["42"]. The
     * project id comes from User.getCurrentUser().getCurrentProject(), so a user must be signed in
     * with a current project set before calling.
     */
    public void delete(final Callback completion) {
        ArrayList<String> templateIds = new ArrayList<>();
        templateIds.add("" + getTemplateId());

        long projectId = User.getCurrentUser().getCurrentProject().getProjectId();
        Call<ResponseBody> callBeacon = BluzoneClient.getInstance().getBluzoneService().deleteBeaconTemplate(projectId, templateIds);
        // Templates without a config type are deleted as BluFi templates
        Call<ResponseBody> callCust = getConfigType() == null
                ? BluzoneClient.getInstance().getBluzoneService().deleteBlufiTemplate(projectId, templateIds)
                : callBeacon;

        // Only the call chosen above is enqueued. The completion receives true on success or false
        // with the error.
        callCust.enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(false, error);
            }

            @Override
            void onSuccess(Response<ResponseBody> response) {
                completion.onComplete(true, null);
            }
        });
    }

    public String getConfigType() {
        return configType;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public boolean hasIBeacon() {
        return iBeacon;
    }

    public boolean hasSBeacon() {
        return sBeacon;
    }

    /**
     * Lists every field except projectId.
     */
    @Override
    public String toString() {
        return "Template{" +
                "templateId=" + templateId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", configType=" + configType +
                ", iBeacon=" + iBeacon +
                ", sBeacon=" + sBeacon +
                ", dateCreated=" + dateCreated +
                ", dateUpdated=" + dateUpdated +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(configType);
        dest.writeByte((byte) (iBeacon ? 1 : 0));
        dest.writeByte((byte) (sBeacon ? 1 : 0));
        // Null dates are written as -1L, which the parcel constructor turns back into null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : -1L);
        dest.writeLong(dateUpdated != null ? dateUpdated.getTime() : -1L);
        // projectId is written last, matching the last read in the parcel constructor.
        dest.writeLong(projectId);
    }
}
