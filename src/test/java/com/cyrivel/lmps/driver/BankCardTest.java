package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.AddBankCardActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.BankCardListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J35: bank cards (BankCardListActivity through BankCardPresenter2, AddBankCardActivity through BankCardPresenter):
 * list, add with the bank looked up from the number, set default, unbind.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private static final String NEW_CARD = "6228480000000000001";

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** The list as the wallet opens it, once the cards are in; its controller takes it to the back and returns. */
    private static ActivityController<BankCardListActivity> cards() {
        Intent intent = new Intent(AppHost.app(), BankCardListActivity.class).putExtra("choose_able", false).putExtra("id", 0L);
        ActivityController<BankCardListActivity> cards = Robolectric.buildActivity(BankCardListActivity.class, intent).setup();
        AppHost.waitUntil("the cards", () -> !cards.get().adapter.getData().isEmpty());
        return cards;
    }

    /** The row of the list that shows text (scrolling the list to each item in turn), or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The showing dialog that holds the view with this id. */
    private static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        AppHost.waitUntil("a dialog", () -> {
            for (Dialog dialog : AppHost.dialogs()) {
                if (dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitForToast(String text) {
        AppHost.waitUntil("the toast " + text + " (last: " + AppHost.toast() + ")", () -> text.equals(AppHost.toast()));
    }

    private static boolean isDefault(RecyclerView list, String number) {
        return row(list, number).findViewById(R.id.lytDefault).isSelected();
    }

    /** The add screen, reached by the list's plus icon. */
    private static AddBankCardActivity addScreen(BankCardListActivity cards) {
        AppHost.click(cards, R.id.imgRightMenu);
        AddBankCardActivity add = AppHost.follow(AddBankCardActivity.class);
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
        cards.pause();
        AppHost.type(add, R.id.editCardNo, NEW_CARD);
        long typed = System.currentTimeMillis();
        AppHost.waitUntil("a second for the bank lookup", () -> System.currentTimeMillis() - typed > 1000);
        AppHost.click(add, R.id.lytBank);
        dialog(R.id.imgConfirm).findViewById(R.id.imgConfirm).performClick();
        assertEquals("中国农业银行", AppHost.text(add, R.id.txtBank));
        AppHost.click(add, R.id.btnSubmit);
        AppHost.waitUntil("the card to be added", add::isFinishing);

        cards.resume();
        AppHost.waitUntil("the new card", () -> row(list, NEW_CARD) != null);
        assertFalse(isDefault(list, NEW_CARD));
        row(list, NEW_CARD).findViewById(R.id.lytDefault).performClick();
        AppHost.waitUntil("the new default", () -> isDefault(list, NEW_CARD));
        assertFalse(isDefault(list, "6222021001123456789"));
        row(list, "6222021001123456789").findViewById(R.id.btnUnbind).performClick();
        dialog(R.id.btnPositive).findViewById(R.id.btnPositive).performClick();
        waitForToast("解绑成功");

        cards.pause().resume();
        AppHost.waitUntil("the list again", () -> cards.get().adapter.getData().size() == 1);
        assertNull(row(list, "6222021001123456789"));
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
        Dialog banks = dialog(R.id.imgConfirm);
        ((WheelPicker) banks.findViewById(R.id.wheelPicker)).setSelectedItemPosition(3);
        banks.findViewById(R.id.imgConfirm).performClick();
        assertEquals("招商银行", AppHost.text(add, R.id.txtBank));
        AppHost.click(add, R.id.btnSubmit);
        waitForToast("银行卡号与所选银行不符");
        assertFalse(add.isFinishing());
    }

    @Test
    public void driverWithoutRealNameIsSentToAuthenticateFirst() {
        AppHost.login("13800000003", "qwe12345");
        Intent intent = new Intent(AppHost.app(), BankCardListActivity.class).putExtra("choose_able", false).putExtra("id", 0L);
        BankCardListActivity cards = AppHost.launch(BankCardListActivity.class, intent);
        AppHost.waitUntil("the empty list", () -> View.VISIBLE == cards.findViewById(R.id.btnEmpty).getVisibility());

        AppHost.click(cards, R.id.btnEmpty);
        Dialog prompt = dialog(R.id.btnPositive);
        assertTrue(AppHost.texts(cards).contains("请先完成实名认证"));
        assertEquals("去认证", ((TextView) prompt.findViewById(R.id.btnPositive)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();
        AppHost.follow(UserInfoAuthActivity.class);
    }
}
