/*
 * Shows a text view that acts as a spinner: tapping it opens a dialog listing the entries, and
 * picking one stores its index and shows that entry as the view's text. Prompt, entries and the
 * header and footer flags come from XML attributes in init, and an mSelection of -1 means nothing
 * is chosen, so the prompt is shown. The dialog is rebuilt on every click from the current
 * entries, and its list click handler writes back into the same selection field that the getters
 * read.
 */
package com.syrirel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.syrirel.deviceApp.R;

public class PopupSpinnerView extends AppCompatTextView implements View.OnClickListener
{
	/**
	 * Title of the dialog and the text shown when nothing is selected; init turns a missing prompt
	 * into an empty string.
	 */
	protected String mPrompt;
	protected CharSequence[] mEntries;
	protected int mSelection;
	
	protected boolean mShowSelectHeader;
	protected boolean mShowFooter;

	public PopupSpinnerView(Context context)
	{
		super(context);
		init(null);
	}

	public PopupSpinnerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public PopupSpinnerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		if(attrs != null)
		{
			TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.SpinnerTextView);
			mPrompt = ta.getString(R.styleable.SpinnerTextView_prompt);
			mEntries = ta.getTextArray(R.styleable.SpinnerTextView_entries);
			mShowSelectHeader = ta.getBoolean(R.styleable.SpinnerTextView_showSelectHeader,false);
			mShowFooter = ta.getBoolean(R.styleable.SpinnerTextView_showFooter,false);
			ta.recycle();
		}
		// Set after the attributes are read, so every constructor starts with no selection
		// whatever the XML holds.
		mSelection = -1;
		mPrompt = mPrompt != null ? mPrompt : "";
		setOnClickListener(this);
	}
	
	public String getSelectedItem()
	{
		if(mSelection >= 0 && mSelection < mEntries.length)
			return mEntries[mSelection].toString();
		else
			return null;
	}
	
	public int getSelectedItemPosition()
	{
		return mSelection;
	}

	public void setSelection(int position)
	{
		// The index is stored even when out of range: a negative one shows the prompt, and one
		// past the end leaves the current text as it was.
		mSelection = position;
		if(mSelection < 0)
			setText(mPrompt);
		else if(mSelection < mEntries.length)
			setText(mEntries[mSelection]);
	}

	@Override
	public void onClick(View v)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		
		View layout = inflater.inflate(R.layout.layout_popup_spinner_view, null);
		ListView list = layout.findViewById(R.id.listview);
		TextView title = layout.findViewById(androidx.media.R.id.title);
		title.setText(mPrompt);
		
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, mEntries);

		if(mShowFooter)
		{
			View footer = inflater.inflate(R.layout.option_footer_edittext, null, false);
			list.addFooterView(footer);
		}

		list.setAdapter(adapter);
		builder.setView(layout);
		
		final AlertDialog dialog = builder.create();
		dialog.show();
		// allow the footer's edit text to bring up the soft keyboard
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		list.setOnItemClickListener(
			(AdapterView<?> parent, View view, int position, long id) ->
			{
				// With a footer, its row sits at position mEntries.length, so with three entries a
				// tap on position 3 is ignored and the dialog stays open.
				if(position >= mEntries.length)
					return;
				mSelection = position;
				setText(mEntries[position]);
				dialog.dismiss();
			});
	}
	
	public interface OnItemSelectedListener
	{
		public void onItemSelected(CharSequence item);
	}
}
