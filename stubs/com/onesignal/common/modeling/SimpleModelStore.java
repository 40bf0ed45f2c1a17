// Stand-in for the push SDK's model store: it creates models with its factory and keeps them in
// memory. The constructor follows Kotlin's default-argument form: bit 2 of mask defaults the name,
// bit 4 the preferences.
package com.onesignal.common.modeling;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class SimpleModelStore {
    public final Function0 create;
    public final String name;
    public final Object preferences;
    public final List<Object> models = new ArrayList<>();

    public SimpleModelStore(Function0 create, String name, Object preferences, int mask, Object marker) {
        this.create = create;
        this.name = (mask & 2) != 0 ? null : name;
        this.preferences = (mask & 4) != 0 ? null : preferences;
    }

    public Object create() {
        Object model = create.invoke();
        models.add(model);
        return model;
    }
}
