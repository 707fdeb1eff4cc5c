package handlers;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvitec.dogwallpaper.R;
import com.renvitec.dogwallpaper.activity.CategoryDetails;

import org.json.JSONArray;

/**
 * Takes both answers to a {@link CategoryRequest}: the page's wallpapers (image addresses) go into
 * the screen's list; on an error the user is told that the list couldn't be loaded.
 */
public class CategoryRequestListener implements Response.Listener<JSONArray>, Response.ErrorListener {

    public final CategoryDetails activity;

    public CategoryRequestListener(CategoryDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONArray response) {
        // Appends without clearing, so each page adds to the items already shown. An empty array
        // adds nothing but still hides the progress bar.
        for (int i = 0; i < response.length(); i++) {
            activity.items.add(response.optString(i));
        }
        activity.adapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Items already in the list stay; only the spinner is hidden.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.wallpapers_not_loaded, Toast.LENGTH_SHORT).show();
    }
}
