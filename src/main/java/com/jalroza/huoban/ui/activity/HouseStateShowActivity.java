package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.interfaces.ListListenerInterface;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.fragment.HouseStateShowFragment;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.ui.widget.TextMenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房: hosts one HouseStateShowFragment per house type, as tabs 合租 / 整租 / 集中 (statusType "1",
 * "2", "3"). Extras from the workbench: isHousType, the tab to open ("0", "1" or "2"; anything else
 * opens 合租), isHousState, the house state code every tab starts filtered by ("" for none), and
 * isHousName, the state's label, which the fragments read from this intent themselves.
 * <p>
 * Only the opening tab loads at once; another tab loads the first time it is shown. The title bar
 * holds the search (house name) and the switch between 房态, 列表 and 地图 of the current tab.
 */
public class HouseStateShowActivity extends BaseActivity {

    private static final String[] TYPE_NAMES = {"合租", "整租", "集中"};
    private static final String MODE_STATE = "state";
    private static final String MODE_LIST = "list";
    private static final String MODE_MAP = "map";

    private ViewPager vp_lvp_viewpager;
    private ImageView iv_search;
    private TextView tv_mode;

    private final List<HouseStateShowFragment> mFragments = new ArrayList<>();
    private final boolean[] loaded = new boolean[TYPE_NAMES.length];
    /**
     * 房态/列表/地图 of each tab.
     */
    private final String[] modes = {MODE_STATE, MODE_STATE, MODE_STATE};
    private final String[] likeNames = {"", "", ""};
    private int current = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        chooseTitle(3);
        addViewToParentLayout(View.inflate(mContext, R.layout.layout_viewpager, null));
        vp_lvp_viewpager = (ViewPager) findViewById(R.id.vp_lvp_viewpager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        iv_search = addImageBotton(R.drawable.search_white);

        tv_mode = new TextView(mContext);
        tv_mode.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_mode.setGravity(Gravity.CENTER);
        tv_mode.setPadding(getCount(R.dimen.px_30), 0, getCount(R.dimen.px_10), 0);
        tv_mode.setTextColor(getResources().getColor(R.color.white));
        tv_mode.setText(modeName(MODE_STATE));
        // In front of the search icon.
        gLL(R.id.ll_ttl_rParent).addView(tv_mode, 0);
    }

    @Override
    protected void initData() {
        String isHousType = getIntent().getStringExtra("isHousType");
        String isHousState = getIntent().getStringExtra("isHousState");
        if ("1".equals(isHousType)) {
            current = 1;
        } else if ("2".equals(isHousType)) {
            current = 2;
        }

        for (int i = 0; i < TYPE_NAMES.length; i++) {
            HouseStateShowFragment fragment = new HouseStateShowFragment();
            fragment.setStatusType(String.valueOf(i + 1));
            fragment.setHouseStatusValue(isHousState);
            fragment.setPageIndex(i);
            fragment.setLoadingBoolean(i == current);
            mFragments.add(fragment);
        }
        loaded[current] = true;

        vp_lvp_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Every tab stays alive, so each keeps its filters and its loaded list.
        vp_lvp_viewpager.setOffscreenPageLimit(TYPE_NAMES.length);
        mTabLayout.setxTabDisplayNum(TYPE_NAMES.length);
        mTabLayout.setupWithViewPager(vp_lvp_viewpager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(TYPE_NAMES[i]);
        }
        vp_lvp_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectType(position);
            }
        });
        vp_lvp_viewpager.setCurrentItem(current, false);
    }

    /**
     * A tab shown for the first time loads now (集中 first fetches its projects and buildings).
     */
    private void selectType(int position) {
        current = position;
        tv_mode.setText(modeName(modes[position]));
        if (!loaded[position]) {
            loaded[position] = true;
            HouseStateShowFragment fragment = mFragments.get(position);
            fragment.setLoadingBoolean(true);
            if ("3".equals(fragment.getStatusType())) {
                fragment.toGetHouseProject();
            } else {
                fragment.getPactData();
            }
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_search.setOnClickListener(this);
        tv_mode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_search) {
            openSearch();
        } else if (v == tv_mode) {
            openModeMenu();
        }
    }

    /**
     * 搜索: the text goes to the current tab as its house name filter.
     */
    private void openSearch() {
        final int index = current;
        SearchPopupWindow searchPopupWindow = new SearchPopupWindow(HouseStateShowActivity.this);
        searchPopupWindow.setText(likeNames[index]);
        searchPopupWindow.setHint("请输入小区名称或房源编号!");
        searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {
            @Override
            public void onSearch(String text) {
                likeNames[index] = text;
                HouseStateShowFragment fragment = mFragments.get(index);
                fragment.setHouseLikeName(text);
                fragment.getPactData();
            }

            @Override
            public void onDismiss() {
            }
        }).init(rl_tfour_background, null);
    }

    /**
     * 房态 / 列表 / 地图 of the current tab; 集中 has only 房态.
     */
    private void openModeMenu() {
        final int index = current;
        final HouseStateShowFragment fragment = mFragments.get(index);
        TextMenuPopupWindow menu = new TextMenuPopupWindow(mContext, null, new ListListenerInterface() {
            @Override
            public void onItemClick(String id, String text, int position) {
                if (id.equals(modes[index])) {
                    return;
                }
                modes[index] = id;
                tv_mode.setText(text);
                fragment.setHouseMode(id);
                fragment.setCurrentItem(position);
                fragment.getPactData();
            }

            @Override
            public void onDismiss() {
            }
        });
        menu.addItem(modeName(MODE_STATE), MODE_STATE);
        if (!"3".equals(fragment.getStatusType())) {
            menu.addItem(modeName(MODE_LIST), MODE_LIST);
            menu.addItem(modeName(MODE_MAP), MODE_MAP);
        }
        menu.setSelectId(modes[index]);
        menu.show(rl_tfour_background);
    }

    private static String modeName(String mode) {
        if (MODE_LIST.equals(mode)) {
            return "列表";
        } else if (MODE_MAP.equals(mode)) {
            return "地图";
        }
        return "房态";
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }
}
