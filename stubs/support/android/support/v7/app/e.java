// Stand-in for the support library's ActionBarDrawerToggle under its shrunk names: a drawer
// listener that labels the toolbar's navigation button; the drawer starts closed.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

public class e implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final Toolbar toolbar;
    private final int openDrawerText;
    private final int closeDrawerText;

    public e(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerText,
            int closeDrawerText) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.openDrawerText = openDrawerText;
        this.closeDrawerText = closeDrawerText;
    }

    /** syncState. */
    public void a() {
        // Always the open-drawer label whatever the drawer state, where the real syncState follows
        // that state.
        toolbar.setNavigationContentDescription(activity.getString(openDrawerText));
    }
}
