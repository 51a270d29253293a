/*
 * Builds a dialog with no window title from a fixed layout and looks up its four views once, in
 * the constructor, so the setters can be called in any order before or after showing. The positive
 * button does nothing until setPositiveButton attaches a listener. The click never dismisses the
 * dialog itself; the listener decides.
 */
package com.synovel.numbersadlam.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A dialog with a coloured header, a title, a message and one positive button. */
public class MessageDialog extends Dialog {

    public interface DialogButtonListener {
        void onDialogButtonClick(MessageDialog dialog);
    }

    private final View header;
    private final TextView titleText;
    private final TextView messageText;
    private final Button positiveButton;

    public MessageDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(numbers.adlam.R.layout.dialog_message);
        header = findViewById(numbers.adlam.R.id.dialog_header);
        titleText = findViewById(numbers.adlam.R.id.dialog_title);
        messageText = findViewById(numbers.adlam.R.id.dialog_message);
        positiveButton = findViewById(numbers.adlam.R.id.dialog_positive);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * colorRes is a colour resource id, not a colour value; it is resolved against the dialog's
     * context.
     */
    public void setHeaderColor(int colorRes) {
        header.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Sends the title to the layout's own title view, because the window's title bar was removed
     * in the constructor.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
    }

    public void hideMessage() {
        messageText.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the previous click listener, and the listener is called without a null
     * check, so it must not be null.
     */
    public void setPositiveButton(String text, final DialogButtonListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the dialog rather than the clicked view, so the listener can dismiss it.
                listener.onDialogButtonClick(MessageDialog.this);
            }
        });
    }
}
