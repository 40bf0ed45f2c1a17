/*
 * A coroutine-based store for in-app messages: list them, save one, or clear the cached ones, each
 * call taking a Continuation for its result.
 */
package app.inappmessages;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.onesignal.inAppMessages.internal.InAppMessage;

import java.util.List;

public interface InAppMessageRepository {
    Object cleanCachedInAppMessages(Continuation<? super Unit> continuation);

    Object listInAppMessages(Continuation<? super List<InAppMessage>> continuation);

    Object saveInAppMessage(InAppMessage message, Continuation<? super Unit> continuation);
}
