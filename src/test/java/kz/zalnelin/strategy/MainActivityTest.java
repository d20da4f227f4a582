/*
 * Checks MainActivity's starting title, language list, drawer rows and feed address, then how the
 * language list and drawer taps change the fragment's address and open or close the drawer. A new
 * activity is built before each test; feed reads the address from the fragment now in
 * content_frame, after letting pending transactions run.
 */
package kz.zalnelin.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView drawer;
    private DrawerLayout layout;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (ListView) activity.findViewById(R.id.left_drawer);
        layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    private TextView row(int position) {
        // A null convertView makes the adapter build a fresh row.
        return (TextView) drawer.getAdapter().getView(position, null, drawer);
    }

    private String feed() {
        // Lets pending fragment transactions commit so the replaced fragment is found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.content_frame)
                .getArguments().getString("query_string");
    }

    private void tap(int position) {
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void home() {
        // Simulates the action bar's home button directly on the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
    }

    /** Robolectric draws no frames: lets the drawer's slide run to its end as drawing would. */
    private void settle() {
        // Advances the clock so the slide's time has passed; computeScroll then applies its
        // position as drawing would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        layout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithKazakhDrawerAndGeneralFeed() {
        assertEquals("PORTAL.EXAMPLE", activity.getActionBar().getTitle());
        assertEquals(3, activity.getSupportActionBar().getNavigationItemCount());
        // The drawer holds 29 rows in Kazakh.
        assertEquals(29, drawer.getAdapter().getCount());
        assertEquals("Ғылымды қажет ететін экономика", row(0).getText().toString());
        // Rows 26 and 27 differ in text color; the test pins both.
        assertEquals(Color.parseColor("#408ECD"), row(26).getCurrentTextColor());
        assertEquals(Color.WHITE, row(27).getCurrentTextColor());
        assertEquals("http://portal.example/json/news/", feed());
    }

    @Test
    public void languageListChangesDrawerAndFeed() {
        // Language index 1 switches both the feed address and the drawer text.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        assertEquals("http://portal.example/ru/json/news/", feed());
        assertEquals("Наукоемкая экономика", row(0).getText().toString());
    }

    @Test
    public void homeOpensAndClosesDrawerAndCategoryTapClosesIt() {
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        home();
        assertTrue(layout.isDrawerOpen(drawer));
        // Row 4 neither closes the drawer nor changes the feed.
        tap(4);
        assertTrue(layout.isDrawerOpen(drawer));
        assertEquals("http://portal.example/ru/json/news/", feed());
        home();
        assertFalse(layout.isDrawerOpen(drawer));
        // Reopens the drawer so the tap on row 5 can be seen closing it.
        home();
        tap(5);
        // Row 5 picks a category feed under the current language.
        assertEquals("http://portal.example/ru/json/news/cat/135", feed());
        settle();
        assertFalse(layout.isDrawerOpen(drawer));
    }
}
