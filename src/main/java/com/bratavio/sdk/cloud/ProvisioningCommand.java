/*
 * Models one provisioning command frame and converts between frames and Base64 text. A frame is a
 * 2-byte little-endian length counting the bytes after it, a 2-byte index, a 1-byte command id, a
 * 1-byte service id, then the payload. commandsForBase64EncodedStdring decodes the text and calls
 * commandWithData repeatedly, and each call parses one frame and advances a shared Range.
 * base64StringRepresentation writes the same layout back, and the static factories build reply
 * frames.
 */
package com.bratavio.sdk.cloud;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

class ProvisioningCommand {

    private int characteristicHandle;

    private UUID characteristicUUID;

    private CommandIdentifier commandId;

    private short commandIndex;

    private byte[] data;

    private UUID servcieUUID;

    private byte serviceId;

    public static UUID UUIDFromBytes(byte[] data) {
        // Reads two big-endian longs, the first 8 bytes as the high bits and the next 8 as the low
        // bits; fewer than 16 bytes throws BufferUnderflowException.
        ByteBuffer bytes = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        return new UUID(bytes.getLong(), bytes.getLong());
    }

    private String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder(a.length * 2);
        for(byte b: a)
            sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    static ProvisioningCommand commandWithData(byte data[], Range range) {
        // Six bytes is the smallest possible frame: length, index, command id and service id with
        // no payload.
        if (range.length < 6)
            return null;

        // Little-endian length; for example bytes 0x06 0x00 give 6, meaning a 2-byte payload and
        // an 8-byte frame.
        int commandLength = (data[range.offset + 0] & 0xff) | ((data[range.offset + 1] & 0xff) << 8);

        // A length below 4 cannot hold index and ids, and the range must hold length plus its 2
        // length bytes; on rejection the range is left unchanged.
        if (commandLength < 4 || range.length < (commandLength + 2))
            return null;

        ProvisioningCommand command = new ProvisioningCommand();
        // Also little-endian; the short cast makes indices of 0x8000 and above negative.
        command.commandIndex = (short) ((data[range.offset + 2] & 0xff) | (data[range.offset + 3] & 0xff) << 8);
        command.commandId = CommandIdentifier.getByValue(data[range.offset + 4]);
        command.serviceId = data[range.offset + 5];

        // With a length of exactly 4 there is no payload and data stays null.
        if (commandLength > 4) {
            // Copies from offset+6 up to offset+length+2, exclusive; with offset 0 and length 6
            // that is bytes 6 and 7.
            byte[] cdata = Arrays.copyOfRange(data, range.offset + 6, range.offset + commandLength + 2);
            command.data = cdata;
        }

        int commandTotalLength = (commandLength + 2);
        // Moving the range past this frame lets the caller's loop parse the next one.
        range.offset =  range.offset + commandTotalLength;
        range.length = range.length - commandTotalLength;

        return command;

    }

    static ArrayList<ProvisioningCommand> commandsForBase64EncodedStdring(String string) {

        byte[] commands = Base64.decode(string, Base64.DEFAULT);
        // array() returns the same array that wrap was given, so the byte order set here has no
        // effect on the parsing below.
        ByteBuffer buffer = ByteBuffer.wrap(commands).order(ByteOrder.LITTLE_ENDIAN);
        byte[] bytes = buffer.array();

        int remaningBytes = bytes.length;

        ArrayList<ProvisioningCommand> commandsList = new ArrayList<>();

        Range range = new Range(0, remaningBytes);
        ProvisioningCommand command;

        // Stops when fewer than 6 bytes remain or at the first malformed frame; frames parsed so
        // far are kept and trailing bytes are ignored.
        while ( range.length >= 6 ) {

            command = ProvisioningCommand.commandWithData(bytes, range);
            if ( command == null ) {
                break;
            }

            commandsList.add(command);

        }
        return commandsList;
    }

    /**
     * Connect reply: Master command id, the Connect service value, index 0 and a 9-byte all-zero
     * payload.
     */
    static ProvisioningCommand connectCommandResponse() {
        ProvisioningCommand command = new ProvisioningCommand();
        command.commandId = CommandIdentifier.Master;
        command.serviceId = BLECommand.Connect.getValue();
        command.commandIndex = 0;
        command.data = new byte[9];
        return command;
    }

    static ProvisioningCommand disconnectCommandResponse() {
        ProvisioningCommand command = new ProvisioningCommand();
        command.commandId = CommandIdentifier.Master;
        command.serviceId = BLECommand.Disconnect.getValue();
        command.commandIndex = 0;
        command.data = new byte[9];
        return command;
    }

