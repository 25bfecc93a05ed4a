// Stand-in for the view binding library's ViewBinding interface, which no registry here serves:
// only the member that this app's binding classes call.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
