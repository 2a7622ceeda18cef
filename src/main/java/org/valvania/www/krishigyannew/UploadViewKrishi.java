/*
 * Builds the ask-an-expert screen. onCreate computes both tab labels through inLang, sets a
 * TabsPagerAdapter given the same "lang" on the pager, and adds action-bar tabs in array order.
 * Listeners in both directions keep tab and page selection the same. The options menu gets a
 * translated title and opens MyQuestion with "lang". inLang is static so Upload uses the same
 * label rule.
 */
package org.valvania.www.krishigyannew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import org.valvania.www.krishigyannew.adapter.TabsPagerAdapter;

/**
 * Ask an expert: two tabs, Upload (send a question) and ViewData (read the questions of a
 * category), labelled in the language of the "lang" extra. The action bar opens MyQuestion.
 */
public class UploadViewKrishi extends AppCompatActivity implements
		ActionBar.TabListener {
	/**
	 * Taken from the intent unchanged, possibly null. It is passed to the adapter, the labels and
	 * MyQuestion.
	 */
	String lang;
	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	/** Tab positions are pager positions: Upload first, ViewData second, as TabsPagerAdapter. */
	String[] tabs = new String[2];

	/** The label of the language: "2" Hindi, "3" Kannada, anything else English. */
	static String inLang(Context context, String lang, int english, int hindi, int kannada) {
		// The constant is on the left, so a null lang fails both tests and gets English. Example:
		// "3" gives the kannada id, "1" or null the english one.
		if ("2".equals(lang)) {
			return context.getString(hindi);
		}
		if ("3".equals(lang)) {
			return context.getString(kannada);
		}
		return context.getString(english);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_view_krishi);
		lang = getIntent().getStringExtra("lang");

		tabs[0] = inLang(this, lang, R.string.expert_tab_upload_1, R.string.expert_tab_upload_2, R.string.expert_tab_upload_3);
		tabs[1] = inLang(this, lang, R.string.expert_tab_view_1, R.string.expert_tab_view_2, R.string.expert_tab_view_3);

		viewPager = (ViewPager) findViewById(R.id.upload_pager);
		actionBar = getSupportActionBar();
		// The pager's pages receive the language through the adapter.
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), lang);

		viewPager.setAdapter(mAdapter);

		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#68302e2e")));

		// Tabs are added in array order, so tab position i matches pager page i, which both
		// listeners rely on.
		for (String tab_name : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		// swiping selects the tab, selecting a tab moves the pager
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swiping to a page selects the tab at the same position.
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.upload_view, menu);
		// Set after inflating, so the menu resource's own title is replaced by the one for the
		// language.
		menu.findItem(R.id.action_my_questions).setTitle(inLang(this, lang,
				R.string.expert_my_questions_1, R.string.expert_my_questions_2, R.string.expert_my_questions_3));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_my_questions) {
			Intent intent = new Intent(this, MyQuestion.class);
			// Forwarded as received, null included.
			intent.putExtra("lang", lang);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab positions map straight to pager pages.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}
}
