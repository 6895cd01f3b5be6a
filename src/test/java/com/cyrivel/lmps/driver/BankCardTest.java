/*
 * Robolectric tests of the bank card screens. The list is opened with choosing switched off and
 * held through an ActivityController. That lets a test pause the list while the add screen is in
 * front and resume it afterwards to see the result. The main test adds a card, makes it the
 * default and unbinds the old default, checking each row's default marker along the way. Other
 * tests cover the add screen's input checks, a server refusal for a number that doesn't match the
 * chosen bank, and a driver without real-name verification being sent to verify first.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.AddBankCardActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.BankCardListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * J35: bank cards (BankCardListActivity through BankCardPresenter2, AddBankCardActivity through BankCardPresenter):
 * list, add with the bank looked up from the number, set default, unbind.
 */
public class BankCardTest extends AppTest {

    /**
     * Number of the card added in the first test; its bank is filled in by the lookup from the
     * number.
     */
    private static final String NEW_CARD = "6228480000000000001";

    /** The list as the wallet opens it, once the cards are in; its controller takes it to the back and returns. */
    private static ActivityController<BankCardListActivity> cards() {
        // The extras open the list for managing cards rather than choosing one. The wait for a
        // non-empty adapter means the cards have arrived.
        Intent intent = new Intent(AppHost.app(), BankCardListActivity.class).putExtra("choose_able", false).putExtra("id", 0L);
        ActivityController<BankCardListActivity> cards = AppHost.screen(BankCardListActivity.class, intent);
        AppHost.waitUntil("the cards", () -> !cards.get().adapter.getData().isEmpty());
        return cards;
    }

    /**
     * The default marker is the selected state of the row's lytDefault view. findRow gives null
     * when no row shows the number, so callers only ask about rows they know are present.
     */
    private static boolean isDefault(RecyclerView list, String number) {
        return AppHost.findRow(list, number).findViewById(R.id.lytDefault).isSelected();
    }

    /** The add screen, reached by the list's plus icon. */
    private static AddBankCardActivity addScreen(BankCardListActivity cards) {
        AppHost.click(cards, R.id.imgRightMenu);
        AddBankCardActivity add = AppHost.follow(AddBankCardActivity.class);
        // The test treats the owner name appearing as the add form being ready.
        AppHost.waitUntil("the card owner", () -> "张建国".equals(AppHost.text(add, R.id.txtCardOwner)));
        return add;
    }

    @Test
    public void driverAddsACardMakesItDefaultAndUnbindsTheOldOne() {
        AppHost.login("13800000001", "123456");
        ActivityController<BankCardListActivity> cards = cards();
        RecyclerView list = cards.get().findViewById(R.id.recyclerView);
        assertTrue(isDefault(list, "6222021001123456789"));

        AddBankCardActivity add = addScreen(cards.get());
        // The list is paused while the add screen is in front, as it would be on a device, so
        // resuming it later runs its resume path again.
        cards.pause();
        AppHost.type(add, R.id.editCardNo, NEW_CARD);
        // The bank lookup runs after typing, and the test lets a wall-clock second pass. The bank
        // dialog is then confirmed without moving the wheel, and the looked-up bank appears in the
        // form.
        long typed = System.currentTimeMillis();
        AppHost.waitUntil("a second for the bank lookup", () -> System.currentTimeMillis() - typed > 1000);
        AppHost.click(add, R.id.lytBank);
        AppHost.clickInDialog(R.id.imgConfirm);
        assertEquals("中国农业银行", AppHost.text(add, R.id.txtBank));
        AppHost.click(add, R.id.btnSubmit);
        AppHost.waitUntil("the card to be added", add::isFinishing);

        cards.resume();
        AppHost.waitUntil("the new card", () -> AppHost.findRow(list, NEW_CARD) != null);
        // A new card is not the default until it is chosen; choosing it clears the marker on the
        // old default.
        assertFalse(isDefault(list, NEW_CARD));
        AppHost.findRow(list, NEW_CARD).findViewById(R.id.lytDefault).performClick();
        AppHost.waitUntil("the new default", () -> isDefault(list, NEW_CARD));
        assertFalse(isDefault(list, "6222021001123456789"));
        AppHost.findRow(list, "6222021001123456789").findViewById(R.id.btnUnbind).performClick();
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitForToast("解绑成功");

        // A pause and resume reloads the list, which must then hold exactly one card: the new one,
        // still marked as default.
        cards.pause().resume();
        AppHost.waitUntil("the list again", () -> cards.get().adapter.getData().size() == 1);
        assertNull(AppHost.findRow(list, "6222021001123456789"));
        assertTrue(isDefault(list, NEW_CARD));
    }

    @Test
    public void addAsksForNumberAndBankAndTheServerRefusesACardOfAnotherBank() {
        AppHost.login("13800000001", "123456");
        AddBankCardActivity add = addScreen(cards().get());
        AppHost.click(add, R.id.btnSubmit);
        assertEquals(add.getString(R.string.please_input_bank_card_no_first), AppHost.toast());
        AppHost.type(add, R.id.editCardNo, "6222020000000000002");
        AppHost.click(add, R.id.btnSubmit);
        assertEquals(add.getString(R.string.please_choose_open_account_bank_first), AppHost.toast());

        AppHost.click(add, R.id.lytBank);
        Dialog banks = AppHost.dialogWith(R.id.imgConfirm);
        ((WheelPicker) banks.findViewById(R.id.wheelPicker)).setSelectedItemPosition(3);
        banks.findViewById(R.id.imgConfirm).performClick();
        assertEquals("招商银行", AppHost.text(add, R.id.txtBank));
        AppHost.click(add, R.id.btnSubmit);
        AppHost.waitForToast("银行卡号与所选银行不符");
        assertFalse(add.isFinishing());
    }

    @Test
    public void driverWithoutRealNameIsSentToAuthenticateFirst() {
        // This driver has no real-name verification. The list shows its empty state, and adding a
        // card leads to a prompt whose positive button opens the real-name screen.
        AppHost.login("13800000003", "qwe12345");
        Intent intent = new Intent(AppHost.app(), BankCardListActivity.class).putExtra("choose_able", false).putExtra("id", 0L);
        BankCardListActivity cards = AppHost.launch(BankCardListActivity.class, intent);
        AppHost.waitUntil("the empty list", () -> View.VISIBLE == cards.findViewById(R.id.btnEmpty).getVisibility());

        AppHost.click(cards, R.id.btnEmpty);
        Dialog prompt = AppHost.dialogWith(R.id.btnPositive);
        assertTrue(AppHost.texts(cards).contains("请先完成实名认证"));
        assertEquals("去认证", ((TextView) prompt.findViewById(R.id.btnPositive)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();
        AppHost.follow(UserInfoAuthActivity.class);
    }
}
