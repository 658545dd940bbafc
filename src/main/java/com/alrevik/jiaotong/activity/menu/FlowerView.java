/*
 * Draws a set of pink circles that fall down the view and wrap back to the top. Calls are expected
 * in order: setWH supplies the size used to place the circles, loadFlower creates the paint,
 * addRect scatters them, and each inva call moves them one step and requests a redraw. The
 * animation only advances as often as a caller invokes inva. recly clears the circles and drops
 * the paint, so onDraw then draws nothing.
 */
package com.alrevik.jiaotong.activity.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * 飘落的花瓣：setWH 给出屏幕大小，loadFlower 准备花瓣，addRect 撒下花瓣，inva 让每片下落一步并重画，
 * recly 释放
 */
public class FlowerView extends View {

	/** 花瓣数量 */
	private static final int COUNT = 20;

	private int width, height;
	private float density;
	private Paint paint;
	/** 每片花瓣：x、y、半径、速度 */
	private ArrayList<float[]> flowers = new ArrayList<float[]>();
	private Random random = new Random();

	public FlowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWH(int width, int height, float density) {
		this.width = width;
		this.height = height;
		this.density = density;
	}

	public void loadFlower() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(255, 160, 190));
	}

	public void addRect() {
		flowers.clear();
		for (int i = 0; i < COUNT; i++) {
			// Math.max keeps nextInt from getting 0 when setWH has not run. The radius is 3 to 6
			// dp, and the speed is (1 to 3) × density / 2, so 0.5 to 1.5 dp per step.
			flowers.add(new float[] { random.nextInt(Math.max(width, 1)),
					random.nextInt(Math.max(height, 1)), (3 + random.nextInt(4)) * density,
					(1 + random.nextInt(3)) * density / 2 });
		}
	}

	/** 下落一步，落出屏幕的回到顶上，然后重画 */
	public void inva() {
		for (float[] f : flowers) {
			f[1] += f[3];
			if (f[1] > height) {
				// The circle restarts one radius above the top, so it slides in instead of popping
				// up.
				f[1] = -f[2];
				f[0] = random.nextInt(Math.max(width, 1));
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skips drawing until loadFlower has run or after recly.
		if (paint == null) {
			return;
		}
		for (float[] f : flowers) {
			canvas.drawCircle(f[0], f[1], f[2], paint);
		}
	}

	public void recly() {
		flowers.clear();
		paint = null;
	}
}
