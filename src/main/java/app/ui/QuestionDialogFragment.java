/*
 * Shows a two-button question dialog built through the nested Launcher, which collects the title,
 * message, button labels and listeners. showDialog replaces any dialog under the same tag. It
 * passes the texts as fragment arguments and the listeners as fields of a retained fragment.
 * onCreateDialog reads them back to build the alert, and onDestroyView keeps it alive across
 * activity recreation. The Launcher also splits a bitmap into two images of equal size.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class QuestionDialogFragment extends DialogFragment
{
    /**
     * Both listeners are set only by Launcher.showDialog; a null listener makes its button simply
     * dismiss the dialog.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public static class Launcher
    {
        public String title;
        public String message;
        public String positiveButtonText;
        public String negativeButtonText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public FragmentActivity activity;

        /**
         * Fills both button labels with default strings; the title and message stay null until a
         * caller sets them.
         */
        public Launcher(FragmentActivity activity)
        {
            this.activity = activity;
            this.positiveButtonText = activity
                .getString(R.string.question_dialog_default_positive_message);
            this.negativeButtonText = activity
                .getString(R.string.question_dialog_default_negative_message);
        }

        /**
         * Leaves the activity and both button labels null; the activity must be set before
         * showDialog.
         */
        public Launcher()
        {
        }

        /**
         * One transaction removes any earlier question dialog, adds a back-stack entry and adds
         * the new fragment, and show commits it.
         */
        public final void showDialog()
        {
            FragmentManager fm = this.activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            Fragment prev = fm
                .findFragmentByTag("com.torlanix.dialog.questionDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            QuestionDialogFragment newFragment = new QuestionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", this.title);
            bundle.putString("message", this.message);
            bundle.putString("positiveButtonText", this.positiveButtonText);
            bundle.putString("negativeButtonText", this.negativeButtonText);
            newFragment.setArguments(bundle);
            // The listeners are plain fields: the fragment is retained, so it keeps them when
            // the activity is recreated.
            newFragment.positiveListener = positiveListener;
            newFragment.negativeListener = negativeListener;
            newFragment.setRetainInstance(true);

            newFragment.show(ft, "com.torlanix.dialog.questionDialog");
        }
        
        /**
         * Copies the top targetWidth by targetHeight region of the source into the first bitmap,
         * and everything from row targetHeight down into the second, scaled to the same size. With
         * a 100x400 source and a targetHeight of 200, rows 0 to 199 fill the first bitmap and rows
         * 200 to 399 fill the second at full scale. A 100x500 source would squeeze 300 rows into
         * 200. Columns beyond targetWidth are dropped.
         */
        public static Bitmap[] splitBitmap(Bitmap bitmap, int targetHeight, int targetWidth) {
        	Bitmap bitmap1 = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        	Bitmap bitmap2 = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        	Canvas canvasTop = new Canvas(bitmap1);
        	Canvas canvasBottom = new Canvas(bitmap2);
        	
        	Rect setRectTarget = new Rect(0, 0, targetWidth, targetHeight);
        	Rect cropRectTop = new Rect(0, 0, targetWidth, targetHeight);
        	//top
        	canvasTop.drawBitmap(bitmap, cropRectTop, setRectTarget, null);
        	//bottom
        	Rect cropRectBottom = new Rect(0, targetHeight, targetWidth, bitmap.getHeight());
        	canvasBottom.drawBitmap(bitmap, cropRectBottom, setRectTarget, null);
        	
        	// The source is recycled here, so the caller must not draw or read it after this call.
        	bitmap.recycle();

        	return new Bitmap[] {bitmap1, bitmap2};
        }
    }

    /**
     * Needs the argument bundle from Launcher.showDialog. Button labels come from that bundle, so
     * labels left null by the no-argument Launcher come back null.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle bundle = this.getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(bundle.getString("title"));
        builder.setMessage(bundle.getString("message"));
        setCancelable(true);
        builder.setPositiveButton(bundle.getString("positiveButtonText"),
            this.positiveListener);
        builder.setNegativeButton(bundle.getString("negativeButtonText"),
            this.negativeListener);
        return builder.create();
    }

    @Override
    public void onDestroyView()
    {
        // The retained fragment shows its dialog again in the recreated activity, so dismissing
        // the old dialog must not remove it.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
