package com.sd.parentsofnetwork.util;

/**
 * 图片加载器
 * <p>
 * Only declared as a field type by some list adapters; they load their images with Glide, and
 * no member of this class is called.
 */
public class ImageLoader {
}
