/*
 * A Toolbar subclass with no added behavior; its three constructors pass straight to Toolbar so it
 * can be built in code or inflated from XML.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class CustomTopBar extends Toolbar {


	public CustomTopBar(Context context) {
		super(context);
	}

	public CustomTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


}
