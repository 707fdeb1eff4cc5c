/*
 * Shows each image address of a raw list in a recycled ImageView cell, loaded through the
 * adapter's own Volley queue. A tap copies this list into the shared Constant.wallpaperList and
 * starts WallpaperDetails with the tapped index as the pos extra.
 */
package adapters;

import constants.Constant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.renvitec.dogwallpaper.R;
import com.renvitec.dogwallpaper.activity.CategoryDetails;
import com.renvitec.dogwallpaper.activity.WallpaperDetails;

import java.util.ArrayList;

/**
 * The grid of a category's wallpapers, each shown from its image address; a tap opens the pager at
 * that wallpaper.
 */
public class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.Holder> {

    public final CategoryDetails activity;
    /**
     * Read as strings, so any element that is not a String makes the cast in onBindViewHolder
     * throw ClassCastException.
     */
    public final ArrayList items;
    public final RequestQueue queue;

    public WallpaperGridAdapter(CategoryDetails activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        queue = Volley.newRequestQueue(activity);
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        String url = (String) items.get(position);
        // Clearing first keeps the last address's picture off the cell while the new one loads.
        holder.image.setImageDrawable(null);
        // A recycled view keeps only the image of the address it shows now.
        holder.image.setTag(url);
        // A maximum height of 0 lets Volley size the image by the half-screen width alone, for
        // example at most 540 px wide on a 1080 px screen. There is no error listener, so a failed
        // load leaves the cell empty.
        queue.add(new ImageRequest(url, bitmap -> {
            if (url.equals(holder.image.getTag())) {
                holder.image.setImageBitmap(bitmap);
            }
        }, activity.getResources().getDisplayMetrics().widthPixels / 2, 0,
                ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
        holder.itemView.setOnClickListener(v -> {
            Constant.wallpaperList.clear();
            Constant.wallpaperList.addAll(items);
            // The position is read at tap time, so it follows the cell's current binding.
            activity.startActivity(new Intent(activity, WallpaperDetails.class)
                    .putExtra("pos", holder.getBindingAdapterPosition()));
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View itemView) {
            super(itemView);
            // The inflated item root must itself be an ImageView, or this cast throws.
            image = (ImageView) itemView;
        }
    }
}
