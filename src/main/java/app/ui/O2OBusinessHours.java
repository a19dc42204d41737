/*
 * Decides whether a store described by an O2OLBSGeoModel is open at this moment. isOpenNow first
 * reads the flag for the current weekday from the model, then compares the current time with
 * today's start and end times. Every return of isOpenNow calls AppSession.refresh first, including
 * the return after a parse failure.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class O2OBusinessHours {
    private O2OLBSGeoModel geoModel;

    public O2OBusinessHours(O2OLBSGeoModel pGeoModel) {
        this.geoModel = pGeoModel;
    }

    /**
     * Open means today's weekday flag is exactly 1 and the current time lies within today's start
     * and end times, both ends included.
     */
    public final boolean isOpenNow() {
        boolean isOpenToday = false;
        // Any flag value other than 1 counts as closed. A null flag throws a NullPointerException
        // from intValue.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                if (this.geoModel.getSun().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case Calendar.MONDAY:
                if (this.geoModel.getMon().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case Calendar.TUESDAY:
                if (this.geoModel.getTue().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case Calendar.WEDNESDAY:
                if (this.geoModel.getWed().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case Calendar.THURSDAY:
                if (this.geoModel.getThu().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case Calendar.FRIDAY:
                if (this.geoModel.getFri().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case Calendar.SATURDAY:
                if (this.geoModel.getSat().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
        }
        if (isOpenToday) {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // fail. It uses the same default time zone as Calendar.getInstance, so both times
            // match the current day.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar now = Calendar.getInstance();
            try {
                // MONTH is zero-based (hence +1). The stored time is appended, for example
                // "…/3/5 09:00:00", so it must match HH:mm:ss or parsing fails.
                Date startDate = df.parse(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + " " + this.geoModel.getStartTime());
                // The end time is built the same way and on the same calendar day as the start.
                Date endDate = df.parse(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + " " + this.geoModel.getEndTime());
                long nowTime = System.currentTimeMillis();
                long startTime = startDate.getTime();
                long endTime = endDate.getTime();
                // With 09:00:00 to 21:00:00, a current time of exactly 21:00:00.000 counts as
                // open. 21:00:00.500 is past endTime, so it counts as closed.
                if (nowTime >= startTime && nowTime <= endTime) {
                    AppSession.refresh();
                    return true;
                }
            } catch (ParseException e) {
                // A time that cannot be parsed is logged, and the store is then treated as closed.
                e.printStackTrace();
            }
        }
        AppSession.refresh();
        return false;
    }
}
