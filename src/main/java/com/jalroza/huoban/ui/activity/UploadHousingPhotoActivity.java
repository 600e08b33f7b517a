/*
 * Lets the user attach photos to one or more houses, grouped by room category, and lists each
 * house's current photos. A refresh posts one photo query per house and stores the returned
 * pictures on that house before notifying the adapter. An upload runs as a chain: showListDialog
 * records the category and opens the photo picker, and onActivityResult hands the picked photos to
 * uploadImageRequest. The upload response becomes picture records tied to the house given by
 * setThisHouse, bindPhotos posts them, and a successful bind triggers a refresh. The isPage extra
 * decides how leaving and saving behave.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.HouseName;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.SubType;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.global.OtherNetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.UploadHousingPhotoAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.CompressPhoto;
import com.jalroza.huoban.utils.GetFileSize;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadHousingPhotoActivity extends BaseActivity implements OnRefreshListener {
	private RecyclerView rv_rlv_recycler;
	private SmartRefreshLayout srl_rlv_refresh;
	private UploadHousingPhotoAdapter mAdapter;
	/**
	 * Parent id and own id of the first house in names; they are set in initData and otherwise
	 * stay empty.
	 */
	private String parentId = "";
	private String houseId = "";
	private String type;
	/**
	 * Entry mode from the launching intent: "1" makes back ask for confirmation, and "2" makes
	 * save close the editing screens behind this one. Any other value simply finishes.
	 */
	private String isPage = "";
	private ArrayList<HouseName> names;
	/**
	 * House the next upload belongs to, set from outside through setThisHouse; the upload response
	 * handler reads its ids.
	 */
	private HouseName thisHouse;
	/**
	 * Category code chosen in showListDialog; it is sent with the upload and stamped on every
	 * resulting picture record.
	 */
	private String subType;
	private String typeKey;
	/**
	 * Category choices offered by showListDialog, built once in initData.
	 */
	private List<SubType> subTypeList = new ArrayList<SubType>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		View view = View.inflate(mContext, R.layout.activity_housingphoto, null);
		addViewToParentLayout(view);
		srl_rlv_refresh = (SmartRefreshLayout) findViewById(R.id.srl_rlv_refresh);
		rv_rlv_recycler = (RecyclerView) findViewById(R.id.rv_rlv_recycler);
	}

	@Override
	protected void initTitleBar() {
		addStatusBar(findViewById(R.id.v_tfour_status_bar));
		tv_tfour_name.setText("房屋图片");

	}

	@Override
	protected void initData() {
		try {
			// The extras are read inside a try, so a missing bundle or key leaves names, type and
			// isPage at their earlier values instead of throwing.
			names = (ArrayList<HouseName>) getIntent().getExtras().getSerializable("names");
			type = getIntent().getExtras().getString("type");
			isPage = getIntent().getExtras().getString("isPage");
			if (names != null && names.size() > 0 && names.get(0) != null) {
				parentId = names.get(0).getParentId();
				houseId = names.get(0).getId();
			}
		} catch (Exception e) {}
		rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
		// The adapter receives the same names list, so picture lists that getPhotoList sets on its
		// entries appear after notifyDataSetChanged.
		mAdapter = new UploadHousingPhotoAdapter(this, type, R.layout.item_uploadhousingphoto, names);
		rv_rlv_recycler.setAdapter(mAdapter);
		srl_rlv_refresh.setEnableRefresh(true);
		srl_rlv_refresh.setEnableLoadmore(false);
		srl_rlv_refresh.setOnRefreshListener(this);
		// Starts the first photo load through onRefresh once the list is wired up.
		srl_rlv_refresh.autoRefresh();
		//填充subType的list
		subTypeList.add(new SubType("环境", "110"));
		subTypeList.add(new SubType("楼道", "111"));
		subTypeList.add(new SubType("客厅", "112"));
		// Only types "1" and "3" add a bedroom entry, so those types get eight categories and any
		// other type gets seven. Kitchen, bathroom, floor plan and other always follow.
		switch (type) {
			case "1":
				subTypeList.add(new SubType("卧室", "113"));
				break;
			case "2":
				break;
			case "3":
				subTypeList.add(new SubType("卧室", "113"));
				break;
			case "4":
				break;
		}
		subTypeList.add(new SubType("厨房", "114"));
		subTypeList.add(new SubType("卫生间", "115"));
		subTypeList.add(new SubType("户型图", "116"));
		subTypeList.add(new SubType("其他", "117"));
	}

	@Override
	protected void initOnclickListenter() {
		iv_tfour_back.setOnClickListener(this);
		findViewById(R.id.bt_hup_save).setOnClickListener(this);
	}

	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same isPage rule as the title bar back button in
		// onClick.
		if (StringUtil.isNotEmpty(isPage)) {
			if ("1".equals(isPage)) {
				goBack();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_tfour_back:     //返回
				if (StringUtil.isNotEmpty(isPage)) {
					if ("1".equals(isPage)) {
						goBack();
					} else {
						finish();
					}
				} else {
					finish();
				}
				break;
			case R.id.bt_hup_save:       //保存
				// Only mode "2" reports success, closes the editing screens below through their
				// static instance fields, and broadcasts "xiugaiHouseInfo" within this package.
				// Every other mode just closes this screen.
				if (StringUtil.isNotEmpty(isPage)) {
					if ("2".equals(isPage)) {
						showToast("保存成功");
						ChoiceEditHousingModuleActivity.instance.finish();
						HousingDetailsActivity.instance.finish();
						sendBroadcast(new Intent("xiugaiHouseInfo").setPackage(getPackageName()));
						finish();
					} else {
						finish();
					}
				} else {
					finish();
				}
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// The refresh indicator stops at once; the per-house requests finish later, and each one
		// updates the list on its own.
		srl_rlv_refresh.finishRefresh();
		for (HouseName name : names) {
			getPhotoList(name);
		}
	}

	private void getPhotoList(final HouseName name) {
		// Queries type-1 photos for one house, keyed by tblId and tblSubId; an empty id is left
		// out of the query.
		JSONObject jsonObject = new JSONObject();
		try {
			if (StringUtil.isNotEmpty(name.getParentId())) {
				jsonObject.put("tblId", name.getParentId());
			}
			if (StringUtil.isNotEmpty(name.getId())) {
				jsonObject.put("tblSubId", name.getId());
			}
			jsonObject.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance()
				.post(mContext, NetUrl.GET_PHOTO, jsonObject, false, new AbHttpResponseListenerInterface() {
					@Override
					public void onSuccess(String content) {
						if (Utils.getResultCode(mContext, content)) {
							ResultArray<PictureUrlBean> resultArray =
									JSON.parseObject(content.toString(), new TypeToken<ResultArray<PictureUrlBean>>() {}.getType());
							// Only a non-empty result replaces the house's picture list, so a
							// house with no photos on the server keeps the list it already had.
							if (resultArray.getResult() != null && resultArray.getResult().getList() != null && resultArray.getResult().getList().size() > 0) {
								name.setPicList(resultArray.getResult().getList());
								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}

	/**
	 * Must be called before an upload's response is handled, because that handler reads this
	 * house's parent id and id.
	 */
	public void setThisHouse(HouseName house) {
		this.thisHouse = house;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * Registers the uploaded pictures with the server; on success the list refreshes so the new
	 * photos appear.
	 */
	private void bindPhotos(List<PictureUrlBean> picList) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("picList", picList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbHttpManager.getInstance()
				.post(mContext, NetUrl.BIND_PHOTO, jsonObject, true, new AbHttpResponseListenerInterface() {
					@Override
					public void onSuccess(String content) {
						if (Utils.getResultCode(mContext, content)) {
							srl_rlv_refresh.autoRefresh();
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}

	//上传--图片
	public void uploadImageRequest(final List<PhotoModel> data) {
		// Sends all picked photos in one multipart request with 60-second connect, write and read
		// timeouts. On success it builds one picture record per returned URL pair and passes them
		// to bindPhotos; UI work returns to the main thread through runOnUiThread.
		OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
		MediaType JSON = MediaType.parse("text/x-markdown; charset=utf-8");
		Request request = null;
		try {
			MultipartBody.Builder multiBulder = new MultipartBody.Builder();
			for (PhotoModel photoModel : data) {
				// Each photo is added under its file name, using a compressed copy when the
				// original is larger than 200 KB.
				String photoPath = returnCompressPhotoPath(photoModel.getOriginalPath());
				File file = new File(photoPath);
				multiBulder.addFormDataPart(file.getName(), file.getName(), RequestBody.create(JSON, file));
			}
			multiBulder.addFormDataPart("data1", URLEncoder.encode("如果包含中文的处理方式", "UTF-8"));
			multiBulder.addFormDataPart("data2", "100");
			// The user id goes into both a form field and a header; the form field is added only
			// when the id is present.
			if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
				multiBulder.addFormDataPart("gcid", BaseApplication.getCurrentUser().getGcid().trim());
			}
			if (StringUtil.isNotEmpty(subType)) {
				multiBulder.addFormDataPart("subType", subType);
			}
			MultipartBody multiBody = multiBulder.build();
			request = new Request.Builder()
					.url(OtherNetUrl.PHOTO_SERVICE_THREE)
					.addHeader("gcid", BaseApplication.getCurrentUser().getGcid().trim())
					.post(multiBody).build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Utils.cancelLoading();
						showToast("上传失败");
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String body = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JSONObject json = JSONObject.parseObject(body);
						if (body != null && !body.equals("")) {
							try {
								// A success flag other than true, or any error while reading the
								// reply, closes the loading indicator and binds nothing.
								if (json.getBoolean("success").equals(true)) {
									String picUrls = json.getString("url");
									String picUrlTwo = json.getString("urlSmall");
									// Full and small URLs come back as ";"-separated strings
									// paired by position: "a;b" and "a_s;b_s" give two records,
									// (a, a_s) and (b, b_s).
									String[] urls = picUrls.split(";");
									String[] smallUrls = picUrlTwo.split(";");
									List<PictureUrlBean> picList = new ArrayList<PictureUrlBean>();
									for (int i = 0; i < urls.length; i++) {
										PictureUrlBean picBean = new PictureUrlBean(urls[i], smallUrls[i]);
										picBean.setTblId(thisHouse.getParentId());
										picBean.setTblSubId(thisHouse.getId());
										picBean.setType("1");
										picBean.setSubType(subType);        //110环境 111楼道,112客厅,113卧室,114厨房,115卫生间,116户型图,117其他.
										if (thisHouse != null && thisHouse.getPicList() != null) {
											// Beans in the batch are appended after the existing
											// photos: with 3 existing photos they get "3", "4", ...
											picBean.setIndexNumber(thisHouse.getPicList().size() + i + "");    //图片的位置
										}
										picList.add(picBean);
									}
									bindPhotos(picList);
								} else {
									Utils.cancelLoading();
								}
							} catch (Exception e) {
								Utils.cancelLoading();
							}
						}
					}
				});
			}
		});
	}

	//返回图片压缩后的路径;
	private String returnCompressPhotoPath(String originalPath) {
		//判断当前图片是不是大于200KB
		if (new File(originalPath).exists()) {
			// Returns the path to upload. A file larger than 204800 bytes, such as a 300 KB photo,
			// is compressed and the new path returned. A smaller file, a missing file, or one
			// whose size can't be read keeps its original path, since the size then stays 0.
			GetFileSize getFileSize = new GetFileSize();
			long size = 0;
			File compressPhoto = new File(originalPath);
			try {
				size = getFileSize.getFileSizes(compressPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (size > 200 * 1024) {
				originalPath = new CompressPhoto().returnCompressPhotoPath(originalPath, 0, 0);
			}
		}
		return originalPath;
	}

	//弹出ListDialog;
	public void showListDialog() {
		// Offers one green sheet item per entry in subTypeList, labelled with its key; back or a
		// touch outside dismisses it.
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
		actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
		for (SubType subType : subTypeList) {
			final String subType1 = subType.getSubType();
			final String key = subType.getKey();
			actionSheetDialog.addSheetItem(key, ActionSheetDialog.SheetItemColor.Green_up,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The category is stored before the picker opens, so it is still set
							// when the picked photos reach onActivityResult and the upload.
							UploadHousingPhotoActivity.this.subType = subType1;
							UploadHousingPhotoActivity.this.typeKey = key;
							CommonUtils.launchActivityForResult(UploadHousingPhotoActivity.this, PhotoSelectorActivity.class, 0);
						}
					});
		}
		actionSheetDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the picker launch in showListDialog; a cancelled pick or an empty
		// selection uploads nothing.
		if (requestCode == 0) {
			if (data == null) {
				return;
			}
			Bundle b = data.getExtras();
			if (b == null) {
				return;
			} else {
				List<PhotoModel> data1 = (List<PhotoModel>) b.getSerializable("photos");
				if (data1 != null && !data1.isEmpty()) {
					uploadImageRequest(data1);
				}
			}
		}
	}

	//返回
	private void goBack() {
		// Leaves only after the user confirms in the prompt dialog.
		PromptDialog.getInstance().showDialog(this, true, "确定要退出当前页面的编辑吗?\n退出后可在房源详情中继续编辑",
				new OnClickListenerInterface() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
	}
}
