/*
 * Hosts the audio test screen. It sets the layout, sets up the toolbar and attaches a drawer
 * helper bound to it, and fetches the shared AudioController. On a first start it places the
 * RecognitionFragment singleton in the fragment container, then sets the Logger level to 0 so that
 * every message is logged.
 */
package com.torderel.sdk.audiotest;

import android.os.Bundle;
import android.support.v4.app.ae;
import android.support.v4.app.t;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.e;

import com.torderel.openplatform.audio.AudioController;
import com.torderel.openplatform.util.Logger;
import com.torderel.sdk.audiotest.fragment.RecognitionFragment;

public class AudioTestMainActivity extends BaseActivity {

    private t fragmentManager;
    private ae fragmentTransaction;
    private DrawerLayout drawerLayout;
    private e drawerToggle;

    private AudioController boxManager;

    private void initDrawer() {
        // setupToolbar has to run first because it assigns the toolbar field that the drawer
        // helper below is built with.
        setupToolbar();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new e(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);

        drawerToggle.a();

        drawerLayout.setDrawerListener(drawerToggle);
    }

    private void showRecognitionFragment(Bundle savedInstanceState) {
        RecognitionFragment fragment = RecognitionFragment.getInstance();
        setTitle(R.string.audio_test_title);

        // A recreated activity gets its fragment back from the saved state, so it is added on a
        // first start only.
        if (savedInstanceState == null) {
            fragmentTransaction.a(R.id.rl_fragment_container, fragment);
            fragmentTransaction.a();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_test_main);

        initDrawer();

        boxManager = AudioController.getInstance();

        // The transaction field must be assigned before showRecognitionFragment, which uses it.
        fragmentManager = f();
        fragmentTransaction = fragmentManager.a();
        showRecognitionFragment(savedInstanceState);

        // Level 0 is the lowest Logger level, so verbose output is enabled as well.
        Logger.setLevel(0);
    }
}
