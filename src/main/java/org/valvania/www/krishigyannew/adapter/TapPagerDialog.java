/*
 * Feeds a one-page pager holding an ExpertFragment. Its arguments carry the language, answer id,
 * answerer name, question and three image names given to the constructor.
 */
package org.valvania.www.krishigyannew.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.valvania.www.krishigyannew.ExpertFragment;

public class TapPagerDialog  extends FragmentPagerAdapter {

        String lang,object_id_of_answer,name_of_answerer,question,img1,img2,img3;

        public TapPagerDialog(FragmentManager fm, String language,String object_id_of_answer,String name_of_answerer,
                                     String question,String img1,String img2,String img3) {
            super(fm);
            this.lang=language;
            this.object_id_of_answer=object_id_of_answer;
            this.name_of_answerer=name_of_answerer;
            this.question=question;
            this.img1=img1;
            this.img2=img2;
            this.img3=img3;
        }

        @Override
        public Fragment getItem(int index) {

            // All seven values go into a new Bundle under these exact key names, such as
            // "object_id_of_answer" and "img1", which are the keys the fragment receives.
            Bundle bundle = new Bundle();
            bundle.putString("lang", lang);
            bundle.putString("object_id_of_answer", object_id_of_answer);
            bundle.putString("name_of_answerer", name_of_answerer);
            bundle.putString("question", question);
            bundle.putString("img1", img1);
            bundle.putString("img2", img2);
            bundle.putString("img3", img3);

            switch (index)
            {
                case 0:
                    ExpertFragment expert_fragment = new ExpertFragment();
                    expert_fragment.setArguments(bundle);
                    return expert_fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
