/*
 * A full-width dialog whose button, or the back key, finishes the owning activity and then cancels
 * and dismisses itself. The context passed in must be a StartUpActivity, since both handlers cast
 * it.
 */
package at.tordalin.funnyfacts_de.util.beforeclosead;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import at.tordalin.funnyfacts_de.R;
import at.tordalin.funnyfacts_de.StartUpActivity;

public class BeforeCloseDialog extends Dialog implements View.OnClickListener {

	private Button btnOk;
	private Context context;
	
	public BeforeCloseDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle saved_instance_state) {
		super.onCreate(saved_instance_state);
		// Stretches the dialog window across the screen width.
		getWindow().getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;
		
		btnOk = (Button) findViewById(R.id.button);
		btnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.equals(btnOk)) {
			((StartUpActivity)context).finish();
			this.cancel();
			this.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			((StartUpActivity)context).finish();
			this.cancel();
			this.dismiss();
		}
		// Every key, back included, still goes on to the default Dialog key handling.
		return super.onKeyDown(keyCode, event);
	}
}
