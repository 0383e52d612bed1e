/*
 * Sets the fragment's status text and, on API 11 or later where ObjectAnimator exists, fades the
 * view from 30% to full opacity over 1.5 seconds; postToUi runs it on the UI thread.
 */
package com.torderel.sdk.audiotest.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;

class StatusUpdater implements Runnable {
    final RecognitionFragment fragment;
    final String text;


    StatusUpdater(RecognitionFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.statusText.setText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(fragment.statusText, "alpha", 0.3f, 1f);
            alphaAnimator.setDuration(1500);
            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnimator);
            set.start();
        }
    }
}
