/*
 * Protobuf enum of display and save modes; each number is its wire value.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.ProtoEnum;

public enum FWCS_WDeviceItemMode
{
	@ProtoEnum(0) W_NO_DISPLAY_SAVE,
	@ProtoEnum(1) W_DISPLAY,
	@ProtoEnum(2) W_SAVE,
	@ProtoEnum(3) W_DISPLAY_AND_SAVE
}
