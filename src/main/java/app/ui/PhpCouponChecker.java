/*
 * findFirstDownload picks a coupon by its type. isAvailable checks a coupon's time window and its
 * counts against the current time.
 */
package app.ui;

import com.torlanix.data.model.php.PhpCouponItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Finds the first-download store coupon and tells whether a coupon can be taken now. */
public final class PhpCouponChecker {

    public PhpCouponItem findFirstDownload(ArrayList<PhpCouponItem> coupons) {
        for (PhpCouponItem item : coupons) {
            // The match ignores case, so FirstDownload matches too. The first match in list order
            // wins, and the method returns null when none matches.
            if ("firstdownload".equalsIgnoreCase(item.coupon.type)) {
                return item;
            }
        }
        return null;
    }

    /** Within its period and not all taken. */
    public static boolean isAvailable(PhpCouponItem item) {
        // Times are parsed in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date now = new Date();
            // Both bounds are inclusive, so a coupon is available exactly at start_time and at
            // end_time. usage_limit must be strictly below count_limit, so 5 of 5 is unavailable
            // and 4 of 5 is available.
            return !now.before(format.parse(item.coupon.start_time)) && !now.after(format.parse(item.coupon.end_time))
                    && item.coupon.usage_limit < item.coupon.count_limit;
        } catch (ParseException e) {
            // A badly formatted start or end time makes the coupon unavailable instead of failing.
            return false;
        }
    }
}
