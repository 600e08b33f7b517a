/*
 * Shows the details of one house reservation, starting from the AppointBean passed in the intent
 * under "appointBean" and then from reservation data fetched from the server. initData closes the
 * screen when the bean is missing; otherwise dataForView works out houseTypecode from the bean's
 * flags and house ids, dims buttons the user lacks rights for, and shows the first house picture.
 * When the network is available, getHousYuDingInFo posts the house id and stores the reply in
 * yuDingInFo, and setYuDingInfo copies it into the house, tenant, deposit, staff and photo views.
 * houseTypecode is the shared state that inspectButtonQuanXian reads to choose which of its three
 * permission keys to check. onClick runs that check again with a toast before it opens the
 * unsubscribe or signing screens, and the signing screen gets extras from both appointBean and
 * yuDingInFo.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AppointBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.YuDingInFoBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/** 
 * 
 * 预定详情 
 */

public class ReserveDetailsActivity extends BaseActivity {

	/**
	 * Application context, used to inflate views, make the network call and start the next
	 * activities.
	 */
	private Context mContext;
	/**
	 * Static handle to the live screen, set in initView and cleared only in forBack.
	 */
	public static ReserveDetailsActivity instance = null;
	private TextView house_adress,house_jut,house_adress_num,house_name,house_price;//房源名称，地址
	/**
	 * Starts empty so that setYuDingInfo can append the building, unit and room parts into one
	 * address line.
	 */
	private String address="";
	private LinearLayout  ll_homepage_one,ll_homepage_two,ll_homepage_three;//退订，电话，签约
	private TextView tv_mpi_zName,tv_mpi_zSex,tv_mpi_phone_num,tv_api_zjtype,tv_mpi_sfz_num,
	                 tv_aai_ssystype,tv_mpi_bank_num,
			         tv_mpi_bank_sdtime,tv_mpi_bank_name;
	private TextView tv_mpi_jjlxr_name;//备注
	private PhotoHorizontalScrollView dhs_mpi_photo;//照片
	private LinearLayout ll_aai_sdr;
	private ImageView house_pic;
	private AppointBean appointBean;//抢单列表数据实体类
	/**
	 * Holds "1" to "4" once dataForView matches a case; if it stays empty, inspectButtonQuanXian
	 * denies every button.
	 */
	public String houseTypecode="";//房源标识
	private TextView sure_bt_gr_down;
	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this.getApplicationContext();
		instance = this;
		// The layout is inflated detached and handed to addViewToParentLayout, so every lookup
		// below runs on this view and not on the activity.
		View view =View.inflate(mContext,R.layout.activity_reservedetails, null);
		addViewToParentLayout(view);
		house_pic=(ImageView) view.findViewById(R.id.house_pic);
		house_name=(TextView) view.findViewById(R.id.house_name);
		house_adress=(TextView) view.findViewById(R.id.house_adress);
		house_jut=(TextView) view.findViewById(R.id.house_jut);
		house_adress_num=(TextView) view.findViewById(R.id.house_adress_num);
		house_price=(TextView) view.findViewById(R.id.house_price);
		
		tv_mpi_zName=(TextView) view.findViewById(R.id.tv_mpi_zName);
		tv_aai_ssystype=(TextView) view.findViewById(R.id.tv_aai_ssystype);
		tv_mpi_zSex=(TextView) view.findViewById(R.id.tv_mpi_zSex);
		tv_mpi_phone_num=(TextView) view.findViewById(R.id.tv_mpi_phone_num);
		tv_mpi_sfz_num=(TextView) view.findViewById(R.id.tv_mpi_sfz_num);
		tv_mpi_bank_num=(TextView) view.findViewById(R.id.tv_mpi_bank_num);
		tv_api_zjtype=(TextView) view.findViewById(R.id.tv_api_zjtype);
		tv_mpi_bank_name=(TextView) view.findViewById(R.id.tv_mpi_bank_name);
		tv_mpi_bank_sdtime=(TextView) view.findViewById(R.id.tv_mpi_bank_sdtime);
		tv_mpi_jjlxr_name=(TextView) view.findViewById(R.id.tv_mpi_jjlxr_name);
		
