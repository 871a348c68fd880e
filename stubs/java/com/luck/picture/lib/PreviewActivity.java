/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): the preview screen. It shows one picture
 * (a file path or URL) with its place in the list; a tap on the picture shows the next one, back closes.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class PreviewActivity extends Activity {

    static final String EXTRA_PATHS = "paths";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_THEME = "theme";

    private ArrayList<String> paths;
    private int position;
    private TextView index;
    private ImageView picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        paths = intent.getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        position = Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), paths.size() - 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        index = new TextView(this);
        index.setGravity(Gravity.CENTER);
        root.addView(index);
        picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % paths.size();
                show();
            }
        });
        root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        show();
    }

    private void show() {
        index.setText(String.format(Locale.CHINA, "%d/%d", position + 1, paths.size()));
        Glide.with(this).load(paths.get(position)).into(picture);
    }
}
