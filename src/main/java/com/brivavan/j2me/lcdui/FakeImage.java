/*
 * Wraps a libGDX texture and one region of it as a J2ME-style image whose logical width and height
 * can differ from the region's pixel size. The path-based factories load textures through
 * TextureManager and crop them to a size looked up by path suffix in the ImageRegion tables; other
 * factories wrap an existing texture or region. Slices share their parent's texture and path but
 * start with recycling off. recycle() unloads by path at most once. The constructor sets width and
 * height from the region, and setScale or setScaleTo can override them later.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;

import java.io.IOException;

public class FakeImage{
	
	private boolean needRecycle=true;
	private boolean loaded=true;
	private int width;
	private int height;
	public String path;
	
	public Texture texture;
	/** 正常显示的Region **/
	public TextureRegion region;
	/** 变相Decal用的Region **/
	public TextureRegion fakeRegion;
	
	private FakeImage(Texture texture,TextureRegion region,String path) {
		this.texture = texture;
		this.region = region;
		this.path = path;
		
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		loaded = true;
	}
	
	/**
	 * Scans the tables in order, and the first entry whose path is a suffix of the given path
	 * wins. Returns null when nothing matches, which makes callers use the whole texture.
	 */
	private static int[] getRect(String path)throws IOException{
		for(int i=0;i<ImageRegion.paths.length;i++){
			if(path.endsWith(ImageRegion.paths[i])){
				return new int[]{ImageRegion.widths[i],ImageRegion.heights[i]};
			}
		}
		return null;
	}
	
	public static FakeImage createImage(Texture texture)throws IOException{
		TextureRegion region = new TextureRegion(texture);
		// There is no file path here, so a "texture." name built from the texture's hash code is
		// stored instead.
		return new FakeImage(texture,region,"texture."+texture.hashCode());
	}
	
	public static FakeImage createImage(TextureRegion region)throws IOException{
		return new FakeImage(region.getTexture(),region,"texture."+region.getTexture().hashCode());
	}
	
	/**
	 * 从预先创建好的image当中 取下 srcX srcY width height的切片
	 * @param image
	 * @param srcX
	 * @param srcY
	 * @param width
	 * @param height
	 * @param trans
	 */
	public static FakeImage createImage(FakeImage image,int srcX,int srcY,int width,int height,int trans){
		// srcX, srcY, width and height are texture pixels, and the new region shares the parent's
		// texture.
		TextureRegion region = new TextureRegion(image.texture,srcX,srcY,width,height);
		FakeImage img = new FakeImage(image.texture,region,image.path);
		// A slice does not own the shared texture, so recycle() on it returns without unloading
		// anything.
		img.needRecycle=false;
		return img;
	}
	
	public static FakeImage createImage(String path)throws IOException{
		return createImage(path,0);
	}

	public static FakeImage createImage(String path,int optimize)throws IOException{
		Texture temp = TextureManager.loadTexture(path,optimize);
		int[] rect = getRect(path);
		// For example, if the matching table entry says 480x320, the region covers only the
		// top-left 480x320 of the loaded texture.
		TextureRegion region = rect==null?new TextureRegion(temp):new TextureRegion(temp,0,0,rect[0],rect[1]);
		return new FakeImage(temp,region,path);
	}
	
	public static FakeImage createImage(String path,int width,int height)throws IOException{
		Texture temp = TextureManager.loadTexture(path);
		int[] rect = getRect(path);
		TextureRegion region = rect==null?new TextureRegion(temp):new TextureRegion(temp,0,0,rect[0],rect[1]);
		FakeImage image = new FakeImage(temp,region,path);
		// Only the logical size changes; the region still spans the table-sized or full texture.
		image.setScaleTo(width, height);
		return image;
	}
	
	/**
	 * Crops from the top-left using the caller's size and skips the table lookup.
	 */
	public static FakeImage createImageRegion(String path,int width,int height)throws IOException{
		Texture t;
		t = TextureManager.loadTexture(path);
		TextureRegion region = new TextureRegion(t,0,0,width,height);
		return new FakeImage(t,region,path);
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
	
	public boolean needRecycle(){
		return needRecycle;
	}
	
	/**
	 * The flag is cleared after unloading, so a second call does nothing.
	 */
	public void recycle(){
		if(!needRecycle){
			return;
		}
		TextureManager.unloadTexture(path);
		needRecycle=false;
	}
	
	/**
	 * 线性过滤
	 * @return
	 */
	public FakeImage setLinear() {
		// The filter is set on the shared texture, so it affects every image that uses that
		// texture.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return this;
	}
	
	public void setNeedRecycle(boolean r){
		needRecycle=r;
	}
	
	/**
	 * 设定缩放比例
	 * @param x
	 * @param y
	 */
	public void setScale(float x,float y){
		// Scales from the region size, not from the current width and height, so repeated calls do
		// not compound. For example, a 100x50 region at (1.5, 1.5) gives 150x75, and the int cast
		// truncates any fraction.
		width = (int) (x*region.getRegionWidth());
		height = (int) (y*region.getRegionHeight());
	}
	
	/**
	 * 设定宽高
	 * @param w
	 * @param h
	 * @return
	 */
	public FakeImage setScaleTo(int w,int h){
		width = w;
		height = h;
		return this;
	}
	
}
