// Stand-in for the support library's FragmentTransaction under its shrunk name; it wraps
// android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class ae {
    private final FragmentTransaction transaction;

    public ae(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add. */
    public ae a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** commit. */
    public int a() {
        return transaction.commit();
    }
}
