/*
 * Shows one news item passed in through the launching Intent: onCreate reads its string extras,
 * getContentString formats the date and builds an HTML page, and a WebView renders that page. Any
 * link clicked inside it opens in an external viewer, and the Up button returns to MainActivity.
 */
package kz.zalnelin.strategy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Single extends Activity
{
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single);
		
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		String title=getIntent().getStringExtra("title");
		String announce=getIntent().getStringExtra("announce");
		String photo_big=getIntent().getStringExtra("photo_big");
		String date=getIntent().getStringExtra("date");
		String text = getIntent().getStringExtra("text_kz");
		
		
		WebView webView = findViewById(R.id.webView1);
		webView.getSettings().setBuiltInZoomControls(false);
        webView.setPadding(5, 5, 5, 5);
        // Returning true stops the WebView from navigating itself, so each clicked URL goes to an
        // ACTION_VIEW intent instead.
        webView.setWebViewClient(new WebViewClient()
        {
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        
        String content=getContentString(title, photo_big, date, announce, text);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getContentString(String title, String image, String date, String announce, String text)
	{
		String vid="";
		
		try
		{
			// date arrives as Unix time in seconds
			long dv=Long.valueOf(date)*1000;
			// Seconds times 1000 give the milliseconds Date expects, and the output uses the
			// device's default time zone.
			Date df=new Date(dv);
			date=new SimpleDateFormat("dd.MM.yyyy HH:mm").format(df);
			
		}
		catch (Exception e)
		{
			// If the date is null or not numeric, the raw extra is kept and escaped below.
			e.printStackTrace();
		}
		
		
		// Title, image path and date are escaped, while announce and text are inserted as raw HTML
		// so their markup renders.
		return "<b><h2>"+htmlEncode(title)+"</h2></b>"
				+"<center><img src='http://strategy2050.kz/storage"+htmlEncode(image)+"' width=' 300'></center>"
				+"<br>"+htmlEncode(date)+"<br>"+announce+"<br>"+text+"<br>"+vid;
	}
	
	private static String htmlEncode(String value)
	{
		// Null passes through, and the concatenation above then prints it as "null".
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	
	public void show_message(String message, int length) 
	{
        Toast toast = Toast.makeText(getApplicationContext(), message, length);
        toast.show();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	    	case android.R.id.home:
	            Intent intent = new Intent(this, MainActivity.class);
	            // If MainActivity is already in the task, the activities above it are finished
	            // rather than a new copy being stacked.
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
	            return false;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
