/*
 * Lists event kinds, each bound to the integer that getNumber returns as its ProtoEnum wire value.
 */
package app.events;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum EventType implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    /**
     * The integer each constant reports through getNumber.
     */
    public final int number;

    EventType(int value) { this.number = value; }

    @Override
    public final int getNumber() { return this.number; }
}
