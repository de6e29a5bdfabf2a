/*
 * Drives LSActivity under Robolectric and checks what it does through shadows: views, started
 * intents, dialogs, toasts, permission requests, and Android log lines under the tags Ads, Billing
 * and MobclickAgent. A fresh activity is built and resumed before each test. Work the activity
 * posts to the main looper runs only when idle() drains it, so most tests call an entry point,
 * then idle, then inspect the latest dialog, toast or intent. Graphics go through
 * ShadowAndroidGraphics, which creates no surface, so the game object stays null and any path that
 * reaches it throws.
 */
package com.brivavan.littlesoldiers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.util.AndroidTools;

/** LSActivity's own jobs, through the activity as Robolectric starts it (onCreate to onResume). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class LSActivityTest {
	/**
	 * Gives the screenshot test a scratch directory that JUnit deletes after each test, since the
	 * capture cannot go to /sdcard on the host.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rebuilt by start() before every test, so no test sees another test's activity;
	 * LSActivity.getInstance() is checked to return this instance.
	 */
	private LSActivity activity;

	@Before
	public void start() {
		// setup() runs create, start, postCreate, resume and visible, so each test begins after
		// onCreate's permission request, the ad loads and the splash have already run.
		activity = Robolectric.buildActivity(LSActivity.class).setup().get();
	}

	private void idle() {
		// Runs every task already due on the main looper without moving the clock; handler
		// messages and ad listener callbacks stay queued until this is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only the message text of each entry logged under the tag, in logging order, so tests
	 * can use contains() or compare the whole list.
	 */
	private List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/**
	 * After setup the activity is both the static instance and the game's handler, the libGDX view
	 * is the only child of gameView, the bg splash is visible with an animated logo, and an
	 * interstitial load has started.
	 */
	@Test
	public void onCreateShowsTheSplashOverTheGameViewAndLoadsAds() {
		assertSame(activity, LSActivity.getInstance());
		assertSame(activity, LSDefenseMain.instance.handler);
		ViewGroup gameView = (ViewGroup) activity.findViewById(R.id.gameView);
		assertEquals(1, gameView.getChildCount());
		// The child must be the same view object that AndroidGraphics created, not some other
		// view.
		assertSame(((AndroidGraphics) Gdx.graphics).getView(), gameView.getChildAt(0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bg).getVisibility());
		assertNotNull(activity.logoImage.getAnimation());
		// the game itself starts only on a GL surface
		assertNull(LSDefenseMain.instance.game);
		// InterstitialAd.loadAd logs "interstitial load " followed by its unit id, so this line
		// also proves that setAdUnitId ran before the load.
		assertTrue(log("Ads").contains("interstitial load INTERSTITIAL_AD_UNIT_ID"));
		assertTrue(activity.isRewardedAdLoaded());
	}

	/**
	 * Sets the locale on the activity's own Resources configuration in place and then asks
	 * getSystemLanguage; each call replaces the previous locale, so within one test only the
	 * latest call counts.
	 */
	private int languageOf(Locale locale) {
		Resources res = activity.getResources();
		Configuration c = new Configuration(res.getConfiguration());
		c.setLocale(locale);
		res.updateConfiguration(c, res.getDisplayMetrics());
		return activity.getSystemLanguage();
	}

	/**
	 * Expected indexes: 0 English, 1 Chinese for China or Singapore, 2 Chinese for Taiwan or Hong
	 * Kong, 3 Japanese, 4 Korean, 5 German, 6 Russian, 7 French, 8 Spanish, 9 Italian.
	 */
	@Test
	public void getSystemLanguageMapsTheDeviceLocale() {
		assertEquals(0, languageOf(Locale.US));
		assertEquals(1, languageOf(Locale.CHINA));
		assertEquals(1, languageOf(new Locale("zh", "SG")));
		assertEquals(2, languageOf(Locale.TAIWAN));
		assertEquals(2, languageOf(new Locale("zh", "HK")));
		assertEquals(3, languageOf(Locale.JAPAN));
		assertEquals(4, languageOf(Locale.KOREA));
		assertEquals(5, languageOf(Locale.GERMANY));
		assertEquals(6, languageOf(new Locale("ru")));
		assertEquals(7, languageOf(Locale.FRANCE));
		assertEquals(8, languageOf(new Locale("es")));
		assertEquals(9, languageOf(new Locale("it")));
		// Spanish, Russian and Italian match on the language, with or without a country; other locales fall back to English
		assertEquals(8, languageOf(new Locale("es", "ES")));
		assertEquals(9, languageOf(Locale.ITALY));
		assertEquals(0, languageOf(new Locale("pt", "BR")));
	}

	/** A GL whose frame buffer reads as one colour (RGBA bytes). */
	private static GL20 glReading(final byte[] rgba) {
		// The dynamic proxy answers every GL20 call with null and acts only on glReadPixels. A
		// null return from a method with a primitive return type throws NullPointerException, so
		// this GL suits only code that calls void methods.
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
			if (method.getName().equals("glReadPixels")) {
				// glReadPixels(x, y, width, height, format, type, pixels) takes the buffer as its
				// seventh argument. The loop fills it from its position to its limit in 4-byte
				// steps, so a 16-byte buffer for 2x2 pixels gets the colour four times, and any
				// tail shorter than 4 bytes is left as it was.
				ByteBuffer pixels = (ByteBuffer) args[6];
				while (pixels.remaining() >= 4) {
					pixels.put(rgba);
				}
			}
			return null;
		});
	}

	@Test
	public void screenShotShowsTheShareDialogAndItsButtonsShareOrClose() throws Exception {
		// makeScreenShot captures to /sdcard, which the host has not got; the same capture goes to a
		// temporary folder here, and the file is posted to the handler as makeScreenShot posts it.
		Gdx.gl = glReading(new byte[] { (byte) 255, 0, 0, (byte) 255 });
		// makeCapture appends .png to the given path and returns the written file; a non-empty
		// file shows that the proxy's pixels were read and encoded.
		File cap = AndroidTools.makeCapture(new File(tmp.getRoot(), "shot").getPath());
		assertTrue(cap.getPath().endsWith("shot.png"));
		assertTrue(cap.length() > 0);

		// SHOW_CAP with the File as obj is the message the activity's handler turns into the share
		// dialog; sendMessage only queues it, so idle() must run before the dialog exists.
		Message msg = new Message();
		msg.what = LSActivity.SHOW_CAP;
		msg.obj = cap;
		activity.handler.sendMessage(msg);
		idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.share_title), shadowOf(dialog).getTitle().toString());
		// The dialog shows the capture's path as text and the image itself in imageView1.
		assertEquals(cap.getPath(), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageView1)).getDrawable());

		((EditText) dialog.findViewById(R.id.editText1)).setText("my base");
		// imageButton1 shares: the text typed into editText1 comes first, followed by " \n Send By
		// " and the device model, and the file travels as EXTRA_STREAM inside a chooser; the
		// dialog stays open afterwards.
		dialog.findViewById(R.id.imageButton1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(cap), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("my base \n Send By " + Build.MODEL, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.share_email_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// EXTRA_EMAIL holds exactly one address, the R.string.email resource.
		assertEquals(Arrays.asList(activity.getString(R.string.email)), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertTrue(dialog.isShowing());

		// imageButton2 only dismisses the dialog.
		dialog.findViewById(R.id.imageButton2).performClick();
		assertFalse(dialog.isShowing());

		// a capture that failed (no file) shows no dialog
		Message none = new Message();
		none.what = LSActivity.SHOW_CAP;
		activity.handler.sendMessage(none);
		idle();
		// With obj null the handler shows nothing, so the latest dialog is still the dismissed
		// share dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	/**
	 * shareGame uses the same " \n Send By " suffix as the screenshot share, but sends plain text
	 * with no stream and no recipient list.
	 */
	@Test
	public void shareGameSharesTheGameText() {
		activity.shareGame();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_game_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.str_share) + " \n Send By " + Build.MODEL, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.share_email_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(send.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/**
	 * The negative button picks an image and the positive button takes a photo. Both use request
	 * code 3 and both write to the same temp_avatar.jpg. A result for request code 3 queues one
	 * runnable, and a result for any other request code queues none.
	 */
	@Test
	public void avatarDialogPicksOrTakesAPhotoAndTheResultIsLoadedOnTheGLThread() {
		activity.selectAvatar(null);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.str_sethead), shadowOf(dialog).getTitle().toString());
		Uri temp = Uri.fromFile(new File("/sdcard/brivavan/littlecommander2/temp_avatar.jpg"));
		// first in the list: onCreate's permission request
		assertEquals(PermissionManager.TYPE_NECESSARY, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(temp, pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(64, pick.intent.getIntExtra("outputX", 0));
		assertEquals(3, pick.requestCode);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult take = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		assertEquals(temp, take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(3, take.requestCode);

		// the picked photo becomes a texture, so it is loaded on the GL thread
		int queued = activity.getRunnables().size;
		shadowOf(activity).receiveResult(take.intent, Activity.RESULT_OK, null);
		assertEquals(queued + 1, activity.getRunnables().size);
		// Request code 4 is not the avatar request, so its result must leave the count at queued +
		// 1.
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW), 4);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(queued + 1, activity.getRunnables().size);
	}

	/**
	 * buy passes its index to GooglePlayBillingV2.purchase, where 0 is credit_0 and 13 is
	 * gift_senior in the SKU table; each purchase is logged as unpaid, and no price is known for
	 * credit_0.
	 */
	@Test
	public void buyGoesToTheBillingServiceWhichAnswersUnpaid() {
		activity.buy(0);
		activity.buy(13);
		idle();
		assertTrue(log("Billing").contains("purchase credit_0: unpaid"));
		assertTrue(log("Billing").contains("purchase gift_senior: unpaid"));
		// an unpaid purchase grants nothing, so no reward toast
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(activity.getPrice("credit_0"));
	}

	@Test
	public void rewardedVideoGrantsOneHundredCrystals() {
		assertTrue(activity.isRewardedAdLoaded());
		// The first call shows the loaded rewarded video.
		activity.enterTapJoyOffers();
		// while this video plays no other is loaded
		activity.enterTapJoyOffers();
		assertEquals("Unable to view ads at this time.", ShadowToast.getTextOfLatestToast());
		// the video plays through; onRewarded shows the toast with the 100 crystals, then adds them to
		// the game, which exists only on a GL surface: here that call throws, so this test checks the
		// toast and not the crystals (the desktop handler has no rewarded video to test them with)
		assertThrows(NullPointerException.class, () -> idle());
		// str_getpts holds an @@@ placeholder, which is replaced with the reward count 100.
		assertEquals(activity.getString(R.string.str_getpts).replace("@@@", "100"), ShadowToast.getTextOfLatestToast());
		// closed: the next video is requested and loads
		idle();
		assertTrue(activity.isRewardedAdLoaded());
		// Exactly two loads happen: the one made during setup and the one requested after the
		// video closed.
		assertEquals(2, log("Ads").stream().filter(m -> m.startsWith("rewarded video load")).count());
	}

	/**
	 * The three-argument form hides the negative button (GONE), and the four-argument form labels
	 * it with the fourth argument; clicking positive on the first dialog and negative on the
	 * second dismisses each.
	 */
	@Test
	public void showConfirmDialogHasOneOrTwoButtonsThatCancel() {
		activity.showConfirmDialog("Title", "Message", "OK");
		idle();
		AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(one).getTitle().toString());
		assertEquals("Message", shadowOf(one).getMessage().toString());
		assertEquals("OK", one.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, one.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		one.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(one.isShowing());

		activity.showConfirmDialog("Title", "Message", "Yes", "No");
		idle();
		AlertDialog two = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No", two.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		two.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(two.isShowing());
	}

	/**
	 * The toast is read after idle(), so a toast posted to the main looper is counted too.
	 */
	@Test
	public void showToastShowsTheWords() {
		activity.showToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hideSplashFadesTheSplashOut() {
		// runs at once on the UI thread; no idle(), where the legacy graphics would draw the endless
		// rotation frame after frame without the clock moving
		activity.hideSplash();
		AnimationSet fade = (AnimationSet) activity.logoImage.getAnimation();
		// The fade set holds two animations, and bg stays visible until the set has finished.
		assertEquals(2, fade.getAnimations().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bg).getVisibility());
		// Robolectric's legacy graphics draws no frames of its own: two frames, 600 ms apart
		Transformation t = new Transformation();
		fade.getTransformation(1000, t);
		fade.getTransformation(1600, t);
		assertEquals(View.GONE, activity.logoImage.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bg).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
	}

	/**
	 * ShadowLog.clear() drops the lines logged during setup, so the whole list can be compared.
	 * One argument logs the id, two log "id value", and three log a finish_game event with a star
	 * and level map.
	 */
	@Test
	public void notifyEventsLogsOneIdOrAPairWithFinishGame() {
		ShadowLog.clear();
		activity.notifyEvents("start");
		activity.notifyEvents("get_tapjoy", "100");
		activity.notifyEvents("a", "b", "c");
		assertEquals(Arrays.asList("start", "get_tapjoy 100", "finish_game {star=1, level=1}"), log("MobclickAgent"));
	}

	/**
	 * The test manifest declares versionName 1.0 and versionCode 1.
	 */
	@Test
	public void versionNameAndCodeComeFromTheManifest() {
		assertEquals("1.0", activity.getVersionName());
		assertEquals(1, activity.getVersionCode());
	}

	/**
	 * The mutable PackageInfo is the one the package manager returns, so editing signatures
	 * changes what getSign reads. With no signatures the result is a fixed string; with one
	 * signature it is CatBase64 of CatMD5 of the signature's char string, 24 characters long.
	 */
	@Test
	public void getSignIsTheBase64MD5OfTheSigningCertificate() throws Exception {
		PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		info.signatures = null;
		assertEquals("000000000000000000000000", activity.getSign());
		Signature sig = new Signature("0123456789abcdef");
		info.signatures = new Signature[] { sig };
		String sign = activity.getSign();
		assertEquals(CatBase64.encode(CatMD5.getMD5(sig.toCharsString())), sign);
		assertEquals(24, sign.length());
	}

	/**
	 * Without READ_PHONE_STATE, getAutoUser returns a random id ending in "#auto" and stores it,
	 * so the next call returns the same id, and getIMEI gives a fixed default. Once the permission
	 * is granted and a device id is set, getIMEI returns that id, and getAutoUser gives a
	 * different id that also stays the same across calls.
	 */
	@Test
	public void getAutoUserAndIMEIUseThePhoneIdsWhenAllowed() {
		// no READ_PHONE_STATE: a random id, stored so that it stays the same
		String auto = activity.getAutoUser();
		assertTrue(auto.endsWith("#auto"));
		assertEquals(auto, activity.getAutoUser());
		// The stored id lives in Android/data/com.brivavan.passport/uuid on external storage,
		// reached through Gdx.files.
		assertTrue(Gdx.files.external("/Android/data/com.brivavan.passport/uuid").exists());
		assertEquals("000000000000000", activity.getIMEI());

		shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", activity.getIMEI());
		String phone = activity.getAutoUser();
		assertTrue(phone.endsWith("#auto"));
		assertFalse(phone.equals(auto));
		assertEquals(phone, activity.getAutoUser());
	}

	/**
	 * onCreate asks for phone state, write storage and read storage, in that order, under
	 * TYPE_NECESSARY; an activity built after all three are granted asks for nothing.
	 */
	@Test
	public void onCreateRequestsPhoneAndStoragePermissions() {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(PermissionManager.TYPE_NECESSARY, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

		shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// The permissions were granted on the application, which the new activity shares, so its
		// onCreate finds all three held.
		LSActivity again = Robolectric.buildActivity(LSActivity.class).setup().get();
		assertNull(shadowOf(again).getLastRequestedPermission());
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		activity.feedback();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.umeng.fb.ConversationActivity", intent.getComponent().getClassName());
	}

	@Test
	public void showDetailsOpensAWebPageOrTheStorePage() {
		activity.showDetails("http://127.0.0.1/page");
		idle();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/page"), web.getData());

		activity.showDetails("com.example.game");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
		assertNull(market.getComponent());

		// with the store app installed, its page opens there
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(store);
		activity.showDetails("com.example.game");
		assertEquals("com.android.vending.AssetBrowserActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The app's own package counts as installed under Robolectric; a name that no package has does
	 * not.
	 */
	@Test
	public void checkInstalledPackageFindsInstalledPackagesOnly() {
		assertTrue(activity.checkInstalledPackage(activity.getPackageName()));
		assertFalse(activity.checkInstalledPackage("com.example.absent"));
	}
}
