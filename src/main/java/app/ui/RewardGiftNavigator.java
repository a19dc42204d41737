/*
 * Static helper that cannot be instantiated. It builds one formatted line per gift and shows the
 * lines in a plain AlertDialog with an OK button.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

/** Shows the gifts of a reward-point activity. */
public final class RewardGiftNavigator {

    private RewardGiftNavigator() {
    }

    public static final class Launcher {

        private Launcher() {
        }

        /** A list of the gifts with their points; those the member's points reach are marked. */
        public static void showGiftList(Activity activity, int memberPoint, ArrayList<RewardPointGiftList> giftLists,
                                        String title, int activityId) {
            // Lines keep the list's order. A gift counts as reached when memberPoint is at least
            // its point: 120 points reach a gift at 120 but not one at 150.
            String[] lines = new String[giftLists.size()];
            for (int i = 0; i < lines.length; i++) {
                RewardPointGiftList gift = giftLists.get(i);
                lines[i] = activity.getString(memberPoint >= gift.getPoint() ? R.string.reward_gift_reached
                        : R.string.reward_gift_unreached, gift.getPoint(), gift.getGiftName());
            }
            // The items get no click handler; the title is shown as given.
            new AlertDialog.Builder(activity).setTitle(title).setItems(lines, null)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }
}
