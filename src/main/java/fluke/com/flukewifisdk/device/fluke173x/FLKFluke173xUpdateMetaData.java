/*
 * A mutable holder for update details: new version, website URL, long and short message, and model
 * name. It has no Gson annotations and only package code can construct it, so its fields are
 * filled through the setters.
 */
package fluke.com.flukewifisdk.device.fluke173x;

public class FLKFluke173xUpdateMetaData {

    private String mNewVersion;
    private String mWebsiteURL;
    private String mMessage;
    private String mShortMessage;
    private String mModelName;

    /**
     * Package-private and empty, so every field starts as null and each getter returns null until
     * its setter runs.
     */
    FLKFluke173xUpdateMetaData()
    {
        //default constructor
    }

    public void setNewVersion(String newVersion) {
        this.mNewVersion = newVersion;
    }

    public void setWebsiteURL(String websiteURL) {
        this.mWebsiteURL = websiteURL;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setShortMessage(String shortMessage) {
        this.mShortMessage = shortMessage;
    }

    public void setModelName(String modelName) {
        this.mModelName = modelName;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public String getWebsiteURL() {
        return mWebsiteURL;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getShortMessage() {
        return mShortMessage;
    }

    public String getModelName() {
        return mModelName;
    }
}
