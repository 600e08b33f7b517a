/*
 * Shows a department-and-person picker as a drop-down below an anchor view, dimming an optional
 * background view while it is open. init inflates the shared layout and hands it to the nested
 * Content, which fills two department columns and a person list from two network calls, keeps the
 * current choice in one PopupDepartmentBean, and closes through a Runnable that dismisses this
 * window. Every dismissal runs one listener, which fades the background out and then reports
 * onDismiss. thisDepartmentSetVisibil must be called before init, because init reads the flag only
 * when it builds Content.
 */
package com.jalroza.huoban.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Department;
import com.jalroza.huoban.beans.Person;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentSelectListener;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.DepartmentPersonAdapter;
import com.jalroza.huoban.ui.fragment.DepartmentPageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * DepartmentAndPersonSelectPopupWindow
 * <p>
 * 部门和人员筛选, dropped below a filter bar. See {@link Content} for what it shows and reports.
 * While it is open, the background view given to init is dimmed; onDismiss is reported once it has
 * faded out again.
 */
public class DepartmentAndPersonSelectPopupWindow extends PopupWindow {

    private final Context mContext;
    private final DepartmentAndPersonSelectListenerInterface listener;
    /**
     * Defaults to showing "选择本部门"; read only when init builds Content.
     */
    private boolean thisDepartmentVisible = true;

