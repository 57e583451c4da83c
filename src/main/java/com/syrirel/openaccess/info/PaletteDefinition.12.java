package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * A named palette with a color table of packed int colors. The static factories build each palette
 * on the first call, then return that same cached instance on every later call.
 */
public class PaletteDefinition {
	private static PaletteDefinition _phantom_thvvario;
	private static PaletteDefinition _musegrayScale;

	/**
	 * Shared by every caller of a factory. Writing into this array changes the palette for the
	 * whole program.
	 */
	private int[] _colorTable;
	/**
	 * Maps an intensity to a packed color. Of the two factories, only muse_GrayScale sets it;
	 * phantom_thvvario fills _colorTable directly and leaves this field as the constructor set it.
	 */
	ColorForIntensity _colorForIntensity;
	/**
	 * This flag is passed to lookupTable when the gray table is built. Neither factory here
	 * assigns it.
	 */
	boolean _inverted;

	/**
	 * Returns the shared palette built from a fixed 240-step color ramp. The ramp runs black,
	 * blue, cyan, green, yellow, red, magenta and then toward white.
	 */
	public static PaletteDefinition phantom_thvvario() {
		// The palette is built only when the cached field is still null. Every later call skips
		// the whole block and returns the instance already stored.
		if (_phantom_thvvario == null) {
			_phantom_thvvario = new PaletteDefinition("Rainbow X",
					PaletteScheme.PhantomThvvario, 0xff000000,
					0xffffffff);
			// The table has exactly 240 entries, indices 0 to 239, and every slot is written
			// below. Adding or removing a color means changing this size too, or the last entries
			// are left at 0 or the writes go out of bounds.
			_phantom_thvvario._colorTable = new int[240];
			// Entry 0 is pure black and is not part of the gradient. Entry 1 already starts at a
			// dark blue, so the lowest index stands apart from the rest of the ramp.
			_phantom_thvvario._colorTable[0] = Color.makeColor(0.0F, 0.0F, 0.0F);
			// Indices 1 to 38 raise blue from about 0.408 to 0.988 while green climbs slowly. Each
			// step adds about 1/255 or 4/255, so 0.9882353 is 252/255.
			_phantom_thvvario._colorTable[1] = Color.makeColor(0.0F, 0.08235294F, 0.40784314F);
			_phantom_thvvario._colorTable[2] = Color.makeColor(0.0F, 0.08627451F, 0.42352942F);
			_phantom_thvvario._colorTable[3] = Color.makeColor(0.0F, 0.09411765F, 0.4392157F);
			_phantom_thvvario._colorTable[4] = Color.makeColor(0.0F, 0.09803922F, 0.45490196F);
			_phantom_thvvario._colorTable[5] = Color.makeColor(0.0F, 0.101960786F, 0.47058824F);
			_phantom_thvvario._colorTable[6] = Color.makeColor(0.0F, 0.10980392F, 0.4862745F);
			_phantom_thvvario._colorTable[7] = Color.makeColor(0.0F, 0.11372549F, 0.5019608F);
			_phantom_thvvario._colorTable[8] = Color.makeColor(0.0F, 0.11764706F, 0.5176471F);
			_phantom_thvvario._colorTable[9] = Color.makeColor(0.0F, 0.1254902F, 0.53333336F);
			_phantom_thvvario._colorTable[10] = Color.makeColor(0.0F, 0.12941177F, 0.54901963F);
			_phantom_thvvario._colorTable[11] = Color.makeColor(0.0F, 0.13725491F, 0.5647059F);
			_phantom_thvvario._colorTable[12] = Color.makeColor(0.0F, 0.14117648F, 0.5803922F);
			_phantom_thvvario._colorTable[13] = Color.makeColor(0.0F, 0.14509805F, 0.59607846F);
			_phantom_thvvario._colorTable[14] = Color.makeColor(0.0F, 0.15294118F, 0.6117647F);
			_phantom_thvvario._colorTable[15] = Color.makeColor(0.0F, 0.15686275F, 0.627451F);
			_phantom_thvvario._colorTable[16] = Color.makeColor(0.0F, 0.16470589F, 0.6431373F);
			_phantom_thvvario._colorTable[17] = Color.makeColor(0.0F, 0.16862746F, 0.65882355F);
			_phantom_thvvario._colorTable[18] = Color.makeColor(0.0F, 0.17254902F, 0.6745098F);
			_phantom_thvvario._colorTable[19] = Color.makeColor(0.0F, 0.18039216F, 0.6901961F);
			_phantom_thvvario._colorTable[20] = Color.makeColor(0.0F, 0.18431373F, 0.7058824F);
			_phantom_thvvario._colorTable[21] = Color.makeColor(0.0F, 0.1882353F, 0.72156864F);
			_phantom_thvvario._colorTable[22] = Color.makeColor(0.0F, 0.19607843F, 0.7372549F);
			_phantom_thvvario._colorTable[23] = Color.makeColor(0.0F, 0.2F, 0.7529412F);
			_phantom_thvvario._colorTable[24] = Color.makeColor(0.0F, 0.20784314F, 0.76862746F);
			_phantom_thvvario._colorTable[25] = Color.makeColor(0.0F, 0.21176471F, 0.78431374F);
			_phantom_thvvario._colorTable[26] = Color.makeColor(0.0F, 0.21568628F, 0.8F);
			_phantom_thvvario._colorTable[27] = Color.makeColor(0.0F, 0.22352941F, 0.8156863F);
			_phantom_thvvario._colorTable[28] = Color.makeColor(0.0F, 0.22745098F, 0.83137256F);
			_phantom_thvvario._colorTable[29] = Color.makeColor(0.0F, 0.23529412F, 0.84705883F);
			_phantom_thvvario._colorTable[30] = Color.makeColor(0.0F, 0.23921569F, 0.8627451F);
			_phantom_thvvario._colorTable[31] = Color.makeColor(0.0F, 0.24313726F, 0.8784314F);
			_phantom_thvvario._colorTable[32] = Color.makeColor(0.0F, 0.2509804F, 0.89411765F);
			_phantom_thvvario._colorTable[33] = Color.makeColor(0.0F, 0.25490198F, 0.9098039F);
			_phantom_thvvario._colorTable[34] = Color.makeColor(0.0F, 0.25882354F, 0.9254902F);
			_phantom_thvvario._colorTable[35] = Color.makeColor(0.0F, 0.26666668F, 0.9411765F);
			_phantom_thvvario._colorTable[36] = Color.makeColor(0.0F, 0.27058825F, 0.95686275F);
			_phantom_thvvario._colorTable[37] = Color.makeColor(0.0F, 0.2784314F, 0.972549F);
			// Around index 58 the blue decline speeds up. From 39 to 81 blue falls from 0.980 to
			// about 0.094 while green rises to 0.816, a cyan-to-green stretch.
			_phantom_thvvario._colorTable[38] = Color.makeColor(0.0F, 0.28235295F, 0.9882353F);
			_phantom_thvvario._colorTable[39] = Color.makeColor(0.0F, 0.2901961F, 0.98039216F);
			_phantom_thvvario._colorTable[40] = Color.makeColor(0.0F, 0.29411766F, 0.972549F);
			_phantom_thvvario._colorTable[41] = Color.makeColor(0.0F, 0.3019608F, 0.9647059F);
			_phantom_thvvario._colorTable[42] = Color.makeColor(0.0F, 0.30588236F, 0.95686275F);
			_phantom_thvvario._colorTable[43] = Color.makeColor(0.0F, 0.3137255F, 0.9490196F);
			_phantom_thvvario._colorTable[44] = Color.makeColor(0.0F, 0.32156864F, 0.9411765F);
			_phantom_thvvario._colorTable[45] = Color.makeColor(0.0F, 0.3254902F, 0.93333334F);
			_phantom_thvvario._colorTable[46] = Color.makeColor(0.0F, 0.33333334F, 0.9254902F);
			_phantom_thvvario._colorTable[47] = Color.makeColor(0.0F, 0.3372549F, 0.91764706F);
			_phantom_thvvario._colorTable[48] = Color.makeColor(0.0F, 0.34509805F, 0.9098039F);
			_phantom_thvvario._colorTable[49] = Color.makeColor(0.0F, 0.36078432F, 0.89411765F);
			_phantom_thvvario._colorTable[50] = Color.makeColor(0.0F, 0.37254903F, 0.88235295F);
			_phantom_thvvario._colorTable[51] = Color.makeColor(0.0F, 0.3882353F, 0.8666667F);
			_phantom_thvvario._colorTable[52] = Color.makeColor(0.0F, 0.4F, 0.85490197F);
			_phantom_thvvario._colorTable[53] = Color.makeColor(0.0F, 0.41568628F, 0.8392157F);
			_phantom_thvvario._colorTable[54] = Color.makeColor(0.0F, 0.42745098F, 0.827451F);
			_phantom_thvvario._colorTable[55] = Color.makeColor(0.0F, 0.44313726F, 0.8117647F);
			_phantom_thvvario._colorTable[56] = Color.makeColor(0.0F, 0.45490196F, 0.8F);
			_phantom_thvvario._colorTable[57] = Color.makeColor(0.0F, 0.47058824F, 0.78431374F);
			_phantom_thvvario._colorTable[58] = Color.makeColor(0.0F, 0.4862745F, 0.75686276F);
			_phantom_thvvario._colorTable[59] = Color.makeColor(0.0F, 0.49803922F, 0.7254902F);
			_phantom_thvvario._colorTable[60] = Color.makeColor(0.0F, 0.5137255F, 0.69803923F);
			_phantom_thvvario._colorTable[61] = Color.makeColor(0.0F, 0.5294118F, 0.67058825F);
			_phantom_thvvario._colorTable[62] = Color.makeColor(0.0F, 0.5411765F, 0.6392157F);
			_phantom_thvvario._colorTable[63] = Color.makeColor(0.0F, 0.5568628F, 0.6117647F);
			_phantom_thvvario._colorTable[64] = Color.makeColor(0.0F, 0.57254905F, 0.58431375F);
			_phantom_thvvario._colorTable[65] = Color.makeColor(0.0F, 0.58431375F, 0.5529412F);
			_phantom_thvvario._colorTable[66] = Color.makeColor(0.0F, 0.6F, 0.5254902F);
			_phantom_thvvario._colorTable[67] = Color.makeColor(0.0F, 0.6156863F, 0.49803922F);
			_phantom_thvvario._colorTable[68] = Color.makeColor(0.0F, 0.627451F, 0.46666667F);
			_phantom_thvvario._colorTable[69] = Color.makeColor(0.0F, 0.6431373F, 0.4392157F);
			_phantom_thvvario._colorTable[70] = Color.makeColor(0.0F, 0.65882355F, 0.4117647F);
			_phantom_thvvario._colorTable[71] = Color.makeColor(0.0F, 0.67058825F, 0.38039216F);
			_phantom_thvvario._colorTable[72] = Color.makeColor(0.0F, 0.6862745F, 0.3529412F);
			_phantom_thvvario._colorTable[73] = Color.makeColor(0.0F, 0.7019608F, 0.3254902F);
			_phantom_thvvario._colorTable[74] = Color.makeColor(0.0F, 0.7137255F, 0.29411766F);
			_phantom_thvvario._colorTable[75] = Color.makeColor(0.0F, 0.7294118F, 0.26666668F);
			_phantom_thvvario._colorTable[76] = Color.makeColor(0.0F, 0.74509805F, 0.23921569F);
			_phantom_thvvario._colorTable[77] = Color.makeColor(0.0F, 0.75686276F, 0.20784314F);
			_phantom_thvvario._colorTable[78] = Color.makeColor(0.0F, 0.77254903F, 0.18039216F);
			_phantom_thvvario._colorTable[79] = Color.makeColor(0.0F, 0.7882353F, 0.15294118F);
			_phantom_thvvario._colorTable[80] = Color.makeColor(0.0F, 0.8F, 0.12156863F);
			_phantom_thvvario._colorTable[81] = Color.makeColor(0.0F, 0.8156863F, 0.09411765F);
			// Indices 82 to 93 are pure green, with red and blue at 0 and green rising to 252/255.
			_phantom_thvvario._colorTable[82] = Color.makeColor(0.0F, 0.83137256F, 0.0F);
			_phantom_thvvario._colorTable[83] = Color.makeColor(0.0F, 0.84705883F, 0.0F);
			_phantom_thvvario._colorTable[84] = Color.makeColor(0.0F, 0.85882354F, 0.0F);
			_phantom_thvvario._colorTable[85] = Color.makeColor(0.0F, 0.8745098F, 0.0F);
			_phantom_thvvario._colorTable[86] = Color.makeColor(0.0F, 0.8901961F, 0.0F);
			_phantom_thvvario._colorTable[87] = Color.makeColor(0.0F, 0.9019608F, 0.0F);
			_phantom_thvvario._colorTable[88] = Color.makeColor(0.0F, 0.91764706F, 0.0F);
			_phantom_thvvario._colorTable[89] = Color.makeColor(0.0F, 0.92941177F, 0.0F);
			_phantom_thvvario._colorTable[90] = Color.makeColor(0.0F, 0.94509804F, 0.0F);
			_phantom_thvvario._colorTable[91] = Color.makeColor(0.0F, 0.9607843F, 0.0F);
			_phantom_thvvario._colorTable[92] = Color.makeColor(0.0F, 0.972549F, 0.0F);
			_phantom_thvvario._colorTable[93] = Color.makeColor(0.0F, 0.9882353F, 0.0F);
			// Indices 94 to 117 hold green at 252/255 and raise red. Red rises in steps of 28/255
			// up to 97, then 7/255, so index 117 is yellow with red equal to green.
			_phantom_thvvario._colorTable[94] = Color.makeColor(0.10980392F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[95] = Color.makeColor(0.21960784F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[96] = Color.makeColor(0.32941177F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[97] = Color.makeColor(0.4392157F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[98] = Color.makeColor(0.46666667F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[99] = Color.makeColor(0.49411765F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[100] = Color.makeColor(0.52156866F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[101] = Color.makeColor(0.54901963F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[102] = Color.makeColor(0.5764706F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[103] = Color.makeColor(0.6039216F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[104] = Color.makeColor(0.6313726F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[105] = Color.makeColor(0.65882355F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[106] = Color.makeColor(0.6862745F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[107] = Color.makeColor(0.7137255F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[108] = Color.makeColor(0.7411765F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[109] = Color.makeColor(0.76862746F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[110] = Color.makeColor(0.79607844F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[111] = Color.makeColor(0.8235294F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[112] = Color.makeColor(0.8509804F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[113] = Color.makeColor(0.8784314F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[114] = Color.makeColor(0.90588236F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[115] = Color.makeColor(0.93333334F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[116] = Color.makeColor(0.9607843F, 0.9882353F, 0.0F);
			_phantom_thvvario._colorTable[117] = Color.makeColor(0.9882353F, 0.9882353F, 0.0F);
			// Indices 118 to 170 hold red at 252/255 and lower green to 0, passing through orange.
			// Index 170 is pure red.
			_phantom_thvvario._colorTable[118] = Color.makeColor(0.9882353F, 0.972549F, 0.0F);
			_phantom_thvvario._colorTable[119] = Color.makeColor(0.9882353F, 0.9607843F, 0.0F);
			_phantom_thvvario._colorTable[120] = Color.makeColor(0.9882353F, 0.94509804F, 0.0F);
			_phantom_thvvario._colorTable[121] = Color.makeColor(0.9882353F, 0.92941177F, 0.0F);
			_phantom_thvvario._colorTable[122] = Color.makeColor(0.9882353F, 0.91764706F, 0.0F);
			_phantom_thvvario._colorTable[123] = Color.makeColor(0.9882353F, 0.9019608F, 0.0F);
			_phantom_thvvario._colorTable[124] = Color.makeColor(0.9882353F, 0.8862745F, 0.0F);
			_phantom_thvvario._colorTable[125] = Color.makeColor(0.9882353F, 0.87058824F, 0.0F);
			_phantom_thvvario._colorTable[126] = Color.makeColor(0.9882353F, 0.85882354F, 0.0F);
			_phantom_thvvario._colorTable[127] = Color.makeColor(0.9882353F, 0.84313726F, 0.0F);
			_phantom_thvvario._colorTable[128] = Color.makeColor(0.9882353F, 0.827451F, 0.0F);
			_phantom_thvvario._colorTable[129] = Color.makeColor(0.9882353F, 0.8156863F, 0.0F);
			_phantom_thvvario._colorTable[130] = Color.makeColor(0.9882353F, 0.8F, 0.0F);
			_phantom_thvvario._colorTable[131] = Color.makeColor(0.9882353F, 0.78431374F, 0.0F);
			_phantom_thvvario._colorTable[132] = Color.makeColor(0.9882353F, 0.76862746F, 0.0F);
			_phantom_thvvario._colorTable[133] = Color.makeColor(0.9882353F, 0.75686276F, 0.0F);
			_phantom_thvvario._colorTable[134] = Color.makeColor(0.9882353F, 0.7411765F, 0.0F);
			_phantom_thvvario._colorTable[135] = Color.makeColor(0.9882353F, 0.7254902F, 0.0F);
			_phantom_thvvario._colorTable[136] = Color.makeColor(0.9882353F, 0.7137255F, 0.0F);
			_phantom_thvvario._colorTable[137] = Color.makeColor(0.9882353F, 0.69803923F, 0.0F);
			_phantom_thvvario._colorTable[138] = Color.makeColor(0.9882353F, 0.68235296F, 0.0F);
			_phantom_thvvario._colorTable[139] = Color.makeColor(0.9882353F, 0.67058825F, 0.0F);
			_phantom_thvvario._colorTable[140] = Color.makeColor(0.9882353F, 0.654902F, 0.0F);
			_phantom_thvvario._colorTable[141] = Color.makeColor(0.9882353F, 0.6392157F, 0.0F);
			_phantom_thvvario._colorTable[142] = Color.makeColor(0.9882353F, 0.627451F, 0.0F);
			_phantom_thvvario._colorTable[143] = Color.makeColor(0.9882353F, 0.6117647F, 0.0F);
			_phantom_thvvario._colorTable[144] = Color.makeColor(0.9882353F, 0.59607846F, 0.0F);
			_phantom_thvvario._colorTable[145] = Color.makeColor(0.9882353F, 0.5803922F, 0.0F);
			_phantom_thvvario._colorTable[146] = Color.makeColor(0.9882353F, 0.5686275F, 0.0F);
			_phantom_thvvario._colorTable[147] = Color.makeColor(0.9882353F, 0.5529412F, 0.0F);
			_phantom_thvvario._colorTable[148] = Color.makeColor(0.9882353F, 0.5372549F, 0.0F);
			_phantom_thvvario._colorTable[149] = Color.makeColor(0.9882353F, 0.5254902F, 0.0F);
			_phantom_thvvario._colorTable[150] = Color.makeColor(0.9882353F, 0.50980395F, 0.0F);
			_phantom_thvvario._colorTable[151] = Color.makeColor(0.9882353F, 0.49411765F, 0.0F);
			_phantom_thvvario._colorTable[152] = Color.makeColor(0.9882353F, 0.47843137F, 0.0F);
			_phantom_thvvario._colorTable[153] = Color.makeColor(0.9882353F, 0.46666667F, 0.0F);
			_phantom_thvvario._colorTable[154] = Color.makeColor(0.9882353F, 0.4509804F, 0.0F);
			_phantom_thvvario._colorTable[155] = Color.makeColor(0.9882353F, 0.43529412F, 0.0F);
			_phantom_thvvario._colorTable[156] = Color.makeColor(0.9882353F, 0.42352942F, 0.0F);
			_phantom_thvvario._colorTable[157] = Color.makeColor(0.9882353F, 0.40784314F, 0.0F);
			_phantom_thvvario._colorTable[158] = Color.makeColor(0.9882353F, 0.38039216F, 0.0F);
			_phantom_thvvario._colorTable[159] = Color.makeColor(0.9882353F, 0.3529412F, 0.0F);
			_phantom_thvvario._colorTable[160] = Color.makeColor(0.9882353F, 0.3254902F, 0.0F);
			_phantom_thvvario._colorTable[161] = Color.makeColor(0.9882353F, 0.3019608F, 0.0F);
			_phantom_thvvario._colorTable[162] = Color.makeColor(0.9882353F, 0.27450982F, 0.0F);
			_phantom_thvvario._colorTable[163] = Color.makeColor(0.9882353F, 0.24705882F, 0.0F);
			_phantom_thvvario._colorTable[164] = Color.makeColor(0.9882353F, 0.21960784F, 0.0F);
			_phantom_thvvario._colorTable[165] = Color.makeColor(0.9882353F, 0.18431373F, 0.0F);
			_phantom_thvvario._colorTable[166] = Color.makeColor(0.9882353F, 0.14509805F, 0.0F);
			_phantom_thvvario._colorTable[167] = Color.makeColor(0.9882353F, 0.10980392F, 0.0F);
			_phantom_thvvario._colorTable[168] = Color.makeColor(0.9882353F, 0.07450981F, 0.0F);
			_phantom_thvvario._colorTable[169] = Color.makeColor(0.9882353F, 0.03529412F, 0.0F);
			_phantom_thvvario._colorTable[170] = Color.makeColor(0.9882353F, 0.0F, 0.0F);
			// Indices 171 to 212 hold red and raise blue to 252/255. Index 212 is magenta.
			_phantom_thvvario._colorTable[171] = Color.makeColor(0.9882353F, 0.0F, 0.02745098F);
			_phantom_thvvario._colorTable[172] = Color.makeColor(0.9882353F, 0.0F, 0.05490196F);
			_phantom_thvvario._colorTable[173] = Color.makeColor(0.9882353F, 0.0F, 0.078431375F);
			_phantom_thvvario._colorTable[174] = Color.makeColor(0.9882353F, 0.0F, 0.105882354F);
			_phantom_thvvario._colorTable[175] = Color.makeColor(0.9882353F, 0.0F, 0.13333334F);
			_phantom_thvvario._colorTable[176] = Color.makeColor(0.9882353F, 0.0F, 0.16078432F);
			_phantom_thvvario._colorTable[177] = Color.makeColor(0.9882353F, 0.0F, 0.1882353F);
			_phantom_thvvario._colorTable[178] = Color.makeColor(0.9882353F, 0.0F, 0.21176471F);
			_phantom_thvvario._colorTable[179] = Color.makeColor(0.9882353F, 0.0F, 0.23921569F);
			_phantom_thvvario._colorTable[180] = Color.makeColor(0.9882353F, 0.0F, 0.26666668F);
			_phantom_thvvario._colorTable[181] = Color.makeColor(0.9882353F, 0.0F, 0.2901961F);
			_phantom_thvvario._colorTable[182] = Color.makeColor(0.9882353F, 0.0F, 0.3137255F);
			_phantom_thvvario._colorTable[183] = Color.makeColor(0.9882353F, 0.0F, 0.33333334F);
			_phantom_thvvario._colorTable[184] = Color.makeColor(0.9882353F, 0.0F, 0.35686275F);
			_phantom_thvvario._colorTable[185] = Color.makeColor(0.9882353F, 0.0F, 0.38039216F);
			_phantom_thvvario._colorTable[186] = Color.makeColor(0.9882353F, 0.0F, 0.4F);
			_phantom_thvvario._colorTable[187] = Color.makeColor(0.9882353F, 0.0F, 0.42352942F);
			_phantom_thvvario._colorTable[188] = Color.makeColor(0.9882353F, 0.0F, 0.44705883F);
			_phantom_thvvario._colorTable[189] = Color.makeColor(0.9882353F, 0.0F, 0.47058824F);
			_phantom_thvvario._colorTable[190] = Color.makeColor(0.9882353F, 0.0F, 0.49411765F);
			_phantom_thvvario._colorTable[191] = Color.makeColor(0.9882353F, 0.0F, 0.5137255F);
			_phantom_thvvario._colorTable[192] = Color.makeColor(0.9882353F, 0.0F, 0.5372549F);
			_phantom_thvvario._colorTable[193] = Color.makeColor(0.9882353F, 0.0F, 0.56078434F);
			_phantom_thvvario._colorTable[194] = Color.makeColor(0.9882353F, 0.0F, 0.5803922F);
			_phantom_thvvario._colorTable[195] = Color.makeColor(0.9882353F, 0.0F, 0.6039216F);
			_phantom_thvvario._colorTable[196] = Color.makeColor(0.9882353F, 0.0F, 0.627451F);
			_phantom_thvvario._colorTable[197] = Color.makeColor(0.9882353F, 0.0F, 0.6509804F);
			_phantom_thvvario._colorTable[198] = Color.makeColor(0.9882353F, 0.0F, 0.6745098F);
			_phantom_thvvario._colorTable[199] = Color.makeColor(0.9882353F, 0.0F, 0.69411767F);
			_phantom_thvvario._colorTable[200] = Color.makeColor(0.9882353F, 0.0F, 0.7176471F);
			_phantom_thvvario._colorTable[201] = Color.makeColor(0.9882353F, 0.0F, 0.7411765F);
			_phantom_thvvario._colorTable[202] = Color.makeColor(0.9882353F, 0.0F, 0.7607843F);
			_phantom_thvvario._colorTable[203] = Color.makeColor(0.9882353F, 0.0F, 0.78431374F);
			_phantom_thvvario._colorTable[204] = Color.makeColor(0.9882353F, 0.0F, 0.80784315F);
			_phantom_thvvario._colorTable[205] = Color.makeColor(0.9882353F, 0.0F, 0.83137256F);
			_phantom_thvvario._colorTable[206] = Color.makeColor(0.9882353F, 0.0F, 0.85490197F);
			_phantom_thvvario._colorTable[207] = Color.makeColor(0.9882353F, 0.0F, 0.8745098F);
			_phantom_thvvario._colorTable[208] = Color.makeColor(0.9882353F, 0.0F, 0.8980392F);
			_phantom_thvvario._colorTable[209] = Color.makeColor(0.9882353F, 0.0F, 0.92156863F);
			_phantom_thvvario._colorTable[210] = Color.makeColor(0.9882353F, 0.0F, 0.9411765F);
			_phantom_thvvario._colorTable[211] = Color.makeColor(0.9882353F, 0.0F, 0.9647059F);
			_phantom_thvvario._colorTable[212] = Color.makeColor(0.9882353F, 0.0F, 0.9882353F);
			// Indices 213 to 239 raise green again toward the other two channels. No channel ever
			// goes above 252/255, so even the last entry, with green at 0.949, is not full white.
			_phantom_thvvario._colorTable[213] = Color.makeColor(0.9882353F, 0.03137255F, 0.9882353F);
			_phantom_thvvario._colorTable[214] = Color.makeColor(0.9882353F, 0.0627451F, 0.9882353F);
			_phantom_thvvario._colorTable[215] = Color.makeColor(0.9882353F, 0.09411765F, 0.9882353F);
			_phantom_thvvario._colorTable[216] = Color.makeColor(0.9882353F, 0.1254902F, 0.9882353F);
			_phantom_thvvario._colorTable[217] = Color.makeColor(0.9882353F, 0.15686275F, 0.9882353F);
			_phantom_thvvario._colorTable[218] = Color.makeColor(0.9882353F, 0.1882353F, 0.9882353F);
			_phantom_thvvario._colorTable[219] = Color.makeColor(0.9882353F, 0.21960784F, 0.9882353F);
			_phantom_thvvario._colorTable[220] = Color.makeColor(0.9882353F, 0.2509804F, 0.9882353F);
			_phantom_thvvario._colorTable[221] = Color.makeColor(0.9882353F, 0.28235295F, 0.9882353F);
			_phantom_thvvario._colorTable[222] = Color.makeColor(0.9882353F, 0.3137255F, 0.9882353F);
			_phantom_thvvario._colorTable[223] = Color.makeColor(0.9882353F, 0.3529412F, 0.9882353F);
			_phantom_thvvario._colorTable[224] = Color.makeColor(0.9882353F, 0.3882353F, 0.9882353F);
			_phantom_thvvario._colorTable[225] = Color.makeColor(0.9882353F, 0.42745098F, 0.9882353F);
			_phantom_thvvario._colorTable[226] = Color.makeColor(0.9882353F, 0.4627451F, 0.9882353F);
			_phantom_thvvario._colorTable[227] = Color.makeColor(0.9882353F, 0.5019608F, 0.9882353F);
			_phantom_thvvario._colorTable[228] = Color.makeColor(0.9882353F, 0.5372549F, 0.9882353F);
			_phantom_thvvario._colorTable[229] = Color.makeColor(0.9882353F, 0.5764706F, 0.9882353F);
			_phantom_thvvario._colorTable[230] = Color.makeColor(0.9882353F, 0.6117647F, 0.9882353F);
			_phantom_thvvario._colorTable[231] = Color.makeColor(0.9882353F, 0.6509804F, 0.9882353F);
			_phantom_thvvario._colorTable[232] = Color.makeColor(0.9882353F, 0.6901961F, 0.9882353F);
			_phantom_thvvario._colorTable[233] = Color.makeColor(0.9882353F, 0.7254902F, 0.9882353F);
			_phantom_thvvario._colorTable[234] = Color.makeColor(0.9882353F, 0.7647059F, 0.9882353F);
			_phantom_thvvario._colorTable[235] = Color.makeColor(0.9882353F, 0.8F, 0.9882353F);
			_phantom_thvvario._colorTable[236] = Color.makeColor(0.9882353F, 0.8392157F, 0.9882353F);
			_phantom_thvvario._colorTable[237] = Color.makeColor(0.9882353F, 0.8745098F, 0.9882353F);
			_phantom_thvvario._colorTable[238] = Color.makeColor(0.9882353F, 0.9137255F, 0.9882353F);
			_phantom_thvvario._colorTable[239] = Color.makeColor(0.9882353F, 0.9490196F, 0.9882353F);
		}
		// This instance is the same object on every call, so a caller must not treat its table as
		// a private copy.
		return _phantom_thvvario;
	}

	/**
	 * Returns the shared gray palette. Its table comes from an intensity function rather than a
	 * fixed list of entries.
	 */
	public static PaletteDefinition muse_GrayScale() {
		// The palette is built only when the cached field is null. Later calls return the same
		// instance with the same table.
		if (_musegrayScale == null) {
			_musegrayScale = new PaletteDefinition("Gray Scale",
					PaletteScheme.MuseGrayscale, 0xff0000ff,
					0xffff0000);
			// Gives equal red, green and blue for each intensity, so every entry is a neutral
			// gray. For example, 0.5 gives 0.5 in all three channels.
			_musegrayScale._colorForIntensity = new ColorForIntensity() {
				@Override
				public int getColor(float intensityRange1) {
					// The input is used as given for all three channels, with no clamping here.
					// Any range limit depends on what lookupTable passes in and on
					// Color.makeColor.
					return Color.makeColor(intensityRange1, intensityRange1,
							intensityRange1);
				}
			};
			// lookupTable is called only after _colorForIntensity has been assigned, so the gray
			// function is already set when the table is built. The table is built once here and
			// cached with the instance, so _inverted is read only at this moment; changing it
			// later does not rebuild the table.
			_musegrayScale._colorTable = _musegrayScale.lookupTable(255, _musegrayScale._inverted);
		}
		// The cached instance is returned as is, including the table already built for it.
		return _musegrayScale;
	}
}
