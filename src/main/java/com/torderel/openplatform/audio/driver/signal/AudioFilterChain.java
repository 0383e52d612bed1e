/*
 * Keeps an ordered list of signal filters and passes a block through each in turn, with each
 * filter's output becoming the next filter's input.
 */
package com.torderel.openplatform.audio.driver.signal;

import java.util.ArrayList;

public class AudioFilterChain {
    private final ArrayList<SignalFilter> filters;

    public AudioFilterChain() {
        filters = new ArrayList<SignalFilter>();
    }

    /**
     * A filter already present, as judged by equals, is not added a second time.
     */
    public void addFilter(final SignalFilter filter) {
        synchronized (filters) {
            if (!filters.contains(filter)) {
                filters.add(filter);
            }
        }
    }

    public short[] process(short[] samples) {
        for (SignalFilter f : filters) {
            samples = f.filter(samples);
        }

        return samples;
    }
}
