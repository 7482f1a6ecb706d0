/*
 * Lets the user pick a security question from a popup list and enter its answer, then stores both
 * with PreferenceUtil under "issue" and "issue_result". The question row sits in a ScrollView that
 * ignores touches. Opening the popup scrolls it up by mScrollDistance, and the overridden dismiss
 * scrolls it back after the popup animation, with mIsDeploy recording which state is shown. As on
 * the other reset screens, isexit decides whether onPause tears down every activity through
 * ActivityManager.
 */
package com.wellaza.applock;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.adapter.IssuesAdapter;
import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.utils.PreferenceUtil;

/**
 * 重置安全问题
 */
public class ModifyIssueActivity extends BaseActivity implements View.OnClickListener{
    private boolean isexit;// 退出标记
    private ImageView mIssuesSelectedImg;// 下拉键
    private TextView mEntryIssueEt;// 问题输入框
    private EditText mEntryIssueKeyEt;// 问题答案输入框
    private Button mConfirmIssueBtn;// 确定按钮
    private ImageView mIssueBgImg;// 位于问题背景容器的下边，主要用于保持背景容器整体高度不变
    private RelativeLayout mIssueLl;// 问题背景容器
    private ScrollView mModifyIssueSv;// 容器
    private LinearLayout mModifyIssueLl;// 重置问题容器
    private PopupWindow mPopupWindow;
    private LinearLayout mPopViewLl;// 滑动选择问题标题容器
    /**
     * Scrolled up by this amount when the popup opens and down by the same amount when it closes,
     * so the two moves cancel out.
     */
    private int mScrollDistance;// 问题框的滑动距离
    /**
     * True while the popup is showing; showPopWindow reads it to choose between opening and
     * closing.
     */
    private boolean mIsDeploy;// 是否下拉了
    /**
     * Built during field initialisation on the main thread, so the delayed scroll runs on the UI
     * looper.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_issue);
        isexit = getIntent().getBooleanExtra("isexit", false);
        initView();
    }
    private void initView() {
        mIssuesSelectedImg = (ImageView) findViewById(R.id.img_issue_selected);
        mEntryIssueEt = (TextView) findViewById(R.id.et_issue_input);
        mEntryIssueKeyEt = (EditText) findViewById(R.id.et_issue_key);
        mConfirmIssueBtn = (Button) findViewById(R.id.bt_issue_confirm);
        mIssueBgImg = (ImageView) findViewById(R.id.img_issue_bg);
        mIssueLl = (RelativeLayout) findViewById(R.id.ll_issue);
        mModifyIssueSv = (ScrollView) findViewById(R.id.sv_modify_issue);
        mModifyIssueLl = (LinearLayout) findViewById(R.id.ll_modify_issue);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isexit = true;
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("重置安全问题");
        // A blank view as tall as the screen, appended to the content. It gives the ScrollView
        // room to scroll up by mScrollDistance even when the real content is shorter than the
        // screen.
        View view= new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getScreenHeight()));
        mModifyIssueLl.addView(view);
        mModifyIssueSv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops manual scrolling, so only showPopWindow and dismiss
                // move the content and the two offsets stay paired.
                return true;
            }
        });
        mIssuesSelectedImg.setOnClickListener(this);
        mConfirmIssueBtn.setOnClickListener(this);
        // Read after setContentView, when the inflated layout params exist, so this is the height
        // mIssueBgImg declares in the layout.
        mScrollDistance = mIssueBgImg.getLayoutParams().height;
        Log.i("huang", mScrollDistance+"");
        initPop();

    }


    /**
     * 初始化弹窗
     */
    private void initPop() {
        mPopViewLl = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_selected_issues, null);
        ListView issuesLv = (ListView) mPopViewLl.findViewById(R.id.selected_history_account_lv);
        // The adapter and the click handler share this array, so a clicked position maps straight
        // to the question text.
        final String[] issues = getResources().getStringArray(R.array.security_issues);
        IssuesAdapter issuesAdapter = new IssuesAdapter(this, issues);
        issuesLv.setAdapter(issuesAdapter);
        issuesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedIssue = issues[position];// 选择的问题
                mEntryIssueEt.setText(selectedIssue);
                // mIsDeploy is true whenever a list item can be clicked, so this call takes the
                // dismiss branch.
                showPopWindow();// 关闭弹窗
                requestFocusForEt(mEntryIssueKeyEt);// 切换焦点到答案框上
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_issue_selected:// 下拉按钮
                showPopWindow();
                break;
            case R.id.bt_issue_confirm:// 确认提交
                confirmIssue();
                break;
            default:
                break;
        }
    }

    /**
     * 显示或关闭弹窗
     */
    public void showPopWindow() {
        if (mPopupWindow == null) {
            // Created on first use and then reused. Overriding dismiss catches every way the popup
            // closes, including outside taps and the back key, not only the toggle.
            mPopupWindow = new PopupWindow(mPopViewLl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                public void dismiss() {// 让问题框移动到原来位置
                    super.dismiss();
                    // Waits push_anim_duration so the content scrolls back only after the closing
                    // animation. For example, with mScrollDistance 200 it moves down 200 pixels
                    // after that delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mModifyIssueSv.smoothScrollBy(0, -mScrollDistance);// 滚动问题框到原位置
                        }
                    }, getResources().getInteger(R.integer.push_anim_duration));// 与popWindow动画时间同步
                    mIssuesSelectedImg.setSelected(false);
                    mIsDeploy = false;
                }
            };
            // Focusable with outside touch enabled and a background set, so tapping outside the
            // popup closes it through the overridden dismiss.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mPopupWindow.setAnimationStyle(R.style.PopMenuAnimation);
        }

        if (mIsDeploy) {
            mPopupWindow.dismiss();
        } else {// 让问题框向上滚动mScrollDistance
            mIssuesSelectedImg.setSelected(true);// 改变选中状态
            mModifyIssueSv.smoothScrollBy(0, mScrollDistance);
            // Opening scrolls first and then anchors the popup below mIssueLl, so it drops down
            // under the row in its scrolled position.
            mPopupWindow.update();
            mPopupWindow.showAsDropDown(mIssueLl);// 要放在滑动之后
            mIsDeploy = true;
        }
    }

    /**
     * 确认设置安全问题
     */
    private void confirmIssue() {
        // 设置问题
        String issueTitle = mEntryIssueEt.getText().toString();
        // The question is not trimmed, so only a completely empty value is refused here; the
        // answer check below follows the same rule.
        if (issueTitle == null || "".equals(issueTitle)) {
            Toast.makeText(this, "您还没有选择或输入安全问题哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // 设置问题答案
        String issueResult = mEntryIssueKeyEt.getText().toString();
        if (issueResult == null || "".equals(issueResult)) {
            Toast.makeText(this, "您还没有输入安全问题答案哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after both checks pass, so the finish below does not trigger popAllActivity in
        // onPause.
        isexit = true;
        // 存储安全问题
        PreferenceUtil.putString(this, "issue", issueTitle);
        // 存储问题答案
        PreferenceUtil.putString(this, "issue_result", issueResult);
        Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 给EditText得到焦点
     * @param editText
     */
    private void requestFocusForEt(EditText editText) {
        // Makes the answer box focusable in touch mode before asking for focus, so the cursor
        // moves there right after a question is picked.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        // Returns the default display height in pixels; it is used once, to size the blank spacer
        // view.
        return getWindowManager().getDefaultDisplay().getHeight();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A second back press closes all activities; the first only marks the coming pause as
            // expected.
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
        // An unflagged pause closes every activity. The flag is reset so each intended leave must
        // set it again.
        if (!isexit) {
            ActivityManager.getScreenManager().popAllActivity();
        }
        isexit = false;
    }
}
