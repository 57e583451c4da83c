/*
 * Serializable bean of text, image-file and flag settings with plain getters and setters, plus two
 * toggles that flip the boolean flags. The two color values are static, so every instance reads
 * and writes the same pair, and Java serialization skips them; a deserialized object sees whatever
 * the running process currently holds.
 */
package com.dorvalia.managedobject;

import java.io.File;
import java.io.Serializable;

public class Configuration implements Serializable {

	private static final long serialVersionUID = 3439994168468405291L;

	private String companyName;
	private String companyContactInfo;
	/**
	 * Static and shared: the instance setters below assign the class-wide value, and both getters
	 * are static. Both colors start at the same value.
	 */
	private static Integer colorPrimary = 0xFF000000;
	private static Integer colorSecondary = 0xFF000000;
	/**
	 * Boxed flags start at false; each toggle unboxes its flag for the negation, so a null passed
	 * to the setter makes the next toggle throw NullPointerException.
	 */
	private Boolean useLogo = false;
	private Boolean useTitlePageImage = false;
	private File logoImage;
	private File titlePageImage;
	private String headerText;
	private String footerText;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyContactInfo() {
		return companyContactInfo;
	}

	public void setCompanyContactInfo(String companyContactInfo) {
		this.companyContactInfo = companyContactInfo;
	}

	public static Integer getColorPrimary() {
		return colorPrimary;
	}

	public void setColorPrimary(Integer colorPrimary) {
		Configuration.colorPrimary = colorPrimary;
	}

	public static Integer getColorSecondary() {
		return colorSecondary;
	}

	public void setColorSecondary(Integer colorSecondary) {
		Configuration.colorSecondary = colorSecondary;
	}

	public Boolean getUseLogo() {
		return useLogo;
	}

	public void setUseLogo(Boolean useLogo) {
		this.useLogo = useLogo;
	}

	public Boolean getUseTitlePageImage() {
		return useTitlePageImage;
	}

	public void setUseTitlePageImage(Boolean useTitlePageImage) {
		this.useTitlePageImage = useTitlePageImage;
	}

	public File getLogoImage() {
		return logoImage;
	}

	public void setLogoImage(File logoImage) {
		this.logoImage = logoImage;
	}

	public File getTitlePageImage() {
		return titlePageImage;
	}

	public void setTitlePageImage(File titlePageImage) {
		this.titlePageImage = titlePageImage;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public void toggleUseLogo() {
		setUseLogo(!getUseLogo());
	}

	public void toggleUseTitlePageImage() {
		setUseTitlePageImage(!getUseTitlePageImage());
	}
}
