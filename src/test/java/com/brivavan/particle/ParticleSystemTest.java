package com.brivavan.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.brivavan.GdxTest;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

public class ParticleSystemTest {
	private static final float DT = 0.1f;

	/** A .par as ParticleSystemDef.read takes it: a circle emitter, three initializers, three modifiers. */
	private static byte[] par() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeFloat(100); // min rate, particles per second
		out.writeFloat(100); // max rate
		out.writeInt(10); // max particles
		out.writeUTF("dot.png"); // image under Sys.spriteRoot
		out.writeInt(1); // one region: x, y, width, height
		out.writeInt(0); out.writeInt(0); out.writeInt(4); out.writeInt(4);
		// emitter: type 1 = CircleParticleEmitter(x, y, radiusX, radiusY), then rotate
		out.writeInt(1); out.writeFloat(100); out.writeFloat(200); out.writeFloat(30); out.writeFloat(10); out.writeFloat(0);
		out.writeInt(3); // initializers: type and six values each
		out.writeInt(5); writeFloats(out, 6, -20, 20, 5, 10); // VelocityInitializer
		out.writeInt(4); writeFloats(out, 6, 10, 20); // RotationInitializer
		out.writeInt(2); writeFloats(out, 6, 0.2f, 0.2f, 0.4f, 0.6f, 1, 1); // ColorInitializer
		out.writeInt(3); // modifiers: type and eight values each
		out.writeInt(0); writeFloats(out, 8, 1, 0, 0, 1); // AlphaModifier 1 -> 0 over 0..1 s
		out.writeInt(4); writeFloats(out, 8, 1, 3, 1, 2, 0, 1); // ScaleModifier x 1 -> 3, y 1 -> 2
		out.writeInt(2); writeFloats(out, 8, 0.35f, 0.35f); // ExpireModifier
		out.close();
		return bytes.toByteArray();
	}

	private static void writeFloats(DataOutputStream out, int count, float... v) throws Exception {
		for (int i = 0; i < count; i++) {
			out.writeFloat(i < v.length ? v[i] : 0);
		}
	}

	@Test
	public void parFileBuildsSystemThatEmitsInitializesModifiesAndExpires() throws Exception {
		final File dir = Files.createTempDirectory("par").toFile();
		final String oldRoot = Sys.spriteRoot;
		try {
			GdxTest.gl(() -> {
				Pixmap pm = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
				pm.setColor(Color.WHITE);
				pm.fill();
				PixmapIO.writePNG(Gdx.files.absolute(new File(dir, "dot.png").getPath()), pm);
				pm.dispose();
				Sys.spriteRoot = dir.getPath() + "/";

				ParticleSystemDef def = new ParticleSystemDef().read(new ByteArrayInputStream(par()));
				CatParticleSystem ps = def.createParticleSystem(false);

				ps.onUpdate(DT);
				assertEquals(10, ps.getAliveParticleSum());
				for (int i = 0; i < 10; i++) {
					Particle p = ps.getParticles()[i];
					// Position at birth, before the first step moved it by -velocity * DT.
					float bx = p.getX() + p.getVelocityX() * DT - 100, by = p.getY() + p.getVelocityY() * DT - 200;
					assertTrue("inside the ellipse", (bx / 30) * (bx / 30) + (by / 10) * (by / 10) <= 1.0001f);
					assertTrue(p.getVelocityX() >= -20 && p.getVelocityX() <= 20);
					assertTrue(p.getVelocityY() >= 5 && p.getVelocityY() <= 10);
					assertTrue(p.getRotation() >= 10 && p.getRotation() <= 20);
					Color c = p.getColor();
					assertEquals(0.2f, c.r, 0.01f);
					assertTrue(c.g >= 0.39f && c.g <= 0.61f);
					assertEquals(1f, c.b, 0.01f);
					assertEquals(1f, c.a, 0.01f);
					assertEquals(1f, p.getScaleX(), 0.001f);
				}

				ps.onUpdate(DT); // the modifiers see life time 0.1 of 1 s
				for (int i = 0; i < 10; i++) {
					Particle p = ps.getParticles()[i];
					assertEquals(0.9f, p.getColor().a, 0.01f);
					assertEquals(0.2f, p.getColor().r, 0.01f);
					assertEquals(1.2f, p.getScaleX(), 0.001f);
					assertEquals(1.1f, p.getScaleY(), 0.001f);
				}

				ps.onUpdate(DT);
				assertEquals(10, ps.getAliveParticleSum());
				ps.onUpdate(DT); // life time 0.4 passes the death time 0.35
				assertEquals(0, ps.getAliveParticleSum());

				// As the turrets do: aim the velocity initializer, then the pooled particles respawn.
				for (IParticleInitializer init : ps.getParticleInitializers()) {
					if (init instanceof VelocityInitializer) ((VelocityInitializer) init).setVelocity(7, 7, -3, -3);
				}
				ps.onUpdate(DT);
				assertEquals(10, ps.getAliveParticleSum());
				for (int i = 0; i < 10; i++) {
					Particle p = ps.getParticles()[i];
					assertEquals(7f, p.getVelocityX(), 0f);
					assertEquals(-3f, p.getVelocityY(), 0f);
					assertEquals(DT, p.getLifeTime(), 1e-6f);
					assertEquals(1f, p.getColor().a, 0.01f);
					assertEquals(1f, p.getScaleX(), 0.001f);
				}
				return null;
			});
		} finally {
			Sys.spriteRoot = oldRoot;
		}
	}

	/** A new system has no image regions yet, so writing it fails; the editor must learn so. */
	@Test(expected = NullPointerException.class)
	public void failedSaveReachesTheCaller() throws Exception {
		File file = File.createTempFile("par", ".par");
		file.deleteOnExit();
		new ParticleSystemDef().save(file);
	}
}
