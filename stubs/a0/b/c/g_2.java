// Façade: androidx.appcompat.app.AlertDialog under its shrunken name, with its Builder (a). The tree writes the
// builder's params (field a: f = message, n = view) directly; create(), which show() also runs, hands them on.
package a0.b.c;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog {
    protected g_2(Context context) {
        super(context);
    }

    public static class a extends AlertDialog.Builder {
        /** P */
        public final AlertParams a = new AlertParams();

        /** AlertController.AlertParams: the fields the tree writes. */
        public static final class AlertParams {
            /** mMessage */
            public CharSequence f;
            /** mView */
            public View n;
        }

        public a(Context context) {
            super(context);
        }

        /** setTitle */
        public a e(int titleId) {
            setTitle(titleId);
            return this;
        }

        /** setMessage */
        public a b(int messageId) {
            setMessage(messageId);
            return this;
        }

        /** setPositiveButton */
        public a d(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        /** setNegativeButton */
        public a c(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public AlertDialog create() {
            if (a.f != null) {
                setMessage(a.f);
            }
            if (a.n != null) {
                setView(a.n);
            }
            return super.create();
        }
    }
}
