/*
 * Drives CmsPageActivity through Robolectric to check the CMS item list, its grid spans, page
 * titles, the dialog for unavailable pages and the floating toolbox. open builds each activity
 * with optional page type and id extras and keeps its controller, so closePages can pause, stop
 * and destroy every page opened that way after the test. loaded waits until the recycler's adapter
 * holds items, which marks the point where the asynchronous page data has arrived. Link taps are
 * checked through nextLink, which takes the next started ACTION_VIEW intent from the application's
 * shadow.
 */
package com.torlanix.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppTestBase;
import com.torlanix.R;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.cms.item.CmsProductItem;
import com.torlanix.cms.item.CmsTitleItem;
import com.torlanix.floatingtoolbox.di.FloatingToolboxProviders;
import com.torlanix.floatingtoolbox.source.BffToolboxSource;
import com.torlanix.floatingtoolbox.source.CachedToolboxSource;
import com.torlanix.floatingtoolbox.source.CmsToolboxSource;
import com.torlanix.floatingtoolbox.view.FloatingToolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

public class CmsPageTest extends AppTestBase {

    /**
     * Controllers of every page opened through open, kept in opening order for closePages.
     */
    private final List<ActivityController<CmsPageActivity>> pages = new ArrayList<>();

    private CmsPageActivity open(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmsPageActivity.class);
        // Without a type no extras are set, which opens the home page; an id is only ever passed
        // together with a type.
        if (type != null) {
            intent.putExtra(CmsPageFragment.ARG_PAGE_TYPE, type).putExtra(CmsPageFragment.ARG_PAGE_ID, id);
        }
        pages.add(Robolectric.buildActivity(CmsPageActivity.class, intent).setup());
        return pages.get(pages.size() - 1).get();
    }

    /** An open page's refresh timer would go on posting into the tests that follow. */
    @After
    public void closePages() {
        for (ActivityController<CmsPageActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private static RecyclerView list(CmsPageActivity activity) {
        return activity.findViewById(R.id.cms_view_recycler_view);
    }

    /**
     * The adapter already exists after setup, but it fills later, so the wait is on the item count
     * and not on the adapter's presence.
     */
    private static CmsAdapter loaded(CmsPageActivity activity) {
        CmsAdapter adapter = (CmsAdapter) list(activity).getAdapter();
        settleUntil(() -> adapter.getItemCount() > 0);
        return adapter;
    }

    /** The home page shows its modules from the stand-in data, and the toolbox from the CMS theme. */
    @Test
    public void homePageShowsModulesAndToolbox() {
        assertTrue(com.torlanix.TorlaNixApplication.getInstance().cmsContext instanceof CmsContext);
        // Saves an empty cached toolbox list before the page opens, so the toolbox starts from an
        // empty cache.
        new CachedToolboxSource().saveToolboxList(Collections.emptyList());
        CmsPageActivity activity = open(null, null);
        CmsAdapter adapter = loaded(activity);

        // header; banner (switched-off title: null row); title + 3 products + padding; title +
        // blog; title + activity; the unknown VideoA module adds nothing
        assertEquals(12, adapter.getItemCount());
        // Indexes follow the layout in the comment above: 1 is the banner's null row, 3 the
        // product module's title, 6 its third product and 7 the padding cell, which has no
        // product.
        assertNull(adapter.getItems().get(1));
        assertTrue(adapter.getItems().get(3) instanceof CmsTitleItem);
        assertEquals("Leather gloves", ((CmsProductItem) adapter.getItems().get(6)).getProduct().getTitle());
        assertNull(((CmsProductItem) adapter.getItems().get(7)).getProduct());

        // Titles (positions 3 and 8) take 2 spans, while the product and padding cells (positions
        // 4 and 7) take 1 each.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list(activity).getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(3));
        assertEquals(1, spans.getSpanSize(4));
        assertEquals(1, spans.getSpanSize(7));
        assertEquals(2, spans.getSpanSize(8));

        FloatingToolbox toolbox = findToolbox(activity);
        // Waits for three toolbox children; child 1 is labelled Winter sale, and tapping it opens
        // that page's link.
        settleUntil(() -> toolbox.getChildCount() == 3);
        assertEquals("Winter sale", ((TextView) toolbox.getChildAt(1)).getText().toString());
        toolbox.getChildAt(1).performClick();
        assertEquals("https://tw.platform.example/page/winter-sale", nextLink());
    }

    /** A product tap hands its sale page link to the app's link handling. */
    @Test
    public void productTapOpensItsSalePage() {
        CmsPageActivity activity = open(null, null);
        loaded(activity);
        // Position 4 is the first product; tapping its view holder sends sale page 101 to the link
        // handling.
        list(activity).findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("https://tw.platform.example/SalePage/Index/101", nextLink());
    }

    /** Closing the page stops its once-a-second refresh timer. */
    @Test
    public void closedPageStopsItsRefreshTimer() {
        // Built directly instead of through open, so closePages does not run this page's lifecycle
        // a second time after the test destroys it.
        ActivityController<CmsPageActivity> page = Robolectric.buildActivity(CmsPageActivity.class).setup();
        loaded(page.get());
        // Reads the private refreshTimer of the recycler's parent view by reflection before the
        // page closes.
        Timer timer = ReflectionHelpers.getField(list(page.get()).getParent(), "refreshTimer");

        page.pause().stop().destroy();

        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // which is how the test shows that destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** A custom page's title comes from the server, or is the shop name when empty. */
    @Test
    public void customPageTitles() {
        CmsPageActivity activity = open("CustomPage", "winter-sale");
        // The custom page loads 4 items and takes its title from the server. The no-title page
        // falls back to the shop name TorlaNix, and the hidden page shows its own server title.
        assertEquals(4, loaded(activity).getItemCount());
        assertEquals("Winter Sale", activity.getTitle().toString());

        CmsPageActivity untitled = open("CustomPage", "no-title");
        loaded(untitled);
        assertEquals("TorlaNix", untitled.getTitle().toString());

        CmsPageActivity hidden = open("HiddenPage", "vip-only");
        loaded(hidden);
        assertEquals("Special offer", hidden.getTitle().toString());
    }

    /** An ended or unknown hidden page offers to turn back, which leaves the page. */
    @Test
    public void unavailableHiddenPageTurnsBack() {
        // An ended id and an unknown id both show the same dialog, and its positive button
        // finishes the activity. ShadowDialog.reset clears the latest dialog, so the next pass of
        // the loop waits for its own dialog and not the one just dismissed.
        for (String id : new String[] {"summer-2020", "no-such-page"}) {
            CmsPageActivity activity = open("HiddenPage", id);
            settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("This page is not available any more.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settleUntil(activity::isFinishing);
            ShadowDialog.reset();
        }
    }

    /** The CMS preference picks the GraphQL BFF source; unset, the CMS theme source. */
    @Test
    public void toolboxSourceChoice() {
        // With the preference unset, the CMS source is returned. After the enable flag is
        // committed as true, the same call returns the BFF source. commit writes synchronously, so
        // the flag is in place before the second call.
        CmsToolboxSource cms = new CmsToolboxSource(35690);
        BffToolboxSource bff = new BffToolboxSource(35690);
        assertSame(cms, FloatingToolboxProviders.provideToolboxSource(cms, bff));
        CmsConfig.getInstance().getSharedPreferences().edit()
                .putBoolean("com.torlanix.cms.preference.config.enable", true).commit();
        assertSame(bff, FloatingToolboxProviders.provideToolboxSource(cms, bff));
    }

    private static FloatingToolbox findToolbox(CmsPageActivity activity) {
        // Two levels up from the recycler is the page root, and the cast assumes the toolbox is
        // that root's second child.
        android.view.ViewGroup root = (android.view.ViewGroup) list(activity).getParent().getParent();
        return (FloatingToolbox) root.getChildAt(1);
    }

    private static String nextLink() {
        // getNextStartedActivity removes the intent it returns, so each call checks the next newer
        // start, and the action must be VIEW.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
