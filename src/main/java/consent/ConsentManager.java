/*
 * Lazily creates one shared consent manager that wraps the provider built from a context. Its two
 * actions pass straight through to the provider, with the caller's callback handed on as the
 * provider's result handler. Consent information is read from the provider once, when the manager
 * is built.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import callbacks.ResultCallback;
import consentstatus.ConsentInfo;

/**
 * One per app: gathers consent and shows the privacy-options form through the consent SDK, and
 * keeps its consent information.
 */
public final class ConsentManager {

    public static ConsentManager instance;

    public final ConsentProvider provider;
    public final ConsentInfo consentInformation;

    public ConsentManager(Context context) {
        provider = ConsentProvider.of(context);
        consentInformation = provider.info;
    }

    /**
     * Synchronized, so concurrent first calls build only one manager. Later calls return that
     * manager and ignore the context they pass.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public void gatherConsent(Activity activity, ResultCallback callback) {
        provider.gatherConsent(activity, callback::handleResult);
    }

    public void showPrivacyOptionsForm(Activity activity, ResultCallback callback) {
        provider.showPrivacyOptionsForm(activity, callback::handleResult);
    }
}
