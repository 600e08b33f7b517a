/*
 * Collects a tenant's details for a signing flow hosted by TenantSigningActivity: name, phone,
 * document type and number, gender, channel source, bank card, emergency contact, address, four
 * photo slots, contract kind and cotenants. initData starts three background lookups
 * (contract-kind policy, electronic contract templates, channel-source dictionary). It then
 * prefills fields either from the deposit record inside the Sign or from the host activity and
 * PersonInfo. Cotenants arrive as QianYueEvent posts and are kept twice, as item views in a
 * LinearLayout and as beans in mList_sharer, whose indexes must stay aligned. The next button
 * validates input, copies everything into the MyZuKeBean supplied through setZuKeBean via
 * getContent, and moves the host pager to page 1; ID cards first pass a server check.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ElectricContractTemplateBean;
import com.jalroza.huoban.beans.IncomeDeposit;
import com.jalroza.huoban.beans.MySharerBean;
import com.jalroza.huoban.beans.MyZuKeBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.Sign;
import com.jalroza.huoban.enums.DocumentType;
import com.jalroza.huoban.eventbus.QianYueEvent;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.activity.AddCotenantActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.DocumentEditText;
import com.jalroza.huoban.ui.widget.StateDialog;
import com.jalroza.huoban.utils.BackCardUtils;
import com.jalroza.huoban.utils.PhotoProof;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TenantInfoInputFragment extends BaseFragment {
    /**
     * Deposit record taken from sign in initView; when present, its name, phone and document
     * number prefill the form instead of the host activity's values.
     */
    private IncomeDeposit mIncomedeposit;
    /**
     * Most recent cotenant delivered through onQianYueEvent.
     */
    private MySharerBean mSharerbean;
    private PersonInfo personInfo;
    private Sign sign;
    /**
     * Set to false in initData; nothing else in this class reads it.
     */
    private boolean num = true;
    /**
     * Child i of this layout belongs to mList_sharer.get(i); every add and remove touches both at
     * the same index so the item click handlers can map a view index to its bean.
     */
    private LinearLayout mCotenant; //存储合租人信息item
    private StateDialog mDialog;
    /**
     * Points at the most recently created instance. createView sets it, and onDestroy clears it
     * only if it still points at this fragment, so an older instance's teardown does not wipe a
     * newer one's reference.
     */
    public static TenantInfoInputFragment instance;

    /**
     * Must be called before initView, which reads sign to pick up its deposit record.
     */
    public void setSign(Sign sign) {
        this.sign = sign;
    }

    /**
     * Read by initData to prefill gender and document number, and by getContent for the renter and
     * guid ids, so it must be non-null by the time getContent runs.
     */
    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    /**
     * getContent writes into this bean instead of creating one, so it must be set before the next
     * button or getZk_bean is used.
     */
    public void setZuKeBean(MyZuKeBean mZk_bean) {
        this.mZk_bean = mZk_bean;
    }

    private View mZK_hezuren;
    private MyZuKeBean mZk_bean;
    //影像和签字业务逻辑代码
    private PhotoProof photoProofOne, photoProofTwo, photoProofThree, photoProofFour;
    /**
     * Starts empty and is replaced wholesale by the list in getElectricContractTemplate's
     * response.
     */
    private List<ElectricContractTemplateBean> mContractTemplateList = new ArrayList<>();
    private List<MySharerBean> mList_sharer;
    private boolean isHtType = true;//true-电子合同 false-纸质合同
    private boolean isGender = true;//true-男 false-女
    /**
     * Thumbnail side in pixels, computed once in setView and shared by all four photo slots.
     */
    private int width;
    //开户银行
    private String[] zk_Bank_name = new String[]{"工商银行", "建设银行", "农业银行", "中国银行", "交通银行", "招商银行", "邮政储蓄银行", "民生银行", "中信银行"};
    /**
     * Parallel to zk_Bank_name: entry i is the index string for the bank name at the same
     * position.
     */
    private String[] zk_Bank_index = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"};

    //点击进入合租人item页面返回到正确位置
    private int position = 0;

    /**
     * Registering here lets onQianYueEvent receive cotenants; the matching unregister is in
     * onDestroy.
     */
    @Override
    protected void createView() {
        EventBus.getDefault().register(this);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        // Shared dialog instance obtained from StateDialog's factory method.
        mDialog = StateDialog.getInstance();
        // mIncomedeposit is assigned only from sign; when sign or its deposit is null it stays
        // null and initData falls back to the host activity.
        if (sign != null) {
            if (sign.getIncomedeposit() != null) {
                mIncomedeposit = sign.getIncomedeposit();
            }
        }
        // Container that initZK appends cotenant item views to.
        mCotenant = (LinearLayout) gV(R.id.ll_tii_cotenant);
    }

    /**
     * Order matters: setView must create the photo slots before getContent or onActivityResult
     * uses them, and mList_sharer must exist before any cotenant event reaches initZK.
     */
    @Override
    protected void initData() {
        // Asynchronous; when the policy response arrives it may switch the contract kind after the
        // form is already shown.
        getHtTypePolicyDecision();
        // Loads templates without a toast; the list is used by the contract-kind and template
        // clicks.
        getElectricContractTemplate(false);
        // The result arrives on mHandler with what 0, which only fills channelSources and opens no
        // dialog.
        DictionaryManager.instance().getLaiYuanList(getActivity(), false, mHandler, 0);
        setView();
        mList_sharer = new ArrayList<>();
        num = false;
        gV(R.id.bt_tii_next_one).setVisibility(View.VISIBLE);
        // The more icon gets its pack-up image but is hidden right after, so it cannot be tapped.
        gIV(R.id.iv_tii_more).setImageResource(R.drawable.qy_pack_up);
        gIV(R.id.iv_tii_more).setVisibility(View.GONE);
        gV(R.id.ll_tii_qianyue).setVisibility(View.VISIBLE);
        // Prefill source: the deposit record when present, otherwise the host activity's values
        // plus personInfo.
        if (mIncomedeposit != null) {
            if (StringUtil.isNotEmpty(mIncomedeposit.getZukeName())) {
                gET(R.id.et_tii_zkName).setText(mIncomedeposit.getZukeName());
            }
            if (StringUtil.isNotEmpty(mIncomedeposit.getZukePhone())) {
                gET(R.id.et_tii_phone).setText(mIncomedeposit.getZukePhone());
            }
            if (StringUtil.isNotEmpty(mIncomedeposit.getZukeSFZ())) {
                gET(R.id.et_tii_document).setText(mIncomedeposit.getZukeSFZ());
            }
            if (StringUtil.isNotEmpty(mIncomedeposit.getRemark())) {
            }
            if (StringUtil.isNotEmpty(mIncomedeposit.getId())) {
            }
        } else {
            // Casts the host to TenantSigningActivity; the fragment relies on being hosted there.
            if (StringUtil.isNotEmpty(((TenantSigningActivity) (getActivity())).getZuKeName())) {
                gET(R.id.et_tii_zkName).setText(((TenantSigningActivity) (getActivity())).getZuKeName());
            }
            if (StringUtil.isNotEmpty(((TenantSigningActivity) (getActivity())).getZuPhone())) {
                gET(R.id.et_tii_phone).setText(((TenantSigningActivity) (getActivity())).getZuPhone());
            }
            // Codes "1" to "4" select ID card, passport, Hong Kong and Macao pass, and Taiwan
            // compatriot card. Both label views get the type text and the same tag; any other code
            // leaves the labels as laid out.
            if (StringUtil.isNotEmpty(((TenantSigningActivity) (getActivity())).getZuKesfType())) {
                switch (((TenantSigningActivity) (getActivity())).getZuKesfType()) {
                    case "1":
                        gTV(R.id.tv_tii_zjtype).setText("身份证");
                        gTV(R.id.tv_tii_zjname).setText("身份证号");
                        gTV(R.id.tv_tii_zjname).setTag(DocumentType.ID_CARD.getType());
                        gTV(R.id.tv_tii_zjtype).setTag(DocumentType.ID_CARD.getType());
                        break;
                    case "2":
                        gTV(R.id.tv_tii_zjtype).setText("护照");
                        gTV(R.id.tv_tii_zjname).setText("护照");
                        gTV(R.id.tv_tii_zjname).setTag(DocumentType.PASSPORT.getType());
                        gTV(R.id.tv_tii_zjtype).setTag(DocumentType.PASSPORT.getType());
                        break;
                    case "3":
                        gTV(R.id.tv_tii_zjtype).setText("港澳通行证");
                        gTV(R.id.tv_tii_zjname).setText("港澳通行证");
                        gTV(R.id.tv_tii_zjname).setTag(DocumentType.HONGKONG_AND_MACAO_PASS.getType());
                        gTV(R.id.tv_tii_zjtype).setTag(DocumentType.HONGKONG_AND_MACAO_PASS.getType());
                        break;
                    case "4":
                        gTV(R.id.tv_tii_zjtype).setText("台湾同胞证");
                        gTV(R.id.tv_tii_zjname).setText("台湾同胞证");
                        gTV(R.id.tv_tii_zjname).setTag(DocumentType.TAIWAN_COMPATRIOT_CARD.getType());
                        gTV(R.id.tv_tii_zjtype).setTag(DocumentType.TAIWAN_COMPATRIOT_CARD.getType());
                        break;
                }
            }
            // When the type label already shows the ID card name, this ensures its tag is set,
            // because the next-button checks call getTag(...).toString() on it.
            if (gTS(R.id.tv_tii_zjtype).equals(DocumentType.ID_CARD.getTypeName())) {
                gTV(R.id.tv_tii_zjtype).setTag(DocumentType.ID_CARD.getType());
            }
            // Gender code "0" selects female and "1" male; any other value leaves the current
            // selection.
            if (personInfo != null) {
                if (StringUtil.isNotEmpty(personInfo.getGender())) {
                    if ("0".equals(personInfo.getGender())) {
                        setGenderView(false);
                    } else if ("1".equals(personInfo.getGender())) {
                        setGenderView(true);
                    }
                }
            }
            // Runs after the gender block, so when the document number yields a sex through
            // StringUtil.getSex it overrides personInfo's gender.
            if (personInfo != null) {
                if (StringUtil.isNotEmpty(personInfo.getSfzNo())) {
                    String sfzNo = personInfo.getSfzNo();
                    gET(R.id.et_tii_document).setText(sfzNo);
                    String[] sex = StringUtil.getSex(sfzNo);
                    if (StringUtil.isNotEmpty(sex[0])) {
                        if (sex[0].equals("男")) {
                            setGenderView(true);
                        } else if (sex[0].equals("女")) {
                            setGenderView(false);
                        }
                    }
                }
            }

        }
    }


    @Override
    protected void initOnclickListenter() {
        // Every view here routes to this fragment's onClick, which dispatches by view id.
        gV(R.id.tv_tii_sex_male).setOnClickListener(this);
        gV(R.id.tv_tii_sex_female).setOnClickListener(this);
        gV(R.id.tv_tii_channelSource).setOnClickListener(this);
        gV(R.id.tv_tii_htdztype).setOnClickListener(this);
        gV(R.id.tv_tii_htzztype).setOnClickListener(this);
        gV(R.id.bt_tii_next_one).setOnClickListener(this);
        gV(R.id.iv_tii_more).setOnClickListener(this);
        gV(R.id.et_tii_theBank).setOnClickListener(this);
        gTV(R.id.tv_tii_zjtype).setOnClickListener(this);
        gTV(R.id.tv_tii_contract_template).setOnClickListener(this);
        gV(R.id.tv_tii_add).setOnClickListener(this);

        // Each document-number edit re-derives gender from the number; when the first element of
        // getSex's result is empty, the gender selection is left as is.
        gDET(R.id.et_tii_document).addTextChangedListener(new DocumentEditText.TextChangedListener() {
            @Override
            public void onTextChanged(String string) {
                String[] sex = StringUtil.getSex(string);
                if (StringUtil.isNotEmpty(sex[0])) {
                    if (sex[0].equals("男")) {
                        setGenderView(true);
                    } else if (sex[0].equals("女")) {
                        setGenderView(false);
                    }
                }
            }
        });

        //卡号号码的监听输入
        gET(R.id.et_tii_bankNum).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local shadows the num field; it holds only the current card text.
                String num = s.toString();
                // Only lengths 16 to 19 that also pass BackCardUtils.checkBankCard are looked up;
                // for example a 16-character number satisfies 15 < 16 < 20. For other lengths the
                // bank field keeps whatever it already showed.
                if (num.length() > 15 && num.length() < 20 && BackCardUtils.checkBankCard(num)) {
                    String detailNameOfBank = BackCardUtils.getDetailNameOfBank(num);
                    if (detailNameOfBank != null && !detailNameOfBank.equals("")) {
                        // The bank name is the text before the first "·"; for "A·B" the field
                        // shows "A".
                        int i = detailNameOfBank.indexOf("·");
                        String bankFiled = detailNameOfBank.substring(0, i);
                        gTV(R.id.et_tii_theBank).setText(bankFiled);
                    } else {
                        // A valid number with no known bank clears the bank field.
                        gTV(R.id.et_tii_theBank).setText("");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tii_add: {
                //进入合租人添加页面
                Intent intent_hezuargs = new Intent(getActivity(), AddCotenantActivity.class);
                // Started without a request code and without a bean, so nothing comes back through
                // onActivityResult; added cotenants reach this fragment through onQianYueEvent.
                startActivity(intent_hezuargs);
            }
            break;
            case R.id.tv_tii_sex_male:
                setGenderView(true);
                break;
            case R.id.tv_tii_sex_female:
                setGenderView(false);
                break;
            case R.id.tv_tii_channelSource:
                // An empty list means the lookup from initData has not filled it yet; fetching
                // with what 1 makes the handler open the dialog once the data arrives.
                if (channelSources == null || channelSources.size() == 0) {
                    DictionaryManager.instance().getLaiYuanList(getActivity(), true, mHandler, 1);
                } else {
                    if (channelSources.size() > 0) {
                        showListDialog(channelSources, gTV(R.id.tv_tii_channelSource));
                    }
                }
                break;
            case R.id.tv_tii_htdztype:
                // setHtTypeView(true) makes the template section visible, so the check below can
                // auto-fill.
                setHtTypeView(true);
                // With exactly one template it is selected automatically; with several the user
                // must pick one; with none the list is fetched again silently.
                if (mContractTemplateList != null && mContractTemplateList.size() > 0) {
                    if (gLL(R.id.ll_tii_contract_template_view).getVisibility() == View.VISIBLE && mContractTemplateList.size() == 1) { //显示才赋值
                        gTV(R.id.tv_tii_contract_template).setText(mContractTemplateList.get(0).getContractTemplateName());
                        gTV(R.id.tv_tii_contract_template).setTag(mContractTemplateList.get(0).getId());
                    }
                } else {
                    getElectricContractTemplate(false);
                }
                break;
            case R.id.tv_tii_htzztype:
                setHtTypeView(false);
                break;
            // Checks run in order (name, phone present, phone 11 characters, document present, ID
            // card 15 or 18 characters, template chosen for electronic contracts); the first
            // failure shows a toast and stops.
            case R.id.bt_tii_next_one: //点击
                if (gTS(R.id.et_tii_zkName).equals("")) {
                    Utils.showToast(getActivity(), "租客姓名不能为空");
                    return;
                }
                if (gTS(R.id.et_tii_phone).equals("")) {
                    Utils.showToast(getActivity(), "手机号码不能为空");
                    return;
                }
                if (gTS(R.id.et_tii_phone).length() != 11) {
                    Utils.showToast(getActivity(), "手机号码不正确");
                    return;
                }
                if (gTS(R.id.et_tii_document).equals("")) {
                    Utils.showToast(getActivity(), "证件号不能为空");
                    return;
                }
                // Needs a non-null tag on the type label, which initData or showStateDialog
                // supplies.
                if (getTag(R.id.tv_tii_zjtype).toString().equals(DocumentType.ID_CARD.getType())) {
                    if (gTS(R.id.et_tii_document).length() != 18 && gTS(R.id.et_tii_document).length() != 15) {
                        Utils.showToast(getActivity(), "请检查身份证号");
                        return;
                    }
                }
                if (isHtType && (getTag(R.id.tv_tii_contract_template) == null || !StringUtil.isNotEmpty(getTag(R.id.tv_tii_contract_template).toString()))) {
                    Utils.showToast(getActivity(), "请选择合同模板！");
                    return;
                }
                // The bean is filled before the page changes, so the next page reads current
                // values.
                getContent();
                // ID cards wait for the server check in checkIdcard before advancing; other
                // document types advance immediately.
                if (getTag(R.id.tv_tii_zjtype).toString().equals(DocumentType.ID_CARD.getType())) {
                    checkIdcard();
                } else {
                    ((TenantSigningActivity) (getActivity())).chooseViewPager(1);
                }
                break;
            case R.id.tv_tii_zjtype:
                // The offered document types come from the DocumentEditText itself.
                showStateDialog(getActivity(), gDET(R.id.et_tii_document).getDocumentTypes(), gTV(R.id.tv_tii_zjtype), gTV(R.id.tv_tii_zjname));
                break;
            case R.id.tv_tii_contract_template:
                if (mContractTemplateList != null && mContractTemplateList.size() > 0) {
                    showContractTemplateDialog(getActivity(), mContractTemplateList, gTV(R.id.tv_tii_contract_template));
                } else {
                    Utils.showToast(getActivity(), "正在获取合同模板，请稍后");
                    // The fetch runs with the toast enabled so an empty server list is reported;
                    // the dialog is not opened automatically and the user taps again.
                    getElectricContractTemplate(true);
                }
                break;
            case R.id.et_tii_theBank:
                // The bank field is filled by the card-number watcher; tapping it does nothing.
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server which contract kind to preselect. With status code "200": onOff "1" with
     * value "1" selects paper and "2" electronic, while onOff "0" selects paper. Any other
     * response, a parse error (swallowed) or a failure leaves the current kind.
     */
    private void getHtTypePolicyDecision() {
        String urlGetHttype = NetUrl.GET_EARYLY;
        JSONObject obj = new JSONObject();
        // Fixed request key sent as-is.
        obj.put("mark", "63893A8E81935Q457FEA3AEY20A425D6D7B1");
        AbHttpManager.getInstance().post(getActivity(), urlGetHttype, obj, false
            , new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(content);
                        JSONObject status = JSON.parseObject(jsonObject.getString("status"));
                        JSONObject result = JSON.parseObject(jsonObject.getString("result"));
                        if (status.getString("code").equals("200")) {
                            if (StringUtil.isNotEmpty(result.getString("onOff"))) {
                                if ("1".equals(result.getString("onOff"))) {
                                    if (StringUtil.isNotEmpty(result.getString("value"))) {
                                        if ("1".equals(result.getString("value"))) {
                                            setHtTypeView(false);
                                        } else if ("2".equals(result.getString("value"))) {
                                            setHtTypeView(true);
                                        }
                                    }
                                } else if ("0".equals(result.getString("onOff"))) {
                                    setHtTypeView(false);
                                    return;
                                }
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
     * what 0 comes from initData and only loads the data; what 1 comes from a click on the channel
     * field and also opens the picker. Both clear before addAll, so repeated lookups replace
     * entries rather than duplicate them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    channelSources.clear();
                    channelSources.addAll((ArrayList) msg.getData().getSerializable("list"));
                    break;
                case 1:
                    channelSources.clear();
                    channelSources.addAll((ArrayList) msg.getData().getSerializable("list"));
                    showListDialog(channelSources, gTV(R.id.tv_tii_channelSource));
                    break;
            }
        }
    };

    /**
     * 合租人信息添加
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianYueEvent(QianYueEvent bean) {
        // Delivered on the main thread, which initZK needs because it inflates and adds views.
        mSharerbean = bean.getBean();
        initZK(mSharerbean);
    }

    /**
     * Inflates one item, fills it from the bean, and appends both the bean and the view at the end
     * so their indexes stay aligned. The avatar is the female icon only for "女"; any other or
     * empty sex shows the male icon.
     */
    private void initZK(MySharerBean bean) {
        mZK_hezuren = View.inflate(getActivity(), R.layout.item_cotenant, null);
        TextView mName = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_name);
        ImageView iv_qih_touxiang = (ImageView) mZK_hezuren.findViewById(R.id.iv_qih_touxiang);
        TextView mPhone = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_phonenumber);
        TextView mSex = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_sex);
        // The sex text is hidden; sex shows only through the avatar.
        mSex.setVisibility(View.GONE);
        TextView mIDCard = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_idcard);
        Button but_qih_delete = (Button) mZK_hezuren.findViewById(R.id.but_qih_delete);
        LinearLayout lin_hzr_item = (LinearLayout) mZK_hezuren.findViewById(R.id.lin_hzr_item);
        mName.setText(bean.getZ_Sharer_Name());
        mPhone.setText(bean.getZ_Sharer_PhoneNumber());

        if (StringUtil.isNotEmpty(bean.getZ_Sharer_Sex())) {
            if(bean.getZ_Sharer_Sex().equals("男")) {
                iv_qih_touxiang.setImageResource(R.drawable.qy_item_person);
            } else if (bean.getZ_Sharer_Sex().equals("女")){
                iv_qih_touxiang.setImageResource(R.drawable.qy_item_nvperson);
            } else {
                iv_qih_touxiang.setImageResource(R.drawable.qy_item_person);
            }
        } else {
            iv_qih_touxiang.setImageResource(R.drawable.qy_item_person);
        }
        mIDCard.setText(bean.getZ_Sharer_IdCard());
        mList_sharer.add(bean);
        mCotenant.addView(mZK_hezuren);

        //合租人item的点击事件
        lin_hzr_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes shift after deletions, so the handler finds the current index by
                // comparing the clicked view with each child's item view. For example, after the
                // first item is deleted, the former second item is found at index 0. The index is
                // saved in position for onActivityResult.
                for (int i = 0; i < mCotenant.getChildCount(); i++) {
                    View childAt = mCotenant.getChildAt(i);
                    if (v == childAt.findViewById(R.id.lin_hzr_item)) {
                        position = i;
                        MySharerBean mSharerbean = mList_sharer.get(i);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareBean", mSharerbean);
                        Intent intent_ZyActivity_Cotenant = new Intent(getActivity(), AddCotenantActivity.class).putExtras(bundle);
                        // Request code 5 is handled in onActivityResult, which replaces or removes
                        // the entry at position.
                        startActivityForResult(intent_ZyActivity_Cotenant, 5);
                    }
                }
            }
        });

        //合租人删除事件
        but_qih_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same index search as the item click, this time matched against each child's
                // delete button.
                for (int i = 0; i < mCotenant.getChildCount(); i++) {
                    View childAt = mCotenant.getChildAt(i);
                    if (v == childAt.findViewById(R.id.but_qih_delete)) {
                        final AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
                        isExit.setMessage("确定要删除这条合租人信息？");
                        // The index is captured when the dialog opens; removing the view and the
                        // list entry at that same index keeps the two structures aligned.
                        final int finalA = i;
                        isExit.setButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCotenant.removeViewAt(finalA);
                                mList_sharer.remove(finalA);
                                isExit.dismiss();
                            }
                        });
                        isExit.setButton2("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isExit.dismiss();
                            }
                        });
                         /*   显示对话框   */
                        isExit.show();
                    }
                }
            }
        });
    }

    /**
     * Request codes 1 to 4 match the codes the photo slots were built with in setView, and each
     * routes picked photos to that slot; code 5 returns from editing a cotenant.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List photos;
        switch (requestCode) {
            case 1:
                if (data != null && data.getExtras() != null) {
                    photos = (List) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        photoProofOne.forAddPhotoCut(photos);
                    }
                }
                break;
            case 2:
                if (data != null && data.getExtras() != null) {
                    photos = (List) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        photoProofTwo.forAddPhotoCut(photos);
                    }
                }
                break;
            case 3:
                if (data != null && data.getExtras() != null) {
                    photos = (List) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        photoProofThree.forAddPhotoCut(photos);
                    }
                    break;
                }

                break;
            case 4:
                if (data != null && data.getExtras() != null) {
                    photos = (List) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        photoProofFour.forAddPhotoCut(photos);
                    }
                    break;
                }
                break;
            case 5:
                // resultCode 1 replaces the entry: the old view and bean at position are removed
                // and initZK appends the updated bean, so the edited cotenant moves to the end.
                // resultCode 2 only removes. Other result codes change nothing.
                if (resultCode == 1 && data != null && data.getExtras() != null) {
                    mCotenant.removeViewAt(position);
                    mList_sharer.remove(position);
                    MySharerBean update = (MySharerBean) data.getSerializableExtra("update");
                    initZK(update);
                }
                if (resultCode == 2 && data != null && data.getExtras() != null) {
                    mCotenant.removeViewAt(position);
                    mList_sharer.remove(position);
                }
            // Case 5 falls into default, which only breaks.
            default:
                break;
        }
    }


    /**
     * Copies the whole form into mZk_bean. Photos are gathered from the four slots in order,
     * tagged "0" to "3" with the same first argument. The contract kind is also written to a
     * static flag in Constants for other screens, and the bean receives the live mList_sharer
     * list.
     */
    private void getContent() {
        if (isHtType) {//电子合同
            mZk_bean.setIsElectron("1");
            if (getTag(R.id.tv_tii_contract_template) == null || !StringUtil.isNotEmpty(getTag(R.id.tv_tii_contract_template).toString())) {
                Utils.showToast(getActivity(), "请选择合同模板！");
                return;
            }
            // Stores the template id kept in the template label's tag, set by auto-selection or
            // the template dialog.
            mZk_bean.setElectronicTemplateId(getTag(R.id.tv_tii_contract_template).toString());
            Constants.HOUSE_ZK_QIANYUE_HTTYPE = true;
        } else { //纸质合同
            mZk_bean.setIsElectron("2");
            Constants.HOUSE_ZK_QIANYUE_HTTYPE = false;
        }

        List<PictureUrlBean> lists = new ArrayList<>();
        List<PictureUrlBean> proof1 = photoProofOne.getPhoto("120", "0");
        for (PictureUrlBean item : proof1) {
            lists.add(item);
        }
        List<PictureUrlBean> proof2 = photoProofTwo.getPhoto("120", "1");
        for (PictureUrlBean item : proof2) {
            lists.add(item);
        }
        List<PictureUrlBean> proof3 = photoProofThree.getPhoto("120", "2");
        for (PictureUrlBean item : proof3) {
            lists.add(item);
        }
        List<PictureUrlBean> proof4 = photoProofFour.getPhoto("120", "3");
        for (PictureUrlBean item : proof4) {
            lists.add(item);
        }
        mZk_bean.setPicList(lists);
        if (StringUtil.isNotEmpty(getTag(R.id.tv_tii_zjtype).toString())) {

            mZk_bean.setZ_zjType(getTag(R.id.tv_tii_zjtype).toString());
        }
        //客户信息
        mZk_bean.setRenterId(personInfo.getRenterId());
        mZk_bean.setGuId(personInfo.getGuId());
        mZk_bean.setZ_Name(gTS(R.id.et_tii_zkName));
        mZk_bean.setZ_PhoneNumber(gTS(R.id.et_tii_phone));
        mZk_bean.setZ_qudao_laiyuan(gTS(R.id.tv_tii_channelSource));
        // Requires the channel-source view to carry a tag; showListDialog sets it to the chosen
        // dictionary id.
        mZk_bean.setZ_qudao_laiyuanId(getTag(R.id.tv_tii_channelSource).toString());
        // Gender is stored as the text "男" or "女" from the isGender flag.
        if (isGender) {
            mZk_bean.setZ_Sex("男");
        } else {
            mZk_bean.setZ_Sex("女");
        }

        mZk_bean.setZ_IdCard(gTS(R.id.et_tii_document));
        mZk_bean.setZ_emergency_Name(gTS(R.id.et_tii_urgentContacts));
        mZk_bean.setZ_emergency_PhoneNumber(gTS(R.id.et_tii_urgentPhone));

        mZk_bean.setZ_credit_Card_Numbers(gTS(R.id.et_tii_bankNum));
        mZk_bean.setZ_to_The_Bank(gTS(R.id.et_tii_theBank));
        mZk_bean.setZ_subbranch_Bank(gTS(R.id.et_tii_branch));
        mZk_bean.setZ_lianxi_addres(gTS(R.id.et_tii_lianxi_addres));
        mZk_bean.setZ_lianxi_em(gTS(R.id.et_tii_lianxi_em));
        // The four prove fields are always reset to empty; photo data travels in picList.
        mZk_bean.setZ_prove1("");
        mZk_bean.setZ_prove2("");
        mZk_bean.setZ_prove3("");
        mZk_bean.setZ_prove4("");
        mZk_bean.setList_SharerBean(mList_sharer);
        Log.e("ee", mZk_bean.toString());
    }

    public MyZuKeBean getZk_bean() {
        // Rebuilds the bean from the current views on every call, so callers always get fresh
        // values in the same bean instance.
        getContent();
        return mZk_bean;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setView() {
        // Four equal squares across the screen less 60dp; on a 1080 px screen at density 3, 60dp
        // is 180 px and (1080 - 180) / 4 = 225 px.
        width = (Constants.SCREEN_WIDTH - Utils.dip2px(getContext(), 60.0F)) / 4;
        // The second argument is each slot's request code, matched by the cases in
        // onActivityResult.
        photoProofOne = new PhotoProof(this, 1, width, width, gLL(R.id.ll_tii_picOne), R.drawable.photograph_z);
        photoProofTwo = new PhotoProof(this, 2, width, width, gLL(R.id.ll_tii_picTwo), R.drawable.photograph_f);
        photoProofThree = new PhotoProof(this, 3, width, width, gLL(R.id.ll_tii_picThree), R.drawable.photograph_g);
        photoProofFour = new PhotoProof(this, 4, width, width, gLL(R.id.ll_tii_picFour), R.drawable.photograph_q);
    }

    /**
     * 租客信息弹窗
     */
    public void showListDialog(List<DictionaryBean> channelSources, final TextView textView) {

        // Each dictionary entry becomes a sheet item; choosing one writes its key as the text and
        // its id as the tag, and getContent reads both.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DictionaryBean dictionaryBean : channelSources) {
            dialog.addSheetItem(dictionaryBean.getKey(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(dictionaryBean.getKey());
                            textView.setTag(dictionaryBean.getId());
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Advances the pager only when the server reports isLegal true. An illegal number shows a
     * toast; a missing result or a failed request leaves the user on this page with no message.
     */
    public void checkIdcard() {
        String urlCheckIdcard = NetUrl.VALIDATE_IDCARD;
        JSONObject obj = new JSONObject();
        obj.put("idCard", gTS(R.id.et_tii_document));
        AbHttpManager.getInstance().post(getActivity(), urlCheckIdcard, obj, true
            , new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String content) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    JSONObject result = JSON.parseObject(jsonObject.getString("result"));
                    if (result != null) {
                        if (!result.getBoolean("isLegal")) {
                            Utils.showToast(getActivity(), "请检查身份证号");
                            return;
                        }
                        ((TenantSigningActivity) (getActivity())).chooseViewPager(1);
                    }

                }

                @Override
                public void onFailure() {

                }
            });
    }

    /**
     * 获取电子合同模板
     */
    private void getElectricContractTemplate(final boolean isShowToast) {
        // Posts with no body. The response is parsed by fastjson using a Gson TypeToken type. The
        // list is replaced only when both the result and its list are non-null, and a single
        // template is auto-selected only if the template section is visible. Parse errors are
        // swallowed.
        String geturl = NetUrl.GETELECTRICCONTRACTTEMPLATE;
        AbHttpManager.getInstance().post(getActivity(), geturl, null, false
            , new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String content) {
                    try {
                        ResultArray<ElectricContractTemplateBean> result = JSON.parseObject(content.toString(), new TypeToken<ResultArray<ElectricContractTemplateBean>>() {
                        }.getType());
                        if (result.getResult() != null && result.getResult().getList() != null) {
                            mContractTemplateList = result.getResult().getList();
                            if (mContractTemplateList.size() > 0) {
                                if (gLL(R.id.ll_tii_contract_template_view).getVisibility() == View.VISIBLE && mContractTemplateList.size() == 1) { //显示才赋值
                                    gTV(R.id.tv_tii_contract_template).setText(mContractTemplateList.get(0).getContractTemplateName());
                                    gTV(R.id.tv_tii_contract_template).setTag(mContractTemplateList.get(0).getId());
                                }
                            } else {
                                if (isShowToast) {
                                    Utils.showToast(getActivity(), "您还没有电子合同模板");
                                }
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
     * 租客证件类型
     */
    public void showStateDialog(Context context, List<DocumentType> pets, final TextView textView, final TextView textView2) {
        // Selecting a type sets the name on both labels but the tag only on the first, and clears
        // the document number while switching the DocumentEditText to that type, so a number
        // entered for one type is not kept under another.
        final ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final DocumentType type : pets) {
            dialog.addSheetItem(type.getTypeName(), ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(type.getTypeName());
                            textView2.setText(type.getTypeName());
                            textView.setTag(type.getType());
                            textView.setTextColor(0xff000000);
                            gDET(R.id.et_tii_document).setText("");
                            gDET(R.id.et_tii_document).setDocumentType(type);
                        }
                    });
        }
        dialog.show();
    }

    /**
     * 选择合同模板
     *
     * @param context     上下文
     * @param templatels  合同模板数据
     * @param textView    合同模板view
     */
    public void showContractTemplateDialog(Context context, final List<ElectricContractTemplateBean> templatels, final TextView textView) {
        // When an element is null, the name and id carry over from the previous element, so its
        // item repeats the previous template, or uses empty strings if it is first.
        String contractTemplateName = "";
        String contractTemplateNum = "";
        final ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < templatels.size(); i++) {
            if (templatels.get(i) != null) {
                contractTemplateName = templatels.get(i).getContractTemplateName();
                contractTemplateNum = templatels.get(i).getId();
            }

            // Final copies taken for this iteration so each item's listener writes its own
            // template's name and id.
            final String finalName = contractTemplateName;
            final String finalNum = contractTemplateNum;
            dialog.addSheetItem(contractTemplateName, ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(finalName);
                            textView.setTag(finalNum);
                        }
                    });
        }
        dialog.show();
    }


    /**
     * Shared by mHandler and the channel click handler; mHandler replaces its contents after each
     * lookup.
     */
    private List<DictionaryBean> channelSources = new ArrayList<>();

    /**
     * 合同类型
     */
    private void setHtTypeView(boolean isType) {
        // The chosen kind gets a white-text highlighted background and the other an outlined one;
        // the template section is shown only for electronic contracts. isHtType is assigned last
        // and drives the next-button check and getContent.
        if (isType) {
            ((TextView) gV(R.id.tv_tii_htdztype)).setBackground(this.getResources().getDrawable(R.drawable.background_button_leftdown_green));
            ((TextView) gV(R.id.tv_tii_htdztype)).setTextColor(this.getResources().getColor(R.color.white));

            ((TextView) gV(R.id.tv_tii_htzztype)).setBackground(this.getResources().getDrawable(R.drawable.background_button_rightup_green));
            ((TextView) gV(R.id.tv_tii_htzztype)).setTextColor(this.getResources().getColor(R.color.green_up));

            gLL(R.id.ll_tii_contract_template_view).setVisibility(View.VISIBLE);
        } else {
            ((TextView) gV(R.id.tv_tii_htdztype)).setBackground(this.getResources().getDrawable(R.drawable.background_button_leftup_green));
            ((TextView) gV(R.id.tv_tii_htdztype)).setTextColor(this.getResources().getColor(R.color.green_up));

            ((TextView) gV(R.id.tv_tii_htzztype)).setBackground(this.getResources().getDrawable(R.drawable.background_button_rightdown_green));
            ((TextView) gV(R.id.tv_tii_htzztype)).setTextColor(this.getResources().getColor(R.color.white));

            gLL(R.id.ll_tii_contract_template_view).setVisibility(View.GONE);
        }
        isHtType = isType;
    }

    /**
     * 性别
     *
     * @param isMsle
     */
    private void setGenderView(boolean isMsle) {
        // Same toggle styling as the contract kind; isGender is read by getContent to store the
        // sex text.
        if (isMsle) {
            ((TextView) gV(R.id.tv_tii_sex_male)).setBackground(this.getResources().getDrawable(R.drawable.background_button_leftdown_green));
            ((TextView) gV(R.id.tv_tii_sex_male)).setTextColor(this.getResources().getColor(R.color.white));

            ((TextView) gV(R.id.tv_tii_sex_female)).setBackground(this.getResources().getDrawable(R.drawable.background_button_rightup_green));
            ((TextView) gV(R.id.tv_tii_sex_female)).setTextColor(this.getResources().getColor(R.color.green_up));
        } else {
            ((TextView) gV(R.id.tv_tii_sex_male)).setBackground(this.getResources().getDrawable(R.drawable.background_button_leftup_green));
            ((TextView) gV(R.id.tv_tii_sex_male)).setTextColor(this.getResources().getColor(R.color.green_up));

            ((TextView) gV(R.id.tv_tii_sex_female)).setBackground(this.getResources().getDrawable(R.drawable.background_button_rightdown_green));
            ((TextView) gV(R.id.tv_tii_sex_female)).setTextColor(this.getResources().getColor(R.color.white));
        }
        isGender = isMsle;
    }

    @Override
    protected int inflateView() {
        // Layout whose view ids the gV, gTV and gET lookups in this class use.
        return R.layout.fragment_tenantinfoinput;
    }
}
