/*
 * Routes seven click actions on the settings screen, chosen by id, to the SettingsActivity and its
 * AudioSettingsViewModel. The actions are buying premium, opening three policy pages with openUrl,
 * showing the audio settings info dialog, calibrating audio and opening the hearing test history.
 * Terms and privacy clicks are tracked through the analytics repository before their page opens,
 * while the crash reporting terms open without tracking. Any id outside 0 to 6 throws.
 */
package unnamed;

import android.app.Dialog;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.settings.AudioSettingsViewModel;
import app.settings.BuyPremiumVersionKt;
import app.settings.CalibrateAudioKt;
import app.hearing.core.support.android.view.ext.util.AudioUtils;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.history.HearingTestHistoryActivity;
import com.brasadex.hearing.ui.settings.SettingsActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SettingsClickListener implements View.OnClickListener {
    // Selects which of the shared click actions this instance performs.
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                {
                    AudioSettingsViewModel viewModel = ((SettingsActivity) this.target).getViewModel();
                    // buyPremiumVersion is called directly here with the view model and the
                    // activity, not through a coroutine launched in onClick.
                    BuyPremiumVersionKt.buyPremiumVersion(viewModel, (SettingsActivity) this.target);
                    return;
                }
            case 1:
                ((SettingsActivity) this.target).getViewModel().analyticsRepository.trackShowTermsOfService();
                // Tracking runs before openUrl, so the event is recorded on every click of this
                // item.
                AudioUtils.openUrl((SettingsActivity) this.target, "https://home.vendor.example/terms-of-service/");
                return;
            case 2:
                ((SettingsActivity) this.target).getViewModel().analyticsRepository.trackShowPrivacyPolicy();
                AudioUtils.openUrl((SettingsActivity) this.target, "https://home.vendor.example/privacy-policy/");
                return;
            case 3:
                AudioUtils.openUrl((SettingsActivity) this.target, "https://firebase.google.com/terms/crashlytics/");
                return;
            case 4:
                // The info dialog is built once and stored on the activity. Later clicks reuse it
                // and call show(). The first click builds, shows and stores it, and tracking runs
                // on every click.
                if (((SettingsActivity) this.target).infoDialog == null) {
                    // The builder sets only a title, an HTML message from settings_info and an OK
                    // button with no listener, so OK just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder((SettingsActivity) this.target);
                    builder.setTitle(((SettingsActivity) this.target).getString(R.string.audio_settings));
                    builder.setMessage(Html.fromHtml(((SettingsActivity) this.target).getString(R.string.settings_info)));
                    builder.setPositiveButton(((SettingsActivity) this.target).getString(R.string.ok), null);
                    ((SettingsActivity) this.target).infoDialog = AudioUtils.createDialog(builder);
                } else {
                    Dialog infoDialog = ((SettingsActivity) this.target).infoDialog;
                    infoDialog.show();
                }
                ((SettingsActivity) this.target).getViewModel().analyticsRepository.trackShowAudioSettingsInfo();
                return;
            case 5:
                {
                    AudioSettingsViewModel viewModel = ((SettingsActivity) this.target).getViewModel();
                    // calibrate gets only the view model and no activity.
                    CalibrateAudioKt.calibrate(viewModel);
                    return;
                }
            case 6:
                // History opens with a plain start, not for a result, so nothing comes back to the
                // settings screen.
                AnkoInternals.internalStartActivity((SettingsActivity) this.target, HearingTestHistoryActivity.class, new Pair[0]);
                return;
            default:
                throw null;
        }
    }

    public SettingsClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
