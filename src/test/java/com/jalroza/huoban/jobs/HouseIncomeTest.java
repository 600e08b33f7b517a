/*
 * Saves one expense line for a house through its income/expenditure screens. The house is seeded
 * with AfterSigningData and found by name. openAddMenu reaches the side menu of the list's "+",
 * and typeLine fills a line without saving it. The test checks the empty-save toast, edits the
 * line to a decimal amount, saves, and compares the single balance-sheet record with the seeded
 * house id.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddHousingIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A house's income/expenditure: searched house → more → 收支 → "+" → 房源 → one line saved. */
@RunWith(RobolectricTestRunner.class)
public class HouseIncomeTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void houseExpenseLineIsSaved() throws Exception {
        // The house is seeded before logging in, so the search can find it.
        String house = AfterSigningData.house("收支苑");
        Host host = AfterSigningData.logIn();
        openAddMenu(host, "收支苑");
        host.tapText("房源");
        host.top(AddHousingIncomeAndExpenditureActivity.class);

        // Saving with no lines yet is refused.
        host.tap("tv_hasz_save");
        assertEquals("请添加收支", host.toast());

        host.tap("tv_hasz_bTwo");
        host.tap("tv_hasz_add_sz");
        // typeLine only fills the line; tv_asz_save stores it and returns to the house's add
        // screen.
        typeLine(host, "水费", "88");
        host.tap("tv_asz_save");
        host.top(AddHousingIncomeAndExpenditureActivity.class);
        // the line opened again and its amount changed to one with decimals
        host.tap("ll_pis_itemtm");
        host.top(AddIncomeAndExpenditureActivity.class);
        host.type("et_asz_money", "88.5");
        host.tap("tv_asz_save");
        host.top(AddHousingIncomeAndExpenditureActivity.class);
        assertTrue(host.shows("共1笔，88.5元"));
        host.tap("tv_hasz_save");
        assertEquals("添加成功!", host.toast());

        List<JSONObject> lines = Stub.records("balance/table_balance_sheet");
        assertEquals(1, lines.size());
        assertEquals(house, lines.get(0).getString("houseId"));
        // 水费 is expected as typeId "fee-3"; type "2" matches GlobalIncomeTest's expense line.
        assertEquals("fee-3", lines.get(0).getString("typeId"));
        assertEquals("88.5", lines.get(0).getString("money"));
        assertEquals("2", lines.get(0).getString("type"));
    }

    /** From the start page: the house found by name → more → 收支 → the list's "+", which opens the side menu. */
    static IncomeAndExpenditureActivity openAddMenu(Host host, String name) {
        host.tap("iv_ffp_rbTwo");
        host.type("et_asp_srkuang", name);
        // Row 0 is the first search result, so the name must match the intended house first.
        host.tapRow("rv_rlv_recycler", 0);
        host.top(HousingDetailsActivity.class);
        host.tap("iv_house_more");
        host.tapText("收支");
        IncomeAndExpenditureActivity list = host.top(IncomeAndExpenditureActivity.class);
        // The "+" is the first child of the title bar's right-hand container, reached by index
        // rather than by id.
        host.tapChild("ll_ttl_rParent", 0); // the title bar's "+"
        return list;
    }

    /** On AddIncomeAndExpenditureActivity: the fee type picked and the money typed, not yet saved. */
    static void typeLine(Host host, String fee, String money) {
        host.top(AddIncomeAndExpenditureActivity.class);
        host.tap("ll_asz_fyType");
        // Tapped once more if the list of fee types is not yet showing the wanted fee.
        if (!host.shows(fee)) host.tap("ll_asz_fyType");
        host.tapText(fee);
        host.type("et_asz_money", money);
    }
}
