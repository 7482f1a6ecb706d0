/*
 * Asks for a new password twice on the same screen and saves it only when both entries match. A
 * tap on the confirm button goes through checkPassword, which rejects empty input, and then
 * matchPassword, which uses mFirstInputPwd to tell whether this is the first or the second entry.
 * On a match it stores the password and moves on to SetSecurityActivity.
 */
package com.wellaza.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.utils.PreferenceUtil;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button mConfirmPasswordBtn;
    private EditText mEntryPasswordEt;
    private TextView mEntryPwdHintTv;
    /**
     * Null while the first entry is awaited, and it returns to null after a mismatch.
     */
    private String mFirstInputPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_security);
        initView();
    }

    private void initView() {
        this.mConfirmPasswordBtn = (Button) findViewById(R.id.bt_password_confirm);
        this.mEntryPasswordEt = (EditText) findViewById(R.id.et_entry_pwd);
        this.mEntryPwdHintTv = (TextView) findViewById(R.id.tv_entry_pwd_hint);
        this.mConfirmPasswordBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_password_confirm:
                checkPassword();
                return;
            default:
                return;
        }
    }

    private void checkPassword() {
        // Because of the trim, input made only of spaces counts as empty and is rejected.
        String password = this.mEntryPasswordEt.getText().toString().trim();
        if (password == null || "".equals(password)) {
            Toast.makeText(this, "您还没有输入密码哦", Toast.LENGTH_SHORT).show();
        } else {
            matchPassword(password);
        }
    }

    /** First entry is remembered; the second must match it before the password is saved. */
    private void matchPassword(String password) {
        if (this.mFirstInputPwd == null) {
            this.mFirstInputPwd = password;
            this.mEntryPwdHintTv.setText("请再次输入密码：");
        } else if (password.equals(this.mFirstInputPwd)) {
            // Saved under the preference key "password". finish() then closes this screen, so Back
            // won't return to it after SetSecurityActivity starts.
            PreferenceUtil.putString(this, "password", password);
            this.mEntryPwdHintTv.setText("已完成密码设置：");
            startActivityForNew(new Intent(this, SetSecurityActivity.class));
            finish();
            Toast.makeText(this, "设置密码成功！", Toast.LENGTH_SHORT).show();
        } else {
            // On a mismatch both entries start over: entering "1234" and then "1243" means typing
            // the password twice again.
            this.mFirstInputPwd = null;
            this.mEntryPwdHintTv.setText("请输入密码：");
            requestFocusForEt(this.mEntryPasswordEt);
            Toast.makeText(this, "两次密码不相同，请重新输入！", Toast.LENGTH_SHORT).show();
        }
        // Runs on every branch, so each new entry starts with an empty field.
        this.mEntryPasswordEt.setText("");
    }

    private void requestFocusForEt(EditText editText) {
        // requestFocus has no effect on a view that can't take focus, so focus is enabled first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
