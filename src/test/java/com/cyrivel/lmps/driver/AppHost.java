package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.bean.Config;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric as a phone would: the backend's stand-in on a loopback port (one for the
 * whole run, since the app keeps its API client in statics), screens launched when the app starts them,
 * and time passing on the main looper while the network answers.
 */
public final class AppHost {
    public static final StubServer SERVER = StubServer.start();

    /** The screens launched in this test, for closeScreens. */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /** The main thread's workers that answers to this test's requests come back through, for closeScreens. */
    private static volatile CompositeDisposable answers = new CompositeDisposable();

    /** The photos handed over so far, each under its own address. */
    private static int photos;

    static {
        System.setProperty("lmps.base_url", SERVER.baseUrl());
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                answers.add(worker);
                return worker;
            }
        });
    }

    private AppHost() {
    }

    /** Touching this class starts the server and sets the app's base URL; call it before the app is created. */
    public static void init() {
    }

    /**
     * A fresh start, as a new app process on a phone would have: the backend back to its data file, no
     * session of the older version in memory, no location stand-in, and no subscribers left on the event bus
     * by the screens of an earlier test (the sandbox keeps statics).
     */
    public static void newProcess() {
        SERVER.reset();
        LMApplication.session_id = null;
        LMApplication.userInfo = null;
        LMApplication.allConfig = null;
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes the screens this test launched and drops the answers still due to its requests, as the process
     * ending would (timers and answers would otherwise reach the app, with an old session, during later tests
     * and log them out); call it at the end of each test.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : LAUNCHED) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        LAUNCHED.clear();
        answers.dispose();
        answers = new CompositeDisposable();
        // the older version's requests run on the app's own pool and answer through its handler: let those on
        // their way end, then drop their answers
        ThreadPoolExecutor oldRequests = (ThreadPoolExecutor) LMApplication.sGloabHttpExecutorService;
        long end = System.currentTimeMillis() + 15000;
        while (oldRequests.getCompletedTaskCount() < oldRequests.getTaskCount() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        LMApplication.mHander.removeCallbacksAndMessages(null);
    }

    public static LMApplication app() {
        return (LMApplication) RuntimeEnvironment.getApplication();
    }

    /** The public config, once the app has it (it asks for it when it starts). */
    public static Config config() {
        waitUntil("the config", () -> app().getConfig() != null);
        return app().getConfig();
    }

    /** Logs in through the app's own log-in screen, as the driver would. */
    public static void login(String phone, String password) {
        LoginActivity login = typeLogin(phone, password);
        waitUntil("the log-in of " + phone, login::isFinishing);
        nextStarted();
        // gone, as on a phone: it no longer hears the event bus
        for (ActivityController<?> screen : LAUNCHED) {
            if (screen.get() == login) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Opens the log-in screen, types phone and password, ticks the agreement and taps log in; gives the screen. */
    public static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btnLogin);
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the view with this id, or null when there is none. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The last toast the app showed, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to show the toast text. */
    public static void waitForToast(String text) {
        waitUntil("the toast " + text + " (last: " + toast() + ")", () -> text.equals(toast()));
    }

    /** Lets time pass (50 ms steps on the main looper, real time for the network) until cond holds. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the screen with a plain intent, as a button that only opens it would. */
    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** Launches a screen as launch does and gives its controller, which takes it to the back and brings it back. */
    public static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(screen);
        return screen;
    }

    /** The intent of the next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start a screen of the given type (screens started before it are passed over) and gives its intent. */
    public static Intent started(Class<? extends Activity> type) {
        return started(type.getSimpleName(), screen -> type.getName().equals(screen.getClassName()));
    }

    /** Waits for the app to start the screen that screen accepts (others started before it are passed over) and gives its intent. */
    private static Intent started(String what, Predicate<ComponentName> screen) {
        Intent[] started = new Intent[1];
        waitUntil(what + " to be started", () -> {
            Intent next = nextStarted();
            while (next != null && (next.getComponent() == null || !screen.test(next.getComponent()))) {
                next = nextStarted();
            }
            started[0] = next;
            return next != null;
        });
        return started[0];
    }

    /** Waits for the app to start a screen of the given type, and launches it as the phone would. */
    public static <T extends Activity> T follow(Class<T> type) {
        return launch(type, started(type));
    }

    /** The dialogs that are showing now, oldest first. */
    public static List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Waits for a dialog other than the loading spinner (which shows while a request runs) and gives the newest such. */
    public static Dialog topDialog() {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog", () -> {
            for (Dialog dialog : dialogs()) {
                if (findView(dialog.getWindow().getDecorView(), 0, app().getString(R.string.loading)) == null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a showing dialog that holds a view with this id and gives the newest such. */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with the view " + id, () -> {
            for (Dialog dialog : dialogs()) {
                if (dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a showing dialog with a view of this id and clicks that view. */
    public static void clickInDialog(int id) {
        dialogWith(id).findViewById(id).performClick();
    }

    /** Waits for a dialog and taps its visible button (positive or negative) labelled label. */
    public static void answer(String label) {
        Dialog dialog = topDialog();
        for (int id : new int[] {R.id.btnPositive, R.id.btnNegative}) {
            TextView button = dialog.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** Presses the digits on a number pad (KeyboardAdapter: keys 1-9 at positions 0-8, 0 at 10). */
    public static void press(RecyclerView keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            waitUntil("the key " + digit, () -> keypad.findViewHolderForAdapterPosition(position) != null);
            keypad.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lytPwd).performClick();
        }
    }

    /** Types the pay password on the keypad of the password dialog. */
    public static void typePayPassword(String password) {
        press(dialogWith(R.id.imgPwd1).findViewById(R.id.recyclerView), password);
    }

    /** The texts a user sees: the screen's visible text views, then those of each showing dialog. */
    public static List<String> texts(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        for (Dialog dialog : dialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of the visible text views in view (trimmed, empty ones left out). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The view in root with this id (0: any) that is a text view showing text (null: any view), or null. */
    public static View findView(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the older version's list (a ListView) shows all the texts in one of its rows, scrolled to each row in turn. */
    public static boolean listShows(AbsListView list, String... texts) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            relayout(list);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).containsAll(List.of(texts))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the row of the older version's list that shows all the texts (see listShows) and taps it. */
    public static void tapListRow(AbsListView list, String... texts) {
        waitUntil(String.join(", ", texts) + " in the list", () -> listShows(list, texts));
        for (int c = 0; c < list.getChildCount(); c++) {
            if (texts(list.getChildAt(c)).containsAll(List.of(texts))) {
                int position = list.getFirstVisiblePosition() + c;
                list.performItemClick(list.getChildAt(c), position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** The row of the list that shows text (scrolling the list to each item in turn), or null. */
    public static View findRow(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            relayout(list);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    /** Waits for the row of the list that shows text (see findRow) and returns it. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil("a row with " + text, () -> (found[0] = findRow(list, text)) != null);
        return found[0];
    }

    /** Lays the list out again at its size, after it was scrolled. */
    private static void relayout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The row among those the list shows now whose texts (see texts(View)) hold text, or null. */
    public static View shownRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's tap on a row of a list (lists that listen for item touches). */
    public static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until the list has laid out the row at position and settled, then taps it (see tap). */
    public static void tapRow(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null
                && list.getLayoutManager().findViewByPosition(position).getHeight() > 0
                && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates() && !list.isAnimating());
        tap(list.getLayoutManager().findViewByPosition(position));
    }

    /** The letters of the captcha image a screen shows, once the screen's field holds the token naming it on the server. */
    public static String captcha(Activity screen, String field) {
        String[] token = new String[1];
        waitUntil("the captcha image", () -> {
            try {
                Field f = screen.getClass().getDeclaredField(field);
                f.setAccessible(true);
                token[0] = (String) f.get(screen);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return token[0] != null && SERVER.captchaText(token[0]) != null;
        });
        return SERVER.captchaText(token[0]);
    }

    /**
     * Picks "from the album" in the picture choice that shows and hands over a photo as the album does;
     * waits until uploaded says the image is on the host.
     */
    public static void pickPhoto(Activity screen, BooleanSupplier uploaded) throws IOException {
        tapRow(dialogWith(R.id.txtCancel).findViewById(R.id.recyclerView), 1);
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // the album answers in place of a screen of the app
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, nextStarted().getAction());
        albumAnswers(screen, pick.intent);
        waitUntil("the upload of the photo", uploaded);
    }

    /** The album's answer to the screen's request pick: a photo, each under its own address. */
    public static void albumAnswers(Activity screen, Intent pick) throws IOException {
        BufferedImage image = new BufferedImage(80, 50, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x2266AA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri photo = Uri.parse("content://media/external/images/media/" + (++photos));
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /**
     * Picks the album in the older version's photo choice (PhotoUtil.choosePhoto, which keeps the photo on the phone's
     * storage, here mounted) and hands a photo over as the album does.
     */
    public static void pickOldPhoto(Activity screen) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapInDialog("相册");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) {
            pick = shadowOf(screen).getNextStartedActivityForResult(); // the screens it started before
        }
        albumAnswers(screen, pick.intent);
    }

    /** Waits for a showing dialog's view with this text and taps it. */
    public static void tapInDialog(String text) {
        View[] found = new View[1];
        waitUntil(text + " in a dialog", () -> dialogs().stream()
                .anyMatch(dialog -> (found[0] = findView(dialog.getWindow().getDecorView(), 0, text)) != null));
        found[0].performClick();
    }

    /** Taps the row at position of a list that offers the picture choice (a certificate, say) and picks a photo (see pickPhoto). */
    public static void uploadPhoto(Activity screen, RecyclerView list, int position, BooleanSupplier uploaded) throws IOException {
        tapRow(list, position);
        pickPhoto(screen, uploaded);
    }

    /** Taps the caller's field that opens the area picker, taps the area named name there and hands the pick back. */
    public static void pickArea(Activity caller, int field, String name) {
        click(caller, field);
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        AreaActivity picker = follow(AreaActivity.class);
        RecyclerView areas = picker.findViewById(R.id.recyclerViewArea);
        waitUntil(name + " in the picker", () -> {
            if (findView(areas, R.id.txtName, name) != null) {
                return true;
            }
            areas.scrollBy(0, 100);
            return false;
        });
        findView(areas, R.id.txtName, name).performClick();
        waitUntil("the picker to close", picker::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Puts the phone at location (the stand-in's "latitude,longitude,province,city,district") and lets the app locate it. */
    public static void locateAt(String location) {
        System.setProperty(LocationClient.LOCATION_PROPERTY, location);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** WeChat's package. */
    public static final String WECHAT = "com.tencent.mm";

    /** Puts WeChat on the phone: its package, signed as the WeChat SDK checks. */
    public static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        // where WeChat takes payment requests, as its manifest tells the SDK
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".plugin.base.stub.WXPayEntryActivity");
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        try {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    /** Waits for the app to ask WeChat (a screen of WeChat's package started) and gives the request. */
    public static Intent wechatAsked() {
        return started("WeChat", screen -> WECHAT.equals(screen.getPackageName()));
    }

    /** WeChat's answer to the app, sent as WeChat sends it (the SDK's message with resp's bundle) to the entry screen; gives the screen. */
    public static <T extends Activity> T wechatAnswers(Class<T> entry, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = answer;
        MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
        Intent sent = started(entry);
        assertTrue("WeChat may start " + entry.getName(), app().getPackageManager().resolveActivity(sent, 0).activityInfo.exported);
        return launch(entry, sent);
    }

    /** Draws the screen, with each showing dialog centred on it over a dimmed screen, into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View decor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
