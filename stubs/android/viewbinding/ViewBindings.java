// Stand-in for the view binding library's ViewBindings helper, which no registry here serves:
// only the member that this app's binding classes call.
package android.viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** The view with the given id under rootView; null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }
}
