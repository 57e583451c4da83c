package com.syrirel.deviceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection of recorders assigned to a specific device.
 */
public class CaptureDevice
{
    //region Fields

    // the associated BTDevice responsible for the data
    private final String mDeviceAddress;

    // Recorders used by each service to log data
    private final List<ICharacteristicRecorder> mRecorders;

    //endregion

    public CaptureDevice(String deviceAddress)
    {
        mDeviceAddress = deviceAddress;
        mRecorders = new ArrayList<>();
    }

    /**
     * Gets the device address associated with these cached characteristics.
     */
    public String getDeviceAddress()
    {
        return mDeviceAddress;
    }

    /**
     * Gets the set of data logging devices capturing a set of characteristics monitor
     *
     * @return A list of active recorders.
     */
    public List<ICharacteristicRecorder> getRecorders() { return mRecorders; }

    /**
     * Registers a recorder to start subscribing to the characteristics associated to the recorder.
     * @param recorder The recorder responsible for logging specific characteristics
     */
    public void registerRecorder(ICharacteristicRecorder recorder)
    {
        // At most one recorder per service and characteristic array. The arrays must match in
        // order.
        ICharacteristicRecorder existing = recorderExists(recorder);
        if(existing != null)
        {
            // The replaced recorder is dropped without clear() or stop(), unlike in
            // removeRecorder.
            mRecorders.remove(existing);
        }
        // replace any existing recorder for the same service and characteristics
        mRecorders.add(recorder);
    }

    /**
     * Removes the specified recorder from tracking when this association is released.
     * @param recorder Recorder responsible for logging specific characteristics
     * @return true if the specified recorder was found and removed, and false otherwise.
     */
    public boolean removeRecorder(ICharacteristicRecorder recorder)
    {
        if(recorder != null)
        {
            ICharacteristicRecorder toRemove = recorderExists(recorder);
            if(toRemove != null)
            {
                // clear() runs first, so a log recorder deletes its file and resets its state
                // before stop() sends the cancel.
                toRemove.clear();
                toRemove.stop();
                // Removes the stored match, which may be a different instance from the argument.
                return mRecorders.remove(toRemove);
            }
        }
        return false;
    }

    /**
     * Determines if a recorder for the same service and characteristics has been associated with this device.
     * @param recorder The recorder responsible with logging specified characteristics
     * @return The stored recorder with the same service and characteristics.
     * Null is only returned if recorder is null, or does not exist.
     */
    private ICharacteristicRecorder recorderExists(ICharacteristicRecorder recorder)
    {
        if(recorder != null)
        {
            for(ICharacteristicRecorder rec : mRecorders)
            {
                // Stored recorders must return a non-null service UUID.
                if(rec.getServiceUuid().equals(recorder.getServiceUuid()) && Arrays.equals(rec.getCharacteristics(), recorder.getCharacteristics()))
                {
                    return rec;
                }
            }
        }
        return null;
    }
}
