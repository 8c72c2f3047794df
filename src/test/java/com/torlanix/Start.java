/*
 * Runs the app from the command line inside Robolectric. It can sign in first, then opens either a
 * deep link or a named activity with string extras, and then runs the listed steps in order. Open
 * activities are held as controllers on a stack, top last. After every open or step, followStarted
 * opens whatever an activity started, pauses the one beneath it, drops finished ones and resumes
 * an uncovered one. After each action the top activity, its visible fragments, any dialog and the
 * on-screen texts are printed, and a PNG of the window is saved under target/screens. At the end
 * the sign-in, cookie and push-token state is printed.
 */
package com.torlanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.ad.SessionCookieHelper;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.stubs.signin.SignInStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start command (README): runs only when named, {@code mvn -B test -Dtest=Start}.
 * Options: -Dlogin=true, -Dlink=URL, -Dscreen=ACTIVITY_CLASS, -Dextras=key=value,...,
 * -Dsteps=click:ID_NAME_OR_TEXT,swipe:TEXT,scroll:TEXT,wait:SECONDS,back,...
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    /**
     * Controllers in opening order; the last one is the screen the steps act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Controllers paused because another activity was opened over them; membership here decides
     * whether one is resumed when it is uncovered again.
     */
    private final List<ActivityController<? extends Activity>> paused = new ArrayList<>();
    /**
     * Counts screenshots so the files are numbered screen-1, screen-2 and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // If the sign-in fails, the error is printed but answer stays null, so settleUntil times
        // out with an AssertionError after ten seconds.
        if (Boolean.parseBoolean(System.getProperty("login", "false"))) {
            AtomicReference<LoginReturnCode> answer = new AtomicReference<>();
            SignInStandIn.signIn(System.getProperty("account", "amy@example.com"),
                    System.getProperty("password", "amy-pass-1")).subscribe(answer::set, Throwable::printStackTrace);
            settleUntil(() -> answer.get() != null);
            System.out.println("sign-in: " + answer.get().ReturnCode + " " + answer.get().Message);
        }
        String link = System.getProperty("link", "");
        String screen = System.getProperty("screen", "");
        Intent intent = null;
        // A link wins over a screen. Limiting the VIEW intent to the app's package means only the
        // app's own activities can take it.
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .setPackage(TorlaNixApplication.getContext().getPackageName());
        } else if (!screen.isEmpty()) {
            intent = new Intent().setClassName(TorlaNixApplication.getContext(), screen);
            // Entries are split on commas, then at the first '=', so a value may contain '=' but
            // not ','. For example "id=a=b" puts key "id" with value "a=b". Entries with no '='
            // are skipped, and every value is put as a String.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    String[] kv = extra.split("=", 2);
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // With neither a link nor a screen, nothing is opened and only the app state is printed.
        if (intent != null) {
            open(intent);
            print("started");
            // Empty entries, such as those from a missing -Dsteps or a doubled comma, are skipped.
            for (String step : System.getProperty("steps", "").split(",")) {
                if (!step.isEmpty()) {
                    step(step);
                    print("after " + step);
                }
            }
        }
        printState();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // An implicit intent, such as a deep link, is resolved through the package manager; if no
        // activity takes it, the intent is printed and nothing opens.
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(TorlaNixApplication.getContext().getPackageManager()));
        }
        if (intent.getComponent() == null) {
            System.out.println("no activity of the app takes " + intent);
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The current top is paused before the new activity is created, and recorded so
        // followStarted can resume it later.
        if (!stack.isEmpty()) {
            paused.add(stack.get(stack.size() - 1).pause());
        }
        // setup() takes the new activity through create, start and resume with the intent as
        // given.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        followStarted();
    }

    /** Opens each Activity that the one on top started, and drops finished ones. */
    private void followStarted() throws Exception {
        // At most ten rounds, so activities that keep starting one another cannot loop forever.
        for (int round = 0; round < 10; round++) {
            settle();
            Intent next = null;
            // Every controller is checked, and the last non-null intent, the one nearest the top,
            // is the one opened. getNextStartedActivity removes what it returns, so each intent is
            // opened only once.
            for (ActivityController<? extends Activity> controller : stack) {
                Intent started = shadowOf(controller.get()).getNextStartedActivity();
                if (started != null) {
                    next = started;
                }
            }
            // Finished activities are removed before the top is examined, so a screen that
            // finished itself uncovers the one below.
            stack.removeIf(c -> c.get().isFinishing());
            // When nothing new was started and the uncovered top is one this class paused, it is
            // resumed, and the loop runs again to follow anything its resume starts.
            if (next == null && !stack.isEmpty() && paused.remove(stack.get(stack.size() - 1))) {
                stack.get(stack.size() - 1).resume();
                continue;
            }
            if (next == null) {
                return;
            }
            // open calls followStarted itself, so a chain of starts is followed there as well.
            open(next);
        }
    }

    /**
     * Unlike settleUntil, this always spends about 1.5 seconds, draining the looper every 50 ms,
     * so answers from background threads can still land. An interrupt just ends the wait.
     */
    private void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            settleUntil(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * A dialog that is showing takes priority over the activity, so steps act on the dialog's
     * window.
     */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    private void step(String step) throws Exception {
        // The split is at the first colon only, so a text argument may contain colons. An unknown
        // verb does nothing, but followStarted still runs.
        String[] parts = step.split(":", 2);
        View root = root();
        if (parts[0].equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else if (top() != null) {
                top().onBackPressed();
            }
        } else if (parts[0].equals("click")) {
            // A match is often a label inside a row, so the search climbs to the nearest clickable
            // ancestor; at the root it clicks whatever it reached.
            View view = find(root, parts[1]);
            if (view == null) {
                System.out.println("step " + step + ": nothing shows " + parts[1]);
                return;
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (parts[0].equals("swipe")) {
            View view = find(root, parts[1]);
            // Climbs from the match to the view whose parent is a RecyclerView, that is, the row
            // itself.
            while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view == null) {
                System.out.println("step " + step + ": no list row shows " + parts[1]);
                return;
            }
            swipeLeft((View) view.getParent(), view);
        } else if (parts[0].equals("scroll")) {
            androidx.recyclerview.widget.RecyclerView list = list(root);
            // Scrolls the first list half its height at a time, at most 20 times, and stops early
            // once the text is found. With no list on screen, nothing happens.
            for (int i = 0; list != null && i < 20 && find(root, parts[1]) == null; i++) {
                list.scrollBy(0, list.getHeight() / 2);
                settleUntil(() -> true);
            }
        } else if (parts[0].equals("wait")) {
            // Moves the main looper clock forward by whole seconds and runs the tasks that become
            // due; a non-numeric value throws NumberFormatException.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
        }
        followStarted();
    }

    private static void swipeLeft(View list, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // Coordinates are relative to the list, since events go to the list. The y is the row's
        // vertical middle, and x starts 10 px in from the row's right edge.
        float y = at[1] - listAt[1] + row.getHeight() / 2f;
        float x = row.getWidth() - 10f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves over 100 ms, each a tenth of the row width further left. For a 1080 px row, x
        // goes from 1070 to -10, and the up event lands at x 0 at 120 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** The first list (RecyclerView) under the view, or null. */
    private static androidx.recyclerview.widget.RecyclerView list(View view) {
        // Searches depth first, checking the view before its children, and returns the first
        // RecyclerView it meets.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, String name) {
        if (root == null) {
            return null;
        }
        // getIdentifier returns 0 when the app has no id of that name; the id match is accepted
        // only if that view is shown.
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        if (id != 0 && root.findViewById(id) != null && root.findViewById(id).isShown()) {
            return root.findViewById(id);
        }
        // Text must match exactly and with the same case; hidden TextViews are never matched.
        if (root instanceof TextView && root.isShown() && name.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first recursion repeats the id lookup at every level and returns the first hit
            // in child order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String when) throws Exception {
        System.out.println("== " + when);
        Activity top = top();
        // With an empty stack, only the header line and this note are printed.
        if (top == null) {
            System.out.println("no activity open");
            return;
        }
        System.out.println("activity: " + top.getClass().getName());
        if (top instanceof FragmentActivity) {
            printFragments(((FragmentActivity) top).getSupportFragmentManager().getFragments(), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("texts:");
        printTexts(top.getWindow().getDecorView());
        View decor = top.getWindow().getDecorView();
        // The window is drawn only once it has been laid out with a non-zero size; otherwise no
        // file is written and shot does not advance.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/screen-" + (++shot) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getPath());
        }
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            // Only visible fragments are printed, and only their child fragments are descended
            // into, each level indented by two more spaces.
            if (fragment.isVisible()) {
                System.out.println(indent + "fragment: " + fragment.getClass().getName());
                printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static void printTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        // Sorts by screen position, top to bottom and then left to right within a row, so the
        // printout reads like the screen.
        views.sort((a, b) -> {
            int[] pa = new int[2];
            int[] pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        for (View view : views) {
            System.out.println("  " + ((TextView) view).getText());
        }
    }

    private static void collect(View view, List<View> out) {
        // A hidden view's whole subtree is skipped. Buttons and edit fields count too, since they
        // are TextViews, but only when their text is not empty.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void printState() {
        // Settles first so that late answers, such as the push-token update, show up in the state.
        settle();
        System.out.println("== app");
        System.out.println("signed in: " + SessionCookieHelper.isLoggedIn(TorlaNixApplication.getContext()));
        String cookie = TorlaNixApplication.getInstance().cookie;
        // The app keeps an empty string, not null, when no cookie is held.
        System.out.println("next request's Cookie: " + (cookie.isEmpty() ? "(none)" : cookie));
        System.out.println("push token sent: " + server.pushTokens());
        System.out.println("push token stored: " + new GcmTokenStore().hasValue("com.torlanix.gcm.token"));
    }
}
