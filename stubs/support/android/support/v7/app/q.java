// Stand-in for the support library's AppCompatActivity under its shrunk names; it hands on to
// android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.t;
import android.support.v7.widget.Toolbar;

public class q extends Activity {

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public a g() {
        return new a(getActionBar());
    }

    /** getSupportFragmentManager. */
    public t f() {
        return new t(getFragmentManager());
    }
}
