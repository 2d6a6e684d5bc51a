/*
 * Sync constants and helpers: a Guava-style function mapping versionable objects to their ids, and
 * whole-day and whole-minute differences between two Joda DateTimes.
 */
package de.brivolia.ngop.android.rest;

import de.brivolia.ngop.android.orm.VersionableSinglePrimaryKeyObject;

import jersey.repackaged.com.google.common.base.Function;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Minutes;

public class SyncUtils {

	public static final int BLOCK_UI_SYNC_TIME_IN_DAYS = 14;

	public static final double AUTOMATIC_SYNC_TIME_IN_MINUTES = 60;

	public static Function<VersionableSinglePrimaryKeyObject, Long> syncObjectToSyncClientState = new Function<VersionableSinglePrimaryKeyObject, Long>() {
		@Override
		public Long apply(VersionableSinglePrimaryKeyObject syncableObject) {
			return syncableObject.getId();
		}
	};

	public static int getDaysInBetween(DateTime begin, DateTime end) {
		// Counts whole days only and is negative when end comes before begin; 36 hours apart gives
		// 1.
		return Days.daysBetween(begin, end).getDays();
	}

	public static int getMinutesInBetween(DateTime begin, DateTime end) {
		// Also whole units only: 90 seconds apart gives 1.
		return Minutes.minutesBetween(begin, end).getMinutes();
	}

}
