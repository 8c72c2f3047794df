package com.torlanix.base.menu.share;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.R;

/**
 * Adds the share icon to a screen's menu; a tap goes to the listener.
 */
public class ShareMenu {

    public ShareMenu(Activity activity, Menu menu, ShareMenuListener listener) {
        MenuItem item = menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, R.string.share);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(clicked -> {
            listener.onShareIconClicked();
            return true;
        });
    }
}
