/*
 * Declares an empty class with no fields or methods.
 */
package com.brinetra.yiyi.utils;

public class GalleryFinalUtils {
}
