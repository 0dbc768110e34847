/*
 * Shows a list of BannerAdBean as center-cropped images in the endless auto-scrolling pager. A tap
 * on an image opens the bean's link with its title through WebviewUtils. Auto-scroll is turned on
 * once inflation finishes. setBeanList replaces the list and refreshes the wrapped adapter.
 */
package com.pribenix.carmaster.views.bannerview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pribenix.carmaster.models.BannerAdBean;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.WebviewUtils;

import java.util.List;

public class ViewPagerBannerView extends InfinitySameViewPager {

	public ViewPagerBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewPagerBannerView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setAutoScroll(true);
		// The wrapper forwards this refresh to the inner adapter before refreshing itself.
		getAdapter().notifyDataSetChanged();
	}

	private List<BannerAdBean> mBeanList;

	@Override
	public int getItemCount() {
		// The list is still null when the adapter is first set during construction, so null counts
		// as empty.
		if (mBeanList == null || mBeanList.isEmpty()) {
			return 0;
		}
		return mBeanList.size();
	}

	@Override
	public View getItemView(View convertView, int position) {
		// A given convertView is reused, and a new ImageView is created only when there is none.
		if (convertView == null) {
			convertView = new ImageView(getContext());
			((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setLayoutParams(new ViewPager.LayoutParams());
		}
		final BannerAdBean bean = mBeanList.get(position);
		UIUtils.setImageUrl(getContext(), bean.getPicUrl(),(ImageView) convertView);
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bean != null){
					// The context is cast to Activity, so the view must be inflated in an
					// Activity.
					WebviewUtils.bulider((Activity)getContext()).setTitle(bean.getTitle()).setUrl(bean.getLinkUrl()).jump();
				}
			}
		});
		return convertView;
	}
	
	public void setBeanList(List<BannerAdBean> beanList){
		// Only the reference is kept, so later changes to the same list need another
		// notifyDataSetChanged.
		mBeanList = beanList;
		getAdapter().notifyDataSetChanged();
	}
}
