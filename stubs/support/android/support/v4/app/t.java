// Stand-in for the support library's FragmentManager under its shrunk name; it wraps
// android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class t {
    private final FragmentManager manager;

    public t(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction. */
    public ae a() {
        return new ae(manager.beginTransaction());
    }
}
