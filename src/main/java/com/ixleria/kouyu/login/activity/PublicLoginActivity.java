/*
 * Screen that takes a library public account and password, checks them locally and, when they
 * pass, opens RegisterActivity. onCreate binds the layout, then sets up the title bar and input
 * filters, the next-button listener and the coloured tip text. onClick handles both the back
 * action and the submit. No request is made here: the checks are an emptiness test plus
 * ValidatorUtils.validateLibraryAccount on the account.
 */
package com.ixleria.kouyu.login.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import app.databinding.PublicLoginBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.ValidatorUtils;

import org.apache.commons.lang3.StringUtils;

public class PublicLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PublicLoginActivity.class.getName();
    private PublicLoginBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init calls below, because each of them reads its views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_public_login);

        initViews();
        initData();
        setListeners();
        initTip();
    }



    private void initViews() {
        binding.titlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.titlebar.setLeftLayoutClickListener(this);
        binding.titlebar.setMiddleText("公共账号验证");
        //禁止账号和密码中带有空格，并限制长度
        setAccountFilter(binding.libraryAccountInput);
        setAccountFilter(binding.libraryPasswordInput);

    }


    private void initData() {
    }

    private void setListeners() {
        binding.nextButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout :
                this.finish();
                break;
            case R.id.tv_next:
                String passport = binding.libraryAccountInput.getText().toString();
                String password = binding.libraryPasswordInput.getText().toString();
                if(StringUtils.isEmpty(passport) ){
                    showToast("请输入正确的图书馆公共账号");
                    return;
                }
                // A rejected account ends the submit here, so the password is only checked after
                // the account passes.
                if(!ValidatorUtils.validateLibraryAccount(getApplicationContext(),passport)){
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    // 输入密码为空，请输入密码。不允许提交
                    showToast("密码不能为空");
                    return;
                }

                if(!ValidatorUtils.validateLibraryAccount(getApplicationContext(),passport)){
                    return;
                }

                //检测成功 跳转到注册页面输入个人信息
                startActivity(new Intent(getApplicationContext(),RegisterActivity.class));
                break;

            default:
                break;
        }
    }


    public void initTip() {
        // Html.fromHtml turns the font tag into a colour span, so only the middle phrase is drawn
        // in that colour.
        binding.tipText.setText(Html.fromHtml("注：忘记图书馆<font color = '#ff5454'>公共账号及密码</font>，请联系图书馆管理员"));
    }

    /**
     * The filter runs before each edit and returns null to keep the incoming text or an empty
     * string to drop it. Only an insertion that is exactly one space is dropped. The length test
     * reads the field's current text, so at 20 characters one more insertion is still accepted,
     * and from 21 on typing is refused. A deletion passes an empty source, so returning an empty
     * string still lets it remove text.
     */
    public static void setAccountFilter(final  EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (source.equals(" ") || (editText.getText().toString().length() > 20)) {
                    return "";
                }
                return null;
            }
        }});
    }
}
