/*
 * Checks the parity bit against the count of one data bits. The bit must make the total number of
 * ones even; otherwise the byte is dropped by returning to idle. parity is cleared either way.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

class ParityBitState implements DecoderState {
    final BitStreamDecoder owner;

    ParityBitState(BitStreamDecoder decoder) {
        this.owner = decoder;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onZeroBit() {
        // Example: data with three ones needs a parity bit of 1, so a 0 here fails the check.
        if ((owner.parity & 1) == 0) {
            owner.setState(owner.stopState);
        } else {
            Logger.warn("Failed to pass the Parity Bit check.");
            owner.setState(owner.idleState);
        }

        owner.parity = 0;
    }

    @Override
    public void onOneBit() {
        if ((owner.parity & 1) == 1) {
            owner.setState(owner.stopState);
        } else {
            Logger.warn("Failed to pass the Parity Bit Check.");
            owner.setState(owner.idleState);
        }

        owner.parity = 0;
    }
}
