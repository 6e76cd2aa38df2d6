/*
 * A text-input popup with a title and a confirm button. Callers read the trimmed entry with
 * GetInputEt and set the confirm handler with setOnclick.
 */
package com.lanroza.tuhu.common.dialog;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class InputPop extends BasePopupWindow {
    TextView confirm_tv;
    TextView title_tv;
    private EditText input_et;

    /**
     * This constructor sets no content and finds no views, so GetInputEt, SetType and setOnclick
     * need the titled constructor.
     */
    public InputPop(Fragment context) {
        super(context);
    }

    public InputPop(Fragment context, String title) {
        super(context);
        setContentView(createPopupById(R.layout.input_pop));
        title_tv = findViewById(R.id.title_tv);
        confirm_tv = findViewById(R.id.confirm_tv);
        input_et = findViewById(R.id.input_et);
       title_tv.setText(title);
    }

    public String GetInputEt() {
       return input_et.getText().toString().trim();
    }

    public void SetType() {
        // Limits the field to digits from then on.
        input_et.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
    }


    public void setOnclick(View.OnClickListener listener) {
        confirm_tv.setOnClickListener(listener);
    }

    /**
     * Any view passed in is ignored and a fresh input_pop is always inflated and set, so later
     * findViewById calls see that copy.
     */
    @Override
    public void setContentView(View contentView) {
        super.setContentView(createPopupById(R.layout.input_pop));
    }
}
