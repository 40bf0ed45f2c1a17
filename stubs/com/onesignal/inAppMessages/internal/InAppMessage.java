// Stand-in for the push SDK's in-app message: its id.
package com.onesignal.inAppMessages.internal;

public class InAppMessage {
    public final String messageId;

    public InAppMessage(String messageId) {
        this.messageId = messageId;
    }
}
