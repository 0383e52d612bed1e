/*
 * Supplies 20-sample tones from four fixed tables; negSine and negCosine hold the element-wise
 * negations of sine and cosine. Zero tones alternate between sine and negSine, flipping phase each
 * time. One tones pick cosine or negCosine by the current phase without flipping it.
 */
package com.torderel.openplatform.audio.driver.signal;

public class SineToneSource implements ToneSource {

    private short[] sine;
    private short[] negSine;
    private short[] cosine;
    private short[] negCosine;

    private boolean phase;

    public SineToneSource() {
        this.phase = true;
        // The arrays are returned without copying, so a caller that writes to one changes every
        // later tone.
        this.sine = new short[]{
                0,
                5114,
                10103,
                14844,
                19222,
                23128,
                26467,
                29158,
                31134,
                32346,
                32766,
                32383,
                31206,
                29264,
                26604,
                23293,
                19410,
                15052,
                10325,
                5344
        };

        this.negSine = new short[]{
                0,
                -5114,
                -10103,
                -14844,
                -19222,
                -23128,
                -26467,
                -29158,
                -31134,
                -32346,
                -32766,
                -32383,
                -31206,
                -29264,
                -26604,
                -23293,
                -19410,
                -15052,
                -10325,
                -5344

        };

        this.cosine = new short[]{0, 10103, 19222, 26467, 31134, 32766, 31206, 26604, 19410, 10325, 233, -9881, -19032, -26329, -31060, -32765, -31276, -26740, -19598, -10546};
        this.negCosine = new short[]{0, -10103, -19222, -26467, -31134, -32766, -31206, -26604, -19410, -10325, -233, 9881, 19032, 26329, 31060, 32765, 31276, 26740, 19598, 10546};
    }

    @Override
    public short[] getZeroTone() {
        if (phase) {
            phase = false;
            return sine;
        } else {
            phase = true;
            return negSine;
        }
    }

    /**
     * Example from a fresh source: a zero returns sine, then a one returns negCosine, the next
     * zero returns negSine, and a one after that returns cosine.
     */
    @Override
    public short[] getOneTone() {
        if (phase) {
            return cosine;
        } else {
            return negCosine;
        }
    }
}
