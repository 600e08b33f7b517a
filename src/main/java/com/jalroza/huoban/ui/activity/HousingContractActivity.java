/*
 * Shows a two-page pager of contract lists for one house, with tenant contracts on page 0 and
 * owner contracts on page 1, plus an add button that opens the matching signing screen. initData
 * reads a HouseType, a type and a code from the launching intent, passes the house id, parent id
 * and code to both fragments, and binds them to the tab layout. The field page holds the selected
 * tab: judgeContract reads it to decide from the code and a permission key whether the button
 * shows, and showContract reads it to pick the tenant or owner signing activity. imageSearch and
 * mViewPager, created in initView, are used by the later setup methods.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.ui.fragment.OwnerContractFragment;
import com.jalroza.huoban.ui.fragment.TenantContractFragment;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源-我的签约
 *
 */
public class HousingContractActivity extends BaseActivity {
	private HouseType houseType;
	private ViewPager mViewPager;
	private ImageView imageSearch;
	private String quanName;
	private String louNo;
	private String men;
	private String fangNo;
	/**
	 * Fixed order: index 0 is the tenant fragment and index 1 the owner fragment, and getItem,
	 * names and page all rely on this order.
	 */
	private List<Fragment> mFragmentList = new ArrayList<>();
	/**
	 * One Bundle is reused for every click, and daoQiTime is put only when it is non-empty.
	 */
	private Bundle bundle;
	private boolean isContract;
	private TenantContractFragment zukeFragment;
	private OwnerContractFragment yezhuFragment;
	private PersonInfo personInfo;
	private String houseId;
	private String houseParentId;
	private String code;
	/**
	 * Tab titles, in the same order as mFragmentList.
	 */
	private int[] names = {R.string.Tenant, R.string.Owner};
	/**
	 * Selected tab, 0 for tenant and 1 for owner; only chooseViewPager changes it.
	 */
	int page = 0;

	@Override
	protected void initTitleBar() {
		addStatusBar(v_tfour_status_bar);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = HousingContractActivity.this;

		chooseTitle(3);
		addViewToParentLayout(View.inflate(mContext, R.layout.layout_viewpager, null));
		mViewPager = (ViewPager) findViewById(R.id.vp_lvp_viewpager);
		imageSearch = addImageBotton(R.drawable.add_house_down);
		bundle = new Bundle();
		personInfo = new PersonInfo();
		// Stays hidden until judgeContract finds the needed permission.
		imageSearch.setVisibility(View.GONE);
	}

