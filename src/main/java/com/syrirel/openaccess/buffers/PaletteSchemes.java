/*
 * Palette scheme choices carried in protocol buffer messages. Each constant's @ProtoEnum number is
 * the value sent on the wire, running from 0 through 26 with no gaps. Inserting, removing or
 * renumbering a constant therefore changes how stored or received values decode.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.ProtoEnum;

public enum PaletteSchemes
{
	@ProtoEnum(0) PALSCHEME_GRAYSCALE,
	@ProtoEnum(1) PALSCHEME_GRAYSCALE_INVERTED,
	@ProtoEnum(2) PALSCHEME_BLUERED,
	@ProtoEnum(3) PALSCHEME_HIGHCONTRAST,
	@ProtoEnum(4) PALSCHEME_HOTMETAL,
	@ProtoEnum(5) PALSCHEME_IRONBOW,
	@ProtoEnum(6) PALSCHEME_AMBER,
	@ProtoEnum(7) PALSCHEME_AMBER_INVERTED,
	@ProtoEnum(8) PALSCHEME_RAINBOW,
	@ProtoEnum(9) PALSCHEME_RAINBOW900,
	@ProtoEnum(10) PALSCHEME_GLOWBOW,
	/**
	 * Custom sits among the built-in schemes, so it does not have the highest number.
	 */
	@ProtoEnum(11) PALSCHEME_CUSTOM,
	@ProtoEnum(12) PALSCHEME_HIGH_CONTRAST_VT,
	@ProtoEnum(13) PALSCHEME_RAINBOW_VT,
	@ProtoEnum(14) PALSCHEME_IRONBOW_VT,
	@ProtoEnum(15) PALSCHEME_HOTMETAL_VT,
	@ProtoEnum(16) PALSCHEME_PHANTOM_BLRED,
	@ProtoEnum(17) PALSCHEME_PHANTOM_VBW,
	@ProtoEnum(18) PALSCHEME_PHANTOM_VIRON,
	@ProtoEnum(19) PALSCHEME_PHANTOM_RAINBOW,
	@ProtoEnum(20) PALSCHEME_PHANTOM_VVARIO,
	@ProtoEnum(21) PALSCHEME_PHANTOM_STUF10,
	@ProtoEnum(22) PALSCHEME_PHANTOM_BKRED,
	@ProtoEnum(23) PALSCHEME_PHANTOM_FIRE,
	@ProtoEnum(24) PALSCHEME_PHANTOM_MENTHOL,
	@ProtoEnum(25) PALSCHEME_PHANTOM_SEPIA,
	@ProtoEnum(26) PALSCHEME_PHANTOM_SWVARIO
}
