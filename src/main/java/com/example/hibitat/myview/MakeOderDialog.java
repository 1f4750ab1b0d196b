/*
 * A dialog with two clickable views, each forwarding to its own no-argument callback supplied at
 * construction. Unlike the other dialogs here, it does not dismiss itself on a click.
 */
package com.example.hibitat.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.hibitat.R;

public class MakeOderDialog extends AlertDialog implements View.OnClickListener{
	private Context ctx;

    public interface  SourceOnClick{
		void onclick();
	}

	public interface  OrderOnClick{
		void onclick();
	}

	private OrderOnClick chakan;
	private SourceOnClick kanfang;



	/**
	 * Either callback may be null, and a click on its view then does nothing.
	 */
	public MakeOderDialog(Context context, int theme,SourceOnClick kanfang,OrderOnClick chakan) {
	    super(context,theme);
		this.ctx=context;
		if(kanfang!=null){
			this.kanfang=kanfang;
		}
		if(chakan!=null){
			this.chakan=chakan;
		}
	}

	public MakeOderDialog(Context context,SourceOnClick kanfang,OrderOnClick chakan){
		this(context,0,kanfang,chakan);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The click listeners are attached only in onCreate, so the views respond only after the
		// dialog has been shown.
		View root= LayoutInflater.from(ctx).inflate(R.layout.makeorder_dialog,null);
		setContentView(root);

		root.findViewById(R.id.kanfang).setOnClickListener(this);
		root.findViewById(R.id.chakan).setOnClickListener(this);



	}


	@Override
	public void onClick(View v) {
	  switch (v.getId()){
		  case R.id.kanfang:
			  if(kanfang!=null){
				  kanfang.onclick();
			  }

			  break;
		  case R.id.chakan:
			  if(chakan!=null){
				  chakan.onclick();
			  }

			  break;
	  }

	}
}
