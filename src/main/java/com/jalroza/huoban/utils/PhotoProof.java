/*
 * Shows a single-photo slot inside a caller's LinearLayout. The slot holds either a placeholder
 * image that opens PhotoSelectorActivity for a result, or one photo, taken from remote URLs by
 * setPhotoView or from a local pick by forAddPhotoCut. Every path that shows a photo first calls
 * removeAll, which empties the layout, the pictures list and both lists of uploadArray. So at most
 * one photo is held, and the list overloads end up with only their last element. uploadArray is
 * the shared state read back by getPhoto and isUploadWin; the delete dialog clears it and puts the
 * placeholder back.
 */
package com.jalroza.huoban.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.UploadArray;
import com.jalroza.huoban.beans.UploadImage;
import com.jalroza.huoban.global.Constants;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 照片操作工具类
 */
public class PhotoProof {
	private Activity mContext;
	private int code = 0, width = 0, height = 0;
	private LinearLayout linearLayout;
	private int drawable = 0;
	private Fragment mFragment;
	/**
	 * Kept in step with the shown photo and handed to ShowPhoto for full-size viewing.
	 */
	private List<PhotoModel> pictures = new ArrayList<>();//点击放大查看的照片
	/**
	 * Holds the URLs of the shown photo; getPhoto turns its item list back into PictureUrlBean
	 * objects.
	 */
	private UploadArray uploadArray = new UploadArray();
	public PhotoProof(Activity mContext,int code, int width, int height, LinearLayout linearLayout, int drawable) {
		this.code=code;
		this.width=width;
		this.height=height;
		this.drawable=drawable;
		this.mContext=mContext;
		this.linearLayout=linearLayout;
		// The constructor draws the placeholder at once, replacing whatever the layout held.
		initView();
	}

	public PhotoProof(Fragment mFragment,int code, int width, int height, LinearLayout linearLayout, int drawable) {
		this.code=code;
		this.width=width;
		this.height=height;
		this.drawable=drawable;
		this.mFragment=mFragment;
		// getActivity returns null while the fragment is not attached, so the fragment must
		// already be attached or mContext is null here.
		this.mContext=mFragment.getActivity();
		this.linearLayout=linearLayout;
		initView();
	}

