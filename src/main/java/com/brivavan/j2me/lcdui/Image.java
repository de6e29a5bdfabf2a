/*
 * Represents a J2ME-style image as a libGDX texture plus one region of it, with a logical width
 * and height that can be rescaled apart from the region. The path factories load through
 * TextureManager and crop to sizes found by path suffix in the ImageRegion tables; other factories
 * wrap a file, texture, region or slice. Every factory goes through the private constructor, which
 * gives the image its own Graphics; the public constructors do not. recycle() unloads the texture
 * by path once, and slices share the parent's texture and path with recycling off.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;

import java.io.IOException;

public class Image{
	
	/**
	 * Defaults to true, so a loaded image owns its texture; slices switch this off.
	 */
	private boolean needRecycle=true;
	private boolean loaded=true;
	private int width;
	private int height;
	public String path;
	
	public Pixmap pixmap;
	public Texture texture;
	public TextureRegion region;
	public Graphics g;
	public boolean useOwnGraphics;
	
	public Image() {
	}
	
	public Image(int width,int height){
		this.width = width;
		this.height = height;
		// The pixmap and the texture are separate objects of the same size and format. This
		// constructor leaves path null and does not create a Graphics.
		this.pixmap = new Pixmap(width,height,Pixmap.Format.RGBA8888);
		this.texture = new Texture(width,height,Pixmap.Format.RGBA8888);
		this.region = new TextureRegion(texture);
	}
	
	
	
	/**
	 * Takes the recycle flag from the caller, leaves path null and creates no Graphics.
	 */
	public Image(TextureRegion region,boolean needRecycle) {
		this.region = region;
		this.texture = region.getTexture();
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		loaded=true;
		this.needRecycle=needRecycle;
	}
	
	private Image(Texture texture,TextureRegion region,String path) {
		this.texture=texture;
		this.region=region;
		this.path=path;
		
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		loaded=true;
		// Every image made through this constructor gets a fresh Graphics(true).
		setUseOwnGraphics(true);
	}
	
	
	private static int[] getRect(String path)throws IOException{
		for(int i=0;i<ImageRegion.paths.length;i++){
			if(path.endsWith(ImageRegion.paths[i])){
				return new int[]{ImageRegion.widths[i],ImageRegion.heights[i]};
			}
		}
		return null;
	}
	
	public static Image createImage(FileHandle file) throws IOException{
		Texture t;
		
		t = TextureManager.loadTexture(file);
		TextureRegion region = new TextureRegion(t);
		// The file handle's path is stored so that recycle() can unload by that path.
		return new Image(t,region,file.path());
	}
	
	public static Image createImage(Texture texture)throws IOException{
		TextureRegion region = new TextureRegion(texture);
		// Wrapped textures and regions keep a null path.
		return new Image(texture,region,null);
	}
	
	public static Image createImage(TextureRegion region)throws IOException{
		return new Image(region.getTexture(),region,null);
	}
	
	public static Image createImage(Image image,int srcX,int srcY,int width,int height,int trans){
		TextureRegion region = new TextureRegion(image.texture,srcX,srcY,width,height);
		// The slice shares the parent's texture and path, but because it goes through the private
		// constructor it gets its own Graphics.
		Image img = new Image(image.texture,region,image.path);
		img.needRecycle=false;
		return img;
	}
	
	public static Image createImage(String path)throws IOException{
		return createImage(path,0);
	}

	public static Image createImage(String path,int optimize)throws IOException{
		TextureRegion region;
		Texture temp = TextureManager.loadTexture(path,optimize);
		int[] rect = getRect(path);
		
		// When no table entry matches, the region covers the whole loaded texture; otherwise it
		// covers the table size from the top-left corner.
		region = rect==null?new TextureRegion(temp):new TextureRegion(temp,0,0,rect[0],rect[1]);
		Image image =  new Image(temp,region,path);

		return image;
	}
	
	public static Image createImage(String path,int width,int height)throws IOException{
		TextureRegion region;
		Texture temp = TextureManager.loadTexture(path);
		int[] rect = getRect(path);
		
		region = rect==null?new TextureRegion(temp):new TextureRegion(temp,0,0,rect[0],rect[1]);
		Image image = new Image(temp,region,path);
		// Only the logical size changes; the region keeps its table or full-texture size.
		image.setScaleTo(width, height);
		return image;
	}
	
	public static Image createImage(String path,Pixmap.Format format)throws IOException{
		TextureRegion region;
		// Loads with optimize 0 and the requested pixel format, then crops the same way as the
		// other path factories.
		Texture temp = TextureManager.loadTexture(path,0,format);
		int[] rect = getRect(path);
		
		region = rect==null?new TextureRegion(temp):new TextureRegion(temp,0,0,rect[0],rect[1]);
		return new Image(temp,region,path);
	}
	
	public static Image createImageRegion(String path,int width,int height)throws IOException{
		Texture t;
			t = TextureManager.loadTexture(path);
			// Crops from the top-left using the caller's size and skips the table lookup.
			TextureRegion region = new TextureRegion(t,0,0,width,height);
			return new Image(t,region,path);
	}
	
	public int getHeight() {
		return height;
	}
	
	public TextureRegion getRegion() {
		return region;
	}
	
	public int getWidth() {
		return width;
	}
	
	public boolean needRecycle(){
		return needRecycle;
	}
	
	public void recycle(){
		if(!needRecycle){
			return;
		}
		// The flag is cleared after unloading, so calling recycle again does nothing.
		TextureManager.unloadTexture(path);
		needRecycle=false;
	}
	
	/**
	 * 线性过滤
	 * @return
	 */
	public Image setLinear() {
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
		// Scales from the region size, so repeated calls do not compound; a 64x32 region at (0.5,
		// 0.5) gives 32x16.
		width = (int) (x*region.getRegionWidth());
		height = (int) (y*region.getRegionHeight());
	}
	
	/**
	 * 设定宽高
	 * @param w
	 * @param h
	 * @return
	 */
	public Image setScaleTo(int w,int h){
		width = w;
		height = h;
		return this;
	}
	
	public void setUseOwnGraphics(boolean use) {
		useOwnGraphics=use;
		if(useOwnGraphics){
				// Each call with true replaces any earlier Graphics with a new one, and false
				// drops it.
				g = new Graphics(true);
		}else{
			g = null;
		}
	}
	
}
