package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Basic Palette Information.
 */
public class PaletteDefinition {

	/**
	 * Shared Grayscale X instance. It stays null until the first call to phantom_thvbw() and is
	 * then returned to every caller, so all callers see the same colour table.
	 */
	private static PaletteDefinition _phantom_thvbw;
	/**
	 * Colour for each palette index, built with Color.makeColor. For Grayscale X it holds 240
	 * entries, with index 0 the darkest and index 239 the lightest.
	 */
	private int[] _colorTable;
	
	/**
	 * Return the "Grayscale X" palette, a 240 entry gray ramp, created on first use.
	 * 
	 * @return the grayscale palette
	 */
	public static PaletteDefinition phantom_thvbw() {
		// The table is built only on the first call. Later calls skip the 240 makeColor calls and
		// return the object already built.
		if( _phantom_thvbw == null ){
			// -16777216 is opaque black (0xFF000000), -1 is opaque white (0xFFFFFFFF)
			_phantom_thvbw = new PaletteDefinition( "Grayscale X", PaletteScheme.PhantomThvbw, -16777216, -1 );

			// The table is not passed to the constructor. It is attached afterwards through the
			// private field, which is reachable here because Java grants private access per class,
			// not per instance.
			_phantom_thvbw._colorTable = new int[240];

			// Every entry has equal red, green and blue, so each one is a neutral gray. Each level
			// is k/255 written as a float, for example 1/255 ≈ 0.003921569 and 51/255 = 0.2. The
			// level rises by 1/255 per index except at indexes 15, 46, 75, 106, 135, 166, 195 and
			// 226, where it rises by 2/255. Those eight jumps spread 240 entries over the 248
			// levels 0/255 to 247/255. Regenerating the table as index/255 would therefore shift
			// every entry from index 15 on.
			_phantom_thvbw._colorTable[0] = Color.makeColor(0.0f, 0.0f, 0.0f );
			_phantom_thvbw._colorTable[1] = Color.makeColor(0.003921569f, 0.003921569f, 0.003921569f );
			_phantom_thvbw._colorTable[2] = Color.makeColor(0.007843138f, 0.007843138f, 0.007843138f );
			_phantom_thvbw._colorTable[3] = Color.makeColor(0.011764706f, 0.011764706f, 0.011764706f );
			_phantom_thvbw._colorTable[4] = Color.makeColor(0.015686275f, 0.015686275f, 0.015686275f );
			_phantom_thvbw._colorTable[5] = Color.makeColor(0.019607844f, 0.019607844f, 0.019607844f );
			_phantom_thvbw._colorTable[6] = Color.makeColor(0.023529412f, 0.023529412f, 0.023529412f );
			_phantom_thvbw._colorTable[7] = Color.makeColor(0.02745098f, 0.02745098f, 0.02745098f );
			_phantom_thvbw._colorTable[8] = Color.makeColor(0.03137255f, 0.03137255f, 0.03137255f );
			_phantom_thvbw._colorTable[9] = Color.makeColor(0.03529412f, 0.03529412f, 0.03529412f );
			_phantom_thvbw._colorTable[10] = Color.makeColor(0.039215688f, 0.039215688f, 0.039215688f );
			_phantom_thvbw._colorTable[11] = Color.makeColor(0.043137256f, 0.043137256f, 0.043137256f );
			_phantom_thvbw._colorTable[12] = Color.makeColor(0.047058824f, 0.047058824f, 0.047058824f );
			_phantom_thvbw._colorTable[13] = Color.makeColor(0.050980393f, 0.050980393f, 0.050980393f );
			_phantom_thvbw._colorTable[14] = Color.makeColor(0.05490196f, 0.05490196f, 0.05490196f );
			// First 2/255 jump: index 14 is 14/255 and index 15 is 16/255 (0.0627451), so 15/255
			// never appears and level = index + 1 from here.
			_phantom_thvbw._colorTable[15] = Color.makeColor(0.0627451f, 0.0627451f, 0.0627451f );
			_phantom_thvbw._colorTable[16] = Color.makeColor(0.06666667f, 0.06666667f, 0.06666667f );
			_phantom_thvbw._colorTable[17] = Color.makeColor(0.07058824f, 0.07058824f, 0.07058824f );
			_phantom_thvbw._colorTable[18] = Color.makeColor(0.07450981f, 0.07450981f, 0.07450981f );
			_phantom_thvbw._colorTable[19] = Color.makeColor(0.078431375f, 0.078431375f, 0.078431375f );
			_phantom_thvbw._colorTable[20] = Color.makeColor(0.08235294f, 0.08235294f, 0.08235294f );
			_phantom_thvbw._colorTable[21] = Color.makeColor(0.08627451f, 0.08627451f, 0.08627451f );
			_phantom_thvbw._colorTable[22] = Color.makeColor(0.09019608f, 0.09019608f, 0.09019608f );
			_phantom_thvbw._colorTable[23] = Color.makeColor(0.09411765f, 0.09411765f, 0.09411765f );
			_phantom_thvbw._colorTable[24] = Color.makeColor(0.09803922f, 0.09803922f, 0.09803922f );
			_phantom_thvbw._colorTable[25] = Color.makeColor(0.101960786f, 0.101960786f, 0.101960786f );
			_phantom_thvbw._colorTable[26] = Color.makeColor(0.105882354f, 0.105882354f, 0.105882354f );
			_phantom_thvbw._colorTable[27] = Color.makeColor(0.10980392f, 0.10980392f, 0.10980392f );
			_phantom_thvbw._colorTable[28] = Color.makeColor(0.11372549f, 0.11372549f, 0.11372549f );
			_phantom_thvbw._colorTable[29] = Color.makeColor(0.11764706f, 0.11764706f, 0.11764706f );
			_phantom_thvbw._colorTable[30] = Color.makeColor(0.12156863f, 0.12156863f, 0.12156863f );
			_phantom_thvbw._colorTable[31] = Color.makeColor(0.1254902f, 0.1254902f, 0.1254902f );
			_phantom_thvbw._colorTable[32] = Color.makeColor(0.12941177f, 0.12941177f, 0.12941177f );
			_phantom_thvbw._colorTable[33] = Color.makeColor(0.13333334f, 0.13333334f, 0.13333334f );
			_phantom_thvbw._colorTable[34] = Color.makeColor(0.13725491f, 0.13725491f, 0.13725491f );
			_phantom_thvbw._colorTable[35] = Color.makeColor(0.14117648f, 0.14117648f, 0.14117648f );
			_phantom_thvbw._colorTable[36] = Color.makeColor(0.14509805f, 0.14509805f, 0.14509805f );
			_phantom_thvbw._colorTable[37] = Color.makeColor(0.14901961f, 0.14901961f, 0.14901961f );
			_phantom_thvbw._colorTable[38] = Color.makeColor(0.15294118f, 0.15294118f, 0.15294118f );
			_phantom_thvbw._colorTable[39] = Color.makeColor(0.15686275f, 0.15686275f, 0.15686275f );
			_phantom_thvbw._colorTable[40] = Color.makeColor(0.16078432f, 0.16078432f, 0.16078432f );
			_phantom_thvbw._colorTable[41] = Color.makeColor(0.16470589f, 0.16470589f, 0.16470589f );
			_phantom_thvbw._colorTable[42] = Color.makeColor(0.16862746f, 0.16862746f, 0.16862746f );
			_phantom_thvbw._colorTable[43] = Color.makeColor(0.17254902f, 0.17254902f, 0.17254902f );
			_phantom_thvbw._colorTable[44] = Color.makeColor(0.1764706f, 0.1764706f, 0.1764706f );
			_phantom_thvbw._colorTable[45] = Color.makeColor(0.18039216f, 0.18039216f, 0.18039216f );
			// Second jump: index 45 is 46/255 and index 46 is 48/255 (0.1882353), so level = index
			// + 2 from here. For example, index 49 gives 51/255 = 0.2.
			_phantom_thvbw._colorTable[46] = Color.makeColor(0.1882353f, 0.1882353f, 0.1882353f );
			_phantom_thvbw._colorTable[47] = Color.makeColor(0.19215687f, 0.19215687f, 0.19215687f );
			_phantom_thvbw._colorTable[48] = Color.makeColor(0.19607843f, 0.19607843f, 0.19607843f );
			_phantom_thvbw._colorTable[49] = Color.makeColor(0.2f, 0.2f, 0.2f );
			_phantom_thvbw._colorTable[50] = Color.makeColor(0.20392157f, 0.20392157f, 0.20392157f );
			_phantom_thvbw._colorTable[51] = Color.makeColor(0.20784314f, 0.20784314f, 0.20784314f );
			_phantom_thvbw._colorTable[52] = Color.makeColor(0.21176471f, 0.21176471f, 0.21176471f );
			_phantom_thvbw._colorTable[53] = Color.makeColor(0.21568628f, 0.21568628f, 0.21568628f );
			_phantom_thvbw._colorTable[54] = Color.makeColor(0.21960784f, 0.21960784f, 0.21960784f );
			_phantom_thvbw._colorTable[55] = Color.makeColor(0.22352941f, 0.22352941f, 0.22352941f );
			_phantom_thvbw._colorTable[56] = Color.makeColor(0.22745098f, 0.22745098f, 0.22745098f );
			_phantom_thvbw._colorTable[57] = Color.makeColor(0.23137255f, 0.23137255f, 0.23137255f );
			_phantom_thvbw._colorTable[58] = Color.makeColor(0.23529412f, 0.23529412f, 0.23529412f );
			_phantom_thvbw._colorTable[59] = Color.makeColor(0.23921569f, 0.23921569f, 0.23921569f );
			_phantom_thvbw._colorTable[60] = Color.makeColor(0.24313726f, 0.24313726f, 0.24313726f );
			_phantom_thvbw._colorTable[61] = Color.makeColor(0.24705882f, 0.24705882f, 0.24705882f );
			_phantom_thvbw._colorTable[62] = Color.makeColor(0.2509804f, 0.2509804f, 0.2509804f );
			_phantom_thvbw._colorTable[63] = Color.makeColor(0.25490198f, 0.25490198f, 0.25490198f );
			_phantom_thvbw._colorTable[64] = Color.makeColor(0.25882354f, 0.25882354f, 0.25882354f );
			_phantom_thvbw._colorTable[65] = Color.makeColor(0.2627451f, 0.2627451f, 0.2627451f );
			_phantom_thvbw._colorTable[66] = Color.makeColor(0.26666668f, 0.26666668f, 0.26666668f );
			_phantom_thvbw._colorTable[67] = Color.makeColor(0.27058825f, 0.27058825f, 0.27058825f );
			_phantom_thvbw._colorTable[68] = Color.makeColor(0.27450982f, 0.27450982f, 0.27450982f );
			_phantom_thvbw._colorTable[69] = Color.makeColor(0.2784314f, 0.2784314f, 0.2784314f );
			_phantom_thvbw._colorTable[70] = Color.makeColor(0.28235295f, 0.28235295f, 0.28235295f );
			_phantom_thvbw._colorTable[71] = Color.makeColor(0.28627452f, 0.28627452f, 0.28627452f );
			_phantom_thvbw._colorTable[72] = Color.makeColor(0.2901961f, 0.2901961f, 0.2901961f );
			_phantom_thvbw._colorTable[73] = Color.makeColor(0.29411766f, 0.29411766f, 0.29411766f );
			_phantom_thvbw._colorTable[74] = Color.makeColor(0.29803923f, 0.29803923f, 0.29803923f );
			// Third jump: index 74 is 76/255 and index 75 is 78/255 (0.30588236), so level = index
			// + 3 from here. For example, index 99 gives 102/255 = 0.4.
			_phantom_thvbw._colorTable[75] = Color.makeColor(0.30588236f, 0.30588236f, 0.30588236f );
			_phantom_thvbw._colorTable[76] = Color.makeColor(0.30980393f, 0.30980393f, 0.30980393f );
			_phantom_thvbw._colorTable[77] = Color.makeColor(0.3137255f, 0.3137255f, 0.3137255f );
			_phantom_thvbw._colorTable[78] = Color.makeColor(0.31764707f, 0.31764707f, 0.31764707f );
			_phantom_thvbw._colorTable[79] = Color.makeColor(0.32156864f, 0.32156864f, 0.32156864f );
			_phantom_thvbw._colorTable[80] = Color.makeColor(0.3254902f, 0.3254902f, 0.3254902f );
			_phantom_thvbw._colorTable[81] = Color.makeColor(0.32941177f, 0.32941177f, 0.32941177f );
			_phantom_thvbw._colorTable[82] = Color.makeColor(0.33333334f, 0.33333334f, 0.33333334f );
			_phantom_thvbw._colorTable[83] = Color.makeColor(0.3372549f, 0.3372549f, 0.3372549f );
			_phantom_thvbw._colorTable[84] = Color.makeColor(0.34117648f, 0.34117648f, 0.34117648f );
			_phantom_thvbw._colorTable[85] = Color.makeColor(0.34509805f, 0.34509805f, 0.34509805f );
			_phantom_thvbw._colorTable[86] = Color.makeColor(0.34901962f, 0.34901962f, 0.34901962f );
			_phantom_thvbw._colorTable[87] = Color.makeColor(0.3529412f, 0.3529412f, 0.3529412f );
			_phantom_thvbw._colorTable[88] = Color.makeColor(0.35686275f, 0.35686275f, 0.35686275f );
			_phantom_thvbw._colorTable[89] = Color.makeColor(0.36078432f, 0.36078432f, 0.36078432f );
			_phantom_thvbw._colorTable[90] = Color.makeColor(0.3647059f, 0.3647059f, 0.3647059f );
			_phantom_thvbw._colorTable[91] = Color.makeColor(0.36862746f, 0.36862746f, 0.36862746f );
			_phantom_thvbw._colorTable[92] = Color.makeColor(0.37254903f, 0.37254903f, 0.37254903f );
			_phantom_thvbw._colorTable[93] = Color.makeColor(0.3764706f, 0.3764706f, 0.3764706f );
			_phantom_thvbw._colorTable[94] = Color.makeColor(0.38039216f, 0.38039216f, 0.38039216f );
			_phantom_thvbw._colorTable[95] = Color.makeColor(0.38431373f, 0.38431373f, 0.38431373f );
			_phantom_thvbw._colorTable[96] = Color.makeColor(0.3882353f, 0.3882353f, 0.3882353f );
			_phantom_thvbw._colorTable[97] = Color.makeColor(0.39215687f, 0.39215687f, 0.39215687f );
			_phantom_thvbw._colorTable[98] = Color.makeColor(0.39607844f, 0.39607844f, 0.39607844f );
			_phantom_thvbw._colorTable[99] = Color.makeColor(0.4f, 0.4f, 0.4f );
			_phantom_thvbw._colorTable[100] = Color.makeColor(0.40392157f, 0.40392157f, 0.40392157f );
			_phantom_thvbw._colorTable[101] = Color.makeColor(0.40784314f, 0.40784314f, 0.40784314f );
			_phantom_thvbw._colorTable[102] = Color.makeColor(0.4117647f, 0.4117647f, 0.4117647f );
			_phantom_thvbw._colorTable[103] = Color.makeColor(0.41568628f, 0.41568628f, 0.41568628f );
			_phantom_thvbw._colorTable[104] = Color.makeColor(0.41960785f, 0.41960785f, 0.41960785f );
			_phantom_thvbw._colorTable[105] = Color.makeColor(0.42352942f, 0.42352942f, 0.42352942f );
			// Fourth jump: index 105 is 108/255 and index 106 is 110/255 (0.43137255), so level =
			// index + 4 from here.
			_phantom_thvbw._colorTable[106] = Color.makeColor(0.43137255f, 0.43137255f, 0.43137255f );
			_phantom_thvbw._colorTable[107] = Color.makeColor(0.43529412f, 0.43529412f, 0.43529412f );
			_phantom_thvbw._colorTable[108] = Color.makeColor(0.4392157f, 0.4392157f, 0.4392157f );
			_phantom_thvbw._colorTable[109] = Color.makeColor(0.44313726f, 0.44313726f, 0.44313726f );
			_phantom_thvbw._colorTable[110] = Color.makeColor(0.44705883f, 0.44705883f, 0.44705883f );
			_phantom_thvbw._colorTable[111] = Color.makeColor(0.4509804f, 0.4509804f, 0.4509804f );
			_phantom_thvbw._colorTable[112] = Color.makeColor(0.45490196f, 0.45490196f, 0.45490196f );
			_phantom_thvbw._colorTable[113] = Color.makeColor(0.45882353f, 0.45882353f, 0.45882353f );
			_phantom_thvbw._colorTable[114] = Color.makeColor(0.4627451f, 0.4627451f, 0.4627451f );
			_phantom_thvbw._colorTable[115] = Color.makeColor(0.46666667f, 0.46666667f, 0.46666667f );
			_phantom_thvbw._colorTable[116] = Color.makeColor(0.47058824f, 0.47058824f, 0.47058824f );
			_phantom_thvbw._colorTable[117] = Color.makeColor(0.4745098f, 0.4745098f, 0.4745098f );
			_phantom_thvbw._colorTable[118] = Color.makeColor(0.47843137f, 0.47843137f, 0.47843137f );
			_phantom_thvbw._colorTable[119] = Color.makeColor(0.48235294f, 0.48235294f, 0.48235294f );
			_phantom_thvbw._colorTable[120] = Color.makeColor(0.4862745f, 0.4862745f, 0.4862745f );
			_phantom_thvbw._colorTable[121] = Color.makeColor(0.49019608f, 0.49019608f, 0.49019608f );
			_phantom_thvbw._colorTable[122] = Color.makeColor(0.49411765f, 0.49411765f, 0.49411765f );
			_phantom_thvbw._colorTable[123] = Color.makeColor(0.49803922f, 0.49803922f, 0.49803922f );
			_phantom_thvbw._colorTable[124] = Color.makeColor(0.5019608f, 0.5019608f, 0.5019608f );
			_phantom_thvbw._colorTable[125] = Color.makeColor(0.5058824f, 0.5058824f, 0.5058824f );
			_phantom_thvbw._colorTable[126] = Color.makeColor(0.50980395f, 0.50980395f, 0.50980395f );
			_phantom_thvbw._colorTable[127] = Color.makeColor(0.5137255f, 0.5137255f, 0.5137255f );
			_phantom_thvbw._colorTable[128] = Color.makeColor(0.5176471f, 0.5176471f, 0.5176471f );
			_phantom_thvbw._colorTable[129] = Color.makeColor(0.52156866f, 0.52156866f, 0.52156866f );
			_phantom_thvbw._colorTable[130] = Color.makeColor(0.5254902f, 0.5254902f, 0.5254902f );
			_phantom_thvbw._colorTable[131] = Color.makeColor(0.5294118f, 0.5294118f, 0.5294118f );
			_phantom_thvbw._colorTable[132] = Color.makeColor(0.53333336f, 0.53333336f, 0.53333336f );
			_phantom_thvbw._colorTable[133] = Color.makeColor(0.5372549f, 0.5372549f, 0.5372549f );
			_phantom_thvbw._colorTable[134] = Color.makeColor(0.5411765f, 0.5411765f, 0.5411765f );
			// Fifth jump: index 134 is 138/255 and index 135 is 140/255 (0.54901963), so level =
			// index + 5 from here. For example, index 148 gives 153/255 = 0.6.
			_phantom_thvbw._colorTable[135] = Color.makeColor(0.54901963f, 0.54901963f, 0.54901963f );
			_phantom_thvbw._colorTable[136] = Color.makeColor(0.5529412f, 0.5529412f, 0.5529412f );
			_phantom_thvbw._colorTable[137] = Color.makeColor(0.5568628f, 0.5568628f, 0.5568628f );
			_phantom_thvbw._colorTable[138] = Color.makeColor(0.56078434f, 0.56078434f, 0.56078434f );
			_phantom_thvbw._colorTable[139] = Color.makeColor(0.5647059f, 0.5647059f, 0.5647059f );
			_phantom_thvbw._colorTable[140] = Color.makeColor(0.5686275f, 0.5686275f, 0.5686275f );
			_phantom_thvbw._colorTable[141] = Color.makeColor(0.57254905f, 0.57254905f, 0.57254905f );
			_phantom_thvbw._colorTable[142] = Color.makeColor(0.5764706f, 0.5764706f, 0.5764706f );
			_phantom_thvbw._colorTable[143] = Color.makeColor(0.5803922f, 0.5803922f, 0.5803922f );
			_phantom_thvbw._colorTable[144] = Color.makeColor(0.58431375f, 0.58431375f, 0.58431375f );
			_phantom_thvbw._colorTable[145] = Color.makeColor(0.5882353f, 0.5882353f, 0.5882353f );
			_phantom_thvbw._colorTable[146] = Color.makeColor(0.5921569f, 0.5921569f, 0.5921569f );
			_phantom_thvbw._colorTable[147] = Color.makeColor(0.59607846f, 0.59607846f, 0.59607846f );
			_phantom_thvbw._colorTable[148] = Color.makeColor(0.6f, 0.6f, 0.6f );
			_phantom_thvbw._colorTable[149] = Color.makeColor(0.6039216f, 0.6039216f, 0.6039216f );
			_phantom_thvbw._colorTable[150] = Color.makeColor(0.60784316f, 0.60784316f, 0.60784316f );
			_phantom_thvbw._colorTable[151] = Color.makeColor(0.6117647f, 0.6117647f, 0.6117647f );
			_phantom_thvbw._colorTable[152] = Color.makeColor(0.6156863f, 0.6156863f, 0.6156863f );
			_phantom_thvbw._colorTable[153] = Color.makeColor(0.61960787f, 0.61960787f, 0.61960787f );
			_phantom_thvbw._colorTable[154] = Color.makeColor(0.62352943f, 0.62352943f, 0.62352943f );
			_phantom_thvbw._colorTable[155] = Color.makeColor(0.627451f, 0.627451f, 0.627451f );
			_phantom_thvbw._colorTable[156] = Color.makeColor(0.6313726f, 0.6313726f, 0.6313726f );
			_phantom_thvbw._colorTable[157] = Color.makeColor(0.63529414f, 0.63529414f, 0.63529414f );
			_phantom_thvbw._colorTable[158] = Color.makeColor(0.6392157f, 0.6392157f, 0.6392157f );
			_phantom_thvbw._colorTable[159] = Color.makeColor(0.6431373f, 0.6431373f, 0.6431373f );
			_phantom_thvbw._colorTable[160] = Color.makeColor(0.64705884f, 0.64705884f, 0.64705884f );
			_phantom_thvbw._colorTable[161] = Color.makeColor(0.6509804f, 0.6509804f, 0.6509804f );
			_phantom_thvbw._colorTable[162] = Color.makeColor(0.654902f, 0.654902f, 0.654902f );
			_phantom_thvbw._colorTable[163] = Color.makeColor(0.65882355f, 0.65882355f, 0.65882355f );
			_phantom_thvbw._colorTable[164] = Color.makeColor(0.6627451f, 0.6627451f, 0.6627451f );
			_phantom_thvbw._colorTable[165] = Color.makeColor(0.6666667f, 0.6666667f, 0.6666667f );
			// Sixth jump: index 165 is 170/255 and index 166 is 172/255 (0.6745098), so level =
			// index + 6 from here.
			_phantom_thvbw._colorTable[166] = Color.makeColor(0.6745098f, 0.6745098f, 0.6745098f );
			_phantom_thvbw._colorTable[167] = Color.makeColor(0.6784314f, 0.6784314f, 0.6784314f );
			_phantom_thvbw._colorTable[168] = Color.makeColor(0.68235296f, 0.68235296f, 0.68235296f );
			_phantom_thvbw._colorTable[169] = Color.makeColor(0.6862745f, 0.6862745f, 0.6862745f );
			_phantom_thvbw._colorTable[170] = Color.makeColor(0.6901961f, 0.6901961f, 0.6901961f );
			_phantom_thvbw._colorTable[171] = Color.makeColor(0.69411767f, 0.69411767f, 0.69411767f );
			_phantom_thvbw._colorTable[172] = Color.makeColor(0.69803923f, 0.69803923f, 0.69803923f );
			_phantom_thvbw._colorTable[173] = Color.makeColor(0.7019608f, 0.7019608f, 0.7019608f );
			_phantom_thvbw._colorTable[174] = Color.makeColor(0.7058824f, 0.7058824f, 0.7058824f );
			_phantom_thvbw._colorTable[175] = Color.makeColor(0.70980394f, 0.70980394f, 0.70980394f );
			_phantom_thvbw._colorTable[176] = Color.makeColor(0.7137255f, 0.7137255f, 0.7137255f );
			_phantom_thvbw._colorTable[177] = Color.makeColor(0.7176471f, 0.7176471f, 0.7176471f );
			_phantom_thvbw._colorTable[178] = Color.makeColor(0.72156864f, 0.72156864f, 0.72156864f );
			_phantom_thvbw._colorTable[179] = Color.makeColor(0.7254902f, 0.7254902f, 0.7254902f );
			_phantom_thvbw._colorTable[180] = Color.makeColor(0.7294118f, 0.7294118f, 0.7294118f );
			_phantom_thvbw._colorTable[181] = Color.makeColor(0.73333335f, 0.73333335f, 0.73333335f );
			_phantom_thvbw._colorTable[182] = Color.makeColor(0.7372549f, 0.7372549f, 0.7372549f );
			_phantom_thvbw._colorTable[183] = Color.makeColor(0.7411765f, 0.7411765f, 0.7411765f );
			_phantom_thvbw._colorTable[184] = Color.makeColor(0.74509805f, 0.74509805f, 0.74509805f );
			_phantom_thvbw._colorTable[185] = Color.makeColor(0.7490196f, 0.7490196f, 0.7490196f );
			_phantom_thvbw._colorTable[186] = Color.makeColor(0.7529412f, 0.7529412f, 0.7529412f );
			_phantom_thvbw._colorTable[187] = Color.makeColor(0.75686276f, 0.75686276f, 0.75686276f );
			_phantom_thvbw._colorTable[188] = Color.makeColor(0.7607843f, 0.7607843f, 0.7607843f );
			_phantom_thvbw._colorTable[189] = Color.makeColor(0.7647059f, 0.7647059f, 0.7647059f );
			_phantom_thvbw._colorTable[190] = Color.makeColor(0.76862746f, 0.76862746f, 0.76862746f );
			_phantom_thvbw._colorTable[191] = Color.makeColor(0.77254903f, 0.77254903f, 0.77254903f );
			_phantom_thvbw._colorTable[192] = Color.makeColor(0.7764706f, 0.7764706f, 0.7764706f );
			_phantom_thvbw._colorTable[193] = Color.makeColor(0.78039217f, 0.78039217f, 0.78039217f );
			_phantom_thvbw._colorTable[194] = Color.makeColor(0.78431374f, 0.78431374f, 0.78431374f );
			// Seventh jump: index 194 is 200/255 and index 195 is 202/255 (0.7921569), so level =
			// index + 7 from here. For example, index 197 gives 204/255 = 0.8.
			_phantom_thvbw._colorTable[195] = Color.makeColor(0.7921569f, 0.7921569f, 0.7921569f );
			_phantom_thvbw._colorTable[196] = Color.makeColor(0.79607844f, 0.79607844f, 0.79607844f );
			_phantom_thvbw._colorTable[197] = Color.makeColor(0.8f, 0.8f, 0.8f );
			_phantom_thvbw._colorTable[198] = Color.makeColor(0.8039216f, 0.8039216f, 0.8039216f );
			_phantom_thvbw._colorTable[199] = Color.makeColor(0.80784315f, 0.80784315f, 0.80784315f );
			_phantom_thvbw._colorTable[200] = Color.makeColor(0.8117647f, 0.8117647f, 0.8117647f );
			_phantom_thvbw._colorTable[201] = Color.makeColor(0.8156863f, 0.8156863f, 0.8156863f );
			_phantom_thvbw._colorTable[202] = Color.makeColor(0.81960785f, 0.81960785f, 0.81960785f );
			_phantom_thvbw._colorTable[203] = Color.makeColor(0.8235294f, 0.8235294f, 0.8235294f );
			_phantom_thvbw._colorTable[204] = Color.makeColor(0.827451f, 0.827451f, 0.827451f );
			_phantom_thvbw._colorTable[205] = Color.makeColor(0.83137256f, 0.83137256f, 0.83137256f );
			_phantom_thvbw._colorTable[206] = Color.makeColor(0.8352941f, 0.8352941f, 0.8352941f );
			_phantom_thvbw._colorTable[207] = Color.makeColor(0.8392157f, 0.8392157f, 0.8392157f );
			_phantom_thvbw._colorTable[208] = Color.makeColor(0.84313726f, 0.84313726f, 0.84313726f );
			_phantom_thvbw._colorTable[209] = Color.makeColor(0.84705883f, 0.84705883f, 0.84705883f );
			_phantom_thvbw._colorTable[210] = Color.makeColor(0.8509804f, 0.8509804f, 0.8509804f );
			_phantom_thvbw._colorTable[211] = Color.makeColor(0.85490197f, 0.85490197f, 0.85490197f );
			_phantom_thvbw._colorTable[212] = Color.makeColor(0.85882354f, 0.85882354f, 0.85882354f );
			_phantom_thvbw._colorTable[213] = Color.makeColor(0.8627451f, 0.8627451f, 0.8627451f );
			_phantom_thvbw._colorTable[214] = Color.makeColor(0.8666667f, 0.8666667f, 0.8666667f );
			_phantom_thvbw._colorTable[215] = Color.makeColor(0.87058824f, 0.87058824f, 0.87058824f );
			_phantom_thvbw._colorTable[216] = Color.makeColor(0.8745098f, 0.8745098f, 0.8745098f );
			_phantom_thvbw._colorTable[217] = Color.makeColor(0.8784314f, 0.8784314f, 0.8784314f );
			_phantom_thvbw._colorTable[218] = Color.makeColor(0.88235295f, 0.88235295f, 0.88235295f );
			_phantom_thvbw._colorTable[219] = Color.makeColor(0.8862745f, 0.8862745f, 0.8862745f );
			_phantom_thvbw._colorTable[220] = Color.makeColor(0.8901961f, 0.8901961f, 0.8901961f );
			_phantom_thvbw._colorTable[221] = Color.makeColor(0.89411765f, 0.89411765f, 0.89411765f );
			_phantom_thvbw._colorTable[222] = Color.makeColor(0.8980392f, 0.8980392f, 0.8980392f );
			_phantom_thvbw._colorTable[223] = Color.makeColor(0.9019608f, 0.9019608f, 0.9019608f );
			_phantom_thvbw._colorTable[224] = Color.makeColor(0.90588236f, 0.90588236f, 0.90588236f );
			_phantom_thvbw._colorTable[225] = Color.makeColor(0.9098039f, 0.9098039f, 0.9098039f );
			// Last jump: index 225 is 232/255 and index 226 is 234/255 (0.91764706), so level =
			// index + 8 through the end of the table.
			_phantom_thvbw._colorTable[226] = Color.makeColor(0.91764706f, 0.91764706f, 0.91764706f );
			_phantom_thvbw._colorTable[227] = Color.makeColor(0.92156863f, 0.92156863f, 0.92156863f );
			_phantom_thvbw._colorTable[228] = Color.makeColor(0.9254902f, 0.9254902f, 0.9254902f );
			_phantom_thvbw._colorTable[229] = Color.makeColor(0.92941177f, 0.92941177f, 0.92941177f );
			_phantom_thvbw._colorTable[230] = Color.makeColor(0.93333334f, 0.93333334f, 0.93333334f );
			_phantom_thvbw._colorTable[231] = Color.makeColor(0.9372549f, 0.9372549f, 0.9372549f );
			_phantom_thvbw._colorTable[232] = Color.makeColor(0.9411765f, 0.9411765f, 0.9411765f );
			_phantom_thvbw._colorTable[233] = Color.makeColor(0.94509804f, 0.94509804f, 0.94509804f );
			_phantom_thvbw._colorTable[234] = Color.makeColor(0.9490196f, 0.9490196f, 0.9490196f );
			_phantom_thvbw._colorTable[235] = Color.makeColor(0.9529412f, 0.9529412f, 0.9529412f );
			_phantom_thvbw._colorTable[236] = Color.makeColor(0.95686275f, 0.95686275f, 0.95686275f );
			_phantom_thvbw._colorTable[237] = Color.makeColor(0.9607843f, 0.9607843f, 0.9607843f );
			_phantom_thvbw._colorTable[238] = Color.makeColor(0.9647059f, 0.9647059f, 0.9647059f );
			// The final entry is 239 + 8 = 247/255 ≈ 0.96862745, so the ramp stops short of full
			// white (1.0f). The highest index is 239, one less than the array length of 240.
			_phantom_thvbw._colorTable[239] = Color.makeColor(0.96862745f, 0.96862745f, 0.96862745f );
		}

		// Every call returns the same object, whether it was just built or built on an earlier
		// call.
		return _phantom_thvbw;
	}
}
