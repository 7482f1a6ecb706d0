/*
 * Shows the stored security question, checks the typed answer against the stored answer and, on an
 * exact match, opens the password change screen for the current password type. The isexit flag
 * works as on the app list screen: it is set before moving on or on the first back press, and any
 * other pause calls popAllActivity.
 */
package com.wellaza.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.utils.PreferenceUtil;

public class FindPasswordByIssueActivity extends BaseActivity {

    private TextView mIssueTitleTv;
    private EditText mIssueKeyEt;
    private Button mIssueMatchBtn;
    private String mIssueKey;
    private boolean isexit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_by_issue);
        isexit = getIntent().getBooleanExtra("isexit", false);
        initView();
        initData();
    }

    private void initView() {
        mIssueTitleTv = getViewById(R.id.tv_issue_title);
        mIssueKeyEt = getViewById(R.id.et_issue_key);
        mIssueMatchBtn = getViewById(R.id.bt_issue_match);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("找回密码");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Finishes without setting isexit, so the following onPause calls popAllActivity.
               finish();
            }
        });
        mIssueMatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchIssueKey();
            }
        });
    }

    private void initData() {
        // The question and answer are read once here from the issue and issue_result preferences;
        // a later change is not seen until the activity is recreated.
        mIssueTitleTv.setText(PreferenceUtil.getString(this, "issue", ""));
        mIssueKey = PreferenceUtil.getString(this, "issue_result");
    }

    private void matchIssueKey() {
        String issueResult = mIssueKeyEt.getText().toString();
        if (issueResult != null && !"".equals(issueResult)) {
            // The comparison is exact and untrimmed, so an answer typed as " abc" does not match a
            // stored "abc".
            if (issueResult.equals(mIssueKey)) {
                // Set before startActivity and finish so the resulting onPause does not call
                // popAllActivity.
                isexit = true;

                Intent intent = null;
                // A missing pwd_type counts as digital_pwd, the same default the lock screen uses
                // to pick its layout.
                if (PreferenceUtil.getString(this, "pwd_type",
                        "digital_pwd").equals("digital_pwd")) {
                    intent= new Intent(this, ModifyDigitalPasswordActicity.class);

                } else {
                    intent= new Intent(this, ModifyPatternPasswordActivity.class);
                }
                startActivity(intent);
                finish();
                animationForNew();
            } else {
                Toast.makeText(this, "答案不正确，请重试！", Toast.LENGTH_SHORT).show();
                // Clears the field on a wrong answer; this screen has no attempt limit.
                mIssueKeyEt.setText("");
            }
        } else {
            Toast.makeText(this, "你还没有输入问题答案哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
        if (!isexit) {
            ActivityManager.getScreenManager().popAllActivity();
        }
        isexit = false;
    }
}
