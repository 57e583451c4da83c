package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Describes one color palette: a display name, a PaletteScheme value, two int values passed at
 * construction and a table of packed colors. The preset is built the first time it is asked for
 * and then kept in a static field, so every caller gets the same object.
 */
public class PaletteDefinition {
    /**
     * A preset palette of 240 entries: a grayscale ramp (rows 0-111)
     * followed by a rainbow ramp (rows 112-239).
     */
    private static PaletteDefinition _phantom_thvswvario = null;
    
    /**
     * One int per palette row, from Color.makeColor, with array index equal to row number. Order
     * is part of the meaning: index 0 is the first (darkest) gray and the last index is the end of
     * the rainbow. For this preset the length is 240. Keep the row count in step with the field
     * comment above and the "//row n" labels if entries are added or removed.
     */
    private int[] _colorTable;
    
   
	/**
	 * Returns the shared "Grayscale/Rainbow X" preset, building it on the first call. Callers all
	 * receive the same instance and the same color array, so a change made through one reference
	 * is seen by all.
	 */
	public static PaletteDefinition phantom_thvswvario() {
		// Only the first call takes this branch. Every later call skips straight to the return and
		// reuses the cached object without rebuilding the table.
		if (_phantom_thvswvario == null)
		{
			// The new instance is stored in the static field before its table is filled. The table
			// is then assigned on that same stored object, so the cached instance ends up with the
			// table once this branch finishes.
			_phantom_thvswvario = new PaletteDefinition( "Grayscale/Rainbow X", PaletteScheme.PhantomThvswvario, 0xFF000000, 0xFFFFFFFF);

            // Every component below is a multiple of 1/255; for example 0.1254902 is 32/255 and
            // 0.9882353 is 252/255. Rows 0 to 111 are neutral grays with equal red, green and
            // blue, rising from 32/255 to 252/255. That is a rise of 220 over 111 steps. Most
            // steps are 2/255, but two are 1/255 (row 15 to 16 at 62 to 63, and row 79 to 80 at
            // 189 to 190), which makes the span land exactly on 252. Rows 112 to 239 form the
            // rainbow, and no channel in it goes above 252/255. It starts next to the last gray as
            // a pale blue (243, 246, 252) and deepens to blue at row 139 (0, 72, 252). It then
            // turns through cyan-green to pure green at row 166 (0, 252, 0), yellow at row 178
            // (252, 252, 0), red at row 205 (252, 0, 0) and magenta at row 225 (252, 0, 252). It
            // ends at a lighter magenta at row 239 (252, 80, 252). Step sizes differ between
            // segments, so rows are not evenly spaced in hue. A value should be moved only
            // together with its neighbors if the ramp is to stay smooth.
            _phantom_thvswvario._colorTable = new int[] { 
                Color.makeColor(0.1254902f, 0.1254902f, 0.1254902f), //row 0
                Color.makeColor(0.13333334f, 0.13333334f, 0.13333334f), //row 1
                Color.makeColor(0.14117648f, 0.14117648f, 0.14117648f), //row 2
                Color.makeColor(0.14901961f, 0.14901961f, 0.14901961f), //row 3
                Color.makeColor(0.15686275f, 0.15686275f, 0.15686275f), //row 4
                Color.makeColor(0.16470589f, 0.16470589f, 0.16470589f), //row 5
                Color.makeColor(0.17254902f, 0.17254902f, 0.17254902f), //row 6
                Color.makeColor(0.18039216f, 0.18039216f, 0.18039216f), //row 7
                Color.makeColor(0.1882353f, 0.1882353f, 0.1882353f), //row 8
                Color.makeColor(0.19607843f, 0.19607843f, 0.19607843f), //row 9
                Color.makeColor(0.20392157f, 0.20392157f, 0.20392157f), //row 10
                Color.makeColor(0.21176471f, 0.21176471f, 0.21176471f), //row 11
                Color.makeColor(0.21960784f, 0.21960784f, 0.21960784f), //row 12
                Color.makeColor(0.22745098f, 0.22745098f, 0.22745098f), //row 13
                Color.makeColor(0.23529412f, 0.23529412f, 0.23529412f), //row 14
                Color.makeColor(0.24313726f, 0.24313726f, 0.24313726f), //row 15
                Color.makeColor(0.24705882f, 0.24705882f, 0.24705882f), //row 16
                Color.makeColor(0.25490198f, 0.25490198f, 0.25490198f), //row 17
                Color.makeColor(0.2627451f, 0.2627451f, 0.2627451f), //row 18
                Color.makeColor(0.27058825f, 0.27058825f, 0.27058825f), //row 19
                Color.makeColor(0.2784314f, 0.2784314f, 0.2784314f), //row 20
                Color.makeColor(0.28627452f, 0.28627452f, 0.28627452f), //row 21
                Color.makeColor(0.29411766f, 0.29411766f, 0.29411766f), //row 22
                Color.makeColor(0.3019608f, 0.3019608f, 0.3019608f), //row 23
                Color.makeColor(0.30980393f, 0.30980393f, 0.30980393f), //row 24
                Color.makeColor(0.31764707f, 0.31764707f, 0.31764707f), //row 25
                Color.makeColor(0.3254902f, 0.3254902f, 0.3254902f), //row 26
                Color.makeColor(0.33333334f, 0.33333334f, 0.33333334f), //row 27
                Color.makeColor(0.34117648f, 0.34117648f, 0.34117648f), //row 28
                Color.makeColor(0.34901962f, 0.34901962f, 0.34901962f), //row 29
                Color.makeColor(0.35686275f, 0.35686275f, 0.35686275f), //row 30
                Color.makeColor(0.3647059f, 0.3647059f, 0.3647059f), //row 31
                Color.makeColor(0.37254903f, 0.37254903f, 0.37254903f), //row 32
                Color.makeColor(0.38039216f, 0.38039216f, 0.38039216f), //row 33
                Color.makeColor(0.3882353f, 0.3882353f, 0.3882353f), //row 34
                Color.makeColor(0.39607844f, 0.39607844f, 0.39607844f), //row 35
                Color.makeColor(0.40392157f, 0.40392157f, 0.40392157f), //row 36
                Color.makeColor(0.4117647f, 0.4117647f, 0.4117647f), //row 37
                Color.makeColor(0.41960785f, 0.41960785f, 0.41960785f), //row 38
                Color.makeColor(0.42745098f, 0.42745098f, 0.42745098f), //row 39
                Color.makeColor(0.43529412f, 0.43529412f, 0.43529412f), //row 40
                Color.makeColor(0.44313726f, 0.44313726f, 0.44313726f), //row 41
                Color.makeColor(0.4509804f, 0.4509804f, 0.4509804f), //row 42
                Color.makeColor(0.45882353f, 0.45882353f, 0.45882353f), //row 43
                Color.makeColor(0.46666667f, 0.46666667f, 0.46666667f), //row 44
                Color.makeColor(0.4745098f, 0.4745098f, 0.4745098f), //row 45
                Color.makeColor(0.48235294f, 0.48235294f, 0.48235294f), //row 46
                Color.makeColor(0.49019608f, 0.49019608f, 0.49019608f), //row 47
                Color.makeColor(0.49803922f, 0.49803922f, 0.49803922f), //row 48
                Color.makeColor(0.5058824f, 0.5058824f, 0.5058824f), //row 49
                Color.makeColor(0.5137255f, 0.5137255f, 0.5137255f), //row 50
                Color.makeColor(0.52156866f, 0.52156866f, 0.52156866f), //row 51
                Color.makeColor(0.5294118f, 0.5294118f, 0.5294118f), //row 52
                Color.makeColor(0.5372549f, 0.5372549f, 0.5372549f), //row 53
                Color.makeColor(0.54509807f, 0.54509807f, 0.54509807f), //row 54
                Color.makeColor(0.5529412f, 0.5529412f, 0.5529412f), //row 55
                Color.makeColor(0.56078434f, 0.56078434f, 0.56078434f), //row 56
                Color.makeColor(0.5686275f, 0.5686275f, 0.5686275f), //row 57
                Color.makeColor(0.5764706f, 0.5764706f, 0.5764706f), //row 58
                Color.makeColor(0.58431375f, 0.58431375f, 0.58431375f), //row 59
                Color.makeColor(0.5921569f, 0.5921569f, 0.5921569f), //row 60
                Color.makeColor(0.6f, 0.6f, 0.6f), //row 61
                Color.makeColor(0.60784316f, 0.60784316f, 0.60784316f), //row 62
                Color.makeColor(0.6156863f, 0.6156863f, 0.6156863f), //row 63 
                Color.makeColor(0.62352943f, 0.62352943f, 0.62352943f), //row 64
                Color.makeColor(0.6313726f, 0.6313726f, 0.6313726f), //row 65
                Color.makeColor(0.6392157f, 0.6392157f, 0.6392157f), //row 66
                Color.makeColor(0.64705884f, 0.64705884f, 0.64705884f), //row 67
                Color.makeColor(0.654902f, 0.654902f, 0.654902f), //row 68
                Color.makeColor(0.6627451f, 0.6627451f, 0.6627451f), //row 69
                Color.makeColor(0.67058825f, 0.67058825f, 0.67058825f), //row 70
                Color.makeColor(0.6784314f, 0.6784314f, 0.6784314f), //row 71
                Color.makeColor(0.6862745f, 0.6862745f, 0.6862745f), //row 72
                Color.makeColor(0.69411767f, 0.69411767f, 0.69411767f), //row 73
                Color.makeColor(0.7019608f, 0.7019608f, 0.7019608f), //row 74
                Color.makeColor(0.70980394f, 0.70980394f, 0.70980394f), //row 75
                Color.makeColor(0.7176471f, 0.7176471f, 0.7176471f), //row 76
                Color.makeColor(0.7254902f, 0.7254902f, 0.7254902f), //row 77
                Color.makeColor(0.73333335f, 0.73333335f, 0.73333335f), //row 78
                Color.makeColor(0.7411765f, 0.7411765f, 0.7411765f), //row 79
                Color.makeColor(0.74509805f, 0.74509805f, 0.74509805f), //row 80
                Color.makeColor(0.7529412f, 0.7529412f, 0.7529412f), //row 81 
                Color.makeColor(0.7607843f, 0.7607843f, 0.7607843f), //row 82
                Color.makeColor(0.76862746f, 0.76862746f, 0.76862746f), //row 83
                Color.makeColor(0.7764706f, 0.7764706f, 0.7764706f), //row 84
                Color.makeColor(0.78431374f, 0.78431374f, 0.78431374f), //row 85
                Color.makeColor(0.7921569f, 0.7921569f, 0.7921569f), //row 86
                Color.makeColor(0.8f, 0.8f, 0.8f), //row 87
                Color.makeColor(0.80784315f, 0.80784315f, 0.80784315f), //row 88
                Color.makeColor(0.8156863f, 0.8156863f, 0.8156863f), //row 89
                Color.makeColor(0.8235294f, 0.8235294f, 0.8235294f), //row 90
                Color.makeColor(0.83137256f, 0.83137256f, 0.83137256f), //row 91
                Color.makeColor(0.8392157f, 0.8392157f, 0.8392157f), //row 92
                Color.makeColor(0.84705883f, 0.84705883f, 0.84705883f), //row 93
                Color.makeColor(0.85490197f, 0.85490197f, 0.85490197f), //row 94
                Color.makeColor(0.8627451f, 0.8627451f, 0.8627451f), //row 95
                Color.makeColor(0.87058824f, 0.87058824f, 0.87058824f), //row 96
                Color.makeColor(0.8784314f, 0.8784314f, 0.8784314f), //row 97 
                Color.makeColor(0.8862745f, 0.8862745f, 0.8862745f), //row 98
                Color.makeColor(0.89411765f, 0.89411765f, 0.89411765f), //row 99
                Color.makeColor(0.9019608f, 0.9019608f, 0.9019608f), //row 100
                Color.makeColor(0.9098039f, 0.9098039f, 0.9098039f), //row 101
                Color.makeColor(0.91764706f, 0.91764706f, 0.91764706f), //row 102
                Color.makeColor(0.9254902f, 0.9254902f, 0.9254902f), //row 103
                Color.makeColor(0.93333334f, 0.93333334f, 0.93333334f), //row 104
                Color.makeColor(0.9411765f, 0.9411765f, 0.9411765f), //row 105
                Color.makeColor(0.9490196f, 0.9490196f, 0.9490196f), //row 106
                Color.makeColor(0.95686275f, 0.95686275f, 0.95686275f), //row 107 
                Color.makeColor(0.9647059f, 0.9647059f, 0.9647059f), //row 108
                Color.makeColor(0.972549f, 0.972549f, 0.972549f), //row 109
                Color.makeColor(0.98039216f, 0.98039216f, 0.98039216f), //row 110
                Color.makeColor(0.9882353f, 0.9882353f, 0.9882353f), //row 111
                Color.makeColor(0.9529412f, 0.9647059f, 0.9882353f), //row 112
                Color.makeColor(0.91764706f, 0.9372549f, 0.9882353f), //row 113
                Color.makeColor(0.88235295f, 0.9137255f, 0.9882353f), //row 114
                Color.makeColor(0.84705883f, 0.8862745f, 0.9882353f), //row 115
                Color.makeColor(0.8117647f, 0.8627451f, 0.9882353f), //row 116
                Color.makeColor(0.7764706f, 0.8352941f, 0.9882353f), //row 117
                Color.makeColor(0.7411765f, 0.8117647f, 0.9882353f), //row 118
                Color.makeColor(0.7058824f, 0.7882353f, 0.9882353f), //row 119
                Color.makeColor(0.67058825f, 0.7607843f, 0.9882353f), //row 120
                Color.makeColor(0.63529414f, 0.7372549f, 0.9882353f), //row 121
                Color.makeColor(0.6f, 0.70980394f, 0.9882353f), //row 122
                Color.makeColor(0.5647059f, 0.6862745f, 0.9882353f), //row 123
                Color.makeColor(0.5294118f, 0.65882355f, 0.9882353f), //row 124
                Color.makeColor(0.49411765f, 0.63529414f, 0.9882353f), //row 125
                Color.makeColor(0.45882353f, 0.6117647f, 0.9882353f), //row 126
                Color.makeColor(0.42352942f, 0.58431375f, 0.9882353f), //row 127
                Color.makeColor(0.3882353f, 0.56078434f, 0.9882353f), //row 128
                Color.makeColor(0.3529412f, 0.53333336f, 0.9882353f), //row 129
                Color.makeColor(0.31764707f, 0.50980395f, 0.9882353f), //row 130
                Color.makeColor(0.28235295f, 0.48235294f, 0.9882353f), //row 131
                Color.makeColor(0.24705882f, 0.45882353f, 0.9882353f), //row 132
                Color.makeColor(0.21176471f, 0.43529412f, 0.9882353f), //row 133
                Color.makeColor(0.1764706f, 0.40784314f, 0.9882353f), //row 134
                Color.makeColor(0.14117648f, 0.38431373f, 0.9882353f), //row 135
                Color.makeColor(0.105882354f, 0.35686275f, 0.9882353f), //row 136
                Color.makeColor(0.07058824f, 0.33333334f, 0.9882353f), //row 137
                Color.makeColor(0.03529412f, 0.30588236f, 0.9882353f), //row 138
                Color.makeColor(0, 0.28235295f, 0.9882353f), //row 139 
                Color.makeColor(0, 0.29411766f, 0.972549f), //row 140
                Color.makeColor(0, 0.30588236f, 0.95686275f), //row 141
                Color.makeColor(0, 0.32156864f, 0.9411765f), //row 142
                Color.makeColor(0, 0.33333334f, 0.9254902f), //row 143
                Color.makeColor(0, 0.34509805f, 0.9098039f), //row 144
                Color.makeColor(0, 0.3764706f, 0.8784314f), //row 145
                Color.makeColor(0, 0.40784314f, 0.84705883f), //row 146
                Color.makeColor(0, 0.4392157f, 0.8156863f), //row 147
                Color.makeColor(0, 0.47058824f, 0.78431374f), //row 148
                Color.makeColor(0, 0.49803922f, 0.7254902f), //row 149
                Color.makeColor(0, 0.5254902f, 0.6627451f), //row 150
                Color.makeColor(0, 0.5529412f, 0.6039216f), //row 151
                Color.makeColor(0, 0.5803922f, 0.5411765f), //row 152
                Color.makeColor(0, 0.60784316f, 0.48235294f), //row 153
                Color.makeColor(0, 0.63529414f, 0.42352942f), //row 154
                Color.makeColor(0, 0.6666667f, 0.36078432f), //row 155
                Color.makeColor(0, 0.69411767f, 0.3019608f), //row 156
                Color.makeColor(0, 0.72156864f, 0.24313726f), //row 157
                Color.makeColor(0, 0.7490196f, 0.18039216f), //row 158
                Color.makeColor(0, 0.7764706f, 0.12156863f), //row 159
                Color.makeColor(0, 0.8039216f, 0.05882353f), //row 160
                Color.makeColor(0, 0.83137256f, 0), //row 161
                Color.makeColor(0, 0.8627451f, 0), //row 162
                Color.makeColor(0, 0.89411765f, 0), //row 163
                Color.makeColor(0, 0.9254902f, 0), //row 164
                Color.makeColor(0, 0.95686275f, 0), //row 165
                Color.makeColor(0, 0.9882353f, 0), //row 166
                Color.makeColor(0.14509805f, 0.9882353f, 0), //row 167
                Color.makeColor(0.29411766f, 0.9882353f, 0), //row 168
                Color.makeColor(0.4392157f, 0.9882353f, 0), //row 169
                Color.makeColor(0.5019608f, 0.9882353f, 0), //row 170
                Color.makeColor(0.56078434f, 0.9882353f, 0), //row 171
                Color.makeColor(0.62352943f, 0.9882353f, 0), //row 172
                Color.makeColor(0.68235296f, 0.9882353f, 0), //row 173
                Color.makeColor(0.74509805f, 0.9882353f, 0), //row 174
                Color.makeColor(0.8039216f, 0.9882353f, 0), //row 175 
                Color.makeColor(0.8666667f, 0.9882353f, 0), //row 176
                Color.makeColor(0.9254902f, 0.9882353f, 0), //row 177 
                Color.makeColor(0.9882353f, 0.9882353f, 0), //row 178
                Color.makeColor(0.9882353f, 0.9607843f, 0), //row 179
                Color.makeColor(0.9882353f, 0.92941177f, 0), //row 180
                Color.makeColor(0.9882353f, 0.9019608f, 0), //row 181
                Color.makeColor(0.9882353f, 0.87058824f, 0), //row 182
                Color.makeColor(0.9882353f, 0.84313726f, 0), //row 183
                Color.makeColor(0.9882353f, 0.8156863f, 0), //row 184
                Color.makeColor(0.9882353f, 0.78431374f, 0), //row 185
                Color.makeColor(0.9882353f, 0.75686276f, 0), //row 186
                Color.makeColor(0.9882353f, 0.7254902f, 0), //row 187
                Color.makeColor(0.9882353f, 0.69803923f, 0), //row 188
                Color.makeColor(0.9882353f, 0.67058825f, 0), //row 189
                Color.makeColor(0.9882353f, 0.6392157f, 0), //row 190
                Color.makeColor(0.9882353f, 0.6117647f, 0), //row 191 
                Color.makeColor(0.9882353f, 0.5803922f, 0), //row 192
                Color.makeColor(0.9882353f, 0.5529412f, 0), //row 193
                Color.makeColor(0.9882353f, 0.5254902f, 0), //row 194
                Color.makeColor(0.9882353f, 0.49411765f, 0), //row 195 
                Color.makeColor(0.9882353f, 0.46666667f, 0), //row 196
                Color.makeColor(0.9882353f, 0.43529412f, 0), //row 197
                Color.makeColor(0.9882353f, 0.40784314f, 0), //row 198
                Color.makeColor(0.9882353f, 0.34509805f, 0), //row 199
                Color.makeColor(0.9882353f, 0.28235295f, 0), //row 200 
                Color.makeColor(0.9882353f, 0.21960784f, 0), //row 201
                Color.makeColor(0.9882353f, 0.16470589f, 0), //row 202
                Color.makeColor(0.9882353f, 0.10980392f, 0), //row 203
                Color.makeColor(0.9882353f, 0.05490196f, 0), //row 204
                Color.makeColor(0.9882353f, 0, 0), //row 205
                Color.makeColor(0.9882353f, 0, 0.05490196f), //row 206
                Color.makeColor(0.9882353f, 0, 0.105882354f), //row 207
                Color.makeColor(0.9882353f, 0, 0.16078432f), //row 208
                Color.makeColor(0.9882353f, 0, 0.21176471f), //row 209
                Color.makeColor(0.9882353f, 0, 0.26666668f), //row 210
                Color.makeColor(0.9882353f, 0, 0.3137255f), //row 211
                Color.makeColor(0.9882353f, 0, 0.3647059f), //row 212
                Color.makeColor(0.9882353f, 0, 0.4117647f), //row 213
                Color.makeColor(0.9882353f, 0, 0.45882353f), //row 214
                Color.makeColor(0.9882353f, 0, 0.5058824f), //row 215
                Color.makeColor(0.9882353f, 0, 0.5568628f), //row 216
                Color.makeColor(0.9882353f, 0, 0.6039216f), //row 217
                Color.makeColor(0.9882353f, 0, 0.6509804f), //row 218
                Color.makeColor(0.9882353f, 0, 0.69803923f), //row 219
                Color.makeColor(0.9882353f, 0, 0.7490196f), //row 220
                Color.makeColor(0.9882353f, 0, 0.79607844f), //row 221
                Color.makeColor(0.9882353f, 0, 0.84313726f), //row 222
                Color.makeColor(0.9882353f, 0, 0.8901961f), //row 223
                Color.makeColor(0.9882353f, 0, 0.9411765f), //row 224
                Color.makeColor(0.9882353f, 0, 0.9882353f), //row 225
                Color.makeColor(0.9882353f, 0.023529412f, 0.9882353f), //row 226 
                Color.makeColor(0.9882353f, 0.043137256f, 0.9882353f), //row 227
                Color.makeColor(0.9882353f, 0.06666667f, 0.9882353f), //row 228
                Color.makeColor(0.9882353f, 0.09019608f, 0.9882353f), //row 229 
                Color.makeColor(0.9882353f, 0.11372549f, 0.9882353f), //row 230
                Color.makeColor(0.9882353f, 0.13333334f, 0.9882353f), //row 231
                Color.makeColor(0.9882353f, 0.15686275f, 0.9882353f), //row 232
                Color.makeColor(0.9882353f, 0.18039216f, 0.9882353f), //row 233
                Color.makeColor(0.9882353f, 0.2f, 0.9882353f), //row 234
                Color.makeColor(0.9882353f, 0.22352941f, 0.9882353f), //row 235
                Color.makeColor(0.9882353f, 0.24705882f, 0.9882353f), //row 236
                Color.makeColor(0.9882353f, 0.27058825f, 0.9882353f), //row 237
                Color.makeColor(0.9882353f, 0.2901961f, 0.9882353f), //row 238
                Color.makeColor(0.9882353f, 0.3137255f, 0.9882353f) //row 239
            };
            
		}
		// After the first call this is always the same cached instance.
		return _phantom_thvswvario;
	}
	
}
