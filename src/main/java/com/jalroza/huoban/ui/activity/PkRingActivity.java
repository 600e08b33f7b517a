/*
 * Hosts the arena screen as two swipeable pages, personal and team, under a tab strip, with a help
 * button in the title bar. initView finds the ViewPager and initTitleBar creates the help button,
 * and initData and initOnclickListenter then use those fields, so they must run after them.
 * initData shows the help dialog on first open only, builds the two fragments and their adapter,
 * labels the tabs, and asks each newly selected page to refresh itself.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.ui.fragment.PkRingPersonalfragment;
import com.jalroza.huoban.ui.fragment.PkRingTeamfragment;

import java.util.ArrayList;

public class PkRingActivity extends BaseActivity {


    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab label resources indexed by tab position; the labelling loop in initData reads one entry
     * per tab, so this needs at least as many entries as there are tabs, two here to match the two
     * pages.
     */
    private int[] names = {
            R.string.personal,
            R.string.team
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View inflate = View.inflate(this, R.layout.layout_viewpager, null);
        chooseTitle(3);
        addViewToParentLayout(inflate);
        mViewPager = (ViewPager) gV(R.id.vp_lvp_viewpager);
    }

    /**
     * Created in initTitleBar; initOnclickListenter dereferences it, so it must run after the
     * title bar is built.
     */
    private ImageView help;
    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        help = new ImageView(mContext);
        addTitleRightImagerButton(R.id.ll_ttl_rParent,help, R.drawable.question_mark_white);
    }

    @Override
    protected void initData() {
        gV(R.id.activityMain_mRootView).setBackgroundResource(R.drawable.background_pkring);
        // Resource id 0 removes the title bar background, so the arena background set on the root
        // view shows through.
        gV(R.id.rl_ttl_background).setBackgroundResource(0);
        SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing key reads as true, so the dialog appears on the first visit and the flag is
        // then written false; commit stores it synchronously.
        boolean is_first_open_pkring = sp.getBoolean("is_first_open_PK_Ring", true);
        if(is_first_open_pkring){
            showDialog();
            sp.edit().putBoolean("is_first_open_PK_Ring",false).commit();
        }


        PkRingPersonalfragment pkRingPersonalfragment = new PkRingPersonalfragment();
        PkRingTeamfragment pkRingTeamfragment = new PkRingTeamfragment();
        // Insertion order fixes the page positions, personal at 0 and team at 1, and the casts in
        // onPageSelected depend on it.
        mFragmentList.add(pkRingPersonalfragment);
        mFragmentList.add(pkRingTeamfragment);


        // The adapter stores the instance actually attached at each position back in mFragmentList,
        // so the page listener below can call autoRefresh on the entries there.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base adapter reuses a fragment the fragment manager already holds for this
                // position, for example after recreation, and calls getItem only when none exists.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragmentList.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };

        mViewPager.setAdapter(adapter);

        mTabLayout.setxTabDisplayNum(2);
        mTabLayout.setupWithViewPager(mViewPager);

        // Runs after setupWithViewPager so that the tabs exist; tab i takes names[i].
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(names[i]);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a change of page reaches here, so the page shown first is not refreshed by
                // this listener.
                if (position == 0) {
                    ((PkRingPersonalfragment) mFragmentList.get(0)).autoRefresh();
                } else if (position == 1) {
                    ((PkRingTeamfragment) mFragmentList.get(1)).autoRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        help.setOnClickListener(helpOnClickListener);
    }

    View.OnClickListener helpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showDialog();
        }
    };
    /**
     * Any key event the base class forwards here closes the screen.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ttl_back) {
            finish();
        }
    }


    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialog);
        builder.setView(R.layout.dialog_help_pkring);
        // show() creates the dialog and installs the custom layout, so the buttons can only be
        // looked up after it; both buttons only dismiss.
        AlertDialog dialog = builder.show();
        dialog.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}
