package app.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** Small screen helpers that the fragments share. */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    public static void setTitle(String title, Activity activity) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
