/*
 * Callback interface with a single method that receives an int count.
 */
package com.branebex.masalabazaar.miscellaneous;

public interface ImageDownloadListener {

	public void onUpdate(int totalCount);
}
