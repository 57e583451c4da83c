/*
 * Collects device properties through chained setters; build(Context) then picks a concrete device
 * class from the family string and wraps the new instance in an Observable. Most branches pass the
 * same thirteen constructor arguments. The "PowerLogger" family is further split by device
 * category, and only the 174x class also receives the feature list, license list and instrument
 * id. A null, "Unknown" or unmatched family gives a generic FlukeWifiDevice.
 */
package fluke.com.flukewifisdk.device;

import android.content.Context;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeWifiDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;

import org.json.JSONObject;

import rx.Observable;

/**
 * build casts each created device to T with no runtime check. If a caller's T does not match the
 * chosen class, the ClassCastException appears only where the emitted element is used.
 */
public class FlukeDeviceBuilder<T extends FlukeWifiDeviceInterface & FlukeWifiEnabledDeviceInterface>
{
    private               String                mName;
    private               String                mModel;
    private               String                mSerial;
    private               String                mDeviceId;
    private               String                mDeviceType;
    private               String                mDisplayName;
    private               String                mProtocolVersion;
    private               String                mFirmwareVersion;
    private               FlukeDeviceScanner mScanner;
    /**
     * Stays 0 when setRemainingMemory is never called.
     */
    private               long                  mRemainingMemory;
    /**
     * build matches this string exactly; null selects a bare FlukeWifiDevice.
     */
    private String mFamily;
    /**
     * Forwarded unchanged to every device constructor except in the null and "Unknown" branches.
     */
    private JSONObject mConfiguration;
    /**
     * build reads this to choose a class only for the "PowerLogger" family, where it picks 173x or
     * 174x; every other family just forwards it.
     */
    private FlukeConstants.FlukeWIFIDeviceCategory mDeviceCategory;

    /**
     * These three values reach only the 174x device, through its setters after construction; the
     * other families ignore them.
     */
    private String[] mFeatureList;
    private String[] mLicenseList;
    private String   mInstrumentId;
    //----------------------------------------------------------------------
    //region Constructor

    public FlukeDeviceBuilder(String pFamily, JSONObject pConfiguration)
    {
        // Family and configuration are fixed here. Every other property is optional and stays
        // null, or 0 for memory, unless its setter is called.
        mFamily = pFamily;
        mConfiguration = pConfiguration;
    }
    //endregion
    //----------------------------------------------------------------------
    //region Properties
    public FlukeDeviceBuilder<T> setDeviceName(String pName)
    {
        // Each setter stores its argument and returns this, so calls chain in any order and a
        // repeated call overwrites the earlier value.
        mName = pName;
        return this;
    }

    public FlukeDeviceBuilder<T> setDeviceModel(String pModel)
    {
        mModel = pModel;
        return this;
    }

    public FlukeDeviceBuilder<T> setDeviceId(String pId)
    {
        mDeviceId = pId;
        return this;
    }

    public FlukeDeviceBuilder<T> setDeviceType(String pType)
    {
        mDeviceType = pType;
        return this;
    }

