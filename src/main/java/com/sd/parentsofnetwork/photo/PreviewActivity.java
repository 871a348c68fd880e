/*
 * Loads the picture once in onCreate, crops and scales it, and keeps the result in cropped for
 * confirm to encode. loadSquare reads the size first, picks a power-of-two sample size, decodes,
 * cuts the centred square and scales it to OUTPUT_SIZE. Any failure makes it return null, which
 * closes the screen with RESULT_CANCELED.
 */
package com.sd.parentsofnetwork.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sd.parentsofnetwork.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar preview and crop. Shows the picture given as the intent's data, cut to the centre square
 * and scaled to the avatar size; "确定" returns it as JPEG bytes in the "bitmap" extra (what
 * UserActivity puts on the avatar), "取消" returns nothing.
 */
public class PreviewActivity extends Activity {

    /**
     * Edge of the returned square picture, in pixels.
     */
    private static final int OUTPUT_SIZE = 300;
    /**
     * Longest edge the picture is decoded at before cropping, to keep large photos small in memory.
     */
    private static final int DECODE_MAX = 1024;

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activity_preview);
        ImageView image = (ImageView) findViewById(R.id.iv_image);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        cropped = loadSquare(getIntent().getData());
        // A null result shows a toast and closes the screen as cancelled before any picture is
        // displayed.
        if (cropped == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        image.setImageBitmap(cropped);
    }

    private void confirm() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 90; the byte array, not the Bitmap, goes into the result
        // Intent.
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Intent data = new Intent();
        data.putExtra("bitmap", out.toByteArray());
        setResult(RESULT_OK, data);
        finish();
    }

    private Bitmap loadSquare(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // inJustDecodeBounds fills only outWidth and outHeight. The stream is opened again for
            // the real decode because the first one has been read.
            decode(uri, bounds);
            int sample = 1;
            // Doubles the sample while half the current size is still at least DECODE_MAX on
            // either side. A 4000x3000 photo gives 2000 >= 1024, so the sample becomes 2; then
            // 1000 and 750 stop the loop, and it decodes at 2000x1500.
            while (bounds.outWidth / (sample * 2) >= DECODE_MAX || bounds.outHeight / (sample * 2) >= DECODE_MAX) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap full = decode(uri, options);
            if (full == null) {
                return null;
            }
            int edge = Math.min(full.getWidth(), full.getHeight());
            // Takes the centred square. For 2000x1500 the edge is 1500, the x offset is
            // (2000-1500)/2 = 250 and the y offset is 0.
            Bitmap square = Bitmap.createBitmap(full, (full.getWidth() - edge) / 2, (full.getHeight() - edge) / 2, edge, edge);
            // Scales to the OUTPUT_SIZE square with filtering whatever the square's size, so small
            // pictures are enlarged.
            return Bitmap.createScaledBitmap(square, OUTPUT_SIZE, OUTPUT_SIZE, true);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        // A null stream is treated as no picture, and the bounds stay 0, so the sample stays 1.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
