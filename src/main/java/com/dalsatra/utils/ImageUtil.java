/*
 * Fixed presets for image compression: each JCompressTypes constant carries a quality value, a
 * target width and height, and a ScaleTypes mode. getCacheDir names a cache folder after the
 * constant.
 */
package com.dalsatra.utils;

public final class ImageUtil {

	public enum ScaleTypes {
		NULL, MIN, MAX, FIT, CROP
	}

	public enum JCompressTypes {
		BIG/* 大图 */(70), BIG_90/* 大图 */(90), BIG_80/* 大图 */(80), //
		DEFAULT/* 默认 */(ScaleTypes.MIN, 720, 1280), //
		STANDARD_720x1280(720, 1280), STANDARD_480x800(480, 800), SMALL(80, 240, 320), //
		HEAD_200x200(100, ScaleTypes.CROP, 200, 200), //
		HEAD_150x150(100, ScaleTypes.CROP, 150, 150), //
		HEAD_100x100(100, ScaleTypes.CROP, 100, 100), //
		;
		/**
		 * A constructor that does not set a field leaves its default: NULL scale type, quality 70,
		 * width and height -1. For example, BIG sets only quality, so its size stays -1 by -1.
		 */
		ScaleTypes type = ScaleTypes.NULL;
		/** 质量 */
		int quality = 70;
		int width = -1;
		int height = -1;

		private JCompressTypes(int quality) {
			this.quality = quality;
		}

		/**
		 * The two-int form reads its arguments as width and height with quality 70. SMALL uses the
		 * three-int form, so its 80 is the quality and 240x320 is the size.
		 */
		private JCompressTypes(int width, int height) {
			this(70, width, height);
		}

		private JCompressTypes(int quality, int width, int height) {
			this(quality);
			this.width = width;
			this.height = height;
		}

		private JCompressTypes(ScaleTypes type, int width, int height) {
			this(70);
			this.width = width;
			this.height = height;
			this.type = type;
		}

		private JCompressTypes(int quality, ScaleTypes type, int width, int height) {
			this(quality);
			this.width = width;
			this.height = height;
			this.type = type;
		}

		/**
		 * 使用枚举的name，而非toString
		 */
		public final String getCacheDir() {
			// name() is fixed per constant, so the folder name does not depend on toString.
			return this.name();
		}

	}
}
