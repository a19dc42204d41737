/*
 * A dialog click handler bound to one beacon fragment; whichever button is pressed, it closes that
 * fragment's host activity.
 */
package app.ui;

import android.content.DialogInterface;

/** The "not supported" dialog's button: leaves the beacon screen. */
final class BeaconErrorDialogListener implements DialogInterface.OnClickListener {
    private final BeaconRewardFragment fragment;

    BeaconErrorDialogListener(BeaconRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Needs the fragment to be attached, since getActivity() is null otherwise.
        fragment.getActivity().finish();
    }
}
