/*
 * Holds the Navigator of the screen in front. RegisterFragment sets it in onAttach and clears it
 * in onDetach. openTerms builds a Bundle carrying the terms URL and runs a WebFragment page action
 * on the stored activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** The navigator of the screen in front; null while there is none. */
final class NavigatorHolder {
    Navigator navigator;

    static final class Navigator {
        private final FragmentActivity activity;

        Navigator(FragmentActivity activity) {
            this.activity = activity;
        }

        /** The shop's terms of service, as a web page of the app. */
        void openTerms() {
            Bundle args = new Bundle();
            args.putString(MenuProvider.EXTRA_URL, ApiConfig.getTermsUrl());
            // The page action gets the class name as a string and the args Bundle, and it runs
            // against the activity captured at construction.
            MenuProvider.MenuTypes.page(WebFragment.class.getName(), args, false).execute(activity);
        }
    }
}
