/*
 * Builds a themed dialog from a title, a message and two optional buttons. The Builder only
 * collects values. create() inflates dialog_normal_layout and passes each text to show(), which
 * hides any view whose text is null. bind() then wires each button so that a tap calls its
 * listener with BUTTON_POSITIVE or BUTTON_NEGATIVE, or dismisses the dialog when no listener was
 * given.
 */
package com.quavalor.p2papp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrofen.p2papp.R;

/**
 * 自定义提示框: a title, a message and up to two buttons on dialog_normal_layout.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// R.style.Dialog supplies the look; the Builder's create() sets the content view
		// afterwards.
		super(context, R.style.Dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Parts that were never set are hidden; a button without a listener just closes the dialog.
		 */
		public CustomDialog create() {
			// Each create() call makes a new dialog from the builder's current fields, so one
			// builder can produce several dialogs with the same texts.
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(R.layout.dialog_normal_layout);
			show((TextView) dialog.findViewById(R.id.title), title);
			show((TextView) dialog.findViewById(R.id.message), message);
			bind(dialog, (Button) dialog.findViewById(R.id.positiveButton), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) dialog.findViewById(R.id.negativeButton), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private static void show(TextView view, String text) {
			if (text == null) {
				view.setVisibility(View.GONE);
			} else {
				view.setText(text);
			}
		}

		private static void bind(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null button text removes the button just as it removes the title, though its click
			// listener is still attached.
			show(button, text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener gets the dialog itself and the button constant, and this
						// path does not dismiss, so a caller that wants the dialog closed must
						// dismiss it in its own listener.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
