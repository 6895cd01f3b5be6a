/*
 * Drives the gas card application from the driver's card list. Each test logs in, opens the list,
 * taps its apply button and waits on the apply screen until both the branch address and the area's
 * card types have loaded. One test submits, accepts the papers prompt, checks the prefilled upload
 * screen, finishes into payment and checks the fee and the card count afterwards. The other
 * submits with express delivery and checks that the missing or bad fields are refused in order.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.card.ApplyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.UploadApplyGasCardInfoActivity;

import org.junit.Test;

/** J25: apply for a physical gas card (ApplyGasCardActivity, UploadApplyGasCardInfoActivity through GasCardApplyPresenter2/3) and pay its fee. */
public class ApplyGasCardTest extends AppTest {

    /** The card list's "apply" button, as the driver starts an application. */
    private static ApplyGasCardActivity apply() {
        // The login comes first, since every later screen in this helper is opened under the
        // session it sets up.
        AppHost.login("13800000001", "123456");
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        AppHost.click(cards, R.id.btnFuelCard);
        // follow is given the screen class the button click should have started, so it runs right
        // after that click.
        ApplyGasCardActivity apply = AppHost.follow(ApplyGasCardActivity.class);
        // the driver's own area comes after the first card types, and its card types again after it
        AppHost.waitUntil("the area's card types", () -> AppHost.text(apply, R.id.txtBranchAddress).length() > 0
                && AppHost.texts(apply).contains("中石化加油卡"));
        return apply;
    }

    /**
     * Opens a new card list rather than reusing one, and waits for more than one item so the count
     * is not read while the list is still loading; the result is the adapter's whole item count.
     */
    private static int cardCount() {
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the card list", () -> list.getAdapter().getItemCount() > 1);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void driverAppliesForASinopecCardAndIsAskedForTheFee() {
        ApplyGasCardActivity apply = apply();
        assertEquals("江苏省", AppHost.text(apply, R.id.txtGasCardArea));
        assertEquals("南京市玄武区中山路88号", AppHost.text(apply, R.id.txtBranchAddress));
        // Submits with the delivery option left as the screen opened it.
        AppHost.click(apply, R.id.btnSubmit);
        // the Sinopec card needs the applicant's and the truck's papers, and the prompt says so
        Dialog papersTip = AppHost.topDialog();
        assertEquals("申请中石化加油卡需补充申请人身份证和车辆行驶证资料", ((TextView) papersTip.findViewById(R.id.txtPrompt)).getText().toString());
        // Accepting the prompt is what leads on to the upload screen followed next.
        papersTip.findViewById(R.id.btnPositive).performClick();

        UploadApplyGasCardInfoActivity papers = AppHost.follow(UploadApplyGasCardInfoActivity.class);
        assertEquals("张建国", AppHost.text(papers, R.id.ediName));
        // The name arrives filled in and disabled, so both its value and that it cannot be edited
        // are checked.
        assertFalse(papers.findViewById(R.id.ediName).isEnabled());
        assertEquals("苏A12345", AppHost.text(papers, R.id.txtPlateNumber));
        AppHost.click(papers, R.id.btnFinish);

        PayActivity pay = AppHost.follow(PayActivity.class);
        // The fee is compared as the formatted text the screen shows, a currency sign and two
        // decimals.
        assertEquals("¥20.00", AppHost.text(pay, R.id.txtPayAmount));
        assertEquals(apply.getString(R.string.apply_gas_card), AppHost.text(pay, R.id.txtPayDesc));
        // the application waits for its fee among the driver's cards
        assertEquals(7, cardCount());
    }

    @Test
    public void expressDeliveryNeedsARecipientAndAValidPhone() {
        ApplyGasCardActivity apply = apply();
        // Choosing express reveals the recipient and phone fields that the following submits
        // check.
        AppHost.click(apply, R.id.lytExpress);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lytExpressInfo).getVisibility());
        // Each failed submit shows one toast naming only the first field still wrong: recipient,
        // then phone, then the phone's format.
        AppHost.click(apply, R.id.btnSubmit);
        assertEquals(apply.getString(R.string.please_input_recipient_first), AppHost.toast());
        AppHost.type(apply, R.id.editRecipient, "张建国");
        AppHost.click(apply, R.id.btnSubmit);
        assertEquals(apply.getString(R.string.please_input_recipient_contact_phone_first), AppHost.toast());
        // A filled but malformed number is refused with a different toast from an empty one.
        AppHost.type(apply, R.id.editContactPhone, "2380000000");
        AppHost.click(apply, R.id.btnSubmit);
        assertEquals(apply.getString(R.string.contact_phone_number_input_error), AppHost.toast());
        // No dialog means none of the refused submits got as far as the papers prompt.
        assertTrue(AppHost.dialogs().isEmpty());
    }
}
