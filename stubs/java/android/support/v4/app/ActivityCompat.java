// Stand-in for the Android support library v4 (android.support.v4.app.ActivityCompat): the runtime permission
// check, which on API 23+ is the framework's own Context.checkSelfPermission.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
