/*
 * Shows a colour-picker dialog over an otherwise empty activity and returns the chosen colour as a
 * hex string. The starting colour comes from the "extra_color" intent extra, falling back to the
 * colorizer's current colour. Moving the picker or the value bar rewrites the text view through
 * updateColor, and OK returns that text under the same extra key. Any dismissal finishes the
 * activity, so Cancel leaves the result unset.
 */
package com.pelvino.android.commons.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.injection.DaggerHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorPickerActivity extends AppCompatActivity {
	private TextView colorValueView;
	private ColorPicker colorPicker;
	private AlertDialog dialog;
	private ValueBar valueBar;
    private ColorHelper colorizer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		colorizer = DaggerHelper.getAppComponent(this).getColorizer();

		// The value must be a string Color.parseColor accepts, such as "#FF0000"; otherwise
		// parseColor throws IllegalArgumentException.
		String color = getIntent().getStringExtra("extra_color");
		if (color == null) {
            color = ColorHelper.toHexString(colorizer.getColor());
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setPositiveButton(AppResources.String.ok, (dialog, which) -> {
			Intent data = new Intent();
			// The value returned is the text view's content, which updateColor keeps in step with
			// the picker.
			data.putExtra("extra_color", colorValueView.getText().toString());
			setResult(RESULT_OK, data);
			finish();
			// Dismissing also fires the dismiss listener, which calls finish again on the already
			// finishing activity.
			dialog.dismiss();
		});

		dialogBuilder.setNegativeButton(AppResources.String.cancel, (dialog, which) -> {
			dialog.dismiss();
		});

		View layout = getLayoutInflater().inflate(AppResources.Layout.fragment_colorpicker, null);
		colorPicker = (ColorPicker) layout.findViewById(AppResources.Id.picker);
		valueBar = (ValueBar) layout.findViewById(AppResources.Id.valuebar);

		colorPicker.addValueBar(valueBar);

		colorPicker.setColor(Color.parseColor(color));
		// The recorded old centre colour equals the start colour, but it is hidden by
		// setShowOldCenterColor(false) below.
		colorPicker.setOldCenterColor(colorPicker.getColor());

		colorPicker.setOnColorChangedListener((int newColor) -> updateColor(newColor));
		colorPicker.setShowOldCenterColor(false);

		valueBar.setOnValueChangedListener((int newColor) -> updateColor(newColor));
		colorValueView = (TextView) layout.findViewById(AppResources.Id.color_value);
		colorValueView.setText(color);
		colorValueView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		dialogBuilder.setView(layout);
		dialog = dialogBuilder.create();
		// OK, Cancel, back and outside taps all end here, so the activity never stays open without
		// its dialog.
		dialog.setOnDismissListener((DialogInterface d) -> finish());
		dialog.show();
	}

	protected void updateColor(int color) {
		String colorStr = ColorHelper.toHexString(color);
		colorValueView.setText(colorStr);
		colorValueView.setTextColor(color);

		// mutate gives this view its own drawable state, so tinting does not change other views
		// that share the background resource.
		Drawable drawable = colorValueView.getBackground().mutate();
		Drawable tinted = ColorHelper.tintDrawable(drawable, color);
		colorValueView.setBackground(tinted);
	}

}
