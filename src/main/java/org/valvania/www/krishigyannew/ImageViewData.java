package org.valvania.www.krishigyannew;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * One photo of a question full screen; ExpertFragment passes its address as "urlimg".
 */
public class ImageViewData extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_data);
        // the photo takes the whole screen
        getSupportActionBar().hide();
        imageView = (ImageView) findViewById(R.id.image_full);
        String url = getIntent().getStringExtra("urlimg");
        Picasso.with(this).load(url).placeholder(R.mipmap.loading).into(imageView);
    }
}
