/*
 * Shows a modal notice with a title and a message. Callers set the public title and message fields
 * before the dialog is first shown, because onCreate reads them once to fill the layout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;

public class NoticeDialog extends Dialog {
  public TextView titleView;
  public TextView messageView;
  
  public String title;
  
  public String message;
  
  public NoticeDialog(Context context) {
    super(context, R.style.AlertDialogTheme);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.dialog_close);
    // Neither an outside tap nor the back key closes it.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    
    this.titleView = (TextView)this.findViewById(R.id.txtNoticeTitle);
    this.messageView = (TextView)this.findViewById(R.id.txtNotice);
    
    // Both fields must be non-null here; an empty string keeps whatever text the layout already
    // has.
    if (!title.isEmpty()) {
      titleView.setText(title);
    }
    
    if (!message.isEmpty()) {
      messageView.setText(message);
    }
  }
}
