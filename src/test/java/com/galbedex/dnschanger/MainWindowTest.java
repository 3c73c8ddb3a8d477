/*
 * Checks the main window's three-page pager. It opens on page 1, and tapping each page icon
 * switches to that page, shows a view from it, tints only the active icon with the primary color
 * and shows the call-to-action view only on page 2. The bottom navigation items are then checked
 * for pages 2 and 0.
 */
package com.galbedex.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    @Test
    public void pageIconsAndBottomNavigationSwitchPages() {
        DNSChangerMainConsentActivity activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.toolbar.getMenu().findItem(R.id.removeAds));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.btStart));

        // icons, pageViews and page numbers share indexes: icons[p] opens page p, whose content
        // includes pageViews[p].
        int[] icons = {R.id.itemChart, R.id.itemDashboard, R.id.itemMap};
        int[] pageViews = {R.id.listView, R.id.btStart, R.id.recycler_view};
        // The order 0, 2, 1 makes every step a real change of page and ends back on the start
        // page.
        for (int page : new int[] {0, 2, 1}) {
            activity.findViewById(icons[page]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, activity.viewPager.getCurrentItem());
            assertNotNull(activity.findViewById(pageViews[page]));
            // PorterDuffColorFilter equality compares color and mode, so a fresh filter matches
            // the one set on the active icon.
            PorterDuffColorFilter highlight = new PorterDuffColorFilter(
                    activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            for (int i = 0; i < 3; i++) {
                // Only the current page's icon may carry the highlight; the other two must not
                // equal it.
                assertEquals(i == page, highlight.equals(((ImageView) activity.findViewById(icons[i])).getColorFilter()));
            }
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, activity.callToActionView.getVisibility());
        }

        // navigation_notifications selects page 2 and navigation_home selects page 0.
        activity.navView.findViewById(R.id.navigation_notifications).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.navView.findViewById(R.id.navigation_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }
}
