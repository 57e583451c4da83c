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
		int retV = Color.makeColor(red_lo, grn_lo, blu_lo);
		return retV;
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
			_amberInverted = new PaletteDefinition("Amber", PaletteScheme.Amber, 0xff0000ff, 0xffff0000);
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

}
