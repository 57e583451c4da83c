/*
 * Lists a set of documents grouped by their "document_type" value, with one SectionedListAdapter
 * section per type titled by a localized plural label. The list comes from newInstance or
 * setDocumentObjectList, and newInstance also saves it in the fragment arguments so onCreate can
 * restore it after recreation. reloadDocuments rebuilds the grouping and adapters from scratch; it
 * runs on each start and on each list change while the fragment is resumed. Tapping a row asks the
 * hosting activity, which must implement CatalogNavigationDelegate, to open that document with
 * this fragment's documentContext.
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeUser;
import com.syrirel.vsa.android.plugin.CatalogNavigationDelegate;
import com.syrirel.vsa.android.plugin.adapter.DocumentListAdapter;
import com.syrirel.vsa.android.plugin.adapter.SectionedListAdapter;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DocumentListFragment extends Fragment {

	private Context context;
	private ListView documentListView;
	private SectionedListAdapter documentSectionedListAdapter;
	private ProgressBar progressBar;
	private List<AnodeObject> documentObjectList;
	public String documentContext;
	private CatalogNavigationDelegate navigationDelegate;

	public static DocumentListFragment newInstance(List<AnodeObject> documentObjectList,
			String documentContext) {
		DocumentListFragment documentListFragment = new DocumentListFragment();
		documentListFragment.documentObjectList = documentObjectList;
		documentListFragment.documentContext = documentContext;
		// Kept in the arguments, so a fragment the system recreates gets them back in onCreate.
		Bundle args = new Bundle();
		// Copied into an ArrayList so putSerializable receives an ArrayList, which is
		// Serializable.
		args.putSerializable("documents", new ArrayList<AnodeObject>(documentObjectList));
		args.putString("documentContext", documentContext);
		documentListFragment.setArguments(args);
		return documentListFragment;
	}

	public List<AnodeObject> getDocumentObjectList() {
		return this.documentObjectList;
	}

	public void setDocumentObjectList(List<AnodeObject> documentObjectList) {
		this.documentObjectList = documentObjectList;
		// Before the fragment is resumed only the field changes; onStart later rebuilds the list
		// from it.
		if (isResumed()) {
			reloadDocuments();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		navigationDelegate = (CatalogNavigationDelegate) context;
		// A null list means this instance was not filled by newInstance, as after system
		// recreation, so the saved arguments are read back.
		if (documentObjectList == null) {
			documentObjectList = (List<AnodeObject>) getArguments().getSerializable("documents");
			documentContext = getArguments().getString("documentContext");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.large_list, container, false);
		// Get view references
		progressBar = (ProgressBar) view.findViewById(R.id.large_list_progress_bar);
		// Hidden from the start, since the documents are already in memory and nothing is loaded
		// here.
		progressBar.setVisibility(View.GONE);
		documentListView = (ListView) view.findViewById(R.id.large_list_view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// reloadDocuments needs documentListView, which onCreateView sets before onStart.
		reloadDocuments();
	}

	/**
	 * Precondition: documentListView is set, so this must run after onCreateView.
	 */
	public void reloadDocuments() {

		// Sort documents by type, add to corresponding section array
		final Map<String, ArrayList<AnodeObject>> documentTypeMap = new HashMap<String, ArrayList<AnodeObject>>();
		Iterator<AnodeObject> documentIterator = getDocumentObjectList().iterator();
		while (documentIterator.hasNext()) {
			AnodeObject document = (AnodeObject) documentIterator.next();
			String documentType = document.getString("document_type");
			// Documents share a group only when their type strings match exactly; "manual" and
			// "Manual" form two sections even though both get the same label.
			if (!documentTypeMap.containsKey(documentType)) {
				documentTypeMap.put(documentType, new ArrayList<AnodeObject>());
			}
			documentTypeMap.get(documentType).add(document);
		}

		// Build section list adapter with document arrays for each type
		List<SectionedListAdapter.ListSection> documentSections = new ArrayList<SectionedListAdapter.ListSection>();
		// Sections follow HashMap key order, which is neither sorted nor tied to the input order.
		Iterator<String> documentTypeIterator = documentTypeMap.keySet().iterator();
		while (documentTypeIterator.hasNext()) {

			final String documentType = documentTypeIterator.next();
			final ArrayList<AnodeObject> documentList = documentTypeMap.get(documentType);

			// Create adapter to display list of documents for this type
			int listItemLayoutResourceId = R.layout.document_list_item;
			DocumentListAdapter documentListAdapter = new DocumentListAdapter(context,
					listItemLayoutResourceId, documentList);
			documentListAdapter.onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DocumentListAdapter.ViewHolder viewHolder = (DocumentListAdapter.ViewHolder) view.getTag();
					// documentList is this type's own list, so viewHolder.position counts within
					// the section, matching the row index SectionedListAdapter passes to this
					// adapter.
					AnodeObject document = documentList.get(viewHolder.position);
					navigationDelegate.startDocumentViewerActivity(document, documentContext);
				}
			};
			
			// The secondary button opens the view's context menu and is offered only to a
			// logged-in user.
			if (AnodeUser.isLoggedIn()) {
				// Create on click listener for context menu button, if available
				documentListAdapter.secondaryOnClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.showContextMenu();
					}
				};
			}
			String localizedDocumentType = localizedDocumentType(documentType);			
			documentSections.add(new SectionedListAdapter.ListSection(localizedDocumentType, documentListAdapter));
		}

		// A new adapter is built on each call, so earlier adapters and their listeners are
		// replaced.
		documentSectionedListAdapter = new SectionedListAdapter(context, documentSections);

		// Add list adapter to the document list view
		documentListView.setAdapter(documentSectionedListAdapter);

		// Notify list adapter so data changes are flushed to list view
		documentSectionedListAdapter.notifyDataSetChanged();
	}

	/**
	 * Matches the type case-insensitively against five known values, each with its own plural
	 * label; any other value gets the unknown label.
	 */
	private String localizedDocumentType(String documentType) {
		Resources resources = context.getResources();

		if (documentType.equalsIgnoreCase("datasheet")) {

			return resources.getString(R.string.document_type_datasheet_plural);
		} else if (documentType.equalsIgnoreCase("manual")) {

			return resources.getString(R.string.document_type_manual_plural);
		} else if (documentType.equalsIgnoreCase("sales_presentation")) {

			return resources.getString(R.string.document_type_sales_presentation_plural);
		} else if (documentType.equalsIgnoreCase("video")) {

			return resources.getString(R.string.document_type_video_plural);
		} else if (documentType.equalsIgnoreCase("brochure")) {

			return resources.getString(R.string.document_type_brochure_plural);
		} else {

			return resources.getString(R.string.document_type_unknown_plural);
		}

	}
	
	/**
	 * Refreshes the rows in place without regrouping, and does nothing before the first
	 * reloadDocuments.
	 */
	public void onDownloadComplete(Intent intent) {
		if (this.documentSectionedListAdapter != null) {
			this.documentSectionedListAdapter.notifyDataSetChanged();
		}
	}

}
