package com.syrirel.vsa.android.plugin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.android.plugin.fragment.DocumentViewerFragment;
import com.syrirel.vsa.flukecatalogplugin.R;

/*
	Displays a single document passed in through the intent.
*/
public class GuestDocumentViewerActivity extends BaseGuestActivity {
	
	/**
	 * The same key names the launching intent's extra and the saved-state entry.
	 */
	public static final String DOCUMENT_EXTRA = "document";
	
	private AnodeObject document;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
			Extract the document to display.
		*/
		document = (AnodeObject) this.getIntent().getSerializableExtra(DOCUMENT_EXTRA);
		
		/*
			Set the document viewer fragment as the main content fragment.
		*/
		Fragment fragment = DocumentViewerFragment.newInstance(document, "");
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		/*
			Set up the action bar.
		*/
		setTitle(document.getString("name"));
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The document is stored under the same key as the intent extra before the base class
		// saves its state.
		savedInstanceState.putSerializable(DOCUMENT_EXTRA, document);
		super.onSaveInstanceState(savedInstanceState);
	}
}
