/*
 * Language-aware home screen: it offers a knowledge menu, an ask-an-expert upload screen and a
 * tappable promotion for a YouTube channel. Both buttons forward the same "lang" code so the next
 * screens use the same language.
 */
package org.valvania.www.krishigyannew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class First extends AppCompatActivity {

    String lang;
    Button btn_knowledge,btn_askexpert;
    TextView tv_iap_connect;
    String iap_link_text;
    ActionBar actionbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joinactivity);
         // Requires a "lang" extra; getExtras() returns null when the launching intent has none.
         lang = getIntent().getExtras().getString("lang");
        btn_knowledge = (Button) findViewById(R.id.btn_knowledge1);
        btn_askexpert = (Button) findViewById(R.id.btn_askexpert1);
        tv_iap_connect = (TextView) findViewById(R.id.tv_iap_connect);
        actionbar = getSupportActionBar();

        // Codes "1", "2" and "3" pick English, Hindi or Kannada button images; any other code
        // keeps the layout's defaults.
        if (lang.equalsIgnoreCase("1")){

            btn_knowledge.setBackgroundResource(R.drawable.knowledgeexpert);
            btn_askexpert.setBackgroundResource(R.drawable.askexpert);
        }
        if (lang.equalsIgnoreCase("2")){

            btn_knowledge.setBackgroundResource(R.drawable.knowledgehindi);
            btn_askexpert.setBackgroundResource(R.drawable.askexperthindi);
        }
        if (lang.equalsIgnoreCase("3")){

            btn_knowledge.setBackgroundResource(R.drawable.kannadknowledgecenter);
            btn_askexpert.setBackgroundResource(R.drawable.kannadarkexpert);
        }

        iap_link_text = "Please join our Youtube channel of <br/> <b> Green Field Growers (GFG) </b> <br/>Do visit and subscribe this free channel which has a good number of practical and income enhancement focused agriculture related videos on this channel";
        // Html.fromHtml renders the markup in the string, turning <br/> into line breaks and <b>
        // into bold text.
        tv_iap_connect.setText(Html.fromHtml(iap_link_text));




        tv_iap_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the link to whichever installed app handles it, a browser or
                // the YouTube app.
                Intent intent_youtube = new Intent(Intent.ACTION_VIEW);
                intent_youtube.setData(Uri.parse("https://www.youtube.com/c/GreenFieldGrowers"));
                startActivity(intent_youtube);
            }
        });

        btn_knowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context is enough here because these intents start activities
                // without needing the current task's theme or window.
                Intent intent_menu = new Intent(getApplicationContext(), menu.class);
                intent_menu.putExtra("lang", lang);
                startActivity(intent_menu);
            }
        });

        btn_askexpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_menu = new Intent(getApplicationContext(), UploadViewKrishi.class);
                intent_menu.putExtra("lang", lang);
                startActivity(intent_menu);
            }
        });


    }
}
