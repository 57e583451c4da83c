package com.syrirel.deviceService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.deviceService.scopeMeter.ScopeMeterScreenshotData;
import com.syrirel.standin.wifi.ScopeMeter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The phone joins a ScopeMeter's Wi-Fi network: FlukeDeviceService finds the ScopeMeter behind
 * it, and a snapshot of its screen is taken and saved. The ScopeMeter is the stand-in ScopeMeter.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScopeMeterTest {

    private ScopeMeter mScopeMeter;

    @After
    public void tearDown() {
        mScopeMeter.stop();
    }

    @Test
    public void scopeMeterIsFoundAndItsScreenIsSaved() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        mScopeMeter = new ScopeMeter("190-204 Scope", "ScopeMeter 190-204", "45120021", "V11.40");
        mScopeMeter.at("127.0.0.1");
        WifiThermalImagerTest.joinNetwork(application, "190-204 45120021");
        FlukeDeviceService service = Robolectric.setupService(FlukeDeviceService.class);
        IFlukeDeviceCommand command = IFlukeDeviceCommand.Stub.asInterface(service.onBind(new Intent(application, FlukeDeviceService.class)));

        command.scan("fluke");
        Intent found = WifiThermalImagerTest.awaitBroadcast(application, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND, 0);
        assertEquals(WifiInstrumentType.ScopeMeter, found.getParcelableExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE));
        assertEquals("190-204 Scope", found.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO));

        // The capture screen's Save: the ScopeMeter takes a snapshot, which is fetched and kept.
        byte[] screen = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        mScopeMeter.screen(screen);
        ScopeMeterDevice scopeMeter = (ScopeMeterDevice) ((DeviceServiceApp) application).getWifiDeviceScanner().getConnectedInstrument();
        ScopeMeterScreenshotData snapshot = scopeMeter.saveScopeMeterSnapshot();
        assertArrayEquals(screen, Files.readAllBytes(new File(snapshot.getUri().getPath()).toPath()));
    }
}
