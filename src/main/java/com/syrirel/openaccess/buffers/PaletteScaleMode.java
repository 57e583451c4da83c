/*
 * Protobuf enum of palette scale modes; each number is its wire value.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.ProtoEnum;

public enum PaletteScaleMode
{
	@ProtoEnum(0) PSM_AUTO,
	@ProtoEnum(1) PSM_FIX_MAX,
	@ProtoEnum(2) PSM_FIX_MIN,
	@ProtoEnum(3) PSM_FIX_BOTH
}
