package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Contains color mapping for various palettes.
 */
public class PaletteDefinition {

	// The color table.
	private int[] _colorTable;

	/**
	 * Cached instance for this palette. It stays null until the first call of phantom_thvblred(),
	 * and every later call returns this same object.
	 */
	private static PaletteDefinition _phantom_thvblred;
	
	/**
	 * Lazily builds the 240 entry blue to white to red palette.
	 * @return the shared palette definition.
	 */
	public static PaletteDefinition phantom_thvblred() {
		// The table is built only on the first call. Later calls skip all 240 assignments and
		// share one instance, so a change to its table is seen by every caller.
		if (_phantom_thvblred == null) {
			// The constructor gets no color data. The table is attached on the next line, so the
			// object is not complete until the last assignment below has run.
			_phantom_thvblred = new PaletteDefinition("Blue Red X", PaletteScheme.PhantomThvblred, -16777216, -1);
			// The length must match the entries below. Indices 0 to 239 are each assigned exactly
			// once, so no slot keeps the default 0. An entry at 240 or above would throw
			// ArrayIndexOutOfBoundsException, and a shorter loop of assignments would leave zeros
			// at the top of the table.
			_phantom_thvblred._colorTable = new int[240];
			// Each component is a multiple of 1/255, for example 0.2f = 51/255 and 0.9882353f =
			// 252/255; new or edited entries should keep to that grid. In entries 0 to 60 the
			// first component stays 0. The second rises about 2/255 per step, from 27/255 to
			// 144/255, and the third rises about 1/255 per step, from 142/255 to 200/255.
			_phantom_thvblred._colorTable[0] = Color.makeColor(0.0f, 0.105882354f, 0.5568628f);
			_phantom_thvblred._colorTable[1] = Color.makeColor(0.0f, 0.11372549f, 0.56078434f);
			_phantom_thvblred._colorTable[2] = Color.makeColor(0.0f, 0.12156863f, 0.5647059f);
			_phantom_thvblred._colorTable[3] = Color.makeColor(0.0f, 0.12941177f, 0.5686275f);
			_phantom_thvblred._colorTable[4] = Color.makeColor(0.0f, 0.13725491f, 0.57254905f);
			_phantom_thvblred._colorTable[5] = Color.makeColor(0.0f, 0.14509805f, 0.57254905f);
			_phantom_thvblred._colorTable[6] = Color.makeColor(0.0f, 0.15294118f, 0.5764706f);
			_phantom_thvblred._colorTable[7] = Color.makeColor(0.0f, 0.16078432f, 0.5803922f);
			_phantom_thvblred._colorTable[8] = Color.makeColor(0.0f, 0.16862746f, 0.58431375f);
			_phantom_thvblred._colorTable[9] = Color.makeColor(0.0f, 0.1764706f, 0.5882353f);
			_phantom_thvblred._colorTable[10] = Color.makeColor(0.0f, 0.18431373f, 0.5921569f);
			_phantom_thvblred._colorTable[11] = Color.makeColor(0.0f, 0.19215687f, 0.59607846f);
			_phantom_thvblred._colorTable[12] = Color.makeColor(0.0f, 0.2f, 0.6f);
			_phantom_thvblred._colorTable[13] = Color.makeColor(0.0f, 0.20784314f, 0.6039216f);
			_phantom_thvblred._colorTable[14] = Color.makeColor(0.0f, 0.21176471f, 0.60784316f);
			_phantom_thvblred._colorTable[15] = Color.makeColor(0.0f, 0.21960784f, 0.6117647f);
			_phantom_thvblred._colorTable[16] = Color.makeColor(0.0f, 0.22745098f, 0.6156863f);
			_phantom_thvblred._colorTable[17] = Color.makeColor(0.0f, 0.23529412f, 0.61960787f);
			_phantom_thvblred._colorTable[18] = Color.makeColor(0.0f, 0.24313726f, 0.62352943f);
			_phantom_thvblred._colorTable[19] = Color.makeColor(0.0f, 0.2509804f, 0.627451f);
			_phantom_thvblred._colorTable[20] = Color.makeColor(0.0f, 0.25882354f, 0.6313726f);
			_phantom_thvblred._colorTable[21] = Color.makeColor(0.0f, 0.26666668f, 0.63529414f);
			_phantom_thvblred._colorTable[22] = Color.makeColor(0.0f, 0.27450982f, 0.6392157f);
			_phantom_thvblred._colorTable[23] = Color.makeColor(0.0f, 0.28235295f, 0.6431373f);
			_phantom_thvblred._colorTable[24] = Color.makeColor(0.0f, 0.2901961f, 0.64705884f);
			_phantom_thvblred._colorTable[25] = Color.makeColor(0.0f, 0.29803923f, 0.6509804f);
			_phantom_thvblred._colorTable[26] = Color.makeColor(0.0f, 0.30588236f, 0.654902f);
			_phantom_thvblred._colorTable[27] = Color.makeColor(0.0f, 0.3137255f, 0.65882355f);
			_phantom_thvblred._colorTable[28] = Color.makeColor(0.0f, 0.32156864f, 0.6627451f);
			_phantom_thvblred._colorTable[29] = Color.makeColor(0.0f, 0.32941177f, 0.6666667f);
			_phantom_thvblred._colorTable[30] = Color.makeColor(0.0f, 0.3372549f, 0.67058825f);
			_phantom_thvblred._colorTable[31] = Color.makeColor(0.0f, 0.34509805f, 0.6745098f);
			_phantom_thvblred._colorTable[32] = Color.makeColor(0.0f, 0.3529412f, 0.6784314f);
			_phantom_thvblred._colorTable[33] = Color.makeColor(0.0f, 0.35686275f, 0.68235296f);
			_phantom_thvblred._colorTable[34] = Color.makeColor(0.0f, 0.3647059f, 0.6862745f);
			_phantom_thvblred._colorTable[35] = Color.makeColor(0.0f, 0.37254903f, 0.6901961f);
			_phantom_thvblred._colorTable[36] = Color.makeColor(0.0f, 0.38039216f, 0.69411767f);
			_phantom_thvblred._colorTable[37] = Color.makeColor(0.0f, 0.3882353f, 0.69803923f);
			_phantom_thvblred._colorTable[38] = Color.makeColor(0.0f, 0.39607844f, 0.7019608f);
			_phantom_thvblred._colorTable[39] = Color.makeColor(0.0f, 0.40392157f, 0.7058824f);
			_phantom_thvblred._colorTable[40] = Color.makeColor(0.0f, 0.4117647f, 0.70980394f);
			_phantom_thvblred._colorTable[41] = Color.makeColor(0.0f, 0.41960785f, 0.7137255f);
			_phantom_thvblred._colorTable[42] = Color.makeColor(0.0f, 0.42745098f, 0.7137255f);
			_phantom_thvblred._colorTable[43] = Color.makeColor(0.0f, 0.43529412f, 0.7176471f);
			_phantom_thvblred._colorTable[44] = Color.makeColor(0.0f, 0.44313726f, 0.72156864f);
			_phantom_thvblred._colorTable[45] = Color.makeColor(0.0f, 0.4509804f, 0.7254902f);
			_phantom_thvblred._colorTable[46] = Color.makeColor(0.0f, 0.45882353f, 0.7294118f);
			_phantom_thvblred._colorTable[47] = Color.makeColor(0.0f, 0.46666667f, 0.73333335f);
			_phantom_thvblred._colorTable[48] = Color.makeColor(0.0f, 0.4745098f, 0.7372549f);
			_phantom_thvblred._colorTable[49] = Color.makeColor(0.0f, 0.48235294f, 0.7411765f);
			_phantom_thvblred._colorTable[50] = Color.makeColor(0.0f, 0.49019608f, 0.74509805f);
			_phantom_thvblred._colorTable[51] = Color.makeColor(0.0f, 0.49411765f, 0.7490196f);
			_phantom_thvblred._colorTable[52] = Color.makeColor(0.0f, 0.5019608f, 0.7529412f);
			_phantom_thvblred._colorTable[53] = Color.makeColor(0.0f, 0.50980395f, 0.75686276f);
			_phantom_thvblred._colorTable[54] = Color.makeColor(0.0f, 0.5176471f, 0.7607843f);
			_phantom_thvblred._colorTable[55] = Color.makeColor(0.0f, 0.5254902f, 0.7647059f);
			_phantom_thvblred._colorTable[56] = Color.makeColor(0.0f, 0.53333336f, 0.76862746f);
			_phantom_thvblred._colorTable[57] = Color.makeColor(0.0f, 0.5411765f, 0.77254903f);
			_phantom_thvblred._colorTable[58] = Color.makeColor(0.0f, 0.54901963f, 0.7764706f);
			_phantom_thvblred._colorTable[59] = Color.makeColor(0.0f, 0.5568628f, 0.78039217f);
			_phantom_thvblred._colorTable[60] = Color.makeColor(0.0f, 0.5647059f, 0.78431374f);
			// From index 61 the first component starts rising, by 4 or 5/255 per step
			// (0.019607844f = 5/255). The other two keep climbing more slowly, so all three meet
			// at index 112.
			_phantom_thvblred._colorTable[61] = Color.makeColor(0.019607844f, 0.57254905f, 0.7882353f);
			_phantom_thvblred._colorTable[62] = Color.makeColor(0.039215688f, 0.5803922f, 0.7921569f);
			_phantom_thvblred._colorTable[63] = Color.makeColor(0.05882353f, 0.5882353f, 0.79607844f);
			_phantom_thvblred._colorTable[64] = Color.makeColor(0.07450981f, 0.59607846f, 0.8f);
			_phantom_thvblred._colorTable[65] = Color.makeColor(0.09411765f, 0.6039216f, 0.8039216f);
			_phantom_thvblred._colorTable[66] = Color.makeColor(0.11372549f, 0.6117647f, 0.80784315f);
			_phantom_thvblred._colorTable[67] = Color.makeColor(0.13333334f, 0.62352943f, 0.8117647f);
			_phantom_thvblred._colorTable[68] = Color.makeColor(0.15294118f, 0.6313726f, 0.8156863f);
			_phantom_thvblred._colorTable[69] = Color.makeColor(0.17254902f, 0.6392157f, 0.81960785f);
			_phantom_thvblred._colorTable[70] = Color.makeColor(0.1882353f, 0.64705884f, 0.8235294f);
			_phantom_thvblred._colorTable[71] = Color.makeColor(0.20784314f, 0.654902f, 0.827451f);
			_phantom_thvblred._colorTable[72] = Color.makeColor(0.22745098f, 0.6627451f, 0.83137256f);
			_phantom_thvblred._colorTable[73] = Color.makeColor(0.24705882f, 0.67058825f, 0.8352941f);
			_phantom_thvblred._colorTable[74] = Color.makeColor(0.26666668f, 0.6784314f, 0.8392157f);
			_phantom_thvblred._colorTable[75] = Color.makeColor(0.28627452f, 0.6862745f, 0.84313726f);
			_phantom_thvblred._colorTable[76] = Color.makeColor(0.30588236f, 0.69411767f, 0.84705883f);
			_phantom_thvblred._colorTable[77] = Color.makeColor(0.32156864f, 0.7019608f, 0.8509804f);
			_phantom_thvblred._colorTable[78] = Color.makeColor(0.34117648f, 0.70980394f, 0.85490197f);
			_phantom_thvblred._colorTable[79] = Color.makeColor(0.36078432f, 0.7176471f, 0.85882354f);
			_phantom_thvblred._colorTable[80] = Color.makeColor(0.38039216f, 0.7294118f, 0.8627451f);
			_phantom_thvblred._colorTable[81] = Color.makeColor(0.4f, 0.7372549f, 0.8666667f);
			_phantom_thvblred._colorTable[82] = Color.makeColor(0.41960785f, 0.74509805f, 0.87058824f);
			_phantom_thvblred._colorTable[83] = Color.makeColor(0.43529412f, 0.7529412f, 0.8745098f);
			_phantom_thvblred._colorTable[84] = Color.makeColor(0.45490196f, 0.7607843f, 0.8784314f);
			_phantom_thvblred._colorTable[85] = Color.makeColor(0.4745098f, 0.76862746f, 0.88235295f);
			_phantom_thvblred._colorTable[86] = Color.makeColor(0.49411765f, 0.7764706f, 0.8862745f);
			_phantom_thvblred._colorTable[87] = Color.makeColor(0.5137255f, 0.78431374f, 0.8901961f);
			_phantom_thvblred._colorTable[88] = Color.makeColor(0.53333336f, 0.7921569f, 0.89411765f);
			_phantom_thvblred._colorTable[89] = Color.makeColor(0.5529412f, 0.8f, 0.8980392f);
			_phantom_thvblred._colorTable[90] = Color.makeColor(0.5686275f, 0.80784315f, 0.9019608f);
			_phantom_thvblred._colorTable[91] = Color.makeColor(0.5882353f, 0.8156863f, 0.90588236f);
			_phantom_thvblred._colorTable[92] = Color.makeColor(0.60784316f, 0.8235294f, 0.9098039f);
			_phantom_thvblred._colorTable[93] = Color.makeColor(0.627451f, 0.8352941f, 0.9137255f);
			_phantom_thvblred._colorTable[94] = Color.makeColor(0.64705884f, 0.84313726f, 0.91764706f);
			_phantom_thvblred._colorTable[95] = Color.makeColor(0.6666667f, 0.8509804f, 0.92156863f);
			_phantom_thvblred._colorTable[96] = Color.makeColor(0.68235296f, 0.85882354f, 0.9254902f);
			_phantom_thvblred._colorTable[97] = Color.makeColor(0.7019608f, 0.8666667f, 0.92941177f);
			_phantom_thvblred._colorTable[98] = Color.makeColor(0.72156864f, 0.8745098f, 0.93333334f);
			_phantom_thvblred._colorTable[99] = Color.makeColor(0.7411765f, 0.88235295f, 0.9372549f);
			_phantom_thvblred._colorTable[100] = Color.makeColor(0.7607843f, 0.8901961f, 0.9411765f);
			_phantom_thvblred._colorTable[101] = Color.makeColor(0.78039217f, 0.8980392f, 0.94509804f);
			_phantom_thvblred._colorTable[102] = Color.makeColor(0.8f, 0.90588236f, 0.9490196f);
			_phantom_thvblred._colorTable[103] = Color.makeColor(0.8156863f, 0.9137255f, 0.9529412f);
			_phantom_thvblred._colorTable[104] = Color.makeColor(0.8352941f, 0.92156863f, 0.95686275f);
			_phantom_thvblred._colorTable[105] = Color.makeColor(0.85490197f, 0.92941177f, 0.9607843f);
			_phantom_thvblred._colorTable[106] = Color.makeColor(0.8745098f, 0.9411765f, 0.9647059f);
			_phantom_thvblred._colorTable[107] = Color.makeColor(0.89411765f, 0.9490196f, 0.96862745f);
			_phantom_thvblred._colorTable[108] = Color.makeColor(0.9137255f, 0.95686275f, 0.972549f);
			_phantom_thvblred._colorTable[109] = Color.makeColor(0.92941177f, 0.9647059f, 0.9764706f);
			_phantom_thvblred._colorTable[110] = Color.makeColor(0.9490196f, 0.972549f, 0.98039216f);
			_phantom_thvblred._colorTable[111] = Color.makeColor(0.96862745f, 0.98039216f, 0.9843137f);
			// Index 112 is the lightest entry and the only one where all three components are
			// equal, each 252/255. It is not the exact middle of the 240 entries: 112 entries lie
			// before it and 127 after it.
			_phantom_thvblred._colorTable[112] = Color.makeColor(0.9882353f, 0.9882353f, 0.9882353f);
			// From here the first component is held at 252/255, which is the cap for the rest of
			// the upper half until index 183. The third component falls by 4 or 5/255 per step,
			// mirroring the rise in entries 61 to 112, and the second falls about 1/255 per step.
			_phantom_thvblred._colorTable[113] = Color.makeColor(0.9882353f, 0.9843137f, 0.96862745f);
			_phantom_thvblred._colorTable[114] = Color.makeColor(0.9882353f, 0.98039216f, 0.9490196f);
			_phantom_thvblred._colorTable[115] = Color.makeColor(0.9882353f, 0.9764706f, 0.92941177f);
			_phantom_thvblred._colorTable[116] = Color.makeColor(0.9882353f, 0.96862745f, 0.9137255f);
			_phantom_thvblred._colorTable[117] = Color.makeColor(0.9882353f, 0.9647059f, 0.89411765f);
			_phantom_thvblred._colorTable[118] = Color.makeColor(0.9882353f, 0.9607843f, 0.8745098f);
			_phantom_thvblred._colorTable[119] = Color.makeColor(0.9882353f, 0.95686275f, 0.85490197f);
			_phantom_thvblred._colorTable[120] = Color.makeColor(0.9882353f, 0.9529412f, 0.8352941f);
			_phantom_thvblred._colorTable[121] = Color.makeColor(0.9882353f, 0.9490196f, 0.8156863f);
			_phantom_thvblred._colorTable[122] = Color.makeColor(0.9882353f, 0.9411765f, 0.8f);
			_phantom_thvblred._colorTable[123] = Color.makeColor(0.9882353f, 0.9372549f, 0.78039217f);
			_phantom_thvblred._colorTable[124] = Color.makeColor(0.9882353f, 0.93333334f, 0.7607843f);
			_phantom_thvblred._colorTable[125] = Color.makeColor(0.9882353f, 0.92941177f, 0.7411765f);
			_phantom_thvblred._colorTable[126] = Color.makeColor(0.9882353f, 0.9254902f, 0.72156864f);
			_phantom_thvblred._colorTable[127] = Color.makeColor(0.9882353f, 0.92156863f, 0.7019608f);
			_phantom_thvblred._colorTable[128] = Color.makeColor(0.9882353f, 0.91764706f, 0.68235296f);
			_phantom_thvblred._colorTable[129] = Color.makeColor(0.9882353f, 0.9098039f, 0.6666667f);
			_phantom_thvblred._colorTable[130] = Color.makeColor(0.9882353f, 0.90588236f, 0.64705884f);
			_phantom_thvblred._colorTable[131] = Color.makeColor(0.9882353f, 0.9019608f, 0.627451f);
			_phantom_thvblred._colorTable[132] = Color.makeColor(0.9882353f, 0.8980392f, 0.60784316f);
			_phantom_thvblred._colorTable[133] = Color.makeColor(0.9882353f, 0.89411765f, 0.5882353f);
			_phantom_thvblred._colorTable[134] = Color.makeColor(0.9882353f, 0.8901961f, 0.5686275f);
			_phantom_thvblred._colorTable[135] = Color.makeColor(0.9882353f, 0.88235295f, 0.5529412f);
			_phantom_thvblred._colorTable[136] = Color.makeColor(0.9882353f, 0.8784314f, 0.53333336f);
			_phantom_thvblred._colorTable[137] = Color.makeColor(0.9882353f, 0.8745098f, 0.5137255f);
			_phantom_thvblred._colorTable[138] = Color.makeColor(0.9882353f, 0.87058824f, 0.49411765f);
			_phantom_thvblred._colorTable[139] = Color.makeColor(0.9882353f, 0.8666667f, 0.4745098f);
			_phantom_thvblred._colorTable[140] = Color.makeColor(0.9882353f, 0.8627451f, 0.45490196f);
			_phantom_thvblred._colorTable[141] = Color.makeColor(0.9882353f, 0.85882354f, 0.43529412f);
			_phantom_thvblred._colorTable[142] = Color.makeColor(0.9882353f, 0.8509804f, 0.41960785f);
			_phantom_thvblred._colorTable[143] = Color.makeColor(0.9882353f, 0.84705883f, 0.4f);
			_phantom_thvblred._colorTable[144] = Color.makeColor(0.9882353f, 0.84313726f, 0.38039216f);
			_phantom_thvblred._colorTable[145] = Color.makeColor(0.9882353f, 0.8392157f, 0.36078432f);
			_phantom_thvblred._colorTable[146] = Color.makeColor(0.9882353f, 0.8352941f, 0.34117648f);
			_phantom_thvblred._colorTable[147] = Color.makeColor(0.9882353f, 0.83137256f, 0.32156864f);
			_phantom_thvblred._colorTable[148] = Color.makeColor(0.9882353f, 0.8235294f, 0.30588236f);
			_phantom_thvblred._colorTable[149] = Color.makeColor(0.9882353f, 0.81960785f, 0.28627452f);
			_phantom_thvblred._colorTable[150] = Color.makeColor(0.9882353f, 0.8156863f, 0.26666668f);
			_phantom_thvblred._colorTable[151] = Color.makeColor(0.9882353f, 0.8117647f, 0.24705882f);
			_phantom_thvblred._colorTable[152] = Color.makeColor(0.9882353f, 0.80784315f, 0.22745098f);
			_phantom_thvblred._colorTable[153] = Color.makeColor(0.9882353f, 0.8039216f, 0.20784314f);
			_phantom_thvblred._colorTable[154] = Color.makeColor(0.9882353f, 0.8f, 0.1882353f);
			_phantom_thvblred._colorTable[155] = Color.makeColor(0.9882353f, 0.7921569f, 0.17254902f);
			_phantom_thvblred._colorTable[156] = Color.makeColor(0.9882353f, 0.7882353f, 0.15294118f);
			_phantom_thvblred._colorTable[157] = Color.makeColor(0.9882353f, 0.78431374f, 0.13333334f);
			_phantom_thvblred._colorTable[158] = Color.makeColor(0.9882353f, 0.78039217f, 0.11372549f);
			_phantom_thvblred._colorTable[159] = Color.makeColor(0.9882353f, 0.7764706f, 0.09411765f);
			_phantom_thvblred._colorTable[160] = Color.makeColor(0.9882353f, 0.77254903f, 0.07450981f);
			_phantom_thvblred._colorTable[161] = Color.makeColor(0.9882353f, 0.7647059f, 0.05882353f);
			_phantom_thvblred._colorTable[162] = Color.makeColor(0.9882353f, 0.7607843f, 0.039215688f);
			_phantom_thvblred._colorTable[163] = Color.makeColor(0.9882353f, 0.75686276f, 0.019607844f);
			// Index 164 is the first entry where the third component reaches 0, and it stays 0
			// through index 239. The second component is 192/255 here.
			_phantom_thvblred._colorTable[164] = Color.makeColor(0.9882353f, 0.7529412f, 0.0f);
			// In entries 165 to 182 only the second component changes. It falls 2 or 3/255 per
			// step, from 190/255 to 148/255.
			_phantom_thvblred._colorTable[165] = Color.makeColor(0.9882353f, 0.74509805f, 0.0f);
			_phantom_thvblred._colorTable[166] = Color.makeColor(0.9882353f, 0.73333335f, 0.0f);
			_phantom_thvblred._colorTable[167] = Color.makeColor(0.9882353f, 0.7254902f, 0.0f);
			_phantom_thvblred._colorTable[168] = Color.makeColor(0.9882353f, 0.7137255f, 0.0f);
			_phantom_thvblred._colorTable[169] = Color.makeColor(0.9882353f, 0.7058824f, 0.0f);
			_phantom_thvblred._colorTable[170] = Color.makeColor(0.9882353f, 0.69411767f, 0.0f);
			_phantom_thvblred._colorTable[171] = Color.makeColor(0.9882353f, 0.6862745f, 0.0f);
			_phantom_thvblred._colorTable[172] = Color.makeColor(0.9882353f, 0.6745098f, 0.0f);
			_phantom_thvblred._colorTable[173] = Color.makeColor(0.9882353f, 0.6666667f, 0.0f);
			_phantom_thvblred._colorTable[174] = Color.makeColor(0.9882353f, 0.65882355f, 0.0f);
			_phantom_thvblred._colorTable[175] = Color.makeColor(0.9882353f, 0.64705884f, 0.0f);
			_phantom_thvblred._colorTable[176] = Color.makeColor(0.9882353f, 0.6392157f, 0.0f);
			_phantom_thvblred._colorTable[177] = Color.makeColor(0.9882353f, 0.627451f, 0.0f);
			_phantom_thvblred._colorTable[178] = Color.makeColor(0.9882353f, 0.61960787f, 0.0f);
			_phantom_thvblred._colorTable[179] = Color.makeColor(0.9882353f, 0.60784316f, 0.0f);
			_phantom_thvblred._colorTable[180] = Color.makeColor(0.9882353f, 0.6f, 0.0f);
			_phantom_thvblred._colorTable[181] = Color.makeColor(0.9882353f, 0.5882353f, 0.0f);
			_phantom_thvblred._colorTable[182] = Color.makeColor(0.9882353f, 0.5803922f, 0.0f);
			// From index 183 the first component also begins to fall, slowly, from 251/255 to
			// 212/255 at the end. The second keeps falling about 3/255 per step until it reaches
			// 0.
			_phantom_thvblred._colorTable[183] = Color.makeColor(0.9843137f, 0.5686275f, 0.0f);
			_phantom_thvblred._colorTable[184] = Color.makeColor(0.9843137f, 0.56078434f, 0.0f);
			_phantom_thvblred._colorTable[185] = Color.makeColor(0.98039216f, 0.54901963f, 0.0f);
			_phantom_thvblred._colorTable[186] = Color.makeColor(0.9764706f, 0.5411765f, 0.0f);
			_phantom_thvblred._colorTable[187] = Color.makeColor(0.972549f, 0.5294118f, 0.0f);
			_phantom_thvblred._colorTable[188] = Color.makeColor(0.972549f, 0.5176471f, 0.0f);
			_phantom_thvblred._colorTable[189] = Color.makeColor(0.96862745f, 0.50980395f, 0.0f);
			_phantom_thvblred._colorTable[190] = Color.makeColor(0.9647059f, 0.49803922f, 0.0f);
			_phantom_thvblred._colorTable[191] = Color.makeColor(0.9647059f, 0.49019608f, 0.0f);
			_phantom_thvblred._colorTable[192] = Color.makeColor(0.9607843f, 0.47843137f, 0.0f);
			_phantom_thvblred._colorTable[193] = Color.makeColor(0.95686275f, 0.46666667f, 0.0f);
			_phantom_thvblred._colorTable[194] = Color.makeColor(0.95686275f, 0.45882353f, 0.0f);
			_phantom_thvblred._colorTable[195] = Color.makeColor(0.9529412f, 0.44705883f, 0.0f);
			_phantom_thvblred._colorTable[196] = Color.makeColor(0.9490196f, 0.4392157f, 0.0f);
			_phantom_thvblred._colorTable[197] = Color.makeColor(0.94509804f, 0.42745098f, 0.0f);
			_phantom_thvblred._colorTable[198] = Color.makeColor(0.94509804f, 0.41568628f, 0.0f);
			_phantom_thvblred._colorTable[199] = Color.makeColor(0.9411765f, 0.40784314f, 0.0f);
			_phantom_thvblred._colorTable[200] = Color.makeColor(0.9372549f, 0.39607844f, 0.0f);
			_phantom_thvblred._colorTable[201] = Color.makeColor(0.9372549f, 0.3882353f, 0.0f);
			_phantom_thvblred._colorTable[202] = Color.makeColor(0.93333334f, 0.3764706f, 0.0f);
			_phantom_thvblred._colorTable[203] = Color.makeColor(0.92941177f, 0.3647059f, 0.0f);
			_phantom_thvblred._colorTable[204] = Color.makeColor(0.92941177f, 0.35686275f, 0.0f);
			_phantom_thvblred._colorTable[205] = Color.makeColor(0.9254902f, 0.34509805f, 0.0f);
			_phantom_thvblred._colorTable[206] = Color.makeColor(0.92156863f, 0.3372549f, 0.0f);
			_phantom_thvblred._colorTable[207] = Color.makeColor(0.91764706f, 0.3254902f, 0.0f);
			_phantom_thvblred._colorTable[208] = Color.makeColor(0.91764706f, 0.3137255f, 0.0f);
			_phantom_thvblred._colorTable[209] = Color.makeColor(0.9137255f, 0.30588236f, 0.0f);
			_phantom_thvblred._colorTable[210] = Color.makeColor(0.9098039f, 0.29411766f, 0.0f);
			_phantom_thvblred._colorTable[211] = Color.makeColor(0.9098039f, 0.28627452f, 0.0f);
			_phantom_thvblred._colorTable[212] = Color.makeColor(0.90588236f, 0.27450982f, 0.0f);
			_phantom_thvblred._colorTable[213] = Color.makeColor(0.9019608f, 0.26666668f, 0.0f);
			_phantom_thvblred._colorTable[214] = Color.makeColor(0.9019608f, 0.25490198f, 0.0f);
			_phantom_thvblred._colorTable[215] = Color.makeColor(0.8980392f, 0.24313726f, 0.0f);
			_phantom_thvblred._colorTable[216] = Color.makeColor(0.89411765f, 0.23529412f, 0.0f);
			_phantom_thvblred._colorTable[217] = Color.makeColor(0.8901961f, 0.22352941f, 0.0f);
			_phantom_thvblred._colorTable[218] = Color.makeColor(0.8901961f, 0.21568628f, 0.0f);
			_phantom_thvblred._colorTable[219] = Color.makeColor(0.8862745f, 0.20392157f, 0.0f);
			_phantom_thvblred._colorTable[220] = Color.makeColor(0.88235295f, 0.19215687f, 0.0f);
			_phantom_thvblred._colorTable[221] = Color.makeColor(0.88235295f, 0.18431373f, 0.0f);
			_phantom_thvblred._colorTable[222] = Color.makeColor(0.8784314f, 0.17254902f, 0.0f);
			_phantom_thvblred._colorTable[223] = Color.makeColor(0.8745098f, 0.16470589f, 0.0f);
			_phantom_thvblred._colorTable[224] = Color.makeColor(0.8745098f, 0.15294118f, 0.0f);
			_phantom_thvblred._colorTable[225] = Color.makeColor(0.87058824f, 0.14117648f, 0.0f);
			_phantom_thvblred._colorTable[226] = Color.makeColor(0.8666667f, 0.13333334f, 0.0f);
			_phantom_thvblred._colorTable[227] = Color.makeColor(0.8627451f, 0.12156863f, 0.0f);
			_phantom_thvblred._colorTable[228] = Color.makeColor(0.8627451f, 0.11372549f, 0.0f);
			_phantom_thvblred._colorTable[229] = Color.makeColor(0.85882354f, 0.101960786f, 0.0f);
			_phantom_thvblred._colorTable[230] = Color.makeColor(0.85490197f, 0.09019608f, 0.0f);
			_phantom_thvblred._colorTable[231] = Color.makeColor(0.85490197f, 0.08235294f, 0.0f);
			_phantom_thvblred._colorTable[232] = Color.makeColor(0.8509804f, 0.07058824f, 0.0f);
			_phantom_thvblred._colorTable[233] = Color.makeColor(0.84705883f, 0.0627451f, 0.0f);
			_phantom_thvblred._colorTable[234] = Color.makeColor(0.84705883f, 0.050980393f, 0.0f);
			_phantom_thvblred._colorTable[235] = Color.makeColor(0.84313726f, 0.039215688f, 0.0f);
			_phantom_thvblred._colorTable[236] = Color.makeColor(0.8392157f, 0.03137255f, 0.0f);
			_phantom_thvblred._colorTable[237] = Color.makeColor(0.8352941f, 0.019607844f, 0.0f);
			_phantom_thvblred._colorTable[238] = Color.makeColor(0.8352941f, 0.011764706f, 0.0f);
			// Last entry. Its first component is 212/255 and the other two are 0, so the darkest
			// end of the upper half is not full intensity in the first component.
			_phantom_thvblred._colorTable[239] = Color.makeColor(0.83137256f, 0.0f, 0.0f);
		}
		// On the first call this is the instance that was just filled. Afterward it is the cached
		// one, with its table unchanged by this method.
		return _phantom_thvblred;
	}

}
