/*
 * Shows a prompt to download all images, pick some, or cancel, either as a standalone Dialog (the
 * Context constructor) or as a view added into a given parent ViewGroup. Each constructor inflates
 * the download_dialog layout, stores the listener and image count, then calls initFields to look
 * up the views before anything sets text or click handlers on them. Button clicks go to
 * DownloadDialogListener and then usually to hideDialog, which detaches the root view and
 * dismisses the window if there is one. With a count of zero, both download buttons are greyed out
 * and their clicks are ignored.
 */
package com.syrirel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity;
import com.syrirel.fluketools.ui.activity.DownloaderActivity;

@SuppressWarnings("all")
public class DownloadDialog
{
	/**
	 * Root of the inflated layout; every view lookup and hideDialog's detach go through it.
	 */
	private View mGrpRoot;
	/**
	 * Set only by the Context constructor; in the embedded constructors it stays null and
	 * hideDialog only detaches the view.
	 */
	private Dialog mDialogWindow;
	private View mBtnCancel;
	private TextView mBtnDownloadAll;
	private View mBtnDownloadSome;
	private TextView mTxtTitle;
	private DownloadDialogListener mListener;
	private int mAvailableImages;
	/**
	 * Set only by the tool-name constructor; when true, download clicks notify the listener but
	 * leave the dialog in place, and when false (the default) they also hide it.
	 */
	private boolean mShowDialogOnNavigation;

	/**
	 * Makes parent visible and embeds a dialog with a fixed count of 13, whose listener opens the
	 * downloader screen for "all" or the chooser with "wifitool" set to false for "some"; cancel
	 * only hides.
	 */
	public static void showFake(ViewGroup parent, Activity context)
	{
		parent.setVisibility(View.VISIBLE);

		DownloadDialog.DownloadDialogListener listener = new DownloadDialog.DownloadDialogListener() {
			@Override
			public void onCancel()
			{
			}

			@Override
			public void onDownloadAll()
			{
				Intent intent = new Intent(context, DownloaderActivity.class);
				context.startActivity(intent);
			}

			@Override
			public void onDownloadSome()
			{
				Intent intent = new Intent(context, ChooseDownloadableImagesActivity.class);
				intent.putExtra("wifitool", false);
				context.startActivity(intent);
			}
		};

		// The constructor adds the view to parent and wires its clicks itself, so the instance is
		// not used after this.
		DownloadDialog download = new DownloadDialog(parent, 13, listener, false);
	}

	/**
	 * Updates the count the click handlers check and the "all" label, but does not redo
	 * initFields' greying, so button colours stay as they were at construction.
	 */
	public void setDownloadableImages(int count)
	{
		mAvailableImages = count;
		String btnAll = mBtnDownloadAll.getContext().getString(R.string.download_all_s, mAvailableImages);
		mBtnDownloadAll.setText(btnAll);
	}

	public DownloadDialog(Context context, int availableImages, DownloadDialogListener listener)
	{

		// inflate with a non-null root attaches the layout to this FrameLayout and returns the
		// FrameLayout, so mGrpRoot is the wrapper that becomes the dialog content.
		ViewGroup viewGroup = new FrameLayout(context);
		int defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.download_dialog_padding);

		mGrpRoot = LayoutInflater.from(context).inflate(R.layout.download_dialog, viewGroup);
		View background = mGrpRoot.findViewById(R.id.grp_download_dialog);

		// Bottom padding is left at zero.
		background.setPadding(defaultPadding, defaultPadding, defaultPadding, 0);
		mDialogWindow = new Dialog(context);
		mDialogWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogWindow.setContentView(viewGroup);

