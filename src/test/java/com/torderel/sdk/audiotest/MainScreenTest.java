/*
 * Starts the app through AppRun and checks the main screen: the application class and the context
 * AudioController holds, the title on the activity, action bar and toolbar, and the status view
 * inside the fragment container. It also checks that a recreated screen shows the unplugged status
 * in a single view after a noisy-audio broadcast, and that clicking the toolbar view with the
 * open-drawer description finishes the activity.
 */
package com.torderel.sdk.audiotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.torderel.openplatform.audio.AudioController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsTitleToolbarAndStatus() throws Exception {
        AudioTestMainActivity activity = new AppRun().start().activity;

        assertTrue(RuntimeEnvironment.getApplication() instanceof TApplication);
        // AudioController holds the application object itself, not the activity.
        assertSame(RuntimeEnvironment.getApplication(), AudioController.getInstance().getContext());
        String title = activity.getString(R.string.audio_test_title);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(title, activity.getTitle().toString());
        assertEquals(title, activity.getActionBar().getTitle().toString());
        assertEquals(title, toolbar.getTitle().toString());
        View container = activity.findViewById(R.id.rl_fragment_container);
        assertTrue(container.findViewById(R.id.tv_status) instanceof TextView);
    }

    @Test
    public void recreatedScreenHasOneStatusThatFollowsTheJack() throws Exception {
        AppRun app = new AppRun().start();
        // The recreated activity replaces the old one in app, so the broadcast and the view search
        // go through the new instance.
        app.activity = app.controller.recreate().get();
        // The system's noisy-audio broadcast, which is expected to put the unplugged text into the
        // status.
        app.broadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));

        ArrayList<View> found = new ArrayList<>();
        app.activity.getWindow().getDecorView().findViewsWithText(found,
                app.text(R.string.box_have_upluged), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows that text, so recreation left no second status showing it.
        assertEquals(1, found.size());
        assertEquals(app.text(R.string.audio_test_title), app.activity.getTitle().toString());
        app.close();
    }

    @Test
    public void upButtonFinishesActivity() throws Exception {
        AudioTestMainActivity activity = new AppRun().start().activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        ArrayList<View> found = new ArrayList<>();
        // The up button is found by its open-drawer content description; exactly one view must
        // match.
        toolbar.findViewsWithText(found, activity.getString(R.string.open_drawer),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();

        assertTrue(activity.isFinishing());
    }
}
