/*
 * Shows a titled text-input popup. The two-argument constructor binds the title, confirm button
 * and input field, and the caller reads the trimmed input from its own confirm listener.
 */
package com.lanroza.tuhu.common.view;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class InputPop extends BasePopupWindow {
    TextView title_tv,confirm_tv;
    private EditText input_et;
    /**
     * This constructor only sets the layout and leaves the view fields null, so the other methods
     * need the titled constructor.
     */
    public InputPop(Fragment fragment) {
        super(fragment);
        setContentView(onCreateContentView());
    }

    public InputPop(Fragment fragment,String title) {
        super(fragment);
        setContentView(onCreateContentView());
        title_tv = findViewById(R.id.title_tv);
        confirm_tv = findViewById(R.id.confirm_tv);
        input_et = findViewById(R.id.input_et);
        title_tv.setText(title);

    }
    public String GetInputEt(){
        return input_et.getText().toString().trim();
    }
    public void SetType(){
        // Limits input to the number keyboard class.
        input_et.setInputType(InputType.TYPE_CLASS_NUMBER);

    }
    public void setOnclick(View.OnClickListener listener){
        confirm_tv.setOnClickListener(listener);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.input_pop);
    }
}
