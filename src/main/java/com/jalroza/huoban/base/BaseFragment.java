/*
 * Base for fragments that inflate a layout id supplied by the subclass and then run fixed setup
 * hooks. onCreateView inflates the layout and calls createView; once the activity exists,
 * initView, initData and initOnclickListenter run in that order. The short helpers look up views
 * in the inflated root and cast them, so they need onCreateView to have run.
 */
package com.jalroza.huoban.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.huoban.ui.widget.DocumentEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected abstract int inflateView();

    protected abstract void createView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initOnclickListenter();

    protected Context mContext;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes are not turned
        // into layout parameters here; the container argument is not used.
        view = View.inflate(getActivity(), inflateView(), null);
        createView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views looked up in initView are therefore ready when initData and the listener setup
        // run.
        initView();
        initData();
        initOnclickListenter();
    }

    protected int getCount(int id) {
        // Returns a dimension resource in whole pixels, e.g. 10dp on a density-2 screen gives 20.
        return getResources().getDimensionPixelSize(id);
    }

    protected TextView gTV(int id) {
        // Each cast helper returns null for an id missing from the layout and throws
        // ClassCastException if the view has another type.
        return (TextView) view.findViewById(id);
    }

    protected ImageView gIV(int id) {
        return (ImageView) view.findViewById(id);
    }

    protected <T extends View> T gV(int id) {
        return view.findViewById(id);
    }

    protected LinearLayout gLL(int id) {
        return (LinearLayout) view.findViewById(id);
    }

    protected RelativeLayout gRL(int id) {
        return (RelativeLayout) view.findViewById(id);
    }

    protected EditText gET(int id) {
        return (EditText) view.findViewById(id);
    }

    protected CheckBox gCB(int id) {
        return (CheckBox) view.findViewById(id);
    }

    protected Button gBT(int id) {
        return (Button) view.findViewById(id);
    }

    protected ListView gLV(int id) {
        return (ListView) view.findViewById(id);
    }


    protected RecyclerView gRV(int id) {
        return (RecyclerView) view.findViewById(id);
    }

    protected SmartRefreshLayout gSL(int id) {
        return (SmartRefreshLayout) view.findViewById(id);
    }
    protected ViewPager gVP(int id) {
        return (ViewPager) view.findViewById(id);
    }

    protected GridView gGV(int id){
        return (GridView) view.findViewById(id);
    }

    protected DocumentEditText gDET(int id){
        return (DocumentEditText) view.findViewById(id);
    }

    protected String gTS(int id){
        // Trimmed text of a TextView; fails with a NullPointerException if the id is not in the
        // layout.
        return gTV(id).getText().toString().trim();
    }

    protected Object getTag(int id){
        // Returns "" instead of null when the view carries no tag, so callers always get a
        // non-null value.
        if(gV(id).getTag()!=null){
            return gV(id).getTag();
        }else {
            return "";
        }
    }
}
