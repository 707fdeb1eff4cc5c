/*
 * Full-screen, vertically paged viewer over a snapshot of the shared wallpaper list, opened at the
 * "pos" extra, with an IronSource banner below. The pager adapter gets a WallpaperActionHandler as
 * its listener. When a uCrop crop returns, the cropped image is decoded and a dialog offers home,
 * lock or both screens through SetWallpaperClickListener. Static helpers share an image file or
 * hand it to a set-as chooser through this app's FileProvider, and onDestroy empties the app's
 * Pictures folder.
 */
package com.renvitec.dogwallpaper.activity;

import actions.WallpaperActionHandler;

import adapters.WallpaperPagerAdapter;

import banner.BannerAdListener;

import constants.Constant;

import handlers.SetWallpaperClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvitec.dogwallpaper.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class WallpaperDetails extends App {

    public int position;
    public static final int defaultPosition = 0;
    public WallpaperPagerAdapter adapter;
    public RecyclerView recyclerView;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Filled in onCreate with the elements of Constant.wallpaperList as they are at that moment;
     * later changes to that list do not reach this copy.
     */
    public final ArrayList wallpapers = new ArrayList<>();
    public boolean isFirstLoad = false, isSelected = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSavedLanguage();
        setContentView(R.layout.activity_wallpaper);
        // A missing "pos" key reads as 0; an intent with no extras at all throws here.
        position = getIntent().getExtras().getInt("pos");

        wallpapers.addAll(Constant.wallpaperList);

        WallpaperActionHandler listener = new WallpaperActionHandler(this);
        adapter = new WallpaperPagerAdapter();
        // All three adapter fields are filled before the adapter is attached.
        adapter.items = wallpapers;
        adapter.activity = this;
        adapter.listener = listener;
        recyclerView = findViewById(R.id.wallpaper_pager);
        // The snap helper makes each scroll settle on exactly one wallpaper.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Jumps straight to the opened wallpaper without animating through the ones before it.
        recyclerView.scrollToPosition(position);
        LinearLayout bannerContainerLayout = findViewById(R.id.banner_layout);
        IronSourceBannerLayout bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        bannerContainerLayout.addView(bannerLayout);
        bannerLayout.setLevelPlayBannerListener(new BannerAdListener());
        // The banner listener is attached before loading so it receives the load callbacks.
        IronSource.loadBanner(bannerLayout);
    }

    public Uri croppedUri;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop result is handled here; an error result is handled below whatever
        // its request code.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            croppedUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

            Bitmap bitmap = null;
            try {
                // A missing or unreadable crop leaves no bitmap, so the dialog is not shown.
                if (croppedUri != null) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);
                }
            } catch (IOException e) {
            }

            if (croppedUri != null && bitmap != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.set_wallpaper_title);
                // The three choices appear in the order home, lock, both, and
                // SetWallpaperClickListener gets the decoded bitmap along with the tapped index.
                builder.setItems(new String[]{getString(R.string.set_home), getString(R.string.set_lock), getString(R.string.set_both)}, new SetWallpaperClickListener(this, bitmap));

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareImage(WallpaperDetails wallpaperDetails, String imagePath) {
        File imageFile = new File(imagePath);
        // The authority is the package name plus ".provider", and the file must lie under a path
        // that provider declares, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(wallpaperDetails, wallpaperDetails.getPackageName() + ".provider", imageFile);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // share_text and app_name are joined with no separator in between.
        shareIntent.putExtra(Intent.EXTRA_TEXT, wallpaperDetails.getString(R.string.share_text) +
                wallpaperDetails.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/jpg");
        // The flag lets the receiving app read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A failed launch is ignored silently.
        try {
            wallpaperDetails.startActivity(Intent.createChooser(shareIntent, wallpaperDetails.getString(R.string.share_title)));
        } catch (Exception ignored) {
        }
    }

    public static void setAsWallpaper(WallpaperDetails wallpaperDetails, String imagePath) {
        File imageFile = new File(imagePath);
        Uri imageUri = FileProvider.getUriForFile(wallpaperDetails, wallpaperDetails.getPackageName() + ".provider", imageFile);

        // ACTION_ATTACH_DATA with an image type asks other apps, such as wallpaper pickers, to use
        // the image; the raw path also travels as the "imgPath" extra.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.putExtra("imgPath", imagePath);

        try {
            wallpaperDetails.startActivity(Intent.createChooser(intent, wallpaperDetails.getString(R.string.set_as_title)));
        } catch (Exception ignored) {
        }
    }

    /**
     * After shutting down the executor, deletes every regular file directly inside
     * Pictures/<folderName> on external storage. Subfolders and their contents stay, and a folder
     * whose listing returns null is skipped.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but refuses new ones.
        executor.shutdown();
        File directory = new File(Environment.getExternalStorageDirectory(), "Pictures/" + Constant.folderName);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
