/*
 * Shows a full-width dialog at the bottom of the screen for choosing a department by walking down
 * a department tree. Creating the object inflates the views, builds the dialog and starts a
 * pull-to-refresh. The refresh fetches the whole flat department list and shows only the entries
 * that have no parent. Tapping a department collects its children from the flat list. If it has
 * children, the current page and the tapped position are pushed onto two parallel stacks and the
 * children are shown under a back row; if not, the department is reported and the dialog closes.
 */
package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Department;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentSelectAdapterListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentSelectListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.DepartmentSelectAdapter;
import com.jalroza.huoban.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * DepartmentSelectPopupWindow
 *
 */
public class DepartmentSelectPopupWindow implements OnRefreshListener{
    
    private Dialog dialog;               /* Dialog*/
    private Context mContext;               /* 上下文*/
    private DepartmentSelectListenerInterface dialogClickListenerInterface;               /* 选择结果回调*/
    private View contenView;               /* 自定义Dialog 总View*/
    private LinearLayout mParent;               /* 父布局*/
    private SmartRefreshLayout mRefresh;               /* 刷新*/
    private RecyclerView mRecyclerDep;               /* RecyclerView*/
    private PopupDepartmentBean bean;               /* 选择的结果*/
    /**
     * Used as a stack in step with positionList: each drill-down pushes the page being left, and
     * the back row pops it.
     */
    private List<List<Department>> dataList = new ArrayList<>();               /* 上级各层的部门列表*/
    private List<Integer> positionList = new ArrayList<>();               /* 上级各层点击的位置*/
    /**
     * Flat list of every department from the last fetch that returned a non-empty list; a
     * department's children are found by matching their parent against its id.
     */
    private List<Department> allDepartList = new ArrayList<>();               /* 全部部门*/
    private DepartmentSelectAdapter mDepAdapter;           /* 部门列表适配器*/
    public DepartmentSelectPopupWindow(Context context, DepartmentSelectListenerInterface dialogClickListenerInterface) {
        mContext = context;
        // The listener is stored before initView because the adapter, click and dismiss callbacks
        // built there all call it.
        this.dialogClickListenerInterface =dialogClickListenerInterface;
        initView();
    }
    
