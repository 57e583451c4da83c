package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Holds one palette: a display name, a PaletteScheme value, two int arguments and a table of ints
 * built by Color.makeColor, one per palette index. Palettes are built through static accessors
 * such as phantom_thvbkred(), which fill the table themselves after construction.
 */
public class PaletteDefinition
{

    /**
     * One packed int per palette index. For the palette below the length is 240, so valid indices
     * are 0 to 239.
     */
    private int[] _colorTable;

    /**
     * Cached instance. It stays null until phantom_thvbkred() first runs and is never reset here,
     * so the palette is built at most once per load of this class in a single-threaded run.
     */
    private static PaletteDefinition _phantom_thvbkred;
    /**
     * Returns the shared palette, building it on the first call. Later calls return the same
     * object with the same table, without rebuilding or copying it.
     */
    public static PaletteDefinition phantom_thvbkred()
    {
        // Construction and table filling happen only on this first pass. The stores below are not
        // repeated on later calls.
        if (_phantom_thvbkred == null)
        {
            // As 32-bit ints, -16777216 is 0xFF000000 and -1 is 0xFFFFFFFF. The table is assigned
            // only after this constructor returns, so any table the constructor itself set up is
            // replaced here.
            _phantom_thvbkred = new PaletteDefinition("Black Red X", PaletteScheme.PhantomThvbkred, -16777216, -1);
            // The size must match the highest index written plus one. An entry at 240 or above
            // would throw ArrayIndexOutOfBoundsException, and any index left unwritten would keep
            // the int default 0. Across the whole table the second and third arguments to
            // makeColor are always equal. The first argument never decreases from index 0 to 239.
            // The second and third rise until index 144, hold until 176, then never rise again.
            _phantom_thvbkred._colorTable = new int[240];
            // Every component is a whole number of 255ths: 0.0627451 is 16/255. In the first block
            // all three components are equal. Index i holds (16 + i)/255 up to index 48, so the
            // table starts at 16/255 rather than 0.
            _phantom_thvbkred._colorTable[0] = Color.makeColor(0.0627451F, 0.0627451F, 0.0627451F);
            _phantom_thvbkred._colorTable[1] = Color.makeColor(0.06666667F, 0.06666667F, 0.06666667F);
            _phantom_thvbkred._colorTable[2] = Color.makeColor(0.07058824F, 0.07058824F, 0.07058824F);
            _phantom_thvbkred._colorTable[3] = Color.makeColor(0.07450981F, 0.07450981F, 0.07450981F);
            _phantom_thvbkred._colorTable[4] = Color.makeColor(0.078431375F, 0.078431375F, 0.078431375F);
            _phantom_thvbkred._colorTable[5] = Color.makeColor(0.08235294F, 0.08235294F, 0.08235294F);
            _phantom_thvbkred._colorTable[6] = Color.makeColor(0.08627451F, 0.08627451F, 0.08627451F);
            _phantom_thvbkred._colorTable[7] = Color.makeColor(0.09019608F, 0.09019608F, 0.09019608F);
            _phantom_thvbkred._colorTable[8] = Color.makeColor(0.09411765F, 0.09411765F, 0.09411765F);
            _phantom_thvbkred._colorTable[9] = Color.makeColor(0.09803922F, 0.09803922F, 0.09803922F);
            _phantom_thvbkred._colorTable[10] = Color.makeColor(0.101960786F, 0.101960786F, 0.101960786F);
            _phantom_thvbkred._colorTable[11] = Color.makeColor(0.105882354F, 0.105882354F, 0.105882354F);
            _phantom_thvbkred._colorTable[12] = Color.makeColor(0.10980392F, 0.10980392F, 0.10980392F);
            _phantom_thvbkred._colorTable[13] = Color.makeColor(0.11372549F, 0.11372549F, 0.11372549F);
            _phantom_thvbkred._colorTable[14] = Color.makeColor(0.11764706F, 0.11764706F, 0.11764706F);
            _phantom_thvbkred._colorTable[15] = Color.makeColor(0.12156863F, 0.12156863F, 0.12156863F);
            _phantom_thvbkred._colorTable[16] = Color.makeColor(0.1254902F, 0.1254902F, 0.1254902F);
            _phantom_thvbkred._colorTable[17] = Color.makeColor(0.12941177F, 0.12941177F, 0.12941177F);
            _phantom_thvbkred._colorTable[18] = Color.makeColor(0.13333334F, 0.13333334F, 0.13333334F);
            _phantom_thvbkred._colorTable[19] = Color.makeColor(0.13725491F, 0.13725491F, 0.13725491F);
            _phantom_thvbkred._colorTable[20] = Color.makeColor(0.14117648F, 0.14117648F, 0.14117648F);
            _phantom_thvbkred._colorTable[21] = Color.makeColor(0.14509805F, 0.14509805F, 0.14509805F);
            _phantom_thvbkred._colorTable[22] = Color.makeColor(0.14901961F, 0.14901961F, 0.14901961F);
            _phantom_thvbkred._colorTable[23] = Color.makeColor(0.15294118F, 0.15294118F, 0.15294118F);
            _phantom_thvbkred._colorTable[24] = Color.makeColor(0.15686275F, 0.15686275F, 0.15686275F);
            _phantom_thvbkred._colorTable[25] = Color.makeColor(0.16078432F, 0.16078432F, 0.16078432F);
            _phantom_thvbkred._colorTable[26] = Color.makeColor(0.16470589F, 0.16470589F, 0.16470589F);
            _phantom_thvbkred._colorTable[27] = Color.makeColor(0.16862746F, 0.16862746F, 0.16862746F);
            _phantom_thvbkred._colorTable[28] = Color.makeColor(0.17254902F, 0.17254902F, 0.17254902F);
            _phantom_thvbkred._colorTable[29] = Color.makeColor(0.1764706F, 0.1764706F, 0.1764706F);
            _phantom_thvbkred._colorTable[30] = Color.makeColor(0.18039216F, 0.18039216F, 0.18039216F);
            _phantom_thvbkred._colorTable[31] = Color.makeColor(0.18431373F, 0.18431373F, 0.18431373F);
            _phantom_thvbkred._colorTable[32] = Color.makeColor(0.1882353F, 0.1882353F, 0.1882353F);
            _phantom_thvbkred._colorTable[33] = Color.makeColor(0.19215687F, 0.19215687F, 0.19215687F);
            _phantom_thvbkred._colorTable[34] = Color.makeColor(0.19607843F, 0.19607843F, 0.19607843F);
            _phantom_thvbkred._colorTable[35] = Color.makeColor(0.2F, 0.2F, 0.2F);
            _phantom_thvbkred._colorTable[36] = Color.makeColor(0.20392157F, 0.20392157F, 0.20392157F);
            _phantom_thvbkred._colorTable[37] = Color.makeColor(0.20784314F, 0.20784314F, 0.20784314F);
            _phantom_thvbkred._colorTable[38] = Color.makeColor(0.21176471F, 0.21176471F, 0.21176471F);
            _phantom_thvbkred._colorTable[39] = Color.makeColor(0.21568628F, 0.21568628F, 0.21568628F);
            _phantom_thvbkred._colorTable[40] = Color.makeColor(0.21960784F, 0.21960784F, 0.21960784F);
            _phantom_thvbkred._colorTable[41] = Color.makeColor(0.22352941F, 0.22352941F, 0.22352941F);
            _phantom_thvbkred._colorTable[42] = Color.makeColor(0.22745098F, 0.22745098F, 0.22745098F);
            _phantom_thvbkred._colorTable[43] = Color.makeColor(0.23137255F, 0.23137255F, 0.23137255F);
            _phantom_thvbkred._colorTable[44] = Color.makeColor(0.23529412F, 0.23529412F, 0.23529412F);
            _phantom_thvbkred._colorTable[45] = Color.makeColor(0.23921569F, 0.23921569F, 0.23921569F);
            _phantom_thvbkred._colorTable[46] = Color.makeColor(0.24313726F, 0.24313726F, 0.24313726F);
            _phantom_thvbkred._colorTable[47] = Color.makeColor(0.24705882F, 0.24705882F, 0.24705882F);
            // Index 48 holds 64/255, the last entry of the one-per-index steps.
            _phantom_thvbkred._colorTable[48] = Color.makeColor(0.2509804F, 0.2509804F, 0.2509804F);
            // From here the equal components advance by 1/255 or 2/255 per index. Index 49 is
            // 66/255, and the run ends at index 129 with 189/255.
            _phantom_thvbkred._colorTable[49] = Color.makeColor(0.25882354F, 0.25882354F, 0.25882354F);
            _phantom_thvbkred._colorTable[50] = Color.makeColor(0.2627451F, 0.2627451F, 0.2627451F);
            _phantom_thvbkred._colorTable[51] = Color.makeColor(0.27058825F, 0.27058825F, 0.27058825F);
            _phantom_thvbkred._colorTable[52] = Color.makeColor(0.27450982F, 0.27450982F, 0.27450982F);
            _phantom_thvbkred._colorTable[53] = Color.makeColor(0.28235295F, 0.28235295F, 0.28235295F);
            _phantom_thvbkred._colorTable[54] = Color.makeColor(0.28627452F, 0.28627452F, 0.28627452F);
            _phantom_thvbkred._colorTable[55] = Color.makeColor(0.29411766F, 0.29411766F, 0.29411766F);
            _phantom_thvbkred._colorTable[56] = Color.makeColor(0.29803923F, 0.29803923F, 0.29803923F);
            _phantom_thvbkred._colorTable[57] = Color.makeColor(0.30588236F, 0.30588236F, 0.30588236F);
            _phantom_thvbkred._colorTable[58] = Color.makeColor(0.30980393F, 0.30980393F, 0.30980393F);
            _phantom_thvbkred._colorTable[59] = Color.makeColor(0.31764707F, 0.31764707F, 0.31764707F);
            _phantom_thvbkred._colorTable[60] = Color.makeColor(0.32156864F, 0.32156864F, 0.32156864F);
            _phantom_thvbkred._colorTable[61] = Color.makeColor(0.32941177F, 0.32941177F, 0.32941177F);
            _phantom_thvbkred._colorTable[62] = Color.makeColor(0.33333334F, 0.33333334F, 0.33333334F);
            _phantom_thvbkred._colorTable[63] = Color.makeColor(0.34117648F, 0.34117648F, 0.34117648F);
            _phantom_thvbkred._colorTable[64] = Color.makeColor(0.34509805F, 0.34509805F, 0.34509805F);
            _phantom_thvbkred._colorTable[65] = Color.makeColor(0.3529412F, 0.3529412F, 0.3529412F);
            _phantom_thvbkred._colorTable[66] = Color.makeColor(0.36078432F, 0.36078432F, 0.36078432F);
            _phantom_thvbkred._colorTable[67] = Color.makeColor(0.3647059F, 0.3647059F, 0.3647059F);
            _phantom_thvbkred._colorTable[68] = Color.makeColor(0.37254903F, 0.37254903F, 0.37254903F);
            _phantom_thvbkred._colorTable[69] = Color.makeColor(0.38039216F, 0.38039216F, 0.38039216F);
            _phantom_thvbkred._colorTable[70] = Color.makeColor(0.3882353F, 0.3882353F, 0.3882353F);
            _phantom_thvbkred._colorTable[71] = Color.makeColor(0.39215687F, 0.39215687F, 0.39215687F);
            _phantom_thvbkred._colorTable[72] = Color.makeColor(0.4F, 0.4F, 0.4F);
            _phantom_thvbkred._colorTable[73] = Color.makeColor(0.40784314F, 0.40784314F, 0.40784314F);
            _phantom_thvbkred._colorTable[74] = Color.makeColor(0.41568628F, 0.41568628F, 0.41568628F);
            _phantom_thvbkred._colorTable[75] = Color.makeColor(0.41960785F, 0.41960785F, 0.41960785F);
            _phantom_thvbkred._colorTable[76] = Color.makeColor(0.42745098F, 0.42745098F, 0.42745098F);
            _phantom_thvbkred._colorTable[77] = Color.makeColor(0.43529412F, 0.43529412F, 0.43529412F);
            _phantom_thvbkred._colorTable[78] = Color.makeColor(0.44313726F, 0.44313726F, 0.44313726F);
            _phantom_thvbkred._colorTable[79] = Color.makeColor(0.44705883F, 0.44705883F, 0.44705883F);
            _phantom_thvbkred._colorTable[80] = Color.makeColor(0.45490196F, 0.45490196F, 0.45490196F);
            _phantom_thvbkred._colorTable[81] = Color.makeColor(0.4627451F, 0.4627451F, 0.4627451F);
            _phantom_thvbkred._colorTable[82] = Color.makeColor(0.46666667F, 0.46666667F, 0.46666667F);
            _phantom_thvbkred._colorTable[83] = Color.makeColor(0.4745098F, 0.4745098F, 0.4745098F);
            _phantom_thvbkred._colorTable[84] = Color.makeColor(0.47843137F, 0.47843137F, 0.47843137F);
            _phantom_thvbkred._colorTable[85] = Color.makeColor(0.4862745F, 0.4862745F, 0.4862745F);
            _phantom_thvbkred._colorTable[86] = Color.makeColor(0.49019608F, 0.49019608F, 0.49019608F);
            _phantom_thvbkred._colorTable[87] = Color.makeColor(0.49803922F, 0.49803922F, 0.49803922F);
            _phantom_thvbkred._colorTable[88] = Color.makeColor(0.5019608F, 0.5019608F, 0.5019608F);
            _phantom_thvbkred._colorTable[89] = Color.makeColor(0.50980395F, 0.50980395F, 0.50980395F);
            _phantom_thvbkred._colorTable[90] = Color.makeColor(0.5137255F, 0.5137255F, 0.5137255F);
            _phantom_thvbkred._colorTable[91] = Color.makeColor(0.52156866F, 0.52156866F, 0.52156866F);
            _phantom_thvbkred._colorTable[92] = Color.makeColor(0.5254902F, 0.5254902F, 0.5254902F);
            _phantom_thvbkred._colorTable[93] = Color.makeColor(0.53333336F, 0.53333336F, 0.53333336F);
            _phantom_thvbkred._colorTable[94] = Color.makeColor(0.5372549F, 0.5372549F, 0.5372549F);
            _phantom_thvbkred._colorTable[95] = Color.makeColor(0.54509807F, 0.54509807F, 0.54509807F);
            _phantom_thvbkred._colorTable[96] = Color.makeColor(0.54901963F, 0.54901963F, 0.54901963F);
            _phantom_thvbkred._colorTable[97] = Color.makeColor(0.5568628F, 0.5568628F, 0.5568628F);
            _phantom_thvbkred._colorTable[98] = Color.makeColor(0.56078434F, 0.56078434F, 0.56078434F);
            _phantom_thvbkred._colorTable[99] = Color.makeColor(0.5686275F, 0.5686275F, 0.5686275F);
            _phantom_thvbkred._colorTable[100] = Color.makeColor(0.57254905F, 0.57254905F, 0.57254905F);
            _phantom_thvbkred._colorTable[101] = Color.makeColor(0.5803922F, 0.5803922F, 0.5803922F);
            _phantom_thvbkred._colorTable[102] = Color.makeColor(0.58431375F, 0.58431375F, 0.58431375F);
            _phantom_thvbkred._colorTable[103] = Color.makeColor(0.5921569F, 0.5921569F, 0.5921569F);
            _phantom_thvbkred._colorTable[104] = Color.makeColor(0.59607846F, 0.59607846F, 0.59607846F);
            _phantom_thvbkred._colorTable[105] = Color.makeColor(0.6039216F, 0.6039216F, 0.6039216F);
            _phantom_thvbkred._colorTable[106] = Color.makeColor(0.60784316F, 0.60784316F, 0.60784316F);
            _phantom_thvbkred._colorTable[107] = Color.makeColor(0.6156863F, 0.6156863F, 0.6156863F);
            _phantom_thvbkred._colorTable[108] = Color.makeColor(0.61960787F, 0.61960787F, 0.61960787F);
            _phantom_thvbkred._colorTable[109] = Color.makeColor(0.627451F, 0.627451F, 0.627451F);
            _phantom_thvbkred._colorTable[110] = Color.makeColor(0.6313726F, 0.6313726F, 0.6313726F);
            _phantom_thvbkred._colorTable[111] = Color.makeColor(0.6392157F, 0.6392157F, 0.6392157F);
            _phantom_thvbkred._colorTable[112] = Color.makeColor(0.6431373F, 0.6431373F, 0.6431373F);
            _phantom_thvbkred._colorTable[113] = Color.makeColor(0.6509804F, 0.6509804F, 0.6509804F);
            _phantom_thvbkred._colorTable[114] = Color.makeColor(0.654902F, 0.654902F, 0.654902F);
            _phantom_thvbkred._colorTable[115] = Color.makeColor(0.6627451F, 0.6627451F, 0.6627451F);
            _phantom_thvbkred._colorTable[116] = Color.makeColor(0.6666667F, 0.6666667F, 0.6666667F);
            _phantom_thvbkred._colorTable[117] = Color.makeColor(0.6745098F, 0.6745098F, 0.6745098F);
            _phantom_thvbkred._colorTable[118] = Color.makeColor(0.6784314F, 0.6784314F, 0.6784314F);
            _phantom_thvbkred._colorTable[119] = Color.makeColor(0.6862745F, 0.6862745F, 0.6862745F);
            _phantom_thvbkred._colorTable[120] = Color.makeColor(0.6901961F, 0.6901961F, 0.6901961F);
            _phantom_thvbkred._colorTable[121] = Color.makeColor(0.69803923F, 0.69803923F, 0.69803923F);
            _phantom_thvbkred._colorTable[122] = Color.makeColor(0.7019608F, 0.7019608F, 0.7019608F);
            _phantom_thvbkred._colorTable[123] = Color.makeColor(0.70980394F, 0.70980394F, 0.70980394F);
            _phantom_thvbkred._colorTable[124] = Color.makeColor(0.7137255F, 0.7137255F, 0.7137255F);
            _phantom_thvbkred._colorTable[125] = Color.makeColor(0.72156864F, 0.72156864F, 0.72156864F);
            _phantom_thvbkred._colorTable[126] = Color.makeColor(0.7254902F, 0.7254902F, 0.7254902F);
            _phantom_thvbkred._colorTable[127] = Color.makeColor(0.73333335F, 0.73333335F, 0.73333335F);
            _phantom_thvbkred._colorTable[128] = Color.makeColor(0.7372549F, 0.7372549F, 0.7372549F);
            // Index 129 (189/255 in all three) is the last entry whose three components are all
            // equal.
            _phantom_thvbkred._colorTable[129] = Color.makeColor(0.7411765F, 0.7411765F, 0.7411765F);
            // From index 130 the first component leads the other two. Here it is 191/255 against
            // 190/255 (0.74509805).
            _phantom_thvbkred._colorTable[130] = Color.makeColor(0.7490196F, 0.74509805F, 0.74509805F);
            _phantom_thvbkred._colorTable[131] = Color.makeColor(0.7529412F, 0.74509805F, 0.74509805F);
            _phantom_thvbkred._colorTable[132] = Color.makeColor(0.75686276F, 0.7490196F, 0.7490196F);
            _phantom_thvbkred._colorTable[133] = Color.makeColor(0.7607843F, 0.7529412F, 0.7529412F);
            _phantom_thvbkred._colorTable[134] = Color.makeColor(0.76862746F, 0.75686276F, 0.75686276F);
            _phantom_thvbkred._colorTable[135] = Color.makeColor(0.77254903F, 0.75686276F, 0.75686276F);
            _phantom_thvbkred._colorTable[136] = Color.makeColor(0.7764706F, 0.7607843F, 0.7607843F);
            _phantom_thvbkred._colorTable[137] = Color.makeColor(0.78039217F, 0.7647059F, 0.7647059F);
            _phantom_thvbkred._colorTable[138] = Color.makeColor(0.7882353F, 0.76862746F, 0.76862746F);
            _phantom_thvbkred._colorTable[139] = Color.makeColor(0.7921569F, 0.76862746F, 0.76862746F);
            _phantom_thvbkred._colorTable[140] = Color.makeColor(0.79607844F, 0.77254903F, 0.77254903F);
            _phantom_thvbkred._colorTable[141] = Color.makeColor(0.8F, 0.7764706F, 0.7764706F);
            _phantom_thvbkred._colorTable[142] = Color.makeColor(0.80784315F, 0.78039217F, 0.78039217F);
            _phantom_thvbkred._colorTable[143] = Color.makeColor(0.8117647F, 0.78039217F, 0.78039217F);
            // At index 144 the second and third components reach 200/255 (0.78431374) and stay
            // there through index 176. Meanwhile the first rises by exactly 1/255 per index, from
            // 208/255 here to 240/255 (0.9411765) at 176.
            _phantom_thvbkred._colorTable[144] = Color.makeColor(0.8156863F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[145] = Color.makeColor(0.81960785F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[146] = Color.makeColor(0.8235294F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[147] = Color.makeColor(0.827451F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[148] = Color.makeColor(0.83137256F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[149] = Color.makeColor(0.8352941F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[150] = Color.makeColor(0.8392157F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[151] = Color.makeColor(0.84313726F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[152] = Color.makeColor(0.84705883F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[153] = Color.makeColor(0.8509804F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[154] = Color.makeColor(0.85490197F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[155] = Color.makeColor(0.85882354F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[156] = Color.makeColor(0.8627451F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[157] = Color.makeColor(0.8666667F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[158] = Color.makeColor(0.87058824F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[159] = Color.makeColor(0.8745098F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[160] = Color.makeColor(0.8784314F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[161] = Color.makeColor(0.88235295F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[162] = Color.makeColor(0.8862745F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[163] = Color.makeColor(0.8901961F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[164] = Color.makeColor(0.89411765F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[165] = Color.makeColor(0.8980392F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[166] = Color.makeColor(0.9019608F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[167] = Color.makeColor(0.90588236F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[168] = Color.makeColor(0.9098039F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[169] = Color.makeColor(0.9137255F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[170] = Color.makeColor(0.91764706F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[171] = Color.makeColor(0.92156863F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[172] = Color.makeColor(0.9254902F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[173] = Color.makeColor(0.92941177F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[174] = Color.makeColor(0.93333334F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[175] = Color.makeColor(0.9372549F, 0.78431374F, 0.78431374F);
            _phantom_thvbkred._colorTable[176] = Color.makeColor(0.9411765F, 0.78431374F, 0.78431374F);
            // From index 177 the second and third components only fall, starting at 199/255.
            _phantom_thvbkred._colorTable[177] = Color.makeColor(0.94509804F, 0.78039217F, 0.78039217F);
            _phantom_thvbkred._colorTable[178] = Color.makeColor(0.9490196F, 0.7764706F, 0.7764706F);
            // The first component repeats a value on some neighbouring indices, as with 178 and
            // 179 both at 242/255. This keeps it non-decreasing rather than strictly rising.
            _phantom_thvbkred._colorTable[179] = Color.makeColor(0.9490196F, 0.76862746F, 0.76862746F);
            _phantom_thvbkred._colorTable[180] = Color.makeColor(0.9529412F, 0.7647059F, 0.7647059F);
            _phantom_thvbkred._colorTable[181] = Color.makeColor(0.95686275F, 0.7607843F, 0.7607843F);
            _phantom_thvbkred._colorTable[182] = Color.makeColor(0.9607843F, 0.75686276F, 0.75686276F);
            _phantom_thvbkred._colorTable[183] = Color.makeColor(0.9607843F, 0.7490196F, 0.7490196F);
            _phantom_thvbkred._colorTable[184] = Color.makeColor(0.9647059F, 0.74509805F, 0.74509805F);
            _phantom_thvbkred._colorTable[185] = Color.makeColor(0.96862745F, 0.7411765F, 0.7411765F);
            _phantom_thvbkred._colorTable[186] = Color.makeColor(0.972549F, 0.7372549F, 0.7372549F);
            _phantom_thvbkred._colorTable[187] = Color.makeColor(0.972549F, 0.7294118F, 0.7294118F);
            _phantom_thvbkred._colorTable[188] = Color.makeColor(0.9764706F, 0.7254902F, 0.7254902F);
            _phantom_thvbkred._colorTable[189] = Color.makeColor(0.98039216F, 0.72156864F, 0.72156864F);
            _phantom_thvbkred._colorTable[190] = Color.makeColor(0.9843137F, 0.7176471F, 0.7176471F);
            _phantom_thvbkred._colorTable[191] = Color.makeColor(0.9843137F, 0.70980394F, 0.70980394F);
            // At index 192 the first component reaches 252/255 (0.9882353) and holds that value to
            // the end. The second and third fall from 180/255 here by 3/255 or 4/255 per index.
            // For example, 177/255 at 193 and 173/255 at 194.
            _phantom_thvbkred._colorTable[192] = Color.makeColor(0.9882353F, 0.7058824F, 0.7058824F);
            _phantom_thvbkred._colorTable[193] = Color.makeColor(0.9882353F, 0.69411767F, 0.69411767F);
            _phantom_thvbkred._colorTable[194] = Color.makeColor(0.9882353F, 0.6784314F, 0.6784314F);
            _phantom_thvbkred._colorTable[195] = Color.makeColor(0.9882353F, 0.6666667F, 0.6666667F);
            _phantom_thvbkred._colorTable[196] = Color.makeColor(0.9882353F, 0.6509804F, 0.6509804F);
            _phantom_thvbkred._colorTable[197] = Color.makeColor(0.9882353F, 0.6392157F, 0.6392157F);
            _phantom_thvbkred._colorTable[198] = Color.makeColor(0.9882353F, 0.62352943F, 0.62352943F);
            _phantom_thvbkred._colorTable[199] = Color.makeColor(0.9882353F, 0.6117647F, 0.6117647F);
            _phantom_thvbkred._colorTable[200] = Color.makeColor(0.9882353F, 0.59607846F, 0.59607846F);
            _phantom_thvbkred._colorTable[201] = Color.makeColor(0.9882353F, 0.58431375F, 0.58431375F);
            _phantom_thvbkred._colorTable[202] = Color.makeColor(0.9882353F, 0.5686275F, 0.5686275F);
            _phantom_thvbkred._colorTable[203] = Color.makeColor(0.9882353F, 0.5568628F, 0.5568628F);
            _phantom_thvbkred._colorTable[204] = Color.makeColor(0.9882353F, 0.5411765F, 0.5411765F);
            _phantom_thvbkred._colorTable[205] = Color.makeColor(0.9882353F, 0.5294118F, 0.5294118F);
            _phantom_thvbkred._colorTable[206] = Color.makeColor(0.9882353F, 0.5137255F, 0.5137255F);
            _phantom_thvbkred._colorTable[207] = Color.makeColor(0.9882353F, 0.5019608F, 0.5019608F);
            _phantom_thvbkred._colorTable[208] = Color.makeColor(0.9882353F, 0.4862745F, 0.4862745F);
            _phantom_thvbkred._colorTable[209] = Color.makeColor(0.9882353F, 0.47058824F, 0.47058824F);
            _phantom_thvbkred._colorTable[210] = Color.makeColor(0.9882353F, 0.45490196F, 0.45490196F);
            _phantom_thvbkred._colorTable[211] = Color.makeColor(0.9882353F, 0.43529412F, 0.43529412F);
            _phantom_thvbkred._colorTable[212] = Color.makeColor(0.9882353F, 0.41960785F, 0.41960785F);
            _phantom_thvbkred._colorTable[213] = Color.makeColor(0.9882353F, 0.40392157F, 0.40392157F);
            _phantom_thvbkred._colorTable[214] = Color.makeColor(0.9882353F, 0.3882353F, 0.3882353F);
            _phantom_thvbkred._colorTable[215] = Color.makeColor(0.9882353F, 0.36862746F, 0.36862746F);
            _phantom_thvbkred._colorTable[216] = Color.makeColor(0.9882353F, 0.3529412F, 0.3529412F);
            _phantom_thvbkred._colorTable[217] = Color.makeColor(0.9882353F, 0.3372549F, 0.3372549F);
            _phantom_thvbkred._colorTable[218] = Color.makeColor(0.9882353F, 0.32156864F, 0.32156864F);
            _phantom_thvbkred._colorTable[219] = Color.makeColor(0.9882353F, 0.3019608F, 0.3019608F);
            _phantom_thvbkred._colorTable[220] = Color.makeColor(0.9882353F, 0.28627452F, 0.28627452F);
            _phantom_thvbkred._colorTable[221] = Color.makeColor(0.9882353F, 0.27058825F, 0.27058825F);
            _phantom_thvbkred._colorTable[222] = Color.makeColor(0.9882353F, 0.25490198F, 0.25490198F);
            _phantom_thvbkred._colorTable[223] = Color.makeColor(0.9882353F, 0.23529412F, 0.23529412F);
            _phantom_thvbkred._colorTable[224] = Color.makeColor(0.9882353F, 0.21960784F, 0.21960784F);
            _phantom_thvbkred._colorTable[225] = Color.makeColor(0.9882353F, 0.20392157F, 0.20392157F);
            _phantom_thvbkred._colorTable[226] = Color.makeColor(0.9882353F, 0.19215687F, 0.19215687F);
            _phantom_thvbkred._colorTable[227] = Color.makeColor(0.9882353F, 0.1764706F, 0.1764706F);
            _phantom_thvbkred._colorTable[228] = Color.makeColor(0.9882353F, 0.16078432F, 0.16078432F);
            _phantom_thvbkred._colorTable[229] = Color.makeColor(0.9882353F, 0.14509805F, 0.14509805F);
            _phantom_thvbkred._colorTable[230] = Color.makeColor(0.9882353F, 0.13333334F, 0.13333334F);
            _phantom_thvbkred._colorTable[231] = Color.makeColor(0.9882353F, 0.11764706F, 0.11764706F);
            _phantom_thvbkred._colorTable[232] = Color.makeColor(0.9882353F, 0.101960786F, 0.101960786F);
            _phantom_thvbkred._colorTable[233] = Color.makeColor(0.9882353F, 0.08627451F, 0.08627451F);
            _phantom_thvbkred._colorTable[234] = Color.makeColor(0.9882353F, 0.07450981F, 0.07450981F);
            _phantom_thvbkred._colorTable[235] = Color.makeColor(0.9882353F, 0.05882353F, 0.05882353F);
            _phantom_thvbkred._colorTable[236] = Color.makeColor(0.9882353F, 0.043137256F, 0.043137256F);
            _phantom_thvbkred._colorTable[237] = Color.makeColor(0.9882353F, 0.02745098F, 0.02745098F);
            _phantom_thvbkred._colorTable[238] = Color.makeColor(0.9882353F, 0.015686275F, 0.015686275F);
            // Last valid index. The first component ends at 252/255, not 1.0, and the other two
            // reach 0.
            _phantom_thvbkred._colorTable[239] = Color.makeColor(0.9882353F, 0.0F, 0.0F);
        }

        // Non-null on every path: either built above or cached from an earlier call.
        return _phantom_thvbkred;
    }

}
