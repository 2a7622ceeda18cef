/*
 * Runs the app's main menu screen. A language code passed in the launch intent under "lang" picks
 * one of three label sets for a three-cell grid and is also handed to the drawer adapter. Tapping
 * a grid cell compares its displayed text against the labels in all three languages, then starts
 * the crop advisory, video or weather screen, passing the code on as "type". A side drawer offers
 * four entries, handled by position: two open the same screens as the grid, one composes an email
 * and one views a link. The drawer toggle is synced after creation and receives configuration and
 * menu events so its icon stays in step.
 */
package org.valvania.www.krishigyannew;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import org.valvania.www.krishigyannew.adapter.DashboardDrawerList;
import org.valvania.www.krishigyannew.adapter.Menu_Adapter;
import org.valvania.www.krishigyannew.video.CopyOfVideoDashboard;
import org.valvania.www.krishigyannew.weather.WeatherActivity;

public class menu extends AppCompatActivity
{
    String[] menu_list;
    int[] image_list;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    ActionBar actionbar;
    private ListView mDrawerList;
    DashboardDrawerList das;
    String lang;
    GridView grid;
    Menu_Adapter grid_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Plays the enter animation for this screen; onBackPressed plays a matching exit pair.
        overridePendingTransition(R.anim.right_to_left, R.anim.stable);

        grid=(GridView)findViewById(R.id.list_menumain);
        actionbar=getSupportActionBar();
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#056839")));
        actionbar.setIcon(android.R.color.transparent);
        actionbar.setHomeButtonEnabled(true);
        Intent intent=getIntent();
        Bundle extras=intent.getExtras();
        // The launch intent must carry extras containing "lang". Without extras, getExtras returns
        // null and this line throws.
        lang=extras.getString("lang");
        // lang must be "1", "2" or "3"; only these codes fill menu_list for the adapter below.
        if(lang.equalsIgnoreCase("1")){
            menu_list=new String[] {"Crop Advisory", "Watch Videos", "Weather Advisory"};
        }
       else if(lang.equalsIgnoreCase("2")){
            menu_list=new String[] {"\u092b\u0938\u0932 \u0938\u0932\u093e\u0939\u0915\u093e\u0930", "\u0935\u0940\u0921\u093f\u092f\u094b\u091c\u093c \u0926\u0947\u0916\u0947\u0902", "\u092e\u094c\u0938\u092e \u0938\u0932\u093e\u0939\u0915\u093e\u0930"};
        }
       else if(lang.equalsIgnoreCase("3")){
            menu_list=new String[] {"\u0cac\u0cc6\u0cb3\u0cc6 \u0cb8\u0cb2\u0cb9\u0cbe", "\u0cb5\u0cbf\u0cd5\u0ca1\u0cbf\u0caf\u0cc6\u0cc2\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0cb5\u0cbf\u0cd5\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf", "\u0cb9\u0cb5\u0cbe\u0cae\u0cbe\u0ca8 \u0cb8\u0cb2\u0cb9\u0cbe" };
        }




        // The drawables line up with the labels by index (crop advisory, videos, weather), so both
        // arrays must keep the same order and length.
        image_list = new int[] {R.drawable.crop_specific, R.drawable.video, R.drawable.weather_icon01};
        grid_adapter=new Menu_Adapter(getApplicationContext(), menu_list, image_list);
        grid.setAdapter(grid_adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatch goes by the cell's displayed text, not its position. Each label in
                // menu_list must therefore match one of the strings tested below, ignoring case,
                // or the cell does nothing.
                TextView txt=(TextView)view.findViewById(R.id.menu_text);
                String str=txt.getText().toString();
                // Each test lists the same entry's three language variants, so one check serves
                // every lang code.
                if(str.equalsIgnoreCase("Crop Advisory")||str.equalsIgnoreCase("\u092b\u0938\u0932 \u0938\u0932\u093e\u0939\u0915\u093e\u0930")||str.equalsIgnoreCase("\u0cac\u0cc6\u0cb3\u0cc6 \u0cb8\u0cb2\u0cb9\u0cbe")){
                    Intent intent1=new Intent(getApplicationContext(), Dashboard.class);
                    // The language code is passed on as "type" to every screen started from here.
                    intent1.putExtra("type", lang);
                    startActivity(intent1);

                }
                if(str.equalsIgnoreCase("Watch Videos")||str.equalsIgnoreCase("\u0935\u0940\u0921\u093f\u092f\u094b\u091c\u093c \u0926\u0947\u0916\u0947\u0902")||str.equalsIgnoreCase("\u0cb5\u0cbf\u0cd5\u0ca1\u0cbf\u0caf\u0cc6\u0cc2\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0cb5\u0cbf\u0cd5\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf")){
                    Intent intent2=new Intent(getApplicationContext(), CopyOfVideoDashboard.class);
                    intent2.putExtra("type", lang);
                    startActivity(intent2);
                }


                if(str.equalsIgnoreCase("Weather Advisory")||str.equalsIgnoreCase("\u092e\u094c\u0938\u092e \u0938\u0932\u093e\u0939\u0915\u093e\u0930")||str.equalsIgnoreCase("\u0cb9\u0cb5\u0cbe\u0cae\u0cbe\u0ca8 \u0cb8\u0cb2\u0cb9\u0cbe")){
                    Intent intent3=new Intent(getApplicationContext(), WeatherActivity.class);
                    intent3.putExtra("type", lang);
                    startActivity(intent3);
                }

            }
        });


        mDrawerList = (ListView) findViewById(R.id.drawer_dashlist);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the action bar's home button. The open and close strings serve as
        // its accessibility descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close) {

            //called when a drawer has settled in a completely closed state
            @Override
            public void onDrawerClosed(View view)
            {
                // Rebuilding the options menu each time the drawer settles makes
                // onPrepareOptionsMenu run again with the drawer's new state.
                invalidateOptionsMenu();
            }

            //called when a drawer has settled in a completely open state
            @Override
            public void onDrawerOpened(View drawerView)
            {
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The drawer adapter gets the same lang code, so its labels follow the grid's language.
        das=new DashboardDrawerList(menu.this, lang);
        mDrawerList.setAdapter(das);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {

                // Positions follow DashboardDrawerList's fixed order: crop advisory, videos,
                // contact, rate.
                if(pos==0){
                    // This screen finishes before starting the dashboard, and CLEAR_TOP drops any
                    // screens above an existing dashboard instance. As a result, back from the
                    // dashboard does not return to this menu.
                    finish();
                    Intent i=new Intent(getApplicationContext(),Dashboard.class);
                    i.putExtra("type", lang);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                if(pos==1){
                    Intent i=new Intent(getApplicationContext(),CopyOfVideoDashboard.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("type", lang);
                    startActivity(i);
                }
                if(pos==2){
                    // The message/rfc822 type limits the chooser to apps that handle email. The
                    // resolveActivity check keeps startActivity from throwing
                    // ActivityNotFoundException when no such app is installed.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@farmadvisory.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Regarding crop");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    i.setType("message/rfc822");
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(i, "Select Email Client"));
                    }
                }
                if(pos==3){
                    // Opens the link in whatever app claims it.
                    Intent i=new Intent(android.content.Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mixorg.krishidarshan.activities"));
                    startActivity(i);
                }
            }
        });

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate's state restore so the toggle icon matches whether the drawer was
        // left open.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.neverdisplay, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toggle consumes the home-button tap to open or close the drawer; any other item
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its drawable for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Plays the exit animation pair after the default back handling finishes the activity.
        overridePendingTransition(R.anim.stable, R.anim.trans_right_in);
    }
}
