package com.syrirel.standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.HostJobScheduler;
import com.syrirel.SignIn;
import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helper: puts BLE instrument stand-ins on the air of Robolectric's Bluetooth shadows. An instrument
 * advertises to the app's LE scan; when the app opens a GATT link to it, the link discovers its services, lets
 * the app enable notifications, and connects, as the gatt knows it: the app's own disconnect is answered.
 */
public final class BleAir {
    private BleAir() {
    }

    public static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Bluetooth on, with the app's Bluetooth permissions granted. The app's preferences start empty, as on a new
     * install: PrefsManager keeps its instance in a static field, which would otherwise carry the preferences of
     * an earlier test (a stored login) into this one. Likewise the app's network jobs get fresh queues: a job of
     * an earlier test that still waits for that test's main looper would hold up every job after it. The system
     * starts the manifest's androidx.startup provider (WorkManager's initializer), which Robolectric leaves out.
     * A new process opens fluke.db anew: the helper's static instance would keep an earlier test's database open; it
     * loads the measurement types anew at its start (FlukeApplication.onCreate), which puts them into this fluke.db (a
     * type cached by an earlier test's process would leave its table empty) and fills the cache that the log parser
     * reads; and builds the firmware client anew, with the firmware host of this test (syrirel.firmware).
     */
    public static void start() throws ReflectiveOperationException {
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.database.FlukeDatabaseHelper.class, "sInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.fluketools.database.MeasurementType.class, "sMeasurementTypes", null);
        com.syrirel.fluketools.database.MeasurementType.getMeasurementTypes(RuntimeEnvironment.getApplication());
        org.robolectric.util.ReflectionHelpers.setStaticField(com.syrirel.fluketools.firmwareupdate.network.FirmwareDownloadService.class, "mFirmwareDownloadService", null);
        Field queues = HostJobScheduler.class.getDeclaredField("queues");
        queues.setAccessible(true);
        synchronized (queues.get(null)) {
            ((Map<?, ?>) queues.get(null)).clear();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        power(true);
    }

    public static void power(boolean on) {
        shadowOf(adapter()).setEnabled(on);
    }

    public static BluetoothDevice place(BleInstrument instrument) {
        BluetoothDevice device = adapter().getRemoteDevice(instrument.address);
        shadowOf(device).setName(instrument.name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            for (BluetoothGattService s : instrument.services()) {
                link.addDiscoverableService(s);
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) link.allowCharacteristicNotification(c);
            }
            link.setGattCallback(instrument.attach(gatt, link.getGattCallback(), linked -> {
                if (linked) link.notifyConnection(instrument.address);
                else link.notifyDisconnection(instrument.address);
            }));
            if (instrument.isOn()) new Handler(Looper.getMainLooper()).post(instrument::connect);
        });
        return device;
    }

    /** Lets the app's service threads and main looper handle what the instruments sent. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits (up to 5 s) for the app's LE scan to run, then advertises the instrument to it. */
    public static void advertise(BleInstrument instrument) throws InterruptedException {
        BluetoothDevice device = place(instrument);
        for (int i = 0; i < 250 && shadowOf(adapter()).getLeScanCallbacks().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // a copy: the app may stop or restart its scan from the callback, as it can on a device
        for (BluetoothAdapter.LeScanCallback scan : new java.util.ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, instrument.scanRecord());
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signed in at home, the user opens capture from the drawer and the instrument advertises; returns its button
     * in the list of instruments found.
     */
    public static View discover(FragmentSwitcherActivity home, BleInstrument instrument) throws InterruptedException {
        SignIn.openDrawerItem(home, R.id.capture);
        advertise(instrument);
        View button = listed(home, instrument);
        if (button == null) throw new AssertionError(instrument.name + " is not listed");
        return button;
    }

    /** The instrument's button in the list of instruments found that the screen shows; null if there is none. */
    public static View listed(FragmentSwitcherActivity home, BleInstrument instrument) {
        ViewGroup list = home.findViewById(R.id.device_layout);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.device_name);
            if (name != null && instrument.name.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Discovers the instrument, taps it and waits (up to SignIn.TIMEOUT_MS) for the app's link to it. */
    public static void connect(FragmentSwitcherActivity home, BleInstrument instrument) throws InterruptedException {
        discover(home, instrument).performClick();
        if (!SignIn.waitFor(instrument::isLinked, SignIn.TIMEOUT_MS)) throw new AssertionError(instrument.name + " is not linked");
        settle();
    }

    /**
     * The instrument sends its reading again and again, as one that is on does, until the app shows it (the
     * condition holds) or SignIn.TIMEOUT_MS has passed: the first reading can come before the screen that shows it.
     */
    public static void sendUntil(Runnable send, java.util.function.BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + SignIn.TIMEOUT_MS;
        do {
            send.run();
            settle();
        } while (!shown.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Taps the discovery screen's capture arrow, again while it does nothing (an instrument is not yet ready), until capture opens. */
    public static void openCapture(FragmentSwitcherActivity home) {
        View arrow = home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.discover_image);
        if (SignIn.waitFor(() -> {
            arrow.performClick();
            return home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CaptureFragment;
        }, SignIn.TIMEOUT_MS)) return;
        throw new AssertionError("capture does not open");
    }

    /** Whether the screen shows the text in the view of that id. */
    public static boolean shows(android.app.Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        return view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /**
     * Taps capture's Save and waits for the saved measurement's screen, which the app opens; returns the types
     * (measTypeId) of the measurement headers saved in fluke.db, all of one group, whose id is the last element.
     */
    public static java.util.List<String> save(FragmentSwitcherActivity home) {
        home.findViewById(R.id.capture_button).performClick();
        return saved(home);
    }

    /**
     * Taps Save while the instrument goes on sending its reading, as one that is on does, until capture opens the saved
     * measurement's screen; returns as save does. Capture takes an instrument that sent nothing for its read timeout
     * for gone, and once it has saved without an instrument it goes back to Discovery.
     */
    public static java.util.List<String> save(FragmentSwitcherActivity home, Runnable send) throws InterruptedException {
        home.findViewById(R.id.capture_button).performClick();
        sendUntil(send, () -> shadowOf(home).peekNextStartedActivity() != null);
        return saved(home);
    }

    /** Waits for the saved measurement's screen, which capture opens once it has saved; returns as save does. */
    public static java.util.List<String> saved(FragmentSwitcherActivity home) {
        android.content.Intent detail = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        if (detail == null || !com.syrirel.fluketools.ui.activity.MeasurementDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            throw new AssertionError("Save opens " + detail);
        }
        java.util.List<String> types = new java.util.ArrayList<>();
        java.util.Set<String> groups = new java.util.HashSet<>();
        try (android.database.Cursor header = com.syrirel.database.FlukeDatabaseHelper.getInstance(home).openDatabase().rawQuery("SELECT measTypeId, measGroupId FROM "
                + com.dorvalia.managedobject.ManagedObject.getTableName(com.syrirel.fluketools.database.CompactMeasurementHeader.class) + " ORDER BY measTypeId", null)) {
            while (header.moveToNext()) {
                types.add(header.getString(0));
                groups.add(header.getString(1));
            }
        }
        if (groups.size() != 1) throw new AssertionError("headers of " + groups.size() + " groups saved");
        types.add(groups.iterator().next());
        return types;
    }

    /** Opens History from the drawer and, once the list holds it, the saved group of that id there: History's detail, once it shows the group. */
    public static android.app.Activity openInHistory(FragmentSwitcherActivity home, String groupId) {
        SignIn.openDrawerItem(home, R.id.history);
        android.widget.ListView list = home.findViewById(R.id.measurement_list);
        Integer row = SignIn.waitFor(() -> {
            for (int i = list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 1; i >= 0; i--) { // a date's row above holds its first group too
                Object item = list.getAdapter().getItem(i);
                if (item instanceof com.syrirel.fluketools.database.MeasurementHistoryGroup
                        && groupId.equals(((com.syrirel.fluketools.database.MeasurementHistoryGroup) item).measGroupId)) return i;
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        if (row == null) throw new AssertionError("the saved measurement is not listed in History");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        android.app.Activity detail = SignIn.waitForNext(home);   // it reads the group from fluke.db in the background
        SignIn.waitFor(() -> detail.findViewById(R.id.measurement_group_layout) != null, SignIn.TIMEOUT_MS);
        return detail;
    }
}
