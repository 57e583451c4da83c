/*
 * Protobuf enum of saturation color choices; custom uses wire value 153, not 4.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.ProtoEnum;

public enum PaletteSaturationColorChoice
{
	@ProtoEnum(0) PSCC_OFF,
	@ProtoEnum(1) PSCC_STANDARD,
	@ProtoEnum(2) PSCC_WHITEBLACK,
	@ProtoEnum(3) PSCC_REDBLUE,
	@ProtoEnum(153) PSCC_CUSTOM
}
