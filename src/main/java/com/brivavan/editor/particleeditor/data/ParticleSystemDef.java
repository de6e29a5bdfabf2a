/*
 * Holds the editable description of one particle system and turns it into a live CatParticleSystem
 * or into bytes. write emits the rates, the particle cap, the image name, a count with four ints
 * per sprite rectangle, then the emitter, then counted lists of initializer and modifier defs.
 * Each read overload consumes exactly that order, loading the texture once and cutting one
 * TextureRegion per rectangle. createParticleSystem builds the emitter first and hands that same
 * instance to every modifier.
 */
package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.emitter.BaseParticleEmitter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ParticleSystemDef extends PSTNode {
	public EmitterDef emitter;
	public float pMinRate = 50;
	public float pMaxRate = 50;
	public int pMaxParticles = 300;

	/**
	 * Parallel arrays of sprite rectangles: index i of each, together with imgSource[i], describes
	 * one frame, and write takes its count from imgSource, so all four must be at least that long.
	 */
	public int[] x, y, width, height;
	public TextureRegion[] imgSource;
	public String imgName = "";

	public Vector<InitializerDef> initializers = new Vector<InitializerDef>();

	public Vector<ModifierDef> modifiers = new Vector<ModifierDef>();

	public ParticleSystemDef() {
		name = "Default Particle System";
	}

	public CatParticleSystem createParticleSystem(final boolean addMode) {
		// The def must produce a BaseParticleEmitter, otherwise this cast throws
		// ClassCastException before anything is built.
		BaseParticleEmitter e = (BaseParticleEmitter) EmitterDef.getEmitter(emitter);
		CatParticleSystem ps = new CatParticleSystem(e, pMinRate, pMaxRate, pMaxParticles, imgSource);
		ps.setAdditive(addMode);

		// Initializers and modifiers are attached in list order, which is also the order they are
		// stored in.
		for (int i = 0; i < initializers.size(); i++) {
			ps.addParticleInitializer(InitializerDef.getInitializer(initializers.get(i)));
		}

		for (int i = 0; i < modifiers.size(); i++) {
			// Each modifier gets the same emitter e that the system uses, not a fresh one.
			ps.addParticleModifier(ModifierDef.getModifier(e, modifiers.get(i)));
		}

		return ps;
	}

	public ParticleSystemDef read(DataInputStream in) throws IOException {
		this.pMinRate = in.readFloat();
		this.pMaxRate = in.readFloat();
		this.pMaxParticles = in.readInt();

		// The image name doubles as the path below Sys.spriteRoot used to load the texture that
		// every region below is cut from.
		imgName = in.readUTF();
		int numTextures = in.readInt();
		x = new int[numTextures];
		y = new int[numTextures];
		width = new int[numTextures];
		height = new int[numTextures];
		Texture tex = TextureManager.loadTexture(Sys.spriteRoot + imgName);
		imgSource = new TextureRegion[x.length];
		// Each region is built right after its four ints are read; e.g. stored values 0, 32, 16,
		// 16 become a 16x16 region starting at x 0, y 32.
		for (int i = 0; i < numTextures; i++) {
			x[i] = in.readInt();
			y[i] = in.readInt();
			width[i] = in.readInt();
			height[i] = in.readInt();
			imgSource[i] = new TextureRegion(tex, x[i], y[i], width[i], height[i]);
		}

		emitter = new EmitterDef();
		emitter.read(in);

		// Parsed defs are appended to the current lists, which are not emptied first, so a fresh
		// instance is needed to hold exactly the stored set.
		int sInit = in.readInt();
		for (int i = 0; i < sInit; i++) {
			InitializerDef def = new InitializerDef();
			def.read(in);
			initializers.add(def);
		}

		int sMo = in.readInt();
		for (int i = 0; i < sMo; i++) {
			ModifierDef def = new ModifierDef();
			def.read(in);
			modifiers.add(def);
		}

		return this;
	}

	/**
	 * Same layout as read(DataInputStream); the only difference is that load is forwarded to the
	 * emitter's read.
	 */
	public ParticleSystemDef read(DataInputStream in, boolean load) throws IOException {
		this.pMinRate = in.readFloat();
		this.pMaxRate = in.readFloat();
		this.pMaxParticles = in.readInt();

		imgName = in.readUTF();
		int numTextures = in.readInt();
		x = new int[numTextures];
		y = new int[numTextures];
		width = new int[numTextures];
		height = new int[numTextures];
		Texture tex = TextureManager.loadTexture(Sys.spriteRoot + imgName);
		imgSource = new TextureRegion[x.length];
		for (int i = 0; i < numTextures; i++) {
			x[i] = in.readInt();
			y[i] = in.readInt();
			width[i] = in.readInt();
			height[i] = in.readInt();
			imgSource[i] = new TextureRegion(tex, x[i], y[i], width[i], height[i]);
		}

		emitter = new EmitterDef();
		emitter.read(in, load);

		int sInit = in.readInt();
		for (int i = 0; i < sInit; i++) {
			InitializerDef def = new InitializerDef();
			def.read(in);
			initializers.add(def);
		}

		int sMo = in.readInt();
		for (int i = 0; i < sMo; i++) {
			ModifierDef def = new ModifierDef();
			def.read(in);
			modifiers.add(def);
		}

		return this;
	}

	public ParticleSystemDef read(File file) {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// available() of zero is treated as an empty file: the instance gets a blank emitter
			// and the method returns null.
			if (in.available() == 0) {
				this.emitter = new EmitterDef();
				return null;
			}

			return read(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ParticleSystemDef read(final InputStream is) throws IOException {
		// The wrapper is not closed here, so the caller keeps ownership of is and must close it.
		DataInputStream in = new DataInputStream(is);
		return read(in);
	}

	public ParticleSystemDef read(final InputStream is, final boolean load) throws IOException {
		DataInputStream in = new DataInputStream(is);
		return read(in, load);
	}

	/**
	 * The output stream is closed here once writing ends, on success or failure; a failure goes
	 * to the caller.
	 */
	public void save(File file) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			write(out);
		}
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeFloat(pMinRate);
		out.writeFloat(pMaxRate);
		out.writeInt(pMaxParticles);
		out.writeUTF(imgName);
		// read sizes the four rectangle arrays from this count, so it must match the entries
		// written below.
		out.writeInt(this.imgSource.length);
		for (int i = 0; i < this.imgSource.length; i++) {
			out.writeInt(x[i]);
			out.writeInt(y[i]);
			out.writeInt(width[i]);
			out.writeInt(height[i]);

		}
		emitter.write(out);

		out.writeInt(initializers.size());
		for (int i = 0; i < initializers.size(); i++) {
			initializers.get(i).write(out);
		}

		out.writeInt(modifiers.size());
		for (int i = 0; i < modifiers.size(); i++) {
			modifiers.get(i).write(out);
		}

	}
}
