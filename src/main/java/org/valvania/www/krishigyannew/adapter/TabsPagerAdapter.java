/*
 * Provides a two-page pager: index 0 is an Upload fragment and index 1 is a ViewData fragment, and
 * each gets the language under "lang" in its arguments.
 */
package org.valvania.www.krishigyannew.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.valvania.www.krishigyannew.Upload;
import org.valvania.www.krishigyannew.ViewData;

public class TabsPagerAdapter  extends FragmentPagerAdapter {

    String lang;

    public TabsPagerAdapter(FragmentManager fm, String language) {
        super(fm);
        this.lang=language;
    }

    /**
     * Indexes stay below getCount(), so the null return is not reached for 0 or 1. A new Bundle is
     * built on each call so fragments never share one.
     */
    @Override
    public Fragment getItem(int index) {

        Bundle bundle = new Bundle();
        bundle.putString("lang", lang);

        switch (index)
        {
            case 0:
                Upload upload_fragment = new Upload();
                upload_fragment.setArguments(bundle);
                return upload_fragment;
            case 1:
                ViewData view_fragment = new ViewData();
                view_fragment.setArguments(bundle);
                return view_fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
