package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Holds one color mapping from a normalized intensity to a packed color. The static factories
 * build each palette once and hand out the same shared instance, so the setters change it for
 * every caller.
 */
public class PaletteDefinition
{
	private static PaletteDefinition _amber;
	private static PaletteDefinition _amberInverted;
	private static PaletteDefinition _blueRed;
	private static PaletteDefinition _glowbow;
	private static PaletteDefinition _grayScale;
	private static PaletteDefinition _grayscaleInverted;
	private static PaletteDefinition _highContrast;
	private static PaletteDefinition _hotMetal;
	private static PaletteDefinition _ironbow;
	private static PaletteDefinition _rainbow;
	
	private static PaletteDefinition _phantom_thvbkred;
	private static PaletteDefinition _phantom_thvblred;
	private static PaletteDefinition _phantom_thvbw;
	private static PaletteDefinition _phantom_thvfire;
	private static PaletteDefinition _phantom_thviron;
	private static PaletteDefinition _phantom_thvmenthol;
	private static PaletteDefinition _phantom_thvrainb;
	private static PaletteDefinition _phantom_thvsepia;
	private static PaletteDefinition _phantom_thvswvario;
	private static PaletteDefinition _phantom_thvvario;
	private static PaletteDefinition _phantom_stuf10;
	
	private static PaletteDefinition _museHotMetal;
	private static PaletteDefinition _museIronBow;
	private static PaletteDefinition _musegrayScale;	

	String _name;
	PaletteScheme _scheme;
	int _lowSaturationColor;
	int _highSaturationColor;
	boolean _inverted;
	boolean _useSaturationColors;
	ColorForIntensity _colorForIntensity;
	/**
	 * When non-null this table wins over _colorForIntensity in getColor. A table must have at
	 * least one entry.
	 */
	private int[] _colorTable;

	/**
	 * Returns the live array, so writing into it changes the palette itself.
	 */
	public int[] get_colorTable() {
		return _colorTable;
	}

	/**
	 * Leaves both the table and the intensity function null. One of them must be set before
	 * getColor is called.
	 */
	public PaletteDefinition(String name, PaletteScheme scheme, int lowSaturationColor, int highSaturationColor)
	{
		_name = name;
		_scheme = scheme;
		_lowSaturationColor = lowSaturationColor;
		_highSaturationColor = highSaturationColor;
	}

	public String getName()
	{
		return _name;
	}

	public PaletteScheme getScheme()
	{
		return _scheme;
	}

	public int getLowSaturationColor()
	{
		return _lowSaturationColor;
	}

	public int getHighSaturationColor()
	{
		return _highSaturationColor;
	}

	public boolean getInverted()
	{
		return _inverted;
	}

	public void setInverted(boolean inverted)
	{
		_inverted = inverted;
	}

	public boolean getUseSaturationColors()
	{
		return _useSaturationColors;
	}

	public void setUseSaturationColors(boolean useSaturationColors)
	{
		_useSaturationColors = useSaturationColors;
	}

	public ColorForIntensity getColorForIntensity()
	{
		return _colorForIntensity;
	}

	public void setColorForIntensity(ColorForIntensity colorForIntensity)
	{
		_colorForIntensity = colorForIntensity;
	}

	public int getColor(float x)
	{
		// Saturation colors only apply outside [0, 1] and are returned before any inversion.
		// Otherwise out-of-range values are clamped to the end colors.
		if(_useSaturationColors)
		{
			if(x < 0)
			{
				return _lowSaturationColor;
			}
			else if(x > 1)
			{
				return _highSaturationColor;
			}
		}
		else
		{
			if(x < 0)
			{
				x = 0;
			}

			if(x > 1)
			{
				x = 1;
			}
		}

		// Inversion is applied after clamping, so x stays in [0, 1].
		if(_inverted)
		{
			x = 1.0f-x;
		}

		return ((_colorTable != null) ? getColorFromTable(x) : _colorForIntensity.getColor(x));
	}

	public int[] lookupTable(int size)
	{ 
		return lookupTable(size, false);
	}

	/**
	 * Samples at i/size, so a forward table never reaches x = 1. For size 4 it uses 0, 0.25, 0.5,
	 * 0.75, and in reverse 1, 0.75, 0.5, 0.25. Size 0 gives an empty array, and a negative size
	 * throws.
	 */
	public int[] lookupTable(int size, boolean reverse)
	{
		int[] newTable = new int[size];
		float firstValue = 1.0f;
		float incrementValue = 1.0f/size;
		
		if (reverse) {
			incrementValue *= -1;
		} else {
			firstValue = 0.0f;
		}

		for(int i = 0; i < size; i++)
		{
			// getColor uses _colorTable once it is set. The factories therefore build the table
			// while the field is still null and assign the result afterwards.
			newTable[i] = getColor(firstValue);
			firstValue += incrementValue;
		}

		return newTable;
	}

	/**
	 * Interpolates linearly between the two neighboring entries. With 16 entries and intensity
	 * 0.5, v = 7.5, so the result is halfway between entries 7 and 8. At intensity 1, both indices
	 * become the last entry.
	 */
	public int getColorFromTable(float intensity) {
		int cur_i = _colorTable.length - 1;
		float v = intensity * cur_i;
		int lc = (int) v;
		int hc = lc + 1;
		// A cast truncates toward zero, so a small negative v gives lc = 0. These clamps keep both
		// indices inside the table.
		if (lc < 0) {
			lc = 0;
		}
		if (lc > cur_i) {
			lc = cur_i;
		}
		if (hc < 0) {
			hc = 0;
		}
		if (hc > cur_i) {
			hc = cur_i;
		}
		int lower_val_int = _colorTable[lc];
		float red_lo = Color.getRed(lower_val_int);
		float grn_lo = Color.getGreen(lower_val_int);
		float blu_lo = Color.getBlue(lower_val_int);
		if (lc <= hc) {
			int higher_val_int = _colorTable[hc];
			float red_hi = Color.getRed(higher_val_int);
			float grn_hi = Color.getGreen(higher_val_int);
			float blu_hi = Color.getBlue(higher_val_int);
			// scl is the fraction of the way from entry lc to entry hc.
			float scl = v - lc;
			red_lo += ((red_hi - red_lo) * scl);
			grn_lo += ((grn_hi - grn_lo) * scl);
			blu_lo += ((blu_hi - blu_lo) * scl);
		}
		return Color.makeColor(red_lo, grn_lo, blu_lo);
	}

	/**
	 * Several schemes share one definition. Any scheme not listed falls back to grayscale.
	 */
	public static PaletteDefinition palette(PaletteScheme paletteScheme)
	{
		switch(paletteScheme)
		{
		case Amber:
			return amber();
		case AmberInverted:
			return amberInverted();
		case BlueRed:
			return blueRed();
		case Grayscale:
			return grayScale();
		case GrayscaleInverted:
			return grayScaleInverted();
		case HighContrast:
		case HighContrastVt:
			return highContrast();
		case HotMetal:
			return hotMetal();
		case Ironbow:
		case IronbowVt:
			return ironbow();
		case Rainbow:
		case RainbowVt:
		case Rainbow900:
			return rainbow();
		case Glowbow:
			return glowbow();
		case PhantomThvblred:
			return phantom_thvblred();
		case PhantomThvbw:
			return phantom_thvbw();
		case PhantomThviron:
			return phantom_thviron();
		case PhantomThvrainb:
			return phantom_thvrainb();
		case PhantomThvvario:
			return phantom_thvvario();
		case PhantomStuf10:
			return phantom_stuf10();
		case PhantomThvbkred:
			return phantom_thvbkred();
		case PhantomThvfire:
			return phantom_thvfire();
		case PhantomThvmenthol:
			return phantom_thvmenthol();
		case PhantomThvsepia:
			return phantom_thvsepia();
		case PhantomThvswvario:
			return phantom_thvswvario();
		case MuseGrayscale:
			return muse_GrayScale();
		case MuseHotMetal:
			return muse_HotMetal();
		case MuseIronbow:
			return muse_IronBow();
		default:
			return grayScale();
		}
	}

	/**
	 * Below 0.2 the red term is scaled linearly to 0 at intensity 0. The constant equals (0.2 -
	 * 0.25) / 0.68 * PI, so both branches meet at 0.2. There the upper branch gives about 99.3 +
	 * 152 = 251.3, and the lower gives 22 + 229 = 251.
	 */
	public static PaletteDefinition amber() {
		if (_amber == null) {
			_amber = new PaletteDefinition("Amber", PaletteScheme.Amber, 0xff0000ff, 0xffff0000);
			_amber._inverted = true;
			_amber._colorForIntensity = new ColorForIntensity() {
				@Override
				public int getColor(float intensity) {
					float cur_red;
					float cur_grn;
					float cur_blu = 0;
					if (intensity >= 0.2f) {
						cur_red = (float)Math.cos((intensity - 0.25f) / 0.68f * (float)Math.PI) * 102.0f;
						cur_grn = 152.0f;
					}
					else {
						cur_red = Math.round(Math.cos(-0.23099945f) * 102.0 + 152.0 - 229.0);
						cur_red *= (intensity / 0.2f);
						cur_grn = 229;
					}
					return Color.makeColor(((float)((cur_red + cur_grn) / 255.0)), (float)1 - intensity, cur_blu);
				}
			};
			// The table is sampled in the direction given by _inverted, and getColor then inverts
			// again when reading it.
			_amber._colorTable = _amber.lookupTable(255, _amber.getInverted());
		}
		return _amber;
	}
	
	public static PaletteDefinition amberInverted() {
		if (_amberInverted == null) {
			_amberInverted = new PaletteDefinition("Amber Inverted", PaletteScheme.AmberInverted, 0xff0000ff, 0xffff0000);
			_amberInverted._inverted = false;
			_amberInverted._colorForIntensity = new ColorForIntensity() {
				@Override
				public int getColor(float intensity) {
					float cur_red;
					float cur_grn;
					float cur_blu = 0;
					if (intensity >= 0.2f) {
						cur_red = (float)Math.cos((intensity - 0.25f) / 0.68f * (float)Math.PI) * 102.0f;
						cur_grn = 152.0f;
					}
					else {
						cur_red = Math.round(Math.cos(-0.23099945f) * 102.0 + 152.0 - 229.0);
						cur_red *= (intensity / 0.2f);
						cur_grn = 229;
					}
					return Color.makeColor(((float)((cur_red + cur_grn) / 255.0)), (float)1 - intensity, cur_blu);
				}
			};
			_amberInverted._colorTable = _amberInverted.lookupTable(255, _amberInverted.getInverted());
		}
		return _amberInverted;
	}

