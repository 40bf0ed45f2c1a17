// Stand-in for the proto encoder's enum contract: the number written for a constant.
package com.google.firebase.encoders.proto;

public interface ProtoEnum {
    int getNumber();
}
