/*
 * Opens the app's dialog fragment over a host activity under a fixed tag, first removing any
 * fragment that already holds that tag. It also offers a static helper that passes text and a
 * keyword through an Ellipsizer.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogHelper
{
    private FragmentActivity activity;

    public DialogHelper(FragmentActivity activity)
    {
        this.activity = activity;
    }

    public DialogHelper()
    {
    }

    /**
     * This needs the activity from the first constructor, because the no-argument constructor
     * leaves it null. The removal, the back-stack entry and the new dialog share one transaction,
     * which show commits, so Back dismisses the dialog.
     */
    public final void showDialog()
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = fm
            .findFragmentByTag("com.torlanix.dialog.TorlanixDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        AppDialog.DialogLauncher.create().show(ft, "com.torlanix.dialog.TorlanixDialogFragment");
    }
    
	/**
	 * Wraps the text in a TextSource, builds options from it with the value 20, and returns what
	 * the Ellipsizer produces for the keyword.
	 */
	public static CharSequence ellipsize(String keyword, String text) {
    	TextSource textSource = new TextSource(text);
     EllipsizeOptions options= new EllipsizeOptions(textSource, 20);
     Ellipsizer ellipsizer = new Ellipsizer(keyword, options);
     return ellipsizer.ellipsize();
    }

}
