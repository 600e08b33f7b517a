/*
 * Hosts the enterprise certification screen, which switches one content area between a
 * one-document form and a three-document form. Both buttons send their view id to the presenter
 * through onClick, and the view callbacks oneDocumentClick and threeDocumentClick restyle the
 * buttons and swap the matching fragment into R.id.fl_content. Each fragment is created on first
 * use and then kept in a field, so switching back reuses the same instance. Activity results are
 * passed on to every fragment that exists.
 */
package com.jalroza.huoban.ui.user.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.ui.user.presenter.impl.EnterpriseCertificationPresenterImpl;
import com.jalroza.huoban.ui.user.view.IEnterpriseCertificationView;

import io.reactivex.annotations.NonNull;

/**
 * 企业认证
 */

public class EnterpriseCertificationActivity extends QcloudActivity<IEnterpriseCertificationView, EnterpriseCertificationPresenterImpl> implements IEnterpriseCertificationView, View.OnClickListener {
    private Button btnOneDocument,btnThreeDocument;
    /**
     * Stays null until its tab is first shown; a null value also tells onActivityResult to skip
     * this fragment.
     */
    private OneDocumentFragment oneFragment ;
    private ThreeDocumentFragment threeFragment ;

    /**
     * Starts this screen with an explicit intent and no extras.
     */
    public static void openActivity(@NonNull Context context) {
        Intent intent = new Intent(context, EnterpriseCertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprisecertification;
    }

    @Override
    protected EnterpriseCertificationPresenterImpl initPresenter() {
        return new EnterpriseCertificationPresenterImpl();
    }
    @Override
    protected void initViewAndData() {
        initView();
    }

    public void initView(){
        btnOneDocument = (Button) findViewById(R.id.btn_one_document);
        btnThreeDocument = (Button) findViewById(R.id.btn_three_document);

        btnThreeDocument.setOnClickListener(this);
        btnOneDocument.setOnClickListener(this);
        // Selects the one-document tab by default, so a fragment is always in the content area
        // once setup finishes.
        oneDocumentClick();
    }
    @Override
    public void oneDocumentClick() {                                // 一套单证
        // The selected button gets the green1 background and white text, and the other gets green2
        // and black, so exactly one tab looks active.
        btnOneDocument.setBackgroundResource(R.drawable.background_button_left_curved_green1);
        btnOneDocument.setTextColor(getResources().getColor(R.color.white));
        btnThreeDocument.setBackgroundResource(R.drawable.background_button_right_curved_green2);
        btnThreeDocument.setTextColor(getResources().getColor(R.color.black));
        if(oneFragment == null){
            oneFragment = new OneDocumentFragment();
        }
        replaceFragment(oneFragment,R.id.fl_content,false);
    }
    @Override
    public void threeDocumentClick() {                              // 三套单证
        btnThreeDocument.setBackgroundResource(R.drawable.background_button_right_curved_green1);
        btnThreeDocument.setTextColor(getResources().getColor(R.color.white));
        btnOneDocument.setBackgroundResource(R.drawable.background_button_left_curved_green2);
        btnOneDocument.setTextColor(getResources().getColor(R.color.black));
        if(threeFragment == null){
            threeFragment = new ThreeDocumentFragment();
        }
        replaceFragment(threeFragment,R.id.fl_content,false);
    }
    @Override
    public void onClick(View v) {
        // The click is not handled here; only the button id is passed, and the presenter decides
        // which view callback follows.
        mPresenter.onBtnClick(v.getId());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created fragment gets every result, so each one has to check requestCode itself to
        // ignore results it did not request.
        if(oneFragment!=null) {
            oneFragment.onActivityResult(requestCode,resultCode,data);
        }
        if(threeFragment!=null) {
            threeFragment.onActivityResult(requestCode,resultCode,data);
        }

    }
}
