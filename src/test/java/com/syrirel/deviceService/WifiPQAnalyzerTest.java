package com.syrirel.deviceService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.standin.wifi.FlashAirCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/**
 * The phone joins a 43x power quality analyzer's Wi-Fi (its FlashAir card): FlukeDeviceService
 * finds the analyzer, lists the screens saved on its card and fetches each new one. The card is
 * the stand-in FlashAirCard.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPQAnalyzerTest {

    private FlashAirCard mCard;

    @After
    public void tearDown() {
        mCard.stop();
    }

    @Test
    public void analyzerIsFoundAndItsNewScreensAreFetched() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        mCard = new FlashAirCard("Fluke_435-II 30170012");
        mCard.file("/Fluke/Screens/SCREEN01.BMP", new byte[]{'B', 'M', 1}, new Date(1700000000000L));
        mCard.at("127.0.0.1", "192.168.0.1");
        WifiThermalImagerTest.joinNetwork(application, "Fluke 435-II 30170012");
        FlukeDeviceService service = Robolectric.setupService(FlukeDeviceService.class);
        IFlukeDeviceCommand command = IFlukeDeviceCommand.Stub.asInterface(service.onBind(new Intent(application, FlukeDeviceService.class)));

        command.scan("fluke");
        Intent found = WifiThermalImagerTest.awaitBroadcast(application, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND, 0);
        assertEquals(WifiInstrumentType.PowerQualityAnalyzer, found.getParcelableExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE));
        assertEquals("Fluke_435-II 30170012", found.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO));
        WifiThermalImagerTest.awaitBroadcast(application, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY, 0);

        // The user saves a screen on the analyzer: only that one is new, and it is fetched.
        byte[] screen = {'B', 'M', 2, 3};
        mCard.file("/Fluke/Screens/SCREEN02.BMP", screen, new Date(1700000060000L));
        int before = shadowOf(application).getBroadcastIntents().size();
        command.pollThermalImager(200);
        Intent fetched = WifiThermalImagerTest.awaitBroadcast(application, FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE, before);
        command.stopPollThermalImager();
        IS2File file = fetched.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
        assertEquals("SCREEN02.BMP", file.getFilename());
        assertArrayEquals(screen, Files.readAllBytes(new File(file.getLocalFileName()).toPath()));
    }
}
