/*
 * A one-button notice dialog. Up to three strings fill, in order, two labels and the button
 * caption. Pressing the button calls the registered callback, if one is set, and then dismisses
 * the dialog.
 */
package com.example.hibitat.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.hibitat.R;

public class SingleDialog extends AlertDialog implements View.OnClickListener{

	/** Stays empty when the constructor is given null, so no text is set. */
	private String[] txts = new String[0];
	private Context ctx;

	private TextView tag1;
	private TextView tag2;
	private Button  btn;

	public interface  MyOnClickListener{
		void onclick();
	}
	
	private MyOnClickListener listener;
	/**
	 * Null is ignored, so an earlier listener stays registered.
	 */
	public void addOnClickListener(MyOnClickListener listener){
		if(listener!=null){
			this.listener=listener;
		}
		
	}

	public SingleDialog(Context context, int theme,String[] texts) {
		super(context,theme);
		this.ctx=context;
		if(texts!=null){
			this.txts=texts;
		}
	}
	
	/**
	 * Theme 0 lets the dialog fall back to its default theme.
	 */
	public SingleDialog(Context context,String[] texts){		
		this(context,0,texts);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View root= LayoutInflater.from(ctx).inflate(R.layout.singleconfirm,null);
		setContentView(root);

		tag1 = (TextView)root.findViewById(R.id.tag1);
		tag2 = (TextView) root.findViewById(R.id.tag2);
		btn=(Button) root.findViewById(R.id.btn);

		btn.setOnClickListener(this);
		
		// Missing entries keep the layout's text, and entries past the third are unused. For
		// example, a one-element array sets only the first label.
		if(txts.length>0){
			tag1.setText(txts[0]);
		}
		if(txts.length>1){
			tag2.setText(txts[1]);
		}

		if(txts.length>2){
			btn.setText(txts[2]);
		}



	}

	@Override
	public void onClick(View v) {
		// Only the button is wired to this listener; any other id falls to the no-op default.
		switch (v.getId()){
		case R.id.btn:
			if(listener!=null){
				listener.onclick();
			}
			this.dismiss();
			break;

		default:
			break;
		}
	}
}
