/*
 * Names client platforms, each constant tied to the integer getNumber returns as its ProtoEnum
 * value.
 */
package app.events;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum PlatformType implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    /**
     * The integer each constant reports through getNumber.
     */
    public final int number;

    PlatformType(int value) { this.number = value; }

    @Override
    public final int getNumber() { return this.number; }
}
