/*
 * A lazily created singleton keeps one Random and the latest code. Each getCaptchaBitmap call
 * replaces code before drawing, so an earlier image's code is lost. getCaptchaCode yields null
 * until the first call.
 */
package com.example.jindou.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本机生成的图片验证码：每次取图都换一个新码，getCaptchaCode返回最后一张图上的码
 */
public class CaptchaManager {

	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int WIDTH = 160;
	private static final int HEIGHT = 60;
	private static final int LENGTH = 4;

	private static CaptchaManager instance;

	private final Random random = new Random();
	private String code;

	public static CaptchaManager getInstance() {
		if (instance == null) {
			instance = new CaptchaManager();
		}
		return instance;
	}

	/**
	 * 生成新码并画成图片：浅色底、歪斜的字符和几条干扰线
	 */
	public Bitmap getCaptchaBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			// Color channels below 150 keep the characters dark against the 235 grey background;
			// the noise lines use channels below 200.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			paint.setTextSkewX(random.nextFloat() - 0.5f);
			// With integer math, x = 15 + i*140/4 gives 15, 50, 85 and 120. The baseline is 42
			// plus 0 to 9 px, and skew lies between -0.5 and 0.5.
			canvas.drawText(code.substring(i, i + 1), 15 + i * (WIDTH - 20) / LENGTH, HEIGHT * 0.7f + random.nextInt(10), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCaptchaCode() {
		return code;
	}
}
