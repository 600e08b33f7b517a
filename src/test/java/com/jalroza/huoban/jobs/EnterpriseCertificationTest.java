/*
 * Tests of the enterprise certification form, reached from Mine by openEnterprise on a fixed
 * 360x760 dp screen, each against a fresh Stub. The one-licence test types the company fields,
 * picks the bank through SelectBankActivity's four chained pickers, completes the form and checks
 * the stored member record and the ids written to the app cache. The three-document test switches
 * forms and fills them through the shown fragment's views, since the hidden form shares its ids,
 * then expects a refusal toast and no member record.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.user.widget.EnterpriseCertificationActivity;
import com.jalroza.huoban.ui.user.widget.SelectBankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Real-name certification, enterprise branch: Mine → avatar → 企业 → 一证通 / 三证, the branch from the bank directory. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class EnterpriseCertificationTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void agentCertifiesTheCompanyWithOneLicence() {
        Host host = openEnterprise();
        host.type("et_enterprise_name", "伙伴示范公寓有限公司").type("et_credit_code", "91110105MA01ABCD2X")
                .type("et_public_account", "755912345610901");
        // The bank is chosen on a separate activity; its choice comes back to the form once
        // btn_confirm is tapped.
        host.tap("btn_opening_bank");
        host.top(SelectBankActivity.class);
        // Bank, province, city and branch are picked in this order, each by the visible text of
        // its entry.
        host.tap("btn_select_bank").tapText("招商银行").tap("btn_select_province").tapText("广东省")
                .tap("btn_select_city").tapText("深圳市").tap("btn_select_branch").tapText("招商银行深圳南山支行").tap("btn_confirm");
        host.type("et_legal_person_name", "王经理").type("et_document_number", "11010519491231002X")
                .type("et_phone_number", "13800000001").type("et_user_email", "wang@example.com")
                .type("et_accredit_name", "李四").type("et_accredit_phone", "13800000002").tap("btn_complete");

        host.top(MainActivity.class);
        JSONObject company = Stub.records("pms/member").get(0);
        assertEquals("91110105MA01ABCD2X", company.getString("uniCredit"));
        // No field takes this code; it is expected to come from the chosen branch's entry in the
        // bank directory.
        assertEquals("308584000013", company.getString("unionBank"));
        assertEquals("深圳市", company.getString("city"));
        // The member id the certification writes to the cache must be the new member record's id,
        // the same key the e-contract tests set by hand.
        assertEquals(company.getString("id"), BaseApplication.mCache.getString("biz_user_id", ""));
        // The default -1 makes this fail unless operator_type was actually written as 0.
        assertEquals(0, BaseApplication.mCache.getInt("operator_type", -1));
    }

    /**
     * 三证: the licence numbers are required in turn; a missing one shows the app's message and nothing is sent.
     * The hidden 一证通 form keeps the same ids, so the shown form's fields are reached through its fragment.
     */
    @Test
    public void missingOrganisationCodeIsAskedFor() {
        Host host = openEnterprise();
        host.tap("btn_three_document");
        // The fragment is looked up by tag to reach the 三证 form's own views, because host.type by
        // id could land on the hidden 一证通 field with the same id.
        View form = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("ThreeDocumentFragment").getView();
        ((EditText) form.findViewById(R.id.et_enterprise_name)).setText("伙伴示范公寓有限公司");
        // host.type works for this field, unlike the company name above, because only the 三证 form
        // has this id.
        host.type("et_business_license_number", "110105012345678");
        // The click is made on the shown form's button, then settle lets the resulting work finish
        // before the toast is read.
        form.findViewById(R.id.btn_complete).performClick();
        host.settle();
        // The expected text is read from the app's own string resource, so the assertion follows
        // any change to that string.
        assertEquals(host.top().getString(R.string.input_organization_code), host.toast());
        // An empty member table shows the form stopped before sending anything to the stub.
        assertTrue(Stub.records("pms/member").isEmpty());
    }

    private static Host openEnterprise() {
        // Logs in the same way as OwnerLeadTest, then goes Mine, avatar, 企业.
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tap("iv_mine_photo").tap("btn_enterprise");
        host.top(EnterpriseCertificationActivity.class);
        return host;
    }
}
