package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Defines one palette, built with a label, a PaletteScheme value, two int constants and a
 * 240-entry table of colors from Color.makeColor. Each entry is built from three float components
 * in the range 0 to 0.9882353.
 */
public class PaletteDefinition {
    /**
     * This holds the shared instance built by phantom_thviron(). It stays null until the first
     * call to that method.
     */
    private static PaletteDefinition _phantom_thviron;    
    /**
     * The factory method fills this array directly after construction, not through the
     * constructor.
     */
    private int[] _colorTable;
    
    /**
     * Builds the palette on the first call and returns that same instance on every later call.
     * Entries are listed in index order, and the index is the position in the ramp.
     */
    public static PaletteDefinition phantom_thviron() {
        // The table is built only on the call that finds the cached field null. Every later call
        // skips this block and returns the same object, so editing the values below changes what
        // all callers see from that point on.
        if ( null == _phantom_thviron ) {   
            // The instance is created and stored in the cached field before its table is attached.
            // Until the assignments below finish, _colorTable on this object is still null.
            _phantom_thviron = new PaletteDefinition( "Ironbow X", PaletteScheme.PhantomThviron, 0xFF000000, 0xFFFFFFFF );
            // The table always has exactly 240 entries, and every index from 0 to 239 is assigned
            // below. If the length changes, each new index must also be assigned. Otherwise it
            // keeps Java's default int value of 0, which is not necessarily what makeColor(0, 0,
            // 0) returns. If an assignment index goes past the new length, it throws
            // ArrayIndexOutOfBoundsException on the first call.
            _phantom_thviron._colorTable = new int[240];
            // Entry 0 has all three components set to zero. The entry after it jumps straight to
            // 0.14509805 and 0.21176471 rather than continuing a gradual ramp from zero.
            _phantom_thviron._colorTable[0] = Color.makeColor( (float) 0, (float) 0, (float) 0);
            // Entries 1 to 120 keep the second component at zero. Over that span the first
            // component rises steadily from 0.14509805 to 0.9882353, and the third rises until
            // index 34 and then falls. The ramp starts at 0.14509805 here, not at a small step up
            // from entry 0.
            _phantom_thviron._colorTable[1] = Color.makeColor( 0.14509805F, (float) 0, 0.21176471F);
            _phantom_thviron._colorTable[2] = Color.makeColor( 0.15294118F, (float) 0, 0.22745098F);
            _phantom_thviron._colorTable[3] = Color.makeColor( 0.16078432F, (float) 0, 0.23921569F);
            _phantom_thviron._colorTable[4] = Color.makeColor( 0.16862746F, (float) 0, 0.2509804F);
            _phantom_thviron._colorTable[5] = Color.makeColor( 0.1764706F, (float) 0, 0.2627451F);
            _phantom_thviron._colorTable[6] = Color.makeColor( 0.1882353F, (float) 0, 0.27450982F);
            _phantom_thviron._colorTable[7] = Color.makeColor( 0.19607843F, (float) 0, 0.2901961F);
            _phantom_thviron._colorTable[8] = Color.makeColor( 0.20392157F, (float) 0, 0.3019608F);
            _phantom_thviron._colorTable[9] = Color.makeColor( 0.21176471F, (float) 0, 0.3137255F);
            _phantom_thviron._colorTable[10] = Color.makeColor( 0.21960784F, (float) 0, 0.3254902F);
            _phantom_thviron._colorTable[11] = Color.makeColor( 0.22745098F, (float) 0, 0.3372549F);
            _phantom_thviron._colorTable[12] = Color.makeColor( 0.23529412F, (float) 0, 0.3529412F);
            _phantom_thviron._colorTable[13] = Color.makeColor( 0.24705882F, (float) 0, 0.3647059F);
            _phantom_thviron._colorTable[14] = Color.makeColor( 0.25490198F, (float) 0, 0.3764706F);
            _phantom_thviron._colorTable[15] = Color.makeColor( 0.2627451F, (float) 0, 0.3882353F);
            _phantom_thviron._colorTable[16] = Color.makeColor( 0.27058825F, (float) 0, 0.4F);
            _phantom_thviron._colorTable[17] = Color.makeColor( 0.2784314F, (float) 0, 0.41568628F);
            _phantom_thviron._colorTable[18] = Color.makeColor( 0.28627452F, (float) 0, 0.42745098F);
            _phantom_thviron._colorTable[19] = Color.makeColor( 0.29803923F, (float) 0, 0.4392157F);
            _phantom_thviron._colorTable[20] = Color.makeColor( 0.30588236F, (float) 0, 0.4509804F);
            _phantom_thviron._colorTable[21] = Color.makeColor( 0.3137255F, (float) 0, 0.4627451F);
            _phantom_thviron._colorTable[22] = Color.makeColor( 0.32156864F, (float) 0, 0.47843137F);
            _phantom_thviron._colorTable[23] = Color.makeColor( 0.32941177F, (float) 0, 0.49019608F);
            _phantom_thviron._colorTable[24] = Color.makeColor( 0.3372549F, (float) 0, 0.5019608F);
            _phantom_thviron._colorTable[25] = Color.makeColor( 0.34901962F, (float) 0, 0.5137255F);
            _phantom_thviron._colorTable[26] = Color.makeColor( 0.35686275F, (float) 0, 0.5254902F);
            _phantom_thviron._colorTable[27] = Color.makeColor( 0.3647059F, (float) 0, 0.5411765F);
            _phantom_thviron._colorTable[28] = Color.makeColor( 0.37254903F, (float) 0, 0.5529412F);
            _phantom_thviron._colorTable[29] = Color.makeColor( 0.38039216F, (float) 0, 0.5647059F);
            _phantom_thviron._colorTable[30] = Color.makeColor( 0.3882353F, (float) 0, 0.5764706F);
            _phantom_thviron._colorTable[31] = Color.makeColor( 0.4F, (float) 0, 0.5882353F);
            _phantom_thviron._colorTable[32] = Color.makeColor( 0.40784314F, (float) 0, 0.6039216F);
            _phantom_thviron._colorTable[33] = Color.makeColor( 0.41568628F, (float) 0, 0.6156863F);
            _phantom_thviron._colorTable[34] = Color.makeColor( 0.42352942F, (float) 0, 0.627451F);
            // The third component peaks at 0.627451 at index 34, then turns down here by
            // 0.00392157. It keeps decreasing roughly every entry, while the first component keeps
            // rising.
            _phantom_thviron._colorTable[35] = Color.makeColor( 0.43137255F, (float) 0, 0.62352943F);
            _phantom_thviron._colorTable[36] = Color.makeColor( 0.43529412F, (float) 0, 0.61960787F);
            _phantom_thviron._colorTable[37] = Color.makeColor( 0.44313726F, (float) 0, 0.6156863F);
            _phantom_thviron._colorTable[38] = Color.makeColor( 0.4509804F, (float) 0, 0.6156863F);
            _phantom_thviron._colorTable[39] = Color.makeColor( 0.45490196F, (float) 0, 0.6117647F);
            _phantom_thviron._colorTable[40] = Color.makeColor( 0.4627451F, (float) 0, 0.60784316F);
            _phantom_thviron._colorTable[41] = Color.makeColor( 0.47058824F, (float) 0, 0.6039216F);
            _phantom_thviron._colorTable[42] = Color.makeColor( 0.4745098F, (float) 0, 0.6F);
            _phantom_thviron._colorTable[43] = Color.makeColor( 0.48235294F, (float) 0, 0.59607846F);
            _phantom_thviron._colorTable[44] = Color.makeColor( 0.49019608F, (float) 0, 0.59607846F);
            _phantom_thviron._colorTable[45] = Color.makeColor( 0.49411765F, (float) 0, 0.5921569F);
            _phantom_thviron._colorTable[46] = Color.makeColor( 0.5019608F, (float) 0, 0.5882353F);
            _phantom_thviron._colorTable[47] = Color.makeColor( 0.50980395F, (float) 0, 0.58431375F);
            _phantom_thviron._colorTable[48] = Color.makeColor( 0.5137255F, (float) 0, 0.5803922F);
            _phantom_thviron._colorTable[49] = Color.makeColor( 0.52156866F, (float) 0, 0.5764706F);
            _phantom_thviron._colorTable[50] = Color.makeColor( 0.5294118F, (float) 0, 0.5764706F);
            _phantom_thviron._colorTable[51] = Color.makeColor( 0.53333336F, (float) 0, 0.57254905F);
            _phantom_thviron._colorTable[52] = Color.makeColor( 0.5411765F, (float) 0, 0.5686275F);
            _phantom_thviron._colorTable[53] = Color.makeColor( 0.54901963F, (float) 0, 0.5647059F);
            _phantom_thviron._colorTable[54] = Color.makeColor( 0.5529412F, (float) 0, 0.56078434F);
            _phantom_thviron._colorTable[55] = Color.makeColor( 0.56078434F, (float) 0, 0.5568628F);
            _phantom_thviron._colorTable[56] = Color.makeColor( 0.5686275F, (float) 0, 0.5568628F);
            _phantom_thviron._colorTable[57] = Color.makeColor( 0.5764706F, (float) 0, 0.5529412F);
            _phantom_thviron._colorTable[58] = Color.makeColor( 0.5803922F, (float) 0, 0.54901963F);
            _phantom_thviron._colorTable[59] = Color.makeColor( 0.5882353F, (float) 0, 0.54509807F);
            _phantom_thviron._colorTable[60] = Color.makeColor( 0.59607846F, (float) 0, 0.5411765F);
            _phantom_thviron._colorTable[61] = Color.makeColor( 0.6F, (float) 0, 0.5372549F);
            _phantom_thviron._colorTable[62] = Color.makeColor( 0.60784316F, (float) 0, 0.5372549F);
            _phantom_thviron._colorTable[63] = Color.makeColor( 0.6156863F, (float) 0, 0.53333336F);
            _phantom_thviron._colorTable[64] = Color.makeColor( 0.61960787F, (float) 0, 0.5294118F);
            _phantom_thviron._colorTable[65] = Color.makeColor( 0.627451F, (float) 0, 0.5254902F);
            _phantom_thviron._colorTable[66] = Color.makeColor( 0.63529414F, (float) 0, 0.52156866F);
            _phantom_thviron._colorTable[67] = Color.makeColor( 0.6392157F, (float) 0, 0.5176471F);
            _phantom_thviron._colorTable[68] = Color.makeColor( 0.64705884F, (float) 0, 0.5176471F);
            _phantom_thviron._colorTable[69] = Color.makeColor( 0.654902F, (float) 0, 0.5137255F);
            _phantom_thviron._colorTable[70] = Color.makeColor( 0.65882355F, (float) 0, 0.50980395F);
            _phantom_thviron._colorTable[71] = Color.makeColor( 0.6666667F, (float) 0, 0.5058824F);
            _phantom_thviron._colorTable[72] = Color.makeColor( 0.6745098F, (float) 0, 0.5019608F);
            _phantom_thviron._colorTable[73] = Color.makeColor( 0.6784314F, (float) 0, 0.49803922F);
            _phantom_thviron._colorTable[74] = Color.makeColor( 0.6862745F, (float) 0, 0.49803922F);
            _phantom_thviron._colorTable[75] = Color.makeColor( 0.69411767F, (float) 0, 0.49411765F);
            _phantom_thviron._colorTable[76] = Color.makeColor( 0.69803923F, (float) 0, 0.49019608F);
            _phantom_thviron._colorTable[77] = Color.makeColor( 0.7058824F, (float) 0, 0.4862745F);
            _phantom_thviron._colorTable[78] = Color.makeColor( 0.7137255F, (float) 0, 0.48235294F);
            _phantom_thviron._colorTable[79] = Color.makeColor( 0.7176471F, (float) 0, 0.47843137F);
            _phantom_thviron._colorTable[80] = Color.makeColor( 0.7254902F, (float) 0, 0.4745098F);
            _phantom_thviron._colorTable[81] = Color.makeColor( 0.73333335F, (float) 0, 0.4745098F);
            _phantom_thviron._colorTable[82] = Color.makeColor( 0.7372549F, (float) 0, 0.47058824F);
            _phantom_thviron._colorTable[83] = Color.makeColor( 0.74509805F, (float) 0, 0.46666667F);
            _phantom_thviron._colorTable[84] = Color.makeColor( 0.7529412F, (float) 0, 0.4627451F);
            _phantom_thviron._colorTable[85] = Color.makeColor( 0.75686276F, (float) 0, 0.45882353F);
            _phantom_thviron._colorTable[86] = Color.makeColor( 0.7647059F, (float) 0, 0.45490196F);
            _phantom_thviron._colorTable[87] = Color.makeColor( 0.77254903F, (float) 0, 0.45490196F);
            _phantom_thviron._colorTable[88] = Color.makeColor( 0.7764706F, (float) 0, 0.4509804F);
            _phantom_thviron._colorTable[89] = Color.makeColor( 0.78431374F, (float) 0, 0.44705883F);
            _phantom_thviron._colorTable[90] = Color.makeColor( 0.7921569F, (float) 0, 0.44313726F);
            _phantom_thviron._colorTable[91] = Color.makeColor( 0.79607844F, (float) 0, 0.4392157F);
            _phantom_thviron._colorTable[92] = Color.makeColor( 0.8039216F, (float) 0, 0.43529412F);
            _phantom_thviron._colorTable[93] = Color.makeColor( 0.8117647F, (float) 0, 0.43529412F);
            _phantom_thviron._colorTable[94] = Color.makeColor( 0.8156863F, (float) 0, 0.43137255F);
            _phantom_thviron._colorTable[95] = Color.makeColor( 0.8235294F, (float) 0, 0.42745098F);
            _phantom_thviron._colorTable[96] = Color.makeColor( 0.83137256F, (float) 0, 0.42352942F);
            _phantom_thviron._colorTable[97] = Color.makeColor( 0.8352941F, (float) 0, 0.41960785F);
            _phantom_thviron._colorTable[98] = Color.makeColor( 0.84313726F, (float) 0, 0.41568628F);
            _phantom_thviron._colorTable[99] = Color.makeColor( 0.8509804F, (float) 0, 0.41568628F);
            _phantom_thviron._colorTable[100] = Color.makeColor( 0.85882354F, (float) 0, 0.4117647F);
            _phantom_thviron._colorTable[101] = Color.makeColor( 0.8627451F, (float) 0, 0.40784314F);
            _phantom_thviron._colorTable[102] = Color.makeColor( 0.87058824F, (float) 0, 0.40392157F);
            _phantom_thviron._colorTable[103] = Color.makeColor( 0.8784314F, (float) 0, 0.4F);
            _phantom_thviron._colorTable[104] = Color.makeColor( 0.88235295F, (float) 0, 0.39607844F);
            _phantom_thviron._colorTable[105] = Color.makeColor( 0.8901961F, (float) 0, 0.39607844F);
            _phantom_thviron._colorTable[106] = Color.makeColor( 0.8980392F, (float) 0, 0.39215687F);
            _phantom_thviron._colorTable[107] = Color.makeColor( 0.9019608F, (float) 0, 0.3882353F);
            _phantom_thviron._colorTable[108] = Color.makeColor( 0.9098039F, (float) 0, 0.38431373F);
            _phantom_thviron._colorTable[109] = Color.makeColor( 0.91764706F, (float) 0, 0.38039216F);
            _phantom_thviron._colorTable[110] = Color.makeColor( 0.92156863F, (float) 0, 0.3764706F);
            _phantom_thviron._colorTable[111] = Color.makeColor( 0.92941177F, (float) 0, 0.3764706F);
            _phantom_thviron._colorTable[112] = Color.makeColor( 0.9372549F, (float) 0, 0.37254903F);
            _phantom_thviron._colorTable[113] = Color.makeColor( 0.9411765F, (float) 0, 0.36862746F);
            _phantom_thviron._colorTable[114] = Color.makeColor( 0.9490196F, (float) 0, 0.3647059F);
            _phantom_thviron._colorTable[115] = Color.makeColor( 0.95686275F, (float) 0, 0.36078432F);
            _phantom_thviron._colorTable[116] = Color.makeColor( 0.9607843F, (float) 0, 0.35686275F);
            _phantom_thviron._colorTable[117] = Color.makeColor( 0.96862745F, (float) 0, 0.35686275F);
            _phantom_thviron._colorTable[118] = Color.makeColor( 0.9764706F, (float) 0, 0.3529412F);
            _phantom_thviron._colorTable[119] = Color.makeColor( 0.98039216F, (float) 0, 0.34901962F);
            // From this index onward the first component holds at 0.9882353 through entry 239. The
            // later stages of the ramp vary only the second and third components.
            _phantom_thviron._colorTable[120] = Color.makeColor( 0.9882353F, (float) 0, 0.34509805F);
            // The second component leaves zero here, one index after the first component reaches
            // its maximum. It rises by about 0.008 per entry, from 0.007843138 here to 0.34509805
            // at entry 160. Meanwhile the third component falls from 0.3372549 toward zero.
            _phantom_thviron._colorTable[121] = Color.makeColor( 0.9882353F, 0.007843138F, 0.3372549F);
            _phantom_thviron._colorTable[122] = Color.makeColor( 0.9882353F, 0.015686275F, 0.32941177F);
            _phantom_thviron._colorTable[123] = Color.makeColor( 0.9882353F, 0.02745098F, 0.31764707F);
            _phantom_thviron._colorTable[124] = Color.makeColor( 0.9882353F, 0.03529412F, 0.30980393F);
            _phantom_thviron._colorTable[125] = Color.makeColor( 0.9882353F, 0.043137256F, 0.3019608F);
            _phantom_thviron._colorTable[126] = Color.makeColor( 0.9882353F, 0.050980393F, 0.29411766F);
            _phantom_thviron._colorTable[127] = Color.makeColor( 0.9882353F, 0.05882353F, 0.28627452F);
            _phantom_thviron._colorTable[128] = Color.makeColor( 0.9882353F, 0.07058824F, 0.27450982F);
            _phantom_thviron._colorTable[129] = Color.makeColor( 0.9882353F, 0.078431375F, 0.26666668F);
            _phantom_thviron._colorTable[130] = Color.makeColor( 0.9882353F, 0.08627451F, 0.25882354F);
            _phantom_thviron._colorTable[131] = Color.makeColor( 0.9882353F, 0.09411765F, 0.2509804F);
            _phantom_thviron._colorTable[132] = Color.makeColor( 0.9882353F, 0.101960786F, 0.24313726F);
            _phantom_thviron._colorTable[133] = Color.makeColor( 0.9882353F, 0.11372549F, 0.23137255F);
            _phantom_thviron._colorTable[134] = Color.makeColor( 0.9882353F, 0.12156863F, 0.22352941F);
            _phantom_thviron._colorTable[135] = Color.makeColor( 0.9882353F, 0.12941177F, 0.21568628F);
            _phantom_thviron._colorTable[136] = Color.makeColor( 0.9882353F, 0.13725491F, 0.20784314F);
            _phantom_thviron._colorTable[137] = Color.makeColor( 0.9882353F, 0.14509805F, 0.2F);
            _phantom_thviron._colorTable[138] = Color.makeColor( 0.9882353F, 0.15686275F, 0.1882353F);
            _phantom_thviron._colorTable[139] = Color.makeColor( 0.9882353F, 0.16470589F, 0.18039216F);
            _phantom_thviron._colorTable[140] = Color.makeColor( 0.9882353F, 0.17254902F, 0.17254902F);
            _phantom_thviron._colorTable[141] = Color.makeColor( 0.9882353F, 0.18039216F, 0.16470589F);
            _phantom_thviron._colorTable[142] = Color.makeColor( 0.9882353F, 0.1882353F, 0.15686275F);
            _phantom_thviron._colorTable[143] = Color.makeColor( 0.9882353F, 0.2F, 0.14509805F);
            _phantom_thviron._colorTable[144] = Color.makeColor( 0.9882353F, 0.20784314F, 0.13725491F);
            _phantom_thviron._colorTable[145] = Color.makeColor( 0.9882353F, 0.21568628F, 0.12941177F);
            _phantom_thviron._colorTable[146] = Color.makeColor( 0.9882353F, 0.22352941F, 0.12156863F);
            _phantom_thviron._colorTable[147] = Color.makeColor( 0.9882353F, 0.23137255F, 0.11372549F);
            _phantom_thviron._colorTable[148] = Color.makeColor( 0.9882353F, 0.24313726F, 0.101960786F);
            _phantom_thviron._colorTable[149] = Color.makeColor( 0.9882353F, 0.2509804F, 0.09411765F);
            _phantom_thviron._colorTable[150] = Color.makeColor( 0.9882353F, 0.25882354F, 0.08627451F);
            _phantom_thviron._colorTable[151] = Color.makeColor( 0.9882353F, 0.26666668F, 0.078431375F);
            _phantom_thviron._colorTable[152] = Color.makeColor( 0.9882353F, 0.27450982F, 0.07058824F);
            _phantom_thviron._colorTable[153] = Color.makeColor( 0.9882353F, 0.28627452F, 0.05882353F);
            _phantom_thviron._colorTable[154] = Color.makeColor( 0.9882353F, 0.29411766F, 0.050980393F);
            _phantom_thviron._colorTable[155] = Color.makeColor( 0.9882353F, 0.3019608F, 0.043137256F);
            _phantom_thviron._colorTable[156] = Color.makeColor( 0.9882353F, 0.30980393F, 0.03529412F);
            _phantom_thviron._colorTable[157] = Color.makeColor( 0.9882353F, 0.31764707F, 0.02745098F);
            _phantom_thviron._colorTable[158] = Color.makeColor( 0.9882353F, 0.32941177F, 0.015686275F);
            _phantom_thviron._colorTable[159] = Color.makeColor( 0.9882353F, 0.3372549F, 0.007843138F);
            // The third component reaches zero at this index and stays zero through entry 205. The
            // second component keeps rising in steps of about 0.012 to 0.016 per entry.
            _phantom_thviron._colorTable[160] = Color.makeColor( 0.9882353F, 0.34509805F, (float) 0);
            _phantom_thviron._colorTable[161] = Color.makeColor( 0.9882353F, 0.36078432F, (float) 0);
            _phantom_thviron._colorTable[162] = Color.makeColor( 0.9882353F, 0.3764706F, (float) 0);
            _phantom_thviron._colorTable[163] = Color.makeColor( 0.9882353F, 0.3882353F, (float) 0);
            _phantom_thviron._colorTable[164] = Color.makeColor( 0.9882353F, 0.40392157F, (float) 0);
            _phantom_thviron._colorTable[165] = Color.makeColor( 0.9882353F, 0.41960785F, (float) 0);
            _phantom_thviron._colorTable[166] = Color.makeColor( 0.9882353F, 0.43529412F, (float) 0);
            _phantom_thviron._colorTable[167] = Color.makeColor( 0.9882353F, 0.4509804F, (float) 0);
            _phantom_thviron._colorTable[168] = Color.makeColor( 0.9882353F, 0.4627451F, (float) 0);
            _phantom_thviron._colorTable[169] = Color.makeColor( 0.9882353F, 0.47843137F, (float) 0);
            _phantom_thviron._colorTable[170] = Color.makeColor( 0.9882353F, 0.49411765F, (float) 0);
            _phantom_thviron._colorTable[171] = Color.makeColor( 0.9882353F, 0.50980395F, (float) 0);
            _phantom_thviron._colorTable[172] = Color.makeColor( 0.9882353F, 0.5254902F, (float) 0);
            _phantom_thviron._colorTable[173] = Color.makeColor( 0.9882353F, 0.5372549F, (float) 0);
            _phantom_thviron._colorTable[174] = Color.makeColor( 0.9882353F, 0.5529412F, (float) 0);
            _phantom_thviron._colorTable[175] = Color.makeColor( 0.9882353F, 0.5686275F, (float) 0);
            _phantom_thviron._colorTable[176] = Color.makeColor( 0.9882353F, 0.58431375F, (float) 0);
            _phantom_thviron._colorTable[177] = Color.makeColor( 0.9882353F, 0.6F, (float) 0);
            _phantom_thviron._colorTable[178] = Color.makeColor( 0.9882353F, 0.6117647F, (float) 0);
            _phantom_thviron._colorTable[179] = Color.makeColor( 0.9882353F, 0.627451F, (float) 0);
            _phantom_thviron._colorTable[180] = Color.makeColor( 0.9882353F, 0.6431373F, (float) 0);
            _phantom_thviron._colorTable[181] = Color.makeColor( 0.9882353F, 0.65882355F, (float) 0);
            _phantom_thviron._colorTable[182] = Color.makeColor( 0.9882353F, 0.67058825F, (float) 0);
            _phantom_thviron._colorTable[183] = Color.makeColor( 0.9882353F, 0.6862745F, (float) 0);
            _phantom_thviron._colorTable[184] = Color.makeColor( 0.9882353F, 0.69803923F, (float) 0);
            _phantom_thviron._colorTable[185] = Color.makeColor( 0.9882353F, 0.7137255F, (float) 0);
            _phantom_thviron._colorTable[186] = Color.makeColor( 0.9882353F, 0.7254902F, (float) 0);
            _phantom_thviron._colorTable[187] = Color.makeColor( 0.9882353F, 0.7411765F, (float) 0);
            _phantom_thviron._colorTable[188] = Color.makeColor( 0.9882353F, 0.7529412F, (float) 0);
            _phantom_thviron._colorTable[189] = Color.makeColor( 0.9882353F, 0.76862746F, (float) 0);
            _phantom_thviron._colorTable[190] = Color.makeColor( 0.9882353F, 0.78039217F, (float) 0);
            _phantom_thviron._colorTable[191] = Color.makeColor( 0.9882353F, 0.79607844F, (float) 0);
            _phantom_thviron._colorTable[192] = Color.makeColor( 0.9882353F, 0.80784315F, (float) 0);
            _phantom_thviron._colorTable[193] = Color.makeColor( 0.9882353F, 0.8235294F, (float) 0);
            _phantom_thviron._colorTable[194] = Color.makeColor( 0.9882353F, 0.8352941F, (float) 0);
            _phantom_thviron._colorTable[195] = Color.makeColor( 0.9882353F, 0.8509804F, (float) 0);
            _phantom_thviron._colorTable[196] = Color.makeColor( 0.9882353F, 0.8627451F, (float) 0);
            _phantom_thviron._colorTable[197] = Color.makeColor( 0.9882353F, 0.8784314F, (float) 0);
            _phantom_thviron._colorTable[198] = Color.makeColor( 0.9882353F, 0.8901961F, (float) 0);
            _phantom_thviron._colorTable[199] = Color.makeColor( 0.9882353F, 0.90588236F, (float) 0);
            _phantom_thviron._colorTable[200] = Color.makeColor( 0.9882353F, 0.91764706F, (float) 0);
            _phantom_thviron._colorTable[201] = Color.makeColor( 0.9882353F, 0.93333334F, (float) 0);
            _phantom_thviron._colorTable[202] = Color.makeColor( 0.9882353F, 0.94509804F, (float) 0);
            _phantom_thviron._colorTable[203] = Color.makeColor( 0.9882353F, 0.9607843F, (float) 0);
            _phantom_thviron._colorTable[204] = Color.makeColor( 0.9882353F, 0.972549F, (float) 0);
            // The second component reaches 0.9882353 here, matching the first. Both then hold at
            // that value for the rest of the table.
            _phantom_thviron._colorTable[205] = Color.makeColor( 0.9882353F, 0.9882353F, (float) 0);
            // From here to the end only the third component changes. It climbs by about 0.027 to
            // 0.031 per entry, from 0.02745098 here to 0.9607843 at entry 239.
            _phantom_thviron._colorTable[206] = Color.makeColor( 0.9882353F, 0.9882353F, 0.02745098F);
            _phantom_thviron._colorTable[207] = Color.makeColor( 0.9882353F, 0.9882353F, 0.05490196F);
            _phantom_thviron._colorTable[208] = Color.makeColor( 0.9882353F, 0.9882353F, 0.08627451F);
            _phantom_thviron._colorTable[209] = Color.makeColor( 0.9882353F, 0.9882353F, 0.11372549F);
            _phantom_thviron._colorTable[210] = Color.makeColor( 0.9882353F, 0.9882353F, 0.14117648F);
            _phantom_thviron._colorTable[211] = Color.makeColor( 0.9882353F, 0.9882353F, 0.16862746F);
            _phantom_thviron._colorTable[212] = Color.makeColor( 0.9882353F, 0.9882353F, 0.19607843F);
            _phantom_thviron._colorTable[213] = Color.makeColor( 0.9882353F, 0.9882353F, 0.22745098F);
            _phantom_thviron._colorTable[214] = Color.makeColor( 0.9882353F, 0.9882353F, 0.25490198F);
            _phantom_thviron._colorTable[215] = Color.makeColor( 0.9882353F, 0.9882353F, 0.28235295F);
            _phantom_thviron._colorTable[216] = Color.makeColor( 0.9882353F, 0.9882353F, 0.30980393F);
            _phantom_thviron._colorTable[217] = Color.makeColor( 0.9882353F, 0.9882353F, 0.3372549F);
            _phantom_thviron._colorTable[218] = Color.makeColor( 0.9882353F, 0.9882353F, 0.36862746F);
            _phantom_thviron._colorTable[219] = Color.makeColor( 0.9882353F, 0.9882353F, 0.39607844F);
            _phantom_thviron._colorTable[220] = Color.makeColor( 0.9882353F, 0.9882353F, 0.42352942F);
            _phantom_thviron._colorTable[221] = Color.makeColor( 0.9882353F, 0.9882353F, 0.4509804F);
            _phantom_thviron._colorTable[222] = Color.makeColor( 0.9882353F, 0.9882353F, 0.47843137F);
            _phantom_thviron._colorTable[223] = Color.makeColor( 0.9882353F, 0.9882353F, 0.50980395F);
            _phantom_thviron._colorTable[224] = Color.makeColor( 0.9882353F, 0.9882353F, 0.5372549F);
            _phantom_thviron._colorTable[225] = Color.makeColor( 0.9882353F, 0.9882353F, 0.5647059F);
            _phantom_thviron._colorTable[226] = Color.makeColor( 0.9882353F, 0.9882353F, 0.5921569F);
            _phantom_thviron._colorTable[227] = Color.makeColor( 0.9882353F, 0.9882353F, 0.61960787F);
            _phantom_thviron._colorTable[228] = Color.makeColor( 0.9882353F, 0.9882353F, 0.6509804F);
            _phantom_thviron._colorTable[229] = Color.makeColor( 0.9882353F, 0.9882353F, 0.6784314F);
            _phantom_thviron._colorTable[230] = Color.makeColor( 0.9882353F, 0.9882353F, 0.7058824F);
            _phantom_thviron._colorTable[231] = Color.makeColor( 0.9882353F, 0.9882353F, 0.73333335F);
            _phantom_thviron._colorTable[232] = Color.makeColor( 0.9882353F, 0.9882353F, 0.7607843F);
            _phantom_thviron._colorTable[233] = Color.makeColor( 0.9882353F, 0.9882353F, 0.7921569F);
            _phantom_thviron._colorTable[234] = Color.makeColor( 0.9882353F, 0.9882353F, 0.81960785F);
            _phantom_thviron._colorTable[235] = Color.makeColor( 0.9882353F, 0.9882353F, 0.84705883F);
            _phantom_thviron._colorTable[236] = Color.makeColor( 0.9882353F, 0.9882353F, 0.8745098F);
            _phantom_thviron._colorTable[237] = Color.makeColor( 0.9882353F, 0.9882353F, 0.9019608F);
            _phantom_thviron._colorTable[238] = Color.makeColor( 0.9882353F, 0.9882353F, 0.93333334F);
            // This is the last entry. Its third component, 0.9607843, stays below the 0.9882353
            // held by the other two, and no component anywhere in the table reaches 1.0F.
            _phantom_thviron._colorTable[239] = Color.makeColor( 0.9882353F, 0.9882353F, 0.9607843F);
        }

        // The returned reference is always the cached instance, whether it was built on this call
        // or an earlier one.
        return _phantom_thviron;
    }

    
}
