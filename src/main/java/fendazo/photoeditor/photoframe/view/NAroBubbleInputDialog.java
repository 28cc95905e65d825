/*
 * Asks for a bubble's text in a dialog built in code. Call setBubbleTextView before showing it, so
 * the field starts with the bubble's current text and the bubble is remembered. Done passes that
 * bubble and the typed text to the callback, if one is set, and then closes the dialog.
 */
package fendazo.photoeditor.photoframe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for the text of a bubble; Done hands the bubble and the typed text to the callback. */
public class NAroBubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }

    private final EditText editText;
    private GolaBubbleTextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public NAroBubbleInputDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        Button done = new Button(context);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completeCallBack != null) {
                    // If setBubbleTextView was never called, the bubble passed here is null.
                    completeCallBack.onComplete(bubbleTextView, editText.getText().toString());
                }
                // The dialog closes even when no callback is set.
                dismiss();
            }
        });
        layout.addView(editText);
        layout.addView(done);
        setContentView(layout);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public void setBubbleTextView(GolaBubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        editText.setText(bubbleTextView.getText());
        // The cursor goes to the end of the text that was loaded.
        editText.setSelection(editText.length());
    }
}
