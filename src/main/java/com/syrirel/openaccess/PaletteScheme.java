package com.syrirel.openaccess;

/**
 * @ingroup enums 
 * @brief The palette scheme for image rendering.
 * @ingroup grouppalette
 */
public enum PaletteScheme {
    Grayscale(0),           //!< Grayscale.
    GrayscaleInverted(1),   //!< Grayscale inverted.
    BlueRed(2),             //!< Blue red.
    HighContrast(3),        //!< High contrast.
    HotMetal(4),            //!< Hot metal.
    Ironbow(5),             //!< Ironbow.
    Amber(6),               //!< Amber.
    AmberInverted(7),       //!< Amber inverted.
    Rainbow(8),             //!< Rainbow
    Rainbow900(9),             //!< Rainbow 900
    Glowbow(10),               //!< Glowbow
    Custom(11),             //!< Custom
    /**
     * From here the values continue one by one after Custom at 11, up to 29.
     */
    HighContrastVt(12),   ///< ID_USER_PAL_BLKRED
    RainbowVt(13),        ///< ID_USER_PAL_RAINB
    IronbowVt(14),        ///< ID_USER_PAL_IRON
    BlueYellow(15),       ///< ID_USER_PAL_BLUYEL
    PhantomThvblred(16),  ///< ID_PAL_PHANT_THV_BLRED
    PhantomThvbw(17),     ///< ID_PAL_PHANT_THV_BW
    PhantomThviron(18),   ///< ID_PAL_PHANT_THV_IRON
    PhantomThvvario(19),  ///< ID_PAL_PHANT_THV_VARIO
    PhantomThvrainb(20),  ///< ID_PAL_PHANT_THV_RAINB
    PhantomStuf10(21),    ///< ID_PAL_PHANT_STUF10
    PhantomThvbkred(22),  ///< ID_PAL_PHANT_THV_BKRED
    PhantomThvfire(23),   ///< ID_PAL_PHANT_THV_FIRE
    PhantomThvmenthol(24),///< ID_PAL_PHANT_THV_MENTHOL
    PhantomThvsepia(25),  ///< ID_PAL_PHANT_THV_SEPIA
    PhantomThvswvario(26),///< ID_PAL_PHANT_THV_SWVARIO
    MuseGrayscale(27),    ///< ID_MUSE_PALETTE_GREYSCALE
    MuseHotMetal(28),     ///< ID_MUSE_PALETTE_HOT_METAL
    MuseIronbow(29),      ///< ID_MUSE_PALETTE_IRONBOW
    ;

    PaletteScheme(int val) { this.value = val; }
    public final int value; //!< internal value

    /**
     * Returns the palette schemes that are intended to be user selectable.
     *
     * @return a list of user selectable palette schemes.
     */
    public static PaletteScheme[] userSelectableValues() {
        // A new array is built on each call, so a caller may reorder or change it without
        // affecting other callers.
        return new PaletteScheme[] {
                Grayscale,
                GrayscaleInverted,
                BlueRed,
                HighContrast,
                HotMetal,
                Ironbow,
                Amber,
                AmberInverted
        };
    }
    /**
     * Returns the user selectable palette schemes followed by the Phantom palette schemes.
     * @return list of PaletteScheme including the Phantom schemes.
     */
    public static PaletteScheme[] includePhantomValues() {
        // The Phantom schemes follow in this display order, not their numeric order, so
        // PhantomThvvario (19) comes first.
        return new PaletteScheme[] {
                Grayscale,
                GrayscaleInverted,
                BlueRed,
                HighContrast,
                HotMetal,
                Ironbow,
                Amber,
                AmberInverted,
                PhantomThvvario,
                PhantomThvbw,
                PhantomThviron,
                PhantomThvblred,
                PhantomThvrainb,
                PhantomStuf10,
                PhantomThvbkred,
                PhantomThvfire,
                PhantomThvmenthol,
                PhantomThvsepia,
                PhantomThvswvario
        };
    }

    /**
     * Keeps the same eight slots as userSelectableValues. The Muse schemes replace Grayscale,
     * HotMetal and Ironbow in place, and PhantomThvrainb takes the HighContrast slot, so
     * HighContrast itself is absent.
     */
    public static PaletteScheme[] includeMuseValues() {
        return new PaletteScheme[] {
                MuseGrayscale,
                GrayscaleInverted,
                BlueRed,
                PhantomThvrainb,
                MuseHotMetal,
                MuseIronbow,
                Amber,
                AmberInverted
        };
    }
}