    static ProvisioningCommand responseCommandForCommand(ProvisioningCommand request, byte[] data, ErrorStatus status, int sdkStatus) {

        ProvisioningCommand command = new ProvisioningCommand();
        command.commandId = CommandIdentifier.Status;
        command.serviceId = 0;
        // Sets the high bit of the request index to mark the frame as its response; for example
        // index 0x0005 becomes 0x8005.
        command.commandIndex = (short)(request.commandIndex | 0x8000);

        // 10 bytes hold 2 echoed id bytes, a 4-byte status and a 4-byte SDK status, followed by
        // any extra data; the platform's native order is used here, not the little-endian order of
        // the frame header.
        ByteBuffer buffer = ByteBuffer.allocate(
                data != null
                        ? (10 + data.length)
                        : 10 ).order(ByteOrder.nativeOrder());

        byte echoedCommandId = request.commandId.getValue();
        byte echoedServiceId = request.serviceId;

        // Packs the echoed command id into the low byte and the echoed service id into the high
        // byte of one short.
        buffer.putShort((short)(echoedCommandId | (echoedServiceId << 8)));

        buffer.putInt(status.getValue());
        buffer.putInt(sdkStatus);

        if (data != null) {
            buffer.put(data);
        }

        command.data = buffer.array();

        return command;

    }

    String base64StringRepresentation() {
        // The length excludes its own 2 bytes; a 10-byte payload gives length 14 and a 16-byte
        // buffer.
        short length = (short)(2 + 2 + (this.data != null ? this.data.length : 0));

        ByteBuffer buffer = ByteBuffer.allocate(length + 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(length);
        buffer.putShort(commandIndex);
        buffer.put(commandId.getValue());
        buffer.put(serviceId);

        if ( data != null ) {
            buffer.put(data);
        }


        // Logs the whole encoded frame as uppercase hex before it is Base64-encoded.
        Logger.i("base64", byteArrayToHex(buffer.array()));

        return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
    }

    /**
     * Computed from payload bytes 2 (low) and 3 (high), not from the field set by
     * setCharacteristicHandle, so the payload must have at least 4 bytes.
     */
    public int getCharacteristicHandle() {

        byte handleLow = data[2];
        byte handleHigh =  data[3];

        return ((handleHigh & 0xff) << 8) | (handleLow & 0xff);
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public CommandIdentifier getCommandId() {
        return commandId;
    }

    public short getCommandIndex() {
        return commandIndex;
    }

    public byte[] getData() {
        return data;
    }

    public UUID getServcieUUID() {
        return servcieUUID;
    }

    public byte getServiceId() {
        return serviceId;
    }

    public void setCharacteristicHandle(int characteristicHandle) {
        this.characteristicHandle = characteristicHandle;
    }

    public void setCharacteristicUUID(UUID characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
    }

    public void setCommandId(CommandIdentifier commandId) {
        this.commandId = commandId;
    }

    public void setCommandIndex(short commandIndex) {
        this.commandIndex = commandIndex;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setServcieUUID(UUID servcieUUID) {
        this.servcieUUID = servcieUUID;
    }

    public void setServiceId(byte serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Reads a UUID from the payload at range.offset: type 0 means 2 bytes, 1 means 4 bytes, 2
     * means 16 bytes. It returns null for an unknown type or too few bytes, and on success
     * advances only range.offset.
     */
    UUID uuidWithType(byte type, Range range) {
        switch (type) {
            case 0: { // 16 bit uuid
                int remainingData = (data.length) - (range.offset);
                if (remainingData < 2) {
                    return null;
                }
                byte[] uuidBytes = Arrays.copyOfRange(data, range.offset, range.offset + 2);
                // Short UUIDs are expanded with the Bluetooth Base UUID, keeping the bytes in
                // stored order; for example bytes 0x18 0x0F become
                // 0000180F-0000-1000-8000-00805F9B34FB.
                String hex = byteArrayToHex(uuidBytes);
                UUID uuid16 = UUID.fromString("0000" + hex + "-0000-1000-8000-00805F9B34FB");
                range.offset = range.offset + 2;
                return uuid16;
            }

            case 1: { // 32 bit uuuid
                int remainingData = (data.length) - (range.offset);
                if (remainingData < 4) {
                    return null;
                }

                byte[] uuidBytes = Arrays.copyOfRange(data, range.offset, range.offset + 4);
                String hex = byteArrayToHex(uuidBytes);
                UUID uuid16 = UUID.fromString(hex + "-0000-1000-8000-00805F9B34FB");
                range.offset = range.offset + 4;
                return uuid16;

            }

            case 2: { // 128 bit uuid
                int remainingData = (data.length) - (range.offset);

                if (remainingData < 16) {
                    return null;
                }
                byte[] uuidBytes = Arrays.copyOfRange(data, range.offset, (16 + range.offset));
                UUID uuid128 = UUIDFromBytes(uuidBytes);
                range.offset = range.offset + 16;
                return uuid128;
            }
        }
        return null;
    }

    /**
     * Mutable cursor of offset and remaining length, passed by reference so each parse call moves
     * the position for the next one.
     */
    public static class Range {

        private int length;

        private int offset;

        Range(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }

    }

}
