/*
 * Editable, serializable description of one particle modifier. type picks one of nine kinds and
 * eight float slots hold its parameters. getModifier also receives the emitter the modifier will
 * belong to, which only the position-change kind uses. Each record is one int plus eight floats,
 * 36 bytes, written and read in the same fixed order.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.modifier.AlphaModifier;
import com.brivavan.particle.modifier.ColorModifier;
import com.brivavan.particle.modifier.DAttractorModifier;
import com.brivavan.particle.modifier.DColorChangeModifier;
import com.brivavan.particle.modifier.DPosChangeModifier;
import com.brivavan.particle.modifier.DRotationZModifier;
import com.brivavan.particle.modifier.ExpireModifier;
import com.brivavan.particle.modifier.IParticleModifier;
import com.brivavan.particle.modifier.RotationModifier;
import com.brivavan.particle.modifier.ScaleModifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModifierDef extends PSTNode {

	public static final String[] TYPE_NAME = new String[] { "AlphaModifier", "ColorModifier", "ExpireModifier", "RotationModifier", "ScaleModifier",
			"DAttractorModifier", "DColorChangeModifier", "DPosChangeModifier", "DRotationZModifier", };
	/**
	 * Nine columns: the type, then value0 to value7. A #NONE slot is stored and serialized but
	 * never passed to a constructor. ColorModifier is the only kind that uses all eight slots.
	 */
	public static final String[][] PROPERTY_NAMES = new String[][] { { "Type", "fromAlpha", "toAlpha", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "fromRed", "toRed", "fromGreen", "toGreen", "fromBlue", "toBlue", "fromTime", "toTime" }, { "Type", "minLifeTime", "maxLifeTime", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "fromRotate", "toRotate", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "pFromScaleX", "pToScaleX", "pFromScaleY", "pToScaleY", "fromTime", "toTime", "#NONE", "#NONE" },
			{ "Type", "x", "y", "radius", "acceleration", "fromTime", "toTime", "#NONE", "#NONE" },
			{ "Type", "hexColorBegin", "hexColorEnd", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" },
			{ "Type", "centerX", "centerY", "radius", "fromTime", "toTime", "#NONE", "#NONE", "#NONE" },
			{ "Type", "fromRotation", "toRotation", "fromTime", "toTime", "#NONE", "#NONE", "#NONE", "#NONE" }, };

	public int type;
	public float value0, value1, value2, value3, value4, value5, value6, value7;

	public static IParticleModifier getModifier(BaseParticleEmitter emitter, ModifierDef def) {
		IParticleModifier modifier = null;
		// There is no default branch, so a type outside 0 to 8 leaves modifier null.
		switch (def.type) {
		case 0:// AlphaModifier
			modifier = new AlphaModifier(def.value0, def.value1, def.value2, def.value3);
			break;
		case 1:// ColorModifier
			modifier = new ColorModifier(def.value0, def.value1, def.value2, def.value3, def.value4, def.value5, def.value6, def.value7);
			break;
		case 2:// ExpireModifier
			modifier = new ExpireModifier(def.value0, def.value1);
			break;
		case 3:// RotationModifier
			modifier = new RotationModifier(def.value0, def.value1, def.value2, def.value3);
			break;
		case 4:// ScaleModifier
			modifier = new ScaleModifier(def.value0, def.value1, def.value2, def.value3, def.value4, def.value5);
			break;
		case 5:// DAttractorModifier
			modifier = new DAttractorModifier(def.value0, def.value1, def.value2, def.value3, def.value4, def.value5);
			break;
		case 6:// DColorChangeModifier
			// The two colour slots are truncated to int, so they must hold whole numbers that a
			// float represents exactly.
			modifier = new DColorChangeModifier((int) def.value0, (int) def.value1, def.value2, def.value3);
			break;
		case 7:// DPosChangeModifier
			// Only this kind receives the emitter. Five slots follow it: centre x, centre y,
			// radius, then the from and to times, per its label row.
			modifier = new DPosChangeModifier(emitter, def.value0, def.value1, def.value2, def.value3, def.value4);
			break;
		case 8:// DRotationZModifier
			modifier = new DRotationZModifier(def.value0, def.value1, def.value2, def.value3);
			break;
		}
		return modifier;
	}

	public void read(DataInputStream dis) throws IOException {
		type = dis.readInt();
		value0 = dis.readFloat();
		value1 = dis.readFloat();
		value2 = dis.readFloat();
		value3 = dis.readFloat();
		value4 = dis.readFloat();
		value5 = dis.readFloat();
		value6 = dis.readFloat();
		value7 = dis.readFloat();
	}

	@Override
	public String toString() {
		// Throws ArrayIndexOutOfBoundsException for a type outside 0 to 8.
		return TYPE_NAME[type];
	}

	/**
	 * Writes all eight slots even when the type uses fewer. Every record is therefore exactly 36
	 * bytes, and read can consume it without knowing the type.
	 */
	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(type);
		dos.writeFloat(value0);
		dos.writeFloat(value1);
		dos.writeFloat(value2);
		dos.writeFloat(value3);
		dos.writeFloat(value4);
		dos.writeFloat(value5);
		dos.writeFloat(value6);
		dos.writeFloat(value7);
	}
}
