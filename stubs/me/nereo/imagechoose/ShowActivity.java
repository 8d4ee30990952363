// Stand-in for the multi-image picker library's ShowActivity (me.nereo.imagechoose): shows one
// picture full screen; a tap closes it. Extras: path (a file path, or with image_url_type
// "net_image_url" an image URL).
package me.nereo.imagechoose;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ShowActivity extends Activity {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_URL_TYPE = "image_url_type";
    public static final String URL_TYPE_NET = "net_image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView image = new SimpleDraweeView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null) {
            if (URL_TYPE_NET.equals(getIntent().getStringExtra(EXTRA_URL_TYPE))) {
                image.setImageURI(Uri.parse(path));
            } else {
                image.setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }
}
