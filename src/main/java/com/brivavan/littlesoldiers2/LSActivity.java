/*
 * Hosts the game in an Android activity and answers the calls the game core makes through
 * ILSDefenseHandler: purchases, ads, analytics, dialogs, toasts, screenshots, avatar picking and
 * locale detection. onCreate inflates the layout, embeds the view from initializeForView,
 * publishes the static instance that getInstance returns, then starts billing, interstitial ads
 * and rewarded-video ads. Calls that touch views are moved to the UI thread with runOnUiThread or
 * the handler, while avatar decoding goes back to the game thread through Gdx.app.postRunnable.
 * Rewards and purchases change the user held by LSDefenseMain or LSDefenseCover and then save it.
 */
package com.brivavan.littlesoldiers2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.app.Activity.Viewloge;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.billing.google.GooglePlayBillingV2;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.ILSDefenseHandler;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.Share;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements ILSDefenseHandler so the game core can reach platform services; initializeForView,
 * used in onCreate, is inherited from UMGameAgentLayer.
 */
public class LSActivity extends UMGameAgentLayer implements Application, ILSDefenseHandler {

    /**
     * Message code the handler reacts to; makeScreenShot sends it with the captured File as obj.
     */
    public static final int SHOW_CAP = 0;

    /**
     * Loaded in onCreate and loaded again after each close or failed load; shown only through
     * showInterstitialAd.
     */
    private InterstitialAd interstitial;

    private static final String TAG = "Little Soldiers 2";

    private static final String LOG_TEXT_KEY = "SoldierOfGlory_LOG_TEXT";

    /**
     * Root view inflated from R.layout.game in onCreate; it holds the game frame and the splash
     * views that hideSplash hides.
     */
    private RelativeLayout layout;

    /**
     * Frame inside layout that receives the game view.
     */
    private FrameLayout game;

    private View gameView;

    /**
     * Set only when the game view is a GLSurfaceView and null otherwise, which is why onPause and
     * onResume check it before forwarding.
     */
    private GLSurfaceView gameSurfaceView;

    /**
     * Raised by _laterInit on the UI thread; onResume calls checkTapjoy only once it is true.
     */
    private boolean isLaterInited;

    /**
     * Six wrap-content placements built in onCreate for the top and bottom edges of the layout.
     */
    RelativeLayout.LayoutParams paramTopLeft;
    RelativeLayout.LayoutParams paramTopCenter;
    RelativeLayout.LayoutParams paramTopRight;
    RelativeLayout.LayoutParams paramBottomLeft;
    RelativeLayout.LayoutParams paramBottomCenter;
    RelativeLayout.LayoutParams paramBottomRight;

    /**
     * Value reported by isAdEnabled.
     */
    private boolean adEnabled;
    private int ad_state_location;
    private boolean ad_state_enable;

    /**
     * Set in onCreate after the game view exists; getInstance returns null before that point.
     */
    private static LSActivity instance;

    /**
     * Game root handed to initializeForView; it receives this activity in its constructor so the
     * game can call back through ILSDefenseHandler.
     */
    private LSDefenseMain main;

    /**
     * Spinner shown while loading; onCreate starts its rotate animation and hideSplash fades it
     * out.
     */
    public ProgressBar logoImage;

    private boolean showed = false;

    /**
     * Output path given to both the gallery and the camera intents; getImage reads the picked
     * picture back from here.
     */
    private File sdcardTempFile = new File("/sdcard/brivavan/littlecommander2/temp_avatar.jpg");

    /**
     * Counts rewarded-ad reloads started after a close; compared with 50 in the close callback.
     */
    private int loadAdTime;

    /**
     * True after a rewarded ad loads and false once one closes; isRewardedAdLoaded reports it.
     */
    private boolean rewardedAdLoaded;

