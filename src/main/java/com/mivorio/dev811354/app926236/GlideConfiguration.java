package com.mivorio.dev811354.app926236;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

		@Override
		public final void a(f_2 builder) {
			// PREFER_ARGB_8888 keeps 8 bits per channel, including alpha, for decoded images.
			builder.g = DecodeFormat.PREFER_ARGB_8888;
		}
}
