package handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * Asks the wallpaper server for one page of a category's wallpapers: a JSON array of image
 * addresses.
 */
public class CategoryRequest extends JsonArrayRequest {

    public CategoryRequest(String uri, Response.Listener<JSONArray> listener,
                           Response.ErrorListener errorListener, String categoryId, int page) {
        // For example, uri …/wallpapers with id retrievers and page 2 gives
        // …/wallpapers?category=retrievers&page=2. Neither value is URL-encoded.
        super(uri + "?category=" + categoryId + "&page=" + page, listener, errorListener);
    }
}
