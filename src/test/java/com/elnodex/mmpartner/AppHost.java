package com.elnodex.mmpartner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.SplashActivity;
import com.elnodex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part of running the app under Robolectric. Starts the stub server (unless
 * -Dmmpartner.server names one; -Dmmpartner.data replaces its seed), launches SplashActivity as the
 * launcher does, follows each activity the app starts, prints the screen and saves it as a PNG in
 * target/screens, then reads commands from standard input: tap ID [N], type ID TEXT, back, wait SECONDS,
 * pick PATH, location LAT LNG, scroll ID. A finished activity's result goes to the one that started it;
 * the user allows every permission the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * The app's back stack as controllers; the last one is the top activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The number of toasts already printed, compared against shownToastCount.
     */
    private int toasts;
    private int shots;
    /** The last intent opened outside the app (a chooser, the camera), which pick answers. */
    private Intent outside;
    /**
     * getLastRequestedPermission keeps returning the same request, so this stops it from being
     * answered twice.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // The property must be set before launch so the app's API calls reach this server. Port 0
        // takes any free port.
        if (System.getProperty("mmpartner.server", "").isEmpty()) {
            String data = System.getProperty("mmpartner.data", "");
            StubServer server = StubServer.start(0, new File(data.isEmpty() ? "stubs/server/seed.json" : data));
            System.setProperty("mmpartner.server", server.getUrl());
        }
        // Android creates the manifest's content providers (the Facebook SDK's start) before the first activity.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Must come before launch, since activities may rely on what these providers set up.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class));
        settle(4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The line is split into at most three words, so TEXT for type, and the third word in
            // general, may hold spaces.
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line.trim());
            try {
                if (words[0].equals("tap")) {
                    // N counts visible views with that id in tree order, starting at 0.
                    View view = find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                    // a touch lands on the nearest clickable view holding it (a tab's text, its tab)
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                } else if (words[0].equals("type")) {
                    ((EditText) find(words[1], 0)).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("back")) {
                    // As on a phone, back first closes a shown dialog.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else if (!stack.isEmpty()) {
                        top().onBackPressed();
                    }
                } else if (words[0].equals("pick")) {
                    // the outside app (gallery or camera) returns the file
                    shadowOf(top()).receiveResult(outside, Activity.RESULT_OK,
                            new Intent().setData(Uri.fromFile(new File(line.trim().substring(5)))));
                } else if (words[0].equals("location")) {
                    // the phone's GPS has a fix there, as with location on
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(Double.parseDouble(words[1]));
                    location.setLongitude(Double.parseDouble(words[2]));
                    location.setTime(System.currentTimeMillis());
                    shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
                } else if (words[0].equals("scroll")) {
                    // a swipe to the list's last item, and on to the items of the page that the end asks for
                    RecyclerView list = (RecyclerView) find(words[1], 0);
                    // Two scrolls: the first reaches the end, settle lets the next page load, and
                    // the second reaches the new last item. Without a new page the second scroll
                    // changes nothing.
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    settle(1);
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                } else if (words[0].equals("wait")) {
                    settle(Double.parseDouble(words[1]));
                    // Skips the settle(1) below, so "wait N" runs exactly N seconds.
                    continue;
                } else if (!words[0].isEmpty()) {
                    System.out.println("commands: tap ID [N], type ID TEXT, back, wait SECONDS, pick PATH, location LAT LNG, scroll ID");
                    // Help text only; no app time passes. An empty line falls through to
                    // settle(1).
                    continue;
                }
            } catch (RuntimeException e) {
                // A failed command is printed and reading goes on. Only runtime exceptions are
                // caught, so others from settle end the run.
                System.out.println("! " + e);
            }
            // Every command is followed by one second of app time.
            settle(1);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission dialog: allowAsked answers it
        }
        // An intent without a component leaves the app and is kept for pick.
        if (intent.getComponent() == null) {
            System.out.println("(opens outside the app: " + intent + ")");
            outside = intent;
            return;
        }
        // A cleared task destroys the whole stack, top first, before the new activity is built.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            // The covered activity is paused and stopped, as on a phone.
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (Exception e) {
            System.out.println("! cannot open " + intent.getComponent().getClassName() + ": " + e);
            if (!stack.isEmpty()) {
                // If the new activity cannot be built, the old top is started and resumed again so
                // the stack stays usable.
                stack.get(stack.size() - 1).start().resume();
            }
        }
    }

    /** Runs the main looper for the given seconds of app time, following started and finished activities. */
    private void settle(double seconds) throws Exception {
        // Runs seconds * 10 steps of 100 ms, so 1.5 gives 15 steps and 0.25 gives 3. The real
        // sleep gives other threads, such as downloads and network calls, time to progress.
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (toasts < ShadowToast.shownToastCount()) { // each new toast, even with the last one's text
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Robolectric hands out the latest started first: launch them in the order the app started them
            for (List<Intent> started = started(); !started.isEmpty(); started = started()) {
                for (int i = started.size() - 1; i >= 0; i--) {
                    launch(started.get(i));
                }
            }
            allowAsked();
            // A loop, because finishing one activity can lead the next one to finish too.
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    try {
                        // The result is delivered before the new top restarts and resumes, as
                        // Android does.
                        shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                                shadowOf(done.get()).getResultIntent());
                    } catch (NullPointerException e) {
                        // "No intent matches": it was started without startActivityForResult
                        if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                            throw e;
                        }
                    }
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
        print();
    }

    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        // Drains every intent started since the last call.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /** The user allows the permissions the top activity asked for, as on the phone's own dialog. */
    private void allowAsked() {
        ShadowActivity.PermissionsRequest asked = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            System.out.println("(asks for " + String.join(", ", asked.requestedPermissions) + ": allowed)");
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // permission reads as allowed.
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
    }

    private View root() {
        // A shown dialog counts as the screen: find searches it and print draws it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String idName, int index) {
        // The app's own ids come first, then the platform's (such as button1 in alerts).
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        if (found.size() <= index) {
            throw new IllegalArgumentException("no visible view " + idName + (index > 0 ? " " + index : ""));
        }
        return found.get(index);
    }

    /** Shown and not beside its parent's scrolled area (a pager's other pages). */
    private static boolean shown(View view) {
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        // A zero width means not laid out yet and counts as shown. Views outside the parent's
        // scrolled range, like a pager's other pages, do not.
        return view.isShown() && (parent == null || parent.getWidth() == 0 || view.getWidth() == 0
                || (view.getRight() > parent.getScrollX() && view.getLeft() < parent.getScrollX() + parent.getWidth()));
    }

    private void collect(View view, int id, List<View> found) {
        // A hidden view hides its whole subtree.
        if (!shown(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void print() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== (the app has closed)");
            return;
        }
        View root = root();
        System.out.println("== " + top().getClass().getSimpleName() + (root == top().getWindow().getDecorView() ? "" : " (dialog)"));
        print(root, "");
        // createBitmap rejects a zero size, so a screen not yet laid out is printed but not saved.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A running number, as in 007-LoginActivity.png, keeps the files in the order shown.
            File file = new File("target/screens", String.format("%03d-%s.png", ++shots, top().getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screen saved as " + file + ")");
        }
    }

    private void print(View view, String indent) {
        if (!shown(view)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        try {
            // Throws for views without an id or with ids made in code.
            line.append(app.getResources().getResourceEntryName(view.getId()));
        } catch (Resources.NotFoundException noName) {
            // a view without an id, or with one made in code
        }
        // EditText is a TextView, so its hint is printed only when the field is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line.append(" (").append(((EditText) view).getHint()).append(')');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        if (line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented one level deeper only under a printed line, so unnamed
                // wrappers add no levels.
                print(((ViewGroup) view).getChildAt(i), line.length() > 0 ? indent + "  " : indent);
            }
        }
    }
}
