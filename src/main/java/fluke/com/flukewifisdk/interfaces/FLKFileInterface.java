/*
 * Describes a file held on a device: where it lives (directory, filename, full and local paths)
 * and its attributes, type, date and size. It also declares a copy method and accessors for 173x
 * session detail and session data.
 */
package fluke.com.flukewifisdk.interfaces;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionData;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail;

import java.util.Date;

public interface FLKFileInterface {

    void setDirectory(String directory);

    int getAttributes();

    String getType();

    String getFullPath();

    String getDirectory();

    String getLocalFilePath();

    String getFilename();

    Date getDate();

    int getSize();

    FLKFileInterface copy();

    void setSessionDetail(FLKFluke173xSessionDetail fluke173xSessionDetail);

    FLKFluke173xSessionDetail getSessionDetail();

    FLKFluke173xSessionData getSessionData();

}
