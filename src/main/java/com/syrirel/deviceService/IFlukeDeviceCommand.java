/*
 * Defines the binder interface a client uses to drive device work in a service. Its methods cover
 * scanning for and connecting to devices by address, reading, writing and subscribing to
 * characteristics named by service and characteristic UUID strings, capturing measurements,
 * joining instruments by SSID, polling a thermal imager, and downloading logs and files. A Proxy
 * call writes the interface token and its arguments into a Parcel, sends them under a numbered
 * transaction code and reads back an exception header and any result. On the service side,
 * onTransact switches on that code, checks the token, reads the arguments in the same order, calls
 * the abstract method the service implements and writes the reply. The write order in each Proxy
 * method, the read order in the matching case and the transaction numbering must all agree, or
 * values land in the wrong parameters.
 */
package com.syrirel.deviceService;

import com.syrirel.is2reader.domain.IS2File;

/**
 * The command interface of FlukeDeviceService, in the form that the aidl tool generates: Stub is
 * the service side, asInterface gives the bound client either the local Stub itself or a Proxy
 * that marshals each call into a transaction.
 */
public interface IFlukeDeviceCommand extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IFlukeDeviceCommand
  {
    /**
     * Interface token that every Proxy call writes first and every call case checks with
     * enforceInterface; asInterface also uses it to find a local object. If the string changes on
     * one side only, every call fails the token check, so client and service must share the same
     * value.
     */
    private static final java.lang.String DESCRIPTOR = "com.syrirel.deviceService.IFlukeDeviceCommand";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder returns
      // it; that lookup is what lets asInterface skip the Proxy for a caller in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an IFlukeDeviceCommand interface,
     * generating a proxy if needed.
     */
    public static IFlukeDeviceCommand asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface rather than a Proxy that wraps nothing, so callers
      // must check the result before use.
      if ((obj == null)) {
        return null;
      }
      // Returns the object attached in the Stub constructor only when the binder lives in this
      // process and was attached under the same descriptor; for a binder from another process it
      // returns null.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // On a local match the Stub itself is returned and each call becomes a direct Java call. No
      // Parcel is written, arrays and IS2File arguments reach the implementation as the same
      // objects the caller holds, and the transport adds no RemoteException.
      if (((iin != null) && (iin instanceof IFlukeDeviceCommand))) {
        return ((IFlukeDeviceCommand) iin);
      }
      // Otherwise each call goes through a new Proxy around the remote binder; two calls to
      // asInterface give two Proxy objects that share one binder.
      return new IFlukeDeviceCommand.Stub.Proxy(obj);
    }
    /**
     * The Stub is its own binder, so asBinder returns this object; a Proxy instead returns the
     * remote binder it wraps.
     */
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Runs on a binder thread for each incoming call. code picks the method, data holds the token
     * and the arguments in the order the Proxy wrote them, and reply receives an exception header
     * followed by any result. Returning true tells the binder the code was handled. Binder calls
     * are served from a pool of threads, so the implemented methods can run at the same time for
     * different callers.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Platform-reserved code that asks which interface a binder implements. It is answered
        // with the descriptor and no token check, because the caller does not need to know the
        // token to ask.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_scanDevices:
        {
          // Every call case starts this way: enforceInterface reads the token the Proxy wrote
          // first and throws SecurityException if it differs from DESCRIPTOR, so a parcel meant
          // for another interface never reaches the argument reads.
          data.enforceInterface(descriptor);
          String[] _arg0;
          // Reads the length-prefixed array that writeStringArray produced. A null array from the
          // client arrives as null and an empty one as a zero-length array, so the implementation
          // has to handle both.
          _arg0 = data.createStringArray();
          int _arg1;
          // Read after the array because the Proxy writes uuidList before pollingMilliseconds.
          // Parcel keeps no type tags for these values, so reversing the order on either side
          // would misread both values instead of failing.
          _arg1 = data.readInt();
          this.scanDevices(_arg0, _arg1);
          // Writes the no-exception header that the Proxy checks with readException; void methods
          // reply with this header alone. If the implementation throws, this line is skipped and
          // the exception leaves onTransact instead.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopDeviceScan:
        {
          data.enforceInterface(descriptor);
          // No arguments travel with this call, so the method runs right after the token check.
          this.stopDeviceScan();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isScanning:
        {
          data.enforceInterface(descriptor);
          // The result is computed before the header is written, so if the implementation throws,
          // neither header nor result is written by this case.
          boolean _result = this.isScanning();
          reply.writeNoException();
          // Booleans travel as an int: true becomes 1 and false becomes 0, and the Proxy treats
          // any nonzero value as true.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_connectDevice:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          // Read with readLong to match writeLong in the Proxy. Each read must use the same width
          // as its write, since an int read here would take only half of the eight bytes written.
          _arg1 = data.readLong();
          this.connectDevice(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_disconnectDevice:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          // A null address written by the client comes back from readString as null, so
          // disconnectDevice and the other address-keyed methods can receive null.
          _arg0 = data.readString();
          this.disconnectDevice(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_discoverServices:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          // Takes only the address, like disconnectDevice; the reply carries no list of services,
          // so the outcome of discovery is not returned by this call.
          this.discoverServices(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCharacteristicNotification:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          // setCharacteristicNotification carries five values in a fixed order: address, service
          // UUID, characteristic UUID, the delay as a long and the enable flag as an int.
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          long _arg3;
          _arg3 = data.readLong();
          boolean _arg4;
          // The enable flag arrives as an int: 0 gives false, and any other value, such as the 1
          // the Proxy writes for true, gives true.
          _arg4 = (0 != data.readInt());
          this.setCharacteristicNotification(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_readCharacteristic:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          // readCharacteristic is void, so the reply holds only the exception header and no
          // characteristic value comes back through this call.
          this.readCharacteristic(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_writeCharacteristicString:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          // The value to write travels as a string after the three identifying strings. String,
          // byte-array and int writes each have their own transaction code, so the service
          // receives the value in its own type instead of a tagged union.
          _arg3 = data.readString();
          this.writeCharacteristicString(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_writeCharacteristicByteArray:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          byte[] _arg3;
          // createByteArray reads the length and bytes written by writeByteArray. A null array
          // arrives as null, and in the remote case the implementation gets its own copy rather
          // than the client's array.
          _arg3 = data.createByteArray();
          this.writeCharacteristicByteArray(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_writeCharacteristicInt:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          int _arg3;
          // value, formatType and offset are read in this order, the order in which the Proxy
          // writes them. All three are ints, so a swap on one side would pass through the parcel
          // unnoticed and, for example, hand an offset of 2 to the implementation as the format
          // type.
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          int _arg5;
          _arg5 = data.readInt();
          this.writeCharacteristicInt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_captureDevice:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          // captureDevice takes the same three identifying strings as readCharacteristic; the
          // transaction code, not the arguments, decides which method runs.
          this.captureDevice(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_captureSimpleDevice:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          int _arg3;
          // The poll interval is an int read last, as captureSimpleDevice writes it last;
          // pollThermalImager, by contrast, sends its interval as a long.
          _arg3 = data.readInt();
          this.captureSimpleDevice(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCaptureVector:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          // takeCapture is decoded from an int like every boolean in this interface, so any
          // nonzero value means true.
          _arg1 = (0 != data.readInt());
          this.setCaptureVector(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeCaptureDevice:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          // removeCaptureDevice sends only the address and returns nothing, so the client cannot
          // tell from the reply whether the address was being captured.
          this.removeCaptureDevice(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isCapturing:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _result = this.isCapturing(_arg0);
          reply.writeNoException();
          // isCapturing is keyed by address, so each device has its own answer; isScanning, in
          // contrast, takes no argument.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_getMeasurementDataFile:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _result = this.getMeasurementDataFile(_arg0, _arg1);
          reply.writeNoException();
          // A null string result is written as null and read back as null by the Proxy, so callers
          // of getMeasurementDataFile must allow for it.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getLastMeasurement:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          byte[] _result = this.getLastMeasurement(_arg0);
          reply.writeNoException();
          // writeByteArray accepts null, and the Proxy's createByteArray then returns null, so a
          // null result from getLastMeasurement reaches the client as null rather than as an empty
          // array.
          reply.writeByteArray(_result);
          return true;
        }
        case TRANSACTION_clearMeasurementData:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          boolean _result = this.clearMeasurementData(_arg0, _arg1);
          reply.writeNoException();
          // clearMeasurementData reports its outcome as a boolean, encoded as 1 or 0 like the
          // other boolean results.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_getCapturedDeviceList:
        {
          data.enforceInterface(descriptor);
          String[] _result = this.getCapturedDeviceList();
          reply.writeNoException();
          // The whole array goes into one reply, whose size the binder transaction buffer limits;
          // a null array from the implementation arrives at the client as null.
          reply.writeStringArray(_result);
          return true;
        }
        case TRANSACTION_getCapturedDeviceName:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _result = this.getCapturedDeviceName(_arg0);
          reply.writeNoException();
          // getCapturedDeviceName and getCapturedDeviceSerialNumber both take an address and
          // return a single string that may be null.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getCapturedDeviceSerialNumber:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _result = this.getCapturedDeviceSerialNumber(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getCaptureDate:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _result = this.getCaptureDate(_arg0);
          reply.writeNoException();
          // The capture date is a long written after the header and read back with readLong; its
          // meaning is set by the implementation.
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_scan:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          // scan takes an SSID rather than a device address; the string is passed to the
          // implementation unchanged.
          this.scan(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_pollThermalImager:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          // The interval here is a long, unlike the int interval of captureSimpleDevice, so the
          // two polling calls use different read widths.
          _arg0 = data.readLong();
          this.pollThermalImager(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopPollThermalImager:
        {
          data.enforceInterface(descriptor);
          // stopPollThermalImager carries no arguments and no result; only the exception header
          // comes back.
          this.stopPollThermalImager();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getThermalImagerFile:
        {
          data.enforceInterface(descriptor);
          IS2File _result = this.getThermalImagerFile();
          reply.writeNoException();
          // A parcelable result is preceded by a presence flag: 1 followed by the object's own
          // fields, or 0 alone when the implementation returns null. The Proxy reads this flag
          // before deciding whether to call IS2File.CREATOR.
          if ((_result != null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being written
            // as a return value; what it does with that hint is up to IS2File.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_connect:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _result = this.connect(_arg0);
          reply.writeNoException();
          // connect returns its outcome as a boolean, so the client learns the result in the same
          // call, unlike connectDevice, which is void.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_disconnect:
        {
          data.enforceInterface(descriptor);
          // disconnect takes no argument, unlike disconnectDevice, so it does not name which
          // connection to end.
          boolean _result = this.disconnect();
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_getSSID:
        {
          data.enforceInterface(descriptor);
          String _result = this.getSSID();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getConnectedInstrument:
        {
          data.enforceInterface(descriptor);
          WifiInstrumentType _result = this.getConnectedInstrument();
          reply.writeNoException();
          // WifiInstrumentType uses the same flag-then-body encoding as IS2File, and the Proxy
          // rebuilds it through WifiInstrumentType.CREATOR.
          if ((_result != null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getInstrumentState:
        {
          data.enforceInterface(descriptor);
          String _result = this.getInstrumentState();
          reply.writeNoException();
          // getInstrumentState and getInstrumentError return plain strings with no further
          // structure; either may be null.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getInstrumentError:
        {
          data.enforceInterface(descriptor);
          String _result = this.getInstrumentError();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_isInstrumentConnected:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          // isInstrumentConnected is keyed by SSID, whereas isRetrying and getConnectionState
          // below are keyed by device address.
          boolean _result = this.isInstrumentConnected(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_restorePreviousWifiConnection:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.restorePreviousWifiConnection();
          reply.writeNoException();
          // restorePreviousWifiConnection takes no argument and reports its outcome as a boolean.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_isRetrying:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _result = this.isRetrying(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_getConnectionState:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          int _result = this.getConnectionState(_arg0);
          reply.writeNoException();
          // The connection state is an int passed through unchanged; its values are defined by the
          // implementation, not by this interface.
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_isAdapterEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isAdapterEnabled();
          reply.writeNoException();
          // isAdapterEnabled takes no argument, so its answer does not depend on any device.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_isServiceAvailable:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          boolean _result = this.isServiceAvailable(_arg0, _arg1);
          reply.writeNoException();
          // isServiceAvailable reads the address and then the service UUID, in the order the Proxy
          // writes them.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_downloadLog:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          // currentIndex is an int read after the address; downloadLog is void, so no progress or
          // data comes back through this call.
          this.downloadLog(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDownloadedLoggingDataFile:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _result = this.getDownloadedLoggingDataFile(_arg0);
          reply.writeNoException();
          // The path or name returned here is a string that may be null, and it is keyed by the
          // same address passed to downloadLog.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_cancelDownload:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          // cancelDownload and isDownloadComplete take the same address key as downloadLog.
          this.cancelDownload(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isDownloadComplete:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _result = this.isDownloadComplete(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        case TRANSACTION_downloadFile:
        {
          data.enforceInterface(descriptor);
          IS2File _arg0;
          // The argument carries the same presence flag as a parcelable result: nonzero means an
          // IS2File body follows, zero means the client passed null, which the implementation must
          // then accept.
          if ((0 != data.readInt())) {
            // In the remote case the implementation receives a new IS2File built from the parcel,
            // so changes it makes to the object are not seen by the caller's instance.
            _arg0 = IS2File.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // downloadFile returns a string result after the header; a null string returned by the
          // implementation reaches the client as null.
          String _result = this.downloadFile(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getDeviceAppInfo:
        {
          data.enforceInterface(descriptor);
          String _result = this.getDeviceAppInfo();
          reply.writeNoException();
          // getDeviceAppInfo takes no argument and returns one string.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_downloadSessionFile:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          // sessionName is read before sessionPath, matching the write order. Both are plain
          // strings, so a swap on one side would pass through unnoticed.
          this.downloadSessionFile(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_popLastCommand:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          // popLastCommand and clearCommandQueue are both keyed by address and return nothing but
          // the exception header.
          this.popLastCommand(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearCommandQueue:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.clearCommandQueue(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_hasReceivedNotification:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          boolean _result = this.hasReceivedNotification(_arg0, _arg1);
          reply.writeNoException();
          // hasReceivedNotification is the last case in the switch and answers with a boolean for
          // one address and one characteristic UUID.
          reply.writeInt(((_result) ? (1) : (0)));
          return true;
        }
        default:
        {
          // Any other code, including platform codes such as a dump request, goes to
          // Binder.onTransact, which returns false for codes it does not handle.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client-side implementation used when the binder is remote. mRemote is set only in the
     * constructor, and each call obtains its own pair of parcels, so calls keep no state between
     * them.
     */
    private static class Proxy implements IFlukeDeviceCommand
    {
      /**
       * The remote binder that every call transacts on.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the wrapped remote binder, not the Proxy, so code that passes the interface on
        // or watches the binder works with the real remote object.
        return mRemote;
      }
      /**
       * Gives the same descriptor that the Stub checks; the calls below write DESCRIPTOR directly
       * and do not go through this method.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * Every Proxy method follows this shape: obtain a data parcel and a reply parcel, write the
       * token and the arguments, transact synchronously, check for a remote exception, read any
       * result, and recycle both parcels.
       */
      @Override public void scanDevices(String[] uuidList, int pollingMilliseconds) throws android.os.RemoteException
      {
        // Parcels come from a shared pool, which is why each one is recycled in the finally block
        // and must not be used after that.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The token must be written first, because enforceInterface on the service side reads it
          // before any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null uuidList is written as a length of -1 and arrives at the service as null; an
          // empty list arrives as an empty array.
          _data.writeStringArray(uuidList);
          _data.writeInt(pollingMilliseconds);
          // Flags 0 make the call synchronous: this thread waits until the service's onTransact
          // returns and the reply is filled. A dead service process shows up here as a
          // RemoteException such as DeadObjectException.
          mRemote.transact(Stub.TRANSACTION_scanDevices, _data, _reply, 0);
          // Rethrows an exception that the service side recorded in the reply. With no exception
          // recorded, it consumes the header so that the result reads that follow start at the
          // right place.
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopDeviceScan() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // With no arguments, the data parcel holds only the token.
          mRemote.transact(Stub.TRANSACTION_stopDeviceScan, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isScanning() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isScanning, _data, _reply, 0);
          _reply.readException();
          // The result is read inside the try, before the parcels are recycled, because a recycled
          // parcel may already be serving another call. Any nonzero int reads as true.
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // Returned after finally; _result is a plain value, so it no longer depends on the
        // recycled parcels.
        return _result;
      }
      @Override public void connectDevice(String address, long reconnectTimeOutMilliseconds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          // Written with writeLong after the address, matching the service's readLong; the timeout
          // takes eight bytes in the parcel.
          _data.writeLong(reconnectTimeOutMilliseconds);
          mRemote.transact(Stub.TRANSACTION_connectDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void disconnectDevice(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_disconnectDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void discoverServices(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_discoverServices, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid, long delayMilliseconds, boolean enable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          _data.writeLong(delayMilliseconds);
          // The enable flag is written as 1 or 0 after the delay, the last of five values whose
          // order the service reads back one for one.
          _data.writeInt(((enable) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_setCharacteristicNotification, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void readCharacteristic(String address, String serviceUuid, String characteristicUuid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          mRemote.transact(Stub.TRANSACTION_readCharacteristic, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void writeCharacteristicString(String address, String serviceUuid, String characteristicUuid, String value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          // The value string follows the three identifying strings; a null value arrives at the
          // service as null.
          _data.writeString(value);
          mRemote.transact(Stub.TRANSACTION_writeCharacteristicString, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          // writeByteArray accepts null, and the service then sees null, while an empty array
          // arrives as a zero-length array.
          _data.writeByteArray(value);
          mRemote.transact(Stub.TRANSACTION_writeCharacteristicByteArray, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void writeCharacteristicInt(String address, String serviceUuid, String characteristicUuid, int value, int formatType, int offset) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          _data.writeInt(value);
          _data.writeInt(formatType);
          // value, formatType and offset are written as three ints in this order, and nothing in
          // the parcel checks that they were passed in the intended order.
          _data.writeInt(offset);
          mRemote.transact(Stub.TRANSACTION_writeCharacteristicInt, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void captureDevice(String address, String serviceUuid, String characteristicUuid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          mRemote.transact(Stub.TRANSACTION_captureDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void captureSimpleDevice(String address, String serviceUuid, String characteristicUuid, int pollIntervalMillis) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          _data.writeString(characteristicUuid);
          // The poll interval is written last, as an int, after the three identifying strings.
          _data.writeInt(pollIntervalMillis);
          mRemote.transact(Stub.TRANSACTION_captureSimpleDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setCaptureVector(String address, boolean takeCapture) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          // takeCapture travels as 1 or 0.
          _data.writeInt(((takeCapture) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_setCaptureVector, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeCaptureDevice(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_removeCaptureDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isCapturing(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_isCapturing, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getMeasurementDataFile(String address, String characteristicUuid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(characteristicUuid);
          mRemote.transact(Stub.TRANSACTION_getMeasurementDataFile, _data, _reply, 0);
          _reply.readException();
          // A null file name or path from the service comes back as null.
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] getLastMeasurement(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getLastMeasurement, _data, _reply, 0);
          _reply.readException();
          // A null measurement from the service arrives as null, so callers must check before
          // reading its length.
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean clearMeasurementData(String address, String characteristicUuid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(characteristicUuid);
          mRemote.transact(Stub.TRANSACTION_clearMeasurementData, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String[] getCapturedDeviceList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCapturedDeviceList, _data, _reply, 0);
          _reply.readException();
          // Builds a new array from the reply; a null list from the service comes back as null.
          _result = _reply.createStringArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getCapturedDeviceName(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getCapturedDeviceName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getCapturedDeviceSerialNumber(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getCapturedDeviceSerialNumber, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long getCaptureDate(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getCaptureDate, _data, _reply, 0);
          _reply.readException();
          // The result is a long read with readLong; its meaning is set by the implementation.
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void scan(String ssid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ssid);
          mRemote.transact(Stub.TRANSACTION_scan, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void pollThermalImager(long intervalMillis) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The interval is written as a long, matching readLong in the service; an int here would
          // leave the service reading four bytes past the end of what was written.
          _data.writeLong(intervalMillis);
          mRemote.transact(Stub.TRANSACTION_pollThermalImager, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopPollThermalImager() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_stopPollThermalImager, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public IS2File getThermalImagerFile() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        IS2File _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getThermalImagerFile, _data, _reply, 0);
          _reply.readException();
          // Reads the presence flag the service wrote before the IS2File body: nonzero means a
          // body follows and CREATOR rebuilds it, zero means the service returned null.
          if ((0 != _reply.readInt())) {
            // The client gets a new IS2File built from the reply, and it shares nothing with the
            // service's object.
            _result = IS2File.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean connect(String ssid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ssid);
          mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
          _reply.readException();
          // connect reports its outcome in the same call, read from the reply as a nonzero or zero
          // int.
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean disconnect() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getSSID() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getSSID, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public WifiInstrumentType getConnectedInstrument() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        WifiInstrumentType _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getConnectedInstrument, _data, _reply, 0);
          _reply.readException();
          if ((0 != _reply.readInt())) {
            // Rebuilds the instrument type through its CREATOR only when the flag before it is
            // nonzero; a zero flag means the service returned null.
            _result = WifiInstrumentType.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getInstrumentState() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getInstrumentState, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getInstrumentError() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getInstrumentError, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isInstrumentConnected(String ssid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ssid);
          mRemote.transact(Stub.TRANSACTION_isInstrumentConnected, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean restorePreviousWifiConnection() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_restorePreviousWifiConnection, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isRetrying(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_isRetrying, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getConnectionState(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getConnectionState, _data, _reply, 0);
          _reply.readException();
          // The int is returned exactly as the service wrote it, with no mapping on the client
          // side.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isAdapterEnabled() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isAdapterEnabled, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isServiceAvailable(String address, String serviceUuid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(serviceUuid);
          mRemote.transact(Stub.TRANSACTION_isServiceAvailable, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void downloadLog(String address, int currentIndex) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          // The index is written after the address as an int.
          _data.writeInt(currentIndex);
          mRemote.transact(Stub.TRANSACTION_downloadLog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public String getDownloadedLoggingDataFile(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_getDownloadedLoggingDataFile, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void cancelDownload(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_cancelDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isDownloadComplete(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_isDownloadComplete, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String downloadFile(IS2File remoteFile) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Writes 1 followed by the IS2File body, or 0 alone for null, so the service can rebuild
          // null without reading a body.
          if ((remoteFile != null)) {
            _data.writeInt(1);
            // Flags are 0 here, unlike the return-value flag the service uses when it sends an
            // IS2File back, because the object is an argument.
            remoteFile.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_downloadFile, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getDeviceAppInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDeviceAppInfo, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void downloadSessionFile(String sessionName, String sessionPath) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(sessionName);
          _data.writeString(sessionPath);
          // This call takes a session name and a path rather than a device address, and returns no
          // result.
          mRemote.transact(Stub.TRANSACTION_downloadSessionFile, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void popLastCommand(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_popLastCommand, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void clearCommandQueue(String address) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          mRemote.transact(Stub.TRANSACTION_clearCommandQueue, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * The last method in the interface; its code, FIRST_CALL_TRANSACTION + 48, is the highest
       * one this interface uses.
       */
      @Override public boolean hasReceivedNotification(String address, String characteristicUuid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(address);
          _data.writeString(characteristicUuid);
          mRemote.transact(Stub.TRANSACTION_hasReceivedNotification, _data, _reply, 0);
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Transaction codes start at FIRST_CALL_TRANSACTION, which is 1, so scanDevices is code 1 and
     * hasReceivedNotification is code 49. Codes follow position, so adding a method anywhere but
     * the end shifts every later code. With one method inserted before connect, a new client would
     * send connect as 29, which an old service maps to disconnect.
     */
    static final int TRANSACTION_scanDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_stopDeviceScan = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isScanning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_connectDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_disconnectDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_discoverServices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_setCharacteristicNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_readCharacteristic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_writeCharacteristicString = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_writeCharacteristicByteArray = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_writeCharacteristicInt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_captureDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_captureSimpleDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_setCaptureVector = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_removeCaptureDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_isCapturing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_getMeasurementDataFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_getLastMeasurement = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_clearMeasurementData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_getCapturedDeviceList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_getCapturedDeviceName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getCapturedDeviceSerialNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_getCaptureDate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_scan = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_pollThermalImager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_stopPollThermalImager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_getThermalImagerFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_getSSID = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_getConnectedInstrument = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_getInstrumentState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_getInstrumentError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_isInstrumentConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_restorePreviousWifiConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_isRetrying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_getConnectionState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_isAdapterEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_isServiceAvailable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_downloadLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_getDownloadedLoggingDataFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_cancelDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_isDownloadComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_downloadFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_getDeviceAppInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_downloadSessionFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
    static final int TRANSACTION_popLastCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
    static final int TRANSACTION_clearCommandQueue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
    static final int TRANSACTION_hasReceivedNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
  }
  /**
   * Methods the service implements by extending Stub. Through a Proxy each one may throw
   * RemoteException when the transport fails, while a local Stub call runs the implementation
   * directly.
   */
  public void scanDevices(String[] uuidList, int pollingMilliseconds) throws android.os.RemoteException;
  public void stopDeviceScan() throws android.os.RemoteException;
  public boolean isScanning() throws android.os.RemoteException;
  public void connectDevice(String address, long reconnectTimeOutMilliseconds) throws android.os.RemoteException;
  public void disconnectDevice(String address) throws android.os.RemoteException;
  public void discoverServices(String address) throws android.os.RemoteException;
  /**
   * delayMilliseconds is a long and enable a boolean; both cross as primitive writes without type
   * tags.
   */
  public void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid, long delayMilliseconds, boolean enable) throws android.os.RemoteException;
  public void readCharacteristic(String address, String serviceUuid, String characteristicUuid) throws android.os.RemoteException;
  public void writeCharacteristicString(String address, String serviceUuid, String characteristicUuid, String value) throws android.os.RemoteException;
  public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) throws android.os.RemoteException;
  public void writeCharacteristicInt(String address, String serviceUuid, String characteristicUuid, int value, int formatType, int offset) throws android.os.RemoteException;
  public void captureDevice(String address, String serviceUuid, String characteristicUuid) throws android.os.RemoteException;
  public void captureSimpleDevice(String address, String serviceUuid, String characteristicUuid, int pollIntervalMillis) throws android.os.RemoteException;
  public void setCaptureVector(String address, boolean takeCapture) throws android.os.RemoteException;
  public void removeCaptureDevice(String address) throws android.os.RemoteException;
  public boolean isCapturing(String address) throws android.os.RemoteException;
  public String getMeasurementDataFile(String address, String characteristicUuid) throws android.os.RemoteException;
  public byte[] getLastMeasurement(String address) throws android.os.RemoteException;
  public boolean clearMeasurementData(String address, String characteristicUuid) throws android.os.RemoteException;
  public String[] getCapturedDeviceList() throws android.os.RemoteException;
  public String getCapturedDeviceName(String address) throws android.os.RemoteException;
  public String getCapturedDeviceSerialNumber(String address) throws android.os.RemoteException;
  public long getCaptureDate(String address) throws android.os.RemoteException;
  public void scan(String ssid) throws android.os.RemoteException;
  public void pollThermalImager(long intervalMillis) throws android.os.RemoteException;
  public void stopPollThermalImager() throws android.os.RemoteException;
  /**
   * May return null; the presence flag in the reply carries that case across.
   */
  public IS2File getThermalImagerFile() throws android.os.RemoteException;
  public boolean connect(String ssid) throws android.os.RemoteException;
  public boolean disconnect() throws android.os.RemoteException;
  public String getSSID() throws android.os.RemoteException;
  public WifiInstrumentType getConnectedInstrument() throws android.os.RemoteException;
  public String getInstrumentState() throws android.os.RemoteException;
  public String getInstrumentError() throws android.os.RemoteException;
  public boolean isInstrumentConnected(String ssid) throws android.os.RemoteException;
  public boolean restorePreviousWifiConnection() throws android.os.RemoteException;
  public boolean isRetrying(String address) throws android.os.RemoteException;
  /**
   * Returns an int whose values this interface does not define.
   */
  public int getConnectionState(String address) throws android.os.RemoteException;
  public boolean isAdapterEnabled() throws android.os.RemoteException;
  public boolean isServiceAvailable(String address, String serviceUuid) throws android.os.RemoteException;
  public void downloadLog(String address, int currentIndex) throws android.os.RemoteException;
  public String getDownloadedLoggingDataFile(String address) throws android.os.RemoteException;
  public void cancelDownload(String address) throws android.os.RemoteException;
  public boolean isDownloadComplete(String address) throws android.os.RemoteException;
  /**
   * remoteFile may be null; the presence flag carries that case to the service.
   */
  public String downloadFile(IS2File remoteFile) throws android.os.RemoteException;
  public String getDeviceAppInfo() throws android.os.RemoteException;
  public void downloadSessionFile(String sessionName, String sessionPath) throws android.os.RemoteException;
  public void popLastCommand(String address) throws android.os.RemoteException;
  public void clearCommandQueue(String address) throws android.os.RemoteException;
  public boolean hasReceivedNotification(String address, String characteristicUuid) throws android.os.RemoteException;
}
