/*
 * Editable, serializable description of a particle emitter's shape for the particle editor. type
 * indexes the parallel tables TYPE_NAME, PROPERTY_NAMES and TYPE_CLS, and getEmitter turns the
 * stored numbers into a runtime emitter. read and write use a fixed record of one int followed by
 * five floats, 24 bytes, so both must keep the same field order.
 */
package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.emitter.CircleOutlineParticleEmitter;
import com.brivavan.particle.emitter.CircleParticleEmitter;
import com.brivavan.particle.emitter.IParticleEmitter;
import com.brivavan.particle.emitter.PointParticleEmitter;
import com.brivavan.particle.emitter.RectangleOutlineParticleEmitter;
import com.brivavan.particle.emitter.RectangleParticleEmitter;
import com.brivavan.particle.emitter.RotateRectangleOutlineParticleEmitter;
import com.brivavan.particle.emitter.RotateRectangleParticleEmitter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EmitterDef extends PSTNode {

	public static final String[] TYPE_NAME = new String[] { "CircleOutlineParticleEmitter", "CircleParticleEmitter", "PointParticleEmitter",
			"RectangleOutlineParticleEmitter", "RectangleParticleEmitter", };
	/**
	 * Column i labels field i in the order type, x, y, width, height, rotate. #NONE marks a field
	 * the type ignores, such as the size of a point.
	 */
	public static final String[][] PROPERTY_NAMES = new String[][] { { "type", "CenterX", "CenterY", "RadiusX", "RadiusY", "Rotate" },
			{ "type", "CenterX", "CenterY", "RadiusX", "RadiusY", "Rotate" }, { "type", "X", "Y", "#NONE", "#NONE", "Rotate" },
			{ "type", "X", "Y", "Width", "Height", "Rotate" }, { "type", "X", "Y", "Width", "Height", "Rotate" }, };
	public static final Class[] TYPE_CLS = new Class[] { CircleOutlineParticleEmitter.class, CircleParticleEmitter.class,
			PointParticleEmitter.class, RectangleOutlineParticleEmitter.class, RectangleParticleEmitter.class, };

	/**
	 * Defaults to 2, the point emitter.
	 */
	public int type = 2;
	public float x, y, width, height, rotate;

	public static IParticleEmitter getEmitter(EmitterDef def) {
		IParticleEmitter emitter = null;
		// Types 0 to 4 are handled; any other type yields null. Type 0 uses width alone as the
		// radius, and types 3 and 4 build the RotateRectangle classes rather than the classes
		// listed in TYPE_CLS. rotate is passed to none of the constructors.
		switch (def.type) {
		case 0:// CircleOutlineParticleEmitter
			emitter = new CircleOutlineParticleEmitter(def.x, def.y, def.width);
			break;
		case 1:// CircleParticleEmitter
			emitter = new CircleParticleEmitter(def.x, def.y, def.width, def.height);
			break;
		case 2:// PointParticleEmitter
			emitter = new PointParticleEmitter(def.x, def.y);
			break;
		case 3:// RectangleOutlineParticleEmitter
			emitter = new RotateRectangleOutlineParticleEmitter(def.x, def.y, def.width, def.height);
			break;
		case 4:// RectangleParticleEmitter
			emitter = new RotateRectangleParticleEmitter(def.x, def.y, def.width, def.height);
			break;
		}
		return emitter;
	}

	public void read(DataInputStream dis) throws IOException {
		type = dis.readInt();
		x = dis.readFloat();
		y = dis.readFloat();
		width = dis.readFloat();
		height = dis.readFloat();
		rotate = dis.readFloat();
	}

	public void read(DataInputStream dis, boolean center) throws IOException {
		type = dis.readInt();
		if (center) {
			// The stored position is still read, so the stream stays aligned on the next field,
			// and is then replaced by the origin.
			x = dis.readFloat();
			y = dis.readFloat();
			x = 0;
			y = 0;
		} else {
			x = dis.readFloat();
			y = dis.readFloat();
		}
		width = dis.readFloat();
		height = dis.readFloat();
		rotate = dis.readFloat();
	}

	public void setCenter(int cx, int cy) {
		// Treats x and y as the top-left corner: cx = 100 with width 40 gives x = 80.
		x = cx - width / 2;
		y = cy - height / 2;
	}

	@Override
	public String toString() {
		// Throws ArrayIndexOutOfBoundsException when type is outside 0 to 4.
		return TYPE_NAME[type];
	}

	public void write(DataOutputStream dos) throws IOException {
		dos.writeInt(type);
		dos.writeFloat(x);
		dos.writeFloat(y);
		dos.writeFloat(width);
		dos.writeFloat(height);
		dos.writeFloat(rotate);
	}

}
