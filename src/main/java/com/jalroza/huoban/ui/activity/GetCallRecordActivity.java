/*
 * Reads the device call log each time the screen resumes, newest first, and folds the rows into
 * one entry per phone number with a call count and a relative time label. It keeps four
 * insertion-ordered maps (all calls, incoming, outgoing, missed), turns them into lists and stores
 * them by index in displayListCollection. The action sheet switches the ListView between those
 * lists. Tapping an entry returns its number to the caller and closes the screen. A separate
 * helper reads the contacts' phone rows into PhoneInfo objects.
 */
package com.jalroza.huoban.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.MyCallLog;
import com.jalroza.huoban.ui.adapter.GetCallRecordAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class GetCallRecordActivity extends BaseActivity {

    ContentResolver mContentResolver;
    ListView mCallLogListView;
    /**
     * Each list is rebuilt in onResume from the map of the same kind below.
     */
    ArrayList<MyCallLog> mCallLogListData = new ArrayList<>();
    ArrayList<MyCallLog> mCallInListData = new ArrayList<>();
    ArrayList<MyCallLog> mCallOutListData = new ArrayList<>();
    ArrayList<MyCallLog> mCallNotListData = new ArrayList<>();
    /**
     * Each map is keyed by phone number. Because the query is sorted by date descending and
     * LinkedHashMap keeps insertion order, numbers appear by their most recent call.
     */
    LinkedHashMap<String, MyCallLog> mCallLogMapData = new LinkedHashMap<>();
    LinkedHashMap<String, MyCallLog> mCallInMapData = new LinkedHashMap<>();
    LinkedHashMap<String, MyCallLog> mCallOutMapData = new LinkedHashMap<>();
    LinkedHashMap<String, MyCallLog> mCallNotMapData = new LinkedHashMap<>();
    /**
     * Holds the lists at index 0 all, 1 incoming, 2 outgoing and 3 missed, matching the order of
     * names in showListDialog.
     */
    List<List<MyCallLog>> displayListCollection = new ArrayList<>();
    GetCallRecordAdapter mCallLogAdapter;
    private LinearLayout ll_cll_chooseList;
    private TextView tv_cll_listName;
    private List<PhoneInfo> list;
    /**
     * Holds a name and number pair for one contact phone row, built by getPhoneNumberFromMobile.
     */
    public class PhoneInfo {
        private String name;
        private String number;

        public PhoneInfo(String name, String number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext is replaced by the application context, which is then used for inflating here
        // and for the contacts query in getUserData.
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_getcallrecord, null));
        mCallLogListView = (ListView) findViewById(R.id.call_log_listview);
        ll_cll_chooseList = (LinearLayout) findViewById(R.id.ll_cll_chooseList);
        tv_cll_listName = (TextView) findViewById(R.id.tv_cll_listName);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("通话记录");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        ll_cll_chooseList.setOnClickListener(this);

    }

    @Override
    protected void OnKeyDown(int KeyCode, KeyEvent event) {
        // Any key event passed to this hook closes the screen.
        forBack();

    }

    private void forBack() {
        this.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_cll_chooseList:
                showListDialog(tv_cll_listName);
                break;

        }

    }

    /**
     * Sheet item i sets the label to names[i] and shows displayListCollection.get(i), so the names
     * must stay in the same order as the lists added in onResume.
     */
    public void showListDialog(final TextView textView) {
        final String[] names = {"全部通话", "接听电话", "拨出电话", "未接来电"};
        int[] index = {0, 1, 2, 3};
        final ActionSheetDialog dialog = new ActionSheetDialog(GetCallRecordActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i : index) {
            // A per-iteration final copy, so that each listener captures its own index.
            final int finalI = i;
            dialog.addSheetItem(names[i], ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText("" + names[finalI]);
                            setListAdapter(displayListCollection.get(finalI));
                        }
                    });
        }
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the lists are rebuilt from the call log each time the screen
        // returns to the front.
        mContentResolver = getContentResolver();
        Cursor cursor = mContentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID,
                        CallLog.Calls.DATE,
                        CallLog.Calls.DURATION,
                        CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.TYPE,},
                null, null, "date desc");
        // The maps are emptied first so that a second resume does not add counts on top of the
        // previous pass.
        mCallLogMapData.clear();
        mCallInMapData.clear();
        mCallOutMapData.clear();
        mCallNotMapData.clear();
        while (cursor.moveToNext()) {
            MyCallLog beanCallLog = new MyCallLog();
            beanCallLog.setId(cursor.getInt(0));
            beanCallLog.setDate(cursor.getLong(1));
            //加入时间格式化
            Date currentDate = new Date();
            // The deprecated Date(year, month, day) constructor gives today's local midnight,
            // which the "today" and "yesterday" checks use as their boundary.
            Date todayDate = new Date(currentDate.getYear(), currentDate.getMonth(), currentDate.getDate());
            // 60*1000，60秒内
            if ((currentDate.getTime() - 60 * 1000) < beanCallLog.getDate()) {
                beanCallLog.setDateFormat("刚刚");
                // 一小时内
            } else if ((currentDate.getTime() - 60 * 60 * 1000) < beanCallLog.getDate()) {
                // For example, a call 330,000 ms ago divides by 60,000 to 5 (integer division),
                // giving "5分钟".
                beanCallLog.setDateFormat((currentDate.getTime() - beanCallLog.getDate()) / (60 * 1000) + "分钟");
            } else if (todayDate.getTime() <= beanCallLog.getDate()) {
                // 今天
                beanCallLog.setDateFormat("今天");
                //昨天
            } else if ((todayDate.getTime() - 24 * 60 * 60 * 1000) <= beanCallLog.getDate()) {
                // Covers calls from today's midnight minus 24 hours up to today's midnight.
                beanCallLog.setDateFormat("昨天");
            } else {
                // Anything older is shown as month-day hour:minute.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                String dateFormat = format.format(new Date(beanCallLog.getDate()));
                beanCallLog.setDateFormat(dateFormat);
            }
            beanCallLog.setDuration(cursor.getLong(2));
            beanCallLog.setName(cursor.getString(3));
            beanCallLog.setTelNumber(cursor.getString(4));
            beanCallLog.setType(cursor.getInt(5));

            //全部通话
            MyCallLog temp = mCallLogMapData.get(beanCallLog.getTelNumber());
            // Only the first record seen for a number, which is its newest, is stored; each later
            // row for that number only raises that record's count.
            if (temp != null) {
                temp.setCount(temp.getCount() + 1);
            } else {
                beanCallLog.setCount(1);
                mCallLogMapData.put(beanCallLog.getTelNumber(), beanCallLog);
            }
            switch (beanCallLog.getType()) {
                //接听
                case CallLog.Calls.INCOMING_TYPE:
                    temp = mCallInMapData.get(beanCallLog.getTelNumber());
                    if (temp != null) {
                        // The first record for a number can sit in both this map and the all-calls
                        // map. In that case its count was already raised at the all-calls step, so
                        // it is not raised again here.
                        if (temp != mCallLogMapData.get(beanCallLog.getTelNumber())) {
                            temp.setCount(temp.getCount() + 1);
                        }
                    } else {
                        beanCallLog.setCount(1);
                        mCallInMapData.put(beanCallLog.getTelNumber(), beanCallLog);
                    }
                    break;

                //拨出
                case CallLog.Calls.OUTGOING_TYPE:
                    temp = mCallOutMapData.get(beanCallLog.getTelNumber());
                    if (temp != null) {
                        if (temp != mCallLogMapData.get(beanCallLog.getTelNumber())) {
                            temp.setCount(temp.getCount() + 1);
                        }
                    } else {
                        beanCallLog.setCount(1);
                        // For example, a number whose newest call was incoming, followed by two
                        // outgoing calls, gets count 3 on the shared incoming record and a
                        // separate outgoing record with count 2.
                        mCallOutMapData.put(beanCallLog.getTelNumber(), beanCallLog);
                    }
                    break;

                //未接来电
                case CallLog.Calls.MISSED_TYPE:
                    temp = mCallNotMapData.get(beanCallLog.getTelNumber());
                    if (temp != null) {
                        if (temp != mCallLogMapData.get(beanCallLog.getTelNumber())) {
                            temp.setCount(temp.getCount() + 1);
                        }
                    } else {
                        beanCallLog.setCount(1);
                        mCallNotMapData.put(beanCallLog.getTelNumber(), beanCallLog);
                    }
                    break;
                // Any other call type counts only toward the all-calls list.
                default:
                    break;
            }
        }
        cursor.close();
        // The values come out in map order, so every list keeps the newest-first order.
        mCallLogListData = new ArrayList<>(mCallLogMapData.values());
        String string = mCallLogListData.toString();
        // The all-calls list is shown by default after each reload; the label text is not touched
        // here.
        setListAdapter(mCallLogListData);

        mCallInListData = new ArrayList<>(mCallInMapData.values());
        String s = mCallInListData.toString();

        mCallOutListData = new ArrayList<>(mCallOutMapData.values());
        String s1 = mCallOutListData.toString();

        mCallNotListData = new ArrayList<>(mCallNotMapData.values());
        String s2 = mCallNotListData.toString();

        // Cleared before refilling so that indices 0 to 3 always point at the four lists just
        // built.
        displayListCollection.clear();
        displayListCollection.add(mCallLogListData);
        displayListCollection.add(mCallInListData);
        displayListCollection.add(mCallOutListData);
        displayListCollection.add(mCallNotListData);

        mCallLogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyCallLog item = (MyCallLog) adapterView.getItemAtPosition(i);
                String telNumber = item.getTelNumber();
                // Returns the number under the "phone" extra with result code 100, then closes the
                // screen.
                setResult(100, new Intent().putExtra("phone", telNumber));
                forBack();
            }
        });

    }

    /**
     * Builds a new adapter on each call, so switching lists replaces the whole ListView content.
     */
    private void setListAdapter(List<MyCallLog> myCallLogListData) {
        mCallLogAdapter = new GetCallRecordAdapter(GetCallRecordActivity.this, myCallLogListData,
                R.layout.item_getcallrecord);
        mCallLogListView.setAdapter(mCallLogAdapter);

    }

    /**
     * 读取通讯录
     */
    private void getUserData() {
        this.getPhoneNumberFromMobile(mContext);
    }

    /**
     * Queries every phone row in the contacts provider. A contact with several numbers gives
     * several entries. The result replaces the list field and is also returned.
     */
    public List<PhoneInfo> getPhoneNumberFromMobile(Context context) {
        list = new ArrayList<PhoneInfo>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        while (cursor.moveToNext()) {
            // With a null projection all columns are returned, so each column index is looked up
            // by name.
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // 手机号码
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            PhoneInfo phoneInfo = new PhoneInfo(name, number);
            list.add(phoneInfo);
        }
        cursor.close();
        return list;
    }

}
