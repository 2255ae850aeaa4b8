/*
 * Writes messages to the Android log at one of four levels and splits messages longer than 3000
 * characters into numbered chunks. The four named helpers only fix the level passed to log, and
 * any prio outside 1 to 4 writes nothing.
 */
package com.dorritro.upgrademodel.utils;

import android.util.Log;

public abstract class ULog {

	/**
	 * Static flag, false by default, so nothing is logged until a caller sets it to true.
	 */
	public static boolean enabled;

	// prio: 1 = debug, 2 = info, 3 = warn, 4 = error
	public static void log(int prio, String tag, String message){
		if(enabled) {
			// Example: 7000 characters are logged as [1] and [2] of 3000 each and [3] of 1000,
			// while exactly 6000 characters give only [1] and [2].
			if (message.length() > 3000) {
				// max starts at 3001 only to enter the loop; after that it holds the remaining
				// length, so the loop ends once 3000 or fewer characters are left.
				int count = 0, max = 3001;
				for (; max > 3000; max = message.length()) {
					count++;
					switch (prio) {
						case 1:
							Log.d(tag, "-------------->[" + count + "] \n" + message.substring(0, 3000));
							break;
						case 2:
							Log.i(tag, "-------------->[" + count + "] \n" + message.substring(0, 3000));
							break;
						case 3:
							Log.w(tag, "-------------->[" + count + "] \n" + message.substring(0, 3000));
							break;
						case 4:
							Log.e(tag, "-------------->[" + count + "] \n" + message.substring(0, 3000));
							break;
						default:
							break;
					}

					message = message.substring(3000);
				}
				// The final remainder is logged after all full chunks were written.
				if(max <= 3000){
					switch (prio) {
						case 1:
							Log.d(tag, "-------------->[" + (count + 1) + "] \n" + message);
							break;
						case 2:
							Log.i(tag, "-------------->[" + (count + 1) + "] \n" + message);
							break;
						case 3:
							Log.w(tag, "-------------->[" + (count + 1) + "] \n" + message);
							break;
						case 4:
							Log.e(tag, "-------------->[" + (count + 1) + "] \n" + message);
							break;
						default:
							break;
					}
				}
			} else {
				switch (prio) {
					case 1:
						Log.d(tag, "-------------->" + message);
						break;
					case 2:
						Log.i(tag, "-------------->" + message);
						break;
					case 3:
						Log.w(tag, "-------------->" + message);
						break;
					case 4:
						Log.e(tag, "-------------->" + message);
						break;
					default:
						/**do nothing*/
						break;
				}
			}
		}
	}

	public static void debug(String tag, String msg){
		log(1, tag, msg);
	}

	public static void error(String tag, String msg){
		log(4, tag, msg);
	}

	public static void info(String tag, String msg){
		log(2, tag, msg);
	}

	public static void warn(String tag, String msg){
		log(3, tag, msg);
	}
}
