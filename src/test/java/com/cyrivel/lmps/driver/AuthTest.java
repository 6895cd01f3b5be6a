/*
 * Robolectric tests drive identity verification end to end, with each step's result read from
 * toasts and screen texts. openAuth logs in a test driver, grants storage permission and opens the
 * status screen, waiting until both states read unverified. Each test then opens a sub-screen from
 * that screen, steps through its client-side checks, uploads photos row by row and submits. After
 * a submission the sub-screen finishes. The AuthActivity instance returned by openAuth is then
 * polled until the state it shows turns to under review, so the tests depend on that screen
 * updating while it sits underneath.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.AuthActivity;
import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity;
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;

import java.io.IOException;

import org.junit.Test;

/**
 * J14: identity verification. AuthActivity shows the states (GasCardPresenter3); real name in UserInfoAuthActivity
 * (AuthPresenter), driver and truck in AuthDriverActivity (DriverAuthPresenter); photos are picked from the album and
 * uploaded to the image host with a token from the backend.
 */
public class AuthTest extends AppTest {

    /**
     * The permission is granted before any screen is launched. The wait on the real-name label
     * covers the asynchronous load of the states, so the driver label can then be read directly.
     */
    private static AuthActivity openAuth() {
        AppHost.login("13800000003", "qwe12345");
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthActivity auth = AppHost.launch(AuthActivity.class, AuthActivity.createIntent(AppHost.app(), false));
        AppHost.waitUntil("the states", () -> "(未认证)".equals(AppHost.text(auth, R.id.txtRealNameStatus)));
        assertEquals("(未认证)", AppHost.text(auth, R.id.txtDriverAuthStatus));
        return auth;
    }

    @Test
    public void realNameWithBothIdCardPhotosGoesToReview() throws IOException {
        AuthActivity auth = openAuth();
        AppHost.click(auth, R.id.lytRealName);
        UserInfoAuthActivity real = AppHost.follow(UserInfoAuthActivity.class);
        // The certificate rows load asynchronously, and the upload loop below writes to positions
        // 0 and 1, so both rows must exist first.
        AppHost.waitUntil("the certificates", () -> real.getCertificateAdapter().getData().size() == 2);

        AppHost.type(real, R.id.ediName, "王海洋");
        AppHost.type(real, R.id.editIDCardNo, "31011219880808123X");
        AppHost.click(real, R.id.btnSubmit);
        // With a name and a valid number typed but no photos, the first complaint names the
        // portrait side of the ID card.
        assertEquals(real.getString(R.string.please_upload_str_first, "身份证人像面"), AppHost.toast());

        RecyclerView certificates = real.findViewById(R.id.recyclerViewUser);
        // position is copied into an effectively final local so that each lambda checks its own
        // row; a lambda cannot capture the changing loop variable.
        for (int i = 0; i < 2; i++) {
            int position = i;
            AppHost.uploadPhoto(real, certificates, i, () -> real.getCertificateAdapter().getItem(position).isImageUploaded());
        }
        // With both photos uploaded, a ten-character number reaches the ID-number format check and
        // is refused; the toast is awaited rather than read at once.
        AppHost.type(real, R.id.editIDCardNo, "3101121988");
        AppHost.click(real, R.id.btnSubmit);
        AppHost.waitForToast("请填写正确的身份证号");

        AppHost.type(real, R.id.editIDCardNo, "31011219880808123X");
        AppHost.click(real, R.id.btnSubmit);
        // The valid 18-character number is accepted, and the screen finishing marks the
        // submission; the review-time tip must still be among its texts.
        AppHost.waitUntil("the submission", real::isFinishing);
        assertTrue(AppHost.texts(real).contains(real.getString(R.string.auth_time_tip)));
        AppHost.waitUntil("the new state", () -> "(审核中)".equals(AppHost.text(auth, R.id.txtRealNameStatus)));

        // Once the data is under review, tapping the entry again shows a message that it can't be
        // changed instead of opening the form.
        AppHost.click(auth, R.id.lytRealName);
        AppHost.waitUntil("the reason it can't be changed", () -> AppHost.texts(auth).contains("资料审核中，暂不可修改"));
    }

