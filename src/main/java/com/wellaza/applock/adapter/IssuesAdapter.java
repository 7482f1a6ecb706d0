/*
 * Feeds a list view with the security-issue strings given at construction, one row per array
 * element, numbering the rows from one. Each row is inflated once and then recycled, and a
 * ViewHolder tag caches its text view.
 */
package com.wellaza.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellaza.applock.R;

public class IssuesAdapter extends BaseAdapter{
	
	private Context mContext;
	private String[] mIssues;
	
	public IssuesAdapter(Context mContext, String[] mIssues) {
		this.mContext = mContext;
		this.mIssues = mIssues;
	}

	@Override
	public int getCount() {
		return mIssues.length;
	}

	@Override
	public Object getItem(int position) {
		return mIssues[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, because rows are identified only by their index in
		// the array.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_security_issue, null);
			holder = new ViewHolder();
			holder.issueTv = (TextView) convertView.findViewById(R.id.tv_security_issue);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 holding "x" is shown as "1、x".
		holder.issueTv.setText((position + 1) + "、" + mIssues[position]);
		return convertView;
	}
	
	/**
	 * Stored as the row's tag, so a recycled row skips findViewById.
	 */
	static class ViewHolder{
		TextView issueTv;
	}
	
}
