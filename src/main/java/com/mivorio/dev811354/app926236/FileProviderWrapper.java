/*
 * Subclasses the support FileProvider without adding or changing any behavior.
 */
package com.mivorio.dev811354.app926236;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