	public static PaletteDefinition blueRed()
	{
		if(_blueRed == null)
		{
			_blueRed = new PaletteDefinition("Blue Red", PaletteScheme.BlueRed, 0xff000000, 0xffffffff);

			_blueRed._colorForIntensity = new ColorForIntensity()
			{
				@Override
				public int getColor(float x)
				{
					// Each channel is a Gaussian bump centered at 3/4, 1/2 and 1/4 for red, green
					// and blue. At x = 0.75, red is 1, green is exp(-0.853^2), about 0.48, and
					// blue is exp(-1.707^2), about 0.05.
					float r = ((x - 3 / 4f) * 256) / 75f;
					float g = ((x - 2 / 4f) * 256) / 75f;
					float b = ((x - 1 / 4f) * 256) / 75f;
					return Color.makeColor((float)Math.exp(-r * r), (float)Math.exp(-g * g), (float)Math.exp(-b * b));
				}
			};
			_blueRed._colorTable = _blueRed.lookupTable(255, _blueRed.getInverted());
		}
		return _blueRed;
	}
	
	public static PaletteDefinition glowbow() {
		if (_glowbow == null) {
			_glowbow = new PaletteDefinition("Glowbow", PaletteScheme.Glowbow, 0xff000000, 0xffffffff);
			// Not inverted, so intensity 0 reads white (entry 0) and intensity 1 reads black.
			_glowbow._colorTable = new int[5];
			_glowbow._colorTable[0] = Color.makeColor(1f, 1f, 1f);
			_glowbow._colorTable[1] = Color.makeColor(1f, 0.862745f, 0f);
			_glowbow._colorTable[2] = Color.makeColor(1f, 0.352941f, 0f);
			_glowbow._colorTable[3] = Color.makeColor(0.803922f, 0.098039f, 0.156863f);
			_glowbow._colorTable[4] = Color.makeColor(0f, 0f, 0f);
		}
		return _glowbow;
	}

	public static PaletteDefinition grayScale()
	{
		if(_grayScale == null)
		{
			_grayScale = new PaletteDefinition("Gray Scale", PaletteScheme.Grayscale, 0xff0000ff, 0xffff0000);

			_grayScale._colorForIntensity = new ColorForIntensity()
			{
				@Override
				public int getColor(float x)
				{
					return Color.makeColor(x, x, x);
				}
			};
			// This palette samples 100 points, while the computed palettes sample 255.
			_grayScale._colorTable = _grayScale.lookupTable(100, _grayScale.getInverted());
		}

		return _grayScale;
	}

	public static PaletteDefinition grayScaleInverted()
	{
		if(_grayscaleInverted == null)
		{
			_grayscaleInverted = new PaletteDefinition("Gray Scale Inverted", PaletteScheme.GrayscaleInverted, 0xff0000ff, 0xffff0000);
			_grayscaleInverted._inverted = true;

			_grayscaleInverted._colorForIntensity = new ColorForIntensity()
			{
				@Override
				public int getColor(float x)
				{
					return Color.makeColor(x, x, x);
				}
			};
			_grayscaleInverted._colorTable = _grayscaleInverted.lookupTable(255, _grayscaleInverted.getInverted());
		}

		return _grayscaleInverted;
	}

	public static PaletteDefinition highContrast()
	{
		if(_highContrast == null)
		{
			_highContrast = new PaletteDefinition("High Contrast", PaletteScheme.HighContrast, 0xff000000, 0xffffffff);
			_highContrast._colorTable = new int[8];
			_highContrast._colorTable[7] = Color.makeColor(1f, 1f, 1f);
			_highContrast._colorTable[6] = Color.makeColor(0.75f, 0f, 0f);			
			_highContrast._colorTable[5] = Color.makeColor(1f, 1f, 0f);
			_highContrast._colorTable[4] = Color.makeColor(0f, 0.5f, 0f);
			_highContrast._colorTable[3] = Color.makeColor(0f, 1f, 1f);
			_highContrast._colorTable[2] = Color.makeColor(0f, 0f, 0.75f);
			_highContrast._colorTable[1] = Color.makeColor(1f, 0f, 1f);
			_highContrast._colorTable[0] = Color.makeColor(0f, 0f, 0f);
		}

		return _highContrast;
	}

	public static PaletteDefinition hotMetal()
	{
		if(_hotMetal == null)
		{
			_hotMetal = new PaletteDefinition("Hot Metal", PaletteScheme.HotMetal, 0xff000000, 0xffffffff);
			_hotMetal._inverted = true;
			// Because _inverted is set, intensity 0 reads entry 2 (black) and intensity 1 reads
			// entry 0 (yellow). Intensity 0.5 lands exactly on the red entry.
			_hotMetal._colorTable = new int[3];
			_hotMetal._colorTable[0] = Color.makeColor(1f, 1f, 0f);
			_hotMetal._colorTable[1] = 0xffff0000;
			_hotMetal._colorTable[2] = 0xff000000;
		}

		return _hotMetal;
	}

	public static PaletteDefinition ironbow() {
		if (_ironbow == null) {
			_ironbow = new PaletteDefinition("Ironbow", PaletteScheme.Ironbow, Color.makeColor(0.7f, 0.6f, 0.3f), Color.makeColor(0f, 0.5f, 0f));
			// The saturation colors are used only if setUseSaturationColors(true) is called. The
			// table runs from white to black, and inversion maps low intensity to the black end.
			_ironbow._inverted = true;
			_ironbow._colorTable = new int[16];
			
			_ironbow._colorTable[0] = Color.makeColor(1f, 1f, 1f);
			_ironbow._colorTable[1] = Color.makeColor(1f, 0.980392f, 0.705882f);
			_ironbow._colorTable[2] = Color.makeColor(1f, 0.921569f, 0.313725f);
			_ironbow._colorTable[3] = Color.makeColor(0.996078f, 0.823529f, 0.039216f);
			_ironbow._colorTable[4] = Color.makeColor(0.992157f, 0.705882f, 0f);
			_ironbow._colorTable[5] = Color.makeColor(0.976471f, 0.568627f, 0f);
			_ironbow._colorTable[6] = Color.makeColor(0.952941f, 0.45098f, 0f);
			_ironbow._colorTable[7] = Color.makeColor(0.92549f, 0.337255f, 0.039216f);
			_ironbow._colorTable[8] = Color.makeColor(0.87451f, 0.215686f, 0.227451f);
			_ironbow._colorTable[9] = Color.makeColor(0.803922f, 0.090196f, 0.486275f);
			_ironbow._colorTable[10] = Color.makeColor(0.721569f, 0.015686f, 0.584314f);
			_ironbow._colorTable[11] = Color.makeColor(0.576471f, 0f, 0.611765f);
			_ironbow._colorTable[12] = Color.makeColor(0.380392f, 0f, 0.603922f);
			_ironbow._colorTable[13] = Color.makeColor(0.168627f, 0f, 0.537255f);
			_ironbow._colorTable[14] = Color.makeColor(0.031373f, 0f, 0.333333f);
			_ironbow._colorTable[15] = Color.makeColor(0f, 0f, 0f);
		}
		return _ironbow;
	}
	
