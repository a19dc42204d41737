/*
 * Drives the app under Robolectric against a local ShopApiServer whose address reaches the app
 * through a system property, showing the splash and then the main screen. For each screen, show
 * pumps the main looper until the visible texts, including those of any newly opened dialog, stop
 * changing and no request is pending, then prints the texts and saves pictures of the window and
 * dialog.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.WelcomePageActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopApiServer;

/**
 * The start (README: mvn test -Dtest=AppStart): the app against the stand-in server. The splash
 * runs until it settles at the trial check; then the main screen is opened behind the check.
 * Each screen's texts are printed and its picture saved as target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopApiServer server = ShopApiServer.start(0);
        // Set before any activity is built, so both screens see it.
        System.setProperty(ApiConfig.HOST_PROPERTY, server.address());
        try {
            show("splash", WelcomePageActivity.class);
            show("main", MainActivity.class);
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper until no request is pending and the screen's texts stay the same, then
     * prints and saves it.
     */
    private static void show(String name, Class<? extends Activity> screen) throws Exception {
        // Counts dialogs already shown, so the main screen does not pick up a dialog the splash
        // opened.
        int shown = ShadowDialog.getShownDialogs().size();
        // setup() takes the activity through create, start, resume and visible before the loop
        // begins.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        List<String> texts = new ArrayList<String>();
        // Ends after 40 unchanged rounds in a row, about 400 ms of sleep, or after 1000 rounds in
        // all, about 10 s, when a screen never settles.
        for (int same = 0, round = 0; same < 40 && round < 1000; round++) {
            // Runs every task now due on the paused main looper, so posted callbacks reach the
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            // Real sleep gives other threads time to post their results before the next round.
            Thread.sleep(10);
            List<String> now = new ArrayList<String>();
            texts(activity.getWindow().getDecorView(), now);
            Dialog dialog = dialogOf(shown);
            if (dialog != null) {
                texts(dialog.getWindow().getDecorView(), now);
            }
            // Activities that are not a BaseActivity never count as waiting.
            boolean waiting = activity instanceof BaseActivity && !((BaseActivity) activity).pendingRequests.isEmpty();
            // A change or a pending request resets the count to 0; texts changing at round 5 and
            // then holding end the loop at round 45.
            same = now.equals(texts) && !waiting ? same + 1 : 0;
            texts = now;
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // The target directory must already exist, or FileOutputStream throws.
        save(activity.getWindow().getDecorView(), "target/start-" + name + ".png");
        // Looked up again, since the dialog may have closed in the last rounds.
        Dialog dialog = dialogOf(shown);
        if (dialog != null) {
            save(dialog.getWindow().getDecorView(), "target/start-" + name + "-dialog.png");
        }
    }

    /** The last dialog shown since the screen started, if it still shows. */
    private static Dialog dialogOf(int shownBefore) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Only the newest dialog counts, and only if it came after shownBefore.
        Dialog dialog = dialogs.size() > shownBefore ? dialogs.get(dialogs.size() - 1) : null;
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void texts(View view, List<String> into) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank fields take no part in the comparison.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        // Depth-first, parent before children, so the order follows the view tree and stays stable
        // between rounds.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void save(View view, String file) throws Exception {
        // A view with no layout has zero size, and createBitmap would throw on it, so no picture
        // is saved.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }
}
