package fluke.com.flukewifisdk.interfaces;

import java.util.HashMap;

/**
 * Device related callback. "success()" will be called on success. While "failure()" will be called
 * on failure.
*/
public interface DeviceCallback<T> {

    /**
     * Keys and values share the type T, so a DeviceCallback<Object> receives a
     * HashMap<Object,Object>.
     */
    void success(HashMap<T,T> object);
    void failure(CallbackError error);

}
