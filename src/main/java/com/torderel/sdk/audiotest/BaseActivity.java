/*
 * Base activity; setupToolbar needs a content view that already holds R.id.toolbar, and it leaves
 * the toolbar in a field for subclasses.
 */
package com.torderel.sdk.audiotest;

import android.support.v7.app.a;
import android.support.v7.app.q;
import android.support.v7.widget.Toolbar;

public class BaseActivity extends q {

    protected Toolbar toolbar;

    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        a actionBar = g();
        actionBar.b(true);
        actionBar.a(true);
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
    }

}
