/*
 * Opens one document chosen by newInstance. Files already in DocumentStore are handed to an
 * external app by MIME type, and videos go to an external player. Other remote documents load in
 * an embedded WebView through the Google Docs viewer. reloadDocument picks the path; it runs when
 * the view is built and again from the reopen button. onCreate must set documentStore before
 * onCreateView, which calls reloadDocument straight away.
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeUser;
import com.syrirel.vsa.android.plugin.CatalogNavigationDelegate;
import com.syrirel.vsa.android.plugin.DocumentStore;
import com.syrirel.vsa.android.plugin.activity.BaseActivity;
import com.syrirel.vsa.flukecatalogplugin.R;

public class DocumentViewerFragment extends Fragment {

	private BaseActivity context;
	private CatalogNavigationDelegate navigationDelegate;
	private AnodeObject document;
	private WebView webView;
	private String documentContext;
	/**
	 * Package-private; obtained in onCreate from the activity context.
	 */
	DocumentStore documentStore;

	public static DocumentViewerFragment newInstance(AnodeObject document,
			String documentContext) {
		DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
		documentViewerFragment.document = document;
		documentViewerFragment.documentContext = documentContext;
		return documentViewerFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (BaseActivity) getActivity();
		// Set only when the activity implements the interface; otherwise it stays null.
		if (context instanceof CatalogNavigationDelegate) {
			navigationDelegate = (CatalogNavigationDelegate) context;
		}
		documentStore = DocumentStore.getInstance(context);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.document_view, container, false);
		// Options menu items appear only for a logged-in user.
		this.setHasOptionsMenu(AnodeUser.isLoggedIn());		
		webView = (WebView) view.findViewById(R.id.document_webview);
		Button reopenButton = (Button) view.findViewById(R.id.button_reopen_document);
		reopenButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reloadDocument();
				
			}
		});
		reloadDocument();
		return view;
	}

	public void reloadDocument() {
		final String type = document.getString("document_type");
		String documentUrl = document.getString("url");
		// A cached document uses the local file URI from DocumentStore in place of its "url"
		// value. The WebView is hidden on this path because the file opens outside the fragment.
		if (documentStore.isDocumentCached(document)) {
			// Document is a locally stored document, play video or open document
			
			documentUrl = documentStore.getFileUriForDocument(this.document);
			webView.setVisibility(View.GONE);
			if (type.equals("video")) {
				openVideo(documentUrl);
			} else {
				openLocalDocument(documentUrl, document.getString("file_type"));
			}
		} else {				
			// Remote videos are streamed by passing the remote URL to an external player.
			if (type.equals("video")) {
				// Document is a video, play streaming video
				webView.setVisibility(View.GONE);
				openVideo(documentUrl);
			} else {
				// Document is not a video, open remote document
				webView.setVisibility(View.VISIBLE);
				openRemoteDocument(documentUrl);
			}
		}
		
	}

	public void openVideo(String videoUrl) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
        // When the check fails nothing is shown, and the video does not open.
        if (context.intentWillBeHandled(intent)) {
            startActivity(intent);
        }
	}

	public void openLocalDocument(String videoUrl, String documentType) {

		Intent intent = new Intent();
		String mimeType = "application/*";
		if (documentType.equals("doc")) {
			mimeType = "application/msword";
		}
		else if (documentType.equals("docx")) {
			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		}
		else if (documentType.equals("ppt")) {
			mimeType = "application/vnd.ms-powerpoint";
		}
		else if (documentType.equals("xls")) {
			mimeType = "application/vnd.ms-excel";
		}
		else if (documentType.equals("zip")) {
			mimeType = "application/zip";
		}
	
        intent.setDataAndType(Uri.parse(videoUrl), mimeType);    			
        if (context.intentWillBeHandled(intent)) {
	        startActivity(intent);
			
        } else {
			// When no app can open the file, a dialog asks for an external viewer; its OK button
			// only dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.external_viewer_required_message)
				.setTitle(R.string.external_viewer_required);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
        }
	}
	
	public void openRemoteDocument(String documentUrl) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Returning false keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url){
		        return false;
		    }
		});
		// Uri.encode escapes the document URL so its own '?' and '&' characters stay inside the
		// viewer's url parameter.
		webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(documentUrl));
	}

}