    public DepartmentAndPersonSelectPopupWindow(Context context, DepartmentAndPersonSelectListenerInterface listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * 是否显示"选择本部门"; call before init.
     */
    public void thisDepartmentSetVisibil(boolean visible) {
        // Has no effect on a popup that init has already built.
        thisDepartmentVisible = visible;
    }

    /**
     * 显示: below anchor, dimming background (may be null) while open, and starts loading the
     * departments.
     */
    public DepartmentAndPersonSelectPopupWindow init(View anchor, final View background) {
        // Inflated with no parent, so the root's layout params are ignored; the window's own width
        // and height are set below instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.widget_department_person_popup, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable, even a transparent one, lets the focusable,
        // outside-touchable window close on a touch outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popwin_anim_style);
        // Content is not stored: it lives on through the listeners it attaches to the views. Its
        // close Runnable calls dismiss, so a close from inside goes through the same dismiss
        // listener as a touch outside.
        new Content(mContext, contentView, listener, thisDepartmentVisible, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

        // The background starts fully transparent, is made visible, and fades to half-opaque black
        // over 350 ms; the dismiss listener undoes all three steps.
        if (background != null) {
            background.setBackgroundColor(Color.BLACK);
            background.setAlpha(0);
            background.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(background, "alpha", 0, 0.5f).setDuration(350).start();
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no background there is nothing to fade, so onDismiss is reported at once.
                if (background == null) {
                    listener.onDismiss();
                    return;
                }
                ObjectAnimator fade = ObjectAnimator.ofFloat(background, "alpha", 0.5f, 0);
                fade.setDuration(250);
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha 0 alone would leave the black view in the layout, so it is set to
                        // GONE before onDismiss is reported.
                        background.setVisibility(View.GONE);
                        listener.onDismiss();
                    }
                });
                fade.start();
            }
        });
        // Shown only after the content, the listeners and the dimming are all in place.
        showAsDropDown(anchor);
        return this;
    }

    /**
     * Content of widget_department_person_popup, shared with DepartmentAndPersonSelectDialog.
     * <p>
     * Two department columns (each a DepartmentPageSet) and the people of the department chosen
     * last. The first column starts with the top departments (no parent). A department with
     * sub-departments shows them in the second column; choosing one of those that has
     * sub-departments itself moves the second column into the first, behind a "返回上一级" row, and
     * shows the new sub-departments in the second; "返回上一级" undoes one such move. Each
     * department chosen loads its people (NetUrl.GET_DEPARTMENT_USER) and is reported with
     * onClickAnyDepartment; a step back is reported with onClickBackingOut, with the department
     * whose sub-departments are shown again.
     * <p>
     * These close it: "全部" (onClickAllDepartment), "选择本部门" with a department chosen
     * (onClickSelectThisDepartment, the bean also carrying the people loaded for it), and a person
     * (onClickSelectPerson with the department and the person).
     */
    static class Content implements DepartmentSelectListener {

        /** id of the "返回上一级" row, as DepartmentPageSet knows it */
        private static final String BACK_ID = "back_last_department";

        /**
         * Owned by Content; the listener and the close Runnable come from the popup or the dialog
         * that created it.
         */
        private final Context mContext;
        private final DepartmentAndPersonSelectListenerInterface listener;
        private final Runnable close;
        /**
         * Holds the current department and person choice; both DepartmentPageSet columns get this
         * same instance.
         */
        private final PopupDepartmentBean bean = new PopupDepartmentBean();
        private final DepartmentPageSet firstPage;
        private final DepartmentPageSet secondPage;
        private final View secondColumn;
        private final DepartmentPersonAdapter personAdapter;
        /**
         * The adapter's backing list. It is cleared and refilled in place, never replaced.
         */
        private final List<Person> persons = new ArrayList<>();
        /** all departments; every parent is non-null ("" for a top department) */
        private List<Department> allDepartList = new ArrayList<>();
        /** lists the first column showed before each move, the latest last */
        private final List<List<Department>> history = new ArrayList<>();

        /**
         * Called once per show. The second column stays hidden until a department with
         * sub-departments is chosen, and loading the departments starts last, once every view and
         * listener is wired.
         */
        Content(Context context, View contentView, DepartmentAndPersonSelectListenerInterface listener,
                boolean thisDepartmentVisible, Runnable close) {
            mContext = context;
            this.listener = listener;
            this.close = close;
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout columns = (LinearLayout) contentView.findViewById(R.id.ll_wgdp_columns);
            View firstColumn = inflater.inflate(R.layout.widget_department_column, columns, false);
            secondColumn = inflater.inflate(R.layout.widget_department_column, columns, false);
            // Index 0 and 1 put the two columns at the front of ll_wgdp_columns, the first column
            // before the second.
            columns.addView(firstColumn, 0);
            columns.addView(secondColumn, 1);
            // The indexes 0 and 1 are passed back with the column callbacks such as
            // oneListHaveChild and twoListHaveChild.
            firstPage = new DepartmentPageSet(context, firstColumn, this, 0, bean);
            secondPage = new DepartmentPageSet(context, secondColumn, this, 1, bean);
            secondColumn.setVisibility(View.GONE);

            RecyclerView personList = (RecyclerView) contentView.findViewById(R.id.rv_wgdp_person);
            personList.setLayoutManager(new LinearLayoutManager(context));
            personAdapter = new DepartmentPersonAdapter(context, R.layout.item_text, persons);
            personList.setAdapter(personAdapter);
            personAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes persons, the list the adapter was given, so the tapped
                    // row and the person match.
                    Person person = persons.get(position);
                    personAdapter.setSelectedPosition(position);
                    personAdapter.notifyDataSetChanged();
                    // The bean keeps the department fields from the last department chosen; only
                    // the person fields are filled here.
                    bean.setPersonId(person.getId());
                    bean.setPersonName(person.getNickName());
                    Content.this.listener.onClickSelectPerson(bean);
                    Content.this.close.run();
                }
            });

            contentView.findViewById(R.id.tv_wgdp_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content.this.listener.onClickAllDepartment();
                    Content.this.close.run();
                }
            });
            View thisDepartment = contentView.findViewById(R.id.tv_wgdp_thisDepartment);
            thisDepartment.setVisibility(thisDepartmentVisible ? View.VISIBLE : View.GONE);
            thisDepartment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty department id means no department is chosen yet, so nothing is
                    // reported and the popup stays open.
                    if (TextUtils.isEmpty(bean.getDepartmentId())) {
                        Toast.makeText(mContext, "请先选择部门", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The person fields are cleared because a whole department is reported. The
                    // people are copied because getPersons later clears persons in place, which
                    // would otherwise empty the list already handed on.
                    bean.setPersonId("");
                    bean.setPersonName("");
                    bean.setPersonList(new ArrayList<>(persons));
                    Content.this.listener.onClickSelectThisDepartment(bean);
                    Content.this.close.run();
                }
            });
            getDepartments();
        }

        /**
         * 获取部门列表
         */
        private void getDepartments() {
            // Sends an empty JSON body. On failure nothing changes, so the columns stay empty.
            AbHttpManager.getInstance().post(mContext, NetUrl.HOUSE_BUMEN, new JSONObject(), false, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    // The TypeToken only supplies the generic type ResultArray<Department> for
                    // parsing.
                    ResultArray<Department> result = JSON.parseObject(response, new TypeToken<ResultArray<Department>>() {
                    }.getType());
                    // A reply without a list is ignored, keeping whatever was shown before.
                    if (result == null || result.getResult() == null || result.getResult().getList() == null) {
                        return;
                    }
                    allDepartList = result.getResult().getList();
                    List<Department> top = new ArrayList<>();
                    for (Department department : allDepartList) {
                        // A null or empty parent marks a top department. For example, parent null
                        // becomes "" and the department goes into the first column, while parent
                        // "5" is skipped here.
                        if (TextUtils.isEmpty(department.getParent())) {
                            department.setParent("");
                            top.add(department);
                        }
                    }
                    // Both columns receive the full list before the first column is filled with
                    // the top departments.
                    firstPage.setAllDepart(allDepartList);
                    secondPage.setAllDepart(allDepartList);
                    firstPage.setList(top);
                }

                @Override
                public void onFailure() {
                }
            });
        }

        /**
         * 获取部门人员 of the department in the bean; an answer for a department that is no
         * longer the chosen one is dropped.
         */
        private void getPersons() {
            // The id is captured before the request so the reply can be checked against the choice
            // made since. For example, if A is chosen and then B, A's late reply sees B in the
            // bean and is dropped.
            final String departmentId = bean.getDepartmentId();
            // The old people are cleared and the highlight reset at once, so the previous
            // department's people never appear under the new one while the request runs.
            persons.clear();
            personAdapter.setSelectedPosition(-1);
            personAdapter.setNewData(persons);
            JSONObject params = new JSONObject();
            params.put("departmentId", departmentId);
            AbHttpManager.getInstance().post(mContext, NetUrl.GET_DEPARTMENT_USER, params, false, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    if (departmentId == null || !departmentId.equals(bean.getDepartmentId())) {
                        return;
                    }
                    ResultArray<Person> result = JSON.parseObject(response, new TypeToken<ResultArray<Person>>() {
                    }.getType());
                    // Cleared again because two replies can pass the check: choosing the same
                    // department twice sends two requests with the same id, and without this the
                    // second reply would add its people twice.
                    persons.clear();
                    if (result != null && result.getResult() != null && result.getResult().getList() != null) {
                        persons.addAll(result.getResult().getList());
                    }
                    personAdapter.setNewData(persons);
                }

                @Override
                public void onFailure() {
                }
            });
        }

        /**
         * Shared by every department choice: it clears the person name, starts loading the people,
         * then reports the bean.
         */
        private void departmentChosen() {
            bean.setPersonName("");
            getPersons();
            listener.onClickAnyDepartment(bean);
        }

        @Override
        public void oneListHaveChild(int index, List<Department> list) {
            // A first-column department has sub-departments: they fill the second column, which is
            // made visible.
            secondPage.setList(list);
            secondColumn.setVisibility(View.VISIBLE);
            departmentChosen();
        }

        @Override
        public void oneListNulChild(PopupDepartmentBean popupDepartmentBean) {
            // A first-column department without sub-departments empties and hides the second
            // column.
            secondPage.setList(new ArrayList<Department>());
            secondColumn.setVisibility(View.GONE);
            departmentChosen();
        }

        @Override
        public void twoListHaveChild(int index, List<Department> list) {
            // the second column moves into the first, behind a back row
            history.add(firstPage.getList());
            List<Department> moved = new ArrayList<>();
            // The back row is a plain Department whose id is BACK_ID, so it is recognised by id
            // and stripped again in onClickBackingOut.
            Department back = new Department();
            back.setId(BACK_ID);
            back.setName("返回上一级");
            back.setParent("");
            moved.add(back);
            moved.addAll(secondPage.getList());
            firstPage.setList(moved);
            secondPage.setList(list);
            departmentChosen();
        }

        @Override
        public void twoListNulChild(PopupDepartmentBean popupDepartmentBean) {
            // The columns stay as they are; only the people and the report change.
            departmentChosen();
        }

        @Override
        public void onClickBackingOut(int index) {
            // An empty history means the first column already shows the top departments, so there
            // is nothing to undo.
            if (history.isEmpty()) {
                return;
            }
            // Copied so that removing the back row does not change the list the first column still
            // holds.
            List<Department> shown = new ArrayList<>(firstPage.getList());
            if (!shown.isEmpty() && BACK_ID.equals(shown.get(0).getId())) {
                shown.remove(0);
            }
            // Continuing the example: first is restored to [A, B] and second gets [A1, A2], with
            // the back row removed.
            firstPage.setList(history.remove(history.size() - 1));
            secondPage.setList(shown);
            secondColumn.setVisibility(View.VISIBLE);
            // the department whose sub-departments are shown again
            String parentId = shown.isEmpty() ? "" : shown.get(0).getParent();
            bean.setDepartmentId(parentId);
            bean.setDepartmentName("");
            // Looks up the name by id in the full list; if no department matches, the name stays
            // "".
            for (Department department : allDepartList) {
                if (department.getId() != null && department.getId().equals(parentId)) {
                    bean.setDepartmentName(department.getName());
                    break;
                }
            }
            // The people are reloaded for the restored department before the step back is
            // reported.
            bean.setPersonName("");
            getPersons();
            listener.onClickBackingOut(bean);
        }
    }
}
