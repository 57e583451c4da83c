package com.syrirel.openaccess.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syrirel.openaccess.PaletteScheme;

import org.junit.Test;

/**
 * The palette rules that thermal image rendering rests on: IRImage and ColorEngine look a scheme
 * up with palette() and sample it with lookupTable() and getColor().
 */
public class PaletteDefinitionTest {

    @Test
    public void paletteMapsSchemesToTheirDefinitions() {
        // Several schemes share one definition.
        assertSame(PaletteDefinition.highContrast(), PaletteDefinition.palette(PaletteScheme.HighContrastVt));
        assertSame(PaletteDefinition.ironbow(), PaletteDefinition.palette(PaletteScheme.IronbowVt));
        assertSame(PaletteDefinition.rainbow(), PaletteDefinition.palette(PaletteScheme.Rainbow900));
        assertSame(PaletteDefinition.amberInverted(), PaletteDefinition.palette(PaletteScheme.AmberInverted));
        // Each Phantom and Muse scheme gets the definition built for that scheme.
        for (PaletteScheme scheme : PaletteScheme.values()) {
            if (scheme.name().startsWith("Phantom") || scheme.name().startsWith("Muse")) {
                assertEquals(scheme, PaletteDefinition.palette(scheme).getScheme());
            }
        }
        // Schemes without a definition fall back to grayscale.
        assertSame(PaletteDefinition.grayScale(), PaletteDefinition.palette(PaletteScheme.Custom));
        assertSame(PaletteDefinition.grayScale(), PaletteDefinition.palette(PaletteScheme.BlueYellow));
    }

    @Test
    public void schemeColourTablesHoldTheirEntries() {
        // A fixed table: 240 grays from black up to 247/255.
        int[] grayscaleX = PaletteDefinition.palette(PaletteScheme.PhantomThvbw).get_colorTable();
        assertEquals(240, grayscaleX.length);
        assertEquals(0xFF000000, grayscaleX[0]);
        assertEquals(0xFFF7F7F7, grayscaleX[239]);
        // A computed table is sampled at i/255: entry i is gray level i, short of white at the end.
        int[] museGray = PaletteDefinition.palette(PaletteScheme.MuseGrayscale).get_colorTable();
        assertEquals(255, museGray.length);
        assertEquals(0xFF000000, museGray[0]);
        assertEquals(0xFFFEFEFE, museGray[254]);
    }

    @Test
    public void lookupInvertsAndBlendsTheTable() {
        // Hot Metal is inverted: intensity 0 reads its last entry (black), 0.5 its red middle
        // entry, 1 its first entry (yellow), and samples between entries are blended linearly.
        PaletteDefinition hotMetal = PaletteDefinition.palette(PaletteScheme.HotMetal);
        assertArrayEquals(new int[] {0xFF000000, 0xFF7F0000, 0xFFFF0000, 0xFFFF7F00}, hotMetal.lookupTable(4));
        assertEquals(0xFFFFFF00, hotMetal.getColor(1f));
    }
}
