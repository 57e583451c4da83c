/*
 * Holds the result of producing a report: the generated PDF file and a list of preview page files,
 * both filled in through the setters.
 */
package com.syrirel.SmartView.report.cmn;

import java.io.File;
import java.util.ArrayList;

public class ReportResults {

	private File pdf;
	private ArrayList<File> previewPages;

	
	public File getPdf() {
		return pdf;
	}
	public void setPdf(File pdf) {
		this.pdf = pdf;
	}
	public ArrayList<File> getPreviewPages() {
		return previewPages;
	}
	public void setPreviewPages(ArrayList<File> previewPages) {
		this.previewPages = previewPages;
	}




}
