/*
 * Shows a question's expert answers in a one-tab action bar above a ViewPager. It reads the
 * language code, question id, answerer name, question text and up to three image names from the
 * launching Intent, and hands all of them to the TapPagerDialog adapter. The tab and the pager
 * keep each other in step: choosing the tab sets the pager page, and settling on a page selects
 * the matching tab.
 */
package org.valvania.www.krishigyannew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import org.valvania.www.krishigyannew.adapter.TapPagerDialog;

public class AnswerGivenDialog extends AppCompatActivity implements
		ActionBar.TabListener {
	/**
	 * Each is filled from an Intent extra in onCreate; a missing extra stays null and is passed to
	 * the adapter as is.
	 */
	String lang, id_of_question, name_of_answerer, question, imagename1,imagename2,imagename3;
	private ViewPager viewPager;                         
	private TapPagerDialog mAdapter;
	private ActionBar actionBar;
	/**
	 * Holds the single tab label. It gets a value only when lang is "1", "2" or "3"; for a null or
	 * any other code it stays null, and the tab gets null text.
	 */
	String[] tabs = new String[1];
	SharedPreferences sharedpreferences;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sharedpreferences = getSharedPreferences("mypreffile",
				Context.MODE_PRIVATE);
		sharedpreferences.getBoolean("languageswitch", false);
		Intent intent = getIntent();
		lang = intent.getStringExtra("lang");

		id_of_question = intent.getStringExtra("id_of_question");
		name_of_answerer = intent.getStringExtra("name_of_answerer");
		question = intent.getStringExtra("question");

		imagename1=intent.getStringExtra("imagename1");
		imagename2=intent.getStringExtra("imagename2");
		imagename3=intent.getStringExtra("imagename3");
		// Codes are compared ignoring case, and each code picks the label in one language, the
		// third written as Unicode escapes.
		if (lang != null && lang.equalsIgnoreCase("1")) {
			tabs[0] = "Experts";
		}
		if (lang != null && lang.equalsIgnoreCase("2")) {
			tabs[0] = "विशेषज्ञ";
		}
		if (lang != null && lang.equalsIgnoreCase("3")) {
			tabs[0] = "\u0c8e\u0c95\u0ccd\u0cb8\u0ccd\u0caa\u0cb0\u0ccd\u0c9f\u0ccd";
		}

		// initilization
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getSupportActionBar();
		mAdapter = new TapPagerDialog(getSupportFragmentManager(), lang,
				id_of_question, name_of_answerer, question,imagename1,imagename2,imagename3);

		viewPager.setAdapter(mAdapter);

		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#68302e2e")));

		// Adding Tabs
		for (String tab_name : tabs) {
			// viewPager must already be assigned here, because the first tab added becomes the
			// selected one and onTabSelected calls setCurrentItem on it.
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// With one tab only page 0 exists, so this always reselects tab 0.
			@Override
			public void onPageSelected(int position) {
				// on changing the page
				// make respected tab selected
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
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// The tab position is used directly as the page index, so tab order and adapter page order
		// have to match.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}
}
