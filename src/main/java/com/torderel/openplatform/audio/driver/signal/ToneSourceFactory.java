/*
 * Picks the sine tables or the min/max-level tables once, from the config's useSine flag at
 * construction, and delegates zero and one tone requests to that source.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.audio.AudioController;

public class ToneSourceFactory {

    private AudioConfig config;
    private ToneSource generator;

    public ToneSourceFactory() {
        this.config = AudioController.getInstance().getConfig();
        if (config.isUseSine()) {
            this.generator = new SineToneSource();
        } else {
            this.generator = new NoiseToneSource();
        }
    }

    public short[] getZeroTone() {
        return generator.getZeroTone();
    }

    public short[] getOneTone() {
        return generator.getOneTone();
    }
}
