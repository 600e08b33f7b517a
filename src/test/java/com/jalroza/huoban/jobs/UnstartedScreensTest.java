/*
 * Opens screens directly by explicit Intent, each carrying the extras it reads, and checks what
 * each one shows or hands back to its caller. Every test starts from Stub.fresh and
 * OwnerLeadTest.logIn. After that, host.open pushes a screen and host.back pops it, so the screens
 * in one test are checked one at a time, in order. Web view addresses come from Robolectric's
 * WebView shadow, and result codes and result intents from the shadow activity. ContractActivity's
 * address is found by lastUrls, which walks the whole window instead of looking up one view id.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AboutZhuHaoDianActivity;
import com.jalroza.huoban.ui.activity.ApprovalActivity;
import com.jalroza.huoban.ui.activity.ConfirmIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.ConversationListActivity;
import com.jalroza.huoban.ui.activity.FinancialSelectActivity;
import com.jalroza.huoban.ui.activity.MainDemoActivity;
import com.jalroza.huoban.ui.activity.ModifyAddressActivity;
import com.jalroza.huoban.ui.activity.NewsDetailsActivity;
import com.jalroza.huoban.ui.activity.ShowBigPictureActivity;
import com.jalroza.huoban.ui.finance.widget.ContractActivity;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.photoselector.model.PhotoModel;
import com.jalroza.huoban.beans.PhotoValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The registered screens nothing in the app starts, opened with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class UnstartedScreensTest {

    /**
     * Robolectric's application context, used to build every explicit Intent in this class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Runs before each test as JUnit's @Before, so each test starts from the state Stub.fresh
        // sets up.
        Stub.fresh();
    }

    @Test
    public void eachScreenOpensAndShowsWhatItsCodeShows() {
        // Each screen below is opened on top of whatever screen the log-in leaves.
        Host host = OwnerLeadTest.logIn();
        host.open(new Intent(app, ApprovalActivity.class));
        assertEquals("审核", host.text("tv_tfour_name"));
        // Each screen is popped before the next is opened, so host.text and host.top read the
        // newest screen.
        host.back();
        host.open(new Intent(app, AboutZhuHaoDianActivity.class));
        assertEquals("关于我们", host.text("tv_tfour_name"));
        assertEquals("1.0 v 版本", host.text("tv_au_versionName"));
        host.back();
        host.open(new Intent(app, ConfirmIncomeAndExpenditureActivity.class));
        assertEquals("确认收支", host.text("tv_tfour_name"));
        host.back();
        host.open(new Intent(app, MainDemoActivity.class));
        // The returned activity is not used. These two screens are only opened and closed again.
        host.top(MainDemoActivity.class);
        host.back();
        host.open(new Intent(app, ConversationListActivity.class));
        host.top(ConversationListActivity.class);
        host.back();

        // The assertion compares the exact string, query included, so the imgUpUrl extra must
        // reach the web view unchanged.
        String page = System.getProperty("huoban.server") + "/uploadPic/house_hezu_pic.html?gcid=HB0001&houseId=1";
        host.open(new Intent(app, NewsDetailsActivity.class).putExtra("imgUpUrl", page));
        WebView upload = (WebView) host.view("wv_ni_note");
        // The shadow records the URL that was passed to loadUrl, so this checks what was
        // requested, not what rendered.
        assertEquals(page, shadowOf(upload).getLastLoadedUrl());
        host.back();
        String contract = System.getProperty("huoban.server") + "/econtract/view.html?id=1";
        host.open(new Intent(app, ContractActivity.class).putExtra("URL", contract));
        ContractActivity shown = host.top(ContractActivity.class);
        // Uses contains rather than equality, because lastUrls gathers the address of every web
        // view in the window.
        assertTrue(lastUrls(shown).contains(contract));
    }

    @Test
    public void financialFilterReturnsTheChosenFilterWith999() {
        Host host = OwnerLeadTest.logIn();
        host.open(new Intent(app, FinancialSelectActivity.class));
        FinancialSelectActivity filter = host.top(FinancialSelectActivity.class);
        GridView pay = (GridView) host.view("contract_gv_zhifu");
        // Clicks position 1 of the payment grid, its second entry, through the grid's own
        // item-click path.
        pay.performItemClick(pay.getChildAt(1), 1, pay.getItemIdAtPosition(1));
        // tap returns the host, so tapText acts on the choice that tap opens.
        host.tap("tv_select_type").tapText("确认时间段");
        host.tap("ll_detail2_state_four");
        assertEquals(999, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // costBeanId is only checked to be non-empty, not compared with a fixed value.
        assertTrue(result.getStringExtra("costBeanId").length() > 0);
        assertEquals("gotoTime", result.getStringExtra("sortFields"));
    }

    @Test
    public void modifiedAddressAndDeletedPhotoGoBackToTheCaller() {
        Host host = OwnerLeadTest.logIn();
        host.open(new Intent(app, ModifyAddressActivity.class));
        ModifyAddressActivity address = host.top(ModifyAddressActivity.class);
        host.type("et_modify_address_door_num", "3单元502");
        host.tap("tv_tfour_size11");
        // Result code 101 with a name extra that ends with the door number typed above.
        assertEquals(101, shadowOf(address).getResultCode());
        assertTrue(shadowOf(address).getResultIntent().getStringExtra("name").endsWith("3单元502"));

        // Two photos, a.jpg then b.jpg. After one delete, the asserts below expect only b.jpg to
        // be left.
        List<PhotoModel> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            PhotoModel p = new PhotoModel();
            p.setOriginalPath(System.getProperty("huoban.server") + "/files/" + name);
            photos.add(p);
        }
        host.open(new Intent(app, ShowBigPictureActivity.class).putExtra("photoValue", new PhotoValue("房间", 0, photos, true)));
        Activity preview = host.top(ShowBigPictureActivity.class);
        // Delete, then confirm it in the dialog. The result is read only after host.back has left
        // the preview.
        host.tap("iv_photo_delete").tapText("确定");
        host.back();
        assertEquals(ImageLoaderUtil.REQUEST_CODE_GETIMAGE_DELETE, shadowOf(preview).getResultCode());
        PhotoValue left = (PhotoValue) shadowOf(preview).getResultIntent().getSerializableExtra("photoValue");
        assertEquals(1, left.getPictures().size());
        assertTrue(left.getPictures().get(0).getOriginalPath().endsWith("b.jpg"));
    }

    /** The addresses the screen's web views were asked to load. */
    private static List<String> lastUrls(Activity a) {
        // Starts from the decor view, so every WebView in the window is reached.
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View v, List<String> out) {
        // WebViews that have loaded nothing are skipped, so out holds only addresses, in
        // depth-first order.
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) out.add(shadowOf((WebView) v).getLastLoadedUrl());
        if (v instanceof android.view.ViewGroup) {
            // Recurses into each child of every ViewGroup, so nested web views are found too.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
