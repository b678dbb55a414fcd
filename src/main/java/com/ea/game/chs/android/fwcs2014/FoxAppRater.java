/*
 * Extends AppRater with two reset operations on its stored preferences. Both edit the preference
 * group the parent uses, through its inherited key fields, and save through the parent's
 * savePreferences.
 */
package com.ea.game.chs.android.fwcs2014;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import im.delight.apprater.AppRater;

public class FoxAppRater extends AppRater {

	public FoxAppRater(Context context) {
		super(context);
	}

	/**
	 * The lint warning is suppressed because callers hand the editor to savePreferences rather
	 * than committing here.
	 */
	@SuppressLint("CommitPrefEdits")
	private SharedPreferences.Editor getPrefEditor() {
		SharedPreferences prefs = mContext.getSharedPreferences(mPrefGroup, Context.MODE_PRIVATE);
		return prefs.edit();
	}

	/**
	 * Zeroing both the launch count and the first-launch time restarts the conditions for
	 * prompting.
	 */
	public void resetLaunchCount(){
		SharedPreferences.Editor prefEditor = getPrefEditor();

		prefEditor.putLong(mPreference_launchCount, 0);
		prefEditor.putLong(mPreference_firstLaunch, 0);

		savePreferences(prefEditor);
	}
	/**
	 * Clears the opt-out flag so the rating dialog may be shown again.
	 */
	public void resetDontShow(){
		SharedPreferences.Editor prefEditor = getPrefEditor();

		prefEditor.putBoolean(mPreference_dontShow, false);

		savePreferences(prefEditor);
	}
}
