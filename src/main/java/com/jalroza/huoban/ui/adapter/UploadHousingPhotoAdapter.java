/*
 * Shows one row per HouseName area, each with a PhotoGridView of that area's pictures. Taps on a
 * grid's add button go back to UploadHousingPhotoActivity. Row 0 takes its label from the type
 * string passed to the constructor; other rows use the area name. Only the last row shows the
 * bottom line and the filler. Tapping add first stores the row's item on the activity. Row 0 then
 * opens the activity's list dialog; other rows set subtype "113" and start PhotoSelectorActivity
 * for a result.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseName;
import com.jalroza.huoban.ui.activity.UploadHousingPhotoActivity;
import com.jalroza.huoban.ui.widget.PhotoGridView;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.List;

public class UploadHousingPhotoAdapter extends BaseQuickAdapter<HouseName, BaseViewHolder> {

    /**
     * Holds the same list reference that was handed to the base adapter.
     */
    private List<HouseName> data;
    private Activity mContext;
    /**
     * Selects the label for the first row; read only in convert.
     */
    private String type;

    public UploadHousingPhotoAdapter(Activity mContext, String type, @LayoutRes int layoutResId, @Nullable List<HouseName> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseName item) {
        // The last row is the one whose position equals size - 1. With 3 areas, row 2 shows the
        // line and filler, and rows 0 and 1 hide them. The hide branch also resets recycled rows.
        int position = helper.getAdapterPosition();//当前索引
        int size = getData().size();
        if (position == size - 1) {
            helper.setVisible(R.id.v_iup_bottomLine, true);
            helper.setVisible(R.id.s_iup_fill, true);
        } else {
            helper.setVisible(R.id.v_iup_bottomLine, false);
            helper.setVisible(R.id.s_iup_fill, false);
        }
        int size2 = data.size();
        if (helper.getAdapterPosition() == 0) {//第一条
            // Types "1" and "3" share one label, and "2" and "4" share the other. Any other type
            // leaves the label text untouched.
            switch (type) {
                case "1":
                    helper.setText(R.id.tv_iup_name, "整租");
                    break;
                case "2":
                    helper.setText(R.id.tv_iup_name, "公共区域");
                    break;
                case "3":
                    helper.setText(R.id.tv_iup_name, "整租");
                    break;
                case "4":
                    helper.setText(R.id.tv_iup_name, "公共区域");
                    break;
            }
        } else {
            helper.setText(R.id.tv_iup_name, item.getName());
        }

        PhotoGridView photoGridView = helper.getView(R.id.pgv_iup_photoList);
        photoGridView.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了每一行的 添加按钮
                ((UploadHousingPhotoActivity) mContext).setThisHouse(item);
                // The position is read when the tap happens, not when the row was bound.
                if (helper.getAdapterPosition() == 0) {//第一条
                    ((UploadHousingPhotoActivity) mContext).showListDialog();
                } else {
                    ((UploadHousingPhotoActivity) mContext).setSubType("113");
                    // Request code 0 is what the activity receives back when the selector returns.
                    CommonUtils.launchActivityForResult(mContext, PhotoSelectorActivity.class, 0);
                }
            }
        });
        // The grid is cleared on every bind, so pictures are not appended twice and a recycled row
        // keeps none of another area's pictures.
        photoGridView.clear();
        // A null or empty picture list leaves the grid empty after the clear above.
        if (item.getPicList() != null && item.getPicList().size() > 0) {
            photoGridView.setPhotoView(item.getPicList());
        }
    }
}