	/**
	 * 点击添加按钮
	 */
	public View.OnClickListener searchOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showContract();

		}
	};

	/**
	 * 根据当前页判断要签什么约
	 */
	private void showContract() {
		// Joins the non-empty address parts in a fixed order: area name, then louNo plus 座栋, men
		// plus 单元, and fangNo plus 室. For example, area A, lou 3, an empty men and fang 501 give
		// A3座栋501室.
		String hetongNo;
		quanName = houseType.getQuyuCName();
		louNo = houseType.getLouNo();
		men = houseType.getMen();
		fangNo = houseType.getFangNo();
		hetongNo = "";
		if (StringUtil.isNotEmpty(quanName)) {
			hetongNo = quanName;
		}
		if (StringUtil.isNotEmpty(louNo)) {
			hetongNo = hetongNo + louNo + "座栋";
		}
		if (StringUtil.isNotEmpty(men)) {
			hetongNo = hetongNo + men + "单元";
		}
		if (StringUtil.isNotEmpty(fangNo)) {
			hetongNo = hetongNo + fangNo + "室";
		}
		if (StringUtil.isNotEmpty(houseType.getDaoQiTime())) {
			bundle.putString("daoQiTime", houseType.getDaoQiTime());
			personInfo.setDaoqiTime(houseType.getDaoQiTime());

		}

		if (StringUtil.isNotEmpty(houseType.getHetongNo())) {
			personInfo.setHeTongNum(houseType.getHetongNo());
		}else {
			// Stores an empty contract number so the reused personInfo does not keep an earlier
			// value.
			personInfo.setHeTongNum("");
		}
		personInfo.setHouseAddress(hetongNo);
		personInfo.setHouseId(houseId);
		bundle.putSerializable("PersonInfo", personInfo);
		// Page 0 opens tenant signing, and any other page opens owner signing.
		if (page == 0) {
			startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));
		} else {
			startActivity(new Intent(mContext, OwnerSigningActivity.class).putExtras(bundle));
		}

	}

	@Override
	protected void initData() {

		houseType = (HouseType) getIntent().getSerializableExtra("houseType");
		String type = getIntent().getStringExtra("type");
		code = getIntent().getStringExtra("code");
		// Without houseType, houseId and houseParentId stay null and are passed to the fragments
		// as null.
		if (houseType != null) {
			houseId = houseType.getId();
			houseParentId = houseType.getParentId();
		}
		zukeFragment = new TenantContractFragment();
		yezhuFragment = new OwnerContractFragment();
		// Only the tenant fragment receives type.
		zukeFragment.setCode(code);
		zukeFragment.setType(type);
		zukeFragment.setHouseId(houseId);
		zukeFragment.setHouseParentId(houseParentId);
		yezhuFragment.setCode(code);
		yezhuFragment.setHouseId(houseId);
		yezhuFragment.setHouseParentId(houseParentId);
		mFragmentList.add(zukeFragment);
		mFragmentList.add(yezhuFragment);
		FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mFragmentList.get(position);
			}

			@Override
			public int getCount() {
				return mFragmentList.size();
			}
		};

		mViewPager.setAdapter(mAdapter);
		// A limit of 4 is more than the two pages, so both fragments stay attached and keep their
		// lists when the tab changes.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.invalidate();
		mTabLayout.setxTabDisplayNum(2);// 设置tab显示数量
		mTabLayout.setupWithViewPager(mViewPager);
		// Assumes the tab count matches names, which has two entries.
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			mTabLayout.getTabAt(i).setText(names[i]);
		}
		// Sets the first button state for page 0, before any page change.
		judgeContract();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// chooseViewPager updates page first, so judgeContract sees the new tab.
				chooseViewPager(arg0);
				judgeContract();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * 按 code 检查签约权限，决定是否显示添加按钮
	 */
	private void judgeContract() {
		// The tenant branch hides the button first; only showImageView can show it again.
		if (page == 0) {
			imageSearch.setVisibility(View.GONE);
			// Codes 2 and 4 check the same permission key.
			switch (code) {
				case "1" :
					if (Utils.havePermissions(mContext, true, "fq_ft_jz_zkqy")) {
						showImageView();
					}
					break;
				case "2" :
					if (Utils.havePermissions(mContext, true, "fq_ft_hz_zkqy")) {
						showImageView();
					}
					break;
				case "3" :
					if (Utils.havePermissions(mContext, true, "fq_ft_zz_zkqy")) {
						showImageView();
					}
					break;
				case "4" :
					if (Utils.havePermissions(mContext, true, "fq_ft_hz_zkqy")) {
						showImageView();
					}
					break;
			}

		} else {
			// On the owner tab the button is offered only when the house has no contract number,
			// and then by permission alone, without the status checks in showImageView.
			imageSearch.setVisibility(View.GONE);
			if (!StringUtil.isNotEmpty(houseType.getHetongNo())) {
				switch (code) {
					case "1" :
						if (Utils.havePermissions(mContext, true, "fq_ft_jz_tjyzht")) {
							imageSearch.setVisibility(View.VISIBLE);
						}
						break;
					case "2" :
						if (Utils.havePermissions(mContext, true, "fq_ft_hz_tjyzht")) {
							imageSearch.setVisibility(View.VISIBLE);
						}
						break;
					case "3" :
						if (Utils.havePermissions(mContext, true, "fq_ft_zz_tjyzht")) {
							imageSearch.setVisibility(View.VISIBLE);
						}
						break;
					case "4" :
						if (Utils.havePermissions(mContext, true, "fq_ft_hz_tjyzht")) {
							imageSearch.setVisibility(View.VISIBLE);
						}
						break;

				}

			}

		}
	}

	/**
	 * 设置添加按钮显示隐藏
	 */
	private void showImageView() {
		// Status 40 shows the button only when houseStatus and shoudingStatus are both 1, and any
		// other value leaves it as it was. Statuses 20, 11 and 30 show it. Any other status or a
		// null field leaves it hidden, as judgeContract set it.
		if (houseType != null && StringUtil.isNotEmpty(houseType.getStatus())) {
			if (houseType.getStatus().equals("40")) {
				String houseStatus = houseType.getHouseStatus();
				if (houseStatus != null) {
					if (houseStatus.equals("0")) {
						imageSearch.setVisibility(View.GONE);

					} else if (houseStatus.equals("1")) {
						String shoudingStatus = houseType.getShoudingStatus();
						if (shoudingStatus != null) {
							if (shoudingStatus.equals("1")) {
								imageSearch.setVisibility(View.VISIBLE);
							} else {
								imageSearch.setVisibility(View.GONE);
							}
						}

					}

				}

			} else if (houseType.getStatus().equals("20") || houseType.getStatus().equals("11")
					|| houseType.getStatus().equals("30")) {
				imageSearch.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		imageSearch.setOnClickListener(searchOnClickListener);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		// Every key event passed to this hook closes the screen.
		forBack();
	}

	/**
	 * 向后跳转返回
	 */
	private void forBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_ttl_back :// 返回键
				forBack();
				break;

			default :
				break;
		}

	}

	/**
	 * 切换页面时，列表为空则自动刷新
	 */
	private void chooseViewPager(int position) {
		if (position == 0) {
			// Only an empty list triggers autoRefresh, so going back to a loaded tab keeps its
			// data.
			if (0 == zukeFragment.getListSize()) {
				zukeFragment.autoRefresh();
			}
		} else if (position == 1) {
			if (0 == yezhuFragment.getListSize()) {
				yezhuFragment.autoRefresh();
			}
		}
		page = position;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
