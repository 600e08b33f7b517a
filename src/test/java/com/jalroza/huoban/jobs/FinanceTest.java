/*
 * Logs in, certifies the user through CertificationTest and opens the finance screens by intent,
 * against a fresh Stub seeded with one owner contract that the loan form can pick. The first test
 * applies for 房东贷 with a contract and four photos, checks the stored loan order and finds it on
 * LoanActivity. The second test checks the quota limit and the missing-contract refusal.
 * pickContract drives the contract drop-down, and pickPhoto, also used by FeedbackTest, answers
 * the photo selector with a fresh JPEG as the gallery would.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.finance.widget.ApplyActivity;
import com.jalroza.huoban.ui.finance.widget.CreditDetailsActivity;
import com.jalroza.huoban.ui.finance.widget.FinanceActivity;
import com.jalroza.huoban.ui.finance.widget.FinanceDetailsActivity;
import com.jalroza.huoban.ui.finance.widget.LoanActivity;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Finance products and a loan application, then the applications list (screens no menu of the app opens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FinanceTest {

    @Before
    public void server() {
        Stub.fresh();
        // A signed owner contract the loan rests on.
        OwnerLeadTest.post("compact/qian_yue/save", "{\"nickname\":\"李业主\",\"fangZhuName\":\"李业主\",\"zuJin\":\"3200\"}");
    }

    @Test
    public void certifiedAgentAppliesForALoanAndFollowsIt() throws IOException {
        Host host = CertificationTest.certify(OwnerLeadTest.logIn());
        host.open(new Intent(RuntimeEnvironment.getApplication(), FinanceActivity.class));
        assertTrue(host.shows("房东贷"));
        host.tapText("房东贷");
        host.top(FinanceDetailsActivity.class);
        host.tap("btn_apply");
        host.top(ApplyActivity.class);
        assertEquals("8.5%", host.text("tv_year_rate"));
        host.tap("btn_credit_author"); // 征信授权 shows the platform's agreement
        android.webkit.WebView page = (android.webkit.WebView) host.top(CreditDetailsActivity.class).findViewById(com.jalroza.huoban.R.id.wv_agreement);
        // The agreement is loaded as data with a base URL, not as a URL, so the shadow's last
        // loaded data is searched for the agreement title.
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("征信授权协议"));
        host.back().top(ApplyActivity.class);

        host.type("et_apply_money", "60000");
        pickContract(host, "李业主");
        // The first slot is the property certificate grid, which pickPhoto opens through its add
        // tile; the other three are single picture slots tapped by id.
        for (String picture : new String[]{"layout_house_property", "iv_idcard_positive", "iv_idcard_opposite", "iv_hand_up_idcard"}) {
            pickPhoto(host, picture);
        }
        ((RadioButton) host.view("rb_usage_first")).setChecked(true);
        ((CheckBox) host.view("cb_agree")).setChecked(true);
        host.tap("btn_apply");
        List<JSONObject> orders = Stub.records("pms/loanOrder");
        // The toast is the failure message, so a refused application shows its reason.
        assertEquals(host.toast(), 1, orders.size());
        // The amount comes back as a double, compared within 0.001.
        assertEquals(60000.0, orders.get(0).getDoubleValue("loanMoney"), 0.001);
        assertEquals("房东贷", orders.get(0).getString("productName"));

        host.open(new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class));
        assertTrue(host.shows("待审批"));
        // The list shows the amount in 万元: 60000 / 10000 = 6.0.
        assertTrue(host.shows("6.0万元"));
    }

    @Test
    public void amountAboveTheQuotaOrNoContractIsRefused() {
        Host host = CertificationTest.certify(OwnerLeadTest.logIn());
        host.open(new Intent(RuntimeEnvironment.getApplication(), FinanceActivity.class));
        host.tapText("房东贷").tap("btn_apply");
        host.top(ApplyActivity.class);
        // The quota of 50.0万元 is 500000 yuan.
        assertEquals("最高可申请50.0万元", host.text("tv_tip_apply_money"));
        // 500001 is one yuan over the quota and is refused.
        host.type("et_apply_money", "500001").tap("btn_apply");
        assertEquals("贷款金额不能大于限制金额", host.toast());
        // Exactly 500000 passes the amount check, showing the limit is inclusive, and is then
        // refused for the missing contract.
        host.type("et_apply_money", "500000").tap("btn_apply");
        assertEquals("请选择申请合同", host.toast());
        assertEquals(0, Stub.records("pms/loanOrder").size());
    }

    private static void pickContract(Host host, String name) {
        // Picks a contract the way a user does: type, let filtering finish, open the drop-down and
        // complete with its first suggestion.
        AutoCompleteTextView contract = (AutoCompleteTextView) host.view("et_contract");
        // Focus comes first because the widget shows its drop-down only while it has focus.
        contract.requestFocus();
        contract.setText(name);
        // Settling lets the filter results arrive before the drop-down is shown.
        host.settle();
        contract.showDropDown();
        host.settle();
        // performCompletion applies the selected first suggestion as if the user had tapped it; if
        // the name matched nothing, no contract is chosen.
        contract.setListSelection(0);
        contract.performCompletion();
        host.settle();
    }

    /** Taps a picture slot; the gallery (a device app) hands back one photo as it does on a phone. */
    static void pickPhoto(Host host, String slot) throws IOException {
        // Slot ids starting with layout_ name picture grids rather than single image views.
        if (slot.startsWith("layout_")) {
            // the property certificate is a picture grid: its add tile
            host.view(slot).findViewById(com.jalroza.huoban.R.id.iv_ihp_addphoto).performClick();
            host.settle();
        } else {
            host.tap(slot);
        }
        // Fails unless tapping the slot opened the photo selector, which then stands in for the
        // device gallery.
        Activity gallery = host.top(PhotoSelectorActivity.class);
        // A real 64 x 48 JPEG is written to a temp file so the app can read and upload an actual
        // image.
        File jpg = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The selector's result is a list of PhotoModel under the "photos" extra, here holding the
        // one temp file's path.
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(jpg.getAbsolutePath());
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(photo);
        Intent data = new Intent();
        data.putExtra("photos", photos);
        // Setting RESULT_OK and finishing delivers the data to the form's result handler once
        // settle runs.
        gallery.setResult(Activity.RESULT_OK, data);
        gallery.finish();
        host.settle();
    }
}