    /**
     * Created in a field initializer, so it is bound to the main thread; makeScreenShot can
     * therefore send to it from any thread and the dialog is still built on the UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_CAP:
                    // A null obj shows nothing.
                    final File cap = (File) msg.obj;
                    if (cap != null) {
                        final Dialog dialog = new Dialog(getInstance());
                        dialog.setTitle(R.string.share_title);
                        RelativeLayout shareView = (RelativeLayout) View.inflate(getInstance(), R.layout.cap_share, null);
                        dialog.setContentView(shareView);
                        TextView path = (TextView) shareView.findViewById(R.id.textView1);
                        path.setText(cap.getPath());
                        ImageView image = (ImageView) shareView.findViewById(R.id.imageView1);

                        // The full-size capture is decoded once for the preview; the back button
                        // recycles it after dismissing the dialog.
                        final Bitmap bmp = BitmapFactory.decodeFile(cap.getPath());
                        image.setImageBitmap(bmp);

                        final EditText editText = (EditText) shareView.findViewById(R.id.editText1);
                        ImageButton shareBt = (ImageButton) shareView.findViewById(R.id.imageButton1);
                        shareBt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Shares the captured file together with the typed text and the
                                // device model appended after a line break.
                                Share.sharePic(LSActivity.getInstance(), cap, getString(R.string.share_title), getString(R.string.share_email_title), editText.getText().toString() + " \n Send By " + Build.MODEL, getString(R.string.email));
                            }
                        });

                        ImageButton backBt = (ImageButton) shareView.findViewById(R.id.imageButton2);
                        backBt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                bmp.recycle();
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    };

    private void checkTapjoy() {
    }

    /**
     * Scales the picked picture into a 64 by 64 ARGB bitmap, writes it as JPEG at quality 80 to
     * avatar.jpg and loads that file as a texture for the cover's avatar. It runs through
     * Gdx.app.postRunnable because creating a libGDX Texture needs the game's GL thread.
     */
    private void getImage() {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                Bitmap bmp = null;
                // Any exception in these steps is printed and the remaining steps are skipped, so
                // the avatar keeps its previous image.
                try {
                    bmp = BitmapFactory.decodeFile(sdcardTempFile.toString());
                    // Drawing with bounds 0..64 stretches the whole picture into the square
                    // without keeping its aspect ratio.
                    Drawable drawable = new BitmapDrawable(bmp);
                    Bitmap mBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mBitmap);
                    drawable.setBounds(0, 0, 64, 64);
                    drawable.draw(canvas);
                    File file = new File("/sdcard/brivavan/littlecommander2/avatar.jpg");
                    FileOutputStream fos = new FileOutputStream(file);

                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    LSDefenseCover.instance.avatar = Image.createImage(new Texture(new FileHandle(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the activity set in onCreate; the handler, dialogs and toasts use it as their
     * Context.
     */
    public static LSActivity getInstance() {
        return instance;

    }

    /**
     * Offers a gallery pick on the negative button or a camera shot on the positive button; both
     * write to sdcardTempFile and use request code 3, which onActivityResult checks before calling
     * getImage. The dialog is built inside runOnUiThread so this can be called from any thread.
     */
    private void showPickDialog() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                new AlertDialog.Builder(getInstance()).setTitle(getString(R.string.str_sethead)).setNegativeButton(getString(R.string.str_selectpic), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                        // The crop extras ask for a square result of 64 by 64 pixels.
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 64);
                        intent.putExtra("outputY", 64);
                        startActivityForResult(intent, 3);

                    }
                }).setPositiveButton(getString(R.string.str_takephoto), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 64);
                        intent.putExtra("outputY", 64);
                        startActivityForResult(intent, 3);
                    }
                }).show();

            }
        });

    }


    @Override
    public int SNSLoginType() {
        return 0;
    }


    /**
     * Only raises isLaterInited; laterInit runs it on the UI thread, the same thread on which
     * onResume reads the flag.
     */
    public void _laterInit() {

        isLaterInited = true;
    }

    /**
     * The toast with @@@ replaced by pts is always shown, but crystals are added and saved only
     * when pts is positive; for example 100 from a rewarded video adds 100 crystals and saves the
     * user data.
     */
    public void addRewardPoints(int pts) {
        showToast(getString(R.string.str_getpts).replace("@@@", "" + pts));
        if (pts > 0) {
            LSDefenseMain.instance.game.cover.client.user.crystals.addValue(pts);
            LSDefenseMain.instance.game.cover.saveUserRMS();
        }
    }

    @Override
    public void buy(int index) {

        // Passes the product index to the billing helper.
        GooglePlayBillingV2.purchase(index);
    }

    @Override
    public void enterTapJoyOffers() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mRewardedVideoAd.isLoaded()) {
                    System.out.println("show rewarded video ads!");
                    mRewardedVideoAd.show();

                } else {
                    showToast("Unable to view ads at this time.");
                }
            }
        });

    }

    @Override
    public void exit() {
        // Kills the process outright instead of finishing the activity, so no further lifecycle
        // callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void feedback() {
        // Opens the feedback screen of the Umeng feedback agent.
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.startFeedbackActivity();
    }

    @Override
    public String getAutoUser() {

        return AndroidTools.getAutoUser(this);
    }

    @Override
    public int getChannel() {
        return 0;
    }

    /**
     * Grants 3000 credits, 300 crystals and one each of modules 0, 20, 40 up to 120, shows a toast
     * for each grant, sets gift1Getted and saves. An exception is printed and skips the remaining
     * steps, including the save.
     */
    @Override
    public void getGift2() {
        try {
            User user = LSDefenseCover.instance.client.user;
            user.credits.addValue(3000);
            user.crystals.addValue(300);
            showToast(getString(R.string.str_buypts).replace("@@@", "" + 3000));
            showToast(getString(R.string.str_buycrystals).replace("@@@", "" + 300));

            String str = "";
            // Seven passes, i from 0 to 6, give indexes 0, 20, ..., 120: the first entry of each
            // block of 20.
            for (int i = 0; i < 7; i++) {
                user.modules[20 * i].sum.addValue(1);

                // Names are joined with a trailing space and replace the * in the message.
                str += Lan.moduleName[20 * i] + " ";
            }
            showToast(getString(R.string.str_youget).replace("*", str));

            user.gift1Getted = true;
            LSDefenseCover.instance.saveUserRMS(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPrice(String productId) {
        // Returns the price text kept in GooglePlayBillingV2.skuPrices under that id.
        return GooglePlayBillingV2.skuPrices.get(productId);
    }

    @Override
    public String getSign() {
        // Hashes the char string of the first signing certificate with CatMD5 and Base64-encodes
        // the result; on any exception it returns a fixed fallback string instead.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return CatBase64.encode(CatMD5.getMD5(packageInfo.signatures[0].toCharsString()));
        } catch (Exception e) {
            e.printStackTrace();
            return "000000000000000000000000";
        }
    }

    @Override
    public int getSpInChina() {
        return AndroidTools.getSP(this);
    }

    /**
     * Maps the device locale to a language index: 0 English and fallback, 1 simplified Chinese
     * locales, 2 zh_TW, zh_HK and traditional Chinese, 3 Japanese, 4 Korean, 5 German, 6 Russian,
     * 7 French, 8 Spanish, 9 Italian. For example zh_TW returns 2 and pt_BR matches nothing and
     * returns 0.
     */
    @Override
    public int getSystemLanguage() {

        Locale spanish = new Locale("es");
        Locale italian = new Locale("it");
        Locale RU = new Locale("ru");
        Locale chinese = new Locale("zh");
        Locale chineseHans = new Locale("zh", "Hans");
        Locale chineseHK = new Locale("zh", "HK");
        Locale chineseSG = new Locale("zh", "SG");
        Locale defaultLanguage = getResources().getConfiguration().locale;
        // Only the language and country are kept, so any variant is dropped before comparing.
        // Spanish, Russian and Italian match on the language alone, so "es_ES" returns 8. Other
        // locales built from a language alone match only when the country is empty.
        Locale systemLanguage = new Locale(defaultLanguage.getLanguage(), defaultLanguage.getCountry());
        System.out.println("system language =" + defaultLanguage.getLanguage() + " , country=" + defaultLanguage.getCountry());
        if (systemLanguage.equals(Locale.ENGLISH) || systemLanguage.equals(Locale.US) || systemLanguage.equals(Locale.UK) || systemLanguage.equals(Locale.CANADA)) {
            return 0;
        } else if (systemLanguage.equals(Locale.CHINA) || systemLanguage.equals(chineseHans) || systemLanguage.equals(chineseSG) || systemLanguage.equals(chinese) || systemLanguage.equals(Locale.CHINESE) || systemLanguage.equals(Locale.PRC) || systemLanguage.equals(Locale.SIMPLIFIED_CHINESE)) {
            return 1;
        } else if (systemLanguage.equals(Locale.TAIWAN) || systemLanguage.equals(chineseHK) || systemLanguage.equals(Locale.TRADITIONAL_CHINESE)) {
            return 2;
        } else if (systemLanguage.equals(Locale.JAPAN) || systemLanguage.equals(Locale.JAPANESE)) {
            return 3;
        } else if (systemLanguage.equals(Locale.KOREA) || systemLanguage.equals(Locale.KOREAN)) {
            return 4;
        } else if (systemLanguage.equals(Locale.GERMAN) || systemLanguage.equals(Locale.GERMANY)) {
            return 5;
        } else if (systemLanguage.equals(Locale.FRANCE) || systemLanguage.equals(Locale.FRENCH)) {
            return 7;
        } else if (systemLanguage.getLanguage().equals(spanish.getLanguage())) {
            return 8;
        } else if (systemLanguage.getLanguage().equals(RU.getLanguage())) {
            return 6;
        } else if (systemLanguage.getLanguage().equals(italian.getLanguage())) {
            return 9;
        }
        return 0;
    }

    @Override
    public int getVersionCode() {
        try {
            // Falls back to 0 when the package lookup fails.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getVersionName() {
        try {
            // Falls back to "1.0.0" when the package lookup fails.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    /**
     * Fades the loading spinner over 500 ms by combining its running rotation with an alpha
     * animation; the listener on the alpha animation sets the spinner, background and loading text
     * to GONE in onAnimationEnd.
     */
    @Override
    public void hideSplash() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final ImageView background = (ImageView) getInstance().findViewById(R.id.bg);
                final TextView loading = (TextView) getInstance().findViewById(R.id.loading);
                AlphaAnimation anim = new AlphaAnimation(1.f, 0.f);
                anim.setDuration(500);

                // The current rotate animation goes into the set so the spinner keeps turning
                // while it fades, since startAnimation replaces any animation already running on
                // the view.
                Animation curr = logoImage.getAnimation();
                AnimationSet anims = new AnimationSet(true);
                anims.addAnimation(curr);
                anims.addAnimation(anim);
                logoImage.startAnimation(anims);

                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        logoImage.setVisibility(View.GONE);
                        background.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public void init() {

    }

    @Override
    public void init360AfterLoadUserData(Callback hander) {

    }

    /**
     * Asks the input method to force the soft keyboard up for a new EditText created here.
     */
    public void input() {
        EditText text = new EditText(getContext());
        ((InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(text, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public boolean isAdEnabled() {

        return adEnabled;
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return rewardedAdLoaded;
    }

    @Override
    public void laterInit() {
        // Runs _laterInit on the UI thread so isLaterInited is written on the same thread that
        // onResume reads it on.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                _laterInit();
            }
        });

    }

    @Override
    public void makeScreenShot(String name) {
        // Captures to /sdcard/ plus the given name and passes the file to the handler, which opens
        // the share dialog on the main thread; a failure during capture is printed and no dialog
        // appears.
        try {
            File file = AndroidTools.makeCapture("/sdcard/" + name);
            Message msg = new Message();
            msg.what = SHOW_CAP;
            msg.obj = file;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyEvents(String eventId, HashMap<String, String> idMap) {
        // Forwards the event id and its attribute map to MobclickAgent.
        MobclickAgent.onEvent(this, eventId, idMap);
    }

    @Override
    public void notifyEvents(String... ids) {
        // One id sends a plain event; two ids send the event with the second string and also send
        // finish_game with level and star fixed at 1; any other count sends nothing. For example
        // notifyEvents("get_tapjoy", "100") sends get_tapjoy with 100 plus one finish_game event.
        if (ids.length == 1) {
            System.out.println("SoldierOfGloryActivity.notifyEvents()" + ids[0]);
            MobclickAgent.onEvent(this, ids[0]);
        } else if (ids.length == 2) {
            System.out.println("SoldierOfGloryActivity.notifyEvents()" + ids[0] + " " + ids[1]);
            MobclickAgent.onEvent(this, ids[0], ids[1]);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("level", "1");
            map.put("star", "1");
            MobclickAgent.onEvent(this, "finish_game", map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 is the request code of the avatar picker
        if (requestCode == 3 && resultCode == RESULT_OK) {
            getImage();
        }
        // Called after the check, so the base class still receives every result, including request
        // 3.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.game, null);
        setContentView(layout);

        game = (FrameLayout) findViewById(R.id.gameView);
        main = new LSDefenseMain(this);
        // initializeForView is inherited and returns the view the game renders into.
        gameView = initializeForView(main);
        game.addView(gameView);

        // Kept only when it is a GLSurfaceView so pause and resume can be forwarded to its render
        // thread.
        if (gameView instanceof GLSurfaceView) gameSurfaceView = (GLSurfaceView) gameView;

        // Published after the game view exists; from here on getInstance returns this activity.
        instance = this;


        paramTopLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left is the RelativeLayout default, so only the top rule is set.
        paramTopLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        paramTopCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTopCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

        paramTopRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        paramBottomLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramBottomLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        paramBottomCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramBottomCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

        paramBottomRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // A shown interstitial cannot be shown again, so each close loads a fresh one for
                // the next showInterstitialAd.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                System.out.println("===============================================ad load failed!");
                // retry the interstitial after a 10 second pause
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The reload goes back to the UI thread because the sleep runs on a
                        // separate thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("===============================================request ad after failed!");
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitial.loadAd(adRequest);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("===============================================ad loaded!");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });

        // From Android 6.0 on, storage and phone-state access are runtime permissions; if either
        // one is missing, checkPermission is called with request code 1006.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            System.out.println(PermissionManager.isGrantedPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE"));
            System.out.println(PermissionManager.isGrantedPermission(this, "android.permission.READ_PHONE_STATE"));

            if (!(PermissionManager.isGrantedPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && PermissionManager.isGrantedPermission(this, "android.permission.READ_PHONE_STATE"))) {
                PermissionManager.checkPermission(this, 1006);
            } else System.out.println("load game from onCreate");
        }

        // Looked up through getInstance, which was set earlier in this method.
        logoImage = (ProgressBar) getInstance().findViewById(R.id.logo);

        Animation centerExtendAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        logoImage.startAnimation(centerExtendAnim);

        GooglePlayBillingV2.init(this);

        // Mobile Ads is initialized with the app id before the rewarded-ad instance is fetched and
        // its first load is started.
        MobileAds.initialize(this, "ADMOB_APP_ID");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("REWARDED_AD_UNIT_ID\n",
                new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Granted on the UI thread: 100 crystals through addRewardPoints, then a
                // get_tapjoy event with 100, which through notifyEvents also sends finish_game.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addRewardPoints(100);
                        notifyEvents("get_tapjoy", 100 + "");
                    }
                });
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Cleared at once so isRewardedAdLoaded reports false until the reload completes
                // and onRewardedVideoAdLoaded sets it again.
                rewardedAdLoaded = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // reload at most 50 times per session
                        if (loadAdTime < 50) {
                            loadAdTime++;
                            mRewardedVideoAd.loadAd("REWARDED_AD_UNIT_ID\n",
                                    new AdRequest.Builder().build());
                        }
                    }
                });
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }


            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            // The only place rewardedAdLoaded becomes true.
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardedAdLoaded = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });

        Viewloge.c(this, 40791);

    }

    /**
     * Assigned and loaded in onCreate, then used by its listener and by enterTapJoyOffers, which
     * therefore relies on onCreate having run.
     */
    RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Killing the process after the base teardown means static state such as instance and the
        // Statics flags starts fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the GL render thread together with the activity; onResume resumes it.
        if (gameSurfaceView != null) gameSurfaceView.onPause();

    }

    /**
     * Maps a product id to its grant: credit_N and crystals_N give fixed amounts, the gift ids add
     * modules and flags, and buy_t16, buy_t17 and buy_t18 (and their _099 ids) buy a tower through
     * the cover. Then the TWO_FOR_ONE bonus may double both amounts, the amounts are added, ads
     * are marked removed, data is saved, the purchase is reported and a toast shows each positive
     * amount. A null sku does nothing; an id not listed adds zero but still removes ads and saves.
     */
    public void onPurchaseOK(String sku) {
        if (sku != null) {
            int credits = 0;
            int crystals = 0;
            if (sku.equals("credit_0")) {
                credits = 10000;
            } else if (sku.equals("credit_1")) {
                credits = 20000;
            } else if (sku.equals("credit_2")) {
                credits = 45000;
            } else if (sku.equals("credit_3")) {
                credits = 100000;
            } else if (sku.equals("credit_4")) {
                credits = 270000;
            } else if (sku.equals("credit_5")) {
                credits = 600000;
            } else if (sku.equals("crystals_0")) {
                crystals = 1000;
            } else if (sku.equals("crystals_1")) {
                crystals = 2000;
            } else if (sku.equals("crystals_2")) {
                crystals = 4500;
            } else if (sku.equals("crystals_3")) {
                crystals = 10000;
            } else if (sku.equals("crystals_4")) {
                crystals = 27000;
            } else if (sku.equals("crystals_5")) {
                crystals = 60000;
            } else if (sku.equals("gift_0_v2") || sku.equals("gift_0")) {
                User user = LSDefenseMain.instance.game.cover.client.user;
                String tNames = "";
                String mNames = "";
                // Adds one each of modules 20*i and 20*i+1, so 0 and 1, then 20 and 21, up to 120
                // and 121.
                for (int i = 0; i < 7; i++) {
                    user.modules[20 * i].sum.addValue(1);
                    user.modules[20 * i + 1].sum.addValue(1);

                    tNames += Lan.moduleName[20 * i] + " ";
                    mNames += Lan.moduleName[20 * i + 1] + " ";
                }
                showToast(getString(R.string.str_youget).replace("*", tNames));
                showToast(getString(R.string.str_youget).replace("*", mNames));

                user.gift0Getted = true;
                Statics.BOUGHT_GIFT_THIS_TIME = true;
                credits = 10000;
                crystals = 1000;
            } else if (sku.equals("gift_senior")) {
                User user = LSDefenseMain.instance.game.cover.client.user;
                String tNames = "";
                String rNames = "";
                String mNames = "";
                // Adds offsets 4, 5 and 6 in each block of 20, so 4, 5, 6 then 24, 25, 26, up to
                // 124, 125, 126.
                for (int i = 0; i < 7; i++) {
                    user.modules[20 * i + 4].sum.addValue(1);
                    user.modules[20 * i + 5].sum.addValue(1);
                    user.modules[20 * i + 6].sum.addValue(1);

                    tNames += Lan.moduleName[20 * i + 4] + " ";
                    rNames += Lan.moduleName[20 * i + 5] + " ";
                    mNames += Lan.moduleName[20 * i + 6] + " ";
                }
                showToast(getString(R.string.str_youget).replace("*", tNames));
                showToast(getString(R.string.str_youget).replace("*", rNames));
                showToast(getString(R.string.str_youget).replace("*", mNames));

                user.giftsGetted[3] = true;
                Statics.adRemoved = true;
                Statics.BOUGHT_GIFT_THIS_TIME = true;
                credits = 100000;
                crystals = 10000;
                // This branch saves at once; the save after the chain runs as well.
                LSDefenseMain.instance.game.cover.saveUserRMS(true);
            } else if (sku.equals("gift_tower1")) {
                Gifts3_TowerPackage1.addPkg();
                Statics.BOUGHT_GIFT_THIS_TIME = true;
            } else if (sku.equals("gift_tower2")) {
                Gifts4_TowerPackage2.addPkg();
                Statics.BOUGHT_GIFT_THIS_TIME = true;
            } else if (sku.equals("buy_t16") || sku.equals("buy_t16_099")) {
                LSDefenseCover.instance.buyDollarTower(16);
            } else if (sku.equals("buy_t17") || sku.equals("buy_t17_099")) {
                LSDefenseCover.instance.buyDollarTower(17);

            } else if (sku.equals("buy_t18") || sku.equals("buy_t18_099")) {
                LSDefenseCover.instance.buyDollarTower(18);

            }

            // Example: crystals_2 with the bonus gives 4500 * 2 = 9000 crystals and sets
            // giftsGetted[6]. When both amounts are positive, as for gift_0, only giftsGetted[5]
            // is set. The flag is cleared so the bonus doubles a single purchase.
            if (Statics.TWO_FOR_ONE) {
                credits *= 2;
                crystals *= 2;
                Statics.TWO_FOR_ONE = false;
                if (credits > 0) {
                    LSDefenseMain.instance.game.cover.client.user.giftsGetted[5] = true;
                } else if (crystals > 0) {
                    LSDefenseMain.instance.game.cover.client.user.giftsGetted[6] = true;
                }
                Statics.BOUGHT_GIFT_THIS_TIME = true;
            }
            // Tower and buy_t ids leave both amounts at zero, so these calls add nothing for them.
            LSDefenseMain.instance.game.cover.client.user.credits.addValue(credits);
            LSDefenseMain.instance.game.cover.client.user.crystals.addValue(crystals);
            Statics.adRemoved = true;
            LSDefenseMain.instance.game.cover.saveUserRMS(true);

            // The second string reads for example "Google Play Purchase[credit_0] - quantity = 1";
            // passing two ids also sends a finish_game event.
            notifyEvents("buy_points_success", "" + "Google Play Purchase[" + sku + "] - quantity = " + 1);
            if (credits > 0) {
                showToast(getString(R.string.str_buypts).replace("@@@", "" + credits));
            }
            if (crystals > 0) {
                showToast(getString(R.string.str_buycrystals).replace("@@@", "" + crystals));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameSurfaceView != null) gameSurfaceView.onResume();
        // checkTapjoy runs only after laterInit has raised isLaterInited.
        if (isLaterInited) {
            checkTapjoy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Viewloge.c(this, 40791);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void queryBrokenPurchase() {

        GooglePlayBillingV2.queryBrokenPurchase();
    }

    @Override
    public void selectAvatar(Callback hander) {
        showPickDialog();
    }

    @Override
    public void setEnableAdRequest(boolean enable) {
    }

    @Override
    public void setEnableAdRequest(boolean enable, int location) {

    }

    @Override
    public void shareGame() {
        // Shares the share text with the device model appended after a line break.
        Share.shareText(this, getString(R.string.share_game_title), getString(R.string.share_email_title), getString(R.string.str_share) + " \n Send By " + Build.MODEL, "");
    }

    @Override
    public void showConfirmDialog(final String... infos) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog dlg = new AlertDialog.Builder(LSActivity.this).create();
                dlg.setTitle(infos[0]);
                dlg.setMessage(infos[1]);
                dlg.setButton(infos[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }

                });

                if (infos.length >= 4) {
                    dlg.setButton2(infos[3], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }

                    });
                }

                dlg.show();
            }
        });

    }

    @Override
    public void showExitDialog() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final AlertDialog dlg = new AlertDialog.Builder(LSActivity.this).create();
                dlg.setMessage(getString(R.string.str_exit));
                dlg.setButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dlg.dismiss();
                        Gdx.app.exit();
                    }
                });
                dlg.setButton2(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });

    }

    @Override
    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (interstitial.isLoaded() && !Statics.adRemoved) {
                    interstitial.show();
                }
            }
        });
    }

    @Override
    public void showToast(final String words) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LSActivity.getInstance(), words, Toast.LENGTH_LONG).show();
            }
        });
    }
}
