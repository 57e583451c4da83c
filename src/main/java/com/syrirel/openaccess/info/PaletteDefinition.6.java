package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Holds one named palette together with a 240-entry color lookup table. Only the "HotMetal X"
 * palette is built here, and it is exposed as a single shared instance.
 */
public class PaletteDefinition {
	/**
	 * Cache for the instance returned by phantom_thvfire(). It stays null until the first call,
	 * and that call fills in the table.
	 */
	private static PaletteDefinition _phantom_thvfire;

	/**
	 * Builds the palette on the first call and returns the same object on every later call.
	 * Anything that writes into the table or the object changes it for every caller, because no
	 * copy is made.
	 */
	public static PaletteDefinition phantom_thvfire() {
		// The null check is the only guard against rebuilding the instance. Setting this field
		// back to null elsewhere would make the next call allocate and fill a fresh table.
		if (_phantom_thvfire == null) {
			// The name, the scheme and the two int values go to the constructor exactly as given.
			// Only the table is filled afterwards.
			_phantom_thvfire = new PaletteDefinition("HotMetal X",PaletteScheme.PhantomThvfire,0xFF000000,0xFFFFFFFF);
			// The table is attached after construction. The "= null" initializer on the field runs
			// inside the constructor, so it cannot wipe out this assignment. The size of 240 must
			// match the highest index written below plus one. Adding or removing an entry means
			// changing this length as well. Otherwise the extra write throws
			// ArrayIndexOutOfBoundsException, or the last slot is left at 0.
			_phantom_thvfire._colorTable = new int[240];
  			// Every component below is a multiple of 1/255. For example, 0.1882353 is 48/255 and
  			// 0.9882353 is 252/255. No component in the table ever goes above 252/255, so 1.0
  			// never appears. Across the table, each of the three components either rises or stays
  			// the same from one index to the next. Indices 0 to 64 change only the first
  			// component, in steps of 2 or 3 units. It goes 48, 51, 54, 56 and so on up to 220/255,
  			// while the other two components stay at 0.
  			_phantom_thvfire._colorTable[0] = Color.makeColor(0.1882353f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[1] = Color.makeColor(0.2f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[2] = Color.makeColor(0.21176471f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[3] = Color.makeColor(0.21960784f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[4] = Color.makeColor(0.23137255f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[5] = Color.makeColor(0.24313726f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[6] = Color.makeColor(0.25490198f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[7] = Color.makeColor(0.2627451f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[8] = Color.makeColor(0.27450982f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[9] = Color.makeColor(0.28627452f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[10] = Color.makeColor(0.29803923f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[11] = Color.makeColor(0.30588236f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[12] = Color.makeColor(0.31764707f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[13] = Color.makeColor(0.32941177f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[14] = Color.makeColor(0.34117648f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[15] = Color.makeColor(0.34901962f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[16] = Color.makeColor(0.36078432f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[17] = Color.makeColor(0.37254903f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[18] = Color.makeColor(0.38431373f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[19] = Color.makeColor(0.39215687f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[20] = Color.makeColor(0.40392157f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[21] = Color.makeColor(0.41568628f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[22] = Color.makeColor(0.42745098f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[23] = Color.makeColor(0.43529412f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[24] = Color.makeColor(0.44705883f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[25] = Color.makeColor(0.45882353f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[26] = Color.makeColor(0.47058824f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[27] = Color.makeColor(0.47843137f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[28] = Color.makeColor(0.49019608f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[29] = Color.makeColor(0.5019608f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[30] = Color.makeColor(0.5137255f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[31] = Color.makeColor(0.52156866f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[32] = Color.makeColor(0.53333336f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[33] = Color.makeColor(0.54509807f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[34] = Color.makeColor(0.5529412f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[35] = Color.makeColor(0.5647059f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[36] = Color.makeColor(0.57254905f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[37] = Color.makeColor(0.58431375f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[38] = Color.makeColor(0.5921569f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[39] = Color.makeColor(0.6039216f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[40] = Color.makeColor(0.6117647f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[41] = Color.makeColor(0.62352943f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[42] = Color.makeColor(0.6313726f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[43] = Color.makeColor(0.6431373f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[44] = Color.makeColor(0.6509804f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[45] = Color.makeColor(0.6627451f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[46] = Color.makeColor(0.67058825f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[47] = Color.makeColor(0.68235296f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[48] = Color.makeColor(0.6901961f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[49] = Color.makeColor(0.7019608f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[50] = Color.makeColor(0.7137255f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[51] = Color.makeColor(0.72156864f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[52] = Color.makeColor(0.73333335f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[53] = Color.makeColor(0.74509805f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[54] = Color.makeColor(0.75686276f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[55] = Color.makeColor(0.7647059f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[56] = Color.makeColor(0.7764706f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[57] = Color.makeColor(0.7882353f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[58] = Color.makeColor(0.8f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[59] = Color.makeColor(0.80784315f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[60] = Color.makeColor(0.81960785f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[61] = Color.makeColor(0.83137256f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[62] = Color.makeColor(0.84313726f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[63] = Color.makeColor(0.8509804f,0.0f,0.0f);
  			_phantom_thvfire._colorTable[64] = Color.makeColor(0.8627451f,0.0f,0.0f);
  			// From index 65 the second component starts rising from 1/255 while the first keeps
  			// climbing. At index 80 the first component reaches 222/255 + 30/255 = 252/255, and
  			// the second is at 12/255.
  			_phantom_thvfire._colorTable[65] = Color.makeColor(0.87058824f,0.003921569f,0.0f);
  			_phantom_thvfire._colorTable[66] = Color.makeColor(0.8784314f,0.007843138f,0.0f);
  			_phantom_thvfire._colorTable[67] = Color.makeColor(0.8862745f,0.007843138f,0.0f);
  			_phantom_thvfire._colorTable[68] = Color.makeColor(0.89411765f,0.011764706f,0.0f);
  			_phantom_thvfire._colorTable[69] = Color.makeColor(0.9019608f,0.015686275f,0.0f);
  			_phantom_thvfire._colorTable[70] = Color.makeColor(0.9098039f,0.019607844f,0.0f);
  			_phantom_thvfire._colorTable[71] = Color.makeColor(0.91764706f,0.019607844f,0.0f);
  			_phantom_thvfire._colorTable[72] = Color.makeColor(0.9254902f,0.023529412f,0.0f);
  			_phantom_thvfire._colorTable[73] = Color.makeColor(0.93333334f,0.02745098f,0.0f);
  			_phantom_thvfire._colorTable[74] = Color.makeColor(0.9411765f,0.03137255f,0.0f);
  			_phantom_thvfire._colorTable[75] = Color.makeColor(0.9490196f,0.03137255f,0.0f);
  			_phantom_thvfire._colorTable[76] = Color.makeColor(0.95686275f,0.03529412f,0.0f);
  			_phantom_thvfire._colorTable[77] = Color.makeColor(0.9647059f,0.039215688f,0.0f);
  			_phantom_thvfire._colorTable[78] = Color.makeColor(0.972549f,0.043137256f,0.0f);
  			_phantom_thvfire._colorTable[79] = Color.makeColor(0.98039216f,0.043137256f,0.0f);
  			_phantom_thvfire._colorTable[80] = Color.makeColor(0.9882353f,0.047058824f,0.0f);
  			// From here the first component stays fixed at 252/255. Only the second component
  			// rises, by 3 or 4 units per index, from 15/255 at index 81 to 232/255 at index 160.
  			// The third component is still 0.
  			_phantom_thvfire._colorTable[81] = Color.makeColor(0.9882353f,0.05882353f,0.0f);
  			_phantom_thvfire._colorTable[82] = Color.makeColor(0.9882353f,0.07058824f,0.0f);
  			_phantom_thvfire._colorTable[83] = Color.makeColor(0.9882353f,0.078431375f,0.0f);
  			_phantom_thvfire._colorTable[84] = Color.makeColor(0.9882353f,0.09019608f,0.0f);
  			_phantom_thvfire._colorTable[85] = Color.makeColor(0.9882353f,0.101960786f,0.0f);
  			_phantom_thvfire._colorTable[86] = Color.makeColor(0.9882353f,0.11372549f,0.0f);
  			_phantom_thvfire._colorTable[87] = Color.makeColor(0.9882353f,0.12156863f,0.0f);
  			_phantom_thvfire._colorTable[88] = Color.makeColor(0.9882353f,0.13333334f,0.0f);
  			_phantom_thvfire._colorTable[89] = Color.makeColor(0.9882353f,0.14509805f,0.0f);
  			_phantom_thvfire._colorTable[90] = Color.makeColor(0.9882353f,0.15686275f,0.0f);
  			_phantom_thvfire._colorTable[91] = Color.makeColor(0.9882353f,0.16470589f,0.0f);
  			_phantom_thvfire._colorTable[92] = Color.makeColor(0.9882353f,0.1764706f,0.0f);
  			_phantom_thvfire._colorTable[93] = Color.makeColor(0.9882353f,0.1882353f,0.0f);
  			_phantom_thvfire._colorTable[94] = Color.makeColor(0.9882353f,0.2f,0.0f);
  			_phantom_thvfire._colorTable[95] = Color.makeColor(0.9882353f,0.20784314f,0.0f);
  			_phantom_thvfire._colorTable[96] = Color.makeColor(0.9882353f,0.21960784f,0.0f);
  			_phantom_thvfire._colorTable[97] = Color.makeColor(0.9882353f,0.23137255f,0.0f);
  			_phantom_thvfire._colorTable[98] = Color.makeColor(0.9882353f,0.24313726f,0.0f);
  			_phantom_thvfire._colorTable[99] = Color.makeColor(0.9882353f,0.2509804f,0.0f);
  			_phantom_thvfire._colorTable[100] = Color.makeColor(0.9882353f,0.2627451f,0.0f);
  			_phantom_thvfire._colorTable[101] = Color.makeColor(0.9882353f,0.27450982f,0.0f);
  			_phantom_thvfire._colorTable[102] = Color.makeColor(0.9882353f,0.28627452f,0.0f);
  			_phantom_thvfire._colorTable[103] = Color.makeColor(0.9882353f,0.29411766f,0.0f);
  			_phantom_thvfire._colorTable[104] = Color.makeColor(0.9882353f,0.30588236f,0.0f);
  			_phantom_thvfire._colorTable[105] = Color.makeColor(0.9882353f,0.31764707f,0.0f);
  			_phantom_thvfire._colorTable[106] = Color.makeColor(0.9882353f,0.32941177f,0.0f);
  			_phantom_thvfire._colorTable[107] = Color.makeColor(0.9882353f,0.3372549f,0.0f);
  			_phantom_thvfire._colorTable[108] = Color.makeColor(0.9882353f,0.34901962f,0.0f);
  			_phantom_thvfire._colorTable[109] = Color.makeColor(0.9882353f,0.36078432f,0.0f);
  			_phantom_thvfire._colorTable[110] = Color.makeColor(0.9882353f,0.37254903f,0.0f);
  			_phantom_thvfire._colorTable[111] = Color.makeColor(0.9882353f,0.38039216f,0.0f);
  			_phantom_thvfire._colorTable[112] = Color.makeColor(0.9882353f,0.39215687f,0.0f);
  			_phantom_thvfire._colorTable[113] = Color.makeColor(0.9882353f,0.40392157f,0.0f);
  			_phantom_thvfire._colorTable[114] = Color.makeColor(0.9882353f,0.41568628f,0.0f);
  			_phantom_thvfire._colorTable[115] = Color.makeColor(0.9882353f,0.42352942f,0.0f);
  			_phantom_thvfire._colorTable[116] = Color.makeColor(0.9882353f,0.43529412f,0.0f);
  			_phantom_thvfire._colorTable[117] = Color.makeColor(0.9882353f,0.44705883f,0.0f);
  			_phantom_thvfire._colorTable[118] = Color.makeColor(0.9882353f,0.45882353f,0.0f);
  			_phantom_thvfire._colorTable[119] = Color.makeColor(0.9882353f,0.46666667f,0.0f);
  			_phantom_thvfire._colorTable[120] = Color.makeColor(0.9882353f,0.47843137f,0.0f);
  			_phantom_thvfire._colorTable[121] = Color.makeColor(0.9882353f,0.49019608f,0.0f);
  			_phantom_thvfire._colorTable[122] = Color.makeColor(0.9882353f,0.5019608f,0.0f);
  			_phantom_thvfire._colorTable[123] = Color.makeColor(0.9882353f,0.50980395f,0.0f);
  			_phantom_thvfire._colorTable[124] = Color.makeColor(0.9882353f,0.52156866f,0.0f);
  			_phantom_thvfire._colorTable[125] = Color.makeColor(0.9882353f,0.53333336f,0.0f);
  			_phantom_thvfire._colorTable[126] = Color.makeColor(0.9882353f,0.54509807f,0.0f);
  			_phantom_thvfire._colorTable[127] = Color.makeColor(0.9882353f,0.5529412f,0.0f);
  			_phantom_thvfire._colorTable[128] = Color.makeColor(0.9882353f,0.5647059f,0.0f);
  			_phantom_thvfire._colorTable[129] = Color.makeColor(0.9882353f,0.5764706f,0.0f);
  			_phantom_thvfire._colorTable[130] = Color.makeColor(0.9882353f,0.5882353f,0.0f);
  			_phantom_thvfire._colorTable[131] = Color.makeColor(0.9882353f,0.59607846f,0.0f);
  			_phantom_thvfire._colorTable[132] = Color.makeColor(0.9882353f,0.60784316f,0.0f);
  			_phantom_thvfire._colorTable[133] = Color.makeColor(0.9882353f,0.61960787f,0.0f);
  			_phantom_thvfire._colorTable[134] = Color.makeColor(0.9882353f,0.6313726f,0.0f);
  			_phantom_thvfire._colorTable[135] = Color.makeColor(0.9882353f,0.6392157f,0.0f);
  			_phantom_thvfire._colorTable[136] = Color.makeColor(0.9882353f,0.6509804f,0.0f);
  			_phantom_thvfire._colorTable[137] = Color.makeColor(0.9882353f,0.6627451f,0.0f);
  			_phantom_thvfire._colorTable[138] = Color.makeColor(0.9882353f,0.6745098f,0.0f);
  			_phantom_thvfire._colorTable[139] = Color.makeColor(0.9882353f,0.68235296f,0.0f);
  			_phantom_thvfire._colorTable[140] = Color.makeColor(0.9882353f,0.69411767f,0.0f);
  			_phantom_thvfire._colorTable[141] = Color.makeColor(0.9882353f,0.7058824f,0.0f);
  			_phantom_thvfire._colorTable[142] = Color.makeColor(0.9882353f,0.7176471f,0.0f);
  			_phantom_thvfire._colorTable[143] = Color.makeColor(0.9882353f,0.7254902f,0.0f);
  			_phantom_thvfire._colorTable[144] = Color.makeColor(0.9882353f,0.7372549f,0.0f);
  			_phantom_thvfire._colorTable[145] = Color.makeColor(0.9882353f,0.7490196f,0.0f);
  			_phantom_thvfire._colorTable[146] = Color.makeColor(0.9882353f,0.7607843f,0.0f);
  			_phantom_thvfire._colorTable[147] = Color.makeColor(0.9882353f,0.76862746f,0.0f);
  			_phantom_thvfire._colorTable[148] = Color.makeColor(0.9882353f,0.78039217f,0.0f);
  			_phantom_thvfire._colorTable[149] = Color.makeColor(0.9882353f,0.7921569f,0.0f);
  			_phantom_thvfire._colorTable[150] = Color.makeColor(0.9882353f,0.8039216f,0.0f);
  			_phantom_thvfire._colorTable[151] = Color.makeColor(0.9882353f,0.8117647f,0.0f);
  			_phantom_thvfire._colorTable[152] = Color.makeColor(0.9882353f,0.8235294f,0.0f);
  			_phantom_thvfire._colorTable[153] = Color.makeColor(0.9882353f,0.8352941f,0.0f);
  			_phantom_thvfire._colorTable[154] = Color.makeColor(0.9882353f,0.84705883f,0.0f);
  			_phantom_thvfire._colorTable[155] = Color.makeColor(0.9882353f,0.85490197f,0.0f);
  			_phantom_thvfire._colorTable[156] = Color.makeColor(0.9882353f,0.8666667f,0.0f);
  			_phantom_thvfire._colorTable[157] = Color.makeColor(0.9882353f,0.8784314f,0.0f);
  			_phantom_thvfire._colorTable[158] = Color.makeColor(0.9882353f,0.8901961f,0.0f);
  			_phantom_thvfire._colorTable[159] = Color.makeColor(0.9882353f,0.8980392f,0.0f);
  			_phantom_thvfire._colorTable[160] = Color.makeColor(0.9882353f,0.9098039f,0.0f);
  			// At index 161 the third component leaves 0 (2/255, then 4/255, and so on) while the
  			// second keeps rising more slowly, by 1 or 2 units per index. The second component
  			// reaches 252/255 at index 176, when the third is at 32/255.
  			_phantom_thvfire._colorTable[161] = Color.makeColor(0.9882353f,0.9137255f,0.007843138f);
  			_phantom_thvfire._colorTable[162] = Color.makeColor(0.9882353f,0.92156863f,0.015686275f);
  			_phantom_thvfire._colorTable[163] = Color.makeColor(0.9882353f,0.9254902f,0.023529412f);
  			_phantom_thvfire._colorTable[164] = Color.makeColor(0.9882353f,0.92941177f,0.03137255f);
  			_phantom_thvfire._colorTable[165] = Color.makeColor(0.9882353f,0.93333334f,0.039215688f);
  			_phantom_thvfire._colorTable[166] = Color.makeColor(0.9882353f,0.9411765f,0.047058824f);
  			_phantom_thvfire._colorTable[167] = Color.makeColor(0.9882353f,0.94509804f,0.05490196f);
  			_phantom_thvfire._colorTable[168] = Color.makeColor(0.9882353f,0.9490196f,0.0627451f);
  			_phantom_thvfire._colorTable[169] = Color.makeColor(0.9882353f,0.9529412f,0.07058824f);
  			_phantom_thvfire._colorTable[170] = Color.makeColor(0.9882353f,0.9607843f,0.078431375f);
  			_phantom_thvfire._colorTable[171] = Color.makeColor(0.9882353f,0.9647059f,0.08627451f);
  			_phantom_thvfire._colorTable[172] = Color.makeColor(0.9882353f,0.96862745f,0.09411765f);
  			_phantom_thvfire._colorTable[173] = Color.makeColor(0.9882353f,0.972549f,0.101960786f);
  			_phantom_thvfire._colorTable[174] = Color.makeColor(0.9882353f,0.98039216f,0.10980392f);
  			_phantom_thvfire._colorTable[175] = Color.makeColor(0.9882353f,0.9843137f,0.11764706f);
  			_phantom_thvfire._colorTable[176] = Color.makeColor(0.9882353f,0.9882353f,0.1254902f);
  			// From index 177 the first two components are both held at 252/255. Only the third
  			// component rises, by 3 or 4 units per index.
  			_phantom_thvfire._colorTable[177] = Color.makeColor(0.9882353f,0.9882353f,0.13725491f);
  			_phantom_thvfire._colorTable[178] = Color.makeColor(0.9882353f,0.9882353f,0.15294118f);
  			_phantom_thvfire._colorTable[179] = Color.makeColor(0.9882353f,0.9882353f,0.16470589f);
  			_phantom_thvfire._colorTable[180] = Color.makeColor(0.9882353f,0.9882353f,0.1764706f);
  			_phantom_thvfire._colorTable[181] = Color.makeColor(0.9882353f,0.9882353f,0.1882353f);
  			_phantom_thvfire._colorTable[182] = Color.makeColor(0.9882353f,0.9882353f,0.20392157f);
  			_phantom_thvfire._colorTable[183] = Color.makeColor(0.9882353f,0.9882353f,0.21568628f);
  			_phantom_thvfire._colorTable[184] = Color.makeColor(0.9882353f,0.9882353f,0.22745098f);
  			_phantom_thvfire._colorTable[185] = Color.makeColor(0.9882353f,0.9882353f,0.23921569f);
  			_phantom_thvfire._colorTable[186] = Color.makeColor(0.9882353f,0.9882353f,0.25490198f);
  			_phantom_thvfire._colorTable[187] = Color.makeColor(0.9882353f,0.9882353f,0.26666668f);
  			_phantom_thvfire._colorTable[188] = Color.makeColor(0.9882353f,0.9882353f,0.2784314f);
  			_phantom_thvfire._colorTable[189] = Color.makeColor(0.9882353f,0.9882353f,0.2901961f);
  			_phantom_thvfire._colorTable[190] = Color.makeColor(0.9882353f,0.9882353f,0.30588236f);
  			_phantom_thvfire._colorTable[191] = Color.makeColor(0.9882353f,0.9882353f,0.31764707f);
  			_phantom_thvfire._colorTable[192] = Color.makeColor(0.9882353f,0.9882353f,0.32941177f);
  			_phantom_thvfire._colorTable[193] = Color.makeColor(0.9882353f,0.9882353f,0.34509805f);
  			_phantom_thvfire._colorTable[194] = Color.makeColor(0.9882353f,0.9882353f,0.36078432f);
  			_phantom_thvfire._colorTable[195] = Color.makeColor(0.9882353f,0.9882353f,0.37254903f);
  			_phantom_thvfire._colorTable[196] = Color.makeColor(0.9882353f,0.9882353f,0.3882353f);
  			_phantom_thvfire._colorTable[197] = Color.makeColor(0.9882353f,0.9882353f,0.40392157f);
  			_phantom_thvfire._colorTable[198] = Color.makeColor(0.9882353f,0.9882353f,0.41960785f);
  			_phantom_thvfire._colorTable[199] = Color.makeColor(0.9882353f,0.9882353f,0.43137255f);
  			_phantom_thvfire._colorTable[200] = Color.makeColor(0.9882353f,0.9882353f,0.44705883f);
  			_phantom_thvfire._colorTable[201] = Color.makeColor(0.9882353f,0.9882353f,0.4627451f);
  			_phantom_thvfire._colorTable[202] = Color.makeColor(0.9882353f,0.9882353f,0.47843137f);
  			_phantom_thvfire._colorTable[203] = Color.makeColor(0.9882353f,0.9882353f,0.49019608f);
  			_phantom_thvfire._colorTable[204] = Color.makeColor(0.9882353f,0.9882353f,0.5058824f);
  			_phantom_thvfire._colorTable[205] = Color.makeColor(0.9882353f,0.9882353f,0.52156866f);
  			_phantom_thvfire._colorTable[206] = Color.makeColor(0.9882353f,0.9882353f,0.5372549f);
  			_phantom_thvfire._colorTable[207] = Color.makeColor(0.9882353f,0.9882353f,0.54901963f);
  			_phantom_thvfire._colorTable[208] = Color.makeColor(0.9882353f,0.9882353f,0.5647059f);
  			_phantom_thvfire._colorTable[209] = Color.makeColor(0.9882353f,0.9882353f,0.5803922f);
  			_phantom_thvfire._colorTable[210] = Color.makeColor(0.9882353f,0.9882353f,0.5921569f);
  			_phantom_thvfire._colorTable[211] = Color.makeColor(0.9882353f,0.9882353f,0.60784316f);
  			_phantom_thvfire._colorTable[212] = Color.makeColor(0.9882353f,0.9882353f,0.61960787f);
  			_phantom_thvfire._colorTable[213] = Color.makeColor(0.9882353f,0.9882353f,0.63529414f);
  			_phantom_thvfire._colorTable[214] = Color.makeColor(0.9882353f,0.9882353f,0.64705884f);
  			_phantom_thvfire._colorTable[215] = Color.makeColor(0.9882353f,0.9882353f,0.6627451f);
  			_phantom_thvfire._colorTable[216] = Color.makeColor(0.9882353f,0.9882353f,0.6745098f);
  			_phantom_thvfire._colorTable[217] = Color.makeColor(0.9882353f,0.9882353f,0.6901961f);
  			_phantom_thvfire._colorTable[218] = Color.makeColor(0.9882353f,0.9882353f,0.7019608f);
  			_phantom_thvfire._colorTable[219] = Color.makeColor(0.9882353f,0.9882353f,0.7176471f);
  			_phantom_thvfire._colorTable[220] = Color.makeColor(0.9882353f,0.9882353f,0.7294118f);
  			_phantom_thvfire._colorTable[221] = Color.makeColor(0.9882353f,0.9882353f,0.74509805f);
  			_phantom_thvfire._colorTable[222] = Color.makeColor(0.9882353f,0.9882353f,0.75686276f);
  			_phantom_thvfire._colorTable[223] = Color.makeColor(0.9882353f,0.9882353f,0.77254903f);
  			_phantom_thvfire._colorTable[224] = Color.makeColor(0.9882353f,0.9882353f,0.78431374f);
  			_phantom_thvfire._colorTable[225] = Color.makeColor(0.9882353f,0.9882353f,0.79607844f);
  			_phantom_thvfire._colorTable[226] = Color.makeColor(0.9882353f,0.9882353f,0.8117647f);
  			_phantom_thvfire._colorTable[227] = Color.makeColor(0.9882353f,0.9882353f,0.8235294f);
  			_phantom_thvfire._colorTable[228] = Color.makeColor(0.9882353f,0.9882353f,0.8392157f);
  			_phantom_thvfire._colorTable[229] = Color.makeColor(0.9882353f,0.9882353f,0.8509804f);
  			_phantom_thvfire._colorTable[230] = Color.makeColor(0.9882353f,0.9882353f,0.8666667f);
  			_phantom_thvfire._colorTable[231] = Color.makeColor(0.9882353f,0.9882353f,0.8784314f);
  			_phantom_thvfire._colorTable[232] = Color.makeColor(0.9882353f,0.9882353f,0.89411765f);
  			_phantom_thvfire._colorTable[233] = Color.makeColor(0.9882353f,0.9882353f,0.90588236f);
  			_phantom_thvfire._colorTable[234] = Color.makeColor(0.9882353f,0.9882353f,0.92156863f);
  			_phantom_thvfire._colorTable[235] = Color.makeColor(0.9882353f,0.9882353f,0.93333334f);
  			_phantom_thvfire._colorTable[236] = Color.makeColor(0.9882353f,0.9882353f,0.9490196f);
  			_phantom_thvfire._colorTable[237] = Color.makeColor(0.9882353f,0.9882353f,0.9607843f);
  			_phantom_thvfire._colorTable[238] = Color.makeColor(0.9882353f,0.9882353f,0.9764706f);
  			// The last entry has all three components equal at 252/255. Since index 239 is the
  			// last slot, any lookup into this table must map its input to the range 0 to 239.
  			_phantom_thvfire._colorTable[239] = Color.makeColor(0.9882353f,0.9882353f,0.9882353f);
  		}
		// The same object is returned on every call once it has been built, so callers can compare
		// instances by reference.
		return _phantom_thvfire;
	}

	/**
	 * Left null by construction and only set by the factory method above. A PaletteDefinition
	 * created through any other path has no table unless it is assigned elsewhere.
	 */
	private int[] _colorTable=null;

}
