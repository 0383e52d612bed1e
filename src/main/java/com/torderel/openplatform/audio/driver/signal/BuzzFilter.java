/*
 * Removes short glitches from a sample block in place. It inverts any run of same-sign samples
 * shorter than four that ends at a sign change.
 */
package com.torderel.openplatform.audio.driver.signal;

public class BuzzFilter implements SignalFilter {

    private final String name;

    public BuzzFilter() {
        this.name = "Buzz Filter";
    }

    @Override
    public short[] filter(short[] samples) {
        if (samples != null && samples.length != 0) {
            boolean lastSign = samples[0] > 0;
            int lastIndex = 0;

            for (int i = 0; i < samples.length; i++) {
                // Zero counts as negative here, because only values above zero are treated as
                // positive.
                boolean thisSign = samples[i] > 0;

                if (lastSign != thisSign) {
                    /**
                     * 获取一段同极性的声音
                     */
                    int segment = i - lastIndex;
                    // Example: for 5, 6, -1, 7, 8 the change at index 2 closes a run of 2, so the
                    // first two samples become -5 and -6. At index 3 a run of 1 turns -1 into 1. A
                    // run still open at the end of the block is never inverted.
                    if (segment > 0 && segment < 4) {
                        // 认为是杂音的,反相
                        for (int j = 1; j <= segment; j++) {
                            samples[i - j] = (short) -samples[i - j];
                        }
                    }

                    lastIndex = i;
                }

                lastSign = thisSign;
            }
        } else {
            // Null or empty input yields null.
            samples = null;
        }
        return samples;
    }
}
