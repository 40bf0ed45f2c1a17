// Stand-in for the consent SDK's entry point (consent.ConsentProvider): of(context) gives the one
// provider, info its consent information; gathering consent and the privacy-options form finish at
// once (no form is shown, no network), with no error unless a test sets formError.
package consent;

import android.app.Activity;
import android.content.Context;

import consentstatus.FormError;

import consentstatus.ConsentInfo;

public final class ConsentProvider {
    private static ConsentProvider instance;

    public final ConsentInfo info = new ConsentInfo();

    /** For tests only: the error the privacy-options form finishes with. */
    public static FormError formError;

    public interface FormListener {
        void handleResult(FormError error);
    }

    public static synchronized ConsentProvider of(Context context) {
        if (instance == null) {
            instance = new ConsentProvider();
        }
        return instance;
    }

    public void gatherConsent(Activity activity, FormListener listener) {
        listener.handleResult(null);
    }

    public void showPrivacyOptionsForm(Activity activity, FormListener listener) {
        listener.handleResult(formError);
    }
}
