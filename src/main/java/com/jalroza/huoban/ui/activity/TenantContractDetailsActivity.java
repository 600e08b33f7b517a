/*
 * Shows one tenant contract: a header with price, tenant, term, address and deal-type icon, four
 * tabbed fragments, a grid of bottom action buttons and one green action button. initData sends
 * getPactInfoData with the pactId from the Intent. Its success handler stores pactInfo, requests
 * the QR and e-contract links, works out houseTypecode, fills the header and two fragments, and
 * then calls getAuthority. Both outcomes of getAuthority end in setHtStatus, which picks the grid
 * buttons and binds a NextButtonOnClickListener from the contract's status fields. When the
 * Intent's openEntry extra equals "openEntry", setHtStatus and chooseViewPager switch to an
 * approval flow in which the green button pages through the tabs before offering approve or
 * reject. Confirm, generate, delete, cancel and renew actions go through a confirm dialog and then
 * a POST, and most successful ones close the screen through forBack.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.FuZeRen;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.fragment.IncomeAndExpenditureInfoShowFragment;
import com.jalroza.huoban.ui.fragment.OutRentInfoFragment;
import com.jalroza.huoban.ui.fragment.PropertyDeliveryInfoShowFragment;
import com.jalroza.huoban.ui.fragment.TenantContractInfoShowFragment;
import com.jalroza.huoban.ui.fragment.TenantInfoShowFragment;
import com.jalroza.huoban.utils.PactUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TenantContractDetailsActivity extends BaseActivity {

    /**
     * Filled by getQrCodeUrl from the reply's eContractLink. When it is non-empty the title-bar
     * preview text becomes visible, and clicking it opens CheckElectronicContractActivity with
     * this value as qr_contract_link.
     */
    private String eContractLink;
    /**
     * Filled by getQrCodeUrl from the reply's qrCodeLink. The QR entry ll_mpi_qrCode is shown only
     * when StringUtil.isUrl accepts this value, and tapping the entry hands it to
     * ShowQRCodeActivity as qr_code_url.
     */
    private String qrCodeLink;
    /**
     * Hidden in initTitleBar and made visible only once getQrCodeUrl receives a non-empty
     * e-contract link, so the preview click cannot happen before the link is known.
     */
    private TextView tv_tfour_size1;//顶部标题旁边的点击查看电子合同
    private XTabLayout mTabLayout;// 标题
    private ViewPager vp_mpi_viewPager;// 页面显示
    private GridView gv_mpi_btButtons;// 底部按钮
    private ImageView iv_mpi_icon;//租客合同状态图标
    private TextView tv_mpi_address;//租客合同地址
    private TextView tv_mpi_audit;//租客合同审核状态
    private TextView tv_mpi_name;//租客合同租客姓名
    private TextView tv_mpi_phone;//租客合同租客电话
    private TextView tv_mpi_init;//租客合同租客签字状态
    private TextView tv_mpi_time;//租客合同起始时间
    private TextView tv_mpi_price;//租客合同价格
    private TextView tv_mpi_zhiFu;//租客合同支付方式
    /**
     * Hidden in initData and shown again only by getQrCodeUrl, after the QR link has passed the
     * URL check.
     */
    private LinearLayout ll_mpi_qrCode;//签约二维码入口
    /**
     * Its text, background and click listener are rewritten by setHtStatus, chooseViewPager and
     * NextButtonOnClickListener. What a tap does therefore depends on both the contract status and
     * the currently selected tab.
     */
    private TextView tv_mpi_green_button;//底部绿色按钮

    private TenantInfoShowFragment tenantInfoShowFragment;
    private TenantContractInfoShowFragment tenantContractInfoShowFragment;
    private PropertyDeliveryInfoShowFragment propertyDeliveryInfoShowFragment;
    private IncomeAndExpenditureInfoShowFragment incomeAndExpenditureInfoShowFragment;
    private OutRentInfoFragment outRentInfoFragment;

    /**
     * Read from the Intent extra pactId and sent as id in every request here. The confirm dialogs
     * fall back to pactInfo.getId() and copy it in when this is empty, so later requests use that
     * id.
     */
    private String pactId = "";//租客合同ID
    /**
     * Null until getPactInfoData succeeds and the reply's result is non-null. setHtStatus, the
     * dialogs and most button handlers read it, so they only work after that load.
     */
    private PactInfo pactInfo;//合同的所有信息

    private String statusType = "";
    private String openEntry = "";//进入界面时携带值,为openEntry时按审批流程展示
    /**
     * Compared against openEntry. Only an exact match switches setHtStatus and chooseViewPager to
     * the approval layout; a null or different extra gives the normal contract layout.
     */
    private final String OPENENTRY = "openEntry";
    /**
     * Built by setData through PactUtils.splicAddress. It is passed as the address extra to the
     * bookkeeping and move-out screens, so those screens see the same text as the header.
     */
    private String address = "";//合同房源地址


    //底部按钮标识------start---------
    private final String TZ = "退租";
    /**
     * These labels are both the text drawn in the bottom grid and the switch keys in
     * gridButtonOnItemClickListener and BtButtonGridAdapter.setData. Changing one string changes
     * both what is shown and which action a tap runs.
     */
    private final String LX = "联系";
    private final String CB = "抄表";
    private final String JZ = "记账";
    private final String ZF = "作废";
    private final String FSDX = "发送短信";
    /**
     * Displays the same send-SMS text as FSDX but with a grey icon and grey colour. Tapping it
     * only shows a toast saying the contract is already signed.
     */
    private final String FSDX_H = "发送短信_灰";


    /**
     * Opens TenantOwnerContractApprovalActvity with type tenant and the whole pactInfo as a
     * Serializable extra.
     */
    private final String SPJL = "审批记录";//审批记录
    private int operation = -1;
    //底部按钮标识---end--------------

    private String green_button_name;
    /**
     * Set in getPactInfoData from the house's isJizhong flag, whether its id equals its parentId,
     * and its splitCount. It stays null when no branch matches, for example when isJizhong is
     * neither "1" nor "0".
     */
    private String houseTypecode;
    /**
     * getPactInfoData maps every value other than "0", including an empty or missing one, to "1".
     * Only an explicit "0" from the server makes SCZSXQ demand a preview first.
     */
    private String isRead = "";//电子合同是否已读,"0"--未读，"1"--已读
    /**
     * Set true when the preview link is opened and false when there is no link. Together with
     * isRead "0" it lets the SCZSXQ button move on to createPactDialog.
     */
    private boolean isClickRead = false;//是否手动点击右上角预览了电子合同

    /**
     * Operation flags returned by getAuthority for the contract's task. Entries equal to PASS or
     * REJECT decide which buttons showAuthDialog offers, and an empty list greys the last-tab
     * button in approval mode. This class only appends to the list and never clears it.
     */
    private List<String> authorityList = new ArrayList<>();

    /**
     * Static handle to the live activity. It is set in initView and reset to null in forBack, and
     * the LX grid button passes it to Utils.callPhone through getInstance().
     */
    public static TenantContractDetailsActivity instance = null;


    public static TenantContractDetailsActivity getInstance() {
        return instance;
    }

    /**
     * Tab titles indexed by tab position in initData. Their order must match fragmentList: tenant,
     * contract, property handover, then income and expenditure.
     */
    private int[] names = {
            R.string.Tenant,//租客信息
            R.string.contract,//合同信息
            R.string.property,//物业交割信息
            R.string.incomeandexpenditure//收支信息
    };

    /**
     * Pages of the ViewPager in tab order. chooseViewPager and NextButtonOnClickListener treat
     * size() - 1 as the last page, which is index 3 with the four pages added in initData.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private int position = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext and instance are set first because the view lookups and the later network
        // callbacks use them.
        mContext = this;
        instance = this;
        // Inflates the contract layout into the base layout. Every findViewById that follows
        // depends on this having run first.
        addViewToParentLayout(View.inflate(mContext,
                R.layout.activity_tenantcontractdetails, null));

        mTabLayout = gV(R.id.tl_mpi_layout);
        vp_mpi_viewPager = (ViewPager) findViewById(R.id.vp_mpi_ViewPager);
        gv_mpi_btButtons = (GridView) findViewById(R.id.gv_mpi_btButtons);
        iv_mpi_icon = (ImageView) findViewById(R.id.iv_mpi_icon);
        tv_mpi_address = (TextView) findViewById(R.id.tv_mpi_address);
        tv_mpi_audit = (TextView) findViewById(R.id.tv_mpi_audit);
        tv_mpi_name = (TextView) findViewById(R.id.tv_mpi_name);
        tv_mpi_phone = (TextView) findViewById(R.id.tv_mpi_phone);
        tv_mpi_init = (TextView) findViewById(R.id.tv_mpi_init);
        tv_mpi_time = (TextView) findViewById(R.id.tv_mpi_time);
        tv_mpi_price = (TextView) findViewById(R.id.tv_mpi_price);
        tv_mpi_zhiFu = (TextView) findViewById(R.id.tv_mpi_zhiFu);
        ll_mpi_qrCode = (LinearLayout) findViewById(R.id.ll_mpi_qrCode);
        tv_mpi_green_button = (TextView) findViewById(R.id.tv_mpi_green_button);
    }

    @Override
    protected void initTitleBar() {

        // Applies the status-bar view and sets the title to 租客合同详情 (tenant contract details).
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("租客合同详情");
        tv_tfour_size1 = (TextView) findViewById(R.id.tv_tfour_size1);
        // The preview text starts hidden. Its colour, size and label are prepared now so
        // getQrCodeUrl only has to change its visibility.
        tv_tfour_size1.setVisibility(View.GONE);
        tv_tfour_size1.setTextColor(Color.WHITE);
        tv_tfour_size1.setTextSize(14);
        tv_tfour_size1.setText("预览电子合同");


    }


    @Override
    protected void initData() {
        try {
            // A missing extra leaves openEntry null. OPENENTRY.equals then returns false and the
            // normal layout is used.
            openEntry = getIntent().getStringExtra(OPENENTRY);
            pactId = getIntent().getStringExtra("pactId");
            // Sends the contract request straight away. The reply is handled in a callback, which
            // passes the result to tenantInfoShowFragment and tenantContractInfoShowFragment; both
            // are created just below.
            getPactInfoData();
        } catch (Exception e) {
            finish();
        }
        // The QR entry stays hidden until getQrCodeUrl confirms a URL.
        ll_mpi_qrCode.setVisibility(View.GONE);

        tenantInfoShowFragment = new TenantInfoShowFragment();
        tenantContractInfoShowFragment = new TenantContractInfoShowFragment();
        propertyDeliveryInfoShowFragment = new PropertyDeliveryInfoShowFragment();
        incomeAndExpenditureInfoShowFragment = new IncomeAndExpenditureInfoShowFragment();
        // Cleared before adding so that running initData again still leaves four pages rather than
        // eight.
        fragmentList.clear();
        fragmentList.add(tenantInfoShowFragment);
        fragmentList.add(tenantContractInfoShowFragment);
        fragmentList.add(propertyDeliveryInfoShowFragment);
        fragmentList.add(incomeAndExpenditureInfoShowFragment);
        // Only the property and income fragments get the id up front. They load their own data by
        // pactId when their tab is selected, while the first two tabs receive the full pactInfo
        // later.
        propertyDeliveryInfoShowFragment.setPactId(pactId);
        incomeAndExpenditureInfoShowFragment.setPactId(pactId);
        // The adapter returns the same fragment instances held in fragmentList. The activity can
        // therefore call setData, getProperty and autoRefresh on the exact fragments the pager
        // shows.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        vp_mpi_viewPager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every page alive off screen, so data each tab has
        // loaded survives switching tabs.
        vp_mpi_viewPager.setOffscreenPageLimit(4);
        mTabLayout.setxTabDisplayNum(4);
        mTabLayout.setTabMode(0);
        // setupWithViewPager builds one tab per adapter page; the loop below then gives each tab
        // its title.
        mTabLayout.setupWithViewPager(vp_mpi_viewPager);

        // getTabCount equals fragmentList.size(), which is four, so names[i] stays in range.
        // Adding a page needs a matching entry in names.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(names[i]);
        }

        // Only onPageSelected does work. It loads the selected tab's data on first visit and
        // updates the green button for approval mode.
        vp_mpi_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                chooseViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Fills the header from pactInfo. Each text field is written only when its value passes the
     * StringUtil.isNotEmpty check, so it otherwise keeps what the layout shows.
     */
    private void setData() {
        // Example: a price of 1500 is shown with the per-month suffix as 1500元/月. When the price
        // fails the isNotEmpty check, the price view keeps its layout text.
        String price;

        if (StringUtil.isNotEmpty(pactInfo.getJiage())) {
            price = pactInfo.getJiage() + "";
            tv_mpi_price.setText(price + "元/月");
        }
        if (StringUtil.isNotEmpty(pactInfo.getZukeName())) {
            tv_mpi_name.setText(pactInfo.getZukeName());
        }
        if (StringUtil.isNotEmpty(pactInfo.getZukePhone())) {
            tv_mpi_phone.setText(pactInfo.getZukePhone());
        }
        // The term is the start and end time joined with a slash by PactUtils.splicTime. This call
        // and the address call are made without the emptiness checks used for the other fields.
        tv_mpi_time.setText(PactUtils.splicTime(pactInfo.getStartTime(), pactInfo.getEndTime(), "/"));
        // The address is also stored in the field so the JZ and TZ buttons can pass the same text
        // on.
        address = PactUtils.splicAddress(pactInfo.getHouse());
        tv_mpi_address.setText(address);

        // An icon is shown only for the deal types 新签 (new signing) and 续签 (renewal). A null type,
        // an empty key or any other key hides it.
        if (pactInfo.getChengjiaoType() != null) {
            if (StringUtil.isNotEmpty(pactInfo.getChengjiaoType().getKey())) {
                if ("新签".equals(pactInfo.getChengjiaoType().getKey())) {
                    iv_mpi_icon.setImageResource(R.drawable.new_qian);
                    iv_mpi_icon.setVisibility(View.VISIBLE);
                } else if ("续签".equals(pactInfo.getChengjiaoType().getKey())) {
                    iv_mpi_icon.setImageResource(R.drawable.new_xuqian_pic);
                    iv_mpi_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_mpi_icon.setVisibility(View.GONE);
                }
            } else {
                iv_mpi_icon.setVisibility(View.GONE);
            }
        } else {
            iv_mpi_icon.setVisibility(View.GONE);
        }

        // Derives the status text of tv_mpi_init from the contract status. setHtStatus clears that
        // view and applies the same call again at its end.
        PactUtils.setInRentStatus(mContext, tv_mpi_init, pactInfo.getStatus());

        if (pactInfo.getZhifuType() != null) {
            if (StringUtil.isNotEmpty(pactInfo.getZhifuType().getKey())) {
                tv_mpi_zhiFu.setText(pactInfo.getZhifuType().getKey());
            }
        }
    }


    /**
     * Returns the id taken from the Intent, or the contract id a confirm dialog copied in when the
     * extra was empty.
     */
    public String getPactId() {
        return pactId;
    }

    /**
     * Null until getPactInfoData has stored a contract. The LX, JZ and XUQIAN handlers call it.
     */
    public PactInfo getPactInfo() {
        return this.pactInfo;
    }


    @Override
    protected void initOnclickListenter() {
        // These four views are handled by the activity's onClick. The grid and the green button
        // get their own listeners in setHtStatus.
        iv_tfour_back.setOnClickListener(this);
        tv_tfour_size1.setOnClickListener(this);
        tv_mpi_address.setOnClickListener(this);
        ll_mpi_qrCode.setOnClickListener(this);

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    /**
     * Clears the static instance before finishing, so getInstance no longer hands out a finishing
     * activity.
     */
    public void forBack() {
        instance = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        // Bundle used by the preview case; the address case builds its own bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            case R.id.tv_tfour_size1://点击预览电子合同
                // An empty link means there is nothing to preview. isClickRead then stays false,
                // which keeps SCZSXQ blocked while isRead is "0".
                if (StringUtil.isNotEmpty(eContractLink)) {
                    // Tells the server the contract was read, then sets the local flag that the
                    // SCZSXQ check actually consults.
                    setReadElectronic();
                    isClickRead = true;
                    bundle.putString("qr_contract_link", eContractLink);
                    startActivity(new Intent(mContext, CheckElectronicContractActivity.class)
                            .putExtras(bundle));
                } else {
                    showToast("您还没有电子合同");
                    isClickRead = false;
                }
                break;
            case R.id.ll_mpi_qrCode://显示携带签署链接的二维码
                Intent intent = new Intent(mContext, ShowQRCodeActivity.class);
                // This entry only became visible after StringUtil.isUrl accepted qrCodeLink.
                intent.putExtra("qr_code_url", qrCodeLink);
                startActivity(intent);
                break;
            case R.id.tv_mpi_address://跳转到房源详情
                Bundle bundle1 = new Bundle();
                // Reads pactInfo.getHouse().getId() and passes it to HousingDetailsActivity as the
                // Serializable id extra, so it needs a loaded contract that includes its house.
                bundle1.putSerializable("id", pactInfo.getHouse().getId());
                startActivity(new Intent(mContext, HousingDetailsActivity.class).putExtras(bundle1));
                break;
        }
    }

    /**
     * 标记电子合同已预览
     */
    private void setReadElectronic() {
        // Both callbacks are empty, so the server's answer changes nothing here. The SCZSXQ check
        // relies on the local isClickRead flag instead.
        String url = NetUrl.SETELECTROICREAD;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", pactId);
        AbHttpManager.getInstance().post(mContext,url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure() {

            }
        });

    }


    /**
     * 租客短信发送合同_数据
     */
    private void SendZkDZContract() {
        String url = NetUrl.GET_ZUKE_FSHT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", pactId);
        // Sends the contract id with type "2". On success a toast asks the tenant to scan the QR
        // code if no SMS arrives, and getQrCodeUrl is called again so the QR entry can appear.
        jsonObject.put("type", "2");
        AbHttpManager.getInstance().post(mContext,url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Utils.showToast(mContext, "短信发送成功，如未收到短信，点击二维码扫码签约!");
                getQrCodeUrl();
            }

            @Override
            public void onFailure() {
            }
        });


    }

    /**
     * 续签对话框
     */
    private void qianYueDialog() {


        // Only the positive button does anything. The cancel button reaches the switch as
        // BUTTON_NEGATIVE, matches no case, and the dialog simply closes.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Accepts either the pactId from the Intent or the loaded contract's id,
                        // copying the latter into pactId so later requests use it. With neither,
                        // only a toast about a missing contract id appears.
                        if (StringUtil.isNotEmpty(pactId) || (pactInfo != null &&
                                StringUtil.isNotEmpty(pactInfo.getId()))) {
                            if (!StringUtil.isNotEmpty(pactId)) {
                                pactId = pactInfo.getId();
                            }
                            qianyue();
                        } else {
                            Utils.showToast(mContext, "没有获取到有效的合同标识!");
                        }
                        break;
                }
            }
        };
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setMessage("请确定操作!");
        // In the platform AlertDialog, setButton sets the positive button and setButton2 the
        // negative one, which is why the listener's BUTTON_POSITIVE case is the confirm path.
        dlg.setButton("确定", listener);
        dlg.setButton2("取消", listener);
        dlg.show();


    }


    /**
     * 作废对话框
     */
    private void cancelPactDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Unlike the other confirm dialogs, this one does not check for an id
                        // first. cancelPact adds id to the request only when pactId is non-empty.
                        cancelPact();
                        break;
                }
            }
        };
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setMessage("请确定操作!");
        dlg.setButton("确定", listener);
        dlg.setButton2("取消", listener);
        dlg.show();
    }

    /**
     * 确认合同对话框
     */
    private void checkPactDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Same id fallback as the renewal dialog; a valid id leads to checkPact.
                        if (StringUtil.isNotEmpty(pactId) || (pactInfo != null &&
                                StringUtil.isNotEmpty(pactInfo.getId()))) {
                            if (!StringUtil.isNotEmpty(pactId)) {
                                pactId = pactInfo.getId();
                            }
                            checkPact(pactId);
                        } else {
                            Utils.showToast(mContext, "没有获取到有效的合同标识!");
                        }
                        break;
                }
            }
        };
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setMessage("请确定操作!");
        dlg.setButton("确定", listener);
        dlg.setButton2("取消", listener);
        dlg.show();
    }

    /**
     * 生成合同对话框
     */
    private void createPactDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Same id fallback as the renewal dialog; a valid id leads to createPact.
                        if (StringUtil.isNotEmpty(pactId) || (pactInfo != null &&
                                StringUtil.isNotEmpty(pactInfo.getId()))) {
                            if (!StringUtil.isNotEmpty(pactId)) {
                                pactId = pactInfo.getId();
                            }
                            createPact(pactId);
                        } else {
                            Utils.showToast(mContext, "没有获取到有效的合同标识!");
                        }
                        break;
                }
            }
        };
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setMessage("请确定操作!");
        dlg.setButton("确定", listener);
        dlg.setButton2("取消", listener);
        dlg.show();
    }

    /**
     * 删除合同对话框
     */
    private void deletePactDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Same id fallback as the renewal dialog; a valid id leads to deletePact.
                        if (StringUtil.isNotEmpty(pactId) || (pactInfo != null &&
                                StringUtil.isNotEmpty(pactInfo.getId()))) {
                            if (!StringUtil.isNotEmpty(pactId)) {
                                pactId = pactInfo.getId();
                            }
                            deletePact(pactId);
                        } else {
                            Utils.showToast(mContext, "没有获取到有效的合同标识!");
                        }
                        break;
                }
            }
        };
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setMessage("请确定操作!");
        dlg.setButton("确定", listener);
        dlg.setButton2("取消", listener);
        dlg.show();
    }


    /**
     * 跳转合同签署界面
     */
    private void qianyue() {

        // Copies tenant, house and renewal data from pactInfo into a PersonInfo and extras for the
        // signing screen. Each field is copied only when it passes the StringUtil.isNotEmpty check.
        Bundle bundle = new Bundle();
        // Collects what TenantSigningActivity receives as the PersonInfo extra. Each field is
        // copied only when present, and setXinQianAndXuQian always receives "2" on this path.
        PersonInfo p = new PersonInfo();

        if (pactInfo.getHouseUser() != null) {
            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getNickname())) {
                p.setName(pactInfo.getHouseUser().getNickname());
                bundle.putString("zuKeName"
                        , pactInfo.getHouseUser().getNickname());
            }
            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getPhone())) {
                bundle.putString("zuKePhone"
                        , pactInfo.getHouseUser().getPhone());
                p.setPhone(pactInfo.getHouseUser().getPhone());
            }
            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getGender())) {
                p.setGender(pactInfo.getHouseUser().getGender());
            }
            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getSfzNo())) {
                p.setSfzNo(pactInfo.getHouseUser().getSfzNo());
            }
            if (pactInfo.getHouseUser() != null) {
                if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getCertificateType())) {
                    bundle.putString("zuKesfType",
                            pactInfo.getHouseUser().getCertificateType());
                }
            }
        }

        // xuChengzuId is copied into PersonInfo as ChengZuId only when it is present.
        if (StringUtil.isNotEmpty(pactInfo.getXuChengzuId())) {
            p.setChengZuId(pactInfo.getXuChengzuId());
        }
        p.setXinQianAndXuQian("2");
        if (pactInfo.getHouse() != null) {
            if (StringUtil.isNotEmpty(pactInfo.getHouse().getKezuTime())) {
                bundle.putString("StartTime", pactInfo.getHouse().getKezuTime());
                p.setStartTime(pactInfo.getHouse().getKezuTime());
            }
        }
        // A missing house or contract number becomes an empty string, so this path never puts null
        // into the contract number.
        if (pactInfo.getHouse() != null && pactInfo.getHouse().getHetongNo() != null) {
            p.setHeTongNum(pactInfo.getHouse().getHetongNo());

        } else {
            p.setHeTongNum("");
        }
        // The house id goes both into PersonInfo and into the separate houseId string extra.
        if (pactInfo.getHouse() != null && pactInfo.getHouse().getId() != null) {
            bundle.putString("houseId", pactInfo.getHouse().getId());
            p.setHouseId(pactInfo.getHouse().getId());
        }

        // PersonInfo travels as a Serializable extra next to the plain string extras collected
        // above.
        bundle.putSerializable("PersonInfo", p);
        startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));

    }


    /**
     * 判断页面跳转时，执行对应Fragment的操作
     *
     * @param position
     */
    private void chooseViewPager(int position) {
        // Tabs 0 and 1 are filled from pactInfo by getPactInfoData, so selecting them starts no
        // request.
        switch (position) {
            case 0://租客信息
            case 1://合同信息
                break;
            case 2:
                // Loads the property handover data only when the fragment reports none, so later
                // visits to this tab send no second request.
                if (!propertyDeliveryInfoShowFragment.haveData()) {
                    propertyDeliveryInfoShowFragment.getProperty(pactId);
                }
                break;
            case 3:
                // An empty list triggers autoRefresh. Once rows exist, coming back to the tab
                // keeps them without reloading.
                if (incomeAndExpenditureInfoShowFragment.getList().size() < 1) {
                    incomeAndExpenditureInfoShowFragment.autoRefresh();
                }
                break;
            case 4:
                if (outRentInfoFragment.getList().size() < 1) {
                    outRentInfoFragment.getListData(pactId);
                }
            default:
                break;
        }


        //如果是审批进来，则显示"下一页"
        if (OPENENTRY.equals(openEntry)) {
            if (position == fragmentList.size() - 1) {//最后一项
                if (StringUtil.isNotEmpty(green_button_name)) {
                    tv_mpi_green_button.setText(green_button_name);
                }
                if (authorityList.size() == 0) {
                    tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                }
            } else {//不是最后一项

                tv_mpi_green_button.setText("下一页");
                tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
            }
        }

    }

    /**
     * 获取租客合同数据
     */
    private void getPactInfoData() {
        // The four isGet flags set to 1 ask for related records along with the contract. The
        // success handler reads the house's splitCount, isJizhong, id and parentId, so the house
        // must be part of the reply.
        String url = NetUrl.GET_CONTRACT_INFO;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", pactId);
        jsonObject.put("isGetFuzeren", 1);
        jsonObject.put("isGetHeZuRen", 1);
        jsonObject.put("isGetChengZuRen", 1);
        jsonObject.put("isGetHouse", 1);

        AbHttpManager.getInstance().post(mContext,url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // fastjson is given a Gson TypeToken's Type so that it can build the generic
                    // ResultObj<PactInfo>.
                    ResultObj<PactInfo> resultObj = JSON.parseObject(result.toString(),
                            new TypeToken<ResultObj<PactInfo>>() {
                            }.getType());
                    // The QR request goes out before the result is checked, so the links can load
                    // even when no contract comes back.
                    getQrCodeUrl();
                    if (resultObj.getResult() != null) {
                        pactInfo = resultObj.getResult();
                        if (StringUtil.isNotEmpty(pactInfo.getIsReadElectronic())) {
                            Log.e("TAG-----","pactInfo.getIsReadElectronic()"+pactInfo.getIsReadElectronic());
                            if ("0".equals(pactInfo.getIsReadElectronic())) {
                                isRead = "0";//未读
                            } else if ("1".equals(pactInfo.getIsReadElectronic())) {
                                isRead = "1";//已读
                            } else {
                                isRead = "1";
                            }

                        } else {
                            isRead = "1";
                        }

                        // splitCount must parse as an integer. A non-numeric or null value throws,
                        // and the empty catch below then skips the permission request, the header
                        // and the fragment data.
                        int splicount = Integer.parseInt(pactInfo.getHouse().getSplitCount());
                        //根据房源是否有分租来进行设定
                        if ("1".equals(pactInfo.getHouse().getIsJizhong())) {//集中式
                            houseTypecode = "1";
                        } else if ("0".equals(pactInfo.getHouse().getIsJizhong()) &&
                                pactInfo.getHouse().getId().equals(pactInfo.getHouse().getParentId()) && splicount >= 2) {//合租

                            houseTypecode = "4";
                        } else if ("0".equals(pactInfo.getHouse().getIsJizhong()) &&
                                !pactInfo.getHouse().getId().equals(pactInfo.getHouse().getParentId())) {//分租

                            houseTypecode = "2";
                        } else if ("0".equals(pactInfo.getHouse().getIsJizhong()) &&
                                pactInfo.getHouse().getId().equals(pactInfo.getHouse().getParentId()) && splicount < 2) {//整租

                            houseTypecode = "3";
                        }
                        // getAuthority answers in its own callback, which is where setHtStatus
                        // runs. The header is filled right away, but the buttons appear only after
                        // this second reply.
                        getAuthority(pactInfo.getTaskId());
                        setData();

                        // Only the tenant and contract tabs receive pactInfo here. The other two
                        // load by pactId when their tab is first selected.
                        tenantInfoShowFragment.setData(pactInfo);
                        tenantContractInfoShowFragment.setData(pactInfo);

                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure() {
            }
        });

    }

    /**
     * 合同状态和名称及按钮展示
     */
    private void setHtStatus() {
        // Starts from an empty signing text and an empty button array. A status that matches no
        // branch leaves the grid with no buttons.
        tv_mpi_init.setText("");
        String[] buttons = {};
        // Approval mode: only the audit status decides the badge and the buttons. The green button
        // first pages through the tabs via NextButtonOnClickListener.
        if (OPENENTRY.equals(openEntry)) {


            // Audit statuses "0" and "1" both show the pending badge 待审批 with only the
            // approval-record button. "2" hides the green button, and "3" sets up the rejected
            // layout.
            switch (pactInfo.getContractAuditStatus()) {
                case "0":
                case "1":
                    tv_mpi_audit.setText("待审批");
                    tv_mpi_audit.setVisibility(View.VISIBLE);
                    tv_mpi_audit.setBackgroundDrawable(mContext.getResources().
                            getDrawable(R.drawable.background_lable_blue));
                    buttons = new String[]{SPJL};
                    tv_mpi_green_button.setText("下一页");
                    green_button_name = "审批";
                    tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                    tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                            NextButtonOnClickListener.NEXTPAGESP));
                    break;
                case "2":
                    tv_mpi_audit.setText("已审批");
                    tv_mpi_audit.setVisibility(View.VISIBLE);
                    tv_mpi_audit.setBackgroundDrawable(mContext.getResources().
                            getDrawable(R.drawable.background_textview_green));
                    buttons = new String[]{SPJL};
                    tv_mpi_green_button.setVisibility(View.GONE);
                    break;
                case "3":
                    tv_mpi_audit.setText("已驳回");
                    tv_mpi_audit.setVisibility(View.VISIBLE);
                    tv_mpi_audit.setBackgroundDrawable(mContext.getResources().
                            getDrawable(R.drawable.background_round_redtext2));
                    buttons = new String[]{SPJL};
                    tv_mpi_green_button.setText("下一页");
                    green_button_name = "删除";
                    tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                    tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                            NextButtonOnClickListener.NEXTPAGE));
                    // For a rejected audit, a responsible person of type "0" whose user id equals
                    // the current user's id gets NEXTPAGE1. Everyone else keeps NEXTPAGE, which
                    // reports missing permission when tapped on the last page.
                    if (pactInfo.getFzrList() != null && pactInfo.getFzrList().size() > 0) {
                        for (FuZeRen fz : pactInfo.getFzrList()) {
                            if ("0".equals(fz.getType()) &&
                                    fz.getUser() != null &&
                                    StringUtil.isNotEmpty(fz.getUser().getId()) &&
                                    fz.getUser().getId().equals(BaseApplication.
                                            getCurrentUser().getId())) {
                                tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                                tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                                        NextButtonOnClickListener.NEXTPAGE1));
                            }
                        }
                    }

                    break;
            }
        } else {
            // Normal mode is decided by status first: draft "20", then "21", then contracts with
            // an open workflow, and then everything else.
            if (pactInfo.getStatus() != null) {
                if ("20".equals(pactInfo.getStatus())) {//草稿状态
                    // A draft not yet audited (isAudited "0") offers cancel and contact, and its
                    // green button confirms the contract through QRHT.
                    switch (pactInfo.getIsAudited()) {
                        case "0":
                            buttons = new String[]{ZF, LX};
                            tv_mpi_green_button.setText("确认");
                            tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(NextButtonOnClickListener.QRHT));
                            break;
                        case "1":


                            // An audited draft branches on signingStatus. "1" greys the generate
                            // button, binds SCZS, which only warns that the tenant has not signed,
                            // and offers SMS. "2" enables generation through SCZSXQ and shows the
                            // grey SMS button.
                            switch (pactInfo.getSigningStatus()) {
                                case "1":
                                    //未签字状态

                                    tv_mpi_init.setText("未签字");
                                    tv_mpi_init.setTextColor(getResources().getColor(R.color.
                                            blue_0faeff));
                                    buttons = new String[]{ZF, LX, FSDX};

                                    tv_mpi_green_button.setText("生成正式合同");
                                    tv_mpi_green_button.setTextSize(12);
                                    tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                                    tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                                            NextButtonOnClickListener.SCZS));
                                    break;
                                case "2":
                                    //已签字状态
                                    tv_mpi_init.setText("已签字");
                                    tv_mpi_init.setTextColor(getResources().getColor(R.color.
                                            Gradient_right));
                                    buttons = new String[]{ZF, LX, FSDX_H};
                                    tv_mpi_green_button.setText("生成正式合同");
                                    tv_mpi_green_button.setTextSize(12);
                                    tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                                    tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                                            NextButtonOnClickListener.SCZSXQ));
                                    break;
                            }
                            break;
                    }
                } else if ("21".equals(pactInfo.getStatus())) {
                    buttons = new String[]{LX};
                    tv_mpi_green_button.setText("删除");
                    tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                    tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                            NextButtonOnClickListener.SC));
                } else if ("1".equals(pactInfo.getIsWorkflowOpened())) {//正式合同状态,并正在流程中
                    switch (pactInfo.getContractAuditStatus()) {
                        case "0":
                        case "1":
                            tv_mpi_audit.setText("待审批");
                            tv_mpi_audit.setVisibility(View.VISIBLE);
                            tv_mpi_audit.setBackgroundDrawable(mContext.getResources().
                                    getDrawable(R.drawable.background_lable_blue));
                            //联系抄表审批记录
                            buttons = new String[]{LX, CB, SPJL};
                            tv_mpi_green_button.setText("续签");
                            tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                            tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                                    NextButtonOnClickListener.XQ));
                            break;
                        case "2":
                            tv_mpi_audit.setText("已审批");
                            tv_mpi_audit.setVisibility(View.VISIBLE);
                            tv_mpi_audit.setBackgroundDrawable(mContext.getResources().
                                    getDrawable(R.drawable.background_textview_green));
                            //退租联系抄表记账
                            buttons = new String[]{TZ, LX, CB, JZ};
                            tv_mpi_green_button.setText("续签");
                            tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                            // Without the fq_ht_zk_xz permission the renew button is greyed. It
                            // stays bound to XUQIAN, which checks the same permission again when
                            // tapped.
                            if (!Utils.inspectButtonQuanXian(getString(R.string.fq_ht_zk_xz))){
                                tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                            }
                            tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(NextButtonOnClickListener.XUQIAN));
                            break;
                        case "3":
                            tv_mpi_audit.setText("已驳回");
                            tv_mpi_audit.setVisibility(View.VISIBLE);
                            tv_mpi_audit.setBackgroundDrawable(mContext.getResources().
                                    getDrawable(R.drawable.background_round_redtext2));
                            //联系抄表记账审批记录
                            buttons = new String[]{LX, CB, JZ, SPJL};
                            tv_mpi_green_button.setText("修改");
                            tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                            tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                                    NextButtonOnClickListener.NEXTPAGE));
                            // Same responsible-person match as in approval mode: only a matching
                            // type "0" user gets a green button bound to NEXTPAGE1.
                            if (pactInfo.getFzrList() != null && pactInfo.getFzrList().size() > 0) {
                                for (FuZeRen fz : pactInfo.getFzrList()) {
                                    if ("0".equals(fz.getType()) &&
                                            fz.getUser() != null &&
                                            StringUtil.isNotEmpty(fz.getUser().getId()) &&
                                            fz.getUser().getId().equals(BaseApplication.
                                                    getCurrentUser().getId())) {
                                        tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_green);
                                        tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(
                                                NextButtonOnClickListener.NEXTPAGE1));
                                    }
                                }
                            }
                            break;
                    }

                } else {
                    // All remaining statuses get the full action set. Statuses 13, 16 and 21 dim
                    // the renew button to 40% opacity, the same statuses XUQIAN refuses on tap.
                    buttons = new String[]{TZ, LX, CB, JZ};
                    if ("13".equals(pactInfo.getStatus()) || "16".equals(pactInfo.getStatus())
                            || "21".equals(pactInfo.getStatus())) {
                        tv_mpi_green_button.setAlpha(0.4f);
                    }
                    tv_mpi_green_button.setText("续签");
                    if (!Utils.inspectButtonQuanXian(getString(R.string.fq_ht_zk_xz))){
                        tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                    }
                    tv_mpi_green_button.setOnClickListener(new NextButtonOnClickListener(NextButtonOnClickListener.XUQIAN));
                    switch (pactInfo.getSigningStatus()) {
                        case "1":
                            tv_mpi_init.setText("未签字");
                            tv_mpi_init.setTextColor(getResources().getColor(R.color.
                                    blue_0faeff));
                            break;
                        case "2":
                            tv_mpi_init.setText("已签字");
                            tv_mpi_init.setTextColor(getResources().getColor(R.color.
                                    Gradient_right));
                            break;
                    }
                }
            }
        }

        // One grid column per button, so four labels render as a single row of four cells.
        gv_mpi_btButtons.setNumColumns(buttons.length);
        gv_mpi_btButtons.setAdapter(new BtButtonGridAdapter(mContext, buttons, pactInfo.getStatus()));
        gv_mpi_btButtons.setOnItemClickListener(gridButtonOnItemClickListener);
        // The status display is applied again last, after every branch above has run.
        if (pactInfo != null) {
            PactUtils.setInRentStatus(mContext, tv_mpi_init, pactInfo.getStatus());
        }

    }


    /**
     * 获取合同对象，执行操作必须要获取合同实体类
     *
     * @return
     */
    private PactInfo getPactInfoBean() {
        // When the contract is missing it starts a new load and returns null, so the caller has to
        // drop the action this time; the TZ handler does exactly that.
        if (pactInfo != null) {
            return pactInfo;
        } else {
            Utils.showToast(mContext, "重新获取合同信息!");
            getPactInfoData();
            return null;
        }
    }

    /**
     * 合同正式生成
     */
    private void createPact(String id) {
        // Posts status 0 for this id. On success, when NoCompletedElectronicContractActivity is
        // open, its lists 1 and 2 are refreshed and it switches to page 2; this screen then
        // closes.
        String url = NetUrl.CREATE_PACT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("status", 0);
        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Utils.showToast(mContext, "生成正式合同成功!");
                            if (NoCompletedElectronicContractActivity.instance != null) {
                                NoCompletedElectronicContractActivity.instance.getListData(1);
                                NoCompletedElectronicContractActivity.instance.getListData(2);
                                NoCompletedElectronicContractActivity.instance.choosePager(2);
                            }
                            forBack();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });


    }

    /**
     * 合同确定
     */
    private void checkPact(String id) {
        // Posts isAudited 1. When the list screen is open it refreshes lists 0 and 1 and shows
        // page 1; otherwise the caller receives result code 100 with a refresh extra. Either way
        // the screen closes.
        String url = NetUrl.CHECK_PACT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("isAudited", 1);
        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (NoCompletedElectronicContractActivity.instance != null) {
                                NoCompletedElectronicContractActivity.instance.getListData(0);
                                NoCompletedElectronicContractActivity.instance.getListData(1);
                                NoCompletedElectronicContractActivity.instance.choosePager(1);
                            } else {
                                setResult(100, new Intent().putExtra(
                                        "Intent", "刷新"));
                            }

                            forBack();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });


    }


    /**
     * 合同删除
     */
    private void deletePact(String id) {
        // Uses the same endpoint as cancelPact but sends isDelete 1 instead of a status. On
        // success it refreshes list 3 of the list screen, or returns result 100, and then closes.
        String url = NetUrl.CANCEL_PACT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("isDelete", 1);
        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, true, new AbHttpResponseListenerInterface() {

                    @Override
                    public void onSuccess(String result) {
                        if (NoCompletedElectronicContractActivity.instance != null) {
                            NoCompletedElectronicContractActivity.instance.getListData(3);
                        } else {
                            setResult(100, new Intent().putExtra(
                                    "Intent", "刷新"));
                        }
                        forBack();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 审批权限获取
     *
     * @param taskId
     */
    private void getAuthority(String taskId) {
        // Asks which approval operations the current task allows. Both callbacks call setHtStatus,
        // so the buttons are still built when this request fails.
        String url = NetUrl.ACCRADITATION_AUTHORITY;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("taskId", taskId);
        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = JSON.parseObject(result);
                            JSONArray array = JSON.parseArray(json.getString("result"));
                            // Each array element is stored in its string form, so a result of [1,
                            // 0] yields "1" and "0". showAuthDialog compares those with PASS and
                            // REJECT.
                            for (Object o : array) {
                                authorityList.add(o.toString());
                            }

                        } catch (Exception e) {
                        }
                        setHtStatus();
                    }

                    @Override
                    public void onFailure() {
                        setHtStatus();
                    }
                });


    }

    /**
     * Builds an approval dialog with a remark field and a custom title. Approve and reject buttons
     * appear only for flags present in the list, and cancel is always shown.
     */
    private void showAuthDialog(final List<String> authorityList) {
        final EditText inputServer = new EditText(mContext);
        final TextView view = new TextView(mContext);
        inputServer.setPadding(getCount(R.dimen.px_30), 0, getCount(R.dimen.px_30), 0);
        inputServer.setHint("请输入备注...");
        inputServer.setTextSize(17);
        inputServer.setHintTextColor(getResources().getColor(R.color.hui999999));
        inputServer.setBackground(null);
        view.setPadding(getCount(R.dimen.px_30), getCount(R.dimen.px_20),
                getCount(R.dimen.px_30), getCount(R.dimen.px_20));
        view.setText("请确认审批操作!");
        view.setTextColor(Color.BLACK);
        view.setTextSize(20);//设置字体大小
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String remark=inputServer.getText().toString();
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE://驳回
                        // A remark is required for both decisions. An empty remark reopens a new
                        // dialog with the same flags and shows a toast asking for a remark.
                        if (StringUtil.isNotEmpty(remark)){
                        passOrRejectPact("0", inputServer.getText().toString());
                        }else{
                            showAuthDialog(authorityList);
                            Utils.showToast(mContext,"请输入备注!");
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE://通过
                        if (StringUtil.isNotEmpty(remark)) {
                            passOrRejectPact("1", inputServer.getText().toString());
                        }else{
                            showAuthDialog(authorityList);
                            Utils.showToast(mContext,"请输入备注!");
                        }
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCustomTitle(view)
                .setView(inputServer)
                .setNeutralButton("取消", null);

        // A repeated flag just sets the same button again. With neither flag present, only the
        // cancel button is shown.
        for (String flag : authorityList) {
            if (PASS.equals(flag)) {
                builder.setPositiveButton("通过", listener);
            }
            if (REJECT.equals(flag)) {
                builder.setNegativeButton("驳回", listener);
            }
        }
        builder.show();
    }


    /**
     * Flag values shared by the authorityList entries and the status sent to the server in
     * passOrRejectPact.
     */
    private final String PASS = "1";
    private final String REJECT = "0";

    /**
     * 合同审批通过或驳回
     */
    private void passOrRejectPact(final String status, String remark) {
        String url = NetUrl.ZK_YZ_HETONGSHENPI;
        JSONObject jsonObject = new JSONObject();
        try {
            // bizId comes from pactInfo and id from pactId. taskId is the same task getAuthority
            // queried, so this needs a loaded contract.
            jsonObject.put("bizId", pactInfo.getId());
            jsonObject.put("taskId", pactInfo.getTaskId());
            jsonObject.put("id", pactId);
            jsonObject.put("remark", remark);
            jsonObject.put("status", status);

            Log.e("TAG------", "获取审批权限URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Only a "200" code from Utils.jsonResult counts as success. Either
                            // decision then shows its toast, returns result code 100 with a
                            // refresh extra, and closes the screen.
                            if ("200".equals(Utils.jsonResult(mContext, result))) {
                                if (PASS.equals(status)) {
                                    Utils.showToast(mContext, "已通过审批!");
                                    setResult(100, new Intent().putExtra(
                                            "Intent", "刷新"));
                                    forBack();

                                } else if (REJECT.equals(status)) {
                                    Utils.showToast(mContext, "已驳回审批!");
                                    setResult(100, new Intent().putExtra(
                                            "Intent", "刷新"));
                                    forBack();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 获取合同二维码Url
     */
    private void getQrCodeUrl() {
        // Called after the contract load and again after a successful SMS send. It reads
        // eContractLink and qrCodeLink from the reply's result object.
        String url = NetUrl.GET_PACT_QR_CODE;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", pactId);
        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = JSON.parseObject(result);
                            JSONObject json1 = JSON.parseObject(json.getString("result"));
                            eContractLink = json1.getString("eContractLink");
                            qrCodeLink = json1.getString("qrCodeLink");
                            // The two entries are checked separately: the QR entry needs a valid
                            // URL, while the preview text only needs a non-empty link.
                            if (StringUtil.isUrl(qrCodeLink)) {
                                ll_mpi_qrCode.setVisibility(View.VISIBLE);
                            }
                            if (StringUtil.isNotEmpty(eContractLink)) {
                                tv_tfour_size1.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });


    }

    /**
     * 合同作废
     */
    private void cancelPact() {

        // Cancels the contract by posting status 21. On a "200" reply it shows a toast and closes,
        // with no result set for the caller.
        String url = NetUrl.CANCEL_PACT;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pactId)) {
                jsonObject.put("id", pactId);
            }

            jsonObject.put("status", 21);
            Log.e("TAG------", "合同作废URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url,
                jsonObject, true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("TAG------", "合同作废返回：" + result);
                        try {
                            if ("200".equals(Utils.jsonResult(mContext, result))) {
                                Utils.showToast(mContext, "该合同作废成功!");
                                forBack();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A requestCode of -1 or no data returns at once. Result code 1001 closes this screen, and
        // 1002 also passes 1002 back before closing.
        if (requestCode == -1 || data == null) {
            return;
        }

        switch (resultCode) {
            case 1001:
                forBack();
                break;
            case 1002:
                setResult(1002);
                forBack();
                break;
        }

    }

    /**
     * The tapped cell's label, from BtButtonGridAdapter.getItem, selects the action. This is why
     * the labels must stay equal to the button constants.
     */
    AdapterView.OnItemClickListener gridButtonOnItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            final String str = (String) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            switch (str) {
                // Tapped actions call Utils.havePermissions with true. The adapter calls it with
                // false only to decide whether a label is drawn dimmed.
                case ZF://作废
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_zf")) {
                        cancelPactDialog();
                    }

                    break;
                case LX://联系
                    Utils.callPhone(getPactInfo().getZukePhone(),
                            "暂无客户电话!",
                            TenantContractDetailsActivity.getInstance());

                    break;
                case FSDX://发送短信
                    // A signed contract (signingStatus "2") only gets a toast. Otherwise the SMS
                    // is sent only when Utils.isNetworkAvailable reports a network.
                    if (pactInfo != null && "2".equals(pactInfo.getSigningStatus())) {
                        Utils.showToast(mContext, "合同已签字成功 无需通知!");
                    } else {
                        if (Utils.isNetworkAvailable(mContext)) {
                            SendZkDZContract();
                        }

                    }

                    break;
                case FSDX_H://发送短信_灰
                    Utils.showToast(mContext, "合同已签字 无需通知!");
                    break;
                case CB://抄表
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_cb")) {
                        Utils.showToast(mContext, "即将上线");
                    }
                    break;
                case JZ://记账
                    if (Utils.havePermissions(mContext,
                            true,
                            "index_tj_jz_tjjz")) {
                        // Needs the contract and its house to pass ChengZuId and the address. A
                        // missing contract starts a reload, and a missing house shows a toast.
                        if (getPactInfo() != null) {
                            if (getPactInfo().getHouse() != null) {

                                bundle.putString(
                                        "address", address);

                                bundle.putString("ChengZuId",
                                        getPactInfo().getHouse().getChengZuId());
                                startActivity(new Intent(mContext, AddTenantIncomeAndExpenditureActivity.class)
                                        .putExtras(bundle));
                            } else {
                                Utils.showToast(mContext, "房源不可用!");
                            }
                        } else {
                            Utils.showToast(mContext, "重新获取合同信息!");
                            getPactInfoData();
                        }
                    }
                    break;
                case TZ://退租
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_tz")) {
                        // getPactInfoBean reloads and returns null when the contract is missing.
                        // Statuses 13, 21 and 16 refuse move-out, matching the dimming in the
                        // adapter.
                        if (getPactInfoBean() != null) {

                            if (pactInfo.getHouse() != null) {
                                if (!"13".equals(pactInfo.getStatus()) &&
                                        !"21".equals(pactInfo.getStatus()) &&
                                        !"16".equals(pactInfo.getStatus())) {
                                    bundle.putString("ChengZuId",
                                            getPactInfo().getHouse().getChengZuId());
                                    bundle.putString("address", address);
                                    bundle.putString("houseId", getPactInfo()
                                            .getHouse().getId());
                                    bundle.putString("parentHouseId",
                                            getPactInfo().getHouse().getParentId());
                                    startActivity(new Intent(mContext, HousingOutRentActivity.class).putExtras(bundle));
                                } else {
                                    Utils.showToast(mContext, "当前状态不可退租!");
                                }
                            } else {
                                Utils.showToast(mContext, "房源不可用!");
                            }

                        }
                    }
                    break;
                case SPJL://审批记录
                    // type tenant is passed along with the whole contract, which the
                    // approval-record screen receives.
                    bundle.putString("type", "tenant");
                    bundle.putSerializable("PactInfo", pactInfo);
                    startActivity(new Intent(mContext, TenantOwnerContractApprovalActvity.
                            class).putExtras(bundle));
                    break;
            }
        }
    };

    /**
     * 底部按钮列表适配器
     */
    class BtButtonGridAdapter extends BaseAdapter {
        /**
         * Each getView call points these fields at the new item's views, so setData has to run
         * right after initView for that same item.
         */
        private ImageView iv_hibb_img;
        private TextView tv_hibb_name;
        private String status = "";
        private Context mContext;
        private String[] list;

        public BtButtonGridAdapter(Context mContext, String[] list, String status) {
            this.mContext = mContext;
            this.list = list;
            this.status = status;
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return list[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh item view on every call and ignores convertView.
            View itemView = View.inflate(mContext, R.layout.housingdetialsbottombar, null);
            initView(itemView);
            if (list[position] != null) {
                setData(list[position], position);
            }
            return itemView;
        }

        private void initView(View view) {
            iv_hibb_img = (ImageView) view.findViewById(R.id.iv_hibb_img);
            tv_hibb_name = (TextView) view.findViewById(R.id.tv_hibb_name);
        }

        /**
         * Picks the icon, colour and label for each button. Buttons the user lacks permission for
         * are drawn at 40% opacity, but the click handler still runs its own permission check.
         */
        private void setData(String name, int position) {
            switch (name) {
                case JZ://记账
                    if (Utils.havePermissions(TenantContractDetailsActivity.this, false, "index_tj_jz_tjjz")) {
                        iv_hibb_img.setImageResource(R.drawable.ji_zhang_orange);
                        tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.orange_fca400));
                        tv_hibb_name.setText(name);
                        break;
                    }
                    iv_hibb_img.setImageResource(R.drawable.ji_zhang_orange);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.orange_fca400));
                    tv_hibb_name.setText(name);
                    iv_hibb_img.setAlpha(0.4f);
                    tv_hibb_name.setAlpha(0.4f);
                    break;
                case TZ://退租
                    // Move-out is dimmed when the permission is missing and also for statuses 13,
                    // 21 and 16.
                    if (!Utils.havePermissions(TenantContractDetailsActivity.this, false, "fq_ht_zk_tz")) {
                        iv_hibb_img.setAlpha(0.4f);
                        tv_hibb_name.setAlpha(0.4f);
                    } else if (StringUtil.isNotEmpty(status) && "13".equals(status) || "21".equals(status)
                            || "16".equals(status)) {
                        iv_hibb_img.setAlpha(0.4f);
                        tv_hibb_name.setAlpha(0.4f);
                    }
                    iv_hibb_img.setImageResource(R.drawable.tui_zu_red);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.red_f91331));
                    tv_hibb_name.setText(name);
                    break;
                case FSDX://发送短信
                    iv_hibb_img.setImageResource(R.drawable.fasongduanxin);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.green_new));
                    tv_hibb_name.setText("发送短信");
                    break;
                case FSDX_H://发送短信_灰
                    iv_hibb_img.setImageResource(R.drawable.fasongduanxin_h);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.hui999999));
                    tv_hibb_name.setText("发送短信");
                    break;
                case ZF://作废
                    if (!Utils.havePermissions(TenantContractDetailsActivity.this, false, "fq_ht_zk_zf")) {
                        iv_hibb_img.setAlpha(0.4f);
                        tv_hibb_name.setAlpha(0.4f);
                    }
                    iv_hibb_img.setImageResource(R.drawable.zuofei);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.deeppink));
                    tv_hibb_name.setText(name);
                    break;
                case LX://联系
                    iv_hibb_img.setImageResource(R.drawable.pact_call_blue);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.blue_0faeff));
                    tv_hibb_name.setText(name);
                    break;
                case CB://抄表
                    if (!Utils.havePermissions(TenantContractDetailsActivity.this, false, "fq_ht_zk_cb")) {
                        iv_hibb_img.setAlpha(0.4f);
                        tv_hibb_name.setAlpha(0.4f);
                    }
                    iv_hibb_img.setImageResource(R.drawable.copy_meter_green);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.green_new));
                    tv_hibb_name.setText(name);
                    break;
                case SPJL://审批记录
                    iv_hibb_img.setImageResource(R.drawable.approval_record);
                    tv_hibb_name.setTextColor(mContext.getResources().getColor(R.color.blue_0faeff));
                    tv_hibb_name.setText(name);
                    break;
                default:
                    break;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * 页面底部绿色按钮点击事件
     */
    class NextButtonOnClickListener implements View.OnClickListener {
        /**
         * Each instance is bound to one operation code chosen in setHtStatus, and onClick
         * dispatches on that code.
         */
        private int operation = -1;
        static final int QRHT = 1;// 确认
        static final int SCZS = 2;// 生成正式合同(未签字)
        static final int SCZSXQ = 3;// 生成正式合同(已签字)
        static final int SC = 4;// 删除
        static final int XQ = 5;// 续签待审批
        static final int XUQIAN = 6;// 续签
        static final int NEXTPAGE = 7;// 下一页，最后一页提示无权限
        static final int NEXTPAGE1 = 8;// 下一页，最后一页提示即将上线
        static final int TZ = 9;// 已退房
        static final int WY = 10;// 已违约
        static final int NEXTPAGESP = 11;// 下一页，最后一页审批

        public NextButtonOnClickListener(int operation) {
            this.operation = operation;
        }

        @Override
        public void onClick(View v) {
            switch (operation) {
                case NEXTPAGE://下一页
                    // Moves one tab to the right. Arriving at the last tab, for example from index
                    // 2 to 3, relabels the button 删除 and greys it. A tap on the last tab only
                    // reports missing permission.
                    if (vp_mpi_viewPager.getCurrentItem() != fragmentList.size() - 1) {
                        vp_mpi_viewPager.setCurrentItem(vp_mpi_viewPager.getCurrentItem() + 1);
                        if (vp_mpi_viewPager.getCurrentItem() == fragmentList.size() - 1) {
                            tv_mpi_green_button.setText("删除");
                            tv_mpi_green_button.setBackgroundResource(R.drawable.background_round_leftbutton_gray);
                        }
                    } else {
                        Utils.showToast(TenantContractDetailsActivity.this, "您没有权限!");
                    }

                    break;
                case NEXTPAGE1://下一页
                    // Same paging as NEXTPAGE but keeps the background. A tap on the last tab
                    // reports 即将上线 (coming soon) instead of missing permission.
                    if (vp_mpi_viewPager.getCurrentItem() != fragmentList.size() - 1) {
                        vp_mpi_viewPager.setCurrentItem(vp_mpi_viewPager.getCurrentItem() + 1);
                        if (vp_mpi_viewPager.getCurrentItem() == fragmentList.size() - 1) {
                            tv_mpi_green_button.setText("删除");
                        }
                    } else {
                        Utils.showToast(TenantContractDetailsActivity.this, "即将上线!");
                    }

                    break;
                case TZ://已退房
                    Utils.showToast(TenantContractDetailsActivity.this, "租客已退房!");
                    break;
                case WY://已违约
                    Utils.showToast(TenantContractDetailsActivity.this, "租客已违约!");
                    break;
                case NEXTPAGESP://下一页
                    // On the last tab this opens showAuthDialog only when getAuthority returned
                    // flags; otherwise a toast says no approval flow is open.
                    if (vp_mpi_viewPager.getCurrentItem() != fragmentList.size() - 1) {
                        vp_mpi_viewPager.setCurrentItem(vp_mpi_viewPager.getCurrentItem() + 1);
                        if (vp_mpi_viewPager.getCurrentItem() == fragmentList.size() - 1) {
                            tv_mpi_green_button.setText("审批");
                        }
                    } else {
                        if (authorityList.size() > 0) {
                            showAuthDialog(authorityList);
                        } else {
                            Utils.showToast(mContext, "暂未开启审批流程!");
                        }
                    }

                    break;
                case SC://删除
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_sc")) {
                        deletePactDialog();
                    }

                    break;
                case QRHT://确认
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_qr")) {
                        checkPactDialog();
                    }
                    break;
                case SCZS://生成正式合同
                    Utils.showToast(mContext, "租客还未签字!");
                    break;
                case SCZSXQ://生成正式合同
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_sczsht")) {
                        // isRead "0" needs a preview click in this session, while "1" or any other
                        // non-empty value opens the dialog straight away. An empty isRead, as
                        // before the contract loads, does nothing.
                        if (StringUtil.isNotEmpty(isRead)){
                            if ("0".equals(isRead) && isClickRead) {
                                createPactDialog();
                            }else if ("0".equals(isRead) && !isClickRead) {
                                showToast("请先预览电子合同后在生成电子合同");
                            }else if ("1".equals(isRead)){
                                createPactDialog();
                            }else{
                                createPactDialog();
                            }
                        }
                    }
                    break;
                case XUQIAN://续签
                    if (Utils.havePermissions(TenantContractDetailsActivity.this,
                            true,
                            "fq_ht_zk_xz")) {
                        // Renewal is refused for statuses 13, 16 and 21. A shoudingStatus of "1"
                        // shows a centred toast pointing to the house details, any other non-null
                        // value opens qianYueDialog, and null does nothing.
                        if (!"13".equals(getPactInfo().getStatus()) &&
                                !"16".equals(getPactInfo().getStatus()) &&
                                !"21".equals(getPactInfo().getStatus())) {
                            String shoudingStatus = getPactInfo().getHouse().getShoudingStatus();
                            if (shoudingStatus != null) {
                                if (shoudingStatus.equals("1")) {
                                    Toast toast = Toast.makeText(TenantContractDetailsActivity.this, "该房源已被预定，续租请前往房源详情", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    qianYueDialog();
                                }
                            }
                        } else {
                            Utils.showToast(mContext, "当前状态不可续签!");
                        }
                    }
                    break;
                case XQ://续签待审批
                    // Bound while the workflow audit is pending; a tap only explains that renewal
                    // is blocked until approval.
                    Utils.showToast(TenantContractDetailsActivity.this, "合同待审批，不可续签!");
                    break;

            }
        }
    }

}
