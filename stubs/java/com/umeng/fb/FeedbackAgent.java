// Stand-in for the Umeng user feedback SDK (com.umeng.fb.FeedbackAgent). startFeedbackActivity opens the SDK's
// feedback screen, com.umeng.fb.ConversationActivity, in the app's own package; that screen belongs to the SDK
// and is not part of this stand-in.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent();
		intent.setClassName(context, "com.umeng.fb.ConversationActivity");
		context.startActivity(intent);
	}
}
