/*
 * Editable, serializable description of one particle initializer. type selects one of ten kinds,
 * and the six generic float slots value0 to value5 hold that kind's parameters, which
 * getInitializer passes to the matching constructor. Each record is one int and six floats, 28
 * bytes, and all of it is written and read whatever number of slots the type uses.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.initializer.AccelerationInitializer;
import com.brivavan.particle.initializer.AlphaInitializer;
import com.brivavan.particle.initializer.ColorInitializer;
import com.brivavan.particle.initializer.DCircleInitializer;
import com.brivavan.particle.initializer.DGradualColorInitializer;
import com.brivavan.particle.initializer.DInjectionInitializer;
import com.brivavan.particle.initializer.DRandomColorInitializer;
import com.brivavan.particle.initializer.GravityInitializer;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.RotationInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class InitializerDef extends PSTNode {

	public static final String[] TYPE_NAME = new String[] { "AccelerationInitializer", "AlphaInitializer", "ColorInitializer", "GravityInitializer",
			"RotationInitializer", "VelocityInitializer", "DCircleInitializer", "DGradualColorInitializer", "DInjectionInitializer", "DRandomColorInitializer", };
	/**
	 * One row per type, in TYPE_NAME order. Column 0 is the type and columns 1 to 6 label value0
	 * to value5, with #NONE for slots the type does not use.
	 */
	public static final String[][] PROPERTY_NAMES = new String[][] { { "Type", "MinAccelerationX", " MaxAccelerationX", " MinAccelerationY", " MaxAccelerationY", "#NONE", "#NONE" },
			{ "Type", "MinAlpha", " MaxAlpha", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "MinRed", " MaxRed", " MinGreen", " MaxGreen", " MinBlue", " MaxBlue" }, { "Type", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "MinRotation", " MaxRotation", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "MinVelocityX", " MaxVelocityX", " MinVelocityY", " MaxVelocityY", "#NONE", "#NONE" }, { "Type", "lineSpeed", " radiusSpeed", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "colorBegin", " colorEnd", "fromTime", "toTime", "#NONE", "#NONE" }, { "Type", "heading", " velocityMin", "velocityMax", "range", "#NONE", "#NONE" },
			{ "Type", "particleSum", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE" }, };

	public int type;
	/**
	 * Generic parameter slots whose meaning depends on type. Integer parameters, such as colours
	 * and counts, are also stored here as floats.
	 */
	public float value0, value1, value2, value3, value4, value5;

	public static IParticleInitializer getInitializer(InitializerDef def) {
		IParticleInitializer initializer = null;
		// Unrecognised types fall to default and return null, so a null result marks a type
		// outside 0 to 9.
		switch (def.type) {
		case 0:// AccelerationInitializer
			initializer = new AccelerationInitializer(def.value0, def.value1, def.value2, def.value3);
			break;
		case 1:// AlphaInitializer
			initializer = new AlphaInitializer(def.value0, def.value1);
			break;
		case 2:// ColorInitializer
			initializer = new ColorInitializer(def.value0, def.value1, def.value2, def.value3, def.value4, def.value5);
			break;
		case 3:// GravityInitializer
			// Gravity takes no parameters, so all six slots are ignored for type 3.
			initializer = new GravityInitializer();
			break;
		case 4:// RotationInitializer
			initializer = new RotationInitializer(def.value0, def.value1);
			break;
		case 5:// VelocityInitializer
			initializer = new VelocityInitializer(def.value0, def.value1, def.value2, def.value3);
			break;
		case 6:// DCircleInitializer
			initializer = new DCircleInitializer(def.value0, (int) def.value1);
			break;
		case 7:// DGradualColorInitializer
			// Slots cast to int are exact only while the float holds a whole number within its
			// 24-bit mantissa, magnitudes up to 16777216. Beyond that the low bits are gone before
			// the cast.
			initializer = new DGradualColorInitializer((int) def.value0, (int) def.value1, def.value2, def.value3);
			break;
		case 8:// DInjectionInitializer
			initializer = new DInjectionInitializer(def.value0, def.value1, def.value2, def.value3);
			break;
		case 9:// DRandomColorInitializer
			initializer = new DRandomColorInitializer((int) def.value0);
			break;
		default:
			break;
		}
		return initializer;
	}

	public void read(DataInputStream dis) throws IOException {
		type = dis.readInt();
		value0 = dis.readFloat();
		value1 = dis.readFloat();
		value2 = dis.readFloat();
		value3 = dis.readFloat();
		value4 = dis.readFloat();
		value5 = dis.readFloat();
	}

	@Override
	public String toString() {
		// Throws ArrayIndexOutOfBoundsException for a type outside 0 to 9.
		return TYPE_NAME[type];
	}

	/**
	 * Field order must match read exactly, because the record carries no tags or lengths.
	 */
	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(type);
		dos.writeFloat(value0);
		dos.writeFloat(value1);
		dos.writeFloat(value2);
		dos.writeFloat(value3);
		dos.writeFloat(value4);
		dos.writeFloat(value5);
	}

}
