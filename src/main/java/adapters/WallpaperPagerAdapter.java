/*
 * Binds one image address per page, loads it through a Volley queue and wires each page's three
 * buttons to the listener with that page's address. The caller sets items, activity and listener
 * after construction. Items and activity must be set before the first page is created or bound,
 * and listener before the first tap.
 */
package adapters;

import actions.WallpaperActionHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.renvitec.dogwallpaper.R;
import com.renvitec.dogwallpaper.activity.WallpaperDetails;

import java.util.ArrayList;

/**
 * One full-size page a wallpaper (its image address): the image, loaded through Volley, and
 * the buttons that hand the wallpaper to the listener.
 */
public class WallpaperPagerAdapter extends RecyclerView.Adapter<WallpaperPagerAdapter.Page> {
    public ArrayList items;
    public WallpaperDetails activity;
    public WallpaperActionHandler listener;
    private RequestQueue queue;

    public static class Page extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View share, setAs, setWallpaper;

        public Page(View view) {
            super(view);
            image = view.findViewById(R.id.wallpaper_image);
            share = view.findViewById(R.id.share_button);
            setAs = view.findViewById(R.id.set_as_button);
            setWallpaper = view.findViewById(R.id.set_wallpaper_button);
        }
    }

    @NonNull
    @Override
    public final Page onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Page(LayoutInflater.from(activity).inflate(R.layout.page_wallpaper, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull Page page, int position) {
        String url = (String) items.get(position);
        // The queue is made from activity on the first bind rather than at construction.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }
        // Cleared so the previous wallpaper does not show while this one loads. The request below
        // passes 0 for both maximum sizes, so the bitmap is decoded at full size with Volley's
        // default config.
        page.image.setImageDrawable(null);
        page.image.setTag(url);
        // A recycled page may have been bound to another wallpaper by the time its image comes.
        queue.add(new ImageRequest(url, bitmap -> {
            if (url.equals(page.image.getTag())) {
                page.image.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, null));
        // Each bind replaces all three click listeners, so a tap always reports the address bound
        // most recently.
        page.share.setOnClickListener(v -> listener.onShare(url));
        page.setAs.setOnClickListener(v -> listener.onSetAs(url));
        page.setWallpaper.setOnClickListener(v -> listener.onSetWallpaper(url));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