		dhs_mpi_photo=(PhotoHorizontalScrollView) view.findViewById(R.id.dhs_mpi_photo);
		ll_aai_sdr=(LinearLayout) view.findViewById(R.id.ll_aai_sdr);
		ll_homepage_one=(LinearLayout) view.findViewById(R.id.ll_homepage_one);
		ll_homepage_two=(LinearLayout) view.findViewById(R.id.ll_homepage_two);
		ll_homepage_three=(LinearLayout) view.findViewById(R.id.ll_homepage_three);
		sure_bt_gr_down=(TextView) view.findViewById(R.id.sure_bt_gr_down);
		
		// The photo strip stays hidden until setYuDingInfo finds pictures.
		dhs_mpi_photo.setVisibility(View.GONE);
		
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(v_tfour_status_bar);
		tv_tfour_name.setText("预定详情");
	}

	@Override
	protected void initData() {
		// A missing extra closes the screen at once, because every later step reads appointBean.
		appointBean = (AppointBean)this. getIntent().getSerializableExtra("appointBean");
		if(appointBean==null){
			finish();
		}else{
			dataForView();
		}
		
	}
   //取出控件数据
	private void dataForView() {
		// 根据是否集中、是否共享得出房源标识 houseTypecode
		if(appointBean!=null&&appointBean.getHouseShouding()!=null&&StringUtil.isNotEmpty(appointBean.getHouseShouding().getHouseId())){
		
			// Example: isJizhong "0" and isShared "1" with houseId equal to parenthouseId gives
			// "4", and a different parent gives "2"; "0"/"0" gives "3"; any other pair leaves the
			// code unchanged.
			if("1".equals(appointBean.getIsJizhong())){//1记种
				houseTypecode="1";
			}else if("0".equals(appointBean.getIsJizhong())&&"1".equals(appointBean.getIsShared())){//非记种且共享
				if(appointBean.getHouseShouding().getHouseId().equals(appointBean.getHouseShouding().getParenthouseId())){
					houseTypecode="4";
				}else{
					houseTypecode="2";
				}
			}else if("0".equals(appointBean.getIsJizhong())&&"0".equals(appointBean.getIsShared())){//非记种且非共享
				houseTypecode="3";
			}
		}else{
			// Without a house id no type code can be derived, so the user is told and the screen
			// is closed.
			Utils.showToast(this, "没有获取到有效的房源标识!");
			finish();
		}
		
		//按钮权限 
		if(!inspectButtonQuanXian(false,"fq_ft_hz_zktd","fq_ft_zz_zktd","fq_ft_jz_zktd")){
			ll_homepage_one.setAlpha(0.4f);
		}
		if(!inspectButtonQuanXian(false, "fq_ft_hz_tjcb", "fq_ft_zz_tjcb", "fq_ft_jz_tjcb")){
			ll_homepage_three.setAlpha(0.4f);
		}
		if(!inspectButtonQuanXian(false, "fq_ft_hz_zkqy", "fq_ft_zz_zkqy", "fq_ft_jz_zkqy")){
			// The sign button is greyed through its background instead of alpha.
			sure_bt_gr_down.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
		}
		
		//房源图片
		if(appointBean.getPicList()!=null&&appointBean.getPicList().size()>0){
			// The small URL is preferred and the big one is the fallback; if neither is a URL,
			// house_pic keeps its layout image, and an empty list shows the placeholder instead.
			if(StringUtil.isNotEmpty(appointBean.getPicList().get(0).getSmall())&&StringUtil.isUrl(appointBean.getPicList().get(0).getSmall())){
				ImageLoaderUtil.setImageView(appointBean.getPicList().get(0).getSmall(),house_pic);
			}else{
				if(StringUtil.isNotEmpty(appointBean.getPicList().get(0).getBig())&&StringUtil.isUrl(appointBean.getPicList().get(0).getBig())){
					ImageLoaderUtil.setImageView(appointBean.getPicList().get(0).getBig(),house_pic);
			    }
			}
		    
		}else{
			house_pic.setImageResource(R.drawable.small_five);
		}
		
		// Offline, the fetch is skipped, yuDingInFo stays null, and the detail views keep their
		// layout defaults.
		if(isNetworkAvailable(mContext)){
			
			getHousYuDingInFo();//网络获取房源预定信息
		}
	}
	
	 /**
		 * 根据ID获取房源预定详情
		 */
		YuDingInFoBean yuDingInFo=null;
		/**
		 * Posts {"houseId": id} to NetUrl.Fy_GET_YDMSG; the reply is read by fastjson with a Gson
		 * TypeToken as the generic type, and the result goes into yuDingInFo, which the sign click
		 * reads later.
		 */
		private void getHousYuDingInFo() {
			String url = NetUrl.Fy_GET_YDMSG;
			JSONObject json=new JSONObject();
			try {
				// With no house id the request body is an empty JSON object.
				if(appointBean.getHouseShouding()!=null&&StringUtil.isNotEmpty(appointBean.getHouseShouding().getHouseId())){
					json.put("houseId", appointBean.getHouseShouding().getHouseId());
				
				}
				Log.e("TAG------","根据ID获取房源预定详情URL："+url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AbHttpManager.getInstance().post(mContext, url,json,true,new AbHttpResponseListenerInterface() {
				public void onSuccess(String content) {
					Log.e("TAG------","根据ID获取房源预定详情返回："+content);
					try {
						ResultObj<YuDingInFoBean> resultObj = JSON.parseObject(content.toString(), new TypeToken<ResultObj<YuDingInFoBean>>() {
						}.getType());
						// A null result leaves the page as it was loaded from appointBean.
						if (resultObj.getResult() != null) {
							yuDingInFo = resultObj.getResult();
								// Runs inside the success callback, so any exception thrown while
								// filling views is caught and dropped by the catch below.
								setYuDingInfo();//预定房源信息
							}
					} catch (Exception e) {
						//非阻断错误 初始化页面失败
					}
				}

				public void onFailure() {
				}
			});
			
		}
		
		//预定房源信息
		private void setYuDingInfo(){
			//房源地址信息及具体信息
			if(yuDingInFo.getHouse()!=null){
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getQuyuCName())){
					house_name.setText(yuDingInFo.getHouse().getQuyuCName());
				}
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getLouNo())){
					// Example: louNo "3", men "2", fangNo "501" append "3栋2单元-501室"; the field is
					// not reset here, so each call appends to what is already there.
					address = address + yuDingInFo.getHouse().getLouNo() + "栋";
				}
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getMen())){
					address = address + yuDingInFo.getHouse().getMen() + "单元";
				}
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getFangNo())){
					address = address + "-" + yuDingInFo.getHouse().getFangNo() + "室";
				}
				house_adress.setText(address);
				// The room name shows as a tag on the text_back background; with no name the tag
				// is hidden.
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getFangjianName())){
					house_jut.setText(yuDingInFo.getHouse().getFangjianName());
					house_jut.setBackgroundResource(R.drawable.text_back);
				}else{
					
					house_jut.setVisibility(View.GONE);
				}
				// Example: ting "1", shi "2", wei "1" give "1厅2室1卫"; empty parts are skipped.
				String adress="";
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getTing())){
					adress += yuDingInFo.getHouse().getTing() + "厅";
				}
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getShi())){
					adress += yuDingInFo.getHouse().getShi() + "室";
				}
				if(StringUtil.isNotEmpty(yuDingInFo.getHouse().getWei())){
					adress += yuDingInFo.getHouse().getWei() + "卫";
				}
				
				house_adress_num.setText(adress);
				// Only an exact empty string hides the price; any other value, null included, is
				// shown with "元/月".
				if("".equals(yuDingInFo.getHouse().getZujin())){
					house_price.setVisibility(View.GONE);
				}else{
					house_price.setText(yuDingInFo.getHouse().getZujin() + "元/月");
				}
			}
			
			//租客基本信息
			if(yuDingInFo.getZukeName()!=null){
				tv_mpi_zName.setText(yuDingInFo.getZukeName());
			}
			if(yuDingInFo.getZukePhone()!=null){
				tv_mpi_phone_num.setText(yuDingInFo.getZukePhone());
			}
			if(StringUtil.isNotEmpty(yuDingInFo.getCertificateType())){
				// Codes "1" to "4" set the document label; any other code leaves the layout's
				// label.
				switch (yuDingInFo.getCertificateType()) {
				case "1":
					tv_api_zjtype.setText("身份证: ");//身份证
					break;
				case "2":
					tv_api_zjtype.setText("护照: ");//护照
					break;
				case "3":
					tv_api_zjtype.setText("港澳通行证: ");//港澳通行证
					break;
				case "4":
					tv_api_zjtype.setText("台湾同胞证: ");//台湾同胞证
					break;

				default:
					break;
				}
			}
			if(yuDingInFo.getZukeSfz()!=null){
				tv_mpi_sfz_num.setText(yuDingInFo.getZukeSfz());
			}
			//定金基本信息
			if(StringUtil.isNotEmpty(yuDingInFo.getDepositIndentType())){
				// Types other than "1" and "2" leave the layout's label.
				if("1".equals(yuDingInFo.getDepositIndentType())){
					tv_aai_ssystype.setText("预收：");//预收
				}else if("2".equals(yuDingInFo.getDepositIndentType())){
					tv_aai_ssystype.setText("实收：");//实收
				}
			}
			
			if(yuDingInFo.getMoney()!=null){
				tv_mpi_bank_num.setText(yuDingInFo.getMoney());//定金
			}
			if(yuDingInFo.getAcceptDate()!=null){
				tv_mpi_bank_sdtime.setText(yuDingInFo.getAcceptDate());//收取时间
			}
			if(yuDingInFo.getEndtime()!=null){
				tv_mpi_bank_name.setText(yuDingInFo.getEndtime());//预计签约时间
			}
			if(yuDingInFo.getRemark()!=null){
				tv_mpi_jjlxr_name.setText(yuDingInFo.getRemark());//备注
			}
			// Adds one row per non-null entry, inflated from the item layout and appended to
			// ll_aai_sdr; null entries are skipped, and a null or empty list hides the container.
			if (yuDingInFo.getHouseShoudingFzrList() != null&&yuDingInFo.getHouseShoudingFzrList().size()>0) {
				
				for (int i = 0; i < yuDingInFo.getHouseShoudingFzrList().size(); i++) {
					View view = LayoutInflater.from( mContext).inflate( R.layout.activity_reservedetails_item,null);
					TextView tv_apsi_sdrtype = (TextView) view .findViewById(R.id.tv_apsi_sdrtype);
					TextView tv_apsi_sdrname = (TextView) view .findViewById(R.id.tv_apsi_sdrname);
					if (yuDingInFo.getHouseShoudingFzrList().get(i) != null) {
						if(StringUtil.isNotEmpty(yuDingInFo.getHouseShoudingFzrList().get(i).getType())){
							// Type "0" and any unknown type both show 业务员.
							switch (yuDingInFo.getHouseShoudingFzrList().get(i).getType()) {
							case "0"://受单人类型 0是业务员 1是文秘  2是呼叫中心  3是管家
								tv_apsi_sdrtype.setText("业务员");
								break;
							case "1":
								tv_apsi_sdrtype.setText("文秘");
								break;
							case "2":
								tv_apsi_sdrtype.setText("呼叫中心文秘");
								break;
							case "3":
								tv_apsi_sdrtype.setText("管家");
								break;
							default:
								tv_apsi_sdrtype.setText("业务员");
								break;
							}
						
						}	
						if(yuDingInFo.getHouseShoudingFzrList().get(i).getShoudingfzr()!=null&&StringUtil.isNotEmpty(yuDingInFo.getHouseShoudingFzrList().get(i).getShoudingfzr().getNickName())){
							tv_apsi_sdrname.setText(yuDingInFo.getHouseShoudingFzrList().get(i).getShoudingfzr().getNickName());
						}	
						ll_aai_sdr.addView(view);
					}
				}
			}else{
				ll_aai_sdr.setVisibility(View.GONE);
			}
			
			
			
			// The strip is made read-only before the pictures are set, so the fetched photos can
			// be viewed but not changed.
			dhs_mpi_photo.setIsCanAdd(false);// 设置是否可增
			dhs_mpi_photo.setEnabled(false);
			if (yuDingInFo.getPicList() != null
					&& yuDingInFo.getPicList().size() > 0) {
				List<PictureUrlBean> mPhotoList = yuDingInFo.getPicList();
				
				dhs_mpi_photo.setPhotoView(mPhotoList,false);
				dhs_mpi_photo.setVisibility(View.VISIBLE);
			} else {
				dhs_mpi_photo.setVisibility(View.GONE);
			}
			
		}
		
	 /**
 	  * 详情按钮权限  不具备权限返回false
 	  * @param isToast 无权限时是否提示
 	  * @param hzpermission 房源标识为2、4时检查的权限
 	  * @param zzpermission 房源标识为3时检查的权限
 	  * @param jzpermission 房源标识为1时检查的权限
 	  */
 	private boolean inspectButtonQuanXian(boolean isToast,String hzpermission,String zzpermission,String jzpermission) {
 		// Starts as allowed and is cleared on any miss: a null PermissionManager or an unknown
 		// houseTypecode denies. Example: houseTypecode "3" checks only zzpermission; only the "1"
 		// branch lets an empty key pass without a check.
 		boolean isHave = true;
 		if (PermissionManager.instance() != null) {
 			switch (houseTypecode) {
 			case "1": //记种
 				if (StringUtil.isNotEmpty(jzpermission)
 						&& !PermissionManager.instance().judgeHouseTypePower(jzpermission)) {
 					isHave = false;
 				}
 				break;
 			case "2": //共享
 			case "4":
 				if (!PermissionManager.instance().judgeHouseTypePower(hzpermission)) {
 					isHave = false;
 				}
 				break;
 			case "3": //独享
 				if (!PermissionManager.instance().judgeHouseTypePower(zzpermission)) {
 					isHave = false;
 				}
 				break;
 				
 			default:
 				isHave = false;
 				break;
 			}
 		} else {
 			isHave = false;
 		}
 		if (isToast && !isHave) {
 			Utils.showToast(ReserveDetailsActivity.this, "您还没有权限");
 		}
 		return isHave;
 	}

	@Override
	protected void initOnclickListenter() {
		// All five controls share onClick, which dispatches on the view id.
		iv_tfour_back.setOnClickListener(this);
		ll_homepage_one.setOnClickListener(this);
		ll_homepage_two.setOnClickListener(this);
		ll_homepage_three.setOnClickListener(this);
		sure_bt_gr_down.setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		// Every key routed to OnKeyDown closes the screen through forBack.
		forBack();
	}

	@Override
	public void onClick(View view) {
		// A new bundle is made per click; only the unsubscribe and sign branches fill it.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.iv_tfour_back:
			forBack();
			break;
		case R.id.ll_homepage_one://退订
			if(inspectButtonQuanXian(true, "fq_ft_hz_zktd", "fq_ft_zz_zktd", "fq_ft_jz_zktd")){	
				if(appointBean!=null&&appointBean.getHouseShouding()!=null&&StringUtil.isNotEmpty(appointBean.getHouseShouding().getHouseId())){
					// The house id reaches HousingUnsubscribeActivity under the key "td_fyid".
					bundle.putString("td_fyid", appointBean.getHouseShouding().getHouseId());
					
					startActivity(new Intent(mContext,HousingUnsubscribeActivity.class).putExtras(bundle));
				}else{
					Utils.showToast(this, "房源不可用!");
				}
						
			}
			break;
		case R.id.ll_homepage_two://电话
			// The number comes from appointBean's HouseShouding, not from the fetched reservation;
			// the same message covers a missing number.
			if(appointBean.getHouseShouding()!=null){
				Utils.callPhone(appointBean.getHouseShouding().getZukePhone(), "暂无客户电话!", this);	
			}else{
				Utils.showToast(this, "暂无客户电话!");
			}
			 
			break;
		case R.id.ll_homepage_three:
			if(inspectButtonQuanXian(true, "fq_ft_hz_tjcb", "fq_ft_zz_tjcb", "fq_ft_jz_tjcb")){
				// Once permission passes, this button only shows a coming-soon toast.
				Utils.showToast(mContext, "即将上线");
			
			}
		
			break;
		case R.id.sure_bt_gr_down://签约
			if(inspectButtonQuanXian(true, "fq_ft_hz_zkqy", "fq_ft_zz_zkqy", "fq_ft_jz_zkqy")){
				// Tenant fields come from appointBean; the certificate type is added only when the
				// fetch succeeded, and "StartTime" carries HouseShouding's endtime.
				if(appointBean.getHouseShouding()!=null){
					PersonInfo personInfo=new PersonInfo();
					personInfo.setName(appointBean.getHouseShouding().getZukeName());//租客姓名
					personInfo.setPhone(appointBean.getHouseShouding().getZukePhone());//租客电话
					personInfo.setSfzNo(appointBean.getHouseShouding().getZukeSfz());//租客身份证
					if(yuDingInFo!=null&&StringUtil.isNotEmpty(yuDingInFo.getCertificateType())){
						bundle.putString("zuKesfType", yuDingInFo.getCertificateType());//租客身份证类型
					}
					     
					bundle.putString("houseId", appointBean.getHouseShouding().getHouseId());//房源id
					bundle.putString("parentHouseId", appointBean.getHouseShouding().getParenthouseId());//房源父id
					if(StringUtil.isNotEmpty(appointBean.getHouseShouding().getZukeName())){
						bundle.putString("zuKeName", appointBean.getHouseShouding().getZukeName());//租客姓名
					}
					if(StringUtil.isNotEmpty(appointBean.getHouseShouding().getZukePhone())){
						bundle.putString("zuKePhone", appointBean.getHouseShouding().getZukePhone());//租客电话
					}
					if(StringUtil.isNotEmpty(appointBean.getHouseShouding().getEndtime())){
						bundle.putString("StartTime", appointBean.getHouseShouding().getEndtime());//签约开始时间
					}
					if(appointBean.getHetongNo()!=null){
						personInfo.setHeTongNum(appointBean.getHetongNo());//合同编号
					}else{
						// A null contract number is sent as "" so PersonInfo always carries a
						// value.
						personInfo.setHeTongNum("");//合同编号
					}
					  	
					personInfo.setXinQianAndXuQian("1");
					bundle.putSerializable("PersonInfo", personInfo);
					startActivity(new Intent(mContext,TenantSigningActivity.class).putExtras(bundle));
					
				}
			}
			break;
			
			
		default:
			break;
		}
	}
	
	/**返回
	 */
	public void forBack() {
		// The static handle is cleared before finishing, so it does not keep pointing at a closed
		// screen.
		instance = null;
		this.finish();
	}
}
