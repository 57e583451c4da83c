package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Palette information
 *
 */
@SuppressWarnings("all")
public class PaletteDefinition
{
  /**
   * The one shared instance returned by every call to muse_IronBow(). It stays null until the
   * first call and is never replaced after that.
   */
  private static PaletteDefinition _museIronBow;
  /**
   * Packed colors, one per palette step, as returned by Color.makeColor. Any slot that is not
   * assigned keeps Java's default int value 0.
   */
  private int[] _colorTable;
  
  /**
   * Muse Ironbow palette with 240 entries, created on first use.
   */
  public static PaletteDefinition muse_IronBow()
  {
    // The palette is built only on the first call. Every later call returns the same object, so
    // all callers share one table rather than getting a fresh copy.
    if (_museIronBow == null)
    {
      // low and high contrast colors: opaque black and opaque white
      _museIronBow = new PaletteDefinition("Rainbow", PaletteScheme.MuseIronbow, -16777216, -1);
      
      // The length 240 must match the assignments that follow. Writing index 240 or above throws
      // ArrayIndexOutOfBoundsException, and dropping an assignment leaves that slot at 0. The
      // instance is already stored in _museIronBow at this point. If a makeColor call below
      // throws, later calls return this instance with the unfilled slots still 0.
      _museIronBow._colorTable = new int[240];
      // Every component below is a multiple of 1/255. For example, 0.14509805 is 37/255 and
      // 0.9882353 is 252/255. Index 0 has all three arguments at 0. Entry 1 then starts the first
      // argument at 37/255 rather than one step above 0.
      _museIronBow._colorTable[0] = Color.makeColor(0.0f, 0.0f, 0.0f);
      // Indices 1 to 34 keep the second argument at 0. Over this run the first argument rises from
      // 37/255 to 108/255, and the third rises from 54/255 to 160/255, by 2 or 3 units of 1/255
      // per step.
      _museIronBow._colorTable[1] = Color.makeColor(0.14509805f, 0.0f, 0.21176471f);
      _museIronBow._colorTable[2] = Color.makeColor(0.15294118f, 0.0f, 0.22745098f);
      _museIronBow._colorTable[3] = Color.makeColor(0.16078432f, 0.0f, 0.23921569f);
      _museIronBow._colorTable[4] = Color.makeColor(0.16862746f, 0.0f, 0.2509804f);
      _museIronBow._colorTable[5] = Color.makeColor(0.1764706f, 0.0f, 0.2627451f);
      _museIronBow._colorTable[6] = Color.makeColor(0.1882353f, 0.0f, 0.27450982f);
      _museIronBow._colorTable[7] = Color.makeColor(0.19607843f, 0.0f, 0.2901961f);
      _museIronBow._colorTable[8] = Color.makeColor(0.20392157f, 0.0f, 0.3019608f);
      _museIronBow._colorTable[9] = Color.makeColor(0.21176471f, 0.0f, 0.3137255f);
      _museIronBow._colorTable[10] = Color.makeColor(0.21960784f, 0.0f, 0.3254902f);
      _museIronBow._colorTable[11] = Color.makeColor(0.22745098f, 0.0f, 0.3372549f);
      _museIronBow._colorTable[12] = Color.makeColor(0.23529412f, 0.0f, 0.3529412f);
      _museIronBow._colorTable[13] = Color.makeColor(0.24705882f, 0.0f, 0.3647059f);
      _museIronBow._colorTable[14] = Color.makeColor(0.25490198f, 0.0f, 0.3764706f);
      _museIronBow._colorTable[15] = Color.makeColor(0.2627451f, 0.0f, 0.3882353f);
      _museIronBow._colorTable[16] = Color.makeColor(0.27058825f, 0.0f, 0.4f);
      _museIronBow._colorTable[17] = Color.makeColor(0.2784314f, 0.0f, 0.41568628f);
      _museIronBow._colorTable[18] = Color.makeColor(0.28627452f, 0.0f, 0.42745098f);
      _museIronBow._colorTable[19] = Color.makeColor(0.29803923f, 0.0f, 0.4392157f);
      _museIronBow._colorTable[20] = Color.makeColor(0.30588236f, 0.0f, 0.4509804f);
      _museIronBow._colorTable[21] = Color.makeColor(0.3137255f, 0.0f, 0.4627451f);
      _museIronBow._colorTable[22] = Color.makeColor(0.32156864f, 0.0f, 0.47843137f);
      _museIronBow._colorTable[23] = Color.makeColor(0.32941177f, 0.0f, 0.49019608f);
      _museIronBow._colorTable[24] = Color.makeColor(0.3372549f, 0.0f, 0.5019608f);
      _museIronBow._colorTable[25] = Color.makeColor(0.34901962f, 0.0f, 0.5137255f);
      _museIronBow._colorTable[26] = Color.makeColor(0.35686275f, 0.0f, 0.5254902f);
      _museIronBow._colorTable[27] = Color.makeColor(0.3647059f, 0.0f, 0.5411765f);
      _museIronBow._colorTable[28] = Color.makeColor(0.37254903f, 0.0f, 0.5529412f);
      _museIronBow._colorTable[29] = Color.makeColor(0.38039216f, 0.0f, 0.5647059f);
      _museIronBow._colorTable[30] = Color.makeColor(0.3882353f, 0.0f, 0.5764706f);
      _museIronBow._colorTable[31] = Color.makeColor(0.4f, 0.0f, 0.5882353f);
      _museIronBow._colorTable[32] = Color.makeColor(0.40784314f, 0.0f, 0.6039216f);
      _museIronBow._colorTable[33] = Color.makeColor(0.41568628f, 0.0f, 0.6156863f);
      _museIronBow._colorTable[34] = Color.makeColor(0.42352942f, 0.0f, 0.627451f);
      // From index 35 to 120 the third argument falls from 159/255 to 88/255, while the first
      // keeps rising from 110/255 to 252/255. Both move by 1 or 2 units of 1/255 per step, and the
      // second argument stays 0.
      _museIronBow._colorTable[35] = Color.makeColor(0.43137255f, 0.0f, 0.62352943f);
      _museIronBow._colorTable[36] = Color.makeColor(0.43529412f, 0.0f, 0.61960787f);
      _museIronBow._colorTable[37] = Color.makeColor(0.44313726f, 0.0f, 0.6156863f);
      _museIronBow._colorTable[38] = Color.makeColor(0.4509804f, 0.0f, 0.6156863f);
      _museIronBow._colorTable[39] = Color.makeColor(0.45490196f, 0.0f, 0.6117647f);
      _museIronBow._colorTable[40] = Color.makeColor(0.4627451f, 0.0f, 0.60784316f);
      _museIronBow._colorTable[41] = Color.makeColor(0.47058824f, 0.0f, 0.6039216f);
      _museIronBow._colorTable[42] = Color.makeColor(0.4745098f, 0.0f, 0.6f);
      _museIronBow._colorTable[43] = Color.makeColor(0.48235294f, 0.0f, 0.59607846f);
      _museIronBow._colorTable[44] = Color.makeColor(0.49019608f, 0.0f, 0.59607846f);
      _museIronBow._colorTable[45] = Color.makeColor(0.49411765f, 0.0f, 0.5921569f);
      _museIronBow._colorTable[46] = Color.makeColor(0.5019608f, 0.0f, 0.5882353f);
      _museIronBow._colorTable[47] = Color.makeColor(0.50980395f, 0.0f, 0.58431375f);
      _museIronBow._colorTable[48] = Color.makeColor(0.5137255f, 0.0f, 0.5803922f);
      _museIronBow._colorTable[49] = Color.makeColor(0.52156866f, 0.0f, 0.5764706f);
      _museIronBow._colorTable[50] = Color.makeColor(0.5294118f, 0.0f, 0.5764706f);
      _museIronBow._colorTable[51] = Color.makeColor(0.53333336f, 0.0f, 0.57254905f);
      _museIronBow._colorTable[52] = Color.makeColor(0.5411765f, 0.0f, 0.5686275f);
      _museIronBow._colorTable[53] = Color.makeColor(0.54901963f, 0.0f, 0.5647059f);
      _museIronBow._colorTable[54] = Color.makeColor(0.5529412f, 0.0f, 0.56078434f);
      _museIronBow._colorTable[55] = Color.makeColor(0.56078434f, 0.0f, 0.5568628f);
      _museIronBow._colorTable[56] = Color.makeColor(0.5686275f, 0.0f, 0.5568628f);
      _museIronBow._colorTable[57] = Color.makeColor(0.5764706f, 0.0f, 0.5529412f);
      _museIronBow._colorTable[58] = Color.makeColor(0.5803922f, 0.0f, 0.54901963f);
      _museIronBow._colorTable[59] = Color.makeColor(0.5882353f, 0.0f, 0.54509807f);
      _museIronBow._colorTable[60] = Color.makeColor(0.59607846f, 0.0f, 0.5411765f);
      _museIronBow._colorTable[61] = Color.makeColor(0.6f, 0.0f, 0.5372549f);
      _museIronBow._colorTable[62] = Color.makeColor(0.60784316f, 0.0f, 0.5372549f);
      _museIronBow._colorTable[63] = Color.makeColor(0.6156863f, 0.0f, 0.53333336f);
      _museIronBow._colorTable[64] = Color.makeColor(0.61960787f, 0.0f, 0.5294118f);
      _museIronBow._colorTable[65] = Color.makeColor(0.627451f, 0.0f, 0.5254902f);
      _museIronBow._colorTable[66] = Color.makeColor(0.63529414f, 0.0f, 0.52156866f);
      _museIronBow._colorTable[67] = Color.makeColor(0.6392157f, 0.0f, 0.5176471f);
      _museIronBow._colorTable[68] = Color.makeColor(0.64705884f, 0.0f, 0.5176471f);
      _museIronBow._colorTable[69] = Color.makeColor(0.654902f, 0.0f, 0.5137255f);
      _museIronBow._colorTable[70] = Color.makeColor(0.65882355f, 0.0f, 0.50980395f);
      _museIronBow._colorTable[71] = Color.makeColor(0.6666667f, 0.0f, 0.5058824f);
      _museIronBow._colorTable[72] = Color.makeColor(0.6745098f, 0.0f, 0.5019608f);
      _museIronBow._colorTable[73] = Color.makeColor(0.6784314f, 0.0f, 0.49803922f);
      _museIronBow._colorTable[74] = Color.makeColor(0.6862745f, 0.0f, 0.49803922f);
      _museIronBow._colorTable[75] = Color.makeColor(0.69411767f, 0.0f, 0.49411765f);
      _museIronBow._colorTable[76] = Color.makeColor(0.69803923f, 0.0f, 0.49019608f);
      _museIronBow._colorTable[77] = Color.makeColor(0.7058824f, 0.0f, 0.4862745f);
      _museIronBow._colorTable[78] = Color.makeColor(0.7137255f, 0.0f, 0.48235294f);
      _museIronBow._colorTable[79] = Color.makeColor(0.7176471f, 0.0f, 0.47843137f);
      _museIronBow._colorTable[80] = Color.makeColor(0.7254902f, 0.0f, 0.4745098f);
      _museIronBow._colorTable[81] = Color.makeColor(0.73333335f, 0.0f, 0.4745098f);
      _museIronBow._colorTable[82] = Color.makeColor(0.7372549f, 0.0f, 0.47058824f);
      _museIronBow._colorTable[83] = Color.makeColor(0.74509805f, 0.0f, 0.46666667f);
      _museIronBow._colorTable[84] = Color.makeColor(0.7529412f, 0.0f, 0.4627451f);
      _museIronBow._colorTable[85] = Color.makeColor(0.75686276f, 0.0f, 0.45882353f);
      _museIronBow._colorTable[86] = Color.makeColor(0.7647059f, 0.0f, 0.45490196f);
      _museIronBow._colorTable[87] = Color.makeColor(0.77254903f, 0.0f, 0.45490196f);
      _museIronBow._colorTable[88] = Color.makeColor(0.7764706f, 0.0f, 0.4509804f);
      _museIronBow._colorTable[89] = Color.makeColor(0.78431374f, 0.0f, 0.44705883f);
      _museIronBow._colorTable[90] = Color.makeColor(0.7921569f, 0.0f, 0.44313726f);
      _museIronBow._colorTable[91] = Color.makeColor(0.79607844f, 0.0f, 0.4392157f);
      _museIronBow._colorTable[92] = Color.makeColor(0.8039216f, 0.0f, 0.43529412f);
      _museIronBow._colorTable[93] = Color.makeColor(0.8117647f, 0.0f, 0.43529412f);
      _museIronBow._colorTable[94] = Color.makeColor(0.8156863f, 0.0f, 0.43137255f);
      _museIronBow._colorTable[95] = Color.makeColor(0.8235294f, 0.0f, 0.42745098f);
      _museIronBow._colorTable[96] = Color.makeColor(0.83137256f, 0.0f, 0.42352942f);
      _museIronBow._colorTable[97] = Color.makeColor(0.8352941f, 0.0f, 0.41960785f);
      _museIronBow._colorTable[98] = Color.makeColor(0.84313726f, 0.0f, 0.41568628f);
      _museIronBow._colorTable[99] = Color.makeColor(0.8509804f, 0.0f, 0.41568628f);
      _museIronBow._colorTable[100] = Color.makeColor(0.85882354f, 0.0f, 0.4117647f);
      _museIronBow._colorTable[101] = Color.makeColor(0.8627451f, 0.0f, 0.40784314f);
      _museIronBow._colorTable[102] = Color.makeColor(0.87058824f, 0.0f, 0.40392157f);
      _museIronBow._colorTable[103] = Color.makeColor(0.8784314f, 0.0f, 0.4f);
      _museIronBow._colorTable[104] = Color.makeColor(0.88235295f, 0.0f, 0.39607844f);
      _museIronBow._colorTable[105] = Color.makeColor(0.8901961f, 0.0f, 0.39607844f);
      _museIronBow._colorTable[106] = Color.makeColor(0.8980392f, 0.0f, 0.39215687f);
      _museIronBow._colorTable[107] = Color.makeColor(0.9019608f, 0.0f, 0.3882353f);
      _museIronBow._colorTable[108] = Color.makeColor(0.9098039f, 0.0f, 0.38431373f);
      _museIronBow._colorTable[109] = Color.makeColor(0.91764706f, 0.0f, 0.38039216f);
      _museIronBow._colorTable[110] = Color.makeColor(0.92156863f, 0.0f, 0.3764706f);
      _museIronBow._colorTable[111] = Color.makeColor(0.92941177f, 0.0f, 0.3764706f);
      _museIronBow._colorTable[112] = Color.makeColor(0.9372549f, 0.0f, 0.37254903f);
      _museIronBow._colorTable[113] = Color.makeColor(0.9411765f, 0.0f, 0.36862746f);
      _museIronBow._colorTable[114] = Color.makeColor(0.9490196f, 0.0f, 0.3647059f);
      _museIronBow._colorTable[115] = Color.makeColor(0.95686275f, 0.0f, 0.36078432f);
      _museIronBow._colorTable[116] = Color.makeColor(0.9607843f, 0.0f, 0.35686275f);
      _museIronBow._colorTable[117] = Color.makeColor(0.96862745f, 0.0f, 0.35686275f);
      _museIronBow._colorTable[118] = Color.makeColor(0.9764706f, 0.0f, 0.3529412f);
      _museIronBow._colorTable[119] = Color.makeColor(0.98039216f, 0.0f, 0.34901962f);
      _museIronBow._colorTable[120] = Color.makeColor(0.9882353f, 0.0f, 0.34509805f);
      // Indices 121 to 160 hold the first argument at 252/255. The second rises and the third
      // falls by the same amount, so they always add up to 88/255. For example, index 130 is
      // 22/255 and 66/255, and index 140 has both at 44/255. The run ends at index 160 with 88/255
      // and 0.
      _museIronBow._colorTable[121] = Color.makeColor(0.9882353f, 0.007843138f, 0.3372549f);
      _museIronBow._colorTable[122] = Color.makeColor(0.9882353f, 0.015686275f, 0.32941177f);
      _museIronBow._colorTable[123] = Color.makeColor(0.9882353f, 0.02745098f, 0.31764707f);
      _museIronBow._colorTable[124] = Color.makeColor(0.9882353f, 0.03529412f, 0.30980393f);
      _museIronBow._colorTable[125] = Color.makeColor(0.9882353f, 0.043137256f, 0.3019608f);
      _museIronBow._colorTable[126] = Color.makeColor(0.9882353f, 0.050980393f, 0.29411766f);
      _museIronBow._colorTable[127] = Color.makeColor(0.9882353f, 0.05882353f, 0.28627452f);
      _museIronBow._colorTable[128] = Color.makeColor(0.9882353f, 0.07058824f, 0.27450982f);
      _museIronBow._colorTable[129] = Color.makeColor(0.9882353f, 0.078431375f, 0.26666668f);
      _museIronBow._colorTable[130] = Color.makeColor(0.9882353f, 0.08627451f, 0.25882354f);
      _museIronBow._colorTable[131] = Color.makeColor(0.9882353f, 0.09411765f, 0.2509804f);
      _museIronBow._colorTable[132] = Color.makeColor(0.9882353f, 0.101960786f, 0.24313726f);
      _museIronBow._colorTable[133] = Color.makeColor(0.9882353f, 0.11372549f, 0.23137255f);
      _museIronBow._colorTable[134] = Color.makeColor(0.9882353f, 0.12156863f, 0.22352941f);
      _museIronBow._colorTable[135] = Color.makeColor(0.9882353f, 0.12941177f, 0.21568628f);
      _museIronBow._colorTable[136] = Color.makeColor(0.9882353f, 0.13725491f, 0.20784314f);
      _museIronBow._colorTable[137] = Color.makeColor(0.9882353f, 0.14509805f, 0.2f);
      _museIronBow._colorTable[138] = Color.makeColor(0.9882353f, 0.15686275f, 0.1882353f);
      _museIronBow._colorTable[139] = Color.makeColor(0.9882353f, 0.16470589f, 0.18039216f);
      _museIronBow._colorTable[140] = Color.makeColor(0.9882353f, 0.17254902f, 0.17254902f);
      _museIronBow._colorTable[141] = Color.makeColor(0.9882353f, 0.18039216f, 0.16470589f);
      _museIronBow._colorTable[142] = Color.makeColor(0.9882353f, 0.1882353f, 0.15686275f);
      _museIronBow._colorTable[143] = Color.makeColor(0.9882353f, 0.2f, 0.14509805f);
      _museIronBow._colorTable[144] = Color.makeColor(0.9882353f, 0.20784314f, 0.13725491f);
      _museIronBow._colorTable[145] = Color.makeColor(0.9882353f, 0.21568628f, 0.12941177f);
      _museIronBow._colorTable[146] = Color.makeColor(0.9882353f, 0.22352941f, 0.12156863f);
      _museIronBow._colorTable[147] = Color.makeColor(0.9882353f, 0.23137255f, 0.11372549f);
      _museIronBow._colorTable[148] = Color.makeColor(0.9882353f, 0.24313726f, 0.101960786f);
      _museIronBow._colorTable[149] = Color.makeColor(0.9882353f, 0.2509804f, 0.09411765f);
      _museIronBow._colorTable[150] = Color.makeColor(0.9882353f, 0.25882354f, 0.08627451f);
      _museIronBow._colorTable[151] = Color.makeColor(0.9882353f, 0.26666668f, 0.078431375f);
      _museIronBow._colorTable[152] = Color.makeColor(0.9882353f, 0.27450982f, 0.07058824f);
      _museIronBow._colorTable[153] = Color.makeColor(0.9882353f, 0.28627452f, 0.05882353f);
      _museIronBow._colorTable[154] = Color.makeColor(0.9882353f, 0.29411766f, 0.050980393f);
      _museIronBow._colorTable[155] = Color.makeColor(0.9882353f, 0.3019608f, 0.043137256f);
      _museIronBow._colorTable[156] = Color.makeColor(0.9882353f, 0.30980393f, 0.03529412f);
      _museIronBow._colorTable[157] = Color.makeColor(0.9882353f, 0.31764707f, 0.02745098f);
      _museIronBow._colorTable[158] = Color.makeColor(0.9882353f, 0.32941177f, 0.015686275f);
      _museIronBow._colorTable[159] = Color.makeColor(0.9882353f, 0.3372549f, 0.007843138f);
      _museIronBow._colorTable[160] = Color.makeColor(0.9882353f, 0.34509805f, 0.0f);
      // Indices 161 to 205 keep the third argument at 0. The second climbs from 92/255 at this
      // index to 252/255 at index 205, by 3 or 4 units of 1/255 per step.
      _museIronBow._colorTable[161] = Color.makeColor(0.9882353f, 0.36078432f, 0.0f);
      _museIronBow._colorTable[162] = Color.makeColor(0.9882353f, 0.3764706f, 0.0f);
      _museIronBow._colorTable[163] = Color.makeColor(0.9882353f, 0.3882353f, 0.0f);
      _museIronBow._colorTable[164] = Color.makeColor(0.9882353f, 0.40392157f, 0.0f);
      _museIronBow._colorTable[165] = Color.makeColor(0.9882353f, 0.41960785f, 0.0f);
      _museIronBow._colorTable[166] = Color.makeColor(0.9882353f, 0.43529412f, 0.0f);
      _museIronBow._colorTable[167] = Color.makeColor(0.9882353f, 0.4509804f, 0.0f);
      _museIronBow._colorTable[168] = Color.makeColor(0.9882353f, 0.4627451f, 0.0f);
      _museIronBow._colorTable[169] = Color.makeColor(0.9882353f, 0.47843137f, 0.0f);
      _museIronBow._colorTable[170] = Color.makeColor(0.9882353f, 0.49411765f, 0.0f);
      _museIronBow._colorTable[171] = Color.makeColor(0.9882353f, 0.50980395f, 0.0f);
      _museIronBow._colorTable[172] = Color.makeColor(0.9882353f, 0.5254902f, 0.0f);
      _museIronBow._colorTable[173] = Color.makeColor(0.9882353f, 0.5372549f, 0.0f);
      _museIronBow._colorTable[174] = Color.makeColor(0.9882353f, 0.5529412f, 0.0f);
      _museIronBow._colorTable[175] = Color.makeColor(0.9882353f, 0.5686275f, 0.0f);
      _museIronBow._colorTable[176] = Color.makeColor(0.9882353f, 0.58431375f, 0.0f);
      _museIronBow._colorTable[177] = Color.makeColor(0.9882353f, 0.6f, 0.0f);
      _museIronBow._colorTable[178] = Color.makeColor(0.9882353f, 0.6117647f, 0.0f);
      _museIronBow._colorTable[179] = Color.makeColor(0.9882353f, 0.627451f, 0.0f);
      _museIronBow._colorTable[180] = Color.makeColor(0.9882353f, 0.6431373f, 0.0f);
      _museIronBow._colorTable[181] = Color.makeColor(0.9882353f, 0.65882355f, 0.0f);
      _museIronBow._colorTable[182] = Color.makeColor(0.9882353f, 0.67058825f, 0.0f);
      _museIronBow._colorTable[183] = Color.makeColor(0.9882353f, 0.6862745f, 0.0f);
      _museIronBow._colorTable[184] = Color.makeColor(0.9882353f, 0.69803923f, 0.0f);
      _museIronBow._colorTable[185] = Color.makeColor(0.9882353f, 0.7137255f, 0.0f);
      _museIronBow._colorTable[186] = Color.makeColor(0.9882353f, 0.7254902f, 0.0f);
      _museIronBow._colorTable[187] = Color.makeColor(0.9882353f, 0.7411765f, 0.0f);
      _museIronBow._colorTable[188] = Color.makeColor(0.9882353f, 0.7529412f, 0.0f);
      _museIronBow._colorTable[189] = Color.makeColor(0.9882353f, 0.76862746f, 0.0f);
      _museIronBow._colorTable[190] = Color.makeColor(0.9882353f, 0.78039217f, 0.0f);
      _museIronBow._colorTable[191] = Color.makeColor(0.9882353f, 0.79607844f, 0.0f);
      _museIronBow._colorTable[192] = Color.makeColor(0.9882353f, 0.80784315f, 0.0f);
      _museIronBow._colorTable[193] = Color.makeColor(0.9882353f, 0.8235294f, 0.0f);
      _museIronBow._colorTable[194] = Color.makeColor(0.9882353f, 0.8352941f, 0.0f);
      _museIronBow._colorTable[195] = Color.makeColor(0.9882353f, 0.8509804f, 0.0f);
      _museIronBow._colorTable[196] = Color.makeColor(0.9882353f, 0.8627451f, 0.0f);
      _museIronBow._colorTable[197] = Color.makeColor(0.9882353f, 0.8784314f, 0.0f);
      _museIronBow._colorTable[198] = Color.makeColor(0.9882353f, 0.8901961f, 0.0f);
      _museIronBow._colorTable[199] = Color.makeColor(0.9882353f, 0.90588236f, 0.0f);
      _museIronBow._colorTable[200] = Color.makeColor(0.9882353f, 0.91764706f, 0.0f);
      _museIronBow._colorTable[201] = Color.makeColor(0.9882353f, 0.93333334f, 0.0f);
      _museIronBow._colorTable[202] = Color.makeColor(0.9882353f, 0.94509804f, 0.0f);
      _museIronBow._colorTable[203] = Color.makeColor(0.9882353f, 0.9607843f, 0.0f);
      _museIronBow._colorTable[204] = Color.makeColor(0.9882353f, 0.972549f, 0.0f);
      _museIronBow._colorTable[205] = Color.makeColor(0.9882353f, 0.9882353f, 0.0f);
      // Indices 206 to 239 hold the first two arguments at 252/255. The third rises by 7 or 8
      // units of 1/255 per step: 7/255 here, 14/255 at index 207, 22/255 at index 208.
      _museIronBow._colorTable[206] = Color.makeColor(0.9882353f, 0.9882353f, 0.02745098f);
      _museIronBow._colorTable[207] = Color.makeColor(0.9882353f, 0.9882353f, 0.05490196f);
      _museIronBow._colorTable[208] = Color.makeColor(0.9882353f, 0.9882353f, 0.08627451f);
      _museIronBow._colorTable[209] = Color.makeColor(0.9882353f, 0.9882353f, 0.11372549f);
      _museIronBow._colorTable[210] = Color.makeColor(0.9882353f, 0.9882353f, 0.14117648f);
      _museIronBow._colorTable[211] = Color.makeColor(0.9882353f, 0.9882353f, 0.16862746f);
      _museIronBow._colorTable[212] = Color.makeColor(0.9882353f, 0.9882353f, 0.19607843f);
      _museIronBow._colorTable[213] = Color.makeColor(0.9882353f, 0.9882353f, 0.22745098f);
      _museIronBow._colorTable[214] = Color.makeColor(0.9882353f, 0.9882353f, 0.25490198f);
      _museIronBow._colorTable[215] = Color.makeColor(0.9882353f, 0.9882353f, 0.28235295f);
      _museIronBow._colorTable[216] = Color.makeColor(0.9882353f, 0.9882353f, 0.30980393f);
      _museIronBow._colorTable[217] = Color.makeColor(0.9882353f, 0.9882353f, 0.3372549f);
      _museIronBow._colorTable[218] = Color.makeColor(0.9882353f, 0.9882353f, 0.36862746f);
      _museIronBow._colorTable[219] = Color.makeColor(0.9882353f, 0.9882353f, 0.39607844f);
      _museIronBow._colorTable[220] = Color.makeColor(0.9882353f, 0.9882353f, 0.42352942f);
      _museIronBow._colorTable[221] = Color.makeColor(0.9882353f, 0.9882353f, 0.4509804f);
      _museIronBow._colorTable[222] = Color.makeColor(0.9882353f, 0.9882353f, 0.47843137f);
      _museIronBow._colorTable[223] = Color.makeColor(0.9882353f, 0.9882353f, 0.50980395f);
      _museIronBow._colorTable[224] = Color.makeColor(0.9882353f, 0.9882353f, 0.5372549f);
      _museIronBow._colorTable[225] = Color.makeColor(0.9882353f, 0.9882353f, 0.5647059f);
      _museIronBow._colorTable[226] = Color.makeColor(0.9882353f, 0.9882353f, 0.5921569f);
      _museIronBow._colorTable[227] = Color.makeColor(0.9882353f, 0.9882353f, 0.61960787f);
      _museIronBow._colorTable[228] = Color.makeColor(0.9882353f, 0.9882353f, 0.6509804f);
      _museIronBow._colorTable[229] = Color.makeColor(0.9882353f, 0.9882353f, 0.6784314f);
      _museIronBow._colorTable[230] = Color.makeColor(0.9882353f, 0.9882353f, 0.7058824f);
      _museIronBow._colorTable[231] = Color.makeColor(0.9882353f, 0.9882353f, 0.73333335f);
      _museIronBow._colorTable[232] = Color.makeColor(0.9882353f, 0.9882353f, 0.7607843f);
      _museIronBow._colorTable[233] = Color.makeColor(0.9882353f, 0.9882353f, 0.7921569f);
      _museIronBow._colorTable[234] = Color.makeColor(0.9882353f, 0.9882353f, 0.81960785f);
      _museIronBow._colorTable[235] = Color.makeColor(0.9882353f, 0.9882353f, 0.84705883f);
      _museIronBow._colorTable[236] = Color.makeColor(0.9882353f, 0.9882353f, 0.8745098f);
      _museIronBow._colorTable[237] = Color.makeColor(0.9882353f, 0.9882353f, 0.9019608f);
      _museIronBow._colorTable[238] = Color.makeColor(0.9882353f, 0.9882353f, 0.93333334f);
      // No argument in the table reaches 1.0. The largest value, 252/255, appears in the first
      // argument from index 120 on and in the second from index 205 on. The third tops out at
      // 245/255 in this last entry.
      _museIronBow._colorTable[239] = Color.makeColor(0.9882353f, 0.9882353f, 0.9607843f);
    }
    return _museIronBow;
  }
}
