/*
 * Hosts a two-page pager of contract lists, tenant contracts at index 0 and owner contracts at
 * index 1, with a search icon in the title bar. The "MOVE" extra picks the starting page, and that
 * page's fragment is marked as loading before the pager is set up. The page field is shared by
 * page-change handling and search. Switching pages loads a fragment's list only if it has none
 * yet. A search pre-fills the popup with the current fragment's search text, then stores the new
 * text back into that fragment and refreshes it.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.fragment.MyOwnerContractFragment;
import com.jalroza.huoban.ui.fragment.MyTenantContractFragment;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyContractActivity extends BaseActivity {

	/**
	 * Raw "MOVE" extra; "1" selects the owner page, "0" the tenant page.
	 */
	private String move = "";
	/**
	 * Index of the current page; stays 0 when MOVE is neither "0" nor "1".
	 */
	int page = 0;
	//ViewPager
	private ViewPager vp_ahs_viewPager;


	//我的合同界面
	private List<Fragment> mFragmentList = new ArrayList<>();

	//我的租房合同Fragment
	private MyTenantContractFragment zukeFragment;
	//我的业主合同Fragment
	private MyOwnerContractFragment yezhuFragment;

	private ImageView imageSearch;
	/**
	 * Tab title string ids in page order; their length must match mFragmentList, since tabs are
	 * labeled by the same index.
	 */
	private Integer[] tablaNames = {
			R.string.Tenant,
			R.string.Owner
	};
	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		chooseTitle(3);
		View view = View.inflate(mContext, R.layout.layout_viewpager, null);
		addViewToParentLayout(view);
		vp_ahs_viewPager = (ViewPager) findViewById(R.id.vp_lvp_viewpager);

	}

	@Override
	protected void initTitleBar() {
		addStatusBar(v_tfour_status_bar);
		LinearLayout rli = (LinearLayout) findViewById(R.id.ll_ttl_rParent);

		imageSearch = new ImageView(mContext);
		// Height -1 is ViewGroup.LayoutParams.MATCH_PARENT. Both dimensions are then replaced by
		// getCount(R.dimen.px_90) below.
		ViewGroup.LayoutParams leftParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
		imageSearch.setLayoutParams(leftParams);
		leftParams = imageSearch.getLayoutParams();
		leftParams.height = getCount(R.dimen.px_90);
		leftParams.width = getCount(R.dimen.px_90);
		imageSearch.setLayoutParams(leftParams);
		imageSearch.setPadding(getCount(R.dimen.px_22), getCount(R.dimen.px_26), getCount(R.dimen.px_30), getCount(R.dimen.px_26));
		imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
		rli.addView(imageSearch);

	}

	@Override
	protected void initData() {
		move = getIntent().getExtras().getString("MOVE");
		// Any other value leaves page at its default of 0.
		if(move.equals("1")){
			page = 1;
		}else if(move.equals("0")){
			page = 0;
		}

		zukeFragment = new MyTenantContractFragment();
		yezhuFragment = new MyOwnerContractFragment();


		// Only the starting page's fragment is flagged as loading; the other one is flagged later
		// in chooseViewPager when first shown without a list.
		if (page == 0)
			zukeFragment.setLoading(true);
		else if (page == 1)
			yezhuFragment.setLoading(true);

		mFragmentList.add(zukeFragment);
		mFragmentList.add(yezhuFragment);

		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragmentList.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return mFragmentList.get(arg0);
			}
		};
		vp_ahs_viewPager.setAdapter(adapter);
		// A limit of 2 covers both pages, so neither fragment is torn down when its page is off
		// screen.
		vp_ahs_viewPager.setOffscreenPageLimit(2);
		mTabLayout.setSelectedTabIndicatorHeight(0);
		mTabLayout.setxTabDisplayNum(2);
		mTabLayout.setupWithViewPager(vp_ahs_viewPager);
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			// Tabs are created by setupWithViewPager from the adapter's two pages and then labeled
			// by index from tablaNames.
			mTabLayout.getTabAt(i).setText(tablaNames[i].intValue());
		}

		vp_ahs_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				chooseViewPager(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Set after the listener is attached, so a move away from page 0 goes through
		// chooseViewPager.
		vp_ahs_viewPager.setCurrentItem(page);
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		imageSearch.setOnClickListener(new SearchOnClickListener());
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		forBack();
	}

	private void forBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ttl_back:
			forBack();
			break;

		default:
			break;
		}
	}

	private void chooseViewPager(int position) {
		// page is updated before the switch so that a search started afterwards targets the
		// fragment now on screen.
		page = position;
		switch (page) {
		case 0:
			// haveList guards against reloading a fragment that already holds data, so revisiting
			// a tab keeps its list.
			if (!zukeFragment.haveList()) {
				zukeFragment.setLoading(true);
				zukeFragment.autoRefresh();
			}
			break;
		case 1:
			if (!yezhuFragment.haveList()) {
				yezhuFragment.setLoading(true);
				yezhuFragment.autoRefresh();
			}
			break;
		}
		vp_ahs_viewPager.setCurrentItem(page);
	}

	public class SearchOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A new popup is made per click; its text comes from whichever fragment page points
			// to, and any page other than 0 is treated as the owner page.
			SearchPopupWindow searchPopupWindow = new SearchPopupWindow(MyContractActivity.this);
			if (page == 0) {
				searchPopupWindow.setText(zukeFragment.getLikeName());
			} else {
				searchPopupWindow.setText(yezhuFragment.getLikeName());
			}
			searchPopupWindow.setHint("请输入房源地址、编号、房号!");
			searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {

				@Override
				public void onSearch(String text) {
					if (page == 0) {
						zukeFragment.setLikeName(text);
						zukeFragment.autoRefresh();
					} else {
						yezhuFragment.setLikeName(text);
						yezhuFragment.autoRefresh();
					}
				}

				@Override
				public void onDismiss() {

				}
			})
					.init(gV(R.id.rl_ttl_background),gV(R.id.v_lvp_background));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
