/*
 * Shows a one-button alert dialog with a title and message, built through the nested Launcher. The
 * Launcher collects the title, message and click listener, and replaces any dialog under the same
 * tag. It stores the title and message in the fragment arguments and the listener in a field, then
 * shows the fragment as retained. onCreateDialog reads the arguments back to build the alert, and
 * onDestroyView keeps the retained dialog across activity recreation. The Launcher also builds
 * referral URLs from a phone number, taking the host from a map read reflectively.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Map;

public final class MessageDialogFragment extends DialogFragment
{

    /**
     * Set only by Launcher.showDialog before the fragment is shown; a null listener leaves the
     * positive button to simply dismiss the dialog.
     */
    private DialogInterface.OnClickListener positiveListener;

    /**
     * Holds the dialog settings in public fields; callers set them and then call showDialog.
     */
    public static class Launcher
    {
        public String title;
        public String message;
        public DialogInterface.OnClickListener positiveListener;
        public FragmentActivity activity;

        /**
         * Fills the title with the default error-dialog string; the message stays null until a
         * caller sets it.
         */
        public Launcher(FragmentActivity activity)
        {
            this.activity = activity;
            this.title = activity.getString(R.string.error_dialog_default_title);
        }

        /**
         * Leaves activity null, so it must be assigned before showDialog.
         */
        public Launcher()
        {
        }

        /**
         * The removal of the previous dialog, the back-stack entry and the new fragment all go
         * into one transaction, which show commits.
         */
        public final void showDialog()
        {
            FragmentManager fm = this.activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm
                .findFragmentByTag("com.torlanix.dialog.errorDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            MessageDialogFragment newFragment = new MessageDialogFragment();
            // The listener is a plain field, not an argument: the fragment is retained, so it
            // keeps the listener when the activity is recreated.
            newFragment.positiveListener = positiveListener;
            newFragment.setRetainInstance(true);
            Bundle bundle = new Bundle();
            bundle.putString("title", this.title);
            bundle.putString("message", this.message);
            newFragment.setArguments(bundle);
            newFragment.show(ft, "com.torlanix.dialog.errorDialog");
        }
        
        /**
         * When the reflectively read map holds a non-empty OfficialShopUrl value, that value
         * becomes the host; otherwise the built-in host is used. The phone fills the single %s, so
         * phone 0912 ends the path with /0912/. Any failure in the lookup propagates unchanged
         * through sneakyThrow.
         */
        public static String buildRefUrl(String phone) {
            try {
	        	String keyUnsafeUrl = "OfficialShopUrl";
	        	if (((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
	        			.getField("\u02bc").get(null)).containsKey(keyUnsafeUrl)) {
	        		Object officialShopUrl = ((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
	        			.getField("\u02bc").get(null)).get(keyUnsafeUrl);
	        		// If the key is present but its value is null or empty, control falls through
	        		// to the built-in host.
	        		if (!(officialShopUrl == null ? "" : (String) officialShopUrl).isEmpty()) {
	        			Object host = ((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
	        				.getField("\u02bc").get(null)).get(keyUnsafeUrl);
	        			String url = "http://" + (host == null ? "" : (String) host) + "/ref/878" + "/%s/";
	        			return String.format(url, phone);
	        		}
	        	}
	            
	            String url = "http://tw.store.example/ref/878/%s/";
	            return String.format(
	                url, phone);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
	    }
        
        /**
         * Chooses the host the same way as the one-argument form and appends eventUid as a decimal
         * path segment: phone 0912 with eventUid 5 ends the path with /0912/5.
         */
        public static String buildRefUrl(String phone, int eventUid) {
            try {
        		String keyUnsafeUrl = "OfficialShopUrl";
        		if (((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
        				.getField("\u02bc").get(null)).containsKey(keyUnsafeUrl)) {
        			Object officialShopUrl = ((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
        				.getField("\u02bc").get(null)).get(keyUnsafeUrl);
        			if (!(officialShopUrl == null ? "" : (String) officialShopUrl).isEmpty()) {
        				Object host = ((Map) ReflectionHelper.ClassLookup.find("o.\u02c9")
        					.getField("\u02bc").get(null)).get(keyUnsafeUrl);
        				String url = "http://" + (host == null ? "" : (String) host) + "/ref/878" + "/%s/%d";
        				return String.format(url, phone, eventUid);
        			}
	        	}
            
            	String url = "http://tw.store.example/ref/878/%s/%d";
            	return String.format(
            			url, phone, eventUid);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
    }

        // Lets the checked exceptions of the reflective lookups pass through unchanged
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

    /**
     * Builds the alert from the arguments written by Launcher.showDialog, so it needs that bundle.
     * The confirm button always uses the fixed string resource and the stored listener.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle bundle = this.getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(bundle.getString("title"));
        builder.setMessage(bundle.getString("message"));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Being cancelable lets Back close the dialog without calling the positive listener.
        setCancelable(true);
        builder.setPositiveButton(
            this.getString(R.string.error_dialog_confirm_button_message),
            this.positiveListener);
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
