/*
 * Shows every installed app, third-party first and then system, each group under a header row,
 * with a switch that adds the app's package to the lock list or removes it. onCreate reads the
 * locked package names from AppLockDao. initUI then loads app info on a worker thread and posts to
 * the handler, which swaps the loading view for the adapter. Switch changes are written through
 * the app lock content provider and mirrored in mLockAppList, so recycled rows show the new state.
 * The isexit flag, shared by the settings button, onKeyDown and onPause, decides whether leaving
 * this screen calls popAllActivity.
 */
package com.wellaza.applock;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.db.dao.AppLockDao;
import com.wellaza.applock.lockview.SwitchButton;
import com.wellaza.applock.model.AppInfo;
import com.wellaza.applock.provider.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class AppLockListActivity extends BaseActivity {

    private ListView mAppLv;
    private LinearLayout ll_app_manager_loading;
    private List<AppInfo> mAppList;
    private MyAppLockAdapter adapter;
    /**
     * When this is false at onPause, popAllActivity is called. It starts from the isexit intent
     * extra, is set by the settings button and by the first back press, and is cleared again at
     * every onPause.
     */
    private boolean isexit;
    private AppInfoProvider provider;
    private List<String> mLockAppList;
    private AppLockDao mAppLockDao;
    private AppOnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Both statics are set in onCreate; nothing in this class reads them.
     */
    public static AppLockListActivity mSelf = null;
    public static boolean IsAbnormalExit = false;
    private ImageView mSettingImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_lock_list);
        isexit = getIntent().getBooleanExtra("isexit", false);
        mSelf = this;
        IsAbnormalExit = true;
        provider = new AppInfoProvider(AppLockListActivity.this);
        mAppLockDao = new AppLockDao(AppLockListActivity.this);
        // Loaded before initUI so the locked names exist before any row is bound; getView checks
        // membership in this list.
        mLockAppList = mAppLockDao.getPackName();
        mAppLv = (ListView) findViewById(R.id.lv_app_lock);
        ll_app_manager_loading = (LinearLayout) findViewById(R.id.ll_app_manager_loading);
        mSettingImg = (ImageView) findViewById(R.id.setting_img);
        mSettingImg.setVisibility(View.VISIBLE);
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.black_name);
        initUI();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without setting isexit, so the following onPause calls popAllActivity.
                finish();
            }
        });

        mSettingImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before startActivity so the onPause caused by opening settings does not call
                // popAllActivity.
                isexit = true;
                Intent intent = new Intent(AppLockListActivity.this,
                        SettingActivity.class);
                startActivity(intent);
                animationForNew();
            }
        });

        // Creating this after initUI starts the loader still works: rows are bound only after the
        // handler message, and that message cannot be handled on the main thread before onCreate
        // returns.
        mOnCheckedChangeListener = new AppOnCheckedChangeListener();

    }

    /**
     * Built in a field initializer on the main thread, so handleMessage runs there and may touch
     * views. Any message, whatever its what value, means the app list is ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ll_app_manager_loading.setVisibility(View.INVISIBLE);
            // The adapter is created only here, after the worker has filled mAppList, so getCount
            // never sees a null list.
            adapter = new MyAppLockAdapter();
            mAppLv.setAdapter(adapter);
        }
    };

    private void initUI() {

        ll_app_manager_loading.setVisibility(View.VISIBLE);
        new Thread() {

            public void run() {
                // Header entries carry a type title and no package; getItemViewType and getView
                // tell them apart by whether getTypeTitle is non-null.
                mAppList = new ArrayList<AppInfo>();
                mAppList.add(new AppInfo("个人应用"));
                mAppList.addAll(provider.getAllThirdPartyApps());
                mAppList.add(new AppInfo("系统应用"));
                mAppList.addAll(provider.getAllSystemApps());
                // Sent only after both lists are appended, so the adapter sees the whole ordered
                // list at once.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    private String formatFileSize(long size) {

        return Formatter.formatFileSize(this, size);
    }

    /**
     * Binds mAppList rows by position. Positions double as tags on the switches, so the list order
     * must not change while rows are shown.
     */
    private class MyAppLockAdapter extends BaseAdapter {

        public static final int APP_STYLE = 0;// 个人或者系统应用类型
        public static final int TITLE_STYLE = 1;// 标题栏类型

        @Override
        public int getCount() {

            return mAppList.size();
        }

        @Override
        public Object getItem(int position) {

            return mAppList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public int getViewTypeCount() {

            // The base count of one plus one gives two types, matching APP_STYLE 0 and TITLE_STYLE
            // 1. Every getItemViewType result must be below this count.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            AppInfo appInfo = mAppList.get(position);
            if (appInfo.getTypeTitle() == null) {

                return APP_STYLE;
            }
            return TITLE_STYLE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AppInfo appinfo = mAppList.get(position);

            ViewHolder holder;
            // Because two view types are declared, a recycled convertView always has the same type
            // as this position, so its holder has the fields this branch needs.
            if (convertView == null) {
                holder = new ViewHolder();
                if (getItemViewType(position) == APP_STYLE) {

                    convertView = View.inflate(AppLockListActivity.this,
                            R.layout.lock_app_item, null);
                    holder.app_icon = (ImageView) convertView
                            .findViewById(R.id.iv_app_icon);
                    holder.app_name = (TextView) convertView
                            .findViewById(R.id.tv_app_name);
                    holder.app_size = (TextView) convertView
                            .findViewById(R.id.appsize);
                    holder.lock_state = (SwitchButton) convertView
                            .findViewById(R.id.switchBtton);

                } else {

                    convertView = View.inflate(AppLockListActivity.this,
                            R.layout.app_type_item, null);
                    holder.app_type = (TextView) convertView
                            .findViewById(R.id.app_style_name);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (appinfo.getTypeTitle() == null) {

                holder.lock_state.setIsTouchMove(false);
                holder.lock_state.setRevart(true);
                // The switch state comes from the in-memory mLockAppList, not the database, so the
                // listener must keep that list in step with its provider writes.
                if (mLockAppList.contains(appinfo.getPackname())) {
                    holder.lock_state.setChecked(true);
                } else {
                    holder.lock_state.setChecked(false);
                }
                // The listener reads this tag to find which app the switch belongs to. It is reset
                // on every bind because recycled switches move between positions.
                holder.lock_state.setTag(position);

                holder.lock_state
                        .setOnCheckedChangeListener(mOnCheckedChangeListener);
                if (appinfo.getIcon() != null) {
                    holder.app_icon.setImageDrawable(appinfo.getIcon());
                }
                if (appinfo.getAppname() != null) {
                    holder.app_name.setText(appinfo.getAppname());
                }
                // Formatter renders the byte count as a short, locale-aware size string with a
                // unit.
                holder.app_size.setText(formatFileSize(appinfo.getAppsize()));
            } else {

                holder.app_type.setText(appinfo.getTypeTitle());
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView app_name;
        ImageView app_icon;
        TextView app_size;
        TextView app_type;
        SwitchButton lock_state;
    }

    class AppOnCheckedChangeListener implements SwitchButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // The tag is the adapter position stored in getView.
            int position = (Integer) view.getTag();
            String packageName = mAppList.get(position).getPackname();
            System.out.println(packageName);

            // The delete branch runs only when the switch is off and AppLockDao.find reports the
            // package as stored; every other case inserts.
            if (isChecked || !mAppLockDao.find(packageName)) {
                ContentValues values = new ContentValues();
                values.put("packname", packageName);
                getContentResolver().insert(
                        Uri.parse("content://com.wellaza.applockprovider/insert"),
                        values);
                // Mirrors the provider insert so rows rebound later show the switch as on.
                mLockAppList.add(packageName);
            } else {
                getContentResolver()
                        .delete(Uri.parse("content://com.wellaza.applockprovider/delete"),
                                null, new String[]{packageName});
                // Mirrors the provider delete so rebound rows show the switch as off.
                mLockAppList.remove(packageName);
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts; repeats from a held key are ignored.
        // If isexit was already true, popAllActivity runs. Either way isexit ends up true, so the
        // onPause that follows does not call it again.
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
        // Any pause not preceded by the settings button or the back key, such as the header back
        // button or switching to another task, calls popAllActivity. The reset means the screen
        // starts with the flag cleared when it is returned to.
        if (!isexit) {
            ActivityManager.getScreenManager().popAllActivity();
        }
        isexit = false;
    }

}