    public FlukeDeviceBuilder<T> setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory pCategory)
    {
        mDeviceCategory = pCategory;
        return this;
    }

    public FlukeDeviceBuilder<T> setDeviceSerial(String pSerial)
    {
        mSerial = pSerial;
        return this;
    }

    public FlukeDeviceBuilder<T> setDeviceFirmware(String pFirmwareVersion)
    {
        mFirmwareVersion = pFirmwareVersion;
        return this;
    }

    public FlukeDeviceBuilder<T> setDisplayName(String pDisplayName)
    {
        mDisplayName = pDisplayName;
        return this;
    }

    public FlukeDeviceBuilder<T> setProtocolVersion(String pProtocolVersion)
    {
        mProtocolVersion = pProtocolVersion;
        return this;
    }

    public FlukeDeviceBuilder<T> setRemainingMemory(long pRemainingMemory)
    {
        mRemainingMemory = pRemainingMemory;
        return this;
    }

    public FlukeDeviceBuilder<T> setScanner(FlukeDeviceScanner    pScanner)
    {
        mScanner = pScanner;
        return this;
    }


    public FlukeDeviceBuilder<T> setFeatureList(String[] featureList)
    {
        // The builder keeps the array reference as given and makes no copy.
        mFeatureList = featureList;
        return this;
    }

    public FlukeDeviceBuilder<T> setLicenseList(String[] licenseList)
    {
        mLicenseList = licenseList;
        return this;
    }

    public FlukeDeviceBuilder<T> setInstrumentId(String instrumentId)
    {
        mInstrumentId = instrumentId;
        return this;
    }



    //endregion
    //----------------------------------------------------------------------
    //region Rx
    public Observable<T> build(Context context)
    {
        // Null is tested first because switching on a null String throws NullPointerException. The
        // no-argument device ignores every property set on the builder.
        if( null == mFamily )
            return Observable.just((T)new FlukeWifiDevice());

        // A String switch compares with equals, so matching is exact and case-sensitive: "Flash
        // Air" needs its space, and "prism" falls to default.
        switch( mFamily )
        {
            case "Flash Air":
                // Observable.just receives an instance that is already built. The device is
                // therefore created when build is called, not on subscription, and every
                // subscriber gets the same object.
                return Observable.just((T)new FlukeFlashAirDevice(mDeviceId,
                                                                         mName,
                                                                         mModel,
                                                                         mDeviceType,
                                                                         mDeviceCategory,
                                                                         mSerial,
                                                                         mFirmwareVersion,
                                                                         mDisplayName,
                                                                         mProtocolVersion,
                                                                         mRemainingMemory,
                                                                         mScanner,
                                                                         context,
                                                                         mConfiguration ));

            case "Prism":
                return Observable.just((T)new FlukeScopeMeterDevice(mDeviceId,
                                                                         mName,
                                                                         mModel,
                                                                         mDeviceType,
                                                                         mDeviceCategory,
                                                                         mSerial,
                                                                         mFirmwareVersion,
                                                                         mDisplayName,
                                                                         mProtocolVersion,
                                                                         mRemainingMemory,
                                                                         mScanner,
                                                                         context,
                                                                         mConfiguration));

            case "PowerLogger":
                // Calling equals on the constant keeps a null category from throwing; a null
                // category reaches the generic device in the last branch.
                if( FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x.equals(mDeviceCategory) )
                {
                    return Observable.just((T)new FLKFluke173xDevice(mDeviceId,
                                                                            mName,
                                                                            mModel,
                                                                            mDeviceType,
                                                                            mDeviceCategory,
                                                                            mSerial,
                                                                            mFirmwareVersion,
                                                                            mDisplayName,
                                                                            mProtocolVersion,
                                                                            mRemainingMemory,
                                                                            mScanner,
                                                                            context,
                                                                            mConfiguration));

                }
                else if( FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x.equals(mDeviceCategory) )
                {
                    // The device is held in a local first so that the three 174x-only values are
                    // set before it is emitted.
                    Fluke174xDevice powerLoggerDevice = new Fluke174xDevice(mDeviceId,
                                                                            mName,
                                                                            mModel,
                                                                            mDeviceType,
                                                                            mDeviceCategory,
                                                                            mSerial,
                                                                            mFirmwareVersion,
                                                                            mDisplayName,
                                                                            mProtocolVersion,
                                                                            mRemainingMemory,
                                                                            mScanner,
                                                                            context,
                                                                            mConfiguration);
                    powerLoggerDevice.setFeatureList(mFeatureList);
                    powerLoggerDevice.setLicenseList(mLicenseList);
                    powerLoggerDevice.setInstrumentId(mInstrumentId);

                    return Observable.just((T)powerLoggerDevice);
                }
                else
                {
                    // Every branch of this case returns, so control never falls through into
                    // "Rex".
                    return Observable.just((T)new FlukeWifiDevice(mDeviceId,
                                                                         mName,
                                                                         mModel,
                                                                         mDeviceType,
                                                                         mDeviceCategory,
                                                                         mSerial,
                                                                         mFirmwareVersion,
                                                                         mDisplayName,
                                                                         mProtocolVersion,
                                                                         mRemainingMemory,
                                                                         mScanner,
                                                                         context,
                                                                         mConfiguration));
                }

            case "Rex":
                return Observable.just((T)new FlukeRexDevice(mDeviceId,
                                                                 mName,
                                                                 mModel,
                                                                 mDeviceType,
                                                                 mDeviceCategory,
                                                                 mSerial,
                                                                 mFirmwareVersion,
                                                                 mDisplayName,
                                                                 mProtocolVersion,
                                                                 mRemainingMemory,
                                                                 mScanner,
                                                                 context,
                                                                 mConfiguration ));

            case "Rover":
                return Observable.just((T)new FlukeRoverDevice(mDeviceId,
                                                                 mName,
                                                                 mModel,
                                                                 mDeviceType,
                                                                 mDeviceCategory,
                                                                 mSerial,
                                                                 mFirmwareVersion,
                                                                 mDisplayName,
                                                                 mProtocolVersion,
                                                                 mRemainingMemory,
                                                                 mScanner,
                                                                 context,
                                                                 mConfiguration ));

            case "Gemini":
                // Same thirteen arguments as the other families, laid out on two lines.
                return Observable.just((T)new FlukeGeminiImagerDevice(mDeviceId, mName, mModel, mDeviceType, mDeviceCategory, mSerial,
                        mFirmwareVersion, mDisplayName, mProtocolVersion, mRemainingMemory, mScanner, context, mConfiguration));

            case "Unknown":
                // Only the category is supplied here; the name, serial, configuration and
                // everything else set on the builder are dropped.
                return Observable.just((T)new FlukeWifiDevice(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryUnknown));

            default:
                // Any other family string, including a misspelled one, still yields a
                // FlukeWifiDevice built from all the collected properties, and no error is raised.
                return Observable.just((T)new FlukeWifiDevice(mDeviceId,
                                                                     mName,
                                                                     mModel,
                                                                     mDeviceType,
                                                                     mDeviceCategory,
                                                                     mSerial,
                                                                     mFirmwareVersion,
                                                                     mDisplayName,
                                                                     mProtocolVersion,
                                                                     mRemainingMemory,
                                                                     mScanner,
                                                                     context,
                                                                     mConfiguration));
        }

    }
    //endregion
}
