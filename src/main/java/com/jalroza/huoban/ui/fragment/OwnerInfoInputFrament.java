/*
 * Collects an owner's details for a signing flow and hands them to the host OwnerSigningActivity.
 * initData pre-fills the form from the PersonInfo given through setPersonInfo. Sharer rows arrive
 * as QianYueEvent messages on the main thread, and the house address comes back from
 * SearchActivity. Four PhotoProof helpers receive picked photos through onActivityResult. On
 * "next", getOwnerInfo copies every field into the MyYeZhuBean given through setYzBean, then
 * toOperationOwnerData validates it; an ID of type "1" is also checked by the server before the
 * activity is asked to show page 1. Both setters must run before the view is built or the button
 * is pressed.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.MySharerBean;
import com.jalroza.huoban.beans.MyYeZhuBean;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.enums.DocumentType;
import com.jalroza.huoban.eventbus.QianYueEvent;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerSigningActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.BackCardUtils;
import com.jalroza.huoban.utils.PhotoProof;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写业主信息
 */
public class OwnerInfoInputFrament extends BaseFragment implements View.OnClickListener{
    /**
     * Sharer most recently received through onQianYueEvent; it is also appended to mList_sharer.
     */
    private MySharerBean mSharerbean;
    /**
     * Target bean supplied by the host and filled in by getOwnerInfo; it must be set before "next"
     * is pressed, because every validation reads from it.
     */
    private MyYeZhuBean mYz_bean;
    /**
     * Only the most recently inflated sharer row; earlier rows live solely inside the
     * ll_oii_cotenant container.
     */
    private View mZK_hezuren;
    /**
     * Pre-fill source for initData, and also the holder of the chosen houseId and address written
     * back by onActivityResult.
     */
    private PersonInfo personInfo;
    /**
     * Sharers in the same order as the rows in ll_oii_cotenant, so a row index also indexes this
     * list; the list is passed whole to the bean.
     */
    private List<MySharerBean> mList_sharer;
    /** 照片一*/
    private PhotoProof photoProofOne;
    /** 照片二*/
    private PhotoProof photoProofTwo;
    /** 照片三*/
    private PhotoProof photoProofThree;
    /** 照片四*/
    private PhotoProof photoProofFour;
    /** 拍照*/
    private int width;
    private String[] zk_Bank_name={"工商银行","建设银行","农业银行","中国银行","交通银行","招商银行","邮政储蓄银行","民生银行","中信银行"};
    private String[] zk_Bank_index={"0","1","2","3","4","5","6","7","8"};
    /** 合同标志*/
    private boolean isHtType = true;
    /**
     * Defaults to true, so an untouched form reports the male value in getOwnerInfo; setGenderView
     * changes it.
     */
    private boolean isGender=true;

