package com.syrirel.openaccess;

/**
* @ingroup enums
* @brief The lens type used to focus capturing of the device.
* @ingroup group_image
*/
public enum LensType {
    Unknown(-1),            //!< Invalid
    Flexcam_10mm(0),        //!< Flexcam with 10mm lens
    Flexcam_20mm(1),        //!< Flexcam with 20mm lens
    Flexcam_54mm(2),        //!< Flexcam with 54mm lens
    Gladiator_20mm(3),      //!< Gladiator with 20mm lens
    Standard(4),            //!< Standard lens (Nemesis)
    Telephoto(5),           //!< Telephoto lens (Nemesis)
    WideAngle(6),           //!< Wide angle lens (Nemesis)
    Romulus(7),             //!< Romulus or  (Irisys)
    ;

    /**
     * The value field is the numeric lens code. Unknown is -1, and the known lenses run 0 to 7 in
     * declaration order.
     */
    LensType(int val) { this.value = val; }
    public final int value; //!< internal value
}
