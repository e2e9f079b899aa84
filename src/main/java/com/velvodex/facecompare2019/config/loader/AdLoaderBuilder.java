/*
 * Links the app's holder object to AdFactory and ConsentManager in a single load call.
 */
package com.velvodex.facecompare2019.config.loader;

import com.velvodex.facecompare2019.config.ConsentManager;
import com.velvodex.facecompare2019.core.AdBuilderHolder;
import com.velvodex.facecompare2019.core.AdFactory;

/**
 * Loads the app's ad setup: the holder class is a Kotlin object, so its INSTANCE builds and
 * registers every config; the holder then becomes the factory's and its defaults the remote values.
 */
public class AdLoaderBuilder {
    private final Class<?> holderClass;

    public AdLoaderBuilder(Class<?> holderClass) {
        this.holderClass = holderClass;
    }

    public void load() {
        AdBuilderHolder holder;
        try {
            // Reading the static INSTANCE field initialises the holder's class first. A missing or
            // inaccessible field becomes IllegalArgumentException, while a field of another type
            // fails the cast with ClassCastException.
            holder = (AdBuilderHolder) holderClass.getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass + " is not an AdBuilderHolder object", e);
        }
        // The remote values exist only after load has run; until then every config id reads false,
        // so every config counts as disabled.
        ConsentManager.getInstance().setDefaults(AdFactory.getInstance().install(holder));
    }
}
