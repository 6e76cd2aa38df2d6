/*
 * Combines a search box, a back button and a list of earlier searches stored in SQLite. Typing
 * reports the trimmed text through ICallBack and reloads the history. Confirming a search, by the
 * search button, the keyboard action, Enter or a history tap, stores the text as a record for the
 * current type and reports it again. Records are read and written under mType, so each type keeps
 * its own list. The history list is visible only while the box is empty and has records.
 */
package com.lanroza.lib_base.view.searchview;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.database.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box with a back button and the history of confirmed searches. The history is kept in
 * the records table per type (setType), newest first, and shown while the box is empty.
 */
public class SearchView extends LinearLayout {

    /**
     * At most this many records are loaded, through the query's limit clause.
     */
    private static final int MAX_HISTORY = 10;

    private final EditText mEtSearch;
    private final View mBackImg;
    private final View mIvDelete;
    private final View mRecordLayout;
    private final BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;
    private final MySQLiteOpenHelper mHelper;
    /**
     * Records are stored under the empty type until setType is called.
     */
    private String mType = "";
    private ICallBack mCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_layout, this, true);
        mHelper = new MySQLiteOpenHelper(context);
        mEtSearch = findViewById(R.id.et_search);
        mBackImg = findViewById(R.id.back_img);
        mIvDelete = findViewById(R.id.iv_delete);
        mRecordLayout = findViewById(R.id.relative_record);
        View searchBar = findViewById(R.id.ll_searchbar);
        TextView tvSearch = findViewById(R.id.tv_search);
        TextView tvClear = findViewById(R.id.tv_clear);
        RecyclerView rvHistory = findViewById(R.id.rv_history);

        // Each attribute is applied only when it is set, so the layout's defaults stay otherwise.
        // The colour uses hasValue because 0 is itself a valid colour.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Search_View);
        int background = ta.getResourceId(R.styleable.Search_View_searchBackgroundResource, 0);
        if (background != 0) {
            searchBar.setBackgroundResource(background);
        }
        if (ta.hasValue(R.styleable.Search_View_textColorSearch)) {
            mEtSearch.setTextColor(ta.getColor(R.styleable.Search_View_textColorSearch, 0));
        }
        String hint = ta.getString(R.styleable.Search_View_textHintSearch);
        if (hint != null) {
            mEtSearch.setHint(hint);
        }
        float textSize = ta.getDimension(R.styleable.Search_View_textSizeSearch, 0);
        if (textSize > 0) {
            mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The TypedArray must be recycled after reading, and nothing reads it after this line.
        ta.recycle();

        mHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        rvHistory.setLayoutManager(new LinearLayoutManager(context));
        rvHistory.setAdapter(mHistoryAdapter);
        // Setting the text fires the watcher, which reports the record once. confirmSearch then
        // stores and reports it a second time. The cursor is moved to the end of the text.
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            String record = mHistoryAdapter.getItem(position);
            mEtSearch.setText(record);
            mEtSearch.setSelection(record.length());
            confirmSearch();
        });

        mBackImg.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.backAction(true);
            }
        });
        mIvDelete.setOnClickListener(v -> mEtSearch.setText(""));
        tvSearch.setOnClickListener(v -> confirmSearch());
        // Clears only the current type's records, then reloads the list, which hides it because it
        // is now empty.
        tvClear.setOnClickListener(v -> {
            deleteRecords();
            showHistory();
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Hardware Enter counts only on key-down, so one press does not confirm twice.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                confirmSearch();
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while there is text.
                mIvDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                showHistory();
                if (mCallBack != null) {
                    // Every edit reports the trimmed text, so clearing the box reports "".
                    mCallBack.searchAction(s.toString().trim());
                }
            }
        });
        // The watcher does not fire for the initial empty text, so the clear button starts hidden
        // here.
        mIvDelete.setVisibility(GONE);
        // Loads the empty-type history. setType reloads it for the real type.
        showHistory();
    }

    /** The kind of search this box serves; each kind has its own history. */
    public void setType(String type) {
        // A null type is stored as "" so the bound query argument is never null.
        mType = type == null ? "" : type;
        showHistory();
    }

    public void hideBackImg() {
        mBackImg.setVisibility(GONE);
    }

    public void setOnClickSearch(ICallBack callBack) {
        mCallBack = callBack;
    }

    /** Stores the text (if any) as the newest record and reports it. */
    private void confirmSearch() {
        // Empty or blank text is not stored, but it is still reported below.
        String text = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            insertRecord(text);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
        // Reloads the history so a new record shows the next time the box is empty.
        showHistory();
        if (mCallBack != null) {
            mCallBack.searchAction(text);
        }
    }

    private void showHistory() {
        List<String> records = queryRecords();
        // The adapter is updated even when the list stays hidden, so it is current when the box
        // empties.
        mHistoryAdapter.setList(records);
        boolean show = mEtSearch.getText().length() == 0 && !records.isEmpty();
        mRecordLayout.setVisibility(show ? VISIBLE : GONE);
    }

    private List<String> queryRecords() {
        List<String> records = new ArrayList<>();
        // The type is bound as an argument, and only the constant limit is joined into the SQL.
        // try-with-resources closes the cursor, including when an exception is thrown.
        try (Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "select name from records where type = ? order by _id desc limit " + MAX_HISTORY,
                new String[]{mType})) {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        }
        return records;
    }

    private void insertRecord(String name) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // A repeated search moves to the top instead of appearing twice.
        db.delete("records", "type = ? and name = ?", new String[]{mType, name});
        ContentValues values = new ContentValues();
        values.put("type", mType);
        values.put("name", name);
        db.insert("records", null, values);
    }

    private void deleteRecords() {
        // Only rows of the current type are removed; other types' histories stay.
        mHelper.getWritableDatabase().delete("records", "type = ?", new String[]{mType});
    }
}
