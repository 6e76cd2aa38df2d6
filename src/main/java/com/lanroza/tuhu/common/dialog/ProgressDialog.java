/*
 * A progress dialog using progress_dialog that neither the back key nor an outside touch can
 * cancel, so the code that shows it must also dismiss it.
 */
package com.lanroza.tuhu.common.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lanroza.tuhu.R;

public class ProgressDialog extends Dialog {
    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
