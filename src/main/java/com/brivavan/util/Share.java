package com.brivavan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares through the apps that accept Android's ACTION_SEND: the user picks one in a chooser titled
 * title. emailTitle becomes the subject and text the message; a non-empty email is offered as the
 * recipient.
 */
public class Share {

	public static void sharePic(Activity activity, File pic, String title, String emailTitle, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// The receiving app opens the picture through a file URI, so the file has to stay readable
		// to it.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic));
		share(activity, intent, title, emailTitle, text, email);
	}

	public static void shareText(Activity activity, String title, String emailTitle, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		share(activity, intent, title, emailTitle, text, email);
	}

	private static void share(Activity activity, Intent intent, String title, String emailTitle, String text, String email) {
		intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// email must not be null. An empty string leaves EXTRA_EMAIL out, so no recipient is
		// prefilled.
		if (email.length() > 0) {
			// EXTRA_EMAIL takes an array of addresses, even for a single one.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		}
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
