/*
 * Robolectric tests of the gas card list and the actions in each card's "more" bar. RecyclerView
 * recycles and unbinds rows that are out of view, so every lookup scrolls to a position and waits
 * for it to be bound before reading it. A lookup gives an empty list or -1 when the list has been
 * reloaded with fewer rows. The tests report a card lost and confirm a mailed card with its own
 * number. They withdraw and then delete an unpaid application, list a physical card's stations,
 * and apply from an empty list.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.card.ConfirmReceivedCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;
import com.cyrivel.lmps.driver.activity.user.card.UploadApplyGasCardInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J24: my gas cards (MyGasCardActivity through GasCardPresenter6 and CardPresenter to the backend): the list and its card actions. */
public class MyGasCardTest extends AppTest {

    /**
     * This logs in the driver with cards and waits until the adapter holds more than one item,
     * which marks the card list as loaded.
     */
    private static MyGasCardActivity myCards() {
        AppHost.login("13800000001", "123456");
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        AppHost.waitUntil("the card list", () -> list(cards).getAdapter().getItemCount() > 1);
        return cards;
    }

    /**
     * The list is looked up again on every call rather than kept, since the activity can rebind
     * its views.
     */
    private static RecyclerView list(MyGasCardActivity cards) {
        return cards.findViewById(R.id.recyclerView);
    }

