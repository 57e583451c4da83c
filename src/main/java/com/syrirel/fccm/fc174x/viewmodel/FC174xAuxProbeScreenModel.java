/*
 * Edits and live-monitors one aux probe channel of a 174x logger, selected by the "AUX_PROBES"
 * intent index. The constructor copies that channel from the shared device configuration into a
 * bindable UI model and requests the list of wireless FC probes, which `success` turns into
 * spinner names with the wired entry last. On resume a `Handler` is created and `getAuxChannel`
 * either pushes pending edits or reads the channel; each aux response or failure queues another
 * call five seconds later, until `onPause` clears and nulls the handler. Back press validates the
 * name, sends any pending edits, and finishes when the device answers.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.StringUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xAuxProbesFCList;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xFCProbe;
import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class FC174xAuxProbeScreenModel extends FC174xParentViewModel
{

    /**
     * Values are sent and compared in lower case, giving the type strings "fc_ble" and "wired".
     */
    private enum AuxTypes{
        FC_BLE,
        WIRED
    }

    /**
     * Delay in milliseconds between polls of the aux channel.
     */
    private final int FIVE_SECONDS = 5 * 1000;
    /**
     * Zero-based index into the device's aux probe array; only the toolbar title adds one.
     */
    private int mAuxIndex;
    /**
     * Exists only between `onResume` and `onPause`; while it is null, `refreshAuxMeasurement`
     * queues nothing, so polling stops.
     */
    private Handler mHandler;
    private IFc174xDataHandler mAuxHandler;
    private FC174xClientManager mFc174xClientManager;
    /**
     * Maps FC model name to probe and is filled by `getFcProbeNames`; the wired label is never a
     * key, so looking it up gives null.
     */
    private Map<String, Fluke174xFCProbe> mFcListMap;
    public ObservableField<String> mMeasValue;
    /**
     * Spinner entries with the wired label always last; stays null until the FC list response
     * arrives.
     */
    public ObservableField<String[]> mFcList;
    public Fc174xAuxDataUpdateModel mFluke174xDeviceAuxProbe;
    /**
     * Makes `onSelectAuxProbe` ignore its first call after construction.
     */
    private boolean mIsSpinnerInitialized;
    /**
     * Set by a back press with unsaved edits, so that the next aux response finishes the screen
     * instead of scheduling another poll.
     */
    private boolean mIsFinishActivityReq;

    public FC174xAuxProbeScreenModel(BindingActivity activity) {
        super(activity);

        mAuxHandler = new IFc174xDataHandler() {
            @Override
            public void success(HashMap<Object, Object> data) {
                // Responses without an "aux_probes" entry are ignored and do not reschedule
                // polling.
                if(data.containsKey("aux_probes")) {

                    // On the second pass `onBackKeyPress` finds the changed flag already cleared
                    // by `getAuxChannel`, so it reaches `finish()` if the name is set.
                    if(mIsFinishActivityReq) {
                        onBackKeyPress();
                    }else {
                        refreshAuxMeasurement();
                    }

                    Fluke174xDeviceInputs.AuxProbes[] auxProbesList = (Fluke174xDeviceInputs.AuxProbes[])data.get("aux_probes");
                    // Writes the device's fresh array into the shared configuration, so later
                    // reads by `converUiModelToAuxProbe` start from the latest values.
                    mFc174xClientManager.getDeviceConfig().getInputs().setAuxProbes(auxProbesList);
                    mMeasValue.set(getAuxMeasValue(auxProbesList[mAuxIndex]));
                    mMeasValue.notifyChange();
                    Fluke174xDeviceInputs.AuxProbes auxProbesConfig = auxProbesList[mAuxIndex];

                    // The device unit is adopted only when the UI has none, so a unit chosen
                    // through the spinner is kept.
                    if(TextUtils.isEmpty(mFluke174xDeviceAuxProbe.getUnit()))
                    {
                        //set the unit from device
                        mFluke174xDeviceAuxProbe.setUnit(auxProbesConfig.getFCUnit());
                    }
                }
            }

            @Override
            public void failure(CallbackError error) {
                FC174xAuxProbeScreenModel.this.failure(error);
            }

        };

        mFc174xClientManager = FC174xClientManager.getInstance();
        mMeasValue = new ObservableField<>();
        mFcListMap = new HashMap<>();
        mFcList = new ObservableField<>();

        Intent intent = activity.getIntent();
        // Falls back to the first channel when the extra is missing.
        mAuxIndex = intent.getIntExtra("AUX_PROBES", 0);

        // Requires the shared configuration to already hold an aux probe array with an entry at
        // this index.
        Fluke174xDeviceInputs.AuxProbes auxProbes = mFc174xClientManager.getDeviceConfig().getInputs().getAuxProbes()[mAuxIndex];
        // The field is still null during this call, so the initial spinner position is 0.
        mFluke174xDeviceAuxProbe = convertToUiModel(auxProbes);

        // The result arrives asynchronously in `success`.
        getAuxFcList();
    }

    public ToolBarModel updateActionBar()
    {
        // For index 1 the title is the aux probe label followed by " 2".
        return new ToolBarModel(getString(R.string.aux_probe) + " " + (mAuxIndex + 1),
                false,
                v->onBackKeyPress(),
                null);
    }

    public Fluke174xDeviceConfiguration getCurrentConfiguration()
    {
        return mFc174xClientManager.getDeviceConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-argument `Handler` binds to the looper of the thread calling `onResume`, so polls
        // run on that thread.
        mHandler = new Handler();
        getAuxChannel();
        refreshAuxMeasurement();
    }

    private void getAuxChannel()
    {
        Fluke174xDevice fluke174xDevice = mFc174xClientManager.getDeviceInfo();
        // Without device info nothing is sent, so no callback arrives to queue the next poll.
        if (fluke174xDevice != null)
        {
            // The flag is set by the change callback added in `convertToUiModel`; clearing it
            // before sending lets edits made during the request mark the model dirty again.
            if(mFluke174xDeviceAuxProbe.isPropertyChanged())
            {
                mFluke174xDeviceAuxProbe.setPropertyChanged(false);
                Fluke174xDeviceInputs auxProbesConfig =
                   converUiModelToAuxProbe(mFluke174xDeviceAuxProbe);
                fluke174xDevice.updateAuxProbes(auxProbesConfig, mAuxHandler);
            }
            else {
                fluke174xDevice.getAuxProbes(mAuxHandler);
            }
        }
    }

    private void getAuxFcList()
    {
        mFc174xClientManager.getAuxFcList(this);
    }

    /**
     * Returns the device's own null text when the reading has no value, and null when there is no
     * measurement at all.
     */
    private String getAuxMeasValue(final Fluke174xDeviceInputs.AuxProbes auxProbes)
    {
        Fluke174xDeviceInputs.ReadingValues measData = auxProbes.getMeasurement();
        if(measData != null)
        {
            if(measData.getValue() == null)
            {
                return measData.getValueNull();
            }else {

                // The display string is the formatted number, then the prefix label, then the UI
                // model's unit, not the device's.
                String value = HIGUtil.formatValue(
                        measData.getValue().floatValue(),
                        measData.getPrefix(),
                        measData.getPrefixedPrecision());
                value += HIGUtil.getPrefixLabel(measData.getPrefix());

                value += mFluke174xDeviceAuxProbe.getUnit();

                return value;
            }
        }else {
            return null;
        }
    }

    @Override
    public void success(HashMap<Object, Object> data) {
        // A null response is dropped without touching the list.
        if(data == null) {
            return;
        }

        if (data.containsKey("AuxProbesFCList")) {
            Fluke174xAuxProbesFCList probeList = (Fluke174xAuxProbesFCList) data.get("AuxProbesFCList");
            mFcList.set(getFcProbeNames(probeList.getAuxFCProbes(), mFcListMap));
            // Must run after `mFcList` is set, because `getSelectedProbePosition` reads it.
            mFluke174xDeviceAuxProbe.setSelectedAuxPosition(getSelectedProbePosition(mFluke174xDeviceAuxProbe));
        }
    }

    /**
     * Fills the map as a side effect. For probes with models A and B it returns [A, B, wired]; a
     * repeated model name appears twice in the list, but the map keeps only the later probe.
     */
    private String[] getFcProbeNames(Fluke174xFCProbe[] probes, Map<String, Fluke174xFCProbe> map)
    {
        String[] list = new String[probes.length + 1];
        int index = 0;
        for(Fluke174xFCProbe probe : probes)
        {
            list[index] = probe.getFCModel();
            map.put(probe.getFCModel(), probe);
            index ++;
        }

        //add wired
        list[index] = getString(R.string.wired);
        return list;
    }

    @Override
    public void failure(CallbackError error) {
        // Queuing another poll keeps polling alive after an error.
        super.failure(error);
        refreshAuxMeasurement();
    }

    /**
     * With the list [X, Y, wired], model "Y" gives 1. An unknown model runs the loop to 3, which
     * equals the length, so it gives 0. A null model or the wired name gives the last index, 2.
     */
    private int getSelectedProbePosition(Fc174xAuxDataUpdateModel auxCurrentData)
    {
        int position = 0;
        final String[] fcList = mFcList.get();
        if(auxCurrentData != null && auxCurrentData.getFcProbeModel() != null
            && !getString(R.string.wired).equalsIgnoreCase(auxCurrentData.getSelectedAuxName())) {

            for (String fcProbe : fcList) {
                if (fcProbe.equalsIgnoreCase(auxCurrentData.getFcProbeModel())) {
                    break;
                }
                position++;
            }
            return (position < fcList.length) ? position : 0;
        } else {
            return fcList.length - 1;
        }
    }

    private void refreshAuxMeasurement()
    {
        // Posting does nothing after `onPause`, because the handler is then null.
        Runnable runnable = this::getAuxChannel;
        if (mHandler != null) {
            mHandler.postDelayed(runnable, FIVE_SECONDS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing queued polls and nulling the handler means a late response cannot reschedule
        // through `refreshAuxMeasurement`.
        mFc174xClientManager.removeHandler();
        removeHandlerCallBacks();
    }

    private void removeHandlerCallBacks()
    {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private Fc174xAuxDataUpdateModel convertToUiModel(Fluke174xDeviceInputs.AuxProbes auxProbesModel)
    {
        final Fc174xAuxDataUpdateModel auxUpdateData = new Fc174xAuxDataUpdateModel();
        auxUpdateData.setAuxNumber(mAuxIndex + 1);

        // Gain and offset are formatted with the default-locale `NumberFormat`, the same kind
        // `converUiModelToAuxProbe` uses to parse them back.
        NumberFormat numberFormat = NumberFormat.getInstance();
        auxUpdateData.setGain(numberFormat.format(auxProbesModel.getGain().getValue()));
        auxUpdateData.setOffset(numberFormat.format(auxProbesModel.getOffset().getValue()));
        auxUpdateData.setSelectedAuxName(auxProbesModel.getName());
        auxUpdateData.setSelectedAuxPosition(mFluke174xDeviceAuxProbe == null ? 0 : mFluke174xDeviceAuxProbe.getSelectedAuxPosition());
        auxUpdateData.setFcProbeModel(auxProbesModel.getFCModel());

        //if response type is BLE use unit as FCUnit
        if(auxProbesModel.getType().getValue().contains(AuxTypes.FC_BLE.toString().toLowerCase()))
        {
            auxUpdateData.setUnit(auxProbesModel.getFCUnit());
        }else{
            auxUpdateData.setUnit(auxProbesModel.getUnit());
        }

        // Any bound change to the model marks it dirty, which makes the next `getAuxChannel` push
        // instead of read.
        auxUpdateData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int arg) {
                auxUpdateData.setPropertyChanged(true);
            }
         });

        return auxUpdateData;
    }

    /**
     * Edits the shared configuration's probe object in place and returns its inputs. Before the FC
     * list loads, the inputs are returned unchanged.
     */
    private Fluke174xDeviceInputs converUiModelToAuxProbe(Fc174xAuxDataUpdateModel uiModel)
    {
        /*
         * the probe is only updated once the FC probe list is loaded
         */
        if(mFcList.get() != null) {

            Fluke174xDeviceInputs.AuxProbes auxProbe =
                    mFc174xClientManager.getDeviceConfig().getInputs().getAuxProbes()[mAuxIndex];

            //set the aux probe reference
            auxProbe.getAuxChannel().setValue((float)mAuxIndex);

            auxProbe.setName(uiModel.getSelectedAuxName());

            NumberFormat nf = NumberFormat.getInstance();
            try {

                Number num = null;
                // Invalid gain text falls back to 1.0, and invalid offset text falls back to 0;
                // for example, "abc" gives a gain of 1.0.
                if (StringUtil.isValidDecimalNumber(uiModel.getGain())) {
                    num = nf.parse(uiModel.getGain());
                } else {
                    num = 1.0f;
                }
                auxProbe.getGain().setValue(num.floatValue());

                if (StringUtil.isValidDecimalNumber(uiModel.getOffset())) {
                    num = nf.parse(uiModel.getOffset());
                } else {
                    num = nf.parse("0");
                }
                auxProbe.getOffset().setValue(num.floatValue());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            auxProbe.setUnit((TextUtils.isEmpty(uiModel.getUnit())) ? "" : uiModel.getUnit());
            // Selecting the last spinner position, the wired entry, sets the type to "wired".
            if(uiModel.getSelectedAuxPosition() == mFcList.get().length - 1)
            {
                //this means it is wired
                auxProbe.getType().setValue(AuxTypes.WIRED.toString().toLowerCase());
            }else // fluke connect
            {
                Fluke174xFCProbe fcProbe = mFcListMap.get(uiModel.getFcProbeModel());
                // An FC model that is missing from the map leaves the type and FC fields as they
                // were.
                if(fcProbe != null) {
                    auxProbe.getType().setValue(AuxTypes.FC_BLE.toString().toLowerCase());
                    auxProbe.setBLEAddress(fcProbe.getBLEAddress());
                    auxProbe.setFCModel(fcProbe.getFCModel());
                    auxProbe.setFCId(fcProbe.getFCId());
                    auxProbe.setFCRange(fcProbe.getFCRange());
                    auxProbe.setFCState(fcProbe.getFCState());

                    // A probe without an FC unit keeps the unit previously stored on the channel.
                    if(fcProbe.getFCUnit() != null) {
                        auxProbe.setFCUnit(fcProbe.getFCUnit());
                    }
                }
            }

        }

        mFc174xClientManager.getDeviceConfig().setInputs(mFc174xClientManager.getDeviceConfig().getInputs());

        return mFc174xClientManager.getDeviceConfig().getInputs();
    }

    /**
     * aux spinner selection
     * @param position item
     */
    public void onSelectAuxProbe(int position)
    {
        // Whatever position arrives first is discarded.
        if(!mIsSpinnerInitialized)
        {
            mIsSpinnerInitialized = true;
            return;
        }

        // Nothing happens until the FC list has loaded with at least one FC probe, because an
        // empty map blocks even a wired selection.
        if(!mFcListMap.isEmpty() && mFluke174xDeviceAuxProbe != null)
        {
            String fcProbeName = mFcList.get()[position];
            final Fluke174xFCProbe fcProbe = mFcListMap.get(fcProbeName);
            // The wired label, or any unmapped name, clears the FC model.
            if (fcProbe != null) {
                mFluke174xDeviceAuxProbe.setFcProbeModel(fcProbe.getFCModel());
                mFluke174xDeviceAuxProbe.setUnit(fcProbe.getFCUnit());
            }
            else
            {
                mFluke174xDeviceAuxProbe.setFcProbeModel(null);
            }

            // Fires the change callback, which marks the model for sending on the next poll.
            mFluke174xDeviceAuxProbe.notifyChange();
        }

    }

    @Override
    public boolean onBackKeyPress()
    {
        /*
            Mandatory workflow
            1 aux_name needs to be not null
            2 changed settings are sent to the device before the screen is finished
         */
        if(TextUtils.isEmpty(mFluke174xDeviceAuxProbe.getSelectedAuxName()))
        {
            showErrorDialog(getString(R.string.error_title), getString(R.string.aux_name_missing));
        } else if(mFluke174xDeviceAuxProbe.isPropertyChanged())
        {
            // Dropping the handler first stops polling. The screen then closes only when the aux
            // success callback sees the finish flag; a failed push leaves it open.
            mIsFinishActivityReq = true;
            removeHandlerCallBacks();
            getAuxChannel();
        }else {
            //all good here
            finish();
        }

        return true;
    }
}
