/*
 * A loading dialog with no title bar that shows a spinner and, under it, the message given to the
 * constructor once the dialog is first created.
 */
package com.example.hibitat.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.hibitat.R;

/**
 * 加载中对话框: a spinner with a message under it.
 */
public class MprogressDialog extends Dialog {

	private String message;

	public MprogressDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, otherwise the window
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mprogressdialog);
		((TextView) findViewById(R.id.message)).setText(message);
	}
}
