// Stand-in for androidx.databinding:viewbinding (not served), which PowerMenu's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
