/*
 * Turns a click on the toolbar's navigation icon into the activity's back action.
 */
package com.torderel.sdk.audiotest;

import android.view.View;

class BackNavigationListener implements View.OnClickListener {
    final BaseActivity activity;

    BackNavigationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