	public static PaletteDefinition rainbow()
	{
		if(_rainbow == null)
		{
			_rainbow = new PaletteDefinition("Rainbow", PaletteScheme.RainbowVt, 0xff000000, 0xffffffff);
			_rainbow._colorTable = new int[31];
			
			_rainbow._colorTable[0] = Color.makeColor(1f, 0.886275f, 0.831373f);
			_rainbow._colorTable[1] = Color.makeColor(1f, 0.858824f, 0.776471f);
			_rainbow._colorTable[2] = Color.makeColor(0.996078f, 0.741176f, 0.670588f);
			_rainbow._colorTable[3] = Color.makeColor(0.992157f, 0.564706f, 0.556863f);
			_rainbow._colorTable[4] = Color.makeColor(0.988235f, 0.407843f, 0.466667f);
			_rainbow._colorTable[5] = Color.makeColor(0.984314f, 0.247059f, 0.388235f);
			_rainbow._colorTable[6] = Color.makeColor(0.980392f, 0.109804f, 0.298039f);
			_rainbow._colorTable[7] = Color.makeColor(0.976471f, 0.113725f, 0.270588f);
			_rainbow._colorTable[8] = Color.makeColor(0.972549f, 0.196078f, 0.211765f);
			_rainbow._colorTable[9] = Color.makeColor(0.968627f, 0.372549f, 0.141176f);
			_rainbow._colorTable[10] = Color.makeColor(0.964706f, 0.552941f, 0.113725f);
			_rainbow._colorTable[11] = Color.makeColor(0.960784f, 0.658824f, 0.07451f);
			_rainbow._colorTable[12] = Color.makeColor(0.94902f, 0.752941f, 0.054902f);
			_rainbow._colorTable[13] = Color.makeColor(0.941176f, 0.803922f, 0.027451f);
			_rainbow._colorTable[14] = Color.makeColor(0.913725f, 0.819608f, 0.019608f);
			_rainbow._colorTable[15] = Color.makeColor(0.819608f, 0.835294f, 0.011765f);
			_rainbow._colorTable[16] = Color.makeColor(0.690196f, 0.811765f, 0f);
			_rainbow._colorTable[17] = Color.makeColor(0.537255f, 0.772549f, 0.027451f);
			_rainbow._colorTable[18] = Color.makeColor(0.360784f, 0.717647f, 0.14902f);
			_rainbow._colorTable[19] = Color.makeColor(0.184314f, 0.631373f, 0.345098f);
			_rainbow._colorTable[20] = Color.makeColor(0.05098f, 0.572549f, 0.584314f);
			_rainbow._colorTable[21] = Color.makeColor(0.023529f, 0.521569f, 0.776471f);
			_rainbow._colorTable[22] = Color.makeColor(0.003922f, 0.458824f, 0.854902f);
			_rainbow._colorTable[23] = Color.makeColor(0f, 0.403922f, 0.854902f);
			_rainbow._colorTable[24] = Color.makeColor(0f, 0.352941f, 0.792157f);
			_rainbow._colorTable[25] = Color.makeColor(0f, 0.286275f, 0.690196f);
			_rainbow._colorTable[26] = Color.makeColor(0f, 0.227451f, 0.592157f);
			_rainbow._colorTable[27] = Color.makeColor(0f, 0.180392f, 0.490196f);
			_rainbow._colorTable[28] = Color.makeColor(0f, 0.082353f, 0.403922f);
			_rainbow._colorTable[29] = Color.makeColor(0f, 0.015686f, 0.298039f);
			_rainbow._colorTable[30] = Color.makeColor(0f, 0f, 0.196078f);
		}

		return _rainbow;
	}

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

	
	/**
	 * Lazily builds the 240 entry blue to white to red palette.
	 * @return the shared palette definition.
	 */
	public static PaletteDefinition phantom_thvblred() {
		// The table is built only on the first call. Later calls skip all 240 assignments and
		// share one instance, so a change to its table is seen by every caller.
		if (_phantom_thvblred == null) {
			// The constructor gets no color data. The table is attached on the next line, so the
			// object is not complete until the last assignment below has run.
			_phantom_thvblred = new PaletteDefinition("Blue Red X", PaletteScheme.PhantomThvblred, -16777216, -1);
			// The length must match the entries below. Indices 0 to 239 are each assigned exactly
			// once, so no slot keeps the default 0. An entry at 240 or above would throw
			// ArrayIndexOutOfBoundsException, and a shorter loop of assignments would leave zeros
			// at the top of the table.
			_phantom_thvblred._colorTable = new int[240];
			// Each component is a multiple of 1/255, for example 0.2f = 51/255 and 0.9882353f =
			// 252/255; new or edited entries should keep to that grid. In entries 0 to 60 the
			// first component stays 0. The second rises about 2/255 per step, from 27/255 to
			// 144/255, and the third rises about 1/255 per step, from 142/255 to 200/255.
			_phantom_thvblred._colorTable[0] = Color.makeColor(0.0f, 0.105882354f, 0.5568628f);
			_phantom_thvblred._colorTable[1] = Color.makeColor(0.0f, 0.11372549f, 0.56078434f);
			_phantom_thvblred._colorTable[2] = Color.makeColor(0.0f, 0.12156863f, 0.5647059f);
			_phantom_thvblred._colorTable[3] = Color.makeColor(0.0f, 0.12941177f, 0.5686275f);
			_phantom_thvblred._colorTable[4] = Color.makeColor(0.0f, 0.13725491f, 0.57254905f);
			_phantom_thvblred._colorTable[5] = Color.makeColor(0.0f, 0.14509805f, 0.57254905f);
			_phantom_thvblred._colorTable[6] = Color.makeColor(0.0f, 0.15294118f, 0.5764706f);
			_phantom_thvblred._colorTable[7] = Color.makeColor(0.0f, 0.16078432f, 0.5803922f);
			_phantom_thvblred._colorTable[8] = Color.makeColor(0.0f, 0.16862746f, 0.58431375f);
			_phantom_thvblred._colorTable[9] = Color.makeColor(0.0f, 0.1764706f, 0.5882353f);
			_phantom_thvblred._colorTable[10] = Color.makeColor(0.0f, 0.18431373f, 0.5921569f);
			_phantom_thvblred._colorTable[11] = Color.makeColor(0.0f, 0.19215687f, 0.59607846f);
			_phantom_thvblred._colorTable[12] = Color.makeColor(0.0f, 0.2f, 0.6f);
			_phantom_thvblred._colorTable[13] = Color.makeColor(0.0f, 0.20784314f, 0.6039216f);
			_phantom_thvblred._colorTable[14] = Color.makeColor(0.0f, 0.21176471f, 0.60784316f);
			_phantom_thvblred._colorTable[15] = Color.makeColor(0.0f, 0.21960784f, 0.6117647f);
			_phantom_thvblred._colorTable[16] = Color.makeColor(0.0f, 0.22745098f, 0.6156863f);
			_phantom_thvblred._colorTable[17] = Color.makeColor(0.0f, 0.23529412f, 0.61960787f);
			_phantom_thvblred._colorTable[18] = Color.makeColor(0.0f, 0.24313726f, 0.62352943f);
			_phantom_thvblred._colorTable[19] = Color.makeColor(0.0f, 0.2509804f, 0.627451f);
			_phantom_thvblred._colorTable[20] = Color.makeColor(0.0f, 0.25882354f, 0.6313726f);
			_phantom_thvblred._colorTable[21] = Color.makeColor(0.0f, 0.26666668f, 0.63529414f);
			_phantom_thvblred._colorTable[22] = Color.makeColor(0.0f, 0.27450982f, 0.6392157f);
			_phantom_thvblred._colorTable[23] = Color.makeColor(0.0f, 0.28235295f, 0.6431373f);
			_phantom_thvblred._colorTable[24] = Color.makeColor(0.0f, 0.2901961f, 0.64705884f);
			_phantom_thvblred._colorTable[25] = Color.makeColor(0.0f, 0.29803923f, 0.6509804f);
			_phantom_thvblred._colorTable[26] = Color.makeColor(0.0f, 0.30588236f, 0.654902f);
			_phantom_thvblred._colorTable[27] = Color.makeColor(0.0f, 0.3137255f, 0.65882355f);
			_phantom_thvblred._colorTable[28] = Color.makeColor(0.0f, 0.32156864f, 0.6627451f);
			_phantom_thvblred._colorTable[29] = Color.makeColor(0.0f, 0.32941177f, 0.6666667f);
			_phantom_thvblred._colorTable[30] = Color.makeColor(0.0f, 0.3372549f, 0.67058825f);
			_phantom_thvblred._colorTable[31] = Color.makeColor(0.0f, 0.34509805f, 0.6745098f);
			_phantom_thvblred._colorTable[32] = Color.makeColor(0.0f, 0.3529412f, 0.6784314f);
			_phantom_thvblred._colorTable[33] = Color.makeColor(0.0f, 0.35686275f, 0.68235296f);
			_phantom_thvblred._colorTable[34] = Color.makeColor(0.0f, 0.3647059f, 0.6862745f);
			_phantom_thvblred._colorTable[35] = Color.makeColor(0.0f, 0.37254903f, 0.6901961f);
			_phantom_thvblred._colorTable[36] = Color.makeColor(0.0f, 0.38039216f, 0.69411767f);
			_phantom_thvblred._colorTable[37] = Color.makeColor(0.0f, 0.3882353f, 0.69803923f);
			_phantom_thvblred._colorTable[38] = Color.makeColor(0.0f, 0.39607844f, 0.7019608f);
			_phantom_thvblred._colorTable[39] = Color.makeColor(0.0f, 0.40392157f, 0.7058824f);
			_phantom_thvblred._colorTable[40] = Color.makeColor(0.0f, 0.4117647f, 0.70980394f);
			_phantom_thvblred._colorTable[41] = Color.makeColor(0.0f, 0.41960785f, 0.7137255f);
			_phantom_thvblred._colorTable[42] = Color.makeColor(0.0f, 0.42745098f, 0.7137255f);
			_phantom_thvblred._colorTable[43] = Color.makeColor(0.0f, 0.43529412f, 0.7176471f);
			_phantom_thvblred._colorTable[44] = Color.makeColor(0.0f, 0.44313726f, 0.72156864f);
			_phantom_thvblred._colorTable[45] = Color.makeColor(0.0f, 0.4509804f, 0.7254902f);
			_phantom_thvblred._colorTable[46] = Color.makeColor(0.0f, 0.45882353f, 0.7294118f);
			_phantom_thvblred._colorTable[47] = Color.makeColor(0.0f, 0.46666667f, 0.73333335f);
			_phantom_thvblred._colorTable[48] = Color.makeColor(0.0f, 0.4745098f, 0.7372549f);
			_phantom_thvblred._colorTable[49] = Color.makeColor(0.0f, 0.48235294f, 0.7411765f);
			_phantom_thvblred._colorTable[50] = Color.makeColor(0.0f, 0.49019608f, 0.74509805f);
			_phantom_thvblred._colorTable[51] = Color.makeColor(0.0f, 0.49411765f, 0.7490196f);
			_phantom_thvblred._colorTable[52] = Color.makeColor(0.0f, 0.5019608f, 0.7529412f);
			_phantom_thvblred._colorTable[53] = Color.makeColor(0.0f, 0.50980395f, 0.75686276f);
			_phantom_thvblred._colorTable[54] = Color.makeColor(0.0f, 0.5176471f, 0.7607843f);
			_phantom_thvblred._colorTable[55] = Color.makeColor(0.0f, 0.5254902f, 0.7647059f);
			_phantom_thvblred._colorTable[56] = Color.makeColor(0.0f, 0.53333336f, 0.76862746f);
			_phantom_thvblred._colorTable[57] = Color.makeColor(0.0f, 0.5411765f, 0.77254903f);
			_phantom_thvblred._colorTable[58] = Color.makeColor(0.0f, 0.54901963f, 0.7764706f);
			_phantom_thvblred._colorTable[59] = Color.makeColor(0.0f, 0.5568628f, 0.78039217f);
			_phantom_thvblred._colorTable[60] = Color.makeColor(0.0f, 0.5647059f, 0.78431374f);
			// From index 61 the first component starts rising, by 4 or 5/255 per step
			// (0.019607844f = 5/255). The other two keep climbing more slowly, so all three meet
			// at index 112.
			_phantom_thvblred._colorTable[61] = Color.makeColor(0.019607844f, 0.57254905f, 0.7882353f);
			_phantom_thvblred._colorTable[62] = Color.makeColor(0.039215688f, 0.5803922f, 0.7921569f);
			_phantom_thvblred._colorTable[63] = Color.makeColor(0.05882353f, 0.5882353f, 0.79607844f);
			_phantom_thvblred._colorTable[64] = Color.makeColor(0.07450981f, 0.59607846f, 0.8f);
			_phantom_thvblred._colorTable[65] = Color.makeColor(0.09411765f, 0.6039216f, 0.8039216f);
			_phantom_thvblred._colorTable[66] = Color.makeColor(0.11372549f, 0.6117647f, 0.80784315f);
			_phantom_thvblred._colorTable[67] = Color.makeColor(0.13333334f, 0.62352943f, 0.8117647f);
			_phantom_thvblred._colorTable[68] = Color.makeColor(0.15294118f, 0.6313726f, 0.8156863f);
			_phantom_thvblred._colorTable[69] = Color.makeColor(0.17254902f, 0.6392157f, 0.81960785f);
			_phantom_thvblred._colorTable[70] = Color.makeColor(0.1882353f, 0.64705884f, 0.8235294f);
			_phantom_thvblred._colorTable[71] = Color.makeColor(0.20784314f, 0.654902f, 0.827451f);
			_phantom_thvblred._colorTable[72] = Color.makeColor(0.22745098f, 0.6627451f, 0.83137256f);
			_phantom_thvblred._colorTable[73] = Color.makeColor(0.24705882f, 0.67058825f, 0.8352941f);
			_phantom_thvblred._colorTable[74] = Color.makeColor(0.26666668f, 0.6784314f, 0.8392157f);
			_phantom_thvblred._colorTable[75] = Color.makeColor(0.28627452f, 0.6862745f, 0.84313726f);
			_phantom_thvblred._colorTable[76] = Color.makeColor(0.30588236f, 0.69411767f, 0.84705883f);
			_phantom_thvblred._colorTable[77] = Color.makeColor(0.32156864f, 0.7019608f, 0.8509804f);
			_phantom_thvblred._colorTable[78] = Color.makeColor(0.34117648f, 0.70980394f, 0.85490197f);
			_phantom_thvblred._colorTable[79] = Color.makeColor(0.36078432f, 0.7176471f, 0.85882354f);
			_phantom_thvblred._colorTable[80] = Color.makeColor(0.38039216f, 0.7294118f, 0.8627451f);
			_phantom_thvblred._colorTable[81] = Color.makeColor(0.4f, 0.7372549f, 0.8666667f);
			_phantom_thvblred._colorTable[82] = Color.makeColor(0.41960785f, 0.74509805f, 0.87058824f);
			_phantom_thvblred._colorTable[83] = Color.makeColor(0.43529412f, 0.7529412f, 0.8745098f);
			_phantom_thvblred._colorTable[84] = Color.makeColor(0.45490196f, 0.7607843f, 0.8784314f);
			_phantom_thvblred._colorTable[85] = Color.makeColor(0.4745098f, 0.76862746f, 0.88235295f);
			_phantom_thvblred._colorTable[86] = Color.makeColor(0.49411765f, 0.7764706f, 0.8862745f);
			_phantom_thvblred._colorTable[87] = Color.makeColor(0.5137255f, 0.78431374f, 0.8901961f);
			_phantom_thvblred._colorTable[88] = Color.makeColor(0.53333336f, 0.7921569f, 0.89411765f);
			_phantom_thvblred._colorTable[89] = Color.makeColor(0.5529412f, 0.8f, 0.8980392f);
			_phantom_thvblred._colorTable[90] = Color.makeColor(0.5686275f, 0.80784315f, 0.9019608f);
			_phantom_thvblred._colorTable[91] = Color.makeColor(0.5882353f, 0.8156863f, 0.90588236f);
			_phantom_thvblred._colorTable[92] = Color.makeColor(0.60784316f, 0.8235294f, 0.9098039f);
			_phantom_thvblred._colorTable[93] = Color.makeColor(0.627451f, 0.8352941f, 0.9137255f);
			_phantom_thvblred._colorTable[94] = Color.makeColor(0.64705884f, 0.84313726f, 0.91764706f);
			_phantom_thvblred._colorTable[95] = Color.makeColor(0.6666667f, 0.8509804f, 0.92156863f);
			_phantom_thvblred._colorTable[96] = Color.makeColor(0.68235296f, 0.85882354f, 0.9254902f);
			_phantom_thvblred._colorTable[97] = Color.makeColor(0.7019608f, 0.8666667f, 0.92941177f);
			_phantom_thvblred._colorTable[98] = Color.makeColor(0.72156864f, 0.8745098f, 0.93333334f);
			_phantom_thvblred._colorTable[99] = Color.makeColor(0.7411765f, 0.88235295f, 0.9372549f);
			_phantom_thvblred._colorTable[100] = Color.makeColor(0.7607843f, 0.8901961f, 0.9411765f);
			_phantom_thvblred._colorTable[101] = Color.makeColor(0.78039217f, 0.8980392f, 0.94509804f);
			_phantom_thvblred._colorTable[102] = Color.makeColor(0.8f, 0.90588236f, 0.9490196f);
			_phantom_thvblred._colorTable[103] = Color.makeColor(0.8156863f, 0.9137255f, 0.9529412f);
			_phantom_thvblred._colorTable[104] = Color.makeColor(0.8352941f, 0.92156863f, 0.95686275f);
			_phantom_thvblred._colorTable[105] = Color.makeColor(0.85490197f, 0.92941177f, 0.9607843f);
			_phantom_thvblred._colorTable[106] = Color.makeColor(0.8745098f, 0.9411765f, 0.9647059f);
			_phantom_thvblred._colorTable[107] = Color.makeColor(0.89411765f, 0.9490196f, 0.96862745f);
			_phantom_thvblred._colorTable[108] = Color.makeColor(0.9137255f, 0.95686275f, 0.972549f);
			_phantom_thvblred._colorTable[109] = Color.makeColor(0.92941177f, 0.9647059f, 0.9764706f);
			_phantom_thvblred._colorTable[110] = Color.makeColor(0.9490196f, 0.972549f, 0.98039216f);
			_phantom_thvblred._colorTable[111] = Color.makeColor(0.96862745f, 0.98039216f, 0.9843137f);
			// Index 112 is the lightest entry and the only one where all three components are
			// equal, each 252/255. It is not the exact middle of the 240 entries: 112 entries lie
			// before it and 127 after it.
			_phantom_thvblred._colorTable[112] = Color.makeColor(0.9882353f, 0.9882353f, 0.9882353f);
			// From here the first component is held at 252/255, which is the cap for the rest of
			// the upper half until index 183. The third component falls by 4 or 5/255 per step,
			// mirroring the rise in entries 61 to 112, and the second falls about 1/255 per step.
			_phantom_thvblred._colorTable[113] = Color.makeColor(0.9882353f, 0.9843137f, 0.96862745f);
			_phantom_thvblred._colorTable[114] = Color.makeColor(0.9882353f, 0.98039216f, 0.9490196f);
			_phantom_thvblred._colorTable[115] = Color.makeColor(0.9882353f, 0.9764706f, 0.92941177f);
			_phantom_thvblred._colorTable[116] = Color.makeColor(0.9882353f, 0.96862745f, 0.9137255f);
			_phantom_thvblred._colorTable[117] = Color.makeColor(0.9882353f, 0.9647059f, 0.89411765f);
			_phantom_thvblred._colorTable[118] = Color.makeColor(0.9882353f, 0.9607843f, 0.8745098f);
			_phantom_thvblred._colorTable[119] = Color.makeColor(0.9882353f, 0.95686275f, 0.85490197f);
			_phantom_thvblred._colorTable[120] = Color.makeColor(0.9882353f, 0.9529412f, 0.8352941f);
			_phantom_thvblred._colorTable[121] = Color.makeColor(0.9882353f, 0.9490196f, 0.8156863f);
			_phantom_thvblred._colorTable[122] = Color.makeColor(0.9882353f, 0.9411765f, 0.8f);
			_phantom_thvblred._colorTable[123] = Color.makeColor(0.9882353f, 0.9372549f, 0.78039217f);
			_phantom_thvblred._colorTable[124] = Color.makeColor(0.9882353f, 0.93333334f, 0.7607843f);
			_phantom_thvblred._colorTable[125] = Color.makeColor(0.9882353f, 0.92941177f, 0.7411765f);
			_phantom_thvblred._colorTable[126] = Color.makeColor(0.9882353f, 0.9254902f, 0.72156864f);
			_phantom_thvblred._colorTable[127] = Color.makeColor(0.9882353f, 0.92156863f, 0.7019608f);
			_phantom_thvblred._colorTable[128] = Color.makeColor(0.9882353f, 0.91764706f, 0.68235296f);
			_phantom_thvblred._colorTable[129] = Color.makeColor(0.9882353f, 0.9098039f, 0.6666667f);
			_phantom_thvblred._colorTable[130] = Color.makeColor(0.9882353f, 0.90588236f, 0.64705884f);
			_phantom_thvblred._colorTable[131] = Color.makeColor(0.9882353f, 0.9019608f, 0.627451f);
			_phantom_thvblred._colorTable[132] = Color.makeColor(0.9882353f, 0.8980392f, 0.60784316f);
			_phantom_thvblred._colorTable[133] = Color.makeColor(0.9882353f, 0.89411765f, 0.5882353f);
			_phantom_thvblred._colorTable[134] = Color.makeColor(0.9882353f, 0.8901961f, 0.5686275f);
			_phantom_thvblred._colorTable[135] = Color.makeColor(0.9882353f, 0.88235295f, 0.5529412f);
			_phantom_thvblred._colorTable[136] = Color.makeColor(0.9882353f, 0.8784314f, 0.53333336f);
			_phantom_thvblred._colorTable[137] = Color.makeColor(0.9882353f, 0.8745098f, 0.5137255f);
			_phantom_thvblred._colorTable[138] = Color.makeColor(0.9882353f, 0.87058824f, 0.49411765f);
			_phantom_thvblred._colorTable[139] = Color.makeColor(0.9882353f, 0.8666667f, 0.4745098f);
			_phantom_thvblred._colorTable[140] = Color.makeColor(0.9882353f, 0.8627451f, 0.45490196f);
			_phantom_thvblred._colorTable[141] = Color.makeColor(0.9882353f, 0.85882354f, 0.43529412f);
			_phantom_thvblred._colorTable[142] = Color.makeColor(0.9882353f, 0.8509804f, 0.41960785f);
			_phantom_thvblred._colorTable[143] = Color.makeColor(0.9882353f, 0.84705883f, 0.4f);
			_phantom_thvblred._colorTable[144] = Color.makeColor(0.9882353f, 0.84313726f, 0.38039216f);
			_phantom_thvblred._colorTable[145] = Color.makeColor(0.9882353f, 0.8392157f, 0.36078432f);
			_phantom_thvblred._colorTable[146] = Color.makeColor(0.9882353f, 0.8352941f, 0.34117648f);
			_phantom_thvblred._colorTable[147] = Color.makeColor(0.9882353f, 0.83137256f, 0.32156864f);
			_phantom_thvblred._colorTable[148] = Color.makeColor(0.9882353f, 0.8235294f, 0.30588236f);
			_phantom_thvblred._colorTable[149] = Color.makeColor(0.9882353f, 0.81960785f, 0.28627452f);
			_phantom_thvblred._colorTable[150] = Color.makeColor(0.9882353f, 0.8156863f, 0.26666668f);
			_phantom_thvblred._colorTable[151] = Color.makeColor(0.9882353f, 0.8117647f, 0.24705882f);
			_phantom_thvblred._colorTable[152] = Color.makeColor(0.9882353f, 0.80784315f, 0.22745098f);
			_phantom_thvblred._colorTable[153] = Color.makeColor(0.9882353f, 0.8039216f, 0.20784314f);
			_phantom_thvblred._colorTable[154] = Color.makeColor(0.9882353f, 0.8f, 0.1882353f);
			_phantom_thvblred._colorTable[155] = Color.makeColor(0.9882353f, 0.7921569f, 0.17254902f);
			_phantom_thvblred._colorTable[156] = Color.makeColor(0.9882353f, 0.7882353f, 0.15294118f);
			_phantom_thvblred._colorTable[157] = Color.makeColor(0.9882353f, 0.78431374f, 0.13333334f);
			_phantom_thvblred._colorTable[158] = Color.makeColor(0.9882353f, 0.78039217f, 0.11372549f);
			_phantom_thvblred._colorTable[159] = Color.makeColor(0.9882353f, 0.7764706f, 0.09411765f);
			_phantom_thvblred._colorTable[160] = Color.makeColor(0.9882353f, 0.77254903f, 0.07450981f);
			_phantom_thvblred._colorTable[161] = Color.makeColor(0.9882353f, 0.7647059f, 0.05882353f);
			_phantom_thvblred._colorTable[162] = Color.makeColor(0.9882353f, 0.7607843f, 0.039215688f);
			_phantom_thvblred._colorTable[163] = Color.makeColor(0.9882353f, 0.75686276f, 0.019607844f);
			// Index 164 is the first entry where the third component reaches 0, and it stays 0
			// through index 239. The second component is 192/255 here.
			_phantom_thvblred._colorTable[164] = Color.makeColor(0.9882353f, 0.7529412f, 0.0f);
			// In entries 165 to 182 only the second component changes. It falls 2 or 3/255 per
			// step, from 190/255 to 148/255.
			_phantom_thvblred._colorTable[165] = Color.makeColor(0.9882353f, 0.74509805f, 0.0f);
			_phantom_thvblred._colorTable[166] = Color.makeColor(0.9882353f, 0.73333335f, 0.0f);
			_phantom_thvblred._colorTable[167] = Color.makeColor(0.9882353f, 0.7254902f, 0.0f);
			_phantom_thvblred._colorTable[168] = Color.makeColor(0.9882353f, 0.7137255f, 0.0f);
			_phantom_thvblred._colorTable[169] = Color.makeColor(0.9882353f, 0.7058824f, 0.0f);
			_phantom_thvblred._colorTable[170] = Color.makeColor(0.9882353f, 0.69411767f, 0.0f);
			_phantom_thvblred._colorTable[171] = Color.makeColor(0.9882353f, 0.6862745f, 0.0f);
			_phantom_thvblred._colorTable[172] = Color.makeColor(0.9882353f, 0.6745098f, 0.0f);
			_phantom_thvblred._colorTable[173] = Color.makeColor(0.9882353f, 0.6666667f, 0.0f);
			_phantom_thvblred._colorTable[174] = Color.makeColor(0.9882353f, 0.65882355f, 0.0f);
			_phantom_thvblred._colorTable[175] = Color.makeColor(0.9882353f, 0.64705884f, 0.0f);
			_phantom_thvblred._colorTable[176] = Color.makeColor(0.9882353f, 0.6392157f, 0.0f);
			_phantom_thvblred._colorTable[177] = Color.makeColor(0.9882353f, 0.627451f, 0.0f);
			_phantom_thvblred._colorTable[178] = Color.makeColor(0.9882353f, 0.61960787f, 0.0f);
			_phantom_thvblred._colorTable[179] = Color.makeColor(0.9882353f, 0.60784316f, 0.0f);
			_phantom_thvblred._colorTable[180] = Color.makeColor(0.9882353f, 0.6f, 0.0f);
			_phantom_thvblred._colorTable[181] = Color.makeColor(0.9882353f, 0.5882353f, 0.0f);
			_phantom_thvblred._colorTable[182] = Color.makeColor(0.9882353f, 0.5803922f, 0.0f);
			// From index 183 the first component also begins to fall, slowly, from 251/255 to
			// 212/255 at the end. The second keeps falling about 3/255 per step until it reaches
			// 0.
			_phantom_thvblred._colorTable[183] = Color.makeColor(0.9843137f, 0.5686275f, 0.0f);
			_phantom_thvblred._colorTable[184] = Color.makeColor(0.9843137f, 0.56078434f, 0.0f);
			_phantom_thvblred._colorTable[185] = Color.makeColor(0.98039216f, 0.54901963f, 0.0f);
			_phantom_thvblred._colorTable[186] = Color.makeColor(0.9764706f, 0.5411765f, 0.0f);
			_phantom_thvblred._colorTable[187] = Color.makeColor(0.972549f, 0.5294118f, 0.0f);
			_phantom_thvblred._colorTable[188] = Color.makeColor(0.972549f, 0.5176471f, 0.0f);
			_phantom_thvblred._colorTable[189] = Color.makeColor(0.96862745f, 0.50980395f, 0.0f);
			_phantom_thvblred._colorTable[190] = Color.makeColor(0.9647059f, 0.49803922f, 0.0f);
			_phantom_thvblred._colorTable[191] = Color.makeColor(0.9647059f, 0.49019608f, 0.0f);
			_phantom_thvblred._colorTable[192] = Color.makeColor(0.9607843f, 0.47843137f, 0.0f);
			_phantom_thvblred._colorTable[193] = Color.makeColor(0.95686275f, 0.46666667f, 0.0f);
			_phantom_thvblred._colorTable[194] = Color.makeColor(0.95686275f, 0.45882353f, 0.0f);
			_phantom_thvblred._colorTable[195] = Color.makeColor(0.9529412f, 0.44705883f, 0.0f);
			_phantom_thvblred._colorTable[196] = Color.makeColor(0.9490196f, 0.4392157f, 0.0f);
			_phantom_thvblred._colorTable[197] = Color.makeColor(0.94509804f, 0.42745098f, 0.0f);
			_phantom_thvblred._colorTable[198] = Color.makeColor(0.94509804f, 0.41568628f, 0.0f);
			_phantom_thvblred._colorTable[199] = Color.makeColor(0.9411765f, 0.40784314f, 0.0f);
			_phantom_thvblred._colorTable[200] = Color.makeColor(0.9372549f, 0.39607844f, 0.0f);
			_phantom_thvblred._colorTable[201] = Color.makeColor(0.9372549f, 0.3882353f, 0.0f);
			_phantom_thvblred._colorTable[202] = Color.makeColor(0.93333334f, 0.3764706f, 0.0f);
			_phantom_thvblred._colorTable[203] = Color.makeColor(0.92941177f, 0.3647059f, 0.0f);
			_phantom_thvblred._colorTable[204] = Color.makeColor(0.92941177f, 0.35686275f, 0.0f);
			_phantom_thvblred._colorTable[205] = Color.makeColor(0.9254902f, 0.34509805f, 0.0f);
			_phantom_thvblred._colorTable[206] = Color.makeColor(0.92156863f, 0.3372549f, 0.0f);
			_phantom_thvblred._colorTable[207] = Color.makeColor(0.91764706f, 0.3254902f, 0.0f);
			_phantom_thvblred._colorTable[208] = Color.makeColor(0.91764706f, 0.3137255f, 0.0f);
			_phantom_thvblred._colorTable[209] = Color.makeColor(0.9137255f, 0.30588236f, 0.0f);
			_phantom_thvblred._colorTable[210] = Color.makeColor(0.9098039f, 0.29411766f, 0.0f);
			_phantom_thvblred._colorTable[211] = Color.makeColor(0.9098039f, 0.28627452f, 0.0f);
			_phantom_thvblred._colorTable[212] = Color.makeColor(0.90588236f, 0.27450982f, 0.0f);
			_phantom_thvblred._colorTable[213] = Color.makeColor(0.9019608f, 0.26666668f, 0.0f);
			_phantom_thvblred._colorTable[214] = Color.makeColor(0.9019608f, 0.25490198f, 0.0f);
			_phantom_thvblred._colorTable[215] = Color.makeColor(0.8980392f, 0.24313726f, 0.0f);
			_phantom_thvblred._colorTable[216] = Color.makeColor(0.89411765f, 0.23529412f, 0.0f);
			_phantom_thvblred._colorTable[217] = Color.makeColor(0.8901961f, 0.22352941f, 0.0f);
			_phantom_thvblred._colorTable[218] = Color.makeColor(0.8901961f, 0.21568628f, 0.0f);
			_phantom_thvblred._colorTable[219] = Color.makeColor(0.8862745f, 0.20392157f, 0.0f);
			_phantom_thvblred._colorTable[220] = Color.makeColor(0.88235295f, 0.19215687f, 0.0f);
			_phantom_thvblred._colorTable[221] = Color.makeColor(0.88235295f, 0.18431373f, 0.0f);
			_phantom_thvblred._colorTable[222] = Color.makeColor(0.8784314f, 0.17254902f, 0.0f);
			_phantom_thvblred._colorTable[223] = Color.makeColor(0.8745098f, 0.16470589f, 0.0f);
			_phantom_thvblred._colorTable[224] = Color.makeColor(0.8745098f, 0.15294118f, 0.0f);
			_phantom_thvblred._colorTable[225] = Color.makeColor(0.87058824f, 0.14117648f, 0.0f);
			_phantom_thvblred._colorTable[226] = Color.makeColor(0.8666667f, 0.13333334f, 0.0f);
			_phantom_thvblred._colorTable[227] = Color.makeColor(0.8627451f, 0.12156863f, 0.0f);
			_phantom_thvblred._colorTable[228] = Color.makeColor(0.8627451f, 0.11372549f, 0.0f);
			_phantom_thvblred._colorTable[229] = Color.makeColor(0.85882354f, 0.101960786f, 0.0f);
			_phantom_thvblred._colorTable[230] = Color.makeColor(0.85490197f, 0.09019608f, 0.0f);
			_phantom_thvblred._colorTable[231] = Color.makeColor(0.85490197f, 0.08235294f, 0.0f);
			_phantom_thvblred._colorTable[232] = Color.makeColor(0.8509804f, 0.07058824f, 0.0f);
			_phantom_thvblred._colorTable[233] = Color.makeColor(0.84705883f, 0.0627451f, 0.0f);
			_phantom_thvblred._colorTable[234] = Color.makeColor(0.84705883f, 0.050980393f, 0.0f);
			_phantom_thvblred._colorTable[235] = Color.makeColor(0.84313726f, 0.039215688f, 0.0f);
			_phantom_thvblred._colorTable[236] = Color.makeColor(0.8392157f, 0.03137255f, 0.0f);
			_phantom_thvblred._colorTable[237] = Color.makeColor(0.8352941f, 0.019607844f, 0.0f);
			_phantom_thvblred._colorTable[238] = Color.makeColor(0.8352941f, 0.011764706f, 0.0f);
			// Last entry. Its first component is 212/255 and the other two are 0, so the darkest
			// end of the upper half is not full intensity in the first component.
			_phantom_thvblred._colorTable[239] = Color.makeColor(0.83137256f, 0.0f, 0.0f);
		}
		// On the first call this is the instance that was just filled. Afterward it is the cached
		// one, with its table unchanged by this method.
		return _phantom_thvblred;
	}

	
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

