package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Holds one named color palette: a display name, a scheme value, two packed color constants and a
 * lookup table of packed colors. Only the Menthol X palette is built here, and it is built lazily.
 */
public class PaletteDefinition {

	/**
	 * Returns the shared Menthol X palette and builds it on the first call. Every later call
	 * returns the same instance, so all callers share one object and one color table. Writing into
	 * that table from one caller changes what every other caller sees.
	 */
	public static PaletteDefinition phantom_thvmenthol() {
		
		// The null test is the only guard, so the table is built once per class load. A second
		// build would replace the instance that earlier callers already hold.
		if (_phantom_thvmenthol == null) {

		// The two int constants both have the top byte 0xff. They are passed as they stand and are
		// separate from the table entries, so changing the table does not change them.
		_phantom_thvmenthol = new PaletteDefinition("Menthol X", PaletteScheme.PhantomThvmenthol, 0xff000000, 0xffffffff);
		
		// The table size and the index range written below must match. Every slot from 0 to 239 is
		// assigned. A larger array would leave its extra slots at Java's default int value of 0,
		// and a smaller one would throw ArrayIndexOutOfBoundsException on the first write past its
		// end.
		_phantom_thvmenthol._colorTable = new int[240];
		
		// Each channel argument is a fraction from 0 to 1 and an exact multiple of 1/255. For
		// example, 0.6745098 is 172/255 and 0.9882353 is 252/255. The table therefore uses only
		// 8-bit steps, and it tops out at 252/255, never 1.0. From index 0 to 32, only the third
		// argument changes. It rises from 172/255 to 252/255, mostly in steps of 3/255, while the
		// first two arguments stay at 0.
		_phantom_thvmenthol._colorTable[0] = Color.makeColor(0, 0, 0.6745098f);
		_phantom_thvmenthol._colorTable[1] = Color.makeColor(0, 0, 0.6862745f);
		_phantom_thvmenthol._colorTable[2] = Color.makeColor(0, 0, 0.69803923f);
		_phantom_thvmenthol._colorTable[3] = Color.makeColor(0, 0, 0.7058824f);
		_phantom_thvmenthol._colorTable[4] = Color.makeColor(0, 0, 0.7176471f);
		_phantom_thvmenthol._colorTable[5] = Color.makeColor(0, 0, 0.7294118f);
		_phantom_thvmenthol._colorTable[6] = Color.makeColor(0, 0, 0.7411765f);
		_phantom_thvmenthol._colorTable[7] = Color.makeColor(0, 0, 0.7490196f);
		_phantom_thvmenthol._colorTable[8] = Color.makeColor(0, 0, 0.7607843f);
		_phantom_thvmenthol._colorTable[9] = Color.makeColor(0, 0, 0.77254903f);
		_phantom_thvmenthol._colorTable[10] = Color.makeColor(0, 0, 0.78431374f);
		_phantom_thvmenthol._colorTable[11] = Color.makeColor(0, 0, 0.7921569f);
		_phantom_thvmenthol._colorTable[12] = Color.makeColor(0, 0, 0.8039216f);
		_phantom_thvmenthol._colorTable[13] = Color.makeColor(0, 0, 0.8156863f);
		_phantom_thvmenthol._colorTable[14] = Color.makeColor(0, 0, 0.827451f);
		_phantom_thvmenthol._colorTable[15] = Color.makeColor(0, 0, 0.8352941f);
		_phantom_thvmenthol._colorTable[16] = Color.makeColor(0, 0, 0.84705883f);
		_phantom_thvmenthol._colorTable[17] = Color.makeColor(0, 0, 0.85490197f);
		_phantom_thvmenthol._colorTable[18] = Color.makeColor(0, 0, 0.8666667f);
		_phantom_thvmenthol._colorTable[19] = Color.makeColor(0, 0, 0.8745098f);
		_phantom_thvmenthol._colorTable[20] = Color.makeColor(0, 0, 0.88235295f);
		_phantom_thvmenthol._colorTable[21] = Color.makeColor(0, 0, 0.8901961f);
		_phantom_thvmenthol._colorTable[22] = Color.makeColor(0, 0, 0.9019608f);
		_phantom_thvmenthol._colorTable[23] = Color.makeColor(0, 0, 0.9098039f);
		_phantom_thvmenthol._colorTable[24] = Color.makeColor(0, 0, 0.91764706f);
		_phantom_thvmenthol._colorTable[25] = Color.makeColor(0, 0, 0.9254902f);
		_phantom_thvmenthol._colorTable[26] = Color.makeColor(0, 0, 0.9372549f);
		_phantom_thvmenthol._colorTable[27] = Color.makeColor(0, 0, 0.94509804f);
		_phantom_thvmenthol._colorTable[28] = Color.makeColor(0, 0, 0.9529412f);
		_phantom_thvmenthol._colorTable[29] = Color.makeColor(0, 0, 0.9607843f);
		_phantom_thvmenthol._colorTable[30] = Color.makeColor(0, 0, 0.972549f);
		_phantom_thvmenthol._colorTable[31] = Color.makeColor(0, 0, 0.98039216f);
		_phantom_thvmenthol._colorTable[32] = Color.makeColor(0, 0, 0.9882353f);
		// From index 33, the third argument is held at 252/255 for the rest of the table. The
		// second argument climbs by exactly 2/255 per index, so index n here has a second argument
		// of 2*(n-32)/255. Index 33 gives 2/255, and index 145 gives 226/255.
		_phantom_thvmenthol._colorTable[33] = Color.makeColor(0, 0.007843138f, 0.9882353f);
		_phantom_thvmenthol._colorTable[34] = Color.makeColor(0, 0.015686275f, 0.9882353f);
		_phantom_thvmenthol._colorTable[35] = Color.makeColor(0, 0.023529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[36] = Color.makeColor(0, 0.03137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[37] = Color.makeColor(0, 0.039215688f, 0.9882353f);
		_phantom_thvmenthol._colorTable[38] = Color.makeColor(0, 0.047058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[39] = Color.makeColor(0, 0.05490196f, 0.9882353f);
		_phantom_thvmenthol._colorTable[40] = Color.makeColor(0, 0.0627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[41] = Color.makeColor(0, 0.07058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[42] = Color.makeColor(0, 0.078431375f, 0.9882353f);
		_phantom_thvmenthol._colorTable[43] = Color.makeColor(0, 0.08627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[44] = Color.makeColor(0, 0.09411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[45] = Color.makeColor(0, 0.101960786f, 0.9882353f);
		_phantom_thvmenthol._colorTable[46] = Color.makeColor(0, 0.10980392f, 0.9882353f);
		_phantom_thvmenthol._colorTable[47] = Color.makeColor(0, 0.11764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[48] = Color.makeColor(0, 0.1254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[49] = Color.makeColor(0, 0.13333334f, 0.9882353f);
		_phantom_thvmenthol._colorTable[50] = Color.makeColor(0, 0.14117648f, 0.9882353f);
		_phantom_thvmenthol._colorTable[51] = Color.makeColor(0, 0.14901961f, 0.9882353f);
		_phantom_thvmenthol._colorTable[52] = Color.makeColor(0, 0.15686275f, 0.9882353f);
		_phantom_thvmenthol._colorTable[53] = Color.makeColor(0, 0.16470589f, 0.9882353f);
		_phantom_thvmenthol._colorTable[54] = Color.makeColor(0, 0.17254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[55] = Color.makeColor(0, 0.18039216f, 0.9882353f);
		_phantom_thvmenthol._colorTable[56] = Color.makeColor(0, 0.1882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[57] = Color.makeColor(0, 0.19607843f, 0.9882353f);
		_phantom_thvmenthol._colorTable[58] = Color.makeColor(0, 0.20392157f, 0.9882353f);
		_phantom_thvmenthol._colorTable[59] = Color.makeColor(0, 0.21176471f, 0.9882353f);
		_phantom_thvmenthol._colorTable[60] = Color.makeColor(0, 0.21960784f, 0.9882353f);
		_phantom_thvmenthol._colorTable[61] = Color.makeColor(0, 0.22745098f, 0.9882353f);
		_phantom_thvmenthol._colorTable[62] = Color.makeColor(0, 0.23529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[63] = Color.makeColor(0, 0.24313726f, 0.9882353f);
		_phantom_thvmenthol._colorTable[64] = Color.makeColor(0, 0.2509804f, 0.9882353f);
		_phantom_thvmenthol._colorTable[65] = Color.makeColor(0, 0.25882354f, 0.9882353f);
		_phantom_thvmenthol._colorTable[66] = Color.makeColor(0, 0.26666668f, 0.9882353f);
		_phantom_thvmenthol._colorTable[67] = Color.makeColor(0, 0.27450982f, 0.9882353f);
		_phantom_thvmenthol._colorTable[68] = Color.makeColor(0, 0.28235295f, 0.9882353f);
		_phantom_thvmenthol._colorTable[69] = Color.makeColor(0, 0.2901961f, 0.9882353f);
		_phantom_thvmenthol._colorTable[70] = Color.makeColor(0, 0.29803923f, 0.9882353f);
		_phantom_thvmenthol._colorTable[71] = Color.makeColor(0, 0.30588236f, 0.9882353f);
		_phantom_thvmenthol._colorTable[72] = Color.makeColor(0, 0.3137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[73] = Color.makeColor(0, 0.32156864f, 0.9882353f);
		_phantom_thvmenthol._colorTable[74] = Color.makeColor(0, 0.32941177f, 0.9882353f);
		_phantom_thvmenthol._colorTable[75] = Color.makeColor(0, 0.3372549f, 0.9882353f);
		_phantom_thvmenthol._colorTable[76] = Color.makeColor(0, 0.34509805f, 0.9882353f);
		_phantom_thvmenthol._colorTable[77] = Color.makeColor(0, 0.3529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[78] = Color.makeColor(0, 0.36078432f, 0.9882353f);
		_phantom_thvmenthol._colorTable[79] = Color.makeColor(0, 0.36862746f, 0.9882353f);
		_phantom_thvmenthol._colorTable[80] = Color.makeColor(0, 0.3764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[81] = Color.makeColor(0, 0.38431373f, 0.9882353f);
		_phantom_thvmenthol._colorTable[82] = Color.makeColor(0, 0.39215687f, 0.9882353f);
		_phantom_thvmenthol._colorTable[83] = Color.makeColor(0, 0.4f, 0.9882353f);
		_phantom_thvmenthol._colorTable[84] = Color.makeColor(0, 0.40784314f, 0.9882353f);
		_phantom_thvmenthol._colorTable[85] = Color.makeColor(0, 0.41568628f, 0.9882353f);
		_phantom_thvmenthol._colorTable[86] = Color.makeColor(0, 0.42352942f, 0.9882353f);
		_phantom_thvmenthol._colorTable[87] = Color.makeColor(0, 0.43137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[88] = Color.makeColor(0, 0.4392157f, 0.9882353f);
		_phantom_thvmenthol._colorTable[89] = Color.makeColor(0, 0.44705883f, 0.9882353f);
		_phantom_thvmenthol._colorTable[90] = Color.makeColor(0, 0.45490196f, 0.9882353f);
		_phantom_thvmenthol._colorTable[91] = Color.makeColor(0, 0.4627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[92] = Color.makeColor(0, 0.47058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[93] = Color.makeColor(0, 0.47843137f, 0.9882353f);
		_phantom_thvmenthol._colorTable[94] = Color.makeColor(0, 0.4862745f, 0.9882353f);
		_phantom_thvmenthol._colorTable[95] = Color.makeColor(0, 0.49411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[96] = Color.makeColor(0, 0.5019608f, 0.9882353f);
		_phantom_thvmenthol._colorTable[97] = Color.makeColor(0, 0.50980395f, 0.9882353f);
		_phantom_thvmenthol._colorTable[98] = Color.makeColor(0, 0.5176471f, 0.9882353f);
		_phantom_thvmenthol._colorTable[99] = Color.makeColor(0, 0.5254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[100] = Color.makeColor(0, 0.53333336f, 0.9882353f);
		_phantom_thvmenthol._colorTable[101] = Color.makeColor(0, 0.5411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[102] = Color.makeColor(0, 0.54901963f, 0.9882353f);
		_phantom_thvmenthol._colorTable[103] = Color.makeColor(0, 0.5568628f, 0.9882353f);
		_phantom_thvmenthol._colorTable[104] = Color.makeColor(0, 0.5647059f, 0.9882353f);
		_phantom_thvmenthol._colorTable[105] = Color.makeColor(0, 0.57254905f, 0.9882353f);
		_phantom_thvmenthol._colorTable[106] = Color.makeColor(0, 0.5803922f, 0.9882353f);
		_phantom_thvmenthol._colorTable[107] = Color.makeColor(0, 0.5882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[108] = Color.makeColor(0, 0.59607846f, 0.9882353f);
		_phantom_thvmenthol._colorTable[109] = Color.makeColor(0, 0.6039216f, 0.9882353f);
		_phantom_thvmenthol._colorTable[110] = Color.makeColor(0, 0.6117647f, 0.9882353f);
		_phantom_thvmenthol._colorTable[111] = Color.makeColor(0, 0.61960787f, 0.9882353f);
		_phantom_thvmenthol._colorTable[112] = Color.makeColor(0, 0.627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[113] = Color.makeColor(0, 0.63529414f, 0.9882353f);
		_phantom_thvmenthol._colorTable[114] = Color.makeColor(0, 0.6431373f, 0.9882353f);
		_phantom_thvmenthol._colorTable[115] = Color.makeColor(0, 0.6509804f, 0.9882353f);
		_phantom_thvmenthol._colorTable[116] = Color.makeColor(0, 0.65882355f, 0.9882353f);
		_phantom_thvmenthol._colorTable[117] = Color.makeColor(0, 0.6666667f, 0.9882353f);
		_phantom_thvmenthol._colorTable[118] = Color.makeColor(0, 0.6745098f, 0.9882353f);
		_phantom_thvmenthol._colorTable[119] = Color.makeColor(0, 0.68235296f, 0.9882353f);
		_phantom_thvmenthol._colorTable[120] = Color.makeColor(0, 0.6901961f, 0.9882353f);
		_phantom_thvmenthol._colorTable[121] = Color.makeColor(0, 0.69803923f, 0.9882353f);
		_phantom_thvmenthol._colorTable[122] = Color.makeColor(0, 0.7058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[123] = Color.makeColor(0, 0.7137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[124] = Color.makeColor(0, 0.72156864f, 0.9882353f);
		_phantom_thvmenthol._colorTable[125] = Color.makeColor(0, 0.7294118f, 0.9882353f);
		_phantom_thvmenthol._colorTable[126] = Color.makeColor(0, 0.7372549f, 0.9882353f);
		_phantom_thvmenthol._colorTable[127] = Color.makeColor(0, 0.74509805f, 0.9882353f);
		_phantom_thvmenthol._colorTable[128] = Color.makeColor(0, 0.7529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[129] = Color.makeColor(0, 0.7607843f, 0.9882353f);
		_phantom_thvmenthol._colorTable[130] = Color.makeColor(0, 0.76862746f, 0.9882353f);
		_phantom_thvmenthol._colorTable[131] = Color.makeColor(0, 0.7764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[132] = Color.makeColor(0, 0.78431374f, 0.9882353f);
		_phantom_thvmenthol._colorTable[133] = Color.makeColor(0, 0.7921569f, 0.9882353f);
		_phantom_thvmenthol._colorTable[134] = Color.makeColor(0, 0.8f, 0.9882353f);
		_phantom_thvmenthol._colorTable[135] = Color.makeColor(0, 0.80784315f, 0.9882353f);
		_phantom_thvmenthol._colorTable[136] = Color.makeColor(0, 0.8156863f, 0.9882353f);
		_phantom_thvmenthol._colorTable[137] = Color.makeColor(0, 0.8235294f, 0.9882353f);
		_phantom_thvmenthol._colorTable[138] = Color.makeColor(0, 0.83137256f, 0.9882353f);
		_phantom_thvmenthol._colorTable[139] = Color.makeColor(0, 0.8392157f, 0.9882353f);
		_phantom_thvmenthol._colorTable[140] = Color.makeColor(0, 0.84705883f, 0.9882353f);
		_phantom_thvmenthol._colorTable[141] = Color.makeColor(0, 0.85490197f, 0.9882353f);
		_phantom_thvmenthol._colorTable[142] = Color.makeColor(0, 0.8627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[143] = Color.makeColor(0, 0.87058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[144] = Color.makeColor(0, 0.8784314f, 0.9882353f);
		_phantom_thvmenthol._colorTable[145] = Color.makeColor(0, 0.8862745f, 0.9882353f);
		// From index 146 to 160, the first argument starts to rise in small steps of 1/255 every
		// four entries, reaching 4/255 at index 160. Over the same range, the second argument
		// keeps climbing by 1 or 2 steps of 1/255 per index until it reaches 252/255 at index 160.
		_phantom_thvmenthol._colorTable[146] = Color.makeColor(0.003921569f, 0.89411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[147] = Color.makeColor(0.003921569f, 0.8980392f, 0.9882353f);
		_phantom_thvmenthol._colorTable[148] = Color.makeColor(0.003921569f, 0.90588236f, 0.9882353f);
		_phantom_thvmenthol._colorTable[149] = Color.makeColor(0.003921569f, 0.9137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[150] = Color.makeColor(0.007843138f, 0.92156863f, 0.9882353f);
		_phantom_thvmenthol._colorTable[151] = Color.makeColor(0.007843138f, 0.9254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[152] = Color.makeColor(0.007843138f, 0.93333334f, 0.9882353f);
		_phantom_thvmenthol._colorTable[153] = Color.makeColor(0.007843138f, 0.9411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[154] = Color.makeColor(0.011764706f, 0.9490196f, 0.9882353f);
		_phantom_thvmenthol._colorTable[155] = Color.makeColor(0.011764706f, 0.9529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[156] = Color.makeColor(0.011764706f, 0.9607843f, 0.9882353f);
		_phantom_thvmenthol._colorTable[157] = Color.makeColor(0.011764706f, 0.96862745f, 0.9882353f);
		_phantom_thvmenthol._colorTable[158] = Color.makeColor(0.015686275f, 0.9764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[159] = Color.makeColor(0.015686275f, 0.98039216f, 0.9882353f);
		_phantom_thvmenthol._colorTable[160] = Color.makeColor(0.015686275f, 0.9882353f, 0.9882353f);
		// From index 161 onward, the second and third arguments both stay at 252/255. Only the
		// first argument rises, by 3 or 4 steps of 1/255 per index, from 8/255 at index 161. The
		// net effect is that each index has one channel moving while the others are fixed. The
		// sequence of phases is: third rises, then second rises, then first rises. Together these
		// make a continuous ramp.
		_phantom_thvmenthol._colorTable[161] = Color.makeColor(0.03137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[162] = Color.makeColor(0.047058824f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[163] = Color.makeColor(0.05882353f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[164] = Color.makeColor(0.07450981f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[165] = Color.makeColor(0.09019608f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[166] = Color.makeColor(0.105882354f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[167] = Color.makeColor(0.11764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[168] = Color.makeColor(0.13333334f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[169] = Color.makeColor(0.14901961f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[170] = Color.makeColor(0.16470589f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[171] = Color.makeColor(0.1764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[172] = Color.makeColor(0.19215687f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[173] = Color.makeColor(0.20784314f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[174] = Color.makeColor(0.22352941f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[175] = Color.makeColor(0.23529412f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[176] = Color.makeColor(0.2509804f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[177] = Color.makeColor(0.26666668f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[178] = Color.makeColor(0.28235295f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[179] = Color.makeColor(0.29803923f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[180] = Color.makeColor(0.3137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[181] = Color.makeColor(0.32941177f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[182] = Color.makeColor(0.34509805f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[183] = Color.makeColor(0.36078432f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[184] = Color.makeColor(0.3764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[185] = Color.makeColor(0.39215687f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[186] = Color.makeColor(0.40784314f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[187] = Color.makeColor(0.42352942f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[188] = Color.makeColor(0.4392157f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[189] = Color.makeColor(0.45490196f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[190] = Color.makeColor(0.47058824f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[191] = Color.makeColor(0.4862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[192] = Color.makeColor(0.5019608f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[193] = Color.makeColor(0.5137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[194] = Color.makeColor(0.5254902f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[195] = Color.makeColor(0.53333336f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[196] = Color.makeColor(0.54509807f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[197] = Color.makeColor(0.5568628f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[198] = Color.makeColor(0.5686275f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[199] = Color.makeColor(0.5764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[200] = Color.makeColor(0.5882353f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[201] = Color.makeColor(0.6f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[202] = Color.makeColor(0.6117647f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[203] = Color.makeColor(0.61960787f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[204] = Color.makeColor(0.6313726f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[205] = Color.makeColor(0.6431373f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[206] = Color.makeColor(0.654902f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[207] = Color.makeColor(0.6627451f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[208] = Color.makeColor(0.6745098f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[209] = Color.makeColor(0.6862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[210] = Color.makeColor(0.69803923f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[211] = Color.makeColor(0.7058824f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[212] = Color.makeColor(0.7176471f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[213] = Color.makeColor(0.7294118f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[214] = Color.makeColor(0.7411765f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[215] = Color.makeColor(0.7490196f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[216] = Color.makeColor(0.7607843f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[217] = Color.makeColor(0.77254903f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[218] = Color.makeColor(0.78431374f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[219] = Color.makeColor(0.7921569f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[220] = Color.makeColor(0.8039216f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[221] = Color.makeColor(0.8156863f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[222] = Color.makeColor(0.827451f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[223] = Color.makeColor(0.8352941f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[224] = Color.makeColor(0.84705883f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[225] = Color.makeColor(0.85490197f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[226] = Color.makeColor(0.8666667f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[227] = Color.makeColor(0.8745098f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[228] = Color.makeColor(0.8862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[229] = Color.makeColor(0.89411765f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[230] = Color.makeColor(0.9019608f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[231] = Color.makeColor(0.9137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[232] = Color.makeColor(0.92156863f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[233] = Color.makeColor(0.93333334f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[234] = Color.makeColor(0.9411765f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[235] = Color.makeColor(0.9490196f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[236] = Color.makeColor(0.9607843f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[237] = Color.makeColor(0.96862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[238] = Color.makeColor(0.98039216f, 0.9882353f, 0.9882353f);
		// The last entry has all three arguments equal at 252/255. It ends the ramp and differs
		// from the 0xffffffff constant passed to the constructor. Reordering or editing any entry
		// breaks the monotonic ramp that the index order carries.
		_phantom_thvmenthol._colorTable[239] = Color.makeColor(0.9882353f, 0.9882353f, 0.9882353f);
		
		}
		// This is reached on every call. After the first call, it returns the instance built then,
		// with no further work.
		return _phantom_thvmenthol;
	}

	/**
	 * This field caches the single Menthol X instance. It stays null until phantom_thvmenthol() is
	 * first called.
	 */
	private static PaletteDefinition _phantom_thvmenthol;

	/**
	 * This field holds one packed color int per index, in ramp order from index 0 to the last
	 * index. It is filled directly by the static factory, not through the constructor.
	 */
	private int[] _colorTable;
}