	private void initView() {
		// Clearing first leaves the placeholder as the only child.
		linearLayout.removeAllViews();
		setView(linearLayout);
		final ImageView iv_item_1 = new ImageView(mContext);
		iv_item_1.setLayoutParams(
				new ViewGroup.LayoutParams(width, height));
		iv_item_1.setImageResource(drawable);
		linearLayout.addView(iv_item_1);
		iv_item_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network the tap does nothing.
				if(Utils.isNetworkAvailable(mContext)){
					Intent photoIntent = new Intent(mContext,
							PhotoSelectorActivity.class);
					photoIntent.putExtra("code", Constants.CANT_CHOOSE_MORE);
					photoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					// Starting through the fragment delivers the result to the fragment's
					// onActivityResult under request code code; otherwise the activity receives
					// it.
					if(mFragment!=null){
						mFragment.startActivityForResult(photoIntent, code);
					}else{
						mContext.startActivityForResult(photoIntent, code);
					}
				}
			}
		});
	}

	private void setView(LinearLayout v) {
		// The cast needs the layout's parent to be a LinearLayout, and the layout must already
		// have params, or this throws.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.height = height;
		params.width = width;
		v.setLayoutParams(params);
	}

	/**
	 * 是否上传成功
	 * @return
	 */
	public boolean isUploadWin() {
		// Returns true exactly when uploadArray.getPhotoCount() is zero.
		if (uploadArray.getPhotoCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Each call clears the slot, so after beans a, b and c only c is shown and stored.
	 */
	public void setPhotoView(List<PictureUrlBean> b) {
		for (PictureUrlBean mb : b) {
			setPhotoView(mb);
		}
	}

	/**
	 * Copies the big and small URLs of each stored item and tags every bean with the given type
	 * and subType; with no photo the list is empty.
	 */
	public List<PictureUrlBean> getPhoto(String type, String subType) {
		List<PictureUrlBean> pictureUrlBeans = new ArrayList<>();
		List<UploadImage> d = uploadArray.getItemImageList();
		for (UploadImage m : d) {
			PictureUrlBean mb = new PictureUrlBean();
			mb.setBig(m.getReturnUrl());
			mb.setSmall(m.getReturnUrlSmall());
			mb.setType(type);
			mb.setSubType(subType);
			pictureUrlBeans.add(mb);
		}
		return pictureUrlBeans;
	}

	/**
	 * Same as the two-argument form but leaves type and subType unset.
	 */
	public List<PictureUrlBean> getPhoto() {
		List<PictureUrlBean> pictureUrlBeans = new ArrayList<>();
		List<UploadImage> d = uploadArray.getItemImageList();
		for (UploadImage m : d) {
			PictureUrlBean mb = new PictureUrlBean();
			mb.setBig(m.getReturnUrl());
			mb.setSmall(m.getReturnUrlSmall());
			pictureUrlBeans.add(mb);
		}
		return pictureUrlBeans;
	}

	public void setPhotoView(PictureUrlBean pictureUrlBean) {
		// This runs before the URL check. A bean with neither URL therefore leaves only the add
		// button in the layout.
		removeAll();
		// The placeholder is restored only when neither URL passes StringUtil.isUrl; one valid URL
		// is enough to show the photo.
		if (!StringUtil.isUrl(pictureUrlBean.getSmall()) && !StringUtil.isUrl(pictureUrlBean.getBig())) {
			initView();
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.item_repairimage, null);
		ImageView img = (ImageView) v.findViewById(R.id.iv_new_img_image);
		TextView tv = (TextView) v.findViewById(R.id.tv_new_img_text);
		tv.setVisibility(View.GONE);
		PhotoModel photo = new PhotoModel();
		if (StringUtil.isNotEmpty(pictureUrlBean.getId())) {
			photo.setId(pictureUrlBean.getId());
		}
		// Paths are set only from values that are URLs, so a bean with only a valid big URL gets
		// no thumbnail path.
		if (StringUtil.isNotEmpty(pictureUrlBean.getSmall()) && StringUtil.isUrl(pictureUrlBean.getSmall())) {
			photo.setThumbnailPath(pictureUrlBean.getSmall());
		}
		if (StringUtil.isNotEmpty(pictureUrlBean.getBig()) && StringUtil.isUrl(pictureUrlBean.getBig())) {
			photo.setOriginalPath(pictureUrlBean.getBig());
		}
		ImageLoaderUtil.setSmallImageView(photo, img);
		pictures.add(photo);
		UploadImage item = new UploadImage();
		// The bean's URLs are stored as they are, so getPhoto returns them unchanged.
		item.setReturnUrl(pictureUrlBean.getBig());
		item.setReturnUrlSmall(pictureUrlBean.getSmall());
		uploadArray.getItemImageList().add(item);
		ImageView m = (ImageView) v.findViewById(R.id.iv_new_img_delete);
		m.setVisibility(View.VISIBLE);
		m.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the viewer at the tapped view's index in the layout; with the single photo
				// this is 0, matching the one entry in pictures.
				for (int k = 0; k < linearLayout.getChildCount(); k++) {
					if (v == linearLayout.getChildAt(k)) {
						new ShowPhoto(mContext, k, pictures);
						break;
					}
				}
			}
		});
		linearLayout.addView(v);
	}

	/**
	 * Resets the view and the data together, so pictures, the item list and the URL list always
	 * describe what the layout shows.
	 */
	private void removeAll() {
		linearLayout.removeAllViews();
		pictures.clear();
		uploadArray.getItemImageList().clear();
		uploadArray.getUrlList().clear();
	}

	/**
	 * As with setPhotoView, each element replaces the previous one, leaving the last.
	 */
	public void forAddPhotoCut(List<PhotoModel> list) {
		for (PhotoModel photo : list) {
			forAddPhotoCut(photo);
		}
	}

	public void forAddPhotoCut(PhotoModel photoModel) {
		removeAll();
		// The same width is passed for both size arguments.
		ChoosePhoto c = new ChoosePhoto(mContext, "B_2_IMG", uploadArray, width, width);
		View v = c.toPhotoManage(photoModel.getOriginalPath(), null);
		// When toPhotoManage returns null nothing is added, and the layout stays empty after
		// removeAll.
		if(v!=null){
			ImageView img = (ImageView) v.findViewById(R.id.iv_new_img_image);
			UploadImage item = (UploadImage) img.getTag();
			// A tag text of "msg_existing" means the photo is already uploading or uploaded; only
			// a toast is shown and the view is not added.
			if ((item.getTextView()).getText().equals("msg_existing")) {
				Utils.showToast(mContext, "图片正在上传，或已经上传");
			} else {
				pictures.add(photoModel);
				ImageView m = (ImageView) v.findViewById(R.id.iv_new_img_delete);
				m.setVisibility(View.VISIBLE);
				m.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDeleteDialog();
					}
				});
				ImageView imageView = (ImageView) v.findViewById(R.id.iv_new_img_image);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UploadImage tag = (UploadImage) v.getTag();
						if (StringUtil.isNotEmpty(tag.getPath())) {
							// A tap on a failed upload resets the status text and retries the
							// upload; any other tap opens the viewer at index 0, the only photo.
							if (StringUtil.isNotEmpty(tag.getUploadState()) && tag.getUploadState().equals("upload_defeat")) {
								TextView tv = tag.getTextView();
								tv.setText("上传中...");
								tv.setTextColor(mContext.getResources().getColor(R.color.white));
								tag.getChoosePhoto().uploadImageRequest(uploadArray, tag.getPath(), null);
							} else {
								new ShowPhoto(mContext, 0, pictures);
							}
						}
					}
				});
				linearLayout.addView(v);
			}
		}

	}

	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示").setMessage("要删除这张照片吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming clears the photo and its URLs and shows the placeholder
						// again; cancelling changes nothing.
						removeAll();
						initView();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}
}