    public void setYzBean(MyYeZhuBean yzBean) {
        this.mYz_bean=yzBean;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    /**
     * Registers with EventBus so onQianYueEvent can receive sharers; onDestroy unregisters the
     * same instance.
     */
    @Override
    protected void createView() {
        //EventBus注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_ownerinfoinput;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Every edit of the owner name is copied into the et_oii_shoukuanname field, which keeps
        // the payee name equal to the owner name until that field is edited by hand.
        gET(R.id.et_oii_name).addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("tag", "beforeTextChanged: "+charSequence);
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                gET(R.id.et_oii_shoukuanname).setText(charSequence);
                Log.i("tag", "TextChanged: "+charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mList_sharer=new ArrayList<>();
        // Makes the signing section and the next button visible whenever this fragment is built.
        gV(R.id.ll_oii_qianyue).setVisibility(View.VISIBLE);
        gV(R.id.bt_oii_next).setVisibility(View.VISIBLE);
        gTV(R.id.tv_lws_search).setText(personInfo.getHouseAddress());
        // Builds the photo helpers before any pre-fill, so onActivityResult always has non-null
        // targets for request codes 1 to 4.
        setView();
        if (personInfo!=null)
        {
            if (StringUtil.isNotEmpty(personInfo.getName()))
            {
                gTV(R.id.et_oii_name).setText(personInfo.getName());
            }
            // The address field is locked only when both a house id and an address exist; with
            // just an address it stays clickable so SearchActivity can be reopened.
            if (StringUtil.isNotEmpty(personInfo.getHouseId())&&StringUtil.isNotEmpty(personInfo.getHouseAddress()))
            {
                gTV(R.id.tv_lws_search).setText(personInfo.getHouseAddress());
                gTV(R.id.tv_lws_search).setEnabled(false);
            }
            if (StringUtil.isNotEmpty(personInfo.getPhone()))
            {
                gET(R.id.et_oii_phone).setText(personInfo.getPhone());
            }
            // When this value is "2", the house row is hidden, and toOperationOwnerData skips the
            // address and house checks for the same value.
            if (StringUtil.isNotEmpty(personInfo.getXinQianAndXuQian())&&"2".equals(personInfo.getXinQianAndXuQian()))
            {
                gV(R.id.rl_lws_parent).setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(personInfo.getCertificateType()))
            {
                // Maps the stored certificate code to its label and stores the code as the view
                // tag, which getOwnerInfo later reads back as the document type. An unknown code
                // leaves the view at its layout default.
                switch (personInfo.getCertificateType())
                {
                    case "1":
                        gTV(R.id.tv_oii_documentType).setText("身份证");
                        gTV(R.id.tv_oii_documentType).setTag("1");
                        gTV(R.id.tv_oii_zjname).setText("身份证号");
                        break;
                    case "2":
                        gTV(R.id.tv_oii_documentType).setText("护照");
                        gTV(R.id.tv_oii_zjname).setText("护照");
                        gTV(R.id.tv_oii_documentType).setTag("2");
                        break;
                    case "3":
                        gTV(R.id.tv_oii_documentType).setText("港澳通行证");
                        gTV(R.id.tv_oii_zjname).setText("港澳通行证");
                        gTV(R.id.tv_oii_documentType).setTag("3");
                        break;
                    case "4":
                        gTV(R.id.tv_oii_documentType).setText("台湾同胞证");
                        gTV(R.id.tv_oii_zjname).setText("台湾同胞证");
                        gTV(R.id.tv_oii_documentType).setTag("4");
                        break;
                }
            }
            if (StringUtil.isNotEmpty(personInfo.getSfzNo()))
            {
                gET(R.id.et_oii_document).setText(personInfo.getSfzNo());
            }
        }

    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.bt_oii_next).setOnClickListener(this);
        gV(R.id.et_oii_theBank).setOnClickListener(this);
        gV(R.id.tv_lws_search).setOnClickListener(this);
        gV(R.id.tv_oii_documentType).setOnClickListener(this);
        gV(R.id.tv_oii_entrust).setOnClickListener(this);
        gV(R.id.tv_tii_htdztype).setOnClickListener(this);
        gV(R.id.tv_tii_htzztype).setOnClickListener(this);
        gV(R.id.tv_tii_sex_male).setOnClickListener(this);
        gV(R.id.tv_tii_sex_female).setOnClickListener(this);
        gET(R.id.et_oii_bankNum).addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 根据卡号识别所属银行
                String number = s.toString();
                // Lookup happens only when the number is longer than 15 characters and passes
                // BackCardUtils.checkBankCard; shorter or failing input leaves the bank field as
                // it is.
                if (number.length() > 15 && BackCardUtils.checkBankCard(number)) {
                    String detailNameOfBank = BackCardUtils.getDetailNameOfBank(number);
                    if (detailNameOfBank != null && !detailNameOfBank.equals("")) {
                        // Keeps the part of the detailed name before the first middle dot (U+00B7)
                        // as the short bank name.
                        String bankName = detailNameOfBank.substring(0, detailNameOfBank.indexOf("\u00b7"));
                        gTV(R.id.et_oii_theBank).setText(bankName);
                    } else {
                        // A card that passes the check but has no detail name clears the bank
                        // field, so no stale name is left behind.
                        gTV(R.id.et_oii_theBank).setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

    }

    /**
     * 事件接收
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianYueEvent(QianYueEvent event){
        // Keeps the latest sharer and adds it as a new row; each event adds a row, so the same
        // sharer sent twice appears twice.
        mSharerbean=event.getBean();
        initZK(mSharerbean);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_lws_search:
                Intent search = new Intent(getActivity(), SearchActivity.class);
                Bundle sbundle = new Bundle();
                // The current address is passed as the preset search text only when the field is
                // not blank. The request code 110 is also sent as "chooseMap", and the result
                // returns through onActivityResult case 110.
                if (!gTS(R.id.tv_lws_search).equals("")){
                    sbundle.putString("chooseStr", gTS(R.id.tv_lws_search));
                }
                sbundle.putInt("chooseMap", 110);
                sbundle.putString("isType", "9");
                search.putExtras(sbundle);
                startActivityForResult(search, 110);
                break;
            //下一步
            case R.id.bt_oii_next:
                toOperationOwnerData();
                break;
            //证件类型
            case R.id.tv_oii_documentType:
                // The dialog uses the document types offered by the owner's document field, and
                // writes the choice into both the type selector and the label above the number.
                showStateDialog(gDET(R.id.et_oii_document).getDocumentTypes(), gTV(R.id.tv_oii_documentType),gTV(R.id.tv_oii_zjname));
                break;
            //代理人证件
            case R.id.tv_oii_entrust:
                // Uses the same dialog for the agent's document. showStateDialog picks the agent
                // field because this selector's id is tv_oii_entrust.
                showStateDialog(gDET(R.id.de_oii_entrust).getDocumentTypes(), gTV(R.id.tv_oii_entrust),gTV(R.id.tv_oii));
                break;
            case R.id.tv_tii_htdztype:
                setHtTypeView(true);
                break;
            case R.id.tv_tii_htzztype:
                setHtTypeView(false);
                break;
            case R.id.tv_tii_sex_male:
                setGenderView(true);
                break;
            case R.id.tv_tii_sex_female:
                setGenderView(false);
                break;
            default:
                break;
        }
    }

    /**
     * 设置性别图标
     * @param gender
     */
    private void setGenderView(boolean gender) {
        // The chosen side gets a "down" background with white text; the other side gets an "up"
        // background with green_up text. The flag is stored last, for getOwnerInfo.
        if (gender){
            ((TextView)gV(R.id.tv_tii_sex_male)).setBackground(getResources().getDrawable(R.drawable.background_button_leftdown_green));
            ((TextView)gV(R.id.tv_tii_sex_male)).setTextColor(getResources().getColor(R.color.white));
            ((TextView)gV(R.id.tv_tii_sex_female)).setBackground(getResources().getDrawable(R.drawable.background_button_rightup_green));
            ((TextView)gV(R.id.tv_tii_sex_female)).setTextColor(getResources().getColor(R.color.green_up));
        }else {
            ((TextView)gV(R.id.tv_tii_sex_male)).setBackground(getResources().getDrawable(R.drawable.background_button_leftup_green));
            ((TextView)gV(R.id.tv_tii_sex_male)).setTextColor(getResources().getColor(R.color.green_up));
            ((TextView)gV(R.id.tv_tii_sex_female)).setBackground(getResources().getDrawable(R.drawable.background_button_rightdown_green));
            ((TextView)gV(R.id.tv_tii_sex_female)).setTextColor(getResources().getColor(R.color.white));
        }
        isGender=gender;
    }

    /**
     * 设置合同类型图标
     * @param htType
     */
    private void setHtTypeView(boolean htType) {
        // Same styling swap as setGenderView, for the two contract type buttons. The flag becomes
        // "1" or "0" in getOwnerInfo.
        if (htType){
            ((TextView)gV(R.id.tv_tii_htdztype)).setBackground(getResources().getDrawable(R.drawable.background_button_leftdown_green));
            ((TextView)gV(R.id.tv_tii_htdztype)).setTextColor(getResources().getColor(R.color.white));
            ((TextView)gV(R.id.tv_tii_htzztype)).setBackground(getResources().getDrawable(R.drawable.background_button_rightup_green));
            ((TextView)gV(R.id.tv_tii_htzztype)).setTextColor(getResources().getColor(R.color.green_up));
        }else {
            ((TextView)gV(R.id.tv_tii_htdztype)).setBackground(getResources().getDrawable(R.drawable.background_button_leftup_green));
            ((TextView)gV(R.id.tv_tii_htdztype)).setTextColor(getResources().getColor(R.color.green_up));
            ((TextView)gV(R.id.tv_tii_htzztype)).setBackground(getResources().getDrawable(R.drawable.background_button_rightdown_green));
            ((TextView)gV(R.id.tv_tii_htzztype)).setTextColor(getResources().getColor(R.color.white));
        }
        isHtType=htType;
    }

    /** 校验业主信息并进入下一步*/
    private void toOperationOwnerData() {
        // Must run first: every check below reads the bean fields that this call has just copied
        // from the views.
        getOwnerInfo();
        // Checks run in a fixed order and stop at the first failure, each showing a toast. Only
        // the first problem is reported per press.
        if (!StringUtil.isNotEmpty(mYz_bean.getZ_Name())){
            Utils.showToast(getActivity(),"姓名不能为空");
            return;
        }
        // Address and house checks apply unless personInfo exists with value "2". A null
        // personInfo always requires them and then fails at the house check.
        if (personInfo==null||!"2".equals(personInfo.getXinQianAndXuQian()))
        {
            if (!StringUtil.isNotEmpty(mYz_bean.getZ_Address())){
                Utils.showToast(getActivity(),"地址不能为空");
                return;
            }
            if (personInfo==null||!StringUtil.isNotEmpty(personInfo.getHouseId())){
                Utils.showToast(getActivity(),"请选择房源地址");
                return;
            }
        }
        if (!StringUtil.isNotEmpty(mYz_bean.getZ_PhoneNumber())){
            Utils.showToast(getActivity(),"手机号码不能为空");
            return;
        }
        if (!StringUtil.isNotEmpty(mYz_bean.getZ_IdCard())){
            Utils.showToast(getActivity(),"证件号码不能为空");
            return;
        }
        // ID type "1" must be exactly 18 characters. For example, a 15-character number stops here
        // and is never sent to the server.
        if ("1".equals(mYz_bean.getZ_zjType())&&mYz_bean.getZ_IdCard().length()!=18){
            Utils.showToast(getActivity(),"请检查身份证号");
            return;
        }
        // Only ID type "1" waits for the asynchronous server check, which advances the pager
        // itself. Other types advance at once, which requires the host activity to be
        // OwnerSigningActivity.
        if ("1".equals(mYz_bean.getZ_zjType())){
            checkIdcard();
        }else
        ((OwnerSigningActivity)getActivity()).chooseViewPager(1);
    }

    /**
     * 获取DiaLog
     * @param documentType
     * @param tv_documentType
     * @param zjName
     */
    public void showStateDialog(List<DocumentType> documentType, final TextView tv_documentType,final TextView zjName){
            ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
            dialog.builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            // One sheet item per document type; each listener captures its own type through the
            // final loop variable.
            for (final DocumentType type:documentType) {
                dialog.addSheetItem(type.getTypeName(), ActionSheetDialog.SheetItemColor.Green_up,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Picking an item updates the selector text, the label and the
                                // selector tag (the type code), then clears the matching number
                                // field and switches its input type, so a number typed for one
                                // type is not kept under another.
                                tv_documentType.setText(type.getTypeName());
                                zjName.setText(type.getTypeName());
                                tv_documentType.setTag(type.getType());
                                // The target field is derived from which selector opened the
                                // dialog: tv_oii_entrust maps to the agent field, and every other
                                // selector maps to the owner's document field.
                                int detId = tv_documentType.getId()==R.id.tv_oii_entrust?R.id.de_oii_entrust:R.id.et_oii_document;
                                gDET(detId).setText("");
                                gDET(detId).setDocumentType(type);
                            }
                        });
            }
            dialog.show();
    }

    /** 初始化合作人*/
    private void initZK(MySharerBean mycotenant) {
        // Inflates a fresh row for each sharer. The row is added to the container and the sharer
        // to the list in the same step, which keeps their indexes aligned.
        mZK_hezuren = View.inflate(getActivity(), R.layout.item_cotenant, null);
        TextView qy_itemhez_name = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_name);
        ImageView qy_itemhez_touxiang = (ImageView) mZK_hezuren.findViewById(R.id.iv_qih_touxiang);
        TextView qy_itemhez_phonenumber = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_phonenumber);
        TextView qy_itemhez_sex = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_sex);
        qy_itemhez_sex.setVisibility(View.GONE);
        TextView qy_itemhez_idcard = (TextView) mZK_hezuren.findViewById(R.id.qy_itemhez_idcard);
        Button but_qih_delete = (Button) mZK_hezuren.findViewById(R.id.but_qih_delete);
        qy_itemhez_name.setText(mycotenant.getZ_Sharer_Name());
        qy_itemhez_phonenumber.setText(mycotenant.getZ_Sharer_PhoneNumber());
        // The avatar is the female image only when the sex is exactly the female value; empty or
        // any other value falls back to the male image.
        if (StringUtil.isNotEmpty(mycotenant.getZ_Sharer_Sex())){
            if (mycotenant.getZ_Sharer_Sex().equals("男")) {
                qy_itemhez_touxiang.setImageResource(R.drawable.qy_item_person);
            }
            else if(mycotenant.getZ_Sharer_Sex().equals("女")){
                    qy_itemhez_touxiang.setImageResource(R.drawable.qy_item_nvperson);
            }
            else
            {
                qy_itemhez_touxiang.setImageResource(R.drawable.qy_item_person);
            }
        }else {
            qy_itemhez_touxiang.setImageResource(R.drawable.qy_item_person);
        }
        qy_itemhez_idcard.setText(mycotenant.getZ_Sharer_IdCard());
        mList_sharer.add(mycotenant);
        gLL(R.id.ll_oii_cotenant).addView(mZK_hezuren);
        but_qih_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed row is found by comparing its delete button with each row's button.
                // The view and the list entry at the same index are then removed, keeping both in
                // step.
                for (int i = 0; i < gLL(R.id.ll_oii_cotenant).getChildCount(); i++) {
                    if (v == gLL(R.id.ll_oii_cotenant).getChildAt(i).findViewById(R.id.but_qih_delete)) {
                        gLL(R.id.ll_oii_cotenant).removeViewAt(i);
                        mList_sharer.remove(i);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 4 match the ids given to the four PhotoProof helpers in setView, and
        // 110 matches the SearchActivity request.
        switch (requestCode) {
            case 1:
            {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle!=null) {
                        List photos = (List)(bundle.getSerializable("photos"));
                        // A missing or empty "photos" list ends the method without touching any
                        // helper.
                        if (photos==null||photos.isEmpty()){
                            return;
                        }
                        photoProofOne.forAddPhotoCut(photos);
                    }
                }
            }
            break;
            case 2:
            {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle!=null) {
                        List photos = (List)(bundle.getSerializable("photos"));
                        if (photos==null||photos.isEmpty()){
                            return;
                        }
                        photoProofTwo.forAddPhotoCut(photos);
                    }
                }
            }
            break;
            case 3:
            {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle!=null) {
                        List photos = (List)(bundle.getSerializable("photos"));
                        if (photos==null||photos.isEmpty()){
                            return;
                        }
                        photoProofThree.forAddPhotoCut(photos);
                    }
                }
            }
            break;
            case 4:
            {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle!=null) {
                        List photos = (List)(bundle.getSerializable("photos"));
                        if (photos==null||photos.isEmpty()){
                            return;
                        }
                        photoProofFour.forAddPhotoCut(photos);
                    }
                }
            }
            break;
            // A null result, for example after backing out of the search, keeps the previous house
            // selection.
            case 110:
                if (data==null){
                    return;
                }else {
                    try {
                        // houseId and address are applied separately, each only when non-empty.
                        // Any exception in this step is caught and reported as a search error
                        // toast.
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseId")))
                        {
                            personInfo.setHouseId(data.getStringExtra("houseId"));
                        }
                        if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress")))
                        {
                            personInfo.setHouseAddress(data.getStringExtra("houseAddress"));
                            gTV(R.id.tv_lws_search).setText(personInfo.getHouseAddress());
                        }
                    }catch (Exception e){
                        Utils.showToast(getActivity(),"搜索异常,请重新输入!");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with createView; without it EventBus would keep delivering
        // events to a destroyed fragment.
        super.onDestroy();
        //EventBus注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拍照初始化
     */
    private void setView() {
        // Four square cells share the screen width after subtracting Utils.dip2px(60). For
        // example, with a width of 1080 and a result of 180, each cell is (1080 - 180) / 4 = 225.
        width=(Constants.SCREEN_WIDTH-Utils.dip2px(getContext(),60))/4;
        // The second argument is the request code for this helper's photo picker; onActivityResult
        // uses the same code to route results back here.
        photoProofOne=new PhotoProof(this,1, width, width, gLL(R.id.ll_tii_picOne),
                R.drawable.photograph_z);
        photoProofTwo=new PhotoProof(this,2, width, width, gLL(R.id.ll_tii_picTwo),
                R.drawable.photograph_f);
        photoProofThree=new PhotoProof(this,3, width, width, gLL(R.id.ll_tii_picThree),
                R.drawable.photograph_g);
        photoProofFour=new PhotoProof(this,4, width, width, gLL(R.id.ll_tii_picFour),
                R.drawable.photograph_q);
    }

    private void getOwnerInfo() {
            // Prefers the type code stored as the selector tag by initData or the dialog, and
            // falls back to the document field's own type when no tag is set.
            if (gTV(R.id.tv_oii_documentType).getTag()!=null&& StringUtil.isNotEmpty(gTV(R.id.tv_oii_documentType).getTag().toString())){
                mYz_bean.setZ_zjType(gTV(R.id.tv_oii_documentType).getTag().toString());
            }else {
                mYz_bean.setZ_zjType(gDET(R.id.et_oii_document).getType());
            }

        // Photos are gathered in helper order one to four, each tagged "120" plus its own index
        // "0" to "3", into a single list.
        List<PictureUrlBean> list = new ArrayList<>();
        for(PictureUrlBean bean : photoProofOne.getPhoto("120","0")) {
            list.add(bean);
        }
        for(PictureUrlBean bean : photoProofTwo.getPhoto("120","1")) {
            list.add(bean);
        }
        for(PictureUrlBean bean : photoProofThree.getPhoto("120","2")) {
            list.add(bean);
        }
        for(PictureUrlBean bean : photoProofFour.getPhoto("120","3")) {
            list.add(bean);
        }
        mYz_bean.setPicList(list);
            // Text fields are copied as the views hold them, and blank values are kept;
            // toOperationOwnerData decides which ones may be empty.
            mYz_bean.setZ_Name(gTS(R.id.et_oii_name));
            mYz_bean.setZ_Address(gTS(R.id.tv_lws_search));
            mYz_bean.setZ_PhoneNumber(gTS(R.id.et_oii_phone));
            mYz_bean.setZ_IdCard(gTS(R.id.et_oii_document));
            mYz_bean.setZ_emergency_Name(gTS(R.id.et_oii_urgentContacts));
            mYz_bean.setZ_emergency_PhoneNumber(gTS(R.id.et_oii_urgentPhone));
            mYz_bean.setZ_credit_Card_Numbers(gTS(R.id.et_oii_bankNum));
            mYz_bean.setZ_to_The_Bank(gTS(R.id.et_oii_theBank));
            mYz_bean.setZ_subbranch_Bank(gTS(R.id.et_oii_bankBranch));
            if (isGender){
                mYz_bean.setZ_Sex("男");
            }else {mYz_bean.setZ_Sex("女");}
            // The four prove fields are always reset to empty; the photos go through setPicList
            // instead.
            mYz_bean.setZ_prove1("");
            mYz_bean.setZ_prove2("");
            mYz_bean.setZ_prove3("");
            mYz_bean.setZ_prove4("");
            mYz_bean.setList_SharerBean(mList_sharer);
            mYz_bean.setZ_dailirenName(gTS(R.id.et_oii_wtname));
            mYz_bean.setZ_dailirenPhone(gTS(R.id.et_oii_wtphone));
            // The agent's document value stored here is the text of the agent document field.
            mYz_bean.setZ_dailirenSfzType(gTS(R.id.de_oii_entrust));
            // isHtType true becomes "1" and false becomes "0", matching the default true chosen
            // for an untouched form.
            if (isHtType){
                mYz_bean.setZ_htType("1");
            }else {mYz_bean.setZ_htType("0");}
    }

    /**
     * 证件验证
     */
    public void checkIdcard() {
        // Sends {"idCard": number} to NetUrl.VALIDATE_IDCARD. The response's "result" field is
        // itself a JSON string that gets parsed a second time.
        final String url = NetUrl.VALIDATE_IDCARD;
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("idCard",mYz_bean.getZ_IdCard());
        AbHttpManager.getInstance().post(getActivity(), url,
                jsonObject, true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        String data = com.alibaba.fastjson.JSONObject.parseObject(content).getString("result");
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                // The pager advances only when "isLegal" is true; false shows a toast and leaves
                // the user on this page.
                if (jsonObject!= null){
                    boolean isLegal = jsonObject.getBoolean("isLegal");
                    if (!isLegal){
                        Utils.showToast(getActivity(),"请检查身份证号");
                        return;
                    }else {
                        ((OwnerSigningActivity)getActivity()).chooseViewPager(1);
                    }
                }
            }
            @Override
            public void onFailure() {

            }
        });
    }
}
