package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.audio.AudioController;

/**
 * The tone style is read from config once, at construction, so a later config change needs a new
 * factory.
 */
public class ToneSourceFactory {

    private AudioConfig source;
    private ToneSource generator;

    public ToneSourceFactory() {
        this.source = AudioController.getInstance().getConfig();
        if (source.isUseSine()) {
            this.generator = new SineToneSource();
        } else {
            this.generator = new NoiseToneSource();
        }
    }

    /**
     * Gives the tone for a zero bit, and flips the generator's phase.
     */
    public short[] nextSamples() {
        return generator.getZeroTone();
    }

    /**
     * Gives the tone for a one bit, based on the current phase.
     */
    public short[] currentSamples() {
        return generator.getOneTone();
    }
}
