/*
 * Tests the fuel e-card flows through Robolectric, each as a different driver whose data decides
 * the branch taken: one not yet certified as card owner, one who already has an e-card, and one
 * certified but without a card. The @Before step fixes the device location and grants storage, so
 * the station list loads and photo uploads need no prompt. refuelAtWuzhong is the shared way into
 * a refuel order. Its submit is where the tests expect the certification and card checks to show,
 * and each test then follows the screen or prompt that comes next.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.ApplyDoneActivity;
import com.cyrivel.lmps.driver.activity.user.AuthActivity;
import com.cyrivel.lmps.driver.activity.user.card.EGasCardApplyActivity;
import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.station.GasStationActivity;
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity;
import com.cyrivel.lmps.driver.adapter.AdapterTruckCertificate;
import com.cyrivel.lmps.driver.adapter.AdapterUserCertificate;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/**
 * J26: e-card owner certification (ElectronicFuelCardActivity through GasCardApplyPresenter3, photos uploaded to the
 * image host) and the e-card application (EGasCardApplyActivity through GasCardApplyPresenter).
 */
public class ECardOwnerTest extends AppTest {

    @Before
    public void standInSuzhou() {
        // Fixes the location to coordinates plus province, city and district, near which the
        // Wuzhong station is expected in the list.
        AppHost.locateAt("31.28,120.62,江苏省,苏州市,吴中区");
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Asks for 200 yuan of diesel at the near Sinopec station, from the station list as the driver would; gives the station's screen. */
    private static GasStationActivity refuelAtWuzhong() {
        // The list is read only once the wanted station row is shown, since stations arrive after
        // the screen starts.
        GasStationListActivity stations = AppHost.launch(GasStationListActivity.class, GasStationListActivity.Companion.createIntent(AppHost.app(), null));
        AppHost.waitUntil("the near stations", () -> AppHost.shownRow(stations.findViewById(R.id.recyclerView), "中石化苏州吴中加油站") != null);
        AppHost.shownRow(stations.findViewById(R.id.recyclerView), "中石化苏州吴中加油站").performClick();
        GasStationActivity station = AppHost.follow(GasStationActivity.class);
        // The refuel form can appear after the screen starts, so the wait checks for the gun field
        // itself.
        AppHost.waitUntil("the refuel form", () -> station.findViewById(R.id.txtGasGunNo) != null);
        AppHost.click(station, R.id.txtGasGunNo);
        // The fuel is chosen from a dialog found by its recyclerView.
        AppHost.shownRow(AppHost.dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), "0#柴油").performClick();
        AppHost.type(station, R.id.etAmount, "200");
        // Submit is not followed here; each caller waits for the prompt its own driver's data
        // leads to.
        AppHost.click(station, R.id.btnSubmit);
        return station;
    }

