package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.audio.AudioController;

/**
 * Square-wave version of the tones, built from the configured min and max levels, 20 samples per
 * bit.
 */
public class NoiseToneSource implements ToneSource {
    private short[] sampleSetA;
    private short[] sampleSetB;
    private short[] sampleSetC;
    private short[] sampleSetD;
    private boolean phase;
    private AudioConfig source;

    public NoiseToneSource() {
        this.sampleSetA = new short[20];
        this.sampleSetB = new short[20];
        this.sampleSetC = new short[20];
        this.sampleSetD = new short[20];
        this.source = AudioController.getInstance().getConfig();
        this.phase = true;
        initTables();
    }

    private void initTables() {
        fillSetA();
        fillSetB();
        fillSetC();
        fillSetD();
    }

    /**
     * First 10 samples at min, last 10 at max: one full cycle for a one bit, starting low.
     */
    private void fillSetD() {
        for (int i = 0; i < 20; i++) {
            if (i < 10) {
                this.sampleSetD[i] = (short) source.getMin();
            } else {
                this.sampleSetD[i] = (short) source.getMax();
            }
        }
    }

    private void fillSetC() {
        for (int i = 0; i < 20; i++) {
            if (i < 10) {
                this.sampleSetC[i] = (short) source.getMax();
            } else {
                this.sampleSetC[i] = (short) source.getMin();
            }
        }
    }

    /**
     * Casting to short truncates config values outside the range -32768 to 32767.
     */
    private void fillSetB() {
        for (int i = 0; i < 20; i++) {
            this.sampleSetB[i] = (short) source.getMin();
        }
    }

    private void fillSetA() {
        for (int i = 0; i < 20; i++) {
            this.sampleSetA[i] = (short) source.getMax();
        }
    }

    @Override
    public short[] getZeroTone() {
        if (phase) {
            this.phase = false;
            return sampleSetA;
        } else {
            this.phase = true;
            return sampleSetB;
        }
    }

    @Override
    public short[] getOneTone() {
        if (phase) {
            return sampleSetC;
        } else {
            return sampleSetD;
        }
    }
}
