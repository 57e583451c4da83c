/*
 * Groups three capture tiles whose power readings share one unit and magnitude into a single
 * three-phase tile, and splits such tiles back into one tile per device. canEnableThreePhase
 * counts power readings per unit/magnitude pair across the layout's children and, when a pair
 * occurs exactly three times, records those devices' addresses in a static list shared by every
 * instance. combineThreePhase then rebuilds the tile from that list or, when the list is empty,
 * finds the matching tiles itself. Callers prune or empty the list through
 * removeDeviceAddressFromList and clearDeviceInfoList.
 */
package com.syrirel.fluketools.ui;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.data.PrefsManager;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.ui.capture.Capture;
import com.syrirel.fluketools.ui.capture.CaptureBLEDevice;
import com.syrirel.fluketools.ui.capture.CaptureThreePhase;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CombineThreePhase {
    private IFlukeFragmentActivity mActivity;
    private Capture mCapture;
    private CaptureFragment mCaptureFragment;
    private static final int THREE_PHASE = 3;
    /**
     * Static, so addresses saved through one instance are seen by all others. saveDeviceInfo
     * appends without checking, so the same address can appear more than once.
     */
    private static final ArrayList<String> mThreePhaseDeviceList = new ArrayList<String>();
    public CombineThreePhase(IFlukeFragmentActivity activity, CaptureFragment fragment,
                             Capture capture) {
        mActivity = activity;
        mCaptureFragment = fragment;
        mCapture = capture;
    }

    /**
     * Leaves every field null; getUnitCounts uses such an instance only as the enclosing object
     * for UnitsAndMagnitude, so methods that touch mCapture, mActivity or mCaptureFragment must
     * not run on it.
     */
    public CombineThreePhase() {

    }

    /**
     * Removes a combined tile and gives each of its devices its own tile again, but only for
     * devices whose connection state from the service equals 262; other devices get no new tile. A
     * RemoteException for one device is logged and the loop moves on to the next device. The
     * fragment's three-phase flag is cleared at the end in every case.
     */
    public void disableThreePhase(View view) {
        // Read before removeView, since the device list comes from the view itself.
        List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(view);

        mCapture.getDeviceLayout().removeView(view);
        if (deviceInfoList != null) {
            for (DeviceInfo deviceInfo : deviceInfoList) {
                try {
                    if (mActivity.getService().getConnectionState(deviceInfo.getDeviceAddress()) == 262) {
                        List<DeviceInfo> deviceInfos = new ArrayList<>();
                        deviceInfos.add(deviceInfo);
                        mCapture.addCNXCaptureLayout(mCapture.getDeviceLayout(), deviceInfos, mCaptureFragment.isGraphSelected());
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            }
        }
        mCaptureFragment.setThreePhasePower(false);
    }

    /**
     * Views are collected first and removed afterwards, because removing children inside the index
     * loop would shift later children down and skip some of them.
     */
    private void removeTile(Capture capture, List<DeviceInfo> deviceInfoList) {
        List<View> viewsToRemove = new ArrayList<>();
        int count = capture.getDeviceLayout().getChildCount();
        for (int  i = 0; i < count; i++) {
            View view = capture.getDeviceLayout().getChildAt(i);
            List<DeviceInfo> layoutDeviceInfos = CaptureBLEDevice.getDeviceInfoListFromLayout(view);
            if (layoutDeviceInfos != null) {
                for (DeviceInfo deviceInfo : layoutDeviceInfos) {
                    if (deviceInfoList.contains(deviceInfo)) {
                        viewsToRemove.add(view);
                    }
                }
            }
        }
        for (View view : viewsToRemove) {
            capture.getDeviceLayout().removeView(view);
        }
    }

    /**
     * Gathers every device shown in the layout and keeps those whose address is in the saved list.
     * Only when exactly three remain are their tiles replaced by one three-phase tile; with two or
     * four nothing changes. graphData is passed on empty, so the new tile starts without graph
     * points copied from the old tiles.
     */
    private void combineThreeLayouts() throws RemoteException {
        List<DeviceInfo> allDevices = new ArrayList<>();
        List<DeviceInfo> threePhaseDeviceInfos = new ArrayList<>();
        ArrayList<IGraphData> graphData= new ArrayList<>();
        int count = mCapture.getDeviceLayout().getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mCapture.getDeviceLayout().getChildAt(i);
            List<DeviceInfo> deviceInfos = CaptureBLEDevice.getDeviceInfoListFromLayout(view);
            if (deviceInfos != null) {
                allDevices.addAll(deviceInfos);
            }
        }
        for (DeviceInfo deviceInfo : allDevices) {
            if (mThreePhaseDeviceList.contains(deviceInfo.getDeviceAddress())) {
                threePhaseDeviceInfos.add(deviceInfo);
            }
        }
        if (threePhaseDeviceInfos.size() == THREE_PHASE) {
            removeTile(mCapture, threePhaseDeviceInfos);
            createThreePhaseLayout(graphData, threePhaseDeviceInfos);
        }
    }

    /**
     * Without saved addresses, picks the unit/magnitude pair that occurs exactly three times. It
     * then removes each tile whose devices all read in that pair, collecting their devices and,
     * when graphs are shown, their graph data, and builds one tile from them. If no pair occurs
     * three times, phaseUnit is null, deviceListMatchingUnits rejects every tile and nothing
     * changes.
     */
    public void combineThreePhase() throws RemoteException {
        if (!mThreePhaseDeviceList.isEmpty()) {
            combineThreeLayouts();
        } else {
            UnitsAndMagnitude phaseUnit;
            List<DeviceInfo> deviceInfos = new ArrayList<>();
            List<IGraphData> data = new ArrayList<>();
            phaseUnit = get3PhaseUnit(mCapture.getDeviceLayout());
            List<View> layouts = getLayoutsMatchingUnits(mCapture.getDeviceLayout(), phaseUnit);
            List<DeviceInfo> phaseInfos;
            // Removing views here is fine because the loop walks the separately built layouts
            // list, not the layout's child indices.
            for (View currentView : layouts) {
                phaseInfos = CaptureBLEDevice.getDeviceInfoListFromLayout(currentView);
                if (deviceListMatchingUnits(phaseInfos, phaseUnit)) {
                    deviceInfos.addAll(phaseInfos);
                    if (mCaptureFragment.isGraphSelected()) {
                        GraphView graphView = currentView.findViewById(R.id.graph);
                        data.addAll(graphView.getGraphDataList());
                    }
                    mCapture.getDeviceLayout().removeView(currentView);
                }
            }
            if (!deviceInfos.isEmpty()) {
                createThreePhaseLayout(data, deviceInfos);
            }
        }
    }

    /**
     * Orders the devices by id before building the tile, so the tile's device order does not
     * depend on layout order. Graph data and visibility are applied only when addCapture returned
     * a view and the graph option is on; series colors are set whenever a view exists.
     */
    private void createThreePhaseLayout(List<IGraphData> data, List<DeviceInfo> deviceInfos) {
        DeviceInfo.sortByDeviceId(deviceInfos);
        CaptureThreePhase threePhase = new CaptureThreePhase(mCapture, mCaptureFragment,
                mActivity, deviceInfos, mCaptureFragment.isGraphSelected());
        View view = mCapture.addCapture(mCapture.getDeviceLayout(), threePhase);

        if (view != null) {
            GraphView graphView = threePhase.getChartView(view);
            if (mCaptureFragment.isGraphSelected()) {
                graphView.setVisibility(View.VISIBLE);
                graphView.setData(data);
            }
            threePhase.setSeriesColors(view, deviceInfos);
        }
    }

    /**
     * Returns false without scanning when the "enable_three_phase_monitor" preference is off; the
     * preference defaults to on. Otherwise it takes the first unit/magnitude pair counted exactly
     * three times, saves the matching addresses as a side effect and returns true. HashMap
     * iteration order is unspecified, so with two such pairs either one may be chosen. A
     * RemoteException is reported and yields false.
     */
    public boolean canEnableThreePhase(ViewGroup container) {
        if (!PrefsManager.getInstance(container.getContext()).getBoolean("enable_three_phase_monitor", true)) {
            return false;
        }
        try {
            HashMap<UnitsAndMagnitude, Integer> hashMap = getUnitCounts(container);
            Set<Map.Entry<UnitsAndMagnitude, Integer>> entrySet = hashMap.entrySet();

            for (Map.Entry<UnitsAndMagnitude, Integer> entry : entrySet) {
                // The Integer is unboxed before comparing with the int literal, so this is a
                // numeric comparison.
                if (entry.getValue() == 3) {
                    saveDeviceInfo(container, entry.getKey());
                    return true;
                }
            }
        } catch (RemoteException ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return false;
    }

    /**
     * Appends the address of each device whose reading is in a power unit and matches the given
     * pair. Every child is cast to ViewGroup, so the container must hold only ViewGroup children.
     * Calling this again without clearDeviceInfoList adds the same addresses a second time.
     */
    private void saveDeviceInfo(ViewGroup container, UnitsAndMagnitude unitsAndMagnitude) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup childView = (ViewGroup) container.getChildAt(i);

            List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(childView);
            if (deviceInfoList != null) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    FlukeReading flukeReading = deviceInfo.getFlukeReading();
                    if (flukeReading != null) {
                        if (flukeReading.mUnit.isPowerUnit()) {
                            if (unitsAndMagnitude.sameFlukeData(flukeReading)) {
                                mThreePhaseDeviceList.add(deviceInfo.getDeviceAddress());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps children whose every device matches the pair; children without a device list are left
     * out.
     */
    private List<View> getLayoutsMatchingUnits(ViewGroup viewGroup, UnitsAndMagnitude unitsAndMagnitude) throws RemoteException {
        List<View> viewList = new ArrayList<>();
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            List<DeviceInfo> deviceInfos = CaptureBLEDevice.getDeviceInfoListFromLayout(view);
            if (deviceListMatchingUnits(deviceInfos, unitsAndMagnitude)) {
                viewList.add(view);
            }
        }
        return viewList;
    }

    /**
     * An empty but non-null list returns true, since no device fails the check. A null list, a
     * null pair, or any device without a reading or with another unit or magnitude returns false.
     * For example, with pair (U, M), readings (U, M) and (U, M) give true, while (U, M) and (U,
     * M2) give false.
     */
    private boolean deviceListMatchingUnits(List<DeviceInfo> deviceInfos, UnitsAndMagnitude unitsAndMagnitude) throws RemoteException {
        if (deviceInfos != null) {
            for (DeviceInfo deviceInfo : deviceInfos) {
                FlukeReading flukeReading = deviceInfo.getFlukeReading();
                if (flukeReading == null || unitsAndMagnitude == null || !unitsAndMagnitude.sameFlukeData(flukeReading)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first pair counted exactly three times, or null when none is; among several
     * candidates the HashMap order decides.
     */
    private UnitsAndMagnitude get3PhaseUnit(ViewGroup viewGroup) throws RemoteException {
        HashMap<UnitsAndMagnitude, Integer> unitCounts = getUnitCounts(viewGroup);
        for (Map.Entry<UnitsAndMagnitude, Integer> entry : unitCounts.entrySet()) {
            if (entry.getValue() == 3) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Counts power-unit readings per unit/magnitude pair over all children, skipping devices
     * without a reading and readings that are not in a power unit. For example, three tiles each
     * holding one (U, M) reading plus a fourth holding (U, M2) give {(U, M)=3, (U, M2)=1}. Every
     * child is cast to ViewGroup.
     */
    private HashMap<UnitsAndMagnitude, Integer> getUnitCounts(ViewGroup viewGroup) throws RemoteException {
        // UnitsAndMagnitude is a non-static inner class, so creating one needs an enclosing
        // instance; this throwaway object supplies it.
        CombineThreePhase combineThreePhase = new CombineThreePhase();

        HashMap<UnitsAndMagnitude, Integer> unitsAndMagnitudeList = new HashMap<>();

        int viewCount = viewGroup.getChildCount();

        for (int i = 0; i < viewCount; i++) {
            ViewGroup childView = (ViewGroup) viewGroup.getChildAt(i);

            List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(childView);
            if (deviceInfoList != null) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    FlukeReading flukeReading = deviceInfo.getFlukeReading();
                    if (flukeReading != null) {
                        if (flukeReading.mUnit.isPowerUnit()) {
                            UnitsAndMagnitude unitsAndMagnitude = combineThreePhase.new UnitsAndMagnitude(flukeReading.mUnit, flukeReading.mMagnitude);
                            if (contains(unitsAndMagnitudeList, unitsAndMagnitude)) {
                                int count = unitsAndMagnitudeList.get(unitsAndMagnitude);
                                count++;
                                unitsAndMagnitudeList.put(unitsAndMagnitude, count);
                            } else {
                                unitsAndMagnitudeList.put(unitsAndMagnitude, 1);
                            }
                        }
                    }
                }
            }
        }
        return unitsAndMagnitudeList;
    }

    /**
     * Linear scan over the entries; it gives the same answer as containsKey because
     * UnitsAndMagnitude defines equals and hashCode on the same two fields.
     */
    private boolean contains(HashMap<UnitsAndMagnitude, Integer> unitsAndMagnitudeList, UnitsAndMagnitude unitsAndMagnitude) {
        if (!unitsAndMagnitudeList.isEmpty()) {
            Set<Map.Entry<UnitsAndMagnitude, Integer>> set = unitsAndMagnitudeList.entrySet();
            for (Map.Entry<UnitsAndMagnitude, Integer> entry : set) {
                if (entry.getKey().equals(unitsAndMagnitude)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each child tagged with a CaptureThreePhase, adds one single-device tile per device to
     * the container and then removes the combined view.
     */
    public void splitThreePhaseGraph(ViewGroup container) {
        int viewCount = container.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = container.getChildAt(i);
            Object object = view.getTag();
            if (object instanceof CaptureThreePhase) {
                List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(view);
                if (deviceInfoList != null) {
                    for (DeviceInfo deviceInfo : deviceInfoList) {
                        List<DeviceInfo> addDevice = new ArrayList<>(1);
                        addDevice.add(deviceInfo);
                        mCapture.addCNXCaptureLayout(container, addDevice, mCaptureFragment.isGraphSelected());
                    }
                }
                container.removeView(view);
            }
        }
    }

    /**
     * Only the first occurrence of an address is removed, so an address saved twice keeps one
     * entry in the list.
     */
    public void removeDeviceAddressFromList(View view) {
        List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(view);
        if (deviceInfoList != null) {
            if (!mThreePhaseDeviceList.isEmpty()) {
                for (DeviceInfo device : deviceInfoList) {
                    mThreePhaseDeviceList.remove(device.getDeviceAddress());
                }
            }
        }
    }

    /**
     * Once the list is empty, the next combineThreePhase call searches the layout itself instead
     * of using saved addresses.
     */
    public void clearDeviceInfoList() {
        if (!mThreePhaseDeviceList.isEmpty()) {
            mThreePhaseDeviceList.clear();
        }
    }
    /**
     * Map key made from a reading's unit and magnitude. Enum fields are compared with ==, and
     * equals and hashCode both use the two fields. sameFlukeData returns false for a null reading.
     */
    private class UnitsAndMagnitude {
        FlukeDevice.BLE_READING_UNIT mUnits;
        FlukeDevice.BLE_READING_MAGNITUDE mMagnitude;
        UnitsAndMagnitude(FlukeDevice.BLE_READING_UNIT units, FlukeDevice.BLE_READING_MAGNITUDE magnitude) {
            mUnits = units;
            mMagnitude = magnitude;
        }

        boolean sameFlukeData(FlukeReading flukeReading) {
            return flukeReading != null && flukeReading.mUnit == mUnits && flukeReading.mMagnitude == mMagnitude;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UnitsAndMagnitude that = (UnitsAndMagnitude) o;
            return mUnits == that.mUnits &&
                    mMagnitude == that.mMagnitude;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mUnits, mMagnitude);
        }
    }
}
