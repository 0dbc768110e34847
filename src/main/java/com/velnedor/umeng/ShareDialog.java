/*
 * Shows a dialog anchored to the bottom of the screen with a grid of share choices, each built
 * from a ShareSelectItem. The constructor sizes the window, fills the item list, and then attaches
 * an inner adapter. The adapter reads that list to draw each choice as a label with an icon above
 * it. Tapping either of two views closes the dialog.
 */
package com.velnedor.umeng;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择自定义dialog
 * 
 * 
 */
public class ShareDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	/** 展示的分享选项数据 */
	private List<ShareSelectItem> mShareSelectItemList;


	/**
	 * 
	 * 设置dialog的属性
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private void setDialogAttributes(Context context) {
		// The context must be an Activity, because its window manager supplies the display size;
		// any other Context fails this cast.
		Activity activity = (Activity) context;
		WindowManager windowManager = activity.getWindowManager();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display d = windowManager.getDefaultDisplay();
		// The width spans the whole display and the height is half of it, so a 1080x1920 display
		// gives 1080 by 960.
		lp.width = d.getWidth();
		lp.height = d.getHeight() / 2;
		window.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.Share_Theme_Dialog);
	}


	public ShareDialog(Context context) {
		super(context, R.layout.layout_share_view);
		setDialogAttributes(context);
		// Views are looked up in the layout handed to the superclass constructor.
		GridView gridView = (GridView) findViewById(R.id.id_share_select);
		// 刷新数据
		this.getShareSelectItemList();

		gridView.setOnItemClickListener(this);
		// The list is already filled at this point, so the adapter's first count is two.
		gridView.setAdapter(new ShareSelectAdapter());
		// The standard button1 view and the empty area both just close the dialog.
		findViewById(android.R.id.button1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShareDialog.this.dismiss();

					}
				});
		
		findViewById(R.id.id_empty_view).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 功能描述：选择适配器
	 * 
	 */
	private class ShareSelectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null or empty list gives zero cells, so the grid stays blank instead of failing.
			return mShareSelectItemList == null || mShareSelectItemList.isEmpty() ? 0
					: mShareSelectItemList.size();
		}

		@Override
		public ShareSelectItem getItem(int position) {
			return mShareSelectItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated only when the grid has no recycled view to reuse; a recycled
			// cell gets its text and icon overwritten below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_share_item, null);
			}
			final TextView shareTxt = (TextView) convertView
					.findViewById(R.id.id_share_txt);
			final ShareSelectItem item = getItem(position);

			shareTxt.setText(item.getTitleId());
			// 设置文字上方的图标
			shareTxt.setCompoundDrawablesWithIntrinsicBounds(0,
					item.getIconId(), 0, 0);
			return convertView;
		}
	}

	/**
	 * 加载数据
	 */
	private void getShareSelectItemList() {
		if (null == mShareSelectItemList) {
			mShareSelectItemList = new ArrayList<ShareSelectItem>();
		}
		// Clearing first stops repeated calls from adding duplicate entries; the share types given
		// are 0 and 1.
		mShareSelectItemList.clear();
		mShareSelectItemList
				.add(new ShareSelectItem(R.string.wechat, 
				R.drawable.share_icon_wechat, 0));
		mShareSelectItemList
		.add(new ShareSelectItem(R.string.wechat_friend, 
		R.drawable.share_icon_friends, 1));
	}


}
