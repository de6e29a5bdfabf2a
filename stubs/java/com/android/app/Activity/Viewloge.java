// Stand-in for com.android.app.Activity.Viewloge, an outside library with an obfuscated name whose code is not in
// the tree. LSActivity calls Viewloge.c(this, 40791) at the end of onCreate and in onStart and ignores the result;
// nothing in the code tells what the call does, so this stand-in does nothing.
package com.android.app.Activity;

import android.app.Activity;

public class Viewloge {
	public static void c(Activity activity, int code) {
	}
}
