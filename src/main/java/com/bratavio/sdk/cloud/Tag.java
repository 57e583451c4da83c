/*
 * Tag is a Parcelable value that holds a display name, project id, optional tag id and value, and
 * it has static helpers that call the remote service to create tags or search them. Results come
 * back through callbacks. The parcel constructor must read fields in the same order that
 * writeToParcel writes them. equals and hashCode both use all four fields.
 */
package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class Tag implements Parcelable {
    private String displayName;
    private long projectId;
    /**
     * Boxed so it can be null. It goes through writeValue/readValue so that a null survives a
     * parcel round trip.
     */
    private Integer tagId;
    private String value;

    /**
     * Reads fields in the exact order writeToParcel writes them. Reordering either side shifts
     * every later field to the wrong slot.
     */
    protected Tag(Parcel in) {
        displayName = in.readString();
        projectId = in.readLong();
        tagId = (Integer) in.readValue(Integer.class.getClassLoader());
        value = in.readString();
    }

    /**
     * Android uses this factory to rebuild Tag instances, and arrays of them, from a Parcel.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public Tag() { }

    public interface TagsCompletion {
        void onComplete(List<Tag> tags, Error error);
    }

    /**
     * Sends the body {"value": value} and ignores the response content. The completion receives
     * (true, null) on success or (false, error) on failure.
     */
    public static void CreateTag(String value, Device.Completion completion) {
        HashMap<String, String> body = new HashMap<>();
        body.put("value", value);

        BluzoneClient.getInstance().getBluzoneService().createTag(body).enqueue(new BluzoneCallback<ResponseBody>() {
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

    /**
     * The value is passed to getTags as the search argument. On success the parsed list goes
     * straight to the callback, and on failure the list is null and only the error is set.
     */
    public static void TagsContainingString(String value, final TagsCompletion completion) {
        BluzoneClient.getInstance().getBluzoneService().getTags(value).enqueue(new BluzoneCallback<List<Tag>>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }

            @Override
            void onSuccess(Response<List<Tag>> response) {
                completion.onComplete(response.body(), null);
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Tag)) return false;

        Tag that = (Tag) obj;

        if (this.getProjectId() != that.getProjectId()) return false;
        // Null-safe comparisons, so two tags that both lack an id (or name, or value) count as
        // equal on that field.
        if (this.getTagId() != null ? !this.getTagId().equals(that.getTagId()) : that.getTagId() != null) return false;
        if (this.getDisplayName() != null ? !this.getDisplayName().equals(that.getDisplayName()) : that.getDisplayName() != null) return false;
        return this.getValue() != null ? this.getValue().equals(that.getValue()) : that.getValue() == null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getProjectId() {
        return projectId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = getDisplayName() != null ? getDisplayName().hashCode() : 0;
        // Folds the 64-bit projectId into 32 bits by XORing its high and low halves. For example,
        // projectId 1L<<32 contributes 1.
        result = 31 * result + (int) (getProjectId() ^ (getProjectId() >>> 32));
        result = 31 * result + (getTagId() != null ? getTagId().hashCode() : 0);
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        return result;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeLong(projectId);
        // writeValue records the type along with the value, so a null tagId is read back as null.
        dest.writeValue(tagId);
        dest.writeString(value);
    }
}
