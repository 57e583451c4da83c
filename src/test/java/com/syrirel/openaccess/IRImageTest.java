/*
 * Builds IS2 images with Is2Files in a temporary folder and checks what IRImage reads from them
 * against Is2Files.tempAt: pixel temperatures, the hot and cold markers, emissivity correction and
 * palette colours. Some tests save with saveLowLevel and open the same file again, to see which
 * changes persist.
 */
package com.syrirel.openaccess;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.syrirel.openaccess.marker.PointMarker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Temperatures read from an IS2 file's energy data, and what a save keeps. */
@RunWith(RobolectricTestRunner.class)
public class IRImageTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so each test writes its
     * own files.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void temperatureAtAPointComesFromTheEnergyData() throws Exception {
        IRImage image = new IRImage(Is2Files.write(dir.newFile("A.IS2")));

        assertEquals(Is2Files.W, image.getImageSize().width);
        assertEquals(Is2Files.H, image.getImageSize().height);
        // tempAt(3, 2) is 20 + 1.5 + 0.5 = 22.0; the 0.05 tolerance absorbs the rounding up of the
        // stored energy values.
        assertEquals(Is2Files.tempAt(3, 2), image.getSensorTemp(3, 2), 0.05f);
        // tempAt rises with both x and y, so the hottest pixel is the bottom-right one at 20 + 40
        // + 15 = 75 and the coldest is (0, 0) at 20.
        assertEquals(Is2Files.tempAt(Is2Files.W - 1, Is2Files.H - 1), image.getHotpointMarker().getTemperature(), 0.05f);
        assertEquals(Is2Files.tempAt(0, 0), image.getColdpointMarker().getTemperature(), 0.05f);
        // A lower emissivity reads the same energy as a hotter object.
        image.setEmissivity(0.9f, false);
        float corrected = image.getSensorTemp(Is2Files.W - 1, Is2Files.H - 1);
        // At 75 degrees, dropping emissivity from 1 to 0.9 must raise the reading by more than one
        // degree.
        assertEquals(true, corrected > Is2Files.tempAt(Is2Files.W - 1, Is2Files.H - 1) + 1);
    }

    @Test
    public void savedMarkersAndPaletteAreReadBack() throws Exception {
        File file = Is2Files.write(dir.newFile("B.IS2"));
        IRImage image = new IRImage(file);
        PointMarker marker = image.addPointMarker();
        // tempAt(5, 1) is 20 + 2.5 + 0.25 = 22.75, which the reopened marker must report.
        marker.setPointCoordinates(new Point(5, 1));
        image.getPalette().setScheme(PaletteScheme.Rainbow);
        // Saves into the same file, so opening it again reads the marker and the scheme back.
        image.saveLowLevel();

        IRImage reopened = new IRImage(file);
        assertEquals(1, reopened.getUserMarkers().size());
        assertEquals(Is2Files.tempAt(5, 1), reopened.getUserMarkers().get(0).getTemperature(), 0.05f);
        assertEquals(PaletteScheme.Rainbow, reopened.getPalette().getScheme());
    }

    @Test
    public void anImageJustOpenedHasNoUnsavedChanges() throws Exception {
        IRImage image = new IRImage(Is2Files.write(dir.newFile("D.IS2")));

        assertEquals(false, image.hasImageChanged());
    }

    @Test
    public void aSavedDisplayRangeIsReadBackAndTheCalibrationRangeKept() throws Exception {
        File file = Is2Files.write(dir.newFile("E.IS2"));
        IRImage image = new IRImage(file);
        image.getCalibrationInfo().setDisplayRangeMaxTemp(100);
        image.saveLowLevel();

        com.syrirel.openaccess.info.CalibrationInfo reopened = new IRImage(file).getCalibrationInfo();
        assertEquals(100, reopened.getDisplayRangeMaxTemp(), 0.01f);
        // 250 is the calibration maximum Is2Files writes; changing the display range must leave it
        // unchanged.
        assertEquals(250, reopened.getCalibrationRangeMaxTemp(), 0.01f);
    }

    /** Levels: the palette's colours run from the low level to the high one; colder pixels take one colour, hotter ones another. */
    @Test
    public void thePaletteSpansTheLevels() throws Exception {
        IRImage image = new IRImage(Is2Files.write(dir.newFile("C.IS2")));
        com.syrirel.openaccess.info.Palette palette = image.getPalette();
        palette.setHighBoundaryTemp(40);
        palette.setLowBoundaryTemp(30);
        palette.setHighBoundaryTemp(40);
        for (PaletteScheme scheme : new PaletteScheme[]{PaletteScheme.Ironbow, PaletteScheme.Rainbow}) {
            palette.setScheme(scheme);
            android.graphics.Bitmap shown = image.getImage();
            // Along the top row a pixel is 20 + x / 2 degrees: x 20 is the low level, x 40 the high one.
            assertEquals(shown.getPixel(0, 0), shown.getPixel(18, 0));
            // x 42 is 41 degrees and x 80 is 60, both above the high level of 40, so they share
            // the top colour.
            assertEquals(shown.getPixel(42, 0), shown.getPixel(Is2Files.W - 1, 0));
            int[] colours = com.syrirel.openaccess.info.PaletteDefinition.palette(scheme).lookupTable(1024);
            for (int x : new int[]{24, 30, 36}) {
                // indexOf gives -1 for a colour that is not in the table, which is far outside the
                // allowed delta.
                int at = java.util.Arrays.stream(colours).boxed().collect(java.util.stream.Collectors.toList()).indexOf(shown.getPixel(x, 0));
                // x 24 is 32 degrees, so (32 - 30) / 10 * 1024 gives an expected index near 205; x
                // 30 gives 512 and x 36 about 819, each within 16 entries.
                assertEquals(scheme + " at x " + x, (Is2Files.tempAt(x, 0) - 30) / 10 * colours.length, at, 16);
            }
        }
    }
}
