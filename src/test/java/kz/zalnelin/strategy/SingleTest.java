/*
 * Opens Single with fixed extras and reads the HTML last given to its WebView, checking escaping,
 * date formatting and the fallback for non-numeric dates. It also checks that link clicks leave
 * the app through an ACTION_VIEW intent and that home returns to MainActivity.
 */
package kz.zalnelin.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SingleTest {

    private Single open(String date) {
        // Fixes the default zone so the formatted date is the same on any machine; it stays set
        // for the rest of the run.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The ampersand tests escaping of the title; the markup in announce tests that it is
        // inserted raw.
        Intent intent = new Intent()
                .putExtra("title", "Tom & Jerry")
                .putExtra("announce", "<i>Short</i>")
                .putExtra("photo_big", "/news/1.jpg")
                .putExtra("date", date)
                .putExtra("text_kz", "<p>Body</p>");
        return Robolectric.buildActivity(Single.class, intent).setup().get();
    }

    private String page(Single single) {
        WebView webView = (WebView) single.findViewById(R.id.webView1);
        // The shadow records the data of the last loadDataWithBaseURL call.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsArticleWithFormattedDate() {
        String page = page(open("1400000000"));
        // The title is escaped and wrapped in bold h2.
        assertTrue(page, page.startsWith("<b><h2>Tom &amp; Jerry</h2></b>"));
        assertTrue(page, page.contains("/news/1.jpg"));
        // Epoch seconds appear as day.month.year hours:minutes between line breaks; announce and
        // body are inserted unescaped.
        assertTrue(page, page.contains("<br>13.05.2014 16:53<br><i>Short</i><br><p>Body</p><br>"));
    }

    @Test
    public void showsDateThatIsNoNumberAsItCame() {
        // A date that is not a number passes through unchanged.
        assertTrue(page(open("yesterday")).contains("<br>yesterday<br>"));
    }

    @Test
    public void linkOpensOutsideAndHomeGoesBack() {
        Single single = open("1400000000");
        WebView webView = (WebView) single.findViewById(R.id.webView1);
        // True means the WebView does not load the link itself; an ACTION_VIEW intent is started
        // instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://portal.example/a"));
        Intent view = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://portal.example/a", view.getDataString());

        single.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent home = shadowOf(single).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks so the check holds whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
