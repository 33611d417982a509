/*
 * Swaps two fragments in the content container: a history fragment while the field is empty and an
 * action fragment that runs a search. Both fragments are created once in onCreate, and
 * currentFragment picks which one switchFragment puts in place with replace. Clearing the field,
 * by typing or with the delete button, switches back to history. The keyboard search action, or
 * setKeywordAndSearch, goes through doSearch, which shows the action fragment and passes it the
 * trimmed keyword.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.databinding.SearchActivityBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.fragment.SearchActionFragment;
import com.ixleria.kouyu.course.fragment.SearchHistoryFragment;
import com.ixleria.kouyu.utils.ActivityUtils;

import org.apache.commons.lang3.StringUtils;

public class SearchNewActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = SearchNewActivity.class.getName();

    private SearchActivityBinding binding;

    private LazyFragment currentFragment;
    private SearchActionFragment actionFragment;
    private SearchHistoryFragment historyFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_new);
        actionFragment = new SearchActionFragment();
        historyFragment = new SearchHistoryFragment();

        // The screen opens on the history fragment, since the field starts empty.
        currentFragment = historyFragment;
        switchFragment();

        bindListeners();
    }

    private void bindListeners() {
        binding.rlClose.setOnClickListener(this);
        binding.etSearch.setOnEditorActionListener(this);
        binding.layoutSearchDelete.setOnClickListener(this);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is visible only while the field has text. When the field
                // becomes empty, the history fragment is shown again.
                if (StringUtils.isNotEmpty(s.toString())) {
                    binding.layoutSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutSearchDelete.setVisibility(View.GONE);
                    currentFragment = historyFragment;
                    switchFragment();
                }
            }
        });

        binding.etSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                binding.etSearch.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT);
                // Returning false leaves the long click unconsumed, so the field's own long-click
                // handling still runs after the keyboard is requested.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                if (ActivityUtils.isKeyboardActive(this)) {
                    ActivityUtils.hideKeyboard(this);
                }
                finish();
                break;
            case R.id.layout_search_delete:
                // Setting empty text also fires afterTextChanged, which hides the delete button.
                binding.etSearch.setText("");
                currentFragment = historyFragment;
                switchFragment();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions such as Search, so it is checked before the key code is
        // read. The search runs before the keyboard is hidden.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            doSearch(binding.etSearch.getText().toString());
            if (ActivityUtils.isKeyboardActive(this)) {
                ActivityUtils.hideKeyboard(SearchNewActivity.this);
            }
            return true;
        }
        return false;
    }

    private void doSearch(String key) {
        String trimmedKey = key.trim();
        if (StringUtils.isEmpty(trimmedKey)) {
            showToast("请输入要搜索的课程名字");
        } else {
            // The same actionFragment instance is reused for every search, so each new keyword is
            // passed to search on that one fragment.
            currentFragment = actionFragment;
            switchFragment();
            actionFragment.search(trimmedKey);
        }
    }

    /**
     * A non-empty key is written to the field with the cursor moved to its end; for example,
     * "hello" puts the cursor at index 5. Setting the text also makes the watcher show the delete
     * button. An empty key skips this step, and doSearch shows the prompt toast.
     */
    public void setKeywordAndSearch(String key){
        if(StringUtils.isNotEmpty(key)){
            binding.etSearch.setText(key);
            binding.etSearch.setSelection(binding.etSearch.getText().toString().length());
        }
        doSearch(key);
    }

    /**
     * replace removes whichever fragment is in R.id.content and adds currentFragment. commit
     * schedules the change rather than applying it at once.
     */
    private void switchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, currentFragment);
        transaction.commit();
    }

}
