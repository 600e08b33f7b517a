/*
 * Records an operating expense from the global add menu. The line is added on a pager page,
 * reopened and changed to a decimal amount, then the payment date, payee name and phone are filled
 * and the form is saved. Checks use toasts, the page's summary text and the one record Stub holds
 * in the balance-sheet table.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An operating expense recorded from the global add menu (记收支 → 运营). */
@RunWith(RobolectricTestRunner.class)
public class GlobalIncomeTest {

    private static final String PAGER = "vp_ctl_viewPager";

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void operatingExpenseIsRecorded() {
        Host host = AfterSigningData.logIn();
        host.tap("iv_am_add");
        host.tap("ll_add_tj_sz");
        host.top(AddIncomeAndExpenditureGlobalActivity.class);
        host.swipe(PAGER, 3);

        // From here, views inside the pager are reached through AfterSigningData's page helpers
        // with the pager id.
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_bTwo");
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_add_sz");
        host.top(AddIncomeAndExpenditureActivity.class);
        host.tap("ll_asz_fyType");
        // The fee-type list may not show after the first tap, so it is tapped again when 物业费 is
        // not yet visible.
        if (!host.shows("物业费")) host.tap("ll_asz_fyType");
        host.tapText("物业费");
        host.type("et_asz_money", "450");
        host.tap("tv_asz_save");
        host.top(AddIncomeAndExpenditureGlobalActivity.class);
        // the line opened again and its amount changed to one with decimals
        AfterSigningData.tapOnPage(host, PAGER, "ll_pis_itemtm");
        host.top(AddIncomeAndExpenditureActivity.class);
        host.type("et_asz_money", "450.5");
        host.tap("tv_asz_save");
        host.top(AddIncomeAndExpenditureGlobalActivity.class);
        // One line totalling 450.5 shows the edit replaced the first line rather than adding a
        // second.
        assertTrue(AfterSigningData.pageTexts(host, PAGER).contains("共1笔，450.5元"));

        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_save");
        // Saving before a payment date is picked is refused. The picker's 确定 then accepts its
        // preset date.
        assertEquals("请选择收付款日期!", host.toast());
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_sfkTime");
        host.tapText("确定");
        AfterSigningData.typeOnPage(host, PAGER, "et_hasz_sfkName", "物业公司");
        AfterSigningData.typeOnPage(host, PAGER, "et_hasz_sfkPhone", "01088886666");
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_save");
        assertEquals("添加成功!", host.toast());

        List<JSONObject> lines = Stub.records("balance/table_balance_sheet");
        // Exactly one record; its type "2" is the same value HouseIncomeTest expects for an
        // expense line.
        assertEquals(1, lines.size());
        assertEquals("2", lines.get(0).getString("type"));
        assertEquals("fee-6", lines.get(0).getString("typeId"));
        assertEquals("450.5", lines.get(0).getString("money"));
        assertEquals("物业公司", lines.get(0).getString("payerName"));
    }
}
