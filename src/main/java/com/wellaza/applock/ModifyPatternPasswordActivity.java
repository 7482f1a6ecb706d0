/*
 * Lets the user set a new pattern password, drawn twice on a LockPatternView that runs in practice
 * mode with this activity as its listener. The view reports the first pattern through getPass and
 * the result of the second through PassIsRight. On a match, the first pattern is written with
 * PreferenceUtil as "password", with "pwd_type" set to "pattern_pwd". Otherwise the view is
 * cleared and the user starts over. isexit guards onPause against closing every activity, as on
 * the other reset screens.
 */
package com.wellaza.applock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.lockview.LockPatternView;
import com.wellaza.applock.utils.PreferenceUtil;

/**
 * 图案密码重置
 */
public class ModifyPatternPasswordActivity extends BaseActivity implements LockPatternView.InterfaceGetPass{
    private boolean isexit;
    private TextView pass_tv;
    LockPatternView lockview;// 锁屏
    private String firstPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pattern_pwd);
        isexit = getIntent().getBooleanExtra("isexit", false);
        lockview = (LockPatternView) findViewById(R.id.lock_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isexit = true;
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.reset_pattern);
        pass_tv = (TextView)findViewById(R.id.pass_tv);
        lockview.setPracticeMode(true);
        lockview.setListener("", ModifyPatternPasswordActivity.this);
        lockview.invalidate();
    }

    @Override
    public void getPass(String pass) {
        // Held until PassIsRight reports on the second drawing; this is the value stored on
        // success.
        firstPassword=pass;
        pass_tv.setText("请再次输入密码");
    }

    @Override
    public void PassIsRight(boolean isright) {
        if (isright) {
            // Set before finish() so the pause that follows is not treated as leaving the app.
            isexit = true;
            PreferenceUtil.putString(ModifyPatternPasswordActivity.this, "pwd_type", "pattern_pwd");// 保存为图案密码类型
            PreferenceUtil.putString(ModifyPatternPasswordActivity.this, "password",
                    firstPassword);// 保存图案密码
            pass_tv.setText("修改密码成功");
            finish();
        } else {
            // Clearing the view and firstPassword returns the screen to the first-entry step.
            lockview.clearPas();
            firstPassword = null;
            pass_tv.setText("两次密码不一致，请重新设置");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press only sets the flag; a later one closes all activities.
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
        // An unflagged pause closes every activity, and the flag resets after each pause.
        if (!isexit) {
            ActivityManager.getScreenManager().popAllActivity();
        }
        isexit = false;
    }
}
