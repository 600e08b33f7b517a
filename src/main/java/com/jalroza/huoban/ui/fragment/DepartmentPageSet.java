/*
 * Drives one column of a cascading department picker: it shows departments in a RecyclerView and,
 * when one is tapped, finds that department's children in the full department list and reports
 * them to a DepartmentSelectListener. The column's index decides whether its divider line shows
 * and which callbacks fire: index 0 uses the oneList callbacks and every other index the twoList
 * ones. The chosen department's id and name are written into a shared PopupDepartmentBean. The
 * five-argument constructor binds the view at once. With the shorter constructors, the view and
 * context must be set before initView and initData, and setAllDepart, setBean and
 * setSelectListener must be called before a tap.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Department;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.interfaces.DepartmentSelectListener;
import com.jalroza.huoban.ui.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPageSet implements BaseQuickAdapter.OnItemClickListener{

    private List<Department> mList = new ArrayList<>();
    private Context mContext;
    private View view;//部门列表所在的界面，使用之前先传递
    private RecyclerView mDepartment;//部门列表
    private DepartmentAdapter mAdapter;//部门列表适配器
    private DepartmentSelectListener listener;//点击监听
    /**
     * Column position: 0 hides the divider line and selects the oneList callbacks.
     */
    private int index = 0;//已展示的部门列表的脚标
    private List<Department> allDepartList;//所有部门列表
    private PopupDepartmentBean bean;

    public DepartmentPageSet() {
    }

    public DepartmentPageSet(Context mContext) {
        this.mContext = mContext;
    }

    public DepartmentPageSet(Context mContext, View view, DepartmentSelectListener listener, int index, PopupDepartmentBean bean) {
        this.mContext = mContext;
        this.view = view;
        this.listener = listener;
        this.index = index;
        this.bean = bean;
        initView();
        initData();
    }

    public void setBean(PopupDepartmentBean bean) {
        this.bean = bean;
    }

    public void setAllDepart(List<Department> allDepartList) {
        this.allDepartList = allDepartList;
    }

    public void setSelectListener(DepartmentSelectListener listener){
        this.listener = listener;
    }

    public void setList(List<Department> mList) {
        // A null list leaves the current one in place. This needs initData to have created the
        // adapter first.
        if(mList != null){
            this.mList = mList;
            mAdapter.setNewData(this.mList);
        }
    }

    public List<Department> getList(){
        return mList;
    }

    public void setView(View view){
        this.view = view;
    }

    public void setContext(Context context){
        this.mContext = context;
    }

    public void setIndex(int index){
        this.index = index;
    }

    //初始化各个组件
    protected void initView() {
        mDepartment = (RecyclerView) view.findViewById(R.id.lv_fhs_childDep);//部门列表信息
    }

    //初始化数据
    protected void initData(){
        if(index == 0){
            view.findViewById(R.id.v_fhs_vertical_line).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.v_fhs_vertical_line).setVisibility(View.VISIBLE);
        }
        mDepartment.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DepartmentAdapter(mContext, R.layout.item_text,mList);
        mDepartment.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);//列表监听
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Department department = (Department) adapter.getData().get(position);//当前点击部门

        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();

        // A row whose id is "back_last_department" stands for going up a level. The person is
        // cleared and the listener is told which column backed out.
        if(department.getId().equals("back_last_department")){//上级部门【回退】
            bean.setPersonId("");
            listener.onClickBackingOut(index);
        }else{
            //匹配当前部门下级部门列表
            List<Department> list = new ArrayList<>();
            //遍历所有部门，添加当前部门的所有下级
            for(Department depart : allDepartList){
                // Linear scan over every department, and each one needs a non-null parent. For
                // example, clicking id "5" when two entries have parent "5" gives a two-item list.
                if(depart.getParent().equals(department.getId())){
                    list.add(depart);
                }
            }

            // The bean is updated before the listener is called, so the no-child callbacks receive
            // the clicked department as the selection.
            bean.setDepartmentId(department.getId());
            bean.setDepartmentName(department.getName());
            bean.setPersonId("");

            if(index == 0){//第一列部门
                if(list.size() > 0){//二级列表
                    listener.oneListHaveChild(index,list);
                }else{//二级无部门展示数据
                    listener.oneListNulChild(bean);
                }
            }else{//正常列
                if(list.size() > 0){//三级列表
                    listener.twoListHaveChild(index,list);
                }else{//三级无部门展示数据
                    listener.twoListNulChild(bean);
                }
            }
        }
    }

    public void notifyAdapter(){
        // Hands the current mList back to the adapter, for use when the list returned by getList
        // was changed in place.
        mAdapter.setNewData(mList);
    }

    public int getSelectedPosition() {
        return mAdapter.getSelectedPosition();
    }

    public void getThisData(){
        // Copies the adapter's selected row into the bean; the selected position must be a valid
        // index into mList.
        bean.setDepartmentId(mList.get(getSelectedPosition()).getId());
        bean.setDepartmentName(mList.get(getSelectedPosition()).getName());
    }
}
