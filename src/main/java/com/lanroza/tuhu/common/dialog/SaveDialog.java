/*
 * A dialog showing save_dialog in the PrivacyThemeDialog style, with a dim amount of zero so the
 * screen behind is not darkened.
 */
package com.lanroza.tuhu.common.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lanroza.tuhu.R;

public class SaveDialog extends Dialog  {

    public SaveDialog(@NonNull Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.save_dialog);
        getWindow().setDimAmount(0.0f);
    }
}
