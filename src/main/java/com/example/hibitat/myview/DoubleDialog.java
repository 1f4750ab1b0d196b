/*
 * A two-button confirm dialog. Up to four strings fill, in order, two labels and then the cancel
 * and ok button captions once onCreate builds the view. A click on either button tells the
 * registered callback whether ok was pressed and then dismisses the dialog.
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

public class DoubleDialog extends AlertDialog implements View.OnClickListener{


    /** Stays empty when the constructor is given null, so no text is set. */
    private String[] values = new String[0];
    private Context ctx;
    private Button  cancel;
    private Button ok;
    private TextView tag1;
    private TextView tag2;



    /**
     * The callback gets true for the ok button and false for cancel.
     */
    public interface  MyInteface{
        void onclick(boolean rightBtnIsClicked);
    }

    private  MyInteface inteface;

    /**
     * Null is ignored, so an earlier callback stays registered.
     */
    public void addInteface(MyInteface inteface){
        if(inteface!=null){
            this.inteface=inteface;
        }

    }

    public DoubleDialog(Context context, int theme,String[] values) {
        super(context,theme);
        this.ctx=context;
        if(values!=null){
            this.values=values;
        }
    }

    public DoubleDialog(Context context,String[] args) {
        // Theme 0 lets the dialog fall back to its default theme.
        this(context,0,args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root=LayoutInflater.from(ctx).inflate(R.layout.doubleconfirm,null);
        setContentView(root);

        tag1 = (TextView)root.findViewById(R.id.tag1);
        tag2 = (TextView) root.findViewById(R.id.tag2);
        cancel=(Button)root.findViewById(R.id.btn_cancel);
        ok=(Button)root.findViewById(R.id.btn_ok);


        // Each string is applied only if present, and anything past the fourth is ignored. For
        // example, a two-element array sets both labels and leaves both button captions as the
        // layout gives them.
        if(values.length>0){
            tag1.setText(values[0]);
        }
        if(values.length>1){
            tag2.setText(values[1]);
        }

        if(values.length>2){
            cancel.setText(values[2]);
        }
        if(values.length>=4){
            ok.setText(values[3]);
        }

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss. Clicks from any other view id do nothing.
        switch (v.getId()){
            case R.id.btn_ok:
                if (inteface!=null) {
                    inteface.onclick(true);
                }
                this.dismiss();
                break;
            case R.id.btn_cancel:
                if(inteface!=null){
                    inteface.onclick(false);
                }
                this.dismiss();
                break;

        }

    }
}
