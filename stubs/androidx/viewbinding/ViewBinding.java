package androidx.viewbinding;

import android.view.View;

/**
 * Replacement for AndroidX's ViewBinding interface (androidx.databinding:viewbinding is not
 * served): the one member the binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
