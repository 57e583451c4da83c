/*
 * Splits an underscore-joined tag into a model name and a software version.
 */
package fluke.com.flukewifisdk.device;

public class Fluke43xDeviceInfo
{
    private String mModelName;
    private String mSwVersion;


    /**
     * Underscores become spaces. The model runs through the last "I" and the version follows the
     * last space, so "A_XI_V2" gives "A XI" and "V2".
     */
    public Fluke43xDeviceInfo(String xTag)
    {
        String nameVersion = xTag.replaceAll("_", " ");
        mModelName = nameVersion.substring(0, nameVersion.lastIndexOf("I") + 1);
        mSwVersion = nameVersion.substring(nameVersion.lastIndexOf(" ") + 1, nameVersion.length());
    }

    public String getmModelName()
    {
        return mModelName;
    }

    public String getmSwVersion()
    {
        return mSwVersion;
    }
}
