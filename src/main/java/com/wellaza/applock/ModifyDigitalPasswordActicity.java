/*
 * Lets the user set a new numeric password by typing it twice. The confirm button trims the input
 * and rejects empty values. The first accepted value is held in mFirstInputPwd, and a matching
 * second value is written with PreferenceUtil under "password", with "pwd_type" set to
 * "digital_pwd". The isexit flag is shared by the back handlers and onPause: any pause without the
 * flag set calls ActivityManager's popAllActivity.
 */
package com.wellaza.applock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.utils.PreferenceUtil;

/**
 * 数字密码重置
 */
public class ModifyDigitalPasswordActicity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts from the "isexit" intent extra. True marks the next pause as an expected leave; false
     * means a pause closes every activity.
     */
    private boolean isexit;
    private TextView mConfirmPasswordBtn;// 确定按钮
    private EditText mEntryPasswordEt;// 密码输入框
    /**
     * Null while waiting for the first entry and non-null between the two entries, so
     * matchPassword uses it as its step marker.
     */
    private String mFirstInputPwd;// 第一次输入
    private TextView mEntryPwdHintTv;// 输入框左边的提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_digital_pwd);
        isexit = getIntent().getBooleanExtra("isexit", false);
        initView();
    }

    private void initView() {
        mConfirmPasswordBtn = (TextView) findViewById(R.id.bt_password_confirm);
        mEntryPasswordEt = (EditText) findViewById(R.id.et_entry_pwd);
        mEntryPwdHintTv = (TextView) findViewById(R.id.tv_entry_pwd_hint);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish() so the onPause that follows does not pop every activity.
                isexit = true;
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("密码重置");
        mConfirmPasswordBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_password_confirm:// 确定
                checkPassword();
                break;
        }
    }

    /**
     * 检测密码合法性
     */
    private void checkPassword() {
        String password = mEntryPasswordEt.getText().toString().trim();
        // Because of the trim, whitespace-only input such as "   " becomes empty and is refused
        // here. Input like " 1234 " is accepted as "1234".
        if (password == null || "".equals(password)) {
            mEntryPasswordEt.setText("");
            Toast.makeText(this, "密码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        matchPassword(password);
    }


    /**
     * 第一次输入和第二次输入的密码做比较
     */
    private void matchPassword(String password) {

        if (mFirstInputPwd == null) {// 第一次输入
            mFirstInputPwd = password;
            mEntryPwdHintTv.setText("请再次输入密码：");

        } else {// 第二次输入
            // Example: 1234 then 1234 saves and closes the screen. 1234 then 4321 resets
            // mFirstInputPwd, so the next press is treated as a first entry again.
            if (password.equals(mFirstInputPwd)) {// 两次密码一致
                isexit = true;
                // 存储密码
                PreferenceUtil.putString(this, "password",
                        password);
                Toast.makeText(this, "修改密码成功！", Toast.LENGTH_SHORT).show();
                PreferenceUtil.putString(this, "pwd_type", "digital_pwd");// 保存为数字密码类型
                finish();

            } else {// 两次密码不一致，重新输入
                mFirstInputPwd = null;
                mEntryPwdHintTv.setText("请输入密码：");
                Toast.makeText(this, "两次密码不相同，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every branch, so the field is always empty for the next entry.
        mEntryPasswordEt.setText("");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press only sets the flag, so the pause caused by finishing is not
            // treated as leaving. A later back press with the flag already set closes all
            // activities.
            if (isexit) {
                ActivityManager.getScreenManager().popAllActivity();
            }
            isexit = true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // An unflagged pause, such as switching to another app, closes every activity. The flag is
        // then cleared, so each intended leave must set it again.
        if (!isexit) {
            ActivityManager.getScreenManager().popAllActivity();
        }
        isexit = false;
    }
}