    @Test
    public void aNewDriverCertifiesAsCardOwnerWhenFirstRefuelling() throws IOException {
        AppHost.login("13800000003", "qwe12345");
        GasStationActivity station = refuelAtWuzhong();
        AppHost.waitUntil("the owner check", () -> AppHost.texts(station).contains("请先完成油卡车主认证"));
        // The owner-check prompt's positive button opens the certification form.
        AppHost.dialogWith(R.id.txtPrompt).findViewById(R.id.btnPositive).performClick();

        ElectronicFuelCardActivity form = AppHost.follow(ElectronicFuelCardActivity.class);
        AppHost.click(form, R.id.btnFinish);
        // The form checks its fields in order. The name comes first, then, once name and ID number
        // are typed, the portrait side of the ID card, named in the message.
        assertEquals(form.getString(R.string.name_cant_be_empty), AppHost.toast());
        AppHost.type(form, R.id.ediName, "王小明");
        AppHost.type(form, R.id.editIDCardNo, "310101199001011234");
        AppHost.click(form, R.id.btnFinish);
        assertEquals(form.getString(R.string.please_upload_str_first, "身份证人像面"), AppHost.toast());

        RecyclerView user = form.findViewById(R.id.recyclerViewUser);
        RecyclerView truck = form.findViewById(R.id.recyclerViewTruck);
        AdapterUserCertificate userPapers = (AdapterUserCertificate) user.getAdapter();
        AdapterTruckCertificate truckPapers = (AdapterTruckCertificate) truck.getAdapter();
        // Each upload waits until the adapter's first paper without a photo is no longer the one
        // just done, so uploads finish one at a time.
        AppHost.uploadPhoto(form, user, 0, () -> !"身份证人像面".equals(userPapers.findFirstNotUploaded().getName()));
        AppHost.uploadPhoto(form, user, 1, () -> userPapers.findFirstNotUploaded() == null);
        AppHost.type(form, R.id.editPlateNumber, "A88888");
        // the driver owns the truck
        AppHost.click(form, R.id.radioSame);
        // Truck papers are uploaded in turn. Each wait expects the count still missing to equal
        // what is left: with three papers, 2, then 1, then 0.
        for (int i = 0; i < truckPapers.getData().size(); i++) {
            int remaining = truckPapers.getData().size() - i - 1;
            AppHost.uploadPhoto(form, truck, i, () -> countNotUploaded(truckPapers) == remaining);
        }
        AppHost.click(form, R.id.btnFinish);
        // With all papers in, finish still requires the checkbox that confirms the is_driver_tips
        // text.
        assertEquals(form.getString(R.string.is_driver_tips), AppHost.toast());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(form, R.id.btnFinish);

        // ApplyDoneActivity starting marks the certification as submitted.
        AppHost.started(ApplyDoneActivity.class);
        assertNull(truckPapers.findFirstNotUploaded());
        AuthActivity auth = AppHost.launch(AuthActivity.class);
        // The auth screen then shows the owner certification as 审核中.
        AppHost.waitUntil("the owner certification under review", () -> "(审核中)".equals(AppHost.text(auth, R.id.txtElectronicFuelCard)));
    }

    private static int countNotUploaded(AdapterTruckCertificate papers) {
        int count = 0;
        // Each item is cast to TruckCertificate, the type this adapter is expected to hold.
        for (Object paper : papers.getData()) {
            if (!((com.cyrivel.lmps.driver.bean.TruckCertificate) paper).isImageUploaded()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aDriverWithAnECardIsNotGivenASecondOne() {
        AppHost.login("13800000002", "abc12345");
        EGasCardApplyActivity apply = AppHost.launch(EGasCardApplyActivity.class);
        // Waiting for applyNow to be enabled keeps the click from going out before the driver's
        // data is in.
        AppHost.waitUntil("the driver's application data", () -> apply.findViewById(R.id.applyNow).isEnabled());
        AppHost.click(apply, R.id.applyNow);
        // The refusal comes as a toast and the screen stays open.
        AppHost.waitUntil("the refusal", () -> "您已有电子油卡".equals(AppHost.toast()));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void aCertifiedOwnerWithoutAnECardIsSentToApplyWhenRefuelling() {
        AppHost.login("13800000004", "zxc12345");
        GasStationActivity station = refuelAtWuzhong();
        AppHost.waitUntil("the e-card check", () -> AppHost.texts(station).contains("请先申请电子油卡"));
        // Pressing the 去申请 button of the prompt must start the e-card application screen.
        AppHost.answer("去申请");
        AppHost.started(EGasCardApplyActivity.class);
    }

    @Test
    public void aCertifiedOwnerAppliesForTheOfferedECardAndFindsItListed() {
        AppHost.login("13800000004", "zxc12345");
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The row with the offer text stands for an e-card the driver does not hold yet.
        AppHost.row(list, "申请后可在合作加油站扫码加油").findViewById(R.id.btnApplyNow).performClick();
        EGasCardApplyActivity apply = AppHost.follow(EGasCardApplyActivity.class);
        AppHost.waitUntil("the driver's application data", () -> apply.findViewById(R.id.applyNow).isEnabled());
        AppHost.click(apply, R.id.applyNow);
        // Applying closes the screen; the card list underneath is reused and expected to refresh
        // by itself.
        AppHost.waitUntil("the application", apply::isFinishing);

        // The new card's number must be 16 digits starting with 9, and the offer row must be gone.
        AppHost.waitUntil("the new e-card in the list", () -> AppHost.findRow(list, "电子油卡") != null
                && ((TextView) AppHost.findRow(list, "电子油卡").findViewById(R.id.cardDescOrCardNo)).getText().toString().matches("9\\d{15}"));
        assertNull(AppHost.findRow(list, "申请后可在合作加油站扫码加油"));
    }
}
