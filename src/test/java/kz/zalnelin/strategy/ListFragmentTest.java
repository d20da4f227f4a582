/*
 * Drives a real MainActivity under Robolectric against a stub server process, started once for the
 * class and stopped after it. Each test builds the activity, optionally switches language or
 * category or installs its own fragment, then polls until the background load has filled the list
 * or raised a toast. The fragment is looked up afresh each time because the activity replaces it.
 */
package kz.zalnelin.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs against stubs/portal.py, which surefire's http.proxyHost and http.proxyPort point the app at. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    /**
     * Shared by every test in the class; created in startPortal and destroyed in stopPortal.
     */
    private static Process portal;
    private MainActivity activity;

    @BeforeClass
    public static void startPortal() throws Exception {
        // inheritIO sends the stub's output to the test log.
        portal = new ProcessBuilder("python3", "stubs/portal.py", "8089").inheritIO().start();
        // Polls up to 100 times at 100 ms, about 10 s, for the stub to accept connections.
        for (int i = 0; i < 100; i++) {
            // A successful connect means the stub is listening; the probe socket is closed at
            // once.
            try (Socket socket = new Socket("127.0.0.1", 8089)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stubs/portal.py did not start");
    }

    @AfterClass
    public static void stopPortal() {
        portal.destroy();
    }

    private ListFragment shown() {
        return (ListFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits, bounded, for the shown fragment's background load to be listed or told. */
    private ListAdapter loaded() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s, plus looper work.
        for (int i = 0; i < 100; i++) {
            // Runs main-thread tasks, including the load's onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
            // An adapter means success and a toast means failure; either ends the wait.
            if (shown().getListAdapter() != null || ShadowToast.getLatestToast() != null) {
                break;
            }
            Thread.sleep(50);
        }
        // Null when the load failed or the wait ran out.
        return shown().getListAdapter();
    }

    private void start() {
        // setup runs the activity through creation and resume, which shows the first fragment and
        // starts its load.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tapCategory(int position) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsGeneralFeedThenCategoryFeed() throws Exception {
        start();
        ListAdapter titles = loaded();
        assertEquals(2, titles.getCount());
        assertEquals("Жаңа технопарк ашылды", titles.getItem(0));
        assertEquals("Су ресурстары туралы жиын", titles.getItem(1));

        // Category row 5 gives a feed with one item, the second of the general feed.
        tapCategory(5);
        titles = loaded();
        assertEquals(1, titles.getCount());
        assertEquals("Су ресурстары туралы жиын", titles.getItem(0));
    }

    @Test
    public void categoryWithoutNewsIsEmptyList() throws Exception {
        start();
        // A feed with no items yields an adapter with zero rows, not null.
        tapCategory(2);
        assertEquals(0, loaded().getCount());
    }

    @Test
    public void feedThatCannotBeLoadedIsToldToUser() throws Exception {
        start();
        Bundle args = new Bundle();
        // An address the stub does not serve, so the load fails.
        args.putString("query_string", "http://portal.example/json/missing/");
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        // loaded() finds this fragment because it is in content_frame.
        activity.getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        assertNull(loaded());
        assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnNewsOpensSingleWithItsFields() throws Exception {
        start();
        // Language index 2 picks a feed whose items carry English fields.
        activity.getSupportActionBar().setSelectedNavigationItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loaded().getCount());
        ListView list = shown().getListView();
        // Row 1 maps to the second news object.
        list.performItemClick(null, 1, 1);

        // Robolectric records the started intent instead of launching Single.
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertNotNull(single);
        assertEquals(Single.class.getName(), single.getComponent().getClassName());
        assertEquals("Water resources meeting", single.getStringExtra("title"));
        assertEquals("A meeting was held.", single.getStringExtra("announce"));
        assertEquals("/news/6.jpg", single.getStringExtra("photo_big"));
        // The date arrives as the feed's raw string, unformatted.
        assertEquals("1400086400", single.getStringExtra("date"));
        assertEquals("<p>About the meeting.</p>", single.getStringExtra("text_kz"));
    }
}
