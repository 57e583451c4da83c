package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Holds named palettes as lazily built, cached instances. Each color table is a flat int array
 * filled from Color.makeColor, with every float argument an exact n/255 value (0.5019608 =
 * 128/255, 0.9882353 = 252/255). New entries should keep to n/255 so they line up with the rest.
 */
public class PaletteDefinition
{
	/**
	 * Stays null unless a factory fills it. phantom_stuf10() replaces it with a fresh 240-slot
	 * array before any entry is written.
	 */
	private int[] _colorTable = null;
    
	/**
	 * Cache for phantom_stuf10(). It is null until the first call and holds the shared instance
	 * after that.
	 */
	private static PaletteDefinition _phantom_stuf10 = null;
	/**
	 * Lazily builds the "Steps X" palette with its 240-entry color table.
	 */
	public static PaletteDefinition phantom_stuf10()
	{
		// Only the first call pays for building 240 colors. Once the field is set, this check
		// skips the whole block and every caller gets the same instance.
		if (_phantom_stuf10 == null)
		{
			// The instance is stored in the static field before its table exists. Between here and
			// the array assignment below, _phantom_stuf10 is non-null but _colorTable is still
			// null.
			_phantom_stuf10 = new PaletteDefinition(
				"Steps X", 
				PaletteScheme.PhantomStuf10,
				-16777216, 
				-1);
			// All 240 slots are written one by one below, with indices 0 to 239 and no gaps. A
			// slot left unassigned would keep the int default 0. An index of 240 or more throws
			// ArrayIndexOutOfBoundsException, so size and assignments must change together.
			_phantom_stuf10._colorTable = new int[240];

			// Indices 0 to 9 form a 10-entry band: the first two arguments are equal and the third
			// is slightly higher. The first two climb from 143/255 to 224/255 in steps of 9/255,
			// and the third climbs from 146/255 to 228/255.
			_phantom_stuf10._colorTable[0] = Color.makeColor(0.56078434F, 0.56078434F, 0.57254905F);
			_phantom_stuf10._colorTable[1] = Color.makeColor(0.59607846F, 0.59607846F, 0.60784316F);
			_phantom_stuf10._colorTable[2] = Color.makeColor(0.6313726F, 0.6313726F, 0.6431373F);
			_phantom_stuf10._colorTable[3] = Color.makeColor(0.6666667F, 0.6666667F, 0.6784314F);
			_phantom_stuf10._colorTable[4] = Color.makeColor(0.7019608F, 0.7019608F, 0.7137255F);
			_phantom_stuf10._colorTable[5] = Color.makeColor(0.7372549F, 0.7372549F, 0.7529412F);
			_phantom_stuf10._colorTable[6] = Color.makeColor(0.77254903F, 0.77254903F, 0.7882353F);
			_phantom_stuf10._colorTable[7] = Color.makeColor(0.80784315F, 0.80784315F, 0.8235294F);
			_phantom_stuf10._colorTable[8] = Color.makeColor(0.84313726F, 0.84313726F, 0.85882354F);
			_phantom_stuf10._colorTable[9] = Color.makeColor(0.8784314F, 0.8784314F, 0.89411765F);
			// Indices 10 to 34 form the first 25-entry band, and every band up to 209 has the same
			// length. The first argument runs 128/255 to 196/255 and the second always stays 4/255
			// below it. The third climbs 160/255 to 252/255, roughly 3 to 4 steps of 1/255 per
			// entry.
			_phantom_stuf10._colorTable[10] = Color.makeColor(0.5019608F, 0.4862745F, 0.627451F);
			_phantom_stuf10._colorTable[11] = Color.makeColor(0.5137255F, 0.49803922F, 0.6431373F);
			_phantom_stuf10._colorTable[12] = Color.makeColor(0.5254902F, 0.50980395F, 0.65882355F);
			_phantom_stuf10._colorTable[13] = Color.makeColor(0.5372549F, 0.52156866F, 0.6745098F);
			_phantom_stuf10._colorTable[14] = Color.makeColor(0.54509807F, 0.5294118F, 0.6862745F);
			_phantom_stuf10._colorTable[15] = Color.makeColor(0.5568628F, 0.5411765F, 0.7019608F);
			_phantom_stuf10._colorTable[16] = Color.makeColor(0.5686275F, 0.5529412F, 0.7176471F);
			_phantom_stuf10._colorTable[17] = Color.makeColor(0.5803922F, 0.5647059F, 0.73333335F);
			_phantom_stuf10._colorTable[18] = Color.makeColor(0.5921569F, 0.5764706F, 0.7490196F);
			_phantom_stuf10._colorTable[19] = Color.makeColor(0.6039216F, 0.5882353F, 0.7647059F);
			_phantom_stuf10._colorTable[20] = Color.makeColor(0.6117647F, 0.59607846F, 0.7764706F);
			_phantom_stuf10._colorTable[21] = Color.makeColor(0.62352943F, 0.60784316F, 0.7921569F);
			_phantom_stuf10._colorTable[22] = Color.makeColor(0.63529414F, 0.61960787F, 0.80784315F);
			_phantom_stuf10._colorTable[23] = Color.makeColor(0.64705884F, 0.6313726F, 0.8235294F);
			_phantom_stuf10._colorTable[24] = Color.makeColor(0.65882355F, 0.6431373F, 0.8392157F);
			_phantom_stuf10._colorTable[25] = Color.makeColor(0.67058825F, 0.654902F, 0.85490197F);
			_phantom_stuf10._colorTable[26] = Color.makeColor(0.6784314F, 0.6627451F, 0.8666667F);
			_phantom_stuf10._colorTable[27] = Color.makeColor(0.6901961F, 0.6745098F, 0.88235295F);
			_phantom_stuf10._colorTable[28] = Color.makeColor(0.7019608F, 0.6862745F, 0.8980392F);
			_phantom_stuf10._colorTable[29] = Color.makeColor(0.7137255F, 0.69803923F, 0.9137255F);
			_phantom_stuf10._colorTable[30] = Color.makeColor(0.7254902F, 0.70980394F, 0.92941177F);
			_phantom_stuf10._colorTable[31] = Color.makeColor(0.7372549F, 0.72156864F, 0.94509804F);
			_phantom_stuf10._colorTable[32] = Color.makeColor(0.74509805F, 0.7294118F, 0.95686275F);
			_phantom_stuf10._colorTable[33] = Color.makeColor(0.75686276F, 0.7411765F, 0.972549F);
			_phantom_stuf10._colorTable[34] = Color.makeColor(0.76862746F, 0.7529412F, 0.9882353F);
			// Indices 35 to 59 have the first and third arguments equal and the second at 0. The
			// shared value climbs 128/255 to 252/255 over 24 steps, which is 124/255 in total. The
			// increments are 5/255 with an occasional 6/255 (133, 138, 144, 149, ...).
			_phantom_stuf10._colorTable[35] = Color.makeColor(0.5019608F, 0.0F, 0.5019608F);
			_phantom_stuf10._colorTable[36] = Color.makeColor(0.52156866F, 0.0F, 0.52156866F);
			_phantom_stuf10._colorTable[37] = Color.makeColor(0.5411765F, 0.0F, 0.5411765F);
			_phantom_stuf10._colorTable[38] = Color.makeColor(0.5647059F, 0.0F, 0.5647059F);
			_phantom_stuf10._colorTable[39] = Color.makeColor(0.58431375F, 0.0F, 0.58431375F);
			_phantom_stuf10._colorTable[40] = Color.makeColor(0.6039216F, 0.0F, 0.6039216F);
			_phantom_stuf10._colorTable[41] = Color.makeColor(0.62352943F, 0.0F, 0.62352943F);
			_phantom_stuf10._colorTable[42] = Color.makeColor(0.6431373F, 0.0F, 0.6431373F);
			_phantom_stuf10._colorTable[43] = Color.makeColor(0.6627451F, 0.0F, 0.6627451F);
			_phantom_stuf10._colorTable[44] = Color.makeColor(0.6862745F, 0.0F, 0.6862745F);
			_phantom_stuf10._colorTable[45] = Color.makeColor(0.7058824F, 0.0F, 0.7058824F);
			_phantom_stuf10._colorTable[46] = Color.makeColor(0.7254902F, 0.0F, 0.7254902F);
			_phantom_stuf10._colorTable[47] = Color.makeColor(0.74509805F, 0.0F, 0.74509805F);
			_phantom_stuf10._colorTable[48] = Color.makeColor(0.7647059F, 0.0F, 0.7647059F);
			_phantom_stuf10._colorTable[49] = Color.makeColor(0.78431374F, 0.0F, 0.78431374F);
			_phantom_stuf10._colorTable[50] = Color.makeColor(0.80784315F, 0.0F, 0.80784315F);
			_phantom_stuf10._colorTable[51] = Color.makeColor(0.827451F, 0.0F, 0.827451F);
			_phantom_stuf10._colorTable[52] = Color.makeColor(0.84705883F, 0.0F, 0.84705883F);
			_phantom_stuf10._colorTable[53] = Color.makeColor(0.8666667F, 0.0F, 0.8666667F);
			_phantom_stuf10._colorTable[54] = Color.makeColor(0.8862745F, 0.0F, 0.8862745F);
			_phantom_stuf10._colorTable[55] = Color.makeColor(0.90588236F, 0.0F, 0.90588236F);
			_phantom_stuf10._colorTable[56] = Color.makeColor(0.92941177F, 0.0F, 0.92941177F);
			_phantom_stuf10._colorTable[57] = Color.makeColor(0.9490196F, 0.0F, 0.9490196F);
			_phantom_stuf10._colorTable[58] = Color.makeColor(0.96862745F, 0.0F, 0.96862745F);
			_phantom_stuf10._colorTable[59] = Color.makeColor(0.9882353F, 0.0F, 0.9882353F);
			// Indices 60 to 84 start from 0, 0, 128/255 and end at 200/255, 164/255, 252/255. Each
			// component climbs roughly linearly in this band.
			_phantom_stuf10._colorTable[60] = Color.makeColor(0.0F, 0.0F, 0.5019608F);
			_phantom_stuf10._colorTable[61] = Color.makeColor(0.03137255F, 0.02745098F, 0.52156866F);
			_phantom_stuf10._colorTable[62] = Color.makeColor(0.06666667F, 0.05490196F, 0.5411765F);
			_phantom_stuf10._colorTable[63] = Color.makeColor(0.09803922F, 0.08235294F, 0.5647059F);
			_phantom_stuf10._colorTable[64] = Color.makeColor(0.12941177F, 0.105882354F, 0.58431375F);
			_phantom_stuf10._colorTable[65] = Color.makeColor(0.16470589F, 0.13333334F, 0.6039216F);
			_phantom_stuf10._colorTable[66] = Color.makeColor(0.19607843F, 0.16078432F, 0.62352943F);
			_phantom_stuf10._colorTable[67] = Color.makeColor(0.22745098F, 0.1882353F, 0.6431373F);
			_phantom_stuf10._colorTable[68] = Color.makeColor(0.2627451F, 0.21568628F, 0.6627451F);
			_phantom_stuf10._colorTable[69] = Color.makeColor(0.29411766F, 0.24313726F, 0.6862745F);
			_phantom_stuf10._colorTable[70] = Color.makeColor(0.3254902F, 0.26666668F, 0.7058824F);
			_phantom_stuf10._colorTable[71] = Color.makeColor(0.36078432F, 0.29411766F, 0.7254902F);
			_phantom_stuf10._colorTable[72] = Color.makeColor(0.39215687F, 0.32156864F, 0.74509805F);
			_phantom_stuf10._colorTable[73] = Color.makeColor(0.42352942F, 0.34901962F, 0.7647059F);
			_phantom_stuf10._colorTable[74] = Color.makeColor(0.45882353F, 0.3764706F, 0.78431374F);
			_phantom_stuf10._colorTable[75] = Color.makeColor(0.49019608F, 0.40392157F, 0.80784315F);
			_phantom_stuf10._colorTable[76] = Color.makeColor(0.52156866F, 0.42745098F, 0.827451F);
			_phantom_stuf10._colorTable[77] = Color.makeColor(0.5568628F, 0.45490196F, 0.84705883F);
			_phantom_stuf10._colorTable[78] = Color.makeColor(0.5882353F, 0.48235294F, 0.8666667F);
			_phantom_stuf10._colorTable[79] = Color.makeColor(0.61960787F, 0.50980395F, 0.8862745F);
			_phantom_stuf10._colorTable[80] = Color.makeColor(0.654902F, 0.5372549F, 0.90588236F);
			_phantom_stuf10._colorTable[81] = Color.makeColor(0.6862745F, 0.5647059F, 0.92941177F);
			_phantom_stuf10._colorTable[82] = Color.makeColor(0.7176471F, 0.5882353F, 0.9490196F);
			_phantom_stuf10._colorTable[83] = Color.makeColor(0.7529412F, 0.6156863F, 0.96862745F);
			_phantom_stuf10._colorTable[84] = Color.makeColor(0.78431374F, 0.6431373F, 0.9882353F);
			// Indices 85 to 109 have the first argument at 0 and the second and third equal. The
			// shared value uses the same 128 to 252 out of 255 ramp as indices 35 to 59.
			_phantom_stuf10._colorTable[85] = Color.makeColor(0.0F, 0.5019608F, 0.5019608F);
			_phantom_stuf10._colorTable[86] = Color.makeColor(0.0F, 0.52156866F, 0.52156866F);
			_phantom_stuf10._colorTable[87] = Color.makeColor(0.0F, 0.5411765F, 0.5411765F);
			_phantom_stuf10._colorTable[88] = Color.makeColor(0.0F, 0.5647059F, 0.5647059F);
			_phantom_stuf10._colorTable[89] = Color.makeColor(0.0F, 0.58431375F, 0.58431375F);
			_phantom_stuf10._colorTable[90] = Color.makeColor(0.0F, 0.6039216F, 0.6039216F);
			_phantom_stuf10._colorTable[91] = Color.makeColor(0.0F, 0.62352943F, 0.62352943F);
			_phantom_stuf10._colorTable[92] = Color.makeColor(0.0F, 0.6431373F, 0.6431373F);
			_phantom_stuf10._colorTable[93] = Color.makeColor(0.0F, 0.6627451F, 0.6627451F);
			_phantom_stuf10._colorTable[94] = Color.makeColor(0.0F, 0.6862745F, 0.6862745F);
			_phantom_stuf10._colorTable[95] = Color.makeColor(0.0F, 0.7058824F, 0.7058824F);
			_phantom_stuf10._colorTable[96] = Color.makeColor(0.0F, 0.7254902F, 0.7254902F);
			_phantom_stuf10._colorTable[97] = Color.makeColor(0.0F, 0.74509805F, 0.74509805F);
			_phantom_stuf10._colorTable[98] = Color.makeColor(0.0F, 0.7647059F, 0.7647059F);
			_phantom_stuf10._colorTable[99] = Color.makeColor(0.0F, 0.78431374F, 0.78431374F);
			_phantom_stuf10._colorTable[100] = Color.makeColor(0.0F, 0.80784315F, 0.80784315F);
			_phantom_stuf10._colorTable[101] = Color.makeColor(0.0F, 0.827451F, 0.827451F);
			_phantom_stuf10._colorTable[102] = Color.makeColor(0.0F, 0.84705883F, 0.84705883F);
			_phantom_stuf10._colorTable[103] = Color.makeColor(0.0F, 0.8666667F, 0.8666667F);
			_phantom_stuf10._colorTable[104] = Color.makeColor(0.0F, 0.8862745F, 0.8862745F);
			_phantom_stuf10._colorTable[105] = Color.makeColor(0.0F, 0.90588236F, 0.90588236F);
			_phantom_stuf10._colorTable[106] = Color.makeColor(0.0F, 0.92941177F, 0.92941177F);
			_phantom_stuf10._colorTable[107] = Color.makeColor(0.0F, 0.9490196F, 0.9490196F);
			_phantom_stuf10._colorTable[108] = Color.makeColor(0.0F, 0.96862745F, 0.96862745F);
			_phantom_stuf10._colorTable[109] = Color.makeColor(0.0F, 0.9882353F, 0.9882353F);
			// Indices 110 to 134 have only the second argument non-zero. It follows the same 128
			// to 252 out of 255 ramp.
			_phantom_stuf10._colorTable[110] = Color.makeColor(0.0F, 0.5019608F, 0.0F);
			_phantom_stuf10._colorTable[111] = Color.makeColor(0.0F, 0.52156866F, 0.0F);
			_phantom_stuf10._colorTable[112] = Color.makeColor(0.0F, 0.5411765F, 0.0F);
			_phantom_stuf10._colorTable[113] = Color.makeColor(0.0F, 0.5647059F, 0.0F);
			_phantom_stuf10._colorTable[114] = Color.makeColor(0.0F, 0.58431375F, 0.0F);
			_phantom_stuf10._colorTable[115] = Color.makeColor(0.0F, 0.6039216F, 0.0F);
			_phantom_stuf10._colorTable[116] = Color.makeColor(0.0F, 0.62352943F, 0.0F);
			_phantom_stuf10._colorTable[117] = Color.makeColor(0.0F, 0.6431373F, 0.0F);
			_phantom_stuf10._colorTable[118] = Color.makeColor(0.0F, 0.6627451F, 0.0F);
			_phantom_stuf10._colorTable[119] = Color.makeColor(0.0F, 0.6862745F, 0.0F);
			_phantom_stuf10._colorTable[120] = Color.makeColor(0.0F, 0.7058824F, 0.0F);
			_phantom_stuf10._colorTable[121] = Color.makeColor(0.0F, 0.7254902F, 0.0F);
			_phantom_stuf10._colorTable[122] = Color.makeColor(0.0F, 0.74509805F, 0.0F);
			_phantom_stuf10._colorTable[123] = Color.makeColor(0.0F, 0.7647059F, 0.0F);
			_phantom_stuf10._colorTable[124] = Color.makeColor(0.0F, 0.78431374F, 0.0F);
			_phantom_stuf10._colorTable[125] = Color.makeColor(0.0F, 0.80784315F, 0.0F);
			_phantom_stuf10._colorTable[126] = Color.makeColor(0.0F, 0.827451F, 0.0F);
			_phantom_stuf10._colorTable[127] = Color.makeColor(0.0F, 0.84705883F, 0.0F);
			_phantom_stuf10._colorTable[128] = Color.makeColor(0.0F, 0.8666667F, 0.0F);
			_phantom_stuf10._colorTable[129] = Color.makeColor(0.0F, 0.8862745F, 0.0F);
			_phantom_stuf10._colorTable[130] = Color.makeColor(0.0F, 0.90588236F, 0.0F);
			_phantom_stuf10._colorTable[131] = Color.makeColor(0.0F, 0.92941177F, 0.0F);
			_phantom_stuf10._colorTable[132] = Color.makeColor(0.0F, 0.9490196F, 0.0F);
			_phantom_stuf10._colorTable[133] = Color.makeColor(0.0F, 0.96862745F, 0.0F);
			_phantom_stuf10._colorTable[134] = Color.makeColor(0.0F, 0.9882353F, 0.0F);
			// Indices 135 to 159 have the first and second arguments equal and the third at 0. The
			// shared value again uses the 128 to 252 out of 255 ramp.
			_phantom_stuf10._colorTable[135] = Color.makeColor(0.5019608F, 0.5019608F, 0.0F);
			_phantom_stuf10._colorTable[136] = Color.makeColor(0.52156866F, 0.52156866F, 0.0F);
			_phantom_stuf10._colorTable[137] = Color.makeColor(0.5411765F, 0.5411765F, 0.0F);
			_phantom_stuf10._colorTable[138] = Color.makeColor(0.5647059F, 0.5647059F, 0.0F);
			_phantom_stuf10._colorTable[139] = Color.makeColor(0.58431375F, 0.58431375F, 0.0F);
			_phantom_stuf10._colorTable[140] = Color.makeColor(0.6039216F, 0.6039216F, 0.0F);
			_phantom_stuf10._colorTable[141] = Color.makeColor(0.62352943F, 0.62352943F, 0.0F);
			_phantom_stuf10._colorTable[142] = Color.makeColor(0.6431373F, 0.6431373F, 0.0F);
			_phantom_stuf10._colorTable[143] = Color.makeColor(0.6627451F, 0.6627451F, 0.0F);
			_phantom_stuf10._colorTable[144] = Color.makeColor(0.6862745F, 0.6862745F, 0.0F);
			_phantom_stuf10._colorTable[145] = Color.makeColor(0.7058824F, 0.7058824F, 0.0F);
			_phantom_stuf10._colorTable[146] = Color.makeColor(0.7254902F, 0.7254902F, 0.0F);
			_phantom_stuf10._colorTable[147] = Color.makeColor(0.74509805F, 0.74509805F, 0.0F);
			_phantom_stuf10._colorTable[148] = Color.makeColor(0.7647059F, 0.7647059F, 0.0F);
			_phantom_stuf10._colorTable[149] = Color.makeColor(0.78431374F, 0.78431374F, 0.0F);
			_phantom_stuf10._colorTable[150] = Color.makeColor(0.80784315F, 0.80784315F, 0.0F);
			_phantom_stuf10._colorTable[151] = Color.makeColor(0.827451F, 0.827451F, 0.0F);
			_phantom_stuf10._colorTable[152] = Color.makeColor(0.84705883F, 0.84705883F, 0.0F);
			_phantom_stuf10._colorTable[153] = Color.makeColor(0.8666667F, 0.8666667F, 0.0F);
			_phantom_stuf10._colorTable[154] = Color.makeColor(0.8862745F, 0.8862745F, 0.0F);
			_phantom_stuf10._colorTable[155] = Color.makeColor(0.90588236F, 0.90588236F, 0.0F);
			_phantom_stuf10._colorTable[156] = Color.makeColor(0.92941177F, 0.92941177F, 0.0F);
			_phantom_stuf10._colorTable[157] = Color.makeColor(0.9490196F, 0.9490196F, 0.0F);
			_phantom_stuf10._colorTable[158] = Color.makeColor(0.96862745F, 0.96862745F, 0.0F);
			_phantom_stuf10._colorTable[159] = Color.makeColor(0.9882353F, 0.9882353F, 0.0F);
			// Indices 160 to 184 keep the third argument at 0. The first climbs 132/255 to 252/255
			// and the second climbs 60/255 to 160/255, both in steps of about 4 to 5/255.
			_phantom_stuf10._colorTable[160] = Color.makeColor(0.5176471F, 0.23529412F, 0.0F);
			_phantom_stuf10._colorTable[161] = Color.makeColor(0.5372549F, 0.2509804F, 0.0F);
			_phantom_stuf10._colorTable[162] = Color.makeColor(0.5568628F, 0.26666668F, 0.0F);
			_phantom_stuf10._colorTable[163] = Color.makeColor(0.5764706F, 0.28627452F, 0.0F);
			_phantom_stuf10._colorTable[164] = Color.makeColor(0.59607846F, 0.3019608F, 0.0F);
			_phantom_stuf10._colorTable[165] = Color.makeColor(0.6156863F, 0.31764707F, 0.0F);
			_phantom_stuf10._colorTable[166] = Color.makeColor(0.63529414F, 0.33333334F, 0.0F);
			_phantom_stuf10._colorTable[167] = Color.makeColor(0.654902F, 0.34901962F, 0.0F);
			_phantom_stuf10._colorTable[168] = Color.makeColor(0.6745098F, 0.3647059F, 0.0F);
			_phantom_stuf10._colorTable[169] = Color.makeColor(0.69411767F, 0.38431373F, 0.0F);
			_phantom_stuf10._colorTable[170] = Color.makeColor(0.7137255F, 0.4F, 0.0F);
			_phantom_stuf10._colorTable[171] = Color.makeColor(0.73333335F, 0.41568628F, 0.0F);
			_phantom_stuf10._colorTable[172] = Color.makeColor(0.7529412F, 0.43137255F, 0.0F);
			_phantom_stuf10._colorTable[173] = Color.makeColor(0.77254903F, 0.44705883F, 0.0F);
			_phantom_stuf10._colorTable[174] = Color.makeColor(0.7921569F, 0.4627451F, 0.0F);
			_phantom_stuf10._colorTable[175] = Color.makeColor(0.8117647F, 0.48235294F, 0.0F);
			_phantom_stuf10._colorTable[176] = Color.makeColor(0.83137256F, 0.49803922F, 0.0F);
			_phantom_stuf10._colorTable[177] = Color.makeColor(0.8509804F, 0.5137255F, 0.0F);
			_phantom_stuf10._colorTable[178] = Color.makeColor(0.87058824F, 0.5294118F, 0.0F);
			_phantom_stuf10._colorTable[179] = Color.makeColor(0.8901961F, 0.54509807F, 0.0F);
			_phantom_stuf10._colorTable[180] = Color.makeColor(0.9098039F, 0.56078434F, 0.0F);
			_phantom_stuf10._colorTable[181] = Color.makeColor(0.92941177F, 0.5803922F, 0.0F);
			_phantom_stuf10._colorTable[182] = Color.makeColor(0.9490196F, 0.59607846F, 0.0F);
			_phantom_stuf10._colorTable[183] = Color.makeColor(0.96862745F, 0.6117647F, 0.0F);
			_phantom_stuf10._colorTable[184] = Color.makeColor(0.9882353F, 0.627451F, 0.0F);
			// Indices 185 to 209 run the other way in two components. The first climbs 92/255 to
			// 252/255, while the second and third stay equal and fall from 32/255 to 0. Index 209
			// is therefore 252/255, 0, 0.
			_phantom_stuf10._colorTable[185] = Color.makeColor(0.36078432F, 0.1254902F, 0.1254902F);
			_phantom_stuf10._colorTable[186] = Color.makeColor(0.3882353F, 0.12156863F, 0.12156863F);
			_phantom_stuf10._colorTable[187] = Color.makeColor(0.4117647F, 0.11372549F, 0.11372549F);
			_phantom_stuf10._colorTable[188] = Color.makeColor(0.4392157F, 0.10980392F, 0.10980392F);
			_phantom_stuf10._colorTable[189] = Color.makeColor(0.46666667F, 0.105882354F, 0.105882354F);
			_phantom_stuf10._colorTable[190] = Color.makeColor(0.49019608F, 0.09803922F, 0.09803922F);
			_phantom_stuf10._colorTable[191] = Color.makeColor(0.5176471F, 0.09411765F, 0.09411765F);
			_phantom_stuf10._colorTable[192] = Color.makeColor(0.54509807F, 0.09019608F, 0.09019608F);
			_phantom_stuf10._colorTable[193] = Color.makeColor(0.5686275F, 0.08235294F, 0.08235294F);
			_phantom_stuf10._colorTable[194] = Color.makeColor(0.59607846F, 0.078431375F, 0.078431375F);
			_phantom_stuf10._colorTable[195] = Color.makeColor(0.62352943F, 0.07450981F, 0.07450981F);
			_phantom_stuf10._colorTable[196] = Color.makeColor(0.64705884F, 0.06666667F, 0.06666667F);
			_phantom_stuf10._colorTable[197] = Color.makeColor(0.6745098F, 0.0627451F, 0.0627451F);
			_phantom_stuf10._colorTable[198] = Color.makeColor(0.7019608F, 0.05882353F, 0.05882353F);
			_phantom_stuf10._colorTable[199] = Color.makeColor(0.7254902F, 0.050980393F, 0.050980393F);
			_phantom_stuf10._colorTable[200] = Color.makeColor(0.7529412F, 0.047058824F, 0.047058824F);
			_phantom_stuf10._colorTable[201] = Color.makeColor(0.78039217F, 0.043137256F, 0.043137256F);
			_phantom_stuf10._colorTable[202] = Color.makeColor(0.8039216F, 0.03529412F, 0.03529412F);
			_phantom_stuf10._colorTable[203] = Color.makeColor(0.83137256F, 0.03137255F, 0.03137255F);
			_phantom_stuf10._colorTable[204] = Color.makeColor(0.85882354F, 0.02745098F, 0.02745098F);
			_phantom_stuf10._colorTable[205] = Color.makeColor(0.88235295F, 0.019607844F, 0.019607844F);
			_phantom_stuf10._colorTable[206] = Color.makeColor(0.9098039F, 0.015686275F, 0.015686275F);
			_phantom_stuf10._colorTable[207] = Color.makeColor(0.9372549F, 0.011764706F, 0.011764706F);
			_phantom_stuf10._colorTable[208] = Color.makeColor(0.9607843F, 0.003921569F, 0.003921569F);
			_phantom_stuf10._colorTable[209] = Color.makeColor(0.9882353F, 0.0F, 0.0F);
			// Indices 210 to 233 are a 24-entry band, one shorter than the 25-entry bands before
			// it. That is why the colored part ends at 10 + 8 x 25 + 24 = 234. All three arguments
			// rise together: from 152, 44, 76 up to 248, 243, 245, all out of 255.
			_phantom_stuf10._colorTable[210] = Color.makeColor(0.59607846F, 0.17254902F, 0.29803923F);
			_phantom_stuf10._colorTable[211] = Color.makeColor(0.6117647F, 0.20784314F, 0.3254902F);
			_phantom_stuf10._colorTable[212] = Color.makeColor(0.627451F, 0.23921569F, 0.35686275F);
			_phantom_stuf10._colorTable[213] = Color.makeColor(0.64705884F, 0.27450982F, 0.38431373F);
			_phantom_stuf10._colorTable[214] = Color.makeColor(0.6627451F, 0.30980393F, 0.4117647F);
			_phantom_stuf10._colorTable[215] = Color.makeColor(0.6784314F, 0.34117648F, 0.44313726F);
			_phantom_stuf10._colorTable[216] = Color.makeColor(0.69411767F, 0.3764706F, 0.47058824F);
			_phantom_stuf10._colorTable[217] = Color.makeColor(0.70980394F, 0.4117647F, 0.49803922F);
			_phantom_stuf10._colorTable[218] = Color.makeColor(0.7254902F, 0.44313726F, 0.5294118F);
			_phantom_stuf10._colorTable[219] = Color.makeColor(0.74509805F, 0.47843137F, 0.5568628F);
			_phantom_stuf10._colorTable[220] = Color.makeColor(0.7607843F, 0.5137255F, 0.58431375F);
			_phantom_stuf10._colorTable[221] = Color.makeColor(0.7764706F, 0.54509807F, 0.6156863F);
			_phantom_stuf10._colorTable[222] = Color.makeColor(0.7921569F, 0.5803922F, 0.6431373F);
			_phantom_stuf10._colorTable[223] = Color.makeColor(0.80784315F, 0.6156863F, 0.67058825F);
			_phantom_stuf10._colorTable[224] = Color.makeColor(0.8235294F, 0.64705884F, 0.7019608F);
			_phantom_stuf10._colorTable[225] = Color.makeColor(0.84313726F, 0.68235296F, 0.7294118F);
			_phantom_stuf10._colorTable[226] = Color.makeColor(0.85882354F, 0.7176471F, 0.75686276F);
			_phantom_stuf10._colorTable[227] = Color.makeColor(0.8745098F, 0.7490196F, 0.7882353F);
			_phantom_stuf10._colorTable[228] = Color.makeColor(0.8901961F, 0.78431374F, 0.8156863F);
			_phantom_stuf10._colorTable[229] = Color.makeColor(0.90588236F, 0.81960785F, 0.84313726F);
			_phantom_stuf10._colorTable[230] = Color.makeColor(0.92156863F, 0.8509804F, 0.8745098F);
			_phantom_stuf10._colorTable[231] = Color.makeColor(0.9411765F, 0.8862745F, 0.9019608F);
			_phantom_stuf10._colorTable[232] = Color.makeColor(0.95686275F, 0.92156863F, 0.92941177F);
			_phantom_stuf10._colorTable[233] = Color.makeColor(0.972549F, 0.9529412F, 0.9607843F);
			// Indices 234 to 239 are all built from 0, 0, 0 and hold identical values. A lookup
			// anywhere in this tail gets the same color, unlike the graded bands above.
			_phantom_stuf10._colorTable[234] = Color.makeColor(0.0F, 0.0F, 0.0F);
			_phantom_stuf10._colorTable[235] = Color.makeColor(0.0F, 0.0F, 0.0F);
			_phantom_stuf10._colorTable[236] = Color.makeColor(0.0F, 0.0F, 0.0F);
			_phantom_stuf10._colorTable[237] = Color.makeColor(0.0F, 0.0F, 0.0F);
			_phantom_stuf10._colorTable[238] = Color.makeColor(0.0F, 0.0F, 0.0F);
			_phantom_stuf10._colorTable[239] = Color.makeColor(0.0F, 0.0F, 0.0F);
		}
		// Returns the cached instance whether it was built on this call or an earlier one.
		return _phantom_stuf10;
	}

}
