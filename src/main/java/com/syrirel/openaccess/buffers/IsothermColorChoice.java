/*
 * Protobuf enum of isotherm colors; each @ProtoEnum number is its wire value.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.ProtoEnum;

public enum IsothermColorChoice
{
	@ProtoEnum(0) ICC_RED,
	@ProtoEnum(1) ICC_BLACK,
	@ProtoEnum(2) ICC_WHITE,
	@ProtoEnum(3) ICC_CUSTOM
}
