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
     * Returns true only when today's flag is 1 and the current time lies between start and end,
     * with both ends included.
     */
    public final boolean isOpenNow() {
        O2OLBSGeoModel o2OLBSGeoModel = this.geoModel;
        boolean isOpenToday = false;
        // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
        switch (Calendar.getInstance().get(7)) {
            case 1:
                if (o2OLBSGeoModel.getSun().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case 2:
                if (o2OLBSGeoModel.getMon().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case 3:
                if (o2OLBSGeoModel.getTue().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case 4:
                if (o2OLBSGeoModel.getWed().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case 5:
                if (o2OLBSGeoModel.getThu().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case 6:
                if (o2OLBSGeoModel.getFri().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
            case 7:
                if (o2OLBSGeoModel.getSat().intValue() == 1) {
                    isOpenToday = true;
                }
                break;
        }
        if (isOpenToday) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar now = Calendar.getInstance();
            try {
                // Fields 1, 2 and 5 are YEAR, zero-based MONTH (hence +1) and DAY_OF_MONTH. The
                // stored time is appended, for example "…/3/5 09:00:00", so it must match HH:mm:ss
                // or parsing fails.
                Date startDate = df.parse(now.get(1) + "/" + (now.get(2) + 1) + "/" + now.get(5) + " " + this.geoModel.getStartTime());
                Date endDate = df.parse(now.get(1) + "/" + (now.get(2) + 1) + "/" + now.get(5) + " " + this.geoModel.getEndTime());
                Date nowDate = new Date(System.currentTimeMillis());
                long nowTime = nowDate.getTime();
                long startTime = startDate.getTime();
                long endTime = endDate.getTime();
                // Both bounds fall on the same calendar day, so an end time earlier than the start
                // matches nothing.
                if (nowTime >= startTime && nowTime <= endTime) {
                    AppSession.refresh();
                    return true;
                }
            } catch (ParseException e) {
                // A parse failure falls through and the method returns false.
                e.printStackTrace();
            }
        }
        // AppSession.refresh runs on both exits, open or closed.
        AppSession.refresh();
        return false;
    }
}
