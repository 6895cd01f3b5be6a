/*
 * Robolectric tests of the company e-card screen. companyCards logs in and opens the list until
 * the card number shows. card returns the first laid-out row, which the tests treat as that card.
 * From the row the tests open the balance history, the list of usable stations and the pay code,
 * checking each screen's content once it has loaded.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.card.CompanyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.EGasCardDetailActivity;
import com.cyrivel.lmps.driver.activity.user.card.PayQRcodeActivity;
import com.cyrivel.lmps.driver.activity.user.station.EnableGasStationActivity;

import java.util.List;

import org.junit.Test;

/** J30: company e-cards (CompanyGasCardActivity through CompanyCardPresenter, GasCardPresenter2, EnableStationPresenter to the backend). */
public class CompanyGasCardTest extends AppTest {

    /**
     * Number of the company card in the test data; it appears both in the list and on the pay-code
     * screen.
     */
    private static final String CARD = "9100000000000002";

    private static CompanyGasCardActivity companyCards() {
        AppHost.login("13800000001", "123456");
        CompanyGasCardActivity cards = AppHost.launch(CompanyGasCardActivity.class);
        AppHost.waitUntil("the company card", () -> AppHost.texts(cards).contains(CARD));
        return cards;
    }

    private static View card(CompanyGasCardActivity cards) {
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        return list.getChildAt(0);
    }

    @Test
    public void theCompanyCardShowsItsBalanceAndItsHistory() {
        CompanyGasCardActivity cards = companyCards();
        assertTrue(AppHost.texts(card(cards)).containsAll(List.of("顺达物流企业油卡", "¥3000.00")));
        card(cards).findViewById(R.id.btnMoreFunc).performClick();
        // The pay-detail label appearing shows that the more bar has opened, and only then is its
        // history button tapped.
        AppHost.waitUntil("the more bar", () -> AppHost.texts(card(cards)).contains(cards.getString(R.string.pay_detail)));
        card(cards).findViewById(R.id.btnOrderDetail).performClick();

        EGasCardDetailActivity detail = AppHost.follow(EGasCardDetailActivity.class);
        AppHost.waitUntil("the balance", () -> "3000.00".equals(AppHost.text(detail, R.id.txtTotal)));
        AppHost.waitUntil("the balance changes", () -> AppHost.texts(detail).contains("企业拨款"));
        // For this card the detail screen shows its transfer history entry.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.transferHis).getVisibility());
    }

    @Test
    public void theCompanyCardListsItsStationsAndShowsItsPayCode() {
        // Location permission is granted before the station screen opens.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CompanyGasCardActivity cards = companyCards();
        card(cards).findViewById(R.id.gasStationList).performClick();
        EnableGasStationActivity stations = AppHost.follow(EnableGasStationActivity.class);
        AppHost.waitUntil("the usable stations", () -> AppHost.texts(stations).contains("中石油苏州虎丘加油站"));
        List<String> shown = AppHost.texts(stations);
        assertTrue(shown.contains("中石化苏州吴中加油站"));
        // a station of the drivers' own e-card product only
        assertFalse(shown.contains("南京玄武民营加油站"));

        card(cards).findViewById(R.id.btnQrCode).performClick();
        PayQRcodeActivity code = AppHost.follow(PayQRcodeActivity.class);
        // The pay code counts as ready when the card number matches and the code container is
        // visible.
        AppHost.waitUntil("the pay code", () -> CARD.equals(AppHost.text(code, R.id.txtCardNo))
                && code.findViewById(R.id.payQrCodeContainer).getVisibility() == View.VISIBLE);
    }
}
