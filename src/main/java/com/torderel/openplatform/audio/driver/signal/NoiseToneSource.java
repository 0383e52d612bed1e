/*
 * Provides 20-sample tones built once from the configured minimum and maximum levels. A zero is a
 * flat run at one level, and a one is half at one level and half at the other. The phase flag
 * flips on each zero tone and picks which level comes first; one tones read it without flipping.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.audio.AudioController;

public class NoiseToneSource implements ToneSource {
    private short[] highZero;
    private short[] lowZero;
    private short[] highLowOne;
    private short[] lowHighOne;
    private boolean phase;
    private AudioConfig config;

    public NoiseToneSource() {
        // The tables are filled at construction, so later config changes do not affect them. The
        // returned arrays are the tables themselves, so a caller that writes to one alters every
        // later tone.
        this.highZero = new short[20];
        this.lowZero = new short[20];
        this.highLowOne = new short[20];
        this.lowHighOne = new short[20];
        this.config = AudioController.getInstance().getConfig();
        this.phase = true;
        initTables();
    }

    private void initTables() {
        fillHighZero();
        fillLowZero();
        fillHighLowOne();
        fillLowHighOne();
    }

    private void fillLowHighOne() {
        for (int i = 0; i < 20; i++) {
            if (i < 10) {
                this.lowHighOne[i] = (short) config.getMin();
            } else {
                this.lowHighOne[i] = (short) config.getMax();
            }
        }
    }

    private void fillHighLowOne() {
        for (int i = 0; i < 20; i++) {
            if (i < 10) {
                this.highLowOne[i] = (short) config.getMax();
            } else {
                this.highLowOne[i] = (short) config.getMin();
            }
        }
    }

    private void fillLowZero() {
        for (int i = 0; i < 20; i++) {
            this.lowZero[i] = (short) config.getMin();
        }
    }

    private void fillHighZero() {
        for (int i = 0; i < 20; i++) {
            this.highZero[i] = (short) config.getMax();
        }
    }

    @Override
    public short[] getZeroTone() {
        if (phase) {
            this.phase = false;
            return highZero;
        } else {
            this.phase = true;
            return lowZero;
        }
    }

    @Override
    public short[] getOneTone() {
        // Example from a fresh source: a zero gives highZero and clears phase, a one then gives
        // lowHighOne, the next zero gives lowZero and sets phase, and a following one gives
        // highLowOne.
        if (phase) {
            return highLowOne;
        } else {
            return lowHighOne;
        }
    }
}
