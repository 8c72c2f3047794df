/*
 * Hosts one fragment in R.id.content_frame of activity_base. onCreate turns on the up arrow when
 * there is an action bar, then adds the fragment that subclasses return from createFragment. A
 * press on the home button goes to the listener from setOnNavigationClickListener or
 * setBackClickListener.
 */
package com.torlanix.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torlanix.R;

/**
 * A screen that hosts one fragment, from createFragment(), under the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    private View.OnClickListener navigationClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs only on a fresh start, because after a recreate the fragment manager restores the
        // earlier fragment and adding another would show a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                // commitNow puts the fragment in place before onCreate returns; a null fragment
                // leaves the frame empty.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
            }
        }
    }

    /** The fragment this screen shows; none by default. */
    public Fragment createFragment() {
        return null;
    }

    /** What the action bar's navigation button does; going back when none is set. */
    public void setOnNavigationClickListener(View.OnClickListener listener) {
        navigationClickListener = listener;
    }

    /**
     * Another name for setOnNavigationClickListener, so whichever of the two was called last
     * decides.
     */
    public void setBackClickListener(View.OnClickListener listener) {
        setOnNavigationClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (navigationClickListener != null) {
                // The listener receives the content frame as its view, because a menu item has no
                // view to pass.
                navigationClickListener.onClick(findViewById(R.id.content_frame));
            } else {
                onBackPressed();
            }
            // Returning true marks the home press as handled, so the superclass does not act on it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
