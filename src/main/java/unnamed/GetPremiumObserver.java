/*
 * One Observer class serves three callbacks of GetPremiumActivity. The kind value, fixed at
 * construction, chooses the branch, and target is cast to GetPremiumActivity in each branch. Kind
 * 0 reads t as a Boolean busy flag. Kind 1 ignores t and closes the screen with RESULT_OK. Kind 2
 * shows t as a String in a short toast.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.premium.GetPremiumActivity;
import com.google.android.material.button.MaterialButton;

public final class GetPremiumObserver<T> implements Observer<T> {

    public final int kind;
    public final Object target;

    public GetPremiumObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onChanged(T t) {
        int kind = this.kind;
        if (kind == 0) {
            // A null value fails here with NullPointerException when it is unboxed for the checks
            // below.
            Boolean bool = (Boolean) t;
            GetPremiumActivity getPremiumActivity = ((GetPremiumActivity) target);
            View view = (ProgressBar) getPremiumActivity.findCachedView(R.id.pbGetPremium);
            Intrinsics.checkNotNullExpressionValue(view, "pbGetPremium");
            // true shows the progress bar and disables both buttons below; false hides the bar
            // with GONE, which frees its layout space, and enables the buttons again.
            view.setVisibility(!bool ? View.GONE : View.VISIBLE);
            Button startTrialButton = (MaterialButton) ((GetPremiumActivity) target).findCachedView(R.id.btnStartTrial);
            Intrinsics.checkNotNullExpressionValue(startTrialButton, "btnStartTrial");
            startTrialButton.setEnabled(!bool);
            Button buyPremiumButton = (MaterialButton) ((GetPremiumActivity) target).findCachedView(R.id.btnBuyPremium);
            Intrinsics.checkNotNullExpressionValue(buyPremiumButton, "btnBuyPremium");
            buyPremiumButton.setEnabled(!bool);
        } else if (kind == 1) {
            ((GetPremiumActivity) target).setResult(Activity.RESULT_OK);
            ((GetPremiumActivity) target).finish();
        } else if (kind == 2) {
            String message = (String) t;
            Toast toast =
                    Toast.makeText(((GetPremiumActivity) target), message, Toast.LENGTH_SHORT);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        } else {
            // Any kind besides 0, 1 and 2 throws NullPointerException here.
            throw null;
        }
    }
}
