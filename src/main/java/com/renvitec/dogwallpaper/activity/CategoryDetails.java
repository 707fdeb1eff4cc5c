/*
 * Shows one category's wallpapers in a grid. It reads the category id and title from the intent
 * extras, binds an adapter over its list and sends a Volley request for page 0 of that category.
 * The request's success and error callbacks both go to CategoryRequestListener instances bound to
 * this activity.
 */
package com.renvitec.dogwallpaper.activity;

import adapters.WallpaperGridAdapter;

import constants.Constant;

import handlers.CategoryRequest;
import handlers.CategoryRequestListener;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.renvitec.dogwallpaper.R;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

public class CategoryDetails extends App {

    public String categoryId, categoryTitle;
    /**
     * First page index sent with the category request.
     */
    public static final int initialPage = 0;
    public RecyclerView recyclerView;
    public WallpaperGridAdapter adapter;
    public final ArrayList items = new ArrayList<>();
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSavedLanguage();
        setContentView(R.layout.activity_category);

        // Expects the extras "id" and "title"; with no extras this throws.
        Bundle extras = getIntent().getExtras();
        categoryId = extras.getString("id");
        categoryTitle = extras.getString("title");

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progress);

        adapter = new WallpaperGridAdapter(CategoryDetails.this, items);
        recyclerView.setAdapter(adapter);

        // The listener class is passed twice, as separate instances for the response callback and
        // the error callback.
        CategoryRequest jsonArrayReq = new CategoryRequest(Constant.uri,
                new CategoryRequestListener(this),
                new CategoryRequestListener(this), categoryId, initialPage);

        // A new request queue is created on every onCreate.
        Volley.newRequestQueue(this).add(jsonArrayReq);

        TextView textView = findViewById(R.id.title_text);
        ImageView backBtn = findViewById(R.id.back_button);
        // The back arrow goes through onBackPressed, so registered back callbacks still apply.
        backBtn.setOnClickListener(v -> onBackPressed());
        textView.setText(categoryTitle);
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
