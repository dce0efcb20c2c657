// Stand-in for the material search view library, which no registry serves: only what this app calls.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A search bar: hidden until its menu item is tapped, then shown with the keyboard on its text field.
 */
public class MaterialSearchView extends FrameLayout {

    /** what the caller hears about the text */
    public interface OnQueryTextListener {
        /** the text was submitted; true when handled (the bar then stays open) */
        boolean onQueryTextSubmit(String query);

        /** the text changed */
        boolean onQueryTextChange(String newText);
    }

    /** what the caller hears about the bar */
    public interface SearchViewListener {
        /** the bar was shown */
        void a();

        /** the bar was closed */
        void b();
    }

    private final EditText searchField;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean open;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            // the IME action, or the enter key going down
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                submit();
            }
            return true;
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void setHint(CharSequence hint) {
        searchField.setHint(hint);
    }

    /** a tap on the item opens the bar */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            open();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** is the bar open */
    public boolean s() {
        return open;
    }

    /** closes the bar: clears the text, hides the keyboard and the bar */
    public void m() {
        if (!open) {
            return;
        }
        open = false;
        searchField.setText("");
        searchField.clearFocus();
        o(searchField);
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.b();
        }
    }

    /** hides the soft keyboard shown for view's window */
    public void o(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void open() {
        if (open) {
            return;
        }
        open = true;
        setVisibility(VISIBLE);
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        if (searchViewListener != null) {
            searchViewListener.a();
        }
    }

    /** hands a non-blank text to the listener; a text nobody handles closes the bar */
    private void submit() {
        String query = searchField.getText().toString();
        if (TextUtils.getTrimmedLength(query) == 0) {
            return;
        }
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            m();
        }
    }
}
