// Stand-in for the support library's DrawerLayout: a FrameLayout that keeps its drawer listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        // Only stored here; the real DrawerLayout calls it as the drawer moves.
        this.listener = listener;
    }
}
