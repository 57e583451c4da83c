/*
 * Carries one FLKFluke173xData snapshot, set once at construction and never replaced.
 */
package fluke.com.flukewifisdk.device.fluke173x;

public class FLKFluke173xHeartbeatEvent
{
    private FLKFluke173xData mData;

    public FLKFluke173xHeartbeatEvent(FLKFluke173xData data)
    {
        mData = data;
    }

    public FLKFluke173xData getData()
    {
        return mData;
    }
}
