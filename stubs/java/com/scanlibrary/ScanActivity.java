/*
 * Stand-in for com.scanlibrary.ScanActivity, the crop step of the scan library (native edge
 * detection, not served). It shows the image named by the PATH extra with a done button. Done
 * returns RESULT_OK with the image's content:// URI from the app's FileProvider as the Parcelable
 * extra "scannedResult"; back returns RESULT_CANCELED. The image always comes from PATH, so the
 * selectContent extra (the library's choice of source) is not read.
 */
package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final File file = new File(getIntent().getStringExtra("PATH"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            setResult(RESULT_OK, new Intent().putExtra("scannedResult", uri));
            finish();
        });
        layout.addView(done);
        setContentView(layout);
    }
}
