/*
 * A minus button, an editable number and a plus button, with every change routed through setNum.
 * setNum clamps the value into the minimum and maximum and rewrites the text only when it differs.
 * It enables each button only while a step that way stays in range. It calls the listener only
 * when the stored value changes. Typed text returns through the text watcher into setNum, and the
 * bound setters pull the value inside new bounds.
 */
package com.lanroza.lib_base.view.addsubtractView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.lib_base.R;

/**
 * A quantity chooser: "-" button, the number (also typed in) and "+" button, kept between a minimum
 * and a maximum. Every change of the number goes to the listener.
 */
public class AddSubtractView extends LinearLayout {

    private final TextView mTvSubtract;
    private final TextView mTvAdd;
    private final EditText mEtNum;
    private int mMinNum = 0;
    /**
     * No upper bound until setMaxNum is called.
     */
    private int mMaxNum = Integer.MAX_VALUE;
    private int mNum;
    private NumListener mNumListener;

    public interface NumListener {
        void onNumChanged(int num);
    }

    public AddSubtractView(Context context) {
        this(context, null);
    }

    public AddSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_add_subtract, this, true);
        mTvSubtract = findViewById(R.id.tv_subtract);
        mTvAdd = findViewById(R.id.tv_add);
        mEtNum = findViewById(R.id.et_num);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AddSubtractView);
        float contentSize = ta.getDimension(R.styleable.AddSubtractView_contentSize, 0);
        float symbolSize = ta.getDimension(R.styleable.AddSubtractView_symbolSize, 0);
        ta.recycle();
        if (contentSize > 0) {
            mEtNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        }
        if (symbolSize > 0) {
            mTvSubtract.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolSize);
            mTvAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolSize);
        }
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The watcher is added only afterwards, so this first "0" does not pass through setNum.
        mEtNum.setText(String.valueOf(mNum));
        mTvSubtract.setOnClickListener(v -> setNum(mNum - 1));
        mTvAdd.setOnClickListener(v -> setNum(mNum + 1));
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box waits for input; anything else is taken and kept within the bounds.
                if (s.length() == 0) {
                    return;
                }
                int typed;
                try {
                    typed = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // The box accepts digits only, so parsing fails here only for a number beyond
                    // the int range, such as "99999999999", which is taken as the maximum.
                    typed = mMaxNum;
                }
                // setNum's own setText re-enters this watcher. With the text equal to mNum and
                // within bounds it stops there. Example: with maximum 10, typing "15" calls
                // setNum(15), which stores 10 and writes "10"; the re-entry then sees 10 and ends.
                if (typed != mNum || typed < mMinNum || typed > mMaxNum) {
                    setNum(typed);
                }
            }
        });
    }

    public void setMinNum(int minNum) {
        mMinNum = minNum;
        // A minimum raised above the current value moves the value up, and the listener hears of
        // it.
        if (mNum < minNum) {
            setNum(minNum);
        }
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        if (mNum > maxNum) {
            setNum(maxNum);
        }
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        int bounded = Math.max(mMinNum, Math.min(mMaxNum, num));
        boolean changed = bounded != mNum;
        mNum = bounded;
        String text = String.valueOf(bounded);
        if (!text.equals(mEtNum.getText().toString())) {
            mEtNum.setText(text);
            // The cursor goes to the end so typing continues after the written number.
            mEtNum.setSelection(text.length());
        }
        mTvSubtract.setEnabled(bounded > mMinNum);
        mTvAdd.setEnabled(bounded < mMaxNum);
        // Clamping caused by setMinNum or setMaxNum also reaches the listener here.
        if (changed && mNumListener != null) {
            mNumListener.onNumChanged(bounded);
        }
    }

    public void setNumListener(NumListener listener) {
        mNumListener = listener;
    }
}
