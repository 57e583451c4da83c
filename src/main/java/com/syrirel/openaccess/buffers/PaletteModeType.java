/*
 * Protobuf enum of palette modes, encoded on the wire as 0 or 1.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.ProtoEnum;

public enum PaletteModeType
{
	@ProtoEnum(0) LINEAR,
	@ProtoEnum(1) ULTRA_CONTRAST
}
