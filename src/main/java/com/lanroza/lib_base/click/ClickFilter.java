/*
 * Replaces a view's click listener, read through reflection from View's listener-info object, with
 * a ClickProxy that wraps it. Overloads apply this to one view, a list or varargs, and another
 * sets one listener on several views before wrapping them. Reflection failures are caught and
 * logged, not thrown.
 */
package com.lanroza.lib_base.click;

import android.view.View;

import com.lanroza.lib_base.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Description:使用反射来设置OnClickLister的代理类来对点击事件进行过滤
 */
public class ClickFilter {

	/**
	 * Hidden field names looked up by reflection: the first on View, the second on that field's
	 * own type.
	 */
	private static final String FILED_LISTENER_INFO = "mListenerInfo";
	private static final String FILED_ON_CLICK = "mOnClickListener";

	/**
	 * 添加单个的view
	 */
	public static void setFilter(View view) {
		try {
			Field mListenerInfo = View.class.getDeclaredField(FILED_LISTENER_INFO);
			mListenerInfo.setAccessible(true);
			Class<?> listenerInfo = mListenerInfo.getType();
			// Null when the view has no listener info yet; reading the click field from null then
			// throws NullPointerException, which is caught and logged.
			Object listeners = mListenerInfo.get(view);
			Field mOnClickListener = listenerInfo.getField(FILED_ON_CLICK);//另一种得到字段的方式
			View.OnClickListener clickListener = (View.OnClickListener) mOnClickListener.get(listeners);
			// Each call wraps whatever is stored now, so filtering the same view twice nests one
			// proxy inside another.
			mOnClickListener.set(listeners, new ClickProxy(clickListener));
		} catch (Exception e) {
			LogUtils.e(ClickFilter.class, e.getMessage());
		}
	}

	/**
	 * 以集合的形式重载view添加方法
	 * @param views
	 */
	public static void setFilter(ArrayList<View> views) {
		if (views == null) {
			return;
		}
		for (View view : views) {
			if (view == null) continue;
			// The try is per view, so one failing view is logged and the rest are still processed.
			try {
				Field mListenerInfo = View.class.getDeclaredField(FILED_LISTENER_INFO);
				mListenerInfo.setAccessible(true);
				Class<?> listenerInfo = mListenerInfo.getType();
				Object listeners = mListenerInfo.get(view);
				Field mOnClickListener = listenerInfo.getField(FILED_ON_CLICK);//另一种得到字段的方式
				View.OnClickListener onClickListener = (View.OnClickListener) mOnClickListener.get(listeners);
				mOnClickListener.set(listeners, new ClickProxy(onClickListener));
			} catch (Exception e) {
				LogUtils.e(ClickFilter.class, e.getMessage());
			}
		}
	}

	/**
	 * 添加可变的view参数
	 * @param views
	 */
	public static void setFilter(View... views) {
		if (views == null) {
			return;
		}
		for (View view : views) {
			if (view == null) continue;
			try {
				Field mListenerInfo = View.class.getDeclaredField(FILED_LISTENER_INFO);
				mListenerInfo.setAccessible(true);
				Class<?> listenerInfo = mListenerInfo.getType();
				Object listeners = mListenerInfo.get(view);
				Field mOnClickListener = listenerInfo.getField(FILED_ON_CLICK);//另一种得到字段的方式
				View.OnClickListener onClickListener = (View.OnClickListener) mOnClickListener.get(listeners);
				mOnClickListener.set(listeners, new ClickProxy(onClickListener));
			} catch (Exception e) {
				LogUtils.e(ClickFilter.class, e.getMessage());
			}
		}
	}

	/**
	 * 为每个view设置点击监听并添加点击过滤
	 * @param onClickListener
	 * @param views
	 */
	public static void  setOnClickAndClickFilter(View.OnClickListener onClickListener, View... views) {
		if(views == null) {
			return;
		}
		for(View view : views) {
			if(view != null) {
				// This must run before the filter, since setOnClickListener replaces the stored
				// listener and would discard an earlier proxy.
				view.setOnClickListener(onClickListener);
			}
		}
		// Goes to the varargs overload, which wraps the listener just set and also skips null
		// views.
		setFilter(views);
	}

}