    /** The row showing text (scrolled into view), or null. */
    private static View row(MyGasCardActivity cards, String text) {
        for (int i = 0; i < list(cards).getAdapter().getItemCount(); i++) {
            if (rowTexts(cards, i).contains(text)) {
                return list(cards).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** The texts of the row at position, or an empty list when the list (reloaded meanwhile) has no such row. */
    private static List<String> rowTexts(MyGasCardActivity cards, int position) {
        RecyclerView list = list(cards);
        // Scrolling first binds the row, since RecyclerView keeps view holders only for rows near
        // the viewport.
        list.scrollToPosition(position);
        // The wait also ends once the position is past the adapter's end. A reload that shrinks
        // the list then gives an empty list instead of hanging.
        AppHost.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null
                || position >= list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(position) == null ? new ArrayList<>()
                : AppHost.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Opens the row's "more" bar and taps the button labelled label there. */
    private static void tapMore(MyGasCardActivity cards, String cardText, String label) {
        // The row is looked up again after the wait and before each use, because opening the bar
        // can rebind the row's view.
        row(cards, cardText).findViewById(R.id.btnMoreFunc).performClick();
        AppHost.waitUntil("the bar of " + cardText, () -> card(cards, cardText).contains(label));
        // This searches the bar's touchable views for a TextView whose text is exactly the label
        // and clicks the first match.
        for (View button : row(cards, cardText).findViewById(R.id.lytFuncBar).getTouchables()) {
            if (button instanceof TextView && label.contentEquals(((TextView) button).getText())) {
                button.performClick();
                return;
            }
        }
        // Reaching this line means the bar showed the label in some view that is not a touchable
        // TextView.
        throw new AssertionError("no " + label + " on " + cardText);
    }

    /** The texts of the row showing text, or an empty list when no row shows it. */
    private static List<String> card(MyGasCardActivity cards, String text) {
        // Returns the texts at the first position showing the text, or an empty list when position
        // finds none.
        int position = position(cards, text);
        return position == -1 ? new ArrayList<>() : rowTexts(cards, position);
    }

    /**
     * This is a linear scan that scrolls through every row until one contains the text, and it
     * gives -1 when none does.
     */
    private static int position(MyGasCardActivity cards, String text) {
        for (int i = 0; i < list(cards).getAdapter().getItemCount(); i++) {
            if (rowTexts(cards, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void driverReportsAPhysicalCardLostAndTheListShowsIt() {
        MyGasCardActivity cards = myCards();
        String card = "1000113200012345678";
        // The row's texts are the failure message, so a mismatch shows what the row read.
        assertTrue(card(cards, card).toString(), card(cards, card).contains("正常"));

        tapMore(cards, card, "挂失");
        // The confirmation tip starts with its fixed wording followed by the card's number, so the
        // match is on that prefix.
        AppHost.waitUntil("the loss tip", () -> AppHost.texts(cards).stream().anyMatch(t -> t.startsWith("挂失后卡号" + card)));
        AppHost.answer("确定");

        AppHost.waitUntil("the lost card", () -> card(cards, card).contains("已挂失"));
        assertEquals("挂失成功", AppHost.toast());
        // Once the card is lost, its row no longer offers the top-up label.
        assertFalse(card(cards, card).contains("充值"));
    }

    @Test
    public void aMailedCardIsReceivedOnlyWithItsOwnNumber() {
        MyGasCardActivity cards = myCards();
        String card = "1000113200099990001";
        assertTrue(card(cards, card).toString(), card(cards, card).contains("待领取"));
        tapMore(cards, card, "确认收卡");
        ConfirmReceivedCardActivity confirm = AppHost.follow(ConfirmReceivedCardActivity.class);

        // An empty number is refused on the device. The toast is read at once, with no wait.
        AppHost.type(confirm, R.id.editCardNo, "");
        AppHost.click(confirm, R.id.btnConfirm);
        assertEquals(confirm.getString(R.string.please_input_card_no_second_confirm), AppHost.toast());

        AppHost.type(confirm, R.id.editCardNo, "1000113200099990002");
        AppHost.click(confirm, R.id.btnConfirm);
        // A number that differs from the issued card is refused by the server, so the toast is
        // polled and the screen stays open.
        AppHost.waitUntil("the refusal", () -> "卡号与发放的油卡不一致".equals(AppHost.toast()));
        assertFalse(confirm.isFinishing());

        AppHost.type(confirm, R.id.editCardNo, card);
        AppHost.click(confirm, R.id.btnConfirm);
        AppHost.waitUntil("the confirmation", confirm::isFinishing);
        // After a correct confirmation the list reloads, and the card's status changes to normal.
        AppHost.waitUntil("the received card", () -> card(cards, card).contains("正常"));
    }

    @Test
    public void anUnpaidApplicationIsWithdrawnAndThenDeleted() {
        MyGasCardActivity cards = myCards();
        String plate = "苏E67890";
        assertTrue(card(cards, plate).toString(), card(cards, plate).contains("待支付(待支付)"));
        // The count taken before any action must drop by exactly one after the delete, so only
        // this application is removed.
        int before = list(cards).getAdapter().getItemCount();

        tapMore(cards, plate, "取消申请");
        AppHost.answer("确定");
        // A withdrawn application stays listed with a withdrawn status, and only after that is
        // deleting it tried.
        AppHost.waitUntil("the withdrawn application", () -> card(cards, plate).contains("已撤回"));

        tapMore(cards, plate, "删除");
        AppHost.answer("确定");
        AppHost.waitUntil("the deleted card", () -> position(cards, plate) == -1);
        assertEquals(before - 1, list(cards).getAdapter().getItemCount());
    }

    @Test
    public void aPhysicalCardListsItsSuppliersStationsWithTheirDieselPrice() {
        // The location is set before the list opens, so the station list that is opened next can
        // load for that position.
        AppHost.locateAt("31.28,120.62,江苏省,苏州市,吴中区");
        MyGasCardActivity cards = myCards();
        row(cards, "1000113200012345678").findViewById(R.id.btnPhysicalGasStation).performClick();
        PhysicalCardGasStationListActivity stations = AppHost.follow(PhysicalCardGasStationListActivity.class);
        RecyclerView list = stations.findViewById(R.id.recyclerView);
        View station = AppHost.row(list, "中石化苏州吴中加油站");
        // The station's discount price is shown as the currency sign, a space and two decimals.
        assertEquals("¥ 7.90", ((TextView) station.findViewById(R.id.txtDiscountPrice)).getText().toString());
        // a Sinopec card is no use at a PetroChina station
        assertNull(AppHost.findRow(list, "中石油苏州虎丘加油站"));
    }

    @Test
    public void aDriverWithoutCardsAppliesFromTheEmptyList() {
        // This driver has no cards, so the list shows its empty view with the apply button.
        AppHost.login("13800000003", "qwe12345");
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        AppHost.waitUntil("the empty list", () -> AppHost.texts(cards).contains(cards.getString(R.string.apply_immediately)));
        AppHost.click(cards, R.id.btnEmpty);
        AppHost.started(UploadApplyGasCardInfoActivity.class);
    }
}
