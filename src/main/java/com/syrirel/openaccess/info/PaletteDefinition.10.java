package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteScheme;

/**
 * Describes one palette by its name, scheme and colour table. The palette built in this class is
 * created on demand and then handed out as a single shared instance.
 */
public class PaletteDefinition
{
	private int[] _colorTable;                  // The palette's colour table


	/**
	 * This field stays null until phantom_thvsepia() is first called. After that every call
	 * returns this same object, so any change to its colour table is seen by everyone holding the
	 * palette.
	 */
	private static PaletteDefinition _phantom_thvsepia = null;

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

}
