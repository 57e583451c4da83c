package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Holds a named palette as a table of packed colour ints. The static factory below fills the table
 * once and hands back a cached object.
 */
public class PaletteDefinition {
    /**
     * Cache for phantom_thvrainb(). It stays null until the first call; after that, every call
     * returns this same object rather than a fresh one.
     */
    private static PaletteDefinition _phantom_thvrainb;
    /**
     * Holds one int per palette step, each produced by Color.makeColor. For the phantom_thvrainb
     * palette the length is 240, so valid indexes run 0 to 239 and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] _colorTable;

    /**
     * Returns the shared PhantomThvrainb palette, building it on the first call. All callers get
     * the same instance and so the same _colorTable array, which means writing into that array
     * changes the palette for every caller.
     */
    public static PaletteDefinition phantom_thvrainb() {
        // This null test alone decides whether the table is built. Once the field is set, later
        // calls skip all 240 assignments, even if the first build stopped part way.
        if (_phantom_thvrainb == null) {
            // The field is assigned as soon as the constructor returns, before the table is
            // filled. If the constructor throws, the field stays null and the next call tries
            // again. If a makeColor call below throws instead, the field already holds an object
            // with a partly filled table, and later calls return that object.
            _phantom_thvrainb = new PaletteDefinition("High Contrast X", PaletteScheme.PhantomThvrainb, 0xff000000, 0xffffffff);
            // The size must match the assignments below, which write every index from 0 to 239
            // exactly once. Adding a step means growing this array as well. Dropping an assignment
            // leaves that slot at Java's default 0 instead of a colour.
            _phantom_thvrainb._colorTable = new int[240];
            // Neighbouring entries differ only by small steps, so the table reads as one
            // continuous ramp. From index 0 to 12 all three components rise; the first goes from
            // 0.8156863 to 0.9882353.
            _phantom_thvrainb._colorTable[0] = Color.makeColor(0.8156863f,0.20784314f,0.78431374f);
            _phantom_thvrainb._colorTable[1] = Color.makeColor(0.84313726f,0.21568628f,0.8039216f);
            _phantom_thvrainb._colorTable[2] = Color.makeColor(0.87058824f,0.22352941f,0.8235294f);
            _phantom_thvrainb._colorTable[3] = Color.makeColor(0.8980392f,0.23529412f,0.84313726f);
            _phantom_thvrainb._colorTable[4] = Color.makeColor(0.92941177f,0.24313726f,0.85882354f);
            _phantom_thvrainb._colorTable[5] = Color.makeColor(0.95686275f,0.2509804f,0.8784314f);
            _phantom_thvrainb._colorTable[6] = Color.makeColor(0.9607843f,0.25490198f,0.8901961f);
            _phantom_thvrainb._colorTable[7] = Color.makeColor(0.9647059f,0.25490198f,0.9019608f);
            _phantom_thvrainb._colorTable[8] = Color.makeColor(0.96862745f,0.25882354f,0.9137255f);
            _phantom_thvrainb._colorTable[9] = Color.makeColor(0.9764706f,0.25882354f,0.92156863f);
            _phantom_thvrainb._colorTable[10] = Color.makeColor(0.98039216f,0.2627451f,0.93333334f);
            _phantom_thvrainb._colorTable[11] = Color.makeColor(0.9843137f,0.2627451f,0.94509804f);
            _phantom_thvrainb._colorTable[12] = Color.makeColor(0.9882353f,0.26666668f,0.95686275f);
            // After the peak at index 12 the ramp turns back. All three components fall together
            // until the second reaches 0.0 at index 29.
            _phantom_thvrainb._colorTable[13] = Color.makeColor(0.96862745f,0.2509804f,0.9411765f);
            _phantom_thvrainb._colorTable[14] = Color.makeColor(0.9490196f,0.23529412f,0.92941177f);
            _phantom_thvrainb._colorTable[15] = Color.makeColor(0.9254902f,0.21960784f,0.9137255f);
            _phantom_thvrainb._colorTable[16] = Color.makeColor(0.90588236f,0.20392157f,0.9019608f);
            _phantom_thvrainb._colorTable[17] = Color.makeColor(0.8862745f,0.1882353f,0.8862745f);
            _phantom_thvrainb._colorTable[18] = Color.makeColor(0.8666667f,0.17254902f,0.8745098f);
            _phantom_thvrainb._colorTable[19] = Color.makeColor(0.84705883f,0.15686275f,0.85882354f);
            _phantom_thvrainb._colorTable[20] = Color.makeColor(0.827451f,0.14117648f,0.84705883f);
            _phantom_thvrainb._colorTable[21] = Color.makeColor(0.8039216f,0.1254902f,0.83137256f);
            _phantom_thvrainb._colorTable[22] = Color.makeColor(0.78431374f,0.10980392f,0.81960785f);
            _phantom_thvrainb._colorTable[23] = Color.makeColor(0.7647059f,0.09411765f,0.8039216f);
            _phantom_thvrainb._colorTable[24] = Color.makeColor(0.74509805f,0.078431375f,0.7921569f);
            _phantom_thvrainb._colorTable[25] = Color.makeColor(0.7254902f,0.0627451f,0.7764706f);
            _phantom_thvrainb._colorTable[26] = Color.makeColor(0.7058824f,0.047058824f,0.7647059f);
            _phantom_thvrainb._colorTable[27] = Color.makeColor(0.68235296f,0.03137255f,0.7490196f);
            _phantom_thvrainb._colorTable[28] = Color.makeColor(0.6627451f,0.015686275f,0.7372549f);
            // From index 29 to 45 the second component stays at 0.0. Meanwhile the first drops by
            // about 0.027 per step, from 0.6431373 to 0.21960784.
            _phantom_thvrainb._colorTable[29] = Color.makeColor(0.6431373f,0.0f,0.72156864f);
            _phantom_thvrainb._colorTable[30] = Color.makeColor(0.6156863f,0.0f,0.7137255f);
            _phantom_thvrainb._colorTable[31] = Color.makeColor(0.5882353f,0.0f,0.7058824f);
            _phantom_thvrainb._colorTable[32] = Color.makeColor(0.5647059f,0.0f,0.69803923f);
            _phantom_thvrainb._colorTable[33] = Color.makeColor(0.5372549f,0.0f,0.6901961f);
            _phantom_thvrainb._colorTable[34] = Color.makeColor(0.50980395f,0.0f,0.68235296f);
            _phantom_thvrainb._colorTable[35] = Color.makeColor(0.4862745f,0.0f,0.6745098f);
            _phantom_thvrainb._colorTable[36] = Color.makeColor(0.45882353f,0.0f,0.6666667f);
            _phantom_thvrainb._colorTable[37] = Color.makeColor(0.43137255f,0.0f,0.65882355f);
            _phantom_thvrainb._colorTable[38] = Color.makeColor(0.40392157f,0.0f,0.6509804f);
            _phantom_thvrainb._colorTable[39] = Color.makeColor(0.3764706f,0.0f,0.6431373f);
            _phantom_thvrainb._colorTable[40] = Color.makeColor(0.3529412f,0.0f,0.63529414f);
            _phantom_thvrainb._colorTable[41] = Color.makeColor(0.3254902f,0.0f,0.627451f);
            _phantom_thvrainb._colorTable[42] = Color.makeColor(0.29803923f,0.0f,0.61960787f);
            _phantom_thvrainb._colorTable[43] = Color.makeColor(0.27450982f,0.0f,0.6117647f);
            _phantom_thvrainb._colorTable[44] = Color.makeColor(0.24705882f,0.0f,0.6039216f);
            _phantom_thvrainb._colorTable[45] = Color.makeColor(0.21960784f,0.0f,0.59607846f);
            _phantom_thvrainb._colorTable[46] = Color.makeColor(0.20392157f,0.019607844f,0.6039216f);
            _phantom_thvrainb._colorTable[47] = Color.makeColor(0.18431373f,0.039215688f,0.6117647f);
            _phantom_thvrainb._colorTable[48] = Color.makeColor(0.16862746f,0.0627451f,0.61960787f);
            _phantom_thvrainb._colorTable[49] = Color.makeColor(0.15294118f,0.08235294f,0.62352943f);
            _phantom_thvrainb._colorTable[50] = Color.makeColor(0.13333334f,0.101960786f,0.6313726f);
            _phantom_thvrainb._colorTable[51] = Color.makeColor(0.11764706f,0.12156863f,0.6392157f);
            _phantom_thvrainb._colorTable[52] = Color.makeColor(0.101960786f,0.14509805f,0.64705884f);
            _phantom_thvrainb._colorTable[53] = Color.makeColor(0.08627451f,0.16470589f,0.654902f);
            _phantom_thvrainb._colorTable[54] = Color.makeColor(0.06666667f,0.18431373f,0.6627451f);
            _phantom_thvrainb._colorTable[55] = Color.makeColor(0.050980393f,0.20392157f,0.6666667f);
            _phantom_thvrainb._colorTable[56] = Color.makeColor(0.03529412f,0.22745098f,0.6745098f);
            _phantom_thvrainb._colorTable[57] = Color.makeColor(0.015686275f,0.24705882f,0.68235296f);
            // The first component reaches 0.0 here and stays there through index 75 while the
            // other two climb. The third reaches 0.9882353 at index 75.
            _phantom_thvrainb._colorTable[58] = Color.makeColor(0.0f,0.26666668f,0.6901961f);
            _phantom_thvrainb._colorTable[59] = Color.makeColor(0.0f,0.28235295f,0.7058824f);
            _phantom_thvrainb._colorTable[60] = Color.makeColor(0.0f,0.29803923f,0.7254902f);
            _phantom_thvrainb._colorTable[61] = Color.makeColor(0.0f,0.31764707f,0.7411765f);
            _phantom_thvrainb._colorTable[62] = Color.makeColor(0.0f,0.33333334f,0.7607843f);
            _phantom_thvrainb._colorTable[63] = Color.makeColor(0.0f,0.34901962f,0.7764706f);
            _phantom_thvrainb._colorTable[64] = Color.makeColor(0.0f,0.3647059f,0.79607844f);
            _phantom_thvrainb._colorTable[65] = Color.makeColor(0.0f,0.38431373f,0.8117647f);
            _phantom_thvrainb._colorTable[66] = Color.makeColor(0.0f,0.4f,0.83137256f);
            _phantom_thvrainb._colorTable[67] = Color.makeColor(0.0f,0.41568628f,0.84705883f);
            _phantom_thvrainb._colorTable[68] = Color.makeColor(0.0f,0.43137255f,0.8666667f);
            _phantom_thvrainb._colorTable[69] = Color.makeColor(0.0f,0.4509804f,0.88235295f);
            _phantom_thvrainb._colorTable[70] = Color.makeColor(0.0f,0.46666667f,0.9019608f);
            _phantom_thvrainb._colorTable[71] = Color.makeColor(0.0f,0.48235294f,0.91764706f);
            _phantom_thvrainb._colorTable[72] = Color.makeColor(0.0f,0.49803922f,0.9372549f);
            _phantom_thvrainb._colorTable[73] = Color.makeColor(0.0f,0.5176471f,0.9529412f);
            _phantom_thvrainb._colorTable[74] = Color.makeColor(0.0f,0.53333336f,0.972549f);
            _phantom_thvrainb._colorTable[75] = Color.makeColor(0.0f,0.54901963f,0.9882353f);
            _phantom_thvrainb._colorTable[76] = Color.makeColor(0.003921569f,0.5529412f,0.9843137f);
            _phantom_thvrainb._colorTable[77] = Color.makeColor(0.003921569f,0.56078434f,0.9843137f);
            _phantom_thvrainb._colorTable[78] = Color.makeColor(0.007843138f,0.5647059f,0.98039216f);
            _phantom_thvrainb._colorTable[79] = Color.makeColor(0.011764706f,0.57254905f,0.9764706f);
            _phantom_thvrainb._colorTable[80] = Color.makeColor(0.015686275f,0.5764706f,0.972549f);
            _phantom_thvrainb._colorTable[81] = Color.makeColor(0.015686275f,0.5803922f,0.972549f);
            _phantom_thvrainb._colorTable[82] = Color.makeColor(0.019607844f,0.5882353f,0.96862745f);
            _phantom_thvrainb._colorTable[83] = Color.makeColor(0.023529412f,0.5921569f,0.9647059f);
            _phantom_thvrainb._colorTable[84] = Color.makeColor(0.023529412f,0.6f,0.9647059f);
            _phantom_thvrainb._colorTable[85] = Color.makeColor(0.02745098f,0.6039216f,0.9607843f);
            _phantom_thvrainb._colorTable[86] = Color.makeColor(0.03137255f,0.6117647f,0.95686275f);
            _phantom_thvrainb._colorTable[87] = Color.makeColor(0.03137255f,0.6156863f,0.95686275f);
            _phantom_thvrainb._colorTable[88] = Color.makeColor(0.03529412f,0.61960787f,0.9529412f);
            _phantom_thvrainb._colorTable[89] = Color.makeColor(0.039215688f,0.627451f,0.9490196f);
            _phantom_thvrainb._colorTable[90] = Color.makeColor(0.043137256f,0.6313726f,0.94509804f);
            _phantom_thvrainb._colorTable[91] = Color.makeColor(0.043137256f,0.6392157f,0.94509804f);
            _phantom_thvrainb._colorTable[92] = Color.makeColor(0.047058824f,0.6431373f,0.9411765f);
            // From here the third component falls by about 0.023 per step. The second barely
            // moves, staying between roughly 0.64 and 0.67 up to index 110.
            _phantom_thvrainb._colorTable[93] = Color.makeColor(0.047058824f,0.6431373f,0.91764706f);
            _phantom_thvrainb._colorTable[94] = Color.makeColor(0.050980393f,0.64705884f,0.89411765f);
            _phantom_thvrainb._colorTable[95] = Color.makeColor(0.050980393f,0.64705884f,0.8745098f);
            _phantom_thvrainb._colorTable[96] = Color.makeColor(0.05490196f,0.6509804f,0.8509804f);
            _phantom_thvrainb._colorTable[97] = Color.makeColor(0.05490196f,0.6509804f,0.827451f);
            _phantom_thvrainb._colorTable[98] = Color.makeColor(0.05882353f,0.654902f,0.8039216f);
            _phantom_thvrainb._colorTable[99] = Color.makeColor(0.05882353f,0.654902f,0.78431374f);
            _phantom_thvrainb._colorTable[100] = Color.makeColor(0.0627451f,0.65882355f,0.7607843f);
            _phantom_thvrainb._colorTable[101] = Color.makeColor(0.0627451f,0.65882355f,0.7372549f);
            _phantom_thvrainb._colorTable[102] = Color.makeColor(0.0627451f,0.65882355f,0.7137255f);
            _phantom_thvrainb._colorTable[103] = Color.makeColor(0.06666667f,0.6627451f,0.6901961f);
            _phantom_thvrainb._colorTable[104] = Color.makeColor(0.06666667f,0.6627451f,0.67058825f);
            _phantom_thvrainb._colorTable[105] = Color.makeColor(0.07058824f,0.6666667f,0.64705884f);
            _phantom_thvrainb._colorTable[106] = Color.makeColor(0.07058824f,0.6666667f,0.62352943f);
            _phantom_thvrainb._colorTable[107] = Color.makeColor(0.07450981f,0.67058825f,0.6f);
            _phantom_thvrainb._colorTable[108] = Color.makeColor(0.07450981f,0.67058825f,0.5803922f);
            _phantom_thvrainb._colorTable[109] = Color.makeColor(0.078431375f,0.6745098f,0.5568628f);
            _phantom_thvrainb._colorTable[110] = Color.makeColor(0.078431375f,0.6745098f,0.53333336f);
            _phantom_thvrainb._colorTable[111] = Color.makeColor(0.078431375f,0.67058825f,0.5137255f);
            _phantom_thvrainb._colorTable[112] = Color.makeColor(0.078431375f,0.6666667f,0.49411765f);
            _phantom_thvrainb._colorTable[113] = Color.makeColor(0.078431375f,0.6627451f,0.47058824f);
            _phantom_thvrainb._colorTable[114] = Color.makeColor(0.08235294f,0.65882355f,0.4509804f);
            _phantom_thvrainb._colorTable[115] = Color.makeColor(0.08235294f,0.654902f,0.43137255f);
            _phantom_thvrainb._colorTable[116] = Color.makeColor(0.08235294f,0.6509804f,0.4117647f);
            _phantom_thvrainb._colorTable[117] = Color.makeColor(0.08235294f,0.6509804f,0.3882353f);
            _phantom_thvrainb._colorTable[118] = Color.makeColor(0.08235294f,0.64705884f,0.36862746f);
            _phantom_thvrainb._colorTable[119] = Color.makeColor(0.08235294f,0.6431373f,0.34901962f);
            _phantom_thvrainb._colorTable[120] = Color.makeColor(0.08627451f,0.6392157f,0.32941177f);
            _phantom_thvrainb._colorTable[121] = Color.makeColor(0.08627451f,0.63529414f,0.30588236f);
            _phantom_thvrainb._colorTable[122] = Color.makeColor(0.08627451f,0.6313726f,0.28627452f);
            _phantom_thvrainb._colorTable[123] = Color.makeColor(0.08627451f,0.627451f,0.26666668f);
            _phantom_thvrainb._colorTable[124] = Color.makeColor(0.08627451f,0.62352943f,0.24705882f);
            _phantom_thvrainb._colorTable[125] = Color.makeColor(0.08627451f,0.61960787f,0.22745098f);
            _phantom_thvrainb._colorTable[126] = Color.makeColor(0.08627451f,0.6156863f,0.20392157f);
            _phantom_thvrainb._colorTable[127] = Color.makeColor(0.09019608f,0.6117647f,0.18431373f);
            _phantom_thvrainb._colorTable[128] = Color.makeColor(0.09019608f,0.60784316f,0.16470589f);
            _phantom_thvrainb._colorTable[129] = Color.makeColor(0.09019608f,0.6039216f,0.14509805f);
            _phantom_thvrainb._colorTable[130] = Color.makeColor(0.09019608f,0.6039216f,0.12156863f);
            _phantom_thvrainb._colorTable[131] = Color.makeColor(0.09019608f,0.6f,0.101960786f);
            _phantom_thvrainb._colorTable[132] = Color.makeColor(0.09019608f,0.59607846f,0.08235294f);
            _phantom_thvrainb._colorTable[133] = Color.makeColor(0.09411765f,0.5921569f,0.0627451f);
            _phantom_thvrainb._colorTable[134] = Color.makeColor(0.09411765f,0.5882353f,0.039215688f);
            _phantom_thvrainb._colorTable[135] = Color.makeColor(0.09411765f,0.58431375f,0.019607844f);
            // The third component reaches 0.0 here and stays at 0.0 through index 171, so only the
            // first two components change in that stretch.
            _phantom_thvrainb._colorTable[136] = Color.makeColor(0.09411765f,0.5803922f,0.0f);
            _phantom_thvrainb._colorTable[137] = Color.makeColor(0.105882354f,0.5921569f,0.0f);
            _phantom_thvrainb._colorTable[138] = Color.makeColor(0.11764706f,0.6039216f,0.0f);
            _phantom_thvrainb._colorTable[139] = Color.makeColor(0.13333334f,0.6156863f,0.0f);
            _phantom_thvrainb._colorTable[140] = Color.makeColor(0.14509805f,0.627451f,0.0f);
            _phantom_thvrainb._colorTable[141] = Color.makeColor(0.15686275f,0.6392157f,0.0f);
            _phantom_thvrainb._colorTable[142] = Color.makeColor(0.16862746f,0.6509804f,0.0f);
            _phantom_thvrainb._colorTable[143] = Color.makeColor(0.18039216f,0.6627451f,0.0f);
            _phantom_thvrainb._colorTable[144] = Color.makeColor(0.19607843f,0.67058825f,0.0f);
            _phantom_thvrainb._colorTable[145] = Color.makeColor(0.20784314f,0.68235296f,0.0f);
            _phantom_thvrainb._colorTable[146] = Color.makeColor(0.21960784f,0.69411767f,0.0f);
            _phantom_thvrainb._colorTable[147] = Color.makeColor(0.23137255f,0.7058824f,0.0f);
            _phantom_thvrainb._colorTable[148] = Color.makeColor(0.24313726f,0.7176471f,0.0f);
            _phantom_thvrainb._colorTable[149] = Color.makeColor(0.25882354f,0.7294118f,0.0f);
            _phantom_thvrainb._colorTable[150] = Color.makeColor(0.27058825f,0.7411765f,0.0f);
            _phantom_thvrainb._colorTable[151] = Color.makeColor(0.28235295f,0.7529412f,0.0f);
            // The step in the first component roughly triples here, from about 0.012 to about
            // 0.035 per index. The ramp therefore moves faster between 151 and 171.
            _phantom_thvrainb._colorTable[152] = Color.makeColor(0.31764707f,0.7647059f,0.0f);
            _phantom_thvrainb._colorTable[153] = Color.makeColor(0.3529412f,0.78039217f,0.0f);
            _phantom_thvrainb._colorTable[154] = Color.makeColor(0.3882353f,0.7921569f,0.0f);
            _phantom_thvrainb._colorTable[155] = Color.makeColor(0.42745098f,0.80784315f,0.0f);
            _phantom_thvrainb._colorTable[156] = Color.makeColor(0.4627451f,0.81960785f,0.0f);
            _phantom_thvrainb._colorTable[157] = Color.makeColor(0.49803922f,0.8352941f,0.0f);
            _phantom_thvrainb._colorTable[158] = Color.makeColor(0.53333336f,0.84705883f,0.0f);
            _phantom_thvrainb._colorTable[159] = Color.makeColor(0.5686275f,0.85882354f,0.0f);
            _phantom_thvrainb._colorTable[160] = Color.makeColor(0.6039216f,0.8745098f,0.0f);
            _phantom_thvrainb._colorTable[161] = Color.makeColor(0.6392157f,0.8862745f,0.0f);
            _phantom_thvrainb._colorTable[162] = Color.makeColor(0.6784314f,0.9019608f,0.0f);
            _phantom_thvrainb._colorTable[163] = Color.makeColor(0.7137255f,0.9137255f,0.0f);
            _phantom_thvrainb._colorTable[164] = Color.makeColor(0.7490196f,0.92941177f,0.0f);
            _phantom_thvrainb._colorTable[165] = Color.makeColor(0.78431374f,0.9411765f,0.0f);
            _phantom_thvrainb._colorTable[166] = Color.makeColor(0.8117647f,0.9490196f,0.0f);
            _phantom_thvrainb._colorTable[167] = Color.makeColor(0.8352941f,0.95686275f,0.0f);
            _phantom_thvrainb._colorTable[168] = Color.makeColor(0.8627451f,0.9647059f,0.0f);
            _phantom_thvrainb._colorTable[169] = Color.makeColor(0.8901961f,0.972549f,0.0f);
            _phantom_thvrainb._colorTable[170] = Color.makeColor(0.9137255f,0.98039216f,0.0f);
            _phantom_thvrainb._colorTable[171] = Color.makeColor(0.9411765f,0.9882353f,0.0f);
            // The third component leaves 0.0 again, while the first two are both near their top.
            _phantom_thvrainb._colorTable[172] = Color.makeColor(0.94509804f,0.9843137f,0.003921569f);
            _phantom_thvrainb._colorTable[173] = Color.makeColor(0.9490196f,0.9764706f,0.003921569f);
            _phantom_thvrainb._colorTable[174] = Color.makeColor(0.9529412f,0.972549f,0.007843138f);
            _phantom_thvrainb._colorTable[175] = Color.makeColor(0.95686275f,0.96862745f,0.011764706f);
            _phantom_thvrainb._colorTable[176] = Color.makeColor(0.9607843f,0.9607843f,0.011764706f);
            _phantom_thvrainb._colorTable[177] = Color.makeColor(0.9647059f,0.95686275f,0.015686275f);
            _phantom_thvrainb._colorTable[178] = Color.makeColor(0.96862745f,0.9529412f,0.019607844f);
            _phantom_thvrainb._colorTable[179] = Color.makeColor(0.972549f,0.94509804f,0.019607844f);
            _phantom_thvrainb._colorTable[180] = Color.makeColor(0.9764706f,0.9411765f,0.023529412f);
            _phantom_thvrainb._colorTable[181] = Color.makeColor(0.98039216f,0.9372549f,0.02745098f);
            _phantom_thvrainb._colorTable[182] = Color.makeColor(0.9843137f,0.92941177f,0.02745098f);
            // From index 183 to the last entry the first component is held at 0.9882353, the
            // largest value any component takes in this table. From index 184 the second component
            // falls by about 0.039 per step, down to 0.15686275 at index 210.
            _phantom_thvrainb._colorTable[183] = Color.makeColor(0.9882353f,0.9254902f,0.03137255f);
            _phantom_thvrainb._colorTable[184] = Color.makeColor(0.9882353f,0.8862745f,0.03529412f);
            _phantom_thvrainb._colorTable[185] = Color.makeColor(0.9882353f,0.84705883f,0.039215688f);
            _phantom_thvrainb._colorTable[186] = Color.makeColor(0.9882353f,0.80784315f,0.047058824f);
            _phantom_thvrainb._colorTable[187] = Color.makeColor(0.9882353f,0.76862746f,0.050980393f);
            _phantom_thvrainb._colorTable[188] = Color.makeColor(0.9882353f,0.73333335f,0.05490196f);
            _phantom_thvrainb._colorTable[189] = Color.makeColor(0.9882353f,0.69411767f,0.05882353f);
            _phantom_thvrainb._colorTable[190] = Color.makeColor(0.9882353f,0.654902f,0.0627451f);
            _phantom_thvrainb._colorTable[191] = Color.makeColor(0.9882353f,0.6156863f,0.06666667f);
            _phantom_thvrainb._colorTable[192] = Color.makeColor(0.9882353f,0.5764706f,0.07450981f);
            _phantom_thvrainb._colorTable[193] = Color.makeColor(0.9882353f,0.5372549f,0.078431375f);
            _phantom_thvrainb._colorTable[194] = Color.makeColor(0.9882353f,0.49803922f,0.08235294f);
            _phantom_thvrainb._colorTable[195] = Color.makeColor(0.9882353f,0.45882353f,0.08627451f);
            _phantom_thvrainb._colorTable[196] = Color.makeColor(0.9882353f,0.42352942f,0.09019608f);
            _phantom_thvrainb._colorTable[197] = Color.makeColor(0.9882353f,0.38431373f,0.09411765f);
            _phantom_thvrainb._colorTable[198] = Color.makeColor(0.9882353f,0.34509805f,0.101960786f);
            _phantom_thvrainb._colorTable[199] = Color.makeColor(0.9882353f,0.30588236f,0.105882354f);
            _phantom_thvrainb._colorTable[200] = Color.makeColor(0.9882353f,0.26666668f,0.10980392f);
            _phantom_thvrainb._colorTable[201] = Color.makeColor(0.9882353f,0.25490198f,0.1254902f);
            _phantom_thvrainb._colorTable[202] = Color.makeColor(0.9882353f,0.24313726f,0.13725491f);
            _phantom_thvrainb._colorTable[203] = Color.makeColor(0.9882353f,0.23529412f,0.15294118f);
            _phantom_thvrainb._colorTable[204] = Color.makeColor(0.9882353f,0.22352941f,0.16470589f);
            _phantom_thvrainb._colorTable[205] = Color.makeColor(0.9882353f,0.21176471f,0.18039216f);
            _phantom_thvrainb._colorTable[206] = Color.makeColor(0.9882353f,0.2f,0.19607843f);
            _phantom_thvrainb._colorTable[207] = Color.makeColor(0.9882353f,0.1882353f,0.20784314f);
            _phantom_thvrainb._colorTable[208] = Color.makeColor(0.9882353f,0.18039216f,0.22352941f);
            _phantom_thvrainb._colorTable[209] = Color.makeColor(0.9882353f,0.16862746f,0.23529412f);
            _phantom_thvrainb._colorTable[210] = Color.makeColor(0.9882353f,0.15686275f,0.2509804f);
            // After the low point at index 210, the second and third components rise together by
            // about 0.024 to 0.028 per step, closing in on the first.
            _phantom_thvrainb._colorTable[211] = Color.makeColor(0.9882353f,0.18431373f,0.27450982f);
            _phantom_thvrainb._colorTable[212] = Color.makeColor(0.9882353f,0.21176471f,0.3019608f);
            _phantom_thvrainb._colorTable[213] = Color.makeColor(0.9882353f,0.23921569f,0.3254902f);
            _phantom_thvrainb._colorTable[214] = Color.makeColor(0.9882353f,0.26666668f,0.34901962f);
            _phantom_thvrainb._colorTable[215] = Color.makeColor(0.9882353f,0.29411766f,0.37254903f);
            _phantom_thvrainb._colorTable[216] = Color.makeColor(0.9882353f,0.32156864f,0.4f);
            _phantom_thvrainb._colorTable[217] = Color.makeColor(0.9882353f,0.34901962f,0.42352942f);
            _phantom_thvrainb._colorTable[218] = Color.makeColor(0.9882353f,0.38039216f,0.44705883f);
            _phantom_thvrainb._colorTable[219] = Color.makeColor(0.9882353f,0.40784314f,0.47058824f);
            _phantom_thvrainb._colorTable[220] = Color.makeColor(0.9882353f,0.43529412f,0.49803922f);
            _phantom_thvrainb._colorTable[221] = Color.makeColor(0.9882353f,0.4627451f,0.52156866f);
            _phantom_thvrainb._colorTable[222] = Color.makeColor(0.9882353f,0.49019608f,0.54509807f);
            _phantom_thvrainb._colorTable[223] = Color.makeColor(0.9882353f,0.5176471f,0.5686275f);
            _phantom_thvrainb._colorTable[224] = Color.makeColor(0.9882353f,0.54509807f,0.59607846f);
            _phantom_thvrainb._colorTable[225] = Color.makeColor(0.9882353f,0.57254905f,0.61960787f);
            _phantom_thvrainb._colorTable[226] = Color.makeColor(0.9882353f,0.6f,0.6431373f);
            _phantom_thvrainb._colorTable[227] = Color.makeColor(0.9882353f,0.627451f,0.67058825f);
            _phantom_thvrainb._colorTable[228] = Color.makeColor(0.9882353f,0.654902f,0.69411767f);
            _phantom_thvrainb._colorTable[229] = Color.makeColor(0.9882353f,0.68235296f,0.7176471f);
            _phantom_thvrainb._colorTable[230] = Color.makeColor(0.9882353f,0.70980394f,0.7411765f);
            _phantom_thvrainb._colorTable[231] = Color.makeColor(0.9882353f,0.7372549f,0.76862746f);
            _phantom_thvrainb._colorTable[232] = Color.makeColor(0.9882353f,0.7647059f,0.7921569f);
            _phantom_thvrainb._colorTable[233] = Color.makeColor(0.9882353f,0.79607844f,0.8156863f);
            _phantom_thvrainb._colorTable[234] = Color.makeColor(0.9882353f,0.8235294f,0.8392157f);
            _phantom_thvrainb._colorTable[235] = Color.makeColor(0.9882353f,0.8509804f,0.8666667f);
            _phantom_thvrainb._colorTable[236] = Color.makeColor(0.9882353f,0.8784314f,0.8901961f);
            _phantom_thvrainb._colorTable[237] = Color.makeColor(0.9882353f,0.90588236f,0.9137255f);
            _phantom_thvrainb._colorTable[238] = Color.makeColor(0.9882353f,0.93333334f,0.9372549f);
            // In the last entry all three components are at 0.96 or above, yet none reaches 1.0,
            // so the ramp ends just short of the top.
            _phantom_thvrainb._colorTable[239] = Color.makeColor(0.9882353f,0.9607843f,0.9647059f);
        }
        // After the first call this is always the cached object, and its table is not copied.
        return _phantom_thvrainb;
    }
}
