/*
 * Decides whether the current time lies between an item's start and end timestamps. Both are read
 * once at construction and parsed as yyyy-MM-dd HH:mm:ss in the default time zone.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class DateRangeChecker
{
	private String startDate;
	private String endDate;

	public DateRangeChecker(O2OLBSGeoModel item)
	{
		this.startDate = item.getStartDate();
		this.endDate = item.getEndDate();
	}

	public final boolean isInDateRange()
	{
		boolean inDateRange = false;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			long startMilli = format.parse(startDate).getTime();
			long endMilli = format.parse(endDate).getTime();
			long currentMilli = System.currentTimeMillis();
			AppSession.trace();
			// Both bounds are inclusive, so a current time equal to the start or the end counts as
			// in range. Text that fails to parse gives false.
			if (currentMilli < startMilli || currentMilli > endMilli)
			{
				/* does not in date range */
				inDateRange = false;

			} else
			{
				/* does in date range */
				inDateRange = true;
			}
		} catch (ParseException e)
		{
			AppSession.trace();
			e.printStackTrace();
			AppSession.trace();
			inDateRange = false;
		}

		return inDateRange;
	}
}
