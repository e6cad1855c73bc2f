/*
 * Holds app-wide numeric settings as public static fields: a version code, page and batch sizes,
 * retry counts, and time spans in minutes, seconds or milliseconds. Apart from the two debug
 * flags, every field is non-final, so any class can change a value at runtime.
 */
package net.zendebex.LuooFM.config;

public class Configs {

	/** Version code, sent as X-Version. */
	public static int VERSION = 237;
	/** Items per page of the cursor-paged lists. */
	public static int ListLoadDataCount = 10;

	public static int appState;
	public static String appStateText;
	
	/**
	 * The two flags are boxed Boolean constants, true and false.
	 */
	public static final Boolean debugFlagOn = true;
	public static final Boolean debugFlagOff = false;
	
	public static int retryCount = 5;
	/**
	 * 3 × 24 × 60 = 4320 minutes.
	 */
	public static int cacheTtlMinutes3Days = 3 * 24 * 60;
	/**
	 * 6 × 60 × 60 = 21600 seconds.
	 */
	public static int cacheTtlSeconds6Hours = 6 * 60 * 60;
	public static int pageSize = 10;
	public static int listPageSize = 10;
	public static int hourMinutes = 60;
	public static int weekMinutes = 7 * 24 * 60;
	public static int refreshMinutes = 60;	
	public static int maxRetries = 10;
	public static int timeoutSeconds = 10;
	public static int dayMinutes = 1440;
	/**
	 * 365 × 24 × 60 = 525600 minutes.
	 */
	public static int yearMinutes = 365 * 24 * 60;
	public static int maxItems = 10;
	public static int minuteSeconds = 60;
	public static int secondsPerMinute = 60;
	public static int monthMinutes = 30 * 24 * 60;
	public static int shortIntervalMinutes = 60 * 2;
	public static int smallBatchSize = 10;
	public static int hourSeconds = 60;
	public static int hourMinutesAlt = 60;
	public static int idleMinutes = 60;
	public static int syncMinutes = 60;
	public static int pageLimit = 20;
	public static int minRetryCount = 5;
	public static int bufferSize = 400;
	public static int defaultStep = 1;
	/**
	 * 1000 × 60 = 60000 milliseconds, which is one minute.
	 */
	public static int durationMillis = 1000 * 60;
	public static int imageSizeLimit = 400;



}
