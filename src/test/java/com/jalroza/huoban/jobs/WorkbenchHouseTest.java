/*
 * Drives the logged-in main screen through Robolectric: bottom tabs, the workbench's house-state
 * grids, state and list pages, search, house details, dirty marks and remarks, photo upload,
 * adding and deleting rooms, entering new houses, configuration items, and the log-in field
 * checks. Tests put data straight into the stub server with post. post sends a form-encoded data
 * field carrying the current user's gcid header, so a user must be logged in before post or
 * insertHouse runs. After UI steps, results are read either on screen through Host or in the
 * server's records through Stub.records. Static helpers measure and lay out views by hand at 1080
 * px wide, so lists and pagers have children to tap or read. They also walk view trees where
 * several pages reuse one id. Pictures serves one image row to the photo picker.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddHousingMainActivity;
import com.jalroza.huoban.ui.activity.AddIntegratioRentnBasicInfoActivity;
import com.jalroza.huoban.ui.activity.AddIntegratioRentnHouseConfigActivity;
import com.jalroza.huoban.ui.activity.AddRemarksAtHousingActivity;
import com.jalroza.huoban.ui.activity.GlobalAdditionsActivity;
import com.jalroza.huoban.ui.activity.HouseStateShowActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;
import com.jalroza.huoban.ui.activity.UploadHousingPhotoActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.jalroza.huoban.ui.user.widget.LoginActivity;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.huoban.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The main screen, the workbench, houses browsed, searched, viewed, marked, photographed and entered. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchHouseTest {

    @Before
    public void server() {
        // JUnit's @Before: each test starts from the state Stub.fresh sets up.
        Stub.fresh();
    }

    @Test
    public void mainScreenMovesBetweenTabsAndOpensTheAddMenu() {
        Host host = logIn();
        ViewPager tabs = (ViewPager) host.view("vp_am_viewPager");
        host.tap("iv_am_add");
        host.top(GlobalAdditionsActivity.class);
        assertTrue(host.shows("录入房源"));
        host.back();
        host.tap("ll_am_mine");
        // Pager index of each bottom tab: 我的 is 3, 消息 2, workbench 0, resources 1. The tap order
        // checks jumps in both directions.
        assertEquals(3, tabs.getCurrentItem());
        assertEquals("王经理", host.text("tv_mine_name"));
        host.tap("ll_am_message");
        assertEquals(2, tabs.getCurrentItem());
        host.tap("ll_am_workBench");
        assertEquals(0, tabs.getCurrentItem());
        host.tap("ll_am_resource");
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void workbenchCountsTheHousesByState() {
        Host host = logIn();
        insertHouse("full", "国贸公寓");
        JSONObject quitting = insertHouse("full", "望京花园");
        // FLAG_TO_QUIT, posted with only the house id, flags the second house.
        post(NetUrl.FLAG_TO_QUIT, new JSONObject().fluentPut("id", quitting.getString("id")));
        // The houses were inserted straight into the server, so the workbench is refreshed before
        // its counts are read.
        pullToRefresh(host);
        assertEquals(View.VISIBLE, host.view("ll_pms_data").getVisibility());
        // Trace of the expected cells: the first cell joins the type with its vacancy figure. Then
        // come 2 可租 and 2 空置 (both houses), 0 转租, 1 申退 (the flagged house), and 0 预到期.
        assertEquals("[整租|100\n空置率, 2|可租, 2|空置, 0|转租, 1|申退, 0|预到期]", cells(host, "gv_fpf_zz_state"));
        // The shared-flat grid's second cell is 0 可租, since only full houses exist.
        assertEquals("0|可租", cells(host, "gv_fpf_hz_state").split(", ")[1]);
    }

    @Test
    public void stateCellShowsTheHousesInThatStateAndOpensOne() {
        Host host = logIn();
        insertHouse("full", "国贸公寓");
        JSONObject quitting = insertHouse("full", "望京花园");
        post(NetUrl.FLAG_TO_QUIT, new JSONObject().fluentPut("id", quitting.getString("id")));
        pullToRefresh(host);
        // Row 4 of the full-rent grid is the 申退 cell: 0 is the type, 1 可租, 2 空置, 3 转租, 4 申退.
        host.tapRow("gv_fpf_zz_state", 4);
        host.top(HouseStateShowActivity.class);
        // Reads the current pager page only, because every page carries views with the same ids.
        View page = typePage(host);
        List<String> shown = new ArrayList<>();
        collect(page, shown);
        assertTrue(shown.toString(), shown.contains("申退"));
        assertTrue(shown.toString(), shown.contains("朝阳区 望京 望京花园1栋2单元301"));
        assertTrue(shown.toString(), !shown.contains("朝阳区 望京 国贸公寓1栋2单元301"));
        // The first tap opens the first row. The second taps the first house inside it, which
        // starts HousingDetailsActivity.
        tapRow(host, page.findViewById(R.id.rv_rlv_recycler), 0);
        tapRow(host, page.findViewById(R.id.gv_hmj_allhouse), 0);
        HousingDetailsActivity details = host.top(HousingDetailsActivity.class);
        // Details receive the house's id as the id extra.
        assertEquals(quitting.getString("id"), details.getIntent().getStringExtra("id"));
    }

    @Test
    public void choosingAReserveStateKeepsTheSortOrder() {
        Host host = logIn();
        // 望京花园 is inserted before 国贸公寓, so 国贸公寓 is the newer of the two.
        insertHouse("full", "望京花园");
        insertHouse("full", "国贸公寓");
        pullToRefresh(host);
        // Row 1 is the 可租 cell.
        host.tapRow("gv_fpf_zz_state", 1);
        View page = typePage(host);
        // Opens the reserve filter. settle runs before its option is tapped.
        page.findViewById(R.id.rl_fhs_reserve).performClick();
        host.settle();
        host.tapText("未预定");
        View list = page.findViewById(R.id.rv_rlv_recycler);
        // The recycler needs a layout pass before it has row views that collect can read.
        layOut(list);
        List<String> shown = new ArrayList<>();
        collect(list, shown);
        int newer = shown.indexOf("朝阳区 望京 国贸公寓1栋2单元301");
        // The newer house must be listed first. If the newer house is missing, indexOf gives -1
        // and the first condition fails. If the older one is missing, newer < -1 fails.
        assertTrue(shown.toString(), newer >= 0 && newer < shown.indexOf("朝阳区 望京 望京花园1栋2单元301"));
        // the list and the map take the reserve filter too: neither house is reserved
        host.tapChild("ll_ttl_rParent", 0).tapText("列表");
        // After switching to 列表 mode, the reserve filter is set to 预定.
        page.findViewById(R.id.rl_fhs_reserve).performClick();
        host.settle();
        host.tapText("预定");
        // The list page is item 1 of the inner vp_fhs_viewPager. Its fragment's view is read
        // directly.
        list = ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_fhs_viewPager)).getAdapter()).getItem(1).getView();
        layOut(list);
        shown.clear();
        collect(list, shown);
        assertTrue(shown.toString(), !shown.contains("国贸公寓"));
        host.tapChild("ll_ttl_rParent", 0).tapText("地图");
        // The map mode under the 预定 filter finds no house and says so by toast.
        assertEquals("区域内没有符合条件的房源", host.toast());
    }

    @Test
    public void searchFindsAHouseByKeywordAndOpensItsDetails() {
        Host host = logIn();
        insertHouse("full", "国贸公寓");
        JSONObject wanted = insertHouse("full", "望京花园");
        // iv_ffp_rbTwo opens SearchActivity from the workbench.
        host.tap("iv_ffp_rbTwo");
        host.top(SearchActivity.class);
        host.type("et_asp_srkuang", "望京花园");
        host.tapRow("rv_rlv_recycler", 0);
        HousingDetailsActivity details = host.top(HousingDetailsActivity.class);
        assertEquals(wanted.getString("id"), details.getIntent().getStringExtra("id"));
    }

    @Test
    public void searchWithNoMatchOffersNothingToOpen() {
        Host host = logIn();
        insertHouse("full", "国贸公寓");
        host.tap("iv_ffp_rbTwo");
        host.type("et_asp_srkuang", "没有这个小区");
        // With no match, the list holds a placeholder row. Tapping it leaves SearchActivity on top
        // and raises the same message as a toast.
        assertTrue(host.shows("无对应房源!"));
        host.tapRow("rv_rlv_recycler", 0);
        host.top(SearchActivity.class);
        assertEquals("无对应房源!", host.toast());
    }

    @Test
    public void detailsShowTheHouseItsRoomsAndItsPeopleAndOpenASiblingRoom() {
        Host host = logIn();
        JSONObject flat = insertHouse("part", "望京花园");
        // HEZUSAVEINFO gives the flat 3 室, 1 厅 and 1 卫, which later appear in the title "3室1厅1卫 -
        // B".
        post(NetUrl.HEZUSAVEINFO, new JSONObject().fluentPut("id", flat.getString("id")).fluentPut("shi", "3").fluentPut("ting", "1").fluentPut("wei", "1"));
        // Room A is added through the server. Room B is added through the edit screens below.
        JSONObject roomA = insertRoom(flat, "A");
        openDetails(host, "望京花园");
        tapMore(host, "编辑整套房源");
        host.tap("ll_aceh_basicinfo");
        // Adds room B: name B, orientation 南, area 15 and prices, then a rent date, a payment
        // method, and confirm. The row then reads "B-南-15M²", built from name, orientation and
        // area.
        host.tap("tv_aaib_addbetween");
        host.tap("hose_list_name_rl").type("et_wgetd_input", "B").tap("tv_wgetd_sure");
        host.tap("hose_list_orentation_rl").tapText("南");
        host.type("hose_measure_of_area_tv", "15").type("hose_price_tv", "2000").type("hose_low_price_tv", "1800");
        host.tap("can_rend_time_rl").tapText("确定");
        host.tap("hose_low_price_paymeath").tapText("押一付三");
        host.tap("house_info_sure_bt");
        host.top(AddIntegratioRentnBasicInfoActivity.class);
        assertTrue(host.shows("B-南-15M²"));
        // Backs out of the editing screens before the details are opened again by search.
        host.back().back().back();
        openDetails(host, "望京花园");
        // Index 2 relies on the stub listing records in insert order: flat, A, then B.
        JSONObject roomB = Stub.records("house/house").get(2);
        assertEquals(flat.getString("id"), roomB.getString("parentId"));
        // The search now opens room B's details, so the id extra is room B's.
        assertEquals(roomB.getString("id"), host.top().getIntent().getStringExtra("id"));
        assertTrue(host.shows("3室1厅1卫 - B"));
        assertTrue(host.shows("望京花园"));
        assertTrue(host.shows("王经理"));
        // Details list the flat's siblings: 整租, A间 and B间, with the state 待租.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("整租", "A间", "B间", "待租")));
        host.tapText("A间");
        // Tapping the sibling opens another HousingDetailsActivity with room A's id.
        assertEquals(roomA.getString("id"), host.top(HousingDetailsActivity.class).getIntent().getStringExtra("id"));
        assertTrue(host.shows("3室1厅1卫 - A"));
    }

    @Test
    public void detailsMarkAHouseDirtyAndKeepItsRemark() {
        Host host = logIn();
        JSONObject house = insertHouse("full", "国贸公寓");
        openDetails(host, "国贸公寓");
        // The same button toggles the mark. Here the house starts clean, so the tap marks it, and
        // isDirty becomes "1".
        host.tap("iv_hti_zang_fang");
        assertEquals("标为脏房成功!", host.toast());
        // record re-reads the server's copy by id, so this sees what the tap sent.
        assertEquals("1", record(house).getString("isDirty"));
        tapMore(host, "备注");
        host.top(AddRemarksAtHousingActivity.class);
        host.type("et_afab_content", "钥匙在物业");
        // Saving returns to the details screen.
        host.tap("tv_afab_save");
        host.top(HousingDetailsActivity.class);
        assertEquals("钥匙在物业", record(house).getString("remark"));
    }

    @Test
    public void aDirtyHouseIsCleanedByTheSameButtonAndAnEmptyRemarkIsRefused() {
        Host host = logIn();
        JSONObject house = insertHouse("full", "国贸公寓");
        // The house is marked dirty beforehand, so the same button now clears the mark, and
        // isDirty becomes "0".
        post(NetUrl.FLAG_DIRTY_HOUSE, new JSONObject().fluentPut("id", house.getString("id")));
        openDetails(host, "国贸公寓");
        host.tap("iv_hti_zang_fang");
        assertEquals("取消脏房成功!", host.toast());
        assertEquals("0", record(house).getString("isDirty"));
        tapMore(host, "备注");
        // Saving with an empty remark is refused by toast. The screen stays open and the server's
        // remark stays null.
        host.tap("tv_afab_save");
        assertEquals("请添加房源备注!", host.toast());
        host.top(AddRemarksAtHousingActivity.class);
        assertEquals(null, record(house).getString("remark"));
    }

    @Test
    public void aPhotoChosenForAHouseIsUploadedAndBoundToIt() throws Exception {
        // Writes a four-byte file named living.jpg into the app's cache directory.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "living.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The static path is set before the provider is registered, so every query it answers
        // returns this file.
        Pictures.path = picture.getPath();
        // Registers Pictures under the media authority, so MediaStore queries from the picker
        // reach it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // Grants READ_MEDIA_IMAGES to the app before the picker opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Host host = logIn();
        JSONObject house = insertHouse("full", "国贸公寓");
        openDetails(host, "国贸公寓");
        host.tap("iv_hif_addPhoto");
        host.top(UploadHousingPhotoActivity.class);
        // Both recyclers are laid out, so the add-photo button inside their rows exists to tap.
        layOut(host.view("rv_rlv_recycler"));
        layOut(host.view("rv_prv_recycler"));
        host.tap("iv_ihp_addphoto");
        host.tapText("客厅");
        host.top(PhotoSelectorActivity.class);
        // Finds the picker's first GridView by type, so no id is needed.
        android.widget.GridView grid = find(host.top().getWindow().getDecorView(), android.widget.GridView.class);
        layOut(grid);
        // Clicks cell 0, the single picture Pictures returns.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The button text counts the selection: 1 chosen of at most 9.
        host.tapText("完成(1/9)");
        host.top(UploadHousingPhotoActivity.class);
        List<JSONObject> pics = Stub.records("accessory/pic");
        // The upload is polled: up to ten settles while no accessory/pic record exists yet.
        for (int i = 0; i < 10 && pics.isEmpty(); i++, pics = Stub.records("accessory/pic")) host.settle();
        assertEquals(pics.toString(), 1, pics.size());
        // The uploaded picture must be bound to the house's id as tblSubId.
        assertEquals(house.getString("id"), pics.get(0).getString("tblSubId"));
        assertEquals("112", pics.get(0).getString("subType"));
        assertTrue(pics.get(0).getString("big").startsWith("http://"));
    }

    /** A flat's photo screen scrolled down: only the public area's row shows its picture, no recycled room row does. */
    @Test
    public void scrolledRoomRowsShowNoneOfThePublicAreasPictures() {
        Host host = logIn();
        JSONObject flat = insertHouse("part", "望京花园");
        // A shared flat with five rooms, A to E, so its photo rows do not all fit on screen.
        for (String room : new String[]{"A", "B", "C", "D", "E"}) insertRoom(flat, room);
        String url = NetUrl.SERVER_ADDRESS + "/files/hall.jpg";
        // One picture is bound to the flat itself, with tblId and tblSubId both set to the flat's
        // id.
        post(NetUrl.BIND_PHOTO, new JSONObject().fluentPut("picList", java.util.Collections.singletonList(new JSONObject()
                .fluentPut("tblId", flat.getString("id")).fluentPut("tblSubId", flat.getString("id")).fluentPut("type", "1")
                .fluentPut("subType", "112").fluentPut("big", url).fluentPut("small", url).fluentPut("indexNumber", "0"))));
        openDetails(host, "望京花园");
        host.tap("iv_hif_addPhoto");
        RecyclerView rows = (RecyclerView) host.view("rv_rlv_recycler");
        // A 1080×600 viewport, so only a few rows fit and scrolling recycles row views.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 600);
        // 40 steps of 100 px. Each step checks every attached row, then scrollBy moves on.
        for (int step = 0; step < 40; step++, rows.scrollBy(0, 100)) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                String name = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_iup_name)).getText().toString();
                int cells = ((RecyclerView) rows.getChildAt(i).findViewById(R.id.rv_prv_recycler)).getAdapter().getItemCount();
                // The public-area row must hold 2 cells and every room row 1. A recycled room row
                // that kept the picture would show 2.
                assertEquals(name, "公共区域".equals(name) ? 2 : 1, cells);
            }
        }
    }

    /** The device's picture store, holding one picture. */
    public static class Pictures extends android.content.ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider. All instances
         * share it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores every argument and always answers one row: _id 1 and _data set to path.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_data"});
            c.addRow(new Object[]{1L, path});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Answers image/jpeg for any uri.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Inserts nothing and returns null.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Deletes nothing and reports 0 rows.
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Updates nothing and reports 0 rows.
            return 0;
        }
    }

    static void layOut(View v) {
        // Width exactly 1080. Height sizes to the content, at most 4000. The layout then uses the
        // measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: checks v itself, then each child in order, and returns the first match or
        // null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void deletingTwoRoomsOneAfterTheOtherDeletesBoth() {
        Host host = logIn();
        JSONObject flat = insertHouse("part", "望京花园");
        JSONObject roomA = insertRoom(flat, "A");
        JSONObject roomB = insertRoom(flat, "B");
        openDetails(host, "望京花园");
        tapMore(host, "编辑整套房源");
        host.tap("ll_aceh_basicinfo");
        // rows: 整租 (the flat itself), B, A; row 1 is deleted twice, B and then A
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) host.view("ll_aaib_flatshareinfo")).getChildAt(1).findViewById(R.id.butn_iaf_delete).performClick();
            // Each delete asks for confirmation first. tv_wgpd_sure confirms before the next row
            // is looked up.
            host.tap("tv_wgpd_sure");
        }
        List<String> deleted = new ArrayList<>();
        for (JSONObject r : Stub.records("house/house")) {
            // A deleted room keeps its record with isDelete "1" rather than disappearing from the
            // store.
            if ("1".equals(r.getString("isDelete"))) deleted.add(r.getString("id"));
        }
        assertTrue(deleted.contains(roomA.getString("id")) && deleted.contains(roomB.getString("id")));
    }

    @Test
    public void aNewHouseIsEnteredFromTheAddMenuWithItsBasicsAndConfiguration() {
        Host host = logIn();
        host.tap("iv_am_add");
        host.tap("ll_add_tj_fy");
        host.top(AddHousingMainActivity.class);
        host.tap("rl_aam_typechoice");
        host.tapText("整租");
        host.tap("tv_dator_community");
        host.type("et_housweizhi_shuru", "望京");
        // Takes the first suggestion offered for 望京.
        host.tapRow("recyclerview", 0);
        host.type("et_dator_louno", "3");
        host.type("et_dator_unit", "1");
        host.type("et_dator_roomname", "502");
        host.type("et_dator_housenum", "ZZ-1");
        host.tap("btn_dator_next");
        host.top(AddIntegratioRentnBasicInfoActivity.class);
        host.type("et_aaib_houseroom", "2");
        host.type("et_aaib_ting", "1");
        host.type("et_aaib_wei", "1");
        host.type("et_aaib_chu", "1");
        host.type("et_aaib_tai", "1");
        host.type("et_aaib_currentfloor", "5");
        host.type("et_aaib_commonlayer", "18");
        host.type("et_aaib_acreage", "80");
        host.type("et_aaib_leaseprice", "6000");
        host.type("et_aaib_floorprice", "5500");
        // pick takes the first entry of each dictionary choice.
        pick(host, "tv_aaib_orientation");
        pick(host, "tv_aaib_decorationtype");
        pick(host, "tv_aaib_houseessence");
        pick(host, "tv_aaib_paymethod");
        host.tap("tv_aaib_oklease");
        host.tapText("确定");
        // Saving the basics moves on to the configuration screen.
        host.tap("tv_aaib_save");
        host.top(AddIntegratioRentnHouseConfigActivity.class);
        host.tap("tv_aaih_addcofig");
        pick(host, "tv_aatmh_housetype");
        pick(host, "tv_aatmh_confingAscriptionType");
        pick(host, "tv_aatmh_type");
        pick(host, "tv_aatmh_goodsname");
        host.type("et_aatmh_note", "床头有划痕");
        host.tap("btn_aatmh_save");
        host.top(AddIntegratioRentnHouseConfigActivity.class);
        host.tap("ll_iac_condiglayout"); // the item opened again shows its note and saves it unchanged
        assertEquals("床头有划痕", host.text("et_aatmh_note"));
        host.tap("btn_aatmh_save");
        host.tap("btn_aaih_save");
        host.top(UploadHousingPhotoActivity.class);
        List<JSONObject> houses = Stub.records("house/house");
        assertEquals(1, houses.size());
        JSONObject h = houses.get(0);
        // Field by field: community 望京, building 3, unit 1, door 502, ledger ZZ-1, isShared 0 for
        // 整租, shi 2, area 80, rent 6000, floor price 5500, department dp-1.
        assertEquals("望京|3|1|502|ZZ-1|0|2|80|6000|5500|dp-1", h.getString("quyuCName") + "|" + h.getString("louNo") + "|" + h.getString("men") + "|"
                + h.getString("fangNo") + "|" + h.getString("taizhang") + "|" + h.getString("isShared") + "|" + h.getString("shi") + "|"
                + h.getString("mianji") + "|" + h.getString("zujin") + "|" + h.getString("dijia") + "|" + h.getString("bumenId"));
        List<JSONObject> config = Stub.records("storage/house_pei_zhi");
        assertEquals(1, config.size());
        assertEquals(h.getString("id"), config.get(0).getString("houseId"));
        // 床 is the first goods entry that pick chose, and wpbz holds the note.
        assertEquals("床", config.get(0).getString("peiZhiKey"));
        assertEquals("床头有划痕", config.get(0).getString("wpbz"));
    }

    @Test
    public void aConfigurationItemOpenedAgainAndSavedKeepsItsCount() {
        Host host = logIn();
        // Any kind but "part" goes to the whole-rent route, so "whole" is sent like "full".
        JSONObject house = insertHouse("whole", "望京花园");
        JSONObject item = new JSONObject();
        item.put("houseId", house.getString("id"));
        item.put("parentHouseId", house.getString("id"));
        item.put("status", "1");
        item.put("guishuType", "2");
        // Type and goods are nested objects, each with an id and a key.
        item.put("zhongLeiId", JSON.parseObject("{\"id\":\"goodstype-1\",\"key\":\"家具\"}"));
        item.put("peiZhiId", JSON.parseObject("{\"id\":\"goods-1\",\"key\":\"床\"}"));
        item.put("count", "3");
        JSONObject list = new JSONObject();
        list.put("peiZhiList", java.util.Collections.singletonList(item));
        // The item is stored with count 3 before the screens ever open it.
        post(NetUrl.ADDHOUSESAVECONFIGDATA, list);
        openDetails(host, "望京花园");
        tapMore(host, "编辑房源");
        host.tap("ll_aceh_houseconfig");
        host.tap("ll_iac_condiglayout");
        host.tap("btn_aatmh_save");
        host.tap("btn_aaih_save");
        assertEquals("保存成功", host.toast());
        List<String> counts = new ArrayList<>();
        // Only live records count. An unchanged save must leave exactly one with count 3, with no
        // duplicate and no reset.
        for (JSONObject c : Stub.records("storage/house_pei_zhi")) if (!"1".equals(c.getString("isDelete"))) counts.add(c.getString("count"));
        assertEquals("[3]", counts.toString());
    }

    @Test
    public void aNewHouseWithoutItsDoorNumberIsNotSent() {
        Host host = logIn();
        host.tap("iv_am_add");
        host.tap("ll_add_tj_fy");
        host.tap("tv_dator_community");
        host.type("et_housweizhi_shuru", "望京");
        host.tapRow("recyclerview", 0);
        host.type("et_dator_louno", "3");
        host.type("et_dator_unit", "1");
        // The door number is left empty, so next is refused by toast and nothing is stored.
        host.tap("btn_dator_next");
        assertEquals("请输入门牌号", host.toast());
        host.top(AddHousingMainActivity.class);
        assertTrue(Stub.records("house/house").isEmpty());
    }

    /** Opens a dictionary choice and picks its first entry (a first tap may only start loading the list). */
    static void pick(Host host, String idName) {
        host.tap(idName);
        // When no dialog with 取消 is showing yet, the field is tapped a second time.
        if (!host.shows("取消")) host.tap(idName);
        List<String> choices = host.windowTexts();
        // Without 取消 among the window's texts, no choice dialog is open and the helper fails at
        // once.
        if (!choices.contains("取消")) throw new AssertionError(idName + " offers no choice: " + choices);
        // Taps the window's first text, which the helper takes to be the first entry.
        host.tapText(choices.get(0));
    }

    @Test
    public void logInChecksEachFieldBeforeSending() {
        Host host = Host.startToLogIn();
        // Each attempt leaves exactly one field empty, in order: company code, user name,
        // password.
        host.logIn("", Host.USER, Host.PASSWORD);
        assertEquals("请输入安全码", host.toast());
        host.logIn(Host.COMPANY, "", Host.PASSWORD);
        assertEquals("请输入用户名", host.toast());
        host.logIn(Host.COMPANY, Host.USER, "");
        assertEquals("请输入密码", host.toast());
        host.top(LoginActivity.class);
        // The cached app_token stays empty, as none of the three attempts logged in.
        assertEquals("", BaseApplication.mCache.getString("app_token", ""));
    }

    @Test
    public void aUserWithoutTheDataMarkSeesNoPmsDataOnTheWorkbench() {
        Host host = Host.startToLogIn().logIn(Host.COMPANY, "zhangsan", Host.PASSWORD);
        // Waits as logIn does: up to 20 settles until MainActivity is on top.
        for (int i = 0; i < 20 && !(host.top() instanceof MainActivity); i++) host.settle();
        host.top(MainActivity.class);
        // Without the mark, the PMS block is hidden while the state grid still shows.
        assertEquals(View.GONE, host.view("ll_pms_data").getVisibility());
        assertEquals(View.VISIBLE, host.view("gv_fpf_zz_state").getVisibility());
    }

    @Test
    public void theListModeShowsTheHousesAndOpensOne() {
        Host host = logIn();
        JSONObject house = insertHouse("full", "国贸公寓");
        pullToRefresh(host);
        host.tapRow("gv_fpf_zz_state", 1);
        host.tapText("房态");
        host.tapText("列表");
        View page = typePage(host);
        List<View> lists = new ArrayList<>();
        // Collects every view carrying rv_rlv_recycler. Index 1, the second found depth-first, is
        // the list page's.
        all(page, R.id.rv_rlv_recycler, lists);
        tapRow(host, lists.get(1), 0);
        HousingDetailsActivity details = host.top(HousingDetailsActivity.class);
        assertEquals(house.getString("id"), details.getIntent().getStringExtra("id"));
        // Details opened from the list mode carry code "3".
        assertEquals("3", details.getIntent().getStringExtra("code"));
    }

    static void all(View v, int id, List<View> out) {
        // A match is added and still descended into, so nested views with the same id are also
        // collected.
        if (v.getId() == id) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all(((android.view.ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The page of the house type shown on HouseStateShowActivity. */
    static View typePage(Host host) {
        ViewPager types = (ViewPager) host.view("vp_lvp_viewpager");
        // Takes the fragment at the pager's current position from the adapter and returns its
        // view.
        return ((FragmentPagerAdapter) types.getAdapter()).getItem(types.getCurrentItem()).getView();
    }

    /** Taps a row of a RecyclerView that another page also names by the same id. */
    static void tapRow(Host host, View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Lays out first, because findViewHolderForAdapterPosition returns null for a position
        // that has no laid-out row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    // ---- helpers ----

    /** From the start to the main screen; a cold JVM may take more than one settle for the log-in reply. */
    static Host logIn() {
        Host host = Host.startAndLogIn();
        // Tries up to 20 settles until MainActivity is on top, then returns the host either way.
        for (int i = 0; i < 20 && !(host.top() instanceof MainActivity); i++) host.settle();
        return host;
    }

    /** Posts a house to the server's insert route as the app does (AddHousingMainActivity), as the logged-in user. */
    static JSONObject insertHouse(String kind, String community) {
        JSONObject p = new JSONObject();
        // Fixed area ids and coordinates. The ledger is "T-" plus the community name, so each
        // community gets its own.
        p.put("quyuAId", "110105");
        p.put("quyuBId", "d-wangjing");
        p.put("quyuCName", community);
        p.put("louNo", "1");
        p.put("men", "2");
        p.put("fangNo", "301");
        p.put("taizhang", "T-" + community);
        p.put("bumenId", "dp-1");
        JSONObject manager = new JSONObject();
        // Makes the current user the manager, so a user must be logged in before this runs.
        manager.put("fuzerenId", BaseApplication.getCurrentUser().getId());
        manager.put("t_fzr_name", BaseApplication.getCurrentUser().getNickName());
        manager.put("dptmId", "dp-1");
        manager.put("type", "1");
        p.put("houseFuZerenArray", java.util.Collections.singletonList(manager));
        p.put("lat", 39.996);
        p.put("lng", 116.470);
        // "part" selects the shared-flat route, and any other kind the whole-rent route. Returns
        // the reply's result object, which holds the new id.
        return post(kind.equals("part") ? NetUrl.ADDHEZUHOUSE : NetUrl.ADDZHENGZUJIZHONGHOUSE, p).getJSONObject("result");
    }

    /** Adds a room to a shared flat as EditHousingActivity does. */
    static JSONObject insertRoom(JSONObject flat, String name) {
        JSONObject p = new JSONObject();
        p.put("parentId", flat.getString("id"));
        p.put("fangjianName", name);
        p.put("mianji", "15");
        p.put("zujin", "2000");
        // A room is a house record whose parentId is the flat's id.
        return post(NetUrl.ADDHOUSEADDZIJIAN, p).getJSONObject("result");
    }

    /** Main screen → workbench search → the first house found → its details. */
    static void openDetails(Host host, String keyword) {
        // The same path as the search test: workbench search, the first result, then the details
        // screen.
        host.tap("iv_ffp_rbTwo");
        host.type("et_asp_srkuang", keyword);
        host.tapRow("rv_rlv_recycler", 0);
        host.top(HousingDetailsActivity.class);
    }

    /** Opens the details' "more" sheet and taps the action of that name. */
    static void tapMore(Host host, String name) {
        host.tap("iv_house_more");
        ViewPager pages = (ViewPager) host.view("vp_hInfo_viewPager");
        // Measures the pager at exactly 1080×1000, so its pages exist as children.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1000);
        for (int p = 0; p < pages.getChildCount(); p++) {
            // Every page is taken to be a GridView of HouseOperation items, matched by operation
            // name.
            android.widget.GridView grid = (android.widget.GridView) pages.getChildAt(p);
            for (int i = 0; i < grid.getCount(); i++) {
                if (name.equals(((com.jalroza.huoban.enums.HouseOperation) grid.getItemAtPosition(i)).getOperationName())) {
                    // Clicks the first match, settles, and returns. If no page has the name, the
                    // AssertionError below is thrown.
                    grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                    host.settle();
                    return;
                }
            }
        }
        throw new AssertionError("no action " + name + " in the more sheet");
    }

    /** What the server stores for a house now. */
    static JSONObject record(JSONObject house) {
        // Linear scan by id over the server's current house records.
        for (JSONObject h : Stub.records("house/house")) if (h.getString("id").equals(house.getString("id"))) return h;
        throw new AssertionError("no house " + house.getString("id"));
    }

    static void pullToRefresh(Host host) {
        ((SmartRefreshLayout) host.view("srl_ffp_refresh")).autoRefresh();
        // autoRefresh starts the pull refresh, and settle lets its reload finish before the caller
        // reads the grids.
        host.settle();
    }

    /** The cells of a workbench state grid, each "number|label". */
    static String cells(Host host, String grid) {
        RecyclerView rv = (RecyclerView) host.view(grid);
        List<String> out = new ArrayList<>();
        // Reads only attached children, so cells that were never laid out are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            String one = ((TextView) cell.findViewById(R.id.tv_fps_textOne)).getText().toString();
            String two = ((TextView) cell.findViewById(R.id.tv_fps_textTwo)).getText().toString();
            // For example, a cell showing 2 over 可租 gives "2|可租".
            out.add(i == 0 ? one + "|" + two : one + "|" + two);
        }
        return out.toString();
    }

    static JSONObject post(String url, JSONObject params) {
        try {
            // A plain POST straight to the server URL, outside the app's own network code.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The gcid header comes from the logged-in user, like the data in insertHouse.
            c.setRequestProperty("gcid", BaseApplication.getCurrentUser().getGcid());
            try (OutputStream out = c.getOutputStream()) {
                // The body is one form field, data, holding the URL-encoded output of
                // Utils.putDataJSON.
                out.write(("data=" + URLEncoder.encode(Utils.putDataJSON(null, params), "UTF-8")).getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
                // Any status code other than "200" fails the test, and the failure message shows
                // the whole reply.
                assertEquals(reply.toJSONString(), "200", reply.getJSONObject("status").getString("code"));
                return reply;
            }
        } catch (IOException e) {
            // Wraps I/O failures in an unchecked exception, so helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
