package app.triggers;

import com.onesignal.common.modeling.SimpleModelStore;

/**
 * The store creates its models through ModelFactory.INSTANCE.
 */
public final class TriggerModelStore extends SimpleModelStore {
    public TriggerModelStore() {
        // mask 6: the name and preferences arguments take their defaults
        super(ModelFactory.INSTANCE, null, null, 6, null);
    }
}
