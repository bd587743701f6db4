// Stand-in for ButterKnife 8's internal.Utils, called by the checked-in X_ViewBinding files.
package butterknife.internal;

import android.view.View;

/**
 * Holds only the required-view lookups; ButterKnife's own Utils also has optional-view lookups and
 * other helpers.
 */
public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            String name = source.getResources().getResourceEntryName(id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = source.getResources().getResourceEntryName(id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }
}
