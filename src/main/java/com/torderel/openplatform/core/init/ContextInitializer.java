package com.torderel.openplatform.core.init;

import android.content.Context;

/**
 * Process-wide holder of the application context, set up once by AudioController.
 */
public class ContextInitializer {

    private static ContextInitializer instance;

    private Context context;

    public static synchronized ContextInitializer getInstance() {
        if (instance == null) {
            instance = new ContextInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        // Holds the application context, not the one passed in, so passing an activity does not
        // keep that activity alive.
        this.context = context.getApplicationContext();
    }
}
