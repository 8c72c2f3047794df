/*
 * Shared helpers for the coupon tests. They sign in through the sign-in observable and wait for
 * its reply, start activities or host fragments in a BaseActivity, and collect the visible texts
 * of a view tree in depth-first order.
 */
package com.torlanix.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppTestBase;
import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.activity.BaseActivity;
import com.torlanix.stubs.signin.SignInStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

/** Signs members in and reads the texts the coupon screens show. */
public abstract class CouponTestBase extends AppTestBase {

    /**
     * The reply's type is ignored; only its arrival ends the wait. Any emitted value, success or
     * refusal, lets the method return.
     */
    protected static void signIn(String account, String password) {
        AtomicReference<Object> answer = new AtomicReference<>();
        SignInStandIn.signIn(account, password).subscribe(answer::set);
        settleUntil(() -> answer.get() != null);
    }

    protected static void signInAmy() {
        signIn("amy@example.com", "amy-pass-1");
    }

    protected static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(TorlaNixApplication.getContext(), type);
        // extras are read as key-value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The condition already holds, so only settleUntil's own processing runs before the
        // activity is returned.
        settleUntil(() -> true);
        return activity;
    }

    /** Shows the fragment with the arguments in a plain host activity. */
    protected static View show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // read below. A plain commit would leave it null until the transaction ran.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        settleUntil(() -> true);
        return fragment.getView();
    }

    /** The shown texts under the view, in tree order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view drops its whole subtree, which matches isShown for views lower
        // down. Empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, so texts come out in pre-order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