    /**
     * initView
     */
    public void initView() {
        /*获取自定义Dialog 总View*/
        contenView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_department, null);
        /*初始化控件*/
        mRefresh = (SmartRefreshLayout) contenView.findViewById(R.id.srl_lpd_refresh);
        mParent = (LinearLayout) contenView.findViewById(R.id.ll_lpd_parent);
        mRecyclerDep = (RecyclerView) contenView.findViewById(R.id.rv_lpd_recycler);
        mRecyclerDep.setLayoutManager(new LinearLayoutManager(mContext));
        mDepAdapter = new DepartmentSelectAdapter(mContext, R.layout.item_department, allDepartList,new DepartmentSelectAdapterListenerInterface() {
            @Override
            public void onClickThis(String id, String name, int position) {
                // The adapter's own callback treats the id and name it passes back as the final
                // choice. The dismiss below then also triggers onDismiss.
                bean.setDepartmentId(id);
                bean.setDepartmentName(name);
                dialogClickListenerInterface.onClickThisDepartment(bean);
                dialog.dismiss();
            }
        });
        mRecyclerDep.setAdapter(mDepAdapter);
        mDepAdapter.setOnItemClickListener(depOnItemClickListener);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadmore(false);
        mRefresh.setOnRefreshListener(this);
        // autoRefresh makes SmartRefreshLayout call onRefresh, which runs toGetDepartment, so the
        // list loads without the user pulling.
        mRefresh.autoRefresh();
        /*定义Dialog布局和参数*/
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contenView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  /*设置宽度*/
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  /*设置高度*/
        dialogWindow.setAttributes(lp);
        /*设置Dialog最小宽度为屏幕宽度*/
        contenView.setMinimumWidth(Constants.SCREEN_WIDTH);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // bean is only read inside click callbacks, which run after initView has returned, so
        // creating it this late still leaves it set before any use.
        bean = new PopupDepartmentBean();
        // This runs on every dismissal: after a selection, and on a cancel by the back key or an
        // outside touch.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogClickListenerInterface.onDismiss();
            }
        });
    }
    
    /**
     * 显示Dialog
     *
     */
    public DepartmentSelectPopupWindow show() {
        dialog.show();
        return this;
    }
    
    /**
     * 设置Dialog是否可取消
     *
     * @param cancel
     */
    public DepartmentSelectPopupWindow setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    
    /**
     * 点击Dialog以外关闭Dialog，默认true为关闭，false为不关闭
     *
     * @param cancel
     */
    public DepartmentSelectPopupWindow setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    
    /**
     * DialogOnchick监听
     *
     * @param listenerInterface
     */
    public void setOnDialogClickListener(DepartmentSelectListenerInterface listenerInterface) {
        dialogClickListenerInterface = listenerInterface;
    }
    
    /**
     * 有下级部门时进入下一级，没有下级时直接返回所选部门
     *
     * @param list 下级部门
     * @param item 点击的部门
     * @param position 点击的位置
     */
    private void setChildallDepartList(List<Department> list, Department item, int position) {
        // Example: tapping a department at position 3 that has two children shows [back row,
        // child1, child2], pushes the old page onto dataList and pushes 3 onto positionList.
        if(list.size() > 0){
            Department bean = new Department();
            bean.setId(mContext.getString(R.string.BACK_LAST_DEPARTMENT));
            bean.setName("返回上一级");
            bean.setParent(item.getParent());
            // The back row goes first, so selecting position 0 highlights it. Its id is the
            // BACK_LAST_DEPARTMENT string, which the click listener checks for.
            list.add(0,bean);
            // The push happens before setNewData, so the stack keeps the page being left, not the
            // new one.
            dataList.add(mDepAdapter.getData());
            positionList.add(position);
            mDepAdapter.setSelectedPosition(0);
            mDepAdapter.setNewData(list);
        }else{
            // The local bean is scoped to the if branch, so here bean is the field shared with the
            // adapter callback.
            bean.setDepartmentId(item.getId());
            bean.setDepartmentName(item.getName());
            dialogClickListenerInterface.onClickNoSubsetDepartment(bean);
            dialog.dismiss();
        }
    }
    
    /**
     * 根据条目数设置控件高度，最高不超过屏幕高度的一半
     *
     * @param view
     * @param itemNum
     */
    private void setChooseHeight(View view, int itemNum) {
        // Each row counts as 40dp plus 1px. The count drops one at a time until the total fits in
        // half the screen. Example: at density 2 a row is 81px; on a 1600px-high screen, 10 rows
        // give 810 > 800, so 9 rows (729px) are used.
        int itemHeight = (dip2px(mContext, 40) + 1) * itemNum;
        if (itemHeight > Constants.SCREEN_HEIGHT / 2) {
            setChooseHeight(view, itemNum - 1);
        } else {
            ViewGroup.LayoutParams linearParams = view.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = itemHeight;// 设置控件的高度
            view.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
    }
    
    /**
     * dip转换px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example:
        // 40dp at density 1.5 gives 60.5, which becomes 60.
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * 获取部门列表
     */
    public void toGetDepartment() {
        JSONObject jo = new JSONObject();
        AbHttpManager.getInstance().post(mContext, NetUrl.HOUSE_BUMEN, jo, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // The Gson TypeToken only supplies the generic ResultArray<Department> type, and
                // fastjson does the parsing.
                ResultArray<Department> tResultObject = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Department>>() {}.getType());
                if (tResultObject.getResult()  != null && tResultObject.getResult().getList() != null && tResultObject.getResult().getList().size()>0) {
                    allDepartList = tResultObject.getResult().getList();
                    List<Department> parentIsNull = new ArrayList<>();
                    for (Department item : allDepartList){
                        // Blank parents are set to "" so that every entry's parent can be compared
                        // with equals in the click handler. The same loop collects those entries
                        // as the top level.
                        if(!StringUtil.isNotEmpty(item.getParent())){
                            item.setParent("");
                            parentIsNull.add(item);
                        }
                    }
                    // -1 means no row is highlighted on the top-level page.
                    mDepAdapter.setSelectedPosition(-1);
                    mDepAdapter.setNewData(parentIsNull);
                }
                // This is outside the if, so the refresh indicator also stops when the result is
                // empty and the current list is left as it was.
                finishRefresh();
            }
        
            @Override
            public void onFailure() {
                finishRefresh();
            }
        });
    }
    /**
     * 部门点击事件
     *
     */
    private BaseQuickAdapter.OnItemClickListener depOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Department item = (Department) adapter.getData().get(position);
            mDepAdapter.setSelectedPosition(position);
            mDepAdapter.notifyDataSetChanged();
            // An item with id "isEmpty" only clears the chosen id and name, and stays on the same
            // page.
            if(item.getId().equals("isEmpty")){
                bean.setDepartmentId("");
                bean.setDepartmentName("");
            }else if(item.getId().equals(mContext.getString(R.string.BACK_LAST_DEPARTMENT))){
                bean.setDepartmentId("");
                bean.setDepartmentName("");
                // The previous page is restored with the tapped row highlighted and scrolled into
                // view, and then both stacks are popped.
                List<Department> list = dataList.get(dataList.size()-1);
                mDepAdapter.setSelectedPosition(positionList.get(positionList.size()-1));
                mDepAdapter.setNewData(list);
                mRecyclerDep.scrollToPosition(positionList.get(positionList.size()-1));
                dataList.remove(dataList.size()-1);
                positionList.remove(positionList.size()-1);
            }else{
                List<Department> allList = new ArrayList<>();
                for (Department child : allDepartList){
                    // The flat list is scanned on every tap, so a child shows up under whichever
                    // page its parent id matches.
                    if(child.getParent().equals(item.getId())){
                        allList.add(child);
                    }
                }
                setChildallDepartList(allList, item, position);
            }
        
        }
    };
    
    /**
     * finishRefresh
     */
    public void finishRefresh(){
        mRefresh.finishRefresh();
        mRefresh.setLoadmoreFinished(false);
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull, and the autoRefresh at start, re-fetches the full list.
        toGetDepartment();
    }
}
