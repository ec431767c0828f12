/*
 * A Glide module that makes decoders prefer 32-bit ARGB_8888 bitmaps over the library's default
 * format and adds no components.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

		@Override
		public final void applyOptions(Context context, GlideBuilder builder) {
			builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
		}

		@Override
		public final void registerComponents(Context context, Glide glide) {
		}
}
