/*
 * Robolectric tests of dialogs that every screen gets from its base class, found through the
 * fragment manager by tag. shown waits until a fragment with the given tag is added and returns
 * it. The tests check three things. A second loading request adds no second spinner, and the
 * spinner becomes cancellable only after ten seconds of main-looper time. A new prompt replaces
 * the one showing. Tapping a company logo opens a preview that closes when tapped.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.cyrivel.lmps.driver.activity.goods.CompanyDetailActivity;
import com.cyrivel.lmps.driver.activity.user.SettingActivity;

import java.time.Duration;

import org.junit.Test;

/** J48: the common UI every screen has from BaseActivity: the loading spinner, the prompt, the image preview. */
public class CommonUiTest extends AppTest {

    /**
     * Returns the fragment under the tag once it is added; the cast expects that tag to belong to
     * a DialogFragment.
     */
    private static DialogFragment shown(SettingActivity screen, String tag) {
        AppHost.waitUntil(tag, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void loadingSpinnerIsShownOnceAndCanBeCancelledOnlyAfterTenSeconds() {
        AppHost.login("13800000001", "123456");
        SettingActivity screen = AppHost.launch(SettingActivity.class);
        screen.showLoadingDialog();
        DialogFragment loading = shown(screen, "base_tag_loading_dialog");
        // The second call comes while the first spinner shows. Idling the looper lets any second
        // dialog appear before the dialogs are counted.
        screen.showLoadingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppHost.dialogs().size());
        assertFalse(loading.isCancelable());

        // idleFor advances the main looper's clock by ten seconds and runs what was posted within
        // that time; after that the spinner may be cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(loading.isCancelable());
        screen.dismissLoadingDialog();
        AppHost.waitUntil("the spinner to go", () -> screen.getSupportFragmentManager().findFragmentByTag("base_tag_loading_dialog") == null);
    }

    @Test
    public void newPromptReplacesTheOneShowing() {
        AppHost.login("13800000001", "123456");
        SettingActivity screen = AppHost.launch(SettingActivity.class);
        screen.showWarmPrompt("第一条提示");
        shown(screen, "base_tag_prompt_dialog");
        screen.showWarmPrompt("第二条提示");
        AppHost.waitUntil("the second prompt", () -> AppHost.texts(screen).contains("第二条提示"));
        assertFalse(AppHost.texts(screen).contains("第一条提示"));
        assertEquals(1, AppHost.dialogs().size());
        // A null message still leaves one dialog showing.
        screen.showWarmPrompt(null);
        assertEquals(1, AppHost.dialogs().size());
    }

    @Test
    public void companyLogoOpensAPreviewWithItsNameThatCloseOnTap() {
        AppHost.login("13800000001", "123456");
        CompanyDetailActivity company = AppHost.launch(CompanyDetailActivity.class, CompanyDetailActivity.Companion.createIntent(AppHost.app(), 2));
        AppHost.waitUntil("the company", () -> "杭州远通供应链管理有限公司".equals(AppHost.text(company, R.id.txtCompanyName)));
        AppHost.click(company, R.id.imgCompany);
        AppHost.waitUntil("the preview", () -> company.getSupportFragmentManager().findFragmentByTag("base_tag_image_dialog") != null
                && ((DialogFragment) company.getSupportFragmentManager().findFragmentByTag("base_tag_image_dialog")).getDialog() != null);
        DialogFragment preview = (DialogFragment) company.getSupportFragmentManager().findFragmentByTag("base_tag_image_dialog");
        assertTrue(AppHost.texts(company).contains("杭州远通供应链管理有限公司"));
        // The preview's url argument ends in the logo path for company id 2 at size 0, and 2 is
        // the id passed to createIntent.
        assertTrue(preview.requireArguments().getString("url").endsWith("/Misc/Image/logistics?id=2&size=0"));

        // Tapping the image area closes the preview, removes its fragment and clears its dialog.
        preview.requireView().findViewById(R.id.lytImage).performClick();
        AppHost.waitUntil("the preview to close", () -> company.getSupportFragmentManager().findFragmentByTag("base_tag_image_dialog") == null);
        assertNull(preview.getDialog());
    }
}
