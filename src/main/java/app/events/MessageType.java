/*
 * Names message kinds, each pairing a constant with the integer getNumber returns as its ProtoEnum
 * value.
 */
package app.events;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageType implements ProtoEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    /**
     * The integer each constant reports through getNumber.
     */
    public final int number;

    MessageType(int value) { this.number = value; }

    @Override
    public final int getNumber() { return this.number; }
}
