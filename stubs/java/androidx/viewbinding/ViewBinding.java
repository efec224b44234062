// Stand-in for androidx.databinding:viewbinding's ViewBinding, which is not to be had here.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
