/*
 * Small working replacement for the AppRater library (im.delight.apprater), which Maven Central does
 * not serve; own code, written from its callers. It counts launches in shared preferences and, once
 * enough launches and days have passed, asks the player to rate the app.
 */
package im.delight.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	protected final Context mContext;
	protected final String mPrefGroup = "app_rater";
	protected final String mPreference_dontShow = "dont_show";
	protected final String mPreference_launchCount = "launch_count";
	protected final String mPreference_firstLaunch = "first_launch";
	private int mLaunchesBeforePrompt = 5;
	private int mDaysBeforePrompt = 3;

	public AppRater(Context context) {
		mContext = context;
	}

	public void setLaunchesBeforePrompt(int launches) {
		mLaunchesBeforePrompt = launches;
	}

	public void setDaysBeforePrompt(int days) {
		mDaysBeforePrompt = days;
	}

	/**
	 * Counts this launch and shows the dialog once the thresholds are reached; returns it, or null.
	 */
	public AlertDialog show() {
		SharedPreferences prefs = mContext.getSharedPreferences(mPrefGroup, Context.MODE_PRIVATE);
		if (prefs.getBoolean(mPreference_dontShow, false)) {
			return null;
		}
		SharedPreferences.Editor editor = prefs.edit();
		long now = System.currentTimeMillis();
		long launchCount = prefs.getLong(mPreference_launchCount, 0) + 1;
		long firstLaunch = prefs.getLong(mPreference_firstLaunch, 0);
		editor.putLong(mPreference_launchCount, launchCount);
		if (firstLaunch == 0) {
			firstLaunch = now;
			editor.putLong(mPreference_firstLaunch, firstLaunch);
		}
		savePreferences(editor);
		if (launchCount < mLaunchesBeforePrompt || now < firstLaunch + mDaysBeforePrompt * DAY_MILLIS) {
			return null;
		}
		final SharedPreferences.Editor choice = prefs.edit().putBoolean(mPreference_dontShow, true);
		return new AlertDialog.Builder(mContext)
				.setTitle("Rate this app")
				.setMessage("If you enjoy playing, would you rate it in the store?")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						savePreferences(choice);
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mContext.getPackageName())));
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						savePreferences(choice);
					}
				})
				.show();
	}

	protected void savePreferences(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
