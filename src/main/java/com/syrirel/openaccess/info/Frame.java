package com.syrirel.openaccess.info;

import android.graphics.Bitmap;

import com.syrirel.openaccess.Size;

/**
 * This class encapsulates information about a single video frame (image).
 * 
 */
public class Frame {
	// ----------------------------------------- ACCESS TO
	// PUBLIC PROPERTIES ------------------------------------

	/**
	 * The frame's index. May be used as a frame identification number or to
	 * determine the order of frames in a stream.
	 */
	public int index;

	/**
	 * The ebt values associated with the frame.
	 */
	public Ebt getEbt() {
		return _ebt;
	}

	/**
	 * Stores the given reference as is, and null is accepted.
	 */
	public void setEbt(Ebt ebt) {
		_ebt = ebt;
	}

	/**
	 * The image data for the frame.
	 */
	public Bitmap getImage() {
		return _image;
	}

	/**
	 * The bitmap reference is stored without copying, so later changes to it show through
	 * getImage.
	 */
	public void setImage(Bitmap bitmap) {
		_image = bitmap;
	}

	/**
	 * The original size of the camera's frame data. See pipSize.
	 */
	public Size dataSize;

	/**
	 * The final size of the image with the picture in picture.
	 */
	public Size pipSize;

	public int[] bytearray;

	public int scaleFactor;

	public int[][] adjustedEnergy;

	public int[][] rawEnergy;

	/**
	 * The camera's FPA temperature.
	 */
	public float fpaTemp;

	// --------------------------------------- ACCESS TO PRIVATE
	// PROPERTIES -------------------------------------

	Ebt _ebt;

	/**
	 * Package-private, so code in this package can set _ebt and _image without the setters.
	 */
	Bitmap _image;

	// -------------------------------------------- PUBLIC METHODS
	// -------------------------------------------

	public void rotateClockwise() {

	}

	public void rotateCounterClockwise() {

	}
}
