/*
 * Shows the terms screen. onCreate slides it in, styles the action bar with an up arrow and a
 * fixed colour, and fills one TextView from a string resource. Leaving goes one of two ways: the
 * up arrow ends the screen in onOptionsItemSelected, and back ends it in onBackPressed.
 */
package org.valvania.www.krishigyannew;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The terms and conditions, opened by the terms link of both registration forms.
 */
public class DisclaimerActivity extends AppCompatActivity {

    TextView tv_terms;
    ActionBar actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);

        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionbar.setTitle(R.string.terms_title);

        tv_terms = (TextView) findViewById(R.id.tv_terms);
        tv_terms.setText(R.string.terms_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This finish has no overridePendingTransition after it, so only leaving by back plays
            // the custom closing animation.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the transition applies to the finish that back has
        // just started.
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }
}