		mListener = listener;
		mAvailableImages = availableImages;
		// initFields must run first because initView and initListeners use the views it finds.
		initFields();
		initView(false);
		initListeners();
		mDialogWindow.show();
	}

	public DownloadDialog(ViewGroup parent, int availableImages, DownloadDialogListener listener, boolean isPQanalyzer)
	{
		Context context = parent.getContext();
		// Inflated without attaching and then added explicitly, so mGrpRoot is the layout's own
		// root and hideDialog removes exactly that view from parent.
		mGrpRoot = LayoutInflater.from(context).inflate(R.layout.download_dialog, parent, false);
		parent.addView(mGrpRoot);

		mListener = listener;
		mAvailableImages = availableImages;
		initFields();
		initView(isPQanalyzer);
		initListeners();
	}

	/**
	 * Differs from the other embedded constructor by hiding cancel, building the title from
	 * toolName, and setting the "all" label itself instead of calling initView.
	 */
	public DownloadDialog(ViewGroup parent, int availableImages,
						  DownloadDialogListener listener, String toolName, boolean showDialogOnNavigation)
	{
		Context context = parent.getContext();
		mGrpRoot = LayoutInflater.from(context).inflate(R.layout.download_dialog, parent, false);
		mShowDialogOnNavigation = showDialogOnNavigation;
		parent.addView(mGrpRoot);

		mListener = listener;
		mAvailableImages = availableImages;

		initFields();
		String btnAll = context.getString(R.string.download_all_s, availableImages);
		mBtnDownloadAll.setText(btnAll);
		mBtnCancel.setVisibility(View.GONE);

		String fluke = context.getString(R.string.fluke);
		String title = context.getString(R.string.download_images_from_tool, fluke, toolName);
		mTxtTitle.setText(title);
		initListeners();
	}

	private void initFields()
	{
		mTxtTitle = mGrpRoot.findViewById(R.id.txt_title);
		mBtnDownloadAll = mGrpRoot.findViewById(R.id.btn_download_all);
		mBtnDownloadSome = mGrpRoot.findViewById(R.id.btn_download_some);
		mBtnCancel = mGrpRoot.findViewById(R.id.btn_cancel);

		// A count of zero disables clicks on both download buttons and gives them the separator
		// colour.
		if (mAvailableImages == 0)
		{
			mBtnDownloadAll.setClickable(false);
			mBtnDownloadSome.setClickable(false);

			int alertColor = ContextCompat.getColor(mBtnDownloadSome.getContext(),R.color.menu_separator_light);
			mBtnDownloadSome.setBackgroundColor(alertColor);
			mBtnDownloadAll.setBackgroundColor(alertColor);
		}
	}

	/** Hides the cancel button */
	public void hideCancelButton()
	{
		mBtnCancel.setVisibility(View.GONE);
	}

	private void initView(boolean isPQanalyzer)
	{
		Context context = mGrpRoot.getContext();

		// Chooses between the analyzer title and the imager title; both take the same branding
		// string as argument.
		if (isPQanalyzer)
		{
			mTxtTitle.setText(context.getString(R.string.download_data_from_pq_analyzer, context.getString(R.string.fluke)));
		}
		else
		{
			mTxtTitle.setText(context.getString(R.string.download_data_from_s_imager, context.getString(R.string.fluke)));
		}

		mBtnDownloadAll.setText(context.getString(R.string.download_all_s, mAvailableImages));
	}

	private void initListeners()
	{
		mBtnDownloadAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Returns before the listener, so with zero images the dialog also stays open.
				if (mAvailableImages == 0)
				{
					return;
				}

				if (mListener != null)
				{
					mListener.onDownloadAll();
				}

				if (!mShowDialogOnNavigation)
				{
					hideDialog();
				}
			}
		});

		mBtnDownloadSome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (mAvailableImages == 0)
				{
					return;
				}

				if (mListener != null)
				{
					mListener.onDownloadSome();
				}

				if (!mShowDialogOnNavigation)
				{
					hideDialog();
				}
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onCancel();
				}

				// Cancel always hides, whatever mShowDialogOnNavigation says.
				hideDialog();
			}
		});
	}

	public void hideDialog()
	{
		// The parent check lets this run again after the view is already detached.
		if (mGrpRoot.getParent() != null)
		{
			((ViewGroup) mGrpRoot.getParent()).removeView(mGrpRoot);
		}

		if (mDialogWindow != null)
		{
			mDialogWindow.dismiss();
		}
	}

	public interface DownloadDialogListener
	{
		void onDownloadAll();

		void onCancel();

		void onDownloadSome();
	}
}
