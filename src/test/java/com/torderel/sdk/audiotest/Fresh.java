package com.torderel.sdk.audiotest;

import com.torderel.openplatform.audio.driver.signal.AudioJackConnection;
import com.torderel.sdk.audiotest.fragment.RecognitionFragment;

import java.lang.reflect.Field;

/**
 * Tests share one JVM: drops the singletons an earlier test left behind, as a new process would.
 */
public final class Fresh {

    public static void reset() throws Exception {
        AudioJackConnection old = (AudioJackConnection) clear(AudioJackConnection.class);
        if (old != null) {
            old.stop();
        }
        clear(RecognitionFragment.class);
    }

    private static Object clear(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
