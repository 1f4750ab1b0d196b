/*
 * A dialog showing one image, a success or a failure drawable chosen by the constructor flag.
 * Tapping the image calls the registered callback, if one is set, and then dismisses the dialog.
 */
package com.example.hibitat.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.hibitat.R;

public class ResetPwdDialog extends AlertDialog implements View.OnClickListener {


	private boolean flag;
	private Context ctx;
    private ReSetOnClick listener;

	public interface ReSetOnClick{
		void onclick();
	}
    /**
     * Null is ignored, so any earlier listener stays registered.
     */
    public void addOnClick(ReSetOnClick listener){
    	if(listener!=null){
    		this.listener=listener;
    	}
    	
    }

	private ImageView img;

	public ResetPwdDialog(Context context, int theme,boolean flag) {
		super(context, theme);
        this.flag=flag;
		this.ctx=context;

	}
	
	public ResetPwdDialog(Context context,boolean flag){
		this(context,0,flag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View root = LayoutInflater.from(ctx).inflate(R.layout.resetpwd, null);
		setContentView(root);
		
		img=(ImageView)root.findViewById(R.id.img);
		img.setOnClickListener(this);
		
		// flag is fixed at construction, so the image cannot change after onCreate.
		if(flag){
			//设置成功
			img.setBackgroundResource(R.drawable.success);
		}else{
			img.setBackgroundResource(R.drawable.fail);
		}

	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, and the dialog closes whether or not a listener was
		// added.
		if(listener!=null){
			listener.onclick();
		}
		this.dismiss();
		
	}

}
