package com.syrirel.openaccess;

/**
 * @ingroup enums 
 * @brief The family of the capturing device.
 * @ingroup group_file
 *
 * The capturing devices are grouped in families with similar image format. It is very important to check
 * the file type before checking any image specific data (image deploy function: @ref index_customization).
 */
public enum CameraFamily {
    /**
     * The value field holds each family's numeric code. Unknown is -1, outside the 0 to 9 range
     * the real families use.
     */
    Unknown(-1), //!< invalid
    Flexcam(0),  //!< Flexcam
    Gladiator(1),  //!< Gladiator
    Nemesis(2),  //!< Nemesis
    Romulus(3),  //!< Romulus
    Irisys(4),  //!< Irisys
    Gemini(5),  // !< Gemini
    Jenoptik(6),  // !< Jenoptik
    Muse(7), // !< Muse
	Nightcrawler(8), // !< Nightcrawler
	Rex(9);  // !< Rex

    CameraFamily(int val) { this.value = val; }
    public final int value; //!< internal value
}
