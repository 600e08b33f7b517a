/*
 * Tests real-name certification, started from the avatar on the Mine page, and the bank card
 * binding that follows it. cardCodeSent drives both certification screens up to the bank card's
 * code request. certify then types the code the Stub stored for that card and submits it. No code
 * is made up: each test reads the verification code the Stub recorded under pms/member or
 * pms/bankCard and types it back. member() requires exactly one wallet member record and returns
 * it.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.user.widget.AuthenticationActivity;
import com.jalroza.huoban.ui.user.widget.AuthenticationNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Real-name (wallet) certification from the avatar on the Mine page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CertificationTest {

    /**
     * An ID number the screen accepts. wrongIdCardOrCodeIsRefused uses the same number with a
     * different last character to get the wrong-number message.
     */
    private static final String ID_CARD = "11010519491231002X";

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void agentCertifiesHimselfAndBindsABankCard() {
        // OwnerLeadTest.logIn supplies the logged-in main screen that certify starts from.
        Host host = certify(OwnerLeadTest.logIn());
        assertEquals("1", member().getString("certified"));
        assertEquals(ID_CARD, member().getString("identityNo"));
        assertEquals("1", Stub.records("pms/bankCard").get(0).getString("bound"));
        // After certification the app's cache must hold the member's id under biz_user_id.
        assertEquals(member().getString("id"), BaseApplication.mCache.getString("biz_user_id", ""));
        host.tap("iv_mine_photo");
        // Tapping the avatar again only shows a toast and does not restart certification.
        assertEquals("您已实名认证.", host.toast());
    }

    /** From the main screen: Mine → avatar → 个人, name, ID card and SMS code, then the bank card; back on the Mine page. */
    static Host certify(Host host) {
        cardCodeSent(host);
        List<JSONObject> cards = Stub.records("pms/bankCard");
        // A single card record means the code request created exactly one card, and that card's
        // stored code is the one typed in.
        assertEquals(1, cards.size());
        host.type("et_code", cards.get(0).getString("verificationCode")).tap("btn_commit");
        // After the commit the app returns to the main screen.
        host.top(MainActivity.class);
        return host;
    }

    /** Mine → avatar → 个人, name, ID card and SMS code; then the bank card typed, the agreement ticked and its code asked for. */
    static Host cardCodeSent(Host host) {
        host.tap("ll_am_mine").tap("iv_mine_photo").tap("btn_personal");
        host.top(AuthenticationActivity.class);
        host.type("et_user_name", "王经理").type("et_user_idcard", ID_CARD).type("et_user_mobile", "13800000001");
        host.tap("btn_get_code");
        // The SMS code is read from the member record the Stub created on btn_get_code, so that
        // tap must come before this read.
        host.type("et_code", member().getString("verificationCode")).tap("btn_complete");

        host.top(AuthenticationNextActivity.class);
        host.tap("btn_opening_bank").tapText("招商银行");
        host.type("et_user_bank", "6225880112345678").type("et_user_email", "wang@example.com").type("et_user_mobile_bank", "13800000001");
        ((CheckBox) host.view("cb_agree")).setChecked(true);
        host.tap("btn_get_code");
        return host;
    }

    @Test
    public void bankCardIsNotBoundOnceTheAgreementIsUnticked() {
        Host host = cardCodeSent(OwnerLeadTest.logIn());
        ((CheckBox) host.view("cb_agree")).setChecked(false);
        host.type("et_code", Stub.records("pms/bankCard").get(0).getString("verificationCode")).tap("btn_commit");
        assertEquals("请同意钱包注册协议", host.toast());
        // The card record exists, but its bound field stays 0 and the second certification screen
        // stays open.
        assertEquals("0", Stub.records("pms/bankCard").get(0).getString("bound"));
        host.top(AuthenticationNextActivity.class);
    }

    @Test
    public void wrongIdCardOrCodeIsRefused() {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tap("iv_mine_photo").tap("btn_personal");
        host.type("et_user_name", "王经理").type("et_user_idcard", "110105194912310021").type("et_user_mobile", "13800000001");
        host.tap("btn_get_code");
        // The wrong ID number is checked before the code, so its message is shown and the code's
        // is not.
        host.type("et_code", "000000").tap("btn_complete");
        assertEquals(host.top().getString(com.jalroza.huoban.R.string.toast_input_right_idcard), host.toast());
        // With the right ID number but the same wrong code, certification fails and the member
        // stays uncertified.
        host.type("et_user_idcard", ID_CARD).tap("btn_complete");
        assertEquals(host.top().getString(com.jalroza.huoban.R.string.toast_authentication_failure), host.toast());
        assertEquals("0", member().getString("certified"));
        host.top(AuthenticationActivity.class);
    }

    private static JSONObject member() {
        List<JSONObject> members = Stub.records("pms/member");
        // Fails with this message when there is no member record or more than one.
        assertTrue("no wallet member", members.size() == 1);
        return members.get(0);
    }
}
