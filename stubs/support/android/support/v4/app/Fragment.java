// Stand-in for the support library's Fragment under its shrunk member names; it hands on to
// android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the framework android.app.Fragment, unlike the real support-library Fragment, which is a
 * separate class outside that hierarchy.
 */
public class Fragment extends android.app.Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        n();
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated. */
    public void c(Bundle savedInstanceState) {
    }

    /** onDestroy. */
    public void n() {
    }

    /** getActivity. */
    public final Activity b() {
        return getActivity();
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    /** getString with format arguments. */
    public final String a(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