	/**
	 * Returns the shared Menthol X palette and builds it on the first call. Every later call
	 * returns the same instance, so all callers share one object and one color table. Writing into
	 * that table from one caller changes what every other caller sees.
	 */
	public static PaletteDefinition phantom_thvmenthol() {
		
		// The null test is the only guard, so the table is built once per class load. A second
		// build would replace the instance that earlier callers already hold.
		if (_phantom_thvmenthol == null) {

		// The two int constants both have the top byte 0xff. They are passed as they stand and are
		// separate from the table entries, so changing the table does not change them.
		_phantom_thvmenthol = new PaletteDefinition("Menthol X", PaletteScheme.PhantomThvmenthol, 0xff000000, 0xffffffff);
		
		// The table size and the index range written below must match. Every slot from 0 to 239 is
		// assigned. A larger array would leave its extra slots at Java's default int value of 0,
		// and a smaller one would throw ArrayIndexOutOfBoundsException on the first write past its
		// end.
		_phantom_thvmenthol._colorTable = new int[240];
		
		// Each channel argument is a fraction from 0 to 1 and an exact multiple of 1/255. For
		// example, 0.6745098 is 172/255 and 0.9882353 is 252/255. The table therefore uses only
		// 8-bit steps, and it tops out at 252/255, never 1.0. From index 0 to 32, only the third
		// argument changes. It rises from 172/255 to 252/255, mostly in steps of 3/255, while the
		// first two arguments stay at 0.
		_phantom_thvmenthol._colorTable[0] = Color.makeColor(0, 0, 0.6745098f);
		_phantom_thvmenthol._colorTable[1] = Color.makeColor(0, 0, 0.6862745f);
		_phantom_thvmenthol._colorTable[2] = Color.makeColor(0, 0, 0.69803923f);
		_phantom_thvmenthol._colorTable[3] = Color.makeColor(0, 0, 0.7058824f);
		_phantom_thvmenthol._colorTable[4] = Color.makeColor(0, 0, 0.7176471f);
		_phantom_thvmenthol._colorTable[5] = Color.makeColor(0, 0, 0.7294118f);
		_phantom_thvmenthol._colorTable[6] = Color.makeColor(0, 0, 0.7411765f);
		_phantom_thvmenthol._colorTable[7] = Color.makeColor(0, 0, 0.7490196f);
		_phantom_thvmenthol._colorTable[8] = Color.makeColor(0, 0, 0.7607843f);
		_phantom_thvmenthol._colorTable[9] = Color.makeColor(0, 0, 0.77254903f);
		_phantom_thvmenthol._colorTable[10] = Color.makeColor(0, 0, 0.78431374f);
		_phantom_thvmenthol._colorTable[11] = Color.makeColor(0, 0, 0.7921569f);
		_phantom_thvmenthol._colorTable[12] = Color.makeColor(0, 0, 0.8039216f);
		_phantom_thvmenthol._colorTable[13] = Color.makeColor(0, 0, 0.8156863f);
		_phantom_thvmenthol._colorTable[14] = Color.makeColor(0, 0, 0.827451f);
		_phantom_thvmenthol._colorTable[15] = Color.makeColor(0, 0, 0.8352941f);
		_phantom_thvmenthol._colorTable[16] = Color.makeColor(0, 0, 0.84705883f);
		_phantom_thvmenthol._colorTable[17] = Color.makeColor(0, 0, 0.85490197f);
		_phantom_thvmenthol._colorTable[18] = Color.makeColor(0, 0, 0.8666667f);
		_phantom_thvmenthol._colorTable[19] = Color.makeColor(0, 0, 0.8745098f);
		_phantom_thvmenthol._colorTable[20] = Color.makeColor(0, 0, 0.88235295f);
		_phantom_thvmenthol._colorTable[21] = Color.makeColor(0, 0, 0.8901961f);
		_phantom_thvmenthol._colorTable[22] = Color.makeColor(0, 0, 0.9019608f);
		_phantom_thvmenthol._colorTable[23] = Color.makeColor(0, 0, 0.9098039f);
		_phantom_thvmenthol._colorTable[24] = Color.makeColor(0, 0, 0.91764706f);
		_phantom_thvmenthol._colorTable[25] = Color.makeColor(0, 0, 0.9254902f);
		_phantom_thvmenthol._colorTable[26] = Color.makeColor(0, 0, 0.9372549f);
		_phantom_thvmenthol._colorTable[27] = Color.makeColor(0, 0, 0.94509804f);
		_phantom_thvmenthol._colorTable[28] = Color.makeColor(0, 0, 0.9529412f);
		_phantom_thvmenthol._colorTable[29] = Color.makeColor(0, 0, 0.9607843f);
		_phantom_thvmenthol._colorTable[30] = Color.makeColor(0, 0, 0.972549f);
		_phantom_thvmenthol._colorTable[31] = Color.makeColor(0, 0, 0.98039216f);
		_phantom_thvmenthol._colorTable[32] = Color.makeColor(0, 0, 0.9882353f);
		// From index 33, the third argument is held at 252/255 for the rest of the table. The
		// second argument climbs by exactly 2/255 per index, so index n here has a second argument
		// of 2*(n-32)/255. Index 33 gives 2/255, and index 145 gives 226/255.
		_phantom_thvmenthol._colorTable[33] = Color.makeColor(0, 0.007843138f, 0.9882353f);
		_phantom_thvmenthol._colorTable[34] = Color.makeColor(0, 0.015686275f, 0.9882353f);
		_phantom_thvmenthol._colorTable[35] = Color.makeColor(0, 0.023529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[36] = Color.makeColor(0, 0.03137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[37] = Color.makeColor(0, 0.039215688f, 0.9882353f);
		_phantom_thvmenthol._colorTable[38] = Color.makeColor(0, 0.047058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[39] = Color.makeColor(0, 0.05490196f, 0.9882353f);
		_phantom_thvmenthol._colorTable[40] = Color.makeColor(0, 0.0627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[41] = Color.makeColor(0, 0.07058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[42] = Color.makeColor(0, 0.078431375f, 0.9882353f);
		_phantom_thvmenthol._colorTable[43] = Color.makeColor(0, 0.08627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[44] = Color.makeColor(0, 0.09411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[45] = Color.makeColor(0, 0.101960786f, 0.9882353f);
		_phantom_thvmenthol._colorTable[46] = Color.makeColor(0, 0.10980392f, 0.9882353f);
		_phantom_thvmenthol._colorTable[47] = Color.makeColor(0, 0.11764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[48] = Color.makeColor(0, 0.1254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[49] = Color.makeColor(0, 0.13333334f, 0.9882353f);
		_phantom_thvmenthol._colorTable[50] = Color.makeColor(0, 0.14117648f, 0.9882353f);
		_phantom_thvmenthol._colorTable[51] = Color.makeColor(0, 0.14901961f, 0.9882353f);
		_phantom_thvmenthol._colorTable[52] = Color.makeColor(0, 0.15686275f, 0.9882353f);
		_phantom_thvmenthol._colorTable[53] = Color.makeColor(0, 0.16470589f, 0.9882353f);
		_phantom_thvmenthol._colorTable[54] = Color.makeColor(0, 0.17254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[55] = Color.makeColor(0, 0.18039216f, 0.9882353f);
		_phantom_thvmenthol._colorTable[56] = Color.makeColor(0, 0.1882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[57] = Color.makeColor(0, 0.19607843f, 0.9882353f);
		_phantom_thvmenthol._colorTable[58] = Color.makeColor(0, 0.20392157f, 0.9882353f);
		_phantom_thvmenthol._colorTable[59] = Color.makeColor(0, 0.21176471f, 0.9882353f);
		_phantom_thvmenthol._colorTable[60] = Color.makeColor(0, 0.21960784f, 0.9882353f);
		_phantom_thvmenthol._colorTable[61] = Color.makeColor(0, 0.22745098f, 0.9882353f);
		_phantom_thvmenthol._colorTable[62] = Color.makeColor(0, 0.23529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[63] = Color.makeColor(0, 0.24313726f, 0.9882353f);
		_phantom_thvmenthol._colorTable[64] = Color.makeColor(0, 0.2509804f, 0.9882353f);
		_phantom_thvmenthol._colorTable[65] = Color.makeColor(0, 0.25882354f, 0.9882353f);
		_phantom_thvmenthol._colorTable[66] = Color.makeColor(0, 0.26666668f, 0.9882353f);
		_phantom_thvmenthol._colorTable[67] = Color.makeColor(0, 0.27450982f, 0.9882353f);
		_phantom_thvmenthol._colorTable[68] = Color.makeColor(0, 0.28235295f, 0.9882353f);
		_phantom_thvmenthol._colorTable[69] = Color.makeColor(0, 0.2901961f, 0.9882353f);
		_phantom_thvmenthol._colorTable[70] = Color.makeColor(0, 0.29803923f, 0.9882353f);
		_phantom_thvmenthol._colorTable[71] = Color.makeColor(0, 0.30588236f, 0.9882353f);
		_phantom_thvmenthol._colorTable[72] = Color.makeColor(0, 0.3137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[73] = Color.makeColor(0, 0.32156864f, 0.9882353f);
		_phantom_thvmenthol._colorTable[74] = Color.makeColor(0, 0.32941177f, 0.9882353f);
		_phantom_thvmenthol._colorTable[75] = Color.makeColor(0, 0.3372549f, 0.9882353f);
		_phantom_thvmenthol._colorTable[76] = Color.makeColor(0, 0.34509805f, 0.9882353f);
		_phantom_thvmenthol._colorTable[77] = Color.makeColor(0, 0.3529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[78] = Color.makeColor(0, 0.36078432f, 0.9882353f);
		_phantom_thvmenthol._colorTable[79] = Color.makeColor(0, 0.36862746f, 0.9882353f);
		_phantom_thvmenthol._colorTable[80] = Color.makeColor(0, 0.3764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[81] = Color.makeColor(0, 0.38431373f, 0.9882353f);
		_phantom_thvmenthol._colorTable[82] = Color.makeColor(0, 0.39215687f, 0.9882353f);
		_phantom_thvmenthol._colorTable[83] = Color.makeColor(0, 0.4f, 0.9882353f);
		_phantom_thvmenthol._colorTable[84] = Color.makeColor(0, 0.40784314f, 0.9882353f);
		_phantom_thvmenthol._colorTable[85] = Color.makeColor(0, 0.41568628f, 0.9882353f);
		_phantom_thvmenthol._colorTable[86] = Color.makeColor(0, 0.42352942f, 0.9882353f);
		_phantom_thvmenthol._colorTable[87] = Color.makeColor(0, 0.43137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[88] = Color.makeColor(0, 0.4392157f, 0.9882353f);
		_phantom_thvmenthol._colorTable[89] = Color.makeColor(0, 0.44705883f, 0.9882353f);
		_phantom_thvmenthol._colorTable[90] = Color.makeColor(0, 0.45490196f, 0.9882353f);
		_phantom_thvmenthol._colorTable[91] = Color.makeColor(0, 0.4627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[92] = Color.makeColor(0, 0.47058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[93] = Color.makeColor(0, 0.47843137f, 0.9882353f);
		_phantom_thvmenthol._colorTable[94] = Color.makeColor(0, 0.4862745f, 0.9882353f);
		_phantom_thvmenthol._colorTable[95] = Color.makeColor(0, 0.49411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[96] = Color.makeColor(0, 0.5019608f, 0.9882353f);
		_phantom_thvmenthol._colorTable[97] = Color.makeColor(0, 0.50980395f, 0.9882353f);
		_phantom_thvmenthol._colorTable[98] = Color.makeColor(0, 0.5176471f, 0.9882353f);
		_phantom_thvmenthol._colorTable[99] = Color.makeColor(0, 0.5254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[100] = Color.makeColor(0, 0.53333336f, 0.9882353f);
		_phantom_thvmenthol._colorTable[101] = Color.makeColor(0, 0.5411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[102] = Color.makeColor(0, 0.54901963f, 0.9882353f);
		_phantom_thvmenthol._colorTable[103] = Color.makeColor(0, 0.5568628f, 0.9882353f);
		_phantom_thvmenthol._colorTable[104] = Color.makeColor(0, 0.5647059f, 0.9882353f);
		_phantom_thvmenthol._colorTable[105] = Color.makeColor(0, 0.57254905f, 0.9882353f);
		_phantom_thvmenthol._colorTable[106] = Color.makeColor(0, 0.5803922f, 0.9882353f);
		_phantom_thvmenthol._colorTable[107] = Color.makeColor(0, 0.5882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[108] = Color.makeColor(0, 0.59607846f, 0.9882353f);
		_phantom_thvmenthol._colorTable[109] = Color.makeColor(0, 0.6039216f, 0.9882353f);
		_phantom_thvmenthol._colorTable[110] = Color.makeColor(0, 0.6117647f, 0.9882353f);
		_phantom_thvmenthol._colorTable[111] = Color.makeColor(0, 0.61960787f, 0.9882353f);
		_phantom_thvmenthol._colorTable[112] = Color.makeColor(0, 0.627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[113] = Color.makeColor(0, 0.63529414f, 0.9882353f);
		_phantom_thvmenthol._colorTable[114] = Color.makeColor(0, 0.6431373f, 0.9882353f);
		_phantom_thvmenthol._colorTable[115] = Color.makeColor(0, 0.6509804f, 0.9882353f);
		_phantom_thvmenthol._colorTable[116] = Color.makeColor(0, 0.65882355f, 0.9882353f);
		_phantom_thvmenthol._colorTable[117] = Color.makeColor(0, 0.6666667f, 0.9882353f);
		_phantom_thvmenthol._colorTable[118] = Color.makeColor(0, 0.6745098f, 0.9882353f);
		_phantom_thvmenthol._colorTable[119] = Color.makeColor(0, 0.68235296f, 0.9882353f);
		_phantom_thvmenthol._colorTable[120] = Color.makeColor(0, 0.6901961f, 0.9882353f);
		_phantom_thvmenthol._colorTable[121] = Color.makeColor(0, 0.69803923f, 0.9882353f);
		_phantom_thvmenthol._colorTable[122] = Color.makeColor(0, 0.7058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[123] = Color.makeColor(0, 0.7137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[124] = Color.makeColor(0, 0.72156864f, 0.9882353f);
		_phantom_thvmenthol._colorTable[125] = Color.makeColor(0, 0.7294118f, 0.9882353f);
		_phantom_thvmenthol._colorTable[126] = Color.makeColor(0, 0.7372549f, 0.9882353f);
		_phantom_thvmenthol._colorTable[127] = Color.makeColor(0, 0.74509805f, 0.9882353f);
		_phantom_thvmenthol._colorTable[128] = Color.makeColor(0, 0.7529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[129] = Color.makeColor(0, 0.7607843f, 0.9882353f);
		_phantom_thvmenthol._colorTable[130] = Color.makeColor(0, 0.76862746f, 0.9882353f);
		_phantom_thvmenthol._colorTable[131] = Color.makeColor(0, 0.7764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[132] = Color.makeColor(0, 0.78431374f, 0.9882353f);
		_phantom_thvmenthol._colorTable[133] = Color.makeColor(0, 0.7921569f, 0.9882353f);
		_phantom_thvmenthol._colorTable[134] = Color.makeColor(0, 0.8f, 0.9882353f);
		_phantom_thvmenthol._colorTable[135] = Color.makeColor(0, 0.80784315f, 0.9882353f);
		_phantom_thvmenthol._colorTable[136] = Color.makeColor(0, 0.8156863f, 0.9882353f);
		_phantom_thvmenthol._colorTable[137] = Color.makeColor(0, 0.8235294f, 0.9882353f);
		_phantom_thvmenthol._colorTable[138] = Color.makeColor(0, 0.83137256f, 0.9882353f);
		_phantom_thvmenthol._colorTable[139] = Color.makeColor(0, 0.8392157f, 0.9882353f);
		_phantom_thvmenthol._colorTable[140] = Color.makeColor(0, 0.84705883f, 0.9882353f);
		_phantom_thvmenthol._colorTable[141] = Color.makeColor(0, 0.85490197f, 0.9882353f);
		_phantom_thvmenthol._colorTable[142] = Color.makeColor(0, 0.8627451f, 0.9882353f);
		_phantom_thvmenthol._colorTable[143] = Color.makeColor(0, 0.87058824f, 0.9882353f);
		_phantom_thvmenthol._colorTable[144] = Color.makeColor(0, 0.8784314f, 0.9882353f);
		_phantom_thvmenthol._colorTable[145] = Color.makeColor(0, 0.8862745f, 0.9882353f);
		// From index 146 to 160, the first argument starts to rise in small steps of 1/255 every
		// four entries, reaching 4/255 at index 160. Over the same range, the second argument
		// keeps climbing by 1 or 2 steps of 1/255 per index until it reaches 252/255 at index 160.
		_phantom_thvmenthol._colorTable[146] = Color.makeColor(0.003921569f, 0.89411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[147] = Color.makeColor(0.003921569f, 0.8980392f, 0.9882353f);
		_phantom_thvmenthol._colorTable[148] = Color.makeColor(0.003921569f, 0.90588236f, 0.9882353f);
		_phantom_thvmenthol._colorTable[149] = Color.makeColor(0.003921569f, 0.9137255f, 0.9882353f);
		_phantom_thvmenthol._colorTable[150] = Color.makeColor(0.007843138f, 0.92156863f, 0.9882353f);
		_phantom_thvmenthol._colorTable[151] = Color.makeColor(0.007843138f, 0.9254902f, 0.9882353f);
		_phantom_thvmenthol._colorTable[152] = Color.makeColor(0.007843138f, 0.93333334f, 0.9882353f);
		_phantom_thvmenthol._colorTable[153] = Color.makeColor(0.007843138f, 0.9411765f, 0.9882353f);
		_phantom_thvmenthol._colorTable[154] = Color.makeColor(0.011764706f, 0.9490196f, 0.9882353f);
		_phantom_thvmenthol._colorTable[155] = Color.makeColor(0.011764706f, 0.9529412f, 0.9882353f);
		_phantom_thvmenthol._colorTable[156] = Color.makeColor(0.011764706f, 0.9607843f, 0.9882353f);
		_phantom_thvmenthol._colorTable[157] = Color.makeColor(0.011764706f, 0.96862745f, 0.9882353f);
		_phantom_thvmenthol._colorTable[158] = Color.makeColor(0.015686275f, 0.9764706f, 0.9882353f);
		_phantom_thvmenthol._colorTable[159] = Color.makeColor(0.015686275f, 0.98039216f, 0.9882353f);
		_phantom_thvmenthol._colorTable[160] = Color.makeColor(0.015686275f, 0.9882353f, 0.9882353f);
		// From index 161 onward, the second and third arguments both stay at 252/255. Only the
		// first argument rises, by 3 or 4 steps of 1/255 per index, from 8/255 at index 161. The
		// net effect is that each index has one channel moving while the others are fixed. The
		// sequence of phases is: third rises, then second rises, then first rises. Together these
		// make a continuous ramp.
		_phantom_thvmenthol._colorTable[161] = Color.makeColor(0.03137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[162] = Color.makeColor(0.047058824f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[163] = Color.makeColor(0.05882353f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[164] = Color.makeColor(0.07450981f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[165] = Color.makeColor(0.09019608f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[166] = Color.makeColor(0.105882354f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[167] = Color.makeColor(0.11764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[168] = Color.makeColor(0.13333334f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[169] = Color.makeColor(0.14901961f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[170] = Color.makeColor(0.16470589f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[171] = Color.makeColor(0.1764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[172] = Color.makeColor(0.19215687f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[173] = Color.makeColor(0.20784314f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[174] = Color.makeColor(0.22352941f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[175] = Color.makeColor(0.23529412f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[176] = Color.makeColor(0.2509804f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[177] = Color.makeColor(0.26666668f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[178] = Color.makeColor(0.28235295f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[179] = Color.makeColor(0.29803923f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[180] = Color.makeColor(0.3137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[181] = Color.makeColor(0.32941177f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[182] = Color.makeColor(0.34509805f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[183] = Color.makeColor(0.36078432f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[184] = Color.makeColor(0.3764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[185] = Color.makeColor(0.39215687f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[186] = Color.makeColor(0.40784314f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[187] = Color.makeColor(0.42352942f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[188] = Color.makeColor(0.4392157f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[189] = Color.makeColor(0.45490196f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[190] = Color.makeColor(0.47058824f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[191] = Color.makeColor(0.4862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[192] = Color.makeColor(0.5019608f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[193] = Color.makeColor(0.5137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[194] = Color.makeColor(0.5254902f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[195] = Color.makeColor(0.53333336f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[196] = Color.makeColor(0.54509807f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[197] = Color.makeColor(0.5568628f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[198] = Color.makeColor(0.5686275f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[199] = Color.makeColor(0.5764706f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[200] = Color.makeColor(0.5882353f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[201] = Color.makeColor(0.6f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[202] = Color.makeColor(0.6117647f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[203] = Color.makeColor(0.61960787f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[204] = Color.makeColor(0.6313726f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[205] = Color.makeColor(0.6431373f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[206] = Color.makeColor(0.654902f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[207] = Color.makeColor(0.6627451f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[208] = Color.makeColor(0.6745098f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[209] = Color.makeColor(0.6862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[210] = Color.makeColor(0.69803923f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[211] = Color.makeColor(0.7058824f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[212] = Color.makeColor(0.7176471f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[213] = Color.makeColor(0.7294118f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[214] = Color.makeColor(0.7411765f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[215] = Color.makeColor(0.7490196f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[216] = Color.makeColor(0.7607843f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[217] = Color.makeColor(0.77254903f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[218] = Color.makeColor(0.78431374f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[219] = Color.makeColor(0.7921569f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[220] = Color.makeColor(0.8039216f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[221] = Color.makeColor(0.8156863f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[222] = Color.makeColor(0.827451f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[223] = Color.makeColor(0.8352941f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[224] = Color.makeColor(0.84705883f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[225] = Color.makeColor(0.85490197f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[226] = Color.makeColor(0.8666667f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[227] = Color.makeColor(0.8745098f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[228] = Color.makeColor(0.8862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[229] = Color.makeColor(0.89411765f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[230] = Color.makeColor(0.9019608f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[231] = Color.makeColor(0.9137255f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[232] = Color.makeColor(0.92156863f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[233] = Color.makeColor(0.93333334f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[234] = Color.makeColor(0.9411765f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[235] = Color.makeColor(0.9490196f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[236] = Color.makeColor(0.9607843f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[237] = Color.makeColor(0.96862745f, 0.9882353f, 0.9882353f);
		_phantom_thvmenthol._colorTable[238] = Color.makeColor(0.98039216f, 0.9882353f, 0.9882353f);
		// The last entry has all three arguments equal at 252/255. It ends the ramp and differs
		// from the 0xffffffff constant passed to the constructor. Reordering or editing any entry
		// breaks the monotonic ramp that the index order carries.
		_phantom_thvmenthol._colorTable[239] = Color.makeColor(0.9882353f, 0.9882353f, 0.9882353f);
		
		}
		// This is reached on every call. After the first call, it returns the instance built then,
		// with no further work.
		return _phantom_thvmenthol;
	}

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

	// Builds the shared "Sepia X" palette on first request, filling its colour table entry by entry.
	public static PaletteDefinition phantom_thvsepia()
	{
		// The table is built only while the field is still null. Later calls go straight to the
		// return and reuse the entries filled in here.
		if (_phantom_thvsepia == null)
		{
			// The name and scheme are fixed when the object is created. Only _colorTable is set on
			// the instance afterwards.
			_phantom_thvsepia = new PaletteDefinition("Sepia X", PaletteScheme.PhantomThvsepia, 0xff000000, 0xffffffff);
			// The length must equal the number of assignments below, which is 240, filling indices
			// 0 to 239. One more assignment throws ArrayIndexOutOfBoundsException; one fewer
			// leaves the last slot at Java's default int value of 0 instead of a colour.
			_phantom_thvsepia._colorTable = new int[240];

			// Post-increment stores each entry at the current index and then advances it. The
			// first assignment fills index 0, and the order of the lines below is the order of the
			// table.
			int  i = 0;
			// Every component here is a multiple of 1/255: 0.03137255 is 8/255 and 0.09411765 is
			// 24/255. Up to index 80 the second and third components stay equal and rise together,
			// while the first rises more slowly.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.03137255F, 0.09411765F, 0.09411765F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.03529412F, 0.101960786F, 0.101960786F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.039215688F, 0.105882354F, 0.105882354F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.043137256F, 0.11372549F, 0.11372549F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.047058824F, 0.11764706F, 0.11764706F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.050980393F, 0.1254902F, 0.1254902F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.05490196F, 0.12941177F, 0.12941177F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.05882353F, 0.13725491F, 0.13725491F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.0627451F, 0.14117648F, 0.14117648F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.06666667F, 0.14901961F, 0.14901961F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.07058824F, 0.15294118F, 0.15294118F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.07450981F, 0.16078432F, 0.16078432F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.078431375F, 0.16470589F, 0.16470589F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.08235294F, 0.17254902F, 0.17254902F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.08627451F, 0.1764706F, 0.1764706F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.09019608F, 0.18431373F, 0.18431373F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.09411765F, 0.1882353F, 0.1882353F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.09803922F, 0.19607843F, 0.19607843F);
			// In this stretch the first component often repeats between neighbours; 0.09803922
			// appears at both index 17 and index 18. This is why it grows at roughly half the rate
			// of the other two until index 64.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.09803922F, 0.2F, 0.2F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.101960786F, 0.20784314F, 0.20784314F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.101960786F, 0.21176471F, 0.21176471F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.105882354F, 0.21960784F, 0.21960784F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.105882354F, 0.22352941F, 0.22352941F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.10980392F, 0.23137255F, 0.23137255F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.10980392F, 0.23529412F, 0.23529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.11372549F, 0.24313726F, 0.24313726F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.11372549F, 0.24705882F, 0.24705882F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.11764706F, 0.25490198F, 0.25490198F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.11764706F, 0.25882354F, 0.25882354F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.12156863F, 0.26666668F, 0.26666668F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.12156863F, 0.27058825F, 0.27058825F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.1254902F, 0.2784314F, 0.2784314F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.1254902F, 0.28235295F, 0.28235295F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.12941177F, 0.2901961F, 0.2901961F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.13333334F, 0.29803923F, 0.29803923F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.13725491F, 0.3019608F, 0.3019608F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.14117648F, 0.30980393F, 0.30980393F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.14509805F, 0.31764707F, 0.31764707F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.14901961F, 0.3254902F, 0.3254902F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.15294118F, 0.32941177F, 0.32941177F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.15686275F, 0.3372549F, 0.3372549F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.16078432F, 0.34509805F, 0.34509805F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.16470589F, 0.3529412F, 0.3529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.16862746F, 0.35686275F, 0.35686275F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.17254902F, 0.3647059F, 0.3647059F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.1764706F, 0.37254903F, 0.37254903F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.18039216F, 0.38039216F, 0.38039216F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.18431373F, 0.38431373F, 0.38431373F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.1882353F, 0.39215687F, 0.39215687F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.19215687F, 0.4F, 0.4F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.19215687F, 0.40392157F, 0.40392157F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.19607843F, 0.4117647F, 0.4117647F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.19607843F, 0.41568628F, 0.41568628F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.2F, 0.42352942F, 0.42352942F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.2F, 0.42745098F, 0.42745098F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.20392157F, 0.43529412F, 0.43529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.20392157F, 0.4392157F, 0.4392157F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.20784314F, 0.44705883F, 0.44705883F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.20784314F, 0.4509804F, 0.4509804F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.21176471F, 0.45882353F, 0.45882353F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.21176471F, 0.4627451F, 0.4627451F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.21568628F, 0.47058824F, 0.47058824F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.21568628F, 0.4745098F, 0.4745098F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.21960784F, 0.48235294F, 0.48235294F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.21960784F, 0.4862745F, 0.4862745F);
			// From index 65 the first component steps by 2 or 3 /255 per entry instead of
			// repeating. For example, it goes from 56/255 at index 64 to 58/255 here.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.22745098F, 0.49411765F, 0.49411765F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.23529412F, 0.49803922F, 0.49803922F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.24313726F, 0.5058824F, 0.5058824F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.2509804F, 0.50980395F, 0.50980395F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.25882354F, 0.5176471F, 0.5176471F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.26666668F, 0.52156866F, 0.52156866F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.27450982F, 0.5294118F, 0.5294118F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.28235295F, 0.53333336F, 0.53333336F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.2901961F, 0.5411765F, 0.5411765F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.29803923F, 0.54509807F, 0.54509807F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.30588236F, 0.5529412F, 0.5529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.3137255F, 0.5568628F, 0.5568628F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.32156864F, 0.5647059F, 0.5647059F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.32941177F, 0.5686275F, 0.5686275F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.3372549F, 0.5764706F, 0.5764706F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.34509805F, 0.5803922F, 0.5803922F);
			// At index 81 the third component stops tracking the second and starts to fall, from
			// 144/255 down to 0 at index 160. Over the same stretch the first and second
			// components keep rising, so the colour moves away from the earlier matched pair.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.3529412F, 0.5882353F, 0.5647059F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.3647059F, 0.5921569F, 0.54901963F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.37254903F, 0.6F, 0.5294118F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.38039216F, 0.6039216F, 0.5137255F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.3882353F, 0.6117647F, 0.49803922F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.4F, 0.6156863F, 0.48235294F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.40784314F, 0.62352943F, 0.4627451F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.41568628F, 0.627451F, 0.44705883F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.42352942F, 0.63529414F, 0.43137255F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.43529412F, 0.6392157F, 0.41568628F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.44313726F, 0.64705884F, 0.39607844F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.4509804F, 0.6509804F, 0.38039216F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.45882353F, 0.65882355F, 0.3647059F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.47058824F, 0.6627451F, 0.34901962F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.47843137F, 0.67058825F, 0.32941177F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.4862745F, 0.6745098F, 0.3137255F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.49803922F, 0.6784314F, 0.30980393F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5058824F, 0.68235296F, 0.30588236F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5176471F, 0.6862745F, 0.3019608F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5254902F, 0.6901961F, 0.29803923F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5372549F, 0.69411767F, 0.29411766F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.54509807F, 0.69803923F, 0.2901961F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5568628F, 0.7019608F, 0.28627452F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5647059F, 0.7058824F, 0.28235295F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.5764706F, 0.70980394F, 0.2784314F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.58431375F, 0.7137255F, 0.27450982F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.59607846F, 0.7176471F, 0.27058825F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6039216F, 0.72156864F, 0.26666668F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6156863F, 0.7254902F, 0.2627451F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.62352943F, 0.7294118F, 0.25882354F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.63529414F, 0.73333335F, 0.25490198F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6431373F, 0.7372549F, 0.2509804F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6509804F, 0.74509805F, 0.24705882F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6627451F, 0.7529412F, 0.23921569F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.67058825F, 0.75686276F, 0.23529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6784314F, 0.7647059F, 0.22745098F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.6862745F, 0.77254903F, 0.22352941F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.69803923F, 0.78039217F, 0.21568628F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.7058824F, 0.78431374F, 0.21176471F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.7137255F, 0.7921569F, 0.20392157F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.72156864F, 0.8F, 0.2F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.73333335F, 0.80784315F, 0.19215687F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.7411765F, 0.8117647F, 0.1882353F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.7490196F, 0.81960785F, 0.18039216F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.75686276F, 0.827451F, 0.1764706F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.76862746F, 0.8352941F, 0.16862746F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.7764706F, 0.8392157F, 0.16470589F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.78431374F, 0.84705883F, 0.15686275F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.7921569F, 0.85490197F, 0.15294118F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8F, 0.85882354F, 0.14509805F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.80784315F, 0.8666667F, 0.14117648F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8156863F, 0.87058824F, 0.13333334F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8235294F, 0.8784314F, 0.12941177F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.83137256F, 0.88235295F, 0.12156863F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8392157F, 0.8901961F, 0.11764706F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.84705883F, 0.89411765F, 0.10980392F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.85490197F, 0.9019608F, 0.105882354F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8627451F, 0.90588236F, 0.09803922F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.87058824F, 0.9137255F, 0.09411765F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8784314F, 0.91764706F, 0.08627451F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.8862745F, 0.9254902F, 0.08235294F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.89411765F, 0.92941177F, 0.07450981F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9019608F, 0.9372549F, 0.07058824F);
			// The second component reaches 240/255 at index 144 and holds there through index 160.
			// Meanwhile the first component keeps climbing until it passes the second at index
			// 158.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9098039F, 0.9411765F, 0.0627451F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9137255F, 0.9411765F, 0.05882353F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.92156863F, 0.9411765F, 0.05490196F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9254902F, 0.9411765F, 0.050980393F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.92941177F, 0.9411765F, 0.047058824F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.93333334F, 0.9411765F, 0.043137256F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9411765F, 0.9411765F, 0.039215688F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.94509804F, 0.9411765F, 0.03529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9490196F, 0.9411765F, 0.03137255F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9529412F, 0.9411765F, 0.02745098F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9607843F, 0.9411765F, 0.023529412F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9647059F, 0.9411765F, 0.019607844F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.96862745F, 0.9411765F, 0.015686275F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.972549F, 0.9411765F, 0.011764706F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.98039216F, 0.9411765F, 0.007843138F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9843137F, 0.9411765F, 0.003921569F);
			// Index 160 is the turning point, with the first component reaching 252/255 and the
			// third reaching 0. From here to the end the first and third stay fixed and only the
			// second falls, by about 3/255 per entry. For example, it goes from 240/255 here to
			// 237/255 at index 161.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.9411765F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.92941177F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.91764706F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.9019608F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8901961F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8784314F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8666667F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8509804F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8392157F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.827451F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8156863F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.8F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7882353F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7764706F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7647059F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7490196F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7372549F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7254902F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7137255F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.7019608F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.6901961F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.6784314F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.6666667F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.654902F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.6431373F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.6313726F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.61960787F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.60784316F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.59607846F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.58431375F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.57254905F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.56078434F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.54901963F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.5372549F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.5254902F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.50980395F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.49803922F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.4862745F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.4745098F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.45882353F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.44705883F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.43529412F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.42352942F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.40784314F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.39607844F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.38431373F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.37254903F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.35686275F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.34509805F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.33333334F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.32156864F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.30980393F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.29803923F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.28627452F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.27450982F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.2627451F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.2509804F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.23921569F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.22745098F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.21568628F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.20392157F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.19215687F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.18039216F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.16862746F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.15686275F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.14509805F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.13725491F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.1254902F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.11372549F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.105882354F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.09411765F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.08235294F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.07450981F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.0627451F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.050980393F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.043137256F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.03137255F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.019607844F, 0.0F);
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.011764706F, 0.0F);
			// The final entry, index 239, has only the first component non-zero, at 252/255, 0 and
			// 0. It must stay the last assignment, because the array has no room after it.
			_phantom_thvsepia._colorTable[i++] = Color.makeColor(0.9882353F, 0.0F, 0.0F);
		}

		return _phantom_thvsepia;
	}

    
   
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
      _museIronBow = new PaletteDefinition("Ironbow", PaletteScheme.MuseIronbow, -16777216, -1);
      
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
