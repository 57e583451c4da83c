package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Describes one color palette: a name, a PaletteScheme value, two int values passed to the
 * constructor, and a table of colors. Built-in palettes are handed out as shared instances, so
 * what one caller sees is what every caller sees.
 */
public class PaletteDefinition {
    /**
     * Cache for muse_HotMetal. It stays null until the first call and is set only inside that
     * method.
     */
    private static PaletteDefinition _museHotMetal;
    /**
     * One int per palette entry, each as returned by Color.makeColor. The array index is the entry
     * number, so for the HotMetal table valid indexes run from 0 to 239. Nothing in this class
     * sets it except the factory method below, which assigns it right after construction.
     */
    private int[] _colorTable;

    // Lazily built HotMetal palette; its 240-entry color table is filled on first access.
    public static PaletteDefinition muse_HotMetal() {
        // The palette is built only while the cache is null. Every later call skips the whole
        // block and returns the same object with the same array, so editing the literal table
        // below changes all users at once. Nothing here rebuilds or resets it.
        if( _museHotMetal == null )
        {
                // The cache field is set before the table is filled. From this point the null
                // check no longer triggers, so the table assignment that follows is the only place
                // the HotMetal entries are ever stored. Keep both steps inside this block. The two
                // int arguments are passed through unchanged; in hex they are 0xFF000000 and
                // 0xFFFFFFFF.
                _museHotMetal = new PaletteDefinition( "HotMetal", 
                        PaletteScheme.MuseHotMetal, 
                        -16777216, 
                        -1 );

                _museHotMetal._colorTable = new int[] {
                        Color.makeColor( 0.1882353f, 0, 0 ), // 0
                        Color.makeColor( 0.2f, 0, 0 ), // 1
                        Color.makeColor( 0.21176471f, 0, 0 ), // 2
                        Color.makeColor( 0.21960784f, 0, 0 ), // 3
                        Color.makeColor( 0.23137255f, 0, 0 ), // 4
                        Color.makeColor( 0.24313726f, 0, 0 ), // 5
                        Color.makeColor( 0.25490198f, 0, 0 ), // 6
                        Color.makeColor( 0.2627451f, 0, 0 ), // 7
                        Color.makeColor( 0.27450982f, 0, 0 ), // 8
                        Color.makeColor( 0.28627452f, 0, 0 ), // 9
                        Color.makeColor( 0.29803923f, 0, 0 ), // 10
                        Color.makeColor( 0.30588236f, 0, 0 ), // 11
                        Color.makeColor( 0.31764707f, 0, 0 ), // 12
                        Color.makeColor( 0.32941177f, 0, 0 ), // 13
                        Color.makeColor( 0.34117648f, 0, 0 ), // 14
                        Color.makeColor( 0.34901962f, 0, 0 ), // 15
                        Color.makeColor( 0.36078432f, 0, 0 ), // 16
                        Color.makeColor( 0.37254903f, 0, 0 ), // 17
                        Color.makeColor( 0.38431373f, 0, 0 ), // 18
                        Color.makeColor( 0.39215687f, 0, 0 ), // 19
                        Color.makeColor( 0.40392157f, 0, 0 ), // 20
                        Color.makeColor( 0.41568628f, 0, 0 ), // 21
                        Color.makeColor( 0.42745098f, 0, 0 ), // 22
                        Color.makeColor( 0.43529412f, 0, 0 ), // 23
                        Color.makeColor( 0.44705883f, 0, 0 ), // 24
                        Color.makeColor( 0.45882353f, 0, 0 ), // 25
                        Color.makeColor( 0.47058824f, 0, 0 ), // 26
                        Color.makeColor( 0.47843137f, 0, 0 ), // 27
                        Color.makeColor( 0.49019608f, 0, 0 ), // 28
                        Color.makeColor( 0.5019608f, 0, 0 ), // 29
                        Color.makeColor( 0.5137255f, 0, 0 ), // 30
                        Color.makeColor( 0.52156866f, 0, 0 ), // 31
                        Color.makeColor( 0.53333336f, 0, 0 ), // 32
                        Color.makeColor( 0.54509807f, 0, 0 ), // 33
                        Color.makeColor( 0.5529412f, 0, 0 ), // 34
                        Color.makeColor( 0.5647059f, 0, 0 ), // 35
                        Color.makeColor( 0.57254905f, 0, 0 ), // 36
                        Color.makeColor( 0.58431375f, 0, 0 ), // 37
                        Color.makeColor( 0.5921569f, 0, 0 ), // 38
                        Color.makeColor( 0.6039216f, 0, 0 ), // 39
                        Color.makeColor( 0.6117647f, 0, 0 ), // 40
                        Color.makeColor( 0.62352943f, 0, 0 ), // 41
                        Color.makeColor( 0.6313726f, 0, 0 ), // 42
                        Color.makeColor( 0.6431373f, 0, 0 ), // 43
                        Color.makeColor( 0.6509804f, 0, 0 ), // 44
                        Color.makeColor( 0.6627451f, 0, 0 ), // 45
                        Color.makeColor( 0.67058825f, 0, 0 ), // 46
                        Color.makeColor( 0.68235296f, 0, 0 ), // 47
                        Color.makeColor( 0.6901961f, 0, 0 ), // 48
                        Color.makeColor( 0.7019608f, 0, 0 ), // 49
                        Color.makeColor( 0.7137255f, 0, 0 ), // 50
                        Color.makeColor( 0.72156864f, 0, 0 ), // 51
                        Color.makeColor( 0.73333335f, 0, 0 ), // 52
                        Color.makeColor( 0.74509805f, 0, 0 ), // 53
                        Color.makeColor( 0.75686276f, 0, 0 ), // 54
                        Color.makeColor( 0.7647059f, 0, 0 ), // 55
                        Color.makeColor( 0.7764706f, 0, 0 ), // 56
                        Color.makeColor( 0.7882353f, 0, 0 ), // 57
                        Color.makeColor( 0.8f, 0, 0 ), // 58
                        Color.makeColor( 0.80784315f, 0, 0 ), // 59
                        Color.makeColor( 0.81960785f, 0, 0 ), // 60
                        Color.makeColor( 0.83137256f, 0, 0 ), // 61
                        Color.makeColor( 0.84313726f, 0, 0 ), // 62
                        Color.makeColor( 0.8509804f, 0, 0 ), // 63
                        Color.makeColor( 0.8627451f, 0, 0 ), // 64
                        Color.makeColor( 0.87058824f, 0.003921569f, 0 ), // 65
                        Color.makeColor( 0.8784314f, 0.007843138f, 0 ), // 66
                        Color.makeColor( 0.8862745f, 0.007843138f, 0 ), // 67
                        Color.makeColor( 0.89411765f, 0.011764706f, 0 ), // 68
                        Color.makeColor( 0.9019608f, 0.015686275f, 0 ), // 69
                        Color.makeColor( 0.9098039f, 0.019607844f, 0 ), // 70
                        Color.makeColor( 0.91764706f, 0.019607844f, 0 ), // 71
                        Color.makeColor( 0.9254902f, 0.023529412f, 0 ), // 72
                        Color.makeColor( 0.93333334f, 0.02745098f, 0 ), // 73
                        Color.makeColor( 0.9411765f, 0.03137255f, 0 ), // 74
                        Color.makeColor( 0.9490196f, 0.03137255f, 0 ), // 75
                        Color.makeColor( 0.95686275f, 0.03529412f, 0 ), // 76
                        Color.makeColor( 0.9647059f, 0.039215688f, 0 ), // 77
                        Color.makeColor( 0.972549f, 0.043137256f, 0 ), // 78
                        Color.makeColor( 0.98039216f, 0.043137256f, 0 ), // 79
                        Color.makeColor( 0.9882353f, 0.047058824f, 0 ), // 80
                        Color.makeColor( 0.9882353f, 0.05882353f, 0 ), // 81
                        Color.makeColor( 0.9882353f, 0.07058824f, 0 ), // 82
                        Color.makeColor( 0.9882353f, 0.078431375f, 0 ), // 83
                        Color.makeColor( 0.9882353f, 0.09019608f, 0 ), // 84
                        Color.makeColor( 0.9882353f, 0.101960786f, 0 ), // 85
                        Color.makeColor( 0.9882353f, 0.11372549f, 0 ), // 86
                        Color.makeColor( 0.9882353f, 0.12156863f, 0 ), // 87
                        Color.makeColor( 0.9882353f, 0.13333334f, 0 ), // 88
                        Color.makeColor( 0.9882353f, 0.14509805f, 0 ), // 89
                        Color.makeColor( 0.9882353f, 0.15686275f, 0 ), // 90
                        Color.makeColor( 0.9882353f, 0.16470589f, 0 ), // 91
                        Color.makeColor( 0.9882353f, 0.1764706f, 0 ), // 92
                        Color.makeColor( 0.9882353f, 0.1882353f, 0 ), // 93
                        Color.makeColor( 0.9882353f, 0.2f, 0 ), // 94
                        Color.makeColor( 0.9882353f, 0.20784314f, 0 ), // 95
                        Color.makeColor( 0.9882353f, 0.21960784f, 0 ), // 96
                        Color.makeColor( 0.9882353f, 0.23137255f, 0 ), // 97
                        Color.makeColor( 0.9882353f, 0.24313726f, 0 ), // 98
                        Color.makeColor( 0.9882353f, 0.2509804f, 0 ), // 99
                        Color.makeColor( 0.9882353f, 0.2627451f, 0 ), // 100
                        Color.makeColor( 0.9882353f, 0.27450982f, 0 ), // 101
                        Color.makeColor( 0.9882353f, 0.28627452f, 0 ), // 102
                        Color.makeColor( 0.9882353f, 0.29411766f, 0 ), // 103
                        Color.makeColor( 0.9882353f, 0.30588236f, 0 ), // 104
                        Color.makeColor( 0.9882353f, 0.31764707f, 0 ), // 105
                        Color.makeColor( 0.9882353f, 0.32941177f, 0 ), // 106
                        Color.makeColor( 0.9882353f, 0.3372549f, 0 ), // 107
                        Color.makeColor( 0.9882353f, 0.34901962f, 0 ), // 108
                        Color.makeColor( 0.9882353f, 0.36078432f, 0 ), // 109
                        Color.makeColor( 0.9882353f, 0.37254903f, 0 ), // 110
                        Color.makeColor( 0.9882353f, 0.38039216f, 0 ), // 111
                        Color.makeColor( 0.9882353f, 0.39215687f, 0 ), // 112
                        Color.makeColor( 0.9882353f, 0.40392157f, 0 ), // 113
                        Color.makeColor( 0.9882353f, 0.41568628f, 0 ), // 114
                        Color.makeColor( 0.9882353f, 0.42352942f, 0 ), // 115
                        Color.makeColor( 0.9882353f, 0.43529412f, 0 ), // 116
                        Color.makeColor( 0.9882353f, 0.44705883f, 0 ), // 117
                        Color.makeColor( 0.9882353f, 0.45882353f, 0 ), // 118
                        Color.makeColor( 0.9882353f, 0.46666667f, 0 ), // 119
                        Color.makeColor( 0.9882353f, 0.47843137f, 0 ), // 120
                        Color.makeColor( 0.9882353f, 0.49019608f, 0 ), // 121
                        Color.makeColor( 0.9882353f, 0.5019608f, 0 ), // 122
                        Color.makeColor( 0.9882353f, 0.50980395f, 0 ), // 123
                        Color.makeColor( 0.9882353f, 0.52156866f, 0 ), // 124
                        Color.makeColor( 0.9882353f, 0.53333336f, 0 ), // 125
                        Color.makeColor( 0.9882353f, 0.54509807f, 0 ), // 126
                        Color.makeColor( 0.9882353f, 0.5529412f, 0 ), // 127
                        Color.makeColor( 0.9882353f, 0.5647059f, 0 ), // 128
                        Color.makeColor( 0.9882353f, 0.5764706f, 0 ), // 129
                        Color.makeColor( 0.9882353f, 0.5882353f, 0 ), // 130
                        Color.makeColor( 0.9882353f, 0.59607846f, 0 ), // 131
                        Color.makeColor( 0.9882353f, 0.60784316f, 0 ), // 132
                        Color.makeColor( 0.9882353f, 0.61960787f, 0 ), // 133
                        Color.makeColor( 0.9882353f, 0.6313726f, 0 ), // 134
                        Color.makeColor( 0.9882353f, 0.6392157f, 0 ), // 135
                        Color.makeColor( 0.9882353f, 0.6509804f, 0 ), // 136
                        Color.makeColor( 0.9882353f, 0.6627451f, 0 ), // 137
                        Color.makeColor( 0.9882353f, 0.6745098f, 0 ), // 138
                        Color.makeColor( 0.9882353f, 0.68235296f, 0 ), // 139
                        Color.makeColor( 0.9882353f, 0.69411767f, 0 ), // 140
                        Color.makeColor( 0.9882353f, 0.7058824f, 0 ), // 141
                        Color.makeColor( 0.9882353f, 0.7176471f, 0 ), // 142
                        Color.makeColor( 0.9882353f, 0.7254902f, 0 ), // 143
                        Color.makeColor( 0.9882353f, 0.7372549f, 0 ), // 144
                        Color.makeColor( 0.9882353f, 0.7490196f, 0 ), // 145
                        Color.makeColor( 0.9882353f, 0.7607843f, 0 ), // 146
                        Color.makeColor( 0.9882353f, 0.76862746f, 0 ), // 147
                        Color.makeColor( 0.9882353f, 0.78039217f, 0 ), // 148
                        Color.makeColor( 0.9882353f, 0.7921569f, 0 ), // 149
                        Color.makeColor( 0.9882353f, 0.8039216f, 0 ), // 150
                        Color.makeColor( 0.9882353f, 0.8117647f, 0 ), // 151
                        Color.makeColor( 0.9882353f, 0.8235294f, 0 ), // 152
                        Color.makeColor( 0.9882353f, 0.8352941f, 0 ), // 153
                        Color.makeColor( 0.9882353f, 0.84705883f, 0 ), // 154
                        Color.makeColor( 0.9882353f, 0.85490197f, 0 ), // 155
                        Color.makeColor( 0.9882353f, 0.8666667f, 0 ), // 156
                        Color.makeColor( 0.9882353f, 0.8784314f, 0 ), // 157
                        Color.makeColor( 0.9882353f, 0.8901961f, 0 ), // 158
                        Color.makeColor( 0.9882353f, 0.8980392f, 0 ), // 159
                        Color.makeColor( 0.9882353f, 0.9098039f, 0 ), // 160
                        Color.makeColor( 0.9882353f, 0.9137255f, 0.007843138f ), // 161
                        Color.makeColor( 0.9882353f, 0.92156863f, 0.015686275f ), // 162
                        Color.makeColor( 0.9882353f, 0.9254902f, 0.023529412f ), // 163
                        Color.makeColor( 0.9882353f, 0.92941177f, 0.03137255f ), // 164
                        Color.makeColor( 0.9882353f, 0.93333334f, 0.039215688f ), // 165
                        Color.makeColor( 0.9882353f, 0.9411765f, 0.047058824f ), // 166
                        Color.makeColor( 0.9882353f, 0.94509804f, 0.05490196f ), // 167
                        Color.makeColor( 0.9882353f, 0.9490196f, 0.0627451f ), // 168
                        Color.makeColor( 0.9882353f, 0.9529412f, 0.07058824f ), // 169
                        Color.makeColor( 0.9882353f, 0.9607843f, 0.078431375f ), // 170
                        Color.makeColor( 0.9882353f, 0.9647059f, 0.08627451f ), // 171
                        Color.makeColor( 0.9882353f, 0.96862745f, 0.09411765f ), // 172
                        Color.makeColor( 0.9882353f, 0.972549f, 0.101960786f ), // 173
                        Color.makeColor( 0.9882353f, 0.98039216f, 0.10980392f ), // 174
                        Color.makeColor( 0.9882353f, 0.9843137f, 0.11764706f ), // 175
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.1254902f ), // 176
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.13725491f ), // 177
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.15294118f ), // 178
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.16470589f ), // 179
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.1764706f ), // 180
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.1882353f ), // 181
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.20392157f ), // 182
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.21568628f ), // 183
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.22745098f ), // 184
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.23921569f ), // 185
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.25490198f ), // 186
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.26666668f ), // 187
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.2784314f ), // 188
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.2901961f ), // 189
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.30588236f ), // 190
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.31764707f ), // 191
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.32941177f ), // 192
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.34509805f ), // 193
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.36078432f ), // 194
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.37254903f ), // 195
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.3882353f ), // 196
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.40392157f ), // 197
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.41960785f ), // 198
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.43137255f ), // 199
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.44705883f ), // 200
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.4627451f ), // 201
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.47843137f ), // 202
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.49019608f ), // 203
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.5058824f ), // 204
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.52156866f ), // 205
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.5372549f ), // 206
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.54901963f ), // 207
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.5647059f ), // 208
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.5803922f ), // 209
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.5921569f ), // 210
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.60784316f ), // 211
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.61960787f ), // 212
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.63529414f ), // 213
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.64705884f ), // 214
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.6627451f ), // 215
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.6745098f ), // 216
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.6901961f ), // 217
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.7019608f ), // 218
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.7176471f ), // 219
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.7294118f ), // 220
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.74509805f ), // 221
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.75686276f ), // 222
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.77254903f ), // 223
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.78431374f ), // 224
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.79607844f ), // 225
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.8117647f ), // 226
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.8235294f ), // 227
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.8392157f ), // 228
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.8509804f ), // 229
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.8666667f ), // 230
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.8784314f ), // 231
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.89411765f ), // 232
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.90588236f ), // 233
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.92156863f ), // 234
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.93333334f ), // 235
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.9490196f ), // 236
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.9607843f ), // 237
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.9764706f ), // 238
                        Color.makeColor( 0.9882353f, 0.9882353f, 0.9882353f )  // 239
                }; 
        }
        // Returns the cached object itself, not a copy, so repeated calls give identical
        // references.
        return _museHotMetal;
    }
}