    @Test
    public void driverAndTruckWithTheirPhotosGoToReview() throws IOException {
        AuthActivity auth = openAuth();
        AppHost.click(auth, R.id.lytDriver);
        AuthDriverActivity driver = AppHost.follow(AuthDriverActivity.class);
        // The test treats truckCertificateAdapter becoming non-null as the screen being ready. The
        // plate field starts with the default area prefix.
        AppHost.waitUntil("the certificates", () -> driver.truckCertificateAdapter != null);
        assertEquals(driver.getString(R.string.default_plate_area), AppHost.text(driver, R.id.txtPlateNumber));

        AppHost.type(driver, R.id.editName, "王海洋");
        AppHost.type(driver, R.id.editIDCardNo, "31011219880808123X");
        AppHost.uploadPhoto(driver, driver.findViewById(R.id.recyclerViewUser), 0,
                () -> driver.userCertificateAdapter.getItem(0).isImageUploaded());
        // "A8888" has five characters and is refused as incomplete. "a88888" has six, passes that
        // check, and the next missing field, type and length, is reported. The lowercase plate is
        // refused only at the final submit, after every other field is filled.
        AppHost.type(driver, R.id.editPlateNumber, "A8888");
        AppHost.click(driver, R.id.btnSubmit);
        assertEquals(driver.getString(R.string.please_input_complete_plate_number_first), AppHost.toast());
        AppHost.type(driver, R.id.editPlateNumber, "a88888");
        AppHost.click(driver, R.id.btnSubmit);
        assertEquals(driver.getString(R.string.please_set_truck_type_and_length), AppHost.toast());

        AppHost.click(driver, R.id.viewTypeAndLength);
        Dialog typeAndLength = AppHost.dialogWith(R.id.recyclerViewLength);
        RecyclerView types = typeAndLength.findViewById(R.id.recyclerViewType);
        // Row 1 of the type list is tapped; its lengths load afterwards, so the test waits for
        // three lengths and a bound row 1 before tapping that row.
        AppHost.waitUntil("the truck types", () -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtName).performClick();
        RecyclerView lengths = typeAndLength.findViewById(R.id.recyclerViewLength);
        AppHost.waitUntil("the lengths of 平板车", () -> lengths.getAdapter().getItemCount() == 3
                && lengths.findViewHolderForAdapterPosition(1) != null);
        lengths.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtContent).performClick();
        assertEquals("平板车 13米", AppHost.text(driver, R.id.editTypeAndLength));

        AppHost.click(driver, R.id.btnSubmit);
        assertEquals(driver.getString(R.string.please_choose_front_truck_color), AppHost.toast());
        AppHost.click(driver, R.id.viewColor);
        // Row 1 of the colour dialog yields the yellow-plate colour shown in the form.
        AppHost.tapRow(AppHost.dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), 1);
        assertEquals("黄牌", AppHost.text(driver, R.id.editTruckColor));

        RecyclerView truckCertificates = driver.findViewById(R.id.recyclerViewTruck);
        // Here the photo count is read from the adapter, so the loop uploads as many truck photos
        // as the screen lists.
        for (int i = 0; i < driver.truckCertificateAdapter.getData().size(); i++) {
            int position = i;
            AppHost.uploadPhoto(driver, truckCertificates, i, () -> driver.truckCertificateAdapter.getItem(position).isImageUploaded());
        }
        AppHost.click(driver, R.id.btnSubmit);
        // Every field is now filled, so the format check refuses the lowercase plate typed
        // earlier.
        AppHost.waitForToast("请填写正确的车牌号");

        AppHost.type(driver, R.id.editPlateNumber, "A88888");
        AppHost.click(driver, R.id.btnSubmit);
        AppHost.waitUntil("the submission", driver::isFinishing);
        AppHost.waitUntil("the new state", () -> "(审核中)".equals(AppHost.text(auth, R.id.txtDriverAuthStatus)));
        // Submitting the driver data leaves the driver logged in.
        assertTrue(AppHost.app().isLoggedIn());
    }
}
