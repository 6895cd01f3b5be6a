/*
 * Tests signing the transport agreement as a driver whose verified name and ID number the screen
 * prefills. open launches the screen and waits until the server's name is shown. The first test
 * opens the agreement PDF from the clickable span and is stopped by the unticked box. It then
 * signs and finds a reopened screen showing a signed notice with the name locked. The other tests
 * check that a changed name is refused and that tapping the row ticks the box.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.main.PdfActivity;
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity;

import org.junit.Test;

/** J15: sign the logistics transport agreement (SignContractActivity through SignPresenter). */
public class SignContractTest extends AppTest {

    /**
     * Waiting for the prefilled name ensures the sign info has loaded before any check or typing.
     */
    private static SignContractActivity open() {
        SignContractActivity sign = AppHost.launch(SignContractActivity.class);
        AppHost.waitUntil("the sign info", () -> "李卫东".equals(AppHost.text(sign, R.id.editName)));
        return sign;
    }

    @Test
    public void driverReadsAndSignsTheAgreementOnce() {
        AppHost.login("13800000002", "abc12345");
        SignContractActivity sign = open();
        assertEquals("330106199003152345", AppHost.text(sign, R.id.editIdNumber));
        // Before signing, the name field can still be edited.
        assertTrue(sign.findViewById(R.id.editName).isEnabled());

        // The first clickable span in the agreement text must start PdfActivity on the server's
        // h5/transport_agreement address.
        TextView agreement = sign.findViewById(R.id.txtSignAgreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent pdf = AppHost.nextStarted();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(AppHost.SERVER.baseUrl() + "h5/transport_agreement", pdf.getStringExtra("url"));

        // Submitting with the box unticked only toasts please_check_agreement.
        AppHost.click(sign, R.id.btnSubmit);
        assertEquals(sign.getString(R.string.please_check_agreement), AppHost.toast());
        ((CheckBox) sign.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(sign, R.id.btnSubmit);
        AppHost.waitUntil("the signing", sign::isFinishing);
        // The app's user is updated after the screen closes, so this waits for
        // getAgreementIsSigned to become TRUE instead of asserting at once.
        AppHost.waitUntil("the refreshed driver", () -> Boolean.TRUE.equals(AppHost.app().getUser().getAgreementIsSigned()));

        SignContractActivity again = open();
        // A second visit shows the signed notice and locks the name field.
        assertEquals(View.VISIBLE, again.findViewById(R.id.errorTips).getVisibility());
        assertEquals("您已签署协议", AppHost.text(again, R.id.errorTips));
        assertFalse(again.findViewById(R.id.editName).isEnabled());
    }

    @Test
    public void aNameOtherThanTheVerifiedOneIsRefused() {
        AppHost.login("13800000002", "abc12345");
        SignContractActivity sign = open();
        // A name that differs from the verified one is refused by the server with a mismatch
        // message; the screen stays open and the flag stays FALSE.
        AppHost.type(sign, R.id.editName, "李卫");
        ((CheckBox) sign.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(sign, R.id.btnSubmit);
        AppHost.waitUntil("the refusal", () -> AppHost.texts(sign).contains("姓名或身份证号与实名认证信息不一致"));
        assertFalse(sign.isFinishing());
        assertEquals(Boolean.FALSE, AppHost.app().getUser().getAgreementIsSigned());
    }

    @Test
    public void tappingTheAgreementRowTicksItsBox() {
        AppHost.login("13800000002", "abc12345");
        SignContractActivity sign = open();
        // Clicking the whole row, not just the box, ticks the checkbox.
        AppHost.click(sign, R.id.lytAgreement);
        assertTrue(((CheckBox) sign.findViewById(R.id.checkbox)).isChecked());
    }
}
