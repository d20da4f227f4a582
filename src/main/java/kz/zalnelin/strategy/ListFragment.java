/*
 * Fetches the feed on a background thread and then, back on the main thread, swaps the result into
 * news and builds the title adapter from that same list, so a tapped row's position indexes the
 * matching object. A failed fetch leaves news and the adapter untouched and shows a toast through
 * the host activity instead. Taps copy the item's fields into the intent that starts Single.
 */
package kz.zalnelin.strategy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the JSON news feed at the argument "query_string" in the background, lists the news titles
 * and opens Single for a tapped item. The feed is an array of objects with the string fields below.
 */
public class ListFragment extends android.app.ListFragment {

    /**
     * Each name is copied into the intent as an extra of the same name.
     */
    private static final String[] FIELDS = { "title", "announce", "photo_big", "date", "text_kz" };
    /**
     * Starts empty and is replaced only in onPostExecute, so a tap before loading finishes has no
     * rows to hit.
     */
    private List<JSONObject> news = new ArrayList<JSONObject>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, or getArguments() is null and this throws; a
        // missing key leaves a null address, which fails inside the task and ends in the failure
        // toast.
        new LoadNews().execute(getArguments().getString("query_string"));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Safe because adapter rows are built from news in the same order.
        JSONObject item = news.get(position);
        Intent intent = new Intent(getActivity(), Single.class);
        for (String field : FIELDS) {
            // optString yields an empty string for an absent field, so Single always receives all
            // five extras.
            intent.putExtra(field, item.optString(field));
        }
        startActivity(intent);
    }

    /** Gives the feed's items, or null when the address can't be loaded or its answer parsed. */
    private class LoadNews extends AsyncTask<String, Void, List<JSONObject>> {
        @Override
        protected List<JSONObject> doInBackground(String... address) {
            try {
                // Only the first address passed to execute is used.
                HttpURLConnection connection = (HttpURLConnection) new URL(address[0]).openConnection();
                try {
                    // An HTTP error status makes getInputStream throw, which ends in the null
                    // result below.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // The whole body must be a JSON array, otherwise JSONException leads to null.
                    JSONArray items = new JSONArray(body.toString("UTF-8"));
                    List<JSONObject> loaded = new ArrayList<JSONObject>();
                    for (int i = 0; i < items.length(); i++) {
                        // One element that is not an object fails the whole load rather than being
                        // skipped.
                        loaded.add(items.getJSONObject(i));
                    }
                    return loaded;
                } finally {
                    // Runs on success and on read or parse failure alike.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Null marks failure; an empty array instead gives an empty list and an empty,
                // non-null adapter.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<JSONObject> loaded) {
            // MainActivity replaces the fragment on every language change and category pick.
            if (!isAdded()) {
                return;
            }
            if (loaded == null) {
                ((MainActivity) getActivity()).show_message(getString(R.string.load_failed), Toast.LENGTH_LONG);
                return;
            }
            news = loaded;
            List<String> titles = new ArrayList<String>();
            for (JSONObject item : news) {
                titles.add(item.optString("title"));
            }
            // An empty feed still sets an adapter, with zero rows.
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
