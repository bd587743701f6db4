/*
 * Holds one album: its name, image entries, visible count and selection flag.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import java.util.List;

/**
 * 
 * 对应相册：主要作用是储存照片相关信息
 * 
 */
public class ImageBucket {
	public int count = 0;
	public String name;
	public List<ImageItem> images;
	public boolean selected = false;
}
