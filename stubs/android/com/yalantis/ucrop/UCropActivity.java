// Stand-in for the crop screen, which is not served: with no one to drag a frame, it crops the
// source image to the shape of the screen, centred, writes it to the output file and returns
// that Uri under UCrop.EXTRA_OUTPUT_URI; when it can't, it returns UCrop.RESULT_ERROR with the
// error under UCrop.EXTRA_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("the source is not an image");
            }
            DisplayMetrics screen = getResources().getDisplayMetrics();
            int width = source.getWidth();
            int height = source.getHeight();
            // The widest (or tallest) part of the source that has the screen's shape.
            if ((long) width * screen.heightPixels > (long) height * screen.widthPixels) {
                width = Math.max(1, (int) ((long) height * screen.widthPixels / screen.heightPixels));
            } else {
                height = Math.max(1, (int) ((long) width * screen.heightPixels / screen.widthPixels));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                Bitmap.CompressFormat format = output.getPath().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                if (!cropped.compress(format, 95, out)) {
                    throw new IOException("the crop could not be written");
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
